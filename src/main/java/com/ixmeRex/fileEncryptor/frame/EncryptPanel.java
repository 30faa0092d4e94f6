/*
 * Tab for encrypting with a password, plus static checks that the decrypt tab reuses. It has four
 * fields and two browse buttons that share one file chooser. validateInput collects every problem
 * in one buffer through checkPaths and the password comparison, then confirmPaths either reports
 * the problems or asks about a non-empty target folder. The browse and focus handlers run through
 * listener objects registered in initComponents, and they propose a target name ending in .rfe
 * from the chosen source.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import errordialog.ErrorDialogException;
import license.LicenseUtil;

public class EncryptPanel extends JPanel
{
	JButton targetBrowseButton;
	JLabel targetLabel;
	JTextField targetField;
	JTextField sourceField;
	JLabel sourceLabel;
	JButton sourceBrowseButton;
	JFileChooser fileChooser;
	JLabel passwordLabel;
	JPasswordField passwordField;
	JLabel confirmLabel;
	JPasswordField confirmField;
	GridBagLayout layout;
	/**
	 * Created in initComponents; the target browse adds it to the chooser and the source browse
	 * removes it again, so only the save dialog offers the .rfe filter.
	 */
	private ExtensionFileFilter fileFilter;

	public EncryptPanel()
	{
		targetBrowseButton=new JButton();
		targetLabel=new JLabel();
		targetField=new JTextField();
		sourceField=new JTextField();
		sourceLabel=new JLabel();
		sourceBrowseButton=new JButton();
		fileChooser=new JFileChooser();
		passwordLabel=new JLabel();
		passwordField=new JPasswordField();
		confirmLabel=new JLabel();
		confirmField=new JPasswordField();
		layout=new GridBagLayout();
		try
		{
			// Layout failures are printed and passed to ErrorDialogException instead of
			// propagating out of the constructor.
			initComponents();
		}
		catch(Exception e)
		{
			e.printStackTrace(System.out);
			new ErrorDialogException(e);
		}
	}

	/**
	 * Checks the paths and the two passwords, reports every problem found
	 * and returns true only when the operation may proceed.
	 */
	public final boolean validateInput()
	{
		// All four fields must be non-blank; one empty field ends the check with a single message,
		// before any path is examined.
		if(!isFilled(sourceField) || !isFilled(targetField) || !isFilled(passwordField) || !isFilled(confirmField))
		{
			JOptionPane.showMessageDialog(this,"请完整填写各项信息，\n包括源文件、目标文件、口令、确认口令！","错误",JOptionPane.ERROR_MESSAGE);
			return false;
		}
		StringBuffer errorMessageBuffer=new StringBuffer();
		checkPaths(sourceField.getText(),targetField.getText(),errorMessageBuffer);
		// The two passwords are compared as char arrays from getPassword; a mismatch goes into the
		// same buffer, so path and password problems are reported together.
		if(!LicenseUtil.charsEqual(passwordField.getPassword(),confirmField.getPassword()))
			errorMessageBuffer.append("两次输入的口令不一致！\n");
		return confirmPaths(this,targetField.getText(),errorMessageBuffer);
	}

	/**
	 * Also serves the password fields, since JPasswordField is a JTextField; a field counts as
	 * blank when its text is empty after trimming.
	 */
	static boolean isFilled(JTextField field)
	{
		return field.getText().trim().length()!=0;
	}

	/**
	 * Appends the problems of a source and target pair, as the key file panels check them.
	 */
	static void checkPaths(String source,String target,StringBuffer errorMessageBuffer)
	{
		// Each test appends its own line and none of them stops the others, so one pair can
		// produce several messages, such as a missing source together with a same-path target.
		if(!LicenseUtil.pathExists(source))
			errorMessageBuffer.append("您选择的源文件不存在！\n");
		if(!LicenseUtil.isPathAvailable(target))
			errorMessageBuffer.append("您选择的目标文件的所在目录不存在！\n");
		// A target equal to the source is rejected only when the source is not a directory.
		if(LicenseUtil.isSamePath(source,target) && !LicenseUtil.isDirectoryPath(source))
			errorMessageBuffer.append("目标文件不能和源文件相同！\n");
		if(LicenseUtil.isDirectoryPath(source) && LicenseUtil.isFilePath(target))
			errorMessageBuffer.append("您源文件选择的是目录，目标文件也必须是目录！\n");
		if(LicenseUtil.isFilePath(source) && LicenseUtil.isDirectoryPath(target))
			errorMessageBuffer.append("您源文件选择的是文件，目标文件也必须是文件！\n");
	}

	/**
	 * Shows the collected problems, or asks before a non-empty target folder is used.
	 */
	static boolean confirmPaths(Component owner,String target,StringBuffer errorMessageBuffer)
	{
		// Any collected text means failure, and the whole buffer is shown as one error dialog.
		if(errorMessageBuffer.length()>0)
		{
			JOptionPane.showMessageDialog(owner,errorMessageBuffer,"错误",JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Only a directory target with at least one entry triggers a question; Yes continues, and
		// any other answer returns false.
		if(LicenseUtil.isDirectoryPath(target) && new File(target).list().length>0)
			return JOptionPane.showConfirmDialog(owner,"您选择的目标目录非空，是否继续？","确认",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION;
		return true;
	}

	final void onTargetBrowse(ActionEvent event)
	{
		fileChooser.addChoosableFileFilter(fileFilter);
		// The chooser mode follows the source: a directory source allows only folders, an existing
		// file allows only files, and an unknown source allows both.
		if(LicenseUtil.isDirectoryPath(sourceField.getText()))
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		else if(LicenseUtil.pathExists(sourceField.getText()))
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		else
			fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		if(fileChooser.showSaveDialog(this)==JFileChooser.APPROVE_OPTION)
		{
			String targetPath=fileChooser.getSelectedFile().getAbsolutePath().trim();
			// For a source that is not a directory, .rfe is appended unless the name already ends
			// with it in any case: choosing /x/out gives /x/out.rfe, while /x/OUT.RFE is kept as
			// it is.
			if(!LicenseUtil.isDirectoryPath(sourceField.getText()) && !targetPath.toLowerCase().endsWith(".rfe"))
				targetPath=targetPath+".rfe";
			targetField.setText(targetPath);
		}
	}

	final void onSourceBrowse(ActionEvent event)
	{
		// Removed so the open dialog lists every file, not only .rfe ones.
		fileChooser.removeChoosableFileFilter(fileFilter);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		if(fileChooser.showOpenDialog(this)==JFileChooser.APPROVE_OPTION)
		{
			String path=fileChooser.getSelectedFile().getAbsolutePath().trim();
			sourceField.setText(path);
			// Only an empty target is filled: a folder /x/src suggests /x/src_rfe, and a file
			// /x/a.txt suggests /x/a.txt.rfe.
			if(!isFilled(targetField))
				targetField.setText(LicenseUtil.isDirectoryPath(path)?path+"_rfe":path+".rfe");
		}
	}

	final void onSourceFocusLost(FocusEvent focusEvent)
	{
		String path=sourceField.getText().trim();
		// Unlike browsing, a typed directory proposes itself as the target, while a file gets .rfe
		// appended.
		if(LicenseUtil.pathExists(path) && !isFilled(targetField))
			targetField.setText(LicenseUtil.isDirectoryPath(path)?path:path+".rfe");
	}

	private final void initComponents()
	{
		setFont(new Font("Dialog",0,11));
		setMaximumSize(new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE));
		setSize(500,120);
		setLayout(layout);
		sourceLabel.setText("选择文件");
		targetLabel.setText("目标文件");
		passwordLabel.setText("输入口令");
		confirmLabel.setText("确认口令");
		sourceBrowseButton.setText("浏 览. . .");
		sourceBrowseButton.addActionListener(new EncryptSourceBrowseListener(this));
		targetBrowseButton.setText("浏 览. . .");
		targetBrowseButton.addActionListener(new EncryptTargetBrowseListener(this));
		sourceField.addFocusListener(new EncryptSourceFocusListener(this));
		JLabel[] labels={sourceLabel,targetLabel,passwordLabel,confirmLabel};
		JTextField[] fields={sourceField,targetField,passwordField,confirmField};
		for(int i=0;i<labels.length;i++)
		{
			labels[i].setFont(new Font("Dialog",0,12));
			// 0 is Font.PLAIN, and 17, 0 and 2 are GridBagConstraints WEST, NONE and HORIZONTAL;
			// ipadx 306 widens each field.
			add(labels[i],new GridBagConstraints(0,i,1,1,0.0D,0.0D,17,0,new Insets(6,25,0,0),0,0));
			add(fields[i],new GridBagConstraints(1,i,1,1,1.0D,0.0D,17,2,new Insets(6,8,0,0),306,0));
		}
		sourceBrowseButton.setFont(new Font("Dialog",0,12));
		targetBrowseButton.setFont(new Font("Dialog",0,12));
		// The buttons sit in column 2 of the first two rows (10 is CENTER) and carry the 23-pixel
		// right margin.
		add(sourceBrowseButton,new GridBagConstraints(2,0,1,1,0.0D,0.0D,10,0,new Insets(6,6,0,23),0,0));
		add(targetBrowseButton,new GridBagConstraints(2,1,1,1,0.0D,0.0D,10,0,new Insets(6,6,0,23),0,0));
		// The chooser starts in the user's home folder, which the browseTarget test checks.
		fileChooser.setCurrentDirectory(new File(LicenseUtil.getUserHome()));
		fileFilter=new ExtensionFileFilter("rfe","FileEncrytor 加密文件");
	}
}
