/*
 * Lookup contract for releases by local OID, boxed or primitive, or by external OID.
 */
package com.ibm.it.rome.slm.catalogmanager.domain;

public interface ReleaseFinder
{
	public Release findByLocalOID(Long localOID);
	public Release findByLocalOID(long localOID);
	public Release findByExternalOID(String externalOID);
}
