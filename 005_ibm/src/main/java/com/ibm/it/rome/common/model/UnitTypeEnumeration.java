package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * <p>Description: localized enumeration of the <i>unit type </i> values.
 * </p>
 */

public class UnitTypeEnumeration extends LocalizedEnumeration {
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor Inc. 2001-2002. All rights reserved."; 	
	/**
	 * <p>Map associating the <i>unit type </i> keys with their language dependent representation
	 * </p>
	 */
	private Map map = null;

	/**
	 *  <p>Key to the Map, the value corresponding to the Disks representation </p>
	 */

	public static final Integer UNIT_TYPE_DISKS = new Integer(4);
	
	/**
	 *  <p>Key to the Map, the value corresponding to the Memory representation </p>
	 */
	public static final Integer UNIT_TYPE_MEMORY = new Integer(1);

	/**
	 *  <p>Key to the Map, the value corresponding to the Processors representation </p>
	 */
	public static final Integer UNIT_TYPE_PROCESSORS = new Integer(2);
	
	/**
	 *  <p>Key to the Map, the value corresponding to the User representation </p>
	 */
	public static final Integer UNIT_TYPE_USER = new Integer(0);
	
	/**
	 * Constructor. An instance of this class builds the
	 * context (Map) for this enumeration , the build process is language-dependent
	 */
	public UnitTypeEnumeration(Locale locale) {
		super(locale);
	}

	/**
	 * Returns the enumeration mapping (unit type key ---> localized name) for 
	 * the locale passed as parameter.
	 * 
	 * @return		the Map entry for this enumeration to be returned by 
	 * 				the constructor of LocalizedEnumeration
	 */
	protected final Map initEnumeration(Locale locale) {
		// The local variable hides the map field, which this method never assigns.
		Map map;
		
		// Built fresh on every call, so each locale gets its own map.
		map = new HashMap();
		map.put(UNIT_TYPE_DISKS, 
			DisplayNamesBundle.getStringFromBundle(locale, "unitTypeDisks"));
		map.put(UNIT_TYPE_MEMORY, 
				DisplayNamesBundle.getStringFromBundle(locale, "unitTypeMemory"));
		map.put(UNIT_TYPE_PROCESSORS, 
				DisplayNamesBundle.getStringFromBundle(locale, "unitTypeProcessors")); 
		// Each bundle key must exist for every supported locale, or that unit type has no proper
		// localized name.
		map.put(UNIT_TYPE_USER, 
				DisplayNamesBundle.getStringFromBundle(locale, "unitTypeUser"));
		return map;
	}

}
