package com.ibm.license.mgmt.ui.pvu.delta;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Handles navigation and panel actions for one offering within one delta report; the ids come from
 * the constructor and are passed on to the server details panel.
 */
public class DeltaReportDetailsOfferingListener implements TaskActionListener,
		DeltaReportDetailsOfferingElement {
	
	String COPYRIGHT = Copyright.COPYRIGHT_2007;	
	
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
			DeltaReportDetailsOfferingListener.class);

	private long productId;
	private long reportId;

	/**
	 * Constructor
	 */
	public DeltaReportDetailsOfferingListener(long reportId, long productId) {
		this.reportId = reportId;
		this.productId = productId;
	}

	/**
	 * This method is called by UTM and invoked on ActionEvent.
	 */
	public void actionPerformed(TaskActionEvent actionEvent) {
		tracer.entry("actionPerformed");
		// initialize locals
		UserTaskManager utm = (UserTaskManager) actionEvent.getSource();
		String actionName = actionEvent.getActionCommand();
		tracer.jtrace("actionPerformed()", "action name: " + actionName);

		// Messages from the previous action are cleared first, so only messages raised by this
		// action are shown.
		utm.removeAllTaskInformation();

		try {

			if (ACTION_MANAGE_REPORTS.equals(actionName)) {

				// Display the manage report page
				tracer.jtrace("actionPerformed",
						"Navigating to Manage Reports panel.");
				MultiTaskWebApplicationAdapter.getInstance(utm).displayRootTask();

			} else if (ACTION_DELTA_REPORT_SUMMARY.equals(actionName)) {

				// Display the report summary page (parent)
				tracer.jtrace("actionPerformed",
						"Navigating to Delta Report Summary panel.");
				MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask();

			} else if (ACTION_AUDIT_REPORT_SUMMARY.equals(actionName)) {

				// Display the report summary page (ancestor)
				tracer.jtrace("actionPerformed",
						"Navigating to Audit Report Summary panel.");
				// Goes two levels up the task chain, past the delta report summary to the audit
				// report summary.
				MultiTaskWebApplicationAdapter.getInstance(utm).displayAncestorTask(2);

			} else if (actionName.contains(ACTION_OPEN_SERVER_DETAILS) ) {

				// Display the Delta Report Details Server panel
				tracer.jtrace("actionPerformed",
						"Navigating to Delta Report Details - Server panel.");
				String serverId = actionName.split(":")[1];
				openServerDetailsPanel(utm,serverId);

			} else if (ACTION_TOGGLE_OFFERING_INFO.equals(actionName)) {

				// Toggle offering information data
				toggleOfferingInformationVisibility(utm);

			} else {
				// action not found. Show error message.
				tracer.jtrace("actionPerformed", "action [" + actionName + "] not found");
				utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
						"CODUI7003E", null,
						utm.getLocale()));
			}
		} catch (Throwable t) {
			tracer.jerror("actionPerformed", t);
			// Display Errors
			ErrorPanel.displayErrorPage(utm);
		}
		tracer.exit("actionPerformed");
	}

	/**
	 * Hide/show offering information
	 * 
	 * @param utm
	 */
	private void toggleOfferingInformationVisibility(UserTaskManager utm) {
		// getBundle throws MissingResourceException if neither the locale nor a fallback bundle
		// exists.
		ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, utm.getLocale());
		
		/* collapse/expand offering information group and changes appropriate image and text */
		if (utm.isShown(GROUP_OFFERING_INFO)) {
			utm.setShown(GROUP_OFFERING_INFO, false);
			utm.setCaptionImageSrc(ACTION_TOGGLE_OFFERING_INFO, "images/arrow_collapsed.gif");
			utm.setHintText(ACTION_TOGGLE_OFFERING_INFO, CommonMessages.getMessage("CollapsedIcon", utm.getLocale()));
			utm.setCaptionText(ACTION_TOGGLE_OFFERING_INFO,bundle.getString(OFFERING_INFO_SHOW));
		} else {
			utm.setShown(GROUP_OFFERING_INFO, true);
			utm.setCaptionImageSrc(ACTION_TOGGLE_OFFERING_INFO, "images/arrow_expanded.gif");
			utm.setHintText(ACTION_TOGGLE_OFFERING_INFO,CommonMessages.getMessage("ExpandedIcon", utm.getLocale()));
			utm.setCaptionText(ACTION_TOGGLE_OFFERING_INFO,bundle.getString(OFFERING_INFO_HIDE));
		}
	}

	/**
	 * Opens the server details panel in a new UTM
	 * 
	 * @param utm
	 * @param serverId
	 */
	private void openServerDetailsPanel(UserTaskManager utm, String serverId) {
		tracer.entry("openServerDetailsPanel");
		Locale locale = utm.getLocale();

		try {
			/* Create data bean */
			DeltaReportDetailsServerPanelBean serverDetailsBean = 
				new DeltaReportDetailsServerPanelBean(locale, reportId, productId,serverId);

			/* Create data bean array for UTM */
			DataBean[] dataBeans = new DataBean[1];
			dataBeans[0] = serverDetailsBean;

			/* Create utm */
			UserTaskManager serverDetailsUTM = new UserTaskManager(
					"com.ibm.license.mgmt.ui.pvu.delta.DeltaReportDetailsServer", 
					null, 
					"PanelMain", 
					dataBeans,
					locale, 
					utm);

			/* Load the data bean */
			serverDetailsBean.setUtm(serverDetailsUTM);
			serverDetailsBean.load();

			/* Add task action listeners to the utm */
			DeltaReportDetailsServerListener serverDetailsListener = new DeltaReportDetailsServerListener();
			serverDetailsUTM.addTaskActionListener(serverDetailsListener);

			/* Add the utm to the multitask adapter */
			MultiTaskWebApplicationAdapter.getInstance(utm).addTask(serverDetailsUTM);

			/* Add messages to the utm */
			InlineMessageHelper.addMessagesToUserTaskManager(serverDetailsUTM, serverDetailsBean.getMessageQueue());

			/* Invoke the utm */
			tracer.jlog("openServerDetailsPanel", "Invoking Delta Report Details - Server UTM");
			serverDetailsUTM.invoke();

			/* Process the multitask adapter flow */
			MultiTaskWebApplicationAdapter.getInstance(utm).proccessFlow();
		} catch (Throwable t) {
			tracer.jerror("openServerDetailsPanel", t);
			// Display Errors
			ErrorPanel.displayErrorPage(utm);
		}

		tracer.exit("openServerDetailsPanel");
	}

}
