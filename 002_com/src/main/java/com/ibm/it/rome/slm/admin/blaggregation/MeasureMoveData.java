/*
 * Moves one day's raw measures into the measure table as time intervals, then purges old raw rows,
 * with aggregate running transferMeasures before cleanOldRawMeasures. transferMeasures first loads
 * every open measure (end time equal to the maximum timestamp) into a map. It then reads the day's
 * raw rows in order, groups consecutive rows that share metric, target and scan date, and picks
 * one value per group. When that value differs from the open one, it queues an update closing the
 * old interval and an insert opening a new one; otherwise nothing is written. The open-entry map
 * is updated as groups are written, so later samples of the same day compare against the newest
 * value.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.OidGenerator;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible to transfer the measures (metrics with target)
 * stored in MEASURE_RAW to MEASURE. At the end of this step MEASURE_RAW is
 * cleaned.
 *
 */
public class MeasureMoveData extends AbstractAggregator {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(MeasureMoveData.class);
	private static final String CLASS_NAME = MeasureMoveData.class.getName();

	/**
	 * GMT midnight starting the aggregated day; with finalTimestamp (the next midnight) it bounds
	 * the raw query inclusively on both ends, and finalTimestamp alone is the cutoff for the
	 * purge.
	 */
	private final Timestamp initialTimestamp;
	private final Timestamp finalTimestamp;

	/*
	 * Retrieving all Agent Metric System Raw Data
	 */
	private static final String SQL_GET_MEASURE_RAW =
		"SELECT metric_id, agent_id, layer_hash, quantity, qualifier, date_scan " +
		"FROM adm.measure_raw " +
		"WHERE date_scan BETWEEN ? AND ? " +
		"ORDER BY date_scan, agent_id, metric_id ";
	
	
	/**
	 * Used by the purge: one raw id per execution, sent in batches.
	 */
	private static final String SQL_DELETE_MEASURE_RAW_BY_ID =
		"DELETE " +
		"FROM adm.measure_raw " +
		"WHERE id = ?";

	/**
	 * The last column is written as the fixed maximum timestamp, which marks an interval as still
	 * open; SQL_GET_MEASURE and SQL_UPDATE_MEASURE find open rows by that same value.
	 */
	private static final String SQL_INSERT_MEASURE =
		"INSERT INTO adm.measure (id, metric_id, target_id, target_type,"
		+ " quantity, qualifier, start_time, end_time) VALUES "
		+ "(?,?,?,?,?,?,?,"
		+ SqlUtility.printMaxTimestamp()
		+ ")";
	
	/**
	 * Parameters one and five both receive the sample date. Inserted rows start exactly at their
	 * sample date, so the start_time check keeps an update from closing the row opened for the
	 * same sample. This lets queued updates run after queued inserts: for samples t1 then t2 with
	 * different values, the update for t2 closes the row started at t1 and leaves the row started
	 * at t2 open.
	 */
	private static final String SQL_UPDATE_MEASURE =
		"UPDATE adm.measure SET end_time = ? WHERE target_id = ? AND target_type = ? AND metric_id = ?"
		+ " AND end_time=" 
		+ SqlUtility.printMaxTimestamp()
		+ " AND start_time < ?"; // consistency check

	/*
	 * In order to fill an in memory structure
	 */
	private static final String SQL_GET_MEASURE =
		"SELECT metric_id, target_id, target_type, quantity, qualifier FROM adm.measure WHERE end_time = " 
			+ SqlUtility.printMaxTimestamp();

	/**
	 * Number of raw rows between sends of the queued inserts inside the read loop.
	 */
	private static final int MAX_BATCH_UPDATE_ROWS = 512;
	
	/**
	 * No database work happens here; the day bounds are fixed once from dateValue.
	 */
	public MeasureMoveData(final int stepIndex, final DateValue dateValue) {

		super(stepIndex, dateValue);
		
		initialTimestamp = dateValue.getGmtLastMidNightTimestamp();
		finalTimestamp = dateValue.getGmtNextMidNightTimestamp();

	}


	/**
	 * If transferMeasures throws, the purge is skipped and the raw rows remain; failures inside
	 * the purge are only traced, so they never make this method fail.
	 */
	public void aggregate() throws SlmException {
		
		trace.entry("aggregate");
		
		transferMeasures();
		
		cleanOldRawMeasures();

		trace.exit("aggregate");
	}
				
	
	protected void cleanStepResults() throws SlmException {
		//
		// Do nothing. Data is cleaned in the "cleanOldRawMeasures" method
		//
		
	}
	
	/*
	 * This method will collect all system metric collected raw data, will
	 * summarize them and finally will write them in MEASURE table.
	 */
	private void transferMeasures() throws SlmException {
		
		trace.entry("transferMeasures");
		
		// Two connections are used: one reads at uncommitted isolation, and the other writes in a
		// serializable transaction that commits only after all inserts and updates are sent, so a
		// failure leaves the measure table unchanged.
		Connection rawROConnection = null;
		Connection measureRWConnection = null;
		PreparedStatement sqlGetRawMmeasuresPS = null;
		PreparedStatement sqlInsertMeasurePS = null;
		PreparedStatement sqlUpdateMeasurePS = null;
		ResultSet sqlGetRawMeasuresRS = null;
		
		try {
			trace.jlog("transferMeasures", "Getting db connections");
			rawROConnection = SqlUtility.getDirectConnection(CLASS_NAME);
			SqlUtility.setTransactionIsolation(rawROConnection, Connection.TRANSACTION_READ_UNCOMMITTED);
			// Map to cache the measures already present in MEASURE BEFORE running this aggregation step
			HashMap unlimitedMeasureEntries = buildUnlimitedMeasureEntryMap(rawROConnection);
			measureRWConnection = SqlUtility.getDirectConnection(CLASS_NAME);
			SqlUtility.setTransactionIsolation(measureRWConnection, Connection.TRANSACTION_SERIALIZABLE);
			trace.jlog("transferMeasures", "Db connections successfully obtained");

			trace.jdebug("transferMeasures", "Getting raw measures from MEASURE_RAW");
			sqlGetRawMmeasuresPS = rawROConnection.prepareStatement(SQL_GET_MEASURE_RAW);
			// Both ends of the day window are bound as GMT values; BETWEEN also includes a row
			// stamped exactly at the next midnight.
			SqlUtility.setGmtTimestamp(sqlGetRawMmeasuresPS, 1, initialTimestamp);
			SqlUtility.setGmtTimestamp(sqlGetRawMmeasuresPS, 2, finalTimestamp);
			sqlGetRawMeasuresRS = sqlGetRawMmeasuresPS.executeQuery();
			trace.jdebug("transferMeasures", "Query to get raw measures from MEASURE_RAW successfully executed");

			sqlInsertMeasurePS = measureRWConnection.prepareStatement(SQL_INSERT_MEASURE);
			sqlUpdateMeasurePS = measureRWConnection.prepareStatement(SQL_UPDATE_MEASURE);

			// Counts every raw row read, including rows later skipped for an unknown layer hash;
			// it drives the periodic batch send.
			int rawMeasureCount = 0;
			// key: MeasureKey
			// value: List<Measure> contains different values for quantity and qualifier
			Map measuresToBeUsed = new HashMap();

			// measuresToBeUsed never holds more than one key, because each row either joins the
			// current group or first flushes it and starts a new one. Grouping therefore needs
			// equal keys to arrive on consecutive rows, which the ORDER BY on date_scan, agent_id
			// and metric_id gives for rows keyed by agent.
			while (sqlGetRawMeasuresRS.next()) {
				rawMeasureCount++;

				short metricId = sqlGetRawMeasuresRS.getShort(1);

				long targetId = sqlGetRawMeasuresRS.getLong(2);

				String layerHash = sqlGetRawMeasuresRS.getString(3);

				int quantity = sqlGetRawMeasuresRS.getInt(4);

				String qualifier = SqlUtility.getOptString(sqlGetRawMeasuresRS, 5);

				Timestamp scanDate = SqlUtility.getGmtTimestamp(sqlGetRawMeasuresRS, 6);
				
				// Rows without a layer hash keep the agent id from column 2 as the target, with
				// type 0; rows with a layer hash take id and type from the cached target.
				int targetType = 0;
				if (layerHash != null) {
					TargetMetric targetNode = Cache.getInstance().getTargetMetric(layerHash);
					if (targetNode == null) {
						targetNode = Cache.getInstance().getTargetMetric21(layerHash);
						// A layer hash found by neither cache lookup drops the row entirely, so it
						// joins no group.
						if (targetNode == null) 
							continue;
					}
					targetId = targetNode.getId();
					targetType = targetNode.getType();
				}

				// The scan date is part of the key, so the same metric and target at two different
				// times form two groups and may produce two intervals.
				MeasureKey measureKey = new MeasureKey(metricId, targetId, targetType, scanDate);

				List measureList = (List) measuresToBeUsed.get(measureKey);

				if (measureList != null) {
					measureList.add(new Measure(new Integer(quantity), qualifier));
					measuresToBeUsed.put(measureKey, measureList);
					// This skips the batch check below, so inserts are sent mid-loop only when the
					// row whose count is a multiple of 512 starts a new group; if row 512 joins
					// the current group, nothing is sent until a later multiple.
					continue;
				} else {
					// Writes the finished previous group before replacing it; on the first row the
					// map is empty and the call returns at once.
					updateMeasuresForAgentMetric(measuresToBeUsed, unlimitedMeasureEntries, 
												 sqlInsertMeasurePS, sqlUpdateMeasurePS);
					measuresToBeUsed.clear();
					measureList = new ArrayList(1);
					measureList.add(new Measure(new Integer(quantity), qualifier));
					measuresToBeUsed.put(measureKey, measureList);
				}
				// Only inserts are sent here; all queued updates wait for the end, which the
				// start_time check in SQL_UPDATE_MEASURE keeps consistent.
				if ((rawMeasureCount % MAX_BATCH_UPDATE_ROWS) == 0) {
					// Every MAX_BATCH_UPDATE_ROWS raw measures, fire the pending insertions
					SqlUtility.sendBatchUpdate(sqlInsertMeasurePS);
				}
			}
			trace.jlog("transferMeasures", "Number of raw measures processed = " + rawMeasureCount);

			// Reading is done: release the read connection
			rawROConnection.commit();

			// Write the updates of all the statements (inserts and updates)
			trace.jdebug("transferMeasures", "Batching of prepared statement of insert/update in MEASURE");
			// The last group is never followed by a new key, so it has to be flushed explicitly
			// here; with zero raw rows the map is empty and nothing is queued.
			updateMeasuresForAgentMetric(measuresToBeUsed, unlimitedMeasureEntries, 
										 sqlInsertMeasurePS, sqlUpdateMeasurePS);
			// Inserts are sent before updates, so closing updates can find rows opened earlier in
			// this same run.
			SqlUtility.sendBatchUpdate(sqlInsertMeasurePS);
			SqlUtility.sendBatchUpdate(sqlUpdateMeasurePS);
			trace.jdebug("transferMeasures", "Batching of prepared statement successfully executed");
			
			// closeStep is given the write connection before the commit, so it runs inside the
			// same transaction as the measures.
			closeStep(measureRWConnection);
			measureRWConnection.commit();
			trace.jlog("transferMeasures", "Db connections committed");
	
		} catch (SQLException sqlEx) {
			SqlUtility.traceSQLException(sqlEx, "Some errors occurred while aggregating measures");
	   		// Both connections are rolled back, undoing any batches already sent mid-loop; the
	   		// caller receives only the message text, wrapped in an SlmException.
	   		SqlUtility.rollback(rawROConnection);
	   		SqlUtility.rollback(measureRWConnection);
	   		trace.jlog("transferMeasures", "Db connections rolled-back");
			throw new SlmException("Unable to transfer measures: " + sqlEx.getMessage());
		} finally {
			SqlUtility.closeResultSet(sqlGetRawMeasuresRS);
			SqlUtility.closeStatement(sqlGetRawMmeasuresPS);
			SqlUtility.closeStatement(sqlInsertMeasurePS);
			SqlUtility.closeStatement(sqlUpdateMeasurePS);
			// Isolation is restored before release because both connections were switched away
			// from their default at the start.
			SqlUtility.setDefaultTransactionIsolation(rawROConnection);
			SqlUtility.setDefaultTransactionIsolation(measureRWConnection);
			SqlUtility.releaseConnection(rawROConnection);
			SqlUtility.releaseConnection(measureRWConnection);
			trace.jlog("transferMeasures", "Db resources released");
			trace.exit("transferMeasures()");
		}
		
	}
	
	
	/**
	 * With at least two candidates and an existing open entry, it picks the first candidate whose
	 * qualifier equals the open one's, with two nulls counting as equal. Otherwise, including the
	 * single-candidate and no-open-entry cases, it takes the first candidate in read order. For
	 * example, candidates (5,"A") and (9,"B") against open (7,"B") yield (9,"B"), since quantity
	 * plays no part in the choice.
	 */
	private Measure selectValidMeasureForAgentMetric(String unlimitedEntryKey, List measures, Map unlimitedEntries) {
		
		if (measures.size() >= 2 && unlimitedEntries.get(unlimitedEntryKey) != null) {
			Measure unlimitedEntryMeasure = (Measure)unlimitedEntries.get(unlimitedEntryKey);
			for (Iterator i = measures.iterator(); i.hasNext(); ) {
				Measure currentMeasure = (Measure)i.next();
	if ((currentMeasure.getQualifier() == null && unlimitedEntryMeasure.getQualifier() == null) ||
			(currentMeasure.getQualifier() != null && currentMeasure.getQualifier().equals(unlimitedEntryMeasure.getQualifier()))) {
						return currentMeasure;
					}
				}
			// In this case we have found more measures identified by the unlimitedEntryKey in MEASURE_RAW
			// but none of them has the qualifier of the unlimited one. In this case
			// we select the first one.
			return (Measure)measures.get(0);
		} else {
			// measures is never empty here, because each group is created with one element.
			return (Measure)measures.get(0);
		}
		
	}
	
	
	/**
	 * Handles the single group in measuresToBeUsed against the open-entry map, queueing work on
	 * the two statements without executing them.
	 */
	private void updateMeasuresForAgentMetric(Map measuresToBeUsed, Map unlimitedMeasureEntries,
											  PreparedStatement insertPS, PreparedStatement updatePS) throws SQLException {

		Iterator i = measuresToBeUsed.keySet().iterator();
		if (!i.hasNext()) {
			trace.jtrace("updateMeasuresForAgentMetric", "There aren't measure to be processed....exiting");
			return;
		}
		MeasureKey measureKey = (MeasureKey)i.next();
		String unlimitedEntryKey = buildUnlimitedMeasureMapId(measureKey.metricId, measureKey.targetId, measureKey.targetT);
		// Select the measure to be used among the collected ones
		Measure measureToBeUsed = selectValidMeasureForAgentMetric(unlimitedEntryKey, 
																   (List)measuresToBeUsed.get(measureKey), 
																   unlimitedMeasureEntries);

		// Measure.equals decides whether the value changed; when the chosen value matches the open
		// entry, nothing is queued and the open interval simply continues.
		Measure unlimitedEntryMeasure = (Measure)unlimitedMeasureEntries.get(unlimitedEntryKey);
		if (unlimitedEntryMeasure != null) {
			/* Entry already existing... */
			if (!measureToBeUsed.equals(unlimitedEntryMeasure)) {
				/* Entries are different in value...close the unlimited entry and insert the new one */
				closeMeasureEntry(measureKey.metricId, 
								  measureKey.targetId, 
								  measureKey.targetT,
								  measureKey.sampleD, 
								  updatePS);
				insertMeasureEntry(measureKey.metricId, 
								   measureKey.targetId, 
								   measureKey.targetT,
								   measureToBeUsed.getValue(), 
								   measureToBeUsed.getQualifier(), 
								   measureKey.sampleD, 
								   insertPS);
				unlimitedMeasureEntries.put(unlimitedEntryKey, measureToBeUsed);
			}
		} else {
			/* Entry not existing...simply insert it */
			insertMeasureEntry(measureKey.metricId, 
							   measureKey.targetId, 
							   measureKey.targetT,
							   measureToBeUsed.getValue(), 
							   measureToBeUsed.getQualifier(), 
							   measureKey.sampleD, 
							   insertPS);
			unlimitedMeasureEntries.put(unlimitedEntryKey, measureToBeUsed);
		}
		
	}

	
	/*
	 * This method will create an in memory map of the system metrics 
	 * already stored in MEASURE.
	 */
	private HashMap buildUnlimitedMeasureEntryMap(Connection c) throws SQLException {

		trace.entry("buildUnlimitedMeasureEntryMap");

		// key: String built over metricId|targetId|targetType
		// value: Measure
		HashMap unlimitedMeasureEntryMap = new HashMap();

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			trace.jdebug("buildUnlimitedMeasureEntryMap", "Getting unlimited measure entries from MEASURE");
			preparedStatement = c.prepareStatement(SQL_GET_MEASURE);
			resultSet = preparedStatement.executeQuery();
			trace.jdebug("buildUnlimitedMeasureEntryMap", "Query to get unlimited measure entries from MEASURE successfully executed. Building the hash map of unlimited measure entries");
	
			while (resultSet.next()) {
	
				short metricId = resultSet.getShort(1);
				long targetId = resultSet.getLong(2);
				short targetType = resultSet.getShort(3);
				int quantity = resultSet.getInt(4);
				String qualifier = SqlUtility.getOptString(resultSet, 5);

				String unlimitedEntryKey = buildUnlimitedMeasureMapId(metricId, targetId, targetType);
				
				// With two or more open rows for one key, the first one returned wins; the query
				// has no ORDER BY, so which row that is depends on the database.
				if (unlimitedMeasureEntryMap.get(unlimitedEntryKey) != null) {
					trace.jdata("buildUnlimitedMeasureEntryMap", "More then an entry has been found...this is a critical situation for the aggregation results..");
					// Two or more measures for the same metric/target:
					// just report and continue the processing
					continue;
				}

				unlimitedMeasureEntryMap.put(unlimitedEntryKey, new Measure(new Integer(quantity), qualifier));
			}
			trace.jdebug("buildUnlimitedMeasureEntryMap", "Hash map of unlimited measure entries successfully built");
		} catch (SQLException e) {
			SqlUtility.traceSQLException(e, "Some errors occurred while building the unlimited measure entry map");
			// Rethrown after tracing so that transferMeasures rolls back and reports the failure.
			throw e;
		} finally {
			SqlUtility.closeResultSet(resultSet);
			SqlUtility.closeStatement(preparedStatement);
			trace.exit("buildUnlimitedMeasureEntryMap");
		}
		return unlimitedMeasureEntryMap;
	}
	
	
	/**
	 * Key shared by the open-entry map and updateMeasuresForAgentMetric: metric 3, target 42, type
	 * 2 gives "3|42|2", and the separators keep metric 1 with target 23 apart from metric 12 with
	 * target 3.
	 */
	private String buildUnlimitedMeasureMapId(short metricId, long targetId, int targetType) {
		return new StringBuffer().append(Integer.toString(metricId))
								 .append("|")
					 			 .append(Long.toString(targetId))
					 			 .append("|")
					 			 .append(Integer.toString(targetType))
					 			 .toString();
	}
	
	
	private void insertMeasureEntry(short metricId, long targetId, int targetType,
									int quantity, String qualifier, Timestamp sampleDate,
									PreparedStatement measureInsertPS) throws SQLException  {

		// insert into measure
		long newId = OidGenerator.getInstance().getNextId("adm.measure");
		// Each queued row takes a fresh id from OidGenerator for adm.measure.
		measureInsertPS.setLong(1, newId);
		measureInsertPS.setShort(2, metricId);
		measureInsertPS.setLong(3, targetId);
		// Target type is stored as a short, so an int outside the short range would wrap in the
		// cast.
		measureInsertPS.setShort(4, (short)targetType);
		measureInsertPS.setInt(5, quantity);
		SqlUtility.setOptString(measureInsertPS, 6, qualifier);
		SqlUtility.setGmtTimestamp(measureInsertPS, 7, sampleDate);

		// Only queued here; the statement is executed by the batch sends in transferMeasures.
		SqlUtility.addBatchUpdate(measureInsertPS);

	}
	
	
	private void closeMeasureEntry(short metricId, long targetId, int targetType,
								   Timestamp sampleDate, PreparedStatement measureUpdatePS) throws SQLException {

		// The sample date becomes the closed interval's end time and, as parameter 5, the upper
		// bound on its start time.
		SqlUtility.setGmtTimestamp(measureUpdatePS, 1, sampleDate);
		measureUpdatePS.setLong(2, targetId);
 		measureUpdatePS.setShort(3, (short)targetType);
		measureUpdatePS.setShort(4, metricId);
		SqlUtility.setGmtTimestamp(measureUpdatePS, 5, sampleDate);

		SqlUtility.addBatchUpdate(measureUpdatePS);

	}
	
	
	/**
	 * Deletes every raw row with a scan date up to the end of the aggregated day, not just that
	 * day's rows. It works in rounds: fetch up to 100000 ids, delete them in chunks of 1000,
	 * commit each chunk separately, pause one second after each, and repeat until the select finds
	 * nothing.
	 */
	private void cleanOldRawMeasures() {
		
		trace.entry("cleanOldRawMeasures");

		final int MAX_FETCH_ROWS = 100000;
		final int DELETE_BATCH_ROW_NUMBER = 1000;
		
		trace.jlog("cleanOldRawMeasures", "Clean all raw measure rows collected before " + finalTimestamp);

		Connection sysDBRW = null;
		PreparedStatement prepStatm = null;
		PreparedStatement delPs = null;
		ResultSet rs = null;
		
		try {

			sysDBRW = SqlUtility.getDirectConnection(getClass().getName());

			trace.jtrace("cleanOldRawMeasures", "Cleaning raw measure tables...");

			// The cutoff uses <=, so rows stamped exactly at the next midnight are removed too.
			String selectRawMeasureId = 
				new StringBuffer().append("SELECT id ")
	          					  .append("FROM adm.measure_raw ")
	          					  .append("WHERE date_scan <= " + SqlUtility.printGmtDate(finalTimestamp))
	          					  .toString();

			trace.jdata("cleanOldRawMeasures", 
				new StringBuffer().append("Clean select statement = ").append(selectRawMeasureId).toString());

			// Delete raw measures in batch mode
			long[] rowsToDelete = new long[MAX_FETCH_ROWS];
			
			boolean rawMeasureLeft = true;
			int deletedRows = 0;
			while (rawMeasureLeft) {
				Runtime rt = Runtime.getRuntime();
				long totMemory = rt.totalMemory()/1024;
				long freeMemory = rt.freeMemory()/1024;
				trace.jtrace("cleanOldRawMeasures", new StringBuffer().append("totalMemory=").append(totMemory)
																	 .append(" , freeMemory=").append(freeMemory)
																	 .toString());
				SqlUtility.setTransactionIsolation(sysDBRW, Connection.TRANSACTION_READ_UNCOMMITTED);
				prepStatm = sysDBRW.prepareStatement(selectRawMeasureId);
				// setMaxRows caps each round at the array size, so the fill index below cannot
				// overflow.
				prepStatm.setMaxRows(MAX_FETCH_ROWS);
				rs = prepStatm.executeQuery();
				// Only the first currentRow slots are filled this round; leftover ids from an
				// earlier round beyond that index are never read.
				int currentRow = 0; 
				while (rs.next()) {
					rowsToDelete[currentRow] = rs.getLong(1);
					currentRow++;
				}
				SqlUtility.closeResultSet(rs);
				SqlUtility.closeStatement(prepStatm);
				SqlUtility.setDefaultTransactionIsolation(sysDBRW);	
				
				// The outer loop ends only when a select returns no rows, so rows added meanwhile
				// with an old scan date are picked up by another round.
				if (currentRow == 0) {
					rawMeasureLeft = false;
					continue;
				}

				delPs = sysDBRW.prepareStatement(SQL_DELETE_MEASURE_RAW_BY_ID);
				trace.jtrace("cleanOldRawMeasures", "Fetched " + currentRow + " rows to delete");

				// Once obtained the ids of the raw measures to be purged, perform
				// the deletes in a "rate limited" fashion. That is, delete a certain 
				// number of entries, commit the transaction and wait some time.
				// The number of delete statements per commit is given by
				// DELETE_BATCH_ROW_NUMBER
				int batchNumber = (int) Math.ceil((double)currentRow / (double)DELETE_BATCH_ROW_NUMBER);
				// Worked example: 2500 ids give ceil(2500/1000) = 3 chunks, covering indexes
				// 0-999, 1000-1999 and 2000-2499.
				for (int m = 0; m < batchNumber; m++) {
					// Each chunk runs as its own transaction: the table is locked here and the
					// chunk is committed below, before the pause.
					SqlUtility.lockTable(sysDBRW, "adm.measure_raw");
					for (int i = (DELETE_BATCH_ROW_NUMBER * m); 
							(i < currentRow) && (i < (DELETE_BATCH_ROW_NUMBER * (m + 1))); 
							i++) {
						delPs.setLong(1, rowsToDelete[i]);
						SqlUtility.addBatchUpdate(delPs);
						deletedRows++;
						// deletedRows counts across all rounds, so this mid-chunk send fires at
						// overall multiples of 512, not per chunk.
						if ( (deletedRows % 512) == 0) {
							SqlUtility.sendBatchUpdate(delPs);
						}
					}
					// Sends whatever is left of the chunk before committing it.
					SqlUtility.sendBatchUpdate(delPs);
					sysDBRW.commit();
					trace.jtrace("cleanOldRawMeasures", "Deleted " + deletedRows + " rows");
					delPs.clearWarnings();
					// Sleep for a while to give the DBMS the chance to
					// execute other transactions
					try {
						// An interrupt during the pause is only traced, and the deletes continue.
						Thread.sleep(1000);
					} catch (InterruptedException ignore) {
						trace.jlog("cleanOldRawMeasures", "InterruptedException thrown during sleep");
					}
				}
				SqlUtility.closeStatement(delPs);
			}
			sysDBRW.commit();

		} catch (SQLException sqlEx) {
			// Errors are traced and rolled back but not thrown, so aggregate completes even when
			// the purge fails; chunks already committed stay deleted.
			trace.jlog("cleanOldRawMeasures", "Exit with error when cleaning up raw measure tables");
          	SqlUtility.rollback(sysDBRW);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(delPs);
			SqlUtility.closeStatement(prepStatm);
			SqlUtility.setDefaultTransactionIsolation(sysDBRW);
			SqlUtility.releaseConnection(sysDBRW);
		}
		
		trace.exit("cleanOldRawMeasures");

	}
	
	
	/*
	 * This private inner class represents the key to collect duplicate 
	 * system metric collected within an agent
	 */
	private class MeasureKey {
		
		/**
		 * Text form of all four fields, including the timestamp's toString; equals and hashCode
		 * both use only this string, so keys built from the same values always match.
		 */
		private final String KEY;
		final short metricId;
		final long targetId;
		final Timestamp sampleD;
		final int targetT;
		
		
		public MeasureKey(short metricId, long targetId, int targetT, Timestamp sampleD) {
			this.metricId = metricId;
			this.targetId = targetId;
			this.sampleD = sampleD;
			this.targetT = targetT;
			// The parts are joined with a separator, so different field values cannot produce
			// the same key.
			this.KEY = new StringBuffer().append(metricId)
										 .append("|")
					   					 .append(targetId)
										 .append("|")
										 .append(targetT)
										 .append("|")
					   					 .append(sampleD)
					   					 .toString();
		}
		
		
		public int hashCode() {
			return KEY.hashCode();
		}
		
		public boolean equals(Object obj) {
			if (obj != null && obj instanceof MeasureKey) {
				MeasureKey measKey = (MeasureKey) obj;
				return this.KEY.equals(measKey.KEY);
			}
			return false;
		}
		
	}

}
