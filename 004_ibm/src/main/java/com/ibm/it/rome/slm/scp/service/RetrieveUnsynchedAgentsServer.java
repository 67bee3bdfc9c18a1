/*
 * Answers the RetrieveUnsynchedAgents request with a "codes" table that lists the oid of each
 * agent returned by RetrieveUnsynchedAgents. After the end marker is checked, the business object
 * is executed, and its boolean result chooses between an empty codes table and a filled one. The
 * response is then closed with both return codes. Any exception closes it with code 2.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.blservices.RetrieveUnsynchedAgents;
import com.ibm.it.rome.slm.scp.old.SCPerror;
import com.ibm.it.rome.slm.scp.service.old.ServiceSkeleton;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class RetrieveUnsynchedAgentsServer extends ServiceSkeleton
{

   static final String COPYRIGHT = Copyright.COPYRIGHT_2005;
   /**
    * Tracer bound to this class and used by both methods here.
    */
   private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( RetrieveUnsynchedAgentsServer.class );




   public RetrieveUnsynchedAgentsServer()
   {
      super( "RetrieveUnsynchedAgents" );
   }




   /**
    *  main servlet logic
    */
   public int doProcess()
   {
      trace.entry( "doProcess()" );
      int serviceReturnCode = 0;
      int scpReturnCode = 0;
      RetrieveUnsynchedAgents retrieveUnsynchedAgents = null;



      try
      {
         // Last line
         String str = getLine();
         if( !isWellEndedRequest() )
         {
            trace.jdebug( "doProcess()", "Wrong end request : value {0}", getLastString() );
            scpReturnCode = 3;
            closeResponseContent( scpReturnCode, serviceReturnCode, SCPerror.getMessage( scpReturnCode ) );
            return scpReturnCode;
         }


         retrieveUnsynchedAgents = new RetrieveUnsynchedAgents( getAuthenticatedRuntime() );
         boolean unsynchedExist = retrieveUnsynchedAgents.execute();

         serviceReturnCode = retrieveUnsynchedAgents.getReturnCode();

         trace.trace(  "Check Agent Synch executed with scp return code={0} service return code={1}",
                       new Object[]{
                           Integer.toString( scpReturnCode ),
                           Integer.toString( serviceReturnCode )
                       } );

         // When execute reports no unsynched agents, an empty "codes" table is still sent, so the
         // reply carries that table in both branches.
         if( !unsynchedExist )
         {
            sendDummyResponse();
         }
         else
         {
            List unsynchedAgentsList = retrieveUnsynchedAgents.getUnsynchedAgents();
            openTable( "codes" );
            // Each list element is cast to AgentBO, and each agent gets one line holding its oid
            // between the table's open and close markers.
            for( Iterator codesIterator = unsynchedAgentsList.iterator(); codesIterator.hasNext(); )
            {
               AgentBO agentOID = ( AgentBO )codesIterator.next();
               putLine( agentOID.getOid() );
            }
            closeTable( "codes" );
         }



         closeResponseContent( scpReturnCode, serviceReturnCode, SCPerror.getMessage( scpReturnCode ) );
         trace.exit( "doProcess()" );

         return scpReturnCode;
      }
      catch( Exception exc )
      {
         trace.error( exc );
         scpReturnCode = 2;
         closeResponseContent( scpReturnCode, serviceReturnCode, SCPerror.getMessage( scpReturnCode ) + "/" + exc );
         return scpReturnCode;
      }
   }




   /**
    *  Sends the dummy code response
    */
   protected void sendDummyResponse()
   {
      // An IOException while writing the empty table is only traced, so doProcess goes on to close
      // the response as usual.
      try
      {
         sendEmptyTable( "codes" );
      }
      catch( IOException ioe )
      {
         trace.error( ioe );
      }
   }




}
