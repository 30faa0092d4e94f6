/*
 * Forwards each action event to onSourceBrowse on the FileDecryptPanel passed to the constructor,
 * so the panel handles the event itself.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileDecryptSourceBrowseListener implements ActionListener {
    FileDecryptPanel target;

    FileDecryptSourceBrowseListener(FileDecryptPanel target) {
        this.target = target;
    }

    public final void actionPerformed(ActionEvent arg0) {
        target.onSourceBrowse(arg0);
    }
}
