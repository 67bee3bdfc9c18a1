package com.ibm.license.mgmt.ui.swscan;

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
 * Implements data methods for Software Scans report.
 */
public class SoftwareScansDataProvider implements IReportDataProvider {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
    /**
     * The report name. 
     */
    private static final String REPORT_NAME = "ScanGroupsReport";
    
	/**
	 * The property bean associated with the panel.
	 */
	private SoftwareScansPanelBean softwareScansPanelBean;
	
	/**
	 * The locale this UI works for.
	 */
	private Locale locale;
	
    ///////////////////////////////////////////////////////////////////////////
	// JTrace support fields
    ///////////////////////////////////////////////////////////////////////////
    private static TraceHandler.TraceFeeder tracer = 
    		new TraceHandler.TraceFeeder(SoftwareScansDataProvider.class);
	
	/*-------------------------------------------------------------------------*/
	/* Message support                                                         */
	/*-------------------------------------------------------------------------*/
	private static MessageGenerator.MessageFeeder feeder = 
		new MessageGenerator.MessageFeeder(SoftwareScansDataProvider.class);
	
	/*-------------------------------------------------------------------------*/
    /* Data feeding implementation                                             */
    /*-------------------------------------------------------------------------*/
    
	/**
	 * @see com.ibm.license.mgmt.ui.report.IReportDataProvider#fetchData(java.util.Map, java.util.Locale)
	 */
	public void fetchData(Map<String, String> reportParams, Locale reportLocale) throws ReportException {
        tracer.entry("fetchData");
        
        // Set the locale.
        this.locale = reportLocale;
        
        // Retrieve all filter criteria for the software scans table.
        ColumnFilterDescriptor[] tableFilterCriteria = null;
        try {
            tableFilterCriteria = ReportSupport.extractTableFilterCriteria(
                    "softwareScans", reportParams, REPORT_NAME);
        } catch (ReportException e) {
            // A failure to read filter or sort criteria is only logged; the report then runs with
            // null criteria, which means unfiltered or unsorted.
            tracer.jerror("fetchData", e);
            feeder.log(e);
        }
        
        // Retrieve all sort criteria for the software scans table.
        ColumnSortDescriptor[] tableSortCriteria = null;
        try {
            tableSortCriteria = ReportSupport.extractTableSortCriteria(
                    "softwareScans", reportParams, REPORT_NAME);
        } catch (ReportException e) {
            tracer.jerror("fetchData", e);
            feeder.log(e);
        }
        
		// Create the panel property bean.
		softwareScansPanelBean = new SoftwareScansPanelBean(locale);
        
		// Update the panel property bean with the filter and sort criteria.
        softwareScansPanelBean.setTableFilterCriteria(tableFilterCriteria);
        softwareScansPanelBean.setTableSortCriteria(tableSortCriteria);
        
        // Perform any initial loading up of the panel bean data.
		softwareScansPanelBean.load();
		
		// Check if an error was reported during data load.
		// In that case throw a message and don't return any data.
		List messageQueue = softwareScansPanelBean.getMessageQueue();
		for(int i = 0; i < messageQueue.size(); i++){
			// Type 1 marks an error message; any error from load aborts the report with a generic
			// error and no data. Other message types are ignored.
			if (((TaskInformation)messageQueue.get(i)).getType() == 1) {
				throw new ReportException("CODUI7005E", null);
			}
		}
		tracer.exit("fetchData");
    }

	/**
	 * Returns the result set and the filter expressions of the report.
	 */
	public Map getBeans() {
		tracer.entry("getBeans");

		/*-------------------------------------------------------------------------*/
		/* Create the result set							                       */
		/*-------------------------------------------------------------------------*/
		IRowCursor resultSetCursor = new IRowCursor() {
			public ItemDescriptor[] fetchRow(int row) {
				return softwareScansPanelBean.getTableRowAt(row);				
			}
		
			public int getRowCount() {
				// The row count is taken after filtering, so fetchRow indexes run over filtered
				// rows only.
				return softwareScansPanelBean.getTableFilteredRowCount();
			}
		};
		
		// Create the result set.
		ResultSet softwareScans = new ResultSet(resultSetCursor);
		
		// Add the software scans result set to the beans.
		HashMap beans = new HashMap();
		beans.put("softwareScans", softwareScans);
		
		/*-------------------------------------------------------------------------*/
		/* Create the filters						                             */
		/*-------------------------------------------------------------------------*/
		// String array used to house the filters to use for the field value mapping.
		String filters[][] = null;
		ColumnDescriptor[] columns=softwareScansPanelBean.getTableRowStructure();
		ColumnFilterDescriptor[] tableFilterCriteria = softwareScansPanelBean.getTableFilterCriteria();
		
		// If building the filter expressions fails, the map is returned without a "filters" entry
		// and the result set is still delivered.
		try {
			// Retrieve the filters applicable for any of the columns in this table.
			filters = ReportSupport.extractFilterExpression("softwareScans", 
			        columns, tableFilterCriteria, locale);
			// Add the filters to the beans.
			beans.put("filters", filters);
		} catch (ReportException e) {
			tracer.jerror("getBeans", e);
			feeder.log(e);
		}

		tracer.exit("getBeans");
		
		return beans;
	}

	/**
	 * Returns the report parameters; there are none.
	 */
	public Map getParameters() {
		tracer.entry("getParameters");

		// An empty map is returned on every call; it is never null.
		HashMap parameters = new HashMap();

		tracer.exit("getParameters");
		return parameters;
	}

	/**
	 * Returns the roles allowed to view the report.
	 */
	public String[] getRolesAllowed() {
		tracer.entry("getRolesAllowed");

		tracer.exit("getRolesAllowed");
		// Only the inventoryadministrator role may view this report.
		return new String[] {"inventoryadministrator"};
	}
}
