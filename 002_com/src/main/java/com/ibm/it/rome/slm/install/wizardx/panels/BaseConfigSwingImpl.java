/*
 * Builds and drives the Swing page of an install wizard panel that collects a password and its
 * confirmation, a security choice, a customer name, a runtime server name, and an administration
 * host and port. initialize lays the page out once: a title, a scrollable grid of label and field
 * cells, and a help area at the bottom. Each time the page is entered, setDefaults asks the
 * BaseConfig panel bean which cells to show and fills the fields from its values. Each label and
 * field gets listener objects built from this page, its label text and its description, and
 * initHelpArea shows such a pair in the help area. The getters hand the typed values back, and the
 * enableListeners flag is raised once the page is shown and lowered when the back button is
 * pressed.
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Swing view of the BaseConfig panel bean; it listens to the wizard navigation buttons so that it
 * can react to the back button.
 */
public class BaseConfigSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, BaseConfigImpl, ActionListener {

	// tipi di processore disponibili
	private String[]			procTypeValue	= {"IFL", "CP"};
	
	/**
	 * Label texts are resolved from the message bundle by key once, when the object is
	 * constructed.
	 */
	private String				titleText				=	LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","baseConfig.descr");
	private String				helpTitleText			=	LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","base.helpTitle");
	private String				verifyItlmPwdText		=	LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","base.verifyPassword");
	private String				itlmPwdText			  	=	LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","base.password");
	private String				confirmItlmPwdText		=	LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","password.confirm");
	private String				setSecurityText			=	LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","base.setSecurity");
	private String              customerNameText        =   LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","runtimeConfig.customer");
	private String              runtimeNameText         =   LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","runtimeConfig.server");
	private String              adminHostText           =   LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","r2aComm.adminHost");
	private String              adminPortText			=   LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","r2aComm.port");

	/**
	 * Descriptions shown in the help area when the matching label or field is pointed at or
	 * focused.
	 */
	private String				verifyItlmPwdDesc		= LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","verifyPassword.desc");
	private String				itlmPwdDesc				= LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","password.desc");
	private String				confirmItlmPwdDesc		= LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","password.confirm.desc");
	private String				setSecurityDesc			= LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","setSecurity.desc");
	private String              customerNameDesc        = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","customer.desc");
	private String              runtimeNameDesc         = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","runtimeServer.desc");
	private String              adminHostDesc           = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","adminHost.desc");
	private String              adminPortDesc           = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","port.desc");
	private String 				helpDesc                = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","help.desc");

	private JPasswordField 		itlmPwdField			= new JPasswordField(20);
	private JPasswordField 		itlmConfirmPwdField		= new JPasswordField(20);
	private JTextField	 		customerNameField		= new JTextField(20);
	private JTextField	 		runtimeNameField		= new JTextField(20);
	private JTextField	 		adminHostField			= new JTextField(20);
	/**
	 * The column count only sets the preferred width; it does not limit how many characters can be
	 * typed.
	 */
	private JTextField	 		portField				= new JTextField(5);
	/**
	 * initCheckBoxPanel reads this checkbox's text back as the heading for its help text.
	 */
	private JCheckBox			specifySecurityCheckbox	= new JCheckBox(setSecurityText);
	private JLabel				titleLabel				= new JLabel(titleText);

	//  varie JPanel utilizzati nei vari menu di scelta
	JPanel fieldPanel11			= new JPanel();
	/**
	 * Cells are named by row and column, as laid out in initialize; setDefaults hides or shows
	 * them one by one.
	 */
	JPanel fieldPanel12			= new JPanel();
	JPanel checkPanel21			= new JPanel();
	JPanel	fieldPanel31		= new JPanel();
	JPanel	fieldPanel32		= new JPanel();
	JPanel	fieldPanel41		= new JPanel();
	JPanel	fieldPanel42		= new JPanel();
	
	/**
	 * With line wrap on, the single column is only a width hint, and the text wraps to whatever
	 * width the layout gives.
	 */
	JTextArea helpArea		= new JTextArea("", 5, 1);
	JPanel helpPanel		= new JPanel(new BorderLayout());
	private JLabel				helpTitleLabel				= new JLabel(helpTitleText);
	/**
	 * helpArea sits inside helpPanel, so long help text scrolls inside this pane.
	 */
	JScrollPane scrollHelpPanel	= new JScrollPane(helpPanel);

	/**
	 * False until entered runs; actionPerformed and disableListeners set it back to false.
	 */
	boolean enableListeners = false;

	/**
	 * Stays null when the wizard UI is not an AWTWizardUI.
	 */
	private JButton backWizardButton = null;

	/**
	 * Used by initHelpArea to put the quoted label on a line of its own.
	 */
	private static final String	lineSeparator	= System.getProperty("line.separator");

	public static final String CR = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

	/**
	 * Casts the bean returned by getPanel, so a bean of any other type fails here with a
	 * ClassCastException.
	 */
	private BaseConfig getBaseConfig() {
		return ((BaseConfig) this.getPanel());
	}

	/**
	 * Builds the whole component tree once, then registers for the navigation buttons; field
	 * contents and visibility are set later by setDefaults.
	 */
	public void initialize(com.installshield.wizard.WizardBeanEvent event) {

		logEvent(this, "msg2", "Start initialize()");
		// Runs before getContentPane so that the framework has prepared the panel this method
		// fills.
		super.initialize(event);
		Container contentPane = getContentPane();
		contentPane.setLayout(new ColumnLayout());
		JPanel mainPanel = null;

//  --------------------->> Main Panel <-------------------------------

		mainPanel = new JPanel(new BorderLayout());
		JPanel helpBottomPanel = null;
		JPanel helpTitlePanel = null;
		JPanel fieldsWrapper	= null;
		JScrollPane	scroller	= null;
		JPanel 		col1		= null;
		GridBagLayout layout		= null;
		GridBagConstraints c		= null;

		// one GridBagLayout shared by all the grid panels
		layout = new GridBagLayout();
		// col1 stacks the rows vertically; every row uses REMAINDER width in the shared layout.
		col1 = new JPanel();
		col1.setLayout(layout);
		
		helpTitlePanel = new JPanel();
		helpTitlePanel.setLayout(layout);

//------------------->> Help Panel <------------------------------------
		helpBottomPanel = new JPanel(new BorderLayout());
		// At NORTH, the text area keeps its preferred height instead of stretching to fill
		// helpPanel.
		helpPanel.add(helpArea, BorderLayout.NORTH);
//------------------->> GridBagConstraints instance creation <------------------------------------
		c = new GridBagConstraints( );
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.NORTHWEST;
//  Setting the Help Panel
		helpArea.setEditable(false);
		// Giving the read-only area the panel's background makes it look like text rather than an
		// input box.
		Color bkgrnd = mainPanel.getBackground();
		helpArea.setBackground(bkgrnd);
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);

		JPanel itemPanel11		= new JPanel();
		itemPanel11.setLayout(layout);
		JPanel itemPanel31		= new JPanel();
		itemPanel31.setLayout(layout);
		JPanel itemPanel41		= new JPanel();
		itemPanel41.setLayout(layout);

//-----------------> Row 1 <---------------------------------------------
 		if ( getBaseConfig().retrieveUserStatus()) {
 			createFieldPanel(fieldPanel11, layout, c, verifyItlmPwdText,
 		 		itlmPwdField, verifyItlmPwdDesc, true);
 		}
 		else {
 			createFieldPanel(fieldPanel11, layout, c, itlmPwdText,
 		 		itlmPwdField, itlmPwdDesc, true);
 		}

  		// The confirm cell is always built; whether it shows is decided on every entry by
  		// setDefaults.
  		createFieldPanel(fieldPanel12, layout, c, confirmItlmPwdText,
 		itlmConfirmPwdField, confirmItlmPwdDesc, true);
//-----------------------------------------------------------------------
//-----------------> Row 2 <---------------------------------------------
		
		initCheckBoxPanel(checkPanel21, layout, c, specifySecurityCheckbox,
				setSecurityDesc, false);

//-----------------------------------------------------------------------
//-----------------> Row 3 <---------------------------------------------
    createFieldPanel(fieldPanel31, layout, c, customerNameText,
        customerNameField, customerNameDesc, false);

    // Rows 3 and 4 pass false, so their labels get the larger top inset of 13 instead of 5.
    createFieldPanel(fieldPanel32, layout, c, runtimeNameText,
        runtimeNameField, runtimeNameDesc, false);

//-----------------------------------------------------------------------
//-----------------> Row 4 <---------------------------------------------
    createFieldPanel(fieldPanel41, layout, c, adminHostText,
        adminHostField, adminHostDesc, false);

    // The port field's visibility is driven by index 4 of the bean's value states.
    createFieldPanel(fieldPanel42, layout, c, adminPortText,
        portField, adminPortDesc, false);
         
//create Help Panel
		createHelpTitlePanel(helpTitlePanel, layout, c, helpTitleLabel);
		// The help title panel goes in CENTER and the scrolling help area goes in SOUTH of
		// helpBottomPanel.
		createHelpPanel(helpBottomPanel, helpTitlePanel, scrollHelpPanel);
//adding to the itemPanel11 the fieldPanel11 and fieldPanel12
		c.insets = new java.awt.Insets(0, 0, 0, 0);
		// RELATIVE makes fieldPanel11 the next-to-last cell of its row, so fieldPanel12, set to
		// REMAINDER, sits to its right and closes the row.
		c.gridwidth = GridBagConstraints.RELATIVE;
		layout.setConstraints(fieldPanel11, c);
		itemPanel11.add(fieldPanel11);
		c.insets = new java.awt.Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(fieldPanel12, c);
		itemPanel11.add(fieldPanel12);
		c.insets = new java.awt.Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		// The finished pair panel then takes a whole row of col1.
		layout.setConstraints(itemPanel11, c);
		col1.add(itemPanel11);
//adding the security check box
		c.gridwidth = GridBagConstraints.REMAINDER;
		// Adding the checkbox to col1 moves it out of checkPanel21, because a Swing component has
		// only one parent; this gives it its insets of 13 at the top and 6 on the left within
		// col1.
		c.insets = new java.awt.Insets(13, 6, 0, 0);
		layout.setConstraints(specifySecurityCheckbox, c);
		col1.add(specifySecurityCheckbox);
//adding to the itemPanel31 the fieldPanel31 and fieldPanel32
		c.insets = new java.awt.Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.RELATIVE;
		layout.setConstraints(fieldPanel31, c);
		itemPanel31.add(fieldPanel31);
		c.insets = new java.awt.Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(fieldPanel32, c);
		itemPanel31.add(fieldPanel32);
		c.insets = new java.awt.Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(itemPanel31, c);
		col1.add(itemPanel31);
//adding to the itemPanel41 the fieldPanel41 and fieldPanel42
		c.insets = new java.awt.Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.RELATIVE;
		layout.setConstraints(fieldPanel41, c);
		itemPanel41.add(fieldPanel41);
		c.insets = new java.awt.Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(fieldPanel42, c);
		itemPanel41.add(fieldPanel42);
		c.insets = new java.awt.Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(itemPanel41, c);
		col1.add(itemPanel41);
		// At NORTH, the grid keeps its natural height at the top of the viewport rather than
		// stretching when the scroller is taller.
		fieldsWrapper = new JPanel(new BorderLayout( ));
		fieldsWrapper.add(col1, BorderLayout.NORTH);
		scroller = new JScrollPane(fieldsWrapper);
		mainPanel.add(titleLabel, BorderLayout.NORTH);
		mainPanel.add(scroller, BorderLayout.CENTER);
		mainPanel.add(helpBottomPanel, BorderLayout.SOUTH);
// Adding the main panel to the content panel.
		contentPane.add(mainPanel, ColumnConstraints.createBothFill());
		// Must run after super.initialize, since it reads the wizard UI through getWizard.
		registerWizardButtonsListener();
		logEvent(this, "msg2", "Stop initialize()");
	}
//	--------------------------- Panel Methods ---------------------------
	public void entering(com.installshield.wizard.WizardBeanEvent event) {
		// setDefaults runs on every entry, so the fields are refilled from the bean each time the
		// page is reached.
		super.entering(event);

		setDefaults();
		}

	public void entered(com.installshield.wizard.WizardBeanEvent event) {
		super.entered(event);
		// The flag goes up only after entering has already run setDefaults.
		enableListeners = true;
		logEvent(this, "dbg", "Listeners enabled");
		}

	// disable user interface listeners 
	public void disableListeners() {
		enableListeners = false;
		logEvent(this, "dbg", "Listeners disabled");
	}
// Listeners to the navigation controller buttons
	public void registerWizardButtonsListener() {
	
		// Only an AWTWizardUI gives access to the navigation controller; with any other UI nothing
		// is registered and backWizardButton stays null.
		com.installshield.wizard.WizardUI ui = getWizard( ).getUI();
		if ( ui instanceof AWTWizardUI ) {
		// The back control is kept so that actionPerformed can tell it apart from the other
		// navigation buttons by identity.
		backWizardButton = (JButton)( ( AWTWizardUI ) ui ).getNavigationController().back();
		( ( AWTWizardUI ) ui ).getNavigationController().addActionListener(this);
		return;
		}
	}

	/**
	 * Receives events from every navigation button, but only a press of the back button lowers the
	 * flag.
	 */
	public void actionPerformed(ActionEvent ev) {
//	 Disabling the listeners when the back button is pressed
		if ( ( ev.getSource() == backWizardButton ) ) {
			enableListeners = false;
			logEvent(this, "dbg", "Listeners disabled!");
		}
	}


	/***********************************************************************/
	// set help and default values in panel fields
	private void setDefaults() {
		int[] oldValueStates = new int[10];
		int[] currentValueStates;

		// Indexes 1 to 4 control the cells of rows 3 and 4, and a value of 1 shows the cell. For
		// example, {x,1,0,1,1} shows the customer name, hides the runtime name, and shows host and
		// port. The array must have at least 5 entries.
		currentValueStates = getBaseConfig().retrieveCurrentValueStates();


			// init help area
			helpArea.setText(helpDesc);

			// When the status comparison is true, only the help text is reset; visibility and
			// field contents stay as they were.
			if ( ! getBaseConfig().retrieveStatusComparison() ) {
// controlling the User status
						if ( getBaseConfig().retrieveUserStatus() ) {
						   // Once hidden here, the confirm cell is not shown again by this method.
						   fieldPanel12.setVisible(false);
						}
							
							// The security checkbox is shown only when servers are selected, and
							// only then is its state copied from the bean.
							if ( getBaseConfig().serversSelected() ) {
								checkPanel21.setVisible(true);
								specifySecurityCheckbox.setVisible(true);
								setSpecifySecurityCheckbox(getBaseConfig().isSpecifySecurity());
						}
						else {
								checkPanel21.setVisible(false);
								specifySecurityCheckbox.setVisible(false);
						}
								// Visibility is set on the cell panel, which hides the label and
								// the field together.
								if ( currentValueStates[1] == 1 ) {
								fieldPanel31.setVisible(true);
							}
							else {
		 					fieldPanel31.setVisible(false);
							}						

					// Fields are filled from the bean even when their cell is hidden, so the
					// getters return the bean's value for hidden rows.
					String appoOrg = getBaseConfig().getOrganizationName();
					setCustomerNameField(appoOrg);
							if ( currentValueStates[2] == 1 ) {
								fieldPanel32.setVisible(true);
							}
							else {
		 					fieldPanel32.setVisible(false);
							}						

					String appoRun = getBaseConfig().getRuntimeName();
					setRuntimeNameField(appoRun);
							if ( currentValueStates[3] == 1 ) {
								fieldPanel41.setVisible(true);
							}
							else {
		 					fieldPanel41.setVisible(false);
							}					
							// The admin host cell and its value follow the same pattern, driven by
							// index 3.
							String appoAdm = getBaseConfig().getAdminHost();
							setAdminHostField(appoAdm);
						if ( currentValueStates[4] == 1 ) {
									fieldPanel42.setVisible(true);
									}
									else {
				 					fieldPanel42.setVisible(false);
						}		
							// The port value is set as text; no number check is made here.
							String appoPort = getBaseConfig().getPort();
							setPortField(appoPort);
		} 

		return;
	}


	/*************************************************************************************
	 *  method to create and initiale the a JPanel for text field
	 **************************************************************************************/
	private void createFieldPanel(JPanel	panel,
								  GridBagLayout layout,
								  GridBagConstraints c,
								  String labelText,
								  JTextField field,
								  String description,
								  boolean firstItem) {
		
		// The label's top inset is 5 for the first item of a row and 13 otherwise; the field below
		// the label always gets 5.
		int	top	= 5;

		final String descr	= description;
		final String text	= labelText;

	// All cells share one GridBagLayout, so each component's constraints are stored in that single
	// layout.
	panel.setLayout(layout);
		JLabel fieldlabel = new JLabel(labelText);
		if ( firstItem == false ) top = 13;

	 	c.insets = new java.awt.Insets(top, 6, 0, 0);
	 	layout.setConstraints(fieldlabel, c);
	 	// Leaves c.insets at (5,6,0,0); callers reset insets before reusing c.
	 	c.insets = new java.awt.Insets(5, 6, 0, 0);
	 	layout.setConstraints(field, c);
	 	// Label mouse events, field mouse events and field focus events each go to a separate
	 	// listener built from this page, the label text and the description.
	 	fieldlabel.addMouseListener(new BaseConfigSwingImplClosure(this, text, descr));
	 	field.addMouseListener(new BaseConfigSwingImplClosure2(this, text, descr));
	 	field.addFocusListener(new BaseConfigSwingImplClosure3(this, text, descr));
	 	panel.add(fieldlabel);
	 	panel.add(field);

	return;
	}	



	/*************************************************************************************
	 *  method to create and initiale the a JPanel for combo box
	 *************************************************************************************/

	private void initComboPanel(JPanel		panel,
								GridBagLayout	layout,
								GridBagConstraints c,
								String		labelText,
								JComboBox		field,
								String		description) {
 		// Works like createFieldPanel, but always uses the 13-pixel top inset, and it makes the
 		// combo box non-editable.
 		final String descr = description;
 		final String text = labelText;
 		panel.setLayout(layout);

 		JLabel fieldlabel = new JLabel(labelText);
	 	c.insets = new java.awt.Insets(13, 6, 0, 0);
	 	layout.setConstraints(fieldlabel, c);
	 	c.insets = new java.awt.Insets(5, 6, 0, 0);
	 	layout.setConstraints(field, c);
	 	field.setEditable(false);
	 	// The GridBagLayout recomputes the bounds when it lays out the panel, so these bounds hold
	 	// only until then.
	 	field.setBounds(10, 10, 10, 10);
	 	fieldlabel.addMouseListener(new BaseConfigSwingImplClosure4(this, text, descr));
	 	field.addMouseListener(new BaseConfigSwingImplClosure5(this, text, descr));
	 	field.addFocusListener(new BaseConfigSwingImplClosure6(this, text, descr));
	 	panel.add(fieldlabel);
	 	panel.add(field);

	return;
	}



	// *-*-*-*-*-*-*-*-* Method to create a Panel with a Check Box *-*-*-*-*-*-*-*-*
	// 
	private void initCheckBoxPanel(JPanel panel,
	  GridBagLayout layout, GridBagConstraints c, JCheckBox field,
	  String description, boolean firstRow) {
		//
		final String descr = description;
		// The checkbox's own label serves as the heading for its help text.
		final String text = field.getText();

		// Leaves c with gridwidth REMAINDER and a top inset of 13 for the next caller.
		c.insets = new java.awt.Insets(13, 6, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(field, c);
		field.addMouseListener(new BaseConfigSwingImplClosure7(this, text, descr));
		field.addFocusListener(new BaseConfigSwingImplClosure8(this, text, descr));
		panel.add(field);

		return;
	}



	// *-*-*-*-*-*-*-*-* Method to create the Help title Panel *-*-*-*-*-*-*-*-*

	private void createHelpTitlePanel(JPanel titlePanel,
					GridBagLayout layout,
					GridBagConstraints c,
					JLabel titleLabel) {
		// RELATIVE gridwidth and a top inset of 13 (no left inset) place the help title in the
		// shared layout.
		c.insets = new java.awt.Insets(13, 0, 0, 0);
		c.gridwidth = GridBagConstraints.RELATIVE;
		layout.setConstraints(titleLabel, c);
		titlePanel.add(titleLabel);
	}

  	// *-*-*-*-*-*-*-*-* Method to create a Help Panel *-*-*-*-*-*-*-*-*

  	private void createHelpPanel(	JPanel bottonPanel ,
  					JPanel titlePanel,
  					JScrollPane helpPanelSouth) {
  		//
  		bottonPanel.add(titlePanel, BorderLayout.CENTER );
  		// The help scroller goes in SOUTH, below the title in CENTER.
  		bottonPanel.add(helpPanelSouth, BorderLayout.SOUTH );
  		return;
	}
	

	/***********************************************************************/

	final void	initHelpArea(String	msgField, String	msgDesc) {
		// For the label Port and the description D, the area shows "Port" in quotes on the first
		// line and D below it.
		helpArea.setText("\"" + msgField + "\"" + lineSeparator);
		helpArea.append(msgDesc);
		// Moving the caret to 0 scrolls a long text back to its start.
		helpArea.setCaretPosition(0);
		return;
	}


	/***********************************************************************/

//getter e setter
	public String getItlmPwdField() {

		// getPassword returns a char array, which is turned into a String for the bean.
		return(new String(itlmPwdField.getPassword()));
	}

	public String getItlmConfirmPwdField() {

		return(new String(itlmConfirmPwdField.getPassword()));
	}

	/**
	 * The plain-text getters return whatever is in the field, including values that setDefaults
	 * filled in for hidden cells.
	 */
	public String getCustomerNameField() {
		return customerNameField.getText();
	}



	public void setCustomerNameField(String value) {
		this.customerNameField.setText(value);
	}



	public String getRuntimeNameField() {
		return runtimeNameField.getText();
	}



	public void setRuntimeNameField(String value) {
		this.runtimeNameField.setText(value);
	}



	public String getAdminHostField() {
		return adminHostField.getText();
	}



	public void setAdminHostField(String value) {
		this.adminHostField.setText(value);
	}



	public String getPortField() {
		return portField.getText();
	}



	public void setPortField(String value) {
		this.portField.setText(value);
	}



	/**
	 * Reports the checkbox state even when setDefaults has hidden the checkbox.
	 */
	public boolean getSpecifySecurityCheckbox() {
		return specifySecurityCheckbox.isSelected();
	}



	public void setSpecifySecurityCheckbox(boolean specifySecurityCheckbox) {
		this.specifySecurityCheckbox.setSelected(specifySecurityCheckbox);
		
	}


}
