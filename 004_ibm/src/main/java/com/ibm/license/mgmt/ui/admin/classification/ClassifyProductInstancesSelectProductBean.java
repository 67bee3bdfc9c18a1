/*
 * Backs a paged, filterable, sortable one-column product table for the classify product instances
 * task and remembers which products the user selected. The framework sets the task manager through
 * setUtm and calls load to get the product service and the row limit. It then asks for row counts
 * and calls setProductsTableRowsToBeRetrieved for each page, which pushes paging into the shared
 * ProductFilters, queries the service and rebuilds productTableRows. Sort and filter setters
 * translate criteria into the same ProductFilters through columnMapping and reset the selection.
 * Selected rows are kept in currentSelectionMap as absolute row index to product id, which
 * getSelectedOfferings returns.
 */
package com.ibm.license.mgmt.ui.admin.classification;

import com.ibm.icu.text.MessageFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.IServerService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.ProductBean;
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
 * Panel variables of the product selection panel of the classify product instances task.
 */
public class ClassifyProductInstancesSelectProductBean implements DataBean, ClassifyProductInstancesElements {
    
    static final String COPYRIGHT  = Copyright.COPYRIGHT_2007;
    
    private Locale locale;

    private	static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ClassifyProductInstancesSelectProductBean.class);

    /**
     * Products table content
     */
    private List<ItemDescriptor[]> productTableRows;

    /**
     * Products table structure
     */
    private ColumnDescriptor[] m_cdProductsTableStructure;
    
    /**
     * Identifiers of all rows selected by user
     */
    private int[] m_iProductsTableSelection;
    
    /**
     * Products table status
     */
    private int tableStatus = 3;
    
    /**
     * Current filtering specification for the products table
     */
    private ColumnFilterDescriptor[] m_cfdProductsTable;
    
    /**
     * Current sorting specification for the products table
     */
    private ColumnSortDescriptor[] m_csdProductsTable;
    
    /**
     * Current search specification for the products table
     */
    private TableSearchDescriptor m_tsdProductsTable;
    
    /**
     * The number of all rows that will be displayed in the products table
     */
    private int numberOfAllRows;
    
    /**
     * The number of filtered rows that will be displayed in the products table
     */
    private int numberOfFilteredRows;

    private ResourceBundle bundle;
    
    /**
     * Current customer identifier
     */
    private int customerId;

    /**
     * Task manager used for inline messages. It must be set through setUtm before load, because
     * load and every service failure path call it.
     */
    private UserTaskManager utm;

    private IProductService service;
    
    /**
     * Single ProductFilters instance shared by paging, sorting and filtering. Every count and row
     * query passes it to the service, so the criteria set last apply to all later queries.
     */
    private ProductFilters currentFilters;
    
    /**
     * Products displayed in the products table
     */
    private ProductBean[] productBeans;
    
    /**
     * Mapping between products table columns identifiers and the expected database columns identifiers
     * i.e. the IDs expected by BL filters
     */
    private HashMap<String, String> columnMapping;
    
    /**
     * The number of rows to be displayed in the products table
     */
    private int rowCount;
    
    /**
     * Index of the first row displayed in the products table
     */
    private int startIndex;
    
    /**
     * Limit value of number of rows to perform action on table
     */
    private int limitNumberOfRows;
    
    /**
     * Map with selected rows
     */
    private HashMap <Integer, Long> currentSelectionMap;


    /**
     * Starts with a limit of 200 that load replaces with the server value, and with customer id
     * fixed at 1. Paging is initialised with startIndex and rowCount still at their default of 0.
     */
    public ClassifyProductInstancesSelectProductBean (Locale locale) {
        this.limitNumberOfRows = 200;
        this.locale = locale;
		this.bundle = ResourceBundle.getBundle(
			"com.ibm.license.mgmt.ui.admin.classification.ClassifyProductInstances", locale);
	    this.customerId = 1;
	    this.productTableRows = new ArrayList<ItemDescriptor []>();
		this.m_iProductsTableSelection = new int[] {};
	    this.m_cdProductsTableStructure = getColumnDescriptors();
	    this.columnMapping = getColumnMapping();
	    this.currentFilters = new ProductFilters();
	    currentFilters.setSelectedRows(startIndex, rowCount);
	    currentSelectionMap = new HashMap<Integer, Long>();
	}
	
    /**
     * Table sorting
     */
    public void setProductsTableSortCriteria(ColumnSortDescriptor[] csd) {
    	trace.entry("setProductsTableSortCriteria");
    	
    	// A changed sort order moves products to other indices, so the old index-based selection
    	// is dropped before the new criteria apply.
    	if (!Arrays.equals(csd, this.m_csdProductsTable)) {
    		setProductsTableSelection(new int[0]);
    	}
    	
        this.m_csdProductsTable = csd;
        if (m_csdProductsTable != null && m_csdProductsTable.length > 0) {
        	StringBuffer traceMessage = new StringBuffer();
        	for (int sdIndex = 0; sdIndex < csd.length; sdIndex++) {
        		ColumnSortDescriptor sortDescriptor = csd[sdIndex];
        		traceMessage.append(sdIndex + ": [ " + sortDescriptor.getColumnName() + " ], ");
        	}
        	trace.jtrace("setProductsTableSortCriteria", traceMessage.toString());
        }
		// Passes the criteria into currentFilters, using columnMapping to turn the table column id
		// into the id the service expects.
		TablePagingHelper.convertTableSortCriteria(currentFilters, csd, columnMapping);
		trace.exit("setProductsTableSortCriteria");
    }

    public ColumnSortDescriptor[] getProductsTableSortCriteria() {
        return this.m_csdProductsTable;
    }

    /**
     * Table searching
     */
    public void setProductsTableSearchCriteria(TableSearchDescriptor tsd) {
        m_tsdProductsTable = tsd;
    }

    public int getProductsTableNextSearchResult(int size, boolean direction) {
        return -1;
    }

    /**
     * Table filtering
     */
    public void setProductsTableFilterCriteria(ColumnFilterDescriptor[] cfd) {
    	trace.entry("setProductsTableFilterCriteria");
    	
    	// As with sorting, a changed filter changes which product sits at each index, so the
    	// selection is reset first.
    	if (!Arrays.equals(cfd, this.m_cfdProductsTable)) {
    		setProductsTableSelection(new int[0]);
    	}
    	
        this.m_cfdProductsTable = cfd;
        if (m_cfdProductsTable != null && m_cfdProductsTable.length > 0) {
        	StringBuffer traceMessage = new StringBuffer();
        	for (int fdIndex = 0; fdIndex < cfd.length; fdIndex++) {
        		ColumnFilterDescriptor filterDescriptor = cfd[fdIndex];
        		traceMessage.append(fdIndex + ": [ " + filterDescriptor.getColumnName() + " ], ");
        	}
        	trace.jtrace("setProductsTableFilterCriteria", traceMessage.toString());
        }
		TablePagingHelper.convertTableFilterCriteria(currentFilters, cfd, columnMapping);
		trace.exit("setProductsTableFilterCriteria");
    }

    public ColumnFilterDescriptor[] getProductsTableFilterCriteria() {
        return this.m_cfdProductsTable;
    }

    /**
     * Table initialization
     */
    public int getProductsTableFilteredRowCount() {
    	// Queries the service on each call with the current filters, so the count follows the
    	// latest filter criteria. setProductsTableSelection compares against the value stored
    	// here.
    	loadNumberOfFilteredRows();
    	return numberOfFilteredRows;
    }

    /**
     * Table scrolling
     */
    public void setProductsTableRowsToBeRetrieved(int startIndex, int rowCount) {
    	trace.entry("setProductsTableRowsToBeRetrieved");
    	trace.jtrace("setProductsTableRowsToBeRetrieved", 
    			"Retrieving data from db to display " + rowCount + 
    			" rows starting with row index "+ startIndex);
    	// Paging goes into the filters before the query, and startIndex and rowCount are recorded
    	// only after rows are rebuilt.
    	currentFilters.setSelectedRows(startIndex, rowCount);
    	loadDataFromDB();
    	populateDataTable();
		this.startIndex = startIndex;
        // Integer.MAX_VALUE means all rows, so rowCount becomes the number actually loaded to keep
        // modulo indexing valid. For example, 57 products give rowCount 57, and index 40 maps to
        // row 40.
        this.rowCount = rowCount == Integer.MAX_VALUE ? productTableRows.size() : rowCount;
    	trace.exit("setProductsTableRowsToBeRetrieved");
        } 

    /**
     * Table row selection
     */
    public void setProductsTableSelection (int [] toBeSelectedRowsIndicies) throws IllegalUserDataException {
 		 
 		 trace.entry("setProductsTableSelection");
 		 
 		 List<Integer> toBeSelectedRowsList =  new ArrayList<Integer>();
 		 for (int i : toBeSelectedRowsIndicies) {
 			toBeSelectedRowsList.add(i);
 		 }
 		 
 			 		// A selection as long as the filtered row count is treated as select-all. An
 			 		// empty selection also lands here when the filtered count is 0, and then
 			 		// stores nothing new.
 			 		if  (toBeSelectedRowsIndicies.length == numberOfFilteredRows) {
 		    	
 					// Above the limit the selection is refused: only a warning naming the limit is
 					// shown, and the stored selection and map stay as they were.
 					if ( toBeSelectedRowsIndicies.length > limitNumberOfRows) {
 			             utm.removeAllTaskInformation();
 			             utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI4010W", 
								new Object[] {limitNumberOfRows}, this.locale));
 			             utm.refreshAllElements();
 					}else {
			        	
				        this.m_iProductsTableSelection = toBeSelectedRowsIndicies;
				        trace.jtrace("setMissingAgentsTableSelection()", "User press select all on table with rows number less that " + limitNumberOfRows );
				        
				        // The whole result is reloaded only when the map does not already cover
				        // every filtered row. This reload sets startIndex to 0 and rowCount to the
				        // full size, so every selected index passes the range test and maps to its
				        // own row.
				        if (currentSelectionMap.size()!=numberOfFilteredRows) {
				        	
				        	setProductsTableRowsToBeRetrieved(0, Integer.MAX_VALUE);
				        	currentSelectionMap.clear();
				        
					        for (int i : toBeSelectedRowsIndicies) {
					        	
					        	if (i>=this.startIndex && i<=this.startIndex+this.rowCount) {
						        	long ipAddress = (Long)productTableRows.get(i%rowCount)[0].getUserObject();
						        	currentSelectionMap.put(new Integer(i), ipAddress);
					        	}
					        }
				        }
 					}
 			 }
 			 
 			 else {
 		        	this.m_iProductsTableSelection = toBeSelectedRowsIndicies;
 		        	
 		        // Deselecting everything empties the map and returns early.
 		        if (toBeSelectedRowsIndicies.length == 0) {
 		        	currentSelectionMap.clear();
 		        	return;
 		        }
 		        
 		        else {
 		        	// Drops remembered rows that are no longer in the new selection, including
 		        	// rows on other pages.
 		        	Iterator<Integer> i = currentSelectionMap.keySet().iterator();
 		        	while(i.hasNext()) {
 		        		if (!toBeSelectedRowsList.contains(i.next().intValue())) {
 		        				i.remove();
 		        		}
 		        	}
 		        	
 			        // Adds only indices on the current page, because only those rows are loaded.
 			        // For example, with startIndex 20 and rowCount 10, selected index 23 reads
 			        // productTableRows.get(3). Indices selected on other pages keep any entry they
 			        // already had.
 			        for (int index = this.startIndex; index < this.startIndex+this.rowCount; index++) {
 			        	if(toBeSelectedRowsList.contains(index)) {
 				        	long ipAddress = (Long)productTableRows.get(index%rowCount)[0].getUserObject();
 				        	currentSelectionMap.put(new Integer(index), ipAddress);
 			        	}
 			        }
 		        }
 			 }
 		        	 
          trace.exit("setProductsTableSelection");
    }

    private void loadLimitNumberOfRows() {
        trace.jtrace("loadLimitNumberOfRows()",
                "Invoking BL method to load limit value of number of rows to performe action on table.");

        IServerService serverService = ServiceFactory.getServerService();
        try {
            // Replaces the default of 200 with the server's maximum. On failure the previous value
            // stays and the service message is shown.
            this.limitNumberOfRows = serverService.getMaxAllowedSelectedRowsCount();
        }
        catch (ServiceException e1) {
             utm.addTaskInformation(InlineMessageHelper.createTaskInformation(e1.getMessageCode(),
                    e1.getMessageParameters(), this.locale));
         }
    }

 
    public int[] getProductsTableSelection() {
        return this.m_iProductsTableSelection;
    }

    public void setProductsTableRowAt(int rowIndex, ItemDescriptor[] row) throws IllegalUserDataException {
    }

    public ItemDescriptor[] getProductsTableRowAt(int rowIndex) {
    	// An empty page yields null and a log entry instead of an index error.
    	if ( productTableRows.size() == 0) {
                     
            trace.jlog("getProductsTableRowAt", 
            		"System is trying to display row with index "+ rowIndex + 
            		" that doesn't exists. Probably there were error with loading data for current page" +
            		" of the table. Internal error!");
            return null; 
    	}
    	
     	else{
            // Converts the absolute index to a page position. With rowCount 10 and rowIndex 23
            // this gives 3, which matches when pages start at multiples of rowCount.
            return productTableRows.get(rowIndex%rowCount);
     	}
    }

    public int getProductsTableRowCount() {
    	loadNumberOfAllRows();
        return numberOfAllRows;
    }

    public int getProductsTableRowStatus() {
        return this.tableStatus;
    }

    public ColumnDescriptor[] getProductsTableRowStructure() {
        return this.m_cdProductsTableStructure;
    }


    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    /**
     * Load the number of all rows that will be displayed in the products table
     */
    private void loadNumberOfAllRows() {
        trace.jtrace("loadNumberOfAllRows()",
        "Invoking BL method to load info about number of all rows to be displayed in Agents Report panel table.");
    	try {
    		// A null filter asks the service for the unfiltered total.
    		numberOfAllRows = service.getAllBundlesForClassifyInstances_count(customerId, null);
    		trace.jlog("loadNumberOfAllRows", " number of all rows is: " + numberOfAllRows);
    		// An empty result with no user filter means no products at all, so an informational
    		// message is shown. Duplicates are removed because this count is fetched repeatedly.
    		if (numberOfAllRows == 0 && 
    				(m_cfdProductsTable == null || m_cfdProductsTable.length == 0)) {
    			utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0021I",null, locale));
    			InlineMessageHelper.removeDuplicateMessages(utm);    			
    		}
    		
    	} catch (ServiceException e) {
    		trace.jerror("loadNumberOfAllRows", e);
    		utm.addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(),
                    e.getMessageParameters(), locale));
    		numberOfAllRows = 0;
    		InlineMessageHelper.removeDuplicateMessages(utm);
    	}
    }

    /**
     * Load the number of filtered rows that will be displayed in the products table
     */
    private void loadNumberOfFilteredRows() {
        trace.jtrace("loadNumberOfFilteredRows()",
        "Invoking BL method to load info about number of fitlered rows to be displayed in Agents Report panel table.");
    	try {
    		numberOfFilteredRows = service.getAllBundlesForClassifyInstances_count(customerId, currentFilters);
    	} catch (ServiceException e) {
    		trace.jerror("loadNumberOfFilteredRows", e);
    		utm.addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(),
                    e.getMessageParameters(), locale));
    		numberOfFilteredRows = 0;
    	}
    }
    
    /**
     * Must run before any count or row query, since it obtains the service those methods use. It
     * also clears messages and any previous selection.
     */
    public void load() {
    	 trace.entry("load");
    	 trace.jtrace("load()", "loading data for ClassifyProductInstancesSelectProductBean");
     	 utm.removeAllTaskInformation();
     	 service = ServiceFactory.getProductService();
     	 loadLimitNumberOfRows();
         m_iProductsTableSelection = new int[0];
         currentSelectionMap.clear();
         trace.exit("load");
    }

    /**
     *  Load the products of the current page from the Database.
     */
    private void loadDataFromDB() {
			// Cleared first so a failed query leaves null, which populateDataTable then reports
			// with CODUI7003E in addition to the service message.
			productBeans = null;
			try {
				trace.jtrace("loadDataFromDB()",
				"Loading data from BL/DB to the product table");
				productBeans = service.getAllBundlesForClassifyInstances(customerId,currentFilters);
			} catch (ServiceException e) {
				utm.addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(), 
						e.getMessageParameters(), locale));
				numberOfAllRows = 0;
				numberOfFilteredRows = 0;
			}
	}


    /**
     * Creates all rows of the products table
     */
    private void populateDataTable() {

       	// Rows are cleared before the null and empty checks, so a failed or empty query leaves an
       	// empty page rather than stale rows.
       	productTableRows.clear();
        if (productBeans==null) {
	    	trace.jerror("populateDataTable",
	    			new Throwable("Internal error. NULL productBeans bean!"));
	    	utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));
	    	return;
        } else {
	    	trace.jtrace("populateDataTable",
	    			"Recieved " + productBeans.length + " product beans");
	    	if (productBeans.length == 0) {
	        	trace.jtrace("populateDataTable", "No products found!");
	        	return;
	        }
	    	
	        for(int i=0; i<productBeans.length;i++){
	        	ItemDescriptor[] itemDescriptorRow = createNewRow(productBeans[i]);
	        	productTableRows.add(itemDescriptorRow);
	        }
	        trace.jtrace("populateDataTable", "all rows have been successfully created");
        }
    }
    
    /**
     * Create table row for given productBean
     */
    private ItemDescriptor[] createNewRow(ProductBean product){
    	
        ItemDescriptor[] itemDescriptorRow = new ItemDescriptor[1];
        
        // The item id is ColumnOffering plus the product id. The text formats name and version
        // with the ComponentNameVersion pattern, and autoQuoteApostrophe keeps apostrophes in that
        // pattern literal.
        itemDescriptorRow[0] = new StringItemDescriptor("ColumnOffering".concat(Long.toString(product.getProductId())), 
				MessageFormat.format(MessageFormat.autoQuoteApostrophe(
						CommonMessages.getMessage("ComponentNameVersion", locale)),
						new Object[] { 
							product.getProductName(), 
							product.getProductVersion()
						}
					)
	        	);
        // The product id stored here is what the selection map reads back as a Long.
        itemDescriptorRow[0].setUserObject(product.getProductId());                      

        return itemDescriptorRow;
        
    }

    public void save() {
    }

	private ColumnDescriptor[] getColumnDescriptors() {
	    
	    ColumnDescriptor[] cd = new ColumnDescriptor[1];
	    
	    cd[0] = new ColumnDescriptor(
	    		"ColumnOffering", 
	    		bundle.getString(
	    				"PanelClassifyProductInstancesSelectProduct.ColumnOffering"));
	    cd[0].setType(0);
	    cd[0].setAllowFiltering(true);
	    cd[0].setAllowSorting(true);
	    
	    return cd;
	}
    /**
     * Get selected  offerings
     * @return offering identifiers
     */
    public long[] getSelectedOfferings() {
    	
    	// Returns one id per remembered row in HashMap iteration order, not in table order. It
    	// returns an empty array when nothing is selected.
    	long[] selectedOfferingIds = new long[currentSelectionMap.size()];
    	int index = 0;
    	Iterator<Long> it = currentSelectionMap.values().iterator();
    	trace.jlog("getSelectedOfferings", "user has selected "+ currentSelectionMap.size() + " rows");
    	while (it.hasNext()) {
    		selectedOfferingIds[index] = it.next();
    		trace.jdebug("getSelectedOfferings", "selected ip address: " + selectedOfferingIds[index]);
    		index++;
    	}
		return selectedOfferingIds;
	}


	public void setUtm(UserTaskManager utm) {
		this.utm = utm;
	}
	
	public void clearPanelsData() {
		trace.entry("clearPanelsData");
		numberOfAllRows = 0;
		numberOfFilteredRows = 0;
		productTableRows.clear();
		m_cdProductsTableStructure = getColumnDescriptors();
		m_iProductsTableSelection = new int[0];
		// The setters receive null so the stored criteria and the ones passed to TablePagingHelper
		// are reset together, and clearFilters then clears anything left in currentFilters.
		setProductsTableFilterCriteria(null);
		setProductsTableSortCriteria(null);
		currentFilters.clearFilters();
		currentSelectionMap.clear();
		trace.exit("clearPanelsData");
	}

	/**
	 * Maps the only table column to the product_name_full identifier that TablePagingHelper writes
	 * into the sort and filter criteria.
	 */
	private HashMap<String, String> getColumnMapping(){
	    String productName = "product_name_full";
	    HashMap<String, String> mapping = new HashMap<String, String> ();
	    mapping.put("ColumnOffering", productName);
	    return mapping;
	}

}
