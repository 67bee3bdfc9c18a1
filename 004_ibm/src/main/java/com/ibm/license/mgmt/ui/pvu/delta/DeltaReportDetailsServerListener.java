/*
 * Handles button actions on the servers view of a delta report's details by sending the user back
 * to an earlier task. actionPerformed reads the command from the event and clears the task
 * manager's messages. It then picks a target by an exact match on three command names, or a
 * substring match on a fourth, and asks the adapter to show the root, an ancestor or the parent
 * task. An unmatched command adds an error message instead, and any throwable is traced and
 * replaced by the error page.
 */
package com.ibm.license.mgmt.ui.pvu.delta;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Listener class responding to navigation actions available on the
 * Report details - Servers view.
 */
public class DeltaReportDetailsServerListener implements TaskActionListener,
		DeltaReportDetailsServerElement {
	String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(DeltaReportDetailsServerListener.class);
	
	public void actionPerformed(TaskActionEvent taskEvent) {
		tracer.entry("actionPerformed");
		
		UserTaskManager utm = (UserTaskManager) taskEvent.getSource();
		String sAction = taskEvent.getActionCommand();
		
		tracer.jtrace("actionPerformed", "action name: " + sAction);
		
		// Runs before every branch, so messages from an earlier action are not shown with the
		// result of this one.
		utm.removeAllTaskInformation();
		
		try {
		
			if ("ButtonManageReports".equals(sAction)) {
				tracer.jtrace("actionPerformed", "Navigating to Manage Reports panel.");
				MultiTaskWebApplicationAdapter.getInstance(utm).displayRootTask();
			}
			else if ("ButtonDeltaReportSummary".equals(sAction)) {
				tracer.jtrace("actionPerformed", "Navigating to Delta Report Summary panel.");
				MultiTaskWebApplicationAdapter.getInstance(utm).displayAncestorTask(2);
			}
			else if ("ButtonAuditReportSummary".equals(sAction)) {
				tracer.jtrace("actionPerformed", "Navigating to Audit Report Summary panel.");
				// Depth 3 climbs one level above the delta summary, which sits at depth 2.
				MultiTaskWebApplicationAdapter.getInstance(utm).displayAncestorTask(3);
			}
			else if (sAction.contains("ButtonDeltaReportDetails")) {
				// Navigate to previous page (servers/offerings page)
				tracer.jtrace("actionPerformed", "Navigating to Delta Report Details - Offering panel.");
				MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask();
			}
			else {
				tracer.jlog("actionPerformed", "action [" + sAction + "] not found");
				utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, utm.getLocale()));
			}
		
		}
		catch (Throwable t) {
			// A null command also ends up here, because it fails the contains test above.
			tracer.jerror("actionPerformed", t);
			ErrorPanel.displayErrorPage(utm);
		}
		
		tracer.exit("actionPerformed");
	}

}
