/*
 * Forwards inventory aggregation requests to the service that InventoryAggregatorServiceLocator
 * returns. The locator builds a new InventoryAggregatorService for each request, so callers depend
 * only on IInventoryAggregator.
 */
package com.ibm.it.rome.slm.admin.invaggr.business.impl;

import com.ibm.it.rome.slm.admin.invaggr.business.IInventoryAggregator;
import com.ibm.it.rome.slm.admin.invaggr.exceptions.InventoryAggregatorException;

import java.sql.Date;

public class InventoryAggregatorDelegate implements IInventoryAggregator {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";

    /** Locator for the inventory aggregator service */
    private InventoryAggregatorServiceLocator serviceLocator = null;

    public InventoryAggregatorDelegate() {
        this.serviceLocator = new InventoryAggregatorServiceLocator();
    }

    /**
     * Exceptions thrown by the service pass through unchanged, and no state is kept between calls.
     */
    public void aggregateUnlicensed(Date date) throws InventoryAggregatorException {
        serviceLocator.getService().aggregateUnlicensed(date);
    }


}
