package com.ibm.tlcm.actions.agent;

import com.ibm.license.mgmt.admin.bl.report.AgentReportBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.filters.AgentSummaryFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetAgentCountAction extends AbstractAgentAction{
    
    // copyright string
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * The trace is registered under GetAgentSummaryListAction, so its entries appear under that
     * class name.
     */
    private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(GetAgentSummaryListAction.class); 
    
    // the specified customer id
    private Long customerOid = null;
    
    private AgentSummaryFilters asf = null;
    
    private Integer agentsCount = null;

    /**
     * @param asf the asf to set
     */
    public void setFilters(AgentSummaryFilters asf) {
        // simple starting log message
        trace.entry("setFilters");
        trace.exit("setFilters");
        this.asf = asf;
    }
    
    /**
     * 
     * @param customerId the customerOid to set
     */
    public void setCustomerId(long customerId) {
        // simple starting log message
        trace.entry("setCustomerId");
        trace.exit("setCustomerID");
        this.customerOid = customerId;
    }
    
    /**
     * Return the number of agents for the given customer and filters.
     * 
     * @return the agentsCount
     */
    public int getAgentsCount() {
        // simple starting log message
        trace.entry("getAgentsCount");
        trace.exit("getAgentsCount");
        // Unboxing throws NullPointerException if called before doAction has set the count.
        return agentsCount;
    }

    


    /* (non-Javadoc)
     * @see com.ibm.tlcm.actions.AbstractAction#doAction()
     */
    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");

        // With no customer ID set, customerOid passes null to the count.
        agentsCount = AgentReportBO.countByCustomer(customerOid, getMaxAgentAliveTime(), asf);
        trace.exit("doAction");
    }

}
