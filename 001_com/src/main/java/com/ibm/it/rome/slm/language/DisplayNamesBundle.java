/*
 * Supplies display text for the DisplayNames keys. getInstance asks ResourceBundle for a
 * locale-specific bundle named by BASE_NAME, and only when none is found does it fall back to a
 * new instance of this class, whose contents table holds the text. getStringFromBundle reads one
 * key and returns a caller default when the key is absent. createPropertiesFromBundle copies a
 * list of keys into a Properties object in one pass over a single bundle. The static helpers keep
 * no state between calls.
 */
package com.ibm.it.rome.slm.language;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * DisplayNamesBundle
 *
 */

public class DisplayNamesBundle extends ListResourceBundle implements DisplayNames{

	/**
	 * This base name is not this class's qualified name, so ResourceBundle.getBundle searches for
	 * a separately supplied displayNamesBundle class or properties file and never loads this
	 * class.
	 */
	private static final String BASE_NAME = "displayNamesBundle";

	/**
	 * Key/text pairs handed to ListResourceBundle through getContents. Every value is a String, as
	 * getString requires. PRODUCT and LICENSE each appear twice with the same text, so either pair
	 * gives the same result.
	 */
	private Object[][] contents = {

      /** Chart Type */
      { BAR_CHART                       , "Bar" },

      /** Capacity - Unit of Measurement*/
      { CAPACITY                        , "Capacity" },

      /** Portion of Unit of Measurement */
      { DISKS                           , "Disks" },
      { DISKS_UM                        , "Disks" },
      { DISKS_CAPACITY_TYPE             , "Disks" },

      { MEMORY                          , "Memory" },
      { MEMORY_UM                       , "Mbytes" },
      { MEMORY_CAPACITY_TYPE            , "Memory" },

      { PROCESSORS_CONFIGURED           , "Processors Configured" },
      { PROCESSORS_CONFIGURED_UM        , "Number of processors" },
      { PROCESSORS_CONFIGURED_CAPACITY_TYPE, "Processors Configured" },

      { PROCESSORS_ONLINE               , "Processors Online" },
      { PROCESSORS_ONLINE_UM            , "Number of processors" },
      { PROCESSORS_ONLINE_CAPACITY_TYPE , "Processors Online" },

      { USERS                           , "Users" },
      { USER_UM                         , "Number of users" },
      { USER_CAPACITY_TYPE              , "User" },

      { Z_EVENT_CHART                   , "Event" },

      { IN_USE                          , "In Use" },
      { LICENSE                         , "License" },

      { LINE_CHART                      , "Line"},

      { NONE                            , "none" },

      { ONE_HOUR                        , "1 hour" },
      { ONE_DAY                         , "1 day" },
      { ONE_WEEK                        , "1 week" },
      { ONE_MONTH                       , "30 days" },

      { PIE_CHART                       , "Pie" },

      { PRODUCT                         , "Product" },

      { SCATTER_CHART                   , "Scatter" },

      { A_STEP_CHART                    , "Step"},

      { TIME                            , "Time" },

      { DEFAULT_LICENSE_DESCRIPTION           , "Unlicensed" },
      { DELETED_LICENSE_DESCRIPTION           , "Deleted" },

      { SOFTWARE_VENDOR                 , "Software vendor" },

      { ENTERPRISE                      , "Enterprise" },
      { DIVISION                        , "Division" },
      { AGENT                           , "Agent" },
      { NODE                            , "Node" },
      { UNDEFINED                       , "Undefined" },
      { SERVER                          , "Server" },

      { ACCOUNT                         , "Account" },
      { CUSTOMER                        , "Customer" },
      { PRODUCT                         , "Product" },
      { USER                            , "User" },

      { ADMINISTRATOR                   , "Administrator" },
      { ADMINISTERED_CUSTOMERS          , "Administered customers" },
      { NOT_ADMINISTERED_CUSTOMERS      , "Not administered customers" },
      { NOTIFICATION_EVENT              , "Notification event" },
      { PROFILE                         , "Profile" },

      { LICENSE                         , "License" },

      { CAPACITY_TYPE                   , "Capacity Type" },
      { HARD_STOP                       , "Hard Stop" },
      { MULTI_INSTANCE                  , "Multi Instance" },
      { START_DATE                      , "Start date" },
      { EXPIRATION_DATE                 , "Expiration date" },
      { QUANTITY                        , "Quantity" },
      { TARGET_TYPE                     , "Target Type" },
      { THRESHOLD                       , "Threshold" },

      { ALLOWED_USERS                   , "Allowed users" },
      { LINKED_TARGETS                  , "Linked targets" },
      { USAGE_ACTIVE                    , "Usage Active" },

      { DRIVEN_MODE                     , "Driven Mode"},
      { RUN_OFFLINE                     , "Run Offline"},
      { NEED_RESPONSE                   , "Need Response"},

      { CONTEXT_ALIASES_LIST            , "List of context aliases" },
      { DETERMINED_AT_RUNTIME           , "Determined at runtime" },

      { VECTOR                          , "Vector"},

      { HIGH_WATER_MARK                 , "High Water Mark"},
      { AVERAGE_USAGE                   , "Average Usage"},
      { HWM_AU                          , "HWM/AU"},

      {GREATER                          , "greater"},
      {LOWER                            , "lower"},

      { DISABLED                        , "Disabled" },

      { SAME_USER                       , "Same User" },
      { SAME_GROUP                      , "Same Group" },
      { SAME_NODE                       , "Same Node" },

      { YES                             , "Yes" },
      { NO                              , "No" },

      { ALL_LISTED                      , "All listed" }

  };

  /**
   * DisplayNamesBundle
   */
  private DisplayNamesBundle()
  {
    // Private, so the only instances are the fallbacks built in getInstance.
    super();
  }

  /**
   * createPropertiesFromBundle
   *
   * @param  a_locale                     Locale
   * @param  a_keys                       String[]
   *
   * @return Properties
   */
  public static final Properties createPropertiesFromBundle( Locale a_locale,
                                                             String[] a_keys )
  {
    // Each key serves as its own default, so a missing key maps to itself. For example, keys
    // {"yes", "foo"} read through the built-in table give yes=Yes and foo=foo.
    return createPropertiesFromBundle( a_locale, a_keys, a_keys );
  }

  /**
   * createPropertiesFromBundle
   *
   * @param  a_locale                     Locale
   * @param  a_keys                       String[]
   * @param  a_defaults                   String[]
   *
   * @return Properties
   */
  public static final Properties createPropertiesFromBundle( Locale a_locale,
                                                             String[] a_keys,
                                                             String[] a_defaults )
  {
    // Checked before any lookup so that a_defaults[i] exists for every a_keys[i]. A null array
    // fails here with NullPointerException instead.
    if (a_keys.length != a_defaults.length)
    {
    	throw new IllegalArgumentException("Error. Number of keys and default values must be the same.");
    }

    Properties properties = new Properties();
    // Resolved once and reused for every key, so all values come from the same bundle and its
    // parents.
    ResourceBundle bundle = getInstance( a_locale );

    for ( int i = 0; i < a_keys.length; i++ )
    {
      try
      {
        // getString throws MissingResourceException when neither the bundle nor its parents hold
        // the key. The catch turns that into the matching default rather than ending the loop.
        properties.setProperty( a_keys[i], bundle.getString(a_keys[i]) );
      }
      catch (MissingResourceException mre)
      {
        // Properties rejects null values, so a null default for a missing key throws
        // NullPointerException out of the method.
        properties.setProperty( a_keys[i], a_defaults[i] );
      }
    }
    // If a key occurs twice in a_keys, the later setProperty wins.
    return properties;
  }


  /**
   * getBaseName
   *
   * @return String
   */
  public static final String getBaseName()
  {
    return BASE_NAME;
  }

  /**
   * ListResourceBundle calls this to build its key map on first lookup. The array returned is this
   * instance's own table.
   */
  protected Object[][] getContents()
  {
    return contents;
  }

  /**
   * getInstance
   * Method used to get a instance of DisplayNamesBundle.
   *
   * @param  a_locale Locale
   * @return ResourceBundle
   */
  public static final ResourceBundle getInstance( Locale a_locale )
  {
    try
    {
      // getBundle tries the candidate locales derived from a_locale and the default locale, down
      // to the bare base name, and caches what it finds. A null a_locale throws
      // NullPointerException, which is not caught here.
      return ResourceBundle.getBundle( getBaseName(), a_locale );
    }
    catch ( MissingResourceException mre )
    {
      // Reached only when no displayNamesBundle resource exists for any candidate. The built-in
      // table is returned for every locale as a new instance per call with no parent, so absent
      // keys still throw from getString.
      return new DisplayNamesBundle( );
    }
  }

  /**
   * getStringFromBundle
   * <p>Method used to get a particular string from a resource bundle
   *
   * @param  a_locale                     Locale
   * @param  a_key                        String
   *
   * @return String                       The string in the specified language,
   * or null if the key is not found.
   */
  public static final String getStringFromBundle( Locale a_locale,
                                                  String a_key )
  {
    return getStringFromBundle( a_locale, a_key, null );
  }

  public static final String getStringFromBundle(Locale a_locale, String a_key, String a_defaultValue) {
    try
    {
        // getInstance runs on every call. A null a_key makes getString throw NullPointerException,
        // which the catch below does not handle.
        return getInstance( a_locale ).getString( a_key );
    }
    catch ( MissingResourceException mre )
    {
        // Also returned when getInstance fell back to the built-in table and that table lacks
        // a_key.
        return a_defaultValue;
    }

  }


}
