package com.ibm.it.rome.itam.utils.constants;

import com.ibm.it.rome.itam.copyright.Copyright;

/**
 * Integer codes for the kind of target a metric applies to, with TARGET_METRIC_TYPE listing all
 * three.
 */
public abstract interface TargetMetricType {

	final static String COPYRIGHT																		= Copyright.COPYRIGHT_2001;
	public static final int AGENT 																				= 0;	
	public static final int VM 																					= 1;	
	public static final int NODE 																				= 2;	

	/**
	 * The array is public and not final, so callers can replace or change it.
	 */
	public static int[] TARGET_METRIC_TYPE = new int[]
	{  	AGENT
	   ,VM
	   ,NODE
	};
}
