/*
 * Lookup contract for platforms by local OID, boxed or primitive, by name, or all at once.
 */
package com.ibm.it.rome.slm.catalogmanager.domain;

import java.util.List;

public interface PlatformFinder {

	public Platform findByLocalOID(Long localOID);
	public Platform findByLocalOID(long localOID);
	public List findByName(String name);
	public List findAll();
	
}
