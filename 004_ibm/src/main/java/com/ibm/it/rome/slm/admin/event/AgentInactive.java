/*
 * Event for divisions with inactive agents. Callers add one division name and inactive-agent count
 * per call, and the mail body lists one line per division after the parent's body. The constructor
 * fixes the profile and the category name, loads name, category and message from LogHandler
 * resources, and enables the first two action flags.
 */
package com.ibm.it.rome.slm.admin.event;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.util.ArrayList;

/**
 * Classe relativa all'evento generato quando uno o piu' agent
 * sono inattivi in una divisione.
 */
public class AgentInactive extends EventCustomer
{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2005;
    
    private static final int[] PROFILE_NOTIFICATION = { 2, 6 };
    
    /**
     * Lista degli beans da convertire nel mail body */
    private ArrayList divisionList;
    
    /**
     * Constructor.
     * 
     * @param aCustomerName Nome del customer
     */
    public AgentInactive( String aCustomerName )
    {            
    	super( PROFILE_NOTIFICATION, aCustomerName, "Agent Inactive" );
    
    	// These overwrite fields inherited from the parent; the texts are resolved from resources
    	// once, at construction.
    	name = LogHandler.getResource( "name.agentinactive" );
        category = LogHandler.getResource ( "category.system" );
        
        message = LogHandler.getResource( "message.agentinactive" );
        
        // Only the first two entries of the inherited actions array are switched on.
        actions[0] = true;
        actions[1] = true;
        
        divisionList=new ArrayList();
    }
    
    /**
     * Body del mail.
     */
    public String getMailBody()
    {        
        StringBuffer sb=new StringBuffer();
        sb.append(super.getMailBody());
        sb.append(CRLF);
        
        // For example, addDivisionInfo("Sales", 3) yields "division label: Sales, inactive-count
        // label: 3" followed by CRLF.
        for(int i=0;i<divisionList.size();i++)
        {
            DivisionBean db=(DivisionBean)divisionList.get(i);
            sb.append(LogHandler.getResource("field.divisionname")+": "+db.getName()+", ");
            sb.append(LogHandler.getResource("field.numofinactiveagents")+": "+db.getNumOfInactiveAgents());
            sb.append(CRLF);
        }
        
        return sb.toString();
    }
    
    /**
     * Serializzazione per il log.
     * 
     * @return String
     */
    public String toString()
    {
        return null;
    }
    
    /**
     * Each call appends a new entry without merging, so adding the same division twice gives two
     * lines.
     */
    public void addDivisionInfo(String divisionName, int numOfInactiveAgents)
    {
        DivisionBean db=new DivisionBean();
        db.setName(divisionName);
        db.setNumOfInactiveAgents(numOfInactiveAgents);
        divisionList.add(db);
    }
    
    /**
     * This is a mutable holder filled by addDivisionInfo and read only by getMailBody.
     */
    private class DivisionBean
    {
        private String name;
        private int numOfInactiveAgents;
        
        public String getName()
        {
            return name;
        }
        public int getNumOfInactiveAgents()
        {
            return numOfInactiveAgents;
        }
        public void setName(String name)
        {
            this.name = name;
        }
        public void setNumOfInactiveAgents(int numOfInactiveAgents)
        {
            this.numOfInactiveAgents = numOfInactiveAgents;
        }
    }
}
