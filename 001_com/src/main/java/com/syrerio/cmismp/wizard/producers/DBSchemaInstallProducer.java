package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.consumables.ConsumeDBSchemaInstall;

/**
 * Producer that runs the SQL script step and adds table, view and trigger validation lists to the
 * consumable.
 */
public class DBSchemaInstallProducer extends DBSQLScriptInstallProducer {
 	public static final String CR_02 = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private String tableValidateList=null;
	private String viewValidateList=null;
	private String triggerValidateList=null;

	private String sTableValidateList=null;
	private String sViewValidateList=null;
	private String sTriggerValidateList=null;
	
    /**
	 * Constructor for DBSchemaInstallProducer
	 */
	public DBSchemaInstallProducer() {
		super();
	}

	/**
	 * Resolves the properties and appends a ConsumeDBSchemaInstall
	 * to the consumer store.
	 * @param evt The wizard bean event
	 */
	public void execute(WizardBeanEvent evt) {
		// Logs entry, resolves every property, builds a ConsumeDBSchemaInstall and appends it to
		// the consumer store.
		logEvent(this, "dbg", "DBSchemaInstallProducer execute Enter.");

		// initialize variables
		initVars();

		// Create the consumable
		consumable =
			new ConsumeDBSchemaInstall(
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
				sTableValidateList,
				sViewValidateList,
				sTriggerValidateList);	

		// Add to ConsumerStore
		addToConsumerStore();
		
		logEvent(this, "dbg", "DBSchemaInstallProducer execute Exit.");
	}
	
	
	/**
	 * The inherited values must be resolved first, then this class's lists, each turned from null
	 * into an empty string.
	 */
	protected void initVars() {	
		super.initVars();
		
		sTableValidateList=resolveString(tableValidateList);
		if (sTableValidateList == null) sTableValidateList = "";
		
		sViewValidateList=resolveString(viewValidateList);
		if (sViewValidateList == null) sViewValidateList = "";
		
		sTriggerValidateList=resolveString(triggerValidateList);
		if (sTriggerValidateList == null) sTriggerValidateList = "";		
	}

	/**
	 * Set the tableValidateList field.
	 * @param tableValidateList A string containing the list of tables to validate
	 */
	public void setTableValidateList(String tableValidateList) {
		this.tableValidateList = tableValidateList;
	}

	/**
	 * Describe <code>getTableValidateList</code> method here.
	 * @return a <code>String</code> value
	 */
	public String getTableValidateList() {
		return tableValidateList;
	}
	
	/**
	 * Set the viewValidateList field.
	 * @param viewValidateList A string containing the list of views to validate
	 */
	public void setViewValidateList(String viewValidateList) {
		this.viewValidateList = viewValidateList;
	}

	/**
	 * Describe <code>getViewValidateList</code> method here.
	 * @return a <code>String</code> value
	 */
	public String getViewValidateList() {
		return viewValidateList;
	}

	/**
	 * Describe <code>setTriggerValidateList</code> method here.
	 * @param triggerValidateList A string containing the list of triggers to validate
	 */
	public void setTriggerValidateList(String triggerValidateList) {
		this.triggerValidateList = triggerValidateList;
	}

	/**
	 * Describe <code>getTriggerValidateList</code> method here.
	 * @return a <code>String</code> value
	 */
	public String getTriggerValidateList() {
		return triggerValidateList;
	}
	
	/**
	 * Build an instance of DBSchemaInstallProducer
	 * @param builder A WizardBuilderSupport parameter
	 */ 	
	public void build(WizardBuilderSupport builder) {
		// Class registration failures are logged and not rethrown.
		try {
			super.build(builder);

			Class myClass = null;
			// The action class is registered before the consumable here, the reverse of the
			// sibling producers.
			try {myClass = Class.forName("com.syrerio.cmismp.product.actions.DBSchemaInstallAction");}
			catch (ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
			builder.putClass(myClass.getName());

			try {myClass = Class.forName("com.syrerio.cmismp.product.consumables.ConsumeDBSchemaInstall");}
			catch (ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
			builder.putClass(myClass.getName());
		} catch (Exception e) {
			logEvent(this, "err", e.toString());
		}
	}
}
