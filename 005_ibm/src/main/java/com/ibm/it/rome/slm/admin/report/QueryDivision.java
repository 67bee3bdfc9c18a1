package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SqlUtility;

/**
 * Reads the division for a specified customer and/or name.<p>
 *
 * The query uses the input data looking for divisions attached to the input
 * customer and filters out the results by division name, if the latter
 * exists. The division name is matched case-insensitively as a prefix;
 * the name is optional. The results are ordered by division name.
 **/

public class QueryDivision extends QueryJDBC {

    private static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2003. " +
        "All rights reserved.";

    /** data level types associated with this query type */
    private static final Class[] dataLevelTypes = {
        DivisionData.class
    };

    /** associated trace for the class */
    private static final TraceHandler.TraceFeeder trace =
        new TraceHandler.TraceFeeder(QueryDivision.class);

    /** Returns the available data types */
    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }

    /** Creates the query statement */
    protected void createQueryStatement() {

        final Long customerId = (Long)queryParameterMap.get(
            QueryParameterType.CUSTOMER_ID);
        final String divisionName = (String)queryParameterMap.get(
            QueryParameterType.DIVISION_NAME);

        // The customer is mandatory; the division name alone never selects anything.
        if (customerId == null) {
            trace.log(
                "missing mandatory parameters in " + this.getClass());
            trace.log(this.queryParameterMap.toString());
            throw new IllegalArgumentException(
                "Invalid paramater for " + this.getClass());
        }

        StringBuffer arg_string = new StringBuffer();

        // appendWhere joins the conditions, so the name filter is only added to the customer
        // condition, never used in its place.
        DbUtility.appendWhere(arg_string, "customer_id=" + customerId);

        if (divisionName != null) {
            // The name is passed through printString before it is placed inside the quoted
            // literal, and the wildcard is added afterwards, so a name like "Sal" matches "SALES"
            // and "sales".
            String printed_div_name = SqlUtility.printString(divisionName);
            DbUtility.appendWhere(arg_string, "UPPER(name) LIKE " +
                "UPPER('" + printed_div_name + "%')");
        }

        this.queryStatement =
            "SELECT id " +
            " FROM adm.division " +
            " WHERE " + arg_string +
            " ORDER BY name";
    }
}
