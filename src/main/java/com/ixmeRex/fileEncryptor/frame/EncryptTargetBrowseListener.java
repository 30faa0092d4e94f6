/*
 * Forwards every action event it receives to the onTargetBrowse method of the EncryptPanel passed
 * to the constructor.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EncryptTargetBrowseListener implements ActionListener
{
  EncryptPanel adaptee;

  EncryptTargetBrowseListener(EncryptPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    adaptee.onTargetBrowse(e);
  }
}
