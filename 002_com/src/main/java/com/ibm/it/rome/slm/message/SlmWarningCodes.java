/*
 * Declares warning message codes as string constants, grouped by the object or subsystem the
 * warning concerns. Most names follow an OBJECT_NOT_ACTION_REASON pattern that pairs the refused
 * operation with the cause, such as missing, locked or duplicated. Every code ends in W and
 * carries one of the prefixes CODWI, CODIN, CODDB or CODIF, followed by four digits.
 * SlmMessage.equals and hashCode use the full string, while its hashcode method reads only those
 * four digits. Numbers are not kept in order, so the whole interface must be searched before
 * choosing a new one.
 */
package com.ibm.it.rome.slm.message;

/**
 * The interface implementing warning codes for Slm Application module.
 *
 */
 
public interface SlmWarningCodes {
	/**
	 * Not a message code; it does not follow the prefix, four digits and suffix layout that
	 * SlmMessage.hashcode reads from a TMS id.
	 */
	public final static String COPYRIGHT	=  "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	/**
	 * This group is out of numeric order (8701, 8705, 8706, then 8703, 8704, 8707), so adjacency
	 * says nothing about which numbers are free.
	 */
	public final static String NO_AGENT_AVAILABLE 						= "CODWI8701W";
	public final static String NO_AGENT_DEPLOYED						= "CODWI8705W";
	public final static String NO_PRODUCTS_IN_USE						= "CODWI8706W";	

	public final static String REPORT_DATA_NOT_FOUND                  = "CODWI8703W";
	public final static String UNDETERMINED_SETTING                   = "CODWI8704W";
	public final static String BULK_OPERATION_TO_BE_ATTEMPTED         = "CODWI8707W";

    /**
     * 8708 closes the 87xx block, whose codes are not tied to a single object type.
     */
    public final static String NO_CAPACITY_CHANGES_ON_NODES           = "CODWI8708W";
	
	/*
	 * Contract warning messages
	 */	
	public final static String CONTRACT_NOT_LOADED_CONTRACT_MISSING	 	= "CODWI8801W";
    /**
     * Contract warnings 8801 to 8808 pair each operation (load, update, delete, create) with the
     * reason it was refused.
     */
    public final static String CONTRACT_NOT_UPDATED_CONTRACT_MISSING   	= "CODWI8802W";
    public final static String CONTRACT_NOT_UPDATED_CONTRACT_LOCKED 	= "CODWI8803W";
    public final static String CONTRACT_NOT_DELETED_CONTRACT_MISSING  	= "CODWI8804W";
    public final static String CONTRACT_NOT_DELETED_CONTRACT_LOCKED  	= "CODWI8805W";
    public final static String CONTRACT_NOT_CREATED_CONTRACT_LOCKED 	= "CODWI8806W";
    public final static  String CONTRACT_NOT_CREATED_CONTRACT_DUPLICATED = "CODWI8807W";
    public final static String CONTRACT_NOT_UPDATED_CONTRACT_DUPLICATED = "CODWI8808W";

	/*
	 * Customer warning messages
	 */	
	public final static String NO_CUSTOMERS_REGISTERED				 	= "CODWI8900W";
	/**
	 * SIGN_OFF takes 8901 in the customer block, and 8906 follows after a gap of four unused
	 * numbers.
	 */
	public final static String SIGN_OFF				 					= "CODWI8901W";
	public final static String NO_CUSTOM_FIELDS_AVAILABLE				= "CODWI8906W";

	
	/*
	 * Procured license warning messages
	 */	
	public final static String NO_PROCURED_LICENSE_AVAILABLE		 	= "CODWI8910W";
	/**
	 * Procured license warnings run from 8911 to 8915 in load, update, delete order, with missing
	 * before locked for each operation.
	 */
	public final static String PROCURED_LICENSE_NOT_LOADED_LICENSE_MISSING = "CODWI8911W";
    public final static String PROCURED_LICENSE_NOT_UPDATED_LICENSE_MISSING = "CODWI8912W";
    public final static String PROCURED_LICENSE_NOT_UPDATED_LICENSE_LOCKED = "CODWI8913W";
    public final static String PROCURED_LICENSE_NOT_DELETED_LICENSE_MISSING = "CODWI8914W";
    public final static String PROCURED_LICENSE_NOT_DELETED_LICENSE_LOCKED = "CODWI8915W";
    /**
     * The quantity reduction code 8934 sits apart from its 8911 to 8915 block, after the 8932 and
     * 8933 codes used by the distribution group below.
     */
    public final static String PROCURED_LICENSE_QUANTITY_REDUCTION_NOT_ALLOWED = "CODWI8934W";
    
	
	/*
	 * Distributed license warning messages
	 */	
	public final static String LICENSE_DISTRIBUTION_NOT_DELETED_DISTRIBUTION_LOCKED	    = "CODWI8917W";
    public final static String LICENSE_DISTRIBUTION_NOT_DELETED_DISTRIBUTION_MISSING    = "CODWI8918W";
	/**
	 * 8919 falls between the distribution deletion codes 8917 and 8918 and the technical license
	 * codes starting at 8921.
	 */
	public final static String NO_DISTRIBUTED_LICENSE_AVAILABLE							= "CODWI8919W";

	
	/*
	 * Technical license warning messages
	 */	
	public final static String TECHNICAL_LICENSE_NOT_LOADED_LICENSE_MISSING            = "CODWI8921W";
    /**
     * Technical license warnings cover load and update only; no delete or create code exists for
     * them here.
     */
    public final static String TECHNICAL_LICENSE_NOT_UPDATED_LICENSE_MISSING			= "CODWI8922W";
    public final static String TECHNICAL_LICENSE_NOT_UPDATED_LICENSE_LOCKED			    = "CODWI8923W";
	
	
	/*
	 * Generic license distribution warning messages
	 */	
	public final static String LICENSE_DISTRIBUTION_NOT_LOADED_DISTRIBUTION_MISSING		    = "CODWI8924W";
	/**
	 * Generic distribution codes skip 8926, jumping from 8925 to 8927.
	 */
	public final static String LICENSE_DISTRIBUTION_NOT_LOADED_LICENSE_MISSING			    = "CODWI8925W";
	public final static String LICENSE_DISTRIBUTION_NOT_UPDATED_DISTRIBUTION_MISSING	    = "CODWI8927W";
	public final static String LICENSE_DISTRIBUTION_NOT_UPDATED_DISTRIBUTION_LOCKED	        = "CODWI8928W";
	/**
	 * 8929 is the only distribution warning whose reason is a quantity rather than a missing or
	 * locked record.
	 */
	public final static String LICENSE_DISTRIBUTION_NOT_UPDATED_QUANTITY_EXCEEDED           = "CODWI8929W";

	/**
	 * 8997 and 8998 belong to the distribution group by name but are numbered next to 8999, which
	 * is used by server maintenance.
	 */
	public final static String NO_REGISTERED_USERS_FOR_LICENSE_DISTRIBUTION					= "CODWI8997W";
    public final static String NO_AVAILABLE_TARGETS_FOR_LICENSE_DISTRIBUTION                = "CODWI8998W";
	public final static String NO_TARGETS_ASSIGNED_TO_LICENSE               = "CODWI8932W";
	public final static String NO_USERS_ASSIGNED_TO_LICENSE                 = "CODWI8933W";
	
	
	/*
	 * Product enforcement warning messages
	 */	
	public final static String PRODUCT_ENFORCEMENT_NOT_DEFINED_PRODUCT_LOCKED = "CODWI8930W";

	/*
	 * Inventory schedule warning messages
	 */	
	public final static String INVENTORY_SCHEDULE_NOT_SENT_DIVISION_DELETED = "CODWI8940W";
    public final static String INVENTORY_SCHEDULE_NOT_SENT_DIVISION_LOCKED = "CODWI8941W";
    public final static String NO_DIVISION_AVAILABLE                       = "CODWI8942W";
    /**
     * Listed with inventory schedules, yet 9013 is numbered next to the batch reporting codes 9010
     * to 9012.
     */
    public final static String NO_COMPONENTS_REQUIRE_MAPPING               = "CODWI9013W";

	/*
	 * Resource warning messages
	 */	
    public final static String NO_RESOURCES_AVAILABLE            = "CODWI8950W";
    /**
     * Resource warnings 8950 to 8957 follow a fixed order: none available, not loaded, not updated
     * (missing, locked, duplicated), not deleted (missing, locked), not created (duplicated).
     */
    public final static String RESOURCE_NOT_LOADED_RESOURCE_MISSING    = "CODWI8951W";
    public final static String RESOURCE_NOT_UPDATED_RESOURCE_MISSING   = "CODWI8952W";
    public final static String RESOURCE_NOT_UPDATED_RESOURCE_LOCKED    = "CODWI8953W";
    public final static String RESOURCE_NOT_UPDATED_RESOURCE_DUPLICATED    = "CODWI8954W";
    public final static String RESOURCE_NOT_DELETED_RESOURCE_MISSING   = "CODWI8955W";
    public final static String RESOURCE_NOT_DELETED_RESOURCE_LOCKED    = "CODWI8956W";
    public final static String RESOURCE_NOT_CREATED_RESOURCE_DUPLICATED    = "CODWI8957W";
    /**
     * 8958 extends the resource block with a deletion refused because of linked agents.
     */
    public final static String RESOURCE_NOT_DELETED_AGENTS_LINKED         = "CODWI8958W"; 
    /**
     * Numbered within the resource block; its informational counterpart
     * COMPLEX_PRODUCT_DEPLOYMENT_UPDATED is CODWI9952I in SlmInformationCodes.
     */
    public final static String COMPLEX_PRODUCT_DEPLOYMENT_NOT_UPDATED_DEPLOYMENT_CHANGED = "CODWI8959W";
    
    /**
	 * Message for forbidden deletion of the default TCM.
	 */
    public final static String RESOURCE_NOT_DELETED_TCM_DEFAULT = "CODWI9111W";

	// Component warning messages
	public final static String NO_COMPONENT_AVAILABLE            = "CODWI8960W";
	/**
	 * Component warnings 8960 to 8967 repeat the resource block's order one ten-block higher, so
	 * 8961 is the not-loaded case as 8951 is for resources.
	 */
	public final static String COMPONENT_NOT_LOADED_COMPONENT_MISSING    = "CODWI8961W";
	public final static String COMPONENT_NOT_UPDATED_COMPONENT_MISSING   = "CODWI8962W";
	public final static String COMPONENT_NOT_UPDATED_COMPONENT_LOCKED    = "CODWI8963W";
	public final static String COMPONENT_NOT_UPDATED_COMPONENT_DUPLICATED    = "CODWI8964W";
	public final static String COMPONENT_NOT_DELETED_COMPONENT_MISSING   = "CODWI8965W";
	public final static String COMPONENT_NOT_DELETED_COMPONENT_LOCKED    = "CODWI8966W";
	public final static String COMPONENT_NOT_CREATED_COMPONENT_DUPLICATED    = "CODWI8967W";
	
	/**
	 * Agent warning messages
	 */
	public final static String AGENT_NOT_DELETED_AGENT_ACTIVE = "CODWI8968W";
	
	/*
	 * Server maintenance detail warning message
	 */	
	public final static String SERVER_MAINTENANCE_NOT_VALID_BACKUP_SERVER_DELETED = "CODWI8969W";
	/**
	 * 9002 shares the 900x block with the agent deployment codes 9000 and 9001, not with the other
	 * maintenance code 8969.
	 */
	public final static String SERVER_MAINTENANCE_NO_BACKUP_SERVER_AVAILABLE = "CODWI9002W";

    /**
     * Server maintenance not allowed for the server version.
     */
	public final static String SERVER_MAINTENANCE_NOT_ALLOWED_VERSION = "CODWI8999W";

    // Customer warning messages
	public final static String NO_CUSTOMER_AVAILABLE            = "CODWI8970W";
	/**
	 * Customer warnings 8970 to 8977 repeat the same eight-step order as resources and components,
	 * with 8978 added after them.
	 */
	public final static String CUSTOMER_NOT_LOADED_CUSTOMER_MISSING    = "CODWI8971W";
	public final static String CUSTOMER_NOT_UPDATED_CUSTOMER_MISSING   = "CODWI8972W";
	public final static String CUSTOMER_NOT_UPDATED_CUSTOMER_LOCKED    = "CODWI8973W";
	public final static String CUSTOMER_NOT_UPDATED_CUSTOMER_DUPLICATED    = "CODWI8974W";
	public final static String CUSTOMER_NOT_DELETED_CUSTOMER_MISSING   = "CODWI8975W";
	public final static String CUSTOMER_NOT_DELETED_CUSTOMER_LOCKED    = "CODWI8976W";
	public final static String CUSTOMER_NOT_CREATED_CUSTOMER_DUPLICATED    = "CODWI8977W";
	/**
	 * This deletion refusal is caused by the customer's state, not by a missing or locked record.
	 */
	public final static String CUSTOMER_NOT_DELETED_CUSTOMER_IS_CURRENT = "CODWI8978W";
	
	// LDAP Config warning messages
	public final static String ROLES_TO_LDAP_GROUPS_NOT_DELETED = "CODWI9102W";
	/**
	 * LDAP warnings 9102 to 9104 sit directly after the organization assignment codes 9100 and
	 * 9101.
	 */
	public final static String ROLE_TO_LDAP_GROUP_NOT_ADDED_MAPPING_DUPLICATED = "CODWI9103W";
	public final static String ROLE_TO_LDAP_MAPPING_MISSING = "CODWI9104W";
	
	
	// Account warning messages
	public final static String NO_ACCOUNT_AVAILABLE               = "CODWI8980W";
	/**
	 * Account warnings 8980 to 8987 use the same eight-step order, and 8988 adds a root-account
	 * refusal.
	 */
	public final static String ACCOUNT_NOT_LOADED_ACCOUNT_MISSING = "CODWI8981W";
	public final static String ACCOUNT_NOT_UPDATED_ACCOUNT_MISSING   = "CODWI8982W";
	public final static String ACCOUNT_NOT_UPDATED_ACCOUNT_LOCKED    = "CODWI8983W";
	public final static String ACCOUNT_NOT_UPDATED_ACCOUNT_DUPLICATED    = "CODWI8984W";
	public final static String ACCOUNT_NOT_DELETED_ACCOUNT_MISSING   = "CODWI8985W";
	public final static String ACCOUNT_NOT_DELETED_ACCOUNT_LOCKED    = "CODWI8986W";
	public final static String ACCOUNT_NOT_CREATED_ACCOUNT_DUPLICATED    = "CODWI8987W";

	/**
	 * Like CUSTOMER_NOT_DELETED_CUSTOMER_IS_CURRENT, this refusal depends on which record is
	 * targeted rather than on its lock or presence.
	 */
	public final static String ACCOUNT_NOT_DELETED_ACCOUNT_IS_ROOT = "CODWI8988W";

	// Profile warning messages
	public final static String NO_ACCOUNT_AVAILABLE_FOR_PROFILE_UPDATE = "CODWI8990W";

	/**
	 * Profile warnings 8991 to 8995 are keyed on the account, not the profile, and follow the
	 * load, update, delete pattern without a create case.
	 */
	public final static String PROFILE_NOT_LOADED_ACCOUNT_MISSING = "CODWI8991W";
	public final static String PROFILE_NOT_UPDATED_ACCOUNT_MISSING   = "CODWI8992W";
	public final static String PROFILE_NOT_UPDATED_ACCOUNT_LOCKED    = "CODWI8993W";
	public final static String PROFILE_NOT_DELETED_ACCOUNT_MISSING   = "CODWI8994W";
	public final static String PROFILE_NOT_DELETED_ACCOUNT_LOCKED    = "CODWI8995W";

	/**
	 * 8996 is the profile counterpart of ACCOUNT_NOT_DELETED_ACCOUNT_IS_ROOT, refusing an update
	 * rather than a deletion.
	 */
	public final static String PROFILE_NOT_UPDATED_ACCOUNT_IS_ROOT = "CODWI8996W";

	/**
	 * Both organization assignment codes, 9100 and 9101, describe a complete state (all or none)
	 * rather than a failed operation.
	 */
	public final static String ALL_ORGANIZATIONS_ASSIGNED = "CODWI9100W";
	public final static String NO_ORGANIZATIONS_ASSIGNED = "CODWI9101W";
	
	// Batch reporting related warning messages
	public final static String NO_BATCH_REPORT_REQUEST_AVAILABLE = "CODWI9010W";
	/**
	 * Batch codes 9010 to 9012 cover an empty list, a refused deletion and a missing file, with
	 * 9013 used elsewhere.
	 */
	public final static String BATCH_REPORT_NOT_DELETED_REQUEST_MISSING = "CODWI9011W";
    public final static String BATCH_REPORT_FILE_NOT_AVAILABLE_REQUEST_MISSING = "CODWI9012W";

	// Agent deployment related warning messages
	public final static String AGENT_DEPLOYMENT_SERVERS_NOT_AVAILABLE = "CODWI9000W";
	public final static String AGENT_DEPLOYMENT_DIVISIONS_NOT_AVAILABLE = "CODWI9001W";
	/**
	 * Same prefix and digits as AGENT_REGISTRATION_IN_PROGRESS (CODIN0909I), differing only in the
	 * suffix; equals and hashCode treat the two as distinct, while SlmMessage.hashcode gives 909 *
	 * 13 = 11817 for both.
	 */
	public final static String AGENT_DEPLOYMENT_GSKIT_PREREQUISITES_NEEDED = "CODIN0909W";

	// Database related warning messages
	public final static String ADMINISTRATOR_NOT_FOUND 		= "CODDB3001W";
	/**
	 * CODDB codes 3001 to 3006 reuse low numbers under their own prefix; SlmMessage.hashcode turns
	 * CODDB3002W into 3002 * 13 = 39026.
	 */
	public final static String PROFILE_ALREADY_PRESENT 		= "CODDB3002W";
	public final static String CUSTOMER_NOT_FOUND 			= "CODDB3003W";
	public final static String PROFILE_NOT_FOUND 			= "CODDB3004W";
	/**
	 * 3005 is the only database warning about updates rather than a missing or present record.
	 */
	public final static String MULTIPLE_UPDATES_FAILURE 	= "CODDB3005W";
	public final static String CUSTOMERS_NOT_FOUND			= "CODDB3006W";

    // IBM Report related warning messages
    public final static String NO_IBM_REPORTS_AVAILABLE = "CODWI9200W";

	/**
	 * Message for forbidden report deletion.
	 */
	public final static String REPORT_NOT_DELETED_RESOURCE_MISSING      = "CODWI9201W";

	/**
	 * IOManager related messages.
	 */
	public final static String  IOMANAGER_INITIALIZATION_FAILED			= "CODIF8000W";
	/**
	 * CODIF codes 8001 to 8003 share digits with no CODWI warning, since the CODWI codes here
	 * start at 8701.
	 */
	public final static String MESSAGE_COMPONENT_CONFIG_FILE_MISSING = "CODIF8001W";
	public final static String MESSAGE_COMPONENT_CONFIG_FILE_CORRUPT = "CODIF8002W";
	public final static String MESSAGE_COMPONENT_UNABLE_TO_APPEND   = "CODIF8003W";
	
	/*
	 * Monitoring 
	 */
	public final static String MONITORING_AUTOMATIC_DISABLEMENT	= "CODIF9300W";
	/**
	 * SlmMessage.hashcode turns CODIF9301W into 9301 * 13 = 120913, with the same digits as any
	 * CODWI9301 code.
	 */
	public final static String EE_AVAILABLE	= "CODIF9301W";

}
