/*
 * Shows a small progress dialog that starts a background encryption or decryption task as soon as
 * it is built, and lets the user abort that task. Each public constructor stores the paths, the
 * direction and either a password (opType 1, PasswordCryptTask) or a key file path (opType 2,
 * ByteKeyCryptTask) before it calls jbInit. jbInit resets the shared AppStatus counters, lays out
 * the widgets, starts the display timer and then calls startAction. Counts, errors and pause or
 * stop requests pass through static AppStatus calls. Listeners in the same package reach this
 * dialog's timers, tasks and finished flag through the static accessors at the end of the class.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

import crypto.task.ByteKeyCryptTask;
import crypto.task.PasswordCryptTask;
import errordialog.ErrorDialogException;
import license.AppStatus;
import license.LicenseUtil;

public class FileProgressDialog extends JDialog {
	JPanel panel = new JPanel();
	JProgressBar progressBar = new JProgressBar();
	BorderLayout borderLayout = new BorderLayout();
	JButton cancelButton = new JButton();
	/**
	 * Set only when opType is 1; it stays null for key-file operations.
	 */
	private PasswordCryptTask mThread;
	private MainFrame parent;
	/**
	 * Set only when opType is 2; it stays null for password operations.
	 */
	private ByteKeyCryptTask keyThread;
	private String cryptPath = new String();
	/**
	 * 0 from the private constructors, 1 for password mode, 2 for key-file mode; with 0, the
	 * switches in startAction start no task.
	 */
	private int opType = 0;
	/**
	 * Created in jbInit but not started here; listeners get it through getCheckTimer.
	 */
	private Timer checkTimer;
	private Timer showTimer;
	private String keyPath;
	private boolean encrypt;
	/**
	 * Changed only through setFinished; cancelButton_actionPerformed reads it to choose between
	 * clearing the input fields and asking whether to stop the task.
	 */
	private boolean finished = false;
	private char[] password;
	private String plainPath = new String();

	JLabel stateLabel = new JLabel();
	JButton detailButton = new JButton();
	GridBagLayout gridBagLayout = new GridBagLayout();

	private String stateStr = new String();
	private String preStateStr = new String();
	private String finishStr = new String();
	private String readyState = new String();
	/**
	 * Filled by LicenseUtil.collectFiles when the source is a directory, then handed to the task
	 * constructor.
	 */
	private ArrayList pathList = new ArrayList();

	/**
	 * The text fragments on this line and the ones below are joined in buildResultString, with the
	 * processed count, the total and the error count placed between them.
	 */
	private String leftJoinStr = "\u5171";
	private String rightJoinStr = "\u4e2a\u6587\u4ef6\uff0c";

	private String hasStr = "\u7b2c";
	private String unitStr = "\u4e2a\u6587\u4ef6\uff0c";
	private String failStr = "\u51fa\u9519";
	private String failStateStr = "\u4e2a\u6587\u4ef6";

	/**
	 * Leaves parent null and opType 0, so startAction starts no task.
	 */
	private FileProgressDialog() {
		this(null, "", false);
	}

	private FileProgressDialog(Frame frame, String title, boolean b) {
		super(frame, title, b);
		// If layout fails, the exception is printed, an ErrorDialogException is built and the
		// dialog is disposed.
		try {
			jbInit();
			pack();
		} catch (Exception er) {
			er.printStackTrace(System.out);
			new ErrorDialogException(er);
			FileProgressDialog.this.dispose();
		}
	}

	public FileProgressDialog(MainFrame frame, String title, boolean b,
			String cryptPath, String plainPath, String keyPath, boolean encrypt) {
		super(frame, title, b);
		try {
			// Every field must be assigned before jbInit, because jbInit ends by calling
			// startAction, which reads these fields.
			this.parent = frame;
			this.cryptPath = cryptPath;
			this.plainPath = plainPath;
			this.keyPath = keyPath;
			this.encrypt = encrypt;
			opType = 2;
			jbInit();
			pack();
		} catch (Exception er) {
			er.printStackTrace(System.out);
			new ErrorDialogException(er);
			FileProgressDialog.this.dispose();
		}

	}

	public FileProgressDialog(MainFrame frame, String title, boolean b,
			String cryptPath, String plainPath, char[] pwd, boolean encrypt) {
		super(frame, title, b);
		try {
			this.parent = frame;
			this.cryptPath = cryptPath;
			this.plainPath = plainPath;
			this.password = pwd;
			this.encrypt = encrypt;
			opType = 1;
			jbInit();
			pack();
		} catch (Exception er) {
			er.printStackTrace(System.out);
			new ErrorDialogException(er);
			FileProgressDialog.this.dispose();
		}

	}

	/**
	 * Centres an OverwriteConfirmDialog over this dialog, using the size the new dialog has before
	 * pack; it then packs, adds 10 pixels to the height and shows it.
	 */
	private void displayMessage() {
		OverwriteConfirmDialog dialog = new OverwriteConfirmDialog(FileProgressDialog.this,
				AppStatus.getExistingPath(), true);

		Dimension msgSize = dialog.getSize();
		Dimension frameSize = FileProgressDialog.this.getSize();
		Point p = FileProgressDialog.this.getLocation();
		dialog.setLocation((frameSize.width - msgSize.width) / 2 + p.x,
				(frameSize.height - msgSize.height) / 2 + p.y);
		dialog.pack();
		dialog.setSize(dialog.getWidth(), dialog.getHeight() + 10);

		dialog.show();
	}

	/**
	 * Opens the error log, with this dialog's MainFrame as owner, centred on this dialog. If this
	 * dialog is at (100,100) and is 280x120, then x = (280-410)/2+100 = 35 and y = (120-330)/2+100
	 * = -5.
	 */
	final void detailButton_actionPerformed(ActionEvent e) {
		ErrorDialog detailDialog = new ErrorDialog(parent,
				AppStatus.getLog(), AppStatus.getErrorCount(), true);
		detailDialog.setSize(410, 330);
		Dimension msgSize = detailDialog.getSize();
		Dimension frameSize = FileProgressDialog.this.getSize();
		Point p = FileProgressDialog.this.getLocation();
		detailDialog.setLocation((frameSize.width - msgSize.width) / 2 + p.x,
				(frameSize.height - msgSize.height) / 2 + p.y);
		detailDialog.show();
	}

	private void jbInit() {

		// Resets the shared progress state before any task starts, so counts, overwrite choices
		// and log entries from an earlier run are not carried over.
		AppStatus.setMaxLength(-1);
		AppStatus.setOverwriteMode(0);
		AppStatus.setOverwriteAnswer(0);
		AppStatus.clearLog();

		stateLabel.setText(" ");

		setResizable(false);
		setSize(280, 120);
		getContentPane().setLayout(borderLayout);
		panel.setLayout(gridBagLayout);
		// Indeterminate mode, because the task's progress is not measured here.
		progressBar.setIndeterminate(true);
		progressBar.setFont(new java.awt.Font("Dialog", 0, 11));
		progressBar.setForeground(new Color(0, 70, 110));
		progressBar.setStringPainted(true);
		cancelButton.setText("\u53d6 \u6d88");
		cancelButton
				.addActionListener(new ProgressCancelListener(
						this));
		// The error-details button starts out disabled.
		detailButton.setEnabled(false);
		detailButton.setContentAreaFilled(true);
		detailButton.setText("\u9519\u8bef\u4fe1\u606f");
		detailButton
				.addActionListener(new ProgressDetailListener(
						this));
		this.getContentPane().add(panel, BorderLayout.CENTER);
		// Row 0 holds the label across the full width (gridwidth 0 means REMAINDER), row 1 holds
		// the bar across two columns, and row 2 holds the detail button in column 0 and the cancel
		// button in column 1.
		panel.add(cancelButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16,
						12, 15, 18), 22, 0));
		panel.add(stateLabel, new GridBagConstraints(0, 0, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(12, 12, 0, 0), 0, 0));
		panel.add(progressBar, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(9, 12, 0, 18), 100, 0));
		panel.add(detailButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						16, 84, 15, 0), 0, 0));
		// Both timers fire every 100 ms; only showTimer starts here, just before startAction
		// launches the task.
		showTimer = new Timer(100, new ProgressShowTimerListener(
				this));
		checkTimer = new Timer(100, new ProgressCheckTimerListener(
				this));
		showTimer.start();
		startAction();
	}

	/**
	 * Closing the window runs the cancel logic instead of the default handling, because
	 * super.processWindowEvent is not called; the dialog goes away only through dispose.
	 */
	protected final void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancelButton_actionPerformed(null);
		}
	}

	final void cancelButton_actionPerformed(ActionEvent e) {
		if (finished) {
			// The selected tab of the main frame decides which panel's fields are cleared, for tab
			// indexes 0 to 3.
			switch (parent.tabbedPane.getSelectedIndex()) {
			case 0:
				parent.encryptPasswordPanel.sourceField.setText("");
				parent.encryptPasswordPanel.passwordField.setText("");
				parent.encryptPasswordPanel.targetField.setText("");
				parent.encryptPasswordPanel.confirmField.setText("");
				parent.encryptPasswordPanel.passwordField.setEnabled(true);
				parent.encryptPasswordPanel.sourceBrowseButton.setEnabled(true);
				break;
			case 1:
				parent.decryptPasswordPanel.sourceField.setText("");
				parent.decryptPasswordPanel.passwordField.setText("");
				parent.decryptPasswordPanel.targetField.setText("");
				break;
			case 2:
				parent.encryptFilePanel.sourceField.setText("");
				parent.encryptFilePanel.targetField.setText("");
				parent.encryptFilePanel.keyField.setText("");
				break;
			case 3:
				parent.decryptFilePanel.sourceField.setText("");
				parent.decryptFilePanel.targetField.setText("");
				parent.decryptFilePanel.decryptField.setText("");
			default:
				break;
			}
			FileProgressDialog.this.dispose();
		} else {
			// The pause flag is set before the prompt appears. Either answer then calls wakeUp on
			// the task that matches opType; "yes" first sets the stop flag and then disposes the
			// dialog.
			AppStatus.setPauseRequested(true);
			int choice = JOptionPane.showConfirmDialog(FileProgressDialog.this,
					"\u662f\u5426\u4e2d\u6b62\u5f53\u524d\u64cd\u4f5c\uff1f", "\u786e\u8ba4", JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if (JOptionPane.YES_OPTION == choice) {
				AppStatus.setStopRequested(true);
				if (opType == 1) {
					mThread.wakeUp();
				} else {
					keyThread.wakeUp();
				}
				FileProgressDialog.this.dispose();
			} else {
				if (opType == 1) {
					mThread.wakeUp();
				} else {
					keyThread.wakeUp();
				}
			}
		}
	}

	/**
	 * The source is plainPath when encrypting and cryptPath when decrypting. A single file sets
	 * the total to 1, and a directory sets it to the count returned by collectFiles, which also
	 * fills pathList. The processed count is set to 1 and the error count to 0, and the task runs
	 * at LicenseUtil's priority.
	 */
	private void startAction() {
		if (encrypt) {
			if (!LicenseUtil.isDirectoryPath(plainPath)) {
				AppStatus.setMaxLength(1);
				AppStatus.setSizeText(1);
				AppStatus.setErrorCount(0);
				switch (opType) {
				case 2:
					keyThread = new ByteKeyCryptTask(LicenseUtil
							.getCanonicalPath(cryptPath), LicenseUtil
							.getCanonicalPath(plainPath), LicenseUtil
							.getCanonicalPath(keyPath), encrypt);
					keyThread.setPriority(LicenseUtil
							.getPriority());
					keyThread.start();
					break;
				case 1:
					mThread = new PasswordCryptTask(LicenseUtil
							.getCanonicalPath(cryptPath), LicenseUtil
							.getCanonicalPath(plainPath), password, encrypt);
					mThread.setPriority(LicenseUtil
							.getPriority());
					mThread.start();
					break;
				default:
					break;
				}
			} else {
				AppStatus.setMaxLength(LicenseUtil.collectFiles(plainPath,
						pathList));
				AppStatus.setSizeText(1);
				AppStatus.setErrorCount(0);
				switch (opType) {
				case 2:
					keyThread = new ByteKeyCryptTask(pathList, LicenseUtil
							.getCanonicalPath(cryptPath), LicenseUtil
							.getCanonicalPath(plainPath), LicenseUtil
							.getCanonicalPath(keyPath), encrypt);
					keyThread.setPriority(LicenseUtil
							.getPriority());
					keyThread.start();
					break;
				case 1:
					mThread = new PasswordCryptTask(pathList, LicenseUtil
							.getCanonicalPath(cryptPath), LicenseUtil
							.getCanonicalPath(plainPath), password, encrypt);
					mThread.setPriority(LicenseUtil
							.getPriority());
					mThread.start();
					break;
				default:
					break;
				}
			}
		} else {
			if (!LicenseUtil.isDirectoryPath(cryptPath)) {
				AppStatus.setMaxLength(1);
				AppStatus.setSizeText(1);
				AppStatus.setErrorCount(0);
				switch (opType) {
				case 2:
					// Here keyPath is passed as given, while the other key-file branches pass its
					// canonical path.
					keyThread = new ByteKeyCryptTask(LicenseUtil
							.getCanonicalPath(cryptPath), LicenseUtil
							.getCanonicalPath(plainPath), keyPath, encrypt);
					keyThread.setPriority(LicenseUtil
							.getPriority());
					keyThread.start();
					break;
				case 1:
					mThread = new PasswordCryptTask(LicenseUtil
							.getCanonicalPath(cryptPath), LicenseUtil
							.getCanonicalPath(plainPath), password, encrypt);
					mThread.setPriority(LicenseUtil
							.getPriority());
					mThread.start();
					break;
				default:
					break;
				}
			} else {
				AppStatus.setMaxLength(LicenseUtil.collectFiles(cryptPath,
						pathList));
				AppStatus.setSizeText(1);
				AppStatus.setErrorCount(0);
				switch (opType) {
				case 2:
					keyThread = new ByteKeyCryptTask(pathList, LicenseUtil
							.getCanonicalPath(cryptPath), LicenseUtil
							.getCanonicalPath(plainPath), LicenseUtil
							.getCanonicalPath(keyPath), encrypt);
					keyThread.setPriority(LicenseUtil
							.getPriority());
					keyThread.start();
					break;
				case 1:
					mThread = new PasswordCryptTask(pathList, LicenseUtil
							.getCanonicalPath(cryptPath), LicenseUtil
							.getCanonicalPath(plainPath), password, encrypt);
					mThread.setPriority(LicenseUtil
							.getPriority());
					mThread.start();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Static accessors that give package-level listeners the dialog's private state.
	 */
	static final boolean isEncrypt(FileProgressDialog fileEncryptionDialog) {
		return fileEncryptionDialog.encrypt;
	}

	static final Timer getCheckTimer(FileProgressDialog fileEncryptionDialog) {
		return fileEncryptionDialog.checkTimer;
	}

	static final Timer getShowTimer(FileProgressDialog fileEncryptionDialog) {
		return fileEncryptionDialog.showTimer;
	}

	static final int getOpType(FileProgressDialog fileEncryptionDialog) {
		return fileEncryptionDialog.opType;
	}

	static final String getResultString(FileProgressDialog fileEncryptionDialog) {
		return fileEncryptionDialog.buildResultString();
	}

	static final void showDetail(FileProgressDialog fileEncryptionDialog) {
		fileEncryptionDialog.displayMessage();
	}

	static final PasswordCryptTask getPasswordTask(FileProgressDialog fileEncryptionDialog) {
		return fileEncryptionDialog.mThread;
	}

	static final ByteKeyCryptTask getKeyTask(FileProgressDialog fileEncryptionDialog) {
		return fileEncryptionDialog.keyThread;
	}

	/**
	 * Returns the value it stored, so callers can use the assignment inline.
	 */
	static final boolean setFinished(FileProgressDialog fileEncryptionDialog, boolean finished) {
		fileEncryptionDialog.finished = finished;
		return finished;
	}

	/**
	 * With processed 3, total 10 and errors 1, the result is hasStr + "3" + unitStr + leftJoinStr
	 * + "10" + rightJoinStr + failStr + "1" + failStateStr.
	 */
	private String buildResultString() {
		String resultStr = hasStr + AppStatus.getSizeText() + unitStr
				+ leftJoinStr + AppStatus.getMaxLengthText() + rightJoinStr
				+ failStr + AppStatus.getErrorCount() + failStateStr;
		return resultStr;
	}
}
