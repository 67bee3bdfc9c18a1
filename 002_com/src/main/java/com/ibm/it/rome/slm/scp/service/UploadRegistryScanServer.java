/*
 * Parses a registry-scan upload made of two tables, "products" then "patches". Each row of seven
 * tokens becomes a RegistryScan stamped with the agent and packet IDs, and all rows go into one
 * shared list. The request end is then checked, and the list is handed to UploadRegistryScan. A
 * format error gives code 3 and an IOException gives code 2; a response is closed on either path.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.RegistryScan;
import com.ibm.it.rome.slm.runtime.service.UploadRegistryScan;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * UploadRegistryScan Server
 */

public class UploadRegistryScanServer extends DataLossServiceSkeleton
{

	static final String COPYRIGHT =
	                                "(C) Copyright IBM Corporation 2010. All rights reserved.";

	private TraceHandler.TraceFeeder trace = null;

	public UploadRegistryScanServer()
	{
		super("21");
		trace = new TraceHandler.TraceFeeder(this);
	}

	// ****************************************************************************
	//
	// NAME: doProcess
	//
	// RETURN:
	// return code of the execution
	//
	// ****************************************************************************
	public int doProcess()
	{
		trace.entry("doProcess");

		// 0 = success
		int nRet = 0;
		int serviceRetCode = 0;
		List packagesList = new ArrayList();

		try
		{
			// The patches table is read only when products returned 0, so the first failing
			// table's code is kept and nothing further is parsed.
			nRet = fetchPackages(packagesList, "products");
			if (0 == nRet)
			{
				nRet = fetchPackages(packagesList, "patches");
			}

			// read end request
			getLine();

			// The end line is read even after a table error. A nonzero table code or a bad end
			// both become 3, the service is skipped, and serviceRetCode stays 0 in the response.
			if ((nRet != 0) || !isWellEndedRequest())
			{
				trace.log("Request data error");
				// wrong format
				nRet = 3;
			}
			else
			{
				// Normal processing of the table
				UploadRegistryScan service = new UploadRegistryScan(getAgentID(), packagesList,
				                                                    getPacketID());
				service.execute();
				serviceRetCode = service.getReturnCode();
			}

			trace.log("Send server response");
			this.closeResponseContent(nRet, serviceRetCode, SCPerror.getMessage(nRet));
		}
		catch (IOException ioe)
		{
			trace.error(ioe);
			// internal error
			nRet = 2;
			this.closeResponseContent(nRet, serviceRetCode, SCPerror.getMessage(nRet) + "/" + ioe);
		}

		trace.exit("doProcess");

		return nRet;
	}

	// ****************************************************************************
	//
	// NAME: fetchPackages
	//
	// RETURN:
	// return code of the execution
	//
	// ****************************************************************************
	private int fetchPackages(List packageslist, String table) throws IOException
	{
		trace.entry("fetchPackages");

		final int REGISTRY_SCAN_EXPECTED_TOKENS = 7;
		int nRet = 0;
		String tableTag = null;

		ScpIterator strenum = null;

		RegistryScan package1;

		tableTag = getLine();
		// A table start is accepted only when getLine returned null and isStartTable matches the
		// name; otherwise the table fails with 3.
		if ((tableTag == null) && isStartTable(table))
		{
			while ((strenum = getComplexLine()) != null)
			{
				// A row without exactly seven tokens stops the loop with 3. Because strenum is
				// then non-null, the end-tag check below is skipped.
				if (REGISTRY_SCAN_EXPECTED_TOKENS != strenum.size())
				{
					nRet = 3;
					trace.log("Error during fetching table " + table
					          + ": wrong number of tokens=" + strenum.size());
					break;
				}
				package1 = new RegistryScan(0L);
				package1.setAgentId(this.getAgentID());
				package1.setNativeID(strenum.next()); // token 1
				package1.setPackageID(strenum.next()); // token 2
				package1.setPackageVersion(strenum.next()); // token 3
				package1.setPackageName(strenum.next()); // token 4
				package1.setPublisher(strenum.next()); // token 5
				package1.setFilePath(strenum.next()); // token 6
				strenum.next(); // token 7 is read but not used
				// Every row from one request gets the packet ID as its scan ID.
				package1.setScanID(this.getPacketID());

				packageslist.add(package1);
			}

			// The end tag is checked only when the loop ran out of rows normally.
			if (strenum == null && !isEndTable(table))
			{
				nRet = 3;
				trace.log("Error during fetching table " + table
				          + ": there is no table end");
			}
		}
		else
		{
			nRet = 3;
			trace.log("Error during fetching table " + table
			          + ": there is no table start");
		}

		trace.exit("fetchPackages");

		return nRet;
	}
}
