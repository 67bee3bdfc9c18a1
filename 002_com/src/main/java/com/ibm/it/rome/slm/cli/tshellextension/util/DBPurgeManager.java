package com.ibm.it.rome.slm.cli.tshellextension.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.util.TimeManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The DBPurgeManager class is a template that implements an agent that given a DB deletes "unwanted" rows in a DB table.<br>
 * It takes care of issuing COMMITS after every batch of deleted rows.<br>
 * It is an abstract class and it has to be extended.<br>
 * Subclasses set up the Purge Items in the initialize() method and add them to the queue.<br>
 * Removing or updating is executed by means of a PreparedStatement containing a Delete SQL Statement.<br>
 * An optional PreparedStatement containing a SQL Select Statement selects the ids of the rows to remove.<br>
 */
public abstract class DBPurgeManager
{

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	private TraceHandler.TraceFeeder trace = null;
	
	// container of PurgeItems
	protected List dbTables = null;

	protected Timestamp startTime = null;

	// Conditions for purge the items:
	// 0 means that all the items will deleted. 
	// Otherwise items that have got the same PurgeType will deleted.
	public static final int PURGE_ALL_TABLE 			    = 0;
	public static final int PURGE_UNLICENSED_EVENTS_TABLE 	= 1;
	public static final int PURGE_HISTORICAL_TABLE 			= 2;
	protected int purgeLevel = PURGE_ALL_TABLE;
	/**
	 * Command Template constructor 
	 *
	 * @param retentionDays number of days of data to keep
	 */
	public DBPurgeManager(int retentionDays)
	{
		trace = new TraceHandler.TraceFeeder(this.getClass().getName());
		dbTables = new ArrayList();
		// For example, retentionDays 30 puts startTime 30 days before the current time; rows older
		// than that are the ones the select queries pick.
		startTime = SqlUtility.addTime( new Timestamp(TimeManager.getTime()) , -retentionDays, 0, 0);
	}


	// sets up the purge items
	protected abstract void initialize();


	/**
	 * Executes the purge items matching the current purge level.
	 * 
	 * @return 0 if all items succeeded, otherwise the return code of the latest failed item
	 */
	public int cleanDB() {
		int retcode = 0;
		Iterator itTables = dbTables.iterator();
		while ( itTables.hasNext() ) {
			PurgeItem pi = (PurgeItem) itTables.next();
			int solveCondition = pi.getPurgeType();
			// PURGE_ALL_TABLE runs every item; any other level runs only items whose type equals
			// it.
			if ( purgeLevel != PURGE_ALL_TABLE && purgeLevel != solveCondition ) {
				continue;
			}
			trace.jtrace("cleanDB", "Purging table " + pi.tableName + "....." );
			CmdMessagePrinter.printMessage("purgeTableStart", new Object[] { new String(pi.tableName) }, this, "cleanDB");
			int code = pi.execute();
			if ( code != 8 && code != 0 ) {
				CmdMessagePrinter.printMessage("purgeTableFailure", new Object[] { new String(pi.tableName) }, this, "cleanDB");
				trace.jlog("cleanDB", "Error while purging table " + pi.tableName );
				// store the error code : only latest error checked
				retcode = code;
			}
			else {
				trace.jtrace("cleanDB", "Table " + pi.tableName + " purged successfully" );
			}	
		}
		return retcode;
	}
	
	/**
	 * Adds a purge item to the queue.
	 * 
	 * @param pi
	 */
	protected void addItem(PurgeItem pi){
		dbTables.add(pi);
	}
	
	
	/**
	 * Sets the cleanType 
	 */
	protected void setCleanType(int cleanType) {
		this.purgeLevel = cleanType;
	}


	/** 
	 * Objects of this class have the property to cancel the rows pointed by the SQL select statement. 
	 * <p></p>
	 * A possible usage is:
	 *  pi:= new PurgeItem (String: table name, String: sql statement to select rows, String: sql statement to delete rows, Timestamp)
	 *  pi.execute();
	 *  where the first sql statement returns a list of row ids that will be removed (using batch) using the second sql statement
	 *  <p></p>
	 *  Another possible use is:
	 *  new PurgeItem (String: table name, String: sql statement, Timestamp: third argument)
	 *  where now the execution of
	 *  pi.execute();
	 *  is achieved executing the sql statement once.<br>
	 *  The Timestamp argument, when not null, is used to fill-in that sql statement 
	 * 
	 */
	protected class PurgeItem {
		
		// the table name associated with the query statement
		private String tableName = null;
		// the select statement
		private String sourceQuery = null;
		// the Delete or Update Sql statement
		private String deleteUpdate = null;
		// TIMESTAMP connected with the removing statement: used on the deleteUpdate statement
		private Timestamp timestamp = null;
		// number of rows effected by the statement
		private long numDeleted = 0; 
		
		/**
		 * Items built without an explicit type default to the historical type, so they run under
		 * PURGE_HISTORICAL_TABLE or PURGE_ALL_TABLE.
		 */
		private int purgeType = PURGE_HISTORICAL_TABLE;
		
		
		/**
		 * It creates an object that manages the transition
		 */
		public PurgeItem(String tableName, String sourceQuery, String deleteUpdate, Timestamp timestamp) {
			this.tableName = tableName;
			this.sourceQuery = sourceQuery;
			this.deleteUpdate = deleteUpdate;
			this.timestamp = timestamp;
		}
		
		
		/**
		 * @param tableName
		 * @param sourceQuery
		 * @param deleteUpdate
		 * @param timestamp
		 * @param purgeType
		 */
		public PurgeItem(String tableName, String sourceQuery, String deleteUpdate, Timestamp timestamp, int purgeType) {
			this(tableName, sourceQuery, deleteUpdate, timestamp);
			this.purgeType = purgeType;
		}
		
		/**
		 * @return the number of rows effected by the statement
		 */
		public long getNumDeleted() {
			return numDeleted;
		}
		
		/**
		 * It creates an object that manages the transition
		 */
		public PurgeItem(String tableName, String deleteUpdate, Timestamp timestamp) {
			this.tableName = tableName;
			this.deleteUpdate = deleteUpdate;
			this.timestamp = timestamp;
		}
		
		/**
		 * It creates an object that manages the transition
		 */
		public PurgeItem(String tableName, String deleteUpdate, Timestamp timestamp, int purgeType) {
			this(tableName, deleteUpdate, timestamp);
			this.purgeType = purgeType;
		}
		
		/**
		 * @return the return code of executeBunch() or executeComplete()
		 */
		public int execute() {
			// This local is never returned; the sub-method's code is.
			int retCode = 8;
			int subRetCode;
			trace.entry("execute");
			if ( sourceQuery != null ) {
				subRetCode = executeBunch();
			}
			else {
				subRetCode = executeComplete();
			}
			trace.exit("execute");
			return subRetCode;
		}
			
		// number of location removed at a time
		private static final int MAX_DELETE_ROW_COUNT = 100000;
		private static final int MAX_BATCH_ROW_COUNT = 1000;
		
		/**
		 * Method used to remove rows whose ids are returned by the SQL Select Statement
		 * forwarded to the constructor.
		 * If the query execution terminates abnormally a rollback will be performed and the returning value will be 11
		 * A commit is executed after each batch of at most MAX_BATCH_ROW_COUNT deleted rows
		 *
		 * @return 8 if no exception has been catched, 11 otherwise
		 */
		public int executeBunch() {
			int retCode = 8;
			trace.entry("executeBunch");
			trace.jlog("executeBunch", "Clean all rows from table " + tableName + " collected before " + timestamp);
			
			Connection directConn = null;
			PreparedStatement directStmt = null;
			PreparedStatement updateStmt = null;
			ResultSet directRset = null;
			
			try	{
				//always call this method directly when executing the statements
				directConn = SqlUtility.getDirectConnection(this.getClass().getName());
				trace.data( "Clean select statement = " + sourceQuery );
				
				boolean execute = true;
				
				// One array of 100000 longs is reused on every pass; setMaxRows keeps each fetch
				// within its size.
				long ids[] = new long[MAX_DELETE_ROW_COUNT];
				int totalCount = 0;
				while (execute){
					// a select is used into the loop, because in that way the connection can 
					// deliver a read consistent copy of data (requires also an explicit 
					// read isolation attribute set on the connection)
					// if not instructed otherwise the records that cannot be deleted will be read
					// endlessly
					SqlUtility.setTransactionIsolation(directConn,Connection.TRANSACTION_READ_UNCOMMITTED);
					directStmt = directConn.prepareStatement(sourceQuery);
					// The select is bound to the manager's startTime, not to the item's timestamp,
					// which is used only in the trace.
					SqlUtility.setGmtTimestamp(directStmt, 1, startTime);
					directStmt.setMaxRows(MAX_DELETE_ROW_COUNT);
					directRset = directStmt.executeQuery(); 
					// collected the idsToClean in an array
					int count = 0;
					while(directRset.next()){
						ids[count] = directRset.getLong(1);
						count++;
					}
					SqlUtility.closeResultSet(directRset);
					SqlUtility.closeStatement(directStmt);
					SqlUtility.setDefaultTransactionIsolation(directConn);
					if (count == 0){
						// no more rows to remove --> interruption
						execute = false;
						continue;
					}
					updateStmt = directConn.prepareStatement(deleteUpdate);
					// starting to remove the rows found in this iteration
					trace.trace("Fetched "+count+" rows to delete");
					//loops for each batch
					int batchCount = (int) Math.ceil(((double) count)/MAX_BATCH_ROW_COUNT);
					for(int i = 0; i < batchCount; i++){
						// The table lock is taken again for each batch because the commit after
						// the previous batch ends the lock's transaction.
						SqlUtility.lockTable(directConn, tableName);
						for (int j = (MAX_BATCH_ROW_COUNT * i); 
							j < count && j < (MAX_BATCH_ROW_COUNT * (i + 1)); 
							j++){
							updateStmt.setLong(1,ids[j]);
							SqlUtility.addBatchUpdate(updateStmt);
							totalCount++;
						}
						SqlUtility.sendBatchUpdate(updateStmt);
						//perform the commit
						directConn.commit();
						trace.trace("Deleted " + totalCount + " rows");		 
						updateStmt.clearWarnings();
						try{
							// The one-second pause between batches gives other work on the table a
							// turn. A 100000-row pass therefore takes about 100 seconds of sleep.
							Thread.sleep(1000);
						}catch(InterruptedException ie){
							trace.log("InterruptedException thrown during sleep");
						}
							
					}
					SqlUtility.closeStatement(updateStmt);
				}
				// The loop ends only when a select returns no rows. A row that is selected but
				// never removed by deleteUpdate is fetched again on every pass.
				directConn.commit();
				this.numDeleted = totalCount;
			}
			catch (SQLException e) {
				trace.log("Exit with error when cleaning up raw measure tables");
				// signal an abnormal return code
				SqlUtility.rollback(directConn);
				retCode = 11;
			}
			finally {
				SqlUtility.closeResultSet(directRset);
				SqlUtility.closeStatement(updateStmt);
				SqlUtility.closeStatement(directStmt);
				SqlUtility.setDefaultTransactionIsolation(directConn);
				SqlUtility.releaseConnection(directConn);
			}
			trace.exit("executeBunch");
			return retCode;
		}


		/**
		 * Method used to remove rows indicated by the Delete or Update Statement forwarded to the constructor
		*  withouth making use of the batch.
		* If the query execution terminates abnormally a rollback will be performed and the returning value will be 11
		 * The commit is executed once.
		 *
		 * @return 8 if no exception has been catched, 11 otherwise
		 */
		public int executeComplete() {
			int retCode = 8;
			trace.entry("executeComplete");
			trace.jlog("executeComplete", "Clean all rows from table " + tableName + " collected before " + (timestamp == null ? new Timestamp(TimeManager.getTime()) : timestamp) );
			
			Connection directConn = null;
			PreparedStatement directStmt = null;
			int rowCount = 0;
			
			try	{
				//always call this method directly when executing the statements
				directConn = SqlUtility.getDirectConnection(this.getClass().getName());
				directStmt = directConn.prepareStatement(deleteUpdate);
				// Without a timestamp the statement must have no parameter markers, because
				// nothing is bound.
				if ( null != timestamp ) {
					SqlUtility.setGmtTimestamp(directStmt, 1, timestamp); // use the timestamp to fill in the sql statement
				}
				rowCount = directStmt.executeUpdate();
				//perform the commit
				directConn.commit();
				trace.trace("Deleted " + rowCount + " rows");		 
				directStmt.clearWarnings();
				
				this.numDeleted = rowCount;
			}
			catch (SQLException e) {
				trace.log("Exit with error when cleaning up raw measure tables");
				// signal an abnormal return code
				SqlUtility.rollback(directConn);
				retCode = 11;
			}
			finally {
				SqlUtility.closeStatement(directStmt);
				//always call this method directly when executing the SQL calls
				SqlUtility.setDefaultTransactionIsolation(directConn);
				SqlUtility.releaseConnection(directConn);
			}
			trace.exit("executeComplete");
			return retCode;
		}


		/**
		 * Gets the tableType 
		 */
		public int getPurgeType() {
			return this.purgeType;
		}


		/**
		 * Sets the tableType 
		 */
		public void setTableType(int tableType) {
			this.purgeType = tableType;
		}

	}
}
