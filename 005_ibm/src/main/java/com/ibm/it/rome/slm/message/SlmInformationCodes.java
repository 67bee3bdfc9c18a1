/*
 * Names the message identifiers for successful or informational outcomes, grouped by functional
 * area. Each value is a five-letter prefix, four digits and a trailing I. SlmMessage.hashcode
 * parses the four characters after the prefix as an integer, so new codes must keep this layout:
 * CODWI9942I yields 9942.
 */
package com.ibm.it.rome.slm.message;

/**
 * Interface fields are implicitly public static final compile-time constants, so their values are
 * copied into the classes that use them, and changing a value here means recompiling those
 * classes.
 */
public interface SlmInformationCodes {
	
	// -------- Attributes
	public static final String COPYRIGHT = "(C) Copyright Example Co. 2001-2002. All rights reserved.";
    
    // -- Processing status
    public static final String XML_DATA_GENERATED = "CODWI9900I"; 
    /**
     * No number is used twice in this interface; SlmMessage.equals compares whole identifiers, so
     * reusing a value would make two different constants equal messages.
     */
    public static final String PASSWORD_UPDATED = "CODWI9901I";
    public static final String PROCESSING_REQUEST_NOTIFY = "CODWI9902I";
    
    // -- Procured License
    public static final String PROCURED_LICENSE_UPDATED = "CODWI9910I";
    /**
     * Procured license codes run from 9910 to 9913, leaving 9914 to 9916 free before the
     * distributed license codes.
     */
    public static final String PROCURED_LICENSE_DELETED = "CODWI9911I";
    public static final String PROCURED_LICENSE_CREATED = "CODWI9912I";
    public static final String PROCURED_LICENSE_CREATED_NOT_ASSIGNED = "CODWI9913I";
    
    // -- Distributed License
    public static final String DISTRIBUTED_LICENSE_CREATED = "CODWI9917I";
    public static final String DISTRIBUTED_LICENSE_UPDATED = "CODWI9918I";
    public static final String DISTRIBUTED_LICENSE_DELETED = "CODWI9919I";

    // -- Technical License
    public static final String TECHNICAL_LICENSE_UPDATED = "CODWI9920I";

    // -- Distribute Information
    public static final String TOTAL_QUANTITY_DISTRIBUTED     = "CODWI9921I";
    /**
     * This distribution group skips 9922 and 9923.
     */
    public static final String TARGET_TYPE_ENTERPRISE_SELECTED      = "CODWI9924I";
    public static final String ALL_AVAILABLE_TARGETS_ALREADY_LINKED = "CODWI9925I";
    public static final String DISTRIBUTED_TO_EVERY_TARGET          = "CODWI9926I";
    public static final String EVERY_USER_IS_ALLOWED                = "CODWI9927I";
    public static final String DISTRIBUTION_SELECTED_TARGETS        = "CODWI9928I";
    public static final String DISTRIBUTION_SELECTED_USERS          = "CODWI9929I";
    
    // -- Product Enforcement
    public static final String PRODUCT_ENFORCEMENT_DEFINED = "CODWI9930I";
    
    // -- Meta Inventory
    public static final String INVENTORY_SCHEDULE_SENT = "CODWI9935I";

    // -- Division
    public static final String DIVISION_UPDATED = "CODWI9940I";
    // -- Node
    public static final String NODE_UPDATED = "CODWI9941I";
    
    // -- User
    public static final String USER_UPDATED = "CODWI9942I";
    // -- Division
    public static final String DIVISION_DELETED = "CODWI9943I";
    // -- Node
    public static final String NODE_DELETED = "CODWI9944I";
    // -- User
    public static final String USER_DELETED = "CODWI9945I";
    
    // -- Division
    public static final String DIVISION_CREATED = "CODWI9946I";
    // -- Node
    public static final String NODE_CREATED = "CODWI9947I";
    // -- User
    public static final String USER_CREATED = "CODWI9948I";

    //-- Division, Node, Agent, Server
    public static final String NO_AGENTS_BELONGING_TO_DIVISION = "CODWI9949I";
    /**
     * Codes 9940 to 9948 above are ordered by action first (updated, deleted, created) and then by
     * division, node and user, so DIVISION_CREATED is 9946; 9949 to 9951 keep the same entity
     * order.
     */
    public static final String NO_AGENTS_RUNNING_ON_NODE        = "CODWI9950I";
    public static final String NO_AGENTS_CONNECTED_TO_SERVER   = "CODWI9951I";
    
    // -- Server
    public static final String SERVER_UPDATED = "CODWI9955I";
    /**
     * AGENT_DELETED shares the server range 9955 to 9958.
     */
    public static final String SERVER_DELETED = "CODWI9956I";
    public static final String AGENT_DELETED = "CODWI9957I";
    public static final String SERVER_CREATED = "CODWI9958I";
    
    // -- Contract
    public static final String CONTRACT_UPDATED = "CODWI9960I";
    public static final String CONTRACT_DELETED = "CODWI9961I";
    public static final String CONTRACT_CREATED = "CODWI9962I";
    /**
     * CONTRACT_NO_LICENSES takes 9963, the last contract number; maintenance statuses start at
     * 9964.
     */
    public static final String CONTRACT_NO_LICENSES = "CODWI9963I";
    
    // -- Maintenance
    public static final String MAINTENANCE_STATUS_PLANNED    = "CODWI9964I";
    public static final String MAINTENANCE_STATUS_NOT_PLANNED    = "CODWI9965I";
    public static final String MAINTENANCE_STATUS_READY    = "CODWI9966I";
    public static final String MAINTENANCE_STATUS_RETURNING = "CODWI9967I";
    
    //-- Customer
    public static final String CUSTOMER_UPDATED = "CODWI9970I";
   	/**
   	 * Customer and account codes follow one scheme: the tens digit picks the entity and the units
   	 * digits 0, 1 and 2 mean updated, deleted and created, so ACCOUNT_DELETED is 9981.
   	 */
   	public static final String CUSTOMER_DELETED = "CODWI9971I";
   	public static final String CUSTOMER_CREATED = "CODWI9972I";
   		
    //-- Account
    public static final String ACCOUNT_UPDATED = "CODWI9980I";
   	public static final String ACCOUNT_DELETED = "CODWI9981I";
   	public static final String ACCOUNT_CREATED = "CODWI9982I";
   		
    //-- Profile
   public static final String PROFILE_UPDATED = "CODWI9990I";
   /**
    * Profile breaks that scheme: 9991 is named REMOVED and there is no created code.
    */
   public static final String PROFILE_REMOVED = "CODWI9991I";

    // -- Custom Fields
    public static final String CUSTOM_FIELDS_CONFIRM = "CODWI9995I";
    public static final String CUSTOM_FIELDS_NOCHANGE = "CODWI9996I";
    public static final String CUSTOM_FIELDS_NOTIFY = "CODWI9997I";
    
    /**
     * Agent registration uses the CODIN prefix instead of CODWI; CODIN0909 also appears among the
     * warning codes with a W suffix, and the two full strings still differ.
     */
    public static final String AGENT_REGISTRATION_IN_PROGRESS = "CODIN0909I";
    public static final String AGENT_REGISTERED               = "CODIN0910I";
}
