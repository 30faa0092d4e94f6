package com.ixmeRex.fileEncryptor.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import license.AppStatus;

class ProgressTimerListener2 implements ActionListener {
	private final ProgressPanel panel;

	ProgressTimerListener2(ProgressPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		panel.timeLabel.setText(ProgressPanel.getElapsedText(panel));
		panel.progressBar.setValue(AppStatus.getAppend());

		if (AppStatus.isFinished()) {
			AppStatus.setFinished(false);
			ProgressPanel.getTimer(panel).stop();
			ProgressPanel.resetTimer(panel);
			ProgressPanel.getTimer(panel).start();

			if (ProgressPanel.getMode(panel) == 1) {
				ProgressPanel.getPrimaryTask(panel).proceed();
			} else {
				ProgressPanel.getAlternateTask(panel).proceed();
			}
		}

		if (AppStatus.getStatus() >= 0) {
			panel.progressBar.setMaximum(AppStatus.getStatus());
			AppStatus.setStatus(-1);
			panel.progressBar.setValue(0);
		}

		if (AppStatus.isPaused()) {
			AppStatus.setPaused(false);
			ProgressPanel.setDone(panel, true);
			ProgressPanel.getTimer(panel).stop();
			panel.progressBar.setValue(panel.progressBar.getMaximum());
			panel.completeLabel.setText("完 成");
			if (AppStatus.getLength() > 0)
				panel.openButton.setEnabled(true);
		}
	}
}
