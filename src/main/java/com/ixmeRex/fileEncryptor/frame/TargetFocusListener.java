package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TargetFocusListener extends FocusAdapter
{
  EncryptPanel adaptee;

  TargetFocusListener(EncryptPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void focusLost(FocusEvent e)
  {
    adaptee.onSourceFocusLost(e);
  }
}
