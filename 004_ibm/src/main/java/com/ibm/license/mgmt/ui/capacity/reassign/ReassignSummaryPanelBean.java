/*
 * Holds the data for the reassign summary panel: the instances chosen for reassignment and the
 * product they will move to, shown as a three-column table. load() builds the column headers from
 * a locale bundle and one row per instance. Building the rows also records the target product id,
 * which the listener later reads through getOfferingId. If a task manager was set before load(),
 * load() also clears its messages and pushes the message queue. The getters and setters hold the
 * sort, filter and selection state and the two labels.
 */
package com.ibm.license.mgmt.ui.capacity.reassign;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsInstanceBean;
import com.ibm.license.mgmt.service.beans.ProductBean;
import com.ibm.license.mgmt.ui.util.CommonMessages;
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
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class implements the Data Bean for the Audit reassign section of LMT UI.
 * 
 */
public class ReassignSummaryPanelBean implements DataBean, ReassignSummaryElement {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Loaded in the constructor, where ResourceBundle.getBundle throws MissingResourceException if
	 * the bundle cannot be found for the locale.
	 */
	private ResourceBundle bundle;
	/** List of Message queue */
	private List<TaskInformation> messageQueue;

	/** Table Summary structure */
	private ColumnDescriptor[] m_cdTableSummaryStructure;
	/** List of Table Summary data */
	private List<ItemDescriptor[]> m_idTableSummary;
	/** Column sort description obects array */
	private ColumnSortDescriptor[] m_csdTableSummary;
	/** Row selection array */
	private int[] m_iTableSummarySelection;
	/** Column filters description obects array */
	private ColumnFilterDescriptor[] m_cfdTableSummary;

	private String m_sLabelOffering;
	private String m_sLabelServerId;

	/**
	 * The same list instance that was passed in; the listener's save() reads it through
	 * getInstances.
	 */
	private ArrayList<AuditReportDetailsInstanceBean> instances;

	private ProductBean productBean;

	private Locale locale;

	/**
	 * Stays 0 until createTableRow runs, which happens only when load() finds at least one
	 * instance.
	 */
	private long targetOfferingId;

	/**
	 * Optional; when it is null, load() builds the table but does not touch task messages.
	 */
	private UserTaskManager utm;

	/**
	 * Constructor for ReassignSummaryPanelBean
	 * 
	 * @param locale
	 * @param instances
	 * @param bean
	 * @param offeringLabel
	 * @param serverLabel
	 */
	public ReassignSummaryPanelBean(Locale locale,
			ArrayList<AuditReportDetailsInstanceBean> instances, ProductBean bean,
			String offeringLabel, String serverLabel) {
		this.instances = instances;
		this.productBean = bean;
		this.locale = locale;
		m_sLabelOffering = offeringLabel;
		m_sLabelServerId = serverLabel;
		bundle = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.capacity.reassign.ReassignSummary", locale);
	}

	/**
	 * Must be called before load() for the message clearing and pushing in load() to take effect.
	 */
	public void setUtm(UserTaskManager utm) {
		this.utm = utm;
	}

	public ArrayList<AuditReportDetailsInstanceBean> getInstances() {
		return instances;
	}

	public long getOfferingId() {
		return targetOfferingId;
	}

	public List<TaskInformation> getMessageQueue() {
		return messageQueue;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ui.framework.DataBean#getCapabilities()
	 */
	public Capabilities getCapabilities() {
		// Returns null instead of a Capabilities object.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ui.framework.DataBean#load()
	 */
	public void load() {
		// Each load starts a new queue, so messages from an earlier load are not carried over.
		messageQueue = new ArrayList<TaskInformation>();

		m_cdTableSummaryStructure = createTableStructure();
		// The row list is rebuilt from the current instances, which replaces any rows set earlier
		// through setTableSummaryRowAt.
		m_idTableSummary = createTableData();

		if (utm != null) {
			// Existing messages are cleared before the queue is added, so only this load's
			// messages remain.
			utm.removeAllTaskInformation();
			InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ui.framework.DataBean#save()
	 */
	public void save() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ui.framework.DataBean#verifyChanges()
	 */
	public void verifyChanges() throws IllegalUserDataException {
	}

	public void setTableSummarySortCriteria(ColumnSortDescriptor[] csdTableSummary) {
		this.m_csdTableSummary = csdTableSummary;
	}

	public ColumnSortDescriptor[] getTableSummarySortCriteria() {
		return m_csdTableSummary;
	}

	public void setTableSummaryFilterCriteria(ColumnFilterDescriptor[] cfdTableSummary) {
		this.m_cfdTableSummary = cfdTableSummary;
	}

	public ColumnFilterDescriptor[] getTableSummaryFilterCriteria() {
		return m_cfdTableSummary;
	}

	public int getTableSummaryFilteredRowCount() {
		// All rows sit in one list, so this returns the same count as getTableSummaryRowCount;
		// calling it before load() throws a NullPointerException.
		return m_idTableSummary.size();
	}

	public void setTableSummarySelection(int[] iTableSummarySelection)
			throws IllegalUserDataException {
		this.m_iTableSummarySelection = iTableSummarySelection;
	}

	public int[] getTableSummarySelection() {
		return m_iTableSummarySelection;
	}

	public void setTableSummaryRowAt(int iRowIndex, ItemDescriptor[] idRow)
			throws IllegalUserDataException {
		// The index must be between 0 and size minus 1, or List.set throws
		// IndexOutOfBoundsException.
		m_idTableSummary.set(iRowIndex, idRow);
	}

	public ItemDescriptor[] getTableSummaryRowAt(int iRowIndex) {
		return m_idTableSummary.get(iRowIndex);
	}

	public int getTableSummaryRowCount() {
		return m_idTableSummary.size();
	}

	public int getTableSummaryRowStatus() {
		// Returns the constant 3 for every row.
		return 3;
	}

	public ColumnDescriptor[] getTableSummaryRowStructure() {
		return m_cdTableSummaryStructure;
	}

	public void setLabelOffering(String offeringLabel) throws IllegalUserDataException {
		this.m_sLabelOffering = offeringLabel;
	}

	public String getLabelOffering() {
		return m_sLabelOffering;
	}

	public void setLabelServerId(String serverLabel) throws IllegalUserDataException {
		this.m_sLabelServerId = serverLabel;
	}

	public String getLabelServerId() {
		return m_sLabelServerId;
	}

	/**
	 * Creates the structure of <code>ColumnDescriptor</code>
	 * 
	 * @return A <code>ColumnDescriptor</code> array
	 */
	private ColumnDescriptor[] createTableStructure() {
		// The three column ids are the prefixes that createTableRow uses for cell ids, and its
		// cell positions follow this column order.
		ColumnDescriptor[] cdArray = new ColumnDescriptor[3];

		cdArray[0] = new ColumnDescriptor("ColumnInstance", bundle
				.getString("PanelSummary.TableSummary.ColumnInstance.TEXT"), true, 0);
		cdArray[1] = new ColumnDescriptor("ColumnProductName", bundle
				.getString("PanelSummary.TableSummary.ColumnProductName.TEXT"), true,
				0);
		cdArray[2] = new ColumnDescriptor("ColumnOffering", bundle.getString("PanelSummary.TableSummary.ColumnOffering.TEXT"),
				true, 0);

		return cdArray;
	}

	/**
	 * Creates an <code>ItemDescriptor</code> array
	 * 
	 * @return an <code>ItemDescriptor</code> array
	 */
	private ItemDescriptor[] createTableRow(AuditReportDetailsInstanceBean rowData, int index) {
		ItemDescriptor[] values = new ItemDescriptor[3];

		// The offering name comes from productBean, not from the row, so every row shows the same
		// target offering.
		String offeringName = CommonMessages.getMessage("ComponentNameVersion", new Object[] {
				productBean.getProductName(), productBean.getProductVersion() }, locale);
		// This is overwritten with the same product id for each row; this assignment is the only
		// place the field is set.
		targetOfferingId = productBean.getProductId();

		// The row index is appended to make cell ids unique, e.g. row 2 gets "ColumnOffering2".
		values[2] = new StringItemDescriptor("ColumnOffering" + index, offeringName);

		// The instance column shows the instance's network address.
		String serverName = rowData.getNetworkAddress();
		String productName = CommonMessages.getMessage("ComponentNameVersion", new Object[] {
				rowData.getComponentName(), rowData.getComponentVersion() }, locale);

		values[0] = new StringItemDescriptor("ColumnInstance" + index, serverName);
		values[1] = new StringItemDescriptor("ColumnProductName" + index, productName);

		return values;

	}

	/**
	 * Creates a <code>List</code> of <code>ItemDescriptor</code> arrays to be used as the table data.
	 * 
	 * @return a <code>List</code> object containing ItemDescriptor[] objects
	 */
	private List<ItemDescriptor[]> createTableData() {
		// Rows follow list order with index i, so two instances give cells ColumnInstance0 through
		// ColumnOffering1; an empty list gives no rows and leaves targetOfferingId unchanged.
		List<ItemDescriptor[]> values = new ArrayList<ItemDescriptor[]>();
		// load the table
		ArrayList selectedInstances = getInstances();
		for (int i = 0; i < selectedInstances.size(); i++) {
			AuditReportDetailsInstanceBean bean = (AuditReportDetailsInstanceBean) selectedInstances
					.get(i);
			values.add(createTableRow(bean, i));
		}

		return values;
	}
}
