/*
 * Runs the unlicensed-session operations against the DAO from UnlicensedEventDAOFactory, each with
 * its own use of the transaction manager. The lookup by date runs in a fresh transaction, and the
 * read of today's events runs inside whatever transaction the caller has open. Create and update
 * suspend the caller's transaction, commit their batch separately and then resume it. DAO failures
 * are traced and rethrown as InventoryManagerException, after a rollback wherever this class began
 * the transaction.
 */
package com.ibm.it.rome.slm.admin.invmanager.business.impl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.itam.utils.exceptions.ITAMException;
import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;
import com.ibm.it.rome.itam.utils.integration.dao.ITransaction;
import com.ibm.it.rome.itam.utils.integration.dao.ITransactionManager;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.it.rome.slm.admin.invmanager.business.IInventoryManager;
import com.ibm.it.rome.slm.admin.invmanager.exceptions.InventoryManagerException;
import com.ibm.it.rome.slm.admin.invmanager.integration.dao.UnlicensedEventDAOFactory;

import java.sql.Date;
import java.util.HashMap;
import java.util.List;

/**
 * This class implements the business logic 
 */

public class InventoryManagerService implements IInventoryManager {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(InventoryManagerService.class);

    public HashMap getUnlicensedSessions(Date date) throws InventoryManagerException
    {
        trace.entry("getUnlicensedSessions");
        HashMap result = null;
        ITransactionManager tm = TransactionManagerFactory.getTransactionManager();

        try {
            // A short transaction is used just for this lookup; end in the finally block follows
            // either commit or rollback.
            tm.begin();
            result = UnlicensedEventDAOFactory.getUnlicensedEventDAO().findByDate(date);
            tm.commit();
            trace.exit("getUnlicensedSessions");
         }
        catch(ITAMException e) {
            trace.error(e);
            tm.rollback();
            throw new InventoryManagerException(e);
        }
        finally {
            tm.end();
        }
        return result ;
    }

    public IResultIterator getTempUnlicensedSessions() throws InventoryManagerException
    {
        trace.entry("getTempUnlicensedSessions");
        IResultIterator result = null;
        TransactionManagerFactory.getTransactionManager();

        try {
            // runs in the caller's transaction
            result = UnlicensedEventDAOFactory.getUnlicensedEventDAO().findByToday();
            trace.exit("getTempUnlicensedSessions");
         }
        catch(ITAMException e) {
            trace.error(e);
            // There is no rollback here because this method began no transaction; the caller owns
            // it.
            throw new InventoryManagerException(e);
        }
        return result;
    }

    public void create(Date runDate, List createList) throws InventoryManagerException {
        trace.entry("create");
        // An empty list returns before the caller's transaction is touched, which lets callers
        // flush their last batch without checking its size.
        if (createList.size() == 0) return;

        ITransactionManager tm = TransactionManagerFactory.getTransactionManager();
        // Suspending detaches the caller's transaction, so this batch commits on its own and stays
        // committed if the caller later rolls back.
        ITransaction tx = tm.suspend();

        try {
            tm.begin();
            UnlicensedEventDAOFactory.getUnlicensedEventDAO().create(runDate,createList);
            tm.commit();
        }
        catch(ITAMException e) {
            trace.error(e);
            tm.rollback();
            throw new InventoryManagerException(e);
        }
        finally {
            tm.end();
            // resume is in the finally block, so the caller gets its transaction back even when
            // the batch fails.
            tm.resume(tx);
        }
        trace.exit("create");
    }

    public void update(Date runDate, List updateList) throws InventoryManagerException {
        trace.entry("update");

        // As in create, an empty list leaves the transactions untouched.
        if (updateList.size() == 0) return;

        ITransactionManager tm = TransactionManagerFactory.getTransactionManager();
        // This follows the same suspend, begin, commit and resume sequence as create, so each
        // update batch is committed independently.
        ITransaction tx = tm.suspend();

        try {

            tm.begin();
            UnlicensedEventDAOFactory.getUnlicensedEventDAO().update(runDate,updateList);
            tm.commit();

        }
        catch(ITAMException e) {
            trace.error(e);
            tm.rollback();
            throw new InventoryManagerException(e);
        }
        finally {
            tm.end();
            tm.resume(tx);
        }
        trace.exit("update");
    }
}
