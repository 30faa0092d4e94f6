/*
 * Passes menu action events to MainFrame.showOptions, handing over the event.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrameOptionsListener implements ActionListener {
	MainFrame adaptee = null;
	
	MainFrameOptionsListener(MainFrame frame){
		adaptee = frame;
	}
	
	public final void actionPerformed(ActionEvent er) {
		adaptee.showOptions(er);
	}
	
}
