/*
 * Finds a DB2 v8 instance on UNIX by sourcing the instance's db2profile in a shell and parsing the
 * first line of output from DB2 commands, with each path or name placed in a command first wrapped
 * by shellQuote. A caller passes an instance home directory to gatherInfoFromPath. That method
 * checks the profile with testDb2Profile, tells a server from a client, takes the admin user from
 * the path, and then calls getDB2params to read the version, default database path and port.
 * Results are kept in shared fields (path, version, serverInstalled, dbUser, dbPort, dftDbPath),
 * so storeInfoIntoBean or storeInfoIntoJVM gives discovered values only after gatherInfoFromPath
 * has run.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.JVMProperties;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.DatabaseInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.actions.SearchFileSystemAction;

/**
 * Prerequisite checker for UNIX platforms
 */
public class Db2Enterprise8 extends AbstractPrerequisite implements MessagesInterface {

	/**
	 * Common search location path 
	 */
	protected String DEFAULT_USERS_HOME_DIRECTORY = "/home";
	
	/**
	 * Used to discover DB2 installation
	 */
	protected final String PRODUCT_FILE_NAME = "db2level";
	
	/**
	 * Used to discover DB2v8 instance
	 */
	protected final String DB2ILIST_FILE_NAME = "db2ilist";
	
	/**
	 * Used to discover DB2v8 instance
	 */
	protected final String DB2PROFILE_FILE_NAME = "db2profile";
	
	/**
	 * Relative path of the DB2 binaries
	 */
	protected final String PRODUCT_FILE_REL_PATH = "/bin/";
	
	/**
	 * DB2 ENVIRONMENT DISCOVERY
	 */
	protected final String DB2_LEVEL_MESSAGE = "DB21085I";
	/**
	 * Only whether the first output line contains SVCENAME is checked, so a match marks the
	 * instance as a server and no match marks it as a client.
	 */
	protected final String COMMAND_FOR_NODETYPE = "db2 get dbm cfg | grep 'SVCENAME'";
	/**
	 * Field 2 when split on double quotes is the quoted level text on the "DB2 v" line;
	 * getDB2params then cuts everything up to the first 'v'.
	 */
	protected final String COMMAND_FOR_VERSION = "db2level | grep 'DB2 v' | cut -d '\"' -f 2";
	protected final String COMMAND_FOR_DFTDBPATH = "db2 get dbm cfg | grep 'DFTDBPATH' | cut -d '=' -f 2";
	protected final String COMMAND_FOR_SERVICE = "db2 get dbm cfg | grep 'SVCENAME' | cut -d '=' -f 2";
	protected final String COMMAND_FOR_INSTANCE_REG = "db2set DB2INSTANCE";
	protected final String COMMAND_FOR_INSTANCE_ENV = "echo $DB2INSTANCE";
	/**
	 * Prefixed to each DB2 command so that it runs in the C locale and its output, such as the
	 * DB21085I message id, can be matched as literal text.
	 */
	protected final String SET_LANG = "LANG=C";
	
	/**
	 * Server installed flag
	 */
	protected boolean serverInstalled = false;
	
	/**
	 * DB2 service port
	 */
	protected String dbPort = null;
	
	/**
	 * DB2 Admin user
	 */
	protected String dbUser = null;
	
	/**
	 * DB2 default database path
	 */
	protected String dftDbPath = "No";
	
	/**
	 * Profile string
	 */
	private String commandForSetProfile = "";

	/**
	 * Parse the DB2v8 instance path
	 * 
	 * @param userPath
	 *            the instance path
	 */
	public void gatherInfoFromPath(String userPath) {
		// Stays null unless the profile test passes; a null command result counts as a client.
		String isServer = null;
		
		// Segnalo di non considerare simboli particolari nella ricerca
		commandForSetProfile = new StringBuffer(SET_LANG).append(";. ").append(
			shellQuote(new StringBuffer(String.valueOf(userPath)).append("/sqllib/").append(DB2PROFILE_FILE_NAME).toString()))
			.append(" > /dev/null ; ").toString();
		wizardBean.logEvent(this, "msg2", "Start gatherInfoFromPath()");
		
		try {
			String _db2Profile = new StringBuffer(String.valueOf(userPath)).append("/sqllib/").append(DB2PROFILE_FILE_NAME).toString();
			if (testDb2Profile(_db2Profile)) {
				// Retrieve path Db2Profile/sqllib/
				path = new StringBuffer(String.valueOf(userPath)).append("/sqllib").toString();
				
				// Retrieve DB params
				wizardBean.logEvent(this, "msg1", "Checking node type");
				// DB Node type
				isServer = execProcess(new StringBuffer(commandForSetProfile).append(COMMAND_FOR_NODETYPE).toString());
				// Node type check
				if ((isServer != null) && (isServer.indexOf("SVCENAME") != -1)) {
					// This flag must be set before getDB2params runs, because only a server gets
					// the default path and port lookups.
					serverInstalled = true;
					wizardBean.logEvent(this, "msg1", "DB2 Server found");
				} else {
					// "No" is the sentinel for an unknown port, also used by getDB2params and
					// retrieveDb2InstancePath.
					dbPort = "No";
					serverInstalled = false;
					wizardBean.logEvent(this, "msg1", "DB2 Client found");
				}
				// DB Admin user
				dbUser = userPath.substring(userPath.lastIndexOf("/") + 1);
				// The admin user is the last path segment, e.g. "/home/db2inst1" gives "db2inst1";
				// with a trailing slash it would be empty.
				wizardBean.logEvent(this, "msg1", new StringBuffer("DB2 Admin user: ").append(dbUser).toString());
				installed = true;
				// The shared path is passed, so getDB2params rebuilds the same profile command
				// from "<userPath>/sqllib/db2profile".
				getDB2params(path);
			} else
				wizardBean.logEvent(this, "msg1", new StringBuffer(String.valueOf(userPath)).append(
					" does not contain a working DB2 instance").toString());
		} catch (Exception e) {
			wizardBean.logEvent(this, "err", new StringBuffer("Exception in gatherInfoFromPath(): ").append(e).toString());
		}
		wizardBean.logEvent(this, "msg2", "Stop gatherInfoFromPath()");
	}

	/**
	 * Look for passed file in the specified path
	 * 
	 * @param fileName
	 *            the file name
	 * @param pathToSearch
	 *            the path where to search
	 * @return the founded file absolute path
	 */
	protected String findFile(String fileName, String pathToSearch) {
		String filePath = null;
		wizardBean.logEvent(this, "msg2", "Start findFile()");
		try {
			// Searches recursively under the single directory given; setWizard needs wizardEvent,
			// so setWizardEvent must be called first or the exception path returns null.
			SearchFileSystemAction searchBean = new SearchFileSystemAction();
			searchBean.setBeanId("searchDB2v8");
			String[] userPathList = { pathToSearch };
			searchBean.setSearchDirectories(userPathList);
			searchBean.setRecursiveSearch(true);
			searchBean.setSearchName(fileName);
			searchBean.setWizard(wizardEvent.getWizard());
			wizardBean.logEvent(this, "msg1", new StringBuffer("Searching ").append(fileName).append(" in ").append(
				pathToSearch).toString());
			searchBean.execute(wizardEvent);
			filePath = searchBean.getAbsolutePath();
			wizardBean.logEvent(this, "msg1", new StringBuffer("File absolute path = ").append(filePath).toString());
			wizardBean.logEvent(this, "msg2", "Stop findFile()");
		} catch (Exception e) {
			wizardBean.logEvent(this, "err", new StringBuffer("Exception in findFile(): ").append(e).toString());
		}
		return filePath;
	}

	/**
	 * Retrieve the first instance in the list of DB2v8 installation.
	 * 
	 * @param db2binPath
	 *            the DB2 binary path
	 * @param usersHomePath
	 *            the users home directory
	 * @return a String containing the DB2 instance
	 */
	protected String retrieveDb2InstancePath(String db2binPath, String usersHomePath) {
		wizardBean.logEvent(this, "msg2", "Start retrieveDb2InstancePath()");
		try {
			// db2ilist runs through execProcess, which returns only its first output line, so only
			// the first listed instance is tried.
			String _firstInstance = execProcess(new StringBuffer(SET_LANG + ";").append(
				shellQuote(new StringBuffer(String.valueOf(db2binPath)).append("/").append(DB2ILIST_FILE_NAME).toString()))
				.toString());

			wizardBean.logEvent(this, "msg1", new StringBuffer("First instance: ").append(_firstInstance).toString());

			// The instance is assumed to live directly under the users' home directory, e.g.
			// "/home" plus "db2inst1".
			String _db2admin_dir = new StringBuffer(String.valueOf(usersHomePath)).append("/").append(_firstInstance).toString();

			wizardBean.logEvent(this, "msg1", new StringBuffer("Checking existence of: ").append(_db2admin_dir).append(
				"/sqllib/").append(DB2PROFILE_FILE_NAME).toString());

			if (testDb2Profile(new StringBuffer(_db2admin_dir).append("/sqllib/").append(DB2PROFILE_FILE_NAME).toString())) {
				wizardBean.logEvent(this, "msg2", "Stop retrieveDb2InstancePath()");
				// dbUser is set only when the profile test passes; on failure it keeps its earlier
				// value.
				dbUser = _firstInstance;
				return new StringBuffer(_db2admin_dir).append("/sqllib").toString();
			}
			wizardBean.logEvent(this, "msg2", "Stop retrieveDb2InstancePath()");
			// "No" is returned rather than null, both when the test fails and after an exception,
			// so callers must compare against that text.
			return "No";
		} catch (Exception ex) {
			wizardBean.logEvent(this, "err", new StringBuffer("Exception in retrieveDb2InstancePath(): ").append(ex)
				.toString());
		}
		return "No";
	}

	/**
	 * Test a db2Profile file
	 * 
	 * @param db2ProfilePath
	 *            the file path
	 * @return true if everything is ok
	 */
	protected boolean testDb2Profile(String db2ProfilePath) {
		boolean res = false;
		try {
			wizardBean.logEvent(this, "msg1", new StringBuffer("Testing ").append(db2ProfilePath).toString());

			FileService fileService = ServiceProvider.getFileService();
			// Without the file no command is run and the result stays false.
			if (fileService.fileExists(db2ProfilePath)) {
				// Checking profile use and DB version
				String testResult = execProcess(new StringBuffer(SET_LANG + " ; . ").append(shellQuote(db2ProfilePath)).append(" ; ")
					.append(PRODUCT_FILE_NAME).toString());
				
				// A working profile makes db2level print a first line starting with the DB21085I
				// message id; any other first line, or no output, fails the test.
				res = ((testResult != null) && (testResult.startsWith(DB2_LEVEL_MESSAGE)) ? true : false);
				wizardBean.logEvent(this, "msg1", new StringBuffer("testDb2Profile() is ").append(res).toString());
			}
		} catch (Exception ex) {
			wizardBean.logEvent(this, "err", new StringBuffer("Exception in testDb2Profile(): ").append(ex).toString());
			res = false;
		}
		return res;
	}

	/**
	 * Read useful DB2 parameters
	 * 
	 * @param installPath
	 */
	protected void getDB2params(String installPath) {
		String svcName = null;
		wizardBean.logEvent(this, "msg2", new StringBuffer("Start getDB2params() on ").append(installPath).toString());
		// Rebuilt from installPath with a "/" join, since installPath already ends in "sqllib";
		// the result matches the command built in gatherInfoFromPath for the same instance.
		commandForSetProfile = new StringBuffer("LANG=C;. ").append(
			shellQuote(new StringBuffer(String.valueOf(installPath)).append("/").append(DB2PROFILE_FILE_NAME).toString()))
			.append(" > /dev/null ; ").toString();
		
		try {
			wizardBean.logEvent(this, "msg1", new StringBuffer("Command for version: ").append(commandForSetProfile).append(
				COMMAND_FOR_VERSION).toString());
			
			version = execProcess(new StringBuffer(commandForSetProfile).append(COMMAND_FOR_VERSION).toString());
			
			// Simplify the database version
			if (version != null) {
				version = version.substring(version.indexOf("v") + 1);
				// checkVersion requires the version to start with the minimum's first character
				// ("8") before comparing tokens, so any other major version is unsupported.
				versionSupported = checkVersion(version, getMinSupportedVersion(OSInfo.getInstance().getInterpType()));
				wizardBean.logEvent(this, "msg1", new StringBuffer("DB2 v8 version (").append(version).append(
					") supported: ").append(versionSupported).toString());
			}
			// For a client, dftDbPath keeps "No" and dbPort keeps the "No" set earlier.
			if (serverInstalled) {
				String tempPath = execProcess(new StringBuffer(commandForSetProfile).append(COMMAND_FOR_DFTDBPATH).toString());
				if (tempPath != null)
					dftDbPath = tempPath.trim();
				wizardBean.logEvent(this, "msg1", new StringBuffer("DB2 database directory path: ").append(dftDbPath).toString());
				
				wizardBean.logEvent(this, "msg1", new StringBuffer("Command for service: ").append(commandForSetProfile).append(
					COMMAND_FOR_SERVICE).toString());
				
				svcName = execProcess(new StringBuffer(commandForSetProfile).append(COMMAND_FOR_SERVICE).toString());
				if (svcName != null) {
					svcName = svcName.trim();
					// A numeric value is the port itself, otherwise it is a service name
					try {
						// A numeric SVCENAME is taken as the port; parsing also normalizes it,
						// e.g. "050000" gives "50000".
						int portInt = Integer.parseInt(svcName);
						dbPort = String.valueOf(portInt); // DB2 is not using a named service
						wizardBean.logEvent(this, "msg1", "DB2 is not using a named service");
					} catch (NumberFormatException ne) {
						wizardBean.logEvent(this, "msg1", new StringBuffer("DB2 service is ").append(svcName).toString());
						// Resolve the service name through /etc/services
						dbPort = execProcess(new StringBuffer("grep ").append(shellQuote(svcName)).append(" /etc/services").append(
							" | cut -d '/' -f 1").toString());
						if (dbPort != null) {
							dbPort = dbPort.trim();
							// For an /etc/services line "db2c_db2inst1   50000/tcp", the cut gives
							// "db2c_db2inst1   50000", and dropping the text through the name
							// leaves "50000".
							dbPort = dbPort.substring(dbPort.indexOf(svcName) + svcName.length()).trim();
						} else {
							// Losing the port also clears serverInstalled, so storeInfoIntoBean
							// reports a client.
							dbPort = "No";
							serverInstalled = false;
							wizardBean.logEvent(this, "err", "DB2 port not found");
						}
					}
					wizardBean.logEvent(this, "msg1", new StringBuffer("DB2 port: ").append(dbPort).toString());
				} else {
					dbPort = "No";
					serverInstalled = false;
					wizardBean.logEvent(this, "err", "DB2 service not found");
				}
			}
			wizardBean.logEvent(this, "msg2", "Stop getDB2params()");
		} catch (Exception ex) {
			wizardBean.logEvent(this, "err", new StringBuffer("Exception in getDB2Params(): ").append(ex).toString());
		}
	}

	/**
	 * Wrap a value in single quotes for use as one word of a shell command
	 * 
	 * @param s
	 *            the value
	 * @return the quoted value
	 */
	private static String shellQuote(String s) {
		String v = String.valueOf(s);
		StringBuffer sb = new StringBuffer("'");
		// Each embedded quote becomes '\'' (close, escaped quote, reopen), so a'b becomes 'a'\''b'
		// and the shell sees a single word; null gives 'null'.
		for (int i = 0; i < v.length(); i++) {
			char c = v.charAt(i);
			if (c == '\'')
				sb.append("'\\''");
			else
				sb.append(c);
		}
		return sb.append('\'').toString();
	}

	/**
	 * Get the minimum supported DB2v8 version
	 * 
	 * @param osType
	 *            the OS type
	 * @return a String containing the minimum version number
	 */
	protected String getMinSupportedVersion(int osType) {
		// The osType argument is ignored, so every platform uses the same minimum.
		final String MIN_DB2V8_VERSION = "8.1.0.7";

		String mv = MIN_DB2V8_VERSION;
		wizardBean.logEvent(this, "dbg", new StringBuffer("Minimum required version on this platform is: ").append(mv)
			.toString());
		return mv;
	}

	/**
	 * Set information in bean
	 */
	public void storeInfoIntoBean() {
		wizardBean.logEvent(this, "msg2", "Start storeInfo()");
		wizardBean.logEvent(this, "msg1", new StringBuffer("Set DB path: ").append(path).toString());
		targetBean.setInstallLocation(path);
		wizardBean.logEvent(this, "msg1", new StringBuffer("Set DB version: ").append(version).toString());
		targetBean.setVersion(version);
		// DB-specific
		DatabaseInfo db = (DatabaseInfo) targetBean;
		wizardBean.logEvent(this, "msg1", new StringBuffer("DB2 Server installed: ").append(serverInstalled).toString());
		db.setServerInstalled(serverInstalled);
		wizardBean.logEvent(this, "msg1", new StringBuffer("Set DB user: ").append(dbUser).toString());
		db.setUser(dbUser);
		wizardBean.logEvent(this, "msg1", new StringBuffer("Set DB port: ").append(dbPort).toString());
		db.setPort(dbPort);
		wizardBean.logEvent(this, "msg1", new StringBuffer("Set DB default directory: ").append(dftDbPath).toString());
		db.setDefaultDbPath(dftDbPath);
		wizardBean.logEvent(this, "msg2", "Stop storeInfo()");
	}

	/**
	 * Set information in JVM
	 */
	public void storeInfoIntoJVM() {
		// Only path, version, user and port are copied into the JVM properties; serverInstalled
		// and dftDbPath are not.
		wizardBean.logEvent(this, "msg2", "Start storeInfoIntoJVM()");
		wizardBean.logEvent(this, "dbg", new StringBuffer("Storing DB path: ").append(path).toString());
		JVMProperties.setDBPath(path);
		wizardBean.logEvent(this, "dbg", new StringBuffer("Storing DB version: ").append(version).toString());
		JVMProperties.setDBVersion(version);
		wizardBean.logEvent(this, "dbg", new StringBuffer("Storing DB user: ").append(dbUser).toString());
		JVMProperties.setDBUser(dbUser);
		wizardBean.logEvent(this, "dbg", new StringBuffer("Storing DB port: ").append(dbPort).toString());
		JVMProperties.setDBPort(dbPort);
		wizardBean.logEvent(this, "msg2", "Stop storeInfoIntoJVM()");
	}
}
