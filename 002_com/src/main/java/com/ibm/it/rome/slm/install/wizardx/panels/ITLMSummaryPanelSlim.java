package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.util.BrowserLauncher;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.IOException;

/**
 * The panel class for the summary panel of the installation (slim version).
 * <p>
 */
public class ITLMSummaryPanelSlim extends WizardPanel implements MessagesInterface {
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved." ;
      
    private String installMessage = "";
    private String installSuccess = "";
    private String cancelPoint = "";

    // static tags
    private static final String HOST_NAME = "$W(localhost.name)";

    // flag indicating if browser has to be open to login page
    private boolean startBrowser = false;

    // flags indicating what server features have been activated
    // adminFeatureActive is set by showBrowserCheckBox method
    private boolean adminFeatureActive = false;
    /**
     * runtimeFeatureActive is never assigned in this class, so it stays false and getBrowserURL
     * only builds a URL from the admin flag.
     */
    private boolean runtimeFeatureActive = false;

    /** Creates a new instance of ITLMSummaryPanelSlim */
    public ITLMSummaryPanelSlim() {
    }

    /**
     * This method is invoked when user is trying to enter in the panel
     * @param evt WizardBeanEvent
     * @return boolean
     */
    public boolean queryEnter(WizardBeanEvent evt) {
        return super.queryEnter(evt);
    }

    /**
     * This method is invoked when user entered in the panel
     * @param evt WizardBeanEvent
     * @return boolean
     */
    public boolean entered(WizardBeanEvent evt) {
        super.entered(evt);
        // Both log lines run back to back; entered() adds no behaviour beyond the superclass call.
        logEvent(this, "msg2", "Start entered()");
        logEvent(this, "msg2", "Stop entered()");

        return true;
    }

    /**
     * This method is invoked when user exited from the panel
     * @param evt WizardBeanEvent
     */
    public void exited(WizardBeanEvent evt) {
        logEvent(this, "msg2", "Start Exited()");
        //Open browser
        if (startBrowser) {
            try {
                // getBrowserURL is called again for each log line, so the host name is resolved up
                // to twice more per exit.
                BrowserLauncher.openURL(getBrowserURL());
                logEvent(this, "msg1", "Launching browser:" + getBrowserURL());
            } catch (java.io.IOException ioe) {
                logEvent(this, "err", "Error launching browser:" + getBrowserURL());
            }
        }
        logEvent(this, "msg2", "Stop Exited()");
    }

    /**
     * Deletes the tmp directory under the product install location
     */
    private void removeTempDir() {
        //Delete the tmp directory under the install location
        String rootInstallLocation = ((GenericSoftwareObject) BeanProvider.getRoot()).getInstallLocation();
        // resolveString expands wizard placeholders in the location before the "/tmp" path is
        // checked.
        String itlmtempdir = this.resolveString(rootInstallLocation + "/tmp");

        try {
            FileService fileService = ServiceProvider.getFileService();
            logEvent(this, "msg1", "Temp dir: " + itlmtempdir);
            // check if temporary directory exists
            if (fileService.fileExists(itlmtempdir)) {
                // Only the return value of deleteDirectory is logged; a deferred or failed delete
                // does not stop the wizard.
                logEvent(this, "msg1", "Deleted=0 or Deferred=1: " + fileService.deleteDirectory(itlmtempdir, false, true));
            }
        } catch (ServiceException e) {
            // A file service failure is logged and swallowed, so cleanup problems never block the
            // wizard.
            logEvent(this, "err", e);
        }
    }

    /**
     * Builds the login URL of the activated server feature
     * @return String containing the URL to open, null if no server feature is active
     */
    private String getBrowserURL() {
        // Stays null when neither feature flag is set; exited only calls this when startBrowser is
        // true, which the UI allows only while the admin flag is true.
        String browserUrl = null;
        if (adminFeatureActive) {
            // The admin URL wins when both flags are set; the runtime URL is used only when admin
            // is off.
            browserUrl = "http://" + this.resolveString(HOST_NAME) + "/slmadmin/login";
        } else if (runtimeFeatureActive) {
            browserUrl = "http://" + this.resolveString(HOST_NAME) + "/slmruntime/login";
        }
        return browserUrl;
    }

    /**
     * This method is invoked from UI implementation to discover if checkbox for launching browser has to be shown
     * @return boolean True if checkbox has to be shown, false otherwise
     */
    public boolean showBrowserCheckBox() {
        // determines if a server feature has been activated or not
        adminFeatureActive = Boolean.valueOf(this.resolveString("$P(admin.active)")).booleanValue();
        // if one of the j2sec checks returned 25 the check box has to be hidden
        boolean hideCheckBox = false;
        // Either check returning "25" hides the checkbox; both variables are compared as exact
        // strings.
        if (this.resolveString("$W(checkJ2secWin.returnValue)").equals("25") || this.resolveString("$W(checkJ2secUnix.returnValue)").equals("25")) {
            hideCheckBox = true;
        }
        boolean openBrowse = false;
        // All four conditions must hold. For example, an admin install that succeeded but whose
        // cancel point resolves to "true" gets no checkbox.
        if (adminFeatureActive && isSuccessful() && ! isCancelled() && !hideCheckBox) {
            openBrowse = true;
        }
        // isSuccessful and isCancelled are resolved again here only for logging, so the logged
        // values are re-read rather than the ones tested above.
        logEvent(this, "dbg", "adminFeatureActive = " + adminFeatureActive + " Success = " + isSuccessful() + " Cancelled = " + isCancelled() + " ShowBrowser = " + openBrowse);
        return openBrowse;
    }

    /**
     * Returns if the process has been cancelled or not
     * @return boolean True if the process has been cancelled, false otherwise
     */
    protected boolean isCancelled() {
        boolean cancelled = false;
        // cancelPoint holds a placeholder expression. It counts as cancelled only if it resolves
        // to exactly "true" (case-sensitive, after trimming).
        String cancelValue = this.resolveString(getCancelPoint()).trim();
        if (cancelValue.length() > 0) {
            if ("true".equals(cancelValue)) {
                cancelled = true;
            }
        }
        return cancelled;
    }

    /**
     * This method is invoked from UI implementation to retrieve the summary message to show
     * @return String containing the message to display to the user
     */
    public String showInstallMessage() {
        return this.resolveString(getInstallMessage());
    }

    /**
     * Returns if the process has been completed successfully or not
     * @return boolean True if the package has been registered successfully, false otherwise
     */
    public boolean isSuccessful() {
        // Unlike isCancelled, this check ignores case, and the trim is applied before resolving,
        // not after.
        return ("true".equalsIgnoreCase((this.resolveString(getInstallSuccess().trim()))));
    }
    /**
     * This method gets the summary message
     * @return String, installMessage summary message
     */
    public String getInstallMessage() {
        return installMessage;
    }

    /**
     * This method sets the new value of summary message
     * @param installMessage summary message.
     */
    public void setInstallMessage(String installMessage) {
        this.installMessage = installMessage;
    }

    /**
     * This method return the startBrowser value
     * @return boolean startBrowser
     */
    public boolean isStartBrowser() {
        return startBrowser;
    }

    /**
     * This method sets the startBrowser flag value
     * @param startBrowser boolean value to set
     */
    public void setStartBrowser(boolean startBrowser) {
        this.startBrowser = startBrowser;
    }

    /**
     * Getter for the install success
     * @return String
     */
    public String getInstallSuccess() {
        return installSuccess;
    }

    /**
     * Setter for the install success
     * @param installSuccess String
     */
    public void setInstallSuccess(String installSuccess) {
        this.installSuccess = installSuccess;
    }

    /**
     * Getter for the Cancel point
     * @return String
     */
    public String getCancelPoint() {
        return cancelPoint;
    }

    /**
     * Setter for the Cancel point
     * @param cancelPoint String
     */
    public void setCancelPoint(String cancelPoint) {
        this.cancelPoint = cancelPoint;
    }

} // end of ITLMSummaryPanelSlim
