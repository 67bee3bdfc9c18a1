/*
 * Handles task actions fired from the shared file systems list task, which
 * ManageSharedFileSystemsApp registers this listener on. Only commands that start with
 * "ViewSharedFileSystemDetails" are acted on. The numeric id after "::" is parsed, and a details
 * task is opened for it. That task is built from a report link group, a
 * SharedFileSystemDetailsBean and a child UserTaskManager, which is registered with the
 * application and then invoked. A malformed command or an unknown command adds an inline error
 * message to the source task, and a failure while building the details task shows the error page
 * instead.
 */
package com.ibm.license.mgmt.ui.sharedfs;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.HashMap;
import java.util.Locale;

/**
 * Holds no instance state, so one instance can serve every action fired by the task it is attached
 * to.
 */
public class ManageSharedFileSystemListener implements TaskActionListener
{
    /**
     * Copyright info.
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    /**
     * Tracing facility. 	
     */
    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ManageSharedFileSystemListener.class);
    
    /**
     * Default constructor.
     */
    public ManageSharedFileSystemListener()
    {
        // Do nothing.
    }
    
    /**
     * Method performing action depending on passed event.
     * 
     * @param inputEvent the event to handle.
     */
    public void actionPerformed(TaskActionEvent inputEvent)
    {
        tracer.entry("actionPerformed");
        
        // The expected command format is "ViewSharedFileSystemDetails::<id>", for example
        // "ViewSharedFileSystemDetails::42".
        String actionName = inputEvent.getActionCommand();
        // The event source is cast to UserTaskManager, so this listener relies on being attached
        // only to a UserTaskManager.
        UserTaskManager utm = (UserTaskManager)inputEvent.getSource();
        
        tracer.jtrace("actionPerformed()", "action name: " + actionName);
        
        // Clear any messages
        utm.removeAllTaskInformation();
        
        
        // This is a prefix test, so the split below is what decides whether the command is well
        // formed.
        if (actionName.startsWith("ViewSharedFileSystemDetails"))
        {
            tracer.jtrace("actionPerformed", "Parsing action command for view shared file system");

            try
            {
                String[] actionNameParts = actionName.split("::");
                // "ViewSharedFileSystemDetails::42" splits into two parts and yields id 42. A bare
                // "ViewSharedFileSystemDetails" gives one part and "x::1::2" gives three, and both
                // end in CODUI7003E.
                if (actionNameParts.length == 2)
                {
                    // A non-numeric id or one outside the long range throws NumberFormatException,
                    // which is caught below and reported with the same CODUI7003E message.
                    long sharedFileSystemId = Long.parseLong(actionNameParts[1]);
                    tracer.jtrace("actionPerformed", "Invoking action: " + 
                    		"View shared file system, shared file sytstem id: " + sharedFileSystemId);
                    this.viewSharedFileSystemDetails(utm, sharedFileSystemId);
                }
                else
                {
                    tracer.jlog("actionPerformed", "Error occurred while parsing action command: " + actionName);
                    utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, utm.getLocale()));
                }
            }
            catch (NumberFormatException nfex)
            {
                tracer.jerror("actionPerformed", nfex);
                tracer.jlog("actionPerformed", "Error occurred while parsing action command: " + actionName);
                utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, utm.getLocale()));
            }
        }
        else
        {
            // Any other command is reported with CODUI7001E, and the command text is passed as the
            // message argument.
            utm.addTaskInformation(
                InlineMessageHelper.createTaskInformation("CODUI7001E", new Object[] { actionName }, utm.getLocale()));
        }
        
        tracer.exit("actionPerformed");
    }
  
    /**
     * Builds and opens the details task for one shared file system, with sourceUtm as its parent
     * context.
     */
    private void viewSharedFileSystemDetails(UserTaskManager sourceUtm, long sharedFileSystemId)
    {
        tracer.entry("viewSharedFileSystemDetails");
        
        Locale locale = sourceUtm.getLocale();
        
        try
        {
            // Create the report link group using sharedFileSystemDetailsReport.
            HashMap<String,String> sharedFileSystemDetailsParameters = new HashMap<String,String>();                             
            // The id is handed to the details report as the string parameter "shrdfsid".
            sharedFileSystemDetailsParameters.put("shrdfsid", String.valueOf(sharedFileSystemId));
            
    		ReportLinkGroup sharedFileSystemDetailsRLG = 
    			new ReportLinkGroup("SharedFileSystemDetailsReport", sharedFileSystemDetailsParameters, locale);
    		
            SharedFileSystemDetailsBean sfsdBean = 
                new SharedFileSystemDetailsBean(locale, sharedFileSystemId);
             
            DataBean[] beans =
            {
                sfsdBean
            };
            
            sfsdBean.setReportLinkGroup(sharedFileSystemDetailsRLG);

            // The UTM properties come from the report link group, and sourceUtm is passed as the
            // parent context of the new task.
            UserTaskManager utm =
                new UserTaskManager("com.ibm.license.mgmt.ui.sharedfs.SharedFileSystemDetails", sharedFileSystemDetailsRLG
                                                                                                  .getUtmProperties(),
                                    "PanelMain", beans, locale, sourceUtm);
            
            // set the UTM and load the data
            sfsdBean.setUserTaskManager(utm);
           
            // The bean is loaded only after it has its UserTaskManager, and any messages queued
            // during loading are copied into the task just below.
            sfsdBean.load();
            
            /* Assign the listener to the task action events */
            utm.addTaskActionListener(new SharedFileSystemDetailsListener(sfsdBean));
            InlineMessageHelper.addMessagesToUserTaskManager(utm, sfsdBean.getMessageQueue());
            
            // Add the task to the application and execute it
            MultiTaskWebApplicationAdapter.getInstance(sourceUtm).addTask(utm);
            // The task is added to the application found through sourceUtm before it is invoked.
            utm.invoke();
        }
        catch (Throwable th)
        {
            // Any Throwable, including errors, is turned into the error page on the source task
            // instead of propagating to the caller.
            tracer.jerror("render()", th);
            ErrorPanel.displayErrorPage(sourceUtm);
        }
        
        tracer.exit("viewSharedFileSystemDetails");
    }
}
