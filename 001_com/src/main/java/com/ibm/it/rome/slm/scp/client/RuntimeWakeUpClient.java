/*
 * Sends a "RuntimeWakeUp" request with no content to the runtime at the given address and port,
 * and checks only that the reply ends well. systemError is 0 on success, 3 for a bad trailer and 2
 * on an exception.
 */
package com.ibm.it.rome.slm.scp.client;

public class RuntimeWakeUpClient extends ClientSkeleton
{
	private final static String service = "RuntimeWakeUp";
	private final static String serviceVersion = "1.0";

	public RuntimeWakeUpClient(String runtimeAddress, int port)
	{
		super(service, serviceVersion, runtimeAddress, port);
		systemError = start();
	}

	public String getServiceVersion()
	{
		return serviceVersion;
	}

	protected boolean performRequest(boolean closeConnection)
	{
		try
		{
			trace.trace("Sending RuntimeWakeUp request");
			systemError = closeRequestContent(closeConnection);
			if (systemError == 0)
			{
				// The reply carries no data, so the single line read is the trailer.
				getLine();
				if (!isWellEndedResponse())
				{
					trace.debug("Wrong response error codes: value {0}", getLastString());
					systemError = 3;
				}
				else
					trace.trace("Runtime WakeUp Request Successfull");
			}
		}
		catch (Exception e)
		{
			trace.error(e);
			systemError = 2;
		}
		return (systemError == 0);
	}
}
