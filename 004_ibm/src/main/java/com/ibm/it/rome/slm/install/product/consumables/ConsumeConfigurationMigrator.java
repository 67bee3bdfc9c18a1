/*
 * Sets up an install step that ConfigurationMigratorProductAction runs for one component, given a
 * conf21Path and a conf22Path. The constructor stores the component name and both paths in
 * options, along with the action class and a description. setActionProperties later hands these to
 * the action in exec, and getPreviewDetails shows only the component.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.ConfigurationMigratorProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Move SLM 2.1 configuration files to 2.2 location
 */
public class ConsumeConfigurationMigrator extends ProductItem
                                         implements Consumable {

    public final static String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    public ConsumeConfigurationMigrator() {
		try {
			iBundle = ResourceBundle.getBundle("InstallMessage");
		}
		catch(RuntimeException e) {
			exMsg = e.getMessage();
		}
	}



        /**
         * Constructor
         * 
         * @param component
         * @param conf21Path
         * @param conf22Path
         */
    public ConsumeConfigurationMigrator(String component, String conf21Path, String conf22Path) {
        this();

        /* set default command properties for this consumer */
        options.setProperty("execclass", ConfigurationMigratorProductAction.class.getName());
        // The component name is appended directly after the localized step text, with no separator
        // added here.
        String description = getString("step_migrateConf") + component;
        options.setProperty("description", description);

        /* set custom command properties for this consumer */
        options.put("component", component);
        options.setProperty("conf21Path", conf21Path);
        options.setProperty("conf22Path", conf22Path);
    }


    public void setActionProperties() throws Exception {
        ConfigurationMigratorProductAction eobj = (ConfigurationMigratorProductAction) exec;
        // Each lookup falls back to "NONE" when its key is absent, so the action gets that marker
        // rather than null.
        eobj.setComponent(options.getProperty("component", "NONE"));
        eobj.setConf21Path(options.getProperty("conf21Path", "NONE"));
        eobj.setConf22Path(options.getProperty("conf22Path", "NONE"));
    }


    public String[] getPreviewDetails() {
        String[] details = new String[1];
        details[0] = getString("component") + " = " + options.getProperty("component");
        return details;
    }
}
