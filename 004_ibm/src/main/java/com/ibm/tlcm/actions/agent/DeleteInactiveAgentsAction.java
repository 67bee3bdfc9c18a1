package com.ibm.tlcm.actions.agent;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.admin.bl.report.AgentReportBO;
import com.ibm.license.mgmt.common.filter.Filter;
import com.ibm.license.mgmt.service.filters.AgentSummaryFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Action for deleting inactive agents.
 */
public class DeleteInactiveAgentsAction extends AbstractAction {
	
	/** Copyright */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
	/**
	 * the IDs of the agents that need to be deleted
	 */
	private long [] agentIds;
	/**
	 * Counts only requested ids that were found among the inactive agents, so it can be less than
	 * the number of ids passed in.
	 */
	private int deletedAgentsCount = 0;
	
	/**
     * @param agentIds The id of the agents to be removed.
     */
	public void setAgentIds(long [] agentIds) {
		trace.entry("setAgentIds");
		trace.exit("setAgentIds");
		// The array is kept as given; doAction throws NullPointerException if this was never set.
		this.agentIds = agentIds;
	}
	
	/**
     * @return The number of agents that were deleted.
     */
	public int getDeletedAgentsCount() {
		trace.entry("getDeletedAgentsCount");
		trace.exit("getDeletedAgentsCount");
		return this.deletedAgentsCount;
	}

	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		
		// A set drops duplicate ids, and removing on match keeps one agent from being counted
		// twice.
		Set<Long> agentIdSet = new HashSet<Long>();
		for (long id : this.agentIds) {
			agentIdSet.add(id);
		}
		
		// find the inactive agents (status 2) of customer 1
		
		AgentSummaryFilters filters =  new AgentSummaryFilters();
        filters.addFilter(new Filter("agent_props.status", "=",
                Integer.valueOf(2))); 

        // Only agents with status 2 owned by customer oid 1 are searched; ids outside that set are
        // ignored silently.
        List<AgentReportBO> agents = AgentReportBO.findByCustomer(
        		1L, 
        		AbstractAgentAction.getMaxAgentAliveTime(), filters);
        
		List<Long> deleteByOids = new ArrayList<Long>();
		
		// iterate the agents
		
		for (AgentReportBO agent : agents) {
			if (agentIdSet.remove(agent.getOid())) {
                // this agent was requested, will be added to the list
                deleteByOids.add(agent.getOid());
				++deletedAgentsCount;
			}
		}
		
		// call bo to delete them
		
		AgentBO.deleteByOids(deleteByOids);
		trace.exit("doAction");
	} /* doAction */

}
