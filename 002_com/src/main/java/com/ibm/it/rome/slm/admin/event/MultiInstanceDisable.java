/*
 * Builds the notification about agents whose multiple-instance setting was disabled. agentsName,
 * mapping agent ids to host names, is given at construction. The agent-to-components map must be
 * set through the setter before getMailBody or toString is called, because both render the same
 * text from it. That text is the base body, the current GMT date, and then, for each agent, its
 * id, its host name and one line per component loaded by id. A component that fails to load is
 * traced and left out of the text.
 */
package com.ibm.it.rome.slm.admin.event;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.InventoryComponent;
import com.ibm.it.rome.slm.admin.bl.SWComponent;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class MultiInstanceDisable extends EventCustomer
{
    /**
     * Keys are Long agent ids and values are ArrayLists of InventoryComponent. The iteration order
     * of this map sets the order of agents in the mail.
     */
    private Map agentAndComponentWithMIDisabled;
    private final Map agentsName;
    private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(MultiInstanceDisable.class);

    static final String COPYRIGHT = "(C) Copyright Example Software Inc. 2005. All rights reserved.";

    private static final int PROFILE_NOTIFICATION[] = {
        2, 6
    };

    public MultiInstanceDisable(String senderId, Map agentsName)
    {
        super(PROFILE_NOTIFICATION, senderId, "Agent Multiple Instance Disabled");
        name = LogHandler.getResource("name.agentmultiinstancedisabled");
        category = LogHandler.getResource("category.usage");
        message = LogHandler.getResource("message.agentmultiinstancedisabled");
        actions[0] = true;
        actions[1] = true;
        this.agentsName = agentsName;
    }

    public void setAgentAndComponentWithMIDisabled(Map list)
    {
        agentAndComponentWithMIDisabled = list;
    }

    public Map getAgentAndComponentWithMIDisabled()
    {
        return agentAndComponentWithMIDisabled;
    }

    public String getMailBody()
    {
        trace.jlog("getMailBody", "entry");
        StringBuffer text = new StringBuffer();
        text.append(super.getMailBody());
        text.append(LogHandler.getResource("field.hwmday") + ": ");
        // The date is the moment of rendering, not of the event, so two renderings can show
        // different dates.
        text.append(LogHandler.getGmtDateFormat().format(new Date(System.currentTimeMillis())) + CRLF + CRLF);
        for(Iterator e = agentAndComponentWithMIDisabled.keySet().iterator(); e.hasNext();)
        {
            Long agentID = (Long)e.next();
            text.append(LogHandler.getResource("field.agentid") + ": " + agentID + "   ");
            // An agent id missing from agentsName prints as the text "null" rather than failing.
            text.append(LogHandler.getResource("field.agenthostname") + " " + ": " + " " + agentsName.get(agentID) + "   " + LogHandler.getResource("field.componentinfo") + ": ");
            for(Iterator i = ((ArrayList)agentAndComponentWithMIDisabled.get(agentID)).iterator(); i.hasNext();)
            {
                // This list holds InventoryComponent objects, and their component id is wrapped
                // into a Long for SWComponent.load. Putting plain Long ids here would fail at the
                // cast.
                Long componentID = new Long(((InventoryComponent)i.next()).getComponentID());
                try
                {
                    SWComponent c = new SWComponent();
                    c.load(componentID);
                    text.append(c.getExtId() + " - " + c.getName() + " " + c.getVersion()).append(CRLF);
                }
                catch(SlmException ignore)
                {
                    // The error only drops this component's line. The remaining components and
                    // agents are still written.
                    trace.jtraceError(ignore, "getMailBody", "an error occurred loading the component", false);
                }
            }

        }

        trace.jlog("getMailBody", "exit");
        return text.toString();
    }

    public String toString()
    {
        // Rendering the full mail body here means each toString call reloads every component from
        // storage.
        return getMailBody();
    }

}
