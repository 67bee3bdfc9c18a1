package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.admin.blaggregation.DateValue;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * This class contains technical and business features used to clean the
 * usage and inventory tables.
 *  
 */
public class UsageDwhHandler {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UsageDwhHandler.class);

	// SQL query to delete a record by id
	private static final String SQL_DELETE_BY_ID_USAGE_COMP = "DELETE FROM adm.usage_comp WHERE id = ?";

	// SQL query to select all records older than a time limit
	private static final String SQL_SELECT_BY_ID_DELETE_USAGE_COMP = "SELECT id FROM adm.usage_comp WHERE end_time < ";

	// Table adm.Usage_COMP
	private static final String TABLE_USAGE = "adm.usage_comp";

	// SQL query to delete a record by id
	private static final String SQL_DELETE_BY_ID_PROD_INV = "DELETE FROM adm.prod_inv WHERE id = ?";

	// SQL query to select all records older than a time limit
	private static final String SQL_SELECT_BY_ID_DELETE_PROD_INV = "SELECT id FROM adm.PROD_INV WHERE end_time < ";

	// Table adm.prod_inv
	private static final String TABLE_INVENTORY = "adm.prod_inv";

	/**
	 * This method cleans all the product usage and product inventory records
	 * from the OTLP database that are older than the given number of days.
	 *  
	 */
	public void cleanUsage(int daysToRemain) throws SlmException {

		final String method = "cleanUsage";
		trace.entry(method);

		DateValue last = new DateValue(getLastDayToScan(daysToRemain));

		Date lastdayCleanup = new ControlHandler().getDay("LAST_USAGE_HISTORICAL_DAY");

		trace.log("Clean all usage and inventory rows before or equals " + last.getGmtLastMidNightTimestamp());

		// Skip if the current cleanup date is not after the last cleanup date in the DB
		if (last.getGmtLastMidNightMillis() <= lastdayCleanup.getTime()) {
			trace.jtrace("cleanUsage(int)", "date of cleanup previous to the last cleanup...exiting service");
			return;
		}

		// Both tables are cleaned with the same cutoff. Each call stores that cutoff as the last
		// cleanup day when it finishes.
		cleanOldRecords(last, TABLE_USAGE, SQL_SELECT_BY_ID_DELETE_USAGE_COMP, SQL_DELETE_BY_ID_USAGE_COMP);
		cleanOldRecords(last, TABLE_INVENTORY, SQL_SELECT_BY_ID_DELETE_PROD_INV, SQL_DELETE_BY_ID_PROD_INV);

		trace.exit(method);
	}

	/**
	 * Returns the last date with aggregation data.
	 *  
	 */
	public static Date getLastDayWithAggregationData() throws SlmException {
		
		Date lastDayWithAggrData = null;
		lastDayWithAggrData = AggregationHandler.getLastDateWithAggregationData();
			
		return lastDayWithAggrData;
	}

	/**
	 * Deletes from a table, in batches, the records older than the given day
	 * and then stores that day as the last cleanup day.
	 * 
	 * @param last The latest day to clean
	 * @param tableName The table to clean
	 * @param getOldRecsSqlQuery The query is is used to get the old records
	 * @param delSqlQuery The string used as a parametric statrment to delete
	 *            records
	 */
	private void cleanOldRecords(DateValue last, String tableName, String getOldRecsSqlQuery, String delSqlQuery) throws SlmException {

		final String method = "cleanOldRecords";
		trace.entry(method);
		Connection con = null;
		PreparedStatement getOldRecsQuery = null;
		PreparedStatement cleanOldRecs = null;
		int totalDelRows = 0;
		ResultSet getOldRecsResult = null;

		try {

			con = SqlUtility.getDirectConnection(getClass().getName());

			trace.trace("Cleaning table " + tableName);

			String stm = getOldRecsSqlQuery + SqlUtility.printGmtDate(last.getGmtLastMidNightTimestamp());
			trace.data("Clean select statement = " + stm);
			boolean hasOldRecs = true;

			// maximum number of ids fetched per query
			final int max_rows = 100000;
			long ids[] = new long[max_rows];

			while (hasOldRecs == true) {

				Runtime rt = Runtime.getRuntime();
				long totmem = rt.totalMemory() / 1024;
				long fremem = rt.freeMemory() / 1024;
				trace.trace("totalMemory=" + totmem + " , freeMemory=" + fremem);

				// Reading uncommitted data avoids waiting on locks while the ids are collected.
				// Isolation goes back to the default before the delete step.
				SqlUtility.setTransactionIsolation(con, Connection.TRANSACTION_READ_UNCOMMITTED);

				getOldRecsQuery = con.prepareStatement(stm);

				// The limit keeps the fetch within the ids array. The outer loop repeats the
				// select until it returns no rows.
				getOldRecsQuery.setMaxRows(max_rows);
				getOldRecsResult = getOldRecsQuery.executeQuery();

				int rowsToDelete = 0;
				// Collect the ids of the records to delete
				while (getOldRecsResult.next()) {

					ids[rowsToDelete] = getOldRecsResult.getLong(1);
					rowsToDelete++;
				}

				SqlUtility.closeResultSet(getOldRecsResult);
				SqlUtility.closeStatement(getOldRecsQuery);

				SqlUtility.setDefaultTransactionIsolation(con);

				if (rowsToDelete == 0) {

					hasOldRecs = false;

				} else {

					cleanOldRecs = con.prepareStatement(delSqlQuery);
					trace.trace("Fetched " + rowsToDelete + " rows to delete");

					// delete the fetched rows in batches of maxDelRows, pausing after each batch
					int loop = (int) Math.ceil(((double) rowsToDelete / (double) (max_rows / 100)));
					int maxDelRows = max_rows / 100;
					int start = 0;
					int stop = 0;
					for (int i = 0; i < loop; i++) {

						// The table is locked again for every batch, because each commit ends the
						// previous lock. This lets other work proceed between batches.
						SqlUtility.lockTable(con, tableName);

						start = maxDelRows * i;
						stop = maxDelRows * (i + 1);

						for (int j = start; j < rowsToDelete && j < stop; j++) {

							cleanOldRecs.setLong(1, ids[j]);
							SqlUtility.addBatchUpdate(cleanOldRecs);
							totalDelRows++;
						}

						SqlUtility.sendBatchUpdate(cleanOldRecs);
						con.commit();

						trace.trace("Deleted " + totalDelRows + " rows");
						cleanOldRecs.clearWarnings();

						try {
							// A one-second pause after each batch spreads out the load. An
							// interrupt is logged and the loop continues.
							Thread.sleep(1000);
						} catch (InterruptedException ie) {
							trace.log("InterruptedException thrown during sleep");
						}
					}

					SqlUtility.closeStatement(cleanOldRecs);
				}
			}

			// Update the LAST_USAGE_HISTORICAL_DAY key in DB
			ControlHandler.setValue(con, "LAST_USAGE_HISTORICAL_DAY", ("" + SqlUtility.formatDay(last.getGmtSqlDate())));
			con.commit();

		} catch (SQLException sqle) {

			trace.log("Exit with error when cleaning up the table " + tableName);
			// On failure, only the current uncommitted batch is rolled back. Batches already
			// committed stay deleted.
			SqlUtility.rollback(con);
			throw SqlUtility.sqlToSlmException(sqle);

		} finally {

			SqlUtility.closeResultSet(getOldRecsResult);
			SqlUtility.closeStatement(cleanOldRecs);
			SqlUtility.closeStatement(getOldRecsQuery);
			SqlUtility.setDefaultTransactionIsolation(con);
			SqlUtility.releaseConnection(con);
		}

		trace.exit(method);
	}

	/**
	 * Returns midnight of the day that is daysToRemain days before today.
	 *  
	 */
	private Calendar getLastDayToScan(int daysToRemain) {

		GregorianCalendar today = new GregorianCalendar();
		// The time is set to local midnight today, so the cutoff is always at the start of a day.
		GregorianCalendar last = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		// decrement the configurable date of cleanup
		last.add(Calendar.DAY_OF_MONTH, daysToRemain * -1);

		return last;
	}

}
