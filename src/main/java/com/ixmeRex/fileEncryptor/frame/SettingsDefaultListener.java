/*
 * Forwards each action event to SettingsDialog.onDefaultSelected, which sets that dialog's pending
 * color choice to 0 without saving anything yet.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsDefaultListener implements ActionListener {
    SettingsDialog settingsDialog;

    SettingsDefaultListener(SettingsDialog settingsDialog) {
        this.settingsDialog = settingsDialog;
    }

    public final void actionPerformed(ActionEvent arg0) {
        settingsDialog.onDefaultSelected(arg0);
    }

}
