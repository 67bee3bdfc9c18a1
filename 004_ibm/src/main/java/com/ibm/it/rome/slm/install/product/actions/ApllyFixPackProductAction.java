package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.IOUtils;
import com.ibm.it.rome.slm.install.util.RFEngine;
import com.ibm.it.rome.slm.install.util.RFException;
import com.ibm.it.rome.slm.install.util.RFTrace;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.util.Log;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;

/**
 * Applies a fix pack by copying files from the source to the target directory, using list and
 * schema files and keeping a backup. On failure it rolls back and aborts with the collected
 * reason.
 */
public class ApllyFixPackProductAction extends ProductAction implements RFTrace {
	
	public static final String CR = "(C) Copyright IBM Corporation 2007. All rights reserved.";
	
	/**
	 * Directory sorgente dei files
	 */
	private String sourceDir = "";
	
	/**
	 * Directory sorgente dei files (risolta)
	 */
	private String resolvedSourceDir = "";

	/**
	 * Directory di destinazione dei files
	 */
	private String targetDir = "";

	/**
	 * Directory di destinazione dei files (risolto)
	 */
	private String resolvedTargetDir = "";

	/**
	 * Directory di Backup (per rollback)
	 */
	private String backupDir = "";

	/**
	 * Directory di Backup (per rollback) (risolta)
	 */
	private String resolvedBackupDir = "";
	
	/**
	 * Directory con le liste di copia
	 */
	private String listDir = "";
	
	/**
	 * Directory con le liste di copia (risolta)
	 */
	private String resolvedListDir = "";
	
	/**
	 * Nome del file di lista
	 */
	private String listFileName = "";
	
	/**
	 * Nome del file di schema delle liste
	 */
	private String schemaFileName = "";

	/**
	 * boolean returnStatus 
	 * 	true = install successfull 
	 *  false = installation failed
	 * 
	 */
	private boolean returnStatus = true;
	
	/**
	 * @uml.property  name="statusMsg"
	 */
	private String statusMsg = new String();

	/**
	 * @uml.property  name="lastStep"
	 */
	private int lastStep=0;
	
	public ApllyFixPackProductAction() {
		super();
	}
	
	public void build(WizardBuilderSupport support) {
		
		// installFixPack and rollback rely on the file service, so it must be declared as required
		// at build time.
		support.putRequiredService(  "fileService" );
	}


	/**
	 * installa il fix pack; in caso di errore esegue il rollback
	 * 
	 * @throws ProductException
	 */
	public void install(ProductActionSupport support) throws ProductException {
		logEvent(this,Log.MSG2, "Start install()");
		
		resolvedBackupDir = resolveString(backupDir);
		resolvedTargetDir = resolveString(targetDir);		
		resolvedSourceDir = resolveString(sourceDir);
		resolvedListDir = resolveString(listDir);
		
		//log path resolved
		logEvent(this,Log.DBG, "resolvedSourceDir="+resolvedSourceDir);
		logEvent(this,Log.DBG, "resolvedTargetDir="+resolvedTargetDir);
		logEvent(this,Log.DBG, "resolvedBackupDir="+resolvedBackupDir);
		logEvent(this,Log.DBG, "resolvedListDir="+resolvedListDir);
		
		// The schema file's location decides where the list files are read from.
		String schemaLocation = IOUtils.addSeparator(resolvedListDir)+schemaFileName;
		
		//check if schemaLocation exist
		File schemaFile = new File(schemaLocation);
		// If the schema is not in the list directory, the list directory is moved one level up.
		// Both the schema and the list file are then looked up there.
		if(!schemaFile.exists()){
			//if not, perhaps this is a language pack; search a level above
			resolvedListDir += "/..";
			//log new path
			logEvent(this,Log.DBG, "resolvedListDir="+resolvedListDir);
		}
		
		
		returnStatus = installFixPack();
		if (returnStatus==false){
			// Rollback runs before the status is set and the exception thrown. Its own result is
			// ignored, so a failed rollback still ends in the same ProductException.
			rollback();
			Object app = BeanProvider.getRoot();
            GenericSoftwareObject softwareObject = (GenericSoftwareObject) app;
            // The root software object is marked with install status 5, and the registry service
            // switches to no-op mode, so the failed install is not recorded as installed.
            softwareObject.setInstallStatus(5);
			ServiceProvider.getRegistryService().setNoopMode(true);
			// statusMsg holds the compound reason from the RFException caught in installFixPack.
			throw new ProductException(601,statusMsg);			
		}
		
		logEvent(this,Log.MSG2, "Stop install()");
	}

	/**
	 * nessuna operazione oltre a quella della classe base
	 * 
	 */
	public void uninstall(ProductActionSupport support) throws ProductException {
		logEvent(this,Log.MSG2, "Start uninstall()");
		super.uninstall(support);
		logEvent(this,Log.MSG2, "Stop uninstall()");
	}
	
	/**
	 * Same flow as install: a replacing install reapplies the fix pack with the same fallback and
	 * rollback rules.
	 */
	public void replace(ProductAction action, ProductActionSupport support) throws ProductException {
		logEvent(this,Log.MSG2, "Start replace()");
		
		resolvedBackupDir = resolveString(backupDir);
		resolvedTargetDir = resolveString(targetDir);		
		resolvedSourceDir = resolveString(sourceDir);
		resolvedListDir = resolveString(listDir);
		
		//log path resolved
		logEvent(this,Log.DBG, "resolvedSourceDir="+resolvedSourceDir);
		logEvent(this,Log.DBG, "resolvedTargetDir="+resolvedTargetDir);
		logEvent(this,Log.DBG, "resolvedBackupDir="+resolvedBackupDir);
		logEvent(this,Log.DBG, "resolvedListDir="+resolvedListDir);
		
		String schemaLocation = IOUtils.addSeparator(resolvedListDir)+schemaFileName;
		
		//check if schemaLocation exist
		File schemaFile = new File(schemaLocation);
		if(!schemaFile.exists()){
			//if not, perhaps this is a language pack; search a level above
			resolvedListDir += "/..";
			//log new path
			logEvent(this,Log.DBG, "resolvedListDir="+resolvedListDir);
		}
		
		
		returnStatus = installFixPack();
		if (returnStatus==false){
			rollback();
			Object app = BeanProvider.getRoot();
            GenericSoftwareObject softwareObject = (GenericSoftwareObject) app;
            softwareObject.setInstallStatus(5);
			ServiceProvider.getRegistryService().setNoopMode(true);
			throw new ProductException(601,statusMsg);			
		}
		
		logEvent(this,Log.MSG2, "Stop replace()");
		
	}	
	
    private boolean installFixPack() {
		logEvent(this,Log.MSG2, "Start install()");
		boolean ris = true;
		
		RFEngine rfe = new RFEngine(resolvedSourceDir, resolvedTargetDir, resolvedBackupDir, 
				IOUtils.addSeparator(resolvedListDir)+schemaFileName);
		rfe.setTraceObj(this);
		
		try {
			//-- lancio il metodo di installazione del package con il file di lista
			//-- presente nella directory delle liste
			rfe.install(IOUtils.addSeparator(resolvedListDir)+listFileName);		
		} catch (RFException e) {
			// lastStep records how far the engine got, so rollback can undo only the steps already
			// done.
			lastStep = e.getStepNumber();
			statusMsg= e.getCompoundReason();
			logEvent(this,Log.ERROR, "Error while performing installation. "+e.getCompoundReason());
			
			ris=false;
		}
		logEvent(this,Log.MSG2, "Stop install()");
		return ris;
	}
	
    
    //-- procedura di fallback passando come source la directory di backup
    //-- e usando i file di lista e di schema presenti in essa
    private boolean rollback() {
		logEvent(this,Log.MSG2, "Start rollback()");
		boolean ris = true;
		// Rollback uses the backup directory as its source and reads its schema and list file from
		// there too. The empty string is passed as its backup directory.
		RFEngine rfe = new RFEngine(resolvedBackupDir, resolvedTargetDir, "", 
				IOUtils.addSeparator(resolvedBackupDir)+schemaFileName);
		rfe.setTraceObj(this);
		try {
			
			// Rollback failure is only logged, and the result is false.
			rfe.rollback(IOUtils.addSeparator(resolvedBackupDir)+listFileName, lastStep);
		} catch (RFException e) {
			logEvent(this,Log.ERROR, "Error while performing rollback. "+e.getCompoundReason());
			ris=false;
		}
		
		logEvent(this,Log.MSG2, "Stop rollback()");

		return ris;
	}
	

	/**
	 * @return
	 * @uml.property  name="returnStatus"
	 */
	public boolean isReturnStatus() {
		return returnStatus;
	}
	/**
	 * @param backupDir
	 * @uml.property  name="backupDir"
	 */
	public void setBackupDir(String backupDir) {
		this.backupDir = backupDir;
	}
	/**
	 * @param sourceDir
	 * @uml.property  name="sourceDir"
	 */
	public void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}
	
	/**
	 * @param targetDir
	 * @uml.property  name="targetDir"
	 */
	public void setTargetDir(String targetDir) {
		this.targetDir = targetDir;
	}
	
	/**
	 * @return
	 * @uml.property  name="backupDir"
	 */
	public String getBackupDir() {
		return backupDir;
	}
	/**
	 * @return
	 * @uml.property  name="sourceDir"
	 */
	public String getSourceDir() {
		return sourceDir;
	}
		
	/**
	 * @return
	 * @uml.property  name="targetDir"
	 */
	public String getTargetDir() {
		return targetDir;
	}

	/**
	 * @return
	 * @uml.property  name="listDir"
	 */
	public String getListDir() {
		return listDir;
	}
	/**
	 * @param listDir
	 * @uml.property  name="listDir"
	 */
	public void setListDir(String listDir) {
		this.listDir = listDir;
	}
	
	/**
	 * @return
	 * @uml.property  name="listFileName"
	 */
	public String getListFileName() {
		return listFileName;
	}
	/**
	 * @param listFileName
	 * @uml.property  name="listFileName"
	 */
	public void setListFileName(String listFileName) {
		this.listFileName = listFileName;
	}
	

	/**
	 * @return
	 * @uml.property  name="schemaFileName"
	 */
	public String getSchemaFileName() {
		return schemaFileName;
	}
	/**
	 * @param schemaFileName
	 * @uml.property  name="schemaFileName"
	 */
	public void setSchemaFileName(String schemaFileName) {
		this.schemaFileName = schemaFileName;
	}
	/**
	 * @return
	 * @uml.property  name="lastStep"
	 */
	public int getLastStep() {
		return lastStep;
	}
	/**
	 * RFEngine trace callback: engine messages are written to the installer log at debug level.
	 */
	public void TraceIt(String msg) {
		this.logEvent(this,Log.DBG, msg);
		
	}
}
