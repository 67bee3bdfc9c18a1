/*
 * Routes link clicks from the software details table to one of two child panels, product details
 * or software on an agent, by reading values out of the clicked action command. actionPerformed
 * stores the event's task manager in utm, clears its messages and picks a branch by a tag in the
 * command. Each open method splits the command on "::", builds report parameters and a panel bean,
 * then creates a child UserTaskManager whose parent is utm, registers it with the multi-task
 * adapter and invokes it. Any failure while opening shows the error page on utm, and
 * selectionChanged reloads the current task on tab changes.
 */
package com.ibm.license.mgmt.ui.software;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.HashMap;
import java.util.Locale;

/**
 * Action listener for products report on software details window.
 */
public class SoftwareListener implements TaskActionListener,
		TaskSelectionListener, SoftwareElement {
	
	/**
	 * Copyright information
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/**
	 * Current view manager
	 */
	private UserTaskManager utm = null;
	
	/** Trace feeder */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			SoftwareListener.class);
	
	/**
	 * Locale
	 */
	private Locale locale;
	
	/**
	 * Constructor
	 *
	 * @param locale Locale
	 */
	public SoftwareListener(Locale locale) {
	    trace.entry("SoftwareListener");
	    this.locale = locale;
	    trace.exit("SoftwareListener");
	}
	
	/**
	 * Action for table rows links
	 */
	public void actionPerformed(TaskActionEvent event) {
	    
	    trace.entry("actionPerformed");
	    String actionName = event.getActionCommand();
            // Must be assigned before either open method runs, since both use utm as the parent
            // and as the target of the error page.
            utm = (UserTaskManager) event.getSource();
	    trace.jlog("actionPerformed()", "action name: " + actionName);
	    // Clears messages from a previous action so that only this action's outcome is shown.
	    utm.removeAllTaskInformation();

	    // Matching uses contains, so the tag may sit anywhere in the command; the product check
	    // runs first, so a command holding both tags opens product details.
	    if (actionName.contains("ActionProductDetails")) {
		openProductDetailsPanel(actionName);
	    } else if (actionName.contains("ActionAgentDetails")) {
		openSoftwareOnAgentPanel(actionName);
	    } else {
		trace.jlog("actionPerformed()", "action  [" + actionName + "] not found");
		// With no known tag no panel opens and the user sees inline message CODUI7003E.
		utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
			"CODUI7003E", null, locale));
	    }
	    
	    trace.exit("actionPerformed");
	}
	
	/**
	 * Open Software on Agent details panel for selected net address
	 * 
	 * @param actionName
	 */
	private void openSoftwareOnAgentPanel(String actionName) {
	    
	    trace.entry("openSoftwareOnAgentPanel");
	    
	    try {
		trace.jlog("openSoftwareOnAgentPanel", " opening software on Agent panel ");
		
		HashMap reportParams = new HashMap();
		// Agent commands carry the agent id in part 1, the network address in part 2 and the
		// server id in part 3; for "x::42::host::srv" this gives 42, "host" and "srv".
		long agentId = getSelectedLongField(actionName, 1);
		String serverId = getSelectedStringField(actionName, 3);
		String networkAddress = getSelectedStringField(actionName, 2);
		
		// The keys agntid, servid and netwrk are the ones SoftwareOnAgentDataProvider.fetchData
		// reads back, so both sides must use the same names.
		reportParams.put("agntid", Long.toString(agentId));
		reportParams.put("servid", serverId);
		reportParams.put("netwrk", networkAddress);
		    
		ReportLinkGroup agentLinkReport = new ReportLinkGroup("SoftwareOnAgentReport", reportParams, locale);
		
		trace.jlog("openSoftwareOnAgentPanel",
		"creating and loading software on agent panel bean");
                // The fields are parsed again here and give the same values as agentId,
                // networkAddress and serverId above.
                SoftwareOnAgentPanelBean softwareOnAgentPanelBean = new SoftwareOnAgentPanelBean(
		    getSelectedLongField(actionName, 1), locale,
		    getSelectedStringField(actionName, 2),
		    getSelectedStringField(actionName, 3));
		
		trace.jtrace("openSoftwareOnAgentPanel", "loading bean's data");
		softwareOnAgentPanelBean.setReportLinkGroup(agentLinkReport);
                 
                DataBean[] dataBeans = new DataBean[] { softwareOnAgentPanelBean };

		trace.jlog("openSoftwareOnAgentPanel", "creating User Task Manager");
		UserTaskManager utm2 = new UserTaskManager(SoftwareOnAgentElement.BUNDLE_NAME, agentLinkReport
			.getUtmProperties(), "PanelMain", dataBeans, locale, this.utm);
	        utm2.addTaskActionListener(new SoftwareOnAgentListener());
                // This bean gets its task manager before load, while the product path loads its
                // bean before any task manager exists.
                softwareOnAgentPanelBean.setUtm(utm2);
                
                softwareOnAgentPanelBean.load();
                
                // The adapter is obtained through the parent task manager, and the child is added
                // to it before being invoked.
                MultiTaskWebApplicationAdapter taskAdapter = MultiTaskWebApplicationAdapter
		    .getInstance(utm);
		taskAdapter.addTask(utm2);

		trace.jlog("openSoftwareOnAgentPanel", "invoking UTM");
		utm2.invoke();
	    } catch (Throwable t) {
		trace.jerror("openSoftwareOnAgentPanel", t);
		ErrorPanel.displayErrorPage(utm);
	    }
	    
	    trace.exit("openSoftwareOnAgentPanel");
	}

	/**
	 * Open panel with details of selected product
	 *
	 * @param actionName
	 */
	private void openProductDetailsPanel(String actionName) {
	    
	    trace.entry("openProductDetailsPanel");
	    
	    try {

		HashMap reportParams = new HashMap();
		// Product commands carry the id in part 0 and the name in part 1; for
		// "7::Editor::ActionProductDetails" this gives 7 and "Editor", and a non-numeric part 0
		// gives an id of -1.
		long productId = getSelectedLongField(actionName, 0);
		String productName = getSelectedStringField(actionName, 1);
		
		reportParams.put("prdnam", productName);
		reportParams.put("prodid", Long.toString(productId));
		ReportLinkGroup offeringLinkReport = new ReportLinkGroup("OfferingDetailsReport",
			reportParams, locale);

		ProductDetailsPanelBean productDetailsPanelBean = new ProductDetailsPanelBean(
			productId, productName, locale);
		productDetailsPanelBean.setReportLinkGroup(offeringLinkReport);

		trace.jtrace("openProductDetailsPanel", "loading bean's data");
		// Loaded before the task manager is built, so the message queue copied onto utm2 below
		// already reflects the load.
		productDetailsPanelBean.load();
                
		DataBean[] dataBeans = new DataBean[] { productDetailsPanelBean };

		trace.jtrace("openProductDetailsPanel", "creating User Task Manager");
		UserTaskManager utm2 = new UserTaskManager("com.ibm.license.mgmt.ui.software.ProductDetails",
			offeringLinkReport.getUtmProperties(), "PanelProductDetails",
			dataBeans, locale, utm);
		utm2.addTaskActionListener(new ProductDetailsListener());
		InlineMessageHelper.addMessagesToUserTaskManager(utm2, productDetailsPanelBean
				.getMessageQueue());
	        productDetailsPanelBean.setUtm(utm2);
                
		MultiTaskWebApplicationAdapter taskAdapter = MultiTaskWebApplicationAdapter
			.getInstance(utm);
		taskAdapter.addTask(utm2);

		trace.jlog("openProductDetailsPanel", "invoking UTM");
		utm2.invoke();
	    } catch (Throwable t) {
		trace.jerror("openProductDetailsPanel", t);
		ErrorPanel.displayErrorPage(utm);
	    }
	    
	    trace.exit("openProductDetailsPanel");
	}

	/**
	 * Get content of table cell as long value
	 *
	 * @param actionName action name
	 * @param columnIndex column index
	 * @return cell contents, or -1 if it is not a number
	 */
	private long getSelectedLongField(String actionName, int columnIndex) {

	    // -1 is returned when the part is not a number, for example "abc"; the parse error is
	    // traced, not rethrown.
	    long retVal = -1;
	    
	    try {
		retVal = Long.parseLong(getSelectedStringField(actionName, columnIndex));
		trace.jtrace("getSelectedIntField()", "Selected product id: " + retVal);
	    } catch (NumberFormatException e) {
		trace.jlog("getSelectedIntField()",
			"ERROR occured while parsing report id number. " + e.getMessage());
		trace.jerror("getSelectedIntField()", e);
	    }
	    
	    return retVal;
	}

	/**
	 * Get content of table cell as string value
	 *
	 * @param actionName action name
	 * @param columnIndex column index
	 * @return cell contents
	 */
	private String getSelectedStringField(String actionName, int columnIndex) {

	    // Splits the whole command on "::" and returns the part at columnIndex, so "7::Editor"
	    // with index 1 gives "Editor"; an index past the last part makes the array access throw,
	    // which reaches the callers' catch-all.
	    String retVal = "";
	    
	    try {
		String[] cellContent = actionName.split("::");
		retVal = cellContent[columnIndex];
		trace.jtrace("getSelectedStringField()", "Selected product name: " + retVal);
	    } catch (StringIndexOutOfBoundsException e) {
		trace
			.jlog("getSelectedStringField()",
				"ERROR occured while getting product id. Cell name: " + actionName
					+ " Error: " + e.getMessage());
		trace.jerror("getSelectedStringField()", e);
	    }
	    
	    return retVal;
	}

	/**
	 * Reloads the current task when a tab is selected
	 */
	public void selectionChanged(TaskSelectionEvent event) {
	    
	    trace.entry("selectionChanged");
	    String elementName = event.getElementName();
	    trace.jtrace("selectionChanged", "Element name: " + elementName);
	    
	    // Only the tabbed pane's selection triggers a reload; the null check comes first so an
	    // event without an element name is skipped.
	    if (elementName != null
		    && elementName.equals("TabbedPane")) {
                UserTaskManager currentTask = (UserTaskManager) event.getSource();
                MultiTaskWebApplicationAdapter taskAdapter = MultiTaskWebApplicationAdapter
		    .getInstance(currentTask);
		// The task manager comes from this event rather than from utm, so a tab change works even
		// before any action has set utm.
		taskAdapter.reloadCurrentTask(false);
	    }
	    
	    trace.exit("selectionChanged");
	}
}
