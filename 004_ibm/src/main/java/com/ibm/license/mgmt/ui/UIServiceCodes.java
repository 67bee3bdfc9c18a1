package com.ibm.license.mgmt.ui;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 *  Constant values for messages and service codes handle in the UI module.
 */

public interface UIServiceCodes {

	/* default */static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     *  A UI Action did not find the requested action to execute.
     */	
    public static final String ACTION_NOT_FOUND = "CODUI7001E";

	/**
	 *  Cannot create current manager with the selected reporting period.
	 *
	 * {valid entry}.
	 */		
    public static final String INVALID_REPORT_ID = "CODUI7002E";
    
	/**
	 *  Unexpected internal error, see the logs for more information.
	 * 
	 * @PARAMS exception.	 
	 */		
    public static final String UNEXPECTED_INTERNAL_ERROR = "CODUI7003E";
    
	/**
	 *  Cannot create current manager with the selected reporting period.
	 *
	 * {id of selected reporting period}.
	 */		
    public static final String REPORT_CANNOT_BE_DISPLAYED = "CODUI7005E";
    
    
	/**
	 *  The report engine failed to initialize.
	 */		
    public static final String REPORT_ENGINE_INITIALIZATION_FAILED = "CODUI7006E";
    
    /**
     *  Opening the table failed because the stored filter criteria cannot be serialized.
     *  
     *  Reason: {0}
     */
    public static final String TABLE_FILTER_SERIAZLIATION_FAILED = "CODUI7007E";

    /**
     *  Opening the table failed because the stored sort criteria cannot be serialized.
     *  
     *  Reason: {0}
     */
    public static final String TABLE_SORT_SERIAZLIATION_FAILED = "CODUI7008E";
    
    /**
     *  Failed to extract the filter criteria from the stored values.
     *  
     *  Reason: {0}
     */
    public static final String TABLE_FILTER_EXTRACTION_FAILED = "CODUI7009E";
    
    /**
     *  Failed to extract the sort criteria from the stored values.
     *  
     *  Reason: {0}
     */
    public static final String TABLE_SORT_EXTRACTION_FAILED = "CODUI7010E";
    
    /**
     *  The filter expression could not be parsed.
     *  
     *  Reason: {0}
     */
    public static final String TABLE_FILTER_EXPRESSION_FAILED = "CODUI7011E";

    /** Subscription for this notification type is not permitted */
    public static final String NOTIFICATION_INVALID_SUBSCRIPTION_TYPE = "CODVS0004E";

	/**
	 *  The report was successfully submitted to the database.<br>
	 *<br>
	 *Report data are being compiled and this may take considerable time for the report to be ready for sign off.<br>
	 *Please bookmark the 'Manage Reports' page for quick further access and progress reference.
	 */		
    public static final String REPORT_SUBMITTED = "CODUI0001I";
    
	/**
	 *  There are no reports to list at this point because:<br>
	 *  <br>  
	 *  No reports have been sumbitted yet.<br>
	 *  or<br>
	 *  No filtered reports matching current filters larger than 0 rows.<br>
	 */			
    public static final String NO_REPORTS_FOUND = "CODUI0002I";
    
	/**
	 *  The report was successfully deleted.
	 */			
    public static final String REPORT_HAS_BEEN_DELETED = "CODUI0003I";
    
	/**
	 *  There is one report which has reached the status "Waiting for signature" and is ready to sign off. This table provides the option to sign off this report. For selected
	 * reports with a status other than "Waiting for signature", sign-off will remove them from this table. The sign-off action will make the selected report available for download as a PDF.
	 */		
    public static final String ONE_REPORT_READY_TO_SIGN = "CODUI0004I";
    
	/**
	 *  There are more than one reports which has reached the status "Waiting for signature" and is ready to sign off. This table provides the option to sign off those reports.
	 * For selected reports with a status other than "Waiting for signature", sign-off will remove them from this table. The sign-off action will make the selected reports available
	 * for download as PDFs.
	 */		
    public static final String MANY_REPORTS_READY_TO_SIGN = "CODUI0005I";
    
	/**
	 *  There are no agents to list on this table. Possible values:
	 *  <ul>
	 *  	<li>No Agents were found using the filter criteria specified</li>
	 *  	<li>No Agents exist at all on the system</li>
	 *  </ul>	 
	 */		
    public static final String NO_AGENTS_FOUND = "CODUI0006I";
    
	/**
	 *  Choose one or more Agents to perform the action. 
	 */		
    public static final String NO_AGENTS_SELECTION_FOUND = "CODUI0007I";
        
	/**
	 *  The reporting period schedule configuration updated successfully.	 
	 */		
    public static final String REPORTING_PERIOD_SCHEDULE_SETTINGS_SUBMITTED = "CODUI0008I";
        
	/**
	 *  There are no products found on the agent for their bundles to be changed. 
	 */		
    public static final String NO_PRODUCTS_ON_AGENT_FOUND = "CODUI0009I";
        
	/**
	 *  There are no missing agents to manage. Missing Agents are agents that have not recently reported to the Agent Manager.
	 */		
    public static final String NO_MISSING_AGENTS_FOUND = "CODUI0010I";     
    
	/**
	 *  Grace Period for Enterprise Deployment updated succesfully.
	 */		
    public static final String REPORTING_PERIOD_GRACE_PERIOD_SETTINGS_SUBMITTED = "CODUI0012I";

	/**
	 *  Report Finalization Timeout succesfully.
	 */		
    public static final String REPORTING_PERIOD_REPORT_FINALIZATION_TIMEOUT_SETTINGS_SUBMITTED = "CODUI0013I";      
    
    /**
	 *  There are no shared file systems with product instances assigned.
	 */		
    public static final String NO_SHARED_FILE_SYSTEMS_FOUND = "CODUI0014I";  
    
    /**
     *  There are no divisions and business units found to render in the navigation panel. 
     */
    public static final String NO_DIVISIONS_FOUND = "CODUI0015I";  

    /**
     *  The selected agents were updated successfully with the proper bundles. 
     */
    public static final String BUNDLE_MANAGEMENT_COMPLETED = "CODUI0016I";  

    /**
     *  There are no product instances found to assign to a classification. 
     */
    public static final String NO_PRODUCT_INSTANCES_FOUND = "CODUI0017I";  
    
    /**
     * The target bundle is not available. Select an option to create, download or export bundles. 
     */
    public static final String NO_TARGET_BUNDLES_FOUND = "CODUI0018I";
    
    /** 
	 * Please select one ore more items from the list to continue the wizard.     
     */
    public static final String NO_WIZARD_TABLE_ROWS_SELECTION_FOUND = "CODUI0019I";
    
    /** 
     * The software scan schedule options were successfully changed.   
     */
    public static final String SOFTWARE_SCAN_SCHEDULE_SUCCESSFULLY_CHANGED = "CODUI0020I";
    
    /** 
     * Classification array of Operating Systems[ failed to render because there are no instalaltions available to select.   
     */
    public static final String NO_PRODUCTS_FOUND = "CODUI0021I";    
    
	/**
	 * There are no source bundles for creating cross AGENT bundles.	     
	 */			
    public static final String NO_SOURCE_BUNDLES_FOUND = "CODUI0022I"; 
    
	/**
	 * There are no source bundles for creating cross AGENT bundles after selecting product instances.	     
	 */			
    public static final String NO_SOURCE_BUNDLES_INSTANCES_FOUND = "CODUI0023I";     
    
	/**
	 * There are not enough source AGENTS to select (agents other than the agents you're configuring).
	 */			
    public static final String NO_SERVERS_FOUND = "CODUI0024I"; 
    
	/**
	 * The selected source agents cannot be selected since they do not contain product instances.	     
	 */			
    public static final String NO_SERVERS_INSTANCES_FOUND = "CODUI0025I";     
    
    /** Classification message for success operation */
    public static final String INSTANCES_CLASSIFICATION_ASSIGNED = "CODUI0026I";
        
	/**
	 * There are no Processor families from which to choose.	     
	 */			
    public static final String NO_PROCESSORS_FOUND = "CODUI0029I";

    /** There are no notification subscriptions for the logged in user */  
    public static final String NO_NOTIFICATIONS_FOUND = "CODUI0030I";
    
    /** No network scan details found for the given IP address */
    public static final String NO_NETWORK_DISCOVERY_SCAN_DETAILS_FOUND = "CODUI0031I";

    /** PVU table imported successfully. */
    public static final String PVU_TABLE_SUCCESSFULLY_IMPORTED = "CODUI0032I";
    
	/**
	 * There are no offerings with pvu differences in the database. 
	 */			
    public static final String NO_OFFERINGS_WITH_PVU_DIFFERENCES = "CODUI0035I";
    
	/**
	 * The Scan Group options were successfully changed. 
	 */			
    public static final String SCAN_GROUP_OPTIONS_SUCCESSFULLY_CHANGED = "CODUI0036I";
    
    /**
	 * The Scan Group was successfully added. 
	 */         
    public static final String SCAN_GROUP_SUCCESSFULLY_ADDED = "CODUI0037I";

    /**
     * All managed nodes have been removed from the Scan Group, the list of found software installation will not be displayed.
     */
    public static final String SCAN_GROUP_RECENT_SW_SCAN_NOT_AVAILABLE = "CODUI0038I";
    
    /**
     *  The last notification subscription was deleted. You will no longer receive any notifications.
     */
    public static final String LAST_NOTIFICATION_DELETED = "CODUI0039I";
    
    /** 
		 * The Action was successful
		 */
    public static final String ACTION_SUCCESSFUL = "CODUI0040I";
	
	/**
	 *  Select one or more rows to continue.
	 */		
    public static final String NO_ROWS_SELECTED_TO_PERFORM_ACTION = "CODUI4001W";               
    
	/**
	 *  The selected Shared File System is overscanned; the cost associated with the overscan will be declared. Check the Profile for details.
	 */		
    public static final String SHARED_FILE_SYSTEM_OVERSCANNED = "CODUI4002W";

	/**
	 *  The selected Shared File System is underscanned; the cost associated with the underscan will be declared. Check the Profile for details.
	 */		
    public static final String SHARED_FILE_SYSTEM_UNDERSCANNED = "CODUI4003W";
    
    
	/**
	 *  You have selected Product Instances which are running on the same Agent. For each PVU rule, it is only required to select one Product Instance of the same type on an Agent. 
	 */		
    public static final String ALL_COMPONENT_INSTANCES_FOR_REMOVING_ON_THE_SAME_AGENT_SELECTED_MULTI = "CODUI4004W";

	/**
	 *  You have selected Product Instances which are running on the same Agent. For each PVU rule, you only need to select one Product Instance of the same type on an Agent. The requirement can be satisfied with the current selection.
	 */		
    public static final String ALL_COMPONENT_INSTANCES_FOR_REMOVING_ON_THE_SAME_AGENT_SELECTED_SINGLE = "CODUI4005W";

	/**
	 *  Choosing "Cancel" will remove the Addition PVU rule.
	 */		
    public static final String CANCEL_WIZARD_CONFIRMATION = "CODUI4006W";

	/**
	 *  PVU rule parameters will be preserved for agent {0}. Agent {0} does not contain product instances for this component. The cost will reflect the worst case scenario.
	 */		
    public static final String AGENTS_SKIPPED_DURING_DESIGNATION_MULTI = "CODUI4007W";

    /**
     *  PVU rule parameters will be preserved for agent {0} because no product instances for {1} are found. The cost will reflect the worst case scenario.
     */
    public static final String AGENTS_SKIPPED_DURING_DESIGNATION_SINGLE = "CODUI4008W";

    /**
     *  Please select at least one Classification Reason.
     */
    public static final String NO_CLASSIFICATION_REASON_SELECTED = "CODUI4009W";

    /** In addition to the selected product instances you may select from 0 up to 999999*/
    public static final String LIMIT_NUMBER_ROWS_SELECTION_EXCEEDED = "CODUI4010W";
    
}
