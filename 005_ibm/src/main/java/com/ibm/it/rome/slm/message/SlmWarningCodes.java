/*
 * Names the message identifiers for warnings, mainly operations refused because an item is
 * missing, locked, duplicated or in use, and lists that come back empty. Most use the CODWI prefix
 * from 8701 to 9101; a few CODIN, CODDB and CODIF codes close the file. Each ends in W and keeps
 * the prefix-plus-four-digits layout that SlmMessage.hashcode parses. The declarations do not
 * follow numeric order, so a new number has to be checked against the whole file, not only against
 * its neighbours.
 */
package com.ibm.it.rome.slm.message;

/**
 * Each field is a compile-time constant inlined into its users, and no two fields here share a
 * value.
 */
public interface SlmWarningCodes {

    // -------- Attributes

    public static final String COPYRIGHT = "(C) Copyright Example Co. 2001-2002. All rights reserved.";

    // -- Reports
    public static final String NO_AGENT_AVAILABLE = "CODWI8701W";
    public static final String NO_AGENT_DEPLOYED = "CODWI8705W";
    public static final String NO_PRODUCTS_IN_USE = "CODWI8706W";
    /**
     * 8703 and 8704 are declared after 8705 and 8706, and 8702 is skipped.
     */
    public static final String REPORT_DATA_NOT_FOUND = "CODWI8703W";
    public static final String UNDETERMINED_SETTING = "CODWI8704W";
    public static final String BULK_OPERATION_TO_BE_ATTEMPTED = "CODWI8707W";
    public static final String NO_CAPACITY_CHANGES_ON_NODES = "CODWI8708W";
   
    // -- Contract Management
    public static final String CONTRACT_NOT_LOADED_CONTRACT_MISSING = "CODWI8801W";
	/**
	 * Contract codes 8801 to 8808 use one number per action and cause: missing for load, update
	 * and delete; locked for update, delete and create; duplicated for create and update.
	 */
	public static final String CONTRACT_NOT_UPDATED_CONTRACT_MISSING = "CODWI8802W";
	public static final String CONTRACT_NOT_UPDATED_CONTRACT_LOCKED = "CODWI8803W";
	public static final String CONTRACT_NOT_DELETED_CONTRACT_MISSING = "CODWI8804W";	
	public static final String CONTRACT_NOT_DELETED_CONTRACT_LOCKED = "CODWI8805W";
	public static final String CONTRACT_NOT_CREATED_CONTRACT_LOCKED = "CODWI8806W";
	public static final String CONTRACT_NOT_CREATED_CONTRACT_DUPLICATED = "CODWI8807W";
    public static final String CONTRACT_NOT_UPDATED_CONTRACT_DUPLICATED = "CODWI8808W";
    /**
     * The customer list, sign-off and custom-field warnings sit at 8900, 8901 and 8906, between
     * the contract and procured license ranges.
     */
    public static final String NO_CUSTOMERS_REGISTERED = "CODWI8900W";
    public static final String SIGN_OFF = "CODWI8901W";
    public static final String NO_CUSTOM_FIELDS_AVAILABLE = "CODWI8906W";
    
    // -- Procured Licence
    public static final String NO_PROCURED_LICENSE_AVAILABLE = "CODWI8910W";
    public static final String PROCURED_LICENSE_NOT_LOADED_LICENSE_MISSING = "CODWI8911W";
    public static final String PROCURED_LICENSE_NOT_UPDATED_LICENSE_MISSING = "CODWI8912W";
    public static final String PROCURED_LICENSE_NOT_UPDATED_LICENSE_LOCKED = "CODWI8913W";
    public static final String PROCURED_LICENSE_NOT_DELETED_LICENSE_MISSING = "CODWI8914W";
    public static final String PROCURED_LICENSE_NOT_DELETED_LICENSE_LOCKED = "CODWI8915W";
    /**
     * 8934 belongs to procured licenses by name but comes after the distribution codes 8932 and
     * 8933.
     */
    public static final String PROCURED_LICENSE_QUANTITY_REDUCTION_NOT_ALLOWED = "CODWI8934W";
    
    // -- Distributed License
    public static final String LICENSE_DISTRIBUTION_NOT_DELETED_DISTRIBUTION_LOCKED = "CODWI8917W";
    /**
     * Distributed license codes are split between 8917 to 8919 here and 8924 to 8929 below, with
     * 8926 skipped.
     */
    public static final String LICENSE_DISTRIBUTION_NOT_DELETED_DISTRIBUTION_MISSING = "CODWI8918W";    
    public static final String NO_DISTRIBUTED_LICENSE_AVAILABLE = "CODWI8919W";
    
    // -- Technical License
    public static final String TECHNICAL_LICENSE_NOT_LOADED_LICENSE_MISSING = "CODWI8921W";
    /**
     * Technical license codes 8921 to 8923 cover only loading and updating.
     */
    public static final String TECHNICAL_LICENSE_NOT_UPDATED_LICENSE_MISSING = "CODWI8922W";
    public static final String TECHNICAL_LICENSE_NOT_UPDATED_LICENSE_LOCKED = "CODWI8923W";
    
    // -- Distributed License    
    public static final String LICENSE_DISTRIBUTION_NOT_LOADED_DISTRIBUTION_MISSING = "CODWI8924W";
    public static final String LICENSE_DISTRIBUTION_NOT_LOADED_LICENSE_MISSING = "CODWI8925W";
    public static final String LICENSE_DISTRIBUTION_NOT_UPDATED_DISTRIBUTION_MISSING = "CODWI8927W";
    public static final String LICENSE_DISTRIBUTION_NOT_UPDATED_DISTRIBUTION_LOCKED = "CODWI8928W";
    public static final String LICENSE_DISTRIBUTION_NOT_UPDATED_QUANTITY_EXCEEDED = "CODWI8929W";
    
    // -- Distribution
    public static final String NO_REGISTERED_USERS_FOR_LICENSE_DISTRIBUTION = "CODWI8997W";
    /**
     * 8997 and 8998 fall numerically inside the 899x profile block, while the next two
     * distribution codes use 8932 and 8933.
     */
    public static final String NO_AVAILABLE_TARGETS_FOR_LICENSE_DISTRIBUTION = "CODWI8998W";
    public static final String NO_TARGETS_ASSIGNED_TO_LICENSE = "CODWI8932W";
    public static final String NO_USERS_ASSIGNED_TO_LICENSE = "CODWI8933W";
    
    // -- Product Enforcement
    public static final String PRODUCT_ENFORCEMENT_NOT_DEFINED_PRODUCT_LOCKED = "CODWI8930W";
    
    // -- Meta Inventory
    public static final String INVENTORY_SCHEDULE_NOT_SENT_DIVISION_DELETED = "CODWI8940W";
    public static final String INVENTORY_SCHEDULE_NOT_SENT_DIVISION_LOCKED = "CODWI8941W";
    public static final String NO_DIVISION_AVAILABLE = "CODWI8942W";
    
    // -- Resource Management
    public static final String NO_RESOURCES_AVAILABLE = "CODWI8950W";    
    /**
     * The resource and component groups share one layout ten numbers apart: x0 empty list, x1 load
     * missing, x2 to x4 update missing, locked or duplicated, x5 and x6 delete missing or locked,
     * x7 create duplicated. Resource update locked is 8953 and component update locked is 8963;
     * resources add 8958 for linked agents.
     */
    public static final String RESOURCE_NOT_LOADED_RESOURCE_MISSING = "CODWI8951W";
    public static final String RESOURCE_NOT_UPDATED_RESOURCE_MISSING = "CODWI8952W";
    public static final String RESOURCE_NOT_UPDATED_RESOURCE_LOCKED = "CODWI8953W";
    public static final String RESOURCE_NOT_UPDATED_RESOURCE_DUPLICATED = "CODWI8954W";
    public static final String RESOURCE_NOT_DELETED_RESOURCE_MISSING = "CODWI8955W";
    public static final String RESOURCE_NOT_DELETED_RESOURCE_LOCKED = "CODWI8956W";
    public static final String RESOURCE_NOT_CREATED_RESOURCE_DUPLICATED = "CODWI8957W";
    public static final String RESOURCE_NOT_DELETED_AGENTS_LINKED = "CODWI8958W";
    
    public static final String NO_COMPONENT_AVAILABLE = "CODWI8960W";    
    public static final String COMPONENT_NOT_LOADED_COMPONENT_MISSING = "CODWI8961W";
    public static final String COMPONENT_NOT_UPDATED_COMPONENT_MISSING = "CODWI8962W";
    public static final String COMPONENT_NOT_UPDATED_COMPONENT_LOCKED = "CODWI8963W";
    public static final String COMPONENT_NOT_UPDATED_COMPONENT_DUPLICATED = "CODWI8964W";
    public static final String COMPONENT_NOT_DELETED_COMPONENT_MISSING = "CODWI8965W";
    public static final String COMPONENT_NOT_DELETED_COMPONENT_LOCKED = "CODWI8966W";
    public static final String COMPONENT_NOT_CREATED_COMPONENT_DUPLICATED = "CODWI8967W";
    
    // -- Agent Deployment
    public static final String AGENT_NOT_DELETED_AGENT_ACTIVE = "CODWI8968W";
    
    // -- Server Maintenance
    public static final String SERVER_MAINTENANCE_NOT_VALID_BACKUP_SERVER_DELETED = "CODWI8969W";
    /**
     * The server maintenance codes are not contiguous: 8969, then 9002 and 8999.
     */
    public static final String SERVER_MAINTENANCE_NO_BACKUP_SERVER_AVAILABLE = "CODWI9002W";
    public static final String SERVER_MAINTENANCE_NOT_ALLOWED_VERSION = "CODWI8999W";
    
    // -- Customer Management
    public static final String NO_CUSTOMER_AVAILABLE = "CODWI8970W";    
    /**
     * Customer and account repeat the resource layout from bases 8970 and 8980, each adding an x8
     * case: deleting the current customer or the root account.
     */
    public static final String CUSTOMER_NOT_LOADED_CUSTOMER_MISSING = "CODWI8971W";
    public static final String CUSTOMER_NOT_UPDATED_CUSTOMER_MISSING = "CODWI8972W";
    public static final String CUSTOMER_NOT_UPDATED_CUSTOMER_LOCKED = "CODWI8973W";
    public static final String CUSTOMER_NOT_UPDATED_CUSTOMER_DUPLICATED = "CODWI8974W";
    public static final String CUSTOMER_NOT_DELETED_CUSTOMER_MISSING = "CODWI8975W";
    public static final String CUSTOMER_NOT_DELETED_CUSTOMER_LOCKED = "CODWI8976W";
    public static final String CUSTOMER_NOT_CREATED_CUSTOMER_DUPLICATED = "CODWI8977W";
    public static final String CUSTOMER_NOT_DELETED_CUSTOMER_IS_CURRENT = "CODWI8978W";
    
    // -- Account Management
    public static final String NO_ACCOUNT_AVAILABLE = "CODWI8980W";    
    public static final String ACCOUNT_NOT_LOADED_ACCOUNT_MISSING = "CODWI8981W";
    public static final String ACCOUNT_NOT_UPDATED_ACCOUNT_MISSING = "CODWI8982W";
    public static final String ACCOUNT_NOT_UPDATED_ACCOUNT_LOCKED = "CODWI8983W";
    public static final String ACCOUNT_NOT_UPDATED_ACCOUNT_DUPLICATED = "CODWI8984W";
    public static final String ACCOUNT_NOT_DELETED_ACCOUNT_MISSING = "CODWI8985W";
    public static final String ACCOUNT_NOT_DELETED_ACCOUNT_LOCKED = "CODWI8986W";
    public static final String ACCOUNT_NOT_CREATED_ACCOUNT_DUPLICATED = "CODWI8987W";
    public static final String ACCOUNT_NOT_DELETED_ACCOUNT_IS_ROOT = "CODWI8988W";
    
    // -- Profile Management
    public static final String NO_ACCOUNT_AVAILABLE_FOR_PROFILE_UPDATE  = "CODWI8990W";    
    /**
     * Profile codes 8990 to 8996 have no duplicated or create cases; 8996 names an update refused
     * for the root account.
     */
    public static final String PROFILE_NOT_LOADED_ACCOUNT_MISSING = "CODWI8991W";
    public static final String PROFILE_NOT_UPDATED_ACCOUNT_MISSING = "CODWI8992W";
    public static final String PROFILE_NOT_UPDATED_ACCOUNT_LOCKED = "CODWI8993W";
    public static final String PROFILE_NOT_DELETED_ACCOUNT_MISSING = "CODWI8994W";
    public static final String PROFILE_NOT_DELETED_ACCOUNT_LOCKED = "CODWI8995W";
    public static final String PROFILE_NOT_UPDATED_ACCOUNT_IS_ROOT = "CODWI8996W";
    
    // -- Organizations
    public static final String ALL_ORGANIZATIONS_ASSIGNED                              = "CODWI9100W";
    /**
     * 9100 and 9101 are the highest CODWI numbers in either code interface.
     */
    public static final String NO_ORGANIZATIONS_ASSIGNED                               = "CODWI9101W";
    
    // -- Agent Connection Warnings
    public static final String AGENT_DEPLOYMENT_SERVERS_NOT_AVAILABLE   = "CODWI9000W";
    public static final String AGENT_DEPLOYMENT_DIVISIONS_NOT_AVAILABLE = "CODWI9001W";
    	/**
    	 * Differs from the information code CODIN0909I only in its suffix; SlmMessage.equals still
    	 * tells the two apart, but SlmMessage.hashcode returns 909 * 13 for both, parsed from
    	 * "0909".
    	 */
    	public static final String AGENT_DEPLOYMENT_SHUTDOWN_NEEDED = "CODIN0909W";
    	
    /**
     * SlmMessage.hashcode reads characters 5 to 8 whatever the prefix, so CODDB3001W yields 3001.
     */
    public static final String ADMINISTRATOR_NOT_FOUND = "CODDB3001W";
    public static final String PROFILE_ALREADY_PRESENT = "CODDB3002W";
    public static final String CUSTOMER_NOT_FOUND = "CODDB3003W";
    public static final String PROFILE_NOT_FOUND = "CODDB3004W";
    public static final String MULTIPLE_UPDATES_FAILURE = "CODDB3005W";
    public static final String CUSTOMERS_NOT_FOUND = "CODDB3006W";
    public static final String IOMANAGER_INITIALIZATION_FAILED = "CODIF8000W";
	public static final String MESSAGE_COMPONENT_CONFIG_FILE_MISSING = "CODIF8001W";
	public static final String MESSAGE_COMPONENT_CONFIG_FILE_CORRUPT = "CODIF8002W";
	public static final String MESSAGE_COMPONENT_UNABLE_TO_APPEND = "CODIF8003W";
    
}
