/*
 * Sends one agent's inventory: setAgent writes the runtime name, agent ID, scan time and linked
 * component IDs, and send closes the request and checks the closing status line when the HTTP
 * exchange succeeded.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.scp.ScpConfiguration;
import com.ibm.it.rome.slm.scp.ScpStringBuffer;

public class InventoryUpdateClient extends ClientSkeleton {

	private static final String 		service 			= "UpdateAgentInventory";
	private static final String 		serviceVersion 		= "1.0";
	
	
	public InventoryUpdateClient() {
		
		super(service, serviceVersion);
		this.systemError = this.start();
	}


	public String getServiceVersion() { return serviceVersion; }


	protected boolean performRequest(boolean requestSuccessful) {
		try {
			trace.trace("Sending Update Agent Inventory request");
			/****
			 * Ending request write to client out stream
			 ****/
			this.systemError = closeRequestContent(requestSuccessful);

			/****
			 * Request Content Performance
			 ****/
			/****
			 * Response resolution if any 
			 ****/
			if(this.systemError == 0) {
				trace.trace("Update Agent Inventory request performed");
				getLine();
				if(!isWellEndedResponse()) {
					this.systemError = 3;
					trace.debug("Wrong response error codes: value {0}", getLastString());
				}
				if(this.systemError == 0) {
					trace.trace("Update Agent Request Successfull");
				}
			}
		}
		catch(Exception e) {
			trace.error(e);
			this.systemError = 2;
		}

		return (this.systemError == 0);
	}


	public int setAgent(Agent owbAgent) {

		try {
			
			putLine(ScpConfiguration.getInstance().getRuntimeName());
			putLine(Long.toString(owbAgent.getID()));
			putLine(getRemoteEventDate(owbAgent.getScanTime()));
			long[] linkedComponent = owbAgent.getLinkedComponents();
			// The component IDs go on one line with a separator only between entries, e.g. IDs 4
			// and 7 give 4, separator, 7; an agent with no components sends the literal none.
			if(linkedComponent.length > 0){
				ScpStringBuffer sb = new ScpStringBuffer();
				for(int i = 0; i < linkedComponent.length; i++) {
					if(i > 0)
						sb.appendSeparator();
					sb.append(linkedComponent[i]);
				}
				putLine(sb.toString());
			}
			else {
				putLine("none");
			}

			systemError = 0;
		}
		catch(Exception e) {
			trace.error(e);
			systemError = 2;
		}
		// Returns 0 on success or 2 if any line fails to write.
		return systemError;
	}
}
