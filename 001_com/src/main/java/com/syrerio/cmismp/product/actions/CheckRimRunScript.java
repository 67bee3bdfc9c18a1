package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.StringUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;

import java.io.File;

/**
 *
 * Title: CheckRimRunScript
 *
 * Description:
 *
 *         This is a custom action for use by consumer products that
 *  needs to check for RIM existence and product installation then run
 *  the listed scripts from the script directory.
 *
 */

public class CheckRimRunScript extends CommonProductAction  implements Executable
{
    public static final String CR =
      "Licensed Materials - Property of Example Vendor\n" +
      "5724-C06\n" +
      "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


    /**
     * Install action
     */
    public void install ( ProductActionSupport ps ) throws ProductException
    {
        logEvent ( this, "dbg", "Enter install" );
        //
        // Message for description of this step in the install log
        //
        if ( nlsResourcesClass == null ) {
            try {
                nlsResourcesClass = Class.forName ( "com.syrerio.cmismp.wizard.panels.CommonNLSResources");
            }
            catch ( ClassNotFoundException ncdfe ) {
                throw new NoClassDefFoundError ( ncdfe.getMessage() );
            }
        }

        String msgKey = getResourceBundleString ( nlsResourcesClass.getName(), "MESSAGE_Succeeded" );

        this.setProgressBarLabel ( ps );

        install ();
        registerInstallSuccess  ( msgKey );
        this.updateProgressBar ( ps );
        logEvent ( this, "dbg", "Exit install" );
    }


    // Private method do the actual work of this action.
    private void install () throws ProductException
    {
        // Is the registering(consumer) product installed?
        if ( !prodIsInstalled ( regProduct ) ) {
            // A missing product stops the action before any RIM check or script runs.
            throw new ProductException ( 601,
                                         getString ( "Product_not_installed" ) );
        }

        //Is any of the listed RIMs working?
        boolean rimOk = false;
        // One working RIM is enough. The list is checked in order and stops at the first success.
        // With an empty list, rimOk stays false and the action fails.
        for ( int i=0; i<rimNameList.length; i++ ) {
            //check whether the RIM named is working
            if ( rimIsWorking ( rimNameList[i] ) ) {
                rimOk = true;
                break;
            }
        }

        // Did we find one good RIM?
        if ( rimOk == false ) {
            throw new ProductException ( 601,
                                         getString ( "None_RIM_working" ) );
        }

        //
        // Iterate through the scripts and run each one.
        //

        scriptDir = FileHelper.convertToUnixFileSeparators ( scriptDir );
        for ( int i=0; i<scriptsList.length; i++ ) {
            // String.valueOf turns a null scriptDir into the text "null" rather than throwing.
            String scriptName = new StringBuffer ( String.valueOf ( scriptDir ) )
                      .append ( '/' )
                      .append ( scriptsList[i] )
                      .toString();

            // Scripts run in list order. The first one that fails throws and the rest are skipped.
            runScript ( scriptName );
        }
    }


    // Standard uninstall method.
    public void uninstall ( ProductActionSupport ps ) throws ProductException
    {

    }


    // Standard access methods to the properties.
    // These are used by the build and by the wizard
    public String[] getRimNameList ( )
    {
        return rimNameList;
    }

    public void setRimNameList ( String[] v )
    {
        rimNameList = v;
    }


    public String getRegisteringProduct ( )
    {
        return regProduct;
    }

    public void setRegisteringProduct ( String v )
    {
        regProduct = v;
    }


    // Run the script specified
    private void runScript ( String fullPathScript ) throws ProductException
    {
        //
        // Register this command for the install log
        //
        registerInstallCommand ( fullPathScript.toString() );

        // Set the path in which this command's temp files will be created
        File fp = new File ( resolveString ( "$D(temp)" ) );

        // Execute the command
        try {
            GenericCustomService wcs = ( GenericCustomService ) getService ( "TMEService" );
            logEvent ( this, "dbg", "Located TME Service" );

            // The argument classes must match the exact signature of runCommand, which the service
            // finds by reflection. Here that is String, File and two StringBuffers.
            Object[] arguments = {    fullPathScript,
                                   fp,
                                   stdOutBuff,
                                   stdErrBuff        };

            Class[] argumentClasses = { fullPathScript.getClass(),
                                        fp.getClass(),
                                        stdOutBuff.getClass(),
                                        stdErrBuff.getClass()      };

            // Invoke Method using java reflection
            wcs.invokeMethod ( "runCommand", argumentClasses, arguments );

        }
        catch ( ServiceException sExc ) {
            //
            // On error try to put the command output in the install logs before throwing
            //
            Throwable exc = ExceptionHelper.unwrap ( sExc  );
            if ( exc instanceof WCmdFailedException ) {
                // When the command itself failed, its stderr is logged if it has any, otherwise
                // its stdout.
                if ( stdErrBuff.length() > 0 ) {
                    registerInstallFailure ( stdErrBuff.toString() );
                }
                else {
                    registerInstallFailure ( stdOutBuff.toString() );
                }
            }
            else {
                registerInstallFailure ( getString ( "ERROR_cli_execute_fail" ) );
            }

            logEvent ( this, "err", ExceptionHelper.convertStackTraceToString ( exc ) );
            throw new ProductException ( 601,
                                         getString ( "ERROR_command_failed" ) );
        }
    }

    // Is the registering(consumer) product installed?
    private boolean prodIsInstalled ( String prod )
    {
        boolean isInstalled = false;

        // A blank or null product name skips the lookup and counts as installed.
        if ( StringUtils.isWhitespace ( prod ) ) {
            isInstalled = true;
        }
        else {
            StringBuffer cmd = new StringBuffer ( "wlookup -r ProductInfo -L " )
                                   .append ( prod );

            try {
                GenericCustomService wcs = ( GenericCustomService ) getService ( "TMEService" );
                logEvent ( this, "dbg", "Located TME Service" );

                String theCmd = cmd.toString();
                // Register the command for the install log.
                registerInstallCommand ( theCmd );

                // Execute the command.
                Object[] arguments = { theCmd,
                                       stdOutBuff,
                                       stdErrBuff };

                Class[] argumentClasses = { theCmd.getClass(),
                                            stdOutBuff.getClass(),
                                            stdErrBuff.getClass() };



                // Invoke Method using java reflection
                wcs.invokeMethod ( "runCommand", argumentClasses, arguments );

                // Installed means wlookup ran without throwing. Its output is not inspected.
                isInstalled = true;
            }
            catch ( Exception e ) {
                logEvent ( this, "err", ExceptionHelper.convertStackTraceToString ( e ) );
                isInstalled = false;
            }
        }

        return isInstalled;
    }


    // Is the named RIM defined and working?
    private boolean rimIsWorking ( String rimName )
    {
        boolean isWorking = false;
        // wrimtest reads its input from this file through a shell redirect. Any old copy is
        // deleted first so the file holds only the single "x" line.
        String xFileName = resolveString ( "$D(temp)/cmismp.xfile" );
        String[] content = { "x" } ;

        try {
            FileService fs = ( FileService ) getService ( "fileService" );
            //create the input file fed to wrimtest
            if ( fs.fileExists ( xFileName ) ) {
                fs.deleteFile ( xFileName );
            }
            fs.createAsciiFile ( xFileName, content );

            StringBuffer cmd = new StringBuffer ( "wlookup -r RIM -L " )
                                   .append ( rimName );
            // Now check if the RIM is working (normally with no real work to be performed)
            StringBuffer cmd2 = new StringBuffer ( "wrimtest -l " )
                                    .append ( rimName )
                                    .append ( " < \"" )
                                    .append ( xFileName )
                                    .append ( '"' );

            GenericCustomService wcs = ( GenericCustomService ) getService ( "TMEService" );
            logEvent ( this, "dbg", "Located TME Service" );

            String theCmd = cmd.toString();
            String theCmd2 = cmd2.toString();

            // Register the command for the install log.
            registerInstallCommand ( theCmd );

            // Execute the command.
            Object[] arguments = { theCmd,
                                   stdOutBuff,
                                   stdErrBuff };

            Class[] argumentClasses = { theCmd.getClass(),
                                        stdOutBuff.getClass(),
                                        stdErrBuff.getClass() };

            // Invoke Method using java reflection
            wcs.invokeMethod ( "runCommand", argumentClasses, arguments );

            // The buffers are cleared so the wrimtest output is not mixed with the wlookup output.
            // They are not cleared between scripts or at the start of install.
            stdOutBuff.setLength ( 0 );
            stdErrBuff.setLength ( 0 );
            // Register the command for the install log.
            registerInstallCommand ( theCmd2 );

            // Execute the command.
            Object[] arguments2 = { theCmd2,
                                    stdOutBuff,
                                    stdErrBuff };

            Class[] argumentClasses2 = { theCmd2.getClass(),
                                         stdOutBuff.getClass(),
                                         stdErrBuff.getClass() };


            // Invoke Method using java reflection
            wcs.invokeMethod ( "runCommand", argumentClasses2, arguments2 );
            // Reached only if both wlookup and wrimtest ran without throwing. Any exception leaves
            // false, and returning from finally swallows it.
            isWorking = true;

        }
        catch ( Exception e ) {
            logEvent ( this, "dbg", ExceptionHelper.convertStackTraceToString ( e ) );
        }
        finally {
            return isWorking;
        }
    }


    //
    // These execute methods reroute the command execution into the standard
    // interface so that individual command execution can be tested from the command
    // line.  Use these methods as the a way of calling individual command execution.
    //
    public int exec ()
    {
        int exitCode = 0;

        try { // Run command
            logEvent ( this, "dbg", "Entering exec" );
            this.install ();
            // Success!
            stdOutBuff.append ( '\n' ).append ( getString ( "MESSAGE_command_complete" ) );
        }
        catch ( ProductException sExc ) {
            // Exit code 8 is for a ProductException and 12 for any other exception. Returning from
            // finally means no exception ever reaches the caller.
            exitCode = 8;
            stdOutBuff.append ( '\n' ).append ( getString ( "ERROR_command_failed" ) );
            if ( sExc.getMessage() != null ) {
                logEvent ( this, "err", ExceptionHelper.convertStackTraceToString ( sExc ) );
                // The exception message is already translated text, so it is used as is.
                stdErrBuff.append ( '\n' ).append ( sExc.getMessage() ).append ( "\n\n" ).append ( ExceptionHelper.convertStackTraceToString ( sExc  ) );
            }
        }
        catch ( Exception exc ) {
            stdOutBuff.append ( '\n' ).append ( getString ( "ERROR_command_failed" ) );
            if ( exc.getMessage() != null ) {
                logEvent ( this, "err", ExceptionHelper.convertStackTraceToString ( exc ) );
                stdErrBuff.append ( '\n' ).append ( getString ( exc.getMessage() ) ).append ( "\n\n" ).append ( ExceptionHelper.convertStackTraceToString ( exc  ) );
            }
            exitCode = 12;
        }
        finally {
            logEvent ( this, "dbg", "Exit Exec" );
            return exitCode;
        }
    }


    public String getStdOut ()
    {
        return stdOutBuff.toString();
    }


    public String getStdErr ()
    {
        return stdErrBuff.toString();
    }


    // Sets up the classes and services needed at install time
    public void build ( ProductBuilderSupport support )
    {
        // Build the superclasses first
        super.build ( support );

        try {
            //Add required Classes
            if ( exceptionHelperClassField == null ) {
                try {
                    exceptionHelperClassField = Class.forName ( "com.syrerio.cmismp.util.ExceptionHelper");
                }
                catch ( ClassNotFoundException ncdfe ) {
                    throw new NoClassDefFoundError ( ncdfe.getMessage() );
                }
            }

            support.putClass ( exceptionHelperClassField.getName() );

            // Move the file service
            support.putRequiredService ( "fileService"  );

            //
            // Set the class as a service.  Need the no class def found.  Only has to
            // be done once.  Call from each service that uses one of the classes.
            //
            if ( tmeServiceClassField == null ) {
                try {
                    tmeServiceClassField = Class.forName ( "com.syrerio.cmismp.services.TMEService" );
                }
                catch ( ClassNotFoundException ncdfe ) {
                    throw new NoClassDefFoundError ( ncdfe.getMessage() );
                }
            }

            // put the service into support.  Can add more as necessary.
            support.putCustomService ( "TMEService", tmeServiceClassField.getName() );
        }
        catch ( Exception exc ) {
            logEvent ( this, "err", ExceptionHelper.convertStackTraceToString ( exc ) );
        }
    }


    // Script properties
    public void setScriptDir ( String cv )
    {
        scriptDir = cv;
    }

    public String getScriptDir ()
    {
        return scriptDir;
    }

    public void setScriptsList ( String[] ca )
    {
        scriptsList = ca;
    }

    public String[] getScriptsList ()
    {
        return scriptsList;
    }


    // Private class variables
    private String[] rimNameList = new String[0];
    private String regProduct = null;
    private String scriptDir;
    private String[] scriptsList = new String[0];

    private StringBuffer stdOutBuff = new StringBuffer();
    private StringBuffer stdErrBuff = new StringBuffer();

    // Class variables
    // These are used everywhere so make them static so they don't have to be found each time.
    static Class nlsResourcesClass;
    static Class exceptionHelperClassField;
    static Class tmeServiceClassField;

} // End of Class
