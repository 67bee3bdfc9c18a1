/*
 * Builds the end-of-install summary for a wizard run and, in silent mode, ends the process with an
 * exit code. execute resolves the product display name, has generateInstallReport compose the
 * report text from the shared InstallStatusStore, the installer's own status and the cancel state,
 * then appends that text and a per-item event log to a summary.log file under the temp directory.
 * generateInstallReport is the only normal-path setter of the successful flag, so isSuccessful and
 * the installed-feature logging give meaningful answers only after it has run. The install bean,
 * cancel, restart and silent point properties are resolved as wizard expressions each time they
 * are read.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.log.Level;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.FileUtils;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.util.InstallStatusItem;
import com.syrerio.cmismp.util.InstallStatusStore;
import com.syrerio.cmismp.wizard.panels.CommonNLSResources;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 *  
 * ITLM installation custom summary panel 
 *
 */
public class ITLMSummaryAction extends WizardAction {

    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Configured properties, each passed through resolveString before use: the cancel, restart and
     * silent points are compared to "true", and the install bean value is used as a wizard bean
     * id.
     */
    private String silentPoint = "";
    private String cancelPoint = "";
    private String restartPoint = "";
    private String installBean = "";
    /**
     * Starts false and is set true by generateInstallReport only when neither failed items nor an
     * installer failure were found; its catch sets it back to false.
     */
    private boolean successful = false;


    /**
     * Report text from the last execute call, exposed through getText; null until execute runs.
     */
    private String resultsText = null;
    private final String NEW_LINE = "<br>";
    private final String OPEN_POINT_LINE = "<ul>";
    private final String CLOSE_POINT_LINE = "</ul>";
    private final String POINT_LINE = "<li>";

    /**
     * Paths of the log files in the temp directory, built from names held in logListener wizard
     * bean properties; printed in the report when the install was not successful.
     */
    static final String TARGET_LOG_FILE_DB =
        "$PATH($D(temp),$W(logListener.traceDbFileName))";
    static final String TARGET_SER_MSG_FILE =
        "$PATH($D(temp),$W(logListener.msgFileName))";
    static final String TARGET_SER_TRACE_FILE =
        "$PATH($D(temp),$W(logListener.traceFileName))";

    /**
     * Product display name, resolved once in execute and passed as the single format argument of
     * every report message, so it must be set before generateInstallReport runs.
     */
    private String displayName = null;

    public void execute(WizardBeanEvent event) {
        logEvent(this, "dbg", "Enter execute");

        try {

            // only need once
            displayName =
                resolveString(
                    "$P("
                        + BeanProvider.getRoot().getBeanId()
                        + ".displayName)");

            // Generate the result string for screen
            resultsText = generateInstallReport();

            // Append the report and the item details to the summary log
            generateOutputFile(resultsText);

            // in case of install successfully,
            // log the installed features
            if (isSuccessful() && !isCancelled()) {
                // The check relies on successful, which generateInstallReport has just set, so
                // this call must stay after the report is generated.
                logFeatureInstalled();
            }

            // In silent mode with the silent point set, log the silent failure
            if ((event.getUserInterface() == null)
                && ("true".equalsIgnoreCase(resolveString(getSilentPoint().trim())))) {
                logEvent(this, "err", getITCMString("ERROR_SilentFailed"));
            }

            // in silent mode, force system exit:
            // 1005 when the silent point is set, otherwise 0
            if (event.getUserInterface() == null) {
                // Both silent checks trim the expression before resolving it, so spaces around the
                // resolved value would make it fail the comparison with "true".
                if ("true"
                    .equalsIgnoreCase(resolveString(getSilentPoint().trim()))) {
                    // The wizard is asked to exit first and the JVM is then stopped with the same
                    // code, so nothing after this point in execute runs in silent mode, including
                    // the closing debug log.
                    getWizard().exit(1005);
                    System.exit(1005);
                } else {
                    getWizard().exit(0);
                    System.exit(0);
                }
            }

        } catch (Exception ex) {
            // An exception in any earlier step is logged with its stack trace and control skips
            // the remaining steps, including the forced silent-mode exit.
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
        }

        logEvent(this, "dbg", "Exit execute");
    }


    /**
     * Verify whether the ISMP has any error
     * @return boolean
    */
    private boolean isISMPError() {
        // Reads the root bean's install status and tests it against the FAILED index of
        // installStatusString, logging the value with its name first.
        try {
            int ier =
                ((GenericSoftwareObject)BeanProvider.getRoot()).getInstallStatus();
            // A status outside 0 to 6 makes the array lookup throw before the return, so the catch
            // logs it and the method answers false.
            logEvent(
                this,
                "msg1",
                "ismp return value = "
                    + ier
                    + " ("
                    + installStatusString[ier]
                    + ")");
            // 5 is the FAILED status
            return ier == 5;
        } catch (Throwable e) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
            return false;
        }
    }

    /**
     *  Names of the ISMP install status codes
    */
    private String[] installStatusString =
        {
            "DEFAULT",
            "READY_TO_INSTALL",
            "INSTALLING",
            "INSTALLED",
            "UNINSTALLED",
            "FAILED",
            "REPLACING" };

    /** 
     * When ISMP install has problem, return last summary
     * @return String
    */
    private String getISMPSummaryMessage() {
        // Asks the product service for the summary of /product.xml and resolves its summary.msg
        // property, which may hold wizard expressions; any failure yields an empty string, leaving
        // a blank report line.
        try {
            Properties summary =
                ServiceProvider
                    .getProductService()
                    .getProductSummary("/product.xml",
                        2,
                        null);
            return resolveString(summary.getProperty("summary.msg"));
        } catch (Throwable e) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
            return "";
        }
    }

    /**
     * Log this action when installation is complete 
     */
    public void logFeatureInstalled() {
        // Walks exactly two levels of the product tree: the root's direct ProductFeature children,
        // then each of their ProductFeature children. Only second-level features with status 3,
        // the INSTALLED index of installStatusString, are logged; first-level features are never
        // logged themselves.
        ProductFeature importantBean = null;
        try {
            ProductService productService = ServiceProvider.getProductService();
            ProductTree tree = productService.getSoftwareObjectTree("/product.xml");
            String rootID = productService.getProductTreeRoot("/product.xml");
            // bean properties to retrieve
            String returnProperties[] = new String[] { "beanId", "displayName"};
            // filter for bean retrieval
            Properties filter = new Properties();
            // Both child queries use this filter, which the ProductFeature casts below rely on.
            filter.put(
                "filter.class",
                ProductFeature.class.getName());
            ProductFeature curBean = null;
            // the direct children of the root
            Properties[] properties =
                productService.getProductBeanChildren(
                    "/product.xml",
                    rootID,
                    returnProperties,
                    filter);
            for (int i = 0; i < properties.length; i++) {
                curBean = (ProductFeature) tree.getBean(properties[i].getProperty("beanId"));
                Properties[] nestedProp =
                    productService.getProductBeanChildren(
                        "/product.xml",
                        curBean.getBeanId(),
                        returnProperties,
                        filter);
                for (int j = 0; j < nestedProp.length; j++) {
                    importantBean =
                        (ProductFeature) tree.getBean(nestedProp[j].getProperty("beanId"));
                    // 3 is the INSTALLED status
                    if (importantBean.getInstallStatus()
                        == 3) {
                        logEvent(
                            this,
                            "msg1",
                            importantBean + " has been installed.");
                    }
                }
            }
        } catch (Exception e) {
            // An exception at any bean stops the whole walk, so features after it are not logged.
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        }
        return;
    }

    /**
     * Generate the install report shown on screen
     * @return String
    */
    private String generateInstallReport() {

        InstallStatusStore installStatus = InstallStatusStore.getInstallInstance();

        InstallStatusItem item;
        Iterator it;

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        String title;

        // Tracks whether a cancel, error, restart or success notice was printed; if it stays false
        // the status-unknown message is added at the end, so the report is never empty.
        boolean messagePosted = false;

        try {

            boolean errors = false;

            // if install canceled, display warning message
            // typical condition: when user clicks cancel button while installing
            if (isCancelled()) {
                messagePosted = true;
                // Installation cancelled
                pw.println(
                    getAndLogITLMMessage(
                        Level.INFO,
                        "installCancelled",
                        new String[] { displayName }));
                pw.println();
            }

            // if error occurs, display error message
            if (installStatus.getFailedItemCount() > 0 || isISMPError()) {
                // errors is set even for a cancelled run, where only the error notice is skipped,
                // so a cancelled run with failures still ends unsuccessful.
                errors = true;

                // Skip this message if install canceled
                if (!isCancelled()) {
                    messagePosted = true;

                    // Installation ended with error
                    pw.println(
                        getAndLogITLMMessage(
                            Level.ERROR,
                            "installedWithErrors",
                            new String[] { displayName }));
                    pw.println();

                } // if canceled

                // isISMPError is called again here, so the installer status is read and logged a
                // second time.
                if (isISMPError()) {
                    pw
                        .println(
                            getITLMString("com.ibm.it.rome.slm.install.resources.InstallMessage",
                                    "Error_Unloading_Files"));
                    pw.println(getISMPSummaryMessage());
                    pw.println();
                }

                if (installStatus.getFailedItemCount() > 0) {

                    // Error when installing the following component(s):
                    pw.println(getITCMString("LABEL_FailedItem"));
                    it = installStatus.getFailedItems();
                    // Only the first failed item is described, followed by its reason when its
                    // message is not empty; any further failed items are not listed in the screen
                    // report.
                    item = (InstallStatusItem)it.next();
                    pw.println("   " + item.getDescription());
                    String msg = item.getMessage();
                    if (msg.length() > 0) {
                        pw.println();
                        pw.println(getITCMString("LABEL_FailedItemReason"));
                        pw.println(msg);
                    } // if msg

                } // if there are failed items

                pw.println();

            } // if errors

            // Example: no failed items and installer status 3 give errors false, so successful
            // becomes true; one failed item keeps it false even without cancellation.
            if (!errors) {
                successful = true;
            }

            // The success or restart notice is printed only when at least one item is on the
            // system; with zero such items and no cancel or error notice, the status-unknown line
            // is what the user sees.
            if (installStatus.getOnSystemItemCount() > 0) {

                // Display warning/OK message
                if (isSuccessful() && !isCancelled()
                ) {
                    // is restart needed
                    if ("true"
                        .equalsIgnoreCase(
                            resolveString(getRestartPoint()).trim())) {
                        // Here the restart point is resolved first and trimmed afterwards, so a
                        // value such as " TRUE " counts as true and selects the restart-needed
                        // notice over the success notice.
                        messagePosted = true;

                        pw.println(
                            getAndLogITLMMessage(
                                Level.WARN,
                                "installedRestartNeeded",
                                new String[] { displayName }));
                        pw.println();

                    } else { // no reboot
                        messagePosted = true;

                        pw.println(
                            getAndLogITLMMessage(
                                Level.INFO,
                                "installedWithoutErrors",
                                new String[] { displayName }));
                        // The fixpack notice is added when the prerequisite wizard variable reads
                        // false and either the admin or runtime property is true; e.g.
                        // prerequisite false, admin false, runtime true gives true.
                        boolean was =
                            resolveString(
                                "$W(appServerPathPanel.prerequisiteInstalled)")
                                .equalsIgnoreCase("false")
                                && (resolveString("$P(admin.active)")
                                    .equalsIgnoreCase("true")
                                    || resolveString("$P(runtime.active)")
                                        .equalsIgnoreCase("true"));

                        // The three inputs of that decision are logged at debug level so a missing
                        // or extra fixpack notice can be traced.
                        logEvent(
                            this,
                            "dbg",
                            "admin active " + resolveString("$P(admin.active)"));
                        logEvent(
                            this,
                            "dbg",
                            "runtime active "
                                + resolveString("$P(runtime.active)"));
                        logEvent(
                            this,
                            "dbg",
                            "prereq installed "
                                + resolveString(
                                    "$W(appServerPathPanel.prerequisiteInstalled)"));
                        if (was) {                        
                            pw.println(
                                getAndLogITLMMessage(
                                    Level.INFO,
                                    "requiredWASFixpackToBeInstalled",
                                    new String[] { displayName }));
                        }
                        pw.println();

                    } // reboot

                } // if
                  // successful && !cancelled
                  // if any, display processed items
                if (isCancelled()) {
                    // The heading of the item list differs for cancelled runs, but the list itself
                    // is printed in both cases.
                    pw.println(
                        getITCMString(
                            "MESSAGE_SuccessfulItemsBeforeCanceled"));
                    // the following components have been installed
                    // before the installation was canceled by the user:
                } else {
                    pw.println(getITCMString("MESSAGE_SuccessfulItems"));
                } // if
                it = installStatus.getOnSystemItems();
                while (it.hasNext()) {
                    item = (InstallStatusItem)it.next();
                    title = item.getDescription();
                    // Only titles longer than five characters after trimming are listed, so blank
                    // or very short descriptions are dropped; e.g. "Agent" (5) is skipped while
                    // "Agents" (6) is shown.
                    if (title.trim().length() > 5) {
                        pw.println("   " + title);
                    }
                } //while
            } //if there are components

            // Unsuccessful runs get the locations of the message, trace and database trace logs,
            // each path on its own line.
            if (!isSuccessful()) {
                pw.println();

                // the install log file is located at:
                pw
                    .println(
                        getITLMString("com.ibm.it.rome.slm.install.resources.InstallMessage",
                                "summaryMessage.preITLMMessage"));

                String sf = resolveString(TARGET_SER_MSG_FILE);
                pw.println(sf);
                String tf =
                        resolveString(TARGET_SER_TRACE_FILE);
                pw.println(tf);
                String dbf =
                        resolveString(
                                TARGET_LOG_FILE_DB);
                pw.println(dbf);
                pw.println();
            }

            // if none displayed, showing something must here
            if (!messagePosted) {
                // Installation status unknown
                pw.println(getAndLogITLMMessage(Level.INFO, "installStatusUnknow", new String[] {
                                displayName }));
            } // if

            pw.flush();

        } catch (Exception e) {
            // On any exception the stack trace is logged and also appended to the report text, and
            // the run is marked unsuccessful, which makes execute skip the feature logging.
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
            pw.println(ExceptionHelper.convertStackTraceToString(e));
            successful = false;
        } finally {
            pw.close();
        } // end of finally

        // The writer is closed before the buffer is read, so everything printed, including partial
        // output before an exception, is returned.
        return sw.toString();
    }

    /**
     * Generate output file
     * @param screenOne process message, which will be written to log file
     */
    private void generateOutputFile(String screenOne) {

        PrintWriter pw = null;

        try {
            // The log is opened in append mode, so each run adds a new block after earlier ones;
            // if generateFileName failed and returned an empty name, opening fails and the catch
            // below only logs it.
            pw = new PrintWriter(new FileWriter(generateFileName(), true));

            InstallStatusStore store = InstallStatusStore.getInstallInstance();

            pw.println("********************************************");
            pw.println();

            pw.println(screenOne);

            pw.println();
            pw.println("********************************************");

            // Every item in the store is written, whatever its outcome, as time, description and
            // status on one line, then its command, then its error message for failures, then a
            // separator.
            Iterator it = store.getAllItems();

            InstallStatusItem item;

            while (it.hasNext()) {
                item = (InstallStatusItem)it.next();

                pw.print(
                    item.getEventTime()
                        + " - "
                        + item.getDescription()
                        + " - ");

                // add output item regardless
                switch (item.getEventType()) {
                // succeeded
                    case 0 :
                        // Event types 0 to 3 map to succeeded, failed, uninstalled and
                        // uninstall-failed texts; any other type prints nothing here, so its
                        // command follows the trailing dash on the same line.
                        pw.println(getITCMString("MESSAGE_Succeeded"));
                        break;

                // failed
                    case 1 :
                    	pw.print("--->>> ");
                        pw.print(getITCMString("MESSAGE_Failed"));
                        pw.println(" <<<---");
                        break;

                // uninstalled
                    case 2 :
                        pw.println(getITCMString("MESSAGE_Uninstalled"));
                        break;

                // failed in uninstall
                    case 3 :
                        pw.print("--->>> ");
                        pw.print(getITCMString("MESSAGE_ErrorUninstalled"));
                        pw.println(" <<<---");
                        break;

                } // end of switch service

                pw.println(item.getCommand());

                // output error trace
                switch (item.getEventType()) {
                // failed ; error
                    case 1 :
                        // Only the two failure types, 1 and 3, get an error message line.
                        pw.println("<<<" + item.getMessage() + ">>>");
                        break;

                // failed in uninstall
                    case 3 :
                        pw.println("<<< " + item.getMessage() + ">>>");
                        break;

                } // end of switch service

                pw.println("**********");
                // Flushing after each item keeps earlier entries in the file if a later item
                // throws.
                pw.flush();
            } // while
        } catch (Throwable ex) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
    } //generateOutputFile

    /**
     * Generate file name
     * @return String
     */
    private String generateFileName() {
        // Starts empty so a failure in resolving or canonizing returns "", which makes the file
        // open in generateOutputFile fail and be logged.
        String filename ="";
        try {
            // The temp directory variable is expanded with validation, then the path is canonized
            // and its separators adjusted by FileHelper.
            filename =
                FileHelper.fixFileSeparators(
                    FileUtils.canonizePath(
                        resolveStringWithValidation(
                            "$D(temp)/tlm22/summary.log")));

        } catch (Throwable ex) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
        }

        return filename; 
    }

    /**
    * Check if user canceled installation
    * @return boolean
    */
    protected boolean isCancelled() {
        WizardAction action;
        RunnableWizardBeanState state;

        // Either source marks the run as cancelled: the named install bean's state reporting
        // canceled, or the cancel point resolving to exactly "true".
        boolean wasCancel = false;

        String bino = resolveString(getInstallBean()).trim();
        String biko = resolveString(getCancelPoint()).trim();

        if (bino.length() > 0) {

            // A non-empty install bean value is looked up in the wizard tree and cast to
            // WizardAction, so it must name a wizard action bean.
            action = (WizardAction)getWizardTree().getBean(bino);
            state = action.getState();
            if (state.isCanceled()) {
                wasCancel = true;
            }

        } // if

        if (biko.length() > 0) {
            // This comparison is case-sensitive, unlike the silent and restart checks, so "TRUE"
            // does not count as cancelled.
            if ("true".equals(biko)) {
                wasCancel = true;
            }
        } // if

        return wasCancel;

    } // isCanceled()

    /**
    * Get the common NLS string by key
    * @return String    
    */
    public String getITCMString(String key) {
        try {
            // Looks the key up in the CommonNLSResources bundle; a missing bundle or key is logged
            // and the key itself is returned so the caller still prints some text.
            return ResourceBundle.getBundle(CommonNLSResources.class.getName())
                .getString(key);
        } catch (Throwable t) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(t));
            return key;
        }
    }

    /**
     * Get the string by key from the given bundle
     * @return the string, or the key if it cannot be found
     */
    public String getITLMString(String bundle, String key) {
        try {
            // Same fallback as getITCMString for a named bundle; getAndLogITLMMessage relies on
            // it, since an absent key then becomes the format pattern.
            return ResourceBundle.getBundle(bundle).getString(key);
        } catch (Throwable t) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(t));
            return key;
        }
    }

    /**
     * Log the message and return it formatted
     * @return message string
     */
    public String getAndLogITLMMessage(Level level, String key, String args[]) {
        try {
            // The message is logged through InstallLog with its key and arguments before
            // formatting, so a logging failure skips formatting and returns the bare key.
            InstallLog.getInstance().logMessage(level, this, "getSummary", key, args);
            MessageFormat formatter = new MessageFormat("");
            // The pattern comes from the InstallMessageEWI bundle and its placeholders are filled
            // from args; e.g. a pattern "{0} installed" with args {"Product"} returns "Product
            // installed".
            formatter.applyPattern(getITLMString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", key));
            return formatter.format(args);
        } catch (Throwable t) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(t));
            return key;
        }
    }


    // Return true if installation was successful
    public boolean isSuccessful() {
        // Reflects the last generateInstallReport call; before the first one it is false.
        return successful;
    }


    /**
     * Property that is used for identification of install bean
     */
    public String getInstallBean() {
        // Resolved and trimmed in isCancelled; an empty result skips the bean state check.
        return installBean;
    }

    public void setInstallBean(String info) {
        installBean = info;
    }

    /**
     * Retrieve the restart point.
     * @return restart point
     */
    public String getRestartPoint() {
        // Resolved and then trimmed in generateInstallReport; true selects the restart-needed
        // notice.
        return this.restartPoint;
    }

    public void setRestartPoint(String restartPt) {
        this.restartPoint = restartPt;
    }

    /**
     * Retrieve the silent point.
     * @return silent point
     */
    public String getSilentPoint() {
        // Resolved in execute; true in silent mode adds the silent-failure error log and exit code
        // 1005, anything else exits with 0.
        return this.silentPoint;
    }

    public void setSilentPoint(String silentPt) {
        this.silentPoint = silentPt;
    }


    /**
     * Retrieve install results text
     * @return text
     */
    public String getText() {
        return this.resultsText;
    }

    /**
     * Replaced by the next execute call.
     */
    public void setText(String ttext) {
        this.resultsText = ttext;
    }

    /**
     * Resolved and trimmed in isCancelled; only the exact value true marks the run as cancelled.
     */
    public String getCancelPoint() {
        return this.cancelPoint;
    }

    public void setCancelPoint(String cancelPt) {
        this.cancelPoint = cancelPt;
    }
}
