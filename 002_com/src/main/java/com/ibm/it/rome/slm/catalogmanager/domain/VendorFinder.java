/*
 * Lookup contract for vendors by local OID, or as lists by name or of all vendors.
 */
package com.ibm.it.rome.slm.catalogmanager.domain;

import java.util.List;

public interface VendorFinder
{
	public Vendor findByLocalOID(Long localOID);
	public Vendor findByLocalOID(long localOID);
	public List findByName(String name);
	public List findAll();
}
