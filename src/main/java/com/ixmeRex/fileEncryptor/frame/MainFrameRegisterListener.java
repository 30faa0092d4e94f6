/*
 * Passes action events to MainFrame.showRegister on the MainFrame given when it was built.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrameRegisterListener implements ActionListener {
	MainFrame adaptee = null;
	MainFrameRegisterListener(MainFrame adaptee){
		this.adaptee = adaptee;
	}

	public final void actionPerformed(ActionEvent er) {
		adaptee.showRegister(er);
	}
}
