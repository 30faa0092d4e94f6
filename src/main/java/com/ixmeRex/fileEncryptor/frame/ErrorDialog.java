/*
 * Shows a message in a read-only scrolling text area, with an error-count label above it and a
 * single close button below. The full constructor stores the message and count, builds the layout
 * in initComponents and then packs. The no-argument form passes no parent, an empty message, a
 * count of zero and non-modal. The close button's DialogCloseListener calls closeDialog, which
 * disposes the window.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ErrorDialog extends JDialog {
   JPanel mainPanel = new JPanel();
   BorderLayout borderLayout;
   FlowLayout flowLayout;
   JPanel buttonPanel;
   JButton closeButton;
   GridBagLayout gridBagLayout;
   String message;
   int errorCount;
   JLabel countLabel;
   JPanel centerPanel;
   JScrollPane scrollPane;
   JTextArea messageArea;

   public ErrorDialog() {
      this(null, "", 0, false);
   }

   public ErrorDialog(Frame parent, String message, int errorCount, boolean modal) {
      super(parent, "", modal);
      buttonPanel = new JPanel();
      closeButton = new JButton();
      this.message = new String();
      countLabel = new JLabel();
      this.errorCount = 0;
      borderLayout = new BorderLayout();
      centerPanel = new JPanel();
      scrollPane = new JScrollPane();
      gridBagLayout = new GridBagLayout();
      flowLayout = new FlowLayout();
      messageArea = new JTextArea();
      // These assignments must come before initComponents, which copies message into the text area
      // and errorCount into the label.
      this.message = message;
      this.errorCount = errorCount;

      // An exception during layout is only printed; the dialog is still constructed, and pack is
      // skipped if initComponents threw.
      try {
         initComponents();
         this.pack();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   final void closeDialog(ActionEvent param) {
      dispose();
   }

   private void initComponents() {
      mainPanel.setLayout(this.borderLayout);
      this.closeButton.setText("\u5173 \u95ed");
      this.closeButton.addActionListener(new DialogCloseListener(this));
      this.setTitle("\u9519\u8bef\u4fe1\u606f");
      this.buttonPanel.setLayout(this.flowLayout);
      this.centerPanel.setLayout(this.gridBagLayout);
      this.borderLayout.setHgap(0);
      this.messageArea.setEditable(false);
      this.getContentPane().add(mainPanel);
      mainPanel.add(this.buttonPanel, "South");
      this.buttonPanel.add(this.closeButton, null);
      mainPanel.add(this.countLabel, "North");
      mainPanel.add(this.centerPanel, "Center");
      // Cell 0,0 with both weights 1.0, so the scroll pane takes all spare space; anchor 10 is
      // CENTER, fill 1 is BOTH, with 5px vertical and 10px horizontal insets.
      this.centerPanel.add(this.scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(5, 10, 5, 10), 0, 0));
      this.messageArea.setText(this.message);
      // The text area goes into the scroll pane's viewport, so a long message scrolls instead of
      // enlarging the dialog.
      this.scrollPane.getViewport().add(this.messageArea, null);
      // The count is concatenated between a fixed prefix and suffix; for example, errorCount 3
      // puts the digit 3 between them.
      this.countLabel.setText("    \u5171 " + this.errorCount + " \u6761\u9519\u8bef\u4fe1\u606f\uff1a");
   }
}
