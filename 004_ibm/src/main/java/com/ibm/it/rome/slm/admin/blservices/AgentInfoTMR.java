/*
 * Keeps one builder, created with the service, which runs the export for this service's serverId;
 * fileReady and getFileURI then query that same builder.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.AgentInfoBuilderTMR;
import com.ibm.it.rome.slm.admin.bl.Server;

/**
 * Exports a file containing the information on the agents of this server.
 */
public class AgentInfoTMR extends BlService {

	private AgentInfoBuilderTMR builder;

	public AgentInfoTMR(Server server) {
		super(server, 18, "agent info tmr");
		this.builder = new AgentInfoBuilderTMR();
	}
	
	public String getFileURI(long timestamp){
		return builder.getFileURI(timestamp);
	}
	
	public boolean fileReady(){
		return builder.fileReady();
	}
	
	protected boolean executeService() {

		trace.entry("executeService");
				
		builder.exportInfo(serverId);
		
		trace.exit("executeService");
		
		// The outcome depends on the builder's state: ready gives code 0 and true, otherwise code
		// 2 and false.
		if(builder.fileReady()) {
			setReturnCode(0);
			return true;
		} else {
			setReturnCode(2);
			return false;
		}
		
	}

}
