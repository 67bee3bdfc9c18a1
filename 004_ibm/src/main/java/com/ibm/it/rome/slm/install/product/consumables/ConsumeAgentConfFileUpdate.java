/*
 * Sets up one install step that AgentConfFileUpdateProductAction carries out on an XML file
 * location and a configuration file name. The no-argument constructor loads the InstallMessage
 * bundle. The two-argument constructor then stores the action class, a localized description and
 * both values in options. Later, setActionProperties copies the two values from options onto the
 * action object held in exec, and getPreviewDetails turns them into two "label = value" lines for
 * display.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.AgentConfFileUpdateProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Consumer for the agent configuration file update action.
 */
public class ConsumeAgentConfFileUpdate extends ProductItem
                                         implements Consumable {

    public final static String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    public ConsumeAgentConfFileUpdate() {
		try {
			// ResourceBundle.getBundle throws MissingResourceException, a RuntimeException, when
			// no InstallMessage bundle is found. The catch lets construction go on and keeps the
			// message in exMsg.
			iBundle = ResourceBundle.getBundle("InstallMessage");
		}
		catch(RuntimeException e) {
			exMsg = e.getMessage();
		}
	}



        /**
         * Constructor
         *
         * @param xmlFileLocation
         * @param confFileName
         */
    public ConsumeAgentConfFileUpdate(String xmlFileLocation, String confFileName) {
        this();

        /* set default command properties for this consumer */
        options.setProperty("execclass", AgentConfFileUpdateProductAction.class.getName());
        String description = getString("step_confFileUpdate");
        options.setProperty("description", description);

        /* set custom command properties for this consumer */
        options.put("xmlFileLocation", xmlFileLocation);
        options.put("confFileName", confFileName);
    }


    public void setActionProperties() throws Exception {
	try {
	    AgentConfFileUpdateProductAction eobj = (AgentConfFileUpdateProductAction) exec;
	    eobj.setXmlFileLocation(options.getProperty("xmlFileLocation"));
	    eobj.setConfFileName(options.getProperty("confFileName"));
	}
	catch (Exception e) {
            throw e;
        }
    }


    public String[] getPreviewDetails() {
        String[] details = new String[2];
        details[0] = getString("xmlFileLocation") + " = " + options.getProperty("xmlFileLocation");
        details[1] = getString("confFileName") + " = " + options.getProperty("confFileName");
        return details;
    }
}
