/*
 * execute passes fileList to copyFiles, which resolves the source and destination directories
 * once. It then splits the list on commas and joins each resolved name to both directories with
 * the platform separator, so a file keeps the same relative name on both sides. backupFile asks
 * the wizard fileService to copy a file only if its source exists, so missing sources are skipped
 * silently. A service error is logged and does not stop the copies that remain.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

/**
 * Copies a comma-separated list of files from the source directory
 * to the destination directory.
 *
 */

public class CopyFileWizardAction extends WizardAction {

    private String fileList = "";

	private String sourceDir = "";
	private String destinationDir = "";

    public void execute( WizardBeanEvent event ) {
        super.execute(event);

        logEvent(this, "msg2", "Start execute()");
        			
		copyFiles( fileList );
		
		logEvent(this, "msg2", "Stop execute()");
    }

	private void copyFiles (String list) {
		logEvent(this, "msg2", "Start copyFiles()");

		// Local variables shadow the fields so the resolved paths never overwrite the property
		// strings, which keep their placeholders for a later run.
		String sourceDir = resolveString(this.sourceDir);
		String destinationDir = resolveString(this.destinationDir);
		String destinationFile = "";
		String sourceFile = "";

		String[] files = StringToArrayTokenizer.convert( list, "," );
		
		logEvent(this, "dbg", "copying " + files.length+ " files.");
				
		int count = files.length;
		// Example with / as separator: sourceDir /a, destinationDir /b and list
		// "x.properties,y.properties" copy /a/x.properties to /b/x.properties, then
		// /a/y.properties to /b/y.properties.
		for (int i=0; i < count; i++){				
			// The name is resolved for both the source and the destination paths.
			sourceFile = sourceDir + File.separator + resolveString(files[i]);					 
		    destinationFile = destinationDir + File.separator + resolveString(files[i]);
			logEvent(this, "dbg", "copy file = "+ sourceFile + " to file " + destinationFile);
			backupFile( sourceFile, destinationFile );
		}
		logEvent(this, "msg2", "Stop copyFiles()");
	}

	private void backupFile( String originalFile, String backupFile ) {
		logEvent(this, "msg2", "Start backupFile()");
    	try {
			// The service is looked up again for every file, and a lookup failure is caught by the
			// same handler as a copy failure.
			FileService fileService = (FileService) this.getService( "fileService" );
			if ( fileService.fileExists(originalFile) ) {
				fileService.copyFile( originalFile, backupFile, true );
			}
    	}
    	catch( Exception ex ) {
			logEvent(this, "err", "Error in the copy file " + originalFile + ". "+ ex);
    	}
	logEvent(this, "msg2", "Stop backupFile()");
    }

    /**
     * This is the propery method for the property: fileList
     */
    public String getFileList() {
        return fileList;
    }

    /**
     * This is the propery method for the property: fileList
     */
    public void setFileList( String fileList ) {
        this.fileList = fileList;
    }

	public String getDestinationDir() {
		return destinationDir;
	}

	public String getSourceDir() {
		return sourceDir;
	}

	public void setDestinationDir(String string) {
		destinationDir = string;
	}

	public void setSourceDir(String string) {
		sourceDir = string;
	}

}
