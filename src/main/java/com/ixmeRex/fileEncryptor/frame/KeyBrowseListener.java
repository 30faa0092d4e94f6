/*
 * Passes each action event it receives to onKeyBrowse of the FileEncryptPanel given at
 * construction.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyBrowseListener implements ActionListener{
	FileEncryptPanel panel;

	KeyBrowseListener(FileEncryptPanel panel){
		this.panel=panel;
	}

	public final void actionPerformed(ActionEvent e){
		panel.onKeyBrowse(e);
	}
}
