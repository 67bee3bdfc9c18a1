/*
 * Business delegate that forwards each IInventoryManager call to the object returned by
 * InventoryManagerServiceLocator, which creates a new InventoryManagerService on every call.
 * Nothing is cached between calls, and return values and exceptions pass through unchanged.
 */
package com.ibm.it.rome.slm.admin.invmanager.business.impl;

import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;
import com.ibm.it.rome.slm.admin.invmanager.business.IInventoryManager;
import com.ibm.it.rome.slm.admin.invmanager.exceptions.InventoryManagerException;

import java.sql.Date;
import java.util.HashMap;
import java.util.List;

/**
 *
 * Business Delegate
 * using Service Locator
 *
 */

public class InventoryManagerDelegate implements IInventoryManager  {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";

    /** Locator for the inventory manager service */
    private InventoryManagerServiceLocator serviceLocator = null;

    public InventoryManagerDelegate() {
        this.serviceLocator = new InventoryManagerServiceLocator();
    }

    public HashMap getUnlicensedSessions(Date date) throws InventoryManagerException
    {
        // InventoryAggregatorService clones this map and looks up InventorySessionKey entries in
        // it.
        return serviceLocator.getService().getUnlicensedSessions(date);
    }

    public void create(Date date, List list) throws InventoryManagerException {
        serviceLocator.getService().create(date,list);
    }

    public void update(Date date, List list) throws InventoryManagerException {
        serviceLocator.getService().update(date,list);
    }

    /**
     * The iterator is returned open; InventoryAggregatorService closes it in its finally block.
     */
    public IResultIterator getTempUnlicensedSessions() throws InventoryManagerException {
        return serviceLocator.getService().getTempUnlicensedSessions();
    }
}
