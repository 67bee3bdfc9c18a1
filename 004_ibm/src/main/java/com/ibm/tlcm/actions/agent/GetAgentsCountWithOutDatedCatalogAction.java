/*
 * Counts a customer's agents whose catalog is out of date. A caller sets the customer id and
 * optional filters, then the action runs doAction. doAction passes them, with the inherited
 * maximum agent alive time, to AgentReportBO.countAgentsWithOutDatedCatalog and stores the count,
 * which getAgentsCount returns.
 */
package com.ibm.tlcm.actions.agent;

import com.ibm.license.mgmt.admin.bl.report.AgentReportBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.filters.AgentSummaryFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetAgentsCountWithOutDatedCatalogAction extends AbstractAgentAction {
    
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(GetAgentSummaryListAction.class);    

    /**
     * Stays null unless setCustomerId is called, and is then passed on unchanged to the count
     * query.
     */
    private Long customerOid =null;
    private AgentSummaryFilters asf = null;
    private Integer agentsCount =null;
    
    
    public void setFilters(AgentSummaryFilters asf) {
        trace.entry("setFilters");
        trace.exit("setFilters");
        this.asf = asf;
    }
    
    public void setCustomerId(long customerId) {
        trace.entry("setCustomerId");
        trace.exit("setCustomerID");
        this.customerOid = customerId;
    }

    
    /**
     * Valid only after doAction has stored a count, because before that the field is null and
     * unboxing it to int throws.
     */
    public int getAgentsCount() {
        trace.entry("getAgentsCount");
        trace.exit("getAgentsCount");
        return agentsCount;
    }
    

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");      
        agentsCount=AgentReportBO.countAgentsWithOutDatedCatalog(customerOid, getMaxAgentAliveTime(), asf);  
        
        trace.exit("doAction");
    }
    
}//end GetAgentsCountWithOutDatedCatalog
