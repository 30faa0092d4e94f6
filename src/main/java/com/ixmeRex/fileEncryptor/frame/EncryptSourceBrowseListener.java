/*
 * Forwards every action event it receives to the onSourceBrowse method of the EncryptPanel passed
 * to the constructor.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EncryptSourceBrowseListener implements ActionListener
{
  EncryptPanel adaptee;

  EncryptSourceBrowseListener(EncryptPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    adaptee.onSourceBrowse(e);
  }
}
