/*
 * Handles link actions on the software-on-agent panel: the LinkParentPanel command returns to the
 * parent task through the multi-task adapter, and any other command shows inline message
 * CODUI7003E. It keeps no per-instance state and takes its task manager from each event.
 */
package com.ibm.license.mgmt.ui.software;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Action listener for the Software on Agent panel.
 * 
 */
public class SoftwareOnAgentListener implements TaskActionListener, SoftwareOnAgentElement {

	/**
	 * Copyright information
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Trace feeder
	 */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			SoftwareOnAgentListener.class);

	/**
	 * Action for panel links
	 */
	public void actionPerformed(TaskActionEvent event) {

		trace.entry("actionPerformed");

		String actionName = event.getActionCommand();
		
        UserTaskManager localUtm = (UserTaskManager) event.getSource();
        // Messages from earlier actions are cleared first, so only this action's outcome remains
        // on the panel.
        localUtm.removeAllTaskInformation();
        
		trace.jlog("actionPerformed()", "action name: " + actionName);
		if (ACTION_NAVIGATE_TO_PARENT_TASK.equals(actionName)) {
			trace.jlog("actionPerformed", "Navigating to parent task");
			MultiTaskWebApplicationAdapter.getInstance(localUtm)
					.displayParentTask();
		} else {
			// Should not occur
			trace.jerror("actionPerformed", new Throwable("Error occurred while parsing "
					+ "action command: " + actionName));
			// The message uses the task manager's own locale, because this listener holds no
			// locale of its own.
			localUtm.addTaskInformation(InlineMessageHelper.createTaskInformation(
					"CODUI7003E", null, localUtm
							.getLocale()));
        }
		
		trace.exit("actionPerformed");
	}

}
