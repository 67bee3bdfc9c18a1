package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.product.actions.DBSchemaInstallAction;

/**
 * This class sets the properties of DBSchemaInstallAction.
 */
public class ConsumeDBSchemaInstall extends ConsumeDBSQLScriptInstall implements Consumable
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
	public ConsumeDBSchemaInstall(){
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
     * @param tableValidate             String used to Validate Tables. All the tables listed are validated
     * @param viewValidate              String used to Validate Views. All the views listed are validated.
     * @param triggerValidate           String used to Validate Triggers. All the triggers listed are validated.
     */
	public ConsumeDBSchemaInstall(String dbHome, String dbVendor, String sqlFile, String serverName, String dbName, String uName, String pwd, String dbInstance, String errorCheck, String dbStoreDir, String useDb, String tableValidate, String viewValidate, String triggerValidate){
		this(dbHome, dbVendor, sqlFile, serverName, dbName, uName, pwd, dbInstance, errorCheck, dbStoreDir, useDb, tableValidate, viewValidate, triggerValidate, "");
	}

    /** 
     * Constructor.
     * Sets the options of the consumable.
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
     * @param tableValidate             String used to Validate Tables. All the tables listed are validated
     * @param viewValidate              String used to Validate Views. All the views listed are validated.
     * @param triggerValidate           String used to Validate Triggers. All the triggers listed are validated.
     * @param applicationName           Name of the Application which we are installing for.
     */
	public ConsumeDBSchemaInstall(String dbHome, String dbVendor, String sqlFile, String serverName, String dbName, String uName, String pwd, String dbInstance, String errorCheck, String dbStoreDir, String useDb, String tableValidate, String viewValidate, String triggerValidate, String applicationName){
	    // The base constructor stores the connection settings and the base action class; the
	    // "execclass" and "description" set below replace them.
	    super(dbHome, dbVendor, sqlFile, serverName, dbName, uName, pwd, dbInstance, errorCheck, dbStoreDir, useDb);
	    // Uses this class's own cached action class, separate from the base class's field of the
	    // same name.
	    if (actionClass == null) {
            Class tempActionClass = null;
            try
            {
             tempActionClass = Class.forName("com.syrerio.cmismp.product.actions.DBSchemaInstallAction");
            } catch (ClassNotFoundException x) 
            {
                // A missing action class is raised as an Error, so construction fails rather than
                // leaving a consumable with no exec class.
                throw new NoClassDefFoundError(x.getMessage());
            }
            actionClass = tempActionClass;
        }
        String execClassName = actionClass.getName();
	    options.setProperty("execclass", execClassName);
	    // The application name is passed as a message argument; the shorter constructor passes "".
	    options.setProperty("description", getString("Run_Schema_Script",new Object[] {applicationName}));
	    // And add the other attributes
	    options.put("tableValidateList", tableValidate);
	    options.put("viewValidateList", viewValidate);
	    options.put("triggerValidateList", triggerValidate);
	}

    /**
     * This property sets DBSchemaInstallAction's properties with values from consumable.
     */	
	public void setActionProperties() throws Exception{
	    try{
	        // The base class sets the connection settings on the same exec object before the
	        // validation lists are added here.
	        super.setActionProperties();
		    DBSchemaInstallAction db = (DBSchemaInstallAction)exec;
    	    // Validation Table, View and Trigger list
    	    db.setTableValidateList(options.getProperty("tableValidateList","NONE"));
    	    db.setViewValidateList(options.getProperty("viewValidateList","NONE"));
    	    // A list that was never set reaches the action as "NONE".
    	    db.setTriggerValidateList(options.getProperty("triggerValidateList","NONE"));
		} catch (Exception e)
	    {
	        throw e;
	    }
	}

	
    /**  overriden method of class ConsumeDBSQLScriptInstall
     *   gets a String array of details of this Product-Item to be dispayed on the preview panel.
     */
	public String[] getPreviewDetails(){
	    // Shows only the base connection fields; the validation lists are not shown.
	    return super.getPreviewDetails();
	}

}
