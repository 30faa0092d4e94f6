/*
 * Collects a name and a registration code and hands both to LicenseUtil.setCredentials on confirm.
 * Confirm rejects input where either field is blank after trimming; it shows an error and keeps
 * the dialog open. Otherwise it stores the trimmed values, tells the user to restart and closes.
 * Cancel only disposes. Exceptions during construction or confirm are printed to standard output
 * and passed to a new ErrorDialogException.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import errordialog.ErrorDialogException;
import license.LicenseUtil;

public class RegisterDialog extends JDialog
{
	Border border;
	GridBagLayout gridBagLayout;
	JButton confirmButton;
	JButton cancelButton;
	JLabel nameLabel;
	JLabel codeLabel;
	JTextArea codeArea;
	JTextField nameField;
	JPanel contentPanel=new JPanel();

	/**
	 * Creates an ownerless, non-modal dialog with an empty title.
	 */
	public RegisterDialog()
	{
		this(null,"",false);
	}

	public RegisterDialog(Frame owner,String title,boolean modal)
	{
		super(owner,title,modal);
		nameLabel=new JLabel();
		nameField=new JTextField();
		codeLabel=new JLabel();
		confirmButton=new JButton();
		cancelButton=new JButton();
		codeArea=new JTextArea();
		gridBagLayout=new GridBagLayout();
		try
		{
			initComponents();
			// pack runs after initComponents, so the fixed 350x180 size set there is replaced by
			// the layout's preferred size.
			pack();
		}
		catch(Exception e)
		{
			e.printStackTrace(System.out);
			// The ErrorDialogException instance is created only for its constructor's effect and
			// is not kept.
			new ErrorDialogException(e);
		}
	}

	final void onConfirm(ActionEvent actionEvent)
	{
		try{
			// Whitespace-only input counts as empty, so a name of three spaces fails this check.
			if(nameField.getText().trim().length()==0 || codeArea.getText().trim().length()==0)
			{
				JOptionPane.showMessageDialog(this,"您没有完整填写注册信息！","错误",JOptionPane.ERROR_MESSAGE);
				return;
			}
			else{
				// Both values are trimmed again here, so the stored credentials carry no
				// surrounding spaces.
				LicenseUtil.setCredentials(nameField.getText().trim(),codeArea.getText().trim());
				// showMessageDialog blocks, so the dialog closes only after the user dismisses
				// this message.
				JOptionPane.showMessageDialog(this,"请重新启动软件，如果注册成功，则注册菜单将会失效！","提示信息",JOptionPane.INFORMATION_MESSAGE);
				this.dispose();
			}
		}
		catch(Exception ex){
			ex.printStackTrace(System.out);
			new ErrorDialogException(ex);
		}
	}

	final void onCancel(ActionEvent actionEvent)
	{
		this.dispose();
	}

	private void initComponents()
	{
		border=BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.lightGray,Color.darkGray,Color.gray);
		setSize(350,180);
		contentPanel.setLayout(gridBagLayout);
		nameLabel.setFont(new Font("Dialog",0,12));
		nameLabel.setText("姓    名");
		nameField.setText("");
		codeLabel.setFont(new Font("Dialog",0,12));
		codeLabel.setText("注册码");
		confirmButton.setFont(new Font("Dialog",0,12));
		confirmButton.setText("确 定");
		confirmButton.addActionListener(new RegisterConfirmListener(this));
		cancelButton.setFont(new Font("Dialog",0,12));
		cancelButton.setVerifyInputWhenFocusTarget(true);
		cancelButton.setSelected(false);
		cancelButton.setText("撤 销");
		cancelButton.addActionListener(new RegisterCancelListener(this));
		codeArea.setBackground(Color.white);
		codeArea.setBorder(border);
		codeArea.setEditable(true);
		codeArea.setText("");
		// The code area sits in no scroll pane, so long codes wrap at word boundaries instead of
		// running off sideways.
		codeArea.setLineWrap(true);
		codeArea.setWrapStyleWord(true);
		contentPanel.setInputVerifier(null);
		getContentPane().add(contentPanel);
		// Three-by-three grid: labels in column 0, the name field and code area spanning columns 1
		// and 2, and the buttons in row 2. Anchor 17 is WEST and 10 is CENTER; fill 0 is NONE, 1
		// is BOTH and 2 is HORIZONTAL.
		contentPanel.add(nameLabel,new GridBagConstraints(0,0,1,1,0.0D,0.0D,17,0,new Insets(16,23,0,0),0,0));
		// An internal padding of 253 pixels widens the empty name field to a usable size.
		contentPanel.add(nameField,new GridBagConstraints(1,0,2,1,1.0D,0.0D,17,2,new Insets(16,9,0,23),253,0));
		// Weights of 1.0 give the code area all extra space, and it gets 48 extra pixels of
		// height.
		contentPanel.add(codeArea,new GridBagConstraints(1,1,2,1,1.0D,1.0D,10,1,new Insets(14,9,0,23),0,48));
		// The bottom inset of 53 keeps the label near the top of the taller code row.
		contentPanel.add(codeLabel,new GridBagConstraints(0,1,1,1,0.0D,0.0D,17,0,new Insets(14,23,53,0),0,-1));
		contentPanel.add(confirmButton,new GridBagConstraints(1,2,1,1,0.0D,0.0D,10,0,new Insets(15,40,15,0),12,0));
		contentPanel.add(cancelButton,new GridBagConstraints(2,2,1,1,0.0D,0.0D,10,0,new Insets(15,9,15,96),12,0));
	}
}
