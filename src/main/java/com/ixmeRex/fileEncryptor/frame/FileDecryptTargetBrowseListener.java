/*
 * Relays each action event it receives to onTargetBrowse of the FileDecryptPanel passed to its
 * constructor, keeping the handling in the panel.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileDecryptTargetBrowseListener implements ActionListener{
	FileDecryptPanel owner;

	FileDecryptTargetBrowseListener(FileDecryptPanel owner){
		this.owner=owner;
	}

	public final void actionPerformed(ActionEvent e){
		owner.onTargetBrowse(e);
	}
}
