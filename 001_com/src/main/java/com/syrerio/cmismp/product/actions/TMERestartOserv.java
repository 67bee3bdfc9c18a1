/*
 * Restarts the oserv on one managed node through the TMEService custom service and waits until it
 * answers again. The private install picks the node name, falling back to the service's server
 * name when none is set. It then reads the oserv number with wlookup, runs odadmin reexec for it,
 * and polls odadmin odinfo once a second up to limit times. Every command writes into the shared
 * stdOut and stdErr buffers, which exec and the macro getters read afterwards. The installer entry
 * point install(ProductActionSupport) and exec both drive the same private install and differ only
 * in how they report failure.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.TMEService;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.IOException;
import java.util.StringTokenizer;

public class TMERestartOserv extends CommonProductAction implements Executable
{
   public static final String CR = "Licensed Materials - Property of Example Corp\n" +
"5724-C06\n" +
"(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   /**
    * Default constructor
    */
   public TMERestartOserv()
   {
   }

   /**
    * install method - installs using the WCmdExecutor Interface
    */
   public void install( ProductActionSupport evt ) throws ProductException
   {
      logEvent( this, "dbg", "Enter install");

      try
      {
         // Any failure from the private install is logged and recorded as an install failure
         // instead of reaching the installer, so the installation goes on. This includes its
         // ProductException for a timeout or a missing oserv.
         install();
      }
      catch( Exception e )
      {
         registerInstallFailure("");
         // dont throw exception
         logEvent( this, "dbg", ExceptionHelper.convertStackTraceToString(e) );
      }
      finally
      {
         logEvent( this, "dbg", "Exit install");
      }

   }

   /**
    * Throws ProductException when the oserv number comes back as "0" or the oserv does not answer
    * within limit checks. ServiceException can come from the getTMRServerName lookup.
    */
   private void install() throws ProductException, ServiceException{
      oserv = (GenericCustomService)getService("TMEService");
      logEvent( this, "dbg", "Located TME Service" );
      String oservKey = null;

      // A null or empty nodeName is replaced by the server name from the service, and the field
      // keeps that value for later runs and for the log messages below.
      if ( nodeName == null || nodeName.length() < 1 ) {
         nodeName = (String)oserv.invokeMethod( "getTMRServerName", null, null );
      }

      stdOut.setLength( 0 );
      oservKey = getOservNumber( nodeName );

      // "0" is the value getOservNumber keeps when the lookup output could not be parsed, so here
      // it is taken to mean that no oserv exists on the node.
      if ( !("0".equals(oservKey)) ) {
         restartOserv( oservKey );
         // limit is the number of one-second checks; with its default of 0 no check runs,
         // testOserv returns false and the timeout branch is taken.
         if ( !testOserv( oservKey, limit) ) {
            logEvent( this, "err", "Oserv Timedout on host " + nodeName);
            registerInstallFailure("");
            throw new ProductException( 401, "Oserv Timedout on host " + nodeName);
         }
         registerInstallSuccess("");
      } else {
         logEvent( this, "err", "Oserv is not installed on host " + nodeName);
         registerInstallFailure("");
         throw new ProductException( 401, "Oserv is not installed");
      }

   }

   /**
    * uninstall method - currently does nothing.
    */
   public void uninstall( ProductActionSupport evt ) throws ProductException
   {
      logEvent( this, "dbg", "Enter uninstall");


      logEvent( this, "dbg", "Exit uninstall");
   }


   /**
    * getOservNumber method - get oserv number.
    * Returns "0" if it could not be determined
    * @param manNodeName
    * @return oserv Number
    * @exception ProductException
    */
   private String getOservNumber( String manNodeName ) throws ProductException {
      // Starts as "0", which stays the result if running or parsing the command fails with
      // anything other than a ServiceException.
      String od = "0";
      try {

         oserv = (GenericCustomService)getService("TMEService");
         logEvent( this, "dbg", "Located TME Service" );

         stdOut.setLength( 0 );
         stdErr.setLength( 0 );
         String iCommand = "wlookup -r ManagedNode " + manNodeName;
         registerInstallCommand( iCommand );
         oserv.invokeMethod( "runCommand",
                             new Class[] { iCommand.getClass(), stdOut.getClass(), stdErr.getClass() },
                             new Object[] { iCommand, stdOut, stdErr } );

         // The output is split on dots and the second field is returned: for output 1111.2.rest
         // the tokens are 1111 and 2, so "2" comes back. Output with fewer than two fields makes
         // nextToken throw NoSuchElementException, which the generic catch logs, leaving "0".
         String mnOid = stdOut.toString().trim();
         StringTokenizer st = new StringTokenizer(mnOid, ".");

         st.nextToken();
         od = st.nextToken();

      } catch ( ServiceException se ) {
         // A ServiceException from runCommand is unwrapped to its cause for the log and then
         // reported as a missing oserv.
         Throwable th = ExceptionHelper.unwrap( se );
         logEvent( this, "err", ExceptionHelper.convertStackTraceToString(th) );
         throw new ProductException( 401, "Oserv is not installed");
      } catch ( Exception e ) {
         logEvent( this, "err", ExceptionHelper.convertStackTraceToString(e) );
      }
      return od;
   }

   /**
    * restartOserv method - restarts the oserv.
    * @param od - Oserv regionNumber
    * @exception ProductException
    */
   private void restartOserv( String od ) throws ProductException {

      try
      {
         // The buffers are not cleared here, so the reexec output is appended after the wlookup
         // output. This call relies on getOservNumber having already set the oserv field.
         String reexecCommand = "odadmin reexec " + od;
         registerInstallCommand( reexecCommand );
         oserv.invokeMethod( "runCommand",
                             new Class[] { String.class, StringBuffer.class, StringBuffer.class },
                             new Object[] { reexecCommand, stdOut, stdErr } );

      } catch ( ServiceException se ) {

         Throwable th = ExceptionHelper.unwrap( se );

         // The three handled causes all end in the same ProductException; only the IOException
         // case also leaves a note in stdErr for the macro getters.
         if ( th instanceof IOException )
         {
            logEvent( this, "err",
                      "Restarting OSERV service failed: " +
                      ExceptionHelper.convertStackTraceToString(th) );
            stdErr.append("Restarting OSERV service failed refer to log");
            throw new ProductException( 401, "Restarting OSERV service failed refer to log");
         }

         else if ( th instanceof InterruptedException )
         {
            logEvent( this, "err",
                      "Restarting OSERV service failed: " +
                      ExceptionHelper.convertStackTraceToString(th) );
            throw new ProductException( 401, "Restarting OSERV service failed refer to log");
         }
         else if ( th instanceof WCmdFailedException )
         {
            logEvent( this, "err",
                      "Restarting OSERV service failed: " +
                      ExceptionHelper.convertStackTraceToString(th) );
            throw new ProductException( 401, "Restarting OSERV service failed refer to log");
         }
      }

   }

   /**
    * testOserv method - checks once a second, up to num times, whether the oserv runs.
    * @param od Oserv regionNumber
    * @param num number of attempts
    * @return true if the oserv was detected
    */
   private boolean testOserv( String od, int num ) {
      boolean test = false;

      for( int i = 0; i < num; i++ ) {
         try {
            // The wait comes before each check, so the first odinfo runs one second after the
            // restart, and num failed checks take about num seconds plus command time.
            Thread.sleep( SLEEPONESEC );
         } catch( Exception ex ){
            logEvent( this, "dbg", ExceptionHelper.convertStackTraceToString(ex) );
         }
         try {
            oserv = (GenericCustomService)getService("TMEService");
            logEvent( this, "dbg", "Located TME Service" );

            // The buffers are cleared on each attempt, so after a success stdOut holds only the
            // last odinfo output and the success note.
            stdOut.setLength( 0 );
            stdErr.setLength( 0 );
            String iCommand = "odadmin odinfo " + od;
            registerInstallCommand( iCommand );
            oserv.invokeMethod( "runCommand",
                                new Class[] { iCommand.getClass(), stdOut.getClass(), stdErr.getClass() },
                                new Object[] { iCommand, stdOut, stdErr } );
            // A runCommand that returns without throwing counts as a running oserv; any exception
            // is logged and the loop goes on to the next attempt.
            test = true;
            logEvent( this, "dbg", "Oserv detected");
            stdOut.append("Oserv succesfully restarted on host " + nodeName);
            break;
         } catch ( Exception e ) {
            logEvent( this, "dbg", ExceptionHelper.convertStackTraceToString(e) );
         }
      }
      return test;
   }

    /**
     * Bean property limit: the number of one-second checks testOserv makes after the restart.
     */
    public int getLimit() {
      return limit ;
    }


    public void setLimit(int num) {
      limit = num ;
    }


    /**
     * Bean property nodeName: the managed node to restart; null or empty means the server name
     * supplied by the service.
     */
    public String getNodeName() {
      return nodeName ;
    }

    public void setNodeName(String nn) {
      nodeName = nn ;
    }
    //////////////////////////////////////////////////////////////////////////////
    //
    // Executable Interface
    //
    //////////////////////////////////////////////////////////////////////////////
    public int exec() {

      logEvent( this, "dbg", "Entering exec");

      int rc = 0;
      // The outer catch drops any Throwable, including one thrown by getString, so exec returns rc
      // as set up to that point.
      try {

         try {
            // Returns 0 on success and 8 on any exception from install, appending the completion
            // or failure message from the resource bundle to stdOut.
            install();
            stdOut.append('\n' + getString("MESSAGE_command_complete"));
         }

         catch ( Exception WCmdFailedException) {
            stdOut.append('\n' + getString( "ERROR_command_failed"  ) );
            // The exception message is looked up as a resource key through getString, and that
            // text goes to stdErr together with the stack trace.
            if ( WCmdFailedException.getMessage() != null ) {
               stdErr.append('\n' + getString( WCmdFailedException.getMessage()) + '\n' + ExceptionHelper.convertStackTraceToString(WCmdFailedException));
               logEvent( this, "err",  ExceptionHelper.convertStackTraceToString(WCmdFailedException) );
            }
            rc = 8;
         }

      } catch ( Throwable t ) {}

      logEvent( this, "dbg", "Exit exec");
      return rc;
   }

   /**
    * Macro Support
    * @return String
    */
   public String getCommand() {
      return getInstallCommand();
   }

   /**
    * Macro Support
    * @return String
    */
   public String getStdOut() {
      // Reads the shared buffer, so the text reflects the latest install or exec run.
      return stdOut.toString();
   }

   /**
    * Macro Support
    * @return String
    */
   public String getStdErr() {
      return stdErr.toString();
   }

   /**
    * build method
    * @param support
    */
   public void build( ProductBuilderSupport support )
   {
      // Besides the superclass's packaging, the built installer must carry ExceptionHelper, the
      // ProductNLSResource bundle and the TMEService class. TMEService is registered under the
      // same name that getService looks up; any failure here is only logged.
      super.build( support );

      try
      {
         support.putClass( ExceptionHelper.class.getName() );
         support.putResourceBundles( ProductNLSResource.class.getName() );
         support.putCustomService( "TMEService", TMEService.class.getName() );
      }

      catch( Exception ex )
      {
         logEvent( this, "err", ExceptionHelper.convertStackTraceToString(ex) );
      }
   }

   /**
    * Reassigned from getService by each step that runs a command; the two buffers below are shared
    * by every command of a run.
    */
   private GenericCustomService oserv;
   private StringBuffer stdErr = new StringBuffer();
   private StringBuffer stdOut = new StringBuffer();
   private static final int SLEEPONESEC = 1000 ;

   private int limit;
   private String nodeName;
}
