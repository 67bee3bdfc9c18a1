/*
 * Handles the actions of the Select Scan Group dialog. OK moves the agent ids given at
 * construction into the scan group picked in the table "TableScanGroups", and cancel or the
 * breadcrumb link returns to the parent task. Any other command adds an inline error message. Each
 * event's source is kept in the utm field, so moveAgentsToSelectedScanGroup depends on
 * actionPerformed having set it first. After a successful move, the confirmation goes to the
 * parent task manager rather than the dialog's.
 */
package com.ibm.license.mgmt.ui.agent;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IAgentService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

/** 
 * Listener to handle action performed on the Select Scan Group dialog.
 */
@SuppressWarnings( { "PMD" } )
public class SelectScanGroupListener implements
		TaskActionListener, SelectScanGroupElement {

	/**
	 * Trace and log object.
	 */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			SelectScanGroupListener.class);
	
	/**
	 * Resource with IBM copyright on it.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private UserTaskManager utm;
	
	private UserTaskManager utmParent;

	// Agent ids are passed unchanged to the service call on OK; they are never read from the
	// table.
	long[] selectedAgentIds;

	public SelectScanGroupListener(long[] selectedAgentIds, UserTaskManager utmParent) {
		this.selectedAgentIds = selectedAgentIds;
		this.utmParent = utmParent;
	}
	
	public void actionPerformed(TaskActionEvent event) {
		trace.entry("actionPerformed");
		String sCommand = event.getActionCommand();
		trace.jtrace("actionPerformed()", "action name: " + sCommand);
		// Kept in a field because moveAgentsToSelectedScanGroup reads utm instead of taking it as
		// a parameter.
		utm = (UserTaskManager) event.getSource();

		// remove all messages
		utm.removeAllTaskInformation();
		if (sCommand.equals("ButtonOK")) {
			moveAgentsToSelectedScanGroup();
		} else if (sCommand.equals("CANCEL")) {
			trace.jtrace("actionPerformed",
					"closing change software scan schedule Panel");
			// Cancel only returns to the parent when the event has a current element; otherwise
			// the call just clears the messages.
			if (event.getCurrentElement() != null)
				MultiTaskWebApplicationAdapter.getInstance(utm)
						.displayParentTask();
		} else if (sCommand.equals("ButtonParentPanelLink")) {
			trace.jtrace("actionPerformed",
					"breadcrumb action - navigate to parent panel");
			MultiTaskWebApplicationAdapter.getInstance(utm)
					.displayParentTask();
		} else {
			// Any other command is traced as an error and reported to the user with a generic
			// message, leaving the dialog open.
			trace.jerror("actionPerformed", new Throwable(
					"Error occurred while parsing action command: " + sCommand));
			TaskInformation ti = InlineMessageHelper.createTaskInformation("CODUI7003E", null, utm.getLocale());
			utm.addTaskInformation(ti);
		}

		trace.exit("actionPerformed");
	}

	private void moveAgentsToSelectedScanGroup() {
		trace.entry("moveAgentsToSelectedScanGroup");
		trace.jtrace("moveAgentsToSelectedScanGroup()",
				"moving agents to selected scan group...");

		// get selected rows from the table
		utm.storeAllElements();
		
		int[] selectedRows = utm
				.getSelectedRows("TableScanGroups");
				
		// Stays 0 when more than one row is selected, because the else branch below only traces,
		// so the service is then called with 0.
		long divisionId = 0;
		
		if (selectedRows.length == 0) {
			trace.jlog("moveAgentsToSelectedScanGroup()",
					"No selection found to perform an action");
			TaskInformation taskInfo = InlineMessageHelper.createTaskInformation("CODUI4001W", null, utm.getLocale());
			utm.addTaskInformation(taskInfo);
			return;
		}
		if (selectedRows.length == 1) {
			ItemDescriptor[] row = utm.getRow("TableScanGroups",
					selectedRows[0]); // row data
			// the scan group id is stored in the first column's user object
			divisionId = ((Long) (row[0]
					.getUserObject())).longValue();
		} else {
			trace.jerror("moveAgentsToSelectedScanGroup()",
					new Throwable(
							"too many selected rows, when single selection policy is set"));
		}
		IAgentService agentService = ServiceFactory.getAgentService();
		boolean noErrors = false;
		try {
			trace.jtrace("moveAgentsToSelectedScanGroup()",
					"Calling BL to move specified agents to selected scan group");
			agentService.updateDivisonForAgents(selectedAgentIds, divisionId);
			trace.jlog("moveAgentsToSelectedScanGroup",
					"agents have been successfully moved to selected scan group");
			noErrors = true;
		} catch (ServiceException e) {
			trace.jlog("moveAgentsToSelectedScanGroup()",
					"Error while changing scan group for specified agents.");
			trace.jerror("moveAgentsToSelectedScanGroup()", e);
			// On failure the dialog stays open and shows the message built from the exception's
			// code and parameters; no navigation happens.
			TaskInformation taskInformation = InlineMessageHelper.createTaskInformation(
					e.getMessageCode(), e.getMessageParameters(), utm.getLocale());
			utm.addTaskInformation(taskInformation);
			return;
		}

		trace.jtrace("moveAgentsToSelectedScanGroup()",
					"Agents were succefully moved to deleced scan group");

			// return to the parent panel
			MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask(); 

			if (noErrors)
				// inform that agents have been moved
				utmParent
					.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0040I", null, utm.getLocale()));

		trace.exit("moveAgentsToSelectedScanGroup");
	}

}
