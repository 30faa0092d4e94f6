/*
 * Passes each action event to onExitClick on the MainFrame given at construction, so the handling
 * stays inside the frame.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrameExitListener implements ActionListener {
    MainFrame frame;

    MainFrameExitListener(MainFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent arg0) {
        frame.onExitClick(arg0);
    }
}
