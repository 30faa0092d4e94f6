package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostHandler extends FocusAdapter {
   FileEncryptPanel2 target;

   FocusLostHandler(FileEncryptPanel2 target) {
      this.target = target;
   }

   public final void focusLost(FocusEvent param) {
      this.target.onSourceFocusLost(param);
   }
}
