package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.SystemDiscoveredBO;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.discovery.DiscoveryActionUtils;

/**
 * Report action that stores, for one customer, the count of excluded discovered systems; the value
 * is filled only by doAction and reads zero before it runs.
 */
public class GetNumberOfExcludedDiscoveredSystemsAction extends AbstractReportAction {

    private int numberOfExcludedDiscoveredSystems;

    public GetNumberOfExcludedDiscoveredSystemsAction(long customerId) {
        this.customerId = customerId;
    }

    /**
     * Method obtains the number of excluded discovered systems, taking the minimum confidence level into account.
     * 
     * @return number of excluded discovered systems
     * @throws SlmException
     */
    private int getNumberOfExcludedDiscoveredSystemsFromDB() throws SlmException {
        // The same minimum confidence level is applied as in the other discovery counts, so these
        // figures stay comparable.
        int minConfidenceLevel = DiscoveryActionUtils.getMinConfidenceLevel();

        int numberOfExcludedAgents = SystemDiscoveredBO.getNumberOfExcludedDiscoveredSystems(customerId, minConfidenceLevel);

        return numberOfExcludedAgents;
    }

    /**
     * @return the number of excluded discovered systems
     */
    public int getNumberOfExcludedDiscoveredSystems() {
        return numberOfExcludedDiscoveredSystems;
    }

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        numberOfExcludedDiscoveredSystems = getNumberOfExcludedDiscoveredSystemsFromDB();

        trace.exit("doAction");
    }
}
