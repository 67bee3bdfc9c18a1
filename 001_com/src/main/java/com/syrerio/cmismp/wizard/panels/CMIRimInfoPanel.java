package com.syrerio.cmismp.wizard.panels;

import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.syrerio.cmismp.util.CMValidator;
import com.syrerio.cmismp.util.ParmSet;

import java.util.ResourceBundle;

/** ****************************************************************************
 * Description:
 * CMIRimInfoPanel is a product-specific super bean within the CM InstallShield
 * MultiPlatform (ISMP) product-specific framework. Specifically, this class
 * extends CommonCorePanel with the necessary product-specific information.
 * This bean basically gathers, displays, and validates RIM configuration
 * information.
 */
public class CMIRimInfoPanel extends CommonCorePanel {
    /**
     * Notice string kept as a public constant on the class; nothing in this class reads it.
     */
    public final static String COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
            + "5724-C06\n"
            + "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * RIM panel type codes. NONE is the unset value, and build() logs it as an error. The others
     * select the panel title in establishTitle(). They are also appended to the log key in
     * logSummary(), so CCM (2) gives a key ending in "CMIRimInfoPanel2".
     */
    private static final int NONE = 0;
    private static final int APM = 1;
    private static final int CCM = 2;
    private static final int MD2 = 3;
    private static final int INV = 4;
    private static final int CM4OS = 5;
    
    /**
     * Names the RIMConfigPanelType bean this panel is paired with. build() logs an error if it is
     * null or blank.
     */
    private String beanID               = null;
    /**
     * When true, validateFields() requires a database instance outside silent mode, and
     * logSummary() adds the instance line.
     */
    private boolean isDb2Vendor         = false;
    private String rimName              = null;
    private String dbName               = null;
    private String userName             = null;
    private String userPassword         = null;
    private String rdbmsPath            = null;
    private String rdbmsServer          = null;
    private String dbVendor             = null;
    private String instanceDB           = null;
    private String dbAdmin              = null;
    private String adminPassword        = null;
    /**
     * Starts as NONE, so a panel built without setting the type is reported by build().
     */
    private int    rimPanelType         = NONE;
    /**
     * Parameter set taken from CommonStatusLogger on exit; it stays null until exited() runs.
     */
    private ParmSet dbparms             = null;
    /**
     * Controls whether validateFields() requires the admin name and password outside silent mode.
     */
    private boolean dbAdminEnabled      = false;
    
    // Values as specified by the user in the panel fields
    private String guiRimName           = null;
    /**
     * The gui* fields keep the raw text the user typed. The matching bean properties can later be
     * rewritten by resolveString() and path normalization.
     */
    private String guiDbName            = null;
    private String guiUserName          = null;
    private String guiUserPassword      = null;
    private String guiRdbmsPath         = null;
    private String guiRdbmsServer       = null;
    private String guiDbVendor          = null;
    private String guiInstanceDB        = null;
    private String guiDbAdmin           = null;
    private String guiAdminPassword     = null;

    /***************************************************************************
     * Description: Set the RIM name.
     *
     * @param  prRimName Name of the RIM.
     **************************************************************************/
    public void setRimName(String prRimName) {
        rimName = prRimName;
        // Each bean setter fires propertyChanged with the field name, so the wizard sees the new
        // value.
        propertyChanged("rimName");
    }

    /***************************************************************************
     * Description: Get the RIM name.
     *
     * @return String containing the name of the RIM.
     **************************************************************************/
    public String getRimName() {
        return rimName;
    }

    /***************************************************************************
     * Description: Set the Database name.
     *
     * @param  prDbName The name of the Database.
     **************************************************************************/
    public void setDatabaseName(String prDbName) {
        dbName = prDbName;
        propertyChanged("dbName");
    }

    /***************************************************************************
     * Description: Get the Database name.
     *
     * @return String containing the name of the RIM database.
     **************************************************************************/
    public String getDatabaseName() {
        return dbName;
    }

    /***************************************************************************
     * Description: Set the RIM user name.
     *
     * @param  prUserName User name for the RIM user.
     **************************************************************************/
    public void setUserName(String prUserName) {
        userName = prUserName;
        propertyChanged("userName");
    }

    /***************************************************************************
     * Description: Get the RIM user name.
     *
     * @return String containing the RIM user name.
     **************************************************************************/
    public String getUserName() {
        return userName;
    }

    /***************************************************************************
     * Description: Set the RIM user password.
     *
     * @param  prPassword Password for the RIM user.
     **************************************************************************/
    public void setUserPassword(String prPassword) {
        userPassword = prPassword;
        propertyChanged("userPassword");
    }

    /***************************************************************************
     * Description: Get the RIM user password.
     *
     * @return String containing the RIM user password.
     **************************************************************************/
    public String getUserPassword() {
        return userPassword;
    }

    /***************************************************************************
     * Description: Set the RDBMS path.
     *
     * @param  prRdbmsPath Path of the RDBMS product.
     **************************************************************************/
    public void setRdbmsPath(String prRdbmsPath) {
        rdbmsPath = prRdbmsPath;
        propertyChanged("rdbmsPath");
    }

    /***************************************************************************
     * Description: Get the RDBMS path.
     *
     * @return String containing the RDBMS path.
     **************************************************************************/
    public String getRdbmsPath() {
        return rdbmsPath;
    }

    /***************************************************************************
     * Description: Set the RDBMS server id.
     *
     * @param  prRdbmsServer RDBMS server ID.
     **************************************************************************/
    public void setRdbmsServer(String prRdbmsServer) {
        rdbmsServer = prRdbmsServer;
        propertyChanged("rdbmsServer");
    }

    /***************************************************************************
     * Description: Get the RDBMS server id.
     *
     * @return String containing the RDBMS server id.
     **************************************************************************/
    public String getRdbmsServer() {
        return rdbmsServer;
    }

    /***************************************************************************
     * Description: Set the database vendor type.
     *
     * @param   prDbVendor Vendor name of the database installed on the system.
     **************************************************************************/
    public void setDatabaseVendor(String prDbVendor) {
        dbVendor = prDbVendor;
        propertyChanged("dbVendor");
    }

    /***************************************************************************
     * Description: Get the database vendor type.
     *
     * @return   String containing the database vendor type.
     **************************************************************************/
    public String getDatabaseVendor() {
        return dbVendor;
    }

    /***************************************************************************
     * Description: Set the database instance name.
     *
     * @param   prInstanceDB Instance name of the database.
     **************************************************************************/
    public void setDatabaseInstance(String prInstanceDB) {
        instanceDB = prInstanceDB;
        propertyChanged("instanceDB");
    }

    /***************************************************************************
     * Description: Get the database instance name.
     *
     * @return   String containing the database instance name.
     **************************************************************************/
    public String getDatabaseInstance() {
        return instanceDB;
    }

    /***************************************************************************
     * Description: Set the database admin name.
     *
     * @param   prDbAdmin Admin name of the database installed on the system.
     **************************************************************************/
    public void setDatabaseAdmin(String prDbAdmin) {
        dbAdmin = prDbAdmin;
        propertyChanged("dbAdmin");
    }

    /***************************************************************************
     * Description: Get the database admin name.
     *
     * @return   String containing the database admin name.
     **************************************************************************/
    public String getDatabaseAdmin() {
        return dbAdmin;
    }

    /***************************************************************************
     * Description: Set the database admin password.
     *
     * @param   prAdminPassword Admin password for the database installed on the
     *                          system.
     **************************************************************************/
    public void setAdminPassword(String prAdminPassword) {
        adminPassword = prAdminPassword;
        propertyChanged("adminPassword");
    }

    /***************************************************************************
     * Description: Get the database admin password.
     *
     * @return   String containing the database admin password.
     **************************************************************************/
    public String getAdminPassword() {
        return adminPassword;
    }

    /***************************************************************************
     * Description: Get the RIMConfigPanelType Bean ID.
     *
     * @return   String containing the RIMConfigPanelType Bean ID.
     **************************************************************************/
    public String getRimConfigTypePanelBeanID() {
        return beanID;
    }

    /***************************************************************************
     * Description: Select the RIMConfigPanelType Bean ID.
     *
     * @param   prBeanID String containing the RIMConfigPanelType Bean ID.
     **************************************************************************/
    public void setRimConfigTypePanelBeanID(String prBeanID) {
        beanID = prBeanID;
    }

    /***************************************************************************
     * Description: This method sets the RIM panel type.
     *
     * @param   prType Integer containing the RIM panel type.
     **************************************************************************/
    public void setRimPanelType(int prType) {
        // Expected to be one of the NONE..CM4OS codes. Any other value gives an empty title in
        // establishTitle().
        rimPanelType = prType;
    }

    /***************************************************************************
     * Description: This method returns the RIM panel type.
     *
     * @return   int containing the RIM panel type.
     **************************************************************************/
    public int getRimPanelType() {
        return rimPanelType;
    }

    /***************************************************************************
     * Description: This method sets the db vendor type.
     *
     * @param   prBool Boolean to determine if db2 should be enabled.
     **************************************************************************/
    public void setDb2Vendor(boolean prBool) {
        isDb2Vendor = prBool;
    }

    /***************************************************************************
     * Description: This method gets the db vendor type.
     *
     * @return   boolean to enable or disable db2Vendor.
     **************************************************************************/
    public boolean getDb2Vendor() {
        return isDb2Vendor;
    }

    /***************************************************************************
     * Description: Set the RIM name that was added from the text field
     *              box.
     *
     * @param  prRimName Name of the RIM.
     **************************************************************************/
    protected void setUserSpecifiedRimName(String prRimName) {
        // Records the typed value, then goes through the bean setter so propertyChanged also fires
        // for the typed value.
        guiRimName = prRimName;
        setRimName(prRimName);
    }

    /***************************************************************************
     * Description: Get the RIM name that was added from the text field
     *              box.
     *
     * @return String containing the name of the RIM specified by the user.
     **************************************************************************/
    protected String getUserSpecifiedRimName() {
        return guiRimName;
    }

    /***************************************************************************
     * Description: Set the database name that was added from the text field
     *              box.
     *
     * @param  prDbName The name of the Database.
     **************************************************************************/
    protected void setUserSpecifiedDatabaseName(String prDbName) {
        guiDbName = prDbName;
        setDatabaseName(prDbName);
    }

    /***************************************************************************
     * Description: Get the database name that was added from the text field
     *              box.
     *
     * @return String containing the name of the RIM database specified by the
     *         user.
     **************************************************************************/
    protected String getUserSpecifiedDatabaseName() {
        return guiDbName;
    }

    /***************************************************************************
     * Description: Set the user name that was added from the text field box.
     *
     * @param  prUserName User name for the RIM user.
     **************************************************************************/
    protected void setUserSpecifiedUserName(String prUserName) {
        guiUserName = prUserName;
        setUserName(prUserName);
    }

    /***************************************************************************
     * Description: Get the RIM user name that was added from the text field box.
     *
     * @return String containing the RIM user name specified by the user.
     **************************************************************************/
    protected String getUserSpecifiedUserName() {
        return guiUserName;
    }

    /***************************************************************************
     * Description: Set the user password that was added from the text field
     *              box.
     *
     * @param  prPassword Password for the RIM user
     **************************************************************************/
    protected void setUserSpecifiedUserPassword(String prPassword) {
        guiUserPassword = prPassword;
        setUserPassword(prPassword);
    }

    /***************************************************************************
     * Description: Get the RIM user password that was added from the text field
     *              box.
     *
     * @return String containing the RIM user password specified by the user.
     **************************************************************************/
    protected String getUserSpecifiedUserPassword() {
        return guiUserPassword;
    }

    /***************************************************************************
     * Description: Set the RDBMS path that was added from the text field
     *              box
     *
     * @param  prRdbmsPath Path of the RDBMS product.
     **************************************************************************/
    protected void setUserSpecifiedRdbmsPath(String prRdbmsPath) {
        guiRdbmsPath = prRdbmsPath;
        setRdbmsPath(prRdbmsPath);
    }

    /***************************************************************************
     * Description: Get the RDBMS path that was added from the text field box.
     *
     * @return String containing the RDBMS path specified by the user.
     **************************************************************************/
    protected String getUserSpecifiedRdbmsPath() {
        return guiRdbmsPath;
    }

    /***************************************************************************
     * Description: Set the RDBMS server id that was added from the text
     *              field box.
     *
     * @param  prRdbmsServer RDBMS server ID
     **************************************************************************/
    protected void setUserSpecifiedRdbmsServer(String prRdbmsServer) {
        guiRdbmsServer = prRdbmsServer;
        setRdbmsServer(prRdbmsServer);
    }

    /***************************************************************************
     * Description: Get the RDBMS server id that was added from the text
     *              field box.
     *
     * @return String containing the RDBMS server id specified by the user.
     **************************************************************************/
    protected String getUserSpecifiedRdbmsServer() {
        return guiRdbmsServer;
    }

    /***************************************************************************
     * Description: Set the database vendor type that was added from the text
     *              field box.
     *
     * @param    prDbVendor Vendor name of the database installed on the system.
     **************************************************************************/
    protected void setUserSpecifiedDatabaseVendor(String prDbVendor) {
        guiDbVendor = prDbVendor;
        setDatabaseVendor(prDbVendor);
    }

    /***************************************************************************
     * Description: Get the database vendor type that was added from the text
     *              field box.
     *
     * @return   String containing the database vendor type specified by the user.
     **************************************************************************/
    protected String getUserSpecifiedDatabaseVendor() {
        return guiDbVendor;
    }

    /***************************************************************************
     * Description: Set the database instance name that was added from the 
     *              text field box.
     *
     * @param   prInstanceDB Instance name of the database.
     **************************************************************************/
    protected void setUserSpecifiedDatabaseInstance(String prInstanceDB) {
        guiInstanceDB = prInstanceDB;
        setDatabaseInstance(prInstanceDB);
    }

    /***************************************************************************
     * Description: Get the database instance name that was added from the 
     *              text field box.
     *
     * @return   String containing the database instance name specified by the user.
     **************************************************************************/
    protected String getUserSpecifiedDatabaseInstance() {
        return guiInstanceDB;
    }

    /***************************************************************************
     * Description: Set the database admin name that was added from the text
     *              field box.
     *
     * @param    prDbAdmin Admin name of the database installed on the system.
     **************************************************************************/
    protected void setUserSpecifiedDatabaseAdmin(String prDbAdmin) {
        guiDbAdmin = prDbAdmin;
        setDatabaseAdmin(prDbAdmin);
    }

    /***************************************************************************
     * Description: Get the database admin name that was added from the text
     *              field box.
     *
     * @return   String containing the database admin name specified by the user.
     **************************************************************************/
    protected String getUserSpecifiedDatabaseAdmin() {
        return guiDbAdmin;
    }

    /***************************************************************************
     * Description: Set the database admin password that was added from the
     *              text field box.
     *
     * @param    prAdminPassword Admin password for the database installed on the
     *                           system.
     **************************************************************************/
    protected void setUserSpecifiedAdminPassword(String prAdminPassword) {
        guiAdminPassword = prAdminPassword;
        setAdminPassword(prAdminPassword);
    }

    /***************************************************************************
     * Description: Get the database admin password that was added from the
     *              text field box.
     *
     * @return   String containing the database admin password specified by the user.
     **************************************************************************/
    protected String getUserSpecifiedAdminPassword() {
        return guiAdminPassword;
    }
    
    /***************************************************************************
     * Description: Whether the admin fields (db admin name and pwd) are enabled
     * 
     * @return boolean False if not available, True if available
     **************************************************************************/
    protected boolean getDbAdminEnabled() {
        return dbAdminEnabled;
    }

    /***************************************************************************
     * Description: Enable/Disable admin fields (db admin name and pwd)
     * 
     * @param prEnabled false if not available, true if available
     **************************************************************************/
    public void setDbAdminEnabled(boolean prEnabled) {
        dbAdminEnabled = prEnabled;
    }

    /***************************************************************************
     * Description: This method loads the NLS resource bundle before the panel
     *              is entered.
     *
     * @param   prEvent Wizard Bean Event
     * @return  boolean true if successful, otherwise false
     **************************************************************************/
    public boolean queryEnter(WizardBeanEvent prEvent){
        logEvent(this, "dbg", "CMIRimInfoPanel: queryEnter() entry");
        // The bundle is loaded before the parent's queryEnter. This lets getString() find this
        // panel's keys once the panel is shown.
        coreBundle = ResourceBundle.getBundle(TMFServerNLSResources.class.getName());
        return super.queryEnter(prEvent);
    }

    /***************************************************************************
     * Description: This method is called when the RIM panel is entered.
     *
     * @param   prEvent Wizard Bean Event
     * @return  boolean result of the parent class
     **************************************************************************/
    public boolean entered(WizardBeanEvent prEvent) {
        logEvent(this, "dbg", "CMIRimInfoPanel: entered() entry");
        return super.entered(prEvent);
    }

    /***************************************************************************
     * Description: This method logs the summary and passes the RIM values to
     * the current parameter set.
     *
     * @param   prEvent Wizard Bean Event
     **************************************************************************/
    public void exited(WizardBeanEvent prEvent) {
        logEvent(this, "dbg", "CMIRimInfoPanel: exited() entry");
        // The parent's exit handling runs before the values are copied out.
        super.exited(prEvent);
        // The values go into whichever parameter set is current at exit time, not one chosen here.
        dbparms = CommonStatusLogger.getInstance().getCurrentParmSet();
        // The summary is logged before the parameters are added.
        logSummary();
        dbparms.add("ClientPath",getRdbmsPath());
        dbparms.add("DBAUser",getDatabaseAdmin());
        dbparms.add("DBServerId",getRdbmsServer());
        // The match is case-sensitive against the literal "DB2". The instance name is passed on
        // only for DB2; other vendors get no DB2Instance entry.
        if (dbparms.get("dbtype").equals("DB2")) {
            dbparms.add("DB2Instance",getDatabaseInstance());
        }
    }

    /***************************************************************************
     * Description: This method is called when the RIM panel is attempting to be
     * exited.
     *
     * @param   prEvent Wizard Bean Event
     * @return      true to exit the panel or false to stay on the panel
     **************************************************************************/
    public boolean queryExit(WizardBeanEvent prEvent) {
        logEvent(this, "dbg", "CMIRimInfoPanel: queryExit() entry");
        return super.queryExit(prEvent);
    }

    /***************************************************************************
     * Description: This method is called for panels that extend CommonCorePanel
     * to perform the resolveString method on the instance variables that may
     * contain variable.
     *
     * @param   prEvent Wizard Bean Event
     **************************************************************************/
    public void execute(WizardBeanEvent prEvent) {
        logEvent(this, "dbg", "CMIRimInfoPanel: execute() entry");
        // The bundle is reloaded here because execute() can run without queryEnter(), for example
        // in silent mode.
        coreBundle = ResourceBundle.getBundle(TMFServerNLSResources.class.getName());
        // Only non-null fields are resolved. rimName and dbVendor are not resolved here and keep
        // their stored values.
        if (dbName != null) {
           dbName = resolveString(dbName);
        }
        if (userName != null) {
           userName = resolveString(userName);
        }
        if (userPassword != null) {
           userPassword = resolveString(userPassword);
        }
        if (rdbmsPath != null) {
           rdbmsPath = resolveString(rdbmsPath);
        }
        if (rdbmsServer != null) {
           rdbmsServer = resolveString(rdbmsServer);
        }
        if (instanceDB != null) {
           instanceDB = resolveString(instanceDB);
        }
        if (dbAdmin != null) {
           dbAdmin = resolveString(dbAdmin);
        }
        if (adminPassword != null) {
           adminPassword = resolveString(adminPassword);
        }
        // The parent's execute runs after the fields are resolved, so it sees the expanded values.
        super.execute(prEvent);
    }

    /***************************************************************************
     * Method:  validateFields
     * Description: Validate the fields in the RIM panel.
     *
     * @param   prSilent boolean true for silent mode otherwise false
     * @return  boolean true is all valid, false if not
     **************************************************************************/
    protected boolean validateFields(boolean prSilent) {
        logEvent(this, "dbg", "CMIRimInfoPanel: validateFields() entry");
        String vlMsg = null;
        boolean vlResult = true;

        // Outside silent mode, the text fields are expanded through resolveString() before they
        // are checked. The passwords are not passed through resolveString() here.
        if (!prSilent) {
            setDatabaseName(resolveString(getDatabaseName()));
            setUserName(resolveString(getUserName()));
            setRdbmsPath(resolveString(getRdbmsPath()));
            setRdbmsServer(resolveString(getRdbmsServer()));
            setDatabaseVendor(resolveString(getDatabaseVendor()));
            setDatabaseInstance(resolveString(getDatabaseInstance()));
            setDatabaseAdmin(resolveString(getDatabaseAdmin()));
        }
        // Normalization runs after the path is resolved, so any expanded variable text is also
        // converted to '/' separators.
        if (getRdbmsPath() != null) {
            setRdbmsPath(FileUtils.normalizeFileName(rdbmsPath, '/'));
        }
        // Stays empty when every check passes; otherwise it holds the property name of the first
        // field that failed, used for focus.
        String field = "";
        // The checks form one if/else chain, so only the first failing field is reported. The
        // order is name, user, password, path, vendor, instance, admin, admin password. The RIM
        // name and the server id are not checked.
        if (CMValidator.isNullString(getDatabaseName())) {
            vlMsg = CMValidator.makeMessage(getString("DB_NAME"));
            vlResult = false;
            field = "dbName";
        } else if (CMValidator.isNullString(getUserName())) {
            vlMsg = CMValidator.makeMessage(getString("RIM_USER_NAME"));
            vlResult = false;
            field = "userName";
        } else if (CMValidator.isNullString(getUserPassword())) {
            vlMsg = CMValidator.makeMessage(getString("RIM_PASSWORD"));
            vlResult = false;
            field = "userPassword";
        } else if (!CMValidator.isPath(getRdbmsPath())) {
            vlMsg = CMValidator.makeMessage(getString("RDBMS_PATH"));
            vlResult = false;
            field = "rdbmsPath";
        } else if (CMValidator.isNullString(getDatabaseVendor())) {
            vlMsg = CMValidator.makeMessage(getString("DB_TYPE"));
            vlResult = false;
            field = "dbVendor";
        } else if (!prSilent && isDb2Vendor && (CMValidator.isNullString(getDatabaseInstance()))) {
            vlMsg = CMValidator.makeMessage(getString("INSTANCE_DB2"));
            vlResult = false;
            field = "instanceDB";
        } else if (!prSilent && getDbAdminEnabled() && (CMValidator.isNullString(getDatabaseAdmin()))) {
            vlMsg = CMValidator.makeMessage(getString("DB_SCHEMA_ADMIN"));
            vlResult = false;
            field = "dbAdmin";
        } else if (!prSilent && getDbAdminEnabled() && (CMValidator.isNullString(getAdminPassword()))) {
            vlMsg = CMValidator.makeMessage(getString("DB_ADMIN_PASSWORD"));
            vlResult = false;
            field = "adminPassword";
        }

        // In silent mode the summary is logged on every call, whether or not validation passed.
        if (prSilent) {
            logSummary();
        }
        if (vlResult) {
            // No errors
        } else {
            // Silent mode has no UI, so the failure is logged as an error. Interactive mode logs
            // it at debug level and shows a dialog.
            if (prSilent) {
                logEvent(this, "err", vlMsg);
            } else {
                logEvent(this, "dbg", vlMsg);
                // This cast assumes the wizard is running with the AWT UI.
                CMValidator.showMessageDialog(((AWTWizardUI) getWizard().getUI()).getFrame(),
                                      vlMsg, // Message
                                      1);

                // Moves focus to the field that failed, so the user can correct it.
                if (field.compareTo("") != 0) {
                    selectImplField(field);
                }
            }
        }
        return vlResult;
    }

    /***************************************************************************
     * Method:  establishTitle
     * Description: This method sets the title for the panel based on the rim type.
     **************************************************************************/
    protected void establishTitle() {
        // Any type outside APM..CM4OS, including NONE, leaves the title empty.
        switch (rimPanelType) {
            case APM:
                setPanelTitle(getString("RIMAPMINFO_Title"));
                break;
            case CCM:
                setPanelTitle(getString("RIMCCMINFO_Title"));
               break;
            case MD2:
                setPanelTitle(getString("RIMMD2INFO_Title"));
               break;
            case INV:
                setPanelTitle(getString("RIMINVINFO_Title"));
               break;
            case CM4OS:
                setPanelTitle(getString("RIMCM4OSINFO_Title"));
               break;
           default:
              setPanelTitle("");
        }
    }

    /***************************************************************************
     * Method:  logSummary
     * Description: Logs a summary of the RIM panel's input data.
     **************************************************************************/
    protected void logSummary() {
        // The title comes first, so establishTitle() must have run for the summary to be headed by
        // the RIM type.
        String summary = getPanelTitle() + '\n';
        // Null values print as "null". The user and admin passwords are left out of the summary.
        summary += "   " + getString("RIM_NAME") + " = " + getRimName() + '\n';
        summary += "   " + getString("DB_NAME") + " = " + getDatabaseName() + '\n';
        summary += "   " + getString("RIM_USER_NAME") + " = " + getUserName() + '\n';
        summary += "   " + getString("RDBMS_PATH") + " = " + getRdbmsPath() + '\n';
        summary += "   " + getString("RDBMS_SERVER") + " = " + getRdbmsServer() + '\n';
        summary += "   " + getString("DB_TYPE") + " = " + getDatabaseVendor() + '\n';
        // The instance line appears only when isDb2Vendor is set. The vendor string itself is not
        // consulted here.
        if (isDb2Vendor) {
            summary += "   " + getString("INSTANCE_DB2") + " = " + getDatabaseInstance() + '\n';
        }
        summary += "   " + getString("DB_ADMIN_NAME") + " = " + getDatabaseAdmin() + '\n';
        // The panel type is appended to the class name, so summaries from several RIM panels of
        // the same class stay apart.
        logEntry(getClass().getName() + getRimPanelType(), summary);
    }

    /***************************************************************************
     * Description: Registers the NLS resource class and checks the bean
     *              configuration.
     *
     * @param   prSupport WizardBuilderSupport
     **************************************************************************/
    public void build(WizardBuilderSupport prSupport) {
        try {
           // The NLS class is registered after the parent build, so the bundle loaded in
           // queryEnter/execute is available at run time.
           super.build(prSupport);
           prSupport.putClass(TMFServerNLSResources.class.getName());
           // Configuration errors are thrown only to reach the catch below. They are logged as
           // errors and do not stop the build.
           if (rimPanelType == NONE) {
              throw new ArrayIndexOutOfBoundsException("Select valid RIM type.");
           }
           // Both null and whitespace-only IDs are rejected.
           if (beanID == null || beanID.trim().length() < 1) {
              throw new NullPointerException("RimConfigPanelType BeanID cannot be null");
           }
        } catch (Throwable e) {
           logEvent(this, "err", e);
        }
    }
}
