package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegatingActionListener implements ActionListener{
	FileEncryptPanel owner;

	DelegatingActionListener(FileEncryptPanel owner){
		this.owner=owner;
	}

	public final void actionPerformed(ActionEvent e){
		owner.onTargetBrowse(e);
	}
}
