/*
 * Handles actions from the software scan details panel. It first clears the panel's messages, then
 * returns to the parent task on the parent-link action, or traces an error and shows an inline
 * message for any other command. The user task manager comes from the event source on each call,
 * so the listener keeps no state between actions.
 */
package com.ibm.license.mgmt.ui.swscan;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Listener for 
 * Software scan details panel.
 */
public class SoftwareScanDetailsListener
implements 
	TaskActionListener, SoftwareScanDetailsElement
{
	// copyright
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	// trace
	
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(SoftwareScanDetailsListener.class);
	
	/**
	 * Implementation of the TaskActionListener interface. Processes the actions
	 * which come from user tasks (panels).
	 * 
	 * @param event
	 *            Action event
	 */
	public void actionPerformed(TaskActionEvent event) 
	{
		  tracer.entry("actionPerformed");
	        
	        // Get action command.
	        
	        String actionCommand = event.getActionCommand();
	           	                
            // Get user task manager.
            
            UserTaskManager utm = (UserTaskManager) event.getSource();
            
            // Remove all messages.
            
            utm.removeAllTaskInformation();
            
            tracer.jtrace("actionPerformed()", "action name: " + actionCommand);
            
            /* Navigate to parent task. */
            
            if ( ACTION_NAVIGATE_TO_PARENT_TASK.equals(actionCommand) )
            {
            	
                tracer.jlog("actionPerformed", "Navigating to parent task");
                
                // The adapter is obtained for the same task manager that raised the event.
                MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask();	
            }
            else
            {
            	
                // The Throwable is only created for the trace and is never thrown, so processing
                // goes on to show the inline message.
                tracer.jerror("actionPerformed", new Throwable("Error occurred while parsing action command: " + actionCommand));
                
                // The locale is read from the task manager because this listener stores no locale
                // of its own.
                utm.addTaskInformation( InlineMessageHelper.createTaskInformation("CODUI7003E", null, utm.getLocale()) ) ;
            }

	        tracer.exit("actionPerformed");
	}

}
