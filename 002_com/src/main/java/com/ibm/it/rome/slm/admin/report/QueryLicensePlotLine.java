/*
 * Builds the plot-line query for one procured license. preFetchInputParameters loads the license,
 * and both getScale and createPlotQuery read that loaded license, so it must run first. The
 * license's type chooses whether the points come from usage history or inventory history, each
 * giving plicense_id, date_usage and the hwm value ordered by date.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

public class QueryLicensePlotLine extends QueryPlotLine {
    /**
     * Property indicating the copyright.
     */
    static final String COPYRIGHT = "(C) Copyright Acme Ltd 2005. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryLicensePlotLine.class);

    private ProcuredLicense pLicense;

    protected boolean preFetchInputParameters() throws SlmException {
        // This fills the inherited id with the procured license id parameter; id is used by the
        // load below and in the query condition.
        fetchCommonParameters(QueryParameterType.PROCURED_LICENSE_ID);

        pLicense = new ProcuredLicense();
        try {
            // If loading fails with error code CODDB2002E, false is returned and the report is
            // empty; any other error is rethrown.
            pLicense.load(id.longValue());
        } catch (SlmException x) {
            // Procured license not found
            if (x.getErrorCode().equals("CODDB2002E")) {
                // Do not return the set, but empty
                return false;
            } else {
                throw x;
            }
        }

        return true;
    }

    protected int getScale() {
        // The scale factor comes from the capacity type of the loaded license's type.
        return CapacityType.getFactorRatioToShow(pLicense.getLicType().getCapacityType());
    }

    public String createPlotQuery() {
        String tableName = null;

        // Usage licenses read adm.usage_h_plic and all others read adm.inv_h_plic; both tables are
        // queried with the same column names.
        if (pLicense.getLicType().isUsage()) {
            tableName = "adm.usage_h_plic";
        } else {
            tableName = "adm.inv_h_plic";
        }
        trace.debug("Source data table for the query is: {0}.", tableName);

        SqlUtility.SqlQuery query = new SqlUtility.SqlQuery(tableName
                + ".plicense_id, " + tableName + ".date_usage, " + tableName + ".hwm", tableName, null, null, tableName
                + ".date_usage");

        StringBuffer where = query.getWhereCondition();

        // Used by the caller
        DbUtility.appendWhere(where, "? >= 0");
        DbUtility.appendWhere(where, tableName + ".plicense_id = " + id);
        // Keeps only points whose date_usage falls between startTime and endTime, compared by day.
        DbUtility.appendWhere(where, DbUtility.buildDayBetweenClause(tableName, "date_usage", startTime, endTime));

        return query.toString();
    }
}
