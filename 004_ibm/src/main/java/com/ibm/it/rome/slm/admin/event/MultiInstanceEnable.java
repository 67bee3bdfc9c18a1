/*
 * Builds the event raised when agents get multiple-instance support turned on, and renders it as
 * text for both the log file and the mail. A caller passes the customer name and a map from agent
 * id to host name. The caller must also call setAgentAndComponentWithMIEnabled before rendering,
 * because getMailBody walks that map without a null check. toString returns the mail body, so the
 * log entry and the mail carry the same text.
 */
package com.ibm.it.rome.slm.admin.event;

import com.ibm.license.mgmt.admin.bl.swcat.SWComponentBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Agent Multiple Instance Enabled
 * This class represents an event which will be sent by mail if the Agent Multiple Instance is Enabled.
 */
public class MultiInstanceEnable extends EventCustomer {

    /**
     * Keys are Long agent ids; unlike the disable event, each value is an ArrayList holding Long
     * component ids directly.
     */
    private Map agentAndComponentWithMIEnabled;

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(MultiInstanceEnable.class
	);
	
	private final Map agentsName;

    /** The administrators of this profile will receive the equivalent email */

    private final static int[]	PROFILE_NOTIFICATION =
    	{ 2
    	, 6};

    /**
     * Constructor
     * @param customerName
     * @param agentsName
     */
    public MultiInstanceEnable(String customerName, Map agentsName) {
        // The event passes the same profiles, {2, 6}, to EventCustomer as the disable event, but
        // it is filed under the system category instead of usage.
        super(PROFILE_NOTIFICATION, customerName, "Agent Multiple Instance Enabled");
        name = LogHandler.getResource("name.agentmultiinstanceenabled");
        category = LogHandler.getResource("category.system");
        message = LogHandler.getResource("message.agentmultiinstanceenabled");
        // Index 0 makes LogWriter.process write the log file and index 1 makes it send the mail.
        actions[0] = true;
        actions[1] = true;
        
        this.agentsName = agentsName;
    }
    
    public void setAgentAndComponentWithMIEnabled(
    		Map agentAndComponentWithMIEnabled) {
    	this.agentAndComponentWithMIEnabled = agentAndComponentWithMIEnabled;
    }
    
    public Map getAgentAndComponentWithMIEnabled() {
    	return agentAndComponentWithMIEnabled;
    }

    /**
     * @see com.ibm.it.rome.slm.admin.event.EventCustomer#getMailBody()
     */
    public String getMailBody() {
    	trace.jlog("getMailBody", "entry");
        StringBuffer stringBuffer = new StringBuffer();

        //we use the super method to get the e-mail body of the parent
        stringBuffer.append(super.getMailBody());
        
        stringBuffer.append(LogHandler.getResource("field.hwmday") + ": ");
        // The timestamp is the moment of formatting, in GMT, followed by a blank line before the
        // first agent.
        stringBuffer.append(LogHandler.getGmtDateFormat().format(new Date(System.currentTimeMillis())) + CRLF + CRLF);

        Set agentIds = agentAndComponentWithMIEnabled.keySet();
        
        for (Iterator iterator = agentIds.iterator(); iterator.hasNext();) {
			Long agentId = (Long) iterator.next();
		        
			stringBuffer.append(LogHandler.getResource("field.agentid") + ": " + agentId + "   ");
	
			stringBuffer.append(LogHandler.getResource("field.agenthostname") + " " + ": " + 
	                " " + agentsName.get(agentId) + "   ");

	        stringBuffer.append(LogHandler.getResource("field.componentinfo") + ": ");
			
			ArrayList components = (ArrayList) agentAndComponentWithMIEnabled.get(agentId);

			for (Iterator iterator2 = components.iterator(); iterator2.hasNext();) {
				// The element is handed to findByID as is, with no string round-trip.
				Long componentId = (Long) iterator2.next();
				SWComponentBO swcomponent;
				try {
					swcomponent = SWComponentBO.findByID(
							componentId);
					stringBuffer.append(swcomponent.getExtID() + " - " +
							swcomponent.getName() + " " + 
							swcomponent.getVersion()).append(CRLF);

				} catch (SlmException e) {
					// When a component cannot be loaded, the error is traced and its line is
					// skipped; the rest of the body is still built.
					trace.jtraceError(e, "getMailBody", 
							"an error occurred loading the component", false);
				}
			}
		}

		trace.jlog("getMailBody", "exit");
        
        return stringBuffer.toString();
    }
    
    /**
     * @see com.ibm.it.rome.slm.admin.event.EventCustomer#toString()
     */
    public String toString()
    {
        return getMailBody();
    }
    
}
