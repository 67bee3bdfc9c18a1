/*
 * Handles user actions in the shared file system details task: designating or undesignating the
 * scanning agents selected in the table, going back to the parent task, or reporting an action it
 * does not recognise. The designate and undesignate paths work the same way. They store the table,
 * read the selected rows from the backing bean, pass parallel id arrays to the shared file system
 * service, and then reload the bean and refresh the panel. Messages are added only after that
 * reload, so the warnings reflect the status after the change. A ServiceException becomes an
 * inline message built from its code and parameters.
 */
package com.ibm.license.mgmt.ui.sharedfs;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.ISharedFileSystemService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;

/**
 * This listener handles action performed by user.<br/>
 * It implements the {@link TaskActionListener} and reacts to actions performed by user.<br/>
 *
 */
public class SharedFileSystemDetailsListener implements TaskActionListener, SharedFileSystemDetailsElement {
	
	/**
	 * The copyright attribute.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/**
	 * Backing bean of the UI.
	 */
	private SharedFileSystemDetailsBean sharedFileSystemDetailsBean;
	
	/**
	 * Tracer for debugging purpose.
	 */
	private static TraceHandler.TraceFeeder tracer =
			new TraceHandler.TraceFeeder(SharedFileSystemDetailsListener.class);
	
	/**
	 * Constructor.
	 * 
	 * @param bean Associated backing bean.
	 */
	public SharedFileSystemDetailsListener(SharedFileSystemDetailsBean bean) {
		// The listener reads the selection from this bean and reloads it after each change, so the
		// bean must stay the same instance the panel shows.
		this.sharedFileSystemDetailsBean = bean;
	}
	
	/**
	 * It is invoked when user performs action. 
	 */
	public void actionPerformed(TaskActionEvent event) {
		tracer.entry("actionPerformed");
		
		String action = event.getActionCommand();
		UserTaskManager manager = (UserTaskManager)event.getSource();
		tracer.jtrace("actionPerformed()", "action name: " + action);
		// Messages from the previous action are cleared first, so the user sees only the messages
		// this action produces.
		manager.removeAllTaskInformation();
	    if (ACTION_DESIGNATE.equals(action)) {
	        designateAgents(manager);
	    }
	    else if (ACTION_UNDESIGNATE.equals(action)) {
	        undesignateAgents(manager);
	    }
	    else if (ACTION_NAVIGATE_TO_PARENT_TASK.equals(action)) {
	    	tracer.jlog("actionPerformed", "Navigating to parent task");
			MultiTaskWebApplicationAdapter.getInstance(manager).displayParentTask();
	    }
	    else {
	    	tracer.jlog("actionPerformed", "Action performed has not been not found: " + action);
	    	// An unmatched command is not ignored: it produces an error message whose only
	    	// parameter is the action name.
	    	manager.addTaskInformation(
				InlineMessageHelper.createTaskInformation(
						"CODUI7001E", 
						new Object[] {action}, 
						manager.getLocale()));
	    }
	    tracer.exit("actionPerformed");
	}

	/**
	 * Performs designate action on selected scanning agents in the scanning agents table.
	 * 
	 * @param manager Web user task manager.
	 */
	private void designateAgents(UserTaskManager manager) {
	    tracer.entry("designateAgents");
	    
	    // The table element is stored before the selected rows are read from the bean, so that the
	    // read sees the selection the user made in the table.
	    manager.storeElement(TABLE_SCANNING_AGENTS);
	    ArrayList selectedAgents = sharedFileSystemDetailsBean.getSelectedAgents();
	    if (selectedAgents.size() > 0) {
	        // These are parallel arrays where index i pairs the file system and the agent of
	        // selected row i. For example, rows (fs 10, agent 7) and (fs 11, agent 8) give [10,
	        // 11] and [7, 8].
	        long[] sharedFileSystemIds = new long[selectedAgents.size()];
	        long[] agentIds = new long[selectedAgents.size()];

	        tracer.jtrace("designateAgents", "Retrieveing agents and shared file systems ids for designate action.");
	        ScanningAgentRecordHelperBean bean;
	        for (int i=0; i<selectedAgents.size(); i++) {
	            bean = (ScanningAgentRecordHelperBean)selectedAgents.get(i);
	            sharedFileSystemIds[i] = bean.getFilesystemId();
	            agentIds[i] = bean.getAgentId();
	            tracer.jtrace("designateAgents", "Agent: " + agentIds[i] + " will be designated to shared file system: " + sharedFileSystemIds[i]);
	        }
	        ISharedFileSystemService sharedFileSystemService = ServiceFactory.getSharedFileSystemService();
	        try {
	            // The service returns how many of the requested agents it skipped, and that count
	            // drives the warning added below. The last argument is always the constant 1L.
	            int skipped = sharedFileSystemService.designate(sharedFileSystemIds, agentIds, 1L);
	            // refresh UI
	            sharedFileSystemDetailsBean.load();
	            refreshPanel(manager);
	            
	            // add warnings for problems with skipped agents and incorrect status
	            InlineMessageHelper.addMessagesToUserTaskManager(manager, sharedFileSystemDetailsBean.getMessageQueue());
	            if (skipped > 0) {
	                addWarningForSkippedAgents(manager, skipped);
	            }
	            
	            addWarningForIncorrectStatus(manager, sharedFileSystemDetailsBean.getStatusAsInt());
	        }
	        catch (ServiceException e) {
	            tracer.jlog("designateAgents", "Designating scanning agents to shared file systems failed.");
	            tracer.jerror("designateAgents", e);
	            // On failure the bean is not reloaded, so the table keeps showing the data it had
	            // before the attempt.
	            manager.addTaskInformation(
	                InlineMessageHelper.createTaskInformation(
	                        e.getMessageCode(),
	                        e.getMessageParameters(),
	                        manager.getLocale()));
	        }
	    }
	    else {
	        tracer.jlog("designateAgents", "User has not selected any row in the table " +
	        		"to perform designate action");
	        // An empty selection adds CODUI4001W and never reaches the service.
	        manager.addTaskInformation(
	            InlineMessageHelper.createTaskInformation(
	                    "CODUI4001W",
	                    null,
	                    manager.getLocale()));
	    }
	    tracer.exit("designateAgents");
	}
	
	/**
	 * Adds warning about skipped number of agents when designation was performed.
	 * 
	 * @param manager Web user task manager.
	 * @param skippedNumber Number of skipped agents.
	 */
	private void addWarningForSkippedAgents(UserTaskManager manager, int skippedNumber) {
	    // The warning is singular or plural by count. 1 gives CODUI4008W with no parameter. Any
	    // other count, for example 3, gives CODUI4007W with 3 as its parameter. It is only called
	    // with a count above zero.
	    if (skippedNumber == 1) {
	        manager.addTaskInformation(
	            InlineMessageHelper.createTaskInformation(
	                    "CODUI4008W",
	                    null,
	                    manager.getLocale()));
	    }
	    else {
	        manager.addTaskInformation(
	            InlineMessageHelper.createTaskInformation(
	                    "CODUI4007W",
	                    new Object[] {new Integer(skippedNumber)},
	                    manager.getLocale()));
	    }
	}
	
	/**
	 * Performs undesignate action on selected scanning agents in the scanning agents table.
	 * 
	 * @param manager Web user task manager.
	 */
	private void undesignateAgents(UserTaskManager manager) {
	    tracer.entry("undesignateAgents");
	    
	    manager.storeElement(TABLE_SCANNING_AGENTS);
	    ArrayList selectedAgents = sharedFileSystemDetailsBean.getSelectedAgents();
	    if (selectedAgents.size() > 0) {
	        // Undesignating needs only the file system of each selected row. The agent id of the
	        // row is not read.
	        long[] sharedFileSystemIds = new long[selectedAgents.size()];
	        
	    	tracer.jtrace("undesignateAgents", "Retrieveing shared file systems ids for undesignate action");
	        ScanningAgentRecordHelperBean bean;
	        for (int i=0; i<selectedAgents.size(); i++) {
	            bean = (ScanningAgentRecordHelperBean)selectedAgents.get(i);
	            sharedFileSystemIds[i] = bean.getFilesystemId();
	            tracer.jtrace("undesignateAgents", "Shared file system " + sharedFileSystemIds[i] + " will have its agent undesignated");
	        }
	        ISharedFileSystemService sharedFileSystemService = ServiceFactory.getSharedFileSystemService();
	        try {
	            // Unlike designate, no skipped count is taken from this call, so no skipped-agent
	            // warning exists for this path.
	            sharedFileSystemService.undesignate(sharedFileSystemIds, 1L);
	            // refresh UI
	            sharedFileSystemDetailsBean.load();
	            refreshPanel(manager);
	            
	            // add warning if shared file system has incorrect status
	            InlineMessageHelper.addMessagesToUserTaskManager(manager, sharedFileSystemDetailsBean.getMessageQueue());

	            addWarningForIncorrectStatus(manager, sharedFileSystemDetailsBean.getStatusAsInt());
	        }
	        catch (ServiceException e) {
	            tracer.jlog("undesignateAgents", "Undesignating scanning agents from shared file systems failed.");
	            tracer.jerror("undesignateAgents", e);
	            manager.addTaskInformation(InlineMessageHelper.createTaskInformation(
	                    e.getMessageCode(),
	                    e.getMessageParameters(),
	                    manager.getLocale()));
	        }
	    }
	    else {
	        tracer.jlog("undesignateAgents", "User has not selected any row in the table " +
	        		"to perform undesignate action");
	        manager.addTaskInformation(InlineMessageHelper.createTaskInformation(
	                "CODUI4001W",
	                null,
	                manager.getLocale()));
	    }
	    tracer.exit("undesignateAgents");
	}
	
	/**
	 * Add a warning to task information in case of incorrect shared file system status
	 * (status 1 or 2).
	 * 
	 * @param manager Web user task manager.
	 * @param status Current status of shared file system.
	 */
	private void addWarningForIncorrectStatus(UserTaskManager manager, int status) {
	    // A status of 1 maps to CODUI4002W and 2 to CODUI4003W. Any other status leaves message
	    // null, so nothing is added.
	    String message = null;
	    switch (status)
	    {
		    case 1:
		    	message = "CODUI4002W";
		    	break;
		    case 2:
		    	message = "CODUI4003W";
		    	break;
		    default:
		    	break;
	    }
	    if (message != null) {
	        manager.addTaskInformation(
	            InlineMessageHelper.createTaskInformation(
	                    message,
	                    null,
	                    manager.getLocale()));
	        tracer.jtrace("addWarningForIncorrectStatus", "Message in case of incorrect status of shared file system added.");
	    }
	}

	/**
	 * Refreshes UI elements of the panel.
	 * 
	 * @param manager Web user task manager.
	 */
	private void refreshPanel(UserTaskManager manager) {
	    // Both the info group and the table are refreshed so that both show the data just reloaded
	    // into the bean.
	    manager.refreshElement(GROUP_SHARED_FS_INFO);
	    manager.refreshElement(TABLE_SCANNING_AGENTS);
	}
}
