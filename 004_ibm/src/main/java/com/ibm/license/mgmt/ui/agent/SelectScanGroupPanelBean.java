package com.ibm.license.mgmt.ui.agent;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IDivisionService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.DivisionSummaryBean;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StringItemDescriptor;
import com.ibm.ui.framework.TaskInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/** 
 * DataBean for Select Scan Group panel.
 */
@SuppressWarnings( { "PMD" } )
public class SelectScanGroupPanelBean implements
		DataBean, SelectScanGroupElement {

	/**
	 * Trace and log object.
	 */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			SelectScanGroupPanelBean.class);
	
	/**
	 * Resource with IBM copyright on it.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private List<ItemDescriptor[]> m_idTableScanGroups;

	private ColumnDescriptor[] m_cdTableScanGroupsStructure;

	// Holds null until setTableScanGroupsSelection or load is called.
	private int[] m_iTableScanGroupsSelection;

	private ColumnFilterDescriptor[] m_cfdTableScanGroups;

	private ColumnSortDescriptor[] m_csdTableScanGroups;

	// Status codes used here: 1 means error and 3 means data retrieved; it stays 0 until load
	// runs.
	private int tableStatus;	
	
	private Locale locale;
	
	private ResourceBundle bundle;
	
	/**
	 * TaskInformation messages to be user when panel renders. Errors are added because data
	 * will not be displayed if caught during load method.
	 */
	private List<TaskInformation> messageQueue;

	public SelectScanGroupPanelBean(Locale locale) {
		this.locale=locale;
		// Throws MissingResourceException if the bundle cannot be found for this locale or its
		// fallbacks.
		this.bundle = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.agent.SelectScanGroup", locale);
		this.m_cfdTableScanGroups = new ColumnFilterDescriptor[0];
		this.m_csdTableScanGroups = new ColumnSortDescriptor[0];
		this.messageQueue = new ArrayList <TaskInformation>();
		this.m_idTableScanGroups = new ArrayList <ItemDescriptor[]>();
		// Must come after the bundle is set, because the column labels are read from it.
		this.m_cdTableScanGroupsStructure = createTableStructure();
	}
	/**
	 * Sets table sort criteria.
	 * @param sort table sort criteria to be set.
	 */
	public void setTableScanGroupsSortCriteria(ColumnSortDescriptor[] sort) {
		this.m_csdTableScanGroups = sort;
	}

	/**
	 * Returns table sort criteria.  
	 * @return current table sort criteria.
	 */
	public ColumnSortDescriptor[] getTableScanGroupsSortCriteria() {
		return this.m_csdTableScanGroups;
	}

	/**
	 * Sets table filter criteria
	 * @param filters
	 */
	public void setTableScanGroupsFilterCriteria(
			ColumnFilterDescriptor[] filters) {
		this.m_cfdTableScanGroups = filters;
	}
	/**
	 * Returns table filter criteria
	 */
	public ColumnFilterDescriptor[] getTableScanGroupsFilterCriteria() {
		return this.m_cfdTableScanGroups;
	}
	
	/**
	 * The filtered row count represents the number of data rows in the 
	 * table after the filter criteria has been applied.
	 * 
	 * @return the filtered row count of the table.
	 */
	public int getTableScanGroupsFilteredRowCount() {
		// No filtering is applied here, so the filtered count always equals the full row count.
		return this.m_idTableScanGroups.size();
	}

	public void setTableScanGroupsSelection(int[] peselectedView)
			throws IllegalUserDataException {
		this.m_iTableScanGroupsSelection = peselectedView;
	}

	public int[] getTableScanGroupsSelection() {
		return this.m_iTableScanGroupsSelection;
	}

	public void setTableScanGroupsRowAt(int rowIndex, ItemDescriptor[] value)
			throws IllegalUserDataException {
		// Inserts at rowIndex and shifts later rows, so setting an existing index adds a row
		// rather than replacing one.
		this.m_idTableScanGroups.add(rowIndex, value);
	}

	public ItemDescriptor[] getTableScanGroupsRowAt(int rowIndex) {
		return this.m_idTableScanGroups.get(rowIndex);
	}

	public int getTableScanGroupsRowCount() {
		return this.m_idTableScanGroups.size();
	}

	public int getTableScanGroupsRowStatus() {
		return this.tableStatus;
	}

	public ColumnDescriptor[] getTableScanGroupsRowStructure() {
		return this.m_cdTableScanGroupsStructure;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
		// no changes

	}

	/**
	 * Load data into table.
	 */
	public void load() {
		trace.entry("load");

		// no inline messages to be reported
		this.messageQueue.clear();		
		
		// clear local data
		this.m_idTableScanGroups.clear();
		this.m_iTableScanGroupsSelection = new int[0];
		
		// load data into table
		this.loadDataIntoTable();
		
		trace.exit("load");
	}

	/**
	 * Calls business logic, retrieves data and loads it into table
	 */
	private void loadDataIntoTable() {
		IDivisionService divisionService = ServiceFactory.getDivisionService();
		
		// get data
		try {
			// The division summaries are always requested with the fixed argument 1L.
			DivisionSummaryBean[] data = divisionService.getDivisionSummaryList(1L);
			
			// check if null returned
			if (data == null) {
				trace.jerror("createDivisionsTableData", 
					new Throwable("Service method IDivisionService.getDivisionSummaryList returned null data"));
				// A null result adds no inline message, so the user only sees the error status.
				this.tableStatus = 1; // error
			}
			else {
				// check if empty list returned and add info message
				if (data.length == 0) {
					trace.jtrace("loadDataIntoTable()", "Empty list of divisions retrieved.");
					// An empty list still ends with status 3; the info message CODUI0015I tells
					// the user there are no groups.
					messageQueue.add(
							InlineMessageHelper.createTaskInformation("CODUI0015I", null, locale));
				}
				else {
					// create data rows to be rendered on the screen
				for (int i=0; i<data.length; i++) {
					ItemDescriptor[] divisionTableRow = createTableRow(data[i]);
						m_idTableScanGroups.add(divisionTableRow);
					}
					trace.jdebug("loadDataIntoTable()", "Retrieved "+
							m_idTableScanGroups.size()+" division records.");
				}
				this.tableStatus = 3; // retrieved
			}
		} catch (ServiceException e) {
			trace.jerror("loadDataIntoTable()", e);
			messageQueue.add(
					InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));			
			// Service failures are queued rather than shown at once, because the panel is not yet
			// rendered during load.
			this.tableStatus = 1; // error
		}
	}

	/**
	 * Creates table structure description (column identifiers)
	 * @return table columns structure
	 */
	private ColumnDescriptor[] createTableStructure() {
		ColumnDescriptor[] columns = new ColumnDescriptor[2];
		columns[0] = new ColumnDescriptor(
				"ColumnScanGroupName",
				bundle.getString("PanelSelectScanGroup.TableScanGroups.ColumnScanGroupName"),
				true, 0);
		columns[1] = new ColumnDescriptor(
				"ColumnNumberOfAgentsAssigned",
				bundle.getString("PanelSelectScanGroup.TableScanGroups.ColumnNumberOfAgentsAssigned"),
				true, 1);
		return columns;
	}
	
	/**
	 * Creates row for the table from the division bean data
	 * @param bean
	 * @return row 
	 */
	private ItemDescriptor[] createTableRow(DivisionSummaryBean bean) {
		ItemDescriptor[] row = new ItemDescriptor[2];
		// scan group name, keyed by the division id
		row[0] = new StringItemDescriptor(
				"ColumnScanGroupName"+String.valueOf(bean.getId()),
				bean.getName());
		// store long in user object
		row[0].setUserObject(new Long(bean.getId()));		
				
		row[1] = new StringItemDescriptor(
				"ColumnNumberOfAgentsAssigned"+String.valueOf(bean.getId()),
				String.valueOf(bean.getAssignedAgentsNumber()));
		return row;
	}
	
	public void save() {
		// No need to save - the listener handles all logic within
		// business layer code
	}
}
