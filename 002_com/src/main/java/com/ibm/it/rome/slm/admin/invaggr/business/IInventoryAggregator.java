package com.ibm.it.rome.slm.admin.invaggr.business;

import com.ibm.it.rome.slm.admin.invaggr.exceptions.InventoryAggregatorException;

import java.sql.Date;

/**
 * Entry point for daily aggregation of unlicensed inventory sessions; callers go through the
 * delegate, which resolves the implementation via the service locator.
 */
public interface IInventoryAggregator {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";

	/**
	 * This method aggregates all unlicensed events for the given date. New sessions are created for
	 * events not yet active, and sessions active the day before that are not found any more are updated.
	 *
	 * @throws InventoryAggregatorException
	 */
	public void aggregateUnlicensed(java.sql.Date date) throws InventoryAggregatorException;
}
