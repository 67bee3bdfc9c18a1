/*
 * Collects the entitlements and deleted licenses of the authenticated server's customer for the
 * runtime, as incremental service code 6. executeService runs initialize, which chooses a full or
 * an incremental download and sets lastDownloadTime, then fetches deleted licenses, then
 * entitlements, then calls stop. An SlmException in any step sets an internal error return code
 * and returns false at once, so later steps are skipped. The getters hand out the lists only while
 * the return code is 0.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Entitlement;
import com.ibm.it.rome.slm.admin.bl.EntitlementHome;
import com.ibm.it.rome.slm.admin.bl.LicenseHome;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServiceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Incremental service that downloads the customer entitlements.
 */
public class DownloadEntitlement extends IncrementalService {
	/**
	 * Class Copyright declaration.  
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	
	/**
	 * To store the list of deleted licenses 
	 */
	private List deletedLicenses = new ArrayList();
	/**
	 * To store the list of entitlements have been modified.
	 */
	 private List entitlements = new ArrayList();
	 
	 
public DownloadEntitlement(Server authenticatedServer) {
	super(authenticatedServer, 6, "download entitlement");
}


/**
 * Implements the service body
 */
protected boolean executeService() {

	trace.entry("executeService");

	trace.debug("Initializing service");
	try {
		// Must run first: it sets toBeFullyUpdated and lastDownloadTime, and both retrieval steps
		// read them.
		initialize();
	} catch (SlmException ex) { 	
		setInternalErrorReturnCode("Internal error in service initializing phase", ex);
		return false;
	}	

	trace.debug("Deleted licenses retrieving");
	try {
		deletedLicenses = retrieveDeletedLicenses();
	} catch (SlmException ex) { 	
		setInternalErrorReturnCode("Internal error in deleted licenses retrieving", ex);
		return false;
	}

	trace.debug("Entitlements retrieving");
	try {
		retrieveEntitlements();
	} catch (SlmException ex) {
		setInternalErrorReturnCode("Internal error in retrieving entitlements", ex);
		return false;
	}
				
	trace.debug("Finalizing the service");
	try {
		// Only reached after every step succeeded, so a failed run never clears the force setting,
		// and the next run is again a full download.
		stop();
	} catch (SlmException ex) {
		setInternalErrorReturnCode("Internal error in service finalizing phase", ex);	
		return false;	
	} 

	trace.exit("executeService");
	return true;

}


/**
 * Retrieve the deleted LICENSEs
 */
private ArrayList retrieveDeletedLicenses() throws SlmException {

	ArrayList result = new ArrayList();
	
	// On an incremental run the result stays an empty list, so getDeletedLicenses returns an empty
	// list rather than null.
	if (toBeFullyUpdated) {
		LicenseHome licenseHome = new LicenseHome();
		result = ServiceHandler.enumerationToArrayList(licenseHome.findByCustomerIncludingDeleted(customerId));
	}
	if (result.size() > 0)
		trace.trace("The following license will be sent to runtime as deleted: " + result);

	return result;
}
public final List getDeletedLicenses() {
	// With any nonzero return code, for example -999, this returns null even if the list was
	// partly filled.
	return ((getReturnCode() == 0) ? deletedLicenses : null);
}
public List getEntitlements() {
	return ((getReturnCode() == 0) ? entitlements : null);
}
/**
 * Retrieve the eligible entitlements
 */
private void retrieveEntitlements() throws SlmException {
	EntitlementHome home = new EntitlementHome();
	Enumeration res = null;
	Long id = null;

	if (toBeFullyUpdated) {
		trace.trace("All enttitlement retrieving because of full download ");
		res = home.findByCustomer(customerId);
	} else {
		trace.trace("Going to look for entitlement updates after " + lastDownloadTime);
		res = home.findUpdatedByCustomer(customerId, lastDownloadTime);
	}
		
	// Each element is a Long entitlement id, and each id is loaded by a separate query in
	// getEntitlement.
	while (res.hasMoreElements()) {
		id = (Long)res.nextElement();
		entitlements.add(getEntitlement(id.longValue(), customerId));
	}
		
	// Checking level 8 first avoids building the string of the whole list when tracing is off.
	if (entitlements.size() > 0 && trace.isTraceable(8))
		trace.data("The following entitlements have been found updated: " + entitlements);
}
/**
 * Loads the entitlement and wraps its component id and active flag.
 */
private EntitlementInfo getEntitlement(long id, long customer_Id) throws SlmException {	
	Entitlement eBuilder = new Entitlement();
	eBuilder.load(id);
	
	// The entitlement's product oid becomes the component id sent to the runtime.
	return new EntitlementInfo(eBuilder.getProductOid(), eBuilder.getActive());
}
}
