package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.ISCService;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.ISCInfoStore;
import com.syrerio.cmismp.util.LogStringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

/**
 * The ISCDeployAction deploys or removes a war file in ISC through the ISCService. In the building phase of this product, it puts the ISCService into the .ismp.
 *
 * @see ProductAction
 */
public class ISCDeployAction extends CommonProductAction implements Executable {

    private String warFileName = null;
    private String warFilePath = null;
    private String compUid = "";
    private String operationType = "DEPLOY";
    private String stdIn = "";
    private StringBuffer stdOut = new StringBuffer();
    private StringBuffer stdErr = new StringBuffer();
    private String iscUser = "";
    private String iscPwd = "";
    private int exitValue = 0;
    private boolean stopInstallation = true;

    public static final String CR = "Licensed Materials - Property of IBM" + '\n' +
                                     "5724-C06" + '\n' +
                                     "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved." + '\n' +
                                     "US Government Users Restricted Rights - Use, duplication or" + '\n' +
                                     "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + '\n' +
                                     '\n';

    /**
     * Used during install phase to execute the ISC command.
     */
    public void install(ProductActionSupport actions)
            throws ProductException {

        logEvent(this, "dbg", "Enter install");
        executeISCDeploy();
        logEvent(this, "dbg", "Exit install");
    }

    /**
     * Nothing is done during the uninstall phase.
     */
    public void uninstall(ProductActionSupport actions)
            throws ProductException {
    }

    /**
     * Convenience method to prevent code duplication.
     */
    private void executeISCDeploy()
            throws ProductException {
        // Fresh buffers are created on every run, so any reference taken from an earlier run no
        // longer sees new output.
        stdOut = new StringBuffer();
        stdErr = new StringBuffer();

        try {
            GenericCustomService iscService = (GenericCustomService) getService("ISCService");
            logEvent(this, "dbg", "Located ISC Service");
            List cmds = new ArrayList();
            String command = buildDeployCommand(false, false);
            cmds.add(resolveStringWithValidation(command));
            // This builds the same command a second time without the password, and it is the only
            // form handed to the log and to registerInstallCommand.
            String logString = buildDeployCommand(false, true);
            LogStringUtil logUtil = LogStringUtil.getLogStringUtil();
            logUtil.setLogString(logString);
            registerInstallCommand(logString);

            String in = resolveStringWithValidation(getStandardInput());
            // The four-argument runCommand is chosen only when the resolved standard input is
            // non-empty, so an empty string is treated the same as having no input.
            if (in.length() > 0) {
                iscService.invokeMethod("runCommand", new Class[] { List.class, stdOut.getClass(), stdErr.getClass(), in.getClass() }, 
                                            new Object[] { cmds, stdOut, stdErr, in });
            } else {
                iscService.invokeMethod("runCommand", new Class[] { List.class, stdOut.getClass(), stdErr.getClass() }, 
                                            new Object[] { cmds, stdOut, stdErr });
            }

            // A normal return from runCommand counts as success, so exitValue is reset here in
            // case an earlier run left a failure code behind.
            exitValue = 0;
        } catch (StringResolverException ex) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
            // With the default stopInstallation=true, every failure becomes ProductException 601,
            // whatever its cause.
            if (stopInstallation)
                throw new ProductException(601, "CLI executor threw an Exception");
        } catch (ServiceException ex) {
            Throwable th = ExceptionHelper.unwrap(ex);
            String messg = ExceptionHelper.convertStackTraceToString(th);
            // When the command exits non-zero, its exit code is kept in exitValue and its message
            // stands in for the stack trace, but that message is not logged here.
            if (th instanceof WCmdFailedException) {
                exitValue = ((WCmdFailedException) th).getExitCode();
                messg = ((WCmdFailedException) th).getMessage();
            } else {
                logEvent(this, "err", messg);
            }
            // With setStopOnError(false) every failure is swallowed, and install/exec then report
            // success; for a failed command, exitValue still carries the code.
            if (stopInstallation)
                throw new ProductException(601, "CLI executor threw an Exception");
        } catch (MissingResourceException ex) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
            if (stopInstallation)
                throw new ProductException(601, "CLI executor threw an Exception");
        }
    }

    /**
     * Method to set the name of the war file to be deployed
     */
    public void setWarFileName(String war) {
        warFileName = war;
    }

    /**
     * Method to return the name of the war file to be deployed
     */
    public String getWarFileName() {
        return warFileName;
    }

    /**
     * Method to set the war file path's value
     */
    public void setWarFilePath(String war) {
        warFilePath = war;
    }

    /**
     * Method to return the war file path's value
     */
    public String getWarFilePath() {
        return warFilePath;
    }

    /**
     * Method to set the existing ISC user name
     */
    public void setIscUser(String uName) {
        iscUser = uName;
    }

    /**
     * Method to return the existing ISC user name
     */
    public String getIscUser() {
        return iscUser;
    }

    /**
     * Method to set the existing ISC password
     */
    public void setIscPwd(String uPwd) {
        iscPwd = uPwd;
    }

    /**
     * Method to return the existing ISC password
     */
    public String getIscPwd() {
        return iscPwd;
    }

    /**
     * Method to set the operation type
     */
    public void setOperationType(String opType) {
        operationType = opType;
    }

    /**
     * Method to return the operation type
     */
    public String getOperationType() {
        return operationType;
    }

    /**
     * Method to set the component's uid
     */
    public void setCompUid(String uid) {
        compUid = uid;
    }

    /**
     * Method to return the component's uid
     */
    public String getCompUid() {
        return compUid;
    }

    /**
     * Method to set the standard input to be used for the operation
     */
    public void setStandardInput(String in) {
        stdIn = in;
    }

    /**
     * Method to get the standard input for the operation
     */
    public String getStandardInput() {
        return stdIn;
    }

    /**
     * Method to get the command's standard output
     */
    public String getStandardOutput() {
        return stdOut.toString();
    }

    /**
     * Method to get the command's standard error
     */
    public String getStandardError() {
        return stdErr.toString();
    }

    /**
     * Method to get the command exit code
     */
    public int getExitValue() {
        return exitValue;
    }

    /**
     * Method to check whether to stop installation on error
     */
    public boolean isStopOnError() {
        return stopInstallation;
    }

    /**
     * Method to set whether to stop installation on error
     */
    public void setStopOnError(boolean stop) {
        stopInstallation = stop;
    }

    /**
     * Method that creates the ISC deploy, remove or check command. When secured is set, the password is left out.
     */
    private String buildDeployCommand(boolean checkOnly, boolean secured) {
        StringBuffer commd = new StringBuffer();
        String extension = "";

        if (ISCInfoStore.getIsWindows()) {
            extension = "bat ";
        } else {
            extension = "sh ";
        }

        // Any operationType other than "REMOVE", including null or a lowercase "remove", builds a
        // deploy or prereq-check command from the war file path and name.
        if ("REMOVE".equals(operationType)) {
            if (checkOnly) {
                commd.append("IscDependencyChk.");
            } else {
                commd.append("ISCRemove.");
            }
            commd.append(extension);
            commd.append(compUid);
        } else {
            // The path and name are resolved separately, joined with '/', and then canonized, so a
            // trailing separator on warFilePath or a mixed separator style is normalized.
            String warFile = FileUtils.canonizePath(new StringBuffer(String.valueOf(resolveString(warFilePath))).append('/').append(resolveString(warFileName)).toString());
            if (checkOnly) {
                commd.append("IscPrereqChk.");
            } else {
                commd.append("ISCDeploy.");
            }
            commd.append(extension);
            commd.append(warFile);
        }

        commd.append(' ');
        commd.append(iscUser);
        commd.append(' ');
        // The secured form replaces the password with a fixed marker so it can be logged and
        // registered; only the unsecured form is resolved and run.
        if (secured) {
            commd.append("PASSWORD_REMOVED");
        } else {
            commd.append(iscPwd);
        }
        commd.append(" http://");
        commd.append(ISCInfoStore.getHostName());
        commd.append(':');
        commd.append(ISCInfoStore.getPortalPort());
        commd.append("/deploy/deploy");

        return commd.toString();
    }

    /**
     * Used during the build phase to place the ISCService in the .ismp. This service is used to run the deploy commands.
     */
    public void build(ProductBuilderSupport support) {
        super.build(support);
        try {
            support.putClass(ExceptionHelper.class.getName());
            // If registering the service fails, the error is only logged. The build then carries
            // on, and the later getService("ISCService") calls fail at install time.
            support.putCustomService("ISCService", ISCService.class.getName());
        } catch (Exception e) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        }
    }

    /**
     * Defines the preExec() method for the action. Runs the check command.
     *
     * @return an integer representing the action result
     */
    public int preExec() {
        logEvent(this, "dbg", "Enter preExec");
        int rc = 0;
        // This local variable shadows the exitValue field, so the check command's exit code is
        // never visible through getExitValue().
        int exitValue = -1; // stores exit code locally

        // reset the standard output and error streams
        stdOut = new StringBuffer();
        stdErr = new StringBuffer();

        try {
            try {
                GenericCustomService iscService = (GenericCustomService) getService("ISCService");
                logEvent(this, "dbg", "Located ISC Service");
                List cmds = new ArrayList();
                String checkCommand = buildDeployCommand(true, false);
                cmds.add(resolveStringWithValidation(checkCommand));
                String logString = buildDeployCommand(true, true);
                LogStringUtil logUtil = LogStringUtil.getLogStringUtil();
                logUtil.setLogString(logString);
                registerInstallCommand(logString);
                iscService.invokeMethod("runCommand", new Class[] { List.class, stdOut.getClass(), stdErr.getClass() }, new Object[] { cmds, stdOut, stdErr });
            } catch (ServiceException ex) {
                Throwable th = ExceptionHelper.unwrap(ex);
                String messg = ExceptionHelper.convertStackTraceToString(th);
                if (th instanceof WCmdFailedException) {
                    exitValue = ((WCmdFailedException) th).getExitCode();
                    messg = ((WCmdFailedException) th).getMessage();
                    stdErr.append(messg);
                    // Check exit codes 100 and 200 map to rc 2. Any other failure, including an
                    // unexpected exception, leaves rc at 0, so the deploy is not blocked.
                    if (exitValue == 100 || exitValue == 200) {
                        rc = 2;
                    }
                } else {
                    logEvent(this, "dbg", messg);
                }
            } catch (Exception e) {
                logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(e));
                rc = 0;
            }
        } catch (Throwable e) {
            // ignored
        }
        logEvent(this, "dbg", "Exit preExec");

        // reset the standard output and error streams
        stdOut.setLength(0);
        stdErr.setLength(0);

        return rc;
    }

    /**
     * Defines the exec() method for this action.
     *
     * @return an integer representing the action's exit code
     */
    public int exec() {
        logEvent(this, "dbg", "Entering exec");
        int rc = 0;

        try {
            try {
                // just call executeISCDeploy which does the job
                executeISCDeploy();
            } catch (Exception se) {
                // A failed run adds the localized "ERROR_command_failed" text to stdOut and
                // returns 8. The ProductException message is looked up as a resource key for
                // stdErr.
                stdOut.append(new StringBuffer().append('\n').append(getString("ERROR_command_failed")).toString());

                // Exceptions with a null message still return 8 but add nothing to stdErr and are
                // not logged.
                if (se.getMessage() != null) {
                    stdErr.append(new StringBuffer().append('\n').append(getString(se.getMessage())).append('\n').append(ExceptionHelper.convertStackTraceToString(se)).toString());
                    logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
                }

                rc = 8;
            }
        } catch (Throwable e) {
            // ignored
        }
        logEvent(this, "dbg", "Exit exec");
        return rc;
    }

    public String getCommand() {
        return getInstallCommand();
    }

    public String getStdErr() {
        return stdErr.toString();
    }

    public String getStdOut() {
        return stdOut.toString();
    }
}
