/*
 * Sends the registry scan records held in the inherited packet to the server, one products-table
 * row per RegistryScan, and reads no reply data. sendServiceData opens the table and hands each
 * item to sendRegistryScan until one fails, then closes the table. It returns 0 on success and 2
 * on an I/O failure.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.RegistryScan;
import com.ibm.it.rome.slm.scp.util.ScpContainer;

import java.io.IOException;
import java.util.Iterator;

/**
 * 
 * RegistryScanUpdateClient class.
 * 
 */
public class RegistryScanUpdateClient extends DataLossClientSkeleton 
{
	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved.";

	/**
	 * This class keeps its own trace feeder, built in the constructor for this instance; for code
	 * in this class it hides any inherited trace field.
	 */
	private TraceHandler.TraceFeeder trace = null;
	
	/**
	 * Costructor.
	 */
	public RegistryScanUpdateClient()
	{
		super("UpdateRegistryScan"); //$NON-NLS-1$
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * Receive service data.
	 * @return Return code
	 */
	protected int receiveServiceData() 
	{
		return 0;
	}

	/**
	 * Send service data.
	 * @return Return code
	 */
	protected int sendServiceData() 
	{
		int returnCode = 0;
		
		trace.entry("sendServiceData");
		
		try
		{
			openTable("products");
			
			// An empty packet still produces a products table that is opened and closed with no
			// rows.
			if (0 != packet.size())
			{
				//sending no data on an empty packet
				Iterator it = packet.iterator();
				
				// The loop stops at the first row that returns nonzero, so no later scans are sent
				// after a failure.
				while (returnCode == 0 && it.hasNext())
				{
					returnCode = sendRegistryScan((RegistryScan)it.next());
				}
			}
			
			closeTable("products");
		}
		catch (IOException io)
		{
			// Only I/O errors from openTable and closeTable reach here; sendRegistryScan catches
			// its own and returns 2.
			returnCode = 2;
		}

		trace.exit("sendServiceData");

		return returnCode;
	}
	
	/**
	 * Send registry scan.
	 * @param registryScan Registry scan to send.
	 * @return Return code.
	 */
	private int sendRegistryScan(RegistryScan registryScan)
	{
		int returnCode = 0;
		
		trace.entry("sendRegistryScan");

		// The eight fields form one row, and the order of the adds is the order of the tokens in
		// that row.
		ScpContainer container = new ScpContainer();
		container.add(registryScan.getAgentId());
		container.add(registryScan.getNativeID());
		container.add(registryScan.getPackageID());
		container.add(registryScan.getPackageVersion());
		container.add(registryScan.getPackageName());
		container.add(registryScan.getPublisher());
		container.add(registryScan.getFilePath());
		container.add(registryScan.getScanID());

		try
		{
			putComplexLine(container.iterator());
		}
		catch(IOException io)
		{
			trace.error(io);
			returnCode = 2;
		}

		trace.exit("sendRegistryScan");
		
		return returnCode;

	}
}
