/*
 * Declares string constants used as keys for report header values. The loaders in this package
 * write row values to DataModel.addValue under several of the same strings, such as productName,
 * highWaterMark and ldapGroupName, but as literals, so changing a value here does not reach them.
 * Interface fields are implicitly public, static and final, and as compile-time constants they are
 * copied into the classes that use them, so changing a value needs those classes recompiled.
 */
package com.ibm.it.rome.slm.admin.model;

public interface ReportHeaderIds {

	static final String COPYRIGHT = "(C) Copyright Acme Software 2010. All rights reserved.";

	static final String SELECT_ID								= "select"; // checkbox for selecting a row
	static final String PROCESSOR_TYPE_MATCH_PVU_ID				= "processorTypeMatchPvu";			
	static final String LOGON_NAME_ID							= "logonName";
	static final String USER_NAME_ID							= "userName";
	static final String LAST_NAME_ID							= "lastName";
	static final String FIRST_NAME_ID							= "firstName";
    static final String MIDDLE_NAME_ID                          = "middleName";
	static final String EMPLOYEE_NUMBER_ID						= "employeeNumber";
	static final String LICENSE_REF_ID							= "licenseReference";
	/**
	 * Same string that ProductLoader and ProductsUsageLoader pass to addValue for the product name
	 * column.
	 */
	static final String PRODUCT_NAME_ID							= "productName";
    static final String LICENSE_OWNER_ID                        = "licenseOwner";
    static final String TOTAL_QUANTITY_ID                       = "totalQuantity";
	static final String UNIT_TYPE_ID							= "unitType";
	static final String LICENSE_TYPE_ID							= "licenseType";
    /**
     * Its value keeps the upper case EE, which a case-sensitive lookup such as String.equals or a
     * HashMap key has to match exactly.
     */
    static final String LICENSE_EE_CREATED                      = "licenseEECreated";
	static final String HARD_STOP_ID							= "hardStop";
	static final String QUANTITY_ID  		                    = "quantity";
	static final String TARGET_TYPE_ID							= "targetType";
	static final String TARGETS_ID								= "targets";
	static final String DISTR_LIC_REF_ID					    = "distributedLicenseReference";
	static final String DISTRIBUTED_QUANTITY_ID				    = "distributedQuantity";
	static final String LICENSE_NAME_ID					        = "licenseName";
    static final String REQUESTED_QUANTITY_ID                   = "requestedQuantity";	
	static final String NUMBER_OF_TARGETS_ID					= "numberOfTargets";
	static final String NUMBER_OF_USERS_ID						= "numberOfUsers";
	static final String LICENSE_CONTRACT_NUMBER_ID				= "licenseContractNumber";			
	/**
	 * The plain manufacturer, family and model keys are separate from the nodeProcessor-prefixed
	 * keys further down, so both sets can appear in one row without clashing.
	 */
	static final String MANUFACTURER_ID							= "manufacturer";
	static final String FAMILY_ID								= "family";
	static final String MODEL_ID								= "model";
	static final String LICENSE_VALUE_ID					    = "licenseValue";
	static final String PRODUCT_VERSION_ID						= "productVersion";
	/**
	 * productNameAndVersion is a separate key from productName, even though both product loaders
	 * store getNameAndVersion under productName.
	 */
	static final String PRODUCT_NAME_AND_VERSION_ID    	        = "productNameAndVersion";
	/**
	 * Matches the productVendor key that both product loaders fill from getVendor.
	 */
	static final String PRODUCT_VENDOR_ID						= "productVendor";
	static final String PRODUCT_PLATFORM_ID						= "productPlatform";
	static final String PRODUCT_OS_NAME_ID                      = "productOSName";
	static final String COMPONENT_NAME_ID 						= "componentName";
	static final String COMPONENT_VENDOR_ID						= "componentVendor";
	static final String UNKNOWN_COMPONENT_NAME_ID 				= "unknownComponentName"; //This is a component name that represent a 
	                                                                                          //'fake' component - used for complex relationships display                                                         
	static final String COMPONENT_NAME_AND_VERSION_ID			= "componentNameAndVersion";
	static final String COMPONENT_NAME_AND_VERSION_AND_PLATFORM_ID			= "componentNameAndVersionAndPlatform"; //Used by Complex Relations report 
	static final String ENFORCEMENT_LEVEL_ID					= "enforcementLevel";
	static final String PRODUCT_TYPE_ID 						= "productType";
	static final String COMPLEX_PRODUCT_COMPONENT_NAME			= "complexProductComponentName"; // used by relations view 
	static final String IS_PRODUCT_INSTALLED					= "isProductInstalled";			//Yes No -Component must be assigned to an agent
	static final String PRODUCT_PROPERTY_STATUS					= "propertyStatus";			//Unmapped, manually mapped,  
	static final String OCCURRENCES_ID							= "occurrences";
	static final String	MAPPING_OWNWER							= "mappingOwner" ;
	static final String	MAPPING_CREATION_DATE					= "mappingCreationDate";
    /**
     * The value is the key, not the constant name: NAME_ID and CUSTOM_FIELD_NAME both hold "name",
     * so they address the same key wherever they are used.
     */
    static final String NAME_ID                                 = "name";
    static final String ASSIGNED_AGENTS_ID                      = "assignedAgents";
	static final String AGENT_MAPPING_STATUS_ID					= "agentMappingStatus";
	static final String AGENT_STATUS_ID							= "agentStatus";
    /**
     * agentHostname and hostname are separate keys, and both write host name with a lower case n,
     * unlike serverName or nodeName.
     */
    static final String AGENT_HOST_NAME_ID                      = "agentHostname";
	static final String HOST_NAME_ID							= "hostname";
	static final String NODE_TAG_ID             				= "nodeTag";
	static final String SCAN_TIME_ID	                        = "scanTime";
	static final String SSL_TYPE_ID	                            = "sslType";
	static final String AGENT_VERSION_ID	                    = "agentVersion";
	static final String OS_NAME_ID                              = "osName";
	static final String IP_ADDRESS_ID							= "ipAddress";
	/**
	 * The agentProcessors, agentProcessorType and agentNodeCapacity keys are distinct from
	 * nodeProcessorType and nodeCapacity below.
	 */
	static final String AGENT_PROCESSORS_ID	                    = "agentProcessors"; 
	static final String AGENT_PROCESSOR_TYPE_ID					= "agentProcessorType";
	static final String AGENT_NODE_CAPACITY_ID                  = "agentNodeCapacity";
	static final String LAST_SCAN_TIME_ID						= "lastScanTime";
	/**
	 * The bare version key is distinct from productVersion, agentVersion and serverVersion, so a
	 * row can carry all of them at once.
	 */
	static final String VERSION			                        = "version";
	static final String AGENT_SERVER_NAME_ID			        = "agentServerName";
	static final String AGENT_DIVISION_NAME_ID   				= "agentDivisionName";
	/**
	 * division and agentDivisionName are two separate keys.
	 */
	static final String DIVISION_ID 							= "division";
	static final String AGENT_NODE_NAME_ID	                    = "agentNodeName";
	static final String LPAR_NAME_ID							= "lparName";
	static final String LPAR_CAPACITY_ID						= "lparCapacity";
	static final String SHARED_POOL_NAME_ID						= "sharedPoolName";
    static final String SHARED_POOL_CAPACITY_ID                 = "sharedPoolCapacity";
    static final String SW_PLATFORM_ID							= "swPlatform";
    static final String INSTANCE_DISCRIMINATING					= "instanceDiscriminating";
    /**
     * The three custom data keys differ only in their numeric suffix, so an index has to be mapped
     * to the matching constant by hand.
     */
    static final String CUSTOM_DATA_1   						= "customData1";
    static final String CUSTOM_DATA_2   						= "customData2";
    static final String CUSTOM_DATA_3   						= "customData3";
	static final String DEDICATED_CAPACITY_ID	                = "dedicatedCapacity";
	static final String SHAREABLE_CAPACITY_ID                   = "shareableCapacity";
	static final String IS_SHARED_ID 	                        = "isShared";
	/**
	 * Like COMPUTER_NAME, the BATCH_REPORT constants and several others, this constant lacks the
	 * _ID suffix but holds a key of the same form.
	 */
	static final String VM_NAME									= "vmName";
	static final String TOTAL_CAPACITY_ID						= "totalCapacity";
	static final String OS_NAME_AND_VERSION_ID					= "osNameAndVersion";
	static final String CAPACITY_SAMPLE_DATE_ID					= "capacitySampleDate";
    /**
     * tag and nodeTag are separate keys.
     */
    static final String TAG_ID      							= "tag";
	/**
	 * nodeName, agentNodeName and nodeNameDetails are three distinct keys.
	 */
	static final String NODE_NAME_ID        					= "nodeName";
    static final String NODE_NAME_DETAILS_ID                    = "nodeNameDetails";
	static final String HW_PLATFORM_ID	                        = "hwPlatform";
	static final String NODE_CAPACITY_ID                        = "nodeCapacity";
	static final String NODE_AGENTS_ID                          = "nodeAgents";
	static final String NODE_LOCATION_ID	                    = "nodeLocation";
	/**
	 * The value is used exactly as written here; any code that matches this key by text needs this
	 * spelling.
	 */
	static final String NODE_PROCESSOR_MANUFACTER_ID      		= "nodeProcessorManufacter"; 
	static final String NODE_PROCESSOR_FAMILY_ID	      		= "nodeProcessorFamily";
	static final String NODE_PROCESSOR_TYPE_ID	                = "nodeProcessorType";
	static final String NODE_PROCESSOR_MODEL_ID	                = "nodeProcessorModel";
	static final String SERVER_NAME_ID	        				= "serverName";
	static final String SERVER_ADDRESS_ID	    				= "serverAddress";
	static final String SERVER_STATUS_ID	    				= "serverStatus";
	static final String SERVER_MAINTENANCE_ID                   = "serverMaintenance";
	static final String SERVER_LAST_SERVICE_TIME_ID             = "serverLastServiceTime";
	static final String SERVER_AGENTS_ID                        = "serverAgents";
	static final String SERVER_LOCATION_ID	    				= "serverLocation";
	static final String SERVER_VERSION_ID	    				= "serverVersion";
	/**
	 * The value includes the word Version although the constant name does not, so a text search
	 * for the key must use serverCatalogVersion.
	 */
	static final String SERVER_CATALOG_ID	     				= "serverCatalogVersion";
	static final String INSTALLS_BY_PRODUCT_ID					= "installsByProduct";
	static final String INSTALLS_BY_AGENT_ID					= "installsByAgent";
	static final String COMPUTER_NAME							= "computerName";
	static final String INSTALLATIONS_ID						= "installations";
	static final String UNINSTALLATIONS_ID						= "uninstallations";
	static final String TOTAL_INSTALLS_ID						= "totalInstalls";
	static final String EVENT_ID								= "event";
	static final String AGENT_NAME_ID							= "agentName";
	static final String INSTALL_PATH_ID							= "installPath";
	static final String GLOBAL_SPECIFIC_LINKS_ID				= "globalSpecificLinks";
	static final String SPECIFIC_LINKS_ID						= "specificLinks";
	static final String GLOBAL_GENERIC_LINKS_ID					= "globalGenericLinks";
	static final String GENERIC_LINKS_ID						= "genericLinks";
	static final String LINK_TYPE_ID							= "linkType";
	static final String RELATIONSHIP_TYPE_ID					= "relationshipType";
	static final String SESSIONS_ID								= "sessions";
	static final String UNLICENSED_SESSIONS_ID					= "unlicensedSessions";
	/**
	 * These three hold the highWaterMark, averageUse and hwmDate keys that ProductsUsageLoader
	 * fills, with "-" in each when a product has no usage statistics.
	 */
	static final String HWM_ID	    	                        = "highWaterMark";
	static final String AU_ID	        	                    = "averageUse";
	static final String EXPIRATION_DATE_ID	                    = "expirationDate";
	static final String IN_USE_ID	        	                = "inUse";
	static final String GROUP_NAME_ID  		                    = "groupName";	
	static final String LAUNCH_DATE_ID	                        = "launchDate";
	static final String GRANT_DATE_ID	                        = "grantDate";
	static final String CLOSE_DATE_ID	                        = "closeDate";
	static final String RELEASE_DATE_ID	                        = "releaseDate";
	static final String HWM_DATE_ID		                        = "hwmDate";
	static final String AVAILABILITY_ID	                        = "availability";
	static final String USED_ID	            	                = "used";
	static final String HWM_RESET_DATE_ID            			= "hwmResetDate";
	static final String DATE_LINKED_TO_LICENSE					= "dateLinkedToLicense";
	static final String USAGE_VALUE_ID							= "usageValue";
	/**
	 * time and value are bare keys, distinct from usageValue and the other usage keys above.
	 */
	static final String TIME_ID									= "time";
	static final String VALUE_ID								= "value";
	static final String USAGE_CHART_ID							= "usageChart";
	static final String HORIZONTAL_AXIS_LABEL_ID				= "horizontalAxisLabel";
	static final String HORIZONTAL_AXIS_RANGE_ID				= "horizontalAxisRange";
	static final String VERTICAL_AXIS_LABEL_ID					= "verticalAxisLabel";
	static final String VERTICAL_AXIS_RANGE_ID					= "verticalAxisRange";
	static final String AVERAGE_VALUE_ID						= "averageValue";
	static final String MAXIMUM_PEAK_VALUE_ID					= "maximumPeakValue";
	static final String MAXIMUM_PEAK_TIME_ID					= "maximumPeakTime";
	static final String MINIMUM_PEAK_VALUE_ID					= "minimumPeakValue";
	static final String MINIMUM_PEAK_TIME_ID					= "minimumPeakTime";
	/**
	 * The scheduled scan constants are used by the names as declared, while their values spell
	 * frequency in full.
	 */
	static final String LAST_SCHEDULED_SCAN_TIME_ID             = "lastScheduledScanTime";
	static final String START_SCHEDULED_SCAN_TIME_ID	    	= "startScheduledScanTime";
	static final String FRQUENCY_TYPE_SCHEDULED_SCAN_ID	    	= "frequencyTypeScheduledScan";
	static final String FRQUENCY_VALUE_SCHEDULED_SCAN_ID	    = "frequencyValueScheduledScan";
	static final String CONTRACT_NUMBER_ID				        = "contractNumber";
	/**
	 * TYPE_ID and CUSTOM_FIELD_TYPE both hold "type", so they address the same key.
	 */
	static final String TYPE_ID							        = "type";
	static final String SUPPLY_VENDOR_ID				        = "supplyVendor";
	static final String OWNER_ID						        = "owner";
	/**
	 * Unlike the rest, these four values start with an upper case letter, and the two date values
	 * use the word Validation; lookups have to use the strings exactly as written here.
	 */
	static final String VALIDITY_START_DATE_ID			        = "ValidationStartDate";
	static final String VALIDITY_END_DATE_ID					= "ValidationEndDate";
	static final String STATUS_ID						        = "Status";
	static final String MODIFIED_BY_ID					        = "ModifiedBy";
	static final String CUSTOMER_NAME_ID				        = "customerName";
	static final String CUSTOMER_COUNTRY_ID				        = "customerCountry";
	static final String SECURITY_LEVEL                          = "securityLevel";
	static final String ADMIN_TO_RUNTIME_SECURITY_LEVEL         = "adminToRuntimeSecurityLevel";
	/**
	 * userRole, ldapGroupName and userRoleToLDAPGroupMappingId are the three keys
	 * ProfileLDAPGroupMappingLoader writes for each mapping row, the last one holding the profile
	 * id as text.
	 */
	static final String USER_ROLE_ID                            = "userRole";
	static final String LDAP_GROUP_NAME_ID                      = "ldapGroupName";
	static final String USER_ROLE_TO_LDAP_GROUP_MAPPING_ID_ID   = "userRoleToLDAPGroupMappingId";
	static final String ROLES_ID                                = "roles";
	/**
	 * locale and customer are bare keys, separate from customerName and customerCountry above.
	 */
	static final String LOCALE_ID								= "locale";
	static final String CUSTOMER_ID								= "customer";
	static final String ADMINISTRATION_SERVER_HOST_NAME_ID		= "administrationServerHostName";
	static final String SERVER_REGISTRATION_ID					= "serverRegistrationId";
	static final String RUNTIME_SERVER_HOST_NAME_ID				= "runtimeServerHostName";
	/**
	 * Shares its value with NAME_ID, as CUSTOM_FIELD_TYPE does with TYPE_ID, so custom field rows
	 * and other rows use the same name and type keys.
	 */
	static final String CUSTOM_FIELD_NAME 						= "name";
	static final String CUSTOM_FIELD_TYPE 						= "type";	
	static final String CUSTOM_FIELD_CONTROL					= "customFieldControl";
	static final String CUSTOM_FIELD_MAX_LENGTH					= "customFieldMaxLength";
	/**
	 * unlicensedAgents and unlicensedSeverity are separate from unlicensedSessions above.
	 */
	static final String UNLICENSED_AGENTS       				= "unlicensedAgents";
	static final String UNLICENSED_SEVERITY     				= "unlicensedSeverity";
	static final String DATE_DISCOVERED     					= "dateDiscovered";
	/**
	 * Every batch report value starts with batchReport, which keeps these keys apart from the
	 * general report keys at the end.
	 */
	static final String BATCH_REPORT_REQUEST_ID					= "batchReportRequestId";
	static final String BATCH_REPORT_REQUEST_TYPE				= "batchReportRequestType";
	static final String BATCH_REPORT_REQUEST_STATUS				= "batchReportRequestStatus";
	static final String BATCH_REPORT_REQUEST_OWNER				= "batchReportRequestOwner";
	static final String BATCH_REPORT_REQUEST_TIME				= "batchReportRequestTime";
	static final String BATCH_REPORT_GENERATION_TIME			= "batchReportGenerationTime";
	/**
	 * The four error keys share the error prefix and hold no _ID suffix.
	 */
	static final String ERROR_MESSAGE							= "errorMessage";
	static final String ERROR_REASON							= "errorReason";
	static final String ERROR_TYPE								= "errorType";
	static final String ERROR_CODE								= "errorCode";
	/**
	 * reportType is a separate key from the bare type key, so a report row can hold both.
	 */
	static final String GENERATION_TIME_ID                       = "generationTime";
	static final String REPORT_START_DATE_ID					= "reportStartDate";
	static final String REPORT_END_DATE_ID						= "reportEndDate";
	static final String REPORT_HAS_COMMENT_ID					= "reportHasComment";		
	static final String REPORT_IS_EXPORTED_ID					= "reportIsExported";
	static final String REPORT_TYPE 							= "reportType";
}
