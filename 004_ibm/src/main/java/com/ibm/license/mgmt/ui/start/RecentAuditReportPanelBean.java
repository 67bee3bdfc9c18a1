/*
 * Data bean behind the recent audit report panel. load() sets the related tasks text and builds a
 * two-column table layout from this panel's bundle. It then asks the report service for a summary
 * and turns each report into a row holding a status cell and a reporting period cell. Status codes
 * 1 to 7 are mapped to a text, a hint from the manage reports bundle, and an icon path. Messages
 * for an empty result or a service failure go into a queue that load recreates on each call. If
 * setUserTaskManager was called before load, those messages are pushed to the task manager and the
 * notification label's visibility is set.
 */
package com.ibm.license.mgmt.ui.start;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IReportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportStatusBean;
import com.ibm.license.mgmt.service.beans.AuditReportsSummaryBean;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TextUtilities;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class RecentAuditReportPanelBean implements DataBean, RecentAuditReportElement {
	
	static final String                COPYRIGHT                       = Copyright.COPYRIGHT_2007;

	/**
	 * Table rows in display order. The list stays null until load runs, so the row getters need
	 * load first.
	 */
	private List<ItemDescriptor []> m_idTableReports;

	private ColumnDescriptor[] m_cdTableReportsStructure;

	/**
	 * Holds whatever selection the framework hands in. Loading does not read it.
	 */
	private int[] m_iTableReportsSelection;
	
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(RecentAuditReportPanelBean.class);
	private Locale locale;
	private List<TaskInformation> messageQueue;
	private int customerID;
	private ResourceBundle bundle;
	private ResourceBundle bundleReports;
	private String m_sRelatedTasks;
	/**
	 * Copied from the service summary in loadData. It stays false when the service call throws.
	 */
	private boolean isNotificationSetUp;
	private UserTaskManager utm;

	public RecentAuditReportPanelBean(Locale locale) {
		super();
		this.locale = locale; 
		// getBundle throws MissingResourceException when a bundle cannot be found, and then the
		// constructor fails.
		bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
		bundleReports = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.pvu.ManageReports", locale);
	}	
	
	/**
	 * Must be called before load. Otherwise load skips the label and message handling, and the
	 * messages stay only in getMessageQueue.
	 */
	void setUserTaskManager(UserTaskManager utm){
		this.utm = utm;
	}
	
	public boolean isNotificationSetUp(){
		return isNotificationSetUp;
	}
	
	public void setTableReportsSelection(int[] aTableReportsSelection) throws IllegalUserDataException {
		this.m_iTableReportsSelection = aTableReportsSelection;
	}

	public int[] getTableReportsSelection() {
		return m_iTableReportsSelection;
	}

	public void setTableReportsRowAt(int aRow, ItemDescriptor[] aTableReportsRow) throws IllegalUserDataException {
	}

	public ItemDescriptor[] getTableReportsRowAt(int aRow) {
		// aRow must be between 0 and getTableReportsRowCount() - 1, or List.get throws
		// IndexOutOfBoundsException.
		return m_idTableReports.get(aRow);
	}

	public int getTableReportsRowCount() {
		return m_idTableReports.size();
	}

	public int getTableReportsRowStatus() {
		return 3;
	}

	public ColumnDescriptor[] getTableReportsRowStructure() {
		return m_cdTableReportsStructure;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	public void setRelatedTasks(String aRelatedTasks) throws IllegalUserDataException {
		this.m_sRelatedTasks = aRelatedTasks;
	}

	public String getRelatedTasks() {
		return m_sRelatedTasks;
	}	
	
	public List<TaskInformation> getMessageQueue(){
		return messageQueue;
	}

	public void load() {
		trace.entry("load");
		customerID = 1;//single customer only
		m_sRelatedTasks = CommonMessages.getBoldMessage("RelatedTasks", locale);
		// A fresh queue on every load keeps messages from an earlier load from being shown again.
		messageQueue = new ArrayList<TaskInformation>();
		
		m_cdTableReportsStructure = getTableStructure();
		trace.jlog("load","table structure successfully created");
		m_idTableReports = loadData();
		trace.jlog("load","table data successfully loaded");
		if (utm != null){
			// The notification label is shown only when the summary reports that no notification
			// is set up.
			utm.setShown(LABEL_NOTIFICATION, !isNotificationSetUp);
			// Existing task information is cleared first, so only this load's messages reach the
			// panel.
			utm.removeAllTaskInformation();
			trace.jlog("messageQueue", "adding messages to User Task Manager");
			InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
		}
		trace.exit("load");
		
		
	}
	

	public void save() {
	}


	private ColumnDescriptor[] getTableStructure() {
		// Index 0 is status and index 1 is reporting period. createNewRow fills its cells in the
		// same order.
		ColumnDescriptor[] columnDescriptors = new ColumnDescriptor[2];
		columnDescriptors[0] = new ColumnDescriptor(COLUMN_STATUS,
			bundle.getString(COLUMN_STATUS));		
		columnDescriptors[1] = new ColumnDescriptor(COLUMN_REPORTING_PERIOD,
				bundle.getString(COLUMN_REPORTING_PERIOD));			
		return columnDescriptors;
	}
	
	private List<ItemDescriptor []> loadData(){
		List<ItemDescriptor[]> listTableData = new ArrayList<ItemDescriptor[]>();
		IReportService reportService = ServiceFactory.getReportService();
		AuditReportsSummaryBean reportsSummary;
		try {
			trace.jlog("loadData", "retriving recent audiot reports summary ");
			reportsSummary = reportService.getAuditReportsSummary(customerID);
			trace.jtrace("loadData","retriving information about notification ");
			// The notification flag is read before the report list, so it is set even when the
			// list is empty.
			isNotificationSetUp = reportsSummary.isNotificationSetUp();
			AuditReportStatusBean[] reports = reportsSummary.getLastAuditReports();
			// With no reports the table has zero rows, and an informational message is queued in
			// their place.
			if (reports.length == 0){
				trace.jlog("loadData() ", "no reports were found in database ");
				messageQueue.add(InlineMessageHelper.createTaskInformation("CODUI0002I", null, locale));
			} else {
				trace.jlog("loadData()", reports.length + " reports were found in database ");
				for (int i=0; i<reports.length; i++){
					listTableData.add(createNewRow(reports[i]));
				}
				trace.jtrace("loadData()", "Table with audit reports has been created");				
			}
		} catch (ServiceException e1) {
			trace.jerror("loadData()", e1);
			messageQueue.add(InlineMessageHelper.createTaskInformation(e1.getMessageCode(), e1.getMessageParameters(), locale));

		}
		
		return listTableData;
	}

	/**
	 * Uses statuses from PanelManageReports.properties 
	 * @param report audit report status
	 * @return status and reporting period cells of the row
	 */
	private ItemDescriptor[] createNewRow(AuditReportStatusBean report) {
		ItemDescriptor[] itemDescriptors = new ItemDescriptor[2];
		// The date formatter is set to UTC so the shown dates do not move with the server's time
		// zone. A period that starts at midnight UTC would otherwise show the previous day in a
		// zone west of UTC.
		DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));

		String textStatus = getStatusText(report.getStatus());
		// signing available / previous report not signed
		if (report.getStatus() == 2 || 
		        report.getStatus() == 5) {
			textStatus = TextUtilities.bold(textStatus);
		} 
		
        // Status column
        itemDescriptors[0] = new ItemDescriptor(
                   Long.toString(report.getReportId()) + "_" + COLUMN_STATUS + "_" + report.getStatus(), textStatus);
        // The status cell id built above joins the report id, the column key and the status.
        // Report 42 with status 2 gives "42_TableReports.ColumnStatus.TEXT_2". The icon and hint
        // come from the same status code as the text.
        itemDescriptors[0].setImageSrc(getIconPath(report.getStatus()));
        itemDescriptors[0].setHintText(getStatusHintText(report.getStatus()));              

        // Period column
        Calendar beginCal = Calendar.getInstance(locale);
        // Both period ends arrive as millisecond timestamps and are turned into dates through
        // calendars.
        beginCal.setTimeInMillis(report.getPeriodBegin());		
		Calendar endCal = Calendar.getInstance();
		endCal.setTimeInMillis(report.getPeriodEnd());
		// The two dates are joined with " - " into one cell, in the begin - end order.
		String period = format.format(beginCal.getTime()) + " - " + format.format(endCal.getTime());
		// The period cell id has no status suffix, for example
		// "42_TableReports.ColumnReportingPeriod.TEXT".
		itemDescriptors[1] = new ItemDescriptor(report.getReportId() + "_" + COLUMN_REPORTING_PERIOD, period);
		
		return itemDescriptors;
	}
	
	/**
	 * Maps a status code to a key in the manage reports bundle, not this panel's bundle, and
	 * returns the localized text for that key.
	 */
	private String getStatusText(int statusId){
		String status = "";
		String textString = "";
		switch (statusId){
		    case 1: textString = "PanelManageReports.TableReportList.Status.Signed.Text"; break;
		    case 2: textString = "PanelManageReports.TableReportList.Status.SigningAvailable.Text"; break;
		    case 3: textString = "PanelManageReports.TableReportList.Status.UnavailableOverlapping.Text"; break;
		    case 4: textString = "PanelManageReports.TableReportList.Status.UnavailableNonContinuous.Text"; break;
		    case 5: textString = "PanelManageReports.TableReportList.Status.UnavailablePreviousReportNotSigned.Text"; break;
		    case 6: textString = "PanelManageReports.TableReportList.Status.Running.Text"; break;
		    case 7: textString = "PanelManageReports.TableReportList.Status.Waiting.Text"; break;
		    default: 
		    	trace.jlog("getStatusText()", "no text was found for status id: " + statusId);
		}
		status = bundleReports.getString(textString);
		trace.jtrace("getStatusText()", "for status id: " + statusId + " text is " + status);
		return status;
	}
	
	/**
	 * Uses the same status codes as getStatusText but with HintText keys. The two switches must
	 * change together.
	 */
	private String getStatusHintText(int statusId){
		String status = "";
		String textString = "";
		switch (statusId){
		    case 1: textString = "PanelManageReports.TableReportList.Status.Signed.HintText"; break;
		    case 2: textString = "PanelManageReports.TableReportList.Status.SigningAvailable.HintText"; break;
		    case 3: textString = "PanelManageReports.TableReportList.Status.UnavailableOverlapping.HintText"; break;
		    case 4: textString = "PanelManageReports.TableReportList.Status.UnavailableNonContinuous.HintText"; break;
		    case 5: textString = "PanelManageReports.TableReportList.Status.UnavailablePreviousReportNotSigned.HintText"; break;
		    case 6: textString = "PanelManageReports.TableReportList.Status.Running.HintText"; break;
		    case 7: textString = "PanelManageReports.TableReportList.Status.Waiting.HintText"; break;
		    default: 
		    	trace.jlog("getStatusHintText()", "no hint text was found for status id: " + statusId);
		}
		status = bundleReports.getString(textString);
		trace.jtrace("getStatusHintText()", "for status id: " + statusId + " hint text is " + textString);
		return status;
	}

	/**
	 * Unknown status codes log an entry and return an empty path, so the cell gets no image.
	 */
	private String getIconPath(int statusId){
		String iconPath = "";
		switch (statusId){
		    case 1: iconPath = "images/rptstatusSigned_obj.gif"; break;
		    case 2: iconPath = "images/rptstatusReadySigned_obj.gif"; break;
		    case 3: iconPath = "images/rptstatusUnavailPeriodOverlap_obj.gif"; break;
		    case 4: iconPath = "images/rptstatusUnavailNotContinuos_obj.gif"; break;
		    case 5: iconPath = "images/rptstatusUnavailPeriodRptNotsign_obj.gif"; break;
		    case 6: iconPath = "images/rptstatusRunning_obj.gif"; break;
		    case 7: iconPath = "images/rptStatus_pending_obj.gif"; break;
		    default: 
		    	trace.jlog("getIconPath()", "no icon was found for status id: " + statusId);
		}
		trace.jtrace("getIconPath()", "for statusid: " + statusId + " iconPath is " + iconPath);
		return iconPath;
	}


}
