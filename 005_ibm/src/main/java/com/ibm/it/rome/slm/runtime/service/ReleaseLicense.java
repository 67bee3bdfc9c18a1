package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.license.LicStatus;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;

/**
 * This class handles the runtime license release service.
 */

public class ReleaseLicense
{

	/** Trace feeder */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	/** License Manager */
	private LicenseManager server = LicenseManager.getInstance();
	/** Component identifier */
	private long componentID;
	/** Transaction identifier */
	private long transactionID;
	/** Return code */
	private int returnCode;

	/**
	 * Core to service setter 
	 */

	public void setComponentID(long id) 
	{
		componentID = id;
	}
	
	/**
	 * Transaction to release setter 
	 */

	public void setTransactionID(long id) 
	{
		transactionID = id;
	}
	
	/**
	 * Return code getter 
	 */

	public int getReturnCode() 
	{
		return returnCode;
	}
	
	/**
	 * Service execution.
	 *
	 * @return      true if operation is complete successfully.
	 */

	public boolean execute()
	{
		trace.entry("execute");
		trace.trace("Starting license release service");
		trace.data("Component identifier specified: {0}",componentID);
		trace.data("Transaction identifier specified: {0}",transactionID);
		
		boolean ret =  executeService();
		
		trace.exit("execute");
		return ret;
	}
	
	/**
	 * This method executes the service body for license release.
	 *
	 * @fn          private boolean executeService()
	 * @return      true if operation is complete successfully.
	 */

	private boolean executeService()
	{
		// Reset here so a reused instance does not keep a previous failure code.
		returnCode = 0;
	
		//
		// Execute the transaction deallocation
		//

		trace.data("Releasing license for transaction {0}",transactionID);
		LicStatus result = server.releaseLicense(componentID,transactionID);
		trace.data(result.getErrMsg());
		// Any status other than OK, not just a missing transaction, yields -13.
		if (!result.isOK())
		{
			trace.data("Cannot release transaction {0}",transactionID);
			returnCode = -13;
		}
		// Always true; callers must read getReturnCode to detect a failed release.
		return true;
	}
}
