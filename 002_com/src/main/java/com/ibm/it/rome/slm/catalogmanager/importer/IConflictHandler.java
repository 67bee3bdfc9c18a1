/*
 * Contract for collecting signature conflicts and the components that carry them. addSignature
 * registers an old and new signature under an id, and addComponent receives signature ids, the
 * component and an ImportStatus.
 */
package com.ibm.it.rome.slm.catalogmanager.importer;

import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;

import java.util.Set;

public interface IConflictHandler
{	
	public void addSignature(String oldId, Signature oldSignature, Signature newSignature) throws PersistenceException;
	
	public void addComponent(Set signatures, Component newComponent, ImportStatus status) throws PersistenceException;
	
	public void notifySignatureNew(Signature signedSig);
	
	public void notifySignatureUpdate(Signature signedSig);
	
	
}
