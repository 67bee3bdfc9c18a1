/*
 * Holds two agent counts, the agents with problems and the agents without, and both are fixed when
 * the bean is built.
 */
package com.ibm.license.mgmt.service.beans;

public class AgentsStatusSummaryBean {
    private int agentsWithProblemsCount;
    private int agentsWithoutProblemsCount;

    public int getAgentsWithProblemsCount() {
        return agentsWithProblemsCount;
    }

    public int getAgentsWithoutProblemsCount() {
        return agentsWithoutProblemsCount;
    }

    /** Agents that are alive have no problems; the others have. */
    public AgentsStatusSummaryBean(int agentsWithoutProblemsCount, int agentsWithProblemsCount) {
        // The constructor takes the count without problems first, which is the reverse of the
        // field order, so callers must pass the arguments in the constructor's order.
        this.agentsWithoutProblemsCount = agentsWithoutProblemsCount;
        this.agentsWithProblemsCount = agentsWithProblemsCount;
    }
}
