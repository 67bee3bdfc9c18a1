package com.ibm.it.rome.slm.install.wizardx.panels.summary;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.InstallLog;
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

/**
 * Final summary panel: it moves log, message and trace files to their targets, removes the temp
 * directory and builds the HTML summary from ISMP status and ITLM errors.
 */
public class BaseSummaryPanel 
extends SummaryPanel
implements MessagesInterface {


	/**
	 * Format name passed to the product service when asking for the ISMP summary.
	 */
	private String productType = "html";
	private final String OPEN_POINT_LINE = "<ul>";
	private final String CLOSE_POINT_LINE = "</ul>";	
	private final String POINT_LINE = "<li>";
	private String sourceLogFileDB 	= "";
	private String targetLogFileDB 	= "";
	private String sourceMessageFile	= "";
	private String targetMessageFile	= "";
	private String sourceTraceFile	= "";
	private String targetTraceFile	= "";
	private int ismpError = -1;

	/**
	 * Indexed by the ISMP install status for logging only; a status outside 0 to 6 would throw
	 * here.
	 */
	private String[] installStatusString = {
		"DEFAULT",
		"READY_TO_INSTALL",
		"INSTALLING",
		"INSTALLED",
		"UNINSTALLED",
		"FAILED",
		"REPLACING",
	};
	

    /* (non-Javadoc)
	 * @see com.installshield.wizard.RegistryBeanHelper#entered(com.installshield.wizard.WizardBeanEvent)
	 */
	public boolean entered(WizardBeanEvent event) {
		super.entered(event);
		logEvent(this, "msg2", "entered()");
		// entered and execute both move the files; moveFile skips a missing source, so the second
		// call does nothing for files already moved.
		moveFile(sourceLogFileDB, targetLogFileDB);
		moveFile(sourceMessageFile, targetMessageFile);
		moveFile(sourceTraceFile, targetTraceFile);
		removeTempDir();
		return true;
	}
	/* (non-Javadoc)
	 * @see com.installshield.wizard.AbstractWizardBean#execute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void execute(WizardBeanEvent event) {
		super.execute(event);
		logEvent(this, "msg2", "execute()");
		moveFile(sourceLogFileDB, targetLogFileDB);
		moveFile(sourceMessageFile, targetMessageFile);
		moveFile(sourceTraceFile, targetTraceFile);
		// install status 5 is FAILED
		if (isItlmError() || getIsmpError() == 5) {
			getWizard().exit(1);
		}
		else {
			removeTempDir();
			String productDescr = resolveString("$P(" + BeanProvider.getRoot().getBeanId() + ".displayName)");
			// summary types 1 and 2 are installations
			if (getType() == 1 || getType() == 2) {
				InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "installedWithoutErrors", new String[] {productDescr});
			}
			else {
				InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "uninstalledWithoutErrors", new String[] {productDescr});
			}
			getWizard().exit(0);
		}
	}
	
	/**
	 * Writes the summary message as HTML; on failure the ITLM messages are
	 * added as list items.
	 * @return the summary message
	 */
	String getSummaryMessage() {
		
		StringBuffer summaryInfo = new StringBuffer();
		String summaryMessageITLM = getITLMSummary();
	
		logEvent(this, "msg1", "itlm return value = " + isItlmError());
		if(getIsmpError() == 5){
			summaryInfo.append(getISMPSummary());
			// The ITLM items go inside the last list of the ISMP summary so they show as part of
			// it; if there is no list, a new one is opened for them.
			int j = summaryInfo.lastIndexOf(CLOSE_POINT_LINE);
			if (j != -1){
				summaryInfo.insert(j, summaryMessageITLM);
			}
			else{
				summaryInfo.append(OPEN_POINT_LINE);
				summaryInfo.append(summaryMessageITLM);
				summaryInfo.append(CLOSE_POINT_LINE);
			}
		}
		else if (!isItlmError()){
			summaryInfo.append(getSummaryTypeDesc(false));
		}
		else{
			summaryInfo.append(getSummaryTypeDesc(true));
			summaryInfo.append(OPEN_POINT_LINE);
			summaryInfo.append(summaryMessageITLM);
			summaryInfo.append(CLOSE_POINT_LINE);
		}
		return summaryInfo.toString();
	}

	/**
	 * Get the Type to show a different message into summary
	 * @param addErrorTag to know if there were some errors
	 * @return the string to put in summary
	 */
	private String getSummaryTypeDesc(boolean addErrorTag){
		
		String summaryTypeDesc;
		String productDescr = resolveString("$P(" + BeanProvider.getRoot().getBeanId() + ".displayName)");
		
		logEvent(this, "err", "Type:  " +  getType());
		
		if(getType() == 1 || getType() == 2){
			if (addErrorTag) {
				summaryTypeDesc = LocalizedStringResolver.resolve( "com.installshield.product.i18n.ProductResources", "installationError");
			}
			else{
				InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "installedWithoutErrors", new String[] {productDescr});						
				summaryTypeDesc = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessageEWI", "installedWithoutErrors", new String[] {productDescr});						
			}
		}
		else{
			if (addErrorTag) {
				summaryTypeDesc = LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "uninstallationError");		
			}
			else{
				InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "uninstalledWithoutErrors", new String[] {productDescr});						
				summaryTypeDesc = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessageEWI", "uninstalledWithoutErrors", new String[] {productDescr});									
			}	
		}
		
		return summaryTypeDesc;
	}
	
	/**
	 * Get the error summary message from ISMP
	 * @return the string to put in summary
	 */
	private String getISMPSummary(){
		
		Properties summaryProp = null;
		String summaryMessageISMP = null;
		try {
			// On a service exception summaryProp stays null and the generic error message is
			// returned instead.
			summaryProp = ServiceProvider.getProductService().getProductSummary("/product.xml", getType(), productType);
			
		//Catching Service Exception	
		} catch (ServiceException se) {
			logEvent(this, "err", se);
		}

		if (summaryProp == null) return getSummaryTypeDesc(true);
		summaryMessageISMP = summaryProp.getProperty("summary.msg");
		summaryMessageISMP = resolveString(summaryMessageISMP);
		return summaryMessageISMP;
	}

	/**
	 * Get the error summary message from ITLM 
	 * @return String to put in summary
	 */
	private String getITLMSummary(){
		
		int listSize;
		StringBuffer summaryMessageITLM = new StringBuffer();
		List list = InstallLog.getInstance().getStack();
		listSize = list.size();
		// Every logged stack entry becomes a list item; the items are only meaningful inside the
		// list tags the caller adds.
		for (int i = 0; i < listSize; i++){
			summaryMessageITLM.append(POINT_LINE);
			summaryMessageITLM.append(list.get(i));
		}
		
		return summaryMessageITLM.toString();
	}
	
	/**
	 * Error propagated from ISMP (if FAILED it means that there was a failure)
	 * @return int the ISMP error
	 */
	int getIsmpError() {
		// -1 marks "not read yet"; the status is read once from the root bean and then cached.
		if (ismpError == -1) {
			ismpError = ((GenericSoftwareObject)BeanProvider.getRoot()).getInstallStatus();
			logEvent(this, "msg1", "ismp return value = " + ismpError  + " (" + installStatusString[ismpError] + ")");
		}
		return ismpError;
	}
	/**
	 * Error generated into ITLM
	 * @return <code>true</code> if there was a ITLM error, <code>false</code> otherwise
	 */
	boolean isItlmError() {	
		return InstallLog.getInstance().isError();	
	}
	
	private void moveFile(String sourceString, String targetString) {
		sourceString = resolveString(sourceString);
		targetString = resolveString(targetString);
		// Empty paths after property resolution mean that file is not configured, so nothing is
		// moved.
		if (targetString.equals("") || sourceString.equals("")) return;
		logEvent(this, "msg1", "Moving " + sourceString + " to " + targetString);
		try {
			FileService fs = ServiceProvider.getFileService();
			if (fs.fileExists(sourceString)) {
				logEvent(this, "msg1", "Found " + sourceString);
				logEvent(this, "msg1", "Ready to copy from " + sourceString + " to " + targetString);
				// The copy overwrites the target; the source is deleted only when the copy returns
				// 0, so a failed copy keeps the original.
				if (fs.copyFile(sourceString, targetString, true) == 0) {
					fs.deleteFile(sourceString);
				}
				else {
					logEvent(this, "err", "Unable to copy.");
				}
			}
		} 
		catch (ServiceException se) {
			logEvent(this, "err", se);
		}
	}
	
	/**
	 * Remove the tmp directory under the software object
	 * install location.
	 */
	private void removeTempDir() {
		GenericSoftwareObject root = (GenericSoftwareObject)BeanProvider.getRoot();
		String tmpDir = root.getInstallLocation() + "/tmp";
		tmpDir = resolveString(tmpDir);
		try {
			FileService fs = ServiceProvider.getFileService();
			logEvent(this, "msg1", "Temp dir: " + tmpDir);
			boolean fileExists = fs.fileExists(tmpDir);
			if (fileExists) {
				// The result is logged as 0 when the directory was deleted now and 1 when deletion
				// was deferred.
				int fileDeleted = fs.deleteDirectory(tmpDir, false, true);
				logEvent(this, "msg1", "Deleted=0 or Deferred=1: " + fileDeleted);
			}
		}
		catch (ServiceException se) {
			logEvent(this, "err", se);
		}
	}
	
	/**
	 * @return Returns the sourceLogFileDB.
	 */
	public String getSourceLogFileDB() {
		return sourceLogFileDB;
	}
	/**
	 * @return Returns the sourceMessageFile.
	 */
	public String getSourceMessageFile() {
		return sourceMessageFile;
	}
	/**
	 * @return Returns the sourceTraceFile.
	 */
	public String getSourceTraceFile() {
		return sourceTraceFile;
	}

	/**
	 * @return Returns the targetLogFileDB.
	 */
	public String getTargetLogFileDB() {
		return targetLogFileDB;
	}
	/**
	 * @return Returns the targetMessageFile.
	 */
	public String getTargetMessageFile() {
		return targetMessageFile;
	}
	/**
	 * @return Returns the targetTraceFile.
	 */
	public String getTargetTraceFile() {
		return targetTraceFile;
	}
	/**
	 * @param sourceLogFileDB The sourceLogFileDB to set.
	 */
	public void setSourceLogFileDB(String sourceLogFileDB) {
		this.sourceLogFileDB = sourceLogFileDB;
	}
	/**
	 * @param sourceMessageFile The sourceMessageFile to set.
	 */
	public void setSourceMessageFile(String sourceMessageFile) {
		this.sourceMessageFile = sourceMessageFile;
	}
	/**
	 * @param sourceTraceFile The sourceTraceFile to set.
	 */
	public void setSourceTraceFile(String sourceTraceFile) {
		this.sourceTraceFile = sourceTraceFile;
	}
	/**
	 * @param targetLogFileDB The targetLogFileDB to set.
	 */
	public void setTargetLogFileDB(String targetLogFileDB) {
		this.targetLogFileDB = targetLogFileDB;
	}
	/**
	 * @param targetMessageFile The targetMessageFile to set.
	 */
	public void setTargetMessageFile(String targetMessageFile) {
		this.targetMessageFile = targetMessageFile;
	}
	/**
	 * @param targetTraceFile The targetTraceFile to set.
	 */
	public void setTargetTraceFile(String targetTraceFile) {
		this.targetTraceFile = targetTraceFile;
	}
}
