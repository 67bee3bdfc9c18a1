package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.license.mgmt.admin.bl.MeasureBO;
import com.ibm.license.mgmt.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

/**
 * Bundles an AgentInfo built with false and four lists that start empty. The getters return the
 * live lists and there are no setters, so callers fill the lists through the getters.
 */
public class ComboInfo {
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2005;
	private AgentInfo agentInfo = new AgentInfo(false);
	private List usageUpdateList = new ArrayList();
	private List agentsVMsList = new ArrayList();
	private List inventoriesList = new ArrayList();
	private List<MeasureBO> measureInfoList = new ArrayList<MeasureBO>();	
	
	
	public AgentInfo getAgentInfo() {
		return agentInfo;
	}
	

	public List getAgentsVMsList() {
		return agentsVMsList;
	}

	public List getInventoriesList() {
		return inventoriesList;
	}

	public List<MeasureBO> getMeasureInfoList() {
		return measureInfoList;
	}

	public List getUsageUpdateList() {
		return usageUpdateList;
	}
	
}
