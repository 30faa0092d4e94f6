/*
 * Forwards each action event to cancelButton_actionPerformed of the FileProgressDialog passed in,
 * so the handling stays in that dialog.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProgressCancelListener implements ActionListener
{
  FileProgressDialog adaptee;

  ProgressCancelListener(FileProgressDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    adaptee.cancelButton_actionPerformed(e);
  }
}
