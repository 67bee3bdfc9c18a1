package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.scp.client.InactiveWarningClient;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * This class gives support for the Inactive Warning Service.
 */
public class InactiveWarning
{
    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

	//Tracer
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	//Logger
	private LogHandler.LogFeeder log = new LogHandler.LogFeeder();
	
	// max agent inactivity time (in milliseconds)
	private long maxAgentInactivity;
/**
 * InactiveWarning constructor comment.
 */
public InactiveWarning()
{
	super();
	// The property is in minutes; 30 gives 30 * 60 * 1000 = 1800000 ms. A missing or non-numeric
	// value makes the constructor throw NumberFormatException.
	maxAgentInactivity = Long.parseLong(SlmSystem.getInstance().getProperty("maxAgentInactivity")) * 60 * 1000;
}/**
 * This method is called only if admin server returns rc=0. Based on the return code of
 * every single agent the method updates the agent (mark for sending or delete it).
 */
private void updateAgents (List errCodes, List agentsToUpdate)
{
	trace.entry("updateAgents");
	
	Transaction t = null;
	try
	{
		t = new Transaction();
		// The error codes and agents are walked in step, so the server must return one code per
		// agent in the same order; a shorter agent list throws NoSuchElementException.
		java.util.Iterator i = errCodes.iterator();
		java.util.Iterator j = agentsToUpdate.iterator();
		AgentHandler ah = new AgentHandler(t);
		
		while (i.hasNext())
		{
			Agent current = (Agent)j.next(); 
			switch ( ((Integer)i.next()).intValue() )
			{
				case 0:
					trace.data("This agent is really inactive: {0}", current);
					break;
                
                case -503:
                    trace.data("Illegal update for agent {0}", current);
    				// The agent is marked for sending, so the next update carries it again.
    				current.setSendAgent(true);
					ah.update(current);
                    break;
                
				case -999:
					trace.data("Admin internal error for agent {0}", current);
					break;
				
				case -1:
					trace.data("This agent is unknown: {0}",current);
					// Only agents not already marked for sending are removed; a marked agent is
					// kept even when the server does not know it.
					long agId = current.getID();
	
					// unknown agents not marked for sending are deleted
					if (!current.isSendAgent())
						ah.remove(agId);
					break;
				
				default:
					trace.data("Unknown return code for agent {0}", current);					
			} 
		}
		t.commit();                        
	}
	catch (SlmException e)
	{
		// Only SlmException is caught here, so any other exception leaves without a rollback,
		// though the finally block still ends the transaction.
		Transaction.rollbackTransaction(t);
	}
	finally
	{
		Transaction.endTransaction(t);
	}
	
	trace.exit("updateAgents");
}
/**
 * This is the main method of this class. It looks for the agents that have been idle
 * for longer than the maximum agent inactivity and gives the list of them to
 * InactiveWarningClient. Based on the return code of admin server every suspected agent
 * is then updated (check the updateAgents method)
 */
public void findInactiveAgents()
{
    trace.entry ("findInactiveAgents");
	trace.trace ("Notifying inactive agents to the admin server");

    Transaction t = null;
	List inactList = new ArrayList();
    
	try
    {
		t = new Transaction();
		
		AgentHandler ah = new AgentHandler(t);
		// Links are not loaded, since only the agents themselves are sent to the admin server.
		ah.bindLinks(false);
		ResultIterator result = ah.findIdleAgents(maxAgentInactivity);

        while(result.hasNext())
        {
	        Agent input = (Agent) result.next();
			trace.data("Extracted agent {0}", input);
			inactList.add(input);
		}
	    // The database work ends before the network call, so no transaction stays open while
	    // waiting on the admin server.
	    result.close();
	    
	    t.commit();
    }
    catch(SlmException sle)
    {
		Transaction.rollbackTransaction(t);
		// On a database error nothing is sent to the admin server.
		trace.exit ("findInactiveAgents");
        return;
    }
	finally
    {
		Transaction.endTransaction(t);
	}

	InactiveWarningClient client = new InactiveWarningClient(inactList);   
    if (client.execute())
    {
        trace.debug("Communication successful");
        int ret = client.getReturnCode();
        switch (ret)
        {
            case 0:
               	trace.trace("Return code is ok, now checking single agents");
               	// inactList is passed with the per-agent codes so each code can be matched to the
               	// agent at the same position.
               	updateAgents(client.getErrorCodes(), inactList);
                break;
            
            case -999:
				trace.trace("Internal error on admin server");
                break;
                
            case -501:
                trace.trace("Inactive warning refused: unknown server");
                RuntimeCore.getInstance().forcePlugin();
                break;
                
            case -508:
                RuntimeCore.getInstance().forcePlugin();
                trace.trace("Inactive warning refused: invalid credentials");
                break;
                
            default:
                trace.debug("Unknown return code: value {0}",ret);
        }
                
    }
    else
        trace.debug("Communication error: execute()");
    
	trace.exit("findInactiveAgents");
}
}
