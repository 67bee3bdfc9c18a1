package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.VMInfo;
import com.ibm.it.rome.slm.admin.blservices.VMUpdate;
import com.ibm.it.rome.slm.scp.CommunicationSkeleton;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.Version;

import java.util.ArrayList;
import java.util.List;

/**
 * This Class is responsible for getting updates to VM Hierachy from the
 * Agent, decoding them and passing them to the VMUpdate business service.
 */
public class UpdateVMHierarchyServer extends DataLossServiceSkeleton {

	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	// The service's name
	public UpdateVMHierarchyServer() {
		super("VMHierarchyUpdate");
	}

	/** True for protocol 2.3 or later: the complete-topology line and 4-field layers (with the running flag). */
	private boolean rq2_3;

	public int doProcess() {
		trace.entry("doProcess()");
		int scpReturnCode = 0;
		int serviceReturnCode = 0;
		try {
			ArrayList agentsList = new ArrayList();
			rq2_3 = Version.compareVersion(scpRequest.getProtocolVersion(), CommunicationSkeleton.SCPVERSION_2_3) >= 0;

			// Get the data out of the service.
			int returnCode = fetchAgentsVmHiearchySamples(agentsList);
			if (returnCode != 0) { // error in the SCP fetch
				trace.debug("Error in service execution...");
				closeResponseContent(returnCode, serviceReturnCode,
						SCPerror.getMessage(returnCode));
				return returnCode;
			}

			getLine(); // get END_REQ
			if (!isWellEndedRequest()) {
				trace.log("Wrong end request : value =" + getLastString());
				closeResponseContent(3, serviceReturnCode, SCPerror.getMessage(3));
				return 3;
			}

			// Execute business logic update.
			VMUpdate vmUpdate = new VMUpdate(getAuthenticatedRuntime(),
					getPacketID());
			vmUpdate.setAgentsList(agentsList);
			// The result of execute is ignored; only its return code is sent back.
			vmUpdate.execute();

			serviceReturnCode = vmUpdate.getReturnCode();
			
			// Close the connection to the client.
			trace.trace("VMUpdate executed with scp return code={0} service return code={1}",
					new Object[] { Integer.toString(returnCode),
								   Integer.toString(serviceReturnCode) });

			// The SCP code here is the fetch result, which is always 0 at this point.
			closeResponseContent(returnCode, serviceReturnCode, SCPerror
					.getMessage(returnCode));
		} catch (Exception e) {
			trace.error(e);
			scpReturnCode = 2;
			closeResponseContent(scpReturnCode, serviceReturnCode,
					SCPerror.getMessage(scpReturnCode) + "/" + e);
			return scpReturnCode;
		}

		trace.exit("doProcess()");

		// If The Service Finished
		return scpReturnCode;

	}

	/**
	 * This method is responsible for fetching all of the agents available
	 * 
	 * @param agentsSamples
	 *            - OUTPUT, receives one List of VMInfo samples per agent
	 * @return - SCP return code of the fetch
	 */
	private int fetchAgentsVmHiearchySamples(List agentsSamples) {
		String tableName = "vm_agents_samples_layers";
		int itemsFetched = 0;
		int expectedTokens = 0;
		try {
			trace.trace("Starting to fetch VM agents samples hierarchies");
			int retCode;
			if (getLine() == null && isStartTable(tableName)) {
				retCode = 0;
				ScpIterator agentLine;
				while ((agentLine = getComplexLine()) != null
						&& retCode == 0) {
					itemsFetched++;
					// create the ArrayList of samples
					List samples = new ArrayList();
					// Only the first data element of the agent row is used, as the agent id.
					long agentId = Long.parseLong(agentLine.firstDataElement());
					// The line read right after the agent row is passed on as the agent name, and
					// each agent's nested sample table follows it.
					String agentName = getLine();
					retCode = fetchVmHiearchySamples(samples, agentId,
							agentName, rq2_3 && Boolean.valueOf(getLine()).booleanValue());
					// The samples list is added even when its fetch failed, though the non-zero
					// code then stops the loop and fails the request.
					agentsSamples.add(samples);
					trace.trace("Received: " + samples.size()
							+ " samples from agent: " + agentId);
				} // end of while
				if (agentLine == null && !isEndTable(tableName)) {
					retCode = 3;
					trace.log("Wrong Data fetching agents data: no end table");
				}
			} else {
				retCode = 3;
				trace.log("Wrong Data fetching agents data: no start table");
			}

			trace.data("Number of agents data fetched={0}", itemsFetched);
			trace.trace("End of the fetch of agents vm hierarchy samples");
			return retCode;
		} catch (Exception e) {
			trace.error(e);
			return 2;
		}
	}

	/**
	 * This method will be responsible for fetching all of the hierarchy samples that
	 * have been uploaded by a given single agent.
	 * 
	 * @param samples -
	 *            ArrayList of vm hierarchy samples - OUTPUT
	 * @param agentId -
	 *            id of the agent requesting (required if we get no samples)
	 * @param agentName -
	 *            line read after the agent line, passed to each VMInfo
	 * @return - SCP return code of the fetch
	 */
	private int fetchVmHiearchySamples(List samples, long agentId, String agentName, boolean complete) {
		String tableName = "vm_samples_layers";
		int itemsFetched = 0;
		int expectedTokens = 0;

		try {
			trace.trace("Starting to fetch VM samples hierarchies for agent: "
					+ agentId);
			int retCode;
			if (getLine() == null && isStartTable(tableName)) {
				retCode = 0;
				ScpIterator sampleLine;
				while ((sampleLine = getComplexLine()) != null
						&& retCode == 0) {
					itemsFetched++;
					// Only the first data element of the sample row is used, as the sample date.
					long sampleDate = Long.parseLong(sampleLine
							.firstDataElement());
					VMInfo vm = new VMInfo(agentId, agentName, complete);
					// Each sample row is followed by its own nested layer table, read before the
					// next sample row.
					retCode = fetchVMInfo(vm, sampleDate);
					
					trace.trace("Fetched VM samples: " + vm);
					samples.add(vm);
					trace.trace("Received sample: " + itemsFetched
							+ " from agent: " + agentId);
				}


				// If a nested fetch failed the loop exits with a non-null line, so the end marker
				// check is skipped and the nested code is returned.
				if (sampleLine == null && !isEndTable(tableName)) {
					retCode = 3;
					trace.log("Wrong Data fetching VM samples: no end table");
				}
			} else {
				retCode = 3;
				trace.log("Wrong Data fetching VM samples: no start table");
			}

			trace.data("Number of vm layers sampled fetched={0}", itemsFetched);
			trace.trace("End of the fetch of vm hierarchy samples");
			return retCode;
		} catch (Exception e) {
			trace.error(e);
			return 2;
		}
	}
	
	/**
	 * This method will be responsible for fetching a single hierarchy, and will
	 * populate a VMInfo object with this information.
	 * 
	 * @param vm -
	 *            a VMInfo object to populate
	 * @param sampleDate -
	 *            the date that the hierarchy was fetched
	 * @return - SCP return code indicating the status of the fetch
	 */
	private int fetchVMInfo(VMInfo vm, long sampleDate) {
		String tableName = "vm_layers";
		int itemsFetched = 0;
		// Each layer row must have exactly three tokens (four from 2.3): two strings and values
		// that must parse as shorts.
		int expectedTokens = rq2_3 ? 4 : 3;
		try {
			trace.trace("Starting to fetch VM hierarchy");
			// The date is set before the table is read, so a VMInfo carries its sample date even
			// if the layer fetch fails.
			vm.setSampleDate(sampleDate);
			int retCode;
			if (getLine() == null && isStartTable(tableName)) {
				retCode = 0;
				ScpIterator line;
				while ((line = getComplexLine()) != null
						&& retCode == 0) {
					trace.debug("expectedTokens = " + expectedTokens);
					// A row with any other token count stops the loop with code 3; a short value
					// that does not parse ends in code 2 instead.
					if (line.size() == expectedTokens) {
						itemsFetched++;
						vm.addLayer(line.next(), line.next(), Short
								.parseShort(line.next()), rq2_3 ? Short.parseShort(line.next()) : VMInfo.NO_RUNNING_LAYER);
					} else {
						retCode = 3;
						trace
								.log("Wrong Data fetching VMInfo: wrong number of tokens= "
										+ line.size());
					}

				}
				// as for old agents, only the last layer is the running one
				if (itemsFetched > 0 && !rq2_3) ((VMInfo.VMLayer) vm.getVMLayer().get(vm.getVMLayer().size() - 1)).setRun(VMInfo.IS_RUNNING_LAYER);
				if (line == null && !isEndTable(tableName)) {
					retCode = 3;
					trace.log("Wrong Data fetching VMInfo: no end table");
				}
			} else {
				retCode = 3;
				trace.log("Wrong Data fetching VMInfo: no start table");
			}

			trace.data("Number of vm layers fetched={0}", itemsFetched);
			trace.trace("End of the fetch of vm hierarchy layers");
			return retCode;
		} catch (Exception e) {
			trace.error(e);
			return 2;
		}
	}

}
