package com.ibm.tlcm.actions.agent;

import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.admin.bl.DivisionBO;
import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.service.beans.DivisionSoftwareScanBean;
import com.ibm.license.mgmt.service.beans.LocalDate;
import com.ibm.license.mgmt.service.filters.AgentScanReportFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;
import com.ibm.tlcm.actions.GetSoftwareScanInfoAction;

import java.util.Date;

public abstract class GetAgentScanReportAbstractAction extends AbstractAction{

    // copyright string
    static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001,2008. All rights reserved.";

    /**
     * These package-private fields are filled by prepareScheduledScanInfo and read by subclasses
     * when querying.
     */
    LocalDate adjLastScanDate = null;

    
    short gracePeriodStatus;

    long divisionId;
    
    // the filters
    FiltersContainer fc = null;
    
    /**
     * Sets the division Identifier.
     *
     * @param divisionId divisionId to be set.
     */
    public void setDivisionId(long divisionId) {
        trace.entry("setDivisionId");
        trace.exit("setDivisionId");
        this.divisionId = divisionId;
    }

    /**
     * Set Filter container.
     * 
     * @param fc filters.
     */
    public void setFiltersContainer(FiltersContainer fc) {
        trace.entry("setFiltersContainer");
        trace.exit("setFiltersContainer");
        this.fc = fc;
    }
    
    /**
     * Sets the filters.
     *
     * @param fc AgentScanReportFilters to be set.
     */
    public void setFilters(AgentScanReportFilters fc) {
            trace.entry("setFilters");
            trace.exit("setFilters");
            // Filters share the fc field with setFiltersContainer, so whichever setter is called
            // last wins.
            this.fc = fc;
    }
    
    void validate() throws SlmException {
        trace.entry("validate");

        DivisionBO divisionBO = null;
        // Any load failure is treated as the division not existing, and the same error is raised.
        try {
            divisionBO = new DivisionBO();
            // retrieve info of a division
            divisionBO.load(divisionId);
        }
        catch (SlmException ex) {
            divisionBO = null;
        }
        
        // check if the division does not exist
        if (divisionBO == null)
            throw new SlmException("CODIF8054E");
        
        trace.exit("validate");
    }
    
    void prepareScheduledScanInfo() throws SlmException {

        // internally used to refer to the latest scan info available
        DivisionSoftwareScanBean latestScanInfo = null;
        
        // holds info about last scheduled scan max scan date 
        LocalDate lastScheduledScanMaxScanDate = null;
        
        // holds the date of the last scheduled scan
        LocalDate lastScheduledScanOID = null;

        // get scheduled scan info
        GetSoftwareScanInfoAction softwareScanAction = new GetSoftwareScanInfoAction();
        softwareScanAction.setDivisionOid(divisionId);
        softwareScanAction.executeNoTransaction();
        
        // retrieve the scan info for the specified division
        DivisionSoftwareScanBean[] scanBeans = softwareScanAction.getScanInfo();
        
        // A missing scan record reuses the code for a division that does not exist.
        if (scanBeans == null || scanBeans.length == 0)
        	throw new SlmException("CODIF8054E");
        
    	// The first bean is taken as the latest scan info.
    	latestScanInfo = scanBeans[0];
    	
    	// get the max scan date for the latest scheduled scan
    	lastScheduledScanMaxScanDate = 
            latestScanInfo.getLastScheduledScanMaxScanDate();

    	// get the lastscheduledscan - the time when the last scan order was scheduled
    	lastScheduledScanOID = latestScanInfo.getLastScheduledScan();
    	
    	// holds the Max Allowed Clock Skew between server and agent 
    	long allowedClockSkew = 0;
    	String allowedClockSkewStr = 
    		SlmSystem.getInstance().getProperty("inventoryScanAllowedClockSkew");
    	
    	if (allowedClockSkewStr != null)
    		allowedClockSkew = Integer.parseInt(allowedClockSkewStr) * 60 * 60 * 1000;
    	else {
    		trace.jlog("doAction", "The inventory scan max allowed clock skew" +
    			" property (inventoryScanAllowedClockSkew) is not set.");
    	}
    	
    	// adjust last scheduled scan by max allowed clock skew 
    	adjLastScanDate = new LocalDate (lastScheduledScanOID.getTime() - allowedClockSkew);
    	
    	// get current date
    	LocalDate currentDate = LocalDate.parseDateAsLocal(new Date());
    	
    	// get grace period status: out of grace period by default
    	gracePeriodStatus = 2;
    	
    	// check if we are in Grace Period or not 
    	if (currentDate.getTime() < lastScheduledScanMaxScanDate.getTime()) {
    		// Status 1 means the current time is before the last scheduled scan's max scan date
    		// (in grace period); 2 means outside it.
    		gracePeriodStatus = 1;
    	}
    }

}
