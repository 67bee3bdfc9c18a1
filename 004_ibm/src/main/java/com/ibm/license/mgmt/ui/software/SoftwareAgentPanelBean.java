package com.ibm.license.mgmt.ui.software;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.ISoftwareInventoryService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.ProductInstanceBean;
import com.ibm.license.mgmt.service.filters.ProductInstanceFilters;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TablePagingHelper;
import com.ibm.ui.framework.ActionDescriptor;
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

public class SoftwareAgentPanelBean implements DataBean, SoftwareElement {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Contains rows with information to be displayed in Agents Report subpanel
	 * table.
	 */
	private List<ItemDescriptor[]> m_idAgentsList;

	/**
	 * Contains column structure of Agents Report subpanel table.
	 */
	private ColumnDescriptor[] m_cdAgentsListStructure;

	/**
	 * Contains the column filter settings of Agents Report subpanel table.
	 */
	private ColumnFilterDescriptor[] m_cfdAgentsList;

	/**
	 * Contains column sort settings of Agents Report subpanel table.
	 */
	private ColumnSortDescriptor[] m_csdAgentsList;

	/**
	 * Locale for which structures are to be loaded.
	 */
	private Locale locale;

	/**
	 * ID of current customer. Always 1.
	 */
	private int customerId;

	/**
	 * Contains <code>TaskInformation</code> elements that will eventually be
	 * set to User Task Manager.
	 */
	private List<TaskInformation> messageQueue;

	/**
	 * Holds the latest "state" of Agents Report subpanel table (whether there
	 * is something to be displayed etc.). This state is set in DataBean.
	 */
	private int tableStatus;

	ProductInstanceBean[] agentBeans;

	/**
	 * Number of all agents in Agents Report subpanel table, even without
	 * applying any filter/sort criteria.
	 */
	private int numberOfAllRows;

	/**
	 * Number of all agents in Agents Report subpanel table, after applying
	 * filter/sort criteria (if applicable).
	 */
	private int numberOfFilteredRows;

	/**
	 * Reference to current User Task Manager. It is set from the application
	 * that invoked the User Task Manager.
	 */
	private UserTaskManager utm;

	/**
	 * This parameter is used to keep track of filters applied to the agents
	 * report. This object is used as input for DB calls, to get appropriate
	 * information from DB.
	 */
	private ProductInstanceFilters currentFilters;

	/**
	 * Contains number of rows from UI table.
	 */
	private int rowCount;

	/**
	 * Holds mapping between UI columns and db column names.
	 */
	private HashMap<String, String> columnMapping;

	private ISoftwareInventoryService service; 

	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SoftwareAgentPanelBean.class);

	/**
	 * Creates a new <code>SoftwareAgentPanelBean</code>.
	 * 
	 * @param locale The desired <code>Locale</code>.
	 */
	public SoftwareAgentPanelBean(Locale locale) {

		trace.entry("SoftwareAgentPanelBean");

		this.locale = locale;

		columnMapping = getColumnMapping();

		service = ServiceFactory.getSoftwareInventoryService();

		messageQueue = new ArrayList<TaskInformation>();

		// The customer id is fixed at 1 for every service call.
		customerId = 1;
		
		// load empty initial state of filtering and sorting
		m_cfdAgentsList = new ColumnFilterDescriptor[0];
		m_csdAgentsList = new ColumnSortDescriptor[0];

		trace.jtrace("load", "creating new emtpy filter");
		currentFilters = new ProductInstanceFilters();

		/*
		 * Initialize needed services.
		 */
		service = ServiceFactory.getSoftwareInventoryService();

		trace.exit("SoftwareAgentPanelBean");
	}

	/**
	 * Returns message queue.
	 * 
	 * @return message queue
	 */
	public List<TaskInformation> getMessageQueue() {
		return messageQueue;
	}

	/**
	 * Sets the current User Task Manager.
	 */
	void setUserTaskManager(UserTaskManager utm) {
		this.utm = utm;
	}

	/**
	 * Sets the sort criteria of the agents table.
	 */
	public void setAgentsListSortCriteria(ColumnSortDescriptor[] csdAgentsList) {

		trace.entry("setAgentsListSortCriteria");

		trace.jdebug("setAgentsListSortCriteria", "set sorting criteria ",
				csdAgentsList);

		m_csdAgentsList = csdAgentsList;

		// The sort settings are copied into currentFilters, through the column-to-db mapping, so
		// the next count and page queries use them.
		TablePagingHelper.convertTableSortCriteria(currentFilters,
				m_csdAgentsList, columnMapping);

		trace.exit("setAgentsListSortCriteria");
	}

	/**
	 * Returns the sort criteria of the agents table.
	 */
	public ColumnSortDescriptor[] getAgentsListSortCriteria() {
		return m_csdAgentsList;
	}

	/**
	 * Sets the filter criteria of the agents table.
	 */

	public void setAgentsListFilterCriteria(
			ColumnFilterDescriptor[] cfdAgentsList) {

		trace.entry("setAgentsListFilterCriteria");

		trace.jdebug("setAgentsListSortCriteria", "set filtering criteria ",
				cfdAgentsList);

		m_cfdAgentsList = cfdAgentsList;

		// The filter settings are applied to currentFilters, the same object the filtered count
		// and page queries read.
		TablePagingHelper.convertTableFilterCriteria(currentFilters,
				m_cfdAgentsList, columnMapping);

		trace.exit("setAgentsListFilterCriteria");
	}

	/**
	 * Returns the filter criteria of the agents table.
	 */
	public ColumnFilterDescriptor[] getAgentsListFilterCriteria() {
		return m_cfdAgentsList;
	}

	/**
	 * Returns the number of rows after applying the filter criteria.
	 */
	public int getAgentsListFilteredRowCount() {
		loadNumberOfFilteredRows();
		return numberOfFilteredRows;
	}

	/**
	 * Loads the rows of the current page of the agents table.
	 */
	public void setAgentsListRowsToBeRetrieved(int firstRow, int rowCount) {

		// initialize rows and fields
		trace.entry("setAgentsListRowsToBeRetrieved");

		trace.jtrace("setAgentsListTableRowsToBeRetrieved()",
				"Retrieving data from db to display " + rowCount
						+ " rows starting with row index " + firstRow);

		this.rowCount = rowCount;

		// Old task messages are cleared only after a previous load, so messages queued before the
		// first page survive.
		if (utm != null && agentBeans != null) {
			trace.jtrace("setAgentsListRowsToBeRetrieved",
					"removing old information from UTM");
			utm.removeAllTaskInformation();
		}

		// The page window goes into the filters object, so loadDataFromDb must follow this call
		// and the filters must already hold the current sort and filter settings.
		currentFilters.setSelectedRows(firstRow, rowCount);
		// load data from db
		loadDataFromDb();
		// put previously retrieved data in the table to be displayed
		// in UI
		populateDataTable();

		// add messages produced when binding saved information to interface
		// components and loading data from DB
		if (utm != null) {
			trace.jtrace("load",
					"adding messages from message queue to the User Task Manager");
			// Messages from the queue are pushed only when a UTM has been set. Otherwise they stay
			// in messageQueue for the caller to add.
			InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
		} else {
			trace
					.jtrace("load",
							"due to null User Task Manager, messages are not added directly to the UTM.");
		}

		trace.exit("setAgentsListRowsToBeRetrieved");
	}

	/*
	 * Not used.
	 */
	public void setAgentsListSelection(int[] selectedRowIdxs)
			throws IllegalUserDataException {
		// no action
	}

	/*
	 * Not used.
	 */
	public int[] getAgentsListSelection() {
		return null;
	}

	/*
	 * Not used.
	 */
	public void setAgentsListRowAt(int rowIdx, ItemDescriptor[] rowDescriptor)
			throws IllegalUserDataException {
		// no action
	}

	/**
	 * Returns the row with the given index from the current page.
	 */
	public ItemDescriptor[] getAgentsListRowAt(int rowIdx) {

		trace.entry("getAgentsListRowAt");

		// An empty page list is reported as status 1 and a null row instead of an exception. The
		// list is created in load(), so load() must run before this method.
		if (m_idAgentsList.size() == 0) {
			trace.jlog("getAgentsListTableRowAt()",
					"System is trying to display row with index "
							+ rowIdx
							+ " that doesn't exists. Probably there were error with loading data for current page of the table. Internal error!");
			tableStatus = 1;
			return null;
		}

		trace.exit("getAgentsListRowAt");

		// The index is taken modulo the page size because the framework passes absolute row
		// indexes while the list holds only the current page; with rowCount 20, row 45 maps to
		// list index 5. If rowCount is 0 this throws ArithmeticException, and an index past the
		// page end throws IndexOutOfBoundsException.
		return m_idAgentsList.get(rowIdx % rowCount);
	}

	/**
	 * Returns the number of all rows.
	 */
	public int getAgentsListRowCount() {
		loadNumberOfAllRows();
		return numberOfAllRows;
	}

	/**
	 * Returns the status of the agents table.
	 */
	public int getAgentsListRowStatus() {
		return tableStatus;
	}

	/**
	 * Returns the column structure of the agents table.
	 */
	public ColumnDescriptor[] getAgentsListRowStructure() {
		return m_cdAgentsListStructure;
	}

	/**
	 * 
	 * @see com.ibm.ui.framework.DataBean#getCapabilities
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * 
	 * @see com.ibm.ui.framework.DataBean#verifyChanges
	 */
	public void verifyChanges() throws IllegalUserDataException {
		// no action
	}

	/**
	 * This method loads number of all rows displayed in Agents Report subpanel
	 * table.
	 */
	private void loadNumberOfAllRows() {

		trace.jtrace(
				"loadNumberOfAllRows()",
				"Invoking BL method to load info about number of all rows to be displayed in Agents Report panel table.");

		try {
			// A null filter counts every agent of the customer, ignoring the current filter and
			// sort settings.
			this.numberOfAllRows = service.getAgentList_count(customerId, null);
			trace.jlog("loadNumberOfAllRows", " number of all rows is: "
					+ numberOfAllRows);
			// add a message saying that there are no agents to be displayed in
			// table on the UI.
			if (numberOfAllRows == 0 && (m_cfdAgentsList == null || m_cfdAgentsList.length == 0)){
				// utm is not null-checked here, so this call depends on setUserTaskManager having
				// run before the row count is asked for.
				utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0006I", null, locale));
				// no need to have duplicate messages
				InlineMessageHelper.removeDuplicateMessages(utm);
			}
		} catch (ServiceException se) {
			messageQueue.add(InlineMessageHelper.createTaskInformation(
					se.getMessageCode(), se.getMessageParameters(), locale));
				numberOfAllRows = 0;
		} 
	}

	/**
	 * This method loads number of all rows displayed in Agents Report subpanel
	 * table, after applying filter/sort criteria.
	 */
	private void loadNumberOfFilteredRows() {
		trace.jtrace(
				"loadNumberOfFilteredRows()",
				"Invoking BL method to load info about number of fitlered rows to be displayed in Agents Report panel table.");


		try {
			this.numberOfFilteredRows = service.getAgentList_count(customerId, currentFilters);
		} catch (ServiceException se) {
			messageQueue.add(InlineMessageHelper.createTaskInformation(
					se.getMessageCode(), se.getMessageParameters(), locale));
			tableStatus = 1;
			numberOfFilteredRows = 0;
		}
	}

	/**
	 * 
	 * @see com.ibm.ui.framework.DataBean#load
	 */
	public void load() {

		trace.entry("load");

		// initialize fields
		m_idAgentsList = new ArrayList<ItemDescriptor[]>();
		// This resets the row list, the queued messages and the table status before a new render.
		// Clearing the list is what lets populateDataTable call clear() later without failing.
		messageQueue.clear();
		tableStatus = 0;

		trace.exit("load");
	}

	/**
	 * This method loads data from db to be displayed in Agents Report subpanel
	 * table.
	 */
	private void loadDataFromDb() {

		trace
				.jtrace(
						"loadDataFromDb()",
						"Trying to load data from db for Software inventory - Agents subpanel. Invoking BL method to do that.");

		agentBeans = null;

		try {
			agentBeans = service.getAgentList(customerId, currentFilters);
		} catch (ServiceException se) {
			messageQueue.add(InlineMessageHelper.createTaskInformation(
					se.getMessageCode(), se.getMessageParameters(), locale));
			tableStatus = 1;
			numberOfAllRows = 0;
			numberOfFilteredRows = 0;
			rowCount = 0;
		} 
	}

	/**
	 * 
	 * @see com.ibm.ui.framework.DataBean#save
	 */
	public void save() {
		// no action
	}

	/**
	 * This method populates table to be displayed in UI, with information
	 * previously retrieved from db.
	 */
	private void populateDataTable() {

		trace
				.jtrace("populateDataTable()",
						"Trying to populate data table for Software Inventory - Agents table.");

		// initialize
		m_idAgentsList.clear();


		// A null result means the service call failed, so both counts are reset to match the empty
		// table.
		if (agentBeans == null) {

			trace.jlog("populateDataTable()", "Internal error. NULL agents bean!");

			TaskInformation taskInformation = InlineMessageHelper
					.createTaskInformation("CODUI7003E", null, locale);

			if (utm != null) {
				utm.addTaskInformation(taskInformation);
			} else {
				messageQueue.add(taskInformation);
			}

			numberOfAllRows = 0;
			numberOfFilteredRows = 0;

		} else {

				
				trace.jtrace("populateDataTable()", "Received " + agentBeans.length
						+ " agent beans");

				// This reuses numberOfAllRows from the last count call. If the count has not run
				// yet, it is still 0, and the table is marked empty with status 3.
				if (numberOfAllRows == 0
						&& (m_cfdAgentsList == null || m_cfdAgentsList.length == 0)) {
					trace.jtrace("populateDataTable()", "No agents found!");
					messageQueue.add(InlineMessageHelper.createTaskInformation(
							"CODUI0006I", null, locale));
					tableStatus = 3;
				} else {

					// assign all agent beans to table elements
					for (int i = 0; i < agentBeans.length; i++) {

						// for each data row create new row descriptor
						ItemDescriptor[] newTableRow = createNewRow(agentBeans[i]);
						// add newly created row in the list of rows to be displayed
						// in the table
						m_idAgentsList.add(newTableRow);
					}
				}

		}
	}

	/**
	 * This method creates new table row with ItemDescriptors, that has to be
	 * added to the list of rows to be displayed in the table.
	 * 
	 * @param bean
	 *            ProductInstanceBean with information to be added to the table
	 * @return new table row (array of <code>ItemDescriptor</code>'s)
	 */
	private ItemDescriptor[] createNewRow(ProductInstanceBean bean) {

		ItemDescriptor[] itemDescriptors = new ItemDescriptor[4];
		
		// create network address with custom action
		StringBuilder parameterAges = new StringBuilder();
		// The name is built as column::agentId::networkAddress::serverId, which puts the agent id
		// at index 1, the address at 2 and the server id at 3, matching the
		// TABLE_AGENT_LIST_PARAMETER_*_INDEX constants. Splitting on "::" goes wrong if the
		// address itself contains "::".
		parameterAges.append(TABLE_AGENTS_LIST_COLUMN_NETWORK_ADDRESS);
		parameterAges.append("::");
		parameterAges.append(bean.getAgentId());
		parameterAges.append("::");
		parameterAges.append(bean.getNetworkAddress());
		parameterAges.append("::");
		parameterAges.append(bean.getServerId());

		itemDescriptors[0] = 
			new StringItemDescriptor(parameterAges.toString(),
					bean.getNetworkAddress());
		
		// The action parameter is this item's name, so a click on the address carries the agent
		// id, address and server id to the listener.
		itemDescriptors[0]
				.setAction(createAction(itemDescriptors[0]
						.getName()));

		
		// add OS info
		final String operatingSystem = bean.getOsName() + ' ' + bean.getOsVersion();
		// The other cells are keyed by column name plus agent id, which keeps item names unique
		// across rows.
		itemDescriptors[1] = new StringItemDescriptor(
				TABLE_AGENTS_LIST_COLUMN_OS + Long.toString(bean.getAgentId()),
				operatingSystem);
		
		// add division
		itemDescriptors[2] = new StringItemDescriptor(
				TABLE_AGENTS_LIST_COLUMN_DIVISION
						+ Long.toString(bean.getAgentId()),
				bean.getDivisionName());


		// add server id
		itemDescriptors[3] = new StringItemDescriptor(
				TABLE_AGENTS_LIST_COLUMN_SERVER_ID
						+ Long.toString(bean.getAgentId()), "" + bean.getServerId());

		return itemDescriptors;
	}

	/**
	 * This method creates action descriptor for network address column, so that
	 * its value is displayed as link.
	 * 
	 * @param parameter
	 *            additional parameter to be sent to action listener if network
	 *            address column is clicked
	 * @return action descriptor for network address column
	 */

	private ActionDescriptor createAction(String parameter) {

		// create new action descriptor with properly set parameter (this
		// parameter is the name of the item descriptor)
		ActionDescriptor actionDescriptor = new ActionDescriptor(parameter
				.concat("::") + ACTION_AGENT_DETAILS, "");

		actionDescriptor.setDefault(true);

		ActionDescriptor defaultAction = new ActionDescriptor();
		defaultAction.setSubactions(new ActionDescriptor[] { actionDescriptor });

		trace.jtrace("createAction()",
				"Action descriptor for product details successfully created");

		return defaultAction;
	}

	/**
	 * This method creates the mapping for columns of tables from UI and column
	 * names in tables, views etc. from DB.
	 * 
	 * @return the mapping of columns from DB and columns from UI tables
	 */
	private HashMap<String, String> getColumnMapping() {

		HashMap<String, String> result = new HashMap<String, String>();

		// The keys must equal the UI column names in SoftwareElement. A column without an entry
		// here has no db column for sorting or filtering.
		result.put(TABLE_AGENTS_LIST_COLUMN_NETWORK_ADDRESS, "agent.hostname");
		result.put(TABLE_AGENTS_LIST_COLUMN_DIVISION, "division.name");
		result.put(TABLE_AGENTS_LIST_COLUMN_OS, "agent.os_name_full");
		result.put(TABLE_AGENTS_LIST_COLUMN_SERVER_ID, "node.tag");

		return result;
	}
}
