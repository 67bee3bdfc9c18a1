package com.ibm.license.mgmt.ui.util;

import com.ibm.license.mgmt.access.MessageGenerator;
import com.ibm.license.mgmt.common.CmnException;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.language.DisplayNamesBundle;
import com.ibm.license.mgmt.message.SlmMessage;

import java.util.Locale;

/**
 * Utility class that will be used for fetching generated messages to UI panel prompts
 */
public class MessageHelper 
{
    /** Copyright */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    /** The line separator */
    public static final String LINE_SEPARATOR = "\n\r";
   
    // trace and error handling
    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(MessageHelper.class);
    
    /** Message logger */
    private static MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(MessageHelper.class);
    
    /**
     * Returns a message's text to be displayed to the user
     * 
     * @param tmsid the TMSID of the PD message.
     * @param parameters to the message
     * @param locale locale of the language in which the text should be returned
     * @return the required message's text.
     */
    public static String createMessageText(String tmsid, Object[] parameters, Locale locale)
    {
        tracer.entry("createMessageText");
        SlmMessage message = new SlmMessage(tmsid, parameters);
        String description = null;
        try
        {
            message.format(locale);
            StringBuffer descriptionBuffer = new StringBuffer();
            // The text is laid out as TMSID, message text and optional explanation, each separated
            // by LINE_SEPARATOR.
            descriptionBuffer.append(message.getTMSID());
            descriptionBuffer.append(LINE_SEPARATOR);
            descriptionBuffer.append(message.getText());
            if (message.getExplanation() != null)
            {
                descriptionBuffer.append(LINE_SEPARATOR);
                descriptionBuffer.append(message.getExplanation());
            }
            description = descriptionBuffer.toString();
            feeder.log(message);
        }
        catch (CmnException e)
        {
        	tracer.jerror("createMessageText()", e);
            tracer.jlog("createMessageText()", "Error occured while formatting the message.");
            feeder.log(e);
            // On a formatting failure the caller gets the "notAvailable" display string, not the
            // TMSID.
            description = DisplayNamesBundle.getStringFromBundle(locale, "notAvailable");
        }
        tracer.exit("createMessageText");
        return description;
    }

}
