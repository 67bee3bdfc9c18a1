/*
 * Answers a ping from an agent. After checking that the request ends correctly, it runs
 * PingService for the calling agent's ID and, on success, writes the status line back. A bad end
 * tag gives SCP code 3 and an exception gives 2. A failed ping closes the reply with code 0 plus
 * the business return code and no status line.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.service.PingService;
import com.ibm.it.rome.slm.scp.SCPerror;

public class PingServer extends ServiceSkeleton {
	
	/**
	 * constructor 
	 */
	public PingServer() {
        super("1");
	}

	/**
	 * main routine of the Service
	 */
	public int doProcess() {
		//process return code
		int scpReturnCode = 0;
		//service return code
		int serviceReturnCode = 0;

		try {
			//writing TAG
			String parameter = getLine();
			// The single line read must leave the request well ended; otherwise the ping service
			// never runs.
			if(!isWellEndedRequest()) {
			    trace.jdebug("doProcess()", "Wrong end request : value {0}", 
			                 getLastString());
				scpReturnCode = 3;
				//calling superclass method
                closeResponseContent(scpReturnCode,
					serviceReturnCode,
					SCPerror.getMessage(scpReturnCode));
				return scpReturnCode;
			}
			//launch the service
			PingService businessLogic = new PingService(getAgentID());
            boolean res = businessLogic.execute();
			int businessReturnCode = businessLogic.getReturnCode();
			// On failure the SCP code stays 0, the business return code fills the service code
			// slot, and no status line is written.
			if (!res) {
			    trace.jdebug("doProcess()", "Error in ping service execution...");
		        //calling superclass method
                closeResponseContent(scpReturnCode,
					                 businessReturnCode,
					                 SCPerror.getMessage(scpReturnCode));
				return scpReturnCode;
			}
			//write to agent
		    putLine(getStatus());

			// On success the service code sent is the local 0, not the business return code.
			trace.trace("Ping successfull scperror {0} service error {1}",
				        new Object[]{new Integer(scpReturnCode), new Integer(serviceReturnCode)});
            //calling superclass method
            closeResponseContent(scpReturnCode,
				                 serviceReturnCode,
				                 SCPerror.getMessage(scpReturnCode));
		} catch (Exception e) {
			trace.error(e);
			//return code
			scpReturnCode = 2;
			//calling superclass method
            closeResponseContent(scpReturnCode,
				                 serviceReturnCode,
				                 SCPerror.getMessage(scpReturnCode) + "/" + e);
		}
		return scpReturnCode;
	}
}
