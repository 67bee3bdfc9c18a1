/*
 * Base class for events that list a group of agents. addAgentEvent records each agent's hostname,
 * OS name and node tag. toString and getMailBody append one line per recorded agent after the
 * parent's text, using LogHandler resource labels. Subclasses supply the profile, the
 * resource-based name, category and message, and the action flags.
 */
package com.ibm.it.rome.slm.admin.event;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Classe generica per eventi su gruppi di agenti.
 */
public abstract class AgentGroupEvent extends EventCustomer
{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2005;
   
    /**
     * ArrayList di AgentEventBean.
     */
    private ArrayList agentEventList = new ArrayList();
  
	/**
	 * Constructor.
	 * 
	 * @param aProfile Event e relative azioni previste dal profile.
	 * @param aCustomerName Nome del customer
	 * @param aCategoryName Category cui appartiene l'Event
	 */
	public AgentGroupEvent( int[] aProfile, String aCustomerName, String aCategoryName )
	{
		// The profile, customer and category name are handled entirely by EventCustomer.
		super( aProfile, aCustomerName, aCategoryName );
	}
    
    /**
     * Serializzazione per il log.
     * 
     * @return String
     */
    public String toString()
    {
        StringBuffer sb=new StringBuffer();
        sb.append(super.toString());
        sb.append(CRLF);
        // Each line reads "hostname label: h, node label: tag, platform label: os" followed by
        // CRLF. With no agents, the result is the parent text plus one CRLF.
        for(Iterator it=agentEventList.iterator();it.hasNext();)
        {
            AgentEventBean aeb = (AgentEventBean) it.next();
            sb.append(LogHandler.getResource("field.agenthostname")+": "+aeb.getAgentHostname()+", ");
            sb.append(LogHandler.getResource("field.agentnode")+": "+aeb.getNodeTag()+", ");
            sb.append(LogHandler.getResource("field.agentplatform")+": "+aeb.getOsName());
            sb.append(CRLF);
        }
        return sb.toString();
    }

    /**
     * Body del mail.
     */
    public String getMailBody()
    {
        // The agent lines are formatted the same way as in toString, but appended after the
        // parent's mail body.
        StringBuffer sb=new StringBuffer();
        sb.append(super.getMailBody());
        sb.append(CRLF);
        for(Iterator it=agentEventList.iterator();it.hasNext();)
        {
            AgentEventBean aeb = (AgentEventBean) it.next();
        
            sb.append(LogHandler.getResource("field.agenthostname")+": "+aeb.getAgentHostname()+", ");
            sb.append(LogHandler.getResource("field.agentnode")+": "+aeb.getNodeTag()+", ");
            sb.append(LogHandler.getResource("field.agentplatform")+": "+aeb.getOsName());
            sb.append(CRLF);
        }
        return sb.toString();
    }
    
    /**
     * Aggiunge l'evento sull'agente.
     * 
     * @param agent Agent.
     * 
     * @throws SlmException in caso di problemi con i dati.
     */
    public void addAgentEvent(Agent agent) throws SlmException
    {
        String agentHostname = agent.getHostname();
        String osName = agent.getOsName();
        long nodeOid = agent.getNodeOid();
        // The node is loaded by OID only to read its tag. If load throws SlmException, the
        // exception propagates and no entry is added.
        Node node = new Node();
        node.load(nodeOid);
        String nodeTag = node.getTag();
        // Entries appear in the order they were added, and adding the same agent twice prints two
        // lines.
        agentEventList.add( new AgentEventBean(agentHostname, nodeTag, osName) );
    }
    
    /**
     * An immutable snapshot, so later changes to the Agent do not affect the event text.
     */
    private class AgentEventBean
    {
        private String agentHostname;
        private String nodeTag;
        private String osName;

        AgentEventBean(String agentHostname, String nodeTag, String osName)
        {
            this.agentHostname=agentHostname;
            this.nodeTag=nodeTag;
            this.osName=osName;
        }
        
        public String getAgentHostname()
        {
            return agentHostname;
        }

        public String getNodeTag()
        {
            return nodeTag;
        }

        public String getOsName()
        {
            return osName;
        }

        /**
         * This parenthesized form is not used by the event's own texts, which read the getters
         * instead.
         */
        public String toString()
        {
            StringBuffer sb=new StringBuffer();
            sb.append("(");
            sb.append("agentHostname: ").append(agentHostname).append(", ");
            sb.append("nodeTag: ").append(nodeTag).append(", ");
            sb.append("osName: ").append(osName).append(")");
            return sb.toString();
        }
    }
}
