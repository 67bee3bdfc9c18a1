/*
 * Gives each supported SCP version string, from "1.0" up to "3.1", one named constant, so callers
 * compare against a single shared spelling instead of repeating literals.
 */
package com.ibm.it.rome.slm.system;

public interface CommunicationVersions {
	/**
	 * The values are plain strings, so equals matches exact text only and does not order versions
	 * numerically.
	 */
	public static final String SCPVERSION_3_1 = "3.1";
    public static final String SCPVERSION_2_3_1 = "2.3.1";
    public static final String SCPVERSION_2_3_2 = "2.3.2";
    public static final String SCPVERSION_2_3 = "2.3";
    public static final String SCPVERSION_2_2_0_1 = "2.2.0.1";
    public static final String SCPVERSION_2_2 = "2.2";
    public static final String SCPVERSION_2_1 = "2.1";    
    public static final String SCPVERSION_1_2 = "1.2";
    public static final String SCPVERSION_1_1_1 = "1.1.1";
    public static final String SCPVERSION_1_1 = "1.1";
    public static final String SCPVERSION_1_0 = "1.0";    
}
