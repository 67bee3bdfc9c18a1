package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.admin.report.UsageSessionData;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UsageHandler extends Handler {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/*
	 * Maximum server id.
	 */
	public static final long MAX_SERVER_ID = 32767L;

	/*
	 * Maximum transaction id.
	 */
	public static final long MAX_TRANSACTION_ID = 281474976710655L;

	/*
	 * Number of bits used for storing the transaction id.
	 */
	private static final int TRANSACTION_ID_BITS = 48;

	/**
	 * SQL statements to count usage rows.
	 */
	private static final String SQL_COUNT_USAGE = "SELECT COUNT(id)"
			+ " FROM adm.usage_comp";

	/**
	 * The constructor of the handler
	 */
	public UsageHandler() {
		super();
	}

	/**
	 * Fill usage session data. Not supported: always throws CODDB2002E.
	 * 
	 * @param data
	 *            UsageSessionData.
	 * @throws SlmException
	 */
	public void fillUsageSessionData(UsageSessionData data)
			throws SlmException {
		throw new SlmException("CODDB2002E");
	}

	/**
	 * Count usage rows into the ADM.USAGE_COMP table.
	 * 
	 * @return number of component sessions.
	 * @throws SlmException
	 */
	public long getUsageRows() throws SlmException {
		return super.sqlFindUnique(SQL_COUNT_USAGE, null, null, null);
	}

	/**
	 * Get agent transaction id from usage comp id.
	 * 
	 * @param usageCompId
	 *            usage comp id.
	 * @return agent transaction id.
	 */
	public static long getTransactionId(long usageCompId) {
		// The id keeps the transaction id in its low 48 bits. MAX_TRANSACTION_ID is 2^48 - 1, so
		// the AND extracts them.
		return usageCompId & MAX_TRANSACTION_ID;
	}

	/**
	 * Get agent id from usage comp id.
	 * 
	 * @param usageCompId
	 *            usage comp id.
	 * @return agent id.
	 */
	public static long getServerId(long usageCompId) {
		// The shift is arithmetic, so a negative id yields a negative server id.
		return usageCompId >> TRANSACTION_ID_BITS;
	}

	/**
	 * Compose usage id from agent id and transaction id.
	 * 
	 * @param agentId
	 *            agent id.
	 * @param transactionId
	 *            agent transaction id.
	 * @return composed usage id.
	 */
	public static long getUsageCompId(long agentId, long transactionId) {
		// The transaction id is masked to 48 bits so it cannot overwrite the agent bits. For
		// example, agent 1 with transaction 5 gives 2^48 + 5.
		return (agentId << TRANSACTION_ID_BITS)
				| (transactionId & MAX_TRANSACTION_ID);
	}

	/**
	 * Get the last transaction id inserted for an agent.
	 * 
	 * @param agentId
	 *            agent id.
	 * @return the last transaction id inserted for this agent.
	 * @throws SlmException
	 */
	public long getLastTransactionId(long agentId) throws SlmException {
		trace.trace("getLastTransactionId()");
		sqlBegin();
		long uid;
		try {
			// A dirty read avoids blocking on rows being inserted concurrently.
			SqlUtility
					.setTransactionIsolation(conn,
							Connection.TRANSACTION_READ_UNCOMMITTED);
			// The query searches this agent's id range only. Its bounds exclude transaction 0 and
			// the two highest transaction ids. COALESCE returns 0 when no row exists.
			uid = super.sqlExecuteQueryLong("SELECT COALESCE (MAX(id), 0)"
					+ " FROM adm.usage_comp" + " WHERE id > "
					+ getUsageCompId(agentId, 0) + " AND " + "id < "
					+ (getUsageCompId(agentId + 1, 0) - 1));
			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "getLastTransactionId()");
		} finally {
			SqlUtility.setDefaultTransactionIsolation(conn);
			sqlEnd();
		}
		return getTransactionId(uid);
	}

	/**
	 * SQL statements closing the usage rows of released transactions (older agent protocol).
	 */
	private static final String RELEASE_USAGE = "UPDATE adm.usage SET end_time = ? WHERE server_id = ? AND transaction_id = ? ";

	private static final String LOCK_TABLE_USAGE = "LOCK TABLE adm.usage IN EXCLUSIVE MODE";

	/**
	 * Sets the end time of the usage rows of the given server's released transactions.
	 * 
	 * @param serverId
	 *            the server id.
	 * @param usageReleases
	 *            UsageRelease entries.
	 * @throws SlmException
	 */
	public void setUsageReleases(long serverId, List usageReleases)
			throws SlmException {
		trace.trace("Updating usage releases (" + usageReleases.size()
				+ " entries) from server " + serverId);
		sqlBegin();
		try {
			stmt = conn.prepareStatement(RELEASE_USAGE);
			for (int z = 0; z < usageReleases.size(); z++) {
				UsageRelease ur = (UsageRelease) usageReleases.get(z);
				stmt.setTimestamp(1, DbUtility.getDbTimestamp(ur.getEndTime()));
				stmt.setLong(2, serverId);
				stmt.setLong(3, ur.getTransactionId());
				stmt.addBatch();
			}
			// The exclusive lock is taken only just before the batch is sent.
			if (usageReleases.size() > 0) {
				sqlExecuteStatement(LOCK_TABLE_USAGE);
				stmt.executeBatch();
			}
			sqlCommitEnd();
		} catch (SQLException e) {
			trace.trace(usageReleases.toString());
			throw sqlRollbackEnd(e, "UsageHandler.setUsageReleases");
		}
	}

	/*
	 * The usage reports and the usage grants of the older agent protocol, on adm.usage: one row
	 * a granted license use, open while its end_time is the far end date.
	 */
	private static final String USAGE_TABLE = "adm.usage";

	private static final String QUERY_TOPOLOGY_DATA = "SELECT division_id, node_id, hostname FROM adm.agent where id = ?";

	private static final String QUERY_LICENSE_DATA = "SELECT component_id, capacity_type FROM adm.license WHERE id = ?";

	private static final String INSERT_USAGE = "INSERT INTO adm.usage (id, transaction_id, server_id, license_id, component_id, agent_id, agent_hostname, division_id, customer_id,  node_id, logon_name, group_name, start_time, capacity_type, quantity_granted, end_time )  "
			+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'9999-12-31-00.00.00.000000')";

	private static final String SNAPSHOT_SELECT_USAGE = "SELECT end_time FROM adm.usage WHERE server_id = ? AND transaction_id = ?";

	private static final String SNAPSHOT_UPDATE_USAGE = "UPDATE adm.usage SET end_time='9999-12-31-00.00.00.000000' WHERE server_id = ? AND transaction_id = ?";

	private static final String QUERY_GET_USAGE_BY_LICENSE = "SELECT quantity_granted, start_time, end_time FROM adm.usage WHERE license_id = ? AND ? <= end_time AND ? >= start_time";

	private static final String SNAPSHOT_CLOSED_TRANSACTION = "UPDATE adm.usage set end_time = ? WHERE transaction_id = ? AND server_id = ?";

	/** Usage rows counted (through an existing license or a default one). */
	private static final String USAGE_LICENSE_CLAUSE = " AND (license_id IN (SELECT id FROM adm.license) OR license_id < 0)";

	private static final String SQL_COMPONENT_QUANTITY = "SELECT SUM(quantity_granted) FROM adm.usage"
			+ " WHERE ? BETWEEN start_time AND end_time AND customer_id = ? AND component_id = ? AND capacity_type = ?"
			+ USAGE_LICENSE_CLAUSE;

	private static final String SQL_COMPONENT_EVENTS = "SELECT quantity_granted, start_time, end_time FROM adm.usage"
			+ " WHERE (start_time BETWEEN ? AND ? OR end_time BETWEEN ? AND ?) AND customer_id = ? AND component_id = ? AND capacity_type = ?"
			+ USAGE_LICENSE_CLAUSE;

	private static final String SQL_LICENSE_LABEL = "SELECT description, capacity_type FROM adm.license WHERE id = ?";

	private static final String SQL_USAGE_SESSION = "SELECT transaction_id, server_id, license_id, customer_id, component_id, division_id, node_id,"
			+ " agent_hostname, agent_id, logon_name, group_name, capacity_type, quantity_granted, start_time, end_time FROM adm.usage WHERE id = ?";

	/**
	 * The quantity of the customer's component in use at the given time, for the capacity type.
	 */
	public long getComponentUsageQuantityByCapacity(long customerOid, long componentOid, java.util.Date at, int capacityType)
			throws SlmException {
		sqlBegin();
		try {
			stmt = conn.prepareStatement(SQL_COMPONENT_QUANTITY);
			stmt.setTimestamp(1, DbUtility.getDbTimestamp(at));
			stmt.setLong(2, customerOid);
			stmt.setLong(3, componentOid);
			stmt.setInt(4, capacityType);
			rs = stmt.executeQuery();
			// A null SUM, meaning no matching rows, is reported as 0.
			long retVal = rs.next() ? rs.getLong(1) : 0;
			sqlCommitEnd();
			return retVal;
		} catch (SQLException e) {
			throw sqlRollbackEnd(e, "UsageHandler.getComponentUsageQuantityByCapacity");
		}
	}

	/**
	 * The highest quantity of the customer's component in use between the two dates, for the
	 * capacity type: the quantity in use at dateFrom, raised by the grants that follow.
	 */
	public long getComponentUsageHighWaterMarks(long customerOid, long componentOid, java.util.Date dateFrom, java.util.Date dateTo,
			int capacityType) throws SlmException {
		Timestamp dateFromTs = DbUtility.getDbTimestamp(dateFrom);
		Timestamp dateToTs = DbUtility.getDbTimestamp(dateTo);
		List dateAndQuantities;
		sqlBegin();
		try {
			stmt = conn.prepareStatement(SQL_COMPONENT_EVENTS);
			stmt.setTimestamp(1, dateFromTs);
			stmt.setTimestamp(2, dateToTs);
			stmt.setTimestamp(3, dateFromTs);
			stmt.setTimestamp(4, dateToTs);
			stmt.setLong(5, customerOid);
			stmt.setLong(6, componentOid);
			stmt.setInt(7, capacityType);
			rs = stmt.executeQuery();
			dateAndQuantities = getEventList(rs, dateFromTs, dateToTs);
			sqlCommitEnd();
		} catch (SQLException e) {
			throw sqlRollbackEnd(e, "UsageHandler.getComponentUsageHighWaterMarks");
		}
		// The high-water mark starts at the usage active at dateFrom. Only start events can raise
		// it, since finish events only lower the running total.
		long quantity = getComponentUsageQuantityByCapacity(customerOid, componentOid, dateFrom, capacityType);
		long retVal = quantity;
		for (int i = 0; i < dateAndQuantities.size(); i++) {
			UsageEvent tmp = (UsageEvent) dateAndQuantities.get(i);
			quantity += tmp.getRelativeQuantity();
			if (retVal < quantity) {
				retVal = quantity;
			}
		}
		return retVal;
	}

	/**
	 * The usage of the component for the capacity type between the two dates, on the agents
	 * selected by customer, divisions, agents and host name.
	 */
	public PlotLine getCapacityTypeUsagePlotLine(Long agentOid, long[] divisionOidArray, long[] nodeOidArray, String hostname,
			java.util.Date start, java.util.Date end, long componentOid, int capacityType) throws SlmException {
		Timestamp startTs = DbUtility.getDbTimestamp(start);
		Timestamp endTs = DbUtility.getDbTimestamp(end);
		String clause = "adm.usage.capacity_type = " + capacityType + " AND adm.usage.component_id = " + componentOid
				+ USAGE_LICENSE_CLAUSE;
		clause = DbUtility.appendWhere(DbUtility.buildUsageAgentClause(agentOid, divisionOidArray, nodeOidArray, hostname, null), clause);
		List dateAndQuantities = getUsageEventList(DbUtility.appendWhere(DbUtility.buildOrClause(
				DbUtility.buildBetweenClause(USAGE_TABLE, "start_time", startTs, endTs),
				DbUtility.buildBetweenClause(USAGE_TABLE, "end_time", startTs, endTs)), clause), startTs, endTs);
		long startQ = getUsageQuantity(DbUtility.buildBetweenClause(USAGE_TABLE, startTs, "start_time", "end_time", clause));
		long endQ = getUsageQuantity(DbUtility.buildBetweenClause(USAGE_TABLE, endTs, "start_time", "end_time", clause));
		return buildPlotLine(dateAndQuantities, start, startQ, end, endQ);
	}

	/**
	 * The usage of the product's default license between the two dates: the default license is
	 * kept as the negated product id.
	 */
	public PlotLine getDefaultLicenseUsagePlotLine(Long agentId, long[] divisionId, long[] nodeId, String agentHostname,
			long defLicOid, java.util.Date from, java.util.Date to) throws SlmException {
		return getLicenseUsagePlotLine(agentId, divisionId, nodeId, agentHostname, -defLicOid, from, to);
	}

	/**
	 * The usage of the license between the two dates, on the agents selected by customer,
	 * divisions, agents and host name; labelled with the license description and its capacity
	 * type.
	 */
	public PlotLine getLicenseUsagePlotLine(Long agentId, long[] divisionOid, long[] nodeOid, String agentHostname, long licenseOid,
			java.util.Date startDate, java.util.Date endDate) throws SlmException {
		Timestamp start = DbUtility.getDbTimestamp(startDate);
		Timestamp end = DbUtility.getDbTimestamp(endDate);
		String clause = DbUtility.appendWhere("adm.usage.license_id = " + licenseOid,
				DbUtility.buildUsageAgentClause(agentId, divisionOid, nodeOid, agentHostname, null));
		List dateAndQuantities = getUsageEventList(DbUtility.appendWhere(DbUtility.buildOrClause(
				DbUtility.buildBetweenClause(USAGE_TABLE, "start_time", start, end),
				DbUtility.buildBetweenClause(USAGE_TABLE, "end_time", start, end)), clause), start, end);
		long startQuantity = getUsageQuantity(DbUtility.buildBetweenClause(USAGE_TABLE, start, "start_time", "end_time", clause));
		long endQuantity = getUsageQuantity(DbUtility.buildBetweenClause(USAGE_TABLE, end, "start_time", "end_time", clause));
		PlotLine retVal = buildPlotLine(dateAndQuantities, startDate, startQuantity, endDate, endQuantity);

		String val;
		int capacityType = -1;
		// Only positive ids have an adm.license row to read a description and capacity type from.
		// Zero and negative ids use the localized default label and the configured default
		// capacity type.
		if (licenseOid > 0) {
			sqlBegin();
			try {
				stmt = conn.prepareStatement(SQL_LICENSE_LABEL);
				stmt.setLong(1, licenseOid);
				rs = stmt.executeQuery();
				SqlUtility.forceNextResultSet(rs);
				val = rs.getString(1);
				capacityType = rs.getInt(2);
				sqlCommitEnd();
			} catch (SQLException e) {
				throw sqlRollbackEnd(e, "UsageHandler.getLicenseUsagePlotLine (license name)");
			}
			retVal.setLabelLocalized(false); // database license description is not localized
		} else {
			val = "DEFAULT_LICENSE_DESCRIPTION";
			retVal.setLabelLocalized(true);
			capacityType = Integer.parseInt(SlmSystem.getInstance().getProperty("defaultCapacityType"));
		}
		retVal.setLabel(val);
		// Capacity types 0 to 4 map to Y axis label keys. Any other value leaves the Y axis label
		// unset.
		String[] yAxisLabels = { "userUM", "memoryUM", "numberOfProcessors", "processorsConfiguredUM", "disksUM" };
		if (capacityType >= 0 && capacityType < yAxisLabels.length) {
			retVal.setYAxisLabel(yAxisLabels[capacityType]);
		}
		return retVal;
	}

	/**
	 * The high and low water marks of the license's usage between the two dates: a list of two
	 * lists, [hwm, hwm time] and [lwm, lwm time].
	 */
	public List getLicenseUsageWaterMarks(long licenseOid, java.util.Date dateFrom, java.util.Date dateTo) throws SlmException {
		long intervalFrom = dateFrom.getTime();
		long intervalTo = dateTo.getTime();
		UsageEventList usageEvents;
		sqlBegin();
		try {
			// A dirty read keeps the scan over adm.usage from blocking on concurrent writers.
			SqlUtility.setTransactionIsolation(conn, Connection.TRANSACTION_READ_UNCOMMITTED);
			trace.trace("Calculating HWM events for license " + licenseOid);
			stmt = conn.prepareStatement(QUERY_GET_USAGE_BY_LICENSE);
			stmt.setLong(1, licenseOid);
			stmt.setTimestamp(2, DbUtility.getDbTimestamp(new java.util.Date(intervalFrom)));
			stmt.setTimestamp(3, DbUtility.getDbTimestamp(new java.util.Date(intervalTo)));
			rs = stmt.executeQuery();
			usageEvents = UsageEventList.buildUsageEventList(rs, intervalFrom, intervalTo);
			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "UsageHandler.getLicenseUsageWaterMarks");
		} finally {
			SqlUtility.setDefaultTransactionIsolation(conn);
			sqlEnd();
		}
		usageEvents.calculateStatisticalData();
		trace.data("License " + licenseOid + " status=" + usageEvents.toStringReduced());
		List listHwm = new ArrayList();
		listHwm.add(new Long(usageEvents.getHwm()));
		listHwm.add(new java.util.Date(usageEvents.getHwmTimestamp()));
		List listLwm = new ArrayList();
		listLwm.add(new Long(usageEvents.getLwm()));
		listLwm.add(new java.util.Date(usageEvents.getLwmTimestamp()));
		List outerList = new ArrayList();
		outerList.add(listHwm);
		outerList.add(listLwm);
		return outerList;
	}

	/**
	 * The usage row of the given id, null when there is none.
	 */
	public UsageSession getUsageSession(long id) throws SlmException {
		UsageSession usageSession = null;
		sqlBegin();
		try {
			stmt = conn.prepareStatement(SQL_USAGE_SESSION);
			stmt.setLong(1, id);
			rs = stmt.executeQuery();
			if (rs.next()) {
				long transactionId = rs.getLong(1);
				long serverId = rs.getLong(2);
				long licenseId = rs.getLong(3);
				Long componentId = SqlUtility.getOptLong(rs, 5);
				Long divisionId = SqlUtility.getOptLong(rs, 6);
				Long nodeId = SqlUtility.getOptLong(rs, 7);
				String agentHostname = rs.getString(8);
				Long agentId = SqlUtility.getOptLong(rs, 9);
				String logonName = rs.getString(10);
				String groupName = rs.getString(11);
				Integer capacityType = SqlUtility.getOptInt(rs, 12);
				if (capacityType == null) {
					capacityType = new Integer(SlmSystem.getInstance().getProperty("defaultCapacityType"));
				}
				int quantityGranted = rs.getInt(13);
				java.util.Date startTime = DbUtility.getDbDate(rs.getTimestamp(14));
				java.util.Date endTime = DbUtility.getDbDate(rs.getTimestamp(15));
				sqlCommitEnd();
				String componentName = null;
				try {
					if (componentId != null) {
						Component component = new Component();
						component.load(componentId.longValue());
						componentName = component.getName();
					}
				} catch (SlmException e) {
					// A component that is not found leaves the session without a component name.
					if (!"CODDB2002E".equals(e.getErrorCode())) {
						throw e;
					}
				}
				usageSession = new UsageSession(id, transactionId, serverId, licenseId, componentName, divisionId, agentId, nodeId,
						agentHostname, logonName, groupName, capacityType.intValue(), quantityGranted, startTime, endTime);
			} else {
				sqlCommitEnd();
			}
		} catch (SQLException e) {
			throw sqlRollbackEnd(e, "UsageHandler.getUsageSession");
		}
		return usageSession;
	}

	/**
	 * Inserts the usage rows of the grants sent by the given server.
	 * 
	 * @param serverId
	 *            the server id.
	 * @param usageRequests
	 *            UsageRequest entries.
	 * @throws SlmException
	 */
	public void setUsageRequests(long serverId, List usageRequests) throws SlmException {
		trace.trace("Inserting usage requests (" + usageRequests.size() + " entries) from server " + serverId);
		PreparedStatement[] statements = null;
		sqlBegin();
		try {
			// Ids are reserved for every request, including requests later skipped for an unknown
			// license.
			long usageId = getUsageOids(usageRequests.size());
			statements = prepareInsertUsageStatements();
			long customerOid = getServerCustomerOid(serverId);
			for (int n = 0; n < usageRequests.size(); n++) {
				insertUsage(statements, serverId, customerOid, (UsageRequest) usageRequests.get(n), usageId + n);
			}
			if (usageRequests.size() > 0) {
				sqlExecuteStatement(LOCK_TABLE_USAGE);
				statements[0].executeBatch();
			}
			sqlCommit();
		} catch (SQLException e) {
			trace.trace(usageRequests.toString());
			throw sqlRollback(e, "UsageHandler.setUsageRequests");
		} catch (SlmException e) {
			sqlRollback();
			throw e;
		} finally {
			closeStatements(statements);
			sqlEnd();
		}
	}

	/**
	 * Brings the usage rows of the given server to the snapshot it sent: open rows not in the
	 * snapshot are closed at the snapshot time, closed rows in it are opened again and the others
	 * inserted.
	 * 
	 * @param serverId
	 *            the server id.
	 * @param atDateDt
	 *            the snapshot time.
	 * @param activeRequestsArriving
	 *            UsageRequest entries active at that time.
	 * @throws SlmException
	 */
	public void setUsageSnapshot(long serverId, java.util.Date atDateDt, List activeRequestsArriving) throws SlmException {
		Timestamp atDate = DbUtility.getDbTimestamp(atDateDt);
		trace.trace("Updating usage snapshot (" + activeRequestsArriving.size() + " entries) from server " + serverId + " at " + atDateDt);
		PreparedStatement[] statements = null;
		PreparedStatement closeStmt = null, selectStmt = null, reopenStmt = null;
		sqlBegin();
		try {
			statements = prepareInsertUsageStatements();
			closeStmt = conn.prepareStatement(SNAPSHOT_CLOSED_TRANSACTION);
			selectStmt = conn.prepareStatement(SNAPSHOT_SELECT_USAGE);
			reopenStmt = conn.prepareStatement(SNAPSHOT_UPDATE_USAGE);

			// al is sorted by transaction_id, which Arrays.binarySearch requires. exists[i] marks
			// open rows still reported by the server.
			SqlUtility.setTransactionIsolation(conn, Connection.TRANSACTION_READ_UNCOMMITTED);
			Long[] al = getOpenTransactionUsage(serverId);
			boolean[] exists = new boolean[al.length];
			sqlCommit();
			SqlUtility.setDefaultTransactionIsolation(conn);
			trace.trace("There are " + al.length + " requests active");

			List newTransactions = new ArrayList();
			for (int x = 0; x < activeRequestsArriving.size(); x++) {
				int position = Arrays.binarySearch(al, new Long(((UsageRequest) activeRequestsArriving.get(x)).getTransactionId()));
				if (position >= 0) {
					exists[position] = true;
				} else {
					newTransactions.add(activeRequestsArriving.get(x));
				}
			}

			sqlExecuteStatement(LOCK_TABLE_USAGE);
			int m = 0;
			// Open rows not in the snapshot are closed at the snapshot time, in batches of 10000.
			// Each batch is committed and the table locked again, because the commit releases the
			// lock.
			for (int x = 0; x < al.length; x++) {
				if (!exists[x]) {
					closeStmt.setTimestamp(1, atDate);
					closeStmt.setLong(2, al[x].longValue());
					closeStmt.setLong(3, serverId);
					closeStmt.addBatch();
					m++;
					if (m % 10000 == 0) {
						closeStmt.executeBatch();
						sqlCommit();
						sqlExecuteStatement(LOCK_TABLE_USAGE);
					}
				}
			}
			trace.trace("Finishing with " + m + " request active closed");
			if (m % 10000 != 0) {
				closeStmt.executeBatch();
			}
			sqlCommit();
			trace.trace("There are " + newTransactions.size() + " arrived request not currently active in usage table");

			if (newTransactions.size() > 0) {
				sqlExecuteStatement(LOCK_TABLE_USAGE);
				long usageId = getUsageOids(newTransactions.size());
				long customerId = getServerCustomerOid(serverId);
				int insert = 0, reopen = 0;
				for (int x = 0; x < newTransactions.size(); x++) {
					UsageRequest usageRequest = (UsageRequest) newTransactions.get(x);
					long transactionId = usageRequest.getTransactionId();
					selectStmt.setLong(1, serverId);
					selectStmt.setLong(2, transactionId);
					ResultSet resultSet = selectStmt.executeQuery();
					Timestamp endDateS = resultSet.next() ? resultSet.getTimestamp(1) : null;
					resultSet.close();
					if (endDateS != null) {
						// A closed row whose end is before the snapshot time is opened again.
						if (atDate.after(endDateS)) {
							reopenStmt.setLong(1, serverId);
							reopenStmt.setLong(2, transactionId);
							reopenStmt.addBatch();
							reopen++;
						}
					} else {
						insert++;
						insertUsage(statements, serverId, customerId, usageRequest, usageId++);
					}
				}
				trace.trace("About to insert " + insert + " requests, reopen " + reopen + " requests");
				if (insert > 0) {
					statements[0].executeBatch();
				}
				if (reopen > 0) {
					reopenStmt.executeBatch();
				}
			}
			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "UsageHandler.setUsageSnapshot");
		} catch (SlmException e) {
			sqlRollback();
			throw e;
		} finally {
			closeStatements(statements);
			SqlUtility.closeStatement(closeStmt);
			SqlUtility.closeStatement(selectStmt);
			SqlUtility.closeStatement(reopenStmt);
			sqlEnd();
		}
	}

	/**
	 * The events of the usage rows that the where part selects: the start and the end of each
	 * row that fall after from and up to to, in time order.
	 */
	private List getUsageEventList(String where, Timestamp from, Timestamp to) throws SlmException {
		String query = "SELECT quantity_granted, start_time, end_time FROM " + USAGE_TABLE + " WHERE " + where;
		trace.trace("Query string: {0}", query);
		sqlBegin();
		try {
			stmt = conn.prepareStatement(query);
			rs = stmt.executeQuery();
			List retVal = getEventList(rs, from, to);
			sqlCommitEnd();
			return retVal;
		} catch (SQLException e) {
			throw sqlRollbackEnd(e, "UsageHandler.getUsageEventList");
		}
	}

	/**
	 * The quantity granted by the usage rows that the where part selects.
	 */
	private long getUsageQuantity(String where) throws SlmException {
		String query = "SELECT SUM(quantity_granted) FROM " + USAGE_TABLE + " WHERE " + where;
		trace.trace("Query string: {0}", query);
		sqlBegin();
		try {
			stmt = conn.prepareStatement(query);
			rs = stmt.executeQuery();
			// SUM over no rows is null, read as 0.
			long retVal = rs.next() ? rs.getLong(1) : 0;
			sqlCommitEnd();
			return retVal;
		} catch (SQLException e) {
			throw sqlRollbackEnd(e, "UsageHandler.getUsageQuantity");
		}
	}

	private List getEventList(ResultSet rs, Timestamp from, Timestamp to) throws SQLException {
		List dateAndQuantities = new ArrayList();
		while (rs.next()) {
			Timestamp start = rs.getTimestamp("start_time");
			Timestamp end = rs.getTimestamp("end_time");
			int quantity = rs.getInt("quantity_granted");
			// A start exactly at from is excluded and a start exactly at to is included; that
			// usage is already in the start quantity.
			if (start.after(from) && !start.after(to)) {
				dateAndQuantities.add(new UsageEvent(UsageEvent.START_TYPE, DbUtility.getDbDate(start).getTime(), quantity));
			}
			if (end.after(from) && !end.after(to)) {
				dateAndQuantities.add(new UsageEvent(UsageEvent.END_TYPE, DbUtility.getDbDate(end).getTime(), quantity));
			}
		}
		Collections.sort(dateAndQuantities);
		return dateAndQuantities;
	}

	/**
	 * The plot line of the usage over the period: the quantity at start, changed by each event,
	 * and the quantity at end.
	 */
	private PlotLine buildPlotLine(List dateAndQuantities, java.util.Date start, long startUsage, java.util.Date end, long endUsage) {
		PlotLine retVal = new PlotLine(dateAndQuantities.size() + 2);
		long currentUsage = startUsage;
		long maxX = end.getTime(), minX = start.getTime(), maxY = Math.max(startUsage, endUsage), minY = Math.min(startUsage, endUsage);
		retVal.addPoint(new Long(minX), new Long(startUsage), 0);
		for (int i = 0; i < dateAndQuantities.size(); i++) {
			UsageEvent evt = (UsageEvent) dateAndQuantities.get(i);
			currentUsage += evt.getRelativeQuantity();
			retVal.addPoint(new Long(evt.getTime()), new Long(currentUsage), i + 1);
			maxY = Math.max(maxY, currentUsage);
			minY = Math.min(minY, currentUsage);
		}
		// The last point uses the measured endUsage, not the running total.
		retVal.addPoint(new Long(maxX), new Long(endUsage), dateAndQuantities.size() + 1);
		retVal.setXMax(new Long(maxX));
		retVal.setYMax(new Long(maxY));
		retVal.setXMin(new Long(minX));
		retVal.setYMin(new Long(minY));
		return retVal;
	}

	/**
	 * The first of count new adm.usage ids.
	 */
	private long getUsageOids(int count) throws SQLException {
		return OidGenerator.getInstance().getBunchOfOids(USAGE_TABLE, count) - count + 1;
	}

	private long getServerCustomerOid(long serverOid) throws SQLException {
		return sqlExecuteQueryLong("SELECT customer_id FROM adm.server WHERE id =" + serverOid);
	}

	private Long[] getOpenTransactionUsage(long serverOid) throws SQLException {
		// Open sessions are those whose end_time is the far end date. Sorting by transaction_id
		// is required by the binary search in setUsageSnapshot.
		String query = "SELECT transaction_id FROM adm.usage WHERE end_time='9999-12-31-00.00.00.000000' "
				+ " AND server_id =" + serverOid + " ORDER BY transaction_id";
		java.sql.Statement statement = conn.createStatement();
		try {
			ResultSet resultSet = statement.executeQuery(query);
			List a = new ArrayList(512);
			while (resultSet.next()) {
				a.add(new Long(resultSet.getLong(1)));
			}
			resultSet.close();
			trace.data("open transactions are: " + a);
			return (Long[]) a.toArray(new Long[a.size()]);
		} finally {
			SqlUtility.closeStatement(statement);
		}
	}

	/**
	 * The insert, agent and license statements that insertUsage uses.
	 */
	private PreparedStatement[] prepareInsertUsageStatements() throws SQLException {
		return new PreparedStatement[] { conn.prepareStatement(INSERT_USAGE), conn.prepareStatement(QUERY_TOPOLOGY_DATA),
				conn.prepareStatement(QUERY_LICENSE_DATA) };
	}

	private static void closeStatements(PreparedStatement[] statements) {
		for (int i = 0; statements != null && i < statements.length; i++) {
			SqlUtility.closeStatement(statements[i]);
		}
	}

	/**
	 * Adds the usage row of the request to the insert batch, with the agent's division, node
	 * and host name and the license's component and capacity type; a request of an unknown
	 * license is skipped.
	 */
	private void insertUsage(PreparedStatement[] statements, long serverId, long customerOid, UsageRequest usageRequest, long usageId)
			throws SQLException, SlmException {
		Long agentOid = usageRequest.getAgentOid();
		Long divisionOid = usageRequest.getDivisionOid();
		Long nodeOid = null;
		String agentHostname = null;
		// A request needs an agent or a division; without either there is no topology to record.
		if (agentOid == null && divisionOid == null) {
			trace.trace("neither agentOid nor divisionOid are setted.");
			throw businessErrorSlmException();
		}
		if (agentOid != null) {
			statements[1].setLong(1, agentOid.longValue());
			ResultSet resultSet = statements[1].executeQuery();
			// The agent might have been removed.
			if (resultSet.next()) {
				// An explicit division in the request takes priority over the agent's division.
				if (divisionOid == null) {
					divisionOid = new Long(resultSet.getLong("division_id"));
				}
				nodeOid = SqlUtility.getOptLong(resultSet, 2);
				agentHostname = resultSet.getString("hostname");
			}
			resultSet.close();
		}

		long licenseOid = usageRequest.getLicenseOid();
		Long componentOid = null;
		Integer capacityType = null;
		// A negative license id is a default license: its component is the absolute value of the
		// id and its capacity comes from the system property.
		if (licenseOid < 0) {
			componentOid = new Long(-licenseOid);
			capacityType = new Integer(SlmSystem.getInstance().getProperty("defaultCapacityType"));
		} else {
			statements[2].setLong(1, licenseOid);
			ResultSet resultSet = statements[2].executeQuery();
			boolean found = resultSet.next();
			if (found) {
				componentOid = SqlUtility.getOptLong(resultSet, 1);
				capacityType = SqlUtility.getOptInt(resultSet, 2);
			}
			resultSet.close();
			if (!found) {
				trace.trace("usage request skipped because license id was not found");
				trace.trace(usageRequest.toString());
				return;
			}
		}

		PreparedStatement ps = statements[0];
		ps.setLong(1, usageId);
		ps.setLong(2, usageRequest.getTransactionId());
		ps.setLong(3, serverId);
		ps.setLong(4, licenseOid);
		SqlUtility.setOptLong(ps, 5, componentOid);
		SqlUtility.setOptLong(ps, 6, agentOid);
		ps.setString(7, agentHostname);
		SqlUtility.setOptLong(ps, 8, divisionOid);
		ps.setLong(9, customerOid);
		SqlUtility.setOptLong(ps, 10, nodeOid);
		ps.setString(11, usageRequest.getLogonName());
		ps.setString(12, usageRequest.getGroupName());
		ps.setTimestamp(13, DbUtility.getDbTimestamp(usageRequest.getStartTime()));
		SqlUtility.setOptInt(ps, 14, capacityType);
		// end_time is fixed to the open end date in INSERT_USAGE, so new rows always start open.
		ps.setLong(15, usageRequest.getQuantityGranted());
		ps.addBatch();
	}
}
