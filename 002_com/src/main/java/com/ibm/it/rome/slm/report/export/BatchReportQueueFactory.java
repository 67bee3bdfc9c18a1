package com.ibm.it.rome.slm.report.export;

import com.ibm.it.rome.slm.admin.report.export.BatchReportQueue;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Creates the queue used to hand over the produced batch report XML file.
 */
public interface BatchReportQueueFactory {

	/**
	 * Creates a batch report queue.
	 * 
	 * @return the new queue
	 * @throws SlmException
	 */
	BatchReportQueue createBatchReportQueue() throws SlmException;
	
	/**
	 * This is implicitly public static final, because it is declared in an interface.
	 */
	static final String COPYRIGHT = "(C) Copyright Acme Ltd 2005. All rights reserved.";	
}
