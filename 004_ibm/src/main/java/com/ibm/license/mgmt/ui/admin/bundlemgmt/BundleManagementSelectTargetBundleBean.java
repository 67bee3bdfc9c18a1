package com.ibm.license.mgmt.ui.admin.bundlemgmt;

import com.ibm.icu.text.MessageFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.ProductBean;
import com.ibm.license.mgmt.service.filters.ProductFilters;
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
import com.ibm.ui.framework.TableSearchDescriptor;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class BundleManagementSelectTargetBundleBean implements DataBean, BundleManagementElements {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Locale of the UI.
     */
    private Locale locale;

    /**
     * User Task Manager.
     */
    private UserTaskManager utm = null;

    /**
     * Common Bean for Bundle Management.
     */
    private BundleManagementCommonBean commonBean;

    /**
     * Current wizard's path.
     */
    private int currentPathId;

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(BundleManagementSelectTargetBundleBean.class);
    
    /**
     * Product Service.
     */
    IProductService productService;

    /**
     * Target bundles table.
     */
    private ProductBean[] bundleBeans;
    private int numberOfAllRows;
    private List<ItemDescriptor[]> tableRows;
    private long[] instanceIds;

    /**
     * Helper object holding access to messages and labels.
     */
    private ResourceBundle bundleLabels;

    // Structure of the table.
    private ColumnDescriptor[] m_cdTargetBundlesTableStructure;

    // Table sorting, selection and filtering.
    private int[] m_iTargetBundlesTableSelection;

    private ColumnFilterDescriptor[] m_cfdTargetBundlesTable; // Filter criteria.
    private TableSearchDescriptor m_tsdTargetBundlesTable; // Search criteria.
    private ColumnSortDescriptor[] m_csdTargetBundlesTable; // Sort criteria.

    // Help texts.
    private String m_sLabelSelectTargetBeanHelpText;

    private String m_sLabelSelectTargetBundlesHelpText;

    /**
     * Global filtering criteria object for target bundles table.
     */
    private ProductFilters currentFilters;

    /**
     * Number of filtered rows.
     */
    private int numberOfFilteredRows;

    /**
     * Information about currently chosen subset of all rows which will be loaded and stored
     */
    private int rowCount;
    private int startIndex;

    /**
     * Mapping between column names and their database specific counterparts.
     */
    private HashMap<String, String> columnMapping;

    /**
     * Pointer to current selection for table. Stores the bean of the selected bundle.
     */
    private ProductBean currentSelection = null;

    /**
     * Public constructor. Used by FEE to construct BundleManagementSelectTargetBundleBean at the very beginning of wizard.
     * 
     * @param locale
     *        Locale of the UI.
     */
    public BundleManagementSelectTargetBundleBean(Locale locale, BundleManagementCommonBean commonBean) {
        // Set the locale.
        this.locale = locale;
        this.commonBean = commonBean;

        // Retrieve all messages and labels for this bean.
        bundleLabels = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.admin.bundlemgmt.BundleManagement", locale);

        // load column mapping
        this.columnMapping = getColumnMapping();

        // Initialize the filter criteria.
        currentFilters = new ProductFilters();

    }

    /**
     * Sets the column(s) by which the rows are to be sorted.
     * 
     * @param csd
     *        an array used to specify correct column name and direction to sort ASC/DESC by
     */
    public void setTargetBundlesTableSortCriteria(ColumnSortDescriptor[] csd) {

        //#enter
        trace.entry("setTargetBundlesTableSortCriteria");

        if (!Arrays.equals(csd, this.m_csdTargetBundlesTable)) {
            setTargetBundlesTableSelection(new int[0]);
            currentSelection = null;
        }
        // update sort criteria
        this.m_csdTargetBundlesTable = csd;

        // trace information about sorting criteria
        if ((csd != null) && (csd.length > 0)) {
            // using string buffer for performances
            StringBuffer csdStringBuffer = new StringBuffer();
            for (int i = 0; i < csd.length; i++) {
                ColumnSortDescriptor csd2 = csd[i];
                csdStringBuffer.append(i + ": " + "[ " + csd2.getColumnName() + " ], ");
            }
            trace.jtrace("setTargetBundlesTableSortCriteria", csdStringBuffer.toString());

        }

        // call helper to convert criteria
        TablePagingHelper.convertTableSortCriteria(currentFilters, csd, columnMapping);

        //#exit
        trace.exit("setTargetBundlesTableSortCriteria");
    }

    /**
     * Returns the column(s)by which the rows are to be sorted.
     * 
     * @return an array used to specify correct column name and direction to sort ASC/DESC by
     */
    public ColumnSortDescriptor[] getTargetBundlesTableSortCriteria() {
        return m_csdTargetBundlesTable;
    }

    public void setTargetBundlesTableSearchCriteria(TableSearchDescriptor tsd) {

        m_tsdTargetBundlesTable = tsd;
    }

    public int getTargetBundlesTableNextSearchResult(int startRow, boolean forward) {

        // Always returns -1. The search criteria stored by setTargetBundlesTableSearchCriteria are
        // not used here.
        return -1;
    }

    /**
     * Set the filtering criteria for this table.
     * 
     * @param cfd
     *        A <code>ColumnFilterDescriptor[]</code> object with the filtering criteria.
     */
    public void setTargetBundlesTableFilterCriteria(ColumnFilterDescriptor[] cfd) {
        //enter
        trace.entry("setTargetBundlesTableFilterCriteria");

        if (!Arrays.equals(cfd, this.m_cfdTargetBundlesTable)) {
            setTargetBundlesTableSelection(new int[0]);
            currentSelection = null;
        }
        // update filter criteria
        this.m_cfdTargetBundlesTable = cfd;

        // trace information about filtering criteria
        if ((cfd != null) && (cfd.length > 0)) {
            // using string buffer for performances
            StringBuffer cfdStringBuffer = new StringBuffer();
            for (int i = 0; i < cfd.length; i++) {
                ColumnFilterDescriptor cfd2 = cfd[i];
                cfdStringBuffer.append(i + ": " + "[ " + cfd2.getColumnName() + " ], ");
            }
            trace.jtrace("setTargetBundlesTableFilterCriteria", cfdStringBuffer.toString());

        }

        // call helper to convert criteria
        TablePagingHelper.convertTableFilterCriteria(currentFilters, cfd, columnMapping);
        //exit
        trace.exit("setTargetBundlesTableFilterCriteria");
    }

    /**
     * Returns the filtering criteria for this table.
     * 
     * @return A <code>ColumnFilterDescriptor[]</code> with the current filter criteria.
     */
    public ColumnFilterDescriptor[] getTargetBundlesTableFilterCriteria() {
        return m_cfdTargetBundlesTable;
    }

    /**
     * Returns the number of rows after the filtering criteria is applied.
     * 
     * @return The number of filtered rows.
     * @see #getTargetBundlesTableRowCount()
     * @see #getTargetBundlesTableFilterCriteria()
     */
    public int getTargetBundlesTableFilteredRowCount() {
        // no need to check if data is stale; this method is always called after a filter/table
        // traversal is performed (sizing information needed by UF)
        // reload data from db
        // this bean should do his best to present with 100% accurate info to UF
        loadNumberOfFilteredRows();

        return numberOfFilteredRows;
    }

    // helper
    private void loadNumberOfFilteredRows() {
        trace.jtrace("loadNumberOfFilteredRows()",
                "Invoking BL method to load info about number of filtered rows to be displayed in table.");
        try {
            // paths 3 (add instances to bundle) and 4 (reassign instances), path 1 (assign unconfirmed instances)
            if (currentPathId == 3 || currentPathId == 4) {
                numberOfFilteredRows = productService.getTargetBundles_count(instanceIds, currentFilters);
            } else if (currentPathId == 1) {
                numberOfFilteredRows = productService
                        .getAllTargetBundles_count(instanceIds, currentFilters);
            }
        } catch (ServiceException e) {
            TaskInformation taskInformation = InlineMessageHelper.createTaskInformation(e.getMessageCode(), e
                    .getMessageParameters(), locale);
            addTaskInformation(taskInformation);
            return;
        }
    }

    /**
     * Sets rows that should be retrieved for display.
     * 
     * @param first
     *        The first row that should be retrieved.
     * @param length
     *        The total number of rows that should be retrieved.
     */
    public void setTargetBundlesTableRowsToBeRetrieved(int first, int length) {

        //enter
        trace.entry("setTargetBundlesTableRowsToBeRetrieved");

        // The page bounds are stored first because setTargetBundlesTableSelection and
        // getTargetBundlesTableRowAt use them to map absolute indexes.
        this.startIndex = first;
        this.rowCount = length;

        // The row range must be in the filters before the query runs, because loadDataFromDb sends
        // currentFilters to the service.
        currentFilters.setSelectedRows(first, length);

        loadDataFromDb();
        //reload labels
        loadLabelsAndMessages();

        // This runs after loadDataFromDb so the rows are built from the beans just fetched.
        populateDataTable();

        //exit
        trace.exit("setTargetBundlesTableRowsToBeRetrieved");
    }

    /**
     * Sets the present row selection data for this type of table.
     * 
     * @param iSelectedRows
     *        An <code>int[]</code> with the indexes of the selected rows.
     * @see #getTargetBundlesTableSelection()
     */
    public void setTargetBundlesTableSelection(int[] iSelectedRows) throws IllegalUserDataException {
        //enter
        trace.entry("setTargetBundlesTableSelection");

        // The stored selection is replaced when the new selection is non-empty, or when the old
        // one lies on the loaded page. An empty selection that arrives while the stored row is on
        // another page keeps that row, so the selection survives paging.
        // m_iTargetBundlesTableSelection must already be non-null, which load() and
        // clearPanelsData() ensure.
        if ((iSelectedRows.length != 0)
                || ((m_iTargetBundlesTableSelection.length != 0)
                        && (m_iTargetBundlesTableSelection[0] < (startIndex + rowCount)) && m_iTargetBundlesTableSelection[0] >= startIndex)) {
            m_iTargetBundlesTableSelection = iSelectedRows;
        }

        // Check the selectionMode.
        if (m_iTargetBundlesTableSelection.length > 1) {
            // Single selection mode gets called with more than one selected row.
            trace.jerror("setTargetBundlesTableSelection()", new Throwable(
                    "Number of selected rows is larger than 1 on a single selection type of table. " + "Internal error!"));
            // Get the Error Message.
            TaskInformation taskInformation = InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale);
            addTaskInformation(taskInformation);
            return;
        }

        if (m_iTargetBundlesTableSelection.length == 0) {
            currentSelection = null;
            return;
        }

        // set currentSelection
        if (m_iTargetBundlesTableSelection[0] >= startIndex
                && m_iTargetBundlesTableSelection[0] < (startIndex + rowCount)) {
            // Maps the absolute row index to a position within the loaded page, e.g. startIndex
            // 20, rowCount 10 and selected row 23 give list index 3. The range check above makes
            // sure only a row on the current page is looked up; rowCount must not be zero here.
            currentSelection = (ProductBean) tableRows.get((m_iTargetBundlesTableSelection[0] % rowCount))[0]
                    .getUserObject();
        }
        //exit
        trace.exit("setTargetBundlesTableSelection");
    }

    /**
     * Returns the rows currently selected in this table. The index of the rows begins at 0. If no row is selected, then
     * this method returns an <code>int</code>[] of zero-length. <b>Null</b> is <b>never</b> returned for this method.
     * 
     * @return The indices of the currently selected rows.
     */
    public int[] getTargetBundlesTableSelection() {
        // IF THE CURRENT SELECTED ELEMENT ISN'T IN THE CURRENT DISPLAYED ELEMENTS
        // THEN RETURN 0 ELEMENT ARRAY OTHERWISE RETURN THE CURRENT ELEMENT

        // if there is no current selection saved return an empty array
        if (currentSelection == null) {
            return new int[0];
        }

        // search current selection in the currently displayed rows
        for (ItemDescriptor[] thisRow : tableRows) {
            // get the product id so that you can compare it with the id of current selected element
            long id = ((ProductBean) thisRow[0].getUserObject()).getProductId();
            // if current selection is in the currently displayed records
            // return the m_iTargetBundlesTableSelection
            if (id == currentSelection.getProductId()) {
                return m_iTargetBundlesTableSelection;
            }
        }
        // if the current selected element is not in the currenly displayed elements
        // then return an empty array
        return new int[0];
    }

    /**
     * Sets a row at a specific position in the table. This information is used of the data in the row have been
     * modified and need to be propagated back to the program.
     * 
     * @param iRowPosition
     *        The position of the row being set.
     * @param idRow
     *        The data corresponding to the row.
     */
    public void setTargetBundlesTableRowAt(int iRowPosition, ItemDescriptor[] idRow) throws IllegalUserDataException {
        // Nothing to update.
    }

    /**
     * Returns the data in a row at a specific position in the table. This method is called for each visible row and is
     * called only for the rows present in this table.
     * 
     * @param iRowPosition
     *        The position of the row being accessed.
     * @return The data corresponding to the row.
     */
    public ItemDescriptor[] getTargetBundlesTableRowAt(int iRowPosition) {
        // The framework passes absolute row positions, but tableRows only holds the current page.
        // The modulo converts the position the same way as in setTargetBundlesTableSelection, e.g.
        // position 23 with rowCount 10 gives index 3.
        return tableRows.get(iRowPosition % rowCount);
    }

    /**
     * Returns the total number of rows in this group.
     * 
     * @return The total number of rows.
     */
    public int getTargetBundlesTableRowCount() {
        // Messages from the previous round are dropped each time the table is sized. Any message
        // added later in this cycle is added to a cleared list.
        if (utm != null) {
            trace.jtrace("getTargetBundlesTableRowCount()", "removing old information from UTM");
            utm.removeAllTaskInformation();
        }
        //reload number of all rows from database
        loadNumberOfAllRows();

        // no rows and no filter criteria set
        if ((numberOfAllRows == 0) && ((m_cfdTargetBundlesTable == null) || (m_cfdTargetBundlesTable.length == 0))) {
            // get task information
            TaskInformation taskInformation = InlineMessageHelper.createTaskInformation("CODUI0018I", null, locale);
            addTaskInformation(taskInformation);
        }

        return numberOfAllRows;
    }

    // get the number of all the rows to display
    private void loadNumberOfAllRows() {
        // trace
        trace.jtrace("loadNumberOfAllRows()",
                "Invoking BL method to load info about number of all rows to be displayed in table.");
        try {
            // reload number of all rows from data base
            if (currentPathId == 3 || currentPathId == 4) {
                // Passing null filters counts every target bundle regardless of the table filter.
                // Paths other than 1, 3 and 4 leave the previous count unchanged.
                numberOfAllRows = productService.getTargetBundles_count(instanceIds, null);
            } else if (currentPathId == 1) {
                numberOfAllRows = productService.getAllTargetBundles_count(instanceIds, null);
            }
        } catch (ServiceException e) {
            TaskInformation taskInformation = InlineMessageHelper.createTaskInformation(e.getMessageCode(), e
                    .getMessageParameters(), locale);
            addTaskInformation(taskInformation);
            // On a service failure the count is forced to 0, so the table shows no rows instead of
            // a stale total.
            numberOfAllRows = 0;
            return;
        }
    }

    /**
     * When the table data is loaded, the program may identify that some rows are in invalid or incomplete status. This
     * may be pointed out by the program by returning the correct status.
     * 
     * @return The row status applicable to this table.
     */
    public int getTargetBundlesTableRowStatus() {
        return 3;
    }

    /**
     * Before the table is displayed, one needs to define the column structure and contents. This can be done using an
     * array of <code>ColumnDescriptor</code>, which is returned by this method.
     * 
     * @return A <code>ColumnDescriptor[]</code> with the structure for all columns.
     */
    public ColumnDescriptor[] getTargetBundlesTableRowStructure() {
        // Load structure of table.
        return m_cdTargetBundlesTableStructure;
    }

    /**
     * Provides for programs to "enable" and "disable" editing and save for the group. If the group is set to read-only,
     * then UFW will handle all controls as if their editable state has been set to false.
     * 
     * @return The desired capabilities. The value "null" is valid and indicates that the values set for the contained
     *         elements should be used by the UFW.
     */
    public Capabilities getCapabilities() {
        // Return no capabilities, the settings of the contained elements apply.
        return null;
    }

    /**
     * This method is normally called prior to a save request being performed on the bean. It gives the bean a final
     * chance to validate data.
     * 
     * @exception IllegalUserDataException
     *            Throws exception if an invalid value is provided.
     */
    public void verifyChanges() throws IllegalUserDataException {
        // No verification needed.
    }

    /**
     * Setter method for Help text label.
     * 
     * @param txt
     *        The new value.
     * @exception IllegalUserDataException
     *            Throws exception if an invalid value is provided.
     */
    public void setLabelSelectTargetBeanHelpText(String txt) throws IllegalUserDataException {
        m_sLabelSelectTargetBeanHelpText = txt;
    }

    /**
     * Getter method for Help text label.
     * 
     * @return The help text.
     */
    public String getLabelSelectTargetBeanHelpText() {
        return m_sLabelSelectTargetBeanHelpText;
    }

    /**
     * Setter method for Help text label.
     * 
     * @param txt
     *        The new value.
     * @exception IllegalUserDataException
     *            Throws exception if an invalid value is provided.
     */
    public void setLabelSelectTargetBundlesHelpText(String txt) throws IllegalUserDataException {
        m_sLabelSelectTargetBundlesHelpText = txt;
    }

    /**
     * Getter method for Help text label.
     * 
     * @return The help text.
     */
    public String getLabelSelectTargetBundlesHelpText() {
        return m_sLabelSelectTargetBundlesHelpText;
    }

    /**
     * This method is called by the FEE framework to tell the group to load its data. This method might be called each
     * time the group is selected, therefore it is the responsibility of the program to figure out if there is new data
     * for the group.
     */
    public void load() {
        //enter
        trace.entry("load");

        // update current path id
        updateCurrentPathId();

        // Order matters: the path id is read before anything depends on it, and
        // loadLabelsAndMessages at the end selects its texts by that path.
        tableRows = new ArrayList<ItemDescriptor[]>();

        m_cdTargetBundlesTableStructure = getColumnDescriptors();
        m_iTargetBundlesTableSelection = new int[0];
        currentSelection = null;

        // get the ProductService
        productService = ServiceFactory.getProductService();

        // utm must be set through setUtm before load(), because loadLabelsAndMessages calls it
        // without a null check.
        loadLabelsAndMessages();
        //exit
        trace.exit("load");
    }

    /**
     * Update the table contents
     */
    private void populateDataTable() {

        // clean the list of rows
        tableRows.clear();
        // Check to see if there are bundles found, if not then just return;
        if (bundleBeans == null) {
            trace.jerror("populateDataTable()", new Throwable("Internal error. NULL bundleBeans bean!"));
            return;
        }
        // trace message
        trace.jtrace("populateDataTable()", ("Recieved " + bundleBeans.length + " bundle beans"));
        // return in case no data was recieved from DB
        if (bundleBeans.length == 0) {
            trace.jtrace("populateDataTable()", "No bundles found!");
            return;
        }
        // for each bundle created a new row; add the current created row into the table rows
        for (int i = 0; i < bundleBeans.length; i++) {
            // create a new row
            ItemDescriptor[] idRow = createNewRow(bundleBeans[i]);
            // add the row into the table
            tableRows.add(idRow);
        }
    }

    public void save() {

    }

    /**
     * Loads data from DB as needed. Result in UTM is set depending of information retrieved.
     */
    private void loadDataFromDb() {
        trace.jtrace("loadDataFromDb(", "Loading data from db");
        // If the service throws, bundleBeans keeps its previous value, and populateDataTable then
        // rebuilds the old rows. Paths other than 1, 3 and 4 never assign it.
        try {

            // load data from db
            if (currentPathId == 3 || currentPathId == 4) {
                bundleBeans = productService.getTargetBundles(instanceIds, currentFilters);
            } else if (currentPathId == 1) {
                bundleBeans = productService.getAllTargetBundles(instanceIds, currentFilters);
            }
        } catch (ServiceException e) {
            TaskInformation taskInformation = InlineMessageHelper.createTaskInformation(e.getMessageCode(), e
                    .getMessageParameters(), locale);
            addTaskInformation(taskInformation);

        }
    }

    /**
     * Loads labels and messages depending of path: the caption of the group and the help text.
     */
    private void loadLabelsAndMessages() {

        trace.jtrace("loadLabelsAndMessages()", "Loading labels and messages");

        // get from properties file
        String myString = bundleLabels.getString("StringActionName");

        String myString2 = new String();

        // Each known path sets both the group caption and the help text. An unknown path adds an
        // error message and returns before the help text element is refreshed.
        switch (currentPathId) {
        case 1:
            myString2 = bundleLabels.getString("StringActionValue.PathAssignUnconfirmedInstances");
            utm.setCaptionText("PanelBundleManagementSelectTargetBundle.GroupSelectTargetBundle", myString + ": "
                    + myString2);
            m_sLabelSelectTargetBundlesHelpText = bundleLabels
                    .getString("PanelBundleManagementSelectTargetBundle.SelectTargetBundleHelpText.PathAssignUnconfirmedInstances");
            break;

        case 2:
            myString2 = bundleLabels.getString("StringActionValue.PathConfirmDefaultInstances");
            utm.setCaptionText("PanelBundleManagementSelectTargetBundle.GroupSelectTargetBundle", myString + ": "
                    + myString2);
            m_sLabelSelectTargetBundlesHelpText = bundleLabels
                    .getString("PanelBundleManagementSelectTargetBundle.SelectTargetBundleHelpText.PathConfirmDefaultInstances");
            break;

        case 3:
            myString2 = bundleLabels.getString("StringActionValue.PathAddInstancesToBundle");
            utm.setCaptionText("PanelBundleManagementSelectTargetBundle.GroupSelectTargetBundle", myString + ": "
                    + myString2);
            m_sLabelSelectTargetBundlesHelpText = bundleLabels
                    .getString("PanelBundleManagementSelectTargetBundle.SelectTargetBundleHelpText.PathAddInstancesToBundle");
            break;

        case 4:
            myString2 = bundleLabels.getString("StringActionValue.PathReassignInstances");
            utm.setCaptionText("PanelBundleManagementSelectTargetBundle.GroupSelectTargetBundle", myString + ": "
                    + myString2);
            m_sLabelSelectTargetBundlesHelpText = bundleLabels
                    .getString("PanelBundleManagementSelectTargetBundle.SelectTargetBundleHelpText.PathReassignInstances");
            break;

        case 5:
            myString2 = bundleLabels.getString("StringActionValue.PathRemoveInstances");
            utm.setCaptionText("PanelBundleManagementSelectTargetBundle.GroupSelectTargetBundle", myString + ": "
                    + myString2);
            m_sLabelSelectTargetBundlesHelpText = bundleLabels
                    .getString("PanelBundleManagementSelectTargetBundle.SelectTargetBundleHelpText.PathRemoveInstances");

            break;

        default:
            // TRACE
            trace.jerror("loadLabelsAndMessages", new Throwable("Unknown wizard's path! Internal error!"));
            // get message
            TaskInformation taskInformation = InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale);
            addTaskInformation(taskInformation);
            return;
        }

        // This refresh makes the UI show the help text that was just assigned to
        // m_sLabelSelectTargetBundlesHelpText.
        utm.refreshElement("PanelBundleManagementSelectTargetBundle.StringSelectTargetBundleHelpText");
    }

    /**
     * Update the current path id.
     */
    public void updateCurrentPathId() {
        // trace
        trace.jtrace("updateCurrentPathId()", "Updating current path id in BundleManagementSelectProductBean");
        // update current path id
        currentPathId = commonBean.getCurrentPathId();

    }

    private ColumnDescriptor[] getColumnDescriptors() {
        ColumnDescriptor[] desc = new ColumnDescriptor[1];

        // Bundle Name.
        desc[0] = new ColumnDescriptor("bundleName", bundleLabels
                .getString("PanelBundleManagementSelectTargetBundle.TableTargetBundles.Bundle"));
        desc[0].setType(0);
        // Allow filtering and searching.
        desc[0].setAllowFiltering(true);
        desc[0].setAllowSearching(true);

        desc[0].setAllowSorting(true);

        return desc;
    }

    private ItemDescriptor[] createNewRow(ProductBean bundleBean) {
        // Create ItemDescriptor object for entire row.
        ItemDescriptor[] rowItems = new ItemDescriptor[1];

        // Add first item - bundleName.
        rowItems[0] = new StringItemDescriptor("bundleName" + Long.toString(bundleBean.getProductId()),
                MessageFormat
                        .format(MessageFormat.autoQuoteApostrophe(CommonMessages.getMessage("ComponentNameVersion", locale)),
                                new Object[] { bundleBean.getProductName(), bundleBean.getProductVersion() }));
        // Keep the bundle bean with the row.
        rowItems[0].setUserObject(bundleBean);

        return rowItems;
    }

    /**
     * Sets the instance ids for which to load the target bundles
     * 
     * @param instanceIds
     */
    public void setInstanceIds(long[] instanceIds) {
        this.instanceIds = instanceIds;
    }

    /**
     * Returns the current selection. Must be called only on single selection.
     * 
     * @return Bundle's id.
     */
    public long getSelectedTargetBundle() {
        // -1 means that no bundle is selected.
        long targetBundleId = -1;
        if (currentSelection != null) {
            targetBundleId = currentSelection.getProductId();
        }
        return targetBundleId;
    }

    /**
     * Returns selected bundles as a list of full product names.
     */
    public List<String> getSelectedTargetBundlesNameList() {
        List<String> result = new ArrayList<String>();

        if (currentSelection != null) {

            result.add(currentSelection.getFullProductName());
        }
        return result;

    }

    /**
     * Sets the user task manager from the client.
     * 
     * @param utm
     *        a valid user task manager
     */
    public void setUtm(UserTaskManager utm) {
        this.utm = utm;

    }

    public void clearPanelsData() {

        numberOfAllRows = 0;
        tableRows = new ArrayList<ItemDescriptor[]>();

        m_cdTargetBundlesTableStructure = getColumnDescriptors();
        // The selection array must be reset before the filter and sort setters run, because they
        // may call setTargetBundlesTableSelection, which reads this array.
        m_iTargetBundlesTableSelection = new int[0];
        // Passing null clears the stored filter criteria and also resets the selection when
        // filters had been set.
        setTargetBundlesTableFilterCriteria(null);
        setTargetBundlesTableSortCriteria(null);

    }

    /**
     * This method provides the mapping between table column names and database column names
     * 
     * @return HashMap an hashMap object with all the mapped names
     */
    private HashMap<String, String> getColumnMapping() {
        HashMap<String, String> returnMap = new HashMap<String, String>();

        // The key has to match the column name in getColumnDescriptors, otherwise the sort and
        // filter criteria for that column have no database column.
        returnMap.put("bundleName", "product_name_full");

        return returnMap;
    }

    // add taskInformation to utm and remove possible duplicates
    private void addTaskInformation(TaskInformation taskInformation) {
        // Repeated calls within one round, such as the same service error from the count and the
        // row query, leave a single message after duplicates are removed.
        utm.addTaskInformation(taskInformation);
        InlineMessageHelper.removeDuplicateMessages(utm);
    }

}
