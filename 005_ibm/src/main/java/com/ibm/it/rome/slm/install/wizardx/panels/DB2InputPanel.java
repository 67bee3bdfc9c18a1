package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

/**
 * <p>The <code>DB2InputPanel</code> class have been defined to perform
 * query operations on the retrieval of the values needed for the installation
 * of DB2. During execution on a silent installation, the same values are
 * validated by the <code>execute</code> method.
 * </p>
 * <p>The different kind of information needed for an interactive installation 
 * are:
 * <ul>
 *	<li> the name of the DB2 instance to be installed</li>
 * 	<li> the password of the default installed instance</li>
 * 	<li> the instance home location on hard disk</li>
 * 	<li> the port number of the DB2 instance</li>
 * </ul>
 * Those informations are validated for the correctness, then exported as
 * system properties.</p>
 *
 */
public class DB2InputPanel extends WizardPanel implements MessagesInterface {
	
	// Keeps the system defined separator value
	private static final String lineSeparator =	System.getProperty("line.separator");
	private static final String unixPathSeparator = "/";
	 
	// DB2 instance attributes
	private String db2_instLoc = "";
	private String db2_usersHome = "";
	private String db2_userName = "";
	private String db2_password = "";
	private String db2_confirmPassword = "";
	private String db2_port = "";
	private String db2_fenced_port = "";
	private String filesLocation = "";
	private String instanceLocation = "";
	private String neededBytes = "";
	private boolean isServer = false;
	
	private static final int MAX_PORT_NUMBER = 65535;
	
	private static final String SQLLIB_DIR = "sqllib";
	
	// Return a reference to the interface implementor
	private DB2InputPanelImpl getUIImplementor() {
		return ((DB2InputPanelImpl) getWizardPanelImpl());
	}

	/**
	 * Overridable by WizardBeans.  This method is called by the wizard
	 * framework when the user clicks "Next" on the panel, and can be used
	 * to determine whether to advance.
	 * @param event com.installshield.wizard.WizardBeanEvent
	 * @returns boolean Return false to prevent panel from being exited.
	 */
	public boolean queryExit(WizardBeanEvent event) {	
		
		// Becomes false when an input error is found
		boolean err = true;
		// Every failing check appends here, and one dialog shows them all, so the user sees every
		// error at once instead of one per Next.
		StringBuffer inputErrMsg = new StringBuffer("");
		
		logEvent(this, "msg2", "Start queryExit()");	

		// Retrieve panel values 
		db2_instLoc = getUIImplementor().getdb2_instLoc();
		db2_port = getUIImplementor().getdb2_port();		
		db2_userName = getUIImplementor().getdb2_userName();		
		db2_password = getUIImplementor().getdb2_password();
		db2_confirmPassword = getUIImplementor().getdb2_confirmPassword(); 
		
		// Setup for the DB2 instance directory in a non-Windows environment
		if ( (OSInfo.getInstance().getInterpType()) != 0 ) {
			// Kept apart because calculateSpace uses the home root, not the sqllib path, as the
			// instance location on non-Windows.
			db2_usersHome = getUIImplementor().getdb2_instLoc();
			// On non-Windows the entered value is the users' home root, so the instance path
			// becomes home/user/sqllib; db2_userName must already be read above for this to be
			// correct.
			if ( db2_usersHome != null && db2_usersHome.trim().length() > 0 )
				db2_instLoc = getUIImplementor().getdb2_instLoc() + unixPathSeparator + db2_userName + unixPathSeparator + SQLLIB_DIR ;	
		} 
		try {
			FileService fileService = (FileService)getService("fileService");

			// Check if db2instloc contains special characters 
			// which are not agreed for a db2 install location			
			if ( !(Validator.checkPrereqConfiguration(db2_instLoc, inputErrMsg)) ) {
				logEvent(this, "err", LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "errDb2Character"));
				inputErrMsg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "errDb2Character"));
				inputErrMsg.append(lineSeparator);
				err = false;
			// Check if the db2 instance directory have not been supplied 
			} else if ( !(Validator.checkNotNullField("", db2_instLoc, inputErrMsg)) ) {
				logEvent(this, "err", "User Input Error: Missing DB2 instance directory.");
				err = false;
			// Check whether the db2 instloc is a valid directory
			} else if ( !(Validator.isDirectoryValid(fileService, db2_instLoc)) ) {
				logEvent(this, "err", "User Input Error: the DB2 instance directory not writable.");
				inputErrMsg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "errDb2NotWritable"));
				inputErrMsg.append(lineSeparator);
				err = false;
			// Check if db2_instLoc is an absolute path
			} else if( !(fileService.isAbsolute(db2_instLoc)) ) {
				logEvent(this, "err", "User Input Error: DB2 instance directory not absolute.");
				inputErrMsg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "errNotAbsolute"));
				inputErrMsg.append(lineSeparator);
				err = false;
			} 
	
			// Check if the db2 user name have not been supplied 
			if (!(Validator.checkNotNullField("",  db2_userName, inputErrMsg))) {
				logEvent(this, "err", "User Input Error: Missing DB2 user name value.");
				err = false;		
			// Check whether the db2 user name is valid
			} else if ( !(Validator.checkUserName(db2_userName, inputErrMsg)) ) {
				inputErrMsg.append(lineSeparator);
				logEvent(this, "err", "User Input Error: DB2 user name is invalid.");
				err = false;
			}
								
			// Check if the db2 password and  the confirm password fields are equals
			if ( !(Validator.matchPassword(db2_password, db2_confirmPassword, inputErrMsg))  ) {
				inputErrMsg.append(lineSeparator);
				logEvent(this, "err", "User Input Error: The specified passwords are not equal.");
				err = false;
			//Check if the db2 password respects the password rules
			} else if (!(Validator.checkPassword(db2_password, inputErrMsg)) ) {
				logEvent(this, "err", "User Input Error: Wrong password format.");
				err = false;
			}				
			
			// Check the port in case of a server or runtime
			String activeAdmin = resolveString("$P(adminDB.active)");
			String activeRuntime = resolveString("$P(runtimeDB.active)");
			// The fenced port is normally the server port plus 10; near the top of the range it
			// goes 40 below instead, e.g. 65530 gives 65490.
			int shift = 10;
			if ( activeAdmin.equalsIgnoreCase("true") || activeRuntime.equalsIgnoreCase("true") ) {
				isServer = true;

				if ( !(Validator.checkPort(db2_port, inputErrMsg)) ) {
					logEvent(this, "err", "DB2 Server port not valid");
					err = false;			
				//Check whether the db2 port is free
				} else if ( !(Validator.isPortFree(db2_port, inputErrMsg)) ) {
					logEvent(this, "err", "User Input Error: DB2 Server port not valid");
					err = false;
				// Derive the fenced port from the db2 port value
				} else if ( (OSInfo.getInstance().getInterpType()) != 0 ) {
					// checkPort has already passed here, so parseInt is expected to succeed.
					int db2port = Integer.parseInt(db2_port);			
					// Above 65525 plus 10 would pass 65535, so the shift is negative there.
					if ( db2port > MAX_PORT_NUMBER -10 ) {
						shift = -40;
					}
					int fencedport = db2port + shift;
					String fencedPort = Integer.toString(fencedport);
					boolean isFree = Validator.isPortFree(fencedPort, null);
					// Walks upward to the first free port and never stops on 65535 itself; if none
					// is free below 65535, no fenced port is found.
					while ((!isFree) || (fencedport == MAX_PORT_NUMBER)) {
						if (fencedport >= MAX_PORT_NUMBER) {
							isFree = false;
							break;
						}
						fencedport++; 
						fencedPort = Integer.toString(fencedport); 
						isFree = Validator.isPortFree(fencedPort, null);
					}

					logEvent(this, "msg1", "DB2 port: " + db2port);
					if (!isFree) {
						logEvent(this, "err", "Not found value for DB2 fenced port");
						inputErrMsg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "fencPortValueNotFound"));
						inputErrMsg.append(lineSeparator);
						err = false;
					} 
					logEvent(this, "msg1", "DB2 Fenced port: " + fencedPort);
					db2_fenced_port = fencedPort;						
				}
			}
		} catch (ServiceException e) {
			logEvent(this, "err", "Exception: " + e);
			err = false;
		}
		
		// Dialog type 4 is passed as given to displayUserMessage.
		if (inputErrMsg.length() != 0 )
			// Dialog box for the input errors
			getWizard().getUI().displayUserMessage(
				LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), 
				inputErrMsg.toString(), 
				4);

		// Export the DB2 settings as system properties
		System.setProperty("db2.path", db2_instLoc);
		System.setProperty("db2.version", "8.1.0.0");
		System.setProperty("db2.major_version", "8");
		System.setProperty("db2.port", db2_port);
		System.setProperty("db2instance.name", db2_userName);		
		
		// Runs after isServer and the paths are set, since the space figures depend on both.
		calculateSpace();		

		logEvent(this, "msg2", "Stop queryExit()");
		return err;
	}

	/**
	 *  This method is called by the wizard framework after the WizardPanel is
	 *  displayed and after queryExit() returns true.
	 *  @param event com.installshield.wizard.WizardBeanEvent.
	 */
	public void execute(WizardBeanEvent event) {
		
		logEvent(this, "msg2", "Start execute()");
		StringBuffer inputErrMsg = new StringBuffer("");
		
		// Setup for the DB2 instance directory in a non-Windows environment
		if ( (OSInfo.getInstance().getInterpType()) != 0 ) {
			if ( db2_usersHome == null || db2_usersHome.trim().length() == 0 )
				db2_usersHome = db2_instLoc;
			if ( db2_usersHome != null && db2_usersHome.trim().length() > 0 )
				db2_instLoc = db2_usersHome + unixPathSeparator + db2_userName + unixPathSeparator + SQLLIB_DIR ;	
		} 
		
		try {
			logEvent(this, "msg1", "DB2 install directory: " + db2_instLoc);	
			logEvent(this, "msg1", "DB2 administrator: " + db2_userName);
			logEvent(this, "msg1", "DB2 server port: " + db2_port);
 	
			//Retrieve the file service references
			FileService fileService = (FileService)getService("fileService");
			
			// Check if db2instloc contains special characters 
			// which are not agreed for a db2 install location			
			if ( !(Validator.checkPrereqConfiguration(db2_instLoc, inputErrMsg)) ) {
				String msg = ("User Input Error: the DB2 instance directory (db2InputPanel.db2_instLoc) is incorrect.");
				throw new ServiceException(315, msg);
			}
			// Check if the db2 instance directory have not been supplied 
			if ( !(Validator.checkNotNullField("", db2_instLoc, inputErrMsg)) ) {
				String msg = ("User Input Error: the DB2 instance directory (db2InputPanel.db2_instLoc) have not been supplied.");
				throw new ServiceException(315, msg);		
			// Check whether the db2 instloc is a valid directory
			} else if ( !(Validator.isDirectoryValid(fileService, db2_instLoc)) ) {
				String msg = ("User Input Error: the DB2 instance directory (db2InputPanel.db2_instLoc) is not writable.");
				throw new ServiceException(315, msg);
			// Check if db2_instLoc is an absolute path
			} else if( !(fileService.isAbsolute(db2_instLoc)) ) {
				String msg = ("User Input Error: the DB2 instance directory (db2InputPanel.db2_instLoc) is not writable.");
				throw new ServiceException(315, msg);
			} 
	
			// Check if the db2 user name have not been supplied 
			if (!(Validator.checkNotNullField("",  db2_userName, inputErrMsg))) {
				String msg = ("User Input Error: missing DB2 user name (db2InputPanel.db2_userName) value.");
				throw new ServiceException(315, msg);
			}
							
			//Check if the db2 password respects the password rules
			if (!(Validator.checkPassword(db2_password, inputErrMsg)) ) {
				String msg = ("User Input Error: wrong DB2 user password (db2InputPanel.db2_password) format.");
				throw new ServiceException(315, msg);
			}			
			
			// Check the port in case of a server or runtime
			String activeAdmin = resolveString("$P(adminDB.active)");
			String activeRuntime = resolveString("$P(runtimeDB.active)");
			int shift = 10;
			if ( activeAdmin.equalsIgnoreCase("true") || activeRuntime.equalsIgnoreCase("true") ) {
				isServer = true;
				// Check whether the db2 port is valid
				if ( !(Validator.checkPort(db2_port, inputErrMsg)) ) {
					String msg = ("DB2 Server port not valid.");
					throw new ServiceException(315, msg);					
				//Check whether the db2 port is free
				} else if ( !(Validator.isPortFree(db2_port, inputErrMsg)) ) {
					String msg = ("User Input Error: DB2 Server port not valid");
					throw new ServiceException(315, msg);
				// Derive the fenced port from the db2 port value
				} else if ( (OSInfo.getInstance().getInterpType()) != 0 ) {
					int db2port = Integer.parseInt(db2_port);			
					if ( db2port > MAX_PORT_NUMBER -10 ) {
						shift = -40;
					}
					int fencedport = db2port + shift;
					String fencedPort = Integer.toString(fencedport);
					boolean isFree = Validator.isPortFree(fencedPort, null);
					while ((!isFree) || (fencedport == MAX_PORT_NUMBER)) {
						if (fencedport >= MAX_PORT_NUMBER) {
							isFree = false;
							break;
						}
						fencedport++; 
						fencedPort = Integer.toString(fencedport); 
						isFree = Validator.isPortFree(fencedPort, null);
					}

					logEvent(this, "msg1", "DB2 port: " + db2port);
					if (!isFree) {
						String msg = ("Not found a value for DB2 fenced port.");
						throw new ServiceException(315, msg);					
					}
					logEvent(this, "msg1", "DB2 Fenced port: " + fencedPort);
					db2_fenced_port = fencedPort;						
				}
			}
		} catch (ServiceException e) {
			logEvent(this, "err", "Exception in execute(): " + e.getMessage());
    		// Any validation failure ends the whole silent install with exit code 2.
    		getWizard().exit(2);
		    System.exit(2);
		}

		// Export the DB2 settings as system properties
		System.setProperty("db2.path", db2_instLoc);		
		System.setProperty("db2.version", "8.1.0.0");
		System.setProperty("db2.major_version", "8");
		System.setProperty("db2.port", db2_port);
		System.setProperty("db2instance.name", db2_userName);
		
		calculateSpace();
		 
		logEvent(this, "msg2", "Stop execute()");
	}
	
	/**
	 * Sizes are in megabytes and chosen by platform type (0, 1, other); the admin part counts only
	 * when a server database is active. For example, type 1 with a server gives 200 + 200 = 400
	 * MB, so neededBytes is "419430400".
	 */
	private void calculateSpace() {
		long oneMBytes = 1024L * 1024L;
		long runtimeSpace = 0L;
		long adminSpace = 0L;
		long total = 0L;
		
		switch (OSInfo.getInstance().getInterpType()) {
			case 0:
				runtimeSpace = 180L;
				// isServer is only set in queryExit or execute, so this must run after them.
				adminSpace = isServer?100:0;
				instanceLocation = db2_instLoc;
				filesLocation = db2_instLoc;
				break;
			case 1:
				runtimeSpace = 200L;
				adminSpace = isServer?200:0;
				instanceLocation = db2_usersHome;
				filesLocation = "/usr";
				break;
			default:
				runtimeSpace = 200L;
				adminSpace = isServer?250:0;
				instanceLocation = db2_usersHome;
				filesLocation = "/opt";
				break;
		}
		total = runtimeSpace + adminSpace;
		// Stored as a decimal string of bytes, not megabytes.
		neededBytes = "" + oneMBytes*total;
		logEvent(this, "msg1", "Files Location: " + filesLocation); 	
		logEvent(this, "msg1", "Instance Location: " + instanceLocation);   	
		logEvent(this, "msg1", "Space Needed: " + total + " MBytes");   	
	}	
		
	public String getDb2_password() {
		return db2_password;
	}
	
	public String getDb2_userName() {
		return db2_userName;
	}
	
	public String getDb2_instLoc() {
		return db2_instLoc;
	}

	public void setDb2_password(String string) {
		db2_password = string;
	}

	public void setDb2_userName(String string) {
		db2_userName = string;
	}

	public void setDb2_instLoc(String string) {
		db2_instLoc = string;
	}
	
	/**
	 * Returns the db2_port.
	 * @return String
	 */
	public String getDb2_port() {
		return db2_port;
	}

	/**
	 * Sets the db2_port.
	 * @param db2_port The db2_port to set
	 */
	public void setDb2_port(String db2_port) {
		this.db2_port = db2_port;
	}
	
	/**
	 * Returns the db2_fenced_port.
	 * @return String
	 */
	public String getDb2_fenced_port() {
		return db2_fenced_port;
	}

	/**
	 * Returns the db2_usersHome.
	 * @return String
	 */
	public String getDb2_usersHome() {
		return db2_usersHome;
	}
	

	public String getFilesLocation() {
		return filesLocation;
	}


	public String getNeededBytes() {
		return neededBytes;
	}


	public String getInstanceLocation() {
		return instanceLocation;
	}

}
