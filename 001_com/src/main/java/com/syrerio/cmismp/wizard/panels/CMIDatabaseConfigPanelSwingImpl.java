/*
 * Builds and drives the Swing view of a database configuration wizard panel: two columns of
 * labelled text and password fields, filled from the current ParmSet held by CommonStatusLogger
 * and from the panel bean returned by getPanel(). initialize loads the parameters, creates the
 * fields and labels, then lays out the columns. entered reloads the parameters and refreshes the
 * fields when the database type has changed. propertyChanged and selectField push bean values into
 * fields and focus them, and exiting copies every field back into the bean. The instance field is
 * editable only when dbtype is DB2, and the admin fields are disabled when showadmin is NO.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;
import com.syrerio.cmismp.util.ParmSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class CMIDatabaseConfigPanelSwingImpl extends CommonCorePanelSwingImpl 
{
	public static final String COPYRIGHT       = "Licensed Materials - Property of Acme Software\n5724-C06\n(C)Copyright Acme Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

	/**
	 * Column width given to every entry field except the vendor field, which gets 8.
	 */
	private static final int   TEXTFIELDCOLS   = 18;
	
	/**
	 * Added to SPACEHEIGHT before the third row of each column, giving a gap of 21 there instead
	 * of 6.
	 */
	private static final int   ADDITIONALVSPACE = 15;
	/**
	 * Empty inset applied on the left of the right column only, which separates it from the left
	 * column.
	 */
	private static final int   LEFTBORDER = 25;
	/**
	 * Used both as the gap between rows and as the horizontal gap between the two columns.
	 */
	private static final int   SPACEHEIGHT = 6;
		
	private JTextField        pathTA            = null;
	private JTextField        serverTA          = null;
	/**
	 * Shown read-only; holds the dbtype value set by populateTextField and is handed back as the
	 * vendor in exiting.
	 */
	private JTextField        dbVendorComboBox  = null;
	private JTextField        instanceTA        = null;
	private JTextField        schemaAdminTA     = null;
	private JPasswordField    schemaPasswordTA  = null;
	private JTextField        rimUserTA         = null;
	private JPasswordField    rimPasswordTA     = null;

	private JLabel            pathLabel           = null;
	private JLabel            serverLabel         = null;
	private JLabel            dbVendorLabel       = null;
	private JLabel            instanceLabel       = null;
	private JLabel            schemaAdminLabel    = null;
	private JLabel            schemaPasswordLabel = null;
	private JLabel            rimUserLabel        = null;
	private JLabel            rimPasswordLabel    = null;

    /**
     * Read while the fields are built and reloaded on each entered call.
     */
    private ParmSet           dbparms             = null;

	public void initialize(WizardBeanEvent wizardBeanEvent)
	{
		logEvent(this, "dbg",  "CMIDatabaseConfigPanelSwingImpl: initialize() entry");
		super.initialize(wizardBeanEvent);

		implBundle = ResourceBundle.getBundle(TMFServerNLSResources.class.getName());

        // get current dbparms
        dbparms = CommonStatusLogger.getInstance().getCurrentParmSet();
		
		// initialize widgets
		initializeTextFields();
		initializeLabels();

        // create columns
    	JPanel rightColumn  = createRightColumn();
		// Both columns only add widgets that already exist, so fields and labels must be created
		// first; createLeftColumn also fills the vendor field from dbparms, which must already be
		// loaded.
		JPanel leftColumn = createLeftColumn();

        // layout the panels & separators
	    GridBagConstraints gbConstraints = new GridBagConstraints();
	    GridBagLayout gbLayout = new GridBagLayout();
	    // All three children get the same default constraints, so GridBagLayout places them left
	    // to right in one row: left column, gap, right column.
	    JPanel columns = new JPanel(gbLayout);

	    // the left column layout & constraints
	    gbLayout.setConstraints(leftColumn, gbConstraints);
	    columns.add(leftColumn);

	    // the vertical separator layout & constraints
	    Component hSpace = Spacing.createHorizontalSpacing(SPACEHEIGHT);
	    gbLayout.setConstraints(hSpace, gbConstraints);
	    columns.add(hSpace);

	    // the right column layout & constraints
	    gbLayout.setConstraints(rightColumn, gbConstraints);
	    columns.add(rightColumn);
	    ColumnConstraints cConstraints = new ColumnConstraints(1, 1);

	    // load the panel with all elements including blank spacing
	    getContentPane().setLayout(new ColumnLayout());
	    // The content pane stacks a gap of 11, the two-column block, then a gap of SPACEHEIGHT.
	    getContentPane().add(Spacing.createVerticalSpacing(11));
	    getContentPane().add(columns, cConstraints);
	    getContentPane().add(Spacing.createVerticalSpacing(SPACEHEIGHT));

	}
	
	/**
	 * Creates each caption from a resource key; the create methods, not this one, place the
	 * captions in the columns.
	 */
	private void initializeLabels()
	{
		logEvent(this, "dbg",  "initializeLabels(): Entry");
    	pathLabel            = new JLabel(getString("RDBMS_PATH"));
    	serverLabel          = new JLabel(getString("RDBMS_SERVER"));
    	dbVendorLabel        = new JLabel(getString("DB_TYPE"));
    	instanceLabel        = new JLabel(getString("INSTANCE_DB2"));
    	schemaAdminLabel     = new JLabel(getString("DB_SCHEMA_ADMIN"));
    	schemaPasswordLabel  = new JLabel(getString("DB_ADMIN_PASSWORD"));
    	rimUserLabel         = new JLabel(getString("RIM_USER_NAME"));
		rimPasswordLabel     = new JLabel(getString("RIM_PASSWORD"));
		logEvent(this, "dbg",  "initializeLabels(): Exit");
			
	}
	
	/**
	 * Creates the entry fields and fills them: path, server, user and admin come from dbparms
	 * through resolveString, and the two passwords come from the panel bean. Needs dbparms loaded
	 * and a non-null dbtype entry, since equals is called on that value.
	 */
	private void initializeTextFields()
	{
		logEvent(this, "dbg",  "initializeTextFields(): Entry");
        pathTA           = new JTextField();
		serverTA         = new JTextField();
    	dbVendorComboBox = new JTextField();
		instanceTA       = new JTextField();
		schemaAdminTA    = new JTextField();
		schemaPasswordTA = new JPasswordField();
		rimUserTA        = new JTextField();
		rimPasswordTA    = new JPasswordField();
		
		pathTA.setColumns(TEXTFIELDCOLS);
		serverTA.setColumns(TEXTFIELDCOLS);
		instanceTA.setColumns(TEXTFIELDCOLS);
		schemaAdminTA.setColumns(TEXTFIELDCOLS);
		schemaPasswordTA.setColumns(TEXTFIELDCOLS);
		dbVendorComboBox.setColumns(8);
		rimUserTA.setColumns(TEXTFIELDCOLS);
		rimPasswordTA.setColumns(TEXTFIELDCOLS);
		
		pathTA.setText(resolveString(dbparms.get("ClientPath")));
		serverTA.setText(resolveString(dbparms.get("DBServerId")));
		schemaPasswordTA.setText(getCMIDatabaseConfigPanel().getSchemaPassword());
		rimUserTA.setText(resolveString(dbparms.get("cm_user")));
		rimPasswordTA.setText(getCMIDatabaseConfigPanel().getRimPassword());
		
		// DB2 enables the instance field with its DB2Instance value and marks the bean as a DB2
		// vendor; any other type blanks the field and disables it, using the frame background so
		// it looks inactive.
		if (dbparms.get("dbtype").equals("DB2")) {
			instanceTA.setText(resolveString(dbparms.get("DB2Instance")));
			getCMIDatabaseConfigPanel().setIsDb2Vendor(true);
	    	instanceTA.setEditable(true);
			instanceTA.setEnabled(true);
	    	instanceTA.setBackground(Color.white);
		}
		else {
			instanceTA.setText("");
			getCMIDatabaseConfigPanel().setIsDb2Vendor(false);
	    	instanceTA.setEditable(false);
			instanceTA.setEnabled(false);
	    	instanceTA.setBackground(getFrame().getBackground());
		}
		
		schemaAdminTA.setText(resolveString(dbparms.get("DBAUser")));
		logEvent(this, "dbg",  "initializeTextFields(): Exit");
	}
	
   	/**
   	 * Shows dbtype as read-only text on the frame background; runs at layout time and again from
   	 * entered when the type changes.
   	 */
   	private void populateTextField()
	{
		logEvent(this, "dbg", "populateTextField(): Entry");
	    String item = dbparms.get("dbtype");
	    dbVendorComboBox.setEditable(false);
	    dbVendorComboBox.setEnabled(false);
	    dbVendorComboBox.setBackground(getFrame().getBackground());
		dbVendorComboBox.setText(item);
		logEvent(this, "dbg", "populateTextField(): Exit");
	}
	
	/**
	 * Left column order is user, path, vendor, admin, each caption above its field, with the
	 * larger gap after path so the rows line up with the right column.
	 */
	private JPanel createLeftColumn()
	{
		JPanel leftColumn = new JPanel(new ColumnLayout());

       	populateTextField();
    	ColumnConstraints constraints = new ColumnConstraints(1, 1);
    	leftColumn.add(rimUserLabel, constraints);
		leftColumn.add(rimUserTA, constraints);
		leftColumn.add(Spacing.createVerticalSpacing(SPACEHEIGHT), constraints);
		leftColumn.add(pathLabel, constraints);
		leftColumn.add(pathTA, constraints);
		leftColumn.add(Spacing.createVerticalSpacing(SPACEHEIGHT+ADDITIONALVSPACE), constraints);
		leftColumn.add(dbVendorLabel, constraints);
		leftColumn.add(dbVendorComboBox, constraints);
		leftColumn.add(Spacing.createVerticalSpacing(SPACEHEIGHT), constraints);
		leftColumn.add(schemaAdminLabel, constraints);
		leftColumn.add(schemaAdminTA, constraints);
		
		 return leftColumn;
	}
	
	/**
	 * Mirrors the left column row by row: password beside user, server beside path, instance
	 * beside vendor, schema password beside admin.
	 */
	private JPanel createRightColumn()
	{
		JPanel rightColumn = new JPanel(new ColumnLayout());
    	ColumnConstraints constraints = new ColumnConstraints(1, 1);
    	rightColumn.add(rimPasswordLabel, constraints);
		rightColumn.add(rimPasswordTA, constraints);
		rightColumn.add(Spacing.createVerticalSpacing(SPACEHEIGHT), constraints);
		rightColumn.add(serverLabel, constraints);
		rightColumn.add(serverTA, constraints);
		rightColumn.add(Spacing.createVerticalSpacing(SPACEHEIGHT+ADDITIONALVSPACE), constraints);
		rightColumn.add(instanceLabel, constraints);
		rightColumn.add(instanceTA, constraints);
		rightColumn.add(Spacing.createVerticalSpacing(SPACEHEIGHT), constraints);
		rightColumn.add(schemaPasswordLabel, constraints);
		rightColumn.add(schemaPasswordTA, constraints);

		rightColumn.setBorder(new EmptyBorder(0, LEFTBORDER, 0, 0));		
		return rightColumn;
	}
	
	/**
	 * Casts the wizard bean behind this view; it must be a CMIDatabaseConfigPanel or the cast
	 * fails.
	 */
	private CMIDatabaseConfigPanel getCMIDatabaseConfigPanel()
	{
		return (CMIDatabaseConfigPanel)getPanel();
	}
	
	/**
	 * Copies the bean value of the named property into its field; any other name, the vendor
	 * included, is handled only by the super call.
	 */
	public void propertyChanged(String name)
	{
		logEvent(this, "dbg", "CMIDatabaseConfigPanelSwingImpl: propertyChanged() entry");
		super.propertyChanged(name);
		
		if ("path".equals(name))
			pathTA.setText(getCMIDatabaseConfigPanel().getPath());
		if ("server".equals(name))
			serverTA.setText(getCMIDatabaseConfigPanel().getServer());
		if ("instanceDB".equals(name))
			instanceTA.setText(getCMIDatabaseConfigPanel().getDatabaseInstance());
		if ("schemaAdmin".equals(name))
			schemaAdminTA.setText(getCMIDatabaseConfigPanel().getSchemaAdmin());
		if ("schemaPassword".equals(name))
			schemaPasswordTA.setText(getCMIDatabaseConfigPanel().getSchemaPassword());
		if ("rimUser".equals(name))
			rimUserTA.setText(getCMIDatabaseConfigPanel().getRimUser());
		if ("rimPassword".equals(name))
			rimPasswordTA.setText(getCMIDatabaseConfigPanel().getRimPassword());
	}
	
	/**
	 * Focuses the named field and selects its whole text by setting the selection from 0 to the
	 * text length, so a 12-character path selects 0 to 12. Only path, instanceDB, schemaAdmin and
	 * rimUser are handled here.
	 */
	public void selectField(String fieldName)
	{
		logEvent(this, "dbg", "CMIDatabaseConfigPanelSwingImpl: selectField() entry");
		super.selectField(fieldName);
		if ("path".equals(fieldName)) {
			pathTA.requestFocus();
			pathTA.setSelectionStart(0);
			pathTA.setSelectionEnd(pathTA.getText().length());
		}
		if ("instanceDB".equals(fieldName)) {
			instanceTA.requestFocus();
			instanceTA.setSelectionStart(0);
			instanceTA.setSelectionEnd(instanceTA.getText().length());
		}
		if ("schemaAdmin".equals(fieldName)) {
			schemaAdminTA.requestFocus();
			schemaAdminTA.setSelectionStart(0);
			schemaAdminTA.setSelectionEnd(schemaAdminTA.getText().length());
		}
		if ("rimUser".equals(fieldName)) {
			rimUserTA.requestFocus();
			rimUserTA.setSelectionStart(0);
			rimUserTA.setSelectionEnd(rimUserTA.getText().length());
		}
	}

	public void entering(WizardBeanEvent event) 
	{
		logEvent(this, "dbg", "CMIDatabaseConfigPanelSwingImpl: entering() entry");
		super.entering(event);
	}
	
    /**
     * Reloads dbparms so that a changed database type is picked up on each entry.
     */
    public void entered(WizardBeanEvent event) 
    {
		logEvent(this, "dbg", "CMIDatabaseConfigPanelSwingImpl: entered() entry");

	    // get current dbparms
        dbparms = CommonStatusLogger.getInstance().getCurrentParmSet();

        String item = dbparms.get("dbtype");
        // The vendor field serves as the record of the type last shown. On a change, vendor, path,
        // admin and server are refilled from dbparms, replacing any edits, while the user and
        // password fields keep their values. For example, if DB2 was shown and dbtype now differs,
        // those four fields are reset.
        if(!item.equals(dbVendorComboBox.getText())) {
			populateTextField();
			pathTA.setText(resolveString(dbparms.get("ClientPath")));
			schemaAdminTA.setText(resolveString(dbparms.get("DBAUser")));
			serverTA.setText(resolveString(dbparms.get("DBServerId")));
		}
		
		// Runs on every entry, whether or not the type changed.
		setTextFieldEnablement();
		
		CMIDatabaseConfigPanel tmfdcp = getCMIDatabaseConfigPanel();
		// Removes the bean entry keyed by this class name before the super call.
		tmfdcp.deleteEntry(this.getClass().getName());
		
        super.entered(event);
	}

	/**
	 * Admin fields are enabled unless showadmin is exactly NO; a null value also leaves them
	 * enabled, because equals is called on the literal.
	 */
	private void setTextFieldEnablement()
	{
		boolean setEnabled = true;
		String showAdmin = dbparms.get("showadmin");
		if ("NO".equals(showAdmin)) {
			setEnabled = false;
		}
		schemaAdminTA.setEnabled(setEnabled);
		schemaPasswordTA.setEnabled(setEnabled);
		if (setEnabled == true) {
			schemaAdminTA.setBackground(Color.white);
			schemaPasswordTA.setBackground(Color.white);
		}
		else {
			schemaAdminTA.setBackground(getFrame().getBackground());
			schemaPasswordTA.setBackground(getFrame().getBackground());
		}

		if (dbparms.get("dbtype").equals("DB2")) {
			// Refills the instance field only when it is empty, so a value typed on an earlier
			// visit survives re-entry.
			if (instanceTA.getText().length() < 1) {
				instanceTA.setText(resolveString(dbparms.get("DB2Instance")));
			}
			getCMIDatabaseConfigPanel().setIsDb2Vendor(true);
	    	instanceTA.setEditable(true);
			instanceTA.setEnabled(true);
	    	instanceTA.setBackground(Color.white);
		}
		else {
			// Leaving DB2 clears the instance, so a later switch back to DB2 reloads DB2Instance
			// through the empty-field check above.
			instanceTA.setText("");
			getCMIDatabaseConfigPanel().setIsDb2Vendor(false);
	    	instanceTA.setEditable(false);
			instanceTA.setEnabled(false);
	    	instanceTA.setBackground(getFrame().getBackground());
		}
	}
	
	/**
	 * Writes every field back to the bean. Password char arrays are turned into Strings, and the
	 * vendor text goes through setDatabaseVendor instead of a user-specified setter.
	 */
	public void exiting(WizardBeanEvent event) 
	{
		logEvent(this, "dbg", "CMIDatabaseConfigPanelSwingImpl: exiting() entry");
		getCMIDatabaseConfigPanel().setUserSpecifiedPath(pathTA.getText());
		getCMIDatabaseConfigPanel().setUserSpecifiedServer(serverTA.getText());
		getCMIDatabaseConfigPanel().setUserSpecifiedDatabaseInstance(instanceTA.getText());
		getCMIDatabaseConfigPanel().setUserSpecifiedSchemaAdmin(schemaAdminTA.getText());
		getCMIDatabaseConfigPanel().setUserSpecifiedSchemaPassword(new String(schemaPasswordTA.getPassword()));
		getCMIDatabaseConfigPanel().setUserSpecifiedRimUser(rimUserTA.getText());
		getCMIDatabaseConfigPanel().setUserSpecifiedRimPassword(new String(rimPasswordTA.getPassword()));
		getCMIDatabaseConfigPanel().setDatabaseVendor(dbVendorComboBox.getText());
	}
}
