/*
 * Handles the actions raised on the instances panel. actionPerformed takes the task manager and
 * locale from each event, clears earlier messages, and dispatches on the command. Breadcrumb
 * commands are matched with contains and context-menu items with equals. Each of the three context
 * actions reads the selected rows from the shared instancesPanelBean and shows a warning if
 * nothing is selected. Confirming calls the product service and then reloads and refreshes the
 * panel. Classify and reassign each load a child panel bean, wrap it in a child UserTaskManager
 * with its own listener, register that task with MultiTaskWebApplicationAdapter and invoke it.
 */
package com.ibm.license.mgmt.ui.capacity.instances;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsInstanceBean;
import com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.capacity.classify.ClassifyInstancesListener;
import com.ibm.license.mgmt.ui.capacity.classify.ClassifyInstancesPanelBean;
import com.ibm.license.mgmt.ui.capacity.reassign.ReassignInstancesElement;
import com.ibm.license.mgmt.ui.capacity.reassign.ReassignInstancesListener;
import com.ibm.license.mgmt.ui.capacity.reassign.ReassignInstancesPanelBean;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements both element interfaces to use their constants without qualification.
 */
public class InstancesListener implements TaskActionListener, InstancesElement, ReassignInstancesElement {
	/**
	 * The copyright for this class.
	 */
	final static String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Both utm and locale are reassigned on every actionPerformed call; the private handlers read
	 * them, so they only work when reached through actionPerformed.
	 */
	private UserTaskManager utm;
	private Locale locale;
	
	/** Trace feeder */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(InstancesListener.class);
	
	/**
	 * ID of the logged in customer
	 */
	private long customerId = 1;
	
	/**
	 * Offering ID for which displays instances
	 */
	private long offeringId;
	
	/**
	 * Selected offering name
	 */
	private String offeringName;
	
	/**
	 * Server from which launched instances panel
	 */
	private String serverName;

	/**
	 *  Keeps reference for the main bean
	 */ 
	private InstancesPanelBean instancesPanelBean;
	
	/** 
	 * Main class constructor 
	 */
	public InstancesListener(long offeringID, String offeringName, String serverName) {
		// The panel bean is not set here; setInstancesPanelBean must supply it before any
		// context-menu command arrives.
		this.offeringId = offeringID;
		this.offeringName = offeringName;
		this.serverName = serverName;
	}

	/**
	 * <p>
	 * Executes the appropriate steps for tha current command <br>
	 * 
	 * @param event -
	 *          the event for which an action should be taken
	 */
	public void actionPerformed(TaskActionEvent event) {
		trace.entry("actionPerformed");
		String command = event.getActionCommand();

		trace.jlog("actionPerformed", "Command " + command + " was performed");

		// The event source is cast to UserTaskManager, so an event from any other kind of source
		// throws a ClassCastException.
		utm = (UserTaskManager) event.getSource();
		locale = utm.getLocale();
		// Clears messages left by the previous action so that only this action's messages are
		// shown.
		utm.removeAllTaskInformation();
		
		// The two breadcrumb names are matched with contains and checked first, in this order; the
		// three menu items need an exact match.
		if(command.contains(InstancesElement.ACTION_OPEN_OFFERINGS_PANEL)) {
			// opening offerings panel from breadcrump
			trace.jtrace("actionPerformed", "breadcrumb action - opening Offerings panel");
			MultiTaskWebApplicationAdapter.getInstance(utm).displayRootTask();
		}else if(command.contains(InstancesElement.ACTION_OPEN_SERVERS_PANEL)) {
			// opening servers panel from breadcrumb
			trace.jtrace("actionPerformed", "breadcrumb action - opening servers panel");
			MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask();
		}else if (InstancesElement.ACTION_CONFIRM_OFFERING.equals(command)) {
			// confirming offering
			trace.jtrace("actionPerformed","action confirm offering has been invoked");
			confirmSelectedOfferings();
		}else if (InstancesElement.ACTION_CLASSIFY_INSTANCES.equals(command)) {
			trace.jtrace("actionPerformed","action classify instances has been invoked");
			openClassifyInstancesPanel();
		} else if (InstancesElement.ACTION_REASIGN_INSTANCES.equals(command)) {
			trace.jtrace("actionPerformed","action reassign instances has been invoked");
			openReassignInstancesPanel();
		} else {
			// An unrecognised command triggers no navigation; it only traces the error and shows
			// an inline message.
			trace.jerror("actionPerformed", new Throwable("action " + command + " not found"));
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null,
	        locale));
		}
		trace.exit("actionPerformed");
	}
	
	private void openReassignInstancesPanel() {
		trace.entry("openReassignInstancesPanel");
		utm.storeElement(InstancesElement.TABLE_INSTANCES);

		ArrayList instances = instancesPanelBean.getSelectedInstancesBeans();

		trace.jlog("openClassifyInstancesPanel", instances.size() + " rows were selected");

		// With no rows selected, a warning is added and no child task is created.
		if (instances.size() == 0) {
			trace.jlog("openReassignInstancesPanel","User has not selected any row in the table to perform reassign action");
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI4001W", null, utm.getLocale()));
			return;
		}
		
		try {
			// Receives the full list of selected beans; load() runs before the child task manager
			// exists.
			ReassignInstancesPanelBean reassignPanelBean = new ReassignInstancesPanelBean(
					locale, 
					offeringId, 
					offeringName, 
					serverName,
					instances);
			reassignPanelBean.load();
	
			// Create the data bean array
			DataBean[] dbArray = new DataBean[] { reassignPanelBean };
	
			// Create task
			UserTaskManager instancesUtm = new UserTaskManager("com.ibm.license.mgmt.ui.capacity.reassign.ReassignInstances", null,
					"PanelReassignInstances", dbArray, locale, utm);
			// Gives the child panel bean a reference to its own task manager, which is created
			// after the bean.
			reassignPanelBean.setUtm(instancesUtm);
			trace.jtrace("openReassignInstancesPanel", "User Task manager successfully created");
	
			// Add task action listener
			instancesUtm.addTaskActionListener(new ReassignInstancesListener(reassignPanelBean, instancesPanelBean));
			// Pass utm object to UserTaskManagerHandler
			MultiTaskWebApplicationAdapter.getInstance(utm).addTask(instancesUtm);
			// Add the messages (if any).
			InlineMessageHelper.addMessagesToUserTaskManager(instancesUtm, reassignPanelBean.getMessageQueue());
			// start task invocation
			instancesUtm.invoke();
			trace.jtrace("openReassignInstancesPanel", "user task manager successfully invoked");
			// continue flow
			MultiTaskWebApplicationAdapter.getInstance(utm).proccessFlow();
			
		} catch (Throwable e) {
			trace.jerror("openReassignInstancesPanel", e);
			ErrorPanel.displayErrorPage(utm);
		}

		trace.exit("openReassignInstancesPanel");		
	}

	private void openClassifyInstancesPanel() {
		trace.entry("openClassifyInstancesPanel");
		utm.storeElement(InstancesElement.TABLE_INSTANCES);
		try {
			ArrayList<AuditReportDetailsInstanceBean> instances = instancesPanelBean.getSelectedInstancesBeans();
			
			if(instances.size() == 0) {
				trace.jlog("openClassifyInstancesPanel","User has not selected any row in the table to perform designate action");
				utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI4001W", null, utm.getLocale()));
				return;
			}
			
			trace.jlog("openClassifyInstancesPanel", instances.size() + " rows were selected");
			
			// One agent id per selected bean, in selection order; for example, three selected rows
			// give an array of length 3.
			long[] agentIds = new long[instances.size()];
			int i = 0;
			
			for(AuditReportDetailsInstanceBean bean : instances) {
				agentIds[i++] = bean.getAgentId();
			}
				
			// The classify panel gets only the agent ids and the offering id, not the selected
			// beans themselves.
			ClassifyInstancesPanelBean classifyPanelBean = new ClassifyInstancesPanelBean(locale, agentIds, offeringId);
			classifyPanelBean.load();
	
			// Create the data bean array
			DataBean[] dbArray = new DataBean[] { classifyPanelBean };
	
			// Create task
			UserTaskManager instancesUtm = new UserTaskManager("com.ibm.license.mgmt.ui.capacity.classify.ClassifyInstances", null,
					"PanelConfirmInstances", dbArray, locale, utm);
			trace.jtrace("openClassifyInstancesPanel", "User Task manager successfully created");
	
			// Add task action listener
			instancesUtm.addTaskActionListener(new ClassifyInstancesListener(offeringId, instancesPanelBean));

			// Pass utm object to UserTaskManagerHandler
			MultiTaskWebApplicationAdapter.getInstance(utm).addTask(instancesUtm);
			// Add the messages (if any).
			InlineMessageHelper.addMessagesToUserTaskManager(instancesUtm, classifyPanelBean.getMessageQueue());
			
			instancesUtm.invoke();
			trace.jtrace("openClassifyInstancesPanel", "user task manager successfylly invoked");
			MultiTaskWebApplicationAdapter.getInstance(utm).proccessFlow();
			
		} catch (Throwable e) {
			trace.jerror("openClassifyInstancesPanel", e);
			ErrorPanel.displayErrorPage(utm);
		}
		
		trace.exit("openClassifyInstancesPanel");		
	}

	/**
	 * Calls confirm offering method for each row selected in the table
	 * 
	 */
	private void confirmSelectedOfferings() {
		trace.entry("confirmSelectedOfferings");
		utm.storeElement(InstancesElement.TABLE_INSTANCES);

		ArrayList instances = instancesPanelBean.getSelectedInstancesBeans();

		if(instances.size() == 0) {
			trace.jlog("confirmSelectedOfferings","User has not selected any row in the table to perform designate action");
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI4001W", null, utm.getLocale()));
			return;
		}

		// Each selected row is converted one-to-one into a GroupedProductInstanceBean for the
		// service call.
		GroupedProductInstanceBean[] instanceBeans = new GroupedProductInstanceBean[instances.size()];
		int i = 0;

		for(Object instance : instances) {
			AuditReportDetailsInstanceBean instanceBean = (AuditReportDetailsInstanceBean) instance;
			instanceBeans[i++] = instanceBean.toGroupedProductInstanceBean();
		}

		trace.jlog("confirmSelectedOfferings", instances.size() + " rows were selected");

		IProductService productService = ServiceFactory.getProductService();
		
		try {
			// If approval succeeds, the selection is cleared, the data beans are reloaded and all
			// elements are refreshed. A ServiceException instead shows its own message code and
			// parameters and leaves the selection as it was.
			productService.approveDefaultBundling(instanceBeans, customerId);
			trace.jlog("confirmSelectedOfferings", "Action successfully completed");
			instancesPanelBean.setTableSelection(new int[0]);
			trace.jlog("confirmSelectedOfferings", "Reloading APC - Instances panel data");
			utm.initializeDataBeans();
			trace.jlog("confirmSelectedOfferings", "Refreshing all APC - Instances Elements");
			utm.refreshAllElements();
		} catch (ServiceException se) {
			trace.jerror("confirmSelectedOfferings", se);
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(se.getMessageCode(),
					se.getMessageParameters(), locale));
		}

		trace.exit("confirmSelectedOfferings");
	}

	/**
	 * @param instancesPanelBean the main panel bean
	 */
	public void setInstancesPanelBean(InstancesPanelBean instancesPanelBean) {
		// Must be called before any context-menu command. Otherwise the confirm and reassign
		// handlers throw a NullPointerException, and the classify handler shows the error page.
		this.instancesPanelBean = instancesPanelBean;
	}
	
}
