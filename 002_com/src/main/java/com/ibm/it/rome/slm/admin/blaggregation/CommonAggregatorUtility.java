/*
 * Shared helpers for the aggregation steps. They batch-insert or batch-update aggregation records
 * over a JDBC connection the caller supplies, read the license-to-product relations valid at a
 * given instant, batch-insert property rows and look up a value in a long array. Each method
 * prepares its own statement and closes it in a finally block. None of them commits or closes the
 * connection, so the transaction stays with the caller. Rows are sent in blocks of 1024, plus one
 * last send for the remainder.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.bl.OidGenerator;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CommonAggregatorUtility {

static final String COPYRIGHT = "(C) Copyright Example Software Co. 2010. All rights reserved."; 
	
/**
 * Selects every license-product relation whose start_time to end_time window contains the bound
 * instant; BETWEEN includes both end points.
 */
private static final String SQL_FIND_PRODUCT_PLICENSE_DATA =
	"SELECT adm.plic_prod_hrel.plicense_id, adm.plic_prod_hrel.product_id FROM " +
	"  adm.plic_prod_hrel " +
	"WHERE (? BETWEEN adm.plic_prod_hrel.start_time AND adm.plic_prod_hrel.end_time)";

	/* trace heading */
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(CommonAggregatorUtility.class);

	/**
	 * Every record must use the same table and insert statement as element 0, because only that
	 * element is asked for them. An empty list only logs and opens no statement.
	 */
	static void insertAggregationRecordList(Connection connection,
			List aggregationRecordList, Date usageDate) throws SQLException {

		PreparedStatement preparedStatement = null;

		if (aggregationRecordList.size() > 0) {
			try {
				String tableName = ((AggregationRecord) aggregationRecordList
						.get(0)).getTableName();
				String insertStatement = ((AggregationRecord) aggregationRecordList
						.get(0)).getSqlInsertStatement();
				trace.jtrace( "insertAggregationRecordList", "Inserting " + aggregationRecordList.size()
						+ " elements in table " +tableName);
				preparedStatement = connection.prepareStatement(insertStatement);

				// One call reserves ids for the whole list. The returned value is the first id,
				// and oid++ gives the records consecutive ids: a start of 500 and 3 records give
				// 500, 501 and 502.
				long oid = OidGenerator.getInstance().getBunchOfOids(
						tableName, aggregationRecordList.size());

				for (int i = 0; i < aggregationRecordList.size(); i++) {
					AggregationRecord record = (AggregationRecord) aggregationRecordList
							.get(i);

					record.insertIntoStatement(preparedStatement, usageDate,
							oid++);

					SqlUtility.addBatchUpdate(preparedStatement);

					// True when i is 1023, 2047 and so on, so each full block of 1024 rows is
					// sent. With 2500 records, blocks go out after rows 1024 and 2048, and the
					// final send carries the last 452.
					if ((i & 0x3ff) == 1023) {
						SqlUtility.sendBatchUpdate(preparedStatement);
					}
				}
				SqlUtility.sendBatchUpdate(preparedStatement);
			} finally {
				SqlUtility.closeStatement(preparedStatement);
			}
		} else {
			trace.jlog("insertAggregationRecordList", "Nothing to insert at this step");
		}

	}

	/**
	 * Batch-updates records that all share the table and update statement of the first element.
	 */
	static void updateAggregationRecordList(Connection conn, List list, Date timestamp) throws SQLException {
		// Batches the same way as the insert method, but draws no ids: each record binds its own
		// values plus the shared timestamp.
		PreparedStatement stmt = null;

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
	 * Returns the bit mask of the aggregation steps already done for the day being aggregated.
	 */
	static int getAggregatingStep() throws SlmException {
		// Integer.parseInt throws NumberFormatException when the stored value is not a decimal
		// integer.
		return Integer.parseInt(new ControlHandler().getValue("LAST_AGGREGATE_STEP"));
	}

	/**
	 * Builds a map keyed by license id from the relations valid at date, passing each row's
	 * license id and product id to SqlUtility.insertIntoMapOfList. The map is empty when no
	 * relation matches.
	 */
	static Map getComponentPLicenseMap(Connection connection, Timestamp date)
	throws SQLException {
		
		trace.entry("getComponentPLicenseMap");
		PreparedStatement s = null;
		ResultSet result = null;
		
		try {
			s = connection.prepareStatement(SQL_FIND_PRODUCT_PLICENSE_DATA);
			s.setTimestamp(1, date);
			
			result = s.executeQuery();
			Map relationMap = new HashMap();
			
			while(result.next()){
					long plicenseId = result.getLong(1);
					long productId = result.getLong(2);
					SqlUtility.insertIntoMapOfList(relationMap, new Long(plicenseId), new Long(productId));
			}
			
			trace.exit("getComponentPLicenseMap");
			return relationMap;
			
		} finally {
			SqlUtility.closeResultSet(result);
			SqlUtility.closeStatement(s);
		}
	}

	/**
	 * Unlike the record methods, this prepares a statement even for an empty array; it flushes
	 * every 1024 rows the same way.
	 */
	static void insertProperties(Connection connection, AggregationProperty[] properties) throws SQLException {
		PreparedStatement preparedStatement = null;

		try {
				preparedStatement = connection.prepareStatement(AggregationProperty.createInsertStatement());
			
				for (int i = 0; i < properties.length; i++) {
					properties[i].addInsert(preparedStatement);
					preparedStatement.addBatch();
					if ((i & 0x3ff) == 1023) {
						SqlUtility.sendBatchUpdate(preparedStatement);
					}
				}
				SqlUtility.sendBatchUpdate(preparedStatement);
				
		} finally {
			SqlUtility.closeStatement(preparedStatement);
		}
		
	}
	
	
	/**
	 * Returns the position of the first occurrence of element, or -1 when the element is absent or
	 * the array is empty.
	 */
	static int getIndex(long[] list, long element) {

		for (int i =0; i < list.length; i++) {
			if (list[i] == element) {
				return i;
			}
		}
		return -1;
	}


}
