/*
 * Forwards each action event to SettingsDialog.onBlueSelected, which sets that dialog's pending
 * color choice to 1 without saving anything yet.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsBlueListener implements ActionListener {
    SettingsDialog settingsDialog;

    SettingsBlueListener(SettingsDialog settingsDialog) {
        this.settingsDialog = settingsDialog;
    }

    public final void actionPerformed(ActionEvent arg0) {
        settingsDialog.onBlueSelected(arg0);
    }
}
