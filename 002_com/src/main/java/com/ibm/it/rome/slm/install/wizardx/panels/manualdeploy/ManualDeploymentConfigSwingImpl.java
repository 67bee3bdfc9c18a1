/*
 * Builds and drives the Swing form of a wizard panel that collects agent deployment settings:
 * organization, runtime address, division, cache size, startup mode, ports, proxy, FIPS, processor
 * fields, install location and temporary path. initialize lays out every row once, from
 * label-and-input sub-panels that all share one GridBagLayout, and entering then fills the widgets
 * from the ManualDeploymentConfig bean returned by getPanel and shows or hides each row from that
 * bean's state array. Choosing a startup mode or toggling a checkbox re-runs setDefaults(true),
 * which switches the port and proxy rows from the current selections. Each label and input also
 * gets listener objects built with this panel, its label and its description, and initHelpArea
 * writes such a pair into the help area under the form.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.manualdeploy;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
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

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ManualDeploymentConfigSwingImpl extends DefaultSwingWizardPanelImpl implements
        MessagesInterface, ManualDeploymentConfigImpl {
    public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    /**
     * Platform line separator, read once for all instances; initHelpArea puts it between the
     * quoted component name and its description.
     */
    static final String lineSeparator = System.getProperty("line.separator");
    /**
     * Items of the processor-type combo box, in display order; the first item is selected until
     * setProcTypeBox picks another.
     */
    private String[] procTypeValue = { "IFL", "CP" };
    /**
     * Every label and description string below is resolved once, when the panel object is
     * constructed, so a change of locale after construction is not reflected in this panel.
     */
    private String titleText = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.title");
    private String organizationText = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.organization");
    private String runtimeText = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.runtime");
    private String divisionText = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.division");
    private String runtimePortText = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.rtmPort");
    private String startupModeText = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.startupMode");
    /**
     * Items of the startup-mode combo box; setDefaults(true) compares the selected item with
     * "Min", ignoring case, to choose between the runtime-port row and the SSL-port row.
     */
    private String[] secLevelValue = { "Min", "Med", "Max" };
    private String maxCacheSizeText = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtManualDeploy.maxCacheSize");
    private String sslPortText = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.sslPort");
    private String useProxyText = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.useProxy");
    private String proxyAddressText = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.proxyAddress");
    private String proxyPortText = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.proxyPort");
    private String fipsEnabledText = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtManualDeploy.fipsEnabled");
    private String procTypeText = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtManualDeploy.procType");
    private String sharedPoolCapText = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtManualDeploy.sharedPoolCap");
    private String sysActProcText = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources",
            "agtManualDeploy.systemActProc");
    private String installLocationText = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtManualDeploy.installDir");
    private String agentTmpPathText = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtManualDeploy.agentTmpPath");
    private String helpTitleText = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.helpTitle");
    private String organizationNameDesc = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.organizationDesc");
    private String runtimeNameDesc = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.runtimeDesc");
    private String divisionDesc = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.divisionDesc");
    private String runtimePortDesc = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.rtmPortDesc");
    private String startupModeDesc = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.startupModeDesc");
    private String maxCacheSizeDesc = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources",
            "agtManualDeploy.maxCacheSizeDesc");
    private String sslPortDesc = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.sslPortDesc");
    private String useProxyDesc = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.useProxyDesc");
    private String proxyAddressDesc = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.proxyAddressDesc");
    private String proxyPortDesc = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.proxyPortDesc");
    private String fipsEnabledDesc = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtManualDeploy.fipsEnabledDesc");
    private String procTypeDesc = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtManualDeploy.procTypeDesc");
    private String sharedPoolCapDesc = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtManualDeploy.sharedPoolCapDesc");
    private String sysActProcDesc = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtManualDeploy.systemActProcDesc");
    private String installLocationDesc = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtManualDeploy.installDirDesc");
    private String agentTmpPathDesc = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.AgentDeployResources", "agtManualDeploy.agentTmpPathDesc");
    /**
     * Generic help text that setDefaults(false) puts back into the help area on every entry to the
     * panel, replacing any component description shown earlier.
     */
    private String helpDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "help.desc");

    private JLabel titleLabel = new JLabel(titleText);

    /**
     * The column counts given to the text fields set only their preferred widths (20, 14 or 5
     * characters); they do not limit how much text can be typed.
     */
    private JTextField organizationField = new JTextField(20);
    private JTextField runtimeField = new JTextField(20);
    private JTextField divisionField = new JTextField(20);
    private JTextField runtimePortField = new JTextField(5);
    private JComboBox startupModeBox = new JComboBox(secLevelValue);
    private JTextField maxCacheSizeField = new JTextField(20);
    private JTextField sslPortField = new JTextField(5);
    private JCheckBox useProxyCheckbox = new JCheckBox(useProxyText);
    private JCheckBox fipsEnabledCheckbox = new JCheckBox(fipsEnabledText);

    private JTextField proxyAddressField = new JTextField(14);
    private JTextField proxyPortField = new JTextField(5);
    private JComboBox procTypeBox = new JComboBox(procTypeValue);
    private JTextField sharedPoolCapField = new JTextField(5);
    private JTextField sysActProcField = new JTextField(5);
    private JTextField installLocationField = new JTextField(20);
    private JTextField agentTmpPathField = new JTextField(20);
    private JLabel helpTitleLabel = new JLabel(helpTitleText);

    /**
     * Row sub-panels, each holding one label and its input (or one checkbox); setDefaults toggles
     * whole rows through these panels, so a label always hides together with its input.
     */
    JPanel fieldPanel11 = new JPanel();
    JPanel fieldPanel12 = new JPanel();
    JPanel fieldPanel21 = new JPanel();
    JPanel fieldPanel32 = new JPanel();
    JPanel fieldPanel31 = new JPanel();
    JPanel fieldPanel22 = new JPanel();
    JPanel fieldPanel33 = new JPanel();
    JPanel checkPanel41 = new JPanel();
    JPanel checkPanel42 = new JPanel();
    JPanel fieldPanel51 = new JPanel();
    JPanel fieldPanel52 = new JPanel();
    JPanel linux390Panel1 = new JPanel();
    JPanel linux390Panel2 = new JPanel();
    JPanel linux390Panel3 = new JPanel();
    JPanel fieldPanel61 = new JPanel();
    JPanel fieldPanel62 = new JPanel();
    /**
     * Read-only help text area, four rows tall, that shows either the generic help text or the
     * name and description of one component.
     */
    JTextArea helpArea = new JTextArea("", 4, 1);

    /**
     * This method returns the bean.
     * 
     * @return com.ibm.it.rome.slm.install.wizardx.panels.manualdeploy.ManualDeploymentConfig
     */
    private ManualDeploymentConfig getManualDeploymentConfig() {
        // Casts the wizard bean that owns this panel implementation; if that bean is not a
        // ManualDeploymentConfig, this throws ClassCastException, and every data read in
        // setDefaults goes through it.
        return (ManualDeploymentConfig) getPanel();
    }

    /**
     * Builds the components and the layout of the panel.
     * 
     * @param event
     *            com.installshield.wizard.WizardBeanEvent
     */
    public void initialize(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start initialize()");

        // The superclass initialization runs before the content pane is fetched and its layout
        // replaced, so the components are added to the pane as it stands after that setup.
        super.initialize(event);

        logEvent(this, "msg1", "the interp name is : " + OSInfo.getInstance().getInterpName());

        Container cont = this.getContentPane();
        cont.setLayout(new ColumnLayout());

        JPanel topPanel = new JPanel(new BorderLayout());
        JPanel fieldPanel = new JPanel();
        // One GridBagLayout instance is shared by the field panel, both checkbox panels, the help
        // title panel and every row sub-panel; this works because the layout stores constraints
        // per component, and setConstraints keeps its own copy, so helpConstraints can be changed
        // and reused after each call.
        GridBagLayout panelLayout = new GridBagLayout();
        fieldPanel.setLayout(panelLayout);

        checkPanel41.setLayout(panelLayout);
        checkPanel42.setLayout(panelLayout);

        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(panelLayout);
        
        JPanel helpAreaPanel = new JPanel(new BorderLayout());
        // Placing the help area in the NORTH slot of a BorderLayout panel keeps it at its
        // preferred height at the top of the scroll pane instead of stretching it over the
        // viewport.
        helpAreaPanel.add(helpArea, BorderLayout.NORTH);
        JScrollPane helpAreaScroll = new JScrollPane(helpAreaPanel);

        JPanel bottomReferPanel = new JPanel(new BorderLayout());

        // These shared constraints start with REMAINDER width, so each label and input placed by
        // initFieldPanel and initComboPanel sits on its own line, putting the label above its
        // input.
        GridBagConstraints helpConstraints = new GridBagConstraints();
        helpConstraints.weightx = 1.0D;
        helpConstraints.weighty = 1.0D;
        helpConstraints.gridwidth = GridBagConstraints.REMAINDER;
        helpConstraints.anchor = GridBagConstraints.NORTHWEST;

        helpArea.setEditable(false);

        // The help area takes the default panel background so that it reads as a message rather
        // than an input box.
        Color defaultBackgroundColor = topPanel.getBackground();
        helpArea.setBackground(defaultBackgroundColor);
        helpArea.setLineWrap(true);
        helpArea.setWrapStyleWord(true);

        // Only the first row (organization and runtime address) passes true, which gives its
        // labels a top inset of 5 instead of 13, so the form starts close under the title.
        initFieldPanel(fieldPanel11, panelLayout, helpConstraints, organizationText,
                organizationField, organizationNameDesc, true);
        initFieldPanel(fieldPanel12, panelLayout, helpConstraints, runtimeText, runtimeField,
                runtimeNameDesc, true);

        initFieldPanel(fieldPanel21, panelLayout, helpConstraints, divisionText, divisionField,
                divisionDesc, false);
        initFieldPanel(fieldPanel22, panelLayout, helpConstraints, maxCacheSizeText,
                maxCacheSizeField, maxCacheSizeDesc, false);

        initComboPanel(fieldPanel31, panelLayout, helpConstraints, startupModeText, startupModeBox,
                startupModeDesc);
        initFieldPanel(fieldPanel32, panelLayout, helpConstraints, runtimePortText, runtimePortField,
                runtimePortDesc, false);

        initFieldPanel(fieldPanel33, panelLayout, helpConstraints, sslPortText, sslPortField,
                sslPortDesc, false);

        initCheckBoxPanel(checkPanel41, panelLayout, helpConstraints, useProxyCheckbox, useProxyDesc);
        initCheckBoxPanel(checkPanel42, panelLayout, helpConstraints, fipsEnabledCheckbox, fipsEnabledDesc);
        
        initFieldPanel(fieldPanel51, panelLayout, helpConstraints, proxyAddressText, proxyAddressField,
                proxyAddressDesc, false);
        initFieldPanel(fieldPanel52, panelLayout, helpConstraints, proxyPortText, proxyPortField,
                proxyPortDesc, false);

        initComboPanel(linux390Panel1, panelLayout, helpConstraints, procTypeText, procTypeBox,
                procTypeDesc);
        initFieldPanel(linux390Panel2, panelLayout, helpConstraints, sharedPoolCapText,
                sharedPoolCapField, sharedPoolCapDesc, false);
        initFieldPanel(linux390Panel3, panelLayout, helpConstraints, sysActProcText,
                sysActProcField, sysActProcDesc, false);

        initFieldPanel(fieldPanel61, panelLayout, helpConstraints, installLocationText,
                installLocationField, installLocationDesc, false);
        initFieldPanel(fieldPanel62, panelLayout, helpConstraints, agentTmpPathText,
                agentTmpPathField, agentTmpPathDesc, false);

        // createHelpTitlePanel leaves the shared constraints at RELATIVE width, so each later use
        // of helpConstraints resets gridwidth before calling setConstraints.
        createHelpTitlePanel(bottomPanel, panelLayout, helpConstraints, helpTitleLabel);
        createHelpPanel(bottomReferPanel, bottomPanel, helpAreaScroll);

        // Clears the insets left by the row builders so the row sub-panels are packed inside
        // fieldPanel without extra gaps; each sub-panel already carries the spacing of its own
        // label and input.
        helpConstraints.insets = new Insets(0, 0, 0, 0);

        // Rows are placed in pairs: RELATIVE puts a sub-panel in the next-to-last cell of the
        // current row and REMAINDER closes the row; a REMAINDER with no RELATIVE before it, as for
        // the SSL port, processor type, install location and temporary path, gives that sub-panel
        // a row of its own.
        helpConstraints.gridwidth = GridBagConstraints.RELATIVE;
        panelLayout.setConstraints(fieldPanel11, helpConstraints);
        fieldPanel.add(fieldPanel11);
        helpConstraints.gridwidth = GridBagConstraints.REMAINDER;
        panelLayout.setConstraints(fieldPanel12, helpConstraints);
        fieldPanel.add(fieldPanel12);
        
        helpConstraints.gridwidth = GridBagConstraints.RELATIVE;
        panelLayout.setConstraints(fieldPanel21, helpConstraints);
        fieldPanel.add(fieldPanel21);
        helpConstraints.gridwidth = GridBagConstraints.REMAINDER;   
        panelLayout.setConstraints(fieldPanel22, helpConstraints);
        fieldPanel.add(fieldPanel22);
        
        helpConstraints.gridwidth = GridBagConstraints.RELATIVE;
        panelLayout.setConstraints(fieldPanel31, helpConstraints);
        fieldPanel.add(fieldPanel31);
        helpConstraints.gridwidth = GridBagConstraints.REMAINDER;   
        panelLayout.setConstraints(fieldPanel32, helpConstraints);
        fieldPanel.add(fieldPanel32);
        
        helpConstraints.gridwidth = GridBagConstraints.REMAINDER;   
        panelLayout.setConstraints(fieldPanel33, helpConstraints);
        fieldPanel.add(fieldPanel33);
        
        // The FIPS checkbox panel goes in the left cell and the proxy checkbox panel in the right
        // cell, the reverse of the order in which they were built.
        helpConstraints.gridwidth = GridBagConstraints.RELATIVE;
        panelLayout.setConstraints(checkPanel42, helpConstraints);
        fieldPanel.add(checkPanel42);
        helpConstraints.gridwidth = GridBagConstraints.REMAINDER;
        panelLayout.setConstraints(checkPanel41, helpConstraints);
        fieldPanel.add(checkPanel41);
                
        helpConstraints.gridwidth = GridBagConstraints.RELATIVE;
        panelLayout.setConstraints(fieldPanel51, helpConstraints);
        fieldPanel.add(fieldPanel51);
        helpConstraints.gridwidth = GridBagConstraints.REMAINDER;
        panelLayout.setConstraints(fieldPanel52, helpConstraints);
        fieldPanel.add(fieldPanel52);
        helpConstraints.gridwidth = GridBagConstraints.REMAINDER;
        panelLayout.setConstraints(linux390Panel1, helpConstraints);
        fieldPanel.add(linux390Panel1);
        helpConstraints.gridwidth = GridBagConstraints.RELATIVE;
        panelLayout.setConstraints(linux390Panel2, helpConstraints);
        fieldPanel.add(linux390Panel2);
        helpConstraints.gridwidth = GridBagConstraints.REMAINDER;
        panelLayout.setConstraints(linux390Panel3, helpConstraints);
        fieldPanel.add(linux390Panel3);        
        
        helpConstraints.gridwidth = GridBagConstraints.REMAINDER;   
        panelLayout.setConstraints(fieldPanel61, helpConstraints);
        fieldPanel.add(fieldPanel61);
        helpConstraints.gridwidth = GridBagConstraints.REMAINDER;   
        panelLayout.setConstraints(fieldPanel62, helpConstraints);
        fieldPanel.add(fieldPanel62);

        // The field grid is pinned to the top of a BorderLayout panel before scrolling, so hidden
        // rows shrink the form upward instead of leaving the remaining rows spread over the
        // viewport.
        JPanel fieldReferPanel = new JPanel(new BorderLayout());
        fieldReferPanel.add(fieldPanel, BorderLayout.NORTH);

        JScrollPane centralPanel = new JScrollPane(fieldReferPanel);

        // Final layout: title on top, the scrolling field form in the middle taking the spare
        // space, and the help title with the help area at the bottom; the content pane's
        // ColumnLayout fills in both directions.
        topPanel.add(titleLabel, BorderLayout.NORTH);
        topPanel.add(centralPanel, BorderLayout.CENTER);
        topPanel.add(bottomReferPanel, BorderLayout.SOUTH);
        cont.add(topPanel, ColumnConstraints.createBothFill());

        logEvent(this, "msg2", "Stop initialize()");
    }

    /**
     * Runs on each entry to the panel; passing false reloads values and row visibility from the
     * bean rather than applying the action-driven rules.
     */
    public void entering(WizardBeanEvent event) {
        super.entering(event);
        setDefaults(false);
    }

    /**
     * With action false, called on entry, it resets the help text and, unless
     * retrieveStatusComparison returns true, copies every value from the bean into the widgets and
     * sets each row's visibility from the state array. With action true, called by the
     * startup-mode combo and both checkboxes, it leaves the values alone and sets only the port
     * and proxy rows from the current selections, without consulting the state array.
     */
    private void setDefaults(boolean action) {
        int[] enable = new int[13];
        // The returned array is read at indexes 0 to 12: 0 runtime port, 1 startup mode, 2 SSL
        // port, 3 proxy checkbox, 4 proxy address, 5 proxy port, 6 FIPS checkbox, 7 max cache
        // size, 8 processor type, 9 shared pool cap, 10 system active processors, 11 install
        // location, 12 temporary path; only the value 1 shows a row, any other value hides it, and
        // an array shorter than 13 fails with ArrayIndexOutOfBoundsException when the action is
        // false.
        enable = getManualDeploymentConfig().retrieveCurrentValueStates();

        if (!action) {
            helpArea.setText(helpDesc);
            // When retrieveStatusComparison returns true, only the help text is reset, so on
            // re-entry the widgets keep whatever the user last entered and keep their current
            // visibility.
            if (!getManualDeploymentConfig().retrieveStatusComparison()) {
                // Organization, runtime address and division have no entry in the state array, so
                // their rows stay visible in every case.
                setOrganizationField(getManualDeploymentConfig().getOrganizationName());
                setRuntimeField(getManualDeploymentConfig().getRuntimeAddress());
                setDivisionField(getManualDeploymentConfig().getDivisionName());

                if (enable[7] == 1) {
                    fieldPanel22.setVisible(true);
                }
                else {
                    fieldPanel22.setVisible(false);
                }
                setMaxCacheSizeField(getManualDeploymentConfig().getMaxCacheSize());
                
                if (enable[1] == 1) {
                    fieldPanel31.setVisible(true);
                }
                else {
                    fieldPanel31.setVisible(false);
                }
                // A value that is not one of the combo's items leaves the current selection
                // unchanged, because the combo box is not editable; the same holds for
                // setProcTypeBox below.
                setStartupModeBox(getManualDeploymentConfig().getStartupMode());

                if (enable[8] == 1) {
                    linux390Panel1.setVisible(true);
                }
                else {
                    linux390Panel1.setVisible(false);
                }
                setProcTypeBox(getManualDeploymentConfig().getProcType());

                if (enable[9] == 1) {
                    linux390Panel2.setVisible(true);
                }
                else {
                    linux390Panel2.setVisible(false);
                }
                setSharedPoolCapField(getManualDeploymentConfig().getSharedPoolCap());

                if (enable[10] == 1) {
                    linux390Panel3.setVisible(true);
                }
                else {
                    linux390Panel3.setVisible(false);
                }
                setSysActProcField(getManualDeploymentConfig().getSysActProc());

                // These port checks run after setStartupModeBox, so on entry the state array, not
                // the "Min" rule of the action branch, decides the final visibility of the
                // runtime-port and SSL-port rows.
                if (enable[0] == 1) {
                    fieldPanel32.setVisible(true);
                }
                else {
                    fieldPanel32.setVisible(false);
                }
                setRuntimePortField(getManualDeploymentConfig().getRuntimePort());

                

                if (enable[2] == 1) {
                    fieldPanel33.setVisible(true);
                }
                else {
                    fieldPanel33.setVisible(false);
                }
                setSslPortField(getManualDeploymentConfig().getSslPort());

                if (enable[3] == 1) {
                    checkPanel41.setVisible(true);
                }
                else {
                    checkPanel41.setVisible(false);
                }
                // JCheckBox.setSelected fires no ActionEvent, so restoring the proxy and FIPS
                // states here does not start the action branch of this method.
                setUseProxyCheckbox(getManualDeploymentConfig().isUseProxy());
                
                if (enable[6] == 1) {
                    checkPanel42.setVisible(true);
                }
                else {
                    checkPanel42.setVisible(false);
                }
                setFipsEnabledCheckbox(getManualDeploymentConfig().isFipsEnabled());

                // Each value is still written into its widget when its row is hidden, so a hidden
                // field keeps the bean's value and its getter returns that value.
                if (enable[4] == 1) {
                    fieldPanel51.setVisible(true);
                }
                else {
                    fieldPanel51.setVisible(false);
                }
                setProxyAddressField(getManualDeploymentConfig().getProxyAddress());

                if (enable[5] == 1) {
                    fieldPanel52.setVisible(true);
                }
                else {
                    fieldPanel52.setVisible(false);
                }
                setProxyPortField(getManualDeploymentConfig().getProxyPort());

                if (enable[11] == 1) {
                    fieldPanel61.setVisible(true);
                }
                else {
                    fieldPanel61.setVisible(false);
                }
                setInstallLocationField(getManualDeploymentConfig().getInstallLocation());
                
                if (enable[12] == 1) {
                    fieldPanel62.setVisible(true);
                }
                else {
                    fieldPanel62.setVisible(false);
                }
                setAgentTmpPathField(getManualDeploymentConfig().getAgentTmpPath());
            }
        }

        else {

            // Example: with "Min" selected, the runtime-port row is shown and the SSL-port row
            // hidden; with "Med" or "Max" selected, the opposite.
            if (getStartupModeBox().equalsIgnoreCase("Min")) {
                fieldPanel32.setVisible(true);
                fieldPanel33.setVisible(false);
            }
            else {
                fieldPanel32.setVisible(false);
                fieldPanel33.setVisible(true);
            }

            // The proxy address and port rows follow the proxy checkbox in both directions;
            // toggling the FIPS checkbox also reaches here and re-applies the same rules without
            // changing anything else.
            fieldPanel51.setVisible(getUseProxyCheckbox());
            fieldPanel52.setVisible(getUseProxyCheckbox());           

        }

    }

    /**
     * Builds one label-over-input row; topComponents chooses the label's top inset, 5 for true and
     * 13 for false, while the input always gets 5. It changes the caller's constraints (only their
     * insets) before each setConstraints call, so the gridwidth that the caller set decides where
     * the label and input sit.
     */
    private void initFieldPanel(JPanel targetPanel, GridBagLayout targetLayout,
            GridBagConstraints targetConstraint, String fieldLabel, JTextField fieldTF,
            String fieldDescription, boolean topComponents) {

        final String fieldDesc = fieldDescription;
        final String component = fieldLabel;

        targetPanel.setLayout(targetLayout);
        JLabel fieldText = new JLabel(fieldLabel);

        int insetSize = 5;

        if (topComponents == false) {
            insetSize = 13;
        }

        targetConstraint.insets = new Insets(insetSize, 6, 0, 0);
        targetLayout.setConstraints(fieldText, targetConstraint);

        targetConstraint.insets = new Insets(5, 6, 0, 0);
        targetLayout.setConstraints(fieldTF, targetConstraint);

        // Mouse listeners go on both the label and the input, and a focus listener only on the
        // input; all three are built with this panel, the label text and the description.
        fieldText.addMouseListener(new ManualDeploymentConfigSwingImplClosure(this, component, fieldDesc));

        fieldTF.addMouseListener(new ManualDeploymentConfigSwingImplClosure2(this, component, fieldDesc));

        fieldTF.addFocusListener(new ManualDeploymentConfigSwingImplClosure3(this, component, fieldDesc));

        targetPanel.add(fieldText);
        targetPanel.add(fieldTF);
    }

    /**
     * Same pattern as initFieldPanel for a combo box, with the label's top inset fixed at 13, plus
     * an action listener that re-runs the visibility rules.
     */
    private void initComboPanel(JPanel targetPanel, GridBagLayout targetLayout,
            GridBagConstraints targetConstraint, String fieldLabel, JComboBox comboBox,
            String fieldDescription) {

        final String fieldDesc = fieldDescription;
        final String component = fieldLabel;

        targetPanel.setLayout(targetLayout);
        JLabel fieldText = new JLabel(fieldLabel);

        targetConstraint.insets = new Insets(13, 6, 0, 0);
        targetLayout.setConstraints(fieldText, targetConstraint);

        targetConstraint.insets = new Insets(5, 6, 0, 0);
        targetLayout.setConstraints(comboBox, targetConstraint);

        comboBox.setEditable(false);
        comboBox.setBounds(10, 10, 10, 10);

        fieldText.addMouseListener(new ManualDeploymentConfigSwingImplClosure4(this, component, fieldDesc));

        comboBox.addMouseListener(new ManualDeploymentConfigSwingImplClosure5(this, component, fieldDesc));

        comboBox.addFocusListener(new ManualDeploymentConfigSwingImplClosure6(this, component, fieldDesc));

        comboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                JComboBox cb = (JComboBox) ae.getSource();
                // The processor-type combo is skipped because no visibility rule depends on it,
                // while the startup-mode combo re-runs setDefaults(true) to switch the port rows.
                if (cb != procTypeBox) {
                    setDefaults(true);
                }
            }
        });

        targetPanel.add(fieldText);
        targetPanel.add(comboBox);
    }

    /**
     * Unlike the other row builders, this sets the checkbox panel's layout in initialize rather
     * than here, and it also leaves the shared constraints at REMAINDER width; the checkbox's own
     * text serves as the component name given to its listeners.
     */
    private void initCheckBoxPanel(JPanel targetPanel, GridBagLayout targetLayout,
            GridBagConstraints targetConstraint, JCheckBox checkBox, String fieldDescription) {

        final String fieldDesc = fieldDescription;
        final String component = checkBox.getText();

        targetConstraint.insets = new Insets(13, 6, 0, 0);
        targetConstraint.gridwidth = GridBagConstraints.REMAINDER;
        targetLayout.setConstraints(checkBox, targetConstraint);

        checkBox.addMouseListener(new ManualDeploymentConfigSwingImplClosure8(this, component, fieldDesc));

        checkBox.addFocusListener(new ManualDeploymentConfigSwingImplClosure9(this, component, fieldDesc));

        // Either checkbox re-runs setDefaults(true), so the proxy rows are refreshed after each
        // click whichever box was clicked.
        checkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                JCheckBox checkBox = (JCheckBox) ae.getSource();
                setDefaults(true);
            }
        });

        targetPanel.add(checkBox);

    }

    /**
     * Places the help title label in the bottom panel with a 13-pixel top gap and RELATIVE width,
     * and leaves those settings in the shared constraints.
     */
    private void createHelpTitlePanel(JPanel targetPanel, GridBagLayout targetLayout,
            GridBagConstraints targetConstraint, JLabel helpTitle) {

        targetConstraint.insets = new Insets(13, 0, 0, 0);
        targetConstraint.gridwidth = GridBagConstraints.RELATIVE;

        targetLayout.setConstraints(helpTitle, targetConstraint);
        targetPanel.add(helpTitle);
    }

    /**
     * The first panel (the help title) fills the centre and the scroll pane holding the help area
     * sits at the bottom.
     */
    private void createHelpPanel(JPanel targetPanel, JPanel panel1, JScrollPane panel2) {

        targetPanel.add(panel1, BorderLayout.CENTER);
        targetPanel.add(panel2, BorderLayout.SOUTH);
    }

    /**
     * Replaces the help text with the component name in double quotes, a line separator and the
     * description; for example, "Port" and "Listening port" give the text "Port" in quotes on the
     * first line and Listening port on the next. Moving the caret to 0 scrolls a long description
     * back to its start.
     */
    final void initHelpArea(String componentName, String descriptionText) {
        helpArea.setText("\"" + componentName + "\"" + lineSeparator);
        helpArea.append(descriptionText);
        helpArea.setCaretPosition(0);
    }

    /**
     * These accessors read or write the widgets' current state directly, with no validation or
     * conversion, so text fields return whatever the user typed, including an empty string.
     */
    public boolean getFipsEnabledCheckbox() {
        return fipsEnabledCheckbox.isSelected();
    }

    public void setFipsEnabledCheckbox(boolean checkboxState) {
        fipsEnabledCheckbox.setSelected(checkboxState);
    }

    public boolean getUseProxyCheckbox() {
        return useProxyCheckbox.isSelected();
    }

    public void setUseProxyCheckbox(boolean checkboxState) {
        useProxyCheckbox.setSelected(checkboxState);
    }

    /**
     * The cast is valid because both combo boxes are built only from String arrays and are not
     * editable.
     */
    public String getStartupModeBox() {
        return (String) startupModeBox.getSelectedItem();
    }

    public void setStartupModeBox(String boxValue) {
        startupModeBox.setSelectedItem(boxValue);
    }

    /**
     * Processor-type selection is read here only; no visibility rule of this panel depends on it.
     */
    public String getProcTypeBox() {
        return (String) procTypeBox.getSelectedItem();
    }

    public void setProcTypeBox(String boxValue) {
        procTypeBox.setSelectedItem(boxValue);
    }

    public String getDivisionField() {
        return divisionField.getText();
    }

    public String getRuntimeField() {
        return runtimeField.getText();
    }

    /**
     * The cache size, ports and processor fields are returned as typed text; any parsing of the
     * numbers is left to the callers of these getters.
     */
    public String getMaxCacheSizeField() {
        return maxCacheSizeField.getText();
    }

    public String getOrganizationField() {
        return organizationField.getText();
    }

    public String getProxyAddressField() {
        return proxyAddressField.getText();
    }

    public String getProxyPortField() {
        return proxyPortField.getText();
    }

    public String getRuntimePortField() {
        return runtimePortField.getText();
    }

    public String getSslPortField() {
        return sslPortField.getText();
    }

    public void setMaxCacheSizeField(String fieldText) {
        maxCacheSizeField.setText(fieldText);
    }
    
    public void setOrganizationField(String fieldText) {
        organizationField.setText(fieldText);
    }

    public void setRuntimeField(String fieldText) {
        runtimeField.setText(fieldText);
    }

    public void setDivisionField(String fieldText) {
        divisionField.setText(fieldText);
    }    
    
    public void setProxyAddressField(String fieldText) {
        proxyAddressField.setText(fieldText);
    }

    public void setProxyPortField(String fieldText) {
        proxyPortField.setText(fieldText);
    }

    public void setRuntimePortField(String fieldText) {
        runtimePortField.setText(fieldText);
    }
    
    public void setSslPortField(String fieldText) {
        sslPortField.setText(fieldText);
    }
        

    /**
     * The remaining getters and setters follow the same pattern for the system-active-processor,
     * shared-pool-cap, install-location and temporary-path text fields.
     */
    public String getSysActProcField() {
        return sysActProcField.getText();
    }

    public void setSysActProcField(String fieldText) {
        sysActProcField.setText(fieldText);
    }

    public String getSharedPoolCapField() {
        return sharedPoolCapField.getText();
    }

    public void setSharedPoolCapField(String fieldText) {
        sharedPoolCapField.setText(fieldText);
    }

    public String getInstallLocationField() {
        return installLocationField.getText();
    }
    
    public void setInstallLocationField(String fieldText) {
        installLocationField.setText(fieldText);
    }
    
    public String getAgentTmpPathField() {
        return agentTmpPathField.getText();
    }
    
    public void setAgentTmpPathField(String fieldText) {
        agentTmpPathField.setText(fieldText);
    }

}
