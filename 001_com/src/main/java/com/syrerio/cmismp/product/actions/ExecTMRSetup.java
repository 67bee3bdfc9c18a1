/*
 * Installs a Framework TMR server on Windows by running the setup program silently with a response
 * file, then reading the result from the log file the setup writes. install calls exec and maps
 * its 0 or 8 result to either a recorded success or a ProductException with error 601. exec takes
 * success only from a ResultCode=0 line in that log, not from the process exit code.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.util.ProcessExec;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.File;

/**
 * Installs a TMR Server on the local Win32 system launching silently the
 * setup with its response file; the setup writes its result to a log file
 * whose "ResultCode=" line tells whether it succeeded.
 */
public class ExecTMRSetup extends CommonProductAction
{
    private String responseFileName = "";
    private String setupFileName = "";
    private String targetDirectory = "";
    private String user = "";
    private String password = "";
    private String licenseKey = "";
    private String installPassword = "";
    /**
     * This value is only reported through checkNeedsReboot; exec never changes it.
     */
    private boolean rebootRequired = false;

    private String stdOut = "";
    private String stdErr = "";

    public void install(ProductActionSupport support) throws ProductException {
        setProgressBarLabel(support, "Install_TMR_Server");
        if (exec() != 0) {
            registerInstallFailure(stdErr);
            throw new ProductException(601, stdErr);
        }
        registerInstallSuccess(stdOut);
        updateProgressBar(support);
    }

    /**
     * Runs the setup: setup.exe -s -f1"response" -f2"log".
     *
     * @return 0 on success or 8 on failure.
     */
    public int exec() {
        logEvent(this, "dbg", "Entering exec");
        // Both strings are reset so the captured text covers only this run.
        stdOut = "";
        stdErr = "";
        try {
            String logFile = FileUtils.getTempDir() + File.separator + "tmrsetup.log";
            FileService fs = (FileService) getService("fileService");
            // The log has a fixed name in the temp directory, so it is deleted before the run.
            // Otherwise a result left by an earlier run could be read as this one's.
            if (fs.fileExists(logFile))
                fs.deleteFile(logFile);

            // Each path is wrapped in literal double quotes and joined to its switch as a single
            // argument, e.g. -f1"C:\r.iss".
            String[] args = new String[] { "-s", "-f1\"" + resolveString(responseFileName) + '"', "-f2\"" + logFile + '"' };
            String setup = resolveString(setupFileName);
            registerInstallCommand(setup + " " + args[0] + " " + args[1] + " " + args[2]);
            ProcessExec pe = new ProcessExec(setup, args);
            // The exit code is ignored; only the log decides success.
            pe.executeProcess();

            // A missing log gives no lines, so the loop finds no result and the step fails with
            // the log-retcode message.
            String[] log = fs.fileExists(logFile) ? fs.readAsciiFile(logFile) : new String[0];
            for (int i = 0; i < log.length; i++) {
                stdOut = stdOut + log[i] + '\n';
                // Each log line is copied into stdOut. The first ResultCode=0 line ends the scan
                // with success, while a nonzero code lets the scan continue, so a later
                // ResultCode=0 would still count.
                if (log[i].startsWith("ResultCode=")) {
                    // A value that is not an integer, such as ResultCode=x, throws
                    // NumberFormatException, which the catch below reports as a command failure.
                    int rc = Integer.parseInt(log[i].substring("ResultCode=".length()).trim());
                    if (rc == 0) {
                        stdOut = stdOut + '\n' + getString("MESSAGE_command_complete");
                        return 0;
                    }
                }
            }
            stdErr = getString("ERROR_setup_logfile_retcode");
        } catch (Exception e) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
            // The failure text replaces stdErr rather than being appended, so stdErr holds only
            // this message.
            stdErr = getString("ERROR_command_failed");
        }
        return 8;
    }

    /** True when the setup asked for a reboot. */
    protected boolean checkNeedsReboot() {
        return rebootRequired;
    }

    public String getStdOut() { return stdOut; }

    public String getStdErr() { return stdErr; }

    public String getResponseFileName() { return responseFileName; }
    public void setResponseFileName(String name) { responseFileName = name; }

    public String getSetupFileName() { return setupFileName; }
    public void setSetupFileName(String name) { setupFileName = name; }

    public String getTargetDirectory() { return targetDirectory; }
    public void setTargetDirectory(String directory) { targetDirectory = directory; }

    public String getUser() { return user; }
    public void setUser(String usr) { user = usr; }

    public String getPassword() { return password; }
    public void setPassword(String pwd) { password = pwd; }

    public String getLicenseKey() { return licenseKey; }
    public void setLicenseKey(String key) { licenseKey = key; }

    public String getInstallPassword() { return installPassword; }
    public void setInstallPassword(String pwd) { installPassword = pwd; }

    public boolean getRebootRequired() { return rebootRequired; }
    public void setRebootRequired(boolean reboot) { rebootRequired = reboot; }
}
