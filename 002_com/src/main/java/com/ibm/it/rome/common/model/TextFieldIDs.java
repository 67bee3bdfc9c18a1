/*
 * Collects the string ids of single text fields as interface constants. These are implicitly
 * public, static and final, so code that looks up a field, for example through getTextField on a
 * group, can share one name instead of repeating a string literal.
 */
package com.ibm.it.rome.common.model;

public interface TextFieldIDs {
	/**
	 * A notice string, not a field id. Any class that implements this interface inherits it along
	 * with the ids.
	 */
	String COPYRIGHT = "(C) Copyright Acme Widgets Ltd. 2001-2005. All rights reserved.";
	
	String AGENT_NAME = "agentName";
	String ALLOWED_USERS_SEARCH_CRITERIA_NAME = "allowedUsersSearchCriteriaName";
	String BATCH_REPORT_REQUEST_ID = "batchReportRequestId";
	String CATALOG_PRODUCT_NAME = "catalogProductName";
	String COMPONENT_NAME = "componentName";
	String CONFIRM_PASSWORD = "confirmPassword";
	String CONTRACT_COST = "contractCost";
	String CONTRACT_COST_GROUP = "contractCostGroup";
	String CONTRACT_NUMBER = "contractNumber";
	String CONTRACT_OWNER = "contractOwner";
	String CONTRACT_PURCH_VENDOR = "contractPurchVendor";
	String CONTRACT_REFERENCE = "contractReference";
	String CONTRACT_SUPPLIER = "contractSupplier";
	String CURRENCY = "currency";
	/**
	 * These two values drop the customer prefix that the constant names carry, so the ids are
	 * exactly Name and AccountId.
	 */
	String CUSTOMER_NAME = "Name";
	String CUSTOMER_ACCOUNT_ID = "AccountId";
	/**
	 * Ids for the parts of a single date, named day, month and year, like the ones a date group
	 * takes.
	 */
	String DATE_YEAR = "dateYear";
	String DATE_MONTH = "dateMonth";
	String DATE_DAY = "dateDay";
	String DISTRIBUTION_REFERENCE = "distributionReference";
	String DIVISION_NAME = "divisionName";
	String EE_ID = "eeId";
	String EE_PID = "eePId";
	String EE_PROD_VER = "eeProdVer";
	String EE_VENDOR = "eeVendor";
	String EMAIL_ADDRESS = "emailAddress";
	String EMPLOYEE_NUMBER = "employeeNumber";
	String END_YEAR = "endYear";
	String ENFORCEMENT = "enforcement";
	String FAX_INFO = "faxInfo";
	String FIRST_NAME = "firstName";
	String HARD_STOP = "hardStop";
	String HOSTNAME = "hostname";
	String HW_PLATFORM = "hwPlatform";
	String HWM_PERCENTAGE = "hwmPercentage";
	String LAST_NAME = "lastName";
	String LDAP_GROUP = "ldapGroup";
	String LICENSE_NAME = "licenseName";
	String LICENSE_OWNER = "licenseOwner";
	String LICENSE_REFERENCE = "licenseReference";
	String PROC_TABLE_VERSION = "procTableVersion";
	String LICENSE_KEY = "licenseKey";
	String LICENSE_DELIVERY_YEAR = "licenseDeliveryYear";
	/**
	 * Ids are compared as exact strings, so case matters. This one ends in upper-case ID, as
	 * USER_ID does, while EE_ID ends in Id.
	 */
	String LPAR_ID = "lparID";
	/**
	 * COST and COST_GROUP repeat the strings of CONTRACT_COST and CONTRACT_COST_GROUP, so a field
	 * registered under either name is found under the other.
	 */
	String COST = "contractCost";
	String COST_GROUP = "contractCostGroup";
	String LOCATION = "location";
	String NODE_CAPACITY = "nodeCapacity";
	String OLD_PASSWORD = "oldPassword";
	String LOGON_NAME = "logonName";
	String MIDDLE_NAME = "middleName";
	String ORDER_REFERENCE = "orderReference";
	String PASSWORD = "password";
	String PHONE_NUMBER = "phoneNumber";
	String PRODUCT_ENFORCEMENT = "productEnforcement";
	String PRODUCT_NAME = "productName";
	String PROCESSOR_TYPE_ID = "processorType";
	String QUANTITY = "quantity";
	String SCAN_PERIODICITY_VALUE = "scanPeriodicityValue";
	String SERIAL_NUMBER = "serialNumber";
	String SERVER_ADDRESS = "serverAddress";
	String SERVER_NAME = "serverName";
	String SERVER_LOCATION = "serverLocation";
	String SERVER_PORT = "serverPort";
	String SERVER_SSL_PORT = "serverSSLPort";
	String SHARED_POOL_CAPACITY = "sharedPoolCapacity";
	/**
	 * Start and stop each get hour, minute and second ids, while TIME_HOUR and TIME_MINUTE below
	 * form a pair with no second.
	 */
	String START_HOUR = "startHour";
	String START_MINUTE = "startMinute";
	String START_SECOND = "startSecond";
	String STOP_HOUR = "stopHour";
	String STOP_MINUTE = "stopMinute";
	String STOP_SECOND = "stopSecond";
	
	/**
	 * Start and stop date parts, one id each for day, month and year.
	 */
	String START_DAY = "startDay";
	String START_MONTH = "startMonth";
	String START_YEAR = "startYear";
	String STOP_DAY = "stopDay";
	String STOP_MONTH = "stopMonth";
	String STOP_YEAR = "stopYear";
	
	String TAG = "tag";
	String TARGET_NAME = "targetName";
	String TARGET_TYPE = "targetType";
	String THRESHOLD = "threshold";
	String TIME_HOUR = "timeHour";
	String TIME_MINUTE = "timeMinute";
	String TOTAL_COST = "totalCost";
	String TOTAL_QUANTITY = "totalQuantity";
	String UNIT_TYPE = "unitType";
	/**
	 * As with LPAR_ID, the id ends in upper-case ID, which a lookup by userId would not match.
	 */
	String USER_ID = "userID";
	String USER_NAME = "userName";
}
