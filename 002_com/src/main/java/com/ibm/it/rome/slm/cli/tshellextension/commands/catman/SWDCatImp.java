/*
 * Imports a software catalog file into the database named by the configuration, using host, port
 * and credentials from the command line. run first has the inner ParameterHandler parse the flags,
 * then checks the output and input files, loads the ConfigurationHandler singleton and initializes
 * DatabaseManager. Next it validates the catalog with CatalogParser and parses it, with a
 * DBCatalogImporter that uses a replace conflict handler. When an output file is named, a
 * ConflictLogger listener on that handler writes one pipe-separated row per new or updated
 * signature. Each failing stage returns its own status code from 1 to 9, and success returns 0.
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
import com.ibm.it.rome.slm.catalogmanager.objects.CatalogException;
import com.ibm.it.rome.slm.catalogmanager.parser.CatalogParser;
import com.ibm.it.rome.slm.catalogmanager.parser.ParsingException;
import com.ibm.it.rome.slm.catalogmanager.parser.ValidationException;
import com.ibm.it.rome.slm.catalogmanager.parser.handlers.ValidationHandler;
import com.ibm.it.rome.slm.catalogmanager.persistence.PORegistry;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.catalogmanager.utils.ConfigurationHandler;
import com.ibm.it.rome.slm.cli.tshellextension.util.CatmanCLIDefs;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLITools;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Command object: built from the raw argument array, then driven by a single call to run, which
 * returns the numeric status.
 */
public class SWDCatImp implements CatmanCLIDefs {
    static final String COPYRIGHT = "(C) Copyright Sample Company 2001-2005. All rights reserved.";

    private static final int DEFAULT_CHECK_STATUS_PERIOD = 1;

    /**
     * Message keys printed to the console just before validation starts and just before the import
     * parse starts.
     */
    private static final String START_VALIDATION = "startvalidation";
    private static final String START_IMPORT = "startimport";

    private TraceHandler.TraceFeeder trace;
    private List cmdArgs;
    /**
     * Holds every flag token that parse has seen; values taken after a flag are not added, so only
     * a repeated flag such as "-u ... -u" is rejected.
     */
    protected HashSet inputFlagMap = null;

    /**
     * Arrays.asList gives a fixed-size list view over args, which parse only iterates.
     */
    public SWDCatImp(String[] args) {
        trace = new TraceHandler.TraceFeeder(SWDCatImp.class);
        inputFlagMap = new HashSet();
        cmdArgs = Arrays.asList(args);
    }

    /**
     * Internal statuses
     * 0 - all ok
     * 1 - internal error
     * 2 - wrong syntax
     * 3 - file not writable
     * 4 - file not found
     * 5 - invalid CM_Conf.properties
     * 6 - DB connection failure 
     * 7 - non-IUO catalog error
     * 8 - catalog parsing error
     * 9 - catalog validation error 
     * 
     * 
     * @return int status
     */
    public int run() {
        trace.entry("run");
        ParameterHandler param = new ParameterHandler();

        // retrieving parameters from command line ---------------------------
        try {
            trace.jdata("run", "retrieving parameters from command line");
            // A ServToolsException (unknown flag, missing value, duplicate flag or missing
            // required flag) becomes status 2. An IOException only comes from loading the
            // configuration for "-h defaultHost" and becomes status 5.
            param.parse(cmdArgs);

        } catch (ServToolsException e) {
            CmdMessagePrinter.printMessage("wrongNumberOfArgs", getClass(), "run");
            CmdMessagePrinter.printMessage(e.getMessageKey(), e.getArguments(), getClass().getName(), "run");
            trace.jdata("run", "command line syntax is wrong.");
            trace.exit("run");
            return 2;

        } catch (IOException e) {
            trace.jdata("run", "ioexception while reading properties file");
            trace.error(e);
            CmdMessagePrinter.printMessage("common.internalError", getClass(), "run");
            trace.exit("run");
            return 5;
        }

        // check perms on outfile
        if (param.getOutFile() != null) {
            // A missing output file is created empty first, so that canWrite can be checked before
            // any database work; either failure returns 3.
            File outfile = new File(param.getOutFile());
            if (!outfile.exists()) {
                try {
                    outfile.createNewFile();
                } catch (IOException e) {
                    CmdMessagePrinter.printMessage("common.filenowrite", getClass(), "run");
                    trace.exit("run");
                    return 3;
                }
            }
            if (!outfile.canWrite()) {
                CmdMessagePrinter.printMessage("common.filenowrite", getClass(), "run");
                trace.exit("run");
                return 3;
            }
        }

        String password = param.getPassword();
        if (password == null) {
            throw new IllegalStateException("password cannot be null");
        }
        // The import path is resolved against the working directory after getImpfile strips one
        // pair of surrounding double quotes, so "\"cat.xml\"" becomes cat.xml in the current
        // directory.
        String impfile = getAbsoultePath(param.getImpfile());

        String host = param.getHost();
        int port = param.getPort();
        String user = param.getUser();

        // check impfile exists
        File f = new File(impfile);
        if (!f.exists()) {
            CmdMessagePrinter.printMessage("common.fileNotFound", new String[] { impfile }, getClass(), "run");
            trace.exit("run");
            return 4;
        }

        String dbName;
        String driverURL;
        String databaseURL_complete;

        // initializing singleton object from CM_Conf.properties
        try {
            trace.jdata("run", "reading CM_Conf.properties");
            // The singleton loads CM_Conf.properties; the command-line host and port are written
            // into it after loading, before the DBMS, database name, driver and full URL are read
            // back.
            ConfigurationHandler confHandler = ConfigurationHandler.getInstance();
            confHandler.loadProperties();

            confHandler.setDbostname(host);
            confHandler.setDbPort(String.valueOf(port));

            String dbms = confHandler.getDbms();
            dbName = confHandler.getDbName();
            driverURL = confHandler.getDriverName(dbms);
            databaseURL_complete = confHandler.getDbNameComp(dbName);

        } catch (CatalogException e) {
            trace.error(e);
            CmdMessagePrinter.printMessage("common.internalError", null, getClass(), "run");
            trace.exit("run");
            return 5;
        }

        // embedding credentials into Properties object for DBManager
        Properties databaseManagerProperties = new Properties();
        databaseManagerProperties.setProperty("user", user);
        databaseManagerProperties.setProperty("password", password);
        databaseManagerProperties.setProperty("url", databaseURL_complete);
        databaseManagerProperties.setProperty("driver", driverURL);

        trace.jdebug("run", "impfile: {0}", impfile);
        trace.jdebug("run", "outfile: {0}", param.getOutFile());
        trace.jdebug("run", "host: {0}", param.getHost());
        trace.jdebug("run", "port: {0}", param.getPort());
        trace.jdebug("run", "user: {0}", user);

        try {

            // initializing connection to database by Database manager --------
            trace.jdata("run", "initializing connection to database");
            DatabaseManager.initialize(databaseManagerProperties);
            // checkConnection makes a connection failure show up here as status 6 (SQLException),
            // instead of later during the import; a CatalogException gives status 1.
            DatabaseManager.checkConnection();

        } catch (SQLException e) {
            trace.error(e);
            CmdMessagePrinter.printMessage("common.dbConnectionFailure", new String[] { dbName }, getClass(), "run");
            trace.exit("run");
            return 6;
        } catch (CatalogException e) {
            trace.error(e);
            CmdMessagePrinter.printMessage("common.internalError", new String[] { dbName }, getClass(), "run");
            trace.exit("run");
            return 1;
        }

        trace.jdata("run", "Going to import the catalog");

        IConflictListener conflictLogger = null;

        // Default behaviour: replace.
        AbstractConflictHandler conflictHandler = new ReplaceConflictHandler();

        DBCatalogImporter jatoImporter = null;
        CatalogParser parser = null;

        PrintWriter conflictWriter = null;

        try {
            if (param.getOutFile() != null) {
                trace.jdata("run", "Conflict logging enabled");
                FileOutputStream fos;
                // FileOutputStream truncates an existing file, so each run writes a fresh log,
                // encoded as UTF-8. If opening fails, a message is printed and the import still
                // goes ahead without conflict logging.
                fos = new FileOutputStream(getAbsoultePath(param.getOutFile()));
                BufferedWriter bwtr = new BufferedWriter(new OutputStreamWriter(fos, "UTF8"));
                conflictWriter = new PrintWriter(bwtr);
                conflictLogger = new ConflictLogger(conflictWriter);
                conflictHandler.addListener(conflictLogger);
            }
        } catch (IOException ioe) {
            CmdMessagePrinter.printMessage("common.filenowrite", new String[] { param.getOutFile() }, getClass(), "run");
        }

        try {
            CmdMessagePrinter.printMessage(START_VALIDATION, null, getClass(), "run");
            // Initialize PORegistry
            PORegistry.initialize();
            jatoImporter = new DBCatalogImporter(conflictHandler);
            parser = new CatalogParser(jatoImporter);

            trace.jdata("run", "Starting validation");
            parser.validate(impfile, new ValidationHandler());

            trace.jdata("run", "Starting parsing");

            jatoImporter.preloadData();

            CmdMessagePrinter.printMessage(START_IMPORT, null, getClass(), "run");
            parser.parse(impfile);

        } catch (FileNotFoundException fnfe) {
            trace.error(fnfe);
            CmdMessagePrinter.printMessage("common.fileNotFound", new String[] { impfile }, getClass(), "run");
            trace.exit("run");
            return 4;

        } catch (DBIUOException iuoe) {
            trace.error(iuoe);
            CmdMessagePrinter.printMessage("catimp.notIUOCatalog", null, getClass(), "run");
            trace.exit("run");
            return 7;
        } catch (ParsingException pe) {
            trace.error(pe);
            CmdMessagePrinter.printMessage("catimp.failInvalidFile", null, getClass(), "run");
            trace.exit("run");
            return 8;
        } catch (ValidationException ve) {
            trace.error(ve);
            CmdMessagePrinter.printMessage("catimp.failInvalidFile", null, getClass(), "run");
            trace.exit("run");
            return 9;
        } catch (Exception ce) {
            trace.error(ce);
            CmdMessagePrinter.printMessage("common.internalError", null, getClass(), "run");
            trace.exit("run");
            return 1;
        } finally {
            // Runs on success and on every early return here, so buffered conflict rows are
            // flushed and the file is closed.
            if (conflictWriter != null) {
                conflictWriter.close();
            }
        }
        CmdMessagePrinter.printMessage("catimp.success", new String[] { impfile }, getClass(), "run");
        trace.exit("run");
        return 0;
    }

    /**
     * A relative path is resolved against the JVM's current working directory; an absolute path is
     * returned unchanged.
     */
    private static String getAbsoultePath(String path) {
        return new File(path).getAbsolutePath();
    }

    /**
     * Conflict listener that writes rows of localOID|name|fileSize|flag to the output file. For
     * example, a new signature with OID 1234, name a.exe and size 2048 gives "1234|a.exe|2048|1".
     * Component and package-level signature conflicts write nothing.
     */
    private class ConflictLogger implements IConflictListener {
        private PrintWriter writer;
        private NumberFormat integerFormatter = null;
        private final String FIELD_SEPARATOR = "|";

        public ConflictLogger(PrintWriter writer) throws IOException {
            this.writer = writer;
            integerFormatter = NumberFormat.getIntegerInstance();
            // Grouping is turned off so that numbers come out as plain digits, for example 12345
            // and not 12,345, which keeps each field free of locale separators.
            integerFormatter.setGroupingUsed(false);
        }

        // component conflicts are not logged
        public void componentConflict(String compname, String compversion) {
        }

        // signature conflicts are not logged
        public void signatureConflict(String packageName) {
        }

        public void newSignature(Signature sig) {
            writeRow(sig, false);
        }

        public void updatedSignature(Signature sig) {
            writeRow(sig, true);
        }

        /**
         * The last field is 1 for a newly added signature and 0 for an updated one. Each call
         * writes one complete line.
         */
        private void writeRow(Signature sig, boolean update) {
            writer.print(integerFormatter.format(sig.getLocalOID()));
            writer.print(FIELD_SEPARATOR);
            writer.print(sig.getNaturalKey().getName());
            writer.print(FIELD_SEPARATOR);
            writer.print(integerFormatter.format(sig.getNaturalKey().getFileSize()));
            writer.print(FIELD_SEPARATOR);
            if (update)
                writer.print(integerFormatter.format(0));
            else
                writer.print(integerFormatter.format(1));
            writer.println();
        }
    }

    /**
     * Parses the flags -i (catalog file), -o (conflict log), -h (host[:port]), -u (user), -p
     * (password) and -P (value passed through ITLMServerCLITools.scramble), each followed by its
     * value. After parse returns, the getters expose the results.
     */
    private class ParameterHandler {
        private String INPUT_FILE_OPT = "-i";
        private String OUT_FILE_OPT = "-o";
        private String HOST_OPT = "-h";
        private String USER_OPT = "-u";
        private String PASSWORD_OPT = "-p";
        private String PASSWORD_CRYPT_OPT = "-P";

        String impfile;
        String outfile;
        String host;
        String user;
        String password;
        /**
         * Used unless -h gives an explicit port, or "defaultHost" makes the configuration supply
         * one.
         */
        int port = 50000; // default port

        /**
         * @return String Returns the host.
         */
        public String getHost() {
            return this.host;
        }

        /**
         * @return String Returns the impfile.
         */
        public String getImpfile() {
            // The stripped value is stored back into the field, so later calls see the unquoted
            // path.
            if (this.impfile.startsWith("\"") && this.impfile.endsWith("\"")) {
                this.impfile = this.impfile.substring(1, this.impfile.length() - 1);
            }
            return this.impfile;
        }

        /**
         * @return String Returns the outfile.
         */
        public String getOutFile() {
            return this.outfile;
        }

        /**
         * @return String Returns the password.
         */
        public String getPassword() {
            return this.password;
        }

        /**
         * @return int Returns the port.
         */
        public int getPort() {
            return this.port;
        }

        /**
         * @return String Returns the user.
         */
        public String getUser() {
            return this.user;
        }

        /**
         * Walks the tokens in order: each token must be a known flag, and the token after it is
         * taken as its value. A flag with no following token, or any other token, throws the
         * syntax exception.
         */
        void parse(List args) throws ServToolsException, IOException {
            trace.entry("parse");

            Iterator param = args.iterator();
            while (param.hasNext()) {
                String paramName = (String) param.next();
                // A flag given twice is rejected with its name as the message argument.
                if (inputFlagMap.contains(paramName)) {
                    throw new ServToolsException("duplicateflags", new Object[] { paramName });
                }
                inputFlagMap.add(paramName);

                if (paramName.equals(INPUT_FILE_OPT)) {
                    trace.jdata("parse: ", paramName);

                    if (param.hasNext()) {
                        impfile = (String) param.next();
                    } else {
                        throw new ServToolsException("swdcatimp.syntax");
                    }
                } else if (paramName.equals(OUT_FILE_OPT)) {
                    trace.jdata("parse: ", paramName);

                    if (param.hasNext()) {
                        outfile = (String) param.next();
                        if (outfile.startsWith("\"") && outfile.endsWith("\"")) {
                            outfile = outfile.substring(1, outfile.length() - 1);
                        }
                    } else {
                        throw new ServToolsException("swdcatimp.syntax");
                    }
                } else if (paramName.equals(HOST_OPT)) {
                    trace.jdata("parse: ", paramName);
                    if (param.hasNext()) {
                        String dbHost = (String) param.next();
                        // Splits "host" or "host:port": "dbsrv:50001" sets host dbsrv and port
                        // 50001, while "dbsrv" leaves the port at its current value. A value that
                        // does not match, such as ":50001", leaves host null, so the required-flag
                        // check below fails.
                        Pattern pattern = Pattern.compile("([^:]+)(?::(\\d+))?");
                        Matcher matcher = pattern.matcher(dbHost);
                        if (matcher.matches()) {
                            host = matcher.group(1);
                            // Matched case-insensitively. The host and port come from the loaded
                            // configuration, and any ":port" suffix is ignored. A configuration
                            // load failure is rethrown as IOException, which run turns into status
                            // 5.
                            if (host.equalsIgnoreCase("defaultHost")) {
                                ConfigurationHandler confHandler = ConfigurationHandler.getInstance();
                                try {
                                    confHandler.loadProperties();
                                } catch (CatalogException e) {
                                    throw new IOException();
                                }
                                host = confHandler.getDbHostname();
                                String temp_port = confHandler.getDbPort();
                                if (temp_port != null) {
                                    // Spaces around the configured port are trimmed before
                                    // parsing; if the configuration gives no port, the current
                                    // port value is kept.
                                    port = Integer.parseInt(temp_port.trim());
                                }
                            } else if (matcher.group(2) != null) {
                                port = Integer.parseInt(matcher.group(2));
                            }
                        }
                    } else {
                        throw new ServToolsException("swdcatimp.syntax");
                    }
                } else if (paramName.equals(USER_OPT)) {
                    trace.jdata("parse: ", paramName);
                    if (param.hasNext()) {
                        user = (String) param.next();
                    } else {
                        throw new ServToolsException("swdcatimp.syntax");
                    }
                } else if (paramName.equals(PASSWORD_OPT)) {
                    trace.jdata("parse: ", paramName);
                    if (param.hasNext()) {
                        password = (String) param.next();
                    } else {
                        throw new ServToolsException("swdcatimp.syntax");
                    }
                } else if (paramName.equals(PASSWORD_CRYPT_OPT)) {
                    trace.jdata("parse: ", paramName);
                    if (param.hasNext()) {
                        String encryptedPassword = (String) param.next();
                        // -p and -P are different flags, so the duplicate check lets both through;
                        // whichever comes later on the command line sets the password.
                        password = ITLMServerCLITools.scramble(encryptedPassword);
                    } else {
                        throw new ServToolsException("swdcatimp.syntax");
                    }
                } else {
                    throw new ServToolsException("swdcatimp.syntax");
                }
            }

            // All five values are required here, including the -o output file.
            if (impfile == null || host == null || user == null || password == null || outfile == null) {
                throw new ServToolsException("swdcatimp.syntax");
            }

            trace.exit("parse");

        } // parse
    } // ParameterHandler

}
