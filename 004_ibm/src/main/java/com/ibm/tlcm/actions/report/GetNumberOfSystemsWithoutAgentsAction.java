/*
 * Counts, for one customer, the discovered systems that SystemDiscoveredBO reports as lacking
 * agents, passing the discovery minimum confidence level as a threshold. The constructor stores
 * the customer id, doAction runs the query and keeps the count, and the getter returns that stored
 * value afterwards.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.SystemDiscoveredBO;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.discovery.DiscoveryActionUtils;

public class GetNumberOfSystemsWithoutAgentsAction extends AbstractReportAction {

    private int numberOfSystemsWithoutAgents;

    public GetNumberOfSystemsWithoutAgentsAction(long customerId) {
        this.customerId = customerId;
    }

    /**
	 * Method obtains the number of systems without agents.
	 * 
	 * @return number of systems without agents
	 * @throws SlmException 
	 */
	private int getNumberOfSystemsWithoutAgentsFromDB() throws SlmException {
        // The confidence level is read again on every run, so a changed setting affects the next
        // count.
        int minConfidenceLevel = DiscoveryActionUtils.getMinConfidenceLevel();
	    
	    int numberOfSystemsWithoutAgents =  SystemDiscoveredBO.getNumberOfSystemsWithoutAgents(customerId, minConfidenceLevel);

	    return numberOfSystemsWithoutAgents;
	}
	
	/**
	 * @return the number of systems without agents
	 */
	public int getNumberOfSystemsWithoutAgents() {
		// Returns 0 until doAction has run, since the int field keeps its Java default.
		return numberOfSystemsWithoutAgents;
	}

	@Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        numberOfSystemsWithoutAgents = getNumberOfSystemsWithoutAgentsFromDB();
        
        trace.exit("doAction");
    }
}
