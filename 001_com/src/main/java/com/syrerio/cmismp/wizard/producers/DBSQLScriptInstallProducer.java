package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.consumables.ConsumeDBSQLScriptInstall;

/**
 * Producer that turns its configured database settings into a ConsumeDBSQLScriptInstall step; the
 * subclasses reuse its fields and initVars.
 */
public class DBSQLScriptInstallProducer extends CommonWizardProducer {
    public static final String CR = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * The raw values are unresolved; initVars copies their resolved forms into the s-prefixed
	 * fields.
	 */
	protected String rdbmsVendor=null;
	protected String rdbmsHome=null;
	protected String serverName=null;
	protected String dbName=null;
	protected String userName=null;
	protected String password=null;
	protected String instanceName=null;
	protected String sqlScriptFile=null;
	/**
	 * Defaults to true, so the database name is used unless a caller turns it off.
	 */
	protected boolean useDbName=true;
	protected boolean performErrorCheck=false;
	protected String databaseStoreDirectory=null;

    // resolved strings
    protected String sRdbmsVendor=null;
    protected String sRdbmsHome=null;
    protected String sServerName=null;
    protected String sDbName=null;
    protected String sUserName=null;
    protected String sPassword=null;
    protected String sInstanceName=null;
    protected String sSqlScriptFile=null;
    protected String sUseDb=null;
    protected String sErrorCheck=null;
    protected String sDatabaseStoreDirectory=null;

    
    /**
	 * Constructor for DBSQLScriptInstallProducer
	 */
	public DBSQLScriptInstallProducer() {
		super();
	}

	/**
	 * Resolves the properties and appends a ConsumeDBSQLScriptInstall
	 * to the consumer store.
	 * @param evt The wizard bean event
	 */
	public void execute(WizardBeanEvent evt) {
		// Logs entry, resolves every property, then creates the consumable and appends it.
		logEvent(this, "dbg", "DBSQLScriptInstallProducer execute Enter.");

		// initialize variables
		initVars();

		// Create the consumable
		consumable =
			new ConsumeDBSQLScriptInstall(
				sRdbmsHome,
				sRdbmsVendor,
				sSqlScriptFile,
				sServerName,
				sDbName,
				sUserName,
				sPassword,
				sInstanceName,
				sErrorCheck,
				sDatabaseStoreDirectory,
				sUseDb);
		// Add to ConsumerStore
		addToConsumerStore();
		
		logEvent(this, "dbg", "DBSQLScriptInstallProducer execute Exit.");
	}

	
	/**
	 * Resolves each raw property and replaces a null result with a default, so that no null
	 * reaches the consumable; subclasses call this first.
	 */
	protected void initVars() {	
		sRdbmsVendor=resolveString(rdbmsVendor);
		if (sRdbmsVendor == null) sRdbmsVendor = "";
		
		sRdbmsHome=resolveString(rdbmsHome);
		if (sRdbmsHome == null) sRdbmsHome = "";
		
		sSqlScriptFile=resolveString(sqlScriptFile);
		if (sSqlScriptFile == null) sSqlScriptFile = "";
		
		sDbName=resolveString(dbName);
		if (sDbName == null) sDbName = "";
		
		sUserName=resolveString(userName);
		if (sUserName == null) sUserName = "";
		
		sPassword=resolveString(password);
		if (sPassword == null) sPassword = "";
		
		sInstanceName=resolveString(instanceName);
		if (sInstanceName == null) sInstanceName = "";
		
		// String.valueOf on a boolean always gives "true" or "false", so the null fallbacks below
		// it never apply.
		sUseDb=String.valueOf(useDbName);
		if (sUseDb == null) sUseDb = "true";
		
		sErrorCheck=String.valueOf(performErrorCheck);
		if (sErrorCheck == null) sErrorCheck = "false";
		
		sDatabaseStoreDirectory=resolveString(databaseStoreDirectory);
		if (sDatabaseStoreDirectory == null) sDatabaseStoreDirectory = "";

		// The server name is resolved last, but it is passed to the consumable right after the
		// script file.
		sServerName=resolveString(serverName);
		if (sServerName == null) sServerName = "";
	}

	/**
	 * Describe <code>setRdbmsVendor</code> method here.
	 *
	 * @param rdbmsVendor a <code>String</code> value
	 */
	public void setRdbmsVendor(String rdbmsVendor) {
		this.rdbmsVendor = rdbmsVendor;
	}

	/**
	 * Describe <code>getRdbmsVendor</code> method here.
	 *
	 * @return a <code>String</code> value
	 */
	public String getRdbmsVendor() {
		return rdbmsVendor;
	}

	/**
	 * Describe <code>setRdbmsHome</code> method here.
	 *
	 * @param rdbmsHome a <code>String</code> value
	 */
	public void setRdbmsHome(String rdbmsHome) {
		this.rdbmsHome = rdbmsHome;
	}

	/**
	 * Describe <code>getRdbmsHome</code> method here.
	 *
	 * @return a <code>String</code> value
	 */
	public String getRdbmsHome() {
		return rdbmsHome;
	}

	/**
	 * Describe <code>setSqlScriptFile</code> method here.
	 *
	 * @param sqlScriptFile a <code>String</code> value
	 */
	public void setSqlScriptFile(String sqlScriptFile) {
		this.sqlScriptFile = sqlScriptFile;
	}

	/**
	 * Describe <code>getSqlScriptFile</code> method here.
	 *
	 * @return a <code>String</code> value
	 */
	public String getSqlScriptFile() {
		return sqlScriptFile;
	}

	/**
	 * Set server name.
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * Get server name.
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * Describe <code>setDbName</code> method here.
	 * @param dbName A string containing the db name
	 */
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	/**
	 * Describe <code>getDbName</code> method here.
	 * @return a <code>String</code> value
	 */
	public String getDbName() {
		return dbName;
	}

	/**
	 * @param userName A string value
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Describe <code>getUserName</code> method here.
	 * @return a <code>String</code> value
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Describe <code>setPassword</code> method here.
	 * @param password a <code>String</code> value
	 * The password used to connect to the database.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Describe <code>getPassword</code> method here.
	 * @return a <code>String</code> value
	 */
	public String getPassword() {
		return password;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public String getInstanceName() {
		return instanceName;
	}

	/**
	 * The getter is named getUseDbName rather than isUseDbName; bean introspection still pairs
	 * them because a get-prefixed getter is also valid for a boolean.
	 */
	public void setUseDbName(boolean useDb) {
		this.useDbName = useDb;
	}

	public boolean getUseDbName() {
		return useDbName;
	}

	/**
	 * Set the performErrorCheck flag.
	 */
	public void setPerformErrorCheck(boolean performErrorCheck) {
		this.performErrorCheck = performErrorCheck;
	}

	/**
	 * Get the performErrorCheck flag.
	 */
	public boolean isPerformErrorCheck() {
		return performErrorCheck;
	}


	public void setDatabaseStoreDirectory(String databaseStoreDirectory) {
		this.databaseStoreDirectory = databaseStoreDirectory;
	}

	public String getDatabaseStoreDirectory() {
		return databaseStoreDirectory;
	}

	/**
	 * Build an instance of DBSQLScriptInstallProducer
	 * @param builder A WizardBuilderSupport parameter
	 */ 	
	public void build(WizardBuilderSupport builder) {
		// Any failure while registering classes is logged and not rethrown.
		try {
			super.build(builder);

			Class myClass = null;
			// Registers the consumable class and then its action class by name with the builder.
			try {myClass = Class.forName("com.syrerio.cmismp.product.consumables.ConsumeDBSQLScriptInstall");}
			catch (ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
			builder.putClass(myClass.getName());

			try {myClass = Class.forName("com.syrerio.cmismp.product.actions.DBSQLScriptInstallAction");}
			catch (ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
			builder.putClass(myClass.getName());
		} catch (Exception e) {
			logEvent(this, "err", e.toString());
		}
	}
}
