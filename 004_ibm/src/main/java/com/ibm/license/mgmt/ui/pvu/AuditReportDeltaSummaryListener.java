/*
 * Handles actions on the Audit Report Delta Summary panel for one report id. actionPerformed
 * clears the task messages and then does one of four things: it navigates to the parent or root
 * task, opens the delta details panel for a product id parsed from the command, or posts
 * CODUI7003E for an unknown command. openDeltaReportDetailsPanel builds the details bean, a report
 * link group carrying rptid and prodid, an offering information group and a child UserTaskManager.
 * It wires these together, loads the bean, attaches the listener and messages, registers the child
 * task, and then invokes it and runs the flow.
 */
package com.ibm.license.mgmt.ui.pvu;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.pvu.delta.DeltaReportDetailsOfferingListener;
import com.ibm.license.mgmt.ui.pvu.delta.DeltaReportDetailsOfferingPanelBean;
import com.ibm.license.mgmt.ui.pvu.details.OfferingInformation;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Implements Audit Report Delta Summary panel listener. 
 * 
 */
public class AuditReportDeltaSummaryListener 	
	implements TaskActionListener, AuditReportDeltaSummaryElement
{
	// Class attributes
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    // Tracing
    private static TraceHandler.TraceFeeder trace = 
    	new TraceHandler.TraceFeeder(AuditReportDeltaSummaryListener.class);
    
	// Report ID
    private long reportId;
	
    public AuditReportDeltaSummaryListener(long reportId)
    {
        super();
        // The id is passed on to the details bean, to the link parameters and to the child
        // listener.
        this.reportId = reportId;
    }
	

	/**
	 * Overrides actionPerformed(TaskActionEvent) in 
	 * TaskActionListener to perform panel actions.
	 */
	public void actionPerformed(TaskActionEvent actionEvent) {
		trace.entry("actionPerformed");

        String actionCommand = actionEvent.getActionCommand();
        trace.jlog("actionPerformed", "Command " + actionCommand + " was performed");
        
        UserTaskManager utm = (UserTaskManager)actionEvent.getSource();
        // Messages from the previous action are cleared first, so only those raised by this action
        // are shown.
        utm.removeAllTaskInformation();
        
        if (ACTION_NAVIGATE_TO_PARENT_TASK.equals(actionCommand))
        {
        	trace.jlog("actionPerformed", "Navigating to parent task - Audit Report Summary panel");
        	MultiTaskWebApplicationAdapter.getInstance( utm ).displayParentTask();
        }
        else if (ACTION_NAVIGATE_TO_GRANDPARENT_TASK.equals(actionCommand))
        {
        	trace.jlog("actionPerformed", "Navigating to root task - Audit Reports panel");
        	MultiTaskWebApplicationAdapter.getInstance( utm ).displayRootTask();
        } 
        else if (actionCommand.contains(ACTION_AUDIT_REPORT_DELTA_DETAILS))
        {
        	// command has the form "<action>:<productId>"
        	String[] parts = actionCommand.split(":");
        	Long productId = new Long(parts[1]);
        	trace.jlog("actionPerformed", "Opening Delta Report Details - Offering panel");
        	// The Long is unboxed into the long parameter.
        	openDeltaReportDetailsPanel(utm, productId);
        } 
        else {
        	// A Throwable is created just to carry the text into the error trace; nothing is
        	// thrown.
        	trace.jerror("actionPerformed", new Throwable("action " + actionCommand + " not found"));  
        	// Shows an inline error in the user's locale instead of failing.
        	utm.addTaskInformation( 
        			InlineMessageHelper.createTaskInformation(
    						"CODUI7003E",  //$NON-NLS-1$
    						null,
    						utm.getLocale()));
        } 
        
        trace.exit("actionPerformed");
	}
	
    /**
     * 
     * Opens the delta Report Details Offering page.
     * 
     * @param parentUTM used to update the top-level navigation
     * @param productId product whose delta details should be displayed on this panel
     */
    private void openDeltaReportDetailsPanel(
    		UserTaskManager parentUTM,
    		long productId
    		) 
    {

        trace.entry("openDeltaReportDetailsPanel");
        try { 
			// All the steps sit inside one try, so any Exception from construction, load or invoke
			// leads to the error page on the parent task.
			Locale locale = parentUTM.getLocale();
            
            // create report link group and bean
            DeltaReportDetailsOfferingPanelBean bean = 
            	new DeltaReportDetailsOfferingPanelBean(
            			locale, reportId, productId);
            DataBean[] beans = new DataBean[]{ bean };

			//Create a map 
			Map parameters = new HashMap();
			// The link group receives its ids as decimal strings under the keys "rptid" and
			// "prodid".
			parameters.put(
					"rptid", 
					new Long(reportId).toString());
			parameters.put(
					"prodid", 
					new Long(productId).toString());
            
			// create report link group
            ReportLinkGroup rlg = new ReportLinkGroup(
            		"AuditReportDeltaDetails", 
            		parameters, 
            		locale);
            
            OfferingInformation offeringInformationGroup =
                new OfferingInformation(
                		"com.ibm.license.mgmt.ui.pvu.delta.DeltaReportDetailsOffering",
                		locale);
            // The offering group is put into the link group's UTM properties before the
            // UserTaskManager is built from those properties, under the element manager key that
            // the offering information element uses.
            Properties properties = rlg.getUtmProperties();
            properties.put(
            	"OFFERING_INFORMATION.ELEMENTMANAGER",
            	offeringInformationGroup);
            // create and add to MultiTaskMainTool UserTaskManager
            UserTaskManager utm = new UserTaskManager(
                    "com.ibm.license.mgmt.ui.pvu.delta.DeltaReportDetailsOffering",
                    properties,
                    "PanelMain",
                    beans,
                    locale,
                    parentUTM);
            
            // set Bean UTM, Report link group and offering group and call bean load
    		bean.setUtm(utm);
    		// Load is called only after the bean has been given its UTM, link group and offering
    		// group.
    		bean.setReportLinkGroup(rlg);
    		bean.setOfferingInformationGroup(offeringInformationGroup);
            bean.load();
            
            // The offering information group starts hidden, and the button's image and hint text
            // are set to show the collapsed state to match.
            utm.setShown(
            		"GroupOfferingInformation",
            		false);
            utm.setCaptionImageSrc(
            		"ButtonOfferingInformation",
            		"images/arrow_collapsed.gif");
            utm.setHintText(
            		"ButtonOfferingInformation", 
            		CommonMessages.getMessage("CollapsedIcon", locale)); //  $NON-NLS-1$
            // set listener
            utm.addTaskActionListener(
            		new DeltaReportDetailsOfferingListener(
            				reportId, productId));
            // set messages
            InlineMessageHelper.addMessagesToUserTaskManager(
            		utm, 
            		bean.getMessageQueue());
            // The child task is registered with the parent's multi-task adapter first, then
            // invoked, and then the adapter processes the flow.
            MultiTaskWebApplicationAdapter.getInstance( parentUTM ).addTask( utm );
            
            trace.jtrace(
            		"openDeltaReportDetailsPanel", 
            		"Invoking Delta Report Details - Offering UTM");
            
            // invoke the utm
            utm.invoke();
            
            // process the flow
            MultiTaskWebApplicationAdapter.getInstance( parentUTM ).proccessFlow();
        } catch (Exception e)
        {
        	// The exception is traced and the generic error page is shown on the parent task, so
        	// the child task is not displayed.
        	trace.jerror("openDeltaReportDetailsPanel", e);
			ErrorPanel.displayErrorPage( parentUTM );
        }
        trace.exit("openDeltaReportDetailsPanel");
    }

}
