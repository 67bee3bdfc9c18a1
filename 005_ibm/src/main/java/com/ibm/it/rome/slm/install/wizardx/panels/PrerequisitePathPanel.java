/*
 * Wizard panel where the user either points to an existing installation of a prerequisite (an
 * application server or a database) or chooses to install it. queryEnter shows the panel only when
 * prereqBeanId is set. When prerequisiteInstalled is true, both queryExit (interactive) and
 * execute (silent) check through the file service that locationPath is a directory, then call
 * runPrereqChecker. runPrereqChecker finds the wizard bean named by prereqBeanId, searches the
 * path according to the bean's class, and logs whether a version was found. queryExit copies
 * locationPath and prerequisiteInstalled from the UI first, while execute uses the values already
 * set on the bean.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.prerequisites.InstalledApplicationServers;
import com.ibm.it.rome.slm.install.util.prerequisites.InstalledDatabases;
import com.ibm.it.rome.slm.install.util.prerequisites.PrerequisiteChecker;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.PrerequisiteInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class PrerequisitePathPanel extends WizardPanel implements MessagesInterface
{
	/**
	 * Ends each line added to an error buffer.
	 */
	private static final String lineSeparator = System.getProperty("line.separator");

	private String locationPath = "";
	private String prereqBeanId = "";
	private boolean prerequisiteInstalled;

	/**
	 * These strings are compared with the bean's exact runtime class name, so a subclass of either
	 * class is reported as an unknown type.
	 */
	private static final String APPLICATION_SERVER_INFO_CLASS_NAME = "com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.ApplicationServerInfo";
	private static final String DATABASE_INFO_CLASS_NAME =           "com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.DatabaseInfo";

	public boolean queryEnter(WizardBeanEvent event){
	    logEvent(this,"msg2","Start queryEnter()");

		boolean visible = true;
		// A null or empty id hides the panel. The Stop message is logged only on the visible path.
		if(prereqBeanId == null || prereqBeanId.equalsIgnoreCase("")){
			visible = false;
			logEvent(this,"err","Prerequisite bean name to set is empty");
		} else {
		    logEvent(this,"msg2","Stop queryEnter()");
		}

		return visible;
	}

	/**
	 * If the user chose to search for an installed prerequisite,
	 * checks that the specified path is a directory and searches
	 * the product installation in it using a PrerequisiteChecker
	 * instance.
	 * If the search path is not a directory, an error message
	 * is logged and shown in the user interface.
	 */
	public boolean queryExit(WizardBeanEvent event)
	{
		logEvent(this,"msg2","Start queryExit()");

		boolean hasNoErrors = true;		
		StringBuffer errorBuffer = new StringBuffer("");

		// Storing the UI values on the bean here makes them available later to execute and to the
		// getters.
		setLocationPath(getUIImplementor().getlocationPath());
		setPrerequisiteInstalled(getUIImplementor().isPrerequisiteInstalled());
		// When the user chose to install instead, nothing is checked and the method returns true.
		if (prerequisiteInstalled){
			logEvent(this,"msg1","User chose to search a prerequisite (" + prereqBeanId + ")");
			try{
				// If getService throws, the catch below returns false without writing to
				// errorBuffer, so no dialog is shown.
				FileService fileService = (FileService) getService("fileService");
					// Checks if the file service finds that this is a directory
					if (fileService.isDirectory(locationPath)){

						//Run Prerequisites Checker to search the searchPath
						if(runPrereqChecker(event) == false){
						    logEvent(this,"msg1","The Prerequisite search was unsuccessful");
							hasNoErrors = false;
							// Error texts are plain English and are collected into one message for
							// the dialog.
							errorBuffer.append("No valid prerequisite found in ("+locationPath+")");
							errorBuffer.append(lineSeparator);
						}
					} else {
					    logEvent(this,"err","The search path for the prerequisite is invalid: "+locationPath);
						hasNoErrors = false;
						errorBuffer.append("Search path ("+locationPath+") is not valid");
						errorBuffer.append(lineSeparator);
					}
			} catch (ServiceException e){
			    logEvent(this,"err","Exception in queryExit(): "+e);
				hasNoErrors = false;
			}
		} else {
		    logEvent(this,"msg1","User chose to install a prerequisite (" + prereqBeanId + ")");
		}
		
		// The dialog appears only when a message was collected, with message type 4.
		if (errorBuffer.length() != 0){
			getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"), errorBuffer.toString(), 4);
		}
		
		logEvent(this,"msg2","Stop queryExit()");
		return hasNoErrors;
	}

	/**
	 * Implements the execute() of the WizardTreeNode
	 * interface for silent installation support
	 * @param event A WizardBeanEvent
	 */
	public void execute( WizardBeanEvent event )
	{
		logEvent(this,"msg2","Start execute()");

		StringBuffer errorBuffer = new StringBuffer("");

		// In silent mode every failure ends in wizard exit code 2 followed by System.exit(2), so
		// this method returns only on success or when installing was chosen.
		if (prerequisiteInstalled){
			logEvent(this,"msg1","User chose search a prerequisite (" + prereqBeanId + ")");
			try{
				FileService fileService = (FileService) getService("fileService");
				logEvent(this,"msg1","Searching in directory: " + locationPath);

				if (!fileService.isDirectory(locationPath)){
				    errorBuffer.append("Search path ("+locationPath+") is not valid");
					logEvent(this,"err","The search path for the prerequisite is invalid: "+locationPath);
					// Throwing here sends an invalid path into the same exit handling as a failed
					// search.
					throw new ServiceException(2,"The prerequisite search path is not valid: "+locationPath);
				}
				//Run Prerequisites Checker to search the searchPath
				if(runPrereqChecker(event) == false){
				    logEvent(this,"err","The Prerequisite search was unsuccessful");
					throw new ServiceException(2,"The Prerequisite search was unsuccessful");
				}
				logEvent(this,"msg2","Stop execute()");
			} catch(ServiceException e) {
			    logEvent(this,"err","Service Exception: "+e.getMessage());
				logEvent(this,"msg1","Exiting from installation");
				getWizard().exit(2);
				System.exit(2);
			}
		} else {
		    logEvent(this,"msg1","User chose to install a prerequisite (" + prereqBeanId + ")");
		}
	}

	private boolean runPrereqChecker(WizardBeanEvent event)
	{
		try
		{
			logEvent(this,"msg2","Start runPrereqChecker()");

			//Object to run the search
			PrerequisiteChecker pc;

		    //Object that collects informations about the system
	        PrerequisiteInfo bean = (PrerequisiteInfo)getWizard().getWizardTree().findWizardBean(prereqBeanId);
	        boolean wasSearched = false;
	        pc = new PrerequisiteChecker(this,event,bean);

	       	// Search the given path for installed application servers or databases,
	       	// depending on the type of the prerequisite bean
			String beanName = bean.getClass().getName();
			// Only the two known bean classes start a search, and each fills the bean through the
			// PrerequisiteChecker built with it.
			if(beanName.equals(APPLICATION_SERVER_INFO_CLASS_NAME))
			{
			    logEvent(this,"msg2","Starting file system search for Application Server");
				pc.collectApplicationServersInfoFromPath(locationPath);
				wasSearched = true;
				InstalledApplicationServers.selectFirstInstalledSupportedAS();
			}
			else
			{
				if(beanName.equals(DATABASE_INFO_CLASS_NAME))
				{
				    logEvent(this,"msg2","Starting file system search for Database");
					pc.collectDatabasesInfoFromPath(locationPath);
					wasSearched = true;
					InstalledDatabases.selectFirstInstalledSupportedDB();
				}
			}
			if (!wasSearched)
			{
			    logEvent(this,"err","The bean " + prereqBeanId + " is of an unknown type ("+beanName+")");
				return false;
			}

			//Data for the message to log
			String prodName = "IBM WebSphere Application Server";
			// The product name is used only for the log message: an id of "db2" (in any case)
			// gives the DB2 name, and every other id, database beans included, gives the WebSphere
			// name.
			if (prereqBeanId.equalsIgnoreCase("db2")) {
				prodName = "IBM DB2 Universal Database";
			}
			String messageKey = "runPrereqChecker";
            String version = bean.getVersion();
            String []params;
            // A version of "No" (in any case) means nothing was found: the name and path are
            // logged as not found and the search counts as failed. A null version throws and is
            // caught below, also giving false.
            if (version.equalsIgnoreCase("No"))	{ // if Prerequisite has not been found
				params = new String[2];
				params[0] = prodName;
				params[1] = locationPath;
				InstallLog.getInstance().logMessage(Level.INFO, this, messageKey, "userMessages.prerequisiteNotFound", params);
				logEvent(this,"msg2","Stop runPrereqChecker()");
				return false;
			}
			// The found message takes three parameters: product name, version and install
			// location.
			params = new String[3];
			params[0] = prodName;
			params[1] = bean.getVersion();
			params[2] = bean.getInstallLocation();
			InstallLog.getInstance().logMessage(Level.INFO,this,messageKey,"userMessages.prerequisiteFound",params);

		} catch (Exception e){
			// Any exception from the lookup, the cast or the search becomes false, so callers see
			// only a failed search.
			logEvent(this,"err","Exception in runPrereqChecker(): " + e.getMessage());
			return false;
		}
		logEvent(this,"msg2","Stop runPrereqChecker()");

		return true;
	}

    /**
     * Implements a cast to PrerequisitePathPanelImpl
     */
    private PrerequisitePathPanelImpl getUIImplementor(){
        return (PrerequisitePathPanelImpl)this.getWizardPanelImpl();
    }

    /**
     * @return Returns the locationPath.
     */
    public String getLocationPath() {
        return locationPath;
    }
    /**
     * @param locationPath The locationPath to set.
     */
    public void setLocationPath(String locationPath) {
        this.locationPath = locationPath;
    }
    /**
     * @return Returns the prereqBeanId.
     */
    public String getPrereqBeanId() {
        return prereqBeanId;
    }
    /**
     * @param prereqBeanId The prereqBeanId to set.
     */
    public void setPrereqBeanId(String prereqBeanId) {
        this.prereqBeanId = prereqBeanId;
    }
	public boolean isPrerequisiteInstalled() {
		return prerequisiteInstalled;
	}
	/**
	 * Set from the UI by queryExit; execute relies on this value in silent mode.
	 */
	public void setPrerequisiteInstalled(boolean prerequisiteInstalled) {
		this.prerequisiteInstalled = prerequisiteInstalled;
	}
}
