package com.ibm.it.rome.slm.admin.invaggr.business.impl;

import com.ibm.it.rome.slm.admin.invaggr.business.IInventoryAggregator;

/**
 * This class returns the implementation that does the work when requested.
 * Behind this interface, the implementation is free to change.
 */

public class InventoryAggregatorServiceLocator  {
    
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";

	public InventoryAggregatorServiceLocator() {
	}
	
	/**
	 * Returns a fresh service on every call.
	 */
	public IInventoryAggregator getService() {
	    return new InventoryAggregatorService();
	}
}
