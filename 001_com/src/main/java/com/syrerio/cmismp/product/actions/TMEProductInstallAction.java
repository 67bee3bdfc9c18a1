/*
 * Runs a product installation command, "winstall", through the installer's "TMEService" custom
 * service, either as a product action (install) or as a standalone executable (exec). Both paths
 * first resolve the bean properties into working fields with resolveStrings. winstall then runs
 * the command twice: a first pass without -y that answers "n" on standard input, an install-log
 * check, a two-second pause, and a second pass with -y. Output goes into shared stdout and stderr
 * buffers, which install records as success or failure and exec exposes through getStdOut and
 * getStdErr.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.util.LogStringUtil;
import com.syrerio.cmismp.util.TivoliInstallChecker;

import java.util.Map;

/**
 * This Action will Silent install a TME Product onto an existing TME framework installation.
 * The silent install utilizes the "winstall" command line tool to perform the installation.
 */

public class TMEProductInstallAction extends CommonProductAction implements Executable 
{
    public static final String CR = 
        "Licensed Materials - Property of ExampleCo\n" + 
        "5724-C06\n" +
        "(C)Copyright ExampleCo 2001, 2002. All Rights Reserved.\n"  +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";

    /**
     * Pause in milliseconds between the first and second winstall runs.
     */
    private static final int SLEEPTIME = 2000;

    /**
     * Raw bean property values as set in the builder. They are resolved into the working fields
     * below on every install or exec call, so the properties themselves are never changed.
     */
    private String    source_dir       = "";    
    private String    product_ind      = "";
    private String    install_vars = "";
    private String    managed_node     = "";   
    private boolean abortOnPreinstallFailure = false;
    private String logFile = "";

    /**
     * Resolved copies read by buildWinstallCommand. mn starts as null, unlike the others, and
     * stays null until resolveStrings has run.
     */
    private String sDir = "";
    private String pInd = "";
    private String iVars = "";
    private String mn = null;

    /**
     * Output collectors passed by reference to the service's runCommand. winstall replaces both at
     * the start of each run, so the getters report only the latest run.
     */
    private StringBuffer stdout = new StringBuffer();
    private StringBuffer stderr = new StringBuffer();

    public void setSourceDir( String sdir ) {
        source_dir = sdir; 
    }
    public String getSourceDir() {
        return source_dir; 
    }

    public void setProductInd( String index_file ) {
        product_ind = index_file; 
    }
    public String getProductInd() {
        return product_ind; 
    }

    public void setInstallVars( String inst_vars ) {
        install_vars = inst_vars; 
    }
    public String getInstallVars() {
        return install_vars; 
    }

    public void setManagedNode( String node ) {
        managed_node = node; 
    }
    public String getManagedNode() {
        return managed_node; 
    }

    public void setAbortOnPreinstallFailure( boolean flag ) {
        abortOnPreinstallFailure = flag; 
    }
    public boolean isAbortOnPreinstallFailure() {
        return abortOnPreinstallFailure; 
    }

    
   /**
    * Initiate the rollout
    *
    * @param stateSource
    * @exception com.installshield.product.ProductException
    * @see com.installshield.product.ProductActionSupport
    */

    public void install(ProductActionSupport stateSource)  throws
    ProductException 
    {
        // resolveStrings must come before winstall, because buildWinstallCommand reads only the
        // resolved fields.
        logEvent(this, "dbg", "Enter install");
        try {

            setProgressBarLabel( stateSource, "Install_Str", mn);
            resolveStrings();

            winstall();               

            // Success is recorded with the command output that winstall left in stdout, which
            // includes the log pointer if a log name was found.
            registerInstallSuccess(stdout.toString());
        }
        catch ( StringResolverException  sre)	{

            registerInstallFailure(getString("ERROR_string_resolve_fail"));
            logEvent( this, "err", ExceptionHelper.convertStackTraceToString(sre));
            throw new ProductException(601, "Failure to resolve string");
        } catch (ServiceException se) {

            // The service wraps failures, so the cause is unwrapped first. A failed command
            // reports both captured buffers, joined by a newline; any other service failure
            // reports a generic resource message.
            Throwable th = ExceptionHelper.unwrap(se);

            if(th instanceof WCmdFailedException) {
                String errMsg = new StringBuffer().append(stdout.toString()).append('\n').append(stderr.toString()).toString();
                registerInstallFailure(errMsg);
            } else {
                registerInstallFailure(getString("ERROR_cli_execute_fail"));
            }
            logEvent( this, "err", ExceptionHelper.convertStackTraceToString(th));
            throw new ProductException(601, "CLI executor threw an Exception");
        }

        // Reached only on success. A ProductException from winstall is not caught here, so it
        // passes straight to the caller without a failure record and without a progress update.
        updateProgressBar( stateSource );
    } 

   /**
    * The uninstall method.
    * This method leaves the installed product as is.
    *
    * @param stateSource
    * @exception com.installshield.product.ProductException
    * @see com.installshield.product.ProductActionSupport
    */

    public void uninstall(ProductActionSupport stateSource)  throws
    ProductException 
    {
        logEvent(this, "dbg", "Enter uninstall"); 
        logEvent(this, "dbg", "Exit uninstall");
    }

   /**
    * Override method to return the (estimate) number of bytes required for this
    * product action.
    *
    * @return com.installshield.product.RequiredBytesTable
    */
    public RequiredBytesTable getRequiredBytes() throws ProductException 
    {
        logEvent(this, "dbg", "Enter getRequiredBytes");
        try {
            // The size list comes from the inherited estimate, and the table maps those sizes to
            // the locations the service reports.
            return buildRequiredBytesTable( getEstimatedRequiredBytes() );
        } finally { 
            logEvent( this, "dbg", "Exit getRequiredBytes"); 
        }
    }

    private RequiredBytesTable buildRequiredBytesTable( String[] itemSizes ) throws ProductException 
    {
        RequiredBytesTable t = new RequiredBytesTable();
        try {
            // Asks the service for a Map of install locations, then adds an entry for each of the
            // six keys below, in order. A service failure is logged and turned into a
            // ProductException, so no partial table is returned.
            GenericCustomService svc = (GenericCustomService)getService( "TMEService" );
            logEvent( this, "dbg", "Located TME Service");
            Map itemLocations = (Map)svc.invokeMethod( "getTMRInstallLocations", null, null);

            addRequiredBytesToTable( "BIN",  itemLocations, itemSizes, t );
            addRequiredBytesToTable( "LIB",  itemLocations, itemSizes, t );
            addRequiredBytesToTable( "ALIDB",itemLocations, itemSizes, t );
            addRequiredBytesToTable( "MAN",  itemLocations, itemSizes, t );
            addRequiredBytesToTable( "APPD", itemLocations, itemSizes, t );
            addRequiredBytesToTable( "CAT",  itemLocations, itemSizes, t );
            return t;
        } catch (ServiceException se) {
            Throwable th = ExceptionHelper.unwrap(se);
            logEvent( this, "err", ExceptionHelper.convertStackTraceToString(th));
            throw new ProductException(601, "CLI executor threw an Exception");
        }
    }

    private void resolveStrings() throws StringResolverException {

        try {
            sDir    = resolveStringWithValidation( source_dir );
            // Converts the source directory to forward slashes. For example, "C:\src" becomes
            // "C:/src" before it is quoted after -c.
            sDir    = FileHelper.convertToUnixFileSeparators(sDir);
            pInd    = resolveStringWithValidation( product_ind );
            iVars   = resolveStringWithValidation( install_vars );
            mn      = resolveStringWithValidation( managed_node );

        } catch(StringResolverException sre) {
            logEvent( this, "err", ExceptionHelper.convertStackTraceToString(sre));
            // Rethrown after logging so each caller can apply its own failure handling.
            throw sre;
        }
    }

    /**
     * This method is used to process a custom action when certain processing events occur.
     * Runs the wcmd command to do the TME silent install 
     *
     * @return int
     */
    public int exec() {

        // Return code: 0 on success, 12 when resolution or the install throws any Exception.
        int rc = 0;

        try {
            try {
                logEvent( this, "dbg", "Entering exec");

                resolveStrings();

                winstall();

                // Send appropriate message to display buffer
                stdout.append( '\n' + getString("MESSAGE_command_complete") );
            } catch (Exception e) {
                // A completion or failure line is always appended to stdout for display. Details
                // are appended to stderr only when the exception has a message; that message is
                // looked up as a resource key, and the stack trace follows it.
                stdout.append( '\n' + getString("ERROR_command_failed") );
                if ( e.getMessage() != null ){
                    stderr.append( '\n' + getString(e.getMessage()) + '\n' + ExceptionHelper.convertStackTraceToString(e));
                    logEvent( this, "err", ExceptionHelper.convertStackTraceToString(e));
                }
                rc = 12;
            }
        } catch (Throwable t) {
            ;
        }

        logEvent( this, "dbg", "Exit exec");
        return rc;
    }

    public String getCommand() { return getInstallCommand(); }
    public String getStdOut()  {return stdout.toString();}
    public String getStdErr()  {return stderr.toString();}

    //////////////////////////////////////  private methods /////////////////////////////////////////////////


    /*
     * Installs a TME product using wcmd "winstall": runs it once without -y,
     * checks the install log, then runs it again with -y.
     *
     * @exception   throws ProductException, ServiceException
     */

    private void winstall()throws  ProductException, ServiceException { 

        // Fresh buffers for this run. The parameter types must match the service's runCommand
        // signature: command, stdout buffer, stderr buffer, standard-input text.
        stdout = new StringBuffer();
        stderr = new StringBuffer();

        Class[] paramtypes = new Class[4];
        Object[] params = new Object[4];
        paramtypes[0] = String.class;
        paramtypes[1] = StringBuffer.class;
        paramtypes[2] = StringBuffer.class;
        paramtypes[3] = String.class;

        String newline = "\n" ;
        newline = System.getProperty("line.separator");

        // "n" plus the platform line separator is fed to the command as its standard input.
        String stdIn = 'n' + newline;
        
        String wInstallCmd = buildWinstallCommand(false);
        params[0] = wInstallCmd;
        params[1] = stdout;
        params[2] = stderr;
        params[3] = stdIn;

        // The string logged and registered is whatever makeSecure returns for the command, not
        // necessarily the raw command.
        String logString = makeSecure(wInstallCmd);
        LogStringUtil logUtil = LogStringUtil.getLogStringUtil();
        logUtil.setLogString(logString);
        registerInstallCommand(logString);

        try {
            GenericCustomService s = (GenericCustomService)getService( "TMEService" );

            logEvent(this, "dbg", "Located TME Service");

            try
            {
               // Failures of the first, non -y run are only logged at debug level, so the log
               // check and the second run still take place.
               s.invokeMethod("runCommand", paramtypes, params);
            }
            catch(Exception e)
            {
               logEvent( this, "dbg", ExceptionHelper.convertStackTraceToString(e) );
            }  

            logEvent( this, "dbg", "Checking tivoli.cinstall...");
            // The checker is built from the resolved product index and node and is reused after
            // the second run. Its log name is kept so a pointer to it can be appended to output.
            TivoliInstallChecker instCheck = new TivoliInstallChecker(this, pInd, mn);
            logFile = instCheck.getLogName();
            String errStr = instCheck.checkInstallLog();

            try
            {
               Thread.sleep(SLEEPTIME); 
            }
            catch(Exception e)
            {
               logEvent( this, "dbg", ExceptionHelper.convertStackTraceToString(e) );
            }

            wInstallCmd = buildWinstallCommand(true);
            logString = makeSecure(wInstallCmd);
            logUtil.setLogString(logString);
            registerInstallCommand(logString);
            // Buffers are cleared in place, so stdout and stderr now hold only the second run's
            // output. Unlike the first run, a ServiceException from this call propagates to the
            // caller.
            stdout.setLength(0);
            stderr.setLength(0);
            errStr = "";

            params[0] = wInstallCmd;
            params[1] = stdout;
            params[2] = stderr;
            params[3] = stdIn;

            s.invokeMethod("runCommand", paramtypes, params);

            logEvent( this, "dbg", "Checking tivoli.cinstall...");

            errStr = instCheck.checkInstallLog();

            if((logFile != null) && (logFile.length() > 0))
            {
               stdout.append("\nFor more information check log "+logFile);
            }

            logEvent(this, "dbg", errStr);
        } catch (ProductException pe) {

            logEvent(this, "err", pe.getMessage());

            if((logFile != null) && (logFile.length() > 0))
            {
               stdout.append("\nFor more information check log "+logFile);
            }

            stderr.append(pe.getMessage());
            throw pe;
        }

        logEvent( this, "dbg", "TMEProductInstallAction.install() Exit");
    }

    /**
     * Assembles options in a fixed order, each added only when its value is not blank; blank means
     * empty after trim. For example, sDir "C:/src", pInd "PROD", iVars "A=1", mn "node1" and
     * proceed true give: winstall -c "C:/src" -i PROD -y A=1 node1.
     */
    private String buildWinstallCommand(boolean proceed) {

        StringBuffer command = new StringBuffer("winstall");

        if ( sDir.trim().length() > 0 ) {
            command.append( " -c \"" + sDir + '"' );
        }

        if ( pInd.trim().length() > 0 ) {
            command.append( " -i " + pInd );
        }

        if ( proceed ) {

            command.append(" -y");
        }

        if ( iVars.trim().length() > 0 ) {
            command.append( ' ' + iVars );
        }

        // mn needs the null check because it starts as null, whereas the other working fields
        // start as "".
        if (( mn != null ) && (mn.trim().length() > 0 )) {
            command.append( ' ' + mn );
        }
        return command.toString();
    }
    public void build(ProductBuilderSupport builder) {
       
        super.build(builder);
    }
}
