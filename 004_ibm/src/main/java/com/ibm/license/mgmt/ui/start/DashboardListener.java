package com.ibm.license.mgmt.ui.start;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.PageLauncher;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

/**
 * PanelDashboard Listener
 * 
 */
public class DashboardListener implements TaskActionListener,
		DashboardElement {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(DashboardListener.class);

	private UserTaskManager utm;

	/**
	 * Method launched when the user push a button Launch the corresponding page
	 * 
	 * @see com.ibm.ui.framework.TaskActionListener#actionPerformed
	 */
	public void actionPerformed(TaskActionEvent event) {
		trace.entry("actionPerformed");
		String command = event.getActionCommand();

		// The event source is assumed to be the task manager; any other source throws
		// ClassCastException before messages are cleared.
		utm = (UserTaskManager) event.getSource();
		trace.jlog("actionPerformed", "Command "
				+ command + " was performed");

		/* clear any previous task messages */
		utm.removeAllTaskInformation();
		PageLauncher panels = new PageLauncher(utm);

		// Constant-first equals keeps a null command from throwing; it reaches the final branch
		// instead.
		if (LINK_AGENTS.equals(command)) {
			// go to the Agent page.
			panels.navigateTo("com.ibm.license.mgmt.ui.inventory.agentsReport.node");
		
		} else if (LINK_DISCOVERY.equals(command)) {
			/* redirect to the Discovery panel */
			trace.jlog("actionPerformed",
					"redirect to the Discovery panel");
			panels.navigateTo("com.ibm.license.mgmt.ui.admin.networkScanDetails.node");
		} else if (LINK_NOTIFICATION_LIST.equals(command)) {
			/* redirect to the Notifications panel */
			trace.jlog("actionPerformed",
					"redirect to the Notifications panel");
			panels.navigateTo("com.ibm.license.mgmt.ui.admin.manageNotifications.node");
		} else if (LINK_OFFERINGS.equals(command)) {
			/* redirect to the Offerings panel */
			trace.jlog("actionPerformed",
					"redirect to the Offerings panel");
			panels.navigateTo("com.ibm.license.mgmt.ui.admin.bundleManagement.node");
		} else if (LINK_SHARED_FILE_SYSTEMS.equals(command)) {
			/* redirect to the Shared file systems panel */
			trace.jlog("actionPerformed",
					"redirect to the Shared file systems panel");
			panels.navigateTo("com.ibm.license.mgmt.ui.admin.manageSharedFileSystems.node");
		} else if (LINK_SYSTEMS_WITHOUT_AGENTS.equals(command)) {
			/* redirect to the missing agents panel */
			trace.jlog("actionPerformed",
					"redirect to the missing agents panel");
			panels.navigateTo("com.ibm.license.mgmt.ui.agent.missing.node");
		}else if (LINK_SOFTWARE_SCANS.equals(command)) {
			/* redirect to the software scans panel */
			trace.jlog("actionPerformed",
					"redirect to the software scans panel");
			panels.navigateTo("com.ibm.license.mgmt.ui.admin.manageSoftwareScans.node");		
		}  else {
			// Unmatched commands, including any new link added to the panel but not listed here,
			// end up in this branch.
			trace.jlog("actionPerformed()",
					"action  [" + command + "] not found");
			// if the button wasn't found, display message CODUI7003E
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
					"CODUI7003E", null, utm.getLocale()));
		}

		// Reached on every path, since no branch returns early.
		trace.exit("actionPerformed");
	}
}
