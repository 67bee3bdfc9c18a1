package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.FileHelper;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * <p>
 * This class is a wizard action that backs up the properties files.
 * </p>
 * <p>
 * The path names to be backed up and the destination directory
 * are received as bean properties.
 * </p>
 */
public class PropertiesBackupper extends WizardAction implements MessagesInterface {
	/** Comma-separated pathnames of the properties files to back up */
	String pathnames;
	/** The component using this plugin **/
	private String component = "";
	/** The destination directory for backup files */
	private String destinationDirectory = "";
	/** The version from which the communication.properties file is no more used */
	private String cutVersionString = "1.2";
	
	/** Backup file extension constant */
	public static final String BACKUP_PROP_EXT = "bak";	
	/** Property file extension constant */
	public static final String PROP_EXT = "properties";	
	/**
	 * Execute steps
	 * @param wizard WizardBeanEvent
	 */
	public void execute(WizardBeanEvent wizard) {
		super.execute(wizard);
		
		logEvent(this,"msg2","Start execute()");
		
		try {
			// Destination directory must exist
			checkDestinationDirectory();
		}
		catch (ServiceException e) {
			// Only a failure to check or create the destination directory stops the action, so no
			// file is copied and the PropertiesBackupperExecuted flag is never set.
			logEvent(this,"err","Error checking destination dir: " + resolveString(destinationDirectory));
			return;
		}
	
		WizardServices wizardsvcs  = getWizard().getServices();
		// The bean property is resolved before splitting on commas, so variables in it may expand
		// to several pathnames.
		String[] prop_pathnames = StringToArrayTokenizer.convert(wizardsvcs.resolveString(getPathnames()),",");
		
		VersionTokenizer installedVersion = new VersionTokenizer(System.getProperty("installedVersion"));
		VersionTokenizer cutVersion       = new VersionTokenizer(cutVersionString);
		
		// Logs the found existing version
		logEvent(this,"msg1",System.getProperty("installedVersion"));
		
		// communication.properties is skipped when the installed version is lower than the cut version
			for (int i=0;i<prop_pathnames.length;i++){
				FileHelper fh = new FileHelper();			
				try {					
					// The name test is a substring match on the whole path, so any path containing
					// communication.properties is skipped when the installed version is lower than
					// the cut version.
					if (prop_pathnames[i].indexOf("communication.properties")!=-1 &&
							installedVersion.isLowerThan(cutVersion))
						logEvent(this,"dbg","don't look for communication.properties");					
					else fh.copyFile(prop_pathnames[i], backedup(prop_pathnames[i]));
				}
				// don't blow up when a properties file doesn't exist
				catch (FileNotFoundException e) {
					// A missing file is logged as a warning and the loop goes on with the next
					// pathname.
					logEvent(this,"wrn","File " + prop_pathnames[i] + " cannot be backed up.\n Exception: " + e);
				}
			
			}

		//Set the JVM property          
        System.setProperty("PropertiesBackupperExecuted." + component,"Yes");
        
		// The JVM property is keyed by component, so several instances with different components
		// each leave their own flag.
		logEvent(this,"msg2","Stop execute()");
	}
	
	/**
	 * Transform the pathname into the backed up file
	 * @param pathname String
	 * @return the backed up file
	 */
	private String backedup(String pathname) {
		// Both separators are checked so that Windows and Unix style paths give the file name;
		// with neither, the index stays -1 and the whole path is used.
		int fileNameIndex = pathname.lastIndexOf('\\');
		
		int fileNameIndex2 = pathname.lastIndexOf('/');
		if (fileNameIndex2 > fileNameIndex)
			fileNameIndex = fileNameIndex2;
		
		// The name is cut at the first "properties" in the file name, directory names are skipped,
		// and the dot before it is kept, so "conf/a.properties" becomes "a.bak" in the destination
		// directory.
		int extensionIndex = pathname.indexOf(PROP_EXT, fileNameIndex+1);
		
		return resolveString(destinationDirectory)+File.separator+
			pathname.substring(fileNameIndex+1, extensionIndex!=-1 ? extensionIndex : pathname.length())+BACKUP_PROP_EXT;
	}
	
	/**
	 * Setter for pathnames
	 * @param pathnames the pathnames for the configuration files
	 */
	public void setPathnames(String pathnames) {
		this.pathnames = pathnames;
	}
	
	/**
	 * Getter for pathnames
	 * @return String the pathnames for the configuration files
	 */
	public String getPathnames() {
		return this.pathnames;
	}
	
	/**
	 * Getter method for component 
	 * @return String component 
	 */
	public String getComponent() {
		return component;
	}


	/**
	 * Setter method for component 
	 * @param string String component 
	 */
	public void setComponent(String string) {
		component = string;
	}
	
	/**
	 * Setter method for destinationDirectory
	 * @param string destinationDirectory
	 */
	public void setDestinationDirectory(String string) {
		destinationDirectory = string;
	}
	
	/**
	 * Getter method for destinationDirectory 
	 * @return String destinationDirectory
	 */
	public String getDestinationDirectory() {
		return destinationDirectory;
	}
	
	/**
	 * Check destination directory. If it doesn't exist it will be created.
	 */
	private void checkDestinationDirectory() throws ServiceException {
		FileService fileService = (FileService) getServices().getService("fileService");

		// if already exists
		if (fileService.isDirectory(resolveString(destinationDirectory))){
			return ;
		}
		// Only a destination that is not already a directory is created; a failure comes back to
		// execute as a ServiceException.
		fileService.createDirectory(resolveString(destinationDirectory));
		
	}

    /**
     * @return String
     */
    public String getCutVersionString() {
        return cutVersionString;
    }

    /**
     * @param string String
     */
    public void setCutVersionString(String string) {
        cutVersionString = string;
    }

}
