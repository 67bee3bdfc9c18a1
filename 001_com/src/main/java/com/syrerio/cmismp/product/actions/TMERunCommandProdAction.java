/*
 * Runs one configured command line through the TMEService custom service and records its output,
 * error text and exit value. executeWcmd resolves the command and optional standard input and
 * picks the runCommand overload with or without an input string. It then copies the service's
 * buffers into the fields read by the getters. With stopOnError set, resolution, service and
 * resource failures become ProductException 601; otherwise they are only recorded. install and
 * exec both run executeWcmd, and exec turns the outcome into return code 0 or 8.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.TMEService;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

public class TMERunCommandProdAction extends CommonProductAction implements Executable
{
   public static final String CR = "Licensed Materials - Property of Example Corp\n" +
"5724-C06\n" +
"(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   /**
    * Construct a TMERunCommandProdAction
    */
   public TMERunCommandProdAction()
   {
   }

   /**
    * install method
    */
   public void install( ProductActionSupport evt ) throws ProductException
   {
      logEvent( this, "dbg", "Enter install");
      // With stopOnError off, the failures caught in executeWcmd are only recorded in stdErr and
      // exitValue, and install completes.
      executeWcmd();
      logEvent( this, "dbg", "Exit install");
   }

   /**
    * uninstall method
    */
   public void uninstall( ProductActionSupport evt ) throws ProductException
   {
   }


   /**
    * executeWcmd Command
    */
   private void executeWcmd() throws ProductException
   {
      // Fresh buffers and a reset exitValue for each run, so the getters never show results from
      // an earlier run.
      stdOut = new StringBuffer();
      stdErr = new StringBuffer();
      exitValue = 0;

      // The service writes into these local buffers. They are copied into the fields on success
      // and also on the ServiceException path, so partial output survives a failed command.
      StringBuffer stdOutBuff = new StringBuffer();
      StringBuffer stdErrBuff = new StringBuffer();

      try
      {
         GenericCustomService service = (GenericCustomService)getService("TMEService");

         logEvent( this, "dbg", "Located TME Service" );

         List cmds = new ArrayList();
         // The command is resolved before it runs, but registerInstallCommand records the
         // unresolved text.
         cmds.add( resolveStringWithValidation(command) );
         registerInstallCommand( command );

         // stdIn defaults to "", so the overload with an input string is used only when the
         // resolved input is non-empty.
         String in = resolveStringWithValidation(getStandardInput());

         if ( in.length() > 0 ) {

           service.invokeMethod("runCommand",new Class[] { List.class,
                                                           stdOutBuff.getClass(),
                                                           stdErrBuff.getClass(),
                                                           in.getClass() },
                                                 new Object[] {cmds, stdOutBuff, stdErrBuff, in});

         }
         else
         {
           service.invokeMethod("runCommand",new Class[] { List.class,
                                                           stdOutBuff.getClass(),
                                                           stdErrBuff.getClass()},
                                                 new Object[] {cmds, stdOutBuff, stdErrBuff});
         }


        /* if CLIexecutor doesn't throw a (WCmdFailedException) exception
         * then the wcmd exit code has to be 0.
         */
         exitValue = 0;

         // Transfer collection from data collected by CLIExecutor object
         stdOut.append( stdOutBuff.toString() );
         stdErr.append( stdErrBuff.toString() );
      }
      catch (StringResolverException ex)
      {
         // On this path stdOut stays empty and exitValue stays 0; only stdErr records the message
         // and trace.
         logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
         stdErr.append("\nStringResolverException: " + ex.getMessage() + '\n' + ExceptionHelper.convertStackTraceToString(ex));

         // Only with stopOnError set does this failure stop the installation; otherwise
         // executeWcmd returns normally.
         if ( stopInstallation )
            throw new ProductException(601, "StringResolverException");
         }
         catch (ServiceException ex)
         {
            // The cause decides the exit value: a cause other than WCmdFailedException leaves
            // exitValue at 0, so exec prints no code for it.
            Throwable th = ExceptionHelper.unwrap( ex );
       logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(th));

       /* If a WCmdFailedException is thrown, take the exit code from it.
        */
            if ( th instanceof WCmdFailedException ){
               exitValue = ((WCmdFailedException)th).getExitCode();
            }
            stdOut.append( stdOutBuff.toString() );
            stdErr.append( stdErrBuff.toString() );
            stdErr.append("\nCLI Executor Exception:\n" + ExceptionHelper.convertStackTraceToString(th));

         if ( stopInstallation )
            throw new ProductException(601, "CLI executor threw an Exception");
         }
      catch( MissingResourceException ex )
      {
         logEvent( this, "err", ExceptionHelper.convertStackTraceToString(ex) );
         stdErr.append( "\nMissingResourceException: " + ex.getMessage() + '\n' + ExceptionHelper.convertStackTraceToString(ex) );

         if ( stopInstallation )
            throw new ProductException( 601, "MissingResourceException" );
         }
   }


   /**
    * get method
    */
   public String getTmeCommand()
   {
      // Bean property tmeCommand: the command line that is resolved and run.
      return command;
   }

   /**
    * set method
    */
   public void setTmeCommand( String cmd )
   {
      command = cmd;
   }

   /**
    * Standard Input
    */
   public String getStandardInput()
   {
      // Bean property standardInput, passed to the command only when it resolves to non-empty
      // text.
      return stdIn;
   }

   /**
    * set Standard Input
    */
   public void setStandardInput(String in)
   {
      stdIn = in;
   }

   /**
    * Get Standard Output
    */
   public String getStandardOutput()
   {
     return ( stdOut.toString() );
   }

   /**
    * Get Standard Error
    */
   public String getStandardError()
   {
     return ( stdErr.toString() );
   }

   /**
    * Get Exit Value
    */
   public int getExitValue()
   {
     return ( exitValue );
   }

   /**
    * Bean property stopOnError, backed by stopInstallation and false by default.
    */
   public boolean isStopOnError()
   {
     return stopInstallation;
   }


   public void setStopOnError( boolean stop )
   {
    stopInstallation = stop;
   }


   public void build( ProductBuilderSupport support )
   {
      super.build( support );

      try
      {
         support.putClass( ExceptionHelper.class.getName() );
         // TMEService is packaged under the same name that executeWcmd looks up; any packaging
         // failure is only logged.
         support.putCustomService( "TMEService", TMEService.class.getName() );
      }

      catch( Exception ex )
      {
         logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex) );
      }
   }

   private String command = null;
   private String stdIn = "";
   private StringBuffer stdOut = new StringBuffer();
   private StringBuffer stdErr = new StringBuffer();
   /**
    * Stays 0 unless the last run failed with a WCmdFailedException that carried its own exit code.
    */
   private int exitValue = 0;
    private boolean stopInstallation = false;



    //////////////////////////////////////////////////////////////////////////////
    //
    // Executable Interface
    //
    //////////////////////////////////////////////////////////////////////////////
    public int exec() {

      logEvent( this, "dbg", "Entering exec");

      int rc = 0;
      try {

         try {
            // Caught failures are rethrown only when stopOnError is set, so without it exec
            // returns 0 and appends the completion message for them.
            executeWcmd();
            stdOut.append('\n' + getString("MESSAGE_command_complete"));
         }

         catch ( Exception se ) {
            stdOut.append('\n' + getString( "ERROR_command_failed"  ) );
            if ( exitValue != 0  ) {
               // A non-zero code is added after the failure text: exit code 4 gives " RC:  4".
               stdOut.append(" RC:  " + exitValue ) ;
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
      // Reads the field buffer that executeWcmd replaced on the latest run.
      return stdOut.toString();
   }

   /**
    * Macro Support
    * @return String
    */
   public String getStdErr() {
      return stdErr.toString();
   }

}
