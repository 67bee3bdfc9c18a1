/*
 * Stores a daily offline synch ratio for every customer and every division. Each ratio comes from
 * ConfidenceLevel.getDailyConfidenceLevel evaluated at the next GMT midnight, scaled by 1000 and
 * truncated to a short. Rows are added to two JDBC batches, one for adm.agent_sync_cust and one
 * for adm.agent_sync_div. Both batches are sent only after both loops finish, then closeStep and
 * the commit share that transaction. On SQLException the work is rolled back and rethrown as
 * SlmException.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.report.ConfidenceLevel;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;

class SynchLevelAggregator extends AbstractAggregator {
	/** Tracing support */
	private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SynchLevelAggregator.class);

	SynchLevelAggregator(int aVerb, DateValue dateToSchedule) {
		super(aVerb, dateToSchedule);
	}

	void aggregate() throws SlmException {
		final String methodName = "aggregate";
		trace.entry(methodName);
		if (!isStepToAggregate())
			return;

		Connection conn = null;
		PreparedStatement psCust = null;
		PreparedStatement psDiv = null;
		CustomerHome customerHome = new CustomerHome();
		DivisionHome divisionHome = new DivisionHome();
		// Both id lists are fetched before the try block and before a connection is obtained, so
		// they are not covered by its rollback handling.
		Enumeration customerIdList = customerHome.findAll();
		Enumeration divisionIdList = divisionHome.findAll();
		try {
			trace.trace("Calculate offline synch level by customer for day: " + dateToAggregate.getLastMidNightSqlDate());
			
			conn = SqlUtility.getDirectConnection(this.getClass().getName());
			psCust = conn.prepareStatement(SQL_INSERT_SYNC_DAILY_CUST);
			while(customerIdList.hasMoreElements()) {				
				// Elements are cast to Long; anything else throws ClassCastException.
				long customerId = ((Long)customerIdList.nextElement()).longValue();
				trace.data("Calculate offline synch level for customer "+customerId);
				// A customer is evaluated with a null division; the division loop below does the
				// reverse.
				double syncRatioValue = new ConfidenceLevel().getDailyConfidenceLevel(new Long(customerId), null, dateToAggregate.getGmtNextMidNightDate());
				// Scaling keeps three decimals and truncates toward zero: a ratio of 0.8765
				// becomes 876.5, then 876.
				short syncRatio = (short)(syncRatioValue * 1000.0);
				trace.data("Synch ratio is "+syncRatio);
				trace.data("Insert offline synch level for customer "+customerId);
				psCust.setLong(1,customerId);
				psCust.setDate(2,dateToAggregate.getLastMidNightSqlDate());
				psCust.setShort(3,syncRatio);
				SqlUtility.addBatchUpdate(psCust);
			}
			
			trace.trace("Calculate offline synch level by division for day: " + dateToAggregate.getLastMidNightSqlDate());
			psDiv = conn.prepareStatement(SQL_INSERT_SYNC_DAILY_DIV);
			while(divisionIdList.hasMoreElements()) {				
				long divisionId = ((Long)divisionIdList.nextElement()).longValue();
				trace.data("Calculate offline synch level for division "+divisionId);
				// Here the ratio is narrowed to float before scaling, so rounding can differ from
				// the customer path. For example, 0.8765 becomes the nearest float, times 1000.0,
				// then truncated.
				float syncRatioFloat = (float)new ConfidenceLevel().getDailyConfidenceLevel(null, new Long(divisionId), dateToAggregate.getGmtNextMidNightDate());
				short syncRatio = (short)(syncRatioFloat * 1000.0);
				trace.data("Synch ratio is "+syncRatio);					
				trace.data("Insert offline synch level for division "+divisionId);
				psDiv.setLong(1,divisionId);
				psDiv.setDate(2,dateToAggregate.getLastMidNightSqlDate());
				psDiv.setShort(3,syncRatio);					
				SqlUtility.addBatchUpdate(psDiv);
			}
			
			trace.data("Sending batch update");
			// Customer rows are sent before division rows; if a division calculation throws,
			// neither batch has been sent.
			SqlUtility.sendBatchUpdate(psCust);
			SqlUtility.sendBatchUpdate(psDiv);
			
			// Runs in the same transaction as both batches, so the commit records the step only
			// together with the inserted ratios.
			closeStep(conn);
			conn.commit();
		} catch (SQLException sqle) {
			SqlUtility.rollback(conn);
			SqlUtility.traceSQLException(sqle, "Error when aggregating synch level");
			throw SqlUtility.sqlToSlmException(sqle);
		} finally {
			SqlUtility.closeStatement(psCust);
			SqlUtility.closeStatement(psDiv);
			SqlUtility.releaseConnection(conn);
		}

		trace.exit(methodName);
	}
	
	private final static String SQL_INSERT_SYNC_DAILY_CUST = "INSERT INTO adm.agent_sync_cust (customer_id, sync_date ,sync_ratio) VALUES (?,?,?)";
	private final static String SQL_INSERT_SYNC_DAILY_DIV = "INSERT INTO adm.agent_sync_div (division_id, sync_date ,sync_ratio) VALUES (?,?,?)";
}
