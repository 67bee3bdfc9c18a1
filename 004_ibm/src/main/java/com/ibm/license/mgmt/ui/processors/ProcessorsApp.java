/*
 * Handles only the "view" operation, by building a processors report panel: it creates a report
 * link group and a bean for the user's locale, loads the bean, and wraps it in a task manager
 * opened on "PanelMain". Messages the bean queued are then copied into the manager before the task
 * is registered and invoked. Any failure shows the error page; other operations only trace.
 */
package com.ibm.license.mgmt.ui.processors;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

public class ProcessorsApp extends MultiTaskWebApplicationAdapter implements ProcessorsElement {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ProcessorsApp.class);

	@Override
	public void render(String operation) {
		tracer.entry("render");
		if ("view".equals(operation)) {
			try {
				// Main Processors Report Link
				ReportLinkGroup reportLinkGroup = new ReportLinkGroup(
						"ProcessorsReport", null,
						getUserContext().getLocale());
				ProcessorsBean processorsBean = new ProcessorsBean(getUserContext()
						.getLocale());
				// The bean is loaded before the task manager exists, so its queued messages are
				// copied into the manager after the manager is built.
				processorsBean.load();
				DataBean[] beans = { processorsBean };
				processorsBean.setReportLinkGroup(reportLinkGroup);
				UserTaskManager utm = new UserTaskManager(
						"com.ibm.license.mgmt.ui.processors.Processors", reportLinkGroup
								.getUtmProperties(),
						"PanelMain", beans, getUserContext()
								.getLocale(), getUserContext());
				// Given the manager only after construction, because the manager itself is built
				// from the bean array.
				processorsBean.setUtm(utm);
				InlineMessageHelper.addMessagesToUserTaskManager(utm,
						processorsBean.getMessageQueue());
				// Removes duplicates among the copied messages before the panel is shown.
				InlineMessageHelper.removeDuplicateMessages(utm);
				addTask(utm);
				utm.invoke();
			} catch (Throwable e) {
				tracer.jerror("render()", e);
				ErrorPanel.displayErrorPage(getUserContext());
			}
		}
		tracer.exit("render");
	}
}
