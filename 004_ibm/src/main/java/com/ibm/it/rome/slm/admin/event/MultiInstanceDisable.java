/*
 * Builds the event raised when agents have multiple-instance support turned off, and renders it as
 * text for both the event log and the mail. A caller creates it with a customer name and a map
 * from agent id to host name. The caller must then call setAgentAndComponentWithMIDisabled before
 * the event is rendered, because getMailBody walks that map without a null check. toString
 * delegates to getMailBody, so LogWriter.process writes the same multi-line text to the log file
 * that it sends by mail.
 */
package com.ibm.it.rome.slm.admin.event;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.admin.bl.swcat.SWComponentBO;
import com.ibm.license.mgmt.admin.dal.InventoryHandlerDAO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Agent Multiple Instance Disabled
 * This class represents an event which will be sent by mail if the Agent Multiple Instance is Disabled.
 */
public class MultiInstanceDisable extends EventCustomer
{
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    /** The administrators of this profile will receive the equivalent email */
    private final static int[]	PROFILE_NOTIFICATION =
    	{ 2
    	, 6};

    /**
     * Keys are Long agent ids, and getMailBody casts each value to an ArrayList of
     * InventoryHandlerDAO.InventoryComponent.
     */
    private Map agentAndComponentWithMIDisabled;

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(MultiInstanceDisable.class
	);
	
	/**
	 * Looked up with the same Long agent id; an id missing from this map is printed as the text
	 * null in the body.
	 */
	private final Map agentsName;
    
    /**
     * Constructor
     * @param customerName
     * @param agentsName
     */
    public MultiInstanceDisable(String customerName, Map agentsName)
    {
    	// The profile ids {2, 6} go to EventCustomer together with the customer name and a fixed
    	// event label.
    	super(PROFILE_NOTIFICATION, customerName, "Agent Multiple Instance Disabled");
        name = LogHandler.getResource("name.agentmultiinstancedisabled");
        category = LogHandler.getResource("category.usage");
        message = LogHandler.getResource("message.agentmultiinstancedisabled");
        
        // These flags match the indices that LogWriter.process passes to hasAction: 0 writes the
        // log file and 1 sends the mail, so this event takes both paths.
        actions[0] = true;
        actions[1] = true;
        
        this.agentsName = agentsName;
    }

    public void setAgentAndComponentWithMIDisabled(
    		Map agentAndComponentWithMIDisabled) {
    	this.agentAndComponentWithMIDisabled = agentAndComponentWithMIDisabled;
    }
    
    public Map getAgentAndComponentWithMIDisabled() {
    	return agentAndComponentWithMIDisabled;
    }
    
    /**
     * @see com.ibm.it.rome.slm.admin.event.EventCustomer#getMailBody()
     */
    public String getMailBody()
    {
    	trace.jlog("getMailBody", "entry");
    	
        StringBuffer stringBuffer = new StringBuffer();

        //we use the super method to get the e-mail body of the parent
        stringBuffer.append(super.getMailBody());
        
        stringBuffer.append(LogHandler.getResource("field.hwmday") + ": ");
        // The date is taken when the body is built, not when the event was created, so the log
        // line and the mail are built by separate calls and can show slightly different times.
        stringBuffer.append(LogHandler.getGmtDateFormat().format(new Date(System.currentTimeMillis())) + CRLF + CRLF);

        Set agentIds = agentAndComponentWithMIDisabled.keySet();
        
        for (Iterator iterator = agentIds.iterator(); iterator.hasNext();) {
			Long agentId = (Long) iterator.next();
		        
			stringBuffer.append(LogHandler.getResource("field.agentid") + ": " + agentId + "   ");
	
			stringBuffer.append(LogHandler.getResource("field.agenthostname") + " " + ": " + 
	                " " + agentsName.get(agentId) + "   ");

	        stringBuffer.append(LogHandler.getResource("field.componentinfo") + ": ");
			
			// Each component line ends with CRLF but the agent header does not, so an agent with
			// an empty list has its header run straight into the next agent's.
			ArrayList components = (ArrayList) agentAndComponentWithMIDisabled.get(agentId);
			String componentId = ""; 

			for (Iterator iterator2 = components.iterator(); iterator2.hasNext();) {
				InventoryHandlerDAO.InventoryComponent component = (InventoryHandlerDAO.InventoryComponent) 
				iterator2.next();
				
				// The long component id is turned into a string and then back into a Long for
				// findByID; for example, 42 becomes "42" and then Long 42.
				componentId = new Long(component.getComponentID()) + "";
				
				SWComponentBO swcomponent;
				try {
					swcomponent = SWComponentBO.findByID(
							new Long(componentId));
					stringBuffer.append(swcomponent.getExtID() + " - " +
							swcomponent.getName() + " " + 
							swcomponent.getVersion()).append(CRLF);

				} catch (SlmException e) {
					// A failed lookup is only traced, so that component's line is left out and the
					// loop goes on with the remaining components.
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
