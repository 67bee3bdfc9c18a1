package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

/**
 * Computes the confidence level, that is the ratio between
 * synchronized agents and installed agents.
 *
 */
public class ConfidenceLevel
{
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2004. All rights reserved.";
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ConfidenceLevel.class);

	/**
	 * Fields are instance state shared across calls; each public method overwrites the ones it
	 * uses, so one instance must not serve two computations at once.
	 */
	Long customerId = null;
	Long divisionId = null;
	String[] agentOsNameList = null;
	Long [] divisionIdList = null;
	Long [] agentIdList = null;
	String agentName = null;
	Date endTime = null;
	Date startTime = null;
	/**
	 * Never set to true by the shown code; getDailyConfidenceLevel resets it, while the aggregated
	 * path is chosen by a local flag in getConfidenceLevel.
	 */
	boolean isAggregated = false;

	/**
	 * Gets the confidence level.
	 * The confidence level is the ratio between agent that
	 * had successfully collected software and hardware data
	 * with respect to the total amount of installed agents.
	 * <p>
	 * Depending on the query type, either the last available agent data
	 * or the aggregated synchronization table is used.
	 * <p>
	 * If confidence level is not enabled in the query parameter will return null.
	 *
	 * @param query containing the parameters
	 * @return the confidence level
	 *
	 * @throws SlmException
	 *
	 */
	public Double getConfidenceLevel(Query query) throws SlmException
	{
		trace.trace("getConfidenceLevel");
		if (trace.isTraceable(8))
			trace.data("query=" + query);

		// Returns null, not 0, when the query does not enable confidence level, so callers can
		// tell "not requested" from "nothing synchronized".
		QueryParameterMap queryParameter = query.getQueryParameter();
		boolean isConfidenceEnabled = false;

		// try to see whether confidence level is required or
		// not
		Boolean queryConfidence = (Boolean)queryParameter.get(QueryParameterType.CONFIDENCE_LEVEL_ENABLED);
		if (queryConfidence != null)
		{
			isConfidenceEnabled = queryConfidence.booleanValue();
		}

		if (!isConfidenceEnabled)
			return null;

		// ok confidence level is required
		// now try to compute it ...
		customerId = (Long)queryParameter.get(QueryParameterType.CUSTOMER_ID);
		divisionId = null;
		divisionIdList = null;
		agentName = (String)queryParameter.get(QueryParameterType.AGENT_NAME);
		agentIdList = (Long[])queryParameter.get(QueryParameterType.AGENT_ID_LIST);
		agentOsNameList = PreFetchQueryUtility.getReleasedAgentOsNameList(queryParameter);

		boolean aggregated = false;

		// Point-in-time usage queries use the last synchronization time of each agent rather than
		// the aggregated table, so startTime is cleared.
		if (query instanceof QueryUsageComponent
				|| query instanceof QueryUsageLicense
				|| query instanceof QueryUsageComponentSession
				|| query instanceof QueryUsageLicenseSession
		)
		{
			// divisionId is cleared above for every query, and it decides
			// between the division and customer table in calculateAggregatedSynchRate.
			endTime = (Date)queryParameter.get(QueryParameterType.TIME);
			startTime = null;
		}
		else
		if (query instanceof QueryUsageLevelAnalysis)
		{
			// using aggregation ...
			divisionId = (Long)queryParameter.get(QueryParameterType.DIVISION_ID);
			endTime = (Date)queryParameter.get(QueryParameterType.END_TIME);
			startTime = (Date)queryParameter.get(QueryParameterType.START_TIME);
			aggregated = true;
		}
		else
		if (query instanceof QueryIBMReportPLicense)
		{
			//	using aggregated using time range ...
			endTime = (Date)queryParameter.get(QueryParameterType.END_TIME);
			startTime = (Date)queryParameter.get(QueryParameterType.START_TIME);
			aggregated = true;
		}
		else
		if (query instanceof QueryAvailableLicense
				|| query instanceof QueryUnlicensedProducts)
		{
			// using time range ...
			endTime = (Date)queryParameter.get(QueryParameterType.TIME);
			// HOUR_RANGE must be present here, or unboxing throws. For example, a TIME of 12:00
			// and a range of 24 gives a start time of 12:00 the day before.
			Integer hours = (Integer)queryParameter.get(QueryParameterType.HOUR_RANGE);
			// calculate the start time
			startTime = SqlUtility.addTime(endTime, 0, - hours.intValue(), 0);
			aggregated = true;
		}
		else
		{
			// Any other query type falls back to the last available agent data at END_TIME.
			endTime = (Date)queryParameter.get(QueryParameterType.END_TIME);
		}

		// The result is a ratio in 0..1, not a percentage.
		double confidenceLevel = 0;

		if (aggregated)
		{
			trace.data("Using aggregated table to calculate confidence level");
			confidenceLevel = calculateAggregatedSynchRate();
		}
		else
		{
			trace.data("Using last available data to calculate confidence level");
			confidenceLevel = calculateSynchRate();
		}

		// For the aggregated path the value is the minimum daily ratio in the range, so one poor
		// day lowers the whole result.
		return new Double(confidenceLevel);
	}

	/**
	 * Gets the daily confidence level.
	 * The ratio is computed on the last data collected from agents.
	 *
	 * @param customerId customer running query
	 * @param divisionId division which we are interested to get the confidence level or
	 *					 null if desired the customer scope.
	 * @param synchDate date for which we want the data
	 *
	 * @return confidence level
	 *
	 * @throws SlmException
	 *
	 */
	public double getDailyConfidenceLevel(Long customerId, Long divisionId, Date synchDate) throws SlmException
	{
		trace.entry("getDailyConfidenceLevel");
		if (trace.isTraceable(8))
		{
			trace.data("customerId=" + customerId);
			trace.data("divisionId=" + divisionId);
			trace.data("synchDate=" + synchDate);
		}

		// Every filter field is reset so that values left by an earlier getConfidenceLevel call on
		// this instance cannot narrow the count.
		this.customerId = customerId;
		divisionIdList = divisionId == null ? null : new Long[] { divisionId };
		agentIdList = null;
		agentName = null;
		agentOsNameList = null;
		endTime = synchDate;
		startTime = null;
		isAggregated = false;
		double confidenceLevel = calculateSynchRate();

		trace.exit("getDailyConfidenceLevel");
		return confidenceLevel;
	}

	/**
	 * Returns updated/total from adm.agent. With no matching agents it returns 1, so an empty
	 * scope counts as fully synchronized. For example, 45 of 60 agents gives 0.75.
	 */
	private double calculateSynchRate() throws SlmException
	{
		double synchRate = 0.0;

		int totalAgent = countTotalAgent();
		if (totalAgent == 0)
		{
			trace.data("no agent are installed");
			return 1; // 100%
		}

		int updatedAgent = countUpdatedAgent();
		// The clamp to 1 applies only when the updated count is strictly greater; equal counts
		// already divide to 1.0.
		if (updatedAgent > totalAgent)
		{
			trace.data("all agent sent data");
			return 1; // 100%
		}

		trace.data(updatedAgent + " of " + totalAgent + " synchronized");

		synchRate = (double)updatedAgent / (double)totalAgent;

		return synchRate;
	}


	/**
	 * Selects the division table when divisionId is set and the customer table otherwise.
	 * sync_ratio is stored in thousandths, so 875 gives 0.875. Both dates are truncated to SQL
	 * dates and the range includes both ends.
	 */
	private double calculateAggregatedSynchRate() throws SlmException
	{
		boolean isDailyData = divisionId != null;

		String table = isDailyData ? "adm.agent_sync_div" : "adm.agent_sync_cust";
		String fieldName = isDailyData ? "division_id" : "customer_id";
		Long fieldValue = isDailyData ? divisionId : this.customerId;

		// startTime must be non-null here: getTime on the converted value is called without a
		// check.
		java.util.Date jStartTime = DbUtility.getDbTimestamp(this.startTime);
		java.util.Date jEndTime = DbUtility.getDbTimestamp(this.endTime);

		java.sql.Date startDate = new java.sql.Date(jStartTime.getTime());
		java.sql.Date endDate =  new java.sql.Date(jEndTime.getTime());

		StringBuffer sb = new StringBuffer();
		// customer/division
		DbUtility.appendWhere(sb, fieldName + "=" + fieldValue);
		// starting time
		DbUtility.appendWhere(sb, "sync_date >= " + SqlUtility.printSqlDate(startDate));
		// ending time
		DbUtility.appendWhere(sb, "sync_date <= " + SqlUtility.printSqlDate(endDate));


		StringBuffer sqlStatement = new StringBuffer();
		sqlStatement.append("SELECT MIN(sync_ratio) as min_sync FROM ").append(table).append(" ");
		sqlStatement.append("WHERE ").append(sb);


		short minSynch = getAggregatedSynchLevel(sqlStatement.toString());
		double minSynchRate = minSynch / 1000.0;

		return minSynchRate;
	}

	/**
	 * Count the total agent matching the agent filters.
	 * This query is based on adm.agent.
	 *
	 * @return total number of agents
	 *
	 * @throws SlmException
	 *
	 */
	private int countTotalAgent() throws SlmException
	{
		// The same agent clause is reused in countUpdatedAgent, so the updated count is always a
		// subset of this total.
		String whereAgent = DbUtility.buildAgentClause(this.customerId,
													this.agentOsNameList,
													this.divisionIdList,
													this.agentIdList,
													this.agentName);

		StringBuffer sb = new StringBuffer();
		sb.append(" SELECT COUNT (adm.agent.id) ");
		sb.append(" FROM adm.agent ");
		sb.append(" WHERE ").append(whereAgent);


		return getAgentCount(sb.toString());
	}

	/**
	 * Counts matching agents whose last synchronization is at or after endTime, so endTime must be
	 * set.
	 */
	private int countUpdatedAgent() throws SlmException
	{
		StringBuffer sb = new StringBuffer();
		// customer/division
		DbUtility.appendWhere(sb,
							DbUtility.buildAgentClause(
								this.customerId,
								this.agentOsNameList,
								this.divisionIdList,
								this.agentIdList,
								this.agentName));
		// sync time
		DbUtility.appendWhere(sb, "adm.agent.last_sync_time >= " + SqlUtility.printTimestamp(SqlUtility.getDbTimestamp(this.endTime)));

		StringBuffer sqlStatement = new StringBuffer();
		sqlStatement.append(" SELECT COUNT (adm.agent.id) ");
		sqlStatement.append(" FROM adm.agent ");
		sqlStatement.append(" WHERE ").append(sb);


		return getAgentCount(sqlStatement.toString());
	}

	/**
	 * Expects a single-row COUNT result. Each call opens its own connection and restores the
	 * default isolation before releasing it, whatever the outcome.
	 */
	private static final int getAgentCount(final String sqlStmt) throws SlmException
	{
		trace.entry("getAgentCount");
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		try
		{
			conn = SqlUtility.getDirectConnection(ConfidenceLevel.class.getName());

			// this transaction is semantically
			// read only
			SqlUtility.setTransactionIsolation(conn, Connection.TRANSACTION_READ_UNCOMMITTED);

			trace.data("executing sql statement: " + sqlStmt);

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sqlStmt);
			SqlUtility.forceNextResultSet(rs);
			int totalAgents = rs.getInt(1);
			trace.data("counted " + totalAgents + " agent");

			conn.commit();

			trace.exit("getAgentCount");
			return totalAgents;
		}
		catch (SQLException e)
		{
			SqlUtility.rollback(conn);
			throw SqlUtility.sqlToSlmException(e);
		}
		finally
		{
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
			SqlUtility.setDefaultTransactionIsolation(conn);
			SqlUtility.releaseConnection(conn);
		}
	}

	/**
	 * Same connection handling as getAgentCount. If no row matches, MIN yields SQL NULL, and the
	 * value returned then depends on SqlUtility.getShort.
	 */
	private static final short getAggregatedSynchLevel(final String sqlStmt) throws SlmException
	{
		trace.entry("getAggregatedSynchLevel");
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		try
		{
			conn = SqlUtility.getDirectConnection(ConfidenceLevel.class.getName());

			// this transaction is semantically
			// read only
			SqlUtility.setTransactionIsolation(conn, Connection.TRANSACTION_READ_UNCOMMITTED);

			trace.data("executing sql statement: " + sqlStmt);

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sqlStmt);

			SqlUtility.forceNextResultSet(rs);

			short min_ratio = SqlUtility.getShort(rs, 1);
			trace.data("min ratio is " + min_ratio);

			conn.commit();

			trace.exit("getAggregatedSynchLevel");
			return min_ratio;
		}
		catch (SQLException e)
		{
			SqlUtility.rollback(conn);
			throw SqlUtility.sqlToSlmException(e);
		}
		finally
		{
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
			SqlUtility.setDefaultTransactionIsolation(conn);
			SqlUtility.releaseConnection(conn);
		}
	}
}
