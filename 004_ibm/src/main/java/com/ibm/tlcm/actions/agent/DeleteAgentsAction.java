package com.ibm.tlcm.actions.agent;

import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.admin.bl.report.AgentReportBO;
import com.ibm.license.mgmt.common.filter.Filter;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.DeleteAgentStatusBean;
import com.ibm.license.mgmt.service.filters.AgentSummaryFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Deletes a customer's agents, by hostname list or all, optionally narrowed by status, and keeps
 * one status bean per hostname or agent.
 */
public class DeleteAgentsAction extends AbstractAction {
    
    /** Copyright */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private List<String> hostnameList;
    
    private Integer agentStatusValue = null;
    
    private Long customerOid = null;
    
    private String customerName = null;
    
    private List<DeleteAgentStatusBean> deleteAgentResults;
    
    /**
     * @return the deletion status of each agent.
     */
    public DeleteAgentStatusBean[] getDeleteAgentResults() {
        trace.entry("getDeleteAgentResults");
        // Throws NullPointerException if called before doAction has run, since the list is only
        // created there.
        DeleteAgentStatusBean[] result = deleteAgentResults.toArray(
                new DeleteAgentStatusBean[0]);
        trace.exit("getDeleteAgentResults");
        return result;
    }

    /**
     * sets the status of the agents to be deleted.
     * 
     * @param agentStatusValue selected status of agents 
     */
    public void setAgentsStatus(int agentStatusValue) {
        trace.entry("setAgentStatus");
        this.agentStatusValue = agentStatusValue;
        trace.exit("setAgentStatus");
    }

    /**
     * sets the Customer Name of the Customer to which the agents to be deleted
     * belong.
     * 
     * @param customerName name of the customer
     */
    public void setCustomerName(String customerName) {
        trace.entry("setCustomerName");
        this.customerName = customerName;
        trace.exit("setCustomerName");
    }
        
    /**
     * sets the list of hostnames of the agents to be deleted.
     * 
     * @param hostnameList list of hostnames of the agents to be deleted
     */
    public void setHostnameList(List<String> hostnameList) {
        trace.entry("setCustomerName");
        this.hostnameList = hostnameList;
        trace.exit("setCustomerName");
    }

    /**
     * sets the list of hostnames of the agents to be deleted.
     * 
     * @param hostnameArray array of hostnames of the agents to be deleted
     */
    public void setHostnameList(String[] hostnameArray) {
        trace.entry("setHostnameList");
        if (hostnameArray == null) {
            this.hostnameList = new ArrayList<String>();
        }
        else {
            // Arrays.asList gives a fixed-size list backed by the caller's array, so later changes
            // to that array show through here.
            this.hostnameList = Arrays.asList(hostnameArray);
        }
        trace.exit("setHostnameList");
    }
    
    /** {@inheritDoc} */
    @Override
    protected void doAction() throws SlmException {
        trace.debug("doAction");
        CustomerBO customer = CustomerBO.findByName(this.customerName);
        if (customer == null) {
        	// The customer is looked up first so an unknown name fails before any result list or
        	// deletion exists.
        	throw new SlmException("CODIF8034E");
        }
        customerOid = customer.getOid();
        // Must be created before findAgentsToDelete, which adds status 2 entries for hostnames
        // with no match.
        deleteAgentResults = new ArrayList<DeleteAgentStatusBean>();
        List<AgentReportBO> agentsToDelete = findAgentsToDelete();
        List<Long> deleteByOids = new ArrayList<Long>(); 
        for (AgentReportBO agent : agentsToDelete) {
            deleteByOids.add(agent.getOid());    
        }
        // every agent gets status 3 unless the deletion succeeds, then 1
        int deletedStatus = 3;
        try {
            // All agents are deleted in one call, so they share one outcome: either all get status
            // 1 or all get status 3.
            AgentBO.deleteByOids(deleteByOids);
            deletedStatus = 1;
        } catch (SlmException e) {
            trace.jerror("doAction", e);
            trace.jlog("doAction", "Failed to delete agents");
        }
        for (AgentReportBO agent : agentsToDelete) {
            addAgentStatus(agent.getOid(), agent.getHostname(),
                    deletedStatus);
        }
        trace.exit("doAction");
    }
    
    /**
     * @return the list of agents to be deleted.
     * @throws SlmException if the agents cannot be retrieved
     */
    private List<AgentReportBO> findAgentsToDelete() throws SlmException {
        AgentSummaryFilters filters =  new AgentSummaryFilters();
        
        // A status of 0 or null means no status filter, so agents of every status match.
        if (this.agentStatusValue != null && !this.agentStatusValue.equals(0)) {
            filters.addFilter(new Filter("agent_props.status", "=",
                    this.agentStatusValue)); 
        }
        
        long maxAgentAliveTime = AbstractAgentAction.getMaxAgentAliveTime();
        List<AgentReportBO> agentsToDeleteList = new ArrayList<AgentReportBO>();
 
        // A null or empty hostname list selects every agent of the customer that passes the status
        // filter.
        if ((this.hostnameList != null) && (this.hostnameList.size() > 0)) {
            for (String current : hostnameList) {
                AgentSummaryFilters currentFilters = 
                    new AgentSummaryFilters(filters);
                currentFilters.addFilter(new Filter("agent.hostname", "=",
                        current));
                List<AgentReportBO> currentList = AgentReportBO
                    .findByCustomer(
                        this.customerOid, maxAgentAliveTime , currentFilters);
                // A hostname can match several agents; all of them are added to the delete list.
                if (currentList.size() != 0) {
                    agentsToDeleteList.addAll(currentList);
                    continue;
                }
                trace.jlog("findAgents", "Agent with hostname: " 
                   + current + " was not found");
                // status 2: no agent with this hostname
                addAgentStatus(0L, current, 2);
            }
        }
        else {
            agentsToDeleteList = AgentReportBO.findByCustomer(
                    this.customerOid, maxAgentAliveTime , filters);
        }

        return agentsToDeleteList;
    }

    private void addAgentStatus(long oid, String hostname, int status) {
        trace.entry("addAgentStatus");
        DeleteAgentStatusBean res = new DeleteAgentStatusBean();
        res.setAgentID(oid);
        res.setHostname(hostname);
        res.setDeletionStatus(status);
        deleteAgentResults.add(res);
        trace.exit("addAgentStatus");
    }
    
}
