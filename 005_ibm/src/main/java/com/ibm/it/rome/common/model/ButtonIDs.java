/*
 * Holds button identifiers as string constants. A Button built with one of them keeps it as
 * widgetId and also shows it as its label, until format or setLabel finds the same key in the
 * buttonLabels resource bundle and replaces the label with the trimmed localized text; a missing
 * key leaves the raw id as the label. Lookups and comparisons use only the string value, so
 * constants that share a value act as one button id.
 */
package com.ibm.it.rome.common.model;

/**
 * Interface defining the button identifiers.
 *
 *
 */
public interface ButtonIDs
{
    /**
     * Copyright.
     */
	public final static String COPYRIGHT      = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /**
     * Each value must match a key in buttonLabels exactly, case included, for a localized label to
     * be found; for example "add" is looked up as is, and if it is absent the button shows "add".
     */
    public final static String ADD_ID            = "add";
    public final static String ADVANCED_ID       = "advanced";
    public final static String APPLY_ID          = "apply";
    public final static String BACK_ID           = "back";
    public final static String BROWSE_ID         = "browse";
    public final static String CANCEL_ID         = "cancel";
    public final static String CHANGE_ID         = "change";
    public final static String CLEAR_ID          = "clear";
    public final static String CLOSE_ID          = "close";
    public final static String CREATE_ID         = "create";
    public final static String CREATE_LIKE_ID    = "createLike";
    public final static String DEFAULTS_ID       = "defaults";
    public final static String DELETE_ID         = "delete";
    public final static String DETAILS_ID        = "details";
    public final static String FIND_ID           = "find";
    public final static String FINISH_ID         = "finish";
    /**
     * Button.isDisabledOnSubmit returns true only when widgetId equals this value, so only a
     * button created with "generateReport" reports that it is disabled on submit.
     */
    public final static String GENERATE_REPORT_ID = "generateReport";
    public final static String GO_ID             = "go";
    public final static String INSTALL_ID        = "install";
    public final static String MORE_DETAILS_ID   = "moreDetails";
    public final static String NEXT_ID           = "next";
    public final static String OK_ID             = "ok";
    public final static String PROPERTIES_ID     = "properties";
    public final static String REMOVE_ID         = "remove";
    public final static String RESET_ID          = "reset";
    public final static String SEARCH_ID         = "search";
    public final static String SET_AS_DEFAULT_ID = "setAsDefault";
    public final static String SIGN_ON_ID        = "signOn";
    public final static String SIGN_OFF_ID       = "signOff";
    /**
     * Holds "cancel", the same value as CANCEL_ID, so a button made with either constant gets the
     * same label from the bundle and the two cannot be told apart by comparing ids.
     */
    public final static String SIGN_ON_RESET_ID  = "cancel";
    public final static String START_ID          = "start";
    public final static String STOP_ID           = "stop";
    public final static String UNDO_ID           = "undo";

	/**
	 * Names without the _ID suffix hold identifiers of the same kind; only the string value is
	 * used.
	 */
	public final static String ADD_IBM_PRODUCTS  = "addIBMProducts";
	public final static String ADD_NON_IBM_PRODUCTS = "addNonIBMProducts";
	public final static String AGENTS_ID         = "agents";
	/**
	 * Same value as CheckBoxIDs.ALLOW_EVERYONE. A button looks it up in buttonLabels while a check
	 * box in a CheckGroup looks its id up in controlValues, so the two can show different texts.
	 */
	public final static String ALLOW_EVERYONE_ID = "allowEveryone";
	public final static String ASSIGN_CONTRACT   = "assignContract";
	public final static String ASSIGN_PRODUCTS   = "assignProducts";
	public final static String BACK_UP_ID        = "backUp";
	public final static String BUSINESS_INFO     = "businessInfo";
    /**
     * The acronym is spelled in different case across these values (calculateHwm, resetAllHWM,
     * resetSelectedHWM), and each bundle key must follow its value exactly.
     */
    public final static String CALCULATE_HWM_ID  = "calculateHwm";
    public final static String CHANGE_CHART_STYLE_ID = "changeChartStyle";
    public final static String CHANGE_CONTRACT_ID = "changeContract";
    public final static String CHANGE_PSWD_ID    = "changePswd";
    public final static String CHANGE_USERS_ID   = "changeUsers";
    public final static String CHANGE_TARGETS_ID = "changeTargets";
    public final static String CHOOSE_CUSTOMER_ID = "chooseCustomer";
    public final static String CREATE_CONTRACT_ID = "createContract";
    public final static String CREATE_FILE_ID    = "createFile";
    public final static String CUSTOM_FIELDS_ID  = "customFields";
    public final static String DEFINE_PROFILE_ID = "defineProfile";
    public final static String DEFINE_TARGETS_ID = "defineTargets";
    public final static String DEFINE_USERS_ID   = "defineUsers";
	public final static String DELETE_CONTRACT_ID= "deleteContract";
	public final static String DISTRIBUTE_LICENSE_ID = "distributeLicense";
	public final static String DELETE_USERS_ID   = "deleteUsers";
	public final static String DELETE_TARGETS_ID = "deleteTargets";
	public final static String EXPORT_DATA_ID 	= "exportData";
	/**
	 * Differs from GENERATE_REPORT_ID, so isDisabledOnSubmit returns false for a button with this
	 * id.
	 */
	public final static String GENERATE_REPORT_PRIVACY_POLICY_DISABLED_ID = "generateReportPrivacyPolicyDisabled";
	public final static String LEGAL_INFO_ID 	= "legalInfo";
	public final static String LICENSE_USAGE_ID  = "licenseUsage";
	public final static String LICENSE_SESSION_ID   = "licenseSession";
    public final static String MAINTAIN_ID       = "maintain";
	/**
	 * The enabled and disabled variants are distinct ids, and each needs its own label key.
	 */
	public final static String NEXT_PRIVACY_POLICY_ENABLED_ID = "nextPrivacyPolicyEnabled";
	public final static String NEXT_PRIVACY_POLICY_DISABLED_ID = "nextPrivacyPolicyDisabled";
    public final static String PRODUCT_SESSION_ID   = "productSession";
    public final static String REDEFINE_RANGE_ID = "redefineRange";
    public final static String RESET_ALL_HWM_ID  = "resetAllHWM";
    public final static String RESET_SELECTED_HWM_ID = "resetSelectedHWM";
	public final static String REMOVE_TARGETS_ID = "removeTargets";
	public final static String REMOVE_USERS_ID   = "removeUsers";
	public final static String RESTORE_ID        = "restore";
    public final static String ROLL_BACK_ID      = "rollBack";
    public final static String UPDATE_TARGETS_ID = "updateTargets";

    public final static String SHOW_PRIVACY_POLICY_ID 	= "showPrivacyPolicy";
    public final static String SHOW_ABOUT_ID     = "showAbout";
    public final static String SHOW_USER_INFO_ID = "showUserInfo";

    // targets
	public final static String DEPLOY_AGENT_ID   = "deployAgent";
    public final static String VIEW_AGENTS_ID    = "viewAgents";
    public final static String VIEW_LICENSES_ID  = "viewLicenses";
	public final static String VIEW_PRODUCTS_ID  = "viewProducts";
	public final static String VIEW_DETAILS_ID   = "viewDetails";
    public final static String VIEW_PRODUCTS_USE_ID = "viewProductsUse";
    
    // profiles management
    public final static String CREATE_PROFILE_ID = "createProfile";
    /**
     * Like every other id here, these profile ids are also the label a button shows when format is
     * never called.
     */
    public final static String CHANGE_PROFILE_ID = "changeProfile";
    public final static String DELETE_PROFILE_ID = "deleteProfile";
    public final static String ADD_ORGANIZATION_PROFILE_ID = "addOrganizationProfile";
    public final static String CHANGE_ORGANIZATION_PROFILE_ID = "changeOrganizationProfile";
    public final static String REMOVE_ORGANIZATION_PROFILE_ID = "removeOrganizationProfile";

}
