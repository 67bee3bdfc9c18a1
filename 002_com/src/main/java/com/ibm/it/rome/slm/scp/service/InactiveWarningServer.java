/*
 * Handles the AgentInactiveWarning request. It reads a table of agent IDs from the request body
 * and hands them to the AgentInactiveWarning business service. It then writes one return code per
 * agent back in a "codes" table. Parsing errors end the call with SCP code 3 and any exception
 * ends it with code 2. On each path closeResponseContent is called once to finish the reply.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.AgentInactiveWarning;
import com.ibm.it.rome.slm.scp.SCPerror;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class InactiveWarningServer extends ServiceSkeleton {
    
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2010. All rights reserved.";
    	
    public InactiveWarningServer() {
        super("AgentInactiveWarning");
    }
    
    /**
     * Returns the SCP code that was also sent in the reply: 0 when the table and end tag parsed, 3
     * for a missing start, end or closing tag, and 2 when anything throws.
     */
    public int doProcess() {
    	trace.entry("doProcess()");
        int scpReturnCode = 0;
        int serviceReturnCode = 0;
        String errorString = null;
        final String tableName = "inactiveAgents";
        int agentsInList = 0;
        
        List agentList = new LinkedList();

        try {
        	// Fetching Agent ids from the body of the HTTP request
        	trace.trace("Starting to fetch Inactive Agents Info");
        	String agentIDStr;

        	agentIDStr = getLine();
        	
        	// The table is accepted only if the first getLine call gives null and isStartTable
        	// then confirms inactiveAgents. Otherwise the code becomes 3, but the closing-tag
        	// check below still runs.
        	if (agentIDStr == null && isStartTable(tableName)) {

        		// Rows are read until getLine returns null; scpReturnCode stays 0 inside the loop,
        		// so only the null ends it.
        		while (((agentIDStr = getLine()) != null) && (scpReturnCode == 0)) {
        			agentsInList ++;

        			trace.data("Inactive agent info - fetched line=" + agentIDStr);

        			// A row that is not a decimal long makes parseLong throw
        			// NumberFormatException, which the catch below turns into code 2.
        			long agentId = Long.parseLong(agentIDStr);

        			agentList.add(new Long(agentId));

        			trace.data("Inactive warning parameters: agentID={0}", 
        					new Object[] {Long.toString(agentId)});
        		}

        		// Once the loop has ended on null, isEndTable must confirm that inactiveAgents was
        		// closed, or the request is marked malformed.
        		if ((agentIDStr == null) && (!isEndTable(tableName))) {
        			trace.log("Wrong Data fetching Inactive Agent Info: no end table");
        			scpReturnCode = 3;
        		}
        	} else {
        		trace.log("Wrong Data fetching Inactive Agent Info: no start table");
        		scpReturnCode = 3;
        	}

        	trace.data("Number of agent infos fetched={0}", agentsInList);

        	//closing tags
        	agentIDStr = getLine();
        	// A bad closing tag returns at once, before the business service runs.
        	if(!isWellEndedRequest()) {
        		trace.log("Wrong end request : value=" + getLastString());
        		scpReturnCode = 3;
        		closeResponseContent(scpReturnCode,
        				serviceReturnCode,
        				SCPerror.getMessage(scpReturnCode));
        		return scpReturnCode;
        	}

        	// Executing Business Logic
        	boolean res;
        	// Runs even when scpReturnCode is already 3 from a table error, with whatever IDs were
        	// collected; that 3 is then reported in the closing status.
        	AgentInactiveWarning businessLogic = new AgentInactiveWarning(getAuthenticatedRuntime());
        	businessLogic.setAgents(agentList);
        	res = businessLogic.execute();
        	serviceReturnCode = businessLogic.getReturnCode();

        	trace.trace("Inactive Warning executed with scp return code={0} service return code={1}",
        			new Object[] { Integer.toString(scpReturnCode),
        			Integer.toString(serviceReturnCode) });

        	// A failed run still gets a reply: an empty codes table instead of per-agent codes.
        	if (!res) {
        		sendDummyResponse();
        	}
        	else {
        		int[] returnCodes = businessLogic.getReturnCodes();

        		// A count mismatch is only logged and every returned code is still written; for
        		// example, 3 agents read and 2 codes returned gives two lines.
        		if (returnCodes.length != agentsInList)
        			trace.log("Wrong number of return codes:" + returnCodes.length + " instead of " + agentsInList);
        		
        		openTable("codes");
        		
        		for (int i = 0; i < returnCodes.length; i++) {
        			putLine(returnCodes[i]);
        		}

        		closeTable("codes");
        	}

        	closeResponseContent(scpReturnCode,
        			serviceReturnCode,
        			SCPerror.getMessage(scpReturnCode));
        	trace.exit("doProcess()");
        }

        catch (Exception e) {
        	trace.error(e);
        	scpReturnCode = 2;
        	closeResponseContent(scpReturnCode,
        			serviceReturnCode,
        			SCPerror.getMessage(scpReturnCode) + "/" + e);
        }
        return scpReturnCode;
    }
    
    /**
     * Writes an empty codes table; an IOException is only logged, so doProcess still goes on to
     * close the response.
     */
    protected void sendDummyResponse() {
    	try {
    		sendEmptyTable("codes");
    	} catch (IOException e) {
    		trace.error(e);
    	}
    }
	
}
