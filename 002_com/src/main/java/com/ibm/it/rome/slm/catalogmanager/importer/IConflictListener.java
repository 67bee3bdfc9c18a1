/*
 * Callbacks that receive component conflicts as old/new id pairs, signature conflicts by id, and
 * new or updated signatures.
 */
package com.ibm.it.rome.slm.catalogmanager.importer;

import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;

public interface IConflictListener
{
	public void componentConflict(String oldId, String newId);
	
	public void signatureConflict(String sigId);
	
	public void newSignature(Signature signature);
	
	public void updatedSignature(Signature signature);
	
	

}
