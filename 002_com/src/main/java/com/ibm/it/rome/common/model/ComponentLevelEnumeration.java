/*
 * Maps three component levels, keyed by Integer codes, to display names read from a resource
 * bundle for a given locale. initEnumeration builds that map.
 */
package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This class is an enumeration of component levels.<br>
 */
public class ComponentLevelEnumeration extends LocalizedEnumeration {

	final static String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved.";

	/**
	 * The codes run 1, 2, 3 for product, version and release.
	 */
	public static final Integer PRODUCT = new Integer(1);
	public static final Integer VERSION = new Integer(2);
	public static final Integer RELEASE = new Integer(3);

	public ComponentLevelEnumeration(Locale locale) {
		super(locale);
	}

	/**
	 * Each call builds a new HashMap. The Integer keys match by value under equals, so lookups
	 * need not use these exact instances.
	 */
	protected Map initEnumeration(Locale locale) {
		Map enumeration = new HashMap();
		enumeration.put(PRODUCT, DisplayNamesBundle.getStringFromBundle(locale, "productComponentLevel"));
		enumeration.put(VERSION, DisplayNamesBundle.getStringFromBundle(locale, "versionComponentLevel"));
		enumeration.put(RELEASE, DisplayNamesBundle.getStringFromBundle(locale, "releaseComponentLevel"));
		return enumeration;
	}

}
