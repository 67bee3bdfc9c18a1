package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

/**
 * <p>Description: Extension of ModelObject with save and delete operations.</p>
 * 
 */

abstract public class UpdatableModelObject extends ModelObject {
    
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor Inc. 2001-2002. All rights reserved."; 	
	
	/** 
	 * <p>Constant representing a <i>NOT AVAILABLE</i> string
	 *  </p>
	 */
    protected static final String NOT_AVAILABLE = "-";

	/**
	 * <p>contains reference to TraceFeeder </p>
	 */
	protected TraceHandler.TraceFeeder tracer = null;

    /**
     * Subclasses persist their state here and report failure as CmnException.
     */
    public abstract void save() throws CmnException;
    
    public abstract void delete() throws CmnException;

    /**
     * Name used to identify the object, for example in messages.
     */
    public abstract String getName();
}
