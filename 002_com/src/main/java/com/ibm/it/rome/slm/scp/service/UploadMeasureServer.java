package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Measure;
import com.ibm.it.rome.slm.runtime.service.ServiceNoDataloss;
import com.ibm.it.rome.slm.runtime.service.UploadMeasure;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.Version;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Parses an uploaded table of measures, one row per measure, and hands the whole batch to the
 * UploadMeasure service in a single call.
 */
public class UploadMeasureServer extends DataLossServiceSkeleton
{
	static final String COPYRIGHT =
	                                "(C) Copyright IBM Corporation 2010. All rights reserved.";

	/**
	 * Constructor for UploadMeasureServer.
	 */
	public UploadMeasureServer()
	{
		// "16" is passed to the skeleton as this server's identifier.
		super("16");
	}

	/**
	 * Returns 0 on success, 3 for a malformed packet and 2 when an exception is caught; the same
	 * code is sent back in the response.
	 */
	public int doProcess()
	{
		// 0 = success
		int retCode = 0;
		int serviceRetCode = 0;

		// Special case as the number of fields changes from protocol 2.3
		final int REQUIRED_FIELDS_DOWN_23 = 4;
		// From protocol 2.3 each row carries an extra qualifier token, so rows have 5 tokens
		// instead of 4.
		final int REQUIRED_FIELDS = 5;

		Collection measures = null;

		boolean errorFlag = false;
		// A negative result means the agent speaks a protocol older than 2.3; the result is reused
		// below to decide whether to read the qualifier.
		final int protocolVersion = Version.compareVersion(scpRequest.getProtocolVersion(),
		                                                   "2.3");
		final int numTokens;
		if (protocolVersion < 0)
		{
			// Protocol is before 2.3
			numTokens = REQUIRED_FIELDS_DOWN_23;
		}
		else
		{
			// Protocol is 2.3 or later
			numTokens = REQUIRED_FIELDS;
		}

		trace.entry("doProcess()");

		try
		{
			// Read "measures" tag
			getLine();

			if (!isStartTable("measures"))
			{
				// No measures table: malformed packet
				trace.debug("Error during parsing of start measures table");
				// wrong format
				retCode = 3;
				this.closeResponseContent(retCode, serviceRetCode, SCPerror.getMessage(retCode));
				return retCode;
			}

			ScpIterator strenum = null;

			// the structure where to store the uploaded measure
			Measure measure = null;

			// The list of measures to upload
			measures = new ArrayList();

			// Loop on all the measure rows. This cycle ends when the last line of the
			// table is read or when the DS parser finds a problem in the data table
			while ((strenum = getComplexLine()) != null)
			{
				int tokenCount = strenum.size();
				// A row with the wrong token count stops parsing of the whole table, not just this
				// row; nothing is uploaded.
				if (tokenCount != numTokens)
				{
					// This measure cannot be parsed correctly
					trace.trace("Problem with measure");
					trace.trace("Token Number = {0} while " + numTokens
					            + " were expected. Measure skipped", tokenCount);
					errorFlag = true;
					break;
				}

				// Build the measure
				measure = new Measure(0L);
				measure.setAgentId(getAgentID());

				// Get Metric Id
				long metricId = Long.parseLong(strenum.next().trim());
				measure.setMetricId(metricId);

				// Get Layer Hash
				String layerHash = strenum.next();
				if (layerHash != null)
				{
					layerHash = layerHash.trim();
					measure.setLayerHash(layerHash);
				}
				else
				{
					measure.setLayerHash(null);
				}

				// Get measure quantity
				int quantity = Integer.parseInt(strenum.next().trim());
				measure.setQuantity(quantity);

				// Get qualifier from strenum if not downlevel
				String qualifier = null;
				// Token order is metric id, layer hash, quantity, qualifier (2.3 and later only),
				// then sample time.
				if (protocolVersion >= 0)
					qualifier = strenum.next();
				measure.setQualifier(qualifier);

				// Get "sample time"
				long sampleTime = Long.parseLong(strenum.next().trim());
				measure.setSampleTime(sampleTime);

				// Push measure
				measures.add(measure);

				trace.data("Received measure agent id={0}, metric id={1}, layer hash={2}, quantity={3}, sample time={4}, qualifier{5}"
				, new Object[]
				{
				Long.toString(measure.getAgentId()),
				Long.toString(measure.getMetricId()),
				measure.getLayerHash(),
				Integer.toString(measure.getQuantity()),
				Long.toString(measure.getSampleTime()),
				qualifier + ""
				});
				// Next row
			}

			// Analyze error if any on measures parsing
			if (errorFlag == true)
			{
				retCode = 3;
				trace.debug("Error during parsing of the upload measure table");
				this.closeResponseContent(retCode, serviceRetCode, SCPerror.getMessage(retCode));
				return retCode;
			}

			// Checked only after the loop, because getComplexLine returns null at the table end as
			// well as on bad data.
			if (!isEndTable("measures"))
			{
				// This is not the end of the table: malformed packet
				retCode = 3;
				trace.debug("Error during parsing of end measures table");
				this.closeResponseContent(retCode, serviceRetCode, SCPerror.getMessage(retCode));
				return retCode;
			}

			// read end request
			getLine();
			if (!this.isWellEndedRequest())
			{
				// This is not the end of the request: malformed packet
				retCode = 3;
				trace.debug("Error during parsing of end request");
				this.closeResponseContent(retCode, serviceRetCode, SCPerror.getMessage(retCode));
				return retCode;
			}

			// Execute service business logic
			ServiceNoDataloss lsvc = new UploadMeasure(getAgentID(), measures, this.getPacketID());
			boolean rc = lsvc.execute();

			// Get return code
			serviceRetCode = lsvc.getReturnCode();

			// The SCP return code stays 0 here; the failure is reported through the service return
			// code.
			if (rc == false)
			{
				// Something went wrong
				trace.debug("Error in business service execution...");
				this.closeResponseContent(retCode, serviceRetCode, SCPerror.getMessage(retCode));
				return retCode;
			}
			this.closeResponseContent(retCode, serviceRetCode, SCPerror.getMessage(retCode));
			trace.trace("Upload measures successfull - scp return code={0} service return code={1}"
			, new Object[]
			{
			Integer.toString(retCode), Integer.toString(serviceRetCode)
			});
		}
		catch (Exception ex)
		{
			// Any parsing or service exception ends the request with code 2 and the exception text
			// appended to the message.
			trace.error(ex);
			// Exception during service execution
			trace.log("Exception during Upload Measures execution...");
			// internal error
			retCode = 2;
			this.closeResponseContent(retCode, serviceRetCode, SCPerror.getMessage(retCode) + "/"
			                                                   + ex);
		}

		return retCode;
	}
}
