package com.ibm.license.mgmt.ui.agent.missing;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IDiscoveryService;
import com.ibm.license.mgmt.service.IServerService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.SystemDiscoveredBean;
import com.ibm.license.mgmt.service.filters.SystemDiscoveredFilter;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.report.ReportSupport;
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
 * Bean for MissingAgents panel. 
 * 
 */
public class MissingAgentsPanelBean implements DataBean, MissingAgentsElement
{
    final static String COPYRIGHT = Copyright.COPYRIGHT_2007;

    // resource bundle
    private ResourceBundle bundleLabels;
    
    // Generic trace/log feeder for this class
    private static TraceHandler.TraceFeeder trace =
        new TraceHandler.TraceFeeder(MissingAgentsPanelBean.class);

    // locale of the panel
    private Locale locale;

    // Table rows
    private List<ItemDescriptor[]> tableRows;

    // returns table structure 
    private ColumnDescriptor[] m_cdMissingAgentsTableStructure;
    
    // indices of selected rows
    private int[] m_iMissingAgentsTableSelection;                                   

    // table filter criteria
    private ColumnFilterDescriptor[] m_cfdMissingAgentsTable;

    // table sort criteria
    private ColumnSortDescriptor[] m_csdMissingAgentsTable;

    // message queue
    private List<TaskInformation> messageQueue;
    
    // reference to service
    private IDiscoveryService service;
    
    // customer id
    private int customerId;

    // table row status (3 = rows ready)
    private int tableStatus = 3;
    
    // report link group
    private ReportLinkGroup reportLinkGroup;
    
    // UserTaskManager 
    private UserTaskManager utm;
    
    // number of rows to be displayed
    // in one page of table
    private int rowCount;
    
    // mapping of panel column names to DB column names
    private HashMap<String, String> columnMapping;
    
    // total number of all rows
    private int numberOfAllRows;

    // total number of filtered rows
    private int numberOfFilteredRows;
    
    // current filters
    private SystemDiscoveredFilter currentFilters;
    
    SystemDiscoveredBean [] missingAgentBeans;
    
    // limit number of rows in table
    private int limitNumberOfRows = 200;
    
    // store all data from current page selection
    private HashMap<Integer, String> currentSelectionMap;
    
    // set of constants for excluded column values
    private HashMap<String, Integer> excludedHashMap;
    
    // start row index of table view
    private int startIndex;
    
    /**
     * Constructor
     * @param locale 
     */
    public MissingAgentsPanelBean(Locale locale)
    {
        this.locale = locale;
        
        // load resourece bundle
        bundleLabels =
            ResourceBundle.getBundle("com.ibm.license.mgmt.ui.agent.missing.MissingAgents", locale);
        
        
        // I am defining fixed values for column names strings
        m_cdMissingAgentsTableStructure = getColumnDescriptors();
        
        columnMapping = getColumnMapping(); 
        excludedHashMap = getExcludedMapping();
        
        currentSelectionMap = new HashMap<Integer, String>();

        // at this moment we have current customer ID = 1
        customerId = 1;
        
        tableRows = new ArrayList<ItemDescriptor[]>();
        messageQueue = new ArrayList<TaskInformation>();
        
        // create current filters
        currentFilters = new SystemDiscoveredFilter();
        // Starts with an empty row range until the table requests a page.
        currentFilters.setSelectedRows(0, 0);
    }

    /**
     * {@inheritDoc}
     */
    public void setMissingAgentsTableSortCriteria(
        ColumnSortDescriptor[] sortCriteria)
    {
        trace.entry("setMissingAgentsTableSortCriteria"); //$NON-NLS-1$
        try {
            // Writes the criteria into the report link group so a downloaded report matches the
            // table. A failure only becomes a message, and the criteria are still applied below.
            ReportSupport.serializeTableSortCriteria("missingAgents", sortCriteria, reportLinkGroup); //$NON-NLS-1$
            
            // we need to refresh report links group manually
            refreshGroupReportLinks();
        } catch (ReportException e) {
            addTaskInformation(InlineMessageHelper.createTaskInformation(e
                .getErrorCode(), e.getTextParameters(), locale));
        }
        
        // if sort criteria has changed reset currently selected rows
        if (!Arrays.equals(sortCriteria, m_csdMissingAgentsTable)) {
            setMissingAgentsTableSelection(new int[] {});
            currentSelectionMap.clear();
        }
        // Set new sort criteria
        m_csdMissingAgentsTable = sortCriteria;
        
        // log new sort criteria values if sortCriteria is not null
        if (sortCriteria != null && sortCriteria.length > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < sortCriteria.length; i++) {
                ColumnSortDescriptor criteria = sortCriteria[i];
                sb.append(i + ": [ " + criteria.getColumnName() + " ], "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
            trace.jtrace("setMissingAgentsTableSortCriteria", sb.toString()); //$NON-NLS-1$
        }
        // current filter are ready for db filtering
        TablePagingHelper.convertTableSortCriteria(currentFilters, sortCriteria, columnMapping);
        
        trace.exit("setMissingAgentsTableSortCriteria"); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     */
    public ColumnSortDescriptor[] getMissingAgentsTableSortCriteria()
    {
        // Return sort criteria
        return m_csdMissingAgentsTable;
    }

    /**
     * {@inheritDoc}
     */
    public void setMissingAgentsTableFilterCriteria(
        ColumnFilterDescriptor[] filterCriteria)
    {
        trace.entry("setMissingAgentsTableFilterCriteria"); //$NON-NLS-1$ 
        
        try {
            // Same as for sort criteria; a serialization failure does not stop the filter from
            // being applied.
            ReportSupport.serializeTableFilterCriteria("missingAgents", filterCriteria, reportLinkGroup); //$NON-NLS-1$

            // we need to refresh report links group manually
            refreshGroupReportLinks();
        } catch (ReportException e) {
            addTaskInformation(InlineMessageHelper.createTaskInformation(e
                .getErrorCode(), e.getTextParameters(), locale));
        }
        
        // if filter criteria has changed reset currently selected rows
        if (!Arrays.equals(filterCriteria, m_cfdMissingAgentsTable)) {
            setMissingAgentsTableSelection(new int[] {});
            currentSelectionMap.clear();
        }
        m_cfdMissingAgentsTable = filterCriteria;
        
        // log filter criteria as string
        if (filterCriteria != null && filterCriteria.length > 0) {            
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < filterCriteria.length; i++) {
                ColumnFilterDescriptor criteria = filterCriteria[i];
                sb.append(i + ": [ " + criteria.getColumnName() + " ], "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
            trace.jtrace("setMissingAgentsTableFilterCriteria", sb.toString()); //$NON-NLS-1$
        }
        
        // Values of the "ColumnExclude" column arrive as localized text. They are translated
        // through excludedHashMap to the stored 1 or 0.
        TablePagingHelper.convertTableFilterCriteria(currentFilters, filterCriteria, columnMapping, excludedHashMap, "ColumnExclude"); //$NON-NLS-1$
        
        trace.exit("setMissingAgentsTableFilterCriteria"); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     */
    public ColumnFilterDescriptor[] getMissingAgentsTableFilterCriteria()
    {
        // Return filter criteria
        return m_cfdMissingAgentsTable;
    }

    /**
     * {@inheritDoc}
     */
    public int getMissingAgentsTableFilteredRowCount()
    {
        // count number of filtered rows
        loadNumberOfFilteredRows();
        
        return numberOfFilteredRows;
    }

    /**
     * {@inheritDoc}
     */
    public void setMissingAgentsTableRowsToBeRetrieved(int startRowIndex,
                                                       int rowCount)
    {
        trace.entry("setMissingAgentsTableRowsToBeRetrieved"); //$NON-NLS-1$
        trace.jtrace("setMissingAgentsTableRowsToBeRetrieved", "Retrieving data from db to display " + rowCount + " rows starting with row index " + startRowIndex); //$NON-NLS-1$
                
        // The range must be set before loading so the service returns only the requested page.
        currentFilters.setSelectedRows(startRowIndex, rowCount);
        
        // The order matters: populateDataTable reads the beans that loadDataFromDb has just
        // fetched.
        loadDataFromDb();
        populateDataTable();

        if (utm != null) {
            trace.jtrace("setMissingAgentsTableRowsToBeRetrieved", "adding messages from message queue to the User Task Manager"); //$NON-NLS-1$ //$NON-NLS-2$
            // Flushes messages queued while no UserTaskManager was set. Only the help group is
            // refreshed, not the whole panel.
            InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
            
            // we need to refresh message group only
            utm.refreshElement("GroupHelp"); //$NON-NLS-1$
        } else {
            trace.jtrace("setMissingAgentsTableRowsToBeRetrieved", "due to null User Task Manager, messages are not added directly to the UTM."); //$NON-NLS-1$ //$NON-NLS-2$ 
        }        
        
        // store start row index
        startIndex = startRowIndex;
        // Integer.MAX_VALUE means "all rows". Store the number of rows actually loaded instead, so
        // the modulo indexing below stays within tableRows. For example, 37 loaded rows give
        // rowCount 37.
        this.rowCount = rowCount == Integer.MAX_VALUE ? tableRows.size() : rowCount;
                
        trace.exit("setMissingAgentsTableRowsToBeRetrieved"); //$NON-NLS-1$
    }
    
    /**
     * {@inheritDoc}
     */
    public void setMissingAgentsTableSelection(int[] selectedRows)
    throws IllegalUserDataException
    {
        trace.entry("setMissingAgentsTableSelection"); //$NON-NLS-1$
        // prepare list of integers
        List<Integer> selectionList = new ArrayList<Integer>();
        for (int index : selectedRows) {
            selectionList.add(index);
        }
        // if all rows are selected
        if (selectedRows.length == numberOfFilteredRows) {
            // Above the limit the new selection is not stored. Earlier messages are replaced by a
            // warning that carries the limit, and the previous selection stays.
            if (selectedRows.length > limitNumberOfRows) {
                // remove All task information
                utm.removeAllTaskInformation();
                addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI4010W", //$NON-NLS-1$
                    new Object[] {limitNumberOfRows}, locale));
                // refresh all elements
                utm.refreshAllElements();
            } else {
                m_iMissingAgentsTableSelection  = selectedRows;
                trace.jtrace("setMissingAgentsTableSelection()", "User press select all on table with rows number less that " //$NON-NLS-1$ //$NON-NLS-2$
                    + limitNumberOfRows);
                // load all table rows 
                if (currentSelectionMap.size() != this.numberOfFilteredRows) {
                    // Reloads every filtered row starting at 0, so each selected index has a
                    // loaded row. As a side effect startIndex becomes 0 and rowCount becomes the
                    // loaded size.
                    setMissingAgentsTableRowsToBeRetrieved(0, Integer.MAX_VALUE);
                    // add all row to selection
                    currentSelectionMap.clear();
                    // now we have all selected rows
                    for (int rowIndex : selectedRows) {
                        // The upper bound is exclusive, and indices outside the loaded range are
                        // not added to the map.
                        if (rowIndex >= startIndex && rowIndex < startIndex + rowCount) {
                            // After the full reload startIndex is 0, so rowIndex % rowCount is the
                            // row's own position in tableRows. The user object of column 0 is the
                            // row's IP address.
                            String value = (String) tableRows.get(rowIndex % rowCount)[0].
                                getUserObject();
                            currentSelectionMap.put(new Integer(rowIndex), value);
                        }
                    }
                }
            }
        } else {
            m_iMissingAgentsTableSelection  = selectedRows;
            
            // If there is no selection, we are erasing current selection map
            if (selectedRows.length == 0) {
                currentSelectionMap.clear();
                return;
            }
            // delete all rows that are not selected
            for (Iterator iter = currentSelectionMap.keySet().iterator(); iter.hasNext();) {
                Integer key = (Integer) iter.next();
                if (!selectionList.contains(key.intValue())) {
                    iter.remove();
                }
            }
            // store selected rows of the current page in the selection map
            for (int rowIndex = startIndex; rowIndex < startIndex + rowCount; rowIndex++) {
                if (selectionList.contains(rowIndex)) {
                    String value = (String) tableRows.get(rowIndex % rowCount)[0].
                        getUserObject();
                    currentSelectionMap.put(new Integer(rowIndex), value);
                }
            }
        }
        trace.exit("setMissingAgentsTableSelection"); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     */
    public int[] getMissingAgentsTableSelection()
    {
        // Return indices of currently selected rows
        return m_iMissingAgentsTableSelection;
    }

    /**
     * {@inheritDoc}
     */
    public void setMissingAgentsTableRowAt( int index,
                                             ItemDescriptor[] rowData )
    throws IllegalUserDataException
    {

    }

    /**
     * {@inheritDoc}
     */
    public ItemDescriptor[] getMissingAgentsTableRowAt(int index)
    {
        // An empty page means loading failed. Report it, set error status 1 and return null
        // instead of indexing.
        if (tableRows.size() == 0) {
            trace.jlog("getMissingAgentsTableRowAt", "System is trying to display row with index " + index +
                " that doesn't exists. Probably there were error with loading data for current page of the table. Internal error!");  //$NON-NLS-1$ //$NON-NLS-2$
            addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale)); //$NON-NLS-1$
            tableStatus = 1;
            return null;
        }
        // tableRows holds only the current page, while index is the absolute table row. The modulo
        // maps one to the other: with rowCount 20 and a page starting at 40, index 45 gives 45 %
        // 20 = 5. This lines up only when the page start is a multiple of rowCount.
        return tableRows.get(index % rowCount);
    }

    /**
     * {@inheritDoc}
     */
    public int getMissingAgentsTableRowCount()
    {
        // we need to count number of all rows in table
        loadNumberOfAllRows();
        return numberOfAllRows;
    }

    /**
     * {@inheritDoc}
     */
    public int getMissingAgentsTableRowStatus()
    {
        // Specify row status
        return tableStatus;
    }

    /**
     * {@inheritDoc}
     */
    public ColumnDescriptor[] getMissingAgentsTableRowStructure()
    {
        return m_cdMissingAgentsTableStructure;
    }

    /**
     * {@inheritDoc}
     */
    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
    }
    
    /**
     * Loads from BL info about configured limit of selected rows that allows to perform action on Table 
     */
    private void loadLimitNumberOfRows() {
        trace.jtrace("loadLimitNumberOfRows()", "Invoking BL method to load limit value of number of rows to performe action on table."); //$NON-NLS-1$ //$NON-NLS-2$
        IServerService serverServiceCods = ServiceFactory.getServerService();
        try {
            limitNumberOfRows = serverServiceCods.getMaxAllowedSelectedRowsCount();
        } catch (ServiceException e) {
            addTaskInformation(InlineMessageHelper.createTaskInformation(e
                .getMessageCode(), e.getMessageParameters(), locale));
        }
    }
    
    /**
     * Loads from BL info about number of all rows which will be displayed in table
     */
    private void loadNumberOfAllRows() {
        trace.jtrace("loadNumberOfAllRows()", "Invoking BL method to load info about number of all rows to be displayed in Agents Report panel table."); //$NON-NLS-1$ //$NON-NLS-2$
        
        try {
            // A null filter counts every system regardless of the current filters. The "none
            // found" message is shown only when no filter is set, so an empty filtered view does
            // not report an empty inventory.
            numberOfAllRows = service.getSystemsMissingAgents_count(customerId, null);
            trace.jlog("loadNumberOfAllRows", " number of all rows is: " + numberOfAllRows); //$NON-NLS-1$ //$NON-NLS-2$
            
            if (numberOfAllRows == 0) {
                if ((m_cfdMissingAgentsTable == null)
                    || (m_cfdMissingAgentsTable.length == 0)) {
                    trace
                        .jtrace("populateDataTable", "No systems without agent found!"); //$NON-NLS-1$ //$NON-NLS-2$
                    addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0010I", //$NON-NLS-1$
                        null, locale));
                }
            }           
        } catch (ServiceException e) {
            addTaskInformation(InlineMessageHelper.createTaskInformation(e
                .getMessageCode(), e.getMessageParameters(), locale));
            // On failure the count falls back to 0 and the table is marked with error status 1.
            tableStatus = 1;
            numberOfAllRows = 0;
        }
    }
    
    /**
     * Loads from BL/DB info about number of filtered rows which will be displayed in table
     */
    private void loadNumberOfFilteredRows() {
        trace.jtrace("loadNumberOfFilteredRows()", "Invoking BL method to load info about number of fitlered rows to be displayed in Agents Report panel table."); //$NON-NLS-1$ //$NON-NLS-2$
        try {
            // Counts with currentFilters, so the result reflects the filter and sort criteria
            // converted earlier.
            numberOfFilteredRows = service.getSystemsMissingAgents_count(customerId, currentFilters);
        } catch (ServiceException e) {
            addTaskInformation(InlineMessageHelper.createTaskInformation(e
                .getMessageCode(), e.getMessageParameters(), locale));
            tableStatus = 1;
            numberOfFilteredRows = 0;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public void load()
    {
        trace.entry("load"); //$NON-NLS-1$
        // if utm instance not null we just removing messages from utm
        if (utm != null) {
            // Leftover messages from an earlier load are dropped before reloading.
            utm.removeAllTaskInformation();
        }
        service = ServiceFactory.getDiscoveryService();
        // A fresh load starts with no selection and with status 3, rows ready.
        m_iMissingAgentsTableSelection = new int[0];
        tableStatus = 3;  
        // clear message queue
        messageQueue.clear();
        
        // If the service call fails, the limit keeps its previous value, 200 on first load.
        loadLimitNumberOfRows();

        trace.exit("load"); //$NON-NLS-1$
    }

    void loadDataFromDb() {

        // Reset first so a failed call leaves null, which populateDataTable treats as an error:
        // empty table and status 1.
        missingAgentBeans = null;
        try {
            trace.jlog("loadDataFromDb", "Loading data from BL/DB to the table"); //$NON-NLS-1$ //$NON-NLS-2$
            missingAgentBeans = service.getSystemsMissingAgents(customerId, currentFilters);            
            trace.jlog("loadDataFromDb", "data from DB successfully loaded"); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (ServiceException e) {
            addTaskInformation(InlineMessageHelper.createTaskInformation(e
                .getMessageCode(), e.getMessageParameters(), locale));
            tableStatus = 1;
        }

    }
    void populateDataTable() {


        trace.jtrace("populateDataTable", "removing data from table"); //$NON-NLS-1$ //$NON-NLS-2$
        tableRows.clear();
        
        // check for null missing agent beans
        if (missingAgentBeans == null) {
            // return empty table to panel
            trace
            .jtrace(
                    "populateDataTable",
                    "Internal error. NULL missing systems bean!"); //$NON-NLS-1$ //$NON-NLS-2$
            tableStatus = 1;
            return;
        }
        
        // Status 2 marks rows being built, 3 marks rows ready, and 1 marks an error.
        trace.jtrace("populateDataTable", "Recieved " + missingAgentBeans.length + " systems beans"); //$NON-NLS-1$
        // rows are loading
        tableStatus = 2;
        
        // populate table by rows 
        for (int i = 0; i < missingAgentBeans.length; i++) {
            
            ItemDescriptor[] tmp = createNewRow(missingAgentBeans[i]);
            // add row to table
            tableRows.add(tmp);
        }   
        // table is now ready
        tableStatus = 3;
    }
    
    /**
     * Creates new table row based on SystemDiscoveredBean object
     * 
     * @param bean
     *            table bean of type SystemDiscoveredBean
     * @return table row of type ItemDescriptor[]
     */
    private ItemDescriptor[] createNewRow(SystemDiscoveredBean bean) {
        ItemDescriptor[] tmp = new ItemDescriptor[5];
        // Item ids are the column name followed by the IP, so they are unique per system and
        // column.
        tmp[0] = new StringItemDescriptor("ColumnHostName".concat(bean //$NON-NLS-1$
            .getIpAddress()), bean.getHostName());
        
        // this is real row ID object (IP address)
        tmp[0].setUserObject(bean.getIpAddress());
        
        tmp[1] = new StringItemDescriptor("ColumnIPAddress".concat(bean //$NON-NLS-1$
            .getIpAddress()), bean.getIpAddress());
        tmp[2] = new StringItemDescriptor("ColumnOperatingSystem".concat(bean //$NON-NLS-1$
            .getIpAddress()), bean.getOperatingSystem());
        
        // translate column exclude value to localizable string
        String exclude = bean.isExcluded() ? bundleLabels.getString("Excluded.Yes.TEXT") : bundleLabels.getString("Excluded.No.TEXT"); //$NON-NLS-1$ //$NON-NLS-2$
        
        tmp[3] = new StringItemDescriptor("ColumnExclude".concat(bean //$NON-NLS-1$
            .getIpAddress()), exclude);
        tmp[4] = new StringItemDescriptor("ColumnComments".concat(bean //$NON-NLS-1$
            .getIpAddress()), bean.getComment());
        return tmp;
    }

    /**
     * {@inheritDoc}
     */
    public void save()
    {

        // we don't support this method
    }

    /**
     * {@inheritDoc}
     */
    public void clearSelection()
    {
        m_iMissingAgentsTableSelection = new int[] {};
    }
    
    /**
     * Returns column descriptors for Missing Agents panel table
     * @return array of ColumnDescriptor's
     */
    private ColumnDescriptor[] getColumnDescriptors() {
        // I am defining fixed values for column names strings
        ColumnDescriptor[] descriptors = new ColumnDescriptor[5];
        // Column names must match the keys of columnMapping and the prefixes of the item ids in
        // createNewRow.
        descriptors[0] = new ColumnDescriptor("ColumnHostName", bundleLabels.getString("PanelMain.ColumnHostName.TEXT")); //$NON-NLS-1$ //$NON-NLS-2$
        descriptors[0].setType(0);
        descriptors[1] = new ColumnDescriptor("ColumnIPAddress", bundleLabels.getString("PanelMain.ColumnIPAddress.TEXT")); //$NON-NLS-1$ //$NON-NLS-2$
        descriptors[1].setType(0);
        descriptors[2] = new ColumnDescriptor("ColumnOperatingSystem", bundleLabels.getString("PanelMain.ColumnOperatingSystem.TEXT")); //$NON-NLS-1$ //$NON-NLS-2$
        descriptors[2].setType(0);
        descriptors[3] = new ColumnDescriptor("ColumnExclude", bundleLabels.getString("PanelMain.ColumnExclude.TEXT")); //$NON-NLS-1$ //$NON-NLS-2$
        descriptors[3].setType(0);
        descriptors[4] = new ColumnDescriptor("ColumnComments", bundleLabels.getString("PanelMain.ColumnComments.TEXT")); //$NON-NLS-1$ //$NON-NLS-2$
        descriptors[4].setType(0);
        
        return descriptors;
    }
    
    /**
     * {@inheritDoc}
     */
    public List<TaskInformation> getMessageQueue() {
        return messageQueue;
    }

    /**
     * {@inheritDoc}
     */
    public void setReportLinkGroup(ReportLinkGroup group) {
        reportLinkGroup = group;
    }    
    
    /**
     * Refreshes report group link
     */
    private void refreshGroupReportLinks(){
        // Without a UserTaskManager the report links are not refreshed, and only a log entry is
        // written.
        if (utm != null) {
            // this is element id for panel report group
            utm.refreshElement("DOWNLOAD_REPORT_LINK"); //$NON-NLS-1$
        } else {
            trace.jlog("refreshGroupReportLinks()", "Report links not refreshed due to null UserTaskManager!");    //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public void setUtm(UserTaskManager utm) { 
        this.utm = utm;
    }

    /**
     * {@inheritDoc}
     */
    public String [] getSelectedIPAddresses() {
        // Values come out in HashMap order, not in row order.
        String [] tmp = new String [currentSelectionMap.size()];
        int i = 0;
        trace.jlog("getSelectedIPAddresses", "user has selected " + currentSelectionMap.size() + " rows"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        for (Iterator<String> iter = currentSelectionMap.values().iterator(); iter.hasNext();) {
            tmp[i] = iter.next();
            trace.jdebug("getSelectedIPAddresses", "selected ip address: " + tmp[i]); //$NON-NLS-1$ //$NON-NLS-2$
            i++;
        }
        
        return tmp;
    }
    
    /**
     * Returns mapping of panel column names to DB columns
     * @return mapping of panel column names to DB columns
     */
    private HashMap<String, String> getColumnMapping() {
        // Keys are the panel column names. Values are the database columns used when converting
        // filters and sort criteria.
        HashMap<String, String> mappedColumns = new HashMap<String, String>();
        mappedColumns.put("ColumnHostName", "hostname"); //$NON-NLS-1$ //$NON-NLS-2$
        mappedColumns.put("ColumnIPAddress", "ip_address"); //$NON-NLS-1$ //$NON-NLS-2$
        mappedColumns.put("ColumnOperatingSystem", "operating_system"); //$NON-NLS-1$ //$NON-NLS-2$
        mappedColumns.put("ColumnExclude", "agt_not_available"); //$NON-NLS-1$ //$NON-NLS-2$
        mappedColumns.put("ColumnComments", "comment"); //$NON-NLS-1$ //$NON-NLS-2$
        
        return mappedColumns;
    }
    
    /**
     * Returns mapping of panel column translated names to DB values
     * @return mapping of panel column translated names to DB values
     */
    private HashMap<String, Integer> getExcludedMapping() {
        HashMap<String, Integer> excludedValues = new HashMap<String, Integer>();
        // Keys are the same localized labels that createNewRow shows, so a filter on the displayed
        // text maps to the stored value: "Yes" text to 1, "No" text to 0.
        excludedValues.put(bundleLabels.getString("Excluded.Yes.TEXT"), 1); //$NON-NLS-1$
        excludedValues.put(bundleLabels.getString("Excluded.No.TEXT"), 0); //$NON-NLS-1$
        
        return excludedValues;
    }
    
    /**
     * Adds task information, making sure the message will not be duplicated
     * 
     */
    private void addTaskInformation(TaskInformation ti) {
        // Without a UserTaskManager, messages are queued and later flushed. contains relies on
        // TaskInformation equality to skip duplicates.
        if (utm != null) {
            // add current task information
            utm.addTaskInformation(ti);
            // remove duplicate messages
            InlineMessageHelper.removeDuplicateMessages(utm);
        } else {
            if (!messageQueue.contains(ti)) {
                messageQueue.add(ti);
            }
        }
    }    
    
}
