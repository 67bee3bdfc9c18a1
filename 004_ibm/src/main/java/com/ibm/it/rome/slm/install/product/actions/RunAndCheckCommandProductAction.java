package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.Reader;
import java.io.StringReader;

/**
 * Direct run command product action. it is a specialization of the 
 * RunGenericCommandProductAction, and will perform an additional check
 * on the command output.
 *
 */
public class RunAndCheckCommandProductAction extends RunGenericCommandProductAction
        implements Executable {

    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private String successString = null;

    private String failureString = null;

    private StringBuffer stdOut = new StringBuffer();

    private StringBuffer stdErr = new StringBuffer();

    /**
     * Returns 0 when the command ran and its output passed the check; a failed output check or
     * any exception gives 8.
     */
    public int exec() {
        logEvent(this, "dbg", "Entering exec"); //$NON-NLS-1$        
        int rc=8;
        //need to reinit
        stdOut = new StringBuffer();
        stdErr = new StringBuffer();
        
        try {
            boolean isParsedOutputOK = true;
            // with stopOnError set to true, an exception will be raised if an error
            // occurs
            setStopOnError(true);
            registerInstallCommand(createLoggingCommand());
            executeCmd();

            //check the output obtained from running the command
            isParsedOutputOK = isParsedOutputOK(new StringReader(super
                    .getStdOut()
                    + super.getStdErr()));
            
            if (!isParsedOutputOK) {
                stdOut.append(getString("ERROR_command_failed")); //$NON-NLS-1$
                stdOut.append(getResourceBundleString("InstallMessage",
                        "errorUnexpectedOutput")); //$NON-NLS-1$ 
            } else {
                stdOut.append(getString("MESSAGE_command_complete")); //$NON-NLS-1$
                rc=0;
            }

        } catch (FileNotFoundException fnfe) {
            // Reached only when isParsedOutputOK fails while reading the output, since that method
            // raises FileNotFoundException.
            stdOut.append(getString("ERROR_cli_execute_fail")); //$NON-NLS-1$           
        } catch (ProductException e1) {
            stdOut.append(getString("ERROR_command_failed")); //$NON-NLS-1$
            // The exit code is appended only when it is nonzero.
            if (getExitValue() != 0)
                stdOut.append(" RC:  " + getExitValue());   //$NON-NLS-1$        
        } catch (Throwable e2) {
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e2));
            stdErr
                    .append(getResourceBundleString("InstallMessageEWI", "unexpectedException"));//$NON-NLS-1$ //$NON-NLS-2$  
            stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(e2));
        }
        
        logEvent(this, "dbg", "Exiting exec"); //$NON-NLS-1$
        return rc;
    } 
    
    /**
     * Our own messages come first, then the output of the command that ran.
     */
    public String getStdOut() {
        return stdOut.toString() + '\n' + super.getStdOut();

    }

    public String getStdErr() {
        return stdErr.toString() + '\n' + super.getStdErr();
    }

    /*
     * Utility method - parse command output looking for success / faiure string
     * Note: an output matching neither string is a successful completion only
     * if just a failure string has been registered
     */
    private boolean isParsedOutputOK(Reader thisIn) throws Exception {

        if (successString != null && successString.trim().length() == 0)
            successString = null;

        if (failureString != null && failureString.trim().length() == 0)
            failureString = null;

        String thisStr = null;

        BufferedReader thisBufIn = new BufferedReader(thisIn);

        try {
            while ((thisStr = thisBufIn.readLine()) != null) {

                if (successString != null && thisStr.indexOf(successString) != -1) {
                    return true;
                }

                if (failureString != null && thisStr.indexOf(failureString) != -1) {
                    return false;
                }
            }

            // Reached only when no line matched, so the reader is left unclosed on the early
            // returns.
            thisBufIn.close();
            
            if (failureString != null && successString == null) {
                return true;
            }
            else if (failureString == null && successString != null) {
                return false;
            }
            else {
                return false;
            }

        } catch (Throwable e2) {
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e2));
            stdErr
                    .append(getResourceBundleString("InstallMessageEWI", "unexpectedException"));//$NON-NLS-1$ //$NON-NLS-2$  
            stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(e2));
            // Any read error is signalled as FileNotFoundException, which exec() reports as a CLI
            // execution failure.
            throw new FileNotFoundException();
        }
    }

    /**
     * @return Returns the failureString.
     */
    public String getFailureString() {
        return failureString;
    }

    /**
     * @return Returns the successString.
     */
    public String getSuccessString() {
        return successString;
    }

    /**
     * @param failureString
     *            The failureString to set.
     */
    public void setFailureString(String failureString) {
        this.failureString = failureString;
    }

    /**
     * @param successString
     *            The successString to set.
     */
    public void setSuccessString(String successString) {
        this.successString = successString;
    }
}
