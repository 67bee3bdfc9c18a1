/*
 * Builds the Swing screen for an installer wizard step that collects security settings: a FIPS
 * checkbox, a runtime-to-admin checkbox with password, confirmation and SSL port fields, three
 * agent-to-runtime level radio buttons with a second SSL port field, and a help area at the
 * bottom. initialize lays the screen out once, seeds the controls from the SecurityConfig bean and
 * attaches listeners. Each later entering call then decides which sub-panels are visible from the
 * bean's runtime and admin choices and the current control state. Fields that get hidden are
 * cleared and their text is kept in backup strings, so it can come back when they are shown again.
 * Help listeners write through initHelpArea only while enableListeners is true, which entered sets
 * and a Back press clears.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Implements ActionListener so that registerWizardButtonsListener can add this instance to the
 * wizard's navigation controller and actionPerformed can see navigation button presses.
 */
public class SecurityConfigSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, ActionListener {

    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Used by initHelpArea to put the quoted field label on its own line above the description.
     */
    private static final String lineSeparator = System.getProperty("line.separator");

    // labels/other objects
    private String titleText = LocalizedStringResolver.resolve(
            "com.ibm.it.rome.slm.install.resources.InstallMessage", "security.title");

    private String helpTitleText = LocalizedStringResolver.resolve(
            "com.ibm.it.rome.slm.install.resources.InstallMessage", "base.helpTitle");

    private String helpDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage",
            "help.desc");

    private String confirmItlmPwdText = LocalizedStringResolver.resolve(
            "com.ibm.it.rome.slm.install.resources.InstallMessage", "password.confirm");

    private String sslPortText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage",
            "r2aComm.sslPort");

    private String enableFipsText = LocalizedStringResolver.resolve(
            "com.ibm.it.rome.slm.install.resources.InstallMessage", "security.text.fips");

    private String enableR2adText = LocalizedStringResolver.resolve(
            "com.ibm.it.rome.slm.install.resources.InstallMessage", "security.text.rtoa");

    private String enableA2rtText = LocalizedStringResolver.resolve(
            "com.ibm.it.rome.slm.install.resources.InstallMessage", "security.text.ator");

    private String itlmPwdText = LocalizedStringResolver.resolve(
            "com.ibm.it.rome.slm.install.resources.InstallMessage", "security.text.commpsw");

    /**
     * These three strings label the radio buttons declared below, so they must stay above them:
     * Java runs field initializers in declaration order, and moving them down would build the
     * buttons with null labels.
     */
    String a2rMinText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage",
            "security.text.atormin");

    String a2rMedText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage",
            "security.text.atormed");

    String a2rMaxText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage",
            "security.text.atormax");

    private String sslPortRTText = LocalizedStringResolver.resolve(
            "com.ibm.it.rome.slm.install.resources.InstallMessage", "security.text.a2rsslPort");

    private String itlmPwdDesc = LocalizedStringResolver.resolve(
            "com.ibm.it.rome.slm.install.resources.InstallMessage", "security.desc.psw1");

    private String confirmItlmPwdDesc = LocalizedStringResolver.resolve(
            "com.ibm.it.rome.slm.install.resources.InstallMessage", "security.desc.psw2");

    private String sslPortDesc = LocalizedStringResolver.resolve(
            "com.ibm.it.rome.slm.install.resources.InstallMessage", "security.desc.sslport");

    private String enableR2adDesc = LocalizedStringResolver.resolve(
            "com.ibm.it.rome.slm.install.resources.InstallMessage", "security.desc.rtoa");

    private String enableA2rtDesc = LocalizedStringResolver.resolve(
            "com.ibm.it.rome.slm.install.resources.InstallMessage", "security.desc.ator");

    private String enableFipsDesc = LocalizedStringResolver.resolve(
            "com.ibm.it.rome.slm.install.resources.InstallMessage", "security.desc.fips");

    String a2rMinDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage",
            "security.desc.atormin");

    String a2rMedDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage",
            "security.desc.atormed");

    String a2rMaxDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage",
            "security.desc.atormax");

    private String sslPortRTDesc = LocalizedStringResolver.resolve(
            "com.ibm.it.rome.slm.install.resources.InstallMessage", "security.desc.a2rsslPort");

    /**
     * Both password fields are read back through getPassword and turned into Strings by the
     * getters and by the backup logic in the checkbox listener.
     */
    private JPasswordField itlmPwdField = new JPasswordField(20);

    private JPasswordField itlmConfirmPwdField = new JPasswordField(20);

    private JTextField sslPortField = new JTextField(5);

    private JTextField a2rSslPortField = new JTextField(5);

    /**
     * The checkbox labels come from the strings resolved above, and initCheckBoxPanel reuses this
     * same text as the help headline.
     */
    private JCheckBox fipsEnabledCheckbox = new JCheckBox(enableFipsText);

    private JCheckBox r2adEnabledCheckbox = new JCheckBox(enableR2adText);

    /**
     * Starts selected, so getAgentToRuntimeSecurityLevel returns "0" until the bean value or the
     * user picks another level.
     */
    private JRadioButton minimalButton = new JRadioButton(a2rMinText, true);

    private JRadioButton mediumButton = new JRadioButton(a2rMedText);

    private JRadioButton largeButton = new JRadioButton(a2rMaxText);

    private JLabel titleLabel = new JLabel(titleText);
    // backups of field values while their panels are hidden
    private String psw1bk = "";
    private String psw2bk = "";
    /**
     * portbk is written back into the port field when the runtime-to-admin box is checked while
     * runtime is selected. Starting from an unchecked box, a first check therefore fills the field
     * with "443".
     */
    private String portbk = "443";
    /**
     * Restored into a2rSslPortField by the medium and large buttons when that field is empty, and
     * overwritten by the minimal button with the text it clears.
     */
    private String asslbk = "443";
    // all panels used for this container
    JPanel checkPanel11 = new JPanel();

    /**
     * Each of these panels wraps one control group: 11 FIPS, 21 runtime-to-admin, 31 and 32
     * password and confirmation, 41 SSL port, 51 radio group, 61 agent-to-runtime port. They are
     * the units whose visibility entering and the listeners switch.
     */
    JPanel checkPanel21 = new JPanel();

    JPanel fieldPanel31 = new JPanel();

    JPanel fieldPanel32 = new JPanel();

    JPanel fieldPanel41 = new JPanel();

    JPanel checkPanel51 = new JPanel();

    JPanel fieldPanel61 = new JPanel();

    private JLabel helpTitleLabel = new JLabel(helpTitleText);

    // help components
    JTextArea helpArea = new JTextArea("", 5, 1);

    /**
     * helpArea sits at NORTH, so it keeps its preferred height at the top of the scrolled help
     * region.
     */
    JPanel helpPanel = new JPanel(new BorderLayout());

    /**
     * This scroll pane becomes the SOUTH part of customPanelDown in createHelpPanel.
     */
    JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);

    /**
     * The bean bound to this impl must be a SecurityConfig, otherwise this cast throws
     * ClassCastException. Every read of bean state in this class goes through here.
     */
    private SecurityConfig getSecurityConfig() {
        return (SecurityConfig) getPanel();
    }

    /**
     * Init the panel impl.
     */

    public void initialize(WizardBeanEvent event) {
        logEvent(this, "dbg", "SecurityConfigSwing initialize()");
        super.initialize(event);

        Container contentPane = getContentPane();
        // ColumnLayout together with createBothFill at the end lets outerPanel fill the whole
        // content pane.
        contentPane.setLayout(new ColumnLayout());

        // up and down panels layer 1
        JPanel outerPanel = new JPanel(new BorderLayout());
        JPanel customPanel = new JPanel();
        // One GridBagLayout instance serves customPanel, helpTitlePanel, linePanel1 and every
        // sub-panel. This works because setConstraints stores a copy of ctrs for each component,
        // so changing ctrs later does not move components already placed.
        GridBagLayout gbl = new GridBagLayout();
        customPanel.setLayout(gbl);
        JPanel helpTitlePanel = new JPanel();
        helpTitlePanel.setLayout(gbl);
        helpPanel.add(helpArea, BorderLayout.NORTH);

        // container for the down panel
        JPanel customPanelDown = new JPanel(new BorderLayout());

        // common settings for frames
        GridBagConstraints ctrs = new GridBagConstraints();
        // Full weights, REMAINDER width and the NORTHWEST anchor put each component on its own
        // row, pinned to the top-left, with extra space shared out.
        ctrs.weightx = 1.0;
        ctrs.weighty = 1.0;
        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        ctrs.anchor = GridBagConstraints.NORTHWEST;

        // common settings for the helpArea
        helpArea.setEditable(false);
        // make them look alike
        Color panelColor = outerPanel.getBackground();
        // The read-only help text takes the panel's background so it looks like plain text and not
        // like an input box.
        helpArea.setBackground(panelColor);
        helpArea.setLineWrap(true);
        helpArea.setWrapStyleWord(true);

        // components up panel initiation
        JPanel linePanel1 = new JPanel();
        linePanel1.setLayout(gbl);

        // init checkboxes
        // enable fips
        initCheckBoxPanel(checkPanel11, gbl, ctrs, fipsEnabledCheckbox, enableFipsDesc, false);

        // enable r2a
        initCheckBoxPanel(checkPanel21, gbl, ctrs, r2adEnabledCheckbox, enableR2adDesc, false);

        // init text fields
        // itlam pwd
        createFieldPanel(fieldPanel31, gbl, ctrs, itlmPwdText, itlmPwdField, itlmPwdDesc, false);

        // confirm itlam pwd
        createFieldPanel(fieldPanel32, gbl, ctrs, confirmItlmPwdText, itlmConfirmPwdField, confirmItlmPwdDesc, false);

        // init ssl port
        createFieldPanel(fieldPanel41, gbl, ctrs, sslPortText, sslPortField, sslPortDesc, false);

        // init radiobutton panel
        initRadioButtonPanel(checkPanel51, gbl, ctrs, enableA2rtText, enableA2rtDesc);

        // init ssl port
        createFieldPanel(fieldPanel61, gbl, ctrs, sslPortRTText, a2rSslPortField, sslPortRTDesc, false);

        // help text components
        // help title
        createHelpTitlePanel(helpTitlePanel, gbl, ctrs, helpTitleLabel);
        // help area
        createHelpPanel(customPanelDown, helpTitlePanel, scrollHelpPanel);

        // customPanelUp component
        // first checkbox fips
        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        // The helper calls above left ctrs with changed insets, and createHelpTitlePanel set
        // gridwidth to RELATIVE, so both are reset before each component is placed.
        ctrs.insets = new java.awt.Insets(3, 6, 0, 0);
        gbl.setConstraints(checkPanel11, ctrs);
        customPanel.add(checkPanel11);
        // second checkbox r2t
        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        ctrs.insets = new java.awt.Insets(6, 6, 0, 0);
        gbl.setConstraints(checkPanel21, ctrs);
        customPanel.add(checkPanel21);
        // italm pwd
        ctrs.insets = new java.awt.Insets(0, 0, 0, 0);
        // RELATIVE makes the password panel next-to-last in its row, so the confirmation panel
        // placed with REMAINDER sits beside it inside linePanel1.
        ctrs.gridwidth = GridBagConstraints.RELATIVE;
        gbl.setConstraints(fieldPanel31, ctrs);
        linePanel1.add(fieldPanel31);
        // confirm itlam pwd
        ctrs.insets = new java.awt.Insets(0, 0, 0, 0);
        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(fieldPanel32, ctrs);
        linePanel1.add(fieldPanel32);
        // linePanel1 is indented 18 pixels as a whole, lining the password pair up with the SSL
        // port panel below it.
        ctrs.insets = new java.awt.Insets(3, 18, 0, 0);
        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(linePanel1, ctrs);
        customPanel.add(linePanel1);
        // ssl port
        ctrs.insets = new java.awt.Insets(3, 18, 0, 0);
        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(fieldPanel41, ctrs);
        customPanel.add(fieldPanel41);
        // agent to runtime security level
        ctrs.insets = new java.awt.Insets(12, 6, 0, 0);
        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(checkPanel51, ctrs);
        customPanel.add(checkPanel51);
        // ssl port
        ctrs.insets = new java.awt.Insets(3, 18, 0, 0);
        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(fieldPanel61, ctrs);
        customPanel.add(fieldPanel61);

        // add all the components to the upper panel
        JPanel customPanelUp = new JPanel(new BorderLayout());
        customPanelUp.add(customPanel, BorderLayout.NORTH);
        // The upper form is scrollable, so the controls stay reachable when the window is too
        // short.
        JScrollPane customScrollPaneUp = new JScrollPane(customPanelUp);
        // set default values
        fipsEnabledCheckbox.setSelected(getSecurityConfig().isEnableFips());
        r2adEnabledCheckbox.setSelected(getSecurityConfig().isEnableRuntimeToAdminSecurity());
        // The password and port fields are filled from the bean only when runtime-to-admin
        // security is already enabled. Otherwise they stay empty until the checkbox listener
        // restores the backups.
        if (r2adEnabledCheckbox.isSelected()) {
            itlmPwdField.setText(getSecurityConfig().getRuntimeToAdminPassword());
            itlmConfirmPwdField.setText(getSecurityConfig().getRuntimeToAdminPassword());
            sslPortField.setText(getSecurityConfig().getSslPort());
        }
        // "0", "1" and "2" select minimal, medium and large. Any other value, null included,
        // leaves the minimal button that was selected at construction.
        String ag2rt = getSecurityConfig().getAgentToRuntimeSecurityLevel();
        if ("0".equals(ag2rt)) {
            minimalButton.setSelected(true);
        }
        if ("1".equals(ag2rt)) {
            mediumButton.setSelected(true);
        }
        if ("2".equals(ag2rt)) {
            largeButton.setSelected(true);
        }
        // The agent-to-runtime port always starts as "443", the same value asslbk holds, whatever
        // the bean contains.
        a2rSslPortField.setText("443");

        // final assembling of the panel
        outerPanel.add(titleLabel, BorderLayout.NORTH);
        outerPanel.add(customScrollPaneUp, BorderLayout.CENTER);
        outerPanel.add(customPanelDown, BorderLayout.SOUTH);
        contentPane.add(outerPanel, ColumnConstraints.createBothFill());

        // register class to wait for Back and disable all listeners if true
        registerWizardButtonsListener();

        logEvent(this, "msg2", "Stop initialize()");

        // show or hide the runtime to admin fields, keeping their values
        r2adEnabledCheckbox.addActionListener(new ActionListener() {

            // The event arrives after the toggle, so isSelected is the new state. Checking the box
            // while runtime is selected shows the three panels and restores the backups. Checking
            // it without runtime, or unchecking it, hides the panels, backs up their text and
            // clears it. Example: with "8443" typed in, unchecking sets portbk to "8443" and
            // empties the field, and checking again puts "8443" back.
            public void actionPerformed(ActionEvent ae) {
                JCheckBox checkbox = (JCheckBox) ae.getSource();
                if (checkbox.isSelected()) {
                    if (getSecurityConfig().isRuntimeSelected()) {
                        fieldPanel31.setVisible(true);
                        fieldPanel32.setVisible(true);
                        fieldPanel41.setVisible(true);
                        sslPortField.setText(portbk);
                        itlmPwdField.setText(psw1bk);
                        itlmConfirmPwdField.setText(psw2bk);
                    } else {
                        fieldPanel31.setVisible(false);
                        fieldPanel32.setVisible(false);
                        fieldPanel41.setVisible(false);
                        // backup data
                        portbk = sslPortField.getText();
                        psw1bk = new String(itlmPwdField.getPassword());
                        psw2bk = new String(itlmConfirmPwdField.getPassword());
                        // clear data
                        sslPortField.setText("");
                        itlmPwdField.setText("");
                        itlmConfirmPwdField.setText("");
                    }
                } else {
                    fieldPanel31.setVisible(false);
                    fieldPanel32.setVisible(false);
                    fieldPanel41.setVisible(false);
                    // backup data
                    portbk = sslPortField.getText();
                    psw1bk = new String(itlmPwdField.getPassword());
                    psw2bk = new String(itlmConfirmPwdField.getPassword());
                    // clear data
                    sslPortField.setText("");
                    itlmPwdField.setText("");
                    itlmConfirmPwdField.setText("");
                }
            }
        });
    }

    /**
     * Runs each time the step is shown and only switches visibility. It neither clears nor
     * restores field text, unlike the listeners.
     */
    public void entering(WizardBeanEvent e) {
        logEvent(this, "msg2", "SecurityConfigSwing entering()");
        super.entering(e);

        // The password and port panels show only when runtime is selected in the bean and the
        // runtime-to-admin box is checked.
        if (getSecurityConfig().isRuntimeSelected() && isEnableRuntimeToAdminSecurity()) {
            fieldPanel31.setVisible(true);
            fieldPanel32.setVisible(true);
            fieldPanel41.setVisible(true);
        } else {
            fieldPanel31.setVisible(false);
            fieldPanel32.setVisible(false);
            fieldPanel41.setVisible(false);
        }

        // The level radio group needs runtime selected. Its port field also needs admin selected
        // and a level other than minimal.
        if (getSecurityConfig().isRuntimeSelected()) {
            checkPanel51.setVisible(true);
            if (getSecurityConfig().isAdminSelected() && isAgentToRuntimeSecure()) {
                fieldPanel61.setVisible(true);
            } else {
                fieldPanel61.setVisible(false);
            }
        } else {
            checkPanel51.setVisible(false);
            fieldPanel61.setVisible(false);
        }
        // set def help
        helpArea.setText(helpDesc);
    }

    // listeners control
    boolean enableListeners = false;

    /**
     * Stays null unless the wizard UI is an AWTWizardUI. In that case actionPerformed never
     * matches a source.
     */
    private JButton backWizardButton = null;

    public void entered(WizardBeanEvent e) {
        super.entered(e);
        // Help listeners start reacting only once the step is fully displayed. Until then, events
        // fired during initialize and entering leave helpArea alone.
        enableListeners = true;
        logEvent(this, "dbg", "Listeners enabled");
    }

    /**
     * Disable listeners
     */
    public void disableListeners() {
        enableListeners = false;
        logEvent(this, "dbg", "Listeners disabled");
    }

    /**
     * Disable listeners when Back button is pressed
     */
    public void registerWizardButtonsListener() {

        // Only an AWTWizardUI exposes the navigation controller. With any other UI no Back
        // handling is registered.
        WizardUI ui = getWizard().getUI();
        if (ui instanceof AWTWizardUI) {
            // The Back button reference is kept so actionPerformed can compare event sources by
            // identity.
            backWizardButton = (JButton) ((AWTWizardUI) ui).getNavigationController().back();
            ((AWTWizardUI) ui).getNavigationController().addActionListener(this);
        }

    }

    /**
     * ActionListener method to handle disable listeners when Back button is
     * pressed
     */
    public void actionPerformed(ActionEvent aEvent) {

        // Only the Back button turns help listeners off. Other navigation buttons leave the flag
        // unchanged, and the next entered call turns it on again.
        if (aEvent.getSource() == backWizardButton) {
            enableListeners = false;
            logEvent(this, "dbg", "Listeners disabled!");
        }

    }

    // panel with the agent to runtime security level radio buttons
    private void initRadioButtonPanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs,
            String labelValue, String descText) {
        // classical labels set
        String helpText = descText;
        String fieldLabel = labelValue;
        // fill in the panel (label and fields)
        fieldPanel.setLayout(layout);
        JLabel label = new JLabel(labelValue);
        // These insets change the shared ctrs, and the caller resets them before placing the next
        // panel.
        ctrs.insets = new java.awt.Insets(12, 6, 0, 0);
        layout.setConstraints(label, ctrs);
        fieldPanel.add(label);
        // target buttons
        ctrs.insets = new java.awt.Insets(6, 18, 0, 0);
        layout.setConstraints(minimalButton, ctrs);
        fieldPanel.add(minimalButton);
        ctrs.insets = new java.awt.Insets(3, 18, 0, 0);
        layout.setConstraints(mediumButton, ctrs);
        fieldPanel.add(mediumButton);
        ctrs.insets = new java.awt.Insets(3, 18, 0, 0);
        layout.setConstraints(largeButton, ctrs);
        fieldPanel.add(largeButton);
        // The group makes the three levels mutually exclusive. Since minimal starts selected,
        // exactly one level is selected at any time.
        ButtonGroup group = new ButtonGroup();
        group.add(minimalButton);
        group.add(mediumButton);
        group.add(largeButton);
        // listeners
        label.addMouseListener(new SecurityConfigSwingImplClosure2(this, fieldLabel, helpText));
        minimalButton.addMouseListener(new SecurityConfigSwingImplClosure3(this));
        mediumButton.addMouseListener(new SecurityConfigSwingImplClosure4(this));
        largeButton.addMouseListener(new SecurityConfigSwingImplClosure5(this));
        // minimal level hides the ssl port field, keeping its value
        minimalButton.addActionListener(new ActionListener() {

            // Choosing minimal always hides the agent-to-runtime port, whatever runtime and admin
            // state the bean holds, and moves the field text into asslbk before clearing it.
            public void actionPerformed(ActionEvent ae) {
                JRadioButton checkbox = (JRadioButton) ae.getSource();
                if (checkbox.isSelected()) {

                    fieldPanel61.setVisible(false);
                    asslbk = a2rSslPortField.getText();
                    a2rSslPortField.setText("");
                }
            }
        });
        mediumButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                JRadioButton checkbox = (JRadioButton) ae.getSource();
                // Nothing happens unless both runtime and admin are selected, so the port panel
                // keeps its current visibility. Example: after minimal saved "9443" and cleared
                // the field, choosing medium puts "9443" back. Text the user typed in the meantime
                // is kept.
                if (checkbox.isSelected() && isAdminAndRuntimeSelected()) {
                    // do not override user value
                    if ("".equals(a2rSslPortField.getText())) {
                        a2rSslPortField.setText(asslbk);
                    }
                    fieldPanel61.setVisible(true);

                }
            }
        });
        // Behaves exactly like the medium button, because both non-minimal levels use the same
        // port field.
        largeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                JRadioButton checkbox = (JRadioButton) ae.getSource();
                if (checkbox.isSelected() && isAdminAndRuntimeSelected()) {
                    // do not override user value
                    if ("".equals(a2rSslPortField.getText())) {
                        a2rSslPortField.setText(asslbk);
                    }
                    fieldPanel61.setVisible(true);
                }
            }
        });
    }

    // panel to handle two control sets: label and filed with additional data
    private void createFieldPanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, String labelValue,
            JTextField txtField, String descText, boolean isFirstLine) {
        // classical labels set
        String helpText = descText;
        String fieldLabel = labelValue;

        // fill in the panel (label and field)
        fieldPanel.setLayout(layout);
        // At every call site ctrs.gridwidth is still REMAINDER, so the label and the field each
        // take a full row, with the label above the field.
        JLabel label = new JLabel(labelValue);
        ctrs.insets = new java.awt.Insets(6, 18, 0, 0);
        layout.setConstraints(label, ctrs);
        // The field keeps the label's 18 pixel indent, with a smaller top gap so it sits close
        // under its label.
        ctrs.insets = new java.awt.Insets(3, 18, 0, 0);
        layout.setConstraints(txtField, ctrs);
        // listeners
        label.addMouseListener(new SecurityConfigSwingImplClosure9(this, fieldLabel, helpText));
        txtField.addMouseListener(new TextFieldHelpMouseListener(this, fieldLabel, helpText));
        txtField.addFocusListener(new TextFieldHelpFocusListener(this, fieldLabel, helpText));

        fieldPanel.add(label);
        fieldPanel.add(txtField);
    }

    // check box panel to handle simle checkbox with some listeners
    private void initCheckBoxPanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs,
            JCheckBox checkBoxField, String descText, boolean performAction) {
        // classical labels set
        String helpText = descText;
        // The help headline is the checkbox's own text, so it matches what the user sees.
        String fieldLabel = checkBoxField.getText();
        // fill in the panel
        ctrs.insets = new java.awt.Insets(6, 6, 0, 0);
        ctrs.gridwidth = GridBagConstraints.REMAINDER;

        layout.setConstraints(checkBoxField, ctrs);
        // listeners
        checkBoxField.addMouseListener(new SecurityConfigSwingImplClosure12(this, fieldLabel, helpText));
        checkBoxField.addFocusListener(new SecurityConfigSwingImplClosure13(this, fieldLabel, helpText));
        fieldPanel.add(checkBoxField);
    }

    // help titles
    private void createHelpTitlePanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, JLabel label) {
        // fill in the panel (label and field)
        ctrs.insets = new java.awt.Insets(13, 0, 0, 0);
        // This leaves gridwidth as RELATIVE in the shared ctrs, which initialize resets before the
        // next placement.
        ctrs.gridwidth = GridBagConstraints.RELATIVE;
        layout.setConstraints(label, ctrs);
        fieldPanel.add(label);
    }

    // composition of help components
    private void createHelpPanel(JPanel fieldPanel, JPanel upperPanel, JScrollPane lowerPanel) {
        // add all the components to the Panel panel
        fieldPanel.add(upperPanel, BorderLayout.CENTER);
        fieldPanel.add(lowerPanel, BorderLayout.SOUTH);

    }

    // update the help text function
    final void initHelpArea(String fieldLabel, String helpText) {
        // Example: label "SSL port" and description "Port used..." give the text "SSL port" in
        // quotes, a line break, then "Port used...". Setting the text first replaces any earlier
        // help, and the append then adds the description.
        helpArea.setText(new StringBuffer("\"").append(fieldLabel).append("\"").append(lineSeparator).toString());
        helpArea.append(helpText);
        // Moving the caret to the start scrolls the area to the top, so a long description is read
        // from its first line.
        helpArea.setCaretPosition(0); // goto the top of the text
    }

    public String getItlmPwdField() {
        // Builds a String from the password's char array, so an empty field gives "".
        return new String(itlmPwdField.getPassword());
    }

    public String getItlmConfirmPwdField() {
        return new String(itlmConfirmPwdField.getPassword());
    }

    public String getSslPortField() {
        return sslPortField.getText();
    }

    public String getAgentToRuntimeSslPortField() {
        return a2rSslPortField.getText();
    }

    public boolean isEnableRuntimeToAdminSecurity() {
        return r2adEnabledCheckbox.isSelected();
    }

    public boolean isEnableFips() {
        return fipsEnabledCheckbox.isSelected();
    }

    /**
     * Uses the same mapping as initialize: medium gives "1", large gives "2", and minimal, the
     * only other choice in the group, gives "0".
     */
    public String getAgentToRuntimeSecurityLevel() {
        if (mediumButton.isSelected()) {
            return "1";
        } else if (largeButton.isSelected()) {
            return "2";
        }
        return "0";
    }

    /**
     * Any level above minimal counts as secure. entering uses this to decide whether the
     * agent-to-runtime port field is shown.
     */
    private boolean isAgentToRuntimeSecure() {
        if (minimalButton.isSelected()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Both the runtime and admin choices come from the bean. The medium and large listeners need
     * both before they show the port field.
     */
    private boolean isAdminAndRuntimeSelected() {
        if (getSecurityConfig().isRuntimeSelected() && getSecurityConfig().isAdminSelected()) {
            return true;
        }
        return false;
    }
}
