/*
 * Lookup contract for products by local OID, boxed or primitive, or by external OID.
 */
package com.ibm.it.rome.slm.catalogmanager.domain;

public interface ProductFinder {

	public Product findByLocalOID(Long localOID);
	public Product findByLocalOID(long localOID);
	public Product findByExternalOID(String externalOID);
	
}
