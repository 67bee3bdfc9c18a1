/*
 * Records, for the aggregated day, the largest node capacity seen per IPLA node, component and
 * plicense. Rows come from adm.temp_usage_lic_agg, restricted to a nonzero ipla_node_id and a
 * license type in LicenseType.USE_IPLA_ARRAY. aggregate runs the grouped query through
 * fetchAggregatedQuery and commits the read. It then inserts one OOCODUsage row per group into
 * adm.usage_h_oocod, dated with the last-midnight date, and closes the step in the same
 * transaction as those inserts. Any SQLException rolls everything back and is rethrown as
 * SlmException.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

class OOCODAggregator extends AbstractAggregator {
	/** Tracing support */
	private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(OOCODAggregator.class);

	OOCODAggregator(int aVerb, DateValue dateToSchedule) {
		super(aVerb, dateToSchedule);
	}

	void aggregate() 
		throws SlmException 
	{
		final String methodName = "aggregate";
		trace.entry(methodName);
		if (!isStepToAggregate())
			return;
		Connection conn = null;
		PreparedStatement psMonitoredRows = null;
		try {
			trace.trace("calculate oocd node usage for day: " + dateToAggregate.getLastMidNightSqlDate());
			
			conn = SqlUtility.getDirectConnection(this.getClass().getName());
			List aggregatedRowsList = new ArrayList();
			psMonitoredRows = conn.prepareStatement(SQL_GET_OOCOD_USAGE);
			// Fills the list in place; a query with no rows leaves it empty, and the insert call
			// then gets an empty list.
			fetchAggregatedQuery(psMonitoredRows,aggregatedRowsList);
			conn.commit();
			
	
			trace.trace("Inserting "+aggregatedRowsList.size()+" ooocod usage");
			// closeStep shares the transaction with these inserts, so the commit below makes both
			// durable together.
			CommonAggregatorUtility.insertAggregationRecordList(conn,aggregatedRowsList,dateToAggregate.getLastMidNightSqlDate());
			closeStep(conn);
			conn.commit();
		} catch (SQLException sqle) {
			SqlUtility.rollback(conn);
			SqlUtility.traceSQLException(sqle, "Error when aggregating oocod data");
			throw SqlUtility.sqlToSlmException(sqle);
		} finally {
			SqlUtility.closeStatement(psMonitoredRows);
			SqlUtility.releaseConnection(conn);
		}
		trace.exit(methodName);
	}
	
	/**
	 * The result set is closed here even if reading fails, while the statement stays owned and
	 * closed by aggregate.
	 */
	private void fetchAggregatedQuery(PreparedStatement psMonitoredRows, List aggregatedRowsList) 
		throws SQLException 
	{
		ResultSet rsMonitoredRows = null;
		try {
			rsMonitoredRows = psMonitoredRows.executeQuery();
			while(rsMonitoredRows.next()) {
				// Column order matches the select: node id, maximum capacity read as int,
				// component id, plicense id.
				OOCODUsage aLine = new OOCODUsage(rsMonitoredRows.getLong(1),rsMonitoredRows.getInt(2),rsMonitoredRows.getLong(3), rsMonitoredRows.getLong(4));
				aggregatedRowsList.add(aLine);
			}
		} finally {
			SqlUtility.closeResultSet(rsMonitoredRows);
		}
	}
	
	
	// get the max IPLA OOCOD needed from IPLA node
 
	private static final String SQL_GET_OOCOD_USAGE =  new StringBuffer()
		.append("SELECT ipla_node_id, MAX(node_capacity), component_id, plicense_id ")
		.append("FROM adm.temp_usage_lic_agg ")
		.append("WHERE ipla_node_id<>0 AND license_type ")
		.append(DbUtility.buildInClause(LicenseType.USE_IPLA_ARRAY)).append(" ")
		.append("GROUP BY ipla_node_id, component_id, plicense_id")
		.toString();
	
	private static class OOCODUsage implements AggregationRecord {
		/**usage for a single node*/ 
		final long nodeId;
		final int capacity;
		final long componentId;
		final long plicenseId;

		OOCODUsage(long nodeId, int capacity, long componentId, long plicenseId) {
			this.nodeId = nodeId;
			this.capacity = capacity;
			this.componentId = componentId;
			this.plicenseId = plicenseId;
		}

		public String getTableName() {
			return "adm.usage_h_oocod";
		}

		public String getSqlInsertStatement() {
			return SQL_INSERT_OOCD_NODE_USAGE;
		}
		public void insertIntoStatement(PreparedStatement ps, Date aggDate, long usageId)
			throws SQLException {
			ps.setLong(1, usageId);
			ps.setLong(2, nodeId);
			// The int capacity is widened to long for binding.
			ps.setLong(3, capacity);
			ps.setLong(4, componentId);
			ps.setLong(5, plicenseId);
			// aggDate is bound last, into date_usage, after the ids and capacity.
			ps.setDate(6, aggDate);
		}
		private static final String SQL_INSERT_OOCD_NODE_USAGE =
			"INSERT INTO adm.usage_h_oocod (id, node_id, capacity, component_id, plicense_id, date_usage) " +
			"VALUES (?, ?, ?, ?, ?, ?)";
	}	
}
