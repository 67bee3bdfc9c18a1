/*
 * Serves the processors table of a UI panel to a DataBean-driven framework, one page at a time,
 * with sorting and filtering done by the back-end IProcessorService. The constructor builds the
 * fixed column structure and an empty ProcessorsFilters, and load() creates the row list, so
 * load() must run before any page is retrieved. The sort and filter setters translate the
 * framework's column descriptors into database columns inside currentFilters, and also record them
 * in the report link group. setTableProcessorsRowsToBeRetrieved then puts the page window into the
 * same filters, fetches ProcessorBean objects and turns each into a row of nine item descriptors.
 * User messages go straight to the UserTaskManager when one is set, and otherwise wait in
 * messageQueue until the next page load hands them over.
 */
package com.ibm.license.mgmt.ui.processors;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.IProcessorService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.ProcessorBean;
import com.ibm.license.mgmt.service.filters.ProcessorsFilters;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.report.ReportSupport;
import com.ibm.license.mgmt.ui.util.ColumnDoubleFilterDescriptor;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TablePagingHelper;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnNumberFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.DoubleItemDescriptor;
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

public class ProcessorsBean implements DataBean, ProcessorsElement { 
    
    /**
     * Rows of the current page only, one ItemDescriptor array per processor; created by load() and
     * refilled by loadDataIntoTheTable().
     */
    private List<ItemDescriptor[]> m_idTableProcessors;
    private ColumnDescriptor[] m_cdTableProcessorsStructure;
    /**
     * Filter criteria as last given by the framework; the agent-side processor count entry may
     * have been replaced by a double-valued descriptor.
     */
    private ColumnFilterDescriptor[] m_cfdTableProcessors;
    private ColumnSortDescriptor[] m_csdTableProcessors;
    /**
     * Set to 1 on every load failure, to 2 while rows are being built, and to 3 after a successful
     * load or a reset in load().
     */
    private int tableStatus;
    private Locale locale;
    private ResourceBundle bundle;
    /**
     * Holds messages raised while no UserTaskManager is set; they are handed over on the next page
     * retrieval that has one.
     */
    private List<TaskInformation> messageQueue;
    private UserTaskManager utm;
    
    // This HashMap contains mapping between internal element ID and DB column ID.
    private HashMap<String, String> columnMapping;
    
    // The map for default PVU columns. Contains pairs: <CheckBox text, Value in DB>
    private HashMap<String, Integer> defaultPvuMapping;
    
    // This object is added to support report links.
    private ReportLinkGroup reportLinkGroup;
    
    // Current set of filters set up by user.
    private ProcessorsFilters currentFilters;
    
    // number of filtered rows, according to current filter criteria
    private int numberOfFilteredRows;
    
    // number of all rows, regardless of filter criteria
    private int numberOfAllRows;
    
    // number of rows which are retrieved to display in the table at one time
    private int rowCount;
    
    /** Trace feeder */
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ProcessorsBean.class);

    // The IProcessorService service which is being used in Business Layer.
    private IProcessorService service;

    /**
     * bundle must be assigned before createProcessorsTableStructure() and getDefaultPvuMapping(),
     * because both read localized strings from it.
     */
    public ProcessorsBean(Locale locale) {
        this.locale = locale;
        bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
        columnMapping = getColumnMapping();
        service = ServiceFactory.getProcessorService();
        messageQueue = new ArrayList<TaskInformation>();
        m_cdTableProcessorsStructure = createProcessorsTableStructure();
        defaultPvuMapping = getDefaultPvuMapping();
        currentFilters = new ProcessorsFilters();
    }

    /**
     * Inverse of getDefPvuText: maps the localized "no"/"yes" texts to the stored values 0 and 1,
     * so that a filter typed on the Default PVU column can be converted into a database value.
     */
    private HashMap<String, Integer> getDefaultPvuMapping() {
        HashMap<String, Integer> hash = new HashMap<String, Integer>();
        hash.put(bundle.getString(KEY_DEFAULT_PVU_NO), 0);
        hash.put(bundle.getString(KEY_DEFAULT_PVU_YES), 1);
        return hash;
    }

    /**
     * Sets the UserTaskManager.
     * 
     * @param utm
     *            the service of the UserTaskManager
     */
    public void setUtm(UserTaskManager utm) {
        // Optional; while it is null, messages are queued in messageQueue and report links are not
        // refreshed.
        this.utm = utm;
    }

    /**
     * Maps element names (values of IDs of columns in .auiml file) with database column names.
     * This mapping is needed for setting sort and filter criteria.
     *  
     * @return HashMap mapping element id (in .auiml file) to database column name
     */
    public HashMap<String, String> getColumnMapping() {
        // Keys are the COLUMN_* names used in the column structure and rows, so sort and filter
        // descriptors naming those columns can be resolved to database columns.
        HashMap<String, String> hash;
        hash = new HashMap<String, String>();
        hash.put("ColumnNoProcessorsSrv","processors.no_processors_srv");
        hash.put("ColumnNoProcessorsAgt","processors.no_processors_agt");
        hash.put("ColumnAgentNetworkAddress","processors.agent_ip");
        hash.put("ColumnProcessorBrand","processors.brand");
        hash.put("ColumnProcessorType", "processors.type");
        hash.put("ColumnProcessorVendor", "processors.vendor");
        hash.put("ColumnPVU", "processors.pvu");
        hash.put("ColumnDefaultPVU", "processors.default_pvu");
        hash.put("ColumnServerID", "processors.server_id");        
        return hash;
    }

    /**
     * Returns the live list rather than a copy; load() clears it.
     */
    public List<TaskInformation> getMessageQueue() {
        return messageQueue;
    }
    
    /**
     * According to method header this method is supposed to store sort criteria for a table. It
     * doesn't perform the sort.
     */
    public void setTableProcessorsSortCriteria(ColumnSortDescriptor[] processorsSortCriteria) {
        
        // The criteria are serialized for the report links first; a ReportException only adds a
        // message, and the criteria are still stored and applied below.
        trace.entry("setTableProcessorsSortCriteria");

        // Store the sort criteria for the report links.
        try {
            ReportSupport.serializeTableSortCriteria("processors",
                    processorsSortCriteria, reportLinkGroup);

            refreshGroupReportLinks();
        } catch (ReportException e) {
            addTaskInformation(InlineMessageHelper.createTaskInformation(e.getErrorCode(), e.getTextParameters(),
                    locale));
        }
        // Kept so that getTableProcessorsSortCriteria returns what the framework set.
        m_csdTableProcessors = processorsSortCriteria;
            
        if (null != m_csdTableProcessors && m_csdTableProcessors.length > 0) {
            StringBuffer sb = new StringBuffer();                                
            for (int i = 0; i < m_csdTableProcessors.length; i++) {
                ColumnSortDescriptor csd = m_csdTableProcessors[i];
                sb.append(i + ": [ " + csd.getColumnName() + " ], ");
            }
            trace.jtrace("setTableProcessorsSortCriteria", sb.toString());
        }
           
        // Writes the sort into currentFilters under database column names; it takes effect on the
        // next data load, not immediately.
        TablePagingHelper.convertTableSortCriteria(currentFilters, m_csdTableProcessors, columnMapping);
        
        trace.exit("setTableProcessorsSortCriteria");
    }

    public ColumnSortDescriptor[] getTableProcessorsSortCriteria() {
        return m_csdTableProcessors;
    }

    public void setTableProcessorsFilterCriteria(ColumnFilterDescriptor[] processorsFilterCriteria) {

        trace.entry("setTableProcessorsFilterCriteria");
        
        // Store the filter criteria for the report links.
        try {
            // Serialization happens before the agent column substitution below, so the report
            // links receive the descriptors exactly as supplied.
            ReportSupport.serializeTableFilterCriteria("processors",
                    processorsFilterCriteria, reportLinkGroup);
            refreshGroupReportLinks();
        } catch (ReportException e) {
            addTaskInformation(InlineMessageHelper.createTaskInformation(e.getErrorCode(), e.getTextParameters(),
                    locale));
        }
        m_cfdTableProcessors = processorsFilterCriteria;
        
        if (null != m_cfdTableProcessors && m_cfdTableProcessors.length > 0) {
            StringBuffer sb = new StringBuffer();                                
            for (int i = 0; i < m_cfdTableProcessors.length; i++) {
                ColumnFilterDescriptor cfd = m_cfdTableProcessors[i];
                sb.append(i + ": [ " + cfd.getColumnName() + " ], ");
            }
            trace.jtrace("setTableProcessorsFilterCriteria", sb.toString());
        }
        
        // The agent-side processor count is shown as a double (see createProcessorsTableRow), so
        // its number filter is wrapped in a ColumnDoubleFilterDescriptor before conversion. The
        // cast expects the framework to supply a ColumnNumberFilterDescriptor for that column.
        // Only the first match is replaced, and the replacement is written into the array that the
        // caller passed in.
        if (null != this.m_cfdTableProcessors && this.m_cfdTableProcessors.length > 0) {
            final String columnNoProcessorsAgt = "ColumnNoProcessorsAgt";
            for (int i = 0; i < this.m_cfdTableProcessors.length; i++) {
                if (columnNoProcessorsAgt.equals(m_cfdTableProcessors[i].getColumnName())) {
                    m_cfdTableProcessors[i] = new ColumnDoubleFilterDescriptor((ColumnNumberFilterDescriptor)m_cfdTableProcessors[i]);
                    break;
                }
            }
        }
        
        // Passing defaultPvuMapping and COLUMN_DEFAULT_PVU lets a text filter on that column
        // become 0 or 1 in the database query.
        TablePagingHelper.convertTableFilterCriteria(currentFilters, m_cfdTableProcessors, columnMapping, defaultPvuMapping, COLUMN_DEFAULT_PVU);
        trace.exit("setTableProcessorsFilterCriteria");
    }

    public ColumnFilterDescriptor[] getTableProcessorsFilterCriteria() {
        return m_cfdTableProcessors;
    }
    
    /**
     * Asks the service on every call; nothing is cached between calls.
     */
    public int getTableProcessorsFilteredRowCount() {
        loadNumberOfFilteredRows();
        return numberOfFilteredRows;
    }

    /**
     * This method realizes: "Retrieves the row number of the table based on the filtering criteria predefined by the
     * setFilterCriteria()".
     * It is responsible for setting "numberOfFilteredRows" field.
     */
    private void loadNumberOfFilteredRows() {

        // A local service from the factory is used here, while the page load uses the instance
        // field.
        IProcessorService service = ServiceFactory.getProcessorService();

        trace.jtrace("loadNumberOfFilteredRows()",
                        "Invoking BL method to load info about number of fitlered rows to be displayed in Processors panel table.");
        try {
            long sessionId = 1;
            // Counts with currentFilters, so the page window and sort stored there travel with the
            // request.
            numberOfFilteredRows = service.getProcessorsInInfrastructure_count(sessionId, currentFilters);
        } catch (ServiceException e) {
            trace.jerror("loadNumberOfFilteredRows", e);
            addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(),
                    locale));
            // On failure the count is forced to 0 after the error message is recorded, so the
            // table shows no filtered rows.
            numberOfFilteredRows = 0;
        }
    }

    /**
     * According to method header: "Defines what rows should be loaded into the structures of the appliation".
     * 
     * When invoked we know: starting row index and number of rows to be loaded.
     */
    public void setTableProcessorsRowsToBeRetrieved(int startingRowIdx, int requestedRowsCount) {
        trace.entry("setTableProcessorsRowsToBeRetrieved");

        trace.jtrace("setTableProcessorsRowsToBeRetrieved()", "Retrieving data from db to display " + requestedRowsCount
                + " rows starting with row index " + startingRowIdx);
        // Stored for getTableProcessorsRowAt, which maps absolute row indices onto this page by
        // modulo.
        this.rowCount = requestedRowsCount;

        // Clears old messages before loading so that only those raised by this retrieval are
        // shown.
        if (utm != null) {
            utm.removeAllTaskInformation();
        }

        // The page window rides in the same filter object as sort and filters, so the service
        // returns only the requested slice.
        currentFilters.setSelectedRows(startingRowIdx, requestedRowsCount);

        loadDataIntoTheTable();
        trace.exit("setTableProcessorsRowsToBeRetrieved");
        if (utm != null) {
            trace.jtrace("setProductsListRowsToBeRetrieved",
                    "adding messages from message queue to the User Task Manager");
            // Moves messages queued while no manager was present; messages raised during this call
            // went directly to utm through addTaskInformation.
            InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
        } else {
            trace.jtrace("setProductsListRowsToBeRetrieved",
                    "due to null User Task Manager, messages are not added directly to the UTM.");
        }
        trace.exit("setProductsListRowsToBeRetrieved");
    }

    private void loadDataIntoTheTable() {
        trace.jtrace("loadDataIntoTheTable()", "Loading data from BL/DB to the table");
        ProcessorBean procBeans[] = null;
        // Throws if load() has not created the list yet; clearing it first means a failed load
        // leaves an empty page rather than the previous one.
        m_idTableProcessors.clear();

        try {
            long sessionId = 1;
            procBeans = this.service.getProcessorsInInfrastructure(sessionId, currentFilters);
        } catch (ServiceException e) {
            addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(),
                    locale));
            // Status 1 with an empty list; getTableProcessorsRowAt will also report an error for
            // any row requested.
            tableStatus = 1;
            return;
        }

        if (procBeans == null) {
            trace.jlog("loadDataIntoTheTable()","Internal error. NULL processors bean!");
            tableStatus = 1;
            return;
        }
        trace.jtrace("loadDataIntoTheTable()","Received " + procBeans.length + " processor beans.");
        // An empty result with no filters means no processors exist at all, so an informational
        // message is raised and status 3 is set. With filters present, an empty result simply
        // yields zero rows.
        if (procBeans.length == 0 && currentFilters.getFilters()==null) {
            trace.jtrace("loadDataIntoTheTable()","No processors found!");
            this.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0029I", null, locale));
            tableStatus = 3;
            return;
        }

        tableStatus = 2;

        for (int i = 0; i < procBeans.length; i++) {
            // The loop index is the position within the page and becomes the suffix of each item
            // id, keeping ids distinct across the page's rows.
            ItemDescriptor id[] = createProcessorsTableRow(procBeans[i], i);
            m_idTableProcessors.add(id);
        }
        tableStatus = 3;
    }

    /**
     * Selections are not used in this panel.
     */
    public void setTableProcessorsSelection(int[] selectedIndices) throws IllegalUserDataException {
    }

    /**
     * Selections are not used in this panel.
     */
    public int[] getTableProcessorsSelection() {
        // No selection is tracked, so null is always returned.
        return null;
    }

    public void setTableProcessorsRowAt(int nIndex, ItemDescriptor[] data) throws IllegalUserDataException {
    }

    /**
     * nIndex is the absolute table index, while the list holds only the current page.
     */
    public ItemDescriptor[] getTableProcessorsRowAt(int nIndex) {
        // An empty page is reported here and flagged with status 1, and no row is returned.
        if (m_idTableProcessors.size() == 0) {
            trace.jtrace("getTableProcessorsRowAt()",
                            "System is trying to display row with index " + nIndex
                                            + " that doesn't exist. Probably there was an error while loading data for current page of the table. Internal error!");
            addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));
            tableStatus = 1;
            return null;
        }
        // Maps the absolute index into the page. Example: rowCount 25 and nIndex 57 give 57 % 25 =
        // 7, the eighth row of the page starting at 50. This holds when pages start at multiples
        // of rowCount.
        return m_idTableProcessors.get(nIndex % rowCount);
    }

    public int getTableProcessorsRowCount() {
        // Unlike the filtered count, this asks for the total with null filters, regardless of
        // sorting, filtering or paging.
        loadNumberOfAllRows();
        return numberOfAllRows;
    }

    /**
     * This method realizes: "Retrieves the row number of the table for all rows available".
     * It is responsible for setting "numberOfAllRows" field.
     */
    private void loadNumberOfAllRows() {
        IProcessorService service = ServiceFactory.getProcessorService();

        trace.jtrace("loadNumberOfAllRows()",
                        "Invoking BL method to load info about number of all rows to be displayed in Processors panel table.");
        try {
            long sessionId = 1;
            numberOfAllRows = service.getProcessorsInInfrastructure_count(sessionId, null);
            trace.jlog("loadNumberOfAllRows", " number of all rows is: " + numberOfAllRows);
            // The same "no processors" message as in loadDataIntoTheTable; it is raised only when
            // no filters are set, and repeats are dropped by addTaskInformation.
            if (numberOfAllRows == 0 && (m_cfdTableProcessors == null || m_cfdTableProcessors.length == 0)) {
                addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0029I", null, locale));
            }
        } catch (ServiceException e) {
            addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(),
                    locale));
            trace.jerror("loadNumberOfAllRows", e);
            // On failure the total is forced to 0 after the error is recorded and traced.
            numberOfAllRows = 0;
        }

    }

    public int getTableProcessorsRowStatus() {
        return tableStatus;
    }

    public ColumnDescriptor[] getTableProcessorsRowStructure() {
        return m_cdTableProcessorsStructure;
    }

    public Capabilities getCapabilities() {
        // No capabilities object is provided; the framework receives null.
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    /**
     * Resets the per-load state: old messages in utm and the queue are dropped, and a fresh row
     * list is created, which every later page retrieval depends on.
     */
    public void load() {
        trace.entry("load");
        if (utm != null) {
            utm.removeAllTaskInformation();
        }
        m_idTableProcessors = new ArrayList<ItemDescriptor[]>();
        messageQueue.clear();
        tableStatus = 3;
        trace.exit("load");
    }

    private ColumnDescriptor[] createProcessorsTableStructure() {
        // Index order here fixes the column order and must match the indices used in
        // createProcessorsTableRow. The last argument is 1 for the three numeric columns (PVU and
        // both processor counts) and 0 for the text columns.
        ColumnDescriptor[] cd = new ColumnDescriptor[COLUMN_COUNT];

        cd[0] = new ColumnDescriptor(COLUMN_PROCESSOR_VENDOR, bundle.getString(KEY_COLUMN_PROCESSOR_VENDOR), true,
                0);
        cd[1] = new ColumnDescriptor(COLUMN_PROCESSOR_BRAND, bundle.getString(KEY_COLUMN_PROCESSOR_BRAND), true,
                0);
        cd[2] = new ColumnDescriptor(COLUMN_PROCESSOR_TYPE, bundle.getString(KEY_COLUMN_PROCESSOR_TYPE), true,
                0);
        cd[3] = new ColumnDescriptor(COLUMN_PVU, bundle.getString(KEY_COLUMN_PVU), true,
                1);
        cd[4] = new ColumnDescriptor(COLUMN_DEFAULT_PVU, bundle.getString(KEY_COLUMN_DEFAULT_PVU), true,
                0);
        cd[5] = new ColumnDescriptor(this.COLUMN_NUMBER_OF_PROCESSORS_AGT, bundle
                .getString(KEY_COLUMN_NUMBER_OF_PROCESSORS_AGT), true, 1);
        cd[6] = new ColumnDescriptor(COLUMN_AGENT_NETWORK_ADDRESS, bundle
                .getString(KEY_COLUMN_AGENT_NETWORK_ADDRESS), true, 0);
        cd[7] = new ColumnDescriptor(COLUMN_NUMBER_OF_PROCESSORS_SRV, bundle
                .getString(KEY_COLUMN_NUMBER_OF_PROCESSORS_SRV), true, 1);
        cd[8] = new ColumnDescriptor(COLUMN_SERVER_ID, bundle.getString(KEY_COLUMN_SERVER_ID), true,
                0);
        return cd;
    }

    /**
     * pos is the row's position within the page, appended to every column name so that each item
     * id is distinct.
     */
    private ItemDescriptor[] createProcessorsTableRow(ProcessorBean procBean, int pos) {

        ItemDescriptor[] id = new ItemDescriptor[COLUMN_COUNT];

        String processorType = procBean.getProcessorType();
        long pvu = procBean.getPvu();
        int numberOfProcessorsSrv = procBean.getNoProcessorsSrv();
        double numberOfProcessorsAgt = procBean.getNoProcessorsAgt();
        String processorBrand = procBean.getProcessorBrand();
        String processorVendor = procBean.getProcessorVendor();
        String agentNetworkAddress = procBean.getAgentIP();
        String serverId = procBean.getServerId();
        int defaultPvu = procBean.getDefaultPvu();

        // Remember, that every identificator shall be distinct.
        id[0] = new StringItemDescriptor(COLUMN_PROCESSOR_VENDOR + Integer.toString(pos), processorVendor);
        id[1] = new StringItemDescriptor(COLUMN_PROCESSOR_BRAND + Integer.toString(pos), processorBrand);
        id[2] = new StringItemDescriptor(COLUMN_PROCESSOR_TYPE + Integer.toString(pos), processorType);
        // The long PVU value is cast to int, so a value outside the int range wraps around.
        id[3] = new IntegerItemDescriptor(COLUMN_PVU + Integer.toString(pos), (int) pvu);
        // The stored 0/1 is shown as localized text, which matches the text-to-value map used for
        // filtering this column.
        id[4] = new StringItemDescriptor(COLUMN_DEFAULT_PVU + Integer.toString(pos), getDefPvuText(defaultPvu));
        // The agent-side count is a double, which is why its filter gets the double descriptor in
        // setTableProcessorsFilterCriteria.
        id[5] = new DoubleItemDescriptor(COLUMN_NUMBER_OF_PROCESSORS_AGT + Integer.toString(pos),
                numberOfProcessorsAgt);
        id[6] = new StringItemDescriptor(COLUMN_AGENT_NETWORK_ADDRESS + Integer.toString(pos), agentNetworkAddress);
        id[7] = new IntegerItemDescriptor(COLUMN_NUMBER_OF_PROCESSORS_SRV + Integer.toString(pos),
                numberOfProcessorsSrv);
        id[8] = new StringItemDescriptor(COLUMN_SERVER_ID + Integer.toString(pos), serverId);

        return id;
    }
    
    /**
     * Return a text which should be displayed in DefaultPvu column for given value from underlying DB.
     * 
     * @param defaultPvu a value in from underlying DB 
     * @return a text to display in DefaultPvu column
     */
    private String getDefPvuText(int defaultPvu) {
        // 0 maps to the "no" text and 1 to the "yes" text; any other value, such as 2, is logged
        // and yields the empty string.
        String result = "";
        switch(defaultPvu) {
        case 0:
            result = bundle.getString(KEY_DEFAULT_PVU_NO);
            break;
        case 1:
            result = bundle.getString(KEY_DEFAULT_PVU_YES);
            break;
        default:
            trace.jlog("getDefPvuText", "Unexpected value of defaultPvu = " + defaultPvu + ". Empty text will be displayed.");
            break;
        }
        return result;
    }

    public void save() {
    }

    /**
     * 
     * @param ti task information to be added
     */
    private void addTaskInformation(TaskInformation ti) {
        // With a manager, the message is added and duplicates are then purged there; without one,
        // the queue skips a message equal to one already held.
        if (utm != null) {
            utm.addTaskInformation(ti);
            InlineMessageHelper.removeDuplicateMessages(utm);
        } else {
            if (!messageQueue.contains(ti)) {
                messageQueue.add(ti);
            }
        }
    }

    
    private void refreshGroupReportLinks() {
        if (null != utm) {
            // Refreshes the download link element so it picks up the criteria just serialized into
            // the report link group.
            utm.refreshElement("DOWNLOAD_REPORT_LINK");
        } else {
            trace.jlog("refreshGroupReportLinks()", "Report links not refreshed due to null UserTaskManager!");
        }
    }
    
    /**
     * @return The ReportLinkGroup which is set for given bean at the moment
     */
    public ReportLinkGroup getReportLinkGroup() {
        return this.reportLinkGroup;
    }
        
    public void setReportLinkGroup(ReportLinkGroup reportLinkGroup) {
        // The sort and filter setters pass this group to ReportSupport when recording criteria for
        // report links.
        this.reportLinkGroup = reportLinkGroup;
    }
    
}
