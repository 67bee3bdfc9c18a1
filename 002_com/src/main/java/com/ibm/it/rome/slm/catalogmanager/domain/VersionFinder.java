/*
 * Lookup contract for versions by local OID, boxed or primitive, or by external OID.
 */
package com.ibm.it.rome.slm.catalogmanager.domain;

public interface VersionFinder {
	public Version findByLocalOID(Long localOID);
	public Version findByLocalOID(long localOID);
	public Version findByExternalOID(String externalOID);
}
