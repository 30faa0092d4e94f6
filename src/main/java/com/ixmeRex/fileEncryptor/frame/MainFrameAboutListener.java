/*
 * Passes each action event to showAbout on the MainFrame given at construction, so the handling
 * stays inside the frame.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrameAboutListener implements ActionListener {
    MainFrame frame;

    MainFrameAboutListener(MainFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        frame.showAbout(e);

    }
}
