/*
 * Builds and runs the Swing page of an installation wizard for security settings: a FIPS checkbox,
 * a runtime-to-admin checkbox with password, confirm and SSL port rows, and three agent-to-runtime
 * levels with their own SSL port row. initialize builds the layout once from one shared
 * GridBagLayout and one shared, mutable GridBagConstraints, seeds the widgets from the
 * SecurityConfig bean and wires the listeners. entering runs on each visit and recomputes which
 * conditional rows are visible from the bean's runtime and admin flags. The checkbox and radio
 * listeners hide rows and save their text into backup fields, which they restore when the rows
 * come back. The public getters read the live widget values, so a hidden row reports an empty
 * string once its listener has cleared it.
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
 * Security panel swing implementation.
 */
public class SecurityConfigSwingImpl extends DefaultSwingWizardPanelImpl  implements MessagesInterface, ActionListener {
	/** CR */
	public static final String CR = "(C) Copyright Example Vendor 2005. All rights reserved.";
        /** Descrittore di linea */
	private static final String lineSeparator = System.getProperty("line.separator");
			
/** 
* Returns the panel bean backing this implementation
* @return SecurityConfig: the security panel bean
*/
	private SecurityConfig getSecurityConfig() {
		// The cast requires the backing panel bean to be a SecurityConfig; any other bean type
		// makes every caller fail with a ClassCastException.
		return (SecurityConfig)getPanel();
	}
	
	

/**
 * Sets the layout initializing all the specific panel components
  * @param evt A WizardBeanEvent object
 */
	public void initialize(WizardBeanEvent evt) {
		logEvent(this, "dbg", "SecurityConfigSwing initialize()");
		super.initialize(evt);
			
		Container contentPane = getContentPane();
		// ColumnLayout, together with createBothFill at the add below, lets mainPanel stretch
		// across the whole content pane.
		contentPane.setLayout(new ColumnLayout()); 
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		JPanel panelTop = new JPanel();
		// This single GridBagLayout serves panelTop, helpTitlePanel, fieldPanel3 and every row
		// sub-panel. Sharing works because GridBagLayout stores constraints per component, not per
		// container.
		GridBagLayout gbl = new GridBagLayout();
		panelTop.setLayout(gbl);
		JPanel helpTitlePanel = new JPanel();
		helpTitlePanel.setLayout(gbl);
		
		helpPanel.add(helpArea, BorderLayout.NORTH);
		JPanel box = new JPanel(new BorderLayout());
			
		// This single constraints object is mutated throughout. setConstraints stores a copy, so
		// later edits do not affect components already placed. For the same reason, each step must
		// set its own insets and gridwidth, because the helper methods leave the object changed.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = gbc.weighty = 1.0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.NORTHWEST;
			
		helpArea.setEditable(false);
		// The read-only help area takes the panel background, so it reads as plain text rather
		// than as an input box.
		Color helpAreaColor = mainPanel.getBackground();
		helpArea.setBackground(helpAreaColor);
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);
		
		// Riga 3
		JPanel fieldPanel3 = new JPanel();
		fieldPanel3.setLayout(gbl);
		
		// Each helper overwrites gbc.insets, and some also overwrite gbc.gridwidth. That is why
		// every row below resets both fields before it is placed.
		initCheckBoxPanel(checkPanel11, gbl, gbc, fipsEnabledCheckbox, enableFipsDesc, false);			
		initCheckBoxPanel(checkPanel21, gbl, gbc, r2adEnabledCheckbox, enableR2adDesc, false);		
		createFieldPanel(fieldPanel31, gbl, gbc, itlmPwdText, itlmPwdField, itlmPwdDesc, false);
		createFieldPanel(fieldPanel32, gbl, gbc, confirmItlmPwdText, itlmConfirmPwdField, confirmItlmPwdDesc, false);
		createFieldPanel(fieldPanel41, gbl, gbc, sslPortText, sslPortField, sslPortDesc, false);
		initRadioButtonPanel(checkPanel51, gbl, gbc, enableA2rtText, enableA2rtDesc);
		createFieldPanel(fieldPanel61, gbl, gbc, sslPortRTText, a2rSslPortField, sslPortRTDesc, false);
		createHelpTitlePanel(helpTitlePanel, gbl, gbc, helpTitleLabel);
		createHelpPanel(box, helpTitlePanel, scrollHelpPanel);

		// 1 riga
		gbc.gridwidth = GridBagConstraints.REMAINDER;		
		gbc.insets = new Insets(3, 6, 0, 0);   // top padding
		gbl.setConstraints(checkPanel11, gbc);
		panelTop.add(checkPanel11);	 
					   
		// 2 riga 
		gbc.gridwidth = GridBagConstraints.REMAINDER;		
		gbc.insets = new Insets(6, 6, 0, 0);   // top padding
		gbl.setConstraints(checkPanel21, gbc);
		panelTop.add(checkPanel21);
		
		// 3 riga 
		gbc.insets = new Insets(0, 0, 0, 0);
		// RELATIVE makes the password row next-to-last in fieldPanel3, so the confirm row, placed
		// with REMAINDER, sits beside it on the same line.
		gbc.gridwidth = GridBagConstraints.RELATIVE;		
		gbl.setConstraints(fieldPanel31, gbc);
		fieldPanel3.add(fieldPanel31);	
			
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.gridwidth = GridBagConstraints.REMAINDER;		
		gbl.setConstraints(fieldPanel32, gbc);
		fieldPanel3.add(fieldPanel32);		

		// The 18-pixel left inset indents the password rows under the runtime-to-admin checkbox
		// that controls them.
		gbc.insets = new Insets(3, 18, 0, 0);   // left padding
		gbc.gridwidth = GridBagConstraints.REMAINDER;		
		gbl.setConstraints(fieldPanel3, gbc);
		panelTop.add(fieldPanel3);
		
		// 4 riga
		gbc.insets = new Insets(3, 18, 0, 0);   // left padding
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(fieldPanel41, gbc);
		panelTop.add(fieldPanel41);
		
		// 5 riga
		gbc.insets = new Insets(12, 6, 0, 0);   // top padding
		gbc.gridwidth = GridBagConstraints.REMAINDER;		
		gbl.setConstraints(checkPanel51, gbc);
		panelTop.add(checkPanel51);	
		
		// 6 riga
		gbc.insets = new Insets(3, 18, 0, 0);   // left padding
		gbc.gridwidth = GridBagConstraints.REMAINDER;		
		gbl.setConstraints(fieldPanel61, gbc);
		panelTop.add(fieldPanel61);
			
		JPanel wrapPanel = new JPanel(new BorderLayout());
		wrapPanel.add(panelTop, BorderLayout.NORTH);
		// panelTop goes in the NORTH slot of a BorderLayout, so it keeps its preferred height. Its
		// weighty of 1.0 rows are therefore not spread over the scroll viewport.
		JScrollPane noScrollPane = new JScrollPane(wrapPanel);

		fipsEnabledCheckbox.setSelected(getSecurityConfig().isEnableFips());
		r2adEnabledCheckbox.setSelected(getSecurityConfig().isEnableRuntimeToAdminSecurity());
		// The password and port fields are seeded only when the bean enables runtime-to-admin
		// security. Otherwise they stay empty, and the first tick restores the backup defaults:
		// empty passwords and port "443".
		if (r2adEnabledCheckbox.isSelected()){
			itlmPwdField.setText((getSecurityConfig().getRuntimeToAdminPassword()));
			itlmConfirmPwdField.setText(getSecurityConfig().getRuntimeToAdminPassword());
			sslPortField.setText(getSecurityConfig().getSslPort());
		}
		
		String rtaSecLevel = getSecurityConfig().getAgentToRuntimeSecurityLevel();
		// Level "0" selects minimal, "1" medium and "2" large. Any other value, such as "3" or
		// null, leaves minimalButton selected from its constructor. getAgentToRuntimeSecurityLevel
		// maps the buttons back to the same strings.
		if ("0".equals(rtaSecLevel)) minimalButton.setSelected(true);
		if ("1".equals(rtaSecLevel)) mediumButton.setSelected(true);
		if ("2".equals(rtaSecLevel)) largeButton.setSelected(true);
		// The agent-to-runtime port is set to "443" on every initialize; no value from the bean is
		// read for it.
		a2rSslPortField.setText("443");			
		
		mainPanel.add(titleLabel, BorderLayout.NORTH);
		mainPanel.add(noScrollPane, BorderLayout.CENTER);
		mainPanel.add(box, BorderLayout.SOUTH);
		
		contentPane.add(mainPanel, ColumnConstraints.createBothFill());
		
		// Registering this object on the navigation controller routes button clicks to
		// actionPerformed, which watches for Back.
		registerWizardButtonsListener();						
		logEvent(this, "msg2", "Stop initialize()");
		
		// R2AD
		r2adEnabledCheckbox.addActionListener(new java.awt.event.ActionListener() {
			// When the box is ticked and the bean has runtime selected, the three rows are shown
			// and filled from the backups. In every other case they are hidden, their text is
			// saved to the backups, and they are cleared. Example: the user types 8443, unticks
			// the box (portbk becomes "8443", the field ""), then ticks it again and the field
			// shows "8443".
			public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
				boolean checked = ((JCheckBox) actionEvent.getSource()).isSelected();
				if (checked && getSecurityConfig().isRuntimeSelected()){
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
					portbk = sslPortField.getText();
					// getPassword returns a char array, so it is wrapped in a String to be stored
					// as a backup.
					psw1bk = new String(itlmPwdField.getPassword());
					psw2bk = new String(itlmConfirmPwdField.getPassword());
					sslPortField.setText("");
					itlmPwdField.setText("");
					itlmConfirmPwdField.setText("");				
				}
			}
		});		 
	}
	
	/** Previous saved values*/
	private String psw1bk = "";
	private String psw2bk = "";
	private String portbk = "443";
	/**
	 * Backup of the agent-to-runtime SSL port, saved when minimal is chosen and restored when
	 * medium or large is chosen.
	 */
	private String asslbk = "443";
		
	/** Updates the field visibility and resets the help area when the panel is entered */
 	public void entering(WizardBeanEvent evt) {
		logEvent(this, "msg2", "SecurityConfigSwing entering()");
		super.entering(evt);
		
		// Visibility is recomputed from the bean's runtime flag and the live checkbox on every
		// entry. Rows are only hidden here, never cleared, unlike in the checkbox listener, so
		// their values stay in place for the getters.
		if (getSecurityConfig().isRuntimeSelected() && isEnableRuntimeToAdminSecurity()){
			fieldPanel31.setVisible(true);
			fieldPanel32.setVisible(true);
			fieldPanel41.setVisible(true);
		} else {
			fieldPanel31.setVisible(false);
			fieldPanel32.setVisible(false);
			fieldPanel41.setVisible(false);
		}
		
		if (getSecurityConfig().isRuntimeSelected()){
			checkPanel51.setVisible(true);
			// The agent-to-runtime port row appears only when runtime is selected, admin is
			// selected, and the level is medium or large. The level radio rows appear whenever
			// runtime is selected.
			if (getSecurityConfig().isAdminSelected() && isAgentToRuntimeSecure()){
				fieldPanel61.setVisible(true);					
			} else {
				fieldPanel61.setVisible(false);
			}
		} else {
			checkPanel51.setVisible(false);
			fieldPanel61.setVisible(false);
		}
		
		// Each entry resets the help area to the general page description, replacing any field
		// help left from the last visit.
		helpArea.setText(helpDesc);
	}			  

	/** Enables the panel listeners */
	public void entered( WizardBeanEvent evt ) {
		super.entered(evt);
		// The flag is raised only in entered, and is lowered again by disableListeners or by a
		// Back click.
		enableListeners = true;
		logEvent(this, "dbg", "Listeners enabled");
	}

	/** Disables the panel listeners */
	public void disableListeners() {
		enableListeners = false;
		logEvent(this, "dbg", "Listeners disabled");		
	}
	
	/** Back Wizard button listener */
	public void registerWizardButtonsListener(){
		WizardUI wizardUI = getWizard().getUI();
		// Only an AWTWizardUI exposes the navigation controller. Under any other UI,
		// backWizardButton stays null, so actionPerformed never matches a source.
		if (wizardUI instanceof AWTWizardUI){
			// The cast assumes the Back control is a Swing JButton.
			backWizardButton = (JButton) ((AWTWizardUI) wizardUI).getNavigationController().back();
			((AWTWizardUI)wizardUI).getNavigationController().addActionListener(this);
		}					
	}
	
	/**
	 * Disables the panel listeners 
	 * @param actionEvent An ActionEvent object 
	 */
	public void actionPerformed(ActionEvent actionEvent) {
		Object source = actionEvent.getSource();		
		// Back is matched by identity; clicks on every other navigation button are ignored.
		if (source == backWizardButton)	{
			enableListeners = false;
			logEvent(this, "dbg", "Listeners disabled!");
		}	
	}
		
	/** Initializes a wizard radiobutton panel */
 	private void initRadioButtonPanel(JPanel component, GridBagLayout gbl, GridBagConstraints gbc, String label, String desc) {
		//Init panel
		final String text = label;
		final String description = desc;
		component.setLayout(gbl);
		JLabel tmpLabel = new JLabel(label);

		// gridwidth is inherited from the caller's gbc, which is still REMAINDER at this point, so
		// the label and each radio button take a line of their own.
		gbc.insets = new Insets(12, 6, 0, 0);   // top padding
   	    gbl.setConstraints(tmpLabel, gbc);
		component.add(tmpLabel);

		gbc.insets = new Insets(6, 18, 0, 0);   // left padding
		gbl.setConstraints(minimalButton, gbc);
		component.add(minimalButton);
		
		gbc.insets = new Insets(3, 18, 0, 0);   // left padding
		gbl.setConstraints(mediumButton, gbc);
		component.add(mediumButton);

		gbc.insets = new Insets(3, 18, 0, 0);   // left padding
		gbl.setConstraints(largeButton, gbc);
		component.add(largeButton);
		
		// The ButtonGroup makes the three levels mutually exclusive. minimalButton starts selected
		// through its constructor flag.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(minimalButton);
		buttonGroup.add(mediumButton);
		buttonGroup.add(largeButton);

		tmpLabel.addMouseListener(new SecurityConfigSwingImplClosure2(this, text, description));
		
		minimalButton.addMouseListener(new SecurityConfigSwingImplClosure3(this));
		
		mediumButton.addMouseListener(new SecurityConfigSwingImplClosure4(this));
		
		largeButton.addMouseListener(new SecurityConfigSwingImplClosure5(this));
		
		minimalButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
				// Choosing minimal hides the port row, saves its text into asslbk and clears the
				// field, so getAgentToRuntimeSslPortField then returns "".
				boolean checked = ((JRadioButton) actionEvent.getSource()).isSelected();
				if (checked){
					fieldPanel61.setVisible(false);
					asslbk = a2rSslPortField.getText();
					a2rSslPortField.setText("");	
				}
			}
		});

		mediumButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
				boolean checked = ((JRadioButton) actionEvent.getSource()).isSelected();
				// The port row is shown again only when both admin and runtime are selected. The
				// backup is restored only into an empty field, so a value typed while the row was
				// visible is kept. Example: choosing minimal saves "443" and empties the field,
				// then choosing medium puts "443" back.
				if (checked && isAdminAndRuntimeSelected()){
					if ("".equals(a2rSslPortField.getText()))
						a2rSslPortField.setText(asslbk);			
					fieldPanel61.setVisible(true);							
				}
			}
		});

		largeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
				boolean checked = ((JRadioButton) actionEvent.getSource()).isSelected();
				if (checked && isAdminAndRuntimeSelected()){
					if ("".equals(a2rSslPortField.getText()))
						a2rSslPortField.setText(asslbk);						
					fieldPanel61.setVisible(true);						
				}
			}
		});		
	}

	/** Initializes a wizard field panel */
	private void createFieldPanel(JPanel component, GridBagLayout gbl, GridBagConstraints gbc, String label, JTextField textField, String desc, boolean editable) {
		// Init panel
		component.setLayout(gbl);
		// The label and description are captured in finals for the hover and focus handlers
		// attached below.
		final String text = label;
		final String description = desc;
		JLabel tmpLabel = new JLabel(label);
		
		// The label and the field both take gridwidth from the caller's gbc. With REMAINDER they
		// stack, so the label sits above its field.
		gbc.insets = new Insets(6, 18, 0, 0);   // left padding
		gbl.setConstraints(tmpLabel, gbc);

		gbc.insets = new Insets(3, 18, 0, 0);
		gbl.setConstraints(textField, gbc);
				
		tmpLabel.addMouseListener(new SecurityConfigSwingImplClosure9(this, text, description));
				
		textField.addMouseListener(new SecurityConfigSwingImplClosure10(this, text, description));
		
		textField.addFocusListener(new SecurityConfigSwingImplClosure11(this, text, description));
		
		component.add(tmpLabel);
		component.add(textField);
	}
  
	/** Initializes a wizard checkbox panel */
 	private void initCheckBoxPanel(JPanel component, GridBagLayout gbl, GridBagConstraints gbc, JCheckBox checkBox, String desc, boolean editable) {
	    // The checkbox's own caption serves as the help title, so no separate label is needed.
	    final String text = checkBox.getText();
	    final String description = desc;
		gbc.insets = new Insets(6, 6, 0, 0);   // top padding
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(checkBox, gbc);
		
		checkBox.addMouseListener(new SecurityConfigSwingImplClosure12(this, text, description));
		
		checkBox.addFocusListener(new SecurityConfigSwingImplClosure13(this, text, description));
			
		component.add(checkBox);
	}
	
	/** Creates the help panel title */
	private void createHelpTitlePanel(JPanel component, GridBagLayout gbl, GridBagConstraints gbc, JLabel tmpLabel) {
		gbc.insets = new Insets(13, 0, 0, 0);
		// RELATIVE leaves the help title one cell short of the row end in helpTitlePanel.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbl.setConstraints(tmpLabel, gbc);
		component.add(tmpLabel);
	}
	
	/** Creates the helperArea panel */
	private void createHelpPanel(JPanel component, JPanel titlePanel, JScrollPane helpPanel) {	
		// The help title goes above the scrolling help text inside box, which initialize places at
		// the bottom of mainPanel.
		component.add(titlePanel, BorderLayout.CENTER);	
		component.add(helpPanel, BorderLayout.SOUTH);
	}
			
	/** Appends messages to the help area	*/ 
 	final void initHelpArea(String title, String desc){
		// The title is shown in double quotes on its own line, followed by the description.
		// Example: title Port and description Text give the lines "Port" and Text. Resetting the
		// caret to 0 scrolls long help back to the top.
		helpArea.setText("\"" + title+ "\"" + lineSeparator);
		helpArea.append(desc);
		helpArea.setCaretPosition(0);
	}
	
		/** Window title*/
	private String titleText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.title"); 
	/** Window help tittle*/
	private String helpTitleText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "base.helpTitle"); 
		
	/** ITLM Password*/
	private String confirmItlmPwdText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "password.confirm");
	private String sslPortText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "r2aComm.sslPort");
	private String enableFipsText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.text.fips");
	private String enableR2adText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.text.rtoa");
	private String enableA2rtText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.text.ator");
	private String itlmPwdText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.text.commpsw");	
	String a2rMinText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.text.atormin");
	String a2rMedText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.text.atormed");
	String a2rMaxText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.text.atormax");
	private String sslPortRTText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.text.a2rsslPort");
		
	/** Security panel description texts */
	private String helpDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "help.desc");
	private String itlmPwdDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.desc.psw1");
	private String confirmItlmPwdDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.desc.psw2");
	private String sslPortDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.desc.sslport");
	private String enableR2adDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.desc.rtoa");
	private String enableA2rtDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.desc.ator");
	private String enableFipsDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.desc.fips");	
	String a2rMinDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.desc.atormin");
	String a2rMedDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.desc.atormed");
	String a2rMaxDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.desc.atormax");
	private String sslPortRTDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "security.desc.a2rsslPort");
	
	/** ITLM Password field*/
	private JPasswordField itlmPwdField = new JPasswordField(20);
	/** ITLM Password confirm field*/
	private JPasswordField itlmConfirmPwdField = new JPasswordField(20);
	/** SSL Port field*/
	private JTextField sslPortField = new JTextField(5);
	/** Agent to Runtime SSL Port field*/
	private JTextField a2rSslPortField = new JTextField(5);
	/** Checkbox FIPS */
	private JCheckBox fipsEnabledCheckbox = new JCheckBox(enableFipsText);
	/** Checkbox Runtime to Admin */
	private JCheckBox r2adEnabledCheckbox = new JCheckBox(enableR2adText);
	/** Radiobutton Minimal */
    private JRadioButton minimalButton = new JRadioButton(a2rMinText, true);
	/** Radiobutton Medium */
	private JRadioButton mediumButton = new JRadioButton(a2rMedText);
	/** Radiobutton Large */
  	private JRadioButton largeButton = new JRadioButton(a2rMaxText);
	/** Title label */
	private JLabel titleLabel = new JLabel(titleText); 		
	
	
	JPanel checkPanel11 = new JPanel();
	JPanel checkPanel21 = new JPanel();
	JPanel fieldPanel31 = new JPanel();
	JPanel fieldPanel32 = new JPanel();
                      

	JPanel fieldPanel41 = new JPanel();
	JPanel checkPanel51 = new JPanel();
	JPanel fieldPanel61 = new JPanel();
	
	/** Help panel title*/
	private JLabel helpTitleLabel = new JLabel(helpTitleText);

	/** Text area for the help messages*/
	JTextArea helpArea = new JTextArea("", 5, 1);
 	/** Help panel */
	JPanel helpPanel = new JPanel(new BorderLayout());
    /** helpPanel Scroller */
	JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);
	/** Wizard listeners flag*/ 
	boolean enableListeners = false;
	
	private JButton backWizardButton = null;

	public String getItlmPwdField() {
		// Each call builds a new String from the password chars. The result is empty after the
		// checkbox listener has cleared the field.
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

	/** "1" for medium, "2" for large, else "0" */
	public String getAgentToRuntimeSecurityLevel() {
		// Medium is tested first, then large. Because the group keeps exactly one level selected,
		// the fallback "0" means minimal.
		if (mediumButton.isSelected())
			return "1";
		else if (largeButton.isSelected())
			return "2";
		return "0";
	}

	/** True for medium and large, the levels that use the agent-to-runtime SSL port. */
	private boolean isAgentToRuntimeSecure() {
		return !minimalButton.isSelected();
	}

	private boolean isAdminAndRuntimeSelected() {
		// Both the runtime and the admin flags come from the bean, not from any widget on this
		// page.
		return getSecurityConfig().isRuntimeSelected() && getSecurityConfig().isAdminSelected();
	}

}
