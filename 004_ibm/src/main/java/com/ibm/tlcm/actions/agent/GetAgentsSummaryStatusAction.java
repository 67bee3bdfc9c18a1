/*
 * Builds an alive/not-alive summary of one customer's agents. doAction first counts every agent of
 * the customer, then counts again with a filter on agent_props.status equal to 1, and takes the
 * difference as the not-alive count. Both queries use the same customer id and the same inherited
 * maximum agent alive time, so the two figures cover the same population. The pair is kept in an
 * AgentsStatusSummaryBean, which getAgentsStatusSummary returns once the action has run.
 */
package com.ibm.tlcm.actions.agent;

import com.ibm.license.mgmt.admin.bl.report.AgentReportBO;
import com.ibm.license.mgmt.common.filter.Filter;
import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AgentsStatusSummaryBean;
import com.ibm.license.mgmt.service.filters.AgentSummaryFilters;
import com.ibm.license.mgmt.system.SlmException;

/**
 * Retrieves alive and not alive counters
 * 
 */
public class GetAgentsSummaryStatusAction extends AbstractAgentAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
            GetAgentSummaryListAction.class);

    /**
     * Defaults to 0 when setCustomerId is not called, and that value is used for both counts.
     */
    private long customerOid = 0;

    AgentsStatusSummaryBean agentsStatusSummary = null;

    public void setCustomerId(long customerId) {
        trace.entry("setCustomerId");
        trace.exit("setCustomerID");
        this.customerOid = customerId;
    }

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");

        int agentsCount;
        int agentsAliveCount;
        int agentsNotAliveCount;

        // Executes the count operation first on all agents and after on the
        // alive
        // agents only.
        // Then the not alive agents count is calculated by subtracting.
        agentsCount = AgentReportBO.countByCustomer(customerOid,
                getMaxAgentAliveTime(), null);
        // Status 1 is counted as alive here. For example, 10 agents with 7 at status 1 give 7
        // alive and 10 - 7 = 3 not alive.
        FiltersContainer aliveAgentFilters = new AgentSummaryFilters();
        aliveAgentFilters.addFilter(new Filter("agent_props.status", "=",
                Integer.valueOf(1)));
        agentsAliveCount = AgentReportBO.countByCustomer(customerOid,
                getMaxAgentAliveTime(), aliveAgentFilters);
        agentsNotAliveCount = agentsCount - agentsAliveCount;

        agentsStatusSummary = new AgentsStatusSummaryBean(agentsAliveCount,
                agentsNotAliveCount);

        trace.exit("doAction");
    }

    /**
     * Returns null until doAction has built the summary.
     */
    public AgentsStatusSummaryBean getAgentsStatusSummary() {
        trace.entry("getAgnetsStatusSummary");
        trace.exit("getAgnetsStatusSummary");
        return agentsStatusSummary;
    }

}
