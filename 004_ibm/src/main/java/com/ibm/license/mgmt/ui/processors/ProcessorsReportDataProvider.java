/*
 * Supplies the processors report to the report engine through IReportDataProvider. fetchData must
 * run first: it builds and loads a ProcessorsBean for the locale. It then hands the bean's
 * processors table the filter and sort criteria taken from the request parameters, and rejects the
 * report if the bean queued a type 1 message. getBeans reads that same bean lazily, through a row
 * cursor wrapped in a ResultSet, and adds a localized filter expression. The bean and locale
 * fields are the state shared between the two calls.
 */
package com.ibm.license.mgmt.ui.processors;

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

public class ProcessorsReportDataProvider implements IReportDataProvider{
    // Class attributes
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Assigned only in fetchData and dereferenced by the cursor in getBeans, so getBeans called
     * before fetchData throws NullPointerException.
     */
    private ProcessorsBean reportBean;
	private Locale locale;
    
    //tracer
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ProcessorsReportDataProvider.class);

    // Messages feeder
	private static MessageGenerator.MessageFeeder feeder = 
		new MessageGenerator.MessageFeeder(ProcessorsReportDataProvider.class);


	// Data feeding methods
    public void fetchData(Map parms, Locale locale) throws ReportException {
    	tracer.entry("fetchData");
    	
        //get locale
    	this.locale = locale;
    	
    	// create and load processors report bean
        reportBean = new ProcessorsBean(locale);
        try {
        	// A RuntimeException from loading aborts the whole report with the generic message
        	// CODUI7005E rather than reaching the engine as is.
        	reportBean.load();
        } catch(RuntimeException e) {
        	throw new ReportException("CODUI7005E", null);
        }
        
        //extracting filters
        ColumnFilterDescriptor[] filters = null;
        try
        {
            // A failure to parse filter criteria is only traced and logged; filters stays null and
            // is handed to the bean unchanged, so the report still runs.
            filters = ReportSupport.extractTableFilterCriteria(
            		"processors", 
            		parms, 
            		"ProcessorsReport");
        } catch(ReportException e) {
        	tracer.jerror("fetchData", e);
        	feeder.log(e);
        }
        
        //extracting sort criteria
        ColumnSortDescriptor[] sortCriteria = null;
        try
        {
        	// Handled like the filters: on failure sortCriteria stays null and the report
        	// continues.
        	sortCriteria = ReportSupport.extractTableSortCriteria(
            		"processors", 
                    parms, 
                    "ProcessorsReport");
        } catch(ReportException e) {
        	tracer.jerror("fetchData", e);
        	feeder.log(e);
        }
        
        // add sort criteria and filterss to the bean
        reportBean.setTableProcessorsSortCriteria(sortCriteria);
        reportBean.setTableProcessorsFilterCriteria(filters);
        
        // set the rows which are supposed to be retrieved
        reportBean.setTableProcessorsRowsToBeRetrieved(0, Integer.MAX_VALUE);

        //if there is a severe error (type 1) do not print report
        List taskInfo = reportBean.getMessageQueue();
        // Every queued entry is cast to TaskInformation; the first one of type 1 aborts with
        // CODUI7005E, while entries of other types let the report proceed.
        for (int i = 0; i < taskInfo.size(); i++) {
        	if (((TaskInformation)taskInfo.get(i)).getType() == 1) {
            	throw new ReportException("CODUI7005E", null);
        	} 
        } 

        tracer.exit("fetchData");
    }

    public Map getBeans() {
    	tracer.entry("getBeans");

    	// The cursor pulls rows from the bean only when the engine asks, and it reports the
    	// filtered count, so the engine iterates over just the rows that passed the filters.
    	IRowCursor cursor = new IRowCursor() {
	    	public ItemDescriptor[] fetchRow(int row) {
	            return reportBean.getTableProcessorsRowAt(row);
	        }
	        public int getRowCount() {
	            return reportBean.getTableProcessorsFilteredRowCount();
	        } 
	    };

        ResultSet tableProcessorsResultSet = new ResultSet(cursor);

        //get Map
	    Map map = new HashMap();
        // The key "processors" is the same table name used when extracting the criteria in
        // fetchData.
        map.put("processors", tableProcessorsResultSet);
        
        // create filter expression
        String[][] filterExpression = null;
        
        //get row structure
        ColumnDescriptor[] rowStructure =
            reportBean.getTableProcessorsRowStructure();
        ColumnFilterDescriptor[] filters = reportBean.getTableProcessorsFilterCriteria();
        
        // creating filter expression
    	{
            try
            {
                // Builds a String[][] description of the active filters from the column structure,
                // localized with the locale stored by fetchData. If this fails, the "filters" key
                // is simply absent from the returned map.
                filterExpression = ReportSupport.extractFilterExpression(
                		"processors",
                        rowStructure, filters, locale);
                map.put("filters", filterExpression);
            } catch(ReportException e)
            {
                tracer.jerror("fetchData", e);
                feeder.log(e);
            }
    	}

                
        tracer.exit("getBeans");
        return map;

    }
    public Map getParameters() {
        tracer.entry("getParameters");
        // The processors report takes no named parameters, so an empty map is returned on each
        // call.
        HashMap hashMap = new HashMap();
        tracer.exit("getParameters");
        return hashMap;
    }
    public String[] getRolesAllowed() {
        tracer.entry("getRolesAllowed");

        tracer.exit("getRolesAllowed");
        // A new single-role array on each call; this role is the one the provider declares as
        // allowed to run the report.
        return new String[] {"all_authenticated_lmt_users"};
    }
}
