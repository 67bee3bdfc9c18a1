/*
 * Lists string identifiers. When one is added to a CheckGroup as a check box id, it is also that
 * box's display value until format finds the same key in the controlValues bundle, and it is the
 * token that check(String[]) matches with equals to pick the boxes to check.
 */
package com.ibm.it.rome.common.model;

/**
 * Interface defining the checkbox identifiers.
 *
 *
 */
public interface CheckBoxIDs
{
    /**
     * Copyright.
     */
	public final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	public final static String SHOW_COMPUTER_SW_INTSTALL	= "showComputerSWInstall";
	public final static String SHOW_USER					= "showUser";
	public final static String SHOW_COMPUTER				= "showComputer";
	public final static String SHOW_GROUP					= "showGroup";
	public final static String PRIVACY_TYPE					= "privacyType";
	public final static String ENFORCEMENT_LEVEL_FILTER     = "enforcementLevelFilter";
	public final static String RUN_OFFLINE_FILTER     = "runOfflineFilter";
	public final static String PRODUCT_MONITORING_FILTER = "productMonitoringFilter";
	public final static String SHOW_CONFIDENCE_LEVEL = "showConfidenceLevel";
	public final static String SSL_ENABLEMENT = "sslEnablement";
	public final static String LICENSE_FILTER = "licenseFilter";
	public final static String LICENSE_PRODUCT_UNASSIGNED = "licenseProductUnassigned";
	public final static String LICENSE_UNCHECKED = "licenseUnchecked";
    
    public final static String CHECKED_ID = "checked";
    public final static String ALLOW_ALL_ID = "allowAll";
    public final static String DISTRIBUTE_TO_EVERY_TARGET = "distributeToEveryTarget";
	/**
	 * Same string as ButtonIDs.ALLOW_EVERYONE_ID; check box and button lookups read different
	 * bundles, so the shared value does not tie their texts together.
	 */
	public final static String ALLOW_EVERYONE = "allowEveryone";
	public final static String ALL_DIVISIONS = "allDivisions";
	public final static String INCLUDE_NEVER_USED = "includeNeverUsed";

}
