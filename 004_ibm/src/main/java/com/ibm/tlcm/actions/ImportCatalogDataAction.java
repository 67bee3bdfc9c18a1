/*
 * Validates a software catalog XML file and imports it into the server database through the
 * catalog manager's parser and importer. The parser feeds the importer, which resolves conflicts
 * by replacement. Calls must follow this order: construct, setSoftwareCatalog, validate, then run
 * the action. validate creates the handler whose importable-element count sizes the progress
 * listener. The import holds the catalog write lock for its whole duration.
 */
package com.ibm.tlcm.actions;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.IProgressListener;
import com.ibm.it.rome.slm.catalogmanager.ApplicationException;
import com.ibm.it.rome.slm.catalogmanager.objects.CatalogException;
import com.ibm.it.rome.slm.catalogmanager.importer.DBCatalogImporter;
import com.ibm.it.rome.slm.catalogmanager.importer.ReplaceConflictHandler;
import com.ibm.it.rome.slm.catalogmanager.parser.CatalogParser;
import com.ibm.it.rome.slm.catalogmanager.parser.ValidationException;
import com.ibm.it.rome.slm.catalogmanager.parser.handlers.ValidationHandler;
import com.ibm.it.rome.slm.catalogmanager.persistence.PORegistry;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceFacade;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.concurrent.CatalogReadWriteCoordinator;
import com.ibm.license.mgmt.system.SlmException;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Properties;

public class ImportCatalogDataAction extends AbstractAction {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	final String CLIPATH = "cli" + File.separator;
	final String SCHEMA = CLIPATH + "stylesheet" + File.separator + "IBMSoftwareUpdate.xsd";
	
	private static final String CATALOG_SCHEMA = SlmRoot.getInstance().getBasePath()
																					+ "webdoc" + File.separator
																					+ "xml" + File.separator
																					+ "import" + File.separator
																					+ "IBMSoftwareUpdate.xsd";
		
	private CatalogParser parser;
	private DBCatalogImporter importer;
	private ValidationHandler vHandler;
	private File catalogFile;
	
	private IProgressListener listener;
	
	/**
	 * The importer is built first because the parser is constructed around it. An
	 * ApplicationException from either is logged and reported as CODDB3013E.
	 */
	public ImportCatalogDataAction(IProgressListener listener) throws SlmException {
		try {
			this.listener = listener;
			importer = new DBCatalogImporter(new ReplaceConflictHandler());
			parser = new CatalogParser(importer);
        } catch (ApplicationException ae) {
            trace.jerror("ImportCatalogDataAction", ae);
            throw new SlmException("CODDB3013E");
        }
	}
	
	/**
	 * Sets the software catalog xml file to import.
	 * 
	 * @throws SlmException 
	 */
	public void setSoftwareCatalog(File catalog) throws SlmException {
		catalogFile = catalog;
	}
		
	/**
	 * Validates the catalog.
	 * 
	 * @throws SlmException
	 */
	public void validate() throws SlmException {
		// Each call replaces the handler, so the import uses the count from the most recent
		// validation.
		vHandler = new ValidationHandler();
		try {
			// IO failures become CODDB2141E and schema violations become CODDB2136E, so callers
			// can tell an unreadable file from an invalid one.
			parser.validate(catalogFile.getAbsolutePath(), vHandler);
		} catch (IOException ioe) {
			trace.jerror("validate", ioe);
			
			throw new SlmException("CODDB2141E");
		} catch (ValidationException vex) {
			trace.jerror("validate", vex);
			
			throw new SlmException("CODDB2136E");
		}
	}
	
	/**
	 * Connects the catalog manager to the server's database, as its tshell commands do, unless it
	 * is connected already.
	 */
	public static void connectCatalogManager() throws IOException, SQLException, CatalogException {
		// Initialization runs only once per DatabaseManager, so later imports reuse the existing
		// setup. The URL is assembled as prefix//host:port/name; for example, prefix P, host H,
		// port 50000 and name N give P//H:50000/N.
		if (!DatabaseManager.isInitialized()) {
			SlmSystem system = SlmSystem.getInstance();
			Properties db = new Properties();
			db.setProperty("user", system.getDbProperty("dbUser"));
			db.setProperty("password", SlmPoolerFactory.readDbPassword());
			db.setProperty("url", system.getDbProperty("jdbcDb2UrlPrefix") + "//" + system.getDbProperty("dbHostname") + ":"
					+ system.getDbProperty("dbPort") + "/" + system.getDbProperty("dbName"));
			db.setProperty("driver", system.getDbProperty("jdbcDriver"));
			DatabaseManager.initialize(db);
		}
	}

	/**
	 * Imports the software catalog into the database.
	 * 
	 * @throws SlmException
	 */
	@Override
	public void doAction() throws SlmException {
		
		trace.entry("doAction");
		
		try {
			// The write lock is taken before any catalog setup. The finally block releases it on
			// success and on every failure.
			CatalogReadWriteCoordinator.acquireWrite();

			connectCatalogManager();
	    		PersistenceFacade.initialize();
	        
			PORegistry.initialize();
		
			importer.preloadData();
			
			int aValue = vHandler.getImportableElementsCount();
			
			// The maximum progress adds 5% to the element count, truncated toward zero. For
			// example, 200 elements give 210, and 30 elements give 31 because 1.5 becomes 1.
			listener.setMaxProgress(aValue + (int)( 0.05 * aValue));
			
			parser.parse(catalogFile.getAbsolutePath());	    		
			
			DatabaseManager.releaseAll();	

		} catch (SlmException pex) {
			
			// An SlmException passes through with its own code; only other exceptions are wrapped
			// below.
			throw pex;	    			
	    		
		} catch (Exception pex) {
			
			trace.jerror("doAction", pex);
			
			try {
				// A failure while releasing connections is only logged, so the caller still
				// receives CODDB2139E for the original error.
				DatabaseManager.releaseAll();
			} catch (SQLException sqle) {
				trace.jerror("doAction", sqle);
			}
				
			throw new SlmException("CODDB2139E");

		} finally {	    	

			CatalogReadWriteCoordinator.releaseWrite();
			
			System.gc();
		}	
		
		trace.exit("doAction");
	}
}
