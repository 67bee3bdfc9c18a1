/*
 * Imports a catalog file into a database from the command line. run parses options through the
 * inner ParameterHandler, prepares an optional log file and asks for a password when none was
 * given. It then points the shared ConfigurationHandler at the chosen host and port and opens the
 * DatabaseManager connection. Next it takes the global catalog lock, validates the file, preloads
 * importer data and parses the file into a DBCatalogImporter, whose conflict handler skips or
 * replaces clashing entries while a StatusThread reports progress. Conflicts and milestones go to
 * the log through the inner ConflictLogger, and run returns 0 on success and 1 on every failure.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands.catman;

import com.ibm.it.rome.common.serviceability.ServToolsException;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.catalogmanager.DBIUOException;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.importer.AbstractConflictHandler;
import com.ibm.it.rome.slm.catalogmanager.importer.DBCatalogImporter;
import com.ibm.it.rome.slm.catalogmanager.importer.IConflictListener;
import com.ibm.it.rome.slm.catalogmanager.importer.ReplaceConflictHandler;
import com.ibm.it.rome.slm.catalogmanager.importer.SkipConflictHandler;
import com.ibm.it.rome.slm.catalogmanager.objects.CatalogException;
import com.ibm.it.rome.slm.catalogmanager.parser.CatalogParser;
import com.ibm.it.rome.slm.catalogmanager.parser.ParsingException;
import com.ibm.it.rome.slm.catalogmanager.parser.ValidationException;
import com.ibm.it.rome.slm.catalogmanager.parser.handlers.ValidationHandler;
import com.ibm.it.rome.slm.catalogmanager.persistence.PORegistry;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceFacade;
import com.ibm.it.rome.slm.catalogmanager.persistence.SynchHelper;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.TimeoutException;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.catalogmanager.utils.ConfigurationHandler;
import com.ibm.it.rome.slm.cli.tshellextension.util.CatmanCLIDefs;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLITools;
import com.ibm.it.rome.slm.cli.tshellextension.util.PasswordMasker;
import com.ibm.it.rome.slm.cli.tshellextension.util.StatusThread;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <b>Title:</b> catman CatImp <br>
 *
 */

public class CatImp implements CatmanCLIDefs {

    final static String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";
	
	/**
	 * Period defining how often to check the status of the
	 * catalog import in order to sync the user message
	 */
	private static final int DEFAULT_CHECK_STATUS_PERIOD = 1;

	/**
	 * Message key printed to the console, and written to the log when one is open, just before
	 * validation begins.
	 */
	private static final String START_VALIDATION = "startvalidation";

	/**
	 * Message key printed to the console, and written to the log when one is open, after
	 * validation and preloading, just before parsing starts.
	 */
	private static final String START_IMPORT = "startimport";

	/**
	 * Tracing facility
	 */
	private  TraceHandler.TraceFeeder trace;

	/**
	 * Command line arguments
	 */
	private List cmdArgs;

	/**
	 * Input flags map
	 */
	protected HashSet inputFlagMap = null;

	/**
	 * General status line updater
	 */
    
	private StatusThread status = null;

	/**
	 * Log file
	 */
	private File logFile;

	/**
	 * Conflict logger
	 */
	private ConflictLogger conflictLogger;

	/**
	 * CatImp Constructor
	 * @param args The command line arguments list
	 */
	public CatImp(String[] args) {
		this.trace = new TraceHandler.TraceFeeder( 
				CatImp.class);
		// Shared with ParameterHandler.parse, which records every token here so that a repeated
		// token can be rejected.
		this.inputFlagMap = new HashSet();
		// Arrays.asList gives a fixed-size list view of args; parse only iterates over it.
		this.cmdArgs = Arrays.asList(args);
	}

	/**
	 * Runs the command
	 * @return The final status of the command
	 */
	public int run() {
		trace.entry("run");

		// retrieve passed parameters
		ParameterHandler param = new ParameterHandler();
		// A syntax problem, such as a repeated token, an unknown option or a missing required
		// option, arrives as ServToolsException. The generic wrong-arguments message is printed
		// first, then the specific message carried by the exception.
		try {
		    trace.jdata("run","retrieving parameters from command line");
			param.parse(this.cmdArgs);
		} catch (ServToolsException e) {
		    CmdMessagePrinter.printMessage("wrongNumberOfArgs", new String[] {"catimp"}, this.getClass(), "run");
			CmdMessagePrinter.printMessage(
				e.getMessageKey(),
				e.getArguments(),
				this.getClass().getName(),
				"run");
			
			trace.jdata("run", "command line syntax is wrong.");
			trace.exit("run");
			return 1;
		} catch (IOException e) {
		    // parse throws IOException only when loading the configuration for a defaultHost value
		    // fails.
		    trace.jdata("run", "ioexception while reading properties file");
			trace.error(e);
			CmdMessagePrinter.printMessage("common.internalError", this.getClass(), "run");
			trace.exit("run");
			return 1;
		}

		// open log file
		if (param.getLogFile() != null) {
			logFile = new File(param.getLogFile());

			// A missing log file is created here so that canWrite below tests a real file. An
			// existing file is kept here but is truncated later by the FileOutputStream opened for
			// the conflict log.
			if (!logFile.exists()) {
				try {
					logFile.createNewFile();
				} catch (IOException e) {
					CmdMessagePrinter.printMessage("common.filenowrite", new String[] {param.getLogFile()}, this.getClass(), "run");
					trace.exit("run");
					return 1;
				}
			}
			
			if (!logFile.canWrite()) {
				CmdMessagePrinter.printMessage("common.filenowrite", new String[] {param.getLogFile()}, this.getClass(), "run");
				trace.exit("run");
				return 1;
			}
		}
		
		String password = param.getPassword();


		// Without -p or -P on the command line, the password is read at a masked prompt.
		if (password == null) {
			try{
			    trace.jdata("run", "waiting for password be entered");
				password = new PasswordMasker().getPassword(CmdMessagePrinter.getMessageString("common.passwordPrompt"));
			} catch (IOException e) {
			    trace.jdata("run", "ioexception while reading password");
				trace.error(e);
				CmdMessagePrinter.printMessage("common.internalError", this.getClass(), "run");
				trace.exit("run");
				return 1;
			}
		}
		// getImpfile strips surrounding quotes, then the path is made absolute, so every message
		// below shows the full path; for example, a relative cat.xml run from /tmp becomes
		// /tmp/cat.xml.
		String impfile = getAbsoultePath(param.getImpfile());

		String user = param.getUser();

		// check that the passed file exists
		if (!new File(impfile).exists()) {
			CmdMessagePrinter.printMessage("common.fileNotFound", new String[] {impfile}, this.getClass(), "run");
			trace.exit("run");

			return 1;
		}

		// updating CM_Conf
		String url;
		String dbNameComp;
		String driverName;
		ConfigurationHandler cmconf;
		try {
		    trace.jdata("run", "reading CM_Conf.properties");
			// The configuration singleton is loaded and then overwritten with the command-line
			// host and port before the DBMS, driver and connection name are read from it. This
			// order matters, because the connection name is derived after the host and port are
			// set.
			cmconf = ConfigurationHandler.getInstance();
			cmconf.loadProperties();
			cmconf.setDbostname(param.getHost());
			cmconf.setDbPort(String.valueOf(param.getPort()));
			String dbms = cmconf.getDbms();
			url = cmconf.getDbName();
			driverName = cmconf.getDriverName(dbms);
			dbNameComp = cmconf.getDbNameComp(url);

		} catch (CatalogException e1) {
			trace.error(e1);
			CmdMessagePrinter.printMessage("common.internalError", null, this.getClass(), "run");
			trace.exit("run");
			return 1;
		}

		// initialize database connection
		Properties props = new Properties();
		// The four properties are handed to DatabaseManager.initialize, and checkConnection then
		// tests the credentials before any lock is taken.
		props.setProperty("user", user);
		props.setProperty("password", password);
		props.setProperty("url", dbNameComp);
		props.setProperty("driver", driverName);


		try {
		    trace.jdata("run", "initializing connection to database");
			DatabaseManager.initialize(props);
			DatabaseManager.checkConnection();
		} catch (SQLException e3) {
			trace.error(e3);
			CmdMessagePrinter.printMessage("common.dbConnectionFailure", new String[] {url}, this.getClass(), "run");
			trace.exit("run");
			return 1;
		} catch (CatalogException e3) {
			trace.error(e3);
			CmdMessagePrinter.printMessage("common.internalError", new String[] {url}, this.getClass(), "run");
			trace.exit("run");
			return 1;
		}


		// Import
		trace.jdata("run", "Going to import the catalog");

		PrintWriter logger = null;
		AbstractConflictHandler handler = null;

		// skipPolicy defaults to true, so without -a the skip handler is used.
		if (param.isSkipPolicy()) {
			trace.jdata("run", "Skip mode enabled");
			handler = new SkipConflictHandler();
		} else {
			trace.jdata("run", "Replace mode enabled");
		    handler = new ReplaceConflictHandler();
		}

		try {

			// logger is not null if the user provided a valid log file
			if (param.getLogFile() != null) {
				trace.jdata("run", "Conflict logging enabled");
				// The log File checked above is opened for writing, which replaces its earlier
				// content. ConflictLogger is registered on the handler so that it receives each
				// conflict the handler reports. If opening fails, a message is printed and the
				// import continues with conflictLogger left null.
				logger = new PrintWriter(new FileOutputStream(logFile));
		        conflictLogger = new ConflictLogger(logger, param.isSkipPolicy());
				handler.addListener(conflictLogger);
			}
		} catch (IOException e3) {
			CmdMessagePrinter.printMessage("common.filenowrite", new String[] {param.getLogFile()}, this.getClass(), "run");
		}

		SynchHelper serv = SynchHelper.getInstance();

		// The lock is taken outside the try whose finally releases it, so globalUnlockCatalog runs
		// only after a successful lock. At this point status is still null, so cancelThread
		// returns at once.
		try {
			serv.globaklLockCatalog();
		} catch (TimeoutException e) {
			trace.error(e);
			cancelThread();
			CmdMessagePrinter.printMessage("common.catalogLocked", null, this.getClass(), "run");
			trace.exit("run");
			return 1;
		} catch (PersistenceException e) {
			trace.error(e);
			cancelThread();
			CmdMessagePrinter.printMessage("common.internalError", null, this.getClass(), "run");
			trace.exit("run");
			return 1;
		}

		try {
			CmdMessagePrinter.printMessage(START_VALIDATION, null, this.getClass(), "run");
			
			if (conflictLogger != null) {
				conflictLogger.logMessage(START_VALIDATION, null);
			}

		    // Persistence and the registry are initialized before the importer is built. validate
		    // must succeed before preloadData and parse run, so a file that fails validation is
		    // never parsed.
		    PersistenceFacade.initialize();
			PORegistry.initialize();
            DBCatalogImporter importer = new DBCatalogImporter(handler);
			CatalogParser parser = new CatalogParser(importer);

			trace.jdata("run", "Starting validation");
			ValidationHandler vh = new ValidationHandler();
			parser.validate(impfile, vh);

			trace.jdata("run", "Starting parsing");
			importer.preloadData();
			CmdMessagePrinter.printMessage(START_IMPORT, null, this.getClass(), "run");
			
			if (conflictLogger != null) {
				conflictLogger.logMessage(START_IMPORT, null);
			}
			// The status thread is created only after validation and uses the ValidationHandler's
			// importable element count as its total. A failure before this line leaves status
			// null, so cancelThread skips its pause.
			status = new StatusThread(DEFAULT_CHECK_STATUS_PERIOD, importer, vh.getImportableElementsCount());

			parser.parse(impfile);
			
			if (conflictLogger != null) {
				conflictLogger.logMessage("catimp.success", new String[] {impfile});
			}
		} catch (FileNotFoundException e) {
			trace.error(e);
			cancelThread();
			CmdMessagePrinter.printMessage("common.fileNotFound", new String[] {impfile}, this.getClass(), "run");
			trace.exit("run");
			return 1;
		} catch (DBIUOException e) {
			trace.error(e);
			cancelThread();
			CmdMessagePrinter.printMessage("catimp.notIUOCatalog", null, this.getClass(), "run");
			trace.exit("run");
			return 1;
		} catch (ParsingException e1) {
			trace.error(e1);
			cancelThread();
			CmdMessagePrinter.printMessage("catimp.failInvalidFile", null, this.getClass(), "run");
			trace.exit("run");
			return 1;
		} catch (ValidationException e1) {
			trace.error(e1);
			cancelThread();
			CmdMessagePrinter.printMessage("catimp.failInvalidFile", null, this.getClass(), "run");
			trace.exit("run");
			return 1;
		} catch (Exception e2) {
			trace.error(e2);
			cancelThread();
			CmdMessagePrinter.printMessage("common.internalError", null, this.getClass(), "run");
			trace.exit("run");
			return 1;
		} finally {

			// The log is closed and the lock released on every exit from the try, including the
			// early returns in the catch blocks.
			if (logger != null) {
				logger.close();
			}

			serv.globalUnlockCatalog();
		}

		// On success the status thread is cancelled first, then told to complete its bar before
		// the success message is printed.
		cancelThread();
        
		status.completeBar();
		CmdMessagePrinter.printMessage("catimp.success", new String[] {impfile}, this.getClass(), "run");
		trace.exit("run");
		return 0;
	}

	/**
	 * Cancels the status thread
	 */
	private final void cancelThread(){
		// Does nothing when no status thread exists. Otherwise it cancels the thread and waits two
		// seconds, ignoring interruption, before returning.
		if (status != null)	{
            status.cancel();
			try {
			    Thread.sleep(2000L);	
			} catch (InterruptedException e) {
            // do  nothing
			}		
		}
		
	}

    /**
     * Resolves a relative name against the current working directory; an absolute name is returned
     * as given.
     */
    private static String getAbsoultePath(String file) {
        return new File(file).getAbsolutePath();
    }

	/****************************************************
	 *
	 * Inner Classes
	 *
	 ****************************************************/

	/**
	 * Inner class used to parse command arguments
	 */
	private class ParameterHandler {

		/**
		 * Option tokens are matched case-sensitively with equals, so -p and -P are separate
		 * options.
		 */
		private String INPUT_FILE_OPT = "-i";

		private String LOG_FILE_OPT = "-l";

		private String IMPORT_POLICY_OPT = "-a";

		private String HOST_OPT = "-h";

		private String USER_OPT = "-u";

		private String PASSWORD_OPT = "-p";

		private String PASSWORD_CRYPT_OPT = "-P";

		/**
		 * The only accepted values for -a, compared exactly, so SKIP or Replace is a syntax error.
		 */
		private String POLICY_SKIP_PARM = "skip";

		private String POLICY_REPLACE_PARM = "replace";

		/**
		 * Full path of the catalog file to be imported
		 */
		String impfile;

		/**
		 * Full path of the log file Optional
		 */
		String logfile;

		/**
		 * Host
		 */
		String host;

		/**
		 * User
		 */
		String user;

		/**
		 * Password
		 */
		String password;

		/**
		 * Import policy, Boolean value
		 */
		boolean skipPolicy = true;

		/**
		 * Port
		 */
		int port = 50000;

		/**
		 * @return Returns the host.
		 */
		public String getHost() {
			return host;
		}
        
		/**
		 * @return Returns the impfile.
		 */
		public String getImpfile() {
            
			// Strips one pair of surrounding double quotes, so a quoted C:\cat.xml becomes
			// C:\cat.xml. The field itself is updated, so a later call returns the same stripped
			// value.
			if ((impfile.startsWith("\"")) && (impfile.endsWith("\""))) {
				impfile = impfile.substring(1, impfile.length() - 1);
			}
			
			return impfile;
		}

		/**
		 * @return Returns the logfile.
		 */
		public String getLogFile() {
			return logfile;
		}

		/**
		 * @return Returns the password.
		 */
		public String getPassword() {
			return password;
		}

		/**
		 * @return Returns the port.
		 */
		public int getPort() {
			return port;
		}

		/**
		 * @return Returns the skipPolicy.
		 */
		public boolean isSkipPolicy() {
			return skipPolicy;
		}

		/**
		 * @return Returns the user.
		 */
		public String getUser() {
			return user;
		}

		/**
		 * Parses the command line arguments
		 * @param cmdArgs The command line args (after the command)
		 * @throws ServToolsException A parsing error occured
		 * @throws IOException
		 */
		void parse(List cmdArgs) throws ServToolsException, IOException {
			trace.entry("parse");

			// Tokens are consumed in pairs: an option, then its value, both taken from the same
			// iterator.
			Iterator it = cmdArgs.iterator();
			while (it.hasNext()) {
				String tok = (String) it.next();

				// check that the current flag hasn't been already passed
				if (inputFlagMap.contains(tok)) {
					throw new ServToolsException("duplicateflags", new Object[] { tok });
				}
		        
				inputFlagMap.add(tok);

				if (tok.equals(INPUT_FILE_OPT)) {
					trace.jdata("parse: ", tok);
					if (it.hasNext()) {
						impfile = (String) it.next();
					} else {
						throw new ServToolsException("catimp.syntax");
					}
				} else if (tok.equals(LOG_FILE_OPT)) {
					trace.jdata("parse: ", tok);
					if (it.hasNext()) {
						logfile = (String) it.next();

						// Quotes around the log file name are stripped as soon as it is read,
						// unlike the input file, which is stripped in getImpfile.
						if ((logfile.startsWith("\"")) && (logfile.endsWith("\""))) {
							logfile = logfile.substring(1, logfile.length() - 1);
						}

					} else {
						throw new ServToolsException("catimp.syntax");
					}
				} else if (tok.equals(IMPORT_POLICY_OPT)) {
					trace.jdata("parse: ", tok);
					if (it.hasNext()) {

						String current = (String) it.next();
						if (current.equals(POLICY_SKIP_PARM)) {
							skipPolicy = true;
						} else if (current.equals(POLICY_REPLACE_PARM)) {
							skipPolicy = false;
						} else {
							throw new ServToolsException("catimp.syntax");
						}

					}
				} else if (tok.equals(HOST_OPT)) {
					trace.jdata("parse: ", tok);
					if (it.hasNext()) {
						String current = (String) it.next();
						
						// Accepts a host with an optional numeric port. For example,
						// dbserver:50001 gives host dbserver and port 50001, while dbserver alone
						// keeps the default port 50000. A value that does not match, such as one
						// starting with a colon, leaves host unset, and the required-option check
						// at the end then fails.
						Matcher m = Pattern.compile("([^:]+)(?::(\\d+))?").matcher(current);
						if (m.matches()) {

							host = m.group(1);

							// defaultHost, in any letter case, takes the host and the port from
							// the loaded configuration and ignores any port written after it. A
							// configuration load failure is rethrown as a bare IOException, which
							// run reports as an internal error.
							if (host.equalsIgnoreCase("defaultHost")) {
								ConfigurationHandler cmconf = ConfigurationHandler.getInstance();
								try {
									cmconf.loadProperties();
								} catch (CatalogException e) {
									throw new IOException();
								}

								host = cmconf.getDbHostname();
								if (cmconf.getDbPort() != null) {
									port = Integer.parseInt(cmconf.getDbPort().trim());
								}
							} else if (m.group(2) != null) {
								port = Integer.parseInt(m.group(2));
							}
						}

					} else {
						throw new ServToolsException("catimp.syntax");
					}
				} else if (tok.equals(USER_OPT)) {
					trace.jdata("parse: ", tok);
					if (it.hasNext()) {
						user = (String) it.next();
					} else {
						throw new ServToolsException("catimp.syntax");
					}
				} else if (tok.equals(PASSWORD_OPT)) {
					trace.jdata("parse: ", tok);
					if (it.hasNext()) {
						password = (String) it.next();
					} else {
						throw new ServToolsException("catimp.syntax");
					}
				} else if (tok.equals(PASSWORD_CRYPT_OPT)) {
					trace.jdata("parse: ", tok);
					if (it.hasNext()) {
						// -P stores the result of ITLMServerCLITools.scramble on the next token as
						// the password. Because -p and -P are different tokens, both may appear,
						// and the later one wins.
						password =  ITLMServerCLITools.scramble((String) it.next());
					} else {
						throw new ServToolsException("catimp.syntax");
					}
				} else {
					// Any other token, including a value with no option before it, is a syntax
					// error.
					throw new ServToolsException("catimp.syntax");
				}

			}

			// The input file, host and user are required; the log file, policy, port and password
			// are optional.
			if (impfile == null || host == null || user == null) {
				throw new ServToolsException("catimp.syntax");
			}

			trace.exit("parse");
		}

	}

	/**
	 * Inner class handling the log file
	 */
	private class ConflictLogger implements IConflictListener {

		/**
		 * The conflict message keys are chosen once in the constructor from the import policy, so
		 * the log wording matches the handler that run selected.
		 */
		private String COMPONENT_CONFLICT_MSG;

		private String SIGNATURE_CONFLICT_MSG;

		private PrintWriter writer;
	
		public ConflictLogger(PrintWriter writer, boolean skipPolicy) throws IOException {
			this.writer = writer;


			if (skipPolicy) {
				this.COMPONENT_CONFLICT_MSG = "catimp.skipcomponent";
				this.SIGNATURE_CONFLICT_MSG = "catimp.skipsignature";
			} else {
				this.COMPONENT_CONFLICT_MSG = "catimp.replacecomponent";
				this.SIGNATURE_CONFLICT_MSG = "catimp.replacesignature";
			}

		}

		public void newSignature(Signature newSignature) {
			// do nothing
		}

		public void updatedSignature(Signature updatedSignature) {
			// do nothing
		}

		/**
		 * Writes the policy-specific component message with only the signature key. The writer is
		 * flushed after each line, so the file holds every conflict reported so far.
		 */
		public void componentConflict(String sigKey, String compKey) {
			this.writer.println(CmdMessagePrinter.getMessageString(
				this.COMPONENT_CONFLICT_MSG,
				new String[] { sigKey }));
			this.writer.flush();
		}

		/**
		 * Writes the policy-specific signature message for the conflicting key and flushes, as
		 * componentConflict does.
		 */
		public void signatureConflict(String sigKey) {
			this.writer.println(CmdMessagePrinter.getMessageString(
				this.SIGNATURE_CONFLICT_MSG,
				new String[] { sigKey }));
			this.writer.flush();
		}

		/**
		 * Prefixes the resolved message with the current date's toString and four spaces, and
		 * flushes so milestones reach the file immediately.
		 */
		public void logMessage(String key, Object[] args) {
			Date date = GregorianCalendar.getInstance().getTime();
			this.writer.println((new StringBuffer()).append(date.toString()).append("    ").append(
				CmdMessagePrinter.getMessageString(key, args)).toString());
			this.writer.flush();
		}

	}

}
