/*
 * Holds a static flag that can be set once: the first setIbmUseOnly call stores it and returns
 * true, later calls return false, and an unset flag reads as true.
 */
package com.ibm.it.rome.slm.catalogmanager.objects;

public class IBMUseOnly {
	private static Boolean ibmUseOnly = null;

	public static boolean setIbmUseOnly( boolean ibmUseOnly ){
		if (IBMUseOnly.ibmUseOnly == null) {
			IBMUseOnly.ibmUseOnly = new Boolean( ibmUseOnly );
			return true;
		}
		return false;
	}

	public static boolean isIbmUseOnly(){
		if (IBMUseOnly.ibmUseOnly == null) return true;
		return IBMUseOnly.ibmUseOnly.booleanValue();
	}
}
