/*
 * Declares string keys for software usage attributes such as vendor, license, capacity, install
 * and timing values. It holds constants only and declares no methods.
 */
package com.ibm.it.rome.slm.runtime.model;

/**
 * Fields of an interface are implicitly public, static and final. These are compile-time
 * constants, so classes that use them copy the values when compiled and must be recompiled after a
 * value changes.
 */
public interface SoftwareUsage {
	
//-- Public Constants ---------------------------------------------
	
	public static final String CATEGORY = "Category";
	public static final String DESCRIPTION = "Description";
	public static final String NAME = "Name";
	public static final String NEED_RESPONSE = "NeedResponse";
	public static final String OS_NAME = "OSName";
	public static final String VERSION = "Version";
	public static final String RUN_OFFLINE = "RunOffline";
	
	/**
	 * Every value across both groups is distinct, so a map keyed by these strings never merges two
	 * attributes.
	 */
	public static final String ID = "Id";
	public static final String CACHE_TIME = "CacheTime";
	public static final String VENDOR_ID = "VendorId";
	public static final String VENDOR_NAME = "VendorName";
	public static final String HWM = "HWM";
	public static final String HWM_DATE = "HWMDate";
	public static final String IN_USE = "InUse";
	public static final String CAPACITY_LIST = "CapacityList";
	public static final String SELECTED = "Selected";
	public static final String CAPACITY = "Capacity";
	public static final String EXPIRATION_DATE = "ExpirationDate";
	public static final String START_DATE = "StartDate";
	public static final String HARD_STOP = "HardStop";
	public static final String MULTI_INSTANCE = "MultiInstance";
	public static final String QUANTITY = "Quantity";
	public static final String TARGET_TYPE = "TargetType";
	public static final String THRESHOLD = "Threshold";
	public static final String CHECK_PERIOD = "CheckPeriod";
	public static final String CHECK_TIME = "CheckTime";
	public static final String END_TIME = "EndTime";
	public static final String GRANT_DATE = "GrantDate";
	public static final String GROUP_NAME = "GroupName";
	public static final String HOST_NAME = "HostName";
	/**
	 * Same text as the field label RtAdministrator.save passes in its CmnException, which uses its
	 * own literal rather than this constant.
	 */
	public static final String LOGON_NAME = "LogonName";
	public static final String NODE_TAG = "NodeTag";
	public static final String LICENSE_DESCRIPTION = "LicenseDescription";
	public static final String DIVISION = "Division";
	public static final String INV_RATE_TYPE = "InvRateType";
	public static final String INV_RATE_VALUE = "InvRateValue";
	public static final String INV_START_DATE = "InvStartDate";
	public static final String FILTERED_IN_USE = "FilteredInUse";
	public static final String LICENSE_QUANTITY = "LicenseQuantity";
	public static final String INSTALL = "Install";
	public static final String TOTAL_INSTALL = "TotalInstall";
	public static final String TIMEZONE = "Timezone";
	
}
