/*
 * Defers conflict resolution to a ComparatorModel and writes nothing to the database itself.
 * addComponent records which conflict entries have no old components, calls the superclass, and
 * then queues each of those entries into the comparator as a comparable pair. ConflictEntry is
 * also the type that DBCatalogMerger.mergeElements expects for its pairs.
 */
package com.ibm.it.rome.slm.catalogmanager.importer;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.model.comparator.ComparatorModel;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class VisualConflictHandler extends AbstractConflictHandler
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";	

	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	
	/**
	 * Receives the queued entries; it is set once by the constructor and returned by
	 * getComparator.
	 */
	private ComparatorModel comparator;
	
	
	public VisualConflictHandler(ComparatorModel comparator)
	{
		this.comparator = comparator;
	}
	
	public void addSignature(String oldId, Signature oldSignature, Signature newSignature) throws PersistenceException
	{
		super.addSignature(oldId,oldSignature,newSignature);
	}
	
	public void addComponent(Set signatures, Component newComponent, ImportStatus status) throws PersistenceException
	{
	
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
		
		//Queue a candidate pair.
		itr = signatures.iterator();
		while (itr.hasNext())
		{
			String sigId = (String) itr.next();
			ConflictEntry entry = this.getConflictEntry(sigId);
			
			//No old components were recorded for this signature before this call.
			if (((Boolean)noOldComponents.get(sigId)).booleanValue())
			{
				this.comparator.addComparablePair(entry);
				this.trace.trace("Queued for comparison: {0}", entry.getNewSignature());
			}
			
		}
		this.trace.trace("Queued for comparison: {0}", newComponent);
		
	}
	
	public ComparatorModel getComparator()
	{
		return this.comparator;
	}
}
