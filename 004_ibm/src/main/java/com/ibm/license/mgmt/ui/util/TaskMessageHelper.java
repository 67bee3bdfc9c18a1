package com.ibm.license.mgmt.ui.util;

import com.ibm.license.mgmt.access.MessageGenerator;
import com.ibm.license.mgmt.common.CmnException;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.language.DisplayNamesBundle;
import com.ibm.license.mgmt.message.SlmMessage;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;

import java.util.HashMap;
import java.util.Locale;

/**
 * Contains magic to translate server messaged into something user friendly, assisted by the task
 * message mechanism to set different icons depending on the message type.
 */
public class TaskMessageHelper {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Lines are separated by newline then carriage return, not the usual CR LF order.
     */
    public static final String LINE_SEPARATOR = "\n\r";

    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
        TaskMessageHelper.class);

    private static MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(TaskMessageHelper.class);

    /* maps message types to task message icon types. */
    private static final HashMap<String, Integer> types;
    static {
        types = new HashMap();
        types.put(SlmMessage.types[0], new Integer(1));
        types.put(SlmMessage.types[1], new Integer(3));
        types.put(SlmMessage.types[2], new Integer(2));
    }

    /**
     * Creates task message based on the MessageId with the arguments and sets
     * up icon for the error.
     * 
     * @param parentManager
     *            shared user task instance
     * @param errCode
     *            error message id
     * @param args
     *            arguments to set in the message
     * @param locale
     *            current locale
     * @param labels
     *            message buttons labels
     * 
     * @return <code>TaskMessage<code> view assigned to the errCode and icon
     */
    public static TaskMessage createTaskMessage(UserTaskManager parentManager,
            String errCode, Object[] args, Locale locale, String[] labels) {
        tracer.entry("createTaskMessage");

        // The message is created outside the try so its type stays available for the icon after a
        // formatting failure.
        SlmMessage slmMessage = new SlmMessage(errCode, args);
        String messageText = null;

        try {
            // Formatting must come before reading the TMSID, text and explanation.
            slmMessage.format(locale);

            /*
             * Adding TMSID as well.
             */
            StringBuffer textBuffer = new StringBuffer();
            textBuffer.append(slmMessage.getTMSID());
            textBuffer.append(LINE_SEPARATOR);
            textBuffer.append(slmMessage.getText());
            if (slmMessage.getExplanation() != null) {
                textBuffer.append(LINE_SEPARATOR);
                textBuffer.append(slmMessage.getExplanation());
            }
            messageText = textBuffer.toString();
            feeder.log(slmMessage);
        }
        catch (CmnException e) {

            tracer.jerror("createTaskMessage", e);
            tracer.jlog("createTaskMessage", "Error occured while formatting the message.");

            /*
             * hidden crash situation - something went wrong while formating
             * the message - logging - stack trace is sufficient.
             */
            feeder.log(e);
            // After a failure the localized "not available" text is shown, with the icon still
            // picked from the message type.
            messageText = DisplayNamesBundle.getStringFromBundle(locale,
                "notAvailable");
        }

        tracer.exit("createTaskMessage");
        return new TaskMessage(parentManager, messageText, getTaskInformationType(slmMessage), labels, null);
    }

    /**
     * Returns the correct type of icon for the message.
     *
     * @param message - a <code>Message</code> containing the key
     *
     * @return type of the icon
     */ 
    public static int getTaskInformationType(SlmMessage message) {
        // Unboxing throws NullPointerException when the type has no entry in the map.
        return types.get(message.getType()).intValue();
    }

}
