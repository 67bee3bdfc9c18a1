package com.ibm.it.rome.slm.install.wizardx.panels;

import com.installshield.wizard.WizardBeanEvent;

/**
 * This panel request db2 information .<br>
 * Db2 install path, db user to run proper DB2 commands for administrating DB2, administation password and confirm administration password<br>
 */
public class DB2InputPanelSwingImpl extends com.installshield.wizard.swing.DefaultSwingWizardPanelImpl implements com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface, com.ibm.it.rome.slm.install.wizardx.panels.DB2InputPanelImpl, java.awt.event.ActionListener {

	/** Install path label. */
	private com.installshield.wizard.swing.SwingText db2Label;	
	
	/** User required label. */
	private com.installshield.wizard.swing.SwingText userLabel;
	
	/** Password required label. */
	private com.installshield.wizard.swing.SwingText passwordLabel;
	
	/** Password confirmation label. */
	private com.installshield.wizard.swing.SwingText confPasswordLabel;

	/** Port label. */
	private com.installshield.wizard.swing.SwingText portLabel;
	
	/** Description label. */
	private com.installshield.wizard.swing.SwingText descriptionLabel;
		
	
	/** DB2 user name field. */
	private javax.swing.JTextField db2_userName;
	
	
	/** DB2 installation path field. */
	private javax.swing.JTextField db2_instLoc;
	
	/** Port field. */
	private javax.swing.JTextField db2_port;
	
	/** Button to open file explorer */
	private javax.swing.JButton openDb2Dir= new javax.swing.JButton(com.installshield.util.LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "db2InputPanel.openDb2Lbl"));
	
	/** Password field, hide password data. */
	private javax.swing.JPasswordField db2_password;
	
	/** Password confirmation field. */
	private javax.swing.JPasswordField db2_confirmPassword;

	/** Panel holding the installation path field and the browse button. */
	private javax.swing.JPanel pathPanel;
	
	/** contentPane */
	private java.awt.Container contentPane;

	/** db2 panel visible property */
	private boolean adminDb = false;
	
	/** db2 panel visible property */
	private boolean runtimeDb = false;
	
	
	/**
	 * Creates the GUI.
	 */
	public void initialize(com.installshield.wizard.WizardBeanEvent evt) {
	
		String db2PathLabelKey = "db2InputPanel.db2Lbl";
		String db2UserLabelKey = "db2InputPanel.userLbl";

		logEvent(this, "msg2", "Start initialize()");
		
		super.initialize(evt);
		
		// Interpreter type 0 selects the Windows label keys kept above; every other type switches
		// both the path and user labels to their "_unix" variants.
		if (com.ibm.it.rome.slm.install.util.OSInfo.getInstance().getInterpType() != 0) {

			// Non-Windows label keys
			db2PathLabelKey = "db2InputPanel.db2Lbl_unix";
			db2UserLabelKey = "db2InputPanel.userLbl_unix";
		}
	
		//creation of SwingText		
		db2Label = new com.installshield.wizard.swing.SwingText(com.installshield.util.LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", db2PathLabelKey));
		userLabel = new com.installshield.wizard.swing.SwingText(com.installshield.util.LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", db2UserLabelKey));		
		passwordLabel = new com.installshield.wizard.swing.SwingText(com.installshield.util.LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "db2InputPanel.passwordLbl"));		
		confPasswordLabel = new com.installshield.wizard.swing.SwingText(com.installshield.util.LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "db2InputPanel.confirmPassLbl"));
		// Port label
		portLabel = new com.installshield.wizard.swing.SwingText(com.installshield.util.LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "db2InputPanel.portLbl"));
		
		// Description label
		descriptionLabel = new com.installshield.wizard.swing.SwingText(com.installshield.util.LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "db2InputPanel.descriptionLbl"));		
		
		//creation of TextField
		db2_userName = new  javax.swing.JTextField(10);
		db2_password = new javax.swing.JPasswordField(10);
		db2_confirmPassword = new javax.swing.JPasswordField(10);
		db2_instLoc = new javax.swing.JTextField(35);

		// Port field
		db2_port = new javax.swing.JTextField(5);		
		
		//set default value
		setDefault();

		//create a panel, JGridBagLayout is to save place
		contentPane = getContentPane();
		// The wizard's own content pane holds only the scroll pane added at the end; all fields go
		// into customPanel inside it.
		contentPane.setLayout(new com.installshield.wizard.awt.ColumnLayout(2));
		
		// add the scrollpane to the content pane
		javax.swing.JPanel outerPanel = new javax.swing.JPanel();
		outerPanel.setLayout(new java.awt.BorderLayout());
		javax.swing.JPanel customPanel = new javax.swing.JPanel();
		// Anchoring customPanel at NORTH keeps the fields at the top of the scroll view, and extra
		// height goes to the empty center.
		outerPanel.add(customPanel, java.awt.BorderLayout.NORTH);
		javax.swing.JScrollPane scrollPane = new javax.swing.JScrollPane();
		scrollPane.getViewport().add(outerPanel);	

		java.awt.GridBagLayout gbl = new java.awt.GridBagLayout();
		java.awt.GridBagConstraints ctrs = new java.awt.GridBagConstraints();
		// REMAINDER ends the row after each component, so every label and field sits on its own
		// line in add order.
		ctrs.gridwidth = java.awt.GridBagConstraints.REMAINDER; 
		ctrs.anchor = java.awt.GridBagConstraints.NORTHWEST;
		ctrs.weightx = 1.0;
		ctrs.weighty = 1.0;	
		customPanel.setLayout(gbl);	

		// ctrs is one shared object; each block resets insets before setConstraints, because
		// GridBagLayout copies the constraints at that call.
		ctrs.insets = new java.awt.Insets(5,4,0,0);
		gbl.setConstraints(db2Label,ctrs);
		customPanel.add(db2Label);		

		pathPanel = new javax.swing.JPanel();
		// pathPanel reuses gbl, but the field and button get their own constraints, and ctrsBB
		// keeps default gridwidth so the button stays on the field's row.
		pathPanel.setLayout(gbl);
		ctrs.insets = new java.awt.Insets(5,4,0,0);
		gbl.setConstraints(db2_instLoc, ctrs);
	
		pathPanel.add(db2_instLoc);
		
		// add button to select DB2 instance location and re-size componentes 
		java.awt.GridBagConstraints ctrsBB =new java.awt.GridBagConstraints();
		ctrsBB.anchor = java.awt.GridBagConstraints.LAST_LINE_END;
		ctrsBB.insets = new java.awt.Insets(4,0,0,0);
		gbl.setConstraints(openDb2Dir, ctrsBB);
		pathPanel.add(openDb2Dir);
		openDb2Dir.addActionListener(this);

		// Zero insets here keep pathPanel aligned, since the field inside it already carries its
		// own 4-pixel left inset.
		ctrs.insets = new java.awt.Insets(0,0,0,0);
		gbl.setConstraints(pathPanel,ctrs);
		customPanel.add(pathPanel);		

		
		
		// Port number
		ctrs.insets = new java.awt.Insets(5,4,0,10);
		gbl.setConstraints(portLabel,ctrs);
		customPanel.add(portLabel);
		ctrs.insets = new java.awt.Insets(0,4,0,0);
		gbl.setConstraints(db2_port, ctrs);		
		customPanel.add(db2_port);

		// Description text
		ctrs.insets = new java.awt.Insets(20,4,0,0);
		gbl.setConstraints(descriptionLabel,ctrs);
		customPanel.add(descriptionLabel);
		
		// user log on
		ctrs.insets = new java.awt.Insets(5,4,0,0);
		gbl.setConstraints(userLabel,ctrs);
		customPanel.add(userLabel);
		ctrs.insets = new java.awt.Insets(0,4,0,0);
		gbl.setConstraints(db2_userName, ctrs);		
		customPanel.add(db2_userName);

		// user password
		ctrs.insets = new java.awt.Insets(5,4,0,0);
		gbl.setConstraints(passwordLabel,ctrs);
		customPanel.add(passwordLabel);
		
		ctrs.insets = new java.awt.Insets(0,4,0,0);
		gbl.setConstraints(db2_password,ctrs);
		customPanel.add(db2_password);

		//conf user password
		ctrs.insets = new java.awt.Insets(5,4,0,0);
		gbl.setConstraints(confPasswordLabel,ctrs);
		customPanel.add(confPasswordLabel);
		
		ctrs.insets = new java.awt.Insets(0,4,0,0);
		gbl.setConstraints(db2_confirmPassword,ctrs);
		customPanel.add(db2_confirmPassword);

		// Add scroll pane to panel		
        contentPane.add(scrollPane, com.installshield.wizard.awt.ColumnConstraints.createBothFill());			
		logEvent(this, "msg2", "Stop initialize()");
	}
	
	/**
	 * gets the panel bean associated with this panel implementation
	 *
	 * @return DB2InputPanel
	 */
	private com.ibm.it.rome.slm.install.wizardx.panels.DB2InputPanel getDb2InputPanel(){
    	return (DB2InputPanel) getPanel();
    }
	

	//event management
	/**
	 * event management for button.
	 * Open a file browser for select a directory
	 */
	public void actionPerformed(java.awt.event.ActionEvent ae){
		
		// Only the browse button is handled; other action sources are ignored.
		if(ae.getSource() == openDb2Dir){
			java.awt.Container container;
			// getting the parent frame of this panel
			for(container = getParent(); container != null && !(container instanceof java.awt.Frame); container = container.getParent())
				;
			try{
				//always use java instead of platform specific file browser
				com.installshield.wizardx.ui.DirectoryBrowser directorybrowser = new com.installshield.wizardx.ui.DirectoryBrowser((java.awt.Frame)container, com.installshield.util.LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryInputComponent.selectDirectory"), null, (com.installshield.wizard.service.file.FileService)getPanel().getServices().getService("fileService"), com.installshield.util.LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryBrowser.Folder"));
				// Selection type 1 is passed to the browser unchanged; its meaning is defined by
				// DirectoryBrowser.
				directorybrowser.setSelectionType(1);
				directorybrowser.setInitialDirectory(db2_instLoc.getText());
				directorybrowser.run();
				// A null dirName leaves the current path as is, so cancelling the browser keeps
				// the old value.
				if(directorybrowser.dirName() != null)
					db2_instLoc.setText(directorybrowser.dirName());
			}
			catch(Exception exception){
				// Any failure in opening the browser is logged only; the path field stays
				// unchanged and the panel remains usable.
				getPanel().logEvent(this, "err", exception);
			}	
		}
	}
		

	//getter & setter
	/**
	 * gets the db2 installation path entered by user
	 * 
	 */
	public String getdb2_instLoc(){
		return db2_instLoc.getText();
	}
	
	
	/**
	 * gets the db2 user name entered by user
	 * 
	 */
	public String getdb2_userName(){
		return db2_userName.getText();
	}
	
	
	/**
	 * gets the password field entered by user 
	 * 
	 */
	public String getdb2_password(){
		// Builds a String from the password char array each call; an empty field gives "".
		java.lang.String db2_passwd = new String(db2_password.getPassword());
		return db2_passwd;
	}
	
	
	/**
	 * gets the confirm password field entered by user 
	 * 
	 */
	public String getdb2_confirmPassword(){	
		java.lang.String db2_conf_passwd = new String(db2_confirmPassword.getPassword());
		return db2_conf_passwd;
	}	
	
	/**
	 * gets the port field entered by user 
	 * 
	 */
	public String getdb2_port(){
		return db2_port.getText();
	}
	
	
	/**
	 * set default values for install path and user name,
	 * depending on whether the platform is Windows or not.
	 */
	public void setDefault(){
		// Windows (type 0) default path is built from the $D(install) variable and resolved here;
		// other platforms get "/home".
		if (com.ibm.it.rome.slm.install.util.OSInfo.getInstance().getInterpType() == 0){
			db2_instLoc.setText(resolveString("$D(install)\\IBM\\DB2"));
			db2_userName.setText(com.installshield.util.LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "db2InputPanel.userField"));
		}
		else{
			// For non-windows platforms the default db2 installation path is "/home"
			db2_instLoc.setText(resolveString("/home"));
			db2_userName.setText(com.installshield.util.LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "db2InputPanel.userFieldAix"));
		}
		
	}
	
	
	/**
	 * Check if db Admin Server or db Runtime Server Component is selected.<br>
	 * The port fields are displayed only if one of these components is selected.<br>
	 */
	public void entering(WizardBeanEvent e) {
		super.entering(e);
		// These fields are made visible again on every entry, so an earlier hide elsewhere does
		// not persist.
		boolean isVisible=true;
		
		// Show the description and password fields
		descriptionLabel.setVisible(isVisible);
		passwordLabel.setVisible(isVisible);
		db2_password.setVisible(isVisible);
		confPasswordLabel.setVisible(isVisible);
		db2_confirmPassword.setVisible(isVisible);
		
		// Only the exact text "true", in any case, marks a component as active; any other resolved
		// value counts as inactive.
		adminDb = resolveString("$P(adminDB.active)").equalsIgnoreCase("true");
		runtimeDb = resolveString("$P(runtimeDB.active)").equalsIgnoreCase("true");
		
		// With neither DB component active, the port is set to the marker "No" and hidden;
		// DBCatalogUserInputPanel.execute treats "No" as a missing port.
		if (!adminDb && !runtimeDb) {
			db2_port.setText("No");
			portLabel.setVisible(false);
			db2_port.setVisible(false);
		}
		else {
			portLabel.setVisible(true);
			db2_port.setVisible(true);
		}
	}
}
