/*
 * Writes a batch of VM-hierarchy samples through VMHandler, inside the Transaction passed in by
 * the ServiceNoDataloss base class. Callers must call setAgentsList before the service runs.
 * Otherwise the list stays null and the run does nothing.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.VMHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.List;

public class VMUpdate extends ServiceNoDataloss {

    public static final String COPYRIGHT = "(C) Copyright Acme Software 2005. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(VMUpdate.class);

    /**
     * Null until setAgentsList is called, and after that it is the caller's own list object, not a
     * copy.
     */
    private java.util.List vmInfoList = null;
    
	/**
	 * Constructor
	 */
	public VMUpdate(Server server, long agentId) {
		
        super(server, 10, "VM hiearchy update", agentId);
        
	}
	
    /**
     * Keeps the reference only, so changes the caller makes to the list before execution are what
     * gets processed.
     */
    public void setAgentsList(final List vmList) {
        
        this.vmInfoList = vmList;
        
    }
        

	protected boolean executeNoDatalossService (final Transaction tx)
	throws SlmException
	{
		
		trace.entry("executeNoDatalossService");		
                                    
			// A null list and an empty list both take the else branch, so nothing is written in
			// either case.
			if (this.vmInfoList!=null && this.vmInfoList.size()>0) {
			    
                trace.jdebug("executeNoDatalossService", "There are agents samples vm hierarchy to insert..");        
			    
			    // Building the handler on tx makes its writes part of the same transaction as the
			    // service.
			    VMHandler vmHandler = new VMHandler(tx);
			    
			    vmHandler.process(this.vmInfoList);
					
			}
            else
            {
                
                trace.jtrace("executeNoDatalossService", "Null or empty list passed.. nothing to update");
                
            }		

		trace.exit("executeNoDatalossService");		
		// Returns true from both branches. An SlmException thrown by VMHandler.process propagates
		// instead of reaching this line.
		return true;		
		
	}
    
}
