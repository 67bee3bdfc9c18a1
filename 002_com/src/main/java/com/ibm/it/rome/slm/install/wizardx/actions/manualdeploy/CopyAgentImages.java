/*
 * Wizard action that copies agent image files, as chosen by a filter over the agent configuration,
 * to local paths, then copies cert.arm from the agent install's security directory into the user's
 * home directory. execute does nothing when InstallLog already records an error. Otherwise it sets
 * the title and description, starts ScrollBarThread when time is nonzero, and calls copyFiles.
 * copyFiles turns filter and file-service failures into WizardException with code 200. execute
 * logs that exception and records the onFailSummaryMessageKey message in InstallLog. The progress
 * thread reads time and the wizard state, so time must be set before execute runs.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.tlcm.msghandler.applet.util.SlmAppletException;
import com.ibm.tlcm.msghandler.applet.util.SlmEnvironment;
import com.ibm.tlcm.msghandler.applet.util.SlmInstallerFilter;
import com.ibm.it.rome.slm.install.util.DisplayInstallSteps;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.ItlmClientBase;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.wizard.CancelableWizardAction;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.util.Properties;

/**
 * This Action copies the agent image files and the certificate file.
 */
public class CopyAgentImages extends CancelableWizardAction implements MessagesInterface, DisplayInstallSteps {
    /**
     * The copyright notice
     */
    public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private String description = " ";
    private String title = " ";
    private String onFailSummaryMessageKey = "";
    private String stepLabel = "";
    /**
     * Expected duration in seconds for the progress thread. Zero disables the thread entirely.
     */
    int time = 0;

    // The CERT Filename
    private static final String CERT_FILE_NAME = "cert.arm";

    // Advances the progress bar once a second until the time elapses or the copy ends
    static class ScrollBarThread extends Thread {
        /**
         * Set through setState by the thread running execute, and read by the progress loop to
         * stop early once copying has finished.
         */
        private boolean endProcess;
        private final CopyAgentImages action;

        public ScrollBarThread(CopyAgentImages scrollbar) {
            action = scrollbar;
            endProcess = false;
        }

        public void run() {
            int j = 0;
            // The loop ends when j reaches time, when the wizard is canceled, or when endProcess
            // is set. While the wizard is suspended, j does not advance, but the loop still
            // sleeps. Example: time=20 and j=5 shows 25%.
            while (j < action.time && !action.getState().isCanceled() && !endProcess) {
                if (!action.getState().isSuspended()) {
                    action.getState().setPercentComplete(j * 100 / action.time);
                    j++;
                }
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException interruptedexception) {
                }
            }
            // Reached however the loop ended, so the bar is left at 99% rather than 100%.
            action.getState().setPercentComplete(99);
        }

        public void setState(boolean flag) {
            endProcess = flag;
        }
    }

    public void execute(WizardBeanEvent event) {

        // Checks whether some errors occurred in a previous action
        if (InstallLog.getInstance().isError()) {
            logEvent(this, "dbg", "The execute action will not be performed since some errors occurred in a previous action");
            return;
        }

        logEvent(this, "msg2", "Start execute()");
        super.execute(event);

        // Initializes the title bar of the action
        RunnableWizardBeanState state = getState();
        state.setTitle(resolveString(title));

        // Initializes the description message
        state.setStatusDescription(resolveString(description));

        ScrollBarThread scrollbar = null;
        // The progress thread runs only when a time is set
        if (time != 0) {
            scrollbar = new ScrollBarThread(this);
            scrollbar.start();
        }

        try {
            // Copies the files according to the arguments
            // loaded into the applet
            copyFiles();

            // Only called when the thread was started, because scrollbar is null when time is 0.
            // On a WizardException this line is skipped, so the thread runs until its time elapses
            // or the wizard is canceled.
            if (time != 0)
                scrollbar.setState(true);

        } catch (WizardException we) {
            logEvent(this,
                             "err",
                             we);

            // Log the result of the Action
            InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", getOnFailSummaryMessageKey());

        }


    }

    /**
     * Copies the files using the FileService
     *
     * @throws WizardException
     */
    private void copyFiles() throws WizardException {

        // Gets the environment
        SlmEnvironment environment = RetrievePlatformUris.getEnvironment();

        // Instance an SLMInstallerFilter
        SlmInstallerFilter filter = new SlmInstallerFilter(environment);

        // Gets the agent cfg
        Properties agent = RetrievePlatformUris.getAgentConfigurationProperties();

        try {
            // Filter the agent connfiguration
            filter.filtering((Properties) agent.clone());
        }

        catch (SlmAppletException saex) {
            throw new WizardException(200, "The transformation produced wrong results : " + saex);
        }

        try {

            FileService fileService = (FileService) getService("fileService");

            // Copies the needed files
            for (int i = 0; i < filter.length(); i++) {

                String lstFile = filter.getUri(i);
                String lstName = filter.getLocalFileName(i);

                // Sources that do not exist are skipped without logging. The loop still moves on
                // to the next index.
                if (fileService.fileExists(lstFile)) {
                    logEvent(this, "dbg", "File to copy: " + lstFile);

                    logEvent(this, "dbg", "File copyed: " + lstName);

                    // Copies the file to the local disk
                    fileService.copyFile(lstFile, lstName, true);
                }

                // Wait a little bit
                try {
                    // The 300 ms pause applies to every entry, copied or not. Ten entries
                    // therefore add three seconds.
                    Thread.sleep(300);
                } catch (InterruptedException ie) {
                    logEvent(this, "err",
                                     "Interrupted Exception: " + ie);
                }

            }

            // Gets the cert file
            ItlmClientBase.getCertPath();

            // The destination is <user home>/cert.arm. The source, built below, is
            // <agentDeploy.installLocation>/security/cert.arm, and it is copied only if it exists.
            String tlmagent_Cert_Resource = environment.getUserHome();
            tlmagent_Cert_Resource = tlmagent_Cert_Resource.concat(File.separator);
            tlmagent_Cert_Resource = tlmagent_Cert_Resource.concat(CERT_FILE_NAME);

            String InstallPath = resolveString("$P(agentDeploy.installLocation)");
            InstallPath = InstallPath.concat(File.separator);
            InstallPath = InstallPath.concat("security");
            InstallPath = InstallPath.concat(File.separator);
            InstallPath = InstallPath.concat(CERT_FILE_NAME);

            logEvent(this, "dbg", "Copying the Certificate File  from : " + InstallPath + " to " + tlmagent_Cert_Resource);

            if (fileService.fileExists(InstallPath))
                fileService.copyFile(InstallPath, tlmagent_Cert_Resource, true);

        } catch (ServiceException se) {
            // A ServiceException from getService or from any copy gets the same code 200 as a
            // filter failure. execute handles both cases the same way.
            throw new WizardException(200, "Error copying the agent files : " + se);
        }

    }


    public String getStepLabel() {
        return stepLabel;
    }

    public void setStepLabel(String stepLabel) {
        this.stepLabel = stepLabel;
    }

    public String getDescription() {
        return description;
    }


    /**
     * Returns the onFailSummaryMessageKey.
     *
     * @return String
     */
    public String getOnFailSummaryMessageKey() {
        return onFailSummaryMessageKey;
    }


    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String string) {
        description = string;
    }


    /**
     * Sets the onFailSummaryMessageKey.
     *
     * @param onFailSummaryMessageKey The onFailSummaryMessageKey to set
     */
    public void setOnFailSummaryMessageKey(String onFailSummaryMessageKey) {
        this.onFailSummaryMessageKey = onFailSummaryMessageKey;
    }

    public void setTime(int i) {
        time = i;
    }

    public void setTitle(String string) {
        title = string;
    }

}
