/*
 * Assigns agents to shared file systems for one customer, where fileSystemId and
 * designatedAgentIds are parallel arrays and index i pairs file system i with agent i. doAction
 * first runs validate. It then reads each agent's configuration through GetConfAction and marks
 * for skipping any agent whose remote_scan_enabled parameter parses to 0. Each remaining pair is
 * written through SharedFileSystemBO with the customer and agent set. If no agent array is given,
 * every listed file system gets a null agent. fileSystemId must be set before execution because
 * doAction reads its length.
 */
package com.ibm.tlcm.actions.sharedFileSystem;

import com.ibm.license.mgmt.admin.bl.SharedFileSystemBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AgentSummaryBean;
import com.ibm.license.mgmt.service.beans.SharedFileSystemBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;
import com.ibm.tlcm.actions.GetConfAction;
import com.ibm.tlcm.actions.agent.GetAgentSummaryListAction;

import java.util.ArrayList;
import java.util.List;

public class DesignateAgentAction extends AbstractAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * File system ids; each index lines up with the same index in designatedAgentIds.
	 */
	private long[] fileSystemId;

	private long customerId;

	private long[] designatedAgentIds;
	
	/**
	 * Counts distinct agents skipped because their remote_scan_enabled value is 0; it only grows
	 * across runs of one instance.
	 */
	private int omittedAgents;

	public void setFileSystemId(long[] fileSystemId) {
		this.fileSystemId = fileSystemId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public void setDesignatedAgentId(long[] designatedAgentId) {
		this.designatedAgentIds = designatedAgentId;
	}
	
	public int getOmittedAgents() {
		return this.omittedAgents;
	}

	protected void doAction() throws SlmException {
		trace.entry("doAction");
		validate();
		
		// Holds agents whose remote scanning is off. The contains check before add makes an agent
		// designated for two file systems raise omittedAgents by 1, not 2.
		List<Long> notToUpdateAgentsIds = new ArrayList<Long>();
		if (null != this.designatedAgentIds) {
			for (int i = 0; i < this.designatedAgentIds.length; i++) {
				Long agentId = this.designatedAgentIds[i];
				if (agentId != null) {
					GetConfAction getConfAction = new GetConfAction();
					getConfAction.setAgent(true);
					getConfAction.setTopologyNodeID(agentId);
					getConfAction.setTopologyNodeType((short) 0);
					getConfAction.executeNoTransaction();

					String remoteScanEnabled = getConfAction.getParameters()
							.get("remote_scan_enabled");
					// A missing parameter leaves the agent eligible; a value that is not a number
					// makes parseInt throw NumberFormatException.
					if (remoteScanEnabled != null) {
						if (Integer.parseInt(remoteScanEnabled) == 0) {
							if (!notToUpdateAgentsIds.contains(agentId)) {
								this.omittedAgents++;
							}
							notToUpdateAgentsIds.add(agentId);
						}
					}
				}
			}
		}
		
		for (int i = 0; i < this.fileSystemId.length; i++) {
			// With no agent array every file system is processed; otherwise pair i is skipped when
			// its agent is marked. This indexing relies on validate having confirmed that both
			// arrays have the same length.
			if ((null == designatedAgentIds)||(!notToUpdateAgentsIds.contains(designatedAgentIds[i]))) {
				SharedFileSystemBO fsBO = new SharedFileSystemBO();
				fsBO.load(this.fileSystemId[i]);
				fsBO.setCustomerId(this.customerId);
				if (null != this.designatedAgentIds) {
					fsBO.setAgentId(this.designatedAgentIds[i]);
					// The whole batch of file system ids is passed along with the single file
					// system being updated.
					fsBO.updateExceptNotAllowed(this.fileSystemId);
				} else {
					// A null agent array clears the agent on each file system and passes an empty
					// id array instead of the batch.
					fsBO.setAgentId(null);
					long emptyArray[] = new long[0];
					fsBO.updateExceptNotAllowed(emptyArray);
				}
				trace.exit("doAction");
			}
		}
	}

	/**
	 * Returns at once when no agents are given. Otherwise it throws CODDB2102E if the arrays
	 * differ in length, and CODIF8055E if a file system id appears twice. For the second error it
	 * builds the message from the file system's host name plus exported directory and the two
	 * agents' network addresses. Example: ids {5,9,5} with agents {1,2,3} fail at i=0, j=2 and
	 * name agents 1 and 3.
	 */
	private void validate() throws SlmException {
		trace.entry("validate");
		if (null == this.designatedAgentIds)
			return;

		if (this.designatedAgentIds.length != this.fileSystemId.length)
			throw new SlmException("CODDB2102E");

		for (int i = 0; i < this.designatedAgentIds.length; i++) {
			for (int j = i + 1; j < this.designatedAgentIds.length; j++) {
				if (this.fileSystemId[i] == this.fileSystemId[j]) {
					// get filesystem name
					GetAllSharedFileSystemsAction fsAction = new GetAllSharedFileSystemsAction();
					fsAction.setCustomerId(this.customerId);
					fsAction.executeNoTransaction();
					List<SharedFileSystemBean> allFs = fsAction.getSharedFileSystemsList();
					SharedFileSystemBean fsBean = null;
					for (SharedFileSystemBean bean : allFs) {
						if (bean.getId() == this.fileSystemId[i]) {
							fsBean = bean;
							break;
						}
					}
					// get agent name
					GetAgentSummaryListAction agentAction = new GetAgentSummaryListAction();
					agentAction.setCustomerId(this.customerId);
					agentAction.executeNoTransaction();

					String agentName1 = null;
					String agentName2 = null;
					AgentSummaryBean[] allAgents = agentAction.getAgentSummaryList();
					for (int k = 0; k < allAgents.length; k++) {
						// Stops scanning agents once both addresses have been found.
						if ((agentName1 != null)&&(agentName2 != null)){
							break;
						}
						if (allAgents[k].getAgentId() == this.designatedAgentIds[i])
							agentName1 = allAgents[k].getNetworkAddress();
						if (allAgents[k].getAgentId() == this.designatedAgentIds[j])
							agentName2 = allAgents[k].getNetworkAddress();
					}
					throw new SlmException("CODIF8055E", new Object[] { fsBean.getHostName() + fsBean.getExportedDirectory(), agentName1, agentName2 });

				}
			}
		}
		trace.exit("validate");
	}

}
