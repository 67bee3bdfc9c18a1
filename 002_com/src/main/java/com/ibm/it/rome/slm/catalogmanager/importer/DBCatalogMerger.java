/*
 * Applies the action chosen for a compared conflict pair to the database. For IMPORT, the old
 * signature is unlinked from the old components, the new signature is updated, and the new
 * components are relinked to it. For SKIP, the new components may get a disabled link to the old
 * signature and are then saved. Both branches first run the base merge, and any other action does
 * nothing. These are the same changes that ReplaceConflictHandler and SkipConflictHandler make
 * right away when a component is added.
 */
package com.ibm.it.rome.slm.catalogmanager.importer;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.ComponentSignatureLink;
import com.ibm.it.rome.slm.catalogmanager.model.comparator.ComparablePair;
import com.ibm.it.rome.slm.catalogmanager.model.comparator.ComparisonActionType;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceFacade;

import java.util.Iterator;

public class DBCatalogMerger extends BaseCatalogMerger {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";	

	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	
	public DBCatalogMerger()
	{
		this.trace.trace("DBCatalogMerger");
	}
	
	/**
	 * @see com.ibm.it.rome.slm.catalogmanager.importer.BaseCatalogMerger#mergeElements(com.ibm.it.rome.slm.catalogmanager.model.comparator.ComparablePair)
	 */
	public void mergeElements(ComparablePair pair) throws PersistenceException
    {
		if (pair.getAction().equals(ComparisonActionType.IMPORT))
		{
			super.mergeElements(pair);
			// Every IMPORT or SKIP pair must be a ConflictEntry; any other ComparablePair fails
			// this cast with a ClassCastException.
			ConflictEntry conflict = (ConflictEntry) pair;
			
			//Manage the new/old signature.		
			Iterator itr = conflict.getOldComponents().iterator();
			
			while (itr.hasNext())
			{
				Component component = (Component) itr.next();
				Iterator linksItr = component.getSignatureLinks().iterator();
				while (linksItr.hasNext())
				{
					ComponentSignatureLink link = (ComponentSignatureLink)linksItr.next();
					if (link.getLinkedSignature().equals(conflict.getOldSignature()))
					{
						// Only the first link to the old signature is removed, and the break stops
						// the iterator right after the list has changed.
						component.getSignatureLinks().remove(link);
						break;
					}
				}
				// Each old component is stored whether or not a link was removed from it.
				PersistenceFacade.store(component);
				this.trace.jdata("mergeElements","Updated/old: {0}", component);
			}
			
			//Update the new signature.
			PersistenceFacade.update(conflict.getNewSignature());
			this.trace.jdata("mergeElements","Updated/signature: {0}", conflict.getNewSignature());
			//Attach the new signature to the new components and save them.	
			itr = conflict.getNewComponents().iterator();
			
			while (itr.hasNext())
			{
				Component component = (Component) itr.next();
				
				component.removeSignatureLink(new ComponentSignatureLink(conflict.getOldSignature()));
				component.addSignatureLink(new ComponentSignatureLink(conflict.getNewSignature()));
				
				// A component without a local OID is inserted and one with an OID is updated; the
				// SKIP branch uses the same rule.
				if (component.getLocalOID() == null)
                {
					PersistenceFacade.insert(component);
                    this.trace.jdata("mergeElements","Inserted(IMPORT)/new: {0}", component);
                }
				else
                {
					PersistenceFacade.update(component);
                    this.trace.jdata("mergeElements","Updated(IMPORT)/new: {0}", component);
                }
					
			}
		}
		else if (pair.getAction().equals(ComparisonActionType.SKIP))
		{
			super.mergeElements(pair);
			ConflictEntry conflict = (ConflictEntry) pair;
		
			Iterator itr = conflict.getNewComponents().iterator();
		
			while (itr.hasNext())
			{
				Component component = (Component) itr.next();
				
				//Add a disabled link.
				if (conflict.getOldSignature().getTargetPlatform().equals(conflict.getNewSignature().getTargetPlatform()))
				{
					ComponentSignatureLink link = new ComponentSignatureLink(conflict.getOldSignature());
					link.setEnabled(false);
					link.setDisabledScopeFromSignatureScope(conflict.getNewSignature().getScope());
					component.addSignatureLink(link);
				}
				
				if (component.getLocalOID() == null)
				{
					PersistenceFacade.insert(component);
					this.trace.jdata("mergeElements","Inserted(SKIP)/new: {0}", component);
				}
				else
				{
					PersistenceFacade.update(component);
					this.trace.jdata("mergeElements","Updated(SKIP)/new: {0}", component);
				}
			}
			 		
		}
    }
		

}
