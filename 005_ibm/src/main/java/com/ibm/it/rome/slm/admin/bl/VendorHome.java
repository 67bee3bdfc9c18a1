package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Enumeration;

/**
 * Finder for adm.vendor; vendors can be searched but not bulk deleted.
 */
public class VendorHome extends Home {

	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	////////////////////////////////////
	//            Queries
	////////////////////////////////////
	private final static String SQL_FIND_UPDATED2 =
		"SELECT id FROM adm.vendor WHERE last_modified > ?";

	////////////////////////////////////
	//              Methods
	////////////////////////////////////

	public VendorHome() {
		tableName = "adm.vendor";
	}//VendorHome

	/**
	 * Search in the db for the vendors modified after the given timestamp.
	 * @param lastUpdate - the initial timestamp
	 * @exception SlmException
	 */
	public Enumeration findUpdated(Date lastUpdate) throws SlmException {
		trace.trace("findUpdated(lastUpdateDate)");
		// Strictly later than lastUpdate, so rows stamped exactly at that time are excluded.
		return sqlFind(SQL_FIND_UPDATED2, null, null, new Date[] { lastUpdate }).elements();
	}//findUpdated

	public int deleteAll() throws SlmException {
		trace.entry("deleteAll()");
		// Always throws; the int return type is never produced.
		throw new UnsupportedOperationException("deleteAll not allowed in VendorHome");
	}

}//VendorHome
