/*
 * Abstract ModelObject base whose subclasses must supply save, delete and getName; it declares the
 * same save and delete as Updatable without implementing that interface.
 */
package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

public abstract class UpdatableModelObject extends ModelObject {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	protected static final String NOT_AVAILABLE = "-";

	/**
	 * @throws CmnException
	 */
	
	public abstract void save() throws CmnException;

	/**
	 * @throws CmnException
	 */
	
	public abstract void delete() throws CmnException;
	
	public abstract String getName();

    /**
     * Stays null until a subclass assigns it.
     */
    protected TraceHandler.TraceFeeder tracer = null;

}
