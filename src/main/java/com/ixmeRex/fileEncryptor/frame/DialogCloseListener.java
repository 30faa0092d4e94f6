/*
 * Forwards each action event from the button it is attached to into ErrorDialog.closeDialog, which
 * disposes that dialog.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener implements ActionListener {
   ErrorDialog target;

   DialogCloseListener(ErrorDialog target) {
      this.target = target;
   }

   public final void actionPerformed(ActionEvent param) {
      this.target.closeDialog(param);
   }
}
