/*
 * Maps three fixed Integer enforcement levels, 1 high, 2 low and 3 never, to display names read
 * from DisplayNamesBundle for a given locale. The locale goes to the LocalizedEnumeration
 * constructor, and initEnumeration builds the localized map.
 */
package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Class EnforcementEnumeration represents a set of data and
 * the methods related to a Widget. 
 */
public class EnforcementEnumeration extends LocalizedEnumeration {
	
	//--------------------------------------
	//Attributes
	//--------------------------------------
	private Map map = null;
	/**
	 * The keys are Integer objects, so a lookup with an equal Integer such as new Integer(2) finds
	 * the low level.
	 */
	public static final Integer ENFORCEMENT_LEVEL_HIGH = new Integer(1);
	public static final Integer ENFORCEMENT_LEVEL_LOW = new Integer(2);
	public static final Integer ENFORCEMENT_LEVEL_NEVER = new Integer(3);
	
	//--------------------------------------
	//Constructors
	//--------------------------------------
	
	public EnforcementEnumeration(Locale locale) {
		super(locale);
	}
	
	protected final Map initEnumeration(Locale locale) {
		// A new map is built and returned on each call; the map field is not assigned here.
		Map map = new HashMap();
		map.put(ENFORCEMENT_LEVEL_HIGH, DisplayNamesBundle.getStringFromBundle(locale, "enforcementLevelHigh"));
		map.put(ENFORCEMENT_LEVEL_LOW, DisplayNamesBundle.getStringFromBundle(locale, "enforcementLevelLow"));
		map.put(ENFORCEMENT_LEVEL_NEVER, DisplayNamesBundle.getStringFromBundle(locale, "enforcementLevelNever"));
		
		return map;
	}
}
