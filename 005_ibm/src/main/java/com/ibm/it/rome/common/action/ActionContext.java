package com.ibm.it.rome.common.action;

/**
 * The Interface declares the Action Context Tags to be used by Views Controllers.
 * These tags are returned to indicate the mode context used in the view.
 * They are used by the workflows to route the action execution 
 * towards specific tasks.
 *
 */
public interface ActionContext 
{
	static final String COPYRIGHT =  "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";	
	
	/** Context Tag to be used for authentication contextes */
	final public static String AD_LOGIN_CTX                     				= "Login";
	/**
	 * These are compile-time constants, so their values are copied into the classes that use them.
	 * Changing a value needs those classes recompiled as well.
	 */
	final public static String RT_LOGIN_CTX	                    				= "RuntimeLogin";
	
	/** Context Tags to be used for Inventory */
	final public static String AD_SW_INVENTORY_PRODUCT_S_CTX    				= "InventoryProductSelection";
	final public static String AD_SW_INVENTORY_AGENT_S_CTX      				= "InventoryAgentSelection";
	final public static String AD_SW_INVENTORY_DIVISION_S_CTX   				= "InventoryDivisionSelection";
	final public static String AD_SW_INVENTORY_TIME_RANGE_S_CTX 				= "InventoryTimeRangeSelection";
	final public static String AD_SW_INVENTORY_DETAILS_CTX      				= "InventoryDetails";
	final public static String AD_SW_INVENTORY_REPORT_CTX		  				= "InventoryReport";

	/** Context Tags to be used for for software usage (snapshot) */
	final public static String AD_SW_USAGE_S_PRODUCT_S_CTX                      = "UsageSnapshotProductSelection";
	final public static String AD_SW_USAGE_S_AGENT_S_CTX		                = "UsageSnapshotAgentSelection";
	final public static String AD_SW_USAGE_S_DIVISION_S_CTX		                = "UsageSnapshotDivisionSelection";
	final public static String AD_SW_USAGE_S_USER_S_CTX		                    = "UsageSnapshotUserSelection";
	final public static String AD_SW_USAGE_S_TIME_RANGE_S_CTX	                = "UsageSnapshotTimeRangeSelection";
	final public static String AD_SW_USAGE_S_PRODUCT_USAGE_V_CTX                = "UsageSnapshotProductUsage";
	final public static String AD_SW_USAGE_S_PRODUCT_SESSION_V_CTX              = "UsageSnapshotProductSession";
	final public static String AD_SW_USAGE_S_LICENSE_USAGE_V_CTX                = "UsageSnapshotLicenseUsage";
	final public static String AD_SW_USAGE_S_LICENSE_SESSION_V_CTX              = "UsageSnapshotLicenseSession";

	/** Context Tags to be used for Usage Level Report */
	final public static String AD_USAGE_LEVEL_PRODUCT_S_CTX						= "UsageLevelProductSelection";
	final public static String AD_USAGE_LEVEL_TOPOLOGY_S_CTX					= "UsageLevelTopologySelection";
	final public static String AD_USAGE_LEVEL_THRESHOLD_S_CTX					= "UsageLevelThresholdSelection";
	final public static String AD_USAGE_LEVEL_REPORT_CTX						= "UsageLevelReport";
	
	/** Context Tags to be used for Usage Trend Report */
	final public static String AD_USAGE_TREND_PRODUCT_SELECTION_CTX				= "UsageTrendProductSelection";
	final public static String AD_USAGE_TREND_AGENT_SELECTION_CTX				= "UsageTrendAgentSelection";
	final public static String AD_USAGE_TREND_DIVISION_SELECTION_CTX			= "UsageTrendDivisionSelection";
	final public static String AD_USAGE_TREND_USER_SELECTION_CTX				= "UsageTrendUserSelection";
	final public static String AD_USAGE_TREND_OTHER_SELECTION_CTX				= "UsageTrendOtherSelection";
	final public static String AD_USAGE_TREND_REPORT_CTX		 				= "UsageTrendReport";
	final public static String AD_USAGE_TREND_REPORT_DESCRIPTION_CTX 			= "UsageTrendReportDescription";
	
	 /** Context Tags to be used for for license exception report */
	final public static String AD_LICENSES_COMPLIANCE_FILTER_CTX				= "LicensesComplianceFilter";
	final public static String AD_LICENSES_COMPLIANCE_LIC_REPORT_CTX			= "LicensesComplianceLicReport";
    final public static String AD_LICENSES_COMPLIANCE_PROD_USAGE_CTX			= "LicensesComplianceProdUsage";
 
	/** Context Tags to be used for for installs history */
	final public static String AD_INSTALLS_HISTORY_PRODUCT_SELECTION_CTX		= "InstallsHistoryProductSelection";
	final public static String AD_INSTALLS_HISTORY_AGENT_SELECTION_CTX			= "InstallsHistoryAgentSelection";
	final public static String AD_INSTALLS_HISTORY_DIVISION_SELECTION_CTX		= "InstallsHistoryDivisionSelection";
	final public static String AD_INSTALLS_HISTORY_DEFINE_REPORT_CTX			= "InstallsHistoryDefineReport";
	final public static String AD_INSTALLS_HISTORY_REPORT_CTX					= "InstallsHistoryReport";
	final public static String AD_INSTALLS_HISTORY_REPORT_DETAILS_CTX			= "InstallsHistoryReportDetails";
	
	/** Context Tags to be used for for contracts */
	final public static String AD_MANAGE_CONTRACTS_FIRST_CTX					= "ManageContractsFirst";
	final public static String AD_MANAGE_CONTRACTS_SECOND_CTX					= "ManageContractsSecond";
	final public static String AD_MANAGE_CONTRACTS_UPDATE_FIRST_CTX				= "ManageContractsUpdateFirst";
	final public static String AD_MANAGE_CONTRACTS_UPDATE_SECOND_CTX			= "ManageContractsUpdateSecond";
	final public static String AD_MANAGE_CONTRACTS_SHOW_CUSTOM_FIELD_CTX        = "ManageContractsCustomFields";
	final public static String AD_MANAGE_CONTRACTS_VIEW_LICENSES_CTX			= "ManageContractsViewLicenses";

	/** Context Tags to be used for for Procured Licenses */
	final public static String AD_PROCURE_LICENSES_FIRST_CTX					= "ProcuredLicensesFirst";
	final public static String AD_PROCURE_LICENSES_SECOND_CTX					= "ProcuredLicensesSecond";
	/**
	 * Constant names and values differ here: BUSINESS_DETAILS holds "ProcuredLicensesCreateFirst"
	 * and LEGAL_DETAILS holds "ProcuredLicensesCreateSecond". The value is what reaches the
	 * workflows, so keep it when renaming a constant.
	 */
	final public static String AD_PROCURE_LICENSES_BUSINESS_DETAILS_CTX			= "ProcuredLicensesCreateFirst";
	final public static String AD_PROCURE_LICENSES_LEGAL_DETAILS_CTX			= "ProcuredLicensesCreateSecond";
	final public static String AD_PROCURE_LICENSES_CUSTOM_FIELDS_CTX			= "ProcuredLicensesCustomFields";
	/**
	 * CONTRACTS, LINKED_PRODUCTS and PRODUCTS hold the SearchContract, UpdateStatus and SearchCat
	 * values. Match on the value, not the name.
	 */
	final public static String AD_PROCURE_LICENSES_CONTRACTS_CTX				= "ProcuredLicensesSearchContract";
	final public static String AD_PROCURE_LICENSES_LINKED_PRODUCTS_CTX			= "ProcuredLicensesUpdateStatus";
	final public static String AD_PROCURE_LICENSES_PRODUCTS_CTX					= "ProcuredLicensesSearchCat";

	/** Context Tags to be used for Distribute Licenses */
	final public static String AD_DISTRIBUTE_LICENSES_FIRST_CTX					= "DistributeLicenseFirst";
	/**
	 * The values use the singular DistributeLicense prefix while the constant names say LICENSES.
	 */
	final public static String AD_DISTRIBUTE_LICENSES_SECOND_CTX				= "DistributeLicenseSecond";
	final public static String AD_DISTRIBUTE_LICENSES_PROCURED_CTX				= "DistributeLicenseProcured";
	final public static String AD_DISTRIBUTE_LICENSES_PRODUCTS_CTX				= "DistributeLicenseProducts";
    final public static String AD_DISTRIBUTE_LICENSES_PRODUCTS_SEARCH_CTX		= "DistributeLicenseProductsSearch";
	final public static String AD_DISTRIBUTE_LICENSES_PROCURED_BUSINESS_INFO_CTX = "DistributeLicenseProcuredBusinessInfo";
	final public static String AD_DISTRIBUTE_LICENSES_PROCURED_LEGAL_INFO_CTX	= "DistributeLicenseProcuredLegalInfo";
	final public static String AD_DISTRIBUTE_LICENSES_DISTRIBUTION_POOL_CTX		= "DistributeLicenseDistributionPool";
	/**
	 * DISTRIBUTED holds "DistributeLicenseLicenseDetail".
	 */
	final public static String AD_DISTRIBUTE_LICENSES_DISTRIBUTED_CTX			= "DistributeLicenseLicenseDetail";
	final public static String AD_DISTRIBUTE_LICENSES_TARGETS_CTX				= "DistributeLicenseTargets";
	final public static String AD_DISTRIBUTE_LICENSES_TARGETS_SEARCH_CTX		= "DistributeLicenseTargetsSearch";
	final public static String AD_DISTRIBUTE_LICENSES_USERS_CTX					= "DistributeLicenseUsers";
	final public static String AD_DISTRIBUTE_LICENSES_USERS_SEARCH_CTX			= "DistributeLicenseUsersSearch";

	/** Context Tags to be used for for unlicensed usage */
    final public static String AD_UNLICENSED_USAGE_FILTER_CTX					= "UnlicensedUsageFilter";
    final public static String AD_UNLICENSED_USAGE_REPORT_CTX					= "UnlicensedUsageReport";
	
    /** Context Tags to be used for for install.profile */
    final public static String AD_PROFILE_FIRST_CTX								= "ProfileFirst";
    final public static String AD_PROFILE_ORGANIZATION_CTX						= "ProfileOrganization";
    final public static String AD_PROFILE_ORGANIZATION_SETTING_CTX				= "ProfileOrganizationSetting";
    
	/** Context Tags to be used for current usage (runtime) */
	final public static String RT_CURRENT_USAGE_PRODUCT_SELECTION_CTX			= "RtCurrentUsageProductSelection";
	final public static String RT_CURRENT_USAGE_AGENT_SELECTION_CTX				= "RtCurrentUsageAgentSelection";
	final public static String RT_CURRENT_USAGE_DIVISION_SELECTION_CTX			= "RtCurrentUsageDivisionSelection";
	final public static String RT_CURRENT_USAGE_USER_SELECTION_CTX				= "RtCurrentUsageUserSelection";
	final public static String RT_CURRENT_USAGE_PRODUCTS_CTX					= "RtCurrentUsageProducts";
	final public static String RT_CURRENT_USAGE_PRODUCT_SESSIONS_CTX			= "RtCurrentUsageProductSessions";
	final public static String RT_CURRENT_USAGE_LICENSES_CTX					= "RtCurrentUsageLicenses";
	final public static String RT_CURRENT_USAGE_LICENSE_SESSIONS_CTX			= "RtCurrentUsageLicenseSessions";

    /** Context Tags to be used for report export */
    final public static String CMN_REPORT_EXPORT_CTX							= "XmlDownload";
	
	/** Context Tags to be used for graph export */
    final public static String AD_GRAPH_EXPORT_CTX								= "XmlDownload";
    
    
    /**
     * CMN_REPORT_EXPORT_CTX, AD_GRAPH_EXPORT_CTX and this tag all hold "XmlDownload", so a
     * comparison by value cannot tell report, graph and IPLA exports apart.
     */
    final public static String AD_IPLA_REPORT_EXPORT_CTX                        = "XmlDownload";
                                                                                 
    /** Context Tags to be used for usage information export */
    final public static String AD_EXPORT_IBM_USAGE_FIRST_CTX                    = "ExportIbmUsageFirst";
    final public static String AD_EXPORT_IBM_USAGE_NODE_SELECTION_CTX			= "ExportIbmUsageNodeSelection";
	
    /** Context Tags to be used for messages */
	final public static String CMN_MESSAGE_CTX                     				= "Message";
	
}
