/*
 * Handles each tick of the FileProgressDialog's show timer by polling shared AppStatus values.
 * When the dialog is not encrypting, a count of 1 or a retry count of 2 stops both timers, shows
 * an error and disposes the dialog. Once a maximum length is known, it sets up the progress bar
 * and hands over from the show timer to the check timer.
 */
package com.ixmeRex.fileEncryptor.frame;

import license.AppStatus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ProgressShowTimerListener implements ActionListener
{
  private final FileProgressDialog adaptee;

  ProgressShowTimerListener(FileProgressDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    if (!FileProgressDialog.isEncrypt(adaptee))
    {
      if (AppStatus.getCount()==1)
      {//源文件无效
        // The counter is reset before reporting so a later tick does not report again; an op type
        // other than 1 or 2 leaves the message empty.
        AppStatus.setCount(0);
        FileProgressDialog.getCheckTimer(adaptee).stop();
        FileProgressDialog.getShowTimer(adaptee).stop();
        String em = new String();
        switch(FileProgressDialog.getOpType(adaptee))
        {
          case 1:em="源文件不是一个有效的口令加密文件！";break;
          case 2:em="源文件不是一个有效的文件加密文件！！";break;
        }
        JOptionPane.showMessageDialog(null, em, "错误", JOptionPane.ERROR_MESSAGE);
        adaptee.dispose();
      }
      else if (AppStatus.getRetryCount()==2)
      {//解密口令或解密文件错误
          AppStatus.setRetryCount(0);
          FileProgressDialog.getCheckTimer(adaptee).stop();
          FileProgressDialog.getShowTimer(adaptee).stop();
          String em = new String();
          switch(FileProgressDialog.getOpType(adaptee))
          {
            case 1:em="解密口令错误！";break;
            case 2:em="解密文件错误！";break;
          }
          JOptionPane.showMessageDialog(null, em, "错误", JOptionPane.ERROR_MESSAGE);
          adaptee.dispose();
      }
    }
    // This is not an else and runs after the checks above. The file size is used once and then set
    // to -1, so later ticks keep the bar's maximum.
    if (AppStatus.getMaxLength()>=0)
    {
      if (AppStatus.getFileSize()>=0)
      {
        adaptee.progressBar.setMaximum(AppStatus.getFileSize());
        AppStatus.setFileSize(-1);
        adaptee.progressBar.setValue(0);
      }
      adaptee.stateLabel.setText(FileProgressDialog.getResultString(adaptee));
      adaptee.progressBar.setIndeterminate(false);
      FileProgressDialog.getShowTimer(adaptee).stop();
      FileProgressDialog.getCheckTimer(adaptee).start();
    }
  }
}
