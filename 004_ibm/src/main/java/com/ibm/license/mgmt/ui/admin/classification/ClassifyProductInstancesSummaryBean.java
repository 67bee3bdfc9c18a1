package com.ibm.license.mgmt.ui.admin.classification;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.ClassificationBean;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.ColumnStringFilterDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StringItemDescriptor;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class ClassifyProductInstancesSummaryBean implements DataBean,
        ClassifyProductInstancesElements {

    /** Copyright header */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
            ClassifyProductInstancesSelectServerBean.class);

    public ClassifyProductInstancesSummaryBean(Locale locale,
            ClassifyProductInstancesSelectActionBean actionBean,
            ClassifyProductInstancesSelectClassificationBean classificationBean) {
        this.locale = locale;
        this.actionBean = actionBean;
        this.classificationBean = classificationBean;
        bundle = ResourceBundle
                .getBundle(
                        "com.ibm.license.mgmt.ui.admin.classification.ClassifyProductInstances",
                        locale);

        tableRows = new ArrayList<ItemDescriptor[]>();
        tableAllRows = new ArrayList<ItemDescriptor[]>();
        m_cdSummaryTableStructure = getColumnDescriptors();
        tableFilteredRows = new ArrayList<ItemDescriptor[]>();
        // The selection starts empty rather than null, so getSummaryTableSelection never returns
        // null before a selection is set.
        m_iSummaryTableSelection = new int[0];
        tableStatus = 3;

    }

    public void setLabelServersInfo(String s) throws IllegalUserDataException {
        m_sLabelServersInfo = s;

    }

    public String getLabelServersInfo() {
        return m_sLabelServersInfo;
    }

    public void setLablelClassificationInfo(String s)
            throws IllegalUserDataException {
        m_sLablelClassificationInfo = s;

    }

    public String getLablelClassificationInfo() {
        return m_sLablelClassificationInfo;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    public void setSummaryTableSortCriteria(ColumnSortDescriptor[] criteria) {
        trace.entry("setSummaryTableSortCriteria");
        // Any change of sort criteria clears the selection, because selection indexes refer to
        // displayed row positions that a new order shifts.
        if (!Arrays.equals(criteria, m_csdSummaryTable)) {
            // create new instance of the selection array.
            setSummaryTableSelection(new int[0]);
        }
        m_csdSummaryTable = criteria;
        if (criteria != null && criteria.length > 0) {
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < criteria.length; i++) {
                ColumnSortDescriptor desc = criteria[i];
                buf.append(i + ": [ " + desc.getColumnName() + " ], ");
            }
            trace.jtrace("setSummaryTableSortCriteria", buf.toString());
        }
        sort();
        trace.exit("setSummaryTableSortCriteria");
    }

    public ColumnSortDescriptor[] getSummaryTableSortCriteria() {
        return m_csdSummaryTable;
    }

    public void setSummaryTableFilterCriteria(ColumnFilterDescriptor[] criteria) {
        trace.entry("setSummaryTableFilterCriteria");
        // A filter change clears the selection for the same reason: the rows at each position
        // change.
        if (!Arrays.equals(criteria, m_cfdSummaryTable)) {
            // create new instance of the selection array.
            setSummaryTableSelection(new int[0]);
        }

        m_cfdSummaryTable = criteria;
        // tableRows is reset to every row before the new filter runs, so filters replace each
        // other instead of adding up. It is then re-sorted, because restoring the rows loses the
        // order.
        if (tableRows != null) {
            tableRows.clear();
            tableRows.addAll(tableAllRows);
        }
        if (criteria != null && criteria.length > 0) {
            filter();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < criteria.length; i++) {
                ColumnFilterDescriptor desc = criteria[i];
                buf.append(i + ": [ " + desc.getColumnName() + " ], ");
            }
            trace.jtrace("setSummaryTableFilterCriteria", buf.toString());
        }
        sort();
        trace.exit("setSummaryTableFilterCriteria");
    }

    public ColumnFilterDescriptor[] getSummaryTableFilterCriteria() {
        return m_cfdSummaryTable;
    }

    public int getSummaryTableFilteredRowCount() {
        return tableRows.size();
    }

    public void setSummaryTableRowsToBeRetrieved(int offset, int numRows) {
    }

    // TABLE CONTENT

    /**
     * Array keeping indexes pointing to the rows in this collection, selected
     * at a given point of time. This array is set by setSummaryTableSelection method.
     * Indexes stored in this array correspond to indexes of the displayed rows.
     */
    private int[] m_iSummaryTableSelection;
    
    public void setSummaryTableSelection(int[] sel)
            throws IllegalUserDataException {
        m_iSummaryTableSelection = sel;

    }

    /**
     * Retrieves the selection state of every row of the table. If an element is
     * selected, the unique index of that element is returned. If none of the
     * rows is selected the method returns the empty array.
     * 
     * @return a possibly empty array of the unique indices of the currently
     *         selected rows.
     */
    public int[] getSummaryTableSelection() {
        return m_iSummaryTableSelection;
    }

    /**
     * Sets the data for a given row of the table. Rows of this table are not
     * editable, so the data is ignored.
     * 
     * @param row
     *            The row we are interested in.
     * @param rowContent
     *            Since the cells may be of different type, each one is
     *            described by a ItemDescriptor.
     */
    public void setSummaryTableRowAt(int row, ItemDescriptor[] rowContent)
            throws IllegalUserDataException {

    }

    public ItemDescriptor[] getSummaryTableRowAt(int index) {
        return tableRows.get(index);

    }

    /**
     * This returns the count of all built rows; getSummaryTableFilteredRowCount returns the rows
     * left after filtering.
     */
    public int getSummaryTableRowCount() {
        return numberOfAllRows;
    }

    public int getSummaryTableRowStatus() {
        return tableStatus;
    }

    public ColumnDescriptor[] getSummaryTableRowStructure() {

        return m_cdSummaryTableStructure;

    }

    public void setLabelReasonOfExclusion(String s)
            throws IllegalUserDataException {
        m_sLabelReasonOfExclusion = s;

    }

    public String getLabelReasonOfExclusion() {
        return m_sLabelReasonOfExclusion;
    }

    public void setStringComments(String s) throws IllegalUserDataException {
        m_sStringComments = s;

    }

    public String getStringComments() {
        return m_sStringComments;
    }

    public void load() {
        trace.entry("load");
        loadLabelsAndMessages();
        // The order matters. tableRows is rebuilt first, then copied into tableAllRows, so
        // filter() and later filter changes can restore every row from tableAllRows. Filtering
        // then runs before sorting.
        tableRows.clear();
        populateDataIntoTable();
        tableAllRows.clear();
        tableAllRows.addAll(tableRows);
        filter();
        sort();
        trace.exit("load");
    }

    /**
     * Builds one table row per selected network address, offering and instance
     */
    private void populateDataIntoTable() {
        numberOfAllRows = 0;
        // The current time is used as the base of each row's item-name suffix. Adding the row
        // number keeps the names unique within one load, e.g. a base of 1000 gives suffixes 1000,
        // 1001 and 1002.
        long counterIndex = System.currentTimeMillis();
        // The address and offering lists must be the same length; the row index is also used on
        // selectedInstancesList, which is not checked. On a mismatch tableStatus is set to 1 and
        // no rows are built.
        if (selectedNetworkAddressList.size() != selectedOfferingList.size()) {
            // It is a fatal error because all lists are prepared in one call to
            // database.
            // So, they should have similar size.
            utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
                    "CODUI7003E", null, locale));
            tableStatus = 1;
            return;
        }
        // tableStatus is 2 while rows are being added and 3 once the build finishes;
        // getSummaryTableRowStatus exposes this value.
        tableStatus = 2;
        for (int i = 0; i < selectedNetworkAddressList.size(); i++) {

            ItemDescriptor[] row = createNewRow(selectedNetworkAddressList.get(i),
                    selectedOfferingList.get(i), selectedInstancesList.get(i), counterIndex
                            + numberOfAllRows);
            tableRows.add(row);
            numberOfAllRows++;
        }
        tableStatus = 3;

    }

    /**
     * Creates a row from the given data
     * 
     * @param counterIndex
     *            :the counter appended to the item names so that every row
     *            gets unique item names
     */
    private ItemDescriptor[] createNewRow(String networkAddress, String offering,
                            String instance, long counterIndex) {

        ItemDescriptor[] newRow = new ItemDescriptor[3];
        newRow[0] = new StringItemDescriptor("SummaryColumnNetworkAddress".concat(Long
                .toString(counterIndex)), networkAddress);

        newRow[1] = new StringItemDescriptor("SummaryColumnOffering".concat(Long.toString(counterIndex)), offering);
        newRow[2] = new StringItemDescriptor("SummaryColumnInstance".concat(Long.toString(counterIndex)), instance);

        return newRow;
    }

    /**
     * Loads the labels describing the selected servers and the chosen
     * classification, and shows or hides the related panel elements
     */
    private void loadLabelsAndMessages() {
        m_sLabelServersInfo = "";
        m_sLablelClassificationInfo = "";
        m_sLabelReasonOfExclusion = "";
        m_sStringComments = "";
        trace.jtrace("loadLabelsAndMessages()", "Loading labels and messages");

        // Path id 0 hides the server labels; any other id shows them and requires at least one
        // server name.
        if (currentPathId == 0) {
            utm.setShown("PanelClassifyProductInstancesSummary.StringLabelServersInfo", false);
            utm.setShown("PanelClassifyProductInstancesSummary.StringServers", false);
        } else {
            utm.setShown("PanelClassifyProductInstancesSummary.StringLabelServersInfo", true);
            utm.setShown("PanelClassifyProductInstancesSummary.StringServers", true);
            String temp = new String();
            // The names are joined with ", ". An empty selectedServerNamesList makes get(-1) below
            // throw.
            for (int i = 0; i < selectedServerNamesList.size() - 1; i++) {
                temp = temp + selectedServerNamesList.get(i) + ", ";
            }
            temp = temp + selectedServerNamesList.get(selectedServerNamesList.size() - 1);
            m_sLabelServersInfo = temp;
        }
        // set classification label
        if (currentClassificationPathId == 1) {
            // include path
            utm.setShown("PanelClassifyProductInstancesSummary.StringReasonOfExclusion", false);
            utm.setShown("PanelClassifyProductInstancesSummary.StringLabelReason", false);
            utm.setShown("PanelClassifyProductInstancesSummary.StringComments", false);
            utm.setShown("PanelClassifyProductInstancesSummary.StringLabelComment", false);
            m_sLablelClassificationInfo = bundle
                    .getString("PanelClassifyProductInstancesSummary.StringLabelClassificationInclude.VALUE");
        } else {
            // exclude path
            utm.setShown("PanelClassifyProductInstancesSummary.StringReasonOfExclusion", true);
            utm.setShown("PanelClassifyProductInstancesSummary.StringLabelReason", true);
            // By default, a reason of exclusion differs from "REASON_OTHER",
            // comments field should be hidden
            utm.setShown("PanelClassifyProductInstancesSummary.StringComments", false);
            utm.setShown("PanelClassifyProductInstancesSummary.StringLabelComment", false);
            m_sLablelClassificationInfo = bundle
                    .getString("PanelClassifyProductInstancesSummary.StringLabelClassificationExclude.VALUE");
            m_sLabelReasonOfExclusion = reasonOfExclusion;
            // Comments should be shown if a reason of exclusion is "REASON_OTHER"
            if (getReasonId() == IProductService.REASON_OTHER.shortValue()) {
                utm.setShown("PanelClassifyProductInstancesSummary.StringComments", true);
                utm.setShown("PanelClassifyProductInstancesSummary.StringLabelComment", true);
                m_sStringComments = reasonComments;
            }
        }
    }

    /**
     * Builds the column descriptors of the table
     */
    private ColumnDescriptor[] getColumnDescriptors() {
        ColumnDescriptor[] list = new ColumnDescriptor[3];

        list[0] = new ColumnDescriptor("SummaryColumnNetworkAddress", bundle
                .getString("PanelClassifyProductInstancesSummary.SummaryColumnNetworkAddress"));
        list[0].setType(0);
        list[0].setAllowFiltering(true);
        list[0].setAllowSorting(true);

        list[1] = new ColumnDescriptor("SummaryColumnOffering", bundle
                .getString("PanelClassifyProductInstancesSummary.SummaryColumnOffering"));
        list[1].setType(0);
        list[1].setAllowFiltering(true);
        list[1].setAllowSorting(true);

        list[2] = new ColumnDescriptor("SummaryColumnInstance", bundle
                .getString("PanelClassifyProductInstancesSummary.SummaryColumnInstance"));
        list[2].setType(0);
        list[2].setAllowFiltering(true);
        list[2].setAllowSorting(true);

        return list;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ui.framework.DataBean#save()
     */
    public void save() {
        // saving data is done using saveClassificaton()

    }

    public void setSelectedServerNamesList(List<String> names) {
        selectedServerNamesList = names;

    }

    public void setSelectedNetworkAddressList(List<String> names) {
        selectedNetworkAddressList = names;

    }

    public void setSelectedOfferingList(List<String> names) {
        selectedOfferingList = names;

    }

    public void setSelectedInstancesList(List<String> names) {
        selectedInstancesList = names;

    }

    public void setSelectedOfferingIds(long[] ids) {
        // The ids are copied element by element, so later changes to the caller's array do not
        // affect saving. A null array throws NullPointerException.
        selectedOfferingIds = new long[ids.length];
        for (int i = 0; i < ids.length; i++) {
            selectedOfferingIds[i] = ids[i];
        }

    }

    public void setSelectedAgentIds(long[] ids) {
        // This is copied the same way as the offering ids, and must stay index-aligned with them.
        selectedAgentIds = new long[ids.length];
        for (int i = 0; i < ids.length; i++) {
            selectedAgentIds[i] = ids[i];
        }

    }

    public void setUtm(UserTaskManager utm) {
        this.utm = utm;
    }

    /**
     * Updates the path to be used for execution
     */
    public void updateCurrentPathId() {
        trace.jtrace("updateCurrewntPathId()", "Updating current path id in ClassifyProductInstancesBean");
        currentPathId = actionBean.getCurrentPathID();
        // -1 means the action could not be resolved; an error is reported, but the value is still
        // stored.
        if (currentPathId == -1) {
            trace.jerror("updateCurrentPathId()", new Throwable("Unknown name of selected action"));
            utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));
        }
    }

    /**
     * Updates the the classification path to be used for execution
     */
    public void updateClassificationPath() {
        trace.jtrace("updateClassificationPath()", "Updating current path id in ClassifyProductInstancesBean");
        currentClassificationPathId = classificationBean.getClassificationPath();
        // On -1 an error is reported. The stored value then sends loading and saving down the
        // exclude branch.
        if (currentClassificationPathId == -1) {
            trace.jerror("updateClassificationPath()", new Throwable(
                    "Unknown name of selected classification path"));
            utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));
        }
    }

    public void setReasonOfExclusion(String reasonsOfExclusion) {
        reasonOfExclusion = reasonsOfExclusion;

    }

    public void setReasonComments(String reasonComments) {
        this.reasonComments = reasonComments;

    }

    /**
     * Calls BL to save the classification change
     * 
     * @throws ServiceException
     */
    public void saveClassificaton() throws ServiceException {
        trace.entry("saveClassificaton");
        trace.jtrace("saveClassification()", "Calling BL to save the classification changes");

        // Varible containing information about associations to be saved
        ClassificationBean[] associations = new ClassificationBean[numberOfAllRows];

        IProductService productService = ServiceFactory.getProductService();

        if (currentClassificationPathId == 1) {
            // saving changes to Include
            for (int i = 0; i < numberOfAllRows; i++) {
                ClassificationBean newAssociation = new ClassificationBean();
                newAssociation.setProdId(selectedOfferingIds[i]);
                newAssociation.setTargetId(selectedAgentIds[i]);
                associations[i] = newAssociation;
            }
            productService.includeProductOnAgent(associations, customerId);
        } else {
            // saving changes to Exclude

            for (int i = 0; i < numberOfAllRows; i++) {
                ClassificationBean newAssociation = new ClassificationBean();
                newAssociation.setProdId(selectedOfferingIds[i]);
                newAssociation.setTargetId(selectedAgentIds[i]);
                // getReasonId() returns -1 when no valid reason is selected, and that -1 is stored
                // as the reason.
                newAssociation.setReason(getReasonId());
                if (getReasonId() == IProductService.REASON_OTHER.shortValue()) {
                    newAssociation.setComment(reasonComments);
                }
                associations[i] = newAssociation;
            }
            productService.excludeProductOnAgent(associations, customerId);
        }
        trace.exit("saveClassificaton");
    }

    /**
     * Returns a Reason of Exclusion value encoded as defined in
     * IProductService. Returns -1 in case of invalid resource String obtained
     * from UTM
     */
    private short getReasonId() {
        // Only the first selected combo entry is used. An empty selection throws
        // ArrayIndexOutOfBoundsException.
        String reason = utm.getSelectedElementNames(
        "PanelClassifyProductInstancesSelectClassification.ComboBoxReasonSelection")[0];
        if (reason.equals("REASON_BACKUP")) {
            return IProductService.REASON_BACKUP;
        } else if (reason.equals("REASON_BETA")) {
            return IProductService.REASON_BETA;
        } else if (reason.equals("REASON_COMPATIBLE")) {
            return IProductService.REASON_COMPATIBLE;
        } else if (reason.equals("REASON_COMPONENT")) {
            return IProductService.REASON_COMPONENT;
        } else if (reason.equals("REASON_EVALUATION")) {
            return IProductService.REASON_EVALUATION;
        } else if (reason.equals("REASON_LICENSING")) {
            return IProductService.REASON_LICENSING;
        } else if (reason.equals("REASON_OTHER")) {
            return IProductService.REASON_OTHER;
        } else if (reason.equals("REASON_SELECT")) {
            trace.jlog("getReasonId", "User has chosen exclude but has not selected any reason");
            return -1;
        } else {
            trace.jerror("getReasonId()", new Throwable("unknown reason of exclusion: " + reason));
            return -1;
        }

    }

    /**
     * Implements the sorting of a table. The sorting criteria are ColumnSortDescriptor objects and are organized in an
     * ordered array. The criterion at array position 0 is prioritized as a primary criterion. Rows are compared by the
     * 0th criterion first; if they compare equal, the next criterion is used, and so on. If the criteria are exhausted,
     * the rows compare equal and remain in their current relative order. Titles are compared ignoring case.
     */
    private void sort() {
        final ColumnSortDescriptor[] criteria = m_csdSummaryTable;
        // Null or empty sort criteria leave tableRows in its current order.
        if (criteria != null && criteria.length > 0) {
            Collections.sort(tableRows, new Comparator<ItemDescriptor[]>() {
                public int compare(ItemDescriptor[] desc1, ItemDescriptor[] desc2) {
                    int result = 0;
                    int i = 0;
                    // The loop stops at the first criterion that separates the rows.
                    // Collections.sort is stable, so rows tied on all criteria keep their order.
                    while (i < criteria.length && result == 0) {
                        // get column index
                        int columnIndex = getColumnIndex(m_csdSummaryTable[i].getColumnName());

                        String name1 = desc1[columnIndex].getTitle();
                        String name2 = desc2[columnIndex].getTitle();
                        // Titles are compared case-insensitively; a null title in desc1 throws
                        // NullPointerException.
                        result = name1.compareToIgnoreCase(name2);
                        if (!criteria[i].isAscending()) {
                            // Descending order flips the sign, e.g. "a" vs "B" gives a negative
                            // result, then a positive one when descending.
                            result = result * -1;
                        }

                        i++;
                    }
                    return result;
                }

                public boolean equals(Object obj) {
                    return this.equals(obj);
                }
            });
        }
    }

    /**
     * Filter the elements of tableRow keeping only those that are valid according to the criteria. If text cases are
     * sensitive is defined in each column.
     */
    private void filter() {
        List<Integer> excludeItemsIds = new ArrayList<Integer>();
        int i = -1;
        String filterValue = null;
        ItemDescriptor[] row;

        // With no filter criteria nothing is removed and tableRows keeps every row it already
        // holds.
        if (m_cfdSummaryTable == null) {
            return;
        }
        tableFilteredRows.clear();
        tableFilteredRows.addAll(tableAllRows);

        // Criteria are combined with AND: a row stays only if every filter matches its column.
        for (i = 0; i < m_cfdSummaryTable.length; i++) {
            // get column index
            int columnIndex = getColumnIndex(m_cfdSummaryTable[i].getColumnName());
            int j = 0;
            while ((j < tableFilteredRows.size())) {
                filterValue = null;

                row = tableFilteredRows.get(j);
                // now filter data
                boolean matchFilter = false;
                // Each filter descriptor is cast to ColumnStringFilterDescriptor; any other filter
                // type throws ClassCastException. An unknown column name gives index -1, and
                // row[-1] throws ArrayIndexOutOfBoundsException.
                matchFilter = ((ColumnStringFilterDescriptor) m_cfdSummaryTable[i])
                        .matches(row[columnIndex].getTitle());
                if (!matchFilter) {
                    Integer filteredTableItemID;
                    filteredTableItemID = new Integer(j);
                    // A row failing several criteria is recorded once, so the removal loop below
                    // visits each row at most once.
                    if (!excludeItemsIds.contains(filteredTableItemID)) {
                        excludeItemsIds.add(filteredTableItemID);
                    }
                }
                j++;
                trace.jtrace("filter", "filter: " + m_cfdSummaryTable[i].getColumnName() + " filtered "
                        + excludeItemsIds.size() + " items from table");
            }
        }
        int itemToBeExcuded_ID;
        for (int p = 0; p < excludeItemsIds.size(); p++) {
            itemToBeExcuded_ID = (excludeItemsIds.get(p).intValue());

            // Indexes in excludeItemsIds point into tableFilteredRows, which filter() resets to a
            // full copy of tableAllRows, so each index names the row to drop. Rows are removed by
            // identity from tableRows, and a row already missing from tableRows is silently
            // skipped.
            tableRows.remove(tableFilteredRows.get(itemToBeExcuded_ID));
        }

    }

    /**
     * Returns index of the column with given name
     * 
     * @param name
     * @return index of the column, or -1 if the name is unknown
     */
    private int getColumnIndex(String name) {
        if ("SummaryColumnNetworkAddress".equals(name)) {
            return 0;
        } else if ("SummaryColumnOffering".equals(name)) {
            return 1;
        } else if ("SummaryColumnInstance".equals(name)) {
            return 2;
        } else {
            trace.jerror("getColumnIndex", new Throwable("index of the column " + name + " was not found"));
            return -1;
        }
    }

    /**
     * Clears the table data, the selection and the filter and sort criteria
     * of the summary panel
     */
    public void clearPanelsData() {
        trace.entry("clearPanelsData");
        numberOfAllRows = 0;
        tableRows = new ArrayList<ItemDescriptor[]>();
        tableAllRows = new ArrayList<ItemDescriptor[]>();
        tableFilteredRows = new ArrayList<ItemDescriptor[]>();
        m_cdSummaryTableStructure = getColumnDescriptors();
        m_iSummaryTableSelection = new int[0];
        // Both setters run after the lists are replaced. The filter setter copies the now empty
        // tableAllRows into tableRows.
        setSummaryTableFilterCriteria(null);
        setSummaryTableSortCriteria(null);
        trace.exit("clearPanelsData");
    }

    // Table status
    private int tableStatus = 3;

    // Total number of installations
    private int numberOfAllRows;

    private ColumnDescriptor[] m_cdSummaryTableStructure;

    // Filter criteria of the table
    private ColumnFilterDescriptor[] m_cfdSummaryTable;

    // Sort criteria of the table
    private ColumnSortDescriptor[] m_csdSummaryTable;

    private ResourceBundle bundle;

    private Locale locale;

    // This variable contains required for invoking service customer id
    private int customerId = 1;

    // Variable used to keep the table data;
    private List<ItemDescriptor[]> tableRows;

    // a copy of all the rows (no filtering)
    private List<ItemDescriptor[]> tableAllRows;

    // a copy of all the rows (only filtering)
    private List<ItemDescriptor[]> tableFilteredRows;

    // Label which displays chosen servers' name
    private String m_sLabelServersInfo;

    // Label which displays chosen classification
    private String m_sLablelClassificationInfo;

    private List<String> selectedServerNamesList;

    private List<String> selectedNetworkAddressList;

    private List<String> selectedOfferingList;

    private List<String> selectedInstancesList;

    private long[] selectedOfferingIds;

    private long[] selectedAgentIds;

    /**
     * Utm
     */
    private UserTaskManager utm;

    /**
     * Object containing information about the path: Include or else
     */
    private ClassifyProductInstancesSelectActionBean actionBean;

    /**
     * Object containing information about the classification path: Exclude or
     * Include
     */
    private ClassifyProductInstancesSelectClassificationBean classificationBean;

    /**
     * current path Id (execution path)
     */
    private int currentPathId;

    /**
     * current classification path Id
     */
    private int currentClassificationPathId;

    /**
     * variable containing information about reason of the product exclusion
     */
    private String reasonOfExclusion;

    /**
     * Label containing reason of the product exclusion
     */
    private String m_sLabelReasonOfExclusion;

    /**
     * field contating the explanation why a product was exlcuded from a server
     */
    private String reasonComments;

    /**
     * Label containing the comments on the product exclusion
     */
    private String m_sStringComments;
}
