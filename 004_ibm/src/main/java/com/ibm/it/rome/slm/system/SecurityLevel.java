/*
 * Names the communication security levels: string levels from runtime to admin, and short levels
 * from agent to runtime, plus a separate pair for 2.1.
 */
package com.ibm.it.rome.slm.system;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Communication security levels
 */
public interface SecurityLevel {

    public static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

    public static final String RUNTIME_TO_ADMIN_MIN = "min";
    public static final String RUNTIME_TO_ADMIN_MAX = "max";

    public static final short AGENT_TO_RUNTIME_MIN = 0;
    public static final short AGENT_TO_RUNTIME_MED = 1;
    public static final short AGENT_TO_RUNTIME_MAX = 2;
    /**
     * The 2.1 range, 1 to 4, overlaps values 1 and 2 above, so a number alone does not show which
     * set it belongs to.
     */
    public static final short AGENT_TO_RUNTIME_2_1_MIN = 1;
    public static final short AGENT_TO_RUNTIME_2_1_MAX = 4;
    
}
