/*
 * Sets up an install step in which Native2AsciiConverterProductAction converts an input file into
 * an output file. The constructor stores the action class, a description and both file names in
 * options: the input under file.name, the output under output.file. setActionProperties copies
 * them onto the action in exec, with "NONE" as the fallback, and getPreviewDetails shows only the
 * input file.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.Native2AsciiConverterProductAction;
import com.installshield.util.LocalizedStringResolver;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Consumer for the native to ASCII conversion action.
 */
public class ConsumeNative2AsciiConverter extends ProductItem
                                 implements Consumable {

    public final static String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    public ConsumeNative2AsciiConverter() {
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
         * @param inputFile, outputFile
         */
    public ConsumeNative2AsciiConverter(String inputFile, String outputFile) {
        this();

        /* set default command properties for this consumer */
        options.setProperty("execclass", Native2AsciiConverterProductAction.class.getName());
        // Unlike the other consumers, this one gets its description from LocalizedStringResolver,
        // which looks up step_native2ascii under the InstallMessage name directly, not through
        // getString.
        String description = LocalizedStringResolver.resolve("InstallMessage", "step_native2ascii");
        options.setProperty("description", description);

        /* set custom command properties for this consumer */
        options.put("file.name", inputFile);
        options.put("output.file", outputFile);
    }

    public void setActionProperties() throws Exception {
	try {
	    Native2AsciiConverterProductAction eobj = (Native2AsciiConverterProductAction) exec;
	    eobj.setInputFile(options.getProperty("file.name", "NONE"));
	    eobj.setAsciiFile(options.getProperty("output.file", "NONE"));
	}
	catch (Exception e) {
	    throw e;
	}
    }


    public String[] getPreviewDetails() {
	String[] details = new String[1];
	details[0] = getString("file.name") + " = " + options.getProperty("file.name");
	return details;
    }
}
