/*
 * Builds and runs the Swing screen of a wizard panel that collects security choices: a FIPS
 * checkbox, a runtime-to-admin checkbox with password and SSL port rows, and an agent-to-runtime
 * level chosen by three radio buttons with SSL port fields. initialize lays out the components,
 * entering recomputes which rows are visible and reloads selections from the SecurityConfig bean,
 * and exiting writes the FIPS flag and the level string back to the bean. Hovering over or
 * focusing a control fills a shared help area, but only while enableListeners is true; entered
 * sets it, and Back or disableListeners clears it. Public getters expose the raw field values.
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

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
 * This is the UI part of the SecurityConfig wizard panel
 */

public class SecurityConfigSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, ActionListener {

	public static final String CR ="(C) Copyright IBM Corporation 2008. All rights reserved.";
	
	/**
	 * Used by initHelpArea to put the quoted label on its own line above the help text.
	 */
	private static final String lineSeparator = System.getProperty("line.separator");

    /**
     * Each text below is resolved from the InstallMessage resource when the instance is created;
     * the components declared further down read these fields, so these declarations must stay
     * above them because instance initializers run in textual order.
     */
    private String titleText = LocalizedStringResolver.resolve("InstallMessage", "security.title");
    private String helpTitleText = LocalizedStringResolver.resolve("InstallMessage", "base.helpTitle");
    
    private String helpDesc = LocalizedStringResolver.resolve("InstallMessage", "help.desc");
    
    private String confirmItlmPwdText = LocalizedStringResolver.resolve("InstallMessage", "password.confirm");
    private String sslPortText = LocalizedStringResolver.resolve("InstallMessage", "r2aComm.sslPort");

    private String enableFipsText = LocalizedStringResolver.resolve("InstallMessage", "security.text.fips");
    private String enableR2adText = LocalizedStringResolver.resolve("InstallMessage", "security.text.rtoa");
    private String enableA2rtText = LocalizedStringResolver.resolve("InstallMessage", "security.text.ator");
    private String itlmPwdText = LocalizedStringResolver.resolve("InstallMessage", "security.text.commpsw");
    
    private String a2rMinText = LocalizedStringResolver.resolve("InstallMessage", "security.text.atormin");
    private String a2rMedText = LocalizedStringResolver.resolve("InstallMessage", "security.text.atormed");
    private String a2rMaxText = LocalizedStringResolver.resolve("InstallMessage", "security.text.atormax");
    private String sslPortRTText = LocalizedStringResolver.resolve("InstallMessage", "security.text.a2rsslPort");
    
    private String itlmPwdDesc = LocalizedStringResolver.resolve("InstallMessage", "security.desc.psw1");
    private String confirmItlmPwdDesc = LocalizedStringResolver.resolve("InstallMessage", "security.desc.psw2");
    
    private String sslPortDesc = LocalizedStringResolver.resolve("InstallMessage", "security.desc.sslport");
    
    private String enableR2adDesc = LocalizedStringResolver.resolve("InstallMessage", "security.desc.rtoa");
    private String enableA2rtDesc = LocalizedStringResolver.resolve("InstallMessage", "security.desc.ator");
    
    private String enableFipsDesc = LocalizedStringResolver.resolve("InstallMessage", "security.desc.fips");
    
    private String a2rMinDesc = LocalizedStringResolver.resolve("InstallMessage", "security.desc.atormin");
    private String a2rMedDesc = LocalizedStringResolver.resolve("InstallMessage", "security.desc.atormed");
    private String a2rMaxDesc = LocalizedStringResolver.resolve("InstallMessage", "security.desc.atormax");
    
    private String sslPortRTDesc = LocalizedStringResolver.resolve("InstallMessage", "security.desc.a2rsslPort");
    
    /**
     * Password fields are 20 columns wide and port fields 5 columns; only the width hint is set
     * here, and no length limit is applied.
     */
    private JPasswordField itlmPwdField = new JPasswordField(20);
    private JPasswordField itlmConfirmPwdField = new JPasswordField(20);
	private JTextField sslPortField = new JTextField(5);
	private JTextField a2rSslPortField = new JTextField(5);
	private JTextField a2rSslAuthPortField = new JTextField(5);
	
    /**
     * Built from enableFipsText and enableR2adText, so those fields must already be resolved,
     * which the declaration order above guarantees.
     */
    private JCheckBox fipsEnabledCheckbox = new JCheckBox(enableFipsText);
    private JCheckBox r2adEnabledCheckbox = new JCheckBox(enableR2adText);
    
    /**
     * minimalButton starts selected, so level "0" is shown until the bean supplies "1" or "2"; the
     * three buttons are grouped in initRadioButtonPanel.
     */
    private JRadioButton minimalButton    = new JRadioButton(a2rMinText, true);
    private JRadioButton mediumButton    = new JRadioButton(a2rMedText);
    private JRadioButton largeButton    = new JRadioButton(a2rMaxText);
    
    private JLabel titleLabel = new JLabel(titleText);
    
	/**
	 * Backups that keep field values while their rows are hidden and cleared, so they can be put
	 * back when the rows are shown again.
	 */
	private String psw1bk = "";
	private String psw2bk = "";
	/**
	 * portbk and asslbk start at "9999", so a restore that happens before any backup has been
	 * taken fills that value in.
	 */
	private String portbk = "9999";
	private String asslbk = "9999";

	/**
	 * Row containers are kept as fields because entering and the listeners toggle their visibility
	 * after initialize has built them.
	 */
	JPanel checkPanel11 = new JPanel();
    JPanel checkPanel21 = new JPanel();
    JPanel fieldPanel31 = new JPanel();
    JPanel fieldPanel32 = new JPanel();
    JPanel fieldPanel41 = new JPanel();
    JPanel checkPanel51 = new JPanel();
    JPanel fieldPanel61 = new JPanel();
    
	JPanel fieldPanel71 = new JPanel();
	
    private JLabel helpTitleLabel = new JLabel(helpTitleText);
    /**
     * A read-only help text area of 5 rows. initHelpArea replaces its text and entering resets it
     * to helpDesc.
     */
    JTextArea helpArea = new JTextArea("", 5, 1);
    
    JPanel helpPanel = new JPanel(new BorderLayout());
    JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);
    
    /**
     * Stays false until entered runs, so hover and focus events during construction or entering
     * leave the default help text in place.
     */
    private boolean enableListeners = false;

    /**
     * Stays null unless the wizard UI is an AWTWizardUI. A non-null event source never equals
     * null, so with no button Back never clears the flag.
     */
    private JButton backWizardButton = null;

	// cast the panel to the Bean
	private SecurityConfig getSecurityConfig() {
		// Throws ClassCastException if this UI is attached to a panel that is not a
		// SecurityConfig.
		return (SecurityConfig) getPanel(); 
	}

    public void initialize(WizardBeanEvent event) {
		logEvent(this, "dbg", "SecurityConfigSwing initialize()");
        super.initialize(event);
        
		// add UI components here.
		Container c = getContentPane();
		
		// Used with createBothFill below so that panel1 fills the whole content area.
		c.setLayout(new ColumnLayout());
		
        JPanel panel1 = new JPanel(new BorderLayout());
		
		JPanel p1 = new JPanel();
		// A single GridBagLayout serves p1, helpTitlePanel, adminLevelPanel and every row panel;
		// this works because it stores constraints per component, not per container.
		GridBagLayout gb = new GridBagLayout();
		p1.setLayout(gb);

		JPanel helpTitlePanel = new JPanel();
		helpTitlePanel.setLayout(gb);
		
		helpPanel.add(helpArea, BorderLayout.NORTH);
		
	    JPanel helpPanelContainer = new JPanel(new BorderLayout());
		// One mutable constraints object is reused throughout. setConstraints keeps a copy, so
		// later changes to insets or gridwidth do not affect components already registered.
		GridBagConstraints c1 = new GridBagConstraints();
		c1.weightx = 1.0;
		c1.weighty = 1.0;
		c1.gridwidth = GridBagConstraints.REMAINDER;
		c1.anchor = GridBagConstraints.NORTHWEST;
		// help Area read only, different bg
		helpArea.setEditable(false);
		// Copies panel1's background so the read-only area blends into the panel instead of
		// looking like an input box.
		Color color = panel1.getBackground();
		helpArea.setBackground(color);
		// wrap long lines to fit on panel
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);
		
		
	    // panel holding the password fields
	    JPanel adminLevelPanel = new JPanel();
	    adminLevelPanel.setLayout(gb);

	    // The helper calls overwrite c1.insets, and some overwrite c1.gridwidth, so every
	    // placement below sets both again before it registers a component.
	    initCheckBoxPanel(checkPanel11, gb, c1, fipsEnabledCheckbox, enableFipsDesc, false);
	    initCheckBoxPanel(checkPanel21, gb, c1, r2adEnabledCheckbox, enableR2adDesc, false);
	    createFieldPanel(fieldPanel31, gb, c1, itlmPwdText, itlmPwdField,  itlmPwdDesc, false);
	    createFieldPanel(fieldPanel32, gb, c1, confirmItlmPwdText, itlmConfirmPwdField,  confirmItlmPwdDesc, false);
	    createFieldPanel(fieldPanel41, gb, c1, sslPortText, sslPortField,  sslPortDesc, false);
	    initRadioButtonPanel(checkPanel51, gb, c1, enableA2rtText,enableA2rtDesc);
	    createFieldPanel(fieldPanel61, gb, c1, sslPortRTText, a2rSslPortField,  sslPortRTDesc, false);
	    createFieldPanel(fieldPanel71, gb, c1, sslPortRTText, a2rSslAuthPortField,  sslPortRTDesc, false);

	    // createHelpTitlePanel leaves c1.gridwidth at RELATIVE and insets at 13 on top; the next
	    // block restores REMAINDER for that reason.
	    createHelpTitlePanel(helpTitlePanel, gb, c1, helpTitleLabel);
	    createHelpPanel(helpPanelContainer, helpTitlePanel, scrollHelpPanel);
	    
		// Build the centered String panel
		// **************************************************************************************
		// Admin Level Panel
		// **************************************************************************************
		// add the initial space for the FIPS panel
		c1.gridwidth = GridBagConstraints.REMAINDER;
		c1.insets = new Insets(3, 6, 0, 0);
		gb.setConstraints(checkPanel11, c1);
		p1.add(checkPanel11);

		// add the initial space for the runtime to admin security panel
		c1.gridwidth = GridBagConstraints.REMAINDER;
		c1.insets = new Insets(6, 6, 0, 0);
		gb.setConstraints(checkPanel21, c1);
		p1.add(checkPanel21);

		c1.insets = new Insets(0, 0, 0, 0);
		// RELATIVE followed by REMAINDER puts the password row and the confirm row side by side on
		// one grid row of adminLevelPanel.
		c1.gridwidth = GridBagConstraints.RELATIVE;
		gb.setConstraints(fieldPanel31, c1);
		adminLevelPanel.add(fieldPanel31);

		c1.insets = new Insets(0, 0, 0, 0);
		c1.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(fieldPanel32, c1);
		adminLevelPanel.add(fieldPanel32);
		
		// add the initial space for the password panel
		c1.insets = new Insets(3, 18, 0, 0);
		// A left inset of 18, against 6 for the checkbox rows, indents the password and port rows
		// under the options they belong to.
		c1.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(adminLevelPanel, c1);
		p1.add(adminLevelPanel);

		// add the initial space for the SSL socket port
		c1.insets = new Insets(3, 18, 0, 0);
		c1.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(fieldPanel41, c1);
		p1.add(fieldPanel41);

		// add the initial space for the agent to runtime security level panel
		c1.insets = new Insets(6, 6, 0, 0);
		c1.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(checkPanel51, c1);
		p1.add(checkPanel51);

		// add the initial space for the A2R Port panel 
		c1.insets = new Insets(3, 18, 0, 0);
		c1.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(fieldPanel61, c1);
		p1.add(fieldPanel61);

		// add the main panel to center panel
		JPanel panelToScroll = new JPanel(new BorderLayout());
		// Placing p1 at NORTH keeps it at its preferred height at the top of the scroll view
		// instead of stretching it vertically.
		panelToScroll.add(p1, BorderLayout.NORTH);
		JScrollPane scrollPane = new JScrollPane(panelToScroll);
		
		// initialize components
		fipsEnabledCheckbox.setSelected(getSecurityConfig().isEnableFips());
        // The bean stores the level as "0", "1" or "2"; any other value leaves the buttons as they
        // are, which at this point means minimal is selected.
        String a2rtlevel = getSecurityConfig().getAgentToServerSecurityLevel();
        if ("0".equals(a2rtlevel))
        	minimalButton.setSelected(true);
        if ("1".equals(a2rtlevel))
        	mediumButton.setSelected(true);
        if ("2".equals(a2rtlevel))
        	largeButton.setSelected(true);
		// Default agent-to-runtime ports are set here only; entering does not reset them, so user
		// edits survive leaving and coming back.
		a2rSslPortField.setText("7799");
		a2rSslAuthPortField.setText("7777");
		
		// Title at 'NORTH'
		panel1.add(titleLabel, BorderLayout.NORTH);
		// Center - all panels
		panel1.add(scrollPane, BorderLayout.CENTER);
		// Help at 'SOUTH'
		panel1.add(helpPanelContainer, BorderLayout.SOUTH);

		c.add(panel1, ColumnConstraints.createBothFill());
		
		// Must run after super.initialize so that getWizard() has a UI to query.
		registerWizardButtonsListener();
		
		logEvent(this, "msg2", "Stop initialize()");
		
		//======================================================================
		// Listener for the Allow Runtime To Admin Security 
		//======================================================================
		r2adEnabledCheckbox.addActionListener(new ActionListener(){
			// Shows the two password rows only when the box is checked and the bean reports
			// runtime selected; the SSL port row stays hidden in both branches. When checked with
			// runtime selected it restores the backups, and when both admin and runtime are
			// selected portbk is first reset to "9999". Otherwise the current values are backed up
			// and the fields cleared. For example, with port "8443", unchecking gives portbk
			// "8443" and an empty field, and checking again with runtime only fills "8443" back
			// in.
			public void actionPerformed(ActionEvent e) {
	    		JCheckBox abutton = (JCheckBox)e.getSource();
	    		boolean selected = abutton.isSelected();
	    		if ( ( selected ) && ( getSecurityConfig().isRuntimeSelected() ))
	    		{
	    			fieldPanel31.setVisible(true);
	    			fieldPanel32.setVisible(true);
	    			fieldPanel41.setVisible(false);
	    			if (isAdminAndRuntimeSelected()){
	    				logEvent(this, "msg2", "AdminAndRuntime selected, change default port");
	    				portbk = "9999";
	    			}
	     			sslPortField.setText(portbk);
	    			itlmPwdField.setText(psw1bk);
	    			itlmConfirmPwdField.setText(psw2bk);
	    		}
	    		else
	    		{
	    			fieldPanel31.setVisible(false);
	    			fieldPanel32.setVisible(false);
	    			fieldPanel41.setVisible(false);
	    			portbk = sslPortField.getText();
	    			// The password char arrays are turned into Strings so the backups survive the
	    			// fields being cleared just below.
	    			psw1bk = new String(itlmPwdField.getPassword());
		 			psw2bk = new String(itlmConfirmPwdField.getPassword());
	    			sslPortField.setText("");
	    			itlmPwdField.setText("");
	    			itlmConfirmPwdField.setText("");
	    		}
			}
	    });
		
    } 
    
    /**
     * Visibility is recomputed from the bean on every entry, so changes to the selections made on
     * other panels take effect here.
     */
    public void entering(WizardBeanEvent event) {
		logEvent(this, "msg2", "SecurityConfigSwing entering()");
        super.entering(event);
        
        // The password rows depend on both the bean's runtime flag and the current checkbox state.
        if ((getSecurityConfig().isRuntimeSelected() == true) && (isEnableRuntimeToAdminSecurity() == true)) {
        	fieldPanel31.setVisible(true);
			fieldPanel32.setVisible(true);
			fieldPanel41.setVisible(false);
		} else {
			fieldPanel31.setVisible(false);
			fieldPanel32.setVisible(false);
			fieldPanel41.setVisible(false);
		}
        // Re-reading the bean's FIPS flag here replaces any unsaved checkbox state with the stored
        // value.
        if (getSecurityConfig().isAdminSelected() == true)  {
        	checkPanel11.setVisible(true);
        	fipsEnabledCheckbox.setSelected(getSecurityConfig().isEnableFips());
		} else
			checkPanel11.setVisible(false);
        // The level is reloaded only when the admin DB option is selected; otherwise the radio
        // buttons keep their previous state while hidden.
        if (getSecurityConfig().isAdminDBSelected() == true) {
        	checkPanel51.setVisible(true);
            String a2rtlevel = getSecurityConfig().getAgentToServerSecurityLevel();
            if ("0".equals(a2rtlevel))
            	minimalButton.setSelected(true);
            if ("1".equals(a2rtlevel))
            	mediumButton.setSelected(true);
            if ("2".equals(a2rtlevel))
            	largeButton.setSelected(true);
		} else
			checkPanel51.setVisible(false);
        
		// These two rows are hidden on every entry regardless of the bean's flags.
		checkPanel21.setVisible(false);
		fieldPanel61.setVisible(false);
		
		// Reset help panel to the default description
		helpArea.setText(helpDesc);
    }

    /**
     * Only the FIPS flag and the level are written to the bean here; passwords and ports are left
     * for callers to read through the getters.
     */
    public void exiting(WizardBeanEvent event)
    {
        logEvent(this, "msg2", "SecurityConfigSwing exiting()");
        super.exiting(event);
        
        // Property values are set here.
        getSecurityConfig().setEnableFips(fipsEnabledCheckbox.isSelected());
        // When neither minimal nor medium is selected this falls back to "2", whereas
        // getAgentToServerSecurityLevel falls back to "0".
        String messageLevel = "2";
        if (minimalButton.isSelected() )
        	messageLevel = "0";
        else if (mediumButton.isSelected() )
        	messageLevel = "1";
        getSecurityConfig().setAgentToServerSecurityLevel(messageLevel);  
    }
    
    /**
     * Help is switched on only after the panel is shown, so the default text set by entering is
     * not replaced by stray events.
     */
    public void entered(WizardBeanEvent event) {
    	super.entered(event);

    	enableListeners = true;
    	logEvent(this, "dbg", "Listeners enabled");
    }

    /**
     * Turns off hover and focus help until the next call to entered.
     */
    public void disableListeners() {
    	enableListeners = false;
    	logEvent(this, "dbg", "Listeners disabled");
    }

    /**
     * Remembers the Back button for an identity check and registers this panel for navigation
     * action events; for any other UI type nothing is registered.
     */
    public void registerWizardButtonsListener() {
    	WizardUI wizardUI = getWizard().getUI();
    	
    	if (wizardUI instanceof AWTWizardUI) {
	    	backWizardButton = (JButton )((AWTWizardUI)wizardUI).getNavigationController().back();
	    	((AWTWizardUI)wizardUI).getNavigationController().addActionListener(this);
    	}
    }
    
    /**
     * Only the Back button clears the flag; other navigation actions that reach this listener
     * leave help enabled.
     */
    public void actionPerformed(ActionEvent e) {
    	if (e.getSource() == backWizardButton) {
    		enableListeners = false;
        	logEvent(this, "dbg", "Listeners disabled!");
    	}
	}

    // Builds the agent to runtime security level panel with its radio buttons
    private void initRadioButtonPanel(JPanel panel, GridBagLayout gb, GridBagConstraints c1, String fieldLabel, String helpText) {
        // The caller's constraints object is changed here: insets end at (3, 18, 0, 0) and
        // gridwidth is left untouched.
        panel.setLayout(gb);

        // label above the radio buttons
        JLabel fieldText = new JLabel(fieldLabel);
        
        // The text
        c1.insets = new Insets(12, 6, 0, 0);
        gb.setConstraints(fieldText, c1);
        panel.add(fieldText);

        // The minimal button
        c1.insets = new Insets(6, 18, 0, 0);
        gb.setConstraints(minimalButton, c1);
        panel.add(minimalButton);
        // The medium button
        c1.insets = new Insets(3, 18, 0, 0);
        gb.setConstraints(mediumButton, c1);
        panel.add(mediumButton);
        // The large button
        c1.insets = new Insets(3, 18, 0, 0);
        gb.setConstraints(largeButton, c1);
        panel.add(largeButton);
        // The group makes the three buttons mutually exclusive; it is not stored in a field,
        // because the buttons' models keep a reference to it.
        ButtonGroup bg = new ButtonGroup();
        bg.add(minimalButton);
        bg.add(mediumButton);
        bg.add(largeButton);
        
        // listeners to display help
        fieldText.addMouseListener(new MouseAdapter() {
       
                // fieldLabel and helpText are captured by the anonymous class, so they must stay
                // effectively final.
                public void mouseEntered(MouseEvent e) {
                    if (enableListeners)
                        initHelpArea(fieldLabel, helpText);
                }
	
        });

        // listeners to display help
        minimalButton.addMouseListener(new MouseAdapter() {
       
                public void mouseEntered(MouseEvent e) {
                    if (enableListeners)
                        initHelpArea(a2rMinText, a2rMinDesc);
                }
	
        });

        // listeners to display help
        mediumButton.addMouseListener(new MouseAdapter() {
       
                public void mouseEntered(MouseEvent e) {
                    if (enableListeners)
                        initHelpArea(a2rMedText, a2rMedDesc);
                }
	
        });
        
        // listeners to display help
        largeButton.addMouseListener(new MouseAdapter() {
       
                public void mouseEntered(MouseEvent e) {
                    if (enableListeners)
                        initHelpArea(a2rMaxText, a2rMaxDesc);
                }
	
        });

		//======================================================================
		// Listener for the Minimal button
		//======================================================================
        minimalButton.addActionListener(new ActionListener(){
		     // Selecting minimal hides the port row, backs up the port text and clears it; for
		     // example, "7799" becomes asslbk "7799" and an empty field.
		     public void actionPerformed(ActionEvent e) {
	    		JRadioButton abutton = (JRadioButton)e.getSource();
	    		boolean selected = abutton.isSelected();
	    		if ( selected )
	    		{
	    			fieldPanel61.setVisible(false);
	    			asslbk = a2rSslPortField.getText();
	    			a2rSslPortField.setText("");
	    		}
			}
        });

		//======================================================================
		// Listener for the Medium button
		//======================================================================
        mediumButton.addActionListener(new ActionListener(){
		     // Refills an empty port field from the backup only when both admin and runtime are
		     // selected, and keeps the row hidden either way. After the minimal example, choosing
		     // medium puts "7799" back.
		     public void actionPerformed(ActionEvent e) {
	    		JRadioButton abutton = (JRadioButton)e.getSource();
	    		boolean selected = abutton.isSelected();
	    		if (( selected ) && ( isAdminAndRuntimeSelected())) {
	    			if ("".equals(a2rSslPortField.getText()))
	    				a2rSslPortField.setText(asslbk);
	    			fieldPanel61.setVisible(false);
	    		}
			}
        });

		//======================================================================
		// Listener for the large button
		//======================================================================
        largeButton.addActionListener(new ActionListener(){
		     // Same restore rule as medium: no refill unless admin and runtime are both selected.
		     public void actionPerformed(ActionEvent e) {
	    		JRadioButton abutton = (JRadioButton)e.getSource();
	    		boolean selected = abutton.isSelected();
	    		if (( selected ) && ( isAdminAndRuntimeSelected())) {
	    			if ("".equals(a2rSslPortField.getText()))
	    				a2rSslPortField.setText(asslbk);
	    			fieldPanel61.setVisible(false);
	    		}
			}
        });
        
	}
	
    // Builds a panel with a label and a text field that show help on hover or focus
    private void createFieldPanel(JPanel panel, GridBagLayout gb, GridBagConstraints c, String fieldLabel, JTextField textField, String helpText, boolean pwdList) {
        // gridwidth is not set here, so it keeps the caller's value; every call from initialize
        // arrives with REMAINDER, which puts the label above its field.
        panel.setLayout(gb);

        JLabel fieldText = new JLabel(fieldLabel);
        
        // 6 pixels above the label and 3 above the field, both indented 18; the constraints are
        // copied at each setConstraints call.
        c.insets = new Insets(6, 18, 0, 0); 
        gb.setConstraints(fieldText, c);
        
        c.insets = new Insets(3, 18, 0, 0); 
        gb.setConstraints(textField, c);

        // listeners to display help
        fieldText.addMouseListener(new MouseAdapter() {
       
                public void mouseEntered(MouseEvent e) {
                    if (enableListeners)
                        initHelpArea(fieldLabel, helpText);
                }
	
        });

        textField.addMouseListener(new MouseAdapter() {
       
                public void mouseEntered(MouseEvent e) {
                    if (enableListeners)
                        initHelpArea(fieldLabel, helpText);
                }
	
        });

        // The focus listener makes keyboard tabbing show the same help as hovering with the mouse.
        textField.addFocusListener(new FocusAdapter() {
       
                public void focusGained(FocusEvent e) {
                    if (enableListeners)
                        initHelpArea(fieldLabel, helpText);
                }
	
        });

        // Components are added after their constraints are registered; the add order sets their
        // grid position.
        panel.add(fieldText);
        panel.add(textField);
	}
	
    // Adds a checkbox to the panel that shows help on hover or focus
    private void initCheckBoxPanel(JPanel panel, GridBagLayout gb, GridBagConstraints c, JCheckBox checkbox, String helpText, boolean pwdList) {
        
        // Taking the label from the checkbox text makes the help headline match exactly what the
        // user sees.
        String fieldLabel = checkbox.getText();
        
		c.insets = new Insets(6, 6, 0, 0);
		// Also leaves gridwidth at REMAINDER in the caller's constraints, which the later
		// createFieldPanel calls rely on.
		c.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(checkbox, c);

        // listeners to display help
        checkbox.addMouseListener(new MouseAdapter() {
       
                public void mouseEntered(MouseEvent e) {
                    if (enableListeners)
                        initHelpArea(fieldLabel, helpText);
                }
	
        });

        checkbox.addFocusListener(new FocusAdapter() {
       
                public void focusGained(FocusEvent e) {
                    if (enableListeners)
                        initHelpArea(fieldLabel, helpText);
                }
	
        });

		panel.add(checkbox);
    }

	private void createHelpTitlePanel(JPanel panel, GridBagLayout gb, GridBagConstraints c, JLabel label) {
		// Leaves c at insets (13, 0, 0, 0) and gridwidth RELATIVE, which is why initialize resets
		// both afterwards.
		c.insets = new Insets(13, 0, 0, 0);
		c.gridwidth = GridBagConstraints.RELATIVE;
		gb.setConstraints(label, c);
		
		panel.add(label);
	}	

	private void createHelpPanel(JPanel panel, JPanel helpTitlePanel, JScrollPane scrollPane) {
		// The help title sits in CENTER and the scrolled help text in SOUTH of the container
		// placed at the bottom of panel1.
		panel.add(helpTitlePanel, BorderLayout.CENTER);
		panel.add(scrollPane, BorderLayout.SOUTH);
	}	

    // Shows the quoted field label followed by its help text
    private void initHelpArea(String fieldLabel, String helpText) {
        // Replaces all previous text. With label L and help H the area reads "L" in quotes, then a
        // line break, then H.
        helpArea.setText("\"" + fieldLabel + "\"" + lineSeparator);
        helpArea.append(helpText);
        // Moves the caret to the start so a long help text scrolls back to its top.
        helpArea.setCaretPosition(0);
    }
    
    public String getItlmPwdField() {
        // Returns a new String built from the password chars; an empty field gives an empty
        // string.
        return new String(itlmPwdField.getPassword());
    }
    
    public String getItlmConfirmPwdField() {
        return new String(itlmConfirmPwdField.getPassword());
    }
    
    /**
     * Port values are returned as raw text without any parsing or range check here.
     */
    public String getSslPortField() {
    	return sslPortField.getText();
    }
    
    public String getAgentToRuntimeSslPortField() {
    	return a2rSslPortField.getText();
    }
    
    public String getAgentToRuntimeSslPortAuthField() {
    	return a2rSslAuthPortField.getText();
    }
    
    /**
     * Reads the live checkbox state; entering uses it to decide whether the password rows are
     * shown.
     */
    public boolean isEnableRuntimeToAdminSecurity() {
        return (r2adEnabledCheckbox.isSelected());
    }
    
    public boolean isEnableFips() {
        return (fipsEnabledCheckbox.isSelected());
    }
    
    public String getAgentToServerSecurityLevel() {
    	// Medium maps to "1" and large to "2"; anything else, including minimal, maps to "0".
    	if (mediumButton.isSelected() )
    		return "1";
    	else if (largeButton.isSelected() )
    		return "2";
    	else
    		return "0";
    }
    
	private boolean isAdminAndRuntimeSelected(){
    	// True only when the bean reports both runtime and admin selected; the ternary adds
    	// nothing beyond the && result.
    	return ((getSecurityConfig().isRuntimeSelected()) &&
			       (getSecurityConfig().isAdminSelected()      ))
			       ? true : false; 
    }
}
