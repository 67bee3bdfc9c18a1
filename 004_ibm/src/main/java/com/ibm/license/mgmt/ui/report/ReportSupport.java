package com.ibm.license.mgmt.ui.report;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 
 * Common shared methods and utilities for all reports
 *
 */
@SuppressWarnings("nls")
public class ReportSupport {

	/**
	 * The copyright.
	 */
	static final String COPYRIGHT =
		Copyright.COPYRIGHT_2007;
    
    /**
     * Table filter criteria serializer
     */
    private static TableFilterSerializer filterSerializer = 
    	new TableFilterSerializer();

    /**
     * Table sort criteria serializer
     */
    private static TableSortSerializer sortSerializer = 
    	new TableSortSerializer();
    	
    /**
     * Filter criteria expression builder
     */
    private static ReportFilterExpression filterExpression =
    	new ReportFilterExpression();
    
    /**
     * The serializers and expression builder above are single static instances shared by every
     * caller, so they must not hold per-request state.
     */
    private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ReportSupport.class);
    
    /**
     * Private constructor so it is not instantiated
     */
    private ReportSupport(){
    }
    
    /**
     * Serialize the table filter criteria and delete any
     * filter data related to the table that currently exists in the report parameters
     * @param tableName
     * @param filters the filter descriptors from the sortable table
     * @param reportLinkGroup
     * @throws ReportException
     */
    public static void serializeTableFilterCriteria(String tableName,
    		ColumnFilterDescriptor[] filters, ReportLinkGroup reportLinkGroup) throws ReportException{
        // A null reportLinkGroup makes this method do nothing apart from tracing; no exception is
        // thrown.
        tracer.entry("serializeTableFilterCriteria"); //$NON-NLS-1$
    	
        /*
         * All inputs must be null-checked
         */
        if (reportLinkGroup != null){
        	
            // Only the getter's value is logged here; a null tableName appears in the text as
            // "null".
            tracer.jlog("serializeTableFilterCriteria", "Serializing filter criteria for " + tableName + " to " + reportLinkGroup.getReportName() + "report");
        	
            Map<String, String> allreportParameters = reportLinkGroup.getReportParameters();
            
            // Old filters for this table are removed before new ones are added, so columns that
            // are no longer filtered do not keep stale entries.
            if (allreportParameters != null)
                // Remove any filters for the table
            	filterSerializer.removeFilters(tableName, allreportParameters);
            
            /*
             * Serialize nothing if filters is null
             */
            if (filters != null){
                // instantiate the parameters list if its null
                if (allreportParameters == null){
                    // A map is created only when there are filters to store, so a group with null
                    // parameters stays null when filters is also null.
                    allreportParameters = new HashMap<String, String>();
                }
                
                // put the filter properties into the parameters
                try {
                    // putAll replaces any key already present, so entries the serializer produces
                    // take the place of earlier values with the same name.
                    allreportParameters.putAll(filterSerializer.serializeFilters(tableName, filters));
                } catch (IOException e) {
                    tracer.jerror("serializeTableFilterCriteria", e);
                    Object[] messageContext = new Object[]{tableName, reportLinkGroup.getReportName()};
                	// The error is raised after the old filters were removed from the shared map,
                	// so the report parameters are left without filters for this table.
                	throw new ReportException("CODUI7007E", messageContext);
                }
            }
            // The result is written back even when it did not change, so that a newly created map
            // also reaches the download link.
            reportLinkGroup.setReportParameters(allreportParameters);
            
            tracer.jdebug("serializeTableFilterCriteria", "Current report parameters: " + reportLinkGroup.getReportParameters());
        }
        tracer.exit("serializeTableFilterCriteria");
    }
    
    /**
     * Serialize the table sort criteria and delete any
     * sort data related to the table that currently exists in the report parameters
     * @param tableName
     * @param sorts the sort descriptors from the sortable table
     * @param reportLinkGroup 
     * @throws ReportException
     */
    public static void serializeTableSortCriteria(String tableName,
    		ColumnSortDescriptor[] sorts, ReportLinkGroup reportLinkGroup) throws ReportException{
        // This mirrors serializeTableFilterCriteria: with a null group nothing happens, and with
        // null sorts the sorts for this table are only cleared.
        tracer.entry("serializeTableSortCriteria"); //$NON-NLS-1$
        /*
         * All inputs must be null-checked
         */
        if (reportLinkGroup != null){

        	tracer.jlog("serializeTableSortCriteria", "Serializing sort criteria for " + tableName + " to " + reportLinkGroup.getReportName() + "report");
            
            Map<String, String> allreportParameters = reportLinkGroup.getReportParameters();
            
            // Old sort keys for this table are removed first; otherwise columns that are no longer
            // sorted would keep their stale entries.
            if (allreportParameters != null)
                // Remove any sorts for the table
            	sortSerializer.removeSort(tableName, allreportParameters);
            
            /*
             * Serialize nothing if sorts is null
             */
            if (sorts != null){
                // instantiate the parameters list if its null
                if (allreportParameters == null){
                    allreportParameters = new HashMap<String, String>();
                }

                // put the sort properties into the parameters
                try {
                    // Keys from the serializer replace existing ones with the same name; entries
                    // for other tables are left alone.
                    allreportParameters.putAll(sortSerializer.serializeSort(tableName, sorts));
                } catch (IOException e) {
                    tracer.jerror("serializeTableSortCriteria", e);
                    Object[] messageContext = new Object[]{tableName, reportLinkGroup.getReportName()};
                	// As with filters, by this point the sort entries for this table have already
                	// been removed from the shared map.
                	throw new ReportException("CODUI7008E", messageContext);
                }
            }
            reportLinkGroup.setReportParameters(allreportParameters);
            
            // The trace tag here says "serializeTableFilterCriteria".
            tracer.jdebug("serializeTableFilterCriteria", "Current report parameters: " + reportLinkGroup.getReportParameters());
        }
        tracer.exit("serializeTableSortCriteria");
    }
    
    /**
     * Extracts the filter criteria from a set of parameters 
     * for the specified table and builds and array of filter 
     * descriptors. If no filter info present, returns an empty array.
     * @param tableName
     * @param parameters a Map with request parameter names and their values
     * @param reportName
     * @return a filter descriptors extracted from the map, or an empty array
     * @throws ReportException 
     */
    public static ColumnFilterDescriptor[] extractTableFilterCriteria(String tableName, Map<String, String> parameters, String reportName) throws ReportException{
        tracer.entry("extractTableFilterCriteria"); //$NON-NLS-1$
        try {
	        // Exit is traced before the extraction runs, so it is logged even when extraction
	        // throws.
	        tracer.exit("extractTableFilterCriteria");
	        // When there is no filter data for the table, the result is an empty array, not null.
	        return filterSerializer.extractFilters(tableName, parameters);
        } catch (IOException e){
        	tracer.jerror("extractTableFilterCriteria", e);
        	Object[] messageContext = new Object[]{tableName, reportName};
        	throw new ReportException("CODUI7009E", messageContext);
        }
    }
    
    /**
     * Extracts the sort criteria from a set of parameters 
     * for the specified table and builds and array of sort 
     * descriptors. If no sort info present, returns an empty array.
     * @param tableName
     * @param parameters a Map with request parameter names and their values
     * @param reportName
     * @return a sort descriptors extracted from the map, or an empty array
     * @throws ReportException 
     */
    public static ColumnSortDescriptor[] extractTableSortCriteria(String tableName, Map<String, String> parameters, String reportName) throws ReportException{
    	tracer.entry("extractTableSortCriteria");
    	try {
    		// Exit is traced before the extraction runs, so it is logged even when extraction
    		// throws.
    		tracer.exit("extractTableSortCriteria");
    		return sortSerializer.extractSort(tableName, parameters);
    	} catch (IOException e){
    		tracer.jerror("extractTableSortCriteria", e);
    		Object[] messageContext = new Object[]{tableName, reportName};
    		throw new ReportException("CODUI7010E", messageContext);
    	}
    }
    
    /**
     * Receives a Map with names of parameters and arrays containing the parameter values and 
     * creates a new Map with the same parameters having the first value in the array as their
     * value.
     * @param parameters
     * @return a Map with parameters values being retrieved as the first value
     * from the array in the input Map
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> repackRequestParameters(Map parameters){
    	tracer.entry("repackRequestParameters");
    	// The debug tag here ("repackParameters") differs from the entry and exit tag.
    	tracer.jdebug("repackParameters", "Repacking request parameters form Map<String, String[]> to Map<String, String>");
    	HashMap<String, String> repackedParameters = new HashMap<String, String>();
    	// The cast is unchecked: the map is assumed to have String keys and String[] values, such
    	// as servlet request parameters. Other value types fail with ClassCastException during
    	// iteration.
    	Set<Map.Entry<String, String[]>> entryset = parameters.entrySet();
    	Iterator<Map.Entry<String, String[]>> iter = entryset.iterator();
    	while (iter.hasNext()){
    		Map.Entry<String, String[]> parameter = iter.next();
    		String parameterName = parameter.getKey();
    		String[] parameterValues = parameter.getValue();
    		// Only the first value is kept, and empty or null arrays are left out. Example:
    		// {a=["1","2"], b=[]} becomes {a="1"}.
    		if (parameterValues != null && parameterValues.length != 0)
    			repackedParameters.put(parameterName, parameterValues[0]);
    	}

    	tracer.exit("repackRequestParameters");
    	return repackedParameters;
    }
    
    /**
     * Builds the filter expressions for the given columns and filter descriptors.
     * @throws ReportException if the filters cannot be extracted
     */
    public static String[][] extractFilterExpression(String tableName, ColumnDescriptor[] columnDescriptors, 
    		ColumnFilterDescriptor[] filterDescriptors, Locale locale) throws ReportException {
    	tracer.entry("extractFilterExpression");

    	try{
    		// Exit is traced before the expression is built, so it is logged even when building
    		// fails.
    		tracer.exit("extractFilterExpression");
    		return filterExpression.extractFilters(columnDescriptors, filterDescriptors, locale);
    	} catch (IOException e){
    		tracer.jerror("extractFilterExpression", e);
    		// Only the table name goes into the message context, unlike the other CODUI errors,
    		// which also take the report name.
    		Object[] messageContext = new Object[]{tableName};
    		throw new ReportException("CODUI7011E", messageContext);
    	}
    }
}
