package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.Version;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class DownloadCatalog extends IncrementalService {
    
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	
    private boolean isCalling21Server = false;

    private List vendors = null;
    private List components = null;
    private List modules = null;
    private String softwareCatalogVersion = null;

    private DownloadCatalogHandler fullDownloadHandler = null;
    
    private Date downloadTime = null;

    public DownloadCatalog( Server server) {
        super(server, 9, "download catalog");
    }

    protected boolean executeService() {
        trace.entry("executeService");
        
        // To track execution progress inside the try/catch blocks.
        int step = 0;
        
        try {
            initialize();

            lockCatalog();
            step++;
                            
            if (isCalling21Server) {
            	vendors = retrieveVendors();
            }
            else {
            	// Servers older than 2.2 are the only ones sent vendors. Newer ones get an empty
            	// list instead of null.
            	vendors = new Vector();
            }
            
            step++;
           
            components = retrieveComponents();
            step++;
            
            modules = retrieveModules();
            step++;
            
            stop();
            softwareCatalogVersion = new ControlHandler().getValue("CATALOG_UPDATE");
        }
        catch ( SlmException se ) {
            // Catalog locked
            if (se.getErrorCode().equals("CODDB2009E")) {
                setReturnCode(-506);
				
				// Don't log the return code
				
                return false;
            } else {
                // Si gestisce un'eccezione generica.
                setInternalErrorReturnCode("Internal error at step "+step, se);
                return false;
            }
        }
        finally {
			// Runs even when lockCatalog itself failed, so the handler's unlock must cope with a
			// lock that was never taken.
			if (fullDownloadHandler != null) {
				unlockCatalog();
			}
        }
        
        trace.exit("executeService");

        return true;
    }

    /**
     * Returns the list of vendors. It is valid only if the BL service has been executed
     * successfully.
     *
     * @return The list of vendors retrieved from the catalog.
     */
    public final List getVendors() {
        // Returns null unless the return code is 0, so stale data from an earlier run is not
        // exposed.
        return getReturnCode() == 0 ? vendors : null;
    }

    /**
     * Returns the list of components. It is valid only if the BL service has been executed
     * successfully.
     *
     * @return The list of components retrieved from the catalog.
     */
    public final List getComponents() {
        return getReturnCode() == 0 ? components : null;
    }

    /**
     * Returns the list of modules. It is valid only if the BL service has been executed
     * successfully.
     *
     * @return The list of modules retrieved from the catalog.
     */
    public final List getModules() {
        return getReturnCode() == 0 ? modules : null;
	}
    
    protected void initialize() throws SlmException {
		super.initialize();
		
		fullDownloadHandler = new DownloadCatalogHandler();

		// A full update downloads everything, otherwise only the changes since the last download.
		downloadTime = toBeFullyUpdated ? null : lastDownloadTime;

		// Decides whether the server is below 2.2, which controls whether vendors are downloaded
		// and how components and modules are retrieved.
		isCalling21Server = Version.compareVersion(authenticatedServer.getVersion(), "2.2") < 0;
    }

	private void lockCatalog() throws SlmException {
		trace.entry("lockCatalog");
		
		fullDownloadHandler.lockCatalog();

		trace.exit("lockCatalog");
	}

	private void unlockCatalog() {
		trace.entry("unlockCatalog");
		
		fullDownloadHandler.unlockCatalog();

		trace.exit("unlockCatalog");
	}

	private List retrieveVendors() throws SlmException {
		trace.entry("retrieveVendors");
		
		ArrayList retVal = fullDownloadHandler.retrieveVendors(downloadTime);
		
		trace.exit("retrieveVendors");
		
		return retVal;
	}

	/**
	 * Get the list of the components.
	 *
	 * @return A list of Component.
	 *
	 * @throws SlmException Catalog locked exception and other.
	 */
	private List retrieveComponents() throws SlmException {
		trace.entry("retrieveComponents");
		
		ArrayList retVal = fullDownloadHandler.retrieveComponents(isCalling21Server, customerId, downloadTime);
		
		trace.exit("retrieveComponents");

		return retVal;
	}

	/**
	 * Get the list of the modules.
	 *
	 * @return A list of Module.
	 *
	 * @throws SlmException Catalog locked exception and other.
	 */
	private List retrieveModules() throws SlmException {
		trace.entry("retrieveModules");
		
		ArrayList retVal = fullDownloadHandler.retrieveModules(isCalling21Server, downloadTime);
		
		trace.exit("retrieveModules");

		return retVal;
	}
	
    public String getSoftwareCatalogVersion() {
        return softwareCatalogVersion;
    }
    
    public void setSoftwareCatalogVersion(String catalogVersion) {
        softwareCatalogVersion = catalogVersion;
    }
}
