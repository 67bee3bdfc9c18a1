package com.ibm.it.rome.slm.system;

import java.util.HashMap;
import java.util.Map;

public final class CatalogVersion {
	static final String COPYRIGHT = Copyright.COPYRIGHT;
	public static final String CAT_VERSION_21 = "2.1";
	public static final String CAT_VERSION_22 = "2.2";
	public static final String CAT_VERSION_2201 = "2.2.0.1";
	/**
	 * Moving the current version changes the result of compareCurrentVersion for every caller.
	 */
	public static final String CAT_CURRENT_VER = CAT_VERSION_2201;
	
	private static Map PROTOCOL_TO_CAT_VERSION_MAP = null;
	
	static{
		PROTOCOL_TO_CAT_VERSION_MAP = new HashMap();
		// Several protocol versions share one catalog version; a protocol not listed maps to null,
		// not to the nearest lower version.
		PROTOCOL_TO_CAT_VERSION_MAP.put("2.3.3", CAT_VERSION_2201);
		PROTOCOL_TO_CAT_VERSION_MAP.put("2.3.2", CAT_VERSION_2201);
		PROTOCOL_TO_CAT_VERSION_MAP.put("2.3.1", CAT_VERSION_2201);
		PROTOCOL_TO_CAT_VERSION_MAP.put("2.3", CAT_VERSION_2201);
		PROTOCOL_TO_CAT_VERSION_MAP.put(CAT_VERSION_2201, CAT_VERSION_2201);
		PROTOCOL_TO_CAT_VERSION_MAP.put("2.2", CAT_VERSION_22);
		PROTOCOL_TO_CAT_VERSION_MAP.put("2.1", CAT_VERSION_21);
	}

//-------------------------------------------------------------------------
	public static final int compareVersion(String versionA, String versionB) {
		return Version.compareVersion(versionA, versionB);
	}
//-------------------------------------------------------------------------
	/**
	 * Compares the specified catBtVerison with the CAT_CURRENT_VER.
	 * @param catBtVerison
	 * @return  0 if the argument is equal to CAT_CURRENT_VER, <br>
	 *          a value less than 0 if the catBtVerison version is less than CAT_CURRENT_VER, <br>
	 *          a value greater than 0 if the catBtVerison is greater than CAT_CURRENT_VER.
	 * @see Version#compareVersion
	 */
	public static final int compareCurrentVersion(String catBtVerison){
		return Version.compareVersion(catBtVerison, CAT_CURRENT_VER); 		
	}
	
	public static String mapAgentProtocolToCatVersion(String slmServerProcolVersion) {
		
		// A null argument simply misses in the HashMap and returns null.
		return PROTOCOL_TO_CAT_VERSION_MAP.get(slmServerProcolVersion) == null ? null : PROTOCOL_TO_CAT_VERSION_MAP.get(slmServerProcolVersion).toString(); 
	}
}
