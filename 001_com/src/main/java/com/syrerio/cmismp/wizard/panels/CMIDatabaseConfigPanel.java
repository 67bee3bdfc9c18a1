/*
 * Wizard panel bean that collects the database client path, server, vendor, DB2 instance, schema
 * admin credentials and RIM user credentials. Each value lives in a field whose setter mostly
 * raises propertyChanged, so values typed on the panel, passed as -W options or set through the
 * userSpecified setters all end up in the same state. queryEnter captures the shared ParmSet from
 * CommonStatusLogger, and exited later writes the collected values into that same ParmSet, so
 * exited relies on queryEnter having run first. execute and validateFields expand variables in the
 * stored strings, and validateFields checks the fields in a fixed order, reporting only the first
 * problem.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.util.FileUtils;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.syrerio.cmismp.util.CMValidator;
import com.syrerio.cmismp.util.ParmSet;

import java.util.ResourceBundle;

public class CMIDatabaseConfigPanel extends CommonCorePanel {
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" + "5724-C06\n" +
            "(C)Copyright Examplesoft Corp. 2001, 2002. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";

    private String rimConfigTypePanelBeanID = null;

    /**
     * Current values bound to the wizard properties of the same names; they start as empty
     * strings, but validateFields can set schemaAdmin and schemaPassword to null.
     */
    private String path = "";
    private String server = "";
    private String databaseVendor = "";
    private String databaseInstance = "";
    private String schemaAdmin = "";
    private String schemaPassword = "";
    private String rimUser = "";
    private String rimPassword = "";

    /**
     * Shared parameter set captured in queryEnter; it is null until then, and both exited and
     * interactive validateFields read it.
     */
    private ParmSet dbparms = null;

    /**
     * Decides whether validateFields requires the DB2 instance and whether logSummary shows it; it
     * changes only through setIsDb2Vendor.
     */
    private boolean isDb2Vendor = false;

    /**
     * Hold the values given to the protected userSpecified setters; each of those setters also
     * forwards to the public setter, so the live field and its property notification stay in step.
     */
    private String userSpecifiedPath = "";
    private String userSpecifiedServer = "";
    private String userSpecifieddatabaseInstance = "";
    private String userSpecifiedSchemaAdmin = "";
    private String userSpecifiedSchemaPassword = "";
    private String userSpecifiedRimUser = "";
    private String userSpecifiedRimPassword ="";

    /**
     * Resource class loaded by name on first use in getOptionsTemplateEntries, queryEnter, execute
     * or build; because it is static, one load serves every instance.
     */
    static Class nlsResourcesClass;

    /**
     * Builds six options-file entries: path, instance, schema admin, schema password, RIM user and
     * RIM password; server and vendor are not included. With valueType 1 each value is the
     * placeholder from getOptionsFileTemplateValueStr, and with any other valueType it is the
     * current field. Each entry pairs a bundle label, a single-space description and a -W
     * argument; for example, bean id dbPanel with path /opt/db2 gives -W dbPanel.path="/opt/db2".
     * Only the path is wrapped in quotes.
     */
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int valueType) {
        if (nlsResourcesClass == null) {
            try {
                nlsResourcesClass = Class
                        .forName("com.syrerio.cmismp.wizard.panels.TMFServerNLSResources");
            } catch (ClassNotFoundException e) {
                // A missing resource class surfaces as an Error rather than a checked exception.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // Reloads the bundle into the inherited coreBundle field before the labels below are
        // fetched.
        coreBundle = ResourceBundle.getBundle(nlsResourcesClass.getName());

        String doc_path = getString("RDBMS_PATH");
        String doc_docrdbmspath = " "; // (space)
        String doc_prop_path = new String("-W " + getBeanId() + ".path=");

        if (valueType == 1) {
            doc_prop_path += '"' + getOptionsFileTemplateValueStr() + '"';
        }
        else {
            doc_prop_path += '"' + getPath() + '"';
        }

        String doc_databaseInstance = getString("INSTANCE_DB2");
        String doc_docdatabaseinstancepath = " "; // (space)
        String doc_prop_databaseInstance = new String("-W " + getBeanId()
                + ".databaseInstance=");

        if (valueType == 1) {
            doc_prop_databaseInstance += getOptionsFileTemplateValueStr();
        }
        else {
            doc_prop_databaseInstance += getDatabaseInstance();
        }

        String doc_SchemaAdmin = getString("DB_SCHEMA_ADMIN");
        String doc_docdbschemaadmin = " "; // (space)
        String doc_prop_SchemaAdmin = new String("-W " + getBeanId()
                + ".schemaAdmin=");

        if (valueType == 1) {
            doc_prop_SchemaAdmin += getOptionsFileTemplateValueStr();
        }
        else {
            doc_prop_SchemaAdmin += getSchemaAdmin();
        }

        String doc_SchemaPassword = getString("DB_ADMIN_PASSWORD");
        String doc_docschemapassword = " "; // (space)
        String doc_prop_SchemaPassword = new String("-W " + getBeanId()
                + ".schemaPassword=");

        if (valueType == 1) {
            doc_prop_SchemaPassword += getOptionsFileTemplateValueStr();
        }
        else {
            doc_prop_SchemaPassword += getSchemaPassword();
        }

        String doc_rimUser = getString("RIM_USER_NAME");
        String doc_docrimuser = " "; // (space)
        String doc_prop_rimUser = new String("-W " + getBeanId()
                + ".rimUser=");

        if (valueType == 1) {
            doc_prop_rimUser += getOptionsFileTemplateValueStr();
        }
        else {
            doc_prop_rimUser += getRimUser();
        }
             
        String doc_rimPassword = getString("RIM_PASSWORD");
        String doc_docrimpassword = " "; // (space)
        String doc_prop_rimPassword = new String("-W " + getBeanId()
                + ".rimPassword=");

        if (valueType == 1) {
            doc_prop_rimPassword += getOptionsFileTemplateValueStr();
        }
        else {
            doc_prop_rimPassword += getRimPassword();
        }
        return new OptionsTemplateEntry[] {
                new OptionsTemplateEntry(doc_path, doc_docrdbmspath, doc_prop_path),
                new OptionsTemplateEntry(doc_databaseInstance, doc_docdatabaseinstancepath,
                        doc_prop_databaseInstance),                        
                new OptionsTemplateEntry(doc_SchemaAdmin,doc_docdbschemaadmin, doc_prop_SchemaAdmin),
                new OptionsTemplateEntry(doc_SchemaPassword, doc_docschemapassword,
                        doc_prop_SchemaPassword),
                new OptionsTemplateEntry(doc_rimUser,doc_docrimuser, doc_prop_rimUser),
                new OptionsTemplateEntry(doc_rimPassword, doc_docrimpassword,
                        doc_prop_rimPassword)};
    }

    /**
     * Every setter here except setDatabaseVendor, setRimConfigTypePanelBeanID and setIsDb2Vendor
     * calls propertyChanged with its bean property name after storing the value.
     */
    public void setPath(String dbPath) {
        this.path = dbPath;
        propertyChanged("path");
    }

    public String getPath() {
        return this.path;
    }

    public void setServer(String serv) {
        this.server = serv;
        propertyChanged("server");
    }

    public String getServer() {
        return this.server;
    }

    /**
     * Unlike most setters, this one raises no propertyChanged.
     */
    public void setDatabaseVendor(String dbVendor) {
        this.databaseVendor = dbVendor;
    }

    public String getDatabaseVendor() {
        return this.databaseVendor;
    }

    public void setDatabaseInstance(String dbInstance) {
        this.databaseInstance = dbInstance;
        propertyChanged("databaseInstance");
    }

    public String getDatabaseInstance() {
        return this.databaseInstance;
    }

    public void setSchemaAdmin(String schemaAdm) {
        this.schemaAdmin = schemaAdm;
        propertyChanged("schemaAdmin");
    }

    public String getSchemaAdmin() {
        return this.schemaAdmin;
    }

    public void setSchemaPassword(String schemaPwd) {
        this.schemaPassword = schemaPwd;
        propertyChanged("schemaPassword");
    }

    public String getSchemaPassword() {
        return this.schemaPassword;
    }

    public String getRimConfigTypePanelBeanID() {
        return rimConfigTypePanelBeanID;
    }

    public void setRimConfigTypePanelBeanID(String beanID) {
        rimConfigTypePanelBeanID = beanID;
    }

    public void setRimUser(String name){
         this.rimUser = name;
         propertyChanged("rimUser");
    }

    public String getRimUser(){
        return this.rimUser;
    }

    public void setRimPassword(String password){
        this.rimPassword = password;
        propertyChanged("rimPassword");
    }

    public String getRimPassword(){
        return this.rimPassword;
    }


    public boolean getIsDb2Vendor() {
        return isDb2Vendor;
    }

    public void setIsDb2Vendor(boolean isDb2) {
        isDb2Vendor = isDb2;
    }

    /**
     * Records the value as user-specified and routes it through setPath, so the live path and its
     * notification update together; the other userSpecified setters follow the same pattern.
     */
    protected void setUserSpecifiedPath(String value) {
        userSpecifiedPath = value;
        setPath(value);
    }

    protected String getUserSpecifiedPath() {
        return userSpecifiedPath;
    }

    protected void setUserSpecifiedServer(String value) {
        userSpecifiedServer = value;
        setServer(value);
    }

    protected String getUserSpecifiedServer() {
        return userSpecifiedServer;
    }

    protected void setUserSpecifiedDatabaseInstance(String value) {
        userSpecifieddatabaseInstance = value;
        setDatabaseInstance(value);
    }

    protected String getUserSpecifiedDatabaseInstance() {
        return userSpecifieddatabaseInstance;
    }

    protected void setUserSpecifiedSchemaAdmin(String value) {
        userSpecifiedSchemaAdmin = value;
        setSchemaAdmin(value);
    }

    protected String getUserSpecifiedSchemaAdmin() {
        return userSpecifiedSchemaAdmin;
    }

    protected void setUserSpecifiedSchemaPassword(String value) {
        userSpecifiedSchemaPassword = value;
        setSchemaPassword(value);
    }

    protected String getUserSpecifiedSchemaPassword() {
        return userSpecifiedSchemaPassword;
    }

    protected void setUserSpecifiedRimUser(String value) {
            userSpecifiedRimUser = value;
            setRimUser(value);
    }

    protected String getUserSpecifiedRimUser() {
            return userSpecifiedRimUser;
    }

    protected void setUserSpecifiedRimPassword(String value) {
        userSpecifiedRimPassword = value;
        setRimPassword(value);
    }

    protected String getUserSpecifiedRimPassword() {
            return userSpecifiedRimPassword;
    }

    /**
     * Loads the resources and captures the current ParmSet before deferring to the base class, so
     * exited and interactive validateFields depend on this having run.
     */
    public boolean queryEnter(WizardBeanEvent event) {
        logEvent(this, "dbg", "CMIDatabaseConfigPanel: queryEnter() entry");

        if (nlsResourcesClass == null) {
            try {
                nlsResourcesClass = Class
                        .forName("com.syrerio.cmismp.wizard.panels.TMFServerNLSResources");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        coreBundle = ResourceBundle.getBundle(nlsResourcesClass.getName());
        
        dbparms = CommonStatusLogger.getInstance().getCurrentParmSet();

    	return super.queryEnter(event);
    }

    public boolean entered(WizardBeanEvent event) {
        logEvent(this, "dbg", "CMIDatabaseConfigPanel: entered() entry");
        return super.entered(event);
    }

    /**
     * Logs the summary, then copies the values into the shared ParmSet under the keys ClientPath,
     * cm_user, DBAUser, DBServerId and DB2Instance before the base class runs.
     */
    public void exited(WizardBeanEvent event) {
	    logEvent(this, "dbg", "CMIDatabaseConfigPanel: exited() entry");
	    logSummary();

    	dbparms.add("ClientPath", path);
    	dbparms.add("cm_user", rimUser);

    	// schemaAdmin is null when validateFields cleared it because showadmin is NO, and in that
    	// case no DBAUser is added.
    	if( schemaAdmin != null){
    	    dbparms.add("DBAUser", schemaAdmin);
        }

    	dbparms.add("DBServerId", server);

        // The decision comes from the dbtype parameter, not from isDb2Vendor. dbtype must be
        // present, and the match against DB2 is case-sensitive.
        if (dbparms.get("dbtype").equals("DB2")) {
    	    dbparms.add("DB2Instance", databaseInstance);
        }

    	super.exited(event);
    }

    /**
     * Builds one "label = value" line per field under the panel title and writes the result
     * through logEntry under this class name. The RIM password is masked, the schema password is
     * left out, and the DB2 instance line appears only when isDb2Vendor is set.
     */
    protected void logSummary() {
        String summary = getPanelTitle() + '\n';
        
        summary += "   " + getString("RDBMS_PATH")
                + " = " + path + '\n';
        
        summary += "   " + getString("RDBMS_SERVER") + " = "
                + server + '\n';
        
        summary += "   " + getString("DB_TYPE")
                + " = " + databaseVendor + '\n';
        
        summary += "   " + getString("RIM_USER_NAME")
                + " = " + rimUser + '\n';
        
        summary += "   " + getString("RIM_PASSWORD")
                + " = " + "********" + '\n';
        
        if (isDb2Vendor) {
            summary += "   " + getString("INSTANCE_DB2")
                    + " = " + databaseInstance + '\n';
        }
        
        summary += "   " + getString("DB_SCHEMA_ADMIN") + " = "
                + schemaAdmin + '\n';
        
        logEntry(this.getClass().getName(), summary);
    }

    public boolean queryExit(WizardBeanEvent event) {
    	logEvent(this, "dbg", "CMIDatabaseConfigPanel: queryExit() entry");
    	return super.queryExit(event);
    }

    /**
     * Expands variables in every non-null field before the base execute runs, so later steps see
     * resolved values.
     */
    public void execute(WizardBeanEvent event) {
	    logEvent(this, "dbg", "CMIDatabaseConfigPanel: execute() entry");

    	if (nlsResourcesClass == null) {
            try {
                nlsResourcesClass = Class
                        .forName("com.syrerio.cmismp.wizard.panels.TMFServerNLSResources");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

    	coreBundle = ResourceBundle.getBundle(nlsResourcesClass.getName());

    	// First of all, resolve any variables the user may have entered
    	if (path != null) {
    	    path = resolveString(path);
        }

        if (databaseVendor != null) {
            databaseVendor = resolveString(databaseVendor);
        }

        if (server != null) {
            server = resolveString(server);
        }

        if (databaseInstance != null) {
            databaseInstance = resolveString(databaseInstance);
        }

        if (schemaAdmin != null) {
            schemaAdmin = resolveString(schemaAdmin);
        }

        if (schemaPassword != null) {
            schemaPassword = resolveString(schemaPassword);
        }

        if (rimUser != null) {
            rimUser = resolveString(rimUser);
        }

        if (rimPassword != null) {
            rimPassword = resolveString(rimPassword);
        }

        super.execute(event);
    }

    /*
     * Validate the fields on the panel. When not silent, the first error found is shown
     * in a dialog; when silent, the summary and any error are written to the log.
     */
    protected boolean validateFields(boolean prSilent) {

        logEvent(this, "dbg", "CMIDatabaseConfigPanel: validateFields() entry");

        String vlMsg = null;

    	boolean vlResult = true;

    	String field = "";

    	// Interactive runs resolve every field here, so the checks below see the expanded values.
    	if(!prSilent){
    		// Resolve any variables the user may have entered
        	path = resolveString(path);
        	server = resolveString(server);
        	databaseVendor = resolveString(databaseVendor);
        	databaseInstance = resolveString(databaseInstance);
        	schemaAdmin = resolveString(schemaAdmin);
        	schemaPassword = resolveString(schemaPassword);
            rimUser = resolveString(rimUser);
        	rimPassword = resolveString(rimPassword);
    	}


        // Rewrites the path with '/' as the separator before the path check.
        if (path != null) {
            path = FileUtils.normalizeFileName(path, '/');
        }

	    if (!prSilent) {
            // When showadmin is NO, the admin credentials are dropped, which also makes exited
            // skip DBAUser.
            if ("NO".equals(dbparms.get("showadmin"))) {
                schemaAdmin = null;
                schemaPassword = null;
            }
	    }

	    // Checks stop at the first failure, in this order: path, RIM password, vendor, DB2
	    // instance, then in interactive mode schema admin and RIM user. For example, an empty path
	    // together with an empty RIM password reports only the path.
	    if (!CMValidator.isPath(path)) {
        	vlMsg = CMValidator.makeMessage(getString("RDBMS_PATH"));
            vlResult = false;
            field = "path";
        }
        else if (CMValidator.isNullString(getRimPassword())) {
            vlMsg = CMValidator.makeMessage(getString("RIM_PASSWORD"));
            vlResult = false;
            field = "rimPassword";
        }
        else if (CMValidator.isNullString(databaseVendor)) {
            // No field is named for the vendor error, so focus does not move for it.
            vlMsg = CMValidator.makeMessage(getString("DB_TYPE"));
            vlResult = false;
        }
        else if (isDb2Vendor && CMValidator.isNullString(databaseInstance)) {
            vlMsg = CMValidator.makeMessage(getString("INSTANCE_DB2"));
            vlResult = false;
            field = "databaseInstance";
        }
        else if( !prSilent
                  && !"NO".equals(dbparms.get("showadmin"))
                  && CMValidator.isNullString(schemaAdmin)
        ) {
            // Schema admin is required only in interactive mode and only when the admin fields are
            // shown.
            vlMsg = CMValidator.makeMessage(getString("DB_SCHEMA_ADMIN"));
            vlResult = false;
            field = "schemaAdmin";
        }
        else if( !prSilent
                && CMValidator.isNullString(rimUser) ) {
            vlMsg = CMValidator.makeMessage(getString("RIM_USER_NAME"));
            vlResult = false;
            field = "rimUser";
        }

        // Silent runs log the summary whether or not a check failed.
        if (prSilent) {
            logSummary();
        }

    	if(! vlResult){
    	    if (prSilent) {
                logEvent(this, "err", vlMsg);
            }
            else {
                logEvent(this, "dbg", vlMsg);
                // The dialog needs the AWT frame, so this branch assumes the wizard runs with an
                // AWTWizardUI.
                java.awt.Frame fr = ((AWTWizardUI) getWizard().getUI()).getFrame();
                CMValidator.showMessageDialog(fr, vlMsg, 1);
                
                // put the focus on the invalid field
                if (field.compareTo("") != 0) {
                    // Moves focus to the failing field by its property name.
                    selectImplField(field);
                }
            }
    	}

        return vlResult;
    }

    /**
     * Registers the resource class with the builder so it is packaged with the wizard. Any
     * Throwable, including the NoClassDefFoundError below, is logged instead of thrown.
     */
    public void build(WizardBuilderSupport support) {
        try {
            if (nlsResourcesClass == null) {
                try {
                    nlsResourcesClass = Class.forName("com.syrerio.cmismp.wizard.panels.TMFServerNLSResources");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            support.putClass(nlsResourcesClass.getName());
            super.build(support);
        } catch (Throwable t) {
            support.logEvent(this, "err", t);
        }
    }
}
