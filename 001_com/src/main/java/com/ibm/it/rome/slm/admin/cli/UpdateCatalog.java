package com.ibm.it.rome.slm.admin.cli;

import com.ibm.it.rome.itam.utils.IProgressListener;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.license.mgmt.access.ItlmLogManager;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.ImportCatalogDataAction;

import java.io.File;

/**
 * UpdateCatalog is an utility for updating the IBM Software Catalog. It enable the
 * synchronization of the database catalog and the new catalog furnished by IBM.
 */
public class UpdateCatalog extends Command implements IProgressListener {

	private int maxProgress;
	
	/**
	 * Default constructor that validates the new catalog, export the current database catalog, 
	 * and finally synchronize the database with to the new file.
	 */
	public UpdateCatalog(String aCatalogName) {

		String aOldCatalogs = null;
		File aFile = null;

		// A missing catalog file ends the process with status 1 before the current database
		// catalog is exported.
		aFile = new File(aCatalogName);
		if (aFile.exists() == false) {
			System.out.println("Cannot find catalog update file");
			System.exit(1);
		}
		aCatalogName = aFile.getAbsolutePath();

		// Exporting to catalog.dat in the working directory overwrites any file of that name
		// there.
		new ExportCatalog("catalog.dat");
		aFile = new File("catalog.dat");

		// The export must have produced catalog.dat; otherwise the process exits with status 1 and
		// no synchronization runs.
		if (aFile.exists()) {
			aOldCatalogs = aFile.getAbsolutePath();
		}
		else {
			System.exit(1);
		}
		
		// Catalog synchronization: the new catalog is validated, then imported over the database's
		// (its entries replace those they conflict with); the import traces to the server's logs
		try {
			ItlmLogManager.createInstance(SlmRoot.getInstance().getLogFileLocation() + "trace",
				SlmRoot.getInstance().getLogFileLocation() + "message", SlmRoot.getInstance().getConfFileLocation(), 0, null);
			ImportCatalogDataAction synchronization = new ImportCatalogDataAction(this);
			synchronization.setSoftwareCatalog(new File(aCatalogName));
			synchronization.validate();
			synchronization.doAction();
		} catch (SlmException e) {
			System.out.println(e.getErrorCode());
			System.exit(1);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

	}
	// The command line shows no progress of the synchronization.
	public void setStatus(int pStatus) {
	}
	public void setStatus(int pStatus, String pMessageKey) {
	}
	public void setStatus(int pStatus, String pMessageKey, Object[] pMessageArguments) {
	}
	public void setMaxProgress(int pMaxProgress) {
		maxProgress = pMaxProgress;
	}
	public int getMaxProgress() {
		return maxProgress;
	}
	/**
	 * Usage: updcat newcatalog
	 */
	public static void main(String[] aArgs) {

		int aLen = aArgs.length;

		// Only the first argument is used; extra arguments are ignored.
		if (aLen < 1) {
			/* Parameter checking */
			System.out.println("Usage: updcat catalogfilename");
			System.out.println("where catalogfilename is the file name of a valid IBM software catalog update");
			System.exit(1);
		}
		
		new UpdateCatalog(aArgs[0]);
		System.exit(0);
	}
}
