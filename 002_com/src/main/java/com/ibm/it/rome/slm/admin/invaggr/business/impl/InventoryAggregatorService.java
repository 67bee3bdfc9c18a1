/*
 * Opens and closes daily unlicensed sessions by comparing the sessions active on the day before
 * the run date with today's unlicensed events, both read through InventoryManagerDelegate. Keys
 * seen today but not yet active become new sessions that start on the run date, and active keys
 * not matched today are passed to update. Creation and update run in batches, and
 * InventoryManagerService commits each batch in its own transaction. The outer transaction covers
 * the read of today's events. The result iterator is closed and the transaction ended whether or
 * not an exception is thrown.
 */
package com.ibm.it.rome.slm.admin.invaggr.business.impl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.itam.utils.exceptions.ITAMException;
import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;
import com.ibm.it.rome.itam.utils.integration.dao.ITransactionManager;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.it.rome.slm.admin.blaggregation.Agent;
import com.ibm.it.rome.slm.admin.blaggregation.Cache;
import com.ibm.it.rome.slm.admin.invaggr.business.IInventoryAggregator;
import com.ibm.it.rome.slm.admin.invaggr.exceptions.InventoryAggregatorException;
import com.ibm.it.rome.slm.admin.invmanager.business.impl.InventoryManagerDelegate;
import com.ibm.it.rome.slm.admin.invmanager.dto.InventorySessionKey;
import com.ibm.it.rome.slm.admin.invmanager.dto.InventorySessionProperties;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

public class InventoryAggregatorService implements IInventoryAggregator {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(InventoryAggregatorService.class);

    /** max record to process before committing */
    private static int COMMIT_MAX = 100000;

    /**
     * This method aggregates all unlicensed events for the given date. New sessions are created for
     * events not yet active, and sessions active the day before that are not found any more are updated.
     *
     * @throws InventoryAggregatorException
     */
    public void aggregateUnlicensed(java.sql.Date date) throws InventoryAggregatorException {
        trace.entry("aggregateUnlicensed for date:" + date);

        InventorySessionProperties invSession = null;
        InventorySessionKey invKey = null;
        IResultIterator inventorySessions = null;
        ITransactionManager tm = TransactionManagerFactory.getTransactionManager();
        HashMap inventorySessionsProcessed = new HashMap();
        ArrayList createList = new ArrayList();
        ArrayList updateList = new ArrayList();

        // The calendar is moved back one day, so the active sessions are loaded as of the day
        // before the run date, the sessions that today's events either keep open or leave to be
        // closed.
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE,-1);

        try {

            trace.jtrace("aggregateUnlicensed","Load all active unlicensed events in memory");

            InventoryManagerDelegate im = new InventoryManagerDelegate();
            HashMap inventorySessionsActive = im.getUnlicensedSessions(new java.sql.Date(calendar.getTimeInMillis()));
            // The shallow clone lets keys be removed from the closing map while the original map
            // still answers whether a key was already active.
            HashMap inventorySessionsClosing = (HashMap)inventorySessionsActive.clone();

            tm.begin();

            trace.jtrace("aggregateUnlicensed","Process all unlicensed events");

//          read today's unlicensed events
            inventorySessions = im.getTempUnlicensedSessions();

            // Keys of agents whose division has the unlicensed feature off are never removed from
            // the closing map, so any of their sessions active yesterday end up in the update
            // list.
            while(inventorySessions.hasNext()) {

                invKey = (InventorySessionKey)inventorySessions.next();

                //gets the agent associated to this session
                Agent agent = Cache.getInstance().getAgent(new Long(invKey.getAgentId()));
                // open new session only if this option is active on the division
                if( agent.getDivision().isUnlicensedFeature() ) {

                    //check if it is alreay in the processing list
                    if (!inventorySessionsProcessed.containsKey(invKey)){

                        //check if it is already active, if not add to new list
                        if (!inventorySessionsActive.containsKey(invKey)) {

                            // A key seen for the first time and not active yesterday becomes a new
                            // session for the agent's customer, starting on the run date.
                            invSession = new InventorySessionProperties();
                            invSession.setKey(invKey);
                            invSession.setCustomerId(agent.getCustomer().getId());
                            invSession.setStartDate(date);
                            createList.add(invSession);
                            // The list is flushed only after it exceeds COMMIT_MAX, so with 100000
                            // the first batch holds 100001 sessions.
                            if (createList.size() > COMMIT_MAX) {
                                im.create(date,createList);
                                createList.clear();
                            }
                        }
                        // Recording the key makes later duplicates from the iterator skip this
                        // block, and removing it from the closing map keeps the session open.
                        inventorySessionsProcessed.put(invKey,invKey);

                        //exluded from active counters
                        inventorySessionsClosing.remove(invKey);
                    }
                }
            }
            tm.commit();
            // This creates the last partial batch; create returns at once when the list is empty.
            im.create(date,createList);
            createList.clear();

            trace.jtrace("aggregateUnlicensed","Try close unlicensed events");

//          all the sessions to close
            for (Iterator iter=inventorySessionsClosing.values().iterator();iter.hasNext();) {
                // Each key left here was active yesterday but was not matched by today's events
                // for a division with the feature on.
                InventorySessionKey key = (InventorySessionKey)iter.next();
                updateList.add(key);
                // The same over-COMMIT_MAX batching as for creation applies to the keys being
                // closed.
                if (updateList.size() > COMMIT_MAX) {
                    im.update(date,updateList);
                    updateList.clear();
                }
            }
            // This sends the last partial batch of closing keys; an empty list is skipped inside
            // update.
            im.update(date,updateList);
            updateList.clear();

        }
        catch(ITAMException e) {
            trace.error(e);
            // Rollback affects only the outer transaction; batches already created or updated were
            // committed separately and remain.
            tm.rollback();
            throw new InventoryAggregatorException(e);
        }
        catch(RuntimeException e) {
            trace.error(e);
            tm.rollback();
            throw e;
        }
        finally {
            // The iterator is null if loading the active sessions failed before it was opened.
            if (inventorySessions != null) {
                inventorySessions.close();
            }
            // end runs on every path, after commit or after rollback.
            tm.end();
        }
        trace.exit("aggregateUnlicensed for date:" + date);
    }
}
