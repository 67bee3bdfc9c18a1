package com.ibm.tlcm.actions.agent;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

/**
 * Action that marks agents as inactive or deleted and finds inactive
 * agents.
 */
public class FindInactiveAgentsAction extends AbstractAction {
	
	/** Copyright */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
	/**
	 * This field hides any trace inherited from AbstractAction inside this class.
	 */
	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(getClass());

	/**
	 * Maximum inactivity allowed for a agent in milliseconds.
	 */
	private long maxAgentInactivity;
	
	/**
	 * Maximum time in milliseconds that an agent can be 
	 * inactive before it's deleted from the environment.
	 */
	private long maxAgentInactivityToDelete;

	/**
	 * Const.
	 * Read max inactivity time for agents.
	 */
	public FindInactiveAgentsAction() {
    	
        trace.entry("FindInactiveAgentsAction");
        
        String timeMins = SlmSystem.getInstance().
        	getProperty("maxAgentInactivity");
            
    	// Both properties are in minutes and turned into milliseconds; parseLong throws if a
    	// property is missing or not a number.
    	maxAgentInactivity = Long.parseLong(
    			timeMins) * 60 * 1000;
    		
    	timeMins = SlmSystem.getInstance().
			getProperty("maxAgentInactivityToDelete");
    		
    	// The delete threshold counts from last alive, added on top of the inactivity limit: 60
    	// and 30 minutes give deletion after 90.
    	maxAgentInactivityToDelete = maxAgentInactivity +
    		Long.parseLong(timeMins) * 60 * 1000;
        	
        trace.exit("FindInactiveAgentsAction");
        
	}
	
	@Override
	public void doAction() throws SlmException {
		
		trace.entry("doAction");
		
		// Marking runs before deletion, so agents crossing both limits in the same run are deleted
		// now too.
		int markedInactive = AgentBO.markInactiveAllLastAliveBeforeDate(
			System.currentTimeMillis() - maxAgentInactivity
        );
		
		trace.jlog("doAction", String.format(
			"%d agents were marked as inactive", 
			markedInactive
		));
		
		int deleted = AgentBO.deleteInactiveAgents(System.currentTimeMillis() 
			- maxAgentInactivityToDelete);
		
		trace.jlog("doAction", String.format(
				"%d agents were deleted", 
				deleted
		));
        		
        trace.exit("doAction");
		
	}

}
