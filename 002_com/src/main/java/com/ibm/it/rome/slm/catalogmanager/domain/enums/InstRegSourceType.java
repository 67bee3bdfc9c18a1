/*
 * Enumerates three installation registry sources, Any, ISMP and OS, as singleton instances with
 * codes 150 to 152. A source is recovered from its code through a switch or from its name through
 * a scan of VALUES_ARRAY, and both lookups return null when nothing matches.
 */
package com.ibm.it.rome.slm.catalogmanager.domain.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InstRegSourceType extends AbstractEnumerator {

	public static final int ANY_VALUE = 150;
	public static final int ISMP_VALUE = 151;
	public static final int OS_VALUE = 152;
	
	public static final InstRegSourceType ANY = 
		new InstRegSourceType(ANY_VALUE, "Any");
	public static final InstRegSourceType ISMP = 
		new InstRegSourceType(ISMP_VALUE, "ISMP");
	public static final InstRegSourceType OS = 
		new InstRegSourceType(OS_VALUE, "OS");
	
	private static final InstRegSourceType [] VALUES_ARRAY = 
		new InstRegSourceType[] {
			ANY,
			ISMP,
			OS
		};
	
	/**
	 * Lists the codes in the same order as VALUES.
	 */
	public static final int [] TYPE_CODES = 
		new int [] {
			ANY_VALUE,
			ISMP_VALUE,
			OS_VALUE
		};
	
	public static final List VALUES =
		Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Matching is case-sensitive on the exact name, so "os" or null return null while "OS" returns
	 * OS.
	 */
	public static InstRegSourceType get(String name) {
		InstRegSourceType retType = null;
		
		for (int i=0;(i<VALUES_ARRAY.length) ;i++) {
			InstRegSourceType curType = VALUES_ARRAY[i];
			if (curType.toString().equals(name)) {
				retType = curType;
				break;
			}
		}
		
		return retType;
	}
	
	public static InstRegSourceType get(int typeId) {
		InstRegSourceType retType = null;
		
		switch (typeId) {
		case ANY_VALUE :
			retType = ANY;
			break;
		case ISMP_VALUE :
			retType = ISMP;
			break;
		case OS_VALUE :
			retType = OS;
			break;
		}
		
		return retType;
	}
	
	public InstRegSourceType(int value, String name) {
		super(value, name);
	}
}
