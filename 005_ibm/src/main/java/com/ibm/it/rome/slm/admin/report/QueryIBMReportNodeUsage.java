/*
 * Builds a node usage report tree for the chosen nodes and date range. preFetchInputParameters
 * normalizes and checks the inputs, and it must run before the statement builders, which read
 * startDate, endDate and nodeList. fetchQueryRecordSet folds the main query's rows into three
 * levels: node, day and on/off capacity on demand record. The three fill statements then run in
 * order for each node. Step 0 sets the initial capacity that step 1 starts from, and step 2 reads
 * the node's minimum capacity.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.LeafResult;
import com.ibm.it.rome.slm.report.NodeResult;
import com.ibm.it.rome.slm.report.QueryJDBCFill;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds the node usage report: nodes, days and the on/off capacity on demand records.
 */
public class QueryIBMReportNodeUsage extends QueryJDBCFill {

	private static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2003. All rights reserved.";
	private final static TraceHandler.TraceFeeder trace;
	/**
	 * There is one entry per data level. The node level has three fill statements, stored at
	 * queryFillStatement[0][0..2], and their index is the step passed to fillWithRecordSet; the
	 * day and record levels have none.
	 */
	private final static int[] NUMBER_OF_STEPS = new int[] { 3, 0, 0 };
	/**
	 * The order matches the depth of the tree that fetchQueryRecordSet builds: node, then day,
	 * then record.
	 */
	private final static Class[] dataLevelTypes;
	//input parameters
	private Date startDate = null;
	private Date endDate = null;
	private Long[] nodeList = null;

	static {
		trace = new TraceHandler.TraceFeeder(QueryIBMReportNodeUsage.class);
		dataLevelTypes = new Class[] {
			NodeData.class,
			DayData.class,
			OOCODData.class
		};
	}
	
	public QueryIBMReportNodeUsage() {
		super(NUMBER_OF_STEPS);
	}
	
	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}
	
	protected boolean preFetchInputParameters() throws SlmException {
		// The start is floored to the beginning of its day and the end is ceiled to midnight, so
		// the range covers whole days; the null check below tests these normalized values.
		startDate = SqlUtility.beginOfDay((Date) queryParameterMap.get(QueryParameterType.START_TIME));
		endDate = SqlUtility.ceilToMidnigth((Date) queryParameterMap.get(QueryParameterType.END_TIME));
		nodeList = (Long[]) queryParameterMap.get(QueryParameterType.NODE_LIST);
		if (startDate == null || endDate == null || nodeList == null) {
			trace.log("missing mandatory parameters in " + getClass());
			trace.log(queryParameterMap.toString());
			throw new IllegalArgumentException("Invalid paramater for " + getClass());
		}
		// The end date is compared with the last day that has aggregated usage data, and then the
		// range itself is checked.
		java.util.Date lastDateSql = UsageDwhHandler.getLastDayWithAggregationData();
		compareDates(endDate, lastDateSql);
		checkDates(startDate, endDate, false);
		
		historicalTime = startDate;
		return true;
	}
		
	
	protected void createQueryStatement() {
		final java.sql.Date startDateSql = 
			new java.sql.Date(SqlUtility.getDbTimestamp(startDate).getTime());
		// endDate is a midnight ceiling, so it is moved back with addTime before it is truncated
		// to a SQL date; this keeps the inclusive BETWEEN on the last requested day rather than
		// the day that starts at endDate.
		final java.sql.Date endDateSql = 
			new java.sql.Date(
				SqlUtility.getDbTimestamp(SqlUtility.addTime(endDate, -1, 0, 0)).
				getTime());
		// Keeps only records on IBM components whose capacity is above that node's lowest on/off
		// capacity in adm.node_h. Ordering by node and then date keeps each node's days together.
		queryStatement =
			"SELECT oocd.node_id, oocd.date_usage, oocd.id " +
			"FROM adm.usage_h_oocod oocd " +
			"INNER JOIN adm.component ON oocd.component_id = adm.component.id " +
			"WHERE oocd.node_id " + DbUtility.buildInClause(nodeList) + " " +
			"AND  oocd.date_usage BETWEEN " +
			SqlUtility.printSqlDate(startDateSql) + " AND " + 
			SqlUtility.printSqlDate(endDateSql) + " " +
			"AND  oocd.capacity > (" +
				"SELECT MIN(capacity) " +
				"FROM adm.node_h " +
				"WHERE oocd.node_id = adm.node_h.id " +
				"AND adm.node_h.oocod = " +
				DbUtility.booleanToShort(true) + ")" +
			" AND " + "adm.component.is_ibm = " + DbUtility.booleanToShort(true) + " " +
			"ORDER BY oocd.node_id, oocd.date_usage";
	}
	
	protected void fetchQueryRecordSet(ResultSet jdbcRs)
		throws SQLException {
		// Each row goes into a root, node, day, record tree. Every level is looked up by id first,
		// so a repeated node, day or record id reuses the existing child instead of adding a
		// duplicate.
		while (jdbcRs.next()) {
			long nodeId = jdbcRs.getLong(1);
			java.util.Date usageDate = jdbcRs.getDate(2);
			long oocodId = jdbcRs.getLong(3);
			Date dbDate = SqlUtility.getDbDate(new Timestamp(usageDate.getTime()));
			// The day child is keyed by the epoch milliseconds of the day start, so all records
			// dated on the same day share one DayData.
			Date dayDate = SqlUtility.beginOfDay(dbDate);
			NodeResult currentNodeResult = (NodeResult) rootResult.getChildById(new Long(nodeId), NodeData.class);
			if (currentNodeResult == null) {
				NodeData nodeData = new NodeData(nodeId);
				currentNodeResult = new NodeResult(nodeData);
				rootResult.addChild(currentNodeResult);
			}
			NodeResult currentDayResult = (NodeResult) currentNodeResult.getChildById(new Long(dayDate.getTime()), DayData.class);
			if (currentDayResult == null) {
				currentDayResult = new NodeResult(new DayData(dayDate));
				currentNodeResult.addChild(currentDayResult);
			}
			LeafResult currentOocod = (LeafResult) currentDayResult.getChildById(new Long(oocodId), OOCODData.class);
			if (currentOocod == null) {
				currentDayResult.addChild(new LeafResult(new OOCODData(oocodId)));
			}
		}
	}

	/**
	 * Called for each node and step with the rows of queryFillStatement[0][step]; entityData is a
	 * NodeData because only the node level has fill statements.
	 */
	protected void fillWithRecordSet(ResultSet jdbcRs, EntityData entityData, int step) throws SQLException  {
		trace.entry("fillWithRecordSet");
		NodeData nodeData = (NodeData) entityData;
		if (step == 0) {
			// If the node has no on/off record before the start date, the initial capacity
			// defaults to 0.
			boolean hasData = jdbcRs.next();
			int minCapacity = 0;
			if (hasData) {
				minCapacity = jdbcRs.getInt(1);
			}
			trace.data("Initial capacity={0}", minCapacity);
			nodeData.setInitialCapacity(minCapacity);
		}
		if (step == 1) {
			// Only rows whose capacity differs from the previous value are kept, and each is
			// truncated to its day. For example, an initial capacity of 4 and rows 4, 6, 6, 5 keep
			// the changes to 6 and to 5.
			List processorChangeList = new ArrayList();
			int oldProcNum = nodeData.getInitialCapacity();
			while (jdbcRs.next()) {
				int numProc = jdbcRs.getInt(1);
				if (numProc != oldProcNum) {
					java.util.Date pluginTime = SqlUtility.getDateTime(jdbcRs, 2);
					// 8 is the data trace level
					if (trace.isTraceable(8)) {
						trace.data("add processorChange: numProc=" 
						+ numProc + ", date=" + SqlUtility.formatDate(pluginTime));
					}
					processorChangeList.add(new ProcessorChange(numProc, SqlUtility.beginOfDay(pluginTime)));
					oldProcNum = numProc;
				}
			}
			// Same-day changes are merged. For each day, lowList holds the last value and highList
			// holds the highest value, at the same index. For example, a 6 and then a 5 on one day
			// give high 6 and low 5.
			List lowList = new ArrayList(processorChangeList.size());
			List highList = new ArrayList(processorChangeList.size());
			if (!processorChangeList.isEmpty()) {
				ProcessorChange pc = (ProcessorChange) processorChangeList.get(0);
				lowList.add(pc);
				highList.add(pc);
				for (int i = 1; i < processorChangeList.size(); i++) {
					ProcessorChange nextPc = (ProcessorChange) processorChangeList.get(i);
					ProcessorChange lastPc = (ProcessorChange) highList.get(highList.size() - 1);
					if (nextPc.getDate().getTime() == lastPc.getDate().getTime()) {
						//stesso giorno
						lowList.set(highList.size() - 1, nextPc);
						if (nextPc.getNumProcessors() > lastPc.getNumProcessors()) {
							highList.set(highList.size() - 1, nextPc);
						}
					} else {
						//giorno diverso
						lowList.add(nextPc);
						highList.add(nextPc);
					}
				}
			} 
			trace.data("changeList: {0}", lowList);
			trace.data("maxList: {0}", highList);
			List reportList = new ArrayList(highList.size() * 2);
			// Starting from the initial capacity at startDate, a day's peak is reported when it is
			// higher than the current value. If the day ends on a different value, that value is
			// also reported at the date given by addTime(day, 1, 0, 0). On the last day this
			// happens only if that date is before endDate. On other days it happens only if the
			// next day's change comes later than that date or has a peak below that value.
			// Example: initial 4, with 6 then 5 on the last day, reports 6 and then 5.
			ProcessorChange oldPc = 
				new ProcessorChange(nodeData.getInitialCapacity(), startDate); 
			for (int i = 0; i < highList.size(); i++) {
				ProcessorChange maxPc = (ProcessorChange) highList.get(i);
				ProcessorChange listPc = (ProcessorChange) lowList.get(i);
				if (maxPc.getNumProcessors() > oldPc.getNumProcessors()) {
					reportList.add(maxPc);
					oldPc = maxPc;
				}
					
				if (listPc.getNumProcessors() != oldPc.getNumProcessors()) {
					java.util.Date newDate = SqlUtility.addTime(listPc.getDate(), 1, 0, 0);
					if (highList.size() - 1 == i) {
						//last
						if (newDate.before(endDate)) {
							reportList.add(new ProcessorChange(listPc.getNumProcessors(), newDate));
						}
					} else {
						ProcessorChange nextMaxPc = (ProcessorChange) highList.get(i+1);
						if (nextMaxPc.getDate().getTime() > newDate.getTime() || nextMaxPc.getNumProcessors() < listPc.getNumProcessors()) {
							oldPc = new ProcessorChange(listPc.getNumProcessors(), newDate);
							reportList.add(oldPc);
						}
					}
				}
			}
			trace.data("completeList: {0}", reportList);
			nodeData.setProcessorChange(reportList);
		}
		if (step == 2) {
			// The cursor is advanced by forceNextResultSet before the single MIN value is read.
			SqlUtility.forceNextResultSet(jdbcRs);
			nodeData.setMinCapacity(jdbcRs.getInt(1));
		}
		trace.exit("fillWithRecordSet");
	}

	protected void createQueryFillStatement() {

		// Step 0 gets the capacity of the node's latest on/off record plugged in before startDate.
		final StringBuffer fillZero = new StringBuffer().append("SELECT n1.capacity ")
			.append("FROM adm.node_h n1 ")
			.append("WHERE n1.plugin_time = (SELECT MAX(n2.plugin_time) ")
				.append(" FROM adm.node_h n2 ")
				.append("WHERE n1.id = n2.id ")
				.append(" AND n2.oocod = ").append(DbUtility.booleanToShort(true))
				.append(" AND n2.plugin_time < ")
				.append(SqlUtility.printTimestamp(SqlUtility.getDbTimestamp(startDate))).append(" ")
			.append(")")
			.append(" AND n1.oocod = ").append(DbUtility.booleanToShort(true))
			.append(" AND  n1.id = ? ")
			;

		// Step 1 gets every on/off record plugged in within the range, in time order, which the
		// change detection in fillWithRecordSet relies on.
		final StringBuffer fillOne = new StringBuffer().append("SELECT n1.capacity, n1.plugin_time ")
			.append("FROM adm.node_h n1 ")
			.append("WHERE ")
			.append(DbUtility.buildBetweenClause("n1", "plugin_time", 
					SqlUtility.getDbTimestamp(startDate),
					SqlUtility.getDbTimestamp(endDate))).append(" ")
			.append("AND n1.id = ? ")
			.append(" AND n1.oocod = ").append(DbUtility.booleanToShort(true)).append(" ")
			.append("ORDER BY n1.plugin_time")
			;

		// Step 2 gets the node's lowest on/off capacity, the same baseline the main query compares
		// against.
		final StringBuffer fillTwo = new StringBuffer().append("SELECT MIN(capacity) FROM adm.node_h ")
			.append("WHERE id = ? ")
			.append(" AND adm.node_h.oocod = ").append(DbUtility.booleanToShort(true));

		// Row 0 is the node level and the column is the step number; the ? in each statement takes
		// the node id.
		queryFillStatement[0][0] = fillZero.toString();		
		queryFillStatement[0][1] = fillOne.toString();		
		queryFillStatement[0][2] = fillTwo.toString();		
	}
}
