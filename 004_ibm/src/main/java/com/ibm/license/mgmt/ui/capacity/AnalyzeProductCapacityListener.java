package com.ibm.license.mgmt.ui.capacity;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.capacity.server.ServersWithOfferingListener;
import com.ibm.license.mgmt.ui.capacity.server.ServersWithOfferingPanelBean;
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
import java.util.Properties;

/**
 * Listener of the {@link AnalyzeProductCapacityPanelBean}. Executes on 
 * "Product Capacity" link action, and opens the servers with a specific 
 * product
 * 
 */
@SuppressWarnings("rawtypes")
public class AnalyzeProductCapacityListener implements TaskActionListener,
		AnalyzeProductCapacityElement {
    
    /** Copyright */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * User Task Manager of the source UI
     */
    private UserTaskManager utm;
    
    /**
     * Current user's locale
     */
    private Locale locale;
    
    /**
     * Trace handler to be used
     */
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
                      AnalyzeProductCapacityListener.class);


    @SuppressWarnings("unchecked")
    public void actionPerformed(final TaskActionEvent event) {
        trace.entry("actionPerformed");
        
        // The command carries both the action name and its arguments, which is why it is matched
        // with contains rather than equals.
        String actionCommand = event.getActionCommand();
        
        // Get the UTM that called this listener.
        this.utm = (UserTaskManager) event.getSource();
        // The source of the event is assumed to be the manager that owns the panel; the locale
        // used for messages comes from it.
        this.locale = this.utm.getLocale();
        trace.jtrace("actionPerformed", "Command " + actionCommand
                + " was performed");

        // clean notifications
        this.utm.removeAllTaskInformation();

        //execute all made actions one by one
        if (actionCommand.contains(
                ACTION_OPEN_SERVER_SUBPAGE)) {
            trace.jtrace("actionPerformed", "opening Server panel");
            this.showServersWithInstancesOfTheOffering(actionCommand);
        }
        else {
            //report error message that this action not implemented in this page 
            final Throwable th = new Throwable(
                    "action " + actionCommand + " not found");
            trace.jerror("actionPerformed", th);
            // Unknown commands are reported on the current page with message CODUI7003E rather
            // than failing the request.
            this.utm.addTaskInformation(
                    InlineMessageHelper.createTaskInformation(
                            "CODUI7003E", null, this.locale));
        }
        trace.exit("actionPerformed");
    }

    /**
     * Takes the unparsed part of the link action and passes it into the 
     * panel with servers hosting instances of the offering.
     * 
     * @param actionCommand - The raw action command, "::" separated, with
     *  the product id as the first and the offering name as the third part
     */
    private void showServersWithInstancesOfTheOffering(
        final String actionCommand) {
        
        trace.entry("showServersWithInstancesOfTheOffering");
        try {
            //parse out pure action arguments
            final String[] args = actionCommand.split("::");

            // A command with fewer than three "::" parts throws ArrayIndexOutOfBoundsException
            // here, which ends on the error page; for example "P1::x::Off" gives product "P1" and
            // offering "Off", and the middle part is ignored.
            final String prodID = args[0];
            final String offeringName = args[2];
            //create the panel in the preset mode
            ServersWithOfferingPanelBean panel = 
                                    new ServersWithOfferingPanelBean(
                                            this.utm.getLocale(), prodID,
                                            offeringName);
            panel.load();
            
            //create report link group
            HashMap reportGroupArguments = new HashMap();
            reportGroupArguments.put("prodid", prodID);
            // The report gets the unformatted offering name, so the panel must be loaded before
            // this line.
            reportGroupArguments.put("offname", panel.getUnformattedOfferingName());

            ReportLinkGroup reportLinkGroup = new ReportLinkGroup("OfferingCapacityServersReport", reportGroupArguments, locale);
            

            // create the UTM
            DataBean[] beans = { panel };
            // A fresh Properties is used so the extra element manager entry does not change the
            // link group's own properties.
            Properties utmProps = new Properties();
            //link group is not only set to the UTM, but also used to
            //decorate description with various link buttons
            utmProps.putAll(reportLinkGroup.getUtmProperties());
            //register the offering information group as element manager
            utmProps.put("OFFERING_INFORMATION.ELEMENTMANAGER", panel.getOfferingInformationGroup()); 
            // The current manager is passed as parent, so the new page opens within the same
            // application.
            UserTaskManager utm2 = new UserTaskManager(
                                        "com.ibm.license.mgmt.ui.capacity." +
                                        "server.ServersWithOffering", utmProps,
                                        PANEL_NAME, beans, locale, this.utm);
            trace.jtrace("showServersWithInstancesOfTheOffering",
                                    "User Task manager successfully created");

            //set icon for the "Offering information" collapsing link
            utm2.setShown("GroupOfferingInformation", false);
            // The group starts hidden, so the link shows the collapsed arrow and its hint to
            // match.
            utm2.setCaptionImageSrc("LinkOfferingInformation",
                                            "images/arrow_collapsed.gif");
            utm2.setHintText("LinkOfferingInformation", CommonMessages
                            .getMessage("CollapsedIcon", this.locale));
            utm2.addTaskActionListener(new ServersWithOfferingListener(
                                                                this.locale));
            // add the page with a table to the overall application
            MultiTaskWebApplicationAdapter.getInstance(this.utm).addTask(utm2);

            //set the proper warning hint icon
            utm2.setCaptionImageSrc(AnalyzeProductCapacityElement.
                                LABEL_UNCONFIRMED_PRODUCTS,
                                            "images/stateWarning_obj.gif");
            // The unconfirmed warning icon is set on the new page too, since it shows the same
            // label.
            utm2.setHintText(AnalyzeProductCapacityElement.
                    LABEL_UNCONFIRMED_PRODUCTS,
                CommonMessages.getMessage("WarningIcon", this.locale));

            // add messages from the panel bean into utm2.
            InlineMessageHelper.addMessagesToUserTaskManager(
                    utm2, panel.getMessageQueue());

            //link the panel with UTM just created 
            panel.setUserTaskManager(utm2);
            // The panel keeps the link group so it can refresh report links when its table
            // criteria change.
            panel.setReportLinkGroup(reportLinkGroup);
            
            utm2.invoke();
            trace.jtrace("showServersWithInstancesOfTheOffering",
                                    "user task manager successfylly invoked");
        } catch (Throwable e) {
            trace.jerror("showServersWithInstancesOfTheOffering", e);
            // Errors show the error page through the source manager, because utm2 may not exist
            // yet.
            ErrorPanel.displayErrorPage(this.utm);
        }


        trace.exit("showServersWithInstancesOfTheOffering");
    }
}
