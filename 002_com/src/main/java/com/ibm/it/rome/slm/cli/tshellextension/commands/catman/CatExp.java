/*
 * Exports a catalog from a database to a file from the command line. run parses the arguments
 * through the inner ParameterHandler and asks for a masked password when -p was not given. It
 * checks that the output file can be written, then takes the database type, name, driver and URL
 * from the ConfigurationHandler singleton after overriding its host and port. It then initializes
 * and checks the DatabaseManager connection, initializes the persistence layers and lets
 * CatalogExporter write the file. Each failure prints a message and makes run return 1; success
 * returns 0.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands.catman;

import com.ibm.it.rome.common.serviceability.ServToolsException;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.catalogmanager.exporter.CatalogExporter;
import com.ibm.it.rome.slm.catalogmanager.objects.CatalogException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PORegistry;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceFacade;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.catalogmanager.utils.ConfigurationHandler;
import com.ibm.it.rome.slm.cli.tshellextension.util.CatmanCLIDefs;
import com.ibm.it.rome.slm.cli.tshellextension.util.PasswordMasker;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CatExp implements CatmanCLIDefs {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(CatExp.class);
	/**
	 * Command-line tokens, held as a fixed-size list view over the array passed to the
	 * constructor.
	 */
	private List cmdArgs;
	/**
	 * Option tokens already seen by parse. The set is never cleared, so a second call of run on
	 * the same instance would report the first option as a duplicate.
	 */
	private HashSet inputFlagMap = null;

	public CatExp(String[] args) {
		this.inputFlagMap=new HashSet();
		cmdArgs = Arrays.asList(args);
	}

	/**
	 * Holds the option values. parse must fill it before any getter is used, since getExpfile
	 * dereferences expfile.
	 */
	private class ParameterHandler {
		private static final String OUTPUT_FILE_OPT = "-o";
		private static final String HOST_OPT = "-h";
		private static final String USER_OPT = "-u";
		private static final String PASSWORD_OPT = "-p";

		String expfile;
		String host;
		/**
		 * Kept when -h gives no port, and when the configuration gives no port for defaultHost.
		 */
		int port = 50000;
		String user;
		String password;

		public String getExpfile() {
			// Strips one pair of surrounding double quotes and overwrites the field, e.g.
			// "out.xml" with its quotes becomes out.xml.
			if (expfile.startsWith("\"") && expfile.endsWith("\""))
				expfile = expfile.substring(1, expfile.length() - 1);
			return expfile;
		}

		public String getHost() {
			return host;
		}

		/**
		 * @return The password; null if not specified
		 */
		public String getPassword() {
			return password;
		}

		public int getPort() {
			return port;
		}

		public String getUser() {
			return user;
		}

		/**
		 * Walks the tokens in order, and each option consumes the next token as its value, so
		 * values are never checked for duplicates. An unknown token, a missing value, or a missing
		 * -o, -h or -u raises catexp.syntax.
		 */
		public void parse(List cmdArgs) throws ServToolsException, IOException {
			for (Iterator arg = cmdArgs.iterator(); arg.hasNext();) {
				String option = (String) arg.next();

				// Only option positions reach here, e.g. -u a -u b fails on the second -u with
				// duplicateflags.
				if (inputFlagMap.contains(option)) {
					throw new ServToolsException("duplicateflags",new Object[]{option});
				} else {
					inputFlagMap.add(option);
				}
				if (option.equals(OUTPUT_FILE_OPT)) {
					if (arg.hasNext()) {
						expfile = (String) arg.next();
					} else {
						throw new ServToolsException("catexp.syntax");
					}
				} else if (option.equals(HOST_OPT)) {
					if (arg.hasNext()) {
						String hostportStr = (String) arg.next();
						/*	host[:port]	*/
						final String EXTRACTOR = "([^:]+)(?::(\\d+))?";

						Matcher matcher = Pattern.compile(EXTRACTOR).matcher(hostportStr);
						if (matcher.matches()) {
							host = matcher.group(1);
							/* getting default host and port */
							if (host.equalsIgnoreCase("defaultHost")) {
								ConfigurationHandler ch = ConfigurationHandler.getInstance();
								try {
									ch.loadProperties();
								} catch (CatalogException e) {
									// Turned into an IOException so that run reports an internal
									// error rather than a syntax error.
									throw new IOException();
								}
								host = ch.getDbHostname();
								if (ch.getDbPort() != null) {
									port = Integer.parseInt(ch.getDbPort().trim());
								}
							} else {
								if (matcher.group(2) != null)
									port = Integer.parseInt(matcher.group(2));
							}
						}
					} else {
						throw new ServToolsException("catexp.syntax");
					}
				} else if (option.equals(USER_OPT)) {
					if (arg.hasNext()) {
						user = (String) arg.next();
					} else {
						throw new ServToolsException("catexp.syntax");
					}
				} else if (option.equals(PASSWORD_OPT)) {
					if (arg.hasNext()) {
						password = (String) arg.next();
					} else {
						throw new ServToolsException("catexp.syntax");
					}
				} else {
					throw new ServToolsException("catexp.syntax");
				}
			}
			if (expfile == null || host == null || user == null) {
				throw new ServToolsException("catexp.syntax");
			}
		}
	}

	/**
	 * Runs the catalog export.
	 */
	public int run() {
		trace.entry("run");
		trace.jdata("run", "retrieving parameters from command line");
		ParameterHandler ph = new ParameterHandler();

		try {
			ph.parse(cmdArgs);
		} catch (ServToolsException ste) {
			// Prints the generic usage message first, then the specific key carried by the
			// exception.
			CmdMessagePrinter.printMessage("wrongNumberOfArgs", new String[] {"catexp"}, this.getClass(), "run");
			CmdMessagePrinter.printMessage(ste.getMessageKey(), ste.getArguments(), this.getClass().getName(), "run");
			trace.data("command line syntax is wrong.");
			trace.exit("run");
			return 1;

		} catch (IOException ioe) {
			trace.jdata("run", "ioexception while reading properties file");
			trace.error(ioe);

			CmdMessagePrinter.printMessage("common.internalError", this.getClass(), "run");

			trace.exit("run");
			return 1;
		}

		String password = ph.getPassword();
		if (password == null) {
			try {
				trace.jdata("run", "waiting for password be entered");

				// Reached only when -p was absent from the command line.
				password = new PasswordMasker().getPassword(CmdMessagePrinter.getMessageString("common.passwordPrompt"));
			} catch (IOException ioe) {
				trace.jdata("run", "ioexception while reading password");
				trace.error(ioe);

				CmdMessagePrinter.printMessage("common.internalError", this.getClass(), "run");

				trace.exit("run");
				return 1;
			}
		}

		//Check if the Output File exists and if it is possible to write

		File outFile = new File(ph.getExpfile());
		// Checked here so that a bad path is reported before any database work. canWrite may
		// already have created an empty file at this point.
		if (!canWrite(outFile)) {
			trace.jdata("run", "cannot write to file {0}", outFile.getAbsoluteFile());
			CmdMessagePrinter.printMessage("common.filenowrite", new String[] {outFile.getAbsolutePath()}, this.getClass(), "run");
			trace.exit("run");
			return 1;
		}

		//get info from configuration file and build the url,user and password db string
		String host = ph.getHost();
		String port = Integer.toString(ph.getPort());
		String user = ph.getUser();
		String dbms;
		String dbName;
		String driverName;
		String url;

		try {
			trace.jdata("run", "reading CM_Conf.properties");

			ConfigurationHandler CH = ConfigurationHandler.getInstance();
			CH.loadProperties();

			// The command-line host and port are stored on the shared handler before the driver
			// name and URL are read from it.
			CH.setDbostname(host);

			CH.setDbPort(port);

			/* initialize driver name, dbms, dburl */
			dbms = CH.getDbms();
			dbName = CH.getDbName();

			driverName = CH.getDriverName(dbms);
			url = CH.getDbNameComp(dbName);

		} catch (CatalogException ce) {
			trace.error(ce);
			CmdMessagePrinter.printMessage("common.internalError", null, this.getClass(), "run");
			trace.exit("run");
			return 1;

		}

		//Create a properties object with the db connection parameters
		Properties props = new Properties();
		props.setProperty("user", user);
		props.setProperty("password", password);
		props.setProperty("url", url);
		props.setProperty("driver", driverName);

		try {
			trace.jdata("run", "initializing connection to database");
			// The connection is set up and verified before the persistence layers are initialized
			// and the exporter runs.
			DatabaseManager.initialize(props);

			//checks the database connection that has been set
			DatabaseManager.checkConnection();

		} catch (SQLException sqle) {
			trace.error(sqle);
			CmdMessagePrinter.printMessage("common.dbConnectionFailure", new String[] { dbName }, this.getClass(), "run");
			trace.exit("run");
			return 1;
		} catch (CatalogException ce) {
			trace.error(ce);
			CmdMessagePrinter.printMessage("common.internalError", new String[] { dbName }, this.getClass(), "run");
			trace.exit("run");
			return 1;
		}

		//export the catalog to the output file
		try {
			// PersistenceFacade and then PORegistry are initialized against the connection just
			// opened, before the exporter is created.
			PersistenceFacade.initialize();
			PORegistry.initialize();
			trace.jdata("run", "Going to export the catalog");
			CatalogExporter ce = new CatalogExporter(outFile);
			ce.doExport();
		} catch (IOException ioe) {
			trace.error(ioe);
			CmdMessagePrinter.printMessage("common.filenowrite", new String[] {outFile.getAbsolutePath()}, this.getClass(), "run");
			trace.exit("run");
			return 1;
		} catch (PersistenceException pe) {
			trace.error(pe);
			CmdMessagePrinter.printMessage("common.internalError", null, this.getClass(), "run");
			trace.exit("run");
			return 1;
		}

		CmdMessagePrinter.printMessage("catexp.success", new String[] { outFile.getAbsolutePath() }, this.getClass(), "run");

		trace.exit("run");
		return 0;

	}

	private boolean canWrite(File f) {
		try {
			// createNewFile returns true only when it creates the file, and for an existing file
			// the answer falls back to canWrite. An IOException, such as one from a missing parent
			// directory, counts as not writable.
			return f.createNewFile() || f.canWrite();
		} catch (IOException ioe) {
			trace.jerror("canWrite", ioe);
			return false;
		}
	}

}
