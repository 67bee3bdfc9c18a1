package com.ibm.license.mgmt.ui.capacity.classify;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AnalyzeCapacityClassifyInstancesBean;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 *<b>Databean for Select Instances panel (for edit existing capacity classify)</b><br/>
 *<b>Accessible methods:</b> <br><tt>
 *<li> {@link #ClassifyInstancesPanelBean(Locale, long[], long)}.<br>
 *	 <li>{@link #load()}
 *    <li>{@link #createTableStructure()}
 *    <li>{@link #getTableInstancesSortCriteria()}
 *    <li>{@link #getTableInstancesFilterCriteria()}
 *    <li>{@link #getTableInstancesFilteredRowCount()}
 *    <li>{@link #setTableInstancesRowsToBeRetrieved(int, int)}
 *    <li>{@link #setTableInstancesSelection(int[])}
 *    <li>{@link #setTableInstancesRowAt(int, ItemDescriptor[])} is dummy
 *    <li>{@link #getTableInstancesRowAt(int)} 
 *    <li>{@link #getTableInstancesRowCount()} 
 *    <li>{@link #getTableInstancesRowStatus()} 
 *     <li> {@link #getTableInstancesRowStructure()}
 *   <li>{@link #getCapabilities()}
 *    <li>{@link #verifyChanges()} is dummy<br></tt>
 */
public class ClassifyInstancesPanelBean implements DataBean,
		ClassifyInstancesElement {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/** trace handler for this class */
	private static TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(ClassifyInstancesPanelBean.class);

	/** list of all the table's rows */
	private List<ItemDescriptor[]> m_idTableInstances;
	
	/** list of rows filtered from m_idTableInstances */
	private List<ItemDescriptor[]> tableFilteredRows;

	/** table structure */
	private ColumnDescriptor[] m_cdTableInstancesStructure;

	/** table selection */
	private int[] m_iTableInstancesSelection;

	/** filter criteria for the data table */
	private ColumnFilterDescriptor[] m_cfdTableInstances;

	/**	sort criteria for the data table */
	private ColumnSortDescriptor[] m_csdTableInstances;
	
	/** resource bundle */
	private ResourceBundle bundle;
	/** user Locale */
	private Locale locale;
	
	/** the customer ID */
	private long customerId;
	/** the product ID  */
	private long productId;
	/** list containing messages that should be displayed in the common messages area */
	private List<TaskInformation> messageQueue;
	/** the status of the table: indicates whether the info is still being loaded,
	 *  loading was interrupted by an error, or the data has already been loaded */
	private int tableStatus;
	
	/** IDs of the agents for which the instances are loaded */
	private long[] agentIDs;
	/** map used for keeping the selected rows of the table up-to-date */
	private HashMap<Integer, AnalyzeCapacityClassifyInstancesBean> currentSelectionMap =
		new HashMap<Integer, AnalyzeCapacityClassifyInstancesBean>();
	
	/** first row to be retrieved */
	private int startIndex;

	public ClassifyInstancesPanelBean(Locale locale, long[] agentIDs, long productId) {
		this.locale =  locale;
		this.bundle = ResourceBundle.getBundle(
				"com.ibm.license.mgmt.ui.capacity.classify.ClassifyInstances", locale);
		this.agentIDs = agentIDs;
		this.productId = productId;
		this.customerId = 1L;
		
		this.m_cdTableInstancesStructure = createTableStructure();
		tableFilteredRows = new ArrayList<ItemDescriptor[]>();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#setTableInstancesSortCriteria(com.ibm.ui.framework.ColumnSortDescriptor[])
	 */
	public void setTableInstancesSortCriteria(
			ColumnSortDescriptor[] m_csdTableInstances) {
		// Selection indexes refer to positions in the current row order; reordering would make
		// them point at other rows, so the selection is dropped.
		if (!Arrays.equals(m_csdTableInstances, this.m_csdTableInstances)) {
			setTableInstancesSelection(new int[0]);
			currentSelectionMap.clear();
		}
		this.m_csdTableInstances = m_csdTableInstances;
		trace.jdebug("setTableInstancesSortCriteria"
			, "new sort criteria", m_csdTableInstances);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#getTableInstancesSortCriteria()
	 */
	public ColumnSortDescriptor[] getTableInstancesSortCriteria() {
		return m_csdTableInstances;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#setTableInstancesFilterCriteria(com.ibm.ui.framework.ColumnFilterDescriptor[])
	 */
	public void setTableInstancesFilterCriteria(
			ColumnFilterDescriptor[] m_cfdTableInstances) {
		// Filtering shifts row positions just as sorting does, so a stored selection index would
		// no longer match its row.
		if (!Arrays.equals(m_cfdTableInstances, this.m_cfdTableInstances)) {
			setTableInstancesSelection(new int[0]);
			currentSelectionMap.clear();
		}
		this.m_cfdTableInstances = m_cfdTableInstances;
		// Restores every row hidden by the previous filter before applying the new one; without
		// this, rows filtered out earlier could never reappear when a criterion is relaxed or
		// cleared.
		m_idTableInstances.addAll(tableFilteredRows);
		tableFilteredRows.clear();
		if (m_cfdTableInstances != null) {
			trace.jdebug("setTableInstancesFilterCriteria"
					, "new filter criteria", m_cfdTableInstances);
			if (m_cfdTableInstances.length > 0)
			filter();
		}
		// Rows restored from tableFilteredRows are appended at the end, so the list is re-sorted
		// even when the sort criteria did not change.
		sort();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#getTableInstancesFilterCriteria()
	 */
	public ColumnFilterDescriptor[] getTableInstancesFilterCriteria() {
		return m_cfdTableInstances;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#getTableInstancesFilteredRowCount()
	 */
	public int getTableInstancesFilteredRowCount() {
		// Rows hidden by the filter are kept in tableFilteredRows, so this size counts only the
		// visible rows, while getTableInstancesRowCount() adds both lists.
		return m_idTableInstances.size();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#setTableInstancesRowsToBeRetrieved(int, int)
	 */
	public void setTableInstancesRowsToBeRetrieved(int startIndex, int rowCount) {
		this.startIndex = startIndex;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#setTableInstancesSelection(int[])
	 */
	public void setTableInstancesSelection(int[] m_iTableInstancesSelection) 
		throws IllegalUserDataException {
		trace.entry("setTableInstancesSelection");
		List<Integer> currentSelectionList = new ArrayList<Integer>();
		// Throws NullPointerException on a null array; callers pass an empty array to clear the
		// selection.
		for (int i : m_iTableInstancesSelection) {
			currentSelectionList.add(i);
		}
		this.m_iTableInstancesSelection = m_iTableInstancesSelection;		
	
		// An empty array means nothing is selected, so the selected beans are dropped as well.
		if (m_iTableInstancesSelection.length == 0) {
			currentSelectionMap.clear();
		    return; 
		}
		
		//we need to remove all deselected items from the current selection map
		//is necessary in case some items are deselected with the select all button
		//and then some selection is made using table's check boxes
		Iterator<Integer> it = currentSelectionMap.keySet().iterator();
		while (it.hasNext()) {
			Integer selectedID = it.next();
			if (!currentSelectionList.contains(selectedID)) {
				//remove from map
				it.remove();
			}
		}
		
		//update the current selection map with the items,
		//which are currently on current page and have
		//isSelected property equal to true. 
		for (int i = this.startIndex; i < m_idTableInstances.size(); i++) {
			//search for the selected ID's in the current page
			if (currentSelectionList.contains(i)) {
				// Column 0 holds the instance bean as its user object; createNewRow sets it there.
				AnalyzeCapacityClassifyInstancesBean instanceBean =
					(AnalyzeCapacityClassifyInstancesBean) m_idTableInstances
							.get(i)[0].getUserObject();
				// Keyed by row index, so the map holds at most one bean per visible row position.
				currentSelectionMap.put(new Integer(i), instanceBean);
			}
		}
		trace.exit("setTableInstancesSelection");
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#getTableInstancesSelection()
	 */
	public int[] getTableInstancesSelection() {
		return m_iTableInstancesSelection;
	}

	/**
	 * @return the list of currently selected instances, or empty array if no instances were selected
	 */
	public AnalyzeCapacityClassifyInstancesBean[] getSelectedInstancesBeans() {
		// The map is created with the field and never reassigned, so this branch is not reached
		// from the shown code.
		if (currentSelectionMap == null)
			return new AnalyzeCapacityClassifyInstancesBean[] {};
		AnalyzeCapacityClassifyInstancesBean[] selected =
			new AnalyzeCapacityClassifyInstancesBean[currentSelectionMap.size()];
		int i = 0; 
		Iterator<AnalyzeCapacityClassifyInstancesBean> it = 
			currentSelectionMap.values().iterator();
		while (it.hasNext()) {
			AnalyzeCapacityClassifyInstancesBean bean = it.next();
			selected[i] = bean;
			i++;
		}
		return selected;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#setTableInstancesRowAt(int, com.ibm.ui.framework.ItemDescriptor[])
	 */
	public void setTableInstancesRowAt(int i,
			ItemDescriptor[] row) throws IllegalUserDataException {
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#getTableInstancesRowAt(int)
	 */
	public ItemDescriptor[] getTableInstancesRowAt(int i) {
		return m_idTableInstances.get(i);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ui.framework.DataBean#getTableInstancesRowCount()
	 */
	public int getTableInstancesRowCount() {
		// Visible rows plus filtered-out rows, e.g. 10 loaded with 4 filtered gives 6 visible and
		// 10 here.
		return m_idTableInstances.size() + tableFilteredRows.size();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#getTableInstancesRowStatus()
	 */
	public int getTableInstancesRowStatus() {
		return tableStatus;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#getTableInstancesRowStructure()
	 */
	public ColumnDescriptor[] getTableInstancesRowStructure() {
		return m_cdTableInstancesStructure;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#getCapabilities()
	 */
	public Capabilities getCapabilities() {
		return null;
	}


	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#verifyChanges()
	 */
	public void verifyChanges() throws IllegalUserDataException {
	}

 
	/**
	 * Sorts the m_idTableInstances table according to the m_csdTableInstances
	 */
	private void sort() {
		final ColumnSortDescriptor[] criteria = m_csdTableInstances;
		
		// No criteria keeps the current order, including the order of rows just restored from the
		// filter list.
		if ((criteria == null) || (criteria.length <= 0)) {
			return;
		}
		
		Collections.sort(m_idTableInstances, new Comparator<ItemDescriptor[]>() {
			public int compare(ItemDescriptor[] item1, ItemDescriptor[] item2) {
				int res = 0;
				// Later criteria are only consulted while the earlier ones compare equal, so the
				// first criterion has the highest priority.
				for (int i = 0; (i < criteria.length) && (res == 0); i++) {
					// Reads the criteria array through the field rather than the captured local;
					// the two are the same array unless the field changes during the sort.
					int column = getColumnIndex(
							m_csdTableInstances[i].getColumnName());
					// An unknown column name gives index -1, which throws
					// ArrayIndexOutOfBoundsException here.
					res = item1[column].getTitle().compareToIgnoreCase(
							item2[column].getTitle());
					if (!criteria[i].isAscending()) {
						// Negates the case-insensitive title comparison for descending columns.
						res *= -1;
					}
				}
				return res;
			}

			@Override
			public boolean equals(Object o) {
				return super.equals(o);
			}
		});
		
	}
	
	/**
	 * Filters the table according to the filter criteria
	 */
	private void filter() {
				
		if (m_cfdTableInstances == null) {
			return ;
		}
		int column;
		String searchedValue;
		for (int i = 0; i < m_cfdTableInstances.length; i++) {
			column = getColumnIndex(
					 m_cfdTableInstances[i].getColumnName());
			// Compares against the rows still visible, so each pass narrows the survivors of the
			// previous criteria; several criteria therefore combine as AND.
			for (int j = 0; j < m_idTableInstances.size(); j++) {
				// The instances column shows HTML in its title, so the plain space-separated list
				// kept as the user object is matched instead.
				if (column == 1) {
				    searchedValue = (String) m_idTableInstances.get(j)[column].getUserObject();
				}
				else {
					searchedValue = m_idTableInstances.get(j)[column].getTitle();
				}
				if (!m_cfdTableInstances[i].matches(searchedValue) &&
					!tableFilteredRows.contains(m_idTableInstances.get(j))) {
						tableFilteredRows.add(m_idTableInstances.get(j));
				}
				trace.jtrace("filter", "filter: " +
						m_cfdTableInstances[i].getColumnName() 
						+ " removes " + tableFilteredRows.size() +
						" items from table" );
			}
			// Removal is deferred until the inner loop ends, so the index j stays valid while rows
			// are collected.
			m_idTableInstances.removeAll(tableFilteredRows);
		}
	}

	/**
	 * @param columnName the name of the column, which index will be found
	 * @return the index of the column in the table or -1 if column name is unknown
	 */
	private int getColumnIndex(String columnName) {
		// These indexes must match the row layout from createNewRow and the column order from
		// createTableStructure.
		if ("ColumnNetworkAddress".equals(columnName)) {
			return 0;
		}
		if ("ColumnInstances".equals(columnName)) {
			return 1;
		}
		if ("ColumnScanGroup".equals(columnName)) {
			return 2;
		}
		trace.jtrace("getColumnIndex", 
			"index of the column " + columnName + " was not found");
		return -1;
	}


	/**
	 * Loads the table data, selects all rows if nothing is selected yet,
	 * then filters and sorts the rows
	 */
	public void load() {
		trace.entry("load");
		// I18N: no user's messages in this table
		trace.jtrace("load()",
				"loading data for ClassifyInstancesPanelBean");
		this.messageQueue = new ArrayList<TaskInformation>();
		// Rows are rebuilt from the service, so any filtered-out rows from earlier loads are
		// discarded rather than restored.
		tableFilteredRows.clear();
		this.m_idTableInstances = loadDataIntoTheTable();
		// On first load, or after the selection is cleared, every row starts selected; this runs
		// before filter() so the indexes match the unfiltered order.
		if (this.m_iTableInstancesSelection == null ||
				this.m_iTableInstancesSelection.length == 0) {
			setAllRowsSelected();
		}
		// Filtering follows loading so the current filter criteria still apply after a reload.
		filter();
		sort();
		trace.exit("load");
	}

	/**
	 * Marks all the table rows as selected
	 */
	private void setAllRowsSelected() {
		// Selects indexes 0..n-1; for an empty table this passes an empty array, which clears the
		// selection map.
		int[] currentSelection = new int[m_idTableInstances.size()];
			for (int i = 0; i < m_idTableInstances.size(); i++) {
				currentSelection[i] = i;
			}
		setTableInstancesSelection(currentSelection);
	}
	
	
	/**
	 * Loads the classification instances of the product on the agents
	 * into table rows
	 */
	private List<ItemDescriptor[]> loadDataIntoTheTable() {
		trace.jtrace("loadDataIntoTheTable()",
				"Loading data from BL/DB to the product table");

		List<ItemDescriptor[]> table = new ArrayList<ItemDescriptor[]>();
		IProductService productService = ServiceFactory.getProductService();
		final AnalyzeCapacityClassifyInstancesBean instanceBeans[];
		
		// retrieve all classify instances for a specified product 
		try {
			// A null agent array or other parameters are passed through unchanged; the last
			// argument is always null here.
			instanceBeans = productService.
				getClassificationInstancesForProductOnAgents(
					customerId, productId, agentIDs, null);
			trace.jlog("loadDataIntoTheTable", "data from BL successfully loaded");
		}
		catch (ServiceException e) {
			this.messageQueue.add(InlineMessageHelper.
					createTaskInformation(e.getMessageCode(), 
							e.getMessageParameters(), this.locale));
			// Cancel all the further work
			tableStatus = 1;
			return table;
		}

		if (instanceBeans == null) {
			trace.jerror("loadDataOfferingPath()", new Throwable("Internal error. NULL instances bean!"));
			tableStatus = 1;
			this.messageQueue.add(InlineMessageHelper.
					createTaskInformation("CODUI7003E", null, this.locale));
		}
		else {
			trace.jtrace("loadDataOfferingPath()",
				"Recieved " + instanceBeans.length + " offerings instances beans");
			
			// show table with no rows
			if (instanceBeans.length == 0) {
				trace.jlog("loadDataOfferingPath()", "No instances found!");
				this.messageQueue.add(InlineMessageHelper.
						createTaskInformation("CODUI0017I", new Object[0], this.locale));
			}
			// add new row for each product instance
			else {
				for (int i = 0; i < instanceBeans.length; i++) {
					table.add(createNewRow(instanceBeans[i], i));
				}
			}
			// Status 3 marks the data as loaded, including the case with no rows.
			tableStatus = 3;
		}
		return table;
	}

	/**
	 * Creates the row for the instance table and sets the user object to instance bean
	 * @param instanceBean instance bean containing all the data for creating the row  
	 * @return row for the table
	 */
	private ItemDescriptor[] createNewRow(
			AnalyzeCapacityClassifyInstancesBean instanceBean, int rowNumber) {
		ItemDescriptor[] row = new ItemDescriptor[3];
		
		row[0] = new StringItemDescriptor("ColumnNetworkAddress" + rowNumber, instanceBean
				.getNetworkAddress());
		// Component names and versions are read by the same index, so both arrays are expected to
		// have the same length.
		int namesLen = instanceBean.getComponentNames().length;
		trace.jtrace("createNewRow", namesLen + " instances of the component were found");
		// Both stay empty when no components are found, giving a blank cell and an empty filter
		// value.
		String instancesList = "";
		String instancesHTML = "";
		//This section will handle three cases:
		//in case 0 instances were found, we show an empty string
		//in case 1 instance was found, we show instance name
		//in case more than one instance was found we show a list of instances 
		if (namesLen > 1) {
			StringBuilder htmlList = new StringBuilder();
			for (int i = 0; i < namesLen; i++) {
				//There can be more than one instance on one machine
				
				String HTMLComponent = CommonMessages.getMessage(
						"ComponentNameVersion",
						new Object[] { instanceBean.getComponentNames()[i],
								instanceBean.getComponentVersions()[i] },
						locale);
				htmlList.append(HTMLComponent);
				htmlList.append(" ");
				
				// Each component becomes one bulleted HTML line, while instancesList keeps plain
				// text for filtering.
				instancesHTML += CommonMessages.getMessage("Bullet",
						new String[] {HTMLComponent}, locale) + "<br>";								
				
			}
			
			// close opened tags and all text belonging to them
	        instancesHTML = TextUtilities.closeWithinHtmlTags(instancesHTML);
			instancesList = htmlList.toString();
		} else if (namesLen == 1) {
			// A single instance is shown by name only, without the version, in both the cell and
			// the filter value.
			instancesHTML = instanceBean.getComponentNames()[0];
			instancesList = instanceBean.getComponentNames()[0];
		} else {
			trace.jlog("createNewRow",
					"no components found by agent (agent id: "
							+ instanceBean.getAgentId() + ')');
		}
		// The row number keeps item names unique across rows, e.g. "ColumnInstances2" for the
		// third instance.
		row[1] = new StringItemDescriptor("ColumnInstances" + rowNumber, instancesHTML);
		row[2] = new StringItemDescriptor(
				"ColumnScanGroup" + rowNumber, 
				instanceBean.getDivision());
		// set the bean in the user object of the first column - networkAddress
		row[0].setUserObject(instanceBean);
		// The plain-text list is the value filter() matches for the instances column.
		row[1].setUserObject(instancesList);

		return row;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#save()
	 */
	public void save() {
	}

	/**
	 * Creates a table structure
	 * @return structure of the table
	 */
	public ColumnDescriptor[] createTableStructure() {
		// Column names here must match the strings handled by getColumnIndex.
		ColumnDescriptor[] cd = new ColumnDescriptor[3];
		cd[0] = new ColumnDescriptor("ColumnNetworkAddress", bundle.getString(
				"PanelConfirmInstances.ColumnNetworkAddress.TEXT"));
		cd[1] = new ColumnDescriptor("ColumnInstances", bundle.getString(
				"PanelConfirmInstances.ColumnInstances.TEXT"));
		cd[2] = new ColumnDescriptor("ColumnScanGroup", bundle.getString(
				"PanelConfirmInstances.ColumnScanGroup.TEXT"));
		return cd;
	}

	/**
	 * @return a list of messages to be displayed upon loading of ClassifyInstances panel
	 */
	public List<TaskInformation> getMessageQueue() {
		return messageQueue;
	}
}
