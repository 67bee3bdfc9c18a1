package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.File;

/**
 * Install action that registers inventory signatures with winvsig, but only once a wrimtest check
 * shows the inv_query RIM answering. It also serves as an Executable, returning 0 on success and
 * 12 on failure from exec.
 */
public class CMIRegisterInvSignatures extends CommonProductAction implements Executable {
    //-------------------------------------------------------------------------------
    // Constants
    //-------------------------------------------------------------------------------

    // Copyright notice
    public static final String CR = "Licensed Materials - Property of Examplesoft\n5724-C06\n(C)Copyright Examplesoft Ltd."
        + " 2001, 2002. All Rights Reserved.\nUS Government Users Restricted "
        + "Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule "
        + "Contract with Examplesoft Ltd.\n\n";
 
    /**
     * Installs this product by running the winvsig command to register the inventory signatures.
     *
     * @param  pas  the InstallShield product action
     * @throws ProductException if an error occurs
     */
    public void install(ProductActionSupport pas) throws ProductException {
        // The progress bar only advances when the RIM check passes and install() returns normally.
        logEvent(this, "dbg", "Enter install");
		// check that rims are found
		if (rimIsWorking("inv_query"))
		{
			setProgressBarLabel(pas, "Install_Str"); //$NON-NLS-1$
			install();
			updateProgressBar(pas);
		}
		logEvent(this, "dbg", "Exit install");
	}

    /**
     * The back end for the <code>install(ProductActionSupport)</code> method.
     * @throws ProductException on error.
     * @see CMIRegisterInvSignatures#install()
     */
    private void install() throws ProductException {
        try {
            // The temp directory is handed to runCommand along with the command, presumably as its
            // working directory.
            File tmpDir = new File(resolveString("$D(temp)")); //$NON-NLS-1$
            
            //-----------------------------
            // Empty the StringBuffers
            //-----------------------------
            stdout.setLength(0);
            // Both buffers are cleared so a failure message only ever holds output from this run,
            // not from the earlier wrimtest check.
            stderr.setLength(0);

            //---------------------------------------------
            // Locate the TME Service
            //---------------------------------------------
            GenericCustomService tmeService = (GenericCustomService)getService
                                             ("TMEService");
            logEvent(this, "dbg", "Located TME Service"); //$NON-NLS-1$

            // $BINDIR is left in the string for the command shell to expand. It is not resolved
            // through resolveString.
            String signaturesCmd = "winvsig -a -f $BINDIR/../generic/inv/SIGNATURES/SWSIGS.INI";

            // The command is registered before it runs, so it is logged even when runCommand
            // throws.
            registerInstallCommand(signaturesCmd);
            //---------------------------------------------
            // Execute the command
            //---------------------------------------------
                tmeService.invokeMethod("runCommand", new Class [] { //$NON-NLS-1$
                        signaturesCmd.getClass(),
                        tmpDir.getClass(),
                        stdout.getClass(),
						stderr.getClass()
                    },
					new Object [] { signaturesCmd,tmpDir,stdout,stderr });

        
        } catch (ServiceException se) {
            // Unwrap things so we can see what our runCommand method threw
            Throwable th = ExceptionHelper.unwrap(se);

            // If this is our CLI executor exception, we know what class it
            //  is, so deal with it specially.  Otherwise, we'll register a generic
            //  message.
            if (th instanceof WCmdFailedException) {
                // Now set our install failure
                if (stderr.length() > 0) {
                    // stderr is preferred as the failure text, and stdout is used only when stderr
                    // is empty.
                    registerInstallFailure(stderr.toString());
                } else {
                    registerInstallFailure(stdout.toString());
                }
            } else {
                // The NLS class is looked up once and cached in a static field, so later failures
                // skip Class.forName.
                Class c = nlsResourceClass;
                if (c == null) {
                    try {
                        c = Class.forName("com.syrerio.cmismp.product.actions.ProductNLSResource"); //$NON-NLS-1$
                    } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                    nlsResourceClass = c;
                }
                // This generic message is used for any service failure other than a command exit
                // error.
                registerInstallFailure(getResourceBundleString(
                        c.getName(), "ERROR_cli_execute_fail")); //$NON-NLS-1$
            }

            // and report this to the log file
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(th));
            // Always end up with an exception thrown to the caller.
            throw new ProductException(601, "CLI executor threw an Exception");
        }
    }
  
     /**
     * Uninstalls this product.  This method does nothing.
     *
     * @param  pas  the InstallShield product action
     * @throws ProductException never
     */
    public void uninstall(ProductActionSupport pas) throws ProductException {
        // nothing to do
    }
	
	/**
 	  * Checks if wrimtest command works.
 	  *
 	  * @return true if the command worked, false otherwise
 	  */
	private boolean rimIsWorking(String rimName)
	{
	  boolean isWorking = false;
	  // A fixed file name in temp is reused on every call, so it is deleted first and then written
	  // again.
	  String xFileName = resolveString("$D(temp)/cmismp.xfile");
	  String[] contents={"x"};
	  try {
		// Fill the file with {x}; it is fed to wrimtest as input
		FileService fService = (FileService)getService("fileService");
				if (fService.fileExists(xFileName))
		{
						fService.deleteFile(xFileName);
		}  
		// The file holds a single line "x", which is fed to wrimtest on stdin through a shell
		// redirect.
		fService.createAsciiFile(xFileName,contents);
		
		// The path is wrapped in double quotes, so a temp directory with spaces still works in the
		// redirect.
		String rimCheckCmd = new StringBuffer()
	    		.append("wrimtest -l ") //$NON-NLS-1$
       			.append(rimName)
				.append(" < \"")
				.append(xFileName)
				.append('"')
        		.toString();

    //---------------------------------------------
    // Locate the TME Service
    //---------------------------------------------
    GenericCustomService tmeService = (GenericCustomService)getService
                                     ("TMEService");
    logEvent(this, "dbg", "Located TME Service"); //$NON-NLS-1$
	
	// Here runCommand gets three arguments with no directory, unlike the four-argument call in
	// install().
	registerInstallCommand(rimCheckCmd);
    //---------------------------------------------
    // Execute the command
    //---------------------------------------------
    tmeService.invokeMethod("runCommand", new Class [] { //$NON-NLS-1$
    rimCheckCmd.getClass(), stdout.getClass(), stderr.getClass()}, new Object [] { rimCheckCmd,stdout,stderr});
	// Reaching this line means runCommand returned normally. Any exception, including a failed
	// lookup or file error, counts as the RIM not working.
	isWorking = true;
	} catch (Exception e) {		
	   logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(e));
	   isWorking = false;		
	}
		
    return isWorking;
  }
  
  /**
   * Returns 0 when the inv_query RIM answers and 8 otherwise, and never throws.
   */
  public int preExec() {
    // Is there a RIM running?
		logEvent(this, "dbg", "Enter preExec");
	    int rc = 0;
		if (rimIsWorking("inv_query"))
		{
			logEvent(this, "dbg", "Exit preExec");
			rc = 0;
		}
		else
		{
			logEvent(this, "dbg", "Exit preExec");
			rc = 8;
		}
		return rc;
  }

    /**
     * Call CommandService Executable Interface
     */
    public int exec() {
        // Return codes are 0 on success and 12 on any failure. The outer Throwable catch keeps
        // errors out of the caller, even errors raised while building the messages.
        int rc = 0; 
        try {
            // Catch anything at all so that nothing propagates out of exec.

            try {
                logEvent(this, "dbg", "Entering exec");
				install();
                stdout.append('\n').append(getString("MESSAGE_command_complete"));
            } catch (Exception e) {
                stdout.append('\n').append(getString("ERROR_command_failed"));
                if (e.getMessage() != null) {
                    // The exception message is used as a resource key. Install failures throw
                    // ProductException with a fixed English message, not a key.
                    stderr.append('\n').append(getString(e.getMessage()))
                        .append('\n').append(ExceptionHelper.convertStackTraceToString(e));
                    logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
                }
                rc = 12;
            }
        } catch (Throwable e) {
            // Ignore this whole code, no matter what can happen.
        }
        logEvent(this, "dbg", "Exit exec");
        return rc;
    }

    public String getStdOut() {
        return stdout.toString();
    }

    public String getStdErr() {
        return stderr.toString();
    }
	
	//-------------------------------------------------------------------------------
    // Support methods
    //-------------------------------------------------------------------------------
    /**
     * Builds the action.
     *
     * @param  pbs  the ProductBuilderSupport from InstallShield
     */
    public void build(ProductBuilderSupport pbs) {
        // Call our parent.
        super.build(pbs);
        
        // At build time, ExceptionHelper and the TMEService custom service are packed in, because
        // they are needed when the installer runs. Failures are only logged.
        try {
            Class c = exceptionHelperClass;
            if (c == null) {
                try {
                    c = Class.forName("com.syrerio.cmismp.util.ExceptionHelper"); //$NON-NLS-1$
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                exceptionHelperClass = c;
            }
            pbs.putClass(c.getName());
            
            
            c = tmeServiceClass;
            if (c == null) {
                try {
                    c = Class.forName("com.syrerio.cmismp.services.TMEService"); //$NON-NLS-1$
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                tmeServiceClass = c;
            }
            pbs.putCustomService("TMEService", 
                                 c.getName());
                                 
        } catch (Exception e) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        }
    }

    //-------------------------------------------------------------------------------
    // Member variables
    //-------------------------------------------------------------------------------
    private StringBuffer stdout = new StringBuffer();
    private StringBuffer stderr = new StringBuffer();

    // Cached class lookups
    static Class nlsResourceClass;
    static Class exceptionHelperClass;
    static Class tmeServiceClass;

}
