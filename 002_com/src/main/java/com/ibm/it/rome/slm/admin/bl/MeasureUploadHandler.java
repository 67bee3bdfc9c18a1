/*
 * Turns a list of uploaded measure records into rows batched into adm.measure_raw on the caller's
 * transaction connection, judged against a cutoff date set beforehand. Records scanned after the
 * cutoff keep their scan date; older ones are dropped if adm.measure already holds that metric for
 * the resolved target, and are otherwise stored with a date computed from the cutoff. Agents whose
 * records were dropped gather in a set the caller reads afterwards. setFirstValidDate must be
 * called before process, because with no cutoff nothing is inserted.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blservices.MeasureInfo;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MeasureUploadHandler {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2005. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
                                                                MeasureUploadHandler.class);

    // Table name
    private static final String MEASURE_RAW_TABLE = "adm.measure_raw";

    // Private sql statements
    private static final String SQL_INSERT_MEASURE = "INSERT INTO adm.measure_raw (id, metric_id, agent_id, layer_hash, quantity, qualifier,date_scan) "
                    + "VALUES (?,?,?,?,?,?,?)";

    /**
     * Counts adm.measure rows for one target, type and metric; any count above zero means the
     * metric is already aggregated.
     */
    private static final String SQL_GET_MEASURE = "SELECT COUNT(id) FROM adm.measure WHERE target_id = ? AND target_type = ? AND metric_id = ?";

    /**
     * Resolves a layer hash to a target id and a type code, 2 for a match in adm.node by hash and
     * 1 for a match in adm.vm by layer_hash; UNION ALL can return both, and
     * metricAlreadyAggregated reads only the first row.
     */
    private static final String SQL_GET_ID_AND_TYPE = "SELECT id,2 FROM adm.node WHERE hash = ? UNION ALL "
                                                      + "SELECT id,1 FROM adm.vm WHERE layer_hash = ?";

    // Attributes
    private Transaction transaction;

    /**
     * Cutoff compared with each record's scan date; null until set, and while it is null
     * processMeasures inserts nothing.
     */
    private Date firstValidDate = null;

    /**
     * Agent ids as Long, so each agent appears once however many of its records are dropped; this
     * class never clears it, so it grows across process calls.
     */
    private Set agentToBeSynched = null;

    public MeasureUploadHandler(Transaction transaction) {
        this.transaction = transaction;

        agentToBeSynched = new HashSet();
    }

    /**
     *
     * @param events
     *            List
     * @throws SQLException
     */
    private void processMeasures(List events) throws SQLException {
        // Prepare statements used in the following scenario
        PreparedStatement insertStmt = null;

        // All records share one prepared insert run as a batch; finally closes the statement
        // whether or not the batch was sent, and a SQLException goes up to process.
        try {
            insertStmt = transaction.getConnection().prepareStatement(
                    SQL_INSERT_MEASURE);

            MeasureInfo measure = null;
            trace.jdebug("processMeasures", "Measures processing...");
            // A null or empty list skips the loop but still reaches the lock and the send of an
            // empty batch below.
            if ((events != null) && (events.size() > 0)) {
                for (int i = 0; i < events.size(); i++) {
                    measure = (MeasureInfo) events.get(i);
                    // Measures are only stored when a first valid date is set.
                    // A measure scanned after that date is stored as is.
                    // Otherwise, if the metric has already been aggregated the
                    // measure is discarded and the agent is marked to be synched;
                    // if not, it is stored with a shifted scan_date.
                    if (getFirstValidDate() != null) {
                        // Only a scan date strictly later than the cutoff keeps its own date; one
                        // equal to the cutoff takes the older-record path.
                        if (getFirstValidDate().getTime() < measure.getScanDate().getTime()) {
                            addEvent(insertStmt,
                             measure.getMetricId(),
                             measure.getAgentId(),
                             measure.getLayerHash(),
                             measure.getQuantity(),
                             measure.getQualifier(),
                             measure.getScanDate());
                        // the metric has been collected before the first valid date.
                        } else if (metricAlreadyAggregated(measure.getAgentId(),
                                                           measure.getLayerHash(),
                                                           (short) (int) measure.getMetricId())) {
                            // the metric has already been aggregated: it is not
                            // inserted and the agent is marked to be synched.
                            trace.jdebug("processMeasures",
                                         "The metric with id " + measure.getMetricId()
                                          + " for layer with hash "
                                          + measure.getLayerHash()
                                          + " collected by the agent with id "
                                          + measure.getAgentId()
                                          + " will be discarded.");
                            agentToBeSynched.add(new Long(measure.getAgentId()));
                        } else {
                            trace.jdebug("processMeasures", "The metric with id "
                                             + measure.getMetricId()
                                             + " for layer with hash "
                                             + measure.getLayerHash()
                                             + " collected by the agent with id "
                                             + measure.getAgentId()
                                             + " will be stored with scan_date forced to the next aggregation date.");
                            // we store the measure for later aggregation with the
                            // scan date shifted past the first valid date.
                            addEvent(insertStmt,
                                     measure.getMetricId(),
                                     measure.getAgentId(),
                                     measure.getLayerHash(),
                                     measure.getQuantity(),
                                     measure.getQualifier(),
                                     SqlUtility.addTime(getFirstValidDate(), 0, 0, 1));
                        }
                    }
                }
            }
            // The lock is taken only after every row has been added to the batch, right before the
            // batch is executed on the same connection.
            SqlUtility.lockTable(transaction.getConnection(), MEASURE_RAW_TABLE);
            SqlUtility.sendBatchUpdate(insertStmt);
        } finally {
            SqlUtility.closeStatement(insertStmt);
        }
    }

    /**
     * Check if a metric has been already aggredated for a given agent and layer
     * hash.
     *
     * @throws SQLException
     */
    private boolean metricAlreadyAggregated(long agentId, String layerHash,
            short metricId) throws SQLException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Without a layer hash the agent id itself is the target, with type code 0; a layer hash
        // is first resolved through SQL_GET_ID_AND_TYPE, and an unknown hash answers false without
        // checking adm.measure.
        long targetId = agentId;
        int targetType = 0;
        boolean ret = false;

        try {

            if (layerHash != null) {
                stmt = transaction.getConnection().prepareStatement(
                        SQL_GET_ID_AND_TYPE);

                SqlUtility.setString(stmt, 1, layerHash);
                SqlUtility.setString(stmt, 2, layerHash);

                rs = stmt.executeQuery();

                if (!rs.next()) {
                    // there is no system bound to the layer hash
                    return false;
                }

                targetId = rs.getLong(1);
                targetType = rs.getInt(2);

                // Closing and nulling the lookup's result set and statement lets the same
                // variables hold the count query, so finally closes only that one.
                SqlUtility.closeResultSet(rs);
                SqlUtility.closeStatement(stmt);
                rs = null;
                stmt = null;
            }
            // search for the metric.
            stmt = transaction.getConnection().prepareStatement(SQL_GET_MEASURE);
            SqlUtility.setLong(stmt, 1, targetId);
            SqlUtility.setShort(stmt, 2, (short) targetType);
            SqlUtility.setShort(stmt, 3, metricId);

            rs = stmt.executeQuery();

            // COUNT without grouping returns one row; a count above zero returns true, otherwise
            // ret stays false.
            if (rs.next()) {
                if (rs.getInt(1) > 0) {
                    return true;
                }
            }
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);
        }
        return ret;
    }

    /**
     * Runs processMeasures and, after logging, turns any SQLException into an SlmException through
     * SqlUtility.
     */
    public void process(List measure_events) throws SlmException {
        trace.jtrace("process", "entry");
        try {
            processMeasures(measure_events);
        } catch (SQLException e) {
            trace.jlog("process",
                    "Error when executing measure inserting rows");
            throw SqlUtility.sqlToSlmException(e);
        }
    }

    // ***************************************************************************
    // Private helpers
    // ***************************************************************************
    private void addEvent(PreparedStatement stmt, long metricId, long agentId,
            String layerHash, int quantity, String qualifier, Date scanDate)
            throws SQLException {
        trace.jdebug("addEvent", "entry");
        // Each row gets a new id from OidGenerator for adm.measure_raw before its parameters are
        // bound.
        insertMeasure(stmt, OidGenerator.getInstance().getNextId(
                MEASURE_RAW_TABLE), metricId, agentId, layerHash, quantity,
                qualifier, scanDate);
    }

    private void insertMeasure(PreparedStatement stmt, long id, long metricId,
            long agentId, String layerHash, int quantity, String qualifier,
            Date scanDate) throws SQLException {
        trace.jdebug("insertMeasure", "entry");

        // Parameter positions follow SQL_INSERT_MEASURE's column list; layer hash and qualifier go
        // through setOptString, the rest through typed setters. Binding only queues the row with
        // addBatchUpdate, and nothing runs until sendBatchUpdate.
        SqlUtility.setLong(stmt, 1, id);
        SqlUtility.setLong(stmt, 2, metricId);
        SqlUtility.setLong(stmt, 3, agentId);
        SqlUtility.setOptString(stmt, 4, layerHash);
        SqlUtility.setInt(stmt, 5, quantity);
        SqlUtility.setOptString(stmt, 6, qualifier);
        SqlUtility.setDateTime(stmt, 7, scanDate);
        SqlUtility.addBatchUpdate(stmt);
    }

    /**
     * @return Returns the first valid date.
     */
    public Date getFirstValidDate() {
        return firstValidDate;
    }

    /**
     * @param firstValidDate
     *            The first valid date.
     */
    public void setFirstValidDate(Date firstValidDate) {
        this.firstValidDate = firstValidDate;
    }

    /**
     * @return Returns the agentToBeSynched.
     */
    public Set getAgentToBeSynched() {
        // Returns the set itself, not a copy, so changes the caller makes to it reach this
        // handler.
        return agentToBeSynched;
    }

}
