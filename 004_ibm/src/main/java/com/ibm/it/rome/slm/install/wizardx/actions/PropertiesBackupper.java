package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.FileHelper;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileNotFoundException;

public class PropertiesBackupper extends WizardAction implements MessagesInterface {

  public static final String BACKUP_PROP_EXT = "bak";
  public static final String PROP_EXT = "properties";
  
private String component = "";
 private String destinationDirectory = "";
 private String cutVersionString = "1.2";
  String pathnames;
  
  
  public void execute(WizardBeanEvent event) {
	  super.execute(event);
	  logEvent(this, "msg2", "Start execute()");
	  
	  try {
		// If the destination cannot be checked or created, no file is backed up and the marker
		// property below is not set.
		checkDestinationDirectory();
	} catch (ServiceException e) {
		logEvent(this, "err", "Error checking destination dir: " + resolveString(this.destinationDirectory));
		return;
	}	  

	  
	String [] filenames = null;
	  
	// The pathnames must be a comma separated list. Each entry is resolved, then copied on its
	// own.
	filenames = StringToArrayTokenizer.convert(getWizard().getServices().resolveString(this.getPathnames()), ",");
	// If the "installedVersion" system property is missing, a null string reaches
	// VersionTokenizer.
	VersionTokenizer v1 = new VersionTokenizer(System.getProperty("installedVersion"));
	VersionTokenizer cutV = new VersionTokenizer(this.cutVersionString);
	logEvent(this, "msg1", System.getProperty("installedVersion"));
	
  	for(int i=0; i < filenames.length ; i++){
  		FileHelper fh = new FileHelper();
  		try {
  			// se la versione installata e' inferiore a cutVersionString non fa il backup di communication.properties
  			if (filenames[i].indexOf("communication.properties") != -1 && v1.isLowerThan(cutV)) {
  				this.logEvent(this, "dbg", "don't look for communication.properties");
  			} else {
  				fh.copyFile(filenames[i], backedup(filenames[i]));
  			}
			
		} catch (FileNotFoundException e) {
			// A file that is not found is only logged as a warning, and the loop goes on to the
			// next entry.
			logEvent(this, "wrn", "File " + filenames[i] +" cannot be backed up.\n Exception: " + e);
		}
	}
	 
  	// Marks this component as done, for example "PropertiesBackupperExecuted.server=Yes", even if
  	// some copies were skipped or failed.
  	System.setProperty("PropertiesBackupperExecuted." + this.component, "Yes");
  	
  	logEvent(this, "msg2", "Stop execute()");
  }

/**
 * Se il nome del file passato contiene l'estensione, questa viene rimossa
 * e cambiata in bak.
 * Se il nome del file non contiene l'estensione viene messa l'estensione bak
 * @param filePath
 * @return il percorso del file di backup nella directory di destinazione
 */
 private String backedup(String filePath){
	String justFilename = null;
	int fileStart = 0;
	
	//Windows
	fileStart = filePath.lastIndexOf('\\');
	//Unix
	if (filePath.lastIndexOf('/') > fileStart ){
		fileStart = filePath.lastIndexOf('/');
	}
	
	// The first "properties" in the file name is matched, directory names are skipped. For
	// example, "/x/server.properties" becomes "server.bak".
	int ext = filePath.indexOf(PROP_EXT, fileStart + 1);
	
	if(ext != -1){
		justFilename = filePath.substring(fileStart + 1, ext) + BACKUP_PROP_EXT;
	}else{
		justFilename = filePath.substring(fileStart + 1, filePath.length()) + BACKUP_PROP_EXT;		
	}
	return this.resolveString(this.destinationDirectory) + File.separator+ justFilename;	
}
 	
	/**
	 * get a comma delimited list of path names where the properties are to be found
	 */
	public String getPathnames() {
		return pathnames;
	}

	/**
	 * @param pathnames A comma delimited list of paths where the properties are
	 */
	public void setPathnames(String pathnames) {
		this.pathnames = pathnames;
	}
	
	/**
	 * get the component name
	 * @return The installed component name 
	 */
	public String getComponent() {
		return component;
	}

	/**
	 * @param component The component name.
	 */
	public void setComponent(String component) {
		this.component = component;
	}
	/**
	 * @return Returns the destinationDirectory.
	 */
	public String getDestinationDirectory() {
		return destinationDirectory;
	}
	/**
	 * @param destinationDirectory The destinationDirectory to set.
	 */
	public void setDestinationDirectory(String destinationDirectory) {
		this.destinationDirectory = destinationDirectory;
	}
    private void checkDestinationDirectory() throws ServiceException {
        FileService fileService = (FileService)getServices().getService("fileService");
        if(fileService.isDirectory(resolveString(this.destinationDirectory))){
        	return;
        } else {
        	fileService.createDirectory(resolveString(this.destinationDirectory));
        }
    }
	/**
	 * @return Returns the cutVersionString.
	 */
	public String getCutVersionString() {
		return cutVersionString;
	}
	/**
	 * @param cutVersionString The cutVersionString to set.
	 */
	public void setCutVersionString(String cutVersionString) {
		this.cutVersionString = cutVersionString;
	}
}
