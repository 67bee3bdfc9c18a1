package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blservices.UpdateCatalogVersionService;
import com.ibm.it.rome.slm.scp.SCPerror;

import java.io.IOException;

/**
   * The instances of this class are responsible
   * to fetch the software catalog version from agent and to pass it to the
   * business service UpdateCatalogVersionService.
   */

public class UpdateCatalogVersionServer extends ServiceSkeleton {
	
	/**
	 * Fetches the software catalog version sent by an agent and hands it to
	 * UpdateCatalogVersionService.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	/**
	 * Own trace feeder, hiding any inherited trace field, so messages are attributed to this
	 * class.
	 */
	private TraceHandler.TraceFeeder trace = null;
	private String softwareCatalogVersion = null;
	

	
    /**
     * Class constructor
     */
    protected UpdateCatalogVersionServer() {
        super("UpdateCatalogVersion");
		trace = new TraceHandler.TraceFeeder(this);	
    }
    
    
    
    /**
     * Fetch the software catalog version and instantiate the business service
     */
    public int doProcess() {
        trace.jstart("doProcess", "Start processing runtime request");

        int scpReturnCode = 0;
        int serviceReturnCode = 0;
        
        try {
			// The version is kept in a field so it stays readable through
			// getSoftwareCatalogVersion after processing.
			softwareCatalogVersion = getLine();
			// Read only to advance to the end-of-request marker; the timestamp text is ignored.
			String dateBuf = getLine();
            
            //Check for the end request line TIMESTAMP
            if (isWellEndedRequest()) {
            	UpdateCatalogVersionService catalogVersionService = new UpdateCatalogVersionService(getAuthenticatedRuntime());
            	catalogVersionService.setSoftwareCatalogVersion(softwareCatalogVersion);
            	catalogVersionService.execute();
            	serviceReturnCode = catalogVersionService.getReturnCode();
            }
            else {
            	trace.log("Wrong end request: value=" + getLastString());
        		// Code 3 marks a malformed request; the business service is not run in that case.
        		scpReturnCode = 3;
   
            }
            
            //close the SCP response
            closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
            
           
        }
        catch (IOException e) {
        	// Only IOException is caught here; a runtime exception from the service propagates
        	// without closing the response.
        	trace.error(e);
            
            //close the SCP response with an error condition
        	scpReturnCode = 2;
            closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode) + "/" + e);

        }
        trace.jstop("doProcess", "Stop processing runtime request");
        return scpReturnCode;
    }

	
/**
	 * @return Returns the softwareCatalogVersion.
	 */
	public String getSoftwareCatalogVersion() {
		return softwareCatalogVersion;
	}
	
	/**
	 * @param softwareCatalogVersion The softwareCatalogVersion to set.
	 */
	public void setSoftwareCatalogVersion(String softwareCatalogVersion) {
		this.softwareCatalogVersion = softwareCatalogVersion;
	}
}
