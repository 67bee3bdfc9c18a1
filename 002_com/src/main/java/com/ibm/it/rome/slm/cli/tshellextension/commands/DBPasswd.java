/*
 * Takes a new database password from the command line or from two masked prompts, checks its
 * length, and encrypts it with the runtime or the administration key depending on how the system
 * runs. It then writes the password to the password file in the configuration folder. run() drives
 * the whole flow and returns 0 on success or 1 on any failure, and askPassword fills newPassword
 * only when the two entries match. update rewrites one key of a properties file per call, so each
 * key written reads and stores its file again.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CliLogger;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityBundle;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.cli.tshellextension.util.PasswordMasker;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.log.Level;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * The dbpasswd command: stores a new password of the database user, encrypted, in
 * passwd.properties (key dbPassword) of the configuration folder. Without the password on the
 * command line it is asked for twice. The cvtdbpasswd form also sets the database user and the
 * JDBC driver in db.properties.
 */
public class DBPasswd implements ITLMServerCLIDefs {


	private static final String PWD_FILE_NAME = "passwd.properties";
	private static final String DB_FILE_NAME = "db.properties";
	private static final String DBPWDKEY = "dbPassword";
	/**
	 * A password of 21 characters is refused with the passwordSize message and run returns 1; 20
	 * characters are accepted.
	 */
	private static final int MAX_PASSWORD_LENGTH = 20;

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(DBPasswd.class);
	private final int componentId;
	private final ResourceBundle resourceBundle;
	private String newPassword;
	private String newUserid;
	private String driver;

	public DBPasswd(int componentId, String resourceBundle) {
		this.componentId = componentId;
		this.resourceBundle = ResourceBundle.getBundle(resourceBundle);
	}

	/**
	 * Only args[0] is used; with a null or empty array newPassword stays null and run prompts for
	 * it.
	 */
	public DBPasswd(String[] args, int componentId, String resourceBundle) {
		this(componentId, resourceBundle);
		if (args != null && args.length > 0)
			newPassword = args[0];
	}

	/**
	 * A null user id or driver leaves that key of db.properties untouched.
	 */
	public DBPasswd(int componentId, String resourceBundle, String newUserid, String newPassword, String driver) {
		this(componentId, resourceBundle);
		this.newUserid = newUserid;
		this.newPassword = newPassword;
		this.driver = driver;
	}

	public int run() {
		trace.entry("run");
		try {
			// askPassword is reached only when no password was given, and on success it sets
			// newPassword, so the length check below sees a non-null value.
			if (newPassword == null && !askPassword()) {
				trace.exit("run");
				return 1;
			}
			if (newPassword.length() > MAX_PASSWORD_LENGTH) {
				System.out.println(resourceBundle.getString("passwordSize"));
				CliLogger.logMessage(Level.ERROR, this, "run", "passwordSize", null, componentId);
				return 1;
			}
			// Boolean.valueOf yields true only for "true" in any letter case, so a missing
			// fipsEnabled property means non-FIPS mode; init runs before either encryption call.
			EncryptionAlgorithm.init(Boolean.valueOf(SlmSystem.getInstance().getProperty("fipsEnabled")).booleanValue());
			String encrypted = SlmSystem.getInstance().isRuntime()
					? EncryptionAlgorithm.symmEncryptRtmDbPasswd(newPassword)
					: EncryptionAlgorithm.symmEncryptAdmDbPasswd(newPassword);
			// The file names are appended with no separator, so the location is used as a ready
			// prefix.
			String confDir = SlmRoot.getInstance().getConfFileLocation();
			update(confDir + PWD_FILE_NAME, DBPWDKEY, encrypted);
			if (newUserid != null)
				update(confDir + DB_FILE_NAME, "dbUser", newUserid);
			if (driver != null)
				update(confDir + DB_FILE_NAME, "jdbcDriver", driver);
		} catch (Exception e) {
			trace.jerror("run", e);
			ItlmSecurityBundle.printMessage("errorCryptoInitialization", null, Level.ERROR, getClass().getName(), "run");
			trace.exit("run");
			return 1;
		}
		System.out.println(resourceBundle.getString("dbpasswd.success"));
		trace.exit("run");
		return 0;
	}

	/** Asks the new password and its confirmation; false when they differ. */
	private boolean askPassword() throws IOException {
		PasswordMasker pm = new PasswordMasker();
		String pwd = pm.getPassword(resourceBundle.getString("enterNewPassword"));
		String confirm = pm.getPassword(resourceBundle.getString("confirmPassword"));
		if (!pwd.equals(confirm)) {
			System.out.println(resourceBundle.getString("confirmPasswordError"));
			CliLogger.logMessage(Level.ERROR, this, "askPassword", "confirmPasswordError", null, componentId);
			return false;
		}
		newPassword = pwd;
		return true;
	}

	/** Sets the key in the properties file, keeping its other keys. */
	private static void update(String fileName, String key, String value) throws IOException {
		Properties p = new Properties();
		File f = new File(fileName);
		// A missing file starts from empty properties and is created holding just this key.
		if (f.isFile()) {
			FileInputStream in = new FileInputStream(f);
			try {
				p.load(in);
			} finally {
				in.close();
			}
		}
		// Properties.store writes every key back, but not the comments or the key order of the old
		// file.
		p.setProperty(key, value);
		FileOutputStream out = new FileOutputStream(f);
		try {
			p.store(out, null);
		} finally {
			out.close();
		}
	}
}
