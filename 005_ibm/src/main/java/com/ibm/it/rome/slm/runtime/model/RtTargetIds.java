/*
 * Names the runtime targets that a model manager can be pointed at. RtTargetReplySet repeats these
 * values as string literals instead of using the constants, so a change here must be made there by
 * hand as well.
 */
package com.ibm.it.rome.slm.runtime.model;

public interface RtTargetIds
{
	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    static final String TARGET_ADMINISTRATOR  = "Administrator";
    static final String TARGET_PROFILE = "Profile";
    
//  Usage reports
    static final String TARGET_LICENSE_SESSION_USG = "LicenseSessionUsg";
    static final String TARGET_LICENSE_USG = "LicenseUsg";
    static final String TARGET_PRODUCT_SESSION_USG = "ProductSessionUsg";
    static final String TARGET_PRODUCT_USG = "ProductUsg";
     
    //SelectionTable dialogs
    static final String TARGET_PRODUCT_SINGLE_SELECTION = "ProductSingleSelection";
    static final String TARGET_PRODUCT_MULTIPLE_SELECTION = "ProductMultipleSelection";
    static final String TARGET_AGENT_MULTIPLE_SELECTION = "AgentMultipleSelection";
    static final String TARGET_DIVISION_MULTIPLE_SELECTION = "DivisionMultipleSelection";
    static final String TARGET_USER_MULTIPLE_SELECTION = "UserMultipleSelection";
    
    static final String TARGET_DISTRIBUTED_LICENSES_LICENSES = "DistributedLicensesLicenses";
    
}
