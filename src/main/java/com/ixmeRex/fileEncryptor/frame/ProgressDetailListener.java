/*
 * Forwards the detail button's action events to the FileProgressDialog given at construction,
 * where the handler does the work.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProgressDetailListener implements ActionListener
{
  FileProgressDialog adaptee;

  ProgressDetailListener(FileProgressDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    adaptee.detailButton_actionPerformed(e);
  }
}
