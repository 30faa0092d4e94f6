/*
 * Relays each action event to onConfirm of the RegisterDialog given at construction, which checks
 * and stores the registration entry.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegisterConfirmListener implements ActionListener{
	RegisterDialog dialog;

	RegisterConfirmListener(RegisterDialog dialog){
		this.dialog=dialog;
	}

	public final void actionPerformed(ActionEvent e){
		dialog.onConfirm(e);
	}
}
