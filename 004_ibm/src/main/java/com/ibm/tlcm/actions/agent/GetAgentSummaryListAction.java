package com.ibm.tlcm.actions.agent;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.admin.bl.report.AgentReportBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.beans.AgentSummaryBean;
import com.ibm.license.mgmt.service.filters.AgentSummaryFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.catalog.GetCatalogVersionAction;

import java.util.Date;
import java.util.List;

/**
 * <ul>
 * <li>GetAgentSummaryListAction:</li>
 * The  GetAgentSummaryListAction is used to retrieve the list of 
 * agent summaries.
 * <p>
 * The customer identifier is used to indicate which customer to get
 * the list of agents.
 * </p>
 * 
 * 
 * </ul>
 */
public class GetAgentSummaryListAction extends AbstractAgentAction{
    
    // copyright string
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(GetAgentSummaryListAction.class); 
    
    // the specified customer id
    private Long customerOid = null;
    
    private AgentSummaryFilters asf = null;
    
    private AgentSummaryBean[] agentSummaryList = null;
    
    /**
     * Return the latest catalog version.
     * 
     * @return the latest catalog version
     */
    private Date getCurrentCatalogVersion() throws SlmException {
        trace.entry("getCurrentCatalogVersion");
        GetCatalogVersionAction getCatalogVersionAction = new GetCatalogVersionAction();
        getCatalogVersionAction.executeNoTransaction();
        
        Date catalogVersionDate = getCatalogVersionAction.getCatalogVersion();
        trace.exit("getCurrentCatalogVersion");
        return catalogVersionDate; 
    }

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
     * Return the list of summary of agents for the given customer
     * and filters.
     * 
     * @return the agentSummaryList
     */
    public AgentSummaryBean[] getAgentSummaryList() {
        // simple starting log message
        trace.entry("getAgentSummaryList");
        trace.exit("getAgentSummaryList");
        return agentSummaryList;
    }

    /* (non-Javadoc)
     * @see com.ibm.tlcm.actions.AbstractAction#doAction()
     */
    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        
        // A null customer ID is passed through when none was set.
        List<AgentReportBO> agents = AgentReportBO.findByCustomer(customerOid, getMaxAgentAliveTime(), asf);

        // initialize the array of agent summary beans
        agentSummaryList = new AgentSummaryBean[agents.size()]; 
        
        // get first the latest catalog version
        Date catalogVersionDate = getCurrentCatalogVersion();
        
        // create the agentSummery beans
        int count = 0;
        for (AgentReportBO agentReportBO : agents) {
            agentSummaryList[count++] = 
                getAgentReportSummaryBean(agentReportBO, catalogVersionDate);            
        }
        trace.exit("doAction");
    }

}
