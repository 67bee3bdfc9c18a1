/*
 * Swing view of a database install panel that shows up to three labelled text fields: database
 * admin user, port number and host name. initialize builds each label and field pair into its own
 * sub-panel and stacks them in a scrollable column. entering then calls setDefaults, which reads
 * value states and current values from the DBInstall bean returned by getPanel. Each sub-panel is
 * shown or hidden from those states, and the field text is copied in. The getters and setters read
 * and write the text fields directly.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class DBInstallSwingImpl
	extends DefaultSwingWizardPanelImpl
	implements MessagesInterface, DBInstallImpl {

	private String dbAdminUserText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbInstall.dbAdminUser");
	private String portNumberText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbInstall.portNumber");
	private String hostNameText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbInstall.hostName");
	
	private JTextField dbAdminUserField = new JTextField(20);
	private JTextField portNumberField = new JTextField(5);
	private JTextField hostNameField = new JTextField(20);		
	
	JPanel fieldPanel1 = new JPanel();
	JPanel fieldPanel2 = new JPanel();
	JPanel fieldPanel3 = new JPanel();

	
	/**
	 * Casts the bean behind this view; a bean of any other type throws ClassCastException here.
	 */
	private DBInstall getDBInstall () {
		return (DBInstall) getPanel();
	}
	
	public void initialize(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start initialize()");
		super.initialize(event);
		Container contentPane = getContentPane();
		contentPane.setLayout(new ColumnLayout()); 
	
		JPanel outerPanel = new JPanel( new BorderLayout());
		
		JPanel customPanel = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		customPanel.setLayout(gbl);
		
		JPanel customPanelUp = new JPanel( new BorderLayout());		
		
		GridBagConstraints ctrs = new GridBagConstraints();
		ctrs.weightx = 1.0;
		ctrs.weighty = 1.0;
		// REMAINDER ends the row after every component, so each label sits above its field and
		// each sub-panel sits above the next.
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		ctrs.anchor = GridBagConstraints.NORTHWEST;
			
		// The same GridBagLayout and constraints object are reused for every sub-panel.
		// setConstraints stores a copy keyed by component, so later changes to ctrs do not touch
		// components already registered.
		initFieldPanel(fieldPanel1, gbl, ctrs, dbAdminUserText, dbAdminUserField);
		initFieldPanel(fieldPanel2, gbl, ctrs, portNumberText, portNumberField);
		initFieldPanel(fieldPanel3, gbl, ctrs, hostNameText, hostNameField);
	
		// initFieldPanel leaves ctrs.insets at (5,6,0,0), so they are reset to zero before the
		// sub-panels themselves are placed.
		ctrs.insets = new Insets(0,0,0,0);
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(fieldPanel1, ctrs);
		customPanel.add(fieldPanel1);
		// Sub-panels are added in the order admin user, host name, port, so the host name field
		// appears above the port field on screen.
		gbl.setConstraints(fieldPanel3, ctrs);
		customPanel.add(fieldPanel3);
		gbl.setConstraints(fieldPanel2, ctrs);
		customPanel.add(fieldPanel2);
		
		// NORTH keeps the fields packed at the top of the scroll area instead of spreading over
		// its height.
		customPanelUp.add(customPanel,BorderLayout.NORTH);
		JScrollPane customScrollPaneUp = new JScrollPane(customPanelUp);
		
		outerPanel.add(customScrollPaneUp,BorderLayout.CENTER);
		contentPane.add(outerPanel, ColumnConstraints.createBothFill());
		
		logEvent(this, "msg2", "Stop initialize()");
		
	}
	
	public void entering(WizardBeanEvent e) {
		super.entering(e);
		setDefaults();
	}
	
	private void setDefaults() {
		// Index 0 is the admin user, 1 the port and 2 the host name; the returned array must hold
		// at least three entries.
		int[] tmpValueStates = new int[3];
		tmpValueStates = getDBInstall().retrieveCurrentValueStates();
		// When retrieveStatusComparison returns true, nothing is updated: visibility and any text
		// the user typed stay as they were.
		if (!getDBInstall().retrieveStatusComparison()){
			// a field panel is shown only when its value state is 0
			if(tmpValueStates[0] == 0){
				fieldPanel1.setVisible(true);
			}else{
				fieldPanel1.setVisible(false);
			}
			setDbAdminUserField(getDBInstall().getDbAdminUser());
			if(tmpValueStates[1] == 0){
				fieldPanel2.setVisible(true);
			}else{
				fieldPanel2.setVisible(false);
			}
			setPortNumberField(getDBInstall().getPortNumber());
			if(tmpValueStates[2] == 0){
				fieldPanel3.setVisible(true);
			}else{
				fieldPanel3.setVisible(false);
			}
			setHostNameField(getDBInstall().getHostName());
		}
	}
		
	private void initFieldPanel(JPanel fieldPanel, GridBagLayout layout,
			 GridBagConstraints ctrs, String labelValue ,JTextField txtField){
		fieldPanel.setLayout(layout);
		JLabel label = new JLabel(labelValue);
		// The label gets a larger top inset (13) than its field (5), which separates each pair
		// from the one above it.
		ctrs.insets = new Insets(13,6,0,0);
		layout.setConstraints(label, ctrs);
		ctrs.insets = new Insets(5,6,0,0);
		layout.setConstraints(txtField, ctrs);
		fieldPanel.add(label);
		fieldPanel.add(txtField);
	}	
	
	public String getDbAdminUserField() {
		return dbAdminUserField.getText();
	}


	public String getHostNameField() {
		return hostNameField.getText();
	}


	public String getPortNumberField() {
		return portNumberField.getText();
	}


	public void setDbAdminUserField(String dbAdminUser) {
		dbAdminUserField.setText(dbAdminUser);
	}


	public void setHostNameField(String hostName) {
		hostNameField.setText(hostName);
	}


	public void setPortNumberField(String portNumber) {
		portNumberField.setText(portNumber);
	}

}
