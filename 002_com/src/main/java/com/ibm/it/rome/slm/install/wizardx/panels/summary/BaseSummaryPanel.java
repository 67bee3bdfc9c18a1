/*
 * Ends the wizard by showing its summary and leaving with an exit code, copying log, trace and
 * message files to their final places on the way out. execute treats the run as failed when
 * InstallLog reports an error or the root product's cached install status is 5; on success it
 * removes the install location's tmp folder and logs a localized success message. It then copies
 * the log DB, trace and message files and calls the wizard's exit with 0 or 1. getSummaryMessage
 * builds the HTML summary, merging InstallLog's stack entries as list items into the product
 * summary or under a localized error heading. entered and exited repeat the temp folder removal
 * and the file copies, and every path is resolved again with resolveString each time it is used.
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

import java.io.File;
import java.util.List;
import java.util.Properties;

/**
 * This class customizes the InstallShield SummaryPanel.
 */
public class BaseSummaryPanel  extends SummaryPanel  implements MessagesInterface  {

    public static final String CR = "(C) Copyright Example Software Group 2005, 2010. All rights reserved.";

    //product type used to select the html products section
    private String productType = "html";

    /**
     * HTML list markers; getITLMSummary emits only item openers and getSummaryMessage wraps or
     * splices them with these.
     */
    private final String OPEN_POINT_LINE = "<ul>";
    private final String CLOSE_POINT_LINE = "</ul>";
    private final String POINT_LINE = "<li>";

    /**
     * Source and target paths may hold wizard variables; moveFile resolves them at use time and
     * skips the pair when either side resolves to empty, which is the default here.
     */
    private String sourceLogFileDB = "";
    private String targetLogFileDB = "";

    private String sourceMessageFile = "";
    private String targetMessageFile = "";

    private String sourceTraceFile = "";
    private String targetTraceFile = "";

    /**
     * When false, removeTempDir returns at once, so neither entered nor execute touches the tmp
     * folder.
     */
    private boolean removeTempDir = true;

    /**
     * -1 means the root install status has not been read yet; getIsmpError replaces it on first
     * call and caches it.
     */
    private int ismpError = -1;

    /**
     * Indexed by the install status value and used only to label it in the log; index 5 is
     * "FAILED", the status the failure checks compare against.
     */
    private String[] installStatusString = {"DEFAULT","READY_TO_INSTALL","INSTALLING","INSTALLED","UNINSTALLED","FAILED","REPLACING"};

    /*
     * Entered
     */
    public boolean entered( WizardBeanEvent e ) {
        super.entered(e);
        logEvent(this, "msg1", "entered()");
        // The tmp folder is already cleared when the panel is shown, before execute runs.
        removeTempDir();
        return true;
    }

    /*
     * Exited
     */
    public void exited( WizardBeanEvent e ) {
        logEvent(this, "msg1", "Start exited()");        
        // Same copies as execute, so the files reach their targets whichever of the two callbacks
        // runs.
        moveFile(sourceLogFileDB, targetLogFileDB);
        // The message folder is created before the message copy so the destination folder exists
        // first.
        createMessageDir(getDestMessageDir()); // create the target message folder
        moveFile(sourceMessageFile, targetMessageFile);

        moveFile(sourceTraceFile, targetTraceFile);
        logEvent(this, "msg1", "exit exited()");
    }
    


    /**
     * Example: a resolved target of "C:\app\msg\trace.log" on Windows gives "C:\app\msg"; a target
     * with no separator gives "", which createMessageDir treats as nothing to do.
     */
    private String getDestMessageDir() {
        String file = this.resolveString(targetMessageFile);
        // Without the platform separator after resolution there is no folder, and "" is returned.
        int index = file.lastIndexOf(File.separator);
        if(index < 0) {
            return "";
        }
        return file.substring(0,index);
    }

    /**
     * A failure to create the folder is logged and swallowed, so the following copy still runs.
     */
    private void createMessageDir(String name) {
        logEvent(this, "msg1", "enter createMessageDir()");
        if(name.equals("")) {
            return;
        }

        FileService fService = ServiceProvider.getFileService();
        try {
            fService.createDirectory(name);
        }catch (ServiceException e1) {
            logEvent(this, "err", e1);
        }
        logEvent(this, "msg1", "exit createMessageDir()");
    }

    /*
     * runs the script
     */
    public void execute( WizardBeanEvent e ) {

        super.execute(e);

        logEvent(this, "msg1", "execute()");

        /**
         * Exit code of the wizard
         * 1 = error
         * 0 = no error
         */
        int returnCode = 0;


        // Success needs both no InstallLog error and an install status other than 5; either one
        // alone makes the exit code 1.
        if(!this.isItlmError() && getIsmpError() != 5) {
            // remove the temporary directory under the install location
            removeTempDir();
            // The product name comes from the root bean's displayName property, looked up by the
            // root's bean id.
            String productName = resolveString("$P(" + BeanProvider.getRoot().getBeanId() + ".displayName)");
            // operation types 1 and 2 report an installation, the others an uninstallation
            if(getType() == 1 || getType() == 2) {
                InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "installedWithoutErrors", new String[]{productName});
            }else {
                InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "uninstalledWithoutErrors", new String[]{productName});
            }
            returnCode = 0;
        } else {
            returnCode = 1;
        }

        // move the temporary log file db to its target
        moveFile(sourceLogFileDB, targetLogFileDB);
        moveFile(sourceTraceFile, targetTraceFile);

        createMessageDir(getDestMessageDir()); // create the target message folder
        moveFile(sourceMessageFile, targetMessageFile);

        // exit ends the wizard, so every copy and log step has to come before this call.
        getWizard().exit(returnCode);

    }

    /*
     * gets the state from an ITLM perspective.
     * @return String
     */
    String getSummaryMessage() {
        StringBuffer buf = new StringBuffer();
        
        // The stack list is built before the branch because both the status-5 path and the error
        // path use it.
        String sitlm = getITLMSummary();

        logEvent(this, "msg1", "itlm return value = " + isItlmError());
        
        /*
        * ISMP has failed
        */
        if(getIsmpError() == 5) {
            // Retrieve the ISMP html summary
            buf.append(getISMPSummary());
            // search for the last close </ul> and insert before it the stack
            int lastClosePointLine = buf.lastIndexOf(CLOSE_POINT_LINE);
            // Example: a product summary "<ul><li>a</ul>" with stack "<li>x" becomes
            // "<ul><li>a<li>x</ul>", so the stack joins the product's last list.
            if(lastClosePointLine != -1) {
                buf.insert(lastClosePointLine, sitlm);    
            } else {
                // Without any closing list tag in the product summary, the stack is appended as
                // its own list.
                buf.append(OPEN_POINT_LINE);
                buf.append(sitlm);
                buf.append(CLOSE_POINT_LINE);
            }
        }
        else if(!isItlmError()) {
            /*
             * ISMP has no errors and ITLM has no errors and no warnings
             */
            buf.append(getSummaryTypeDesc(false));    
        }
        
        else {
            /*
             * ISMP has no errors but ITLM has errors or warnings
             */
            buf.append(getSummaryTypeDesc(true));
            // Under the error heading the stack entries are wrapped in one list; an empty stack
            // gives an empty list.
            buf.append(OPEN_POINT_LINE);
            buf.append(sitlm);
            buf.append(CLOSE_POINT_LINE);
        }

        return buf.toString();
    }

    /**
     * Returns the summary ismp message
     * 
     * @param error whether an error occurred
     * @return the localized summary message
     */
    private String getSummaryTypeDesc(boolean error) {


        // The debug lines below record the operation type, root bean id, OS and both
        // activeForUninstall properties that the branches then use.
        String productName = resolveString("$P(" + BeanProvider.getRoot().getBeanId() + ".displayName)");
        logEvent(this, "dbg", "Operation Type: " + getType());
        
        String productId=BeanProvider.getRoot().getBeanId();
        
        logEvent(this, "dbg", "Product "+ productId+ " in involved in this installation-uninstallation session");
        
        logEvent(this, "dbg","os is " + OSInfo.getInstance().getInterpName());
       
        logEvent(this, "dbg","admin active for uninstall property " + resolveString("$P(admin.activeForUninstall)"));
              
        logEvent(this, "dbg","runtime active for uninstall property " + resolveString("$P(runtime.activeForUninstall)"));
        // Types 1 and 2 give install wording; any other type gives uninstall wording.
        if(getType() == 1 || getType() == 2) {
            if(error) {
                // Error text comes from the ProductResources bundle and carries no product name.
                return LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "installationError");
            }
            InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "installedWithoutErrors", new String[]{productName});
            // Success text comes from the InstallMessageEWI bundle with the display name filled
            // in; the message is also written to InstallLog.
            return LocalizedStringResolver.resolve( "InstallMessageEWI", "installedWithoutErrors", new String[]{productName});
        }else {
            
        	if(error) {
               return LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "uninstallationError"); 
        	}	
        	else {
        		InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "uninstalledWithoutErrors", new String[]{productName});
        		
        		String returnValue = LocalizedStringResolver.resolve("InstallMessageEWI", "uninstalledWithoutErrors", new String[]{productName}); 
        		
        		// The extra line is added only for a successful uninstall of the bean "SLMRoot" on
        		// Windows when either admin or runtime is marked active for uninstall.
        		if (productId.equalsIgnoreCase("SLMRoot") && OSInfo.getInstance().isWindows()) {
                    	if ((resolveString("$P(admin.activeForUninstall)").equalsIgnoreCase("true"))||
                    	(resolveString("$P(runtime.activeForUninstall)").equalsIgnoreCase("true"))) {
                 		InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "uninstalledWithoutErrorsWin");
                 		// The extra text is joined after an HTML line break to the uninstall
                 		// message.
                 		returnValue=returnValue.concat("<br>").concat(LocalizedStringResolver.resolve("InstallMessageEWI", "uninstalledWithoutErrorsWin"));
                   }             
                 }
        		
            return returnValue;
        	}
        }
                
            
    }

    /**
     * This method returns the summary message from the product summary
     * of /product.xml.
     *
     * @return the resolved summary message
     */
    private String getISMPSummary() {
        Properties summary = null;
        try {
            // Asks for the summary of /product.xml for the current operation type, in the section
            // chosen by productType.
            summary = ServiceProvider.getProductService().getProductSummary("/product.xml", getType(), productType);
        }
        catch( ServiceException e ) {
            logEvent(this, "err", e);
        }
        // If getProductSummary throws, summary stays null and the generic error message is
        // returned instead.
        if (summary == null) return getSummaryTypeDesc(true);
        // The summary.msg property may itself hold variables, so it is resolved before being
        // returned.
        return resolveString(summary.getProperty("summary.msg"));
    }

    /**
     * This method gets ITLM stack errors and warnings.
     *
     * @return the stack entries as html list items
     */
    private String getITLMSummary() {
        // Each stack entry is prefixed with "<li>" and nothing closes it; an empty stack yields
        // "", leaving the summary without extra items.
        List summary;
        StringBuffer sitlm = new StringBuffer();

        summary = InstallLog.getInstance().getStack();

        int summarySize = summary.size();
        for(int i=0; i<summarySize; i++) {
            sitlm.append(POINT_LINE);
            sitlm.append(summary.get(i));
        }

        return sitlm.toString();
    }

    /**
     * Returns the ISMP install status of the root product, read once and cached
     * @return
     */
    int getIsmpError() {
        // Only the first call reads the root's install status, so later calls see that same value
        // for the rest of the session.
        if(ismpError == -1) {
            ismpError = (((GenericSoftwareObject) BeanProvider.getRoot()).getInstallStatus());
            logEvent(this, "msg1", "ismp return value = " + ismpError + " (" + installStatusString[ismpError] + ")");
        }
        return ismpError;
    }

    /**
     * return true if an itlm error occurs
     * @return
     */
    boolean isItlmError() {
        // The error flag is read live from InstallLog on every call, unlike the cached install
        // status.
        return InstallLog.getInstance().isError();
    }

    /**
     *  copy the file, overwriting the destination
     *
     * @param source
     * @param destination
     */
    private void moveFile(String source, String destination) {

        // Both paths are resolved first, so bean values holding variables work; an empty result
        // after resolution skips the copy.
        source = resolveString(source);
        destination = resolveString(destination);

        if(destination.equals("") || source.equals("")) {
            return;
        }

        logEvent(this, "msg1", "Moving " + source + " to " + destination);

        try{
            FileService fService = ServiceProvider.getFileService();

            // A missing source is skipped without logging an error.
            if(fService.fileExists(source)) {
                logEvent(this, "msg1", "Found " + source);

                logEvent(this, "msg1", "Ready to copy from " + source + " to " + destination );
                // The copy overwrites the destination and leaves the source in place; a nonzero
                // result is only logged, and service exceptions are caught below.
                if(fService.copyFile(source, destination, true) != 0) {
                    logEvent(this, "err", "Unable to copy.");
                }
            }

        }catch (ServiceException e) {
           logEvent(this, "err", e);
        }
    }

    /**
     * Remove the tmp directory under the install location, if enabled
     */
    private void removeTempDir() {

        if(!removeTempDir) {
            return;
        }

        // The folder is the root product's install location plus "/tmp", resolved in case the
        // location holds variables.
        String tempDir = resolveString(((GenericSoftwareObject) BeanProvider.getRoot()).getInstallLocation() + "/tmp");

        try{
            FileService fService = ServiceProvider.getFileService();

            logEvent(this, "msg1", "Temp dir: " + tempDir);

            if(fService.fileExists(tempDir)) {
                // The return value of deleteDirectory is only logged; the log text reads 0 as
                // deleted and 1 as deferred.
                logEvent(this, "msg1", "Deleted=0 or Deferred=1: " + fService.deleteDirectory(tempDir, false, true));
            }
        }catch (ServiceException e) {
           logEvent(this, "err", e);
        }
    }


    /**
     * Bean properties for the file pairs, usually set in the wizard definition; the values are
     * stored unresolved.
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

    public void setSourceLogFileDB(String string) {
        sourceLogFileDB = string;
    }

    public void setSourceMessageFile(String string) {
        sourceMessageFile = string;
    }

    public void setSourceTraceFile(String string) {
        sourceTraceFile = string;
    }

    public void setTargetLogFileDB(String string) {
        targetLogFileDB = string;
    }

    public void setTargetMessageFile(String string) {
        targetMessageFile = string;
    }

    public void setTargetTraceFile(String string) {
        targetTraceFile = string;
    }

    public boolean isRemoveTempDir() {
        return removeTempDir;
    }

    /**
     * Turning this off affects both entered and execute.
     */
    public void setRemoveTempDir(boolean b) {
        removeTempDir = b;
    }

}
