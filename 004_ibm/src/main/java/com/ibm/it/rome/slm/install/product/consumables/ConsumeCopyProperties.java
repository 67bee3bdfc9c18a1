/*
 * Sets up an install step run by CopyPropertiesProductAction with a source file and a target
 * properties file. The target is stored under the file.name key, not a target key.
 * setActionProperties passes it to setPropertiesFile and passes sourceFile to setSourceFile.
 * getPreviewDetails lists the target first, then the source.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.CopyPropertiesProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Consumer for the properties copy action.
 */
public class ConsumeCopyProperties extends ProductItem
                                 implements Consumable {

    public final static String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

		public ConsumeCopyProperties() {
				try {
				// A missing InstallMessage bundle raises a RuntimeException here. It is caught so
				// the object is still created, and its message stays in exMsg.
				iBundle = ResourceBundle.getBundle("InstallMessage");
				}
				catch(RuntimeException e) {
						exMsg = e.getMessage();
				}
		}

    

        /**
         * Constructor
         * 
         * @param source
         * @param target
         */
    public ConsumeCopyProperties(String source, String target) {
        this();

        /* set default command properties for this consumer */
        options.setProperty("execclass", CopyPropertiesProductAction.class.getName());
        String description = getString("step_copyProperties") ;
        options.setProperty("description", description);

        /* set custom command properties for this consumer */
        options.put("sourceFile", source);
        options.put("file.name", target);
    }


    public void setActionProperties() throws Exception {
    	CopyPropertiesProductAction eobj = (CopyPropertiesProductAction) exec;
        // Absent keys arrive at the action as the literal "NONE" instead of null.
        eobj.setSourceFile(options.getProperty("sourceFile", "NONE"));
        eobj.setPropertiesFile(options.getProperty("file.name", "NONE"));
    }


    public String[] getPreviewDetails() {
        String[] details = new String[2];
        details[0] = getString("file.name") + " = " + options.getProperty("file.name");
        details[1] = getString("sourceFile") + " = " + options.getProperty("sourceFile");
        return details;
    }
}
