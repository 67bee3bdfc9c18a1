/*
 * Handles user actions on the software scans table by dispatching each command to a handler that
 * sets a scan group as default, deletes it after a Yes/No confirmation, or opens a child task to
 * add, edit or view the details of a scan group. The panel bean passed at construction supplies
 * the selected scan group and is reloaded after each change. The task manager is taken from each
 * event and kept in a field that every handler uses, so the handlers work only when reached
 * through actionPerformed. Division service errors become inline messages, while failures while
 * opening a child task show the error page.
 */
package com.ibm.license.mgmt.ui.swscan;

import com.ibm.icu.text.MessageFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.IDivisionService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.DivisionSoftwareScanBean;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TextDataFormatter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * 
 * Listener for "SoftwareScans" task
 *
 */
public class SoftwareScansListener implements TaskActionListener, SoftwareScansElement {
		
	/**
	 * Locale used for the bundle, the confirmation text and the child tasks created here.
	 */
	private Locale locale;
	
	final static String COPYRIGHT = 
		"(C) Copyright Example Corporation 2001,2008. All rights reserved.";
	
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			SoftwareScansListener.class);
	
	/**
	 * Set from the event source at the start of each actionPerformed call, and null before the
	 * first event.
	 */
	private UserTaskManager utm;
	private ResourceBundle bundle;
	private SoftwareScansPanelBean swPanelBean;
	
	public SoftwareScansListener(final Locale locale, final SoftwareScansPanelBean swPanelBean) {
		this.locale = locale;
		this.swPanelBean = swPanelBean;
		// The bundle loaded here supplies the delete-confirmation texts; if it is missing,
		// ResourceBundle.getBundle throws and the listener is not created.
		bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
	}
	
	/**
	 * Invoked by the user task manager when an event occurs.
	 * 
	 * @param e
	 *            The event received.
	 */
	public void actionPerformed(final TaskActionEvent e) {
		trace.entry("actionPerformed");
		
		String cmd = e.getActionCommand();
		trace.jlog("actionPerformed", 
				"Command " + cmd + " was performed");
		
		this.utm = (UserTaskManager)e.getSource();
		// Clears messages from the previous action so only those raised by this one are shown.
		utm.removeAllTaskInformation();
		
		// store the current values of the table
		trace.jtrace("actionPerformed", "store scan groups table");
		// Storing the table first lets the handlers below read the row selection the user just
		// submitted.
		utm.storeElement(TABLE_SOFTWARE_SCANS);
		
		// Table links are matched with contains, so a command that embeds
		// ACTION_SHOW_SCANS_DETAILS or ACTION_CHANGE_OPTIONS among other text still matches, while
		// menu items must equal their full ID; no menu ID contains an action name, so the order of
		// the tests does not hide a menu item.
		if (cmd.contains(ACTION_SHOW_SCANS_DETAILS)) {
			this.openSoftwareScanDetailsPanel(cmd);
		} else if (cmd.equals(ITEM_SHOW_SCAN_DETAILS)) {
			this.actionOpenSoftwareScanDetailsPanel();
		} else if (cmd.contains(ACTION_CHANGE_OPTIONS)) {
			this.openEditScanGroupPanel();
		} else if (cmd.equals(ITEM_CHANGE_OPTIONS)) {
			this.openEditScanGroupPanel();
		} else if (cmd.equals(ITEM_SET_AS_DEFAULT)) {
			this.actionSetScanGroupAsDefault();
		} else if (cmd.equals(ITEM_DELETE)) {
			this.deleteScanGroup();
		} else if (cmd.equals(ACTION_ADD_SCAN_GROUP)) {
			this.addScanGroup();
		} else {
			// An unknown command is logged and also reported to the user as message CODUI7003E.
			trace.jerror("actionPerformed", new Throwable("invoked action not found: "+cmd));
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
					"CODUI7003E", 
					null,
					locale));
		}
		
		trace.exit("actionPerformed");
	}
	
	private void actionSetScanGroupAsDefault() {
		trace.entry("actionSetScanGroupAsDefault");
		
		// Like the delete, edit and details handlers, this first requires a selected row,
		// otherwise it shows warning CODUI4001W and returns without calling the service.
		if (utm.getSelectedRows(TABLE_SOFTWARE_SCANS).length == 0) {
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
					"CODUI4001W",
					null,
					locale));
			return;
		}
		
		IDivisionService sscans = ServiceFactory.getDivisionService();
		
		try {
			trace.jtrace("ctionSetScanGroupAsDefault()", "Calling BL to set scan group dafault "); 

			// The division ID comes from the scan group the panel bean reports as selected.
			sscans.setDefaultDivision(1L, swPanelBean.getSelectedScanGroup().getDivisionId());
			
			// reload bean with updated information
			swPanelBean.load();
			// Clearing the selection after the reload stops an old row index from pointing at a
			// different group once the table contents change.
			swPanelBean.setTableSelection(new int[0]);
			
			// refresh data on the panel
			utm.refreshAllElements();
			
		} catch (final ServiceException e) {
			 
			trace.jlog("ctionSetScanGroupAsDefault()", "Error while setting a division as default.");
			trace.jerror("deleteDivision()", e);
			
			// The service error's code and parameters become an inline message in the task
			// manager's locale, and because the reload above is skipped the panel keeps its old
			// data.
			TaskInformation errormsg = InlineMessageHelper.createTaskInformation(
					e.getMessageCode(),
					e.getMessageParameters(),
					utm.getLocale());
			utm.addTaskInformation(errormsg);
		}
		
		trace.jtrace("ctionSetScanGroupAsDefault()", "Division is set as default succefully"); 
		trace.exit("actionSetScanGroupAsDefault");
	}
	
	private void deleteScanGroup() {
		trace.entry("deleteScanGroup");
		
		trace.jtrace("deleteScanGroup()", "deleting selected division");
		
		if (utm.getSelectedRows(TABLE_SOFTWARE_SCANS).length == 0) {
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
					"CODUI4001W",
					null,
					locale));
			return;
		}
		
		trace.jtrace("deleteScanGroup()", "Division (ID), which is going to be deleted: " +
				swPanelBean.getSelectedScanGroup().getDivisionId());

		// check if user wants to continue
		final int retval = displayTaskMessage();
		// The value is the index of the pressed button in displayTaskMessage's label array as the
		// branches below read it: 0 is Yes, 1 is No, -1 is a dismissal, and only 0 deletes.
		if (retval == 0) {
				trace.jtrace("deleteScanGroup()", "The user selected Yes");
				// yes - its ok to delete
				IDivisionService sscans = ServiceFactory.getDivisionService();
				
				try {
					trace.jtrace("deleteDivision()", "Calling BL to delete division");
					sscans.deleteDivision(1L, swPanelBean.getSelectedScanGroup().getDivisionId());

					// reload updated information
					swPanelBean.load();
					// As with set-as-default, the selection is reset so its row index no longer
					// refers to the position of the deleted group.
					swPanelBean.setTableSelection(new int[0]);
					utm.refreshAllElements();
					
					
				} catch (final ServiceException e) {
					 
					trace.jlog("deleteScanGroup()", "Error while deleting a division.");
					trace.jerror("deleteScanGroup()", e);
					TaskInformation errormsg = InlineMessageHelper.createTaskInformation(
							e.getMessageCode(),
							e.getMessageParameters(),
							utm.getLocale());
						utm.addTaskInformation(errormsg);
				}
		} else if (retval == 1) {
			trace.jtrace("deleteScanGroup()", "The user selected No");
			// no - do nothing
			return;
		} else if (retval == -1) {
			// interrupted by user
			trace.jtrace("deleteScanGroup()", "The user dismissed without selecting");
			return;
		}

		trace.exit("deleteScanGroup");
	}
	
	/**
	 * Builds and shows the two-button delete confirmation and returns what TaskMessage.invoke
	 * returns, which deleteScanGroup reads as the pressed button.
	 */
	private int displayTaskMessage() {
		trace.entry("displayTaskMessage");
		
		int ret;
		
		trace.jtrace("displayTaskMessage()", 
				"Displaying TaskMessage: Are you sure that you want to remove a scan group?");
		
		// Yes must stay at index 0 and No at index 1, since deleteScanGroup deletes on 0 and
		// cancels on 1; Yes is also passed as the default button.
		int buttonSize = 2;
		String[] buttonLabels = new String[buttonSize];
		// set Yes button description
		buttonLabels[0] = bundle.getString(
				MESSAGE_CONFIRMATION_DELETE_YES);
		// set No button description
		buttonLabels[1] = bundle.getString(
				MESSAGE_CONFIRMATION_DELETE_NO);
		
		String tempString = bundle.getString(MESSAGE_CONFIRMATION_DELETE_SCAN_GROUP);
		// Auto-quoting keeps a lone apostrophe in the translated text literal, where MessageFormat
		// would otherwise treat it as the start of a quoted section and leave the placeholder
		// unfilled.
		tempString = MessageFormat.autoQuoteApostrophe(tempString);
		MessageFormat tempFormat = new MessageFormat(tempString, locale);
		// The selected group's name fills placeholder {0}; for a text Delete {0}? and a group
		// named Lab, the message reads Delete Lab?
		String msg = tempFormat.format(new Object[] { swPanelBean.getSelectedScanGroup().getDivisionName() });
		
		// 4 is the message type of the confirmation dialog
		TaskMessage message = new TaskMessage(this.utm, msg, 
				MessageFormat.format(MessageFormat.autoQuoteApostrophe(bundle.getString(
						MESSAGE_CONFIRMATION_DELETE_TITLE)), new Object[0]), 
				4, buttonLabels, buttonLabels[0]);
		
		// show messsage and return result
		ret = message.invoke();
		trace.exit("displayTaskMessage");
		return ret;
	}
	
	/**
	 * Editing uses the same panel as adding, passing the selected scan group so the panel opens in
	 * edit mode.
	 */
	private void openEditScanGroupPanel() {
		trace.entry("openEditScanGroupPanel");
		
		trace.jtrace("openEditScanGroupPanel", "opening scan group change option panel");
		if (utm.getSelectedRows(TABLE_SOFTWARE_SCANS).length == 0) {
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
					"CODUI4001W",
					null,
					locale));
			return;
		}
		
		openSoftwareScanEditSchedulePanel(swPanelBean.getSelectedScanGroup());
		
		trace.exit("openEditScanGroupPanel");
	}
	
	private void addScanGroup() {
		trace.jtrace("addScanGroup()", "addding new scan group");
		
		// since the parameter of the below method is null a new scan
		// group will be created instead of editing
		openSoftwareScanEditSchedulePanel(null);
	}
	
	/**
	 * if it is set to null new scan group will be added
	 * @param scanGroupBean
	 */
	private void openSoftwareScanEditSchedulePanel(final DivisionSoftwareScanBean scanGroupBean) {
		trace.entry("openSoftwareScanEditSchedulePanel");
		
		trace.jtrace("openSoftwareScanEditSchedulePanel", "openning Software Scan Edit Schedule Panel");
		
    	// Builds the edit bean, loads it, wraps it in a child task manager whose parent is the
    	// current one, registers that task with the multi-task adapter and invokes it; any
    	// Throwable along the way shows the error page on the current task manager.
    	try {
    		trace.jtrace("openSoftwareScanEditSchedulePanel", "creating panel bean");
    		final SoftwareScanEditPanelBean editPanelBean = new SoftwareScanEditPanelBean(
    				locale, scanGroupBean);
    		
    		trace.jtrace("openSoftwareScanEditSchedulePanel", "loading beans's data");
			// Loading before the task manager is created means the bean already holds its data and
			// queued messages when the panel is first built.
			editPanelBean.load();
			
    		final DataBean[] editpanelArray = new DataBean[1];
    		editpanelArray[0] = editPanelBean;   		
    		
    		trace.jtrace("openSoftwareScanEditSchedulePanel", "creating new User Task Manager");
    		final UserTaskManager utmTask = new UserTaskManager(
    				"com.ibm.license.mgmt.ui.swscan.SoftwareScanEdit", 
    				"PanelMain",
    				editpanelArray,
    				locale,
    				utm);

			// formatter of the division name
			final TextDataFormatter panelTextDataFormatterDivName = 
				new TextDataFormatter(locale);
			// Division is the element ID of the scan group name field, the same value as
			// SCAN_GROUP_NAME_EDIT_BOX.
			utmTask.setFormatter("Division",
					panelTextDataFormatterDivName, true);
			
			// The edit listener gets the parent task manager and is registered for both actions
			// and cancel, so closing the panel is handled by the same object.
			final SoftwareScanEditListener taskActionListener = 
				new SoftwareScanEditListener(utm);
			utmTask.addTaskActionListener(taskActionListener);
			utmTask.addCancelListener(taskActionListener);

			final ResourceBundle bundle = 
				ResourceBundle.getBundle("com.ibm.license.mgmt.ui.swscan.SoftwareScanEdit", locale);
			
			// A null bean here selects the Add caption from the edit bundle; any other bean
			// selects the Edit caption.
			if (scanGroupBean == null) {
				utmTask.setCaptionText("GroupSoftwareScan",
						bundle.getString("PanelMain.SoftwareScanGroupTitle.AddScanGroup"));
			} else {
				utmTask.setCaptionText("GroupSoftwareScan",
						bundle.getString("PanelMain.SoftwareScanGroupTitle.EditScanGroup"));
			}
			
			MultiTaskWebApplicationAdapter.getInstance(this.utm).addTask(utmTask);
			// Messages queued during load are copied onto the child task manager so they appear
			// when it is invoked.
			InlineMessageHelper.addMessagesToUserTaskManager(utmTask,
					editPanelBean.getMessageQueue());
			
    		trace.jtrace("openSoftwareScanEditSchedulePanel", "invoking new UTM");
    		
    		utmTask.invoke(); 
    		
		} catch (Throwable e) {
			trace.jerror("openSoftwareScanEditSchedulePanel", e);
			ErrorPanel.displayErrorPage(utm);
		}
		
		trace.exit("openSoftwareScanEditSchedulePanel");
	}
	
	private void actionOpenSoftwareScanDetailsPanel() {
		trace.entry("actionOpenSoftwareScanDetailsPanel");
		trace.jtrace("actionOpenSoftwareScanDetailsPanel()", "opening software scan details panel");
		
		if (utm.getSelectedRows(TABLE_SOFTWARE_SCANS).length == 0) {
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
					"CODUI4001W",
					null,
					locale));
			return;
		}
		
		// A group with no last scheduled scan gets info message CODUI0038I instead of a details
		// panel; this check also protects the getTime call on that scan date in the details
		// method.
		if(swPanelBean.getSelectedScanGroup().getLastScheduledScan()==null) {
			trace.jlog("goToSoftwareScanDetailsPanel()", "No recent scan available");
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
					"CODUI0038I", 
					null,
					locale));
			return;
		}
		openSoftwareScanDetailsPanel(swPanelBean.getSelectedScanGroup());
		trace.exit("actionOpenSoftwareScanDetailsPanel");
	}
	
	/**
	 * Entry point for table links; the group shown is the panel bean's current selection.
	 */
	private void openSoftwareScanDetailsPanel(final String cmd) {
		trace.entry("goToSoftwareScanDetailsPanel");
		
		trace.jtrace("openSoftwareScanDetailsPanel", "opening software scan details panel");
		openSoftwareScanDetailsPanel(swPanelBean.getSelectedScanGroup());
		
		trace.exit("goToSoftwareScanDetailsPanel");
	}
	
	/**
	 * will open software scan details panel for (can be null)
	 * scanGroupBean
	 * @param scanGroupBean
	 */
	private void openSoftwareScanDetailsPanel(final DivisionSoftwareScanBean scanGroupBean) {
		trace.entry("openSoftwareScanDetailsPanel");
		
		// Any Throwable raised while building, loading or invoking the details task is logged and
		// turns into the error page on the current task manager.
		try {
			SoftwareScanDetailsPanelBean detailspanel = null;
			
			if (scanGroupBean != null) {
	    		detailspanel = new SoftwareScanDetailsPanelBean(locale, scanGroupBean);
	    	} else {
	    		detailspanel = new SoftwareScanDetailsPanelBean(locale, null);
	    		trace.jerror("openSoftwareScanDetailsPanel", 
						new NullPointerException(
							"ERROR - cannnot get information about selected software scan"));
	    	}
			
			// filling up desiredParams map
			HashMap<String, String> desiredParams = new HashMap<String, String>();
			// These values become the report link's parameters; for division 42 named Lab with 3
			// failed agents they are divname=Lab, divid=42, failagnt=3, and rcntscn holds the last
			// scheduled scan's getTime value as a decimal string.
			desiredParams.put("divname", scanGroupBean.getDivisionName());
			desiredParams.put("divid", Long.toString(scanGroupBean.getDivisionId()));
			desiredParams.put("rcntscn", Long.toString(scanGroupBean.getLastScheduledScan().getTime()));
			desiredParams.put("failagnt", Integer.toString(scanGroupBean.getFailedAgents()));

			// create new report link group
			ReportLinkGroup reportLink = new ReportLinkGroup(
					"SoftwareScansDetailsReport", desiredParams,
					locale);			
			
			// The report link is attached before load, and its properties also configure the task
			// manager created below.
			detailspanel.setReportLinkGroup(reportLink);
			
			trace.jtrace("openSoftwareScanDetailsPanel", "loading bean's data ");
			detailspanel.load();
												
	    	DataBean[] detailspanelArray = new DataBean[1];
	    	detailspanelArray[0] = detailspanel;
	    		    	
	    	trace.jtrace("openSoftwareScanDetailsPanel", "creating User Task Manager ");
	    	UserTaskManager utmTask = new UserTaskManager(
	    			"com.ibm.license.mgmt.ui.swscan.SoftwareScanDetails", 
	    			reportLink.getUtmProperties(),
	    			"PanelMain", 
	    			detailspanelArray,
	    			locale,
	    			utm);
	    	
			TaskActionListener taskActionListener = 
				new SoftwareScanDetailsListener();
			utmTask.addTaskActionListener(taskActionListener);
						
			// The bean gets a reference to its own task manager only once that manager exists,
			// which is why this follows the constructor call.
			detailspanel.setUserTaskManager(utmTask);
			
			trace.jtrace("openSoftwareScanDetailsPanel", "adding messages to UTM ");
			InlineMessageHelper.addMessagesToUserTaskManager(utmTask,
					detailspanel.getMessageQueue());
	    	
			// As for the edit panel, the task is registered with the multi-task adapter before it
			// is invoked.
			MultiTaskWebApplicationAdapter.getInstance(this.utm).addTask(utmTask);
			
	    	trace.jtrace("openSoftwareScanDetailsPanel", "invoking new UTM");	    	
	    	utmTask.invoke(); 
		} catch (Throwable e) {
			trace.jerror("openSoftwareScanDetailsPanel", e);
			ErrorPanel.displayErrorPage(utm);
		}
		
		trace.exit("openSoftwareScanDetailsPanel");
		
	}
}
