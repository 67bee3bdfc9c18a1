package com.ibm.it.rome.slm.system;

public interface AgentStatusType {
	public static final int NOT_ACTIVE 			= 0;
	public static final int ACTIVE				= 1;
	public static final int UNKNOWN				= 2;
    /**
     * The values are stored codes, so existing numbers must not be renumbered.
     */
    public static final int OUT_OF_SYNCH        = 3; // agent has sent a packet that is older of the time
                                                     // of its signature (typical when the machine clock jumps into past) 
    public static final int TOPOLOGY_PENDING    = 4;
    public static final int INCOMPLETE          = 5;

}
