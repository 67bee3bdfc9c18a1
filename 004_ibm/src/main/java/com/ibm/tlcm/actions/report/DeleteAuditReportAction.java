package com.ibm.tlcm.actions.report;

import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Calendar;
import java.util.Date;

/**
 * Delete an audit report, given its ID or the start and end period dates.
 * 
 */
public class DeleteAuditReportAction extends AbstractReportAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    /**
     * -1 means no id was set; any value above -1 selects loading by id, otherwise the period dates
     * and customer select the report.
     */
    private long reportId = -1;
    private Date startPeriod = null;
    private Date endPeriod = null;
    
    /**
     * Sets the report that will be deleted. 
     * The report to be deleted is specified by its ID.  
     * @param reportId id of the report to be deleted.  
     */
    public void setReportId(long reportId) {
        this.reportId = reportId;
    }
    
    /**
     * Sets the start period date of the report that will be deleted.
     * @param periodStart the start period date of the report that has to be deleted.
     */
    public void setPeriodStart(Date periodStart) {
        this.startPeriod = periodStart;
    }

    /**
     * Sets the end period date of the report that will be deleted.
     * @param periodEnd the end period date of the report that has to be deleted.
     */
    public void setPeriodEnd(Date periodEnd) {
        this.endPeriod = periodEnd;
    }
    
    /**
     * Delete the given audit report. 
     * @throws SlmException 
     */
    @Override
    protected void doAction() throws SlmException {
    	trace.entry("doAction");
    	
    	IBMReportBO rep;
    	if (reportId>-1)
    		rep=new IBMReportBO().load(reportId);
    	else
    		rep=new IBMReportBO().load(startPeriod,endPeriod,getCustomerId());
    	
    	Date now=TimeManager.getDate();

    	// The local default calendar is used here, unlike the GMT calendars in the other report
    	// actions.
    	Calendar twentyFourMonthAgo = Calendar.getInstance();
    	twentyFourMonthAgo.setTime(now);
    	
    	// Signed reports whose period ended within the last 24 months cannot be deleted
		int maxRetentionPeriod = 24;
    	
    	// E.g. on 10 Mar the cutoff is 10 Mar two years earlier; a signed report ending after that
    	// instant is kept.
    	twentyFourMonthAgo.add(Calendar.MONTH, -1 * maxRetentionPeriod);
    	
    	Calendar endPeriodCal = Calendar.getInstance();
    	endPeriodCal.setTime(rep.getPeriodEnd());
    	
    	/* if the report is signed and it is not older than 24 month delete is
    	 * refused, else it is possible to delete it  */
    	if (rep.isSigned() && endPeriodCal.after(twentyFourMonthAgo)){
    		throw new SlmException("CODIF8062E", new Object[] {maxRetentionPeriod});
    	}
    	else {
    		// Unsigned reports are deleted regardless of age.
    		rep.delete();
    	}
    	
    	trace.exit("doAction");
    }
}
