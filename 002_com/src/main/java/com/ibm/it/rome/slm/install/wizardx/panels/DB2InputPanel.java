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

/**
 * Panel that collects the DB2 instance directory, administrator user, password and port. It also
 * picks a fenced port on non-zero interpreter types and publishes the values as system properties
 * and disk-space figures.
 */
public class DB2InputPanel extends WizardPanel
	implements MessagesInterface {
    public static final String CR = "(C) Copyright Acme Software 2003-2005. All rights reserved.";

    private static final String lineSeparator = System
	    .getProperty("line.separator");

    private static final String unixPathSeparator = "/";

    /**
     * DB2 instance directory.
     */
    private String db2_instLoc = "";

    /**
     * Filled only on non-zero interpreter types, where the entered directory is the users' home
     * and the instance path is derived from it.
     */
    private String db2_usersHome = ""; // path of users HOME dir. (UNIX
    // only)

    /**
     * DB2 admin user name.
     */
    private String db2_userName = "";

    /**
     * DB2 password.
     */
    private String db2_password = "";

    /**
     * DB2 password confirmation.
     */

    private String db2_confirmPassword = "";

    /**
     * Define the db2 port number.
     */
    private String db2_port = "";

    private String db2_fenced_port = "";

    private String filesLocation = "";

    private String instanceLocation = "";

    private String neededBytes = "";

    /**
     * Set once a local admin or runtime database is active. It makes the port checks run and adds
     * server space in calculateSpace.
     */
    private boolean isServer = false; // check if we must check if port is in

    // use

    private static final int MAX_PORT_NUMBER = 65535;

    private static final String SQLLIB_DIR = "sqllib";

    /**
     * Options templates defined here.
     */
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int workflow) {

	OptionsTemplateEntry db2PswdEntry;
	OptionsTemplateEntry db2PortEntry;
	OptionsTemplateEntry db2DirEntry;
	OptionsTemplateEntry db2UserEntry;

	OptionsTemplateEntry[] list = new OptionsTemplateEntry[4];

	// Workflow 1 writes this placeholder into the options template in place of the real values.
	// Other workflows record the current values.
	String stringToAsterisk = getOptionsFileTemplateValueStr();

	/* Set db2 administrator pssword */

	if (workflow == 1)
	    db2PswdEntry = new OptionsTemplateEntry(
		    ConsumeTLMNLSResources.getSTRString("db2InputPanel.passwordLbl"),
		    " ", "-W " + this.getBeanId() + ".db2_password="
			    + '"' + stringToAsterisk + '"');
	else
	    db2PswdEntry = new OptionsTemplateEntry(
		    ConsumeTLMNLSResources.getSTRString("db2InputPanel.passwordLbl"),
		    " ", "-W " + this.getBeanId() + ".db2_password="
			    + '"' + this.getDb2_password() + '"');

	/* Set db2 port number */

	if (workflow == 1)
	    db2PortEntry = new OptionsTemplateEntry(ConsumeTLMNLSResources
		    .getSTRString("db2InputPanel.portLbl"), " ",
		    "-W " + this.getBeanId() + ".db2_port=" + '"'
			    + stringToAsterisk + '"');
	else
	    db2PortEntry = new OptionsTemplateEntry(ConsumeTLMNLSResources
		    .getSTRString("db2InputPanel.portLbl"), " ",
		    "-W " + this.getBeanId() + ".db2_port=" + '"'
			    + this.getDb2_port() + '"');

	/* Set db2 directory */

	String db2InstLblDesc = ConsumeTLMNLSResources
		.getSTRString("db2InputPanel.db2Lbl");
	String db2UserLblDesc = ConsumeTLMNLSResources
		.getSTRString("db2InputPanel.userLbl");

	if (workflow == 1)
	    db2DirEntry = new OptionsTemplateEntry(db2InstLblDesc,
		    " ",
		    "-W " + this.getBeanId() + ".db2_instLoc=" + '"'
			    + stringToAsterisk + '"');
	else
	    db2DirEntry = new OptionsTemplateEntry(db2InstLblDesc,
		    " ",
		    "-W " + this.getBeanId() + ".db2_instLoc=" + '"'
			    + ((OSInfo.getInstance().getInterpType() != 0) ? this.getDb2_usersHome() : this.getDb2_instLoc()) + '"');

	/* Set db2 administrator user name */

	if (workflow == 1)
	    db2UserEntry = new OptionsTemplateEntry(db2UserLblDesc,
		    " ",
		    "-W " + this.getBeanId() + ".db2_userName=" + '"'
			    + stringToAsterisk + '"');
	else
	    db2UserEntry = new OptionsTemplateEntry(db2UserLblDesc,
		    " ",
		    "-W " + this.getBeanId() + ".db2_userName=" + '"'
			    + this.getDb2_userName() + '"');

	// The order of the entries sets their order in the generated options file.
	list[0] = db2PswdEntry;
	list[1] = db2PortEntry;
	list[2] = db2DirEntry;
	list[3] = db2UserEntry;

	return list;
    }

    /**
     * Cast of the panel implementation to DB2InputPanelImpl.
     * 
     * @return DB2InputPanelImpl
     */
    private DB2InputPanelImpl getUIImplementor() {
	return (DB2InputPanelImpl) this.getWizardPanelImpl();

    }

    /**
     * Query the panel status in the GUI installation.
     * 
     * @return A <code>boolean</code> that indicates whether or not the
     *         wizard application can proceed to the next panel.
     * @algorithm Warn the user if the input fields are not filled or not
     *            valid.
     */

    public boolean queryExit(WizardBeanEvent wizardbeanevent) {

	boolean check = true;
	// Cleared after a missing directory is reported, and then passed to the user-name check.
	boolean isModified = true;

	StringBuffer retMess = new StringBuffer("");

	logEvent(this, "msg2", "Start queryExit()");

	/* Get panel parameters */

	db2_instLoc = this.getUIImplementor().getdb2_instLoc();

	db2_port = this.getUIImplementor().getdb2_port();

	db2_userName = this.getUIImplementor().getdb2_userName();

	db2_password = this.getUIImplementor().getdb2_password();

	db2_confirmPassword = this.getUIImplementor()
		.getdb2_confirmPassword();

	// UNIX: the instance lives under the user's home directory
	if (OSInfo.getInstance().getInterpType() != 0) {
	    db2_usersHome = this.getUIImplementor().getdb2_instLoc();
	    if (db2_usersHome != null && db2_usersHome.trim().length() > 0) {
		db2_instLoc = this.getUIImplementor().getdb2_instLoc()
			+ unixPathSeparator + db2_userName + unixPathSeparator
			+ SQLLIB_DIR;
	    }
	}

	try {
	    FileService fServ = (FileService) this
		    .getService("fileService");

	    // Only the first failing directory check is reported. The user and password checks still
	    // run, so every problem is collected into one message.
	    if (!Validator.checkPrereqConfiguration(db2_instLoc, retMess)) {
		logEvent(this, "err", LocalizedStringResolver.resolve(
			"com.installshield.wizardx.i18n.InstallMessageEWI",
			"errDb2Character"));
		retMess.append(LocalizedStringResolver.resolve(
			"com.installshield.wizardx.i18n.InstallMessageEWI",
			"errDb2Character"));
		retMess.append(lineSeparator);
		check = false;
	    } else if (!Validator.checkNotNullField(isModified, db2_instLoc,
		    retMess)) {

		/* User didn't fill db2_instLoc input field */

		isModified = false;
		logEvent(
			this,
			"err",
			"User Input Error: Missing DB2 instance directory."); //$NON-NLS-1$
		check = false;

	    }
	    /*
	     * Check if:
	     * 
	     * 1) the directory to write exists and if it has write permissions
	     * 2) the directory name is a valid name 3) the directory name is
	     * some absolute path
	     */
	    else if (!Validator.isDirectoryValid(fServ, db2_instLoc)) {
		logEvent(this, "err",
			"User Input Error: the DB2 instance directory not writable."); //$NON-NLS-1$
		retMess.append(LocalizedStringResolver.resolve(
			"com.installshield.wizardx.i18n.InstallMessageEWI",
			"errDb2NotWritable"));
		retMess.append(lineSeparator);
		check = false;
	    } else if (!fServ.isAbsolute(db2_instLoc)) {
		logEvent(this, "err",
			"User Input Error: DB2 instance directory not absolute."); //$NON-NLS-1$
		retMess.append(LocalizedStringResolver.resolve(
			"com.installshield.wizardx.i18n.InstallMessageEWI",
			"errNotAbsolute"));
		retMess.append(lineSeparator);
		check = false;
	    }

	    /* Check user name value state */

	    if (!Validator.checkNotNullField(isModified, db2_userName, retMess)) {
		logEvent(this, "err",
			"User Input Error: Missing DB2 user name value."); //$NON-NLS-1$
		check = false;
	    } else if (!Validator.checkUserName(db2_userName, retMess)) {

		retMess.append(lineSeparator);
		logEvent(this, "err",
			"User Input Error: DB2 user name is invalid.");
		check = false;
	    }

	    /* check passwords states */

	    if (!Validator.matchPassword(db2_password, db2_confirmPassword,
		    retMess)) {
		retMess.append(lineSeparator);
		logEvent(this, "err",
			"User Input Error: The specified passwords are not equal."); //$NON-NLS-1$
		check = false;
	    } else if (!Validator.checkPassword(db2_password, retMess)) {

		logEvent(this, "err",
			"User Input Error: Wrong password format.");
		check = false;
	    }

	    /* check if some database is to install on local machine. */

	    if (resolveString("$P(adminDB.active)").equalsIgnoreCase("true")
		    || resolveString("$P(runtimeDB.active)").equalsIgnoreCase(
			    "true")) {

		this.isServer = true;
		// check port only if some server is present
		// Check db2 port input field
		if (Validator.checkPort(db2_port, retMess)) {
		    // Check if db2 port is in use
		    if (!Validator.isPortFree(db2_port, retMess)) {
			logEvent(this, "err",
				"User Input Error: DB2 Server port not valid");
			check = false;
		    } else if (OSInfo.getInstance().getInterpType() != 0) {
			/*
			 * On UNIX DB2 also needs a fenced port: look for a
			 * free one near the server port.
			 */

			int db2_portNum = Integer.parseInt(db2_port);

			int db2_fPortNum;

			// it is possible that sum db2_portNum+10 exceeds
			// 65535 (biggest number for a port)

			int minus = 10;
			// The fenced port is normally the server port plus 10, for example 50000 gives 50010.
			// Above 65525 it moves down 40 instead, for example 65530 gives 65490.
			if (db2_portNum > (MAX_PORT_NUMBER - minus))
			    minus = -40;

			db2_fPortNum = db2_portNum + minus; // default fence
			// port

			String fenced_port = Integer.toString(db2_fPortNum);

			boolean fp = Validator.isPortFree(fenced_port, null);

			// Steps upward one port at a time from the candidate until a free one below 65535 is found.
			while (!fp
				|| db2_fPortNum == MAX_PORT_NUMBER) {

			    if (db2_fPortNum >= MAX_PORT_NUMBER) {
				fp = false;
				break;
			    }
			    db2_fPortNum++; // increment port number range

			    fenced_port = Integer.toString(db2_fPortNum);

			    fp = Validator.isPortFree(fenced_port, null);
			}

			logEvent(this, "msg1", "DB2 port: " + db2_portNum);

			// got fenced_port value:

			if (!fp) {

			    logEvent(this, "err",
				    "Not found value for DB2 fenced port");
			    retMess.append(LocalizedStringResolver.resolve(
				    "com.installshield.wizardx.i18n.InstallMessageEWI",
				    "fencPortValueNotFound"));
			    retMess.append(lineSeparator);
			    check = false;
			}

			logEvent(this, "msg1", "DB2 Fenced port: "
				+ fenced_port);

			// Propagate port number (fencedport)

			db2_fenced_port = fenced_port;

		    }
		} else {

		    logEvent(this, "err", "DB2 Server port not valid");
		    check = false;
		}

	    }

	} catch (ServiceException e) {
	    // Something wrong on ServiceException
	    logEvent(this, "err", "Exception: " + e);
	    check = false;
	}

	// All collected errors appear in one dialog.
	if (retMess.length() != 0) {
	    // need to display some message

	    this.getWizard().getUI().displayUserMessage(
		    LocalizedStringResolver.resolve(
			    "com.installshield.wizardx.i18n.WizardXResources",
			    "UserInputPanel.title"),
		    retMess.toString(), 4);
	}

	// create base system properties
	System.setProperty("db2.path", db2_instLoc);
	System.setProperty("db2.version", "8.1.0.0");
	System.setProperty("db2.major_version", "8");
	System.setProperty("db2.port", db2_port);
	System.setProperty("db2instance.name", db2_userName);

	// calculate disk space for db2 requirements

	calculateSpace();

	logEvent(this, "msg2", "Stop queryExit()");

	return check;
    }

    /**
     * Perform database's host input panel actions.
     * <p>
     * The method's task is to check input parameters from user; in case of
     * errors the wizard exits.
     * 
     * @param wizardbeanevent
     *                Wizard events.
     */

    public void execute(WizardBeanEvent wizardbeanevent) {

	logEvent(this, "msg2", "Start execute()");
	boolean isModified = true;
	StringBuffer retMess = new StringBuffer("");

	// if UNIX environment, get db2 installation directory
	if (OSInfo.getInstance().getInterpType() != 0) {
	    // save HOME user path, unless queryExit already did
	    if (db2_usersHome == null || db2_usersHome.trim().length() == 0)
		db2_usersHome = db2_instLoc;
	    if (db2_usersHome != null && db2_usersHome.trim().length() > 0) {
		db2_instLoc = db2_usersHome + unixPathSeparator + db2_userName
			+ unixPathSeparator + SQLLIB_DIR;
	    }
	}

	try {

	    logEvent(this, "msg1", "DB2 install directory: " + db2_instLoc);

	    logEvent(this, "msg1", "DB2 administrator: " + db2_userName);

	    logEvent(this, "msg1", "DB2 server port: " + db2_port);

	    // check input parameters
	    FileService fServ = (FileService) this
		    .getService("fileService");

	    if (!Validator.checkPrereqConfiguration(db2_instLoc, retMess)) {
		throw new ServiceException(315,
			"User Input Error: the DB2 instance directory (db2InputPanel.db2_instLoc) is incorrect."); //$NON-NLS-1$
	    } else if (!Validator.checkNotNullField(isModified, db2_instLoc,
		    retMess)) {
		throw new ServiceException(315,
			"User Input Error: the DB2 instance directory (db2InputPanel.db2_instLoc) have not been supplied."); //$NON-NLS-1$
	    } else if (!Validator.isDirectoryValid(fServ, db2_instLoc)) {
		throw new ServiceException(315,
			"User Input Error: the DB2 instance directory (db2InputPanel.db2_instLoc) is not writable."); //$NON-NLS-1$
	    } else if (!fServ.isAbsolute(db2_instLoc)) {
		throw new ServiceException(315,
			"User Input Error: the DB2 instance directory (db2InputPanel.db2_instLoc) is not writable."); //$NON-NLS-1$
	    } else if (!Validator.checkNotNullField(isModified, db2_userName,
		    retMess)) {
		throw new ServiceException(315,
			"User Input Error: missing DB2 user name (db2InputPanel.db2_userName) value."); //$NON-NLS-1$
	    } else if (!Validator.checkPassword(db2_password, retMess)) {
		throw new ServiceException(315,
			"User Input Error: wrong DB2 user password (db2InputPanel.db2_password) format."); //$NON-NLS-1$
	    }

	    /*
	     * Check if Administration server or runtime client panel is active
	     * meaning that DB2 server is to install on this machine
	     */

	    if (resolveString("$P(adminDB.active)").equalsIgnoreCase("true")
		    || resolveString("$P(runtimeDB.active)").equalsIgnoreCase(
			    "true")) {

		this.isServer = true;
		// check port only if some server is present
		// check if db2 port number is given and valid
		// Check db2 port input field
		if (!Validator.checkPort(db2_port, retMess)) {
		    throw new ServiceException(315,
			    "DB2 Server port not valid.");
		}
		// Check if db2 port is in use
		else if (!Validator.isPortFree(db2_port, retMess)) {
		    throw new ServiceException(315,
			    "User Input Error: DB2 Server port not valid");
		} else if (OSInfo.getInstance().getInterpType() != 0) {
		    /*
		     * On UNIX DB2 also needs a fenced port: look for a free one
		     * near the server port.
		     */

		    int db2_portNum = Integer.parseInt(db2_port);

		    int db2_fPortNum;
		    int minus = 10;

		    // it is possible that sum db2_portNum+10 exceeds 65535
		    // (biggest number for a port)
		    if (db2_portNum > (MAX_PORT_NUMBER - minus))
			minus = -40;

		    db2_fPortNum = db2_portNum + minus; // default fence port

		    String fenced_port = Integer.toString(db2_fPortNum);

		    boolean fp = Validator.isPortFree(fenced_port, null);

		    while (!fp || db2_fPortNum == MAX_PORT_NUMBER) {

			if (db2_fPortNum >= MAX_PORT_NUMBER) {
			    fp = false;
			    break;
			}
			db2_fPortNum++; // increment port number range

			fenced_port = Integer.toString(db2_fPortNum);

			fp = Validator.isPortFree(fenced_port, null);
		    }

		    logEvent(this, "msg1", "DB2 port: " + db2_portNum);

		    // got fenced_port value:

		    if (!fp) {

			throw new ServiceException(
				315,
				"Not found a value for DB2 fenced port.");
		    }

		    logEvent(this, "msg1", "DB2 Fenced port: "
			    + fenced_port);

		    // Propagate port number (fencedport)
		    db2_fenced_port = fenced_port;
		}
	    }

	    // Save input parameters as system property
	    System.setProperty("db2.path", db2_instLoc);
	    System.setProperty("db2.version", "8.1.0.0");
	    System.setProperty("db2.major_version", "8");
	    System.setProperty("db2.port", db2_port);
	    System.setProperty("db2instance.name", db2_userName);

	    // Calculate disk space requirements:
	    calculateSpace();

	    logEvent(this, "msg2", "Stop execute()");
	} catch (ServiceException e) {
	    logEvent(this, "err", "Exception in execute(): " + e.getMessage());
	    // Exits the wizard and then the JVM, so nothing after a failed check runs.
	    getWizard().exit(2);

	    System.exit(2);
	}
    }

    /**
     * Calculate disk space requirements for DB2 installation.
     */
    private void calculateSpace() {
	// Sizes are in megabytes. Without a local server the requirement stays 0.
	int size = 0; // base requirements
	int K = 1024;
	int M = K * K;

	// Type 0 keeps files and instance under the instance directory. Other types use a fixed system
	// root for files and the users' home for the instance.
	switch (OSInfo.getInstance().getInterpType()) {
	case 0:
	    if (isServer)
		size += 100;
	    this.filesLocation = db2_instLoc;
	    this.instanceLocation = db2_instLoc;
	    break;
	case 1:
	    if (isServer)
		size += 200;
	    this.filesLocation = "/usr";
	    this.instanceLocation = db2_usersHome;
	    break;
	default:
	    if (isServer)
		size += 250;
	    this.filesLocation = "/opt";
	    this.instanceLocation = db2_usersHome;
	    break;
	}

	// conversion bytes
	this.neededBytes = "" + (size * M);
	logEvent(this, "msg1", "Files Location: " + filesLocation);
	logEvent(this, "msg1", "Instance Location: " + instanceLocation);
	logEvent(this, "msg1", "Space Needed: " + size + " MBytes");
    }

    /**
     * Getter for db2_password field.
     * 
     * @return the DB2 password
     */
    public String getDb2_password() {
	return this.db2_password;
    }

    /**
     * Getter for db2_userName.
     * 
     * @return the DB2 user name
     */
    public String getDb2_userName() {
	return this.db2_userName;
    }

    /**
     * Getter of db2_instLoc.
     * 
     * @return the DB2 instance directory
     */
    public String getDb2_instLoc() {
	return this.db2_instLoc;
    }

    /**
     * Setter for db2_password.
     * 
     * @param db2_pass
     *                the DB2 password
     */
    public void setDb2_password(String db2_pass) {

	db2_password = db2_pass;
    }

    /**
     * Setter for db2_userName.
     * 
     * @param udb2_userName
     *                the DB2 user name
     */
    public void setDb2_userName(String udb2_userName) {
	db2_userName = udb2_userName;
    }

    /**
     * Setter for db2_instLoc.
     * 
     * @param udb2_instLoc
     *                the DB2 instance directory
     */
    public void setDb2_instLoc(String udb2_instLoc) {
	db2_instLoc = udb2_instLoc;
    }

    /**
     * Getter for db2_port field.
     * 
     * @return the DB2 port
     */
    public String getDb2_port() {
	return db2_port;
    }

    /**
     * Setter for db2_port field.
     * 
     * @param udb2_port
     *                the DB2 port
     */
    public void setDb2_port(String udb2_port) {
	db2_port = udb2_port;
    }

    public String getDb2_fenced_port() {
	return db2_fenced_port;
    }

    public String getDb2_usersHome() {
	return this.db2_usersHome;
    }

    public String getFilesLocation() {
	return this.filesLocation;
    }

    public String getNeededBytes() {
	return this.neededBytes;
    }

    public String getInstanceLocation() {
	return this.instanceLocation;
    }
}
