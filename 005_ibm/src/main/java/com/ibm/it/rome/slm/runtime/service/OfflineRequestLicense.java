package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.license.LicStatus;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;
import com.ibm.it.rome.slm.runtime.license.RequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * This class handles the runtime license offline request service.
 */
public class OfflineRequestLicense
{	
	/** Trace feeder */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	/** License Manager */
	private LicenseManager server = LicenseManager.getInstance();
	/** Request parameters */
	private List requestParametersList;
	/** Components identifiers */
	private List componentIDsList;
	/** License status results */
	private List licStatusList = new ArrayList();
	/** Return code */
	private int returnCode;

	/**
	 * Core to service setter 
	 */

	public void setRequests(List requests) 
	{
		// The list is kept by reference and must be index-aligned with the component ID list;
		// entry i of each describes the same request.
		requestParametersList = requests;
	}
	
	/**
	 * Components to service setter 
	 */

	public void setComponentIDs(List ids) 
	{
		componentIDsList = ids;
	}
	
	/**
	 * Return code getter 
	 */

	public int getReturnCode() 
	{
		return returnCode;
	}
	
	/**
	 * Action get result value 
	 */

	public List getResults() 
	{
		return licStatusList;
	}

	/**
	 * Service execution.
	 *
	 * @return      true if operation is complete successfully.
	 */

	public boolean execute()
	{
		// Both lists must be set before this call; the trace loop and the service body index them
		// without a null check.
		trace.entry("execute");
		trace.trace("Starting offline license request service");
		if (trace.isTraceable(8))
		{
			String servlist = "";
			for (int i=0;i<requestParametersList.size();i++)
			{
				RequestParam par = (RequestParam)requestParametersList.get(i);
				long[] compIDs = (long[])componentIDsList.get(i);
				servlist = "";
				if (compIDs != null && compIDs.length > 0)
				{
					servlist += compIDs[0];
					for (int j=1;j<compIDs.length;j++)
						servlist += ", " + compIDs[j];
				}
				trace.data("Received request {0}",par);
				trace.data("Components specified: [{0}]",servlist);
			}
		}
		
		boolean ret = executeService();
		
		trace.exit("execute");
		return ret;
	}

	/**
	 * This method executes the service body for offline license request.
	 *
	 * @fn          private boolean executeService()
	 * @return      true if operation is complete successfully.
	 */

	private boolean executeService()
	{
		// The return code only ever moves from 0 to -14, so one ungranted request marks the whole
		// batch while later requests still run.
		returnCode = 0;
		
		for (int i=0;i<requestParametersList.size();i++)
		{
			trace.data("Offline request number {0} ",i);
			RequestParam requestParameters = (RequestParam)requestParametersList.get(i);
			long[] componentIDs = (long[])componentIDsList.get(i);
			LicStatus result = null;
		
			//
			// Verify if any component is granted
			//
		
			for (int j=0;j<componentIDs.length;j++)
			{
				// The same RequestParam object is reused for every component, so after the loop it
				// holds the last component tried.
				requestParameters.setComponentID(componentIDs[j]);
				trace.data("Offline request for component {0}",componentIDs[j]);
				result = server.offlineRequestLicense(requestParameters);
				trace.data(result.getErrMsg());
				if (result.isGranted())
				{
					break;
				}
			}
			// One status is added per request, so results line up with the request list; an empty
			// component array adds null and the next line throws.
			licStatusList.add(result);
			
			if (!result.isGranted())
			{
				trace.data("No product found for request {0} ",i);
				returnCode = -14;
			}
		}
		
		// Always true; failure is reported only through getReturnCode.
		return true;
	}
}
