/*
 * Forwards action events from the decrypt-file browse button of FileDecryptPanel to its
 * onDecryptBrowse handler, so the chooser logic stays in the panel.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DecryptBrowseListener implements ActionListener
{
  FileDecryptPanel adaptee;

  DecryptBrowseListener(FileDecryptPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    adaptee.onDecryptBrowse(e);
  }
}
