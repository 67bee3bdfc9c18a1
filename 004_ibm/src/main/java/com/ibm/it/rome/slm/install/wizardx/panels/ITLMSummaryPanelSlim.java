/*
 * Runs the final summary screen of the install. It resolves wizard placeholder expressions into
 * the message to show and decides whether to offer a browser. When the panel is left, it can
 * launch that browser and then copies three log files from the temp directory into a common log
 * directory. The Swing view reads showInstallMessage and showBrowserCheckBox on entering, and
 * writes startBrowser through its checkbox listener, so exited acts on whatever the user left
 * selected. The string fields hold unresolved expressions and are resolved on every use.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.util.BrowserLauncher;
import com.installshield.util.Log;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.IOException;

public class ITLMSummaryPanelSlim extends WizardPanel implements MessagesInterface {
    public static final String CR = "(C) Copyright Example Co. 2005. All rights reserved.";

    /**
     * Unresolved expression that showInstallMessage resolves each time it is called.
     */
    private String installMessage = "";

    /**
     * Expression whose resolved value, compared with "true" ignoring case, decides isSuccessful.
     */
    private String installSuccess = "";

    /**
     * Expression whose resolved and trimmed value must equal "true" exactly for isCancelled to
     * report a cancel.
     */
    private String cancelPoint="";

    private static final String HOST_NAME = "$W(localhost.name)";

    /**
     * Written only by the Swing view's checkbox listener and read only in exited; it stays false
     * unless the checkbox becomes selected.
     */
    private boolean startBrowser = false;
    private static final String ADM_PORT = "8899";
    /**
     * Temp-directory sources, each paired with the destination below that uses the same file-name
     * property.
     */
    static final String TARGET_LOG_FILE_DB = "$PATH($D(temp),$W(logListener.traceDbFileName))";
    static final String TARGET_SER_MSG_FILE = "$PATH($D(temp),$W(logListener.msgFileName))";
    static final String TARGET_SER_TRACE_FILE = "$PATH($D(temp),$W(logListener.traceFileName))";
    
    /**
     * Destinations under the common log directory property: both trace files go to the trace
     * folder and the message file goes to the message folder.
     */
    static final String destTraceDb = "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$W(logListener.traceDbFileName))";
    static final String destTrace = "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$W(logListener.traceFileName))";
    static final String destMsg = "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/message,$W(logListener.msgFileName))";
    /**
     * Overwritten on each showBrowserCheckBox call, so it reflects only the latest evaluation.
     */
    private boolean adminFeatureActive = false;

    public boolean queryEnter(WizardBeanEvent event) {

        return super.queryEnter(event);
    }

    public boolean entered(WizardBeanEvent event) {        
        super.entered(event);
        logEvent(this, Log.MSG2, "Start entered()");
        logEvent(this, Log.MSG2, "Stop entered()");
        return true;
    }
    
    public void exited(WizardBeanEvent event)  {
        logEvent(this, Log.MSG2, "Start Exited()");
        // launch browser
        if (startBrowser) {
            // The browser launch comes first and its IOException is only logged, so a launch
            // failure never stops the log copies. The URL is rebuilt at each use, so the host
            // expression is resolved again every time.
            try {
                BrowserLauncher.openURL(getBrowserURL());
                logEvent(this, Log.MSG1, "Launching browser:" + getBrowserURL());
            } catch (IOException e) {
                logEvent(this, Log.ERROR, "Error launching browser:" + getBrowserURL());
            }
        }
        
        //copy trace                
        logEvent(this, Log.DBG, "Copying trace to " + resolveString(destTrace));                        
        // Each copy goes through copyFile, which absorbs every failure, so one missing file does
        // not skip the others. The order is trace, trace DB, then messages.
        copyFile(resolveString(TARGET_SER_TRACE_FILE), resolveString(destTrace));            
        
        //copy trace DB
        logEvent(this, Log.DBG, "Copying trace to " + resolveString(destTraceDb));                                        
        copyFile(resolveString(TARGET_LOG_FILE_DB), resolveString(destTraceDb));
        
        //copy msg
        logEvent(this, Log.DBG, "Copying trace to " + resolveString(destMsg));
        copyFile(resolveString(TARGET_SER_MSG_FILE), resolveString(destMsg));
            
        logEvent(this, Log.MSG2, "Stop Exited()");
    }

    /**
     * Resolves <install location>/tmp from the root product bean and deletes it only if it exists.
     * The logged result is 0 for an immediate delete and 1 for a deferred one, as the log text
     * says. A ServiceException is logged, not thrown.
     */
    private void removeTempDir() {
    //      delete <install location>/tmp
        String tempDirPath = resolveString( ((GenericSoftwareObject) BeanProvider.getRoot()).
            getInstallLocation() + "/tmp");
        try {
            FileService fs = ServiceProvider.getFileService();
            logEvent(this, Log.MSG1, "Temp dir: " + tempDirPath);
                // delete only if present
            if (fs.fileExists(tempDirPath))
                logEvent(this, Log.MSG1, "Deleted=0 or Deferred=1: " +
                         fs.deleteDirectory(tempDirPath, false, true));
        } catch (ServiceException e) {
            logEvent(this, Log.ERROR, e);
        }
    }
    

    private String getBrowserURL() {
        StringBuffer sb = new StringBuffer();
        sb.append("http://");
        sb.append(resolveString(HOST_NAME));
        sb.append(":");
        sb.append(ADM_PORT);
        sb.append("/ibm/console/login.do");
        return sb.toString();
    }

    /**
     * Shows the checkbox only when all of these hold: both admin flags are true, the install
     * succeeded, it was not cancelled, and neither platform check resolved to exactly "25".
     * Boolean.valueOf reads anything but "true" in any case as false, so an unresolved flag hides
     * the checkbox. Example: admin flags "true", success "TRUE", cancel "false" and Unix check
     * "25" give show = false.
     */
    public boolean showBrowserCheckBox() { 
        adminFeatureActive = Boolean.valueOf(resolveString("$P(admin.active)")).booleanValue() && Boolean.valueOf(resolveString("$W(admin.alreadyInstalled)")).booleanValue();
        int exitCodeJ2SecWin = resolveString("$W(checkJ2secWin.returnValue)").equals("25") ? 25 : 0;
        int exitCodeJ2SecUnix = resolveString("$W(checkJ2secUnix.returnValue)").equals("25") ? 25 : 0;
        boolean adminJRErrorCondition = exitCodeJ2SecWin == 25 || exitCodeJ2SecUnix == 25;
        boolean show = false;
        if(adminFeatureActive && isSuccessful() && !isCancelled() && !adminJRErrorCondition) {
            show = true;
        }
        
        logEvent(this, Log.DBG, "adminFeatureActive = " + adminFeatureActive + " Success = " + isSuccessful() + " Cancelled = " + isCancelled() + " ShowBrowser = "+show);
        return show;
    }

    /**
     * Trims after resolving, so " true " counts as cancelled, but the match is case-sensitive, so
     * "TRUE" does not.
     */
    protected boolean isCancelled() {
        boolean cancel = false;
        String cancelRes = resolveString(getCancelPoint()).trim();
        if(cancelRes.length() > 0 && "true".equals(cancelRes)) {
            cancel = true;
        } 
        return cancel;
    }
    public String showInstallMessage() {
        return resolveString(getInstallMessage());
    }

    /**
     * Trims the raw expression before resolving, so whitespace produced by resolution is kept,
     * while the comparison itself ignores case.
     */
    public boolean isSuccessful() {
        return "true".equalsIgnoreCase(resolveString(getInstallSuccess().trim()));
    }
    
    /**
     * An empty source or destination skips the copy silently. A missing source and a nonzero copy
     * result are only logged, and any exception is caught, so callers never see an error.
     */
    private void copyFile(String sourceFile, String destFile) {
        
        if(destFile.equals("")) {
            return;
        }
        if(sourceFile.equals("")) {
            return;
        }
        try {
            FileService fs = (FileService)this.getService(FileService.NAME);
            if(fs.fileExists(sourceFile)) {
                int copyRet = fs.copyFile(sourceFile, destFile, true);
                if(copyRet == 0) {
                    logEvent(this, Log.DBG, "File successful copied");
                } else {
                    logEvent(this, Log.DBG, "Unable to copy");
                }
            }
            else {
                logEvent(this, Log.DBG, sourceFile + " non found");
            }
        } catch (Exception x) {
            logEvent(this, Log.ERROR, "Error in the copy file " +sourceFile + ". " + x);
        }

    }
    
    /**
     * @return Returns the installMessage.
     */
    public String getInstallMessage() {
        return installMessage;
    }

    /**
     * @param installMessage The installMessage to set.
     */
    public void setInstallMessage(String installMessage) {
        this.installMessage = installMessage;
    }

    /**
     * @return Returns the startBrowser.
     */
    public boolean isStartBrowser() {
        return startBrowser;
    }

    /**
     * @param startBrowser The startBrowser to set.
     */
    public void setStartBrowser(boolean startBrowser) {
        this.startBrowser = startBrowser;
    }

    /**
     * @return Returns the installSuccess.
     */
    public String getInstallSuccess() {
        return installSuccess;
    }

    /**
     * @param installSuccess The installSuccess to set.
     */
    public void setInstallSuccess(String installSuccess) {
        this.installSuccess = installSuccess;
    }

    /**
     * @return Returns the cancelPoint.
     */
    public String getCancelPoint() {
        return cancelPoint;
    }
    /**
     * @param cancelPoint The cancelPoint to set.
     */
    public void setCancelPoint(String cancelPoint) {
        this.cancelPoint = cancelPoint;
    }
}
