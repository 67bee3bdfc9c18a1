package com.ibm.it.rome.slm.admin.event;

import com.ibm.it.rome.itam.copyright.Copyright;

/**
 * Classe relativa all'evento generato quando la run di importazione 
 * dell'inventario non ha potuto
 * trovare un agent nell'inventario e l'inventario risulta obsoleto.
 */
public class AgentInventoryOutOfSynch extends AgentGroupEvent
{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2005;
   
    private static final int[] PROFILE_NOTIFICATION = { 2, 6 };
    
	/**
	 * Constructor.
	 * 
	 * @param aCustomerName Nome del customer
	 */
    public AgentInventoryOutOfSynch( String aCustomerName )
	{            
    	// Only the category label passed here differs from AgentPending.
    	super( PROFILE_NOTIFICATION, aCustomerName, "Agent Inventory Out Of Synch" );
    
    	name = LogHandler.getResource( "name.agentinventoryoutofsynch" );
        category = LogHandler.getResource ( "category.system" );
        
        message = LogHandler.getResource( "message.agentinventoryoutofsynch" );
        
        actions[0] = true;
        actions[1] = true;
	}    
}
