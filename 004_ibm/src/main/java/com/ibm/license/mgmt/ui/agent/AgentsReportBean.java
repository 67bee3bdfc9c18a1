package com.ibm.license.mgmt.ui.agent;

import com.ibm.icu.text.MessageFormat;
import com.ibm.icu.text.NumberFormat;
import com.ibm.license.mgmt.common.filter.Filter;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IAgentService;
import com.ibm.license.mgmt.service.IServerService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AgentSummaryBean;
import com.ibm.license.mgmt.service.filters.AgentSummaryFilters;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Bean for Agents Report panel - Table. It loads data to be displayed in table.
 * It implements also some DataBean methods which are overriden for edit panels
 * but currently are not used for agents panel.
 */
public class AgentsReportBean implements DataBean, AgentsReportElement {
    
    /**
     * COPYRIGHT NOTICE Inherited.
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private IAgentService service;

    private List<ItemDescriptor[]> tableRows;

    private int numberOfAllRows;
    
    /**
     * Status of agents panel table (1 = error, 3 = ready).
     */
    private int tableStatus = 3;

    /**
     * Table columns descriptors.
     */
    private ColumnDescriptor[] m_cdAgentsListTableStructure;

    /**
     * Indices of the currently selected rows of the agents table.
     */
    private int[] m_iAgentsListTableSelection;

    /**
     * Object used for logging.
     */
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
            AgentsReportBean.class);

    /**
     * Value for UI. Description of agents.
     */
    private String m_sRelatedTaskLabel;

    /**
     * Value for UI. Number of inactive agents.
     */
    private String m_sLabelNumberOfInactiveAgents;

    /**
     * Value for UI. Number of all agents.
     */
    private String m_sLabelNumberOfAllAgents;

    /**
     * Current locale used by the system.
     */
    private Locale locale;

    /**
     * Descriptors of filtering criteria for agents panel table - settable/gettable.
     */
    private ColumnFilterDescriptor[] m_cfdAgentsListTable;

    /**
     * Descriptors of sorting criteria for agents panel table - settable/gettable.
     */
    private ColumnSortDescriptor[] m_csdAgentsListTable;

    /**
     * Customer id for which the process is performed.
     */
    private int customerId;

    /**
     * Number of all agents filtered using current filters. It is got from BL API.
     */
    private int numberOfFilteredRows;

    /**
     * Agents filters used for loading data from db.
     */
    private AgentSummaryFilters currentFilters;

    /**
     * Buffer containing task information to be added to user task manager after
     * all other operations.
     */
    private List<TaskInformation> messageQueue;

    /**
     * Number of inactive agents to be recognized from database.
     */
    private int numberOfInactiveAgents;

    /**
     * Array of agent beans retrieved from DB using service API. It is converted
     * later to Item Descriptor arrays in order to be able to be displayed in 
     * table templates.
     */
    AgentSummaryBean[] agentBeans;

    /**
     * Selection mapping of rows between current displayed page and all 
     * the table rows. Used later as a base to obtain selected agents id's
     * of agents which were selected by the user in table and were not displayed.
     */
    private HashMap currentSelectionMap;
    
    /**
     * First row index to be displayed in table.
     */
    private int startIndex;

    /**
     * Row count to be displayed in table.
     */
    private int rowCount;

    /**
     * Export report links for Agents Report group panel.
     */
    private ReportLinkGroup reportLinkGroup;

    /**
     * UI User Task Manager object.
     */
    private UserTaskManager utm;

    /**
     * Hostname of currently/lastly selected agent in Agents Report Table.
     */
    private String lastSelectedAgentHostname;

    /**
     * Mapping between agent status mapping between in-program and displayed text.
     */
    private HashMap<String, Integer> agentStatusMapping;

    /**
     * Mapping between Item Descriptor table column names vs. database column names.
     */
    private HashMap<String, String> columnMapping;

    /**
     * Maximum number of rows which can be performed action on.
     */
    private int limitNumberOfRows;
    
    /**
     * Locale bundle to be used for language support.
     */
    private ResourceBundle bundleLabels;

    /**
     * Constructor of agents report bean. 
     * 
     * @param loc Locale to be used.
     */
    public AgentsReportBean(Locale loc) {
        
        // This default limit applies until loadLimitNumberOfRows reads the server value. If that
        // read fails, the previous limit is kept.
        limitNumberOfRows = 200;
        lastSelectedAgentHostname = new String("");
        currentSelectionMap = new HashMap();
        
        locale = loc;
        bundleLabels = ResourceBundle.getBundle(
                "com.ibm.license.mgmt.ui.agent.AgentsReport", locale);
        // All service calls in this bean use customer id 1.
        customerId = 1;
        // Both mappings need bundleLabels, so they must be built after the bundle has been loaded.
        columnMapping = getColumnMapping();
        agentStatusMapping = getAgentStatusMapping();
        service = ServiceFactory.getAgentService();
        currentFilters = new AgentSummaryFilters();
        messageQueue = new ArrayList<TaskInformation>();

        tableRows = new ArrayList<ItemDescriptor[]>();

        // change this value in case you change table columns
        m_cdAgentsListTableStructure = createTableStructure();
    }

    /**
     * Set sort criteria for the agents table.
     * 
     * @param p_csdAgentsListTable
     *                Value to assign to some elements of the agents table.
     */
    public void setAgentsListTableSortCriteria(
            ColumnSortDescriptor[] p_csdAgentsListTable) {
        
        trace.entry("setAgentsListTableSortCriteria");
        // preserve the sorting in the report
        try {
            // The criteria are written into the report links first, so that exported reports use
            // the same sorting. A failure is reported but does not stop the sort from being
            // applied.
            ReportSupport.serializeTableSortCriteria("agents",
                    p_csdAgentsListTable, reportLinkGroup);
            refreshGroupReportLinks();
        } catch (ReportException e) {
            trace.jerror("setAgentsListTableSortCriteria", e);
            addMessage(InlineMessageHelper.createTaskInformation(e
                    .getErrorCode(), e.getTextParameters(), locale));
        }

        // Selected indices refer to the old ordering, so they are cleared whenever the sort
        // criteria actually change. Arrays.equals compares element by element and treats two nulls
        // as equal.
        if (!Arrays.equals(p_csdAgentsListTable, m_csdAgentsListTable)) {
            // clear selection
            setAgentsListTableSelection(new int[0]);
        }

        m_csdAgentsListTable = p_csdAgentsListTable;

        if (p_csdAgentsListTable != null && p_csdAgentsListTable.length > 0) {
            // building log string for debugging
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < p_csdAgentsListTable.length; i++) {
                ColumnSortDescriptor csd = p_csdAgentsListTable[i];
                buffer.append(i + ": [ " + csd.getColumnName() + " ], ");
            }
            trace
                    .jtrace("setAgentsListTableSortCriteria", buffer
                        .toString());
        }

        // Table column names are translated into database column expressions through columnMapping
        // before being stored in currentFilters.
        TablePagingHelper.convertTableSortCriteria(currentFilters,
                m_csdAgentsListTable, columnMapping);

        trace.exit("setAgentsListTableSortCriteria");
    }

    /**
     * Retrieve sort criteria from the agents table.
     * 
     * @return Value to be assigned from these elements of the agents table.
     */
    public ColumnSortDescriptor[] getAgentsListTableSortCriteria() {
        return m_csdAgentsListTable;
    }

    /**
     * Set filter criteria for the agents table.
     * 
     * @param p_cfdAgentsListTable
     *            Value to assign to some elements of the agents table.
     */
    public void setAgentsListTableFilterCriteria(
            ColumnFilterDescriptor[] p_cfdAgentsListTable) {
        
        trace.entry("setAgentsListTableFilterCriteria");
        // preserve the filter in the report
        try {
            ReportSupport.serializeTableFilterCriteria(
                    "agents", p_cfdAgentsListTable,
                    reportLinkGroup);
            refreshGroupReportLinks();
        } catch (ReportException e) {
            trace.jerror("setAgentsListTableFilterCriteria", e);
            addMessage(InlineMessageHelper.createTaskInformation(e
                    .getErrorCode(), e.getTextParameters(), locale));
        }

        // As with sorting, a change in filter criteria invalidates the selected row indices.
        if (!Arrays.equals(p_cfdAgentsListTable, m_cfdAgentsListTable)) {
            // clear selection
            setAgentsListTableSelection(new int[0]);
        }

        m_cfdAgentsListTable = p_cfdAgentsListTable;

        if (p_cfdAgentsListTable != null && p_cfdAgentsListTable.length > 0) {
            // building log string for debugging
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < p_cfdAgentsListTable.length; i++) {
                ColumnFilterDescriptor cfd = p_cfdAgentsListTable[i];
                buffer.append(i + ": [ " + cfd.getColumnName() + " ], ");
            }
            trace.jtrace("setAgentsListTableFilterCriteria", buffer
                    .toString());
        }

        // Filter values in the "status" column are displayed, translated texts. agentStatusMapping
        // turns them into the numeric status ids stored in the database.
        TablePagingHelper.convertTableFilterCriteria(currentFilters,
                m_cfdAgentsListTable, columnMapping, agentStatusMapping,
                "status");

        trace.exit("setAgentsListTableFilterCriteria");
    }

    /**
     * Returns the mapping from table columns names into DB table columns names
     */
    private HashMap<String, String> getColumnMapping() {
        HashMap<String, String> columnMapping = new HashMap<String, String>();

        String aliasName = "agent";
        String aliasProp = "agent_props";
        String aliasDiv = "division";

        columnMapping.put("operatingSystem", aliasProp + ".os_full");
        columnMapping.put("division", aliasDiv + ".name");
        columnMapping.put("agentNetworkAddress", aliasName + ".hostname");
        columnMapping.put("lastSoftwareScan", aliasName + ".scan_time");
        columnMapping.put("lastActivity", aliasProp + ".alive_time");
        columnMapping.put("status", aliasProp + ".status");
        return columnMapping;
    }

    /**
     * Retrieve filter criteria from the agents table.
     * 
     * @return Value to be assigned from these elements of the agents table.
     */
    public ColumnFilterDescriptor[] getAgentsListTableFilterCriteria() {
        return m_cfdAgentsListTable;
    }

    /**
     * Retrieve the number of filtered rows from the agents table.
     * 
     * @return Value to be assigned from these elements of the agents table.
     */
    public int getAgentsListTableFilteredRowCount() {
        loadNumberOfFilteredRows();
        return numberOfFilteredRows;
    }

    /**
     * When querying agents table for this value, the model should set the table
     * rows for the requested range.
     * 
     * @param p_startIndex
     *            Index of first row being requested.
     * @param p_rowCount
     *            Number of rows requested.
     */
    public void setAgentsListTableRowsToBeRetrieved(int p_startIndex,
            int p_rowCount) {
        trace
                .jtrace("setAgentsListTableRowsToBeRetrieved()",
                        "Retrieving data from db to display " + p_rowCount
                                + " rows starting with row index "
                                + p_startIndex);
        // The order matters. The filters must hold the requested range before the query. The
        // inactive count must be loaded before loadLabels, which formats it. populateDataTable
        // needs agentBeans from loadDataFromDb.
        currentFilters.setSelectedRows(p_startIndex, p_rowCount);
        loadDataFromDb();

        loadNumberOfInactiveAgents();
        loadLabels();
        populateDataTable();

        // Without a UserTaskManager, messages stay in messageQueue for the caller to deliver
        // later.
        if (utm != null) {
            utm.refreshElement("LabelNumberOfAllAgents");
            utm.refreshElement("LabelNumberOfInactiveAgents");
            
            // Messages gathered while loading are shown only after the label elements have been
            // refreshed.
            InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
        }

        startIndex = p_startIndex;
        rowCount = p_rowCount;

        // Integer.MAX_VALUE means "all rows". The real number of loaded rows replaces it so that
        // the modulo lookups in getAgentsListTableRowAt and setAgentsListTableSelection index the
        // full list directly. For example, with 150 loaded rows, row 140 maps to 140 % 150 = 140.
        if (rowCount == Integer.MAX_VALUE) {
            rowCount = tableRows.size();
        }
    }

    /**
     * Set selection criteria for the agents table.
     * 
     * @param p_iAgentsListTableSelection
     *            Value to assign to some elements of the agents table. Array
     *            containing indices of all the rows which are selected.
     */
    public void setAgentsListTableSelection(
            int[] p_iAgentsListTableSelection) throws IllegalUserDataException {
        
        trace.entry("setAgentsListTableSelection");

        if (p_iAgentsListTableSelection.length == 1){
            // For a single selection, column 1 (network address) of that row supplies the
            // hostname. The row must be on the loaded page.
            lastSelectedAgentHostname = getAgentsListTableRowAt(p_iAgentsListTableSelection[0])[1].getTitle();
        }

        List selectionToBeRemoved = new ArrayList();
        for (int selNumber : p_iAgentsListTableSelection) {
            selectionToBeRemoved.add(selNumber);
        }

        // A selection as long as the filtered row count is treated as "select all". The framework
        // passes indices for every row, including rows on pages that are not loaded.
        if (p_iAgentsListTableSelection.length == numberOfFilteredRows) {
            
            // Above the server limit the selection is neither stored nor mapped to agent ids.
            // Existing messages are dropped and only the limit warning is shown.
            if (p_iAgentsListTableSelection.length > limitNumberOfRows) {
                utm.removeAllTaskInformation();
                addMessage(InlineMessageHelper.createTaskInformation(
                        "CODUI4010W", new Object[] {
                            new Integer(limitNumberOfRows) }, locale));
                utm.refreshAllElements();

            } else {
                // user press select all (i.e. select all to be clicked)
                
                m_iAgentsListTableSelection = p_iAgentsListTableSelection;
                trace.jtrace("setAgentsListTableSelection()",
                        "User press select all on table with rows number less that "
                                + limitNumberOfRows);

                // If the map already holds an entry for every filtered row, it is complete and the
                // full reload is skipped.
                if (currentSelectionMap.size() != numberOfFilteredRows) {
                    /*
                     * Model should set table for whole range to select all data
                     * from table
                     */
                    setAgentsListTableRowsToBeRetrieved(0, Integer.MAX_VALUE);
                    currentSelectionMap.clear();
                    for (int it : p_iAgentsListTableSelection) {
                        long agentId = ((AgentBasicInfo) (tableRows.get(it)[0]
                                .getUserObject())).getAgentId();
                        currentSelectionMap
                                .put(new Integer(it), new Long(agentId));
                    }
                }
            }
        } else {
            // update selection map
            m_iAgentsListTableSelection = p_iAgentsListTableSelection;
            // if there are no more selected agents, clear all
            if (m_iAgentsListTableSelection.length == 0) {
                currentSelectionMap.clear();
                return;
            } 
                       
            // else drop rows which are no longer selected
            Set keySet = currentSelectionMap.keySet();
            for (Iterator iter = keySet.iterator(); iter.hasNext();) {
                Integer value = (Integer) iter.next();
                if (!selectionToBeRemoved.contains(value)) {
                    iter.remove();
                   
                }
            }
            // add new rows from current selection
            for (int i = startIndex; i < startIndex + rowCount; i++) {
                if (selectionToBeRemoved.contains(i)) {
                    long agentId = ((AgentBasicInfo) (tableRows
                            .get(i % rowCount)[0].getUserObject()))
                            .getAgentId();
                    currentSelectionMap.put(new Integer(i), new Long(agentId));
                }
            }           
        }
        trace.exit("setAgentsListTableSelection");
    }

    /**
     * Retrieve selection criteria from the agents table.
     * 
     * @return Value to be assigned from these elements of the agents table.
     */
    public int[] getAgentsListTableSelection() {
        return m_iAgentsListTableSelection;
    }

    /**
     * Modifies one of the selected rows.
     * 
     * @param p_rowIndex
     *            the row index in the table of the row.
     * @param p_rowData
     *            the updated data.
     * @throws IllegalUserDataException
     *             if the update is invalid. Any user task information contained
     *             in the exception will be displayed in the panel on next
     *             creation. Only until updateRow returns normally will the user
     *             be allowed to proceed.
     */
    public void setAgentsListTableRowAt(int p_rowIndex,
            ItemDescriptor[] p_rowData) throws IllegalUserDataException {
    }

    /**
     * Get selected row from agents table.
     * 
     * @param p_rowIndex
     *            the row index in the list of all rows.
     * @return an array of ItemDescriptor objects representing the row.
     */
    public ItemDescriptor[] getAgentsListTableRowAt(int p_rowIndex) {
        // An empty row list marks the table as being in error (status 1), queues a message and
        // returns no row.
        if (tableRows.size() == 0) {
            trace
                    .jtrace(
                            "getAgentsListTableRowAt()",
                            "System is trying to display row with index "
                                    + p_rowIndex
                                    + " that doesn't exists. Probably there were error with loading data for current page of the table. Internal error!");
            addMessage(InlineMessageHelper.createTaskInformation("CODUI7003E",
                    null, locale));
            tableStatus = 1;
            return null;
        }
        // Only the current page is held in tableRows, so the absolute row index is reduced modulo
        // the page size. For example, with 10 rows per page starting at row 20, row 23 maps to
        // element 3. When all rows are loaded, rowCount equals the list size and the index maps to
        // itself.
        return tableRows.get(p_rowIndex % rowCount);
    }

    /**
     * Retrieve the number of rows from the agents table.
     * 
     * @return Value to be assigned from these elements of the agents table.
     */
    public int getAgentsListTableRowCount() {
        loadNumberOfAllRows();
        return numberOfAllRows;
    }

    /**
     * Status of the agents table.
     * 
     * @return the table status.
     */
    public int getAgentsListTableRowStatus() {
        return tableStatus;
    }

    /**
     * Define the table structure.
     * 
     * @return the table structure.
     */
    public ColumnDescriptor[] getAgentsListTableRowStructure() {
        return m_cdAgentsListTableStructure;
    }

    /**
     * Returns default capabilities.
     * 
     * @return Default capabilities. In this case always null (currently is not
     *         used.)
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * Verify data, before creating the data objects and the execution of the
     * task. Overriden for edit panels elements but currently is not used for 
     * agents panel.
     * 
     * @throws IllegalUserDataException
     *             is thrown if an exception occurs.
     */
    public void verifyChanges() throws IllegalUserDataException {
    }

    /**
     * Set Information of the number of all agents managed from this TEM Server.
     * 
     * @param m_sNumberOfAllAgents
     *            Value to assign to some elements of the agents table.
     */
    public void setNumberOfAllAgents(String m_sNumberOfAllAgents)
            throws IllegalUserDataException {
        m_sLabelNumberOfAllAgents = m_sNumberOfAllAgents;
    }

    /**
     * Retrieve the Information of the number of all agents managed from this TEM
     * Server.
     * 
     * @return Value to be assigned from these elements of the agents table.
     */
    public String getNumberOfAllAgents() {
        return m_sLabelNumberOfAllAgents;
    }

    /**
     * Set Information of inactive agents managed from this TEM Server.
     * 
     * @param m_sNumberOfInactiveAgents
     *            Value to assign to some elements of the agents table.
     */
    public void setNumberOfInactiveAgents(String m_sNumberOfInactiveAgents)
            throws IllegalUserDataException {
        m_sLabelNumberOfInactiveAgents = m_sNumberOfInactiveAgents;
    }

    /**
     * Retrieve the Information of inactive agents managed from this TEM Server.
     * 
     * @return Value to be assigned from these elements of the agents table.
     */
    public String getNumberOfInactiveAgents() {
        return m_sLabelNumberOfInactiveAgents;
    }

    /**
     * Set Information of the related task used to get agents list.
     * 
     * @param m_sRelatedTaskLabel
     *            value to assign to some elements of the agents table.
     */
    public void setRelatedTaskLabel(String m_sRelatedTaskLabel)
            throws IllegalUserDataException {
        this.m_sRelatedTaskLabel = m_sRelatedTaskLabel;
    }

    /**
     * Retrieve the Information of the related task used to get agents list.
     * 
     * @return Value to be assigned from these elements of the agents table.
     */
    public String getRelatedTaskLabel() {
        return m_sRelatedTaskLabel;
    }

    /**
     * Set Information of the number of inactive agents managed from this TEM
     * Server.
     * 
     * @param m_sLabelNumberOfInactiveAgents
     *            Value to assign to some elements of the agents table.
     */
    public void setLabelNumberOfInactiveAgents(
            String m_sLabelNumberOfInactiveAgents)
            throws IllegalUserDataException {
        this.m_sLabelNumberOfInactiveAgents = m_sLabelNumberOfInactiveAgents;
    }

    /**
     * Retrieve the Information of the number of inactive agents managed from
     * this TEM Server.
     * 
     * @return Value to be assigned from these elements of the agents table.
     */
    public String getLabelNumberOfInactiveAgents() {
        return m_sLabelNumberOfInactiveAgents;
    }

    /**
     * Set Information of the number of all agents managed from this TEM Server.
     * 
     * @param m_sLabelNumberOfAllAgents
     *            Value to assign to some elements of the agents table.
     */
    public void setLabelNumberOfAllAgents(String m_sLabelNumberOfAllAgents)
            throws IllegalUserDataException {
        this.m_sLabelNumberOfAllAgents = m_sLabelNumberOfAllAgents;
    }

    /**
     * Retrieve the Information of the number of all agents managed from this
     * TEM Server.
     * 
     * @return Value to be assigned from these elements of the agents table.
     */
    public String getLabelNumberOfAllAgents() {
        return m_sLabelNumberOfAllAgents;
    }

    /**
     * Method invoked for initial loading of data for agents report panel. 
     */
    public void load() {
        trace.entry("load");
        trace.jtrace("load()",
                "Loading basic bean data for agents report panel.");

        if (utm != null) {
            utm.removeAllTaskInformation();
        }

        // Each load resets the selection, the status (3 = ready), the queued messages and the
        // counters before the labels are rebuilt.
        m_iAgentsListTableSelection = new int[0];
        tableStatus = 3;
        messageQueue.clear();

        loadLimitNumberOfRows();

        numberOfAllRows = 0;
        numberOfInactiveAgents = 0;

        // load descriptions
        loadLabels();

        // description of agents on bottom of table which is not loadable.
        m_sRelatedTaskLabel = TextUtilities.bold(bundleLabels.getString("PanelAgentsReport.StringRelatedTask"));

        if (utm != null) {
            InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
        }

        trace.exit("load");

    }

    /**
     * Method used to populate Item Descriptor agent rows table data with data
     * loaded from database before.
     */
    private void populateDataTable() {

        trace
                .jtrace("populateDataTable()",
                        "Trying to populate data table for Agents Report panel.");

        tableRows.clear();

        if (agentBeans == null) {
            trace.jtrace("populateDataTable()",
                    "Internal error. NULL agents bean!");
            addMessage(InlineMessageHelper.createTaskInformation("CODUI7003E",
                    null, locale));

            tableStatus = 1;
            numberOfAllRows = 0;
            numberOfFilteredRows = 0;
        } else {
            trace.jtrace("populateDataTable()", "Recieved "
                    + agentBeans.length + " agent beans");
            if (agentBeans.length == 0) {
                trace.jtrace("populateDataTable()", "No agents found!");
                tableStatus = 3;
            } else {
                // changes table status to ready only if it is really ready
                for (int i = 0; i < agentBeans.length; i++) {
                    ItemDescriptor[] newTableRow = createNewRow(agentBeans[i]);
                    tableRows.add(newTableRow);
                }
                tableStatus = 3;
            }
        }
    }

    /**
     * Load agents summary data from database using service call.
     * At the end of this method it is assumed that array of 
     * AgentBeans is already initialized with some beans.
     */
    private void loadDataFromDb() {
        trace.jtrace("loadDataFromDb()", "Trying to load data from db for "
                + "Agents Report panel. Invoking BL method to do that.");
        
        try {
           agentBeans = service.getAgentSummaryList(customerId, currentFilters);
         } catch (ServiceException e) {
             addMessage(InlineMessageHelper.createTaskInformation(e
                     .getMessageCode(), e.getMessageParameters(), locale));
             numberOfAllRows = 0;
             numberOfFilteredRows = 0;

         }

    }

   
    /**
     * Method invoked to load number of all rows to be recognized from Agents Report
     * bean without any filters invoking service. 
     */
    private void loadNumberOfAllRows() {
        trace
                .jtrace(
                        "loadNumberOfAllRows()",
                        "Invoking BL method to load info about number of all rows to be displayed in Agents Report panel table.");
        try {
            // A null filter counts every agent of the customer, ignoring the table filters.
            numberOfAllRows = service.getAgentSummaryList_count(customerId,
                    null);
            trace.jlog("loadNumberOfAllRows"," number of all rows is: "+ numberOfAllRows );
            // The "no agents" information message is shown only when there are no agents at all
            // and no filter is active. An empty result caused by filtering gives no message.
            if ((numberOfAllRows == 0)
                    && ((m_cfdAgentsListTable == null) || (m_cfdAgentsListTable.length == 0))) {
                addMessage(InlineMessageHelper.createTaskInformation("CODUI0006I",
                        null, locale));
            }

        } catch (ServiceException e) {
            addMessage(InlineMessageHelper.createTaskInformation(e
                    .getMessageCode(), e.getMessageParameters(), locale));
            numberOfAllRows = 0;
            numberOfFilteredRows = 0;
        }
    }

    /**
     * Method invoked to load number of filtered rows written in 
     * currentFilters object, invoking service.
     */
    private void loadNumberOfFilteredRows() {
        trace.jtrace("loadNumberOfFilteredRows()", "Invoking BL method to"
                + " load info about number of fitlered rows to be displayed in "
                + "Agents Report panel table.");
        try {
            numberOfFilteredRows = service.getAgentSummaryList_count(customerId,
                    currentFilters);


        } catch (ServiceException e) {
            addMessage(InlineMessageHelper.createTaskInformation(e
                    .getMessageCode(), e.getMessageParameters(), locale));
            numberOfFilteredRows = 0;

        }
    }

    /**
     * Method invoked to load information about number of inactive agents
     * invoking service. 
     */
    private void loadNumberOfInactiveAgents() {

        trace.jtrace("loadNumberOfInactiveAgents()", "Invoking BL method to"
                + " load info about number of inactive agents to be displayed"
                + " in Agents Report panel table.");

        try {
            AgentSummaryFilters inactiveAgentsFilters = new AgentSummaryFilters();
            // Status id 2 is "inactive", matching the status switch statements below.
            final int STATUS_INACTIVE = 2;

            Filter filter = new Filter("agent_props.status", "=",
                    Integer.valueOf(STATUS_INACTIVE));
            inactiveAgentsFilters.addFilter(filter);

            numberOfInactiveAgents = service.getAgentSummaryList_count(
                    customerId, inactiveAgentsFilters);
        } catch (ServiceException e) {
            addMessage(InlineMessageHelper.createTaskInformation(e
                    .getMessageCode(), e.getMessageParameters(), locale));
            numberOfInactiveAgents = 0;

        }
    }

    /**
     * Method invoked to load limit number of rows which can be done actions on
     * done through agents panel table. 
     */
    private void loadLimitNumberOfRows() {
        trace.jtrace("loadLimitNumberOfRows()",
                "Invoking BL method to load limit value of number of rows to"
                        + " performe action on in Agents Report panel table.");

        IServerService serverService = ServiceFactory.getServerService();

        try {
            limitNumberOfRows = serverService.getMaxAllowedSelectedRowsCount();
        } catch (ServiceException e) {
            addMessage(InlineMessageHelper.createTaskInformation(e
                    .getMessageCode(), e.getMessageParameters(), locale));
        }
    }

    /**
     * Method used to load translated labels when displaying panel for first
     * time.
     */
    public void loadLabels() {
        m_sLabelNumberOfAllAgents = getNumberOfAllAgentsLabel();
        // The inactive-agents label is the translated caption followed by the text from
        // getNumberOfInactiveAgentsLabel, which starts with a space.
        m_sLabelNumberOfInactiveAgents = bundleLabels.getString("BIRT.TableAgentsList.NumberOfInactiveAgents")
                + getNumberOfInactiveAgentsLabel();
    }

    /**
     * Saves the current changes. Overriden method but not used for agents 
     * report panel.
     */
    public void save() {
        // we don't allow to change agents from UI - nothing to save
        return;
    }

    /**
     * Provides number of all agents label to be displayed in agents report
     * panel. Method to get number of all agents in correct format string. 
     * @return Number of all agents in correct format string.
     */
    private String getNumberOfAllAgentsLabel() {
        String numberOfAllAgentsLabel = "";
        String s = bundleLabels.getString("PanelAgentsReport.TableAgentsList.NumberOfAllAgents");
        // Single apostrophes in the translated text become literal quotes. Without this,
        // MessageFormat would treat them as quoting characters and drop them.
        s = MessageFormat.autoQuoteApostrophe(s);
        // parse the string
        MessageFormat mf = new MessageFormat(s, locale);
        Object[] messageArguments = new Object[1];
        NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);
        // The count is formatted in advance with the locale's grouping. For example, 1234 becomes
        // "1,234" in an English locale, so MessageFormat receives a plain string argument.
        messageArguments[0] = numberFormat.format(numberOfAllRows);
        numberOfAllAgentsLabel = mf.format(messageArguments);
        return numberOfAllAgentsLabel;
    }

    /**
     * Method getNumberOfInactiveAgentsLabel.
     * Provides the number of inactive agents label to be displayed in Agents 
     * Report table
     * 
     * @return number of inactive agents label to be displayed in agents table.
     */
    public String getNumberOfInactiveAgentsLabel() {
        String numberOfInactiveAgentsLabel = "";
        NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);
        numberOfInactiveAgentsLabel = " " + numberFormat.format(numberOfInactiveAgents);
        // The bracketed part, which uses both the inactive count and the total, is appended only
        // when there are inactive agents. A count of zero shows just " 0".
        if(numberOfInactiveAgents>0){
            numberOfInactiveAgentsLabel= numberOfInactiveAgentsLabel.concat(TextUtilities.closeWithinBrackets( NumberFormatHelper.formatAndTrunc(numberOfInactiveAgents, numberOfAllRows, locale)));
        }
        return numberOfInactiveAgentsLabel;
    }

    /**
     * Method to create correct new Item Descriptor row in row model from
     * agent bean which has been loaded.
     * @param agentBean Bean containing agent data.
     * @return new row model for item descriptor table.
     */
    private ItemDescriptor[] createNewRow(AgentSummaryBean agentBean) {

        // Each cell key is the column name followed by the agent id, for example "status42", so
        // keys are unique per agent. Column positions must match createTableStructure.
        ItemDescriptor[] newRow = new ItemDescriptor[6];

        // order of columns in model!
        // first element of the row has to be key for ordering the rows of
        // the table
        // in next call of property data DataModel has to return rows with the
        // key you provide

        // agent status
        newRow[0] = new ItemDescriptor("status".concat(Long
                .toString(agentBean.getAgentId())),
                getStatusText(agentBean.getAgentStatus()));
        newRow[0].setImageSrc(getIconPath(agentBean.getAgentStatus()));
        newRow[0].setHintText(getStatusHintText(agentBean.getAgentStatus()));

        // network address
        newRow[1] = new StringItemDescriptor("agentNetworkAddress"
                .concat(Long.toString(agentBean.getAgentId())), agentBean
                .getNetworkAddress());

        // operating system
        newRow[2] = new StringItemDescriptor("operatingSystem".concat(Long
                .toString(agentBean.getAgentId())), agentBean.getOs());

        // division
        newRow[3] = new StringItemDescriptor("division".concat(Long
                .toString(agentBean.getAgentId())), agentBean.getDivision());

        // last software scan
        Calendar calendar = Calendar.getInstance(locale);
        if (agentBean.getLastSoftwareScan() != null) {
            calendar.setTime(agentBean.getLastSoftwareScan());
        } else {
            // When no date is present, the shared calendar is cleared instead of keeping a
            // previously set time.
            calendar.clear();
        }

        newRow[4] = new DateItemDescriptor("lastSoftwareScan".concat(Long
                .toString(agentBean.getAgentId())), calendar, true);

        // last activity
        if (agentBean.getLastActivity() != null) {
            calendar.setTime(agentBean.getLastActivity());
        } else {
            calendar.clear();
        }
        newRow[5] = new DateItemDescriptor("lastActivity".concat(Long
                .toString(agentBean.getAgentId())), calendar, true);

        AgentBasicInfo agentBasicInfo = new AgentBasicInfo();
        agentBasicInfo.setAgentId(agentBean.getAgentId());
        // The agent id carried in column 0 is what the selection map reads to collect the selected
        // agent ids.
        newRow[0].setUserObject(agentBasicInfo);

        return newRow;
    }

    /**
     * Method used to provide icon for agent status of agent to be displayed
     * in Table. 
     * @param agentStatus Agent status for which the icon should be provided. 
     * Based on non language specific and TEM console specific numbers used in
     * application internally.
     * @return Path of correct icon to be used for agent with given status id.
     */
    private String getIconPath(int agentStatus) {
        String iconPath = "";

        // 1 active, 2 inactive, 3 out of sync, 4 unknown, 5 pending, 6 incomplete
        switch (agentStatus) {
        case 1: {
            iconPath = "images/agentstatusActive_obj.gif";
            break;
        }
        case 2: {
            iconPath = "images/agentstatusInactive_obj.gif";
            break;
        }
        case 3: {
            iconPath = "images/agentstatusOutofSynch_obj.gif";
            break;
        }
        case 4: {
            iconPath = "images/agentstatusUnknown_obj.gif";
            break;
        }
        case 5: {
            iconPath = "images/agentstatusPending_obj.gif";
            break;
        }
        case 6: {
            iconPath = "images/agentstatusIncomplete_obj.gif";
            break;
        }
        // An unknown status id gets no icon, only a trace entry.
        default:
            trace.jtrace("getIconPath()",
                    "no icon was found for status id: " + agentStatus);
            iconPath = "";
            return iconPath;
        }

        trace.jtrace("getIconPath()", "for statusid: " + agentStatus
                + " iconPath is " + iconPath);
        return iconPath;
    }

    /**
     * Method used to provide hint text for agent status of agent to be displayed 
     * in Table. 
     * @param statusID Agent status for which the hint should be provided. 
     * Based on non language specific and TEM console specific numbers used in
     * application internally.
     * @return String containg hinttext translated in correct language.
     */
    private String getStatusHintText(int statusID) {
        String bundleMsgKey = "";
        String statusHintText = "";

        switch (statusID) {
        case 1: {
            bundleMsgKey = "PanelAgentsReport.TableAgentsList.Status.Active.HintText";
            break;
        }
        case 2: {
            bundleMsgKey = "PanelAgentsReport.TableAgentsList.Status.Inactive.HintText";
            break;
        }
        case 3: {
            bundleMsgKey = "PanelAgentsReport.TableAgentsList.Status.OutOfSync.HintText";
            break;
        }
        case 4: {
            bundleMsgKey = "PanelAgentsReport.TableAgentsList.Status.Unknown.HintText";
            break;
        }
        case 5: {
            bundleMsgKey = "PanelAgentsReport.TableAgentsList.Status.Pending.HintText";
            break;
        }
        case 6: {
            bundleMsgKey = "PanelAgentsReport.TableAgentsList.Status.Incomplete.HintText";
            break;
        }
        // An unknown status id gets an empty hint text.
        default:
            trace.jlog("getStatusHintText()",
                    "no hint text was found for status id: " + statusID);
            statusHintText = "";
            return statusHintText;
        }
        statusHintText = bundleLabels.getString(bundleMsgKey);
        trace.jtrace("getStatusHintText()", "for status id: " + statusID
                + " hint text is " + bundleMsgKey);
        return statusHintText;
    }

    /**
     * Used for getting language translated text version for correct status of agent. 
     * @param statusID Status of agent for which text is wanted.
     * @return String with agent status description translated string into correct
     * language version.
     */
    private String getStatusText(int statusID) {
        String bundleMsgKey = "";
        String statusText = "";

        switch (statusID) {
        case 1: {
            bundleMsgKey = "PanelAgentsReport.TableAgentsList.Status.Active.Text";
            break;
        }
        case 2: {
            bundleMsgKey = "PanelAgentsReport.TableAgentsList.Status.Inactive.Text";
            break;
        }
        case 3: {
            bundleMsgKey = "PanelAgentsReport.TableAgentsList.Status.OutOfSync.Text";
            break;
        }
        case 4: {
            bundleMsgKey = "PanelAgentsReport.TableAgentsList.Status.Unknown.Text";
            break;
        }
        case 5: {
            bundleMsgKey = "PanelAgentsReport.TableAgentsList.Status.Pending.Text";
            break;
        }
        case 6: {
            bundleMsgKey = "PanelAgentsReport.TableAgentsList.Status.Incomplete.Text";
            break;
        }
        // An unknown status id is shown as empty text. Such a value has no entry in
        // agentStatusMapping, so it cannot be filtered on.
        default:
            // TODO Maybe we should change the text of agent's status
            // (depending on that is selected from table) with proper text
            // for example: DEFAULT = "Unknown"
            trace.jlog("getStatusText()", "no text was found for status id: "
                    + statusID);
            statusText = "";
            return statusText;
        }
        statusText = bundleLabels.getString(bundleMsgKey);
        trace.jtrace("getStatusText()", "for status id: " + statusID
                + " text is " + statusText);
        return statusText;
    }

    /**
     * Method used to creatre table structure with columns and columns properties 
     * for Agents Report Panel table.  
     */
    private ColumnDescriptor[] createTableStructure() {
        trace.jtrace("createTableStructure()", "Creatng table structure.");
        // Column order and names must match the rows built by createNewRow and the keys of
        // columnMapping.
        ColumnDescriptor[] cd = new ColumnDescriptor[6];

        // Status
        cd[0] = new ColumnDescriptor("status", bundleLabels
                .getString("PanelAgentsReport.status.TEXT"), true, 0);
        cd[0].setAllowFiltering(true);
        cd[0].setAllowSorting(true);

        // Network address
        cd[1] = new ColumnDescriptor("agentNetworkAddress", bundleLabels
                .getString("PanelAgentsReport.agentNetworkAddress.TEXT"), true, 0);
        cd[1].setAllowFiltering(true);
        cd[1].setAllowSorting(true);

        // Operating system
        cd[2] = new ColumnDescriptor("operatingSystem", bundleLabels
                .getString("PanelAgentsReport.operatingSystem.TEXT"), true, 0);
        cd[2].setAllowFiltering(true);
        cd[2].setAllowSorting(true);

        // Division
        cd[3] = new ColumnDescriptor("division", bundleLabels
                .getString("PanelAgentsReport.division.TEXT"), true, 0);
        cd[3].setAllowFiltering(true);
        cd[3].setAllowSorting(true);

        // LastScan on softwares (type 2 = date)
        cd[4] = new ColumnDescriptor("lastSoftwareScan", bundleLabels
                .getString("PanelAgentsReport.lastSoftwareScan.TEXT"));
        // Type 2 marks these columns as dates, matching the DateItemDescriptor cells.
        cd[4].setType(2);
        cd[4].setShowTime(true);
        cd[4].setAllowFiltering(true);
        cd[4].setAllowSorting(true);
        cd[4].setReadOnly(true);

        // LastActivity
        cd[5] = new ColumnDescriptor("lastActivity", bundleLabels
                .getString("PanelAgentsReport.lastActivity.TEXT"));
        cd[5].setType(2);
        cd[5].setShowTime(true);
        cd[5].setAllowFiltering(true);
        cd[5].setAllowSorting(true);
        cd[5].setReadOnly(true);

        return cd;
    }

    /**
     * Gettter for message queue used for displaying information and errors 
     * from bean and from panel listeners.
     * @return Buffer containing task information to be added to user task manager
     * after all other operations are done.
     */
    public List<TaskInformation> getMessageQueue() {
        return messageQueue;
    }

    /**
     * Internal private method used to refresh report links for some part
     * of the agents panel.
     */
    private void refreshGroupReportLinks() {
        if (utm != null) {
            utm.refreshElement("DOWNLOAD_REPORT_LINK");
        } else
            trace.jlog("refreshGroupReportLinks()",
                    "Report links not refreshed due to null UserTaskManager!");
    }

    /**
     * Getter for the agent ids currently selected by user in agents list table.
     * @return selected agent ids
     */
    public long[] getSelectedAgentsIds() {
        // The table element is stored first so that the current on-screen selection reaches
        // setAgentsListTableSelection before the map is read. This call requires a non-null
        // UserTaskManager.
        utm.storeElement("TableAgentsList");
        long[] agentsSelection = new long[currentSelectionMap.size()];
        int i = 0;
        Iterator it = currentSelectionMap.values().iterator();
        while (it.hasNext()) {
            agentsSelection[i] = ((Long) it.next()).longValue();
            i++;
        }
        return agentsSelection;
    }

    /**
     * Getter for hostname of currently/lastly selected agent in table.
     * @return currently selected agent hostname
     */
    public String getSelectedAgentHostname() {

        return lastSelectedAgentHostname;
    }

    /**
     * Getter for report download links for agents Report report panel.
     * @return List ReportLinkGroup object for agents report report panel.
     */
    public ReportLinkGroup getReportLinkGroup() {
        return reportLinkGroup;
    }

    /**
     * Setter for report download links for agents report panel.
     * @param reportLinkGroup Report download links for agents Report panel.
     */
    public void setReportLinkGroup(ReportLinkGroup reportLinkGroup) {
        this.reportLinkGroup = reportLinkGroup;
    }

    /**
     * Returns number of all agents to be used by excel report generation.
     * It has to return correct number of all rows to be used by excel reports.
     * @return number of all agents.
     */
    public int getAgentCount() {
        return numberOfAllRows;
    }

    /**
     * Returns number of inactive agents to be used by excel report generation.
     * It has to return correct number of inactive agents to be used by 
     * excel reports.
     * @return number of inactive agents.
     */    

    public int getInactiveAgentCount() {
        return numberOfInactiveAgents;
    }

    /**
     * Setter for agents panel UserTaskManager object. Used when loading data
     * from task handler where user task manager is initialized and should be 
     * passed as a reference for use in all methods of this class possibly used 
     * also while loading data in task context.    
     * @param utm UI User Task Manager object.
     */
    public void setUtm(UserTaskManager utm) {
        this.utm = utm;
    }

    /**
     * It prepares the mapping beetwen status displayed in Table vs. its real
     * values placed in database.
     * @return mapping of displayed status text to status id.
     */
    private HashMap<String, Integer> getAgentStatusMapping() {
        // Keys are translated texts. If two statuses share a translation, the later put overwrites
        // the earlier one.
        HashMap<String, Integer> map = new HashMap<String, Integer>();

        map.put(bundleLabels.getString("PanelAgentsReport.TableAgentsList.Status.Active.Text"),
                new Integer(1));
        map.put(bundleLabels.getString("PanelAgentsReport.TableAgentsList.Status.Inactive.Text"),
                new Integer(2));
        map.put(bundleLabels.getString("PanelAgentsReport.TableAgentsList.Status.Incomplete.Text"),
                new Integer(6));
        map.put(bundleLabels.getString("PanelAgentsReport.TableAgentsList.Status.OutOfSync.Text"),
                new Integer(3));
        map.put(bundleLabels.getString("PanelAgentsReport.TableAgentsList.Status.Pending.Text"),
                new Integer(5));
        map.put(bundleLabels.getString("PanelAgentsReport.TableAgentsList.Status.Unknown.Text"),
                new Integer(4));
        return map;
    }
    
    private void addMessage(TaskInformation message) {
        
        if (utm != null) {
            utm.addTaskInformation(message);
            // After each message is added, duplicates in the UserTaskManager are removed so that
            // repeated failures show only once.
            InlineMessageHelper.removeDuplicateMessages(utm);

        } else messageQueue.add(message);
        
    }

}
