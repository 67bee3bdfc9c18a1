/*
 * Backs the instance-selection table of a bundle-management wizard. It turns the wizard path id
 * from the shared common bean into one of five product-service queries, pages the returned
 * instances into table rows, and tracks which instances the user has checked. The UI framework
 * drives it through the DataBean getters and setters, and the sort and filter setters convert
 * table criteria into one GroupedProductInstanceFilters object that every count and data query
 * reuses. setUtm must come before load, and load must come before any row fetch, because load sets
 * the path id, the product service and the row list. Checked rows are kept in a map keyed by
 * absolute row index so a selection can span pages, and the getSelected methods read that map for
 * later wizard steps.
 */
package com.ibm.license.mgmt.ui.admin.bundlemgmt;

import com.ibm.icu.text.MessageFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.IServerService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean;
import com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters;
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
import com.ibm.ui.framework.TableSearchDescriptor;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

@SuppressWarnings("unchecked")
public class BundleManagementSelectInstanceBean implements DataBean, BundleManagementElements{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	private Locale locale;
	private UserTaskManager utm = null;
	private BundleManagementCommonBean commonBean;
	
	/**
	 * Copied from the common bean by updateCurrentPathId; values 1 to 5 choose both the service
	 * query and the caption and help text, and any other value raises the CODUI7003E error message
	 * instead.
	 */
	private int currentPathId;		 //current wizard's path id
	private ResourceBundle bundleLabels;
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(BundleManagementSelectInstanceBean.class );

	
	/**
	 * Set through setProductIds and passed unchanged to every count and data query, so it must be
	 * set before the table is first shown.
	 */
	private long []productIds;				//list of selected products
	IProductService productService;			//product services
	/**
	 * Stays 1 here and is passed to every service query.
	 */
	private int customerId = 1;				//customer id 
	/**
	 * Replaced by each successful loadDataFromDb; a failing or unknown-path query leaves the
	 * previous array in place.
	 */
	private GroupedProductInstanceBean []instanceBeans;			//table's data source, list of instances
	/**
	 * Holds only the rows of the current page, so position 0 is the row at absolute index
	 * startIndex.
	 */
	private List <ItemDescriptor[]>tableRows;									// list of currently table's rows retrieved from db each elements represent list of cells in row
	/**
	 * Count without any filter; used only to decide whether the "nothing found" message is shown.
	 */
	private int numberOfAllRows;												// number of all rows in table
	
	
	// Select Instance table
	private ColumnDescriptor [] m_cdInstancesTableStructure;
	/**
	 * The index array last accepted from the framework; the select-all branch leaves it unchanged
	 * when the row limit is exceeded.
	 */
	private int [] m_iInstancesTableSelection;
	private ColumnFilterDescriptor[] m_cfdInstancesTable;
	private TableSearchDescriptor m_tsdInstancesTable;
	private ColumnSortDescriptor[] m_csdInstancesTable;
	
	private String m_sLabelSelectInstanceHelpText;
	
	//filters used by paging helper to filter records in db
	private GroupedProductInstanceFilters currentFilters;
	
	/**
	 * Together with rowCount and startIndex, this describes the current page;
	 * setInstancesTableSelection and getInstancesTableRowAt use them to map absolute indices onto
	 * tableRows.
	 */
	private int numberOfFilteredRows;
	private int rowCount;
	private int startIndex;

	
	// mapping between column names and column names in db
	private HashMap<String, String> columnMapping;
	
	/**
	 * Default used until loadLimitNumberOfRows replaces it with the server setting; if that call
	 * fails the default stays.
	 */
	private int limitNumberOfRows = 200;
	
	// here we will store all selected rows from all subtables
	// It's important element for serving select all checkbox
	private HashMap currentSelection = new HashMap<Integer, GroupedProductInstanceBean>();
	
	/**
	 * Needs only the locale and common bean; utm and the product service arrive later through
	 * setUtm and load. startIndex and rowCount are still zero when first handed to the filters
	 * here.
	 */
	public BundleManagementSelectInstanceBean(Locale locale, BundleManagementCommonBean commonBean ){
		this.locale=locale;
		this.commonBean = commonBean;

		bundleLabels=ResourceBundle.getBundle("com.ibm.license.mgmt.ui.admin.bundlemgmt.BundleManagement", locale);

		currentFilters = new GroupedProductInstanceFilters();
		currentFilters.setSelectedRows(startIndex, rowCount);
		
		columnMapping = getColumnMapping();
	}
	
	
    /**
     * Stores the table's sort criteria and pushes them into currentFilters, so the next count and
     * data queries come back in the new order.
     */
    public void setInstancesTableSortCriteria(ColumnSortDescriptor[] criteria) {
    	trace.entry("setInstancesTableSortCriteria");
    	
    	// Selection indices are positions in the old order, so any change of sort, including to or
    	// from null, drops the current selection.
    	if (!Arrays.equals(criteria, this.m_csdInstancesTable)) {
    		// if criteria has changed clear table selection
        	setInstancesTableSelection(new int[0]);
    	}
    	
    	this.m_csdInstancesTable = criteria;
        
    	if (criteria != null && criteria.length > 0) {
	    	StringBuffer sb = new StringBuffer();
	        for (int i=0; i<criteria.length; i++) {
	        	ColumnSortDescriptor csd = criteria[i];	        	
	        	sb.append(i + ": [ " + csd.getColumnName() + " ], ");
	        }
	        trace.jtrace("setInstancesTableSortCriteria", sb.toString());
    	}
		
		// Translates UI column names to database column names through columnMapping; a column
		// missing from the map would not match the query.
		TablePagingHelper.convertTableSortCriteria(currentFilters, this.m_csdInstancesTable, columnMapping);
    	
    	
    	trace.exit("setInstancesTableSortCriteria");
    }

    public ColumnSortDescriptor[] getInstancesTableSortCriteria() {
        return m_csdInstancesTable;
    }

    public void setInstancesTableSearchCriteria(TableSearchDescriptor criteria) {
        this.m_tsdInstancesTable = criteria;
    }

    public int getInstancesTableNextSearchResult(int rowIndex, boolean searchUp) {
        return -1;
    }

    /**
     * Mirrors the sort setter: a changed filter clears the selection, and the criteria are copied
     * into currentFilters for later queries.
     */
    public void setInstancesTableFilterCriteria(ColumnFilterDescriptor[] criteria) {
    	trace.entry("setInstancesTableFilterCriteria");
    	
    	if (!Arrays.equals(criteria, this.m_cfdInstancesTable)) {
    		// if criteria has changed clear table selection
        	setInstancesTableSelection(new int[0]);
    	}
    	
    	this.m_cfdInstancesTable = criteria;
    	
    	if (criteria != null && criteria.length > 0) {
	    	StringBuffer sb = new StringBuffer();
	        for (int i=0; i<criteria.length; i++) {
	        	ColumnFilterDescriptor cfd = criteria[i];	        	
	        	sb.append(i + ": [ " + cfd.getColumnName() + " ], ");
	        }
	        trace.jtrace("setInstancesTableFilterCriteria", sb.toString());
    	}
    	
		// After this call, both the filtered count and the page data use the new filter; the
		// unfiltered count in loadNumberOfAllRows does not.
		TablePagingHelper.convertTableFilterCriteria(currentFilters, this.m_cfdInstancesTable, columnMapping);
    	
    	trace.exit("setInstancesTableFilterCriteria");
    }

    public ColumnFilterDescriptor[] getInstancesTableFilterCriteria() {
        return m_cfdInstancesTable;
    }

    /**
     * Queries the service on every call rather than caching, so the count always reflects the
     * current filters.
     */
    public int getInstancesTableFilteredRowCount() {
    	loadNumberOfFilteredRows();  
        return this.numberOfFilteredRows;
    }
    
    
    /**
     * Chooses the count query by path: 1 and 3 count product instances, 2 and 4 count bundle
     * instances, 1 and 2 take unconfirmed ones, and 5 counts duplicated product instances.
     */
    private void loadNumberOfFilteredRows(){
		trace.jtrace("loadNumberOfFilteredRows()", "Invoking BL method to load info about number of filtered rows to be displayed in table.");
		try{
			switch (currentPathId){
			case 1: this.numberOfFilteredRows = productService.getUnconfirmedInstancesOfProducts_count(productIds, customerId, currentFilters); break;
			case 2: this.numberOfFilteredRows = productService.getUnconfirmedInstancesOfBundles_count(productIds, customerId, currentFilters); break;
			case 3: this.numberOfFilteredRows = productService.getInstancesOfProducts_count(productIds, customerId, currentFilters);break;
			case 4: this.numberOfFilteredRows = productService.getInstancesOfBundles_count(productIds, customerId, currentFilters); break;
			case 5: this.numberOfFilteredRows = productService.getDuplicatedInstancesOfProducts_count(productIds, customerId, currentFilters); break;
			// An unknown path reports an error but, unlike loadNumberOfAllRows, does not reset the
			// count, so the previous value is returned.
			default: trace.jtrace("loadNumberOfFilteredRows()", "Unknown path/action"); addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null,locale)); 				  break;
			}
		}
		catch (ServiceException e){
			// On a service error the message is shown and numberOfFilteredRows keeps its previous
			// value.
			addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(),e.getMessageParameters(),locale));
		}
    }
    /**
     * Fetches one page: the range goes into the filters first, then the data query, the label
     * refresh and the row building run in that order, because populateDataTable reads the beans
     * loaded just before.
     */
    public void setInstancesTableRowsToBeRetrieved(int startingRow, int numRows) {
    	trace.entry("setInstancesTableRowsToBeRetrieved");

    	currentFilters.setSelectedRows(startingRow, numRows);
    	
    	loadDataFromDb();
    	loadLabelsAndMessages();
    	populateDataTable();

    	// The page bounds are recorded only after the rows are built; a request for
    	// Integer.MAX_VALUE rows stores the real number loaded, e.g. 120 rows gives rowCount 120,
    	// so the modulo lookups stay within tableRows.
    	this.startIndex = startingRow;
    	this.rowCount = (numRows == Integer.MAX_VALUE) ? 
    			tableRows.size() : 
    			numRows;
    	
    	
    	trace.exit("setInstancesTableRowsToBeRetrieved");
    }

    /**
     * Keeps currentSelection in step with the framework's index array. An array as long as the
     * filtered count is treated as select-all; any other array updates the map for the current
     * page only.
     */
    public void setInstancesTableSelection(int[] indices) throws IllegalUserDataException {
        trace.entry("setInstancesTableSelection");
        
        List indList = new ArrayList<Integer>();
        for (int ind : indices) {			
			indList.add(ind);
		}
        
        // When the filtered count is 0, an empty array also matches here and takes the select-all
        // path.
        if(indices.length == numberOfFilteredRows){
        	// Select-all above the server limit shows a warning carrying the limit and keeps
        	// neither the indices nor the map.
        	if(indices.length > limitNumberOfRows){
        		utm.removeAllTaskInformation();
    			addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI4010W", 
						new Object[] { limitNumberOfRows }, locale));
    			utm.refreshAllElements();
    		}
    		else{
    			m_iInstancesTableSelection = indices;
    			trace.jtrace("setInstancesTableSelection()", "User press select all on table with rows number less that "+ limitNumberOfRows);
    			
            	// The map is rebuilt only when it does not already hold one entry per filtered
            	// row, which avoids a full reload on repeated select-all events.
            	if(currentSelection.size() != numberOfFilteredRows){
    				// Loads every filtered row into tableRows and resets startIndex to 0 and
    				// rowCount to the row total, so each absolute index is also a direct list
    				// position.
    				setInstancesTableRowsToBeRetrieved(0, Integer.MAX_VALUE);
            		//clear selection
            		currentSelection.clear();
            		// Each absolute index maps to the bean held as the user object of that row's
            		// first cell.
            		for(int index : indices){
                		ItemDescriptor[] row = tableRows.get(index);
            			currentSelection.put(new Integer(index), (GroupedProductInstanceBean)(row[0].getUserObject()));
            		}
            	}
    		}
        }
        else{
        	// A partial selection: entries on other pages stay as long as their index is still in
        	// the array.
        	m_iInstancesTableSelection = indices;
        
        	if(indices.length == 0){
        		currentSelection.clear();
        		// An empty selection clears the map and returns early, without the exit trace.
        		return;
        	} else{
    			// Removes map entries whose index the framework no longer reports as checked.
    			Iterator it = currentSelection.keySet().iterator();
    			while (it.hasNext()) {
    				Integer index = (Integer)(it.next());
    				if(!indList.contains(index)){
    					it.remove();
    				}
    			}  
    			
    			// Only indices in the visible window [startIndex, startIndex + rowCount) can be
    			// resolved to beans, since tableRows holds just this page.
    			for (int index= startIndex; index<startIndex+rowCount; index++) {
    				if (indList.contains(index)) {
    					// Converts the absolute index to a page position, e.g. startIndex 50,
    					// rowCount 25, index 53 gives 53 % 25 = 3; this relies on pages starting
    					// at multiples of rowCount.
    					ItemDescriptor[] row = tableRows.get(index % rowCount);
    					currentSelection.put(new Integer(index), (GroupedProductInstanceBean)(row[0].getUserObject()));
    				} 
    			}
        	}
        }
    	
    	trace.exit("setInstancesTableSelection");
    }
    	
    
	public int[] getInstancesTableSelection() {
		return m_iInstancesTableSelection;
	}

	/**
	 * Rows are read-only here; edits from the framework are ignored.
	 */
	public void setInstancesTableRowAt(int index, ItemDescriptor[] row)
			throws IllegalUserDataException { }

	/**
	 * Returns the cells for an absolute row index from the current page; an empty page logs the
	 * problem and yields null.
	 */
	public ItemDescriptor[] getInstancesTableRowAt(int index) {
		if (tableRows.size() == 0){
			trace.jlog("getProductsTableRowAt()", "System is trying to display row with index "+ index + " that doesn't exists."
					+ " Probably there were error with loading data for current page of the table. Internal error!");
			return null;
		}
		// Uses the same modulo mapping as setInstancesTableSelection, e.g. index 27 with rowCount
		// 25 returns tableRows entry 2.
		return tableRows.get(index % rowCount);
	}

	/**
	 * Returns the unfiltered total and, when that total is 0 and no filter is set, adds an
	 * informational message so the user sees why the table is empty.
	 */
	public int getInstancesTableRowCount() {
		loadNumberOfAllRows();
        if((numberOfAllRows == 0) && (this.m_cfdInstancesTable == null || this.m_cfdInstancesTable.length == 0)){
			// Bundle paths (2 and 4) add their message straight to utm, skipping the duplicate
			// removal done by addTaskInformation.
			if (this.isBundle()){
				utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0023I", null, locale));
			}
			else{
				addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0017I", null, locale));
			}
        }
		return numberOfAllRows;
	}
	
    
    /**
     * Same path switch as loadNumberOfFilteredRows but passes null filters, so sorting, filtering
     * and paging have no effect on this total.
     */
    private void loadNumberOfAllRows(){
		trace.jtrace("loadNumberOfAllRows()", "Invoking BL method to load info about number of all rows to be displayed in table.");
		try{
			switch (currentPathId){
			case 1: this.numberOfAllRows = productService.getUnconfirmedInstancesOfProducts_count(productIds, customerId, null); break;
			case 2: this.numberOfAllRows = productService.getUnconfirmedInstancesOfBundles_count(productIds, customerId, null); break;
			case 3: this.numberOfAllRows = productService.getInstancesOfProducts_count(productIds, customerId, null); break;
			case 4: this.numberOfAllRows = productService.getInstancesOfBundles_count(productIds, customerId, null); break;
			case 5: this.numberOfAllRows = productService.getDuplicatedInstancesOfProducts_count(productIds, customerId, null); break;
			default: trace.jtrace("loadNumberOfAllRows()", "Unknown path/action"); 
					 addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null,locale)); 
					 this.numberOfAllRows = 0;
					 break;
			}
		}
		catch (ServiceException e){
			addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(),e.getMessageParameters(),locale));
			// A failed count is forced to 0, which in getInstancesTableRowCount can also trigger
			// the empty-table message.
			this.numberOfAllRows = 0;
		}
    }
    
	public int getInstancesTableRowStatus() {
        return 3;
	}

	public ColumnDescriptor[] getInstancesTableRowStructure() {
		return m_cdInstancesTableStructure;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {

	}

    
	public void setLabelSelectInstanceHelpText(String helptext)
			throws IllegalUserDataException {
		m_sLabelSelectInstanceHelpText = helptext;		
	}

	public String getLabelSelectInstanceHelpText() {
		return m_sLabelSelectInstanceHelpText;
	}
	
	/****************************************************************************
	 * All the above methods are for data beans to handle.
	 * All the below methods are not and internal for this bean.
	 ****************************************************************************/
	
	public void load() {
		trace.entry("load");
		// utm must already be set through setUtm, since clearing old messages is the first step.
		utm.removeAllTaskInformation();
		// The path id is refreshed before the labels are loaded, so the caption and help text
		// match the path chosen on the earlier wizard page.
		updateCurrentPathId();
		tableRows = new ArrayList<ItemDescriptor[]>();
        m_cdInstancesTableStructure = getColumnDescriptors();
        // Starting from an empty selection means that no choice from an earlier visit to this
        // panel carries over.
        m_iInstancesTableSelection = new int[0]; 
        currentSelection.clear();
        // The product service is obtained here, so no count or data method may run before load.
        productService = ServiceFactory.getProductService();
	   	loadLimitNumberOfRows();
	    loadLabelsAndMessages();
	    trace.exit("load");
	}

	/**
	 * Reads the maximum number of rows a select-all may cover from the server service; select-all
	 * above this value is refused with a warning.
	 */
	private void loadLimitNumberOfRows(){
		trace.jtrace("loadLimitNumberOfRows()", "Invoking BL method to load limit value of number of rows to performe action on table.");
		IServerService service = ServiceFactory.getServerService();
		try{
			limitNumberOfRows = service.getMaxAllowedSelectedRowsCount();
		}
		catch (ServiceException e){
			addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(),e.getMessageParameters(),locale));		}
	}
	
	public void save() {

	}

	// populating table with data retrieved from db
	private void populateDataTable(){	
		// Rows are rebuilt from instanceBeans on every call; if instanceBeans is null the table is
		// left empty.
		tableRows.clear();
		if (instanceBeans == null){
				trace.jerror("populateDataTable()", new Throwable("Internal error. NULL instanceBeans bean!"));
		}
		else{
			trace.jtrace("populateDataTable()", "Recieved " + instanceBeans.length + " instance beans");		
			if (instanceBeans.length == 0){
				trace.jtrace("populateDataTable()", "No instances found!");	
			}else{
				for (int x=0; x<instanceBeans.length; x++) {
					ItemDescriptor[] row = createNewRow(instanceBeans[x]);
					tableRows.add(row);
				}
			}
		}
	}
	
	// load the list of instances from db
	private void loadDataFromDb(){
		// Fills instanceBeans for the page range currently in currentFilters, using the same
		// path-to-query mapping as the count methods.
		trace.jtrace("loadDataFromDb(", "Loading data from db");
		try{
			switch (currentPathId){
				case 1: instanceBeans = productService.getUnconfirmedInstancesOfProducts(productIds, customerId, currentFilters); break;
				case 2: instanceBeans = productService.getUnconfirmedInstancesOfBundles(productIds, customerId, currentFilters); break;
				case 3: instanceBeans = productService.getInstancesOfProducts(productIds, customerId, currentFilters); break;
				case 4: instanceBeans = productService.getInstancesOfBundles(productIds, customerId, currentFilters); break;
				case 5: instanceBeans = productService.getDuplicatedInstancesOfProducts(productIds, customerId, currentFilters); break;
				default: trace.jtrace("loadDataFromDb()", "Unknown path/action"); 
						 addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null,locale)); 				  break;
			}
		}
		catch(ServiceException e){
			// A service error shows its coded message with its parameters, and instanceBeans keeps
			// its earlier content.
			addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(),e.getMessageParameters(),locale));
		}	
	}
	
	// the method does 2 things:
	// 1. loads the internationalised labels 
	// 2. loads help text on the table
	private void loadLabelsAndMessages(){
		trace.jtrace("loadLabelsAndMessages()", "Loading labels and messages");
		// The caption is built as "<action name>: <path action>", and the help text is picked from
		// the same path key.
		String sActionName = bundleLabels.getString("StringActionName");
		String sActionValue = new String();

		
		switch (currentPathId){
		case 1: sActionValue = bundleLabels.getString("StringActionValue.PathAssignUnconfirmedInstances");
				utm.setCaptionText("PanelBundleManagementSelectInstance.GroupSelectInstance",sActionName + ": " + sActionValue);
				m_sLabelSelectInstanceHelpText = bundleLabels.getString("PanelBundleManagementSelectInstance.SelectInstanceHelpText.PathAssignUnconfirmedInstances");
				break;
		
		case 2: sActionValue = bundleLabels.getString("StringActionValue.PathConfirmDefaultInstances");			
				utm.setCaptionText("PanelBundleManagementSelectInstance.GroupSelectInstance",sActionName + ": " + sActionValue);
				m_sLabelSelectInstanceHelpText = bundleLabels.getString("PanelBundleManagementSelectInstance.SelectInstanceHelpText.PathConfirmDefaultInstances");
				break;
				
		case 3: sActionValue = bundleLabels.getString("StringActionValue.PathAddInstancesToBundle");			
				utm.setCaptionText("PanelBundleManagementSelectInstance.GroupSelectInstance",sActionName + ": " + sActionValue);
				m_sLabelSelectInstanceHelpText = bundleLabels.getString("PanelBundleManagementSelectInstance.SelectInstanceHelpText.PathAddInstancesToBundle");
				break;
		
		case 4: sActionValue = bundleLabels.getString("StringActionValue.PathReassignInstances");			
				utm.setCaptionText("PanelBundleManagementSelectInstance.GroupSelectInstance",sActionName + ": " + sActionValue);
				m_sLabelSelectInstanceHelpText = bundleLabels.getString("PanelBundleManagementSelectInstance.SelectInstanceHelpText.PathReassignInstances");
				break;
			
		case 5: sActionValue = bundleLabels.getString("StringActionValue.PathRemoveInstances");
				utm.setCaptionText("PanelBundleManagementSelectInstance.GroupSelectInstance",sActionName + ": " + sActionValue);
				m_sLabelSelectInstanceHelpText = bundleLabels.getString("PanelBundleManagementSelectInstance.SelectInstanceHelpText.PathRemoveInstances");
				break;
				
		default:
				  trace.jerror("loadLabelsAndMessages", new Throwable("Unknown wizard's path! Internal error!"));
				  addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null,locale));
				  break;
		}
		// The help text element is refreshed explicitly so the new text shows even when only the
		// data changed.
		utm.refreshElement("PanelBundleManagementSelectInstance.StringSelectInstanceHelpText");
	}
	
	// gets from commonBean current path id 
	public void updateCurrentPathId(){
		trace.jtrace("updateCurrentPathId()", "Updating current path id in BundleManagementSelectInstanceBean");
		
		// Must run before loadLabelsAndMessages and the queries, which all switch on
		// currentPathId.
		currentPathId = commonBean.getCurrentPathId();
	}
	
	/**
	 * Builds five string columns that allow filtering, searching and sorting; their names must
	 * match the columnMapping keys and the cell id prefixes in createNewRow.
	 */
	private ColumnDescriptor[] getColumnDescriptors(){
		ColumnDescriptor [] m_cdInstancesTableStructure = new ColumnDescriptor[5];
		
		m_cdInstancesTableStructure[0] = new ColumnDescriptor("networkAddress", bundleLabels.getString("PanelBundleManagementSelectInstance.TableInstances.NetworkAddress"));
		m_cdInstancesTableStructure[0].setType(0);
		m_cdInstancesTableStructure[0].setAllowFiltering(true);
		m_cdInstancesTableStructure[0].setAllowSearching(true);
		m_cdInstancesTableStructure[0].setAllowSorting(true);

		
		m_cdInstancesTableStructure[1] = new ColumnDescriptor("instanceProductName", bundleLabels.getString("PanelBundleManagementSelectInstance.TableInstances.Product"));
		m_cdInstancesTableStructure[1].setType(0);
		m_cdInstancesTableStructure[1].setAllowFiltering(true);
		m_cdInstancesTableStructure[1].setAllowSearching(true);
		m_cdInstancesTableStructure[1].setAllowSorting(true);

		
		m_cdInstancesTableStructure[2] = new ColumnDescriptor("instanceBundleName", bundleLabels.getString("PanelBundleManagementSelectInstance.TableInstances.Bundle"));
		m_cdInstancesTableStructure[2].setType(0);
		m_cdInstancesTableStructure[2].setAllowFiltering(true);
		m_cdInstancesTableStructure[2].setAllowSearching(true);
		m_cdInstancesTableStructure[2].setAllowSorting(true);

		m_cdInstancesTableStructure[3] = new ColumnDescriptor("operatingSystem", bundleLabels.getString("PanelBundleManagementSelectInstance.TableInstances.OperationSystem"));
		m_cdInstancesTableStructure[3].setType(0);
		m_cdInstancesTableStructure[3].setAllowFiltering(true);
		m_cdInstancesTableStructure[3].setAllowSearching(true);
		m_cdInstancesTableStructure[3].setAllowSorting(true);

		
		m_cdInstancesTableStructure[4] = new ColumnDescriptor("division", bundleLabels.getString("PanelBundleManagementSelectInstance.TableInstances.Division"));
		m_cdInstancesTableStructure[4].setType(0);
		m_cdInstancesTableStructure[4].setAllowFiltering(true);
		m_cdInstancesTableStructure[4].setAllowSearching(true);
		m_cdInstancesTableStructure[4].setAllowSorting(true);

		return m_cdInstancesTableStructure;
	}

	/**
	 * Turns one instance bean into five cells in column order; only the first cell carries the
	 * bean, and the selection logic reads it from there.
	 */
	private ItemDescriptor[] createNewRow(GroupedProductInstanceBean bean) {

		ItemDescriptor[] row = new ItemDescriptor[5];
		// The current time in milliseconds is added to each cell id, together with the product id
		// and first inventory id, so rows built in different fetches get different ids.
		String timeStamp = new String(Long.toString(System.currentTimeMillis())); // id of the row, also 'random' to ensure the row is unique
		// getProdInvIds must hold at least one id, because its first element is part of every cell
		// id.
		row[0] = new StringItemDescriptor("networkAddress".concat(timeStamp).concat(Long.toString(bean.getProductId())).concat(Long.toString(bean.getProdInvIds()[0])), bean.getNetworkAddress());
		

		// Name and version are merged through a localized pattern; autoQuoteApostrophe keeps
		// apostrophes in the pattern from being read as quote marks.
		row[1] = new StringItemDescriptor("instanceProductName".concat(timeStamp).concat(Long.toString(bean.getProductId())).concat(Long.toString(bean.getProdInvIds()[0])), MessageFormat.format(MessageFormat.autoQuoteApostrophe(CommonMessages.getMessage("ComponentNameVersion", locale)), new Object[]{bean.getProductName(), bean.getProductVersion()}));
		

		row[2] = new StringItemDescriptor("instanceBundleName".concat(timeStamp).concat(Long.toString(bean.getProductId())).concat(Long.toString(bean.getProdInvIds()[0])), MessageFormat.format(MessageFormat.autoQuoteApostrophe(CommonMessages.getMessage("ComponentNameVersion", locale)), new Object[]{bean.getBundleName(), bean.getBundleVersion()}));
		

		row[3] = new StringItemDescriptor("operatingSystem".concat(timeStamp).concat(Long.toString(bean.getProductId())).concat(Long.toString(bean.getProdInvIds()[0])), MessageFormat.format(MessageFormat.autoQuoteApostrophe(CommonMessages.getMessage("OsNameVersion", locale)), new Object[]{bean.getOsName(), bean.getOsVersion()}));

		row[4] = new StringItemDescriptor("division".concat(timeStamp).concat(Long.toString(bean.getProductId())).concat(Long.toString(bean.getProdInvIds()[0])), bean.getDivisionName());
		
		// Holding the bean lets the selection map store whole instances without another database
		// query.
		row[0].setUserObject(bean);
		
		return row;
	}

	// filling the class variable with selected products ids
	public void setProductIds(long[] selectedProducts){
		// The array is stored, not copied, so later changes to it by the caller affect the next
		// queries.
		this.productIds = selectedProducts;
	}
	
	// returns the list of prodInvIds of selected instances for further processing
	public long[] getSelectedInstancesIds(){
		// Flattens the inventory ids of every selected bean into one array; a bean with three ids
		// adds three entries, and the order follows the map's iteration order, not the click
		// order.
		List productIdsList = new ArrayList<Long>();
		int count = 0;
		Collection<GroupedProductInstanceBean> items = currentSelection.values(); 
		for (GroupedProductInstanceBean bean : items){
			long[] prodInvIds = bean.getProdInvIds(); 
			for (long id : prodInvIds){
				productIdsList.add(Long.valueOf(id));
			}
			count++;
		}
		
		long[] result = new long[productIdsList.size()];
		for (int x = 0; x < productIdsList.size(); x++){
			result[x] = (Long)productIdsList.get(x); 
		}
		return result;
	}
	
	// returns list of selected instances as beans
	public GroupedProductInstanceBean[] getSelectedInstancesBeans(){
		// variable which will hold result of metod
		GroupedProductInstanceBean[] result = new GroupedProductInstanceBean[currentSelection.size()]; 
		// Fills the array in the map's value order; its length equals the number of selected rows.
		int count = 0;
		Iterator it = currentSelection.values().iterator();
	    while(it.hasNext()){
	    	result[count] = (GroupedProductInstanceBean)it.next();
	    	count++; 
	    }
		return result;
	}
	
	// returns the list of Selected Products Names  for further processing
	public List<String> getSelectedProductsNameList(){
		// One full product name per selected row, so two selected instances of the same product
		// give the name twice.
		List productNamesList = new ArrayList<String>();
		int count = 0;
		Collection<GroupedProductInstanceBean> items = currentSelection.values(); 
		for (GroupedProductInstanceBean bean : items){
			productNamesList.add(bean.getFullProductName());
			count++;
		}
		return productNamesList;
	}
	
	// returns the list of Selected Bundles Names  for further processing
	public List<String> getSelectedBundlesNameList(){
		// Same pattern for bundles: one full bundle name per selected row, in map order.
		List productNamesList = new ArrayList<String>();
		int count = 0;
		Collection<GroupedProductInstanceBean> items = currentSelection.values(); 
		for (GroupedProductInstanceBean bean : items){
			productNamesList.add(bean.getFullBundleName());
			count++;
		}
		return productNamesList;
	}
	
	//returns the list of network addresses for selected instances
	public List<String> getSelectedInstancesNetworkAddressList(){
		// Network addresses of the selected instances, one per selected row, in map order.
		List ipList = new ArrayList<String>();
		int count = 0;
		Collection<GroupedProductInstanceBean> items = currentSelection.values(); 
		for (GroupedProductInstanceBean bean : items){
			ipList.add(bean.getNetworkAddress());
			count++;
		}
		return ipList;		
	}

	
	/**
	 * Must be called before load or any message is added, as all messages and caption updates go
	 * through utm.
	 */
	public void setUtm(UserTaskManager utm) {
		this.utm = utm;
	}

	/**
	 * Resets the panel for a new wizard run; passing null criteria clears the stored selection map
	 * when filters or sorting had been set.
	 */
	public void clearPanelsData() {
		numberOfAllRows = 0;
		tableRows = new ArrayList<ItemDescriptor[]>();
		m_cdInstancesTableStructure = getColumnDescriptors();
		m_iInstancesTableSelection = new int[0];
		setInstancesTableFilterCriteria(null);
		setInstancesTableSortCriteria(null);
	}
	
	/**
	 * Keys are the UI column names from getColumnDescriptors, and values are the database columns
	 * that the paging helper writes into the filters.
	 */
	private HashMap<String, String> getColumnMapping() {
		HashMap<String, String> columnMapping = new HashMap<String, String>();
		columnMapping.put("networkAddress", "network_address");
		columnMapping.put("instanceProductName", "component_name_full");
		columnMapping.put("instanceBundleName", "product_name_full");
		columnMapping.put("operatingSystem", "os_name_full");
		columnMapping.put("division", "division_name");
		
		return columnMapping;
	}
	
	/**
	 * Paths 2 and 4 query bundle instances; this only chooses which empty-table message is shown.
	 */
	private boolean isBundle() {
		if ((this.currentPathId == 4) ||
				(this.currentPathId == 2)){
			return true;
		}
		return false;
	}
		
	/**
	 * Every message added through this helper is de-duplicated afterwards, so repeated failures
	 * across the count and data queries show one message.
	 */
	private void addTaskInformation(TaskInformation taskInformation){
		utm.addTaskInformation(taskInformation);
		InlineMessageHelper.removeDuplicateMessages(utm);
	}
}
