package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Server;
import com.ibm.it.rome.slm.runtime.service.AgentMonitor;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.ScpStringBuffer;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p><b>AgentDownloadTopologyServer</b> 
 * This is the server side of the SLM scp geco service called when the SLM Agent 
 * requests its servers list for critical updates and data synchronization.
 */

public class AgentDownloadTopologyServer extends ServiceSkeleton {
     /**
      * Service id "11", returned by getServiceId.
      */
     private final String service = "11";

    /** The handler for stream stored in storage device.
     */
    private static SlmContentStreamFactory slmStreamFactory;

    /** Constructor calls the ServiceSkeleton ctor and passes the factory stored by the last factory constructor.
     */
    public AgentDownloadTopologyServer() {
        // Uses the static factory stored by the most recent call to the factory constructor. If
        // that constructor has never run, super receives null.
        super(slmStreamFactory);
    }

    /** Constructor calls the ServiceSkeleton ctor and pass the factory object.
     *
     * @param passedSlmStreamFactory - The ContentStreamFactory object to manage the retrieving of data from storage device.
     *                                 (passed from the DispatcherService)
     */
    public AgentDownloadTopologyServer(SlmContentStreamFactory passedSlmStreamFactory) {
        super(passedSlmStreamFactory);
        // The field is static, so every later instance built with the no-arg constructor shares
        // this factory.
        slmStreamFactory = passedSlmStreamFactory;
    }

    /**
     * From ServiceSkeleton - The method you have to implement to have 
     * the service doing what it is supposed to do.
     *
     * <br>This service retrieves the servers for critical updates and
     * data synchronization and sends their references to the agent.
     *
     * @return doProcess return value.
     */
    public int doProcess(SubjectIdentity currentSubject) {
        int serviceError = 0;
        int retValue = 0;
        try {
            /* Read request parameters from input stream */
            long agDivisionID = Long.parseLong(getLine());
            long agEnterpriseID = Long.parseLong(getLine());
            // This is the tail line that isWellEndedRequest checks. It must be read right after
            // the enterprise id.
            getLine();
            if (isWellEndedRequest()) {

                /* Fault the request */
                AgentMonitor myAgent = new AgentMonitor();
                // The map is read by the keys "InServers", "OutServers" and "Error". A missing
                // "Error" entry fails when it is unboxed below, and the request ends as server
                // error 2.
                Map serversIdsMap = myAgent.downloadTopology(agDivisionID,agEnterpriseID);
                // The division table is always written before the enterprise table, so this order
                // is part of the response layout.
                sendServers("division",(List)serversIdsMap.get("InServers"));
                sendServers("enterprise",(List)serversIdsMap.get("OutServers"));
                // retValue stays 0 on this path; only serviceError carries the result from
                // downloadTopology.
                serviceError = ((Integer)serversIdsMap.get("Error")).intValue();
                trace.trace("Agent Download Topology successfull scperror {0} service error {1}", new Object[] {new Integer(retValue), new Integer(serviceError)});                    
                closeResponseContent(retValue, serviceError, SCPerror.getMessage(retValue));          
             } /* End of if (isWellEndedRequest()) */
            else {
                trace.debug("Wrong end request : value {0}", this.getLastString());
                /* invalid request */
                retValue = 3;
                closeResponseContent(retValue, serviceError, SCPerror.getMessage(retValue));                           
            }
        } catch (Exception e) {
            trace.error(e);
            /* server error */
            retValue = 2;
            closeResponseContent(retValue, serviceError, SCPerror.getMessage(retValue) + "/"+e);                    
        }      
        return retValue;
     } /* End of doProcess(SubjectIdentity currentSubject) */
       
    public String getServiceId() {
        return this.service;
    }
    
    /**
     * Writes one table named by the first argument. The table is opened and closed even when the
     * list is null, so both tables are always present, possibly empty. Each line holds the
     * address, "/slmruntime/service" and the port, joined by separators.
     */
    private void sendServers(String servers, List topo) throws IOException {
        
    	this.openTable(servers);
    	if (topo != null) {
    		Iterator servs = topo.iterator();
        	Server tmpServ = null;
        	while (servs.hasNext()) {
        		tmpServ = (Server)servs.next();
        		ScpStringBuffer scpServ = new ScpStringBuffer();
        		scpServ.append(tmpServ.getAddress());
        		scpServ.appendSeparator();
        		scpServ.append("/slmruntime/service");
        		scpServ.appendSeparator();
        		scpServ.append(tmpServ.getPort());
        		this.putLine(scpServ.toString());
        	}
    	}
    	
    	this.closeTable(servers);
    	
    }
}
