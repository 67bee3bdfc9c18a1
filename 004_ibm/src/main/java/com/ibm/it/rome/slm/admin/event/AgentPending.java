/*
 * Agent-group event for agents in the pending state. It only configures the inherited event: the
 * profile, the "Agent Pending" category name, the resource-based name, category and message, and
 * the first two action flags. The agent lines and their rendering come from AgentGroupEvent.
 */
package com.ibm.it.rome.slm.admin.event;

import com.ibm.it.rome.itam.copyright.Copyright;

/**
 * Classe relativa all'evento generato per agent in stato pending.
 */
public class AgentPending extends AgentGroupEvent
{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2006;
   
    private static final int[] PROFILE_NOTIFICATION = { 2, 6 };
    
	/**
	 * Constructor.
	 * 
	 * @param aCustomerName Nome del customer
	 */
    public AgentPending( String aCustomerName )
	{            
    	super( PROFILE_NOTIFICATION, aCustomerName, "Agent Pending" );
    
    	name = LogHandler.getResource( "name.agentpending" );
        category = LogHandler.getResource ( "category.system" );
        
        message = LogHandler.getResource( "message.agentpending" );
        
        actions[0] = true;
        actions[1] = true;
	}    
}
