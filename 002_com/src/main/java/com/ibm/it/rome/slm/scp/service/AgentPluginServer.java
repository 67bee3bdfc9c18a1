/*
 * Serves the agent plugin request on the server side. doProcess picks a parser by the request's
 * protocol version. The parser reads the agent's fields line by line in a fixed order, fills an
 * Agent, checks the request end, runs the AgentPlugin business service and writes its results
 * back. Every path ends with one closeResponseContent call carrying the SCP code, the service code
 * and a message. A bad hostname or request end yields CONTENT_ERROR, a refused i5/OS version
 * yields FORBIDDEN_REQUEST, and any exception, including an unparsable numeric line, yields
 * TMP_ERROR.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.service.AgentPlugin;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SlmUtility;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.it.rome.slm.util.TimeManager;

/**
 * This objects manage the agent plugin service on the SCP server side.
 */
public class AgentPluginServer extends ServiceSkeleton {

    static final String COPYRIGHT =  "(C) Copyright IBM Corporation 2010. All rights reserved."; //$NON-NLS-1$
    
    public AgentPluginServer() {
        super("2"); //$NON-NLS-1$ 
    }
    
    /*
     * @see com.ibm.it.rome.slm.scp.service.ServiceSkeleton#doProcess()
     */
    public int doProcess() {
        // Versions below 2.2 use the older line layout. For example, 2.1 goes to doProcess21, 2.2
        // goes to doProcessOver22(false), and 2.3 goes to doProcessOver22(true), which also reads
        // three custom data lines.
        String protocolVersion = scpRequest.getProtocolVersion();
        if (Version.compareVersion(protocolVersion, "2.2") < 0) { //$NON-NLS-1$
            return doProcess21();
        } else {
            return doProcessOver22(Version.compareVersion(protocolVersion, "2.3") >= 0); //$NON-NLS-1$
        }
    }
   
    /**
     * Implementation of overversion 2.2.
     * 
     * @param is23Protocol true if the request uses protocol 2.3 or greater
     * @return the scp return code.
     */
    public int doProcessOver22(boolean is23Protocol){
        // scpRetCode stays SCP_SUCCESS unless a check or an exception changes it, so a failing
        // business service is reported only through the service return code.
        int scpRetCode = SCP_SUCCESS;
        int retCode = SUCCESS; //Default return code ...
        
        if(is23Protocol)
            trace.jstart("doProcessOver22()", "Processing data protocol 2.3 or greater");//$NON-NLS-1$ //$NON-NLS-2$	
        else
            trace.jstart("doProcessOver22()", "Processing data protocol 2.2");//$NON-NLS-1$ //$NON-NLS-2$
        
        try {
            //Values retrived from socket
            String agVersion, hostname, ipAddress, divisionName, osName, osVersion, nodeName, nodeHash;
            String hardwarePlatform, hardwareModel, hardwareType, hardwareManufacturer;
            Boolean isDlpInstalled;
            long divisionID, agentCatalogTime, agentCatalogHash;
            boolean forceDeniedPlugin;
            Agent agent;
            
            //Get the here parameters from the socket
            agVersion = getLine();
            hostname = getLine();
            ipAddress = getLine();
            osName = getLine();
            osVersion = getLine();
            // Long.parseLong and Short.parseShort throw on a null or non-numeric line, and the
            // catch block turns that into TMP_ERROR.
            divisionID =Long.parseLong(getLine());
            short securityLevel = Short.parseShort(getLine());
            divisionName = getLine();
            nodeName = getLine();
            nodeHash = getLine();
            hardwarePlatform = getLine();
            hardwareModel = getLine();
            hardwareType = getLine();
            hardwareManufacturer = getLine();
            String isDown = getLine();
            // A null line leaves the inventory flag unknown (null). Otherwise the value 0 maps to
            // true and any other number to false, so "0" gives TRUE and "1" gives FALSE.
            isDlpInstalled = (isDown == null) ? null : new Boolean(Short.parseShort(isDown) == 0);
            agentCatalogTime = Long.parseLong(getLine());
            agentCatalogHash = Long.parseLong(getLine());
            // Boolean.valueOf is true only for "true", ignoring case; null or any other text gives
            // false.
            forceDeniedPlugin = Boolean.valueOf(getLine()).booleanValue();
            
            //CustomData available on 2.3 protocol only.
            String customData1 = (is23Protocol)? getLine(): null;
            String customData2 = (is23Protocol)? getLine(): null;
            String customData3 = (is23Protocol)? getLine(): null;
            
            //Log the received parameters
            trace.jdata("doProcess22()", "Agent Plugin request parameters (1/4): agVersion={0}, hostname={1}, ipAddress={2}, osName={3}, osVersion={4}",  //$NON-NLS-1$ //$NON-NLS-2$
                    new Object[]{agVersion, hostname, ipAddress, osName, osVersion});
            trace.jdata("doProcess22()", "Agent Plugin request parameters (2/4): divisionId={0}, securityLevel={1}, divisionName={2}",  //$NON-NLS-1$ //$NON-NLS-2$
                    new Object[] {Long.toString(divisionID), Integer.toString(securityLevel), divisionName});
            trace.jdata("doProcess22()", "Agent Plugin request parameters (3/4): nodeName={0}, nodeHash={1}, hardwarePlatform={2}, model={3}, type={4}, manufacturer={5}, inventorySynced={6}",  //$NON-NLS-1$ //$NON-NLS-2$
                    new Object[] {nodeName, nodeHash, hardwarePlatform, hardwareModel, hardwareType, hardwareManufacturer, isDlpInstalled});
            trace.jdata("doProcess22()", "Agent Plugin request parameters (4/4): agentCatalogTime={0}, agentCatalogHash={1}, forceDeniedPlugin={2}, customData1={3}, customData2={4}, customData3={5}",  //$NON-NLS-1$ //$NON-NLS-2$
                    new Object[] {Long.toString(agentCatalogTime), Long.toString(agentCatalogHash), Boolean.toString(forceDeniedPlugin) , customData1, customData2, customData3                     });
            
            
            // The hostname is the only field checked for content, and this exit happens before the
            // end-term line is read.
            if (hostname == null || hostname.trim().equals("")) { //$NON-NLS-1$
                trace.jdebug("doProcess22()", "Hostname cannot be null or empty"); //$NON-NLS-1$ //$NON-NLS-2$
                scpRetCode = CONTENT_ERROR;
                closeResponseContent(scpRetCode,retCode,SCPerror.getMessage(scpRetCode));
                return scpRetCode;
            }
            
            //Prepare the Agent data.
            agent = new Agent(getAgentID());
            agent.setHostname(hostname);
            agent.setIPAddress(ipAddress);
            agent.setVersion(agVersion);
            agent.setOsName(osName);
            agent.setOsVersion(osVersion);
            agent.setHardwareModel(hardwareModel);
            agent.setHardwareManufacturer(hardwareManufacturer);
            agent.setHardwareType(hardwareType);
            
            //The driver status is not sent from protocol 2.2 on,
            //so it is set as NA.
            agent.setDriverStatus(Agent.DRIVER_STATUS_NA);	
            
            agent.setDivisionID(divisionID);
            agent.setSecurityLevel(securityLevel);
            // Plugin time and alive time are both taken from TimeManager while the request is
            // processed, not from any line the agent sent.
            agent.setPluginTime(TimeManager.getTime());
            agent.setNodeName(nodeName);
            agent.setNodeHash(nodeHash);
            agent.setPlatform(hardwarePlatform);
            agent.setSendAgent(true);
            // The flag may be null and is passed as is when the inventory line was missing.
            agent.setInventorySynced(isDlpInstalled);
            agent.setAliveTime(TimeManager.getTime());
            
            //Custom Data included in 2.3 protocol
            agent.setCustomData1(customData1);
            agent.setCustomData2(customData2);
            agent.setCustomData3(customData3);
            
            //Get the end-term from agent line
            getLine();
            
           
            /*
             * At this point verify if the agent plugin request is sent from an i5/OS system 
             * and if the same agent is trying to register plugin from an OS version which is 
             * not supported.
             */
            if (osName.trim().toLowerCase().equals("i5/OS".toLowerCase())) { //$NON-NLS-1$
            	trace.jtrace("doProcess22", "An i5/OS agent is trying to plugin....");
            	
            	String protocolVersion = scpRequest.getProtocolVersion();
            	boolean under2Dot21NinthRelease = ( ( Version.compareVersion(protocolVersion, "2.2.0.1")) < 0 ); //$NON-NLS-1$
            	if( under2Dot21NinthRelease) {
            		trace.jtrace("doProcess22" , "The i5/OS has  the following protocol version:  " + protocolVersion); //$NON-NLS-1$ //$NON-NLS-2$
            	
	            	String skippedOSVersions =  SlmSystem.getInstance().getProperty("plugin_skipped_os_versions"); //$NON-NLS-1$
	            	// The OS version is matched by case-insensitive prefix against the
	            	// plugin_skipped_os_versions property. A match refuses the plugin with
	            	// FORBIDDEN_REQUEST.
	            	if(osVersion.trim().toLowerCase().startsWith(skippedOSVersions.trim().toLowerCase())) {
	    				
	            		trace.jtrace("doProcess22" , "The agent cannot be plugged as this version is not supported " + //$NON-NLS-1$ //$NON-NLS-2$
	            				"on the specififed operative system, hostname: " + hostname); //$NON-NLS-1$
	    				scpRetCode = FORBIDDEN_REQUEST;
	    				closeResponseContent(scpRetCode,retCode,SCPerror.getMessage(scpRetCode));
	    				return scpRetCode;
	            	}
            	}
            }
            
            // The request end is verified only after all fields and the i5/OS check, so a refused
            // i5/OS agent gets FORBIDDEN_REQUEST even if its request is badly ended. A bad end
            // gives CONTENT_ERROR, and the business service never runs.
            if ( !isWellEndedRequest() ) {
                trace.jdebug("doProcess22()", "Wrong end request : value {0}", getLastString()); //$NON-NLS-1$
                scpRetCode = CONTENT_ERROR;
                closeResponseContent(scpRetCode,retCode,SCPerror.getMessage(scpRetCode));
                return scpRetCode;
            }
            
            //Create and execute the "business object" AgentPlugin.
            AgentPlugin service = new AgentPlugin(agent, divisionName, scpRequest.getProtocolVersion()); 
            // The catalog time and hash the agent reported go to the service together with the
            // forced-denied flag; the service returns its own catalog time and hash for the reply.
            service.setForceDeniedPlugin(forceDeniedPlugin);
            service.setAgentCatalogTime(agentCatalogTime);
            service.setAgentCatalogHash(agentCatalogHash);
            
            boolean serviceResult = service.execute();
            // retCode is taken before the result check, so both the failure response and the error
            // paths after this point carry the service's code.
            retCode = service.getReturnCode();
            
            // On failure the response carries SCP_SUCCESS with the service's return code and no
            // data lines.
            if(!serviceResult) { //Error in AgentPlugin execution ...
                
                trace.jdebug("doProcess22()", "Error in business service execution..."); //$NON-NLS-1$ //$NON-NLS-2$
                closeResponseContent(scpRetCode,retCode,SCPerror.getMessage(scpRetCode));
                return scpRetCode;
            }
            
            //Put the service result data in SCP response
            //Return DIVISION_ID
            divisionID = service.getDivisionID();
            // The reply body is three lines in this order: the division ID returned by the service
            // (overwriting the value the agent sent), then the catalog update time, then the
            // catalog hash.
            putLine(Long.toString(divisionID));
            
            //Put the runtimeCatalogUpdateTime
            long catalogTime = service.getCatalogTime();
            putLine(Long.toString(catalogTime));
            
            //Put the runtimeCatalogHash
            long catalogHash = service.getCatalogHash();
            putLine(Long.toString(catalogHash));
            
            //Set the return code
            closeResponseContent(scpRetCode,service.getReturnCode(),SCPerror.getMessage(scpRetCode));
            
            trace.jdata("doProcess22()", "Agent Plugged with divisionID={0} runtimeCatalogUpdateTime={1} runtimeCatalogHash={2}",  //$NON-NLS-1$ //$NON-NLS-2$
                    new Object[] {Long.toString(divisionID), Long.toString(catalogTime), Long.toString(catalogHash)});
            trace.jtrace("doProcess22()", "Agent Plugin successfull - scp return code={0} service return code={1}",  //$NON-NLS-1$ //$NON-NLS-2$
                    new Object[] {Integer.toString(scpRetCode),Integer.toString(retCode)});
            
        } catch (Exception e) {
            // retCode may already hold the service's code if the exception came after execute; the
            // message adds the exception text after a slash.
            trace.error(e);
            trace.jlog("doProcess22()", "Exception during Agent Plugin execution..."); //$NON-NLS-1$ //$NON-NLS-2$
            scpRetCode = TMP_ERROR;
            closeResponseContent(scpRetCode,retCode, SCPerror.getMessage(scpRetCode) + "/" + e); //$NON-NLS-1$
            return scpRetCode;
        }
        
        trace.jstop("doProcess22()", "doProcess22()");
        // Reached only after a successful close, because every earlier exit returns from inside
        // the try block.
        return scpRetCode;
    }
    
    /**
     * Implementation for protocol versions before 2.2.
     * @return the scp return code.
     */
    public int doProcess21() {
        int scpRetCode = SCP_SUCCESS;
        int retCode = SUCCESS; //Default return code ...
        trace.jstart("doProcess21()","doProcess21()");
        
        try {
            //Values retrived from socket
            String agVersion, hostname, ipAddress, divisionName, osName, osVersion, nodeTag, nodeName, nodeHash;
            String hardwarePlatform;
            int isDlpInstalled;
            short securityLevel;
            long divisionID, nodeId;
            Agent agent;
            
            //Get the here parameters from the socket; the values not used
            //by this protocol version are read and skipped.
            agVersion = getLine();
            getLine();
            hostname = getLine();
            ipAddress = getLine();
            osName = getLine();
            osVersion = getLine();
            Integer.parseInt(getLine());
            Integer.parseInt(getLine());
            // In this layout the numeric flag is stored as the agent's driver status, not as an
            // inventory flag.
            isDlpInstalled = Integer.parseInt(getLine());
            Integer.parseInt(getLine());
            divisionID =Long.parseLong(getLine());
            nodeId = Long.parseLong(getLine());
            getLine();
            nodeTag = getLine();
            securityLevel = Short.parseShort(getLine());
            divisionName = getLine();
            getLine();
            Integer.parseInt(getLine());
            getLine();
            Integer.parseInt(getLine());
            nodeName = getLine();
            getLine();
            // The node hash is not taken from the request but computed locally from the node name.
            nodeHash = SlmUtility.generateHash(nodeName);
            Integer.parseInt(getLine());
            getLine();
            hardwarePlatform = getLine();
            
            //Log the received parameters
            trace.jdata("doProcess21()","Agent Plugin request parameters (1/3): agVersion={0}, hostname={1}, ipAddress={2}, osName={3}, osVersion={4}",  //$NON-NLS-1$ //$NON-NLS-2$
                    new Object[] {agVersion, hostname, ipAddress, osName, osVersion});
            trace.jdata("doProcess21()","Agent Plugin request parameters (2/3): divisionId={0}, nodeId={1}, nodeTag={2}, securityLevel={3}, divisionName={4}",  //$NON-NLS-1$ //$NON-NLS-2$
                    new Object[] {Long.toString(divisionID), Long.toString(nodeId), nodeTag,
                    Integer.toString(securityLevel), divisionName});
            
            // Alive time here comes from the system clock, while plugin time uses TimeManager, so
            // the two can come from different time sources.
            long alive_time = System.currentTimeMillis();
            
            // The hostname rule is the same as in the newer layout; these versions have no i5/OS
            // check and no catalog fields.
            if (hostname == null || hostname.trim().equals("")) { //$NON-NLS-1$
                trace.jdebug("doProcess21()","Hostname cannot be null or empty"); //$NON-NLS-1$ //$NON-NLS-2$
                scpRetCode = CONTENT_ERROR;
                closeResponseContent(scpRetCode,retCode,SCPerror.getMessage(scpRetCode));
                return scpRetCode;
            }
            
            //Prepare the Agent data.
            agent = new Agent(getAgentID());
            agent.setVersion(agVersion);
            agent.setHostname(hostname);
            agent.setIPAddress(ipAddress);
            agent.setOsName(osName);
            agent.setOsVersion(osVersion);
            agent.setDriverStatus(isDlpInstalled);		
            agent.setDivisionID(divisionID);
            agent.setSecurityLevel(securityLevel);
            agent.setPluginTime(TimeManager.getTime());
            agent.setNodeName(nodeName);
            agent.setNodeHash(nodeHash);
            agent.setPlatform(hardwarePlatform);
            agent.setSendAgent(true);
            agent.setAliveTime(alive_time);		
            
            //Get the end-term from agent line
            getLine();
            
            if ( !isWellEndedRequest() ) {
                trace.jdebug("doProcess21()","Wrong end request : value {0}", getLastString()); //$NON-NLS-1$
                scpRetCode = CONTENT_ERROR;
                closeResponseContent(scpRetCode,retCode,SCPerror.getMessage(scpRetCode));
                return scpRetCode;
            }
            
            //Create and execute the "business object" AgentPLugin.
            AgentPlugin service = new AgentPlugin(agent, divisionName, scpRequest.getProtocolVersion()); 
            
            // The service gets no forced-denied flag or catalog values in this layout, and its
            // failure is reported like the newer layout: SCP_SUCCESS with the service code and no
            // data lines.
            boolean serviceResult = service.execute();
            retCode = service.getReturnCode();
            
            if(!serviceResult) { //Error in AgentPlugin execution ...
                
                trace.jdebug("doProcess21()","Error in businness service execution..."); //$NON-NLS-1$ //$NON-NLS-2$
                closeResponseContent(scpRetCode,retCode,SCPerror.getMessage(scpRetCode));
                return scpRetCode;
            }
            
            //Home server flag
            putLine(Long.toString(1L));
            
            //Put the service result data in SCP response
            //Return DIVISION_ID
            divisionID = service.getDivisionID();
            // The old reply is two lines: the constant home server flag 1 written just above, then
            // the division ID from the service. The service return code is sent with the close.
            putLine(Long.toString(divisionID));
            closeResponseContent(scpRetCode,service.getReturnCode(),SCPerror.getMessage(scpRetCode));
            trace.jdata("doProcess21()","Agent Plugged with divisionID={0}",new Object[] {Long.toString(divisionID)}); //$NON-NLS-1$
            trace.jtrace("doProcess21()","Agent Plugin successfull - scp return code={0} service return code={1}",  //$NON-NLS-1$ //$NON-NLS-2$
                    new Object[] {Integer.toString(scpRetCode),Integer.toString(retCode)});
            
        } catch (Exception e) {
            // Exceptions, including unparsable skipped integer lines, end as TMP_ERROR with the
            // exception text in the message.
            trace.error(e);
            trace.jlog("doProcess21()","Exception during Agent Plugin execution..."); //$NON-NLS-1$ //$NON-NLS-2$
            scpRetCode = TMP_ERROR;
            closeResponseContent(scpRetCode,retCode, SCPerror.getMessage(scpRetCode) + "/" + e); //$NON-NLS-1$
            return scpRetCode;
        }
        
        trace.jstop("doProcess21()","doProcess21()");        
        return scpRetCode;
    }

}
