/*
 * Backs up component configuration files into a per-run backup directory. execute resolves the
 * source, target, backup and list directories. If the schema file is not in the list directory, it
 * falls back to that directory's parent. On first use it appends a time-stamped subfolder to the
 * backup path. It then hands the paths to an RFEngine, whose trace output comes back through
 * TraceIt. A backup failure clears returnStatus and deletes the backup directory.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.IOUtils;
import com.ibm.it.rome.slm.install.util.RFEngine;
import com.ibm.it.rome.slm.install.util.RFException;
import com.ibm.it.rome.slm.install.util.RFTrace;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * <p>
 * Questa classe esegue il backup dei file di configurazione del&#47;dei componenti&#46;
 * </p> 
 * 
 */

public class PerformBackup extends WizardAction implements MessagesInterface, RFTrace{

    public static final String CR = "(C) Copyright IBM Corporation 2007. All rights reserved.";
       
    private String sourceDir = "";
    /**
     * Each resolved* field holds its property after resolveString; execute recomputes them on
     * every run.
     */
    private String resolvedSourceDir = "";
    private String targetDir = "";
    private String resolvedTargetDir = "";
    private String backupDir = "";
    private String resolvedBackupDir = "";
    private String listDir = "";
    private String resolvedListDir = "";
    private String listFileName = "";
    private String schemaFileName = "";
    /**
     * Starts true and is only ever set false, in the backup failure branch of execute.
     */
    private boolean returnStatus = true;
    /**
     * Empty means no time stamp has been computed yet. After the first run it stays set, so the
     * subfolder is not appended twice.
     */
    private String timeStamp = "";
    
	public void build(WizardBuilderSupport support)
    {
        support.putRequiredService("fileService");
    }	
	
	/**
	 * Builds the name "LMT71Bckp" plus the current local time as yyyyMMdd_HHmmss, which is 15
	 * characters after the prefix. If formatting throws, the bare prefix is used.
	 */
	private void calcTimeStamp() {
        try {
          Calendar calendar = Calendar.getInstance();
          SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd_HHmmss");
          timeStamp = "LMT71Bckp" + simpleDate.format(calendar.getTime());
        }
        catch (Exception ex) {
          logEvent(this, "dbg", "Error computing time stamp: " + ex.getMessage());
          timeStamp = "LMT71Bckp";
        }
    }	
         
	public void execute(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start execute()");
                        
        resolvedBackupDir = resolveString(backupDir);
        resolvedTargetDir = resolveString(targetDir);
        resolvedSourceDir = resolveString(sourceDir);
        resolvedListDir = resolveString(listDir);
                        
        logEvent(this, "dbg", "resolvedSourceDir=" + resolvedSourceDir);
        logEvent(this, "dbg", "resolvedTargetDir=" + resolvedTargetDir);
        logEvent(this, "dbg", "resolvedBackupDir=" + resolvedBackupDir);
        logEvent(this, "dbg", "resolvedListDir=" + resolvedListDir);              

        // The existence check runs only here. The fallback below is not checked again.
        String testSchemaFilePath = IOUtils.addSeparator(resolvedListDir) + schemaFileName;
        File fTestSchemaFilePath = new File(testSchemaFilePath);
        if(!fTestSchemaFilePath.exists()) {
        	// Example: listDir "/opt/lists" without the schema becomes "/opt/lists/..". The schema
        	// and list files are then taken from the parent directory.
        	resolvedListDir = resolvedListDir + "/..";
        	logEvent(this, "dbg", "resolvedListDir=" + resolvedListDir);
        }
                    
        if(timeStamp.equals("")){
        	calcTimeStamp();        	
        	// A literal "/" is used here, while the other paths are joined with
        	// IOUtils.addSeparator.
        	resolvedBackupDir = resolvedBackupDir + "/" + timeStamp;
        	// Storing the full path back in backupDir lets later runs resolve the same folder. It
        	// also lets getBackupDir report that folder.
        	this.setBackupDir(resolvedBackupDir);
            logEvent(this, "msg2", "Backup dir set to " + resolvedBackupDir);
        }
        
        // The engine gets the schema path built from the possibly adjusted list directory.
        RFEngine rfEngine = new RFEngine(resolvedSourceDir, resolvedTargetDir, resolvedBackupDir, 
        									IOUtils.addSeparator(resolvedListDir) + schemaFileName);
        // Engine messages reach the installer log through TraceIt, at "dbg" level.
        rfEngine.setTraceObj(this);
        
        // The list file is read from the list directory. The second path places a copy of it
        // inside the backup directory.
        try {
        	// elenco di tutti i file da salvare
			rfEngine.backup(IOUtils.addSeparator(resolvedListDir) + listFileName, 
							IOUtils.addSeparator(resolvedBackupDir) + listFileName);
		} catch (RFException e) {
			returnStatus = false;
			logEvent(this, "err", "Error while performing backup. " + e.getCompoundReason());
			logEvent(this, "err", "Cleaning backup directory...");
			try {
				// The whole backup directory, time-stamp subfolder included, is deleted, so a
				// failed run leaves no partial backup. A failed delete is only logged.
				IOUtils.deleteDir(new File(resolvedBackupDir));
			} catch (IOException e1) {
				logEvent(this, "err", "Error while cleaning backup directory");
			}
		}
        
        logEvent(this, "msg2", "Stop execute()");

	}
	
    /**
     * @return Returns the returnStatus.
     */
    public boolean isReturnStatus() {
        return returnStatus;
    }

	public void setBackupDir(String backupDir) {
		this.backupDir = backupDir;
	}

	public void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}

	public void setTargetDir(String targetDir) {
		this.targetDir = targetDir;
	}

	public String getBackupDir() {
		return backupDir;
	}

	public String getSourceDir() {
		return sourceDir;
	}

	public String getTargetDir() {
		return targetDir;
	}

	/**
	 * @return Returns the listDir.
	 */
	public String getListDir() {
		return listDir;
	}
	/**
	 * @param listDir The listDir to set.
	 */
	public void setListDir(String listDir) {
		this.listDir = listDir;
	}
	/**
	 * @return Returns the listFileName.
	 */
	public String getListFileName() {
		return listFileName;
	}
	/**
	 * @param listFileName The listFileName to set.
	 */
	public void setListFileName(String listFileName) {
		this.listFileName = listFileName;
	}
	/**
	 * @return Returns the schemaFileName.
	 */
	public String getSchemaFileName() {
		return schemaFileName;
	}
	/**
	 * @param schemaFileName The schemaFileName to set.
	 */
	public void setSchemaFileName(String schemaFileName) {
		this.schemaFileName = schemaFileName;
	}
	/**
	 * RFTrace callback that the RFEngine uses, since this object is its trace target.
	 */
	public void TraceIt(String message) {
		logEvent(this, "dbg", message);
	}

}
