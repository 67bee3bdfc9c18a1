/*
 * Renders the scan groups report for the "view" request; any other parameter only writes trace
 * entries. It builds a report link group and a loaded SoftwareScansPanelBean, then wraps the bean
 * in a UserTaskManager on "PanelMain" with a SoftwareScansListener attached. Any messages queued
 * while loading are copied into that task manager. The task manager is handed back to the bean,
 * registered as a task and invoked, and any Throwable shows the error page.
 */
package com.ibm.license.mgmt.ui.swscan;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Application class for the Software Scans report.
 */
public class SoftwareScansApp extends MultiTaskWebApplicationAdapter implements SoftwareScansElement {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SoftwareScansApp.class);

	/**
	 * @see com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter#render(java.lang.String)
	 */
	public void render(String param) {
		trace.entry("render");

		if ("view".equals(param)) {
			try {
				ReportLinkGroup rlg = new ReportLinkGroup("ScanGroupsReport", null,
						getUserContext().getLocale());
				SoftwareScansPanelBean panelBean = new SoftwareScansPanelBean(
						getUserContext().getLocale());
				// Loading happens before the task manager exists so that load messages can be
				// copied into it below.
				panelBean.load();
				DataBean[] beans = new DataBean[] { panelBean };
				trace.jlog("render", "creating new User Task Manager");
				
				UserTaskManager utm = new UserTaskManager("com.ibm.license.mgmt.ui.swscan.SoftwareScans", rlg.getUtmProperties(), "PanelMain", beans,
						getUserContext().getLocale(), getUserContext());
				trace.jtrace("render", "creating new task Listener");
				utm.addTaskActionListener(new SoftwareScansListener(getUserContext().getLocale(), panelBean));

				trace.jtrace("render", "adding messages(if exists) to UTM");
				// add all messages from Panel bean to UTM
				InlineMessageHelper.addMessagesToUserTaskManager(utm, panelBean.getMessageQueue());
				
				// The bean gets the task manager and link group only after the task manager has
				// been built from them.
				panelBean.setUserTaskManager(utm);
				panelBean.setReportLinkGroup(rlg);
				addTask(utm);
				// Invoke the UTM and display its output
				trace.jlog("render", "invoking UserTaskManager");
				utm.invoke();
			} catch (Throwable t) {
				// Catches every Throwable, errors included, so a failure shows the error page
				// instead of a partly rendered panel.
				trace.jerror("render()", t);
				ErrorPanel.displayErrorPage(getUserContext());
			}
		}

		trace.exit("render");
	}

}
