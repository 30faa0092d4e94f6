/*
 * Main window, holding a four-tab pane whose selected tab decides which encrypt or decrypt
 * operation the shared confirm button starts, plus menus for exit, help contents, registration,
 * options and about. The constructor creates the panels and controls, then initComponents loads
 * the JavaHelp set, lays everything out and applies the background colors. On confirm, the
 * delete-source checkbox value goes to AppStatus, the selected panel validates its input, and only
 * then does a modal FileProgressDialog open with that panel's field values. Closing the window or
 * choosing exit ends the process.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Locale;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import errordialog.ErrorDialogException;
import license.AppStatus;
import license.LicenseUtil;

public class MainFrame extends JFrame {
   JPanel contentPane;
   GridBagLayout gridBagLayout;
   BorderLayout borderLayout;
   JTabbedPane tabbedPane;
   /**
    * The tab indexes 0 to 3 for these four panels are fixed by the add calls in initComponents and
    * must match the cases in onConfirm.
    */
   EncryptPanel encryptPasswordPanel;
   DecryptPanel decryptPasswordPanel;
   FileEncryptPanel encryptFilePanel;
   FileDecryptPanel decryptFilePanel;
   JMenuBar menuBar = new JMenuBar();
   JMenu fileMenu = new JMenu();
   JMenuItem exitMenuItem = new JMenuItem();
   JMenu helpMenu = new JMenu();
   JMenuItem aboutMenuItem = new JMenuItem();
   JPanel bottomPanel;
   JButton confirmButton;
   /**
    * Created from helpSet in initComponents; the contents menu item displays help through it.
    */
   HelpBroker helpBroker;
   HelpSet helpSet;
   JMenuItem contentsMenuItem;
   JMenuItem registerMenuItem;
   URL helpUrl;
   JButton exitButton;
   JCheckBox deleteSourceCheckBox;
   JMenu toolsMenu;
   JMenuItem optionsMenuItem;

   public MainFrame() {
      this.borderLayout = new BorderLayout();
      this.tabbedPane = new JTabbedPane();
      this.encryptPasswordPanel = new EncryptPanel();
      this.decryptPasswordPanel = new DecryptPanel();
      this.encryptFilePanel = new FileEncryptPanel();
      this.decryptFilePanel = new FileDecryptPanel();
      this.bottomPanel = new JPanel();
      this.confirmButton = new JButton();
      this.contentsMenuItem = new JMenuItem();
      this.registerMenuItem = new JMenuItem();
      this.exitButton = new JButton();
      this.deleteSourceCheckBox = new JCheckBox();
      this.toolsMenu = new JMenu();
      this.optionsMenuItem = new JMenuItem();
      this.gridBagLayout = new GridBagLayout();
      this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);

      // Any exception from initComponents, for instance while loading the help set, is printed and
      // passed to ErrorDialogException instead of propagating. The steps after the failing one do
      // not run, so the frame can be left partly built.
      try {
         this.initComponents();
      } catch (Exception e) {
         e.printStackTrace(System.out);
         new ErrorDialogException(e);
      }

   }

   final void onExitClick(ActionEvent param) {
      System.exit(0);
   }

   /**
    * The checkbox state is stored before the switch, so it is recorded even when validation fails
    * or no operation runs.
    */
   final void onConfirm(ActionEvent param) {
      AppStatus.setDeleteSource(this.deleteSourceCheckBox.isSelected());
      // the selected tab decides which operation runs
      switch(this.tabbedPane.getSelectedIndex()) {
      // Each case starts its operation only if that panel's validation returns true; a selected
      // index of -1 or any value above 3 matches no case and does nothing.
      case 0:
         if (this.encryptPasswordPanel.validateInput()) {
            this.runPasswordEncrypt();
         }
         break;
      case 1:
         if (this.decryptPasswordPanel.validateInput()) {
            this.runPasswordDecrypt();
         }
         break;
      case 2:
         if (this.encryptFilePanel.validateInputs()) {
            this.runFileEncrypt();
         }
         break;
      case 3:
         if (this.decryptFilePanel.validateInput()) {
            this.runFileDecrypt();
         }
      }

   }

   /**
    * processWindowEvent calls this with a null event, so the parameter must not be dereferenced.
    */
   public final void onWindowClose(ActionEvent param) {
      System.exit(0);
   }

   /**
    * Centers on the frame using the preferred size: a 500x250 frame at (100,100) and a 300x200
    * dialog give x=(500-300)/2+100=200 and y=(250-200)/2+100=125. The dialog is made modal before
    * show, so show blocks until it is disposed.
    */
   public final void showAbout(ActionEvent param) {
      AboutDialog dialog = new AboutDialog(this);
      Dimension dlgSize = dialog.getPreferredSize();
      Dimension frmSize = this.getSize();
      Point loc = this.getLocation();
      dialog.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
      dialog.setModal(true);
      dialog.pack();
      dialog.show();
   }

   /**
    * The centering uses getSize() before pack(), so it reflects whatever size the RegisterDialog
    * constructor left, not the packed size.
    */
   final void showRegister(ActionEvent param) {
      RegisterDialog dialog = new RegisterDialog(this, "\u8bf7\u8f93\u5165\u6ce8\u518c\u4fe1\u606f", true);
      Dimension dlgSize = dialog.getSize();
      Dimension frmSize = this.getSize();
      Point loc = this.getLocation();
      dialog.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
      dialog.pack();
      dialog.show();
   }

   final void showOptions(ActionEvent param) {
      SettingsDialog dialog = new SettingsDialog(this, "\u9009\u9879", true);
      Dimension dlgSize = dialog.getSize();
      Dimension frmSize = this.getSize();
      Point loc = this.getLocation();
      dialog.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
      dialog.show();
      // After show() returns, the frame re-reads LicenseUtil.getColor() through applyTheme to set
      // its colors.
      this.applyTheme();
   }

   private void initComponents() throws Exception {
      ClassLoader cl = MainFrame.class.getClassLoader();
      // The help set is looked up through this class's loader; a HelpSet constructor exception
      // leaves initComponents through its throws clause.
      this.helpUrl = HelpSet.findHelpSet(cl, "helpset");
      this.helpSet = new HelpSet(cl, this.helpUrl);
      this.helpSet.setTitle("\u5e2e\u52a9");
      this.helpBroker = this.helpSet.createHelpBroker();
      this.helpBroker.setLocale(new Locale("zh", "CN"));
      this.contentPane = (JPanel)this.getContentPane();
      this.contentPane.setLayout(this.borderLayout);
      this.setSize(new Dimension(500, 250));
      this.setTitle("Acme FileEncryptor 1.5");
      this.getContentPane().setBackground(SystemColor.activeCaptionBorder);
      // Although the default operation only hides, processWindowEvent also calls onWindowClose,
      // which exits the process.
      this.setDefaultCloseOperation(HIDE_ON_CLOSE);
      this.setEnabled(true);
      this.setResizable(false);
      this.fileMenu.setMargin(new Insets(2, 4, 2, 4));
      this.fileMenu.setText("\u6587\u4ef6");
      this.exitMenuItem.setText("\u9000\u51fa");
      this.exitMenuItem.addActionListener(new MainFrameExitMenuListener(this));
      this.helpMenu.setMargin(new Insets(2, 4, 2, 4));
      this.helpMenu.setText("\u5e2e\u52a9");
      this.aboutMenuItem.setToolTipText("");
      this.aboutMenuItem.setText("\u5173\u4e8e...");
      this.aboutMenuItem.addActionListener(new MainFrameAboutListener(this));
      this.tabbedPane.setFont(new Font("Dialog", 0, 12));
      this.tabbedPane.setAlignmentY(0.5F);
      this.tabbedPane.setBorder(null);
      this.tabbedPane.setOpaque(false);
      // A BorderLayout center region ignores preferred size and the frame is sized to 500x250
      // above, so this small value does not shrink the tabs.
      this.tabbedPane.setPreferredSize(new Dimension(5, 5));
      this.bottomPanel.setLayout(this.gridBagLayout);
      this.confirmButton.setFont(new Font("Dialog", 0, 12));
      this.confirmButton.setText("\u786e \u5b9a");
      this.confirmButton.addActionListener(new MainFrameConfirmListener(this));
      this.contentsMenuItem.setText("\u76ee\u5f55\u548c\u7d22\u5f15");
      this.contentsMenuItem.addActionListener(new CSH.DisplayHelpFromSource(this.helpBroker));
      this.registerMenuItem.setText("\u6ce8\u518c...");
      this.registerMenuItem.addActionListener(new MainFrameRegisterListener(this));
      this.exitButton.setFont(new Font("Dialog", 0, 12));
      this.exitButton.setText("\u9000 \u51fa");
      this.exitButton.setVerticalAlignment(0);
      this.exitButton.setVerticalTextPosition(0);
      this.exitButton.addActionListener(new MainFrameExitListener(this));
      this.bottomPanel.setBorder(null);
      this.bottomPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
      this.bottomPanel.setOpaque(false);
      this.deleteSourceCheckBox.setFont(new Font("Dialog", 0, 12));
      this.deleteSourceCheckBox.setAlignmentY(0.5F);
      this.deleteSourceCheckBox.setOpaque(false);
      this.deleteSourceCheckBox.setHorizontalAlignment(10);
      this.deleteSourceCheckBox.setText(" \u5220\u9664\u6e90\u6587\u4ef6");
      this.toolsMenu.setMargin(new Insets(2, 4, 2, 4));
      this.toolsMenu.setText("\u5de5\u5177");
      this.optionsMenuItem.setText("\u9009\u9879...");
      this.optionsMenuItem.addActionListener(new MainFrameOptionsListener(this));
      this.menuBar.setBorder(null);
      this.menuBar.setMargin(new Insets(0, 0, 0, 0));
      this.encryptPasswordPanel.setBorder(null);
      this.encryptPasswordPanel.setOpaque(false);
      // This call must stay after contentPane is assigned and tabbedPane exists, because
      // applyTheme sets both backgrounds; running it earlier would dereference a null contentPane.
      this.applyTheme();
      this.contentPane.setBorder(null);
      this.decryptPasswordPanel.setBorder(null);
      this.decryptPasswordPanel.setOpaque(false);
      this.encryptFilePanel.setBorder(null);
      this.encryptFilePanel.setOpaque(false);
      this.decryptFilePanel.setOpaque(false);
      this.borderLayout.setVgap(0);
      this.fileMenu.add(this.exitMenuItem);
      this.helpMenu.add(this.contentsMenuItem);
      this.helpMenu.add(this.registerMenuItem);
      this.helpMenu.add(this.aboutMenuItem);
      this.menuBar.add(this.fileMenu);
      this.menuBar.add(this.toolsMenu);
      this.menuBar.add(this.helpMenu);
      this.setJMenuBar(this.menuBar);
      this.contentPane.add(this.tabbedPane, "Center");
      this.contentPane.add(this.bottomPanel, "South");
      // Bottom grid order: checkbox in column 0, exit in column 1 with a 202px left inset, and
      // confirm in column 2 with a 32px right inset; an ipadx of 16 widens each button.
      this.bottomPanel.add(this.confirmButton, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(11, 6, 10, 32), 16, 0));
      this.bottomPanel.add(this.exitButton, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(11, 202, 10, 0), 16, 0));
      this.bottomPanel.add(this.deleteSourceCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(11, 23, 10, 0), 0, 0));
      // The explicit index arguments fix the tab order that onConfirm's switch depends on.
      this.tabbedPane.add(this.encryptPasswordPanel, "\u53e3\u4ee4\u52a0\u5bc6", 0);
      this.tabbedPane.add(this.decryptPasswordPanel, "\u53e3\u4ee4\u89e3\u5bc6", 1);
      this.tabbedPane.add(this.encryptFilePanel, "\u6587\u4ef6\u52a0\u5bc6", 2);
      this.tabbedPane.add(this.decryptFilePanel, "\u6587\u4ef6\u89e3\u5bc6", 3);
      this.toolsMenu.add(this.optionsMenuItem);
      // The register item is disabled only if the license check passes here during setup; this
      // class never re-enables it or checks again.
      if (LicenseUtil.isLicensed()) {
         this.registerMenuItem.setEnabled(false);
      }

      this.setIconImage(Toolkit.getDefaultToolkit().getImage(MainFrame.class.getResource("/com/ixmeRex/fileEncryptor/image/small.gif")));
   }

   /**
    * super runs first, so HIDE_ON_CLOSE hides the frame before onWindowClose ends the process.
    */
   protected final void processWindowEvent(WindowEvent arg0) {
      super.processWindowEvent(arg0);
      if (arg0.getID() == WindowEvent.WINDOW_CLOSING) {
         this.onWindowClose(null);
      }

   }

   /**
    * Color code 1 sets fixed blue tones; any other value restores the look-and-feel defaults from
    * UIManager.
    */
   private void applyTheme() {
      switch(LicenseUtil.getColor()) {
      case 1:
         this.contentPane.setBackground(new Color(91, 112, 166));
         this.tabbedPane.setBackground(new Color(157, 173, 217));
         break;
      default:
         this.contentPane.setBackground(UIManager.getColor("Panel.background"));
         this.tabbedPane.setBackground(UIManager.getColor("TabbedPane.background"));
      }

   }

   /**
    * All four run methods center with getSize() before show, without a pack call. The decrypt
    * methods pass sourceField before targetField, while the encrypt methods pass targetField
    * first; keep each order as it stands with its final boolean, false here and true for
    * encryption.
    */
   private void runFileDecrypt() {
      FileProgressDialog dialog = new FileProgressDialog(this, "\u8fdb\u5ea6", true, this.decryptFilePanel.sourceField.getText().trim(), this.decryptFilePanel.targetField.getText().trim(), this.decryptFilePanel.decryptField.getText().trim(), false);
      Dimension dlgSize = dialog.getSize();
      Dimension frmSize = this.getSize();
      Point loc = this.getLocation();
      dialog.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
      dialog.setModal(true);
      dialog.show();
   }

   private void runFileEncrypt() {
      FileProgressDialog dialog = new FileProgressDialog(this, "\u8fdb\u5ea6", true, this.encryptFilePanel.targetField.getText().trim(), this.encryptFilePanel.sourceField.getText().trim(), this.encryptFilePanel.keyField.getText().trim(), true);
      Dimension dlgSize = dialog.getSize();
      Dimension frmSize = this.getSize();
      Point loc = this.getLocation();
      dialog.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
      dialog.setModal(true);
      dialog.show();
   }

   private void runPasswordDecrypt() {
      // The password variants pass the char array from getPassword, while the file variants pass
      // the key field's trimmed text.
      FileProgressDialog dialog = new FileProgressDialog(this, "\u8fdb\u5ea6", true, this.decryptPasswordPanel.sourceField.getText().trim(), this.decryptPasswordPanel.targetField.getText().trim(), this.decryptPasswordPanel.passwordField.getPassword(), false);
      Dimension dlgSize = dialog.getSize();
      Dimension frmSize = this.getSize();
      Point loc = this.getLocation();
      dialog.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
      dialog.setModal(true);
      dialog.show();
   }

   private void runPasswordEncrypt() {
      FileProgressDialog dialog = new FileProgressDialog(this, "\u8fdb\u5ea6", true, this.encryptPasswordPanel.targetField.getText().trim(), this.encryptPasswordPanel.sourceField.getText().trim(), this.encryptPasswordPanel.passwordField.getPassword(), true);
      Dimension dlgSize = dialog.getSize();
      Dimension frmSize = this.getSize();
      Point loc = this.getLocation();
      dialog.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
      dialog.setModal(true);
      dialog.show();
   }
}
