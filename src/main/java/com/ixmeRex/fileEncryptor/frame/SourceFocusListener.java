/*
 * Forwards focus-lost events from FileDecryptPanel's source field to onSourceFocusLost, which may
 * fill an empty target field.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SourceFocusListener extends FocusAdapter
{
  FileDecryptPanel adaptee;

  SourceFocusListener(FileDecryptPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void focusLost(FocusEvent e)
  {
    adaptee.onSourceFocusLost(e);
  }
}
