package com.ibm.it.rome.slm.admin.invmanager.business.impl;

import com.ibm.it.rome.slm.admin.invmanager.business.IInventoryManager;

/**
 * This class returns the implementation that does the work when requested.
 * Behind this interface, the implementation is free to change.
 */

public class InventoryManagerServiceLocator  {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";

    public InventoryManagerServiceLocator() {
    }

    /**
     * A new service instance is created per request.
     */
    public IInventoryManager getService() {
        return new InventoryManagerService();
    }
}
