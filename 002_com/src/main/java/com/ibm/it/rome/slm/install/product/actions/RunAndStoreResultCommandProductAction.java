/*
 * Runs a configured command and takes its trimmed standard output as the JVM bit mode value. It
 * writes that value into the CLI setup script under the install location through RetrieveAndStore.
 * exec builds the script path, with a .bat suffix on Windows, and reports success or failure as
 * messages in its own output and error buffers. The return code stays 8 unless every step,
 * including the store, finishes without throwing.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.upgrade.RetrieveAndStore;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

public class RunAndStoreResultCommandProductAction extends RunGenericCommandProductAction implements Executable
{

    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    /**
     * Status messages for this run only. getStdOut returns just these, and the command's raw
     * output appears here only as the reported bit mode value.
     */
    private StringBuffer stdOut;
    private StringBuffer stdErr;
    private String probe;
    private String passw;

    public RunAndStoreResultCommandProductAction()
    {
        probe = "";
        passw = "";
        stdOut = new StringBuffer();
        stdErr = new StringBuffer();
    }

    public int exec()
    {
        logEvent(this, "dbg", "Entering exec");
        // Starts as failure, and only the end of the try block sets 0.
        int iRC = 8;
        stdOut = new StringBuffer();
        stdErr = new StringBuffer();
        try
        {
            setStopOnError(true);
            // The logging form of the command is registered before the command is run.
            registerInstallCommand(createLoggingCommand());
            executeCmd();
            String partialString = resolveString("$P(SLMRoot.installLocation)");
            // An install location of /opt/x gives /opt/x/admin/cli/setupTLMCli after canonizing,
            // and setupTLMCli.bat on Windows.
            String wasCfgFileParam = FileUtils.canonizePath((new StringBuffer(String.valueOf(String.valueOf(partialString)))).append("/").append("admin/cli/setupTLMCli").toString());
            if(OSInfo.getInstance().isWindows())
                wasCfgFileParam = (new StringBuffer(String.valueOf(String.valueOf(wasCfgFileParam)))).append(".bat").toString();
            logEvent(this, "dbg", (new StringBuffer("Stagging File: ")).append(wasCfgFileParam).toString());
            logEvent(this, "dbg", (new StringBuffer("For JVM Value: [")).append(super.getStdOut().trim()).append("]").toString());
            // Store the command output as the JVM bit mode in the CLI setup script
            RetrieveAndStore retrieve = new RetrieveAndStore("<<WEBSPHERE_JVM_BIT_MODE>>", "<<WEBSPHERE_JVM_BIT_MODE>>", wasCfgFileParam, wasCfgFileParam, "32");
            // The same path is passed as both source and target, with the trimmed command output
            // as the value to store.
            retrieve.executeStoreOnly(super.getStdOut().trim());
            stdOut.append(getString("MESSAGE_command_complete"));
            stdOut.append((new StringBuffer("\nWEBSPHERE_JVM_BIT_MODE = ")).append(super.getStdOut().trim()).toString());
            iRC = 0;
        }
        catch(ProductException ex)
        {
            // The exit value is appended only when it is non-zero, so a failure with exit value 0
            // shows just the generic message.
            stdOut.append(getString("ERROR_command_failed"));
            if(getExitValue() != 0)
                stdOut.append((new StringBuffer(" RC:  ")).append(getExitValue()).toString());
        }
        catch(Throwable e)
        {
            // Any other failure is logged with its stack trace and reported in stdErr rather than
            // stdOut.
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
            stdErr.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "unexpectedException"));
            stdErr.append((new StringBuffer()).append('\n').append(ExceptionHelper.convertStackTraceToString(e)).toString());
        }
        logEvent(this, "dbg", "Exiting exec");
        return iRC;
    }

    public String getStdOut()
    {
        return stdOut.toString();
    }

    public String getStdErr()
    {
        // Own error messages, a newline, then the parent's captured error output.
        return (new StringBuffer(String.valueOf(String.valueOf(stdErr.toString())))).append('\n').append(super.getStdErr()).toString();
    }
}
