/*
 * Describes one native-to-ASCII conversion step. The constructor stores the action class, a
 * description and the input and output file names in options. setActionProperties passes both
 * names to the Native2AsciiConverterProductAction in exec, and getPreviewDetails shows only the
 * input file.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.Native2AsciiConverterProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

public class ConsumeNative2AsciiConverter extends ProductItem implements Consumable {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	public ConsumeNative2AsciiConverter() {
		try {
			// Loads the bundle behind getString; a load failure is kept in exMsg.
			iBundle = ResourceBundle.getBundle("com.ibm.it.rome.slm.install.resources.InstallMessage");
		} catch (RuntimeException ex) {
			exMsg = ex.getMessage();
		}
	}

	public ConsumeNative2AsciiConverter(String aPropertiesFileName, String anAsciiFileName) {
		this();
		options.setProperty("execclass", Native2AsciiConverterProductAction.class.getName());
		options.setProperty("description", getString("step_native2ascii"));
		options.put("file.name", aPropertiesFileName);
		options.put("output.file", anAsciiFileName);
	}
	
	public void setActionProperties() throws Exception {
		try {
			Native2AsciiConverterProductAction cmd = (Native2AsciiConverterProductAction) exec;
			// A missing file name reaches the action as "NONE"; a cast failure becomes an
			// exception for the caller.
			cmd.setInputFile(options.getProperty("file.name", "NONE"));
			cmd.setAsciiFile(options.getProperty("output.file", "NONE"));
		} catch (Exception ex) {
			// The exception is rethrown unchanged.
			throw ex;
		}
	}

	public String[] getPreviewDetails() {
		String[] varList = new String[1];

		varList[0] = getString("file.name") + " = " + options.getProperty("file.name");

		return varList;
	}
}
