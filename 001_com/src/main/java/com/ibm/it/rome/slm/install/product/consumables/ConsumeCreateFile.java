/*
 * Describes one step that creates a properties file. The constructor stores the action class, a
 * description and the file name in options. setActionProperties hands the name to the
 * CreateFileProductAction in exec, and getPreviewDetails shows that name.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.CreateFileProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

public class ConsumeCreateFile extends ProductItem implements Consumable {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	public ConsumeCreateFile() {
		try {
			// Loads the bundle behind getString; a load failure is kept in exMsg.
			iBundle = ResourceBundle.getBundle("com.ibm.it.rome.slm.install.resources.InstallMessage");
		} catch (RuntimeException ex) {
			exMsg = ex.getMessage();
		}
	}

	public ConsumeCreateFile(String aPropertiesFileName) {
		this();
		options.setProperty("execclass", CreateFileProductAction.class.getName());
		String desc = getString("step_createFile");
		options.setProperty("description", desc);
		options.put("file.name", aPropertiesFileName);
	}
	
	public void setActionProperties() throws Exception {
		CreateFileProductAction cmd = (CreateFileProductAction) exec;
		// exec must be a CreateFileProductAction or the cast throws; a missing name becomes
		// "NONE".
		cmd.setPropertiesFile(options.getProperty("file.name", "NONE"));
	}

	public String[] getPreviewDetails() {
		String[] varList = new String[3];

		// Only the middle slot of the three is filled, so entries 0 and 2 are null.
		varList[1] = getString("file.name") + " = " + options.getProperty("file.name");

		return varList;
	}
}
