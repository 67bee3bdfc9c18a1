/*
 * Builds the SQL that lists the id and name of every division of the customer given as CUSTOMER_ID
 * in the inherited parameter map, sorted by name, and stores it in queryStatement.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.QueryJDBCSelection;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Selection query for the divisions of a customer.<br>
 * Query selections parameter: {@link QueryParameterType}.CUSTOMER_ID and required.<br>
 * @see com.ibm.it.rome.slm.report.SelectionData
 */
public class QuerySelectionDivision extends QueryJDBCSelection {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";


    protected void createQueryStatement() {
        Long customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        if ( customerId == null ) throwMissingParameterException();
        StringBuffer sb = new StringBuffer("SELECT id, name FROM adm.division ");
        // The customer id is a Long, so its digits go straight into the SQL; for example, 42 gives
        // WHERE customer_id = 42.
        sb.append(" WHERE customer_id = ").append(customerId);
        sb.append(" ORDER BY name");
        queryStatement = sb.toString();
    }
}
