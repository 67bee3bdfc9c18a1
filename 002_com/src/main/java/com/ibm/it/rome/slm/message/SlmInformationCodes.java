/*
 * Declares the informational message codes as string constants, grouped by the area they report
 * on. Each code is a five-letter prefix, four digits and the suffix I. An SlmMessage built from
 * one of them looks up its text under the key code.txt, and for some types also code.exp and
 * code.act, in the resource bundle its type selects. It falls back to the notAvailable display
 * string when the formatter reports CODIF6003E. Interface fields are implicitly public, static and
 * final, so any implementing class can use these names unqualified.
 */
package com.ibm.it.rome.slm.message;

/**
 * The interface implementing message codes for SLM application module.
 *
 */
 
public interface SlmInformationCodes {
	/**
	 * Not a message code: it has no four-digit block at positions 5 to 8, which
	 * SlmMessage.hashcode parses from a TMS id.
	 */
	public final static String COPYRIGHT		=  "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	/*
	 * Agent messages
	 */		
    public final static String AGENT_REGISTRATION_IN_PROGRESS				= "CODIN0909I";
    /**
     * Agent codes use the CODIN prefix rather than CODWI; SlmMessage.hashcode reads only the
     * digits, so CODIN0910I gives 910 * 13 = 11830.
     */
    public final static String AGENT_REGISTERED								= "CODIN0910I";
    /*
	 * Batch Reporting messages
	 */		
	public final static String BATCH_REPORT_REQUEST_ENQUEUED				= "CODWI9891I";
    /**
     * The batch reporting codes run from 9891 to 9893, just below the 9900 block used by the
     * general informational codes.
     */
    public final static String BATCH_REPORT_FILE_AVAILABLE_FOR_DOWNLOAD 	= "CODWI9892I";
    public final static String BATCH_REPORT_FILE_DELETED					= "CODWI9893I";

	/*
	 * Informational messages
	 */		
	public final static String	XML_DATA_GENERATED							= "CODWI9900I";
	public final static String PASSWORD_UPDATED							= "CODWI9901I";	
	/**
	 * The digits follow on from PASSWORD_UPDATED at 9901, so each new code here takes the next
	 * free number in the 99xx block.
	 */
	public final static String PROCESSING_REQUEST_NOTIFY	        		= "CODWI9902I";
	public final static String IBM_REPORT_DELETED  						    = "CODWI9903I";
	public final static String IBM_REPORT_COMMENTED 	           	        = "CODWI9904I";
	public final static String IBM_REPORT_EXPORTED  						= "CODWI9905I";
	public final static String IBM_REPORT_GENERATED 	          	        = "CODWI9906I";
	 
	/*
	 * License messages
	 */	
	public final static String PROCURED_LICENSE_UPDATED	    				= "CODWI9910I";
	/**
	 * License codes span 9910 to 9929 with gaps at 9914 to 9916, 9922, 9923 and 9926; a code taken
	 * from a gap must differ from every other TMS id, because SlmMessage.equals and hashCode
	 * compare the whole string.
	 */
	public final static String PROCURED_LICENSE_DELETED		    			= "CODWI9911I";
	public final static String PROCURED_LICENSE_CREATED		    			= "CODWI9912I";
	public final static String PROCURED_LICENSE_CREATED_NOT_ASSIGNED		= "CODWI9913I";
	public final static String DISTRIBUTED_LICENSE_CREATED		    		= "CODWI9917I";
	public final static String DISTRIBUTED_LICENSE_UPDATED		    		= "CODWI9918I";
	public final static String DISTRIBUTED_LICENSE_DELETED		    		= "CODWI9919I";
	public final static String TECHNICAL_LICENSE_UPDATED					= "CODWI9920I";
	public final static String TOTAL_QUANTITY_DISTRIBUTED					= "CODWI9921I";
	public final static String TARGET_TYPE_ENTERPRISE_SELECTED				= "CODWI9924I";
	public final static String ALL_AVAILABLE_TARGETS_ALREADY_LINKED			= "CODWI9925I";
	public final static String EVERY_USER_IS_ALLOWED						= "CODWI9927I";
	public final static String DISTRIBUTION_SELECTED_TARGETS				= "CODWI9928I";
	public final static String DISTRIBUTION_SELECTED_USERS					= "CODWI9929I";
	
	/*
	 * Product Enforcement messages
	 */	
	public final static String PRODUCT_ENFORCEMENT_DEFINED  				= "CODWI9930I";

	/*
	 * Inventory messages
	 */	
	public final static String INVENTORY_SCHEDULE_SENT	    				= "CODWI9935I";

	/*
	 * Organization messages
	 */	
	public final static String DIVISION_UPDATED		   						= "CODWI9940I";
	/**
	 * Organization codes cycle updated, deleted, created in steps of three, for division, node and
	 * user in turn, from 9940 to 9948.
	 */
	public final static String NODE_UPDATED		   							= "CODWI9941I";
	public final static String USER_UPDATED		   							= "CODWI9942I";
	public final static String DIVISION_DELETED		   						= "CODWI9943I";
	public final static String NODE_DELETED			   						= "CODWI9944I";
	public final static String USER_DELETED			   						= "CODWI9945I";
	public final static String DIVISION_CREATED		   						= "CODWI9946I";
	public final static String NODE_CREATED			   						= "CODWI9947I";
	public final static String USER_CREATED			   						= "CODWI9948I";

	/**
	 * The agent-absence codes 9949 to 9951 sit between the organization and server blocks rather
	 * than in a group of their own.
	 */
	public final static String NO_AGENTS_BELONGING_TO_DIVISION				= "CODWI9949I";
	public final static String NO_AGENTS_RUNNING_ON_NODE					= "CODWI9950I";
	public final static String NO_AGENTS_CONNECTED_TO_SERVER				= "CODWI9951I";

	public final static String COMPLEX_PRODUCT_DEPLOYMENT_UPDATED	        = "CODWI9952I";
	
	
	/**
	 * Server codes resume at 9955 after the deployment code 9952, leaving 9953 and 9954 unused
	 * here.
	 */
	public final static String SERVER_UPDATED		   						= "CODWI9955I";
	public final static String SERVER_DELETED		   						= "CODWI9956I";
	public final static String AGENT_DELETED		   						= "CODWI9957I";
	public final static String SERVER_CREATED		   						= "CODWI9958I";
	
	/*
	 * Contract messages
	 */	
	public final static String CONTRACT_UPDATED    		   					= "CODWI9960I";
	/**
	 * Contract codes 9960 to 9963 share the ten-block of the maintenance codes, which continue
	 * from 9964.
	 */
	public final static String CONTRACT_DELETED		   						= "CODWI9961I";
	public final static String CONTRACT_CREATED		   						= "CODWI9962I";
	public final static String CONTRACT_NO_LICENSES		   					= "CODWI9963I";

	/*
	 * Maintenance messages
	 */	
	public final static String MAINTENANCE_STATUS_PLANNED		 			= "CODWI9964I";
	public final static String MAINTENANCE_STATUS_NOT_PLANNED		 		= "CODWI9965I";
	public final static String MAINTENANCE_STATUS_READY		 				= "CODWI9966I";
	public final static String MAINTENANCE_STATUS_RETURNING		 			= "CODWI9967I";
	
	/*
	 * Customer messages
	 */	
	public final static String CUSTOMER_UPDATED 			   				= "CODWI9970I";
	/**
	 * Customer codes 9970 to 9972 follow the updated, deleted, created order used by the contract
	 * and account groups.
	 */
	public final static String CUSTOMER_DELETED		   						= "CODWI9971I";
	public final static String CUSTOMER_CREATED		   						= "CODWI9972I";

	/*
	 * LDAP Config messages
	 */	
	public final static String ROLE_TO_LDAP_GROUP_MAPPING_ADDED				= "CODWI9973I";
	/**
	 * The LDAP mapping codes take 9973 and 9974 inside the customer ten-block.
	 */
	public final static String ROLES_TO_LDAP_GROUPS_MAPPINGS_REMOVED			= "CODWI9974I";
	
	/*
	 * Account messages
	 */	
	public final static String ACCOUNT_UPDATED 			   					= "CODWI9980I";
	/**
	 * Account codes 9980 to 9982 use the same updated, deleted, created order as customers.
	 */
	public final static String ACCOUNT_DELETED		   						= "CODWI9981I";
	public final static String ACCOUNT_CREATED		   						= "CODWI9982I";


	/*
	 * Profile messages
	 */	
	public final static String PROFILE_UPDATED					=	"CODWI9990I";
	public final static String PROFILE_REMOVED					=	"CODWI9991I";

	/**
	 * The custom field codes 9995 to 9997 are the highest in this interface; SlmMessage.hashcode
	 * maps 9997 to 9997 * 13 = 129961.
	 */
	public final static String CUSTOM_FIELDS_CONFIRM			=   "CODWI9995I";
	public final static String CUSTOM_FIELDS_NOCHANGE			=   "CODWI9996I";
	public final static String CUSTOM_FIELDS_NOTIFY				=   "CODWI9997I";
			
}
