package com.ibm.it.rome.slm.admin.blreport;

/**
 * Interface that provides possible values for threshold criterion.
 */
public interface ThresholdCriterion {
    
	/**
	 * The criterion is stored as a boolean, false for less-than.
	 */
	final static boolean LESS_THAN    = false; 
	final static boolean GREATER_THAN = true;
}
