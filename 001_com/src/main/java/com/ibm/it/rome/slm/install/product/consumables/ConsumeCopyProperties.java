/*
 * Describes one step that copies properties from a source file into a properties file. The
 * constructor stores the action class, the description and both names in options.
 * setActionProperties copies them onto the CopyPropertiesProductAction in exec, and
 * getPreviewDetails lists the properties file first, then the source.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.CopyPropertiesProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

public class ConsumeCopyProperties extends ProductItem implements Consumable {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	public ConsumeCopyProperties() {
		try {
			// Loads the bundle behind getString; a load failure keeps its message in exMsg.
			iBundle = ResourceBundle.getBundle("com.ibm.it.rome.slm.install.resources.InstallMessage");
		} catch (RuntimeException ex) {
			exMsg = ex.getMessage();
		}
	}

	public ConsumeCopyProperties(String aSourceFileName, String aPropertiesFileName) {
		this();
		options.setProperty("execclass", CopyPropertiesProductAction.class.getName());
		String desc = getString(("step_copyProperties"));
		options.setProperty("description", desc);
		options.put("sourceFile", aSourceFileName);
		// The properties file is stored under the key "file.name", which is also its preview label
		// key.
		options.put("file.name", aPropertiesFileName);
	}
	
	public void setActionProperties() throws Exception {
		CopyPropertiesProductAction cmd = (CopyPropertiesProductAction) exec;
		// exec must be a CopyPropertiesProductAction or the cast throws; absent keys reach the
		// action as "NONE".
		cmd.setSourceFile(options.getProperty("sourceFile", "NONE"));
		cmd.setPropertiesFile(options.getProperty("file.name", "NONE"));
	}

	public String[] getPreviewDetails() {
		String[] varList = new String[2];

		varList[0] = getString("file.name") + " = " + options.getProperty("file.name");
		varList[1] = getString("sourceFile") + " = " + options.getProperty("sourceFile");

		return varList;
	}
}
