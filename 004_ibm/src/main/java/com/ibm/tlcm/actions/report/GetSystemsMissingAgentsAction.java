/*
 * Lists one customer's discovered systems that are missing agents, as DiscoveredHostBean objects.
 * doAction combines the caller's filters with the discovery minimum confidence level, queries
 * SystemDiscoveredBO with the result, and copies each returned record into a new bean. setFilters
 * must be called before doAction, and getMissingAgentsHosts returns the list afterwards.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.SystemDiscoveredBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.DiscoveredHostBean;
import com.ibm.license.mgmt.service.filters.DiscoveredHostFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.discovery.DiscoveryActionUtils;

import java.util.ArrayList;
import java.util.List;

public class GetSystemsMissingAgentsAction extends AbstractReportAction {

    @SuppressWarnings("unused")
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Get Systems But without Agents.
     */
    List<DiscoveredHostBean> missingAgentsHosts;
    
    private DiscoveredHostFilters filters;

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        
        // The caller's filters pass through DiscoveryActionUtils first, so the query applies the
        // minimum confidence level together with the caller's criteria.
        DiscoveredHostFilters minConfidenceLevelFilters = DiscoveryActionUtils.getMinConfidenceLevelFilters(filters);        

        List<SystemDiscoveredBO> list = SystemDiscoveredBO.findMissingByCustomerID(customerId, minConfidenceLevelFilters);

        // A new list is created on each run, so running again replaces the earlier result instead
        // of adding to it.
        missingAgentsHosts = new ArrayList<DiscoveredHostBean>();
        for (SystemDiscoveredBO bo : list) {
            DiscoveredHostBean bean = new DiscoveredHostBean();
            bean.setAgentInstallationStatus(bo.getAgentInstallationStatus());
            bean.setIpAddress(bo.getIPAddress());
            bean.setMacAddress(bo.getMACAddress());
            bean.setComment(bo.getComment());
            bean.setOperatingSystem(bo.getOperatingSystem()); 
            bean.setOsVersion(bo.getOperatingSystemVersion());
            bean.setComment(bo.getComment());
            bean.setAgentExclusionStatus(bo.getAgentExclusionStatus());
            bean.setOsNameVersion(bo.getFullOSName());
            // Each bean carries the host's address, OS, installation and exclusion status, comment
            // and host name.
            bean.setHostName(bo.getHostName());

            missingAgentsHosts.add(bean);
        }

        trace.exit("doAction");
    }

    /**
     * Null until doAction has run; after that it is an empty list if the query found nothing.
     */
    public List<DiscoveredHostBean> getMissingAgentsHosts() {
        return missingAgentsHosts;
    }

    /**
     * Extract filters.
     * 
     * @param filters the filters to set
     */
    public void setFilters(DiscoveredHostFilters filters) {
        this.filters = filters;
    }


}
