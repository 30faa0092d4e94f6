package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsOkListener implements ActionListener {
    SettingsDialog settingsDialog;

    SettingsOkListener(SettingsDialog settingsDialog) {
        this.settingsDialog = settingsDialog;
    }

    public final void actionPerformed(ActionEvent arg0) {
        settingsDialog.onConfirm(arg0);
    }
}
