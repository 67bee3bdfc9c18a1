package com.ibm.it.rome.common.model;

import java.util.Locale;
import java.util.Map;

/**
 * An enumeration whose values have a name in the user's language: the subclass builds the
 * map from each key to its localized name, for the locale given to the constructor.
 */
public abstract class LocalizedEnumeration {


	/**
	 * Map from each key to its localized name.
	 */
	private final Map enumeration;

	/**
	 * initEnumeration runs inside this constructor, before any field of the subclass is set, so it
	 * must build the map from the locale alone.
	 */
	protected LocalizedEnumeration(Locale locale) {
		enumeration = initEnumeration(locale);
	}

	/**
	 * Builds the map from each key of the enumeration to its name in the given locale.
	 */
	protected abstract Map initEnumeration(Locale locale);

	/**
	 * Returns the localized name of the given key, null if the key is not in the enumeration.
	 */
	public String getName(Object key) {
		// Returns null for a key the map does not hold.
		return (String) enumeration.get(key);
	}
}
