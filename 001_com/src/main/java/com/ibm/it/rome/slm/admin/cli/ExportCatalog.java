package com.ibm.it.rome.slm.admin.cli;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.catalogmanager.exporter.CatalogExporter;
import com.ibm.it.rome.slm.catalogmanager.persistence.PORegistry;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceFacade;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;
import java.util.Properties;

/**
 * ExportCatalog writes the software catalog of the database to a file, with the catalog
 * manager's exporter, connecting as the server does (settings of -Ditlm.basepath). When the
 * export fails the error is printed and no file is left.
 */
public class ExportCatalog extends Command {

	public ExportCatalog(String aFileName) {
		try {
			SlmRoot.initialize(System.getProperty("itlm.basepath"));
			SlmSystem system = SlmSystem.getInstance();
			EncryptionAlgorithm.init(Boolean.valueOf(system.getProperty("fipsEnabled")).booleanValue());
			Properties db = new Properties();
			db.setProperty("user", system.getDbProperty("dbUser"));
			db.setProperty("password", SlmPoolerFactory.readDbPassword());
			db.setProperty("url", system.getDbProperty("jdbcDb2UrlPrefix") + "//" + system.getDbProperty("dbHostname") + ":"
					+ system.getDbProperty("dbPort") + "/" + system.getDbProperty("dbName"));
			db.setProperty("driver", system.getDbProperty("jdbcDriver"));
			DatabaseManager.initialize(db);
			PersistenceFacade.initialize();
			PORegistry.initialize();
			new CatalogExporter(new File(aFileName)).doExport();
		} catch (Exception e) {
			e.printStackTrace();
			new File(aFileName).delete();
		}
	}
}
