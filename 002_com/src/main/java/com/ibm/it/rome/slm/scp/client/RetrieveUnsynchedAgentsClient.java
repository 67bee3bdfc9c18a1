package com.ibm.it.rome.slm.scp.client;

import java.util.LinkedList;
import java.util.List;

/**
 * RetrieveUnsynchedAgentsClient
 */
public class RetrieveUnsynchedAgentsClient extends ClientSkeleton
{
	private List unsynchedAgents = new LinkedList();

	/**
	 * Costructor.
	 */
	public RetrieveUnsynchedAgentsClient()
	{
		super("RetrieveUnsynchedAgents"); //$NON-NLS-1$
	}

	/**
	 * Send service data.
	 * @return Return code
	 */
	protected int sendServiceData() 
	{
		return 0;
	}

	/**
	 * Receive service data.
	 * @return Return code
	 */
	protected int receiveServiceData() 
	{
		final String scp_error_codes = "codes"; //$NON-NLS-1$
		int errorCode = 0;
		int unsynchedAgentsCount = 0;
	
		trace.entry("receiveServiceData"); //$NON-NLS-1$
		try
		{
			// 1 - open table codes
			trace.jtrace("receiveServiceData", "Fetching return codes..."); //$NON-NLS-1$ //$NON-NLS-2$
			String terTok = getLine();
			// A null line followed by the start marker of the "codes" table is the only accepted
			// opening; anything else returns 3.
			if(terTok == null && isStartTable(scp_error_codes))
			{
				// 2 - read agent ids from server
				String error ;
				while((error = getLine()) != null)
				{
					unsynchedAgentsCount ++;
					// Each line must be a decimal agent id; a bad value throws and the method
					// returns 2, keeping any ids already added.
					unsynchedAgents.add(new Long(error));
				}
				// 3 - error if any
				if(getLocalScpReturnCode() != 0)
					return getLocalScpReturnCode();

				// 4 - close table codes
				if(!isEndTable(scp_error_codes))
				{
					trace.jdebug("receiveServiceData()", "Wrong Data fetching error codes: no end table");
					// Code 3 means the reply did not follow the expected table layout.
					return 3;
				}
				trace.jtrace("receiveServiceData()", "Fetched {0} error codes ", 
									  unsynchedAgentsCount);
 			}
			else
			{
				// wrong data: no start table
				trace.jdebug("receiveServiceData()", "Wrong Data fetching error codes: no start table");
				return 3;
			}
			trace.jstop("receiveServiceData()", "receiveServiceData()");
		}
		catch (Exception e)
		{
			trace.error(e);
			return 2;
		}
		return errorCode;
	}

	/**
	 * Returns list of unsynchronized agents.
	 * @return List of unsynchronized agents
	 */
	public List getUnsynchedAgents()
	{
		return unsynchedAgents;
	}
}
