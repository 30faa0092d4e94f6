/*
 * Tab for decrypting with a password. It holds a source path, a target path and a password, and
 * checks them through EncryptPanel's static helpers before a run may start. When the source field
 * loses focus it suggests a target name. The fields are package-visible so the tests can set them
 * directly, and validateInput shows its own dialogs before it returns.
 */
package com.ixmeRex.fileEncryptor.frame;

import errordialog.ErrorDialogException;
import license.LicenseUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class DecryptPanel extends JPanel
{
  GridBagLayout layout;
  JLabel sourceLabel;
  JLabel targetLabel;
  JLabel passwordLabel;

  JTextField sourceField;
  JTextField targetField;
  JPasswordField passwordField;

  public DecryptPanel()
  {
    sourceLabel = new JLabel();
    targetLabel = new JLabel();
    passwordLabel = new JLabel();
    sourceField = new JTextField();
    targetField = new JTextField();
    passwordField = new JPasswordField();
    layout = new GridBagLayout();
    // A failure while building the layout is printed and passed to ErrorDialogException rather
    // than thrown, so the panel is still constructed, possibly only partly laid out.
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
    // Blankness is judged on trimmed text, so a field holding only spaces counts as empty, and
    // this check returns before any file-system test runs.
    if (!EncryptPanel.isFilled(sourceField) || !EncryptPanel.isFilled(targetField) || !EncryptPanel.isFilled(passwordField))
    {
      JOptionPane.showMessageDialog(this, "请完整填写各项信息，\n包括源文件、目标文件、解密口令！", "错误", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    StringBuffer errorMessage = new StringBuffer();
    // Path problems are only collected here; confirmPaths shows them all in one dialog or, when
    // there are none, asks before a non-empty target folder is used.
    EncryptPanel.checkPaths(sourceField.getText(), targetField.getText(), errorMessage);
    return EncryptPanel.confirmPaths(this, targetField.getText(), errorMessage);
  }

  final void onSourceFocusLost(FocusEvent e)
  {
    String source = sourceField.getText().trim();
    // Only an existing source with a still-empty target gets a suggestion, so a target the user
    // already typed is never replaced.
    if (LicenseUtil.pathExists(source) && !EncryptPanel.isFilled(targetField))
    {
      int p = source.lastIndexOf(".");
      if (LicenseUtil.isDirectoryPath(source))
      {
        targetField.setText(source);
      }
      else if (source.toLowerCase().endsWith(".rfe"))
      {//去掉。rfe后缀即可
        // Drops the last four characters, the .rfe suffix matched case-insensitively: /x/a.txt.rfe
        // becomes /x/a.txt.
        targetField.setText(source.substring(0, source.length()-4));
      }
      else if (p==-1)
      {
        targetField.setText(source + "_rfd");
      }
      else
      {//将_rfd加在后缀前
        // Inserts _rfd before the last dot found anywhere in the path: /x/a.txt becomes
        // /x/a_rfd.txt.
        targetField.setText(source.substring(0, p)+"_rfd"+source.substring(p));
      }
    }
  }

  /**
   * Component setup: the paths are typed, there are no browse buttons on this tab.
   */
  private final void initComponents()
  {
    this.setFont(new Font("Dialog", 0, 11));
    setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
    setSize(500, 120);
    this.setLayout(layout);
    sourceLabel.setText("选择文件");
    targetLabel.setText("目标文件");
    passwordLabel.setText("输入口令");
    sourceField.addFocusListener(new DecryptSourceFocusListener(this));
    JLabel[] labels = {sourceLabel, targetLabel, passwordLabel};
    JTextField[] fields = {sourceField, targetField, passwordField};
    for (int i = 0; i < labels.length; i++)
    {
      labels[i].setFont(new Font("Dialog", 0, 12));
      this.add(labels[i],
               new GridBagConstraints(0, i, 1, 1, 0.0, 0.0
                                      , GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(12, 25, 0, 0), 0, 0));
      // Fields in column 1 get weight 1.0 so they take the extra width, and they carry the
      // 23-pixel right margin because this tab has no browse-button column.
      this.add(fields[i],
               new GridBagConstraints(1, i, 1, 1, 1.0, 0.0
                                      , GridBagConstraints.WEST,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(12, 8, 0, 23), 306, 0));
    }
  }
}
