package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.slm.report.export.BatchReportQueueFactory;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Factory of the BatchReportQueue backed by BatchReportQueueCacheImpl.
 *
 */
public class BatchReportCacheQueueFactory implements
		BatchReportQueueFactory {

	final static String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Hidden constructor; instances are created through
	 * AbstractBatchReportQueueFactory.createFactory().
	 */
	protected BatchReportCacheQueueFactory() {

		// Forbids using it.

	}

	/**
	 * Creates an instance of the BatchReportQueue used to store batch
	 * reports to be exported.
	 * @return It returns an instance of BatchReportQueue implemented using
	 * BatchReportQueueCacheImpl.
	 * */
	public final BatchReportQueue createBatchReportQueue()
			throws SlmException {

		// This factory keeps no state. Each call hands back whatever
		// BatchReportQueueCacheImpl.getInstance supplies.
		return BatchReportQueueCacheImpl.getInstance();

	}

}
