/*
 * Wakes up every plugged server of a set of customers. execute uses the enumeration given to the
 * constructor, or all customers from ServerHome.findAll when none was given. wakeUpCustomers looks
 * up each customer's servers and builds a RuntimeWakeUpClient for each one that has a version.
 * systemError only records a failed trace setup (2), which stops execute. serviceError holds the
 * combined result: 0 if at least one server woke up, -999 otherwise.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

public class RuntimeWakeUpAllClient implements SlmClient
{
	private static final String service = "RuntimeWakeUp";
	private int systemError = 0;
	private int serviceError = 0;
	private TraceHandler.TraceFeeder trace = null;
	/**
	 * Null means all customers; the enumeration is consumed by the first execute.
	 */
	Enumeration customers = null;

	public RuntimeWakeUpAllClient()
	{
		try
		{
			trace = new TraceHandler.TraceFeeder(this);
		}
		catch (Exception e)
		{
			systemError = 2;
		}
	}
	
	public RuntimeWakeUpAllClient(Enumeration customers)
	{
		try
		{
			trace = new TraceHandler.TraceFeeder(this);
			this.customers = customers;
		}
		catch (Exception e)
		{
			systemError = 2;
		}
	}
	
	public int getReturnCode()
	{
		return serviceError;
	}

	public int getScpReturnCode()
	{
		return systemError;
	}


	/**
	 * Each server gets its own connection that is always closed.
	 */
	public boolean execute()
	{
		ServerHome serverHome = new ServerHome();
		
		// Trace creation failed in the constructor, so no server is contacted.
		if (systemError != 0)
			return false;
			
		try
		{
			if (customers == null)
				customers = serverHome.findAll();
				
			serviceError = wakeUpCustomers(customers);
				
			// Returns true even when no server woke; callers must check getReturnCode for 0 or
			// -999.
			return true;
		}
		catch (SlmException sle)
		{
			trace.error(sle);
			return false;
		}
	}

	private int wakeUpCustomers(Enumeration enumixer)
	{
		boolean atLeastOne = false;
		
		try
		{
			while (enumixer.hasMoreElements())
			{
				// A single Server object is reused, and load refills it for each server id.
				Server server = new Server();
				ServerHome serverHome = new ServerHome();
				// Elements must be Long customer ids; any other type throws, which the catch below
				// turns into -999.
				Enumeration servers = serverHome.findByCustomer(((Long) enumixer.nextElement()).longValue());
				while (servers.hasMoreElements())
				{
					server.load((Long) servers.nextElement());
					if (server.getVersion() == null)
						continue; // not plugged
					// Every server is woken up; success is kept once reached
					boolean woken = wakeUpServer(server);
					if (!atLeastOne)
						atLeastOne = woken;
				}
			}

			// Example: with three plugged servers where the first fails and the second succeeds,
			// the result is 0; if all three fail, it is -999.
			if (atLeastOne == true)
				return 0;
			else
				return -999;
		}
		catch (Exception e)
		{
			trace.error(e);
			return -999;
		}
	}

	private boolean wakeUpServer(Server server)
	{
		try
		{
			// SSL is requested only when the server has an SSL port above zero.
			RuntimeWakeUpClient rwc = new RuntimeWakeUpClient(server.getAddress(), server.getPortNumber(),
					server.getSslPortNumber(), server.getSslPortNumber() > 0, server.getVersion(), server.getPassword());
			return rwc.execute();
		}
		catch (Exception e)
		{
			trace.error(e);
			return false;
		}
	}
}
