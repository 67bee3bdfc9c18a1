package com.ibm.it.rome.slm.language;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * A standard ResourceBundle implementation for DisplayNames data.
 */
public class DisplayNamesBundle extends ListResourceBundle implements
    DisplayNames {

  static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2005. All rights reserved.";

  private static final String BASE_NAME = "displayNamesBundle";

  /**
   * Key to text pairs for the built-in bundle. ListResourceBundle loads them into a map in order,
   * so when a key appears twice the later pair wins. ONE_MONTH is listed as "30 days" and later as
   * "One month", so "One month" is used. LICENSE also appears twice with the same text.
   */
  private Object[][] contents = {
      {ACTION, "Action"},
      {EXPLANATION, "Explanation"},
      {BAR_CHART, "Bar"},
      {DISKS_CAPACITY_TYPE, "Disks"},
      {MEMORY_CAPACITY_TYPE, "Memory"},
      {PROCESSORS_CONFIGURED_CAPACITY_TYPE, "Processors Configured"},
      {PROCESSORS_ONLINE_CAPACITY_TYPE, "Processors Online"},
      {USER_CAPACITY_TYPE, "User"},
      {Z_EVENT_CHART, "Event"},
      {IN_USE, "In Use"},
      {LICENSE, "License"},
      {LINE_CHART, "Line"},
      {HWM_ONE_HOUR, "1 hour"},
      {HWM_THREE_HOURS, "3 hours"},
      {HWM_SIX_HOURS, "6 hours"},
      {HWM_ONE_DAY, "1 day"},
      {ONE_MONTH, "30 days"},
      {A_STEP_CHART, "Step"},
      {TIME, "Time"},
      {DELETED_LICENSE_DESCRIPTION, "Deleted"},
      {AGENT, "Agent"},
      {VM, "VM"},
      {LPAR, "LPAR"},
      {SHARED_POOL, "Shared Pool"},
      {NODE, "Node"},
      {NODES_ALL_SEARCH_CRITERION, "All nodes"},
      {NODES_WITH_AGENTS_SEARCH_CRITERION, "Nodes with deployed agents"},
      {NODES_WITHOUT_AGENTS_SEARCH_CRITERION, "Nodes without deployed agents"},
      {UNDEFINED, "Undefined"},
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
      {ONE_MONTH, "One month"},
      {TWO_MONTHS, "Two months"},
      {THREE_MONTHS, "Three months"},
      {LICENSE, "License"},
      {HARD_STOP, "Hard Stop"},
      {HIGH_WATER_MARK, "High Water Mark"},
      {HWM_AU, "HWM/AU"},
      {LOWER, "lower"},
      {YES, "Yes"},
      {NO, "No"},
      {PRODUCT_TYPE_COMPLEX, "productTypeComplex"},
      {PRODUCT_TYPE_SIMPLE, "productTypeSimple"},
      {ROLE_SUPER_ADMINISTRATOR, "Super Administrator"},
      {ROLE_ADMINISTRATOR, "Administrator"},
      {ROLE_PROCUREMENT_MANAGER, "Procurement Manager"},
      {ROLE_SOFTWARE_RESOURCES_MANAGER, "Software Resources Manager"},
      {ROLE_LICENSE_ADMINISTRATOR, "License Administrator"},
      {ROLE_SYSTEM_RESOURCES_MANAGER, "System Resources Manager"},
      {ROLE_PROCUREMENT_LICENSING_MANAGER, "Procurement Licensing Manager"},
      {ROLE_UNDEFINED, "Undefined"},
      {LICENSE_TYPE_USAGE_CONCURRENT_SESSION, "Usage Concurrent Session"},
      {LICENSE_TYPE_USAGE_CONCURRENT_NODELOCK, "Usage Concurrent Nodelock"},
      {LICENSE_TYPE_USAGE_IPLA_SUB_CAPACITY, "Usage IPLA Sub-Capacity"},
      {LICENSE_TYPE_USAGE_IPLA_FULL_CAPACITY, "Usage IPLA Full-Capacity"},
      {LICENSE_TYPE_INSTALL_INSTANCE, "Install Instance"},
      {LICENSE_TYPE_INSTALL_IPLA_SUB_CAPACITY, "Install IPLA Sub-Capacity"},
      {LICENSE_TYPE_INSTALL_IPLA_FULL_CAPACITY, "Install IPLA Full-Capacity"},
      {CAPACITY_TYPE_USER, "User"},
      {CAPACITY_TYPE_MEMORY, "Memory"},
      {CAPACITY_TYPE_PROCESSORS, "Processors"},
      {CAPACITY_TYPE_DISKS, "Disks"},
      {BATCH_REPORT_TYPE_ALL_TYPES, "All"},
      {BATCH_REPORT_TYPE_INSTALLS_BY_AGENT, "Installs by agent (summary)"},
      {BATCH_REPORT_TYPE_INSTALLS_BY_AGENT_FULL, "Installs by agent (full details)"},
      {BATCH_REPORT_TYPE_INSTALLS_BY_COMPONENT, "Installs by product (summary)"},
      {BATCH_REPORT_TYPE_INSTALLS_BY_COMPONENT_FULL, "Installs by product (full details)"},
      {BATCH_REPORT_TYPE_LICENSE_COMPLIANCE, "License compliance"},
      {BATCH_REPORT_TYPE_LICENSE_USE_TREND, "License use trend"},
      {BATCH_REPORT_TYPE_PRODUCT_USE_TREND, "Product use trend"},
      {BATCH_REPORT_TYPE_UNLICENSED_USE, "Unlicensed use"},
      {BATCH_REPORT_TYPE_USE_LEVEL, "Use level"},
      {BATCH_REPORT_REQUEST_ALL_STATES, "All"},
      {BATCH_REPORT_REQUEST_COMPLETED_STATUS, "Completed"},
      {BATCH_REPORT_REQUEST_FAILED_STATUS, "Failed"},
      {BATCH_REPORT_REQUEST_QUEUED_STATUS, "Queued"},
      {BATCH_REPORT_REQUEST_RUNNING_STATUS, "Running"},
      {BATCH_REPORT_REQUEST_TOO_COMPLEX_STATUS, "Too Complex"},
      {SESSION, "Session"},
      {SESSIONS, "Sessions"},
      {SESSIONS_UNLICENSED, "Unlicensed Sessions"},
      {SESSIONS_LICENSED, "Licensed Sessions"},
      {SERVER_ACTIVE_STATUS, "Active"},
      {SERVER_INACTIVE_STATUS, "Not active"},
      {ALL_AGENTS, "All Agents"},
      {ALL_ALLOWED_USERS, "All"},
      {ALL_CONTRACT_STATUS, "All Contract Status"},
      {ALL_CONTRACT_TYPES, "All Contract Types"},
      {ALL_DIVISIONS, "All Divisions"},
      {ALL_LICENSE_TYPES, "All License Types"},
      {ALL_PLATFORMS, "All Platforms"},
      {ALL_PRODUCTS, "All Products"},
      {ALL_PURCHASE_TYPES, "All Purchase Types"},
      {ALL_TARGET_TYPES, "All Target Types"},
      {ALL_THRESHOLD_UNIT_TYPES, "All Threshold Unit Types"},
      {ALL_UNIT_TYPES, "All Unit Types"},
      {ALL_USERS, "All Users"},
      {ALL_VENDORS, "All Vendors"},
      {ALL_SERVERS, "All Servers"},
      {ENFORCEMENT_LEVEL_HIGH, "Enforcement High"},
      {ENFORCEMENT_LEVEL_LOW, "Enforcement Low"},
      {ENFORCEMENT_LEVEL_NEVER, "Enforcement Never"},
      {REGISTRATION_ID_CORRUPTED, "Corrupted"},
      {TARGET_TYPE_ORGANIZATION, "Organization"},
      {TARGET_TYPE_DIVISION, "Division"},
      {TARGET_TYPE_NODE, "Node"},
      {TARGET_TYPE_AGENT, "Agent"},
      {PRODUCT_COMPONENT_LEVEL, "Product"},
      {VERSION_COMPONENT_LEVEL, "Version"},
      {RELEASE_COMPONENT_LEVEL, "Release"},
      {XML_EXPORT_FILE, "FILE"},
      {XML_EXPORT_ZIP_FILE, "FILE [zip]"},
      {HARD_STOP_ENABLED, "Enabled"},
      {HARD_STOP_DISABLED, "Disabled"},
      {AGENT_STATUS_ACTIVE, "Active"},
      {AGENT_STATUS_INACTIVE, "Inactive"},
      {AGENT_STATUS_UNKNOWN, "Unknown"},
      {AGENT_STATUS_OUTOFSYNCH, "Out of Synch"},
      {ENABLED, "Enabled"},
      {DISABLED, "Disabled"},
      {UNKNOWN_CUSTOMER, "Unknown"},
      {UNKNOWN_DIVISION, "Unknown"},
      {UNKNOWN_SERVER, "Unknown"},
      {UNKNOWN_VENDOR, "Unknown"},
      {UNKNOWN_VERSION, "Unknown"},
      {SCAN_ONCE, "Once"},
      {DAYS, "Days"},
      {WEEKS, "Weeks"},
      {MONTHS, "Months"},
      {NOT_AVAILABLE, "Not available"},
      {NOT_APPLICABLE, "Not applicable"},
      {NOT_INSTALLED, "Not installed"},
      {SPECIFIC_LINK, "Specific"},
      {GENERIC_LINK, "Generic"},
      {MULTIPLE_INSTANCES, "Multiple instances"},
      {MANAGED_COMPONENT, "Managed Component"},
      {RELATIONSHIP_TYPE_PARTOF, "Part of"},
      {RELATIONSHIP_TYPE_MANAGED, "Managed Component"},
  };

  /**
   * Creates the built-in bundle, used by getInstance when no external bundle is found.
   */
  private DisplayNamesBundle() {
    // The constructor is private, so the built-in bundle is created only by getInstance when
    // ResourceBundle.getBundle cannot find the base name.
    super();
  }

  /**
   * This method creates a new instance of Properties initialized with the requested properties of
   * DisplayNamesBundle. A key missing from the bundle gets the key itself as its value.
   *
   * @param locale The requested locale of the DisplayNamesBundle properties copied into Properties
   *               returned object
   * @param propertyNames The property names to be copied from DisplayNamesBundle to the Properties
   *               instance returned.
   *
   * @return A new instance of Properties with the properties of a locale-specific DisplayNamesBundle
   */
  public static final Properties createPropertiesFromBundle(final Locale locale, final String[] propertyNames) {
    // The names double as defaults, so a missing key maps to itself and the Properties result
    // always holds every requested name.
    return createPropertiesFromBundle(locale, propertyNames, propertyNames);
  }

  /**
   * This method creates a new instance of Properties initialized with the requested properties of
   * DisplayNamesBundle.
   *
   * @param locale The requested locale of the DisplayNamesBundle properties copied into Properties
   *               returned object.
   * @param propertyNames The property names to be copied from DisplayNamesBundle to the Properties
   *               instance returned.
   * @param defaultPropertyValues The values used for the property names missing from the bundle.
   * @return A new instance of Properties with the properties of a locale-specific DisplayNamesBundle.
   * @throws IllegalArgumentException If the first array (propertyNames) does not have the same size of
   * the second one (defaultPropertyValues).
   */
  public static final Properties createPropertiesFromBundle(final Locale locale, final String[] propertyNames, final String[] defaultPropertyValues) {
    // Names and defaults are matched by index, so unequal lengths would pair keys with the wrong
    // defaults or overrun the shorter array. This is checked before any lookup.
    if (propertyNames.length != defaultPropertyValues.length) {
      throw new IllegalArgumentException("Error. Number of keys and default values must be the same.");
    }
    final Properties properties = new Properties();
    // The bundle is looked up once for the whole batch, not once per key.
    final ResourceBundle displayNamesBundle = DisplayNamesBundle.getInstance(locale);
    for (int i = 0; i < propertyNames.length; i++) {
      try {
        // Properties.setProperty goes through Hashtable.put, so a null name or a null default
        // throws NullPointerException. Only MissingResourceException is caught here. Duplicate
        // names just overwrite the earlier entry.
        properties.setProperty(propertyNames[i], displayNamesBundle.getString(propertyNames[i]));
      } catch (final MissingResourceException mrE) {
        // A missing key does not abort the loop. Only that entry takes its default.
        properties.setProperty(propertyNames[i], defaultPropertyValues[i]);
      }
    }
    return properties;
  }

  /**
   * Gets the base name of this bundle.
   * @return the base name
   */
  public static final String getBaseName() {
    // The external bundle name is a bare base name with no package prefix, so getBundle looks it
    // up at the classpath root, not in this package.
    return BASE_NAME;
  }

  /**
   * ListResourceBundle calls this once, lazily, and caches the result. Later edits to the array
   * are not seen by a bundle that has already been read.
   */
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * Gets a ResourceBundle for a given locale.
   * If a MissingResourceException occurs, then the built-in DisplayNamesBundle is returned.
   * @param locale The requested locale of the DisplayNamesBundle
   * @return a ResourceBundle for a given locale
   */
  public static final ResourceBundle getInstance(final Locale locale) {
    ResourceBundle bundle;
    try {
      // If no family member exists for the base name, the built-in English texts are used. If an
      // external bundle is found, its own parent chain handles fallback, and keys it lacks do not
      // fall back to the built-in contents.
      bundle = ResourceBundle.getBundle(getBaseName(), locale);
    } catch (final MissingResourceException mrE) {
      // A new instance is made on every miss, and getBundle rethrows on each call, so the fallback
      // path is not cached.
      bundle = new DisplayNamesBundle();
    }
    return bundle;
  }

  /**
   * Gets a String from a ResourceBundle for a given locale and a key.
   * If a MissingResourceException occurs, then null is returned.
   * @param locale The requested locale of the DisplayNamesBundle
   * @param key The key of the value to be extracted
   * @return The value from a ResourceBundle for a given locale and a key
   */
  public static final String getStringFromBundle(final Locale locale, final String key) {
    // Passing null as the default means callers get null, not an exception, when the key is
    // missing from the resolved bundle.
    return getStringFromBundle(locale, key, null);
  }

  /**
   * Gets a String from a ResourceBundle for a given locale and a key.
   * If a MissingResourceException occurs, then the default value is returned.
   * @param locale The requested locale of the DisplayNamesBundle
   * @param key The key of the value to be extracted
   * @param defaultValue The value returned when the key is missing
   * @return The value from a ResourceBundle for a given locale and a key
   */
  public static final String getStringFromBundle(final Locale locale, final String key, final String defaultValue) {
    String value;
    try {
      // getString throws ClassCastException if the value is not a String, and NullPointerException
      // for a null key. Only a missing key is turned into the default.
      value = DisplayNamesBundle.getInstance(locale).getString(key);
    } catch (final MissingResourceException mrE) {
      value = defaultValue;
    }
    return value;
  }

}
