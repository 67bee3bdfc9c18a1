/*
 * Event raised when duplicate nodes are detected. It extends Event directly, so it has no
 * customer. Its name, usage category and message come from LogHandler resources, and the first two
 * action flags are enabled.
 */
package com.ibm.it.rome.slm.admin.event;

import com.ibm.it.rome.itam.copyright.Copyright;

/**
 * Classe relativa all'evento generato quando vengono rilevati
 * nodi duplicati.
 */
public class DuplicateNodesIPLA extends Event
{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2006;
   
    private static final int[] PROFILE_NOTIFICATION = { 2, 6 };
    
	/**
	 * Constructor.
	 */
    public DuplicateNodesIPLA()
	{            
    	super( PROFILE_NOTIFICATION, "Duplicated Nodes" );
    
    	name = LogHandler.getResource( "name.duplicatenodes" );
        category = LogHandler.getResource ( "category.usage" );
        
        message = LogHandler.getResource( "message.duplicatenodes" );
        
        actions[0] = true;
        actions[1] = true;
	}
    
    /**
     * Body del mail.
     */
    public String getMailBody()
    {        
    	StringBuffer sb=new StringBuffer();
    	sb.append(super.getMailBody());
    	return sb.toString();
    }
    
    /**
     * Serializzazione per il log.
     * 
     * @return String
     */
    public String toString()
    {
        // The log text is identical to the mail body, which is just the parent's body.
        return getMailBody();
    }
}
