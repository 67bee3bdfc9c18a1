/*
 * Describes one configuration migration step as options for a generic consumer item. The second
 * constructor records the action class, a description, the component and two configuration paths.
 * setActionProperties copies those values onto the action instance held in exec, and
 * getPreviewDetails shows the component.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.ConfigurationMigratorProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

public class ConsumeConfigurationMigrator extends ProductItem implements Consumable {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	public ConsumeConfigurationMigrator() {
		try {
			// Loads the message bundle that getString uses; a missing bundle leaves its message in
			// exMsg instead of failing construction.
			iBundle = ResourceBundle.getBundle("com.ibm.it.rome.slm.install.resources.InstallMessage");
		} catch (RuntimeException ex) {
			exMsg = ex.getMessage();
		}
	}

	public ConsumeConfigurationMigrator(String component, String conf21Path, String conf22Path) {
		this();
		options.setProperty("execclass", ConfigurationMigratorProductAction.class.getName());
		// The description is the localized step text followed directly by the component name, with
		// no separator.
		String desc = getString("step_migrateConf") + component;
		options.setProperty("description", desc);
		options.put("component", component);
		options.setProperty("conf21Path", conf21Path);
		options.setProperty("conf22Path", conf22Path);
	}
	
	public void setActionProperties() throws Exception {
		ConfigurationMigratorProductAction cmd = (ConfigurationMigratorProductAction) exec;
		// exec must hold a ConfigurationMigratorProductAction or the cast throws; keys absent from
		// options reach the action as "NONE".
		cmd.setComponent(options.getProperty("component", "NONE"));
		cmd.setConf21Path(options.getProperty("conf21Path", "NONE"));
		cmd.setConf22Path(options.getProperty("conf22Path", "NONE"));
	}

	public String[] getPreviewDetails() {
		String[] varList = new String[1];

		varList[0] = getString("component") + " = " + options.getProperty("component");

		return varList;
	}
}
