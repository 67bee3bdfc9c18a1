package com.ibm.license.mgmt.ui.pvu.delta;

import com.ibm.icu.text.NumberFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.IReportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.ProductDetailsBean;
import com.ibm.license.mgmt.service.beans.ReportDeltaDetailsProductBean;
import com.ibm.license.mgmt.service.beans.ReportDeltaDetailsServerBean;
import com.ibm.license.mgmt.service.filters.DeltaReportDetailsFilters;
import com.ibm.license.mgmt.ui.pvu.details.OfferingInformation;
import com.ibm.license.mgmt.ui.report.ReportFilterExpression;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.util.CommonMessages;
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
import com.ibm.ui.framework.StringItemDescriptor;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class DeltaReportDetailsOfferingPanelBean implements DataBean,
	DeltaReportDetailsOfferingElement {

    String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
	    DeltaReportDetailsOfferingPanelBean.class);

    // result data structures                             
    private List<ItemDescriptor[]> m_idTableServers;
    
    // struct. descriptors
    private ColumnDescriptor     [] m_cdTableServersStructure;
    
    // services
    private IReportService reportService;
    private IProductService productService;
    
    private OfferingInformation offeringInformationGroup;
    
    private ResourceBundle bundle;
	private Locale locale;
	
	private UserTaskManager utm;
	private List<TaskInformation> messageQueue;
	/**
	 * Table status used to set the
	 * table status in the panel
	 */
	private int tableStatus;
	
	/**
	 * Current product id
	 */
	private long productId;
	
	/**
	 * Report id
	 */
	private long reportId;
	
	/**
	 * Current delta report
	 */
	private ReportDeltaDetailsProductBean deltaBean;
	
	/**
	 * Current filters for column filtering and sorting
	 */
	private DeltaReportDetailsFilters currentFilters;
	
	/**
	 * Number of rows in all (to be displayed in right 
	 * bottom corner of servers table)
	 */
	private int numberOfAllRows;
	
	/**
	 * Number of rows that match current filtering criteria
	 */
	private int numberOfFilteredRows;
	
	/**
	 * Number of rows that are requested from database to be displayed 
	 * (at once)
	 */
	private int rowCount;
	
	private HashMap<String, String> columnMapping;
	
	private ColumnFilterDescriptor[] m_cfdTableServers;
	private ColumnSortDescriptor[] m_csdTableServers;

	private ReportLinkGroup reportLinkGroup; 
	
	// general data
    private String             m_sSubChangeCpu;           
    private String             m_sSubChangePvu;           

    private String             m_sNewSubCpu;              
    private String             m_sOldSubCpu;              

    private String             m_sNewSubPvu;              
    private String             m_sOldSubPvu;              

    private String             m_sFullChangeCpu;          
    private String             m_sFullChangePvu;          
    
    private String             m_sNewFullCpu;             
    private String             m_sNewFullPvu;             
    private String             m_sOldFullCpu;             
    private String             m_sOldFullPvu;             
    
    private String   		   m_sOfferingName;  
    
    // labels
    private String             m_sLabelRelatedTasks;

   /**
    * @param locale
    */
   public DeltaReportDetailsOfferingPanelBean( Locale locale, long reportId, long productId ) {
       this.locale = locale;
       
   	this.bundle = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.pvu.delta.DeltaReportDetailsOffering", locale);
   	
   	reportService = ServiceFactory.getReportService();
   	productService = ServiceFactory.getProductService();
   	
   	this.productId = productId;
   	this.reportId = reportId;
   	
   	// This starting value is handed to the framework unchanged through getTableServersRowStatus,
   	// and nothing in this class changes it.
   	tableStatus = 3;
   	
   	// The column mapping must exist before any sort or filter criteria arrive, because the setters
   	// translate column names through it.
   	columnMapping = getColumnMapping();  
   	
       // creating descriptors for the structure of the table 
       m_cdTableServersStructure = createTableServersStructure( );         
       
       messageQueue = new ArrayList <TaskInformation> ( );  
       
       currentFilters = new DeltaReportDetailsFilters();
       
   }
   
   /**
    * Sets offering info to be shown in top panel
    * @param offeringInformationGroup
    */
   public void setOfferingInformationGroup(
		OfferingInformation offeringInformationGroup) {
	this.offeringInformationGroup = offeringInformationGroup;
}

   /**
    * This method is used to load PID and PAs
    */
	private void loadPidAndPassports()
	{
		Object offeringInfo=null;
		try {
			tracer.jtrace("loadPidAndPassports", "Invoking BL to load information about PID and passport");
			ProductDetailsBean result = productService.getProductPidsAndPassportAdvantageNumbers(productId);
			// This assumes setOfferingInformationGroup was called first. Otherwise it throws
			// NullPointerException, which the ServiceException handler does not catch.
			offeringInformationGroup.setProductDetails(result.getProductDetails());
			tracer.jtrace("loadPidAndPassports", "Successfully loaded PID and passport information");
			//refresh the UI
			if (utm!=null) {
				utm.refreshElement( "OFFERING_INFORMATION" );
			}
		} catch (ServiceException e) {
			tracer.jerror("loadPidAndPassports", e);
			//add error message to the task information
			addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));
		}
	}
	
	/**
	 * Messages raised before setUtm is called are queued, without duplicates, for the caller to
	 * collect through getMessageQueue. Once a UserTaskManager is set, messages go straight to it
	 * and duplicates are removed there.
	 */
	public void addTaskInformation(TaskInformation taskInformation) {
		if (utm!=null) {
			utm.addTaskInformation(taskInformation);
			InlineMessageHelper.removeDuplicateMessages(utm);
		} else {
			//put it into queue
			if (!messageQueue.contains(taskInformation)) {
				messageQueue.add(taskInformation);	
			}
		}
	}
	
	/**
	 * Private method used only to obtain the number 
	 * of rows retrieved from DB in order to display 
	 * the number of rows in right down corner of the 
	 * servers table
	 */
	private void loadNumberOfAllRows() {
		//load the number of all rows
		
		tracer.jtrace("loadNumberOfAllRows","Invoking BL method to load info " +
				"about number of all rows to be displayed in Delta Report Details - Servers table.");
		try {
			// Passing null filters counts every server row of this report and product. The long
			// count is narrowed to int, which wraps above Integer.MAX_VALUE.
			numberOfAllRows = (int) reportService.getAuditReportDeltaDetails_count(reportId, productId, null);
			tracer.jtrace("loadNumberOfAllRows", " number of all rows is: " + numberOfAllRows);
		} catch (ServiceException e) {
			addTaskInformation(InlineMessageHelper.createTaskInformation(e
					.getMessageCode(), e
					.getMessageParameters(), locale));
			tracer.jerror("loadNumberOfAllRows",e);
			numberOfAllRows = 0;
		}
	}
	
	/**
	 * Private method used to obtain the number of rows
	 * that match the current filtering criteria.
	 */
	private void loadNumberOfFilteredRows() {
		tracer.jtrace("loadNumberOfFilteredRows","Invoking BL method to load info " +
				"about number of all rows to be displayed in Delta Report Details - Servers table.");
		try {
			// This uses the same count service as the total, but with currentFilters. Sort and
			// filter setters update that object before this count is taken.
			numberOfFilteredRows = (int) reportService.getAuditReportDeltaDetails_count(reportId, productId, currentFilters);
			tracer.jtrace("loadNumberOfFilteredRows", " number of all rows is: " + numberOfFilteredRows);
		} catch (ServiceException e) {
			addTaskInformation(InlineMessageHelper.createTaskInformation(e
					.getMessageCode(), e
					.getMessageParameters(), locale));
			tracer.jerror("loadNumberOfFilteredRows",e);
			numberOfFilteredRows = 0;
		}
	}

   /**
    * @see com.ibm.ui.framework.DataBean#getCapabilities()
    */
   public Capabilities getCapabilities() {
       return null;
   }

   /**
    * @see com.ibm.ui.framework.DataBean#verifyChanges()
    */
   public void verifyChanges( ) throws IllegalUserDataException {
   }

   /**
    * Sets the sort criteria of the servers table
    * @param csdTableServers column sort descriptor array
    */
   public void setTableServersSortCriteria( ColumnSortDescriptor[] csdTableServers ) {
       m_csdTableServers = csdTableServers;
       //set on current filters
       TablePagingHelper.convertTableSortCriteria(currentFilters,m_csdTableServers,columnMapping);
   }

   /**
    * Returns the sort criteria of the servers table
    * @return ColumnSortDescriptor[]
    */
   public ColumnSortDescriptor[] getTableServersSortCriteria( ) {
       return m_csdTableServers;
   }

   /**
    * Sets column filter descriptor for the table
    * @param cfdTableServers ColumnFilterDescriptor array
    */
   public void setTableServersFilterCriteria( ColumnFilterDescriptor[] cfdTableServers ) {
       m_cfdTableServers = cfdTableServers;
       //convert the table filter criteria to the filters
       TablePagingHelper.convertTableFilterCriteria(currentFilters, m_cfdTableServers, columnMapping);
   }

   /**
    * Returns the ColumnFilterDescriptor array for the servers table
    * @return ColumnFilterDescriptor[]
    */
   public ColumnFilterDescriptor[] getTableServersFilterCriteria() {
       return m_cfdTableServers;
   }


   /**
    * Returns the number of rows in the servers table that match the current filters
    * @return int
    */
   public int getTableServersFilteredRowCount() {
       //refresh the filtered row count every time the table
       //filter criteria is changed
       loadNumberOfFilteredRows();

       return numberOfFilteredRows;
   }

   /**
    * Used to load the requested page of the servers table
    * @param firstRow int
    * @param rowCount int
    */
   public void setTableServersRowsToBeRetrieved( int firstRow, int rowCount ) {
       tracer.entry("setTableServersRowsToBeRetrieved");

       tracer.jtrace("setTableServersRowsToBeRetrieved", "Retrieving data from db to display " + rowCount +
       		" rows starting with row index " + firstRow);

       //keep row count
       this.rowCount = rowCount;

       //remove all messages
       if (utm!=null) {
       	// Messages are cleared before each page fetch, so only errors from this fetch remain
       	// visible.
       	utm.removeAllTaskInformation();
       }
       
       //set selected rows on filters object
       currentFilters.setSelectedRows(firstRow, rowCount);
       
       //retrieved data and populate the table for servers
       loadDataFromDb();
       populateTableServers();
      
       tracer.exit("setTableServersRowsToBeRetrieved");
   }

   /**
    * Used to set data for a specified row
    * @param index int
    * @param rowData ItemDescriptor[]
    * @throws IllegalUserDataException
    */
   public void setTableServersRowAt( int index, ItemDescriptor[] rowData ) throws IllegalUserDataException {
       // we not need to support this case as we do every time a refresh of whole table i.e. this function does nothing

   }

   /**
    * Used to obtain a previously set row of data
    * @param index int
    * @return ItemDescriptor[]
    */
   public ItemDescriptor[] getTableServersRowAt( int index ) {
   	//no elements case: report an internal error
   	if (m_idTableServers.size()==0) {
   		// This branch reports the error, zeroes the total and returns no row, so the lookup
   		// below never runs against the empty list.
   		tracer.jtrace("getTableServersRowAt","System is trying to display row with index " + index + " that doesn't exist. Probably there was an error while loading data for current page of the table. " +
   				"Internal error!");
   		addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));
   		numberOfAllRows = 0;
   		return null;
   	}
   	
       // Maps the table's absolute row index into the current page, since m_idTableServers holds
       // only the rows fetched by the last setTableServersRowsToBeRetrieved call. With rowCount
       // 25, index 57 reads entry 7 of the page that starts at row 50. If rowCount is still 0
       // because no page was ever requested, this throws ArithmeticException. An empty list is
       // handled above.
       return m_idTableServers.get( index % rowCount  );
   }

   /**
    * Returns the number of rows in servers table
    * @return int
    */
   public int getTableServersRowCount() {
   	
   	//refresh the number of rows every time this call is invoked
   	loadNumberOfAllRows();
   	
   	return numberOfAllRows;
   }

   /** 
    * Returns the table status
    * @return int
    */
   public int getTableServersRowStatus() {
   	return tableStatus;
   }

   /**
    * Returns the column structure
    * @return ColumnDescriptor[]
    */
   public ColumnDescriptor[] getTableServersRowStructure() {

       return m_cdTableServersStructure;
   }

   /**
    * Sets all rows currently selected in the table
    * @param selection int[]
    * @throws IllegalUserDataException
    */
   public void setTableServersSelection (int[] selection) throws IllegalUserDataException {
   }

   /**
    * Returns all the rows currently selected in the table
    * @return int[]
    */
   public int[] getTableServersSelection( ) {
       return null;
   }

   /**
    * Permits to set Change in CPU (Sub)
    * @param subChangeCpu the Change in CPU (Sub)
    */
	public void setSubChangeCpu(String subChangeCpu)
			throws IllegalUserDataException {
		this.m_sSubChangeCpu = subChangeCpu;
	}

   /**
    * Returns Change in CPU (Sub)
    * @return the Change in CPU (Sub)
    */
	public String getSubChangeCpu() {
		return m_sSubChangeCpu;
	}

   /**
    * Permits to set Change in PVU (Sub)
    * @param subChangePvu the Change in PVU (Sub)
    */
	public void setSubChangePvu(String subChangePvu)
			throws IllegalUserDataException {
		this.m_sSubChangePvu = subChangePvu;
	}

   /**
    * Returns Change in PVU (Sub)
    * @return the Change in PVU (Sub)
    */
	public String getSubChangePvu() {
		return m_sSubChangePvu;
	}

   /**
    * Permits to set New CPU (Sub)
    * @param newSubCpu the New CPU (Sub)
    */
	public void setNewSubCpu(String newSubCpu) throws IllegalUserDataException {
		this.m_sNewSubCpu = newSubCpu;
	}

   /**
    * Returns New CPU (Sub)
    * @return the New CPU (Sub)
    */
	public String getNewSubCpu() {
		return m_sNewSubCpu;
	}

   /**
    * Permits to set Old CPU (Sub)
    * @param oldSubCpu the Old CPU (Sub)
    */
	public void setOldSubCpu(String oldSubCpu) throws IllegalUserDataException {
		this.m_sOldSubCpu = oldSubCpu;
	}

   /**
    * Returns Old CPU (Sub)
    * @return the Old CPU (Sub)
    */
	public String getOldSubCpu() {
		return m_sOldSubCpu;
	}

   /**
    * Permits to set New PVU (Sub)
    * @param newSubPvu the New PVU (Sub)
    */
	public void setNewSubPvu(String newSubPvu) throws IllegalUserDataException {
		this.m_sNewSubPvu = newSubPvu;
	}

   /**
    * Returns New PVU (Sub)
    * @return the New PVU (Sub)
    */
	public String getNewSubPvu() {
		return m_sNewSubPvu;
	}

   /**
    * Permits to set Old PVU (Sub)
    * @param oldSubPvu the Old PVU (Sub)
    */
	public void setOldSubPvu(String oldSubPvu) throws IllegalUserDataException {
		this.m_sOldSubPvu = oldSubPvu;
	}

   /**
    * Returns Old PVU (Sub)
    * @return the Old PVU (Sub)
    */
	public String getOldSubPvu() {
		return m_sOldSubPvu;
	}

   /**
    * Permits to set Change in CPU (Full)
    * @param fullChangeCpu the Change in CPU (Full)
    */
	public void setFullChangeCpu(String fullChangeCpu)
			throws IllegalUserDataException {
		this.m_sFullChangeCpu = fullChangeCpu;
	}

   /**
    * Returns Change in CPU (Full)
    * @return the Change in CPU (Full)
    */
	public String getFullChangeCpu() {
		return m_sFullChangeCpu;
	}

   /**
    * Permits to set Change in PVU (Full)
    * @param fullChangePvu the Change in PVU (Full)
    */
	public void setFullChangePvu(String fullChangePvu)
			throws IllegalUserDataException {
		this.m_sFullChangePvu = fullChangePvu;
	}

   /**
    * Returns Change in PVU (Full)
    * @return the Change in PVU (Full)
    */
	public String getFullChangePvu() {
		return m_sFullChangePvu;
	}

   /**
    * Permits to set New CPU (Full)
    * @param newFullCpu the New CPU (Full)
    */
	public void setNewFullCpu(String newFullCpu)
			throws IllegalUserDataException {
		this.m_sNewFullCpu = newFullCpu;
	}

   /**
    * Returns New CPU (Full)
    * @return the New CPU (Full)
    */
	public String getNewFullCpu() {
		return m_sNewFullCpu;
	}

   /**
    * Permits to set New PVU (Full)
    * @param newFullPvu the New PVU (Full)
    */
	public void setNewFullPvu(String newFullPvu)
			throws IllegalUserDataException {
		this.m_sNewFullPvu = newFullPvu;
	}

   /**
    * Returns New PVU (Full)
    * @return the New PVU (Full)
    */
	public String getNewFullPvu() {
		return m_sNewFullPvu;
	}

   /**
    * Permits to set Old CPU (Full)
    * @param oldFullCpu the Old CPU (Full)
    */
	public void setOldFullCpu(String oldFullCpu)
			throws IllegalUserDataException {
		this.m_sOldFullCpu = oldFullCpu;
	}

   /**
    * Returns Old CPU (Full)
    * @return the Old CPU (Full)
    */
	public String getOldFullCpu() {
		return m_sOldFullCpu;
	}

   /**
    * Permits to set Old PVU (Full)
    * @param oldFullPvu the Old PVU (Full)
    */
	public void setOldFullPvu(String oldFullPvu)
			throws IllegalUserDataException {
		this.m_sOldFullPvu = oldFullPvu;
	}

   /**
    * Returns Old PVU (Full)
    * @return the Old PVU (Full)
    */
	public String getOldFullPvu() {
		return m_sOldFullPvu;
	}

	public void setOfferingName(String offeringName) throws IllegalUserDataException {
		this.m_sOfferingName = offeringName;
	}

	public String getOfferingName() {
		return m_sOfferingName;
	}

	public void setLabelRelatedTasks(String m_sLabelRelatedTasks) throws IllegalUserDataException {
		this.m_sLabelRelatedTasks = m_sLabelRelatedTasks;
	}

	public String getLabelRelatedTasks() {
		return m_sLabelRelatedTasks;
	}

   /**
    * Used to load the data from BL + refresh the UI
    */
   public void load() {
   	tracer.entry("load");
   	//remove all messages from utm
   	if (utm!=null) {
   		utm.removeAllTaskInformation();
   	}
   	
   	//load the list
   	m_idTableServers = new ArrayList <ItemDescriptor[]>();
   	loadDataFromDb();
   	
   	//set new offering name
   	if (deltaBean!=null) 
   		m_sOfferingName = TextUtilities.bold(CommonMessages.getMessage("ComponentNameVersion", 
        		new Object[] {deltaBean.getProductName(), deltaBean.getProductVersion()},
				locale));
   	
   	//refresh the UI
   	if (utm!=null) {
   		utm.refreshAllElements();
   	}
   	tracer.exit("load");
   	
   }
   

   public void save() {}
   
   /**
    * Loads the delta report details of the current offering from the BL
    */
   private void loadDataFromDb() {
   	try {
   		// deltaBean is reset first so that a failed service call leaves it null.
   		// populateTableServers and load treat null as "no data" and zero the row counts.
   		deltaBean = null;
   		//get the data from BL
   		tracer.jlog("loadDataFromDb","Invoking BL method to load the data from DB.");
   		deltaBean = reportService.getAuditReportDeltaDetails(reportId, productId, currentFilters);
   		
   		// These run only after a successful fetch. loadOfferingSummaryLabels reads deltaBean
   		// directly and would fail if it were null.
   		loadPidAndPassports();
   		loadOfferingSummaryLabels();
   		
   		//show the link to download the report as pdf
   		if (utm!=null) {
   			utm.setShown("DOWNLOAD_REPORT_LINK", true);
   		}
   		
   	} catch (ServiceException e) {
   		tracer.jerror("loadDataFromDb", e);
   		//add error message to the task information
   		addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(),
   				e.getMessageParameters(),locale));
   		//clear fields and exit
   		clearFields();
   		numberOfAllRows = 0;
   		numberOfFilteredRows = 0;
   	}
   }
   
   /**
    * Clears fields used for offering details label values 
    */
   private void clearFields() {
   	tracer.jtrace("clearFields","clearing fields...");
   	m_sFullChangeCpu = "";
   	m_sSubChangeCpu = "";
   	
   	m_sFullChangePvu = "";
   	m_sSubChangePvu = "";
   	
   	m_sNewFullCpu = "";
   	m_sNewSubCpu = "";
   	
   	m_sNewFullPvu = "";
   	m_sNewSubPvu = "";
   	
   	m_sOldFullCpu = "";
   	m_sOldSubCpu  = "";
   	
   	m_sOldFullPvu = "";
   	m_sOldSubPvu = "";
   	
   	//also remove link for downloading pdf report
   	tracer.jtrace("clearFields","hiding link to download report as PDF");
   	if (utm!=null) {
   		utm.setShown("DOWNLOAD_REPORT_LINK", false);
   	}
   }
   
   /**
    * This method is used to populate the servers table
    */
   private void populateTableServers() {
   	m_idTableServers.clear();
   	
   	if (deltaBean!=null) {
   		//get the range of rows
   		ReportDeltaDetailsServerBean[] servers = deltaBean.getServers();
   		
   		// An empty result with no column filters is only traced. When filters are set, an empty
   		// result also reaches the loop, which adds nothing, so either way the table ends up empty.
   		if (servers.length==0 && (m_cfdTableServers==null || m_cfdTableServers.length==0)) {
   			tracer.jtrace("populateTableServers","No servers found!");
   		} else {
   			//put every server into the table
   			for (int i=0; i<servers.length; i++) {
   				// The loop index, not the server's absolute row, becomes the item-name suffix.
   				// Names therefore repeat from page to page and are unique only within one page.
   				ItemDescriptor[] itemDescriptorRow = createTableServersRow(servers[i],i);
   				m_idTableServers.add(itemDescriptorRow);
   			}
   		}
   	} else {
   		tracer.jtrace("populateTableServers","Internal error! Delta report bean is NULL!");
   		//number of all and filtered rows = 0
   		numberOfAllRows = 0;
   		numberOfFilteredRows = 0;
   	}
   }    
   
   /**
    * This method is used to create the items for the table servers
    * @param server
    * @return
    */
	private ItemDescriptor[] createTableServersRow(ReportDeltaDetailsServerBean server,int index) {
		ItemDescriptor[] retVal = new ItemDescriptor[3];
		
		int i = 0;
		
		// trim is called on the value without a null check, so a server with no id throws
		// NullPointerException here.
		String serverId = server.getServerId().trim();
		Integer changeSubCapacity = server.getChangePvuSubCapacity();
		Integer changeFullCapacity = server.getChangePvuFullCapacity();
		
		// Column order must match createTableServersStructure: server id, full-capacity change,
		// then sub-capacity change.
		retVal[i++] = new StringItemDescriptor(
				"ColumnServerID" + Integer.toString(index),
				serverId);
		StringItemDescriptor _newId = (StringItemDescriptor)retVal[i-1];
		_newId.setAction(createAction(_newId.getName(),serverId));
		
		retVal[i++] = new IntegerItemDescriptor(
				"ColumnPVUFullChange" + Integer.toString(index), 
				changeFullCapacity);
		IntegerItemDescriptor _change = (IntegerItemDescriptor)retVal[i-1];
		_change.setHintText(ReportFilterExpression.removeSurroundingHTMLTags(bundle.getString("ColumnPVUFullChange.TEXT")));

		retVal[i++] = new ItemDescriptor(
				"ColumnPVUSubChange" + Integer.toString(index), 
				DeltaUtilities.formatSubCapacity(changeSubCapacity, locale));
		ItemDescriptor _subChange = retVal[i-1];
		_subChange.setHintText(ReportFilterExpression.removeSurroundingHTMLTags(bundle.getString("ColumnPVUSubChange.TEXT")));
		
		return retVal;
	}
   
   /**
    * This method is used to create the column structure for the table servers
    * @return
    */
	private ColumnDescriptor[] createTableServersStructure() {
		ColumnDescriptor[] structure = new ColumnDescriptor[3];
		
		int i = 0;
		structure[i++] = new ColumnDescriptor(
				"ColumnServerID",
				bundle.getString("ColumnServerID.TEXT"),
				true,
				0);
		structure[i-1].setAllowFiltering(true);
		structure[i-1].setAllowSorting(true);
		
		structure[i++] = new ColumnDescriptor(
				"ColumnPVUFullChange",
				bundle.getString("ColumnPVUFullChange.TEXT"),
				true,
				1);
		structure[i-1].setAllowFiltering(true);
		structure[i-1].setAllowSorting(true);
		
		structure[i++] = new ColumnDescriptor(
				"ColumnPVUSubChange",
				bundle.getString("ColumnPVUSubChange.TEXT"),
				true,
				1);
		structure[i-1].setAllowFiltering(true);
		structure[i-1].setAllowSorting(true);
		
		return structure;
   }
   
   /**
    * Private method to create map used to displayed
    * column names and database columns mapping for
    * synchronization purposes.
    * 
    * @return
    */
   private HashMap<String, String> getColumnMapping() {
   	HashMap<String, String> _mapping = new HashMap <String, String> ();
   	
	// Keys must match the ColumnDescriptor ids in createTableServersStructure. Each value is the
	// database column that the filters sort or filter on.
	_mapping.put("ColumnPVUFullChange", "change_pvu_full_cap");
	_mapping.put("ColumnPVUSubChange", "change_pvu_sub_cap");
	_mapping.put("ColumnServerID", "tag");

	return _mapping;
   }
  
	/**
	 * The subaction id has the form "<itemName>.OpenServerDetailsPanel:<serverId>". It is marked
	 * as the default, so it runs when the cell is activated. The returned descriptor only wraps
	 * it.
	 */
	private ActionDescriptor createAction(String id, String serverId) {
		//create the subaction
		ActionDescriptor _subaction = new ActionDescriptor(id
				+ "."
				+ "OpenServerDetailsPanel"
				+ ":"
				+ serverId, "");
		_subaction.setDefault(true);
		
		//create the parent for the newly created action and return it
		ActionDescriptor retVal = new ActionDescriptor();
		
		retVal.setSubactions(new ActionDescriptor[] {_subaction});
		tracer.jtrace("createAction","Action descriptor for Delta Report Details successfully created");
		
		return retVal;
	}
	

	public void setUtm(UserTaskManager utm) {
		this.utm = utm;
	}
	
	public ReportLinkGroup getReportLinkGroup() {
		return reportLinkGroup;
	}

	public void setReportLinkGroup(ReportLinkGroup reportLinkGroup) {
		this.reportLinkGroup = reportLinkGroup;
	}

	public List <TaskInformation> getMessageQueue() {
		return messageQueue;
	}
	
	/**
	 * Private method to load the labels for the 
	 * summary (from offering information section)
	 */
	private void loadOfferingSummaryLabels() {
		tracer.jtrace("loadOfferingSummaryLabels","Loading labels for offering summary");
		
		// Full-capacity totals use the locale's plain number format. Change values and
		// sub-capacity values go through DeltaUtilities instead.
		NumberFormat formatter = NumberFormat.getNumberInstance(locale);
		
		m_sFullChangeCpu = DeltaUtilities.getFormattedLabel(deltaBean.getChangeCpuCoresFullCapacity(),locale);
		m_sSubChangeCpu = DeltaUtilities.getFormattedLabel(deltaBean.getChangeCpuCoresSubCapacity(),locale);
		
		m_sFullChangePvu = DeltaUtilities.getFormattedLabel(deltaBean.getChangePvuFullCapacity(),locale);
		m_sSubChangePvu = DeltaUtilities.getFormattedLabel(deltaBean.getChangePvuSubCapacity(),locale);
		
		m_sNewFullCpu = formatter.format(Integer.valueOf(deltaBean.getNewCpuCoresFullCapacity()));
		m_sNewSubCpu = DeltaUtilities.formatSubCapacity(deltaBean.getNewCpuCoresSubCapacity(),locale);
		
		m_sNewFullPvu = formatter.format(Integer.valueOf(deltaBean.getNewPvuFullCapacity()));
		m_sNewSubPvu = DeltaUtilities.formatSubCapacity(deltaBean.getNewPvuSubCapacity(),locale);
		
		m_sOldFullCpu = formatter.format(Integer.valueOf(deltaBean.getOldCpuCoresFullCapacity()));
		m_sOldSubCpu  = DeltaUtilities.formatSubCapacity(deltaBean.getOldCpuCoresSubCapacity(),locale);
		
		m_sOldFullPvu = formatter.format(Integer.valueOf(deltaBean.getOldPvuFullCapacity()));
		m_sOldSubPvu = DeltaUtilities.formatSubCapacity(deltaBean.getOldPvuSubCapacity(),locale);
		
		tracer.jtrace("loadOfferingSummaryLabels","Successfully loaded labels for offering summary");
	}
	
	public ReportDeltaDetailsProductBean getDeltaBean() {
		return deltaBean;
	}
}
