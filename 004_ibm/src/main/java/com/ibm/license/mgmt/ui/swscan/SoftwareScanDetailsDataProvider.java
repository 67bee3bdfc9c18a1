package com.ibm.license.mgmt.ui.swscan;

import com.ibm.license.mgmt.access.MessageGenerator;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.DivisionSoftwareScanBean;
import com.ibm.license.mgmt.service.beans.LocalDate;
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

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Data provider for <i>SoftwareScansDetailsReport</i>. Bean to be used is <i>
 * SoftwareScanDetailsPanelBean</i>.
 */
public class SoftwareScanDetailsDataProvider implements IReportDataProvider {
	// copyright

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Name of the report that is served by this report data provider.
	 */
	private static final String REPORT_NAME = "SoftwareScansDetailsReport";

	/**
	 * Key for division name report parameter.
	 */
	private static final String PARAM_KEY_DIVISION_NAME = "paramDivisionName";

	/**
	 * Key for division ID report parameter.
	 */
	private static final String PARAM_KEY_DIVISION_ID = "paramDivisionId";

	/**
	 * Key for software scan datetime report parameter.
	 */
	private static final String PARAM_KEY_SCAN_DATETIME = "paramScanDateTime";

	/**
	 * Key for all agents number report parameter.
	 */
	private static final String PARAM_KEY_AGENTS_NUMBER = "paramAgentsNumber";


	/**
	 * Key for falling agents report parameter.
	 */
	private static final String PARAM_KEY_FAILED_AGENTS = "paramFallingAgents";

	/**
	 * Division name which was retrieved from request parameters.
	 */
	private String divisionName;

	/**
	 * Division ID which was retrieved from request parameters.
	 */
	private long divisionId;

	/**
	 * Scan date and time which was retrieved from request parameters.
	 */
	private Date recentScan;


	/**
	 * Failed agents text taken from the panel bean.
	 */
	private String failedAgentsText;

	/**
	 * All agents number taken from the panel bean.
	 */
	private int allAgents;

	/**
	 * Bean, which is a data source for DataProvider.
	 */
	private SoftwareScanDetailsPanelBean softwareScanDetailsPanelBean;

	/**
	 * Locale to be used in DataProvider.
	 */
	private Locale locale;

	/**
	 * Tracer, registered for the SoftwareScansDataProvider class.
	 */
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
			SoftwareScansDataProvider.class);

	/**
	 * Internal application message feeder.
	 */
	private static MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(
			SoftwareScanDetailsDataProvider.class);

	/**
	 * Initializes ReportDataProvider with request parameters.
	 * 
	 * @param parameters
	 *            Parameters on which basis report will be prepared
	 * @param locale
	 *            Locale to be used during report data generation.
	 * @throws ReportException
	 */
	public void fetchData(Map<String, String> parameters, Locale locale)
			throws ReportException {
		// The keys failagnt, divname, divid and rcntscn are all required: a missing key reaches a
		// parse call as null and throws NumberFormatException, which is reported as CODUI7005E.
		tracer.entry("fetchData");
		long agentsNumber = 0;
		this.locale = locale;

		int fails;
		long recentScanLong;

		/* Fetch request parameters from parameters map. */

		try {
			String fallingStr = parameters.get("failagnt");

				fails = Integer.parseInt(fallingStr);

				fallingStr = parameters.get("divname");
				divisionName = fallingStr;
				fallingStr = parameters.get("divid");
				// Parsed as an int and then widened to long, so a division ID above
				// Integer.MAX_VALUE fails to parse.
				divisionId = Integer.parseInt(fallingStr);
				fallingStr = parameters.get("rcntscn");
				// A long value, read here as a timestamp in milliseconds and wrapped in a
				// LocalDate.
				recentScanLong = Long.parseLong(fallingStr);


		} catch (NumberFormatException e) {
			tracer
					.jlog("fetchData",
							"Parsing report data provider parameters failed for report "
									+ REPORT_NAME);

			tracer.jerror("fetchData", e);

			throw new ReportException("CODUI7005E",
					null);
		}

		LocalDate ldate = new LocalDate(recentScanLong);

		// A bean is built from the request values only; the panel bean's load() fills in
		// everything else.
		DivisionSoftwareScanBean beanaAgents = new DivisionSoftwareScanBean();

		beanaAgents.setDivisionName(divisionName);
		beanaAgents.setDivisionId(divisionId);
		beanaAgents.setRecentScan(ldate);
		beanaAgents.setFailedAgents(fails);

		this.softwareScanDetailsPanelBean = new SoftwareScanDetailsPanelBean(locale, beanaAgents);

		this.softwareScanDetailsPanelBean.load();
		
		// get number of all agents and failed agents text.
		allAgents = this.softwareScanDetailsPanelBean.getAllAgentCount();
		// These are read after load(), which fills them in; they feed getParameters().
		failedAgentsText = this.softwareScanDetailsPanelBean.getFailedAgents();
		recentScan = ldate.getDateAsLocal();



		// parsing filter criteria
		ColumnFilterDescriptor[] tableFilterCriteria = null;
		// Invalid filter or sort parameters are only logged, and a null criterion is passed on.
		try 
		{
			tableFilterCriteria = ReportSupport.extractTableFilterCriteria(
					"softwareScanDetails", parameters,
					REPORT_NAME);

		} catch (ReportException e) 
		{
			tracer.jerror("fetchData", e);
			feeder.log(e);
		}
		
		// parsing sort criteria
		ColumnSortDescriptor[] tableSortCriteria = null;
		try 
		{
			tableSortCriteria = ReportSupport.extractTableSortCriteria(
					"softwareScanDetails", parameters,
					REPORT_NAME);

		} catch (ReportException e) 
		{
			tracer.jerror("fetchData", e);
			feeder.log(e);
		}
		// init table panel bean parameters with values extracted from report parameters
		
		softwareScanDetailsPanelBean.setTableSortCriteria(tableSortCriteria);
		softwareScanDetailsPanelBean.setTableFilterCriteria(tableFilterCriteria);
		// Every row is requested, because a report is not paged.
		softwareScanDetailsPanelBean.setTableRowsToBeRetrieved(0, Integer.MAX_VALUE);
		
		// Check messages from Bean
		List messages = softwareScanDetailsPanelBean.getMessageQueue();
		// Any message of type 1 from the panel bean aborts the report with CODUI7005E; other types
		// are ignored.
		for ( int i = 0 ;  i < messages.size() ; i++) 
		{
			TaskInformation t = (TaskInformation) messages.get(i);
			if (t.getType() ==  1 )	
			{
				throw new ReportException("CODUI7005E",
				null);
			}
		}
        	
		tracer.exit("fetchData");
	}

	/**
	 * Implementation of the getBeans interface method. Prepares map with report
	 * data beans.
	 * 
	 * @return Map with data which will be used during report data
	 *         generation.
	 */
	public Map getBeans() {

		// fetchData() must run first; softwareScanDetailsPanelBean is null before that.
		tracer.entry("getBeans");

		/* Create row cursor and result set. */

		IRowCursor rowCursor = new IRowCursor() {
			/**
			 * Implementation of the fetchRow interface method.
			 * 
			 * @param row
			 *            Row which will be fetched
			 * @return One row of data
			 */
			public ItemDescriptor[] fetchRow(int row) {
				// Rows are read lazily from the panel bean as the report engine walks the cursor.
				return softwareScanDetailsPanelBean.getTableRowAt(row);
			}

			/**
			 * Implementation of the getRowCount interface method.
			 * 
			 * @return Row number
			 */
			public int getRowCount() {
				return softwareScanDetailsPanelBean.getTableFilteredRowCount();
			}
		};

		ResultSet resultSet = new ResultSet(rowCursor);

		HashMap beans = new HashMap();

		beans.put( "softwareScanDetails", resultSet);

		/*
		 * Create filters description.
		 */

		String[][] filters = null;

		ColumnDescriptor[] tableRowStructure = softwareScanDetailsPanelBean.getTableRowStructure();
		ColumnFilterDescriptor[] tableFilterCriteria = softwareScanDetailsPanelBean.getTableFilterCriteria();

		try 
		{
			filters = ReportSupport.extractFilterExpression(REPORT_NAME,
					tableRowStructure, tableFilterCriteria, locale);

			// When the filter text cannot be built, the "filters" entry is left out and not put in
			// as null.
			beans.put("filters", filters);

		} catch (ReportException e) 
		{
			tracer.jerror("getBeans", e);
			feeder.log(e);
		}

		tracer.exit("getBeans");

		return beans;
	}

	/**
	 * Implementation of the getParameters interface method.
	 * 
	 * @return Prepared map with report parameters
	 */
	public Map getParameters() {
		tracer.entry("getParameters");

		HashMap parameters = new HashMap();

		/*
		 * Add on parameters, which have been retrieved during fetch data, to
		 * parameter map.
		 */

		parameters.put(PARAM_KEY_DIVISION_NAME, this.divisionName);
		// divisionId and allAgents are autoboxed to Long and Integer in the parameter map.
		parameters.put(PARAM_KEY_DIVISION_ID, this.divisionId);
		parameters.put(PARAM_KEY_AGENTS_NUMBER, this.allAgents);
		parameters.put(PARAM_KEY_FAILED_AGENTS, this.failedAgentsText);
		parameters.put(PARAM_KEY_SCAN_DATETIME, this.recentScan);
		
		parameters.put("paramFilterCriteria", this.softwareScanDetailsPanelBean.getTableFilterCriteria()); 
		
		tracer.exit("getParameters");

		return parameters;
	}

	/**
	 * Implementation of the getRolesAllowed interface method.
	 * 
	 * @return Allowed user roles
	 */
	public String[] getRolesAllowed() {
		tracer.entry("getRolesAllowed");
		tracer.exit("getRolesAllowed");

		// Only the inventoryadministrator role may run this report.
		return new String[] { "inventoryadministrator" };
	}

}
