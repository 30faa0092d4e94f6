/*
 * Builds the decryption input panel with three paths (source, target and decrypt file), each a
 * text field plus a browse button over one shared JFileChooser. Choosing or typing a source fills
 * an empty target with a derived name. The decrypt button reaches onDecryptBrowse through
 * DecryptBrowseListener, and the source field's focus loss reaches onSourceFocusLost through
 * SourceFocusListener. validateInput checks for blank fields first, then applies path rules
 * through LicenseUtil, and may ask before using a non-empty target directory. The constructor
 * creates every component before initComponents configures and places them.
 */
package com.ixmeRex.fileEncryptor.frame;

import errordialog.ErrorDialogException;
import license.LicenseUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileDecryptPanel extends JPanel
{
  GridBagLayout layout;
  /**
   * Created at the end of initComponents, so it stays null until construction finishes;
   * onSourceBrowse adds it to the chooser and the other two handlers remove it.
   */
  private ExtensionFileFilter fileFilter;
  JButton targetBrowseButton;
  JButton sourceBrowseButton;
  JButton decryptBrowseButton;
  /**
   * Because all three browse actions share this chooser, each handler resets the selection mode
   * and filter it needs; the last-visited directory carries over between them.
   */
  JFileChooser fileChooser ;
  JLabel targetLabel;
  JLabel decryptLabel = new JLabel();
  JLabel sourceLabel;

  JTextField sourceField;
  JTextField targetField;
  JTextField decryptField;

  public FileDecryptPanel()
  {
    targetBrowseButton = new JButton();
    targetLabel = new JLabel();
    targetField = new JTextField();
    sourceField = new JTextField();
    sourceLabel = new JLabel();
    sourceBrowseButton = new JButton();
    fileChooser = new JFileChooser();
    decryptBrowseButton = new JButton();
    decryptField = new JTextField();
    layout = new GridBagLayout();
    // A setup failure is printed and shown in an error box, and the panel is still returned,
    // possibly only partly set up.
    try
    {
      initComponents();
    }
    catch (Exception exception)
    {
      exception.printStackTrace(System.out);
      new ErrorDialogException(exception);
    }
  }
  public final boolean validateInput()
  {
    StringBuffer errorMessage = new StringBuffer();
    boolean isError = false;

    // Blank fields are reported alone: if any trimmed field is empty, none of the path rules run.
    if (!isSourceFilled() || !isTargetFilled() || !isDecryptFilled())
    {
      errorMessage.append("请完整填写各项信息，\n包括源文件、目标文件、解密文件！");
      JOptionPane.showMessageDialog(this, errorMessage, "错误", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    // From here each failing rule appends its own line, so one dialog lists every problem; a
    // missing source together with a directory as the decrypt file gives two lines.
    if (!LicenseUtil.pathExists(sourceField.getText()))
    {
      errorMessage.append("您选择的源文件不存在！\n");
      isError = true;
    }
    if (!LicenseUtil.isPathAvailable(targetField.getText()))
    {
      errorMessage.append("您选择的目标文件的所在目录不存在！\n");
      isError = true;
    }
    if (!LicenseUtil.pathExists(decryptField.getText()))
    {
      errorMessage.append("您选择的解密文件不存在！\n");
      isError = true;
    }
    // The same-path comparison with the target runs only when the decrypt path is not a directory,
    // so a directory produces just one message.
    if (LicenseUtil.isDirectoryPath(decryptField.getText()))
    {
      errorMessage.append("您选择的解密文件是一个目录！\n");
      isError = true;
    }
    else if (LicenseUtil.isSamePath(targetField.getText(), decryptField.getText()))
    {
      errorMessage.append("解密文件不能和目标文件相同！\n");
      isError = true;
    }
    if (LicenseUtil.isSamePath(sourceField.getText(), targetField.getText()) && !LicenseUtil.isDirectoryPath(sourceField.getText()))//如果是目录，名字相同是允许的
    {
      errorMessage.append("目标文件不能和源文件相同！\n");
      isError = true;
    }
    // Together with the next rule, this requires the target to be of the same kind as the source.
    if (LicenseUtil.isDirectoryPath(sourceField.getText()) && LicenseUtil.isFilePath(targetField.getText()))
    {
      errorMessage.append("您源文件选择的是目录，目标文件也必须是目录！\n");
      isError = true;
    }
    if (LicenseUtil.isFilePath(sourceField.getText()) && LicenseUtil.isDirectoryPath(targetField.getText()))
    {
      errorMessage.append("您源文件选择的是文件，目标文件也必须是文件！\n");
      isError = true;
    }
    if (isError)
    {
      JOptionPane.showMessageDialog(this, errorMessage, "错误", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    // Reached only when every rule passed; any answer other than Yes, including closing the box,
    // returns false.
    if (LicenseUtil.isDirectoryPath(targetField.getText()) && new File(targetField.getText()).list().length>0)
    {//目标文件是目录，且非空目录。
      if (JOptionPane.showConfirmDialog(this, "您选择的目标目录非空，是否继续？", "确认", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.
          YES_OPTION)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Trimming makes whitespace-only text count as empty; the other two fill checks work the same
   * way.
   */
  private boolean isTargetFilled()
  {
    String target = targetField.getText().trim();
    if (target.length() == 0)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  private boolean isDecryptFilled()
  {
    String decrypt = decryptField.getText().trim();
    if (decrypt.length() == 0)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  private boolean isSourceFilled()
  {
    String source = sourceField.getText().trim();
    if (source.length() == 0)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  final void onTargetBrowse(ActionEvent e)
  {
    fileChooser.removeChoosableFileFilter(fileFilter);
    // The selection mode follows the source: an existing directory allows only directories, an
    // existing file only files, and a missing or blank source both.
    if (LicenseUtil.isDirectoryPath(sourceField.getText()))
    {
      fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    }
    else if (LicenseUtil.pathExists(sourceField.getText()))
    {
      fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    }
    else
    {
      fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    }
    // A save dialog lets the user type a name that does not exist yet.
    if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
    {
      targetField.setText(fileChooser.getSelectedFile().getAbsolutePath());
    }
  }

  final void onSourceBrowse(ActionEvent e)
  {
    // In this panel only the source chooser offers the filter built with extension rfe.
    fileChooser.addChoosableFileFilter(fileFilter);
    fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
    {
      sourceField.setText(fileChooser.getSelectedFile().getAbsolutePath());
      String source = sourceField.getText().trim();
      // A target is derived only while the target field is blank, so a typed target is never
      // overwritten.
      if (targetField.getText().trim().length() == 0)
      {
        // Example: directory D:\data gives D:\data_rfd.
        if (LicenseUtil.isDirectoryPath(source))
        {
          targetField.setText(source + "_rfd");
        }
        else if (source.toLowerCase().endsWith(".rfe"))
        {//去掉。rfe后缀即可
          // The match ignores case and the last four characters are dropped, so report.RFE becomes
          // report.
          targetField.setText(source.substring(0, source.length()-4));
        }
        else
        {//将_rfd加在后缀前，如果没有后缀就加在末尾。
          // Example: a.txt becomes a_rfd.txt, and notes with no dot becomes notes_rfd.
          int p = source.lastIndexOf(".");
          if (p==-1)
          {
            targetField.setText(source + "_rfd");
          }
          else
          {
            targetField.setText(source.substring(0, p)+"_rfd"+source.substring(p));
          }
        }
      }
    }
  }

  final void onDecryptBrowse(ActionEvent e)
  {
    fileChooser.removeChoosableFileFilter(fileFilter);
    // The mode is reset because the shared chooser may still hold DIRECTORIES_ONLY or FILES_ONLY
    // from a target browse.
    fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
    {
      decryptField.setText(fileChooser.getSelectedFile().getAbsolutePath());
    }
  }

  /**
   * Covers paths typed by hand. It acts only when the source exists and the target is blank.
   */
  final void onSourceFocusLost(FocusEvent e)
  {
    String source = sourceField.getText().trim();
    if (LicenseUtil.pathExists(source) && targetField.getText().trim().length()==0)
    {
      if (LicenseUtil.isDirectoryPath(source))
      {
        // Unlike onSourceBrowse, a directory source gives a target equal to the source;
        // validateInput accepts this because its same-path rule skips directory sources.
        targetField.setText(source);
      }
      else if (source.toLowerCase().endsWith(".rfe"))
      {//去掉。rfe后缀即可
        targetField.setText(source.substring(0, source.length()-4));
      }
      else
      {//将_rfd加在后缀前，如果没有后缀就加在末尾。
        int p = source.lastIndexOf(".");
        if (p==-1)
        {
          targetField.setText(source + "_rfd");
        }
        else
        {
          targetField.setText(source.substring(0, p)+"_rfd"+source.substring(p));
        }
      }
    }
  }

  /**
   * Component setup.
   */
  private final void initComponents()
  {
    // Style 0 is Font.PLAIN.
    this.setFont(new Font("Dialog", 0, 11));
    setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
    setInputVerifier(null);
    setSize(500, 120);
    targetField.setText("");
    targetLabel.setText("目标文件");
    targetLabel.setFont(new Font("Dialog", 0, 12));
    targetBrowseButton.setText("浏 览. . .");
    // Each listener object is created with this panel.
    targetBrowseButton.addActionListener(new FileDecryptTargetBrowseListener(this));
    targetBrowseButton.setFont(new Font("Dialog", 0, 12));
    decryptLabel.setText("解密文件");
    decryptLabel.setFont(new Font("Dialog", 0, 12));
    decryptLabel.setToolTipText("");
    this.setLayout(layout);
    sourceLabel.setFont(new Font("Dialog", 0, 12));
    sourceLabel.setText("选择文件");
    sourceBrowseButton.setFont(new Font("Dialog", 0, 12));
    sourceBrowseButton.setText("浏 览. . .");
    sourceBrowseButton.addActionListener(new FileDecryptSourceBrowseListener(this));
    sourceField.setText("");
    sourceField.addFocusListener(new SourceFocusListener(this));
    decryptBrowseButton.setFont(new Font("Dialog", 0, 12));
    decryptBrowseButton.setText("浏 览. . .");
    decryptBrowseButton.addActionListener(new DecryptBrowseListener(this));
    decryptField.setText("");
    // Three rows put the label, field and button in columns 0, 1 and 2. Fields get weightx 1.0 and
    // ipadx 306, so they take the extra width and stay wide, while labels and buttons keep their
    // natural size.
    this.add(sourceLabel,
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(12, 25, 0, 0), 0, 0));
    this.add(sourceField,
             new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                    , GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(12, 8, 0, 0), 306, 0));
    this.add(sourceBrowseButton,
             new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.NONE,
                                    new Insets(12, 6, 0, 23), 0, 0));

    this.add(targetBrowseButton,
             new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.NONE,
                                    new Insets(10, 6, 0, 23), 0, 0));
    this.add(targetField,
             new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                    , GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(10, 8, 0, 0), 306, 0));
    this.add(targetLabel,
             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(10, 25, 0, 0), 0, 0));
    this.add(decryptLabel,
             new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(10, 25, 12, 0), 0, 0));

    this.add(decryptBrowseButton,
             new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.NONE,
                                    new Insets(8, 6, 6, 23), 0, 0));
    this.add(decryptField,
             new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                    , GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(10, 8, 10, 0), 306, 0));

    // Every browse starts in the directory from LicenseUtil.getUserHome until the user moves
    // elsewhere.
    fileChooser.setCurrentDirectory(new File(LicenseUtil.getUserHome()));
    fileFilter = new ExtensionFileFilter("rfe", "FileEncrytor 加密文件");
  }
}
