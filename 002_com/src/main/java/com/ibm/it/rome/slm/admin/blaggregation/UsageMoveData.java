package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * This class is responsible for moving usage data from the adm.temp_usage_sw_prod table
 * into the ADM.TEMP_USAGE_PRODUCT_AGG, ADM.TEMP_USAGE_LICENSED_AGG and ADM.TEMP_USAGE_UNLICENSED_AGG tables.
 */
public class UsageMoveData extends AbstractMoveData {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	private static final String SQL_CREATE_TABLE_TEMP_USAGE_PRODUCT_AGG =
		"create table ADM.TEMP_USAGE_PRODUCT_AGG (" +
        "    PRODUCT_ID      bigint      not null," +
        "    AGENT_ID        bigint      not null," +
        "    EVENT_DATE      timestamp   not null," +
        "    EVENT_TYPE      char        not null " +
        ") not logged initially" +
        " ";

	private static final String SQL_CREATE_TABLE_TEMP_USAGE_LICENSED_AGG =
		"create table ADM.TEMP_USAGE_LICENSED_AGG (" +
	    "    PRODUCT_ID      bigint      not null," +
	    "    AGENT_ID        bigint      not null," +
	    "    LICENSE_ID      bigint      not null," +
	    "    EVENT_DATE      timestamp   not null," +
	    "    EVENT_TYPE      char        not null " +
	    ") not logged initially" +
	    " ";

	private static final String SQL_CREATE_TABLE_TEMP_USAGE_UNLICENSED_AGG =
		"create table ADM.TEMP_USAGE_UNLICENSED_AGG (" +
	    "    PRODUCT_ID      bigint      not null," +
	    "    AGENT_ID        bigint      not null " +
	    ") not logged initially" +
	    " ";

	private static final String TABLE_TEMP_USAGE_PRODUCT_AGG = "adm.temp_usage_product_agg";
	private static final String TABLE_TEMP_USAGE_LICENSED_AGG = "adm.temp_usage_licensed_agg";
	private static final String TABLE_TEMP_USAGE_UNLICENSED_AGG = "adm.temp_usage_unlicensed_agg";
	private static final String SQL_GET_USAGE_COMP =
        "SELECT product_id, agent_id, username, start_time, end_time, type FROM adm.temp_usage_sw_prod";
	private static final String SQL_INSERT_TEMP_USAGE_PRODUCT_AGG =
        "INSERT INTO adm.temp_usage_product_agg" +
		" (product_id, agent_id, event_date, event_type) VALUES (?,?,?,?)";
	private static final String SQL_INSERT_TEMP_USAGE_LICENSED_AGG =
        "INSERT INTO adm.temp_usage_licensed_agg" +
		" (product_id, agent_id, license_id, event_date, event_type) VALUES (?,?,?,?,?)";
	private static final String SQL_INSERT_TEMP_USAGE_UNLICENSED_AGG =
        "INSERT INTO adm.temp_usage_unlicensed_agg (product_id, agent_id) VALUES (?,?)";
    private static final Class CLASS_NAME = UsageMoveData.class ;
    
    /**
     * Event codes written to the EVENT_TYPE char column; a start and an end bracket each usage
     * period.
     */
    private static final String START_EVENT = "1";//AQDIns
    private static final String END_EVENT = "2";//AQDDel
    /**
     * Pending batch rows are flushed once more than this many have been queued since the last
     * flush.
     */
    private static final int COMMIT_RATE = 1024;

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(CLASS_NAME);

    public UsageMoveData(int status, DateValue mover) {
		super(status, mover);
	}
	
	// MAIN TRANSFER METHOD
	/**
	 * Creates the ADM.TEMP_USAGE_PRODUCT_AGG, ADM.TEMP_USAGE_LICENSED_AGG and ADM.TEMP_USAGE_UNLICENSED_AGG tables
	 * and fills them with the usage periods read from adm.temp_usage_sw_prod.
	 * To accomplish this task it calls the LicenseCacheHandler methods.
	 * 
	 * A row in the usage tmp table publishes a period of time with AQDIns and AQDDel events.
	 * Unless the usage type is 10, a license is matched for the usage; for usage licenses the start is saved
	 * in the TEMP_USAGE_LICENSED_AGG table and the period is split at the time intervals returned by
	 * LicenseCacheHandler.getTimeIntervals. Unlicensed users and wrong license distributions are saved in the
	 * TEMP_USAGE_UNLICENSED_AGG table. When the period ends before the final timestamp its end is published too.
	 */
	protected void transferAggregation() throws SQLException {

		// Tracing this method
		trace.entry("transferAggregation()");

		// Cache
		Cache cache = Cache.getInstance();
		
		// Connection
		Connection connection = null;

		// Statement used to get all usage data
		PreparedStatement getData = null;

		// ResultSet used to get all usage data
		ResultSet result = null;

		// Temporary usage tables connection and statements
		Connection temp = null;
		PreparedStatement insertProductData = null;
		PreparedStatement insertLicensedData = null;
		PreparedStatement insertUnlicensedData = null;

		// Counters
		int counter = 0;
		int total = 0;

		// Transfer data
		try {
			
			// Create temporary table:
			temp = SqlUtility.getDirectConnection(CLASS_NAME.getName());
	        // Serializable isolation on the connection that owns the temporary tables keeps their
	        // creation and the batched inserts in one isolated unit, committed or rolled back
	        // together.
	        SqlUtility.setTransactionIsolation(temp, Connection.TRANSACTION_SERIALIZABLE);

					// adm.temp_usage_product_agg
			trace.jtrace("transferAggregation()", "creating the temporary table: " + TABLE_TEMP_USAGE_PRODUCT_AGG);
	        createTableSimple(SQL_CREATE_TABLE_TEMP_USAGE_PRODUCT_AGG, temp);
			trace.jtrace("transferAggregation()", "temporary table created");

					// adm.temp_usage_licensed_agg
			trace.jtrace("transferAggregation()", "creating the temporary table: " + TABLE_TEMP_USAGE_LICENSED_AGG);
	        createTableSimple(SQL_CREATE_TABLE_TEMP_USAGE_LICENSED_AGG, temp);
			trace.jtrace("transferAggregation()", "temporary table created");

					// adm.temp_usage_unlicensed_agg
			trace.jtrace("transferAggregation()", "creating the temporary table: " + TABLE_TEMP_USAGE_UNLICENSED_AGG);
	        createTableSimple(SQL_CREATE_TABLE_TEMP_USAGE_UNLICENSED_AGG, temp);
			trace.jtrace("transferAggregation()", "temporary table created");

			// Creating connection:
	        connection = SqlUtility.getDirectConnection(CLASS_NAME.getName());
	        // The reading connection only selects from adm.temp_usage_sw_prod, so uncommitted
	        // reads avoid taking locks while the rows are scanned.
	        SqlUtility.setTransactionIsolation(connection, Connection.TRANSACTION_READ_UNCOMMITTED);

	        // Inserting data:
			// Preparing statements:
					// Insert data
	        insertProductData =
	        	temp.prepareStatement(SQL_INSERT_TEMP_USAGE_PRODUCT_AGG);
	        insertLicensedData =
	        	temp.prepareStatement(SQL_INSERT_TEMP_USAGE_LICENSED_AGG);
	        insertUnlicensedData =
	        	temp.prepareStatement(SQL_INSERT_TEMP_USAGE_UNLICENSED_AGG);

					// Get the usage components
		    getData = connection.prepareStatement(SQL_GET_USAGE_COMP);

			// Gathering data
			trace.jlog("transferAggregation", "Starting fetching usage");
			result = getData.executeQuery();

			// Class that wraps up the handling of the episodes involving a license:
			LicenseCacheHandler licenseHandler = new LicenseCacheHandler();

			while (result.next()) {

				// Reading data:
				long productID = result.getLong(1);
				long agentID = result.getLong(2);
				String user = result.getString(3);
				Timestamp startTimestamp = SqlUtility.getGmtTimestamp(result, 4);
				Timestamp endTimestamp = SqlUtility.getGmtTimestamp(result, 5);
				int usageType = result.getInt(6);
				
				// End time after start time ?
				if (endTimestamp.after(startTimestamp)) {
					
					// Retrieving objects:
					long licenseID = -1L;
					Date[] timeIntervals = null;
					// Both agent and release must already be in the cache; otherwise the row is
					// traced and skipped.
					Agent agent = cache.getAgent(new Long(agentID));
					Release release = cache.getRelease(new Long(productID));
					
					// Getting ok:
					if (agent!=null && release!=null){
						
						// Insert AQD start to tmp usage product table
						insertUsageProductAgg(productID, agentID, startTimestamp, START_EVENT, insertProductData);
						counter++;
						total++;

						// License matching is skipped for usage type 10
						if (usageType != 10) {

							// Get the license for this component (and user of episode)
							DistributedLicenseWrapper dlw = licenseHandler.getDistributedLicense(agent,
							                                                                     release,
							               (user==null) ? null : cache.getUser(user),
							                                                                     startTimestamp,
							                                                                     endTimestamp);
	                        
							// Episode for this agent-server-product is licensed ?
							if (dlw!=null && dlw.getLicense()!=null) {
	
								// Just for usage licenses...
	                            if (dlw.getLicense().getProcuredLicense().getLicenseType().isUsage()) {
									licenseID = dlw.getLicense().getId();
	        	                    insertUsageLicensedAgg(productID, agentID, licenseID, startTimestamp, START_EVENT, insertLicensedData);
		                            timeIntervals = licenseHandler.getTimeIntervals(agent, dlw.getLicense().getProcuredLicense(), startTimestamp, endTimestamp);
	                            }
	                            
	                        } else {
	                        	
	                            // A null wrapper, or one that is neither unlicensed nor a wrong
	                            // distribution, writes no unlicensed row.
	                            if ((dlw!=null) && (dlw.isUnlicensedUser() || dlw.isWrongLicenseDistribution())) {
	                                insertUsageUnlicensedAgg(productID, agentID, insertUnlicensedData);
	                            }
	                            
	                        }
	                        counter++;
	                        total++;

							// Each interval boundary closes the current period and opens a new one
							// at the same instant, in both product and licensed tables. For
							// example, a period of 08:00 to 18:00 with one boundary at 12:00 gives
							// start 08:00, end 12:00, start 12:00, plus the final end at 18:00 if
							// it precedes finalTimestamp.
							if (timeIntervals!=null) {
			                	for (int z=0; z<timeIntervals.length ; z++) {
		        		      		Timestamp timeInter = new Timestamp(timeIntervals[z].getTime());
			        	           	//close previous license period
	        	        		   	insertUsageProductAgg(productID, agentID, timeInter, END_EVENT, insertProductData);
		        	          	   	insertUsageLicensedAgg(productID, agentID, licenseID, timeInter, END_EVENT, insertLicensedData);
		        	          	   	counter += 2; total+=2;
		        	          	   	//open a new one
	        	                   	insertUsageProductAgg(productID, agentID, timeInter, START_EVENT, insertProductData);
	        	                   	insertUsageLicensedAgg(productID, agentID, licenseID, timeInter, START_EVENT, insertLicensedData);
	                	           	counter += 2; total+=2;
			                }
			            }
						}

						//close the final usage period if it ends before the final timestamp
	             		if (finalTimestamp.after(endTimestamp)) {
	                   		insertUsageProductAgg(productID, agentID, endTimestamp, END_EVENT, insertProductData);
	                    	counter++; total++;
	                    	// licenseID is set only when a usage license matched, so this also
	                    	// skips the non-usage and unlicensed cases.
	                    	if (usageType != 10 && licenseID!=-1L) {
		                    	insertUsageLicensedAgg(productID, agentID, licenseID, endTimestamp, END_EVENT, insertLicensedData);
	                    	}
	                    	// The counter grows by two even when no licensed row was queued, so it
	                    	// approximates rather than counts queued rows; it only paces flushes.
	                    	counter++; total++;
	                	}

						// All three statements are flushed together so their batches advance at
						// the same pace; the temp connection is still not committed here.
						if(counter > COMMIT_RATE) {
							SqlUtility.sendBatchUpdate(insertProductData);
							SqlUtility.sendBatchUpdate(insertLicensedData);
							SqlUtility.sendBatchUpdate(insertUnlicensedData);
							counter = 0;
							trace.jtrace("transferAggregation", "Inserted " + total + " rows in temporary usage table");
						}

					} else { //agent or release not in cache
						trace.jtrace("transferAggregation", "Skipped a row because the agentId or the releaseId has not been loaded into cache");
						trace.jtrace("transferAggregation", "agentId=" + agentID + ", releaseId=" + productID );
					}
				} else { 
					trace.jtrace("transferAggregation", "Skipped a row because end_time not after start_time");	
				}
			}

	        // Close result set
	    	SqlUtility.closeResultSet(result);

			// Committing changes in original connection:
			connection.commit();

			// Send last batch and commit temp
			SqlUtility.sendBatchUpdate(insertProductData);
			SqlUtility.sendBatchUpdate(insertLicensedData);
			SqlUtility.sendBatchUpdate(insertUnlicensedData);
			temp.commit();
	
			// Traces
			trace.jlog("transferAggregation", "Finished to insert "+total+ " usage rows in temporary usage table");

			trace.exit("transferUsageAggregation()");

		} catch (SQLException sqle) {
			SqlUtility.traceSQLException(sqle, "Some errors occurred while inserting session data");
			SqlUtility.rollback(connection);
			SqlUtility.rollback(temp);
			throw sqle;
	    } finally {
	        // Close result set and all statements, restore transaction isolation and release both connections:
	    	SqlUtility.closeResultSet(result);
	    	SqlUtility.closeStatement(getData);
	    	SqlUtility.closeStatement(insertProductData);
	    	SqlUtility.closeStatement(insertLicensedData);
	    	SqlUtility.closeStatement(insertUnlicensedData);
	    	// Isolation is reset before release because both connections were switched to
	    	// non-default levels above.
	    	SqlUtility.setDefaultTransactionIsolation(connection);
	    	SqlUtility.setDefaultTransactionIsolation(temp);
			SqlUtility.releaseConnection(connection);
			SqlUtility.releaseConnection(temp);
		}
	}

	// UTILITY METHODS
	protected void createTemporaryTables() throws SQLException {
		// The temporary tables are created in transferAggregation()
    }
	
	protected void dropTemporaryTables() throws SQLException {
		// Dropping temporary usage tables
		trace.entry("dropTemporaryTables");
		dropTable(TABLE_TEMP_USAGE_PRODUCT_AGG);
		dropTable(TABLE_TEMP_USAGE_LICENSED_AGG);
		dropTable(TABLE_TEMP_USAGE_UNLICENSED_AGG);
		trace.exit("dropTemporaryTables");
	}

	/**
	 * Table attributes are customized for all three temporary tables before the common finishing
	 * steps in the superclass run.
	 */
	protected void finish() throws SQLException {
		// Tracing
		trace.entry("finish");
		// Customize tables
		customizeTableAttributes(TABLE_TEMP_USAGE_PRODUCT_AGG);
		customizeTableAttributes(TABLE_TEMP_USAGE_LICENSED_AGG);
		customizeTableAttributes(TABLE_TEMP_USAGE_UNLICENSED_AGG);
		super.finish();
		// Tracing
		trace.exit("finish");
	}

    /**
     * Queues one product event row; nothing reaches the database until the batch is sent.
     */
    private void insertUsageProductAgg(long productID, long agentID, Timestamp timestamp, String eventType, PreparedStatement pstmt) throws SQLException {
        trace.jdebug("insertUsageProductAgg", "entry");
		pstmt.setLong(1, productID);
		pstmt.setLong(2, agentID);
    	// The timestamp is written as GMT, matching how start and end times were read from the
    	// source table.
    	SqlUtility.setGmtTimestamp(pstmt, 3, timestamp);
    	pstmt.setString(4, eventType);
    	SqlUtility.addBatchUpdate(pstmt);
        trace.jdebug("insertUsageProductAgg", "exit");
    }

    /**
     * Queues one licensed event row for the given license; the row is sent with the next batch
     * flush.
     */
    private void insertUsageLicensedAgg(long productID, long agentID, long licenseID, Timestamp timestamp, String eventType, PreparedStatement pstmt) throws SQLException {
        trace.jdebug("insertUsageLicensedAgg", "entry");
		pstmt.setLong(1, productID);
		pstmt.setLong(2, agentID);
		pstmt.setLong(3, licenseID);
    	SqlUtility.setGmtTimestamp(pstmt, 4, timestamp);
    	pstmt.setString(5, eventType);
    	SqlUtility.addBatchUpdate(pstmt);
        trace.jdebug("insertUsageLicensedAgg", "exit");
	}

	/**
	 * Queues a product and agent pair only, with no time or event, marking the usage as unlicensed
	 * or wrongly distributed.
	 */
	private void insertUsageUnlicensedAgg(long productID, long agentID, PreparedStatement pstmt) throws SQLException {
        trace.entry("insertUsageUnlicensedAgg");
		pstmt.setLong(1, productID);
		pstmt.setLong(2, agentID);
        SqlUtility.addBatchUpdate(pstmt);
        trace.exit("insertUsageUnlicensedAgg");
	}


}
