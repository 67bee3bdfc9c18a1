package com.ibm.license.mgmt.ui.report;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Constants for web report subsystem.
 * 
 */
public interface WebReportConstants {
	/**
	 * Copyright string.
	 */
	String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Name of the parameter in URL that identifies report to render.
	 */
	String PARAM_KEY_REPORT_NAME = "rpt";

	/**
	 * Name of the parameter in URL that indicates requested output format.
	 */
	String PARAM_KEY_REPORT_FORMAT = "fmt";

	/**
	 * PDF report format designation. Should be used against
	 * {@link #PARAM_KEY_REPORT_FORMAT}.
	 */
	String REPORT_FORMAT_PDF = "pdf";

	/**
	 * HTML report format designation. Should be used against
	 * {@link #PARAM_KEY_REPORT_FORMAT}.
	 */
	String REPORT_FORMAT_HTML = "html";

	/**
	 * Web report servlet mapping.
	 */
	String REPORT_SERVLET_MAPPING = "/WebReportServlet";

	/**
	 * Request parameter name for the path of the web-report resources folder.
	 */
	String PARAM_KEY_RESOURCES_PATH = "paramResourcesPath";

	/**
	 * Request parameter name for the application root URL path.
	 */
	String PARAM_KEY_APP_ROOT_URL = "paramAppRootUrl";

	/**
	 * Request parameter name for the filtering criteria selection.
	 */
	String PARAM_KEY_FILTER_CRITERIA = "paramFilterCriteria";

	/**
	 * Request parameter name for the filtering criteria text.
	 */
	String PARAM_KEY_FILTER_TEXT = "paramFilterText";
}
