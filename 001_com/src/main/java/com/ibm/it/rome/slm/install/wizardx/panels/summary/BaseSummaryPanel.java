/*
 * Builds and logs the closing summary of an install or uninstall wizard run, then ends the wizard
 * with an exit code. getSummaryMessage chooses among three outputs: the product-service summary,
 * the plain success or failure text, and a bulleted list of the messages stacked in InstallLog. It
 * decides using getIsmpError (the root bean's install status, read once and cached) and
 * isItlmError. exited and execute copy the configured log, message and trace files to their
 * targets through moveFile. entered and execute clear the tmp folder under the install location
 * unless removeTempDir is false, and BaseSummaryPanelSwingImpl calls getSummaryMessage and the
 * getters to fill its text.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.summary;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.wizardbeans.SummaryPanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.util.List;
import java.util.Properties;

public class BaseSummaryPanel extends SummaryPanel implements MessagesInterface {

    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Format name passed to getProductSummary; the list markup below assumes that summary comes
     * back as HTML.
     */
    private String productType = "html";
    /**
     * These tags wrap the ITLM messages in a bulleted list, and getSummaryMessage searches for the
     * closing tag to splice items into a list that already exists.
     */
    private final String OPEN_POINT_LINE = "<ul>";
    private final String CLOSE_POINT_LINE = "</ul>";
    private final String POINT_LINE = "<li>";

    /**
     * Source and target paths for the three files copied at the end; each is passed through
     * resolveString when used, and an empty value on either side skips that copy.
     */
    private String sourceLogFileDB = ""; 
    private String targetLogFileDB = "";

    private String sourceMessageFile = "";
    private String targetMessageFile = "";

    private String sourceTraceFile = "";
    private String targetTraceFile = "";

    /**
     * When false, removeTempDir() returns at once and the tmp folder is left in place.
     */
    private boolean removeTempDir = true;
    
    /**
     * -1 means the install status has not been read yet; getIsmpError fills it on its first call.
     */
    private int ismpError = -1;
    /**
     * Indexed by install status, used only in the log line of getIsmpError; index 5 is FAILED, the
     * value tested elsewhere.
     */
    private String[] installStatusString = { 
            "DEFAULT",
            "READY_TO_INSTALL",
            "INSTALLING",
            "INSTALLED",
            "UNINSTALLED",
            "FAILED",
            "REPLACING" };

    /**
     * The tmp folder is cleared as soon as the panel is entered, after the superclass has handled
     * the event.
     */
    public boolean entered(WizardBeanEvent event) {
        super.entered(event);

        logEvent(this, "msg2", "entered()");
        removeTempDir();
        return true;
    }

    public void exited(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start exited()");
        moveFile(sourceLogFileDB, targetLogFileDB);
        moveFile(sourceMessageFile, targetMessageFile);
        moveFile(sourceTraceFile, targetTraceFile);
        logEvent(this, "msg2", "Done exited()");
    }

    /**
     * Exit code 1 when the install status is FAILED or InstallLog recorded an error; otherwise the
     * tmp folder is removed, a success message naming the product is logged and the code is 0. In
     * both cases the three files are copied after the outcome has been logged and before exit is
     * called.
     */
    public void execute(WizardBeanEvent event) {
        super.execute(event);
        logEvent(this, "msg2", "execute()");

        int result = 0;

        // install status 5 is FAILED
        if (isItlmError() || getIsmpError() == 5)
            result = 1;
        else {
            removeTempDir();
            // The display name comes from the property $P(<root bean id>.displayName).
            String displayName = resolveString("$P(" + BeanProvider.getRoot().getBeanId() + ".displayName)");
            // operation types 1 and 2 are install and replace
            if (getType() == 1 || getType() == 2)
                InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "installedWithoutErrors",
                        new String[] { displayName });
            else
                InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "uninstalledWithoutErrors",
                        new String[] { displayName });
            result = 0;
        }
        
        moveFile(sourceLogFileDB, targetLogFileDB);
        moveFile(sourceMessageFile, targetMessageFile);
        moveFile(sourceTraceFile, targetTraceFile);

        getWizard().exit(result);
    }

    /**
     * Three cases: status 5 gives the product-service summary with the ITLM items merged in, no
     * ITLM error gives only the success text, and an ITLM error alone gives the failure text
     * followed by the items in a new list. Example: summary "<ul><li>a</ul>" and stack ["x"] give
     * "<ul><li>a<li>x</ul>".
     */
    String getSummaryMessage() {
        StringBuffer fullText = new StringBuffer();
        String itlmMessage = getITLMSummary();

        logEvent(this, "msg1", "itlm return value = " + isItlmError());

        if (getIsmpError() == 5) {
            //there is an ISMP error
            fullText.append(getISMPSummary());
            logEvent(this, "msg1", "getISMPSummary = " + fullText.toString());
            // lastIndexOf puts the items before the final closing tag, so they join the last list
            // in the summary rather than follow it.
            int index = fullText.lastIndexOf(CLOSE_POINT_LINE);
            if ( index != -1)
                fullText.insert(index, itlmMessage);
            else {
                fullText.append(OPEN_POINT_LINE);
                fullText.append(itlmMessage);
                fullText.append(CLOSE_POINT_LINE);
            }
        } else if (!isItlmError())
            fullText.append(getSummaryTypeDesc(false));
        else {
            fullText.append(getSummaryTypeDesc(true));
            fullText.append(OPEN_POINT_LINE);
            fullText.append(itlmMessage);
            fullText.append(CLOSE_POINT_LINE);

        }

        logEvent(this, "msg1", "fullText = " + fullText.toString());
        return fullText.toString();
    }

    /**
     * Types 1 and 2 give install text and any other type gives uninstall text. isErrors selects
     * the generic error resource and returns at once, while success paths also write the message
     * to InstallLog.
     */
    private String getSummaryTypeDesc(boolean isErrors) {
        String displayName = resolveString("$P(" + BeanProvider.getRoot().getBeanId() + ".displayName)");
        logEvent(this, "dbg", "Operation Type: " + getType()); 
        String product = BeanProvider.getRoot().getBeanId();
        logEvent(this, "dbg", "Product " + product + " in involved in this installation-uninstallation session");
        logEvent(this, "dbg", "os is " + OSInfo.getInstance().getInterpName());
        logEvent(this, "dbg", "admin active for uninstall property " + resolveString("$P(admin.activeForUninstall)"));
        logEvent(this, "dbg", "runtime active for uninstall property " + resolveString("$P(runtime.activeForUninstall)"));
            
        String toBePrintedMessage;

        if (getType() == 1 || getType() == 2) {
            if (isErrors)
                return com.installshield.util.LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "installationError");

            InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "installedWithoutErrors",
                    new String[] { displayName });
            return LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "installedWithoutErrors",
                    new String[] { displayName });
        }

        if (isErrors)
            return com.installshield.util.LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "uninstallationError");

        InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "uninstalledWithoutErrors",
                new String[] { displayName });
        toBePrintedMessage = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
                "uninstalledWithoutErrors", new String[] { displayName });
        // Only for an SLMRoot uninstall on Windows with admin or runtime activeForUninstall equal
        // to "true", ignoring case, is an extra localized line appended after a <br>.
        if ((product.equalsIgnoreCase("SLMRoot")) && (OSInfo.getInstance().isWindows()) && (
           (resolveString("$P(admin.activeForUninstall)").equalsIgnoreCase("true")) ||
           (resolveString("$P(runtime.activeForUninstall)").equalsIgnoreCase("true")))){
            InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "uninstalledWithoutErrorsWin");
            toBePrintedMessage = toBePrintedMessage.concat("<br>"); 
            toBePrintedMessage = toBePrintedMessage.concat(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
                            "uninstalledWithoutErrorsWin"));
        }
        return toBePrintedMessage;
    }

    /**
     * Requests the summary of /product.xml for the current operation type in productType format
     * and returns its resolved summary.msg property.
     */
    private String getISMPSummary() {
        String s = null;
        Properties summary = null;
        try {
            summary = ServiceProvider.getProductService().getProductSummary("/product.xml", getType(), productType);
        } catch (ServiceException e) {
            logEvent(this, "err", e);
        }
        // If getProductSummary threw, summary is still null and the generic error message is
        // returned instead.
        if (summary == null) return getSummaryTypeDesc(true);
        s = resolveString(summary.getProperty("summary.msg"));
        logEvent(this, "dbg", "s=: " + s);
        return s;
    }

    /**
     * Each stacked message gets an opening <li> and no closing tag. Example: stack ["a","b"] gives
     * "<li>a<li>b", and an empty stack gives "", so a wrapped list would be just "<ul></ul>".
     */
    private String getITLMSummary() {
        StringBuffer summMsg = new StringBuffer();
        List messArray = InstallLog.getInstance().getStack();
        int arraySize = messArray.size();

        logEvent(this, "msg1", "arraySize = " + arraySize);

        for (int i = 0; i < arraySize; i++) {
            summMsg.append(POINT_LINE);
            summMsg.append(messArray.get(i));
        }

        logEvent(this, "msg1", "summMsg = " + summMsg.toString());
        return summMsg.toString();
    }

    /**
     * The log line looks up installStatusString by the status, so it expects a value from 0 to 6.
     */
    int getIsmpError() {

        if (ismpError == -1){
            ismpError = ((GenericSoftwareObject) BeanProvider.getRoot()).getInstallStatus();
            logEvent(this, "msg1", "ismp return value = " + ismpError + " (" + installStatusString[ismpError] + ")");    
        }
        return ismpError;
    }

    boolean isItlmError() {
        return InstallLog.getInstance().isError();
    }

    /**
     * Copies rather than moves, through the file service. It returns silently when either resolved
     * path is empty or the source does not exist, logs a nonzero copy result as an error, and logs
     * a ServiceException without rethrowing it.
     */
    private void moveFile(String source, String target) {

        source = resolveString(source);
        target = resolveString(target);

        if (target.equals("") || source.equals(""))
            return;

        logEvent(this, "msg1", "Moving " + source + " to " + target);
        try {
            FileService fs = ServiceProvider.getFileService();
            if (fs.fileExists(source)) {
                logEvent(this, "msg1", "Found " + source);
                logEvent(this, "msg1", "Ready to copy from " + source + " to " + target);
                int copySuccesfull = fs.copyFile(source, target, true);
                if (copySuccesfull != 0)
                    logEvent(this, "err", "Unable to copy.");
            }
        } catch (ServiceException e) {
            logEvent(this, "err", e);
        }
    }

    private void removeTempDir() {
        
        if (!removeTempDir)
            return;
        
        // The folder is the root bean's install location plus "/tmp", resolved so that
        // placeholders in the location are expanded.
        String TMP_DIR = resolveString(((GenericSoftwareObject) BeanProvider.getRoot()).getInstallLocation() + "/tmp");
        try {
            FileService fs = ServiceProvider.getFileService();
            logEvent(this, "msg1", "Temp dir: " + TMP_DIR);
            if (fs.fileExists(TMP_DIR))
            {    
                // The logged result distinguishes immediate deletion (0) from deferred deletion
                // (1); a ServiceException is only logged.
                logEvent(this, "msg1", "Deleted=0 or Deferred=1: " + fs.deleteDirectory(TMP_DIR, false, true));                 
            }
        } catch (ServiceException e) {
            logEvent(this, "err", e);
        }
    }

    /**
     * These values are stored as given and resolved only when used, by moveFile here or by
     * BaseSummaryPanelSwingImpl.
     */
    public String getSourceLogFileDB() {
        return sourceLogFileDB;
    }
    
    public String getSourceMessageFile() {
        return sourceMessageFile;
    }

    public String getSourceTraceFile() {
        return sourceTraceFile;
    }

    public String getTargetLogFileDB() {
        return targetLogFileDB;
    }

    public String getTargetMessageFile() {
        return targetMessageFile;
    }

    public String getTargetTraceFile() {
        return targetTraceFile;
    }

    public void setSourceLogFileDB(String value) {
        this.sourceLogFileDB = value;
    }

    public void setSourceMessageFile(String value) {
        this.sourceMessageFile = value;
    }

    public void setSourceTraceFile(String value) {
        this.sourceTraceFile = value;
    }

    public void setTargetLogFileDB(String value) {
        this.targetLogFileDB = value;
    }

    public void setTargetMessageFile(String value) {
        this.targetMessageFile = value;
    }

    public void setTargetTraceFile(String value) {
        this.targetTraceFile = value;
    }

    public boolean isRemoveTempDir() {
        return removeTempDir;
    }

    /**
     * Setting false keeps the tmp folder for both entered and execute.
     */
    public void setRemoveTempDir(boolean removeTemp) {
        removeTempDir = removeTemp;
    }
}
