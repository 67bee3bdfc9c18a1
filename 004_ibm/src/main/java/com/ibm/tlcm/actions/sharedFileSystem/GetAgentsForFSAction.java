/*
 * Lists the agents that scan one shared file system. doAction asks FSScanningAgentsBO for all
 * scanning agents of fsId under the given filters. It copies each business object's agent,
 * designation, directory, host and mount point into an AgentScanningSharedFileSystemBean. Callers
 * set the id and filters, execute, then read getBeans.
 */
package com.ibm.tlcm.actions.sharedFileSystem;

import com.ibm.license.mgmt.admin.bl.FSScanningAgentsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AgentScanningSharedFileSystemBean;
import com.ibm.license.mgmt.service.filters.AgentScanningSharedFileSystemFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.util.ArrayList;
import java.util.List;

public class GetAgentsForFSAction extends AbstractAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Created once per instance, so running doAction twice on one instance appends a second set of
	 * beans after the first.
	 */
	private List<AgentScanningSharedFileSystemBean> beans = new ArrayList<AgentScanningSharedFileSystemBean>();

	private long fsId;
	
	/**
	 * Passed unchanged to the query; it stays null if setFilters is never called.
	 */
	private AgentScanningSharedFileSystemFilters filters;

	public void setFSId(long fsId) {
		this.fsId = fsId;
	}
	
	public List<AgentScanningSharedFileSystemBean> getBeans(){
		return this.beans;
	}
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		List<FSScanningAgentsBO> bos = FSScanningAgentsBO.findAllScanningAgents(this.fsId, this.filters);
		for (FSScanningAgentsBO bo: bos){
			AgentScanningSharedFileSystemBean bean = new AgentScanningSharedFileSystemBean();
			bean.setAgentId(bo.getAgentId());
			bean.setDesignation(bo.getDesignation());
			bean.setExportedDirectory(bo.getExportedDirectory());
			bean.setFilesystemId(bo.getFilesystemId());
			bean.setHostName(bo.getHostName());
			bean.setMountPoint(bo.getMountPoint());
			this.beans.add(bean);
		}		
		trace.exit("doAction");
	}

	public void setFilters(AgentScanningSharedFileSystemFilters filters) {
		this.filters = filters;
	}

}
