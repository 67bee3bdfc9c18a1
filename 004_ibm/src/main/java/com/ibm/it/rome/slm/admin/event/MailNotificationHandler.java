package com.ibm.it.rome.slm.admin.event;

import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * When isEnabledReceiver is invoked it will return:
 * - true if the account is not configured
 * - whether the event is enabled for the account otherwise
 */
public class MailNotificationHandler
{
	/**
	 * Lazily created and not synchronized; two first callers on separate threads may each build an
	 * instance and reload the map.
	 */
	private static MailNotificationHandler mailNotificationHandler = null;
	private static TraceHandler.TraceFeeder trace= new TraceHandler.TraceFeeder(MailNotificationHandler.class);
	
	//The map which contains the association between the name of the accounts
	//and the id notification msgs enabled for them.
	private static Map accountEnabledToEmailEvent;
	
	private static String EVENT_MAIL_PROPERTIES_FILE = "event.mail.properties";
	private static String FORMAT_DELIMITER = ";";
	
	/**
	 * An account with no entry in event.mail.properties receives every event; a listed account
	 * receives only the events it names.
	 */
	public boolean isEnabledReceiver(Event event, String email)
	{
		// The EVENT_MAIL_PROPERTIES_FILE doesn't have the account so we have a default behavior
		if( !accountEnabledToEmailEvent.containsKey(email))
		{
			trace.jdebug("getEnabledReceivers()", "The account " + email + " has not been found so use the default ");
			return true;
		}
		
		List lstEvents = (List)accountEnabledToEmailEvent.get(email);

		// A listed account whose list is null, or that names no valid event, receives nothing.
		if(lstEvents != null && lstEvents.contains(event.getId()))
		{
			trace.jdebug("getEnabledReceivers()", "The account " + email + " has been enabled to receive the email " + event.getId());
			return true;
		}
		
		trace.jdata("getEnabledReceivers()", "The account " + email + " is not enabled to receive the email " + event.getId());
		return false;
	}
	
	public static MailNotificationHandler getInstance()
	{
		if(mailNotificationHandler == null)
			mailNotificationHandler = new MailNotificationHandler();
		
		return mailNotificationHandler;
	}

	private MailNotificationHandler ()
	{
		trace.entry("MailNotificationHandler()");
		
		// The map is static but rebuilt by each construction; if the file cannot be read it stays
		// empty and every account is enabled.
		accountEnabledToEmailEvent = new HashMap();
		
		Properties props = loadProperty();
		
		if(props != null)
		{

			Enumeration propEnum = props.propertyNames();
			
			while(propEnum.hasMoreElements())
			{
				String currentEmail = (String)propEnum.nextElement();
				
				trace.jdebug("MailNotificationHandler()", "Found account "+currentEmail);
				
				String lstEventsString = props.getProperty(currentEmail);
				
				trace.jdebug("MailNotificationHandler()", "Found the events " + lstEventsString);
				
				// Event ids not in EventID.EVENTS_DEFINED are dropped, e.g. "A; bogus ;B" keeps
				// only the known ids among A and B.
				List lstEvents = splitAndCheck( lstEventsString, Arrays.asList(EventID.EVENTS_DEFINED));
				
				trace.jdebug("MailNotificationHandler()", "Found the checked events " + lstEvents.toString());
				
				accountEnabledToEmailEvent.put(currentEmail,lstEvents);
			}
		}
		
		trace.exit("MailNotificationHandler()");
	}
	
	/**
	 * Load the properties
	 * If an error occurs on loading the file then null is returned
	 * 
	 * @return Properties if is ok or null in case of error
	 */
	private static Properties loadProperty()
	{
		trace.entry("loadProperty()");
		
		Properties props = new Properties();
		
		String path = SlmRoot.getInstance().getConfFileLocation()+EVENT_MAIL_PROPERTIES_FILE;
		
		try 
		{
			// Any error, including a missing file, is turned into null; the stream opened here is
			// not closed.
			props.load(new FileInputStream(path));
		}
		catch (Exception exc)
		{	
			trace.jdebug("loadProperty()", "Error on loading {0}", path);

			return null;
		} 
		
		trace.jdebug("loadProperty()", "File {0} successfully loaded", path);
		
		return props;
	}
	
	private static List splitAndCheck(String lstToken, List allowedToken)
	{
		// Null input gives null, not an empty list; isEnabledReceiver handles both.
		List returnList = null;
		
		if(lstToken != null)
		{
			returnList = new ArrayList();
			
			StringTokenizer st = new StringTokenizer(lstToken,FORMAT_DELIMITER);
			
			while(st.hasMoreElements())
			{
				String currentToken = st.nextToken().trim();
				
				if(allowedToken.contains(currentToken))
					returnList.add(currentToken);
			}
		}
		
		return returnList;
	}
}
