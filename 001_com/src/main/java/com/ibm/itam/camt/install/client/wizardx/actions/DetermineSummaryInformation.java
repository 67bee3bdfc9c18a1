package com.ibm.itam.camt.install.client.wizardx.actions;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.install.actions.Utility;
import com.ibm.itam.camt.install.util.ITAMInstallLog;
import com.ibm.log.Level;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.util.List;
import java.util.Properties;

/**
 * This class is used to create the text for the post-Installation summary and to copy the message and trace
 * files to their target locations.
 */

public class DetermineSummaryInformation extends WizardAction {
  private static final String CR = CopyRight.COPYRIGHT;
    private static final String msgBundle = "com.ibm.itam.camt.install.resources.client.InstallMessage";
    
    /** Name of bundle for ewi / instruction messages. It is made public so other classes can use it. */
    public static final String ewiBundle = "com.ibm.itam.camt.install.resources.client.InstallMessageEWI";

    private int ismpError = -1;

    // Convert the ismp values to strings.
    private String[] installStatusString = {"DEFAULT", "READY_TO_INSTALL", "INSTALLING", "INSTALLED", "UNINSTALLED", "FAILED", "REPLACING"};

        private String productType = "html";

        private final String NEW_LINE = "<br>";

        private final String SPACE = "&nbsp;";

        /** Where the summary will reside. */
        private String summary = "";


    /**
     * Returns the summary for this object.
     * @return the String summary serialized by the build process
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Sets the summary for this object.
     * @param summary the String property set by the build process
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }
    /** Source location of a text file containing itam message content. */
        private String sourceMessageFile = "";
    /** Destination location to where the itam log file is transferred from the source. */
        private String targetMessageFile = "";
    /** Source location of a text file containing the trace information. */        
        private String sourceTraceFile = "";
    /** Destination location to where the itam trace file is transferred from the source. */
        private String targetTraceFile = "";

    /** Returns the source message file.
     * @return sourceMessageFile
     */
    public String getSourceMessageFile() {
        return sourceMessageFile;
    }

    /** Modifes the value of the sourceMessageFile variable.
      * @param sourceMessageFile a String object.
      */
    public void setSourceMessageFile(String sourceMessageFile) {
        this.sourceMessageFile = sourceMessageFile;
    }

    /** Returns the source trace file.
     * @return sourceTraceFile
      */
    public String getSourceTraceFile() {
        return sourceTraceFile;
    }
    /** Modifes the value of the sourceTraceFile variable.
      * @param sourceTraceFile a String object.
    */
    public void setSourceTraceFile(String sourceTraceFile) {
        this.sourceTraceFile = sourceTraceFile;
    }

    /** Returns the target message file.
     * @return targetMessageFile
      */
    public String getTargetMessageFile() {
        return targetMessageFile;
    }
    /** Modifes the value of the targetMessageFile variable.
      * @param targetMessageFile a String object.
    */
    public void setTargetMessageFile(String targetMessageFile) {
        this.targetMessageFile = targetMessageFile;
    }

    /** Returns the target trace file.
     * @return targetTraceFile
      */
    public String getTargetTraceFile() {
        return targetTraceFile;
    }
    /** Modifes the value of the targetTraceFile variable.
      * @param targetTraceFile a String object.
    */
    public void setTargetTraceFile(String targetTraceFile) {
        this.targetTraceFile = targetTraceFile;
    }

    /** Host name of the server. */
    private String serverHostName;

    /** Connect to this port. */
    private String serverPort;

    /** Will be used to construct a URL. */
    private String serverContextName = "";

    /**
     * Whether the connection test to the server succeeded. A failed connection is not considered as a fatal error.
     */
    private boolean connectionStatus = false;

    /** Installation or uninstallation? */
    private String wizardBeanFor = "";

    /**
     * Returns the wizardBeanFor for this object.
     * @return String the wizardBeanFor for this object
     */
    public String getWizardBeanFor() {
        return wizardBeanFor;
    }

    /**
     * Sets the wizardBeanFor for this object.
     * @param wizardBeanFor the String property set by the builder process, indicates which WizardBean
     * (or corresponding file lifecycle goal) is being invoked (Install, Uninstall or Maintenance)
     */
    public void setWizardBeanFor(String wizardBeanFor) {
        this.wizardBeanFor = wizardBeanFor;
    }

    /**
     * Getter method for this object's installType property.
     * @return String value of the installation type.
     */
    public String getInstallType() {
        return installType;
    }

    /**
     * Setter method for this object's installType property.
     * @param strInstallType the String value describing the install type for this object
     */
    public void setInstallType(String strInstallType) {
        installType = strInstallType;
    }

    /** The installation type. */
    private String installType = "";
        
        private int type;

        /** Returns the operation type.
         * @return type
          */
        public int getType() {
            return type;
        }

        /** Modifes the value of the type variable.
          * @param type an int object.
         */
        public void setType(int type) {
            this.type = type;
        }

    /**
     * Returns the connectionStatus for this object.
     * @return the boolean indicates whether connectivity status setting is successful
     */
    public boolean isConnectionStatus() {
        return connectionStatus;
    }

    /**
     * Sets the connectionStatus for this object.
     * @param connectionStatus indicates whether the connectivity status is enabled
     */
    public void setConnectionStatus(boolean connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

        /**
         * Executes this WizardAction.
         *
         * @param event a WizardBeanEvent
         */
        public void execute(WizardBeanEvent event) {
            logEvent(this, "dbg", "****Start execute()");
            // The summary is built before the files are copied, so the target paths it lists may
            // not exist yet when it is composed.
            setSummaryMessage(); // to display in ISMP
            // Copy the log files to the TCD directory.
            moveFile(sourceMessageFile,targetMessageFile);
            moveFile(sourceTraceFile,targetTraceFile);
            logEvent(this, "dbg", "****Stop execute()");
        }
        
        /** This will take a source file and copy it to the target location. */
        private void moveFile(String sourceFile, String targetFile) {
            
            // It is very important to resolve the strings because the strings passed in contains variables which
            // is not recognized by the service.
            String source = resolveString(sourceFile);
            String target = resolveString(targetFile);
            
            // If either the source or target file is blank, return.
            if ((target.equals("")) || (source.equals("")))
                return;  
            
            logEvent(this, "dbg", "Moving " + source + " to " + target);
            
            try {
                FileService fileService = ServiceProvider.getFileService();
                
                // If file does not exist, do not try to copy.
                if (fileService.fileExists(source)) {
                    
                    logEvent(this, "dbg", "Found " + source);
                    
                    logEvent(this, "dbg", "Ready to copy from " + source + " to " + target);
                    // The third argument asks the service to overwrite an existing target; the
                    // returned code is only logged, so a failed copy does not stop the wizard.
                    int copySuccessfull = fileService.copyFile(source, target, true);
                    
                    logEvent(this, "dbg", "copySuccessfull=" + copySuccessfull);
                }
                
            
            } catch (ServiceException e) {
                logEvent(this, "err", e);
            }  
        }  // moveFile()

        /** Create the UI preferences file containing the start URL of the server. */
        public void writeStartURL() {
            
            // Do not create the file if connection failed.
            if (connectionStatus == false) {
                logEvent(this, "dbg", "no URL written in file");
                return;
            }

            serverHostName = resolveString("$W(wasPing.wasHost)");
            serverPort = resolveString("$W(wasPing.port)");
            serverContextName = resolveString("$W(wasPing.contextName)");
            String productName = resolveString("$W(logListener.productName)");
            String uiDirName = "";
            // Only the "ITACC" product gets its own subdirectory; for any other product uiDirName
            // is empty and the path holds two separators in a row.
            if (productName.equals("ITACC"))
                uiDirName = "itacc";
            logEvent(this, "dbg", "productName=" + productName);
            logEvent(this, "dbg", "uiDirName=" + uiDirName);
            String str = "/";
            String nextLine = ":";
            String url = "savedURLs"+ str + "serverURL0=http" + nextLine +str + str + serverHostName + nextLine + serverPort + str + serverContextName;
            // nextLine is reused as the second line of the preferences file after it has served as
            // the ":" separator in the URL.
            nextLine = "eclipse.preferences.version=1";
            String[] lines = {url, nextLine};
            logEvent(this, "dbg", "url=" + url + " nextLine=" + nextLine);
            
            // The file will be placed under ${installLocation}\bin\(itacc or nothing)\configuration\.settings
            String productDir =  resolveString("$P(tlmt.installLocation)");
            String dirName = productDir + File.separator + "bin" + File.separator + uiDirName + File.separator + "configuration" + File.separator + ".settings";
            String writeLocation = dirName + File.separator + "com.ibm.itam.camt.ui.common.prefs";
            
            logEvent(this, "dbg", "creating file for UI at = " + writeLocation);
            try {
                FileService fileService = null;
                // Uses the service declared in build; removing putRequiredService there would
                // leave this lookup without its service.
                fileService = (FileService) getService("fileService");

                boolean dirExists = fileService.isDirectory(dirName);
                // The .settings directory is created first because createAsciiFile needs its
                // parent directory to exist.
                if (!dirExists)
                    fileService.createDirectory(dirName);

                fileService.createAsciiFile(writeLocation, lines);
            } catch (Exception e) {
                logEvent(this, "err", "file creation at "+ writeLocation + "  failed");
            }
        }

        /** Create the summary message. */
        private void setSummaryMessage() {
            logEvent(this, "dbg", "****Start setSummaryMessage()");
            StringBuffer strBuf = new StringBuffer();

            strBuf.append(collectSummaryMessage());

            // Append the warning if possible itlm or ismp errors.
            boolean noError = getIsmpError() != 5 && !isItamError();
            if (!noError) {
                // append the locations of the message and trace files.
                strBuf.append("<br><br>" + LocalizedStringResolver.resolve(msgBundle, "summaryMessage.preITLMMessage"));
                strBuf.append("<br>" + resolveString(getTargetMessageFile()));
                strBuf.append("<br>" + resolveString(getTargetTraceFile()));
            }  
            
            setSummary(strBuf.toString());
            String s = getSummary();
            
            // Take out the html tags.
            logEvent(this, "dbg", "summary = " + Utility.removeHTMLTags(s));
            logEvent(this, "dbg", "****Stop setSummaryMessage()");
        }

    /**
     * Collects the status message from ismp and itam. The returned string is meant to be displayed in the
     * post-Install panel.
     * @return the String summary message
     */
        String collectSummaryMessage() {
            String serverHostName = resolveString("$W(wasPing.wasHost)");
            String serverPort = resolveString("$W(wasPing.port)");
            String serverContextName = resolveString("$W(wasPing.contextName)");
            
            StringBuffer strBuf = new StringBuffer();
            String itlmSummMsg = getITAMSummary();
            logEvent(this, "dbg", "itlm return value = " + isItamError());

            // ISMP reported a failure: use its summary and add the itam messages.
            if (getIsmpError() == 5) {
                strBuf.append(getISMPSummary());
                logEvent(this, "dbg", "getISMPSummary = " + strBuf.toString());
                // The itam messages go before the last "<br>" of the ISMP summary, so they appear
                // inside its text rather than after its closing break; without any "<br>" they are
                // appended on a new line instead.
                int index = strBuf.lastIndexOf("<br>");
                if (index!=-1) { // Append the error message before the this <BR> tag.
                    strBuf.insert(index, itlmSummMsg);
                } else
                    strBuf.append("<br>" + itlmSummMsg);
                
            // If there is no ISMP failure, then write the standard message.
            } else {
                
                if (!isItamError()) {
                    // With no ISMP failure the standard sentence is still chosen by whether itam
                    // logged an error.
                    strBuf.append(getSummaryTypeDesc(false));
                } else { // append the standard sentence first, then the itam messages.
                    strBuf.append(getSummaryTypeDesc(true));
                    strBuf.append("<br>");
                    strBuf.append(itlmSummMsg);
                    strBuf.append("<br>");
                }
                  
                // Report the connection status to the server.
                // If the server is not accessible, a warning will be written instead.
                logEvent(this, "dbg", "wizardBeanFor=" + wizardBeanFor);
                // The connection result is only reported for an install and only when a server
                // host was resolved; an empty or null host skips the check and its message.
                if (wizardBeanFor.equals("Install") && (serverHostName != null && serverHostName.length() !=0)) {
                    // Refreshes connectionStatus and the server fields from the wizard beans and
                    // the "connectStatus" system property before they are tested below.
                    getConnectivityTestResults();
                    
                    if (connectionStatus)
                        strBuf.append("<br>" + LocalizedStringResolver.resolve(msgBundle, "postInstallSummary.connectionStatus",
                                                                          new String[] {serverHostName,serverPort, serverContextName}));
                    else
                        strBuf.append("<br>" + LocalizedStringResolver.resolve(ewiBundle, "wasPing.connFailed",
                                                                          new String[] {serverHostName,serverPort, serverContextName}));
                }  
            }  
            
            strBuf.append(getLogAndTraceFileLocation());
            strBuf.append("<br>");
            strBuf.append("<br>" + LocalizedStringResolver.resolve(msgBundle, "postInstallSummary.finishMessage"));
            String fullText = strBuf.toString();
            logEvent(this, "dbg", "fullText = " + Utility.removeHTMLTags(fullText));
            return strBuf.toString();
        }

        /** Returns the standard sentence. Both ITLM and ISMP messages need to be displayed
         *  and the same 'standard' sentence is used.
         */
        private String getSummaryTypeDesc(boolean error) {
            StringBuffer sb = new StringBuffer();
            String productDisplayName = resolveString("$P(" + BeanProvider.getRoot().getBeanId() + ".displayName)");

            logEvent(this, "dbg", "Operation Type: " + getType());

            String id = BeanProvider.getRoot().getBeanId();
            logEvent(this, "dbg", "Product " + id + " in involved in this installation-uninstallation session");
            logEvent(this, "dbg", "os is " + OSInfo.getInstance().getInterpName());
                    
            String productVersion = resolveString("$P(tlmt.key.version.major)") + "." + resolveString("$P(tlmt.key.version.minor)") +
                                    "." + resolveString("$P(tlmt.key.version.maintenance)") + "." + resolveString("$P(tlmt.key.version.update)");
            logEvent(this, "dbg", "productVersion=" + productVersion);

            // Types 1 and 2 take the install wording; every other type, including 0, gets the
            // uninstall wording.
            if (getType() == 1 || getType() == 2)
                if (error)
                    return LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "installationError");
                else {
                    ITAMInstallLog.getInstance().logMessage(Level.INFO,this,"getSummaryTypeDesc", "installedWithoutErrors", new String[] {productDisplayName, productVersion});
                    
                    sb.append(LocalizedStringResolver.resolve(msgBundle, "postInstallSummary.installedWithoutErrors", new String[] {productDisplayName, productVersion}));
                    
                    return sb.append(getDetailInstallMessage()).toString();
                }
            else
                if (error)
                    return LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "uninstallationError");
                else {
                    ITAMInstallLog.getInstance().logMessage(Level.INFO,this,"getSummaryTypeDesc", "uninstalledWithoutErrors", new String[] {productDisplayName, productVersion});
                    sb.append(LocalizedStringResolver.resolve(msgBundle, "postInstallSummary.uninstalledWithoutErrors", 
                                                              new String[] {productDisplayName, productVersion})).append("<br>");
                    return sb.append(getDetailUninstallMessage()).toString();
                }
        }

        private String getDetailInstallMessage() {
            StringBuffer installSummary = new StringBuffer();
            
            String mainUI = resolveString("$W(clientComponent.mainUI)");
            String adminTool = resolveString("$W(clientComponent.adminTool)");
            String ccmComponent = resolveString("$W(clientComponent.ccmComponent)");
            String currentUser = resolveString("$W(setParam.currentUser)");
            String startMainUI = resolveString("$W(setParam.startMainUI)");
            String viewReadme = resolveString("$W(setParam.viewReadme)");
            
            installSummary.append("<br><br>" + LocalizedStringResolver.resolve(msgBundle, "postInstallSummary.detailHeading"));

            if (mainUI.equals("true"))
                installSummary.append("<br>&nbsp;&nbsp;" + LocalizedStringResolver.resolve(msgBundle, "postInstallSummary.installedITACC"));
            
            if (adminTool.equals("true"))
                installSummary.append("<br>&nbsp;&nbsp;" + LocalizedStringResolver.resolve(msgBundle, "postInstallSummary.installedAdminConsole"));
            
            if (ccmComponent.equals("true"))
                installSummary.append("<br>&nbsp;&nbsp;" + LocalizedStringResolver.resolve(msgBundle,"postInstallSummary.installedITCCM"));
            
            if (currentUser.equals("true"))
                installSummary.append("<br>&nbsp;&nbsp;" + LocalizedStringResolver.resolve(msgBundle,"postInstallSummary.currentUser"));
            else
                installSummary.append("<br>&nbsp;&nbsp;" + LocalizedStringResolver.resolve(msgBundle,"postInstallSummary.allUser"));
            
            if (startMainUI.equals("true"))
                installSummary.append("<br>&nbsp;&nbsp;" + LocalizedStringResolver.resolve(msgBundle,"postInstallSummary.coreUILaunched"));
    
            if (viewReadme.equals("true"))
                installSummary.append("<br>&nbsp;&nbsp;" + LocalizedStringResolver.resolve(msgBundle,"postInstallSummary.readmeLaunched"));            
            
            installSummary.append("<br>");
            
            return installSummary.toString();            
        }
        
        private String getDetailUninstallMessage() {
            StringBuffer uninstSummary = new StringBuffer();           
            // The metadata directory line appears only when the delete step reports "true";
            // otherwise no detail section is produced.
            if (resolveString("$W(deleteMetadataDir.deleted)").equals("true")) {
                // The directory name is taken relative to the user's home directory, e.g. home
                // "/home/u" and name "m" give "/home/u/m" on Unix.
                String removedMetadataDir = System.getProperty("user.home") + File.separator +  resolveString("$W(deleteMetadataDir.directory)");              
                uninstSummary.append("<br><br>" + LocalizedStringResolver.resolve(msgBundle, "postInstallSummary.detailHeading"));
                uninstSummary.append("<br>&nbsp;&nbsp;" + LocalizedStringResolver.resolve(msgBundle,"postInstallSummary.removedMetaDataDir", new String[] {removedMetadataDir} ));    
                uninstSummary.append("<br>");
                return uninstSummary.toString();                
            }
            
            return "";
        }

        /** This is where the installer will read in the connection status. */
        public void getConnectivityTestResults() {
            serverHostName = resolveString("$W(wasPing.wasHost)");
            serverPort = resolveString("$W(wasPing.port)");
            serverContextName = resolveString("$W(wasPing.contextName)");
            // The status comes from a JVM system property; anything other than exactly "true",
            // including an unset property, counts as a failed connection.
            String connStatus = System.getProperty("connectStatus");
            if (connStatus !=null && connStatus.equals("true"))
                connectionStatus = true;
            else
                connectionStatus = false;
            logEvent(this, "dbg", "(host,port,connectionStatus) = (" + serverHostName + "," + serverPort + "," + (connectionStatus? "true":"false") + ")" );
        }

        /** Returns the log and trace file name. */
        private String getLogAndTraceFileLocation() {
            
            String installMsgFileName = "";
            String installTraceFileName = "";
            String uninstallMsgFileName = "";
            String uninstallTraceFileName = "";
            
            StringBuffer installSummary = new StringBuffer();

            String msgFileName = "";
            String traceFileName = "";
            String msgFileDir = "";
            String traceFileDir = "";
            String infoSection = "";
            StringBuffer serverSummaryFormat = new StringBuffer();

            installSummary.append("<br>");

            // Any value other than "Install", including Uninstall and Maintenance, takes the
            // uninstall file names and directories.
            if (wizardBeanFor.equals("Install")) {
                
                msgFileName = resolveString("$W(logListener.msgFileName)");
                traceFileName = resolveString("$W(logListener.traceFileName)");
                // $N normalizes the resolved path before the directory name is joined with the
                // platform separator.
                msgFileDir = resolveString("$N($W(tcdMessageDir.path))") + File.separator + resolveString("$W(tcdMessageDir.directory)");
                traceFileDir = resolveString("$N($W(tcdTraceDir.path))") + File.separator + resolveString("$W(tcdTraceDir.directory)");
                
                // Two messages are created: the ewi one is only logged, the regular one is returned.
                installSummary.append(LocalizedStringResolver.resolve(ewiBundle,"logAndTracefile.installMsgLocation", new String[] {msgFileName,msgFileDir}));
                installSummary.append("<br>");
                
                String summary = LocalizedStringResolver.resolve(msgBundle, "postInstallSummary.installMsgLocation", new String[] {msgFileName,msgFileDir});
                serverSummaryFormat.append("<br>" + summary);
                    
                // installation has 2 files, a log and trace file
                installSummary.append(LocalizedStringResolver.resolve(ewiBundle, "logAndTracefile.installTraceLocation", new String[] {traceFileName,traceFileDir}));
                summary = LocalizedStringResolver.resolve(msgBundle, "postInstallSummary.installTraceLocation", new String[] {traceFileName,traceFileDir});
                
                serverSummaryFormat.append("<br>" + summary);  
                
            } else {  // uninstall

                msgFileName = resolveString("$W(uninstlogListener.msgFileName)");
                traceFileName = resolveString("$W(uninstlogListener.traceFileName)");
                msgFileDir = resolveString("$N($W(tcdUninstallMessageDir.path))") + File.separator + resolveString("$W(tcdUninstallMessageDir.directory)");
                traceFileDir = resolveString("$N($W(tcdUninstallTraceDir.path))") + File.separator + resolveString("$W(tcdUninstallTraceDir.directory)");
                
                // Two messages are created: the ewi one is only logged, the regular one is returned.
                installSummary.append(LocalizedStringResolver.resolve(ewiBundle, "logAndTracefile.uninstallMsgLocation", new String[] {msgFileName,msgFileDir}));
                installSummary.append("<br>");
                String summary = LocalizedStringResolver.resolve(msgBundle, "postInstallSummary.uninstallMsgLocation", new String[] {msgFileName,msgFileDir});
                serverSummaryFormat.append("<br>" + summary);

                installSummary.append(LocalizedStringResolver.resolve(ewiBundle, "logAndTracefile.uninstallTraceLocation", new String[] {traceFileName,traceFileDir}));
                summary = LocalizedStringResolver.resolve(msgBundle, "postInstallSummary.uninstallTraceLocation", new String[] {traceFileName,traceFileDir});
                serverSummaryFormat.append("<br>" + summary);
                
                
            } // uninstall  
            
            installSummary.append("<br>");
            logEvent(this, "dbg", "log and trace info = " + installSummary.toString());
            return serverSummaryFormat.toString();
        }

        /** Grab all the itam errors from the ITAMInstallLog stack. There could be multiple entries.
         */
        private String getITAMSummary() {
            StringBuffer itlmSummary = new StringBuffer();
            List list = ITAMInstallLog.getInstance().getStack();
            int arraySize = list.size();
            logEvent(this, "dbg", "arraySize = " + arraySize);

            for (int i=0; i<arraySize; i++) { 
                itlmSummary.append("<br>");
                // Each stacked itam entry is put on its own line, each one preceded by "<br>"; an
                // empty stack gives an empty string.
                itlmSummary.append(list.get(i));
            }
            logEvent(this, "dbg","summMsg = " + itlmSummary.toString()); 
            return itlmSummary.toString();
        }

        /** This is where the summary message is obtained from product.xml.
         */ 
        private String getISMPSummary() {
            Properties summary = null;
            try {
               // The summary is looked up in /product.xml by the operation type from setType and
               // the "html" format, matching the "<br>" markup built elsewhere.
               summary = (ServiceProvider.getProductService().getProductSummary("/product.xml", getType(), productType));
            } catch (ServiceException se) {
                logEvent(this, "err", se);               
                return getSummaryTypeDesc(true);
            }
                
            // If getProductSummary threw, the standard error sentence has already been returned
            // above.
            String s = resolveString(summary.getProperty("summary.msg")); 
            logEvent(this, "dbg", "s=: " + s);
            return s;
        }

        private boolean isItamError() {
            return ITAMInstallLog.getInstance().isError();
        }

        /** Returns the install status of the root bean. The value is retrieved only once and then cached.
         */
        private int getIsmpError() {
            // -1 marks "not yet read"; after the first call the root bean's status is never
            // queried again, so later status changes in the same action are not seen.
            if (ismpError == -1) {
                ismpError = ((GenericSoftwareObject)BeanProvider.getRoot()).getInstallStatus();
                // The cached status indexes installStatusString, so it must lie in 0..6; 5 maps to
                // "FAILED", the value the summary code tests for. A value outside that range
                // throws ArrayIndexOutOfBoundsException here.
                logEvent(this, "dbg", "ismp return value = " + ismpError + " (" + installStatusString[ismpError] + ")");
            }
            
            return ismpError;
        }

        /**
         * Builds this WizardAction.
         * @param builder a WizardBuilderSupport
         */
        public void build(WizardBuilderSupport builder) {
            super.build(builder);
            // Declares the file service so getService("fileService") in writeStartURL can find it
            // at run time.
            builder.putRequiredService("fileService");
        }

}
