package com.ibm.license.mgmt.ui.pvu;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.beans.AuditReportSummaryProductBean;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.pvu.details.OfferingInformation;
import com.ibm.license.mgmt.ui.pvu.details.ReportDetailsServerListener;
import com.ibm.license.mgmt.ui.pvu.details.ReportDetailsServerPanelBean;
import com.ibm.license.mgmt.ui.pvu.sign.CommentsFormatter;
import com.ibm.license.mgmt.ui.pvu.sign.SignReportListener;
import com.ibm.license.mgmt.ui.pvu.sign.SignReportPanelBean;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.PageLauncher;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/******************************************************************************
 * Task listener for Audit Report Summary panel.
 * 
 */
public class AuditReportSummaryListener implements TaskActionListener,
		AuditReportSummaryElement {
	/** Java Doc Constant */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved."; //$NON-NLS-1$

	/** UserTaskManager of task being listened. */
	private UserTaskManager utm;

	/** Locale for localization purposes. */
	private Locale locale;

	/** Identifier of the report to be shown */
	long reportId;

	/******************************************************************************
	 * Constructor using given parameters.
	 * 
	 * @param reportId
	 *            report identifier
	 * @param locale
	 *            locale for localization purposes
	 */
	public AuditReportSummaryListener(long reportId,
			Locale locale) {
		this.reportId = reportId;
		this.locale = locale;
	}

	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			AuditReportSummaryListener.class);

	/**
	 * Handles each action triggered in the Audit Report Summary panel.
	 * 
	 * @param newEvent
	 *            event handled in this process
	 */
	public void actionPerformed(TaskActionEvent newEvent) {
		// set method entry
		trace.entry("actionPerformed"); //$NON-NLS-1$

		String evtCommand = newEvent.getActionCommand();

		utm = (UserTaskManager) newEvent.getSource();
  
		trace.jtrace("actionPerformed", "Command " + evtCommand
				+ " was performed");
		// Messages from the previous action are cleared first so they do not linger on the next
		// page.
		utm.removeAllTaskInformation();

		// Tested before the exact-match branches, because this command embeds ids and can never
		// equal a fixed string.
		if (evtCommand.contains(ACTION_VIEW_AUDIT_REPORT_DETAILS)) {
			trace.jlog("actionPerformed", "opening Audit Report Details Panel");
			// If the product id cannot be parsed, getLongField returns -1 and the details panel is
			// still opened with that value.
			long productId = getLongField(evtCommand,
					ACTION_VIEW_AUDIT_REPORT_DETAILS_PRODUCTID_INDEX);
			openAuditReportDetails(productId);
		} else
			// View Delta Report link pressed
		if (BUTTON_VIEW_DELTA_REPORT.equals(evtCommand)) {
			trace.jlog("actionPerformed", "opening Audit Report Delta Summary Panel");
			openAuditReportDeltaSummary();
		} else if (ACTION_NAVIGATE_TO_PARENT_TASK.equals(evtCommand)) {
			trace.jlog("actionPerformed", "returning to the parent panel");
			MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask();
		} else if (ACTION_OPEN_ANALYZE_CAPACITY.equals(evtCommand)) {
			trace.jlog("actionPerformed", "opening Analyze Capacity portlet");
			new PageLauncher(utm).navigateTo("com.ibm.license.mgmt.ui.reports.capacity.node"); //$NON-NLS-1$
		} else if (ACTION_SIGN_REPORT.equals(evtCommand)) {
			trace.jlog("actionPerformed", "opening SIGN REPORT panel");
			openSignReportPanel();
		} else if (BUTTON_SUMMARY_DETAILS.equals(evtCommand)){
			// Handled on the current panel; no child task is opened.
			toggleSummaryDetailsVisibility();
		}else {
			// Unknown command
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
					"CODUI7003E", new Object[] {}, locale));
		}
		// set method exit
		trace.exit("actionPerformed"); //$NON-NLS-1$

	}

	/**
	 * Toggles summary details group visibility.
	 */
	private void toggleSummaryDetailsVisibility() {
		// Each press flips visibility and keeps the arrow image and hint text in step with the new
		// state.
		if (utm.isShown(GROUP_SUMMARY_DETAILS)) {
			utm.setShown(GROUP_SUMMARY_DETAILS, false);
			utm.setCaptionImageSrc(BUTTON_SUMMARY_DETAILS,
					"images/arrow_collapsed.gif"); //$NON-NLS-1$
			utm.setHintText(BUTTON_SUMMARY_DETAILS, CommonMessages.getMessage(
					"CollapsedIcon", locale)); //$NON-NLS-1$
		} else {
			utm.setShown(GROUP_SUMMARY_DETAILS, true);
			utm.setCaptionImageSrc(BUTTON_SUMMARY_DETAILS,
					"images/arrow_expanded.gif"); //$NON-NLS-1$
			utm.setHintText(BUTTON_SUMMARY_DETAILS, CommonMessages.getMessage(
					"ExpandedIcon", locale)); //$NON-NLS-1$
		}
	}

	/**
	 * Opens the Sign Report panel.
	 */
	public void openSignReportPanel() {

		trace.entry("openSignReportPanel");
		try {
			SignReportPanelBean signReportPanelBean = new SignReportPanelBean(
					reportId, locale);
			signReportPanelBean.load();
			DataBean[] dataBeans = { signReportPanelBean };

			UserTaskManager signReportUtm = new UserTaskManager(
					"com.ibm.license.mgmt.ui.pvu.sign.SignReport", // props file name //$NON-NLS-1$
					null, // no reference
					"SignReport", dataBeans, locale, utm); //$NON-NLS-1$
			// The bean receives its task manager only after the manager is built, because the
			// manager needs the bean in its data beans.
			signReportPanelBean.setUtm(signReportUtm);
			trace.jtrace("openSignReportPanel()", "User Task manager successfully created.");

			SignReportListener signReportListener = new SignReportListener(signReportPanelBean,
					locale);
			signReportUtm.addTaskActionListener(signReportListener);
		
			// associate a CommentsFormatter with the comments inputs
			ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.pvu.sign.SignReport", //$NON-NLS-1$
					utm.getLocale());
			CommentsFormatter commentsFormatter = new CommentsFormatter(bundle,
					locale);

			signReportUtm.setFormatter("InputComments", commentsFormatter, false); //$NON-NLS-1$
			
			MultiTaskWebApplicationAdapter.getInstance(utm).addTask(signReportUtm);
			
			// Messages queued while the bean was loading are transferred before invoke so that
			// they are shown with the panel.
			InlineMessageHelper.addMessagesToUserTaskManager(signReportUtm, signReportPanelBean.getMessageQueue());
			
			signReportUtm.invoke();
			// The child task must be added to the adapter before proccessFlow, or the flow has no
			// new task to display.
			MultiTaskWebApplicationAdapter.getInstance(utm).proccessFlow();			
			
		} catch (Throwable e) {
			trace.jerror("openSignReportPanel()", e);
			ErrorPanel.displayErrorPage(utm);
		}
		trace.exit("openSignReportPanel");
	}

	/******************************************************************************
	 * Opens Audit Report Details panel for the selected product.
	 * 
	 * @param productId
	 *            product identifier taken from the action command
	 */
	private void openAuditReportDetails(long productId) {
		trace.entry("openAuditReportDetails"); //$NON-NLS-1$

		ResourceBundle resourceBundle = null;
		trace.jlog("openAuditReportDetails", "creating and loading panel bean");
		AuditReportSummaryProductBean selectedProduct = null;
		// the product id is passed as part of the ACTION. We still need to pass
		// it on
		// to the UTM.
		// therefore the existing productId argument will not be changed so the
		// productId may be passed along.

		int[] numRows = utm
				.getSelectedRows("IncludeProductTable.TableProducts"); //$NON-NLS-1$
		// With no row selected, selectedProduct stays null and the details bean is built without a
		// product bean.
		if (numRows.length > 0) {
			// the first cell of the selected row holds the product bean
			selectedProduct = (AuditReportSummaryProductBean) utm
					.getRow("IncludeProductTable.TableProducts", //$NON-NLS-1$
							numRows[0])[0].getUserObject();

		}

		// Create group that holds panel beans for each element from
		// table of offering information.
		OfferingInformation offeringInfoGroup = new OfferingInformation(
				"com.ibm.license.mgmt.ui.pvu.details.ReportDetailsServer", locale); //$NON-NLS-1$

		// Create panel beans for each element from
		// table of offering information.
		ReportDetailsServerPanelBean piv = new ReportDetailsServerPanelBean(
				locale, reportId, selectedProduct);
		piv.setOfferingInformationGroup(offeringInfoGroup);
		piv.load();

		// save in array
		DataBean[] dataBeans = { piv };

		// set offering information in properties
		Properties properties = new Properties();
		// The offering group is passed to the task manager under this property key so the panel
		// can find it as an element manager.
		properties.put("OFFERING_INFORMATION.ELEMENTMANAGER", //$NON-NLS-1$
				offeringInfoGroup);

		try {
			trace.jlog("openAuditReportDetails",
					"creating new UTM");
			UserTaskManager pmvUtm = new UserTaskManager(
					"com.ibm.license.mgmt.ui.pvu.details.ReportDetailsServer", // props file name //$NON-NLS-1$
					properties, // offering information reference
					"PanelMain", dataBeans, utm.getLocale(), utm);

			// save piv to its user task
			piv.setUserTaskManager(pmvUtm);

			// set listener to handle events of Audit Report Details panel
			ReportDetailsServerListener listener = new ReportDetailsServerListener(
					locale, reportId, productId);
			pmvUtm.addTaskActionListener(listener);

			// hide group
			pmvUtm.setShown("GroupOfferingInformation", //$NON-NLS-1$
					false);
			// change below the visibility button image to collapsed
			pmvUtm.setCaptionImageSrc("LinkOfferingInformation", "images/arrow_collapsed.gif"); //$NON-NLS-1$ //$NON-NLS-2$
			pmvUtm.setHintText("LinkOfferingInformation", CommonMessages.getMessage( //$NON-NLS-1$
					"CollapsedIcon", locale)); //$NON-NLS-1$
			
                        // add new user task manager as a child task
			MultiTaskWebApplicationAdapter.getInstance(utm).addTask(pmvUtm);

			// invoke new user task pmvUtm
			trace.jlog("openAuditReportDetails", "invoking Audit Report Details UTM");
			pmvUtm.invoke();

			// process flow of the user tasks
			trace.jlog("openAuditReportDetails", "processing Audit Report Summary UTM");
			MultiTaskWebApplicationAdapter.getInstance(utm).proccessFlow();

		} catch (Throwable e) {

			trace.jerror("openAuditReportDetails", e); //$NON-NLS-1$

			// display error page
			ErrorPanel.displayErrorPage(utm);
		}
		trace.exit("openAuditReportDetails"); //$NON-NLS-1$
	}

	/******************************************************************************
	 * Opens Audit Report Delta Summary panel.
	 */
	private void openAuditReportDeltaSummary() {
		trace.entry("openAuditReportDeltaSummary"); //$NON-NLS-1$

		ResourceBundle resourceBundle = null;
		AuditReportDeltaSummaryPanelBean piv = new AuditReportDeltaSummaryPanelBean(
				reportId, locale);
		piv.load();

		// The reportId is passed as parameter of the report
		HashMap parameters = new HashMap();
		// The report framework reads the id under "rptid", the same key
		// AuditReportDetailsDataProvider requires.
		parameters.put("rptid", String.valueOf(reportId)); //$NON-NLS-1$

		ReportLinkGroup reportLinkGroup = new ReportLinkGroup(
				"AuditReportDeltaSummary", parameters, utm //$NON-NLS-1$
						.getLocale());
		DataBean[] dataBeans = { piv };

		try {

			UserTaskManager signReportUtm = new UserTaskManager(
					"com.ibm.license.mgmt.ui.pvu.AuditReportDeltaSummary", // props //$NON-NLS-1$
																	// file
																	// name
					reportLinkGroup.getUtmProperties(), // this has a reference
														// to reportLinkGroup
					"PanelAuditReportDeltaSummary", //$NON-NLS-1$
					dataBeans, utm.getLocale(),
					utm);

			// set listener to handle events of Audit Report Delta Summary panel
			AuditReportDeltaSummaryListener listener = new AuditReportDeltaSummaryListener(
					reportId);
			signReportUtm.addTaskActionListener(listener);

			// add messages to "Audit Report Delta Summary" UTM
			InlineMessageHelper.addMessagesToUserTaskManager(signReportUtm, piv
					.getMessageQueue());

			// The link group is attached only after the task manager exists, since the manager's
			// properties already refer to it.
			piv.setUserTaskManager(signReportUtm);
			piv.setReportLinkGroup(reportLinkGroup);

			// Hidden before invoke so the link never appears on the first rendering.
			if (piv.isHideDownloadReportLink()) {
				signReportUtm
						.setShown(DOWNLOAD_REPORT_LINK_ELEMENT, false);
			}

			MultiTaskWebApplicationAdapter.getInstance(utm).addTask(signReportUtm);

			// invoke new user task
			trace.jlog("openAuditReportDeltaSummary", "invoking Audit Report Delta UTM");
			signReportUtm.invoke();

			// process flow of the user tasks
			trace.jlog("openAuditReportDeltaSummary", "processing Audit Report Summary UTM");
			MultiTaskWebApplicationAdapter.getInstance(utm).proccessFlow();

		} catch (Throwable e) {

			// The trace name here is that of openAuditReportDetails, so delta-summary errors are
			// logged under that method name.
			trace.jerror("openAuditReportDetails", e); //$NON-NLS-1$

			// display error page
			ErrorPanel.displayErrorPage(utm);
		}
		trace.exit("openAuditReportDeltaSummary"); //$NON-NLS-1$
	}

	/******************************************************************************
	 * Parses given string by delimiter, and returns long value located at
	 * specified index.
	 * 
	 * @param str
	 *            String to be parsed, delimiters must be "::"
	 * @param index
	 *            index of the field in the string to be returned
	 * @return long value located at given position
	 */
	private long getLongField(String str, int index) {

		// -1 is returned when the field is not a number; an index beyond the field count is not
		// caught and throws ArrayIndexOutOfBoundsException to the caller.
		long ans = -1;
		try {
			// For example "ActionViewAuditReportDetails::42::7" with index 0 splits into three
			// fields and picks "ActionViewAuditReportDetails", which fails to parse, so the
			// product id must sit at the position the index names.
			ans = Long.parseLong(str.split("::")[index]); //$NON-NLS-1$
			trace.jtrace("getLongField", "Selected field: " + ans);
		} catch (NumberFormatException e) {
			trace.jlog("getLongField", "ERROR occured while parsing report/product id number. "
					+ e.getMessage());
			trace.jerror("getLongField", e);
		}
		return ans;
	}

}
