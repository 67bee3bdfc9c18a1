package com.ibm.it.rome.slm.system;

/**
 * Manages the values for the "active" attribute of an agent. The values are used to keep
 * track of the status of an agent.
 *
 */
public interface AgentActiveType {
    
    /**
     * These values are int codes, not booleans, so a third state, UNKNOWN, can be stored.
     */
    int FALSE = 0;
    int TRUE = 1;
    int UNKNOWN = 2;
}
