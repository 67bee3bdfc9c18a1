/*
 * Decides whether a mail account should receive a given event, using a properties file read once
 * when the single instance is built. The constructor reads the file from the configured conf
 * location, splits each account's semicolon-separated value into event ids, keeps only ids found
 * in EventID.EVENTS_DEFINED, and stores the resulting list under the account key in a static map.
 * isEnabledReceiver then checks that map. Accounts absent from it get every event, and listed
 * accounts get only their filtered ids. The map is created only by the constructor, so getInstance
 * must run before any lookup.
 */
package com.ibm.it.rome.slm.admin.event;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

public class MailNotificationHandler
{
    private static MailNotificationHandler mailNotificationHandler = null;

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(MailNotificationHandler.class);

    /**
     * Keys are the property names (mail accounts) and values are the filtered event id lists. The
     * map is static but is replaced each time the constructor runs.
     */
    private static Map accountEnabledToEmailEvent;

    private static String EVENT_MAIL_PROPERTIES_FILE = "event.mail.properties";

    private static String FORMAT_DELIMITER = ";";

    public boolean isEnabledReceiver(Event event, String mailAccount)
    {
        if(!accountEnabledToEmailEvent.containsKey(mailAccount))
        {
            trace.jdebug("getEnabledReceivers()", "The account " + mailAccount + " has not been found so use the default ");
            return true; // accounts not listed in the configuration receive every event
        }
        else
        {
            List availableEventsToSend = (List)accountEnabledToEmailEvent.get(mailAccount);
            // A null list is handled like an empty one, so the listed account receives nothing.
            // splitAndCheck returns null when the property value is null. A listed account with no
            // valid ids is refused every event, which is the opposite of an unlisted account.
            if((availableEventsToSend != null) && (availableEventsToSend.contains(event.getId())))
                trace.jdebug("getEnabledReceivers()", "The account " + mailAccount + " has been enabled to receive the email " + event.getId());
            else
            {
                trace.jdata("getEnabledReceivers()", "The account " + mailAccount + " is not enabled to receive the email " + event.getId());
                return false;
            }
        }
        return true;
    }

    /**
    * Gets an instance of the object
    */
    public static MailNotificationHandler getInstance()
    {
        // The first call builds the instance and so reads the file. Later calls reuse that
        // instance, so edits to the file are not seen after the first load.
        if(mailNotificationHandler == null)
            mailNotificationHandler = new MailNotificationHandler();
        return mailNotificationHandler;
    }

    private MailNotificationHandler()
    {
        trace.entry("MailNotificationHandler()");
        accountEnabledToEmailEvent = new HashMap();

        Properties properties = loadProperty();
        if(properties != null)
        {
            for(Enumeration e = properties.propertyNames(); e.hasMoreElements();)
            {
                String mailAccount = (String)e.nextElement();
                trace.jdebug("MailNotificationHandler()", "Found account " + mailAccount);

                String events = properties.getProperty(mailAccount);
                trace.jdebug("MailNotificationHandler()", "Found the events " + events);

                // Example: the value "E1; X ;E2", with E1 and E2 defined and X not, becomes [E1,
                // E2].
                List eventsList = splitAndCheck(events, Arrays.asList(EventID.EVENTS_DEFINED));
                trace.jdebug("MailNotificationHandler()", "Found the checked events " + eventsList.toString());

                accountEnabledToEmailEvent.put(mailAccount, eventsList);
            }
        }
        trace.exit("MailNotificationHandler()");
    }

    private static Properties loadProperty()
    {
        trace.entry("loadProperty()");
        Properties properties = new Properties();
        // No separator is inserted here, so the conf location must already end with one.
        String file = SlmRoot.getInstance().getConfFileLocation() + EVENT_MAIL_PROPERTIES_FILE;
        try
        {
            properties.load(new FileInputStream(file));
        }
        catch(Exception e)
        {
            // Any failure to open or parse the file ends up here. The constructor then leaves the
            // map empty, so every account is treated as enabled for every event.
            trace.jdebug("loadProperty()", "Error on loading {0}", file);
            return null;
        }
        trace.jdebug("loadProperty()", "File {0} successfully loaded", file);
        return properties;
    }

    /**
     * Tokens are trimmed and kept in their original order if checker contains them, and duplicates
     * are kept. A null input returns null. An input with no matching token returns an empty list.
     */
    private static List splitAndCheck(String toSplit, List checker)
    {
        List eventsList = null;
        if(toSplit != null)
        {
            eventsList = new ArrayList();
            String event;
            for(StringTokenizer tokenizer = new StringTokenizer(toSplit, FORMAT_DELIMITER); tokenizer.hasMoreElements();)
            {
                event = tokenizer.nextToken().trim();
                if(checker.contains(event))
                    eventsList.add(event);
            }

        }
        return eventsList;
    }

}
