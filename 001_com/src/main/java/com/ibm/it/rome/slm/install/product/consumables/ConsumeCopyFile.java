/*
 * Describes one file-copy step. The second constructor stores the action class, a localized
 * description and the source and target names in options. setActionProperties passes both names to
 * the CopyFileProductAction held in exec, and getPreviewDetails lists them as label and value
 * lines.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.CopyFileProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

public class ConsumeCopyFile extends ProductItem implements Consumable {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	public ConsumeCopyFile() {
		try {
			// Loads the message bundle that getString uses; a failure stores its message in exMsg
			// instead of stopping construction.
			iBundle = ResourceBundle.getBundle("com.ibm.it.rome.slm.install.resources.InstallMessage");
		} catch (RuntimeException ex) {
			exMsg = ex.getMessage();
		}
	}

	public ConsumeCopyFile(String sourceFileName, String targetFileName) {
		this();
		options.setProperty("execclass", CopyFileProductAction.class.getName());
		String desc = getString("step_copyFile");
		options.setProperty("description", desc);
		options.put("sourceFile", sourceFileName);
		options.put("targetFile", targetFileName);
	}
	
	public void setActionProperties() throws Exception {
		CopyFileProductAction cmd = (CopyFileProductAction) exec;
		// exec must be a CopyFileProductAction or the cast throws; a missing name reaches the
		// action as "NONE".
		cmd.setSource(options.getProperty("sourceFile", "NONE"));
		cmd.setTarget(options.getProperty("targetFile", "NONE"));
	}

	public String[] getPreviewDetails() {
		String[] varList = new String[2];

		// Previews the source and target files as "label = value" lines.
		varList[0] = getString("sourceFile") + " = " + options.getProperty("sourceFile");
		// Labels come from the bundle under the same keys used for options.
		varList[1] = getString("targetFile") + " = " + options.getProperty("targetFile");

		return varList;
	}
}
