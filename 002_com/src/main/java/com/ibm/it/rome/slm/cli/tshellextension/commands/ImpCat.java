package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CliLogger;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.catalogmanager.ApplicationException;
import com.ibm.it.rome.slm.catalogmanager.DBIUOException;
import com.ibm.it.rome.slm.catalogmanager.importer.DBCatalogImporter;
import com.ibm.it.rome.slm.catalogmanager.importer.ReplaceConflictHandler;
import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerResources;
import com.ibm.it.rome.slm.catalogmanager.objects.CatalogException;
import com.ibm.it.rome.slm.catalogmanager.objects.DBCatalog;
import com.ibm.it.rome.slm.catalogmanager.objects.IBMUseOnly;
import com.ibm.it.rome.slm.catalogmanager.parser.CatalogParser;
import com.ibm.it.rome.slm.catalogmanager.parser.ValidationException;
import com.ibm.it.rome.slm.catalogmanager.parser.handlers.ValidationHandler;
import com.ibm.it.rome.slm.catalogmanager.persistence.PORegistry;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceFacade;
import com.ibm.it.rome.slm.catalogmanager.persistence.SynchHelper;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.TimeoutException;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.catalogmanager.utils.ConfigurationHandler;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityBundle;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.cli.tshellextension.util.StatusThread;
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

/**
 * <p>Description: Imports a catalog file into the DB.</p>
 */
public class ImpCat implements ITLMServerCLIDefs{
    static final String COPYRIGHT = "(C) Copyright Sample Software Ltd. 2010. All rights reserved.";
    protected static final String FILEPARM = "inpFile";

    private final String CATMGRPROPERTIES = "CM_Conf.properties";

    // Message IDs used in the method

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
    private final String CAT_MGR_CATALOG_LOCKED = "catalogmgr.catalogLocked";

    /**
    * Key of the property that contains the encrypted db password from the password file
    */
	private static final String DBPWDKEY = "dbPassword";

    /**
    * Name of the database password file.
    */
	private static final String PWD_FILE_NAME = "passwd.properties";
	
	
	// Message ids printed at the start of the validation and import phases
	private static final String START_VALIDATION = "startvalidation";
	private static final String START_IMPORT = "startimport";
	
	private static final int DEFAULT_CHECK_STATUS_PERIOD = 1; // period of the import status thread

	private TraceHandler.TraceFeeder trace;
	private String confDirPath;
    private int componentId;
	
	private String fileToBeImported = null;
	
   	private ResourceBundle resourceBundle;
    
    private StatusThread status  = null;
    
      
    public ImpCat(int pComponentId, String pResourceBundle, String inpFile){
        componentId = pComponentId;
        trace = new TraceHandler.TraceFeeder (ImpCat.class);
        fileToBeImported = inpFile;
        //store the resourceBundle for message retrieval
        resourceBundle = ResourceBundle.getBundle(pResourceBundle);
    }
    
    public int run() throws  IOException     
    {
        String fileSep = java.io.File.separator;
        String subPath = "cli" + fileSep;
        String relativeSchemaPath = 
        	subPath + "stylesheet" + fileSep + "IBMSoftwareUpdate.xsd";
        
        trace.entry("Impcat.run()");
    
        
        // strip off the double quotes
        if (fileToBeImported.startsWith("\"") && fileToBeImported.endsWith("\"")) {
        	// Quotes are stripped only when both the first and last characters are double quotes;
        	// for "\"a b.xml\"" this leaves "a b.xml". A lone quote at one end stays in the name.
        	fileToBeImported = fileToBeImported.substring(1, fileToBeImported.length() - 1);
        }
              
        File inputFile = new File(fileToBeImported);        
        String completeFilename;
        DBCatalogImporter catImporter = null;
        
        // relative file names are resolved against the Admin app directory
        String slmadminRoot = SlmRoot.getInstance().getCliRoot();
        // A server folder outside the installation's layout (no admin EAR in its path) holds the
        // cli folder, and the schema in it, itself.
        if (slmadminRoot.equals(SlmRoot.getInstance().getBasePath()))
        	relativeSchemaPath = subPath + "IBMSoftwareUpdate.xsd";
		// A relative name is resolved under the cli folder next to the admin EAR (or the server
		// folder's own cli folder), not the working directory.
		if(!inputFile.isAbsolute()){
			 completeFilename = slmadminRoot + subPath + fileToBeImported;
			 
		}else{
			 completeFilename = fileToBeImported;
		}
		
		trace.data("completeFilename="+completeFilename);  
		
       //Check the existence of the catalog.xml file
       	if (! new File(completeFilename).exists())
		{
			System.out.println(resourceBundle.getString(CAT_MGR_FILE_ERROR));
			// confDirPath is never assigned in this class, so every log call here passes null as
			// the configuration directory.
			CliLogger.logMessage(Level.ERROR,this,"run",CAT_MGR_FILE_ERROR,null,componentId,confDirPath);
			return 1;
		}
	
    
        //Set the schema expected for the input catalog.xml file
        CatalogManagerResources.setIBMUpdateSchemaPath(slmadminRoot + relativeSchemaPath);
		trace.data("setIBMUpdateSchemaPath="+ slmadminRoot+relativeSchemaPath);
        //Initialize the resources for catalog import
        DBCatalog catalog = new DBCatalog();

		// Load the CM_Conf config properties file
		ConfigurationHandler.setCatMgrPropertiesFileName
		(SlmRoot.getInstance().getConfFileLocation() + CATMGRPROPERTIES);
		// A properties load failure is reported but does not stop the run; the import goes on with
		// whatever configuration the handler already holds.
		try{
		    // Note that the CM_conf.properties is read once into the
			// configuration handler class using getInstance(). After this a getter method
			// like getProperty() can be used whenever required.
			trace.data("ConfigurationHandler.getInstance().loadProperties()");
			ConfigurationHandler.getInstance().loadProperties();
		}
		catch(CatalogException ce){
			System.out.println(resourceBundle.getString(CAT_MGR_INVALID_PROPERTIES));
			CliLogger.logMessage(Level.ERROR,this,"run",CAT_MGR_INVALID_PROPERTIES,null,componentId,confDirPath);
		}

		trace.data("retrieve needed info for connection");
        //Load the SLM database properties
	    // Use the System object to load properties
	    SlmSystem slm = SlmSystem.getInstance();
		slm.loadProperties();
		// get the properties of the DB
		String dbUser = slm.getDbProperty("dbUser");
		String dbName = slm.getDbProperty("dbName");
		//The passwd.properties file is located in the conf folder
        File passwordFile = new File(SlmRoot.getInstance().getConfFileLocation() + PWD_FILE_NAME);
        // read the encrypted password
        Properties passwordProp = new Properties();
        // The stream is not closed here, and a missing password file throws IOException out of run
        // instead of returning 1.
        passwordProp.load (new FileInputStream(passwordFile.getPath()));
        String tempPwd = passwordProp.getProperty(DBPWDKEY);
        String dbPwd = null;
	
		try{
			// Crypto must be initialized with the FIPS setting before symmDecrypt; a missing
			// fipsEnabled property parses as false.
			EncryptionAlgorithm.init((new Boolean(SlmSystem.getInstance().getProperty("fipsEnabled"))).booleanValue());
		} catch (Exception e)
		{
			trace.jerror("run", e);
			ItlmSecurityBundle.printMessage("errorCryptoInitialization", null, Level.ERROR,getClass().getName(), "run");
			return 1;
		}

		// do the actual decryption
		if (tempPwd != null)
		{
	       	// A missing dbPassword entry leaves dbPwd null and connects with no password.
	       	// Properties.setProperty below would then throw NullPointerException, which this try
	       	// does not catch.
	       	dbPwd = EncryptionAlgorithm.symmDecrypt (tempPwd, DBPWDKEY, componentId);	        
		}
		
		//Connect to the database
		try{
			trace.data("catalog.getConnection");
			// The database type string must match the one passed to getDriverName below so the
			// catalog connection and DatabaseManager use the same driver.
			catalog.getConnection(dbName, dbUser, dbPwd, "IBM-DB2"); 
			
			ConfigurationHandler configurationHandler = ConfigurationHandler.getInstance();
		
			String driverName = configurationHandler.getDriverName("IBM-DB2");
							
			Properties properties = new Properties();
			properties.setProperty("user",      dbUser);
			properties.setProperty("password",  dbPwd);
			properties.setProperty("url",       configurationHandler.getDbNameComp(dbName));
			properties.setProperty("driver",    driverName);
			DatabaseManager.initialize(properties);
		} 
		catch(CatalogException ce){
			trace.jerror("run", ce);
			System.out.println(resourceBundle.getString(CAT_MGR_CONN_ERROR));
			CliLogger.logMessage(Level.ERROR,this,"run",CAT_MGR_CONN_ERROR,null,componentId,confDirPath);
			return 1;
		}
		catch(SQLException se){
			trace.jerror("run", se);
			System.out.println(resourceBundle.getString(CAT_MGR_CONN_ERROR));
			CliLogger.logMessage(Level.ERROR,this,"run",CAT_MGR_CONN_ERROR,null,componentId,confDirPath);
			return 1;
		}
		 
		
		// Initialize the IBMUseOnly flag with the correct value.  
		try
		{
			trace.data("IBMUseOnly.setIbmUseOnly");
			// The IBM-use-only flag is read from the connected database, so it must follow a
			// successful connection and precede parsing, which may throw DBIUOException.
			IBMUseOnly.setIbmUseOnly(catalog.getIUOFlag());
		}
		catch (Exception e)
		{
			System.out.println(resourceBundle.getString(CAT_MGR_INVALID_DB));
			CliLogger.logMessage(Level.ERROR,this,"run",CAT_MGR_INVALID_DB,null,componentId,confDirPath);
			return 1;
		}
	
		//Lock the catalog
		SynchHelper synchHelper = SynchHelper.getInstance();
		try	{
            // The lock is taken outside the import try block, so its finally unlock runs only once
            // the lock is held. Failures here hold no lock and must not unlock.
            synchHelper.globaklLockCatalog();
        } catch (TimeoutException te) {
			trace.error(te);
            // Nothing has started a status thread yet, so this is a no-op while status is null.
            cancelThread();
			System.out.println(resourceBundle.getString(CAT_MGR_CATALOG_LOCKED));
			CliLogger.logMessage(Level.ERROR,this,"run",CAT_MGR_CATALOG_LOCKED,null,componentId,confDirPath);
			trace.exit("run");
			return 1;
        } catch (PersistenceException pe) {
			trace.error(pe);
            cancelThread();
			System.out.println(resourceBundle.getString(CAT_MGR_INTERNAL_ERROR));
			CliLogger.logMessage(Level.ERROR,this,"run",CAT_MGR_INTERNAL_ERROR,null,componentId,confDirPath);
			trace.exit("run");
			return 1;
        }
		

		// Every path out of this block, success or error, releases the global catalog lock in
		// finally.
		try	{
        
			trace.data("completeFilename="+completeFilename);
			System.out.println (resourceBundle.getString(START_VALIDATION));
			PersistenceFacade.initialize();
			PORegistry.initialize();
			// Conflicting catalog entries are resolved by replacement.
			catImporter = new DBCatalogImporter(new ReplaceConflictHandler());
			// create parser instance
			CatalogParser parser = new CatalogParser (catImporter);
			// validation also retrieves the importable elements count
			ValidationHandler validatingHanlder = new ValidationHandler();
			// perform validation of the catalog.xml file
			parser.validate (completeFilename, validatingHanlder);

			// Preloading happens only after validation passes, so an invalid file never touches
			// the database.
			catImporter.preloadData();

			System.out.println (resourceBundle.getString(START_IMPORT));

			// Now parse the catalog data and import into DB
			// Create a status thread instance
			status = new StatusThread(DEFAULT_CHECK_STATUS_PERIOD,catImporter,validatingHanlder.getImportableElementsCount());
			// The same file is parsed a second time, now feeding the importer that writes to the
			// database.
			parser.parse(completeFilename);           
		}
		catch (FileNotFoundException fnfe)
		{
			trace.jerror("run", fnfe);
			cancelThread();
			System.out.println(resourceBundle.getString(CAT_MGR_VALIDATE_ERROR));
			CliLogger.logMessage(Level.ERROR,this,"run",CAT_MGR_VALIDATE_ERROR,null,componentId,confDirPath);
			return 1;
		}
		catch (ValidationException val)
		{
			trace.jerror("run", val);
			cancelThread();
			System.out.println(resourceBundle.getString(CAT_MGR_VALIDATE_ERROR));
			CliLogger.logMessage(Level.ERROR,this,"run",CAT_MGR_VALIDATE_ERROR,null,componentId,confDirPath);
			return 1;
		}
		catch(DBIUOException ex)
		{
			trace.jerror("run", ex);
			cancelThread();
			System.out.println(resourceBundle.getString(CAT_MGR_NOT_IUO_CATALOG));
			CliLogger.logMessage(Level.ERROR,this,"run",CAT_MGR_NOT_IUO_CATALOG,null,componentId,confDirPath);
			return 1;
		}
		catch(ApplicationException e)
		{
			trace.jerror("run", e);
			cancelThread();
			Exception nestedException = e.getException();
			if(nestedException != null) {
				if(CatalogException.class.isInstance(nestedException)) {					
					CatalogException catException = (CatalogException)nestedException;
					// Only a nested CatalogException with code CODCT3203E counts as a validation
					// error; other catalog codes count as save errors. A wrapper with no nested
					// exception is reported as internal. getMsgCode returning null would throw
					// here.
					if(catException.getMsgCode().equalsIgnoreCase("CODCT3203E")) 
					{
						// this message code is reported as a validation error
						System.out.println(resourceBundle.getString(CAT_MGR_VALIDATE_ERROR));
						CliLogger.logMessage(Level.ERROR,this,"run",CAT_MGR_VALIDATE_ERROR,null,componentId,confDirPath);
						return 1;
					}
					System.out.println(resourceBundle.getString(CAT_MGR_SAVE_ERROR));
					CliLogger.logMessage(Level.ERROR,this,"run",CAT_MGR_SAVE_ERROR,null,componentId,confDirPath);
					return 1;
				}
			}
			System.out.println(resourceBundle.getString(CAT_MGR_INTERNAL_ERROR));
			CliLogger.logMessage(Level.ERROR,this,"run",CAT_MGR_INTERNAL_ERROR,null,componentId,confDirPath);
			return 1;
		}
		catch(IOException ioe)
		{
			trace.jerror("run", ioe);
			cancelThread();
			System.out.println(resourceBundle.getString(CAT_MGR_IO_ERROR));
			CliLogger.logMessage(Level.ERROR,this,"run",CAT_MGR_IO_ERROR,null,componentId,confDirPath);
			return 1;
		}
		catch (Exception e)	{
			trace.jerror("run", e);
			cancelThread();
			System.out.println(resourceBundle.getString(CAT_MGR_INTERNAL_ERROR));
			CliLogger.logMessage(Level.ERROR,this,"run",CAT_MGR_INTERNAL_ERROR,null,componentId,confDirPath);
			return 1;
		} finally {
		//Release the catalog
			synchHelper.globalUnlockCatalog();
		}
		// The status thread is stopped before the final bar is drawn, so the two do not both write
		// progress output.
		cancelThread();
		// status is always non-null here, since reaching this line means the parse step ran.
		status.completeBar();
		System.out.println(resourceBundle.getString(CAT_MGR_SUCCESS));
		CliLogger.logMessage(Level.INFO,this,"run",CAT_MGR_SUCCESS,null,componentId,confDirPath);
		trace.exit("Impcat.exit()");
		return 0;
    }
    
    private final void cancelThread() {
		// The 2 second sleep gives the status thread time to stop before the caller prints its
		// message. An interrupt only ends the wait early.
		if (status != null) {
			status.cancel();
			try {
				Thread.sleep(2000);
			} catch (InterruptedException ignore) {}
		}
	}

}
