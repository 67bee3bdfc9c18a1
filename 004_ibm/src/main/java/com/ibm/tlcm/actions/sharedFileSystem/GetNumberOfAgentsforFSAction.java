/*
 * Counts the agents that scan one shared file system by passing fSId and filters to
 * FSScanningAgentsBO.countAllScanningAgents. It takes the same inputs as GetAgentsForFSAction,
 * which returns the agents themselves.
 */
package com.ibm.tlcm.actions.sharedFileSystem;

import com.ibm.license.mgmt.admin.bl.FSScanningAgentsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.filters.AgentScanningSharedFileSystemFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

public class GetNumberOfAgentsforFSAction extends AbstractAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private long fSId;

	private AgentScanningSharedFileSystemFilters filters;

	private int number;

	protected void doAction() throws SlmException {
		trace.entry("doAction");
		this.number = FSScanningAgentsBO.countAllScanningAgents(fSId, filters);
		trace.exit("doAction");
	}

	public void setFilters(AgentScanningSharedFileSystemFilters filters) {
		this.filters = filters;
	}

	public void setFSId(long fSId) {
		this.fSId = fSId;
	}

	/**
	 * Holds 0 until doAction has run.
	 */
	public int getNumber() {
		return this.number;
	}
}
