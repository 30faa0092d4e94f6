/*
 * Polls static AppStatus on each timer tick to update a FileProgressDialog: the status text, the
 * progress value, a new maximum when a file size is posted, and completion. When an overwrite
 * question is pending, it pauses the timer around showDetail and then wakes the password task or
 * the key task.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import license.AppStatus;

class ProgressCheckTimerListener implements ActionListener {
	private final FileProgressDialog panel;

	ProgressCheckTimerListener(FileProgressDialog panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		panel.stateLabel.setText(FileProgressDialog.getResultString(panel));
		panel.progressBar.setValue(AppStatus.getProgress());

		if (AppStatus.isOverwriteAsked()) {
			// Clears the flag first so a later tick does not handle the same request again.
			// Stopping the timer keeps ticks from firing while showDetail runs.
			AppStatus.setOverwriteAsked(false);
			FileProgressDialog.getCheckTimer(panel).stop();
			FileProgressDialog.showDetail(panel);
			FileProgressDialog.getCheckTimer(panel).start();

			// Type 1 selects the password task; any other value wakes the key task.
			if (FileProgressDialog.getOpType(panel) == 1) {
				FileProgressDialog.getPasswordTask(panel).wakeUp();
			} else {
				FileProgressDialog.getKeyTask(panel).wakeUp();
			}
		}

		// A non-negative size is a fresh maximum. Resetting it to -1 applies it only once per
		// posting, and the bar restarts from 0.
		if (AppStatus.getFileSize() >= 0) {
			panel.progressBar.setMaximum(AppStatus.getFileSize());
			AppStatus.setFileSize(-1);
			panel.progressBar.setValue(0);
		}

		if (AppStatus.isDone()) {
			AppStatus.setDone(false);
			FileProgressDialog.setFinished(panel, true);
			FileProgressDialog.getCheckTimer(panel).stop();
			panel.progressBar.setValue(panel.progressBar.getMaximum());
			panel.cancelButton.setText("完 成");
			// The detail button is enabled only when errors were counted.
			if (AppStatus.getErrorCount() > 0)
				panel.detailButton.setEnabled(true);
		}
	}
}
