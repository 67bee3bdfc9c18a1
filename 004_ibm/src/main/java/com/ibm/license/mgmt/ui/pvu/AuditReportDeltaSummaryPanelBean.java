/*
 * Backs a report panel that lists, for one audit report, each product's full-capacity and
 * sub-capacity PVU values as change, new and old, beside the period it is compared to. load() must
 * run first: it creates the message queue and row lists, fetches labels and rows through the
 * report service, then applies the current filter and sort. The framework then reads the rows
 * through the getters, and the filter setter rebuilds the visible rows from both lists. User
 * messages go to the UserTaskManager when one is set, otherwise they are queued in messageQueue
 * for getMessageQueue().
 */
package com.ibm.license.mgmt.ui.pvu;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.TimeZone;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IReportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportStatusBean;
import com.ibm.license.mgmt.service.beans.ReportDeltaSummaryProductBean;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.report.ReportSupport;
import com.ibm.license.mgmt.ui.util.CommonMessages;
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
import com.ibm.ui.framework.StringItemDescriptor;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Audit Report Delta Summary panel data bean.
 */

public class AuditReportDeltaSummaryPanelBean implements DataBean, AuditReportDeltaSummaryElement {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	private java.util.Locale locale;
	private ResourceBundle bundle;

	/**
	 * Target for serialized sort and filter criteria; it stays null until setReportLinkGroup is
	 * called.
	 */
	private ReportLinkGroup reportLinkGroup;

	private static TraceHandler.TraceFeeder _jtrace = new TraceHandler.TraceFeeder(
			AuditReportDeltaSummaryPanelBean.class);

	private String m_sLabelTitle;
	/**
	 * Rows that pass every current filter criterion, in display order; row indexes from the
	 * framework refer to this list.
	 */
	private java.util.List<ItemDescriptor[]> deltaSummaryTable;
	/**
	 * Rows removed by the current filters; the two lists together always hold every loaded row.
	 */
	private java.util.List<ItemDescriptor[]> filteredRows; // for filter
	// purposes
	private ColumnDescriptor[] m_cdDeltaSummaryTableStructure;

	/**
	 * Start as empty arrays in the constructor so filter() and sort() do nothing before criteria
	 * are set.
	 */
	private ColumnFilterDescriptor[] m_cfdDeltaSummaryTable;
	private ColumnSortDescriptor[] m_csdDeltaSummaryTable;

	/**
	 * Set to 1 when the service returns null, to 2 while rows are added and to 3 otherwise; the
	 * framework reads it through getDeltaSummaryTableRowStatus.
	 */
	private int tableStatus = 3;

	private long reportId;
	private String m_sLabelComparedTo;
	private String m_sLabelSoftwareCatalogVersion;
	private String m_sLabelPVUTableVersion;

	private IReportService service;

	/**
	 * Set true when a service call fails, so the page can hide the download link through
	 * isHideDownloadReportLink.
	 */
	private boolean hideDownloadReportLink = false;
	// task queue
	private List<TaskInformation> messageQueue;

	private UserTaskManager utm;
	private String m_sLabelRelatedTasks;

	/**
	 * Only stores the id and locale and loads the bundle; the row lists, message queue and service
	 * are created later in load().
	 */
	public AuditReportDeltaSummaryPanelBean(long passedId,
			java.util.Locale passedLocale) {

		reportId = passedId;
		locale = passedLocale;

		bundle = ResourceBundle.getBundle(
				"com.ibm.license.mgmt.ui.pvu.AuditReportDeltaSummary", locale);

		m_cfdDeltaSummaryTable = new ColumnFilterDescriptor[0];
		m_csdDeltaSummaryTable = new ColumnSortDescriptor[0];
	}

	public void setLabelTitle(String text) throws IllegalUserDataException {
		m_sLabelTitle = text;
	}

	public String getLabelTitle() {

		return m_sLabelTitle;
	}

	/**
	 * Stores the sort criteria and passes them to the report links.
	 * @param scsdList
	 */
	public void setDeltaSummaryTableSortCriteria(ColumnSortDescriptor[] scsdList) {
		// Criteria are written into the report link group first, so the download link carries the
		// same ordering as the table.
		_jtrace.entry(
		"setDeltaSummaryTableSortCriteria");
		try {
			//format sort fields
			ReportSupport.serializeTableSortCriteria("deltaSummary", scsdList,
					reportLinkGroup);
			refreshGroupReportLinks();

		} catch (ReportException re) {
			// A serialization failure becomes an inline message, and the criteria below are still
			// stored.
			TaskInformation ti = InlineMessageHelper.createTaskInformation(re
					.getErrorCode(), re.getTextParameters(), locale);
			if(utm!=null)
			{
			utm.addTaskInformation(ti);
			}else
			{
				messageQueue.add(ti);
			}

		}

		// Stored for sort(), which runs from load() and from the filter setter; this method does
		// not reorder the rows itself.
		m_csdDeltaSummaryTable = scsdList;
		if (m_csdDeltaSummaryTable != null && m_csdDeltaSummaryTable.length > 0) {
			StringBuffer sb = new StringBuffer("sort by ");
			for (ColumnSortDescriptor sortCriteria : scsdList) {
				sb.append(sortCriteria.getColumnName() + ", ");
			}
			_jtrace.jtrace("setDeltaSummaryTableSortCriteria", sb.toString());
		}
		_jtrace.exit("setDeltaSummaryTableSortCriteria");
	}

	public ColumnSortDescriptor[] getDeltaSummaryTableSortCriteria() {
		return (m_csdDeltaSummaryTable);
	}

	public void setDeltaSummaryTableFilterCriteria(
			ColumnFilterDescriptor[] csdList) {
		// Needs load() to have run, because deltaSummaryTable and filteredRows are created there.
		_jtrace.entry(
		"setDeltaSummaryTableFilterCriteria");

		try {
			//format filter fields
			ReportSupport.serializeTableFilterCriteria("deltaSummary", csdList,
					reportLinkGroup);
			refreshGroupReportLinks();

		} catch (ReportException re) {
			TaskInformation ti = InlineMessageHelper.createTaskInformation(re
					.getErrorCode(), re.getTextParameters(), locale);
			if(utm!=null)
			{
			utm.addTaskInformation(ti);
			}else
			{
				messageQueue.add(ti);
			}

		}
		// A new filter set clears the selection; Arrays.equals compares the two arrays element by
		// element, so an equal new array keeps it.
		if (!Arrays.equals(csdList, m_cfdDeltaSummaryTable)) {
			setDeltaSummaryTableSelection(new int[0]);
		}
		// Every earlier criterion is dropped rather than merged: the rows it hid come back below,
		// and only csdList is applied again.
		m_cfdDeltaSummaryTable = csdList;

		// bring back previously filtered out rows
		deltaSummaryTable.addAll(filteredRows);
		filteredRows.clear();
		// filter() runs only for a non-empty list, while sort() runs in every case, so clearing
		// the filters still leaves the rows in sorted order.
		if (csdList != null && csdList.length > 0) {
			StringBuffer sb = new StringBuffer();
			for (ColumnFilterDescriptor filterCriteria : csdList) {
				sb.append(filterCriteria.getColumnName() + ", ");
			}
			_jtrace
					.jtrace("setDeltaSummaryTableFilterCriteria", sb.toString());
			filter();
		}
		// sort results
		sort();
		_jtrace
				.exit(
						"setDeltaSummaryTableFilterCriteria");
	}

	public ColumnFilterDescriptor[] getDeltaSummaryTableFilterCriteria() {

		return (m_cfdDeltaSummaryTable);
	}

	/**
	 * Counts only the visible rows, while getDeltaSummaryTableRowCount adds the filtered-out ones,
	 * so five loaded rows with two hidden give 3 here and 5 there.
	 */
	public int getDeltaSummaryTableFilteredRowCount() {
		return deltaSummaryTable.size();
	}

	/**
	 * Paging, selection and row edits are ignored, so every visible row is always available and
	 * nothing the user selects or changes is kept.
	 */
	public void setDeltaSummaryTableRowsToBeRetrieved(int i, int j) {
		return;
	}

	public void setDeltaSummaryTableSelection(int ai[])
			throws IllegalUserDataException {
		return;
	}

	public int[] getDeltaSummaryTableSelection() {

		return null;
	}

	public void setDeltaSummaryTableRowAt(int i, ItemDescriptor aitemdescriptor[])
			throws IllegalUserDataException {
		return;
	}

	/**
	 * The index refers to the filtered and sorted list, not to the order the service returned.
	 */
	public ItemDescriptor[] getDeltaSummaryTableRowAt(int i) {
		return (deltaSummaryTable.get(i));
	}

	public int getDeltaSummaryTableRowCount() {
		// return total row count
		return deltaSummaryTable.size() + filteredRows.size();
	}

	public int getDeltaSummaryTableRowStatus() {

		return (tableStatus);
	}

	public ColumnDescriptor[] getDeltaSummaryTableRowStructure() {

		return (m_cdDeltaSummaryTableStructure);
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	// ////////////
	// Standard methods
	public void setLabelComparedTo(String text) throws IllegalUserDataException {
		m_sLabelComparedTo = text;
	}

	public String getLabelComparedTo() {
		return m_sLabelComparedTo;
	}

	public void setLabelSoftwareCatalogVersion(String text)
			throws IllegalUserDataException {
		m_sLabelSoftwareCatalogVersion = text;
	}

	public String getLabelSoftwareCatalogVersion() {
		return m_sLabelSoftwareCatalogVersion;
	}

	public void setLabelPVUTableVersion(String text)
			throws IllegalUserDataException {
		m_sLabelPVUTableVersion = text;
	}

	public String getLabelPVUTableVersion() {
		return m_sLabelPVUTableVersion;
	}

	public void setLabelRelatedTasks(String text)
			throws IllegalUserDataException {
		m_sLabelRelatedTasks = text;
	}

	public String getLabelRelatedTasks() {
		return m_sLabelRelatedTasks;
	}

	public void load() {
		_jtrace.entry("load");
		// Each load starts a new queue and clears the manager's messages, so only messages from
		// this load are shown.
		messageQueue = new ArrayList<TaskInformation>();
		if(utm!=null)
		{
		utm.removeAllTaskInformation();
		}
		deltaSummaryTable = new ArrayList<ItemDescriptor[]>();
		filteredRows = new ArrayList<ItemDescriptor[]>();

		// Built before the rows, because filter() and sort() look up cells by the same column
		// names.
		m_cdDeltaSummaryTableStructure = createTableStructure();

		service = ServiceFactory.getReportService();
		loadTextsAndLabels();
		loadDataIntoTheTable();
		
		// Reapplies criteria kept from earlier calls to the freshly loaded rows.
		filter();
		sort();
		_jtrace.exit("load");
	}

	private void loadDataIntoTheTable() {
		_jtrace.jtrace("loadDataIntoTheTable()",
				"Loading data from BL/DB to the table");
		ReportDeltaSummaryProductBean[] auditReportDeltaSummaryList = null;
		// Rows are rebuilt on every load rather than merged, so a product absent from the new
		// result disappears.
		if (!deltaSummaryTable.isEmpty()) {
			_jtrace.jtrace("loadDataIntoTheTable()", "removing data from table");
			deltaSummaryTable.clear();
		}

		try {
			auditReportDeltaSummaryList = service
					.getAuditReportDeltaSummary(reportId);
		} catch (ServiceException e) {
			TaskInformation ti = InlineMessageHelper.createTaskInformation(e
					.getMessageCode(), e.getMessageParameters(), locale);
			// On failure the table stays empty and the download link is hidden, both through the
			// flag and, when a manager is set, directly.
			hideDownloadReportLink = true;

			if(utm!=null){
				utm.addTaskInformation(ti);
				utm.setShown("DOWNLOAD_REPORT_LINK",false);
			}else
			{
				messageQueue.add(ti);
			}
			tableStatus = 3;
			return;
		}
		hideDownloadReportLink = false;
		if(utm!=null){
			utm.setShown("DOWNLOAD_REPORT_LINK",true);
		}

		if (auditReportDeltaSummaryList == null) {
			_jtrace.jtrace("loadDataIntoTheTable()",
					"Internal error. NULL audit report delta summary bean!");
			// A null array is kept apart from an empty one: it only changes the status, while an
			// empty array adds an informational message.
			tableStatus = 1;
		} else {

			// Creating rows
			_jtrace.jtrace("loadDataIntoTheTable()", "Recieved "
					+ auditReportDeltaSummaryList.length
					+ " audit report delta summary products beans");
			if (auditReportDeltaSummaryList.length == 0) {
				_jtrace.jtrace("loadDataIntoTheTable()",
						"no offerings that have PVU differences");
				TaskInformation ti = InlineMessageHelper.createTaskInformation(
						"CODUI0035I", null, locale);
				if(utm!=null)
				{
				utm.addTaskInformation(ti);
				}else
				{
					messageQueue.add(ti);
				}

			} else {
				tableStatus = 2;
				ItemDescriptor[] oneRow;
				for (int i = 0; i < auditReportDeltaSummaryList.length; i++) {
					oneRow = createNewRow(auditReportDeltaSummaryList[i]);
					deltaSummaryTable.add(oneRow);
				}
			}
			// Status always ends at 3 once a non-null array is handled, with or without rows.
			tableStatus = 3;
		}
	}

	/**
	 * Builds the seven cells in the column order of createTableStructure; each cell name is the
	 * column name plus the product id, so product 42 gives ColumnProduct42 and
	 * ColumnPvuNewFullCap42.
	 */
	private ItemDescriptor[] createNewRow(ReportDeltaSummaryProductBean asrb) {
		ItemDescriptor[] row = new ItemDescriptor[7];
		// The product cell shows name and version through the shared ComponentNameVersion message
		// and carries the details action.
		row[0] = new StringItemDescriptor("ColumnProduct"
				+ Long.toString(asrb.getProductId()), CommonMessages.getMessage(
				"ComponentNameVersion", new Object[] {
						asrb.getProductName(), asrb.getProductVersion() },
				locale)); // Product name version
		row[0].setAction(createAction(row[0].getName(), asrb.getProductId()));

		row[1] = new IntegerItemDescriptor("ColumnPvuChangeFullCap"
				+ Long.toString(asrb.getProductId()), asrb
				.getChangePvuFullCapacity()); // full cap PVU change
		row[1].setHintText(bundle
				.getString("PanelAuditReportDeltaSummary.ColumnPvuChangeFullCap"));

		row[2] = new IntegerItemDescriptor("ColumnPvuNewFullCap"
				+ Long.toString(asrb.getProductId()), asrb
				.getNewPvuFullCapacity()); // full cap new PVU
		row[3] = new IntegerItemDescriptor("ColumnPvuOldFullCap"
				+ Long.toString(asrb.getProductId()), asrb
				.getOldPvuFullCapacity()); // full cap old PVU

		// sub cap values could be null:
		// asrb.getNewPvuSubCapacity()==null
		// then all sub cap values are null
		if (asrb.getNewPvuSubCapacity() == null) {
			row[4] = new ItemDescriptor("ColumnPvuChangeSubCap"
					+ Long.toString(asrb.getProductId()), ""); // sub cap PVU
			// change
			row[5] = new ItemDescriptor("ColumnPvuNewSubCap"
					+ Long.toString(asrb.getProductId()), ""); // sub cap new PVU
			row[6] = new ItemDescriptor("ColumnPvuOldSubCap"
					+ Long.toString(asrb.getProductId()), ""); // sub cap old PVU
		} else {
			row[4] = new IntegerItemDescriptor("ColumnPvuChangeSubCap"
					+ Long.toString(asrb.getProductId()), asrb
					.getChangePvuSubCapacity()); // sub cap PVU change
			row[5] = new IntegerItemDescriptor("ColumnPvuNewSubCap"
					+ Long.toString(asrb.getProductId()), asrb
					.getNewPvuSubCapacity()); // sub cap new PVU
			row[6] = new IntegerItemDescriptor("ColumnPvuOldSubCap"
					+ Long.toString(asrb.getProductId()), asrb
					.getOldPvuSubCapacity()); // sub cap old PVU
		}
		// Hint text is set only on the two change columns, and the sub-capacity hint is set in
		// both branches.
		row[4]
				.setHintText(bundle
						.getString("PanelAuditReportDeltaSummary.ColumnPvuChangeSubCap"));
		return row;
	}

	private ColumnDescriptor[] createTableStructure() {
		_jtrace.jtrace("createTableStructure()",
				"Creation of table structure");
		// Column 0 is type 0 and the six PVU columns are type 1; the two change columns get bold
		// headers.
		ColumnDescriptor[] columnDescriptors = new ColumnDescriptor[7];
		columnDescriptors[0] = new ColumnDescriptor("ColumnProduct", bundle
				.getString("PanelAuditReportDeltaSummary.ColumnProduct"));
		columnDescriptors[0].setType(0);

		columnDescriptors[1] = new ColumnDescriptor("ColumnPvuChangeFullCap",
				TextUtilities
						.bold(bundle
								.getString("PanelAuditReportDeltaSummary.ColumnPvuChangeFullCap")));
		columnDescriptors[1].setType(1);

		columnDescriptors[2] = new ColumnDescriptor("ColumnPvuNewFullCap",
				bundle.getString("PanelAuditReportDeltaSummary.ColumnPvuNewFullCap"));
		columnDescriptors[2].setType(1);

		columnDescriptors[3] = new ColumnDescriptor("ColumnPvuOldFullCap",
				bundle.getString("PanelAuditReportDeltaSummary.ColumnPvuOldFullCap"));
		columnDescriptors[3].setType(1);

		columnDescriptors[4] = new ColumnDescriptor("ColumnPvuChangeSubCap",
				TextUtilities
						.bold(bundle
								.getString("PanelAuditReportDeltaSummary.ColumnPvuChangeSubCap")));
		columnDescriptors[4].setType(1);

		columnDescriptors[5] = new ColumnDescriptor("ColumnPvuNewSubCap",
				bundle.getString("PanelAuditReportDeltaSummary.ColumnPvuNewSubCap"));
		columnDescriptors[5].setType(1);

		columnDescriptors[6] = new ColumnDescriptor("ColumnPvuOldSubCap",
				bundle.getString("PanelAuditReportDeltaSummary.ColumnPvuOldSubCap"));
		columnDescriptors[6].setType(1);

		return (columnDescriptors);
	}

	private void loadTextsAndLabels() {

		// Labels are reset first, so any label a failed service call leaves unset shows as an
		// empty string.
		m_sLabelTitle = "";
		m_sLabelComparedTo = "";
		m_sLabelSoftwareCatalogVersion = "";
		m_sLabelPVUTableVersion = "";

		// set date format by locales
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM,
				locale);
		// Dates are formatted in GMT with the locale's medium style, so every user sees the same
		// calendar day.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

		// fetch all dates for future use
		AuditReportStatusBean reportToBeDelivered = null;
		AuditReportStatusBean lastReportSigned = null;

		try {
			reportToBeDelivered = service.getAuditReportById(reportId);
			// The argument 1L is passed to the service as it stands.
			lastReportSigned = service.getLatestSignedReport(1L);

			m_sLabelSoftwareCatalogVersion = dateFormat.format(service
					.getSWCatalogVersionForReport(reportId));
			m_sLabelPVUTableVersion = dateFormat.format(service
					.getPVUTableVersionForReport(reportId));
			hideDownloadReportLink = false;
		} catch (ServiceException e) {
			TaskInformation ti = InlineMessageHelper.createTaskInformation(e
					.getMessageCode(), e.getMessageParameters(), locale);
			// A failure partway still keeps results fetched before it, so the title can be built
			// when only a later call fails.
			hideDownloadReportLink = true;
			if(utm!=null){
				utm.addTaskInformation(ti);

			}else
			{
				messageQueue.add(ti);
			}

		}

		if (reportToBeDelivered != null) {
			// Title reads as the bundle text followed by the bold period, for example "Title
			// (begin - end)", formatted from the report's begin and end values.
			m_sLabelTitle = TextUtilities.bold(bundle
					.getString("PanelAuditReportDeltaSummary.LabelTitle")
					+ " ("
					+ dateFormat.format(Long.valueOf(reportToBeDelivered.getPeriodBegin()))
					+ " - "
					+ dateFormat.format(Long.valueOf(reportToBeDelivered.getPeriodEnd())) + ')');
		}

		if (lastReportSigned != null) {
			m_sLabelComparedTo = dateFormat
					.format(Long.valueOf(lastReportSigned.getPeriodBegin()))
					+ " - "
					+ dateFormat.format(Long.valueOf(lastReportSigned.getPeriodEnd()));
		}
	}

	/**
	 * The first argument is the product cell name, not a bare id, so product 42 gives the
	 * subaction name ColumnProduct42ActionAuditReportDeltaDetails:42.
	 */
	private ActionDescriptor createAction(String productId, long offeringId) {
		// the details action is the default subaction of an empty primary action
		ActionDescriptor secondaryAt = new ActionDescriptor(productId
				+ "ActionAuditReportDeltaDetails" + ":"
				+ Long.toString(offeringId), "");
		secondaryAt.setDefault(true);
		// The primary action has no name; its single subaction is marked default, so it runs when
		// the product cell is activated.
		ActionDescriptor primaryAt = new ActionDescriptor();
		primaryAt.setSubactions(new ActionDescriptor[] { secondaryAt });
		_jtrace.jtrace("createAction()",
						"Action descriptor for Audit Report Delta Details successfully created");
		return primaryAt;
	}

	public void save() {
		// do nothing
	}

	public java.util.List<TaskInformation> getMessageQueue() {
		return messageQueue;
	}
	//filter the table
	private void filter() {
		if (m_cfdDeltaSummaryTable == null)
			return;
		int filterColumnIndex = -1;
		// filter by all conditions
		for (int i = 0; i < m_cfdDeltaSummaryTable.length; i++) {
			// filter the column given by the i-th filter criterion
			_jtrace.jtrace("filter", "filtering by "
					+ m_cfdDeltaSummaryTable[i].getColumnName() + " column");
			filterColumnIndex = getFilteredColumnIndex(m_cfdDeltaSummaryTable[i]
					.getColumnName());
			// iterate through table rows
			for (int j = 0; j < deltaSummaryTable.size(); j++) {
				// The product column is matched by its text; every other column is parsed as an
				// Integer from the cell title, and an empty sub-capacity title is passed as null.
				Object compareParameter = null;
				ColumnFilterDescriptor cfd = m_cfdDeltaSummaryTable[i];

				// Condition when filtering by Product field (String) all other
				// fields are Integers(numeric)
				if (m_cfdDeltaSummaryTable[i].getColumnName().equals("ColumnProduct")) {
					compareParameter = deltaSummaryTable.get(j)[filterColumnIndex]
							.getTitle();
				} else {

					// if sub-cap field is empty, no need to parse it
					if (deltaSummaryTable.get(j)[filterColumnIndex].getTitle()
							.equals("")) {
						compareParameter = null;
					} else {
						compareParameter = Integer
								.valueOf(deltaSummaryTable.get(j)[filterColumnIndex]
										.getTitle());
					}
				}
				// A row may fail more than one criterion, so contains() keeps it from being added
				// twice.
				if (!cfd.matches(compareParameter)) {
				//	avoid duplicates
					if (!filteredRows.contains(deltaSummaryTable.get(j)))
						filteredRows.add(deltaSummaryTable.get(j));
				}
				_jtrace.jtrace("filter", "filter: "
						+ m_cfdDeltaSummaryTable[i].getColumnName()
						+ " filtered " + filteredRows.size()
						+ " items from table");
			}
			// Removal happens after each criterion, so later criteria only scan the rows still
			// visible.
			deltaSummaryTable.removeAll(filteredRows);
		}
	}
	//fetch index for a given header of a column
	private int getFilteredColumnIndex(String filter) {
		int index = -1;
		if ("ColumnProduct".equals(filter))
			index = 0;
		else if ("ColumnPvuChangeSubCap".equals(filter))
			index = 4;
		else if ("ColumnPvuNewSubCap".equals(filter))
			index = 5;
		else if ("ColumnPvuOldSubCap".equals(filter))
			index = 6;
		else if ("ColumnPvuChangeFullCap".equals(filter))
			index = 1;
		else if ("ColumnPvuNewFullCap".equals(filter))
			index = 2;
		else if ("ColumnPvuOldFullCap".equals(filter))
			index = 3;
		else {
			_jtrace.jtrace("getFilteredColumnIndex", "index of the column "
					+ filter + " was not found");
		}
		return index;

	}
	/**
	 * Sorts table for columns according to given columns order specified in the
	 * method getDeltaSummaryTableSortCriteria()
	 */
	private void sort() {
		// The comparator walks the criteria in order and stops at the first one that tells the
		// rows apart, so sorting by change and then by product breaks ties in change by product
		// name.
		final ColumnSortDescriptor[] criteria = m_csdDeltaSummaryTable;

		if (criteria != null && criteria.length > 0) {
			Collections.sort(deltaSummaryTable,
					new Comparator<ItemDescriptor[]>() {
						public int compare(ItemDescriptor[] o1,
								ItemDescriptor[] o2) {
							int result = 0;

							for (int i = 0; i < criteria.length && result == 0; i++) {
								int indexOfColumn = getFilteredColumnIndex(m_csdDeltaSummaryTable[i]
										.getColumnName());

								// Product names compare without regard to case; numeric columns
								// compare by integer value.
								if (m_csdDeltaSummaryTable[i].getColumnName()
										.equals("ColumnProduct"))
									result = o1[indexOfColumn].getTitle()
											.compareToIgnoreCase(
													o2[indexOfColumn].getTitle());
								else {
									// An empty sub-capacity cell counts as lower than any number,
									// so titles "12", "", "5" sort ascending as "", 5, 12 and
									// descending as 12, 5, "".
									if (o1[indexOfColumn].getTitle().equals(
											"")
											&& o2[indexOfColumn].getTitle()
													.equals(""))
										result = 0;
									else if (o1[indexOfColumn].getTitle()
											.equals("")
											&& !o2[indexOfColumn].getTitle()
													.equals(""))
										result = -1;
									else if (!o1[indexOfColumn].getTitle()
											.equals("")
											&& o2[indexOfColumn].getTitle()
													.equals(""))
										result = 1;
									else if (Integer
											.valueOf(o1[indexOfColumn]
													.getTitle())
											.intValue() > Integer.valueOf(
											o2[indexOfColumn].getTitle())
											.intValue())
										result = 1;
									else if ((Integer.valueOf(o1[indexOfColumn]
											.getTitle())).intValue() < (Integer
											.valueOf(o2[indexOfColumn].getTitle()))
											.intValue())
										result = -1;

									else {
										result = 0;

									}
								}
								// Descending criteria reverse the sign after the column
								// comparison, so empty cells move to the end.
								if (!criteria[i].isAscending())
									result = result * -1;
							}

							return result;
						}

						@Override
						public boolean equals(Object obj) {
							// Only delegates to Object.equals, so comparator equality stays by
							// identity.
							return super.equals(obj);
						}
					});
		}

	}

	/**
	 * Messages raised before this is set go to messageQueue instead of the manager.
	 */
	public void setUserTaskManager(UserTaskManager utm) {
		this.utm = utm;
	}

	public boolean isHideDownloadReportLink() {
		return hideDownloadReportLink;
	}

	/**
	 * Repaints the download link after the criteria stored in the link group change; with no
	 * manager set, it only logs.
	 */
	private void refreshGroupReportLinks() {
		if (utm != null)
			utm.refreshElement("DOWNLOAD_REPORT_LINK");
		else{
			_jtrace.jlog("refreshGroupReportLinks()", "Report links not refreshed due to null UserTaskManager!");
		}
	}

	/**
	 * @return Returns the reportLinkGroup.
	 */
	public ReportLinkGroup getReportLinkGroup() {
		return reportLinkGroup;
	}

	/**
	 * @param reportLinkSession The reportLinkGroup to set.
	 */
	public void setReportLinkGroup(ReportLinkGroup reportLinkSession) {
		this.reportLinkGroup = reportLinkSession;
	}
}
