/*
 * Backs a table of audit reports for one customer. load() asks the report service for every
 * report, turns each one into a four-cell row (status, start date, end date, notes) and keeps two
 * lists: one with every row, and a filtered, sorted view that the table reads. Filter and sort
 * criteria are applied again when they change and on every reload. A change to either criteria set
 * clears the single-row selection and disables the Open and Delete menu items. The selection is
 * stored both as an index into the visible rows and as the selected report bean, which the
 * getSelectedReport methods read. Messages raised before setUTM supplies a UserTaskManager wait in
 * a queue; after that they go straight to the manager.
 */
package com.ibm.license.mgmt.ui.pvu;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.MessageFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IReportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportStatusBean;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TableDateFormatter;
import com.ibm.license.mgmt.ui.util.TextUtilities;
import com.ibm.ui.framework.ActionDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class represents the data bean of the Manage Reports panel
 */
public class ManageReportsBean implements DataBean, ManageReportsElement {
  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  /**
   * Rows currently shown: every row from tableOriginalAllRows that passes the filter, in sorted
   * order; setTableSelection and getTableRowAt index into this list.
   */
  private List<ItemDescriptor[]> tableRows;

  // list that will contain ALL rows, even those that don't match the filter
  private List<ItemDescriptor[]> tableOriginalAllRows;

  /**
   * Four column descriptors built once in the constructor; the first three names are the ones
   * getFilteredColumnIndex maps to cell positions 0 to 2.
   */
  private ColumnDescriptor[] tableStructure;

  /**
   * Selected row indexes into tableRows; setTableSelection reports more than one entry as an
   * error.
   */
  private int[] tableSelection;

  /**
   * Last filter criteria received from the table, null until set; load() applies them again to
   * freshly loaded rows.
   */
  private ColumnFilterDescriptor[] tableColumnFilterDesc;

  /**
   * Last sort criteria; sort() compares rows by them in order, and the first criterion that
   * differs decides.
   */
  private ColumnSortDescriptor[] tableSortDesc;

  private ResourceBundle bundleLabels;

  /**
   * Next-period label text, rebuilt on each load() and empty when the period could not be read.
   */
  private String m_slabelCoverPeriod;

  /**
   * Messages held while utm is null; load() empties it.
   */
  private List<TaskInformation> messageQueue;

  private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ManageReportsBean.class);

  private Locale locale;

  /**
   * Customer whose reports and next generation period are requested from the report service.
   */
  private int customerID;

  /**
   * Set by loadData when a signed report ended within the last two years; nothing in this class
   * sets it back to false.
   */
  private boolean isSignedReport;

  /**
   * Set through setUTM. load() and addTaskInformation check it for null, but the sort and filter
   * setters call it directly, so it must be set before criteria change.
   */
  private UserTaskManager utm;

  /**
   * Medium-style date format for the locale, shared by cell formatting, sorting, the date columns'
   * TableDateFormatter and the selected-date getters; createNewRow switches its time zone to UTC.
   */
  private final DateFormat dateFormatter;

  /**
   * the currently selected audit report
   */
  private AuditReportStatusBean currentSelection;

  /**
   * rows to be retrieved
   */
  private int rowCount;

  /**
   * starting index of the first row to be retrieved
   */
  private int startIndex;

  /**
   * bundleLabels and dateFormatter are assigned before createTableStructure runs, because the
   * column descriptors read both.
   */
  public ManageReportsBean(Locale locale) {
    bundleLabels =
        ResourceBundle.getBundle("com.ibm.license.mgmt.ui.pvu.ManageReports", locale);
    this.locale = locale;
    // TODO: This is hardcoded!
    customerID = 1;
    dateFormatter =
        DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
    tableRows = new ArrayList<ItemDescriptor[]>();
    tableOriginalAllRows = new ArrayList<ItemDescriptor[]>();
    tableSelection = new int[0];
    tableStructure = createTableStructure();
    messageQueue = new ArrayList<TaskInformation>();
  }

  /**
   * Arrays.equals treats two null arrays as equal, so repeating the same criteria keeps the
   * selection, while any difference clears it because the stored index would no longer point at
   * the same row once the order changes. The rows are not re-sorted here; sort() runs from
   * setTableFilterCriteria and load().
   */
  public void setTableSortCriteria(ColumnSortDescriptor[] tableSortDesc) {
    // check if sort criteria changed; if so clear selection
    if (Arrays.equals(tableSortDesc, this.tableSortDesc) == false) {
      trace.jtrace("setTableSortCriteria",
          "Sort criterias have changed. Clearing selection and hiding actions");
      setTableSelection(new int[0]);
      currentSelection = null;
      utm
          .setEnabled(
              "IncludePanelManageReports.ContextMenuManageReports.ItemOpen",
              false);
      utm
          .setEnabled(
              "IncludePanelManageReports.ContextMenuManageReports.ItemDelete",
              false);
    }
    this.tableSortDesc = tableSortDesc;
  }

  public ColumnSortDescriptor[] getTableSortCriteria() {
    return tableSortDesc;
  }

  /**
   * Rebuilds the visible rows from the full list on every call, even when the criteria are
   * unchanged, then filters and sorts them, so this is the step that applies both criteria sets to
   * the table.
   */
  public void setTableFilterCriteria(ColumnFilterDescriptor[] tableColumnFilterDesc) {
    if (Arrays.equals(tableColumnFilterDesc, this.tableColumnFilterDesc) == false) {
      trace.jtrace("setTableFilterCriteria",
          "filter criterias have changed. Clearing selection and hiding actions");
      setTableSelection(new int[0]);
      currentSelection = null;
      utm
          .setEnabled(
              "IncludePanelManageReports.ContextMenuManageReports.ItemOpen",
              false);
      utm
          .setEnabled(
              "IncludePanelManageReports.ContextMenuManageReports.ItemDelete",
              false);
    }
    this.tableColumnFilterDesc = tableColumnFilterDesc;
    /* resolve filter criteria for table rows */
    tableRows.clear();
    tableRows.addAll(tableOriginalAllRows);
    if (tableColumnFilterDesc != null && tableColumnFilterDesc.length > 0) {
      filter();
    }
    /* sort the rows */
    sort();

  }

  public ColumnFilterDescriptor[] getTableFilterCriteria() {
    return tableColumnFilterDesc;
  }

  /**
   * Size of the filtered view, unlike getTableRowCount, which counts every loaded row.
   */
  public int getTableFilteredRowCount() {
    return tableRows.size();
  }

  /**
   * Sorts tableRows in place; with null or empty criteria the current order is kept.
   */
  private void sort() {
    final ColumnSortDescriptor[] criteria = tableSortDesc;
    /* resolve sort criteria for table rows */
    if (criteria != null && criteria.length > 0) {
      Collections.sort(tableRows, new Comparator<ItemDescriptor[]>() {
        public int compare(ItemDescriptor[] o1, ItemDescriptor[] o2) {
          int sign = 0;
          int rowIndex;
          // Criteria are tried in order until one gives a non-zero result; for example, sorting by
          // status and then start date compares dates only for rows with the same status text.
          for (int i = 0; i < criteria.length && sign == 0; i++) {
            rowIndex = getFilteredColumnIndex(tableSortDesc[i].getColumnName());
            if (tableSortDesc[i].getColumnName().equals(
                "ColumnStatus") == true) {
              // Status cells are compared by their displayed text, ignoring case, not by the
              // numeric status.
              sign = o1[rowIndex].getTitle().compareToIgnoreCase(
                  o2[rowIndex].getTitle());
            } else {
              Date date1 = null;
              Date date2 = null;
              // Both cells are parsed back from their displayed text. If the first parse throws,
              // the second is never attempted, so both stay null and the pair compares equal; if
              // only the second fails, the first row sorts after it.
              try {
                date1 =
                    dateFormatter.parse(removeSurroundingHTMLTags(o1[rowIndex].getTitle()));
                date2 =
                    dateFormatter.parse(removeSurroundingHTMLTags(o2[rowIndex].getTitle()));
              } catch (ParseException pe) {
                trace.jerror("sort", pe);
              }
              // In ascending order a null date sorts before any real date.
              if (date1 == null && date2 == null) {
                sign = 0;
              } else if (date1 == null) {
                sign = -1;
              } else if (date2 == null) {
                sign = 1;
              } else if (date1.before(date2)) {
                sign = -1;
              } else if (date1.after(date2)) {
                sign = 1;
              } else {
                sign = 0;
              }
            }
            // Descending order flips only this criterion's result, after it has been computed.
            if (criteria[i].isAscending() == false) {
              sign *= -1;
            }
          }
          return sign;
        }

        public boolean equals(Object obj) {
          return super.equals(obj);
        }
      });
    }
  }

  /**
   * Removes from tableRows every row whose cell fails any one descriptor, so descriptors combine
   * with AND.
   */
  private void filter() {
    if (null != tableColumnFilterDesc) {
      int i = -1;
      ArrayList rowsToBeRemoved = new ArrayList();
      ItemDescriptor[] currentRow = null;
      if (tableColumnFilterDesc.length != 0) {
        for (i = 0; i < tableColumnFilterDesc.length; i++) {
          trace.jtrace("filter", "filtering by " +
              tableColumnFilterDesc[i].getColumnName() + " column");
          int rowIndex =
              getFilteredColumnIndex(tableColumnFilterDesc[i].getColumnName());
          /* criteria of filtering */
          for (int row = 0; row < tableRows.size(); row++) {
            Object o = null;
            ColumnFilterDescriptor cfd = tableColumnFilterDesc[i];
            // A status filter receives the cell text. Any other column receives a Date parsed from
            // the cell text, or null when parsing fails, and the descriptor's matches decides what
            // null means.
            final boolean b =
                tableColumnFilterDesc[i].getColumnName().equals(
                    "ColumnStatus");

            if (b == true) {
              currentRow = tableRows.get(row);
              o = currentRow[rowIndex].getTitle();
            } else {
              // a new date format instance is used for every row
              DateFormat df =
                  DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
              currentRow = tableRows.get(row);
              try {
                o = df.parse(removeSurroundingHTMLTags(currentRow[rowIndex].getTitle()));
              } catch (ParseException e) {
                trace.jerror("filter", e);
              }
            }
            if (cfd.matches(o) == false &&
                rowsToBeRemoved.contains(tableRows.get(row)) == false) {
              rowsToBeRemoved.add(tableRows.get(row));
            }
          }
          /* Remove the rows that don't match the filter */
          tableRows.removeAll(rowsToBeRemoved);
          rowsToBeRemoved.clear();

        }
      }
    }
  }

  /**
   * Strips one wrapping tag pair at a time for as long as the whole string has the form
   * <word>...</word>; for example <b><i>text</i></b> becomes <i>text</i> and then text. A tag with
   * attributes or other non-word characters stops the stripping, and text with no wrapper is
   * returned unchanged.
   */
  private String removeSurroundingHTMLTags(String s) {
    Pattern pattern = Pattern.compile("<\\w+>(.*)</\\w+>");
    Matcher m = pattern.matcher(s);
    while (m.matches() == true) {
      s = m.group(1);
      pattern = Pattern.compile("<\\w+>(.*)</\\w+>");
      m = pattern.matcher(s);
    }
    return s;
  }

  /**
   * resolve the index of the filtered column using its name( one of following
   * "ColumnStatus","ColumnStartDate", "ColumnEndDate")
   * 
   */
  private int getFilteredColumnIndex(String columnName) {
    // Returns the cell position within a row; any other name, including ColumnNotes, logs an error
    // and yields -1.
    int index = -1;
    if ("ColumnStatus".equals(columnName) == true) {
      index = 0;
    } else if ("ColumnEndDate"
        .equals(columnName) == true) {
      index = 2;
    } else if ("ColumnStartDate"
        .equals(columnName) == true) {
      index = 1;
    } else {
      trace.jerror("getFilteredColumnIndex", new NullPointerException(
          "index of the column " + columnName + " was not found"));
    }
    return index;
  }

  /**
   * Records the window of rows the table is about to fetch; setTableSelection uses it to decide
   * whether the stored selection is in view.
   */
  public void setTableRowsToBeRetrieved(int startIndex, int rowCount) {
    this.startIndex = startIndex;
    this.rowCount = rowCount;

  }

  public void setTableSelection(int[] selection) throws IllegalUserDataException {
    // A non-empty selection always replaces the stored one. An empty selection replaces it only
    // when the stored first index lies in [startIndex, startIndex + rowCount); for example, with
    // startIndex 10 and rowCount 10, a stored [3] survives an empty selection but a stored [12] is
    // cleared.
    trace.entry("setTableSelection");
    /*
     * if there's a new selection or the first currently selected row is within
     * the rows to be retrieved
     */
    if (selection.length != 0 ||
        tableSelection.length != 0 &&
        tableSelection[0] < startIndex + rowCount &&
        tableSelection[0] >= startIndex) {
      tableSelection = selection;
    }
    // More than one index is rejected: an error message is queued and currentSelection keeps its
    // previous value.
    if (tableSelection.length > 1) {
      trace.jerror("setTableSelection()", new Throwable(
          "Number of selected rows is larger than 1 on a single selection type of table. Internal error!"));
      messageQueue.add(InlineMessageHelper.createTaskInformation(
          "CODUI7003E", null, locale));
      return;
    }
    // After the rule above, an empty selection means no report is selected.
    if (tableSelection.length == 0) {
      currentSelection = null;
      return;
    }
    /* if the selected row is within the rows to be retrieved */
    if (tableSelection[0] >= startIndex &&
        tableSelection[0] < startIndex + rowCount) {
      currentSelection =
          ((AuditReportStatusBean)tableRows.get(tableSelection[0])[0].getUserObject());
    }
    trace.exit("setTableSelection");
  }

  /**
   * Returns the stored indexes only while a visible row still carries the selected report's id, so
   * a filter that hides that report makes the table show no selection. The index itself is not
   * checked against that row's position.
   */
  public int[] getTableSelection() {
    if (currentSelection == null) {
      return new int[0];
    } else {
      for (ItemDescriptor[] element : tableRows) {
        if (((AuditReportStatusBean)element[0].getUserObject()).getReportId() ==
            currentSelection.getReportId()) {
          return tableSelection;
        }
      }
      return new int[0];
    }
  }

  /**
   * Replaces a row in the visible list only; tableOriginalAllRows keeps the old row, so the next
   * filter change or load drops the replacement.
   */
  public void setTableRowAt(int index, ItemDescriptor[] rowValue) throws IllegalUserDataException {
    tableRows.set(index, rowValue);
  }

  public ItemDescriptor[] getTableRowAt(int index) {
    return tableRows.get(index);
  }

  /**
   * Counts every loaded row, whether it passes the filter or not.
   */
  public int getTableRowCount() {
    return tableOriginalAllRows.size();
  }

  public int getTableRowStatus() {
    return 3;
  }

  public ColumnDescriptor[] getTableRowStructure() {
    return tableStructure;
  }

  public Capabilities getCapabilities() {
    return null;
  }

  /**
   * Accepts any state without checking it.
   */
  public void verifyChanges() throws IllegalUserDataException {

  }

  public void setlabelCoverPeriod(String period) throws IllegalUserDataException {
    m_slabelCoverPeriod = period;
  }

  public String getlabelCoverPeriod() {
    return m_slabelCoverPeriod;
  }

  /**
   * Gets the queued task information messages.
   * 
   * @return A List of TaskInformation instances, describing the TaskInfomation
   *         messages.
   * @see #load()
   */
  public List<TaskInformation> getMessageQueue() {
    return messageQueue;
  }

  /**
   * Resets everything tied to the old rows before fetching: task messages, the selection and
   * queued messages are cleared first, so only messages raised by this load remain. Filter and
   * sort criteria survive the reload and are applied to the new rows.
   */
  public void load() {
    trace.entry("load");
    // clear Task Information
    if (utm != null) {
      utm.removeAllTaskInformation();
      utm.storeElement("IncludePanelManageReports.TableReportList");
      hideActions();
    }
    tableSelection = new int[0];
    currentSelection = null;
    messageQueue.clear();
    // loadData fills tableRows with every report, so filter() below narrows that full list.
    loadData();

    m_slabelCoverPeriod = loadLastScheduledReportInformation();

    /* Reload filtered criteria */
    filter();

    /* reload sort order */
    sort();

    trace.exit("load");
  }

  /**
   * Disables the Delete and Open context-menu items; its caller checks utm for null first.
   */
  private void hideActions() {
    utm
        .setEnabled(
            "IncludePanelManageReports.ContextMenuManageReports.ItemDelete",
            false);
    utm
        .setEnabled(
            "IncludePanelManageReports.ContextMenuManageReports.ItemOpen",
            false);
  }

  /**
   * Builds the label for the next report generation period. It returns an empty string when the
   * service throws or returns anything other than exactly two dates.
   */
  private String loadLastScheduledReportInformation() {
    trace.entry("loadLastScheduledReportInformation");
    String slabelCoverPeriod = "";
    Date[] scheduledPeriod = null;
    IReportService reportServiceScheduling = ServiceFactory.getReportService();
    try {
      scheduledPeriod =
          reportServiceScheduling.getNextReportGenerationPeriod(customerID);
      if (scheduledPeriod.length != 2) {
        trace.jlog("loadLastScheduledReportInformation()",
            "WARNING - wrong period...");
        return "";
      }
    } catch (ServiceException e) {
      trace.jerror("loadLastScheduledReportInformation()", e);
      return "";
    }

    // Both calendars use GMT with the panel locale, and they are passed to the bundle pattern as
    // arguments 0 (start) and 1 (end).
    Calendar calendarStartPeriod =
        Calendar.getInstance(TimeZone.getTimeZone("GMT"),
            locale);
    Calendar calendarEndPeriod =
        Calendar.getInstance(TimeZone.getTimeZone("GMT"),
            locale);

    calendarStartPeriod.setTime(scheduledPeriod[0]);
    calendarEndPeriod.setTime(scheduledPeriod[1]);

    // autoQuoteApostrophe makes lone apostrophes in the bundle text print literally instead of
    // opening a quoted section of the pattern.
    String labelPattern =
        MessageFormat.autoQuoteApostrophe(bundleLabels.getString("PanelMainReport.LabelCoverPeriod"));
    MessageFormat labelRemaningDays =
        new MessageFormat(labelPattern, locale);
    slabelCoverPeriod =
        labelRemaningDays.format(new Object[]{calendarStartPeriod,
            calendarEndPeriod});
    trace.exit("loadLastScheduledReportInformation");
    return slabelCoverPeriod;

  }

  /**
   * Loads all audit reports into the table rows.
   */
  public void loadData() {
    // Queues a message when no reports exist or the service fails. Status 2 reports also queue a
    // message: CODUI0004I for a single one and CODUI0005I for two or more.
    IReportService service = ServiceFactory.getReportService();
    AuditReportStatusBean[] reports = null;
    int noSignedReports = 0;
    // Both lists are cleared together when either of them holds rows, so a filter that hides every
    // row does not keep the old unfiltered rows across the reload.
    if (tableRows.isEmpty() == false || tableOriginalAllRows.isEmpty() == false) {
      trace.jtrace("loadData()", "removing data from table");
      tableRows.clear();
      tableOriginalAllRows.clear();
    }

    try {
      reports = service.getAllAuditReports(customerID);
      if (reports.length == 0) {
        trace.jlog("loadData() ", "no report was found in database ");
        addTaskInformation(InlineMessageHelper.createTaskInformation(
            "CODUI0002I", null, locale));
      } else {
        ItemDescriptor[] row;
        trace.jlog("loadData()", reports.length +
            " reports were found in database ");
        // Each row array is put into both lists as the same instance.
        for (int index = 0; index < reports.length; index++) {
          row = createNewRow(reports[index]);
          tableRows.add(row);
          tableOriginalAllRows.add(row);
          // signing available
          if (reports[index].getStatus() == 2) {
            noSignedReports++;
          }
          // signed
          if (reports[index].getStatus() == 1) {
            // A signed report sets isSignedReport when its period end is later than this moment
            // two years ago. For example, an end one year ago lies after that point and sets the
            // flag, while an end three years ago leaves the flag unchanged.
            final Calendar today = Calendar.getInstance(locale);
            today.add(Calendar.YEAR, -2);
            Calendar endDateCalendar = Calendar.getInstance();
            endDateCalendar.setTimeInMillis(reports[index].getPeriodEnd());

            if (today.before(endDateCalendar)) {
              isSignedReport = true;
            }

          }
        }
        trace.jtrace("loadData()", "Table with audit reports has been created");
      }
    }
    catch (ServiceException se) {
      trace.jlog("loadData()", "ERROR " + se.getMessage() + " " +
          se.getMessageCode());
      trace.jerror("loadData()", se);

      addTaskInformation(InlineMessageHelper.createTaskInformation(
          se.getMessageCode(), se.getMessageParameters(), locale));
    }
    // The count stays zero after a service error, so no signing message follows an error.
    if (noSignedReports > 0) {
      if (noSignedReports == 1) {
        addTaskInformation(InlineMessageHelper.createTaskInformation(
            "CODUI0004I", null, locale));
      } else {
        addTaskInformation(InlineMessageHelper.createTaskInformation(
            "CODUI0005I", null, locale));
      }
    }
  }

  public boolean isSignedReport() {
    return isSignedReport;
  }

  /**
   * Builds the four cells of a row: status (named by the report id), start date, end date and
   * notes. The report bean is stored on cell 0 as its user object, and the selection code reads it
   * back from there.
   */
  private ItemDescriptor[] createNewRow(AuditReportStatusBean reportBean) {
    ItemDescriptor[] row = new ItemDescriptor[4];
    String rowName;
    String rowText;

    rowText = getStatusText(reportBean.getStatus());
    rowName = Long.toString(reportBean.getReportId());
    // Every row built sets the shared formatter to UTC, which also affects how sort() parses dates
    // and how the date columns and the selected-date getters format them from then on.
    dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    row[0] =
        new ItemDescriptor(rowName, rowText);
    row[0].setImageSrc(getIconPath(
        reportBean.getStatus()));
    row[0].setHintText(getStatusHintText(reportBean.getStatus()));
    row[0].setUserObject(reportBean);
    // no action for running reports
    if (reportBean.getStatus() != 6) {
      row[0].setAction(createAction(row[0].getName()));
    }

    /* Set start date */
    final Calendar startDate = Calendar.getInstance();
    startDate.setTimeInMillis(reportBean.getPeriodBegin());

    /* Set end date */
    final Calendar endDate = Calendar.getInstance();
    endDate.setTimeInMillis(reportBean.getPeriodEnd());

    // Date and notes cells are named by 95 plus the report id, followed by the column name; report
    // id 7 gives 102ColumnStartDate, 102ColumnEndDate and 102ColumnNotes.
    long key = 95L + reportBean.getReportId();
    /* Set start date - column 1 */
    row[1] =
        new ItemDescriptor(key + "ColumnStartDate",
            dateFormatter.format(startDate.getTime()));

    /* Set end date - column 2 */
    row[2] =
        new ItemDescriptor(key + "ColumnEndDate",
            dateFormatter.format(endDate.getTime()));

    /* Set status notes - column 3 */
    Object[] notesArguments = null;
    // Only signed reports need pattern arguments: the signature date as a UTC calendar and the
    // approver, which getStatusNotes formats into the notes text.
    if (reportBean.getStatus() == 1) {
      // resolve message arguments, only if needed
      final Calendar localSignatureDate =
          Calendar.getInstance(TimeZone.getTimeZone("UTC"), locale);
      localSignatureDate.setTime(new Date(reportBean.getSignatureDate()));
      notesArguments =
          new Object[]{localSignatureDate, reportBean.getApprover()};
    }
    String notesString = getStatusNotes(reportBean.getStatus(), notesArguments);
    if (reportBean.getStatus() == 2 ||
        reportBean.getStatus() == 5) {
      notesString = TextUtilities.bold(notesString);
    }
    row[3] =
        new ItemDescriptor(key + "ColumnNotes",
            notesString);

    return row;
  }

  /**
   * get the icon for the current selected report. The icon is resolved using
   * the status of the report
   * 
   * @param status
   *          - the status of the selected report
   * @return the path to the icon
   */
  private String getIconPath(int status) {
    String iconPath = "";
    // Any status outside 1 to 7 is logged and gets an empty path.
    switch (status) {
    case 1:
      iconPath = "images/rptstatusSigned_obj.gif";
      break;
    case 2:
      iconPath = "images/rptstatusReadySigned_obj.gif";
      break;
    case 3:
      iconPath = "images/rptstatusUnavailPeriodOverlap_obj.gif";
      break;
    case 4:
      iconPath = "images/rptstatusUnavailNotContinuos_obj.gif";
      break;
    case 5:
      iconPath = "images/rptstatusUnavailPeriodRptNotsign_obj.gif";
      break;
    case 6:
      iconPath = "images/rptstatusRunning_obj.gif";
      break;
    case 7:
      iconPath = "images/rptStatus_pending_obj.gif";
      break;
    default:
      trace.jlog("getIconPath()",
          "no icon was found for status id: " + status);
    }
    trace.jtrace("getIconPath()", "for statusid: " + status + " iconPath is " +
        iconPath);
    return iconPath;
  }

  /**
   * Maps status 1 to 7 to that status's hint key and looks it up in the bundle; the keys share
   * their prefixes with getStatusText and getStatusNotes and differ only in the suffix.
   */
  private String getStatusHintText(int status) {
    String hintProperty = "";
    String statusText = "";
    // TODO Rewrite this logic.
    switch (status) {
    case 1:
      hintProperty = "PanelManageReports.TableReportList.Status.Signed." + "HintText";
      break;
    case 2:
      hintProperty = "PanelManageReports.TableReportList.Status.SigningAvailable." + "HintText";
      break;
    case 3:
      hintProperty = "PanelManageReports.TableReportList.Status.UnavailableOverlapping" + ".HintText";
      break;
    case 4:
      hintProperty = "PanelManageReports.TableReportList.Status.UnavailableNonContinuous" + ".HintText";
      break;
    case 5:
      hintProperty = "PanelManageReports.TableReportList.Status.UnavailablePreviousReportNotSigned" + ".HintText";
      break;
    case 6:
      hintProperty = "PanelManageReports.TableReportList.Status.Running" + ".HintText";
      break;
    case 7:
      hintProperty = "PanelManageReports.TableReportList.Status.Waiting" + ".HintText";
      break;

    default:
      trace.jlog("getStatusHintText()", "no hint text was found for status id: "
          + status);
    }
    statusText = bundleLabels.getString(hintProperty);
    trace.jtrace("getStatusHintText()", "for status id: " + status +
        " hint text is " + hintProperty);
    return statusText;
  }

  /**
   * get the text for the current selected report. The text is resolved using
   * the status of the report
   * 
   * @param status
   *          - the status of the selected report
   * @return the text for the - Status column of the table
   */
  private String getStatusText(int status) {
    String statusProperty = "";
    String statusText = "";
    // TODO Rewrite this logic.
    switch (status) {
    case 1:
      statusProperty = "PanelManageReports.TableReportList.Status.Signed" + ".Text";
      break;
    case 2:
      statusProperty = "PanelManageReports.TableReportList.Status.SigningAvailable" + ".Text";
      break;
    case 3:
      statusProperty = "PanelManageReports.TableReportList.Status.UnavailableOverlapping" + ".Text";
      break;
    case 4:
      statusProperty = "PanelManageReports.TableReportList.Status.UnavailableNonContinuous" + ".Text";
      break;
    case 5:
      statusProperty = "PanelManageReports.TableReportList.Status.UnavailablePreviousReportNotSigned" + ".Text";
      break;
    case 6:
      statusProperty = "PanelManageReports.TableReportList.Status.Running" + ".Text";
      break;
    case 7:
      statusProperty = "PanelManageReports.TableReportList.Status.Waiting" + ".Text";
      break;

    default:
      trace.jlog("getStatusText()", "no text was found for status id: " +
          status);
    }
    statusText = bundleLabels.getString(statusProperty);
    trace.jtrace("getStatusText()", "for status id: " + status + " text is " +
        statusText);
    return statusText;
  }

  /**
   * get the text for the current selected report. The text is resolved using
   * the status of the report
   * 
   * @param status
   *          - the status of the selected report
   * @return the text for the - Note column of the table
   */
  private String getStatusNotes(int status, Object[] arguments) {
    String statusProperty = "";
    String statusText = "";
    // TODO Rewrite this logic.
    switch (status) {
    case 1:
      statusProperty = "PanelManageReports.TableReportList.Status.Signed" + ".Notes";
      break;
    case 2:
      statusProperty = "PanelManageReports.TableReportList.Status.SigningAvailable" + ".Notes";
      break;
    case 3:
      statusProperty = "PanelManageReports.TableReportList.Status.UnavailableOverlapping" + ".Notes";
      break;
    case 4:
      statusProperty = "PanelManageReports.TableReportList.Status.UnavailableNonContinuous" + ".Notes";
      break;
    case 5:
      statusProperty = "PanelManageReports.TableReportList.Status.UnavailablePreviousReportNotSigned" + ".Notes";
      break;
    case 6:
      statusProperty = "PanelManageReports.TableReportList.Status.Running" + ".Notes";
      break;
    case 7:
      statusProperty = "PanelManageReports.TableReportList.Status.Waiting" + ".Notes";
      break;

    default:
      trace.jlog("getStatusNotes()", "no notes was found for status id: " +
          status);
    }
    statusText = bundleLabels.getString(statusProperty);
    // Only the signed status treats its notes text as a pattern; the other statuses return the
    // bundle text unchanged and ignore arguments.
    if (status == 1) {
      final MessageFormat statusTextFormat =
          new MessageFormat(MessageFormat.autoQuoteApostrophe(statusText),
              locale);
      statusText = statusTextFormat.format(arguments);
    }

    trace.jtrace("getStatusNotes()", "for status id: " + status + " notes is " +
        statusText);
    return statusText;
  }

  public void save() {

  }

  /**
   * create an ActionDescriptor object to be bound to each column in the table
   * 
   * @return ActionDescriptor
   */
  private ActionDescriptor createAction(String reportName) {
    // The summary action's id is the row name followed by a fixed suffix, so report id 42 gives
    // 42Action_View_Summary_Report. It is returned as the only subaction, marked default, of an
    // otherwise empty descriptor.
    ActionDescriptor action =
        new ActionDescriptor(reportName + "Action_View_Summary_Report",
            "Summary");
    action.setDefault(true);
    ActionDescriptor actionSeparate = new ActionDescriptor();
    actionSeparate.setSubactions(new ActionDescriptor[]{action});

    trace.jtrace("createAction()",
        "Action descriptor for sumary report successfully created");

    return actionSeparate;
  }

  /**
   * Column names here must match those used by getFilteredColumnIndex, sort() and filter(); both
   * date columns share one TableDateFormatter wrapped around dateFormatter.
   */
  private ColumnDescriptor[] createTableStructure() {
    ColumnDescriptor[] tableStructure = new ColumnDescriptor[4];

    TableDateFormatter tdf = new TableDateFormatter(dateFormatter);

    /* Report status */
    tableStructure[0] =
        new ColumnDescriptor("ColumnStatus",
            bundleLabels.getString("PanelManageReports.TableReportList." +
                "Column.Status.Text"), true,
            0);

    /* Starting date object */
    tableStructure[1] =
        new ColumnDescriptor(
            "ColumnStartDate",
            bundleLabels.getString("PanelManageReports.TableReportList." +
                "Column.StartDate.Text"),
            tdf,
            2);
    tableStructure[1].setAlignment(1);
    tableStructure[1].setReadOnly(true);

    /* Ending date object */
    tableStructure[2] = new ColumnDescriptor(
        "ColumnEndDate",
        bundleLabels.getString("PanelManageReports.TableReportList." +
            "Column.EndDate.Text"), tdf,
        2);
    tableStructure[2].setAlignment(1);
    tableStructure[2].setReadOnly(true);

    /* Notes on the report */
    tableStructure[3] =
        new ColumnDescriptor("ColumnNotes",
            bundleLabels.getString("PanelManageReports.TableReportList." +
                "Column.Notes.Text"), true,
            0);
    // With filtering and sorting off, the notes column never reaches getFilteredColumnIndex, which
    // has no position for it.
    tableStructure[3].setAllowFiltering(false);
    tableStructure[3].setAllowSorting(false);

    return tableStructure;
  }

  /**
   * Once this is set, load() and addTaskInformation send messages to this manager instead of the
   * queue.
   */
  public void setUTM(UserTaskManager utm) {

    this.utm = utm;
  }

  /**
   * With a manager, the message is added and duplicates are removed there; without one, a message
   * equal to one already queued is not added again.
   */
  private void addTaskInformation(TaskInformation taskInfo) {
    if (utm != null) {
      utm.addTaskInformation(taskInfo);
      com.ibm.license.mgmt.ui.util.InlineMessageHelper.removeDuplicateMessages(utm);
    } else {
      // the UTM is not yet set; keep the message in the queue
      if (messageQueue.contains(taskInfo) == false) {
        messageQueue.add(taskInfo);
      }
    }
  }

  /**
   * -1 means no report is selected; getSelectedReportStatus uses the same value.
   */
  public long getSelectedReportId() {
    if (currentSelection != null) {
      return currentSelection.getReportId();
    } else {
      return -1;
    }
  }

  public int getSelectedReportStatus() {
    if (currentSelection != null) {
      return currentSelection.getStatus();
    } else {
      return -1;
    }
  }

  /**
   * Returns an empty string when nothing is selected; otherwise the period start formatted by
   * dateFormatter in whatever time zone it holds at the time of the call.
   */
  public String getSelectedReportStartDate() {
    if (currentSelection != null) {
      final Calendar startDate = Calendar.getInstance();
      startDate.setTimeInMillis(currentSelection.getPeriodBegin());
      final Calendar endDate = Calendar.getInstance();
      endDate.setTimeInMillis(currentSelection.getPeriodEnd());
      return dateFormatter.format(startDate.getTime()).toString();
    } else {
      return "";
    }
  }

  public String getSelectedReportEndDate() {
    if (currentSelection != null) {

      final Calendar endDate = Calendar.getInstance();
      endDate.setTimeInMillis(currentSelection.getPeriodEnd());
      return dateFormatter.format(endDate.getTime()).toString();
    } else {
      return "";
    }
  }

  /**
   * setTableSelection can keep a stored selection that lies outside the fetched window, so
   * currentSelection is cleared here explicitly and the getters report no selection either way.
   */
  public void clearTableSelection() {
    setTableSelection(new int[0]);
    currentSelection = null;
  }
}
