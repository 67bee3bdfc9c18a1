package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Timestamp;
import java.util.Date;

/**
 * given a <tt>startTime</tt> and an <tt>endTime</tt> verifies if OOCOD
 * nodes have changed size and the node has an OOCOD plugin in the
 * period. If a node has no OOCOD plugins in the period is not listed.
 * If the period is small enough, a node can have changed size and
 * the changement has not detected. <p>
 *
 * The <tt>startTime</tt> is moved to the beginning of its day and the
 * <tt>endTime</tt> to the following midnight, so that the end of day is
 * retrieved.
 **/
public class QueryIBMReportNodeChanges extends QueryJDBC {

    private static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2003. " +
        "All rights reserved.";

    /** associated trace for the class */
    private static final TraceHandler.TraceFeeder trace =
        new TraceHandler.TraceFeeder(QueryIBMReportNodeChanges.class);

    /** data level types associated with this query type */
    private static final Class[] dataLevelTypes = {
        NodeData.class
    };

    /** temporary results containing Date object */
    private Date startDate = null;
    private Date endDate = null;
    private Long customerId = null;

    private Integer oocodFlag = null;

    /** flags for properties */
    public static int OOCOD_DIFFERENT_MIN = 0;
    public static int OOCOD_DIFFERENT_MIN_PERIOD = 1;

    /** Returns the available data types */
    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }

    /** Extracts from the parameter map the relevant information */
    protected boolean preFetchInputParameters() throws SlmException {

        // extract query parameter information
        oocodFlag = (Integer) queryParameterMap.get(QueryParameterType.OOCOD_FLAG);
        customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        // Dates are normalised before the null check, so a missing date must still reach the check
        // as null after normalisation.
        startDate = SqlUtility.beginOfDay(
            (Date) queryParameterMap.get(QueryParameterType.START_TIME));
        // Rounding the end up to the next midnight includes the whole last day, so a period ending
        // on a given day covers all of its plugins.
        endDate = SqlUtility.ceilToMidnigth(
            (Date) queryParameterMap.get(QueryParameterType.END_TIME));

        // check the mandatory parameters
        if (oocodFlag == null ||
            customerId == null ||
            startDate == null ||
            endDate == null) {
            trace.log(
                "missing mandatory parameters in " + this.getClass());
            trace.log(this.queryParameterMap.toString());
            throw new IllegalArgumentException(
                "Invalid paramater for " + this.getClass());
        }

        // Only the two published flag values are accepted; any other integer is rejected rather
        // than treated as the default model.
        if (oocodFlag.intValue() != OOCOD_DIFFERENT_MIN &&
            oocodFlag.intValue() != OOCOD_DIFFERENT_MIN_PERIOD) {
            trace.log(
                "OOCOD Flag is not correct in " + this.getClass());
            trace.log(this.queryParameterMap.toString());
            throw new IllegalArgumentException(
                "Invalid paramater for " + this.getClass());
        }

        // check date consistency
        checkDates(startDate, endDate, false);

        // set the historical time
        historicalTime = startDate;
        return true;
    }

    /** Creates the query statement */
    protected void createQueryStatement() {

        // pick-up formatted SQL begin time
        Timestamp dbStartTimestamp = SqlUtility.getDbTimestamp(startDate);

        // pick-up formatted SQL end time
        Timestamp dbEndTimestamp = SqlUtility.getDbTimestamp(endDate);

        // For each OOCOD node, finds its last plugin at or before the start, so the capacity in
        // force when the period began is part of the comparison.
        String max_plugin_time_sel =
            "SELECT id, MAX(plugin_time) " +
            "FROM adm.node_h " +
            "WHERE plugin_time <= " +
                SqlUtility.printTimestamp(dbStartTimestamp) + " " +
            "AND oocod = " + DbUtility.booleanToShort(true) + " " +
            "GROUP BY id";

        // The minimum is taken over the whole history of the node, not just the period, so model 0
        // reports nodes that in the period exceed their lowest ever capacity.
        String min_capacity_sel =
            "SELECT id, MIN(capacity) " +
            "FROM adm.node_h " +
            "WHERE oocod = " + DbUtility.booleanToShort(true) + " " +
            "GROUP BY id";

        boolean reportModelType1 = oocodFlag.intValue() == OOCOD_DIFFERENT_MIN;

        String max_plugin_time_cte =
            "max_plugin_time (node_id, plugin_time) AS (" +
            max_plugin_time_sel +
            ") " + (reportModelType1?
                (", min_capacity (node_id, capacity) AS (" +
                min_capacity_sel +
                ") "):"");

        // Nodes without a plugin before the start fall back to the start timestamp through
        // COALESCE, so only their plugins inside the period are compared.
        String node_hourly_history_sel =
            "SELECT adm.node_h.id, adm.node_h.capacity, " +
            "adm.node_h.plugin_time, adm.node_h.name " +
            "FROM adm.node_h " +
            "LEFT OUTER JOIN max_plugin_time " +
                "ON adm.node_h.id = max_plugin_time.node_id " +
            (reportModelType1?
            ("INNER JOIN min_capacity " +
            "ON adm.node_h.id=min_capacity.node_id "):"") +
            "WHERE adm.node_h.oocod = " + DbUtility.booleanToShort(true) +
            " " +
            "AND ( adm.node_h.plugin_time BETWEEN " +
            "COALESCE(max_plugin_time.plugin_time, " +
            SqlUtility.printTimestamp(dbStartTimestamp) + ") " +
            "AND " + SqlUtility.printTimestamp(dbEndTimestamp) + ") " +
            (reportModelType1?
            "AND adm.node_h.capacity>min_capacity.capacity " :"");

        // In model 1 a node is listed only when its capacity inside the period, including the last
        // value before it, differs between plugins; in model 0 the filter already happened in the
        // inner query.
        this.queryStatement =
            "WITH " + max_plugin_time_cte + " " +
            "SELECT N.id, N.name " +
            "FROM ( " + node_hourly_history_sel + ") N " +
            "GROUP BY N.id, N.name " +
            (reportModelType1?
            "":
            "HAVING MAX(N.capacity) > MIN(N.capacity) ") +
            "ORDER BY N.name";
    }
}
