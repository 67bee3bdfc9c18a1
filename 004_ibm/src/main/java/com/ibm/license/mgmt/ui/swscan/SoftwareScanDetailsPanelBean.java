/*
 * Backs a read-only UI panel with summary labels and a paged table of agents for one division's
 * software scan. The constructor prepares the resource bundle, the column and status mappings, the
 * column descriptors, the scan service and an empty `AgentScanReportFilters`. `load()` resets the
 * table and message queue, then fills the summary labels and report-link parameters. Sort and
 * filter setters write into `currentFilters` and the report link group.
 * `setTableRowsToBeRetrieved` then adds the row window, fetches that page and builds its rows.
 * Service failures are queued as task information and set `tableStatus` to 1; queued messages are
 * pushed to the `UserTaskManager` when one is set.
 */
package com.ibm.license.mgmt.ui.swscan;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.NumberFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.ISoftwareScanService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AgentScanReportBean;
import com.ibm.license.mgmt.service.beans.DivisionSoftwareScanBean;
import com.ibm.license.mgmt.service.beans.ProductInstanceBean;
import com.ibm.license.mgmt.service.filters.AgentScanReportFilters;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.report.ReportSupport;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.NumberFormatHelper;
import com.ibm.license.mgmt.ui.util.TablePagingHelper;
import com.ibm.license.mgmt.ui.util.TextUtilities;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StringItemDescriptor;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Call `load()` before any table access, because it creates `m_idTable`. Call
 * `setTableRowsToBeRetrieved` before `getTableRowAt`, because the latter divides by `rowCount`.
 */
public class SoftwareScanDetailsPanelBean implements DataBean, SoftwareScanDetailsElement {

	/**
	 * Stores the copyright notice for the source file.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private String m_sDivisionName;

	private String m_sScanDate;

	private String m_sScanTime;

	private String m_sScanningAgents;

	private String m_sFailedAgents;

	/**
	 * Holds only the rows of the page last fetched, in column order status, host name, OS, server
	 * ID.
	 */
	private List<ItemDescriptor[]> m_idTable;

	private ColumnDescriptor[] m_cdTableStructure;

	private ColumnFilterDescriptor[] m_cfdTable;

	private ColumnSortDescriptor[] m_csdTable;

	// 1 = error, 2 = loading, 3 = loaded
	private int tableStatus;

	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SoftwareScanDetailsPanelBean.class);

	private Locale locale;

	private ResourceBundle bundle;

	private List<TaskInformation> messageQueue;
	
	private ReportLinkGroup reportLinkGroup;
	
	/**
	 * Starts as the caller's bean and is replaced by the service's fresh status in `load()`; its
	 * division ID keys every count and fetch call.
	 */
	private DivisionSoftwareScanBean divisionScanInformation;

	/**
	 * Set to -1 before each count call; -1 afterwards marks the count as unavailable.
	 */
	private int allAgentCount;
	
	private UserTaskManager utm;
	
	ProductInstanceBean[] agentBeans;
	
	/**
	 * Unfiltered agent count of the division, refreshed on each `getTableRowCount` call and set to
	 * 0 when the service fails.
	 */
	private int numberOfAllRows;
	
	/**
	 * Count under `currentFilters`, refreshed on each `getTableFilteredRowCount` call and set to 0
	 * when the service fails.
	 */
	private int numberOfFilteredRows;
	
	//I am storing here curernt filter and sort criteriums, because there are two methods that
	//work with sort and filter but they don't invoke the BL
	private AgentScanReportFilters currentFilters;
	
	//holds the currently used row count
	private int rowCount;
	
	/**
	 * Maps table column names to the field names that the sort and filter criteria are converted
	 * to.
	 */
	private HashMap<String, String> columnMapping;
	
	/**
	 * Maps the localized status labels back to scan state codes 1 to 3, so filter values typed
	 * against the status column can be turned into codes.
	 */
	private HashMap<String, Integer> statusMapping;

	ISoftwareScanService service;

	/**
	 * The page last returned by the service, or null after a failed fetch.
	 */
	AgentScanReportBean[] scansBeans;
	

	
	/**
	 * Constructor.
	 */
	public SoftwareScanDetailsPanelBean(Locale locale,
			DivisionSoftwareScanBean divisionScanInformation) {
		this.locale = locale;
		// The bundle must be loaded before the next calls, since the status mapping and the column
		// headers read their texts from it.
		this.bundle = ResourceBundle.getBundle(
				"com.ibm.license.mgmt.ui.swscan.SoftwareScanDetails", locale);
		this.divisionScanInformation = divisionScanInformation;
		columnMapping = getColumnMapping();
		statusMapping = getScanStatusMapping();

		// The sort and filter arrays start empty rather than null, so the getters and the
		// `loadNumberOfAllRows` empty-filter check work before any criteria are set.
		this.m_cdTableStructure = new ColumnDescriptor[0];
		m_cfdTable = new ColumnFilterDescriptor[0];
		m_csdTable = new ColumnSortDescriptor[0];
		messageQueue = new ArrayList<TaskInformation>();
		// `service` must be assigned here, because `load()` uses it before re-reading it from the
		// factory.
		service = ServiceFactory.getSoftwareScanService();
		m_cdTableStructure = createColumnDescriptors();
		currentFilters = new AgentScanReportFilters();
	}



	/**
	 * Accessor.
	 */
	public void setDivisionName(String m_sDivisionName)
			throws IllegalUserDataException {
		this.m_sDivisionName = m_sDivisionName;
	}

	/**
	 * Accessor.
	 */
	public String getDivisionName() {
		return m_sDivisionName;
	}

	/**
	 * Accessor.
	 */
	public void setScanDate(String m_sScanDate) throws IllegalUserDataException {
		this.m_sScanDate = m_sScanDate;
	}

	/**
	 * Accessor.
	 */
	public String getScanDate() {
		return m_sScanDate;
	}

	/**
	 * Accessor.
	 */
	public void setScanTime(String m_sScanTime) throws IllegalUserDataException {
		this.m_sScanTime = m_sScanTime;
	}

	/**
	 * Accessor.
	 */
	public String getScanTime() {
		return m_sScanTime;
	}

	/**
	 * Accessor.
	 */
	public void setScanningAgents(String m_sScanningAgents)
			throws IllegalUserDataException {
		this.m_sScanningAgents = m_sScanningAgents;
	}

	/**
	 * Accessor.
	 */
	public String getScanningAgents() {
		return m_sScanningAgents;
	}

	/**
	 * Accessor.
	 */
	public void setFailedAgents(String m_sFailedAgents)
			throws IllegalUserDataException {
		this.m_sFailedAgents = m_sFailedAgents;
	}

	/**
	 * Accessor.
	 */
	public String getFailedAgents() {
		return m_sFailedAgents;
	}

	/**
	 * Updates the table criteria to reflect the changes to sort criteria.
	 * 
	 * @param m_csdTable
	 *            The new values.
	 */
	public void setTableSortCriteria(
			com.ibm.ui.framework.ColumnSortDescriptor[] m_csdTable) {
		trace.entry("setTableSortCriteria");
		try {
			// Writes the criteria into the report link group under "softwareScanDetails", so a
			// downloaded report uses the same sort. If this fails, a message is queued, but the
			// criteria are still applied below.
			ReportSupport.serializeTableSortCriteria(
					"softwareScanDetails", m_csdTable,
					reportLinkGroup);
			refreshGroupReportLinks();
		} catch (ReportException e) {
			TaskInformation information = InlineMessageHelper
					.createTaskInformation(e.getErrorCode(), e
							.getTextParameters(), locale);
			messageQueue.add(information);
		}

		this.m_csdTable = m_csdTable;

		// Only converts the descriptors into `currentFilters`; the new order reaches the data on
		// the next `setTableRowsToBeRetrieved` fetch.
		TablePagingHelper.convertTableSortCriteria(currentFilters, this.m_csdTable,
				columnMapping);

		trace.exit("setTableSortCriteria");
	}

	/**
	 * Accessor.
	 */
	public com.ibm.ui.framework.ColumnSortDescriptor[] getTableSortCriteria() {
		return m_csdTable;
	}

	/**
	 * Updates the table criteria to reflect the changes to filter criteria.
	 * 
	 * @param m_cfdTable
	 *            The new values.
	 */
	public void setTableFilterCriteria(
			com.ibm.ui.framework.ColumnFilterDescriptor[] m_cfdTable) {
		trace.entry("setTableFilterCriteria");
		try {
			// Filters are serialized into the report link group the same way as the sort criteria,
			// and a failure only queues a message.
			ReportSupport.serializeTableFilterCriteria(
					"softwareScanDetails", m_cfdTable,
					reportLinkGroup);
			refreshGroupReportLinks();
		} catch (ReportException e) {
			TaskInformation information = InlineMessageHelper
					.createTaskInformation(e.getErrorCode(), e
							.getTextParameters(), locale);
			messageQueue.add(information);
		}

		this.m_cfdTable = m_cfdTable;
		// The column-name dump is traced only for a non-empty array, for example "0: [
		// ColumnStatus ], ".
		if (m_cfdTable != null && m_cfdTable.length > 0) {
			StringBuffer dbgbuf = new StringBuffer();
			for (int i = 0; i < m_cfdTable.length; ++i) {
				ColumnFilterDescriptor cfdAux = m_cfdTable[i];
				dbgbuf.append(i + ": [ " + cfdAux.getColumnName() + " ], ");
			}
			trace.jtrace("setAgentsListTableFilterCriteria", dbgbuf.toString());
		}
		// Passing "ColumnStatus" together with `statusMapping` lets the status column's localized
		// label values be converted to state codes.
		TablePagingHelper.convertTableFilterCriteria(currentFilters, this.m_cfdTable,
				columnMapping, statusMapping, "ColumnStatus");

		trace.exit("setTableFilterCriteria");
	}

	/**
	 * Accessor.
	 */
	public com.ibm.ui.framework.ColumnFilterDescriptor[] getTableFilterCriteria() {
		return m_cfdTable;
	}

	/**
	 * Gets the number of filtered rows.
	 * 
	 * @return The number of (filtered) rows.
	 */
	public int getTableFilteredRowCount() {
		// Each call queries the service with the current filters, sort and row window; no cached
		// value is reused.
		loadNumberOfFilteredRows();
		return numberOfFilteredRows;
	}

	/**
	 * Defines the rows that will be retrieved for display.
	 * 
	 * @param requestedFirstRow
	 *            The first (index) row that will be retrieved for display.
	 * @param rowCount
	 *            The number of rows that will be retrieved for display.
	 */
	public void setTableRowsToBeRetrieved(int requestedFirstRow, int rowCount) {
		trace.entry("setTableRowsToBeRetrieved");
		trace
				.jtrace(
						"setTableRowsToBeRetrieved()",
						"Retrieving data from db to display "
								+ rowCount
								+ " rows starting with row index "
								+ requestedFirstRow);
		// Stored so `getTableRowAt` can map absolute row indexes into the fetched page.
		this.rowCount = rowCount;
		if (utm != null) {
			trace.jtrace("setTableRowsToBeRetrieved",
					"removing old information from UTM");
			// Old UTM messages are removed before the fetch. The queue added back afterwards holds
			// every message queued since the last `load()`, not only those from this fetch.
			utm.removeAllTaskInformation();
		}
		// The window travels inside `currentFilters`, so the same object carries sort, filter and
		// paging to `getAgentsScanReport`.
		currentFilters.setSelectedRows(requestedFirstRow, rowCount);
		loadDataFromDb();
		populateDataTable();
		if (utm != null) {
			trace.jtrace("setTableRowsToBeRetrieved",
					"adding messages from message queue to the User Task Manager");
			InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
		} else {
			trace
					.jtrace("setTableRowsToBeRetrieved",
							"due to null User Task Manager, messages are not added directly to the UTM.");
		}
		trace.exit("setTableRowsToBeRetrieved");
	}

	/**
	 * Sets the table selection.
	 * 
	 * @param selection
	 *            An array of (row) indexes defining the current selection.
	 */
	public void setTableSelection(int[] selection)
			throws IllegalUserDataException {
	}

	/**
	 * Gets the table selection.
	 * 
	 * @return An array of (row) indexes defining the current selection.
	 */
	public int[] getTableSelection() {
		return null;
	}

	/**
	 * Updates the contents of a table row.
	 * 
	 * @param row
	 *            Index of the row to be updated.
	 * @param rowData
	 *            The new contents.
	 */
	public void setTableRowAt(
			int row,
			com.ibm.ui.framework.ItemDescriptor[] rowData)
			throws IllegalUserDataException {
	}

	/**
	 * With rowCount 20 and row 45, the page covering rows 40 to 59 is held, and index 45 % 20 = 5
	 * is returned. An empty page sets the error status and returns null.
	 */
	public ItemDescriptor[] getTableRowAt(int row) {
		if (m_idTable.size() == 0) {
			trace
					.jlog("getTableRowAt()",
							"System is trying to display row with index "
									+ row
									+ " that doesn't exists. Probably there were error with loading data for current page of the table. Internal error!");
			tableStatus = 1;
			return null;
		}
		// only the current page is held, so the absolute index is mapped into it
		return m_idTable.get(row % rowCount);
	}

	/**
	 * Gets the number of all rows.
	 * 
	 * @return The number of (unfiltered) rows.
	 */
	public int getTableRowCount() {
		// Passes null filters, so the count covers every agent of the division, whatever sort or
		// filter is active.
		loadNumberOfAllRows();
		return numberOfAllRows;
	}

	/**
	 * Returns the current status of the table.
	 * 
	 * @return Status code.
	 */
	public int getTableRowStatus() {
		return tableStatus;
	}

	/**
	 * Returns the set of column descriptors that describe the structure of the
	 * table.
	 * 
	 * @return Array of ColumnDescriptor objects.
	 */
	public com.ibm.ui.framework.ColumnDescriptor[] getTableRowStructure() {
		return m_cdTableStructure;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
		// no changes are going to be made in this panel
	}

	private void loadNumberOfAllRows() {
		trace
				.jtrace("loadNumberOfAllRows()",
						"Invoking BL method to load info about number of all rows to be displayed in Agents Report panel table.");
		try {
			this.numberOfAllRows = service.getAgentsScanReport_count(
					divisionScanInformation.getDivisionId(), null);
			trace.jlog("loadNumberOfAllRows", " number of all rows is: "
					+ numberOfAllRows);
			if (numberOfAllRows == 0) {
				//if there's no filters, the shared scan group doesn't have any agents
				//and in other words the division is empty
				if (m_cfdTable == null || m_cfdTable.length == 0) {
					messageQueue.add(InlineMessageHelper
							.createTaskInformation(
									"CODUI0006I", null, locale));
				}
			}
		} catch (ServiceException e) {
			// On failure the count falls back to 0 and the status becomes error, so the table
			// shows no rows.
			messageQueue.add(InlineMessageHelper
					.createTaskInformation(e.getMessageCode(), e
							.getMessageParameters(), locale));
			tableStatus = 1;
			this.numberOfAllRows = 0;
		}
	}

	private void loadNumberOfFilteredRows() {
		trace
				.jtrace("loadNumberOfFilteredRows()",
						"Invoking BL method to load info about number of fitlered rows to be displayed in Agents Report panel table.");

		try {
			// Uses `currentFilters`, so the result reflects the active filters.
			this.numberOfFilteredRows = service.getAgentsScanReport_count(
					divisionScanInformation.getDivisionId(), currentFilters);
		} catch (ServiceException e) {
			messageQueue.add(InlineMessageHelper
					.createTaskInformation(e.getMessageCode(), e
							.getMessageParameters(), locale));
			tableStatus = 1;
			this.numberOfFilteredRows = 0;
		}
	}

	private void loadScanInformationData() {
		// Date and time are formatted separately in the medium style of the panel locale, from the
		// same last-scheduled-scan instant.
		DateFormat dateFormat = DateFormat.getDateInstance(
				DateFormat.MEDIUM, locale);
		DateFormat timeFormat = DateFormat.getTimeInstance(
				DateFormat.MEDIUM, locale);

		try {
			// If this call fails, `divisionScanInformation` keeps its previous bean, and the
			// labels below are built from it.
			this.divisionScanInformation = service.getDivisionScanStatus(divisionScanInformation.getDivisionId());
		} catch (ServiceException e) {
			trace.jerror("loadScanInformationData", e);
			InlineMessageHelper.createTaskInformation(e
					.getMessageCode(), e.getMessageParameters(), locale);
			InlineMessageHelper.removeDuplicateMessages(utm);
		}
		
		this.m_sDivisionName = divisionScanInformation.getDivisionName();
		
		// Without a last scheduled scan, both date and time show the localized "Unknown" text.
		if (divisionScanInformation.getLastScheduledScan() != null) {
			this.m_sScanDate = dateFormat.format(divisionScanInformation.getLastScheduledScan().getDateAsLocal());
			this.m_sScanTime = timeFormat.format(divisionScanInformation.getLastScheduledScan().getDateAsLocal());
		} else {
			this.m_sScanDate = CommonMessages.getMessage("Unknown", locale);
			this.m_sScanTime = CommonMessages.getMessage("Unknown", locale);
		}

		service = ServiceFactory.getSoftwareScanService();

		// The -1 sentinel survives only when the count call below throws, which selects the else
		// branch further down.
		this.allAgentCount = -1;
		
		try {
			allAgentCount = service.getAgentsScanReport_count(divisionScanInformation.getDivisionId(), null);
		} catch (ServiceException e) {
			trace.jerror("loadScanInformationData", e);
			this.m_sFailedAgents = CommonMessages.getMessage("Unknown", locale);
			InlineMessageHelper.createTaskInformation(e
					.getMessageCode(), e.getMessageParameters(), locale);
			InlineMessageHelper.removeDuplicateMessages(utm);
		}
		

		// With a count, the scanning label is the locale-formatted total and the failed label
		// comes from `getNumberOfFailedAgentsLabel`. Without one, the scanning label keeps its
		// earlier value and the failed label is the raw failed count from the division bean.
		if (allAgentCount != -1) {
			this.m_sScanningAgents = NumberFormat.getNumberInstance(locale).format(
					allAgentCount);
			this.m_sFailedAgents = getNumberOfFailedAgentsLabel();
		} else {
			this.m_sFailedAgents = Integer.toString(divisionScanInformation.getFailedAgents());
		}

		trace.jtrace("loadScanInformationData",
				"refreshing report link");

		// Pushes the freshly loaded scan time and failed count into the report link parameters.
		refreshGroupReportLinksInformations();
		
	}

	/**
	 * Builds a leading space plus the locale-formatted failed count. For 0 failed agents the
	 * result is " 0". For 3 failed agents the bracketed `formatAndTrunc(3, allAgentCount, locale)`
	 * text is appended.
	 */
	private String getNumberOfFailedAgentsLabel() {
		String label = " ".concat(NumberFormat.getNumberInstance(locale).format(divisionScanInformation.getFailedAgents()));
		if (divisionScanInformation.getFailedAgents() > 0)
			label = label.concat(TextUtilities.closeWithinBrackets(NumberFormatHelper
					.formatAndTrunc(divisionScanInformation.getFailedAgents(), allAgentCount, locale)));

		return label;
	}

	public void load() {
		trace.entry("load");
		// A new empty list is created on every load, and the message queue is emptied, so rows and
		// messages from an earlier load are dropped.
		m_idTable = new ArrayList<ItemDescriptor[]>();
		messageQueue.clear();

		loadScanInformationData();

		trace.exit("load");
	}

	private void loadDataFromDb() {
		// Reset first, so a failed fetch leaves null and `populateDataTable` reports an error
		// instead of re-showing the previous page.
		scansBeans = null;
		try {
			trace.jlog("loadDataFromDb",
					"loading data from BL");
			scansBeans = service.getAgentsScanReport(
					divisionScanInformation.getDivisionId(),
					currentFilters);
			trace.jlog("loadDataFromDb",
					"data has been successfully loaded");
		} catch (ServiceException e) {
			messageQueue.add(InlineMessageHelper
					.createTaskInformation(e
							.getMessageCode(), e
							.getMessageParameters(), locale));
			tableStatus = 1;
		}
	}

	private void populateDataTable() {
		// Cleared before the null check, so after a failed fetch the table is empty and
		// `getTableRowAt` returns null.
		m_idTable.clear();
		if (scansBeans == null) {
			trace
					.jlog("loadDataIntoTheTable()",
							"Internal error. NULL software scan details bean!");
			tableStatus = 1;
			return;
		} else {
			trace
					.jtrace("loadDataIntoTheTable()", "Received "
							+ scansBeans.length
							+ " software scan details beans");
			// The status reads 2 while rows are built and 3 once every bean has become a row.
			tableStatus = 2;
			for (int j = 0; j < scansBeans.length; ++j) {
				ItemDescriptor[] externalManDiscovManagReportTableRow = createNewRow(scansBeans[j]);
				m_idTable.add(externalManDiscovManagReportTableRow);
			}
			tableStatus = 3;
		}
	}

	/**
	 * Item IDs join the column name and agent ID, so agent 42 gets "ColumnStatus42",
	 * "ColumnHostName42" and so on. This keeps the IDs unique across rows.
	 */
	private ItemDescriptor[] createNewRow(AgentScanReportBean bean) {
		ItemDescriptor[] row = new ItemDescriptor[4];
		//status
		row[0] = new StringItemDescriptor("ColumnStatus".concat(Long.toString(bean.getAgentId())), getAgentScanStatusText(bean.getScanState()));
		row[0].setImageSrc(getStatusImage(bean.getScanState()));
		row[0].setHintText(getStatusHintText(bean.getScanState()));
	
		//hostname
		row[1] = new StringItemDescriptor("ColumnHostName".concat(Long.toString(bean.getAgentId())), bean.getNetworkAddress());
		row[2] = new StringItemDescriptor("ColumnOS".concat(Long.toString(bean.getAgentId())), bean.getOperatingSystem());
		// The server ID cell is a plain `ItemDescriptor` holding the bean's server ID value,
		// unlike the three string cells.
		row[3] = new ItemDescriptor("ColumnServerID".concat(Long.toString(bean.getAgentId())), bean.getServerId());
		return row;
	}

	/**
	 * Column names must match the keys of `columnMapping` and the item ID prefixes used in
	 * `createNewRow`. Header texts are read from "PanelMain.<name>.TEXT".
	 */
	private ColumnDescriptor[] createColumnDescriptors() {
		ColumnDescriptor[] cdTableStructure = new ColumnDescriptor[4];
		cdTableStructure[0] = new ColumnDescriptor("ColumnStatus", bundle
				.getString("PanelMain.ColumnStatus.TEXT"), true,
				0);
		cdTableStructure[1] = new ColumnDescriptor("ColumnHostName",
				bundle.getString("PanelMain.ColumnHostName.TEXT"), true, 0);
		cdTableStructure[2] = new ColumnDescriptor("ColumnOS",
				bundle.getString("PanelMain.ColumnOS.TEXT"), true, 0);
		cdTableStructure[3] = new ColumnDescriptor("ColumnServerID",
				bundle.getString("PanelMain.ColumnServerID.TEXT"), true, 0);
		return cdTableStructure;
	}
	
	// scan states: 1 = successful, 2 = failed, 3 = pending
	private String getAgentScanStatusText(int status) {
		// An unknown state is traced and yields an empty label, so the status cell shows no text.
		String key = "";
		switch (status) {
		case 1:
			key = "agent.scan.successfull.TEXT";
			break;
		case 2:
			key = "agent.scan.failed.TEXT";
			break;
		case 3:
			key = "agent.scan.pending.TEXT";
			break;
		default:
			trace.jerror("getStatusImage",
			new NullPointerException(
					"image for the agent status is unavailable. agent scan status is: "
							+ status));
			return "";
		}
		return bundle.getString(key);
		
	}


	/**
	 * Each state has its own icon path; an unknown state is traced and gives an empty path.
	 */
	private String getStatusImage(int status) {
		switch (status) {
		case 1:
			return "images/softwarescanOk_obj.gif"; 
		case 2:
			return "images/softwarescanFailed_obj.gif";
		case 3:
			return "images/softwarescanPending_obj.gif";
		default:
			trace.jerror("getStatusImage",
			new NullPointerException(
					"image for the agent status is unavailable. agent scan status is: "
							+ status));
			return "";
		}
	}
	
	/**
	 * The hint keys follow the same state codes as the label keys, and an unknown state gives an
	 * empty hint.
	 */
	private String getStatusHintText(int status) {
		String key = "";
		switch (status) {
		case 1:
			key = "agent.scan.successfull.HINTTEXT";
			break;
		case 2:
			key = "agent.scan.failed.HINTTEXT";
			break;
		case 3:
			key = "agent.scan.pending.HINTTEXT";
			break;
		default:
			trace.jerror("getStatusImage",
			new NullPointerException(
					"image for the agent status is unavailable. agent scan status is: "
							+ status));
			return "";
		}
		return bundle.getString(key);
	}


	public void save() {
		// no changes can be made in this panel
	}

	public void setReportLinkGroup(ReportLinkGroup reportLinkGroup) {
		this.reportLinkGroup = reportLinkGroup;
	}
	
	public int getAllAgentCount() {
		return allAgentCount;
	}

	public List<TaskInformation> getMessageQueue() {
		return messageQueue;
	}

	public void setUserTaskManager(UserTaskManager utm) {
		this.utm = utm;
	}
	
	/**
	 * Re-renders the download report link element so it picks up changed parameters; without a
	 * task manager, it only logs.
	 */
	private void refreshGroupReportLinks() {
		if (utm != null) {
			utm.refreshElement("DOWNLOAD_REPORT_LINK");
		} else {
			trace.jlog("refreshGroupReportLinks()","Report links not refreshed due to null UserTaskManager!");
		}
	}
	
	/**
	 * The keys are the column descriptor names; the values are the field names that sort and
	 * filter criteria are converted to.
	 */
	private HashMap<String, String> getColumnMapping() {
		HashMap<String, String> columnFieldMapping = new HashMap<String, String>();
		columnFieldMapping.put("ColumnStatus",
				"agent.status");
		columnFieldMapping.put("ColumnHostName",
				"agent.hostname");
		columnFieldMapping.put("ColumnServerID",
				"agent_node.tag");
		columnFieldMapping.put("ColumnOS",
				"agent.os_full");
		

		return columnFieldMapping;
	}
	
	/**
	 * The keys are the same bundle texts shown in the status column, so a filter value matches
	 * only when it equals the localized label.
	 */
	private HashMap<String, Integer> getScanStatusMapping() {
		HashMap<String, Integer> scanStatusMapping = new HashMap<String, Integer>();
		scanStatusMapping.put(bundle.getString("agent.scan.successfull.TEXT"),
				1);
		scanStatusMapping.put(bundle.getString("agent.scan.failed.TEXT"),
				2);
		scanStatusMapping.put(bundle.getString("agent.scan.pending.TEXT"),
				3);

		return scanStatusMapping;
	}
	


	public String getM_sFailedAgents() {
		return m_sFailedAgents;
	}



	/**
	 * Writes the last scheduled scan's time as "rcntscn" (only when a scan exists) and the failed
	 * agent count as "failagnt" into the link group's parameter map. Does nothing when no link
	 * group is set.
	 */
	private void refreshGroupReportLinksInformations() {
		if (reportLinkGroup != null) {
			Map params = reportLinkGroup.getReportParameters();
			if (divisionScanInformation.getLastScheduledScan() != null) {
				params.put("rcntscn", Long.toString(divisionScanInformation.getLastScheduledScan().getTime()));
			}
			params.put("failagnt", Integer.toString(divisionScanInformation.getFailedAgents()));
			refreshGroupReportLinks();
		}
	}

	


}
