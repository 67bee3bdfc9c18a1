/*
 * String ids used for text field widgets, held as interface constants that are implicitly public,
 * static and final; most values are the constant name in camel case, e.g. LICENSE_KEY is
 * "licenseKey".
 */
package com.ibm.it.rome.common.model;

/**
 * <p>Description: Constants interface for widget id</p>
 */

public interface TextFieldIDs {
	
	static final String COPYRIGHT = "(C) Copyright Sample Vendor Inc. 2001-2002. All rights reserved.";
	

	String AGENT_NAME = "agentName";
	String ALLOWED_USERS_SEARCH_CRITERIA_NAME = "allowedUsersSearchCriteriaName";
	String CATALOG_PRODUCT_NAME = "catalogProductName";
	/**
	 * Unlike most entries this value starts with a capital letter; Java string equality is
	 * case-sensitive, so "computerName" would be a different id.
	 */
	String COMPUTER_NAME = "ComputerName";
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
	 * These two ids do not follow the camel-case form of the constant name: CUSTOMER_NAME is just
	 * "Name" and CUSTOMER_ACCOUNT_ID is "AccountId".
	 */
	String CUSTOMER_NAME = "Name";
	String CUSTOMER_ACCOUNT_ID = "AccountId";
	
	/**
	 * Year, month and day parts of a single date, each with its own id.
	 */
	String DATE_YEAR = "dateYear";
	String DATE_MONTH = "dateMonth";
	String DATE_DAY = "dateDay";
	
	
	
	String DISTRIBUTION_REFERENCE = "distributionReference";
	String DIVISION_NAME = "divisionName";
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
	String LICENSE_NAME = "licenseName";
	String LICENSE_OWNER = "licenseOwner";
	String LICENSE_REFERENCE = "licenseReference";
	String LICENSE_KEY = "licenseKey";
	String LPAR_ID = "lparID";
	/**
	 * COST and COST_GROUP repeat the values of CONTRACT_COST and CONTRACT_COST_GROUP, so either
	 * constant of each pair names the same id.
	 */
	String COST="contractCost";
	String COST_GROUP = "contractCostGroup";
	String LOCATION = "location";
	
	String NODE_CAPACITY = "nodeCapacity";
	String OLD_PASSWORD = "oldPassword";
	String LOGON_NAME = "logonName";
	String MIDDLE_NAME = "middleName";
	String MULTI_INSTANCE = "multiInstance";
	
	
	String ORDER_REFERENCE = "orderReference";
	String PARTITION_CAPACITY = "partitionCapacity";
	String PASSWORD = "password";
	String PHONE_NUMBER = "phoneNumber";
	String PRODUCT_ENFORCEMENT = "productEnforcement";
	String PRODUCT_NAME = "productName";
	String QUANTITY = "quantity";
	String SCAN_PERIODICITY_VALUE = "scanPeriodicityValue";
	String SERIAL_NUMBER="serialNumber";
	String SERVER_ADDRESS = "serverAddress";
	String SERVER_NAME = "serverName" ;
	String SERVER_LOCATION = "serverLocation";
	String SERVER_PORT = "serverPort";
	String SERVER_SSL_PORT = "serverSSLPort";
	String SHARED_POOL_CAPACITY = "sharedPoolCapacity";
	String SHARED_POOL_ID = "sharedPoolID";
	/**
	 * Start and stop times and dates are split into one id per part: hour, minute and second, then
	 * day, month and year.
	 */
	String START_HOUR = "startHour";
	String START_MINUTE = "startMinute";
	String START_SECOND = "startSecond";
	String STOP_HOUR = "stopHour";
	String STOP_MINUTE = "stopMinute";
	String STOP_SECOND = "stopSecond";
	String START_DAY = "startDay";
	String START_MONTH = "startMonth";
	String START_YEAR = "startYear";
	String STOP_DAY = "stopDay";
	String STOP_MONTH = "stopMonth";
	String STOP_YEAR = "stopYear";
	String TAG = "tag";
	String TARGET_NAME = "targetName";
	String TARGET_TYPE = "targetType";
	String THRESHOLD="threshold";
	String TIME_HOUR = "timeHour";
	String TIME_MINUTE = "timeMinute";
	String TOTAL_COST = "totalCost";
	String TOTAL_QUANTITY = "totalQuantity";
	String UNIT_TYPE = "unitType";
	String USER_ID = "userID";
	String USER_NAME = "userName";
	



}
