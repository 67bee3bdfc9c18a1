package com.ibm.it.rome.slm.system;

/**
 * Descrive i diversi tipi di target Logical Resource
 * 
 * 0: AGENT	1: VM	2: NODE
 */
public interface TargetMetricType {
	
	public static final String COPYRIGHT = "(C) Copyright Example Corp 2010. All rights reserved.";

	public static final int AGENT = 0;	
	public static final int VM = 1;
	public static final int NODE = 2;
	
	/**
	 * Lists every valid code, in numeric order.
	 */
	public static final int[] TARGET_METRIC_TYPE = {AGENT, VM, NODE};

}
