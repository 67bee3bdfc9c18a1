/*
 * Receives an "agents" table from a TMR in which each agent row carries a nested "files" table of
 * unknown files, and stores both. fetchData parses each agent header into an AgentInfo and sets
 * the per-OS skip list in pathsToSkip. It then calls fetchUnknownFiles, which reads that agent's
 * files and drops the ones the list matches. The field must be set before each call because it is
 * the only link between the two methods. doProcess requires the end marker, updates the agents,
 * and stores files only when that update reports true.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.itam.utils.constants.OsName;
import com.ibm.it.rome.slm.admin.blservices.AgentInfo;
import com.ibm.it.rome.slm.admin.blservices.UnknownFileInfo;
import com.ibm.it.rome.slm.admin.blservices.UpdateAgentStatusAndInformation;
import com.ibm.it.rome.slm.admin.blservices.UpdateUnknownFiles;
import com.ibm.it.rome.slm.scp.old.SCPerror;
import com.ibm.it.rome.slm.scp.service.old.DataLossServiceSkeleton;
import com.ibm.it.rome.slm.scp.util.FilesPaths;
import com.ibm.it.rome.slm.scp.util.UnixFilesPaths;
import com.ibm.it.rome.slm.scp.util.UnknownFilesUtility;
import com.ibm.it.rome.slm.scp.util.WindowsFilesPaths;
import com.ibm.it.rome.slm.scp.util.old.ScpIterator;
import com.ibm.license.mgmt.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

public class UpdateUnknownFilesTMRServer extends DataLossServiceSkeleton
{


   static final String COPYRIGHT = Copyright.COPYRIGHT_2005;
   /**
    * This field is set per agent; an OS400 agent gets null, so none of its files is skipped.
    */
   private FilesPaths pathsToSkip;




   public UpdateUnknownFilesTMRServer()
   {
      super( "UpdateUnknownFilesTMR" );
   }




   public int doProcess()
   {

      trace.jstart ( "doProcess()", "Starting Update Unknown Files TMR Server" );
      int serviceReturnCode = 0;
      int scpReturnCode = 0;


      try
      {
         List agents = new ArrayList();
         List unknownFiles = new ArrayList();
         scpReturnCode = fetchData( agents, unknownFiles );


         // Any non-zero parse code stops here, before either update runs.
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
            trace.jtrace( "doProcess()", "Wrong end request : value=" + getLastString() );
            scpReturnCode = 3;
            closeResponseContent( scpReturnCode,
                                  serviceReturnCode,
                                  SCPerror.getMessage( scpReturnCode ) );
            return scpReturnCode;
         }


         UpdateAgentStatusAndInformation updateAgentStatusAndInformation = new UpdateAgentStatusAndInformation( getAuthenticatedRuntime(), getPacketID() );
         UpdateUnknownFiles updateUnknownFiles;

         updateAgentStatusAndInformation.setAgents( agents );
         // Files are stored only when the agent update returns true, and then serviceReturnCode is
         // replaced by the files update's code; for example, agent code 0 followed by files code 1
         // reports 1.
         boolean agentexists = updateAgentStatusAndInformation.execute();
         serviceReturnCode = updateAgentStatusAndInformation.getReturnCode();

         if ( agentexists )
         {
            updateUnknownFiles = new UpdateUnknownFiles( getAuthenticatedRuntime() );
            updateUnknownFiles.setUnknown( unknownFiles );
            updateUnknownFiles.execute();
            serviceReturnCode = updateUnknownFiles.getReturnCode();
         }


         trace.jtrace(  "doProcess()", 
                        "Update UnknownFiles  executed with scp return code={0} service return code={1}",
                        new Object[]{
                            Integer.toString( scpReturnCode ),
                            Integer.toString( serviceReturnCode )
                        } );

         closeResponseContent( scpReturnCode,
                               serviceReturnCode,
                               SCPerror.getMessage( scpReturnCode ) );


         trace.jstop ( "doProcess()", "Ending Update Unknown Files TMR Server." );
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
    * Parses the agents table and fills agents and unknownFiles together. Returns 0 on success, and
    * 3 when a table marker is missing or a files table is malformed. Returns 2 when a numeric
    * field fails to parse or anything else throws.
    */
   private int fetchData( List agents, List unknownFiles )
   {
      final String METHOD_NAME = "fetchData()";
      int scpReturnCode = 0;
      int agentCount = 0;
      trace.jtrace( METHOD_NAME, "Starting to fetch Unknown files info" );
      String AGENT_TABLE = "agents";


      try
      {
         String str = getLine();


         // The first read must land on the agents start marker with str null; otherwise code 3 is
         // returned and no row is parsed.
         if( ( str != null ) || !isStartTable( AGENT_TABLE ) )
         {
            scpReturnCode = 3;
            trace.jtrace( METHOD_NAME, "End of fetching unknown files Info" );
         }
         else
         {
            ScpIterator iter;


            while( ( ( iter = getComplexLine() ) != null ) &&  ( scpReturnCode == 0 ) )
            {
               agentCount++;
               AgentInfo agent = new AgentInfo( false );


               agent.setTmrTimestamp( getClientTimestamp() );
               agent.setAgentDataReceivedByTmrTimestamp( Long.parseLong( iter.firstDataElement() ) );


               getLine();//CREATION_TIMESTAMP
               getLine();//LAST_UPDATE_TIMESTAMP
               getLine();//SCPVERSION
               Long.parseLong( getLine() );//CURRENT_SCP_TIMESTAMP
               // Only the CP-suffixed header fields are kept, read in a fixed order that ends with
               // the catalog hash.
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

               // The agent is added before its files are read, so it stays in the list even when
               // its files table later fails.
               agents.add( agent );


               // Five sniff and reboot settings follow. The three long values must parse, while
               // Boolean.valueOf turns anything other than "true" in any letter case into false.
               boolean nosniff = Boolean.valueOf( getLine() ).booleanValue();
               long hhsniff    = Long.parseLong( getLine() );
               long mmsniff    = Long.parseLong( getLine() );
               long startTime  = Long.parseLong( getLine() );
               boolean reboot  = Boolean.valueOf( getLine() ).booleanValue();


               // Windows agents get the Windows skip list and non-OS400 agents the Unix one; an
               // OS400 agent gets none.
               if( agent.getOsNameCP().equals( FilesPaths.OS_WINDOWS ) )
               {
                  pathsToSkip = new WindowsFilesPaths( UnknownFilesUtility.getWindowsPathToSkip() );
               }
               else if( !agent.getOsNameCP().equals( FilesPaths.OS_OS400 ) )
               {
                  pathsToSkip = new UnixFilesPaths( UnknownFilesUtility.getUnixPathToSkip() );
               }
               else
               {
                  pathsToSkip = null;
               }


               // A non-zero result from this call stops the agent loop.
               scpReturnCode = fetchUnknownFiles( unknownFiles );
               // After the files table, two more lines and then the agent's closing line are
               // consumed, which keeps the row boundary aligned for getComplexLine.
               getLine();//END UnknownFiles
               getLine();


               getLine();//END Agent
            }


            // If the rows ended because getComplexLine returned null, that last line must be the
            // agents end marker; a loop stopped by a files error skips this check.
            if( ( iter == null ) && !isEndTable( AGENT_TABLE ) )
            {
               scpReturnCode = 3;
               trace.jtrace( METHOD_NAME, "Wrong Data fetching unknown files info: no end table" );
            }
         }


         trace.jdata( "fetchData", "Number of files fetched={0}", agentCount );
         trace.jtrace( "fetchData", "End of the fetch of unknown files info" );
         return scpReturnCode;
      }
      catch( Exception e )
      {
         trace.error( e );
         return 2;
      }
   }




   /**
    * Reads one agent's "files" table into unknownFiles and skips paths that pathsToSkip matches.
    * Returns 0 on success, and 3 for a missing start or end marker or a row without exactly 10
    * tokens. Returns 2 when a numeric token fails to parse.
    */
   private int fetchUnknownFiles( List unknownFiles )
   {
      String UNKNOWNFILE_TABLE = "files";
      int NUMBER_OF_TOKENS_UNKNOWNFILE = 10;
      int scpReturnCode = 0;
      int unknownFilesCount = 0;


      try
      {
         String str = getLine();
         // The start read must leave str null and match the files table; otherwise code 3 is
         // returned and no row is read.
         if( ( str == null ) && isStartTable( UNKNOWNFILE_TABLE ) )
         {
            ScpIterator iter;


            while( ( ( iter = getComplexLine() ) != null ) &&  ( scpReturnCode == 0 ) )
            {
               // Each row must hold exactly ten tokens, read in this fixed order. A row of 9
               // tokens sets code 3, the loop stops with iter non-null, and the end-table check
               // below is skipped, so 3 is returned.
               if( iter.size() == NUMBER_OF_TOKENS_UNKNOWNFILE )
               {
                  unknownFilesCount++;
                  UnknownFileInfo unknownFile = new UnknownFileInfo();


                  // The second, fourth and fifth tokens are size, type and checksum, and they must
                  // parse as numbers; otherwise the method returns 2.
                  unknownFile.setName( iter.next() );
                  unknownFile.setSize( Long.parseLong( iter.next() ) );
                  unknownFile.setPath( iter.next() );
                  unknownFile.setType( Integer.parseInt( iter.next() ) );
                  unknownFile.setChecksum( Long.parseLong( iter.next() ) );
                  unknownFile.setDescription( iter.next() );
                  unknownFile.setVersion( iter.next() );
                  unknownFile.setText1( iter.next() );
                  unknownFile.setText2( iter.next() );
                  unknownFile.setOsName( OsName.replaceOS400( iter.next() ) );


                  // When no skip list is set, every file is kept.
                  if( ( pathsToSkip != null ) && pathsToSkip.search( unknownFile.getPath() ) )
                  {
                     trace.jdebug( "fetchUnknownFiles", "skipped unknownfiles: " + unknownFiles.toString() );
                  }
                  else
                  {
                     unknownFiles.add( unknownFile );
                     trace.jdebug( "fetchUnknownFiles", "unknownfiles: " + unknownFiles.toString() );
                  }
               }
               else
               {
                  scpReturnCode = 3;
                  trace.jdebug(  "fetchUnknownFiles",
                                 "Wrong Data fetching UnknownFileInfo: wrong number of tokens=" + iter.size() );
               }
            }


            // When the rows ran out normally, the line that ended them must be the files end
            // marker.
            if( ( iter == null ) && !isEndTable( UNKNOWNFILE_TABLE ) )
            {
               scpReturnCode = 3;
               trace.jdebug( "fetchUnknownFiles", "Wrong Data fetching UnknownFileInfo: no end table" );
            }
         }
         else
         {
            scpReturnCode = 3;
            trace.jdebug( "fetchUnknownFiles", "Wrong Data fetching UnknownFileInfo: no start table" );
         }



         // unknownFilesCount includes skipped files, because it is incremented before the skip
         // check.
         trace.jdebug( "fetchUnknownFiles", "Number of unknown files fetched={0}", unknownFilesCount );
         return scpReturnCode;
      }
      catch( Exception e )
      {
         trace.error( e );
         return 2;
      }
   }


}
