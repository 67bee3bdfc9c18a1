package com.ibm.license.mgmt.ui.admin.bundlemgmt;

import com.ibm.icu.text.MessageFormat;
import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.IServerService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.GroupedProductBean;
import com.ibm.license.mgmt.service.beans.ProductBean;
import com.ibm.license.mgmt.service.filters.ComponentFilters;
import com.ibm.license.mgmt.service.filters.ProductFilters;
import com.ibm.license.mgmt.ui.util.CommonMessages;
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
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * @description Table bean which is responsible for presentation and manipulation 
 * of selected products or versions during process of managing license grouping (bundles).
 */
//FREEZER.PATTERN=TABLE
public class BundleManagementSelectProductBean implements DataBean, BundleManagementElements {
	
	/* 
	 * Management of a table:
	 * 1. Labels of the table columns.
	 * 2. Length of the table.
	 * 3. Methods to get to the data rows of the table.
	 * 4. Methods handling sort, filter, and paging of the table.
	 * 5. Filling the table with data.
	 */
	
	/**
	 * Constant COPYRIGHT this field stores copyright information.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
		BundleManagementSelectProductBean.class);

	/**
	 * locale
	 */
	private Locale locale;
	
	/**
	 * common bundle context
	 */
	private BundleManagementCommonBean commonBean;
	
	/**
	 * UserTaskManager instance
	 */
	private UserTaskManager utm;
	
	/**
	 * Current customer id.
	 */
	private int customerId = 1;

	/**
	 * Current path Id. There are following possible values:
	 * 1) assign unconfirmed instances
	 * 2) confirm default instances
	 * 3) add instances to bundle
	 * 4) reassign instances
	 * 5) remove instances
	 */
	private int currentPathId;
	
	/**
	 * Product service
	 */
	IProductService productService;
	
	/**
	 * Set of unique products as a result of products table dataRetrieval.
	 */
	private ProductBean[] bundleBeans;
	private GroupedProductBean[] productBeans;
	 
	/**
	 * Count of all rows (without any filter criteria)
	 */
	private int numberOfAllRows;
	private ResourceBundle bundleLabels;
	
	/**
	 * Holds only the rows of the current page, or all rows after a select-all reload.
	 */
	private List<ItemDescriptor[]> tableRows;
	
	/**
	 * Setup description for the columns.
	 */
	private ColumnDescriptor[] m_cdProductsTableStructure;
	
	private int[] m_iProductsTableSelection;
	
	/**
	 * Description for PanelBundleManagementSelectProduct.TextSelectProductHelpText resource
	 */
	private String m_sSelectProductHelpText;

	/**
	 * Filtering criteria for the html products table.
	 */
	private ColumnFilterDescriptor[] m_cfdProductsTable;
	
	/**
	 * Sort criteria for the html products table.
	 */
	private ColumnSortDescriptor[] m_csdProductsTable;
	
	/**
	 * Description for PanelBundleManagementSelectProduct.StringSelectProductHelpText resource
	 */
	private String m_sLabelSelectProductHelpText;
	/**
	 * filters container for product table to be passed to the service
	 */
	private ProductFilters currentProductFilters;
	
	private ComponentFilters currentComponentFilters;

	/**
	 * number of filtered rows
	 */
	private int numberOfFilteredRows;
	
	/**
	 * Number of rows to be retrievd from DB
	 */
	private int rowCount;
	
	/**
	 * First row to retrive data from
	 */
	private int startIndex;
	
	/**
	 * mapping holds OID names from TABLE and REAL names of columns in DB
	 */
	private HashMap<String, String> columnMapping;
	
	/**
	 * This is the largest number of rows select all may pick. The server value replaces it in
	 * load().
	 */
	private int limitNumberOfRows = 200;
	
	/**
	 * Map that is used to store info about current selection. To store data about
	 * selection we need index of row in table (as integer) and array of long values
	 * that represents ids of products. If we select bundle the array would contain
	 * one element. If it is product path the array can contain one or more elements.
	 */
	private HashMap<Integer, long[]> currentSelection = new HashMap<Integer, long[]>();

	/**
	 * @param locale1 The locale.
	 */
	public BundleManagementSelectProductBean(Locale locale1, BundleManagementCommonBean commonBean1 )
	{
		locale = locale1;
		commonBean = commonBean1;
		
		bundleLabels = ResourceBundle.getBundle(
				"com.ibm.license.mgmt.ui.admin.bundlemgmt.BundleManagement", locale);
		currentComponentFilters = new ComponentFilters();
		// At construction startIndex and rowCount are still 0. The real page range is set later by
		// setProductsTableRowsToBeRetrieved.
		currentComponentFilters.setSelectedRows(startIndex, rowCount);
		currentProductFilters = new ProductFilters();	
		currentProductFilters.setSelectedRows( startIndex, rowCount );
		
	}	
	
	/**
	 * This method is used by the data bean infrastructure to set the sort 
	 * criteria of the table.
	 * @param csdProductsTable The sort criteria.
	 */
	public void setProductsTableSortCriteria(ColumnSortDescriptor[] csdProductsTable) 
	{
		trace.entry("setProductsTableSortCriteria");
		//we have change the selection of the table, clean selection table and temp selection
		if (!Arrays.equals (csdProductsTable, m_csdProductsTable) ) {
			setProductsTableSelection(new int[0]);
			currentSelection.clear();
		}
		
		m_csdProductsTable = csdProductsTable;
		if ( csdProductsTable != null && csdProductsTable.length > 0 ) {
			StringBuffer sb = new StringBuffer();
			for ( int i = 0; i < csdProductsTable.length; i++ ) {
				ColumnSortDescriptor element = csdProductsTable[i];
				sb.append( i + ": [ " + element.getColumnName() + " ], " );
			}
			trace.jtrace( "setProductsTableSortCriteria", sb.toString() );
		}
		// Sort criteria go to the filter container of the active path: ProductFilters for bundle
		// paths (4 and 2) and ComponentFilters for the others. columnMapping translates the table
		// column names into database column names.
		TablePagingHelper.convertTableSortCriteria( isBundle()?(FiltersContainer)currentProductFilters:(FiltersContainer)currentComponentFilters, csdProductsTable, columnMapping );
		
		trace.exit("setProductsTableSortCriteria");
		
	}
	
	/**
	 * This method is used by the data bean infrastructure to get the sort 
	 * criteria of the table.
	 * @return the sort criteria.
	 */
	public ColumnSortDescriptor[] getProductsTableSortCriteria() {
		return m_csdProductsTable;
	}
	
	/**
	 * This method is used by the data bean infrastructure to set the filter 
	 * criteria of the table.
	 * @param cfdProductsTable The filter criteria.
	 */
	public void setProductsTableFilterCriteria(ColumnFilterDescriptor[] cfdProductsTable) 
	{
		trace.entry("setProductsTableFilterCriteria");
		//we have change the selection of the table, clean selection table and temp selection
		if (!Arrays.equals (cfdProductsTable, m_cfdProductsTable) ) {
			setProductsTableSelection(new int[0]);
			currentSelection.clear();
		}
		
		m_cfdProductsTable = cfdProductsTable;
		if ( cfdProductsTable != null && cfdProductsTable.length > 0 ) {
			StringBuffer sb = new StringBuffer();
			for ( int i = 0; i < cfdProductsTable.length; i++ ) {
				ColumnFilterDescriptor element = cfdProductsTable[i];
				sb.append( i + ": [ " + element.getColumnName() + " ], " );
			}
			trace.jtrace( "setProductsTableFilterCriteria", sb.toString() );
		}
		// As with sorting, the filter goes to the container matching isBundle(), through
		// columnMapping.
		TablePagingHelper.convertTableFilterCriteria( isBundle()?(FiltersContainer)currentProductFilters:(FiltersContainer)currentComponentFilters, cfdProductsTable, columnMapping );
		trace.exit("setProductsTableFilterCriteria");
	}

	/**
	 * This method is used by the data bean infrastructure to get the filter 
	 * criteria of the table.
	 * @return the filter criteria.
	 */
	public ColumnFilterDescriptor[] getProductsTableFilterCriteria() {
		
		return m_cfdProductsTable;
	}
	
	/**
	 * This method is used by the data bean infrastructure to get information 
	 * about the number of filtered rows to be displayed in table.
	 * @return Number of rows to be displayed in the table.
	 */
	public int getProductsTableFilteredRowCount() {

		loadNumberOfFilteredRows();
		return numberOfFilteredRows;
	}
	
	private void loadNumberOfFilteredRows(){
		trace.jtrace("loadNumberOfFilteredRows()",
		"Invoking BL method to load info about number of filtered rows to be displayed in table.");
		
		
		try {
			// Path ids: 4 and 2 count bundles with ProductFilters, while 1, 3 and 5 count products
			// with ComponentFilters. Any other id leaves the previous count in place and reports
			// CODUI7003E.
			if (currentPathId == 4) {
				//UNIFIED bundles
				numberOfFilteredRows = productService.getAllBundles_count(customerId, currentProductFilters);
			} else if (currentPathId == 1) {
				numberOfFilteredRows = productService.getAllUnconfirmedProducts_count(customerId, currentComponentFilters);
			} else if (currentPathId == 2) {
				numberOfFilteredRows = productService.getAllUnconfirmedBundles_count(customerId, currentProductFilters);
			} else if (currentPathId == 3) {
				numberOfFilteredRows = productService.getAllProducts_count(customerId, currentComponentFilters);
			} else if (currentPathId == 5) {
				numberOfFilteredRows = productService.getAllDuplicatedProducts_count(customerId, currentComponentFilters);
			} else {
				trace.jerror("loadNumberOfFilteredRows", new Throwable("Unknown wizard's path! Internal error!"));
				//add error message for task information
				addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E",null, locale));
			}
			trace.jlog("loadNumberOfFilteredRows","number of filtered rows is: " + numberOfFilteredRows);
		} catch (ServiceException e) {
			addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(),e.getMessageParameters(), locale));
		}

	}

	/**
	 * This method is used by the data bean infrastructure to set the number of 
	 * rows to be displayed in the table.
	 * @param iFirstIndex First row to display.
	 * @param iRowCount Number of rows to display.
	 */
	public void setProductsTableRowsToBeRetrieved(int iFirstIndex, int iRowCount ) 
	{
		trace.entry("setProductsTableRowsToBeRetrieved");
		
		if(isBundle()){
			currentProductFilters.setSelectedRows(iFirstIndex, iRowCount);
		}else{
			currentComponentFilters.setSelectedRows(iFirstIndex, iRowCount);
		}
		
		loadDataFromDb();
		
		loadLabelsAndMessages();
		if(isBundle()){
			populateDataTableForBundles();
		}else{
			populateDataTableForProducts();
		}
		// startIndex and rowCount are set only after the data is loaded. They are read later by
		// setProductsTableSelection and getProductsTableRowAt to translate absolute row indexes.
		startIndex = iFirstIndex;
		// Integer.MAX_VALUE means all rows were asked for. It is replaced by the number of rows
		// actually loaded, so the page loop and the modulo in getProductsTableRowAt work on a real
		// size.
		rowCount = iRowCount == Integer.MAX_VALUE ? tableRows.size() : iRowCount;
		
		
		trace.exit("setProductsTableRowsToBeRetrieved");
	}
		
	/**
	 * This method is used by the data bean infrastructure to set information 
	 * about the table selection.
	 * @param iSelection Array that contain the information about which rows are selected.
	 */
	public void setProductsTableSelection(int[] iSelection) throws IllegalUserDataException {
		
		trace.entry("setProductsTableSelection");
		
		List<Integer> selectionList = new ArrayList<Integer>();
		for (int index : iSelection) {
			selectionList.add(index);
		}
		
		// Selecting every filtered row is treated as "select all". That path may reload the whole
		// result set, so it is capped by limitNumberOfRows.
		if (iSelection.length == numberOfFilteredRows) {
			//user pressed select all
			
			if (iSelection.length > limitNumberOfRows) {
				utm.removeAllTaskInformation();
				addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI4010W", new Object[]{limitNumberOfRows},locale));
				utm.refreshAllElements();
				
			} else {
				//set current selection for that table
				m_iProductsTableSelection = iSelection;
				trace.jtrace("setProductsTableSelection()", "User press select all on table with rows number less that " + limitNumberOfRows);
				// The full set is reloaded only when the stored selection does not already cover
				// every filtered row. That avoids a second full query when select all is repeated.
				if (currentSelection.size() != numberOfFilteredRows) {

					// This reloads all rows from index 0 so that tableRows.get(index) below can
					// reach every selected index. As a side effect it also moves startIndex to 0
					// and rowCount to the full size.
					setProductsTableRowsToBeRetrieved(0, Integer.MAX_VALUE);
					
					currentSelection.clear();
					for (int index : iSelection) {
						ItemDescriptor[] rows = tableRows.get(index);
						if(isBundle()){
							// In bundle paths the user object is a single product id, set by
							// createNewRow(ProductBean, long). It is boxed as a Long.
							currentSelection.put(index, new long[] {((Long)(rows[0]).getUserObject())}); 
						}else{
							// In product paths the user object is the long[] of grouped product
							// ids, set by createNewRow(GroupedProductBean, long).
							long[] tmp =  (long[])(rows[0]).getUserObject();
							currentSelection.put(index,tmp); 
						}
					}

				}
			}
		} else {
			m_iProductsTableSelection = iSelection;
			if (iSelection.length == 0) {
				// clear current selection and return
				currentSelection.clear();
				return;
			}
			//which items are currently selected on table - we had this stored in our temp selection list, it is ok
			Iterator<Integer> iterator = currentSelection.keySet().iterator();
			while(iterator.hasNext()){				
				if(!selectionList.contains(iterator.next())){
					iterator.remove();					
				}
			}
			// Only rows on the currently loaded page can be read from tableRows. Selected indexes
			// outside startIndex to startIndex+rowCount keep the ids already stored for them.
			for (int index = startIndex; index < startIndex+rowCount; index++) {
				if (selectionList.contains(index)) {
					// tableRows holds only the current page, so an absolute row index is folded
					// into it with the modulo. For example, with startIndex 40 and rowCount 20,
					// index 45 maps to local row 5. This relies on pages starting on a multiple of
					// rowCount.
					ItemDescriptor[] rows = tableRows.get(index % rowCount);
					if (isBundle()) {
						currentSelection.put(index, new long[] { ((Long) (rows[0]).getUserObject()) });
					} else {
						long[] tmp = (long[]) (rows[0]).getUserObject();
						currentSelection.put(index, tmp);
					}
				}
			}
		}
		
		trace.exit("setProductsTableSelection");
	
	}

	/**
	 * This method is used by the data bean infrastructure to get information 
	 * about the table selection.
	 * @return Array that contain the information about which rows are selected.
	 */
	public int[] getProductsTableSelection() {

		return m_iProductsTableSelection;
	}

	/**
	 * This method is used by the data bean infrastructure to set row data to be 
	 * displayed in the table. 
	 * @param iRow Index of the row to be modified.
	 * @param idRow Description of the row.
	 */
	public void setProductsTableRowAt(int iRow, ItemDescriptor[] idRow)
	throws IllegalUserDataException {
	 
  	}

	/**
	 * This method is used by the data bean infrastructure to get row data to be 
	 * displayed in the table. 
	 * @param iRow Index of the row to be fetched.
	 */
	public ItemDescriptor[] getProductsTableRowAt(int iRow) {
		
		if (tableRows.size() == 0) {
			trace.jlog("getProductsTableRowAt()","System is trying to display row with index "+iRow+" that doesn't exists. " +
			"Probably there were error with loading data for current page of the table. Internal error!");
			return null;
		}
		// The absolute row index from the table is mapped onto the current page with the modulo,
		// which assumes every page starts on a multiple of rowCount. If rowCount is zero the
		// modulo throws ArithmeticException.
		return tableRows.get(iRow % rowCount);
		
	}

	/**
	 * This method is used by the data bean infrastructure to get number of 
	 * rows to be displayed in the table.
	 * @return Number of rows to be displayed in the table.
	 */
	public int getProductsTableRowCount() {

		loadNumberOfAllRows();
		// The "nothing found" message is shown only when no filter is active. With a filter, an
		// empty table just means there are no matches.
		if (numberOfAllRows == 0 && (m_cfdProductsTable==null || m_cfdProductsTable.length==0) ) {
			if(isBundle()){
			addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0022I",null, locale));
			}else{
			addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0021I",null, locale));
			}
		}
		return numberOfAllRows;
	}
	
	private void loadNumberOfAllRows() {
		trace.jtrace("loadNumberOfAllRows()",
				"Invoking BL method to load info about number of all rows to be displayed in table.");
		
		try {
			if (currentPathId == 4) {
				//UNIFIED bundle
				numberOfAllRows = productService.getAllBundles_count(customerId, null);
			} else if (currentPathId == 1) {
				numberOfAllRows = productService.getAllUnconfirmedProducts_count(customerId, null);
			} else if (currentPathId == 2) {
				numberOfAllRows = productService.getAllUnconfirmedBundles_count(customerId, null);
			} else if (currentPathId == 3) {
				numberOfAllRows = productService.getAllProducts_count(customerId, null);
			} else if (currentPathId == 5) {
				numberOfAllRows = productService.getAllDuplicatedProducts_count(customerId, null);
			} else {
				trace.jerror("loadNumberOfAllRows", new Throwable("Unknown wizard's path! Internal error!"));
				//add error message for task information
				addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E",null, locale));
			}
			trace.jlog("loadNumberOfAllRows","number of all rows is: " + numberOfAllRows);
		} catch (ServiceException e) {
			addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(),e.getMessageParameters(), locale));
		}
	
	}
	
	/**
	 * This method is used by the data bean infrastructure to get status of a 
	 * table row.
	 * @return Status value (see DataBean.java for status constants)
	 */
	public int getProductsTableRowStatus() {
		// Every row reports the same fixed status constant defined by DataBean.
		return 3;
	}

	/**
	 * This method is used by the data bean infrastructure to get row structure of 
	 * the table.
	 * @return Description for columns (including local labels).
	 */
//FREEZER.PATTERN=TABLE-START
	public ColumnDescriptor[] getProductsTableRowStructure() {
		return m_cdProductsTableStructure;
	}
//FREEZER.PATTERN=TABLE-END
	
	/**
	 * Get capabilities of this bean.
	 * @return Capabilities supported by this bean.
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * This method is used by the data bean infrastructure to verify the data changes.
	 * @throws IllegalUserDataException
	 */
	public void verifyChanges() throws IllegalUserDataException {
	}

	/**
	 * This method is used by the data bean infrastructure to set the 
	 * description for PanelBundleManagementSelectProduct.TextSelectProductHelpText resource
	 * @param sSelectProductHelpText Description for PanelBundleManagementSelectProduct.TextSelectProductHelpText resource
	 */
	public void setSelectProductHelpText(String sSelectProductHelpText) throws IllegalUserDataException {
		m_sSelectProductHelpText = sSelectProductHelpText;
	}

	/**
	 * This method is used by the data bean infrastructure to get the 
	 * description for PanelBundleManagementSelectProduct.TextSelectProductHelpText resource
	 * @return Description for PanelBundleManagementSelectProduct.TextSelectProductHelpText resource
	 */
	public String getSelectProductHelpText() {
		return m_sSelectProductHelpText;
	}

	/**
	 * This method is used by the data bean infrastructure to set the 
	 * description for PanelBundleManagementSelectProduct.StringSelectProductHelpText resource
	 * @param sLabelSelectProductHelpText Description for PanelBundleManagementSelectProduct.StringSelectProductHelpText resource
	 */
	public void setLabelSelectProductHelpText(String sLabelSelectProductHelpText) throws IllegalUserDataException {
		m_sLabelSelectProductHelpText = sLabelSelectProductHelpText;
	}

	/**
	 * This method is used by the data bean infrastructure to get the 
	 * description for PanelBundleManagementSelectProduct.StringSelectProductHelpText resource
	 * @return Description for PanelBundleManagementSelectProduct.StringSelectProductHelpText resource
	 */
	public String getLabelSelectProductHelpText() {
		return m_sLabelSelectProductHelpText;
	}

	/**
	 * This method is used by the data bean infrastructure to load data from the database.
	 */
	public void load() {

		trace.entry("load");
		
		utm.removeAllTaskInformation();
		
		// The path id must be refreshed first, because the column mapping, the column descriptors
		// and the labels below all depend on it.
		updateCurrentPathId();
		
		tableRows = new ArrayList<ItemDescriptor[]>(); 
		
		columnMapping = getColumnMapping();
		
		m_cdProductsTableStructure = this.getColumnDescriptors();
		
		m_iProductsTableSelection = new int[0];
		currentSelection.clear();
		// productService is assigned only here. Count or data requests made before load() would
		// hit a null service.
		productService = ServiceFactory.getProductService();
		
		
		// If the server call fails, the previous limit, 200 by default, stays in effect.
		loadLimitNumberOfRows();
		
		loadLabelsAndMessages();
		
		trace.exit("load");
	
	}
	
	private void populateDataTableForBundles() {
		
		//clean data rows
		tableRows.clear();

		// A null array means no data was loaded for a bundle path. The table is left empty and the
		// problem is traced.
		if (bundleBeans == null) {
			trace.jerror("populateDataTableForBundles()", new Throwable("Internal error. NULL bundleBeans bean!"));
		} else {
			trace.jtrace("populateDataTableForBundles()", "Recieved "+bundleBeans.length+" bundle beans");  
			if (bundleBeans.length == 0) {
				trace.jtrace("populateDataTableForBundles()", "No bundles found!");
			} else {
			
				ItemDescriptor[] rowData;
				
				// Each row gets a distinct item name by appending a millisecond timestamp that is
				// incremented per row. For example, a base of 1000 gives productName1000,
				// productName1001, and so on.
				long timestamp = System.currentTimeMillis();
				for (int i = 0; i<bundleBeans.length; i++, timestamp++) {
						
					rowData = createNewRow(bundleBeans[i], timestamp);
					tableRows.add(rowData);
					
				}
				
			}
			
		}
		
	}
	
	private void populateDataTableForProducts() {
		
		//clean data rows
		tableRows.clear();

		// A null array means no data was loaded for a product path. The table is left empty and
		// the problem is traced.
		if (productBeans == null) {
			trace.jerror("populateDataTableForProducts()", new Throwable("Internal error. NULL productBeans bean!"));
		} else {
			trace.jtrace("populateDataTableForProducts()", "Recieved "+productBeans.length+" product beans");
			if (productBeans.length == 0) {
				trace.jtrace("populateDataTableForProducts()", "No products found!");
			} else {
			
				ItemDescriptor[] rowData;
				
				long timestamp = System.currentTimeMillis();
				for (int i = 0; i<productBeans.length; i++, timestamp++) {
										
					rowData = createNewRow(productBeans[i], timestamp);
					tableRows.add(rowData);
					
				}
				
			}
			
		}
		
	}

	/**
	 * This method is used by the data bean infrastructure to save data to the database.
	 */
	public void save() {
	}
	
	private void loadDataFromDb() {
		trace.jtrace("loadDataFromDb()", "Loading data from db");

		try {
			// Only one of bundleBeans or productBeans is refreshed, depending on the path. The
			// other keeps whatever it held before.
			if (currentPathId == 4) {
				// UNIFIED bundles
				bundleBeans = productService.getAllBundles(customerId, currentProductFilters);
			} else if (currentPathId == 1) {
				productBeans = productService.getAllUnconfirmedProducts(customerId, currentComponentFilters);
			} else if (currentPathId == 2) {
				bundleBeans = productService.getAllUnconfirmedBundles(customerId, currentProductFilters);
			} else if (currentPathId == 3) {
				productBeans = productService.getAllProducts(customerId, currentComponentFilters);
			} else if (currentPathId == 5) {
				productBeans = productService.getAllDuplicatedProducts(customerId, currentComponentFilters);
			} else {
				trace.jerror("loadDataFromDb()", new Throwable("Unknown wizard's path! Internal error!"));
				// add error message for task information
				addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));
				return;
			}

		} catch (ServiceException e) {
			addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(),e.getMessageParameters(), locale));
		}
	
	}
	
	private void loadLimitNumberOfRows() {
		trace.jtrace("loadLimitNumberOfRows()",
				"Invoking BL method to load limit value of number of rows to performe action on table.");
		IServerService serverService = ServiceFactory.getServerService();
		
		try {
			limitNumberOfRows = serverService.getMaxAllowedSelectedRowsCount();
		} catch (ServiceException e) {
			addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(),e.getMessageParameters(), locale));
		}
		
		
	}
	
	private void loadLabelsAndMessages(){
		
		
		trace.jtrace("loadLabelsAndMessages()", "Loading labels and messages");
		
		utm.setCaptionText("PanelBundleManagementSelectProduct.GroupSelectProduct","test!");
		
		String actionName = bundleLabels.getString("StringActionName");
		String actionValue = new String();
		
		
		// Each path sets its own caption and help text. An unknown path returns early, before the
		// help text element is refreshed.
		switch (currentPathId) {
			case 4: {
				actionValue = bundleLabels.getString("StringActionValue.PathReassignInstances");
				utm.setCaptionText("PanelBundleManagementSelectProduct.GroupSelectProduct", actionName + ": "
						+ actionValue);
				m_sLabelSelectProductHelpText = bundleLabels
						.getString("PanelBundleManagementSelectProduct.SelectProductHelpText.PathReassignInstances");
				break;
			}
			case 2: {
				actionValue = bundleLabels.getString("StringActionValue.PathConfirmDefaultInstances");
				utm.setCaptionText("PanelBundleManagementSelectProduct.GroupSelectProduct", actionName + ": "
						+ actionValue);
				m_sLabelSelectProductHelpText = bundleLabels
				.getString("PanelBundleManagementSelectProduct.SelectProductHelpText.PathConfirmDefaultInstances");
				break;
			}
			case 3: {
				actionValue = bundleLabels.getString("StringActionValue.PathAddInstancesToBundle");
				utm.setCaptionText("PanelBundleManagementSelectProduct.GroupSelectProduct", actionName + ": "
						+ actionValue);
				m_sLabelSelectProductHelpText = bundleLabels
				.getString("PanelBundleManagementSelectProduct.SelectProductHelpText.PathAddInstancesToBundle");
				break;
			}
			case 1: {
				actionValue = bundleLabels.getString("StringActionValue.PathAssignUnconfirmedInstances");
				utm.setCaptionText("PanelBundleManagementSelectProduct.GroupSelectProduct", actionName + ": "
						+ actionValue);
				m_sLabelSelectProductHelpText = bundleLabels
				.getString("PanelBundleManagementSelectProduct.SelectProductHelpText.PathAssignUnconfirmedInstances");				
				break;
			}
			case 5: {
				actionValue = bundleLabels.getString("StringActionValue.PathRemoveInstances");
				utm.setCaptionText("PanelBundleManagementSelectProduct.GroupSelectProduct", actionName + ": "
						+ actionValue);
				m_sLabelSelectProductHelpText = bundleLabels
				.getString("PanelBundleManagementSelectProduct.SelectProductHelpText.PathRemoveInstances");
				break;
			}
			default: {
				trace.jerror("loadLabelsAndMessages", new Throwable("Unknown wizard's path! Internal error!"));
				//add error message for task information
				addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E",null, locale));
				return;
			}
		}
		utm.refreshElement("PanelBundleManagementSelectProduct.StringSelectProductHelpText");
	
	}
	
	public void updateCurrentPathId() {
		trace.jtrace("updateCurrentPathId()", "Updating current path id in BundleManagementSelectProductBean");
		currentPathId = commonBean.getCurrentPathId();
	}
	
	private ColumnDescriptor[] getColumnDescriptors() {
		//check if this is path with selecting products or selecting bundles
		
		ColumnDescriptor[] tableStructure = new ColumnDescriptor[1];
		
		//(ProductName column)
		if (currentPathId == 4 || currentPathId == 2) {
			tableStructure[0] = new ColumnDescriptor("productName", bundleLabels.getString("PanelBundleManagementSelectProduct.TableProducts.Bundle"));
		} else {
			tableStructure[0] = new ColumnDescriptor("productName", bundleLabels.getString("PanelBundleManagementSelectProduct.TableProducts.Product"));
		}
		
		
		tableStructure[0].setType(0);
		tableStructure[0].setAllowFiltering(true);
		tableStructure[0].setAllowSearching(true);
		tableStructure[0].setAllowSorting(true);			
		
		return tableStructure;
	}
	
	private ItemDescriptor[] createNewRow(ProductBean productBean, long timestamp) {
		ItemDescriptor[] rowData = new ItemDescriptor[1];
		//(ProductName column)
		rowData[0] = new StringItemDescriptor("productName".concat(Long.toString(timestamp)), productBean.getFullProductName());
		rowData[0].setUserObject(productBean.getProductId());
		return rowData;
		
	}
	
	private ItemDescriptor[] createNewRow(GroupedProductBean productBean, long timestamp) {
		ItemDescriptor[] rowData = new ItemDescriptor[1];
		//(ProductName column)
		rowData[0] = new StringItemDescriptor("productName".concat(Long.toString(timestamp)), MessageFormat.format( MessageFormat.autoQuoteApostrophe( CommonMessages.getMessage( "ComponentNameVersion", locale ) ), new Object[] { productBean.getProductName(), productBean.getProductVersion() } ));
		rowData[0].setUserObject(productBean.getProductIds());
		return rowData;
		
	}
	

	/**
	 * @return Returns the ids of the currently selected products.
	 */
	public long[] getSelectedProductsIds() {
		// This flattens all stored id arrays into one array. The order follows HashMap iteration,
		// and an id that appears under several rows is repeated.
		long[] retSelection;
		List<Long> srt = new ArrayList<Long>();
		for (long[] tmpSelection:currentSelection.values()) {
			for (long l: tmpSelection)
				srt.add(l);
		}
		retSelection = new long[srt.size()];
		int i = 0;
		for (long a : srt) {
			retSelection[i++] = a;
		}
		return retSelection;
	}
	
	public void setUtm(UserTaskManager utm) {
		this.utm = utm;
	}	
	
	/**
	 * This resets the per-path state before another path is run. Passing null criteria clears the
	 * selection only if some criteria were set before.
	 */
	public void clearPanelsData(){
		//clear data wchich should be recalcutate for next path
		numberOfAllRows = 0;
		numberOfFilteredRows = 0;
		tableRows = new ArrayList<ItemDescriptor[]>(); 
		m_cdProductsTableStructure = this.getColumnDescriptors();
		m_iProductsTableSelection = new int[0];
		setProductsTableFilterCriteria(null);
		setProductsTableSortCriteria(null);
	}
	
	private HashMap<String, String> getColumnMapping() {
		HashMap<String, String> columnMap = new HashMap<String, String>();
		// The database column name depends on whether this path lists bundles or components.
		if (isBundle()) {
			columnMap.put("productName", "product_name_full");
		} else {
			columnMap.put("productName", "component_name_full");			
 		}
		return columnMap;
	}
	
	/**
	 * Paths 4 (reassign) and 2 (confirm default) work on bundles; all the other paths work on
	 * products.
	 */
	private boolean isBundle(){
		if(currentPathId ==4 || currentPathId ==2){
			return true;
			}
		return false;
	}
	
	private void addTaskInformation(TaskInformation ti) {
		// After each message is added, duplicates are removed, so repeated failures across the
		// count and data calls show one message.
		utm.addTaskInformation(ti);
		InlineMessageHelper.removeDuplicateMessages(utm);
	}
	
}
