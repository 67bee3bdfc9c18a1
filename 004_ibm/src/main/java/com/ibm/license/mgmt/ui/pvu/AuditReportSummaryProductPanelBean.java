/*
 * Backs a read-only UI table that lists, for one audit report, each product with its full and sub
 * capacity CPU core and PVU values and a notes column. load() fetches product beans from the
 * report service into m_idTableAllRows and copies them into the working view m_idTable. It then
 * drops rows that fail any current filter and sorts the rest. The filter and sort setters store
 * their criteria in the report link group and refresh the download links. Errors become
 * TaskInformation messages, queued in messageQueue and passed to the UserTaskManager when one is
 * set. isUsedForReports, set before load, switches the notes between HTML (line breaks, help
 * links) and plain text.
 */
package com.ibm.license.mgmt.ui.pvu;

import com.ibm.icu.text.MessageFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportStatusBean;
import com.ibm.license.mgmt.service.beans.AuditReportSummaryProductBean;
import com.ibm.license.mgmt.ui.common.beans.OfferingsElement;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.report.ReportSupport;
import com.ibm.license.mgmt.ui.util.HtmlHelpLinkUtil;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TextUtilities;
import com.ibm.ui.framework.ActionDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.IntegerItemDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class AuditReportSummaryProductPanelBean implements DataBean, AuditReportSummaryElement, OfferingsElement {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    /**
     * Line break used by getNewLine for plain-text report output; HTML_NEW_LINE is used otherwise.
     */
    private static final String NEW_LINE = "\n\r";
    private static final String HTML_NEW_LINE = "<BR>";
    private Locale locale;
    /**
     * Messages gathered by load and by the criteria setters; cleared only at the start of load and
     * handed to utm by load and setTableRowsToBeRetrieved.
     */
    private List<TaskInformation> messageQueue;
    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(AuditReportSummaryProductPanelBean.class);
    private long reportId;
    /**
     * Working view served by getTableRowAt: the rows that survive filtering, in sorted order. All
     * three lists hold the same row array objects, not copies.
     */
    private List<ItemDescriptor[]> m_idTable;
    /**
     * Every row from the last load, unfiltered; filtering always restarts from this list.
     */
    private List<ItemDescriptor[]> m_idTableAllRows;
    /**
     * Rows rejected by at least one filter in the current pass, kept without duplicates so they
     * can be removed from m_idTable.
     */
    private List<ItemDescriptor[]> m_idTableFilteredRows;
    private ColumnFilterDescriptor[] m_cfdTable;
    private ColumnSortDescriptor[] m_csdTable;
    private ColumnDescriptor[] m_cdTableStructure;
    /**
     * Both formats are built in loadDataFromDB only when at least one product is returned, before
     * any notes text is made.
     */
    private MessageFormat pvuFullMessageFormat;
    private MessageFormat pvuSubMessageFormat;
    protected UserTaskManager utm;
    private ReportLinkGroup reportLinkGroup;
    /**
     * Starts at 0 and is set to 3 whenever the service returns an array, empty or not; a failed
     * call or a null result leaves it unchanged.
     */
    private int tableStatus;
    private ResourceBundle bundleCommonOffering;
    /**
     * When true, notes get no help links and use NEW_LINE instead of HTML breaks.
     */
    private boolean isUsedForReports = false;
    HtmlHelpLinkUtil htmlHelpLinkUtil;

    /**
     * Criteria start as empty arrays rather than null. The bundle must be loaded before
     * createColumnDescriptors, which reads the column titles from it.
     */
    public AuditReportSummaryProductPanelBean(Locale locale, long reportId) {
        tracer.entry("AuditReportSummaryProductPanelBean");

        this.locale = locale;
        this.reportId = reportId;
        m_cfdTable = new ColumnFilterDescriptor[0];
        m_csdTable = new ColumnSortDescriptor[0];
        bundleCommonOffering = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.common.beans.Offerings", locale);
        messageQueue = new ArrayList<>();
        m_idTableAllRows = new ArrayList<>();
        m_idTable = new ArrayList<>();
        m_idTableFilteredRows = new ArrayList<>();

        m_cdTableStructure = createColumnDescriptors();

        tracer.exit("AuditReportSummaryProductPanelBean");
    }

    public List<TaskInformation> getMessageQueue() {
        return messageQueue;
    }

    /**
     * Stores the criteria under the "offerings" key in reportLinkGroup and refreshes the download
     * links. A ReportException only queues a message; the new criteria are still kept. This method
     * does not reorder m_idTable itself: sort() runs from setTableFilterCriteria and load.
     */
    public void setTableSortCriteria(ColumnSortDescriptor sortDescriptors[]) {
        try {
            ReportSupport.serializeTableSortCriteria("offerings", sortDescriptors, reportLinkGroup);
            refreshGroupReportLinks();
        } catch (ReportException e) {
            TaskInformation ti = InlineMessageHelper.createTaskInformation(e.getErrorCode(), e.getTextParameters(), locale);
            messageQueue.add(ti);
        }

        m_csdTable = sortDescriptors;
        if (m_csdTable != null && m_csdTable.length > 0) {
            // Trace text lists each column followed by ", ", e.g. "sort by ColumnNotes,
            // ColumnPVUFullCap, ".
            StringBuffer buffer = new StringBuffer("sort by ");
            for (ColumnSortDescriptor sortDescriptor : m_csdTable) {
                buffer.append(sortDescriptor.getColumnName() + ", ");
            }
            tracer.jtrace("setTableSortCriteria", buffer.toString());
        }
    }

    public ColumnSortDescriptor[] getTableSortCriteria() {
        return m_csdTable;
    }

    /**
     * Persists the filter criteria like the sort setter does, then rebuilds the view from all
     * loaded rows.
     */
    public void setTableFilterCriteria(ColumnFilterDescriptor filterDescriptors[]) {
        try {
            ReportSupport.serializeTableFilterCriteria("offerings", filterDescriptors, reportLinkGroup);
            refreshGroupReportLinks();
        } catch (ReportException e) {
            TaskInformation ti = InlineMessageHelper.createTaskInformation(e.getErrorCode(), e.getTextParameters(), locale);
            messageQueue.add(ti);
        }

        m_cfdTable = filterDescriptors;
        // Resetting the view and the rejected list keeps rows dropped by an earlier filter set
        // from staying hidden.
        m_idTable.clear();
        m_idTable.addAll(m_idTableAllRows);
        m_idTableFilteredRows.clear();

        if (filterDescriptors != null && filterDescriptors.length > 0) {
            StringBuffer buffer = new StringBuffer();
            for (ColumnFilterDescriptor filterDescriptor : m_cfdTable) {
                buffer.append(filterDescriptor.getColumnName() + ", ");
            }
            tracer.jtrace("setTableFilterCriteria", buffer.toString());
            // filter() runs only for a non-empty set; with none, every loaded row stays visible.
            filter();
        }
        // Sorting runs even without filters, so the restored rows get the current sort order back.
        sort();
    }

    public ColumnFilterDescriptor[] getTableFilterCriteria() {
        return m_cfdTable;
    }

    /**
     * Counts the visible rows after filtering, whereas getTableRowCount counts every loaded row.
     */
    public int getTableFilteredRowCount() {
        return m_idTable.size();
    }

    /**
     * start and count are ignored because all rows are already in memory; the call only pushes
     * queued messages to utm when one is set.
     */
    public void setTableRowsToBeRetrieved(int start, int count) {
        if (utm != null) {
            InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
        }
    }

    /**
     * Selection is not supported: the setter does nothing and getTableSelection returns null.
     */
    public void setTableSelection(int indexes[]) throws IllegalUserDataException {
    }

    public int[] getTableSelection() {
        return null;
    }

    /**
     * Rows cannot be edited; the call does nothing.
     */
    public void setTableRowAt(int index, ItemDescriptor row[]) throws IllegalUserDataException {
    }

    /**
     * The index refers to the filtered and sorted view; an index outside it throws from List.get.
     */
    public ItemDescriptor[] getTableRowAt(int index) {
        return m_idTable.get(index);
    }

    public int getTableRowCount() {
        return m_idTableAllRows.size();
    }

    public int getTableRowStatus() {
        return tableStatus;
    }

    public ColumnDescriptor[] getTableRowStructure() {
        return m_cdTableStructure;
    }

    /**
     * Sorts m_idTable with Collections.sort, which is stable, so rows equal on every criterion
     * keep their order. Criteria are tried in order until one gives a nonzero result. Product
     * names compare ignoring case, and notes compare after the HTML link wrapping is removed. All
     * other columns compare as integers. Example on PVU full capacity with cells "", "120", "80":
     * ascending gives "", "80", "120"; descending gives "120", "80", "".
     */
    private void sort() {
        final ColumnSortDescriptor[] criteria = m_csdTable;

        if (criteria != null && criteria.length > 0) {
            Collections.sort(m_idTable, new Comparator<ItemDescriptor[]>() {
                public int compare(ItemDescriptor[] o1, ItemDescriptor[] o2) {
                    int result = 0;
                    int criteriaIndex = 0;
                    int itemDescriptorIndex = 0;
                    // The result == 0 test ends the loop at the first criterion that tells the
                    // rows apart.
                    for (criteriaIndex = 0; criteriaIndex < criteria.length && result == 0; ++criteriaIndex) {
                        itemDescriptorIndex = getFilteredColumnIndex(m_csdTable[criteriaIndex].getColumnName());
                        if (m_csdTable[criteriaIndex].getColumnName().equals("ColumnProductName")) {
                            result = o1[itemDescriptorIndex].getTitle().compareToIgnoreCase(o2[itemDescriptorIndex].getTitle());
                        } else if (m_csdTable[criteriaIndex].getColumnName().equals("ColumnNotes")) {
                            result = HtmlHelpLinkUtil.removeEnclosing(o1[itemDescriptorIndex].getTitle()).compareToIgnoreCase(HtmlHelpLinkUtil.removeEnclosing(o2[itemDescriptorIndex].getTitle()));
                        } else {
                            // empty cells sort before numeric values
                            if (o1[itemDescriptorIndex].getTitle().equals("") && o2[itemDescriptorIndex].getTitle().equals("")) {
                                result = 0;
                            } else if (o1[itemDescriptorIndex].getTitle().equals("") && !o2[itemDescriptorIndex].getTitle().equals("")) {
                                result = -1;
                            } else if (!o1[itemDescriptorIndex].getTitle().equals("") && o2[itemDescriptorIndex].getTitle().equals("")) {
                                result = 1;
                            } else {
                                // Parsing to Integer puts "80" before "120", where string order
                                // would put "120" first.
                                if (Integer.valueOf(o1[itemDescriptorIndex].getTitle()) > Integer.valueOf(o2[itemDescriptorIndex].getTitle())) {
                                    result = 1;
                                } else if (Integer.valueOf(o1[itemDescriptorIndex].getTitle()) < Integer.valueOf(o2[itemDescriptorIndex].getTitle())) {
                                    result = -1;
                                } else {
                                    result = 0;
                                }
                            }
                        }
                        // Descending flips the sign after each criterion; a zero result stays
                        // zero, so the next criterion is still tried.
                        if (criteria[criteriaIndex].isAscending() == false) {
                            result *= -1;
                        }
                    }
                    return result;
                }

                @Override
                public boolean equals(Object compObj) {
                    return super.equals(compObj);
                }
            });
        }
    }

    /**
     * Applies every filter descriptor in turn, so a row stays only if all of them match. Each
     * row's cell is passed to matches() as a String for the name, as unwrapped text for notes, or
     * as an Integer for numeric columns. Rejected rows are removed from m_idTable after each
     * descriptor's pass, so later descriptors see only the rows that survived.
     */
    private void filter() {
        int filteredColumnIndex = -1;

        if (m_cfdTable == null || m_cfdTable.length == 0) {
            return;
        }

        for (int i = 0; i < m_cfdTable.length; ++i) {
            tracer.jtrace("filter", "filtering by " + m_cfdTable[i].getColumnName() + " column");
            filteredColumnIndex = getFilteredColumnIndex(m_cfdTable[i].getColumnName());
            for (int j = 0; j < m_idTable.size(); ++j) {
                Object o = null;
                if (m_cfdTable[i].getColumnName().equals("ColumnProductName")) {
                    o = m_idTable.get(j)[filteredColumnIndex].getTitle();
                } else {
                    if (m_cfdTable[i].getColumnName().equals("ColumnNotes")) {
                        o = HtmlHelpLinkUtil.removeEnclosing(m_idTable.get(j)[filteredColumnIndex].getTitle());
                    } else {
                        // Empty numeric cells reach the filter as null rather than as a number.
                        if (m_idTable.get(j)[filteredColumnIndex].getTitle().equals("")) {
                            o = null;
                        } else {
                            o = Integer.valueOf(m_idTable.get(j)[filteredColumnIndex].getTitle());
                        }
                    }
                }
                if (!m_cfdTable[i].matches(o)) {
                    if (!m_idTableFilteredRows.contains(m_idTable.get(j))) {
                        m_idTableFilteredRows.add(m_idTable.get(j));
                    }
                }
                tracer.jtrace("filter", "filter: " + m_cfdTable[i].getColumnName() + " filtered " + m_idTableFilteredRows.size() + " items from table");
            }
            // Row arrays use identity equality, so removeAll drops exactly the rejected row
            // objects.
            m_idTable.removeAll(m_idTableFilteredRows);
        }
    }

    /**
     * Maps a column name to its position in the six-cell rows built by loadDataFromDB; it must
     * agree with createColumnDescriptors. An unknown name is logged and gives -1.
     */
    private int getFilteredColumnIndex(String columnName) {
        if ("ColumnProductName".equals(columnName)) {
            return 0;
        } else if ("ColumnCPUCoreFullCap".equals(columnName)) {
            return 1;
        } else if ("ColumnCPUCoreSubCap".equals(columnName)) {
            return 2;
        } else if ("ColumnPVUFullCap".equals(columnName)) {
            return 3;
        } else if ("ColumnPVUSubCap".equals(columnName)) {
            return 4;
        } else if ("ColumnNotes".equals(columnName)) {
            return 5;
        }
        tracer.jerror("getFilteredColumnIndex", new NullPointerException("index of the column " + columnName + " was not found"));
        return -1;
    }

    /**
     * Filter and sort run again after the reload, so criteria set earlier still apply to fresh
     * data.
     */
    public void load() {
        tracer.entry("load");
        messageQueue.clear();
        loadDataFromDB();
        filter();
        sort();
        tracer.exit("load");

        if (utm != null) {
            InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
        }
    }

    /**
     * All three lists are cleared first, so a failed or empty fetch leaves the table empty.
     */
    private void loadDataFromDB() {
        ItemDescriptor newRow[] = null;
        AuditReportSummaryProductBean[] result = null;
        m_idTableAllRows.clear();
        m_idTable.clear();
        m_idTableFilteredRows.clear();

        try {
            result = ServiceFactory.getReportService().getAuditReportSummaryProducts(reportId);
        } catch (ServiceException e) {
            tracer.jerror("loadDataFromDB", e);
            TaskInformation ti = InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale);
            if (utm != null) {
                int status = 6;
                String comment = null;
                try {
                    tracer.jtrace("loadDataFromDB", "retrieving status of the report");
                    AuditReportStatusBean generalReportInfo = ServiceFactory.getReportService().getAuditReportById(reportId);
                    status = generalReportInfo.getStatus();
                    comment = generalReportInfo.getComment();
                } catch (ServiceException ex) {
                    tracer.jerror("loadDataFromDB", ex);
                    utm.addTaskInformation(InlineMessageHelper.createTaskInformation(ex.getMessageCode(), ex.getMessageParameters(), locale));
                }
                ReportHelper.setReportLinksAccess(utm, status, comment);
                utm.addTaskInformation(ti);
                InlineMessageHelper.removeDuplicateMessages(utm);
            } else {
                messageQueue.add(ti);
            }
            return;
        }

        // A null array queues message CODUI7003E and leaves tableStatus as it was; an empty array
        // queues CODUI0021I.
        if (result == null) {
            tracer.jerror("loadDataFromDB", new NullPointerException("products table is null"));
            messageQueue.add(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));
        } else if (result.length == 0) {
            tracer.jlog("loadDataFromDB", "0 products were found in the database");
            messageQueue.add(InlineMessageHelper.createTaskInformation("CODUI0021I", null, locale));
            tableStatus = 3;
        } else {
            tracer.jtrace("loadDataFromDB", "initializing comments texts");
            // autoQuoteApostrophe makes single apostrophes in the bundle text print literally
            // instead of starting a quoted section.
            pvuFullMessageFormat = new MessageFormat(MessageFormat.autoQuoteApostrophe(bundleCommonOffering.getString("Table.Comments.FullCap.TEXT")), locale);
            pvuSubMessageFormat = new MessageFormat(MessageFormat.autoQuoteApostrophe(bundleCommonOffering.getString("Table.Comments.SubCap.TEXT")), locale);

            tracer.jtrace("loadDataFromDB", "loading data into the table");
            for (AuditReportSummaryProductBean product : result) {
                // Cell positions 0 to 5 must match getFilteredColumnIndex.
                newRow = new ItemDescriptor[6];

                // For product id 12 in report 7 named "Server" version "2.1", the name is
                // "12::7::Server 2.1::ColumnProductName" and the title is "Server 2.1". The action
                // name is derived from this name, and the bean is attached as the user object.
                newRow[0] = new ItemDescriptor(product.getProductId() + "::" + product.getReportId() + "::" + product.getProductName() + ' ' + product.getProductVersion() + "::" + "ColumnProductName", product.getProductName() + ' ' + product.getProductVersion());
                newRow[0].setAction(createAction(newRow[0].getName()));
                newRow[0].setUserObject(product);

                // Three cases: with no aggregation data all four capacity cells are blank; if
                // subcapacity is ineligible only the full capacity cells hold numbers; otherwise
                // all four do. Blank titles are what sort and filter treat as empty.
                if (!product.isAggregationDataAvailable()) {
                    tracer.jtrace("loadDataFromDB", "no aggregation data is available for this product (id: " + product.getProductId() + ") ");
                    newRow[1] = new ItemDescriptor(product.getProductId() + "::" + "ColumnCPUCoreFullCap", "");
                    newRow[2] = new ItemDescriptor(product.getProductId() + "::" + "ColumnCPUCoreSubCap", "");
                    newRow[3] = new ItemDescriptor(product.getProductId() + "::" + "ColumnPVUFullCap", "");
                    newRow[4] = new ItemDescriptor(product.getProductId() + "::" + "ColumnPVUSubCap", "");
                } else if (product.isSubcapacityIneligible()) {
                    tracer.jtrace("loadDataFromDB", "subcapacity is ineligible for this product (id: " + product.getProductId() + ") ");
                    newRow[1] = new IntegerItemDescriptor(product.getProductId() + "::" + "ColumnCPUCoreFullCap", product.getCpuCoreFullCapacity());
                    newRow[2] = new ItemDescriptor(product.getProductId() + "::" + "ColumnCPUCoreSubCap", "");
                    newRow[3] = new IntegerItemDescriptor(product.getProductId() + "::" + "ColumnPVUFullCap", product.getPvuFullCapacity());
                    newRow[4] = new ItemDescriptor(product.getProductId() + "::" + "ColumnPVUSubCap", "");
                } else {
                    tracer.jtrace("loadDataFromDB", "aggregation data is available for this product (id: " + product.getProductId() + ") ");
                    newRow[1] = new IntegerItemDescriptor(product.getProductId() + "::" + "ColumnCPUCoreFullCap", product.getCpuCoreFullCapacity());
                    newRow[2] = new IntegerItemDescriptor(product.getProductId() + "::" + "ColumnCPUCoreSubCap", product.getCpuCoreSubCapacity());
                    newRow[3] = new IntegerItemDescriptor(product.getProductId() + "::" + "ColumnPVUFullCap", product.getPvuFullCapacity());
                    newRow[4] = new IntegerItemDescriptor(product.getProductId() + "::" + "ColumnPVUSubCap", product.getPvuSubCapacity());
                }

                // The notes title comes from getComments and may contain HTML.
                newRow[5] = new ItemDescriptor(product.getProductId() + 95L + "ColumnNotes", getComments(product));

                m_idTableAllRows.add(newRow);
            }
            tracer.jtrace("loadDataFromDB", "table data successfully loaded");
            // The view starts as every loaded row; load then filters and sorts it.
            tableStatus = 3;
            m_idTable.addAll(m_idTableAllRows);
        }
    }

    /**
     * The first matching case wins: aggregation pending, data unavailable, all instances excluded,
     * subcapacity ineligible, and otherwise the savings texts. For example, a product with pending
     * aggregation gets only the pending text, whatever its savings.
     */
    private String getComments(AuditReportSummaryProductBean product) {
        String comment = "";
        boolean hasHtmlLink = false;

        if (product.isAggregationPending()) {
            comment = bundleCommonOffering.getString("Table.Comments.AggregationPending.TEXT");
        } else if (!product.isAggregationDataAvailable()) {
            comment = bundleCommonOffering.getString("Table.Comments.AggregationDataUnavailable.TEXT");
        } else if (product.allInstancesExcluded()) {
            comment = bundleCommonOffering.getString("Table.Comments.AllInstancesExluded.TEXT");
        } else if (product.isSubcapacityIneligible()) {
            // Ineligible products get the ineligibility text, and when the full saving is nonzero
            // also a line break and the formatted full saving text. In HTML mode that text is
            // wrapped in a help link.
            StringBuilder commentBuilder = new StringBuilder();
            commentBuilder.append(bundleCommonOffering.getString("Table.Comments.SubcapacityIsIneligible.TEXT"));
            if (product.getDefaultRuleSavingFull() != 0) {
                commentBuilder.append(getNewLine());
                // pvuFullMessageFormat is already set here, because getComments is called only
                // from the load loop after the formats are built.
                String fullComment = pvuFullMessageFormat.format(new Object[] { product.getDefaultRuleSavingFull() });
                if (needToSurroundWithHtmlLink(fullComment)) {
                    fullComment = surroundWithHtmlHelpLink(fullComment);
                    hasHtmlLink = true;
                }
                commentBuilder.append(fullComment);
            }
            comment = commentBuilder.toString();
            // Tags are closed only when a link was added, leaving plain text untouched.
            if (hasHtmlLink) {
                comment = TextUtilities.closeWithinHtmlTags(comment);
            }
        } else {
            // Adds the full saving text plus a break when the full saving is nonzero, then the sub
            // saving text when that is nonzero. With both zero the result is "", which gets no
            // link, giving an empty notes cell.
            StringBuilder commentBuilder = new StringBuilder();
            if (product.getDefaultRuleSavingFull() != 0) {
                commentBuilder.append(pvuFullMessageFormat.format(new Object[] { product.getDefaultRuleSavingFull() })).append(getNewLine());
            }
            if (product.getDefaultRuleSavingSub() != 0) {
                commentBuilder.append(pvuSubMessageFormat.format(new Object[] { product.getDefaultRuleSavingSub() }));
            }
            comment = commentBuilder.toString();
            if (needToSurroundWithHtmlLink(comment)) {
                comment = TextUtilities.closeWithinHtmlTags(surroundWithHtmlHelpLink(comment));
            }
        }
        tracer.jlog("getComments", "comment for product with id: " + product.getProductId() + " is: " + comment);
        return comment;
    }

    /**
     * Needs htmlHelpLinkUtil set through setHtmlHelpLinkUtil. The shared helper is given the text
     * first and then encloses it, so the two calls must stay in this order.
     */
    private String surroundWithHtmlHelpLink(String text) {
        htmlHelpLinkUtil.setText(text);
        return htmlHelpLinkUtil.enclose();
    }

    /**
     * Links are added only in UI mode and only around non-empty text.
     */
    private boolean needToSurroundWithHtmlLink(String comment) {
        return !isUsedForReports && comment != null && comment.length() > 0;
    }

    /**
     * Column order must match getFilteredColumnIndex; the last argument is 0 for the two text
     * columns and 1 for the four numeric ones.
     */
    private ColumnDescriptor[] createColumnDescriptors() {
        ColumnDescriptor[] columns = new ColumnDescriptor[6];

        columns[0] = new ColumnDescriptor("ColumnProductName", bundleCommonOffering.getString("ColumnProductName.TEXT"), true, 0);
        columns[1] = new ColumnDescriptor("ColumnCPUCoreFullCap", bundleCommonOffering.getString("ColumnCPUCoreFullCap.TEXT"), true, 1);
        columns[2] = new ColumnDescriptor("ColumnCPUCoreSubCap", bundleCommonOffering.getString("ColumnCPUCoreSubCap.TEXT"), true, 1);
        columns[3] = new ColumnDescriptor("ColumnPVUFullCap", bundleCommonOffering.getString("ColumnPVUFullCap.TEXT"), true, 1);
        columns[4] = new ColumnDescriptor("ColumnPVUSubCap", bundleCommonOffering.getString("ColumnPVUSubCap.TEXT"), true, 1);
        columns[5] = new ColumnDescriptor("ColumnNotes", bundleCommonOffering.getString("ColumnNotes.TEXT"), true, 0);
        return columns;
    }

    /**
     * The table offers no capabilities, and verifyChanges and save do nothing, since the data is
     * never edited.
     */
    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    public void save() {
    }

    /**
     * Refreshes the DOWNLOAD_REPORT_LINK element so the download links pick up the newly stored
     * criteria; without utm this only logs.
     */
    private void refreshGroupReportLinks() {
        if (utm != null) {
            utm.refreshElement("DOWNLOAD_REPORT_LINK");
        } else {
            tracer.jlog("refreshGroupReportLinks()", "Report links not refreshed due to null UserTaskManager!");
        }
    }

    /**
     * Wraps one default subaction in an otherwise empty action. Its name is the cell name plus a
     * fixed suffix, e.g. "12::7::Server 2.1::ColumnProductNameActionViewAuditReportDetails".
     */
    private ActionDescriptor createAction(String actionName) {
        ActionDescriptor reportAction = new ActionDescriptor(actionName + "ActionViewAuditReportDetails", "");
        reportAction.setDefault(true);
        ActionDescriptor mainAction = new ActionDescriptor();
        mainAction.setSubactions(new ActionDescriptor[] { reportAction });
        tracer.jtrace("createAction()", "Action descriptor for Audit Report Details successfully created");
        return mainAction;
    }

    private String getNewLine() {
        return !isUsedForReports ? HTML_NEW_LINE : NEW_LINE;
    }

    /**
     * Target of the criteria stored by the two criteria setters.
     */
    public void setReportLinkGroup(ReportLinkGroup reportLinkGroup) {
        this.reportLinkGroup = reportLinkGroup;
    }

    public void setUserTaskManager(UserTaskManager utm) {
        this.utm = utm;
    }

    /**
     * Set this before load, since the notes text is built during load.
     */
    public void setUsedForReports(boolean isUsedForReports) {
        this.isUsedForReports = isUsedForReports;
    }

    /**
     * Also fixes the help page on the passed helper. It must be set before load in UI mode
     * whenever a product's notes text is non-empty.
     */
    public void setHtmlHelpLinkUtil(HtmlHelpLinkUtil htmlHelpLinkUtil) {
        this.htmlHelpLinkUtil = htmlHelpLinkUtil;
        htmlHelpLinkUtil.setHtmlHelpFile("com.ibm.license.mgmt.admin.doc/t_managing_software_offerings.html");
    }
}
