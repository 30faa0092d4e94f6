/*
 * Forwards every focus-lost event it receives to onSourceFocusLost of the DecryptPanel passed to
 * its constructor.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DecryptSourceFocusListener extends FocusAdapter {
	DecryptPanel handler;

	DecryptSourceFocusListener(DecryptPanel handler)
	{
		this.handler=handler;
	}

	public final void focusLost(FocusEvent e)
	{
		handler.onSourceFocusLost(e);
	}
}
