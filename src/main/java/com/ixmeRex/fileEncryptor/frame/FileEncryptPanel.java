/*
 * Builds the encryption input panel with source, target and key paths, each a field plus a browse
 * button over one shared JFileChooser. Its handlers fill the fields and give an empty target a
 * default name. That name ends in .rfe for a file source and _rfe for a directory. validateInputs
 * applies the same blank-field and path rules as FileDecryptPanel, with the key file in place of
 * the decrypt file. The constructor creates every component before initComponents configures and
 * places them.
 */
package com.ixmeRex.fileEncryptor.frame;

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
import javax.swing.JTextField;

import errordialog.ErrorDialogException;
import license.LicenseUtil;

public class FileEncryptPanel extends JPanel
{
	JButton targetBrowseButton;
	JLabel targetLabel;
	JTextField targetField;
	JTextField sourceField;
	JLabel sourceLabel;
	JButton sourceBrowseButton;
	JFileChooser fileChooser;
	JButton keyBrowseButton;
	JTextField keyField;
	JLabel keyLabel=new JLabel();
	GridBagLayout layout;
	/**
	 * Null until the end of initComponents; onTargetBrowse adds it to the chooser, and the source
	 * and key handlers remove it.
	 */
	private ExtensionFileFilter fileFilter;

	public FileEncryptPanel()
	{ 
		targetBrowseButton=new JButton();
		targetLabel=new JLabel();
		targetField=new JTextField();
		sourceField=new JTextField();
		sourceLabel=new JLabel();
		sourceBrowseButton=new JButton();
		fileChooser=new JFileChooser();
		keyBrowseButton=new JButton();
		keyField=new JTextField();
		layout=new GridBagLayout();
		try
		{
			// A setup failure is printed and shown in an error box, and the panel is still
			// returned, possibly only partly set up.
			initComponents();
		}
		catch(Exception e)
		{
			e.printStackTrace(System.out);
			new ErrorDialogException(e);
		}
	}
	
	/**
	 * Checks the source, target and key paths, reports every problem found
	 * and returns true only when the operation may proceed.
	 */
	public final boolean validateInputs()
	{
		StringBuffer errorMessageBuffer=new StringBuffer();
		boolean showError=false;
			
		// If any trimmed field is blank, no path rule runs and the else branch reports that alone.
		if(isSourceFilled() && isTargetFilled() && isKeyFilled())
		{
			// Each failing rule appends a line, so one dialog lists all problems together.
			if(!LicenseUtil.pathExists(sourceField.getText()))
			{
				errorMessageBuffer.append("您选择的源文件不存在！\n");
				showError=true;
			}
			if(!LicenseUtil.isPathAvailable(targetField.getText()))
			{
				errorMessageBuffer.append("您选择的目标文件的所在目录不存在！\n");
				showError=true;
			}
			if(!LicenseUtil.pathExists(keyField.getText()))
			{
				errorMessageBuffer.append("您选择的加密文件不存在！\n");
				showError=true;
			}
			// The same-path comparison with the target runs only for a key path that is not a
			// directory, so a directory gives one message.
			if(LicenseUtil.isDirectoryPath(keyField.getText()))
			{
				errorMessageBuffer.append("您选择的加密文件是一个目录！\n");
				showError=true;
			}
			else if(LicenseUtil.isSamePath(targetField.getText(),keyField.getText()))
			{
				errorMessageBuffer.append("加密文件不能和目标文件相同！\n");
				showError=true;
			}
			if(LicenseUtil.isSamePath(sourceField.getText(),targetField.getText())
					&& !LicenseUtil.isDirectoryPath(sourceField.getText()))
			{
				errorMessageBuffer.append("目标文件不能和源文件相同！\n");
				showError=true;
			}
			if(LicenseUtil.isDirectoryPath(sourceField.getText())
					&& LicenseUtil.isFilePath(targetField.getText()))
			{
				errorMessageBuffer.append("您源文件选择的是目录，目标文件也必须是目录！\n");
				showError=true;
			}
			if(LicenseUtil.isFilePath(sourceField.getText())
					&& LicenseUtil.isDirectoryPath(targetField.getText()))
			{
				errorMessageBuffer.append("您源文件选择的是文件，目标文件也必须是文件！\n");
				showError=true;
			}
			
			if(showError)
			{
				JOptionPane.showMessageDialog(this,errorMessageBuffer,"错误",JOptionPane.ERROR_MESSAGE);
				return false;
			}
			else if(LicenseUtil.isDirectoryPath(targetField.getText()))
			{
				File targetDir=new File(targetField.getText());
				if(targetDir.list().length>0)
				{
					int selection=JOptionPane.showConfirmDialog(this,"您选择的目标目录非空，是否继续？","确认",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
					if(selection!=JOptionPane.YES_OPTION)
						return false;
				}
			}
			return true;
		}
		else
		{
			errorMessageBuffer.append("请完整填写各项信息，\n包括源文件、目标文件、加密文件！");
			JOptionPane.showMessageDialog(this,errorMessageBuffer,"错误",JOptionPane.ERROR_MESSAGE);
		}	
		return false;
	}
		
	/**
	 * Trimming makes whitespace-only text count as empty; the source and key checks match.
	 */
	private boolean isTargetFilled()
	{
		if(targetField.getText().trim().length()!=0)
			return true;
		return false;
	}
	
	private boolean isKeyFilled()
	{
		if(keyField.getText().trim().length()!=0)
			return true;
		return false;
	}
	
	private boolean isSourceFilled()
	{
		if(sourceField.getText().trim().length()!=0)
			return true;
		return false;
	}
	
	final void onTargetBrowse(ActionEvent event)
	{
		fileChooser.addChoosableFileFilter(fileFilter);
		// The selection mode follows the source: directory gives directories only, an existing
		// file gives files only, and anything else allows both.
		if(LicenseUtil.isDirectoryPath(sourceField.getText()))
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		else if(LicenseUtil.pathExists(sourceField.getText()))
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		else
			fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		int returnValue=fileChooser.showSaveDialog(this);
		if(returnValue==JFileChooser.APPROVE_OPTION)
		{
			String targetPath=fileChooser.getSelectedFile().getAbsolutePath().trim();
			// For a non-directory source the picked name gets .rfe unless it already ends with it
			// in any case: out\a becomes out\a.rfe and b.RFE stays.
			if(!LicenseUtil.isDirectoryPath(sourceField.getText())){
				if(!targetPath.toLowerCase().endsWith(".rfe"))
				{
					targetPath=targetPath+".rfe";
				}
				targetField.setText(targetPath);
			}
			else{
				targetField.setText(targetPath);
			}
		}
	}
	
	final void onSourceBrowse(ActionEvent event)
	{
		fileChooser.removeChoosableFileFilter(fileFilter);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		int returnValue=fileChooser.showOpenDialog(this);
		if(returnValue==JFileChooser.APPROVE_OPTION)
		{
			String path=fileChooser.getSelectedFile().getAbsolutePath().trim();
			sourceField.setText(path);
			// Fills the target only while it is blank: a.txt gives a.txt.rfe and folder docs gives
			// docs_rfe.
			if(targetField.getText().trim().length()==0)
			{
				if(!LicenseUtil.isDirectoryPath(path))
					targetField.setText(path+".rfe");
				else
					targetField.setText(path+"_rfe");
			}
		}

	}
	
	final void onKeyBrowse(ActionEvent event)
	{
		fileChooser.removeChoosableFileFilter(fileFilter);
		// The mode is reset because the shared chooser may still hold a mode from a target browse.
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		int returnValue=fileChooser.showOpenDialog(this);
		if(returnValue==JFileChooser.APPROVE_OPTION)
		{
			keyField.setText(fileChooser.getSelectedFile().getAbsolutePath());
		}
	}
	
	final void onSourceFocusLost(FocusEvent focusEvent)
	{
		String path=sourceField.getText().trim();
		if(LicenseUtil.pathExists(path) && targetField.getText().trim().length()==0)
		{
			// A directory source gives the same path as the target, which validateInputs accepts
			// since its same-path rule skips directories; a file gets .rfe appended.
			if(LicenseUtil.isDirectoryPath(path))
				targetField.setText(path);
			else
				targetField.setText(path+".rfe");
		}
	}

	private final void initComponents()
	{
		setFont(new Font("Dialog",0,11));
		setMaximumSize(new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE));
		setInputVerifier(null);
		setSize(500,120);
		targetField.setText("");
		targetLabel.setText("目标文件");
		targetLabel.setFont(new Font("Dialog",0,12));
		targetBrowseButton.setText("浏 览. . .");
		targetBrowseButton.addActionListener(new TargetBrowseListener(this));
		targetBrowseButton.setFont(new Font("Dialog",0,12));
		keyLabel.setText("加密文件");
		keyLabel.setFont(new Font("Dialog",0,12));
		keyLabel.setToolTipText("");
		setLayout(layout);
		sourceLabel.setFont(new Font("Dialog",0,12));
		sourceLabel.setText("选择文件");
		sourceBrowseButton.setFont(new Font("Dialog",0,12));
		sourceBrowseButton.setText("浏 览. . .");
		sourceBrowseButton.addActionListener(new SourceBrowseListener(this));
		sourceField.setText("");
		sourceField.addFocusListener(new FocusLostHandler(this));
		keyBrowseButton.setFont(new Font("Dialog",0,12));
		keyBrowseButton.setText("浏 览. . .");
		keyBrowseButton.addActionListener(new KeyBrowseListener(this));
		keyField.setText("");
		// 17, 10, 0 and 2 are GridBagConstraints WEST, CENTER, NONE and HORIZONTAL, giving the
		// same three-row grid as FileDecryptPanel.
		add(sourceLabel,new GridBagConstraints(0,0,1,1,0.0D,0.0D,17,0,new Insets(12,25,0,0),0,0));
		add(sourceField,new GridBagConstraints(1,0,1,1,1.0D,0.0D,17,2,new Insets(12,8,0,0),306,0));
		add(sourceBrowseButton,new GridBagConstraints(2,0,1,1,0.0D,0.0D,10,0,new Insets(12,6,0,23),0,0));
		add(targetBrowseButton,new GridBagConstraints(2,1,1,1,0.0D,0.0D,10,0,new Insets(10,6,0,23),0,0));
		add(targetField,new GridBagConstraints(1,1,1,1,1.0D,0.0D,17,2,new Insets(10,8,0,0),306,0));
		add(targetLabel,new GridBagConstraints(0,1,1,1,0.0D,0.0D,17,0,new Insets(10,25,0,0),0,0));
		add(keyLabel,new GridBagConstraints(0,2,1,1,0.0D,0.0D,17,0,new Insets(10,25,12,0),0,0));
		add(keyBrowseButton,new GridBagConstraints(2,2,1,1,0.0D,0.0D,10,0,new Insets(8,6,6,23),0,0));
		add(keyField,new GridBagConstraints(1,2,1,1,1.0D,0.0D,17,2,new Insets(10,8,10,0),306,0));
		// Every browse starts in the directory from LicenseUtil.getUserHome.
		fileChooser.setCurrentDirectory(new File(LicenseUtil.getUserHome()));
		fileFilter=new ExtensionFileFilter("rfe","FileEncrytor 加密文件");
	}
}
