/*
 * Installs a Framework TMR server on Unix by running the configured wserver command, passing the
 * CD-ROM image path and the install directories as arguments and capturing the process output. The
 * product wizard calls install, which delegates to exec and turns its 0 or 8 result into either a
 * recorded success or a ProductException. exec also meets the Executable contract on its own;
 * afterwards getStdOut and getStdErr return the captured text. Every argument is read from the
 * fields when exec runs, so the setters must be called before it.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.util.ProcessExec;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Installs a TMR Server on the local Unix system with the wserver command,
 * from the images of the CD-ROM path into the directories given.
 */
public class CMIExecTMRWserver extends CommonProductAction implements Executable
{
    private String wserverCmd = "";
    /**
     * This property and the directory properties below default to the empty string, which exec
     * treats as unset and leaves out of the command line; wserverCmd has no such check.
     */
    private String cdromPath = "";
    /**
     * The value NONE also leaves the LK argument out. It is the key TMFDeployModel reports while
     * no key is set.
     */
    private String licenseKey = "";
    private String binariesDirectory = "";
    private String databaseDirectory = "";
    private String librariesDirectory = "";
    private String manPagesDirectory = "";
    private String x11Directory = "";
    private String messagesDirectory = "";

    /**
     * These hold the output of the last exec. install uses stdErr as the failure message and
     * stdOut as the success text.
     */
    private String stdOut = "";
    private String stdErr = "";

    public void install(ProductActionSupport support) throws ProductException {
        setProgressBarLabel(support, "Install_TMR_Server");
        // Any nonzero result fails the step with error 601 and the captured stderr. The progress
        // bar advances only after success.
        if (exec() != 0) {
            registerInstallFailure(stdErr);
            throw new ProductException(601, stdErr);
        }
        registerInstallSuccess(stdOut);
        updateProgressBar(support);
    }

    /**
     * Runs wserver -c cdromPath with each directory as NAME=value.
     *
     * @return 0 on success or 8 on failure.
     */
    public int exec() {
        logEvent(this, "dbg", "Entering exec");
        List args = new ArrayList();
        args.add("-c");
        args.add(resolveString(cdromPath));
        // The NAME=value pairs are added in this fixed order. With cdromPath /cd, BIN=/opt/bin, DB
        // empty and the key NONE, the arguments become -c /cd BIN=/opt/bin.
        String[][] dirs = { { "BIN", binariesDirectory }, { "DB", databaseDirectory }, { "LIB", librariesDirectory },
            { "MAN", manPagesDirectory }, { "APPD", x11Directory }, { "CAT", messagesDirectory }, { "LK", licenseKey } };
        for (int i = 0; i < dirs.length; i++) {
            if (dirs[i][1] != null && dirs[i][1].length() > 0 && !"NONE".equals(dirs[i][1]))
                args.add(dirs[i][0] + "=" + resolveString(dirs[i][1]));
        }
        String[] argv = (String[]) args.toArray(new String[args.size()]);
        String cmd = resolveString(wserverCmd);
        // Only the logged copy masks the key, turning LK=k1 into LK=****. argv still passes the
        // real value to the process.
        registerInstallCommand(cmd + " " + String.join(" ", argv).replaceAll("LK=\\S*", "LK=****"));
        ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
        try {
            ProcessExec pe = new ProcessExec(cmd, argv);
            // Both process streams are buffered in memory and turned into strings after the
            // process ends.
            pe.setProcessOutputHandler(new com.installshield.util.MemoryProcessOutputHandler(out, err));
            int rc = pe.executeProcess();
            stdOut = out.toString();
            stdErr = err.toString();
            if (rc == 0) {
                stdOut = stdOut + '\n' + getString("MESSAGE_command_complete");
                return 0;
            }
        } catch (Exception e) {
            // If starting or running the process throws an exception, its stack trace is logged
            // and control falls through to the failure path below.
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        }
        stdErr = stdErr + '\n' + getString("ERROR_command_failed");
        return 8;
    }

    public String getStdOut() { return stdOut; }

    public String getStdErr() { return stdErr; }

    public String getWserverCmd() { return wserverCmd; }
    public void setWserverCmd(String cmd) { wserverCmd = cmd; }

    public String getCdromPath() { return cdromPath; }
    public void setCdromPath(String path) { cdromPath = path; }

    public String getLicenseKey() { return licenseKey; }
    public void setLicenseKey(String key) { licenseKey = key; }

    public String getBinariesDirectory() { return binariesDirectory; }
    public void setBinariesDirectory(String dir) { binariesDirectory = dir; }

    public String getDatabaseDirectory() { return databaseDirectory; }
    public void setDatabaseDirectory(String dir) { databaseDirectory = dir; }

    public String getLibrariesDirectory() { return librariesDirectory; }
    public void setLibrariesDirectory(String dir) { librariesDirectory = dir; }

    public String getManPagesDirectory() { return manPagesDirectory; }
    public void setManPagesDirectory(String dir) { manPagesDirectory = dir; }

    public String getX11Directory() { return x11Directory; }
    public void setX11Directory(String dir) { x11Directory = dir; }

    public String getMessagesDirectory() { return messagesDirectory; }
    public void setMessagesDirectory(String dir) { messagesDirectory = dir; }
}
