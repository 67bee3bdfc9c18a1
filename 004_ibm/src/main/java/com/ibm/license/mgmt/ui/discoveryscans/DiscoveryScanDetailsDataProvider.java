/*
 * Produces the data for the network discovery scan details report. fetchData loads a
 * NetworkDiscoveryScanDetailsBean for the given locale, hands it sort and filter criteria read
 * from the request parameters, and asks for all of its table rows. It fails if loading queued an
 * error message. getBeans exposes the bean's filtered rows through a row cursor together with a
 * filter expression, and getParameters returns two system counts. Both read the bean and locale
 * that fetchData stores, so fetchData must run first.
 */
package com.ibm.license.mgmt.ui.discoveryscans;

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
 * Implementation of <code>IReportDataProvider</code> for the Network Discovery Scan Details Report.
 * 
 */
public class DiscoveryScanDetailsDataProvider implements IReportDataProvider {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	//-------------------------------------------------------------------------
	// Private constants and static attributes
	//-------------------------------------------------------------------------
	private static TraceHandler.TraceFeeder tracer =
			new TraceHandler.TraceFeeder(DiscoveryScanDetailsDataProvider.class);
	private static MessageGenerator.MessageFeeder feeder =
			new MessageGenerator.MessageFeeder(DiscoveryScanDetailsDataProvider.class);
	/**
	 * Report name passed to ReportSupport when extracting criteria; DiscoveryScansApp builds its
	 * report link group with the same string.
	 */
	private static final String REPORT_NAME = "NetworkScanDetailsReport";
	/**
	 * Keys under which getParameters publishes the two counts taken from the bean.
	 */
	private static final String PARAM_KEY_DISCOVERED_SYSTEMS = "paramNoSystemsDiscovered";
	private static final String PARAM_KEY_SYSTEMD_NO_AGENT = "paramNoSystemsWithoutAgents";

	//-------------------------------------------------------------------------
	// Private attributes
	//-------------------------------------------------------------------------
	private NetworkDiscoveryScanDetailsBean reportBean;
	/**
	 * Kept from fetchData so getBeans can build the filter expression in the same locale as the
	 * bean.
	 */
	private Locale locale;
	
	//-------------------------------------------------------------------------
	// Public methods
	//-------------------------------------------------------------------------
	/**
	 * @see com.ibm.license.mgmt.ui.report.IReportDataProvider#fetchData(java.util.Map, java.util.Locale)
	 */
	public void fetchData(Map<String, String> requestParams, Locale locale) throws ReportException { 
		tracer.entry("fetchData");
		this.locale = locale;
		reportBean = new NetworkDiscoveryScanDetailsBean(locale);
		reportBean.load();
		
		// If extraction fails, the error is traced and logged and the criteria stay null, so the
		// report still runs and the bean receives null instead of the request's filter.
		ColumnFilterDescriptor[] columnFilterDescriptors = null;
		try {
			columnFilterDescriptors = 
				ReportSupport.extractTableFilterCriteria("networkDiscoveryScanDetails", 
					requestParams, 
					REPORT_NAME);
		}
		catch (ReportException e) {
			tracer.jerror("fetchData", e);
			feeder.log(e);
		}
		
		// Same fallback as the filter criteria: a failure leaves null sort criteria rather than
		// aborting the report.
		ColumnSortDescriptor[] columnSortDescriptors = null;
		try {
			columnSortDescriptors = 
				ReportSupport.extractTableSortCriteria("networkDiscoveryScanDetails", 
					requestParams,
					REPORT_NAME);
		}
		catch (ReportException e) {
			tracer.jerror("fetchData", e);
			feeder.log(e);
		}
		
		reportBean.setNetworkDetailsTableSortCriteria(columnSortDescriptors);
		reportBean.setNetworkDetailsTableFilterCriteria(columnFilterDescriptors);
		// Passes 0 and Integer.MAX_VALUE as the row range, so no smaller bound limits the rows
		// available to the cursor in getBeans.
		reportBean.setNetworkDetailsTableRowsToBeRetrieved(0, Integer.MAX_VALUE);
		
		@SuppressWarnings("unchecked") List messageQueue = reportBean.getMessageQueue();
		// Only messages of type 1 stop the report; messages of any other type in the queue are
		// skipped here.
		for (int i = 0; i < messageQueue.size(); i++) {
			TaskInformation taskInformation = (TaskInformation) messageQueue.get(i);
			if (taskInformation.getType() == 1) {
				// An error message was queued while loading the bean - the report cannot be produced
				throw new ReportException("CODUI7005E",null);
			}
		}
		tracer.exit("fetchData");
	}
	
	/**
	 * @see com.ibm.license.mgmt.ui.report.IReportDataProvider#getBeans()
	 */
	public Map getBeans() {
		tracer.entry("getBeans");
		
		// The cursor reads the bean lazily, on each call from the ResultSet, so rows are fetched
		// by index only when needed. Because it reports the filtered row count, valid indexes run
		// from 0 to that count minus one.
		IRowCursor cursor = new IRowCursor() {
			public ItemDescriptor[] fetchRow(int index) {
				return reportBean.getNetworkDetailsTableRowAt(index);
			}
			public int getRowCount() {
				return reportBean.getNetworkDetailsTableFilteredRowCount();
			}
		};
		ResultSet resultSet = new ResultSet(cursor);
		
		HashMap beansMap = new HashMap();
		beansMap.put("scanDetails", resultSet);
		
		String[][] applicableServers = null;
		
		ColumnDescriptor[] columnDescriptors = reportBean.getNetworkDetailsTableRowStructure();
		ColumnFilterDescriptor[] columnFilterDescriptors = reportBean.getNetworkDetailsTableFilterCriteria();
		// If building the expression fails, the "filters" key is simply absent, and the map is
		// still returned with "scanDetails".
		try {
			beansMap.put("filters", 
					ReportSupport.extractFilterExpression("networkDiscoveryScanDetails", 
							columnDescriptors, 
							columnFilterDescriptors,
							locale));
		}
		catch (ReportException e) {
			tracer.jerror("fetchData", e);
			feeder.log(e);
		}
		
		tracer.exit("getBeans");
		return beansMap;
	}

	/**
	 * @see com.ibm.license.mgmt.ui.report.IReportDataProvider#getParameters()
	 */
	public Map getParameters() {
		tracer.entry("getParameters");
		HashMap parametersMap = new HashMap();
		// Both values come from the bean loaded in fetchData.
		parametersMap.put(PARAM_KEY_DISCOVERED_SYSTEMS, reportBean.getNumberOfDiscoveredSystems());
		parametersMap.put(PARAM_KEY_SYSTEMD_NO_AGENT, reportBean.getNumberOfSystemsWithoutAgent());
		tracer.exit("getParameters");
		return parametersMap;
	}

	/**
	 * @see com.ibm.license.mgmt.ui.report.IReportDataProvider#getRolesAllowed()
	 */
	public String[] getRolesAllowed() {
		tracer.entry("getRolesAllowed");
		tracer.exit("getRolesAllowed");
		// Only this one role may run the report.
		return new String[] { "inventoryadministrator" };
	}

}
