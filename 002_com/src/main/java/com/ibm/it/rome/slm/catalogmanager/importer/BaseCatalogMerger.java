/*
 * Tracks progress of a catalog merge: mergeElements only traces the pair and adds one to current,
 * while the caller sets the expected total through setLenght and may reset current through
 * setCurrent before a new run.
 */
package com.ibm.it.rome.slm.catalogmanager.importer;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.model.comparator.ComparablePair;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;

public class BaseCatalogMerger implements IMonitorableTask
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	private TraceHandler.TraceFeeder trace;
	private int length = 0;
	private int current = 0;

	public BaseCatalogMerger()
	{
		super();
		trace = new TraceHandler.TraceFeeder(this);
	}

	public void setLenght(int length)
	{
		this.length = length;
	}

	public int getLenght()
	{
		return this.length;
	}

	public void setCurrent(int current)
	{
		this.current = current;
	}

	public int getCurrent()
	{
		return this.current;
	}

/**
 * merge the provided comparable element.
 * @param elem
 * @throws PersistenceException
 */
	public void mergeElements(ComparablePair elem) throws PersistenceException
	{
		trace.jdata("mergeElements", "Merging '{0}'", elem);
		// One step per merged pair, matching the counting in BaseCatalogImporter.
		current++;
	}
}
