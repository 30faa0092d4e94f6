/*
 * Forwards each action event to onYes of the OverwriteConfirmDialog passed in, so the handling
 * stays in that dialog.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OverwriteYesListener implements ActionListener
{
  OverwriteConfirmDialog adaptee;

  OverwriteYesListener(OverwriteConfirmDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    adaptee.onYes(e);
  }
}
