package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener
{
  OverwriteConfirmDialog adaptee;

  ActionForwarder(OverwriteConfirmDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    adaptee.onAllNo(e);
  }
}
