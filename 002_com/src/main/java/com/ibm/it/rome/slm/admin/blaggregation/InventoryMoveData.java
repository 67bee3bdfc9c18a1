/*
 * Copies product inventory rows from adm.temp_prod_inv into three temporary aggregation tables:
 * product, licensed and unlicensed. transferAggregation creates the tables on a serializable
 * connection, reads the inventory on a second connection, and sorts each row by its type and by
 * the license found for its agent and release. Inserts are queued in batches, sent every
 * BATCH_RATE rows and once more at the end, then committed. createTemporaryTables is empty because
 * the tables are created inside transferAggregation. finish and dropTemporaryTables work on those
 * same three table names.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Moves the data from adm.temp_prod_inv into the temporary tables
 * that will be used later to generate the inventory aggregation entries.
 *
 */
public class InventoryMoveData extends AbstractMoveData {

    static final String COPYRIGHT =  "(C) Copyright IBM Corporation 2008. All rights reserved.";

    // ---------- SQL table creation statements ----------
    private static final String SQL_CREATE_TABLE_TEMP_INV_PRODUCT_AGG = 
            "create table ADM.TEMP_INV_PRODUCT_AGG ("
            + "    PRODUCT_ID      bigint      not null,"
            + "    AGENT_ID        bigint      not null "
            + ") not logged initially ";
    
    /**
     * Only the licensed table carries the license id, its 0/1 usage flag and the inventory start
     * and end timestamps.
     */
    private static final String SQL_CREATE_TABLE_TEMP_INV_LICENSED_AGG = 
            "create table ADM.TEMP_INV_LICENSED_AGG ("
            + "    PRODUCT_ID      bigint      not null,"
            + "    AGENT_ID        bigint      not null,"
            + "    LICENSE_ID      bigint      not null,"
            + "    LICENSE_TYPE    smallint    not null,"
            + "  \tSTART_TIME      timestamp   not null, "
            + "    END_TIME        timestamp   not null  "
            + ") not logged initially ";
    
    private static final String SQL_CREATE_TABLE_TEMP_INV_UNLICENSED_AGG = 
            "create table ADM.TEMP_INV_UNLICENSED_AGG ("
            + "    PRODUCT_ID      bigint      not null,"
            + "    AGENT_ID        bigint      not null "
            + ") not logged initially ";
    
    // ---------- temporary tables constants ----------
    private static final String TABLE_TEMP_INV_PRODUCT_AGG = "adm.temp_inv_product_agg";
    private static final String TABLE_TEMP_INV_LICENSED_AGG = "adm.temp_inv_licensed_agg";
    private static final String TABLE_TEMP_INV_UNLICENSED_AGG = "adm.temp_inv_unlicensed_agg";
    /**
     * The column order here fixes the indexes 1 to 6 read in the fetch loop, so reordering the
     * select list means changing those getters too.
     */
    private static final String SQL_GET_PROD_INV =
        "SELECT product_id, agent_id, type, is_i5os, start_time, end_time " +
        "FROM adm.temp_prod_inv";
    
    /**
     * The placeholder order in the three INSERT statements must match the setter indexes in the
     * insertInv* helpers.
     */
    private static final String SQL_INSERT_TEMP_INV_PRODUCT_AGG =
        "INSERT INTO adm.temp_inv_product_agg (product_id, agent_id) " +
        "VALUES (?,?)";
    
    private static final String SQL_INSERT_TEMP_INV_LICENSED_AGG =
        "INSERT INTO adm.temp_inv_licensed_agg (product_id, agent_id, license_id, license_type, start_time, end_time) " +
        "VALUES (?,?,?,?,?,?)";
    
    private static final String SQL_INSERT_TEMP_INV_UNLICENSED_AGG =
        "INSERT INTO adm.temp_inv_unlicensed_agg (product_id, agent_id) " +
        "VALUES (?,?)";
    
    private static final String CLASS_NAME =
        InventoryMoveData.class.getName();
    
    /**
     * Rows processed between flushes: with 2500 accepted rows, batches are sent at rows 1024 and
     * 2048, and the last 452 after the loop.
     */
    private static final int BATCH_RATE = 1024;
    
    private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(InventoryMoveData.class);
    
    

    /**
     * The aggregation date passed here is later used as the license lookup date in
     * transferAggregation.
     */
    public InventoryMoveData(int agentType, DateValue dateToAggregate) {
        super(agentType, dateToAggregate);
    }

    
    /**
     * Contains the move logic
     * 
     * @throws SQLException
     */
    protected void transferAggregation() throws SQLException {
        trace.entry("transferInvAggregation()");
     
        // ---------- declare DB objects ----------
        Cache cache = Cache.getInstance();
        
        Connection sessionConn = null;
        PreparedStatement sessionSelectPS = null;
        ResultSet sessionRS = null;

        Connection joinConn = null;
        PreparedStatement productTableInsertPS = null;
        PreparedStatement licensedTableInsertPS = null;
        PreparedStatement unlicensedTableInsertPS = null;

        // Both counters grow together and only for rows that pass the cache check; totalInserted
        // drives the batch flush, inserted feeds the final log line.
        int totalInserted = 0;
        int inserted = 0;
        
        // ---------- end in DB objects declaration ----------
        
        // ---------- local vars ----------
        long productId;
        long agentId;
        int type;
        boolean isManaged;
        Timestamp startTime;
        Timestamp endTime;
        
        try {
            // Creates the join table
            joinConn = SqlUtility.getDirectConnection(CLASS_NAME);
            // Serializable isolation is set only on the connection that writes the temporary
            // tables; the finally block restores the default on both connections.
            SqlUtility.setTransactionIsolation(joinConn, Connection.TRANSACTION_SERIALIZABLE);
            
            // Creates the temporary aggregation tables
            trace.jtrace("transferAggregation()", "creating the temporary table: " +
                    TABLE_TEMP_INV_PRODUCT_AGG);
            // All three tables are created before any insert statement is prepared, because
            // preparing an INSERT needs its target table to exist.
            createTableSimple(SQL_CREATE_TABLE_TEMP_INV_PRODUCT_AGG, joinConn);
            trace.jtrace("transferAggregation()", "temporary table created");

            trace.jtrace("transferAggregation()", "creating the temporary table: " +
                    TABLE_TEMP_INV_LICENSED_AGG);
            createTableSimple(SQL_CREATE_TABLE_TEMP_INV_LICENSED_AGG, joinConn);
            trace.jtrace("transferAggregation()", "temporary table created");

            trace.jtrace("transferAggregation()", "creating the temporary table: " +
                    TABLE_TEMP_INV_UNLICENSED_AGG);
            createTableSimple(SQL_CREATE_TABLE_TEMP_INV_UNLICENSED_AGG, joinConn);
            trace.jtrace("transferAggregation()", "temporary table created");
            // end temporary tables creation
            
            // ---------- temp INV tables insert statements ----------
            // connection used to read the inventory rows
            sessionConn = SqlUtility.getDirectConnection(CLASS_NAME);
            
            // The product, licensed and unlicensed tables
            productTableInsertPS = joinConn.prepareStatement(SQL_INSERT_TEMP_INV_PRODUCT_AGG);
            licensedTableInsertPS = joinConn.prepareStatement(SQL_INSERT_TEMP_INV_LICENSED_AGG);
            unlicensedTableInsertPS = joinConn.prepareStatement(SQL_INSERT_TEMP_INV_UNLICENSED_AGG);
            // end in INV tables insert statements creation
            
            // ---------- inventory selector statement ----------
            // Creates the statement that reads the product inventory rows
            sessionSelectPS = sessionConn.prepareStatement(SQL_GET_PROD_INV);
            // Rows are read with a separate connection, so reads are not part of the insert
            // transaction on joinConn.
            sessionRS = sessionSelectPS.executeQuery();
            trace.jlog("transferAggregation", "Starting fetching inventory");
            // create the license cache handler that to associate inventory rows to licenses
            LicenseCacheHandler licenseHandler = new LicenseCacheHandler();
            
            while (sessionRS.next()) {
                productId = sessionRS.getLong(1);
                agentId = sessionRS.getLong(2);
                type = sessionRS.getInt(3);
                // Any nonzero value in the is_i5os column marks the row as managed. That flag
                // decides whether a non-usage license can be used.
                isManaged = sessionRS.getShort(4) != 0 ? true : false;
                startTime = sessionRS.getTimestamp(5);
                endTime = sessionRS.getTimestamp(6);
                
                Agent agent = cache.getAgent(new Long(agentId));
                long nodeId = -1;
                
                Release release = cache.getRelease(new Long(productId));
                // Rows whose agent or release is not in the Cache are skipped before the counters,
                // so they never count toward a batch flush.
                if (agent == null || release == null) {
                	trace.jtrace("transferAggregation", "Skipped a row because the agentId or the releaseId " +
                			"has not been loaded into cache, or is managed");
                	trace.jtrace("transferAggregation", "agentId=" + agentId + ", releaseId=" + productId + ", type=" + type);
                    continue;
                }
                // Type 10 goes only to the product table, type 20 only to the licensed or
                // unlicensed table, and any other type, such as 30, goes to both.
                if (type != 20) {
                    insertInvProductAgg(productId, agentId, productTableInsertPS);
                }
                if (type != 10) {
                    // The license is looked up for any user, with the next GMT midnight of the
                    // aggregated date as both date arguments.
                    DistributedLicenseWrapper distributedLicense = licenseHandler.getDistributedLicense(agent, release, User.ANY_USER, dateToAggregate.getGmtNextMidNightDate(), dateToAggregate.getGmtNextMidNightDate());                   
                    // A row is licensed only if a license is found and it is either a usage
                    // license or the row is unmanaged. A managed row whose only license is not
                    // usage-based falls through to the unlicensed table.
                    if (null != distributedLicense && null != distributedLicense.getLicense()
                            && (distributedLicense.getLicense().getProcuredLicense().getLicenseType().isUsage() || !isManaged)) {
                        
                        // license type 0 for usage licenses, 1 otherwise
                        if(distributedLicense.getLicense().getProcuredLicense().getLicenseType().isUsage()){
                        	insertInvLicensedAgg(productId, agentId, distributedLicense.getLicense().getId(), (short) 0, startTime, endTime,
                                    licensedTableInsertPS);
                        }else{
                        	insertInvLicensedAgg(productId, agentId, distributedLicense.getLicense().getId(), (short) 1, startTime, endTime,
                                    licensedTableInsertPS);
                        }
                    		
                    } else {
                    	insertInvUnlicensedAgg(productId, agentId, unlicensedTableInsertPS);
                    }
                }
                
                // The count grows for every accepted row, even type 10 rows that queue nothing in
                // the licensed or unlicensed statements.
                totalInserted++;
                inserted++;
                if ((totalInserted % BATCH_RATE) == 0) {
                    SqlUtility.sendBatchUpdate(productTableInsertPS);
                    SqlUtility.sendBatchUpdate(licensedTableInsertPS);
                    SqlUtility.sendBatchUpdate(unlicensedTableInsertPS);
                }
            }
            SqlUtility.closeResultSet(sessionRS);
            // Commits the read-only session once all rows are fetched; the finally block still
            // closes the result set and statement on every path.
            sessionConn.commit();

            // sends the remaining batches, if any
            SqlUtility.sendBatchUpdate(productTableInsertPS);
            SqlUtility.sendBatchUpdate(licensedTableInsertPS);
            SqlUtility.sendBatchUpdate(unlicensedTableInsertPS);
            
            // The insert connection is committed only after all remaining batches have been sent.
            joinConn.commit();

            trace.jlog("transferAggregation", 
                    "Finished to insert " +
                    inserted + 
                    " rows in temporary inventory table");

            trace.exit("transferInvAggregation()");
        } catch (SQLException e) {
            SqlUtility.traceSQLException(e, "Some errors occurred while " +
                    "inserting session data");
            // Both connections are rolled back before the exception is rethrown, so a failed run
            // does not commit only part of the inserts.
            SqlUtility.rollback(sessionConn);
            SqlUtility.rollback(joinConn);
            
            throw e;
        } finally {
            // releases all the DB resources
            SqlUtility.closeResultSet(sessionRS);
            // Runs on success and on failure: closes every statement, restores the default
            // isolation and returns both connections, in that order.
            SqlUtility.closeStatement(sessionSelectPS);
            SqlUtility.closeStatement(productTableInsertPS);
            SqlUtility.closeStatement(licensedTableInsertPS);
            SqlUtility.closeStatement(unlicensedTableInsertPS);
            SqlUtility.setDefaultTransactionIsolation(sessionConn);
            SqlUtility.setDefaultTransactionIsolation(joinConn);
            SqlUtility.releaseConnection(sessionConn);
            SqlUtility.releaseConnection(joinConn);
        }
    } // transferInvAggregation()

    
    /**
     * Does nothing: the temporary tables are created in transferAggregation().
     * 
     * @throws SQLException in case of SQL errors
     */
    protected void createTemporaryTables() throws SQLException {
        // does nothing
    }

    
    /**
     * Redefines the method to add the table customization actions
     * 
     * @throws SQLException in case of SQL errors
     */
    protected void finish() throws SQLException {
        // Customizes all three temporary tables before the inherited finish steps run; this
        // assumes transferAggregation has already created them.
        trace.entry("finish");
        
        customizeTableAttributes(TABLE_TEMP_INV_PRODUCT_AGG);
        customizeTableAttributes(TABLE_TEMP_INV_LICENSED_AGG);
        customizeTableAttributes(TABLE_TEMP_INV_UNLICENSED_AGG);

        super.finish();
        trace.exit("finish");
    }
    
    
    /**
     * Drops the temporary tables used in this schedule
     * 
     * @throws SQLException in case of SQL errors
     */
    protected void dropTemporaryTables() throws SQLException {
        // Drops the same three tables that transferAggregation creates.
        trace.entry("dropTemporaryTables");
        // drop the temporary table
        dropTable(TABLE_TEMP_INV_PRODUCT_AGG);
        dropTable(TABLE_TEMP_INV_LICENSED_AGG);
        dropTable(TABLE_TEMP_INV_UNLICENSED_AGG);
        
        trace.exit("dropTemporaryTables");
    }
    
    
    /**
     * Adds the data in the provided parameters to the given prepared statement for
     * batch update.
     * 
     * @param productId
     * @param agentId
     * @param ps
     * @throws SQLException
     */
    private void insertInvProductAgg(long productId,
            long agentId,
            PreparedStatement ps) throws SQLException {
        trace.jdebug("insertInvProductAgg", "entry");
        
        // Binds product and agent to the two placeholders of the product insert and queues the
        // row; nothing reaches the database until the caller sends the batch.
        ps.setLong(1, productId);
        ps.setLong(2, agentId);
        
        SqlUtility.addBatchUpdate(ps);
        trace.jdebug("insertInvProductAgg", "exit");
    }

    
    /**
     * Adds the data in the provided parameters to the given prepared statement for
     * batch update.
     * 
     * @param productId
     * @param agentId
     * @param ps
     * @throws SQLException
     */
    private void insertInvLicensedAgg(long productId,
            long agentId,
            long licenseId,
            short licenseType,
            Timestamp startTime,
            Timestamp endTime,
            PreparedStatement ps) throws SQLException {
        trace.jdebug("insertInvLicensedAgg", "entry");
        
        // Start and end times are copied unchanged from the inventory row. The licenseType
        // argument is 0 for usage licenses and 1 otherwise, as chosen in transferAggregation.
        ps.setLong(1, productId);
        ps.setLong(2, agentId);
        ps.setLong(3, licenseId);
        ps.setShort(4, licenseType);
        ps.setTimestamp(5, startTime);
        ps.setTimestamp(6, endTime);
        
        SqlUtility.addBatchUpdate(ps);
        trace.jdebug("insertInvLicensedAgg", "exit");
    }

    /**
     * Queues an unlicensed row with the same two-column layout as the product insert, on the
     * statement for the unlicensed table.
     */
    private void insertInvUnlicensedAgg(long productId,
            long agentId,
            PreparedStatement ps) throws SQLException {
        trace.jdebug("insertInvUnlicensedAgg", "entry");
        
        ps.setLong(1, productId);
        ps.setLong(2, agentId);
        
        SqlUtility.addBatchUpdate(ps);
        trace.jdebug("insertInvUnlicensedAgg", "exit");
    }



}
