/*
 * Forwards each action event to onNo of the OverwriteConfirmDialog passed in, so the handling
 * stays in that dialog.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OverwriteNoListener implements ActionListener
{
  OverwriteConfirmDialog adaptee;

  OverwriteNoListener(OverwriteConfirmDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    adaptee.onNo(e);
  }
}
