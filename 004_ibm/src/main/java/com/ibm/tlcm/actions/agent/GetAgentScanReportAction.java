package com.ibm.tlcm.actions.agent;

import com.ibm.license.mgmt.admin.bl.report.AgentScanReportBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AgentScanReportBean;
import com.ibm.license.mgmt.system.SlmException;

import java.util.List;

public class GetAgentScanReportAction extends GetAgentScanReportAbstractAction{
    
    // copyright string
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
  
    
    /**
     * Returns a reference of the AgentScanReportBean which contains all the info 
     * regarding the report. 
     * 
     * @param agentScanBO BO which contains data about agents scan report
     * 
     * @return AgentScanReportBean 
     */
    private AgentScanReportBean createAgentScanBean(AgentScanReportBO agentScanBO) {
    	trace.entry("createAgentScanBean");
    	AgentScanReportBean agentScanBean = new AgentScanReportBean();
    	agentScanBean.setAgentId(agentScanBO.getAgentId());
    	agentScanBean.setNetworkAddress(agentScanBO.getNetworkAddress());
    	agentScanBean.setOperatingSystem(agentScanBO.getOperatingSystem());
    	agentScanBean.setServerId(agentScanBO.getServerId());
    	agentScanBean.setScanState(agentScanBO.getScanStatus());
    	trace.exit("createAgentScanBean");
    	return agentScanBean;
    }

    // the agent scan report beans 
    private AgentScanReportBean[] results = null;
    
    /**
     * Return list of agent scan report objects.
     * 
     * @return results
     */
    public AgentScanReportBean[] getAgentScanReportBeans() {
        trace.entry("getAgentScanReportBeans");
        trace.exit("getAgentScanReportBeans");
        return results;
    }
    
    
    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        // The division must exist and scan info must be prepared before the query, because it
        // reads adjLastScanDate and gracePeriodStatus.
        validate();
        prepareScheduledScanInfo();
        List <AgentScanReportBO> agentScanBOList;
        agentScanBOList = AgentScanReportBO.findByDivision(divisionId,
        		adjLastScanDate, gracePeriodStatus, fc);
        
        // initialize the list of agent scan state beans
        results = new AgentScanReportBean[agentScanBOList.size()];
        int count = 0;
        // create the agentScanReportBeans objects
        for (AgentScanReportBO agentScanBO : agentScanBOList) {
        	results[count++] = createAgentScanBean(agentScanBO);
        }
        trace.exit("doAction");
     }


}
