package com.ibm.it.rome.slm.admin.cli;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.catalogmanager.exporter.CatalogExporter;
import com.ibm.it.rome.slm.catalogmanager.persistence.PORegistry;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceFacade;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.tlcm.actions.ImportCatalogDataAction;

import java.io.File;

/**
 * ExportCatalog writes the software catalog of the database to a file, with the catalog
 * manager's exporter, connected as the catalog import connects it (settings of
 * -Ditlm.basepath). When the export fails the error is printed and no file is left.
 */
public class ExportCatalog extends Command {

	/**
	 * All the work runs in the constructor, and its failures are not rethrown to the caller.
	 */
	public ExportCatalog(String aFileName) {
		try {
			// The root and system properties come first, because the FIPS flag is read from them
			// before the catalog manager and persistence are set up.
			SlmRoot.initialize(System.getProperty("itlm.basepath"));
			SlmSystem system = SlmSystem.getInstance();
			EncryptionAlgorithm.init(Boolean.valueOf(system.getProperty("fipsEnabled")).booleanValue());
			ImportCatalogDataAction.connectCatalogManager();
			PersistenceFacade.initialize();
			PORegistry.initialize();
			new CatalogExporter(new File(aFileName)).doExport();
		} catch (Exception e) {
			// The partial file is deleted so that a failed export leaves no file.
			e.printStackTrace();
			new File(aFileName).delete();
		}
	}
}
