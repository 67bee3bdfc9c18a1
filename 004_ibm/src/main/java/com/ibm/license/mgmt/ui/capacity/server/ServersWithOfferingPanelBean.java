package com.ibm.license.mgmt.ui.capacity.server;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.MessageFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsServerBean;
import com.ibm.license.mgmt.service.beans.ProductDetailsBean;
import com.ibm.license.mgmt.service.filters.ServerWithInstancesOfProductFilters;
import com.ibm.license.mgmt.ui.pvu.details.OfferingInformation;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.report.ReportSupport;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Bean for the Servers with Offering panel (UI).
 */
public class ServersWithOfferingPanelBean implements DataBean, ServersWithOfferingElement {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private String m_sOfferingName;
	
	// Locale
	private Locale locale;
	
	private List<ItemDescriptor[]> m_idTable;
	private ColumnDescriptor[] m_cdTableStructure;
	private ColumnFilterDescriptor[] m_cfdTable;
	private ColumnSortDescriptor[] m_csdTable;
	private int tableStatus;
	private int customerId;
	private List<TaskInformation> messageQueue;
	private long productId;
	private UserTaskManager utm;
	private ReportLinkGroup reportLinkGroup;
	private String offeringName;
	private String pid;
	private ServerWithInstancesOfProductFilters currentFilters;
	private int numberOfFilteredRows;
	private int numberOfAllRows;
	private int rowCount;
	private IProductService service;
	AuditReportDetailsServerBean[] servers;
	ProductDetailsBean productDetails;
	private HashMap<String, String> columnMapping;
	
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			ServersWithOfferingPanelBean.class);

	private ResourceBundle bundle;
	private ResourceBundle bundleOffering;
	private String m_sCapacityDate;
	private OfferingInformation offeringInformationGroup;
	
	/**
	 * The constructor for the Servers with Offering panel.
	 * @param locale
	 *            session Locale
	 */
	public ServersWithOfferingPanelBean(Locale locale, String pid, String offName)
	{
		// Language
		this.locale = locale;
		this.pid = pid;
		this.offeringName = offName;
		
		bundle = ResourceBundle.getBundle(
				"com.ibm.license.mgmt.ui.capacity.server.ServersWithOffering", this.locale); //$NON-NLS-1$
		bundleOffering = ResourceBundle.getBundle(
				"com.ibm.license.mgmt.ui.common.beans.Offerings", this.locale); //$NON-NLS-1$
		
		columnMapping = getColumnMapping();
		currentFilters = new ServerWithInstancesOfProductFilters();
		// Rows (0,0) are the initial window, used until the framework calls
		// setTableRowsToBeRetrieved().
		currentFilters.setSelectedRows(0,0);
		
		m_cfdTable = new ColumnFilterDescriptor[0];
		m_csdTable = new ColumnSortDescriptor[0];
		
		m_idTable = new ArrayList<ItemDescriptor[]>();
		m_cdTableStructure = createTableStructure();
		
		messageQueue = new ArrayList<TaskInformation>();
		
		offeringInformationGroup = new OfferingInformation("com.ibm.license.mgmt.ui.pvu.details.ReportDetailsServer", locale);
	}

	public long getProductId() {
		return this.productId;
	}
	
	public void setUserTaskManager(UserTaskManager uTM)
	{
		this.utm = uTM;
	}
	
	public List<TaskInformation> getMessageQueue()
	{	
		return this.messageQueue;
	}

	public void setReportLinkGroup(ReportLinkGroup reportLinkGroup) {
		this.reportLinkGroup = reportLinkGroup;
	}

	/**
	 * Refresh Downloard Report links.
	 */
	private void refreshGroupReportLinks() {
		if (utm!=null) {
			utm.refreshElement("DOWNLOAD_REPORT_LINK");
		} else {
			trace.jlog("refreshGroupReportLinks()", "Report links not refreshed due to null UserTaskManager!"); //$NON-NLS-1$
		}
	}

	/**
	 * Sets offering name - bean property.
	 * 
	 * @param sValue
	 *            Offering
	 */
	public void setOfferingName(String sValue) throws IllegalUserDataException
	{
		m_sOfferingName = sValue;		
	}

	/**
	 * Gets offering name - bean property.
	 * 
	 * @return Offering name
	 */	
	public String getOfferingName()
	{
		return m_sOfferingName;
	}

	/**
	 * Gets capabilities
	 * 
	 * @return capabilities
	 */	
	public Capabilities getCapabilities()
	{
		return null;
	}
	
	/**
	 * Verifies values of changed by user fields - bean property.
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
	}

	/**
	 * Sets table sort criteria, which is based on one or multiple columns for ascending/descending
	 * sort. This method will be called by the CA Wrapper when sort criteria is changed in the table
	 * or after verifyChanges() is called.
	 * 
	 * @param sort Criteria
	 */
	public void setTableSortCriteria(ColumnSortDescriptor[] csdSort)
	{
		trace.entry("setTableSortCriteria"); //$NON-NLS-1$
		try {
			// The criteria are serialized for the download-report links before being applied to
			// the table. If this fails, a message is raised but the sort is still applied below.
			ReportSupport.serializeTableSortCriteria(
					"srvofferingTable", csdSort, reportLinkGroup);
			refreshGroupReportLinks();
		}
		catch (ReportException re) {
			addTaskInformation(InlineMessageHelper.createTaskInformation(re.getErrorCode(), re.getTextParameters(), locale));
		}		
		
		m_csdTable = csdSort;
		// This converts the UI column names to database column names through columnMapping.
		// ColumnComments has no mapping, and createTableStructure() disables sorting and filtering
		// on it to match.
		TablePagingHelper.convertTableSortCriteria(currentFilters, m_csdTable, columnMapping);
			
		if (null != m_csdTable && m_csdTable.length>0){
			StringBuffer str = new StringBuffer("sort by "); //$NON-NLS-1$
			for (ColumnSortDescriptor columnDescriptor : m_csdTable) 
			{
				str.append(columnDescriptor.getColumnName()+", "); //$NON-NLS-1$
			}
			trace.jtrace("setTableSortCriteria", str.toString()); //$NON-NLS-1$
		}
		
		trace.exit("setTableSortCriteria"); //$NON-NLS-1$
	}

	/**
	 * Gets bean's table sort criteria (property) - method defined by DataBean interface.
	 * 
	 * @return Sort Criteria
	 */	
	public ColumnSortDescriptor[] getTableSortCriteria()
	{
		return m_csdTable;
	}

	/**
	 * Sets table filter criteria, which is based on one or multiple columns. This method will be
	 * called by the CA Wrapper when filter criteria is changed in the table or after verifyChanges()
	 * is called.
	 * 
	 * @param cfdFilter Criteria
	 */
	public void setTableFilterCriteria(ColumnFilterDescriptor[] cfdFilter)
	{
		trace.entry("setTableFilterCriteria"); //$NON-NLS-1$
		
		try {
			ReportSupport.serializeTableFilterCriteria(
					"srvofferingTable", cfdFilter, reportLinkGroup);
			refreshGroupReportLinks();
		}
		catch (ReportException re) {
			addTaskInformation(InlineMessageHelper.createTaskInformation(re.getErrorCode(), re.getTextParameters(), locale));
		}		
		
		m_cfdTable = cfdFilter;
		// As with sorting, the filters are written into currentFilters so that the next count and
		// page load use them.
		TablePagingHelper.convertTableFilterCriteria(currentFilters, m_cfdTable, columnMapping);
		
		if (null != m_cfdTable && m_cfdTable.length>0) {
			StringBuffer str = new StringBuffer();
			for (ColumnFilterDescriptor cfd : m_cfdTable) 
			{
				str.append(cfd.getColumnName()+", "); //$NON-NLS-1$
			}	
			trace.jtrace("setTableFilterCriteria", str.toString()); //$NON-NLS-1$
		}
	
		trace.exit("setTableFilterCriteria"); //$NON-NLS-1$
	}

	/**
	 * Gets bean's table filter criteria (property) - method defined by DataBean interface.
	 * 
	 * @return Filter
	 */	
	public ColumnFilterDescriptor[] getTableFilterCriteria()
	{
		return m_cfdTable;
	}
		
	/**
	 * Gets number of rows in the table, which satisfied all filters (including "row number >= x and
	 * row number <= y" part, if it was set). This method is called by the framework immediately
	 * after setTableFilterCriteria() and setTableSortCriteria() are called. The bean should *not*
	 * read table content from the database at this time. Content (row data) should be loaded after
	 * getTableRowAt method is called for the first time.
	 * 
	 * @return Row count
	 */
	public int getTableFilteredRowCount()
	{
		loadNumberOfFilteredRows();
		return numberOfFilteredRows;
	}
	
	/**
	 * Sets first (row number >= x) and last (row number <= y) row to be retrieved from the
	 * database. Bean holds only part of all rows in the database. Bean holds rows starting with
	 * number x (x+1). It holds not more then y rows. This method is called by the framework before
	 * first getTableRowAt() method is called. Table filter and sort criteria, set for the bean for
	 * previous call of this method are already "remembered" by the bean, this method just specified
	 * new max and min row numbers. After the call, virtual table has y rows. getTableRowAt for
	 * virtual rows, which have index <= y can return some data back. Portion of virtual table,
	 * identified by x and y specifies window currently visible window in UI, there is no sense to
	 * update virtual rows, which are not currently visible.
	 */
	public void setTableRowsToBeRetrieved(int firstRow, int rowCount)
	{
		trace.entry("setTableRowsToBeRetrieved"); //$NON-NLS-1$
		
		this.rowCount = rowCount;
		
		// Clear User Task Manager
		
		if (utm != null)
			utm.removeAllTaskInformation();
		
		// The row window has to be stored in currentFilters before loadDataFromDb(), because the
		// service call reads the page bounds from that object. populateDataTable() then rebuilds
		// m_idTable from the servers just loaded.
		currentFilters.setSelectedRows(firstRow, rowCount);
		loadDataFromDb();
		populateDataTable();
		
		// Transfer message Queue to User Task Manager.
		
		if (utm!= null) {
			trace.jtrace("load", "adding messages from message queue to the User Task Manager"); //$NON-NLS-1$ //$NON-NLS-2$
			// messageQueue is not cleared here, so the same queued messages are added again on
			// every page change; load() is the only place that clears the queue.
			InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
		}
		else
			trace.jtrace("load", "due to null User Task Manager, messages are not added directly to the UTM."); //$NON-NLS-1$ //$NON-NLS-2$
	
		trace.exit("setTableRowsToBeRetrieved"); //$NON-NLS-1$
	}
		
	/**
	 * Sets table selection list. Error ID is optional, this method can throw
	 * IllegalUserDataException.
	 * 
	 * @param aiSelectedListIndices selection
	 */
	public void setTableSelection(int[] aiSelectedListIndices) throws IllegalUserDataException
	{
	}
	
	/**
	 * Gets table selection list.
	 * 
	 * @return Selection
	 */	
	public int[] getTableSelection()
	{
		return null;
	}
	
	/**
	 * Sets specified table row with the specified data. Error ID is optional, this method can throw
	 * IllegalUserDataException.
	 * 
	 * @param iRowNumber Row number
	 * @param aidRowData Row data
	 */
	public void setTableRowAt(int iRowNumber, ItemDescriptor[] aidRowData)
			throws IllegalUserDataException
	{
	}
	
	/**
	 * Gets specified table row data.
	 * 
	 * @param iRowNumber Virtual Row number
	 * @return Row data
	 */
	public ItemDescriptor[] getTableRowAt(int iRowNumber)
	{
		if (m_idTable.size() == 0){
			
			trace.jtrace("getServersWithOfferingTableRowAt", "System is trying to display" +
					" row with index "+iRowNumber+" that doesn't exists. " +
					"Probably there were errors with loading data for " +
					"current page of the table. Internal error!");
			addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));
			tableStatus = 1;
			
		}		
		// The framework passes a virtual row number across the whole filtered table, while
		// m_idTable holds only the current page, so the modulo maps it onto the page. Example:
		// rowCount 20 and virtual row 45 give page row 5. This assumes pages start at multiples of
		// rowCount and that rowCount is not zero; with zero the division throws
		// ArithmeticException. When the table is empty the error is only reported, and get() then
		// throws IndexOutOfBoundsException.
		return m_idTable.get(iRowNumber%rowCount);// maps the virtual row number onto the rows of the current page
	}
	
	/**
	 * Gets total number of rows in the table. Filters are ignored.
	 * 
	 * @return Row data
	 */	
	public int getTableRowCount()
	{
		loadNumberOfAllRows();
		return numberOfAllRows;
	}
	
	/**
	 * Returns status of specified table row - bean property.
	 * 
	 * @return Update status
	 */	
	public int getTableRowStatus()
	{
		return tableStatus;
	}

	/**
	 * Gets table column structure - bean property.
	 * 
	 * @return Structure
	 */	
	public ColumnDescriptor[] getTableRowStructure()
	{
		return m_cdTableStructure;
	}

	/**
	 * Sets capacity date - bean property.
	 * 
	 * @param sValue
	 *            Date
	 */
	public void setCapacityDate(String sValue) throws IllegalUserDataException
	{
		m_sCapacityDate = sValue ;		
	}

	/**
	 * Gets capacity date- bean property.
	 * 
	 * @return Capacity date
	 */	
	public String getCapacityDate()
	{
		return m_sCapacityDate;
	}
	
	/**
	 * This method is called by the CA Wrapper after isLoadNeeded returns true. This method is
	 * expected to take the necessary steps to configure the bean for display. For example, this is
	 * when bean will load data from the database.
	 */
	public void load()
	{
		trace.entry("load");
		trace.jtrace("load", "initializing ");
		// The queue is cleared on every load so that messages from an earlier load are not shown
		// again.
		this.messageQueue.clear();
		
		// Set customer ID
		this.customerId = 1;
		
		// Initialize services
		
		service = ServiceFactory.getProductService();
		
		// This must run before loadPidAndPassports(), because it sets productId and fails on a
		// non-numeric pid.
		loadInformationData();
		
		// Get PIDS 
		
		loadPidAndPassports();
		
		trace.exit("load");
	}

	/**
	 * Creates table structure.
	 * 
	 * @return Structure
	 */	
	private ColumnDescriptor[] createTableStructure()
	{		
		ColumnDescriptor[] cdTableStructure = new ColumnDescriptor[8];
		
		cdTableStructure[0] = new ColumnDescriptor("ColumnServerID", bundle.getString("ColumnServerID.TEXT"), true, 0); 
		cdTableStructure[1] = new ColumnDescriptor("ColumnProcessor", bundle.getString("ColumnProcessor.TEXT"), true, 0);
		// The final argument is 0 for text columns and 1 for the numeric columns.
		cdTableStructure[2] = new ColumnDescriptor("ColumnCPUFull", bundle.getString("ColumnCPUFull.TEXT"), true, 1);
		cdTableStructure[3] = new ColumnDescriptor("ColumnCPUSub", bundle.getString("ColumnCPUSub.TEXT"), true, 1);
		cdTableStructure[4] = new ColumnDescriptor("ColumnPVUFull", bundle.getString("ColumnPVUFull.TEXT"), true, 1);
		cdTableStructure[5] = new ColumnDescriptor("ColumnPVUSub", bundle.getString("ColumnPVUSub.TEXT"), true, 1);
		cdTableStructure[6] = new ColumnDescriptor("ColumnInstances", bundle.getString("ColumnInstances.TEXT"), true, 1);		
		cdTableStructure[7] = new ColumnDescriptor("ColumnComments", bundle.getString("ColumnComments.TEXT"), true, 0);
		// Comments come from getComments() and have no database column in getColumnMapping(), so
		// they cannot be filtered or sorted on the server side.
		cdTableStructure[7].setAllowFiltering(false); // filtering is not possible
		cdTableStructure[7].setAllowSorting(false); // sorting is not possible

		return cdTableStructure;
	}
	
	/**
	 * This method load PIDS and passportAdvantage (if exist).
	 * Data is loaded into offeringInformationGroup.
	 * This method is called during the initial load of the bean. 
	 */
	private void loadPidAndPassports() {		
		try {
			// productId must already be parsed by loadInformationData(), which load() calls first;
			// before that it is still 0. When loading fails, the details are reset to null so the
			// panel does not show another offering's data.
			offeringInformationGroup.setProductDetails(service.getProductPidsAndPassportAdvantageNumbers(productId).getProductDetails());
			
			if (utm != null)
				utm.refreshElement("OFFERING_INFORMATION");				
		} catch (ServiceException e) {
			trace.jerror("loadPidAndPassports", e);
			offeringInformationGroup.setProductDetails(null);
			messageQueue.add(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));
		}
	}
	
	/**
	 * Loads general information about the panel. This value is displayed on the panel - no filtering is applied.
	 */
	private void loadInformationData() {
		// offering name
		m_sOfferingName = TextUtilities.bold(offeringName);
		
		// product id
		try {
			// A non-numeric pid sets productId to -1 and is then rethrown, so load() stops before
			// the PIDs are loaded. The bold offering name above has already been set by then.
			this.productId = Long.parseLong(pid);
		} catch (NumberFormatException nfe) {
			productId = -1;
			trace.jerror("loadInformationData", nfe);
			throw nfe;
		}
		
		// Capacity Date
		try {
			trace.jtrace("loadInformationData", "loading capacity date");
			// customerId must be set before this call. load() sets it to 1 before calling
			// loadInformationData().
			Date capacityDate = service.getAnalyzeCapacityDate(customerId);
			if (capacityDate != null) {
				trace.jtrace("loadInformationData", "formatting capacity date");
				m_sCapacityDate = DateFormat.getDateInstance(
						DateFormat.MEDIUM, locale).format(capacityDate);
			} 
			else {
				// capacity date is not set in the DB
				m_sCapacityDate = CommonMessages.getMessage("UnknownCapacityDate", this.locale);
				trace.jerror("loadInformationData", 
						new NullPointerException("capacity date is null"));
			}
		}
		catch (ServiceException e) {
			addTaskInformation(InlineMessageHelper.createTaskInformation(
					e.getMessageCode(), e.getMessageParameters(),locale));
			trace.jerror("loadInformationData", e);
			m_sCapacityDate = CommonMessages.getMessage("UnknownCapacityDate", this.locale);
		}
	}
	
	/**
	 * Loads the servers of the current page into the variable servers
	 */
	private void loadDataFromDb() {
			// On failure, servers keeps the array from the previous call, or null before the first
			// success. populateDataTable() may then show stale rows instead of reporting the
			// null-servers error.
			try {
				servers = service.getServerDetails(this.customerId, this.productId, this.currentFilters);
			}
			catch (ServiceException e) {
				trace.jerror("loadDataFromDb", e);
				tableStatus = 1;
				addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));					
				numberOfAllRows = 0;
				numberOfFilteredRows = 0;
			}		
	}

	/**
	 * Implementation of the DataBean interface.
	 */	
	public void save() {
	}
	
	/**
	 * Populating data table.
	 * Data is loaded from variable servers
	 */
	private void populateDataTable() {
		
		m_idTable.clear();

 		if (servers == null){
			trace.jerror("populateDataTable", 
				new NullPointerException("Internal error. NULL servers bean!"));
			addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));
			// Both counts are set to zero when servers is null. tableStatus is not changed here.
			numberOfAllRows = 0;
			numberOfFilteredRows = 0;
		}
		else {
			trace.jtrace("populateDataTable", "Received "+servers.length+" servers beans");
			
			// Loading data into the table
			tableStatus = 2;
			trace.jtrace("populateDataTable", "loading data into the table");
				
			// counting current row in the table
			int i=0;
			// Iterating by servers 
			for (AuditReportDetailsServerBean dbServer: servers) {
				trace.jdebug("populateDataTable", "creating "+i+"row");
				ItemDescriptor[] ids = new ItemDescriptor[8];
								
				// The row name is built as "serverId::rowIndex::ColumnServerID".
				// getSelectedServerBean() matches on this name, and createAction() appends its
				// action suffix to it, so all three have to stay in step.
				ids[0] = new ItemDescriptor(dbServer.getServerId()+"::"+i+"::"+"ColumnServerID", //$NON-NLS-1$ //$NON-NLS-2$
						dbServer.getServerId());
								
				if (dbServer.isHasInstancesAssignedByDefaultBundling()) {
					trace.jtrace("populateDataTable", "server has instances assigned by default bundling. Icon is added");
					ids[0].setImageSrc("images/stateWarning_obj.gif");				
					ids[0].setHintText(bundle.getString("PanelMain.LabelHelpTextUnconfirmed.VALUE"));
				}
				
				ids[0].setAction(createAction(ids[0].getName()));
				ids[0].setUserObject(dbServer);
				// Processor 
				
				
				Object params[] = { dbServer.getProcessorVendor(), dbServer.getProcessorBrand(),dbServer.getProcessorType() };
				
				// autoQuoteApostrophe keeps apostrophes in the localized pattern as literal text,
				// so they do not start quoted sections that would swallow the placeholders.
				String processorMessage = MessageFormat.format(MessageFormat.autoQuoteApostrophe(
						bundle.getString("processor")), params); //$NON-NLS-1$
				ids[1] = new StringItemDescriptor(i+"::"+"ColumnProcessor", processorMessage);
				
				// There are three cases. With no aggregation data, all four capacity cells are
				// empty. With subcapacity ineligible, only the full-capacity values are shown.
				// Otherwise all four values are shown.
				if (!dbServer.isAggregationDataAvailable()){
					trace.jtrace("populateDataTable", "no aggregation data is available " +
							"for this product. Columns PVU and CPU (full and sub) do not display any data  ");
					// aggregation data are not available - CPU and PVU columns do not display any data
					ids[2] = new ItemDescriptor(i+"::"+"ColumnCPUFull", "");
					ids[3] = new ItemDescriptor(i+"::"+"ColumnCPUSub", "");
					ids[4] = new ItemDescriptor(i+"::"+"ColumnPVUFull", "");
					ids[5] = new ItemDescriptor(i+"::"+"ColumnPVUSub", "");
				}else if (dbServer.isSubcapacityIneligible()){
					trace.jtrace("populateDataTable", "subcapacity is ineligible for this product. " +
							"Columns PVU_CORE_SUB and CPU_CORE_SUB do not display any data ");
				
					// FULL CPU CORE capacity
					ids[2] = new IntegerItemDescriptor(i+"::"+"ColumnCPUFull", 
							dbServer.getCpuCoresFullCapacity());
					
					ids[3] = new ItemDescriptor(i+"::"+"ColumnCPUSub", "");
					
					
					// FULL PVU capacity
					ids[4] = new IntegerItemDescriptor(i+"::"+"ColumnPVUFull", 
							dbServer.getPvuFullCapacity());
					
					ids[5] = new ItemDescriptor(i+"::"+"ColumnPVUSub", "");
					
				}else{
					// FULL CPU CORE capacity
					ids[2] = new IntegerItemDescriptor(i+"::"+"ColumnCPUFull", 
							dbServer.getCpuCoresFullCapacity());
					
					// SUBCAPACITY cpu core capacity
					ids[3] = new IntegerItemDescriptor(i+"::"+"ColumnCPUSub", 
							dbServer.getCpuCoresSubCapacity());
					
					// FULL PVU capacity
					ids[4] = new IntegerItemDescriptor(i+"::"+"ColumnPVUFull", 
							dbServer.getPvuFullCapacity());
					
					// SUBCAPACITY pvu capacity
					ids[5] = new IntegerItemDescriptor(i+"::"+"ColumnPVUSub", 
							dbServer.getPvuSubCapacity());
				}
				
				// number of instances
				ids[6] = new IntegerItemDescriptor(i+"::"+"ColumnInstances", 
						dbServer.getNumberOfInstances());
				
				// comments
				ids[7] = new ItemDescriptor(i+"::"+"ColumnComments"+'_'+"ColumnComments",
						getComments(dbServer));
				
				
				// i is the row's index within the current page, not its index in the whole table.
				i++;
				m_idTable.add(ids);
			}
			trace.jtrace("populateDataTable", "table data successfully loaded");
			tableStatus = 3;
		}
		
	}

	private String getComments(AuditReportDetailsServerBean bean) {
		String comments = "";
			// AggregationPending takes priority. The "all instances excluded" comment is only used
			// when aggregation is not pending, and the default is an empty string.
			if (bean.isAggregationPending())
				comments = bundleOffering.getString("Table.Comments.AggregationPending.TEXT");
			else if (bean.allInstancesExcluded())
				comments = bundleOffering.getString("Table.Comments.AllInstancesExluded.TEXT");
		return comments;
	}

	/**
	 * Gets selected row bean - retrieves information about selected row from the 
	 * Servers wotj Offering Panel and passes information to the Instances Panel.
	 * This information is non editable and this is different then in Panel's table.  
	 * @param Row name (id) - used to identify selected row.
	 */
	public AuditReportDetailsServerBean getSelectedServerBean(String rowName) {
		AuditReportDetailsServerBean selectedServer = null;
		Iterator <ItemDescriptor[]> it = m_idTable.iterator();
		boolean serverFound = false;
		// The suffix removed here is the one added by createAction(), which leaves the ID cell
		// name. The match uses contains(), so a name that is a substring of another row's name can
		// select the wrong server; the first match in page order wins. A null rowName throws
		// NullPointerException.
		rowName = rowName.replace("::OpenInstancesOfTheComponentPanel", "");
		while(it.hasNext() && serverFound == false) {
			ItemDescriptor itemDescriptor[] = it.next();
			if (itemDescriptor[0].getName().contains(rowName)) {
				serverFound = true;
				// The server bean was stored as the user object of column 0 in
				// populateDataTable(), so it comes from the current page only. The method returns
				// null when the row is not on that page.
				selectedServer = (AuditReportDetailsServerBean) itemDescriptor[0].getUserObject();
				trace.jtrace("getSelectedServerBean", "data bean for selected row has bean found");
			}
		}
		if (serverFound == false) {
			trace.jerror("getSelectedServerBean", new Throwable("server bean has not found. Unable to pass general information to Instances subpanel"));
		}
		return selectedServer;
	}
	
	
	/**
	 * Create an action to be invoked when a server ID is clicked on.  
	 * @param itemId Used to tag the action with the row item name.
	 */
	private ActionDescriptor createAction(String itemId)
	{

		// The clickable action is nested inside a group descriptor and set as the default
		// subaction. Its name is the item name plus "::OpenInstancesOfTheComponentPanel", which
		// getSelectedServerBean() strips off again.
		ActionDescriptor ad = new ActionDescriptor(
				itemId+"::"+"OpenInstancesOfTheComponentPanel", "");
		ad.setDefault(true);
		ActionDescriptor actionGroup = new ActionDescriptor();
		actionGroup.setSubactions(new ActionDescriptor[] { ad });
		trace.jtrace("createAction()","Action descriptor for Instances on Server successfully created");
		return actionGroup;
	}	
		
	/**
	 * Creates mapping between names of the columns in the table (UI) and 
	 * names in the database. This mapping is used for filters and sorters.
	 */
	private HashMap<String, String> getColumnMapping(){
		HashMap<String, String> conversionMap = new HashMap<String, String>();
		conversionMap.put("ColumnServerID", "node_tag");
		conversionMap.put("ColumnProcessor", "processor");
		conversionMap.put("ColumnCPUFull", "cpu_core_full_capacity");
		conversionMap.put("ColumnCPUSub", "cpu_core_sub_capacity");
		conversionMap.put("ColumnPVUFull", "pvu_full_capacity");
		conversionMap.put("ColumnPVUSub", "pvu_sub_capacity");
		conversionMap.put("ColumnInstances", "instance_count");
		return conversionMap;
	}

	/**
	 * Calculates total number of rows in the whole table - for all possible filters 
	 */
	private void loadNumberOfAllRows() {
  		trace.jtrace("loadNumberOfAllRows()", "Invoking BL method to load info about number of all rows in Servers with Offering panel table."); //$NON-NLS-1$ //$NON-NLS-2$
		
		try {
			// Passing null filters counts every server for the product, whichever filters the user
			// has set. The "no servers" message is only added when no column filters are set, so
			// an empty result caused by filtering is not reported as having no servers.
			numberOfAllRows = service.getServerDetails_count(this.customerId, this.productId, null);
			trace.jlog("loadNumberOfAllRows", " number of all rows is: "+numberOfAllRows);
			if (numberOfAllRows==0){
				// Check if no filters or rules are applied.
				if (m_cfdTable==null || m_cfdTable.length ==0){
					trace.jtrace("loadNumberOfAllRows", "No servers found ");
					addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0024I", null, locale));
				}
			}
		} catch (ServiceException e) {
			trace.jerror("loadNumberOfAllRows", e);
			addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));
			numberOfAllRows = 0;
		}		
  		
	}

	/**
	 * Calculates number of rows in the table, which will be retrieved from the 
	 * database - with filters applied.
	 */
	private void loadNumberOfFilteredRows() {
	    trace.jtrace("loadNumberOfFilteredRows()", "Invoking BL method to load info about number of fitlered rows to be displayed in Servers with Offering panel table."); //$NON-NLS-1$ //$NON-NLS-2$
		try {
			// This uses currentFilters, which already holds the converted sort, filter and
			// row-window settings from the setters.
			numberOfFilteredRows = service.getServerDetails_count(customerId, productId, currentFilters);				

		} catch (ServiceException e) {
			trace.jerror("loadNumberOfFilteredRows", e);
			addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));	
			numberOfFilteredRows = 0;
		}
		
	}
	
	/**
	 * Adds "new" message to the message queue. 
	 * Does not add messages which are already in the queue (duplicates are not allowed).
	 * @param desc - message descriptor
	 */
	private void addTaskInformation(TaskInformation desc) {
		// With utm present, the message is shown at once and duplicates are removed from utm.
		// Without it, the message is queued, using equals() to skip duplicates.
		if (utm != null) {
			// Adding message to the User Task Manager and removing duplicates. 
			utm.addTaskInformation(desc);
			InlineMessageHelper.removeDuplicateMessages(utm);
		}
		else {
			// Adding messages to the queue, if there is no UTM; 
			// messages will be added to it after loading all data to the table 
			if (!messageQueue.contains(desc))
				messageQueue.add(desc);
		}
	}

	public OfferingInformation getOfferingInformationGroup() {
		return offeringInformationGroup;
	}

	public String getUnformattedOfferingName(){
		return offeringName;
	}
	
}
