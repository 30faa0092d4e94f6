package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SourceFocusListener2 extends FocusAdapter {
	EncryptDecryptPanel handler;

	SourceFocusListener2(EncryptDecryptPanel handler)
	{
		this.handler=handler;
	}

	public final void focusLost(FocusEvent e)
	{
		handler.onSourceFocusLost(e);
	}
}
