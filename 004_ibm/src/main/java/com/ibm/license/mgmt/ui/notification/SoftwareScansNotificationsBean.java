/*
 * Backs a two-column subscriber table (name and email) for a notifications panel. load() fetches
 * notification beans from the notification service, builds one row per bean, then applies the
 * stored filter and sort criteria. Filtering moves rows that fail a filter out of the visible list
 * into a hidden list. Setting new filter criteria first puts the hidden rows back, so each filter
 * pass starts from the full set. Service errors become task messages: they go to the task manager
 * once setUtm has been called, and are held in messageQueue before that.
 */
package com.ibm.license.mgmt.ui.notification;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.INotificationService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.NotificationBean;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class SoftwareScansNotificationsBean implements DataBean,
		ManageNotificationsElement {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Visible rows after filtering. This is null until load() runs, so the filter setter and the
	 * row accessors need load() first.
	 */
	private List<ItemDescriptor[]> m_idTableSoftwareScansSubscribers;

	/**
	 * Rows hidden by the current filters. They are kept so they can be restored when the criteria
	 * change, and they are counted in the total row count.
	 */
	private List<ItemDescriptor[]> tableFilteredRows;

	private ColumnDescriptor[] m_cdTableSoftwareScansSubscribersStructure;

	/**
	 * Starts as an empty array, so the selection is never null before the table sets it.
	 */
	private int[] m_iTableSoftwareScansSubscribersSelection;

	private ColumnFilterDescriptor[] m_cfdTableSoftwareScansSubscribers;

	private ColumnSortDescriptor[] m_csdTableSoftwareScansSubscribers;

	/**
	 * Status reported for the table rows: 3 after a successful fetch, even an empty one, and 1
	 * when the service returned null or threw.
	 */
	private int tableStatus;

	private ResourceBundle bundle;

	/**
	 * Holds messages raised while no task manager is set. They stay here until a caller reads them
	 * through getMessageQueue.
	 */
	private List<TaskInformation> messageQueue;

	private UserTaskManager utm;

	private Locale locale;

	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
			SoftwareScansNotificationsBean.class);



	
	/**
	 * @return the messageQueue
	 */
	public List<TaskInformation> getMessageQueue() {
		// Returns the live list, so a caller's changes affect the bean's queue.
		return messageQueue;
	}
	
	/**
	 * Once this is set, new messages go straight to the manager instead of the queue. load() also
	 * clears the manager's messages and stores its table state.
	 */
	public void setUtm(UserTaskManager utm) {
		this.utm = utm;
	}

	/**
	 * Constructor of the DataBean.
	 */
	public SoftwareScansNotificationsBean(Locale locale) {
		this.locale = locale;
		// Column titles are read from this bundle, so a missing bundle or key makes the
		// constructor throw MissingResourceException.
		this.bundle = ResourceBundle.getBundle(
				"com.ibm.license.mgmt.ui.notification.ManageNotifications",
				locale);
		this.tableStatus = 3; // rows OK
		tableFilteredRows = new ArrayList<ItemDescriptor[]>();

		messageQueue = new ArrayList<TaskInformation>();

		// Built after the bundle is assigned because the column titles come from it.
		this.m_cdTableSoftwareScansSubscribersStructure = createNotificationsTableStructure();
		this.m_iTableSoftwareScansSubscribersSelection = new int[0];
	}

	public void setTableSoftwareScansSubscribersSortCriteria(
			ColumnSortDescriptor[] columnSortDescriptors) {
		this.m_csdTableSoftwareScansSubscribers = columnSortDescriptors;
		SoftwareScansNotificationsBean.tracer.jdebug(
				"setTableSoftwareScansSubscribersSortCriteria",
				"new sort criteria", columnSortDescriptors);
	}

	public ColumnSortDescriptor[] getTableSoftwareScansSubscribersSortCriteria() {
		return m_csdTableSoftwareScansSubscribers;
	}

	public void setTableSoftwareScansSubscribersFilterCriteria(
			ColumnFilterDescriptor[] cfds) {
		this.m_cfdTableSoftwareScansSubscribers = cfds;

		// Restores the rows hidden by the previous filter so the new criteria apply to every row.
		// For example, with 5 visible and 2 hidden rows, this leaves 7 visible and 0 hidden.
		m_idTableSoftwareScansSubscribers.addAll(tableFilteredRows);
		tableFilteredRows.clear();

		if (cfds != null) {
			StringBuffer sb = new StringBuffer();
			ColumnFilterDescriptor cfd;

			for (int index = 0; index < cfds.length; index++) {
				cfd = cfds[index];
				sb.append(index + ": [ " + cfd.getColumnName() + " ], ");
			}

			SoftwareScansNotificationsBean.tracer.jtrace(
					"setTableOfferingsFilterCriteria", sb.toString());

			// With null or empty criteria, every row stays restored and no filtering happens.
			if (cfds.length > 0) {
				filter();
			}
		}

		// Sorting runs even when no filter is set, because the restored rows were appended at the
		// end of the list.
		sort();
	}

	public ColumnFilterDescriptor[] getTableSoftwareScansSubscribersFilterCriteria() {
		return m_cfdTableSoftwareScansSubscribers;
	}

	/**
	 * Counts only the visible rows, not the hidden ones.
	 */
	public int getTableSoftwareScansSubscribersFilteredRowCount() {
		return m_idTableSoftwareScansSubscribers.size();
	}

	/**
	 * Left empty because every row is already held in memory.
	 */
	public void setTableSoftwareScansSubscribersRowsToBeRetrieved(int startRow,
			int count) {

	}

	public void setTableSoftwareScansSubscribersSelection(int[] selection)
			throws IllegalUserDataException {
		m_iTableSoftwareScansSubscribersSelection = selection;
	}

	public int[] getTableSoftwareScansSubscribersSelection() {
		return m_iTableSoftwareScansSubscribersSelection;
	}

	public void setTableSoftwareScansSubscribersRowAt(int i,
			ItemDescriptor[] itemDescriptor) 
	  throws IllegalUserDataException {
		// The index refers to the visible list, so positions shift after any filter or sort.
		m_idTableSoftwareScansSubscribers.set(i, itemDescriptor);
	}

	public ItemDescriptor[] getTableSoftwareScansSubscribersRowAt(int i) {
		return m_idTableSoftwareScansSubscribers.get(i);
	}

	/**
	 * Total of visible and hidden rows. For example, 5 visible plus 2 hidden gives 7.
	 */
	public int getTableSoftwareScansSubscribersRowCount() {
		return m_idTableSoftwareScansSubscribers.size()
				+ tableFilteredRows.size();
	}

	public int getTableSoftwareScansSubscribersRowStatus() {
		return tableStatus;
	}

	public ColumnDescriptor[] getTableSoftwareScansSubscribersRowStructure() {
		return m_cdTableSoftwareScansSubscribersStructure;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	/**
	 * Sorts the visible rows in place by cell title, comparing case-insensitively. Criteria are
	 * applied in array order, and later ones only break ties. Hidden rows are not sorted.
	 */
	private void sort() {
		ColumnSortDescriptor[] criteria = m_csdTableSoftwareScansSubscribers;

		if ((criteria != null) && (criteria.length > 0)) {
			Collections.sort(m_idTableSoftwareScansSubscribers,
					new Comparator<ItemDescriptor[]>() {
						public int compare(ItemDescriptor[] o1,
								ItemDescriptor[] o2) {

							int result = 0;

							// Stops at the first criterion that separates the rows. For example,
							// with name ascending then email descending, "ann" and "Ann" tie on
							// name, so the emails decide the order with the result negated.
							for (int criterionIndex = 0; criterionIndex < criteria.length
									&& result == 0; criterionIndex++) {

								// determine columm index
								int columnIndex = getColumnIndex(m_csdTableSoftwareScansSubscribers[criterionIndex]
										.getColumnName());

								String s1 = o1[columnIndex].getTitle();

								String s2 = o2[columnIndex].getTitle();

								result = s1.compareToIgnoreCase(s2);
								if (!criteria[criterionIndex].isAscending()) {
									result *= -1;
								}
							}
							return result;
						}

						@Override
						public boolean equals(Object obj) {
							return equals(obj);
						}
					});
		}
	}

	/**
	 * Applies each filter in turn. A row whose cell fails a filter is added to the hidden list
	 * once, thanks to the contains check, so a row hidden by any filter stays hidden and the
	 * filters combine as a logical AND.
	 */
	private void filter() {
            if (m_cfdTableSoftwareScansSubscribers == null) {
                return;
            }

            for (int filterIndex = 0; filterIndex < m_cfdTableSoftwareScansSubscribers.length; filterIndex++) {
                int columnIndex = getColumnIndex(m_cfdTableSoftwareScansSubscribers[filterIndex]
                        .getColumnName());

                for (int rowIndex = 0; rowIndex < m_idTableSoftwareScansSubscribers
                        .size(); rowIndex++) {
                    if (!m_cfdTableSoftwareScansSubscribers[filterIndex]
                            .matches(m_idTableSoftwareScansSubscribers
                                    .get(rowIndex)[columnIndex].getTitle())
                            && !tableFilteredRows
                            .contains(m_idTableSoftwareScansSubscribers.get(rowIndex))) {
                        tableFilteredRows
                                .add(m_idTableSoftwareScansSubscribers.get(rowIndex));
                    }

                    SoftwareScansNotificationsBean.tracer.jtrace("filter",
                            "filter: "
                                    + m_cfdTableSoftwareScansSubscribers[filterIndex]
                                            .getColumnName()
                                    + " removes " + tableFilteredRows.size()
                                    + " items from table");
                }

                // Removal waits until the scan of the list is finished, so the row indexes stay
                // valid during the loop.
                m_idTableSoftwareScansSubscribers.removeAll(tableFilteredRows);

            }
    }

	/**
	 * Maps a column name to its position in each row array, matching the order used by
	 * createNotificationsTableStructure and createNotificationsTableRow.
	 */
	private int getColumnIndex(String columnName) {

		if ("ScansColumnSubscriberName".equals(columnName)) {
			return 0;

		} else if ("ScansColumnSubscriberEmail".equals(columnName)) {
			return 1;

		}

		SoftwareScansNotificationsBean.tracer.jtrace("getColumnIndex",
				"index of the column " + columnName + " was not found");

		return -1;
	}

	/**
	 * @see DataBean interface.
	 */
	public void load() {
		SoftwareScansNotificationsBean.tracer.entry("load");

		if (utm != null) {
			utm.removeAllTaskInformation();
			SoftwareScansNotificationsBean.tracer.jlog("load",
					"store tables sort and filters criteria");
			// store specified tables column order, sort criteria, ...
			utm
					.storeElement("PanelSoftwareScansNotifications.TableSoftwareScansSubscribers");
		}

		// Clears the hidden rows and queued messages from the previous load so stale rows aren't
		// counted and old messages aren't reported again.
		tableFilteredRows.clear();
		messageQueue.clear();

		// Replaces the visible list with a fresh one, so earlier row edits and orderings are
		// dropped.
		m_idTableSoftwareScansSubscribers = createNotificationsTableData();

		// Reapplies the current criteria to the fresh data. filter() returns at once when no
		// criteria are set.
		filter();

		sort();

		SoftwareScansNotificationsBean.tracer.exit("load");
	}

	/**
	 * @see DataBean interface.
	 */
	public void save() {

	}

	private ColumnDescriptor[] createNotificationsTableStructure() {
		ColumnDescriptor[] columnDescriptors = new ColumnDescriptor[2];

		// Column Name
		ColumnDescriptor columnDescriptor = new ColumnDescriptor(
				"ScansColumnSubscriberName", bundle
						.getString("PanelMain.Table.ColumnSubscriberName.TEXT"),
				true, 0);
		columnDescriptors[0] = columnDescriptor;

		// Column Email
		columnDescriptor = new ColumnDescriptor(
				"ScansColumnSubscriberEmail", bundle
						.getString("PanelMain.Table.ColumnSubscriberEmail.TEXT"),
				true, 0);
		columnDescriptors[1] = columnDescriptor;

		return columnDescriptors;
	}

	/**
	 * Builds one row from a bean. Cell names join the column name and the bean id, and the name
	 * cell carries "id:name" as its user object. For example, id 42 and name "Ann" give
	 * "ScansColumnSubscriberName42" and "42:Ann".
	 */
	private ItemDescriptor[] createNotificationsTableRow(NotificationBean bean) {

		ItemDescriptor[] rowItemDescriptors = new ItemDescriptor[2];
		String name = bean.getName();

		long id = bean.getId();

		// Column Name
		rowItemDescriptors[0] = new StringItemDescriptor(
				"ScansColumnSubscriberName" + bean.getId(), name);
		String userObject = new String(id + ":" + name);
		rowItemDescriptors[0].setUserObject(userObject);

		// Column Email
		rowItemDescriptors[1] = new StringItemDescriptor(
				"ScansColumnSubscriberEmail" + bean.getId(), bean.getEmail());
		return rowItemDescriptors;

	}
	
	/**
	 * Returns an empty list when the service gives null, no beans, or an error; tableStatus
	 * records which case occurred.
	 */
	private List<ItemDescriptor[]> createNotificationsTableData() {

		List<ItemDescriptor[]> rowData = new ArrayList<ItemDescriptor[]>();

		INotificationService notificationService =  ServiceFactory.getNotificationService();

		NotificationBean[] overusedNotificationsList;
		try {
			overusedNotificationsList = 
				notificationService.findAllNotifications(1L, 2);

			if (overusedNotificationsList == null) {
				SoftwareScansNotificationsBean.tracer.jerror("createNotificationsTableData",
						new Throwable(
								"Service method INotificationService.getAllNotifications returned null data"));
				this.tableStatus = 1; // other error
			} else {

				if (overusedNotificationsList.length == 0) {

					tracer.jtrace("createNotificationsTableData()", "Empty list of notifications retrieved.");
				} else {

					for (int i = 0; i < overusedNotificationsList.length; i++) {
						rowData
								.add(createNotificationsTableRow(overusedNotificationsList[i]));
					}

					tracer.jdebug("createNotificationsTableData()", "Retrieved "
							+ rowData.size() + " notification records.");
				}

				this.tableStatus = 3; // rows OK
			}

		} catch (ServiceException e) {

			// Set overall Alert message
			tracer.jlog("createNotificationsTableData()",
					"Error. Retrieving notifications list failed.");
			tracer.jerror("createNotificationsTableData()", e);
			// Converts the service error into a localized task message built from the exception's
			// message code and parameters.
			addTaskInformation(InlineMessageHelper.createTaskInformation(e
					.getMessageCode(), e.getMessageParameters(), locale));

			this.tableStatus = 1; // other error

		}
		return rowData;
	}

	/**
	 * With a manager set, the message is added and duplicates are then stripped from the manager.
	 * Without one, the message is queued unless an equal message is already waiting.
	 */
	private void addTaskInformation(TaskInformation taskInformation) {
		if (utm != null) {
			utm.addTaskInformation(taskInformation);
			// avoid duplicate messages
			InlineMessageHelper.removeDuplicateMessages(utm);
		} else if (!messageQueue.contains(taskInformation)) {
			messageQueue.add(taskInformation);
		}
	}
}
