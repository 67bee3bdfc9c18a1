/*
 * Uploads records of unknown files to the server under the "UpdateUnknownFiles" service.
 * setUnknown opens the "unknowns" table on its first call and writes one separator-joined line per
 * record. performRequest then closes the table, sends the request and checks the trailer. The
 * openTable flag is shared between the two methods, so a request with no records still sends an
 * opened and closed empty table.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Unknown;
import com.ibm.it.rome.slm.scp.ScpStringBuffer;

public class UnknownUpdateClient extends ClientSkeleton
{
	private final static String service = "UpdateUnknownFiles";
	private final static String serviceVersion = "1.0";
	/**
	 * True while the "unknowns" table has not yet been opened in the request.
	 */
	private boolean openTable;

	public UnknownUpdateClient()
	{
		super(service, serviceVersion);
		openTable = true;
		start();
	}

	public String getServiceVersion()
	{
		return serviceVersion;
	}

	protected boolean performRequest(boolean closeConnection)
	{
		try
		{
			trace.trace("Sending Unknown Update Client request");
			// Records were written, so the table is already open and only needs closing.
			if (!openTable)
				closeTable("unknowns");
			else
			{
				openTable = false;
				// When there is no data an empty table is still sent
				openTable("unknowns");
				closeTable("unknowns");
			}
			systemError = closeRequestContent(closeConnection);
			if (systemError == 0)
			{
				getLine();
				if (!isWellEndedResponse())
				{
					systemError = 3;
					trace.debug("Wrong response error codes: value {0}", getLastString());
				}
				else
					trace.trace("Unknown Files Update Request Successfull");
			}
		}
		catch (Exception e)
		{
			trace.error(e);
			systemError = 2;
			return false;
		}
		return (systemError == 0);
	}

	public int setUnknown(Unknown unknown)
	{
		try
		{
			if (openTable)
			{
				openTable = false;
				openTable("unknowns");
			}
			// Nine fields in the fixed order: name, size, checksum, OS name, path, description,
			// version, text1 and text2.
			ScpStringBuffer buf = new ScpStringBuffer();
			buf.append(unknown.getName());
			buf.appendSeparator();
			buf.append(unknown.getSize());
			buf.appendSeparator();
			buf.append(unknown.getChecksum());
			buf.appendSeparator();
			buf.append(unknown.getOsName());
			buf.appendSeparator();
			buf.append(unknown.getPath());
			buf.appendSeparator();
			buf.append(unknown.getDescription());
			buf.appendSeparator();
			buf.append(unknown.getVersion());
			buf.appendSeparator();
			buf.append(unknown.getText1());
			buf.appendSeparator();
			buf.append(unknown.getText2());
			putLine(buf.toString());
			return 0;
		}
		catch (Exception e)
		{
			trace.error(e);
			// A failure here returns 2 but leaves systemError untouched, so performRequest still
			// runs.
			return 2;
		}
	}
}
