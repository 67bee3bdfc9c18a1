/*
 * Handles link clicks from the recent audit report panel. Each event supplies the action command
 * and, as its source, the task manager. The listener clears that manager's queued task information
 * and then either opens one of two pages through PageLauncher or queues an error message for a
 * command it does not know. The locale given to the constructor is used only to build that
 * message.
 */
package com.ibm.license.mgmt.ui.start;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.PageLauncher;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;

public class RecentAuditReportListener implements 
  /* start of NLS area */
      TaskActionListener,
  /* end of NLS area */
                                           
	RecentAuditReportElement{
	
	static final String                COPYRIGHT                       = Copyright.COPYRIGHT_2007;


	/* Trace object */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(RecentAuditReportListener.class);
	private UserTaskManager utm;
	private Locale locale;

	public RecentAuditReportListener(Locale locale) {
		super();
		this.locale = locale;		
	}
	
	/**
	 * Receive events from Recent Audit Report table
	 * @see
   *      com.ibm.ui.framework.TaskActionListener#actionPerformed(com.ibm.ui.framework.TaskActionEvent)
   *      {@link com.ibm.ui.framework.TaskActionListener#actionPerformed(com.ibm.ui.framework.TaskActionEvent)}
	 */
	public void actionPerformed(TaskActionEvent event) {
		trace.entry("actionPerformed");
		String action = event.getActionCommand();
		// The task manager is taken again from each event's source, so the field always holds the
		// one that sent the latest event.
		utm = (UserTaskManager) event.getSource();
		trace.jlog("actionPerformed","Command " + action + " was performed");
		// Queued task information is cleared before dispatch, so the unknown-command message added
		// below is not shown next to older entries.
		utm.removeAllTaskInformation();			//TODO: Something could be added into queue by any bean, so should we clean it up? 
		// The constant is the receiver of equals, so a null action command goes to the final
		// branch instead of throwing.
		if (LINK_MANAGE_REPORTS.equals(action)) {
			PageLauncher lpl = new PageLauncher(utm);
			lpl.navigateTo("com.ibm.license.mgmt.ui.reports.ManageReports.node");
		} else if (LINK_MANAGE_NOTIFICATIONS.equals(action)) {
			PageLauncher lpl = new PageLauncher(utm);
			lpl.navigateTo("com.ibm.license.mgmt.ui.admin.manageNotifications.node");
		} else {
			trace.jlog("actionPerformed()", "action  [" +  action + "] not found");
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));
		} 
		trace.exit("actionPerformed");
	}
	

}
