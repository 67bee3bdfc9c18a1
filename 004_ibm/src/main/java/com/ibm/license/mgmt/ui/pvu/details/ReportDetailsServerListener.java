/*
 * Handles the actions raised on a report's server details panel. It routes them to navigation back
 * to the parent or root task, to showing or hiding the offering information group, or to opening a
 * child task that lists the instances of the selected server. actionPerformed stores the event's
 * UserTaskManager in a field that both private helpers read, so they work only after it has run.
 * The report id, offering id and locale are fixed at construction and are passed on to the
 * instance panel bean.
 */
package com.ibm.license.mgmt.ui.pvu.details;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsServerBean;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;
import java.util.ResourceBundle;

public class ReportDetailsServerListener implements TaskActionListener, ReportDetailsServerElement{

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

	/**
	 * Create traceFeeder
	 */
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
			ReportDetailsServerListener.class);

	/**
	 * Replaced on every action by the event source, and shared by the helper methods.
	 */
	private UserTaskManager utm = null;

	private long reportId;
	
	private long offeringId;
	
	private Locale locale;
	
	/**
	 * Get resource bundle
	 */
	ResourceBundle bundle = null;

	/**
	 * Constructor for the given locale, report and offering
	 * 
	 * @param locale
	 * @param reportId
	 * @param offeringId
	 */
	public ReportDetailsServerListener(Locale locale, long reportId, long offeringId) {
		super();

		this.reportId = reportId;
		this.offeringId = offeringId;
		this.locale = locale;
		
		// Supplies the caption texts for the offering information link in the constructor's
		// locale.
		bundle = ResourceBundle.getBundle(
				"com.ibm.license.mgmt.ui.pvu.details.ReportDetailsServer",
				locale);
	}
	
	
	public void actionPerformed(TaskActionEvent e) {
		tracer.entry("actionPerformed");

		// Get the command
		String command = e.getActionCommand();
		utm = (UserTaskManager) e.getSource();
		tracer.jlog("actionPerformed", "Command " + command + " was performed");
		// Clears earlier messages before dispatching, so only messages from this action remain
		// shown.
		utm.removeAllTaskInformation();

		// Go back to the parent task
		if ("LinkAuditReportSummaryPanel".equals(command)) {
			MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask();
		} 
		else if ("LinkManageReportsPanel".equals(command)){
			MultiTaskWebApplicationAdapter.getInstance(utm).displayRootTask();  // Go back to the root task
		}
		// Action for when Section header in panel is pressed
		else if ("LinkOfferingInformation".equals(command)){
			toggleOfferingInformationGroup();
		} 
		// Open the instances of the selected server
		else if ( command.contains("OpenInstancesOfTheComponentPanel") ){
			openReportDetailsInstancesPanel();
		}
		else {
			// Throw back error of command not found
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
					"CODUI7003E", new Object[0],
					utm.getLocale()));
		}

		tracer.exit("actionPerformed");
	}

	/**
	 * Opens the Report Details Instance Panel. This panel will be opened when user clicks on one of the instance buttons.
	 */
	private void openReportDetailsInstancesPanel() {
		tracer.entry("openReportDetailsInstancesPanel");
		ReportDetailsInstancePanelBean bean = null;
		AuditReportDetailsServerBean auditReportDetailsServerBean = null;
		
		tracer.jlog("openReportDetailsInstancesPanel", "creating and loading panel bean");
		
		int[] selectedRows = utm.getSelectedRows("TableServers");

		try{
			
			// With no selected row the panel is still built, with a null server bean, after an
			// error is logged.
			if (selectedRows.length > 0){
				
				// Get the userObject on the Table Row
				ItemDescriptor[] dataBeanList = utm.getRow("TableServers", selectedRows[0]);
				// Only the first selected row is used, and the server bean is expected as the user
				// object of its first item.
				auditReportDetailsServerBean = (AuditReportDetailsServerBean) dataBeanList[0].getUserObject();
				
				// Create the bean to pass to the Report Details Instance Panel
				bean = new ReportDetailsInstancePanelBean(utm.getLocale(), reportId, offeringId, auditReportDetailsServerBean, utm.getValue("LabelOfferingName"));
				
			}
			else{
				tracer.jerror("openReportDetailsInstancesPanel", new NullPointerException("Server bean (embedded in Server Table as user object) not found.  "));				
				bean = new ReportDetailsInstancePanelBean(utm.getLocale(), reportId, offeringId, null, utm.getValue("LabelOfferingName"));
			}

			tracer.jlog("openReportDetailsInstancesPanel", "loading AuditReportDetailsServerBean bean");
			
			// The bean is loaded before it is handed to the new task manager. Its message queue is
			// then copied onto the current task so load messages show here.
			bean.load();
			DataBean[] beans = { bean };
			
			tracer.jlog("openReportDetailsInstancesPanel", "creating new UTM");
			// The child task opens on PanelMain with the loaded bean as its only data bean and the
			// current manager as its parent.
			UserTaskManager utmInstances = new UserTaskManager(
					"com.ibm.license.mgmt.ui.pvu.details.ReportDetailsInstance",
					null, "PanelMain", beans, utm.getLocale(), utm);
			
			// The bean and the listener are attached before invoke, so the child panel can use
			// them from its first display.
			bean.setUserTaskManager(utmInstances);
			utmInstances.addTaskActionListener(new ReportDetailsInstanceListener());
			MultiTaskWebApplicationAdapter.getInstance(utm).addTask(utmInstances);
			
			InlineMessageHelper.addMessagesToUserTaskManager(utm, bean.getMessageQueue());
			
			tracer.jlog("openReportDetailsInstancesPanel", "invoking Audit Report Details Instances UTM");
			utmInstances.invoke();
			
			tracer.jlog("openReportDetailsInstancesPanel", "processing Audit Report Details Server UTM");
			// Runs after the child is added and invoked, so the flow shows the new task.
			MultiTaskWebApplicationAdapter.getInstance(utm).proccessFlow();
			
		}catch (Throwable t) {
			tracer.jerror("openReportDetailsInstancesPanel", t);
			ErrorPanel.displayErrorPage(utm);
		}

		tracer.exit("openReportDetailsInstancesPanel");
	}
	
	/**
	 * Expands or collapses the Offering Information. This drives behavior when user clicks on Offering Information header.
	 */
	private void toggleOfferingInformationGroup(){

		// Chooses the new state from the group's current visibility. Collapsing sets the collapsed
		// arrow and the show caption, and expanding sets the expanded arrow and the hide caption.
		if (utm.isShown("GroupOfferingInformation")) {
			
			utm.setShown("GroupOfferingInformation", false);
			utm.setCaptionImageSrc("LinkOfferingInformation", "images/arrow_collapsed.gif");
			utm.setHintText("LinkOfferingInformation", CommonMessages
					.getMessage("CollapsedIcon", locale));
			utm.setCaptionText("LinkOfferingInformation", bundle
					.getString("PanelMain.LinkOfferingInformation.TEXT"));
		} else {
			
			utm.setShown("GroupOfferingInformation", true);
			utm.setCaptionImageSrc("LinkOfferingInformation", "images/arrow_expanded.gif");
			utm.setHintText("LinkOfferingInformation", CommonMessages
					.getMessage("ExpandedIcon", locale));
			utm.setCaptionText("LinkOfferingInformation", bundle
					.getString("PanelMain.LinkOfferingInformationHide.TEXT"));

		}
	}

}
