package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.AgentInfoBuilderTMR;
import com.ibm.it.rome.slm.admin.bl.Server;

/**
 * The remote job from the Tivoli TMR node.
 * This service exports information about the agents of the calling server.
 *
 */
public class AgentInfoTMR extends BlService {

	private AgentInfoBuilderTMR builder;

	/**
	 * Constructor requires a server.
	 * @param server <code>Server</code> the server that launches this service
	 */
	public AgentInfoTMR(Server server) {
		// 18 is this service's identifier passed to BlService; AgentInactiveWarning passes 4 to
		// its own superclass.
		super(server, 18, "agent info tmr");
		
		builder = new AgentInfoBuilderTMR();
	}
	
	
	/**
	 * Return the URI to the file produced by the service itself
	 * @return <code>String</code> the URI
	 */
	public String getFileURI(long heartBeatTimestamp){
		// The URI is resolved by the builder from the given heartbeat timestamp and may be asked
		// for before executeService runs.
		return builder.getFileURI(heartBeatTimestamp);
	}
	
	
	public boolean fileReady() {
		return builder.fileReady();
	}
	
	
    protected boolean executeService() 
    {
        trace.entry("executeService");
        
        // The export result is not checked directly; the outcome is read afterwards through
        // fileReady.
        builder.exportInfo(serverId);

        trace.exit("executeService"); 
        
        // Return code 0 with true when the file exists, otherwise 2 with false.
        if (builder.fileReady()){
        	setReturnCode(0);
        	return true;
        } else {
        	// file not produced
        	setReturnCode(2);
        	return false;
        }
    }

}
