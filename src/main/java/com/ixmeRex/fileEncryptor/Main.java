/*
 * Starts the application: it sets the Chinese locale, opens an InitiateWindow, registers the
 * Bouncy Castle provider, and installs the system look and feel with a Dialog plain 12 font. It
 * then acts on the value from LicenseUtil.getTrialDays, which leads either to an exit, to a
 * registration prompt, or to the main frame. When the program may run, the constructor builds,
 * centres and shows MainFrame. Only after that is the InitiateWindow closed.
 */
package com.ixmeRex.fileEncryptor;

import errordialog.ErrorDialogException;
import license.LicenseUtil;

import com.ixmeRex.fileEncryptor.frame.InitiateWindow;
import com.ixmeRex.fileEncryptor.frame.MainFrame;
import com.ixmeRex.fileEncryptor.frame.RegisterDialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.security.Security;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 *
 * 用于显示 MainFrame 框架窗口.
 */
public class Main
{
    /** true--窗口紧缩为最小 */
    boolean packWindow = false;

    /** 构建应用程序框架窗口 */
    public Main()
    {
        MainFrame mainFrame = new MainFrame();
        // 如果 packWindow 为 true, 窗口紧缩为最小.
        //    否则, 显示使用默认大小
        if (packWindow)
        {
            mainFrame.pack();
        }
        else
        {
            // With packWindow at its initial false, validate lays out the components at the
            // frame's current size instead of letting pack shrink the frame to its preferred size.
            mainFrame.validate();
        }
        // 窗口居中
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = mainFrame.getSize();
        // Clamping keeps both offsets at zero or more, so an oversized frame lands at the top-left
        // corner instead of off screen.
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        // Example: a 1920-wide screen with an 800-wide frame gives x = 560; a 2000-wide frame is
        // clamped to 1920 and gives x = 0.
        mainFrame.setLocation( (screenSize.width - frameSize.width) / 2,
                               (screenSize.height - frameSize.height) / 2);

        mainFrame.setVisible(true);
        // Raises the frame above the InitiateWindow, which main closes only after this constructor
        // returns.
        mainFrame.toFront();

    }
    /**
     * 应用程序主方法 用于建立应用程序窗口.
     * @param args String[] 命令初始参数
     */
    public static final void main(String[] args)
    {
        // The locale is set before any window is built, so Swing components created afterwards use
        // zh_CN.
        java.lang.System.setProperty("user.language","zh");
        Locale.setDefault(new Locale("zh", "CN"));

        InitiateWindow win = new InitiateWindow();
        // The provider is registered before the main frame exists, so it is in place before any
        // operation can start.
        Security.addProvider(new BouncyCastleProvider());
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception ex)
        {
            // On failure the InitiateWindow is closed and the trace is printed. Constructing
            // ErrorDialogException shows the message box; it is not thrown. The program then exits
            // with status 0.
            win.close();
            ex.printStackTrace(System.out);
            new ErrorDialogException(ex);
            System.exit(0);
        }

        //重新设置所有的字体大小。
        Enumeration keys= UIManager.getDefaults().keys();
        // Every default whose key ends in "font", ignoring case, gets this font unless the key
        // starts with "panel". For example, Button.font is replaced and Panel.font is kept. This
        // runs before MainFrame is built so its components pick up the new defaults.
        Font font = new Font("Dialog",Font.PLAIN,12);
        while (keys.hasMoreElements())
        {
            Object key = keys.nextElement();
            String ck = key.toString();
            if (ck.toLowerCase().startsWith("panel")) continue;
            if (ck.toLowerCase().endsWith("font"))
            {
                UIManager.put(key,font);
            }
        }

        // 试用天数
        int trialDays = LicenseUtil.getTrialDays();
        // -2 goes straight on to launch and -1 always ends in exit. Any other value shows 30 minus
        // that value as the remaining days, so 12 shows 18.
        switch(trialDays)
        {
            case -2://已注册
                break;
            case -1://未注册
                win.close();
                if (JOptionPane.showConfirmDialog(null, "您还没有注册，是否现在注册？", "错误", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE)==JOptionPane.YES_OPTION)
                {
                    // The dialog is centred from its preferred size before pack is called.
                    RegisterDialog gi = new RegisterDialog(null,"请输入注册信息",true);
                    Dimension frameSize = gi.getPreferredSize();
                    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                    gi.setLocation( (screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
                    gi.pack();
                    gi.show();
                }
                // Exits whether or not the user chose to register.
                System.exit(0);
                break;
            default:
                if (JOptionPane.showConfirmDialog(null, "您还可以试用"+(30-trialDays)+"天，是否现在注册？", "注册提示", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE)==JOptionPane.YES_OPTION)
                {
                    RegisterDialog gi = new RegisterDialog(null,"请输入注册信息",true);
                    Dimension frameSize = gi.getPreferredSize();
                    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                    gi.setLocation( (screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
                    gi.pack();
                    gi.show();
                    // A Yes exits after the registration dialog; a No leaves the switch and
                    // launches the main frame.
                    System.exit(0);
                }

        }


        // The main frame is shown first and the InitiateWindow closed second, so one of them is on
        // screen throughout.
        new Main();
        win.close();
    }
}
