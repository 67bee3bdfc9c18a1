/*
 * Queue factory whose createBatchReportQueue returns BatchReportQueueSimpleImpl.getInstance(); the
 * protected constructor limits creation to this package and subclasses.
 */
package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.slm.report.export.BatchReportQueueFactory;
import com.ibm.it.rome.slm.system.SlmException;

public class BatchReportSimpleQueueFactory implements BatchReportQueueFactory 
{
	static final String		COPYRIGHT	= "(C) Copyright Example Vendor 2005. All rights reserved.";

	protected BatchReportSimpleQueueFactory()
	{}
	
	
	public final BatchReportQueue createBatchReportQueue() throws SlmException 
	{
		return BatchReportQueueSimpleImpl.getInstance();
	}
  
}
