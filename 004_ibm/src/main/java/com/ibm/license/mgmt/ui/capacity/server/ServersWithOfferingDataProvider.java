package com.ibm.license.mgmt.ui.capacity.server;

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

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This is the IReportDataProvider for the Servers with offering report.
 * 
 */
public class ServersWithOfferingDataProvider implements IReportDataProvider {
	/**
	 * Feeds the servers-with-offering report by loading a ServersWithOfferingPanelBean from the
	 * request parameters.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/** Identifier of the report. */
	private static final String REPORT_NAME = "OfferingCapacityServersReport";

	/** Name of the report parameter that represents offering name. */
	private static final String PARAM_KEY_OFFERING_NAME = "paramOfferingName";
	/** Name of the report parameter that represents aggregation date. */
	private static final String PARAM_KEY_LAST_AGGR_DATE = "paramLastAggrDate";

	/** Panel bean which provides data for the report. */
	private ServersWithOfferingPanelBean serversWithOfferingPanelBean;

	/** Locale of the report request. */
	private Locale locale;

	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ServersWithOfferingDataProvider.class);
	private static MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(ServersWithOfferingDataProvider.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.license.mgmt.ui.report.IReportDataProvider#fetchData(java.util.Map,
	 * java.util.Locale)
	 */
	public void fetchData(Map<String, String> requestMap, Locale locale) throws ReportException {
		tracer.entry("fetchData");

		this.locale = locale;

		// "offname" and "prodid" are required; if either is missing, the request fails with
		// CODUI7005E before any data is loaded.
		String offeringName = requestMap.get("offname");
		if (offeringName == null) {
			tracer
					.jerror("fetchData", new Throwable(
							"Retrieving report parameter: offname failed for report "
									+ REPORT_NAME));
			throw new ReportException("CODUI7005E", null);
		}
		String offId = requestMap.get("prodid");
		if (offId == null) {
			tracer.jerror("fetchData", new Throwable(
					"Retrieving report parameter: prodid failed for report " + REPORT_NAME));
			throw new ReportException("CODUI7005E", null);
		}

		// create the panel bean to fetch the data for the report
		this.serversWithOfferingPanelBean = new ServersWithOfferingPanelBean(locale, offId,
				offeringName);

		serversWithOfferingPanelBean.load();

		// Extract the filter criteria from the request map
		ColumnFilterDescriptor[] filters = null;
		// Malformed filter or sort criteria are logged and left null, so the report still runs,
		// unfiltered or unsorted.
		try {
			filters = ReportSupport.extractTableFilterCriteria("srvofferingTable", requestMap,
					REPORT_NAME);
		} catch (ReportException e1) {
			tracer.jerror("fetchData", e1);
			feeder.log(e1);
		}

		// Extract the sort criteria from the request map
		ColumnSortDescriptor[] sorts = null;
		try {
			sorts = ReportSupport.extractTableSortCriteria("srvofferingTable", requestMap, REPORT_NAME);
		} catch (ReportException e) {
			tracer.jerror("fetchData", e);
			feeder.log(e);
		}

		serversWithOfferingPanelBean.setTableSortCriteria(sorts);
		serversWithOfferingPanelBean.setTableFilterCriteria(filters);

		// fetch all the rows from the cache
		serversWithOfferingPanelBean.setTableRowsToBeRetrieved(0, Integer.MAX_VALUE);

		tracer.exit("fetchData");
	}

	/**
	 * Retrieve results in the form of beans.
	 * 
	 * 
	 * @return Map the map of beans
	 */
	public Map getBeans() {
		tracer.entry("getBeans");
		final Map beans = new HashMap(); // the map to be returned

		// create the row cursor which provides the data for the table
		// in the report
		IRowCursor serversTableRowCursor = new IRowCursor() {
			// RowCursor implementation
			public ItemDescriptor[] fetchRow(int rowIndex) {
				// Rows are read from the bean at print time, so fetchData must have been called
				// first.
				return serversWithOfferingPanelBean.getTableRowAt(rowIndex);
			}

			public int getRowCount() {
				return serversWithOfferingPanelBean.getTableFilteredRowCount();
			}
		};

		ResultSet serversTableResultSet = new ResultSet(serversTableRowCursor);
		beans.put("srvofferingTable", serversTableResultSet);

		String[][] selec_rows = null;
		ColumnDescriptor[] colDescriptors = serversWithOfferingPanelBean.getTableRowStructure();
		ColumnFilterDescriptor[] colFilterDescriptors = serversWithOfferingPanelBean
				.getTableFilterCriteria();
		try {
			// The filter description is optional; if it fails, the "filters" bean is left out of
			// the map and the rest is still returned.
			beans.put("filters", ReportSupport.extractFilterExpression("offerings", colDescriptors,
					colFilterDescriptors, locale));
		} catch (ReportException e) {
			tracer.jerror("fetchData", e);
			feeder.log(e);
		}
		tracer.exit("getBeans");
		return beans;

	}

	/**
	 * Retrieve results in the form of parameters
	 * 
	 * @return Map the map of parameters
	 */
	public Map getParameters() {
		tracer.entry("getParameters");

		// Needs fetchData to have run first, or the panel bean is null and this throws
		// NullPointerException.
		final Map parameters = new HashMap(); // the map to be returned
		parameters.put(PARAM_KEY_OFFERING_NAME, serversWithOfferingPanelBean
				.getUnformattedOfferingName());
		parameters.put(PARAM_KEY_LAST_AGGR_DATE, serversWithOfferingPanelBean.getCapacityDate());

		tracer.exit("getParameters");

		return parameters;
	}

	/**
	 * Get required roles to access the data
	 * 
	 * @return roles the roles required to access the data
	 */
	public String[] getRolesAllowed() {
		tracer.entry("getRolesAllowed");

		tracer.exit("getRolesAllowed");

		// Any authenticated user holding this role may read the report.
		return new String[] { "all_authenticated_lmt_users" };
	}
}
