/*
 * Handles user actions on the servers-with-offering panel: going back to the parent task,
 * expanding or collapsing the offering information group, or opening an instances panel for one
 * server. actionPerformed stores the event's UserTaskManager and its locale in fields, clears
 * earlier messages and dispatches on the action command, and the private helpers read those
 * fields, so they work only after that call. Opening instances reads server and offering data from
 * the ServersWithOfferingPanelBean among the task's data objects, builds and loads an
 * InstancesPanelBean, wraps it in a child UserTaskManager with its own listener and registers it
 * with the multi-task adapter.
 */
package com.ibm.license.mgmt.ui.capacity.server;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsServerBean;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.capacity.instances.InstancesListener;
import com.ibm.license.mgmt.ui.capacity.instances.InstancesPanelBean;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Implementation of {@link TaskActionListener} and 
 * {@link ServersWithOfferingElement} interfaces.<br>
 *
 */
public class ServersWithOfferingListener implements TaskActionListener,
		ServersWithOfferingElement{

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
	/**
	 * Reassigned from the event source on every action; both helpers use it without checking, so
	 * it is only valid once actionPerformed has run.
	 */
	private UserTaskManager utm;
	/**
	 * Taken from the task manager on each action, not from the constructor argument; messages and
	 * the error text use this value.
	 */
	private Locale locale;
	/**
	 * Loaded once in the constructor with the constructor's locale, so captions keep that language
	 * even if the task manager's locale differs.
	 */
	private ResourceBundle bundle;

	private static TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(ServersWithOfferingListener.class);
	
	/**
     * Class constructor.
     * 
     * @param locale
     *            current locale
     */
	public ServersWithOfferingListener(Locale locale){
		
		bundle = ResourceBundle
			.getBundle("com.ibm.license.mgmt.ui.capacity.server.ServersWithOffering",
					locale);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.TaskActionListener#actionPerformed(com.ibm.ui.framework.TaskActionEvent)
	 */
	public void actionPerformed(TaskActionEvent evt) {
		
		trace.entry("actionPerformed");
		
		String action = evt.getActionCommand();
		// The event source must be a UserTaskManager; any other source makes this cast throw
		// ClassCastException.
		utm = (UserTaskManager) evt.getSource();
		locale = utm.getLocale();
		
		trace.jtrace("actionPerformed", "Command "+action+" was performed");
		
		// Clears messages left by the previous action before this one may add new ones, such as
		// the unknown-command message below.
		utm.removeAllTaskInformation();

		if ("LinkParentPanel".equals(action)) { // linkParentPanel
		
			MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask();
		
        } else if ("LinkOfferingInformation".equals(action)) { //linkOfferingInformation
        	
            trace.jlog("actionPerformed", "toogle offering information group");
            toggleOfferingInformationGroup();

        } else if (action.contains("OpenInstancesOfTheComponentPanel")) { // instances  
        	
        	trace.jlog("actionPerformed", "opening Analyze product capacity - instances panel");
			// The server name is the text before the first "::", so
			// "srv01::OpenInstancesOfTheComponentPanel" opens instances for "srv01"; a command
			// without "::" passes the whole string.
			openInstancesPanel(action.split("::")[0]);
						
		} else {
           
			trace.jerror("actionPerformed", new Throwable("action +"+action+" not found"));
			
			// Any command not matched above is logged as an error and shown to the user as message
			// CODUI7003E.
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
					"CODUI7003E",null,locale));
        }
        
		trace.exit("actionPerformed");

	}

	/**
	 * Expand or collapse Offering information group
	 */
	private void toggleOfferingInformationGroup() {

		// The group's current visibility decides the direction, so each click flips it; image,
		// hint and caption are switched together so the link always describes the next click.
		if (utm.isShown("GroupOfferingInformation")) {

			utm.setShown("GroupOfferingInformation", false);
			utm.setCaptionImageSrc("LinkOfferingInformation", "images/arrow_collapsed.gif");
			utm.setHintText("LinkOfferingInformation", CommonMessages
					.getMessage("CollapsedIcon", locale));
			utm.setCaptionText("LinkOfferingInformation", bundle
					.getString("PanelMain.LinkOfferingInformation.TEXT"));

		} else {

			utm.setShown("GroupOfferingInformation", true);
			utm.setCaptionImageSrc("LinkOfferingInformation",
					"images/arrow_expanded.gif");
			utm.setHintText("LinkOfferingInformation", CommonMessages
					.getMessage("ExpandedIcon", locale));
			utm.setCaptionText("LinkOfferingInformation", bundle
					.getString("PanelMain.LinkOfferingInformationHide.TEXT"));
		}
	}

	/**
	 * Open instances panel for the selected server.
	 * 
	 * @param serverName name of the selected server
	 */
	private void openInstancesPanel(String serverName) {
		
		trace.entry("openInstancesPanel");
		
		// Get the server bean relevant to selected server from current task panel
		AuditReportDetailsServerBean serverBean = null;
		// These defaults remain if no ServersWithOfferingPanelBean is among the data objects;
		// serverBean then stays null and the first use below throws, which the catch turns into
		// the error page.
		String offeringName = "";
		long productId = -1;
		
		// Find the bean that is embedded into servers table
		for (Object dataObject : utm.getDataObjects()){
			
			// Only the first matching bean is used; the loop stops at it.
			if (dataObject instanceof ServersWithOfferingPanelBean){
				// The bean is found
				serverBean = ((ServersWithOfferingPanelBean) dataObject).getSelectedServerBean(serverName);
				offeringName = ((ServersWithOfferingPanelBean) dataObject).getUnformattedOfferingName();
				productId = ((ServersWithOfferingPanelBean) dataObject).getProductId();
				trace.jdebug("openInstancesPanel", "bean embedded into the table has been found");
				break;
			}
		}
		
		try {
			
			// Vendor, brand and type are joined through the ProcessorNameTypeVendor message
			// pattern; the same text goes to both the panel bean and the report link.
			String processorTypeFormatted = CommonMessages.getMessage("ProcessorNameTypeVendor", new Object[] 
	                                                { serverBean.getProcessorVendor(), 
	                                                  serverBean.getProcessorBrand(),
	                                                  serverBean.getProcessorType()},
	                                                  locale); 
			
			// Create instances panel bean
			InstancesPanelBean bean = new InstancesPanelBean(
					utm.getLocale(), offeringName, 
					serverBean.getNodeId(), serverName, 
					processorTypeFormatted, 
					serverBean.getPvuPerCore(), productId);
			// Loads the instances data before the panel exists; messages it produces stay in the
			// bean's queue and are copied to the new task below.
			bean.load();
			// create report link group
			HashMap<String, String> reportLinkParameters = new HashMap<String,String>();
			// Report parameters repeat the panel bean's inputs, with numbers converted to text, so
			// the report shows the same offering, product, server, PVU per core and processor.
			reportLinkParameters.put("offname", offeringName);
			reportLinkParameters.put("prodid", Long.toString(productId));
			reportLinkParameters.put("servid", Long.toString(serverBean.getNodeId()));
			reportLinkParameters.put("svrnam", serverName);
			reportLinkParameters.put("pvcr", Long.toString(serverBean.getPvuPerCore()));
			reportLinkParameters.put("proctp", processorTypeFormatted);
			ReportLinkGroup group = new ReportLinkGroup("OfferingCapacityInstancesReport",
					reportLinkParameters, locale);
			bean.setReportLinkGroup(group);
			// create instances panel
			DataBean[] dataBeans = new DataBean[] {bean};
			// The child task takes its properties from the report link group and the parent utm as
			// its last argument.
			UserTaskManager utmInstances = new UserTaskManager(
					"com.ibm.license.mgmt.ui.capacity.instances.Instances",
					group.getUtmProperties(), "PanelMain", dataBeans, locale, utm);
			trace.jtrace("openInstancesPanel", "User Task manager successfully created");

			// adding instances panel listener
			InstancesListener listener = new InstancesListener(productId, offeringName, serverName);
			// The listener gets the same bean that the child task displays.
			listener.setInstancesPanelBean(bean);
			utmInstances.addTaskActionListener(listener);
			
			// add task to MTWA
			MultiTaskWebApplicationAdapter.getInstance(utm).addTask(utmInstances);
			
			//setup icon for embedded window
			utmInstances.setCaptionImageSrc("LabelHelpTextUnconfirmed", "images/stateWarning_obj.gif");
			utmInstances.setHintText("LabelHelpTextUnconfirmed", CommonMessages
					.getMessage("WarningIcon", locale));

			// Copies the messages queued by load onto the child task so they appear when it opens.
			InlineMessageHelper.addMessagesToUserTaskManager(utmInstances, bean
					.getMessageQueue());
			
			// Gives the bean its child task manager before invoke.
			bean.setUtm(utmInstances);
			trace.jlog("openInstancesPanel", "invoking user task manager ");
			utmInstances.invoke();

			// Called once the child task has been added and invoked.
			MultiTaskWebApplicationAdapter.getInstance(utm).proccessFlow();
			
		} catch (Throwable e) {
			// Any failure while building the panel, including a missing server bean or a failed
			// load, is logged and replaced by the error page on the parent task.
			trace.jerror("openInstancesPanel", e);
			ErrorPanel.displayErrorPage(utm);
		} 
		
		trace.exit("openInstancesPanel");
	}
}
