/*
 * Passes each focus-lost event from the component it listens to on to onSourceFocusLost of the
 * stored FileEncryptPanel.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostHandler extends FocusAdapter {
   FileEncryptPanel target;

   FocusLostHandler(FileEncryptPanel target) {
      this.target = target;
   }

   public final void focusLost(FocusEvent param) {
      this.target.onSourceFocusLost(param);
   }
}
