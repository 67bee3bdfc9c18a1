package com.ibm.it.rome.slm.language;

/**
 * Defines template identifiers and images names used
 * when a report is exported at client side (Batch Reports and IBM Use report).
 *
 */
public interface ClientSideResource {

    /**
     * Copyright notice.
     */
    public static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    // XSL Stylesheet identifiers

    /**
     * XSL stylesheet identifier.
     */
    public static final String IBM_USE_MAIN_XSL_TEMPLATE_ID =
        "IBMUseReport";

    /**
     * XSL stylesheet identifier.
     */
    public static final String INSTALLS_BY_AGENT_MAIN_XSL_TEMPLATE_ID =
        "InstallsByAgentReport";

    /**
     * XSL stylesheet identifier.
     */
    public static final String INSTALLS_BY_PRODUCT_MAIN_XSL_TEMPLATE_ID =
        "InstallsByProductReport";

    /**
     * XSL stylesheet identifier.
     */
    public static final String LICENSE_COMPLIANCE_MAIN_XSL_TEMPLATE_ID =
        "LicenseComplianceReport";

    /**
     * XSL stylesheet identifier.
     */
    public static final String LICENSE_USE_TREND_MAIN_XSL_TEMPLATE_ID =
        "LicenseUseTrendReport";

    /**
     * XSL stylesheet identifier.
     */
    public static final String PRODUCT_USE_TREND_MAIN_XSL_TEMPLATE_ID =
        "ProductUseTrendReport";

    /**
     * XSL stylesheet identifier.
     */
    public static final String UNLICENSED_USE_MAIN_XSL_TEMPLATE_ID =
        "UnlicensedUseReport";

    /**
     * XSL stylesheet identifier.
     */
    public static final String USE_LEVEL_MAIN_XSL_TEMPLATE =
        "UseLevelReport";

    /**
     * XSL stylesheet identifier.
     */
    public static final String REPORT_HEADER_TEMPLATE_ID =
        "ReportHeader";

    /**
     * XSL stylesheet identifier.
     */
    public static final String REPORT_MESSAGE_TEMPLATE_ID =
        "ReportMessage";

    /**
     * XSL stylesheet identifier.
     */
    public static final String LOCALE_FORMAT_TEMPLATE_ID =
        "LocaleFormat";

    /**
     * Dictionary file name.
     */
    public static final String DICTIONARY_NAME =
        "dictionary.xsl";

    /**
     * Image file names.
     */
    public static final String PRINT_IMG =
        "tb_print.gif";

    /**
     * Image file names.
     */
    public static final String BACK_TO_TOP_IMG =
        "back_to_top.gif";

    /**
     * Image file names.
     */
    public static final String TABLE_TOOLBAR_BACKGROUND_IMG =
        "wtable_toolbar_background.gif";

    /**
     * Image file names.
     */
    public static final String TABLE_TOOLBAR_BLANK_SPACE_IMG =
        "wtable_toolbar_blank.gif";

    /**
     * Image file names.
     */
    public static final String TABLE_TOOLBAR_LEFT_BORDER_IMG =
        "wtable_toolbar_left.gif";

    /**
     * Image file names.
     */
    public static final String TABLE_TOOLBAR_RIGHT_BORDER_IMG =
        "wtable_toolbar_right.gif";

    /**
     * Image file names.
     */
    public static final String TABLE_TOOLBAR_TOP_BORDER_IMG =
        "wtable_toolbar_top.gif";

    /**
     * Image file names.
     */
    public static final String MSG_BACKGROUND_IMG =
        "message_background.gif";

    /**
     * Image file names.
     */
    public static final String MSG_BIDI_BACKGROUND_IMG =
        "message_background_bidi.gif";

    /**
     * Image file names.
     */
    public static final String INFORMATION_MSG_IMG =
        "message_information.gif";

    /**
     * Image file names.
     */
    public static final String WARNING_MSG_IMG =
        "message_warning.gif";

    /**
     * Image file names.
     */
    public static final String ERROR_MSG_IMG =
        "message_error.gif";

    /**
     * Image file names.
     */
    public static final String WHITE_TREE_NODE_IMG =
        "tre0.gif";

    /**
     * Image file names.
     */
    public static final String RED_TREE_NODE_IMG =
        "tre1.gif";

    /**
     * Image file names.
     */
    public static final String BLUE_TREE_NODE_IMG =
        "tre3.gif";

    /**
     * Image file names.
     */
    public static final String TREE_PARENT_CHILD_SEQUENT_CHILDREN_IMG =
        "tre5.gif";

    /**
     * Image file names.
     */
    public static final String TREE_PARENT_CHILD_BRANCH_IMG =
        "tre7.gif";

    /**
     * Image file names.
     */
    public static final String TREE_BLANK_SPAGE_IMG =
        "tre11.gif";

    /**
     * Image file names.
     */
    public static final String SEVERITY_HIGH_IMG =
        "sevCritical.gif";

    /**
     * Image file names.
     */
    public static final String SEVERITY_MEDIUM_IMG =
        "sevMedium.gif";

    /**
     * Image file names.
     */
    public static final String SEVERITY_LOW_IMG =
        "sevLow.gif";

    /**
     * Cascade stylesheet file name.
     */
    public static final String CSS_LIBRARY_NAME =
        "lcm_report.css";

}
