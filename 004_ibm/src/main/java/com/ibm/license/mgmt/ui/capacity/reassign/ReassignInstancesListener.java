package com.ibm.license.mgmt.ui.capacity.reassign;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.ProductBean;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.capacity.instances.InstancesPanelBean;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Class description:
 * This listener class handles the events of the Reassign Instances panel: the navigation links,
 * the Cancel link and the Next button, which opens the reassign summary panel for the
 * selected target offering.
 */


public class ReassignInstancesListener implements TaskActionListener, ReassignInstancesElement, ReassignSummaryElement {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	
	/**
	 * Tracer - for debugging only
	 */
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ReassignInstancesListener.class)
;	
	/**
	 * Supplies the selected target offering, instances, offering name and server name passed to
	 * the summary panel bean.
	 */
	private ReassignInstancesPanelBean reassignPanelBean;


	
	/**
	 * Constructor - sets the data bean of this panel and the bean of the instances panel.
	 */
	public ReassignInstancesListener(ReassignInstancesPanelBean panelBean, InstancesPanelBean instancesPanelBean) {
		reassignPanelBean = panelBean;
		this.instancesPanelBean = instancesPanelBean;
	}
	
	
	/**
	 *	The method handles the user event triggered by a click on a navigation link or button.
	 *	Depending on the action it navigates to another panel or opens the reassign summary panel;
	 *  an unknown action shows an error message on the UI.
	 *
	 *	@param evt			User event object
	 */
	public void actionPerformed(TaskActionEvent evt) {
		tracer.entry("actionPerformed");
		
		/** 
		 * get action name from link object 
		 * */
		String actionName = evt.getActionCommand();
		// The event source is cast to UserTaskManager; any other source type throws
		// ClassCastException here.
		UserTaskManager utm = (UserTaskManager)evt.getSource();
		tracer.jtrace("actionPerformed()", "action name: " + actionName);
		
		
		/**
		 * need to clear previous warning message
		 */
		utm.removeAllTaskInformation();

		
		// Parent and the Servers and Offerings actions are matched with contains(), while Cancel
		// and Next need an exact match. This lets prefixed or suffixed command names still trigger
		// navigation.
		if (actionName.contains(ReassignInstancesElement.ACTION_NAVIGATE_TO_PARENT_TASK)) {		
			tracer.jtrace("actionPerformed()",
					"User clicked: " +
					actionName + ". " +
					"Navigating to PARENT panel.");
			
			navigateToParentPanel(utm);
		} else if (actionName.equals(ReassignInstancesElement.ACTION_CANCEL_TASK)) {
			tracer.jtrace("actionPerformed()",
					"User clicked: " +
					actionName + ". " +
					"Navigating to PARENT panel.");
			
			navigateToParentPanel(utm);
		} else if (actionName.equals(ACTION_BUTTON_NEXT_TASK)) {
			tracer.jtrace("actionPerformed()", "User clicked: " + actionName + ". " + "Navigating to REASSIGN SUMMARY panel.");		
			openReassignSummaryPanel(utm);
		} else if (actionName.contains(ReassignInstancesElement.ACTION_BUTTON_SERVERS)) {	
			tracer.jtrace("actionPerformed()","User clicked: " + actionName + ". " + "Navigating to SERVERS panel.");			
			// 2 and 3 are ancestor depths passed to displayAncestorTask and follow the task stack
			// order: Servers lies two levels up and Offerings three.
			navigateToPanel(utm, 2);	
		} else if (actionName.contains(ReassignInstancesElement.ACTION_BUTTON_OFFERINGS)) {
			tracer.jtrace("actionPerformed()","User clicked: " + actionName + ". " + "Navigating to OFFERINGS panel.");
			navigateToPanel(utm, 3);		
		} else {
			tracer.jlog("actionPerformed()",
					"Action performed has not been found: " +
					actionName);
			
			// An unmatched action adds a message and stays on the current page; it does not
			// navigate.
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, utm.getLocale()));
		}
		
		tracer.exit("actionPerformed");
		
	}
	
	/*
	 * This method is invoked when user selects an offering and clicks on 'next' button
	 */
	private void openReassignSummaryPanel(UserTaskManager parentUTM) {
		tracer.entry("openReassignSummaryPanel");
		
		try{
		/**
		 * refresh the table to get access to latest selection
		 */
			parentUTM.storeElement(ReassignInstancesElement.TABLE_NAME);
			
			ProductBean targetOfferingName = reassignPanelBean.getSelectedTargetOfferingName();
			// With no selected row, a warning is shown and no summary task is created.
			if(targetOfferingName != null){
				
				ReassignSummaryPanelBean panelBean = new ReassignSummaryPanelBean(parentUTM.getLocale(), 
						reassignPanelBean.getInstances(), reassignPanelBean.getSelectedTargetOfferingName(), 
						reassignPanelBean.getOfferingName(), reassignPanelBean.getServerName());
				
				panelBean.load();

				DataBean[] dataBeans = new DataBean[] { panelBean};
				
				UserTaskManager reassignSummaryUTM = 
					new UserTaskManager(ReassignSummaryElement.BUNDLE_NAME,
							null,
							ReassignSummaryElement.PANEL_NAME,
							dataBeans,
							parentUTM.getLocale(),
							parentUTM);
				// The bean gets its own task manager only after that manager exists, because the
				// manager's constructor needs the bean array.
				panelBean.setUtm(reassignSummaryUTM);
				tracer.jtrace("openReassignSummaryPanel()","User Task manager successfully created");
				
				
				ReassignSummaryListener taskReassignSummaryListener = 
					new ReassignSummaryListener(panelBean, instancesPanelBean);		
				
				reassignSummaryUTM.addTaskActionListener(taskReassignSummaryListener);
				
				// The summary task is registered with the adapter before invoke(), and the flow is
				// processed after it. This order places the new task under the current one.
				MultiTaskWebApplicationAdapter.getInstance(parentUTM).addTask(reassignSummaryUTM);
				
				InlineMessageHelper.addMessagesToUserTaskManager(reassignSummaryUTM, panelBean.getMessageQueue());
				reassignSummaryUTM.invoke();
				tracer.jtrace("openReassignSummaryPanel()","User task manager successfully invoked");
				
				/* Process the flow of the tasks in the portal environment */   
		        MultiTaskWebApplicationAdapter.getInstance(parentUTM).proccessFlow();
			
			}else{
				if(targetOfferingName == null){
					tracer.jlog("openReassignSummaryPanel()", "User has not selected any row in the table to perform the reassign action.");
					parentUTM.addTaskInformation(InlineMessageHelper.createTaskInformation(
							"CODUI4001W", null, parentUTM.getLocale()));
				
				}
			}
		}catch(Throwable throwable){
			// Catching Throwable also covers runtime errors from load() or task creation; any
			// failure sends the user to the error page instead of a half-built summary.
			tracer.jerror("openReassignSummaryPanel()", throwable);
		
			/*A critical error appears the capability of this page is compromised completely*/
			ErrorPanel.displayErrorPage(parentUTM);
		}
		
		tracer.exit("openReassignSummaryPanel");
	}
	
	/*
	 * The method navigate to one of the panels.
	 * @param task The user task manager managing the task which triggered the navigation
	 * @param depth The panel to navigate to
	 */
	private void navigateToPanel(UserTaskManager task, int depth){
		 // depth counts ancestors above the current task, as used for the Servers and Offerings
		 // links.
		 MultiTaskWebApplicationAdapter.getInstance(task).displayAncestorTask(depth);
	}

	/*
	 * The method navigate to parent panel.
	 * @param task The user task manager managing the task which triggered the navigation
	 */			
	private void navigateToParentPanel(UserTaskManager task){
		 MultiTaskWebApplicationAdapter.getInstance(task).displayParentTask();
	}


	/**
	 * Passed on unchanged to the summary listener.
	 */
	private InstancesPanelBean instancesPanelBean;
}
