/*
 * Prepares a WASBaseInstall run that either installs from a source directory or uninstalls, with a
 * response file in both cases. The constructor records the operation in options.
 * setActionProperties copies the source directory, response file and operation type onto the
 * action and wraps any failure in ConsumableException. The item offers no preview details.
 */
package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumableException;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.WASBaseInstall;

/***************************************************************************** 
 * ConsumeWASBaseInstall.java   - Definizione della classe consumabile e dei 
 *                                suoi parametri necessari
 *****************************************************************************/
public class ConsumeWASBaseInstall extends ProductItem implements Consumable {
    public static final String CR = "Licensed Materials - Property of IBM\n" 
                                  + "5724-C06\n" 
                                  +"(C)Copyright IBM Corp. 2001, 2003. All Rights Reserved.\n" 
                                  +"US Government Users Restricted Rights" 
                                  +" - Use, duplication or\n" 
                                  +"disclosure restricted by GSA ADP Schedule" 
                                  +" Contract with IBM Corp.\n\n";

    /**********************************************************************
     * default constructor
     **********************************************************************/
    public ConsumeWASBaseInstall() {}

    /**********************************************************************
     * constructor with fields
     * @param sourceDirectory - source directory of the installation
     * @param responseFile - responsefile name
     * @param operationType - INSTALL or UNINSTALL
     **********************************************************************/
    public ConsumeWASBaseInstall(String sourceDirectory, String responseFile, String operationType) {
        this();

        String execClassName = WASBaseInstall.class.getName();
        options.setProperty("execclass", execClassName);

        options.put("Rsp_file", responseFile);
        options.put("Operation_type", operationType);

        // Only the exact, case-sensitive "INSTALL" takes this branch. Any other value, such as
        // "install", is handled as an uninstall and stores no indexkey or indexpath.
        if ("INSTALL".equals(operationType)) {
            options.put("indexkey", "BaseV5");
            options.put("indexpath", sourceDirectory);
            options.setProperty("description", "!!TONLS: Installa WAS BASE!!");
        } else {
            options.setProperty("description", "!!TONLS: Disinstalla WAS BASE!!");
        }
    }

    /***********************************************************************
     * Sets the properties of the install action
     ***********************************************************************/
    public void setActionProperties() throws ConsumableException {
        try {
            // If exec does not hold a WASBaseInstall, the ClassCastException is caught below and
            // rethrown as ConsumableException.
            WASBaseInstall install = (WASBaseInstall) exec;
            // For an uninstall no indexpath was stored, so the source directory is passed as an
            // empty string.
            install.setSourceDirectory(options.getProperty("indexpath", ""));
            install.setResponseFile(options.getProperty("Rsp_file", ""));
            // A missing Operation_type falls back to "INSTALL". An item built with the default
            // constructor is therefore sent as an install with an empty source directory and
            // response file.
            install.setOperationType(options.getProperty("Operation_type", "INSTALL"));
        } catch (Throwable t) {
            // Catching Throwable turns errors as well as exceptions into a ConsumableException, so
            // callers handle a single checked type.
            throw new ConsumableException(t);
        }
    }

    /***********************************************************************
     * Returns the preview details; this consumable has none
     * @return the interesting options of the Consumable
     ***********************************************************************/
    public String[] getPreviewDetails() {
        // Returns an empty array, never null, so callers can iterate the result without a null
        // check.
        return new String[0];
    }
}
