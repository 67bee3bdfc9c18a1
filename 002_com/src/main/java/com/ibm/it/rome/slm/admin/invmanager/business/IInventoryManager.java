package com.ibm.it.rome.slm.admin.invmanager.business;

import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;
import com.ibm.it.rome.slm.admin.invmanager.exceptions.InventoryManagerException;

import java.sql.Date;
import java.util.HashMap;
import java.util.List;

public interface IInventoryManager {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";

    /**
     * Return an HashMap of InventorySessionKey of the sessions active on the date.
     * @param date
     * @return a collection of InventorySessionKey that are active on the date
     * @throws InventoryManagerException
     */
    public HashMap getUnlicensedSessions(Date date) throws InventoryManagerException;

    /** Return the list of unlicensed events in the temp tables
     * @throws InventoryManagerException
     */
    public IResultIterator getTempUnlicensedSessions() throws InventoryManagerException;

    /**
    * Creates the unlicensed sessions in the list for the run date.
    */
    public void create(Date runDate, List createList) throws InventoryManagerException;

    /**
     * Updates the unlicensed sessions in the list for the run date.
    */
    public void update(Date runDate, List updateList) throws InventoryManagerException;

}
