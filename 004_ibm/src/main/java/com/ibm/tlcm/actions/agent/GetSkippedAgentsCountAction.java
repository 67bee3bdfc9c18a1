/*
 * Counts the agents that were skipped while aggregating one report. After setReportId and,
 * optionally, setFilters, doAction asks AgentReportBO.countSkippedInAggregation for the count
 * using the inherited maximum agent alive time. getAgentsCount then returns the stored count.
 */
package com.ibm.tlcm.actions.agent;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.admin.bl.report.AgentReportBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.filters.AgentSummaryFilters;
import com.ibm.license.mgmt.system.SlmException;

/**
 * This Action gets the count of skipped Agents for a given ReportID
 */
public class GetSkippedAgentsCountAction extends AbstractAgentAction {
    
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(GetAgentSummaryListAction.class);    

    /**
     * Stays null unless setReportId is called, and is passed on unchanged to the count query.
     */
    private Long reportId =null;
    private AgentSummaryFilters asf = null;
    private Integer agentsCount =null;
    
    
    public void setFilters(AgentSummaryFilters asf) {
        trace.entry("setFilters");
        trace.exit("setFilters");
        this.asf = asf;
    }
    
    public void setReportId(long reportId) {
        trace.entry("setReportId");
        trace.exit("setReportId");
        this.reportId = reportId;
    }

    
    /**
     * Valid only after doAction, because until then the count is null and unboxing it throws.
     */
    public int getAgentsCount() {
        trace.entry("getAgentsCount");
        trace.exit("getAgentsCount");
        return agentsCount;
    }
    

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");      
        agentsCount=AgentReportBO.countSkippedInAggregation(reportId,getMaxAgentAliveTime(),asf);        
        trace.exit("doAction");
    }
    
}//end GetSkippedAgentsCountAction
