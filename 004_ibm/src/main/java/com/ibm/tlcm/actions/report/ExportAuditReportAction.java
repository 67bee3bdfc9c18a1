package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.service.beans.LocalDate;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Date;

/**
 * Retrieves the zipped content of a signed audit report.
 *
 */
public class ExportAuditReportAction extends AbstractReportAction 
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
	private Date 	endPeriod 		= null;
    private Date 	startPeriod 	= null;
    private Long    reportId        = null;
    private byte    [] zipContent   = null;
     
    /**
    *Creates an ExportAuditReportAction given the customerName and the 
    *start and end period dates
    */
   public ExportAuditReportAction(String customerName, Date startPeriod, Date endPeriod){
       // The customer is given by name here, while the other constructor gives it by id; both
       // paths resolve the customer through getCustomerId.
       setCustomerName(customerName);
       setStartPeriod(startPeriod);
       setEndPeriod(endPeriod);
   }
   
   /**
   * Creates an ExportAuditReportAction given the customerId and the report Id
   */
  public ExportAuditReportAction(long customerId, long reportId){
      setCustomerId(customerId);
      // With an id set, validate skips the date checks and the report is loaded by id.
      setReportId(reportId);
  }
    
    /**
     * Loads the selected report and retrieves its signed zipped content.
     */
    @Override
    protected void doAction() throws SlmException{
    	trace.entry("doAction");
    	
    	/* Validate the arguments */
        validate();
        IBMReportBO rep;
        
        //Load the report from Db
        rep = new IBMReportBO();    
        // A null report id means the report is located by its period and customer; the id found is
        // stored so the caller can read it afterwards.
        if (reportId == null){
        	rep = new IBMReportBO().load(startPeriod,endPeriod,getCustomerId());
        	reportId = rep.getReportId();
        } else {
        	rep = new IBMReportBO().load(reportId.longValue());
        }
        
        // Only signed reports have exportable content; the stored period is overwritten with the
        // report's own bounds.
        if (rep.isSigned()) {
        	zipContent=rep.getSignedReportZIP();
        	startPeriod = rep.getPeriodBegin();
        	endPeriod = rep.getPeriodEnd();
        	trace.exit("doAction");
        	return;
        }
        
        // A running report gives its own error; any other unsigned report gives the generic one.
        if (rep.isRunning())
            throw new SlmException("CODIF8010E");
        
         throw new SlmException("CODIF0667E");
    }
    
    /**
     * Sets the end period of the report to export
     */
    public void setEndPeriod(Date end){
    	trace.entry("setEndPeriod");
    	endPeriod = end;
    	trace.exit("setEndPeriod");
    }
    
    /**
     * Sets the start period of the report to export
     */
    public void setStartPeriod(Date start){
    	trace.entry("setStartPeriod");
    	startPeriod = start;
    	trace.exit("setStartPeriod");
    }
    
    /**
     * Sets the report id of the report to export
     */
    public void setReportId(long id){
    	trace.entry("setReportId");
        reportId = id;
        trace.exit("setReportId");
    }
    
    /**
     * @return the zipped XML of selected audit report
     * @throws SlmException
     */
    
    public byte[] getZippedXmlFile() throws SlmException{
    	trace.entry("getZippedXmlFile");
    	trace.exit("getZippedXmlFile");
    	// Null unless doAction found a signed report.
    	return zipContent;
    	
    }
    
    /**
     * Validates the customer id and the start period, end period dates
     * @throws SlmException
     */
    private void validate() throws SlmException{
      	trace.entry("validate");

      	//Get the customer
        CustomerBO customerBean = CustomerBO.findById(getCustomerId());
        if(customerBean == null){
        	throw new SlmException("CODIF8034E");
        }
        
        // The period is checked only when there is no id to load the report by.
        if(reportId == null){
        	if(endPeriod == null || startPeriod == null)
	        	throw new SlmException("CODIF8001E");

    	    LocalDate start = new LocalDate(startPeriod.getTime());
    	    LocalDate end = new LocalDate(endPeriod.getTime());
    	    if(startPeriod.after(endPeriod))
    	    	throw new SlmException("CODIF8002E",new Object[]{start.getDateAsLocal(),end.getDateAsLocal()});
        }
    	trace.exit("validate");
    }
}
