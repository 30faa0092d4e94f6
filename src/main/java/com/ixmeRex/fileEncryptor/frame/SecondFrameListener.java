package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondFrameListener implements ActionListener {
    FileEncryptPanel target;

    SecondFrameListener(FileEncryptPanel target) {
        this.target = target;
    }

    public final void actionPerformed(ActionEvent arg0) {
        target.onSourceBrowse(arg0);
    }
}
