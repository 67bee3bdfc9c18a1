package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.consumables.ConsumeDBAdminInstall;

/**
 * Producer that runs the SQL script step and adds the admin validation values (database name, user
 * name, password) to the consumable it creates.
 */
public class DBAdminInstallProducer extends DBSQLScriptInstallProducer {
 	public static final String CR_02 = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private String dbNameValidate=null;
	private String userNameValidate=null;
	private String passwordValidate=null;

	private String sDbNameValidate=null;
	private String sUserNameValidate=null;
	private String sPasswordValidate=null;

    /**
	 * Constructor for DBAdminInstallProducer
	 */
	public DBAdminInstallProducer() {
		super();
	}

	/**
	 * Resolves the properties and appends a ConsumeDBAdminInstall
	 * to the consumer store.
	 * @param evt The wizard bean event
	 */
	public void execute(WizardBeanEvent evt) {
		// Logs entry, resolves every property, builds a ConsumeDBAdminInstall and appends it to
		// the consumer store.
		logEvent(this, "dbg", "DBAdminInstallProducer execute Enter.");

		// initialize variables
		initVars();

		// Create the consumable
		consumable =
			new ConsumeDBAdminInstall(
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
				sUseDb,				
				sDbNameValidate,
				sUserNameValidate,
				sPasswordValidate);	

		// Add to ConsumerStore
		addToConsumerStore();
		
		logEvent(this, "dbg", "DBAdminInstallProducer execute Exit.");
	}
	
	
	/**
	 * The inherited fields must be resolved first, because execute passes them to the consumable
	 * alongside the fields resolved here.
	 */
	protected void initVars() {	
		super.initVars();
		
		sDbNameValidate=resolveString(dbNameValidate);
		// An unresolved or unset value becomes an empty string, so the consumable never receives
		// null.
		if (sDbNameValidate == null) sDbNameValidate = "";
		
		sUserNameValidate=resolveString(userNameValidate);
		if (sUserNameValidate == null) sUserNameValidate = "";
		
		sPasswordValidate=resolveString(passwordValidate);
		if (sPasswordValidate == null) sPasswordValidate = "";		
	}

	/**
	 * Set the dbNameValidate field.
	 * @param dbNameValidate A string containing the DB name to validate
	 */
	public void setDbNameValidate(String dbNameValidate) {
		this.dbNameValidate = dbNameValidate;
	}

	/**
	 * Describe <code>getDbNameValidate</code> method here.
	 * @return a <code>String</code> value
	 */
	public String getDbNameValidate() {
		return dbNameValidate;
	}
	
	/**
	 * Set the userNameValidate field.
	 * @param userNameValidate A string containing the User name to validate
	 */
	public void setUserNameValidate(String userNameValidate) {
		this.userNameValidate = userNameValidate;
	}

	/**
	 * Describe <code>getUserNameValidate</code> method here.
	 * @return a <code>String</code> value
	 */
	public String getUserNameValidate() {
		return userNameValidate;
	}

	/**
	 * Describe <code>setPasswordValidate</code> method here.
	 * @param passwordValidate a <code>String</code> value
	 */
	public void setPasswordValidate(String passwordValidate) {
		this.passwordValidate = passwordValidate;
	}

	/**
	 * Describe <code>getPasswordValidate</code> method here.
	 * @return a <code>String</code> value
	 */
	public String getPasswordValidate() {
		return passwordValidate;
	}
	
	/**
	 * Build an instance of DBAdminInstallProducer
	 * @param builder A WizardBuilderSupport parameter
	 */ 	
	public void build(WizardBuilderSupport builder) {
		// Any failure while registering classes is logged and not rethrown, so the build goes on
		// without those classes.
		try {
			super.build(builder);

			Class myClass = null;
			// Loading the class by name makes a missing consumable fail here; putClass registers
			// it for the built installer.
			try {myClass = Class.forName("com.syrerio.cmismp.product.consumables.ConsumeDBAdminInstall");}
			catch (ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
			builder.putClass(myClass.getName());

			// The action class is registered alongside its consumable.
			try {myClass = Class.forName("com.syrerio.cmismp.product.actions.DBAdminInstallAction");}
			catch (ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
			builder.putClass(myClass.getName());
		} catch (Exception e) {
			logEvent(this, "err", e.toString());
		}
	}
}
