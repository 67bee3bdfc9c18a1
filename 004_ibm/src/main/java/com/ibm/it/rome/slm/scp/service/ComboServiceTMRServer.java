/*
 * Receives a stream of combo records that carry agent data, and stores them through
 * UpdateComboInformation. doProcess calls fetch to parse every record into a ComboInfo list, then
 * requires the request's end marker, and only then runs the update with the packet id. fetch
 * shares the stream position with the parsers it creates, so the number and order of getLine calls
 * must match the record layout. A non-zero code from fetch or a bad ending stops with that code,
 * and an exception gives code 2.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.ComboInfo;
import com.ibm.it.rome.slm.admin.blservices.UpdateComboInformation;
import com.ibm.it.rome.slm.scp.old.SCPerror;
import com.ibm.it.rome.slm.scp.service.dataparsing.AgentDataCommonParameterParser;
import com.ibm.it.rome.slm.scp.service.dataparsing.AgentDataParserFactory;
import com.ibm.it.rome.slm.scp.service.old.DataLossServiceSkeleton;
import com.ibm.it.rome.slm.scp.util.old.ScpIterator;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

public class ComboServiceTMRServer extends DataLossServiceSkeleton
{


    public final static String COPYRIGHT = Copyright.COPYRIGHT_2005;


    public ComboServiceTMRServer()
    {
        // The third flag comes from the storeUser system property; Boolean.valueOf yields true
        // only for "true" in any letter case, so a missing property gives false.
        super( "ComboServiceTMR", true, Boolean.valueOf( SlmSystem.getInstance().getProperty( "storeUser" ) ).booleanValue(), true );
    }


    /**
     * System Combo Service
     */
    public int doProcess()
    {
        trace.jstart ( "doProcess()", "Starting Combo Service TMR Server." );
        int serviceReturnCode = 0;
        int scpReturnCode = 0;


        try
        {
            List comboInfoList = new ArrayList();
            scpReturnCode = fetch( comboInfoList );


            // Any non-zero code from fetch is answered at once, and no update runs.
            if( 0 != scpReturnCode )
            {
                //si interrompe il dialogo. Si costruisce un pacchetto dummy per la scp
                closeResponseContent(  scpReturnCode,
                                      serviceReturnCode,
                                      SCPerror.getMessage( scpReturnCode ) );
                return scpReturnCode;
            }


            // Last line
            String str = getLine();
            if( !isWellEndedRequest() )
            {
                trace.jlog( "doProcess()", "Wrong end request : value=" + getLastString() );
                scpReturnCode = 3;
                closeResponseContent( scpReturnCode,
                                      serviceReturnCode,
                                      SCPerror.getMessage( scpReturnCode ) );
                return scpReturnCode;
            }
    
    
            UpdateComboInformation updateComboInfoUOW = new UpdateComboInformation( getAuthenticatedRuntime(), getPacketID() );
            updateComboInfoUOW.setComboInfos( comboInfoList );
            updateComboInfoUOW.execute();
            serviceReturnCode = updateComboInfoUOW.getReturnCode();


            trace.jtrace( "doProcess", 
                          "Combo service by TMR executed with scp return code={0} service return code={1}", 
                          new Object[]{
                              Integer.toString( scpReturnCode ),
                              Integer.toString( serviceReturnCode )
                          } );


            closeResponseContent( scpReturnCode,
                                  serviceReturnCode,
                                  SCPerror.getMessage( scpReturnCode ) );


            trace.jstop( "doProcess()", "Ending Combo Service TMR Server." );
            return scpReturnCode;
        }
        catch( Exception e )
        {
            trace.error( e );
            scpReturnCode = 2;
            closeResponseContent( scpReturnCode,
                                  serviceReturnCode,
                                  SCPerror.getMessage( scpReturnCode ) + "/" + e );
            return scpReturnCode;
        }
    }


    /**
     * Reads combo records until getComplexLine returns null or a parser reports a non-zero code,
     * appending one ComboInfo per record. Returns 0 on success and the first non-zero parser code
     * otherwise. Returns 2 if a line fails to parse as a number or anything else throws.
     */
    private int fetch( List comboInfoList )
    {
        int scpReturnCode = 0;

        try
        {
            ScpIterator iter;
            while( ( ( iter = getComplexLine() ) != null ) &&  ( scpReturnCode == 0 ) )
            {
                trace.jtrace( "fetch()", "Starting to fetch Agent Info for Combo service" );
                ComboInfo comboInfo = new ComboInfo();

                ScpIterator comboLine = iter;
                
                // The record's first data element is the time the TMR received the agent data, so
                // it must be numeric.
                long agentDataReceivedByTmrTimestamp = Long.parseLong( comboLine.firstDataElement() );

                getLine();//CREATION_TIMESTAMP

                getLine();//LAST_UPDATE_TIMESTAMP

                String scpVersion = getLine();//SCP version
                
                String parserStrategy = getLine();//DataParser
                // The parser-strategy line must be an integer. Together with scpVersion, it
                // selects the factory's parser for the rest of the record.
                int agentParserStrategy = Integer.parseInt( parserStrategy );
                
                //Parse the common agent parameters
                AgentDataCommonParameterParser globalParser = new AgentDataCommonParameterParser( this, comboInfo );
                globalParser.setAgentDataReceivedByTmrTimestamp( agentDataReceivedByTmrTimestamp );
                // Common parameters are parsed first, into the same ComboInfo, and the strategy
                // parser then continues from the following line.
                globalParser.fetch();
                
                scpReturnCode = AgentDataParserFactory.getParser( agentParserStrategy, this, comboInfo, scpVersion ).fetch();

                String endString = getLine();
                // Each further section is named by its first line and parsed by the factory's
                // parser for that name, until a line equal to END; a non-zero code ends this loop
                // early.
                while( !"END".equals( endString ) && ( scpReturnCode == 0 ) )
                {
                    scpReturnCode = AgentDataParserFactory.getParser( this, comboInfo, endString ).fetch();
                    endString = getLine();
                }
                // The ComboInfo is added even when a parser returned a non-zero code, although the
                // outer loop then stops.
                comboInfoList.add( comboInfo );

                getLine();//END Combo
                trace.jtrace( "fetch()", "Ending to fetch Agent Info for Combo service" );
            }

            return scpReturnCode;
        }
        catch( Exception e )
        {
            trace.error( e );
            return 2;
        }

    }

}
