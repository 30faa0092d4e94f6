/*
 * Passes each action event to onWindowClose on the MainFrame given at construction, so the
 * handling stays inside the frame.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrameExitMenuListener implements ActionListener {
    MainFrame frame;

    MainFrameExitMenuListener(MainFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        frame.onWindowClose(e);
    }
}
