/*
 * Migrates the log configuration of an upgraded product. execute checks the product id against the
 * supported list and, for "tlmt", merges the old bin/log.properties from the backup directory into
 * the new install's bin/log.properties through LogConfigurationMigrator. Problems are never
 * thrown; they are logged and recorded as an error code that callers read with getInError.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.upgrade;

import com.ibm.it.rome.slm.install.util.upgrade.LogConfigurationMigrator;
import com.installshield.util.Log;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ConfigurationMigrator
	extends WizardAction {

	public static final String CR =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";
		
	/**
	 *	the list of products whose configuration can be migrated
	 */
	private final String[] supportedProductsForUpgrade = {"tlmt"};

	/**
	 * Must be set before execute; a null value throws NullPointerException at the first
	 * comparison.
	 */
	private String toBeUpgradedProduct = null;
	
	/*
	 * DEFINING ERRORS:
	 */	
	private final int UNSUPPORTED_MIGRATION = 1;
	private final int CANNOT_LOAD_PROPERTY = 2;
	private final int CANNOT_STORE_PROPERTY = 3;

	/*
	 * WARNING AT THE END OF ACTION
	 * 0 means: 'Ok'
	 * 1 means: incorrect product to update
	 * 2 means: log configuration could not be loaded
	 * 3 means: new log configuration could not be stored
	 */
	private int inError = 0;
	
	public void execute(WizardBeanEvent wizardbeanevent) {
		logEvent(this, Log.MSG1, "Start execute()");
		
		boolean supportedUpdate = false;
		for (int i = 0; i < supportedProductsForUpgrade.length; i++){
		    if (toBeUpgradedProduct.equals(supportedProductsForUpgrade[i])){
		        supportedUpdate = true;
		    }
		}
		// An unsupported product only sets code 1 and logs the problem; execute still goes on to
		// the product-specific check below.
		if (!supportedUpdate){
			logEvent(this, Log.ERROR, "Product "+toBeUpgradedProduct+" not supported for upgrade");
		    inError = UNSUPPORTED_MIGRATION;
		}
		
		// Migration depends on this literal id rather than on the list check, so only "tlmt" ever
		// triggers it.
		if (toBeUpgradedProduct.equals("tlmt")){
			migrateCatmanConf();	    
		}
		
		
		logEvent(this, Log.MSG1, "Stop execute()");
	}
	
	public String getToBeUpgradedProduct(){
	    return this.toBeUpgradedProduct;
	}
	
	public void setToBeUpgradedProduct(String toBeUpgradedProduct){
	    this.toBeUpgradedProduct = toBeUpgradedProduct;
	}

	public int getInError(){
	    return inError;
	}
	
	private void migrateCatmanConf(){
		// Both paths are built with "/" as the separator under the backup directory and the tlmt
		// install location.
		String pathLogConfOld = 
			this.resolveString("$W(backupDirectoryPanel.backupDir)") + "/bin/log.properties";
		String pathLogConf =
			this.resolveString("$P(tlmt.installLocation)") + "/bin/log.properties";
				
		LogConfigurationMigrator mig = null;
		try {
			// Loading either file can fail with IOException, which records code 2 and skips both
			// migration and storing.
			mig = new LogConfigurationMigrator(pathLogConfOld, pathLogConf);
		} catch (IOException e1) {
			logEvent(this,Log.ERROR, "Error loading properties for log configuration (old or new) "+e1);
			inError = CANNOT_LOAD_PROPERTY;
			return;
		}
		// Old settings are merged in memory first; the file is written only in the next step.
		mig.migrateConfiguration();		
		try {
			mig.storeNewConfiguration();
		} catch (FileNotFoundException e) {
			logEvent(this,Log.ERROR, "Filenotfound exc storing new log configuration (old or new) "+e);
			inError = CANNOT_STORE_PROPERTY;
			return;
		} catch (IOException e) {
			logEvent(this,Log.ERROR, "IOException storing new log configuration (old or new) "+e);
			inError = CANNOT_STORE_PROPERTY;
			return;
		}	

	}
}
