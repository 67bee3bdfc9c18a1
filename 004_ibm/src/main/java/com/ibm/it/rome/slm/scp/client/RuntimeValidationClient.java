/*
 * A client for the "RuntimeValidation" service with no service-specific payload, so execute only
 * sends the common parameters and end-of-request line, then checks the server's reply.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.license.mgmt.common.trace.TraceFeederInterface;

import java.net.URL;

public class RuntimeValidationClient extends ClientSkeleton
{
	public RuntimeValidationClient(TraceFeederInterface trace, URL mainServer, String aClientOrg, String aClientName)
	{	
		super(trace, "SLMRuntime", "RuntimeValidation", mainServer, aClientOrg, aClientName);
	}

	@Override
	protected int sendServiceData()
	{
		// Returning 0 lets execute go on to closeRequest.
		return 0;
	}

	@Override
	protected int receiveServiceData()
	{
		return 0;
	}
}
