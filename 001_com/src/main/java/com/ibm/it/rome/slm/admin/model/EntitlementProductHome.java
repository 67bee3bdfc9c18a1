package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.LicenseHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Vector;

/**
 * Searches for entitlements on slm database.
 *
 */

public class EntitlementProductHome {

	// Tracer
	private TraceHandler.TraceFeeder tracer = null;

	/**
	 * Singleton reference
	 */
	private static EntitlementProductHome instance = null;
     
	/**
	 * For synchronization purposes
	 */
	private static Object semaphore = new Object();

	/**
 	 *  Constructor
 	 */
	private EntitlementProductHome() {
		tracer = new TraceHandler.TraceFeeder(getClass());
	}

	/**
	 * This method returns all Entitlement's existing on the database
	 * according to search criteria.
	 * 
	 * @param customerOid The oid of the selected customer
	 * @param swVendorOid The array of oids of the software vendors to be searched
	 * @param platform The array of names of the platforms to be searched
	 * @param componentOid The array of oids of the components to be searched
	 * 	(if specified, this is preferred to initials)
	 * @param initials The prefix to be searched
	 * @param expirationCriterion The criterion for filtering expired licenses
	 * @return A <code>Vector </code> containing the array of oids of the found
	 * 	entitlements (0 = component, [1...n] = licenses).
	 * Returns empty array if nothing found
	 * @throws SlmException
	 */
	public Vector find(
		long customerOid,
		long[] swVendorOid,
		String[] platform,
		long[] componentOid,
		String initials,
		short expirationCriterion)
		throws SlmException {

		tracer.trace("Entering <find>");
		Vector results = new Vector();

		com.ibm.it.rome.slm.admin.bl.LicenseHandler lHandl;
		tracer.trace("Instanciating LicenseHandler");
		lHandl = new LicenseHandler();
		tracer.trace("Making query to data base");
		// Each result element is a long[] of a component oid followed by its license oids.
		results = lHandl.getComponentsLicenses(
							new Long(customerOid), swVendorOid, platform, componentOid,
							initials, expirationCriterion);

		// A single chosen component is returned even without licenses
		if (componentOid != null && componentOid.length == 1 && results.isEmpty()){
			results.addElement(new long[] {componentOid[0]});
		}
		
		// Trims spare capacity, since the caller keeps the vector as the stored result set.
		results.trimToSize();
		tracer.trace("Query done...leaving <find>");

		return results;
	}

	/**
	 *  This method returns a reference to the singleton instance of
	 *  EntitlementProductHome
	 *
	 *	@return the singleton instance of EntitlementProductHome
	 */
	public static EntitlementProductHome getInstance() {
		if (instance == null) {
			synchronized (semaphore ) {
				if (instance == null) {
					instance = new EntitlementProductHome();
				}
			}
		}
		return instance;
	}
}
