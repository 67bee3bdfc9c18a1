/*
 * Collects and checks the DB2 instance directory, user name, password and server port. The panel
 * then publishes the results as system properties and as space and location values for later
 * beans. queryExit validates interactive input from the UI implementor, collects every error into
 * one message and keeps the user on the panel on failure. execute repeats the checks on values
 * already held, stops at the first error and ends the process with code 2. Both paths derive the
 * sqllib instance path on interp types other than 0. When the admin or runtime database is active,
 * they also pick a free fenced port. Both finish in calculateSpace, which fills filesLocation,
 * instanceLocation and neededBytes.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class DB2InputPanel extends WizardPanel implements MessagesInterface {
	public static final String CR = "(C) Copyright Example Corporation 2003-2005. All rights reserved.";

	private static final String lineSeparator = System.getProperty("line.separator");
	
	private static final String unixPathSeparator = "/";

	/**
	 * On interp types other than 0 this starts as the users home directory and is replaced by
	 * home/user/sqllib once queryExit or execute derives it.
	 */
	private String db2_instLoc = "";

	/**
	 * Kept separately so the home directory survives after db2_instLoc is overwritten with the
	 * derived sqllib path.
	 */
	private String db2_usersHome = "";
	
	private String db2_userName = "";

	private String db2_password = "";

	private String db2_confirmPassword = "";
	
	private String db2_port = "";

	private String db2_fenced_port = "";
	
	private String filesLocation = "";
	
	private String instanceLocation = "";
	
	/**
	 * Byte count kept as a decimal string, filled only by calculateSpace.
	 */
	private String neededBytes = "";
	
	/**
	 * Set to true when either database is active, and never reset to false, so a later pass keeps
	 * the server sizing.
	 */
	private boolean isServer = false;
	
	private static final int MAX_PORT_NUMBER = 65535;
    
	private static final String SQLLIB_DIR = "sqllib";
	
	

	/**
	 * With valueType 1 every entry carries the template placeholder value, and otherwise the
	 * current field values. Each entry is a "-W beanId.field=\"value\"" line for password, port,
	 * location and user name, in that order. On interp types other than 0 the location entry
	 * writes the users home rather than the derived sqllib path, so a reloaded options file gives
	 * execute the home directory it expects.
	 */
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int valueType) {
		OptionsTemplateEntry[] result = new OptionsTemplateEntry[4];
		String op;
		String templateValue = getOptionsFileTemplateValueStr();

		// DB2 password.
		op = (valueType == 1) ? (templateValue) : (this.getDb2_password());
		result[0] = new OptionsTemplateEntry(
			ConsumeTLMNLSResources.getSTRString("db2InputPanel.passwordLbl"), 
			" ", 
			new StringBuffer("-W ").append(getBeanId()).append(".db2_password=").append('"').append(op).append('"').toString());
		
		// DB2 port number.
		op = (valueType == 1) ? (templateValue) : (this.getDb2_port());
		result[1] = new OptionsTemplateEntry(
			ConsumeTLMNLSResources.getSTRString("db2InputPanel.portLbl"), 
			" ", 
			new StringBuffer("-W ").append(getBeanId()).append(".db2_port=").append('"').append(op).append('"').toString());
			
		String loca = ConsumeTLMNLSResources.getSTRString("db2InputPanel.db2Lbl");
		String user = ConsumeTLMNLSResources.getSTRString("db2InputPanel.userLbl");
		// DB2 location.
		String lo = (valueType == 1) ? (templateValue) : ((OSInfo.getInstance().getInterpType() != 0) ? (this.getDb2_usersHome()) : (this.getDb2_instLoc()));
		result[2] = new OptionsTemplateEntry(
			loca, 
			" ", 
			new StringBuffer("-W ").append(getBeanId()).append(".db2_instLoc=").append('"').append(lo).append('"').toString());
		
		// DB2 user name.
		String us = (valueType == 1) ? (templateValue) : (this.getDb2_userName());
		result[3] = new OptionsTemplateEntry(
			user, 
			" ", 
			new StringBuffer("-W ").append(getBeanId()).append(".db2_userName=").append('"').append(us).append('"').toString());
			
		return result;
	}
	
	private DB2InputPanelImpl getUIImplementor() {
		return (DB2InputPanelImpl) getWizardPanelImpl();
	}

	/**
	 * Reads every field fresh from the UI, runs all checks and returns false if any fails, so the
	 * panel stays open. The system properties and calculateSpace still run on failure, with
	 * whatever values were entered.
	 */
	public boolean queryExit(WizardBeanEvent event) {
		boolean rtn = true;
		boolean displMess = true;
		StringBuffer message = new StringBuffer("");

		logEvent(this, "msg2", "Start queryExit()"); 

		// validate the data collected from the user
		this.db2_instLoc = this.getUIImplementor().getdb2_instLoc();
		this.db2_port = this.getUIImplementor().getdb2_port();
		this.db2_userName = this.getUIImplementor().getdb2_userName();
		this.db2_password = this.getUIImplementor().getdb2_password();
		this.db2_confirmPassword = this.getUIImplementor().getdb2_confirmPassword();

		// On non-Windows systems the instance lives in <home>/<user>/sqllib
		if (OSInfo.getInstance().getInterpType() != 0) {
			// For example, home "/home" and user "db2inst1" give db2_instLoc
			// "/home/db2inst1/sqllib". A blank home leaves db2_instLoc as typed.
			this.db2_usersHome = this.getUIImplementor().getdb2_instLoc();
			if (this.db2_usersHome != null && this.db2_usersHome.trim().length() > 0) {
				this.db2_instLoc = new StringBuffer(String.valueOf(this.getUIImplementor().getdb2_instLoc()))
					.append(unixPathSeparator).append(this.db2_userName)
					.append(unixPathSeparator).append(SQLLIB_DIR)
					.toString();
			}
		}
		
		try {
			FileService fileService = (FileService) getService("fileService");

			// The directory checks form an else-if chain, so only the first failing directory
			// check adds its message.
			if (!Validator.checkPrereqConfiguration(this.db2_instLoc, message)) {
				logEvent(this, "err", LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "errDb2Character"));
				message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "errDb2Character"));
				message.append(lineSeparator);
				rtn = false;
			} else

			if (!Validator.checkNotNullField(displMess, this.db2_instLoc, message)) {
				// Cleared after a missing directory so the user name check below is called with
				// displMess false.
				displMess = false;
				logEvent(this, "err", "User Input Error: Missing DB2 instance directory.");
				rtn = false;
			} else

			if (!Validator.isDirectoryValid(fileService, this.db2_instLoc)) {
				logEvent(this, "err", "User Input Error: the DB2 instance directory not writable.");
				message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "errDb2NotWritable"));
				message.append(lineSeparator);
				rtn = false;
			} else

			if (!fileService.isAbsolute(this.db2_instLoc)) {
				logEvent(this, "err", "User Input Error: DB2 instance directory not absolute.");
				message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "errNotAbsolute"));
				message.append(lineSeparator);
				rtn = false;
			}

			// The user name and password checks run whether or not the directory checks failed, so
			// several problems can be reported at once.
			if (!Validator.checkNotNullField(displMess, this.db2_userName, message)) {
				logEvent(this, "err", "User Input Error: Missing DB2 user name value.");
				rtn = false;
			} else if (!Validator.checkUserName(this.db2_userName, message)) {
				message.append(lineSeparator);
				logEvent(this, "err", "User Input Error: DB2 user name is invalid.");
				rtn = false;
			}

			// A mismatch is reported before the format is checked, so format errors show only when
			// both entries agree.
			if ( !Validator.matchPassword(this.db2_password, this.db2_confirmPassword, message) ) {
				message.append(lineSeparator);
				logEvent(this, "err", "User Input Error: The specified passwords are not equal.");
				rtn = false;
			} else if (!Validator.checkPassword(this.db2_password, message)) {
				logEvent(this, "err", "User Input Error: Wrong password format.");
				rtn = false;
			}
			
			// Check if the admin or runtime database is active.
			// In this case the flag isServer becomes true.
			if( (this.resolveString("$P(adminDB.active)").equalsIgnoreCase("true")) || (this.resolveString("$P(runtimeDB.active)").equalsIgnoreCase("true")) ) {
				isServer = true;
				// if check is true, DB2 is server and the port has to be checked.
				if(Validator.checkPort(this.db2_port, message)) {
					if(!Validator.isPortFree(this.db2_port, message)) {
						logEvent(this, "err", "User Input Error: DB2 Server port not valid");
						rtn = false;
					}
					else if( OSInfo.getInstance().getInterpType() != 0 ) {
						// The fenced port search starts 10 above the server port, for example
						// 50000 gives 50010. Above 65525 it starts 40 below, for example 65530
						// gives 65490.
						int db2Port_int = Integer.parseInt(this.db2_port);
						int INCREMENT = 10;
						// MAX_PORT_NUMBER in this case is the maximum port number. 
						if(db2Port_int > (MAX_PORT_NUMBER - INCREMENT)) {
							INCREMENT = -(INCREMENT * 4);
						}
						int db2FencPort_int = db2Port_int + INCREMENT;
						String db2FencPort_Str = Integer.toString(db2FencPort_int);
						boolean fencedFound = Validator.isPortFree(db2FencPort_Str, null);
						// Each busy port moves the candidate up by one. The search stops at 65535
						// after checking it, and reports failure if that port is also busy.
						while(!fencedFound && db2FencPort_int != MAX_PORT_NUMBER) {
							db2FencPort_int++;
							db2FencPort_Str = Integer.toString(db2FencPort_int);
							fencedFound = Validator.isPortFree(db2FencPort_Str, null);
						}
						logEvent(this, "msg1", "DB2 port: " + db2Port_int);
						
						if(!fencedFound) {
							logEvent(this, "err", "Not found value for DB2 fenced port");
							message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "fencPortValueNotFound"));
							message.append(lineSeparator);
							rtn = false;
						}
						
						logEvent(this, "msg1", "DB2 Fenced port: " + db2FencPort_Str);
						this.db2_fenced_port = db2FencPort_Str;
					}
				} else {
					logEvent(this, "err", "DB2 Server port not valid");
					rtn = false;
				}
			}
		} catch (ServiceException e) {
			logEvent(this, "err", "Exception: " + e);
			rtn = false;
		}

		// All collected errors appear in a single dialog rather than one per check.
		if (message.length() != 0)
			getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), message.toString(), 4);

		// These properties are set even when validation failed, so later readers see the last
		// entered values.
		System.setProperty( "db2.path", this.db2_instLoc );
		System.setProperty( "db2.version", "8.1.0.0" );
		System.setProperty( "db2.major_version", "8" );
		System.setProperty( "db2.port", this.db2_port );
		System.setProperty( "db2instance.name", this.db2_userName );
		
		this.calculateSpace();
		
		logEvent(this, "msg2", "Stop queryExit()");
		return rtn;


	
	} // end of queryExit()

	/**
	 * Silent-mode counterpart of queryExit: it uses the values already loaded into the fields,
	 * throws at the first failed check and, in the catch, exits the wizard and then the JVM with
	 * status 2. There is no password confirmation check here, only the format check.
	 */
	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
		boolean displMess = true;
		StringBuffer message = new StringBuffer("");
		
		// Derives the sqllib path as queryExit does, from the users home that queryExit kept or,
		// when it did not run, from the loaded db2_instLoc.
		if (OSInfo.getInstance().getInterpType() != 0) {
			// When queryExit has not run, the loaded db2_instLoc is taken as the users home before
			// the sqllib path is built from it.
			if (this.db2_usersHome == null || this.db2_usersHome.trim().length() == 0)
				this.db2_usersHome = this.db2_instLoc;
			if (this.db2_usersHome != null && this.db2_usersHome.trim().length() > 0) {
				this.db2_instLoc = new StringBuffer(String.valueOf(this.db2_usersHome)).append(unixPathSeparator).append(this.db2_userName).append(unixPathSeparator).append(SQLLIB_DIR).toString();
			}
		}
		
		try {
			logEvent(this, "msg1", "DB2 install directory: " + this.db2_instLoc);
			logEvent(this, "msg1", "DB2 administrator: " + this.db2_userName);
			logEvent(this, "msg1", "DB2 server port: " + this.db2_port);

			FileService fs = (FileService) getService("fileService");

			if (!Validator.checkPrereqConfiguration(this.db2_instLoc, message)) {
				throw new ServiceException(315, "User Input Error: the DB2 instance directory (db2InputPanel.db2_instLoc) is incorrect.");
			}

			if (!Validator.checkNotNullField(displMess, this.db2_instLoc, message)) {
				displMess = false;
				throw new ServiceException(315, "User Input Error: the DB2 instance directory (db2InputPanel.db2_instLoc) have not been supplied.");
			}
			
			if (!Validator.isDirectoryValid(fs, this.db2_instLoc)) {
				throw new ServiceException(315, "User Input Error: the DB2 instance directory (db2InputPanel.db2_instLoc) is not writable.");
			}
			
			if (!fs.isAbsolute(this.db2_instLoc)) {
				throw new ServiceException(315, "User Input Error: the DB2 instance directory (db2InputPanel.db2_instLoc) is not writable.");
			}
			
			if (!Validator.checkNotNullField(displMess, this.db2_userName, message)) {
				throw new ServiceException(315, "User Input Error: missing DB2 user name (db2InputPanel.db2_userName) value.");
			}
			
			if (!Validator.checkPassword(this.db2_password, message)) {
				throw new ServiceException(315, "User Input Error: wrong DB2 user password (db2InputPanel.db2_password) format.");
			}
							
			// Check if the admin or runtime database is active.
			// In this case the flag isServer becomes true.
			if( (this.resolveString("$P(adminDB.active)").equalsIgnoreCase("true")) || (this.resolveString("$P(runtimeDB.active)").equalsIgnoreCase("true")) ) {
				isServer = true;
				// if check is true, DB2 is server and the port has to be checked.
				if(!Validator.checkPort(this.db2_port, message)) {
					throw new ServiceException(315, "DB2 Server port not valid.");
				}
				// Reached only when checkPort passed, so the parse below receives a port string
				// that checkPort accepted.
				if(!Validator.isPortFree(this.db2_port, message)) {
					throw new ServiceException(315, "User Input Error: DB2 Server port not valid");
				}
				// There is the need to look for the fenced port value if not Windows.
				else if( OSInfo.getInstance().getInterpType() != 0 ) {
					int db2Port_int = Integer.parseInt(this.db2_port);
					int INCREMENT = 10;
					// MAX_PORT_NUMBER in this case is the maximum port number. 
					if(db2Port_int > (MAX_PORT_NUMBER - INCREMENT)) {
						INCREMENT = -(INCREMENT * 4);
					}
					int db2FencPort_int = db2Port_int + INCREMENT;
					String db2FencPort_Str = Integer.toString(db2FencPort_int);
					boolean fencedFound = Validator.isPortFree(db2FencPort_Str, null);
					while(!fencedFound && db2FencPort_int != MAX_PORT_NUMBER) {
						db2FencPort_int++;
						db2FencPort_Str = Integer.toString(db2FencPort_int);
						fencedFound = Validator.isPortFree(db2FencPort_Str, null);
					}
					logEvent(this, "msg1", "DB2 port: " + db2Port_int);
					
					if(!fencedFound) {
						throw new ServiceException(315, "Not found a value for DB2 fenced port.");
					}
					
					logEvent(this, "msg1", "DB2 Fenced port: " + db2FencPort_Str);
					this.db2_fenced_port = db2FencPort_Str;
				}
			}

			// Set only on the success path, because any failure has already left through the catch
			// block.
			System.setProperty( "db2.path", this.db2_instLoc );
			System.setProperty( "db2.version", "8.1.0.0" );
			System.setProperty( "db2.major_version", "8" );
			System.setProperty( "db2.port", this.db2_port );
			System.setProperty( "db2instance.name", this.db2_userName );
			
			this.calculateSpace();
			
			logEvent(this, "msg2", "Stop execute()");
		} catch (ServiceException se) {
			logEvent(this, "err", "Exception in execute(): " + se.getMessage());
			this.getWizard().exit(2);
			System.exit(2);
		}
	} // end execute()
	
	/**This method calculates the needed bytes and space for the installation.
	 * It also fixes the folder where data has to be saved.
	 */
	private void calculateSpace() {
		// Needed space is the client base (0) plus a server extra in MB, for example 200 MB on
		// interp type 1 with isServer, which gives 209715200 bytes.
		final long MB = 1024 * 1024; // one MegaByte
		long CLIENT_SPACE_NEEDED = 0;
		long SERVER_ADDITIONAL_SPACE = 0;

		switch (OSInfo.getInstance().getInterpType()) {
			case 0 :
				SERVER_ADDITIONAL_SPACE = isServer ? 100 : 0;
				// On interp type 0 both locations are the instance directory itself. Other types
				// use the users home for the instance and a fixed system directory for files.
				this.instanceLocation = this.db2_instLoc;
				this.filesLocation = this.db2_instLoc;
				break;
			case 1 :
				SERVER_ADDITIONAL_SPACE = isServer ? 200 : 0;
				this.instanceLocation = this.db2_usersHome;
				this.filesLocation = "/usr";
				break;
			default:
				SERVER_ADDITIONAL_SPACE = isServer ? 250 : 0;
				this.instanceLocation = this.db2_usersHome;
				this.filesLocation = "/opt";
		};
		
		long rb = (CLIENT_SPACE_NEEDED + SERVER_ADDITIONAL_SPACE) * MB;
		// Stored as a decimal string for the getter below.
		this.neededBytes = new StringBuffer().append(rb).toString();

		logEvent(this, "msg1", "Files Location: " + this.filesLocation);
		logEvent(this, "msg1", "Instance Location: " + this.instanceLocation);
		logEvent(this, "msg1", "Space Needed: " + (CLIENT_SPACE_NEEDED + SERVER_ADDITIONAL_SPACE) + " MBytes");
	}

	public String getDb2_password() {
		return this.db2_password;
	}

	public String getDb2_userName() {
		return this.db2_userName;
	}

	public String getDb2_instLoc() {
		// After queryExit or execute on interp types other than 0, this returns the derived
		// home/user/sqllib path rather than the value that was set.
		return this.db2_instLoc;
	}

	public void setDb2_password(String db2password) {
		this.db2_password = db2password;
	}

	public void setDb2_userName(String db2user) {
		this.db2_userName = db2user;
	}

	public void setDb2_instLoc(String db2Path) {
		// On interp types other than 0, execute treats this value as the users home when
		// db2_usersHome is empty.
		this.db2_instLoc = db2Path;
	}

	public String getDb2_port() {
		return this.db2_port;
	}

	public void setDb2_port(String db2_port) {
		this.db2_port = db2_port;
	}

	public String getDb2_fenced_port() {
		// Empty unless a server setup on an interp type other than 0 found a free fenced port.
		return this.db2_fenced_port;
	}

	public String getDb2_usersHome() {
		// Empty on interp type 0 and until queryExit or execute has filled it.
		return this.db2_usersHome;
	}

	public String getFilesLocation() {
		return this.filesLocation;
	}

	public String getNeededBytes() {
		// Empty until calculateSpace has run at the end of queryExit or execute.
		return this.neededBytes;
	}

	public String getInstanceLocation() {
		return this.instanceLocation;
	}
}
