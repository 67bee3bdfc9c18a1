package com.ibm.it.rome.slm.scp.service.dataparsing;

import com.ibm.it.rome.slm.admin.blservices.AgentInfo;
import com.ibm.it.rome.slm.admin.blservices.ComboInfo;
import com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.io.IOException;

/**
 * This class is responsible for getting from the Connection the attributes that are always the same for all the uploads
 * of a particular Agent. Each upload has these parameters.
 * 
 * The only fetch method present is {@link #fetch()} . The fetched values are stored into the {@link AgentInfo} of the
 * Combo.
 */
public class AgentDataCommonParameterParser implements AgentDataParser
{
    public static final String     COPYRIGHT                         = Copyright.COPYRIGHT_2005;

    private static final TraceHandler.TraceFeeder trace            = new TraceHandler.TraceFeeder( AgentDataCommonParameterParser.class );

    private ComboServiceTMRServer service;
    private ComboInfo             cInfo;

    // Time at which the agent data was received by the TMR
    private long                  agentDataReceivedByTmrTimestamp;


    /**
     * AgentDataCommonParameterParser constructor.
     * 
     * @param service
     *            com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer
     * @param cInfo
     *            com.ibm.it.rome.slm.admin.blservices.ComboInfo
     */
    public AgentDataCommonParameterParser( ComboServiceTMRServer service, ComboInfo cInfo )
    {
        this.service = service;
        this.cInfo = cInfo;
    }


    /**
     * {@inheritDoc}.
     * 
     * @throws SlmException
     *             if an error occurs during the fetching phase.
     */
    public int fetch() throws SlmException
    {

        String currentLine;

        try
        {
            trace.jstart("fetch()", "Starting to fetch common parameter");

            AgentInfo agentInfo = cInfo.getAgentInfo();

            // The stored receive timestamp is copied here, so setAgentDataReceivedByTmrTimestamp
            // must be called before fetch; otherwise the field still holds its default of 0.
            agentInfo.setTmrTimestamp(service.getClientTimestamp());
            agentInfo.setAgentDataReceivedByTmrTimestamp(agentDataReceivedByTmrTimestamp);

            // The order of the getLine calls below is the wire order of the common parameters;
            // each call consumes one line, so reordering, adding or removing a read shifts every
            // later field.
            agentInfo.setAgentCurrentTimestampCP(Long.parseLong( service.getLine() ));   // agtTimestamp

            currentLine = service.getLine();
            // A line that is not a valid long throws NumberFormatException, which is not caught
            // here and so escapes fetch unwrapped.
            agentInfo.setAgentIDCP( Long.parseLong( currentLine ) );                 // agtID

            agentInfo.setSysIDCP( service.getLine() );                                   // agtSysID

            currentLine = service.getLine();
            agentInfo.setDivisionIDCP( Long.parseLong( currentLine ) );              // agtDivID
            agentInfo.setOrganizationNameCP( service.getLine() );                        // agtOrgNam
            agentInfo.setNodeNameCP( service.getLine() );                                // agtNodNam
            agentInfo.setNodeHashCP( service.getLine() );                                // agtNodHsh
            agentInfo.setHostnameCP( service.getLine() );                                // agtHosNam
            agentInfo.setVersionCP( service.getLine() );                                 // agtVer
            agentInfo.setOsNameCP( service.getLine() );                                  // agtOSN
            agentInfo.setEndpointOIDCP( service.getLine() );                             // agtPolepoid

            currentLine = service.getLine();
            agentInfo.setCatalogHash( Long.parseLong( currentLine ) );               // agtCatHsh

            trace.jstop("fetch()", "Ending to fetch common parameter");

            // Always 0 on success; a read failure surfaces as an SlmException rather than as an
            // error code.
            return 0;

        }
        catch( IOException e )
        {
            // Only the message is kept, so the original IOException and its stack trace are lost.
            throw new SlmException( e.getMessage() );

        }
    }


    /**
     * @param timestamp
     *            the time at which the agent data was received by the TMR
     */
    public void setAgentDataReceivedByTmrTimestamp( long timestamp )
    {
        agentDataReceivedByTmrTimestamp = timestamp;
    }
}
