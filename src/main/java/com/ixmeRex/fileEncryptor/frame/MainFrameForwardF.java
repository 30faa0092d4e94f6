package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrameForwardF implements ActionListener {
	MainFrame adaptee = null;
	
	MainFrameForwardF(MainFrame frame){
		adaptee = frame;
	}
	
	public final void actionPerformed(ActionEvent er) {
		adaptee.showOptions(er);
	}
	
}
