/*
 * Builds a fixed-size modal dialog for three preferences: a multi-encrypt flag, a priority from 1
 * to 6 and a color choice. initComponents lays out the widgets and seeds each one from
 * LicenseUtil. While the dialog is open, the radio listeners change only the colorChoice field,
 * and the checkbox and slider hold their own state. The OK listener calls onConfirm, which passes
 * all three values to LicenseUtil.saveSettings in one call and disposes the dialog. Cancel only
 * disposes, so any edits are dropped.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

import errordialog.ErrorDialogException;
import license.LicenseUtil;

public class SettingsDialog extends JDialog {
    BorderLayout borderLayout;
    ButtonGroup buttonGroup;
    FlowLayout flowLayout;
    GridBagLayout sliderLayout;
    GridBagLayout optionsLayout;
    GridBagLayout colorLayout;
    GridBagLayout panelLayout;
    JButton okButton;
    JButton cancelButton;
    JCheckBox multiEncryptCheckBox;
    JLabel priorityLabel;
    JLabel lowLabel;
    JLabel highLabel;
    JLabel colorLabel;
    JLabel systemSettingsLabel;
    JLabel interfaceSettingsLabel;
    JPanel optionsPanel;
    JPanel southPanel;
    JPanel sliderPanel;
    JPanel colorPanel;
    JPanel contentPanel = new JPanel();
    JRadioButton blueRadio;
    JRadioButton defaultRadio;
    JSlider prioritySlider;
    /**
     * Pending color code: 0 for the system default radio and 1 for blue. It is seeded from
     * LicenseUtil.getColor and written back only by onConfirm.
     */
    private int colorChoice;
    TitledBorder titledBorder;

    /**
     * Creates a dialog with no owner and an empty title. The false modal flag has no lasting
     * effect because initComponents calls setModal(true).
     */
    public SettingsDialog() {
        this(null, "", false);
    }

    /**
     * Every component is created before initComponents runs, because that method configures and
     * lays out these fields. colorChoice starts at 1 and keeps that value only if initComponents
     * fails before it reads the stored color.
     */
    public SettingsDialog(Frame parentFrame, String title,
            boolean modalFlag) {
        super(parentFrame, title, modalFlag);
        this.borderLayout = new BorderLayout();
        this.optionsPanel = new JPanel();
        this.southPanel = new JPanel();
        this.cancelButton = new JButton();
        this.okButton = new JButton();
        this.sliderPanel = new JPanel();
        this.lowLabel = new JLabel();
        this.sliderLayout = new GridBagLayout();
        this.highLabel = new JLabel();
        this.multiEncryptCheckBox = new JCheckBox();
        this.prioritySlider = new JSlider();
        this.colorPanel = new JPanel();
        this.blueRadio = new JRadioButton();
        this.defaultRadio = new JRadioButton();
        this.colorLabel = new JLabel();
        this.systemSettingsLabel = new JLabel();
        this.interfaceSettingsLabel = new JLabel();
        this.priorityLabel = new JLabel();
        this.flowLayout = new FlowLayout();
        this.optionsLayout = new GridBagLayout();
        this.colorLayout = new GridBagLayout();
        this.panelLayout = new GridBagLayout();
        this.buttonGroup = new ButtonGroup();
        this.colorChoice = 1;

        try {
            initComponents();
        } catch (Exception e) {
            e.printStackTrace(System.out);
            new ErrorDialogException(e);
        }
    }

    final void onConfirm(ActionEvent e) {
        // Saves the checkbox state, the slider value (an int from 1 to 6) and colorChoice
        // together, then disposes the dialog.
        LicenseUtil.saveSettings(multiEncryptCheckBox.isSelected(), prioritySlider.getValue(), colorChoice);
        dispose();
    }

    final void onCancel(ActionEvent e) {
        // Saves nothing. Radio clicks changed only this instance's colorChoice, so those changes
        // are lost when the dialog is disposed.
        dispose();
    }

    final void onBlueSelected(ActionEvent e) {
        // Blue maps to 1 and the system default to 0. The switch at the end of initComponents maps
        // these same codes back to the radio buttons.
        colorChoice = 1;
    }

    final void onDefaultSelected(ActionEvent e) {
        colorChoice = 0;
    }

    /**
     * Configures each widget, nests the panels and finally selects a color radio. The checkbox,
     * slider and radios take their starting state from the LicenseUtil getters.
     */
    private void initComponents() {

        this.titledBorder = new TitledBorder("");

        // pack is never called, so the window stays 275x250. The 424-wide preferred sizes below
        // affect only how the layouts inside divide the space.
        super.setSize(275, 250);
        super.setModal(true);
        super.setResizable(false);
        contentPanel.setLayout(borderLayout);
        borderLayout.setVgap(0);
        optionsPanel.setLayout(optionsLayout);
        // Font style 0 is Font.PLAIN. Every label, button and radio here uses plain 12-point
        // Dialog.
        cancelButton.setFont(new Font("Dialog", 0, 12));
        cancelButton.setText("撤 销");
        cancelButton.addActionListener(new com.ixmeRex.fileEncryptor.frame.
                SettingsCancelListener(this));
        okButton.setFont(new Font("Dialog", 0, 12));
        okButton.setToolTipText("");
        okButton.setText("确 定");
        okButton.addActionListener(new SettingsOkListener(this));
        southPanel.setLayout(flowLayout);
        this.sliderPanel.setBorder(titledBorder);
        this.sliderPanel.setPreferredSize(new Dimension(396, 80));
        sliderPanel.setLayout(panelLayout);
        lowLabel.setFont(new Font("Dialog", 0, 12));
        lowLabel.setText("低");
        highLabel.setFont(new Font("Dialog", 0, 12));
        highLabel.setText("高");
        multiEncryptCheckBox.setFont(new Font("Dialog", 0, 12));
        multiEncryptCheckBox.setText(" 允许多次加密文件");
        multiEncryptCheckBox.setSelected(LicenseUtil.isMultiEncrypt());
        // With extent 0 and a range of 1 to 6, the slider can only hold the six int values 1
        // through 6. No ticks are painted.
        prioritySlider.setExtent(0);
        prioritySlider.setMaximum(6);
        prioritySlider.setMinimum(1);
        prioritySlider.setMinorTickSpacing(1);
        prioritySlider.setPaintTicks(false);
        prioritySlider.setPaintTrack(true);
        prioritySlider.setPreferredSize(new Dimension(200, 24));
        prioritySlider.setSnapToTicks(true);
        prioritySlider.setLayout(sliderLayout);
        // setValue runs after the range is set, so a stored priority outside 1..6 is clamped by
        // the slider model. For example, 9 becomes 6 and 0 becomes 1.
        prioritySlider.setValue(LicenseUtil.getPriority());

        colorPanel.setBorder(BorderFactory.createEtchedBorder());
        colorPanel.setLayout(colorLayout);
        blueRadio.setFont(new Font("Dialog", 0, 12));
        blueRadio.setText("蓝色");
        blueRadio.addActionListener(new SettingsBlueListener(this));
        defaultRadio.setFont(new Font("Dialog", 0, 12));
        defaultRadio.setText("系统默认");
        defaultRadio.addActionListener(new SettingsDefaultListener(this));
        colorLabel.setFont(new Font("Dialog", 0, 12));
        colorLabel.setText("界面颜色：");
        systemSettingsLabel.setFont(new Font("Dialog", 0, 12));
        systemSettingsLabel.setOpaque(true);
        systemSettingsLabel.setText(" 系统设置 ");
        this.interfaceSettingsLabel.setText(" 界面设置 ");
        this.interfaceSettingsLabel.setOpaque(true);
        this.interfaceSettingsLabel.setPreferredSize(new Dimension(54, 18));
        interfaceSettingsLabel.setFont(new Font("Dialog", 0, 12));
        this.priorityLabel.setFont(new Font("Dialog", 0, 12));
        priorityLabel.setText("优先等级：");
        this.flowLayout.setHgap(20);
        optionsPanel.setPreferredSize(new Dimension(424, 210));
        contentPanel.setPreferredSize(new Dimension(424, 250));
        this.getContentPane().add(contentPanel);

        // layout
        contentPanel.add(optionsPanel, java.awt.BorderLayout.CENTER);
        // Anchor 17 is GridBagConstraints.WEST, anchor 10 is CENTER, and fill 0 is NONE. Row 0
        // holds the checkbox spanning three columns. Row 1 holds the priority label, the low
        // label, the slider and the high label.
        sliderPanel.add(priorityLabel,
                new GridBagConstraints(0, 1, 1, 1, 0, 0, 17, 0, new Insets(5,
                        15, 8, 0), 0, 0));
        sliderPanel.add(lowLabel,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 17, 0,
                        new Insets(0, 6, 2, 0), 4, 11));
        // Fill 2 is HORIZONTAL, and the internal x padding of 60 widens the slider beyond its
        // 200-pixel preferred width.
        sliderPanel.add(prioritySlider,
                new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, 10, 2,
                        new Insets(0, 0, 4, 7), 60, 0));
        sliderPanel.add(highLabel,
                new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, 17, 0,
                        new Insets(0, 0, 4, 0), 8, 0));
        sliderPanel.add(multiEncryptCheckBox,
                new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, 10, 0,
                        new Insets(14, 15, 0, 80), 0, 0));
        // Each heading label shares a grid cell with the panel added later. Swing paints earlier
        // children on top, so the opaque headings cover the panel borders. The large right and
        // bottom insets pin each heading to the top-left of its cell.
        optionsPanel.add(interfaceSettingsLabel,
                new GridBagConstraints(0, 1, 1, 1, 0, 0, 17, 0, new Insets(7,
                        20, 65, 190), 12, 1));
        optionsPanel.add(systemSettingsLabel,
                new GridBagConstraints(0, 0, 1, 1, 0, 0, 17, 0, new Insets(7,
                        20, 68, 195), 14, 0));
        // Grid positions, not the order of adding, set the color row: label in column 0, blue in
        // column 1, default in column 2.
        colorPanel.add(defaultRadio,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 10, 0,
                        new Insets(11, 9, 8, 44), 0, 0));
        colorPanel.add(blueRadio,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 10, 0,
                        new Insets(11, 0, 8, 0), 0, 0));
        colorPanel.add(colorLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 0,
                        new Insets(11, 17, 8, 0), 0, 0));
        // Fill 1 is BOTH and both weights are 1.0, so the color panel and the slider panel stretch
        // to fill their rows.
        optionsPanel.add(colorPanel,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 10, 1,
                        new Insets(12, 10, 10, 10), 44, 8));
        optionsPanel.add(sliderPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 10, 1,
                        new Insets(12, 10, 1, 10), 8, 6));
        // The OK and cancel buttons sit centered in the south panel, 20 pixels apart through the
        // flow layout's horizontal gap.
        contentPanel.add(southPanel, java.awt.BorderLayout.SOUTH);
        southPanel.add(okButton, null);
        southPanel.add(cancelButton, null);

        // The ButtonGroup makes the two radios mutually exclusive. Without it, both could be shown
        // selected while colorChoice holds only the last click.
        this.buttonGroup.add(defaultRadio);
        this.buttonGroup.add(blueRadio);
        colorChoice = license.LicenseUtil.getColor();
        // Code 0 selects the default radio, and any other code selects blue. For example, a stored
        // 5 shows blue but leaves colorChoice at 5, so confirming without clicking a radio saves 5
        // again.
        switch (colorChoice) {
            case 0:
                defaultRadio.setSelected(true);
                break; // default
            case 1:
                blueRadio.setSelected(true);
                break; // blue
            default:
                blueRadio.setSelected(true);
                break; // blue
        }
        this.sliderPanel.setName("测试一下");
    }
}
