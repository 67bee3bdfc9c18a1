/*
 * Holds the SQL that IPLAReportTable prepares and binds by position against ADM.IBM_REPORT; apart
 * from the insert, the row ID is bound as the final parameter.
 */
package com.ibm.it.rome.slm.admin.report.export;

/**
 * All the statements to be used by the IPLA report table manager.
 */
public interface IPLAReportStatements {

	public static final String REMOVE = "DELETE FROM ADM.IBM_REPORT WHERE ID = ?";
	public static final String GET_COMMENT = "SELECT CUSTOMER_COMMENT FROM ADM.IBM_REPORT WHERE ID = ?";
	/**
	 * A nonzero count means the report exists; checkExistence relies on this before comment,
	 * export-flag and delete operations.
	 */
	public static final String CHECK_EXISTENCE = "SELECT COUNT(ID) FROM ADM.IBM_REPORT WHERE ID = ?";
	/**
	 * IS_EXPORTED is inserted as 0 and later set by MARK_EXPORTED.
	 */
	public static final String STORE_REPORT = "INSERT INTO ADM.IBM_REPORT (ID, REPORT, START_DATE, END_DATE, CUSTOMER_ID, GENERATION_TIME, REP_TYPE, IS_EXPORTED) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
	public static final String STORE_COMMENT = "UPDATE ADM.IBM_REPORT SET CUSTOMER_COMMENT = ? WHERE ID = ?";
	public static final String GET_REPORT = "SELECT REPORT,CUSTOMER_COMMENT FROM ADM.IBM_REPORT WHERE ID = ?";
	public static final String MARK_EXPORTED = "UPDATE ADM.IBM_REPORT SET IS_EXPORTED = ? WHERE ID = ?";

}
