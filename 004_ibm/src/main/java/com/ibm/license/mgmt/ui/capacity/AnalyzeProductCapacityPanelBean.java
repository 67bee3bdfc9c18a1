/*
 * Backs a paged table of products with their CPU core and PVU full and sub capacity values and a
 * notes column, for a framework data bean that also reports three formatted dates. load() must run
 * first: it obtains the product service, clears the message queue and formats the PVU table
 * version, software catalog version and capacity date in GMT. Sort and filter descriptors from the
 * framework are serialized into the report link group and converted, through the column-to-filter
 * map, into one shared filters object. setTableRowsToBeRetrieved adds the page window to that
 * object, fetches the page and rebuilds the row descriptors. Caught ServiceException and
 * ReportException failures become TaskInformation messages in a queue, which is passed to the user
 * task manager when one is set.
 */
package com.ibm.license.mgmt.ui.capacity;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.MessageFormat;
import com.ibm.icu.util.TimeZone;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.IServerService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportSummaryProductBean;
import com.ibm.license.mgmt.service.filters.AnalyzeCapacityProductsFilters;
import com.ibm.license.mgmt.ui.common.beans.OfferingsElement;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.report.ReportSupport;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.HtmlHelpLinkUtil;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TablePagingHelper;
import com.ibm.license.mgmt.ui.util.TextUtilities;
import com.ibm.ui.framework.ActionDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.IntegerItemDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Acts as the framework data bean, the offerings element and the analyze capacity element at once,
 * so one instance holds the table, its filters and the panel's date labels.
 */
public class AnalyzeProductCapacityPanelBean implements DataBean, OfferingsElement,
		AnalyzeProductCapacityElement  {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/**
	 * default customer id
	 */
	private int customerId;
	
	/**
	 * Class tracer
	 */
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(AnalyzeProductCapacityPanelBean.class);
	
	/**
	 * locale
	 */
	private Locale locale; 
	
	/**
	 * Holds a date already formatted as text. loadInitialData fills it, and setSWCatalogVersion
	 * can overwrite it.
	 */
	private String m_sSWCatalogVersion;
	
	/**
	 * Holds a formatted date, as for the catalog version, or the localized "Unknown" text when the
	 * lookup fails or returns null.
	 */
	private String m_sPVUTableVersion;
	
	/**
	 * Built once in the constructor and returned unchanged by getTableRowStructure.
	 */
	private ColumnDescriptor[] m_cdTableStructure;
	
	/**
	 * Holds only the rows of the current page. populateTable clears and refills it, and
	 * getTableRowAt reads it by page-relative index.
	 */
	private List<ItemDescriptor[]> m_idTable;
	
	/**
	 * Only stored and returned. Nothing in this bean reads the selection.
	 */
	private int [] m_iTableSelection;
	
	/**
	 * Starts as an empty array so the getter never returns null before the framework sets
	 * criteria. populateTable checks it to tell an unfiltered empty result from a filtered one.
	 */
	private ColumnFilterDescriptor[] m_cfdTable;
	
	/**
	 * Starts as an empty array, for the same reason as the filter descriptors.
	 */
	private ColumnSortDescriptor[] m_csdTable;
	
	/**
	 * Capacity date of the analyze capacity table 
	 */
	private String m_sCapacityDate;
	
	/* Resource bundle for common strings of this task */
	private ResourceBundle bundleCommonOfferings;
	
	/* Resource bundle for Analyze Product Capacity task */
	private ResourceBundle BundleCapacity;

	/**
	 * message queue holding tasks to be added to the User Task Manager.
	 */
	protected List<TaskInformation> messageQueue;
    
    /**
     * Current number of rows in the panel table
     */
    private int numberOfAllRows;
    
    /**
     * Filtered number of rows in the panel table
     */
    private int numberOfFilteredRows;
    
    /**
     * Value of the array size 
     */
    private int rowCount;
    
    /**
     * Stays null until load() runs. Every count and data method dereferences it, so load() must
     * come before any table call.
     */
    private IProductService service;
    
    /**
     * Shared state for all service queries. It carries the converted sort and filter criteria and
     * the selected row window, and the filtered count and page fetch both pass it.
     */
    private AnalyzeCapacityProductsFilters currentFilters;
    
    /**
     * Holds the result of the last page fetch, which populateTable turns into rows.
     */
    private AuditReportSummaryProductBean[] productBeans;
    
    /**
     * Created in populateTable only when the page holds at least one product. getComments depends
     * on it and runs only in that case.
     */
    private MessageFormat pvuFullMessageFormat;
    
    private MessageFormat pvuSubMessageFormat;
    
    /**
     * Contains table column names mapped to corresponding filter names(fields in filter object)
     */
    private HashMap<String, String> columnMapping;
    
    /**
     * Line separator for report mode, used where HTML breaks would show as literal text.
     */
    private static final String NEW_LINE = "\n\r";
    
    /**
     * Line separator for panel mode, where the notes text is rendered as HTML.
     */
    private static final String HTML_NEW_LINE = "<BR>";

	/**
	 * Set from outside and handed to ReportSupport whenever sort or filter criteria change.
	 */
	private ReportLinkGroup reportLinkGroup;
	
	/**
	 * Optional. When it is null, queued messages are not shown, old messages are not removed and
	 * report links are not refreshed. Each of these steps logs a trace line instead.
	 */
	private UserTaskManager utm;

	
	// if used for reports then some of text should be different
	private boolean isUsedForReports = false; 
	
	/**
	 * Replaced in every populateTable call so it is tied to the current task manager before
	 * getComments wraps text in help links.
	 */
	HtmlHelpLinkUtil htmlHelpLinkUtil;
	

	/**
	 * The customer id is fixed at 1. The row window starts at 0,0 until the framework asks for a
	 * page.
	 */
	public AnalyzeProductCapacityPanelBean(Locale locale) {
		this.locale = locale;
		// Only single customer is set for solution
		this.customerId = 1;
		
		// Empty arrays rather than null keep the length check in populateTable and the getters
		// working before the first criteria arrive.
		m_cfdTable = new ColumnFilterDescriptor[0];
		m_csdTable = new ColumnSortDescriptor[0];
    
		// Both bundles use the panel locale. The common bundle must be loaded before
		// createColumnDescriptors runs, because that method reads its column titles.
		bundleCommonOfferings = ResourceBundle.getBundle(
				"com.ibm.license.mgmt.ui.common.beans.Offerings", locale);
		BundleCapacity  = ResourceBundle.getBundle(
				"com.ibm.license.mgmt.ui.capacity.AnalyzeProductCapacity", locale);
		
		// Accumulates messages across calls. Only load() clears it.
		messageQueue = new ArrayList<TaskInformation>();
		m_idTable = new ArrayList<ItemDescriptor[]>();
		currentFilters = new AnalyzeCapacityProductsFilters();
    	currentFilters.setSelectedRows(0, 0);
    	columnMapping = getColumnMapping();
    	
    	// The column ids created here match the keys of columnMapping, which is how sort and
    	// filter descriptors find their filter field names.
    	m_cdTableStructure = createColumnDescriptors();

	}

	/**
	 * Stores the text as given with no checks, and a later load() overwrites it.
	 */
	public void setSWCatalogVersion(String SWCatalogVersion)
			throws IllegalUserDataException {
		m_sSWCatalogVersion = SWCatalogVersion;
	}
	
	/**
	 * Package-private. The enclosing task sets it so messages and report links can be pushed to
	 * the UI.
	 */
	void setUserTaskManager(UserTaskManager utm) {
		this.utm = utm;

	}
	public String getSWCatalogVersion() {
		return m_sSWCatalogVersion;
	}

	public void setPVUTableVersion(String PVUTableVersion)
			throws IllegalUserDataException {
		m_sPVUTableVersion = PVUTableVersion;
	}

	public String getPVUTableVersion() {
		return m_sPVUTableVersion;
	}

	/**
	 * Serializes the criteria first so the download report links match the new sort. If that
	 * fails, a message is queued and the sort is still applied locally.
	 */
	public void setTableSortCriteria(ColumnSortDescriptor[] sortCriteria) {
		
		tracer.entry("setTableSortCriteria");
		try {
			ReportSupport.serializeTableSortCriteria("offerings", sortCriteria, reportLinkGroup);
			refreshGroupReportLinks();

		} catch (ReportException e) {
			TaskInformation message = InlineMessageHelper.createTaskInformation(
					e.getErrorCode(), e.getTextParameters(), locale);
			messageQueue.add(message);
		}
		
		m_csdTable = sortCriteria;
		tracer.jdebug("setTableSortCriteria", "setting sort filters", m_csdTable);

		// Copies the sort into currentFilters through the column map. The Notes column has no map
		// entry and is not sortable, so it never reaches the service.
		TablePagingHelper.convertTableSortCriteria(currentFilters, m_csdTable, this.columnMapping);
		
		
		tracer.exit("setTableSortCriteria");
	}
	

	public ColumnSortDescriptor[] getTableSortCriteria() {
		return m_csdTable;
	}

	/**
	 * Follows the same steps as setTableSortCriteria: it serializes the criteria into the report
	 * link group, refreshes the links, queues any ReportException, then converts the criteria into
	 * currentFilters.
	 */
	public void setTableFilterCriteria(ColumnFilterDescriptor[] filterCriteria) {
		tracer.entry("setTableFilterCriteria");
			try {
				ReportSupport.serializeTableFilterCriteria("offerings", filterCriteria, reportLinkGroup);
				refreshGroupReportLinks();

			} catch (ReportException e) {
				TaskInformation message = InlineMessageHelper.createTaskInformation(
						e.getErrorCode(), e.getTextParameters(), locale);
				messageQueue.add(message);			
			}
			
		m_cfdTable = filterCriteria;
		tracer.jdebug("setTableFilterCriteria", "setting filter criteria", m_cfdTable);
        
		// Only mapped columns become filter fields. Notes has filtering turned off, so it cannot
		// appear here.
		TablePagingHelper.convertTableFilterCriteria(currentFilters, this.m_cfdTable, this.columnMapping);
		tracer.exit("setTableFilterCriteria");

		
	}

	public ColumnFilterDescriptor[] getTableFilterCriteria() {
		return m_cfdTable;
	}

	/**
	 * Asks the service on every call, with the current filters, and caches nothing. On failure it
	 * returns 0 and queues a message.
	 */
	public int getTableFilteredRowCount() {
		//returns number of rows that will be displayed according to the table filter
		loadNumberOfFilteredRows();
		return numberOfFilteredRows;
	}

	/**
	 * Order matters: clear the old messages, set the window, fetch, rebuild rows, then push the
	 * queue, so messages raised by this fetch show with this page.
	 */
	public void setTableRowsToBeRetrieved(int firstRow, int rowCount) {
		tracer.entry("setTableRowsToBeRetrieved");
		tracer.jtrace("setTableRowsToBeRetrieved", "Retrieving data from db to display " + rowCount + " rows starting with row index "
				+ firstRow);
		// Kept for getTableRowAt, which maps absolute row indexes onto the loaded page.
		this.rowCount = rowCount;
		
		if (utm != null) {
			tracer.jtrace("setTableRowsToBeRetrieved", "removing old information from UTM");
			// Removes the previous page's messages so they do not pile up in the task manager.
			utm.removeAllTaskInformation();

		}
		
		currentFilters.setSelectedRows(firstRow, rowCount);
		loadDataFromDB();
		populateTable();
		if (utm != null) {
			tracer.jtrace("setTableRowsToBeRetrieved", "adding messages from message queue to the User Task Manager");
			// Pushes the whole queue, which still holds any messages queued since the last load(),
			// because only load() clears it.
			InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
		} else {
			tracer.jtrace("setTableRowsToBeRetrieved", "due to null User Task Manager, messages are not added directly to the UTM.");
		}
		tracer.exit("setTableRowsToBeRetrieved");
	}

	public void setTableSelection(int[] selection) throws IllegalUserDataException {
		m_iTableSelection = selection;
	}

	public int[] getTableSelection() {
		return m_iTableSelection;
	}

	public void setTableRowAt(int index, ItemDescriptor[] row)
			throws IllegalUserDataException {
            }

	/**
	 * Returns null and logs when the current page has no rows, for example after a failed fetch.
	 */
	public ItemDescriptor[] getTableRowAt(int index) {
		if (this.m_idTable.size() == 0) {
			tracer.jlog("getTableRowAt", "System is "
					+ "trying to display row with index " + index
					+ " that doesn't exists. Probably there were error with loading data"
					+ " for current page of the table. Internal error!");
			return null;
		}
        // The framework passes absolute indexes. With a window starting at row 40 and rowCount 20,
        // index 45 gives 45 % 20 = 5, the sixth row of the page.
        return m_idTable.get(index % rowCount);
    }

	/**
	 * Passes null filters to the service, so the count covers every product of the customer
	 * whatever filters are active. A failure gives 0 and queues a message.
	 */
	public int getTableRowCount() {
		loadNumberOfAllRows();
		return numberOfAllRows;
	}

	public int getTableRowStatus() {
		return 3;
	}

	public ColumnDescriptor[] getTableRowStructure() {
		return m_cdTableStructure;
	}
	
	/**
	 * Creates six columns in row order: product name, CPU core full and sub capacity, PVU full and
	 * sub capacity, and notes. populateTable fills the row cells in the same positions.
	 */
	private ColumnDescriptor[] createColumnDescriptors() {
		ColumnDescriptor [] columns = new ColumnDescriptor[6];

		columns[0] = new ColumnDescriptor("ColumnProductName", bundleCommonOfferings
			.getString("ColumnProductName.TEXT"), true, 0);
			
		columns[1] = new ColumnDescriptor("ColumnCPUCoreFullCap", bundleCommonOfferings
			.getString("ColumnCPUCoreFullCap.TEXT"), true, 1);
			
		columns[2] = new ColumnDescriptor("ColumnCPUCoreSubCap", bundleCommonOfferings
			.getString("ColumnCPUCoreSubCap.TEXT"), true,
			1);
		
		columns[3] = new ColumnDescriptor("ColumnPVUFullCap", bundleCommonOfferings
			.getString("ColumnPVUFullCap.TEXT"), true,
			1);
		
		columns[4] = new ColumnDescriptor("ColumnPVUSubCap", bundleCommonOfferings
			.getString("ColumnPVUSubCap.TEXT"), true,
			1);
		
		columns[5] = new ColumnDescriptor("ColumnNotes", bundleCommonOfferings
			.getString("ColumnNotes.TEXT"), true,
			0);
		
		// 'Notes' column is now unfilterable
		columns[5].setAllowFiltering(false);

		// 'Notes' column is now unsortable
		columns[5].setAllowSorting(false);
		
		// Only the Notes column has sorting and filtering turned off.
		return columns;
	}
	

	/**
	 * Uses the same service count as loadNumberOfAllRows, but with currentFilters. On
	 * ServiceException it sets the count to 0 and queues the service's message.
	 */
	private void loadNumberOfFilteredRows() {
		tracer.jtrace("loadNumberOfFilteredRows()",
				"Invoking BL method to load info about " +
				"number of fitlered rows to be displayed in Agents Report panel table.");
		try {
			numberOfFilteredRows = service.getProductsInInfrastructure_count(customerId, currentFilters);
		} catch (ServiceException e) {
			numberOfFilteredRows = 0;
			TaskInformation message = InlineMessageHelper.createTaskInformation(
					e.getMessageCode(), e.getMessageParameters(), locale);
			messageQueue.add(message);
		}
	}

	/**
	 * Loads number of all rows to be displayed in the panel table.
	 * Error message is added to the messageQueue if error occurs.
	 * 
	 */
	private void loadNumberOfAllRows() {
		tracer.jtrace("loadNumberOfAllRows", "Invoking BL method to load info about " +
				"number of all rows to be displayed in the panel table.");
		try {
			// A null filters argument asks for the unfiltered total.
			numberOfAllRows = service.getProductsInInfrastructure_count(customerId, null);
			tracer.jlog("loadNumberOfAllRows", " number of all rows is: " + numberOfAllRows);
		} catch (ServiceException e){
			numberOfAllRows = 0;
			TaskInformation message = InlineMessageHelper.createTaskInformation(
					e.getMessageCode(), e.getMessageParameters(), locale);
			messageQueue.add(message);	
		}
	}

	/**
	 * The service must be obtained before loadInitialData, because the capacity date lookup uses
	 * it.
	 */
	public void load() {
		tracer.entry("load");
		service = ServiceFactory.getProductService();
		
		// Clearing here is the only reset of the queue, so messages from an earlier load are not
		// shown again.
		messageQueue.clear();
		loadInitialData();
		tracer.exit("load");
	}
	
	/**
	 * Retrieves and saves in this page bean data referring to dates.<br>
	 * The retrieved data is:
	 * <ul>
	 * <li>PVU Table Version
	 * <li>Software Catalog Version
	 * <li>Capacity Date
	 * </ul>
	 */
	private void loadInitialData() {
		// Uses the MEDIUM date style in the panel locale. All three dates share this formatter.
		DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
		IServerService serverService = ServiceFactory.getServerService();
		
		/*
		 * Sets PVU Table Version and Software Catalog version to use GMT 
		 * instead of the local time zone
		 */
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		// Each of the three lookups has its own try block, so a failure in one still lets the
		// others run.
		try {
			Date pvdTableDate = serverService.getPVUTableVersion();
			if (pvdTableDate != null) {
				m_sPVUTableVersion = formatter.format(pvdTableDate);
				tracer.jtrace("loadInitialData", "PVU table version: " + m_sPVUTableVersion);
			} else {
				tracer.jerror("loadInitialData", new NullPointerException("PVU table version is null"));
				// A null date gets the localized "Unknown" text, the same as a service failure.
				m_sPVUTableVersion = CommonMessages.getMessage("Unknown",
					locale);
			}
		} catch (ServiceException e) {
			TaskInformation message = InlineMessageHelper.createTaskInformation(
					e.getMessageCode(), e.getMessageParameters(), locale);
			messageQueue.add(message);
			tracer.jerror("loadInitialData", e);
			m_sPVUTableVersion = CommonMessages.getMessage("Unknown", locale);
		}
		try {
			Date date = serverService.getSWCatalogVersion();
			if (date != null) {
				m_sSWCatalogVersion = formatter.format(date);
				tracer.jtrace("loadInitialData", "software catalog version: " + m_sSWCatalogVersion);
			} else {
				tracer.jerror("loadInitialData", new NullPointerException("Software Catalog Version is null"));
				m_sSWCatalogVersion = CommonMessages.getMessage("Unknown",
					locale);
			}
		} catch (ServiceException e) {
			TaskInformation message = InlineMessageHelper.createTaskInformation(
					e.getMessageCode(), e.getMessageParameters(), locale);
			messageQueue.add(message);
			tracer.jerror("loadInitialData", e);
			m_sSWCatalogVersion = CommonMessages.getMessage("Unknown", locale);
		}
		try {
			tracer.jtrace("loadInitialData", "loading capacity date");
			/*
			 * Gets the capacity date
			 */
			Date date = service.getAnalyzeCapacityDate(customerId);
			// A null capacity date is only logged and leaves the field at its previous value. Only
			// a service failure sets the "UnknownCapacityDate" text.
			if (date != null) {
				tracer.jtrace("loadInitialData", "formatting capacity date");
				m_sCapacityDate = formatter.format(date);
			} else {
				tracer.jerror("loadInitialData", new NullPointerException("capacity date is null"));
			}
		} catch (ServiceException e) {
			TaskInformation message = InlineMessageHelper.createTaskInformation(
					e.getMessageCode(), e.getMessageParameters(), locale);
			messageQueue.add(message);
			tracer.jerror("loadInitialData", e);
			m_sCapacityDate = CommonMessages.getMessage("UnknownCapacityDate",
					locale);
		}
	}

	
    /**
     * Retrieves product data from database.
     */
    private void loadDataFromDB(){
    	try {
    		
    		// Fetches only the window and criteria currently held in currentFilters.
    		productBeans = service.getProductsInInfrastructure(customerId, currentFilters);
    		    		
    		
		} catch (ServiceException e) {
			// On failure, both row counts are set to zero and the service's message is queued.
			tracer.jerror("loadDataFromDB", e);
			messageQueue.add(InlineMessageHelper.createTaskInformation(
					e.getMessageCode(), e.getMessageParameters(), locale));
			//set empty
			numberOfAllRows = 0;
			numberOfFilteredRows = 0;
		}
    }

    
    /**
	 * Refreshes data in the table using data from the database.
	 * Error message is added to the messageQueue if error occurs.
	 * 
	 */
	private void populateTable() {
//		populate table:
 		m_idTable.clear();
 		
 		// Rebuilt with the current task manager on every refresh, before any notes text is wrapped
 		// in help links.
 		htmlHelpLinkUtil = new HtmlHelpLinkUtil(utm);
 		htmlHelpLinkUtil.setHtmlHelpFile("com.ibm.license.mgmt.admin.doc/t_managing_software_offerings.html");
 		
 		// A null result queues the CODUI7003E message and zeroes the row counts, and the table
 		// stays empty.
 		if (productBeans == null) {
 			tracer.jerror("populateTable", new NullPointerException("products table is null"));
 			messageQueue.add(InlineMessageHelper.createTaskInformation("CODUI7003E", null,
 					locale));
 			
 			// set to zero
 			numberOfAllRows = 0;
 			numberOfFilteredRows = 0;
 			
 		} else if (productBeans.length == 0) {
 			tracer.jlog("populateTable", "0 products were found in the database");
 			
 			if (this.m_cfdTable==null || this.m_cfdTable.length == 0){
 				messageQueue.add(InlineMessageHelper.createTaskInformation(
 						"CODUI0021I", null, locale));
 			} 
 			
 			
 		} else {
 			// The format patterns come from the common bundle. autoQuoteApostrophe makes lone
 			// apostrophes in the text literal instead of quote marks.
 			tracer.jtrace("populateTable", "initializing comments texts");
 			
 			// initialize the MessageFormats using separate bundle
 			pvuFullMessageFormat = new MessageFormat(
 					MessageFormat.autoQuoteApostrophe(bundleCommonOfferings.getString("Table.Comments.FullCap.TEXT")),
 					locale);
 			pvuSubMessageFormat = new MessageFormat(
 					MessageFormat.autoQuoteApostrophe(bundleCommonOfferings.getString("Table.Comments.SubCap.TEXT")),
 					locale);

 			tracer.jtrace("populateTable", "loading data into the table");
 			
 			
 			for (AuditReportSummaryProductBean product : productBeans) {
 				ItemDescriptor[] idRow = new ItemDescriptor[6];
 				// The item name is built from the product id, report id, name with version, and
 				// column id. For product 7, report 3 and product "Foo" version "1.0", the name is
 				// "7::3::Foo 1.0::ColumnProductName" and the shown text is "Foo 1.0".
 				idRow[0] = new ItemDescriptor(product.getProductId() + "::" + product.getReportId() + "::"
 						+ product.getProductName() + ' ' + 
 					product.getProductVersion() + "::" + "ColumnProductName", product
 					.getProductName()
 					+ ' ' + product.getProductVersion());
 				// The action name adds a suffix to the item name, so each product row gets a
 				// distinct default action.
 				idRow[0].setAction(createAction(idRow[0].getName()));
 				// Keeps the product bean on the cell so later actions can reach the full record.
 				idRow[0].setUserObject(product);
 				
 				// Products with instances assigned by default bundling get a warning icon and a
 				// hint text.
 				if (product.isHasInstancesAssignedByDefaultBundling()){
 					idRow[0].setImageSrc("images/stateWarning_obj.gif");
 					idRow[0].setHintText(BundleCapacity.getString("PanelMain.LabelHelpTextUnconfirmed.VALUE"));
 				}
 				
 				// There are three cases. With no aggregation data, all four capacity cells are
 				// blank. For a subcapacity-ineligible product, only the full capacity values are
 				// shown. Otherwise all four values are shown as integer cells.
 				if (!product.isAggregationDataAvailable()) {
 					tracer.jtrace("populateTable", "no aggregation data is available for this product (id: " +
 							product.getProductId() + ") ");
 					// Full Capacity (CPU Cores) is unavailable
 					idRow[1] = new ItemDescriptor(product.getProductId() + "::"
							+ "ColumnCPUCoreFullCap", "");
 					
 					// Sub Capacity (CPU Cores) is unavailable
 					idRow[2] = new ItemDescriptor(product.getProductId() + "::"
							+ "ColumnCPUCoreSubCap", "");
 					
 					// Full Capacity (PVUs) is unavailable
 					idRow[3] = new ItemDescriptor(product.getProductId() + "::"
							+ "ColumnPVUFullCap", "");
 					
 					// Sub Capacity (PVUs) is unavailable
 					idRow[4] = new ItemDescriptor(product.getProductId() + "::"
							+ "ColumnPVUSubCap", "");
 				
 				} else if (product.isSubcapacityIneligible()) {
 					tracer.jtrace("populateTable", "subcapacity is ineligible for this product (id: " +
 							product.getProductId() + ") ");
 					// Full Capacity (CPU Cores) is available
 					idRow[1] = new IntegerItemDescriptor(product.getProductId()
							+ "::" + "ColumnCPUCoreFullCap", product
							.getCpuCoreFullCapacity());
 					
 					// Sub Capacity (CPU Cores) is unavailable
 					idRow[2] = new ItemDescriptor(product.getProductId() + "::"
							+ "ColumnCPUCoreSubCap", "");
 					
 					// Full Capacity (PVUs) is available
 					idRow[3] = new IntegerItemDescriptor(product.getProductId()
							+ "::" + "ColumnPVUFullCap", product.getPvuFullCapacity());
 					
 					// Sub Capacity (PVUs) is unavailable
 					idRow[4] = new ItemDescriptor(product.getProductId() + "::"
							+ "ColumnPVUSubCap", "");
 				
 				} else {
 					tracer.jtrace("populateTable", "aggregation data is available for this product (id: " +
 							product.getProductId() + ") ");
 					// Full Capacity (CPU Cores) is available
 					idRow[1] = new IntegerItemDescriptor(product.getProductId()
							+ "::" + "ColumnCPUCoreFullCap", product
							.getCpuCoreFullCapacity());
 					// Sub Capacity (CPU Cores) is available
 					idRow[2] = new IntegerItemDescriptor(product.getProductId()
							+ "::" + "ColumnCPUCoreSubCap", product
							.getCpuCoreSubCapacity());
 					// Full Capacity (PVUs) is available
 					idRow[3] = new IntegerItemDescriptor(product.getProductId()
							+ "::" + "ColumnPVUFullCap", product
							.getPvuFullCapacity());
 					// Sub Capacity (PVUs) is available
 					idRow[4] = new IntegerItemDescriptor(product.getProductId()
							+ "::" + "ColumnPVUSubCap", product
							.getPvuSubCapacity());
 				}
 				
 				// build 'Notes' column text
 				
 				idRow[5] = new ItemDescriptor(product.getProductId() + (long)'_'
						+ "ColumnNotes", getComments(product));
 				
 				// Rows are added in fetch order, which matches the page-relative indexes used by
 				// getTableRowAt.
 				m_idTable.add(idRow);
 			}
 			
 			tracer.jtrace("populateTable", "table data successfully loaded");
 		}
 		
	}
    
    /**
     * Checks the cases in a fixed order and uses the first one that matches: aggregation pending,
     * no aggregation data, all instances excluded, subcapacity ineligible, then the savings text.
     */
    private String getComments(AuditReportSummaryProductBean product){
    	String comments = "";
    	boolean surroundWithLink = false;
    	/* 'Aggregation is pending' comment */
    	if (product.isAggregationPending()) {
 			comments = bundleCommonOfferings.getString("Table.Comments.AggregationPending.TEXT");

 			/* 'Sub Capacity unavailable' comment
 			 * and/or
 			 * 'All instances excluded' comment
 			 */
 		} else if (!product.isAggregationDataAvailable()) {
 			comments = bundleCommonOfferings.getString("Table.Comments.AggregationDataUnavailable.TEXT");
 		} else if (product.allInstancesExcluded()){
 			comments = bundleCommonOfferings.getString("Table.Comments.AllInstancesExluded.TEXT");
 		} else if (product.isSubcapacityIneligible()) {
 			// For an ineligible product, the text is the ineligible note, followed by a line break
 			// and the full capacity saving when that saving is not zero.
 			StringBuilder sb = new StringBuilder();
 			sb.append(bundleCommonOfferings.getString("Table.Comments.SubcapacityIsIneligible.TEXT"));
 			// Add savings text if any
 			if (product.getDefaultRuleSavingFull() != 0) {
 				sb.append(getNewLine());
				final String str = pvuFullMessageFormat
						.format(new Object[] { product
								.getDefaultRuleSavingFull() });
				// Wraps only the saving sentence in the help link, and only in panel mode.
				if (needToSurroundWithHtmlLink(str)) {
					sb.append(surroundWithHtmlHelpLink(str));
					surroundWithLink = true;
				} else sb.append(str);
 			}
 			comments = sb.toString();
 			// closeWithinHtmlTags runs only when a link was added, so plain text stays unchanged.
 			if (surroundWithLink) comments = TextUtilities.closeWithinHtmlTags(comments);
 		/* 'Saving' comment(s) */
 		} else {
 			// Builds the full saving, then a break, then the sub saving. For a full saving of 100
 			// and a sub saving of 0, the text is the full sentence followed by a trailing break.
 			// When both are 0, the text stays empty and no link is added.
 			StringBuilder sb = new StringBuilder();
 			if (product.getDefaultRuleSavingFull() != 0) {
 				sb.append(pvuFullMessageFormat.format(new Object[] { 
 						product.getDefaultRuleSavingFull() }));
				sb.append(getNewLine());
			}
			if (product.getDefaultRuleSavingSub() != 0) {
				sb.append(pvuSubMessageFormat.format(new Object[] { 
						product.getDefaultRuleSavingSub() }));
			}
			comments = sb.toString();
			// The whole savings text becomes one help link, closed within HTML tags.
			if (needToSurroundWithHtmlLink(comments))
				comments = TextUtilities.closeWithinHtmlTags(surroundWithHtmlHelpLink(comments));

		}
    	
		tracer.jlog("getComments", "comment for product with id: " + product.getProductId() +
				" is: " + comments);
		return comments;
    	
    }


	/**
	 * Uses the helper created in populateTable, so it only works after a refresh has run.
	 */
	private String surroundWithHtmlHelpLink(String textToSurround) {
		htmlHelpLinkUtil.setText(textToSurround);
		return htmlHelpLinkUtil.enclose();
	}
	
	
	/**
	 * Returns false in report mode and for null or empty text, so empty notes never get a link.
	 */
	private boolean needToSurroundWithHtmlLink(String text){
		return !isUsedForReports && text!=null && text.length()>0;
	}

	/*
	 * All required variables (m_sPVUTableVersion, m_sSWCatalogVersion and
	 * m_sCapacityDate) have the respectively setters and getters.
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
		// no data to verify
	}

	public void save() {
		/*
		 * No save functionality in this bean
		 */
	}

	/**
	 * @return message queue associated with this panel.
	 */
	public List<TaskInformation> getMessageQueue() {
		return messageQueue;
	}


	/**
	 * @return the m_sCapacityDate
	 */
	public String getCapacityDate() {
		return m_sCapacityDate;
	}


	/**
	 * @param capacityDate the m_sCapacityDate to set
	 */
	public void setCapacityDate(String capacityDate) {
		m_sCapacityDate = capacityDate;
	}
	
	/**
	 * Refreshes the download report link element so it picks up the newly serialized sort or
	 * filter criteria.
	 */
	private void refreshGroupReportLinks() {
		if (utm != null) {
			utm.refreshElement("DOWNLOAD_REPORT_LINK");
		} else {
			tracer.jlog("refreshGroupReportLinks()", "Report links not refreshed due to null UserTaskManager!");
		}
	}
	
	/**
	 * Creates action for table.
	 * Action allows to open page where latest Analyze Capacity reports is displayed with details of chosen product
	 * 
	 * @param name action name
	 * @return action descriptor
	 */
	private ActionDescriptor createAction(String name){
		// The real action is the default subaction of an otherwise empty composite descriptor. The
		// composite is what gets attached to the table cell.
		ActionDescriptor ad = new ActionDescriptor(name + "OpenServersOfTheOfferingPanel", "");
		ad.setDefault(true);
		//following 2 lines represent a hack -
		//setting default table TableRowID event 
		ActionDescriptor adComposite = new ActionDescriptor();
		adComposite.setSubactions(new ActionDescriptor[]{ad});
		return adComposite;
	}


	public void setReportLinkGroup(ReportLinkGroup group) {
		this.reportLinkGroup = group;
		
	}
	
	/**
	 * Returns maping from columns names of the table contained on the page to the filter names that 
	 * are used when those columns are being filtered.  
	 * 
	 * @return maping from table columns to filters, table column name is treated as a key and filter name as value.
	 */
	private HashMap<String, String> getColumnMapping(){
		// Keys are column ids and values are filter field names. Notes has no entry, so the
		// conversion helpers ignore it.
		HashMap<String, String> columnMap= new HashMap<String, String>();
		tracer.jlog("getColumnMapping", "create column to filters mapping");
		columnMap.put("ColumnCPUCoreFullCap","cpu_core_full_capacity");
		columnMap.put("ColumnCPUCoreSubCap", "cpu_core_sub_capacity");
		columnMap.put("ColumnPVUSubCap", "pvu_sub_capacity");
		columnMap.put("ColumnPVUFullCap", "pvu_full_capacity");
		columnMap.put("ColumnProductName", "product_name_full");
		
		return columnMap;
		
	}
	
	
	/**
	 * Panel mode uses an HTML break. Report mode uses the plain text separator.
	 */
	private String getNewLine() {
 		return !isUsedForReports ? HTML_NEW_LINE : NEW_LINE;
 	}

	/**
	 * Must be set before a page is fetched, because the line breaks and help links are decided
	 * while the rows are built.
	 */
	public void setUsedForReports(boolean isUsedForReports) {
		this.isUsedForReports = isUsedForReports;
		
	}
	

}
