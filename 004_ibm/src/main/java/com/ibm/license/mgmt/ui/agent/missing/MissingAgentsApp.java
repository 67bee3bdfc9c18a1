package com.ibm.license.mgmt.ui.agent.missing;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Missing agents task application.
 */
@SuppressWarnings( { "PMD" } )
public class MissingAgentsApp extends MultiTaskWebApplicationAdapter implements MissingAgentsElement {

	/**
	 * Trace and log object.
	 */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			MissingAgentsApp.class);
	
	/**
	 * Resource with IBM copyright on it.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	public void render(String action) {
		trace.entry("render");

		// ----- data in all panels -----
		if ("view".equals(action)) { //$NON-NLS-1$
			try {
			MissingAgentsListener listener = new MissingAgentsListener();
				
			
			// task bean
			MissingAgentsPanelBean dataBean = new MissingAgentsPanelBean(this.getUserContext().getLocale());
			// Loads before the task manager is built, so messages from the load can be attached
			// right after it is created.
			dataBean.load();
			listener.setMissingAgentsPanelBean(dataBean);

			//set the report link group to a missing agents bean
			ReportLinkGroup reportLinkGroup = new ReportLinkGroup("SystemsWithoutAgentsReport", null, this.getUserContext().getLocale());  //$NON-NLS-1$
			dataBean.setReportLinkGroup(reportLinkGroup);
				
			// beans of the task
			DataBean[] beans = new DataBean[] { dataBean };
	
			// The UTM properties come from the report link group, so that group must exist before
			// this line.
			UserTaskManager utm = new UserTaskManager(APP_FULL_NAME, reportLinkGroup.getUtmProperties(), PANEL_MAIN, beans, null, this.getUserContext()); //$NON-NLS-1$
			utm.addTaskActionListener(listener);

			InlineMessageHelper.addMessagesToUserTaskManager(utm,
					dataBean.getMessageQueue());

				
				// link beans to UTM
				dataBean.setUtm(utm);
			
				this.addTask(utm);
				utm.invoke();	
			}
			catch(Throwable t) {
				// Any failure while building the task, including runtime errors, shows the generic
				// error page instead of the panel.
				trace.jerror("render()", t);
				ErrorPanel.displayErrorPage(this.getUserContext());
			}
		}
	
		trace.exit("render");

	}

	
}
