/*
 * Answers the DivisionInfoTMR request, which must hold only its closing line. After that ending is
 * checked, DivisionInfoTMR runs against the authenticated runtime and supplies a service return
 * code. A redirect result turns the reply into a temporary move to a file URI derived from the
 * runtime's oid. Any other result closes the response with both codes. An exception closes it with
 * code 2 and the exception text.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.DivisionInfoTMR;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.license.mgmt.copyright.Copyright;

public class DivisionInfoTMRServer extends ServiceSkeleton
{

   static final String COPYRIGHT = Copyright.COPYRIGHT_2005;





   public DivisionInfoTMRServer()
   {
      super( "DivisionInfoTMR" );
   }




   public int doProcess()
   {
      int serviceReturnCode = 0;
      int scpReturnCode = 0;



      try
      {
         trace.jstart ( "doProcess()", "Starting Division Info TMR Server." );

         // Last line
         String str = getLine();
         // A request that does not end correctly gets scp code 3, and DivisionInfoTMR is never
         // run.
         if( !isWellEndedRequest() )
         {
            trace.jlog( "doProcess()", "Wrong end request : value=" + getLastString() );
            scpReturnCode = 3;
            closeResponseContent( scpReturnCode,
                                  serviceReturnCode,
                                  SCPerror.getMessage( scpReturnCode ) );
            return scpReturnCode;
         }

         DivisionInfoTMR divisionInfoTMR = new DivisionInfoTMR( getAuthenticatedRuntime() );
         boolean bredirecting = divisionInfoTMR.execute();
         serviceReturnCode = divisionInfoTMR.getReturnCode();


         // On redirect the method returns 0 straight after setTemporanyMoved and skips
         // closeResponseContent along with the stop trace.
         if ( bredirecting )
         {
            //get the uri of division info redirect file to upload
            trace.jdata( "doProcess()", "The division info TMR is redirection in location: {0}",
                         divisionInfoTMR.getFileURI( getAuthenticatedRuntime().getOid() ) );
            //set temporany moved
            setTemporanyMoved( divisionInfoTMR.getFileURI( getAuthenticatedRuntime().getOid() ) );
            return scpReturnCode;
         }
         else
         {
            trace.jtrace( "doProcess()", 
                          "The division info TMR executed with scp return code {0} service return code {1}", 
                          new Object[]{
                              Integer.toString( scpReturnCode ),
                              Integer.toString( serviceReturnCode )
                          } );
         }


         closeResponseContent( scpReturnCode,
                               serviceReturnCode,
                               SCPerror.getMessage( scpReturnCode ) );


         trace.jstop( "doProcess()", "Ending Division Info TMR Server." );
         return scpReturnCode;
      }
      catch( Exception exc )
      {
         trace.error( exc );
         // Code 2 reports an unexpected exception, while serviceReturnCode keeps the value it held
         // when the exception was thrown.
         scpReturnCode = 2;
         closeResponseContent( scpReturnCode,
                               serviceReturnCode,
                               SCPerror.getMessage( scpReturnCode ) + "/" + exc );
         return scpReturnCode;
      }
   }




}
