package com.ibm.it.rome.common.filter;

import java.util.Properties;

/**
 *  A ClassFilter filters objects by the property value bound to their class
 *  or to the nearest superclass listed in the property list.
 *
 */

public class ClassFilter extends NegativeFilter {

	private String onString;
	private Properties propertyList;

	public ClassFilter( final Properties propertyList, final String onString) {
		super();
		this.propertyList = propertyList;
		this.onString = onString.trim();
	}

	/**
	 * A class is taken as is, any other object by its runtime class; the nearest listed class in
	 * the hierarchy decides, and a hierarchy with no listed class passes.
	 */
	public boolean passFilter(Object ss) {
		Class sselement;
		if (ss instanceof Class) {
			sselement = (Class) ss;
		} else {
			sselement = ss.getClass();
		}
		// Walks up the superclasses until a listed one is found; the break leaves sselement
		// non-null, so the result below is false.
		while (sselement != null) {
			String on = propertyList.getProperty(sselement.getName());
			if (on != null) {
				if (on.trim().equals(onString)) {
					return true;
				} else {
					break;
				}
			} else {
				// not in the list, trying with superclass
				sselement = sselement.getSuperclass();
			}
		}
		// Null here means no class up to Object was listed, which passes by default.
		if (sselement == null) {
			return true;
		} else {
			return false;
		}
	}
}
