package com.ibm.it.rome.common.model;

public interface Platforms {

	public static final String WINDOWS = "Windows";
	
	public static final String UNIX = "UNIX";
	/**
	* Array of OSs supported by SLM ordered in alphabetical order.
	*/
	public static final String[] OS = {UNIX, WINDOWS};
	
	/**
	 * Same as OS with the "allListed" entry (the All value of selection lists) in front.
	 */
	public static final String[]ALL_OS = {"allListed", UNIX, WINDOWS};
}
