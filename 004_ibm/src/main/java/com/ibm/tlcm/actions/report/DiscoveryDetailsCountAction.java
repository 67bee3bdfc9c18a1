package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.SystemDiscoveredBO;
import com.ibm.license.mgmt.service.filters.DiscoveredHostFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.discovery.DiscoveryActionUtils;

/**
 * This class is responsible for returning the number  
 * of the discovered systems report
 **/

public class DiscoveryDetailsCountAction extends AbstractReportAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    private int number;
    private DiscoveredHostFilters filters;
    
    public DiscoveryDetailsCountAction() {
    }
    
  
    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        // Uses the same confidence filter as DiscoveryDetailsAction, so the count agrees with the
        // listed hosts.
        DiscoveredHostFilters filteredFilters = DiscoveryActionUtils.getMinConfidenceLevelFilters(filters);
        number = SystemDiscoveredBO.findByCustomerID_count(customerId,filteredFilters);
        trace.exit("doAction");
    }
    
    /**
     * @return the number of discovered hosts
     */
    public int getNumber() {
        // Zero until doAction has run.
        return number;
    }
    
    /**
     * Sets the filter to apply during the discovered report count
     * @param filters the list of filter to apply
     */
    public void setFilters(DiscoveredHostFilters filters){
    	this.filters=filters;
    }
    
    /**
     * @return filter set in the action
     */
    public DiscoveredHostFilters getFilters() {
		return filters;
	} 

}
