package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.bl.OidGenerator;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.HashMap;
import java.util.List;

class CommonAggregatorUtility {
	// TRACE
	private static final com.ibm.it.rome.common.trace.TraceHandler.TraceFeeder trace = new com.ibm.it.rome.common.trace.TraceHandler.TraceFeeder(
			com.ibm.it.rome.slm.admin.blaggregation.CommonAggregatorUtility.class);

	private static final String SQL_FIND_COMPONENT_PLICENSE_DATA = "SELECT adm.plic_comp_hrel.plicense_id, adm.plic_comp_hrel.component_id "
			+ "FROM   adm.plic_comp_hrel "
			+ "WHERE (? BETWEEN adm.plic_comp_hrel.start_time AND adm.plic_comp_hrel.end_time)";

	/**
	 * Inserts the records in batches, assigning each a new oid.
	 * 
	 * @param conn database connection
	 * @param list records of the same table
	 * @param timestamp aggregation date
	 * @throws java.sql.SQLException
	 */
	static void insertAggregationRecordList(java.sql.Connection conn, List list, java.sql.Date timestamp) throws java.sql.SQLException {
		java.sql.PreparedStatement stmt = null;

		// An empty list leaves the database untouched and never prepares a statement.
		if (list.size() > 0) {
			try {
				// The table and SQL are taken from the first record only, so every record in the
				// list must belong to the same table and statement.
				String tableName = ((AggregationRecord) (list.get(0))).getTableName();
				String sqlStatement = ((AggregationRecord) (list.get(0))).getSqlInsertStatement();

				trace.log("Inserting " + list.size() + " elements in table " + tableName);

				stmt = conn.prepareStatement(sqlStatement);

				// One call reserves a contiguous block of list.size() oids. Records receive
				// consecutive values starting at the returned oid.
				long oid = OidGenerator.getInstance().getBunchOfOids(tableName, list.size());

				for (int i = 0; i < list.size(); i++) {
					AggregationRecord ar = (AggregationRecord) (list.get(i));
					ar.insertIntoStatement(stmt, timestamp, oid++);

					SqlUtility.addBatchUpdate(stmt);
					// The condition is true when i is 1023, 2047 and so on, so a batch is sent
					// every 1024 records. The send after the loop covers the remainder, for
					// example the last 476 of 2500 records.
					if ((i & 0x03FF) == 0x03FF) {
						SqlUtility.sendBatchUpdate(stmt);
					}
				}

				SqlUtility.sendBatchUpdate(stmt);
			} finally {
				SqlUtility.closeStatement(stmt);
			}
		} else {
			trace.log("Nothing to insert at this step");
		}
	}

	/**
	 * Updates the records in batches.
	 * 
	 * @param conn database connection
	 * @param list records of the same table
	 * @param timestamp aggregation date
	 * @throws java.sql.SQLException
	 */
	static void updateAggregationRecordList(java.sql.Connection conn, List list, java.sql.Date timestamp) throws java.sql.SQLException {
		java.sql.PreparedStatement stmt = null;

		if (list.size() > 0) {
			try {
				String tableName = ((AggregationRecordUpdate) (list.get(0))).getTableName();
				String sqlStatement = ((AggregationRecordUpdate) (list.get(0))).getSqlUpdateStatement();

				trace.log("Updating " + list.size() + " elements in table " + tableName);

				stmt = conn.prepareStatement(sqlStatement);

				for (int i = 0; i < list.size(); i++) {
					AggregationRecordUpdate ar = (AggregationRecordUpdate) (list.get(i));
					ar.updateIntoStatement(stmt, timestamp);

					SqlUtility.addBatchUpdate(stmt);
					if ((i & 0x03FF) == 0x03FF) {
						SqlUtility.sendBatchUpdate(stmt);
					}
				}

				SqlUtility.sendBatchUpdate(stmt);
			} finally {
				SqlUtility.closeStatement(stmt);
			}
		} else {
			trace.log("Nothing to update at this step");
		}
	}

	/**
	 * Build a map, pLicenseId -> componentList, valid at the given time.
	 * 
	 * @return map of product license id to list of component ids
	 */
	static java.util.Map getComponentPLicenseMap(java.sql.Connection conn, java.sql.Timestamp timestamp) throws java.sql.SQLException {
		trace.entry("getComponentPLicenseMap");

		java.sql.PreparedStatement pstmt = null;
		java.sql.ResultSet rs = null;

		try {
			pstmt = conn.prepareStatement(SQL_FIND_COMPONENT_PLICENSE_DATA);
			pstmt.setTimestamp(1, timestamp);
			rs = pstmt.executeQuery();

			java.util.Map myMap = new HashMap();
			while (rs.next()) {
				long pLicenseId = rs.getLong(1);
				long componentId = rs.getLong(2);

				// A product license linked to several components collects all of them in one list
				// under its key.
				SqlUtility.insertIntoMapOfList(myMap, new Long(pLicenseId), new Long(componentId));
			}

			trace.exit("getComponentPLicenseMap");

			return myMap;
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(pstmt);
		}
	}

	/**
	 * @return the last aggregation step stored in the control table
	 * @throws SlmException
	 */
	static int getAggregatingStep() throws SlmException {
		// Throws NumberFormatException if the stored value is not an integer.
		return Integer.parseInt(new ControlHandler().getValue("LAST_AGGREGATE_STEP"));
	}

	/**
	 * @param oids array to search
	 * @param key value to find
	 * @return index of the first occurrence of key, or -1
	 */
	static int getIndex(long[] oids, long key) {
		// A linear scan, so unlike a binary search it does not require the array to be sorted.
		for (int i = 0; i < oids.length; i++)
			if (oids[i] == key)
				return i;

		return -1;
	}

}
