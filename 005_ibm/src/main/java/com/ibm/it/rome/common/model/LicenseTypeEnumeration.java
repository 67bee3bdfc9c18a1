package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps each license type id to its display name in a given locale; the ids are Integer keys, so
 * callers must compare them with equals rather than ==.
 */
public class LicenseTypeEnumeration extends LocalizedEnumeration {
	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor 2001-2002. All rights reserved.";
	/**
	 * the Enumeration
	 */
	private Map map = null;

	//The type Id's

	/**
	 * A unique identifier for the concurrent network license type
	 */
	public static final Integer LICENSE_TYPE_CONCURRENT_NETWORK = new Integer(7);
	/**
	 * A unique identifier for the concurrent nodelock hw license type
	 */
	public static final Integer LICENSE_TYPE_CONCURRENT_NODELOCK_HW = new Integer(3);
	/**
	 * a unique identifier for the concurrent nodelock os license type
	 */
	public static final Integer LICENSE_TYPE_CONCURRENT_NODELOCK_OS = new Integer(4);
	/**
	 * A unique identifier for the concurrent users nodelock HW license type
	 */
	public static final Integer LICENSE_TYPE_CONCURRENT_USERS_NODELOCK_HW = new Integer(5);
	/**
	 * A unique identifier for the concurrent users nodelock os license type
	 */
	public static final Integer LICENSE_TYPE_CONCURRENT_USERS_NODELOCK_OS = new Integer(6);
	/**
	 * A unique identifier for the concurrent users network license type
	 */
	public static final Integer LICENSE_TYPE_CONCURRENT_USERS_NETWORK = new Integer(8);
	/**
	 * A unique identifier for the installs license type
	 */
	public static final Integer LICENSE_TYPE_INSTALLS = new Integer(101);
	/**
	 * A unique identifier for the IPLA Full capacity license type
	 */
	public static final Integer LICENSE_TYPE_IPLA_FULL_CAPACITY = new Integer(11);
	/**
	 * A unique identifier for the IPLA SubCapacity license type
	 */
	public static final Integer LICENSE_TYPE_IPLA_SUB_CAPACITY = new Integer(10);
	/**
	 * A unique identifier for the SimpleNodelock HW license type
	 */
	public static final Integer LICENSE_TYPE_SIMPLE_NODELOCK_HW = new Integer(1);
	/**
	 * A unique identifier for the SimpleNodelock OS license type
	 */
	public static final Integer LICENSE_TYPE_SIMPLE_NODELOCK_OS = new Integer(2);
	/**
	 * A unique identifier for the UserResrved license type
	 */
	public static final Integer LICENSE_TYPE_USER_RESERVED = new Integer(9);


	/**
	 * Creates the enumeration for the given locale.
	 */
	public LicenseTypeEnumeration(Locale locale) {
		// The superclass receives the locale and is expected to build the map through
		// initEnumeration.
		super(locale);
	}

	/**
	 * Returns a Map compiled with the values corresponding to each constant defined in the class
	 *
	 * @param locale the locale for the displayed values of the map
	 * @return the map
	 */
	protected Map initEnumeration(Locale locale) {

		// A fresh map is built on every call, so each locale gets its own set of display names.
		Map map = new HashMap();

		// Every constant declared above must have an entry here, or it will have no display name.
		map.put(LICENSE_TYPE_CONCURRENT_NETWORK, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeConcurrentNetwork"));
		map.put(LICENSE_TYPE_CONCURRENT_NODELOCK_HW, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeConcurrentNodelockHw"));
		map.put(LICENSE_TYPE_CONCURRENT_NODELOCK_OS, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeConcurrentNodelockOs"));
		// The bundle key here is "licenseTypeUsersNetwork", which does not follow the pattern of
		// the other concurrent users keys.
		map.put(LICENSE_TYPE_CONCURRENT_USERS_NETWORK, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeUsersNetwork"));
		map.put(LICENSE_TYPE_CONCURRENT_USERS_NODELOCK_HW, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeConcurrentUsersNodelockHw"));
		map.put(LICENSE_TYPE_CONCURRENT_USERS_NODELOCK_OS, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeConcurrentUsersNodelockOs"));
		// Installs uses id 101, outside the 1 to 11 range of the other types.
		map.put(LICENSE_TYPE_INSTALLS, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeInstalls"));
		map.put(LICENSE_TYPE_IPLA_FULL_CAPACITY, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeIPLAFullCapacity"));
		map.put(LICENSE_TYPE_IPLA_SUB_CAPACITY, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeIPLASubCapacity"));
		map.put(LICENSE_TYPE_SIMPLE_NODELOCK_HW, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeSimpleNodelockHw"));
		map.put(LICENSE_TYPE_SIMPLE_NODELOCK_OS, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeSimpleNodelockOs"));
		map.put(LICENSE_TYPE_USER_RESERVED, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeUserReserved"));

		return map;
	}

}
