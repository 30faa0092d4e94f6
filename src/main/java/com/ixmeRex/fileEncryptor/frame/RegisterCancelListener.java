/*
 * Relays each action event to onCancel of the RegisterDialog given at construction, which simply
 * disposes that dialog.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegisterCancelListener implements ActionListener{
	RegisterDialog dialog;

	RegisterCancelListener(RegisterDialog dialog){
		this.dialog=dialog;
	}

	public final void actionPerformed(ActionEvent e){
		dialog.onCancel(e);
	}
}
