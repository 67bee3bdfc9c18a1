/*
 * Stores offline usage sessions and updates the same way as UpdateUsageInformation, but owns its
 * transaction. It opens a transaction, processes new events and then updates, and commits. On
 * SlmException it rolls back, records an internal error return code and returns false. The
 * transaction is ended in every case.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.UsageUploadHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.List;

/**
 * Service used to update Offline Usage Information in Admin DB
 */
public class UpdateUsageInformation21 extends BlService
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    private List usageOfflineSessions = null;

    private List usageOfflineUpdates = null;

    public UpdateUsageInformation21(Server server)
    {
        super(server, 7, "update usage information 21");
    }

    protected boolean executeService()
    {
        trace.entry("executeService");

        boolean ret = true;

        trace.trace("Processing offline sessions...");

        Transaction transaction = null;
        try
        {
            // The transaction name is the runtime class name, so a subclass would name it after
            // itself.
            transaction = new Transaction(getClass().getName());

            UsageUploadHandler uHandler = new UsageUploadHandler(transaction);

            if (usageOfflineSessions != null && !usageOfflineSessions.isEmpty())
                uHandler.processNewEvents(usageOfflineSessions);
            
            if ( usageOfflineUpdates!=null && !usageOfflineUpdates.isEmpty())
            	uHandler.processUpdateEvents(usageOfflineUpdates);

            // The commit happens only after both lists are processed, so sessions and updates are
            // stored together or not at all.
            transaction.commit();
            trace.trace("Offline sessions processed");
        }
        catch (SlmException e)
        {
            // Rollback also runs when the Transaction constructor itself failed, and in that case
            // transaction is still null.
            Transaction.rollbackTransaction(transaction);
            setInternalErrorReturnCode("Internal error. Failed processing offline sessions", e);
            ret = false;
        }
        finally
        {
            // This runs on both success and failure, after the commit or the rollback.
            Transaction.endTransaction(transaction);
        }

        trace.exit("executeService");
        // ret is false only when the catch block ran.
        return ret;
    }

    /**
     * Allows to set events representing the usage to be updated.
     */
    public void setUsageOfflineSessions(List us)
    {
        usageOfflineSessions = us;
    }
    
    public void setUsageOfflineUpdates(List list)
    {
    	this.usageOfflineUpdates=list;
    }

}
