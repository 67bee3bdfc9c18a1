package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.license.LicStatus;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;
import com.ibm.it.rome.slm.runtime.license.RequestParam;

/**
 * This class handles the runtime license request service.
 */
public class RequestLicense
{

	/** Trace feeder */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	/** License Manager */
	private LicenseManager server = LicenseManager.getInstance();
	/** Request parameters */
	private RequestParam request;
	/** Components identifiers */
	private long[] componentIDs;
	/** Component identifier */
	private long componentID;
	/** Transaction identifier */
	private long transactionID;
	/** Span flag */
	private boolean spanFlag;
	/** Multi usage flag */
	private int multiUsageFlag;
	/** Return code */
	private int returnCode;
	/** Reason code */
	private int reasonCode;

	/**
	 * Core to service setter 
	 */

	public void setRequestParameters(RequestParam request) 
	{
		this.request = request;
	}
	
	/**
	 * Components to service setter 
	 */

	public void setComponentIDs(long[] ids) 
	{
		this.componentIDs = ids;
	}
	
	/**
	 * Return code getter 
	 */

	public int getReturnCode() 
	{
		return returnCode;
	}

	/**
	 * Component identifier getter
	 */

	public long getComponentID() 
	{
		return componentID;
	}
	
	/**
	 * Transaction identifier getter
	 */

	public long getTransactionID() 
	{
		return transactionID;
	}
	
	/**
	 * Multi usage flag getter
	 */

	public int getMultiUsageFlag()
	{
		return multiUsageFlag;
	}
	
	/**
	 * Span flag getter
	 */

	public boolean getSpanFlag()
	{
		return spanFlag;
	}
	
	/**
	 * Reason code getter
	 */

	public int getReasonCode() 
	{
		return reasonCode;
	}
	
	/**
	 * Service execution.
	 *
	 * @return      true if operation is complete successfully.
	 */

	public boolean execute()
	{
		trace.entry("execute");
		trace.trace("Starting license request service");
		if (trace.isTraceable(8))
		{
			String servlist = "";
			if (componentIDs != null && componentIDs.length > 0)
			{
				servlist += componentIDs[0];
				for (int i=1;i<componentIDs.length;i++)
					servlist += ", " + componentIDs[i];
			}
			trace.data("Received request {0}",request);
			trace.data("Components specified: [{0}]",servlist);
		}
		
		boolean ret = executeService();
		
		trace.exit("execute");
		return ret;
	}
	
	/**
	 * This method executes the service body for license request.
	 *
	 * @fn          private boolean executeService()
	 * @return      true if operation is complete successfully.
	 */

	private boolean executeService()
	{
		//
		// Execute the license allocation
		//

		int i = 0;
		// Starts at -14 so an empty component array reports not found with every output field
		// untouched.
		returnCode = -14;
		spanFlag = false;
		boolean stop = false;
		
		// Components are tried in order until the first grant; the outputs then describe that
		// component.
		while (i < componentIDs.length && !stop)
		{
			request.setComponentID(componentIDs[i]);
			trace.data("Requesting license for component {0}",componentIDs[i]);
			LicStatus result = server.requestLicense(request);
			trace.data(result.getErrMsg());
			if (result.isGranted())
			{
				trace.debug("Setting results for [LicenseGrant]");
				componentID = componentIDs[i];
				transactionID = result.getTransactionID();
				multiUsageFlag = result.getMultiInstance();
				reasonCode = result.getReasonCode();
				returnCode = 0;
				stop = true;
			}
			else
			{
				// A -14 status sets spanFlag, which blocks the deny and disabled branches for
				// every later component, so a later deny cannot overwrite this outcome.
				if (result.getStatus() == -14)
				{
					trace.debug("Setting results for [ProductNotFound]");
					componentID = componentIDs[i];
					spanFlag = true;
					reasonCode = result.getReasonCode();
					returnCode = -14;
				}
				else
				{
					// A deny is recorded only while spanFlag is false, and the deny's own span
					// flag then decides whether later denies may override it.
					if (result.isDenied() && !spanFlag)
					{
						trace.debug("Setting results for [LicenseDeny]");
						componentID = componentIDs[i];
						spanFlag = result.getSpanFlag();
						reasonCode = result.getReasonCode();
						returnCode = -11;
					}
					else
					{
						// Any other failure replaces the result only if no deny was recorded and
						// spanFlag is false, so a deny outranks a disabled product.
						if (returnCode != -11 && !spanFlag)
						{
							trace.debug("Setting results for [ProductDisabled]");
							componentID = componentIDs[i];
							spanFlag = false;
							reasonCode = result.getReasonCode();
							returnCode = -14;
						}
					}
				}
			}
			i++;
		}
		// Always true; the outcome is in the return and reason codes.
		return true;
	}
}
