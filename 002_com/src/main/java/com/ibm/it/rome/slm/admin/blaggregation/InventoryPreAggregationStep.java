/*
 * Copies the software product inventory rows that overlap one aggregated day into a temporary
 * table, ADM.TEMP_PROD_INV, for later aggregation steps. The day runs from the GMT midnight
 * starting the aggregated date to the next GMT midnight. transferAggregation creates the table on
 * one connection and reads inventory joined with agent data on a second connection. It adds each
 * row to an insert batch, sent every 1024 rows and once more at the end. finish changes the
 * table's attributes before the inherited finish, and dropTemporaryTables removes the table that
 * transferAggregation created.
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
 * This class performs the 1st step of the aggregation:
 *   - retrieves all the SW product inventory for the time period we're aggregating.
 */
public class InventoryPreAggregationStep extends AbstractMoveData 
{
	static final String COPYRIGHT = "(C) Copyright Example Software 2008. All rights reserved.";
	
    //
    // members
    ///////////////////////////////////////////////////////////////////////////

	private final Timestamp initialTimestamp;
    /**
     * Both bounds are fixed in the constructor: initialTimestamp is the GMT midnight that starts
     * the aggregated day and finalTimestamp is the next one, so the window is half-open and
     * exactly one day long.
     */
    private final Timestamp finalTimestamp;
    
    //
    // static constants
    ///////////////////////////////////////////////////////////////////////////

    private static final int BATCH_RATE = 0x0400;
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder (InventoryPreAggregationStep.class);
    
    //
    // SQL statements
    ///////////////////////////////////////////////////////////////////////////

	private static final String SQL_CREATE_TABLE_TEMP_PROD_INV =
    	"create table ADM.TEMP_PROD_INV ( " +
        "  SCOPE_ID        char(24)," +
		"   COMPONENT_ID    bigint     not null," +
		"   AGENT_ID        bigint     not null," +
		"   PRODUCT_ID      bigint     not null," +
		"   TYPE            int        not null," +
		"   IS_I5OS         smallint   not null, " +
        "\t START_TIME      timestamp  not null," +
		"   END_TIME        timestamp  not null " +
		") not logged initially ";
	
    /**
     * One name serves the insert, the attribute change in finish and the drop. Unquoted SQL
     * identifiers are case-insensitive, so this lowercase form matches the table that
     * SQL_CREATE_TABLE_TEMP_PROD_INV creates.
     */
    private static final String TABLE_TEMP_PROD_INV = "adm.temp_prod_inv";
    /**
     * Carries no date filter of its own: transferAggregation appends an AND clause that limits the
     * rows to the aggregated day. The column order here fixes the result-set indexes 1 to 8 read
     * in the fetch loop, with os_name last.
     */
    private static final String SQL_GET_TEMP_PROD_INV = 
    	"SELECT pi.scope_id, pi.component_id, pi.agent_id, pi.product_id, pi.type,  pi.start_time, pi.end_time, a.os_name " +
    	"FROM adm.PROD_INV pi , adm.AGENT_FULL_AGGREGATION_V a WHERE pi.agent_id = a.id ";
    
    /**
     * The eight placeholders follow the column order listed here, which insertTempProductInv fills
     * by index; moving a column means renumbering those setters.
     */
    private static final String SQL_INSERT_TEMP_PROD_INV = "INSERT INTO " + TABLE_TEMP_PROD_INV + " " +
			"(scope_id, component_id, agent_id, product_id, type, is_i5os, start_time, end_time) " +
			"VALUES (?,?,?,?,?,?,?,?)";
	

    
    public InventoryPreAggregationStep(int id, DateValue dateToAggregate) 
    {
		super(id, dateToAggregate);
		// The date is reduced to two GMT midnights once, so every query built later uses the same
		// window.
		this.initialTimestamp = dateToAggregate.getGmtLastMidNightTimestamp();
		this.finalTimestamp   = dateToAggregate.getGmtNextMidNightTimestamp();
	}

	/**
     * Nothing to create here: the temporary table is created in transferAggregation.
     */
    protected void createTemporaryTables() throws SQLException{}

    
    /***
     * Change table attributes
     */
    protected void finish() throws SQLException{
    	trace.entry("finish");
    	// Runs before super.finish so the temporary table's attributes are changed while this step
    	// still owns it.
    	customizeTableAttributes(TABLE_TEMP_PROD_INV);
    	super.finish();
    	trace.exit("finish");
    }
    
    /**
     * Drop all the temporary tables created in the transfer phase.
     */
	protected void dropTemporaryTables() throws SQLException 
    {
    	trace.entry("dropTemporaryTables");
    	dropTable(TABLE_TEMP_PROD_INV);
    	trace.exit("dropTemporaryTables");
    }

    
    /**
     * Copy the product inventory of the aggregated period into the temporary table
     */
    protected void transferAggregation() throws SQLException 
    {
    	final String METHOD_NAME = "transferAggregation()";
    	trace.jstart(METHOD_NAME, "starting first step pre-aggragation to retrive inventory for sw product in fixed period");
    	
        // variables
        Connection dw = null;
        Connection temp = null;
        
        PreparedStatement getTempInventoryStatement = null;
        PreparedStatement insertTempInventoryStatement = null;
        
        //
        //	read the inventory data and copy them into the temporary table.
        ResultSet rs = null;
        try 
        {   
            //
            //	Save on the temporary table the product inventory information for the processing cycle,
            //  based on the generation date.
            //
           
            //
            //	Connection used to create and fill the temporary table...
            temp = SqlUtility.getDirectConnection (getClass().getName());
            // The connection that creates and fills the table runs serializable, so the batched
            // inserts are committed as one unit in temp.commit.
            SqlUtility.setTransactionIsolation(temp, Connection.TRANSACTION_SERIALIZABLE);
            //
            // Create Temp table (simple)
            trace.jtrace(METHOD_NAME, "creating the temporary table: " + TABLE_TEMP_PROD_INV);
            // The table is created inside this method rather than in createTemporaryTables, so
            // each call of transferAggregation creates it again.
            createTableSimple(SQL_CREATE_TABLE_TEMP_PROD_INV, temp);
            trace.jtrace(METHOD_NAME, "temporary table created");

            trace.jtrace(METHOD_NAME, "moving inventory data for day: " + SqlUtility.formatDate(finalTimestamp));

            //
            // connection used to read the inventory
            //
            dw = SqlUtility.getDirectConnection(getClass().getName());
            // The read connection uses uncommitted-read isolation, so the large join can see rows
            // other transactions have not yet committed.
            SqlUtility.setTransactionIsolation(dw, Connection.TRANSACTION_READ_UNCOMMITTED);

            final String finalDate = SqlUtility.printGmtDate(finalTimestamp);
            final String initialDate = SqlUtility.printGmtDate(initialTimestamp);
            
            // Keeps rows whose inventory interval and agent interval both overlap the day: each
            // must start before the next midnight and end after the last one. For example, with
            // day D, a row running from D-2 to 10:00 on D passes both tests. A row that ended
            // exactly at D's first midnight fails, because the test is strictly greater than. The
            // dates are spliced in as text produced by printGmtDate.
            final String selectSQL = SQL_GET_TEMP_PROD_INV + " AND ((pi.start_time < " + finalDate + " AND a.start_time < " + finalDate + ")" + 
            										   " AND (a.end_time > " + initialDate + " AND pi.end_time > " + initialDate + "))";
             
            
            trace.jtrace("transferAggregation", "Executing query: " + selectSQL);
            
            // statements
            getTempInventoryStatement = dw.prepareStatement(selectSQL);
            insertTempInventoryStatement = temp.prepareStatement(SQL_INSERT_TEMP_PROD_INV);
            
            rs = getTempInventoryStatement.executeQuery();
            trace.jtrace(METHOD_NAME, "Starting fetching inventory");
            int count = 0;
            while (rs.next())
            {
            	
                //
            	// retrieve inventory info
            	String scopeId = rs.getString(1);
            	long compId = rs.getLong(2);
            	long agentId = rs.getLong(3);
            	long pId = rs.getLong(4);
            	int  type = rs.getInt(5);
            	
            	Timestamp startTime = rs.getTimestamp(6);
            	Timestamp endTime = rs.getTimestamp(7);
            	// Only an os_name exactly equal to "i5/OS" gives 1; any other name gives 0 in the
            	// is_i5os column.
            	int isOS = (rs.getString(8).equals("i5/OS")) ? 1 : 0;

            	insertTempProductInv(scopeId, compId, agentId, pId, type, isOS, startTime, endTime, insertTempInventoryStatement);
            	
            	count++; // row counter
            	// BATCH_RATE is 0x0400, so a batch is sent at rows 1024, 2048 and so on. For 2500
            	// rows, batches go at 1024 and 2048, and the final sendBatchUpdate after the loop
            	// sends the remaining 452.
            	if(count % BATCH_RATE == 0){
            		trace.jtrace(METHOD_NAME, "sending batch at row: " + count + " in " + TABLE_TEMP_PROD_INV);
            		SqlUtility.sendBatchUpdate(insertTempInventoryStatement);
            	}
            }
            // The read side is closed and committed before the final flush, so the reading
            // connection holds nothing while the last inserts are sent.
            SqlUtility.closeResultSet(rs);
            dw.commit();
            
            //  forcing data insertion
            SqlUtility.sendBatchUpdate(insertTempInventoryStatement);
            // Only this commit makes the copied rows visible; until then the inserted rows belong
            // only to the temp connection's open transaction.
            temp.commit();
            trace.jlog(METHOD_NAME, "Finish to insert " + count + " rows in " + TABLE_TEMP_PROD_INV);
            
            trace.jstart(METHOD_NAME, "ending first step pre-aggragation to retrive inventory for sw product in fixed period");
            
        }
        catch (SQLException sqle) 
        {
        	// Both connections are rolled back so that no partial copy is committed, and the
        	// original exception is rethrown to the caller.
        	SqlUtility.traceSQLException(sqle, "Error during first step pre-aggregation");
            SqlUtility.rollback(dw);
            SqlUtility.rollback(temp);
            throw sqle;
        }
        finally 
        {
        	SqlUtility.closeResultSet(rs);
        	
        	// close statements      
        	SqlUtility.closeStatement(getTempInventoryStatement);
        	SqlUtility.closeStatement(insertTempInventoryStatement);
        	
            // restore default isolation level
        	SqlUtility.setDefaultTransactionIsolation(dw);
        	SqlUtility.setDefaultTransactionIsolation(temp);

            // release both connections
            SqlUtility.releaseConnection (dw);
            SqlUtility.releaseConnection (temp);
        }
    }
    
    /**
     * Only binds values and queues the row; nothing reaches the database until transferAggregation
     * sends the batch.
     */
    private void insertTempProductInv (String scopeId, long compId, long agentId, long pId, int type, int isOS, Timestamp startTime, Timestamp endTime,
            PreparedStatement ps) throws SQLException{
    	    	        
        //
        // add arguments to the batch
        ps.setString(1, scopeId);
        ps.setLong(2, compId);
        ps.setLong(3, agentId);
        ps.setLong(4, pId);
        ps.setInt(5, type);
        ps.setInt(6, isOS);
        ps.setTimestamp(7, startTime);
        ps.setTimestamp(8, endTime);
        SqlUtility.addBatchUpdate(ps);
   
        // The trace level is checked first, so the detail string is built only when level 8
        // tracing is on.
        if (trace.isTraceable (8))
            trace.jdata ("insertTempProductInv", "add in temp table inventory row: scope=" + scopeId + 
            		", componentId=" + compId + ", agentId=" + agentId + ", productId=" + pId + 
            		", type=" + type + ", is_i5os=" + isOS);
        
    }

}
