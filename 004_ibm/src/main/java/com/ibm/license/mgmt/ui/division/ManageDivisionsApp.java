/*
 * Starts the manage-divisions page when asked to render the "view" view and ignores other view
 * names. The table bean is loaded before the task manager is created, so the table data and any
 * load messages exist when the panel is first drawn. Only then are the listener, the queued
 * messages and the task added and the task manager invoked.
 */
package com.ibm.license.mgmt.ui.division;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

public class ManageDivisionsApp extends MultiTaskWebApplicationAdapter implements ManageDivisionsElement {

	final static String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ManageDivisionsApp.class);


	public void render(String view) {
		if ("view".equals(view)) {
			// Initializes the main task
			try {
				ManageDivisionsPanelBean bean = new ManageDivisionsPanelBean(getUserContext().getLocale());
								
				bean.load();
				DataBean beans[] = { bean };
				UserTaskManager userTaskManager = new UserTaskManager(
						AUIML_FILE, 
						MAIN_PANEL, 
						beans, 
						getUserContext());
				userTaskManager.addTaskActionListener(new ManageDivisionsListener(this,bean));
				
				// Adds the message queue to UTM 
				InlineMessageHelper.addMessagesToUserTaskManager(
						userTaskManager, 
						bean.getMessageQueue());
				
				// Adds ManageDivisions task
				this.addTask(userTaskManager);

				// Invokes the TaskManager
				userTaskManager.invoke();
			} catch (Throwable t) {
				// Any failure while building or invoking the page, unchecked errors included, is
				// traced and replaced by the generic error page.
				tracer.jerror("render()", t);
				ErrorPanel.displayErrorPage(this.getUserContext());
			}
		}
	}
}
