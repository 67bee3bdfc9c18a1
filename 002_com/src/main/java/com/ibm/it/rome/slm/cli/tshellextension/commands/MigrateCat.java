/*
 * Imports an XML software catalog file into the database from the command line. run resolves the
 * input path against the install root's cli folder, sets the update-schema path, loads the
 * catalog-manager and system properties, decrypts the database password, opens a DBCatalog
 * connection and initializes DatabaseManager. It then reads the IBM-use-only flag, validates the
 * file and parses it through a CatalogParser that feeds a DBCatalogMigrator. Most failures print a
 * bundle message, log the same key through CliLogger and return 1, while success returns 0.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CliLogger;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.catalogmanager.ApplicationException;
import com.ibm.it.rome.slm.catalogmanager.DBIUOException;
import com.ibm.it.rome.slm.catalogmanager.migrator.DBCatalogMigrator;
import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerResources;
import com.ibm.it.rome.slm.catalogmanager.objects.CatalogException;
import com.ibm.it.rome.slm.catalogmanager.objects.DBCatalog;
import com.ibm.it.rome.slm.catalogmanager.objects.IBMUseOnly;
import com.ibm.it.rome.slm.catalogmanager.parser.CatalogParser;
import com.ibm.it.rome.slm.catalogmanager.parser.ValidationException;
import com.ibm.it.rome.slm.catalogmanager.parser.handlers.ValidationHandler;
import com.ibm.it.rome.slm.catalogmanager.persistence.PORegistry;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.catalogmanager.utils.ConfigurationHandler;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityBundle;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.log.Level;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Properties;
import java.util.ResourceBundle;

public class MigrateCat implements ITLMServerCLIDefs
{

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    protected static final String FILEPARM = "inpFile";

    // catalog manager
    private final String CATMGRPROPERTIES = "CM_Conf.properties";

    /**
     * The catalogmgr.* keys are looked up in the resource bundle for console output and also
     * passed to CliLogger, so each outcome uses one key for both the screen and the log.
     */
    private final String CAT_MGR_FILE_ERROR = "catalogmgr.fileerror";

    private final String CAT_MGR_SAVE_ERROR = "catalogmgr.saveerror";

    private final String CAT_MGR_IO_ERROR = "catalogmgr.ioerror";

    private final String CAT_MGR_SUCCESS = "catalogmgr.success";

    private final String CAT_MGR_CONN_ERROR = "catalogmgr.connecterror";

    private final String CAT_MGR_VALIDATE_ERROR = "catalogmgr.validateerror";

    private final String CAT_MGR_INTERNAL_ERROR = "catalogmgr.internalerror";

    private final String CAT_MGR_INVALID_DB = "catalogmgr.invaliddb";

    private final String CAT_MGR_INVALID_PROPERTIES = "catalogmgr.invalidproperties";

    private final String CAT_MGR_NOT_IUO_CATALOG = "catalogmgr.notIUOCatalog";

    /**
     * This key names the encrypted password in passwd.properties and is also passed to symmDecrypt
     * as its second argument.
     */
    private static final String DBPWDKEY = "dbPassword";


    /**
     * The file name is appended directly to SlmRoot's conf file location, so that location must
     * end with a separator.
     */
    private static final String PWD_FILE_NAME = "passwd.properties";

    /**
     * These keys name progress messages printed just before validation and just before migration.
     */
    private static final String START_VALIDATION = "startvalidation";

    private static final String START_MIGRATE = "startmigrate";

    private static final int DEFAULT_CHECK_STATUS_PERIOD = 1;

    // tshell parameters
    private String fileToBeImported = null;

    private ResourceBundle resourceBundle;

    private TraceHandler.TraceFeeder trace;

    private String confDirPath;

    /**
     * The component id is forwarded to every CliLogger call and to the password decryption.
     */
    private int componentId;

    /**
     * ResourceBundle.getBundle throws MissingResourceException when no bundle matches resBundle,
     * so a bad name fails at construction rather than in run.
     */
    public MigrateCat(int compId, String resBundle, String inpFile)
    {
        componentId = compId;
        trace = new TraceHandler.TraceFeeder(MigrateCat.class);
        fileToBeImported = inpFile;
        resourceBundle = ResourceBundle.getBundle(resBundle);
    }

    /**
     * Returns 0 on success and 1 on handled errors, but an IOException while reading the password
     * file escapes to the caller.
     */
    public int run() throws IOException
    {

        File file = null;
        String completeFilename = null;
        SlmRoot slmRoot = null;
        SlmSystem slmSystem = null;
        String installRoot = null;
        String ibmUpdateSchemaPath = null; // path of ibm update xsd
        String separator = File.separator;
        String cliDirectory = "cli" + separator;
        String ibmUpdateSchemaFileName = "IBMSoftwareUpdate.xsd";
        String stylesheetDirectory = "stylesheet" + separator;

        // The default schema path, relative to the install root, is
        // cli/stylesheet/IBMSoftwareUpdate.xsd.
        ibmUpdateSchemaPath = cliDirectory + stylesheetDirectory + ibmUpdateSchemaFileName;
        trace.entry("Migratecat.run()");

        // Remove surrounding quotes from fileToBeImported
        if (fileToBeImported.startsWith("\"")
                && fileToBeImported.endsWith("\""))
        {
            // Only one enclosing pair of quotes is stripped, so "\"cat.xml\"" becomes cat.xml and
            // a name quoted on one side only is kept as typed.
            fileToBeImported = fileToBeImported.substring(1, fileToBeImported
                    .length() - 1);
        }
        // This first File is built only to test isAbsolute on the raw argument.
        file = new File(fileToBeImported);
        slmSystem = null;
        slmRoot = SlmRoot.getInstance();

        // finds the install root from the admin application base path
        installRoot = slmRoot.getCliRoot();
        // A server folder outside the installation's layout (no admin EAR in its path) holds the
        // cli folder, and the schema in it, itself.
        if (installRoot.equals(slmRoot.getBasePath()))
            ibmUpdateSchemaPath = cliDirectory + ibmUpdateSchemaFileName;

        // If file to be imported is not an absolute path it is resolved
        // against the cli directory of the install root
        if (!file.isAbsolute())
        {
            // installRoot ends just before the ear name (or is the server folder itself when its
            // path holds no admin EAR), so "cat.xml" resolves to "<root>cli/cat.xml".
            completeFilename = new StringBuffer().append(installRoot).append(
                    cliDirectory).append(fileToBeImported).toString();
        } else
        {
            completeFilename = fileToBeImported;
        }

        trace.data("completeFilename=" + completeFilename);

        // The File is rebuilt from the resolved path, because the existence check must look at the
        // file that will actually be parsed.
        file = new File(completeFilename);
        if (!file.exists())
        {
            System.out.println(resourceBundle.getString(CAT_MGR_FILE_ERROR));
            CliLogger.logMessage(Level.ERROR, this, "run", CAT_MGR_FILE_ERROR,
                    null, componentId, confDirPath);
            return 1;
        }
        // Set the schema file path and trace it
        CatalogManagerResources
                .setIBMUpdateSchemaPath(installRoot + ibmUpdateSchemaPath);
        // The schema path must be set before the parser is built, because validation reads it.
        trace.data("setIBMUpdateSchemaPath=" + installRoot
                + ibmUpdateSchemaPath);

        // database catalog
        DBCatalog dbCatalog = new DBCatalog();

        // configuration handler
        // the properties file name has to be set before ConfigurationHandler.getInstance()
        ConfigurationHandler.setCatMgrPropertiesFileName(SlmRoot.getInstance()
                .getConfFileLocation()
                + CATMGRPROPERTIES);
        // A failure to load the properties is reported, but run carries on and fails later if the
        // connection data is unusable.
        try
        {
            trace.data("ConfigurationHandler.getInstance().loadProperties()");
            ConfigurationHandler.getInstance().loadProperties();
        } catch (CatalogException e)
        {
            System.out.println(resourceBundle
                    .getString(CAT_MGR_INVALID_PROPERTIES));
            CliLogger.logMessage(Level.ERROR, this, "run",
                    CAT_MGR_INVALID_PROPERTIES, null, componentId, confDirPath);
        }

        // connect to the database
        // retrieve the db-related properties we need to perform a db
        // connection.

        trace.data("retrieve needed info for connection");
        String dbName = null;
        String dbUser = null;
        String dbPwd = null;

        // loadProperties must run before getDbProperty so that dbName and dbUser come from the
        // current configuration.
        slmSystem = SlmSystem.getInstance();
        slmSystem.loadProperties();
        dbName = slmSystem.getDbProperty("dbName");
        dbUser = slmSystem.getDbProperty("dbUser");

        File passwordFile = new File(SlmRoot.getInstance()
                .getConfFileLocation()
                + PWD_FILE_NAME);
        Properties passwordProperties = new Properties();
        // If passwd.properties is missing, FileInputStream throws FileNotFoundException, which run
        // does not catch.
        passwordProperties.load(new FileInputStream(passwordFile.getPath()));
        String encDbPwd = passwordProperties
                .getProperty(DBPWDKEY);
        try
        {

            // Boolean.valueOf yields true only for "true" in any letter case; a missing or other
            // value selects non-FIPS mode. The algorithm must be initialized here, before
            // symmDecrypt.
            Boolean fipsEnabled = Boolean.valueOf(slmSystem
                    .getProperty("fipsEnabled"));
            EncryptionAlgorithm.init(fipsEnabled);
        } catch (Exception e)
        {
            trace.jerror("run", e);
            ItlmSecurityBundle.printMessage("errorCryptoInitialization",
                    null, Level.ERROR, getClass().getName(), "run");

            return 1;
        }

        // With no dbPassword entry, dbPwd stays null and is passed on as it is.
        if (encDbPwd != null)
        {
            dbPwd = EncryptionAlgorithm.symmDecrypt(encDbPwd,
                    DBPWDKEY, componentId);
        }
        try
        {
            trace.data("catalog.getConnection");
            // The "IBM-DB2" type name is used here and in getDriverName, so the catalog connection
            // and DatabaseManager use the same database type.
            dbCatalog.getConnection(dbName, dbUser, dbPwd, "IBM-DB2");

            ConfigurationHandler cHandler = ConfigurationHandler
                    .getInstance();
            String driverName = cHandler
                    .getDriverName("IBM-DB2");

            // DatabaseManager receives the same user and password, the URL that the configuration
            // handler builds from dbName, and the driver registered for IBM-DB2.
            Properties p = new Properties();

            p.setProperty("user", dbUser);
            p.setProperty("password", dbPwd);
            p.setProperty("url", cHandler.getDbNameComp(dbName));
            p.setProperty("driver", driverName);

            DatabaseManager.initialize(p);

        }

        catch (CatalogException e)
        {
            trace.jerror("run", e);
            System.out.println(resourceBundle.getString(CAT_MGR_CONN_ERROR));
            CliLogger.logMessage(Level.ERROR, this, "run", CAT_MGR_CONN_ERROR,
                    null, componentId, confDirPath);
            return 1;
        } catch (SQLException e)
        {
            trace.jerror("run", e);
            System.out.println(resourceBundle.getString(CAT_MGR_CONN_ERROR));
            CliLogger.logMessage(Level.ERROR, this, "run", CAT_MGR_CONN_ERROR,
                    null, componentId, confDirPath);
            return 1;
        }

        // IBM Use Only catalog ?
        try
        {
            trace.data("IBMUseOnly.setIbmUseOnly");
            // The flag comes from the connected catalog, so any failure here, including an empty
            // or unexpected schema, is reported as an invalid database.
            IBMUseOnly.setIbmUseOnly(dbCatalog.getIUOFlag());
        } catch (Exception e)
        {
            System.out.println(resourceBundle.getString(CAT_MGR_INVALID_DB));
            CliLogger.logMessage(Level.ERROR, this, "run", CAT_MGR_INVALID_DB,
                    null, componentId, confDirPath);
            return 1;
        }

        // parse external file
        try
        {
            trace.data("completeFilename=" + completeFilename);
            System.out.println(resourceBundle.getString(START_VALIDATION));

            // The registry is initialized before the migrator and parser are created, and
            // validation runs to completion before parse. A ValidationException therefore stops
            // the run before any data is migrated.
            PORegistry.initialize();

            DBCatalogMigrator migrator = new DBCatalogMigrator();
            CatalogParser parser = new CatalogParser(migrator);

            ValidationHandler validator = new ValidationHandler();
            parser.validate(completeFilename, validator);

            System.out.println(resourceBundle.getString(START_MIGRATE));
            // Parsing drives the DBCatalogMigrator passed to the parser, which writes the catalog
            // content to the database.
            parser.parse(completeFilename);
        } catch (java.io.FileNotFoundException e)
        {
            // This handler must come before the IOException one because FileNotFoundException is a
            // subclass of it. A file removed after the existence check lands here.
            trace.jerror("run", e);
            System.out.println(resourceBundle.getString(CAT_MGR_FILE_ERROR));
            CliLogger.logMessage(Level.ERROR, this, "run", CAT_MGR_FILE_ERROR,
                    null, componentId, confDirPath);
            return 1;
        } catch (com.ibm.it.rome.slm.catalogmanager.parser.ValidationException e)
        {
            trace.jerror("run", e);
            System
                    .out
                    .println(resourceBundle
                            .getString(CAT_MGR_VALIDATE_ERROR));
            CliLogger.logMessage(Level.ERROR, this, "run",
                    CAT_MGR_VALIDATE_ERROR, null, componentId, confDirPath);
            return 1;
        } catch (DBIUOException e)
        {
            trace.jerror("run", e);
            System.out.println(resourceBundle
                    .getString(CAT_MGR_NOT_IUO_CATALOG));
            CliLogger.logMessage(Level.ERROR, this, "run",
                    CAT_MGR_NOT_IUO_CATALOG, null, componentId, confDirPath);
            return 1;
        } catch (com.ibm.it.rome.slm.catalogmanager.ApplicationException e)
        {

            trace.jerror("run", e);
            // The wrapped cause decides the message. A CatalogException with code CODCT3203E,
            // compared ignoring case, is shown as a validation error, another CatalogException
            // code as a save error, and no cause or a different cause type as an internal error.
            Exception ex = e.getException();
            if (ex != null
                    && CatalogException.class.isInstance(ex))
            {
                CatalogException ce = (CatalogException) ex;
                if (ce.getMsgCode().equalsIgnoreCase("CODCT3203E"))
                {
                    System.out.println(resourceBundle
                            .getString(CAT_MGR_VALIDATE_ERROR));
                    CliLogger.logMessage(Level.ERROR, this, "run",
                            CAT_MGR_VALIDATE_ERROR, null, componentId,
                            confDirPath);
                } else
                {
                    System.out.println(resourceBundle
                            .getString(CAT_MGR_SAVE_ERROR));
                    CliLogger.logMessage(Level.ERROR, this, "run",
                            CAT_MGR_SAVE_ERROR, null, componentId, confDirPath);
                }
            } else
            {
                System.out.println(resourceBundle
                        .getString(CAT_MGR_INTERNAL_ERROR));
                CliLogger.logMessage(Level.ERROR, this, "run",
                        CAT_MGR_INTERNAL_ERROR, null, componentId, confDirPath);
            }
            return 1;
        } catch (IOException e)
        {
            trace.jerror("run", e);
            System.out.println(resourceBundle.getString(CAT_MGR_IO_ERROR));
            CliLogger.logMessage(Level.ERROR, this, "run", CAT_MGR_IO_ERROR,
                    null, componentId, confDirPath);
            return 1;
        } catch (Exception e)
        {
            // Any other exception from registry setup, validation or parsing is reported as an
            // internal error.
            trace.jerror("run", e);
            System.out.println(resourceBundle.getString(CAT_MGR_INTERNAL_ERROR));
            CliLogger.logMessage(Level.ERROR, this, "run",
                    CAT_MGR_INTERNAL_ERROR, null, componentId, confDirPath);
            return 1;
        }
        // Success is printed and logged at INFO level with the same key.
        System.out.println(resourceBundle.getString(CAT_MGR_SUCCESS));
        CliLogger.logMessage(Level.INFO, this, "run", CAT_MGR_SUCCESS, null,
                componentId, confDirPath);
        trace.exit("Migratecat.exit()");
        return 0;
    }
}
