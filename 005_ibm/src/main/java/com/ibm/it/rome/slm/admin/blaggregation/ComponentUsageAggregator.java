/*
 * Computes daily usage high-water marks and averages per component, once per customer and once per
 * division, and stores them as history rows. aggregate reads every row of a temporary usage table
 * in date order and passes the result set to a builder, which returns an event list bounded by the
 * day's GMT midnights. For every customer and every division, the event list exposes maps from
 * component oid to an HWM filter. Each map entry becomes a ComponentRecord for customers or a
 * ComponentDivisionRecord for divisions. The read is committed first. Both record lists are then
 * inserted and the step is closed, with all of it committed together and rolled back on a SQL
 * error.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.server.AbstractHWMFilter;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 * Aggregates usage data related to every component saved into the DbComponentHierarchy for a specific day.
 * Usage data are aggregated by customer and by component into the database every components related to that customer is inserted
 * with its corresponding information.
 * Moreover other informations on that component evaluated at the level of the division of the customer are stored into the database.
 */
class ComponentUsageAggregator extends AbstractAggregator {
	
	private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ComponentUsageAggregator.class);

	/**
	 * The SQL has no customer or date filter, so every row in the temporary table is read. Rows
	 * come by ascending event_date, and rows with the same date come by descending event_type.
	 */
	private final static String SQL_GET_USAGE_COMP =
		"SELECT customer_id, division_id, product_id, version_id, release_id, event_date, event_type " +
		"FROM adm.TEMP_USAGE_AGG " +
		"ORDER BY event_date ASC, event_type DESC";

	ComponentUsageAggregator(int step, DateValue dateToAggregate) {
		super(step, dateToAggregate);
	}

	/**
	 *Aggregates usage data related to every component contained in the DbComponentHierarchy at a specific day.
	 * <p>
	 * Usage data are read into a UsageEventListComponent.
	 * For every component stored into the database a new ComponentRecord object is created and then stored into a list.
	 * <p>
	 * Finally ComponentRecords stored in the list are inserted into ADM.USAGE_H_COMP table and
	 * ComponentDivisionRecords into ADM.USAGE_H_DIV table.
	 * <p>
	 * (Encapsulated into a single transaction)
	 */
    void aggregate() throws SlmException {
    	trace.entry("aggregate");

        // Skips all work, without opening a connection, when the base class reports the step as
        // not due.
        if (!isStepToAggregate())
            return;

        Connection conn = null;
        Statement stmt = null;
        PreparedStatement pstat = null;
    	
        try {
            trace.trace("Aggregate usage data by component for day: " + dateToAggregate.getLastMidNightSqlDate());

        	// Unlike the inventory aggregator, this keeps the connection's default isolation for
        	// the read.
        	conn = SqlUtility.getDirectConnection(getClass().getName());
        	pstat = conn.prepareStatement(SQL_GET_USAGE_COMP);

            List compRecordList = new ArrayList(); //List of data for "usage_h_comp" table
            List divRecordList = new ArrayList(); //List of data for "usage_h_div" table

			// Read, evaluate and aggregate usage
            trace.trace("Aggregating usage data by component");
			// The window passed to the builder uses the GMT forms of last and next midnight from
			// DateValue.
			UsageEventListComponent usageEventListComponent = fetchAggregatedQuery(pstat, dateToAggregate.getGmtLastMidNightDate(), dateToAggregate.getGmtNextMidNightDate());
            addEventListComponentToRecordList(usageEventListComponent, compRecordList, divRecordList);
            // The read statement is closed and its transaction committed before any insert, so the
            // write phase starts a fresh transaction.
            SqlUtility.closeStatement(pstat);
            conn.commit();

            // Both tables are dated with the local last-midnight SQL date, even though the event
            // window was given in GMT.
            CommonAggregatorUtility.insertAggregationRecordList(conn, compRecordList, dateToAggregate.getLastMidNightSqlDate());// Insert ADM.USAGE_H_COMP
            CommonAggregatorUtility.insertAggregationRecordList(conn, divRecordList, dateToAggregate.getLastMidNightSqlDate()); // Insert ADM.USAGE_H_DIV

            // Closing the step on the same connection before the commit makes the inserts and the
            // step marker succeed or fail as one.
            closeStep(conn);
            conn.commit();
        } catch (SQLException e) {
        	// Rolls back any uncommitted inserts and step closing, then rethrows the error as an
        	// SlmException.
        	SqlUtility.rollback(conn);
            SqlUtility.traceSQLException(e, "Error when aggregating component");
            throw SqlUtility.sqlToSlmException(e);
        } finally {
        	SqlUtility.closeStatement(stmt);
        	SqlUtility.closeStatement(pstat);
        	SqlUtility.releaseConnection(conn);
        }

        trace.exit("aggregate");
    }
    
	/**
	 * Runs the prepared query and hands the whole result set to BuilderUsageEventList with the
	 * window bounds. The result set is closed even if building fails; the statement is left for
	 * the caller to close.
	 */
	private UsageEventListComponent fetchAggregatedQuery(PreparedStatement pstat, Date lastMidNightDate, Date nextMidNightDate) throws SQLException {
		ResultSet recSet = null;
		BuilderUsageEventList bb = new BuilderUsageEventList();
		UsageEventListComponent usageEventListComponent = null;

		try {
		    recSet = pstat.executeQuery();
		    usageEventListComponent = bb.buildUsageEventListComponent(recSet, lastMidNightDate, nextMidNightDate, false);
		} finally {
		    SqlUtility.closeResultSet(recSet);
		}
		return usageEventListComponent;
	}

	/**
	 * Fills both output lists in place. Customer maps produce customer-keyed records, and division
	 * maps produce division-keyed records. Every filter map returned for an id adds its own
	 * records, so several maps for one customer each add a record per component.
	 */
	private void addEventListComponentToRecordList(UsageEventListComponent usageEventListComponent, List compRecordList, List divRecordList) {
		if (trace.isTraceable(8))
	        trace.data("usageEventList: " + usageEventListComponent.toStringReduced());

        Long customers[] = usageEventListComponent.getAllCustomers();
        for (int i = 0; i < customers.length; i++) {
            /* Retrieve the HWM for a customer */
        	Map[] filterCustomerMapArray = usageEventListComponent.getCustomerFilterMaps(customers[i]);
            for (int count = 0; count < filterCustomerMapArray.length; count++) {
            	// false selects ComponentRecord, keyed by the customer id.
            	List compRecords = createComponentRecordList(filterCustomerMapArray[count], customers[i].longValue(), false);
            	compRecordList.addAll(compRecords);
			}
        }

        Long divisions[] = usageEventListComponent.getAllDivisions();
        for (int i = 0; i < divisions.length; i++) {
            /* Retrieve the HWM for a division */
            Map[] filterDivisionMapArray = usageEventListComponent.getDivisionFilterMaps(divisions[i]);
            for (int count = 0; count < filterDivisionMapArray.length; count++) {
            	// true selects ComponentDivisionRecord, keyed by the division id.
            	List compDivRecords = createComponentRecordList(filterDivisionMapArray[count], divisions[i].longValue(), true);
            	divRecordList.addAll(compDivRecords);
			}
        }
	}

	/**
	 * Each map entry must be a Long component oid mapped to an AbstractHWMFilter, or the casts
	 * fail. The key argument becomes the record's customer or division id. An empty map returns an
	 * empty list.
	 */
	private List createComponentRecordList(Map componentSummary, long key, boolean isDivision) {
        List categoryList = new ArrayList(componentSummary.size());
        AggregationRecord customerRecord;
        AggregationRecord divisionRecord;

        for (Iterator iterator = componentSummary.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry)iterator.next();
            long componentOid = ((Long)entry.getKey()).longValue();
            AbstractHWMFilter componentFilter = (AbstractHWMFilter) entry.getValue();

            if (isDivision) {
                // Each record takes the filter's current HWM, the epoch millis of its HWM date,
                // and its current average narrowed from double to float.
                categoryList.add(divisionRecord = new ComponentDivisionRecord(key, componentOid, componentFilter.getCurrentHwm(), componentFilter.getCurrentHwmDate().getTime(), (float) componentFilter.getCurrentAverage()));

                if (trace.isTraceable(8))
                    trace.data("component summary: " + divisionRecord.toString());
            } else {
            	categoryList.add(customerRecord = new ComponentRecord(key, componentOid, componentFilter.getCurrentHwm(), componentFilter.getCurrentHwmDate().getTime(), (float) componentFilter.getCurrentAverage()));

            	if (trace.isTraceable(8))
                    trace.data("component summary: " + customerRecord.toString());
            }
        }
        return categoryList;
	}

	/**************************************************************
	 * Inner class for component by customer manipulation
	 **************************************************************/
	private static class ComponentRecord implements AggregationRecord {
		long aggregatingOid;
		long componentOid;
		int hwm;
		float awm;
		Time hwmTime;

		/* Insert into usage_h_comp table */
		private final static String SQL_INSERT_USAGE_H_COMP =
			"INSERT INTO adm.usage_h_comp (" +
			"id, customer_id, component_id, date_usage, " +
			"hwm, hwm_time, awm, unlicensed_hwm, rif_hwm" +
			" ) VALUES (?,?,?,?,?,?,?,?,?)";

		/**
		 * The HWM instant is passed through SqlUtility.getDbTimestamp and kept only as a time of
		 * day; the date part comes from the insert's date parameter.
		 */
		ComponentRecord(long aggregatingOid, long componentOid, int hwm, long hwmTime, float awm) {
			this.aggregatingOid = aggregatingOid;
			this.componentOid = componentOid;
			this.hwm = hwm;
			this.awm = awm;

			Date ts = SqlUtility.getDbTimestamp(new Date(hwmTime));
			this.hwmTime = new Time(ts.getTime());
		}

        public String getTableName() {
    		return "adm.usage_h_comp";
    	}

		public String getSqlInsertStatement() {
			return SQL_INSERT_USAGE_H_COMP;
		}

		/**
		 * Binding order follows SQL_INSERT_USAGE_H_COMP. The caller supplies the id and the date.
		 */
		public void insertIntoStatement(PreparedStatement stmt, java.sql.Date lastMidNightDate, long id) throws SQLException {
			int i = 1;
            stmt.setLong(i++, id);
			stmt.setLong(i++, aggregatingOid); // Customer's id
			stmt.setLong(i++, componentOid);
			stmt.setDate(i++, lastMidNightDate);
			stmt.setInt(i++, hwm);
			stmt.setTime(i++, hwmTime);
			stmt.setFloat(i++, awm);
			// Unlicensed
			stmt.setInt(i++, hwm);
			// Rif
			stmt.setInt(i++, hwm);
		}

		public String toString() {
			StringBuffer sbuf = new StringBuffer();
			sbuf.append("[").append("aggregatingOid=").append(aggregatingOid);
			sbuf.append(", ").append("componentOid=").append(componentOid);
			sbuf.append(", ").append("hwm=").append(hwm).append(" at ").append(hwmTime);
			sbuf.append(", ").append("awm=").append(awm).append("]");

			return sbuf.toString();
		}
	}

	/**************************************************************
	 * Inner class for component by division manipulation
	 **************************************************************/
	private static class ComponentDivisionRecord implements AggregationRecord {
		long divisionId;
		long componentOid;
		int hwm;
		float awm;
		Time hwmTime;

		/* Insert into usage_h_div table */
		private final static String SQL_INSERT_USAGE_H_DIV = "INSERT INTO adm.usage_h_div"
			+ " (id, division_id, component_id, date_usage, "
			+ "hwm, hwm_time, awm )"
			+ " VALUES (?,?,?,?,?,?,?)";


		/**
		 * Converts the HWM time the same way as ComponentRecord.
		 */
		ComponentDivisionRecord(long divisionId, long componentOid, int hwm, long hwmTime, float awm) {
			this.divisionId = divisionId;
			this.componentOid = componentOid;
			this.hwm = hwm;
			this.awm = awm;

			Date ts = SqlUtility.getDbTimestamp(new Date(hwmTime));
			this.hwmTime = new Time(ts.getTime());
		}

        public String getTableName() {
    		return "adm.usage_h_div";
    	}

		public String getSqlInsertStatement() {
			return SQL_INSERT_USAGE_H_DIV;
		}

		/**
		 * Binds the seven columns of SQL_INSERT_USAGE_H_DIV in order. This table has no unlicensed
		 * or rif columns.
		 */
		public void insertIntoStatement(PreparedStatement stmt, java.sql.Date lastMidNightDate, long id) throws SQLException {
			int i = 1;
            stmt.setLong(i++, id);
			stmt.setLong(i++, divisionId); // Division's id
			stmt.setLong(i++, componentOid);
			stmt.setDate(i++, lastMidNightDate);
			stmt.setInt(i++, hwm);
			stmt.setTime(i++, hwmTime);
			stmt.setFloat(i++, awm);
		}

		public String toString() {
			StringBuffer sbuf = new StringBuffer();
			sbuf.append("[").append("divisionId=").append(divisionId);
			sbuf.append(", ").append("componentOid=").append(componentOid);
			sbuf.append(", ").append("hwm=").append(hwm).append(" at ").append(hwmTime);
			sbuf.append(", ").append("awm=").append(awm).append("]");
			return sbuf.toString();
		}
	}
}
