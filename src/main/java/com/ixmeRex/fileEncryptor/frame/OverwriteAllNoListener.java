/*
 * Forwards each action event to onAllNo of the OverwriteConfirmDialog passed in, so the handling
 * stays in that dialog.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OverwriteAllNoListener implements ActionListener
{
  OverwriteConfirmDialog adaptee;

  OverwriteAllNoListener(OverwriteConfirmDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    adaptee.onAllNo(e);
  }
}
