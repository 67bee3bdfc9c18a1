/*
 * Numeric codes for the states an agent registration can be in.
 */
package com.ibm.it.rome.itam.utils.constants;

public interface AgentStatuses 
{
    public static final short AGENT_STATUS_PENDING = 1;
    public static final short AGENT_STATUS_CONFIRMED = 2;
    public static final short AGENT_STATUS_DEREGISTERED = 3;
    public static final short AGENT_STATUS_RESET = 4;
}
