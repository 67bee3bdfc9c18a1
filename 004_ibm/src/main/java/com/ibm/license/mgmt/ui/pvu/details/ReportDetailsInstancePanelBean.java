/*
 * Backs a paged, sortable, filterable table of the agent instances that one audit report counts
 * for one offering on one server node, plus header text about that server. load() must run first:
 * it gets the report service, creates the row list and formats the server fields. The table
 * framework then sets sort and filter descriptors, which are turned into the shared
 * AuditReportDetailsInstanceFilters through the column-to-name map. It then asks for counts and
 * for a page of rows, and each page request queries the service with those filters and turns every
 * returned bean into a five-cell row. Service errors become task messages that go to the message
 * queue or the UserTaskManager, and they set the table status to 1.
 */
package com.ibm.license.mgmt.ui.pvu.details;

import com.ibm.icu.text.MessageFormat;
import com.ibm.icu.text.NumberFormat;
import com.ibm.it.rome.itam.properties.aggr.ExclusionReason;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.IReportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsInstanceBean;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsServerBean;
import com.ibm.license.mgmt.service.filters.AuditReportDetailsInstanceFilters;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TablePagingHelper;
import com.ibm.license.mgmt.ui.util.TextUtilities;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.DateItemDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StringItemDescriptor;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * 
 * Bean for the Report details Instance panel.
 * 
 */
public class ReportDetailsInstancePanelBean implements DataBean,
        ReportDetailsInstanceElement {

  private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
      ReportDetailsInstancePanelBean.class);

  private ResourceBundle bundle;

  private Locale locale;
  
  private List<TaskInformation> messageQueue;
  
  /**
   * Rows of the current page only, in the order the service returned them; the list is created in
   * load() and refilled by populateTable() on each page request.
   */
  private List<ItemDescriptor[]> m_idTable;
  
  private ColumnDescriptor[] m_cdTableStructure;
  
  /**
   * Only stored and handed back through getTableSelection(); nothing else in this class reads it.
   */
  private int[] m_iTableSelection;
  
  private ColumnFilterDescriptor[] m_cfdTable;
  
  private ColumnSortDescriptor[] m_csdTable;
  
  /**
   * Stays zero until a service call fails or an empty page is read, then set to 1; nothing in this
   * class resets it.
   */
  private int tableStatus;
  
  long reportId;
  
  long offeringId;
  
  /**
   * Shared query state: sort, filter and page range are all written into this one object, and
   * every count and data call reads it.
   */
  private AuditReportDetailsInstanceFilters currentFilters;
  
  /**
   * Assigned only in load(); the count and data methods call it directly, so load() must come
   * before any table request.
   */
  IReportService service;
  
  private int numberOfFilteredRows;
  
  private int numberOfAllRows;
  
  private AuditReportDetailsServerBean serverBean;
  
  private HashMap<String, String> columnMapping;
  
  /**
   * Page size from the last setTableRowsToBeRetrieved call, used to turn an absolute row index
   * into a position within the current page.
   */
  private int rowCount;
  
  private UserTaskManager utm;
  
  /**
   * Result of the last page query; it is null after a failed query, and populateTable reports that
   * case as an error.
   */
  AuditReportDetailsInstanceBean[] instanceBeans;
  
  private String m_sFullCapacityCores;
  
  private String m_sSubCapacityCores;
  
  private String m_sFullCapacityPVU;
  
  private String m_sSubCapacityPVU;
  
  private String m_sServerID;
  
  private String m_sServerProcessor;
  
  private String m_sPVUPerCore;
  
  private String m_sOfferingName;
  
  private ResourceBundle currentClassificationBundle;
  
  private String m_sRelatedTasks;

  /**
   * Constructor for Report Details bean for a single Offering.
   * 
   * @param realLocale
   *          the locale that will be used to fetch the resource bundle.
   * @param reportId
   * 
   */
  public ReportDetailsInstancePanelBean(Locale realLocale, long reportId, long offeringId, AuditReportDetailsServerBean serverBean, String offeringName) {
    this.locale = realLocale;
    this.messageQueue = new ArrayList<TaskInformation>();
    this.bundle = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.pvu.details.ReportDetailsInstance", realLocale);
    this.currentClassificationBundle = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.capacity.instances.Instances");
    this.reportId = reportId;
    this.offeringId = offeringId;
    this.serverBean = serverBean;
    // The name is wrapped by TextUtilities.bold here, so a later setOfferingName replaces it with
    // whatever text is passed, without that wrapping.
    this.m_sOfferingName = TextUtilities.bold(offeringName);
    this.currentFilters = new AuditReportDetailsInstanceFilters();
    this.columnMapping = getColumnMapping();
    // Empty arrays rather than null, so the criteria getters return empty arrays before the
    // framework first sets anything.
    this.m_cfdTable = new ColumnFilterDescriptor[0];
    this.m_csdTable = new ColumnSortDescriptor[0];
    this.m_cdTableStructure = createTableStructure();
  }

  /**
   * Optional; while it is null, messages only collect in the message queue, which callers can read
   * through getMessageQueue().
   */
  void setUserTaskManager(UserTaskManager anUtm) {
    utm = anUtm;
  }

  /**
   * @see DataBean#getCapabilities()
   */
  public Capabilities getCapabilities() {
    return null;
  }

  /**
   * @see DataBean#verifyChanges()
   */
  public void verifyChanges() throws IllegalUserDataException {

  }
  
  public void setTableSortCriteria(final ColumnSortDescriptor[] sortCriteria) {
    tracer.entry("setTableSortCriteria");
    this.m_csdTable = sortCriteria;
    tracer.jdebug("setTableSortCriteria", "setting sort criteria", sortCriteria);
    // The descriptors are translated into currentFilters through columnMapping, so they only take
    // effect on the next count or page query.
    TablePagingHelper.convertTableSortCriteria(this.currentFilters, this.m_csdTable, this.columnMapping);
    tracer.exit("setTableSortCriteria");
  }

  public ColumnSortDescriptor[] getTableSortCriteria() {
    return this.m_csdTable;
  }

  public void setTableFilterCriteria(final ColumnFilterDescriptor[] filterCriteria) {
    tracer.entry("setTableFilterCriteria");
    this.m_cfdTable = filterCriteria;
    tracer.jdebug("setTableFilterCriteria", "setting sort criteria", filterCriteria);
    // New filters change the next filtered count and page query; getTableRowCount is not affected
    // because it passes null filters.
    TablePagingHelper.convertTableFilterCriteria(currentFilters, this.m_cfdTable, this.columnMapping);
    tracer.exit("setTableFilterCriteria");
  }

  public ColumnFilterDescriptor[] getTableFilterCriteria() {
    return this.m_cfdTable;
  }

  public int getTableFilteredRowCount() {
    // Queries the service on every call; nothing is cached between calls.
    loadNumberOfFilteredRows();
    return numberOfFilteredRows;
  }

  public int getTableRowCount() {
    loadNumberOfAllRows();
    return numberOfAllRows;
  }
  
  /**
   * Order matters: old task messages are removed from the manager, the page range is stored, the
   * page is queried and rebuilt, and only then are queued messages added. The queue is cleared
   * only in load(), so messages queued by earlier calls are added again together with new ones.
   */
  public void setTableRowsToBeRetrieved(final int startRow, final int numRows) {
    tracer.entry("setTableRowsToBeRetrieved");
    tracer.jtrace("setTableRowsToBeRetrieved", "Retrieving data from db to display " + numRows + " rows starting with row index "+startRow);
    rowCount = numRows;
    if (utm != null) {
      tracer.jtrace("setTableRowsToBeRetrieved", "removing old information from UTM");
      utm.removeAllTaskInformation();
    }
    // The page bounds go into the shared filters so the service returns only this slice.
    this.currentFilters.setSelectedRows(startRow, numRows);
    loadDataFromDB();
    populateTable();
    if (utm != null) {
      tracer.jtrace("setTableRowsToBeRetrieved", "adding messages from message queue to the User Task Manager");
      InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
    } else {
      tracer.jtrace("setTableRowsToBeRetrieved", "due to null User Task Manager, messages are not added directly to the UTM."); 
    }
    tracer.exit("setTableRowsToBeRetrieved");
  }


  public void setTableSelection(int[] selection)
      throws IllegalUserDataException {
    
    this.m_iTableSelection = selection;
  }

  public int[] getTableSelection() {
    return this.m_iTableSelection;
  }

  public void setTableRowAt(final int row, final ItemDescriptor[] row_data)
      throws IllegalUserDataException {
    // We don't want to do anything in this method
 
  }

  public ItemDescriptor[] getTableRowAt(final int row) {
    
    // An empty page, whether from a failed query or no data, sets the table status to 1 and yields
    // null for any row index.
    if (this.m_idTable.size() == 0) {
      tracer.jlog("getTableRowAt", "System is trying to display row with index " +
          row + " that doesn't exists. Probably there were error with loading data for current page of the table. Internal error!");
      this.tableStatus = 1;
      return null;
    } 
    // The list holds only the current page, so the absolute index is reduced by the page size:
    // with rowCount 20 and row 45, 45 % 20 = 5, the sixth row of the page that starts at 40.
    return this.m_idTable.get(row % rowCount);     
  }

  public int getTableRowStatus() {
    return this.tableStatus;
  }

  public ColumnDescriptor[] getTableRowStructure() {
    return this.m_cdTableStructure;
  }
  
  
  private void loadNumberOfFilteredRows() {
    tracer.jtrace("loadNumberOfFilteredRows()", "Invoking BL method to load info about number of fitlered rows to be displayed in the table.");
    try {     
        // Uses the current filters, so the count reflects the active filter criteria; on failure
        // the count falls back to zero and an error message is queued.
        this.numberOfFilteredRows = service.getAuditReportDetailsInstances_count(reportId, offeringId, serverBean.getNodeId() , this.currentFilters);
    } catch (ServiceException e) {
      messageQueue.add(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));
      numberOfFilteredRows = 0;
      tableStatus = 1;
    }
  }

  private void loadNumberOfAllRows() {
    tracer.jtrace("loadNumberOfAllRows()", "Invoking BL method to load info about number of all rows to be displayed in the table.");
    try {     
      // Passing null filters returns the unfiltered total for this report, offering and node.
      numberOfAllRows = service.getAuditReportDetailsInstances_count(reportId, offeringId, serverBean.getNodeId(), null);
      tracer.jlog("loadNumberOfAllRows", " number of all rows is: "+numberOfAllRows);
      // The CODUI0025I info message is queued only when the report has no rows and no filter
      // criteria are set.
      if (numberOfAllRows == 0 && (m_cfdTable == null || m_cfdTable.length == 0)) {
        messageQueue.add(InlineMessageHelper.createTaskInformation("CODUI0025I", null, locale));
      }
    } catch (ServiceException e) {
      messageQueue.add(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));
      tableStatus = 1;
      numberOfAllRows = 0;
    }
  }

  public void setFullCapacityCores(String data) throws IllegalUserDataException {
    m_sFullCapacityCores = data;
  }

  public String getFullCapacityCores() {
    return m_sFullCapacityCores;
  }

  public void setSubCapacityCores(String data) throws IllegalUserDataException {
    m_sSubCapacityCores = data;
  }

  public String getSubCapacityCores() {
    return m_sSubCapacityCores;
  }

  public void setFullCapacityPVU(String data) throws IllegalUserDataException {
    m_sFullCapacityPVU = data;
  }

  public String getFullCapacityPVU() {
    return m_sFullCapacityPVU;
  }

  public void setSubCapacityPVU(String data) throws IllegalUserDataException {
    m_sSubCapacityPVU = data;
  }

  public String getSubCapacityPVU() {
    return m_sSubCapacityPVU;
  }

  public void setServerID(String data) throws IllegalUserDataException {
    m_sServerID = data;
  }

  public String getServerID() {
    return m_sServerID;
  }

  public void setServerProcessor(String data) throws IllegalUserDataException {
    m_sServerProcessor = data;
  }

  public String getServerProcessor() {
    return m_sServerProcessor;
  }

  public void setPVUPerCore(String data) throws IllegalUserDataException {
    m_sPVUPerCore = data;
  }

  public String getPVUPerCore() {
    return m_sPVUPerCore;
  }

  public void setOfferingName(String data) throws IllegalUserDataException {
    m_sOfferingName = data;
  }

  public String getOfferingName() {
    return m_sOfferingName;
  }

  public void setRelatedTasks(String data) throws IllegalUserDataException {
    m_sRelatedTasks = data;
  }

  public String getRelatedTasks() {
    return m_sRelatedTasks;
  }
  
  /**
   * Clears queued messages, creates the row list, gets the report service and formats the server
   * header fields; every count and page request depends on the list and service set up here.
   */
  public void load() {
    tracer.entry("load");
    messageQueue.clear();
    tracer.jlog("load", "table structure successfully created");
    m_idTable = new ArrayList<ItemDescriptor[]>();
    service = ServiceFactory.getReportService();
    loadServerinformation();
    tracer.exit("load");
  }

  private void loadServerinformation() {
    tracer.jlog("loadServerinformation", "loading information about server");
    m_sServerID = TextUtilities.bold(serverBean.getServerId());
    // PVU per core is formatted with the locale's number grouping and decimal separator.
    m_sPVUPerCore = NumberFormat.getNumberInstance(locale).format(serverBean.getPvuPerCore());
    // Vendor, brand and type fill the ProcessorNameTypeVendor message in that argument order.
    m_sServerProcessor = CommonMessages.getMessage("ProcessorNameTypeVendor", new Object[]{serverBean.getProcessorVendor(), serverBean.getProcessorBrand(), serverBean.getProcessorType()}, locale );
  }

  private void loadDataFromDB() {
    // Reset first, so a thrown ServiceException leaves it null, and populateTable then reports
    // that case as an error.
    instanceBeans = null;
    try {
      tracer.jlog("loadDataFromDB", "loading data from BL");
      instanceBeans = service.getAuditReportDetailsInstances(reportId, offeringId, serverBean.getNodeId(), this.currentFilters );
      // A null result also sets both cached counts to zero.
      if (instanceBeans == null) { 
        InlineMessageHelper.createTaskInformation("CODUI0025I", null, locale);
        numberOfAllRows = 0;
        numberOfFilteredRows = 0;
      }
    } catch (ServiceException e) {
      tracer.jerror("loadDataFromDB", e);
      messageQueue.add(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));
    }
  }

  /**
   * Three outcomes: null beans give zero counts and the CODUI7003E error; a non-empty array gives
   * one row per bean in service order; an empty array leaves the page empty, so getTableRowAt
   * returns null.
   */
  private void populateTable() {
    // the row list itself is created in load()
    m_idTable.clear();
    if (instanceBeans == null) {
      numberOfAllRows = 0;
      numberOfFilteredRows = 0;
      tracer.jerror("populateTable", new NullPointerException("server table is null"));
      TaskInformation taskInformation = InlineMessageHelper.createTaskInformation("CODUI7003E", null,
          locale);
      if (utm != null) {
        // If the user task manager is not null add the error 
        // messages directly
        utm.addTaskInformation(taskInformation);
      } else {
        // Else, add it to the queue so that it can be passed
        // to the utm later.
        messageQueue.add(taskInformation);
      }
    } else if (instanceBeans.length != 0){
      tracer.jlog("populateTable", instanceBeans.length + " instances beans were found in database ");      
      for (int i = 0; i < instanceBeans.length; i++) {
        m_idTable.add( createNewRow(instanceBeans[i]));
      } 
      tracer.jtrace("populateTable", "Table with" + "instances has been created");
    } else {
      tracer.jlog("populateTable", "no instances were found in database ");
    }
  }


  /**
   * Cells follow the column order of createTableStructure, and each item id is the agent id, an
   * underscore and the column key; for example, agent 42 gives 42_ColumnPartitionID.
   */
  private ItemDescriptor[] createNewRow(AuditReportDetailsInstanceBean instanceBean){
    ItemDescriptor[] returned = new ItemDescriptor[5];
    returned[0] = new StringItemDescriptor(Long.toString(instanceBean.getAgentId())+"_"+"ColumnNetworkAddress", instanceBean.getNetworkAddress());
    // A missing partition id is shown as an empty string.
    returned[1] = new ItemDescriptor(Long.toString(instanceBean.getAgentId())+"_"+"ColumnPartitionID", instanceBean.getPartitionId() != null ? String.valueOf(instanceBean.getPartitionId()):"");
    Calendar cal = Calendar.getInstance(locale);
    if(instanceBean.getLastSoftwareScan() != null) {
      cal.setTime(instanceBean.getLastSoftwareScan());
    } else {
      // Clearing the calendar when the date is missing keeps the other date field's timestamp from
      // carrying over into this cell.
      cal.clear();
    }
    returned[2] = new DateItemDescriptor(Long.toString(instanceBean.getAgentId())+"_"+"ColumnLastSoftwareScan", cal, true);
    if (instanceBean.getLastAgentActivity() != null) {
      cal.setTime(instanceBean.getLastAgentActivity());
    } else {
      cal.clear();
    }
    returned[3] = new DateItemDescriptor(Long.toString(instanceBean.getAgentId())+"_"+"ColumnLastAgentActivity", cal, true);
    returned[4] = new StringItemDescriptor(Long.toString(instanceBean.getAgentId())+"_"+"ColumnComments", getComment(instanceBean) );
    return returned;
  }

  /**
   * Included instances get an empty comment; excluded ones get a localized pattern from the
   * classification bundle, filled with a single reason argument.
   */
  private String getComment(AuditReportDetailsInstanceBean instanceBean) {
    if (instanceBean.isIncluded()) {
      tracer.jtrace("getExclusionComment", "Instances is included");
      return "";
    }
    ExclusionReason exclusionReason = instanceBean.getExclusionReason();
    String reason = null;
    String commentPattern = "";
    if (exclusionReason == null){
      reason = "";
    } else if (exclusionReason.intValue() == ExclusionReason.other.intValue()) {
      tracer.jtrace("getComment", "Instances is excluded, other reason");
      reason = instanceBean.getExclusionComment();
      // autoQuoteApostrophe doubles single apostrophes in the translated text so MessageFormat
      // does not treat them as quote characters.
      commentPattern = MessageFormat.autoQuoteApostrophe(currentClassificationBundle.getString("Classification.ExclusionReason.other.TEXT"));
    } else {
      tracer.jtrace("getComment", "instances is excluded, reason - " + exclusionReason.name());
      // The key is built from the enum name; for example, a reason named X reads
      // Classification.ExclusionReason.X.TEXT, and that text fills the generic excluded pattern.
      reason = currentClassificationBundle.getString("Classification.ExclusionReason." + exclusionReason.name() + ".TEXT");
      commentPattern = MessageFormat.autoQuoteApostrophe(currentClassificationBundle.getString("Classification.Excluded.TEXT"));
    }
    // When the reason is null, the pattern stays empty, so the formatted result is an empty
    // string.
    MessageFormat form = new MessageFormat(commentPattern, locale);
    return form.format(new Object[]{reason});
  }
  
  
  
  
  
  /**
   * Five columns in the same order as the cells built by createNewRow; both date columns also show
   * the time.
   */
  private ColumnDescriptor[] createTableStructure() {
    ColumnDescriptor[] returned = new  ColumnDescriptor[5];
    returned[0] = new ColumnDescriptor("ColumnNetworkAddress", bundle.getString("ColumnNetworkAddress.TEXT"), true, 0);
    returned[1] = new ColumnDescriptor("ColumnPartitionID", bundle.getString("ColumnPartitionID.TEXT"), true, 0);
    returned[2] = new ColumnDescriptor("ColumnLastSoftwareScan", bundle.getString("ColumnLastSoftwareScan.TEXT"), true, 2);
    returned[2].setShowTime(true);
    returned[3] = new ColumnDescriptor("ColumnLastAgentActivity", bundle.getString("ColumnLastAgentActivity.TEXT"), true, 2);
    returned[3].setShowTime(true);
    returned[4] = new ColumnDescriptor("ColumnComments", bundle.getString("ColumnComments.TEXT"), true, 0);
    // The comments column cannot be filtered or sorted, which matches its absence from the column
    // mapping.
    returned[4].setAllowFiltering(false);
    returned[4].setAllowSorting(false);
    return returned;
  }
  
  public void save() {
    // Intentionally does nothing
  }

  /**
   * Returns the live list, not a copy; callers that set no UserTaskManager read pending messages
   * from here.
   */
  public List<TaskInformation> getMessageQueue() {
    return messageQueue;
  }
  
  /**
   * Keys match the ColumnDescriptor ids, and the values are what TablePagingHelper writes into
   * currentFilters for sorting and filtering.
   */
  private HashMap<String, String>getColumnMapping() {
    HashMap<String, String> returned = new HashMap<String, String>();
    returned.put("ColumnNetworkAddress", "ip_address");
    returned.put("ColumnPartitionID", "vm_id");
    returned.put("ColumnLastAgentActivity", "alive_time");
    returned.put("ColumnLastSoftwareScan", "scan_time");
    return returned;
  }
  
}
