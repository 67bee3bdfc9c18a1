/*
 * Lookup contract for components by local OID, boxed or primitive, by name into a list, or by
 * external OID.
 */
package com.ibm.it.rome.slm.catalogmanager.domain;

import java.util.List;

public interface ComponentFinder {

	public Component findByLocalOID(Long localOID);
	public Component findByLocalOID(long localOID);
	public List findByName(String name);
	public Component findByExternalOID(String externalOID);

}
