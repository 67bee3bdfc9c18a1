/*
 * Declares the string constants that name the technical families of batch report definitions; any
 * class implementing this interface can use them unqualified.
 */
package com.ibm.it.rome.slm.admin.report.export;

/**
 * Provides definition of technical "Families" of Batch Report Definitions.
 */
public interface BatchReportFamilies {

	/**
	 * Five of these values equal type keys in BatchReportManager's target table.
	 */
	public static final String INSTALLS_SNAPSHOT_FAMILY = "installs_snapshot";
	public static final String LICENSE_COMPLIANCE_FAMILY = "license_compliance";
	public static final String USE_LEVEL_FAMILY = "use_level";
	public static final String LICENSE_USE_TREND_FAMILY = "license_use_trend";
	public static final String PRODUCT_USE_TREND_FAMILY = "product_use_trend";
	public static final String UNLICENSED_USE_FAMILY = "unlicensed_use";
	public static final String IPLA_LICENSES_FAMILY = "ipla_licenses";

}
