/*
 * Collects string ids for check boxes, role choices and filter options. When a value is used as
 * the id of a box in CheckGroup, it is the key that CheckBox.setDisplayValue looks up in the
 * controlValues bundle, falling back to the id itself as display text when the lookup fails, and
 * CheckGroup.check(String[]) selects only boxes whose id equals an entry of the given array.
 */
package com.ibm.it.rome.common.model;

/**
 * Interface for the identifiers of various checkboxes.
 */
public interface CheckBoxIDs
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    
    /**
     * The value reads showComputerSWInstall; lookups use this value, not the constant name.
     */
    public static final String SHOW_COMPUTER_SW_INTSTALL = "showComputerSWInstall";
    public static final String SHOW_USER = "showUser";
    public static final String SHOW_COMPUTER = "showComputer";
    public static final String SHOW_GROUP = "showGroup";
    public static final String PRIVACY_TYPE = "privacyType";
    
    /**
     * Role names kept alongside the box ids; like the others, a value here must equal a box id
     * exactly for CheckGroup.check to select that box.
     */
    public static final String ROLE_ROOT = "root";
    public static final String ROLE_ADMINISTRATOR = "administrator";
    public static final String ROLE_PROCUREMENT_LICENSING_MANAGER = "procurementLicensingManager";
    public static final String ROLE_SOFTWARE_RESOURCES_MANAGER = "softwareResourcesManager";
    public static final String ROLE_SYSTEM_RESOURCES_MANAGER = "systemResourcesManager";
    
     /* Filters */
    public static final String ENFORCEMENT_LEVEL_FILTER = "enforcementLevelFilter";
    public static final String RUN_OFFLINE_FILTER = "runOfflineFilter";
    public static final String PRODUCT_MONITORING_FILTER = "productMonitoringFilter";
    public static final String SSL_ENABLEMENT = "sslEnablement";
    public static final String LICENSE_FILTER = "licenseFilter";
    public static final String LICENSE_PRODUCT_UNASSIGNED = "licenseProductUnassigned";
    public static final String LICENSE_UNCHECKED = "licenseUnchecked";
    public static final String LICENSE_EE_CREATED = "licenseEECreated";
    public static final String CHECKED_ID = "checked";
    public static final String ALLOW_ALL_ID = "allowAll";
    /**
     * Equal in value to ButtonIDs.ALLOW_EVERYONE_ID; a check box and a button may share this
     * string without a Java name clash.
     */
    public static final String ALLOW_EVERYONE = "allowEveryone";
    public static final String ALL_DIVISIONS = "allDivisions";    
    public static final String INCLUDE_NEVER_USED = "includeNeverUsed";
    public static final String LICENSED_PRODUCTS = "licensedProducts";
    public static final String INSTALLED_PRODUCTS = "installedProducts";
    public static final String DEPLOYED_PRODUCTS = "deployedProducts";
    public static final String INCLUDE_AGENTS_WITH_COMPONENTS_INSTALLED = "includeAgentsWithComponentsInstalled";
    
    public static final String SHOW_MULTIPLE_INSTALLATIONS = "showMultipleInstallations";
    public static final String SHOW_ONLY_USE_BASED_CHARGE_COMPONENTS = "showOnlyUseBasedChargeComponents";
    public static final String SHOW_ONLY_REPLACED_PRODUCTS = "showOnlyReplacedProducts";
    /**
     * Values shorten With to W, for example showAgentsWUnmappedComponents; only the value matters
     * for lookups and comparisons.
     */
    public static final String SHOW_AGENTS_WITH_UNMAPPED_COMPONENTS = "showAgentsWUnmappedComponents";
    public static final String SHOW_AGENTS_WITH_AUTOMATIC_MAPPINGS = "showAgentsWAutomaticMappings";
    
    //START TEST SECTION
    public static final String TEST_IBM_REPORT = "generateIncompleteTestReport";
    //END TEST SECTION
}
