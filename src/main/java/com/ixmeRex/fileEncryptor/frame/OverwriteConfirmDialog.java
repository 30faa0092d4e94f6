/*
 * Asks whether an existing file should be overwritten and records the choice in static AppStatus
 * state instead of returning it. Each of the four buttons stores an answer, 1 for yes or 2 for no,
 * and then disposes the dialog. The two "all" buttons also store the same value as the overwrite
 * mode. The constructor creates the widgets, builds the layout in initComponents and then packs.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import license.AppStatus;

public class OverwriteConfirmDialog extends JDialog {
	BorderLayout borderLayout;
	FlowLayout flowLayout;
	GridLayout gridLayout;
	private String message;
	JButton allNoButton;
	JButton noButton;
	JButton yesButton;
	JButton allYesButton;
	JLabel fileLabel;
	JLabel questionLabel;
	JLabel spacerLabel;
	JPanel buttonPanel;
	JPanel centerPanel;
	JPanel contentPanel=new JPanel();

	/**
	 * Builds an ownerless, non-modal dialog with an empty message. initComponents still switches
	 * modality on.
	 */
	public OverwriteConfirmDialog() {
		this(null, "", false);
	}

	public OverwriteConfirmDialog(Dialog owner, String message, boolean modal) {
		super(owner, "确认", modal);
		borderLayout=new BorderLayout();
		buttonPanel=new JPanel();
		allNoButton=new JButton();
		noButton=new JButton();
		yesButton=new JButton();
		allYesButton=new JButton();
		flowLayout=new FlowLayout();
		this.message=new String();
		centerPanel=new JPanel();
		gridLayout=new GridLayout();
		fileLabel=new JLabel();
		questionLabel=new JLabel();
		spacerLabel=new JLabel();
		try {
			// The four leading spaces line the file name up with the question label below it,
			// which starts with the same padding.
			this.message="    "+message;
			initComponents();
			pack();
		}
		catch (Exception e) {
			// A layout failure is only printed, and the constructor still returns, leaving a
			// partly built dialog.
			e.printStackTrace();
		}
	}

	// Window events are ignored so the dialog can only be closed through one of its buttons.
	protected final void processWindowEvent(WindowEvent e) {
	}

	/**
	 * Sets the mode before the answer, both to 2 (no), then disposes, which ends the modal wait of
	 * the code that showed the dialog.
	 */
	final void onAllNo(ActionEvent actionEvent) {
		AppStatus.setOverwriteMode(2);
		AppStatus.setOverwriteAnswer(2);
		dispose();
	}

	/**
	 * Records a single no (2) and leaves the overwrite mode unchanged.
	 */
	final void onNo(ActionEvent actionEvent) {
		AppStatus.setOverwriteAnswer(2);
		dispose();
	}

	/**
	 * Records a single yes (1) and leaves the overwrite mode at its prior value.
	 */
	final void onYes(ActionEvent actionEvent) {
		AppStatus.setOverwriteAnswer(1);
		dispose();
	}

	/**
	 * Sets both the mode and the answer to 1 (yes) before closing.
	 */
	final void onAllYes(ActionEvent actionEvent) {
		AppStatus.setOverwriteMode(1);
		AppStatus.setOverwriteAnswer(1);
		dispose();
	}

	/**
	 * Labels the buttons and wires each one to a small listener that calls back into this dialog.
	 * It then places a spacer on top, the file name and question in a two-row grid in the centre,
	 * and the buttons along the bottom.
	 */
	private void initComponents()
	{
		contentPanel.setLayout(borderLayout);
		allNoButton.setText("  全否  ");
		allNoButton.addActionListener(new OverwriteAllNoListener(this));
		noButton.setText("   否   ");
		noButton.addActionListener(new OverwriteNoListener(this));
		yesButton.setText("   是   ");
		yesButton.addActionListener(new OverwriteYesListener(this));
		allYesButton.setText("  全是  ");
		allYesButton.addActionListener(new OverwriteAllYesListener(this));
		// Forces modality whatever the constructor argument was, so showing the dialog blocks
		// until a button disposes it.
		setModal(true);
		setResizable(false);
		setTitle("确认");
		buttonPanel.setLayout(flowLayout);
		borderLayout.setHgap(10);
		borderLayout.setVgap(0);
		centerPanel.setLayout(gridLayout);
		gridLayout.setColumns(1);
		gridLayout.setRows(2);
		gridLayout.setVgap(0);
		fileLabel.setToolTipText("");
		// Uses the message as padded in the constructor, not the raw argument.
		fileLabel.setText(message);
		questionLabel.setAlignmentY(0.5F);
		questionLabel.setHorizontalAlignment(SwingConstants.LEADING);
		questionLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
		questionLabel.setText("    已存在，是否覆盖？");
		// A blank 5-point label serves as a thin top margin.
		spacerLabel.setFont(new Font("Dialog", 0, 5));
		spacerLabel.setText(" ");
		getContentPane().add(contentPanel);
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);
		// With FlowLayout's default orientation, the buttons read all-yes, yes, no, all-no from
		// left to right.
		buttonPanel.add(allYesButton, null);
		buttonPanel.add(yesButton, null);
		buttonPanel.add(noButton, null);
		buttonPanel.add(allNoButton, null);
		contentPanel.add(centerPanel, BorderLayout.CENTER);
		centerPanel.add(fileLabel, null);
		centerPanel.add(questionLabel, null);
		contentPanel.add(spacerLabel, BorderLayout.NORTH);
	}
}
