/*
 * Backs a paged table that lists software products with their instance counts. load() must run
 * first, because it clears the message queue and obtains the service that every count and fetch
 * uses. Sort and filter criteria from the table are turned into currentFilters through the column
 * mapping. Each page request then stores the page window in those filters, fetches product beans,
 * rebuilds two-cell rows and passes queued messages to the user task manager. Service failures
 * become queued messages, set the counts to zero or set tableStatus to 1, instead of being thrown.
 */
package com.ibm.license.mgmt.ui.software;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.ISoftwareInventoryService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.SoftwareInventoryProductBean;
import com.ibm.license.mgmt.service.filters.SoftwareInventoryProductCountFilters;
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

public class SoftwareProductPanelBean implements DataBean, SoftwareElement {

	/**
	 * Holds only the rows of the page fetched last, two cells per product; populateDataTable
	 * clears and refills it on every page request.
	 */
	private List<ItemDescriptor[]> m_idProductsList;

	private ColumnDescriptor[] m_cdProductsListStructure;

	private ColumnFilterDescriptor[] m_cfdProductsList;

	private ColumnSortDescriptor[] m_csdProductsList;

	private Locale locale;

	private long customerId;

	/**
	 * Set to 1 by the error paths and returned as the table's row status.
	 */
	private int tableStatus;

	private List<TaskInformation> messageQueue;

	/**
	 * Maps the table's column names to the names TablePagingHelper writes into currentFilters for
	 * sorting and filtering.
	 */
	private HashMap<String, String> columnMapping;

	/**
	 * Shared by the filtered count and the data fetch, so sort and filter criteria must be set
	 * before the rows are requested to affect that page.
	 */
	private SoftwareInventoryProductCountFilters currentFilters;

	/**
	 * Page size from the last row request; getProductsListRowAt uses it to turn an absolute row
	 * index into a position in the page list.
	 */
	private int rowCount;

	private int numberOfAllRows;

	private int numberOfFilteredRows;

	private ISoftwareInventoryService service;

	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			SoftwareProductPanelBean.class);

	/**
	 * Stays null until a fetch succeeds; the page request also checks it to decide whether earlier
	 * task messages should be removed.
	 */
	private SoftwareInventoryProductBean[] productBeans;

	private UserTaskManager utm;

	public SoftwareProductPanelBean(Locale lText) {
		trace.entry("SoftwareProductPanelBean");
		locale = lText;
		columnMapping = getColumnMapping();
		m_idProductsList = new ArrayList<ItemDescriptor[]>();
		m_cfdProductsList = new ColumnFilterDescriptor[0];
		m_csdProductsList = new ColumnSortDescriptor[0];
		messageQueue = new ArrayList<TaskInformation>();
		currentFilters = new SoftwareInventoryProductCountFilters();
		// Starts with an empty window (index 0, count 0) until the table asks for a page.
		currentFilters.setSelectedRows(0, 0);
		trace.exit("SoftwareProductPanelBean");
	}

	/**
	 * @return Returns the messageQueue.
	 */
	public List<TaskInformation> getMessageQueue() {
		return messageQueue;
	}

	public void setProductsListSortCriteria(
			ColumnSortDescriptor[] m_csdProductsList) {
		trace.entry("setProductsListSortCriteria");
		this.m_csdProductsList = m_csdProductsList;
		trace.jdebug("setProductsListSortCriteria", "sort criteria",
				m_csdProductsList);
		// Writes the sort into currentFilters, so only the next fetch sees the new order.
		TablePagingHelper.convertTableSortCriteria(currentFilters,
				this.m_csdProductsList, columnMapping);
		trace.exit("setProductsListSortCriteria");
	}

	void setUserTaskManager(UserTaskManager utm) {
		this.utm = utm;
	}

	public ColumnSortDescriptor[] getProductsListSortCriteria() {
		return this.m_csdProductsList;
	}

	public void setProductsListFilterCriteria(
			ColumnFilterDescriptor[] m_cfdProductsList) {
		trace.entry("setProductsListFilterCriteria");
		this.m_cfdProductsList = m_cfdProductsList;
		trace.jdebug("setProductsListFilterCriteria", "filter criteria",
				m_cfdProductsList);
		// Filters go into currentFilters and so affect the filtered count and the fetch, but not
		// the total count, which passes null filters.
		TablePagingHelper.convertTableFilterCriteria(this.currentFilters,
				this.m_cfdProductsList, columnMapping);
		trace.exit("setProductsListFilterCriteria");
	}

	public ColumnFilterDescriptor[] getProductsListFilterCriteria() {
		return this.m_cfdProductsList;
	}

	public int getProductsListFilteredRowCount() {
		loadNumberOfFilteredRows();
		return this.numberOfFilteredRows;
	}

	public void setProductsListRowsToBeRetrieved(int rowIndex, int rowCount) {
		trace.entry("setProductsListRowsToBeRetrieved");
		trace.jtrace("setProductsListRowsToBeRetrieved()",
				"Retrieving data from db to display " + rowCount
						+ " rows starting with row index " + rowIndex);
		this.rowCount = rowCount;
		// Old task messages are removed only when a UTM is attached and a fetch has already
		// succeeded, so messages added before the first page stay visible.
		if (utm != null && this.productBeans != null) {
			utm.removeAllTaskInformation();
		}
		// The order matters: the fetch reads the window from currentFilters, and the rebuild reads
		// the productBeans that the fetch has just set.
		this.currentFilters.setSelectedRows(rowIndex, rowCount);
		this.loadDataFromDb();
		populateDataTable();

		/*add messages to the User Task Manager*/
		if (utm != null) {
			trace.jtrace("setProductsListRowsToBeRetrieved",
					"adding messages from message queue to the User Task Manager");
			// Only load() clears messageQueue, so this passes every message queued since load()
			// ran.
			InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
		} else {
			trace
					.jtrace("setProductsListRowsToBeRetrieved",
							"due to null User Task Manager, messages are not added directly to the UTM.");
		}

		trace.exit("setProductsListRowsToBeRetrieved");
	}

	public void setProductsListSelection(int[] selectedRowsIndex)
			throws IllegalUserDataException {
	}

	public int[] getProductsListSelection() {
		return null;
	}

	public void setProductsListRowAt(int index, ItemDescriptor[] substitute)
			throws IllegalUserDataException {
		// List.add inserts at the index and moves later rows down; it does not replace the row
		// there.
		this.m_idProductsList.add(index, substitute);
	}

	public ItemDescriptor[] getProductsListRowAt(int index) {
		trace.entry("getProductsListRowAt");
		if (this.m_idProductsList.size() == 0) {
			trace
					.jtrace(
							"getProductsListRowAt()",
							"System is trying to display row with index "
									+ index
									+ " that doesn't exists. Probably there were errors with loading data for current page of the table. Internal error!");
			// An empty list returns no row once the message is queued, so get() below is not
			// reached.
			messageQueue
					.add(InlineMessageHelper.createTaskInformation(
							"CODUI7003E", null, locale));
			this.tableStatus = 1;
			trace.exit("getProductsListRowAt");
			return null;
		}
		trace.exit("getProductsListRowAt");
		// The index counts rows across the whole table, while the list holds one page; for
		// example, with rowCount 20, index 45 maps to list position 5.
		return this.m_idProductsList.get(index % rowCount);
	}

	/**
	 * Asks the service on every call; there is no caching.
	 */
	public int getProductsListRowCount() {
		this.loadNumberOfAllRows();
		return this.numberOfAllRows;
	}

	public int getProductsListRowStatus() {
		return this.tableStatus;
	}

	public ColumnDescriptor[] getProductsListRowStructure() {
		return this.m_cdProductsListStructure;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	private void loadNumberOfAllRows() {
		trace
				.jtrace(
						"loadNumberOfAllRows()",
						"Invoking BL method to load info about number of all rows to be displayed on Software instances panel.");

		try {
			// Passing null filters counts every product for the customer, whatever the table
			// filters are.
			this.numberOfAllRows = service.getProductInstanceCountList_count(
					customerId, null);
			trace.jlog("loadNumberOfAllRows", " number of all rows is: "
					+ this.numberOfAllRows);

			/*show message*/
			if (this.numberOfAllRows == 0
					&& (m_cfdProductsList == null || m_cfdProductsList.length == 0)) {
				if (utm != null) {
					trace.jtrace("populateDataTable", "No product found ");
					utm.addTaskInformation(InlineMessageHelper
							.createTaskInformation("CODUI0021I",
									new Object[] {}, locale));
					InlineMessageHelper.removeDuplicateMessages(utm);
				}
			}

		} catch (ServiceException ex) {
			trace.jerror("loadNumberOfAllRows", ex);
			messageQueue.add(InlineMessageHelper.createTaskInformation(ex
					.getMessageCode(), ex.getMessageParameters(), locale));
			// A failed count is reported as zero rows, so the table shows as empty.
			this.numberOfAllRows = 0;
		}
	}

	private void loadNumberOfFilteredRows() {
		trace
				.jtrace(
						"loadNumberOfFilteredRows()",
						"Invoking BL method to load info about number of fitlered rows to be displayed  on Software instances panel.");
		try {
			numberOfFilteredRows = service.getProductInstanceCountList_count(
					customerId, currentFilters);

		} catch (ServiceException ex) {
			trace.jerror("loadNumberOfFilteredRows", ex);
			messageQueue.add(InlineMessageHelper.createTaskInformation(ex
					.getMessageCode(), ex.getMessageParameters(), locale));
			// Both counts drop to zero on failure.
			this.numberOfAllRows = 0;
			this.numberOfFilteredRows = 0;
		}
	}

	/**
	 * Must run before any count or page request, because service is assigned only here.
	 */
	public void load() {
		trace.entry("load");

		/*Clear messageQueue*/
		messageQueue.clear();

		/*use the default customer*/
		customerId = 1L;

		/*get service from service factory*/
		service = ServiceFactory.getSoftwareInventoryService();

		trace.exit("load");
	}

	public void save() {
	}

	private void loadDataFromDb() {
		trace
				.jtrace("loadDataIntoTheTable",
						"getting product service from Service factory");
		try {

			trace.jtrace("loadDataIntoTheTable", "loading data from BL");
			// If this throws, productBeans keeps its earlier value, so populateDataTable rebuilds
			// the previous page, or takes its null branch if nothing was fetched before.
			productBeans = service.getProductInstanceCountList(customerId,
					currentFilters);
			trace.jtrace("loadDataIntoTheTable",
					"data has been successfully loaded");

		} catch (ServiceException ex) {
			trace.jerror("loadDataIntoTheTable", ex);
			messageQueue.add(InlineMessageHelper.createTaskInformation(ex
					.getMessageCode(), ex.getMessageParameters(), locale));
			this.tableStatus = 1;
		}

	}

	private void populateDataTable() {

		m_idProductsList.clear();
		// Null only while no fetch has succeeded.
		if (productBeans == null) {
			trace.jerror("populateDataTable", new NullPointerException(
					"Internal error. NULL products bean!"));
			this.tableStatus = 1;
			messageQueue.add(InlineMessageHelper.createTaskInformation(
					"CODUI7003E", null, locale));
			numberOfAllRows = 0;
			numberOfFilteredRows = 0;
		} else {
			trace.jtrace("populateDataTable", "Received "
					+ productBeans.length + " product beans");

			for (int i = 0; i < productBeans.length; i++) {
				ItemDescriptor[] newRow = createNewRow(productBeans[i]);
				m_idProductsList.add(newRow);
			}
		}
	}

	/**
	 * The first cell's name joins id, product and column name; for id 42 and product "Foo" it is
	 * "42::Foo::PanelProductList.ColumnProduct", and the action name adds "ActionProductDetails".
	 * The second cell is named "PanelProductList.ColumnNumberOfInstances42" and shows the count as
	 * text.
	 */
	private ItemDescriptor[] createNewRow(SoftwareInventoryProductBean bean) {

		/*creating new row*/
		ItemDescriptor[] newRow = new ItemDescriptor[2];

		/*add product name value*/
		newRow[0] = new StringItemDescriptor(Long
				.toString(bean.getProductId()).concat(
						"::" + bean.getProduct()).concat("::").concat(
						"PanelProductList.ColumnProduct"), bean.getProduct());
		//set action descriptor
		newRow[0].setAction(createAction(newRow[0]
				.getName()));

		/*add number of instances value*/
		newRow[1] = new StringItemDescriptor(
				"PanelProductList.ColumnNumberOfInstances".concat(Long
						.toString(bean.getProductId())), Integer
						.toString(bean.getNumberOfInstances()));

		return newRow;
	}

	private ActionDescriptor createAction(String actionName) {

		// Wraps one default sub-action, with an empty second argument, in an outer descriptor
		// built with no arguments.
		ActionDescriptor deviceDetailsAction = new ActionDescriptor(actionName
				.concat("ActionProductDetails"), "");
		deviceDetailsAction.setDefault(true);
		ActionDescriptor deviceDetails = new ActionDescriptor();
		deviceDetails.setSubactions(new ActionDescriptor[] { deviceDetailsAction });
		trace
				.jtrace("createAction()",
						"Action descriptor for product details successfully created");
		return deviceDetails;
	}

	/**
	 * These are the only two columns that sort and filter criteria can be translated for.
	 */
	private HashMap<String, String> getColumnMapping() {
		HashMap<String, String> returnMap = new HashMap<String, String>();

		returnMap.put("PanelProductList.ColumnProduct", "swproduct_name_full");
		returnMap.put("PanelProductList.ColumnNumberOfInstances",
				"number_of_instances");
		return returnMap;
	}
}
