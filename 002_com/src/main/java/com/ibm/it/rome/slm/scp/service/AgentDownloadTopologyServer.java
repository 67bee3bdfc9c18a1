package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Server;
import com.ibm.it.rome.slm.runtime.service.DownloadTopology;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpContainer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Service identified by the name "11".
 */
public class AgentDownloadTopologyServer extends ServiceSkeleton {

	public AgentDownloadTopologyServer() {
		super("11"); //$NON-NLS-1$ 
	}

	/**
	 * Service implementation to get the topology of the scalability architecture 
	 * (division and enterprise scalability servers).
	 * 
	 * The division list is populated with the single server managing this agent,
	 * the enterprise list is sent empty.
	 * 
	 * @see com.ibm.it.rome.slm.scp.service.ServiceSkeleton#doProcess()
	 */
	public int doProcess() {
		int scpRetCode = SCP_SUCCESS;
		int ret = SUCCESS; //Default return code ...
		try {
			
			long requestorAgentID = getAgentID();
			// The request carries the division id on the first line, then one more line that is
			// read and ignored, then the end marker.
			long agentDivisionToRequest = Long.parseLong(getLine());
			trace.data("Agent Download Topology - AgentId({0}), DivisionID({1})",  //$NON-NLS-1$ 
                    new Object[] {Long.toString(requestorAgentID), Long.toString(agentDivisionToRequest)});

			getLine();
			
			// A malformed trailer is rejected before the business service runs.
			if ( !isWellEndedRequest() ) {
				trace.debug("Wrong end request : value {0}", getLastString()); //$NON-NLS-1$
				scpRetCode = CONTENT_ERROR;
				closeResponseContent(scpRetCode,ret,SCPerror.getMessage(scpRetCode));
				return scpRetCode;
			}
			
			DownloadTopology service = new DownloadTopology();
			service.setAgentID(requestorAgentID);
			service.setDivisionID(agentDivisionToRequest);					
			
			boolean serviceResult = service.execute();
			ret = service.getReturnCode();
			
			if (serviceResult) {
				
				Server server = service.getServer();
				
				//Master Home Server as default server to reply
				sendServers("division", Arrays.asList(new Server[] { server })); //$NON-NLS-1$
				
				// Passing null still writes an opening and closing tag, so the client always
				// receives both tables, possibly empty.
				sendServers("enterprise", null ); //$NON-NLS-1$
				
				// On the failure branch the SCP code stays SCP_SUCCESS, and the failure is carried
				// only by the service return code.
				closeResponseContent(scpRetCode,ret,SCPerror.getMessage(scpRetCode));
			
				trace.debug("Agent Download Topology successfull - scp return code={0} service return code={1}", //$NON-NLS-1$
						new Object[] {Integer.toString(scpRetCode),Integer.toString(ret)});
				
			} else {
				//Division and Enterprise lists are there but empty!
				sendServers("division", null); //$NON-NLS-1$
				sendServers("enterprise", null); //$NON-NLS-1$
				
				trace.debug("Error in service execution...");
				closeResponseContent(scpRetCode,ret,SCPerror.getMessage(scpRetCode));
				return scpRetCode;
			}
			
		} catch (Exception e) {
			trace.error(e);
			trace.log("Exception during Agent Download Topology execution..."); //$NON-NLS-1$
			scpRetCode = TMP_ERROR;
			closeResponseContent(scpRetCode,ret, SCPerror.getMessage(scpRetCode) + "/" + e);
			return scpRetCode;			
		}				
		
		return scpRetCode;
	}
	
	private void sendServers(String tag_name, List list) throws IOException {
		openTable(tag_name);
		ScpContainer sc = new ScpContainer();
		if (list != null) {
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				Server presult = (Server) iterator.next();
				// The container is reused, so it is cleared before each server. Each line has five
				// fields: address, fixed service path, port, SSL port and id.
				sc.removeAllElements();
				sc.add(presult.getAddress());
				sc.add("/slmruntime/service");
				sc.add(presult.getPort());
				sc.add(presult.getSSLPort());
				sc.add(presult.getID());
				putComplexLine(sc.iterator());
			}
		}
		closeTable(tag_name);
	}

}
