/*
 * Forwards each action event it receives to onSourceBrowse of the FileEncryptPanel supplied at
 * construction.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SourceBrowseListener implements ActionListener{
	FileEncryptPanel panel;

	SourceBrowseListener(FileEncryptPanel panel){
		this.panel=panel;
	}

	public final void actionPerformed(ActionEvent e){
		panel.onSourceBrowse(e);
	}
}
