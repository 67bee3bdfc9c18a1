package com.ibm.license.mgmt.ui.agent.missing;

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
 * Data provider for Missing Agents report.
 */
@SuppressWarnings( { "PMD" } )
public class MissingAgentsDataProvider implements IReportDataProvider {

	/**
	 * Resource with IBM copyright on it.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/**
	 * Name of the report.
	 */
	private static final String REPORT_NAME = "SystemsWithoutAgentsReport";
	
	/**
	 * Bean used as data-source of the report.
	 */
	private MissingAgentsPanelBean missingAgentsPanelBean;

	/**
	 * Trace and log object.
	 */
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
			MissingAgentsDataProvider.class);
	private static MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(
			MissingAgentsDataProvider.class);
	
	private Locale locale;
	
	/**
	 * Fetches report data. The fetched data should be accessible
	 * through later call of the getBeans().
	 * @param filters data selection filters specified by user on GUI.
	 * @param locale locale of report rendered by JasperReports.
	 */
	@SuppressWarnings("unchecked")
	public void fetchData(Map<String, String> filters, Locale locale)
			throws ReportException {
		tracer.entry("fetchData");
		
		// Saved for getBeans, which builds the filter expression text in the same locale.
		this.locale = locale;
		
		// create and load the data bean
		missingAgentsPanelBean = new MissingAgentsPanelBean(locale);
		missingAgentsPanelBean.load();
		
		// fetch filter criteria
		ColumnFilterDescriptor[] filterCriteria = null;
		try {
			// If the criteria cannot be read, the error is only logged and the criteria stay null.
			filterCriteria = 
				ReportSupport.extractTableFilterCriteria("missingAgents", filters, REPORT_NAME);
		} catch (ReportException e) {
			tracer.jerror("fetchData", e);
			feeder.log(e);
		}
		
		// fetch sort criteria
		ColumnSortDescriptor[] sortCriteria = null;
		try {
			sortCriteria = 
				ReportSupport.extractTableSortCriteria("missingAgents", filters, REPORT_NAME);
		} catch (ReportException e) {
			tracer.jerror("fetchData", e);
			feeder.log(e);
		}
		
		// set data selection parameters
		missingAgentsPanelBean.setMissingAgentsTableSortCriteria(sortCriteria);
		missingAgentsPanelBean.setMissingAgentsTableFilterCriteria(filterCriteria);
		// Requests every row, from 0 to Integer.MAX_VALUE, because the report has no paging.
		missingAgentsPanelBean.setMissingAgentsTableRowsToBeRetrieved(0, Integer.MAX_VALUE);
		
		// check for errors and throw exception if any error message defined
		List messageQueue = missingAgentsPanelBean.getMessageQueue();
		for (int i=0; i<messageQueue.size(); i++) {
			// Type 1 is treated as an error message; any one of them fails the whole report with
			// CODUI7005E.
			if (((TaskInformation) messageQueue.get(i)).getType()==1)
				throw new ReportException("CODUI7005E", null);
		}
		tracer.exit("fetchData");
	}

	/**
	 * Returns bean with retrieved data.
	 * @return map with bean(s) that passed the data to JasperReports (if any)
	 */
	@SuppressWarnings("unchecked")
	public Map getBeans() {
		tracer.entry("getBeans");
		
		// create row cursor using existing data bean
		IRowCursor cursor = new IRowCursor() {
			public ItemDescriptor[] fetchRow(int rowIndex) {
				// Reads from the bean set by fetchData, so getBeans must only be called after
				// fetchData.
				return missingAgentsPanelBean.getMissingAgentsTableRowAt(rowIndex);	
			}
			public int getRowCount() {
				return missingAgentsPanelBean.getMissingAgentsTableFilteredRowCount();
			}
		};
		
		// create result set
		ResultSet missingAgentsResultSet = new ResultSet(cursor);

		// create as map
		HashMap<String, Object> beans = new HashMap<String, Object>();
		// The key "missingAgents" must match the table id used when extracting the criteria in
		// fetchData.
		beans.put("missingAgents", missingAgentsResultSet);
		
		 
		// Unused variable.
		String[][] labels = null; // no labels
		ColumnDescriptor[] tableStructure = 
			missingAgentsPanelBean.getMissingAgentsTableRowStructure();
		ColumnFilterDescriptor[] filterCriteria = 
			missingAgentsPanelBean.getMissingAgentsTableFilterCriteria();
		
		try {	
			Object filterExpression = ReportSupport.extractFilterExpression(
					"missingAgents", tableStructure, filterCriteria, locale);
			beans.put("filters", filterExpression);
		} catch (ReportException e) {
			// If the filter expression fails, the report is still produced, just without a
			// "filters" entry.
			tracer.jerror("fetchData", e);
			feeder.log(e);
		}

		tracer.exit("getBeans");
		return beans;
	}


	/**
	 * Returns report parameters.
	 * @return null (which means that there are no parameters passed by provider)
	 */
	@SuppressWarnings("unchecked")
	public Map getParameters() {
		return null;
	}
	
	/**
	 * Returns roles that can access the report.
	 * @return all roles supported by LMT.
	 */
	public String[] getRolesAllowed() {
		tracer.entry("getRolesAllowed");
		tracer.exit("getRolesAllowed");
		return new String[]{"all_authenticated_lmt_users"};
	}
}
