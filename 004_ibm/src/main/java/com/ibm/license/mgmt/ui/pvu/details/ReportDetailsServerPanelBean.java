/*
 * Backs a paged, sortable and filterable table of the servers counted for one product in one audit
 * report, plus the product's offering header values. The constructor builds localized column
 * descriptors, a map from column names to filter keys and one shared filter object. The sort and
 * filter setters pass the UI criteria into that object, and setTableRowsToBeRetrieved stores the
 * page range in it, fetches that page from the report service and turns each server bean into a
 * seven-cell row. load() fills PID and Passport Advantage details and formats the capacity totals.
 * Service errors become localized task messages, sent to the user task manager when one is set or
 * held in messageQueue.
 */
package com.ibm.license.mgmt.ui.pvu.details;

import com.ibm.icu.text.MessageFormat;
import com.ibm.icu.text.NumberFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.IReportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsServerBean;
import com.ibm.license.mgmt.service.beans.AuditReportSummaryProductBean;
import com.ibm.license.mgmt.service.beans.ProductDetailsBean;
import com.ibm.license.mgmt.service.filters.AuditReportDetailsServerFilters;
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

public class ReportDetailsServerPanelBean implements DataBean, ReportDetailsServerElement {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/**
	 * Rows of the page fetched last, one seven-cell array per server; populateTable rebuilds it on
	 * every page request.
	 */
	private List<ItemDescriptor[]> m_idTable;

	private ColumnDescriptor[] m_cdTableStructure;

	private ColumnFilterDescriptor[] m_cfdTable;

	private ColumnSortDescriptor[] m_csdTable;
	
	/**
	 * Table state read by getTableRowStatus: every failure path sets 1, populateTable sets 2 while
	 * it builds rows and 3 when it finishes, whether or not rows were found.
	 */
	private int tableStatus;

	private ResourceBundle bundle;

	private Locale locale;

	/**
	 * Localized messages waiting to be shown; only load() clears it, and setTableRowsToBeRetrieved
	 * copies it into the user task manager when one is set.
	 */
	private List<TaskInformation> messageQueue;

	private UserTaskManager utm;

	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
			ReportDetailsServerPanelBean.class);

	/**
	 * Maps UI column names to the keys used for sorting and filtering; ColumnComments has no
	 * entry, matching its disabled sorting and filtering.
	 */
	private HashMap<String, String> columnMapping;

	/**
	 * One filter object shared by the page query and the filtered count, so sort, filter and page
	 * range set earlier all apply to the next query.
	 */
	private AuditReportDetailsServerFilters currentFilters;

	/**
	 * Servers of the current page; set to null when the last fetch failed.
	 */
	AuditReportDetailsServerBean[] serverBeans;

	private AuditReportSummaryProductBean productBean;
	
	private String m_sOfferingName;
	
	private String m_sPID;
		
	private String m_sPassportAdvantage;
	
	private OfferingInformation offeringInformationGroup;
	
	private String m_sFullCapacityCores;
	
	private String m_sFullCapacityPVU;
	
	private String m_sSubCapacityCores;
	
	private String m_sSubCapacityPVU;
	
	private int numberOfAllRows;

	private int numberOfFilteredRows;

	/**
	 * Page size from the last setTableRowsToBeRetrieved; getTableRowAt uses it to map absolute row
	 * indexes into m_idTable.
	 */
	private int rowCount;

	private IProductService productService;

	private IReportService reportService;

	private long reportId;
	
	private String m_sRelatedTasks;
	
	
	
	public ReportDetailsServerPanelBean(Locale locale, long reportId,
			AuditReportSummaryProductBean productBean) {
		
		this.locale = locale;
		this.productBean = productBean;
		this.reportId = reportId;

		tracer.jtrace("ReportDetailsServerPanelBean",
				"formating product name and version");
		// The header shows the product name and version in bold through the ComponentNameVersion
		// message; setOfferingName can replace it later.
		m_sOfferingName = TextUtilities.bold(CommonMessages.getMessage(
				"ComponentNameVersion", new Object[] {
						productBean.getProductName(),
						productBean.getProductVersion() }, locale));

		// The bundle must be loaded before createColumnDescriptors below, which reads every column
		// title from it.
		bundle = ResourceBundle.getBundle(
				"com.ibm.license.mgmt.ui.pvu.details.ReportDetailsServer",
				locale);

		tracer.jtrace("ReportDetailsServerPanelBean", "creating services");
		productService = ServiceFactory.getProductService();
		reportService = ServiceFactory.getReportService();

		columnMapping = getColumnMapping();

		tracer.jtrace("ReportDetailsServerPanelBean", "initializing bean variables");

		// Empty criteria arrays rather than null, so populateTable and loadNumberOfAllRows treat
		// the table as unfiltered until setTableFilterCriteria is called.
		m_cfdTable = new ColumnFilterDescriptor[0];
		m_csdTable = new ColumnSortDescriptor[0];

		m_idTable = new ArrayList<ItemDescriptor[]>();
		messageQueue = new ArrayList<TaskInformation>();

		tracer.jtrace("load", "creating table structure ");
		m_cdTableStructure = createColumnDescriptors();
		
		this.currentFilters = new AuditReportDetailsServerFilters();

	}

	/**
	 * @return Returns the table.
	 */
	public List<ItemDescriptor[]> getTable() {
		return m_idTable;
	}

	public void setTableSortCriteria(ColumnSortDescriptor[] sortCriteria) {
		tracer.entry("setTableSortCriteria");
		m_csdTable = sortCriteria;
		tracer.jdebug("setTableSortCriteria", "setting sort criteria", sortCriteria);
		// The criteria go to TablePagingHelper with the column mapping and the shared filter
		// object, which the next count and page queries pass to the report service.
		TablePagingHelper.convertTableSortCriteria(currentFilters,
				m_csdTable, columnMapping);
		tracer.exit("setTableSortCriteria");
	}

	public ColumnSortDescriptor[] getTableSortCriteria() {
		return m_csdTable;
	}

	public void setTableFilterCriteria(ColumnFilterDescriptor[] filterCriteria) {
		tracer.entry("setTableFilterCriteria");
		m_cfdTable = filterCriteria;
		tracer.jdebug("setTableFilterCriteria", "setting filter criteria", filterCriteria);
		// The translation works through columnMapping, so a filter on the comments column, which
		// has no mapping entry, has no key to go to.
		TablePagingHelper.convertTableFilterCriteria(currentFilters,
				m_cfdTable, columnMapping);
		tracer.exit("setTableFilterCriteria");
	}

	public ColumnFilterDescriptor[] getTableFilterCriteria() {
		return m_cfdTable;
	}

	/**
	 * @return number of filtered rows
	 */
	public int getTableFilteredRowCount() {
		// The service is queried on every call, using the shared filters, so the count follows the
		// latest filter criteria; on failure it is 0 and the status becomes 1.
		loadNumberOfFilteredRows();
		
		return this.numberOfFilteredRows;
	}

	public void setTableRowsToBeRetrieved(int firstIndex, int count) {
		tracer.entry("setTableRowsToBeRetrieved");
		tracer.jtrace("setTableRowsToBeRetrieved", "Retrieving data from db to display "
				+ count + " rows starting with row index " + firstIndex);

		// Stored for getTableRowAt, which reduces absolute indexes modulo this page size.
		this.rowCount = count;
		
		if (utm != null) {
			tracer.jtrace("setTableRowsToBeRetrieved", "removing old information from UTM");
			// Messages from the previous page are removed first, so only the messages of this
			// request are shown.
			utm.removeAllTaskInformation();
		}

		// The page range goes into the shared filters before the query, so loadDataFromDB fetches
		// only this slice.
		currentFilters.setSelectedRows(firstIndex, count);

		// Fetch then build: populateTable reads serverBeans, which loadDataFromDB sets to null on
		// failure.
		loadDataFromDB();

		populateTable();

		if (utm != null) {
			tracer.jtrace("setTableRowsToBeRetrieved", "adding messages from message queue to the User Task Manager");
			// The queue is copied after populateTable, so messages it adds for an empty or failed
			// page are shown too.
			InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
		} else {
			tracer.jtrace("setTableRowsToBeRetrieved", "due to null User Task Manager, messages are not added directly to the UTM.");
		}
		
		tracer.exit("setTableRowsToBeRetrieved");
	}

	public void setTableSelection(int[] selectedRowIndexes)
			throws IllegalUserDataException {
	}

	public int[] getTableSelection() {
		return null;
	}

	public void setTableRowAt(int rowIndex, ItemDescriptor[] row)
			throws IllegalUserDataException {
	}

	public ItemDescriptor[] getTableRowAt(int rowIndex) {
		// An empty page means loading failed or found nothing; the status is set to 1 and no row
		// is returned.
		if (m_idTable.size() == 0) {
			tracer.jlog("getTableRowAt", "System is trying to display row with index " + rowIndex +
					" that doesn't exists. Probably there were error with loading data for current page of the table. Internal error!");
			tableStatus = 1;
			return null;
		} else {
			// the table only holds the current page, so the index is taken relative to it
			return m_idTable.get(rowIndex % rowCount);
		}
	}

	/**
	 * @return number of rows
	 */
	public int getTableRowCount() {
		// The count is queried on every call, without filters, so it gives the unfiltered total.
		loadNumberOfAllRows();
		
		return this.numberOfAllRows;
	}

	public List<TaskInformation> getMessageQueue() {
		return messageQueue;
	}

	public int getTableRowStatus() {
		return tableStatus;
	}

	public ColumnDescriptor[] getTableRowStructure() {
		return m_cdTableStructure;
	}

	/**
	 * @see com.ibm.ui.framework.DataBean#getCapabilities()
	 */
	public Capabilities getCapabilities() {
		return null;
	}
	
	/**
	 * @see com.ibm.ui.framework.DataBean#save()
	 */
	public void save() {
	}
	
	public void verifyChanges() throws IllegalUserDataException {
		
	}


	public void setOfferingName(String sOfferingName)
			throws IllegalUserDataException {
		this.m_sOfferingName = sOfferingName;
	}

	public String getOfferingName() {
		return this.m_sOfferingName;
	}


	public void setPID(String sPID) throws IllegalUserDataException {
		this.m_sPID = sPID;
		
	}


	public String getPID() {
		return this.m_sPID;
	}


	public void setPassportAdvantage(String sPassportAdvantage)
			throws IllegalUserDataException {
		this.m_sPassportAdvantage = sPassportAdvantage;
		
	}


	public String getPassportAdvantage() {
		return this.m_sPassportAdvantage;
	}


	public void setFullCapacityCores(String sFullCapacityCores)
			throws IllegalUserDataException {
		this.m_sFullCapacityCores = sFullCapacityCores;
	}


	public String getFullCapacityCores() {
		return this.m_sFullCapacityCores;
	}


	public void setFullCapacityPVU(String sFullCapacityPVU)
			throws IllegalUserDataException {
		this.m_sFullCapacityPVU = sFullCapacityPVU;
	}


	public String getFullCapacityPVU() {
		return this.m_sFullCapacityPVU;
	}


	public void setSubCapacityCores(String sSubCapacityCores)
			throws IllegalUserDataException {
		this.m_sSubCapacityCores = sSubCapacityCores;
	}


	public String getSubCapacityCores() {
		return this.m_sSubCapacityCores;
	}


	public void setSubCapacityPVU(String sSubCapacityPVU)
			throws IllegalUserDataException {
		this.m_sSubCapacityPVU = sSubCapacityPVU;
	}


	public String getSubCapacityPVU() {
		return this.m_sSubCapacityPVU;
	}


	public void setRelatedTasks(String sRelatedTasks)
			throws IllegalUserDataException {
		this.m_sRelatedTasks = sRelatedTasks;
		
	}


	public String getRelatedTasks() {
		return this.m_sRelatedTasks;
	}


	/**
	 * setOfferingInformationGroup must be called first, since loadPidAndPassports writes into that
	 * group without a null check; errors from the product lookup end up in the cleared message
	 * queue.
	 */
	public void load() {
		
		tracer.entry("load");

		messageQueue.clear();
		
		loadPidAndPassports();
		
		loadProductCapacity();
		
		tracer.exit("load");
		
	}

	/**
	 * Sets group of offering information that receives the product details
	 * loaded for this product.
	 * 
	 * @param offeringInformationGroup
	 */
	public void setOfferingInformationGroup(OfferingInformation offeringInformationGroup) {
		this.offeringInformationGroup = offeringInformationGroup;
	}

	private void loadProductCapacity() {
		// The formatter follows the bean's locale, so grouping and decimal signs match the user;
		// for example 1200 formats as "1,200" in an English locale.
		NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);

		// A value of -1 is shown as an empty string instead of a number, and each of the four
		// totals is checked on its own.
		m_sFullCapacityCores = productBean.getCpuCoreFullCapacity() != -1 ? numberFormat.format(productBean.getCpuCoreFullCapacity()) : "";
		m_sFullCapacityPVU = productBean.getPvuFullCapacity() != -1 ? numberFormat.format(productBean.getPvuFullCapacity()) : "";
		m_sSubCapacityCores = productBean.getCpuCoreSubCapacity() != -1 ? numberFormat.format(productBean.getCpuCoreSubCapacity()) : "";
		m_sSubCapacityPVU = productBean.getPvuSubCapacity() != -1 ? numberFormat.format(productBean.getPvuSubCapacity()) : "";
	}

	private void loadPidAndPassports() {
		ProductDetailsBean productDetails = null;
		try {
			// The details are looked up by product id alone, not by report.
			productDetails = productService.getProductPidsAndPassportAdvantageNumbers(productBean.getProductId());
			
			offeringInformationGroup.setProductDetails(productDetails.getProductDetails());
			
			if (utm != null) {
				// Asks the user task manager to redraw the offering section, so the new details
				// appear without reloading the panel.
				utm.refreshElement("OFFERING_INFORMATION");
			}
			
		} catch (ServiceException e) {
			tracer.jerror("loadPidAndPassports", e);
			// The service error is turned into a localized message from its code and parameters,
			// and the header keeps its earlier values.
			messageQueue.add(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e
					.getMessageParameters(), locale));
		}

	}
	
	private void loadDataFromDB() {

		try {
			// The shared filters carry sort order, filter values and the page range set by
			// setTableRowsToBeRetrieved, so this returns only the requested page.
			this.serverBeans = reportService
					.getAuditReportDetailsServers(
							this.reportId, productBean.getProductId(),
							currentFilters);

		} catch (ServiceException e) {
			// On failure serverBeans is reset so no earlier page is shown; the status of 1 marks the error.
			this.serverBeans = null;
			tableStatus = 1;
			tracer.jerror("loadDataFromDB", e);
			messageQueue.add(InlineMessageHelper.createTaskInformation(e
					.getMessageCode(), e.getMessageParameters(), locale));
		}
	}

	private void populateTable() {

		m_idTable.clear();

		// serverBeans is null when no successful load has happened or the latest load failed.
		if (serverBeans == null) {
			this.tableStatus = 1;
			tracer.jerror("populateTable", new NullPointerException("server table is null"));
			
			// Sent straight to the user task manager when one is set, since
			// setTableRowsToBeRetrieved has already cleared it; without one the message waits in
			// the queue.
			TaskInformation ti = InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale);
			
			if (utm != null) {
				utm.addTaskInformation(ti);
			} else {
				messageQueue.add(ti);
			}
		} else if (serverBeans.length == 0) {
			tracer.jlog("populateTable", "0 servers were found in the database");
			
			this.tableStatus = 3;
			// The "no servers" notice is added only when no filter is active, so an empty filtered
			// result shows no message.
			if (m_cfdTable == null || m_cfdTable.length == 0) {
				messageQueue.add(InlineMessageHelper.createTaskInformation(
					"CODUI0024I", null, locale));
			}
		} else {
			tracer.jtrace("populateTable", "loading data into the table");
			
			// The counter starts at 0 on each page, so cell names hold the row's position within
			// the page, not in the whole table.
			int counter = 0;
			this.tableStatus = 2;

			for (AuditReportDetailsServerBean serverBean : serverBeans) {
				tracer.jdebug("populateTable", "creating " + counter + "row");
				ItemDescriptor[] itemDescriptors = new ItemDescriptor[7];
				// The server cell is named serverId::row::ColumnServerID, so for server "srv1" in
				// row 0 its action name becomes
				// "srv1::0::ColumnServerID::OpenInstancesOfTheComponentPanel", and the server bean
				// travels along as the user object.
				itemDescriptors[0] = new ItemDescriptor(serverBean.getServerId() + "::" + counter + "::"	+ "ColumnServerID", serverBean.getServerId());
				
				if (serverBean.isHasInstancesAssignedByDefaultBundling()) {
					tracer.jtrace("populateTable", "server has instances assigned by default bundling. Icon is added");
					itemDescriptors[0].setImageSrc("images/stateWarning_obj.gif");
				}
				
				itemDescriptors[0].setAction(createAction(itemDescriptors[0]
						.getName()));
				itemDescriptors[0].setUserObject(serverBean);
				itemDescriptors[1] = new StringItemDescriptor(counter + "::" + "ColumnProcessor", MessageFormat.format(CommonMessages.getMessage("ProcessorNameTypeVendor",
						locale), new Object[] { serverBean.getProcessorVendor(), serverBean.getProcessorBrand(), serverBean.getProcessorType() }));
				itemDescriptors[2] = new IntegerItemDescriptor(counter + "::"
						+ "ColumnCPUFull", serverBean.getCpuCoresFullCapacity());
				itemDescriptors[4] = new IntegerItemDescriptor(counter + "::"
						+ "ColumnPVUFull", serverBean.getPvuFullCapacity());
				// For servers not eligible for subcapacity, both subcapacity cells hold empty
				// strings instead of numbers, while the full-capacity cells are always filled.
				if (serverBean.isSubcapacityIneligible()) {
					tracer.jtrace("populateTable", "subcapacity is ineligigle for server " + serverBean.getServerId());
					itemDescriptors[3] = new ItemDescriptor(counter + "::"
							+ "ColumnCPUSub", "");
					itemDescriptors[5] = new ItemDescriptor(counter + "::"
							+ "ColumnPVUSub", "");
				} else {
					tracer.jtrace("populateTable", "subcapacity is eligigle for server  " + serverBean.getServerId());
					itemDescriptors[3] = new IntegerItemDescriptor(counter	+ "::" + "ColumnCPUSub", serverBean.getCpuCoresSubCapacity());
					itemDescriptors[5] = new IntegerItemDescriptor(counter + "::" + "ColumnPVUSub", serverBean.getPvuSubCapacity());
				}
				// The comment text appears only when every instance on the server is excluded;
				// otherwise the cell is empty.
				itemDescriptors[6] = new ItemDescriptor(counter + "::"
						+ "ColumnComments", serverBean
						.allInstancesExcluded() ? bundle
						.getString("TableServers.comment.excludedInstance") : "");

				counter++;
				m_idTable.add(itemDescriptors);
			}
			this.tableStatus = 3;
			tracer.jtrace("populateTable", "table data successfully loaded");
		}

	}

	private ColumnDescriptor[] createColumnDescriptors() {

		// Column names must match the keys of getColumnMapping and the suffixes used for cell
		// names in populateTable; the four capacity columns, which hold integers, get 1 as the
		// last argument, the text columns 0.
		ColumnDescriptor[] columnDescriptors = new ColumnDescriptor[7];
		columnDescriptors[0] = new ColumnDescriptor("ColumnServerID", bundle
				.getString("ColumnServerID.TEXT"), true,
				0);
		columnDescriptors[1] = new ColumnDescriptor("ColumnProcessor", bundle
				.getString("ColumnProcessor.TEXT"), true,
				0);
		columnDescriptors[2] = new ColumnDescriptor("ColumnCPUFull", bundle
				.getString("ColumnCPUFull.TEXT"), true,
				1);
		columnDescriptors[3] = new ColumnDescriptor("ColumnCPUSub", bundle
				.getString("ColumnCPUSub.TEXT"), true,
				1);
		columnDescriptors[4] = new ColumnDescriptor("ColumnPVUFull", bundle
				.getString("ColumnPVUFull.TEXT"), true,
				1);
		columnDescriptors[5] = new ColumnDescriptor("ColumnPVUSub", bundle
				.getString("ColumnPVUSub.TEXT"), true,
				1);
		columnDescriptors[6] = new ColumnDescriptor("ColumnComments", bundle
				.getString("ColumnComments.TEXT"), true,
				0);
		// The comments column has no filter key in columnMapping, so sorting and filtering on it
		// are turned off here.
		columnDescriptors[6].setAllowFiltering(false);
		columnDescriptors[6].setAllowSorting(false);

		return columnDescriptors;
	}

	private void loadNumberOfFilteredRows() {
		tracer
				.jtrace("loadNumberOfFilteredRows()",
						"Invoking BL method to load info about number of fitlered rows to be displayed in Agents Report panel table.");
		try {
			this.numberOfFilteredRows = reportService.getAuditReportDetailsServers_count(
					this.reportId, productBean.getProductId(), currentFilters);
		} catch (ServiceException e) {
			messageQueue.add(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e
					.getMessageParameters(), locale));
			this.numberOfFilteredRows = 0;
			this.tableStatus = 1;
		}

	}

	/**
	 * Invoking BL method to load info about number of all rows to be displayed
	 * in the servers table
	 * 
	 */
	private void loadNumberOfAllRows() {
		tracer
				.jtrace("loadNumberOfAllRows()",
						"Invoking BL method to load info about number of all rows to be displayed in Agents Report panel table.");
		try {
			this.numberOfAllRows = reportService.getAuditReportDetailsServers_count(
					this.reportId, productBean.getProductId(), null);
			tracer.jlog("loadNumberOfAllRows", " number of all rows is: " + this.numberOfAllRows);
			
			// The "no data" message appears only when the report has no servers at all and no
			// filter is set.
			if (this.numberOfAllRows == 0
					&& (m_cfdTable == null || m_cfdTable.length == 0)) {
				// utm is used here without a null check, so getTableRowCount needs
				// setUserTaskManager to have been called first.
				utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
						"CODUI0006I", null, locale));
			}
		} catch (ServiceException e) {
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(),
					e.getMessageParameters(), locale));
			this.numberOfAllRows = 0;
		}
		
		// Count queries can run more than once per page, so repeated messages are collapsed after
		// each one.
		InlineMessageHelper.removeDuplicateMessages(utm);
	}

	private ActionDescriptor createAction(final String row) {
		// The row action holds one default subaction whose name is the server cell name plus
		// OpenInstancesOfTheComponentPanel, so the action carries the server and row it was
		// triggered from.
		ActionDescriptor openInstancesAction = new ActionDescriptor(row + "::"
				+ "OpenInstancesOfTheComponentPanel", "");
		openInstancesAction.setDefault(true);
		ActionDescriptor action = new ActionDescriptor();

		action
				.setSubactions(new ActionDescriptor[] { openInstancesAction });

		tracer.jtrace("createAction()", "Action descriptor for Audit Report Details successfully created");

		return action;
	}

	public void setUserTaskManager(UserTaskManager utm) {
		// When no manager is set, messages stay in messageQueue; setTableRowsToBeRetrieved and
		// loadPidAndPassports check it for null.
		this.utm = utm;
	}
	
	private HashMap<String, String> getColumnMapping() {
		HashMap<String, String> columnMap = new HashMap<String, String>();
		
		tracer.jlog("getColumnMapping", "create column to filters mapping");
		
		// Values are the keys TablePagingHelper writes into the filters; each key must match a
		// column name from createColumnDescriptors, or sorting and filtering on that column have
		// no key.
		columnMap.put("ColumnCPUFull", "hwm_cores_full");
		columnMap.put("ColumnCPUSub", "hwm_cores_sub");
		columnMap.put("ColumnPVUSub", "hwm_pvu_sub");
		columnMap.put("ColumnPVUFull", "hwm_pvu_full");
		columnMap.put("ColumnProcessor", "processor_full");
		columnMap.put("ColumnServerID", "server_id");
		
		return columnMap;
	}

}
