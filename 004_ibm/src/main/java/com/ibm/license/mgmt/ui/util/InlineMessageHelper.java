package com.ibm.license.mgmt.ui.util;

import com.ibm.license.mgmt.access.MessageGenerator;
import com.ibm.license.mgmt.common.CmnException;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.language.DisplayNamesBundle;
import com.ibm.license.mgmt.message.SlmMessage;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Utility class that will take care of the Inline Task Information messages
 * usually displayed in the Notification Center.
 * This class provides an easy to use interface to the messages API
 */
public class InlineMessageHelper
{
    /** Copyright */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
    
    /** The path to the help contents */
    public static final String HELP_PLUGIN_PATH = "com.ibm.license.mgmt.probdet.doc";
    
    /** The line separator */
    public static final String LINE_SEPARATOR = "<br />";
   
    // trace and error handling
    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(InlineMessageHelper.class);
    
    /** Message logger */
    private static MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(InlineMessageHelper.class);
    
    private static final String MESSAGE_FILE_EXTENSION = ".html";
    
    /**
     * Maps the first three SlmMessage type strings to task information types 1, 2 and 3 in that
     * order.
     */
    private static final HashMap<String, Integer> types;
    
    // maps the message types to task information types
    static
    {
        types = new HashMap<String, Integer>();
        types.put(SlmMessage.types[0], new Integer(1));
        types.put(SlmMessage.types[1], new Integer(2));
        types.put(SlmMessage.types[2], new Integer(3));
    }
    
    /**
     * Creates a TaskInformation to be displayed to the user
     * in the Inline Task Information area of the Notification Center.
     * 
     * @param tmsid the TMSID of the PD message.
     * @param parameters parameters to the message
     * @param locale current user locale.
     * @return the task information created.
     */
    public static TaskInformation createTaskInformation(
      String tmsid, Object[] parameters, Locale locale)
    {
        tracer.entry("createTaskInformation");
        // If formatting throws, the message is still used below for its TMSID and type, while the
        // description falls back to the "notAvailable" display string.
        SlmMessage message = new SlmMessage(tmsid, parameters);
        
        String description = null;
        try
        {
            message.format(locale);
            StringBuffer descriptionBuffer = new StringBuffer();
            descriptionBuffer.append(message.getText());
            description = descriptionBuffer.toString();
            feeder.log(message);
        }
        catch (CmnException e)
        {
            tracer.jerror("createTaskInformation", e);
            tracer.jlog("createTaskInformation", "Error occured while formatting the message.");
            feeder.log(e);
            description = DisplayNamesBundle.getStringFromBundle(locale, "notAvailable");
        }
        tracer.exit("createTaskInformation");
        return new TaskInformation(
            getTaskInformationType(message),
            message.getTMSID(), // title
            description, // text
            null, // no resolution
            null, // no value or explanation
            HELP_PLUGIN_PATH, // plugin path
            message.getTMSID().concat(MESSAGE_FILE_EXTENSION)); // context path of file
    }

    /**
     * @param message the message
     * @return the task information type for the message taken from the message object
     */
    public static int getTaskInformationType(SlmMessage message)
    {
    	// A type not in the map gives null here and unboxing throws NullPointerException.
    	return types.get(message.getType()).intValue();
    }
    
    /**
     * Adds messages to the current TaskInformation's list of
     * TaskInformations to be displayed.
     * Requires a TaskInformation List object.
     * After the method is done, the messages are added to the UTM object, and
     * the List parameter is emptied.
     * The method can be invoked prior to onOpen() and from within onOpen().
     * 
     * @param userTaskManager user task manager
     * @param messages the list of messages
     */
    public static void addMessagesToUserTaskManager(UserTaskManager userTaskManager, List<TaskInformation> messages)
    {
        tracer.entry("addMessagesToUserTaskManager");
        // messages must not be null. When returning early the list is not cleared; when
        // processing, it is always cleared afterwards, including entries skipped as duplicates.
        if (messages.isEmpty() || userTaskManager == null)
        {
            return;
        }
        else
        {
            int addedTasksCount =0;
            for (int i=0; i< messages.size(); i++) {
                
                TaskInformation task = messages.get(i);
                boolean found = false;
                // Re-read for every message, so a message added in this loop blocks later ones
                // with the same title.
                TaskInformation[] taskInfos = userTaskManager.getTaskInformation();
                for (int j=0;j <taskInfos.length; j++)
                {
                    TaskInformation taskInfo = taskInfos[j];
                    // Titles are TMSIDs, compared ignoring case, so messages differing only in
                    // case count as duplicates.
                    if (taskInfo.getTitle().equalsIgnoreCase(task.getTitle())) {
                        found = true;
                    }
                }
                if (found==false) {
                    addedTasksCount++;
                    userTaskManager.addTaskInformation(task);
                }
            }
            
            tracer.jtrace("addMessagesToUserTaskManager()", "Added " + addedTasksCount + " unique messages to UserTaskManager.");
            messages.clear();
            tracer.exit("addMessagesToUserTaskManager");
            return;
        }
    }

    /**
     * Removes duplicate messages from inline task panel.
     * A message is considered to be a duplicate if another message with the same tmsid is found.
     * 
     * @param userTaskManager user task manager to remove duplicate messages from
     */
    public static void removeDuplicateMessages(UserTaskManager userTaskManager) {
        tracer.entry("removeDuplicateMessages");
        tracer.jtrace("removeDuplicateMessages", "Removing duplicate messages from UserTaskManager.");
        if (userTaskManager == null)
        {
           return;
        }
        int removesCount = 0;
        TaskInformation[] taskInfos = userTaskManager.getTaskInformation();
        
        // go down all task infos and for each one take all other task infos and remove duplicates
        for (int i=0;i<taskInfos.length;i++) {
            for (int j=0;j<taskInfos.length;j++) {
                if (i!=j) {
                    // After each removal the array is refreshed and shrinks, so indices shift and
                    // may leave the array; the outer loop bound is re-read each pass. Each title
                    // is compared ignoring case against every other, keeping the one found first.
                    if ((i < taskInfos.length) && (taskInfos[i].getTitle().equalsIgnoreCase(taskInfos[j].getTitle()))) {
                        userTaskManager.removeTaskInformation(taskInfos[j]);
                        removesCount++;
                        taskInfos = userTaskManager.getTaskInformation();
                    }
                }
            }            
        }
        tracer.jtrace("removeDuplicateMessages", "Removed " + removesCount + " duplicate messages from UserTaskManager.");
        tracer.exit("removeDuplicateMessages");
    }
}
