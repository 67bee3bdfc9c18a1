/*
 * Receives an "agents" table of agent records from a TMR and stores them through
 * UpdateAgentStatusAndInformation. doProcess has fetchAgents parse the table into AgentInfo
 * objects, then requires the request's end marker, and only then executes the update with the
 * packet id. fetchAgents reads each record as a fixed sequence of lines, so adding, removing or
 * reordering a getLine call shifts every later field. Format errors yield code 3 and any exception
 * yields code 2; both stop before the update runs.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.itam.utils.constants.OsName;
import com.ibm.it.rome.itam.utils.system.Version;
import com.ibm.it.rome.slm.admin.blservices.AgentInfo;
import com.ibm.it.rome.slm.admin.blservices.UpdateAgentStatusAndInformation;
import com.ibm.it.rome.slm.scp.old.SCPerror;
import com.ibm.it.rome.slm.scp.service.old.DataLossServiceSkeleton;
import com.ibm.it.rome.slm.scp.util.old.ScpIterator;
import com.ibm.license.mgmt.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

public class UpdateAgentTMRServer extends DataLossServiceSkeleton
{


   public final static String COPYRIGHT = Copyright.COPYRIGHT_2005;






   public UpdateAgentTMRServer()
   {
      super( "UpdateAgentTMR" );
   }




   public int doProcess()
   {
      trace.jstart ( "doProcess()", "Starting Update Agent TMR Server." );
      int serviceReturnCode = 0;
      int scpReturnCode = 0;




      try
      {
         List agents = new ArrayList();
         scpReturnCode = fetchAgents( agents );


         // A non-zero fetch code is answered without running the update, so a partly parsed table
         // is never stored.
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


         UpdateAgentStatusAndInformation updateAgentStatusAndInformation = new UpdateAgentStatusAndInformation( getAuthenticatedRuntime(), getPacketID() );


         updateAgentStatusAndInformation.setAgents( agents );
         updateAgentStatusAndInformation.execute();
         serviceReturnCode = updateAgentStatusAndInformation.getReturnCode();


         trace.jtrace(  "doProcess",
                        "Update Agent Information by TMR executed with scp return code={0} service return code={1}",
                        new Object[]{
                           Integer.toString( scpReturnCode ),
                           Integer.toString( serviceReturnCode )
                        } );


         closeResponseContent( scpReturnCode,
                               serviceReturnCode,
                               SCPerror.getMessage( scpReturnCode ) );


         trace.jstop ( "doProcess()", "Ending Update Agent TMR Server." );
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
    * Parses the agents table and adds one AgentInfo per row to agents. Returns 0 when the table
    * opens and closes correctly and 3 when either marker is missing. Returns 2 when a numeric
    * field fails to parse or anything else throws.
    */
   private int fetchAgents( List agents )
   {
      final String METHOD_NAME = "fetchAgentInfo()";
      int scpReturnCode = 0;
      int agentCount = 0;
      trace.jtrace( METHOD_NAME, "Starting to fetch Agents Info" );
      String AGENT_TABLE = "agents";


      try
      {
         String str = getLine();


         // Reading the start of the table must leave str null and isStartTable true; otherwise
         // code 3 is returned and no row is read.
         if( ( str != null ) || !isStartTable( AGENT_TABLE ) )
         {
            scpReturnCode = 3;
            trace.jtrace( METHOD_NAME, "End of fetching Agent Info" );
         }
         else
         {
            ScpIterator iter;


            while( ( ( iter = getComplexLine() ) != null ) &&  ( scpReturnCode == 0 ) )
            {
               agentCount++;
               AgentInfo agent = new AgentInfo();


               // Each agent is stamped with getClientTimestamp's value. The row's first data
               // element, which must be numeric, gives the time the TMR received the data.
               agent.setTmrTimestamp( getClientTimestamp() );
               agent.setAgentDataReceivedByTmrTimestamp( Long.parseLong( iter.firstDataElement() ) );

               // Two lines are skipped and the third is the scp version. The fourth is parsed as a
               // long and not stored, so a non-numeric value throws and the method returns 2.
               getLine();
               getLine();
               String scpVersion = getLine();              
               Long.parseLong( getLine() );

               
               // c23 is true when compareVersion of scpVersion against "2.3" is zero or more. In
               // that case three custom-data lines are read after the skipped lines; otherwise
               // they are not read.
               boolean c23 = Version.compareVersion( scpVersion, "2.3" ) >= 0; 
               
               trace.jtrace( METHOD_NAME, "Processing scpversion " + scpVersion);
               
               // The CP-suffixed fields come first and in this exact order, and any numeric one
               // that fails to parse aborts the fetch with code 2.
               agent.setAgentCurrentTimestampCP( Long.parseLong( getLine() ) );
               agent.setAgentIDCP( Long.parseLong( getLine() ) );
               agent.setSysIDCP( getLine() );
               agent.setDivisionIDCP( Long.parseLong( getLine() ) );
               agent.setOrganizationNameCP( getLine() );
               agent.setNodeNameCP( getLine() );
               agent.setNodeHashCP( getLine() );

               agent.setHostnameCP( getLine() );
               agent.setVersionCP( getLine() );

               agent.setOsNameCP( getLine() );
               agent.setEndpointOIDCP( getLine() );
               agent.setCatalogHash( Long.parseLong( getLine() ) );




               agent.setVersion( getLine() );
               agent.setHostname( getLine() );
               agent.setIpAddress( getLine() );
               agent.setOsName( OsName.replaceOS400( getLine() ) );
               agent.setOsVersion( getLine() );


               agent.setDivisionId( Long.parseLong( getLine() ) );
               agent.setSecurityLevel( Short.parseShort( getLine() ) );
               agent.setDivisionName( getLine() );


               agent.setNodeName( getLine() );
               agent.setNodeHash( getLine() );
               agent.setHardwarePlatform( getLine() );
               agent.setHardwareModel( getLine() );
               agent.setHardwareType( getLine() );
               agent.setHardwareManufacturer( getLine() );
               
               String invSyncValue = getLine();
               // A null line leaves inventory sync unset. "0" sets it to true and any other short
               // value sets it to false, while non-numeric text throws and ends the fetch with 2.
               agent.setInventorySynced( (invSyncValue == null) ? null : new Boolean( Short.parseShort( invSyncValue ) == 0 ) );
               
               
               
               // Three more lines are skipped before the optional custom data.
               getLine();
               getLine();
               getLine();


               // Sent from scp version 2.3
               if ( c23 )
                  agent.setCustomData1 ( getLine() );
               
               if ( c23 )
                  agent.setCustomData2 ( getLine() );
               
               if ( c23 )
                  agent.setCustomData3 ( getLine() );
               
               
               
               agents.add( agent );


               // One more line closes the agent row before the next getComplexLine call.
               getLine();// END AGENT_TABLE
            }


            // When the rows ran out, the line that ended them must be the agents end marker;
            // otherwise code 3 is returned.
            if( ( iter == null ) && !isEndTable( AGENT_TABLE ) )
            {
               scpReturnCode = 3;
               trace.jtrace( METHOD_NAME, "Wrong Data fetching agents info: no end table" );
            }
         }


         trace.data( "Number of agents fetched={0}", agentCount );
         trace.trace( "End of the fetch of agents info" );
         return scpReturnCode;
      }
      catch( Exception e )
      {
         trace.error( e );
         return 2;
      }
   }


}
