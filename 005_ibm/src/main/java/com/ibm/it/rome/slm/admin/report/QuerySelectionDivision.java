/*
 * Builds the statement listing the id and name of each division of one customer, sorted by name.
 * The customer id is required and read from queryParameterMap.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.QueryJDBCSelection;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * ****************************************************************************
 * query handler class for division selection model
 * <br>
 */

public class QuerySelectionDivision extends QueryJDBCSelection {

    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2004. All rights reserved.";

	// trace facility
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QuerySelectionDivision.class);

	/**
	 * @see AbstractHandler#createQueryStatement()
	 */
    protected void createQueryStatement() {
    	
    	// retrieve parameter
    	Long customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
    	
		// A missing customer id is traced together with the full parameter map, and then rejected
		// with an IllegalArgumentException. This means no statement is built without a customer
		// filter.
		if (customerId == null) {
			trace.log("missing mandatory parameters in " + this.getClass());
			trace.log(queryParameterMap.toString());
			throw new IllegalArgumentException("Invalid paramater for " + this.getClass());
    	}    	

    	// create query
        queryStatement = "SELECT id, name FROM adm.division " + 
        				" WHERE customer_id = " + customerId +
        				" ORDER BY name";
    }
}
