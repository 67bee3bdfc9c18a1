package com.ibm.license.mgmt.ui.pvu;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IReportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportStatusBean;
import com.ibm.license.mgmt.ui.ExportAuditReportLink;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.report.ReportLink;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.DateUtilities;
import com.ibm.license.mgmt.ui.util.HtmlHelpLinkUtil;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Listener for "Manage Reports" panel.
 * <p>
 * This class is responsible for handling actions executed in "Manage Reports" panel by user. The main methods of this class are called from Panel.
 */
public class ManageReportsListener implements TaskActionListener, TaskSelectionListener,
		ManageReportsElement, AuditReportSummaryElement
{

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private UserTaskManager utm;

	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ManageReportsListener.class);

	private Locale locale;

	private long customerId;
	
	private ResourceBundle reportSummaryBundle;

	/** Reference to bean used to display data in manage reports panel */
	private ManageReportsBean manageReportsBean;
	
	/**
	 * Constructor.
	 * 
	 * @param manageReportsBean
	 *            bean used to display manage reports panel
	 * @param locale
	 *            - user locale
	 */
	public ManageReportsListener(ManageReportsBean manageReportsBean, Locale locale)
	{
		// The bundle is loaded once per listener for the locale given here, so the link texts in
		// the summary window stay in that locale.
		this.manageReportsBean = manageReportsBean;
		this.locale = locale;

		// Fixed at 1 and never changed, so every report created through this listener is for
		// customer 1.
		this.customerId = 1L;
		
		//populate bundle render
		reportSummaryBundle = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.pvu.AuditReportSummary", locale);
	}

	/**
	 * Handles actions performed on "Manage Reports" panel.
	 * 
	 * @param evt -
	 *            event performed by user
	 */
	public void actionPerformed(TaskActionEvent evt)
	{
		trace.entry("actionPerformed");
		String actionName = evt.getActionCommand();
		// Every private method uses this field, so it is set from each incoming event before any
		// of them run. selectionChanged sets it the same way.
		utm = (UserTaskManager) evt.getSource();
		trace.jlog("actionPerformed()", "action name: " + actionName);
		// Clears the messages left by the previous action, so the panel shows only the outcome of
		// this one.
		utm.removeAllTaskInformation();

		if ("IncludePanelCreateNewReport.ButtonCreateNewReport".equals(actionName))
		{ 
			//user has clicked Create button
			submitNewReport();
		}
		else if ("ButtonNewReportShow".equals(actionName))
		{ 
			 //user has clicked Create new report button
			toggleNewReportPanelVisibility();
		}
		else if ("IncludePanelCreateNewReport.ButtonCancelNewReport".equals(actionName))
		{ 
			//user has clicked Cancel new report button
			closeNewReportPanel();
		}
		else if ("IncludePanelManageReports.ContextMenuManageReports.ItemDelete".equals(actionName))
		{ 
			//user has clicked Delete button
			deleteSelectedReport();
		}
		else if ("IncludePanelManageReports.ContextMenuManageReports.ItemOpen".equals(actionName)
				|| actionName.contains("Action_View_Summary_Report"))
		{ 
			//user has clicked Open Report button
			openAuditReportSummary();
		}
		else
		{
			trace.jlog("actionPerformed()", "action  [" + actionName + "] not found");
			// adding to task information
			TaskInformation tInfo = InlineMessageHelper
					.createTaskInformation("CODUI7003E", new Object[]
					{}, locale);			
			// Any action command not matched above only shows CODUI7003E; nothing else changes.
			utm.addTaskInformation(tInfo);
		}
		trace.exit("actionPerformed");
	}

	/**
	 * Checks if a row in table is selected. If no, displays message code CODUI4001W and set an
	 * action as not valid,
	 * 
	 * @return false is operation wasn't done on selected report
	 */
	private boolean isReportSelected()
	{
		// Copies the table's current selection into the bean, so the selection check below sees
		// what the user picked.
		utm.storeElement("IncludePanelManageReports.TableReportList");

		if (manageReportsBean.getTableSelection().length == 0)
		{
			trace.jlog("isReportSelected", "user hasn't selected any row, action is being returned");
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI4001W", new Object[]
			{}, locale));
			return false;
		}
		return true;

	}

	/**
	 * Opens new window with selected report details.
	 * <p>
	 * Workflow is as follows:
	 * <p>
	 * <ol>
	 * <li>get selected report id</li>
	 * <li>read basic info about report from given report id</li>
	 * <li>read product info about report from given report id</li>
	 * <li>creating new task manager with given beans</li>
	 * </ol>
	 */
	private void openAuditReportSummary()
	{		
		trace.entry("openAuditReportSummary");
		DataBean[] dataBeans = null;
		//checking if user selected a row
		if (!isReportSelected())
		{
			return;
		}
		

		// The result is -2 when the bean reports -1 (no row), after the table has been refreshed
		// with CODUI4001W.
		long reportId = getSelectedReportId();
		
		trace.jlog("openAuditReportSummary", "selected report ID is: " + reportId);

		try
		{
			IReportService service = ServiceFactory.getReportService();
			AuditReportStatusBean reportBean = service.getAuditReportById(reportId);

			AuditReportSummaryPanelBean panelBean = new AuditReportSummaryPanelBean(locale, reportId);
			panelBean.load();

			AuditReportSummaryProductPanelBean productPanelBean = new AuditReportSummaryProductPanelBean(locale,
					reportId);
			productPanelBean.setHtmlHelpLinkUtil(new HtmlHelpLinkUtil(utm));
			productPanelBean.load();
			trace.jtrace("openAuditReportSummary", " data beans succesfully loaded");

			dataBeans = new DataBean[]
			{ panelBean, productPanelBean };
			// creating new task manager

			// create temporary object for DRTaskInfo to handle resource string
			Properties bundleProperties = new Properties();

			HashMap linkParams = new HashMap();
			// The unary plus and empty-string concatenation turn the long into text, e.g. 42
			// becomes "42".
			linkParams.put("rptid", +reportId + "");
			linkParams.put("startDate", +reportBean.getPeriodBegin() + "");
			linkParams.put("endDate", +reportBean.getPeriodEnd() + "");
			ExportAuditReportLink xmlLink = new ExportAuditReportLink(linkParams, locale);
			xmlLink.setLinkText(reportSummaryBundle.getString("LINK.DownloadReportAsXML.TEXT"));
			
			// A new map is built so the PDF links get only rptid, while the XML link keeps its own
			// map with the period dates.
			linkParams = new HashMap();
			linkParams.put("rptid", +reportId + "");		
			
			ReportLink link1 = ReportLink.createDownloadReportLink("AuditReportDetails", linkParams, locale);
			link1.setLinkText(reportSummaryBundle.getString("LINK.DownloadReportAsPDF.TEXT"));
			
			ReportLink link2 = ReportLink.createDownloadReportLink("AuditReportSummary", linkParams, locale);
			link2.setLinkText(reportSummaryBundle.getString("LINK.DownloadReportSummaryAsPDF.TEXT"));
			
			ReportLinkGroup reportLinkGroup = new ReportLinkGroup(
					"AuditReportSummary", linkParams, locale);

			// The element names before ".ELEMENTMANAGER" are the same names
			// ReportHelper.setReportLinksAccess shows or hides by status.
			bundleProperties.put("DOWNLOAD_AUDIT_REPORT_PDF_LINK.ELEMENTMANAGER", link1);
			bundleProperties.put("DOWNLOAD_AUDIT_REPORT_XML_LINK.ELEMENTMANAGER", xmlLink);
			bundleProperties.put("DOWNLOAD_REPORT_LINK.ELEMENTMANAGER", link2);

			trace.jtrace("openAuditReportSummary", " creating new User Task Manager");
			// The current task manager is passed in as the last argument, so the summary task is
			// created from this panel.
			UserTaskManager summaryUtm = new UserTaskManager(
					"com.ibm.license.mgmt.ui.pvu.AuditReportSummary", bundleProperties,
					"PanelAuditReportSummary", dataBeans, locale, utm );

			// adding listeners
			trace.jtrace("openAuditReportSummary", " creating new Task Listeners");
			summaryUtm.addTaskActionListener(new AuditReportSummaryListener(reportBean.getReportId(), locale));

			// Link and group visibility follows the report status and comment; the sign button is
			// then enabled or disabled by the user's role.
			ReportHelper.setReportLinksAccess(summaryUtm, reportBean.getStatus(), reportBean.getComment());
			ReportHelper.setSignButtonVisibility(summaryUtm);

			
			summaryUtm.setCaptionImageSrc("ButtonDetails", "images/arrow_collapsed.gif");
			summaryUtm.setHintText("ButtonDetails", CommonMessages.getMessage("CollapsedIcon", locale));
			
			// Starts hidden, matching the collapsed arrow set on ButtonDetails just above.
			summaryUtm.setShown("GroupMainInformation", false);

			trace.jtrace("openAuditReportSummary", "showing, if exists, messages");

			InlineMessageHelper.addMessagesToUserTaskManager(summaryUtm, panelBean.getMessageQueue());
			InlineMessageHelper.addMessagesToUserTaskManager(summaryUtm, productPanelBean.getMessageQueue());
			
			// The beans get the summary task manager only now, because that manager could only be
			// built after the beans were loaded.
			productPanelBean.setReportLinkGroup(reportLinkGroup);
			productPanelBean.setUserTaskManager(summaryUtm);
			panelBean.setUserTaskManager(summaryUtm);

			// adding new task to task list
			MultiTaskWebApplicationAdapter.getInstance(utm).addTask(summaryUtm);
			trace.exit("openAuditReportSummary");
			// running new task
			summaryUtm.invoke();
		}

		catch (Throwable e)
		{
			trace.jerror("actionPerformed", e);
			//adding general error message 
			ErrorPanel.displayErrorPage(utm);
		}
	}

	/**
	 * Closes new report period issue panel and returns to Manage Reports panel without submitting
	 * changes. To close new report panel same toggleNewReportPanelVisibility() method is used.
	 */
	private void closeNewReportPanel()
	{
		toggleNewReportPanelVisibility();
	}

	/**
	 * Returns selected report id.
	 */
	private long getSelectedReportId()
	{
		long selectedReportId = manageReportsBean.getSelectedReportId();

		if (selectedReportId == -1)
		{
			trace.jlog("getSelectedReportId", "user hasn't select any row");
			//refreshing MRT
			refreshManageReportsTable(InlineMessageHelper.createTaskInformation("CODUI4001W", null, locale));
			//removing duplicated messages from panel
			InlineMessageHelper.removeDuplicateMessages(utm);			
			return -2;
		}

		return selectedReportId;

	}

	/**
	 * Returns Date of selected report from Manage Reports Table. Start or end date can be retrieved,
	 * depending from value of isStartDate.
	 */
	private Date getSelectedReportDate(boolean isStartDate)
	{
		// Parses with the locale's MEDIUM date style, so the table's date strings must use that
		// style. A ParseException is only traced, and null is returned.
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
		Date date = null;
		String startEndDateString = getSelectedReportStringDate(isStartDate);

		try
		{
			date = dateFormat.parse(startEndDateString);
		}
		catch (ParseException e)
		{
			trace.jerror("getSelectedReportDate()", e);
		}

		return date;
	}

	/**
	 * Returns selected report date as string.
	 */
	private String getSelectedReportStringDate(boolean isStartDate)
	{
		if (isStartDate)
		{
			return manageReportsBean.getSelectedReportStartDate();
		}
		else
		{
			return manageReportsBean.getSelectedReportEndDate();
		}
	}

	/**
	 * Deletes selected report. This method check value of selected row and then deletes the
	 * corresponding report.
	 * 
	 */
	private void deleteSelectedReport()
	{
		trace.entry("deleteSelectedReport");
		if (!isReportSelected())
		{
			return;
		}

		long selectedReportId = getSelectedReportId();
		trace.jtrace("deleteSelectedReport", " BL delete method returned id " + selectedReportId);

		TaskInformation taskInformation = null;

		// Also catches the -2 that getSelectedReportId returns when no row is selected.
		if (selectedReportId <= -1)
		{
			trace.jlog("deleteSelectedReport()", "ERROR while deleting report. Invalid report id: "
					+ selectedReportId);
			refreshManageReportsTable(InlineMessageHelper.createTaskInformation("CODUI7002E", null, locale));
			return;
		}
		else
		{
			try
			{
				IReportService service = ServiceFactory.getReportService();

				service.deleteAuditReport(selectedReportId);
				// setting as delete report confirmation
				trace.jlog("deleteSelectedReport()", "report " + selectedReportId
						+ " was successfully deleted");

				// The dates are read from the bean's selection before the refresh below reloads
				// the table, while it still holds the deleted row.
				taskInformation = InlineMessageHelper
						.createTaskInformation("CODUI0003I", new Date[] {getSelectedReportDate(true), getSelectedReportDate(false)}, locale);
			}
			catch (ServiceException svcEx)
			{
				trace.jlog("deleteSelectedReport()", "ERROR while deleting report "
						+ svcEx.getMessageCode() + " " + svcEx.getMessage());
				trace.jerror("deleteSelectedReport()", svcEx);
				taskInformation = InlineMessageHelper.createTaskInformation(svcEx.getMessageCode(), svcEx
						.getMessageParameters(), locale);
			}
		}

		// Runs after both success and service failure, so the table is reloaded with either the
		// confirmation or the error message.
		refreshManageReportsTable(taskInformation);
		trace.exit("deleteSelectedReport");

	}

	/**
	 * Refreshes table with reports. Current table is removed and filled with data in dataBeans.
	 * 
	 * @param taskinformation
	 *            task information informing about status of operation done by user, if already done
	 */
	private void refreshManageReportsTable(TaskInformation taskinformation)
	{
		// initialize panel bean
		// re-read table - new report should be displayed
		trace.jlog("refreshManageReportsTable()", "initializing panel bean");
		// Reloads the data beans before the elements are redrawn, so created or deleted reports
		// appear.
		utm.initializeDataBeans();

		trace.jlog("refreshManageReportsTable()", "refreshing all panel elements");
		utm.refreshAllElements();

		if (taskinformation != null)
		{
			utm.addTaskInformation(taskinformation);
		}

		// After every refresh, Delete stays disabled until selectionChanged enables it for a
		// selected row.
		utm.setEnabled("IncludePanelManageReports.ContextMenuManageReports.ItemDelete", false);
	}

	/**
	 * Shows or hides new report period issue panel, depending on panel current status.
	 */
	private void toggleNewReportPanelVisibility()
	{		
		// When the panel opens, its dates are reset to their initial values, so values typed
		// before a cancel are not kept.
		if (!utm.isShown("IncludePanelCreateNewReport"))
		{			
			CreateNewReportBean reportBean = null;
			for(Object dataObject:utm.getDataObjects())
			{
				if(dataObject instanceof CreateNewReportBean)
				{
					reportBean=(CreateNewReportBean)dataObject;
					break;
				}
			}
			reportBean.setInitialDates();			
			utm.refreshElement("IncludePanelCreateNewReport.DateStart");
			utm.refreshElement("IncludePanelCreateNewReport.DateEnd");
			utm.setShown("IncludePanelCreateNewReport", true);
			utm.setCaptionImageSrc("ButtonNewReportShow", "images/arrow_expanded.gif");
			utm.setHintText("ButtonNewReportShow", CommonMessages.getMessage("ExpandedIcon", locale));
			trace.jtrace("toggleNewReportPanelVisibility", "showing panel");
		}
		else
		{
			// Hiding the panel marks both date fields valid again, so old validation errors do not
			// show when it is reopened.
			utm.setValid("IncludePanelCreateNewReport.DateStart", true);
			utm.setValid("IncludePanelCreateNewReport.DateEnd", true);	
			utm.setShown("IncludePanelCreateNewReport", false);
			utm.setCaptionImageSrc("ButtonNewReportShow", "images/arrow_collapsed.gif");
			utm.setHintText("ButtonNewReportShow", CommonMessages.getMessage("CollapsedIcon", locale));
			trace.jtrace("toggleNewReportPanelVisibility", "hiding panel");
		}
	}

	/**
	 * Submits new report issue. To do that ReportService is called.
	 */
	private void submitNewReport()
	{
		trace.entry("submitNewReport");
		CreateNewReportBean reportBean = null;
		// The loop has no break, so if there are several CreateNewReportBean objects, the last one
		// is used.
		for(Object dataObject:utm.getDataObjects())
		{
			if(dataObject instanceof CreateNewReportBean)
			{
				reportBean=(CreateNewReportBean)dataObject;				
			}
		}
		
		//performing viewstate save					
		
		Date dateStart;
		Date dateEnd;

		try
		{
			// Copies the user's date input into the bean before it is read. Invalid input throws
			// IllegalUserDataException, which is traced and rethrown.
			utm.storeElement("IncludePanelCreateNewReport.DateStart");
			utm.storeElement("IncludePanelCreateNewReport.DateEnd");
			
			dateStart = reportBean.getDateStart().getTime();
			dateEnd = reportBean.getDateEnd().getTime();
		}
		catch (IllegalUserDataException e)
		{
			trace.jtrace("submitNewReport", "Exception - illegal User Data Exception");
			trace.jerror("submitNewReport", e);
			throw e;
		}
		
		// Both dates go through DateUtilities.treatAsGMT before they reach the service.
		dateStart = DateUtilities.treatAsGMT(dateStart);
		dateEnd = DateUtilities.treatAsGMT(dateEnd);
		

		trace.jtrace("submitNewReport", "new report period: " + dateStart + " - " + dateEnd);

		IReportService service = ServiceFactory.getReportService();
		TaskInformation taskInformation = null;
		try
		{
			long createAuditReportRet = service.createAuditReport(dateStart, dateEnd, customerId);
			trace.jlog("submitNewReport", "new report sucessfully created. It's id:" + createAuditReportRet);
			taskInformation = InlineMessageHelper.createTaskInformation("CODUI0001I", null, locale);			
		}
		catch (ServiceException svcEx)
		{
			trace.jlog("submitNewReport", "ERROR while create new audit report: " + svcEx.getMessage());
			trace.jerror("submitNewReport", svcEx);
			taskInformation = InlineMessageHelper.createTaskInformation(svcEx.getMessageCode(), svcEx
					.getMessageParameters(), locale);			
		}
		// Runs on both success and ServiceException, showing CODUI0001I or the service's own
		// message.
		refreshManageReportsTable(taskInformation);
		trace.exit("submitNewReport");
	}

	/**
	 * Changes status of buttons "Open report" and "Delete selected report" according to the status
	 * of the selected report.
	 * 
	 * @param evt
	 *            - event performed by user
	 */
	public void selectionChanged(TaskSelectionEvent evt)
	{
		utm = (UserTaskManager) evt.getSource();
		utm.storeElement("IncludePanelManageReports.TableReportList");
		// -1 means no row is selected; any other value picks the enabled menu items in setActions.
		int statusID = manageReportsBean.getSelectedReportStatus();

		if (statusID == -1)
		{
			trace.jtrace("selectionChanged", "User unselected row, hide delete button");
			utm.setEnabled("IncludePanelManageReports.ContextMenuManageReports.ItemDelete", false);
			utm.setEnabled("IncludePanelManageReports.ContextMenuManageReports.ItemOpen", false);
		}
		else
		{
			//			enabling delete or open selected report options
			setActions(statusID);
		}
	}


	/**
	 * Sets actions (enabling/disabling) according to the report status.
	 * 
	 * @param reportStatus
	 *            - report status
	 */
	private void setActions(int reportStatus)
	{
		// Open is enabled first; the cases below may turn it off again (status 6 and unknown
		// statuses).
		utm.setEnabled("IncludePanelManageReports.ContextMenuManageReports.ItemOpen", true);
		
		switch (reportStatus)
		{
			case 1:
				utm.setEnabled("IncludePanelManageReports.ContextMenuManageReports.ItemOpen", true);

				Calendar calendar = Calendar.getInstance(locale);
				// Moves the year field back by two. A status-1 report whose period ended three
				// years ago can then be deleted; one that ended a year ago cannot.
				calendar.roll(Calendar.YEAR, -2);

				if (getSelectedReportDate(false).before(calendar.getTime()))
				{
					utm.setEnabled("IncludePanelManageReports.ContextMenuManageReports.ItemDelete", true);
				}
				else
				{
					utm.setEnabled("IncludePanelManageReports.ContextMenuManageReports.ItemDelete", false);
				}
				break;

			case 2:
			case 3:
			case 4:
			case 5:	
			case 7:
				utm.setEnabled("IncludePanelManageReports.ContextMenuManageReports.ItemDelete", true);
				utm.setEnabled("IncludePanelManageReports.ContextMenuManageReports.ItemOpen", true);
				break;

			// Status 6 can be deleted but not opened.
			case 6:
				utm.setEnabled("IncludePanelManageReports.ContextMenuManageReports.ItemDelete", true);
				utm.setEnabled("IncludePanelManageReports.ContextMenuManageReports.ItemOpen", false);
				break;

			// Unknown statuses disable both Delete and Open.
			default:
				trace.jlog("setActions", "no action was set for given statusID, status ID=" + reportStatus);
				//setting delete and open actions as disabled also for unknown statuses
				utm.setEnabled("IncludePanelManageReports.ContextMenuManageReports.ItemDelete", false);
				utm.setEnabled("IncludePanelManageReports.ContextMenuManageReports.ItemOpen", false);		
				break;
		}
	}

}
