package com.ibm.license.mgmt.ui.capacity.instances;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.MessageFormat;
import com.ibm.it.rome.itam.properties.aggr.ExclusionReason;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.IServerService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsInstanceBean;
import com.ibm.license.mgmt.service.filters.ProductInstancesOnServerFilters;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.report.ReportSupport;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TablePagingHelper;
import com.ibm.license.mgmt.ui.util.TextUtilities;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Bean for the instances panel.
 */
public class InstancesPanelBean implements DataBean, InstancesElement {

    String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
            InstancesPanelBean.class);

    private String m_sOfferingName;

    private Locale locale;

    /**
     * Messages to be added to the User Task Manager.
     */
    List<TaskInformation> messageQueue;

    private String m_sServerID;

    private String m_sProcessorType;

    private String m_sServerPVU;

    private List<ItemDescriptor[]> m_idTable;

    private ColumnDescriptor[] m_cdTableStructure;

    private int[] m_iTableSelection;

    /**
     * Filters table descriptors
     */
    private ColumnFilterDescriptor[] m_cfdTable;

    /**
     * Sorts table descriptors
     */
    private ColumnSortDescriptor[] m_csdTable;

    /**
     * Customer ID
     */
    private long customerId;

    /**
     * Product Id
     */
    private long productId;

    /**
     * Server Id
     */
    private long serverId;

    /**
     * String representing the offering name
     */
    private String offeringName;

    /**
     * String representing the processor type
     */
    private String processorType;

    /**
     * Number of PVU Cores
     */
    private long pvuCore;

    /**
     * String representing the server name
     */
    private String serverName;

    /**
     * Resource bundle for retrieving property from properties files.
     */
    private ResourceBundle bundle;

    private String m_sCapacityDate;

    private UserTaskManager utm;

    /**
     * Integer.MAX_VALUE serves as the "all rows" marker in setTableRowsToBeRetrieved.
     */
    private static final int MAX_INT = Integer.MAX_VALUE;

    /**
     * Instances representing the data for the table.
     */
    private AuditReportDetailsInstanceBean[] instances = null;

    /**
     * Service providing the product instances data for the table
     */
    private IProductService service = ServiceFactory.getProductService();

    /**
     * Product filters container.
     */
    private ProductInstancesOnServerFilters currentFilters;

    /**
     * Total number of rows on server with the same ObjectId and the same
     * CustomerID
     */
    private int numberOfAllRows;

    /**
     * Total number of rows on server with the same ObjectId and the same
     * CustomerID that correspond to currentFilers
     */
    private int numberOfFilteredRows;

    /**
     * Number of rows actually displayed on the table page
     */
    private int rowCount;

    /**
     * Index of the row from which the table should begin loading data
     */
    private int startIndex;

    /**
     * Limit on the number of rows to perform action on in instances panel
     * table.
     */
    private int limitNumberOfRows = 200;
    
    /**
     * Report link group, in which the report links are kept
     */
    private ReportLinkGroup reportLinkGroup;

    /**
     * Map containing the correspondence between ColumnIds received from the
     * user interface and ColumnIds used by BL
     */
    private HashMap<String, String> columnMapping;

    /**
     * Map containing the correspondence between classification texts shown
     * in the comments column and the IProductService reason codes. Used when
     * filtering that column.
     */
    private HashMap<String, Integer> classificationMapping;

    /**
     * List of items from instances table, that is currently selected.
     */
    private HashMap<Integer, AuditReportDetailsInstanceBean> currentSelection;

    public InstancesPanelBean(Locale locale, String offeringName,
            long serverId, String serverName, String processorType,
            long pvuCore, long productId) {
        this.locale = locale;
        this.offeringName = offeringName;
        this.serverId = serverId;
        this.processorType = processorType;
        this.pvuCore = pvuCore;
        this.serverName = serverName;
        this.productId = productId;
        bundle = ResourceBundle.getBundle(
                "com.ibm.license.mgmt.ui.capacity.instances.Instances", locale);
        m_idTable = new ArrayList<ItemDescriptor[]>();
        currentFilters = new ProductInstancesOnServerFilters();
        currentSelection = new HashMap<Integer, AuditReportDetailsInstanceBean>();
        messageQueue = new ArrayList<TaskInformation>();
        // The customer id is fixed at 1 and passed to every service query in this bean.
        customerId = 1L;
        m_cdTableStructure = createTableStructure();
        columnMapping = getColumnMapping();
        classificationMapping = getClassificationMapping();
    }

    public void setOfferingName(String sOfferingName)
            throws IllegalUserDataException {
        m_sOfferingName = sOfferingName;
    }

    public String getOfferingName() {
        return m_sOfferingName;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    public void setServerID(String sServerID) throws IllegalUserDataException {
        m_sServerID = sServerID;
    }

    public String getServerID() {
        return m_sServerID;
    }

    public void setProcessorType(String sProcessorType)
            throws IllegalUserDataException {
        m_sProcessorType = sProcessorType;
    }

    public String getProcessorType() {
        return m_sProcessorType;
    }

    public void setServerPVU(String sServerPVU) throws IllegalUserDataException {
        m_sServerPVU = sServerPVU;
    }

    public String getServerPVU() {
        return m_sServerPVU;
    }

    /*
     * Persists the sort criteria for the report links, clears the selection
     * if the criteria changed and then sets the new sort criteria.
     */
    public void setTableSortCriteria(ColumnSortDescriptor[] sortCriteria) {
        trace.entry("setTableSortCriteria");
        try {
           // The criteria are serialized into the report link group first, so the download links
           // reflect the table as the user sees it. A failure is only queued as a message and does
           // not stop the sort from being applied.
           ReportSupport.serializeTableSortCriteria(
                    "capacityInstances",
                    sortCriteria, reportLinkGroup);
           refreshGroupReportLinks();
        } catch (ReportException re) {
            TaskInformation task = InlineMessageHelper.createTaskInformation(re
                    .getErrorCode(), re.getTextParameters(), locale);
            messageQueue.add(task);
        }
        // The stored selection is keyed by row number, and a new sort order moves rows to
        // different numbers. Any change therefore drops the selection so that stale row numbers do
        // not point at other instances.
        if (!Arrays.equals(sortCriteria, m_csdTable)) {
            setTableSelection(new int[] {});
            currentSelection.clear();
        }
        m_csdTable = sortCriteria;
        if (sortCriteria != null && sortCriteria.length > 0) {
            StringBuffer debug = new StringBuffer();
            for (int i = 0; i < sortCriteria.length; i++) {
                ColumnSortDescriptor csd = sortCriteria[i];
                debug.append(i + ": [ " + csd.getColumnName() + " ], ");
            }
            trace.jtrace("setTableSortCriteria", debug.toString());
        }
        // The UI sort descriptors are translated into the backend columns through columnMapping.
        // They are stored in currentFilters and used by the next data and count queries.
        TablePagingHelper.convertTableSortCriteria(currentFilters, m_csdTable,
                columnMapping);
        trace.exit("setTableSortCriteria");
    }

    public ColumnSortDescriptor[] getTableSortCriteria() {
        return m_csdTable;
    }

    public void setTableFilterCriteria(ColumnFilterDescriptor[] filterCriteria) {
        trace.entry("setTableFilterCriteria");
        try {
            ReportSupport.serializeTableFilterCriteria(
                    "capacityInstances",
                    filterCriteria, reportLinkGroup);
            refreshGroupReportLinks();
        } catch (ReportException re) {
            TaskInformation task = InlineMessageHelper.createTaskInformation(re
                    .getErrorCode(), re.getTextParameters(), locale);
            messageQueue.add(task);
        }

        // As with sorting, a filter change alters which rows carry which numbers, so the
        // row-number keyed selection is cleared.
        if (!Arrays.equals(filterCriteria, m_cfdTable)) {
            setTableSelection(new int[] {});
            currentSelection.clear();
        }

        m_cfdTable = filterCriteria;

        if (filterCriteria != null && filterCriteria.length > 0) {
            StringBuffer debug = new StringBuffer();
            for (int i = 0; i < filterCriteria.length; i++) {
                ColumnFilterDescriptor cfd = filterCriteria[i];
                debug.append(i + ": [ " + cfd.getColumnName() + " ], ");
            }
            trace.jtrace("setTableFilterCriteria", debug.toString());
        }
        // The comments column shows formatted classification text. The classification map turns
        // that text back into reason codes for the backend filter.
        TablePagingHelper.convertTableFilterCriteria(currentFilters,
                m_cfdTable, columnMapping, classificationMapping,
                "ColumnComments");
        trace.exit("setTableFilterCriteria");
    }

    public ColumnFilterDescriptor[] getTableFilterCriteria() {
        return m_cfdTable;
    }

    /**
     * Gets the number of rows corresponding to the filter criteria last set.
     * 
     * Information is used in order to process table select all option.
     */
    public int getTableFilteredRowCount() {
        loadNumberOfFilteredRows();
        return numberOfFilteredRows;
    }

    /**
     * Get the number of rows corresponding to the filter criteria last set.
     */
    private void loadNumberOfFilteredRows() {

        try {
            // The current filters are used here, so this count is what select-all detection in
            // setTableSelection compares against.
            numberOfFilteredRows = service.getProductInstancesOnServer_count(
                    customerId, productId, serverId, currentFilters);
        } catch (ServiceException se) {
            trace.jerror("loadNumberOfFiteredRows", se);
            messageQueue.add(InlineMessageHelper.createTaskInformation(se
                    .getMessageCode(), se.getMessageParameters(), locale));
        }
    }

    /*
     * startIndex - row number from which the table is requesting rows
     * numberOfRows - number of rows it requests Starting with row number
     * startIndex, "numberOfRows" rows are requested.
     */
    public void setTableRowsToBeRetrieved(int startIndex, int numberOfRows) {
        trace.entry("setTableRowsToBeRetrieved");
        // The requested page is stored in the filter object, so the service call below returns
        // only that slice.
        currentFilters.setSelectedRows(startIndex, numberOfRows);
        trace.jtrace("setTableRowsToBeRetrieved", "loading data");
        loadDataIntoTheTable();
        trace.jtrace("setTableRowsToBeRetrieved", "data successfully loaded");
        if (utm != null) {
            trace
                    .jtrace("setTableRowsToBeRetrieved",
                            "adding messages from message queue to the User Task Manager");
            // Messages queued while loading are pushed to the User Task Manager only here. Without
            // a manager they stay in messageQueue for getMessageQueue to hand out.
            InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
            utm.refreshContainer("GroupInformation");
        } else {
            trace.jtrace("setTableRowsToBeRetrieved", "due to null "
                    + "User Task Manager, messages are not added directly "
                    + "to the utm.");
        }
        this.startIndex = startIndex;
        // When the caller asks for Integer.MAX_VALUE rows (the "load everything" request used by
        // select-all), rowCount becomes the number of rows actually returned. Otherwise it is the
        // requested page size, even if fewer rows came back. The modulo lookups in getTableRowAt
        // and setTableSelection depend on this value.
        this.rowCount = (numberOfRows == MAX_INT) ? m_idTable.size()
                : numberOfRows;
        trace.exit("setTableRowsToBeRetrieved");
    }

    /**
     * Sets current selection. First table data is loaded "on fly", information
     * of previous selection is deleted and after that new selection is updated
     * with the corresponding elements.
     * 
     */
    public void setTableSelection(int[] tableSelection)
            throws IllegalUserDataException {
        List<Integer> currentSelectionList = new ArrayList<Integer>();
        for (int rowNumber : tableSelection) {
            currentSelectionList.add(rowNumber);
        }

        // A selection as long as the filtered row count is treated as "select all". It is compared
        // with numberOfFilteredRows as last loaded by getTableFilteredRowCount.
        if (tableSelection.length == numberOfFilteredRows) {

            // Above the server-provided limit, the select-all is refused. A warning carrying the
            // limit is queued and m_iTableSelection keeps its previous value.
            if (tableSelection.length > limitNumberOfRows) {
                if (utm != null) {
                    utm.removeAllTaskInformation();
                }
                messageQueue.add(InlineMessageHelper.createTaskInformation(
                        "CODUI4010W",
                        new Object[] { new Integer(limitNumberOfRows) },
                        locale));
                if (utm != null) {
                    utm.refreshAllElements();
                }
            } else {
                m_iTableSelection = tableSelection;
                trace.jtrace("setTableSelection()", "User press select all on"
                        + " table with rows number less that "
                        + limitNumberOfRows);
                // The full reload is skipped when currentSelection already holds every filtered
                // row, so repeated select-all calls do not refetch the data.
                if (currentSelection.size() != numberOfFilteredRows) {
                    // Reloading from row 0 with MAX_INT sets startIndex to 0 and rowCount to the
                    // full size. This brings every filtered row into m_idTable so each selected
                    // row can be resolved to its bean.
                    setTableRowsToBeRetrieved(0, Integer.MAX_VALUE);
                    currentSelection.clear();
                    for (int rowNumber : tableSelection) {
                        if (rowNumber >= startIndex
                                && rowNumber <= startIndex + rowCount) {
                            AuditReportDetailsInstanceBean instance = (AuditReportDetailsInstanceBean) m_idTable
                                    .get(rowNumber)[0].getUserObject();
                            currentSelection.put(new Integer(rowNumber),
                                    instance);
                        }
                    }
                }
            }
        } else {
            m_iTableSelection = tableSelection;
            // An empty selection clears everything at once, so no page scan is needed.
            if (m_iTableSelection.length == 0) {
                currentSelection.clear();
                return;
            }
            // remove all the elements from currentSelection that are not
            // in the tableSelection (the rows were deselected)
            for (Iterator<Integer> it = currentSelection.keySet().iterator(); it
                    .hasNext();) {
                Integer oldRow = it.next();
                if (!currentSelectionList.contains(oldRow)) {
                    it.remove(); // this remove the element from currentSelection
                }
            }
            // add all the rows that get selected (even if they were already
            // added, put replaces them
            for (int rowNumber = startIndex; rowNumber < startIndex + rowCount; rowNumber++) {
                if (currentSelectionList.contains(rowNumber)) {
                    // m_idTable holds only the current page, so the absolute row number is folded
                    // into a page index the same way as in getTableRowAt. For example, row 45 with
                    // rowCount 20 reads index 5.
                    AuditReportDetailsInstanceBean audBean = (AuditReportDetailsInstanceBean) m_idTable
                            .get(rowNumber % rowCount)[0].getUserObject();
                    currentSelection.put(new Integer(rowNumber), audBean);
                }

            }
        }

    }

    /**
     * Gets selected elements, which are present in current selection list.
     * 
     * @return list of current selected elements
     */
    public ArrayList<AuditReportDetailsInstanceBean> getSelectedInstancesBeans() {
        // Selection order follows HashMap iteration, not row order.
        ArrayList<AuditReportDetailsInstanceBean> selectionList = new ArrayList<AuditReportDetailsInstanceBean>();
        int totalAdded = 0;
        for (AuditReportDetailsInstanceBean bean : currentSelection.values()) {
            selectionList.add(bean);
            totalAdded++;
        }
        return selectionList;
    }

    public int[] getTableSelection() {
        return m_iTableSelection;
    }

    public void setTableRowAt(int rowIndex, ItemDescriptor[] itemDescriptor)
            throws IllegalUserDataException {
    }

    public ItemDescriptor[] getTableRowAt(int rowIndex) {
        if (m_idTable.size() == 0) {
            trace
                    .jlog(
                            "getTableRowAt()",
                            "System is trying to display row with index "
                                    + rowIndex
                                    + " that doesn't exists."
                                    + " Probably there were error with loading "
                                    + "data for current page of the table. Internal error!");
            return null;
        }

        // m_idTable holds only the current page, so the absolute row index is folded into that
        // page. For example, with startIndex 40 and rowCount 20, row 45 maps to m_idTable index 5.
        return (m_idTable.get(rowIndex % rowCount));
    }

    /**
     * Returns the total number of rows corresponding to ProductId and
     * customerId.
     */
    public int getTableRowCount() {
        // Old messages are removed here, as this count is requested when the table is redrawn.
        // Messages queued afterwards by the data load then replace them.
        if (utm != null) {
            trace.jtrace("getTableRowCount",
                    "removing old information from UTM");
            utm.removeAllTaskInformation();
        }
        loadNumberOfAllRows();
        return numberOfAllRows;
    }

    /**
     * Get the total number of rows on server, corresponding to ProductId and
     * CustomerId.
     * 
     */
    private void loadNumberOfAllRows() {

        try {
            // filter is null, because we need all the rows
            numberOfAllRows = service.getProductInstancesOnServer_count(
                    customerId, productId, serverId, null);
        } catch (ServiceException se) {
            trace.jerror("loadNumberOfAllRows", se);
            messageQueue.add(InlineMessageHelper.createTaskInformation(se
                    .getMessageCode(), se.getMessageParameters(), locale));
        }

    }

    public int getTableRowStatus() {
        return 3;
    }

    public ColumnDescriptor[] getTableRowStructure() {
        return m_cdTableStructure;
    }

    public void setCapacityDate(String capacityDate)
            throws IllegalUserDataException {
        m_sCapacityDate = capacityDate;
    }

    public String getCapacityDate() {
        return m_sCapacityDate;
    }

    public void load() {
        trace.entry("load");
        // The offering name is reset before loading, so the previous value is not shown if loading
        // fails.
        m_sOfferingName = "";
        this.messageQueue.clear();
        loadInformationData();
        loadLimitNumberOfRows();
        trace.exit("load");
    }

    /**
     * Loads information for the panel. The method uses field that were set
     * previously and not modifies them.
     */
    private void loadInformationData() {
        // The display fields receive bolded markup. getUnformattedOfferingName and
        // getUnformattedServerID return the raw values.
        m_sOfferingName = TextUtilities.bold(offeringName);
        m_sProcessorType = processorType;
        m_sServerID = TextUtilities.bold(serverName);
        m_sServerPVU = Long.toString(pvuCore);
        Date capacityDate;
        try {
            trace.jtrace("loadInformationData", "loading capacity date");
            capacityDate = ServiceFactory.getProductService()
                    .getAnalyzeCapacityDate(customerId);
            if (capacityDate != null) {
                trace.jtrace("loadInformationData",
                        "formatting capacity date");
                m_sCapacityDate = DateFormat.getDateInstance(
                        DateFormat.MEDIUM, locale).format(capacityDate);
            } else {
                // A null date is only traced, and m_sCapacityDate keeps whatever value it had
                // before.
                trace.jerror("loadInformationData", new NullPointerException(
                        "capacity date is null"));
            }
        } catch (ServiceException e) {
            messageQueue.add(InlineMessageHelper.createTaskInformation(e
                    .getMessageCode(), e.getMessageParameters(), locale));
            trace.jerror("loadInformationData", e);
            // On a service error, a localized "unknown" text is shown instead of a date.
            m_sCapacityDate = CommonMessages.getMessage("UnknownCapacityDate",
                    locale);
        }

    }

    /**
     * Loads number of rows to which action in Instances Panel Table can be
     * applied
     */
    private void loadLimitNumberOfRows() {
        trace.jtrace("loadLimitNumberOfRows()", "Invoking BL method to load "
                + "limit value of number of rows to performe action on in "
                + "Agents Report panel table.");
        IServerService serverService = ServiceFactory.getServerService();
        try {
            // If the service call fails, the limit keeps its previous value, which is 200 until it
            // is first loaded.
            this.limitNumberOfRows = serverService
                    .getMaxAllowedSelectedRowsCount();
        } catch (ServiceException e) {
            messageQueue.add(InlineMessageHelper.createTaskInformation(e
                    .getMessageCode(), e.getMessageParameters(), locale));
        }
    }

    /**
     * Loads data into the table. A process of retrieving data from BL takes
     * place and the status after collecting data are updated.
     */
    private void loadDataIntoTheTable() {
        // we clear the current table first
        m_idTable.clear();
        try {
            instances = service.getProductInstancesOnServer(customerId,
                    productId, serverId, currentFilters);
            // A null array is reported as an error, while an empty array is a valid result. In
            // both cases the table stays empty because it was cleared above.
            if (instances == null) {
                trace.jerror("loadDataIntoTheTable", new NullPointerException(
                        "instances table is null"));
                messageQueue.add(InlineMessageHelper.createTaskInformation(
                        "CODUI7003E", null, locale));
            } else if (instances.length == 0) {
                trace.jlog("loadDataIntoTheTable",
                        "0 instances were found in the database");
                // "No instances" is reported only when no filter is active. An empty result caused
                // by a filter is not shown as an empty server.
                if (m_cfdTable == null || m_cfdTable.length == 0) {
                    messageQueue.add(InlineMessageHelper.createTaskInformation(
                            "CODUI0017I", null, locale));
                }
            } else {
                trace.jtrace("loadDataIntoTheTable", "loading data into the table");

                int i = 0;
                for (AuditReportDetailsInstanceBean aud : instances) {
                    m_idTable.add(createNewRow(aud, i++));
                }
                trace.jtrace("loadDataIntoTheTable", i
                        + " rows successfully loaded");

            }
        } catch (ServiceException se) {
            trace.jerror("loadDataIntoTheTable", se);
            // After a failed load both counts are reset to 0, so the table does not announce rows
            // it cannot show.
            numberOfAllRows = 0;
            numberOfFilteredRows = 0;
            messageQueue.add(InlineMessageHelper.createTaskInformation(se
                    .getMessageCode(), se.getMessageParameters(), locale));
        }
    }

    /**
     * Creates the new row which is added to the table
     * 
     * @param aud
     *            AuditReportDetailsInstanceBean to use for row structure
     *            filling with proper data.
     * @param rowNumber
     *            row number which is used for setting unique IDs for the each
     *            column.
     * @return ItemDescriptor[] object representing rows.
     */
    private ItemDescriptor[] createNewRow(AuditReportDetailsInstanceBean aud,
            int rowNumber) {
        ItemDescriptor[] idRow = new ItemDescriptor[5];
        // Item ids take the form "row::column", which keeps every cell id unique across the page.
        // For example, the scan group cell of row 3 is "3::ColumnScanGroup".
        idRow[0] = new StringItemDescriptor(rowNumber + "::"
                + "ColumnNetworkAddress", aud
                .getNetworkAddress());
        // The bean is attached to the first cell. This is how setTableSelection recovers the
        // instance for a selected row.
        idRow[0].setUserObject(aud);
        // Instances assigned by the default rule get a warning icon and an explanatory hint on the
        // address cell.
        if (aud.isDefaultRuleApplied()) {
            trace
                    .jtrace("createNewRow",
                            "server has instances assigned by default bundling. "
                                    + "Icon is added");
            idRow[0].setImageSrc("images/stateWarning_obj.gif");
            idRow[0].setHintText(bundle
                    .getString("PanelMain.LabelHelpTextUnconfirmed.VALUE"));
        }
        // Name and version are joined by the shared "ComponentNameVersion" message, and the same
        // pattern is used for the operating system column.
        String componentName = CommonMessages.getMessage(
                "ComponentNameVersion", new String[] {
                        aud.getComponentName(), aud.getComponentVersion() },
                locale);
        idRow[1] = new StringItemDescriptor(rowNumber + "::"
                + "ColumnComponent", componentName);
        String osVersion = CommonMessages.getMessage("ComponentNameVersion",
                new String[] { aud.getOsName(), aud.getOsVersion() }, locale);
        idRow[2] = new StringItemDescriptor(rowNumber + "::"
                + "ColumnOperatingSystem", osVersion);
        idRow[3] = new StringItemDescriptor(rowNumber + "::"
                + "ColumnScanGroup", aud.getDivision());
        idRow[4] = new StringItemDescriptor(rowNumber + "::"
                + "ColumnComments", getComment(aud));
        return idRow;
    }

    /**
     * It converts reason codes returned by PM to User Interface text. For
     * Included and Excluded instances, the comment depends on language set.
     * 
     * @param aud
     *            Audit report details instance bean to describe
     * @return the classification comment for the instance
     */
    private String getComment(AuditReportDetailsInstanceBean aud) {
        // Included instances return the plain bundle text without MessageFormat, matching the
        // unformatted included key in the classification map.
        if (aud.isIncluded()) {
            trace.jtrace("getExclusionComment", "Instances is included");
            return bundle.getString("Classification.Included.TEXT");
        }
        ExclusionReason exclusionReason = aud.getExclusionReason();
        String comment;
        String extensionFormat = "";
        // With no reason, both the pattern and the argument are empty, so the comment column shows
        // an empty string.
        if (exclusionReason == null) {
            comment = "";
        } else {
            // For "other", the free-text comment entered for the instance is placed into the
            // "other" pattern. For every other reason, the localized reason text is placed into
            // the generic Excluded pattern.
            if (exclusionReason.intValue() == ExclusionReason.other.intValue()) {
                trace
                        .jtrace("getComment",
                                "Instances is excluded, other reason");
                comment = aud.getExclusionComment();
                // autoQuoteApostrophe doubles single apostrophes, so translated texts containing
                // them are not treated as MessageFormat quoting.
                extensionFormat = MessageFormat
                        .autoQuoteApostrophe(
                                bundle
                                        .getString("Classification.ExclusionReason.other.TEXT"));
            } else {
                trace.jtrace("getComment", "instances is excluded, reason - "
                        + exclusionReason.name());
                // The bundle key is built from the enum name, so every ExclusionReason name needs
                // a matching "Classification.ExclusionReason.<name>.TEXT" entry. A missing entry
                // makes ResourceBundle throw MissingResourceException.
                comment = bundle
                        .getString("Classification.ExclusionReason"
                                + "."
                                + exclusionReason.name()
                                + ".TEXT");
                extensionFormat = MessageFormat
                        .autoQuoteApostrophe(bundle
                                .getString("Classification.Excluded.TEXT"));
            }
        }
        // The chosen pattern receives the comment as argument {0}.
        return (new MessageFormat(extensionFormat, locale))
                .format(new Object[] { comment });

    }

    public void save() {
    }

    public List<TaskInformation> getMessageQueue() {
        return messageQueue;
    }

    /**
     * Sets report link group, in which the report links are kept
     * @param rlg report link group to use
     */
    public void setReportLinkGroup(ReportLinkGroup rlg) {
        this.reportLinkGroup = rlg;
    }

    /**
     * Refresh element containing links to reports.
     */
    private void refreshGroupReportLinks() {
        // Report links change whenever sort or filter criteria are serialized, so their element is
        // redrawn. Without a manager, this is only logged.
        if (utm != null) {
            utm.refreshElement("DOWNLOAD_REPORT_LINK");
        } else {
            trace.jlog("refreshGroupReportLinks()", "Report links not refreshed"
                    + " due to null UserTaskManager!");
        }
    }

    /**
     * Gets map, containing correspondence between ColumnIds that UI is using
     * and ColumnIds that are used by backend code.
     * 
     * @return map of UI column ids to backend column ids
     */
    private HashMap<String, String> getColumnMapping() {
        // The keys are the UI column ids used in createTableStructure and createNewRow. The values
        // are the backend column names used for sorting and filtering.
        HashMap<String, String> columnMapping = new HashMap<String, String>();

        // mapping for columns that has different names on UI and in database

        // mapping for component column - it is composed from component name
        // and component version, but component name needs to be mapped
        columnMapping.put("ColumnComponent",
                "component_name_full");

        // mapping for network address column
        columnMapping.put("ColumnNetworkAddress",
                "hostname");

        // mapping for operating system column - for the same reason as
        // component column
        columnMapping.put("ColumnOperatingSystem",
                "os_name_full");

        // mapping for Scan Group column
        columnMapping.put("ColumnScanGroup",
                "division_name");
        // mapping for comments column
        columnMapping.put("ColumnComments",
                "current_classification");
        return columnMapping;
    }

    /**
     * Creates the table structure.
     * 
     * @return the table structure
     */
    private ColumnDescriptor[] createTableStructure() {
        trace.jtrace("createTableStructure()", "Creatng table structure.");
        // The column ids must match the suffixes used in createNewRow's item ids and the keys of
        // columnMapping. All five columns allow sorting and filtering.
        ColumnDescriptor[] columnDescriptor = new ColumnDescriptor[5];
        columnDescriptor[0] = new ColumnDescriptor(
                "ColumnNetworkAddress", bundle
                        .getString("PanelMain.ColumnNetworkAddress.TEXT"), true, 0);
        columnDescriptor[0].setAllowFiltering(true);
        columnDescriptor[0].setAllowSorting(true);
        columnDescriptor[1] = new ColumnDescriptor(
                "ColumnComponent", bundle
                        .getString("PanelMain.ColumnComponent.TEXT"), true, 0);
        columnDescriptor[1].setAllowFiltering(true);
        columnDescriptor[1].setAllowSorting(true);
        columnDescriptor[2] = new ColumnDescriptor(
                "ColumnOperatingSystem", bundle
                        .getString("PanelMain.ColumnOperatingSystem.TEXT"), true, 0);
        columnDescriptor[2].setAllowFiltering(true);
        columnDescriptor[2].setAllowSorting(true);
        columnDescriptor[3] = new ColumnDescriptor(
                "ColumnScanGroup", bundle
                        .getString("PanelMain.ColumnScanGroup.TEXT"), true, 0);
        columnDescriptor[3].setAllowFiltering(true);
        columnDescriptor[3].setAllowSorting(true);

        columnDescriptor[4] = new ColumnDescriptor(
                "ColumnComments", bundle
                        .getString("PanelMain.ColumnComments.TEXT"), true, 0);
        columnDescriptor[4].setAllowFiltering(true);
        columnDescriptor[4].setAllowSorting(true);

        return columnDescriptor;
    }

    /**
     * Gets map, containing correspondence between exclusion reasons that UI is
     * using and IProductService constants that are used by
     * Business Logic code. In this map are included also key for included instances.
     * 
     * @return map of classification texts to reason codes
     */
    private HashMap<String, Integer> getClassificationMapping() {
        // The keys are produced by formatting the Excluded pattern with each reason text. This is
        // the same construction getComment uses for non-"other" reasons, so a filter value typed
        // from the displayed text finds its reason code.
        String excludedTextElement = bundle
                .getString("Classification.Excluded.TEXT");
        HashMap<String, Integer> classificationMapping = new HashMap<String, Integer>();
        classificationMapping
                .put(
                        MessageFormat
                                .format(
                                        MessageFormat
                                                .autoQuoteApostrophe(excludedTextElement),
                                        new Object[] { bundle
                                                .getString("Classification.ExclusionReason.backup.TEXT") }),
                        IProductService.REASON_BACKUP.intValue());
        classificationMapping
                .put(
                        MessageFormat
                                .format(
                                        MessageFormat
                                                .autoQuoteApostrophe(excludedTextElement),
                                        new Object[] { bundle
                                                .getString("Classification.ExclusionReason.beta.TEXT") }),
                        IProductService.REASON_BETA.intValue());
        classificationMapping
                .put(
                        MessageFormat
                                .format(
                                        MessageFormat
                                                .autoQuoteApostrophe(excludedTextElement),
                                        new Object[] { bundle
                                                .getString("Classification.ExclusionReason.not_compatible.TEXT") }),
                        IProductService.REASON_COMPATIBLE.intValue());
        classificationMapping
                .put(
                        MessageFormat
                                .format(
                                        MessageFormat
                                                .autoQuoteApostrophe(excludedTextElement),
                                        new Object[] { bundle
                                                .getString("Classification.ExclusionReason.component.TEXT") }),
                        IProductService.REASON_COMPONENT.intValue());
        classificationMapping
                .put(
                        MessageFormat
                                .format(
                                        MessageFormat
                                                .autoQuoteApostrophe(excludedTextElement),
                                        new Object[] { bundle
                                                .getString("Classification.ExclusionReason.evaluation.TEXT") }),
                        IProductService.REASON_EVALUATION.intValue());
        classificationMapping
                .put(
                        MessageFormat
                                .format(
                                        MessageFormat
                                                .autoQuoteApostrophe(excludedTextElement),
                                        new Object[] { bundle
                                                .getString("Classification.ExclusionReason.no_licensing.TEXT") }),
                        IProductService.REASON_LICENSING.intValue());
        classificationMapping
                .put(
                        MessageFormat
                                .format(
                                        MessageFormat
                                                .autoQuoteApostrophe(excludedTextElement),
                                        new Object[] { bundle
                                                .getString("Classification.ExclusionReason.other.TEXT") }),
                        IProductService.REASON_OTHER.intValue());
        // Included instances are keyed by the raw included text, matching getComment, which
        // returns that text unformatted.
        classificationMapping.put(bundle
                .getString("Classification.Included.TEXT"),
                IProductService.FAKE_REASON_INCLUDED.intValue());

        return classificationMapping;
    }

    /**
     * @param utm
     *            The utm to set.
     */
    public void setUtm(UserTaskManager utm) {
        this.utm = utm;
    }

    /**
     * @return the offeringName
     */
    public String getUnformattedOfferingName() {
        return offeringName;
    }

    /**
     * @return the serverName
     */
    public String getUnformattedServerID() {
        return serverName;
    }
}
