/*
 * Three shared string constants naming algorithm choices; each value repeats its constant's
 * suffix.
 */
package com.ibm.it.rome.slm.system;

public interface SWAlgorithm {

	public static final String SW_INV_ALG_MIN_PATH = "MIN_PATH";
	public static final String SW_INV_ALG_SIMPLIFIED = "SIMPLIFIED";
	public static final String SW_INV_ALG_USER_DEFINED = "USER_DEFINED";
	
}
