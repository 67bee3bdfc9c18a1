package com.ibm.license.mgmt.ui.capacity;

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
 * Report data provider for the {@linkplain AnalyzeProductCapacityElement}
 * application. As the class being the facade providing the data for the
 * product Capacity report, delegates most of the tasks to the
 * {@linkplain AnalyzeProductCapacityPanelBean} which is already providing the same
 * capabilities for the online equivalent of the report.
 * 
 */
public class AnalyzePrdCapacityDataProvider implements IReportDataProvider {
	/** Copyright declaration. */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/** Report's name to be used within ReportSupport calls. */
	private static final String REPORT_NAME = "OfferingCapacityReport";

	/** Name of the report data parameter to store SW Catalog version. */
	private static final String PARAM_KEY_SOFT_CAT_VER = "paramSoftCatVer";

	/** Name of the report data parameter to store PVU table version. */
	private static final String PARAM_KEY_PVU_TABLE_VER = "paramPVUTableVer";

	/**
	 * Name of the report data parameter to store the day of latest performed
	 * aggregation.
	 */
	private static final String PARAM_KEY_LAST_AGGR_DATE = "paramLastAggrDate";

	/** Panel bean object used to fetch and process the data needed for report. */
	private AnalyzeProductCapacityPanelBean analyzeProductCapacityPanelBean;

	/** Current user's locale (required to properly format the output). */
	private Locale locale;

	/** Trace feeder. */
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
			AnalyzePrdCapacityDataProvider.class);

	/** Message feeder. */
	private static MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(
			AnalyzePrdCapacityDataProvider.class);

	/**
	 * {@inheritDoc}
	 * 
	 */
	public void fetchData(final Map<String, String> parameters,
			final Locale locale) throws ReportException {
		tracer.entry("fetchData");
		// The locale is kept because getBeans formats the filter expression with it, so fetchData
		// must run before getBeans and getParameters; both read the bean created here.
		this.locale = locale;
		//initialize panel bean
		analyzeProductCapacityPanelBean = new AnalyzeProductCapacityPanelBean(
				locale);
		//mark the panel bean as being used in report context
		analyzeProductCapacityPanelBean.setUsedForReports(true);
		// The bean is marked for report use before load, so load runs with that mode already set.
		analyzeProductCapacityPanelBean.load();
		//take and apply filters
		ColumnFilterDescriptor[] filterDescrs = null;
		try {
			// A failure here is logged and leaves filterDescrs null, so the report is still
			// produced, just without user filters.
			filterDescrs = ReportSupport.extractTableFilterCriteria("offerings",
					parameters, REPORT_NAME);
		} catch (ReportException e) {
			tracer.jerror("fetchData", e);
			feeder.log(e);
		}
		//take and apply sorting
		ColumnSortDescriptor[] sortDescrs = null;
		try {
			// As with filters, a failure leaves sortDescrs null and the rows keep the bean's own
			// order.
			sortDescrs = ReportSupport.extractTableSortCriteria("offerings",
					parameters, REPORT_NAME);
		} catch (ReportException e) {
			tracer.jerror("fetchData", e);
			feeder.log(e);
		}

		// Criteria are applied after load, so they act on the loaded table rather than being
		// replaced by it.
		analyzeProductCapacityPanelBean.setTableSortCriteria(sortDescrs);
		analyzeProductCapacityPanelBean.setTableFilterCriteria(filterDescrs);
		//pick all filtered rows
		analyzeProductCapacityPanelBean.setTableRowsToBeRetrieved(0,
				Integer.MAX_VALUE);
		tracer.exit("fetchData");
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public Map getBeans() {
		tracer.entry("getBeans");
		//create a simple cursor delegating much functionality to panel bean
		IRowCursor cursor = new IRowCursor() {
			/**
			 * {@inheritDoc}
			 */
			public ItemDescriptor[] fetchRow(final int idx) {
				// Rows are fetched lazily from the bean by index; idx is expected to be below
				// getRowCount.
				return analyzeProductCapacityPanelBean.getTableRowAt(idx);
			};

			/**
			 * {@inheritDoc}
			 */
			public int getRowCount() {
				// The filtered count matches the 0 to Integer.MAX_VALUE window set in fetchData,
				// so every filtered row is reported.
				return analyzeProductCapacityPanelBean
						.getTableFilteredRowCount();
			};
		};
		//cursor is put to the resultset
		ResultSet capacityBeans = new ResultSet(cursor);
		// The key "capacityBeans" is the name the report uses to reach the row data, so renaming
		// it breaks the report.
		HashMap output = new HashMap();
		output.put("capacityBeans", capacityBeans);
		//process filters
		String[][] filters = null;
		// Structure and criteria are read back from the bean, so the expression shows the criteria
		// the bean actually holds, which may be null if extraction failed in fetchData.
		ColumnDescriptor[] structure = analyzeProductCapacityPanelBean
				.getTableRowStructure();
		ColumnFilterDescriptor[] filterDescrs = analyzeProductCapacityPanelBean
				.getTableFilterCriteria();

		try {
			output.put("filters", ReportSupport.extractFilterExpression(
					"offerings", structure, filterDescrs, locale));
		} catch (ReportException e) {
			// On failure the "filters" key is simply absent from the map.
			tracer.jerror("fetchData", e);
			feeder.log(e);
		}
		tracer.exit("getBeans");
		return output;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public Map getParameters() {
		tracer.entry("getParameters");
		HashMap parameters = new HashMap();
		//set extracted data as various report parameters
		parameters.put(PARAM_KEY_PVU_TABLE_VER,
				analyzeProductCapacityPanelBean.getPVUTableVersion());
		// Values go in under the parameter names the report expects; a null version or date is
		// stored as null.
		parameters.put(PARAM_KEY_SOFT_CAT_VER,
				analyzeProductCapacityPanelBean.getSWCatalogVersion());
		parameters.put(PARAM_KEY_LAST_AGGR_DATE,
				analyzeProductCapacityPanelBean.getCapacityDate());
		tracer.exit("getParameters");
		return parameters;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public String[] getRolesAllowed() {
		tracer.entry("getRolesAllowed");
		tracer.exit("getRolesAllowed");
		// Any authenticated user of the product may run this report; no finer role is required.
		return new String[] {"all_authenticated_lmt_users"};
	}

}
