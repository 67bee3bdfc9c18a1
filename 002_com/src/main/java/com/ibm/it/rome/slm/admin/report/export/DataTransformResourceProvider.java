package com.ibm.it.rome.slm.admin.report.export;

/**
 * Provides the XSL files that are used as part of the TraS process.
 */
public class DataTransformResourceProvider {

    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";

    /** Stylesheets used to transform each report into HTML */
    private static final String
    	INSTALLS_BY_AGENT_SUMMARY_XSLT_TO_HTML = "installs_by_agent.xsl",
    	INSTALLS_BY_PRODUCT_SUMMARY_XSLT_TO_HTML = "installs_by_product.xsl",
    	INSTALLS_BY_AGENT_FULL_DETAILS_XSLT_TO_HTML = "installs_by_agent.xsl",
    	INSTALLS_BY_PRODUCT_FULL_DETAILS_XSLT_TO_HTML = "installs_by_product.xsl",
    	LICENSE_COMPLIANCE_XSLT_TO_HTML = "license_compliance.xsl",
    	LICENSE_USE_TREND_XSLT_TO_HTML = "license_use_trend.xsl",
    	PRODUCT_USE_TREND_XSLT_TO_HTML = "product_use_trend.xsl",
    	PRODUCT_USE_LEVEL_XSLT_TO_HTML = "use_level.xsl",
    	UNLICENSED_SESSIONS_XSLT_TO_HTML = "unlicensed_use.xsl",
        IBM_USE_XSLT_TO_HTML = "ibm_use.xsl";

    /**
     * The directory where the client finds the XSL stylesheets.
     */
    private static final String TRANSFORM_RESOURCES_CLIENT_DIR_NAME = "lcm_resources";



    /**
     * Private constructor.
     */
    private DataTransformResourceProvider() {
    }

    /**
     * Gets the file name of the XSLT resource to be used to transform a specified XML report into HTML.
     * @param xmlReport
     *            is the key of the XML report to be transformed.
     * @return the XSLT resource that serves to transform xmlReport into HTML.
     * @throws IllegalArgumentException
     *             if the xml report name is not valid.
     */
    public static final String getXSLTToHTMLResourceName(String xmlReport) throws IllegalArgumentException {
        // Summary and full-detail reports share a stylesheet: both agent keys map to the same
        // file, as do both product keys. Keys are matched exactly and case-sensitively; a null key
        // throws NullPointerException here rather than IllegalArgumentException.
        if (xmlReport.equals("installs_by_agent_full")) {
            return INSTALLS_BY_AGENT_FULL_DETAILS_XSLT_TO_HTML;
        } else if (xmlReport.equals("installs_by_agent")) {
            return INSTALLS_BY_AGENT_SUMMARY_XSLT_TO_HTML;
        } else if (xmlReport.equals("installs_by_product_full")) {
            return INSTALLS_BY_PRODUCT_FULL_DETAILS_XSLT_TO_HTML;
        } else if (xmlReport.equals("installs_by_product")) {
            return INSTALLS_BY_PRODUCT_SUMMARY_XSLT_TO_HTML;
        } else if (xmlReport.equals("license_compliance")) {
            return LICENSE_COMPLIANCE_XSLT_TO_HTML;
        } else if (xmlReport.equals("use_level")) {
            return PRODUCT_USE_LEVEL_XSLT_TO_HTML;
        } else if (xmlReport.equals("license_use_trend")) {
            return LICENSE_USE_TREND_XSLT_TO_HTML;
        } else if (xmlReport.equals("product_use_trend")) {
            return PRODUCT_USE_TREND_XSLT_TO_HTML;
        } else if (xmlReport.equals("unlicensed_sessions")) {
            return UNLICENSED_SESSIONS_XSLT_TO_HTML;
        } else if(xmlReport.equals("ipla_licenses")) {
            return IBM_USE_XSLT_TO_HTML;
        }

        // Any key not listed above ends here, so a new report type needs a branch before this line
        // or every export of it fails.
        throw new IllegalArgumentException("No XSLT resource for such XML report. XML report is invalid.");
    }

    /**
     * @return the name of the directory where the client can find the
     *         transformation XSLT stylesheets.
     */
    public static final String getTransformResourcesClientDirName() {
        // The same directory name is used as the prefix in the HREFs built below, so the two must
        // stay in step.
        return TRANSFORM_RESOURCES_CLIENT_DIR_NAME;
    }

    /**
     * Returns the HREF of a stylesheet correlated to a given report.
     * The IPLA licenses stylesheet is referenced without the client directory prefix.
     * @param reportFileName
     *            is the name of the report whose correlated stylesheet has to be found.
     * @return the HREF of the found stylesheet.
     * @throws IllegalArgumentException
     *             if the report name is invalid.
     */
    public static final String getXSLHref(String reportFileName) throws IllegalArgumentException {
        // Only the IPLA licenses stylesheet is returned as a bare file name; every other report
        // gets the client directory prefix, e.g. "use_level" gives "lcm_resources/use_level.xsl".
        // An unknown name still throws from the inner lookup.
        return (reportFileName.equals("ipla_licenses")) 
	        		? getXSLTToHTMLResourceName(reportFileName) 
	                :TRANSFORM_RESOURCES_CLIENT_DIR_NAME + "/" + getXSLTToHTMLResourceName(reportFileName);
    }

}
