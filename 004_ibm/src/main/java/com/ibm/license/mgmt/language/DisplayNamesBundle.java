package com.ibm.license.mgmt.language;

import com.ibm.license.mgmt.copyright.Copyright;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Fallback bundle of English display names, returned by getInstance only when
 * ResourceBundle.getBundle cannot find the named bundle. A key missing from both throws
 * MissingResourceException from getString; the static helpers turn that into a default value.
 */
public class DisplayNamesBundle extends ListResourceBundle implements
		DisplayNames
{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	/**
	 * Base name passed to ResourceBundle.getBundle, so properties files must be named from it, for
	 * example displayNamesBundle_fr.properties for French.
	 */
	private static final String BASE_NAME ="displayNamesBundle";
	
	// Expandable String object - Add keys/values when needed
	private Object[][] contents =  { 
			{ ACTION, "Action" },
			{ EXPLANATION, "Explanation" },
			{ BAR_CHART, "Bar"},
			{ DISKS_CAPACITY_TYPE, "Disks"},
			{ MEMORY_CAPACITY_TYPE, "Memory"},
			{ PROCESSORS_CONFIGURED_CAPACITY_TYPE, "Processors Configured"},
			{ PROCESSORS_ONLINE_CAPACITY_TYPE, "Processors Online" },
			{ USER_CAPACITY_TYPE, "User" },
			{ Z_EVENT_CHART, "Event" },
			{ IN_USE, "In Use"},
			{ LICENSE, "License"},
			{ LINE_CHART, "Line"},
			{ HWM_ONE_HOUR, "1 hour"},
			{ HWM_THREE_HOURS, "3 hours"},
			{ HWM_SIX_HOURS, "6 hours"},
			{ HWM_ONE_DAY, "1 day"},
			{ ONE_MONTH, "30 days"},
			{ A_STEP_CHART, "Step"},
			{ TIME, "Time"},
			{ DELETED_LICENSE_DESCRIPTION, "Deleted"},
			{ AGENT, "Agent"},
			{ VM, "VM"},
			{ LPAR, "LPAR"},			
			{ SHARED_POOL,"Shared Pool"},
			{ NODE, "Node"},
			{ NODES_ALL_SEARCH_CRITERION, "All nodes"},
			{ NODES_WITH_AGENTS_SEARCH_CRITERION, "Nodes with deployed agents"},
			{ NODES_WITHOUT_AGENTS_SEARCH_CRITERION, "Nodes without deployed agents"},
			{ UNDEFINED, "Undefined"},
			{ MAPPING_STATUS_MAPPED, "Mapped"},
			{ MAPPING_STATUS_UNMAPPED, "Unmapped"},
			{ MAPPING_STATUS_AUTOMATIC_MAPPING, "Automatic Mappings"},
			{ MONTHS_JANUARY, "January"},
			{ MONTHS_FEBRUARY, "February"},
			{ MONTHS_MARCH, "March"},
			{ MONTHS_APRIL, "April"},
			{ MONTHS_MAY, "May"},
			{ MONTHS_JUNE, "June"},
			{ MONTHS_JULY, "July"},
			{ MONTHS_AUGUST, "August"},
			{ MONTHS_SEPTEMBER, "September"},
			{ MONTHS_OCTOBER, "October"},
			{ MONTHS_NOVEMBER, "November"},
			{ MONTHS_DECEMBER, "December"},
			{ ONE_MONTH, "One month"},
			{ TWO_MONTHS, "Two months"},
			{ THREE_MONTHS, "Three months"},
			{ LICENSE, "License"},
			{ HARD_STOP, "Hard Stop"},			
			{ HIGH_WATER_MARK, "High Water Mark"},
			{ HWM_AU, "HWM/AU"},
			{ LOWER, "lower"},
			{ YES, "Yes"},
			{ NO, "No"},			
			{ PRODUCT_TYPE_COMPLEX, "productTypeComplex"},
			{ PRODUCT_TYPE_SIMPLE, "productTypeSimple"},
			{ ROLE_SUPER_ADMINISTRATOR, "Super Administrator"},
			{ ROLE_ADMINISTRATOR, "Administrator"},
			{ ROLE_PROCUREMENT_MANAGER, "Procurement Manager"},
			{ ROLE_SOFTWARE_RESOURCES_MANAGER, "Software Resources Manager"},
			{ ROLE_LICENSE_ADMINISTRATOR, "License Administrator"},
			{ ROLE_SYSTEM_RESOURCES_MANAGER, "System Resources Manager"},
			{ ROLE_PROCUREMENT_LICENSING_MANAGER, "Procurement Licensing Manager"},
			{ ROLE_UNDEFINED, "Undefined"},
			{ LICENSE_TYPE_USAGE_CONCURRENT_SESSION,"Usage Concurrent Session"},
			{ LICENSE_TYPE_USAGE_CONCURRENT_NODELOCK,"Usage Concurrent Nodelock"},
			{ LICENSE_TYPE_USAGE_IPLA_SUB_CAPACITY, "Usage IPLA Sub-Capacity" },
			{ LICENSE_TYPE_USAGE_IPLA_FULL_CAPACITY, "Usage IPLA Full-Capacity" },
			{ LICENSE_TYPE_INSTALL_INSTANCE, "Install Instance"  },
			{ LICENSE_TYPE_INSTALL_IPLA_SUB_CAPACITY, "Install IPLA Sub-Capacity" },
			{ LICENSE_TYPE_INSTALL_IPLA_FULL_CAPACITY, "Install IPLA Full-Capacity" },
			{ CAPACITY_TYPE_USER , "User"},
			{ CAPACITY_TYPE_MEMORY, "Memory"},
			{ CAPACITY_TYPE_PROCESSORS, "Processors"},
			{ CAPACITY_TYPE_DISKS, "Disks"},
			{ CAPACITY_TYPE_VALUE_UNITS , "Processor Value Units"},
			{ SESSION , "Session"},
			{ SESSIONS , "Sessions"},
			{ SESSIONS_UNLICENSED , "Unlicensed Sessions"},
			{ SESSIONS_LICENSED , "Licensed Sessions"},
			{ SERVER_ACTIVE_STATUS, "Active"},
			{ SERVER_INACTIVE_STATUS, "Not active"},
			{ ALL_AGENTS, "All Agents"},
			{ ALL_PROC_FAMILY, "All"},
			{ ALL_ALLOWED_USERS, "All"},
			{ ALL_CONTRACT_STATUS, "All Contract Status"},
			{ ALL_CONTRACT_TYPES, "All Contract Types"},
			{ ALL_DIVISIONS, "All Divisions"},
			{ ALL_LICENSE_TYPES, "All License Types"},
			{ ALL_PLATFORMS, "All Platforms"},
			{ ALL_PRODUCTS, "All Products"},
			{ ALL_PURCHASE_TYPES, "All Purchase Types"},
			{ ALL_TARGET_TYPES, "All Target Types"},
			{ ALL_THRESHOLD_UNIT_TYPES, "All Threshold Unit Types"},
			{ ALL_UNIT_TYPES, "All Unit Types"},
			{ ALL_USERS, "All Users"},
			{ ALL_VENDORS, "All Vendors"},
			{ ALL_SERVERS, "All Servers"},
			{ ENFORCEMENT_LEVEL_HIGH, "Enforcement High"},
			{ ENFORCEMENT_LEVEL_LOW, "Enforcement Low"},			
			{ ENFORCEMENT_LEVEL_NEVER, "Enforcement Never"},
			{ REGISTRATION_ID_CORRUPTED, "Corrupted"},
			{ TARGET_TYPE_ORGANIZATION, "Organization"},
			{ TARGET_TYPE_DIVISION, "Division"},
			{ TARGET_TYPE_NODE, "Node"},
			{ TARGET_TYPE_AGENT, "Agent"},
			{ PRODUCT_COMPONENT_LEVEL, "Product" },
			{ VERSION_COMPONENT_LEVEL, "Version" },
			{ RELEASE_COMPONENT_LEVEL, "Release" },
			{ XML_EXPORT_FILE, "FILE"},
			{ XML_EXPORT_ZIP_FILE, "FILE [zip]"},
			{ HARD_STOP_ENABLED, "Enabled" },
			{ HARD_STOP_DISABLED, "Disabled" },
			{ AGENT_STATUS_ACTIVE,"Active"},
			{ AGENT_STATUS_INACTIVE,"Inactive"},
			{ AGENT_STATUS_UNKNOWN,"Unknown"},
			{ AGENT_STATUS_OUTOFSYNCH,"Out of Synch"},
			{ ENABLED,"Enabled"},
			{ DISABLED,"Disabled"},
			{ UNKNOWN_CUSTOMER,"Unknown"},
			{ UNKNOWN_DIVISION, "Unknown"},
			{ UNKNOWN_SERVER, "Unknown"},
			{ UNKNOWN_VENDOR, "Unknown"},
			{ UNKNOWN_VERSION, "Unknown"},
			{ UNKNOWN_AGENT, "Unknown"},
			{ SCAN_ONCE, "Once"},
			{ DAYS, "Days"},
			{ WEEKS, "Weeks"},
			{ MONTHS, "Months"},
			{ NOT_AVAILABLE, "Not available"},
			{ NOT_APPLICABLE, "Not applicable"},
			{ NOT_INSTALLED, "Not installed"},
			{ SPECIFIC_LINK, "Specific"},
			{ GENERIC_LINK, "Generic"},
			{ MULTIPLE_INSTANCES, "Multiple instances"},
			{ MANAGED_COMPONENT, "Managed Component"},
			{ RELATIONSHIP_TYPE_PARTOF, "Part of"},
			{ AGENT_STATUS_TOPOLOGY_PENDING, "pending"},
			{ NOT_CALCULATED, "Not Calculated"},
			{ RELATIONSHIP_TYPE_MANAGED, "Managed Component"},
			{ IBM_REPORT_TEST, "ibmReportTest"},
			{ IBM_REPORT_PRODUCTION, "ibmReportProduction" },
			{ SERVER_DEFINED_MAPPING, "Server default rule"},
			{ ADVANCED_GUI_VISUALIZATION, "Advanced" },
			{ BASE_GUI_VISUALIZATION, "Base" },
			{ UNMAPPED_COMPONENT, "Unmapped Components" },
			{ ALIGNED, "Aligned" },
			{ NOT_ALIGNED, "Not Aligned" },
			{ SEVERITY_LOW, "Low" },
			{ SEVERITY_MEDIUM, "Medium" },
			{ SEVERITY_CRITICAL, "Critical" }
			};

	/** Instances are only created through <code>getInstance(Locale)</code>.
	  */
	private DisplayNamesBundle()
	{
	}

	/** Creates a new <code>Properties</code> object from the bundle, with all keys filled in with the same keys.
	  * @param locale             the required <code>Locale</code>
	  * @param keys               a <code>String</code> array containing all necessary keys. The
	  *                           <code>Properties</code> object will be given the same keys and
	  *                           corresponding values from the requested bundle.
	  * @return                   the requested <code>Properties</code> object
	  */
	public static final Properties createPropertiesFromBundle(Locale locale, String[] keys)
	{
		// Each key is also its own default, so a key with no value in the bundle maps to the key
		// text itself; for example a missing "foo" yields foo=foo.
		return createPropertiesFromBundle(locale, keys, keys);
	}

	/** Creates a new <code>Properties</code> object from the bundle, taking the values of the keys
	  * in <code>propertyKeys</code> and storing them under the same keys.
	  * The following is guaranteed:
	  * <ul>
	  * <li>all keys <code>propertyKeys</code> will be in the resulting <code>Properties</code> object</li>
	  * <li>if a key is found in the bundle, it and its corresponding value will be in the resulting <code>Properties</code> object</li>
	  * <li>if a key is not found in the bundle, it will be in the resulting <code>Properties</code> object and get a <code>defaultValue</code></li>
	  * </ul>
      * 
      * @param locale             the required <code>Locale</code>
	  * @param propertyKeys       a <code>String</code> array containing all necessary keys for the
	  *                           resulting <code>Properties</code> object.
	  * @param defaultValues      a <code>String</code> array containing the corresponding value for
	  *                           each property key.
	  * @return                   the requested <code>Properties</code> object
	  * @exception                IllegalArgumentException if the two arrays are of different size
	  */
	public static final Properties createPropertiesFromBundle(Locale locale, String[] propertyKeys,
		String[] defaultValues)
	{
		// The two arrays are matched by index, so a length mismatch would misalign defaults or
		// overrun defaultValues. A null array throws NullPointerException here instead.
		if (propertyKeys.length != defaultValues.length)
		{
			throw new IllegalArgumentException(
				"Error. Number of keys and default values must be the same.");
		}
		Properties p = new Properties();
		// The bundle is resolved once for the whole loop, not once per key.
		ResourceBundle rb = getInstance(locale);
		for (int i=0; i < propertyKeys.length; i++)
		{
			try
			{
				// Properties.setProperty rejects null, so a null key, or a null default used on a
				// miss, throws NullPointerException. A duplicate key keeps only the value set
				// last.
				p.setProperty(propertyKeys[i], rb.getString(propertyKeys[i]));
			}
			catch (MissingResourceException e)
			{
				// Only a missing key falls back. Any other failure from the bundle propagates to
				// the caller.
				p.setProperty(propertyKeys[i], defaultValues[i]);
			}
		}
		return p;
	}

	/** Returns the base name for the residing bundle.
	  */
	public static final String getBaseName()
	{
		return BASE_NAME;
	}

	/** Getter for the internal object array.
	  */
	@Override
	protected Object[][] getContents()
	{
		// ListResourceBundle reads this array lazily to build its lookup map. The array contains
		// LICENSE twice and ONE_MONTH twice, and for ONE_MONTH the later entry "One month"
		// replaces "30 days".
		return contents;
	}

	/** Internal static constructor method for the base class.
	  * @param         locale the locale for the required bundle.
	  */
	public static final ResourceBundle getInstance(Locale locale)
	{
		try
		{
			// Normal lookup searches the locale, its parents and then the default locale before
			// this fails. A null locale throws NullPointerException, which is not caught here.
			return ResourceBundle.getBundle(getBaseName(), locale);
        }
		catch (MissingResourceException e)
		{
			// Fallback used only when no bundle of that base name exists at all. It has no parent
			// and serves the English built-in values for every locale.
			return new DisplayNamesBundle();
		}
	}

	/** Gets a value from the bundle with no default.
	  * @param locale the locale for the required bundle.
	  * @param key    the key of the required value.
      */
	public static final String getStringFromBundle(Locale locale,
		String key)
	{
		// A missing key returns null here, so callers must handle null.
		return getStringFromBundle(locale, key, null);
	}

	/** Gets a value from a bundle.
	  * This static method enables a quick way to get a single value from a bundle.
	  * @param locale the locale for the required bundle.
	  * @param key    the key of the required value.
	  * @param defaultValue this <code>String</code> is returned if <code>key</code> is not found.
	  * @return returns the corresponding value, or <code>defaultValue</code> if the key was not found.
	  */
	public static final String getStringFromBundle(Locale locale,
		String key, String defaultValue)
	{
		try
		{
			// A bundle is looked up again on every call, so repeated lookups rely on
			// ResourceBundle's own cache for speed.
			ResourceBundle rb = getInstance(locale);
			return rb.getString(key);
		}
		catch (MissingResourceException e)
		{
			// Thrown by getString when the key is in neither the bundle nor its parents.
			return defaultValue;
		}
	}

}
