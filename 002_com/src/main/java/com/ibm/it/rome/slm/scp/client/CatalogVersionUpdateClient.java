/*
 * Client for the UpdateCatalogVersion service. It sends the stored catalog version as a single
 * line and reads back only the local SCP return code, with no data tables. The version should be
 * set with setSoftwareCatalogVersion before sending; otherwise null is passed to putLine.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.scp.ServiceNames;

public class CatalogVersionUpdateClient extends ClientSkeleton {
    
    final static String COPYRIGHT = "(C) Copyright Sample Vendor 2010. " +
    "All rights reserved.";
    
    /**
     * Declares its own trace, which hides the trace field that other ClientSkeleton subclasses
     * use. The methods in this class log through this one.
     */
    private TraceHandler.TraceFeeder trace = null;

    private String softwareCatalogVersion = null;
    
    public CatalogVersionUpdateClient() {
        super(ServiceNames.UPDATECATALOGVERSION);
        
        trace = new TraceHandler.TraceFeeder(this);
    }
    
    /*
     * @see com.ibm.it.rome.slm.scp.client.ClientSkeleton#sendServiceData()
     */
    protected int sendServiceData() {
        
        // Starts at 2, so any exception from putLine returns 2. The value becomes 0 only after the
        // line is written.
        int retcode = 2;
        
        try
        {
            trace.jstart("sendServiceData", "Start sending request data to admin server");
            
            putLine(softwareCatalogVersion);
            
            trace.jstop("sendServiceData", "Stop sending request data to admin server");
            
            retcode = 0; 
        }
        catch (Exception e)
        {
            trace.error(e);
        }
            
        return retcode;
    }

    /*
     * @see com.ibm.it.rome.slm.scp.client.ClientSkeleton#receiveServiceData()
     */
    protected int receiveServiceData() {
        
        int retcode;
        
        trace.jstart("receiveServiceData", "Start receiving response data from admin server");
        
        retcode = getLocalScpReturnCode();
        
        trace.jstop("receiveServiceData", "Stop receiving response data from admin server");
        
        return retcode;
    }

    /**
     * Returns the softwareCatalogVersion.
     * @return String
     */
    public String getSoftwareCatalogVersion() {
        return softwareCatalogVersion;
    }

    /**
     * Sets the softwareCatalogVersion.
     * @param softwareCatalogVersion The softwareCatalogVersion to set
     */
    public void setSoftwareCatalogVersion(String softwareCatalogVersion) {
        this.softwareCatalogVersion = softwareCatalogVersion;
    }

}
