/*
 * Builds a Swing wizard panel with three labelled text fields for organization, runtime host and
 * division names, plus a read-only help area under them. initialize builds the nested panels once
 * and seeds the DefaultTopologyConfig bean with resolved default strings. Each entering call then
 * copies the bean's values into the fields, and entered turns on the hover and focus listeners
 * that rewrite the help area. The Back button or disableListeners turns those listeners off again,
 * so the help text changes only while the panel is fully shown.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class  DefaultTopologyConfigSwingImpl
	extends DefaultSwingWizardPanelImpl
	implements MessagesInterface, DefaultTopologyConfigImpl, ActionListener {
	
	public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	/**
	 * Used by initHelpArea to put the quoted field name on its own line above the description.
	 */
	private static final String lineSeparator = System.getProperty("line.separator");
	/**
	 * Java runs field initializers in textual order, so titleText and helpTitleText must stay
	 * above the JLabel fields built from them, or those labels would get null text.
	 */
	private String titleText = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "DefaultTopologyConfig.descr");
	private String helpTitleText = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "base.helpTitle");
	private String customerNameText = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "runtimeConfig.customer");
	private String runtimeNameText = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "runtimeConfig.runtimeHost");
	private String divisionNameText = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "divisionConfig.name");
	private String customerNameDesc = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "organization.desc");
	private String runtimeNameDesc = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "runtimeHost.desc");
	private String divisionNameDesc = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "divisionName.desc");
	private String helpDesc = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "help.desc");
	
	private JTextField customerNameField = new JTextField(20);
	private JTextField runtimeNameField = new JTextField(20);
	private JTextField divisionNameField = new JTextField(20);
	
	private JLabel titleLabel = new JLabel(titleText);

	/**
	 * These three are fields rather than locals because setDefaults makes them visible again on
	 * every entry.
	 */
	JPanel fieldPanel31 = new JPanel();
	JPanel fieldPanel32 = new JPanel();
	JPanel fieldPanel51 = new JPanel();

	
	private JLabel helpTitleLabel = new JLabel(helpTitleText);
	JTextArea     helpArea = new JTextArea("", 5,  1);
	JPanel        helpPanel = new JPanel( new BorderLayout());
	/**
	 * helpArea sits in the NORTH of helpPanel, which sits inside this scroll pane, so long
	 * descriptions scroll instead of growing the panel.
	 */
	JScrollPane   scrollHelpPanel = new JScrollPane(helpPanel);
	
	/**
	 * Every mouse and focus listener added in createFieldPanel checks this flag. It is false from
	 * construction until entered, and Back or disableListeners clears it, so events during panel
	 * transitions leave the help text alone.
	 */
	boolean enableListeners = false;
	
	/**
	 * Stays null when the wizard UI is not an AWTWizardUI; then no action reaches actionPerformed,
	 * and only disableListeners can clear the flag.
	 */
	private JButton backWizardButton = null;
	
	/**
	 * The bean this implementation is attached to must be a DefaultTopologyConfig, or the cast
	 * throws ClassCastException.
	 */
	private DefaultTopologyConfig getDefaultTopologyConfig() {
		return (DefaultTopologyConfig)this.getPanel();
	}
	
	public void initialize(WizardBeanEvent evt) {
		this.logEvent(this, "msg2", "Start initialize()");
		
		super.initialize(evt);

		Container comp = getContentPane();
		comp.setLayout( new ColumnLayout() );
		JPanel centralPanel = new JPanel( new BorderLayout());

		
		// Panel for fields
		JPanel fieldPanel = new JPanel();
		
		// One layout instance is shared by several containers. GridBagLayout stores constraints
		// per component, so this works as long as each component gets its constraints before it is
		// added.
		GridBagLayout fieldsLayout = new GridBagLayout();
		fieldPanel.setLayout( fieldsLayout );

		// Panel for help title
		JPanel helpTitlePanel = new JPanel();
		helpTitlePanel.setLayout( fieldsLayout );

		// Bottom panel for help display
		helpPanel.add(helpArea, BorderLayout.NORTH);
		JPanel bottomPanel = new JPanel( new BorderLayout());

	    // This single constraints object is changed by the helper calls and the blocks below, so
	    // each block resets insets and gridwidth first. setConstraints stores a copy, so later
	    // changes do not affect components already set.
	    GridBagConstraints constraints = new GridBagConstraints();
	    constraints.weightx = 1.0;
	    constraints.weighty = 1.0;
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    constraints.anchor = GridBagConstraints.NORTHWEST;

	    // Removes the editability from TextArea
		helpArea.setEditable(false);
		// Copies the panel background so the read-only help area looks like part of the panel
		// rather than an input box.
		Color bgColor = centralPanel.getBackground();
		helpArea.setBackground(bgColor);

		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);

		// Panel for Line 3.1
		JPanel line31 = new JPanel();
		line31.setLayout( fieldsLayout);
		// Panel for Line 3.2
		JPanel line32 = new JPanel();
		line32.setLayout( fieldsLayout );
		// Panel for Line 5.1
		JPanel line51 = new JPanel();
		line51.setLayout( fieldsLayout );

		// For Line 3.1 - Customer Name
		createFieldPanel(fieldPanel31, fieldsLayout, constraints, customerNameText, customerNameField, customerNameDesc, false);
		// For Line 3.2 - Runtime Name
		createFieldPanel(fieldPanel32, fieldsLayout, constraints, runtimeNameText, runtimeNameField, runtimeNameDesc, false);
		// For Line 5.1 - Division Name
		createFieldPanel(fieldPanel51, fieldsLayout, constraints, divisionNameText, divisionNameField, divisionNameDesc, false);
		// Panel for help title
		createHelpTitlePanel(helpTitlePanel, fieldsLayout, constraints, helpTitleLabel);	
		// Bottom panel for help display
		createHelpPanel(bottomPanel, helpTitlePanel, scrollHelpPanel);	

		// Grid for LINE 3.1
	    constraints.insets = new Insets(0, 0, 0, 0);
	    // Only fieldPanel31 is RELATIVE; the other two field panels and all line panels are
	    // REMAINDER.
	    constraints.gridwidth=GridBagConstraints.RELATIVE;
	    fieldsLayout.setConstraints(fieldPanel31, constraints);
	    line31.add(fieldPanel31);
	    constraints.insets = new Insets(0, 0, 0, 0);
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    fieldsLayout.setConstraints(line31, constraints);
	    fieldPanel.add(line31);
		
	    // Grid for LINE 3.2
	    constraints.insets = new Insets(0, 0, 0, 0);
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
   	    fieldsLayout.setConstraints(fieldPanel32, constraints);
	    line32.add(fieldPanel32);
	    constraints.insets = new Insets(0, 0, 0, 0);
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    fieldsLayout.setConstraints(line32, constraints);
	    fieldPanel.add(line32);
		
	    // Grid for LINE 5.1
	    constraints.insets = new Insets(0, 0, 0, 0);
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
      	fieldsLayout.setConstraints(fieldPanel51, constraints);
		line51.add(fieldPanel51);
	    constraints.insets = new Insets(0, 0, 0, 0);
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    fieldsLayout.setConstraints(line51, constraints);
	    fieldPanel.add(line51);
	

		JPanel fieldsContainer = new JPanel(new BorderLayout());
		fieldsContainer.add(fieldPanel, BorderLayout.NORTH);
		// The BorderLayout NORTH slot keeps the fields packed at the top of the scroll area
		// instead of stretched to its height.
		JScrollPane scrollFieldPanel = new JScrollPane(fieldsContainer);
		
		centralPanel.add(titleLabel, BorderLayout.NORTH);
		centralPanel.add(scrollFieldPanel, BorderLayout.CENTER);
		centralPanel.add(bottomPanel, BorderLayout.SOUTH);
		
		// The whole central panel fills the content pane in both directions.
		comp.add(centralPanel, ColumnConstraints.createBothFill());
		
		// Register itself as listener of the navigation buttons
		registerWizardButtonsListener();
		
		// Populate the configuration with default values
		getDefaultTopologyConfig().setOrganizationName(resolveString("IBM_CM"));
		getDefaultTopologyConfig().setRuntimeName(resolveString("TMR_runtime"));
		getDefaultTopologyConfig().setDivisionName(resolveString("DIV_CM"));
		
		this.logEvent(this, "msg2", "Stop initialize()");
	}

	public void entering(WizardBeanEvent arg0) {
		super.entering(arg0);
		// Runs on every entering call, so the field text is overwritten with the bean's current
		// values each time the panel is entered.
		setDefaults();
	}
	
	public void entered(WizardBeanEvent arg0) {
		super.entered(arg0);
		// Set only after the panel is fully shown, so the focus events fired while it appears do
		// not replace the generic help text that setDefaults put there.
		enableListeners = true;
		this.logEvent(this, "dbg", "Listeners enabled");
	}
	
	public void disableListeners() {
		enableListeners = false;
		this.logEvent(this, "dbg", "Listeners disabled");
	}

	/**
	 * Only an AWTWizardUI exposes the navigation controller; with any other UI no listener is
	 * registered.
	 */
	public void registerWizardButtonsListener() {
		WizardUI ui = this.getWizard().getUI();
		if (ui instanceof AWTWizardUI) {
			backWizardButton = (JButton) ((AWTWizardUI)
							ui).getNavigationController().back();
			((AWTWizardUI) ui).getNavigationController().addActionListener(this);
		}	
	}		
	
	public void actionPerformed(ActionEvent arg0) {
		// The listener gets actions from all navigation buttons, but only Back clears the flag;
		// Next leaves it set.
		if ( arg0.getSource() == backWizardButton) {
     		enableListeners = false;
	 		this.logEvent(this, "dbg", "Listeners disabled!");
		}
	}

	private void setDefaults() {
		
		// Resets the help area to the generic description, replacing any field-specific text left
		// from an earlier visit.
		helpArea.setText(helpDesc);
		
		fieldPanel31.setVisible(true);
		setCustomerNameField(getDefaultTopologyConfig().getOrganizationName());
		
		fieldPanel32.setVisible(true);
		setRuntimeNameField(getDefaultTopologyConfig().getRuntimeName());

		fieldPanel51.setVisible(true);
		setDivisionNameField(getDefaultTopologyConfig().getDivisionName());
		
	}
	
	// This method creates fields panel
	private void createFieldPanel(JPanel panel, GridBagLayout gbl, GridBagConstraints g, final String text, JTextField field, final String desc, boolean noMargin ) {
		
		panel.setLayout( gbl);
	    final JLabel label = new JLabel(text);
		// Example: noMargin false gives 5 + 8 = 13 above the label, while the field below it
		// always gets 5. So each label/field pair is set apart from the pair above it.
		int topMargin = 5;
		if (!noMargin) topMargin += 8;
	    g.insets = new Insets(topMargin, 6, 0, 0);        
	    gbl.setConstraints(label, g);
	    g.insets = new Insets(5, 6, 0, 0);        
	    gbl.setConstraints(field, g);
	    
	    // Hovering the label, hovering the field and focusing the field all show the same text and
	    // desc, which the listeners capture through the final parameters.
	    label.addMouseListener(new MouseAdapter() {
	        public void mouseEntered(MouseEvent e) {
	            if (enableListeners)
	            initHelpArea(text, desc);
	        }
	    });
	    field.addMouseListener(new MouseAdapter() {
	        public void mouseEntered(MouseEvent e) {
	        	if (enableListeners)
	            initHelpArea(text, desc);
	        }
	    });	    
		field.addFocusListener(new FocusAdapter() {
	        public void focusGained(FocusEvent e) {
	            if (enableListeners)
	            initHelpArea(text, desc);
	        }
	    });	    
	    panel.add(label);
	    panel.add(field);
	}

	// This method creates help title panel
	private void createHelpTitlePanel(JPanel panel, GridBagLayout gbl, GridBagConstraints g, JLabel label) {

	    // The 13-pixel top inset matches the label spacing used in createFieldPanel.
	    g.insets = new Insets(13, 0, 0, 0);
	    g.gridwidth=GridBagConstraints.RELATIVE;
	    gbl.setConstraints(label, g);
	    panel.add(label);

	}

	// This method creates help display panel
	private void createHelpPanel(JPanel panel, JPanel upper, JScrollPane lower) {
		// The help title takes the CENTER slot and the scrollable help text sits under it in
		// SOUTH.
		panel.add(upper, BorderLayout.CENTER);
		panel.add(lower, BorderLayout.SOUTH);
	}

	// This method update the help TextArea
	final void initHelpArea(String fieldName, String messageText) {
		// Example: a field named Division with description D shows "Division" in quotes, a line
		// break, then D. Setting the caret to 0 scrolls the area back to the top.
		helpArea.setText("\"" + fieldName + "\"" + lineSeparator);
		helpArea.append(messageText);
		helpArea.setCaretPosition(0);
	}
// =============================================================================
// SETTERS AND GETTERS
// =============================================================================
  // Customer Name

	public String getCustomerNameField() {
		// Returns the live text of the field, including user edits. It does not read the value
		// stored in the bean.
		return customerNameField.getText();
	}
	
	/**
	 * Only replaces the visible text; the bean is not updated here.
	 */
	public void setCustomerNameField(String name) {
		customerNameField.setText(name);
	}

	// Runtime Name
	public String getRuntimeNameField() {
		return runtimeNameField.getText();
	}
	
	public void setRuntimeNameField(String name) {
		runtimeNameField.setText(name);
	}

	// Division Name
	public String getDivisionNameField() {
		return divisionNameField.getText();
	}
	
	public void setDivisionNameField(String name) {
		divisionNameField.setText(name);
	}
}
