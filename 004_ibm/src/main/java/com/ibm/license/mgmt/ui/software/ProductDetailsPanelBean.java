/*
 * Backs the product instances table. It keeps the offering id, product name and locale, and turns
 * ProductInstanceBean results from the product service into five-column string rows. A caller
 * constructs it, calls load() to clear the message queue, then sets sort and filter criteria. The
 * setters serialize the criteria into the report link group and convert them, through
 * columnMapping, into the ProductInstanceFilters query object. The caller then calls
 * setTableProductInstancesRowsToBeRetrieved, which queries the service and rebuilds the row list.
 * Service errors are never thrown: they become TaskInformation messages in messageQueue, passed on
 * when a UserTaskManager is set, and usually set tableStatus to 1.
 */
package com.ibm.license.mgmt.ui.software;

import com.ibm.icu.text.MessageFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.ProductInstanceBean;
import com.ibm.license.mgmt.service.filters.ProductInstanceFilters;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.report.ReportSupport;
import com.ibm.license.mgmt.ui.util.CommonMessages;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Implements the presentation logic for the product details panel.
 */
public class ProductDetailsPanelBean implements DataBean, SoftwareElement {

    /******* INSTANCE FIELDS *******/

    static final String                        COPYRIGHT           = Copyright.COPYRIGHT_2007;

    private String                             m_sProductName;

    /**
     * Holds the rows of the last retrieval only. Entry i is built from productBeans[i], and the
     * list is cleared at the start of each populateDataTable.
     */
    private List<ItemDescriptor[]>             m_idTableProductInstances;

    private ColumnDescriptor[]                 m_cdTableProductInstancesStructure;

    private int[]                              m_iTableProductInstancesSelection;

    private ColumnFilterDescriptor[]           m_cfdTableProductInstances;

    private ColumnSortDescriptor[]             m_csdTableProductInstances;

    /**
     * Every count and instance query to the service uses this id.
     */
    private long                               offeringId;

    /**
     * Always set to 1 in the constructor and passed to each service query.
     */
    private int                                customerId;

    /**
     * Set to 1 when a count query or a row lookup fails, and to 3 when populateDataTable ends with
     * results or with an empty unfiltered result. It is returned by
     * getTableProductInstancesRowStatus.
     */
    private int                                tableStatus;

    private List<TaskInformation>              messageQueue;

    private Locale                             locale;

    /**
     * Stays null until setReportLinkGroup is called, yet the criteria setters serialize into it
     * regardless.
     */
    private ReportLinkGroup                    reportLinkGroup;

    private ResourceBundle                     bundle;

    /**
     * Stays null until setUtm is called. Each use checks it, and messages wait in messageQueue
     * while it is null.
     */
    private UserTaskManager                    utm;

    /**
     * The query object sent to the service. It carries the selected row range plus the sort and
     * filter criteria converted to SQL column names.
     */
    private ProductInstanceFilters             currentFilters;

    /**
     * Page size of the last retrieval. It is the divisor in getTableProductInstancesRowAt, so rows
     * must be retrieved before any row is looked up.
     */
    private int                                rowCount;

    private int                                numberOfFilteredRows;

    private int                                numberOfAllRows;

    /**
     * Maps the UI column names of createTableStructure to SQL column names, used when the criteria
     * are converted.
     */
    private HashMap<String, String>            columnMapping;

    private static TraceHandler.TraceFeeder    trace               = new TraceHandler.TraceFeeder(ProductDetailsPanelBean.class);

    private IProductService                    service;

    /**
     * Result of the last successful getInstances call. A failed query leaves the earlier value,
     * which is null on a fresh bean.
     */
    ProductInstanceBean[] productBeans;

    public ProductDetailsPanelBean(long productId, String productName, Locale locale) {
        trace.entry("ProductDetailsPanelBean");

        this.offeringId = productId;
        this.m_sProductName = productName;
        this.locale = locale;

        // The bundle has to be loaded before createTableStructure, which reads the column headers
        // from it. ResourceBundle.getBundle throws MissingResourceException if no bundle is found.
        bundle = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.software.ProductDetails", locale);

        columnMapping = getColumnMapping();

        trace.jtrace("ProductDetailsPanelBean", "initializationg class fileds");

        currentFilters = new ProductInstanceFilters();
        // Selects an empty range until setTableProductInstancesRowsToBeRetrieved sets the real
        // one.
        currentFilters.setSelectedRows(0, 0);

        m_cfdTableProductInstances = new ColumnFilterDescriptor[0];

        m_csdTableProductInstances = new ColumnSortDescriptor[0];

        m_idTableProductInstances = new ArrayList();

        messageQueue = new ArrayList<TaskInformation>();

        customerId = 1;

        trace.jlog("load", "creating table structure");
        m_cdTableProductInstancesStructure = createTableStructure();

        // One service instance is fetched per bean and reused by every query.
        service = ServiceFactory.getProductService();

        trace.exit("ProductDetailsPanelBean");
    }

    /******* PROPERTIES *******/

    public void setProductName(String sProdName) throws IllegalUserDataException {
        m_sProductName = sProdName;
    }

    public String getProductName() {
        return m_sProductName;
    }

    public void setTableProductInstancesSortCriteria(ColumnSortDescriptor[] currentSorters) {

        trace.entry("setTableProductInstancesSortCriteria");

        try {
            // Serializing into the report link group keeps the download links in step with the
            // sort order shown.
            ReportSupport.serializeTableSortCriteria("productDetails", currentSorters, reportLinkGroup);

            // refresh the report links to apply the new criteria
            refreshGroupReportLinks();

        } catch (ReportException e) {
            trace.jerror("setTableProductInstancesSortCriteria", e);
            messageQueue.add(InlineMessageHelper.createTaskInformation(e.getErrorCode(), e.getTextParameters(),
                    locale));
        }
        // The criteria are stored and converted even if serialization failed, so the query still
        // sorts as requested.
        m_csdTableProductInstances = currentSorters;
        // Rewrites the UI column names to SQL columns inside currentFilters. For example, a sort
        // on "ColumnScanGroup" becomes a sort on "division.name".
        TablePagingHelper.convertTableSortCriteria(
                currentFilters, this.m_csdTableProductInstances, columnMapping);

        trace.exit("setTableProductInstancesSortCriteria");

    }

    public ColumnSortDescriptor[] getTableProductInstancesSortCriteria() {
        return m_csdTableProductInstances;
    }

    /**
     * The parameter hides the field of the same name, so code in this method reaches the query
     * object through this.currentFilters.
     */
    public void setTableProductInstancesFilterCriteria(ColumnFilterDescriptor[] currentFilters) {

        trace.entry("setTableProductInstancesFilterCriteria");

        try {
            ReportSupport.serializeTableFilterCriteria("productDetails", currentFilters, reportLinkGroup);

            // refresh the report links to apply the new criteria
            refreshGroupReportLinks();

        } catch (ReportException e) {
            trace.jerror("setTableProductInstancesFilterCriteria", e);
            messageQueue.add(InlineMessageHelper.createTaskInformation(e.getErrorCode(), e.getTextParameters(),
                    locale));
        }
        m_cfdTableProductInstances = currentFilters;

        if (currentFilters != null && currentFilters.length > 0) {
            // log debug info
            StringBuffer dbgLog = new StringBuffer();

            // Only column names are traced. Two filters give "0: [ ColumnComponent ], 1: [
            // ColumnScanGroup ], ".
            for (int i = 0; i < currentFilters.length; i++) {
                ColumnFilterDescriptor filterDescriptor = currentFilters[i];
                dbgLog.append(i + ": [ " + filterDescriptor.getColumnName() + " ], ");
            }

            trace.jtrace("setTableProductInstancesFilterCriteria", dbgLog.toString());
        }

        TablePagingHelper.convertTableFilterCriteria(this.currentFilters,
                this.m_cfdTableProductInstances, columnMapping);

        trace.exit("setTableProductInstancesFilterCriteria");
    }

    public ColumnFilterDescriptor[] getTableProductInstancesFilterCriteria() {
        return m_cfdTableProductInstances;
    }

    public int getTableProductInstancesFilteredRowCount() {
        // Each call runs a new count query with the current filters. On failure the previous count
        // is returned and a message is queued.
        loadNumberOfFilteredRows();

        return numberOfFilteredRows;
    }

    public void setTableProductInstancesRowsToBeRetrieved(int firstRowIndex, int rowCount) {

        trace.entry("setTableProductInstancesRowsToBeRetrieved");

        trace.jtrace("setTableProductInstancesRowsToBeRetrieved", "Retrieving data from db to display " + rowCount
                + " rows starting with row index " + firstRowIndex);

        // Saved first because getTableProductInstancesRowAt later uses it to map absolute row
        // indexes onto this page.
        this.rowCount = rowCount;

        // Clears the manager's messages before the query. messageQueue itself is only cleared by
        // load(), so messages queued earlier, such as criteria errors, are forwarded below along
        // with new ones.
        if (utm != null) {
            utm.removeAllTaskInformation();
        }

        // The range has to be set before loadDataFromDb reads currentFilters. With (0,
        // Integer.MAX_VALUE) the whole result is requested.
        currentFilters.setSelectedRows(firstRowIndex, rowCount);

        loadDataFromDb();

        // Runs even after a failed query and rebuilds the rows from whatever productBeans still
        // holds.
        populateDataTable();

        // if the User Task Manager is already set, then all the
        // message will be added to the UTM task info.
        if (utm != null) {
            trace.jtrace("load", "adding messages from message queue to the User Task Manager");
            InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
        } else {
            trace.jtrace("load", "due to null User Task Manager, messages are not added directly to the UTM.");
        }

        trace.exit("setTableProductInstancesRowsToBeRetrieved");

    }

    public void setTableProductInstancesSelection(int[] selection) throws IllegalUserDataException {
        m_iTableProductInstancesSelection = selection;
    }

    public int[] getTableProductInstancesSelection() {
        return m_iTableProductInstancesSelection;
    }

    public void setTableProductInstancesRowAt(int rowId, ItemDescriptor[] itemDescriptor)
            throws IllegalUserDataException {

    }

    public ItemDescriptor[] getTableProductInstancesRowAt(int rowId) {

        trace.entry("getTableProductInstancesRowAt");

        // An empty row list queues CODUI7003E and sets the status to 1 before the lookup below.
        if (m_idTableProductInstances.size() == 0) {
            // should never get here!
            trace.jtrace("getTableProductInstancesRowAt", "System is trying to display row with index " + rowId
                    + " that doesn't exists. "
                    + "Probably there were errors with loading data for current page of the table. Internal error!");

            // add error message and set the table status to error
            messageQueue.add(InlineMessageHelper.createTaskInformation(
                    "CODUI7003E", null, locale));

            tableStatus = 1;
        }
        trace.exit("getTableProductInstancesRowAt");

        // Maps an absolute index onto the current page. With rowCount 20, rowId 45 gives entry 5.
        // With Integer.MAX_VALUE the index is unchanged.
        return m_idTableProductInstances.get(rowId % rowCount);
    }

    // retrieves the number of all rows (unfiltered)
    public int getTableProductInstancesRowCount() {
        // Runs a count query with null filters each time it is called, so the result ignores the
        // current criteria.
        loadNumberOfAllRows();
        return numberOfAllRows;
    }

    public int getTableProductInstancesRowStatus() {
        return tableStatus;
    }

    public ColumnDescriptor[] getTableProductInstancesRowStructure() {
        return m_cdTableProductInstancesStructure;
    }

    /******* DATA BEAN INTERFACE *******/

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {

    }

    /******* HELPER METHODS *******/

    private void loadNumberOfAllRows() {

        trace.jtrace("loadNumberOfAllRows()",
                "Invoking BL method to load info about number of all rows to be displayed in " + "Software instances panel table.");

        try {
            // Null filters count every instance of the offering for the customer.
            numberOfAllRows = service.getInstances_count(offeringId, customerId, null);
            trace.jlog("loadNumberOfAllRows", " number of all rows is: " + numberOfAllRows);
        } catch (ServiceException e) {
            trace.jerror("loadNumberOfAllRows", e);
            messageQueue.add(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(),
                    locale));

            tableStatus = 1;
        }

    }

    private void loadNumberOfFilteredRows() {

        trace.jtrace("loadNumberOfFilteredRows()",
                "Invoking BL method to load info about number of fitlered rows to be displayed in "
                        + "Software instances panel table.");

        try {
            // Uses the same query object as loadDataFromDb, so the count reflects the current
            // filter criteria.
            numberOfFilteredRows = service.getInstances_count(offeringId, customerId, currentFilters);
        } catch (ServiceException e) {
            trace.jerror("loadNumberOfFilteredRows", e);
            messageQueue.add(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(),
                    locale));

            tableStatus = 1;
        }

    }

    /**
     * Loads no data. It only empties the message queue, and rows are fetched by
     * setTableProductInstancesRowsToBeRetrieved.
     */
    public void load() {

        trace.entry("load");

        messageQueue.clear();

        trace.exit("load");

    }

    /**
     * Calls BL method to load data from DB.
     */
    private void loadDataFromDb() {

        trace.jtrace("loadDataFromDb", "getting product service from Service factory");

        try {
            trace.jtrace("loadDataFromDb", "loading data from BL");
            productBeans = service.getInstances(offeringId, customerId, currentFilters);
            trace.jtrace("loadDataFromDb", "data has been successfully loaded");
        } catch (ServiceException e) {
            trace.jerror("loadDataFromDb", e);
            messageQueue.add(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(),
                    locale));

            // Both counts are zeroed, but the count getters query again when called, so these
            // values last only until the next getter call.
            this.numberOfAllRows = 0;
            this.numberOfFilteredRows = 0;
        }

    }

    private void populateDataTable() {

        // Clearing comes first, so a missing result still leaves an empty table and not stale
        // rows.
        m_idTableProductInstances.clear();
        if (productBeans == null) {
            trace.jerror("populateDataTable", new NullPointerException("Internal error. NULL products bean!"));

            TaskInformation ti = InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale);
            // This error goes straight to the manager when one is set, unlike the other messages,
            // which wait in the queue.
            if (utm != null) {
                utm.addTaskInformation(ti);
            } else {
                messageQueue.add(ti);
            }

            this.numberOfAllRows = 0;
            this.numberOfFilteredRows = 0;
        } else {
            trace.jtrace("populateDataTable", "Received " + productBeans.length + " product beans");

            // if table is empty (no filtering criteria), create info message
            if (productBeans.length == 0
                    && (m_cfdTableProductInstances == null || m_cfdTableProductInstances.length == 0)) {
                trace.jtrace("populateDataTable", "No product instances found ");

                messageQueue.add(InlineMessageHelper.createTaskInformation(
                    "CODUI0017I", null, locale));

                tableStatus = 3;
            } else {
                // Overwritten with 3 once the loop ends, so 2 is visible only while rows are being
                // built.
                tableStatus = 2;
                for (int i = 0; i < productBeans.length; i++) {
                    ItemDescriptor[] newRow = createNewRow(productBeans[i], i);
                    m_idTableProductInstances.add(newRow);
                }
                trace.jtrace("populateDataTable", "table has been successfully created");

                tableStatus = 3;
            }
        }

    }

    private ColumnDescriptor[] createTableStructure() {
        // The five column names must match the keys of columnMapping and the item id prefixes in
        // createNewRow.
        ColumnDescriptor[] tableColumns = new ColumnDescriptor[5];

        tableColumns[0] = new ColumnDescriptor("ColumnNetworkAddress",
                bundle.getString("ColumnNetworkAddress.TEXT"), true, 0);
        tableColumns[1] = new ColumnDescriptor("ColumnComponent",
                bundle.getString("ColumnComponent.TEXT"), true, 0);
        tableColumns[2] = new ColumnDescriptor("ColumnOperatingSystem",
                bundle.getString("ColumnOperatingSystem.TEXT"), true, 0);
        tableColumns[3] = new ColumnDescriptor("ColumnScanGroup",
                bundle.getString("ColumnScanGroup.TEXT"), true, 0);
        tableColumns[4] = new ColumnDescriptor("ColumnServerID",
                bundle.getString("ColumnServerID.TEXT"), true, 0);

        return tableColumns;
    }

    private ItemDescriptor[] createNewRow(ProductInstanceBean pib, int rowIndex) {
        ItemDescriptor[] newRow = new ItemDescriptor[5];

        // Each item id is the column name followed by the row index, for example "ColumnServerID3"
        // for row 3, which keeps ids unique across the table.
        newRow[0] = new StringItemDescriptor("ColumnNetworkAddress" + rowIndex, pib.getNetworkAddress());

        // The component cell is built from the localized "ComponentNameVersion" pattern filled
        // with the name and version. The OS cell below uses "OsNameVersion" in the same way.
        StringItemDescriptor compDesc = new StringItemDescriptor("ColumnComponent" + rowIndex,
                MessageFormat.format(CommonMessages.getMessage("ComponentNameVersion", locale),
                        new Object[] { pib.getComponentName(), pib.getComponentVersion() }));
        newRow[1] = compDesc;

        StringItemDescriptor osDesc = new StringItemDescriptor("ColumnOperatingSystem" + rowIndex, MessageFormat.format(
                CommonMessages.getMessage("OsNameVersion", locale), new Object[] { pib.getOsName(), pib.getOsVersion() }));
        newRow[2] = osDesc;

        // The scan group column shows the division name of the instance.
        newRow[3] = new StringItemDescriptor("ColumnScanGroup" + rowIndex, pib.getDivisionName());
        newRow[4] = new StringItemDescriptor("ColumnServerID" + rowIndex, pib.getServerId());

        return newRow;
    }

    public void save() {

    }

    /**
     * Sets given group of RL for bean to update it, when filter or sort criteria change.
     * 
     * @param reportLinkGroup
     */
    public void setReportLinkGroup(ReportLinkGroup reportLinkGroup) {
        this.reportLinkGroup = reportLinkGroup;
    }

    public List<TaskInformation> getMessageQueue() {
        return messageQueue;
    }

    public void setUtm(UserTaskManager utm) {
        this.utm = utm;
    }

    /**
     * Regenerates the group of report links involving current report.
     */
    private void refreshGroupReportLinks() {

        if (utm != null) {
            // Redraws the download report link so that it picks up the criteria just serialized.
            utm.refreshElement("DOWNLOAD_REPORT_LINK");
        } else {
            trace.jlog("refreshGroupReportLinks()", "Report links not refreshed due to null UserTaskManager!");
        }

    }

    /**
     * 
     * @return HashMap with mapping between names of columns used in table displaying in UI and names of columns used in SQL
     *         query
     */
    private HashMap<String, String> getColumnMapping() {

        // The keys must match the column names from createTableStructure, or the conversion of
        // criteria for that column has no SQL column to map to.
        HashMap<String, String> columnMapping = new HashMap<String, String>();

        columnMapping.put("ColumnNetworkAddress", "agent.hostname");
        columnMapping.put("ColumnComponent", "component.component_name_full");
        columnMapping.put("ColumnOperatingSystem", "agent.os_name_full");
        columnMapping.put("ColumnScanGroup", "division.name");
        columnMapping.put("ColumnServerID", "node.tag");

        return columnMapping;

    }

}
