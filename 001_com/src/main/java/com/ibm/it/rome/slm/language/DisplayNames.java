/*
 * Declares the string keys under which user-visible names are looked up. Each constant's value,
 * not its Java name, is the key that callers pass to DisplayNamesBundle.getStringFromBundle or
 * createPropertiesFromBundle, which return the text for a locale or the caller's default.
 * Interface fields are implicitly static and final, and DisplayNamesBundle implements this
 * interface so its table can name the keys without qualification. Changing a value breaks every
 * bundle entry still spelled the old way.
 */
package com.ibm.it.rome.slm.language;

/**
 * Keys of the display names held in the display names bundle.
 *
 */
public interface DisplayNames {


  /**
   * ResourceBundle matches keys case-sensitively, so a bundle entry must use exactly the value
   * string, e.g. "account", not "Account".
   */
  public static final String ACCOUNT                  = "account";

  public static final String ADMINISTERED_CUSTOMERS   = "administeredCustomers";

  public static final String ADMINISTRATOR            =  "administrator";

  public static final String AGENT                    = "agent";

  /**
   * DisplayNamesBundle's built-in table has no pair for this key, so when that table is the one in
   * use, getStringFromBundle returns the caller's default.
   */
  public static final String ALL                      = "all";

  public static final String ALLOWED_USERS            = "allowedUsers";

  public static final String ALL_LISTED               = "allListed";

  public static final String A_STEP_CHART             = "aStepChart";

  public static final String AVERAGE_USAGE            = "averageUsage";

  public static final String BAR_CHART                = "barChart";

  public static final String CAPACITY                 = "capacity";
  public static final String CAPACITY_TYPE            = "capacityType";

  public static final String CONTEXT_ALIASES_LIST     = "contextAliasesList";

  public static final String CUSTOMER                 = "customer";

  /**
   * In the built-in table this reads "Unlicensed" and DELETED_LICENSE_DESCRIPTION reads "Deleted".
   */
  public static final String DEFAULT_LICENSE_DESCRIPTION = "defaultLicenseDescription";

  public static final String DELETED_LICENSE_DESCRIPTION = "deletedLicenseDescription";

  public static final String DETERMINED_AT_RUNTIME    = "determinedAtRuntime";

  public static final String DISABLED                 = "disabled";

  public static final String DISKS                    = "disks";
  /**
   * Disks, memory, processors configured, processors online and users each have three keys: the
   * plain name, a _UM key for the label of the quantity, and a _CAPACITY_TYPE key. In the built-in
   * table MEMORY_UM reads "Mbytes", while MEMORY and MEMORY_CAPACITY_TYPE both read "Memory".
   */
  public static final String DISKS_UM                 = "disksUM";
  public static final String DISKS_CAPACITY_TYPE      = "disksCapacityType";

  public static final String DIVISION                 = "division";

  public static final String DRIVEN_MODE              = "drivenMode";

  public static final String ENTERPRISE               = "enterprise";

  public static final String EXPIRATION_DATE          = "expirationDate";

  /**
   * EXPIRED and NOT_EXPIRED have no pair in the built-in table either, so lookups through that
   * table fall back to the caller's default.
   */
  public static final String EXPIRED                  = "expired";

  public static final String GREATER                  = "greater";

  public static final String HARD_STOP                = "hardStop";

  public static final String HIGH_WATER_MARK          = "highWaterMark";

  /**
   * The key string is "hwm_au", with an underscore, and the built-in table shows it as "HWM/AU".
   */
  public static final String HWM_AU                   = "hwm_au";

  public static final String IN_USE                   = "inUse";

  public static final String LICENSE                  = "license";

  public static final String LINE_CHART               = "lineChart";

  public static final String LINKED_TARGETS           = "linkedTargets";

  public static final String LOWER                    = "lower";

  public static final String MEMORY                   = "memory";
  public static final String MEMORY_UM                = "memoryUM";
  public static final String MEMORY_CAPACITY_TYPE     = "memoryCapacityType";

  public static final String MULTI_INSTANCE           = "multiInstance";

  public static final String NEED_RESPONSE            = "needResponse";

  public static final String NO                       = "no";

  public static final String NODE                     = "node";

  public static final String NONE                     = "none";

  public static final String NOT_ADMINISTERED_CUSTOMERS   = "notAdministeredCustomers";

  public static final String NOT_EXPIRED              = "notExpired";

  public static final String NOTIFICATION_EVENT       = "notificationEvent";

  /**
   * In the built-in table the four period keys read "1 hour", "1 day", "1 week" and, for
   * ONE_MONTH, "30 days".
   */
  public static final String             ONE_HOUR     = "oneHour";

  public static final String             ONE_DAY      = "oneDay";

  public static final String             ONE_WEEK     = "oneWeek";

  public static final String             ONE_MONTH    = "oneMonth";

  public static final String PIE_CHART                = "pieChart";

  public static final String PROCESSORS_CONFIGURED    = "processorsConfigured";
  public static final String PROCESSORS_CONFIGURED_UM = "processorsConfiguredUM";
  public static final String PROCESSORS_CONFIGURED_CAPACITY_TYPE = "processorsConfiguredCapacityType";

  public static final String PROCESSORS_ONLINE        = "processorsOnline";
  /**
   * Unlike the other _UM keys, this value is "numberOfProcessors" and does not follow the
   * constant's name, so bundle files must spell the key that way. The built-in table gives it the
   * same text as PROCESSORS_CONFIGURED_UM, "Number of processors".
   */
  public static final String PROCESSORS_ONLINE_UM     = "numberOfProcessors";
  public static final String PROCESSORS_ONLINE_CAPACITY_TYPE = "processorsOnlineCapacityType";

  public static final String             PRODUCT      = "product";

  public static final String PROFILE                  = "profile";

  public static final String QUANTITY                 = "quantity";
  public static final String RUN_OFFLINE              = "runOffline";

  public static final String SAME_GROUP               = "sameGroup";
  public static final String SAME_NODE                = "sameNode";
  public static final String SAME_USER                = "sameUser";

  public static final String SCATTER_CHART            = "scatterChart";

  public static final String SERVER                   = "server";

  public static final String SOFTWARE_VENDOR          = "softwareVendor";

  public static final String START_DATE               = "startDate";

  public static final String TARGET_TYPE              = "targetType";
  public static final String THRESHOLD                = "threshold";

  public static final String TIME                     = "time";

  public static final String UNDEFINED                   = "undefined";

  public static final String USER                     = "user";

  public static final String USAGE_ACTIVE             = "usageActive";
  public static final String USERS                    = "users";
  public static final String USER_UM                  = "userUM";
  public static final String USER_CAPACITY_TYPE       = "userCapacityType";

  /**
   * This key has no pair in the built-in table, so lookups through that table return the caller's
   * default.
   */
  public static final String             USER_SESSION = "userSession";

  public static final String VECTOR                   = "vector";

  /**
   * The value is "zEventChart", and the built-in table shows it as "Event", alongside the other
   * chart keys such as BAR_CHART and A_STEP_CHART.
   */
  public static final String             Z_EVENT_CHART = "zEventChart";

  public static final String YES                      = "yes";
}
