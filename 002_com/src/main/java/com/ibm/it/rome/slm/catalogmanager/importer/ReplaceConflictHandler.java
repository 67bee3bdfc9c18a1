/*
 * Resolves signature conflicts by replacing each old signature with the new one as conflicting
 * components arrive. addComponent first records which conflict entries have no old component list
 * and then lets the superclass register the component. For entries seen for the first time, it
 * unlinks the old signature from their old components, updates the new signature, sends a
 * notification and counts one update. The new component is then relinked from each old signature
 * to the new one and updated.
 */
package com.ibm.it.rome.slm.catalogmanager.importer;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.ComponentSignatureLink;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceFacade;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ReplaceConflictHandler extends AbstractConflictHandler
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";	

	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	
	
	public void addSignature(String oldId, Signature oldSignature, Signature newSignature) throws PersistenceException
	{
		super.addSignature(oldId,oldSignature,newSignature);
	}
	
	public void addComponent(Set signatures, Component newComponent, ImportStatus status) throws PersistenceException
	{
		// Keyed by signature id. Example: for signatures {A, B}, where only A's entry has null old
		// components, A's old components are detached and the update count rises by one, while B
		// only gets the link swap.
		Map noOldComponents = new HashMap();
		Iterator itr = signatures.iterator();
		
		while (itr.hasNext())
		{
			String sigId = (String) itr.next();
			ConflictEntry entry = this.getConflictEntry(sigId);
			boolean noOldComponent = entry.getOldComponents() == null;
			noOldComponents.put(sigId,new Boolean(noOldComponent));
		}
				
		super.addComponent(signatures,newComponent,status);
		
		//Update the component list
		itr = signatures.iterator();
		while (itr.hasNext())
		{
			String sigId = (String) itr.next();
			ConflictEntry entry = this.getConflictEntry(sigId);
			
			//No old components were recorded for this signature before this call.
			if (((Boolean)noOldComponents.get(sigId)).booleanValue())
			{
				//Manage the new/old signature.		
				Iterator oldCompsItr = entry.getOldComponents().iterator();
				
				while (oldCompsItr.hasNext())
				{
					Component component = (Component) oldCompsItr.next();
					Iterator linksItr = component.getSignatureLinks().iterator();
					while (linksItr.hasNext())
					{
						ComponentSignatureLink link = (ComponentSignatureLink)linksItr.next();
						if (link.getLinkedSignature().equals(entry.getOldSignature()))
						{
							// Only the first matching link is removed, and the break stops the
							// iterator right after the list changes.
							component.getSignatureLinks().remove(link);
							break;
						}
					}
					PersistenceFacade.store(component);
				}
				PersistenceFacade.update(entry.getNewSignature());
				this.notifySignatureUpdate(entry.getNewSignature());
				this.trace.jdata("addComponent","Updated/Old: {0}", entry.getNewSignature());
				status.increaseUpdateCount();							
			}

			//Remove the oldLink, if any
			newComponent.removeSignatureLink(new ComponentSignatureLink(entry.getOldSignature()));
			newComponent.addSignatureLink(new ComponentSignatureLink(entry.getNewSignature()));
		}
		
		//The new or updated component is stored.
		PersistenceFacade.update(newComponent);
		this.trace.jdata("addComponent","Updated/New: {0}", newComponent);
						
	}
}
