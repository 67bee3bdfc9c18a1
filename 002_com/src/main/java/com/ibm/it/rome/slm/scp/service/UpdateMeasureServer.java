package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.MeasureInfo;
import com.ibm.it.rome.slm.admin.blservices.UpdateMeasureInformation;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.system.Version;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The instances of this class are responsible to fetch
 * measure information items from agent
 * and to pass the list of Measure Info items. This Info are to be passed to the
 * businness service UpdateMeasureInformation
 */

public class UpdateMeasureServer extends DataLossServiceSkeleton {
	/**
	 * Reads the measure_raw table from an agent request and passes the rows to
	 * UpdateMeasureInformation.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

  public UpdateMeasureServer() {
    super("UpdateMeasure");
  }

  /**
   * Fetch the measure item list from agent and
   * instantiate the businness service
   *
   * @return the scp return code
   */

  public int doProcess() {
    int scpReturnCode = 0;
    int serviceReturnCode = 0;
    trace.entry("doProcess()");
    try {
      ArrayList infos = new ArrayList();

			//fetching all the list of Measure items
			scpReturnCode = fetchMeasures(infos, "measure_raw", scpRequest.getProtocolVersion());
			if (scpReturnCode != 0) {
				closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
				return scpReturnCode;
			}
			// Read to reach the end-of-request marker; the timestamp text is not used.
			String dateBuf = getLine();

			//Check for the end request line "TIMESTAMP"
			if (isWellEndedRequest()) {
				UpdateMeasureInformation updateMeasureInformation = new UpdateMeasureInformation(getAuthenticatedRuntime(), getPacketID());
				updateMeasureInformation.setMeasures(infos);
				boolean result = updateMeasureInformation.execute();
				serviceReturnCode = updateMeasureInformation.getReturnCode();
				// Failure of execute is only traced; the scp return code stays 0 and the service
				// code carries the result.
				if (result)
					trace.jtrace("doProcess()","The businness service has been executed with SUCCESS");
				else
					trace.jtrace("doProcess()","The businness service execution FAILED");
				trace.jtrace("doProcess()","Upload Event executed with scp return code={0} service return code={1}",	new Object[] {Integer.toString(scpReturnCode), Integer.toString(serviceReturnCode)});
			}
			else {
				trace.jlog("doProcess()", "Wrong end request : value =" + getLastString());
				scpReturnCode = 3;
				closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
				return scpReturnCode;
			}
			closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
		}
		catch (Exception e) {
			trace.error(e);
			scpReturnCode = 2;
			closeResponseContent(scpReturnCode,
								 serviceReturnCode,
								 SCPerror.getMessage(scpReturnCode) + "/" + e);return scpReturnCode;
		}
			trace.exit("doProcess()");
			return scpReturnCode;
	}

	/**
	 * Fetch "numbers" values from an SCP request and insert this values into infos<br>
	 *
	 * @param infos The list to insert data fetched
	 * @param tableName the table state to verify
	 * @param agentVersion the protocol version of the request
	 * @return  an int representing the error occurred during the fetch operation
	 */
	private int fetchMeasures(List infos, String tableName, String agentVersion) {
		int errno = 0;
		com.ibm.it.rome.slm.scp.util.ScpIterator itTable = null;
		// Rows have 5 tokens before protocol 2.3 and 6 from 2.3 on; e.g. version "2.3" or later
		// expects agentId, id, name, value, toUpdate, timestamp.
		int numFields = 5;
		
		if (Version.compareVersion(agentVersion, "2.3") >= 0) {
		  // version 2.3 has extra field toUpdate on the measureInfo table
		  numFields = 6;
		}
		int invItem = 0;

		try {
			trace.jtrace("fetchMeasures()","Starting to fetch table {0}", tableName);
			// check for the begine table measure
			if ((getLine() == null) && isStartTable(tableName)) {
				// Stops at the first malformed row, since errno is then non-zero and the loop
				// ends.
				while (((itTable = getComplexLine()) != null) && (errno == 0)) {
					if (itTable.size() == numFields) {
						fetchMeasureInfo(itTable, infos, agentVersion);
						invItem++;
					}else {
						errno = 3;
						trace.jlog("fetchMeasures()", "Wrong Data fetching table " + tableName +": wrong number of tokens=" +itTable.size());
					}
				}
				// The end marker is checked only when the rows ran out, not after a bad row.
				if ((itTable == null) && !isEndTable(tableName)) {
					errno = 3;
					trace.jlog("fetchMeasures()","Wrong Data fetching table " + tableName + ": no end table");
				}
			}
			else {
		  	errno=3;
				trace.jlog("fetchMeasures()", "Wrong Data fetching table " + tableName +": no start table");
			}
			trace.jdata("fetchMeasures()", "Number of items fetched={0}", invItem);
			trace.jtrace("fetchMeasures()", "End of the fetch table {0}", tableName);
		}catch(Exception e) {
			trace.error(e);
			errno=2;
		}

		return errno;
	}

	/**
	 * Fetch measure inventory info from the current line of the SCP request
	 * and insert the values into infos.
	 *
   * @param itTable  Iterator of tokens in current line
	 * @param infos The list to insert data fetched
	 * @param agentVersion the protocol version of the request
	 *
	 */
	private void fetchMeasureInfo(com.ibm.it.rome.slm.scp.util.ScpIterator itTable, List infos, String agentVersion) {
		long agentId;
		long id;
		String name;
		int value;
		String toUpdate = null;
		Date timestamp;
		String timeval;

		// Must match the version test in fetchMeasures, or token positions would shift.
		boolean supportNewTable = Version.compareVersion(agentVersion, "2.3") >= 0;

		agentId = Long.parseLong(itTable.next());
		id = Long.parseLong(itTable.next());
		name = itTable.next();
		value = Integer.parseInt(itTable.next());

		if (supportNewTable) {
		  toUpdate = itTable.next();
		}

		// The timestamp is always the last token, after toUpdate when present.
		timeval = itTable.next();
		timestamp = new Date(Long.parseLong(timeval));

		// measures from 2.1 agents are filtered out
		if (!isAgent_2_1(agentId)) {
			MeasureInfo measure = new MeasureInfo(agentId, id, name, value, toUpdate, timestamp);
			infos.add(measure);
			trace.jtrace("fetchMeasureInfo()", new StringBuffer().append("Fetched : ").append(measure.toString()).toString());		
		}
		else {
			trace.jtrace("fetchMeasureInfo()", new StringBuffer().append("Skipped measure info for agent 2.1: ").append(agentId).toString());		
		}
		
	}
}
