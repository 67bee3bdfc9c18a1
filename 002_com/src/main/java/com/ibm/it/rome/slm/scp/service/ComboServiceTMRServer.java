/*
 * Handles a combo request relayed by TMR that may carry several agent records, each parsed into a
 * ComboInfo. It reads all records, checks the request end, and hands the list to
 * UpdateComboInformation together with the authenticated runtime and the packet ID. The SCP code
 * is 0, 3 for a bad request end or fetch format, or 2 for an exception. The business result is
 * sent as the separate service return code.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.ComboInfo;
import com.ibm.it.rome.slm.admin.blservices.UpdateComboInformation;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.service.dataparsing.AgentDataCommonParameterParser;
import com.ibm.it.rome.slm.scp.service.dataparsing.AgentDataParserFactory;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * It is the server side object which must handle the COMBO service request message.
 * 
 */
public class ComboServiceTMRServer extends DataLossServiceSkeleton {

    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    /**
     * Rebuilt as an empty list at the start of every doProcess call, so records never carry over
     * between requests.
     */
    private List comboInfoList = null;
    
    public ComboServiceTMRServer(){
        // Boolean.valueOf yields true only for "true" in any letter case; a missing storeUser
        // property gives false, so the service is then not run by the daemon.
        super("ComboServiceTMR",
                    //Must be an async service
                    true,
                    //Should it be executed by a deamon?  only if it is enabled to this policy
                    Boolean.valueOf(SlmSystem.getInstance().getProperty("storeUser")).booleanValue(),
                    //registered as deamon locking service: it must not compete with other registered services
                    true);
    }
    
    public int doProcess(){
        trace.jstart("doProcess()","Starting Combo Service TMR Server.");
        int scpReturnCode = 0;
        int serviceReturnCode = 0;
        try{
            comboInfoList = new ArrayList();
            // A nonzero fetch result closes the response with that code, and no update is
            // attempted.
            scpReturnCode = fetch();
            if (scpReturnCode != 0) {
                closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror
                                .getMessage(scpReturnCode));
                return scpReturnCode;
            }
            getLine();
            if (!this.isWellEndedRequest()) {
                trace.jlog("doProcess()","Wrong end request : value="
                     + getLastString());
                scpReturnCode = 3;
                closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror
                                .getMessage(scpReturnCode));
                return scpReturnCode;
            }
            // The packet ID is the one read by DataLossServiceSkeleton in its common parameters.
            UpdateComboInformation uci = new UpdateComboInformation(getAuthenticatedRuntime(),getPacketID());
            uci.setComboInfos(comboInfoList);
            uci.execute();
            serviceReturnCode = uci.getReturnCode();
            trace.jtrace("doProcess", "Combo service by TMR executed with scp return code={0} service return code={1}",
            		new Object[] { Integer.toString(scpReturnCode), Integer.toString(serviceReturnCode) });
            closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
            trace.jstop("doProcess()","Ending Combo Service TMR Server.");
            return scpReturnCode;
        }
        catch(Exception e)
        {
            trace.error(e);
            scpReturnCode = 2;
            closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror
                            .getMessage(scpReturnCode) + "/" + e);
        }
        return scpReturnCode;
    }
    
    /**
     * Reads records until getComplexLine returns null or a parser reports an error. Each record
     * runs: timestamp line, OS name, OS version, OS architecture, an integer technology, and the
     * common parameters. Next come the technology-specific block, the inventory sections up to
     * "END", and one further line.
     */
    private int fetch()
    {
        int result = 0;
        try
        {
        	ScpIterator rl = null;
        	while((rl = getComplexLine()) != null && result == 0) {
        		trace.jtrace("fetch()", "Starting to fetch Agent Info for Combo service");
                // fetches common parameters
                ComboInfo info = new ComboInfo();
        		// The first data element of the record's opening line is the TMR receive
        		// timestamp, and it must parse as a long.
        		long actualTime = Long.parseLong(rl.firstDataElement());   
        		String theOSName = getLine();
                String theOSVersion = getLine();
                String theOSArch = getLine();
                int technology = Integer.parseInt(getLine());
                AgentDataCommonParameterParser commonParser = new AgentDataCommonParameterParser(this,info);
                commonParser.setAgentDataReceivedByTmrTimestamp(actualTime);
                commonParser.fetch();
        		//specific parameter
        		result = AgentDataParserFactory.getParser(technology,this,info,scpRequest.getProtocolVersion()).fetch();
                
             // fetches inventory parameters
                String line = getLine();
                // For lines "A", "B", "END", a parser for "A" and then one for "B" run, and the
                // loop stops at END. A nonzero result stops it early.
                while (!"END".equals(line) && result == 0) {
                	result = AgentDataParserFactory.getParser( this, info,line).fetch();
                	line = getLine();
                }
                // The record is added even when a parser failed; the outer loop then stops because
                // result is no longer 0.
                comboInfoList.add(info);
                // Reads and discards the line after END before the next record's opening line.
                line = getLine();
                trace.jtrace("fetch()", "Ending to fetch Agent Info for Combo service");
        	}
        }
        catch(Exception e)
        {
            trace.error(e);
            result = 2;
          
        }
        
        return result;
        
        
    }
    
	
        
}
