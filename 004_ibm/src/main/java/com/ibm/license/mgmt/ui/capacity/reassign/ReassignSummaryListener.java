/*
 * Handles the button actions of the reassign summary panel: it reads the action command, clears
 * earlier task messages, then either moves to another task in the navigation chain or saves the
 * reassignment. Saving reads the selected instances and the target offering id from the shared
 * ReassignSummaryPanelBean, so that bean must have been loaded first. A successful save clears the
 * row selection held by InstancesPanelBean before moving on. A failed save leaves the user on the
 * panel with the service error shown.
 */
package com.ibm.license.mgmt.ui.capacity.reassign;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsInstanceBean;
import com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.capacity.instances.InstancesPanelBean;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;

public class ReassignSummaryListener implements TaskActionListener, ReassignSummaryElement {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ReassignSummaryListener.class);

	/**
	 * Supplies the selected instances and the target offering id that save() sends to the product
	 * service.
	 */
	private ReassignSummaryPanelBean reassignPanelBean;
	/**
	 * Its table selection is reset after a successful reassignment.
	 */
	private InstancesPanelBean instancesPanelBean;

	/**
	 * Constructor for ReassignSummaryListener
	 * 
	 * @param bean
	 * @param instancesPanelBean
	 */
	public ReassignSummaryListener(ReassignSummaryPanelBean bean, InstancesPanelBean instancesPanelBean) {
		this.reassignPanelBean = bean;
		this.instancesPanelBean = instancesPanelBean;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.ui.framework.TaskActionListener#actionPerformed(com.ibm.ui.framework.TaskActionEvent
	 * )
	 */
	public void actionPerformed(TaskActionEvent tae) {
		tracer.entry("actionPerformed");

		String actionCommand = tae.getActionCommand();
		// The event source is cast to UserTaskManager, so any other source type fails here with a
		// ClassCastException.
		UserTaskManager utm = (UserTaskManager) tae.getSource();
		// remove all the previously added messages before performing any action
		utm.removeAllTaskInformation();

		// Commands are matched by substring and tested in this order, so a command that contains
		// more than one token takes the first branch that matches.
		if (actionCommand.contains("ButtonReassignInstances")) {
			tracer.jtrace("actionPerformed()",
					"User clicked: " + actionCommand + ". Navigating to PARENT panel.");
			navigateToParentPanel(utm);
		} else if (actionCommand.contains("ButtonCancel")) {
			tracer.jtrace("actionPerformed()", "User clicked: " + actionCommand
					+ ". Canceling task & navigating to INSTANCES panel.");
			// Cancel, the instances breadcrumb and a successful save all pass index 2, which the
			// trace text calls the INSTANCES panel.
			navigateToPanel(utm, 2);
		} else if (actionCommand.contains("ButtonOK")) {
			tracer.jtrace("actionPerformed()", "User clicked: " + actionCommand
					+ ". Saving & navigating to INSTANCES panel.");
			save(utm);
		} else if (actionCommand.contains("ButtonInstances")) {
			tracer.jtrace("actionPerformed()", "User clicked: " + actionCommand
					+ ". Breadcrumb Action.");
			navigateToPanel(utm, 2);
		} else if (actionCommand.contains("ButtonServers")) {
			tracer.jtrace("actionPerformed()", "User clicked: " + actionCommand
					+ ". Navigating to SERVERS panel.");
			navigateToPanel(utm, 3);
		} else if (actionCommand.contains("ButtonOfferings")) {
			tracer.jtrace("actionPerformed()", "User clicked: " + actionCommand
					+ ". Navigating to OFFERINGS panel.");
			navigateToPanel(utm, 4);
		} else {
			tracer.jlog("actionPerformed()", "Action performed has not been found: "
					+ actionCommand);
			// An unknown command does not navigate; it only shows message CODUI7003E on the
			// current panel.
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
					"CODUI7003E", null, utm.getLocale()));
		}

		tracer.exit("actionPerformed");
	}

	/**
	 * Invokes the backend with the information about instances to be reassigned
	 * 
	 * @param utm
	 */
	private void save(UserTaskManager utm) {
		tracer.entry("save");

		// The list is read in order; each element must be an AuditReportDetailsInstanceBean or the
		// cast below throws.
		ArrayList selectedInstances = reassignPanelBean.getInstances();

		// An empty selection still produces a zero-length array, and it is still passed to the
		// service.
		GroupedProductInstanceBean[] instances2Reassign = new GroupedProductInstanceBean[selectedInstances
				.size()];
		for (int i = 0; i < selectedInstances.size(); i++) {
			AuditReportDetailsInstanceBean bean = (AuditReportDetailsInstanceBean) selectedInstances
					.get(i);
			instances2Reassign[i] = bean.toGroupedProductInstanceBean();
		}

		IProductService service = ServiceFactory.getProductService();
		try {
			tracer.jlog("save()", "Invoking BL method to perform the reassign operation.");
			// getOfferingId is set only when the panel bean builds table rows, so it stays 0 if
			// load() never ran or the list was empty.
			service.reassignInstances(reassignPanelBean.getOfferingId(), instances2Reassign, 1L);
			tracer.jlog("save()", "Reassign operation successful.");
		} catch (ServiceException ex) {
			tracer.jlog("save()", "Error. Reassign instances operation failed.");
			tracer.jerror("save()", ex);
			// add error message and return so that the user can see it
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(ex.getMessageCode(), ex
					.getMessageParameters(), utm.getLocale()));
			// Returning early skips the selection reset and the navigation, so the user stays on
			// this panel and can read the error.
			return;
		}

		// Clearing the selection before navigating keeps the instances table from pointing at rows
		// that have just been reassigned.
		instancesPanelBean.setTableSelection(new int[0]);
		navigateToPanel(utm, 2);
		tracer.exit("save");
	}

	/**
	 * navigate to different task
	 * 
	 * @param utm
	 * @param index
	 */
	private void navigateToPanel(UserTaskManager utm, int index) {
		MultiTaskWebApplicationAdapter.getInstance(utm).displayAncestorTask(index);
	}

	/**
	 * Navigates back to the parent task.
	 * 
	 * @param utm
	 */
	private void navigateToParentPanel(UserTaskManager utm) {
		MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask();
	}

}
