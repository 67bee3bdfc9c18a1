/*
 * Lists, as summary beans, the agents that were skipped while aggregating one report. doAction
 * fetches the skipped AgentReportBO entries for the report id, filters and inherited maximum agent
 * alive time. It converts each entry through the inherited getAgentReportSummaryBean into an array
 * of the same size and order. getAgentSummaryList returns that array, or null before doAction has
 * run.
 */
package com.ibm.tlcm.actions.agent;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.admin.bl.report.AgentReportBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.beans.AgentSummaryBean;
import com.ibm.license.mgmt.service.filters.AgentSummaryFilters;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Iterator;
import java.util.List;

/**
 * Gets a list of Agents that have been skipped during Report calculation
 * 
 */
public class GetSkippedAgentsSummaryListAction extends AbstractAgentAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(GetAgentSummaryListAction.class);

    private Long reportId =null;
    private AgentSummaryFilters asf = null;
    private AgentSummaryBean[] agentSummaryList = null;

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

    // getter
    public AgentSummaryBean[] getAgentSummaryList() {
        trace.entry("getAgentSummaryList");
        trace.exit("getAgentSummaryList");
        return agentSummaryList;
    }

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");

        List skippedAgentList = null;
        skippedAgentList= AgentReportBO.findSkippedInAggregation(reportId, getMaxAgentAliveTime(), asf);
        // The array is sized from the list, so an empty result gives an empty array, not null.
        this.agentSummaryList = new AgentSummaryBean[skippedAgentList.size()];        
        int i=0;
        // i advances together with the iterator, so slot i holds the bean for the i-th list
        // element. Each element is cast to AgentReportBO, so the list may hold only that type.
        for(Iterator iter = skippedAgentList.iterator(); iter.hasNext(); i++) {
        	AgentReportBO agentReportBO = (AgentReportBO) iter.next();
            agentSummaryList[i] = getAgentReportSummaryBean(agentReportBO);
        }       
        trace.exit("doAction");
    }
    
}
