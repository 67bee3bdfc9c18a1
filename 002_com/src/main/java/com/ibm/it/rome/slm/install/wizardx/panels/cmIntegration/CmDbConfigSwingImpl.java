/*
 * Builds a Swing wizard page that collects connection settings for a configuration database:
 * instance name, database name, service name, user name and password. initialize lays out the page
 * once and seeds the CmDbConfig bean with defaults chosen from the cmdb.type and cmdb.remote
 * system properties and the OS interpreter type. entering calls setDefaults each time the page is
 * shown; setDefaults picks which field rows are visible and copies bean values into the text
 * fields. The helper listener classes attached to each label and field receive that field's title
 * and description, and initHelpArea writes such a pair into the help area. enableListeners becomes
 * true in entered and false when Back is pressed or disableListeners is called.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.ibm.it.rome.slm.install.util.OSInfo;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class CmDbConfigSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, CmDbConfigImpl, ActionListener {

	public static final String CR = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";
	/**
	 * initHelpArea uses this to put the quoted header on its own line above the help text.
	 */
	private static final String lineSeparator = System.getProperty( "line.separator" );
	/**
	 * Each caption and description is resolved once, when the panel is constructed, from the
	 * InstallMessage bundle. The *Desc strings are handed to the field listeners as help text.
	 */
	private String titleText = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "CMDBInputPanel.descr" );
	private String helpTitleText = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "base.helpTitle" );
	private String instanceNameText = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "cmdb.instance" );
	private String instanceNameDesc = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "cmdb.instance.desc" );
	private String oracleUserText = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "cmdb.oracle" );
	private String oracleUserDesc = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "cmdb.oracle.desc" );
	private String dbNameText = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "cmdb.name" );
	private String dbNameDesc = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "cmdb.name.desc" );
	private String serviceNameText = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "cmdb.service" );
	private String serviceNameDesc = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "cmdb.service.desc" );
	private String userNameText = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "invUser.name" );
	private String userNameDesc = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "invUser.name.desc" );
	private String userPwdText = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "invUser.password" );
	private String userPwdDesc = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "invUser.password.desc" );
	private String helpDesc = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "help.desc" );
	/**
	 * The column counts (20 or 10) only set each field's preferred width. They do not limit how
	 * many characters can be typed.
	 */
	private JPasswordField userPwdField = new JPasswordField(20);
	private JTextField userNameField = new JTextField(20);
	private JTextField dbNameField = new JTextField(10);
	private JTextField instanceNameField = new JTextField(20);
	private JTextField serviceNameField = new JTextField(10);
	private JLabel titleLabel = new JLabel(titleText);
	
	/**
	 * Each row panel holds one label above one field, so setDefaults can hide or show a whole row
	 * at once.
	 */
	JPanel fieldPanelInst = new JPanel();
	JPanel fieldPanelDb = new JPanel();
	JPanel fieldPanelService = new JPanel();
	JPanel fieldPanelUs = new JPanel();
	JPanel fieldPanelPw = new JPanel();
	private JLabel helpTitleLabel = new JLabel(helpTitleText);
	/**
	 * Line wrapping is turned on in initialize, so the single column does not limit how wide the
	 * text can be.
	 */
	JTextArea helpArea = new JTextArea( "", 5, 1 );
	JPanel helpPanel = new JPanel(new BorderLayout());
	JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);
	/**
	 * Package-visible. It is false until entered runs and is cleared again on Back or by
	 * disableListeners.
	 */
	boolean enableListeners = false;
	/**
	 * This stays null when the wizard UI is not an AWTWizardUI, because
	 * registerWizardButtonsListener then does nothing.
	 */
	private JButton backWizardButton = null;

	private CmDbConfig getCmDbConfig() {
		// The cast fails with ClassCastException if the owning panel is not a CmDbConfig.
		return (CmDbConfig) getPanel();
	}

	public void initialize(WizardBeanEvent e) {
		
		logEvent(this, "msg2", "Start initialize()");
		
		super.initialize(e);
		 
		
		// The branches below treat 0 as the Windows case, as their log messages show.
		int interpType = OSInfo.getInstance().getInterpType();	
		

        Container container = getContentPane();
        container.setLayout(new ColumnLayout());
        JPanel mainPanel = new JPanel(new BorderLayout());
		JPanel fieldsPanel = new JPanel();
		// One GridBagLayout instance is the layout manager for the fields, help-title, service,
		// user and instance panels and for every row panel. This works because constraints are
		// stored per component.
		GridBagLayout gridBagLayout = new GridBagLayout();
		fieldsPanel.setLayout( gridBagLayout );
		JPanel helpTitlePanel = new JPanel();
		helpTitlePanel.setLayout( gridBagLayout );
        helpPanel.add(helpArea, BorderLayout.NORTH);


        JPanel bottomPanel = new JPanel(new BorderLayout());
        // The constraints object is reused for every component. GridBagLayout.setConstraints
        // stores a copy, so later edits to c leave components that were already configured
        // unchanged.
        GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1.0;
		c.weighty = 1.0;
		// REMAINDER ends the row after each component, which stacks each label above its field.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.NORTHWEST;
		helpArea.setEditable(false);
		// The read-only help area takes the panel's background color, so it reads as text rather
		// than as an input box.
		Color backgroundColor = mainPanel.getBackground();
		helpArea.setBackground(backgroundColor);
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);
		JPanel servicePanel = new JPanel();
		servicePanel.setLayout( gridBagLayout );
		JPanel userPanel = new JPanel();
		userPanel.setLayout( gridBagLayout );
		JPanel instancePanel = new JPanel();
		instancePanel.setLayout( gridBagLayout );
		
		logEvent(this, "msg2", "Start initialize()1");
		
		// Only the first row passes true, which gives its label a top inset of 5 instead of 13.
		createFieldPanel( fieldPanelInst, gridBagLayout, c, instanceNameText, instanceNameField, instanceNameDesc, true );
		createFieldPanel( fieldPanelDb, gridBagLayout, c, dbNameText, dbNameField, dbNameDesc, false );
		createFieldPanel( fieldPanelService, gridBagLayout, c, serviceNameText, serviceNameField, serviceNameDesc, false );
		
		logEvent(this, "msg2", "Start initialize()2");
		
		createFieldPanel( fieldPanelUs, gridBagLayout, c, userNameText, userNameField, userNameDesc, false );
		createFieldPanel( fieldPanelPw, gridBagLayout, c, userPwdText, userPwdField, userPwdDesc, false );
		// createHelpTitlePanel leaves c.gridwidth set to RELATIVE and c.insets changed. The
		// following blocks therefore reset both before stacking the row panels.
		createHelpTitlePanel( helpTitlePanel, gridBagLayout, c, helpTitleLabel );
		createHelpPanel(bottomPanel, helpTitlePanel, scrollHelpPanel);

		c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBagLayout.setConstraints(fieldPanelInst, c);
		instancePanel.add(fieldPanelInst);
        
        c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBagLayout.setConstraints(fieldPanelDb, c);
		instancePanel.add(fieldPanelDb);
        
        c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		// instancePanel groups the instance and database rows. setDefaults toggles each row
		// separately, not the group.
		gridBagLayout.setConstraints(instancePanel, c);
		fieldsPanel.add(instancePanel);
		
        c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBagLayout.setConstraints(fieldPanelService, c);
		servicePanel.add(fieldPanelService);
		
        c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBagLayout.setConstraints(servicePanel, c);
		fieldsPanel.add(servicePanel);
       
        c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBagLayout.setConstraints(fieldPanelUs, c);
		userPanel.add(fieldPanelUs);
        
        c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBagLayout.setConstraints(fieldPanelPw, c);
		userPanel.add(fieldPanelPw);
		
        c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBagLayout.setConstraints(userPanel, c);
		fieldsPanel.add(userPanel);

		JPanel intermediatePanel = new JPanel(new BorderLayout());
		// Placing the fields NORTH inside a BorderLayout keeps the rows packed at the top of the
		// scroll pane instead of stretched to fill it.
		intermediatePanel.add(fieldsPanel, BorderLayout.NORTH);
		JScrollPane scrollPane = new JScrollPane(intermediatePanel);

		mainPanel.add(titleLabel, BorderLayout.NORTH);
		mainPanel.add(scrollPane, BorderLayout.CENTER);
		mainPanel.add(bottomPanel, BorderLayout.SOUTH);
        container.add( mainPanel, ColumnConstraints.createBothFill() );
        registerWizardButtonsListener();
    	         	

		

		// Example: with cmdb.type "1", cmdb.remote "1" and interpType 0, the instance name is
		// resolveString("DB2"). If cmdb.type is anything other than "1", no instance name is set
		// here.
		if ("1".equals(System.getProperty("cmdb.type"))) {
			if ("1".equals(System.getProperty("cmdb.remote"))) {
				if (interpType==0) {
					logEvent(this, "msg2", "WINDOWS default instance is DB2");
					getCmDbConfig().setInstanceName(resolveString("DB2"));
				} else {
					logEvent(this, "msg2", "UNIX default instance is db2inst1");
					getCmDbConfig().setInstanceName(resolveString("db2inst1"));
				}
			} else {
				if (interpType==0) {
					getCmDbConfig().setInstanceName("DB2");
					logEvent(this, "msg2", "Set WINDOWS default DB2 for remote db check");
				} else {
					// resolveString expands the $W(...) reference to the value of a wizard bean
					// property.
					getCmDbConfig().setInstanceName(resolveString("$W(retrieveAdminDb2Instance.tagValue)"));
					logEvent(this, "msg2", "Set UNIX default DB2 for remote db check =" + getCmDbConfig().getInstanceName());
				}
			}			
		}


			// The user, database and service defaults are set whatever the cmdb properties say.
			// They overwrite any values the bean held before initialize.
			getCmDbConfig().setUserName(resolveString("invtiv"));

		getCmDbConfig().setDbName(resolveString("cm_db"));

		getCmDbConfig().setServiceName(resolveString("cm_db"));

		logEvent(this, "msg2", "Stop initialize()");

	}

 	/**
 	 * The fields are refreshed from the bean on every entry to the page, including returns by
 	 * Back.
 	 */
 	public void entering(WizardBeanEvent e) {
		super.entering(e);
		
		logEvent(this, "dbg", "entering on entering()");
		setDefaults();
		
	}

 	/**
 	 * enableListeners turns true only here, after entering has already filled the fields through
 	 * setDefaults.
 	 */
 	public void entered(WizardBeanEvent e) {
		super.entered(e);
	
		enableListeners = true;		
		logEvent(this, "dbg", "Listeners enabled");
				
				
		logEvent(this, "dbg", "exit setDefaults");		

	}
	
	
 	public void disableListeners() {
		enableListeners = false;			
		logEvent(this, "dbg", "Listeners disabled");		
	}
	
	
 	 /**
 	  * Only an AWTWizardUI exposes a navigation controller. Under any other UI no listener is
 	  * registered.
 	  */
 	 public void registerWizardButtonsListener(){
 		 WizardUI wizardUI = this.getWizard().getUI();
 		 if (wizardUI instanceof AWTWizardUI){
 			 backWizardButton = (JButton) ((AWTWizardUI)wizardUI).getNavigationController().back();
 			 ((AWTWizardUI)wizardUI).getNavigationController().addActionListener(this);
 		 }
 	 }
	/**
	 * This listener receives every navigation-button event, but only the Back button, compared by
	 * identity, clears enableListeners.
	 */
	public void actionPerformed(ActionEvent arg0) {
		if (arg0.getSource() == backWizardButton){
			enableListeners = false;			
			logEvent(this, "dbg", "Listeners disabled!");		
		}
	}

	
	/**
	 * Example: with cmdb.type "1" and cmdb.remote not "1", the instance row is hidden and its
	 * value forced to the OS default, the database row is shown and the service row is hidden. For
	 * any other cmdb.type, the service row is the only one of those three shown. The user and
	 * password rows are always shown.
	 */
	private void setDefaults() {
		
		
		int interpType = OSInfo.getInstance().getInterpType();		

		helpArea.setText(helpDesc);

		if ("1".equals(System.getProperty("cmdb.type"))) {
			if ("1".equals(System.getProperty("cmdb.remote"))) {
				fieldPanelInst.setVisible(true);
				logEvent(this, "msg1", "instance field visible");				
			} else {
				fieldPanelInst.setVisible(false);
				logEvent(this, "msg1", "instance field not visible");
				if (interpType==0) {
					getCmDbConfig().setInstanceName("DB2");
					logEvent(this, "msg2", "Set WINDOWS instance for remote db check");
				} else {
					getCmDbConfig().setInstanceName(resolveString("$W(retrieveAdminDb2Instance.tagValue)"));
					logEvent(this, "msg2", "Set UNIX instance for remote db check =" + getCmDbConfig().getInstanceName());
				}
				
			}
			// The instance field is filled even when its row is hidden, so getInstanceNameField
			// still returns the forced default.
			this.setInstanceNameField(this.getCmDbConfig().getInstanceName());	
			

			fieldPanelDb.setVisible(true);

			fieldPanelService.setVisible(false);
			
			// The service field is not refreshed on this branch, so it keeps whatever text it last
			// held.
			this.setDbNameField(this.getCmDbConfig().getDbName());

		}else {
			logEvent(this, "msg1", "Oracle user field not visible");	
			
			fieldPanelInst.setVisible(false);
			fieldPanelDb.setVisible(false);
			fieldPanelService.setVisible(true);				

			this.setServiceNameField(this.getCmDbConfig().getServiceName());
		}

		fieldPanelUs.setVisible(true);
		this.setUserNameField(this.getCmDbConfig().getUserName());

		// The password field is never filled from the bean, so it shows only what the user typed
		// on this page.
		fieldPanelPw.setVisible(true);

	}

	/**
	 * Mutates the shared constraints object. On return c.insets is (5,6,0,0), and the caller
	 * resets it before further use.
	 */
	private void createFieldPanel(JPanel panel, GridBagLayout gridBagLayout,
			GridBagConstraints c, String text, JTextField field, String desc,
			boolean settaBordo) {
		final String fieldText = text;
		final String fieldDesc = desc;
		panel.setLayout(gridBagLayout);
		JLabel label = new JLabel(text);
		
		// A top inset of 13 separates each later row from the one above it. The first row only
		// needs 5.
		if (settaBordo) {
			c.insets = new Insets(5, 6, 0, 0);
		}else {
			c.insets = new Insets(13, 6, 0, 0);
		}
		
		gridBagLayout.setConstraints(label, c);

		c.insets = new Insets(5, 6, 0, 0);
		gridBagLayout.setConstraints(field, c);
		// Each of the three helper listeners receives this panel plus the field's caption and
		// description, so the help text it can show belongs to that field.
		label.addMouseListener(new CmDbConfigSwingImplClosure(this, fieldText, fieldDesc));
		field.addMouseListener(new CmDbConfigSwingImplClosure2(this, fieldText, fieldDesc));
		field.addFocusListener(new CmDbConfigSwingImplClosure3(this, fieldText, fieldDesc));
		panel.add(label);
		panel.add(field);
	}
	
	private void createHelpTitlePanel(JPanel panel, GridBagLayout gridBagLayout,
			GridBagConstraints c, JLabel label) {
		// RELATIVE makes the help title the next-to-last component in its row rather than ending
		// the row.
		c.insets = new Insets(13, 0, 0, 0);
		c.gridwidth = GridBagConstraints.RELATIVE;
		gridBagLayout.setConstraints(label, c);
		panel.add(label);
	}
	
	private void createHelpPanel(JPanel bottomPanel, JPanel helpTitlePanel, JScrollPane scrollHelpPanel) {
		// The help title sits above the scrollable help text, and both sit under the field scroll
		// pane.
		bottomPanel.add(helpTitlePanel, BorderLayout.CENTER);
		bottomPanel.add(scrollHelpPanel, BorderLayout.SOUTH);
	}

	/**
	 * Example: header "User" with text "Enter the name" gives "\"User\"", a line break, then
	 * "Enter the name". Moving the caret to 0 scrolls the area back to the top.
	 */
	final void initHelpArea(String header, String text) {
		helpArea.setText("\"" + header + "\"" + lineSeparator);
		helpArea.append(text);
		helpArea.setCaretPosition(0);
	}
	
	public String getUserPwdField() {
		// Builds a String from the password's char array. The result is "" when the field is
		// empty.
		return new String(this.userPwdField.getPassword());	
	}
	
	
	public String getUserNameField() {
		return this.userNameField.getText();	
	}
	
	/**
	 * Setters change only the on-screen text. The CmDbConfig bean is not updated here.
	 */
	public void setUserNameField(String userNameField) {
		this.userNameField.setText(userNameField);	
	}
	
	public String getDbNameField() {
		return this.dbNameField.getText();	
	}
	
	public void setDbNameField(String dbNameField) {
		this.dbNameField.setText(dbNameField);	
	}	
	
	public String getInstanceNameField() {
		return this.instanceNameField.getText();	
	}
	
	public void setInstanceNameField(String instanceNameField) {
		this.instanceNameField.setText(instanceNameField);	
	}
	
	public String getServiceNameField() {
		return this.serviceNameField.getText();	
	}
	
	public void setServiceNameField(String serviceNameField) {
		this.serviceNameField.setText(serviceNameField);	
	}	
	
	
}
