package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.product.actions.DBAdminInstallAction;

/**
 * This class sets the properties of DBAdminInstallAction.
 */
public class ConsumeDBAdminInstall extends ConsumeDBSQLScriptInstall implements Consumable
{
    public static final String COPYRIGHT_02 = 
        "Licensed Materials - Property of Example Corp" + "\n" + 
        "5724-C06" + "\n" + 
        "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved." + "\n" + 
        "US Government Users Restricted Rights - Use, duplication or" + "\n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp." + "\n" + "\n";

    // our action
    static Class actionClass = null;

    /**
     * Default constructor
     */
	public ConsumeDBAdminInstall(){
	}

    /** 
     * Constructor.
     * Sets the options of the consumable; the application name is left empty.
     *
     * @param dbHome                    RDBMS Home directory to determine jdbc drivers.
     * @param dbVendor                  String to be used to determine the driver class to be used. " DB2" or "Oracle" 
     * @param sqlFile                   Filename to be executed.
     * @param serverName                Name or IP Address of the Database server.
     * @param dbName                    Alias name of the Database to be connected, used in case of DB2.
     * @param uName                     User name to connect to the Database server.
     * @param pwd                       Password used for validation by the Database server.
     * @param dbInstance                Instance name for which the Database resides, used in case of Oracle.
     * @param errorCheck                Boolean to determine if error checking should be performed on the return code.
     * @param dbStoreDir                Store Directory of DB files that is to be monitored for size during execution.
     * @param useDb                     Boolean to use DBName or InstanceName for connection.
     * @param dbNameValidate            String used to Validate DataBase Name.
     * @param uNameValidate             String used to Validate User Name.
     * @param pwdValidate               String used to Validate User Password.
     */
	public ConsumeDBAdminInstall(String dbHome, String dbVendor, String sqlFile, String serverName, String dbName, String uName, String pwd, String dbInstance, String errorCheck, String dbStoreDir, String useDb, String dbNameValidate, String uNameValidate, String pwdValidate){
		// Delegates with an empty application name, so the description text is built with "" in
		// place of the name.
		this(dbHome, dbVendor, sqlFile, serverName, dbName, uName, pwd, dbInstance, errorCheck, dbStoreDir, useDb, dbNameValidate, uNameValidate, pwdValidate, "");
	}

    /** 
     * Constructor.
     * Sets the options of the consumable; the validation password is kept in the secured properties.
     *
     * @param dbHome                    RDBMS Home directory to determine jdbc drivers.
     * @param dbVendor                  String to be used to determine the driver class to be used. " DB2" or "Oracle" 
     * @param sqlFile                   Filename to be executed.
     * @param serverName                Name or IP Address of the Database server.
     * @param dbName                    Alias name of the Database to be connected, used in case of DB2.
     * @param uName                     User name to connect to the Database server.
     * @param pwd                       Password used for validation by the Database server.
     * @param dbInstance                Instance name for which the Database resides, used in case of Oracle.
     * @param errorCheck                Boolean to determine if error checking should be performed on the return code.
     * @param dbStoreDir                Store Directory of DB files that is to be monitored for size during execution.
     * @param useDb                     Boolean to use DBName or InstanceName for connection.
     * @param dbNameValidate            String used to Validate DataBase Name.
     * @param uNameValidate             String used to Validate User Name.
     * @param pwdValidate               String used to Validate User Password.
     * @param applicationName           Name of the Application which we are installing for.
     */
	public ConsumeDBAdminInstall(String dbHome, String dbVendor, String sqlFile, String serverName, String dbName, String uName, String pwd, String dbInstance, String errorCheck, String dbStoreDir, String useDb, String dbNameValidate, String uNameValidate, String pwdValidate, String applicationName){
	    // The base constructor runs first and stores the connection settings and the base action
	    // class; this constructor then overwrites "execclass" and "description" with its own
	    // values.
	    super(dbHome, dbVendor, sqlFile, serverName, dbName, uName, pwd, dbInstance, errorCheck, dbStoreDir, useDb);
	    // The action class is looked up once and cached in this class's own static field, which is
	    // separate from the field of the same name in the base class.
	    if (actionClass == null){
	        Class tempActionClass = null;
	        try
	        {
	         tempActionClass = Class.forName("com.syrerio.cmismp.product.actions.DBAdminInstallAction");	         
	        } catch (ClassNotFoundException x) 
	        {
	            // A missing action class is turned into an Error, so construction fails outright
	            // rather than returning a consumable with no exec class.
	            throw new NoClassDefFoundError(x.getMessage());
	        }
	        // The static field is assigned only after the lookup succeeds, so a failed lookup
	        // leaves it null and the next construction tries again.
	        actionClass = tempActionClass;
	    }
        String execClassName = actionClass.getName();
	    // Replaces the base class's exec class name, so the exec object becomes a
	    // DBAdminInstallAction and the cast in setActionProperties holds.
	    options.setProperty("execclass", execClassName);
	    options.setProperty("description", getString("Run_Admin_Script",new Object[] {applicationName}));
        // And add the other attributes
	    options.put("dbNameValidate", dbNameValidate);
	    options.put("userNameValidate", uNameValidate);
	    // The validation password goes into the secured properties, not options, the same way the
	    // base class keeps the connection password.
	    secured.put("passwordValidate", pwdValidate);
	}

    /**
     * This property sets DBAdminInstallAction's properties with values from consumable.
     */
	public void setActionProperties() throws Exception{
	    try{
	        // The base class fills in the shared connection settings first; the admin validation
	        // values are added on top of them.
	        super.setActionProperties();
		    DBAdminInstallAction db = (DBAdminInstallAction)exec;
		    // A value that was never set reaches the action as "NONE", not null.
		    db.setDbNameValidate(options.getProperty("dbNameValidate","NONE"));
		    db.setUserNameValidate(options.getProperty("userNameValidate","NONE"));
		    db.setPasswordValidate(secured.getProperty("passwordValidate", "NONE"));
		} catch (Exception e)
	    {
	        // Rethrows the same exception unchanged, so the caller sees the original failure.
	        throw e;
	    }
	}

	
    /**  overriden method of class ConsumeDBSQLScriptInstall
     *   gets a String array of details of this Product-Item to be dispayed on the preview panel.
     */	
	public String[] getPreviewDetails(){
	    // Shows the same five connection fields as the base class; the validation values are not
	    // shown.
	    return super.getPreviewDetails();
	}

}
