/*
 * Holds the maximum lengths allowed for values stored in the database tables, one int constant per
 * column, grouped under comments by entity. Being interface fields, they are implicitly public
 * static final, so any class that implements the interface can use them unqualified.
 */
package com.ibm.it.rome.slm.report;

/**
 * File: DatabaseEntitiesMaxLengths.java
 * <br>
 * Description: contains the max lengths for the rows in the database tables
 * <br>
 */
public interface DatabaseEntitiesMaxLengths {

	/**
	 * This is a text constant, not a length, and it sits among the limits only because interface
	 * fields all share one namespace.
	 */
	public static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";
	
	/**
	 * These two limits are not grouped under any entity heading.
	 */
	public static final int COMPONENT_NAME = 80;
	public static final int PASSWORD = 20;
	
	// Administrator
	public static final int ADMINISTRATOR_LOGON_NAME = 60;
	public static final int ADMINISTRATOR_FIRST_NAME = 40;
	public static final int ADMINISTRATOR_MIDDLE_NAME = 20;
	public static final int ADMINISTRATOR_LAST_NAME = 40;
	public static final int ADMINISTRATOR_EMAIL_ADDRESS = 80;
	public static final int ADMINISTRATOR_PHONE_NUMBER = 40;
	public static final int ADMINISTRATOR_FAX_NUMBER = 40;
	
	// Agent
	public static final int AGENT_NAME = 60;
	/**
	 * The agent IP address allows 20, while SERVER_IP_ADDRESS allows 60.
	 */
	public static final int AGENT_IP_ADDRESS = 20;
	public static final int AGENT_VERSION = 20;
	public static final int AGENT_OS_NAME = 10;
	public static final int AGENT_OS_VERSION = 40;
	public static final int AGENT_POOL_NAME = 16;
	public static final int AGENT_LPAR_NAME = 32;
	
	// Contract 
	public static final int CONTRACT_NUMBER = 40;
	public static final int CONTRACT_SUPPLY_VENDOR = 40;
	public static final int CONTRACT_PURCH_VENDOR = 40;
	public static final int CONTRACT_OWNER = 40;
	public static final int CONTRACT_COST_CURRENCY = 3;
	public static final int CONTRACT_COST_VALUE = 12;
	/**
	 * Terms and notes share the 1000 limit, which the purchased license notes and TC fields
	 * repeat.
	 */
	public static final int CONTRACT_TERMS = 1000;
	public static final int CONTRACT_NOTES = 1000;
	public static final int CONTRACT_MODIFIED_BY = 60;
	
	// Country 
	public static final int COUNTRY_NAME = 50;
	public static final int COUNTRY_CURRENCY_NAME = 50;
	
	
	// Customer 
	public static final int CUSTOMER_NAME = 40;
	public static final int CUSTOMER_ACCOUNT_ID = 21;
	public static final int CUSTOMER_DESCRIPTION = 200;

	// Division 
	public static final int DIVISION_NAME = 40;
	public static final int DIVISION_DESCRIPTION = 200;

	// User 
	public static final int USER_LOGON_NAME = 40;
	public static final int USER_FIRST_NAME = 40;
	public static final int USER_MIDDLE_NAME = 20;
	public static final int USER_LAST_NAME = 40;
	public static final int USER_EMAIL_ADDRESS = 80;
	public static final int USER_PHONE_NUMBER = 40;
	public static final int USER_FAX_NUMBER = 40;
	public static final int USER_EMPLOYEE_NUMBER = 20;
	public static final int USER_LOCATION = 80;
	
	// License 
	public static final int LICENSE_REF_CODE = 25;
	
	// Node 
	public static final int NODE_TAG = 40;
	public static final int NODE_HW_PLATFORM = 20;
	public static final int NODE_LOCATION = 80;
	public static final int NODE_DESCRIPTION = 80;

	// Purchased License 
	public static final int PURCH_LICENSE_REF_CODE = 22;
	public static final int PURCH_LICENSE_PRODUCT_NAME = 80;
	public static final int PURCH_LICENSE_OWNER = 80;
	public static final int PURCH_LICENSE_CONTRACT_REF = 40;
	public static final int PURCH_LICENSE_ORDER_REF = 40;
	public static final int PURCH_LICENSE_KEY = 20;
	public static final int PURCH_LICENSE_NOTES = 1000;
	public static final int PURCH_LICENSE_TC = 1000;
	public static final int PURCH_LICENSE_LAST_UPDATE = 60;

	
	// Server
	public static final int SERVER_HOST_NAME = 60;
	public static final int SERVER_IP_ADDRESS = 60;
	public static final int SERVER_LOCATION = 40;
	
	// Usage
		public static final int USAGE_LOGON_NAME = 60;
		public static final int USAGE_GROUP_NAME = 60;
	
		/**
		 * These four limits have no group heading of their own.
		 */
		public static final int EE_ID = 32;
		public static final int EE_VENDOR = 40;
		public static final int EE_PID = 8;
		public static final int EE_PROD_VER = 90;
	
	/**
	 * Callers must use this name exactly as spelled.
	 */
	public static final int BACTH_REPORT_REQUEST_ID=5;
	
	/**
	 * At 2000, this is the largest limit in the interface.
	 */
	public static final int IBM_REPORT_CUST_COMMENTS=2000;

	public static final int LDAP_GROUP_NAME=80;

} //DatabaseEntitiesMaxLengths
