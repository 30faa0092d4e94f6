/*
 * Passes each action event to onConfirm on the MainFrame given at construction, so the handling
 * stays inside the frame.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrameConfirmListener implements ActionListener {
    MainFrame frame;

    MainFrameConfirmListener(MainFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        frame.onConfirm(e);
    }
}
