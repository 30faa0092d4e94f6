package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProgressActionListener implements ActionListener
{
  FileProgressDialog adaptee;

  ProgressActionListener(FileProgressDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    adaptee.cancelButton_actionPerformed(e);
  }
}
