/*
 * Maps a product version to a protocol version through a TreeMap ordered by
 * Version.compareVersion, with this class acting as the Comparator. Known versions map to
 * themselves, and an unknown version falls back to a neighbouring known one.
 */
package com.ibm.it.rome.slm.scp.util;

import com.ibm.it.rome.itam.utils.system.Version;
import com.ibm.license.mgmt.copyright.Copyright;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.TreeMap;

public class VersionTranslator implements Comparator {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	private static final SortedMap PRODUCT_TO_SCP_MAP = new TreeMap(new VersionTranslator());

	static {
		PRODUCT_TO_SCP_MAP.put("1.0", "1.0");
		PRODUCT_TO_SCP_MAP.put("1.1", "1.1");
		PRODUCT_TO_SCP_MAP.put("1.1.1", "1.1.1");
		PRODUCT_TO_SCP_MAP.put("2.1", "2.1");
		PRODUCT_TO_SCP_MAP.put("2.2", "2.2");
	}

	private VersionTranslator() {
	}

	public static final String getScpVersionByProductVersion(String productVersion) {
		String retVal = null;
		// A null version gets the value of the lowest key, "1.0".
		if (productVersion == null) {
			Object firstKey = PRODUCT_TO_SCP_MAP.firstKey();
			retVal = (String) PRODUCT_TO_SCP_MAP.get(firstKey);
		} else {
			retVal = (String) PRODUCT_TO_SCP_MAP.get(productVersion);
			if (retVal == null) {
				// fall back to the highest known version below the requested one, or the lowest known one
				SortedMap headMap = PRODUCT_TO_SCP_MAP.headMap(productVersion);
				// Under numeric ordering, "2.0" gives "1.1.1", "3.0" gives "2.2", and "0.9" (empty
				// headMap) gives "1.0".
				Object key = headMap.isEmpty() ? PRODUCT_TO_SCP_MAP.firstKey() : headMap.lastKey();
				Object value = PRODUCT_TO_SCP_MAP.get(key);
				retVal = (String) value;
			}
		}
		return retVal;
	}

	public int compare(Object obj0, Object obj1) {
		// Keys must be Strings, or the cast throws ClassCastException.
		String str0 = (String) obj0;
		String str1 = (String) obj1;
		return com.ibm.it.rome.itam.utils.system.Version.compareVersion(str0, str1);
	}
}
