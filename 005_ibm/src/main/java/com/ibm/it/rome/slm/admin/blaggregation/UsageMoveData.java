package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * Moves usage data from the long base tables (usage_comp and usage_lic) in
 * temporary usage tables (temp_usage_agg and temp_usage_lic_agg).
 *
 */
public class UsageMoveData extends AbstractAggregator {
    private static final String COPYRIGHT = "(C) Copyright Sample Software Co. 2001-2003. "
            + "All rights reserved.";



    /**
     * Define the create table ddl for the temporary usage component
     * aggregate table
     */
    private static final String SQL_CREATE_TABLE_SESSION =
    "create table ADM.TEMP_USAGE_AGG "
    +"("
    +"    RELEASE_ID      bigint      not null,"
    +"    VERSION_ID      bigint      not null,"
    +"    PRODUCT_ID      bigint      not null,"
    +"    DIVISION_ID     bigint      not null,"
    +"    CUSTOMER_ID     smallint    not null,"
    +"    EVENT_DATE      timestamp   not null,"
    +"    EVENT_TYPE      char        not null"
    +" )";

    /**
     * Define the create table ddl for the temporary usage licence
     * aggregate table
     */
    private static final String SQL_CREATE_TABLE_LIC =
    "create table ADM.TEMP_USAGE_LIC_AGG "
    +"("
    +"    LICENSE_ID      bigint      not null,"
    +"    PLICENSE_ID     bigint      not null,"
    +"    LICENSE_TYPE    integer     not null,"
    +"    COMPONENT_ID    bigint      not null,"
    +"    RELEASE_ID      bigint      not null,"
    +"    VERSION_ID      bigint      not null,"
    +"    PRODUCT_ID      bigint      not null,"
    +"    CUSTOMER_ID     smallint    not null,"
    +"    QUANTITY        integer     not null,"
    +"    POOL_HASH       bigint      not null,"
    +"    POOL_CAPACITY   integer     not null,"
    +"    LPAR_HASH       bigint      not null,"
    +"    LPAR_CAPACITY   integer     not null,"
    +"    NODE_HASH       bigint      not null,"
    +"    NODE_CAPACITY   integer     not null,"
    +"    IPLA_NODE_ID    bigint      not null,"
    +"    EVENT_DATE      timestamp   not null,"
    +"    EVENT_TYPE      char        not null"
    +" )";


    /**
     * The table name for table holding session data.
     */
    private static final String TABLE_SESSION = "adm.temp_usage_agg";

    /**
     * The table name for table holding session/license data.
     */
    private static final String TABLE_LIC = "adm.temp_usage_lic_agg";

    /* SQL strings */

    private static final String SQL_GET_USAGE;

    private static final String SQL_INSERT_USAGE;

    private static final String SQL_FIND_LICENSE_ASSOCIATION_DATA;

    private static final String SQL_FIND_NODE_ASSOCIATION_DATA;

    private static final String SQL_GET_USAGE_LIC;

    private static final String SQL_INSERT_USAGE_LIC;

    private static final String CLASS_NAME = UsageMoveData.class
            .getName();

    /**
     * Starting event type.
     */
    private static final String START_EVENT = "1";

    /**
     * Ending event type.
     */
    private static final String END_EVENT = "2";

    /**
     * Number of rows in temporary usage table upon which the commit is issued.
     */
    private static final int COMMIT_RATE = 1024;

    /**
     * Tracing helper class.
     */
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
            UsageMoveData.class);

    /**
     * The initial time instant of the processed interval: last midnight
     * (included).
     */
    private final Timestamp initialTimestamp;

    /**
     * The final time instant of the processed interval: next midnight
     * (excluded).
     */
    private final Timestamp finalTimestamp;

    /**
     * Creates the aggregation step.
     *
     * @param   currentStep  the current step
     * @param   dateValue    the SLM date value indicating the day to aggregate
     */
    public UsageMoveData (final int currentStep, final DateValue dateValue) {
        // The interval is [last midnight, next midnight) of the day in dateValue; both bounds are
        // fixed here and reused by every query.
        super(currentStep, dateValue);
        this.initialTimestamp = dateValue.getLastMidNightTimestamp();
        this.finalTimestamp = dateValue.getNextMidNightTimestamp();
    }

    /**
     *
     * Moves usage data from long base tables (usage_comp and usage_lic) into
     * temporary usage tables (temp_usage_agg and temp_usage_lic_agg).
     *
     * @throws  SlmException if any problem happens
     */
    public void aggregate()
    throws SlmException {
        trace.entry("aggregate");

        // Returns without touching the temporary tables when this step does not need to run for
        // the date.
        if (!isStepToAggregate()) {
            return;
        }

        try {
            // Dropping first lets the step be rerun: any tables left by an earlier run of this
            // step are removed before being recreated.
            dropTemporaryTables();
            createTemporaryTables();
            // Both transfers insert into the tables just created, so they must run after
            // createTemporaryTables.
            transferSessionData();
            transferLicenseData();
            // The step is closed only after both transfers have committed; any SQLException before
            // this point leaves the step open.
            finish();
        } catch (SQLException sqle) {
            SqlUtility.traceSQLException(sqle,
                    "Unable drop, create or populate temporary usage tables");
            trace.log(
                    "Something got wrong when dropping, creating or populating temporary usage tables");
            throw SqlUtility.sqlToSlmException(sqle);
        }

        trace.exit("aggregate");
    }

    /**
     * Manage the ending process of the usage move aggregation process:
     * notifies the control handler, saves all in a single transaction.
     *
     * @throws SQLException in the case of an error
     */
    private void finish() throws SQLException {
        Connection conn = null;

        try {
            conn = SqlUtility.getDirectConnection(CLASS_NAME);
            // The step closing is committed on its own connection, separate from the data
            // transfers.
            closeStep(conn);
            conn.commit();
        } catch (SQLException sqle) {
            SqlUtility.rollback(conn);
            trace.log("Unable to update control handler");
            throw sqle;
        } finally {
            SqlUtility.releaseConnection(conn);
        }
    }

    /**
     *
     * Creates the temporary usage tables used by this class to build aggregate
     * session data.
     *
     * @throws SQLException
     *             in the case of an error
     */
    private void createTemporaryTables() throws SQLException {
        trace.entry("createTemporaryTables");

        Connection conn = null;
        Statement stmnt = null;

        try {
            // Both tables are created in one transaction; if the second DDL fails, the rollback
            // covers the first as far as the database rolls back DDL.
            conn = SqlUtility.getDirectConnection(CLASS_NAME);
            stmnt = conn.createStatement();
            stmnt.executeUpdate(SQL_CREATE_TABLE_SESSION);
            stmnt.executeUpdate(SQL_CREATE_TABLE_LIC);
            conn.commit();
            trace.trace("Tables created");
        } catch (SQLException sqle) {
            SqlUtility.rollback(conn);
            trace.log("Unable to create temporary tables");
            throw sqle;
        } finally {
            SqlUtility.closeStatement(stmnt);
            SqlUtility.releaseConnection(conn);
        }

        trace.exit("createTemporaryTables");
    }

    /**
     * Drops temporary usage tables. In case a table exists, it is dropped. In
     * case the table does not exist it is ignored.
     *
     * @throws SQLException
     *             in the case of an error
     */
    private void dropTemporaryTables() throws SQLException {
        trace.entry("dropTemporaryTables");
        dropTable(TABLE_SESSION);
        dropTable(TABLE_LIC);
        trace.exit("dropTemporaryTables");
    }

    /**
     * Drops a table. In case a table exists, it is dropped. In case the table
     * does not exist it is ignored.
     *
     * @param tableName the name of the table to be dropped
     * @throws SQLException in the case of an error
     */
    private void dropTable(final String tableName) throws SQLException {
        trace.entry("dropTable");
        trace.debug("tableName=" + tableName);

        Connection conn = null;
        Statement stmnt = null;

        try {
            // Existence is checked first so that a missing table is skipped instead of raising an
            // error from DROP TABLE.
            final boolean tableExistence = SqlUtility
                    .checkTableExistence(tableName);
            trace.debug("tableExistence=" + tableExistence);

            if (tableExistence) {
                // A connection is opened only when there is a table to drop; otherwise conn and
                // stmnt stay null through the finally block.
                conn = SqlUtility.getDirectConnection(CLASS_NAME);
                stmnt = conn.createStatement();
                stmnt
                        .executeUpdate("DROP TABLE " + tableName);
                conn.commit();
                trace.debug("table dropped");
            }
            trace.exit("dropTable");
        } catch (SQLException sqle) {
            trace.log("Unable to drop temporary table");
            SqlUtility.rollback(conn);
            throw sqle;
        } finally {
            SqlUtility.closeStatement(stmnt);
            SqlUtility.releaseConnection(conn);
        }
    }

    /**
     * Create and returns a map associating license ID to its associated
     * pLicense. Internally retrieves association of licenses to pLicense. For
     * each registred license in production at SLM on final instant of the
     * current processing interval, returns, in a map the association with its
     * associated pLicense's <i>ID</i>.
     * <br><br>
     * Furthermore, it returns other maps that contain the license type, the
     * tree level and the customer associated to each license
     * to be ready to be used by aggregator.
     *
     * @return maps containing information about licenses.
     *
     * @throws SQLException
     *             in case of unexpected error
     */
    private Map[] createLicenseMap() throws SQLException {
        // Returns four maps, all keyed by license id: pLicense id, license type, pLicense tree
        // level and customer id. The caller depends on this array order.
        trace.entry("createLicenseMap");

        Connection conn;
        PreparedStatement stmnt;
        ResultSet rs;
        final Map licMap, licTypeMap, treeLevelMap, customerMap;

        // Retrieve association of licenses whith its associated pLicense
        final String findLicenseAssociationData = SQL_FIND_LICENSE_ASSOCIATION_DATA;

        conn = null;
        stmnt = null;
        rs = null;

        try {
            conn = SqlUtility.getDirectConnection(CLASS_NAME);

            // Find licence association data
            stmnt = conn.prepareStatement(findLicenseAssociationData);

            // The same final instant fills all three BETWEEN bounds: license validity, pLicense
            // validity and pLicense start/expiration dates.
            stmnt.setTimestamp(1, this.finalTimestamp);
            stmnt.setTimestamp(2, this.finalTimestamp);
            stmnt.setTimestamp(3, this.finalTimestamp);

            rs = stmnt.executeQuery();

            licMap = new HashMap();
            licTypeMap = new HashMap();
            treeLevelMap = new HashMap();
            customerMap = new HashMap();

            while (rs.next()) {
                // Column 1 is the license id, despite the variable name, and is the key of every
                // map.
                final long releaseId = rs.getLong(1);
                final long oocodId = rs.getLong(2);
                final int licType = rs.getInt(3);
                final short level = rs.getShort(4);
                // The customer id is read as long and narrowed to short to match the smallint
                // CUSTOMER_ID column.
                final short customerId = (short) rs.getLong(5); 

                final Long key = new Long(releaseId);

                // A license id returned twice keeps the values of the last row read.
                licMap.put(key, new Long(oocodId));
                licTypeMap.put(key, new Integer(licType));
                treeLevelMap.put(key, new Short(level));
                customerMap.put(key, new Short(customerId));
            }

            // Commit only ends the read transaction; nothing is written here.
            conn.commit();

            if (trace.isTraceable(8)) {
                trace.data("licenseMap=" + licMap);
                trace.data("licenseTypeMap=" + licTypeMap);
                trace.data("licenseTreeLevelMap=" + treeLevelMap);
                trace.data("licenseCustomerMap=" + customerMap);
            }

            trace.exit("createLicenseMap");

            return new Map[] { licMap, licTypeMap, treeLevelMap, customerMap };
        } catch (SQLException sqle) {
            SqlUtility.traceSQLException(sqle,
                    "Some errors occurred while retrieving license association");
            SqlUtility.rollback(conn);
            throw sqle;
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmnt);
            SqlUtility.releaseConnection(conn);
        }
    }

    /**
     * Returns a map A that maps a node hash to the associated node at the
     * instant specified. For each node at the final instant of current
     * processing interval, in production at SLM, and with oocode selected
     * returns an entry in a map that associates node's hash with its
     * associated node's <i>id</i>.
     * <br><br>
     * This map will be used from aggregator to build a column in temporary
     * usage tables that keeps track of the id of the node in which the node
     * event collected were posted.
     *
     * @return map that maps a node hash to the associated node id at the
     * instant specified
     *
     * @throws SQLException
     *             in case of unexpected error
     */
    private Map createNodeMap() throws SQLException {
        // Returns a map from node hash to node id, built from the latest node snapshot before the
        // final instant.
        trace.entry("createNodeMap");

        Connection conn;
        PreparedStatement stmnt;
        ResultSet rs;
        final Map nodeMap;
        final String findNodeAssociationData = SQL_FIND_NODE_ASSOCIATION_DATA;

        conn = null;
        stmnt = null;
        rs = null;
        nodeMap = new HashMap();

        try {
            conn = SqlUtility.getDirectConnection(CLASS_NAME);

            // Find node association data
            stmnt = conn.prepareStatement(findNodeAssociationData);

            stmnt.setTimestamp(1, this.finalTimestamp);

            rs = stmnt.executeQuery();

            while (rs.next()) {
                final long oocodId = rs.getLong(1);
                final long nodeCode = rs.getLong(2);

                // Keyed by hash, so two nodes with the same hash leave only the one read last.
                nodeMap.put(new Long(nodeCode), new Long(oocodId));
            }

            conn.commit();
        } catch (SQLException sqle) {
            SqlUtility.traceSQLException(sqle,
                    "Some errors occurred while retrieving node association");
            SqlUtility.rollback(conn);
            throw sqle;
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmnt);
            SqlUtility.releaseConnection(conn);
        }

        if (trace.isTraceable(8)) {
            trace.data("nodeMap=" + nodeMap);
        }

        trace.exit("createNodeMap");

        return nodeMap;
    }


    /**
     * Transfers usage component data in the temporary usage table.
     *
     * @throws SQLException in case of unexpected error
     */
    private void transferSessionData() throws SQLException {
        trace.entry("transferSessionData()");

        Connection selectConn;
        PreparedStatement selectStmnt;
        ResultSet rs;
        Connection insertConn;
        PreparedStatement insertStmnt;

        int insertedRows;
        int bufferedRows;

        selectConn = null;
        selectStmnt = null;
        rs = null;
        insertConn = null;
        insertStmnt = null;

        insertedRows = 0;
        bufferedRows = 0;

        try {
            selectConn = SqlUtility.getDirectConnection(CLASS_NAME);
            // Reads run at READ_UNCOMMITTED on their own connection, so the periodic commits on
            // insertConn do not end the open cursor on the source rows.
            SqlUtility.setTransactionIsolation(selectConn,
                    Connection.TRANSACTION_READ_UNCOMMITTED);

            insertConn = SqlUtility.getDirectConnection(CLASS_NAME);
            // Inserts run at SERIALIZABLE on a second connection and are committed in chunks
            // independently of the read.
            SqlUtility.setTransactionIsolation(insertConn,
                    Connection.TRANSACTION_SERIALIZABLE);

            insertStmnt = insertConn.prepareStatement(SQL_INSERT_USAGE);

            // Iterate over data in long base usage tables (usage_comp)
            selectStmnt = selectConn.prepareStatement(SQL_GET_USAGE);

            // Parameter 1 is the initial instant, compared with end_time; parameter 2 is the final
            // instant, compared with start_time. Swapping them changes which sessions overlap the
            // day.
            selectStmnt.setTimestamp(1, this.initialTimestamp);
            selectStmnt.setTimestamp(2, this.finalTimestamp);

            rs = selectStmnt.executeQuery();

            trace.log("Starting fetching usage");

            // Every outer-loop iteration refers a different associated row in
            // usage_comp long base table. Only relative to associated and
            // non-zero time inteval rows. The correspondent two time instants
            // in temp usage tables are generated.
            while (rs.next()) {
                final long release_id = rs.getLong(1);
                final long version_id = rs.getLong(2);
                final long product_id = rs.getLong(3);
                final long division_id = rs.getLong(4);
                final short customer_id = rs.getShort(5);
                final Timestamp start_time = rs.getTimestamp(6);
                final Timestamp end_time = rs.getTimestamp(7);

                // Sessions of zero or negative length yield no events. A session is only turned
                // into events when it lasts at least a moment.
                if (end_time.after(start_time)) {
                    // Let's generate start time event for current session
                    insertStmnt.setLong(1, release_id);
                    insertStmnt.setLong(2, version_id);
                    insertStmnt.setLong(3, product_id);
                    insertStmnt.setLong(4, division_id);
                    insertStmnt.setShort(5, customer_id);
                    // The start event keeps the stored start_time even when it is before last
                    // midnight, because the query selects any session that overlaps the day.
                    insertStmnt.setTimestamp(6, start_time);
                    insertStmnt.setString(7, START_EVENT);

                    SqlUtility.addBatchUpdate(insertStmnt);
                    ++insertedRows;

                    ++bufferedRows;

                    // If the end_time is before the final instant of current
                    // interval generate end time event
                    if (this.finalTimestamp.after(end_time)) {
                        insertStmnt.setLong(1, release_id);
                        insertStmnt.setLong(2, version_id);
                        insertStmnt.setLong(3, product_id);
                        insertStmnt.setLong(4, division_id);
                        insertStmnt.setShort(5, customer_id);
                        insertStmnt.setTimestamp(6, end_time);
                        insertStmnt.setString(7, END_EVENT);

                        SqlUtility.addBatchUpdate(insertStmnt);
                        ++insertedRows;

                        ++bufferedRows;
                    }

                    // Flushes once more than COMMIT_RATE events are buffered. Since each row adds
                    // one or two events, a flush happens at 1025 or 1026 buffered events.
                    if (bufferedRows > COMMIT_RATE) {
                        SqlUtility.sendBatchUpdate(insertStmnt);
                        insertConn.commit();
                        bufferedRows = 0;

                        trace.trace("Inserted " + insertedRows
                                + " rows in temporary usage table");
                    }
                } else {
                    trace
                            .debug("Skipped a row "
                                    + "because end_time not after start_time");
                }
            }

            // The cursor is closed before the read connection commits.
            SqlUtility.closeResultSet(rs);
            selectConn.commit();

            // Sends the events left over since the last flush, fewer than 1026, which the loop
            // never sends.
            SqlUtility.sendBatchUpdate(insertStmnt);

            insertConn.commit();
            trace.log("Finished to insert " + insertedRows
                    + " usage rows in temporary usage table");

            trace.exit("transferSessionData()");
        } catch (SQLException sqle) {
            SqlUtility.traceSQLException(sqle,
                    "Some errors occurred while inserting session data");
            // Only the chunks not yet committed are rolled back; earlier commits of insertConn
            // stay in the temporary table.
            SqlUtility.rollback(selectConn);
            SqlUtility.rollback(insertConn);
            throw sqle;
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(selectStmnt);
            SqlUtility.closeStatement(insertStmnt);
            // Isolation is reset before the connections are released, so later users of the same
            // connections get the default level.
            SqlUtility.setDefaultTransactionIsolation(selectConn);
            SqlUtility.setDefaultTransactionIsolation(insertConn);
            SqlUtility.releaseConnection(selectConn);
            SqlUtility.releaseConnection(insertConn);
        }
    }

    /**
     * Transfers the usage data associated with a component and a license in
     * another table (temp usage tables).
     *
     * @throws SQLException in case of unexpected error
     */
    private void transferLicenseData() throws SQLException {
        trace.entry("transferLicenseData()");

        final Map[] maps;
        final Map licenseMap, licTypeMap, treeLevelMap, customerMap, nodeMap;

        Connection selectConn;
        PreparedStatement selectStmnt;
        ResultSet rs;
        Connection insertConn;
        PreparedStatement insertStmnt;

        int insertedRows;
        int bufferedRows;

        // Retrieve different type of maps usefull for the process
        maps = createLicenseMap();
        licenseMap = maps[0];
        licTypeMap = maps[1];
        treeLevelMap = maps[2];
        customerMap = maps[3];
        nodeMap = createNodeMap();

        selectConn = null;
        selectStmnt = null;
        rs = null;
        insertConn = null;
        insertStmnt = null;

        insertedRows = 0;
        bufferedRows = 0;

        try {
            selectConn = SqlUtility.getDirectConnection(CLASS_NAME);
            SqlUtility.setTransactionIsolation(selectConn,
                    Connection.TRANSACTION_READ_UNCOMMITTED);

            insertConn = SqlUtility.getDirectConnection(CLASS_NAME);
            SqlUtility.setTransactionIsolation(insertConn,
                    Connection.TRANSACTION_SERIALIZABLE);

            insertStmnt = insertConn
                    .prepareStatement(SQL_INSERT_USAGE_LIC);

            // Iterate over data in usage_lic long base usage table
            selectStmnt = selectConn.prepareStatement(SQL_GET_USAGE_LIC);

            // Same overlap bounds as for component usage: initial instant compared with end_time,
            // final instant with start_time.
            selectStmnt.setTimestamp(1, this.initialTimestamp);
            selectStmnt.setTimestamp(2, this.finalTimestamp);

            rs = selectStmnt.executeQuery();

            trace.log("Starting fetching usage");

            // Every outer-loop iteration refers a different associated row in
            // usage_lic long base table. Only relative to associated and
            // non-zero time inteval rows. The correspondent two time instants
            // in temp usage tables are generated.
            while (rs.next()) {
                final long release_id = rs.getLong(1);
                final long version_id = rs.getLong(2);
                final long product_id = rs.getLong(3);
                final long license_id = rs.getLong(4);
                final int quantity = rs.getInt(5);
                final long pool_hash = rs.getLong(6);
                final int pool_capacity = rs.getInt(7);
                final long lpar_hash = rs.getLong(8);
                final int lpar_capacity = rs.getInt(9);
                final long node_hash = rs.getLong(10);
                final int node_capacity = rs.getInt(11);
                final Timestamp start_time = rs.getTimestamp(12);
                final Timestamp end_time = rs.getTimestamp(13);

                // Rows with end_time not after start_time, like rows whose license has no
                // pLicense, produce no event.
                if (end_time.after(start_time)) {
                    final Long licId;

                    licId = new Long(license_id);

                    // If current licence_id is not associated to any pLicense,
                    // skip current row
                    if (licenseMap.containsKey(licId)) {
                        final long plicense_id;
                        final int license_type;
                        final long component_id;
                        final short treeLevel;
                        final short customer_id;
                        long nodeId;
                        final Long nodeHash;

                        plicense_id = ((Long) licenseMap.get(licId))
                                .longValue();

                        license_type = ((Integer) licTypeMap.get(licId))
                                .intValue();

                        treeLevel = ((Short) treeLevelMap.get(licId))
                                .shortValue();

                        // Pick the hierarchy id matching the pLicense tree level
                        component_id = (treeLevel == 3) ? release_id
                                : (treeLevel == 2) ? version_id
                                        : product_id;
                                        
                        // The customer comes from the pLicense, not from the usage row.
                        customer_id = ((Short) customerMap.get(licId))
                                    .shortValue();

                        // Node id stays 0 when the usage node hash matches no selected node,
                        // because IPLA_NODE_ID is not null.
                        nodeId = 0;
                        
                        nodeHash = new Long(node_hash);

                        if (nodeMap.containsKey(nodeHash)) {
                            nodeId = ((Long) nodeMap.get(nodeHash)).longValue();
                        }

                        insertStmnt.setLong(1, license_id);
                        insertStmnt.setLong(2, plicense_id);
                        insertStmnt.setInt(3, license_type);
                        insertStmnt.setLong(4, component_id);
                        insertStmnt.setLong(5, release_id);
                        insertStmnt.setLong(6, version_id);
                        insertStmnt.setLong(7, product_id);
                        insertStmnt.setShort(8, customer_id);
                        insertStmnt.setInt(9, quantity);
                        insertStmnt.setLong(10, pool_hash);
                        insertStmnt.setInt(11, pool_capacity);
                        insertStmnt.setLong(12, lpar_hash);
                        insertStmnt.setInt(13, lpar_capacity);
                        insertStmnt.setLong(14, node_hash);
                        insertStmnt.setInt(15, node_capacity);
                        insertStmnt.setLong(16, nodeId);
                        insertStmnt.setTimestamp(17, start_time);
                        insertStmnt.setString(18, START_EVENT);

                        SqlUtility.addBatchUpdate(insertStmnt);
                        ++insertedRows;

                        ++bufferedRows;

                        // If the end_time is before the final instant of
                        // current interval generate end time event
                        if (this.finalTimestamp.after(end_time)) {
                            insertStmnt.setLong(1, license_id);
                            insertStmnt.setLong(2, plicense_id);
                            insertStmnt.setInt(3, license_type);
                            insertStmnt.setLong(4, component_id);
                            insertStmnt.setLong(5, release_id);
                            insertStmnt.setLong(6, version_id);
                            insertStmnt.setLong(7, product_id);
                            insertStmnt.setShort(8, customer_id);
                            insertStmnt.setInt(9, quantity);
                            insertStmnt.setLong(10, pool_hash);
                            insertStmnt.setInt(11, pool_capacity);
                            insertStmnt.setLong(12, lpar_hash);
                            insertStmnt.setInt(13, lpar_capacity);
                            insertStmnt.setLong(14, node_hash);
                            insertStmnt.setInt(15, node_capacity);
                            insertStmnt.setLong(16, nodeId);
                            insertStmnt.setTimestamp(17, end_time);
                            insertStmnt.setString(18, END_EVENT);

                            SqlUtility.addBatchUpdate(insertStmnt);
                            ++insertedRows;

                            ++bufferedRows;
                        }

                        // Same chunking as for component usage: flush and commit after more than
                        // COMMIT_RATE buffered events.
                        if (bufferedRows > COMMIT_RATE) {
                            SqlUtility.sendBatchUpdate(insertStmnt);
                            insertConn.commit();
                            bufferedRows = 0;

                            trace.trace("Inserted " + insertedRows
                                            + " rows in temporary usage lic table");
                        }
                    } else {
                        trace
                                .debug("Skipped a row "
                                                + "because end_time not after start_time");
                    }
                }
            }

            SqlUtility.closeResultSet(rs);
            selectConn.commit();

            // Sends the remaining buffered license events before the final commit.
            SqlUtility.sendBatchUpdate(insertStmnt);

            insertConn.commit();

            trace.log("Finished to insert " + insertedRows
                            + " usage lic rows in temporary usage table");
        } catch (SQLException sqle) {
            SqlUtility.traceSQLException(sqle,
                            "Some errors occurred while inserting license data");
            // Rows already committed in earlier chunks are not undone by these rollbacks.
            SqlUtility.rollback(selectConn);
            SqlUtility.rollback(insertConn);
            throw sqle;
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(selectStmnt);
            SqlUtility.closeStatement(insertStmnt);
            SqlUtility.setDefaultTransactionIsolation(selectConn);
            SqlUtility.setDefaultTransactionIsolation(insertConn);
            SqlUtility.releaseConnection(selectConn);
            SqlUtility.releaseConnection(insertConn);
        }

        trace.exit("transferLicenseData()");
    }

    static {
        SQL_GET_USAGE = "SELECT "
                +"release_id, "
                +"version_id, "
                +"product_id, "
                +"division_id, "
                +"customer_id, "
                +"start_time, "
                +"end_time "
                +"FROM adm.usage_comp INNER JOIN adm.comp_hier "
                +"ON "
                +" adm.usage_comp.component_id = adm.comp_hier.release_id "
                + "WHERE ? <= end_time AND ? >= start_time";

        SQL_INSERT_USAGE = "INSERT INTO ADM.TEMP_USAGE_AGG "
            +"(release_id, version_id, product_id, division_id, "
            +"customer_id, event_date, event_type) "
            +"VALUES (?,?,?,?,?,?,?)";

        SQL_FIND_LICENSE_ASSOCIATION_DATA = new StringBuffer()
                .append("SELECT")
                .append(" adm.license_h.id AS license_id,")
                .append(" adm.plicense_h.id AS plicense_id,")
                .append(" adm.plicense_h.license_type,")
                .append(" adm.plicense_h.tree_level,")
                .append(" adm.plicense_h.customer_id")
                .append(" FROM")
                .append("   adm.license_h INNER JOIN adm.plicense_h")
                .append(" ON adm.license_h.plicense_id = adm.plicense_h.id")
                .append(" WHERE")
                .append(" (? BETWEEN adm.license_h.start_time")
                .append(" AND adm.license_h.end_time)")
                .append(" AND (? BETWEEN adm.plicense_h.start_time")
                .append(" AND adm.plicense_h.end_time)")
                .append(" AND (? BETWEEN adm.plicense_h.start_date")
                .append(" AND adm.plicense_h.expiration_date)")
                .append(" AND (adm.plicense_h.license_type ")
                .append(DbUtility.buildInClause(LicenseType.USE_ARRAY))
                .append(") ").toString();

        SQL_FIND_NODE_ASSOCIATION_DATA = new StringBuffer()
                  .append("SELECT n1.id, n1.hash ")
                  .append("FROM   adm.node_h n1 ")
                  .append("WHERE n1.oocod = " + DbUtility.booleanToShort(true) + " ")
                  .append("AND n1.end_action<>'D' ")

                  // Only most recent timestamps must be taken into account
                  .append("AND n1.plugin_time = (SELECT MAX(n2.plugin_time) ")
                  .append(" FROM adm.node_h n2 ")
                  .append("WHERE n1.id = n2.id ")
                  .append(" AND n2.plugin_time < ? )")
                                                                 .toString();

        SQL_GET_USAGE_LIC = "SELECT "
            +"release_id, "
            +"version_id, "
            +"product_id, "
            +"license_id, "
            +"quantity, "
            +"POOL_HASH, "
            +"POOL_CAPACITY, "
            +"LPAR_HASH, "
            +"LPAR_CAPACITY, "
            +"NODE_HASH, "
            +"NODE_CAPACITY, "
            +"START_TIME, "
            +"END_TIME "
            +"FROM adm.usage_lic INNER JOIN adm.comp_hier "
            +"ON "
            +" adm.usage_lic.component_id = adm.comp_hier.release_id "
            + "WHERE ? <= end_time AND ? >= start_time";

        SQL_INSERT_USAGE_LIC = "INSERT INTO "
            +" adm.temp_usage_lic_agg "
            +"(license_id, plicense_id, license_type, "
            +"component_id, release_id, version_id, product_id, customer_id, "
            +"quantity, pool_hash, "
            +"pool_capacity, lpar_hash, lpar_capacity, node_hash, "
            +"node_capacity, ipla_node_id,  event_date, event_type) "
            +"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    }
}
