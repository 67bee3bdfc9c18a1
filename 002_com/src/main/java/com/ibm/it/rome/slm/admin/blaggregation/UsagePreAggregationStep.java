package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Transform usage collected for components into usage for software product,
 * joining it with the software product inventory.
 */
public class UsagePreAggregationStep extends AbstractMoveData
{

	/** Copyright statement. */
   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

     /** First timestamp to aggregate. */
    private final Timestamp initialTimestamp;
    /** Last timestamp to aggregate. */
    private final Timestamp finalTimestamp;

	/** Number of rows after which the pending batch is sent. */
	private static final int  BATCH_RATE = 1024;
	
	
	/**
	 * Constructor.
	 * @param taskId the id of task in BLAGGREGATION_TASK table.
	 * @param logForTask the date of the period to aggregate.
	 */
	public UsagePreAggregationStep(int taskId, DateValue logForTask) {
		// The window runs from the GMT midnight before the log date to the GMT midnight after it,
		// so a day's period is one full GMT day whatever the local time zone.
		super(taskId, logForTask);
		this.initialTimestamp = logForTask.getGmtLastMidNightTimestamp();
		this.finalTimestamp = logForTask.getGmtNextMidNightTimestamp();
	}
    
	/**
	 * Tracing objects.
	 */
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UsagePreAggregationStep.class);
    
   /*-----------------------------------------------------------------------------------
     *  Temporary table
     *-----------------------------------------------------------------------------------
     */
    /**
     * Create sql string for ADM.TEMP_USAGE_SW_PROD table.
     */
    private final static String SQL_CREATE_TABLE_TEMP_USAGE_SW_PROD =
        "create table ADM.TEMP_USAGE_SW_PROD( "
        + " COMPONENT_ID        bigint      not null, "
        + " PRODUCT_ID          bigint      not null, "
        + "  AGENT_ID            bigint      not null, "
        + " START_TIME          timestamp   not null, "
        + " END_TIME            timestamp   not null, "
        + " SCOPE_ID            char(24), "
        + " USERNAME            varchar(60), "
        + " TYPE                int         not null, "
        + " AGT_TRANSACTION_ID  bigint      not null"
        + ") not logged initially ";           

    /** Name of table for creating software product inventory usage transformed. */
    private static final String TABLE_TEMP_SW_PROD = "adm.temp_usage_sw_prod";
    

	/**
	 * Extracting usage from component.
	 */
	private static final String SQL_GET_TEMP_SW_PROD =
		"SELECT i.scope_id, i.component_id, i.agent_id, i.product_id, u.start_time, u.end_time, u.username, i.type, u.agt_transaction_id"
      + " FROM adm.temp_prod_inv i, adm.usage_comp u"
      + " WHERE i.component_id = u.component_id"
      + " AND (i.scope_id = u.scope_id OR (i.scope_id is null AND u.scope_id is null))"
      + " AND i.agent_id = u.agent_id ";
	
	/**
	 * Insert query for temporary table for usage sw product transformed.
	 */
	private static final String SQL_INSERT_TEMP_SW_PROD =
		"INSERT INTO adm.temp_usage_sw_prod (component_id, product_id, agent_id, start_time, end_time, scope_id, username, type, agt_transaction_id) " +
		"VALUES (?,?,?,?,?,?,?,?,?)";
	
        
    /*=======================================================================
     *  Overriding
     *=======================================================================
     */
    
    /*----------------------------------------------------------------------------
     *  Temporary tables 
     *----------------------------------------------------------------------------
     */
    
    /**
     * Nothing to create here: the temporary table is created during the data transfer.
     */
    protected void createTemporaryTables() throws SQLException {
    }
    
    /**
     * Drop temporary tables created.
     */
    protected void dropTemporaryTables() throws SQLException {
        trace.entry("dropTemporaryTables");
       
        //step 2
        dropTable(TABLE_TEMP_SW_PROD);
        
        trace.exit("dropTemporaryTables");
    }
    
    /**
     * Collect statistic on table created.
     */
    protected void finish() throws SQLException {
        trace.entry("finish");
        //step2
        customizeTableAttributes(TABLE_TEMP_SW_PROD);

        // Statistics on the temporary table are collected before the common finish steps run.
        super.finish();
        
        trace.exit("finish");
    }

    /*----------------------------------------------------------------------------
     *  Data transfer in temporary tables 
     *----------------------------------------------------------------------------
     */

    /**
     * Transfer data into temporary table.
     */
    protected void transferAggregation() throws SQLException {
        /*------------------------------------------------------
         *  
         * Step 2 of pre-aggregation: transform usage for 
         * component to usage for sw product
         * 
         *------------------------------------------------------
         */
        trace.jstart("transferAggregation()",
                     "starting second step pre-aggragation to transform usage for sw product");

        Connection conReadInv = null;
        Connection conWriteInv = null;
        PreparedStatement psReadInv = null;
        PreparedStatement psWriteInv = null;
        ResultSet rs = null;
        
        try {

            conWriteInv = SqlUtility.getDirectConnection(this.getClass().getName());
            SqlUtility.setTransactionIsolation(conWriteInv, Connection.TRANSACTION_SERIALIZABLE);

            // create table
            trace.jtrace("transferAggregation()", "creating the temporary table: " + TABLE_TEMP_SW_PROD);
            // The table is created on the write connection before the select runs, because the
            // inserts go to it through that same connection and createTemporaryTables deliberately
            // does nothing.
            createTableSimple(SQL_CREATE_TABLE_TEMP_USAGE_SW_PROD, conWriteInv);
            trace.jtrace("transferAggregation()", "temporary table created");
            trace.jtrace("transferAggregation()", "moving sw product data for period: start= "
                    + SqlUtility.formatDate(this.initialTimestamp) + " end= " + SqlUtility.formatDate(this.finalTimestamp));
            
            conReadInv = SqlUtility.getDirectConnection(this.getClass().getName());
            // Read uncommitted lets the long join scan run without waiting on locks held by other
            // writers, at the cost of possibly reading rows that are later rolled back.
            SqlUtility.setTransactionIsolation(conReadInv, Connection.TRANSACTION_READ_UNCOMMITTED);

            // build the sql select
            StringBuffer selectQueryInv = new StringBuffer(SQL_GET_TEMP_SW_PROD);
            // The appended clause starts with AND and relies on SQL_GET_TEMP_SW_PROD ending in a
            // space; the timestamps are inlined as GMT literals rather than bound as parameters.
            selectQueryInv.append("AND ( ( ");
            selectQueryInv.append(SqlUtility.printGmtDate(this.initialTimestamp));
            // Overlap test: a usage row is kept when it ends at or after the start midnight and
            // starts at or before the next midnight, so intervals that cross either boundary are
            // included whole, not clipped.
            selectQueryInv.append(" <= u.end_time ");
            selectQueryInv.append("         AND ");
            selectQueryInv.append(SqlUtility.printGmtDate(this.finalTimestamp));
            selectQueryInv.append(" >= u.start_time ) ");
            // Rows with end before start are let through by the query but are always dropped in
            // the loop below, so they never reach the temporary table.
            selectQueryInv.append("    OR (u.end_time < u.start_time) ) ");
            
            trace.jtrace("transferAggregation", "Executing query: "+ selectQueryInv );
            psReadInv = conReadInv.prepareStatement(selectQueryInv.toString());

            // build the sql insert
            psWriteInv = conWriteInv.prepareStatement(SQL_INSERT_TEMP_SW_PROD);
             
            rs = psReadInv.executeQuery();

            trace.jtrace("transferAggregation()",
                    "Starting join between inventory for sw product and usage tables for component");
            int count = 0;
            while(rs.next()) {
                String scopeId = rs.getString(1);
                long componentId = rs.getLong(2);
                long agentId = rs.getLong(3);
                long productId = rs.getLong(4);
                // Timestamps are read as GMT to match the GMT bounds used in the query; reading
                // them in local time would shift intervals relative to the window.
                Timestamp start = SqlUtility.getGmtTimestamp(rs, 5); 
                Timestamp end = SqlUtility.getGmtTimestamp(rs, 6);
                String userName = rs.getString(7);
                int invType = rs.getInt(8);
                long transactionId = rs.getLong(9);

                //make sure that timestamp(start) is before timestamp(end)
                 if( end.before( start ) ){
                     // Rows whose end is before their start are skipped and not counted, so count
                     // reflects only inserted rows.
                     continue; // skip unwanted data - start>end case
                 }

                insertTempSWProduct(scopeId, componentId, agentId, productId, start, end,
                        userName, invType, transactionId, psWriteInv);
                count++;

                ///////////////////////////////////
                // At every so many rows, send the batch.
                // Rows remaining unsent are flushed after the loop.
                if (count % BATCH_RATE == 0) {
                    trace.jtrace("transferAggregation()", "sending batch at row: " + count + " in " + TABLE_TEMP_SW_PROD);
                    SqlUtility.sendBatchUpdate(psWriteInv);
                }
            }

            // The result set is closed before the commits; the finally block closes it again, so
            // closeResultSet has to tolerate a set that is already closed.
            SqlUtility.closeResultSet(rs);

            // commit of the read connection of inventory
            conReadInv.commit();

            // final commit for this connection
            SqlUtility.sendBatchUpdate(psWriteInv);
            conWriteInv.commit();

            trace.jlog("transferAggregation()", "Finish to insert " + count + " rows in "
                    + TABLE_TEMP_SW_PROD);

            trace.jstop("transferAggregation()",
                    "ending second step pre-aggragation to transform usage for sw product");

        } catch (SQLException sqlEx) {
            SqlUtility.traceSQLException(sqlEx, "Error during second step pre-aggregation");
            // On failure both connections are rolled back, so the partial temporary table content
            // is discarded; the table itself was created earlier and is removed by
            // dropTemporaryTables.
            SqlUtility.rollback(conReadInv);
            SqlUtility.rollback(conWriteInv);
            throw sqlEx;
        } finally {
            // close the result set if some error happens during the execution
            SqlUtility.closeResultSet(rs);
            // close the prepared statements
            SqlUtility.closeStatement(psReadInv);
            SqlUtility.closeStatement(psWriteInv);
            // restore transaction isolation level
            SqlUtility.setDefaultTransactionIsolation(conReadInv);
            SqlUtility.setDefaultTransactionIsolation(conWriteInv);
            // release the connections
            SqlUtility.releaseConnection(conReadInv);
            SqlUtility.releaseConnection(conWriteInv);
        }
    }

	/**
	 * Transfer value in temporary table for pre-aggregation step2.
	 * @param scopeId  the scope id of the usage.
	 * @param componentId  the id of original copy in component (from BL table).
	 * @param productId  the id of original copy in product (from BL table).
	 * @param agentId  the id of agent that has sent the component.
	 * @param start the start of interval when component is managed on productId.
	 * @param end  the final of interval when component is managed on productId.
	 * @param userName the user name of the usage.
	 * @param tSwProd the inventory type.
	 * @param transactionId the agent transaction id.
	 * @param psWriteInv prepared statement for insert into the temporary table. 
	 */
	private void insertTempSWProduct(String scopeId, long componentId,
			long agentId, long productId, Timestamp start, Timestamp end,
			String userName, int tSwProd, long transactionId, PreparedStatement psWriteInv) throws SQLException {

		// Parameter order follows the column list of SQL_INSERT_TEMP_SW_PROD, which differs from
		// the order of this method's arguments and of the select.
		psWriteInv.setLong(1, componentId);
		psWriteInv.setLong(2, productId);
		psWriteInv.setLong(3, agentId);
        SqlUtility.setGmtTimestamp( psWriteInv, 4, start);
        SqlUtility.setGmtTimestamp( psWriteInv, 5, end);
		psWriteInv.setString(6, scopeId);
		psWriteInv.setString(7, userName);
		psWriteInv.setInt(8, tSwProd);
		psWriteInv.setLong(9, transactionId);
        // Rows are only queued here; nothing reaches the database until the caller sends the
        // batch.
        SqlUtility.addBatchUpdate(psWriteInv);

        // The row dump is built only when trace level 8 is on, avoiding string building for every
        // row otherwise.
        if (trace.isTraceable(8)) {
			trace.jdata("insertTempSWProduct", "add (batch mode) in temp table sw product row: componentId=" + componentId + ", productId="
					+ productId + ", agentId=" + agentId + ", startTime="
					+ SqlUtility.formatDate(start) + ", endTime="
					+ SqlUtility.formatDate(end) + ", username=" + userName
					+ ", agt_transaction_id=" + transactionId);
		}

	}

}
