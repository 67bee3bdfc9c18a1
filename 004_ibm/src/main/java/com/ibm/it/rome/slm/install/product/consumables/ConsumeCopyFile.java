/*
 * Sets up an install step that CopyFileProductAction carries out for one file. The constructor
 * records the action class, a localized description, and the source and target paths in options
 * under sourceFile and targetFile. setActionProperties passes the paths to the action in exec, and
 * getPreviewDetails lists both.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.CopyFileProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Consumer for the file copy action.
 */
public class ConsumeCopyFile extends ProductItem
                                 implements Consumable {

    public final static String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

        
		public ConsumeCopyFile() {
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
         * @param source
         * @param target
         */
    public ConsumeCopyFile(String source, String target) {
        // this() must run first, so that the InstallMessage lookup, or the recording of its
        // failure in exMsg, happens before getString builds the description.
        this();

        /* set default command properties for this consumer */
        options.setProperty("execclass", CopyFileProductAction.class.getName());
        String description = getString("step_copyFile") ;
        options.setProperty("description", description);

        /* set custom command properties for this consumer */
        options.put("sourceFile", source);
        options.put("targetFile", target);
    }


    public void setActionProperties() throws Exception {
        CopyFileProductAction eobj = (CopyFileProductAction) exec;
        // The cast expects exec to hold an instance of the class stored under execclass. A missing
        // sourceFile or targetFile reaches the action as "NONE".
        eobj.setSource(options.getProperty("sourceFile", "NONE"));
        eobj.setTarget(options.getProperty("targetFile", "NONE"));
    }


    public String[] getPreviewDetails() {
        String[] details = new String[2];
        // Previews the source and target files as "label = value" lines.
        details[0] = getString("sourceFile") + " = " + options.getProperty("sourceFile");
        details[1] = getString("targetFile") + " = " + options.getProperty("targetFile");
        return details;
    }
}
