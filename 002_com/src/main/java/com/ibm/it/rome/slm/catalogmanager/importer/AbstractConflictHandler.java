package com.ibm.it.rome.slm.catalogmanager.importer;

import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Keeps the signature conflicts found during an import, keyed by the new signature key, and relays
 * conflict events to registered listeners in registration order.
 */
public abstract class AbstractConflictHandler implements IConflictHandler
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	// collection of listeners listening for ConflictHandler events ....
	private List listeners = new ArrayList();
	// conflicting signature (as map where the key is new signature key)
	protected HashMap currentConflicts = new HashMap();

	protected AbstractConflictHandler()
	{
		super();
	}

/**
 * add a conflicting signature (old one and new one to be imported).
 * @param Signature newSignature
 * @param Signature oldSignature
 */
	public void addSignature(String key, Signature newSignature, Signature oldSignature) throws PersistenceException
	{
		// A second call with the same key replaces the earlier entry, and any components already
		// gathered in it are lost.
		currentConflicts.put(key, new ConflictEntry(newSignature, oldSignature));
	}

/**
 * add a new component to the conflicts of every given signature key.
 * @param set
 * @param component
 * @param status
 */
	public void addComponent(Set set, Component component, ImportStatus status) throws PersistenceException
	{
		// Every key in the set must have been registered through addSignature first; otherwise get
		// returns null and addNewComponents throws NullPointerException.
		for (Iterator recognitionIndeicators = set.iterator(); recognitionIndeicators.hasNext();)
		{
			String recognitionIndActionKey = (String) recognitionIndeicators.next();
			ConflictEntry entry = (ConflictEntry) currentConflicts.get(recognitionIndActionKey);
			entry.addNewComponents(component);

			// while adding the first component it is required to get the existing one ...
			// we do that here (lazy load) ...
			if (entry.getOldComponents() == null)
			{
				// Loads by the old signature's local OID, so the old signature must be non-null
				// here.
				entry.setOldComponents(PersistenceFacade.loadComponentsBySignature(entry.getOldSignature().getLocalOID(), 1));
				// now that we have old components to be shown it makes sense to notifySignatureConflict
				notifySignatureConflict(recognitionIndActionKey);
			}
			// notify the listeners ...
			notifyComponentConflict(component.getExternalOID(), recognitionIndActionKey);
		}
	}

	public void notifySignatureNew(Signature signature)
	{
		// notify the listeners ...
		for (int i = 0; i < listeners.size(); i++)
		{
			((IConflictListener) listeners.get(i)).newSignature(signature);
		}
	}

	public void notifySignatureUpdate(Signature signature)
	{
		// notify the listeners ...
		for (int i = 0; i < listeners.size(); i++)
		{
			((IConflictListener) listeners.get(i)).updatedSignature(signature);
		}
	}

	private void notifySignatureConflict(String key)
	{
		// notify the listeners ...
		for (int i = 0; i < listeners.size(); i++)
		{
			((IConflictListener) listeners.get(i)).signatureConflict(key);
		}
	}

	private void notifyComponentConflict(String componentOid, String signatureKey)
	{
		// notify the listeners ...
		for (int i = 0; i < listeners.size(); i++)
		{
			((IConflictListener) listeners.get(i)).componentConflict(componentOid, signatureKey);
		}
	}

/**
 * add a conflict listener.
 * @param listener
 */
	public void addListener(IConflictListener listener)
	{
		listeners.add(listener);
	}

/**
 * remove the active conflict listener.
 * @param listener
 */
	public void removeListener(IConflictListener listener)
	{
		listeners.remove(listener);
	}

	protected ConflictEntry getConflictEntry(String key)
	{
		return (ConflictEntry) currentConflicts.get(key);
	}
}
