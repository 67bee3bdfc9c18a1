/*
 * Passes new offline usage sessions and usage updates to UsageUploadHandler within the caller's
 * transaction. New events are processed before updates. Either list is skipped when it is null or
 * empty, and the method always returns true, leaving exceptions from the handler to propagate.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.UsageUploadHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.List;

/**
 * Service used to update Usage Information in Admin DB
 *
 */
public class UpdateUsageInformation extends ServiceNoDataloss
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UpdateUsageInformation.class);	
	
	private List usageOfflineSessions = null;
	private List usageOfflineUpdates = null;	
        
    public UpdateUsageInformation(Server server, long packetId)
    {
        super(server, 7, "update usage information", packetId);
    } 
        
    public boolean executeNoDatalossService(Transaction transaction) throws SlmException
	{
		UsageUploadHandler uHandler = new UsageUploadHandler(transaction);
		
		// New sessions go first, so updates are handled after the new events in the same
		// transaction.
		if (usageOfflineSessions != null && !usageOfflineSessions.isEmpty())
		{
		    uHandler.processNewEvents(usageOfflineSessions);
		}
		
		if (usageOfflineUpdates != null && !usageOfflineUpdates.isEmpty())
		{
		    uHandler.processUpdateEvents(usageOfflineUpdates);
		}
		
		trace.jtrace("executeNoDataLossService", "Offline sessions processed");
		// Returns true even when both lists were empty.
		return true;
	}
	
	/**
	 * Allows to set events representing the usage to be updated.	 
	 */
	public void setUsageOfflineSessions(List us)
	{
		usageOfflineSessions = us;
	}
	
	public void setUsageOfflineUpdates(List us)
	{
		usageOfflineUpdates = us;
	}
	
}
