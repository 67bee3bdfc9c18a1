package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.LicenseHome;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Enumeration;
import java.util.List;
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

		tracer.trace("Making query to data base");
		// The chosen components, else the entitled ones of the vendors, platforms and initials
		long[] components = componentOid;
		if (components == null) {
			List entitled = new SelectionBuilder().getEntitledComponents(swVendorOid, platform, initials, customerOid, 0);
			components = new long[entitled.size()];
			for (int i = 0; i < components.length; i++)
				components[i] = ((Selection) entitled.get(i)).getOid();
		}
		// Each result element is a long[] of a component oid followed by its license oids, those
		// expired (criterion 2), not expired (1) or all (0).
		Date now = new Date();
		for (int i = 0; i < components.length; i++) {
			Vector row = new Vector();
			row.add(new Long(components[i]));
			for (Enumeration e = new LicenseHome().findByComponentCustomer(components[i], customerOid); e.hasMoreElements();) {
				Long licenseOid = (Long) e.nextElement();
				License license = new License();
				license.load(licenseOid.longValue());
				Date expiration = license.loadProcuredLicense().getExpirationDate();
				if (expirationCriterion == 0 || (expiration != null && expiration.before(now)) == (expirationCriterion == 2))
					row.add(licenseOid);
			}
			if (row.size() > 1)
				results.addElement(DbUtility.sqlGetOidsArray(row));
		}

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
