package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.producer.SpbEngineStore;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.File;

/**
 *  <p> 
 *  Installs a software package defined by a software package block.
 *  The identity of the software package can be defined using the
 *  property SoftwarePackageName.
 *  </p> <p> 
 *  The operation property can have one of many values and it is approached
 *  as follows:
 *  </p>
 *  <ul>
 *  <li>Not set,INSTALL,'' - Install software package and do not allow undoable install.</li>
 *  <li>INSTALLUNDO - Install software package and allow undoable install.</li>
 *  <li>UNDO - Undo an undoable installaed software package block.</li>
 *  <li>ACCEPT - Accept an undoable installed software package block.</li>
 *  <li>REMOVE - Uninstall a software package block.</li>
 *  <li>COMMIT - Commit the operation of all undoable software package blocks.</li>
 *  <li>CHECK_INSTALL - Install software package then check the install. 
 *                      Query the software package to see if installed before install.</li>
 *  <li>CHECK_REMOVE - Uninstall software package then check the uninstall. 
 *                     Query installed software packages to see the software package is installed before uninstall.</li>
 *  </ul>
 */
public class SWDSoftwarePackageAction extends CommonProductAction implements Executable
{
    /** Copyright information defined as a identification string. */
    public static final String CR = 
      "Licensed Materials - Property of Examplesoft\n5724-C06\n(C)Copyright Examplesoft Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";

    /**
     *  <p>
     *  Default constructor - null operation.
     *  </p>
     */
    public SWDSoftwarePackageAction()
    {
    }

    /**
     *  <p>
     *  Runs the CLI command for the configured operation.
     *  </p>
     *  @param impl - the Product Implementor 
     *  @exception ProductException occurred when there was a failure
     */
    public void install(ProductActionSupport impl) throws ProductException
    {
        logEvent(this, "dbg", "Enter install");
        setProgressBarLabel(impl);

        try
        {
            String cmd = buildInstallCommand();
            if( cmd == null )
            {
                registerInstallFailure(
                    "Software package block path is not set!");
                logEvent(this, "err", 
                    "Property SoftwarePackageBlockPath not set!");
                // A null command covers every build failure, not only an unset path, yet the
                // message always names the path.
                throw new ProductException(601, 
                    "Property SoftwarePackageBlockPath not set!");
            }
            // The command is logged and registered only through makeSecure, while the unmasked
            // form is what executes.
            logEvent(this, "dbg", "SPB install command string: " + makeSecure(cmd));
            registerInstallCommand(makeSecure(cmd));
            executeCli(cmd, true);
            registerInstallSuccess("");
        }
        catch( StringResolverException sre )  // Fail to resolve this string
        {
            registerInstallFailure(getString("ERROR_string_resolve_fail"));
            logEvent(this, "dbg", 
              ExceptionHelper.convertStackTraceToString(sre));
            throw new ProductException( 601, 
              "Could not resolve string!");
        }
        catch( ServiceException se )      // CLI executor failed
        {
            // A failed command is told apart from a service failure; only the former has its
            // stderr recorded as the failure text.
            Throwable th = ExceptionHelper.unwrap(se);
            if( th instanceof WCmdFailedException)
                registerInstallFailure(stdErr.toString());
            else
              {
                String msg = getString("ERROR_cli_execute_fail");
                registerInstallFailure( msg );
            }
            throw new ProductException( 601, 
              "CLI executor threw an exception!");
        }
        finally
        {
            updateProgressBar(impl);
            logEvent(this, "dbg", "Exit install");
        }
    }

    /**
     *  <p>
     *  Does nothing besides logging.
     *  </p>
     *  @param impl - the Product Implementor 
     *  @exception ProductException occurred when there was a failure
     */
    public void uninstall(ProductActionSupport impl) throws ProductException
    {
        logEvent(this, "dbg", "Enter uninstall");
        /* DO NOTHING - We do not perform install action during uninstall */
        logEvent(this, "dbg", "Exit uninstall");
    }

    /**
     * Builds the install command depending on operation, or returns null
	 * @return String command to install SPB, or null upon error
     */
    private String buildInstallCommand() throws StringResolverException
    {
        String opName = resolveString(getOperation());
        // getOperation never returns empty, so an unset operation arrives here as "INSTALL" and
        // falls to the final else; this branch only runs if the value resolves to empty.
        if ("".equals(opName))
            return produceInstallCommand(false);
        else if ("CHECK_INSTALL".equals(opName))
            return produceInstallCommand(false);
        else if ("INSTALLUNDO".equals(opName))
            return produceInstallCommand(true);
        else if ("UNDO".equals(opName))
            return produceUndoCommand();
        else if ("ACCEPT".equals(opName))
            return produceAcceptCommand();
        else if ("REMOVE".equals(opName))
            return buildUninstallCommand();
        else if ("CHECK_REMOVE".equals(opName))
            return buildUninstallCommand();
        else if ("COMMIT".equals(opName))
            return produceCommitCommand();
        else
            return produceInstallCommand(false);
    }

	/**
     *  <p>
     *  Constructs a CLI 'wdinstsp' parameter string.
     *  </p>
	 *  @return String install command, or null upon any failure
	 */	
    private String produceInstallCommand(boolean iundo) 
	    throws StringResolverException
    {
        String retVal = null;
        // Any failure, including an unresolved string, yields null
        try
        {
            try
            {
                String pn = resolveStringWithValidation(getSoftwarePackageName());
                String sp = 
                    resolveStringWithValidation(
                        getSoftwarePackageBlockPath()) + File.separator + 
                        resolveStringWithValidation(getSoftwarePackageBlockName());
                // This blank check cannot fire when both parts resolve, since the separator is
                // always present; an empty path with name "a.spb" yields File.separator + "a.spb".
                if( sp == null || sp.trim().length() == 0 )
                    return retVal;
                // The path is canonized before quoting so the CLI gets one normalised file
                // argument.
                sp = FileUtils.canonizePath(sp);
                StringBuffer buff = new StringBuffer();
                buff.append("wdinstsp");
                if( isForce() )
                    buff.append(" -f");
                if( iundo )
                    buff.append(" -uy");
                // Each variable is emitted as -D followed by its quoted pair; the doubled spaces
                // are harmless to the CLI tokenizer but keep the argument separate.
                for(int i = 0; i < getVariables().length; i++)
                {
                    buff.append(" -D ");
                    buff.append(" ");
                    buff.append(fixQuotes(resolveStringWithValidation(getVariables()[i])));
                    buff.append(" ");
                }
                // The options string is resolved and appended unquoted, so it may carry several
                // CLI flags at once.
                if( getOptions().length() > 0 )
                {
                    buff.append(" ");
                    buff.append(resolveStringWithValidation(getOptions()));
                    buff.append(" ");
                }
                // The -n name is optional; without it only the quoted block file identifies the
                // package.
                if( pn.trim().length() > 0 )
                {
                    buff.append(" -n \"");
                    buff.append(pn);
                    buff.append("\"");
                }
                buff.append(" \"");
                buff.append(sp);
                buff.append("\"");
                retVal = buff.toString();
            }
            catch( StringResolverException sre )
            {
                logEvent(this, "err", 
                    ExceptionHelper.convertStackTraceToString(sre));
                throw sre;
            }
        }
        catch( Throwable t ) { }
        return retVal;
    }

    /**
     *  <p>
     *  Constructs a CLI'wdundosp' parameter string.
     *  </p>
	 *  @return String undo command
	 */
    private String produceUndoCommand() throws StringResolverException
    {
        try
        {
            StringBuffer buff = new StringBuffer();
            buff.append("wdundosp");
            String pn;
            pn = resolveStringWithValidation(getSoftwarePackageName());
            if( pn.trim().length() > 0 )
            {
                buff.append(" \"");
                buff.append(pn);
                buff.append("\"");
            }
            return buff.toString();
        }
        catch( StringResolverException sre )
        {
            logEvent(this, "err", 
                ExceptionHelper.convertStackTraceToString(sre));
            throw sre;
        }
    }

    /**
     *  <p>
     *  Constructs a CLI 'wdacptsp' parameter string.
     *  </p>
	 *  @return String accept command
	 */
    private String produceAcceptCommand() throws StringResolverException
    {
        try
        {
            String pn;
            pn = resolveStringWithValidation(getSoftwarePackageName());
            StringBuffer buff = new StringBuffer();
            buff.append("wdacptsp");
            if( pn.trim().length() > 0 )
            {
                buff.append(" \"");
                buff.append(pn);
                buff.append("\"");
            }
            return buff.toString();
        }
        catch( StringResolverException sre )
        {
            logEvent(this, "err", 
                ExceptionHelper.convertStackTraceToString(sre));
            throw sre;
        }
    }

    /**
     *  <p>
     *  Constructs a CLI 'wdcmmtsp' parameter string.
     *  </p>
	 *  @return String commit command
	 */
    private String produceCommitCommand() throws StringResolverException
    {
        try
        {
            String pn = resolveStringWithValidation(getSoftwarePackageName());
            StringBuffer buff = new StringBuffer();
            buff.append("wdcmmtsp");
            if( getOptions().length() > 0 )
            {
                buff.append(" ");
                buff.append(resolveStringWithValidation(getOptions()));
                buff.append(" ");
            }
            if( pn.trim().length() > 0 )
            {
                buff.append(" \"");
                buff.append(pn);
                buff.append("\"");
            }
            return buff.toString();
        }
        catch( StringResolverException sre )
        {
            logEvent(this, "err", 
                ExceptionHelper.convertStackTraceToString(sre));
            throw sre;
        }
    }

    /**
     * Builds the CLI uninstall command, or returns null.
	 * @return String command to uninstall software packate, or null upon any failure
     */
    private String buildUninstallCommand() throws StringResolverException
    {
        String retVal = null;
        // Any failure, including an unresolved string, yields null
        try
        {
            try
            {
                String pn;
                pn = resolveStringWithValidation(getSoftwarePackageName());
                // Uninstall needs a package name because no block file is passed; a blank name
                // yields null.
                if( pn == null || pn.trim().length() == 0 )
                    return retVal;
                StringBuffer buff = new StringBuffer();
                buff.append("wdrmvsp");
                if( isForce() )
                    buff.append(" -f");
                for(int i = 0; i < getVariables().length; i++)
                {
                    buff.append(" -D ");
                    buff.append(" ");
                    buff.append(fixQuotes(resolveStringWithValidation(getVariables()[i])));
                    buff.append(" ");
                }
                if( getOptions().length() > 0 )
                {
                    buff.append(" ");
                    buff.append(resolveStringWithValidation(getOptions()));
                    buff.append(" ");
                }
                buff.append(" \"");
                buff.append(pn);
                buff.append("\"");
                retVal = buff.toString();
            }
            catch( StringResolverException sre )
            {
                logEvent(this, "err", 
                    ExceptionHelper.convertStackTraceToString(sre));
                throw sre;
            }
        }
        catch( Throwable t ) { }
        return retVal;
    }

    /**
     *  <p>
     *  Fixes the quotes around name/value pairs
     *  </p>
     *  @param String fix this
     *  @return String fixed
     */
    private String fixQuotes(String orig)
    {
        // Only the first '=' splits name from value, so "A=b=c" becomes A="b=c"; text with no '='
        // is wrapped whole in quotes.
        int index = orig.indexOf('=');
        String ret = "";
        if( index < 0 )
            ret = '"' + orig + '"';
        else
        {
            String name = orig.substring(0, index);
            String value = orig.substring(index + 1, orig.length());
            ret = name + "=\"" + value + '"';
        }
        return ret;
    }

    /**
     *  <p>
     *  Executes the CLI command through the SWD CLI service,
     *  collecting its output in stdOut and stdErr.
     *  </p>
     *  @param String - the command
     *  @param boolean - install|uninstall flag (unused)
     *  @return void
     */
    private void executeCli(String command, boolean install) 
	    throws ServiceException
    {
        // Buffers are cleared first so output of an earlier run is not reported with this one.
        stdOut.setLength(0);
        stdErr.setLength(0);
        try
        {
            GenericCustomService cliService = 
                (GenericCustomService) getService(
                    "SWDCLIService");
            logEvent(this, "dbg", "Located SWD CLI Service");
            // Argument classes come from the runtime objects so the reflective lookup matches
            // runCommand(String, StringBuffer, StringBuffer).
            Class[] argClasses = 
            { 
                command.getClass(), 
                stdOut.getClass(), 
                stdErr.getClass() 
            };
            Object[] argValues = 
            {
                command, 
                stdOut, 
                stdErr
            };            
            cliService.invokeMethod("runCommand", 
                argClasses, argValues);
            logEvent(this, "dbg", "Command stdout: " + stdOut.toString());
        }
        catch( ServiceException se )
        {
            // A length of at most one character is treated as no useful stderr output.
            if( stdErr.length() > 1 )
                logEvent(this, "err", 
                    "Command stderr: " + stdErr.toString());
            logEvent(this, "err", 
                ExceptionHelper.convertStackTraceToString(se));
            throw se;
        }
    }

    // Attribute Getters and Setters ----------------------
    /**
     * <p>
     * Returns the softwarePackageName
     * </p>
     *
     */
    public String getSoftwarePackageName()
    {
        return softwarePackageName;
    }
    /**
     * <p>
     * Sets the softwarePackageName
     * </p>
     *
     */
    public void setSoftwarePackageName(String value)
    {
        softwarePackageName = value;
    }
    /**
     * <p>
     * Returns the softwarePackageBlockPath
     * </p>
     *
     */
    public String getSoftwarePackageBlockPath()
    {
        return softwarePackageBlockPath;
    }
    /**
     * <p>
     * Sets the softwarePackageBlockPath
     * </p>
     *
     */
    public void setSoftwarePackageBlockPath(String value)
    {
        softwarePackageBlockPath = value;
    }
    /**
     * <p>
     * Returns the softwarePackageBlockName
     * </p>
     *
     */
    public String getSoftwarePackageBlockName()
    {
        return softwarePackageBlockName;
    }
    /**
     * <p>
     * Sets the softwarePackageBlockName
     * </p>
     *
     */
    public void setSoftwarePackageBlockName(String value)
    {
        softwarePackageBlockName = value;
    }
    /**
     * <p>
     * Returns the variables
     * </p>
     *
     */
    public String[] getVariables()
    {
        return variables;
    }
    /**
     * <p>
     * Sets the variables
     * </p>
     * @param String[] - name value pairs
     */
    public void setVariables(String[] value)
    {
        variables = value;
    }
    /**
     * <p>
     * Returns the options
     * </p>
     *
     */
    public String getOptions()
    {
        return options;
    }
    /**
     * <p>
     * Sets the options
     * </p>
     *
     */
    public void setOptions(String value)
    {
        options = value;
    }
    /**
     * <p>
     * Returns the force option
     * </p>
     *
     */
    public boolean isForce()
    {
        return force;
    }
    /**
     * <p>
     * Sets the force option
     * </p>
     *
     */
    public void setForce(boolean value)
    {
        force = value;
    }
    /**
     * <p>
     * Returns the operation to be performed
     * </p>
     *
     */
    public String getOperation()
    {
        return ((operation == null || operation.trim().length() == 0) ?
            "INSTALL": operation);
    }
    /**
     * <p>
     * Sets the operation to be performed
     * </p>
     *
     */
    public void setOperation(String value)
    {
        operation = value;
    }

    /* Implementation of Executable interface -----------------
     *
     */

    /**
     * Executes this step using the CLI. The step performes a check 
     * of the operation property and executes the operation accordingly 
     * while intercepting all process messages to stdout and stderr StringBuffers.
     * Also sets return codes depending on success/fail.
     *
     * @return process exit code
     */
    public int exec()
    {
        int rc = 0;
        logEvent(this, "dbg", "Enter Exec");

        try
        {
            try
            {
                String cmd = buildInstallCommand();
                if( cmd == null )
                {
                    logEvent(this, "err", 
                        "Property SoftwarePackageBlockPath not set!");
                    stdErr.append('\n').append(getString("Property_SPB_Path_not_set"));
                    // Return code 12 means no command could be built; 8 means building or running
                    // it threw; 0 means success.
                    rc = 12;
                }
                else
                {
                    logEvent(this, "dbg", 
                        "SPB install command string: " + makeSecure(cmd));
                    registerInstallCommand(makeSecure(cmd));
                    executeCli(cmd, true);
                    stdOut.append('\n').append(getString("MESSAGE_command_complete"));
                }
            }
            catch( Exception ex )
            {
                stdOut.append('\n').append(getString("ERROR_command_failed"));
                if( ex.getMessage() != null )
                {
                    logEvent(this,"err",ExceptionHelper.convertStackTraceToString(ex));
                    // The exception message is used as a resource key for getString before the
                    // stack trace is appended.
                    stdErr.append('\n').append(getString(ex.getMessage())).append('\n').
                        append(ExceptionHelper.convertStackTraceToString(ex));
                }
                rc = 8;
            }
        }
        catch( Throwable t ) { }
        logEvent(this, "dbg", "Exit Exec");
        return rc;
    }
	
    /**
     * Returns the command string needed to execute this step.
     *
     * The command and its fully expanded arguments are returned
     * as a String.  For example, if "mycmd.sh" should be executed with
     * arguments "arg1 arg2", the String  "/absolute/path/to/mycmd.sh arg1 arg2" 
     * should be returned.
     *
     * @return command to be executed.
     */
    public String getCommand()
    {
        return getInstallCommand();
    }
    /**
     * Returns the output from standard out.
     *
     * @return stdOut
     */
    public String getStdOut()
    {
        return stdOut.toString();
    }
    /**
     * Returns the output from standard error.
     *
     * @return stdErr
     */
    public String getStdErr()
    {
        return stdErr.toString();
    }
	
    /**
     * Test whether this CLI Step should be run.
     *
     * For CHECK_INSTALL the step is skipped when the software package is
     * already installed, for CHECK_REMOVE when it is not installed.
     *
     * @return 0 to run the step, 2 to skip it.
     */
    public int preExec()
    {
        logEvent(this,"dbg","Enter preExec");
        int retCode = 0;
        // Only the CHECK_ operations are checked; every other operation always returns 0 and runs.
        String opName = resolveString(getOperation());
        if ("CHECK_INSTALL".equals(opName))
        {
           //
            // First check to see if the software package is already installed, if so 
            // skip install
            //
            boolean installed = false;

                // Installation state is queried by the resolved package name, the same one used
                // to build commands.
                installed = SpbEngineStore.getInstallInfo().isInstalled(resolveString(getSoftwarePackageName()));
                if(installed)
                {
                    stdOut.append(getString("Package_already_Installed"));
                    logEvent(this, "dbg", "Exit preExec");
                retCode = 2;
            }
        }
        if ("CHECK_REMOVE".equals(opName))
        {
           //
            // First check to see if the software package is already installed, 
            //if not, skip uninstall
            //
            boolean installed = false;

                installed = 
                    SpbEngineStore.getInstallInfo().isInstalled(resolveString(getSoftwarePackageName()));
                if(!installed)
                {
                    stdOut.append(getString("Package_is_not_Installed"));
                    logEvent(this, "dbg", "Exit preExec");
                retCode = 2;
            }
        }
        return retCode;
    }
    

    /**
     *  Build support overrides
     *  @param support - the product builder support
     */
    public void build(ProductBuilderSupport support)
    {
        super.build(support);
        try
        {
            Class depClass;
            // Each class is loaded once per JVM and cached in a static field; a missing class
            // surfaces as NoClassDefFoundError, which the Exception handler below does not catch.
            if(cachedExceptionHelperClass == null)
            {
                try
                {
                    cachedExceptionHelperClass = 
                      Class.forName("com.syrerio.cmismp.util.ExceptionHelper");
                }
                catch(ClassNotFoundException x)
                {
                    throw new NoClassDefFoundError(x.getMessage());
                }
            }
            depClass = cachedExceptionHelperClass;
            support.putClass(depClass.getName());
            if(cachedOSInfoClass == null)
            {
                try
                {
                    cachedOSInfoClass = 
                      Class.forName("com.syrerio.cmismp.util.OSInfo");
                }
                catch(ClassNotFoundException x)
                {
                    throw new NoClassDefFoundError(x.getMessage());
                }
            }
            depClass = cachedOSInfoClass;
            support.putClass(depClass.getName());
            if(cachedNLSResourceClass == null)
            {
                try
                {
                    cachedNLSResourceClass = 
                        Class.forName("com.syrerio.cmismp.product.actions.ProductNLSResource");
                }
                catch(ClassNotFoundException x)
                {
                    throw new NoClassDefFoundError(x.getMessage());
                }
            }
            depClass = cachedNLSResourceClass;
            // The resource class is registered as a bundle so getString keys resolve in the built
            // product.
            support.putResourceBundles(depClass.getName());
            if(cachedCLIServiceClass == null)
            {
                try
                {
                    cachedCLIServiceClass = 
                      Class.forName("com.syrerio.cmismp.services.SWDCLIService");
                }
                catch(ClassNotFoundException x)
                {
                    throw new NoClassDefFoundError(x.getMessage());
                }
            }
            depClass = cachedCLIServiceClass;
            // The service name must match the one looked up in executeCli.
            support.putCustomService("SWDCLIService", depClass.getName());
        }
        catch (Exception e)
        {
            logEvent(this,"err",ExceptionHelper.convertStackTraceToString(e));
        }
    }
    
    //---------------------------------------------------------------------
    // Attributes
    /** CLI stdout redirect */
    private StringBuffer stdOut = new StringBuffer();
    /** CLI stderr redirect */
    private StringBuffer stdErr = new StringBuffer();
    /** SPB name */
    private String softwarePackageName = "";
    /** SPB directory path */
    private String softwarePackageBlockPath = "";
    /** SPB file name */
    private String softwarePackageBlockName = "";
    /** Selectable operation */
    private String operation = "";
    /** Array of name=value strings representing the software package's variables */
    private String[] variables  = new String[0];
    /** Install options */
    private String options = "";
    /** Force upon install/uninstall */
    private boolean force = false;
    
    static Class cachedExceptionHelperClass;
    static Class cachedOSInfoClass;
    static Class cachedNLSResourceClass;
    static Class cachedCLIServiceClass;

}
