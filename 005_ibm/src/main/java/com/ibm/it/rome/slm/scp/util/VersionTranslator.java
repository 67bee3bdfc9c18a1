package com.ibm.it.rome.slm.scp.util;

import com.ibm.it.rome.slm.system.Version;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * This is a class that provides methods useful to obtain the SCP version to use
 * according to the product version.
 */
public class VersionTranslator implements Comparator {

	/**
	 * Keys are ordered by version comparison, not by string order, so "1.1.1" sorts between "1.1"
	 * and "1.2".
	 */
	private static final SortedMap PRODUCT_TO_SCP_MAP = new TreeMap(new VersionTranslator());
	
	static {
		
		// This will serve to translate the product version to the SCP version.
		PRODUCT_TO_SCP_MAP.put("1.0", "1.0"); //$NON_NLS_1$ //$NON_NLS_2$
		PRODUCT_TO_SCP_MAP.put("1.1", "1.1"); //$NON_NLS_1$ //$NON_NLS_2$
		PRODUCT_TO_SCP_MAP.put("1.1.1", "1.1.1"); //$NON_NLS_1$ //$NON_NLS_2$
		PRODUCT_TO_SCP_MAP.put("1.2", "1.2"); //$NON_NLS_1$ //$NON_NLS_2$
		PRODUCT_TO_SCP_MAP.put("2.1", "2.1"); //$NON_NLS_1$ //$NON_NLS_2$
		
	}
	
	
	/**
	 * Private constructor to avoid instantiation.
	 */
	private VersionTranslator() {
		
	}
	
	

	/**
	 * Method used to obtain the SCP version (protocol) to use based on the product version level
	 * passed in input.
	 * If the version is known, its mapped SCP version is returned; otherwise the SCP version
	 * of the immediately previous known version is used. Examples:
	 * <UL>
	 * <LI> if the version is "1.1" we use "1.1" as the protocol version.  
	 * <LI> if the version is "1.2" we use "1.2" as the protocol version.
	 * <LI> if the version is "1.5" we use "1.2" as the protocol version.
	 * </UL>
	 * 
	 * @param productVersion the product version level (if null, the first known version is used).
	 * @return the scp version string.
	 */
	public static final String getScpVersionByProductVersion(String productVersion) {

		String scpVersion = null;

		// A null version maps to the lowest known version, "1.0" with the entries below.
		if (productVersion == null) {
			// Retrieve the first version in sort order
			String mostrecent = (String) PRODUCT_TO_SCP_MAP.firstKey();
			scpVersion = (String) PRODUCT_TO_SCP_MAP.get(mostrecent);
		} else {
			
			// Try first obtaining the version we need directly
			scpVersion = (String) PRODUCT_TO_SCP_MAP.get(productVersion);
			
			// An unknown version falls back to the nearest lower key: "1.5" resolves to "1.2" and
			// "2.0" to "1.2".
			if (scpVersion == null) {
				// Retrieve the immediately previous version we can manage
				SortedMap sm = PRODUCT_TO_SCP_MAP.headMap(productVersion);  
				// A version below every key, such as "0.9", gives an empty head map and falls back
				// to the lowest key.
				String version = (String) (sm.isEmpty() ? PRODUCT_TO_SCP_MAP.firstKey() : sm.lastKey());
				scpVersion = (String) PRODUCT_TO_SCP_MAP.get(version);
			}
		}
		
		return scpVersion;
	}
	
	
	
	// Implementation of the needed method ---------------------------------------------------
	
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object arg0, Object arg1) {
		return Version.compareVersion((String) arg0, (String) arg1);
	}

	
	
}
