/*
 * Builds the statement that returns the ids of a customer's adm.ibm_report rows, newest generation
 * time first. The customer is read from the parameter map inside createQueryStatement itself, and
 * a missing customer stops the build with an exception.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * <p/>
 * Title: Software License Manager (SLM)
 * </p>
 * <p/>
 * Description: Management of software licenses and their relative software package. Evidence access
 * violations.
 * </p>
 */
public class QueryIBMReport extends QueryJDBC {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryIBMReport.class);

    private static final Class[] dataLevelTypes = { IBMReportData.class };

    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }

    /**
     * A missing customer is logged, the whole parameter map is traced, and an
     * IllegalArgumentException is thrown, so no statement is ever built without a customer filter.
     */
    protected void createQueryStatement() {
        trace.entry("createQueryStatement");
        Long customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        if (customerId == null) {
            trace.log("missing mandatory parameters in " + getClass());
            trace.trace(queryParameterMap.toString());
            throw new IllegalArgumentException("Invalid paramater for " + getClass());
        }
        StringBuffer whereBuffer = new StringBuffer();
        DbUtility.appendWhere(whereBuffer, "adm.ibm_report.customer_id=" + customerId);
        // The descending generation_time order makes the most recent report the first id returned.
        this.queryStatement = new StringBuffer().append("SELECT adm.ibm_report.id FROM adm.ibm_report WHERE ").append(whereBuffer).append(" ORDER BY adm.ibm_report.generation_time DESC")
                .toString();
        trace.exit("createQueryStatement");
    }

}
