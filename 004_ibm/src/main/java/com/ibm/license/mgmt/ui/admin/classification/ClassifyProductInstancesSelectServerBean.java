/*
 * Backs a paged, selectable server table in which each row is a node with its node name and the
 * network addresses of its agents. The sort and filter setters turn the framework's column
 * descriptors into a ServerWithAgentsFilters through the column mapping. The count getters and
 * setServersTableRowsToBeRetrieved then query the agent service with those filters, and the
 * fetched page is turned into rows. Selection is tracked as a map from absolute row index to
 * NodeBean, and the agent ID and server name getters read that map. setUtm and then load must run
 * before any count, page or selection call, because the service and the task manager are only set
 * there.
 */
package com.ibm.license.mgmt.ui.admin.classification;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IAgentService;
import com.ibm.license.mgmt.service.IServerService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AgentSummaryBean;
import com.ibm.license.mgmt.service.beans.NodeBean;
import com.ibm.license.mgmt.service.filters.ServerWithAgentsFilters;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TablePagingHelper;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StringItemDescriptor;
import com.ibm.ui.framework.TableSearchDescriptor;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Also implements ClassifyProductInstancesElements, so callers can treat it as one element of the
 * classification flow.
 */
public class ClassifyProductInstancesSelectServerBean implements DataBean, ClassifyProductInstancesElements {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private Locale locale;
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ClassifyProductInstancesSelectServerBean.class);

	// table
	private List<ItemDescriptor[]> serverTableRows;
	/**
	 * Two columns, server ID and network address; their names are also the keys of columnMapping
	 * and the prefixes of each cell's ID.
	 */
	private ColumnDescriptor[] m_cdServersTableStructure;
	/**
	 * Row indexes as last reported by the framework; selection-clearing paths reset this to an
	 * empty array.
	 */
	private int[] m_iServersTableSelection;
	private ColumnFilterDescriptor[] m_cfdServersTable;
	private ColumnSortDescriptor[] m_csdServersTable;
	/**
	 * Returned as the table's row status; populateDataTable sets it to 1 when fetching a page
	 * yields no array.
	 */
	private int tableStatus = 3;
	private int numberOfAllRows;
	private int numberOfFilteredRows;

	private ResourceBundle bundle;

	private int customerId;
	private UserTaskManager utm;
	private IAgentService service;
	private ServerWithAgentsFilters currentFilters;
	private NodeBean[] nodeBeans;
	private HashMap<String, String> columnMapping;
	private int rowCount;
	private int startIndex;
	/**
	 * Largest number of rows a select-all may take; it starts at 200 and load replaces it with the
	 * server's configured maximum unless that lookup fails.
	 */
	private int limitNumberOfRows;
	/**
	 * Keys are absolute row indexes in the filtered table, not page offsets, so selections made on
	 * other pages stay in the map while their index is still part of the selection.
	 */
	private HashMap<Integer, NodeBean> currentSelectionMap;
	private TableSearchDescriptor m_tsdServersTable;

	public ClassifyProductInstancesSelectServerBean(Locale locale) {

		this.limitNumberOfRows = 200;
		this.locale = locale;
		this.bundle = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.admin.classification.ClassifyProductInstances",
				locale);
		customerId = 1;
		serverTableRows = new ArrayList<ItemDescriptor[]>();
		m_iServersTableSelection = new int[0];
		m_cdServersTableStructure = getColumnDescriptors();
		currentFilters = new ServerWithAgentsFilters();
		// startIndex and rowCount are still 0 here, so the initial filter asks for an empty window
		// until a page is requested.
		currentFilters.setSelectedRows(startIndex, rowCount);
		currentSelectionMap = new HashMap<Integer, NodeBean>();
		columnMapping = getColumnMapping();
	}

	public ColumnDescriptor[] getServersTableRowStructure() {
		return m_cdServersTableStructure;
	}

	public void setServersTableSortCriteria(ColumnSortDescriptor[] criteria) {

		trace.entry("setServersTableSortCriteria");

		// Row indexes point into the old ordering, so any change of criteria drops the current
		// selection rather than leaving it on different servers.
		if (!Arrays.equals(criteria, m_csdServersTable)) {
			setServersTableSelection(new int[0]);
		}
		this.m_csdServersTable = criteria;

		if (criteria != null && criteria.length > 0) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < criteria.length; i++) {
				ColumnSortDescriptor csd = criteria[i];
				buf.append(i + ": [ " + csd.getColumnName() + " ], ");
			}
			trace.jtrace("setServersTableSortCriteria", buf.toString());
		}

		// Sort descriptors are translated into the filter object by way of columnMapping, so only
		// the two mapped column names have a query equivalent.
		TablePagingHelper.convertTableSortCriteria(currentFilters, m_csdServersTable, columnMapping);

		trace.exit("setServersTableSortCriteria");
	}

	public ColumnSortDescriptor[] getServersTableSortCriteria() {
		return m_csdServersTable;
	}

	public void setServersTableSearchCriteria(TableSearchDescriptor criteria) {
		m_tsdServersTable = criteria;
	}

	public int getServersTableNextSearchResult(int fromRow, boolean forward) {
		// Table search is not supported; -1 tells the framework there is no match.
		return -1;
	}

	public void setServersTableFilterCriteria(ColumnFilterDescriptor[] criteria) {

		trace.entry("setServersTableFilterCriteria");

		// As with sorting, a changed filter makes the old row indexes meaningless, so the
		// selection is cleared; passing null after non-null criteria also counts as a change.
		if (!Arrays.equals(criteria, m_cfdServersTable)) {
			setServersTableSelection(new int[0]);
		}
		m_cfdServersTable = criteria;

		if (criteria != null && criteria.length > 0) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < criteria.length; i++) {
				ColumnFilterDescriptor cfd = criteria[i];
				buf.append(i + ": [ " + cfd.getColumnName() + " ], ");
			}
			trace.jtrace("setServersTableFilterCriteria", buf.toString());
		}

		TablePagingHelper.convertTableFilterCriteria(currentFilters, m_cfdServersTable, columnMapping);

		trace.exit("setServersTableFilterCriteria");
	}

	public ColumnFilterDescriptor[] getServersTableFilterCriteria() {
		return m_cfdServersTable;
	}

	public int getServersTableRowCount() {
		// Every call queries the service again, so the total is never cached between requests.
		loadNumberOfAllRows();
		return numberOfAllRows;
	}

	// calculate the number of rows based on the Filters criteria
	public int getServersTableFilteredRowCount() {
		// Uses currentFilters, so filter criteria must be set before this count reflects them.
		loadNumberOfFilteredRows();
		return numberOfFilteredRows;
	}

	public void setServersTableRowsToBeRetrieved(int startIndex, int count) {

		trace.entry("setServersTableRowsToBeRetrieved");

		trace.jtrace("setServersTableRowsToBeRetrieved", "Retrieving data from db to display " + count
				+ " rows starting with row index " + startIndex);

		// The window goes into the shared filter object, so the fetch and any later count both see
		// it.
		currentFilters.setSelectedRows(startIndex, count);

		loadDataFromDB();
		populateDataTable();
		this.startIndex = startIndex;
		// Integer.MAX_VALUE means fetch everything, so the real page size becomes the number of
		// rows that came back; rowCount is the divisor used to map absolute indexes to page
		// positions.
		this.rowCount = (count == Integer.MAX_VALUE) ? serverTableRows.size() : count;

		trace.exit("setServersTableRowsToBeRetrieved");

	}

	public void setServersTableSelection(int[] selectedRowIndexes) throws IllegalUserDataException {

		trace.entry("setServersTableSelection");

		List<Integer> selectedRowsList = new ArrayList<Integer>();
		for (int i : selectedRowIndexes) {
			selectedRowsList.add(i);
		}

		// The framework reports select-all as a selection whose length equals the filtered count;
		// for example, with 150 filtered rows and a limit of 200, selecting all 150 takes the else
		// branch and loads every row.
		if (selectedRowIndexes.length == numberOfFilteredRows) {
			// user pressed select all
			if (selectedRowIndexes.length > limitNumberOfRows) {
				// selection exceeds the allowed limit
				utm.removeAllTaskInformation();
				// Over the limit, the selection field and map are left untouched and only a
				// warning naming the limit is shown.
				utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI4010W",
						new Object[]{limitNumberOfRows}, locale));
				utm.refreshAllElements();
			} else {
				// if user press select all we select whole table
				m_iServersTableSelection = selectedRowIndexes;
				trace.jtrace("setServersTableSelection()", "User press select all on table with rows number less that "
						+ limitNumberOfRows);
				// we have data not loaded to the map
				if (currentSelectionMap.size() != numberOfFilteredRows) {

					// Fetching every filtered row in one window makes startIndex 0 and rowCount
					// the full size, so each selected index maps directly to its row.
					setServersTableRowsToBeRetrieved(0, Integer.MAX_VALUE);

					// clear map from previous table selections
					currentSelectionMap.clear();

					for (int index : selectedRowIndexes) {
						if (index >= this.startIndex && index <= this.startIndex + this.rowCount) {
							// The NodeBean was attached as the user object of the first cell when
							// the row was built.
							NodeBean nodeBean = (NodeBean) serverTableRows.get(index % rowCount)[0].getUserObject();
							currentSelectionMap.put(new Integer(index), nodeBean);
						}
					}
				}
			}

		} else {
			// if selection number does not equal number of all rows
			m_iServersTableSelection = selectedRowIndexes;

			// An empty selection empties the map and returns early, which is what the sort, filter
			// and clear paths depend on.
			if (selectedRowIndexes.length == 0) {
				currentSelectionMap.clear();
				return;
			}

			// for deselecting some and updating some data.
			Iterator<Integer> iterator = currentSelectionMap.keySet().iterator();
			// unselect from the set all rows not included in new selection
			while (iterator.hasNext()) {
				// Entries from other pages are dropped only when their index is absent from the
				// new full selection.
				int index = iterator.next();
				if (!selectedRowsList.contains(index)) {
					iterator.remove();
				}
			}

			// Only rows on the currently loaded page can be added, since their NodeBeans are the
			// only ones in serverTableRows.
			for (int index = this.startIndex; index < this.startIndex + this.rowCount; index++) {
				if (selectedRowsList.contains(index)) {
					// index % rowCount turns an absolute index into a page position when the page
					// starts at a multiple of rowCount; for example, with startIndex 50 and
					// rowCount 25, row 60 gives 10, the eleventh row of the page.
					NodeBean nodeBean = (NodeBean) serverTableRows.get(index % rowCount)[0].getUserObject();
					currentSelectionMap.put(new Integer(index), nodeBean);
				}
			}
		}

		trace.exit("setServersTableSelection");
	}

	public int[] getServersTableSelection() {
		return m_iServersTableSelection;
	}

	public void setServersTableRowAt(int row, ItemDescriptor[] values) throws IllegalUserDataException {
		// table is not editable
	}

	public ItemDescriptor[] getServersTableRowAt(int row) {

		// An empty list means the last fetch failed or found nothing, and null is returned instead
		// of throwing an index error.
		if (serverTableRows.size() == 0) {
			trace.jlog("getServersTableRowAt", "System is trying to display row with index " + row
					+ " that doesn't exists. Probably there were error with loading data for current page of the table. Internal error!");
			return null;
		} else {
			// Same absolute-to-page mapping as in selection, so rowCount must be non-zero, which
			// requires an earlier page request with a non-zero count.
			return serverTableRows.get(row % rowCount);
		}
	}

	public int getServersTableRowStatus() {
		return tableStatus;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
		// nothing
	}

	// --- private methods ---//

	private void loadNumberOfAllRows() {

		trace.jtrace("loadNumberOfAllRows()", "Invoking BL method to load info about number of all rows "
				+ "to be displayed in Agents Report panel table.");

		try {
			// Passing null filters counts every node for the customer, ignoring the current
			// filter.
			numberOfAllRows = service.getAllNodes_count(customerId, null);
			trace.jlog("loadNumberOfAllRows", " number of all rows is: " + numberOfAllRows);
			// The informational message appears only when there are no nodes at all and no filter
			// is set, so an empty result caused by a filter raises no notice.
			if (numberOfAllRows == 0
					&& (m_cfdServersTable == null || m_cfdServersTable.length == 0)) {
				utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0024I", null, locale));
				InlineMessageHelper.removeDuplicateMessages(utm);
			}
		} catch (ServiceException se) {
			trace.jerror("loadNumberOfAllRows", se);
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(se.getMessageCode(),
					se.getMessageParameters(), locale));
			// On failure the count falls back to 0 and the service's own message code is shown
			// instead.
			numberOfAllRows = 0;
			InlineMessageHelper.removeDuplicateMessages(utm);

		}
	}

	// count method
	private void loadNumberOfFilteredRows() {

		trace.jtrace("loadNumberOfFilteredRows()", "Invoking BL method to load info about number of fitlered rows "
				+ "to be displayed in Agents Report panel table.");

		try {
			// Unlike the total, a failure here shows the message without removing duplicates.
			numberOfFilteredRows = service.getAllNodes_count(customerId, currentFilters);
		} catch (ServiceException se) {
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(se.getMessageCode(),
					se.getMessageParameters(), locale));
			numberOfFilteredRows = 0;
		}
	}

	private void loadLimitNumberOfRows() {
		trace.jtrace("loadLimitNumberOfRows()", "Invoking BL method to load limit value of number of rows "
				+ "to performe action on table.");

		IServerService serverService = ServiceFactory.getServerService();
		try {
			// If this call fails, the previous limit, 200 at first, stays in force.
			limitNumberOfRows = serverService.getMaxAllowedSelectedRowsCount();
		} catch (ServiceException e) {
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(),
					e.getMessageParameters(), locale));

		}

	}

	public void load() {

		trace.entry("load");
		trace.jtrace("load()", "loading data for ClassifyProductInstancesSelectServerBean");
		// Messages from a previous visit are cleared before the service is obtained and the limit
		// is loaded.
		utm.removeAllTaskInformation();
		service = ServiceFactory.getAgentService();

		loadLimitNumberOfRows();

		// Reloading starts with no selection.
		m_iServersTableSelection = new int[0];
		currentSelectionMap.clear();

		trace.exit("load");

	}

	private void loadDataFromDB() {

		// Reset first so that a failed fetch leaves null, which populateDataTable treats as an
		// error.
		nodeBeans = null;

		trace.jtrace("loadDataFromDB", "Loading data from BL/DB to the server table");

		try {
			nodeBeans = service.getAllNodes(customerId, currentFilters);
		} catch (ServiceException e) {
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(),
					e.getMessageParameters(), locale));
		}
	}

	private void populateDataTable() {

		// Rows from the previous page are always discarded, even when the new fetch failed.
		serverTableRows.clear();

		if (nodeBeans == null) {
			trace.jerror("populateDataTable", new Throwable("Internal error. NULL serverBeans bean!"));
			tableStatus = 1;
			return;
		} else {
			trace.jtrace("populateDataTable", "Received " + nodeBeans.length + " server beans");
			if (nodeBeans.length == 0) {
				trace.jtrace("loadDataIntoTheTable()", "No servers found!");
				return;
			} else {
				for (int i = 0; i < nodeBeans.length; i++) {
					ItemDescriptor[] item = createNewRow(nodeBeans[i]);
					serverTableRows.add(item);

				}
			}
		}
	}

	private ItemDescriptor[] createNewRow(NodeBean nodeBean) {

		ItemDescriptor[] resultItem = new ItemDescriptor[2];

		String addressValue = "";
		// Each node must have at least one agent, since the single-agent branch reads element 0.
		AgentSummaryBean[] agentsOfNode = nodeBean.getAgentBeans();
		long[] agentId = new long[agentsOfNode.length];
		// populate Node Network Address column
		if (agentsOfNode.length > 1) {
			// Several agents are rendered as an HTML bullet list with one address per line; a
			// single agent gives the plain address.
			addressValue = addressValue + "<html>";

			for (int k = 0; k < agentsOfNode.length; k++) {
				addressValue = addressValue + "&#149;&nbsp;" + agentsOfNode[k].getNetworkAddress() + "</br>";
				agentId[k] = agentsOfNode[k].getAgentId();
			}
			addressValue = addressValue + "</html>";
		} else {
			addressValue = agentsOfNode[0].getNetworkAddress();
			agentId[0] = agentsOfNode[0].getAgentId();
		}

		// node tag
		resultItem[0] = new StringItemDescriptor("ColumnServerID" + Long.toString(nodeBean.getNodeId()),
				nodeBean.getNodeName());
		// node network address
		resultItem[1] = new StringItemDescriptor("ColumnNodeNetworkAddress" + Long.toString(nodeBean.getNodeId()),
				addressValue);
		resultItem[0].setUserObject(nodeBean);

		return resultItem;

	}

	private ColumnDescriptor[] getColumnDescriptors() {

		ColumnDescriptor[] result = new ColumnDescriptor[2];

		// Node tag
		result[0] = new ColumnDescriptor("ColumnServerID", bundle
				.getString("PanelClassifyProductInstancesSelectServer.ColumnServerID"));
		// Both columns use type 0 and headings from the resource bundle loaded in the constructor.
		result[0].setType(0);

		// Node Network Address
		result[1] = new ColumnDescriptor("ColumnNodeNetworkAddress", bundle
				.getString("PanelClassifyProductInstancesSelectServer.ColumnNodeNetworkAddress"));
		result[1].setType(0);

		return result;
	}

	public void save() {
	}

	/**
	 * Agent IDs are collected from every selected node, in the HashMap's iteration order rather
	 * than row order.
	 */
	public long[] getAgentIdsOnSelectedServers() {

		ArrayList<Long> list = new ArrayList<Long>();
		for (NodeBean nb : currentSelectionMap.values()) {
			AgentSummaryBean[] agentsOfNode = nb.getAgentBeans();
			for (AgentSummaryBean agentBean : agentsOfNode) {
				list.add(agentBean.getAgentId());
			}
		}

		long[] agentIds = new long[list.size()];
		int i = 0;
		for (Long l : list) {
			agentIds[i++] = l;
		}
		return agentIds;
	}

	/**
	 * When two selected nodes share an agent ID, the node read later overwrites the earlier name.
	 */
	public HashMap<Long, String> getAgentIDServerNameMap() {

		HashMap<Long, String> agentIDServerNameMap = new HashMap<Long, String>();
		for (NodeBean nb : currentSelectionMap.values()) {
			AgentSummaryBean[] agentsOfNode = nb.getAgentBeans();
			for (AgentSummaryBean agentBean : agentsOfNode) {
				agentIDServerNameMap.put(agentBean.getAgentId(), nb.getNodeName());
			}
		}

		return agentIDServerNameMap;
	}

	public List<String> getSelectedServerNamesList() {
		ArrayList<String> list = new ArrayList<String>();
		for (NodeBean nb : currentSelectionMap.values()) {
			list.add(nb.getNodeName());
		}
		return list;
	}

	public void setUtm(UserTaskManager utm2) {
		this.utm = utm2;
	}

	/**
	 * Resets table state so the panel can be shown again from scratch; the filter and sort calls
	 * also clear the selection when their previous criteria were non-null.
	 */
	public void clearPanelsData() {
		trace.entry("clearPanelsData");
		// reset the class level variables for this panel
		this.numberOfAllRows = 0;
		this.serverTableRows = new ArrayList<ItemDescriptor[]>();
		this.m_cdServersTableStructure = getColumnDescriptors();
		this.m_iServersTableSelection = new int[0];
		setServersTableFilterCriteria(null);
		setServersTableSortCriteria(null);
		// Clears the translated filters as well, since setting null criteria above may not reset
		// them fully.
		currentFilters.clearFilters();
		currentSelectionMap.clear();
		trace.exit("clearPanelsData");
	}

	/**
	 * Maps UI column names to the column names that TablePagingHelper writes into the query
	 * filters.
	 */
	private HashMap<String, String> getColumnMapping() {
		HashMap<String, String> columnMapping = new HashMap<String, String>();

		// Node Network Address
		columnMapping.put("ColumnNodeNetworkAddress", "network_address");

		// ID column
		columnMapping.put("ColumnServerID", "node_tag");

		return columnMapping;
	}
}
