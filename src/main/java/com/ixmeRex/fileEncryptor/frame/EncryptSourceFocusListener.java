/*
 * Forwards focus-lost events to the EncryptPanel's onSourceFocusLost; FocusAdapter's empty methods
 * ignore focus gained.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EncryptSourceFocusListener extends FocusAdapter
{
  EncryptPanel adaptee;

  EncryptSourceFocusListener(EncryptPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void focusLost(FocusEvent e)
  {
    adaptee.onSourceFocusLost(e);
  }
}
