package com.ibm.license.mgmt.ui.report;

import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;

import javax.servlet.http.HttpServletRequest;

/**
 * This class exports pvu audit report in XML format
 * User can obtain filename with .zip extension
 * 
 * 
 */

public class ExportAuditReportServlet extends ExportToXMLServlet
{
  /**
   * serial version ID
   */
  private final static long serialVersionUID = 1L;

  /**
   * Copyright.
   */
  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
  
  /** 
   * Class name for tracing.
   */
  private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ExportAuditReportServlet.class);
	
  /**
   * Returns byte array representing the report.
   * 
   * @param request HttpServletRequest 
   * @return data to be displayed on the webpage
   * @throws ReportException thrown when the report id is invalid or the report service fails
   */
  public byte[] fetchData(HttpServletRequest request)
    throws ReportException
  {
    tracer.entry("fetchData");

    // default audit id (not used)
    final long defaultAuditId = -1;

    // export format - default: XML
    final long EXPORT_FORMAT = 1;

    // get parameter from the request
    long auditId;
    String auditIdStr = request.getParameter("rptid");

    // parse the audit id
    try
    {
      // Long.parseLong throws NumberFormatException for a missing or non-numeric rptid too. Both
      // cases end as CODUI7005E, which doGet shows on the message page.
      auditId = Long.parseLong(auditIdStr);  
    }
    catch (NumberFormatException ex)
    {
      tracer.jerror("fetchData", ex);
      throw new ReportException("CODUI7005E", null);
    }

    byte[] result;
    try
    {
      // export the audit report
      result = ServiceFactory.getReportService().exportAuditReport(auditId, 
                                                                   EXPORT_FORMAT);
    }
    catch (ServiceException ex)
    {
      tracer.jerror("fetchData", ex);
      // Carries over the service's message code and parameters, so the user sees the service's own
      // message rather than a generic one.
      throw new ReportException(ex.getMessageCode(), ex.getMessageParameters());
    }

    tracer.exit("fetchData");    
    return result;
  }
  
  /**
   * Returns filename which should have zip extension
   * 
   * @param request HttpServletRequest
   * @return filename to save exported document under
   */
  public String getFileName(HttpServletRequest request)
  {
  	final String DATE_FORMAT = "dd-MM-yyyy";
  	SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
  	String initialStartDate = request.getParameter("startDate"); // long value
  	String initialEndDate = request.getParameter("endDate"); // long value
  	
  	// convert it to better format
  	Calendar calendar = Calendar.getInstance();
  	
  	// startDate and endDate are milliseconds since the epoch. A missing or non-numeric value
  	// throws NumberFormatException. Neither this method nor doGet catches it, so the request fails
  	// before any report is fetched.
  	long startDate = Long.parseLong(initialStartDate);
  	calendar.setTimeInMillis(startDate); // set to long value (in milisec) 
  	String startDateString = dateFormat.format(calendar.getTime()); // get Date and format it
  	
  	long endDate = Long.parseLong(initialEndDate);
  	// The same Calendar is reused. setTimeInMillis replaces its whole value, so nothing carries
  	// over from the start date.
  	calendar.setTimeInMillis(endDate);
  	String endDateString = dateFormat.format(calendar.getTime());
  	
  	// create filename 
    StringBuilder filename = new StringBuilder("Audit_Report_");
    // Produces Audit_Report_<start>_<end>.zip with dates as dd-MM-yyyy. '-' separates day, month
    // and year, and '_' separates the two dates.
    filename.append(startDateString);
    filename.append('_');
    filename.append(endDateString);
    filename.append(".zip");
  	String filenameStr = filename.toString();
    
    tracer.jtrace("getFileName()", "filename: " + filenameStr);
    
    return filenameStr;
  }
}
