/*
 * Handles button actions from the reporting-period panel. Each event supplies a UserTaskManager as
 * its source, and data work goes to the ReportingPeriodBean given through setReportingPeriodBean.
 * OK copies the panel values into the bean and saves the schedule. It then saves the grace period
 * and delay only when the advanced panel is shown, adds a success or error message for each save,
 * and refreshes. Cancel reloads the bean from the service, the toggle button shows or hides the
 * advanced panel, and any other command produces an error message.
 */
package com.ibm.license.mgmt.ui.pvu;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;

public class ReportingPeriodListener implements TaskActionListener,
        ReportingPeriodElement {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    /**
     * Replaced from each event's source in actionPerformed; toggleAdvancedOptionsPanelVisibility
     * uses it, so it is meaningful only while an event is handled.
     */
    private UserTaskManager utm = null;
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ReportingPeriodListener.class);
    private Locale locale;
    
    /**
     * Must be set and loaded before any event arrives; every branch except the toggle uses it.
     */
    private ReportingPeriodBean reportingPeriodBean;

    public ReportingPeriodListener(Locale locale) {
        
        this.locale = locale;
    }

    public void actionPerformed(TaskActionEvent taskEvent) {
        
        trace.entry("actionPerformed");
        
        String actionCmd = taskEvent.getActionCommand();
        utm = (UserTaskManager) taskEvent.getSource();
        
        trace.jtrace("actionPerformed()", "Trying to run action: " + actionCmd);
        
        // Clears messages from the previous action so that only this action's results are shown.
        utm.removeAllTaskInformation();
        if (BUTTON_OK.equals(actionCmd)){
            trace.jtrace("actionPerformed()", "Running action on OK button");
            reportingPeriodBean.clearMessageQueue();
            // Pushes the panel values into the bean's setters; must come before the saves so the
            // edited schedule, frequency and grace values are the ones sent.
            utm.storeAllElements();
            
            // A failed schedule save is reported but does not stop the grace-period save below;
            // each save reports on its own.
            try{
                trace.jtrace("actionPerformed()", "Trying to save schedule settings.");
                reportingPeriodBean.saveScheduleSettings();
                utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0008I", 
                    new Object[]{}, locale));
            }catch (ServiceException e){
            trace.jtrace("actionPerformed()", "Saving settings exception: " + e.getMessageCode());
            utm.addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(), 
                    e.getMessageParameters(), locale));
            } 
            
            
            //Always save grace settings period if they are visible
            if (utm.isShown(INCLUDE_PANEL_ADVANCED_OPTIONS)){
                // Success adds two information messages; failure adds one message built from the
                // exception.
                try{
                    trace.jtrace("actionPerformed()", "Trying to save grace period and delay settings.");
                    reportingPeriodBean.saveGracePeriodAndDelaySettings();
                    utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0012I", 
                        new Object[]{}, locale));
                    utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0013I", 
                        new Object[]{}, locale));
                } catch (ServiceException e){
                trace.jtrace("actionPerformed()", "Saving settings exception: " + e.getMessageCode());
                utm.addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(), 
                        e.getMessageParameters(), locale));
                }
            }
            
            // Shows the new messages, and after a successful schedule save also the period labels
            // the bean reloaded.
            utm.refreshAllElements();
        }
        else if (BUTTON_TOGGLE_ADVANCED_OPTION_PANEL.equals(actionCmd)){
            trace.jtrace("actionPerformed()", "Running action on Set Advanced Configuration Options icon - show or hide advanced options");
            toggleAdvancedOptionsPanelVisibility();
        }
        else if (BUTTON_CANCEL.equals(actionCmd)){
            trace.jtrace("actionPerformed()", "Running action on Cancel button");
            
            // Reads everything from the service again, discarding edits that were not saved.
            reportingPeriodBean.load();
            utm.refreshAllElements();
            return;
        }
        else{
            trace.jtrace("actionPerformed()", "Unknown action! Trying to run action: " + actionCmd + 
                ", that is unknown.");
            // The unknown command is passed as the message parameter.
            utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
                "CODUI7003E", new Object[] { actionCmd }, locale));
            return;
        }
        
        trace.exit("actionPerformed");
    }

    /**
     * Flips the advanced panel's visibility based on its current state and swaps the caption icon
     * and hint text to match.
     */
    private void toggleAdvancedOptionsPanelVisibility(){
        if (utm.isShown(INCLUDE_PANEL_ADVANCED_OPTIONS)) {
            trace.jtrace("toggleAdvancedOptionsPanelVisibility()", "Hide advanced option panel");
            utm.setShown(INCLUDE_PANEL_ADVANCED_OPTIONS, false);
            utm.setCaptionImageSrc(BUTTON_TOGGLE_ADVANCED_OPTION_PANEL,
                    "images/arrow_collapsed.gif");
            utm
                    .setHintText(BUTTON_TOGGLE_ADVANCED_OPTION_PANEL,
                            CommonMessages.getMessage(
                                    "CollapsedIcon", locale));

        } else {
            trace.jtrace("toggleAdvancedOptionsPanelVisibility()", "Show advanced option panel");
            utm.setShown(INCLUDE_PANEL_ADVANCED_OPTIONS, true);
            utm.setCaptionImageSrc(BUTTON_TOGGLE_ADVANCED_OPTION_PANEL,
                    "images/arrow_expanded.gif");
            utm
                    .setHintText(BUTTON_TOGGLE_ADVANCED_OPTION_PANEL,
                            CommonMessages.getMessage(
                                    "ExpandedIcon", locale));
        }
    }
    
    public ReportingPeriodBean getReportingPeriodBean() {
        return reportingPeriodBean;
    }

    public void setReportingPeriodBean(ReportingPeriodBean reportingPeriodBean) {
        this.reportingPeriodBean = reportingPeriodBean;
    } 
}
