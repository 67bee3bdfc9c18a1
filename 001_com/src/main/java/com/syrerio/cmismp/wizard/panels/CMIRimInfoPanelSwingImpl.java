/*
 * Builds and drives the Swing view of a RIM information wizard panel: ten label and field pairs in
 * two columns, filled from the CMIRimInfoPanel bean and from the current ParmSet held by
 * CommonStatusLogger. initialize creates the fields and labels and lays them out; entered
 * refreshes the parameter set, resets the database-derived fields when the database type changed,
 * and applies enablement rules; exiting copies every field back into the bean's user-specified
 * setters. propertyChanged pushes bean values into fields, and selectField focuses one field.
 * dbparms and isDb2Vendor carry state between these steps.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;
import com.syrerio.cmismp.util.ParmSet;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class CMIRimInfoPanelSwingImpl extends CommonCorePanelSwingImpl implements ItemListener {
	
    public static final String COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" +
	"5724-C06\n" +
	"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
	"\n";

	private static final int SPACEHEIGHT = 4;
	private static final int VERTICALSPACE = 15;
	/**
	 * Passed to JTextField.setColumns, so it sets preferred width in character columns, not a
	 * character limit.
	 */
	private static final int TEXTFIELDCOLS = 20;

	/**
	 * Set by initializeTextFields and setTextFieldEnablement from the ParmSet "dbtype" value, and
	 * pushed to the bean through setDb2Vendor.
	 */
	private boolean isDb2Vendor = false;

	private JTextField rimNameTA = null;
	private JTextField dbNameTA = null;
	private JTextField userNameTA = null;
	private JPasswordField userPasswordTA = null;
	private JTextField rdbmsPathTA = null;
	private JTextField rdbmsServerTA = null;
	/**
	 * A JTextField despite its name; it shows the "dbtype" parameter and is made read-only and
	 * disabled by populateTextField.
	 */
	private JTextField dbVendorComboBox = null;
	private JTextField instanceTA = null;
	private JTextField dbAdminTA = null;
	private JPasswordField adminPasswordTA = null;

	private JLabel rimNameLabel = null;
	private JLabel dbNameLabel = null;
	private JLabel userNameLabel = null;
	private JLabel userPasswordLabel = null;
	private JLabel rdbmsPathLabel = null;
	private JLabel rdbmsServerLabel = null;
	private JLabel dbVendorLabel = null;
	private JLabel instanceLabel = null;
	private JLabel dbAdminLabel = null;
	private JLabel adminPasswordLabel = null;
	
	/**
	 * Read by initializeTextFields and populateTextField during initialize, and fetched again in
	 * entered so later steps see the parameter set current at that moment.
	 */
	private ParmSet dbparms = null;
	
	public void initialize(WizardBeanEvent evt) {
		
		logEvent(this,"dbg","CMIRimInfoPanelSwingImpl: initialize() entry");
	
		super.initialize(evt);
		
		// load resource bundle
		implBundle = ResourceBundle.getBundle(TMFServerNLSResources.class.getName());

		// Must be fetched before initializeTextFields, which reads "ClientPath", "DBServerId",
		// "DBAUser" and "dbtype" from it.
		dbparms = CommonStatusLogger.getInstance().getCurrentParmSet();

		initializeTextFields();
		initializeLabels();

		// Fields and labels must exist before the columns are built, since both column builders
		// add them to panels.
		JPanel rightColumn = createRightColumn();
        JPanel leftColumn = createLeftColumn();

		// With default constraints GridBagLayout places each added component to the right of the
		// previous one in one row, so the left and right columns sit side by side.
		GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout gbl = new GridBagLayout();
        JPanel panel = new JPanel(gbl);
        gbl.setConstraints(leftColumn,gbc);
        panel.add(leftColumn);
        gbl.setConstraints(rightColumn,gbc);
        panel.add(rightColumn);

		ColumnConstraints cc = new ColumnConstraints(1,1);
		
		getContentPane().setLayout(new ColumnLayout());
	
		getContentPane().add(Spacing.createVerticalSpacing(10));
		getContentPane().add(panel,cc);
		getContentPane().add(Spacing.createVerticalSpacing(SPACEHEIGHT));
	}

    public void itemStateChanged(ItemEvent e) {
	    logEvent(this,"dbg","itemStateChanged(): Entry");

        // This local flag only drives the instance field's enablement; the field of the same name
        // is left untouched.
        boolean isDb2Vendor = true;

        // Compares against the bundle string for key "DB2", whereas setTextFieldEnablement
        // compares the ParmSet value with the literal "DB2".
        if (!dbVendorComboBox.getText().equals(getString("DB2"))) {
			logEvent(this,"dbg","dbVendorComboBox.getText(): " + dbVendorComboBox.getText());
            isDb2Vendor = false;
		}

		instanceTA.setEnabled(isDb2Vendor);
	    
		logEvent(this,"dbg","StateChanged(): Exit");
	}

    private CMIRimInfoPanel getRimInfoPanel() {
		// Throws ClassCastException if the owning panel is not a CMIRimInfoPanel.
		return (CMIRimInfoPanel) getPanel();
	}

    /**
     * Copies the one named bean property into its matching field; the names are distinct, so at
     * most one branch runs, and an unmatched name only reaches the superclass.
     */
    public void propertyChanged(String propertyName) 
	{
		logEvent(this,"dbg","CMIRimInfoPanelSwingImpl: propertyChanged() entry");
	
		super.propertyChanged(propertyName);
		
		if ("rimName".equals(propertyName)) {
			rimNameTA.setText(getRimInfoPanel().getRimName());
		}

		if ("dbName".equals(propertyName)) {
			dbNameTA.setText(getRimInfoPanel().getDatabaseName());
		}

		if ("userName".equals(propertyName)) {
			userNameTA.setText(getRimInfoPanel().getUserName());
		}

		if ("userPassword".equals(propertyName)) {
			userPasswordTA.setText(getRimInfoPanel().getUserPassword());
		}

		if ("rdbmsPath".equals(propertyName)) {
			rdbmsPathTA.setText(getRimInfoPanel().getRdbmsPath());
		}

		if ("rdbmsServer".equals(propertyName)) {
			rdbmsServerTA.setText(getRimInfoPanel().getRdbmsServer());
		}

		if ("dbVendor".equals(propertyName)) {
			dbVendorComboBox.setText(getRimInfoPanel().getDatabaseVendor());
		}

		if ("instanceDB".equals(propertyName)) {
			instanceTA.setText(getRimInfoPanel().getDatabaseInstance());
		}

		if ("dbAdmin".equals(propertyName)) {
			dbAdminTA.setText(getRimInfoPanel().getDatabaseAdmin());
		}

		if ("adminPasssword".equals(propertyName)) {
			adminPasswordTA.setText(getRimInfoPanel().getAdminPassword());
		}
	}

	/**
	 * Focuses the field for the named property and selects its whole text; names with no branch
	 * here get only the superclass handling.
	 */
	public void selectField(String propertyName) 
	{
		logEvent(this,"dbg","CMIRimInfoPanelSwingImpl: selectField() entry");
	
		super.selectField(propertyName);
		
		String temp;

		if ("dbName".equals(propertyName)) {
			dbNameTA.requestFocus();
			dbNameTA.setSelectionStart(0);
			dbNameTA.setSelectionEnd(dbNameTA.getText().length());
		}

		if ("userName".equals(propertyName)) {
			userNameTA.requestFocus();
			userNameTA.setSelectionStart(0);
			userNameTA.setSelectionEnd(userNameTA.getText().length());
		}

		if ("userPassword".equals(propertyName)) {
			userPasswordTA.requestFocus();
			userPasswordTA.setSelectionStart(0);
			// The length comes from getPassword's char array because the password field's contents
			// are read as characters rather than through getText.
			temp = new String(userPasswordTA.getPassword());
			userPasswordTA.setSelectionEnd(temp.length());
		}

		if ("rdbmsPath".equals(propertyName)) {
			rdbmsPathTA.requestFocus();
			rdbmsPathTA.setSelectionStart(0);
			rdbmsPathTA.setSelectionEnd(rdbmsPathTA.getText().length());
		}

		if ("dbVendor".equals(propertyName)) {
			dbVendorComboBox.requestFocus();
			dbVendorComboBox.setSelectionStart(0);
			dbVendorComboBox.setSelectionEnd(dbVendorComboBox.getText().length());
		}

		if ("instanceDB".equals(propertyName)) {
			instanceTA.requestFocus();
			instanceTA.setSelectionStart(0);
			instanceTA.setSelectionEnd(instanceTA.getText().length());
		}

		if ("dbAdmin".equals(propertyName)) {
			dbAdminTA.requestFocus();
			dbAdminTA.setSelectionStart(0);
			dbAdminTA.setSelectionEnd(dbAdminTA.getText().length());
		}
	}

    public void entering(WizardBeanEvent evt) {
		logEvent(this,"dbg","CMIRimInfoPanelSwingImpl: entering() entry");
	
		super.entering(evt);
	}

    public void entered(WizardBeanEvent evt) 
	{
		logEvent(this,"dbg","CMIRimInfoPanelSwingImpl: entered() entry");
	
		super.entered(evt);
	    // Refetched on every entry so changes to the parameter set made while other panels ran are
	    // picked up here.
	    dbparms = CommonStatusLogger.getInstance().getCurrentParmSet();

		String dbVendor = dbparms.get("dbtype");

		// Only a changed database type resets vendor, client path, admin user and server; for
		// example vendor field "DB2" and "dbtype" "DB2" skip the reset and keep what the user
		// typed.
		if (!dbVendor.equals(dbVendorComboBox.getText())) {
			
			populateTextField();

			rdbmsPathTA.setText(resolveString(dbparms.get("ClientPath")));
			dbAdminTA.setText(resolveString(dbparms.get("DBAUser")));
			rdbmsServerTA.setText(resolveString(dbparms.get("DBServerId")));
		}

		// Runs after any reset so the enablement and colours match the current "dbtype" and
		// "showadmin" values.
		setTextFieldEnablement();

		//delete all references to this panel
        getRimInfoPanel().deleteEntry(this.getClass().getName() + getRimInfoPanel().getRimPanelType());
	}

    public void exiting(WizardBeanEvent evt) 
	{
		logEvent(this,"dbg","CMIRimInfoPanelSwingImpl: exiting() entry");
	
		// Every field is copied back on exit; passwords are converted from the char arrays of the
		// password fields to Strings.
		getRimInfoPanel().setUserSpecifiedRimName(rimNameTA.getText());
		getRimInfoPanel().setUserSpecifiedDatabaseName(dbNameTA.getText());
		getRimInfoPanel().setUserSpecifiedUserName(userNameTA.getText());
		getRimInfoPanel().setUserSpecifiedUserPassword(new String(userPasswordTA.getPassword()));
		getRimInfoPanel().setUserSpecifiedRdbmsPath(rdbmsPathTA.getText());
		getRimInfoPanel().setUserSpecifiedRdbmsServer(rdbmsServerTA.getText());
		getRimInfoPanel().setUserSpecifiedDatabaseVendor(dbVendorComboBox.getText());
		getRimInfoPanel().setUserSpecifiedDatabaseInstance(instanceTA.getText());
		getRimInfoPanel().setUserSpecifiedDatabaseAdmin(dbAdminTA.getText());
		getRimInfoPanel().setUserSpecifiedAdminPassword(new String(adminPasswordTA.getPassword()));
	}

	/**
	 * Makes the vendor field display-only and fills it from "dbtype"; it is called while building
	 * the left column and again from entered when the type changed.
	 */
	private void populateTextField() 
	{
		logEvent(this,"dbg","populateTextField(): Entry");
		
		String dbVendor = dbparms.get("dbtype");	 
		dbVendorComboBox.setEditable(false);
		dbVendorComboBox.setEnabled(false);
		dbVendorComboBox.setText(dbVendor);

		logEvent(this,"dbg","populateTextField(): Exit");
	}

	private JPanel createLeftColumn() 
	{
		logEvent(this,"dbg","createLeftColumn(): Entry");
		
		JPanel panel = new JPanel(new ColumnLayout());

		populateTextField();
		ColumnConstraints cc = new ColumnConstraints(1,1);

		panel.add(rimNameLabel,cc);
		panel.add(rimNameTA,cc);
		panel.add(Spacing.createVerticalSpacing(SPACEHEIGHT),cc);

		panel.add(userNameLabel,cc);
		panel.add(userNameTA,cc);
		panel.add(Spacing.createVerticalSpacing(SPACEHEIGHT),cc);

		panel.add(rdbmsPathLabel,cc);
		panel.add(rdbmsPathTA,cc);
		panel.add(Spacing.createVerticalSpacing(SPACEHEIGHT),cc);

		panel.add(dbVendorLabel,cc);
		panel.add(dbVendorComboBox,cc);
		// The larger gap before the admin row matches the right column, which also uses 19 before
		// its admin password row, so the admin rows line up across both columns.
		panel.add(Spacing.createVerticalSpacing(19),cc);

		panel.add(dbAdminLabel,cc);
		panel.add(dbAdminTA,cc);

		logEvent(this,"dbg","createLeftColumn(): Exit");
		return panel;
	}

	private JPanel createRightColumn() 
	{
		logEvent(this,"dbg","createRightColumn(): Entry");
		
		JPanel panel = new JPanel(new ColumnLayout());
		ColumnConstraints cc = new ColumnConstraints(1,1);

		panel.add(dbNameLabel,cc);
		panel.add(dbNameTA,cc);
		panel.add(Spacing.createVerticalSpacing(SPACEHEIGHT),cc);

		panel.add(userPasswordLabel,cc);
		panel.add(userPasswordTA,cc);
		panel.add(Spacing.createVerticalSpacing(SPACEHEIGHT),cc);

		panel.add(rdbmsServerLabel,cc);
		panel.add(rdbmsServerTA,cc);
		panel.add(Spacing.createVerticalSpacing(SPACEHEIGHT),cc);

		panel.add(instanceLabel,cc);
		panel.add(instanceTA,cc);
		panel.add(Spacing.createVerticalSpacing(19),cc);

		panel.add(adminPasswordLabel,cc);
		panel.add(adminPasswordTA,cc);
		
		// The 15-unit left inset separates the right column from the left one.
		panel.setBorder(new EmptyBorder(0,15,0,0));

		logEvent(this,"dbg","createRightColumn(): Exit");
		
		return panel;
	}

	private void setTextFieldEnablement() 
	{
		boolean tmpEnabled = true;

        // Only the exact value "NO" disables the admin fields; null, "no" or any other value
        // leaves them enabled.
        String showAdmin = dbparms.get("showadmin");
        if ("NO".equals(showAdmin)) {
            tmpEnabled = false;
        }

		dbAdminTA.setEnabled(tmpEnabled);
        // The admin state is recorded on the bean as well as on the Swing field.
        getRimInfoPanel().setDbAdminEnabled(tmpEnabled);

		adminPasswordTA.setEnabled(tmpEnabled);
		
		dbAdminTA.setEditable(tmpEnabled);
		adminPasswordTA.setEditable(tmpEnabled);

		if (dbparms.get("dbtype").equals("DB2")) {
			// Fills the instance from "DB2Instance" only when the field is empty, keeping a value
			// the user already entered; initializeTextFields overwrites it unconditionally.
			if (instanceTA.getText().length() < 1) {
				instanceTA.setText(resolveString(dbparms.get("DB2Instance")));
			}

			isDb2Vendor = true;

			instanceTA.setEditable(true);
			instanceTA.setEnabled(true);
		} else {
			// For any other database type the instance value is cleared, so exiting stores an
			// empty instance.
			instanceTA.setText("");
			isDb2Vendor = false;
			
			instanceTA.setEditable(false);
			instanceTA.setEnabled(false);
		}

		getRimInfoPanel().setDb2Vendor(isDb2Vendor);

		// Disabled fields take the frame's background and enabled ones white, so disabled fields
		// look greyed out against the panel.
		if (rimNameTA.isEnabled() == false) {
			rimNameTA.setBackground(getFrame().getBackground());
		} else
			rimNameTA.setBackground(Color.white);

		if (dbVendorComboBox.isEnabled() == false) {
			dbVendorComboBox.setBackground(getFrame().getBackground());
		} else
			dbVendorComboBox.setBackground(Color.white);

		if (dbAdminTA.isEnabled() == false) {
			dbAdminTA.setBackground(getFrame().getBackground());
		} else
			dbAdminTA.setBackground(Color.white);

		if (adminPasswordTA.isEnabled() == false) {
			adminPasswordTA.setBackground(getFrame().getBackground());
		} else
			adminPasswordTA.setBackground(Color.white);

		if (instanceTA.isEnabled() == false) {
			instanceTA.setBackground(getFrame().getBackground());
		} else
			instanceTA.setBackground(Color.white);
	}

	private void initializeTextFields() 
	{
		rimNameTA = new JTextField();
		dbNameTA = new JTextField();
		userNameTA = new JTextField();
		userPasswordTA = new JPasswordField();
		rdbmsPathTA = new JTextField();
		rdbmsServerTA = new JTextField();
		dbVendorComboBox = new JTextField();
		instanceTA = new JTextField();
		dbAdminTA = new JTextField();
		adminPasswordTA = new JPasswordField();

		rimNameTA.setColumns(TEXTFIELDCOLS);
		dbNameTA.setColumns(TEXTFIELDCOLS);
		userNameTA.setColumns(TEXTFIELDCOLS);
		userPasswordTA.setColumns(TEXTFIELDCOLS);
		rdbmsPathTA.setColumns(TEXTFIELDCOLS);
		rdbmsServerTA.setColumns(TEXTFIELDCOLS);
		instanceTA.setColumns(TEXTFIELDCOLS);
		dbAdminTA.setColumns(TEXTFIELDCOLS);
		adminPasswordTA.setColumns(TEXTFIELDCOLS);
		
		// Narrower than the other fields, at 5 columns against TEXTFIELDCOLS.
		dbVendorComboBox.setColumns(5);
				
		// Rim name, database name, user name and instance come from the bean; client path, server
		// and admin user come from the ParmSet; both password fields start empty.
		rimNameTA.setText(resolveString(getRimInfoPanel().getRimName()));
		dbNameTA.setText(resolveString(getRimInfoPanel().getDatabaseName()));
		userNameTA.setText(resolveString(getRimInfoPanel().getUserName()));
		rdbmsPathTA.setText(resolveString(dbparms.get("ClientPath")));
		rdbmsServerTA.setText(resolveString(dbparms.get("DBServerId")));
		instanceTA.setText(resolveString(getRimInfoPanel().getDatabaseInstance()));
		dbAdminTA.setText(resolveString(dbparms.get("DBAUser")));
		
		// Throws NullPointerException if the ParmSet has no "dbtype" entry.
		if (dbparms.get("dbtype").equals("DB2")) {
			instanceTA.setText(resolveString(dbparms.get("DB2Instance")));
			isDb2Vendor = true;

			instanceTA.setEditable(true);
			instanceTA.setEnabled(true);
		} else {
			instanceTA.setText("");
			isDb2Vendor = false;

			instanceTA.setEditable(false);
			instanceTA.setEnabled(false);
		}

		// The RIM name field is display-only from the start; setTextFieldEnablement later keys its
		// background off this disabled state.
		rimNameTA.setEnabled(false);
		rimNameTA.setEditable(false);
	}

	private void initializeLabels() 
	{

		// Label text comes from the resource bundle loaded in initialize, which must already be
		// set when this runs.
		rimNameLabel = new JLabel(getString("RIM_NAME"));
		dbNameLabel = new JLabel(getString("DB_NAME"));
		userNameLabel = new JLabel(getString("RIM_USER_NAME"));
		userPasswordLabel = new JLabel(getString("RIM_PASSWORD"));
		rdbmsPathLabel = new JLabel(getString("RDBMS_PATH"));
		rdbmsServerLabel = new JLabel(getString("RDBMS_SERVER"));
		dbVendorLabel = new JLabel(getString("DB_TYPE"));
		instanceLabel = new JLabel(getString("INSTANCE_DB2"));
		dbAdminLabel = new JLabel(getString("DB_SCHEMA_ADMIN"));
		adminPasswordLabel = new JLabel(getString("DB_ADMIN_PASSWORD"));

	}
}
