package com.ibm.license.mgmt.ui.sharedfs;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IServerService;
import com.ibm.license.mgmt.service.ISharedFileSystemService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AgentScanningSharedFileSystemBean;
import com.ibm.license.mgmt.service.beans.SharedFileSystemBean;
import com.ibm.license.mgmt.service.filters.AgentScanningSharedFileSystemFilters;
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
import com.ibm.ui.framework.TableSearchDescriptor;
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
 * This class is a Bean (in UI Framework terminology) for the shared file system details panel.
 * It manages data model needed for shared file system deatils panel.
 * <p>
 * Its fields are connected to fields in panel painter by simple mapping.
 *
 */
public class SharedFileSystemDetailsBean implements DataBean,
                                                    SharedFileSystemDetailsElement {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    final private static int COLUMN_COUNT = 4;

    private String m_sHostName;
    private String m_sSharedFileSystem;
    private String m_sStatus;
    private int statusAsInt;
    private String m_sStatusImage;

    /* column count defined above */
    private List<ItemDescriptor[]> m_idScanningAgentsTable;
    private ColumnDescriptor[] m_cdScanningAgentsTableStructure;
    private int[] m_iScanningAgentsTableSelection;
    private ColumnFilterDescriptor[] m_cfdScanningAgentsTable;
    private TableSearchDescriptor m_tsdScanningAgentsTable;
    private ColumnSortDescriptor[] m_csdScanningAgentsTable;

    /**
     * messages from the whole data load
     */
    private List<TaskInformation> messageQueue;

    /**
     * User Task Manager - stores messages for the user
     */
    private UserTaskManager userTaskManager;

    /** Locale to be used. */
    private Locale locale;

    /**
     * Resource bundle to be used.
     */
    private ResourceBundle bundle;

    /**
     * Customer ID to be used.
     */
    private int customerId;

    /**
     * Shared file system Id.
     */
    private long sharedFileSystemId;

    /**
     * Status of additional information about rows in Scanning Agents table.
     */
    private int sharedFileSystemsTableRowStatus;

    /**
     * Trace feeder for this class.
     */
    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
            ManageSharedFileSystemsBean.class);

    /**
     * Current filters to use in Shared File System details panel table.
     */
    private AgentScanningSharedFileSystemFilters currentFilters;

    /**
     * Number of all rows present in Scanning Agents table.
     */
    private int numberOfAllRows;

    /**
     * Number of filtered rows present in Scanning Agents table.
     */
    private int numberOfFilteredRows;

    /**
     * Reference to the ServiceLayer interface.
     */
    private ISharedFileSystemService service = ServiceFactory.getSharedFileSystemService();

    /**
     * Amount of Scaning Agents rows to be retrieved from db and displayed in one page of the table in Shared File System details panel.
     */
    private int rowCount;

    /**
     * Index with proper row in the Scaning Agents table which should be displayed as fist oin Shared File System details panel.
     */
    private int startIndex;

    /**
     * Object to be used to store and restore report parameters
     */
    private ReportLinkGroup reportLinkGroup;

    /**
     * Maps Scanning Agents panel table columns internal names to their names
     * in potential SQL statement
     */
    private HashMap<String, String> columnMapping;

    /**
     * Maps ColumnDesignation display texts to their values
     * (int number) according to interface AgentScanningSharedFileSystemBean
     */
    private HashMap<String, Integer> designationMapping;

    /**
     * Upper boundary of the number of rows that can be selected at the same
     * time when all rows of the table are selected.
     */
    private int limitNumberOfRows = 200;

    /**
     * Stores information about each item selected in Shared File System
     */
    private HashMap<Integer, ScanningAgentRecordHelperBean> currentSelection = new HashMap<Integer, ScanningAgentRecordHelperBean>();

    /**
     * Constructor - creates new Bean.
     */
    public SharedFileSystemDetailsBean(final Locale loc,
            final long sharedFileSystemId) {
        // The tracer is registered under ManageSharedFileSystemsBean, so trace entries from this
        // class appear under that name.
        tracer.entry("SharedFileSystemDetailsBean");
        this.locale = loc;
        this.sharedFileSystemId = sharedFileSystemId;
        // The customer id is fixed at 1 for every service call made by this bean.
        customerId = 1;
        currentFilters = new AgentScanningSharedFileSystemFilters();

        bundle = ResourceBundle.getBundle(
                "com.ibm.license.mgmt.ui.sharedfs.SharedFileSystemDetails",
                locale);
        messageQueue = new ArrayList<TaskInformation>();

        // The bundle must be loaded before the table structure and the designation map are built,
        // because both read display texts from it.
        m_cdScanningAgentsTableStructure = createScanningAgentsTableStructure();
        columnMapping = getColumnMapping();
        designationMapping = getDesignationMapping();
        tracer.exit("SharedFileSystemDetailsBean");
    }

    /**
     * Sets field in data model with given value.
     * 
     * @param sHostName New value for field in data model.
     */
    public void setHostName(String sHostName) throws IllegalUserDataException {
        this.m_sHostName = sHostName;
    }

    /**
     * Returns field value from data model.
     * 
     * @return Field value from data model.
     */
    public String getHostName() {
        return m_sHostName;
    }

    /**
     * Sets field in data model with given value.
     * 
     * @param sSharedFileSystem New value for field in data model.
     */
    public void setSharedFileSystem(String sSharedFileSystem)
            throws IllegalUserDataException {
        this.m_sSharedFileSystem = sSharedFileSystem;
    }

    /**
     * Returns field value from data model.
     * 
     * @return Field value from data model.
     */
    public String getSharedFileSystem() {
        return this.m_sSharedFileSystem;
    }

    /**
     * Sets field in data model with given value.
     * 
     * @param sStatus New value for field in data model.
     */
    public void setStatus(String sStatus) throws IllegalUserDataException {
        this.m_sStatus = sStatus;
    }

    /**
     * Returns field value from data model.
     * 
     * @return Field value from data model.
     */
    public String getStatus() {
        return this.m_sStatus;
    }

    /**
     * Sets field in data model with given array of ColumnSortDescriptor.
     * 
     * @param csdCriteria Array of ColumnSortDescriptor to set.
     */
    public void setScanningAgentsTableSortCriteria(
            final ColumnSortDescriptor[] csdCriteria) {
        tracer.entry("setScanningAgentsTableSortCriteria");
        //serialize sort criteria
        try {
            // Serialization runs even if the criteria are unchanged. A failure is queued as a
            // message and does not stop the sort from being applied.
            ReportSupport.serializeTableSortCriteria("fsDetails", csdCriteria,
                    reportLinkGroup);
            refreshGroupReportLinks();
        } catch (ReportException e) {
            TaskInformation info = InlineMessageHelper.createTaskInformation(
                    e.getErrorCode(), e.getTextParameters(), locale);
            messageQueue.add(info);
        }

        //clear selection if sort parameters really changed
        if (!Arrays.equals(csdCriteria, m_csdScanningAgentsTable)) {
            // Passing an empty array takes the early-return branch, which clears currentSelection
            // before the next line does it again.
            setScanningAgentsTableSelection(new int[] {});
            currentSelection.clear();
        }

        //store sort criteria
        m_csdScanningAgentsTable = csdCriteria;

        //trace sort criteria
        if (csdCriteria != null && csdCriteria.length > 0) {
            StringBuffer criterion = new StringBuffer();
            for (int i = 0; i < csdCriteria.length; i++) {
                ColumnSortDescriptor currentColumn = csdCriteria[i];
                criterion.append(i + ": [ " + currentColumn.getColumnName()
                        + " ], ");
            }
            tracer.jtrace("setScanningAgentsTableSortCriteria",
                    criterion.toString());
        }

        // store sort criteria
        TablePagingHelper.convertTableSortCriteria(currentFilters,
                m_csdScanningAgentsTable, columnMapping);

        tracer.exit("setScanningAgentsTableSortCriteria");
    }

    /**
     * Returns field value from data model.
     * 
     * @return Field value from data model.
     */
    public ColumnSortDescriptor[] getScanningAgentsTableSortCriteria() {
        return m_csdScanningAgentsTable;
    }

    /**
     * Sets field in data model with given TableSearchDescriptor.
     * 
     * @param tsdDescriptor TableSearchDescriptor to set.
     */
    public void setScanningAgentsTableSearchCriteria(
            final TableSearchDescriptor tsdDescriptor) {
        m_tsdScanningAgentsTable = tsdDescriptor;
        //NOT USED
    }

    /**
     * Returns next row index from table search result.
     * 
     * @param iIndex Index of the current item.
     * @param bPrev Defines search direction.
     * @return Next row index.
     */
    public int getScanningAgentsTableNextSearchResult(final int iIndex,
            final boolean bPrev) {
        // Always returns -1, so no search result is ever reported.
        return -1;
        //NOT USED
    }

    /**
     * Sets field in data model with given array of ColumnFilterDescriptor.
     * 
     * @param cfdCriteria Array of ColumnFilterDescriptor to set.
     */
    public void setScanningAgentsTableFilterCriteria(
            final ColumnFilterDescriptor[] cfdCriteria) {
        tracer.entry("setScanningAgentsTableFilterCriteria");
        //serialize filter criteria
        try {
            ReportSupport.serializeTableFilterCriteria("fsDetails", cfdCriteria,
                    reportLinkGroup);
            refreshGroupReportLinks();
        } catch (ReportException e) {
            TaskInformation info = InlineMessageHelper.createTaskInformation(
                    e.getErrorCode(), e.getTextParameters(), locale);
            messageQueue.add(info);
        }

        // As with sorting, a change of filter makes the current row indexes stale, so the
        // selection is dropped.
        if (!Arrays.equals(cfdCriteria, m_cfdScanningAgentsTable)) {
            setScanningAgentsTableSelection(new int[] {});
            currentSelection.clear();
        }

        m_cfdScanningAgentsTable = cfdCriteria;

        //traces filter criteria
        if (cfdCriteria != null && cfdCriteria.length > 0) {
            StringBuffer criterion = new StringBuffer();
            for (int i = 0; i < cfdCriteria.length; i++) {
                ColumnFilterDescriptor currentColumn = cfdCriteria[i];
                criterion.append(i + ": [ " + currentColumn.getColumnName()
                        + " ], ");
            }
            tracer.jtrace("setScanningAgentsTableFilterCriteria",
                    criterion.toString());
        }

        // store filter criteria
        TablePagingHelper.convertTableFilterCriteria(currentFilters,
                m_cfdScanningAgentsTable, columnMapping, designationMapping,
                "ColumnDesignation");
        tracer.exit("setScanningAgentsTableFilterCriteria");

    }

    /**
     * Returns field value from data model.
     * 
     * @return Array of ColumnFilterDescriptor from data model.
     */
    public ColumnFilterDescriptor[] getScanningAgentsTableFilterCriteria() {
        return m_cfdScanningAgentsTable;
    }

    /**
     * Returns number of rows in the table that match filter criteria.
     * 
     * @return Number of rows in the table that match filter criteria.
     */
    public int getScanningAgentsTableFilteredRowCount() {
        tracer.entry("getScanningAgentsTableFilteredRowCount");

        // Queried on every call so that the count reflects the current filters. On a service error
        // the previous value is kept.
        loadNumberOfFilteredRows();

        tracer.exit("getScanningAgentsTableFilteredRowCount");
        return numberOfFilteredRows;
    }

    /**
     * Load number of filtered rows of the Scaning Agents table present in in Shared File System details panel. Result is stored in <code>numberOfFilteredRows</code> field.
     */
    private void loadNumberOfFilteredRows() {
        tracer.jtrace(
                "loadNumberOfFilteredRows()",
                "Invoking BL method to load info about number of filtered rows to be displayed in Shared File System details panel table.");
        try {
            this.numberOfFilteredRows = service.getScanningAgents_count(
                    sharedFileSystemId, customerId, currentFilters);
            tracer.jlog("loadNumberOfFilteredRows()",
                    " number of filtered rows is: " + numberOfFilteredRows);
        } catch (ServiceException e) {
            messageQueue.add(InlineMessageHelper.createTaskInformation(
                    e.getMessageCode(), e.getMessageParameters(), locale));
            return;
        }
    }

    /**
     * Defines which rows of the Scanning Agents table to retrieve.
     * 
     * @param iStartIndex Index of first row to retrieve.
     * @param iRowCount Number of rows to retrieve.
     */
    public void setScanningAgentsTableRowsToBeRetrieved(int iStartIndex,
            int iRowCount) {
        tracer.entry("setScanningAgentsTableRowsToBeRetrieved");
        tracer.jtrace("setScanningAgentsTableRowsToBeRetrieved()",
                "Retrieving data from db to display " + iRowCount
                        + " rows starting with row index " + iStartIndex);

        // The paging window is stored in the filters before loading, because both the data query
        // and later count queries read currentFilters.
        currentFilters.setSelectedRows(iStartIndex, iRowCount);
        loadSharedFileSystemInfo();
        loadScanningAgentsTableData();

        if (userTaskManager != null) {
            tracer.jtrace("setTableRowsToBeRetrieved",
                    "adding messages from message queue to the User Task Manager");
            InlineMessageHelper.addMessagesToUserTaskManager(userTaskManager,
                    messageQueue);
            userTaskManager.refreshContainer("GroupSharedFileSystemInfo");
        } else {
            tracer.jtrace("setTableRowsToBeRetrieved",
                    "due to null User Task Manager, messages are not added directly to the UTM.");
        }

        // startIndex and rowCount are updated only after the load, which means the selection logic
        // always sees the bounds of the page now held in m_idScanningAgentsTable.
        startIndex = iStartIndex;
        // Integer.MAX_VALUE means "all rows". It is replaced by the number actually loaded, so the
        // modulo in getScanningAgentsTableRowAt never uses MAX_VALUE. This has to come after
        // loadScanningAgentsTableData, which fills the list.
        rowCount = iRowCount == Integer.MAX_VALUE ? m_idScanningAgentsTable
                .size() : iRowCount;
        tracer.exit("setScanningAgentsTableRowsToBeRetrieved");
    }

    /**
     * Sets field in data model with given array of row numbers.
     * 
     * @param idxSelection Array of selected row indexes.
     */
    public void setScanningAgentsTableSelection(int[] idxSelection)
            throws IllegalUserDataException {
        tracer.entry("setScanningAgentsTableSelection");
        List<Integer> selectedRowsNumbers = new ArrayList<Integer>();
        for (int number : idxSelection) {
            selectedRowsNumbers.add(number);
        }

        // A selection as long as the filtered row count is taken as a "select all". It is compared
        // with numberOfFilteredRows, so that count has to be loaded before this runs.
        if (idxSelection.length == numberOfFilteredRows) {
            final int selectionCount = idxSelection.length;

            // Over the limit, the selection is not stored and currentSelection keeps its previous
            // contents. userTaskManager is dereferenced here without a null check, so it must be
            // set before a "select all" can reach this point.
            if (selectionCount > limitNumberOfRows) {
                //remove info about "Select all" operation and show info
                //about max value
                userTaskManager.removeAllTaskInformation();
                messageQueue.add(InlineMessageHelper.createTaskInformation(
                        "CODUI4010W", new Object[] { limitNumberOfRows }, locale));
                userTaskManager.refreshAllElements();
            } else {
                this.m_iScanningAgentsTableSelection = idxSelection;
                tracer.jtrace(
                        "setScanningAgentsTableSelection()",
                        "User press select all on table with rows number less that "
                                + limitNumberOfRows);
                // The reload is skipped when the cache already holds one entry per filtered row,
                // which avoids a second full fetch on a repeated "select all".
                if (currentSelection.size() != numberOfFilteredRows) {
                    //retrieve to cache all records from DB and store info about
                    //each selected item.
                    this.setScanningAgentsTableRowsToBeRetrieved(0,
                            Integer.MAX_VALUE);
                    currentSelection.clear();
                    for (int i : idxSelection) {
                        // After the full reload startIndex is 0 and rowCount is the size of the
                        // whole result, so every selected index falls inside the cache. The upper
                        // bound is inclusive, so an index equal to the size would fail in get().
                        if (i >= startIndex && i <= startIndex + rowCount) {
                            ScanningAgentRecordHelperBean scanningAgent = (ScanningAgentRecordHelperBean) m_idScanningAgentsTable
                                    .get(i)[0].getUserObject();
                            currentSelection.put(new Integer(i), scanningAgent);
                        }
                    }
                }
            }
        } else {
            this.m_iScanningAgentsTableSelection = idxSelection;
            // An empty selection clears everything and returns early, so the exit trace is not
            // written in that case.
            if (idxSelection.length == 0) {
                currentSelection.clear();
                return;
            }
            // Removes entries whose indexes are no longer selected. Entries from other pages stay
            // only while their indexes remain in the incoming array.
            for (Iterator<Integer> i = currentSelection.keySet().iterator(); i
                    .hasNext();) {
                if (!selectedRowsNumbers.contains(i.next())) {
                    i.remove();
                }
            }
            // Only the currently loaded page is scanned; absolute index i is kept as the key so
            // selections from other pages survive in currentSelection until the selection array
            // drops them.
            for (int i = startIndex; i < startIndex + rowCount; i++) {
                if (selectedRowsNumbers.contains(i)) {
                    ScanningAgentRecordHelperBean scanningAgent = (ScanningAgentRecordHelperBean) m_idScanningAgentsTable
                            .get(i % rowCount)[0].getUserObject();
                    currentSelection.put(new Integer(i), scanningAgent);
                }
            }
        }
        tracer.exit("setScanningAgentsTableSelection");

    }

    /**
     * Returns field value from data model.
     * 
     * @return Array of selected row indexes.
     */
    public int[] getScanningAgentsTableSelection() {
        return m_iScanningAgentsTableSelection;
    }

    /**
     * Sets row with given row number with data from the given ItemDescriptor[].
     * 
     * @param iRow Index of row to set.
     *             Must be between 0 and getScanningAgentsTableRowCount()-1.
     * @param idRow Row as array of ItemDescriptor.
     */
    public void setScanningAgentsTableRowAt(int iRow, ItemDescriptor[] idRow)
            throws IllegalUserDataException {
        //this table will not show data changes
    }

    /**
     * Returns row with given row number as ItemDescriptor[].
     * 
     * @param iRow Index of row to return.
     *             Must be between 0 and getScanningAgentsTableRowCount()-1.
     * @return Array of ItemDescriptor - row with given row number.
     */
    public ItemDescriptor[] getScanningAgentsTableRowAt(int iRow) {
        tracer.entry("getScanningAgentsTableRowAt");
        // An empty cache means the page failed to load or has no rows. In that case null is
        // returned and the exit trace is skipped.
        if (this.m_idScanningAgentsTable.size() == 0) {
            tracer.jlog(
                    "getProductsTableRowAt()",
                    "System is trying to display row with index "
                            + iRow
                            + " that doesn't exists. Probably there were error with loading data for "
                            + "current page of the table. Internal error!");
            return null;
        }
        tracer.exit("getScanningAgentsTableRowAt");
        // The list holds only one page, so the absolute row index is mapped to its offset inside
        // the page. rowCount must be non-zero here; it is set by
        // setScanningAgentsTableRowsToBeRetrieved.
        return this.m_idScanningAgentsTable.get(iRow % rowCount);
    }

    /**
     * Returns number of rows in table.
     * 
     * @return Number of rows in table.
     */
    public int getScanningAgentsTableRowCount() {
        tracer.entry("getScanningAgentsTableRowCount");
        //removing old info
        if (userTaskManager != null) {
            tracer.jtrace("getScanningAgentsTableRowCount",
                    "removing old information from UTM");
            // The framework asks for the row count at the start of a render, so messages from the
            // previous round are cleared here.
            userTaskManager.removeAllTaskInformation();
        }

        loadNumberOfAllRows();

        tracer.exit("getScanningAgentsTableRowCount");
        return numberOfAllRows;
    }

    /**
     * Load number of all rows of the Scaning Agents table present in in Shared File System details panel. Result is stored in <code>numberOfAllRows</code> field.
     */
    private void loadNumberOfAllRows() {
        tracer.jtrace(
                "loadNumberOfAllRows()",
                "Invoking BL method to load info about number of all rows to be displayed in Shared File System details panel table.");
        try {
            //filters not needed at this point
            this.numberOfAllRows = service.getScanningAgents_count(
                    sharedFileSystemId, customerId, null);
            tracer.jlog("loadNumberOfAllRows", " number of all rows is: "
                    + numberOfAllRows);
        } catch (ServiceException e) {
            // Errors go straight to the task manager when it is available, because the queue may
            // already have been flushed for this round.
            if (userTaskManager != null) {
                userTaskManager.addTaskInformation(InlineMessageHelper
                        .createTaskInformation(e.getMessageCode(), e
                                .getMessageParameters(), locale));
            } else {
                messageQueue.add(InlineMessageHelper.createTaskInformation(
                        e.getMessageCode(), e.getMessageParameters(), locale));
            }
            return;
        }
    }

    /**
     * Returns additional info about rows in Scanning Agents table.
     * Exact meaning of this parameter depends on painter implementation.
     * 
     * @return Status of the Scanning Agents table.
     */
    public int getScanningAgentsTableRowStatus() {
        return sharedFileSystemsTableRowStatus;
    }

    /**
     * Returns column structure for the Table in the vector of ColumnDescriptor.
     * 
     * @return Column structure for the Table.
     */
    public ColumnDescriptor[] getScanningAgentsTableRowStructure() {
        return m_cdScanningAgentsTableStructure;
    }

    /**
     * Returns structure with information about capabilities of this instance of the bean and its contained elements.
     * 
     * @return Structure with informations about capabilities of this 
     *         instance of the bean and its contained elements.
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * Verifies if the user data entered into the Elements are in correct format.
     * 
     * @throws IllegalUserDataException Signals that the user data that is tested
     *             was found to be in an illegal format,
     *             with a human-readable description of the error.
     */
    public void verifyChanges() throws IllegalUserDataException {
        //everything is read only so this method doesn't do anything
    }

    /**
     * Returns field value from data model.
     * 
     * @return Field value from data model.
     */
    public String getStatusImage() {
        return this.m_sStatusImage;
    }

    /**
     * Loads the data into Elements of interest.
     */
    public void load() {
        tracer.entry("load");
        messageQueue.clear();

        //Set this field to ZERO all time
        this.m_iScanningAgentsTableSelection = new int[0];
        // The limit must be loaded before any "select all" is checked. If the service fails, the
        // previous value stays, 200 at first.
        loadLimitNumberOfRows();
        loadSharedFileSystemInfo();

        if (userTaskManager != null) {
            /* add messages from message queue to the display */
            InlineMessageHelper.addMessagesToUserTaskManager(userTaskManager,
                    messageQueue);
            // Here we don't use refreshContainer() method.
        }
        tracer.exit("load");
    }

    /**
     * Loads limit value of number of rows on which action can be preformed at one time.
     */
    private void loadLimitNumberOfRows() {
        tracer.jtrace(
                "loadLimitNumberOfRows()",
                "Invoking BL method to load limit value of number of rows to performe action on in Shared File System Details panel table.");
        IServerService serverService = ServiceFactory.getServerService();
        try {
            limitNumberOfRows = serverService.getMaxAllowedSelectedRowsCount();
        } catch (ServiceException e) {
            messageQueue.add(InlineMessageHelper.createTaskInformation(e
                    .getMessageCode(), e.getMessageParameters(), locale));
        }
    }

    /**
     * Loads data for the Scanning Agents table in Shared File System details panel.
     */
    private void loadScanningAgentsTableData() {
        // The list is replaced before the query, so after a failure the table is empty rather than
        // holding stale rows.
        m_idScanningAgentsTable = new ArrayList<ItemDescriptor[]>();
        try {
            AgentScanningSharedFileSystemBean[] scanningAgentsData = service
                    .getScanningAgents(sharedFileSystemId, customerId,
                            currentFilters);
            if (scanningAgentsData == null) {
                tracer
                        .jerror(
                                "loadScanningAgentsTableData",
                                new Throwable(
                                        "Service method ISharedFileSystemService.getScanningAgents returned null data"));
                // retrieving data error
                sharedFileSystemsTableRowStatus = 1;
                return;
            }
            if (scanningAgentsData.length == 0) {
                tracer.jlog("loadScanningAgentsTableData()",
                        "Empty list of scanning agents retrieved.");
            } else {
                for (int i = 0; i < scanningAgentsData.length; i++) {
                    m_idScanningAgentsTable.add(createScanningAgentsTableRow(
                            scanningAgentsData[i], i));
                }
                tracer.jdebug("loadScanningAgentsTableData", "Retrieved "
                        + m_idScanningAgentsTable.size()
                        + " scanning agents records.");
            }

            // rows processing successful
            sharedFileSystemsTableRowStatus = 3;
        } catch (ServiceException e) {
            tracer.jlog("loadScanningAgentsTableData()",
                    "Error. Retrieving scanning agents list failed.");
            tracer.jerror("loadScanningAgentsTableData()", e);
            messageQueue.add(InlineMessageHelper.createTaskInformation(e
                    .getMessageCode(), e.getMessageParameters(), locale));
            sharedFileSystemsTableRowStatus = 1;
        }
    }

    /**
     * Creates new vector of ItemDescriptor for one table row, sets data in UI framework structures for a row.
     * 
     * @param scanningAgent Object with shared file system data.
     * @param rowNumber Index of the row.
     * @return Vector of ItemDescriptor for row to be displayed in row of the table. 
     */
    private ItemDescriptor[] createScanningAgentsTableRow(
            AgentScanningSharedFileSystemBean scanningAgent, int rowNumber) {
        ItemDescriptor[] row = new ItemDescriptor[COLUMN_COUNT];
        String statusDescription = null;
        // designation: 0 - undefined, 1 - scan, 2 - ineligible
        switch (scanningAgent.getDesignation()) {
        case 0:
            statusDescription = "";
            break;
        case 1:
            statusDescription = bundle
                    .getString("PanelMain.TableScanningAgents.ColumnDesignation.Scan.VALUE");
            break;
        case 2:
            statusDescription = bundle
                    .getString("PanelMain.TableScanningAgents.ColumnDesignation.Ineligible.VALUE");
            break;
        default:
            throw new AssertionError(
                    "AgentScanningSharedFileSystemBean.getDesignation: "
                            + scanningAgent.getDesignation());
        }
        // Item names carry the row number, which is the position in the fetched array, so names
        // repeat from one page to the next.
        row[0] = new StringItemDescriptor(
                "ColumnDesignation" + String.valueOf(rowNumber),
                statusDescription);
        row[1] = new StringItemDescriptor(
                "ColumnAgentNetworkAddress" + String.valueOf(rowNumber),
                scanningAgent.getHostName());
        row[2] = new StringItemDescriptor(
                "ColumnExportedDirectory" + String.valueOf(rowNumber),
                scanningAgent.getExportedDirectory());
        row[3] = new StringItemDescriptor("ColumnMountPoint"
                + String.valueOf(rowNumber), scanningAgent.getMountPoint());
        ScanningAgentRecordHelperBean serverData = new ScanningAgentRecordHelperBean(
                scanningAgent.getFilesystemId(), scanningAgent.getAgentId());
        // The helper bean is attached to the first column only, and the selection code reads it
        // from index 0.
        row[0].setUserObject(serverData);
        tracer.jtrace("createScanningAgentsTableRow",
                "Attaching helper bean: " + scanningAgent + " to " + rowNumber
                        + " row.");

        return row;
    }

    /**
     * Creates panel Scanning Agents table structure.
     * 
     * @return Vector of ColumnDescriptor for panel Scanning Agents table.
     */
    private ColumnDescriptor[] createScanningAgentsTableStructure() {
        ColumnDescriptor[] columns = new ColumnDescriptor[COLUMN_COUNT];

        // Column internal names must match the keys in getColumnMapping, or sorting and filtering
        // on that column cannot be translated.
        columns[0] = new ColumnDescriptor("ColumnDesignation", bundle
                .getString("PanelMain.TableScanningAgents.ColumnDesignation.TEXT"),
                true, 0);
        columns[1] = new ColumnDescriptor(
                "ColumnAgentNetworkAddress",
                bundle
                        .getString("PanelMain.TableScanningAgents.ColumnAgentNetworkAddress.TEXT"),
                true, 0);
        columns[2] = new ColumnDescriptor("ColumnExportedDirectory", bundle
                .getString("PanelMain.TableScanningAgents.ColumnExportedDirectory.TEXT"),
                true, 0);
        columns[3] = new ColumnDescriptor(
                "ColumnMountPoint",
                bundle
                        .getString("PanelMain.TableScanningAgents.ColumnMountPoint.TEXT"),
                true, 0);

        return columns;
    }

    /**
     * Loads shared file system data for Shared File System details panel.
     * This method does not load table data.
     */
    private void loadSharedFileSystemInfo() {
        // Fields are reset first, so a failed query leaves empty strings instead of values from an
        // earlier system. m_sStatusImage is not reset.
        m_sHostName = "";
        m_sSharedFileSystem = "";
        m_sStatus = "";

        ISharedFileSystemService sharedFileSystemService = ServiceFactory
                .getSharedFileSystemService();
        try {
            SharedFileSystemBean sharedFileSystem = sharedFileSystemService
                    .getSharedFileSystemById(sharedFileSystemId, customerId);
            m_sHostName = sharedFileSystem.getHostName();
            m_sSharedFileSystem = sharedFileSystem.getExportedDirectory();
            statusAsInt = sharedFileSystem.getStatus();

            // A new ManageSharedFileSystemsBean is created only to reuse its status text, image
            // and hint lookups.
            final ManageSharedFileSystemsBean statusHelperBean = new ManageSharedFileSystemsBean(
                    locale);
            m_sStatus = statusHelperBean.getStatusText(statusAsInt);
            m_sStatusImage = statusHelperBean.getStatusImagePath(statusAsInt);
            String hint = statusHelperBean.getStatusHintText(statusAsInt);
            if (userTaskManager != null) {
                userTaskManager.setHintText("ImageStatus", hint);
                userTaskManager.refreshElement("ImageStatus");
            } else {
                tracer.jtrace("loadSharedFileSystemInfo",
                        "Hint text for status image is not set - UserTaskManager is null.");
            }
        } catch (ServiceException e) {
            tracer.jlog("loadSharedFileSystemInfo()",
                    "Error. Retrieving shared file system information failed.");
            tracer.jerror("loadSharedFileSystemInfo()", e);
            messageQueue.add(InlineMessageHelper.createTaskInformation(e
                    .getMessageCode(), e.getMessageParameters(), locale));
        }
    }

    /**
     * Refreshes group element with report-related links.
     */
    private void refreshGroupReportLinks() {
        if (userTaskManager != null) {
            //refresh generate link element
            userTaskManager.refreshElement("DOWNLOAD_REPORT_LINK");
        } else {
            tracer.jlog("refreshGroupReportLinks()",
                    "Report links not refreshed due to null UserTaskManager!");
        }
    }

    /**
     * Fills with data hash maps that maps Sscanning Agents panel table columns internal names to their names in potential SQL statement.
     */
    private HashMap<String, String> getColumnMapping() {
        HashMap<String, String> result = new HashMap<String, String>();
        //sorting and filtering mappings
        result.put("ColumnDesignation", "designation");
        result.put("ColumnAgentNetworkAddress", "agent_hostname");
        result.put("ColumnExportedDirectory", "exported_directory");
        result.put("ColumnMountPoint", "mount_point");

        return result;
    }

    /**
     * Saves data from Elements into data model.
     */
    public void save() {
        //everything is read only so this method doesn't do anything
    }

    /**
     * Returns list of error and warning messages created during data loading.
     * 
     * @return List of error and warning messages created during data loading.
     */
    public List<TaskInformation> getMessageQueue() {
        return messageQueue;
    }

    /**
     * Sets User Task Manager used to store messages.
     * 
     * @param userTaskManager User Task Manager used to store messages from this bean processes
     */
    public void setUserTaskManager(UserTaskManager userTaskManager) {
        this.userTaskManager = userTaskManager;
    }

    /**
     * Getter method for statusAsInt field.
     * 
     * @return Status of viewed shared file system as int, not for display.
     *         See {@link com.ibm.license.mgmt.service.beans.SharedFileSystemBean#getStatus()}.
     */
    public int getStatusAsInt() {
        return statusAsInt;
    }

    /**
     * Setter method for statusAsInt field.
     * 
     * @param status Status of shared file system as int.
     *               See {@link com.ibm.license.mgmt.service.beans.SharedFileSystemBean#getStatus()}.
     */
    public void setStatusAsInt(final int status) {
        this.statusAsInt = status;
    }

    /**
     * Sets ReportLinkGroup to be used for report parameters storage.
     * 
     * @param group ReportLinkGroup to be used for report parameters storage.
     */
    public void setReportLinkGroup(final ReportLinkGroup group) {
        reportLinkGroup = group;
    }

    /**
     * Fills hash map with data that maps ColumnDesignation display texts to their values (int number) according to interface AgentScanningSharedFileSystemBean.
     */
    private HashMap<String, Integer> getDesignationMapping() {
        HashMap<String, Integer> result = new HashMap<String, Integer>();
        // Keys are localized texts from the same bundle that renders the rows, so filter values
        // match only within the same locale.
        result
                .put(
                        bundle
                                .getString("PanelMain.TableScanningAgents.ColumnDesignation.Scan.VALUE"),
                        1);
        result
                .put(
                        bundle
                                .getString("PanelMain.TableScanningAgents.ColumnDesignation.Ineligible.VALUE"),
                        2);
        // Maps the empty display text, used for undefined designation, back to code 0.
        result
                .put(
                        "",
                        0);
        return result;
    }

    /**
     * Gets all items selected by the user among all pages in Shared File System Details panel
     * List contains helper beans with information about a scanning agent.
     * 
     * @return A list of all selected <code>ScanningAgentRecordHelperBean</code>
     */
    public ArrayList<ScanningAgentRecordHelperBean> getSelectedAgents() {
        //we store current selection
        userTaskManager.storeElement("TableScanningAgents");
        ArrayList<ScanningAgentRecordHelperBean> result = new ArrayList<ScanningAgentRecordHelperBean>();
        int i = 0;
        // Values come from a HashMap, so their order does not follow the row order.
        for (ScanningAgentRecordHelperBean scanningAgent : currentSelection
                .values()) {
            result.add(scanningAgent);
            i++;
        }
        return result;
    }
}
