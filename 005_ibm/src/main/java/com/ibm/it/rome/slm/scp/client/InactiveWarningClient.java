/*
 * Reports inactive agents to the AgentInactiveWarning service and collects the integer codes it
 * returns. setInactiveAgents supplies Agent objects whose IDs sendServiceData writes one per line
 * in the inactiveAgents table; receiveServiceData then reads the codes table into the list exposed
 * by getErrorCodes.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Agent;

import java.util.LinkedList;
import java.util.List;

/** Client for Inactive Warning Service. It reports the agents considered inactive.
 */
public class InactiveWarningClient extends ClientSkeleton {

	/**
	 * Codes are appended and the list is never cleared here, so repeated exchanges on one instance
	 * accumulate codes.
	 */
	private List errorCodesList=new LinkedList();
	private List inactiveAgentsList=null;

	
	public InactiveWarningClient () {
		super ("AgentInactiveWarning");
	}
	protected int sendServiceData() {
		trace.entry ("sendServiceData()");
		int returnCode = 0;
		try {

			trace.trace("Sending InactiveWarningClient request");
			openTable("inactiveAgents");
			if ( inactiveAgentsList!=null )
            {
                // The loop stops at the first agent whose write fails, and that code is returned
                // without sending the remaining agents.
                for (int i=0; i<inactiveAgentsList.size() && returnCode==0; i++) {
                      returnCode=writeInactiveAgent((Agent)inactiveAgentsList.get(i));
                      } 
                
                if (returnCode!=0) {
                    trace.debug("Error during the sending of an Inactive Agent");
                    return returnCode;
                }
            }                
           
			closeTable ("inactiveAgents");
			trace.exit ("sendServiceData()");
            
			return 0;
            
		} catch (Exception ex) {
			trace.error (ex);
			return 2;
		}		
	}

	protected int receiveServiceData() {

		int count=0;
		trace.entry ("receiveServiceData()");
        String mark="codes";
        try {
             String line=null;
             
             trace.trace("Fetching return codes...");
             line=getLine();
             // Reading continues only when the first getLine returns null and isStartTable(mark)
             // returns true; any other outcome returns 3.
             if (line!=null || !isStartTable(mark)) {
                   trace.debug ("Wrong Data fetching error codes: no start table");
                   return 3;
             }
             while ((line=getLine())!=null) {
                   count++;
                   // Each line must parse as an integer; a non-numeric line throws and the method
                   // returns 2.
                   errorCodesList.add (new Integer (line));
             }
             if (getLocalScpReturnCode()!=0) {
                   return getLocalScpReturnCode();
             }

             if (!isEndTable(mark)) {
               trace.debug ("Wrong Data fetching error codes: no end table");
               return 3;
            }
            trace.trace ("Fetched {0} error codes ", count);
			trace.exit ("receiveServiceData()");
            return 0;
		} catch (Exception ex) {
			trace.error (ex);
			return 2;
		}		
	}

	/**
	 * Writes the agent's numeric ID as a decimal line, mapping any exception to 2.
	 */
	public int writeInactiveAgent (Agent agent) {
		try {
			putLine (Long.toString(agent.getID()));
			return 0;
		} catch (Exception ex) {
			trace.error (ex);
			return 2;
		}
	}

	public void setInactiveAgents (List list) {
		inactiveAgentsList = list;
	}

    
	public List getErrorCodes() {
		return errorCodesList;
	}
}
