/*
 * Builds the read-only summary table for a bundle management wizard: each row pairs an instance's
 * network address and product name with a target bundle. The caller supplies three string lists
 * through the setters, plus a UserTaskManager, before calling load(). load() reads the path id
 * from the shared common bean and fills the rows, either as every bundle crossed with every
 * instance or as one bundle per instance. It then keeps a full copy of the rows and reapplies the
 * current filter and sort. The table framework then reads rows through getTableSummaryRowAt, which
 * is backed by the filtered and sorted view.
 */
package com.ibm.license.mgmt.ui.admin.bundlemgmt;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.ColumnStringFilterDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StringItemDescriptor;
import com.ibm.ui.framework.TableSearchDescriptor;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class BundleManagementSummaryBean implements DataBean, BundleManagementElements {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private Locale locale;
	private ResourceBundle bundleLabels;
	BundleManagementCommonBean commonBean;
	
	/** Trace provider */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(BundleManagementSummaryBean.class);
	
	/**
	 * Parallel lists: the product name and network address at the same index describe one
	 * instance, so both must have equal length.
	 */
	private List<String> selectedInstancesProductNameList;
	private List<String> selectedInstancesNetworkAddress;
	private List<String> selectedTargetBundlesNameList;
	/**
	 * Copied from the common bean by updateCurrentPathId; load() uses it to choose how rows are
	 * built.
	 */
	private int currentPathId;
	
	/**
	 * Service
	 */
	IProductService productService;
	
	/**
	 * This object will store all the entries with the proper bundle and
	 * instances according to the path id
	 */
	private List<ItemDescriptor[]> tableRows;
	
	/**
	 * This object will have all the list entries.
	 */
	private List<ItemDescriptor[]> tableAllRows;
	
	/**
	 * Copy of all rows used while filtering.
	 */
	private List<ItemDescriptor[]> tableFilteredRows;
	
	/**
	 * Total number of rows of the table
	 */
	private int numberOfAllRows;

	/** contains the structure of the table */
	private ColumnDescriptor[] m_cdTableSummaryStructure;
	
	/**
	 * Selected rows for the list table
	 */
	private int[] m_iTableSummarySelection;

	/** current filter and sort */
	private ColumnFilterDescriptor[] m_cfdTableSummary;
	private ColumnSortDescriptor[] m_csdTableSummary;
	
	UserTaskManager utm;
	
	/**
	 * Constructor
	 * 
	 * @param locale
	 *            The locale used during the execution of this request.
	 * @param commonBean
	 *            contains common data for the pages included in wizard
	 */
	public BundleManagementSummaryBean(Locale locale, BundleManagementCommonBean commonBean) {
		this.locale = locale;
		this.commonBean = commonBean;
		// The labels must be loaded before getColumnDescriptors() runs, because the column titles
		// come from this bundle.
		bundleLabels = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.admin.bundlemgmt.BundleManagement", locale);

		tableRows = new ArrayList<ItemDescriptor[]>(); 
		tableAllRows = new ArrayList<ItemDescriptor[]>(); 

		m_cdTableSummaryStructure = getColumnDescriptors();
		tableFilteredRows = new ArrayList<ItemDescriptor[]>(); 
		
		m_iTableSummarySelection = new int[0];
	}
	
	public void setTableSummarySortCriteria(
			ColumnSortDescriptor[] sortCriteria){
		trace.entry("setTableSummarySortCriteria");
		
		// Arrays.equals compares the arrays element by element and treats two nulls as equal. A
		// changed sort reorders the rows, so the stored selection indices would point at different
		// rows and are cleared.
		if (!Arrays.equals(sortCriteria, m_csdTableSummary))
			setTableSummarySelection(new int[0]);
		m_csdTableSummary = sortCriteria;
		sort();
		if (sortCriteria != null && sortCriteria.length > 0) {
			StringBuffer message= new StringBuffer();
			for (int i = 0; i < sortCriteria.length; i++) {
				ColumnSortDescriptor sort = sortCriteria[i];
				message.append(i + ": [ " + sort.getColumnName() + " ], ");
			}
			trace.jtrace("setTableSummarySortCriteria", message.toString());
		}
		trace.exit("setTableSummarySortCriteria");
	}

	public ColumnSortDescriptor[] getTableSummarySortCriteria(){
		return m_csdTableSummary;
	}
	
	public void setTableSummarySearchCriteria(TableSearchDescriptor searchCriteria) {
	}

	public int getTableSummaryNextSearchResult(int currentRowIndex,
			boolean forward) {
		return -1;
	}
	
	public void setTableSummaryFilterCriteria(ColumnFilterDescriptor[] filterCriteria) {
		trace.entry("setTableSummaryFilterCriteria");
		if (!Arrays.equals(filterCriteria, m_cfdTableSummary))
			setTableSummarySelection(new int[0]);
		m_cfdTableSummary = filterCriteria;
		// Restores the unfiltered rows before filtering. filter() only removes rows from
		// tableRows, so without this reset a looser filter could never bring rows back.
		if (tableRows != null) {
			tableRows.clear();
			tableRows.addAll(tableAllRows);
		}
		// filter() reads m_cfdTableSummary, so the assignment above must happen before this call.
		if (filterCriteria != null && filterCriteria.length > 0) {
			filter();
			StringBuffer message= new StringBuffer();
			for (int i = 0; i < filterCriteria.length; i++) {
				ColumnFilterDescriptor filter = filterCriteria[i];
				message.append(i + ": [ " + filter.getColumnName() + " ], ");
			}
			trace.jtrace("setTableSummaryFilterCriteria", message.toString());
		}
		sort();
		trace.exit("setTableSummaryFilterCriteria");
	}

	public ColumnFilterDescriptor[] getTableSummaryFilterCriteria() {
		// Return the current filter definition
		return m_cfdTableSummary;
	}

	/**
	 * Size of the visible view after filtering, as opposed to getTableSummaryRowCount, which
	 * reports every row built by load().
	 */
	public int getTableSummaryFilteredRowCount() {
		return tableRows.size();
	}

	public void setTableSummaryRowsToBeRetrieved(int firstRowIndex, int rowCount) {
	}

	public void setTableSummarySelection(int[] tableSelection) throws IllegalUserDataException {
		m_iTableSummarySelection = tableSelection;
	}

	public int[] getTableSummarySelection() {
		return m_iTableSummarySelection;
	}

	public void setTableSummaryRowAt(int rowIndex, ItemDescriptor[] record)
			throws IllegalUserDataException {
	}

	public ItemDescriptor[] getTableSummaryRowAt(int rowIndex) {
		// The index is into the filtered and sorted view, so the same index can return a different
		// row after a filter or sort change.
		return tableRows.get(rowIndex);
	}

	public int getTableSummaryRowCount() {
		return numberOfAllRows;
	}

	public int getTableSummaryRowStatus() {
		return 3;
	}

	public ColumnDescriptor[] getTableSummaryRowStructure() {
		return m_cdTableSummaryStructure;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	public void load() {
		trace.entry("load");
		// Reads the path id from the common bean, which selects which populate method runs below.
		updateCurrentPathId();
		numberOfAllRows = 0;
		productService = ServiceFactory.getProductService();

		updateCurrentPathId();
		
		tableRows.clear();

		// Fill table with instances and bundles
		if (currentPathId==2 || currentPathId==5){
			populateDataTableForDefaultBundlingAndRemovingInstances();
		} else {
			populateDataTable();
		}

		// Snapshot of the freshly built rows. setTableSummaryFilterCriteria and filter() rebuild
		// the view from this copy.
		tableAllRows.clear();
		tableAllRows.addAll(tableRows);
		
		// Reapplies whatever filter and sort the user already chose, so reloading keeps their view
		// instead of showing raw insertion order.
		filter();
		sort();
		
		trace.exit("load");

	}
	
	public void save() {
	}
	
	/**
	 * Internal method
	 * Create column descriptors
	 */
	private ColumnDescriptor[] getColumnDescriptors() {
		// The column ids set here must match the mapping in getFilteredColumnIndex and the cell
		// order in createNewRow. Filters and sorts locate cells by position through that mapping.
		ColumnDescriptor[] descriptors = new ColumnDescriptor[3];		
		
		descriptors[0] = new ColumnDescriptor(
				"instance",
				bundleLabels
				        .getString("PanelBundleManagementSummary.TableSummary.InstanceNetworkAddress"));
		descriptors[0].setType(0);
		descriptors[0].setAllowFiltering(true);
		descriptors[0].setAllowSorting(true);

		descriptors[1] = new ColumnDescriptor(
				"summaryProductName",
				bundleLabels
				        .getString("PanelBundleManagementSummary.TableSummary.Product"));
		descriptors[1].setType(0);
		descriptors[1].setAllowFiltering(true);
		descriptors[1].setAllowSorting(true);

		descriptors[2] = new ColumnDescriptor("targetBundle", bundleLabels
		        .getString("PanelBundleManagementSummary.TableSummary.Bundle"));
		descriptors[2].setType(0);
		descriptors[2].setAllowFiltering(true);
		descriptors[2].setAllowSorting(true);
		
		return descriptors;
	}
	
	/**
	 * 
	 * Internal method. 
	 * Populates the data table according to the bundle elements selected by
	 *         the user.
	 * 
	 */
	private void populateDataTable() {

		numberOfAllRows = 0;
		long timeStamp = System.currentTimeMillis();
		// Network addresses and product names are read at the same index below. If their sizes
		// differ, the method logs an error, queues message CODUI7003E for the user and builds no
		// rows.
		if (selectedInstancesNetworkAddress.size() != selectedInstancesProductNameList
		        .size()) {
			trace
			        .jerror(
			                "populateDataTable()",
			                new Throwable(
			                        "Selected instances not consistent. The number of network addresses is different than the number of products/components names. Internal error!"));
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));
			InlineMessageHelper.removeDuplicateMessages(utm);
			return;// end of method
		}
		// Cross product in bundle-major order. For example, 2 bundles and 3 instances give 6 rows:
		// the three instances with bundle 0, then the same three with bundle 1.
		for (int i = 0; i < selectedTargetBundlesNameList.size(); i++) {
			for (int j = 0; j < selectedInstancesNetworkAddress.size(); j++) {
				ItemDescriptor[] rowData = createNewRow(
						selectedInstancesNetworkAddress.get(j),
						selectedInstancesProductNameList.get(j),
						selectedTargetBundlesNameList.get(i), timeStamp
						        + numberOfAllRows);
				tableRows.add(rowData);
				numberOfAllRows++;
			}
		}
	}



	/**
	 * 
	 * Internal method
	 * Populate data table with a default bundle for every passed by parameter instance.
	 * 
	 */
	private void populateDataTableForDefaultBundlingAndRemovingInstances() {

		numberOfAllRows = 0;
		long timeStamp = System.currentTimeMillis();
		// One row per instance, pairing position j of all three lists. The bundle list therefore
		// needs at least as many entries as there are network addresses, or get(j) throws.
		for (int j = 0; j < selectedInstancesNetworkAddress.size(); j++) {
			ItemDescriptor[] rowData = createNewRow(
					selectedInstancesNetworkAddress.get(j),
					selectedInstancesProductNameList.get(j),
					selectedTargetBundlesNameList.get(j), timeStamp
					        + numberOfAllRows);
			tableRows.add(rowData);
			numberOfAllRows++;
		}
	}

	private ItemDescriptor[] createNewRow(String instanceNetworkAddress,
	        String productName, String targetBundle, long timeStamp) {
		// Cell order is address, product, bundle, matching the column descriptors. Each item name
		// is the column id followed by the timestamp suffix.
		ItemDescriptor[] rowData = new ItemDescriptor[3];

		rowData[0] = new StringItemDescriptor(
		        "instance".concat(Long.toString(timeStamp)),
		        instanceNetworkAddress);
		rowData[1] = new StringItemDescriptor(
		        "summaryProductName".concat(Long.toString(timeStamp)),
		        productName);
		rowData[2] = new StringItemDescriptor("targetBundle".concat(Long.toString(timeStamp)),
		        targetBundle);

		return rowData;
	}

	/**
	 * Updates the current path
	 * 
	 */
	public void updateCurrentPathId() {
		
		trace.jtrace("updateCurrentPathId()",
				"Updating current path id in BundleManagementSelectProductBean");

		currentPathId = commonBean.getCurrentPathId();
	}

	public void setSelectedInstancesNetworkAddressList(
	        List<String> selectedInstancesNetworkAddressList) {
		this.selectedInstancesNetworkAddress = selectedInstancesNetworkAddressList;
	}

	public void setSelectedInstancesProductNameList(
	        List<String> selectedInstancesProductNameList) {
		this.selectedInstancesProductNameList = selectedInstancesProductNameList;
	}

	public void setSelectedTargetBundlesNameList(
	        List<String> selectedTargetBundlesNameList) {
		this.selectedTargetBundlesNameList = selectedTargetBundlesNameList;
	}
	
	/**
	 * Rows are compared by the display titles of the sorted columns, in criteria order. The next
	 * column is only consulted when the earlier ones tie. A descending criterion negates that
	 * column's String.compareTo result. Collections.sort is stable, so rows that tie on every
	 * column keep their current order.
	 */
	private void sort() {
		final ColumnSortDescriptor[] criteria = m_csdTableSummary;
		if (criteria != null && criteria.length > 0) {
			Collections.sort(tableRows, new Comparator() {
				public int compare(Object o1, Object o2) {
					ItemDescriptor[] d1 = (ItemDescriptor[]) o1;
					ItemDescriptor[] d2 = (ItemDescriptor[]) o2;
					int compareResult = 0;
					for (int i = 0; i < criteria.length && compareResult == 0; i++) {
						int columnIndex = getFilteredColumnIndex(m_csdTableSummary[i].getColumnName());
						compareResult = d1[columnIndex].getTitle().compareTo(d2[columnIndex].getTitle());
						if (!criteria[i].isAscending())
							compareResult *= (-1);
					}
					return compareResult;
				}
				
				@Override
				public boolean equals(Object obj) {
					return this.equals(obj);
				}
			});
		}
	}
	
	/**
	 * Computes the failing rows against a full copy of the table, then removes them from the
	 * visible view. A row is removed if it fails any one filter, so multiple filters combine as
	 * AND.
	 */
	private void filter() {

		// To mantain filter consistency, need to create an
		// array of items to remove after the filter is completed. This is
		// required because the tableRows varible acts as the filter.
		List itemsToRemove = new ArrayList();
		
		int i = -1;

		// If no filter then stop method
		if (m_cfdTableSummary == null)
			return;

		// Copy the table to another one and then remove rows that not satisfy
		// the filter
		
		tableFilteredRows.clear();
		// Indices collected below refer to positions in this copy, not in tableRows, whose
		// positions shift as rows are removed.
		tableFilteredRows.addAll(tableAllRows);

		for (int index = 0; index < m_cfdTableSummary.length; index++) {

			int filteredColumnIndex = getFilteredColumnIndex(m_cfdTableSummary[index]
					.getColumnName());
			
			for (int j = 0; j < tableFilteredRows.size(); j++) {

				ItemDescriptor[] itemDesc = null;
				ItemDescriptor singleItemDesc = null;
				Integer integerObj = null;

				String columnName = m_cfdTableSummary[index].getColumnName();

				// An unrecognised column makes the method return at once, before the removal loop,
				// so no rows are removed for any filter in this call.
				if (!columnName.equals("instance")
						&& !columnName.equals("summaryProductName")
						&& !columnName.equals("targetBundle")) {
					trace.jlog("filter()", "Cannot find column: "
							+ columnName);
					// Assume everything passed the filter.
					return;
				}
				
				itemDesc = tableFilteredRows.get(j);

				singleItemDesc = itemDesc[filteredColumnIndex];

				String element = singleItemDesc.getTitle();
				
				// Each filter is cast to the string filter type, so filter descriptors of any
				// other kind cause a ClassCastException.
				if (!((ColumnStringFilterDescriptor) m_cfdTableSummary[index])
						.matches(element)) {
					integerObj = new Integer(j);
					// The contains check stops a row that fails several filters from being
					// recorded more than once.
					if (!itemsToRemove.contains(integerObj)) {
						itemsToRemove.add(integerObj);
					}
				}

				trace.jtrace(
						"filter",
						"filter: "
								+ m_cfdTableSummary[index].getColumnName()
								+ " filtered "+ itemsToRemove.size()+ " items from table");
			}
		}
		// Now remove any elements needed to be removed.
		
		for (int j = 0; j < itemsToRemove.size(); j++) {
			
			// Removal is by object: tableRows holds the same array instances as the copy, and
			// arrays compare by identity, so the exact failing row is removed.
			tableRows.remove(tableFilteredRows.get((Integer)itemsToRemove.get(j)));

		}

	}
		
	/**
	 * Maps a column id to its cell position in a row. Unknown ids are logged and yield -1.
	 */
	private int getFilteredColumnIndex(String columnName) {
		if ("instance".equals(columnName))
			return 0;
		else if ("summaryProductName".equals(columnName))
			return 1;
		else if ("targetBundle".equals(columnName))
			return 2;		
		else {
			trace.jerror("getFilteredColumnIndex", new Throwable("index of the column "
					+ columnName + " was not found"));
			return -1;
		}
	}

	/**
	 * @param utm the utm to set
	 */
	public void setUtm(UserTaskManager utm) {
		this.utm = utm;
	}
	
	/**
	 * Replaces the row lists with new empty ones and clears the selection. It then resets filter
	 * and sort to null; with a null filter, the view is refilled from the now-empty full list.
	 */
	public void clearPanelsData() {
		numberOfAllRows = 0;
		tableRows = new ArrayList<ItemDescriptor[]>(); 
		tableAllRows = new ArrayList<ItemDescriptor[]>(); 
		tableFilteredRows = new ArrayList<ItemDescriptor[]>(); 
		m_cdTableSummaryStructure = getColumnDescriptors();
		m_iTableSummarySelection = new int[0];
		// Runs after the new lists are assigned, so the reset acts on the empty lists rather than
		// the old rows.
		setTableSummaryFilterCriteria(null);
		setTableSummarySortCriteria(null);
	}
	
}
