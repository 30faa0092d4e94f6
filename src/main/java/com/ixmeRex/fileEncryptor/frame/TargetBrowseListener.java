/*
 * Forwards each action event it receives to onTargetBrowse of the FileEncryptPanel supplied at
 * construction.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TargetBrowseListener implements ActionListener{
	FileEncryptPanel panel;

	TargetBrowseListener(FileEncryptPanel panel){
		this.panel=panel;
	}

	public final void actionPerformed(ActionEvent e){
		panel.onTargetBrowse(e);
	}
}
