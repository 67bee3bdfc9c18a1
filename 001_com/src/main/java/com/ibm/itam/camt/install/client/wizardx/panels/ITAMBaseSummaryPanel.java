/*
 * Builds the HTML summary text shown at the end of an install or uninstall wizard and performs the
 * steps that follow completion. execute() runs when the operation completes: unless the ITAM log
 * reports an error or the product install status is 5 (FAILED in installStatusString), it writes
 * the start-URL preference files and logs success, then copies the message and trace files to
 * their target paths. exited() repeats the URL write and the copies. getSummaryMessage(), called
 * by the Swing panel implementation, picks the product's own summary or a localized success or
 * error line, adds the connectivity result for installs, and ends with the log file locations.
 * writeStartURL() writes nothing unless getConnectivityTestResults() has set connectionStatus to
 * true earlier on the same instance, and getIsmpError() caches the status in a field after its
 * first read.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.install.util.ITAMInstallLog;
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
 * This class is a summary panels base class.
 * It shows a message in the summary
 * that hints about the results of this operations.
 * <br>
 * It contains methods to accept the usual operational results
 * of Install and Uninstall wizards, and to make up a proper message.
 * Properties are set in Java Resources 
 * InstallMessageEWI
 * to provide internationalized strings for each case.
 * <br>
 * It also contains code for managing eventual errors log and trace files
 * and to handle some related behaviour.
 * 
 */
public class ITAMBaseSummaryPanel extends SummaryPanel  {

	private static final String CR = CopyRight.COPYRIGHT;
	private static final String msgBundle =
		"com.ibm.itam.camt.install.resources.client.InstallMessage";

	/**
	 * Resource bundle for the localized summary, connectivity and log-location strings; it is
	 * public so other classes can resolve keys from the same bundle.
	 */
	public static final String ewiBundle =
		"com.ibm.itam.camt.install.resources.client.InstallMessageEWI";

	/**
	 * Format passed to the product service when asking for its summary, so the returned text fits
	 * into the HTML built here.
	 */
	private String productType = "html";

	/**
	 * HTML line break, because the summary text is assembled as HTML markup rather than plain
	 * text.
	 */
	private final String NEW_LINE = "<br>";

	private String sourceLogFileDB = "";
	private String targetLogFileDB = "";
	/**
	 * Source and target paths may hold $W or $P expressions; moveFile resolves them, and an empty
	 * result on either side skips the copy.
	 */
	private String sourceMessageFile = "";
	private String targetMessageFile = "";
	private String sourceTraceFile = "";
	private String targetTraceFile = "";

	/**
	 * Host and port are filled by getConnectivityTestResults with bold tags for display, then
	 * overwritten with plain values by writeStartURL before the URL is built.
	 */
	private String serverHostName;
	private String serverPort;
	private String serverContextName = "";
	/**
	 * Stays false until getConnectivityTestResults reads the connectStatus system property, and
	 * gates whether writeStartURL writes anything.
	 */
	private boolean connectionStatus = false;

	/**
	 * Only the exact value "Install" selects the install log listener paths and the connectivity
	 * check; any other value, including the empty default, is handled as an uninstall.
	 */
	private String wizardBeanFor = "";
	
	private boolean removeTempDir = true;

	/**
	 * -1 marks that the root's install status has not been read yet; getIsmpError replaces it on
	 * first use.
	 */
	private int ismpError = -1;
	/**
	 * Indexed by the install status value for logging only, so it covers status values 0 to 6.
	 */
	private String[] installStatusString =
		new String[] {
			"DEFAULT",
			"READY_TO_INSTALL",
			"INSTALLING",
			"INSTALLED",
			"UNINSTALLED",
			"FAILED",
			"REPLACING" };

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.installshield.wizard.ui.WizardBeanUI#entered(
	 * com.installshield.wizard.WizardBeanEvent)
	 */
	public boolean entered(WizardBeanEvent event) {
		logEvent(this, "msg2", "entered()");
		super.entered(event);
		logEvent(this, "msg2", "entered()");
		return true;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.installshield.wizard.ui.WizardBeanUI#exited(
	 * com.installshield.wizard.WizardBeanEvent)
	 */
	public void exited(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start exited()");
		// Writes the preference files only if a connectivity check on this instance has already
		// succeeded.
		writeStartURL();
	
		// The files are copied, not moved: nothing here deletes the source.
		moveFile(sourceMessageFile, targetMessageFile);
		moveFile(sourceTraceFile, targetTraceFile);
		logEvent(this, "msg2", "Done exited()");
	}

	/**
	 * This method writes out the start URL depending on
	 * what subassembly is being installed and whether or not 
	 * the connection test passed.
	 */
	public void writeStartURL() {
		if (!connectionStatus) {
			logEvent(this, "msg2", "no URL written in file");
			return;
		}
		// Re-resolving the wizard values replaces the bold-tagged host and port stored by
		// getConnectivityTestResults, so the URL holds no markup.
		serverHostName = resolveString("$W(wasPing.wasHost)");
		serverPort = resolveString("$W(wasPing.port)");
		serverContextName = resolveString("$W(wasPing.contextName)");
		String slash = "/";
		String colon = ":";
		String url =
			  "savedURLs" + slash + "serverURL0" + slash + "serverURL=http" + colon + slash + slash + serverHostName + colon + serverPort
				+ slash + serverContextName;
		String nextLine = "eclipse.preferences.version=1";
		String[] lines = { url, nextLine };

		logEvent(this, "msg2", "url=" + url + " nextLine=" + nextLine);
		// get install location from properties
		String installLocation =
			resolveString("$P(tlmt.installLocation)");
			// write file to disk

		String mainUIValue = resolveString("$W(clientComponent.mainUI)");
		// Only the exact string "true" writes the client file; the length test adds nothing beyond
		// the equals check.
		if ((mainUIValue.length() > 0) && (mainUIValue.equals("true"))) {		
			// The directory is created under the install location, e.g.
			// <install>/bin/client/configuration/.settings, when it is not already a directory.
			String destinationActualParent =
				installLocation
				+ File.separator + "bin" + File.separator + "client"
				+ File.separator + "configuration" + File.separator + ".settings";
			String destinationActual =
				destinationActualParent + File.separator	+ "UICorePreference.prefs";
            logEvent(this, "msg2","creating file for UI at = "+ destinationActual);
			try {
		    	FileService fileService = (FileService) getService("fileService");
				if (!fileService.isDirectory(destinationActualParent)) {
					    fileService.createDirectory(destinationActualParent);
				}
				fileService.createAsciiFile(destinationActual, lines);
			}
			catch(Exception readFail){
				logEvent(this, "msg2","file creation at "+ destinationActual+"  failed");
			}
		}
		String adminToolValue = resolveString("$W(clientComponent.adminTool)");
		// Checked independently of the main UI flag, so both preference files can be written with
		// the same two lines.
		if ((adminToolValue.length() > 0) && (adminToolValue.equals("true"))) {
			String destinationAdminParent =
				installLocation
				+ File.separator + "bin" + File.separator + "admin"
				+ File.separator + "configuration" + File.separator + ".settings";
			String destinationAdmin =
				destinationAdminParent + File.separator + "UIadminPreference.prefs";
			logEvent(this, "msg2","creating file for admin at = "+ destinationAdmin);
			try {
		    	FileService fileService = (FileService) getService("fileService");
				if (!fileService.isDirectory(destinationAdminParent)) {
					    fileService.createDirectory(destinationAdminParent);
				}
				fileService.createAsciiFile(destinationAdmin, lines);
			}
			catch(Exception readFail){
				logEvent(this, "msg2","file creation at "+ destinationAdmin+"  failed");
			}				
		}
	}

	/**
	 * This method is executed when an Install or Uninstall is completed.
	 */
	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "execute()");
		// The base class runs first, so the install status read below reflects the finished
		// operation.
		super.execute(event);

		// without errors the start URL is written and the success logged
		if (!isItlmError() && (getIsmpError() != 5)){
			writeStartURL();
			
			// Builds a property reference from the root bean id, e.g. root id SLMRoot gives
			// $P(SLMRoot.displayName).
			String productNameID = "$P(" + BeanProvider.getRoot().getBeanId() + ".displayName)";                
	        String productName = resolveString(productNameID);

			// types 1 and 2 are install operations, anything else is an uninstall
			if (getType() != 1 && getType() != 2){
			    ITAMInstallLog.getInstance().logMessage(Level.INFO,this,"execute","uninstalledWithoutErrors",new String[]{productName});
			}
			else {
				ITAMInstallLog.getInstance().logMessage(Level.INFO,this,"execute","installedWithoutErrors",new String[]{productName});
			}
		}

		// The copies run whatever the outcome, so logs reach their target paths after failures
		// too.
		moveFile(sourceMessageFile, targetMessageFile);
		moveFile(sourceTraceFile, targetTraceFile);
	}

	/**
	 * This is a method used by the related swing panelImpl class.
	 * @return String A formatted kind message for the user. 
	 */
	String getSummaryMessage()  {
		

		// An empty or null host suppresses the connectivity line further down.
		String wasHost = resolveString("$W(wasPing.wasHost)");
		String wasPort = resolveString("$W(wasPing.port)");
		
		StringBuffer fullText = new StringBuffer();

		String itlmSummMsg = getITLMSummary();
		
		logEvent(this, "msg1", "itlm return value = " + isItlmError());

		// adds the installation summary message from the product
		if (getIsmpError() == 5) {			
	        fullText.append(getISMPSummary());
			logEvent(this, "msg1", "getISMPSummary = " + fullText.toString());
			int k = fullText.lastIndexOf("<br>");
			if (k!=-1) {
				fullText.insert(k, itlmSummMsg);
			} else {
	    	    fullText.append(NEW_LINE);
	    	    fullText.append(itlmSummMsg);
	    	    fullText.append(NEW_LINE);
			}

		}else{
		 // On success only the type description is shown; the ITAM stack messages appear only in
		 // the error branch.
		 if(!isItlmError()){
			fullText.append("<br>");
			fullText.append(getSummaryTypeDesc(false));
		 }else{
		    fullText.append(getSummaryTypeDesc(true));
			fullText.append("<br>");		 	
			fullText.append(itlmSummMsg);
			fullText.append("<br>");
		 }		 

		 	logEvent(this, "msg2","wizardBeanFor="+wizardBeanFor);
		 	
		    // This call also sets connectionStatus, which later lets writeStartURL write the
		    // preference files.
		    if (wizardBeanFor.equals("Install") && !(wasHost == null || wasHost.length() == 0)) {
				getConnectivityTestResults();
				fullText.append("<br>");
				fullText.append("<br>");				
			 	if (connectionStatus) {
			 		// The local, untagged host and port values are used here, not the bold-tagged
			 		// fields.
			 		fullText.append(LocalizedStringResolver.resolve(ewiBundle, "wasPing.connSuccess", new String[]{wasHost, wasPort}));
			 	} else {
			 		fullText.append(LocalizedStringResolver.resolve(ewiBundle, "wasPing.connFailed", new String[]{wasHost, wasPort}));
			 	}
			 	fullText.append(NEW_LINE);
		 	}		
		}
		  
		//adds info about log and trace file location
	     fullText.append("<br>");	     
	     // The log and trace location text is appended in every branch.
	     fullText.append(getLogAndTraceFileLocation());
			
		logEvent(this, "msg1", "fullText = " + fullText.toString());
		return fullText.toString();
	}

       	
    /**
     * Picks the install or uninstall log listener's message file, trace file and temporary path,
     * wraps each in bold tags and fills them into one localized message framed by breaks.
     */
    private String getLogAndTraceFileLocation() {
        String msgFileName = "";
        String traceFileName = "";
        String tmpDir = "";
     
        StringBuffer loginfo = new StringBuffer();
        loginfo.append("<br>");
        if (wizardBeanFor.equals("Install")){
     	   msgFileName = "<b>" + resolveString("$W(logListener.msgFileName)") + "</b>";
     	   traceFileName = "<b>" +resolveString("$W(logListener.traceFileName)") + "</b>";
           tmpDir = "<b>" + resolveString("$W(logListener.tmp_path)") + "</b>";     	                 	                     
           loginfo.append(LocalizedStringResolver.resolve(ewiBundle, "logAndTracefile.installLocation", new String[] {msgFileName, traceFileName, tmpDir}));     	                   
        }
        else {   
	       msgFileName = "<b>" + resolveString("$W(uninstlogListener.msgFileName)") + "</b>";  
	       traceFileName = "<b>" +resolveString("$W(uninstlogListener.traceFileName)") + "</b>";
           tmpDir = "<b>" + resolveString("$W(uninstlogListener.tmp_path)") + "</b>";     	                 	                     
	       loginfo.append(LocalizedStringResolver.resolve(ewiBundle, "logAndTracefile.uninstallLocation", new String[] {msgFileName, traceFileName, tmpDir}));
        }
		
		loginfo.append("<br>");
		logEvent(this, "msg2", "loginfo = " + loginfo.toString());
		
		return loginfo.toString();
		
    }    
    

	/**
	 * Only a connectStatus system property equal to "true" marks the connection as working; an
	 * unset or any other value gives false.
	 */
	public void getConnectivityTestResults() {
		serverHostName = "<b>" + resolveString("$W(wasPing.wasHost)") + "</b>";
		serverPort = "<b>" + resolveString("$W(wasPing.port)") + "</b>";
		serverContextName = resolveString("$W(wasPing.contextName)");
		String wasConnStatus = System.getProperty("connectStatus");
		if (wasConnStatus != null && wasConnStatus.equals("true")) {
			connectionStatus = true;
		} else {
			connectionStatus = false;
		}
		logEvent(
				this,
				"msg2",
				"(host,port,connectionStatus) = ("
						+ serverHostName
						+ ","
						+ serverPort
						+ ","
						+ (connectionStatus ? "true" : "false")
						+ ")");
	}

	/**
	 * Chooses one of four messages from the operation type and isError; error texts come from the
	 * InstallShield product resources, while success texts come from ewiBundle and are also
	 * written to the ITAM log.
	 */
	private String getSummaryTypeDesc(boolean isError) {
		String errMsg = "";
		
		String productNameID = "$P(" + BeanProvider.getRoot().getBeanId() + ".displayName)";                
                String productName = resolveString(productNameID);
                
                logEvent(this,"dbg", "Operation Type: " + getType());
                String prodId = BeanProvider.getRoot().getBeanId();
                logEvent(this, "dbg", "Product " + prodId + " in involved in this installation-uninstallation session" );
                logEvent(this, "dbg", "os is " + OSInfo.getInstance().getInterpName());
                logEvent(this, "dbg", "admin active for uninstall property " + resolveString("$P(admin.activeForUninstall)") );
                logEvent(this, "dbg", "runtime active for uninstall property " + resolveString("$P(runtime.activeForUninstall)") ); 

		// types 1 and 2 are install operations, anything else is an uninstall
		if (getType() != 1 && getType() != 2) {
			if (isError) {				
				errMsg = LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "uninstallationError");
			} else {
                                 ITAMInstallLog.getInstance().logMessage(Level.INFO,this,"getSummaryTypeDesc","uninstalledWithoutErrors",new String[]{productName});
			    errMsg = LocalizedStringResolver.resolve(ewiBundle, "uninstalledWithoutErrors", new String[]{productName});
                                // The extra Windows note is added only for a root bean id of
                                // SLMRoot (any case) on Windows when either activeForUninstall
                                // property is "true" (any case).
                                if (prodId.equalsIgnoreCase("SLMRoot") && OSInfo.getInstance().isWindows() ) {
                                    if ( resolveString("$P(admin.activeForUninstall)").equalsIgnoreCase("true") ||
                                         resolveString("$P(runtime.activeForUninstall)").equalsIgnoreCase("true") )       {

	                                 ITAMInstallLog.getInstance().logMessage(Level.INFO,this,"getSummaryTypeDesc","uninstalledWithoutErrorsWin");
        	       	            errMsg += NEW_LINE + LocalizedStringResolver.resolve(ewiBundle, "uninstalledWithoutErrorsWin");
                                    
                                    }
                                }

			}
		} else {
			if (isError) {

				errMsg = LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "installationError");
				
			} else {
                               ITAMInstallLog.getInstance().logMessage(Level.INFO,this,"getSummaryTypeDesc","installedWithoutErrors",new String[]{productName});
			    errMsg = LocalizedStringResolver.resolve(ewiBundle, "installedWithoutErrors", new String[]{productName});
			}
		}
		return errMsg;
	}

	/**
	 * Asks the product service for the summary of /product.xml for the current operation type in
	 * HTML; a ServiceException is only logged and summaryProps stays null.
	 */
	private String getISMPSummary() {

		Properties summaryProps = null;

		try {
			summaryProps =
				ServiceProvider.getProductService().getProductSummary(
					"/product.xml",
					getType(),
					productType);
		} catch (ServiceException e) {
			logEvent(this, "err", e);
		}

		// The summary.msg value is resolved so any embedded wizard or product expressions are
		// expanded.
		String s =
			resolveString(
				summaryProps.getProperty("summary.msg"));
		logEvent(this, "dbg", "s=: " + s);

		return s;

	}

	/**
	 * Joins the ITAM log stack, putting a break before each entry, e.g. entries a and b give
	 * "<br>a<br>b"; an empty stack gives an empty string.
	 */
	private String getITLMSummary() {
		StringBuffer summMsg = new StringBuffer();
		List list = ITAMInstallLog.getInstance().getStack();
		int arraySize = list.size();
		logEvent(this, "msg1", "arraySize = " + arraySize);
		for (int i = 0; i < arraySize; i++) {
			summMsg.append("<br>");
			summMsg.append(list.get(i));
		}
		logEvent(this, "msg1", "summMsg = " + summMsg.toString());
		return summMsg.toString();
	}
    
	/**
	 * Reads the root's install status once; later calls return the cached value even if the status
	 * changes afterwards.
	 */
	int getIsmpError() {


		// caches the value the first time it is read
		if (ismpError == -1) {
			GenericSoftwareObject root =
				(GenericSoftwareObject) BeanProvider.getRoot();

			ismpError = root.getInstallStatus();

			logEvent(
				this,
				"msg1",
				"ismp return value = "
					+ ismpError
					+ " ("
					+ installStatusString[ismpError]
					+ ")");
		}
		return ismpError;
	}

	boolean isItlmError() {

		// Delegates to the shared ITAM log singleton, so any component that logged an error there
		// makes the whole summary an error summary.
		return ITAMInstallLog.getInstance().isError();
	}


	/**
	 * Resolves both paths, returns when either is empty, and copies only when the source exists;
	 * service errors are logged, not thrown.
	 */
	private void moveFile(String sourceFile, String targetFile) {

		String sourceF = resolveString(sourceFile);
		String targetF = resolveString(targetFile);

		if (targetF.equals("") || sourceF.equals("")) {
			return;
		} else {

			logEvent(this, "msg1", "Moving " + sourceF + " to " + targetF);
				    		
		}
		

		try {
			FileService fileService = ServiceProvider.getFileService();
			if (fileService.fileExists(sourceF)) {
				logEvent(this, "msg1", "Found " + sourceF);
				logEvent(
					this,
					"msg1",
					"Ready to copy from " + sourceF + " to " + targetF);
				fileService.copyFile(sourceF, targetF, true);
			}
		} catch (ServiceException e) {
			logEvent(this, "err", e);
		}
	}



	/**
	 * Deletes only when the path is a regular file, so directories and missing paths are left
	 * alone; the delete result and any exception are only logged.
	 */
	private void DeleteFile(String dbDir) {
		try {
			File f = new File(dbDir);
			if (f.isFile()) {
				boolean isFound = f.delete();
				logEvent(this, "dbg", "status=" + isFound);
			}
		} catch (Exception e) {
			logEvent(this, "dbg", e);
		}
	}

	// clear out temp dir
    private void removeTempDir() {

	    // Setting the flag to false turns this cleanup into a no-op.
	    if (!removeTempDir) return;
		// The temp directory is the root's install location plus /tmp, resolved so expressions in
		// the location are expanded.
		String tmpDrLoc = resolveString( ((GenericSoftwareObject)BeanProvider.getRoot()).getInstallLocation() + "/tmp" );

		try {
			FileService fileService = ServiceProvider.getFileService();
			logEvent(this, "msg1", "Temp dir: " + tmpDrLoc );
			if (fileService.fileExists(tmpDrLoc)) {
				logEvent(this, "msg1", "Deleted=0 or Deferred=1: " + fileService.deleteDirectory(tmpDrLoc, false, true));
			}

		} catch (ServiceException e) {
			logEvent(this, "err", e);
		}

    }
	
	/**
	 * @return a file name as a String for an intermediate log.
	 */
	public String getSourceLogFileDB() {
		return sourceLogFileDB;
	}
	
	/**
	 * @return a file name as a String for an intermediate log.
	 */
	public String getSourceMessageFile() {
		return sourceMessageFile;
	}

	/**
	 * @return a file name as a String for an intermediate log.
	 */
	public String getSourceTraceFile() {
		return sourceTraceFile;
	}

	/**
	 * @return a file name as a String for a final log.
	 */
	public String getTargetLogFileDB() {
		return targetLogFileDB;
	}

	/**
	 * @return a file name as a String for a final log.
	 */
	public String getTargetMessageFile() {
		return targetMessageFile;
	}

	public String getTargetTraceFile() {
		return targetTraceFile;
	}

	public void setSourceLogFileDB(String sourceLogFileDB) {
		this.sourceLogFileDB = sourceLogFileDB;
	}


	/**
	 * Values may be wizard expressions; they are resolved only when moveFile or the Swing panel
	 * uses them.
	 */
	public void setSourceMessageFile(String sourceMessageFile) {
		this.sourceMessageFile = sourceMessageFile;
	}

	public void setSourceTraceFile(String sourceTraceFile) {
		this.sourceTraceFile = sourceTraceFile;
	}

	public void setTargetLogFileDB(String targetLogFileDB) {
		this.targetLogFileDB = targetLogFileDB;
	}


	public void setTargetMessageFile(String targetMessageFile) {
		this.targetMessageFile = targetMessageFile;
	}

	public void setTargetTraceFile(String targetTraceFile) {
		this.targetTraceFile = targetTraceFile;
	}

	public boolean isRemoveTempDir() {
		return removeTempDir;
	}

	/**
	 * False makes removeTempDir() return without touching the temporary directory.
	 */
	public void setRemoveTempDir(boolean removeTempDir) {
		this.removeTempDir = removeTempDir;
	}

	public String getWizardBeanFor() {
		return wizardBeanFor;
	}

	/**
	 * Must be exactly "Install" for installs; other values select the uninstall paths in the
	 * summary.
	 */
	public void setWizardBeanFor(String wizardBeanFor) {
		this.wizardBeanFor = wizardBeanFor;
	}

}
