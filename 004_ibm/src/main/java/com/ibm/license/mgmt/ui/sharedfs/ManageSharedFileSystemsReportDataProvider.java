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
 * This class provides data to a Shared File Systems report.
 */
public class ManageSharedFileSystemsReportDataProvider implements IReportDataProvider {
    
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    /**
     * Report name
     */
    private final static String REPORT_NAME = "SharedFileSystemsReport"; //$NON-NLS-1$
    
    /**
     * Instance of ManageSharedFileSystemsBean it fetches all data from
     */
    private ManageSharedFileSystemsBean reportBean;
    
    private Locale locale;
    
    /**
     * Tracer ...
     */
    private static TraceHandler.TraceFeeder tracer = 
        new TraceHandler.TraceFeeder (ManageSharedFileSystemsReportDataProvider.class);
    /**
     * Report user messages feeder.
     */
    private static MessageGenerator.MessageFeeder feeder =
        new MessageGenerator.MessageFeeder (ManageSharedFileSystemsReportDataProvider.class);

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.ui.report.IReportDataProvider#fetchData(java.util.Map, java.util.Locale)
     */
    public void fetchData(Map<String, String> filtersParameters, Locale locale) throws ReportException {
        tracer.entry("fetchData"); //$NON-NLS-1$
        
        // Kept so that getBeans can build the filter expression in the same locale as the fetched
        // data; getBeans must run after fetchData or the bean and locale are still null.
        this.locale = locale;
        
        //initialize bean
        reportBean = new ManageSharedFileSystemsBean(locale);
        reportBean.load();
        
        //get filter criteria from report request filter parameters
        ColumnFilterDescriptor[] filters = null;
        // A malformed filter parameter is only logged, so filters stays null and the report runs
        // with whatever the bean does for no filter criteria rather than failing.
        try {
            filters =
                ReportSupport.extractTableFilterCriteria("sharedFileSystems", filtersParameters, REPORT_NAME); //$NON-NLS-1$
        } catch (ReportException e) {
            tracer.jerror("fetchData", e);
            feeder.log(e);
        }
        
        //get sort criteria from report request filter parameters
        ColumnSortDescriptor[] sorts = null;
        // Same as for filters: a bad sort parameter leaves sorts null and the report still runs.
        try {
            sorts =
                ReportSupport.extractTableSortCriteria("sharedFileSystems", filtersParameters, REPORT_NAME); //$NON-NLS-1$
        } catch (ReportException e) {
            tracer.jerror("fetchData", e);
            feeder.log(e);
        }
        
        //apply obtained restriction to our inventory bean
        reportBean.setSharedFileSystemsTableSortCriteria(sorts);
        reportBean.setSharedFileSystemsTableFilterCriteria(filters);
        
        //retrieve rows
        reportBean.setSharedFileSystemsTableRowsToBeRetrieved(0, Integer.MAX_VALUE);
        
        // Only messages of type 1 abort the report; other message types are ignored, and the first
        // error found ends the loop with a ReportException.
        List messages = reportBean.getMessageQueue();
        for (int i = 0; i < messages.size(); i++) {
            //type 1 marks an error message
            if (((TaskInformation)messages.get(i)).getType() == 1) {
                throw new ReportException("CODUI7005E", null); //$NON-NLS-1$
            }
        }
        
        tracer.exit("fetchData"); //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.ui.report.IReportDataProvider#getBeans()
     */
    public Map getBeans() {
        tracer.entry("getBeans"); //$NON-NLS-1$
        
        //create result set adapter on the bean data
        IRowCursor rowCursor = new IRowCursor() {

            // Reads lazily from the bean, so the row index is taken against the filtered and
            // sorted table set in fetchData.
            public ItemDescriptor[] fetchRow(int rowIndex) {
                return reportBean.getSharedFileSystemsTableRowAt(rowIndex);
            }

            public int getRowCount() {
                // Uses the filtered count so the cursor never goes past the rows that the filter
                // criteria leave.
                return reportBean.getSharedFileSystemsTableFilteredRowCount();
            }};
        ResultSet set = new ResultSet(rowCursor);
        
        //map beans that are passed to data source (bean name to bean object)
        Map beans = new HashMap();
        // The keys "sharedFs" and "filters" are the bean names the report data source looks up.
        beans.put("sharedFs", set);  //$NON-NLS-1$
        
        //get filter expression and add it to the filter parameter
        //prepare data for filter expression construction
        String[][] values = null;
        ColumnDescriptor[] rowStructure = reportBean.getSharedFileSystemsTableRowStructure();
        // Read back from the bean rather than kept as a field, so this is the same criteria that
        // the bean applied.
        ColumnFilterDescriptor[] filters = reportBean.getSharedFileSystemsTableFilterCriteria();         
        
        // If building the expression fails, the map simply lacks the "filters" entry and the rest
        // of the report still runs.
        try {
            beans.put("filters", //$NON-NLS-1$
                      ReportSupport.extractFilterExpression("sharedFileSystems", rowStructure, filters, locale)); //$NON-NLS-1$
        } catch (ReportException e) {
            tracer.jerror("getBeans", e);
            feeder.log(e);
        }
        
        tracer.exit("getBeans"); //$NON-NLS-1$
        
        return beans;
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.ui.report.IReportDataProvider#getParameters()
     */
    public Map getParameters() {
        Map parameters = new HashMap();
        
        // An empty default for this parameter.
        parameters.put("paramFilterCriteria", ""); //$NON-NLS-1$ //$NON-NLS-2$
        
        return parameters;
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.ui.report.IReportDataProvider#getRolesAllowed()
     */
    public String[] getRolesAllowed() {
        // Only the inventoryadministrator role may run this report.
        return new String[] {"inventoryadministrator"}; //$NON-NLS-1$
    }

}
