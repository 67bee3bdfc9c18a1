/*
 * Records software usage sessions in adm.usage, reads them back as quantities, plot lines and
 * water marks, and rolls them up into hourly history rows in adm.usage_h. On the write side,
 * setUsageRequests inserts sessions whose end_time is the 9999-12-31 open sentinel,
 * setUsageReleases stamps their real end, and setUsageSnapshot matches a server's list of active
 * sessions against the open rows, closing, reopening or inserting as needed. On the read side,
 * usage rows are turned into start and finish Event lists, which buildPlotLine or a running total
 * walks to get curves and peaks. cleanUsage aggregates each pending day through UsageEventList,
 * advances the LAST_USAGE_HISTORICAL_DAY control value, then deletes rows older than it. The
 * prepared-statement fields are instance state that the prepare and close helpers open and close
 * inside a single transaction begun with the inherited sqlBegin or sqlJDBCBegin helpers.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

/**
 * Contains and handles usage related objects
 */
public class UsageHandler extends Handler {


  private static final String COPYRIGHT  = "(C) Copyright Example Corporation 2001-2002.  All rights reserved.";


  /**
   * Named iterator over usage rows with license, component, division, customer, quantity, capacity
   * type and both times. Each accessor reads its column by a position the constructor finds once
   * by name.
   */
  private static class UsageCursor3 extends sqlj.runtime.ref.ResultSetIterImpl
                                 implements sqlj.runtime.NamedIterator {

    /**
     * Column positions are looked up by name here, so the accessors do not depend on the order of
     * columns in the query.
     */
    public UsageCursor3(UsageHandler usageHandler, sqlj.runtime.profile.RTResultSet resultSet)
    throws java.sql.SQLException {
      super(resultSet);
      this.usageHandler = usageHandler;
      this.license_idNdx = findColumn("license_id");
      this.component_idNdx = findColumn("component_id");
      this.division_idNdx = findColumn("division_id");
      this.customer_idNdx = findColumn("customer_id");
      this.quantity_grantedNdx = findColumn("quantity_granted");
      this.capacity_typeNdx = findColumn("capacity_type");
      this.start_timeNdx = findColumn("start_time");
      this.end_timeNdx = findColumn("end_time");
    }

    public java.lang.Integer capacity_type()
    throws java.sql.SQLException {
      // Capacity type, component and division are read as wrappers and so can be null, while
      // license, customer and quantity use the NoNull accessors and are expected to be present.
      return resultSet.getIntWrapper(capacity_typeNdx);
    }

    public java.lang.Long component_id()
    throws java.sql.SQLException {
      return resultSet.getLongWrapper(component_idNdx);
    }

    public long customer_id()
    throws java.sql.SQLException {
      return resultSet.getLongNoNull(customer_idNdx);
    }

    public java.lang.Long division_id()
    throws java.sql.SQLException {
      return resultSet.getLongWrapper(division_idNdx);
    }

    public java.sql.Timestamp end_time()
    throws java.sql.SQLException {
      return resultSet.getTimestamp(end_timeNdx);
    }

    public long license_id()
    throws java.sql.SQLException {
      return resultSet.getLongNoNull(license_idNdx);
    }

    public int quantity_granted()
    throws java.sql.SQLException {
      return resultSet.getIntNoNull(quantity_grantedNdx);
    }

    public java.sql.Timestamp start_time()
    throws java.sql.SQLException {
      return resultSet.getTimestamp(start_timeNdx);
    }

    private int capacity_typeNdx;
    private int component_idNdx;
    private int customer_idNdx;
    private int division_idNdx;
    private int end_timeNdx;
    private int license_idNdx;
    private final UsageHandler usageHandler;
    private int quantity_grantedNdx;
    private int start_timeNdx;
  }


  /**
   * Iterator over just quantity and the two times of each usage row.
   * getComponentUsageHighWaterMarks wraps its first query in it and hands it to the matching
   * getEventList overload.
   */
  private static class UsageCursor2 extends sqlj.runtime.ref.ResultSetIterImpl
                                 implements sqlj.runtime.NamedIterator {

    /**
     * Positions of the three columns are found once by name so each row read is a plain indexed
     * fetch.
     */
    public UsageCursor2(UsageHandler usageHandler, sqlj.runtime.profile.RTResultSet resultSet)
    throws java.sql.SQLException {
      super(resultSet);
      this.usageHandler = usageHandler;
      this.quantity_grantedNdx = findColumn("quantity_granted");
      this.start_timeNdx = findColumn("start_time");
      this.end_timeNdx = findColumn("end_time");
    }

    public java.sql.Timestamp end_time()
    throws java.sql.SQLException {
      return resultSet.getTimestamp(end_timeNdx);
    }

    public int quantity_granted()
    throws java.sql.SQLException {
      return resultSet.getIntNoNull(quantity_grantedNdx);
    }

    public java.sql.Timestamp start_time()
    throws java.sql.SQLException {
      return resultSet.getTimestamp(start_timeNdx);
    }

    private int end_timeNdx;
    private final UsageHandler usageHandler;
    private int quantity_grantedNdx;
    private int start_timeNdx;
  }


  /**
   * Iterator yielding one non-null component id per row.
   */
  private static class ComponentCursor extends sqlj.runtime.ref.ResultSetIterImpl
                                 implements sqlj.runtime.NamedIterator {

    public ComponentCursor(UsageHandler usageHandler, sqlj.runtime.profile.RTResultSet resultSet)
    throws java.sql.SQLException {
      super(resultSet);
      this.usageHandler = usageHandler;
      this.component_idNdx = findColumn("component_id");
    }

    public long component_id()
    throws java.sql.SQLException {
      return resultSet.getLongNoNull(component_idNdx);
    }

    private int component_idNdx;
    private final UsageHandler usageHandler;
  }


  /**
   * Iterator yielding one non-null id per row.
   */
  private static class OidCursor extends sqlj.runtime.ref.ResultSetIterImpl
                                 implements sqlj.runtime.NamedIterator {

    public OidCursor(UsageHandler usageHandler, sqlj.runtime.profile.RTResultSet resultSet)
    throws java.sql.SQLException {
      super(resultSet);
      this.usageHandler = usageHandler;
      this.idNdx = findColumn("id");

    }

    public long id()
    throws java.sql.SQLException {
      return resultSet.getLongNoNull(idNdx);
    }

    private int idNdx;
    private final UsageHandler usageHandler;
  }

    /**
     * License facts needed to insert a usage row. getUsageLicenseInfo builds it, and componentOid
     * or capacityType stay null when the license row holds NULL there.
     */
    private static class LicenseData {
        // Classes internal to UsageHandler
    long          licenseOid;
    Long componentOid;
    Integer capacityType;

    LicenseData(long licenseOid, Long componentOid, Integer capacityType)
    {
      this.licenseOid = licenseOid;
      this.componentOid = componentOid;
      this.capacityType = capacityType;
    }
  }

    /**
     * Agent placement copied into each inserted usage row. getUsageAgentInfo fills it, and
     * everything but agentOid stays null when the agent row is not found.
     */
    private static class TopologyData
    {
    Long divisionOid;
    Long nodeOid;
    String           agentHostname;
    Long agentOid;

    TopologyData (Long divisionOid, Long agentOid, Long nodeOid, String agentHostname)
    {
      this.divisionOid = divisionOid;
      this.agentOid = agentOid;
      this.nodeOid = nodeOid;
      this.agentHostname = agentHostname;
    }
  }

  /**
   * MS_PER_DAY is 24 * 3,600,000 = 86,400,000 ms, and aggregation takes a day as exactly that span
   * from its start.
   */
  private static final long MS_PER_HOUR = 60*60*1000, MS_PER_DAY = 24 * MS_PER_HOUR;
    private static final String USAGE_TABLE = "adm.usage", USAGE_H_TABLE = "adm.usage_h";

    /**
     * Statements shared between insertUsage, getUsageAgentInfo, getUsageLicenseInfo and the
     * snapshot code. prepareInsertUsageStatements or prepareSnapshotStatement must run on the
     * current connection first, and the matching close method runs before the transaction ends.
     */
    protected PreparedStatement statementQueryTopologyData = null;
  protected PreparedStatement statementQueryLicenseData = null;
  protected PreparedStatement statementInsertUsage = null;
  protected PreparedStatement statementReleaseUsage = null;
  protected PreparedStatement statementSnapshotSelectUsage = null;
  protected PreparedStatement statementSnapshotUpdateUsage = null;
  protected PreparedStatement statementSnapshotClosedTransaction = null;

    /**
     * Taken just before each batched write to adm.usage, so writers to the table queue behind one
     * another. The table lock lasts until the next commit or rollback, which is why the loops that
     * commit in the middle take it again.
     */
    protected String LOCK_TABLE_USAGE = "LOCK TABLE adm.usage IN EXCLUSIVE MODE";

    /**
     * Only tracing is set up here, and each public method gets its own connection and transaction
     * through the inherited begin helpers.
     */
    public UsageHandler() {
        trace = new TraceHandler.TraceFeeder(this);
    }

    /**
     * node_id can be NULL, which getUsageAgentInfo checks with wasNull.
     */
    protected static String QUERY_TOPOLOGY_DATA="SELECT division_id, node_id, hostname FROM adm.agent where id = ?";

    protected static String QUERY_LICENSE_DATA="SELECT component_id, capacity_type FROM adm.license WHERE id = ?";

    /**
     * Fifteen placeholders are bound in this column order by insertUsage. end_time is fixed to the
     * 9999-12-31 sentinel that marks a session as open, and getOpenTransactionUsage and
     * SNAPSHOT_UPDATE_USAGE compare against the same literal, so the three strings must stay
     * identical.
     */
    protected static String INSERT_USAGE="INSERT INTO adm.usage (id, transaction_id, server_id, license_id, component_id, agent_id, agent_hostname, division_id, customer_id,  node_id, logon_name, group_name, start_time, capacity_type, quantity_granted, end_time )  " +
  		"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'9999-12-31-00.00.00.000000')";

    /**
     * Parameters are end time, server id, transaction id, and a (server, transaction) pair with no
     * row updates nothing.
     */
    protected static String RELEASE_USAGE = "UPDATE adm.usage SET end_time = ? WHERE server_id = ? AND transaction_id = ? ";

    /**
     * Tells setUsageSnapshot whether a transaction already has a row and, if so, when it ended.
     */
    protected static String SNAPSHOT_SELECT_USAGE = "SELECT end_time FROM adm.usage WHERE server_id = ? AND transaction_id = ?";

    /**
     * Sets a finished row back to the open sentinel.
     */
    protected static String SNAPSHOT_UPDATE_USAGE = "UPDATE adm.usage SET end_time='9999-12-31-00.00.00.000000' WHERE server_id = ? AND transaction_id = ?";

  	/**
  	 * One row per license, customer, day and hour, holding the hour's high, average and low water
  	 * marks.
  	 */
  	protected static String INSERT_TEDW_USAGE = "INSERT INTO adm.usage_h (id, license_id, customer_id, date_usage, hour_usage, hwm, awm,lwm ) VALUES (?,?,?,?,?,?,?,?)";

  	protected static String DELETE_OLD_USAGE = "DELETE FROM adm.usage WHERE end_time <= ?";

  	/**
  	 * Picks rows overlapping the window: started at or before its end and ended at or after its
  	 * start. Parameters are license id, window start, window end, bound in that order by
  	 * getUsageInfoLicenseResultSet.
  	 */
  	protected static String QUERY_GET_USAGE_BY_LICENSE="SELECT quantity_granted, start_time, end_time FROM adm.usage WHERE license_id = ? AND ? <= end_time AND ? >= start_time";

    /**
     * Unlike RELEASE_USAGE the transaction id is parameter 2 and the server id parameter 3, and
     * setUsageSnapshot binds them in that order.
     */
    protected static String SNAPSHOT_CLOSED_TRANSACTION = "UPDATE adm.usage set end_time = ? WHERE transaction_id = ? AND server_id = ?";



	/**
	 * Computes hourly water marks for every license of every customer for one day and stores them
	 * in adm.usage_h, then advances LAST_USAGE_HISTORICAL_DAY to the next day. All reads run first
	 * under uncommitted read with a commit after each license, and the records are kept in memory.
	 * Only after all reads does the method switch back to committed read and send one insert
	 * batch. The marker is set in that same final transaction, so on failure the history rows and
	 * the marker roll back together and the same day is taken again next time.
	 */
	private void aggregateTedwUsage(GregorianCalendar dayStartGc) throws SlmException {
		PreparedStatement insertTedwUsage = null;
		PreparedStatement getUsageByLicense = null;
		try {
			ResultSet usageInfoLicenseResultSet = null;
			// Going through java.sql.Date.toString and valueOf drops the time of day, leaving the
			// date at local midnight.
			java.sql.Date aggregateDateSql = java.sql.Date.valueOf( new Date(dayStartGc.getTime().getTime()).toString()); //drop hh,mm,ss,ms
			// The day start is cloned so the caller's calendar is left as it is; nextDate becomes
			// the new marker value.
			GregorianCalendar nextDayStartGc = (GregorianCalendar)dayStartGc.clone();
			nextDayStartGc.add(Calendar.DAY_OF_MONTH,1);
			java.sql.Date nextDate = java.sql.Date.valueOf( new Date(nextDayStartGc.getTime().getTime()).toString());

			trace.trace("Aggregate usage data for day: " + aggregateDateSql.toString() );
			// The window starts at the day's midnight as converted by DbUtility.getDbDate and
			// spans one MS_PER_DAY, so all hour slots below are offsets from aggregateFrom.
			long aggregateFrom = DbUtility.getDbDate(new Timestamp(aggregateDateSql.getTime())).getTime();
			long aggregateTo = aggregateFrom + MS_PER_DAY;

			UsageEventList licenseEventsList;
			UsageEventList usageEvents;
			long licenseOid;
			byte hour;

			// Committing straight after begin ends any open transaction, so the isolation change
			// below starts from a clean point.
			sqlJDBCBegin();
      conn.commit();

      try {
				// Dirty reads let the long scan run without waiting on rows locked by concurrent
				// writers. If the driver refuses, the method goes on at the default level.
				conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED );
				trace.trace("switched transaction isolation to TRANSACTION_READ_UNCOMMITTED");
			} catch (SQLException e) {
				trace.trace("Unable to switch to uncommitted read... working with normal transaction level");
				trace.trace(e.toString());
			}

			getUsageByLicense = conn.prepareStatement(QUERY_GET_USAGE_BY_LICENSE);
			UsageAggregationRecord usageEntry;
			Enumeration customerList = new CustomerHome().findAll();
			long licenseOids[];
			List licenseIdsList;
			List usageList = new ArrayList();

			while ( customerList.hasMoreElements() ) {
				long customerOid = ((Long)customerList.nextElement()).longValue();
				licenseIdsList = new LicenseHome().findByCustomer(customerOid);
				licenseIdsList = DbUtility.getOidsList(licenseIdsList);
				licenseOids = DbUtility.sqlGetOidsArray(licenseIdsList);
				// One id is reserved per license per hour, and usageHId is bumped once per record
				// below, so the block is used up exactly: 3 licenses reserve 72 ids.
				long usageHId = getTableOids("adm.usage_h", licenseOids.length * 24);
				for(int x=0;x<licenseOids.length;x++) {
					licenseOid = licenseOids[x];
					//aggregation is done for the 24 hours of the day
					trace.trace("Aggregating usage data of license id " + licenseOid);
					// The result set is closed and the read transaction committed per license, so
					// read locks are not held across the whole customer loop.
					usageInfoLicenseResultSet = getUsageInfoLicenseResultSet(getUsageByLicense, licenseOid,aggregateFrom, aggregateTo);
					usageEvents = UsageEventList.buildUsageEventList(usageInfoLicenseResultSet, aggregateFrom, aggregateTo);
					usageInfoLicenseResultSet.close();
					usageInfoLicenseResultSet = null;
					sqlCommit(); //end of read transactions for this license

					//for hour indexes fromA to B
					byte a = 0;
					byte b = 23;
					// hour is a byte, enough for 0..23; after 23 it becomes 24 and the loop ends.
					for (hour = a; hour <= b; hour++) {
						// Hour slot h covers aggregateFrom + h*3,600,000 to one hour later, so
						// hour 5 starts 18,000,000 ms after the day start.
						long subFromDate = aggregateFrom + (hour * MS_PER_HOUR);
						long subToDate = subFromDate + MS_PER_HOUR;
						// The day's list is first narrowed from the hour's start to the day's end,
						// then to the single hour, and the hour's statistics are computed on that
						// last list.
						UsageEventList usageEvents2 = usageEvents.getSubUsageEventList(subFromDate, aggregateTo);
						licenseEventsList = usageEvents2.getSubUsageEventList( subFromDate, subToDate );
						licenseEventsList.calculateStatisticalData();
						// usageHId gives each record its reserved id; nothing is written yet, the
						// record only joins usageList.
						usageEntry = new UsageAggregationRecord(licenseEventsList, usageHId, licenseOid, customerOid, aggregateDateSql, hour);
						usageList.add(usageEntry);
						usageHId++;
					}

					// Brief pause between licenses to lighten load on the database; an interrupt
					// only ends the pause early.
					try { Thread.sleep(100);} catch (InterruptedException e) {}
				}
			}

			closeStatement(getUsageByLicense);getUsageByLicense = null;
			sqlCommit(); //end of read transactions

			try {
				// Writes go back to committed read; a failure to switch is only traced.
				conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED );
				trace.trace("switched transaction isolation to TRANSACTION_READ_COMMITTED");
			} catch (SQLException e) {
				trace.trace("Unable to switch to committed read... try to continue");
				trace.trace(e.toString());
			}

			insertTedwUsage = conn.prepareStatement(INSERT_TEDW_USAGE);
			for(int n=0;n<usageList.size();n++) {
				usageEntry = (UsageAggregationRecord)usageList.get(n);
				insertTedwUsageH(insertTedwUsage, usageEntry);
			}

			// All hourly rows built for every customer are sent as one batch.
			sqlSendBatchUpdate( insertTedwUsage);
			insertTedwUsage.close(); insertTedwUsage = null;

			// The marker moves to the day after the aggregated one, which getDayToScanTedwUsage
			// and cleanOldRowUsage read next.
			ControlHandler.setValue(conn, "LAST_USAGE_HISTORICAL_DAY", nextDate.toString());

			sqlJDBCCommitEnd();
		} catch(SQLException e) {
			// The read statement may still be open when a read fails, so it is closed before the
			// rollback.
			closeStatement(getUsageByLicense);getUsageByLicense = null;

			sqlJDBCRollbackEnd( e, "UsageHandler.aggregateTedwUsage");
			throw sqlToSlmException(e);
		}
		return;
	}

	/**
	 *
	 * @param dateAndQuantities start and finish events of the period
	 * @param start start date/time
	 * @param startUsage usage quantity at beginning of period
	 * @param end end date/time
	 * @param endUsage quantity at end of period
	 * @return the plot line of the usage over the period
	 */
    private PlotLine buildPlotLine(List dateAndQuantities, java.util.Date start, long startUsage, java.util.Date end, long endUsage) {
        // Sorts the caller's list in place. Capacity is events plus two: one point at start, one
        // per event, one at end. Example: start usage 2, a start event of 3, a finish event of 1,
        // end usage 4 gives points (start,2), (t1,5), (t2,4), (end,4), with Y range 2..5. The last
        // point takes endUsage as given, not the running total.
        Collections.sort(dateAndQuantities);
        PlotLine retVal = new PlotLine(dateAndQuantities.size() + 2);
        Event evt;
        long currentUsage = startUsage;
        // The Y range starts from the two boundary values and widens as the running total passes
        // them.
        long maxX = end.getTime(), minX = start.getTime(), maxY=Math.max(startUsage, endUsage), minY=Math.min(startUsage, endUsage);

        retVal.addPoint(new Long(minX), new Long(startUsage), 0);
        for (int i = 0; i < dateAndQuantities.size(); i++) {
            evt = (Event) dateAndQuantities.get(i);
            // Event type 0 adds the quantity and any other type removes it.
            if (evt.type == 0) { // start event
                currentUsage = currentUsage + evt.quantity;
            }else{
                currentUsage = currentUsage - evt.quantity;
            }
            retVal.addPoint(new Long(evt.time), new Long(currentUsage), i+1);
            if (currentUsage > maxY) {
                maxY = currentUsage;
            }
            if (currentUsage < minY) {
                minY = currentUsage;
            }
        }
        retVal.addPoint(new Long(maxX), new Long(endUsage), dateAndQuantities.size()+1);
        retVal.setXMax(new Long(maxX));
        retVal.setYMax(new Long(maxY));
        retVal.setXMin(new Long(minX));
        retVal.setYMin(new Long(minY));
        return retVal;
    }

    /**
     * Purges usage rows older than the historical usage day.
     */
    private void cleanOldRowUsage() throws SlmException {

    	// Deletes, in passes of at most 5000 rows, every usage row that ended strictly before the
    	// LAST_USAGE_HISTORICAL_DAY date. Each pass locks the table, selects ids, batch-deletes
    	// them, commits and waits five seconds, so other writers can get in between passes. The
    	// loop stops at the first pass that finds no rows.
    	sqlJDBCBegin();
		PreparedStatement selOldUsage = null;
		PreparedStatement delOldUsage = null;

    	try {
			int howMany = 5000;
			ControlHandler control = new ControlHandler();
			// The marker has already been advanced by aggregation, so only rows whose day has been
			// rolled into history are taken.
			java.util.Date aggregateDate = java.sql.Date.valueOf( control.getValue("LAST_USAGE_HISTORICAL_DAY"));
			Timestamp aggregateDateTime = new Timestamp(aggregateDate.getTime());

			trace.trace("Clean all usage rows before or equals " + aggregateDateTime);
			StringBuffer sb = new StringBuffer();
			sb.append("SELECT id FROM adm.usage ");
			sb.append("WHERE end_time < '").append(aggregateDateTime).append("' ");
			// FETCH FIRST caps each pass at howMany rows, matching the size of usageRows, so the
			// fill loop stays in bounds.
			sb.append("FETCH FIRST ").append(howMany).append(" ROWS ONLY");
			selOldUsage = conn.prepareStatement(sb.toString());
			trace.data(sb.toString());
			delOldUsage = conn.prepareStatement("DELETE FROM adm.usage WHERE id = ?");

			long usageRows[] = new long[howMany];
			int i=0;
			boolean again = true;
	        ResultSet rs;
	        int howManyTotal = 0;
	        while(again) {
				// The commit at the end of a pass releases the table lock, so each pass takes it
				// again.
				sqlExecuteStatement(LOCK_TABLE_USAGE);
				rs = selOldUsage.executeQuery();

				while(rs.next()) {
					usageRows[i++] = rs.getLong(1);
				}
				rs.close();

				for(int n=0;n<i;n++) {
					delOldUsage.setLong(1, usageRows[n]);
					sqlAddBatchUpdate(delOldUsage);
				}
				howManyTotal = howManyTotal+i;
				// A pass that finds no rows ends the loop without sending a batch; the final
				// commit then releases the lock.
				if (i == 0) {
					again = false;
				}else {
					trace.trace("Deleted " + howManyTotal + " rows");
					sqlSendBatchUpdate(delOldUsage);
					sqlCommit();
					trace.data("Committed rows");
					try { Thread.sleep(5000);} catch (InterruptedException e) {}
				}
				// The count is reset so the next pass refills usageRows from the start.
				i=0;
	        }

	        closeStatement(delOldUsage);delOldUsage= null;
	        closeStatement(selOldUsage);selOldUsage = null;
			sqlJDBCCommitEnd();
		}catch(SQLException sqle) {
			closeStatement(delOldUsage);delOldUsage= null;
			closeStatement(selOldUsage);selOldUsage = null;
			sqlJDBCRollbackEnd( sqle, "UsageHandler.cleanOldRowUsage");
			throw sqlToSlmException(sqle);
		}
    }


    /**
     * Aggregates each pending day oldest first, each in its own transaction, then purges old rows.
     * If a day fails its exception propagates, so earlier days stay committed, the marker points
     * at the failed day and no purge runs in this call.
     */
    public void cleanUsage(int historicalDays) throws SlmException {
    	trace.trace("Starting Aggregation and clean usage");

    	// Days run from the stored marker up to historicalDays before today; the array is empty
    	// when the marker is already past that cutoff.
    	GregorianCalendar[] days = getDayToScanTedwUsage(historicalDays);
    	for(int i=0;i<days.length;i++) {
			aggregateTedwUsage(days[i]);
		}

		/* always try to remove old usage rows*/
		cleanOldRowUsage();       
    }

    /**
     * Pairs with prepareInsertUsageStatements.
     */
    private void closeInsertUsageStatements(){

        closeStatement(statementInsertUsage);
        closeStatement(statementQueryTopologyData);
        closeStatement(statementQueryLicenseData);
    }

    /**
     * Pairs with prepareSnapshotStatement, which also prepares the insert statements, so those are
     * closed here too.
     */
    private void closeSnapshotStatement(){

        closeInsertUsageStatements();

        closeStatement(statementSnapshotSelectUsage);
        closeStatement(statementSnapshotUpdateUsage);
        closeStatement(statementSnapshotClosedTransaction);
    }

    /**
     * Runs three sqlj statements from UsageHandler_SJProfileKeys in one connection context. Entry
     * 6 must return exactly one non-null long, held as maxId. Entry 7 then runs once per block of
     * 1000 with the bounds i and i+1000, committing after each, and entry 8 runs once and is
     * committed by sqlCommitEnd. For maxId 2500 the blocks are (0,1000), (1000,2000) and
     * (2000,3000).
     */
    public void deleteAll() throws SlmException {

        sqlBegin();

        long i;

        try
        {
                long maxId = 0L;
                sqlj.runtime.ConnectionContext __sJT_connCtx;
                sqlj.runtime.ExecutionContext __sJT_execCtx;
                sqlj.runtime.profile.RTResultSet __sJT_rtRs;
                __sJT_connCtx = connCtx;
                // The connection and execution contexts are checked before each statement, and the
                // raise helpers end the method when either is missing.
                if(__sJT_connCtx == null)
                        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
                __sJT_execCtx = __sJT_connCtx.getExecutionContext();
                if(__sJT_execCtx == null)
                        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                // The execution context is shared, so registering, running and releasing the
                // statement happen under its lock.
                synchronized(__sJT_execCtx)
                {
                        __sJT_execCtx.registerStatement(__sJT_connCtx, UsageHandler_SJProfileKeys.getKey(0), 6);
                        try
                        {
                                __sJT_rtRs = __sJT_execCtx.executeQuery();
                        } finally
                        {
                                __sJT_execCtx.releaseStatement();
                        }
                }
                try
                {
                        // A single-row read: zero rows or more than one row raise an error instead
                        // of yielding a value.
                        sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_rtRs, 1);
                        if(__sJT_rtRs.next())
                        {
                                maxId = __sJT_rtRs.getLongNoNull(1);
                                if(__sJT_rtRs.next())
                                        sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                        } else
                                sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                }
                finally
                {
                        __sJT_rtRs.close();
                }

		        // process the id range in chunks, committing after each chunk
		        long mmm = 1000L;
				// i <= maxId ensures the block holding maxId itself is processed even when maxId
				// is a multiple of 1000.
				for(i=0; i<=maxId; i+=mmm)
				{
						__sJT_connCtx = connCtx;
						if(__sJT_connCtx == null)
								sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
						__sJT_execCtx = __sJT_connCtx.getExecutionContext();
						if(__sJT_execCtx == null)
								sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
						long loc_1 = i;
						long loc_2 = i+mmm;
						synchronized(__sJT_execCtx)
						{
								sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, UsageHandler_SJProfileKeys.getKey(0), 7);
								try
								{
										__sJT_stmt.setLong(1, loc_1);
										__sJT_stmt.setLong(2, loc_2);
										__sJT_execCtx.executeUpdate();
								} finally
								{
										__sJT_execCtx.releaseStatement();
								}
						}
						// Committing per block keeps each unit of work to one block of 1000.
						sqlCommit();
				}
        	__sJT_connCtx = connCtx;
        	if(__sJT_connCtx == null)
            	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
        	__sJT_execCtx = __sJT_connCtx.getExecutionContext();
        	if(__sJT_execCtx == null)
            	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
        	synchronized(__sJT_execCtx)
        	{
            	// Runs once after the block loop, with no parameters.
            	__sJT_execCtx.registerStatement(__sJT_connCtx, UsageHandler_SJProfileKeys.getKey(0), 8);
            	try
            	{
                	__sJT_execCtx.executeUpdate();
            	} finally
            	{
                	__sJT_execCtx.releaseStatement();
            	}
        	}

        }catch(SQLException sqle) {
            sqlRollbackEnd( sqle, "UsageHandler.deleteAll");
            throw sqlToSlmException(sqle);
        }
        sqlCommitEnd();
    }

  /**
   * Builds the usage curve of one component and capacity type over an interval, limited to the
   * given agent, divisions, nodes or host. Events come from one dynamic query, then the usage at
   * the start and end instants comes from two more. Each of the three runs in its own transaction,
   * so the boundary values may not match the running total if usage changes in between.
   */
  public PlotLine getCapacityTypeUsagePlotLine(Long agentOid, long[] divisionOidArray, long[] nodeOidArray, String hostname, java.util.Date start, java.util.Date end, long componentOid, final int capacityType) throws SlmException {
    PlotLine retVal = null;

    List dateAndQuantities = null;
    long startQ, endQ;

    Timestamp startTs = DbUtility.getDbTimestamp(start);
    Timestamp endTs = DbUtility.getDbTimestamp(end);

    String queryString = this.getCapacityTypeUsagePlotLineQuery(agentOid, divisionOidArray, nodeOidArray, hostname, startTs, endTs, componentOid, capacityType);
    trace.trace("Query string: {0}", queryString);

    sqlJDBCBegin();
    try {
      Statement stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(queryString);
      // Only events strictly after startTs and up to endTs are kept, so sessions already running
      // at startTs count only through startQ.
      dateAndQuantities = this.getEventList(rs, startTs, endTs);
      rs.close();
      stmt.close();
    } catch (SQLException sqle) {
      sqlJDBCRollbackEnd(sqle, "UsageHandler.getCapacityTypeUsagePlotLine");
      throw sqlToSlmException(sqle);
    }
    sqlJDBCCommitEnd();


    startQ = getComponentUsageQuantityByCapacity(componentOid, capacityType, startTs, agentOid, divisionOidArray, nodeOidArray, hostname);
    endQ = getComponentUsageQuantityByCapacity(componentOid, capacityType, endTs, agentOid, divisionOidArray, nodeOidArray, hostname);

    retVal = buildPlotLine(dateAndQuantities, start, startQ, end, endQ);
    return retVal;
  }

    /**
     * Dynamic SQL for rows of one component and capacity type whose start or end falls in the
     * interval, under the agent clause. The license condition keeps rows of licenses that still
     * exist plus negative ids, which stand for default licenses as getUsageLicenseInfo shows.
     * componentOid and capacityType are numbers, so they go into the text unquoted.
     */
    private String getCapacityTypeUsagePlotLineQuery(Long agentOid, long[] divisionOid, long[] nodeOid, String hostname, Timestamp startTs, Timestamp endTs, long componentOid, final int capacityType) {
        String field = "quantity_granted, start_time, end_time";
        String table = "adm.usage";

        String clause = DbUtility.buildUsageAgentClause(agentOid, divisionOid, nodeOid, hostname, null);

        String whereString = DbUtility.buildOrClause(DbUtility.buildBetweenClause(table,"start_time", startTs, endTs), DbUtility.buildBetweenClause(table,"end_time", startTs, endTs)); //usage rows overlapping the interval
        whereString = DbUtility.appendWhere(whereString, clause);
        whereString = DbUtility.appendWhere("adm.usage.component_id = " + componentOid, whereString);
        whereString = DbUtility.appendWhere("adm.usage.capacity_type = " + capacityType, whereString);
        whereString = DbUtility.appendWhere(DbUtility.buildOrClause("adm.usage.license_id IN (SELECT id FROM adm.license)", "adm.usage.license_id < 0"), whereString);

        String queryString = " SELECT " + field + " FROM " + table + " WHERE " + whereString;
        return queryString;
    }

    /**
     * Peak total quantity of one component, capacity type and customer over an interval. Statement
     * entry 1 (from, to, from, to, capacity, customer, component) returns the rows that become
     * sorted events, and entry 2 (from, capacity, customer, component) gives the usage already
     * running at dateFrom. A running total then starts from that base.
     */
    public long getComponentUsageHighWaterMarks(long customerOid, long componentOid, java.util.Date dateFrom, java.util.Date dateTo, final int capacityType) throws SlmException {

        long initialUsage = 0, quantity = 0, retVal;
        Integer baseQuantity = null;
        final Timestamp dateFromTs = DbUtility.getDbTimestamp(dateFrom);
        final Timestamp dateToTs = DbUtility.getDbTimestamp(dateTo);
        List dateAndQuantities;
        final long custOid = customerOid;
        final long compOid = componentOid;


      sqlBegin();
      try
      {
        sqlj.runtime.ConnectionContext __sJT_connCtx;
        sqlj.runtime.ExecutionContext __sJT_execCtx;
        UsageCursor2 usageCursor;
        sqlj.runtime.profile.RTResultSet __sJT_rtRs;
        final Timestamp loc_1 = dateFromTs;
        final Timestamp loc_2 = dateToTs;
        final Timestamp loc_3 = dateFromTs;
        final Timestamp loc_4 = dateToTs;
        final int loc_5 = capacityType;
        final long loc_6 = custOid;
        final long loc_7 = compOid;
        __sJT_connCtx = connCtx;
        if(__sJT_connCtx == null)
          sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
        __sJT_execCtx = __sJT_connCtx.getExecutionContext();
        if(__sJT_execCtx == null)
          sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
        synchronized(__sJT_execCtx)
        {
          sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, UsageHandler_SJProfileKeys.getKey(0), 1);
          try
          {
            __sJT_stmt.setTimestamp(1, loc_1);
            __sJT_stmt.setTimestamp(2, loc_2);
            __sJT_stmt.setTimestamp(3, loc_3);
            __sJT_stmt.setTimestamp(4, loc_4);
            __sJT_stmt.setInt(5, loc_5);
            __sJT_stmt.setLong(6, loc_6);
            __sJT_stmt.setLong(7, loc_7);
            __sJT_rtRs = __sJT_execCtx.executeQuery();
            usageCursor = new UsageCursor2(this, __sJT_rtRs);
          } finally
          {
            __sJT_execCtx.releaseStatement();
          }
        }
        // The event list is built before the iterator is closed, since it reads rows through the
        // iterator.
        dateAndQuantities = getEventList(usageCursor, dateFromTs, dateToTs);
        usageCursor.close();

        final Timestamp loc_8 = dateFromTs;
        final int loc_9 = capacityType;
        final long loc_10 = custOid;
        final long loc_11 = compOid;
        __sJT_connCtx = connCtx;
        if(__sJT_connCtx == null)
          sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
        __sJT_execCtx = __sJT_connCtx.getExecutionContext();
        if(__sJT_execCtx == null)
          sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
        synchronized(__sJT_execCtx)
        {
          sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, UsageHandler_SJProfileKeys.getKey(0), 2);
          try
          {
            __sJT_stmt.setTimestamp(1, loc_8);
            __sJT_stmt.setInt(2, loc_9);
            __sJT_stmt.setLong(3, loc_10);
            __sJT_stmt.setLong(4, loc_11);
            __sJT_rtRs = __sJT_execCtx.executeQuery();
          } finally
          {
            __sJT_execCtx.releaseStatement();
          }
        }
        try
        {
          // Exactly one row is expected; its single nullable value is the base usage, and null
          // counts as zero.
          sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_rtRs, 1);
          if(__sJT_rtRs.next())
          {
            baseQuantity = __sJT_rtRs.getIntWrapper(1);
            if(__sJT_rtRs.next())
              sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
          } else
            sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        }
        finally
        {
          __sJT_rtRs.close();
        }

      if(baseQuantity == null) {
        initialUsage = 0;
      }else{
        initialUsage = baseQuantity.intValue();
      }

        retVal = quantity = initialUsage;

                    // Only start events can raise the peak, so the maximum is checked just there.
                    // Base 2, start 3, finish 4, start 2 gives totals 5, 1, 3 and a peak of 5.
                    for (int i = 0; i < dateAndQuantities.size(); i++) {
                Event tmp = (Event) dateAndQuantities.get(i);
                if (tmp.type == 0) { // start event
                    quantity += tmp.quantity;
                    if (retVal < quantity) {
                        retVal = quantity;
                    }
                }else{
                    quantity -= tmp.quantity;
                }
        }
      }
      catch(java.sql.SQLException __sJT_sqlExc)
      { sqlRollbackEnd( __sJT_sqlExc, "UsageHandler.getComponentUsageHighWaterMarks");
      throw sqlToSlmException(__sJT_sqlExc);}
        sqlCommitEnd();
        return retVal;
  }

    /**
     * Total quantity open at the instant at for one component and capacity type under the agent
     * filter, using dynamic SQL. A SUM over no rows is NULL, which getLong reads as 0; the -1
     * sentinel stays only if no row comes back at all, and it is also mapped to 0.
     */
    private long getComponentUsageQuantityByCapacity(long componentOid, int capacityType, Timestamp at, Long agentId, long[] divisionId, long[] nodeId, String agentHostname) throws SlmException {
        long retVal = -1;

        String src = getComponentUsageQuantityByCapacityQuery(agentId, divisionId, nodeId,  agentHostname, at, componentOid, capacityType);

        trace.trace("Performing new get quantity component usage");
        trace.trace("Query string: {0}", src);
        sqlJDBCBegin();
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(src);
            if (rs.next()) {
                retVal = rs.getLong(1);
            }
            rs.close();
            stmt.close();
        } catch (SQLException sqle) {
            sqlJDBCRollbackEnd(sqle, "UsageHandler.getComponentUsageQuantityByCapacity2");
            throw sqlToSlmException(sqle);
        }
        trace.trace("Result is =" + retVal);
        sqlJDBCCommitEnd();
        if (retVal == -1) {
            return 0;
        }
        return retVal;
    }

    /**
     * Customer-scoped counterpart of the private overload, using statement entry 0 with the
     * instant, customer, component and capacity type. A null sum becomes 0.
     */
    public long getComponentUsageQuantityByCapacity(long customerOid, long componentOid, java.util.Date at, final int capacityType) throws SlmException {
        Long retVal = null;
        final Timestamp atTs = DbUtility.getDbTimestamp(at);
        final long custOid = customerOid;
        final long compOid = componentOid;

      sqlBegin();
      try
      {
        sqlj.runtime.ConnectionContext __sJT_connCtx;
        sqlj.runtime.ExecutionContext __sJT_execCtx;
        sqlj.runtime.profile.RTResultSet __sJT_rtRs;
        final Timestamp loc_1 = atTs;
        final long loc_2 = custOid;
        final long loc_3 = compOid;
        final int loc_4 = capacityType;
        __sJT_connCtx = connCtx;
        if(__sJT_connCtx == null)
          sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
        __sJT_execCtx = __sJT_connCtx.getExecutionContext();
        if(__sJT_execCtx == null)
          sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
        synchronized(__sJT_execCtx)
        {
          sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, UsageHandler_SJProfileKeys.getKey(0), 0);
          try
          {
            __sJT_stmt.setTimestamp(1, loc_1);
            __sJT_stmt.setLong(2, loc_2);
            __sJT_stmt.setLong(3, loc_3);
            __sJT_stmt.setInt(4, loc_4);
            __sJT_rtRs = __sJT_execCtx.executeQuery();
          } finally
          {
            __sJT_execCtx.releaseStatement();
          }
        }
        try
        {
          // Exactly one row is expected, and its nullable long is the answer.
          sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_rtRs, 1);
          if(__sJT_rtRs.next())
          {
            retVal = __sJT_rtRs.getLongWrapper(1);
            if(__sJT_rtRs.next())
              sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
          } else
            sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        }
        finally
        {
          __sJT_rtRs.close();
        }
      }
      catch(java.sql.SQLException __sJT_sqlExc)
      { sqlRollbackEnd( __sJT_sqlExc, "UsageHandler.getComponentUsageSessionsCount");
      throw sqlToSlmException(__sJT_sqlExc);}

        sqlCommitEnd();
        if (retVal == null) {
            return 0;
        }
        return retVal.longValue();
    }

    /**
     * Same filters as the plot-line query, but picks rows that span the instant at rather than
     * rows touching an interval, and sums their quantities.
     */
    private String getComponentUsageQuantityByCapacityQuery(Long agentId, long[] divisionId, long[] nodeId, String agentHostname, Timestamp at, long componentOid, int capacityType) {
        String fields = "SUM(quantity_granted)";
        String table = "adm.usage";

        String whereString = DbUtility.buildUsageAgentClause(agentId, divisionId, nodeId, agentHostname, null);

        whereString = DbUtility.buildBetweenClause(table,at,"start_time","end_time", whereString); //usage rows overlapping the instant
        whereString = DbUtility.appendWhere("adm.usage.component_id = " + componentOid, whereString);
        whereString = DbUtility.appendWhere("adm.usage.capacity_type = " + capacityType, whereString);

        whereString = DbUtility.appendWhere(DbUtility.buildOrClause("adm.usage.license_id IN (SELECT id FROM adm.license)", "adm.usage.license_id < 0"), whereString);

        String src = " SELECT " + fields + " FROM " + table + " WHERE " + whereString;
        return src;
    }
    /**
     * Today's local midnight moved back historicalDays days: on the 10th with 3 it gives the 7th
     * at 00:00.
     */
    private GregorianCalendar getDayBeforeNow(int historicalDays) {
    	//subtract days
		Calendar today = new GregorianCalendar();
		GregorianCalendar lastDayGc = new GregorianCalendar(
					today.get(Calendar.YEAR),
					today.get(Calendar.MONTH),
					today.get(Calendar.DAY_OF_MONTH),
					0,0,0);
		lastDayGc.add(Calendar.DAY_OF_MONTH, -historicalDays);
    	return lastDayGc;
    }
    /**
     * Lists each day from the stored marker up to the cutoff, both included. With the marker on
     * the 5th and the cutoff on the 7th it returns the 5th, 6th and 7th. Both dates are local
     * midnights, so a marker equal to the cutoff still counts, and a marker after the cutoff
     * yields an empty array.
     */
    private GregorianCalendar[] getDayToScanTedwUsage(int historicalDays) throws SlmException {
		ControlHandler control = new ControlHandler();

		//get last day transfered
		java.sql.Date lastUsageDateSql = java.sql.Date.valueOf( control.getValue("LAST_USAGE_HISTORICAL_DAY"));
		trace.trace("aggregation usage lastUsageDate: " + lastUsageDateSql );

		//loop from lastUsageDate to lastDayGap
		GregorianCalendar usageDate = new GregorianCalendar();
		usageDate.setTime(lastUsageDateSql);

		Calendar lastDayGap = getDayBeforeNow(historicalDays);

		trace.trace("aggregation usage lastDayGap: " + lastDayGap.getTime() );
		Vector v = new Vector();

		while (!usageDate.after(lastDayGap)) {
			// Each day is cloned because usageDate keeps being advanced.
			v.add(usageDate.clone());

			//next day
			usageDate.add(Calendar.DAY_OF_MONTH, 1);
		}
		GregorianCalendar[] days = new GregorianCalendar[v.size()];
		v.toArray(days);
		return days;
    }
    /**
     * Default licenses are stored under the negated id, so 42 is queried as license_id -42. That
     * non-positive id also sends getLicenseUsagePlotLine down its default-label branch.
     */
    public PlotLine getDefaultLicenseUsagePlotLine(Long agentId, long[] divisionId, long[] nodeId, String agentHostname, long defLicOid, java.util.Date from, java.util.Date to) throws SlmException {

          return this.getLicenseUsagePlotLine(agentId, divisionId, nodeId, agentHostname, -defLicOid, from, to);
    }

    /**
     * Turns each row into a start event and/or a finish event, but only for times strictly after
     * from and no later than to. A session open before from gives no start event, and one still
     * open at the 9999-12-31 sentinel gives no finish event; callers add a base quantity at from
     * to cover the first case. Times go through DbUtility.getDbDate, and the list is sorted by
     * Event's own ordering.
     */
    private List getEventList(UsageCursor2 rs, Timestamp from, Timestamp to) throws SQLException {
        List dateAndQuantities;
        dateAndQuantities = new ArrayList();
        Timestamp start, end, tmp;
        start = null;
        end = null;
        while (rs.next()) {
            start = rs.start_time();
            end = rs.end_time();
            if (start.after(from) && (start.before(to) || start.equals(to)) ) {
                tmp = start;
                long dbDate = DbUtility.getDbDate(tmp).getTime();
                Event evt = new Event((byte) 0, dbDate, rs.quantity_granted()); // start event
                dateAndQuantities.add(evt);
            }
            if (end.after(from) && (end.before(to) || end.equals(to)) ) {
                tmp = end;
                long dbDate = DbUtility.getDbDate(tmp).getTime();
                Event evt = new Event((byte) 1, dbDate, rs.quantity_granted()); // finish event
                dateAndQuantities.add(evt);
            }
        }
        Collections.sort(dateAndQuantities);
        return dateAndQuantities;
    }

    /**
     *
     * @param rs usage rows
     * @param from reference to value is not modified
     * @param to reference to value is not modified
     * @return sorted start and finish events falling in the interval
     * @throws SQLException
     */
    private List getEventList(ResultSet rs, Timestamp from, Timestamp to) throws SQLException {
        List dateAndQuantities;
        dateAndQuantities = new ArrayList();
        Timestamp start, end, tmp;
        start = null;
        end = null;

        trace.trace("Get event list from "+from+" to "+to);
        while (rs.next()) {
            start = rs.getTimestamp("start_time");
            end = rs.getTimestamp("end_time");
            if (start.after(from) && (start.before(to) || start.equals(to)) ) {
                tmp = start;
                long dbDate = DbUtility.getDbDate(tmp).getTime();
                Event evt = new Event((byte) 0, dbDate, rs.getInt("quantity_granted")); // start event
                dateAndQuantities.add(evt);
            }
            if (end.after(from) && (end.before(to) || end.equals(to)) ) {
                tmp = end;
                long dbDate = DbUtility.getDbDate(tmp).getTime();
                Event evt = new Event((byte) 1, dbDate, rs.getInt("quantity_granted")); // finish event
                dateAndQuantities.add(evt);
            }
        }
        Collections.sort(dateAndQuantities);
        return dateAndQuantities;
    }

    /**
     * Builds the usage curve of one license, then labels it. Events and the start and end
     * quantities come from three dynamic queries. A positive id then reads the license's text and
     * capacity type through statement entry 3, while zero or a negative id uses the
     * DEFAULT_LICENSE_DESCRIPTION key and the defaultCapacityType system property. The capacity
     * type picks the Y axis label key.
     */
    public PlotLine getLicenseUsagePlotLine(Long agentId, long[] divisionOid, long[] nodeOid, String agentHostname, long licenseOid, java.util.Date startDate, java.util.Date endDate) throws SlmException {
        PlotLine retVal = null;

        List dateAndQuantities = null;
        String queryString;
        Timestamp start = null;
        Timestamp end = null;
        long startQuantity, endQuantity;
        final long licOid = licenseOid;

        start = DbUtility.getDbTimestamp(startDate);
        end = DbUtility.getDbTimestamp(endDate);
        queryString = getLicenseUsagePlotLineQuery(agentId, divisionOid, nodeOid, agentHostname, licenseOid, start, end);
        trace.trace("Query string: {0}", queryString);
        sqlJDBCBegin();
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(queryString);
            dateAndQuantities = getEventList(rs, start, end);
            trace.trace("Event list size" + dateAndQuantities.size());
            rs.close();
            stmt.close();
        } catch (SQLException sqle) {
            sqlJDBCRollbackEnd(sqle, "UsageHandler.getLicenseUsagePlotLine");
            throw sqlToSlmException(sqle);
        }
        sqlJDBCCommitEnd();
        startQuantity = getLicenseUsageQuantity(licenseOid, startDate, agentId, divisionOid, nodeOid, agentHostname);
        endQuantity = getLicenseUsageQuantity(licenseOid, endDate, agentId, divisionOid, nodeOid, agentHostname);

        retVal = buildPlotLine(dateAndQuantities, startDate, startQuantity, endDate, endQuantity);
        retVal.setLabel("");

        sqlBegin();
        try
        {
            int localVar = -1;
            // These locals share the names of inherited fields, so the field is reached as
            // this.connCtx.
            sqlj.runtime.ConnectionContext connCtx;
            sqlj.runtime.ExecutionContext execCtx;
            sqlj.runtime.profile.RTResultSet rtResultSet;
            final long loc_1 = licenseOid;

                        String val = "";
            if(licOid>0) {
                connCtx = this.connCtx;
                if(connCtx == null)
                    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
                execCtx = connCtx.getExecutionContext();
                if(execCtx == null)
                    sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                synchronized(execCtx)
                {
                    sqlj.runtime.profile.RTStatement __sJT_stmt = execCtx.registerStatement(connCtx, UsageHandler_SJProfileKeys.getKey(0), 3);
                    try
                    {
                        __sJT_stmt.setLong(1, loc_1);
                        rtResultSet = execCtx.executeQuery();
                    } finally
                    {
                        execCtx.releaseStatement();
                    }
                }
                                try
                {
                    // Exactly one row with two columns is expected: the label text and a non-null
                    // capacity type.
                    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(rtResultSet, 2);
                    if(rtResultSet.next())
                    {
                                                val = rtResultSet.getString(1);
                        localVar = rtResultSet.getIntNoNull(2);
                        if(rtResultSet.next())
                            sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                    } else
                        sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                }
                finally
                {
                    rtResultSet.close();
                }
                retVal.setLabelLocalized(false); //database license description is not localized
            }else{
                val = "DEFAULT_LICENSE_DESCRIPTION";
                retVal.setLabelLocalized(true);
                SlmSystem slmSystem = SlmSystem.getInstance();
                String defLicType = slmSystem.getProperty("defaultCapacityType");
                // parseInt throws NumberFormatException if the property is missing or not a
                // number.
                localVar = Integer.parseInt(defLicType);
            }
                        retVal.setLabel(val);

            // Types 0 to 4 map to axis label keys; any other value leaves the Y axis label unset.
            switch(localVar) {
                        case 0:
                            retVal.setYAxisLabel("userUM");
                            break;
                        case 1:
                            retVal.setYAxisLabel("memoryUM");
                            break;
                        case 2:
                            retVal.setYAxisLabel("numberOfProcessors");
                            break;
                        case 3:
                            retVal.setYAxisLabel("processorsConfiguredUM");
                            break;
                        case 4:
                            retVal.setYAxisLabel("disksUM");
                            break;
                        default:
                            break;
            }
        }
        catch(java.sql.SQLException __sJT_sqlExc)
        { sqlRollbackEnd( __sJT_sqlExc, "UsageHandler.getLicenseUsagePlotLine (license name)");
        throw sqlToSlmException(__sJT_sqlExc);}
        sqlCommitEnd();
        return retVal;
    }

    /**
     * Rows of the given license under the agent clause whose start or end falls between start2 and
     * end2. No license-exists test is needed since the id is explicit, so negative default ids
     * work as they are.
     */
    private String getLicenseUsagePlotLineQuery(Long agentId, long[] divisionOid2, long[] nodeOid2, String agentHostname2, long licenseOid2, Timestamp start2, Timestamp end2) {
        String field = "quantity_granted, start_time, end_time";
        String table = "adm.usage";

        String clause = DbUtility.buildUsageAgentClause(agentId, divisionOid2, nodeOid2, agentHostname2, null);

        String whereString = DbUtility.appendWhere("adm.usage.license_id = " + licenseOid2, clause);

        whereString = DbUtility.appendWhere(DbUtility.buildOrClause(DbUtility.buildBetweenClause(table,"start_time", start2, end2), DbUtility.buildBetweenClause(table,"end_time", start2, end2)), whereString); //usage rows overlapping interval
        String queryString = " SELECT " + field + " FROM " + table + " WHERE " + whereString;
        return queryString;
    }

    /**
     * Sum of quantities of the license's rows spanning the instant at. SUM returns one row, so the
     * loop keeps that row's value; a NULL sum reads as 0 and the -1 sentinel also maps to 0.
     */
    private long getLicenseUsageQuantity(long licenseOid2, java.util.Date at, Long agentId, long[] divisionId, long[] nodeId, String agentHostname) throws SlmException {
        Timestamp atTs = DbUtility.getDbTimestamp(at);
        long retVal = -1;
        String src = getLicenseUsageQuantityQuery(agentId, divisionId, nodeId, agentHostname, licenseOid2, atTs);
        trace.trace("Query string: {0}", src);
        sqlJDBCBegin();
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(src);
            while (rs.next()) {
                retVal = rs.getLong(1);
            }
            rs.close();
            stmt.close();
        } catch (SQLException sqle) {
            sqlJDBCRollbackEnd(sqle, "UsageHandler.getLicenseUsageQuantity 2");
            throw sqlToSlmException(sqle);
        }
        trace.trace("Result is = " + retVal);
        sqlJDBCCommitEnd();
        if (retVal == -1) {
            return 0;
        }
        return retVal;
    }

    /**
     * Same agent and license filters as the plot-line query, but narrowed to rows spanning the
     * single instant.
     */
    private String getLicenseUsageQuantityQuery(Long agentId, long[] divisionId, long[] nodeId, String agentHostname, long licenseOid, Timestamp at) {
        String field = "SUM(quantity_granted)";
        String table = "adm.usage";

        String clause = DbUtility.buildUsageAgentClause(agentId, divisionId, nodeId, agentHostname, null);

        String whereString = DbUtility.appendWhere("adm.usage.license_id = " + licenseOid, clause);

        whereString = DbUtility.buildBetweenClause(table,at,"start_time","end_time", whereString); //usage rows overlapping the instant

        String queryString = " SELECT " + field + " FROM " + table + " WHERE " + whereString;
        return queryString;
    }

    /**
     * Returns a list of two lists: index 0 holds the high-water mark as a Long and its time as a
     * Date, and index 1 the low-water mark and its time. They are worked out by UsageEventList
     * over the license's rows overlapping the interval, read under uncommitted read. The isolation
     * is set back to committed read on both the normal and the error path.
     */
    public List getLicenseUsageWaterMarks(long licenseOid, java.util.Date dateFrom, java.util.Date dateTo)
    throws SlmException
  {
    final long intervalFrom = dateFrom.getTime();
    final long intervalTo = dateTo.getTime();
    List outerList = new ArrayList();
    List listHwm = new ArrayList();
    List listLwm = new ArrayList();

      sqlJDBCBegin();
        try {
            // The commit ends the transaction just begun, so the isolation change applies to the
            // next one.
            sqlCommit();
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED );
            trace.data("switched transaction isolation to TRANSACTION_READ_UNCOMMITTED in HWM");
        } catch (SQLException e) {
            trace.trace("Unable to switch to uncommitted read... working with normal transaction level");
            trace.trace(e.toString());
        }

        PreparedStatement prepStatementGetUsageByLicense = null;

        try {
          trace.trace("Calculating HWM events for license "+licenseOid);
          ResultSet usageInfoLicenseResultSet = null;

          prepStatementGetUsageByLicense = conn.prepareStatement(QUERY_GET_USAGE_BY_LICENSE);

            usageInfoLicenseResultSet = getUsageInfoLicenseResultSet(prepStatementGetUsageByLicense, licenseOid, intervalFrom, intervalTo);

            UsageEventList usageEvents = UsageEventList.buildUsageEventList( usageInfoLicenseResultSet,intervalFrom,intervalTo);

            usageInfoLicenseResultSet.close();
            closeStatement(prepStatementGetUsageByLicense);prepStatementGetUsageByLicense=null;
            // Reading ends here; the statistics are computed in memory after the commit.
            sqlCommit();
            usageEvents.calculateStatisticalData();
            trace.data("License "+licenseOid+" status="+usageEvents.toStringReduced());
            Long tmp1 = new Long(usageEvents.getHwm());
            java.util.Date tmp2 = new java.util.Date(usageEvents.getHwmTimestamp());
            listHwm.add(tmp1);
            listHwm.add(tmp2);
            tmp1 = new Long(usageEvents.getLwm());
            tmp2 = new java.util.Date(usageEvents.getLwmTimestamp());
            listLwm.add(tmp1);
            listLwm.add(tmp2);

            outerList.add(listHwm);
            outerList.add(listLwm);
            try {
              conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED );
              trace.data("switched transaction isolation to TRANSACTION_READ_COMMITTED in HWM");
            } catch (SQLException e) {
              trace.trace("Unable to switch to committed read... continue aniway");
              trace.trace(e.toString());
            }
            sqlJDBCCommitEnd();
        }catch(SQLException sqle) {
          closeStatement(prepStatementGetUsageByLicense);prepStatementGetUsageByLicense=null;

          try {
            if(conn != null) {
              // The rollback comes before the isolation change so the change is not made inside
              // the failed transaction.
              sqlRollback();
                conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED );
                trace.data("switched transaction isolation to TRANSACTION_READ_COMMITTED in HWM");
            }
          } catch (SQLException e) {
            trace.trace("Unable to switch to committed read... continue aniway");
            trace.trace(e.toString());
          }
            sqlJDBCRollbackEnd( sqle, "UsageHandler.getLicenseUsageWaterMarks");
          throw sqlToSlmException(sqle);
        }
        return outerList;
    }

    /**
     * Groups consecutive rows by license and division into lists of events, so rows must arrive
     * ordered by those columns for each pair to form one group. Each group holds, in order, the
     * prv customer, license, division, component and capacity values, then its sorted events. A
     * group is emitted when the pair changes, even with no events; the last group is emitted only
     * if it has events.
     */
    private List getListOfEventList(ResultSet rs, Timestamp from, Timestamp to) throws SQLException {

        List outerList = new ArrayList();
        List innerList;

        List dateAndQuantities;
        Timestamp start, end, tmp;
        long newLicenseOid = 0, prvLicenseOid = 0;
        long newDivisionOid = 0, prvDivisionOid = 0;
        int newCapacityType = 0, prvCapacityType = 0;
        long newCustomerOid = 0, prvCustomerOid = 0;
        long newComponentOid = 0, prvComponentOid = 0;

        dateAndQuantities = new ArrayList();
        innerList = new ArrayList();

        start = null;
        end = null;
        while (rs.next()) {
                  newLicenseOid = rs.getLong("license_id");
                  newDivisionOid = rs.getLong("division_id");
                  newCustomerOid = rs.getLong("customer_id");
                    newComponentOid = rs.getLong("component_id");
                  newCapacityType = rs.getInt("capacity_type");
                    int quantityGranted = rs.getInt("quantity_granted");

            start = rs.getTimestamp("start_time");
            end = rs.getTimestamp("end_time");

            // A zero previous license means no row has been seen yet, so the first row seeds the
            // prv values.
            if (prvLicenseOid == 0) {
              prvLicenseOid = newLicenseOid;
              prvDivisionOid = newDivisionOid;
              prvCustomerOid = newCustomerOid;
              prvComponentOid = newComponentOid;
              prvCapacityType = newCapacityType;
            }

            // Only license and division are refreshed on a change; the customer, component and
            // capacity values keep their earlier values.
            if ( ( newLicenseOid != prvLicenseOid) || (newDivisionOid!=prvDivisionOid) ) {
              innerList.add(new Long(prvCustomerOid));
              innerList.add(new Long(prvLicenseOid));
              innerList.add(new Long(prvDivisionOid));
                            innerList.add(new Long(prvComponentOid));
              innerList.add(new Integer(prvCapacityType));

              Collections.sort(dateAndQuantities);
              innerList.add(dateAndQuantities);
              outerList.add(innerList);

              prvLicenseOid = newLicenseOid;
              prvDivisionOid = newDivisionOid;
              innerList = new ArrayList();
              dateAndQuantities = new ArrayList();
            }

                // Same strictly-after-from, up-to-and-including-to window as getEventList.
                if (start.after(from) && (start.before(to) || start.equals(to)) ) {
                    tmp = start;
                    long dbDate = DbUtility.getDbDate(tmp).getTime();
                    Event evt = new Event((byte) 0, dbDate, quantityGranted); // start event
                    dateAndQuantities.add(evt);
                }
                if (end.after(from) && (end.before(to) || end.equals(to)) ) {
                    tmp = end;
                    long dbDate = DbUtility.getDbDate(tmp).getTime();
                    Event evt = new Event((byte) 1, dbDate, quantityGranted); // finish event
                    dateAndQuantities.add(evt);
                }

        }

        if (dateAndQuantities.size()>0) {
          innerList.add(new Long(prvCustomerOid));
          innerList.add(new Long(prvLicenseOid));
          innerList.add(new Long(prvDivisionOid));
                    innerList.add(new Long(prvComponentOid));
          innerList.add(new Integer(prvCapacityType));

          Collections.sort(dateAndQuantities);
          innerList.add(dateAndQuantities);
          outerList.add(innerList);
        }

        return outerList;
    }

    /**
     * Transaction ids of this server's open rows, marked by the sentinel end time. The ORDER BY is
     * required, because setUsageSnapshot looks these ids up with Arrays.binarySearch. The query
     * runs on the inherited statement field.
     */
    private Long[] getOpenTransactionUsage(long serverOid) throws SQLException {
		String query="SELECT transaction_id FROM adm.usage WHERE end_time='9999-12-31-00.00.00.000000' "+
					" AND server_id =" + serverOid +
					" ORDER BY transaction_id";
		//query ORDERED BY transaction_id

		ResultSet rs = statement.executeQuery(query);
		ArrayList a = new ArrayList(512);

		while( rs.next() ) {
			long tmp = rs.getLong(1);
			Long l = new Long(tmp);
			a.add(l);
		}
		rs.close();

		trace.data("open transactions are: " + a);
		Long[] array = new Long[ a.size() ];
		a.toArray(array);
		return array;
    }

    /**
     * Customer that owns the server, read as one long through the inherited helper.
     */
    private long getServerCustomerOid( long serverOid ) throws SQLException, SlmException {
		StringBuffer sb = new StringBuffer();

                sb.append("SELECT customer_id FROM adm.server WHERE id =");
                sb.append(serverOid);
                long customerOid = sqlExecuteQueryLong(sb.toString());

		return customerOid;
    }

    /**
     * Needs statementQueryTopologyData prepared. If the agent row is gone, the result keeps only
     * agentOid and leaves division, node and hostname null. A NULL node_id is detected with
     * wasNull and left null.
     */
    private TopologyData getUsageAgentInfo(long agentId) throws SQLException {
        long tmp1 = 0;
        Long divisionId = null;
        String agentHostname =  null,tmp2 = null;
        Long nodeId = null;

        statementQueryTopologyData.setLong(1,agentId);
        ResultSet rs = statementQueryTopologyData.executeQuery();

        //agent might have been removed...
        if (rs.next()) {
              tmp1 = rs.getLong("division_id");
              divisionId = new Long(tmp1);

              tmp2 = rs.getString("hostname");
              agentHostname = tmp2;

              tmp1 = rs.getLong("node_id");

              if ( !rs.wasNull() )
                nodeId =  new Long(tmp1);
        }
        rs.close();

        return new TopologyData(divisionId, new Long(agentId), nodeId,  agentHostname);
    }

    /**
     * Binds license, window start and window end, converted through DbUtility.getDbTimestamp, to
     * the reusable QUERY_GET_USAGE_BY_LICENSE statement. The caller must close the returned result
     * set before running the statement again.
     */
    private ResultSet getUsageInfoLicenseResultSet(PreparedStatement prepStatementGetUsageByLicense,
	  long licenseOid,
	  long from,
	  long to
    ) throws SQLException {
	  Timestamp fromTs = DbUtility.getDbTimestamp(new java.util.Date(from));
	  Timestamp toTs = DbUtility.getDbTimestamp(new java.util.Date(to));
	  prepStatementGetUsageByLicense.setLong(1, licenseOid);
	  prepStatementGetUsageByLicense.setTimestamp(2, fromTs);
	  prepStatementGetUsageByLicense.setTimestamp(3, toTs);
	  return prepStatementGetUsageByLicense.executeQuery();
    }

    /**
     * A negative id stands for the default license of component |id|, so -17 gives component 17,
     * with the capacity type taken from the defaultCapacityType property. Other ids are looked up
     * in adm.license, with wasNull keeping NULL columns as null. Null is returned when no license
     * row exists, which insertUsage treats as a skipped request.
     */
    private LicenseData getUsageLicenseInfo(long licenseOid) throws SQLException {

        LicenseData v = null;
        Long componentId = null;
        Integer capacityType = null;

      if(licenseOid < 0) {
        componentId = new Long(Math.abs(licenseOid));
        SlmSystem slmSystem = SlmSystem.getInstance();
        String defLicType = slmSystem.getProperty("defaultCapacityType");
        capacityType = new Integer(Integer.parseInt(defLicType));
        v = new LicenseData(licenseOid, componentId, capacityType);
      }else{
            statementQueryLicenseData.setLong(1, licenseOid);
            ResultSet rs = statementQueryLicenseData.executeQuery();

            if (rs.next()) {
                long tmp = rs.getLong("component_id");
                if (!rs.wasNull()) {
                    componentId = new Long(tmp);
                }
                int tmp1 = rs.getInt("capacity_type");
                if (!rs.wasNull()) {
                    capacityType = new Integer(tmp1);
                }
                v = new LicenseData(licenseOid, componentId, capacityType);
            }

            rs.close();
      }

        return v;
    }

  /**
   * Statement entry 5 must return exactly one non-null long, which is returned as the row count.
   */
  public long getUsageRows() throws SlmException {
    long rows = 0;
        sqlBegin();
        try
        {
                sqlj.runtime.ConnectionContext __sJT_connCtx;
                sqlj.runtime.ExecutionContext __sJT_execCtx;
                sqlj.runtime.profile.RTResultSet __sJT_rtRs;
                __sJT_connCtx = connCtx;
                if(__sJT_connCtx == null)
                        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
                __sJT_execCtx = __sJT_connCtx.getExecutionContext();
                if(__sJT_execCtx == null)
                        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                synchronized(__sJT_execCtx)
                {
                        __sJT_execCtx.registerStatement(__sJT_connCtx, UsageHandler_SJProfileKeys.getKey(0), 5);
                        try
                        {
                                __sJT_rtRs = __sJT_execCtx.executeQuery();
                        } finally
                        {
                                __sJT_execCtx.releaseStatement();
                        }
                }
                try
                {
                        sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_rtRs, 1);
                        if(__sJT_rtRs.next())
                        {
                                rows = __sJT_rtRs.getLongNoNull(1);
                                if(__sJT_rtRs.next())
                                        sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                        } else
                                sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                }
                finally
                {
                        __sJT_rtRs.close();
                }
        }
        catch(java.sql.SQLException __sJT_sqlExc)
        {
                sqlRollbackEnd( __sJT_sqlExc, "UsageHandler.getUsageRows");
                throw sqlToSlmException(__sJT_sqlExc);
        }

        sqlCommitEnd();
        return rows;
  }

    /**
     * Loads one usage row by id through statement entry 4, which returns 15 columns. A null
     * transaction id makes the method return null. A missing row raises SQLState 02000, which is
     * rolled back and also returned as null. A null capacity type falls back to the
     * defaultCapacityType property, and the component name is looked up only when a component id
     * is present.
     */
    public UsageSession getUsageSession(long id) throws SlmException {

        UsageSession usageSession = null;

        Long transactionId = null;
        long serverId = 0;
        long licenseId = 0;
        long customerId = 0;
        Long componentId = null;
        Long divisionId = null;
        Long nodeId = null;
        Long agentId = null;
        String agentHostname = null;
        String logonName = null;
        String groupName = null;
        Integer capacityType = null;
        int quantityGranted = 0;
        Timestamp startTime = null;
        Timestamp endTime = null;

        sqlBegin();
        try
        {
                sqlj.runtime.ConnectionContext __sJT_connCtx;
                sqlj.runtime.ExecutionContext __sJT_execCtx;
                sqlj.runtime.profile.RTResultSet __sJT_rtRs;
                final long loc_1 = id;
                __sJT_connCtx = connCtx;
                if(__sJT_connCtx == null)
                        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
                __sJT_execCtx = __sJT_connCtx.getExecutionContext();
                if(__sJT_execCtx == null)
                        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                synchronized(__sJT_execCtx)
                {
                        sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, UsageHandler_SJProfileKeys.getKey(0), 4);
                        try
                        {
                                __sJT_stmt.setLong(1, loc_1);
                                __sJT_rtRs = __sJT_execCtx.executeQuery();
                        } finally
                        {
                                __sJT_execCtx.releaseStatement();
                        }
                }
                try
                {
                        sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_rtRs, 15);
                        if(__sJT_rtRs.next())
                        {
                                transactionId = __sJT_rtRs.getLongWrapper(1);
                                serverId = __sJT_rtRs.getLongNoNull(2);
                                licenseId = __sJT_rtRs.getLongNoNull(3);
                                customerId = __sJT_rtRs.getLongNoNull(4);
                                componentId = __sJT_rtRs.getLongWrapper(5);
                                divisionId = __sJT_rtRs.getLongWrapper(6);
                                nodeId = __sJT_rtRs.getLongWrapper(7);
                                agentHostname = __sJT_rtRs.getString(8);
                                agentId = __sJT_rtRs.getLongWrapper(9);
                                logonName = __sJT_rtRs.getString(10);
                                groupName = __sJT_rtRs.getString(11);
                                capacityType = __sJT_rtRs.getIntWrapper(12);
                                quantityGranted = __sJT_rtRs.getIntNoNull(13);
                                startTime = __sJT_rtRs.getTimestamp(14);
                                endTime = __sJT_rtRs.getTimestamp(15);
                                if(__sJT_rtRs.next())
                                        sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                        } else
                                sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                }
                finally
                {
                        __sJT_rtRs.close();
                }

                if (transactionId != null) {
                    java.util.Date startTimeDt = DbUtility.getDbDate(startTime);
                    java.util.Date endTimeDt = DbUtility.getDbDate(endTime);
                    if (capacityType == null) {
                        SlmSystem slmSystem = SlmSystem.getInstance();
                        String defLicType = slmSystem.getProperty("defaultCapacityType");
                        capacityType = new Integer(Integer.parseInt(defLicType));
                    }
                    String componentName = null;
                    try {
                        if (componentId!=null) {
                            Component component = new Component();
                            component.load(componentId);
                            componentName = component.getName();
                        }
                    } catch (SlmException e) {
                        // Error code 2002 for a missing component is tolerated, leaving the name
                        // null; any other error is rethrown.
                        if (e.getErrorCode()==2002) {
                            //component not found: session is returned without component name
                        } else {
                            throw e;
                        }
                    }
                    usageSession = new UsageSession(
                        transactionId.longValue(),
                        serverId,
                        licenseId,
                        customerId,
                        componentName,
                        divisionId,
                        nodeId,
                        agentId,
                        agentHostname,
                        logonName,
                        groupName,
                        capacityType.intValue(),
                        quantityGranted,
                        startTimeDt,
                        endTimeDt
                    );
                }
        }
        catch(java.sql.SQLException __sJT_sqlExc)
        {
                sqlRollbackEnd( __sJT_sqlExc, "UsageHandler.getUsageSession");
                if ("02000".equals(__sJT_sqlExc.getSQLState()))
                {
                        return null;
                }
                throw sqlToSlmException(__sJT_sqlExc);
        }

        sqlCommitEnd();

        return usageSession;

    }

    /**
     * Binds one hourly record in the column order of INSERT_TEDW_USAGE and queues it; the caller
     * sends the batch.
     */
    private void insertTedwUsageH(PreparedStatement preparedStatement, UsageAggregationRecord usageEntry) throws SQLException {
		trace.data("Insert into usage_h:" + usageEntry.toString());

		preparedStatement.setLong(1, usageEntry.getOid() );
		preparedStatement.setLong(2, usageEntry.getLicenseOid() );
		preparedStatement.setLong(3, usageEntry.getCustomerOid() );
		preparedStatement.setDate(4, usageEntry.getStartDate() );
		preparedStatement.setByte(5, usageEntry.getStartHour() );
		preparedStatement.setInt(6, usageEntry.getHwm() );
		preparedStatement.setDouble(7, usageEntry.getAwm() );
		preparedStatement.setInt(8, usageEntry.getLwm() );
		sqlAddBatchUpdate(preparedStatement);
    }

    /**
     * Queues one insert for a usage request, reading topology and license data through the shared
     * prepared statements. A request with neither agent nor division fails with error 2102. A
     * division given in the request wins over the agent's own, while node and hostname always come
     * from the agent. A license that is not found skips the request without failing, and its
     * reserved usageId is left unused.
     */
    private void insertUsage(long serverId, long customerOid, UsageRequest usageRequest, long usageId) throws SQLException, SlmException {
        Long agentOid = null;
        Long divisionOid = null;
        Long nodeOid = null;
        String agentHostname = null;
        Timestamp startTime = DbUtility.getDbTimestamp(usageRequest.getStartTime());
        agentOid = usageRequest.getAgentOid();
        divisionOid = usageRequest.getDivisionOid();

        if(agentOid == null && divisionOid == null) {
            trace.trace("neither agentOid nor divisionOid are setted.");
            Object [] args = {"neither agentOid nor divisionOid are setted."};
            throw new SlmException(2102,
                        null, args);
        }

        if (agentOid != null) {
            TopologyData aui = getUsageAgentInfo(agentOid.longValue());
            if (divisionOid == null) {
                divisionOid = aui.divisionOid;
            }
            nodeOid = aui.nodeOid;
            agentHostname = aui.agentHostname;
        }

        long licenseOid = usageRequest.getLicenseOid();
        LicenseData ul = getUsageLicenseInfo(licenseOid);

        if (ul == null) { //missing license, skip the usage insert instead of aborting the whole transaction

            trace.trace("usage request skipped because license id was not found");
            trace.trace(usageRequest.toString());
            return;
        }

        Long componentOid = ul.componentOid;
        Integer capacityType = ul.capacityType;

        // Positions 1 to 15 follow the column list of INSERT_USAGE, whose end_time is the fixed
        // open sentinel. Nullable values are bound through the DbUtility helpers.
        statementInsertUsage.setLong(1, usageId);
        statementInsertUsage.setLong(2, usageRequest.getTransactionId() );

        statementInsertUsage.setLong(3, serverId );
        statementInsertUsage.setLong(4, licenseOid );
        DbUtility.setStatementLong(statementInsertUsage, 5, componentOid);
        DbUtility.setStatementLong(statementInsertUsage, 6, agentOid);
        DbUtility.setStatementString(statementInsertUsage, 7, agentHostname);
        DbUtility.setStatementLong(statementInsertUsage, 8, divisionOid);
        statementInsertUsage.setLong(9, customerOid);
        DbUtility.setStatementLong(statementInsertUsage, 10, nodeOid);
        DbUtility.setStatementString(statementInsertUsage, 11, usageRequest.getLogonName());
        DbUtility.setStatementString(statementInsertUsage, 12, usageRequest.getGroupName());
        DbUtility.setStatementTimestamp(statementInsertUsage, 13, startTime);
        DbUtility.setStatementInt(statementInsertUsage, 14, capacityType);
        statementInsertUsage.setLong(15, usageRequest.getQuantityGranted());
        sqlAddBatchUpdate(statementInsertUsage);
    }

    /**
     * Needs conn from an earlier sqlJDBCBegin; pairs with closeInsertUsageStatements.
     */
    private void prepareInsertUsageStatements() throws SQLException {
        statementInsertUsage = conn.prepareStatement(INSERT_USAGE);
        statementQueryTopologyData = conn.prepareStatement(QUERY_TOPOLOGY_DATA);
        statementQueryLicenseData = conn.prepareStatement(QUERY_LICENSE_DATA);
    }

    /**
     * Adds the three snapshot statements to the insert ones; pairs with closeSnapshotStatement.
     */
    private void prepareSnapshotStatement() throws SQLException {

        prepareInsertUsageStatements();

        statementSnapshotSelectUsage = conn.prepareStatement(SNAPSHOT_SELECT_USAGE);
        statementSnapshotUpdateUsage = conn.prepareStatement(SNAPSHOT_UPDATE_USAGE);
        statementSnapshotClosedTransaction = conn.prepareStatement(SNAPSHOT_CLOSED_TRANSACTION);
    }

    /**
     * Closes sessions by setting end_time for each (server, transaction) pair in one batch and one
     * transaction. Releases with no matching row change nothing.
     */
    public void setUsageReleases( long serverId, List usageReleases) throws SlmException {

        trace.trace("Updating usage releases ("+usageReleases.size()+" entries) from server "+serverId);
        try {
            sqlJDBCBegin();
            statementReleaseUsage = conn.prepareStatement(RELEASE_USAGE);

            for(int z=0;z<usageReleases.size();z++) {

                UsageRelease ur = (UsageRelease)usageReleases.get(z);

                Timestamp endTime = DbUtility.getDbTimestamp(ur.getEndTime());
                DbUtility.setStatementTimestamp(statementReleaseUsage, 1, endTime);
                statementReleaseUsage.setLong(2, serverId);
                statementReleaseUsage.setLong(3, ur.getTransactionId());

                sqlAddBatchUpdate( statementReleaseUsage );
            }
            // The table lock is taken only when there is something to send and only just before
            // sending, so it is held for as short a time as possible.
            if( usageReleases.size()>0) {
                sqlExecuteStatement(LOCK_TABLE_USAGE);
                sqlSendBatchUpdate(statementReleaseUsage);
            }
            statementReleaseUsage.close();
            sqlJDBCCommitEnd();

        }catch(SQLException sqle) {
            trace.trace(usageReleases.toString());
            sqlJDBCRollbackEnd( sqle, "UsageHandler.setUsageReleases");
            throw sqlToSlmException(sqle);
        }
    }

    /**
     * Inserts a batch of new sessions for one server in a single transaction. Ids are reserved
     * before the transaction, and request n gets usageId+n, so skipped requests leave gaps. Any
     * SlmException from insertUsage closes the statements, rolls back and is rethrown.
     */
    public void setUsageRequests( long serverId, List usageRequests) throws SlmException {

        trace.trace("Inserting usage requests ("+usageRequests.size()+" entries) from server "+serverId);

        try {
            // Reserves one id per request before the transaction begins.
            long usageId = getTableOids("adm.usage", usageRequests.size());

            sqlJDBCBegin();
            prepareInsertUsageStatements();

            long customerOid = getServerCustomerOid(serverId);

            for(int n=0;n<usageRequests.size();n++) {
                try {
                    insertUsage(serverId, customerOid, (UsageRequest)usageRequests.get(n), usageId+n);
                } catch (SlmException slme) {
                    trace.trace(usageRequests.toString());
                    closeInsertUsageStatements();
                    sqlJDBCRollbackEnd( new SQLException(slme.getMessage()), "UsageHandler.setUsageRequests ");
                    throw slme;
                }
            }
            if (usageRequests.size()>0) {
                sqlExecuteStatement(LOCK_TABLE_USAGE);
                sqlSendBatchUpdate(statementInsertUsage);
            }

            closeInsertUsageStatements();
            sqlJDBCCommitEnd();

        }catch(SQLException sqle) {
            trace.trace(usageRequests.toString());
            closeInsertUsageStatements();
            sqlJDBCRollbackEnd( sqle, "UsageHandler.setUsageRequests ");

            throw sqlToSlmException(sqle);
        }
    }

  /**
   * Reconciles a server's open rows with the list of sessions it reports active at atDateDt. Open
   * ids are read under uncommitted read, sorted, and matched by binary search. Open rows not
   * reported are closed with end_time atDate, in batches of 10,000 each followed by a commit and a
   * new table lock. A reported session with no open row is reopened if its row ended before
   * atDate, left as is if it ended later, or inserted if it has no row at all.
   */
  public void setUsageSnapshot( long serverId, java.util.Date atDateDt, List activeRequestsArriving) throws SlmException {

        Timestamp atDate = DbUtility.getDbTimestamp(atDateDt);

        trace.trace("Updating usage snapshot ("+activeRequestsArriving.size()+" entries) from server "+serverId+ " at "+atDateDt);

        try {
            List newTransactions = new ArrayList();
            Long al[];

            sqlJDBCBegin();
            prepareSnapshotStatement();

            try {
                sqlCommit();
              conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED );
              trace.trace("Transaction isolation set to TRANSACTION_READ_UNCOMMITTED");
            } catch (SQLException e) {
                    trace.trace("Unable to switch to uncommitted read... working with normal transaction level");
                    trace.trace(e.toString());
            }

          al = getOpenTransactionUsage(serverId);
            // exists[i] records whether open transaction al[i] was reported; unmatched reports go
            // to newTransactions.
            boolean[] exists = new boolean[al.length];

            // The read transaction ends before the isolation switch and the write phase.
            sqlCommit();
            trace.trace("There are "+al.length+" requests active");

            for (int x=0;x<activeRequestsArriving.size();x++) {
                int position = Arrays.binarySearch(al, new Long(((UsageRequest)activeRequestsArriving.get(x)).getTransactionId() ));
                if (position>=0) {
                    exists[position]=true;
                }else{
                    newTransactions.add(activeRequestsArriving.get(x));
                }
            }
            try {
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED );

              trace.trace("switched transaction isolation to TRANSACTION_READ_COMMITTED");
            } catch (SQLException e) {
                    trace.trace("Unable to switch to committed read... try to continue");
                    trace.trace(e.toString());
            }

            sqlExecuteStatement(LOCK_TABLE_USAGE);
            int m = 0;
            for (int x=0;x<al.length;x++) {
                if(!exists[x]) {
                    statementSnapshotClosedTransaction.setTimestamp(1,atDate);
                    statementSnapshotClosedTransaction.setLong(2, al[x].longValue());
                    statementSnapshotClosedTransaction.setLong(3, serverId);

                    sqlAddBatchUpdate( statementSnapshotClosedTransaction );
                    m++;
                    // Every 10,000 closes are sent and committed, then the lock is taken again
                    // because the commit released it. With 25,000 closes the batches are 10,000,
                    // 10,000 and a final 5,000.
                    if (m%10000==0) {
                      trace.trace("Committing "+m+" request active that are to be closed");
                        sqlSendBatchUpdate(statementSnapshotClosedTransaction);
                        sqlCommit();
                        sqlExecuteStatement(LOCK_TABLE_USAGE);
                    }
                }
            }
          trace.trace("Finishing with "+m+" request active closed");
            // When m is a multiple of 10,000, including zero, everything has already been sent.
            if (m%10000!=0) {
                sqlSendBatchUpdate(statementSnapshotClosedTransaction);
            }
            sqlCommit();
            trace.trace("There are "+newTransactions.size()+" arrived request not currently active in usage table");

            if ( newTransactions.size()>0 ) {

                // The commit above released the lock, so it is taken again before the inserts and
                // reopens.
                sqlExecuteStatement(LOCK_TABLE_USAGE);

                // One id is reserved per new transaction, but only inserted ones use theirs;
                // reopened or unchanged ones leave gaps.
                long usageId = getTableOids("adm.usage", newTransactions.size());

                long customerId = getServerCustomerOid(serverId);

                UsageRequest usageRequest;
                Timestamp endDateS;
                int insert = 0, reopen = 0;
                long transactionId, licenseId;

                for (int x=0;x<newTransactions.size();x++) {
                    usageRequest = (UsageRequest)newTransactions.get(x);
                    trace.data(usageRequest.toString());

                    transactionId = usageRequest.getTransactionId();
                    licenseId = usageRequest.getLicenseOid();

                    statementSnapshotSelectUsage.setLong(1,serverId);
                    statementSnapshotSelectUsage.setLong(2,transactionId);
                    // Only rows committed earlier are seen here; inserts queued in this loop are
                    // not yet sent.
                    ResultSet resultSet = statementSnapshotSelectUsage.executeQuery();

                    endDateS = null;
                        if (resultSet.next()) {
                            endDateS = resultSet.getTimestamp(1);
                        }
                        resultSet.close();

                        //old request ==> update end to 9999-12-31-00.00.00
                        if (endDateS!=null) {
                        trace.data("endDateTransaction "+transactionId+", timestamp = "+endDateS);
                            // Only a row that ended before the snapshot time is reopened; a row
                            // ending at or after atDate is left unchanged.
                            if (atDate.after(endDateS)) {
                                //update
                                statementSnapshotUpdateUsage.setLong(1, serverId);
                                statementSnapshotUpdateUsage.setLong(2, transactionId);
                                sqlAddBatchUpdate( statementSnapshotUpdateUsage );
                                reopen++;
                             }
                        }
                        //new ones
                        else{
                            insert++;
                      try {
                          insertUsage(serverId, customerId, usageRequest, usageId++);
                      } catch (SlmException slme) {
                          closeSnapshotStatement();
                          sqlJDBCRollbackEnd( new SQLException(slme.getMessage()), "UsageHandler.setUsageSnapshot");
                          throw slme;
                      }
                        }
                }
            trace.trace("About to insert "+insert+" requests");
            trace.trace("About to reopen "+reopen+" requests");
                // The two batches are sent only if something was queued, and both are committed by
                // sqlJDBCCommitEnd.
                if ( insert>0 ) {
                    sqlSendBatchUpdate(statementInsertUsage);
                }
                if (reopen>0 ) {
                    sqlSendBatchUpdate(statementSnapshotUpdateUsage);
                }

            }
            closeSnapshotStatement();
            sqlJDBCCommitEnd();

        }catch(SQLException sqle) {
            closeSnapshotStatement();
            sqlJDBCRollbackEnd( sqle, "UsageHandler.setUsageSnapshot");
            throw sqlToSlmException(sqle);
        }

    }
}
