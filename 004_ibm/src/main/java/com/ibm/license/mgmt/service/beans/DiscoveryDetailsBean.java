/*
 * Holds two discovery counts, the number of discovered systems and the number of systems missing
 * agents, as long values set and read directly.
 */
package com.ibm.license.mgmt.service.beans;

public class DiscoveryDetailsBean {
    private long numberOfDiscoveredSystems;
    /**
     * Nothing here keeps this at or below the discovered count.
     */
    private long numberOfSystemsMissingAgents;

    public long getNumberOfDiscoveredSystems() {
        return numberOfDiscoveredSystems;
    }

    public void setNumberOfDiscoveredSystems(long numberOfDiscoveredSystems) {
        this.numberOfDiscoveredSystems = numberOfDiscoveredSystems;
    }

    public long getNumberOfSystemsMissingAgents() {
        return numberOfSystemsMissingAgents;
    }

    public void setNumberOfSystemsMissingAgents(long numberOfSystemsMissingAgents) {
        this.numberOfSystemsMissingAgents = numberOfSystemsMissingAgents;
    }
}
