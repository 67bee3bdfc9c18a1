package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

/**
 * Wakes every plugged server of the given customers, or of all servers found by ServerHome when
 * none were given.
 */
public class RuntimeWakeUpAllClient implements SlmClient
{
	private static final String service = "RuntimeWakeUp";
	private int systemError = 0;
	private int serviceError = 0;
	private TraceHandler.TraceFeeder trace = null;
	Enumeration customers = null;

	public RuntimeWakeUpAllClient()
	{
		try
		{
			trace = new TraceHandler.TraceFeeder(this);
		}
		catch (Exception e)
		{
			// A failed trace setup is kept in systemError so send returns false at once.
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
	
	public int getServiceError()
	{
		return serviceError;
	}

	public int getSystemError()
	{
		return systemError;
	}


	/**
	 * The flag is ignored; each server gets its own connection that is always closed.
	 */
	public boolean send(boolean dummyFlag)
	{
		ServerHome serverHome = new ServerHome();
		
		if (systemError != 0)
			return false;
			
		try
		{
			if (customers == null)
				customers = serverHome.findAll();
				
			// serviceError is 0 if at least one server woke up, and -999 otherwise, including when
			// there were no customers.
			serviceError = wakeUpCustomers(customers);
				
			return true;
		}
		catch (SlmException sle)
		{
			trace.error(sle);
			return false;
		}
	}

	/**
	 * The enumeration must yield Long customer ids; any other type ends the loop through the catch
	 * with -999.
	 */
	private int wakeUpCustomers(Enumeration enumixer)
	{
		boolean atLeastOne = false;
		
		try
		{
			while (enumixer.hasMoreElements())
			{
				// One Server object is reused and reloaded for each id, so nothing should keep a
				// reference to it between iterations.
				Server server = new Server();
				ServerHome serverHome = new ServerHome();
				Enumeration servers = serverHome.findPluggedByCustomer((Long) enumixer.nextElement());
				while (servers.hasMoreElements())
				{
					server.load((Long) servers.nextElement());
					// Every server is woken up; success is kept once reached
					boolean woken = wakeUpServer(server.getAddress(), server.getPortNumber());
					if (!atLeastOne)
						atLeastOne = woken;
				}
			}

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

	private boolean wakeUpServer(String runtimeAddress, int port)
	{
		try
		{
			RuntimeWakeUpClient rwc = new RuntimeWakeUpClient(runtimeAddress, port);
			return rwc.send(true);
		}
		catch (Exception e)
		{
			trace.error(e);
			return false;
		}
	}
}
