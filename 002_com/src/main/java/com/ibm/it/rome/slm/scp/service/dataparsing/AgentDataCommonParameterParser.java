/*
 * Copies the common agent parameters from the upload stream into the AgentInfo held by the given
 * ComboInfo. fetch reads twelve lines in a fixed order and parses four of them as longs. It also
 * stores the service's client timestamp and the received timestamp kept in a field.
 * setAgentDataReceivedByTmrTimestamp has to be called before fetch, or 0 is stored.
 */
package com.ibm.it.rome.slm.scp.service.dataparsing;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blservices.AgentInfo;
import com.ibm.it.rome.slm.admin.blservices.ComboInfo;
import com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.IOException;

public class AgentDataCommonParameterParser implements AgentDataParser {

    public static final String COPYRIGHT =
    	"(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = 
    	new TraceHandler.TraceFeeder(AgentDataCommonParameterParser.class);

    private ComboServiceTMRServer service = null;

    private ComboInfo cInfo = null;

    private long agentDataReceivedByTmrTimestamp;

    public AgentDataCommonParameterParser(ComboServiceTMRServer service, ComboInfo cInfo) {
        super();
        this.service = service;
        this.cInfo = cInfo;
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.scp.service.dataparsing.AgentDataParser#fetch()
     */
    public int fetch() throws SlmException {
        try{
            trace.jstart("fetch()", "Starting to fetch common parameter");
            AgentInfo agentInfo = cInfo.getAgentInfo();
            agentInfo.setTmrTimestamp(service.getClientTimestamp());
            agentInfo.setAgentDataReceivedByTmrTimestamp(agentDataReceivedByTmrTimestamp);
            // Each getLine call consumes the next line, so the order of the setters below is the
            // order of the lines on the wire. Moving one call shifts every later field. A
            // non-numeric line throws NumberFormatException, which is not caught here.
            agentInfo.setAgentCurrentTimestampCP(Long.parseLong(service.getLine()));
            agentInfo.setAgentIDCP(Long.parseLong(service.getLine()));            
            agentInfo.setSysIDCP(service.getLine());
            agentInfo.setDivisionIDCP(Long.parseLong(service.getLine()));
            agentInfo.setOrganizationNameCP(service.getLine());
            agentInfo.setNodeNameCP(service.getLine());
            agentInfo.setNodeHashCP(service.getLine());
            agentInfo.setHostnameCP(service.getLine());
            agentInfo.setVersionCP(service.getLine());
            agentInfo.setOsNameCP(service.getLine());
            agentInfo.setEndpointOIDCP(service.getLine());

            agentInfo.setCatalogHash(Long.parseLong(service.getLine()));
            trace.jstop("fetch()", "Ending to fetch common parameter");
            
            // The only result is 0; an IOException from the stream is rethrown as an SlmException
            // that carries just its message.
            return 0;
        } catch (IOException ie) {
            throw new SlmException(ie.getMessage());
        }
    
    }

    /**
     * @param agentDataReceivedByTmrTimestamp The agentDataReceivedByTmrTimestamp to set.
     */
    public void setAgentDataReceivedByTmrTimestamp(long agentDataReceivedByTmrTimestamp) {
        this.agentDataReceivedByTmrTimestamp = agentDataReceivedByTmrTimestamp;
    }
}
