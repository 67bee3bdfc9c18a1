/*
 * Sets up an install step that moves a directory with MoveDirProductAction. The source and target
 * are kept in options under sourceFile and targetFile, the same keys the copy-file consumer uses.
 * setActionProperties hands them to setSource and setTarget on the action in exec.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.MoveDirProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Consumer for the directory move action.
 */
public class ConsumeMoveDir extends ProductItem
                                 implements Consumable {

    public final static String CR = "(C) Copyright IBM Corporation 2007. All rights reserved.";

        
		public ConsumeMoveDir() {
				try {
				// A RuntimeException from the bundle lookup is caught so the object is still
				// built, and its message is saved in exMsg.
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
    public ConsumeMoveDir(String source, String target) {
        this();

        /* set default command properties for this consumer */
        options.setProperty("execclass", MoveDirProductAction.class.getName());
        String description = getString("step_copyFile") ;
        options.setProperty("description", description);

        /* set custom command properties for this consumer */
        options.put("sourceFile", source);
        options.put("targetFile", target);
    }


    public void setActionProperties() throws Exception {
        MoveDirProductAction eobj = (MoveDirProductAction) exec;
        // Reading with the "NONE" default means a source or target key that was never set still
        // gives the action a non-null string.
        eobj.setSource(options.getProperty("sourceFile", "NONE"));
        eobj.setTarget(options.getProperty("targetFile", "NONE"));
    }


    public String[] getPreviewDetails() {
        String[] details = new String[1];
        details[0] = getString("component") + " = " + options.getProperty("component");
        return details;
    }
}
