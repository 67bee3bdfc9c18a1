package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.service.AgentMonitor;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.Version;

/**
 * <p><b>AgentPluginServer</b> 
 * This is the server side of the SLM scp geco service called when the SLM Agent 
 * wants to plug in the SLM Registry database.
 */

public class AgentPluginServer extends ServiceSkeleton {
    private final String service = "2";

    /** The handler for stream stored in storage device.
     */
    private static SlmContentStreamFactory slmStreamFactory;

    /** Constructor calls the ServiceSkeleton ctor and passes the factory stored by the last factory constructor.
     */
    public AgentPluginServer() {
        super(slmStreamFactory);
    }

    /** Constructor calls the ServiceSkeleton ctor and pass the factory object.
     *
     * @param passedSlmStreamFactory - The ContentStreamFactory object to manage the retrieving of data from storage device.
     *                                 (passed from the DispatcherService)
     */
    public AgentPluginServer(SlmContentStreamFactory passedSlmStreamFactory) {
        super(passedSlmStreamFactory);
        slmStreamFactory = passedSlmStreamFactory;
    }

    /**
     * From ServiceSkeleton - The method you have to implement to have 
     * the service doing what it is supposed to do.
     *
     * <br>This service registers the calling Agent.
     *
     * @return doProcess return value.
     */
    public int doProcess(SubjectIdentity currentSubject) {
        int serviceError = 0;
        int retValue = 0;
        // This call is outside the try block, so a failure here propagates instead of producing an
        // error response.
        String scpProtocolVersion = currentSubject.getProtocolVersion();
        
        try {
            /* Read request parameters from input stream */
            String agentVersion = getLine();
            String agID = getLine();
            String agHostname = getLine();
            String agIpAddress = getLine();
            String agOsName = getLine();
            String agOsVersion = getLine();
            String agMemory = getLine();
            String agDisks = getLine();
            String agStorage = getLine();
            String agConfigProcs = getLine();
            String agOnlineProcs = getLine();
            String agDivID = getLine();
            
            String nodeID = getLine();
            long agTime = Long.parseLong(getLine());
            String agNodeTag = getLine();
            
            trace.data("Agent Plugin request parameters agID={0} agentVersion={1} agHostname={2} agTime={3} nodeID={4} divisionID={5} disks={6} storage={7} configProcs={8} onlineProcs={9}",
                       new Object[] {agID, agentVersion, agHostname, new Long(agTime), nodeID, agDivID, agDisks, agStorage, agConfigProcs, agOnlineProcs});
            trace.data("...Agent Plugin request parameters cont' memoryread={0}", new Object[] {agMemory});
            
            // Numeric fields go through Long.parseLong or Integer.parseInt. An empty or
            // non-numeric value throws, is caught below as server error 2, and the tail is never
            // checked. Memory, disks, storage and the processor counts must fit in an int.
            Agent myAgent = new Agent(Long.parseLong(agID));
            myAgent.setVersion(agentVersion);
            myAgent.setHostname(agHostname);
            myAgent.setIPAddress(agIpAddress);
            myAgent.setOsName(agOsName);
            myAgent.setOsVersion(agOsVersion);
            myAgent.setMemory(Integer.parseInt(agMemory));
            myAgent.setDisks(Integer.parseInt(agDisks));
            myAgent.setStorage(Integer.parseInt(agStorage));
            myAgent.setConfigProcs(Integer.parseInt(agConfigProcs));
            myAgent.setOnlineProcs(Integer.parseInt(agOnlineProcs));
            myAgent.setDivisionID(Long.parseLong(agDivID));
            myAgent.setNodeID(Long.parseLong(nodeID));
            myAgent.setPluginTime(agTime);
            myAgent.setNodeTag(agNodeTag);
            
            trace.data("Agent plugin request parameters {0}",myAgent.toString());
            
            /* Read tail and check end of request*/
            getLine();
            // Validation happens only after all fields are parsed, so a malformed field wins over
            // a bad tail.
            if (isWellEndedRequest()) {
                AgentMonitor myAgent2 = new AgentMonitor();
                /*Agent Plugin function*/
                long[] pluginRet = myAgent2.agentPlugIn(myAgent);
                
                /* Fault the request */
                serviceError = (int)pluginRet[0];
                // Index 0 holds the service error, narrowed to int, and index 1 holds the node id
                // returned to the agent.
                long newNodeID = pluginRet[1];
                
                trace.data("Agent Plugged service error {0} nodeID {1}",new Object[] {new Integer(serviceError), new Long(newNodeID)});
                
                /* protocol versions earlier than 1.1 get an already added agent (1)
                   reported as 0 */  
                if (Version.compareVersion(scpProtocolVersion,"1.1") < 0 ) {
                	// Only code 1 is remapped. For example, error 1 is sent as 0 to a "1.0" client
                	// but stays 1 for a "1.1" client; every other code passes through unchanged.
                	if (serviceError == 1) {
                		serviceError = 0; 
                  	}
                }
                trace.trace("Agent Plugin successfull scperror {0} service error {1}", new Object[] {new Integer(retValue), new Integer(serviceError)});
                
                /* Send response parameters to output stream and close the stream */
                putLine(Long.toString(newNodeID));
                // The node id line must be written before closeResponseContent. On a bad tail no
                // node id line is sent.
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
}
