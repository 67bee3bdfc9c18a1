/*
 * Sets up an install step that CreateFileProductAction carries out on a single file name. The
 * constructor stores the action class, a localized description and the name under file.name in
 * options. setActionProperties passes that name to setPropertiesFile on the action in exec,
 * substituting "NONE" when the key is absent, and getPreviewDetails builds the preview array.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.CreateFileProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Consumer for the file creation action.
 */
public class ConsumeCreateFile extends ProductItem
                                 implements Consumable {

    public final static String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";


		public ConsumeCreateFile() {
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
         * @param fileName
         */
    public ConsumeCreateFile(String fileName) {
        // Chaining to this() first ensures the bundle lookup has been attempted, with any failure
        // message kept in exMsg, before getString is asked for the step description.
        this();

        /* set default command properties for this consumer */
        options.setProperty("execclass", CreateFileProductAction.class.getName());
        String description = getString("step_createFile") ;
        options.setProperty("description", description);

        /* set custom command properties for this consumer */
        options.put("file.name", fileName);
    }


    public void setActionProperties() throws Exception {
        CreateFileProductAction eobj = (CreateFileProductAction) exec;
        eobj.setPropertiesFile(options.getProperty("file.name", "NONE"));
    }


    public String[] getPreviewDetails() {
        String[] details = new String[3];
        details[1] = getString("file.name") + " = " + options.getProperty("file.name");
        return details;
    }
}
