/*
 * Builds and runs a Swing wizard panel for manual agent deployment settings. The widgets are text
 * fields, two combo boxes and two check boxes; each sits in its own sub-panel with its label, in a
 * scrollable grid above a read-only help area. initialize builds the component tree once. Each
 * later entering call runs setDefaults(false), which loads values and a per-field visibility array
 * from the ManualDeploymentConfig returned by getPanel() and writes them into the widgets. After
 * that, changing the startup mode or either check box runs setDefaults(true), which only toggles
 * the port and proxy sub-panels from what the widgets currently hold.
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

/**
 * Every widget and sub-panel is an instance field so that setDefaults and the accessors at the end
 * can reach them after initialize has built the tree.
 */
public class ManualDeploymentConfigSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, ManualDeploymentConfigImpl {

	public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Read once when the class loads; initHelpArea puts it between the quoted field label and the
     * help text.
     */
    static final String lineSeparator=System.getProperty("line.separator");

    /**
     * Choices of procTypeBox; the combo action listener in initComboPanel skips this box, so
     * picking one changes no visibility.
     */
    private String[] procTypeValue={"IFL","CP"};

    /**
     * Every label and description below is resolved from its resource bundle once, when the
     * instance is built, and reused by initialize.
     */
    private String titleText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.title");
    private String organizationText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.organization");
    private String runtimeText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.runtime");
    private String divisionText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.division");
    private String runtimePortText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.rtmPort");
    private String startupModeText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.startupMode");
    /**
     * Choices of startupModeBox; in setDefaults(true) only "Min" (any case) shows the runtime port
     * sub-panel, while "Med" and "Max" show the SSL port sub-panel instead.
     */
    private String[] secLevelValue={"Min","Med","Max"};
    private String maxCacheSizeText = LocalizedStringResolver.resolve("AgentDeployResources", "agtManualDeploy.maxCacheSize");
    private String sslPortText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.sslPort");
    private String useProxyText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.useProxy");
    private String proxyAddressText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.proxyAddress");
    private String proxyPortText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.proxyPort");
    private String fipsEnabledText = LocalizedStringResolver.resolve("AgentDeployResources",    "agtManualDeploy.fipsEnabled");
    
    private String procTypeText = LocalizedStringResolver.resolve("AgentDeployResources", "agtManualDeploy.procType");
    private String sharedPoolCapText = LocalizedStringResolver.resolve("AgentDeployResources", "agtManualDeploy.sharedPoolCap");
    private String sysActProcText = LocalizedStringResolver.resolve("AgentDeployResources", "agtManualDeploy.systemActProc");
    private String installLocationText = LocalizedStringResolver.resolve("AgentDeployResources", "agtManualDeploy.installDir");
    private String agentTmpPathText = LocalizedStringResolver.resolve("AgentDeployResources", "agtManualDeploy.agentTmpPath");
    
    private String helpTitleText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.helpTitle");

    private String organizationNameDesc= LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.organizationDesc");
    private String runtimeNameDesc= LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.runtimeDesc");
    private String divisionDesc= LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.divisionDesc");
    private String runtimePortDesc= LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.rtmPortDesc");
    private String startupModeDesc= LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.startupModeDesc");
    private String maxCacheSizeDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtManualDeploy.maxCacheSizeDesc");
    private String sslPortDesc= LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.sslPortDesc");
    private String useProxyDesc= LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.useProxyDesc");
    private String proxyAddressDesc= LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.proxyAddressDesc");
    private String proxyPortDesc= LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.proxyPortDesc");

    private String fipsEnabledDesc= LocalizedStringResolver.resolve("AgentDeployResources", "agtManualDeploy.fipsEnabledDesc");
    
    private String procTypeDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtManualDeploy.procTypeDesc");
    private String sharedPoolCapDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtManualDeploy.sharedPoolCapDesc");
    private String sysActProcDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtManualDeploy.systemActProcDesc");
    private String installLocationDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtManualDeploy.installDirDesc");
    private String agentTmpPathDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtManualDeploy.agentTmpPathDesc");
    /**
     * Taken from a different bundle than the field texts; setDefaults(false) puts it in the help
     * area each time the panel is entered.
     */
    private String helpDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "help.desc");

    private JLabel titleLabel = new JLabel(titleText);
    private JTextField organizationField = new JTextField(20);
    private JTextField runtimeField = new JTextField(20);
    private JTextField divisionField = new JTextField(20);
    private JTextField runtimePortField = new JTextField(5);
    /**
     * Non-editable (set in initComboPanel), so its selection is always one of the three choices
     * and starts on "Min".
     */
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
     * Each sub-panel holds one label and input, or one check box, and is the unit that setDefaults
     * shows or hides.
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
    JPanel fieldPanel51 = new JPanel(); JPanel fieldPanel52 = new JPanel();
    JPanel linux390Panel1 = new JPanel(); JPanel linux390Panel2 = new JPanel(); JPanel linux390Panel3 = new JPanel();
    JPanel fieldPanel61 = new JPanel(); JPanel fieldPanel62 = new JPanel();
    
    /**
     * Four rows high; the line and word wrapping set in initialize keep long descriptions inside
     * the width the BorderLayout gives it.
     */
    JTextArea helpArea = new JTextArea("",4,1);
	/**
	 * Fails with ClassCastException if the wizard panel behind this view is not a
	 * ManualDeploymentConfig.
	 */
	private ManualDeploymentConfig getManualDeploymentConfig()
	{
		return (ManualDeploymentConfig)getPanel();
	}

    /**
     * Must run before entering, because setDefaults only toggles and fills the sub-panels built
     * here.
     */
    public void initialize(WizardBeanEvent event) {

        logEvent(this, "msg2", "Start initialize()");

    	super.initialize(event);
    	// write an event message
    	logEvent(this, "msg1","the interp name is : " + OSInfo.getInstance().getInterpName());
	    //Super Container
    	Container contentPane = getContentPane();
    	contentPane.setLayout(new ColumnLayout());

    	//Outer Panel - main panel of the manual deployer
		JPanel outerPanel = new JPanel(new BorderLayout());
		//Custom Panel container for the input fields
		JPanel customPanel = new JPanel();
		// One GridBagLayout instance serves customPanel, every sub-panel and the help title panel;
		// it stores constraints per component, so sharing works as long as each component gets its
		// own setConstraints call.
		GridBagLayout gbl = new GridBagLayout();
		customPanel.setLayout(gbl);
		checkPanel41.setLayout(gbl); checkPanel42.setLayout(gbl);
		//Help Title Panel container
		JPanel helpTitlePanel = new JPanel();
		helpTitlePanel.setLayout(gbl);
		//Help panel used for the help area
		JPanel helpPanel = new JPanel(new BorderLayout());
		//Help area
		helpPanel.add(helpArea, BorderLayout.NORTH);
		//Scroll pane used for the help panel
		JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);
		//Footer Panel used for the help pane
		JPanel customPanelDown = new JPanel(new BorderLayout());

		// This single constraints object is reused and changed by every init helper below.
		// setConstraints stores a copy, so later changes affect only components registered
		// afterwards.
		GridBagConstraints ctrs = new GridBagConstraints();
		ctrs.weightx = 1.0; ctrs.weighty = 1.0;
		// With REMAINDER still set when the field panels are built, each label takes a whole row
		// of its sub-panel and its input sits below it.
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		ctrs.anchor = GridBagConstraints.NORTHWEST;

		helpArea.setEditable(false);
		//change the background of the help area to the panel's one
		Color panelColor = outerPanel.getBackground();
		// Gives the read-only text area the same background as the panel, so it reads as text
		// rather than as an input box.
		helpArea.setBackground(panelColor);
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);

    	//Fields panel
		//fieldPanel title has been added operating inside the initFieldPanel() method
		initFieldPanel(fieldPanel11, gbl, ctrs, organizationText, organizationField, organizationNameDesc, true);
		// Only the two top sub-panels pass true, which gives their labels a 5 pixel top gap
		// instead of 13.
		initFieldPanel(fieldPanel12, gbl, ctrs, runtimeText, runtimeField, runtimeNameDesc, true);
		initFieldPanel(fieldPanel21, gbl, ctrs, divisionText, divisionField, divisionDesc, false);
		initFieldPanel(fieldPanel22, gbl, ctrs, maxCacheSizeText, maxCacheSizeField, maxCacheSizeDesc, false);
		// The startup mode combo, unlike procTypeBox, re-runs setDefaults(true) when it changes.
		initComboPanel(fieldPanel31, gbl, ctrs, startupModeText, startupModeBox, startupModeDesc);
		initFieldPanel(fieldPanel32, gbl, ctrs, runtimePortText, runtimePortField, runtimePortDesc, false);
		initFieldPanel(fieldPanel33, gbl, ctrs, sslPortText, sslPortField, sslPortDesc, false);
		// These two calls set ctrs.gridwidth to REMAINDER again, so the field panels built after
		// them keep the label-above-input stacking.
		initCheckBoxPanel(checkPanel41, gbl, ctrs, useProxyCheckbox, useProxyDesc);
		initCheckBoxPanel(checkPanel42, gbl, ctrs, fipsEnabledCheckbox, fipsEnabledDesc);
		initFieldPanel(fieldPanel51, gbl, ctrs, proxyAddressText, proxyAddressField, proxyAddressDesc, false);
		initFieldPanel(fieldPanel52, gbl, ctrs, proxyPortText, proxyPortField, proxyPortDesc, false);
        
		// The processor type, shared pool and system activity sub-panels are shown or hidden only
		// by the visibility array, never by setDefaults(true).
		initComboPanel(linux390Panel1, gbl, ctrs, procTypeText, procTypeBox, procTypeDesc);
		initFieldPanel(linux390Panel2, gbl, ctrs, sharedPoolCapText, sharedPoolCapField, sharedPoolCapDesc, false);
		initFieldPanel(linux390Panel3, gbl, ctrs, sysActProcText, sysActProcField, sysActProcDesc, false);
        
		initFieldPanel(fieldPanel61, gbl, ctrs, installLocationText, installLocationField, installLocationDesc, false);
		initFieldPanel(fieldPanel62, gbl, ctrs, agentTmpPathText, agentTmpPathField, agentTmpPathDesc, false);
		
		//Footer panel customization
		createHelpTitlePanel(helpTitlePanel, gbl, ctrs, helpTitleLabel); //Help Panel Title
		// createHelpTitlePanel switches ctrs.gridwidth to RELATIVE, so it has to come after every
		// field panel is built; otherwise later labels and inputs would sit side by side.
		createHelpPanel(customPanelDown, helpTitlePanel, scrollHelpPanel); //Help Panel
	
		//set constraints and add sub-panels to the main panel
		ctrs.insets = new Insets(0, 0, 0, 0);
		// From here on, ctrs places whole sub-panels: RELATIVE (-1) fills every cell of a row but
		// the last, and REMAINDER ends the row. For example, organization sits beside runtime and
		// division beside max cache size. The insets were just zeroed so the sub-panels add no
		// gaps of their own.
		ctrs.gridwidth = -1;
		gbl.setConstraints(fieldPanel11, ctrs);
		customPanel.add(fieldPanel11);
        
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(fieldPanel12, ctrs);
		customPanel.add(fieldPanel12);
        
		ctrs.gridwidth = -1;
		gbl.setConstraints(fieldPanel21, ctrs);
		customPanel.add(fieldPanel21);

		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(fieldPanel22, ctrs);
		customPanel.add(fieldPanel22);

		ctrs.gridwidth = -1;
		gbl.setConstraints(fieldPanel31, ctrs);
		customPanel.add(fieldPanel31);

		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(fieldPanel32, ctrs);
		customPanel.add(fieldPanel32);
		
		// The SSL port sub-panel gets a row to itself, under the startup mode and runtime port
		// row.
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(fieldPanel33, ctrs);
		customPanel.add(fieldPanel33);

		// The FIPS sub-panel takes the first cell of this row and the proxy check box sub-panel
		// the last.
		ctrs.gridwidth = -1;
		gbl.setConstraints(checkPanel42, ctrs);
		customPanel.add(checkPanel42);

		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(checkPanel41, ctrs);
		customPanel.add(checkPanel41);
        
		ctrs.gridwidth = -1;
		gbl.setConstraints(fieldPanel51, ctrs);
		customPanel.add(fieldPanel51);

		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(fieldPanel52, ctrs);
		customPanel.add(fieldPanel52);

		// Processor type takes a full row; shared pool cap and system activity share the next one.
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(linux390Panel1, ctrs);
		customPanel.add(linux390Panel1);

		ctrs.gridwidth = -1;
		gbl.setConstraints(linux390Panel2, ctrs);
		customPanel.add(linux390Panel2);

		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(linux390Panel3, ctrs);
		customPanel.add(linux390Panel3);
        
		// The install location and temp path sub-panels each take a full row.
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(fieldPanel61, ctrs);
		customPanel.add(fieldPanel61);

		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(fieldPanel62, ctrs);
		customPanel.add(fieldPanel62);

		// Placing the grid at NORTH keeps the fields packed at the top when the scroll viewport is
		// taller than they are.
		JPanel customPanelUp = new JPanel(new BorderLayout());
		customPanelUp.add(customPanel, BorderLayout.NORTH);
		//add JScrollPane to the upper part of the manual deployer's screen
		JScrollPane customScrollPaneUp = new JScrollPane(customPanelUp);

		//resume the construction of the main panel UI
 		outerPanel.add(titleLabel,BorderLayout.NORTH);
		// Only the field grid scrolls; the title stays above it and the help footer stays below
		// it.
		outerPanel.add(customScrollPaneUp, BorderLayout.CENTER);
		outerPanel.add(customPanelDown, BorderLayout.SOUTH);

		//contentPane is the wizard's output area
		contentPane.add(outerPanel, ColumnConstraints.createBothFill());

        logEvent(this, "msg2", "Stop initialize()");

    }


    /**
     * Runs each time the wizard shows this panel, so the help area is reset to the general text on
     * every visit.
     */
    public void entering(WizardBeanEvent e) {
		super.entering(e);
		setDefaults(false);
	}


	/**
	 * With false, this loads values and visibility from the config object. With true, it only
	 * recomputes the port and proxy sub-panels from the current widget state and ignores the
	 * config.
	 */
	private void setDefaults(boolean isSslCheckBox) {
		int[] tmpValueStates = new int[13];
		// Index to sub-panel: 0 runtime port, 1 startup mode, 2 SSL port, 3 proxy check box, 4
		// proxy address, 5 proxy port, 6 FIPS, 7 max cache size, 8 processor type, 9 shared pool
		// cap, 10 system activity, 11 install location, 12 temp path. A value of 1 shows the
		// sub-panel and any other value hides it.
		tmpValueStates = getManualDeploymentConfig().retrieveCurrentValueStates();

		if (!isSslCheckBox) {
			helpArea.setText(helpDesc);

			// Widgets are reloaded only when this returns false; when it returns true they keep
			// whatever text and selections they already hold.
			if (!getManualDeploymentConfig().retrieveStatusComparison()) {
				setOrganizationField(getManualDeploymentConfig().getOrganizationName());
				setRuntimeField(getManualDeploymentConfig().getRuntimeAddress());
				setDivisionField(getManualDeploymentConfig().getDivisionName());
				if (tmpValueStates[7] == 1) { fieldPanel22.setVisible(true); }
				else { fieldPanel22.setVisible(false); }
				setMaxCacheSizeField(getManualDeploymentConfig().getMaxCacheSize());
				if (tmpValueStates[1] == 1) { fieldPanel31.setVisible(true); }
				else { fieldPanel31.setVisible(false); }
				// If this changes the selection, JComboBox fires an ActionEvent that runs
				// setDefaults(true) at this point. The visibility settings that follow still fix
				// the final state of the port and proxy sub-panels.
				setStartupModeBox(getManualDeploymentConfig().getStartupMode());
				if (tmpValueStates[8] == 1) { linux390Panel1.setVisible(true); }
				else { linux390Panel1.setVisible(false); }
				setProcTypeBox(getManualDeploymentConfig().getProcType());
				if (tmpValueStates[9] == 1) { linux390Panel2.setVisible(true); }
				else { linux390Panel2.setVisible(false); }
				setSharedPoolCapField(getManualDeploymentConfig().getSharedPoolCap());
				if (tmpValueStates[10] == 1) { linux390Panel3.setVisible(true); }
				else { linux390Panel3.setVisible(false); }
				setSysActProcField(getManualDeploymentConfig().getSysActProc());
				if (tmpValueStates[0] == 1) { fieldPanel32.setVisible(true); }
				else { fieldPanel32.setVisible(false); }
				setRuntimePortField(getManualDeploymentConfig().getRuntimePort());
				if (tmpValueStates[2] == 1) { fieldPanel33.setVisible(true); }
				else { fieldPanel33.setVisible(false); }
				setSslPortField(getManualDeploymentConfig().getSslPort());
				if (tmpValueStates[3] == 1) { checkPanel41.setVisible(true); }
				else { checkPanel41.setVisible(false); }
				// JCheckBox.setSelected fires no ActionEvent, so this does not re-enter
				// setDefaults.
				setUseProxyCheckbox(getManualDeploymentConfig().isUseProxy());
				if (tmpValueStates[6] == 1) { checkPanel42.setVisible(true); }
				else { checkPanel42.setVisible(false); }
				setFipsEnabledCheckbox(getManualDeploymentConfig().isFipsEnabled());
				if (tmpValueStates[4] == 1) { fieldPanel51.setVisible(true); }
				else { fieldPanel51.setVisible(false); }
				setProxyAddressField(getManualDeploymentConfig().getProxyAddress());
				if (tmpValueStates[5] == 1) { fieldPanel52.setVisible(true); }
				else { fieldPanel52.setVisible(false); }
				setProxyPortField(getManualDeploymentConfig().getProxyPort());
				if (tmpValueStates[11] == 1) { fieldPanel61.setVisible(true); }
				else { fieldPanel61.setVisible(false); }
				setInstallLocationField(getManualDeploymentConfig().getInstallLocation());
				if (tmpValueStates[12] == 1) { fieldPanel62.setVisible(true); }
				else { fieldPanel62.setVisible(false); }
				setAgentTmpPathField(getManualDeploymentConfig().getAgentTmpPath());
			}
		}
		else {
			// Example: with "Med" selected and proxy unchecked, the runtime port sub-panel is
			// hidden, the SSL port sub-panel is shown, and both proxy sub-panels are hidden.
			String secValue = getStartupModeBox();
			if (secValue.equalsIgnoreCase("Min")) { fieldPanel32.setVisible(true); fieldPanel33.setVisible(false); }
			else	{ fieldPanel32.setVisible(false); fieldPanel33.setVisible(true); }
			// Proxy address and port appear together only while the proxy check box is selected.
			fieldPanel51.setVisible(getUseProxyCheckbox());
			fieldPanel52.setVisible(getUseProxyCheckbox()); 
		}
	}


    /**
     * Stacks a label above its text field in the given sub-panel and hooks both to listener
     * classes that receive this panel, the label text and the description. It changes ctrs.insets
     * and leaves them at (5, 6, 0, 0), and uses whatever gridwidth the caller left in ctrs.
     */
    private void initFieldPanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, String labelValue, JTextField txtField, String descText, boolean isFirstLine) {

		String helpText = descText;
		final String fieldLabel = labelValue;

		fieldPanel.setLayout(layout);

		JLabel label = new JLabel(labelValue);
		int dimLine = 5;
		// A 13 pixel top gap separates the rows below the first; the first row uses 5.
		if (!isFirstLine) { dimLine = 13; }

		ctrs.insets = new Insets(dimLine, 6, 0, 0);
		layout.setConstraints(label, ctrs);
		// The input always gets a 5 pixel gap under its label, whatever the label's own gap is.
		ctrs.insets = new Insets(5, 6, 0, 0);
		layout.setConstraints(txtField, ctrs);
		// The label gets a mouse listener, and the field gets both a mouse listener and a focus
		// listener; each is a separate instance carrying the same label and description.
		label.addMouseListener(new ManualDeploymentConfigSwingImplClosure(this, fieldLabel, helpText));
		txtField.addMouseListener(new ManualDeploymentConfigSwingImplClosure2(this, fieldLabel, helpText));
		txtField.addFocusListener(new ManualDeploymentConfigSwingImplClosure3(this, fieldLabel, helpText));

		fieldPanel.add(label);
		fieldPanel.add(txtField);
    }


	/**
	 * Same as initFieldPanel but for a combo box; the label always gets the 13 pixel top gap.
	 */
	private void initComboPanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, String labelValue, JComboBox comboBoxField, String descText) {

		String helpText = descText;
		final String fieldLabel = labelValue;

		fieldPanel.setLayout(layout);
		JLabel label = new JLabel(labelValue);

		ctrs.insets = new Insets(13, 6, 0, 0);
		layout.setConstraints(label, ctrs);
		ctrs.insets = new Insets(5, 6, 0, 0);
		layout.setConstraints(comboBoxField, ctrs);
		// Keeps selections limited to the list, so the String casts in the getters and the "Min"
		// test in setDefaults(true) see only the listed values.
		comboBoxField.setEditable(false);
		comboBoxField.setBounds (10, 10, 10, 10);

		label.addMouseListener(new ManualDeploymentConfigSwingImplClosure4(this, fieldLabel, helpText));
		comboBoxField.addMouseListener(new ManualDeploymentConfigSwingImplClosure5(this, fieldLabel, helpText));
		comboBoxField.addFocusListener(new ManualDeploymentConfigSwingImplClosure6(this, fieldLabel, helpText));
		comboBoxField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				JComboBox comboBox =(JComboBox)ae.getSource();
				// Only startupModeBox reaches here in practice; a change swaps the runtime and SSL
				// port sub-panels.
				if (comboBox != procTypeBox) {
					setDefaults(true);
				}
			}
		});

		fieldPanel.add(label);
		fieldPanel.add(comboBoxField);
	}


    /**
     * A check box has no separate label, so its own text is what the help listeners receive as the
     * label.
     */
    private void initCheckBoxPanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, JCheckBox checkBoxField, String descText) {

		String helpText = descText;
		final String fieldLabel = checkBoxField.getText();

		ctrs.insets = new Insets(13, 6, 0, 0);
		// This REMAINDER stays in the shared ctrs after the call, and the field panels built later
		// rely on it.
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(checkBoxField, ctrs);

		checkBoxField.addMouseListener(new ManualDeploymentConfigSwingImplClosure8(this, fieldLabel, helpText));
		checkBoxField.addFocusListener(new ManualDeploymentConfigSwingImplClosure9(this, fieldLabel, helpText));
		// Both check boxes run this listener. A FIPS click recomputes the port and proxy
		// sub-panels as well, which leaves them as they were unless the startup mode or proxy
		// state changed.
		checkBoxField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				JCheckBox checkbox =(JCheckBox)ae.getSource();
				setDefaults(true);
			}
		});

		fieldPanel.add(checkBoxField);
    }

    /**
     * Leaves ctrs.gridwidth at RELATIVE (-1) and its insets at (13, 0, 0, 0); initialize resets
     * the insets right after.
     */
    private void createHelpTitlePanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, JLabel label) {
		//Adding label on the Help title panel
		ctrs.insets = new Insets(13, 0, 0, 0);
		ctrs.gridwidth = -1;
		layout.setConstraints(label, ctrs);
		fieldPanel.add(label);
    }

    /**
     * The title panel goes in the center of the footer and the scrolling help area below it.
     */
    private void createHelpPanel(JPanel fieldPanel, JPanel upperPanel, JScrollPane lowerPanel) {
		fieldPanel.add(upperPanel, BorderLayout.CENTER);
		fieldPanel.add(lowerPanel, BorderLayout.SOUTH);
    }

    /**
     * Example: label "Port" with help "Listening port" produces a quoted "Port", a line break,
     * then "Listening port". Nothing in this class calls it; it has package access.
     */
    final void initHelpArea(String fieldLabel, String helpText) {
    	helpArea.setText("\"" + fieldLabel + "\"" + lineSeparator);
    	helpArea.append(helpText);
    	// Moving the caret to the start makes the scroll pane show the top of the new text rather
    	// than its end.
    	helpArea.setCaretPosition(0);
    }

    //Other utility methods
    public boolean getFipsEnabledCheckbox() { return fipsEnabledCheckbox.isSelected(); }
    /**
     * setSelected changes only the state; no ActionEvent is fired, so the sub-panel visibility is
     * not recomputed.
     */
    public void setFipsEnabledCheckbox(boolean fipsEnabledValue) { fipsEnabledCheckbox.setSelected(fipsEnabledValue); }
    public boolean getUseProxyCheckbox() { return useProxyCheckbox.isSelected(); }
    public void setUseProxyCheckbox(boolean useProxyValue) { useProxyCheckbox.setSelected(useProxyValue); }
    /**
     * The cast holds because the box is non-editable and all its items are Strings.
     */
    public String getStartupModeBox() { return (String)startupModeBox.getSelectedItem(); }
    /**
     * A value that is not one of Min, Med or Max leaves the selection unchanged. A real change
     * fires an ActionEvent that runs setDefaults(true).
     */
    public void setStartupModeBox(String startupValue) { startupModeBox.setSelectedItem(startupValue); }
    public String getProcTypeBox() { return (String)procTypeBox.getSelectedItem(); }
    /**
     * The parameter hides the procTypeValue array field of the same name inside this method.
     */
    public void setProcTypeBox(String procTypeValue) { procTypeBox.setSelectedItem(procTypeValue); }
    /**
     * These getters return the raw field text, with no trimming or checks; an empty field gives an
     * empty string.
     */
    public String getDivisionField() { return divisionField.getText(); }
    public String getRuntimeField() { return runtimeField.getText(); }
    public String getMaxCacheSizeField() { return maxCacheSizeField.getText(); }
    public String getOrganizationField() { return organizationField.getText(); }
    public String getProxyAddressField() { return proxyAddressField.getText(); }
    public String getProxyPortField() { return proxyPortField.getText(); }
    public String getRuntimePortField() { return runtimePortField.getText(); }
    public String getSslPortField() { return sslPortField.getText(); }
    /**
     * The setters replace the whole field text and change no visibility.
     */
    public void setMaxCacheSizeField(String cacheSize) { maxCacheSizeField.setText(cacheSize); }
    public void setOrganizationField(String organization) { organizationField.setText(organization); }
    public void setRuntimeField(String runtime) { runtimeField.setText(runtime); }
    public void setDivisionField(String division) { divisionField.setText(division); }
    public void setProxyAddressField(String proxyAddress) { proxyAddressField.setText(proxyAddress); }
    public void setProxyPortField(String proxyPort) { proxyPortField.setText(proxyPort); }
    public void setRuntimePortField(String runtimePort) { runtimePortField.setText(runtimePort); }
    public void setSslPortField(String sslPort) { sslPortField.setText(sslPort); }
    /**
     * The system activity, shared pool, install location and temp path accessors follow the same
     * raw-text rules as the fields above.
     */
    public String getSysActProcField() { return sysActProcField.getText(); }
	public void setSysActProcField(String value) { sysActProcField.setText(value); }
    public String getSharedPoolCapField() { return sharedPoolCapField.getText(); }
	public void setSharedPoolCapField(String value) { sharedPoolCapField.setText(value); }
    public String getInstallLocationField() { return installLocationField.getText(); }
	public void setInstallLocationField(String value) { installLocationField.setText(value); }
	public String getAgentTmpPathField() { return agentTmpPathField.getText(); }
	public void setAgentTmpPathField(String value) { agentTmpPathField.setText(value); }
    
}
