package com.ibm.it.rome.slm.install.wizardx.actions.upgrade;

import com.ibm.it.rome.slm.install.util.upgrade.LogConfigurationMigrator;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ConfigurationMigrator extends WizardAction
{
	public final static String CR="(C) Copyright IBM Corporation 2005. All rights reserved.";
	
    /**
     * Names of products whose configuration may be migrated. toBeUpgradedProduct must match one
     * exactly, case included.
     */
    private final String [] supportedProductsForUpgrade = {
            "tlmt"
            // other product to be upgraded should be added <prodName>
    };
    private String toBeUpgradedProduct = null;

    // errors codes for dialog filter
    private final int UNSUPPORTED_MIGRATION = 1;
    private final int CANNOT_LOAD_PROPERTY  = 2;
    private final int CANNOT_STORE_PROPERTY = 3;

    private int inError=0;

    public void execute( WizardBeanEvent event )
    {
        logEvent(this, "msg1", "Start execute()");
        boolean upgradeSuported=false;
        // checks whether the product to be upgraded is supported or not for upgrade (configuration preserving)
        int i=0;
        while ((i<supportedProductsForUpgrade.length) )
        {
            // toBeUpgradedProduct must not be null, or NullPointerException is thrown.
            if (toBeUpgradedProduct.equals(supportedProductsForUpgrade[i])) upgradeSuported = true;
            i++;
        }
        // An unsupported product only sets the error code. execute goes on, but no migration
        // branch matches it.
        if (!upgradeSuported)
        {
            logEvent(this, "err", "Product "+toBeUpgradedProduct+" not supported for upgrade");
            inError=UNSUPPORTED_MIGRATION;
        }

        // Any later error overwrites inError, so only the last error is kept.
        if (toBeUpgradedProduct.equals("tlmt")) migrateCatmanConf();
        // you can write here another method for each product to be upgraded.
        // The conditional block should execute the specific method for migrating

        logEvent(this, "msg1", "Stop execute()");
    }  // execute

    public String getToBeUpgradedProduct( ) {
        return toBeUpgradedProduct;
    }

    public void setToBeUpgradedProduct( String s ) {
        toBeUpgradedProduct=s;
    }

    public int getInError() { return inError; }

    /**
     *   ==================================================================================================================
     *                   private  method for specific products
     *   ==================================================================================================================
     *
     * Migrate the configuration informations (about logging) for the catman
     */
    private void migrateCatmanConf()
    {
        // the log properties of the actual (old) catman installation
        String logProperty21FullPath = resolveString( "$W(backupDirectoryPanel.backupDir)" )+"/bin/log.properties";
        String logProperty22FullPath = resolveString( "$P(tlmt.installLocation)" )+"/bin/log.properties";
        LogConfigurationMigrator logConfMigrator=null;
        try
        {
            // Loading either file can fail. In that case nothing is migrated or stored.
            logConfMigrator=new LogConfigurationMigrator(logProperty21FullPath, logProperty22FullPath);
        }
        catch (IOException ioe) {
            logEvent(this, "err", "Error loading properties for log configuration (old or new) "+ioe);
            inError=CANNOT_LOAD_PROPERTY;
            return;
        }
        // calls the property migrator to copy the old log property into the new ones
        logConfMigrator.migrateConfiguration();
        // stores the NEW property file
        try
        {
            // Migration happens only in memory until this store. If the store fails, the new file
            // may not hold the old settings.
            logConfMigrator.storeNewConfiguration();
        }
        catch  (FileNotFoundException fnf) {
            logEvent(this, "err", "Filenotfound exc storing new log configuration (old or new) "+fnf);
            inError=CANNOT_STORE_PROPERTY;
            return;
        }
        catch  (IOException ioe) {
            logEvent(this, "err", "IOException storing new log configuration (old or new) "+ioe);
            inError=CANNOT_STORE_PROPERTY;
            return;
        }
    } // migrateCatmanConf
}
