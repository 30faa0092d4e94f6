package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SourceBrowseListener implements ActionListener{
	FileEncryptPanel2 panel;

	SourceBrowseListener(FileEncryptPanel2 panel){
		this.panel=panel;
	}

	public final void actionPerformed(ActionEvent e){
		panel.onSourceBrowse(e);
	}
}
