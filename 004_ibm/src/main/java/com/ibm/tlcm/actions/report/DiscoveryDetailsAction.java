package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.SystemDiscoveredBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.DiscoveredHostBean;
import com.ibm.license.mgmt.service.filters.DiscoveredHostFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.discovery.DiscoveryActionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for returning data for the discovered systems report
 **/

public class DiscoveryDetailsAction extends AbstractReportAction {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private List<DiscoveredHostBean> foundHosts;

    private DiscoveredHostFilters filters;
    
    
    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        //Add the confidence level filter
        DiscoveredHostFilters filteredFilters = DiscoveryActionUtils.getMinConfidenceLevelFilters(filters);
        
        /* Get the list of discovered systems */
        List<SystemDiscoveredBO> retBO = SystemDiscoveredBO.findByCustomerID(customerId,filteredFilters);

        /* Get the host attributes for each discovered system */
        foundHosts=new ArrayList<DiscoveredHostBean>();
        
        // One bean per discovered system, in the order returned by the lookup; an empty lookup
        // leaves an empty, non-null list.
        for (SystemDiscoveredBO aBO : retBO) {            
            DiscoveredHostBean hBean=new DiscoveredHostBean();
            hBean.setIpAddress(aBO.getIPAddress());
            hBean.setAgentInstallationStatus(aBO.getAgentInstallationStatus());
            hBean.setMacAddress(aBO.getMACAddress());
            hBean.setComment(aBO.getComment());
            hBean.setOperatingSystem(aBO.getOperatingSystem());
            hBean.setOsVersion(aBO.getOperatingSystemVersion());
            hBean.setComment(aBO.getComment());
            hBean.setAgentExclusionStatus(aBO.getAgentExclusionStatus());
            hBean.setAccuracy(aBO.getAccuracy());
            hBean.setTime(aBO.getTime());
            hBean.setHostName(aBO.getHostName());
            hBean.setOsNameVersion(aBO.getFullOSName());
            /* Add the beans to the list which has to be shown */
            foundHosts.add(hBean);
        }
      
        trace.exit("doAction");
    }
    
    /**
     * @return the list containing all the found hosts
     */
    public List<DiscoveredHostBean> getFoundHosts() {
        // Null until doAction has run.
        return foundHosts;
    }
    
    /**
     * Sets the filters to apply when retrieving the discovered systems
     * @param filters the list of filters to apply
     */
    public void setFilters(DiscoveredHostFilters filters){
    	this.filters=filters;
    }

}
