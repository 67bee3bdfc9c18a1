/*
 * Describes one step that restores configuration files. The constructor stores the action class, a
 * description and the source and destination lists in options. setActionProperties copies both
 * lists onto the RestoreConfFilesProductAction in exec, and getPreviewDetails shows them as two
 * label and value lines.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.RestoreConfFilesProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

public class ConsumeRestoreConfFiles extends ProductItem implements Consumable {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	public ConsumeRestoreConfFiles() {
		try {
			// Loads the bundle behind getString; a load failure is kept in exMsg.
			iBundle = ResourceBundle.getBundle("com.ibm.it.rome.slm.install.resources.InstallMessage");
		} catch (RuntimeException ex) {
			exMsg = ex.getMessage();
		}
	}

	public ConsumeRestoreConfFiles(String aFromFilesList, String aToFilesList) {
		this();
		options.setProperty("execclass", RestoreConfFilesProductAction.class.getName());
		String desc = getString(("step_restoreConf"));
		options.setProperty("description", desc);
		// Each list is stored as a single string.
		options.put("fromFilesList", aFromFilesList);
		options.put("toFilesList", aToFilesList);
	}
	
	public void setActionProperties() throws Exception {
		RestoreConfFilesProductAction cmd = (RestoreConfFilesProductAction) exec;
		// exec must be a RestoreConfFilesProductAction or the cast throws; absent lists reach the
		// action as "NONE".
		cmd.setFromFilesList(options.getProperty("fromFilesList", "NONE"));
		cmd.setToFilesList(options.getProperty("toFilesList", "NONE"));
	}

	public String[] getPreviewDetails() {
		String[] varList = new String[2];

		varList[0] = getString("fromFilesList") + " = " + options.getProperty("fromFilesList");
		varList[1] = getString("toFilesList") + " = " + options.getProperty("toFilesList");

		return varList;
	}


}
