/*
 * Builds the SQL that searches batch report requests and selects their ids from adm.batch_report.
 * preFetchInputParameters requires a customer id and stores the optional request id, type, status,
 * user and minimum request time. createQueryStatement reads those fields, so it depends on
 * preFetchInputParameters having stored them first. The customer filter is always added, and each
 * optional filter is added only when its value is non-null.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

/**
 * @(#) QueryBatchReportRequest.java
 */
public class QueryBatchReportRequest extends QueryJDBC {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	private static final Class dataLevelTypes[] =
		{ BatchReportRequestData.class};

    /**
     * A null in any of these fields means that filter is left out of the WHERE clause.
     */
    private Long requestId = null;
    private Long customerId = null;
    private String requestType = null;
    private String requestStatus = null;
    private String requestUser = null;
    private Date  requestMinDate = null; 
    private TraceHandler.TraceFeeder tracer;

    /**
     * BatchReport query constructor
     */
    public QueryBatchReportRequest() {
        super();
        // The tracer is built per instance.
        tracer = new TraceHandler.TraceFeeder(QueryBatchReportRequest.class);
    }
		
	/**
	 * @see com.ibm.it.rome.slm.report.QueryJDBC#createQueryStatement()
	 */
	protected void createQueryStatement()
	{ 
		tracer.entry("createQueryStatement");
		SqlUtility.SqlQuery queryBuilder = new SqlUtility.SqlQuery( "adm.batch_report.id",
		                            		   "adm.batch_report",
		                            		   null,
		                            		   null,
		                            		   "adm.batch_report.request_time");
		StringBuffer whereBuffer = queryBuilder.getWhereCondition();
		
		// The customer filter is added unconditionally, which is why preFetchInputParameters
		// rejects a missing customer id.
		String whereClause = "adm.batch_report.customer_id = " + customerId ;				
		DbUtility.appendWhere(whereBuffer, whereClause);

		// solo se i parametri da ricerca non sono nulli li utilizzo nella query
		if (requestId != null){
			whereClause = "adm.batch_report.id = " + requestId ;				
			DbUtility.appendWhere(whereBuffer, whereClause);			
		}
		
		if (requestType != null){
			// Type and status are compared for equality as quoted literals, with the value passed
			// through SqlUtility.printString.
			whereClause = "adm.batch_report.type = " + "'" + SqlUtility.printString(requestType) + "'";				
			DbUtility.appendWhere(whereBuffer, whereClause);			
		}
		
		if (requestStatus != null){
			whereClause = "adm.batch_report.status = " + "'" + SqlUtility.printString(requestStatus) + "'";				
			DbUtility.appendWhere(whereBuffer, whereClause);			
		}
		//controllo utente insensitive
		if (requestUser != null){
			// The user filter is a case-insensitive prefix match. For example, a requestUser of
			// "ad" becomes UPPER('ad%') and matches the user ids "admin" and "ADAM".
			whereClause = "UPPER(adm.batch_report.user_id) LIKE UPPER('" + SqlUtility.printString(requestUser) + "%')";				
			DbUtility.appendWhere(whereBuffer, whereClause);			
		}
		
		if (requestMinDate != null){
			// Only requests made at or after the minimum time are kept, with the date written in
			// GMT form by SqlUtility.
			whereClause = "adm.batch_report.request_time >= " + SqlUtility.printGmtDate(requestMinDate);				
			DbUtility.appendWhere(whereBuffer, whereClause);			
		}
		
		queryStatement = queryBuilder.toString();	
		tracer.exit("createQueryStatement");
	}

	/**
	 * @see com.ibm.it.rome.slm.report.QueryJDBC#preFetchInputParameters()
	 */
	protected boolean preFetchInputParameters() throws SlmException {
	    customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
	    // A missing customer id is logged together with the whole parameter map and then rejected
	    // with IllegalArgumentException. The optional parameters are therefore never read in that
	    // case.
	    if (customerId == null){
	        tracer.log("Missing mandatory parameters in " + this.getClass() + ".");
	        tracer.trace(queryParameterMap.toString());
	        throw new IllegalArgumentException( "Invalid paramater for " + this.getClass() + "." );
	    }
	    requestId = (Long)queryParameterMap.get(QueryParameterType.BATCH_REPORT_REQUEST_ID);
	    requestType = (String)queryParameterMap.get(QueryParameterType.BATCH_REPORT_REQUEST_TYPE);
	    requestStatus = (String)queryParameterMap.get(QueryParameterType.BATCH_REPORT_REQUEST_STATUS);
	    requestUser = (String)queryParameterMap.get(QueryParameterType.BATCH_REPORT_REQUEST_USER);
	    requestMinDate = (Date)queryParameterMap.get(QueryParameterType.BATCH_REPORT_REQUEST_MIN_DATE);
	    return true;
	}

	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

}
