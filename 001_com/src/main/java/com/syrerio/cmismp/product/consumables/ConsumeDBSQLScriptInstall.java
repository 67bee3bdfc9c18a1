package com.syrerio.cmismp.product.consumables;

import com.installshield.util.StringUtils;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.DBSQLScriptInstallAction;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * This class is the base class for the database script consumables and is used to set
 * the properties of DBSQLScriptInstallAction.
 */
public class ConsumeDBSQLScriptInstall extends ProductItem implements Consumable
{
    public static final String CR = 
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
	public ConsumeDBSQLScriptInstall(){
	}

    /** 
     * Constructor.
     * Sets the options of the consumable; the password is kept in the secured properties.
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
     */
	public ConsumeDBSQLScriptInstall(String dbHome, String dbVendor, String sqlFile, String serverName, String dbName, String uName, String pwd, String dbInstance, String errorCheck, String dbStoreDir, String useDb){
	    // Sets no fields itself; the action class and options are set up below.
	    this();

        // Subclasses declare their own static actionClass field that hides this one, so each
        // consumable type caches its own action class.
        if (actionClass == null) {
            Class tempActionClass = null;
            try
            {
             tempActionClass = Class.forName("com.syrerio.cmismp.product.actions.DBSQLScriptInstallAction");
            } catch (ClassNotFoundException x) 
            {
                // Fails construction with an Error if the action class is not on the classpath.
                throw new NoClassDefFoundError(x.getMessage());
            }
            actionClass = tempActionClass;
        }
        String execClassName = actionClass.getName();
	    options.setProperty("execclass", execClassName);
	    // Subclasses overwrite this description with their own after calling this constructor.
	    options.setProperty("description", getString("Execute_SQL"));
	    // And add the other attributes
	    options.put("rdbmsHome", dbHome);
	    options.put("rdbmsVendor", dbVendor);
	    options.put("sqlScript", sqlFile);
	    options.put("serverId", serverName);
	    options.put("dbName", dbName);
	    options.put("Username", uName);
	    // The password is stored in the secured properties and read back from there in
	    // setActionProperties.
	    secured.put("Password", pwd);
	    options.put("instanceName", dbInstance);
	    options.put("UseDb", useDb);
	    options.put("performErrorCheck", errorCheck);
		// Database Store Directory.
	    options.put("databaseSD", dbStoreDir);
	}

    /**
     * This property sets DBSQLScriptInstallAction's properties with values from consumable.
     */
	public void setActionProperties() throws Exception{
	    try{
		    // The cast works only while "execclass" names DBSQLScriptInstallAction or one of its
		    // subclasses; otherwise it throws ClassCastException.
		    DBSQLScriptInstallAction db = (DBSQLScriptInstallAction)exec;
            // If we are checking for errors/warnings during execution - default is false
            boolean errCheck = (Boolean.valueOf(options.getProperty("performErrorCheck", "false")).booleanValue());
            // boolean determines whether DB2 connect happens using dbName or instanceName. Default is true : use DBName for db2.
            boolean useDbName = (Boolean.valueOf(options.getProperty("UseDb", "true")).booleanValue());
            db.setSqlScriptFile(options.getProperty("sqlScript", "NONE"));
    	    db.setServerName(options.getProperty("serverId", "NONE"));
    	    db.setDbName(options.getProperty("dbName", "NONE"));
    	    db.setUserName(options.getProperty("Username", "NONE"));
    	    // A password that was never set reaches the action as "NONE".
    	    db.setPassword(secured.getProperty("Password", "NONE"));
    	    db.setInstanceName(options.getProperty("instanceName", "NONE"));
    	    db.setUseDbName(useDbName);
    	    db.setPerformErrorCheck(errCheck);
    	   	// Store Directory.
    	    db.setDatabaseStoreDirectory(options.getProperty("databaseSD", "NONE"));
		} catch (Exception e)
	    {
	        throw e;
	    }
	}
	

    /**  overriden method of class ProductItem
     *   gets a String array of details of this Product-Item 
     *   to be dispayed on the preview panel.
     */
	public String[] getPreviewDetails(){
		// Five fixed slots; a new field needs a larger array, and the last assignment must not use
		// i++.
		String[] varList = new String[5];
		int i=0;
		varList[i++] = getString("sqlScript") + " = " + options.getProperty("sqlScript");
		varList[i++] = getString("serverId") + " = " + options.getProperty("serverId");
		varList[i++] = getString("dbName") + " = " + options.getProperty("dbName");
		varList[i++] = getString("Username") + " = " + options.getProperty("Username");
		// A field that was never set shows as "= null" in the preview, because no default is
		// given.
		varList[i] = getString("instanceName") + " = " + options.getProperty("instanceName");
		return varList;
    }

    /**
     * When rdbmsHome and rdbmsVendor are set, this method registers the database
     * with the DBService in the InstallShield Wizard services and then calls
     * the preConsume() of the ProductItem.
     * @param wservices WizardServices.
     */
    public int preConsume(WizardServices wservices) {
        ConsumerStore.logInfo(this, "preConsume Override DB");

        // An unset home or vendor reads as "", which fails the whitespace check below.
        String rdbmsHome = options.getProperty("rdbmsHome","");
        String rdbmsVendor = options.getProperty("rdbmsVendor","");
        int rc = 0;
        try {
            // Records which step a failure occurred in.
            checkPointId = "0110";
            // When either value is blank, no service is registered and super.preConsume is not
            // called, so rc stays 0.
            if (!StringUtils.isWhitespace(rdbmsHome) && !StringUtils.isWhitespace(rdbmsVendor)){
                GenericCustomService service = (GenericCustomService)wservices.getService("DBService");
                ConsumerStore.logInfo(this, "Located DB Service");

                // Register the database with the service
                Class[] methodArgTypes = new Class[] { rdbmsVendor.getClass(), rdbmsHome.getClass()}; 
                // The argument order, vendor then home, must match the registerDB signature given
                // in methodArgTypes.
                Object[] methodArgValues = new Object[] { rdbmsVendor, rdbmsHome }; 

                service.invokeMethod("registerDB", methodArgTypes, methodArgValues);

                // now continue
                rc = super.preConsume(wservices);
            }
        } catch (Exception e) {
            // Any failure, including a failure inside super.preConsume, is reported as return code
            // 8 instead of being thrown.
            rc = 8;
            setResults(rc, "preConsume DB", e.getMessage(), ExceptionHelper.convertStackTraceToString(e));
            
            ConsumerStore.logError(this, ExceptionHelper.convertStackTraceToString(e));
        }

        ConsumerStore.logInfo(this, "preConsume RC DB:" + rc);

        return rc;
    }
}
