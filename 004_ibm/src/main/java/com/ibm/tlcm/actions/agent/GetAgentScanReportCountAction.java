/*
 * Counts the agents of one division with scan info: doAction confirms the division exists, then
 * the inherited prepareScheduledScanInfo sets the skew-adjusted last scan date and grace period
 * status, which countByDivision uses with the filters. getAgentsCount returns the stored count.
 */
package com.ibm.tlcm.actions.agent;

import com.ibm.license.mgmt.admin.bl.report.AgentScanReportBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

public class GetAgentScanReportCountAction extends GetAgentScanReportAbstractAction{
    
    // copyright string
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    /**
     * Stays 0 until doAction completes, so reading it earlier gives 0.
     */
    private int agentsCount = 0;

    /**
     * Return the number of agents in a division with scan info.
     * 
     * @return the agentsCount
     */
    public int getAgentsCount() {
        trace.entry("getAgentsCount");
        trace.exit("getAgentsCount");
        return agentsCount;
    }
    
    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        validate();
        prepareScheduledScanInfo();
        agentsCount = AgentScanReportBO.countByDivision(divisionId,
        										adjLastScanDate,
        										gracePeriodStatus, fc);
        trace.exit("doAction");
     }

}
