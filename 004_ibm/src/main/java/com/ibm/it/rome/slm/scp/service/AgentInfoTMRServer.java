/*
 * Serves the AgentInfoTMR request, which is expected to contain nothing but its closing line.
 * doProcess first checks that the request ends correctly, then runs AgentInfoTMR against the
 * authenticated runtime. When that run reports a redirect, the reply becomes a temporary move to a
 * file URI built from the runtime's oid. Otherwise the response is closed with the scp and service
 * return codes. Any exception closes the response with code 2 and appends the exception text to
 * the message.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.AgentInfoTMR;
import com.ibm.it.rome.slm.scp.old.SCPerror;
import com.ibm.it.rome.slm.scp.service.old.ServiceSkeleton;
import com.ibm.license.mgmt.copyright.Copyright;

public class AgentInfoTMRServer extends ServiceSkeleton
{

   static final String COPYRIGHT = Copyright.COPYRIGHT_2005;





   public AgentInfoTMRServer()
   {
      super( "AgentInfoTMR" );
   }




   public int doProcess()
   {
      int serviceReturnCode = 0;
      int scpReturnCode = 0;


      try
      {
         trace.jstart ( "doProcess()", "Starting Agent Info TMR Server." );


         // Last line
         String str = getLine();
         // Only the end marker is read here, and a bad ending answers with scp code 3 before any
         // business work runs.
         if( !isWellEndedRequest() )
         {
            trace.jlog( "doProcess()", "Wrong end request : value=" + getLastString() );
            scpReturnCode = 3;
            closeResponseContent( scpReturnCode,
                                  serviceReturnCode,
                                  SCPerror.getMessage( scpReturnCode ) );
            return scpReturnCode;
         }


         AgentInfoTMR agentInfoTMR = new AgentInfoTMR( getAuthenticatedRuntime() );
         boolean bredirecting = agentInfoTMR.execute();
         serviceReturnCode = agentInfoTMR.getReturnCode();


         // The redirect branch returns scpReturnCode, still 0, without calling
         // closeResponseContent, so no response content is closed on this path.
         if ( bredirecting )
         {
            //get the uri of agent info redirect file to upload
            trace.jdata( "doProcess()", "The agent info TMR is redirection in location: {0}",
                         agentInfoTMR.getFileURI( getAuthenticatedRuntime().getOid() ) );
            //set temporany moved
            setTemporanyMoved( agentInfoTMR.getFileURI( getAuthenticatedRuntime().getOid() ) );
            return scpReturnCode;
         }
         else
         {
            trace.jtrace( "doProcess()", "The agent info TMR executed with scp return code {0} service return code {1}", 
                          new Object[]{
                              Integer.toString( scpReturnCode ),
                              Integer.toString( serviceReturnCode )
                          } );
         }


         closeResponseContent( scpReturnCode,
                               serviceReturnCode,
                               SCPerror.getMessage( scpReturnCode ) );


         trace.jstop( "doProcess()", "Ending Agent Info TMR Server." );
         return scpReturnCode;
      }
      catch( Exception exc )
      {
         trace.error( exc );
         // Code 2 marks an unexpected failure, and serviceReturnCode keeps whatever value it had
         // when the exception was thrown.
         scpReturnCode = 2;
         closeResponseContent( scpReturnCode,
                               serviceReturnCode,
                               SCPerror.getMessage( scpReturnCode ) + "/" + exc );
         return scpReturnCode;
      }
   }




}
