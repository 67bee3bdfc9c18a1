/*
 * Backs a read-only, paged table of discovered hosts on a details page, together with two summary
 * labels: the number of discovered systems and the number of systems without an agent. The UI
 * framework first asks for row counts, then calls setNetworkDetailsTableRowsToBeRetrieved with a
 * page window. That call fetches the page through the discovery service using currentFilters,
 * turns each host bean into a six-cell row and refreshes the summary labels. The sort and filter
 * setters write their criteria into the report link group and translate them into currentFilters,
 * so later fetches and filtered counts use them. Service errors become task messages, which go to
 * the UserTaskManager when it is invoked and otherwise wait in messageQueue, while tableStatus
 * records whether the table is in error, processing or success.
 */
package com.ibm.license.mgmt.ui.discoveryscans;

import com.ibm.icu.text.NumberFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IDiscoveryService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.DiscoveredHostBean;
import com.ibm.license.mgmt.service.beans.DiscoveryDetailsBean;
import com.ibm.license.mgmt.service.filters.DiscoveredHostFilters;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.report.ReportSupport;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.NumberFormatHelper;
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

public class NetworkDiscoveryScanDetailsBean implements DataBean, NetworkDiscoveryScanDetailsElements
{
   static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
   /**
    * Used for the page fetch and the summary labels; the separate service field is used for the
    * row counts.
    */
   private IDiscoveryService discoveryService = ServiceFactory.getDiscoveryService();
   /**
    * Fixed at 1 and passed to every service call in this class.
    */
   private int customerId = 1;
   private Locale locale;
   private ResourceBundle bundleLabels;
   /**
    * Host beans of the current page as returned by the last fetch, read by populateDataTable.
    */
   private DiscoveredHostBean[] beans;
   /**
    * Summary set by loadLabels just before getNumberOfSystemsWithoutAgentLabel reads it.
    */
   private DiscoveryDetailsBean detailsBean;
   
   private ReportLinkGroup reportLinkGroup;
   /**
    * Created only in load(), so load must run before any row is read or a page is built; holds
    * only the current page.
    */
   private List<ItemDescriptor[]> tableRows;
   
   // table status: 1 = error, 2 = processing, 3 = success
   private int tableStatus = 3;
   private int numberOfFilteredRows;
   private int numberOfAllRows;
   
   /**
    * Page size from the last window request, used as the divisor when mapping absolute row indexes
    * into tableRows.
    */
   private int rowCount;
   private int startIndex;
   
   private IDiscoveryService service;
   
   private DiscoveredHostFilters currentFilters; //container holding all filters set in table
   
   private HashMap<String, String> columnMapping; //map field names to column names
   private HashMap<String, Integer> statusMapping; //map printable status strings into integer ids
   
   /**
    * Null until setUtm is called; every use checks for null first.
    */
   private UserTaskManager utm;
   /**
    * Collects messages raised while utm is absent or not yet invoked, without duplicates, for the
    * page to pick up through getMessageQueue.
    */
   private List<TaskInformation> messageQueue;
   
   /**
    * Summary label texts, cleared by load and refilled by each successful loadLabels.
    */
   private String m_sNumberOfDiscoveredSystems;
   private String m_sNumberOfSystemsWithoutAgent;

   /**
    * Built by load; getNetworkDetailsTableRowStructure returns null before that.
    */
   private ColumnDescriptor[] m_cdNetworkDetailsTableStructure;
   private int[] m_iNetworkDetailsTableSelection;
   
   /**
    * The last criteria exactly as passed in by the framework, returned unchanged by the getters;
    * the converted form lives in currentFilters.
    */
   private ColumnFilterDescriptor[] m_cfdNetworkDetailsTable;
   private ColumnSortDescriptor[] m_csdNetworkDetailsTable;
   
   private String m_sIpNetwork;
	
   private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(NetworkDiscoveryScanDetailsBean.class);
   
   /**
    * bundleLabels must be loaded before getStatusMapping runs, because the status map keys are the
    * localized labels read from that bundle.
    */
   public NetworkDiscoveryScanDetailsBean(Locale locale)
   {
      super();
      this.locale = locale;
      bundleLabels = ResourceBundle.getBundle(BUNDLE_NAME_DETAILS, locale);
      currentFilters = new DiscoveredHostFilters();
      columnMapping = getColumnMapping();
      statusMapping = getStatusMapping();
      // Created here rather than in load so that messages can be queued even before the first
      // load.
      messageQueue = new ArrayList<TaskInformation>();
      {
          // Assigns the count service and replaces currentFilters with a fresh, empty filter
          // object.
          service = ServiceFactory.getDiscoveryService();
          currentFilters = new DiscoveredHostFilters();
      }
   }
   

   /**
    * Creates map to map bean field name into column name in query
    * @return map with mapping
    */
   private HashMap<String, String> getColumnMapping()
   {
      // Keys are the table column names from the elements interface, and values are the field
      // names handed to TablePagingHelper; for example the column "ip" maps to "ip_address".
      HashMap<String, String> ret = new HashMap<String, String>();

      ret.put(TABLE_COLUMN_NAME_AGENT_INSTALLED, "agent_installed");
      ret.put(TABLE_COLUMN_NAME_DISCOVERY_TIME, "time");
      ret.put(TABLE_COLUMN_NAME_HOSTNAME, "hostname");
      ret.put(TABLE_COLUMN_NAME_IP, "ip_address");
      ret.put(TABLE_COLUMN_NAME_MAC, "mac_address");
      ret.put(TABLE_COLUMN_NAME_OS, "os_full_name");

      return ret;
   }
   
   /**
    * Creates map for mapping on printable strings to corresponding integer IDs
    * @return map with mapping
    */
   private HashMap<String, Integer> getStatusMapping()
   {
      // Keys are the same localized texts that getAgentInstalledLabel puts into rows, so a filter
      // value taken from the agent column converts to 1 (installed) or 0 (not installed).
      HashMap<String, Integer> ret = new HashMap<String, Integer>();
      ret.put(bundleLabels.getString(LABEL_AGENT_INSTALLED),  new Integer(1));
      ret.put(bundleLabels.getString(LABEL_AGENT_NOT_INSTALLED),  new Integer(0));
      return ret;
   }

   public Capabilities getCapabilities()
   {
      return null;
   }

   /**
    * Resets the page for a new display: clears old messages and summary labels, starts an empty
    * row list, builds the column layout and fetches the summary; rows are fetched later, per page.
    */
   public void load()
   {
      trace.entry("load");
      if (utm != null)
      {
         utm.removeAllTaskInformation();
      }
      
      m_sNumberOfDiscoveredSystems = "";
      m_sNumberOfSystemsWithoutAgent = "";
      // Queued messages from an earlier display are dropped along with the ones in utm.
      messageQueue.clear();      
      tableRows = new ArrayList<ItemDescriptor[]>();
      m_cdNetworkDetailsTableStructure = getColumnDescriptors();
      loadLabels();      
      trace.exit("load");
   }

   /**
    * Both methods do nothing because the table and labels are never written back.
    */
   public void save()
   {
   }

   public void verifyChanges() throws IllegalUserDataException
   {  
   }


   /**
    * Any value set here is overwritten by the next loadLabels.
    */
   public void setNumberOfDiscoveredSystems(String numberOfDiscoveredSystems) throws IllegalUserDataException
   {
      m_sNumberOfDiscoveredSystems = numberOfDiscoveredSystems;
   }
   

   public String getNumberOfDiscoveredSystems()
   {
      return m_sNumberOfDiscoveredSystems;
   }
   

   public void setNumberOfSystemsWithoutAgent(String numberOfSystemsWithoutAgent) throws IllegalUserDataException
   {
      m_sNumberOfSystemsWithoutAgent = numberOfSystemsWithoutAgent;
   }
   

   public String getNumberOfSystemsWithoutAgent()
   {
      return m_sNumberOfSystemsWithoutAgent;
   }
   
   /**
    * Writes the sort criteria into reportLinkGroup under the key "networkDiscoveryScanDetails" and
    * refreshes the download link; a ReportException only queues a message, and the criteria are
    * still stored and applied.
    */
   public void setNetworkDetailsTableSortCriteria(ColumnSortDescriptor[] sorting)
   {
      trace.entry("setNetworkDetailsTableSortCriteria");
      try 
      {
         ReportSupport.serializeTableSortCriteria("networkDiscoveryScanDetails", sorting, reportLinkGroup);
         refreshGroupReportLinks();   		
      } 
      catch (ReportException re) 
      {
         addTaskInformation(InlineMessageHelper.createTaskInformation(re
               .getErrorCode(), re.getTextParameters(), locale));
      }
      
      m_csdNetworkDetailsTable = sorting;
      if (sorting != null && sorting.length > 0)
      {
         StringBuffer sb = new StringBuffer();
         for (int i = 0; i < sorting.length; i++)
         {
            ColumnSortDescriptor col = sorting[i];
            sb.append(i + ": [ " + col.getColumnName() + " ], ");
         }
         trace.jtrace("setNetworkDetailsTableSortCriteria", sb.toString());
      }

      // Converts the column sort into field-name sorting on currentFilters through columnMapping,
      // which affects only the next fetch and not the rows already built.
      TablePagingHelper.convertTableSortCriteria(currentFilters, m_csdNetworkDetailsTable, columnMapping);
      trace.exit("setNetworkDetailsTableSortCriteria");
   }

   //refresh UTM context with report links
   private void refreshGroupReportLinks()
   {
      if (utm != null)
      {
         // Asks utm to redraw the "DOWNLOAD_REPORT_LINK" element so that it reflects the newly
         // serialized criteria.
         utm.refreshElement("DOWNLOAD_REPORT_LINK");
      }
      else
      {
         trace.jlog("refreshGroupReportLinks()", "Report links not refreshed due to null UserTaskManager!");
      }      
   }
   
   /**
    * Add TaskInformation to UserTaskManager if it exist and is invoked
    * or to temporary list.
    * @param info TaskInformation to be added    
    */
   private void addTaskInformation(TaskInformation info)
   {
      // Messages go to utm only once it is invoked; after adding, repeated messages are removed
      // from utm.
      if (utm != null && utm.isInvoked())
      {
         utm.addTaskInformation(info);
         InlineMessageHelper.removeDuplicateMessages(utm);         
      }
      else
      {
         // The queue skips a message equal to one already held, so repeated failures across calls
         // queue it once.
         if (!messageQueue.contains(info))
         {
            messageQueue.add(info);
         }
      }
   }   

   public ColumnSortDescriptor[] getNetworkDetailsTableSortCriteria()
   {
      return m_csdNetworkDetailsTable;	   
   }

   

   /**
    * Works like the sort setter: first serializes the criteria into the report link group, then
    * converts them for the next fetch.
    */
   public void setNetworkDetailsTableFilterCriteria(ColumnFilterDescriptor[] filters)
   {
      trace.entry("setNetworkDetailsTableFilterCriteria");
      try
      {
      	ReportSupport.serializeTableFilterCriteria("networkDiscoveryScanDetails", filters, reportLinkGroup);
      	refreshGroupReportLinks();
      }
      catch (ReportException re)
      {
         addTaskInformation(InlineMessageHelper.createTaskInformation(re
               .getErrorCode(), re.getTextParameters(), locale));
      }
      m_cfdNetworkDetailsTable = filters;
      if (filters != null && filters.length > 0)
      {
         StringBuffer sb = new StringBuffer();
         for (int i = 0; i < filters.length; i++)
         {
            ColumnFilterDescriptor col = filters[i];
            sb.append(i + ": [ " + col.getColumnName() + " ], ");
         }
         trace.jtrace("setNetworkDetailsTableFilterCriteria()", sb.toString());
      }
      // Besides the column mapping, passes the status map and the agent column name so that the
      // agent column's displayed text is turned into the 1 or 0 value.
      TablePagingHelper.convertTableFilterCriteria(currentFilters, m_cfdNetworkDetailsTable,
            columnMapping, statusMapping,
            TABLE_COLUMN_NAME_AGENT_INSTALLED);
      trace.exit("setNetworkDetailsTableFilterCriteria");
   }

   public ColumnFilterDescriptor[] getNetworkDetailsTableFilterCriteria()
   {
      return m_cfdNetworkDetailsTable;
   }

   public void setNetworkDetailsTableRowAt(int rowIndex, ItemDescriptor[] itemDescriptor)
         throws IllegalUserDataException
   {
      // Do nothing, this table is read-only item.
   }


   public ItemDescriptor[] getNetworkDetailsTableRowAt(int rowIndex)
   {
      // An empty list means the current page did not load; the method queues CODUI7003E, marks the
      // table as in error and returns null.
      if (tableRows.size() == 0)
      {
         trace.jtrace("getNetworkDetailsTableRowAt()", "System is trying to display row with index "  + rowIndex + " that doesn't exist. Probably there was an error while loading data for current page of the table. Internal error!");
         addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));
         tableStatus = 1;
         return null;
      }
      // Rows hold only the current page, so the absolute row index is folded into it with modulo
      // rowCount; e.g. page size 20 and row 45 reads entry 5. If tableRows is empty, the error is
      // queued and no row is returned.
      return tableRows.get(rowIndex % rowCount);
   }

   
   /**
    * Queries the service on every call and, with null filters, counts all hosts regardless of
    * filter criteria.
    */
   public int getNetworkDetailsTableRowCount()
   {
      loadNumberOfAllRows();
      return numberOfAllRows;
   }

   /**
    * Load number of all rows to be displayed in panel
    */
   private void loadNumberOfAllRows()
   {
      trace.jtrace("loadNumberOfAllRows()", "Invoking BL method to load info about number of all rows to be displayed in Network Discovery Scan Details panel table.");
      try
      {
         numberOfAllRows = service
               .getDiscoveryDetails_count(customerId, null);
         trace.jlog("loadNumberOfAllRows", " number of all rows is: "
               + numberOfAllRows);
         // The CODUI0031I message is queued only when there are no hosts at all and no filter is
         // set, so an empty result caused by filtering raises no message here.
         if ((numberOfAllRows == 0)
               && ((m_cfdNetworkDetailsTable == null) || (m_cfdNetworkDetailsTable.length == 0)))
         {
            addTaskInformation(InlineMessageHelper.createTaskInformation(
                  "CODUI0031I", null, locale));
         }
      }
      catch (ServiceException e)
      {
         addTaskInformation(InlineMessageHelper.createTaskInformation(e
               .getMessageCode(), e.getMessageParameters(), locale));
         // On failure the count falls back to 0 and the table is marked as in error.
         numberOfAllRows = 0;
         tableStatus = 1;
      }
   }

   /**
    * Load number of filtered rows to be displayed in panel
    */
   private void loadNumberOfFilteredRows()
   {
      trace.jtrace("loadNumberOfFilteredRows()", "Invoking BL method to load info about number of fitlered rows to be displayed in Agents Report panel table.");
      try
      {
          // Counts with currentFilters, so the converted filter criteria apply to this count.
          numberOfFilteredRows = service.getDiscoveryDetails_count(
             customerId, currentFilters);
      }
      catch (ServiceException e)
      {
          addTaskInformation(InlineMessageHelper.createTaskInformation(e
             .getMessageCode(), e.getMessageParameters(), locale));
          numberOfFilteredRows = 0;
          tableStatus = 1;
      }
   }

   
   /**
    * Queries the service on every call; nothing is cached between calls.
    */
   public int getNetworkDetailsTableFilteredRowCount()
   {
      loadNumberOfFilteredRows();
      return numberOfFilteredRows;
   }
   
   
   /**
    * Steps must stay in this order: clear old messages, set the window on currentFilters, fetch,
    * then build rows from the fetched beans, and refresh the labels last; for example start 40 and
    * size 20 fetch one page that fills tableRows entries 0 to 19.
    */
   public void setNetworkDetailsTableRowsToBeRetrieved(int startIndex, int rowCount)
   {
      trace.entry("setNetworkDetailsTableRowsToBeRetrieved");
      trace.jtrace("setNetworkDetailsTableRowsToBeRetrieved()", "Retrieving data from db to display " +
            rowCount + " rows starting with row index "+ startIndex);
      this.startIndex = startIndex;
      this.rowCount = rowCount;
      if (utm != null)
      {
         utm.removeAllTaskInformation();
      }
      currentFilters.setSelectedRows(startIndex, rowCount);      
      loadDataFromDb();
      populateDataTable();
      // The summary labels are fetched again for every page, so they follow changes in the data.
      loadLabels();
      trace.exit("setNetworkDetailsTableRowsToBeRetrieved");
   }
   
   public int getNetworkDetailsTableRowStatus()
   {
      return tableStatus;
   }
   
   
   public void setNetworkDetailsTableSelection(int[] selectedRows) throws IllegalUserDataException
   {
      m_iNetworkDetailsTableSelection = selectedRows;
   }
   

   public int[] getNetworkDetailsTableSelection()
   {
      return m_iNetworkDetailsTableSelection;
   }      
   
   
   /**
    * Returns the layout built by getColumnDescriptors during load.
    */
   public ColumnDescriptor[] getNetworkDetailsTableRowStructure()
   {
      return m_cdNetworkDetailsTableStructure;
   }
   
  
   public void setIpNetwork(String ipNetwork) throws IllegalUserDataException
   {
      m_sIpNetwork = ipNetwork;
   }
   

   public String getIpNetwork()
   {
      return m_sIpNetwork;
   }
	

   /**
    * Populate data table on Network Discovery Scan Details page.
    * (<b>Note:</b> this method must be executed after load data from DB)
    */
   private void populateDataTable()
   {
      trace.jtrace("populateDataTable()", "Populating data table");
      // Seeds per-row suffixes from the clock and increments them for each row, so item names
      // differ between rows; for example a seed of 1000 gives "hostname1000" for the first row and
      // "hostname1001" for the second.
      long unique = System.currentTimeMillis();
      tableRows.clear();
      // beans is null when no fetch has succeeded yet or the last fetch failed, and the table is
      // then marked as an error instead of empty.
      if (beans == null)
      {
         trace.jerror("populateDataTable()",
               new Throwable("Internal error. NULL bean!"));
         tableStatus = 1;
      }
      else
      {
         trace.jtrace("populateDataTable()", "Recieved " + beans.length
               + " network discovery scan details beans");

         // The status is set to processing while rows are built and to success once all beans are
         // converted.
         tableStatus = 2;
         for (int i = 0; i < beans.length; i++)
         {
            ItemDescriptor[] rowObject = null;
            rowObject = createNewRow(beans[i], unique);
            tableRows.add(rowObject);
            unique++;
         }
         tableStatus = 3;
      }
   }
   
     
   /**
    * Create new row with data </br><b>Note:</b> it doesn't add row to table!!!
    * @param  bean DiscoveredHostBean with data
    * @param  uniqueValue id for unique label in columns (should be unique for every data bean)
    * @return row of descriptors (size of this array is equal number of columns)
    */
   private ItemDescriptor[] createNewRow(DiscoveredHostBean bean, long uniqueValue)
   {
      // Each cell name is the column name plus the unique suffix, and each cell is placed at its
      // index from the elements interface within an array of COLUMNS_NUMBER (6) cells.
      ItemDescriptor[] rowObject = new ItemDescriptor[COLUMNS_NUMBER];
      rowObject[TABLE_COLUMN_INDEX_AGENT_INSTALLED] = new StringItemDescriptor(TABLE_COLUMN_NAME_AGENT_INSTALLED
            .concat(Long.toString(uniqueValue)), getAgentInstalledLabel(bean.getAgentInstallationStatus()));
      rowObject[TABLE_COLUMN_INDEX_HOSTNAME] = new StringItemDescriptor(TABLE_COLUMN_NAME_HOSTNAME
            .concat(Long.toString(uniqueValue)), bean.getHostName());
      rowObject[TABLE_COLUMN_INDEX_IP] = new StringItemDescriptor(TABLE_COLUMN_NAME_IP
            .concat(Long.toString(uniqueValue)), bean.getIpAddress());
      rowObject[TABLE_COLUMN_INDEX_MAC] = new StringItemDescriptor(TABLE_COLUMN_NAME_MAC
            .concat(Long.toString(uniqueValue)), bean.getMacAddress());
      rowObject[TABLE_COLUMN_INDEX_OS] = new StringItemDescriptor(TABLE_COLUMN_NAME_OS
            .concat(Long.toString(uniqueValue)), bean.getOsNameVersion());      
      // The discovery time is put into a Calendar for the page locale before being wrapped in a
      // DateItemDescriptor.
      Calendar time = Calendar.getInstance(locale);
      time.setTime(bean.getTime());
      rowObject[TABLE_COLUMN_INDEX_DISCOVERY_TIME] = new DateItemDescriptor(TABLE_COLUMN_NAME_DISCOVERY_TIME
            .concat(Long.toString(uniqueValue)), time, true);
      return rowObject;
   }   
   
   /**
    * Get label that corresponds to agent installed status
    * @param status status of agent installation (1 means installed)
    * @return agent installed label 
    */
   private String getAgentInstalledLabel(int status)
   {
      // Only status 1 yields the installed label; 0 and any other value yield the not-installed
      // label.
      if (status == 1)
      {
         return bundleLabels.getString(LABEL_AGENT_INSTALLED);
      }
      
      return bundleLabels.getString(LABEL_AGENT_NOT_INSTALLED);
   }

   
   /**
    * Get table column descriptors
    * 
    * @return array with columns descriptors
    */
   private ColumnDescriptor[] getColumnDescriptors()
   {
      // Builds six columns, all of them filterable and sortable, with headers read from the bundle
      // using the full column keys; the IP and MAC columns are also set read-only.
      ColumnDescriptor[] columnList = new ColumnDescriptor[COLUMNS_NUMBER];
      columnList[TABLE_COLUMN_INDEX_AGENT_INSTALLED] = new ColumnDescriptor(
            TABLE_COLUMN_NAME_AGENT_INSTALLED, bundleLabels
                  .getString(TABLE_COLUMN_FULL_NAME_AGENT_INSTALLED));
      columnList[TABLE_COLUMN_INDEX_AGENT_INSTALLED].setType(0);
      columnList[TABLE_COLUMN_INDEX_AGENT_INSTALLED].setAllowFiltering(true);
      columnList[TABLE_COLUMN_INDEX_AGENT_INSTALLED].setAllowSorting(true);
      
      columnList[TABLE_COLUMN_INDEX_HOSTNAME] = new ColumnDescriptor(
            TABLE_COLUMN_NAME_HOSTNAME, bundleLabels
                  .getString(TABLE_COLUMN_FULL_NAME_HOSTNAME));
      columnList[TABLE_COLUMN_INDEX_HOSTNAME].setType(0);
      columnList[TABLE_COLUMN_INDEX_HOSTNAME].setAllowFiltering(true);
      columnList[TABLE_COLUMN_INDEX_HOSTNAME].setAllowSorting(true);
      
      columnList[TABLE_COLUMN_INDEX_IP] = new ColumnDescriptor(
            TABLE_COLUMN_NAME_IP, bundleLabels
                  .getString(TABLE_COLUMN_FULL_NAME_IP));
      columnList[TABLE_COLUMN_INDEX_IP].setType(0);
      columnList[TABLE_COLUMN_INDEX_IP].setAllowFiltering(true);
      columnList[TABLE_COLUMN_INDEX_IP].setAllowSorting(true);
      columnList[TABLE_COLUMN_INDEX_IP].setReadOnly(true);
      
      columnList[TABLE_COLUMN_INDEX_MAC] = new ColumnDescriptor(
            TABLE_COLUMN_NAME_MAC, bundleLabels
                  .getString(TABLE_COLUMN_FULL_NAME_MAC));
      columnList[TABLE_COLUMN_INDEX_MAC].setType(0);
      columnList[TABLE_COLUMN_INDEX_MAC].setAllowFiltering(true);
      columnList[TABLE_COLUMN_INDEX_MAC].setAllowSorting(true);
      columnList[TABLE_COLUMN_INDEX_MAC].setReadOnly(true);

      columnList[TABLE_COLUMN_INDEX_OS] = new ColumnDescriptor(
            TABLE_COLUMN_NAME_OS, bundleLabels
                  .getString(TABLE_COLUMN_FULL_NAME_OS));
      columnList[TABLE_COLUMN_INDEX_OS].setType(0);
      columnList[TABLE_COLUMN_INDEX_OS].setAllowFiltering(true);
      columnList[TABLE_COLUMN_INDEX_OS].setAllowSorting(true);
      
      
      columnList[TABLE_COLUMN_INDEX_DISCOVERY_TIME] = new ColumnDescriptor(
            TABLE_COLUMN_NAME_DISCOVERY_TIME, bundleLabels
                  .getString(TABLE_COLUMN_FULL_NAME_DISCOVERY_TIME));
      // Discovery time is the only column with type 2, and it shows the time of day; the other
      // five columns use type 0.
      columnList[TABLE_COLUMN_INDEX_DISCOVERY_TIME].setType(2);
      columnList[TABLE_COLUMN_INDEX_DISCOVERY_TIME].setShowTime(true);
      columnList[TABLE_COLUMN_INDEX_DISCOVERY_TIME].setAllowFiltering(true);
      columnList[TABLE_COLUMN_INDEX_DISCOVERY_TIME].setAllowSorting(true);

      return columnList;
   }
   
   
   /**
    * Load labels on Network Discovery Scan Details page.
    */
   private void loadLabels()
   {
      trace.jtrace("loadLabels()", "Loading labels");
      try
      {
         // The discovered count is written with Long.toString, without locale formatting; if the
         // call fails, both labels keep their prior values and a message is queued.
         detailsBean = discoveryService.getDiscoveryInformation(customerId);
         m_sNumberOfDiscoveredSystems = Long.toString(detailsBean.getNumberOfDiscoveredSystems());
         m_sNumberOfSystemsWithoutAgent = getNumberOfSystemsWithoutAgentLabel();
      }
      catch (ServiceException e)
      {
         trace.jerror("loadLabels()", e);
         addTaskInformation(InlineMessageHelper.createTaskInformation(e
               .getMessageCode(), e.getMessageParameters(), locale));
      }
   }
   
   /**
    * Load data from DB for all details of Network Discovery Scan Details page
    */
   private void loadDataFromDb()
   {
      trace.jtrace("loadDataFromDb()", "Invoking BL to load data from DB");
      try
      {
         // Fetches only the window and criteria currently held in currentFilters.
         beans = discoveryService.getDiscoveryDetails(customerId, currentFilters);
      }
      catch (ServiceException e)
      {
         trace.jerror("loadDataFromDb()", e);
         addTaskInformation(InlineMessageHelper.createTaskInformation(e
               .getMessageCode(), e.getMessageParameters(), locale));
         // Setting beans to null makes populateDataTable mark the table as in error; both cached
         // counts are reset to 0.
         beans = null;
         tableStatus = 1;
         numberOfAllRows = 0;
         numberOfFilteredRows = 0;
      }
   }
   

   /**
    * Returns number of systems without agent with localized percent value in brackets e.g. "203 (30%)"
    * 
    * @return number of systems without agent 
    */
   private String getNumberOfSystemsWithoutAgentLabel()
   {
      String ret = "";
      long numberOfSystemsWithoutAgent = detailsBean.getNumberOfSystemsMissingAgents();
      // The count is formatted with the locale's number format, and the percentage is taken
      // against the number of discovered systems and wrapped in brackets.
      ret = NumberFormat.getNumberInstance(locale).format(numberOfSystemsWithoutAgent);
      // if NumberOfSystemsWithoutAgent = 0, then not show label with percent value
      if (numberOfSystemsWithoutAgent > 0)
      {
        ret = ret.concat(TextUtilities.closeWithinBrackets(NumberFormatHelper.formatAndTrunc(numberOfSystemsWithoutAgent,
              detailsBean.getNumberOfDiscoveredSystems(), locale)));
      }
      return ret;
   }

   public void setReportLinkGroup(ReportLinkGroup reportLinkGroup) 
   {
      // Stays null until set here; the sort and filter setters hand it to ReportSupport for
      // serialization.
      this.reportLinkGroup = reportLinkGroup;
   }
   
   /**
    * Set task handler for putting messages in. 
    * 
    * @param utm UserTaskManager
    */
   public void setUtm(UserTaskManager utm)
   {
      // Until this is set, messages collect in messageQueue instead of reaching the task manager.
      this.utm = utm;
   }
   
   /**
    * Get the list of the messages from tasks that were needed before page activation.
    * 
    * @return list with task messages
    */
   public List<TaskInformation> getMessageQueue()
   {
      // Returns the field itself, so the caller sees later additions and the clearing done by
      // load.
      return this.messageQueue;
   }	
}
