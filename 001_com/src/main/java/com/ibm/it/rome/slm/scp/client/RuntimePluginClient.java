/*
 * Registers this runtime with the server under the "RuntimePlugin" service and keeps the
 * identifiers the server assigns. The constructor stores the result of start() in systemError.
 * performRequest sends the runtime name and the customer name, then reads a runtime ID, a
 * transaction ID and a trailer line. The inherited systemError field carries the outcome: 0 for
 * success, 2 for an exception or a non-numeric ID, and 3 for a badly ended response.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.scp.ScpConfiguration;

public class RuntimePluginClient extends ClientSkeleton
{
	private final static String SERVICE = "RuntimePlugin";
	private final static String SERVICE_VERSION = "1.0";
	/**
	 * Stays 0 until performRequest parses the first response line.
	 */
	private long runtimeID;
	private long transactionID;

	public RuntimePluginClient()
	{
		super(SERVICE, SERVICE_VERSION);
		runtimeID = 0;
		transactionID = 0;
		systemError = start();
	}

	public long getRuntimeID()
	{
		return runtimeID;
	}

	public String getServiceVersion()
	{
		return SERVICE_VERSION;
	}

	public long getTransactionID()
	{
		return transactionID;
	}

	protected boolean performRequest(boolean closeConnection)
	{
		ScpConfiguration configuration;

		try
		{
			trace.trace("Sending Runtime Plugin request");
			configuration = ScpConfiguration.getInstance();
			putLine(configuration.getRuntimeName());
			putLine(configuration.getRuntimeCustomerName());
			systemError = closeRequestContent(closeConnection);
			if (systemError == 0)
			{
				trace.trace("Runtime Plugin request performed");
				try
				{
					// Get ID
					runtimeID = Long.parseLong(getLine());
					// Get Transaction ID
					transactionID = Long.parseLong(getLine());
				}
				catch (NumberFormatException e)
				{
					trace.debug("A NumberFormatException occurred. {0}", e.getMessage());
					// A non-numeric ID line gives code 2, and the trailer is then not read.
					systemError = 2;
				}
				if (systemError == 0)
				{
					// Reads the response trailer
					getLine();
					// The trailer was read by the getLine call above, so the check applies to that
					// line, for example after the lines "42" and "7".
					if (!isWellEndedResponse())
					{
						trace.debug("Wrong response error codes: value {0}", getLastString());
						systemError = 3;
					}
					else
						trace.trace("Runtime Plugin Request Successfull");
				}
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
