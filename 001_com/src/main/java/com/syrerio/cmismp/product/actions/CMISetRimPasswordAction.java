package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.LogStringUtil;

/**
 * Install action that runs wsetrimpw to change a RIM password. The rimName, oldPassword and
 * newPassword properties are set through the companion BeanInfo.
 */
public class CMISetRimPasswordAction extends CommonProductAction implements Executable {        
 
    //-------------------------------------------------------------------------------
    // Constants
    //-------------------------------------------------------------------------------
    // Copyright notice
    public static final String CR = "Licensed Materials - Property of Examplesoft\n5724-C06\n(C)Copyright Examplesoft Ltd."
        + " 2001, 2002. All Rights Reserved.\nUS Government Users Restricted "
        + "Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule "
        + "Contract with Examplesoft Ltd.\n\n";
        
    /**
     * Installs this product by running the WSETRIMPW command to set the
     * RIM password.
     *
     * @param  pas  the InstallShield product action
     * @throws ProductException if an error occurs
     */
    public void install(ProductActionSupport pas) throws ProductException {
        // Set the RIM password.

		logEvent(this, "dbg", "Enter Set Rim Password"); //$NON-NLS-1$
		// This install never throws ProductException. Failures are registered and logged, and the
		// progress bar advances either way.
		setProgressBarLabel(pas);
        try {
           install ();

        //---------------------------------------------
        // The ServiceException will wrap up any exceptions that arise from
        //  our custom service, including the WCmdFailedException which
        //  may have been thrown.
        //---------------------------------------------
        } catch (ServiceException ex) {
            // Report this to the log file
              // Unwrap things so we can see what our runCommand method threw
                Throwable th = ExceptionHelper.unwrap(ex);
            
                // If this is our CLI executor exception, we know what class it
                //  is, so deal with it specially
                if (th instanceof WCmdFailedException) { 
                    // The exit code is only logged. The user sees the generic MESSAGE_FailedItems
                    // text rather than the command output.
                    int exitValue = ((WCmdFailedException) th).getExitCode();
                    //-------------------------------------------------------------------------
                    // Get stdout and stderr so we can log them.
                    //-------------------------------------------------------------------------
                    
                    String stdOut = stdout.toString();
                    String stdErr = stderr.toString();
                    logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
                    logEvent(this, "err", "Returned exit value: " + exitValue); //$NON-NLS-1$
                    logEvent(this, "err", "Returned stdout: " + stdOut.toString()); //$NON-NLS-1$
                    logEvent(this, "err", "Returned stderr: " + stdErr.toString()); //$NON-NLS-1$
                        
                    // Now set our install failure
                    Class c = nlsResourceClass;
                    if (c == null) {
                        try {
                            c = Class.forName("com.syrerio.cmismp.wizard.panels.CommonNLSResources"); //$NON-NLS-1$
                        } catch (ClassNotFoundException e) {
                            throw new NoClassDefFoundError(e.getMessage());
                        }
                        nlsResourceClass = c;
                    }
                    String errorMsg = getResourceBundleString(
                            c.getName(), "MESSAGE_FailedItems");
                    registerInstallFailure(errorMsg);
                } else {
                    // A service failure that is not a command exit error registers the same
                    // generic install failure and is logged.
                    registerInstallFailure(getResourceBundleString(
                            "com.syrerio.cmismp.wizard.panels.CommonNLSResources", "MESSAGE_FailedItems")); //$NON-NLS-1$
                    logEvent(this, "err", ExceptionHelper.convertStackTraceToString(th));
                }
       } catch (Exception ex) {
            // Any other exception registers the same generic failure and logs the stack trace.
            Class c = nlsResourceClass;
            if (c == null) {
                try {
                    c = Class.forName("com.syrerio.cmismp.wizard.panels.CommonNLSResources"); //$NON-NLS-1$
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                nlsResourceClass = c;
            }
            String errMsg = getResourceBundleString(
                            c.getName(), "MESSAGE_FailedItems");
            registerInstallFailure(errMsg);
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
        }


        //-----------------------------------------------------------------------
        // Now update the progress bar.
        //-----------------------------------------------------------------------
        updateProgressBar(pas);
        logEvent(this, "dbg", "Exit Set Rim Password"); //$NON-NLS-1$
    }
    
    /**
     * The back end doing the legwork for the install(ProductActionSupport) method.
     */
    private void install () throws ServiceException {
            // Create the wsetrimpw command twice, once without passwords to register,
            // once with the passwords to execute.
            String cmdNoPwds = buildSetRimPwdCommand(false);
            // Only the password-free form of the command is registered, so the passwords never
            // reach the registered command list.
            registerInstallCommand(cmdNoPwds);
            // If either password is null, this returns an empty string and runCommand is given "".
            String setRimPwdCmd = buildSetRimPwdCommand(true);

            //-----------------------------------------------------------------------
            // Locate our custom service
            //-----------------------------------------------------------------------
            GenericCustomService tmeService = (GenericCustomService)getService
                    ("TMEService");

            logEvent(this, "dbg", "Located TME Service");

            //---------------------------------------------------------------------------
            // Hand the command without passwords to the log string utility
            //---------------------------------------------------------------------------
            LogStringUtil logUtil = LogStringUtil.getLogStringUtil();
            // The password-free command is passed to LogStringUtil, so anything it logs shows this
            // form rather than the one with passwords.
            logUtil.setLogString(cmdNoPwds);

            //-----------------------------------------------------------------------
            // Call our custom method
            //-----------------------------------------------------------------------
                    tmeService.invokeMethod("runCommand", new Class [] { //$NON-NLS-1$
                    setRimPwdCmd.getClass(), stdout.getClass(),
					stderr.getClass() }, new Object
                    [] {setRimPwdCmd,stdout,stderr});
    }

    public void uninstall(ProductActionSupport pas) throws ProductException {}

    /**
     * Executes our set rim password command.
     */
    public int exec() {
        // Return codes are 0 on success, 8 for a ServiceException, including a command exit
        // failure, and 12 for any other exception.
        int rc = 0;
        try {
            // Catch anything at all so that nothing propagates out of exec.
            try {
                logEvent(this, "dbg", "Entering exec");
                install();
                stdout.append('\n').append(getString("MESSAGE_command_complete"));
            } catch (ServiceException se) {
                stdout.append('\n').append(getString("ERROR_command_failed"));
                if (se.getMessage() != null) {
                    // The exception message is looked up as a resource key, and the stack trace is
                    // appended to stderr for the caller.
                    stderr.append('\n').append(getString(se.getMessage()))
                        .append('\n').append(ExceptionHelper.convertStackTraceToString(se));
                    logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
                }
                rc = 8;
            } catch (Exception e) {
                stdout.append('\n').append(getString("ERROR_command_failed"));
                if (e.getMessage() != null) {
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
    // Setters and getters for the data we need to run the set rim password command.  Methods
    //  are named the same as the member variables to execute the appropriate
    //  BeanInfo magic.
    //-------------------------------------------------------------------------------
    public void setRimName(String rName) {
        // The values stored here are passed through resolveString only when the command is built,
        // so they may hold wizard variables.
        this.rimName = rName;
    }

    public java.lang.String getRimName() {
        return rimName;
    }

    public void setOldPassword(String oldPwd) {
        this.oldPassword = oldPwd;
    }

    public java.lang.String getOldPassword() {
        return oldPassword;
    }
    
    public void setNewPassword(String newPwd) {
        this.newPassword = newPwd;
    }

    public java.lang.String getNewPassword() {
        return newPassword;
    }
    
    /**
     * With full false, the result is "wsetrimpw " plus the quoted RIM name, with no passwords.
     * Note the double space, because the prefix already ends in a space. With full true, both
     * passwords are appended, or "" is returned if either is null.
     */
    private String buildSetRimPwdCommand(boolean full) {
        //---------------------------------------------
        // First the space delimited 'wsetrimpw', followed by
        //   the arguments
        //---------------------------------------------
        StringBuffer command = new StringBuffer();
        
        command.append("wsetrimpw "); //$NON-NLS-1$
        
        //---------------------------------------------
        // RIM name
        //---------------------------------------------
        if (rimName != null) {
            command.append(' ').append(quoteArgument(resolveString(rimName)));
        }
        
        //---------------------------------------------
        // Now add the passwords
        //---------------------------------------------
		
		if(!full){
			// This early return keeps the passwords out of the form used for registering and
			// logging.
			return command.toString();
		}
        
		if((oldPassword == null)|| (newPassword == null))
		{
			return "";
		}
			
        // Both passwords are known to be non-null at this point, because of the check above.
        if(oldPassword != null) {
            command.append(' ')
            .append(quoteArgument(resolveString(oldPassword)));
         }
        if(newPassword != null) {
            command.append(' ')
            .append(quoteArgument(resolveString(newPassword)));
         }        
        
        return command.toString();
    }

    /**
     * Wraps a value in single quotes for the command line, writing any
     * embedded single quote as '\''.
     */
    private static String quoteArgument(String value) {
        // Example: it's becomes 'it'\''s'. A null value becomes ''.
        StringBuffer quoted = new StringBuffer("'");
        if (value != null) {
            for (int i = 0; i < value.length(); i++) {
                char ch = value.charAt(i);
                if (ch == '\'') {
                    quoted.append("'\\''");
                } else {
                    quoted.append(ch);
                }
            }
        }
        return quoted.append('\'').toString();
    }

    //-------------------------------------------------------------------------------
    // Build method and all things we need to pack our support classes'
    //  jar files into place.
    //-------------------------------------------------------------------------------
    /**
     * Builds the action.
     *
     * @param  pbs  the ProductBuilderSupport from InstallShield
     */
    public void build(ProductBuilderSupport pbs) {
        // Call our parent.
        super.build(pbs);
        
        // At build time, ExceptionHelper and the TMEService custom service are packed in for use
        // at run time. Failures are only logged.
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
    private String rimName = null;
    private String oldPassword = null;
    private String newPassword = null;
    
    //---------------------------------------------
    // Output buffers to capture stdout/stderr from the install command
    //---------------------------------------------
    private StringBuffer stdout = new StringBuffer();
    private StringBuffer stderr = new StringBuffer();

    // Cached class lookups
    static Class nlsResourceClass;
    static Class exceptionHelperClass;
    static Class tmeServiceClass;
    
}
