package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MultiInstanceEnumeration extends LocalizedEnumeration {
	public static final Integer DISABLED = new Integer(0);
	public static final Integer SAME_GROUP = new Integer(2);
	public static final Integer SAME_NODE = new Integer(3);
	public static final Integer SAME_USER = new Integer(1);
	private Map map = null;
		
	public MultiInstanceEnumeration(Locale locale) {
		super(locale);
	}


		/**
		 * Returns a Map compiled with the values corresponding to each constant defined in the class
		 *
		 * @param locale the locale for the displayed values of the map
		 * @return the map
		 */
	protected final Map initEnumeration(Locale locale) {
			
		Map map = new HashMap();
		map.put(DISABLED, DisplayNamesBundle.getStringFromBundle(locale, "multiInstanceDisabled"));
		map.put(SAME_GROUP, DisplayNamesBundle.getStringFromBundle(locale, "multiInstanceSameGroup"));
		map.put(SAME_NODE, DisplayNamesBundle.getStringFromBundle(locale, "multiInstanceSameNode"));
		map.put(SAME_USER, DisplayNamesBundle.getStringFromBundle(locale, "multiInstanceSameUser"));
			
			return map;
	}
			
}
