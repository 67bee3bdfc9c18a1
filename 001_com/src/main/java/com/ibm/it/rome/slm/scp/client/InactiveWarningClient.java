/*
 * Reports an inactive agent: setAgent writes the agent ID after the common lines, and send adds
 * the runtime name and trailer, then checks the reply's closing status.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.scp.ScpConfiguration;

public class InactiveWarningClient extends ClientSkeleton {
	
	private static final String 		service 		= "AgentInactiveWarning";
	private static final String 		serviceVersion  = "1.0";


	public InactiveWarningClient() {
		super(service, serviceVersion);
		systemError = start();
	}


	public String getServiceVersion() {
		return serviceVersion;
	}

	
	protected boolean performRequest(boolean requestSuccessful) {
		
		try {
			trace.trace("Sending InactiveWarningClient request");
			/****
			 * Request start
			 ****/

			/****
			 * Sending provider Name
			 ****/
			putLine(ScpConfiguration.getInstance().getRuntimeName());

			/****
			 * Ending request write to client out stream
			 ****/
			systemError = closeRequestContent(requestSuccessful);

			/****
			 * Request Content Performance
			 ****/
			/****
			 * Response resolution if any
			 ****/
			if(systemError == 0) {
				trace.trace("InactiveWarningClient request performed");
			}

			// The status line is read even when closeRequestContent failed; systemError is then
			// already non-zero and can only become 3 or 2, so the result stays false.
			getLine();
			if(!isWellEndedResponse()) { 
				systemError = 3;
				trace.debug("Wrong response error codes: value {0}", getLastString());
			}
		}
		catch(Throwable e) {
			trace.error(e);
			systemError = 2; 
		}

		return (this.systemError == 0);
	}


	public int setAgent(Agent owbAgent) {
		try {
			/***
			 * Sending the agent ID
			 ***/
			this.putLine(Long.toString(owbAgent.getID()));
			return 0;
		}
		catch(Exception e) {
			trace.error(e);
			return 2;
		}
	}
}
