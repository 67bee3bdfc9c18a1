/*
 * Holds maximum string lengths for database entity fields as compile-time int constants, grouped
 * by entity under short marker comments. Several limits are defined as aliases of another
 * constant, so changing a base value also changes every alias that points to it. Because the
 * values are constant expressions, Java copies them into the classes that read them, so those
 * classes must be recompiled to pick up a change.
 */
package com.ibm.it.rome.slm.report;

/**
 * Database entites string maximum length settings.
 */
public interface DatabaseEntitiesMaxLengths {

	//Component
	public static final int COMPONENT_NAME = 80;

	//Admin account
	public static final int PASSWORD = 20;

	//Administator
	public static final int LOGON_NAME = 60;
	/**
	 * Aliases the shared logon limit, so it is 60 and follows any change to LOGON_NAME.
	 */
	public static final int ADMINISTRATOR_LOGON_NAME = LOGON_NAME;
	public static final int ADMINISTRATOR_FIRST_NAME = 40;
	public static final int ADMINISTRATOR_MIDDLE_NAME = 20;
	public static final int ADMINISTRATOR_LAST_NAME = 40;
	/**
	 * Administrator contact limits are literal values and do not follow the matching User
	 * constants, even where the numbers happen to agree.
	 */
	public static final int ADMINISTRATOR_EMAIL_ADDRESS = 80;
	public static final int ADMINISTRATOR_PHONE_NUMBER = 40;
	public static final int ADMINISTRATOR_FAX_NUMBER = 40;

	//Agent
	public static final int AGENT_NAME = LOGON_NAME;
	/**
	 * AGENT_NAME above is also tied to LOGON_NAME (60), while the remaining agent limits are
	 * literals.
	 */
	public static final int AGENT_IP_ADDRESS = 20;
	public static final int AGENT_VERSION = 20;
	public static final int AGENT_OS_NAME = 10;
	public static final int AGENT_OS_VERSION = 40;
	/**
	 * POOL_NAME below aliases this constant, so both stay at 16.
	 */
	public static final int AGENT_POOL_NAME = 16;
	/**
	 * LPAR_NAME below aliases this constant, so both stay at 32.
	 */
	public static final int AGENT_LPAR_NAME = 32;

	//Agent pool
	public static final int POOL_NAME = AGENT_POOL_NAME;

	//Agent lpar
	public static final int LPAR_NAME = AGENT_LPAR_NAME;

	//Contract
	public static final int CONTRACT_NUMBER = 40;
	public static final int CONTRACT_SUPPLY_VENDOR = 40;
	/**
	 * Purchase vendor and owner both alias the supply vendor limit, so all three are 40.
	 */
	public static final int CONTRACT_PURCH_VENDOR = CONTRACT_SUPPLY_VENDOR;
	public static final int CONTRACT_OWNER = CONTRACT_SUPPLY_VENDOR;
	/**
	 * Three characters, for example a code such as "EUR".
	 */
	public static final int CONTRACT_COST_CURRENCY = 3;
	public static final int CONTRACT_COST_VALUE = 12;
	public static final int CONTRACT_TERMS = 1000;
	/**
	 * Notes share the terms limit of 1000.
	 */
	public static final int CONTRACT_NOTES = CONTRACT_TERMS;
	/**
	 * Tied to LOGON_NAME, so it is 60.
	 */
	public static final int CONTRACT_MODIFIED_BY = LOGON_NAME;

	//Country
	public static final int COUNTRY_NAME = 50;
	/**
	 * Aliases COUNTRY_NAME, so it is 50.
	 */
	public static final int COUNTRY_CURRENCY_NAME = COUNTRY_NAME;

	//Customer
	public static final int CUSTOMER_NAME = 40;
	public static final int CUSTOMER_ACCOUNT_ID = 21;
	public static final int CUSTOMER_DESCRIPTION = 200;

	//Division
	public static final int DIVISION_NAME = 40;
	public static final int DIVISION_DESCRIPTION = 200;

	//User
	public static final int USER_NAME = 40;
	/**
	 * The user logon limit is a literal 40 and does not follow LOGON_NAME (60).
	 */
	public static final int USER_LOGON_NAME = 40;
	public static final int USER_FIRST_NAME = 40;
	public static final int USER_MIDDLE_NAME = 20;
	public static final int USER_LAST_NAME = 40;
	public static final int USER_EMAIL_ADDRESS = 80;
	public static final int USER_PHONE_NUMBER = 40;
	public static final int USER_FAX_NUMBER = 40;
	public static final int USER_EMPLOYEE_NUMBER = 20;
	public static final int USER_LOCATION = 80;

	//License refcode
	public static final int LICENSE_REF_CODE = 25;

	//Node
	public static final int NODE_TAG = 40;
	public static final int NODE_HW_PLATFORM = 20;
	public static final int NODE_LOCATION = 80;
	public static final int NODE_DESCRIPTION = 80;

	//PurchLicense
	public static final int PURCH_LICENSE_REF_CODE = 22;
	/**
	 * The reference code limit here (22) is separate from LICENSE_REF_CODE (25).
	 */
	public static final int PURCH_LICENSE_PRODUCT_NAME = 80;
	public static final int PURCH_LICENSE_OWNER = 80;
	public static final int PURCH_LICENSE_CONTRACT_REF = 40;
	public static final int PURCH_LICENSE_ORDER_REF = 40;
	public static final int PURCH_LICENSE_KEY = 20;
	public static final int PURCH_LICENSE_NOTES = 1000;
	public static final int PURCH_LICENSE_TC = 1000;
	public static final int PURCH_LICENSE_LAST_UPDATE = 60;

	//Schedule
	public static final int SCHEDULE_FREQUENCY_VALUE = 4;

	//Servers
	public static final int SERVER_HOST_NAME = 60;
	/**
	 * Aliases the host name limit, so an IP address field allows 60.
	 */
	public static final int SERVER_IP_ADDRESS = SERVER_HOST_NAME;
	public static final int SERVER_LOCATION = 40;

	//Usage
	public static final int USAGE_LOGON_NAME = 60;
	/**
	 * Aliases USAGE_LOGON_NAME, so it is 60.
	 */
	public static final int USAGE_GROUP_NAME = USAGE_LOGON_NAME;
}//DatabaseEntitiesMaxLengths
