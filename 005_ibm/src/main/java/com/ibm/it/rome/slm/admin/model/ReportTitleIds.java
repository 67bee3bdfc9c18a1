/*
 * Collects string ids for report titles, panel table headings and labels shown around report
 * tables. In the shown code only CONFIDENCE_LEVEL_LABEL_ID is used: ProductsUsageLoader passes it
 * to setToolbarLabel with the formatted confidence percentage as its one argument. As in
 * ReportHeaderIds, the interface holds only constants, and each constant's value, not its name, is
 * what reaches the model.
 */
package com.ibm.it.rome.slm.admin.model;

public interface ReportTitleIds
{
    /**
     * Holds a notice string, not a title id.
     */
    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
  
    /**
     * Ids for the splash and home panel texts.
     */
    public static final String SPLASH_PANEL_CUSTOMERS_ID = "splashPanelCustomers";
    public static final String HOME_PANEL_INFO_ID = "homePanelInfo";
    /**
     * Ids for the headings of filtered lists of products, divisions, agents, nodes, users and
     * licensed products.
     */
    public static final String FILTERED_PRODUCTS_ID = "filteredProducts";
    public static final String FILTERED_DIVISIONS_ID = "filteredDivisions";
    public static final String FILTERED_AGENTS_ID = "filteredAgents";
    public static final String FILTERED_NODES_ID = "filteredNodes";
    public static final String FILTERED_USERS_ID = "filteredUsers";
    public static final String FILTERED_LICENSED_PRODUCTS_ID = "filteredLicensedProducts";
    /**
     * Panel table ids whose values join a panel name and a table name, e.g. "manageServersServers"
     * and "manageServersAgents" share the "manageServers" start.
     */
    public static final String MANAGE_ACCOUNTS_ACCOUNTS_ID = "manageAccountsAccounts";
    public static final String MANAGE_CUSTOMERS_CUSTOMERS_ID = "manageCustomersCustomers";
    public static final String DEFINE_PROFILES_ACCOUNTS_ID = "defineProfilesAccounts";
    public static final String DEFINE_PROFILES_ORGANIZATIONS_ID = "defineProfilesOrganizations";
    public static final String MANAGE_SERVERS_SERVERS_ID = "manageServersServers";
    public static final String MANAGE_SERVERS_AGENTS_ID = "manageServersAgents";
    public static final String MANAGE_SERVERS_MAINTAIN_ID = "manageServersMaintain";
    /**
     * MANAGE_USERS has no _ID suffix; callers use the constant name, and the value "manageUsers"
     * is the id.
     */
    public static final String MANAGE_USERS = "manageUsers";
    public static final String MANAGE_DIVISIONS_DIVISIONS_ID = "manageDivisionsDivisions";
    public static final String MANAGE_DIVISIONS_AGENTS_ID = "manageDivisionsAgents";
    public static final String DEFINE_ENFORCEMENT_PRODUCTS_ID = "defineEnforcementProducts";
    public static final String VIEW_AGENTS_SUMMARY_ID = "viewAgentsSummary";
    public static final String VIEW_AGENTS_AGENT_INFO_ID = "viewAgentsAgentInfo";
    public static final String VIEW_AGENTS_SYSTEM_INFO_ID = "viewAgentsSystemInfo";
    public static final String VIEW_AGENTS_NODE_INFO_ID = "viewAgentsNodeInfo";
    /**
     * License distribution ids come in pairs of opposites: linked and not linked targets, allowed
     * and not allowed users.
     */
    public static final String DISTRIBUTE_LICENSES_PROCURED = "distributeLicensesProcured";
    public static final String DISTRIBUTE_LICENSES_DISTRIBUTED = "distributeLicensesDistributed";
    public static final String DISTRIBUTE_LICENSES_LINKED_TARGETS = "distributeLicensesLinkedTargets";
    public static final String DISTRIBUTE_LICENSES_NOT_LINKED_TARGETS = "distributeLicensesNotLinkedTargets";
    public static final String DISTRIBUTE_LICENSES_ALLOWED_USERS = "distributeLicensesAllowedUsers";
    public static final String DISTRIBUTE_LICENSES_NOT_ALLOWED_USERS = "distributeLicensesNotAllowedUsers";
    public static final String VIEW_DISTRIBUTED_LICENSES_ID = "viewDistributedLicenses";
    public static final String MANAGE_CONTRACTS_CONTRACTS_ID = "manageContractsContracts";
    public static final String MANAGE_CONTRACTS_LICENSES_ID = "manageContractsLicenses";
    public static final String INSTALLS_HISTORY_PRODUCTS = "installsHistoryProducts";
    public static final String INSTALLS_HISTORY_AGENTS = "installsHistoryAgents";
    public static final String INSTALLS_HISTORY_PRODUCT_DETAILS = "installsHistoryProductDetails";
    public static final String INSTALLS_HISTORY_AGENT_DETAILS = "installsHistoryAgentDetails";
    /**
     * USAGE_SNAPSHOT_LICENSE_SESSION has the value "usageSnapshotLicensesSession", with a plural
     * "Licenses" unlike its constant name and its sibling USAGE_SNAPSHOT_LICENSE_USAGE; anything
     * matching by value must use that spelling.
     */
    public static final String USAGE_SNAPSHOT_LICENSE_SESSION = "usageSnapshotLicensesSession";
    public static final String USAGE_SNAPSHOT_LICENSE_USAGE = "usageSnapshotLicenseUsage";
    public static final String USAGE_SNAPSHOT_PRODUCT_SESSION = "usageSnapshotProductSession";
    public static final String USAGE_SNAPSHOT_PRODUCT_USAGE = "usageSnapshotProductUsage";
    public static final String USAGE_SNAPSHOT_HWM_PRODUCT_DETAILS = "usageSnapshotHwmProductDetails";
    public static final String USAGE_SNAPSHOT_HWM_LICENSE_DETAILS = "usageSnapshotHwmLicenseDetails";
    /**
     * Ids for current usage tables, by product or license and with or without sessions.
     */
    public static final String CURRENT_USAGE_PRODUCT_TABLE_ID = "currentUsageProductTable";
    public static final String CURRENT_USAGE_PRODUCT_SESSION_TABLE_ID = "currentUsageProductSessionTable";
    public static final String CURRENT_USAGE_LICENSE_TABLE_ID = "currentUsageLicenseTable";
    public static final String CURRENT_USAGE_LICENSE_SESSION_TABLE_ID = "currentUsageLicenseSessionTable";
    /**
     * Ids for node tables, usage level, usage trend charts, compliance reports and install
     * scheduling.
     */
    public static final String MANAGE_NODES_NODES_WITH_TAG_ID = "manageNodesNodesWithTag";
    public static final String MANAGE_NODES_AGENTS_DEPLOYED_ID = "manageNodesAgentsDeployed";
    public static final String USAGE_LEVEL_ID = "usageLevel";
    public static final String USAGE_TREND_CHART_BY_SESSION_ID = "usageTrendChartBySession";
    public static final String USAGE_TREND_CHART_BY_LICENSE_ID = "usageTrendChartByLicense";
    public static final String LICENSES_COMPLIANCE_REPORT_ID = "licensesComplianceReport";
    public static final String LICENSES_COMPLIANCE_PROD_USAGE_ID = "licensesComplianceProdUsage";
    public static final String SCHEDULE_INSTALLS_DIVISIONS_ID = "scheduleInstallsDivisions";
    /**
     * ProductsUsageLoader sets this label only when the result root has a confidence level; e.g.
     * 0.8 is shown as "80%" in an English locale.
     */
    public static final String CONFIDENCE_LEVEL_LABEL_ID = "confidenceLevelLabel";
    public static final String DEFINE_CUSTOM_FIELDS_CONTRACT_AVAILABLE_FIELDS = "defineCustomFieldsContractAvailableFields";
    public static final String DEFINE_CUSTOM_FIELDS_LICENSE_AVAILABLE_FIELDS = "defineCustomFieldsLicenseAvailableFields";
    
    /**
     * Ids for inventory tables crossing components and endpoints in both directions.
     */
    public static final String INVENTORY_COMPONENT = "inventoryComponent";
    public static final String INVENTORY_ENDPOINT = "inventoryEndPoint";
    public static final String INVENTORY_COMPONENT_ENDPOINT ="inventoryComponentEndPoint";
    public static final String INVENTORY_ENDPOINT_COMPONENT = "inventoryEndPointComponent";
    public static final String PROCURED_LICENSES_ID = "procuredLicenses";
    public static final String PROCURED_LICENSES_ASSIGNED_PRODUCTS_ID = "procuredLicensesAssignedProducts";
    /**
     * This value starts with the singular "procuredLicense", while
     * PROCURED_LICENSES_ASSIGNED_PRODUCTS_ID starts with "procuredLicenses"; the two do not share
     * a prefix.
     */
    public static final String PROCURED_LICENSES_NOT_ASSIGNED_PRODUCTS_ID = "procuredLicenseNotAssignedProducts";
    
    /**
     * This value begins with a capital U, unlike most ids here.
     */
    public static final String UNLICENSED_USAGE = "UnlicensedUsage";
    
    /**
     * Ids for labels shown when every agent, division, user or version is selected.
     */
    public static final String ALL_AGENTS_SELECTED = "allAgentsSelected";
    public static final String ALL_DIVISIONS_SELECTED = "allDivisionsSelected";
    public static final String ALL_USERS_SELECTED = "allUsersSelected";
    public static final String ALL_VERSIONS_SELECTED = "allVersionsSelected";
    
    /**
     * Ids for texts shown around a table: display and page counters, empty data, no filter and
     * drill-down history.
     */
    public static final String DISPLAY_COUNTER = "displayCounter";
    public static final String NO_DATA_AVAILABLE = "noDataAvailable";
    public static final String NO_FILTER_APPLIED = "noFilterApplied";
    public static final String PAGE_COUNTER = "pageCounter";
    public static final String DRILL_DOWN_HISTORY = "drillDownHistory";
    
    /**
     * Title id for the error report, whose fields use the ERROR_ keys of ReportHeaderIds.
     */
    public static final String ERROR_REPORT_ID = "errorReport" ;
}
