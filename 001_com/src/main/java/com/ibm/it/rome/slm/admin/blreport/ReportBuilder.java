package com.ibm.it.rome.slm.admin.blreport;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbAccess;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds hierarchical Report trees from SQL result rows; each query runs inside its own JDBC
 * begin/commit, and any SQLException is rolled back and rethrown as SlmException.
 */
public class ReportBuilder extends DbAccess {
	// Static fields
	private static final String COPYRIGHT =
		"(C) Copyright Example Corporation 2001-2002.  All rights reserved.";

	/**
	 * Filled only by reportAdminUsageLicenseByComponent, keyed by license id (row column 2) and
	 * holding the summed quantity for that license; null until that report has run.
	 */
	private HashMap licenseHashMapQuantity = null;

	/**
	 * Constructor for ReportBuilder.
	 */
	public ReportBuilder() {
		super();
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * This method executes the given query, and builds the hierarchical
	 * report based on the results.
	 * @param sqlQuery
	 *		The query to execute
	 * @param levels
	 *		The number of levels in the report
	 * @param isLicense
	 *		True if license quantities have to be collected while building
	 * @return a Report containing all report data.
	 */
	private Report buildReport(
		String sqlQuery,
		int levels,
		boolean isLicense)
		throws SlmException {
		trace.trace("Building report");

		// The root carries id 0 and holds one subtree per distinct value of the first column.
		Report topRoot = new Report(0);
		ResultSet result = null;

		sqlBegin();
		try {
			result = (stmt = conn.prepareStatement(sqlQuery)).executeQuery();
			while (result.next()) {
				// Only the first 'levels' columns are read, so the SELECT must list the hierarchy
				// columns first and in level order.
				long[] resultRow = fetchRow(result, levels);
				insertRow(topRoot, resultRow, 0, isLicense);
			}
			result.close();
		} catch (SQLException ite) {
			throw sqlRollbackEnd(ite, "ReportBuilder.buildReport");
		}
		// Commit is reached only after the loop finishes; on SQLException the rollback path throws
		// before it.
		sqlCommitEnd();

		trace.trace("Report built successfully");
		return topRoot;
	}

	/**
	 * Fetch all fields from a resultset row and convert them to a long array.
	 * @param rs
	 *		A ResultSet object associated with an open SQL query
	 * @param numFields
	 *		The number of fields to be retrieved
	 * @return a Long[] array containing all rowdata
	 * @throws SQLException
	 */
	private long[] fetchRow(ResultSet rs, int numFields) throws SQLException {
		// Columns are read in order 1..numFields; a SQL NULL comes back as 0 from getLong, which
		// insertRow treats as "no node".
		long[] retVal = new long[numFields];
		for (int i = 0; i < numFields; i++)
			retVal[i] = rs.getLong(i + 1);
		return retVal;
	}

	/**
	 * Time-weighted average of the quantity over the period: the integral of quantity over time
	 * divided by the period length. Example: start 2, period 0..10 ms, one start event of 3 at t=4
	 * gives (2*4 + 5*6)/10 = 3.8. A zero-length period divides by zero and yields NaN or infinity.
	 */
	private double getAverage(
		List events,
		long startQuantity,
		Date periodStart,
		Date periodEnd) {
		double retVal = 0;
		long quantitySum = 0; // keeps trace of the sum of
		// quantity*duration for each step
		//  of the sequence

		long currentQuantity = startQuantity;
		long previousTime = periodStart.getTime();

		// Rule: list must be in increasing time order
		for (int i = 0; i < events.size(); ++i) {
			Event e = (Event) events.get(i);
			// Relies on events being sorted by time; an out-of-order event gives a negative deltaT
			// and subtracts area.
			long deltaT = e.time.getTime() - previousTime;
			quantitySum = quantitySum + currentQuantity * deltaT;
			// type 0 is a start event, anything else an end event
			if (e.type == 0) {
				currentQuantity += e.quantity;
			} else {
				currentQuantity -= e.quantity;
			}
			previousTime = e.time.getTime();
		}

		// Complete the event list with the info in the last one
		quantitySum
			+= currentQuantity * (periodEnd.getTime() - previousTime);

		// Calculate the average (i.e. the integral divided by the time )
		retVal =
			(double) quantitySum
				/ (double) (periodEnd.getTime() - periodStart.getTime());

		return retVal;
	}

	private String getFirstThresholdQuery(
		Long customer,
		long[] agents,
		long[] components,
		String compName,
		long[] ents,
		long[] filteredComps,
		String[] filteredVers,
		String filteredCompName,
		short usageState,
		int capacityType,
		Timestamp startDate) {
		// Sums quantity_granted of usages open at startDate, per component, as each component's
		// starting quantity.
		String select =
				"adm.usage.component_id, "
				+ "SUM(adm.usage.quantity_granted) AS quantity_granted ",
			from = "adm.usage, adm.component";

		String where1 = DbUtility.appendWhere("adm.usage.component_id=adm.component.id", null);

		String where2 =
			DbUtility.buildUsageAgentClause(
				customer,
				components,
				agents,
				compName,
				where1);

		String entClause =DbUtility. buildEntitlementComponentClause(
			filteredComps,filteredVers, ents, filteredCompName,usageState,customer.longValue()
			, where2);

		String where3 =
			DbUtility.buildBetweenClause("adm.usage", startDate, "start_time", "end_time", entClause);

		// capacityType is appended as a number, so no quoting is needed.
		String where4 = DbUtility.appendWhere(
			new StringBuffer()
			.append( "adm.usage.capacity_type = ")
			.append( capacityType)
			.toString(),
			where3);

		String group =  "adm.usage.component_id";

	StringBuffer query =
			new StringBuffer()
				.append(" SELECT ")
				.append(select)
				.append(" FROM ")
				.append(from)
				.append(" WHERE ")
				.append(where4)
				.append(" GROUP BY ")
				.append(group);

		return query.toString();
	}

	/**
	 * Returns a two-element list: [Long highest quantity, Date when first reached]. Only start
	 * events can raise the mark, and a tie keeps the earlier time; with no rise the date stays
	 * startTime.
	 */
	private List getHwm(
		List events,
		long startQuantity,
		Date startTime) {

		long currentQuantity = startQuantity;
		long hwmQuantity = currentQuantity;
		Date hwmTime = startTime;

		// Rule: list must be in increasing time order
		for (int i = 0; i < events.size(); ++i) {
			Event e = (Event) events.get(i);
			// type 0 is a start event, anything else an end event
			if (e.type == 0) {
				currentQuantity += e.quantity;
				if (hwmQuantity < currentQuantity) {
					hwmQuantity = currentQuantity;
					hwmTime = e.time;
				}
			} else {
				currentQuantity -= e.quantity;
			}
		}

		List retVal = new ArrayList();
		retVal.add(new Long(hwmQuantity));
		retVal.add(hwmTime);

		return retVal;
	}

	public Map getLicenseMapQuantity() {
		return licenseHashMapQuantity;
	}

	private String getSecondThresholdQuery(
		Long customer,
		long[] agents,
		long[] components,
		String compName,
		long[] ents,
		long[] filteredComps,
		String[] filteredVers,
		String filteredCompName,
		short usageState,
		int capacityType,
		Timestamp startDate,
		Timestamp endDate) {
		// Returns every usage whose start or end falls in the period, ordered by component so the
		// caller can split the rows into per-component runs.
		String select =
			"adm.usage.component_id, "
				+ "adm.usage.start_time,adm.usage.end_time, quantity_granted ",
			from = "adm.usage, adm.component";

		String where1 = DbUtility.appendWhere("adm.usage.component_id=adm.component.id", null);

		String where2 =
			DbUtility.buildUsageAgentClause(
				customer,
				components,
				agents,
				compName,
				where1);

		String entClause =DbUtility. buildEntitlementComponentClause(
			filteredComps,filteredVers, ents, filteredCompName,usageState,customer.longValue()
			, where2);
	String where4 = 	DbUtility.appendWhere(DbUtility.buildOrClause(
			DbUtility.buildBetweenClause(
				"adm.usage",
				"start_time",
				startDate, 
				endDate),
			DbUtility.buildBetweenClause(
				"adm.usage",
				"end_time",
				startDate, 
				endDate)),
		entClause);

			String where5 = DbUtility.appendWhere(
			new StringBuffer()
			.append( "adm.usage.capacity_type = ")
			.append( capacityType)
			.toString(),
				where4);

		StringBuffer query =
				new StringBuffer()
				.append(" SELECT ")
				.append(select)
				.append(" FROM ")
				.append(from)
				.append(" WHERE ")
				.append(where5)
				.append(" ORDER BY ")
				.append("adm.usage.component_id");

		return query.toString();
	}
	
	private String getSubQueryA(
		Long customer,
		long[] filteredComponents,
		long[] entitlements,
		String filteredComponentNames,
		Timestamp targetDate,
		long[] rToLSC,
		long[] unlicensedLSC,
		String[] filteredCompVers,
		String filteredAgentNames) {

	String select = "adm.usage.id AS usage_id," 
	+ "adm.usage.license_id AS license_id,"
	+ "adm.usage.component_id*5 + adm.usage.capacity_type AS capacity_type,"
	+ "adm.usage.component_id AS component_id,"
	+ "adm.usage.start_time AS start_time, "
	+ "adm.usage.quantity_granted AS quantity_granted",
			  from = "adm.usage, adm.component";

		String where0 =
			DbUtility.appendWhere("adm.usage.component_id=adm.component.id", null);
		if (customer != null) {
			where0 =DbUtility.appendWhere(
				new StringBuffer()
					.append("adm.usage.customer_id=")
					.append(customer)
					.toString(),
				where0);
		}
	
		String where1 =
			DbUtility.buildComponentClause(
				unlicensedLSC,
				filteredCompVers,
				rToLSC,
				filteredAgentNames,
				where0);
		String where2 = DbUtility.buildUsageAgentClause(customer, filteredComponents, entitlements, filteredComponentNames, where1);
		String where3 = DbUtility.buildBetweenClause("adm.usage", targetDate, "start_time", "end_time", where2);


		StringBuffer query =
			new StringBuffer()
				.append(" SELECT ")
				.append(select)
				.append(" FROM ")
				.append(from)
				.append(" WHERE ")
				.append(where3);
		return query.toString();

	}

	private String getSubQueryB(
		long[] translatedLicenses,
		long[] unlicensedAgents,
		String[] filteredVersions,
		String filteredLocation,
		Timestamp date,
		Long customer) {

		// Uses the same component_id*5 + capacity_type key as sub-query A so that both sides of
		// the later join line up on one level.
		String select = "adm.license_h.component_id AS component_id, adm.license_h.component_id*5 + adm.license_h.capacity_type AS capacity_type, adm.license_h.id AS license_id ",
			from = "adm.license_h, adm.component";

		String where0 =
			DbUtility.appendWhere("adm.license_h.component_id = adm.component.id", null);
		if (customer != null) {
			where0 =
				DbUtility.appendWhere(
					new StringBuffer()
						.append("adm.license_h.customer_id = ")
						.append(customer)
						.toString(),
					where0);
		}
		String where1 =
			DbUtility.buildBetweenClause(
				"adm.license_h",
				date,
				"start_time",
				"end_time",
				where0);
		String where2 =
			DbUtility.buildComponentClause(
				unlicensedAgents,
				filteredVersions,
				translatedLicenses,
				filteredLocation,
				where1);

		StringBuffer query =
			new StringBuffer()
				.append(" SELECT ")
				.append(select)
				.append(" FROM ")
				.append(from)
				.append(" WHERE ")
				.append(where2);

		return query.toString();
	}

	private String getThirdThresholdQuery(
		long[] filteredComps,
		long[] filteredAgents,
		String[] filteredVers,
		String filteredCompName,
		short usageState, Long customer) {
		String select = "adm.component.id ",
			from = "adm.component"; 
	
		//include entitlement containers component has a role component
		String where3 =
			DbUtility.buildEntitlementComponentClause(
				filteredAgents,
				filteredVers,
				filteredComps,
				filteredCompName,
				usageState,
				customer,  
				null);

		// Without an entitlement clause every component is listed; otherwise the same query is
		// rebuilt with a WHERE.
		StringBuffer query =
			new StringBuffer()
				.append(" SELECT ")
				.append(select)
				.append(" FROM ")
				.append(from)
				.append(" ORDER BY adm.component.name, adm.component.version");
		if(where3!=null)
		{
			query =
			new StringBuffer()
				.append(" SELECT ")
				.append(select)
				.append(" FROM ")
				.append(from)
				.append(" WHERE ")
				.append(where3)
				.append(" ORDER BY adm.component.name, adm.component.version");
		}
			
		return query.toString();
	}

	/**
	 * This method inserts a new row in the hierarchy.
	 * @param parent
	 *		The parent Report Object
	 * @param row
	 *		The resultrow of the query, whereof only the necessary fields are processed by the method
	 * @param currLevel
	 *		The level in the report where insertion has to take place
	 * @param isLicense
	 *		True if the license quantities have to be accumulated
	 */
	private void insertRow(
		Report parent,
		long[] row,
		int currLevel,
		boolean isLicense) {
		// Recursion ends once every column of the row has been placed.
		if (currLevel == row.length)
			return;

		// If a subreport with the current ID already exists, simply call the method recursively with a new current level
		Report existingChild = parent.getSubReport(row[currLevel]);
		// Existing node: descend without creating anything, so repeated prefixes share one path.
		if (existingChild != null)
			insertRow(existingChild, row, currLevel + 1, isLicense);

		// Otherwise, create a new sub-element
		else if (row[currLevel] != 0) {
			// The quantity level is accumulated per license instead of being added as a node
			if (isLicense && currLevel == 4) {
				Long k = new Long(row[2]);
				int q = ((Integer) licenseHashMapQuantity.get(k)).intValue() + (int) row[4];
				licenseHashMapQuantity.put(k, new Integer(q));
			} else {
				Report newChild = new Report(row[currLevel]);

				// Initializes the counter when a license node is first created, before its usages
				// are summed at level 4.
				if (isLicense && currLevel == 2)
					licenseHashMapQuantity.put(new Long(row[2]), new Integer(0));

				insertRow(newChild, row, currLevel + 1, isLicense);
				parent.putSubReport(newChild);
			}
		}
	}

	/**
	 * This method builds a report of all inventory items that reside in the specified
	 * domain.
	 * @param component The ID of the component being looked at
	 * @param domain the customer ID
	 * @param now the reference date
	 * @return the report of the agents
	 */
	public Report reportAdminInventoryByComponent(
		long component,
		long domain,
		Date now)
		throws SlmException {
		// Declare all variables
		Timestamp ts = DbUtility.getDbTimestamp(now);
		// The timestamp is embedded as a quoted literal, so its string form must be accepted by
		// the database.
		StringBuffer select = new StringBuffer()
		.append("SELECT agent_id ")
		  .append("FROM adm.agent_inv,adm.agent ")
		.append("WHERE adm.agent_inv.agent_id = adm.agent.id ")
		.append("AND adm.agent_inv.component_id = ")
		.append(component)
		 .append(" AND adm.agent.customer_id = ")
		  .append(domain)
			.append(" AND start_time <= '")
			.append(ts)
			.append("'")
			.append(" AND end_time >= '")
			.append(ts)
			.append("'");

		trace.data("Created dynamic query: {0}", select.toString());

		return buildReport(select.toString(), 1, false);
	}

	/**
	 * This method returns the report containing license usages grouped by component
	 * @param rToLSC
	 * @param unlicensedLSC
	 * @param filteredCompVers
	 * @param filteredAgentNames
	 * @param customer
	 * @param entitlements
	 * @param filteredComponents
	 * @param filteredComponentNames
	 * @param targetDate
	 * @return the report of the license usages
	 */

	public Report reportAdminUsageLicenseByComponent(
		long[] rToLSC,
		long[] unlicensedLSC,
		String[] filteredCompVers,
		String filteredAgentNames,
		Long customer,
		long[] entitlements,
		long[] filteredComponents,
		String filteredComponentNames,
		Date targetDate)
		throws SlmException {
		// A null customer returns an empty root instead of querying.
		if (customer == null) {
			trace.trace(
				"Error in the reportAdminLicenseUsageByComponent: customerId is null!!!!");
			return new Report(0);
		}

		// A new map for each call discards the totals from any earlier run.
		licenseHashMapQuantity = new HashMap();
		Timestamp ts = DbUtility.getDbTimestamp(targetDate);
		StringBuffer select = new StringBuffer()
		.append("WITH a AS (")
			.append(
				getSubQueryA(
					customer,
					filteredComponents,
					entitlements,
					filteredComponentNames,
					ts,
					rToLSC,
					unlicensedLSC,
					filteredCompVers,
					filteredAgentNames))
			.append("),")

			.append(" b AS (")
			.append(
				getSubQueryB(
					rToLSC,
					unlicensedLSC,
					filteredCompVers,
					filteredAgentNames,
					ts,
					customer))
			.append("),")

			.append(" c AS (")
			.append("SELECT COALESCE(a.component_id,b.component_id) AS component_id,")
			.append("COALESCE(a.capacity_type,b.capacity_type) AS capacity_type,")
			.append("COALESCE(a.license_id,b.license_id) AS license_id,")
			.append("a.usage_id AS usage_id,")
			.append("a.start_time AS start_time, ")
			.append("a.quantity_granted AS quantity_granted ")
			.append("FROM  a  FULL OUTER JOIN  b ")
			.append("ON b.license_id = a.license_id")
			.append(") ")

			.append("SELECT c.component_id,")
			.append("c.capacity_type,")
			.append("c.license_id,")
			.append("c.usage_id,")
			.append("c.quantity_granted ")
			.append("FROM adm.component,c ")

			.append("WHERE adm.component.id = c.component_id ")

			.append(
				"ORDER BY adm.component.name,adm.component.version,c.capacity_type, c.start_time");

		trace.data("Created dynamic query: {0}", select.toString());

		return buildReport(select.toString(), 5, true);

	}

	/**
	 * This method generates a report of the software components that
	 * have their usages bounded with the given threshold.
	 * @param customer
	 *		The ID of the customer to report upon
	 * @param timePeriodStart
	 *		The start date for the usage query's time period
	 * @param timePeriodEnd
	 *		The end date for the usage query's time period
	 * @param aboveThreshold
	 *		True if only the software components that use above the threshold are reported
	 * @param hwmOK
	 *		True if the high water mark is reported instead of the average
	 * @param threshold
	 *		The value against which the usage data has to be compared
	 * @param shuffleOK
	 *		False if the report has to be sorted
	 * @return Report The report of software component usages that are above/below the threshold
	 */
	public Report reportAdminUsageThreshold(
		Long customer, 
		long[] filteredAgents,
		long[] filteredComponents,
		String filteredLocation,
		long[] filteredCompVer,
		long[] filteredComponentsExcluded,
		String[] filteredVers,
		String filteredCompName,
		short usageState,
		int capacityType,
		Date timePeriodStart,
		Date timePeriodEnd,
		boolean aboveThreshold,
		boolean hwmOK,
		int threshold,
		boolean shuffleOK)
		throws SlmException {

		if (customer == null) {
			trace.trace(
				"Error in the reportAdminUsageThreshold: customerId is null!!!!");
			return new Report(0);
		}

		trace.trace(
			new StringBuffer()
				.append("report Admin Usage Threshold from: ")
				.append(timePeriodStart)
				.append(" to:")
				.append(timePeriodEnd)
				.toString());

		// Declare all local variables
		Timestamp start = DbUtility.getDbTimestamp(timePeriodStart);
		Timestamp end = DbUtility.getDbTimestamp(timePeriodEnd);

		// Keyed by component id; it first holds the starting quantity, then is overwritten with
		// that component's average or high-water mark.
		Map startQuantities = new HashMap();
		Map startDates = new HashMap();
		List events = new ArrayList();

		long compId;
		long value;
		long currCompId = 0;
		boolean firstRecord = true; // Used to detect new components on the fly

		Report report = new Report(0);

		// Begin transaction
		sqlBegin();

		// Reset recordset
		ResultSet firstRs = null;

	try {
			// Execute query to find start quantity for the selected period
			String retVal =
			getFirstThresholdQuery(
				customer,
				filteredAgents,
				filteredComponents,
				filteredLocation,
				filteredCompVer,
				filteredComponentsExcluded,
				filteredVers,
				filteredCompName,
				usageState,
				capacityType,
				start);
		trace.data(
			"Created dynamic query for start quantity: {0}",
				retVal);
		firstRs = (stmt = conn.prepareStatement(retVal)).executeQuery();
		trace.data("Query executed");

		// Read the results
		while (firstRs.next()) {
				compId = firstRs.getLong("component_id");
				// Read as int although the SQL SUM may exceed that range.
				value = (long) firstRs.getInt("quantity_granted"); 

				startQuantities.put(
					new Long(compId),
				new Double((double) value));

				if (hwmOK)
					startDates.put(new Long(compId), timePeriodStart);
			}
			firstRs.close();

							// Execute the query to find all events (usage status changes)
			String retVal1 =
				getSecondThresholdQuery(
					customer,
					filteredAgents,
					filteredComponents,
					filteredLocation,
					filteredCompVer,
					filteredComponentsExcluded,
					filteredVers,
					filteredCompName,
			usageState,
					capacityType,
					start,
					end);
			trace.data(
						"Created dynamic query for events calculation: {0}",retVal1);

		ResultSet rs = null;
			rs = (stmt = conn.prepareStatement(retVal1)).executeQuery();
			trace.data("Query executed");

			// Reset the counters and status-change event list
			currCompId = 0;
			firstRecord = true;

			// Read all events (usage status changes) from the recordset
			while (rs.next()) {
				compId = rs.getLong("component_id");

				// Just initialize the current component ID
				if (firstRecord) {
					currCompId = compId;
					firstRecord = false;
				}

				// When the component id changes, the previous component's collected events are
				// finished; this depends on the ORDER BY component_id.
				if (compId != currCompId) {
					// Event must be Comparable by time, because getHwm and getAverage require
					// increasing order.
					Collections.sort(events);

					long startQuantity;
					if (startQuantities.get(new Long(currCompId))
						== null) {
						startQuantity = 0;
					} else {
						startQuantity =
							((Double) startQuantities.get(
								new Long(currCompId)))
								.longValue();
					}

					if (hwmOK) {
						// get the list with Hwm and the time at which it occurred
						List hwmData =
							getHwm(events, startQuantity, timePeriodStart);

						//HWM
						double hwm = ((Long) hwmData.get(0)).doubleValue();
						Date hwmDate = (Date) hwmData.get(1);
						startQuantities.put(
							new Long(currCompId),
							new Double(hwm));
						startDates.put(new Long(currCompId), hwmDate);
					} else {
						// get the Average
						double newStartQty =
							getAverage(
								events,
								startQuantity,
								timePeriodStart,
								timePeriodEnd);
						startQuantities.put(
							new Long(currCompId),
							new Double(newStartQty));
					}
					// get ready for next component
					events = new ArrayList();
					currCompId = compId;
				}

				// If necessary, add a start event to the list
				Timestamp startTime = rs.getTimestamp("start_time");
				int quantity = rs.getInt("quantity_granted");
				// Only changes strictly after start count as events; anything at or before start
				// is already in the starting quantity from the first query. A change exactly at
				// end is included.
				if ((startTime.after(start))
					&& ((startTime.before(end))
						|| (startTime.equals(end)))) {
					events.add(
						new Event(
							(byte) 0,
							DbUtility.getDbDate(startTime),
							quantity));
				}

				// If necessary, add an end event to the list
				Timestamp endTime = rs.getTimestamp("end_time");
				if ((endTime.after(start))
					&& ((endTime.before(end))
						|| (endTime.equals(end)))) {
					events.add(
						new Event(
							(byte) 1,
							DbUtility.getDbDate(endTime),
							quantity));
				}
			}
			rs.close();

			// Process the last component
			if (!firstRecord) {
				Collections.sort(events);

					long startQuantity;
					if (startQuantities.get(new Long(currCompId))
						== null) {
						startQuantity = 0;
					} else {
						startQuantity =
							((Double) startQuantities.get(
								new Long(currCompId)))
								.longValue();
					}

					if (hwmOK) {
					// get the list with Hwm and the time at which it occurred
					List hwmData =
							getHwm(events, startQuantity, timePeriodStart);

					//HWM
					double hwm = ((Long) hwmData.get(0)).doubleValue();
						Date hwmDate = (Date) hwmData.get(1);
					startQuantities.put(
							new Long(currCompId),
							new Double(hwm));
					startDates.put(new Long(currCompId), hwmDate);
				} else {
					// get the Average
						double newStartQty =
							getAverage(
								events,
								startQuantity,
								timePeriodStart,
								timePeriodEnd);
					startQuantities.put(
							new Long(currCompId),
							new Double(newStartQty));
				}
			} // Let's check the components
			String query =
				getThirdThresholdQuery(
					filteredCompVer,
					filteredComponentsExcluded,
					filteredVers,
					filteredCompName,
					usageState, customer);
			trace.data(
					"Created dynamic query for component filtering: {0}",
				query);
		rs = null;
		rs = (stmt = conn.prepareStatement(query)).executeQuery();
		trace.data("Query executed");

		// Components with no usage in the period get 0 and are still compared against the
		// threshold.
		while (rs.next()) {
			compId = rs.getLong("id");

			Report compEntry = new Report(compId);

			// Get the startQuantity/HWM (all other events have been parsed
			// during a previous phase )
			double startQuantity;
			if (startQuantities.get(new Long(compId)) == null) {
				startQuantity = 0;
			} else {
				startQuantity =
					((Double) startQuantities.get(new Long(compId)))
					.doubleValue();
			}

			// Check if the value is above/below the threshold
			if (aboveThreshold) {
				if (startQuantity > threshold) {
					// Add the HWM to the report
						if (hwmOK) {
							Report value1 =
							new Report((long) startQuantity);
							Report value2;
							Date hwmDate =
								(Date) startDates.get(new Long(compId));
							if (hwmDate != null) {
								value2 = new Report(hwmDate.getTime());
							}
									else {
								// -1 marks a missing high-water-mark date.
								value2 = new Report(-1L);
							}

						value1.putSubReport(value2);
						compEntry.putSubReport(value1);
					} 
					
					else {
							// add the Average
							Report average =
								new Report(
									Double.doubleToLongBits(startQuantity));
							compEntry.putSubReport(average);
						}

					report.putSubReport(compEntry);
				}
			} else {
				if (startQuantity < threshold) {
					// Add the HWM to the report
					if (hwmOK) {
							Report value1 =
							new Report((long) startQuantity);
							Report value2;
						Date hwmDate = (Date) startDates.get(new Long(compId));
							if (hwmDate != null) {
								value2 = new Report(hwmDate.getTime());
							} else {
								value2 = new Report(-1L);
							}

						value1.putSubReport(value2);
						compEntry.putSubReport(value1);
					}
											else {
							// add the Average
							Report average =
								new Report(
									Double.doubleToLongBits(startQuantity));
							compEntry.putSubReport(average);
						}
					report.putSubReport(compEntry);
				}
			}
		}
			rs.close();
		} catch (SQLException ite) {
			throw sqlRollbackEnd(
				ite,
				"Rollback in ReportBuilder.reportAdminUsageThreshold");
		}
		sqlCommitEnd();

		if (!shuffleOK) {
			// Sorting relies on Report's natural ordering.
			Collections.sort(report.getSubReportList());
		}

		return report;
	}
}
