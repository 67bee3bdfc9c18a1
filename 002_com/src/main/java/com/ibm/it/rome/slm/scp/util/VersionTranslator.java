/*
 * Maps a product version to a protocol version through a TreeMap ordered by
 * Version.compareVersion, with this class serving as the comparator. An exact match wins;
 * otherwise the nearest lower key is used, or the lowest key when no lower one exists.
 */
package com.ibm.it.rome.slm.scp.util;

import com.ibm.it.rome.slm.system.Copyright;
import com.ibm.it.rome.slm.system.Version;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.TreeMap;

public class VersionTranslator implements Comparator{
	
	static final String COPYRIGHT = Copyright.COPYRIGHT;

	/**
	 * Because the comparator decides equality, two version strings that Version.compareVersion
	 * treats as equal resolve to the same entry.
	 */
	private static final SortedMap PRODUCT_TO_SCP_MAP = new TreeMap(new VersionTranslator());
	
	static {
		PRODUCT_TO_SCP_MAP.put("1.0","1.0");
		PRODUCT_TO_SCP_MAP.put("1.1","1.1");
		PRODUCT_TO_SCP_MAP.put("1.1.1","1.1.1");
		PRODUCT_TO_SCP_MAP.put("2.1","2.1");
		PRODUCT_TO_SCP_MAP.put("2.2","2.2");
	}
	
	private VersionTranslator() { }
	
	public static final String getScpVersionByProductVersion(String agentVersion) {
		String res = null;
		
		// A null version resolves to the lowest entry, "1.0".
		if(agentVersion==null) {
			String s = (String) PRODUCT_TO_SCP_MAP.firstKey();
			res = (String) PRODUCT_TO_SCP_MAP.get(s);
		}else {
			// A version not in the table maps to the nearest lower entry, e.g. "2.1.5" gives
			// "2.1"; a version below "1.0" gives the lowest entry, "1.0".
			res = (String) PRODUCT_TO_SCP_MAP.get(agentVersion);
			if (res == null) {
				// headMap holds only the keys strictly below the requested version under the
				// version ordering, not plain string ordering.
				SortedMap map = PRODUCT_TO_SCP_MAP.headMap(agentVersion);
				res = (String) PRODUCT_TO_SCP_MAP.get(map.isEmpty() ? PRODUCT_TO_SCP_MAP.firstKey() : map.lastKey());
			}
		}
		
		return res;
	}
	
	/**
	 * Both arguments must be Strings; any other type makes the cast throw ClassCastException.
	 */
	public int compare(Object s1, Object s2) {
		return Version.compareVersion((String) s1, (String) s2);
	}
 
}
