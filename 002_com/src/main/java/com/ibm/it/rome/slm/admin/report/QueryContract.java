/*
 * Builds the SQL that selects contract ids for one customer, ordered by contract number. Optional
 * filters come from the parameter map: number and supplier prefixes matched without regard to
 * case, type and status lists, and a validity window. All the work is done in
 * createQueryStatement, which writes queryStatement and traces it.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

public class QueryContract extends QueryJDBC {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

	private final static Class[] dataLevelTypes = new Class[] {ContractData.class};

	/**
	 * Used to trace each generated statement.
	 */
	protected final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryContract.class);

	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	protected void createQueryStatement() {

		Long customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		String contractNumber = (String) queryParameterMap.get(QueryParameterType.CONTRACT_NUMBER);
		Integer[] contractType = (Integer[]) queryParameterMap.get(QueryParameterType.CONTRACT_TYPE_LIST);
		String contractSupplier = (String) queryParameterMap.get(QueryParameterType.CONTRACT_SUPPLIER);
		Date validStart = (Date) queryParameterMap.get(QueryParameterType.VALIDITY_START_TIME);
		Date validEnd = (Date) queryParameterMap.get(QueryParameterType.VALIDITY_END_TIME);
		Integer[] contractStatus = (Integer[]) queryParameterMap.get(QueryParameterType.CONTRACT_STATUS_LIST);

		// Method Parameter Check
		if(customerId == null) { throwMissingParameterException(); }

		StringBuffer where = new StringBuffer();

		DbUtility.appendWhere(where, "customer_id=" + customerId);

		if(contractNumber != null) {
			// The value goes through printString before it is quoted, and the trailing % makes the
			// match a prefix one: "AB" becomes UPPER(contract_num) LIKE UPPER('AB%'), which
			// matches "ab-123".
			String contNum = SqlUtility.printString(contractNumber);
			DbUtility.appendWhere(
							where,
							"UPPER(contract_num) LIKE UPPER('" + contNum + "%')");
		}

		if(contractType != null) {
			// buildInClause supplies everything after the column name, so the list alone decides
			// which types are kept.
			DbUtility.appendWhere(where, "type" + DbUtility.buildInClause(contractType));
		}

		if(contractSupplier != null) {
			String name = SqlUtility.printString(contractSupplier);
			DbUtility.appendWhere(
							where,
							"UPPER(supply_vendor) LIKE UPPER('" + name + "%')");
		}

		if(validStart != null)

		{
			// Overlap test: a contract is kept when it ends on or after the window start and,
			// below, starts on or before the window end. For example, a window of March to April
			// keeps a January to March contract. Giving only one bound leaves the other side open.
			DbUtility.appendWhere(where, "end_date>= " + SqlUtility.printGmtDate(validStart) + " ");
		}

		if(validEnd != null)

		{
			DbUtility.appendWhere(where, "start_date<= " + SqlUtility.printGmtDate(validEnd) + " ");
		}

		if(contractStatus != null) {
			DbUtility.appendWhere(where, "status" + DbUtility.buildInClause(contractStatus));
		}

		// The statement is built in two steps. The ORDER BY keeps the output sorted by contract
		// number.
		queryStatement = "FROM adm.contract WHERE " + where.toString() + " ORDER BY contract_num";
		queryStatement = "SELECT id " + queryStatement;

		trace.trace(queryStatement);
	}

}
