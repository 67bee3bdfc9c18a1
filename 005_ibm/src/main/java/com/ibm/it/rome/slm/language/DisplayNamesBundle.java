package com.ibm.it.rome.slm.language;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * ListResourceBundle container for DisplayName keywords.
 *
 * <p>Holds the default tokens, to be displayed on GUIs, for the keys declared in
 * {@link DisplayNames}. It is used when no external bundle can be found.</p>
 * @see DisplayNames
 */
public class DisplayNamesBundle extends ListResourceBundle implements DisplayNames {

private static final String COPYRIGHT =
	"(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /** Bundle Base name. */
	private static final String	BASE_NAME = "displayNamesBundle";

	/** Bundle contents. */
	private	Object[][] contents = new Object[][] {
		{ACTION,                                       "Action"},
		{EXPLANATION,                                  "Explanation"},
		{BAR_CHART,                                    "Bar"},
		{DISKS_CAPACITY_TYPE,                          "Disks"},
		{MEMORY_CAPACITY_TYPE,                         "Memory"},
		{PROCESSORS_CONFIGURED_CAPACITY_TYPE,	       "Processors Configured"},
		{PROCESSORS_ONLINE_CAPACITY_TYPE,	           "Processors Online"},
		{USER_CAPACITY_TYPE,                           "User"},
		{Z_EVENT_CHART,                                "Event"},
		{IN_USE,                                       "In Use"},
		{LICENSE,                                      "License"},
		{LINE_CHART,                                   "Line"},
        {HWM_ONE_HOUR,                               "1 hour"},
		{HWM_THREE_HOURS,                               "3 hours"},
		{HWM_SIX_HOURS,                               "6 hours"},
		{HWM_ONE_DAY,                                  "1 day"},
		{HWM_30_DAYS,                                  "30 days"},
		{A_STEP_CHART,                                 "Step"},
		{TIME,                                         "Time"},
		{DELETED_LICENSE_DESCRIPTION,                  "Deleted"},
		{AGENT,                                        "Agent"},
        {NODES_ALL_SEARCH_CRITERION,                   "All nodes"},
        {NODES_WITH_AGENTS_SEARCH_CRITERION,           "Nodes with deployed agents"},
        {NODES_WITHOUT_AGENTS_SEARCH_CRITERION,        "Nodes without deployed agents"},
		{UNDEFINED,                                    "Undefined"},
		
		{MONTHS_JANUARY, "January"},
		{MONTHS_FEBRUARY, "February"},
		{MONTHS_MARCH, "March"},
		{MONTHS_APRIL, "April"},
		{MONTHS_MAY, "May"},
		{MONTHS_JUNE, "June"},
		{MONTHS_JULY, "July"},
		{MONTHS_AUGUST, "August"},
		{MONTHS_SEPTEMBER, "September"},
		{MONTHS_OCTOBER, "October"},
		{MONTHS_NOVEMBER, "November"},
		{MONTHS_DECEMBER, "December"},
		{ONE_MONTH,                                    "One month"},
		{TWO_MONTHS,                                   "Two months"},
		{THREE_MONTHS,                                 "Three months"},

		
		{LICENSE,                                      "License"},
		{HARD_STOP,                                    "Hard Stop"},
		{MULTI_INSTANCE,                               "Multi Instance"},
		{HIGH_WATER_MARK,                              "High Water Mark"},
		{HWM_AU,                                       "HWM/AU"},
		{LOWER,                                        "lower"},
		{MULTI_INSTANCE_DISABLED,                      "Disabled"},
		{MULTI_INSTANCE_SAME_USER,                     "Same User"},
		{MULTI_INSTANCE_SAME_GROUP,                    "Same Group"},
		{MULTI_INSTANCE_SAME_NODE,                     "Same Node"},             
		
		{YES,                                         "Yes"},
		{NO,                                          "No"},
		
		{ROLE_SUPER_ADMINISTRATOR,                    "Super Administrator"},
		{ROLE_ADMINISTRATOR,                          "Administrator"},
		{ROLE_PROCUREMENT_MANAGER,                    "Procurement Manager"},
		{ROLE_SOFTWARE_RESOURCES_MANAGER,             "Software Resources Manager"},
		{ROLE_LICENSE_ADMINISTRATOR,                  "License Administrator"},
		{ROLE_SYSTEM_RESOURCES_MANAGER,               "System Resources Manager"},
		{ROLE_PROCUREMENT_LICENSING_MANAGER,          "Procurement Licensing Manager"},
		{ROLE_UNDEFINED,                              "Undefined"},
		    
		{LICENSE_TYPE_CONCURRENT_NETWORK,             "Concurrent Network"},
	    {LICENSE_TYPE_CONCURRENT_NODELOCK_HW,         "Concurrent Nodelock HW"},
	    {LICENSE_TYPE_CONCURRENT_NODELOCK_OS,         "Concurrent Nodelock OS"},
	    {LICENSE_TYPE_CONCURRENT_USERS_NETWORK,       "Users Network"},
	    {LICENSE_TYPE_CONCURRENT_USERS_NODELOCK_HW,   "Concurrent Users Nodelock HW"},
	    {LICENSE_TYPE_CONCURRENT_USERS_NODELOCK_OS,   "Concurrent Users Nodelock OS"},
	    {LICENSE_TYPE_INSTALLS,                       "Installs"},
	    {LICENSE_TYPE_IPLA_FULL_CAPACITY,             "IPLA Full Capacity"},
	    {LICENSE_TYPE_IPLA_SUB_CAPACITY,              "IPLA Sub Capacity"},
	    {LICENSE_TYPE_SIMPLE_NODELOCK_HW,             "Simple Nodelock HW"},
	    {LICENSE_TYPE_SIMPLE_NODELOCK_OS,             "Simple Nodelock OS"},
	    {LICENSE_TYPE_USAGE,                          "Usage"},
	    {LICENSE_TYPE_USER_RESERVED,                  "User Reserved"},
	
		{CAPACITY_TYPE_USER,                          "User"},
		{CAPACITY_TYPE_MEMORY,                        "Memory"},
		{CAPACITY_TYPE_PROCESSORS,                    "Processors"},
		{CAPACITY_TYPE_DISKS,                         "Disks"},
	            
		{SESSION,                                     "Session"},
		{SESSIONS,                                    "Sessions"},
		{SESSIONS_UNLICENSED,                         "Unlicensed Sessions"},
		{SESSIONS_LICENSED,                           "Licensed Sessions"},
	
		{PAGE,                                        "Page"},
		{DOCUMENT,                                    "Document"},   
		{SERVER_ACTIVE_STATUS,                        "Active"},
		{SERVER_INACTIVE_STATUS,                      "Not active"},

	        
		{ALL_AGENTS,                                  "All Agents"},
		{ALL_ALLOWED_TARGETS,                         "All"},
		{ALL_ALLOWED_USERS,                           "All"},
		{ALL_CONTRACT_STATUS,                         "All Contract Status"},
		{ALL_CONTRACT_TYPES,                          "All Contract Types"},
		{ALL_DIVISIONS,                               "All Divisions"},
		{ALL_LICENSE_TYPES,                           "All License Types"},
		{ALL_MULTI_INSTANCES,                         "All MultiInstances"},
		{ALL_PLATFORMS,                               "All Platforms"},
		{ALL_PRODUCTS,                                "All Products"},
		{ALL_PURCHASE_TYPES,                          "All Purchase Types"},
		{ALL_TARGET_TYPES,                            "All Target Types"},
		{ALL_THRESHOLD_UNIT_TYPES,                    "All Threshold Unit Types"},
		{ALL_UNIT_TYPES,                              "All Unit Types"},
		{ALL_USERS,                                   "All Users"},
		{ALL_VENDORS,                                 "All Vendors"},
		{ALL_SERVERS,                                 "All Servers"},
		
		{ENFORCEMENT_LEVEL_HIGH,                      "Enforcement High"},
		{ENFORCEMENT_LEVEL_LOW,                       "Enforcement Low"},
		{ENFORCEMENT_LEVEL_NEVER,                     "Enforcement Never"},
		{REGISTRATION_ID_CORRUPTED,                   "Corrupted"},
		
		{TARGET_TYPE_ORGANIZATION,                    "Organization"},
		{TARGET_TYPE_DIVISION,                        "Division"},
		{TARGET_TYPE_NODE,                            "Node"},
		{TARGET_TYPE_AGENT,                           "Agent"},

		{PRODUCT_COMPONENT_LEVEL,                     "Product"},
		{VERSION_COMPONENT_LEVEL,                     "Version"},
		{RELEASE_COMPONENT_LEVEL,                     "Release"},
		

		{XML_EXPORT_FILE,                             "FILE"},
		{XML_EXPORT_ZIP_FILE,                         "FILE [zip]"},

		{HARD_STOP_ENABLED,                           "Enabled"},
		{HARD_STOP_DISABLED,                          "Disabled"},
		

		{AGENT_STATUS_ACTIVE,                         "Active"},
		{AGENT_STATUS_INACTIVE,                       "Inactive"},
		{AGENT_STATUS_UNKNOWN,                        "Unknown"},

		{UNKNOWN_CUSTOMER,                           "Unknown"},
		{UNKNOWN_DIVISION,                           "Unknown"},
		{UNKNOWN_SERVER,                             "Unknown"},
		{UNKNOWN_VENDOR,                             "Unknown"},
		{UNKNOWN_VERSION,                            "Unknown"},
		
		{SCAN_ONCE,                                  "Once"},
        {DAYS,                                       "Days"},
        {WEEKS,                                      "Weeks"},
        {MONTHS,                                     "Months"}
     };

	/** No public constructor. */
	private DisplayNamesBundle() {}

	/**
	 * Gets all the properties in the table with the correct locale.
	 * <p>Given a locale and a list of property names, this method builds a <b>Properties</b>
	 * object loading it with the properties localized in the given locale.
	 * In case a property can't be found inside the ResourceBundle, its name is used as value.</p>
	 * <p>This method makes sure that all properties will be initialized.</p>
	 * @param newLocale			:locale that is needed to retrieve the properties
	 * @param propertiesNames	:properties names to be retrieved
	 */
	public final static Properties createPropertiesFromBundle(
		Locale newLocale,
		String[] propertiesNames)
	{
		// Passing the names array again as the defaults means a key missing from the bundle maps
		// to itself. A missing "yes", for example, yields the property yes=yes, so every requested
		// name is always present in the result.
		return createPropertiesFromBundle(
			newLocale,
			propertiesNames,
			propertiesNames);
	}

	/**
	 * Gets all the properties in the table with the correct locale.
	 * <p>Given a locale, a list of property names and a list of their default values,
	 * this method builds a <b>Properties</b> object loading it with all the properties localized
	 * in the given locale.
	 * In case a property can't be found inside the ResourceBundle in the specified locale,
	 * the default value will be used.</p>
	 * <p>This method makes sure that all properties will be loaded.</p>
	 * @param newLocale			:locale that is needed to retrieve the properties
	 * @param propertiesNames	:properties names to be retrieved
	 * @param defaultValues		:default values to be used in case of error.
	 * @throws IllegalArgumentException if the two arrays have different lengths
	 */
	public final static Properties createPropertiesFromBundle(
		Locale newLocale,
		String[] propertiesNames,
		String[] defaultValues)
	{
		// The two arrays are read in parallel by index, so the counts must match. A null array
		// here throws NullPointerException rather than this exception.
		if (propertiesNames.length !=  defaultValues.length)
		{
			throw new IllegalArgumentException("Error. Number of keys and default values must be the same.");
		}

		Properties returnedProperties = new Properties();
		// If no external bundle exists for the locale, this returns the built-in defaults from
		// getContents().
		ResourceBundle resourceBundle = getInstance(newLocale);

		for (int i=0; i<propertiesNames.length; i++)
		{
			try
			{
				// Keys missing from the bundle, or bound to a non-String value, fall to the catch
				// below. A duplicate name in the array simply overwrites the earlier property with
				// the same value.
				returnedProperties.setProperty(propertiesNames[i], resourceBundle.getString(propertiesNames[i]));
			}
			catch (MissingResourceException e)
			{
				// Properties.setProperty rejects null, so a null default for a missing key throws
				// NullPointerException.
				returnedProperties.setProperty(propertiesNames[i], defaultValues[i]);
			}
		}
		return returnedProperties;
	}

	/**
	 * Gets the base name of the bundle.
	 */
	public final static String getBaseName()
	{
		// The external bundle is looked up by this base name. It differs from the class name, so
		// ResourceBundle.getBundle never resolves to this class by name.
		return BASE_NAME;
	}
	/**
	 * Gets contents of this bundle.
	 */
	protected Object[][] getContents()
	{
		// The array holds LICENSE twice. ListResourceBundle keeps one value per key, and both
		// entries map to "License".
		return contents;
	}

	/**
	 * Gets the instance of the bundle for a given locale.
	 * <p>If the bundle is not found, then a default one is returned.</p>
	 * @param locale	the locale of the requested bundle
	 */
	public final static ResourceBundle getInstance(Locale locale)
	{
		try
		{
			// Normal ResourceBundle candidate and fallback-locale resolution applies, so a base
			// properties file without a locale suffix satisfies any locale.
			return ResourceBundle.getBundle(getBaseName(), locale);
		}
		catch (MissingResourceException e)
		{
			// The fallback is built directly, so its text is always the English defaults whatever
			// the requested locale.
			return new DisplayNamesBundle();
		}
	}
	/**
	 * Gets string having key key in locale locale
	 * @param locale	:locale to use to retrieve the string
	 * @param key		:name to use to retrieve the string
	 */
	public static final String getStringFromBundle(Locale locale, String key)
	{
		// A missing key therefore returns null rather than throwing.
		return getStringFromBundle(locale, key, null);
	}

	/**
	 * Gets string having key key in locale locale
	 * @param locale	:locale to use to retrieve the string
	 * @param key		:name to use to retrieve the string
	 * @param defaultValue	:default value to be returned in case key not found
	 */
	public static final String getStringFromBundle(Locale locale, String key, String defaultValue)
	{
		try
		{
			// Every call repeats the bundle lookup. ResourceBundle.getBundle caches its results,
			// but the fallback path creates a new instance each time.
			return getInstance(locale).getString(key);
		}
		catch (MissingResourceException e)
		{
			return defaultValue;
		}
	}
}
