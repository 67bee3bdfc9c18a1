/*
 * Builds the notification about agents whose multiple-instance setting was enabled. agentsName,
 * mapping agent ids to host names, is given at construction, and the agent-to-components map must
 * be set before rendering. getMailBody and toString produce the same text: the base body, the
 * current GMT date, and then, per agent, its id, host name and one line per component that loads.
 * Components that fail to load are traced and skipped.
 */
package com.ibm.it.rome.slm.admin.event;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.SWComponent;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class MultiInstanceEnable extends EventCustomer
{
    /**
     * Keys are Long agent ids and values are ArrayLists of Long component ids.
     */
    private Map agentAndComponentWithMIEnabled;
    private final Map agentsName;
    private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(MultiInstanceEnable.class);
    
    private static final int PROFILE_NOTIFICATION[] = {
        2, 6
    };

    public MultiInstanceEnable(String senderId, Map agentsName)
    {
        super(PROFILE_NOTIFICATION, senderId, "Agent Multiple Instance Enabled");
        name = LogHandler.getResource("name.agentmultiinstanceenabled");
        category = LogHandler.getResource("category.system");
        message = LogHandler.getResource("message.agentmultiinstanceenabled");
        actions[0] = true;
        actions[1] = true;
        this.agentsName = agentsName;
    }

    public void setAgentAndComponentWithMIEnabled(Map list)
    {
        agentAndComponentWithMIEnabled = list;
    }

    public Map getAgentAndComponentWithMIEnabled()
    {
        return agentAndComponentWithMIEnabled;
    }

    public String getMailBody()
    {
        trace.jlog("getMailBody", "entry");
        StringBuffer text = new StringBuffer();
        text.append(super.getMailBody());
        text.append(LogHandler.getResource("field.hwmday") + ": ");
        // The date is the current time when the text is built, not when the event occurred.
        text.append(LogHandler.getGmtDateFormat().format(new Date(System.currentTimeMillis())) + CRLF + CRLF);
        for(Iterator e = agentAndComponentWithMIEnabled.keySet().iterator(); e.hasNext();)
        {
            Long agentID = (Long)e.next();
            text.append(LogHandler.getResource("field.agentid") + ": " + agentID + "   ");
            // An agent id with no entry in agentsName prints its host name as "null".
            text.append(LogHandler.getResource("field.agenthostname") + " " + ": " + " " + agentsName.get(agentID) + "   " + LogHandler.getResource("field.componentinfo") + ": ");
            for(Iterator i = ((ArrayList)agentAndComponentWithMIEnabled.get(agentID)).iterator(); i.hasNext();)
            {
                // Elements must already be Long ids. Passing InventoryComponent objects, as the
                // disable event expects, would throw ClassCastException here.
                Long componentID = (Long)i.next();
                try
                {
                    SWComponent c = new SWComponent();
                    c.load(componentID);
                    text.append(c.getExtId() + " - " + c.getName() + " " + c.getVersion()).append(CRLF);
                }
                catch(SlmException ignore)
                {
                    // A load failure drops only this component's line, and rendering continues
                    // with the next one.
                    trace.jtraceError(ignore, "getMailBody", "an error occurred loading the component", false);
                }
            }

        }

        trace.jlog("getMailBody", "exit");
        return text.toString();
    }

    public String toString()
    {
        // toString builds the whole body, including component loads, on every call.
        return getMailBody();
    }

}
