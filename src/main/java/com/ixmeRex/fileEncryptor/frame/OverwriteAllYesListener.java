/*
 * Forwards each action event to onAllYes of the OverwriteConfirmDialog passed in, so the handling
 * stays in that dialog.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OverwriteAllYesListener implements ActionListener
{
  OverwriteConfirmDialog adaptee;

  OverwriteAllYesListener(OverwriteConfirmDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    adaptee.onAllYes(e);
  }
}
