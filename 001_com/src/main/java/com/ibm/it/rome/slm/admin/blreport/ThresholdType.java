package com.ibm.it.rome.slm.admin.blreport;

/**
 * Interface that provides possible values for threshold type.
 */
public interface ThresholdType {
    
	/**
	 * The type is stored as a boolean, false for average.
	 */
	final static boolean AVERAGE  = false; 
	final static boolean HWM      = true;
}
