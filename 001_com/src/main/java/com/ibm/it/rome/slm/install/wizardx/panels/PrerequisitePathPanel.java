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
import com.installshield.wizard.service.ServiceException;

/**
 * This class provides service to query for prerequisite version.
 * An extending class must provide a method to evaluate
 * the directory where the prerequisite is searched.
 */
public abstract class PrerequisitePathPanel
extends com.installshield.wizard.WizardPanel
implements MessagesInterface
{
	private static final String lineSeparator = System.getProperty("line.separator");//Platform line separator
	private String locationPath = "";
	private String prereqBeanId = "";
	private boolean prerequisiteInstalled;

	private static final String APPLICATION_SERVER_INFO_CLASS_NAME = "com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.ApplicationServerInfo";
	private static final String DATABASE_INFO_CLASS_NAME = "com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.DatabaseInfo";

  
	protected abstract boolean evaluateDirectory(String userPath) throws ServiceException;

	/**
	 * An empty or null prereqBeanId blocks entry, since runPrereqChecker needs it to find the
	 * bean.
	 */
	public boolean queryEnter(WizardBeanEvent event)
	{
		logEvent(this, "msg2", "Start queryEnter()");

		//check if the prereqBeanId value has been set
		if ((prereqBeanId == null) || (prereqBeanId.equalsIgnoreCase("")))
		{
			logEvent(this,"err", "Prerequisite bean name to set is empty");
			return false;
		}

		logEvent(this, "msg2", "Stop queryEnter()");
		return true;

	}

	public boolean queryExit(WizardBeanEvent event)
	{
		logEvent(this, "msg2", "Start queryExit()");
		boolean rtn = true;
		String message = null;

		//Get the parameters of this panel		
		setLocationPath(getUIImplementor().getlocationPath() );
		setPrerequisiteInstalled( getUIImplementor().isPrerequisiteInstalled() );

		if (prerequisiteInstalled)
		{
			//user has searched for existing prereq;
			logEvent(this, "msg1", "User chose to search a prerequisite ("+prereqBeanId+")");

			try
			{
				//To avoid search time, check that the given path to search prerequisite is valid							
				if( evaluateDirectory(locationPath) )
				{
					// A failed search, an invalid path or a ServiceException blocks leaving the panel.
					if (!runPrereqChecker(event))
					{
						logEvent(this, "msg1", "The Prerequisite search was unsuccessful");
						rtn = false;
						message = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "prereqPathNotValid");
					}
				} else
				{
					logEvent(this, "err", "The search path for the prerequisite is invalid: "+locationPath);
					rtn = false;
					message = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "prereqPathNotValid");
				}
			} catch (ServiceException e)
			{
				// No message is set here, so the user stays on the panel without a dialog.
				logEvent(this, "err", "Exception in queryExit(): "+ e);
				rtn = false;
			}
		} else
		{
			//user has installed prereq									
			logEvent(this, "msg1", "User chose to install a prerequisite ("+prereqBeanId+")");
		}

		if (message != null)
		{
			getWizard().getUI().displayUserMessage(
				LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title")
				, message
				, 4);
		}

		// The UI listeners are disabled only when the panel is really being left.
		if (rtn == true)
		{
			// Disable the listeners of the UI implementor
			PrerequisitePathPanelImpl bci = getUIImplementor();
			if (bci != null)
			{
				bci.disableListeners();
			}
		}

		logEvent(this, "msg2", "Stop queryExit()");
		return rtn;
	}

	/**
	 * This repeats the queryExit checks for runs with no UI. Any failure exits the process with
	 * code 2.
	 */
	public void execute(WizardBeanEvent event)
	{
		logEvent(this, "msg2", "Start execute()");
		StringBuffer message = new StringBuffer("");

		if (prerequisiteInstalled)
		{
			//user has searched for existing prereq;
			logEvent(this, "msg1", "User chose search a prerequisite ("+prereqBeanId+")");

			try
			{
				//To avoid search time, check that the given path to search prerequisite is valid							
				if (!evaluateDirectory(locationPath))
				{
					message.append("Search path (" + locationPath + ") is not valid");
					logEvent(this, "err", "The search path for the prerequisite is invalid: "+ locationPath);
					throw new ServiceException(2, "The prerequisite search path is not valid: " + locationPath);
				}

				if (!runPrereqChecker(event))
				{
					logEvent(this, "err", "The Prerequisite search was unsuccessful");
					throw new ServiceException(2, "The Prerequisite search was unsuccessful");
				}

				logEvent(this, "msg2", "Stop execute()");
			} catch (ServiceException se)
			{
				//There was an error, exit with error code
				logEvent(this, "err", "Service Exception: " + se.getMessage());
				logEvent(this, "msg1", "Exiting from installation");
				getWizard().exit(2);
				System.exit(2);
			}
		} else
		{
			//user has installed prereq									
			logEvent(this, "msg1", "User chose to install a prerequisite ("+prereqBeanId+")");
		}
	}

	/**
	 * The bean is matched by exact class name, so a subclass of either info class falls into the
	 * unknown-type branch. Any exception, including a failed cast, returns false.
	 */
	private boolean runPrereqChecker( WizardBeanEvent evt )
	{
		try
		{
			logEvent(this, "msg2", "Start runPrereqChecker()");
			//find the prerequisite bean
			PrerequisiteInfo prereqBean = (PrerequisiteInfo) getWizard().getWizardTree().findWizardBean(prereqBeanId);
			//create the checker for the bean
			PrerequisiteChecker prereqChecker = new PrerequisiteChecker( this, evt, prereqBean );

//Ensure this bean is of a known type (either ApplicationServerInfo or DatabaseInfo).
			String beanType = prereqBean.getClass().getName();
			if (beanType.equals(APPLICATION_SERVER_INFO_CLASS_NAME))
			{
//If the bean is of type ApplicationServerInfo, collect and populate server info for checking the prerequisite.
				logEvent(this, "msg2", "Starting file system search for Application Server");
				prereqChecker.collectApplicationServersInfoFromPath(locationPath);
//Select the first installed Application Server.
				InstalledApplicationServers.selectFirstInstalledSupportedAS();
			} else if (beanType.equals(DATABASE_INFO_CLASS_NAME))
			{
//If the bean is of type DatabaseInfo, collect and populate database info for checking the prerequisite.
				logEvent(this, "msg2", "Starting file system search for Database");
				prereqChecker.collectDatabasesInfoFromPath(locationPath);
//Select the first installed Database.
				InstalledDatabases.selectFirstInstalledSupportedDB();
			} else
			{
				logEvent(this, "err", "The bean " + prereqBeanId + " is of an unknown type (" + beanType + ")");
				return false;
			}

			// Any id other than "db2", with case ignored, is reported as the application server.
			String productName = 
				prereqBeanId.equalsIgnoreCase("db2") ?
				"IBM DB2 Universal Database" :
				"IBM WebSphere Application Server";
//Get the info for this selected instance.
			if( prereqBean.getVersion().equalsIgnoreCase("No")) // Prerequisite not found.
			{
				String[] argList = {productName, locationPath};
				InstallLog.getInstance().logMessage(Level.INFO, this, "runPrereqChecker", "userMessages.prerequisiteNotFound", argList);
				logEvent(this, "msg2", "Stop runPrereqChecker()");
				return false;
			} else // Prerequisite found.
			{
				String[] argList =	{productName, prereqBean.getVersion(), prereqBean.getInstallLocation()};
				InstallLog.getInstance().logMessage(Level.INFO, this, "runPrereqChecker", "userMessages.prerequisiteFound", argList);
				logEvent(this, "msg2", "Stop runPrereqChecker()");
				return true;
			}
		} catch (Exception e)
		{
			logEvent(this, "err", "Exception in runPrereqChecker(): " + e.getMessage());
			return false;
		}
	}

	/**
	* @return PrerequisitePathPanelImpl
	*/
	private PrerequisitePathPanelImpl getUIImplementor()
	{
		return (PrerequisitePathPanelImpl )getWizardPanelImpl();
	}

	/**
	* Getter for property locationPath.
	* @return Value of property locationPath.
	*/
	public String getLocationPath()
	{
		return locationPath;
	}

	/**
	* Setter for property locationPath.
	* @param locationPath New value of property locationPath.
	*/
	public void setLocationPath(String locationPath)
	{
		this.locationPath = locationPath;
	}

	/**
	* Getter for property prereqBeanId.
	* @return Value of property prereqBeanId.
	*/
	public String getPrereqBeanId()
	{
		return prereqBeanId;
	}

	/**
	* Setter for property prereqBeanId.
	* @param prereqBeanId New value of property prereqBeanId.
	*/
	public void setPrereqBeanId(String prereqBeanId)
	{
		this.prereqBeanId = prereqBeanId;
	}

	/**
	* Getter for property prerequisiteInstalled.
	* @return Value of property prerequisiteInstalled.
	*/
	public boolean isPrerequisiteInstalled()
	{
		return prerequisiteInstalled;
	}

	/**
	* Setter for property prerequisiteInstalled.
	* @param prerequisiteInstalled New value of property prerequisiteInstalled.
	*/
	public void setPrerequisiteInstalled(boolean prerequisiteInstalled)
	{
		this.prerequisiteInstalled = prerequisiteInstalled;
	}

}
