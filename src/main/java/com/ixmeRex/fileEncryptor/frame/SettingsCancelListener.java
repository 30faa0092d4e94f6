/*
 * Forwards each action event to SettingsDialog.onCancel, which disposes that dialog without
 * passing any of its current values to LicenseUtil.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsCancelListener implements ActionListener {
    SettingsDialog settingsDialog;

    SettingsCancelListener(SettingsDialog settingsDialog) {
        this.settingsDialog = settingsDialog;
    }

    public final void actionPerformed(ActionEvent arg0) {
        settingsDialog.onCancel(arg0);
    }
}
