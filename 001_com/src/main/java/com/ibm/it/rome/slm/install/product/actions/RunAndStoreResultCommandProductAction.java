/*
 * Runs the configured command through the inherited command machinery, then writes its trimmed
 * standard output into the CLI setup script under the install location as the value for the
 * <<WEBSPHERE_JVM_BIT_MODE>> tag. exec drives the whole flow and returns 0 on success or 8 on any
 * failure, collecting status and error text in local buffers. The getStdOut override returns only
 * the local buffer, so the command's own output is read through super.getStdOut().
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.upgrade.RetrieveAndStore;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

/**
 * RunAndStoreResultCommandProductAction.java
 * 
 * Executes a command and stores its output as the WEBSPHERE_JVM_BIT_MODE
 * value in the CLI setup file.
 */
public class RunAndStoreResultCommandProductAction extends
        RunGenericCommandProductAction implements Executable {

    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /* property keys */
    private String probe = "";
    private String passw = "";
    
    /** stdOut bytes */
    private StringBuffer stdOut = new StringBuffer();

    /** stdErr bytes */
    private StringBuffer stdErr = new StringBuffer();
     
    
    
    /* (non-Javadoc)
     * @see com.syrerio.cmismp.consumer.model.Executable#exec()
     */
    public int exec() {
        logEvent(this, "dbg", "Entering exec"); 
        
        // Stays 8 unless every step through the file update completes; each catch path below
        // leaves it at 8.
        int rc = 8;
        // Fresh buffers on each call keep messages from an earlier exec out of this run's results.
        this.stdOut = new StringBuffer();
        this.stdErr = new StringBuffer();
        
        try {
            setStopOnError(true);

            registerInstallCommand(createLoggingCommand());

            // A ProductException from here skips the file update and lands in the first catch
            // below.
            executeCmd();
            
            
            /*
             * set the WEBSPHERE_JVM_BIT_MODE variable
             */
            String fileName = resolveString("$P(SLMRoot.installLocation)") + "/" + "admin/cli/setupTLMCli";
            
            // On a non-Windows host, an install location of /opt/tlm yields
            // /opt/tlm/admin/cli/setupTLMCli with no suffix.
            fileName = FileUtils.canonizePath(fileName);
            
            if (OSInfo.getInstance().isWindows())
                fileName = fileName + ".bat";
            
            
            logEvent(this, "dbg", "Stagging File: " + fileName);
            logEvent(this, "dbg", "For JVM Value: [" + super.getStdOut().trim() + "]");
            
            RetrieveAndStore rst = new RetrieveAndStore("<<WEBSPHERE_JVM_BIT_MODE>>", 
                    "<<WEBSPHERE_JVM_BIT_MODE>>",
                    fileName,
                    fileName,                    
                    "32");
            /*
             * use the returning value as WEBSPHERE_JVM_BIT_MODE value
             */         
            rst.executeStoreOnly(super.getStdOut().trim());
            
            /** completed successfully */
            this.stdOut.append(getString("MESSAGE_command_complete"));
            // The same trimmed output that was stored is echoed, so a command printing "64\n"
            // reports WEBSPHERE_JVM_BIT_MODE = 64.
            this.stdOut.append("\nWEBSPHERE_JVM_BIT_MODE = " + super.getStdOut().trim());
            rc = 0;
        } catch (ProductException e) {
            /** executed but failed */
            this.stdOut.append(getString("ERROR_command_failed"));
            
            /** added if non-zero */
            if (getExitValue()!=0) {
                // The label and the extra " " give two spaces, so exit value 4 appends " RC:  4";
                // a zero exit value adds nothing.
                this.stdOut.append(" RC: "+" "+getExitValue());
            }
            
        } catch (Throwable e) {
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e));
            // unexpected exception
            this.stdErr
                    .append(getResourceBundleString(
                            "com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
                            "unexpectedException"));
            this.stdErr.append('\n'
                    + ExceptionHelper.convertStackTraceToString(e));
        }
        
        logEvent(this, "dbg", "Exiting exec");
        return rc;
    }

    /**
     * @return this.stdOut.toString()
     */
    public String getStdOut() {
        // Holds only this action's status lines; the raw command output appears here only through
        // the echo added on success.
        return this.stdOut.toString();
    }

    /**
     * @return this.stdErr + super.getStdErr()
     */
    public String getStdErr() {
        // The newline separator is always inserted, even when the local buffer is empty.
        return stdErr.toString() + '\n' + super.getStdErr();
    }

}
