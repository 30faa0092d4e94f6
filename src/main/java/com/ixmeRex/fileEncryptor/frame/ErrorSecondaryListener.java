package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ErrorSecondaryListener implements ActionListener
{
  OverwriteConfirmDialog adaptee;

  ErrorSecondaryListener(OverwriteConfirmDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    adaptee.onAllYes(e);
  }
}
