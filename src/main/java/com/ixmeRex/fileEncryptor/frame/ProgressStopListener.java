package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProgressStopListener implements ActionListener
{
  FileProgressDialog adaptee;

  ProgressStopListener(FileProgressDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    adaptee.detailButton_actionPerformed(e);
  }
}
