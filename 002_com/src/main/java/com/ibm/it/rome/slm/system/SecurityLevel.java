package com.ibm.it.rome.slm.system;

public interface SecurityLevel {
    static final String COPYRIGHT = "(C) Copyright Example Software Ltd. 2010. All rights reserved.";
    
	// Minimum security level
    public static final String RUNTIME_TO_ADMIN_MIN = "min";

	// Maximum security level
    public static final String RUNTIME_TO_ADMIN_MAX = "max";
    
    
    // agent identification level
    
    // minimum agent identification
    public static final short AGENT_TO_RUNTIME_MIN = 0;
    
    // middle security agent identification
    public static final short AGENT_TO_RUNTIME_MED = 1;
    
    // maximum security agent identification
    public static final short AGENT_TO_RUNTIME_MAX = 2;
    
    /**
     * These use a different numeric scale than the MIN/MED/MAX levels above, 1 to 4 instead of 0
     * to 2, so values from the two sets must not be mixed.
     */
    public static final short AGENT_TO_RUNTIME_2_1_MIN = 1;
    public static final short AGENT_TO_RUNTIME_2_1_MAX = 4;
    
}
