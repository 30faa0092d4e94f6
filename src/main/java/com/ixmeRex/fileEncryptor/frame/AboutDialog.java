package com.ixmeRex.fileEncryptor.frame;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import errordialog.ErrorDialogException;
import license.LicenseUtil;

public class AboutDialog extends JDialog implements ActionListener {
   JPanel mainPanel = new JPanel();
   BorderLayout mainLayout;
   JPanel headerPanel = new JPanel();
   BorderLayout headerLayout;
   JPanel buttonPanel;
   JButton confirmButton;
   FlowLayout flowLayout;
   JPanel imagePanel;
   JLabel iconLabel;
   ImageIcon bigIcon;
   JPanel infoPanel;
   GridLayout gridLayout;
   JLabel productLabel;
   JLabel versionLabel;
   JLabel copyrightLabel;
   JLabel ownershipLabel;
   String productName = "FileEncryptor";
   String version = "1.5";
   String copyright = "Copyright (c) 2005";
   String description = "An application used to encrypt files";
   JLabel usernameLabel;
   JLabel spacerLabel;

   public AboutDialog(Frame parent) {
      super(parent);
      this.buttonPanel = new JPanel();
      this.imagePanel = new JPanel();
      this.infoPanel = new JPanel();
      this.confirmButton = new JButton();
      this.iconLabel = new JLabel();
      this.productLabel = new JLabel();
      this.versionLabel = new JLabel();
      this.copyrightLabel = new JLabel();
      this.ownershipLabel = new JLabel();
      this.bigIcon = new ImageIcon();
      this.mainLayout = new BorderLayout();
      this.headerLayout = new BorderLayout();
      this.flowLayout = new FlowLayout();
      this.gridLayout = new GridLayout();
      this.usernameLabel = new JLabel();
      this.spacerLabel = new JLabel();
      // Window events must be enabled so processWindowEvent receives WINDOW_CLOSING, because no
      // WindowListener is registered on this dialog.
      this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);

      // Any exception from building the UI is caught here, so the constructor still returns a
      // dialog, though without the components that come after the failing step.
      try {
         this.initComponents();
      } catch (Exception e) {
         e.printStackTrace(System.out);
         new ErrorDialogException(e);
      }

   }

   /**
    * Only the confirm button closes the dialog; an event from any other source that reaches this
    * listener is ignored.
    */
   public final void actionPerformed(ActionEvent e) {
      if (e.getSource() == this.confirmButton) {
         this.close();
      }

   }

   private final void close() {
      this.dispose();
   }

   private void initComponents() {
      this.bigIcon = new ImageIcon(MainFrame.class.getResource("/com/ixmeRex/fileEncryptor/image/big.gif"));
      this.iconLabel.setIcon(this.bigIcon);
      this.setTitle("\u5173\u4e8e...");
      this.mainPanel.setLayout(this.mainLayout);
      this.headerPanel.setLayout(this.headerLayout);
      this.buttonPanel.setLayout(this.flowLayout);
      // FlowLayout holds only its alignment and gap settings, so one instance can lay out both the
      // button panel and the image panel.
      this.imagePanel.setLayout(this.flowLayout);
      this.imagePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      this.gridLayout.setRows(6);
      this.gridLayout.setColumns(1);
      this.productLabel.setText("Acme FileEncryptor");
      this.versionLabel.setText("\u7248\u672c\uff1a 1.5");
      this.copyrightLabel.setText("\u7248\u6743\u6240\u6709\uff1a Copyright (c) 2005  Acme Works");
      this.ownershipLabel.setText("\u672c\u4ea7\u54c1\u4f7f\u7528\u6743\u5c5e\u4e8e\uff1a");
      this.infoPanel.setLayout(this.gridLayout);
      this.infoPanel.setBorder(BorderFactory.createEmptyBorder(10, 60, 10, 10));
      this.confirmButton.setText("\u786e \u5b9a");
      this.confirmButton.addActionListener(this);
      // When unlicensed, usernameLabel keeps empty text but still fills its grid row, so the
      // dialog has the same height either way.
      if (LicenseUtil.isLicensed()) {
         this.usernameLabel.setText(LicenseUtil.getUsername());
      }

      this.imagePanel.add(this.iconLabel, null);
      this.headerPanel.add(this.imagePanel, "West");
      this.getContentPane().add(this.mainPanel, null);
      this.infoPanel.add(this.productLabel, null);
      this.infoPanel.add(this.versionLabel, null);
      this.infoPanel.add(this.copyrightLabel, null);
      this.infoPanel.add(this.spacerLabel, null);
      this.infoPanel.add(this.ownershipLabel, null);
      this.infoPanel.add(this.usernameLabel, null);
      this.headerPanel.add(this.infoPanel, "Center");
      this.buttonPanel.add(this.confirmButton, null);
      this.mainPanel.add(this.buttonPanel, "South");
      this.mainPanel.add(this.headerPanel, "North");
      this.setResizable(false);
   }

   /**
    * The dialog is disposed before the event is passed on to JDialog's own handling.
    */
   protected final void processWindowEvent(WindowEvent param) {
      if (param.getID() == WindowEvent.WINDOW_CLOSING) {
         this.close();
      }

      super.processWindowEvent(param);
   }
}
