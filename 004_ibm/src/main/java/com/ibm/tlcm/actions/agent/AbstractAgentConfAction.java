package com.ibm.tlcm.actions.agent;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;
import com.ibm.tlcm.actions.LegacyCommandUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class used to store common variable and behavior into the actions dealing with agents.
 */
public abstract class AbstractAgentConfAction extends AbstractAction {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;


	/**
	 * The selectors below are mutually exclusive. Each setter clears the others, so only the last
	 * one called takes effect.
	 */
	String organizationName = null;
	
	//to select all the agents
	boolean selectAll = false;

	//to select all the agents of a division
	String divisionName = null;

	//to select specific list of agents by their id
	long[] agentIds = null;

	//to select specific list of agents by their hostname
	String[] hostNames = null;
	
	// the selected agentIDs
	List<Long> selectedIDs = null;
	
	// the topology attributes to be given to ConfigurationManager Facade
	short topologyNodeType = -1;
	long topologyNodeId = -1;

	// the version of each selected topology node
	Map<Long,String> versionMap = null;

	/**
	 * Set the organization name our attributes are related
	 * @param orgName the organization name.
	 */
	public void setOrganizationName(String orgName) {
		this.organizationName = orgName;
	}



	/**
	 * @return the selectAll
	 */
	public boolean isSelectAll() {
		return selectAll;
	}

	/**
	 * Clears all other selectors so that setupTopologyIDs takes the business-level branch.
	 */
	public void setSelectAll() {
		this.agentIds = null;
		this.hostNames = null;
		this.divisionName = null;
		this.selectAll = true;
	}

	/**
	 * Set the agentIds for which the property has to be set.
	 * The other selectors parameters are reset to the null value.
	 * @param list
	 */
	public void setAgentIds(long[] list) {
		this.agentIds = list;
		this.hostNames = null;
		this.divisionName = null;
		this.selectAll = false;
	}

	/**
	 * Set the hostnames of all the agents for which the property has to be set.
	 * The other parameters are reset to the null value.
	 * @param list
	 */
	public void setAgentHostNames(String list[]) {
		this.agentIds = null;
		this.hostNames = list;
		this.divisionName = null;
		this.selectAll = false;
	}

	/**
	 * @param divisionName the divisionName to set
	 */
	public void setDivision(String divisionName) {
		this.agentIds = null;
		this.hostNames = null;
		this.divisionName = divisionName;
		this.selectAll = false;
	}

	/**
	 * This routines is to setup 
	 * topologyNodeType with the proper integer corresponding to the selected type.
	 * topologyNodeId with the proper id for the given selection.
	 * selectedIDs with the list of agents selected
	 * versionMap with all the couples (topologyId,version)
	 */
	void setupTopologyIDs() throws SlmException {
		// Checks run in the order selectAll, then division, then agentIds, then hostNames. If no
		// selector was set, hostNames is null and the loop throws a NullPointerException.
		trace.entry("prepareTopologyIDs");
	
		// Both collections are rebuilt on every call, so a repeated call never mixes results from
		// an earlier selection.
		selectedIDs = new ArrayList<Long>();
		versionMap = new HashMap<Long, String>();
		
		if (selectAll) {
			// work at Business level
			topologyNodeType = 1;
			topologyNodeId = LegacyCommandUtilities.checkOrganizationName(this.organizationName);
			// business node id is the organization id offset by 10^18
			topologyNodeId += 1000000000000000000L;
			versionMap.put(topologyNodeId,LegacyCommandUtilities.retrieveVersion( false, topologyNodeId));
		} else if (divisionName != null ) {
			// work at Division level
			topologyNodeType = 1;
			topologyNodeId = LegacyCommandUtilities.checkDivisionName(this.divisionName,this.organizationName);
			versionMap.put(topologyNodeId,LegacyCommandUtilities.retrieveVersion( false, topologyNodeId));
		} else {
			// work at agentEndPoint level
			topologyNodeType = 0;				
			if (agentIds != null) {
				for (long id : agentIds) {
					LegacyCommandUtilities.checkAgentId(id);
					selectedIDs.add(new Long(id));
				}
			} else {
				// at least one hostname is available
				for (String hostname : hostNames) {
					Long[] ids =LegacyCommandUtilities.checkAgentHostName(hostname);
					for (Long id : ids) 
						selectedIDs.add(id);
				}
			}
			// to store all the versions...
			for (Long idLong : selectedIDs) {
				long id = (long) idLong;
				versionMap.put(id,LegacyCommandUtilities.retrieveVersion( true, id));
			}
		}
	
		trace.exit("prepareTopologyIDs");
	}
	


}
