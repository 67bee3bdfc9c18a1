/*
 * Serves a catalog download for a calling server whose credentials the inherited constructor
 * already checked. execute stops at once if that check failed. Otherwise it runs initialize,
 * retrieves vendors, components and modules through a DownloadCatalogHandler, then calls stop. The
 * retrieved lists are kept in fields and are handed out only while the return code is still 0.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.Version;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Catalog download service: retrieves vendors, components and modules.
 *
 */
public class DownloadCatalog extends IncrementalService
{
	
	private final static String COPYRIGHT="(C) Copyright IBM Corporation 2001-2003.  All rights reserved.";

	/**
	 * Passed to the component and module queries; the vendor query does not receive it.
	 */
	private boolean isCalling1xServer=false;//set by initialize() from the calling server version
															
	private List vendors=null;
	private List components=null;
	private List modules=null;
  
	private DownloadCatalogHandler fullDownloadHandler = null;
	
	// null when a full download is required
	private Date downloadTime = null;


	public DownloadCatalog(long callingServerId, String callingServerPwd)
	{
		super(callingServerId, callingServerPwd, 9, "download catalog");
	}
	
	
	
	public boolean execute()
	{

		trace.entry("execute");
		
		if (getReturnCode()!=0) {
			//the server is not valid
			//message logged by the BlService constructor
			return false;
		}
    
    
    // Counts the steps that have completed, so the error message shows where the failure happened.
    // A failure in initialize reports step 0, one in retrieveModules reports step 3, and one in
    // stop reports step 4.
    int step=0;
    try {

      // All initializations are performed by this method
      initialize();
      
      step++;
      vendors = retrieveVendors();
      
      step++;
      components = retrieveComponents();
      
      step++;
      modules = retrieveModules();
      
      step++;
      stop();    
  
    } catch (SlmException e) {
    	// This sets the return code to the internal error value, so the getters below return null
    	// even for lists that were retrieved before the failure.
    	setInternalErrorReturnCode("Internal error at step "+step, e);
      return false;
    }
		
		trace.exit("execute");
		
		return true;

	}


	public final List getVendors() {
		// A rejected server or a failed execute leaves a non-zero return code, and the getter then
		// yields null instead of a possibly partial list.
		return (getReturnCode()==0?vendors:null);
	}
	
	public final List getComponents() {
		return (getReturnCode()==0?components:null);
	}
	
	public final List getModules() {
		return (getReturnCode()==0?modules:null);
	}

	
	/**
	* @throws SlmException on connection retrieving or handler problems
	*/
	protected void initialize() throws SlmException
  	{
		// Must run first, because toBeFullyUpdated and lastDownloadTime are read below.
		super.initialize();
		fullDownloadHandler = new DownloadCatalogHandler();
		
		// A full update passes null to every handler query; otherwise the last download time is
		// passed.
		downloadTime = (toBeFullyUpdated?null:lastDownloadTime);

		// True when Version.compareVersion ranks the caller's version below "2.1". A caller at
		// "1.1" gets true and one at "2.1" gets false.
		isCalling1xServer = (Version.compareVersion(callingServer.getVersion(), "2.1")<0);

  	}
	
	
  	private List retrieveVendors() throws SlmException 
  	{
	
    	trace.entry("retrieveVendors");
    
    	// Takes only downloadTime; unlike components and modules, the vendor query does not depend
    	// on the caller's version.
    	ArrayList vendors = fullDownloadHandler.retrieveVendors(downloadTime);
		
    	trace.exit("retrieveVendors");
		
		return vendors;

  	}
	
	

	private List retrieveComponents() throws SlmException 
  	{
    
    	trace.entry("retrieveComponents");
  
    	ArrayList components =
        fullDownloadHandler
          .retrieveComponents(isCalling1xServer, downloadTime);

      trace.exit("retrieveComponents");

    	return components;
  
  	}
  
          
	private List retrieveModules() throws SlmException 
  	{
    
    	trace.entry("retrieveModules");
    
    	ArrayList modules = fullDownloadHandler.retrieveModules(isCalling1xServer, downloadTime);
         
    	trace.exit("retrieveModules");
     
    	return modules;
  
  	}
	

}
