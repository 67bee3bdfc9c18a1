/*
 * Feeds the shared file system details report from a SharedFileSystemDetailsBean. fetchData must
 * run first. It parses the id, builds and loads the bean, applies the report's filter and sort
 * criteria and asks for every row. getBeans and getParameters only read that bean and the saved
 * locale, so calling either before fetchData throws a NullPointerException on reportBean.
 */
package com.ibm.license.mgmt.ui.sharedfs;

import com.ibm.license.mgmt.access.MessageGenerator;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.report.IReportDataProvider;
import com.ibm.license.mgmt.ui.report.IRowCursor;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.report.ReportSupport;
import com.ibm.license.mgmt.ui.report.ResultSet;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskInformation;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Data provider for shared file system details report.
 *
 */
public class SharedFileSystemDetailsReportDataProvider implements IReportDataProvider {
	
	/**
	 * The copyright.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/**
	 * Back end bean
	 */
	private SharedFileSystemDetailsBean reportBean;
	
	/**
	 * Shared file system id
	 */
	private long paramSharedFileSystemId;
	
	/**
	 * Report parameter names
	 */
	private String PARAM_HOSTNAME = "paramHostName";
	/**
	 * These names are the keys getParameters uses for the values it passes to the report.
	 */
	private String PARAM_SHARED_FILESYSTEM = "paramSharedFs";
	private String PARAM_STATUS = "paramStatus";
	private String PARAM_IMAGE = "paramImage";
	
	/**
	 * The locale is saved by fetchData and reused by getBeans to build the filter expression.
	 */
	private Locale locale;
	
    /**
     * Trace Feeder
     */
    private static TraceHandler.TraceFeeder tracer =
        new TraceHandler.TraceFeeder(SharedFileSystemDetailsReportDataProvider.class);

    /**
     * The message feeder
     */
    private static MessageGenerator.MessageFeeder feeder = 
        new MessageGenerator.MessageFeeder(SharedFileSystemDetailsReportDataProvider.class);
	
	/**
	 * Retrieves data.
	 * 
	 * @param requestParameters The request parameters.
	 * @param locale Locale for the request.
	 * @throws ReportException if error occurs
	 */
	public void fetchData(Map requestParameters, Locale locale) throws ReportException {
		tracer.entry("fetchData");
		this.locale = locale;
        try
        {    
    		// A missing or empty id fails with CODIF8001E. A non-numeric one such as "abc" makes
    		// new Long throw NumberFormatException, which the outer catch turns into CODUI7005E.
    		String sharedFileSystemIdText = (String)requestParameters.get("shrdfsid");
    		if (sharedFileSystemIdText == null || sharedFileSystemIdText.equals(""))
    		    throw new ReportException("CODIF8001E", null);
    		Long sharedFileSystemId = new Long(sharedFileSystemIdText);
    		this.reportBean = new SharedFileSystemDetailsBean(locale, sharedFileSystemId); 
        
            // The bean is loaded before the criteria below are set on it.
            reportBean.load();

            ColumnFilterDescriptor[] filters = null;
            // A failure to extract filters or sorts is only logged. The null value is then passed
            // on, so the report runs without that criterion.
            try {
                filters = ReportSupport.extractTableFilterCriteria("fsDetails", requestParameters, "SharedFileSystemDetailsReport");
            }
            catch (ReportException e) {
                tracer.jerror("fetchData", e);
                feeder.log(e);
            }
            ColumnSortDescriptor[] sorts = null;
            try {
                sorts = ReportSupport.extractTableSortCriteria("fsDetails", requestParameters, "SharedFileSystemDetailsReport");
            }
            catch (ReportException e) {
                tracer.jerror("fetchData", e);
                feeder.log(e);
            }
    
            reportBean.setScanningAgentsTableSortCriteria(sorts);
            reportBean.setScanningAgentsTableFilterCriteria(filters);
            // Rows are requested from index 0 with Integer.MAX_VALUE as the limit, so the report
            // can reach every filtered row.
            reportBean.setScanningAgentsTableRowsToBeRetrieved(0, Integer.MAX_VALUE);
        }
        catch (NumberFormatException exc)
        {
            throw new ReportException("CODUI7005E", null);
        }    
        
        // Any queued message whose type equals 1 fails the whole report with CODUI7005E. Messages
        // of other types are ignored.
        List messages = reportBean.getMessageQueue();
        for (int i=0; i<messages.size(); i++) {
            if (((TaskInformation)messages.get(i)).getType() == 1) {
                throw new ReportException("CODUI7005E", null);
            }
        }
    
        tracer.exit("fetchData");
	}

	/**
	 * The map for associating names with IRowCursors
	 * 
	 * @return A map
	 */
	public Map getBeans() {
		tracer.entry("getBeans");
		// The cursor reads rows from the bean on demand, and its row count is the filtered count
		// rather than the total.
		IRowCursor cursor = new IRowCursor() {
		    public ItemDescriptor[] fetchRow(int rowIndex) {
		    	return reportBean.getScanningAgentsTableRowAt(rowIndex);
		    }
		    public int getRowCount() {
		    	return reportBean.getScanningAgentsTableFilteredRowCount();
		    }

		};
        ResultSet resultSet = new ResultSet(cursor);
        Map beans = new HashMap();
        // The key "fsDetails" matches the table name fetchData used to extract the criteria.
        beans.put("fsDetails", resultSet);
    	  
        String[][] translationTable = null; 
        ColumnDescriptor[] columnDescriptors = reportBean.getScanningAgentsTableRowStructure();
        ColumnFilterDescriptor[] filters = reportBean.getScanningAgentsTableFilterCriteria();
        try {
            // The "filters" entry is added only when extraction succeeds. After a failure the map
            // holds just "fsDetails".
            Object filterExpression = ReportSupport.extractFilterExpression("fsDetails", columnDescriptors, filters, locale);
            beans.put("filters", filterExpression);
        }
        catch (ReportException e) {
            tracer.jerror("fetchData", e);
            feeder.log(e);
        }
        tracer.exit("getBeans");
		return beans;
	}

	/**
	 * Retrieves parameters for report
	 * 
	 * @return Map The map with parameters for report
	 */
	public Map getParameters() {
		Map parametersMap = new HashMap();
		parametersMap.put(PARAM_HOSTNAME,reportBean.getHostName());
		parametersMap.put(PARAM_SHARED_FILESYSTEM,reportBean.getSharedFileSystem());
		parametersMap.put(PARAM_STATUS,reportBean.getStatus());
		parametersMap.put(PARAM_IMAGE,reportBean.getStatusImage());
        // The filter criteria parameter is always the empty string.
        parametersMap.put("paramFilterCriteria","");
		return parametersMap;
	}
	
	public String[] getRolesAllowed()
	{
        // Only the "inventoryadministrator" role may run this report.
        return new String[] { "inventoryadministrator" };
	}
}
