package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProgressActionListener implements ActionListener
{
  ProgressDialog adaptee;

  ProgressActionListener(ProgressDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    adaptee.onCancel(e);
  }
}
