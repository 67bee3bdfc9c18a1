/*
 * Handles the UpdateAgentTMR command: it reads a table of agent records, each starting in a
 * complex line and continuing over further plain lines, and builds AgentInfo objects from them. It
 * passes the list to UpdateAgentStatusAndInformation together with the packet id. The response
 * carries only the return codes through closeResponseContent, with no per-agent table. Codes are 0
 * on success, 3 for a missing start, end or terminator marker, and 2 for any exception, such as a
 * number that fails to parse.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.AgentInfo;
import com.ibm.it.rome.slm.admin.blservices.UpdateAgentStatusAndInformation;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.OsName;

import java.util.ArrayList;
import java.util.List;

public class UpdateAgentTMRServer extends DataLossServiceSkeleton {
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Default constructor.
	 */
	public UpdateAgentTMRServer() {
		super("UpdateAgentTMR");
	}

	/**
	 * Implementation of the command.
	 */
	public int doProcess() {

		trace.jstart("doProcess()", "Starting Update Agent TMR Server.");
		int returnCode = 0;
		int serviceReturnCode = 0;
		UpdateAgentStatusAndInformation service = null;

		try {

			ArrayList agentList = new ArrayList();

			returnCode = fetchAgents(agentList);
			if (returnCode != 0) {
				// something wrong during data fetching
				closeResponseContent(returnCode, serviceReturnCode, SCPerror.getMessage(returnCode));
				return returnCode;
			}

			getLine();

			if (!isWellEndedRequest()) {
				// Format error!!!
				trace.jlog("doProcess()", "Wrong end request : value=" + getLastString());
				returnCode = 3;
				closeResponseContent(returnCode, serviceReturnCode, SCPerror.getMessage(returnCode));
				return returnCode;
			}

			service = new UpdateAgentStatusAndInformation(getAuthenticatedRuntime(), getPacketID());
			service.setAgents(agentList);
			// The boolean from execute is ignored; only getReturnCode reaches the response.
			service.execute();
			serviceReturnCode = service.getReturnCode();
			trace.jtrace("doProcess", "Update Agent Information by TMR executed with scp return code={0} service return code={1}",
					new Object[] { Integer.toString(returnCode), Integer.toString(serviceReturnCode) });

			closeResponseContent(returnCode, serviceReturnCode, SCPerror.getMessage(returnCode));

			trace.jstop("doProcess()", "Ending Update Agent TMR Server.");
			return returnCode;

		} catch (Exception ex) {
			trace.error(ex);
			returnCode = 2;
			closeResponseContent(returnCode, serviceReturnCode, SCPerror.getMessage(returnCode) + "/" + ex);
			return returnCode;
		}
	}

	/**
	 * Each agent is its first complex-line element followed by 35 getLine reads in a fixed order,
	 * with no token count check, so a record with a missing line shifts every later field.
	 */
	private int fetchAgents(List agentList) {
		int returnCode = 0;

		int count = 0;
		trace.jtrace("fetchAgentInfo()", "Starting to fetch Agents Info");

		String tableName = "agents";
		try {
			if (getLine() != null || !isStartTable(tableName)) {
				returnCode = 3;
				trace.jtrace("fetchAgentInfo()", "End of fetching Agent Info");
			} else {
				ScpIterator data = null;

				while ((data = getComplexLine()) != null && returnCode == 0) {

					count++;

					AgentInfo agentInfo = new AgentInfo();

					// Every agent in the request is stamped with the same client timestamp.
					agentInfo.setTmrTimestamp(getClientTimestamp());

					// first element in complex table
					agentInfo.setAgentDataReceivedByTmrTimestamp(Long.parseLong(data.firstDataElement()));
					// Three lines are skipped, and a fourth is parsed as a long only so that a
					// non-numeric value throws; the CP fields follow.
					getLine();
					getLine();
					getLine();
					Long.parseLong(getLine());

					agentInfo.setAgentCurrentTimestampCP(Long.parseLong(getLine()));
					agentInfo.setAgentIDCP(Long.parseLong(getLine()));
					agentInfo.setSysIDCP(getLine());
					agentInfo.setDivisionIDCP(Long.parseLong(getLine()));
					agentInfo.setOrganizationNameCP(getLine());
					agentInfo.setNodeNameCP(getLine());
					agentInfo.setNodeHashCP(getLine());
					agentInfo.setHostnameCP(getLine());
					agentInfo.setVersionCP(getLine());
					agentInfo.setOsNameCP(getLine());
					agentInfo.setEndpointOIDCP(getLine());

					agentInfo.setCatalogHash(Long.parseLong(getLine()));

					agentInfo.setVersion(getLine());
					agentInfo.setHostname(getLine());
					agentInfo.setIpAddress(getLine());
					agentInfo.setOsName(OsName.replaceOS400(getLine()));
					agentInfo.setOsVersion(getLine());

					agentInfo.setDivisionId(Long.parseLong(getLine()));
					agentInfo.setSecurityLevel(Short.parseShort(getLine()));
					agentInfo.setDivisionName(getLine());
					agentInfo.setNodeName(getLine());
					agentInfo.setNodeHash(getLine());
					agentInfo.setHardwarePlatform(getLine());
					agentInfo.setHardwareModel(getLine());
					agentInfo.setHardwareType(getLine());
					agentInfo.setHardwareManufacturer(getLine());

					String temp = getLine();
					// The token is numeric: 0 means synchronized, any other value gives false, and
					// a missing line leaves the flag null.
					agentInfo.setInventorySynced(temp == null ? null : new Boolean(Short.parseShort(temp) == 0));
					getLine();
					getLine();
					getLine();
					agentList.add(agentInfo);
					// One trailing line closes the record before the next complex line is read.
					getLine();
				}
				// The end marker is checked only when the loop ended on a null line.
				if (data == null && !isEndTable(tableName)) {
					returnCode = 3;
					trace.jtrace("fetchAgentInfo()", "Wrong Data fetching agents info: no end table");
				}
			}
			trace.data("Number of agents fetched={0}", count);
			trace.trace("End of the fetch of agents info");
			return returnCode;

		} catch (Exception ex) {
			trace.error(ex);
			return 2;
		}
	}

}
