/*
 * Handles the UpdateAgent command: it reads a table of agent records from the request, passes them
 * to UpdateAgentInformation, and writes a per-agent codes table into the response. doProcess picks
 * the parser and response layout by protocol version. Below 2.2, rows have 25 tokens and also
 * yield memory, disk and processor measures plus virtualization layers, and a successful response
 * adds a nodeIds table. From 2.2 on, rows have 19 tokens and carry only agent data. Every path
 * ends in closeResponseContent with 0 on success, 3 when the request layout is wrong and 2 when an
 * exception escapes.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.AgentInfo;
import com.ibm.it.rome.slm.admin.blservices.MeasureInfo;
import com.ibm.it.rome.slm.admin.blservices.MeasureInfo21;
import com.ibm.it.rome.slm.admin.blservices.UpdateAgentInformation;
import com.ibm.it.rome.slm.admin.blservices.VMInfo;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.Metric;
import com.ibm.it.rome.slm.system.OsName;
import com.ibm.it.rome.slm.system.SlmUtility;
import com.ibm.it.rome.slm.system.Version;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateAgentServer  extends ServiceSkeleton {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. " + "All rights reserved.";

	/**
	 * Exact token count of one agent row under protocol versions below 2.2; a row of any other
	 * length sets code 3.
	 */
	private static final int NUMBER_OF_TOKENS_2_1 = 25;

	/**
	 * Exact token count of one agent row from protocol 2.2 on, checked in fetchAgentInfo22.
	 */
	private static final int NUMBER_OF_TOKENS_2_2 = 19;

	/**
	 * Default constructor.
	 */
	public UpdateAgentServer() {
		super("UpdateAgent");
	}

	/**
	 * Implementation of the command.
	 */
	public int doProcess() {

		// compareVersion is negative for older versions such as 2.1, which take the legacy path;
		// 2.2 and any later version take doProcess22. sendDummyResponse repeats this test so its
		// empty reply matches the chosen path.
		if (Version.compareVersion(scpRequest.getProtocolVersion(), "2.2") < 0) {
			return doProcess21();
		}
		return doProcess22();
	}

	/**
	 * Parses the 2.2 agent table, requires the request terminator, runs the update and writes one
	 * code per returned entry; a parse or layout failure closes the response without creating the
	 * service.
	 */
	public int doProcess22() {
		trace.jstart("doProcess22()", "doProcess22()");
		int scpReturnCode = 0;
		int serviceReturnCode = 0;
		UpdateAgentInformation service = null;

		try {

			List agentInfos = new ArrayList();

			scpReturnCode = fetchAgentInfo22(agentInfos);
			if (scpReturnCode != 0) {
				// something wrong during data fetching
				closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
				return scpReturnCode;
			}

			// Reads the line after the agents table so isWellEndedRequest can check that it is the
			// request terminator.
			getLine();

			if (!isWellEndedRequest()) {
				// Format error!!!
				trace.jlog("doProcess22()", "Wrong end request : value=" + getLastString());
				scpReturnCode = 3;

				closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
				return scpReturnCode;
			}

			service = new UpdateAgentInformation(getAuthenticatedRuntime());

			service.setAgents(agentInfos);

			boolean executed = service.execute();

			serviceReturnCode = service.getReturnCode();

			trace.jtrace("doProcess", "Update Agent Information executed with scp return code={0} service return code={1}",
					new Object[] { Integer.toString(scpReturnCode), Integer.toString(serviceReturnCode) });

			// keep the response format even when the service did not execute
			if (!executed) {
				// When execute returns false, the reply still carries the codes table, only empty.
				sendDummyResponse();
			} else {

				int[] returnCodeIDs = service.getReturnCodes();

				// A mismatch between returned codes and submitted agents is only logged; the table
				// is written with whatever the service returned.
				if (returnCodeIDs.length != agentInfos.size()) {
					trace.jlog("doProcess", "Wrong number of return codes:" + returnCodeIDs.length + " instead of " + agentInfos.size());
				}

				openTable("codes");
				for (int i = 0; i < returnCodeIDs.length; i++) {
					putLine(returnCodeIDs[i]);
				}
				closeTable("codes");
			}

			trace.jtrace("doProcess", "Update Agent executed with scp return code={0} service return code={1}", new Object[] {
					Integer.toString(scpReturnCode), Integer.toString(serviceReturnCode) });

			closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));

			trace.exit("doProcess()");
			return scpReturnCode;

		} catch (Exception ex) {
			trace.error(ex);
			scpReturnCode = 2;
			// The exception text is appended to the error message, and code 2 replaces any earlier
			// code.
			closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode) + "/" + ex);
			return scpReturnCode;
		}
	}

	/**
	 * Same flow as doProcess22, but the parser also fills per-agent measure and VM maps that are
	 * handed to the service, and a successful run adds a nodeIds table after the codes table.
	 */
	public int doProcess21() {
		trace.entry("doProcess21()");
		int scpReturnCode = 0;
		int serviceReturnCode = 0;
		UpdateAgentInformation service = null;

		boolean executed = false;

		try {

			List agentInfos = new ArrayList();
			HashMap measures = new HashMap();
			HashMap vm = new HashMap();

			scpReturnCode = fetchAgentInfo21(agentInfos, measures, vm);
			if (scpReturnCode != 0) {
				// something wrong during data fetching
				closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
				return scpReturnCode;
			}

			getLine();

			if (!isWellEndedRequest()) {
				// Format error!!!
				trace.jlog("doProcess", "Wrong end request : value=" + getLastString());
				scpReturnCode = 3;
				closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
				return scpReturnCode;
			}

			service = new UpdateAgentInformation(getAuthenticatedRuntime());

			service.setAgents(agentInfos);
			service.setMeasures(measures);
			service.setVms(vm);

			executed = service.execute();

			serviceReturnCode = service.getReturnCode();

			trace.jtrace("doProcess", "Update Agent Information executed with scp return code={0} service return code={1}",
					new Object[] { Integer.toString(scpReturnCode), Integer.toString(serviceReturnCode) });

			// keep the response format even when the service did not execute
			if (!executed) {
				sendDummyResponse();
			} else {

				int[] returnCodeIDs = service.getReturnCodes();

				if (returnCodeIDs.length != agentInfos.size()) {
					trace.jlog("doProcess", "Wrong number of return codes:" + returnCodeIDs.length + " instead of " + agentInfos.size());
				}

				openTable("codes");
				for (int i = 0; i < returnCodeIDs.length; i++) {
					putLine(returnCodeIDs[i]);
				}
				closeTable("codes");

				// Node ids are written in the order the service returns them; their count is not
				// checked against the agents.
				long[] nodeIds = service.getNodeIds();
				openTable("nodeIds");
				for (int i = 0; i < nodeIds.length; i++) {
					putLine(nodeIds[i]);
				}
				closeTable("nodeIds");
			}

			trace.jtrace("doProcess", "Update Agent executed with scp return code={0} service return code={1}", new Object[] {
					Integer.toString(scpReturnCode), Integer.toString(serviceReturnCode) });

			closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));

			trace.exit("doProcess()");
			return scpReturnCode;

		} catch (Exception ex) {
			trace.error(ex);
			scpReturnCode = 2;
			closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode) + "/" + ex);
			return scpReturnCode;
		}
	}

	/**
	 * Fills agentInfos from the agents table and returns 0, 3 for a layout error, or 2 if parsing
	 * throws, for example on a non-numeric id. Agents parsed before a failing row stay in the
	 * list.
	 */
	private int fetchAgentInfo22(List agentInfos) {
		int returnCode = 0;

		int count = 0;
		try {
			trace.jtrace("fetchAgentInfo22()", "Starting to fetch Agents Info");
			// Proceeds only when getLine returns null and the current line is the agents start
			// marker; any data line here is a format error.
			if (getLine() != null || !isStartTable("agents")) {
				trace.jlog("fetchAgentInfo22()", "Wrong Data fetching AgentInfo: no start table");
				returnCode = 3;
			} else {
				ScpIterator data = null;

				// getComplexLine runs before returnCode is tested, so after a bad row one more
				// line is consumed and the loop ends with data non-null.
				while ((data = getComplexLine()) != null && returnCode == 0) {

					int len = data.size();
					if (len != NUMBER_OF_TOKENS_2_2) {
						trace.jlog("fetchAgentInfo22()", "Wrong Data fetching AgentInfo: wrong number of tokens=" + len);
						returnCode = 3;
						continue;
					}

					trace.jdata("fetchAgentInfo22()", "Fetched agent info={0}", data);
					count++;

					AgentInfo agentInfo = new AgentInfo();

					agentInfo.setAgentId(Long.parseLong(data.next()));

					agentInfo.setVersion(data.next());
					agentInfo.setHostname(data.next());
					agentInfo.setIpAddress(data.next());
					agentInfo.setOsName(OsName.replaceOS400(data.next()));
					agentInfo.setOsVersion(data.next());

					agentInfo.setDivisionId(Long.parseLong(data.next()));
					agentInfo.setNodeName(data.next());
					agentInfo.setNodeHash(data.next());
					agentInfo.setHardwarePlatform(data.next());
					agentInfo.setHardwareModel(data.next());
					agentInfo.setHardwareType(data.next());
					agentInfo.setHardwareManufacturer(data.next());
					// The token is taken as epoch milliseconds.
					Date sampleDate = new Date(Long.parseLong(data.next()));
					agentInfo.setPluginTime(sampleDate);
					String temp = data.next();
					// A missing token leaves the flag null; otherwise Boolean.valueOf yields true
					// only for "true", ignoring case.
					agentInfo.setInventorySynced(temp == null ? null : Boolean.valueOf(temp));
					agentInfo.setSecurityLevel(Short.parseShort(data.next()));
					agentInfo.setCustomData1(data.next());
					agentInfo.setCustomData2(data.next());
					agentInfo.setCustomData3(data.next());

					agentInfos.add(agentInfo);

				}

				// The end marker is checked only when the loop stopped on a null line, so a loop
				// stopped by a bad row keeps its code 3.
				if (data == null && !isEndTable("agents")) {
					trace.jlog("fetchAgentInfo22()", "Wrong Data fetching AgentInfo: no end table");
					returnCode = 3;
				}
			}

			trace.jdata("fetchAgentInfo22()", "Number of agent infos fetched={0}", count);
		} catch (Exception ex) {
			trace.error(ex);
			returnCode = 2;
		}

		trace.jtrace("fetchAgentInfo22()", "End of fetching Agent Info");
		return returnCode;
	}

	/**
	 * Legacy parser: besides agentInfos, it fills measures with a list of measures per agent and
	 * vms with a list holding one VMInfo list for agents that report a virtualization layer. Both
	 * maps are keyed by agent id as a Long, so a repeated id replaces the earlier entry.
	 */
	private int fetchAgentInfo21(List agentInfos, Map measures, Map vms) {
		int returnCode = 0;

		String dataTable = "agents";

		int count = 0;
		try {
			trace.jtrace("fetchAgentInfo21()", "Starting to fetch Agents Info");
			if (getLine() != null || !isStartTable(dataTable)) {
				trace.jlog("fetchAgentInfo21()", "Wrong Data fetching AgentInfo: no start table");
				returnCode = 3;
			} else {
				ScpIterator data = null;

				while ((data = getComplexLine()) != null && returnCode == 0) {

					int len = data.size();
					if (len != NUMBER_OF_TOKENS_2_1) {
						trace.jlog("fetchAgentInfo21()", "Wrong Data fetching AgentInfo: wrong number of tokens=" + len);
						returnCode = 3;
						continue;
					}

					trace.jdata("fetchAgentInfo21()", "Fetched agent info={0}", data);
					count++;

					AgentInfo agentInfo = new AgentInfo();
					long agentId = Long.parseLong(data.next());
					agentInfo.setAgentId(agentId);

					// Several tokens in this layout are read only to advance the iterator, but
					// they still count toward the required 25.
					data.next(); // discard id_catalogo
					agentInfo.setVersion(data.next());
					agentInfo.setHostname(data.next());
					agentInfo.setIpAddress(data.next());
					agentInfo.setOsName(OsName.replaceOS400(data.next()));
					agentInfo.setOsVersion(data.next());
					int memory = Integer.parseInt(data.next());
					int disk = Integer.parseInt(data.next());
					data.next();
					data.next();
					agentInfo.setDivisionId(Long.parseLong(data.next()));
					data.nextLong();
					data.next();
					long time = Long.parseLong(data.next());
					Date sampleDate = new Date(time);
					agentInfo.setPluginTime(sampleDate);
					agentInfo.setSecurityLevel(Short.parseShort(data.next()));
					String layer1Name = data.next();
					int layer1Processors = Integer.parseInt(data.next());
					String layer2Name = data.next();
					int layer2Processors = Integer.parseInt(data.next());
					String nodeName = data.next();
					// A missing node name is replaced by a per-customer default so the agent still
					// gets a name and hash, but nodeEmptyName then suppresses every processor
					// measure below.
					boolean nodeEmptyName = (nodeName == null);
					if (nodeEmptyName) {
						nodeName = "NODE_AGENT_1_1_1_" + getAuthenticatedRuntime().getCustomerOid();
					}
					String nodeHash = SlmUtility.generateHash(nodeName);
					agentInfo.setNodeName(nodeName);
					agentInfo.setNodeHash(nodeHash);
					int totalProcessors = Integer.parseInt(data.next());
					data.next();
					data.next();
					agentInfo.setHardwarePlatform(data.next());
					String vmInstance1 = null;

					String vmInstance2 = null;

					// VM instance keys: layer names prefixed with control characters 7 and 8
					if (layer1Name != null) {
						// Example: layer1 LPAR1 under layer2 HV gives vmInstance1 = char 7 + HV +
						// char 8 + LPAR1 and vmInstance2 = char 7 + HV; with only LPAR1,
						// vmInstance1 = char 8 + LPAR1. A layer2 without a layer1 is ignored.
						if (layer2Name != null) {
							vmInstance1 = (char) 7 + layer2Name + (char) 8 + layer1Name;
							vmInstance2 = (char) 7 + layer2Name;
						} else {
							vmInstance1 = (char) 8 + layer1Name;
						}
					}

					agentInfos.add(agentInfo);

					List measureList = new ArrayList();
					// Memory and disk measures are recorded for every agent, with no node name or
					// instance.
					measureList.add(new MeasureInfo(agentId, Metric.MEMORY.getId(), null, memory, null, sampleDate));
					measureList.add(new MeasureInfo(agentId, Metric.DISK.getId(), null, disk, null, sampleDate));
					// With a node name and both layers, the list ends with eight measures:
					// node-level total, a total per instance, dedicated and shared for the outer
					// instance with layer2Processors, and dedicated 0 for the inner one.
					if (!nodeEmptyName) {
						measureList.add(new MeasureInfo21(agentId, Metric.TOTAL_PROCESSORS.getId(), nodeName, null, totalProcessors,
								sampleDate));

						if (layer1Name != null) {
							measureList.add(new MeasureInfo21(agentId, Metric.TOTAL_PROCESSORS.getId(), nodeName, vmInstance1,
									layer1Processors, sampleDate));
							if (layer2Name != null) {
								measureList.add(new MeasureInfo21(agentId, Metric.TOTAL_PROCESSORS.getId(), nodeName, vmInstance2,
										layer2Processors, sampleDate));
								measureList.add(new MeasureInfo21(agentId, Metric.DEDICATED_PROCESSORS.getId(), nodeName, vmInstance2,
										layer2Processors, sampleDate));
								measureList.add(new MeasureInfo21(agentId, Metric.SHARED_PROCESSORS.getId(), nodeName, vmInstance2,
										layer2Processors, sampleDate));
								measureList.add(new MeasureInfo21(agentId, Metric.DEDICATED_PROCESSORS.getId(), nodeName, vmInstance1,
										0, sampleDate));
							} else {
								// With a single layer, all of its processors are recorded as
								// dedicated.
								measureList.add(new MeasureInfo21(agentId, Metric.DEDICATED_PROCESSORS.getId(), nodeName, vmInstance1,
										layer1Processors, sampleDate));
							}
						}
					}
					measures.put(new Long(agentId), measureList);
					// VM layers are recorded only when layer1 is present: the node itself at level
					// 0, layer2 at level 1 when given, and layer1 at level 2, each with its
					// matching instance key.
					if (layer1Name != null) {
						VMInfo vmInfo = new VMInfo();
						vmInfo.setAgentId(agentId);
						vmInfo.setNodeName(nodeName);
						vmInfo.setSampleDate(time);
						vmInfo.addLayer(new VMInfo.VMLayer21(nodeName, nodeName, null, (short) 0));
						if (layer2Name != null) {
							vmInfo.addLayer(new VMInfo.VMLayer21(layer2Name, nodeName, vmInstance2, (short) 1));
						}
						vmInfo.addLayer(new VMInfo.VMLayer21(layer1Name, nodeName, vmInstance1, (short) 2));
						List collectVm = new ArrayList();
						collectVm.add(vmInfo);
						List vmInfos = new ArrayList();
						// The VMInfo list is wrapped in an outer list, which is the shape stored
						// per agent in vms.
						vmInfos.add(collectVm);
						vms.put(new Long(agentId), vmInfos);
					}
				}

				if (data == null && !isEndTable(dataTable)) {
					trace.jlog("fetchAgentInfo21()", "Wrong Data fetching AgentInfo: no end table");
					returnCode = 3;
				}
			}

			trace.jdata("fetchAgentInfo21()", "Number of agent infos fetched={0}", count);
		} catch (Exception ex) {
			trace.error(ex);
			returnCode = 2;
		}

		trace.jtrace("fetchAgentInfo21()", "End of fetching Agent Info");
		return returnCode;
	}

	/**
	 * Picks the empty reply by the same 2.2 test as doProcess, so it holds the same tables a
	 * successful run of that path writes.
	 */
	protected void sendDummyResponse() {

		boolean agentProtVer22 = Version.compareVersion(scpRequest.getProtocolVersion(), "2.2") >= 0;

		if (agentProtVer22) {
			sendDummyResponse22();
		} else {
			sendDummyResponse21();
		}
	}

	/**
	 * The legacy reply has empty codes and nodeIds tables; a write failure is only logged.
	 */
	private void sendDummyResponse21() {
		try {
			sendEmptyTable("codes");
			sendEmptyTable("nodeIds");
		} catch (IOException ex) {
			trace.error(ex);
			// not much to do
		}
	}

	/**
	 * The 2.2 reply has only the codes table; a write failure is only logged.
	 */
	private void sendDummyResponse22() {
		try {
			sendEmptyTable("codes");
		} catch (IOException ex) {
			trace.error(ex);
			// not much to do
		}

	}

}
