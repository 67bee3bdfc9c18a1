/*
 * Computes one day's usage high-water marks per license and per plicense, both overall and by
 * component, and stores them. aggregate reads two validity mappings and the day's usage events
 * from adm.TEMP_USAGE_LIC_AGG. It builds a UsageEventListLicense over the GMT day window and adds
 * unused licenses to it. addEventListLicenseToRecordList then turns each HWM filter into a record,
 * filling four lists. Those lists are inserted into four history tables, and the step is closed in
 * the same transaction. Threshold notifications are sent afterwards, and only from the
 * license-level list.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.server.AbstractHWMFilter;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LicenseUsageAggregator extends AbstractAggregator {
	/** Tracing support */
	private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(LicenseUsageAggregator.class);

	LicenseUsageAggregator(int aVerb, DateValue dateToSchedule) {
		super(aVerb, dateToSchedule);
	}

	void aggregate() throws SlmException {
		final String methodName = "aggregate";
		trace.entry(methodName);
		// When this step is not due, the method returns before any connection is opened and before
		// trace.exit is reached.
		if (!isStepToAggregate())
			return;
		Connection conn = null;
		PreparedStatement psMonitoredRows = null;
		ResultSet rsMonitoredRows = null;
		// The four lists are declared outside the try so that licenseUsageHwmList is still
		// reachable after the finally block, for notifications.
		List pLicenseUsageHwmList = new ArrayList();
		List licenseUsageHwmList = new ArrayList();
		List pLicenseComponentHwmList = new ArrayList();
		List licenseComponentHwmList = new ArrayList();
		try {
			trace.trace("Aggregate usage data by license for day: " + dateToAggregate.getLastMidNightSqlDate());
			
			conn = SqlUtility.getDirectConnection(this.getClass().getName());
			// The mappings are read as valid at the next midnight, which is the instant that
			// closes the day being aggregated.
			Timestamp startOfDayTimeStamp = dateToAggregate.getNextMidNightTimestamp();
			Map licensePLicenseMap = getLicensePLicenseUsageMap(conn, startOfDayTimeStamp);
			Map licenseComponentMap = CommonAggregatorUtility.getComponentPLicenseMap(conn, startOfDayTimeStamp);
			// Ends the transaction that holds the mapping reads before the event query runs;
			// nothing has been written yet.
			conn.commit();
			
			if (trace.isTraceable(8)) {
				trace.data("licensePLicenseMap=" + licensePLicenseMap);
				trace.data("licenseComponentMap="+licenseComponentMap);
			}
			
			psMonitoredRows = conn.prepareStatement(SQL_GET_USAGE_LIC);
			BuilderUsageEventList eventListBuilder = new BuilderUsageEventList();
			rsMonitoredRows = psMonitoredRows.executeQuery();
			// Only events between the last and next GMT midnight are taken into the list; the
			// query already returns them by date ascending, then event type descending.
			UsageEventListLicense eventList = eventListBuilder.buildUsageEventListLicense(rsMonitoredRows, dateToAggregate.getGmtLastMidNightDate(), dateToAggregate.getGmtNextMidNightDate(), false);
			// The result set is closed here so it is not held open during list processing; the
			// finally block closes it again as a fallback.
			SqlUtility.closeResultSet(rsMonitoredRows);
			conn.commit();
			//Insert the unused licenses
			eventList.insertUnusedLicenses(licensePLicenseMap,licenseComponentMap);
			if (trace.isTraceable(8)) {
				trace.data("eventList with component=" + eventList.toStringReduced());
			}
			
			this.addEventListLicenseToRecordList(eventList, pLicenseUsageHwmList,licenseUsageHwmList,pLicenseComponentHwmList,licenseComponentHwmList);
			
			trace.trace("Starting to insert license aggregation records into database");
			// Every list is inserted with the same date_usage, the last-midnight date. The order
			// is plicense totals, license totals, plicense by component, then license by
			// component.
			CommonAggregatorUtility.insertAggregationRecordList(conn,pLicenseUsageHwmList,dateToAggregate.getLastMidNightSqlDate());
			CommonAggregatorUtility.insertAggregationRecordList(conn,licenseUsageHwmList,dateToAggregate.getLastMidNightSqlDate());
			CommonAggregatorUtility.insertAggregationRecordList(conn,pLicenseComponentHwmList,dateToAggregate.getLastMidNightSqlDate());
			CommonAggregatorUtility.insertAggregationRecordList(conn,licenseComponentHwmList,dateToAggregate.getLastMidNightSqlDate());
			
			// closeStep shares the transaction with the inserts, so the single commit makes the
			// records and the step marker durable together. An SQLException before it rolls both
			// back.
			closeStep(conn);
			conn.commit();
			trace.trace("Finishing aggregating license");

		} catch (SQLException sqle) {
			SqlUtility.rollback(conn);
			SqlUtility.traceSQLException(sqle, "Error when aggregating license");
			throw SqlUtility.sqlToSlmException(sqle);
		} finally {
			SqlUtility.closeResultSet(rsMonitoredRows);
			SqlUtility.closeStatement(psMonitoredRows);
			SqlUtility.releaseConnection(conn);
		}
		
		// Runs only if the try block completed without throwing, and after the connection has been
		// released. Plicense-level records never reach the notification generator.
		LicenseNotificationGenerator.sendThresholdEvents(licenseUsageHwmList,dateToAggregate);
				
		trace.exit(methodName);
	}
	
	/**
	 * Appends to the four caller-owned lists rather than returning them. Each plicense id yields
	 * one total record plus one record per component, and each license id does the same.
	 */
	private void addEventListLicenseToRecordList(UsageEventListLicense eventList, List pLicenseUsageHwmList, List licenseUsageHwmList, List pLicenseComponentHwmList, List licenseComponentHwmList) {
		if (trace.isTraceable(8)) {
			trace.data("usageEventList: "+eventList.toStringReduced());
		}
		
		Long[] allPLicenses = eventList.getAllPLicenses();
		for(int i = 0; i < allPLicenses.length; i++) {			
			// The true flag routes these component records to the plicense tables.
			pLicenseComponentHwmList.addAll(createLicenseComponentRecordList(eventList.getPLicenseComponentMap(allPLicenses[i]),allPLicenses[i].longValue(), true));
			AbstractHWMFilter hwmFilter = eventList.getPLicenseFull(allPLicenses[i]);
			pLicenseUsageHwmList.add(new LicenseUsageRecord(hwmFilter,allPLicenses[i].longValue(),true));			
		}
		
		Long[] allLicenses = eventList.getAllLicenses();
		for(int i = 0; i < allLicenses.length; i++) {
			licenseComponentHwmList.addAll(createLicenseComponentRecordList(eventList.getLicenseComponentMap(allLicenses[i]),allLicenses[i].longValue(), false));
			AbstractHWMFilter hwmFilter = eventList.getLicenseFull(allLicenses[i]);
			licenseUsageHwmList.add(new LicenseUsageRecord(hwmFilter,allLicenses[i].longValue(),false));			
		}
	}	
	
	/**
	 * Given a map key->AbstractHWMFilter it creates a List of LicenseComponentUsageRecord.
	 * For each element in the map a new LicenseComponentUsageRecord is created using the 
	 * informations stored in AbstractHWMFilter
	 * @param aHwmeasurementMap a Map::Long, AbstractHwmFilter
	 * @return a LicenseComponentUsageRecordList.
	 *  
	 */
	private List createLicenseComponentRecordList(Map aHwmeasurementMap, long aLicenseId, boolean isPLicense) {
		// An empty map gives an empty list.
		List returnList = new ArrayList(aHwmeasurementMap.size()); //this is the max size
		// Records follow the map's iteration order; keys must be Long and values
		// AbstractHWMFilter, or the casts below throw ClassCastException.
		Map.Entry[] mapEntry = (Map.Entry[]) aHwmeasurementMap.entrySet().toArray(new Map.Entry[]{});
		for(int i = 0; i < mapEntry.length; i++) {
			long componentId = ((Long)mapEntry[i].getKey()).longValue();
			AbstractHWMFilter hwmFilter = (AbstractHWMFilter)mapEntry[i].getValue();
			LicenseComponentUsageRecord licenseComponentHwm = new LicenseComponentUsageRecord(hwmFilter,aLicenseId,componentId,isPLicense);
			returnList.add(licenseComponentHwm);
		}
		if (trace.isTraceable(8))
			trace.data("component license summary: "+returnList.toString());
		return returnList;
	}


	/** retrieve from db a mapping between license and plicense */
	private Map getLicensePLicenseUsageMap(Connection con, Timestamp execTime) 
		 throws SQLException
	{
		PreparedStatement getPl = null;
		ResultSet pls = null;
		Map ret;
		try {
			getPl = con.prepareStatement(SQL_FIND_LICENSE_USAGE_DATA);
			// All three placeholders get the same instant. The license history row, the plicense
			// history row and the plicense start-to-expiration period must each contain it, and
			// the plicense type must also be in LicenseType.USE_ARRAY.
			getPl.setTimestamp(1, execTime);
			getPl.setTimestamp(2, execTime);
			getPl.setTimestamp(3, execTime);
			pls = getPl.executeQuery();
			ret = new HashMap();
			// Each row maps its first column's id to a list that collects the second column's ids,
			// through SqlUtility.insertIntoMapOfList; no row leaves an empty map.
			while(pls.next()){
				long lic = pls.getLong(1);
				long plic = pls.getLong(2);
				SqlUtility.insertIntoMapOfList(ret, new Long(lic), new Long(plic));
			}
		} finally {
			SqlUtility.closeResultSet(pls);			
			SqlUtility.closeStatement(getPl);			
		}
		return ret;
	}
	
	/** Usage events ordered by date and event type */
	private static final String SQL_GET_USAGE_LIC =
		"SELECT license_id, plicense_id, license_type, component_id, quantity, pool_hash, pool_capacity, lpar_hash, lpar_capacity, node_hash, node_capacity, event_date, event_type " +
		"FROM adm.TEMP_USAGE_LIC_AGG " +
		"ORDER BY event_date ASC, event_type DESC";
		
	/** record to insert HWM for license or plicense by component */ 
	private static class LicenseComponentUsageRecord implements AggregationRecord {
		/** the license aggregated */
		final long licenseId;
		/**
		 * Component whose high-water mark this record holds.
		 */
		final long componentId;
		final int hwm;
		final Date hwmDate;
		final boolean isPLicense;

		/**
		 * Copies the filter's current HWM and its date at construction, so later changes to the
		 * filter do not reach the record.
		 */
		LicenseComponentUsageRecord(AbstractHWMFilter aHwmFilter, long aLicenseId, long componentId, boolean aIsPLicense) {
			this.licenseId = aLicenseId;
			this.componentId = componentId;
			hwm = aHwmFilter.getCurrentHwm();
			hwmDate = aHwmFilter.getCurrentHwmDate();
			isPLicense = aIsPLicense;
		}

		public String getTableName() {
			// The table name and insert statement both follow isPLicense, so one class serves both
			// history tables.
			return (isPLicense ? "adm.usage_h_plic_comp" : "adm.usage_h_lic_comp");
		}

		public String getSqlInsertStatement() {
			return (isPLicense ? SQL_INSERT_USAGE_H_PLIC_COMP : SQL_INSERT_USAGE_H_LIC_COMP);
		}

		public String toString() {
			StringBuffer returnString = new StringBuffer();
			returnString.append("[");
			returnString.append("licenseId=").append(licenseId);
			returnString.append(", isPLicense=").append(isPLicense);
			returnString.append(", componentId=").append(componentId);
			returnString.append(", hwm=").append(hwm);
			returnString.append(" at ").append(hwmDate).append("]");				
			return returnString.toString();
		}

		/**
		 * The bind order follows the insert columns: row id, license or plicense id, component_id,
		 * date_usage, hwm, hwm_time. usageId is supplied by the caller.
		 */
		public void insertIntoStatement(PreparedStatement ps, java.sql.Date aggDate, long usageId)
			throws SQLException 
		{
			//convert the HWM timestamp to the database timestamp
			java.util.Date hwmMillisec = DbUtility.getDbTimestamp(hwmDate);
			// Only the time of day survives in java.sql.Time; the day itself is carried by aggDate
			// in date_usage.
			java.sql.Time hwmSqlTime = new  java.sql.Time(hwmMillisec.getTime()); 

			ps.setLong(1, usageId);
			ps.setLong(2, licenseId);
			ps.setLong(3, componentId);
			ps.setDate(4, aggDate);
			ps.setInt(5, hwm);
			ps.setTime(6,hwmSqlTime);
		}
		
		/** insert HWM for component records */
		private static final String SQL_INSERT_USAGE_H_LIC_COMP =
			"INSERT INTO adm.usage_h_lic_comp (id,license_id, component_id, date_usage, hwm, hwm_time ) " +
			"VALUES (?,?,?,?,?,?)";
			
		/**
		 * Same layout as the license statement, but the id goes into plicense_id.
		 */
		private static final String SQL_INSERT_USAGE_H_PLIC_COMP =
			"INSERT INTO adm.usage_h_plic_comp (id,plicense_id, component_id, date_usage, hwm, hwm_time ) " +
			"VALUES (?,?,?,?,?,?)";
	}

	/** retrieve id of plicense and id of license valid at the given time */
	private static final String SQL_FIND_LICENSE_USAGE_DATA =
		"SELECT adm.plicense_h.id AS plicense_id, adm.license_h.id AS license_id " //get the id of corresponding plicense
		+ "FROM   adm.license_h INNER JOIN adm.plicense_h ON adm.license_h.plicense_id = adm.plicense_h.id "
		+ "WHERE "
		//Is the record valid at this date?
		+ "(? BETWEEN adm.license_h.start_time AND adm.license_h.end_time) AND "
		+ "(? BETWEEN adm.plicense_h.start_time AND adm.plicense_h.end_time) AND "
		+ "(? BETWEEN adm.plicense_h.start_date AND adm.plicense_h.expiration_date) AND " 
		//Is the plicense type one of the use types?
		+ "(adm.plicense_h.license_type " + DbUtility.buildInClause(LicenseType.USE_ARRAY) + ") ";

	/** record to insert HWM for license or plicense */
	private static class LicenseUsageRecord implements LicenseRecord {
		/** the license aggregated */
		final long licenseId;
		final int hwm;
		final Date hwmDate;
		final float awm;
		/**
		 * Selects the plicense or license tables on insert.
		 */
		final boolean isPLicense;

		LicenseUsageRecord(AbstractHWMFilter aHwmFilter, long aLicenseId, boolean aIsPLicense) {
			this.licenseId = aLicenseId;
			hwm = aHwmFilter.getCurrentHwm();
			// The filter's average is narrowed to float, the precision the awm column is bound
			// with below.
			awm = (float)aHwmFilter.getCurrentAverage();
			hwmDate = aHwmFilter.getCurrentHwmDate();
			isPLicense = aIsPLicense;
		}

		/**
		 * Exposes the HWM, its license id and its date through LicenseRecord; these records are
		 * the ones handed to LicenseNotificationGenerator.
		 */
		public int getHwm() {
			return hwm;
		}

		public long getLicenseId() {
			return licenseId;
		}

		public Date getHwmDate() {
			return hwmDate;
		}

		public String getTableName() {
			return (isPLicense ? "adm.usage_h_plic" : "adm.usage_h_lic");
		}

		public String getSqlInsertStatement() {
			return (isPLicense ? SQL_INSERT_USAGE_H_PLIC : SQL_INSERT_USAGE_H_LIC);
		}

		public String toString() {
			StringBuffer returnString = new StringBuffer();
			returnString.append("[");
			returnString.append("licenseId=").append(licenseId);
			returnString.append(", isPlicense=").append(isPLicense);
			returnString.append(", hwm=").append(hwm);
			returnString.append(" at ").append(hwmDate);				
			returnString.append(", awm=").append(awm).append("]");				
			return returnString.toString();
		}

		/**
		 * The bind order follows the insert columns: row id, license or plicense id, date_usage,
		 * hwm, hwm_time, awm.
		 */
		public void insertIntoStatement(PreparedStatement ps, java.sql.Date aggDate, long usageId)
			throws SQLException 
		{
			//convert the HWM timestamp to the database timestamp
			java.util.Date hwmMillisec = DbUtility.getDbTimestamp(hwmDate);
			// As with component records, the HWM keeps only its time of day, and the day comes
			// from aggDate.
			java.sql.Time hwmSqlTime = new  java.sql.Time(hwmMillisec.getTime());

			ps.setLong(1, usageId);
			ps.setLong(2, licenseId);
			ps.setDate(3, aggDate);
			ps.setInt(4, hwm);
			ps.setTime(5, hwmSqlTime);
			ps.setFloat(6, awm);
		}
		
		
		
		
		/** insert HWM for license and plicense records */
		private static final String SQL_INSERT_USAGE_H_LIC =
			"INSERT INTO adm.usage_h_lic (id,license_id, date_usage, hwm, hwm_time, awm ) VALUES (?,?,?,?,?,?)";
			
		/**
		 * Same columns as the license statement, but the id goes into plicense_id.
		 */
		private static final String SQL_INSERT_USAGE_H_PLIC =
			"INSERT INTO adm.usage_h_plic (id,plicense_id, date_usage, hwm, hwm_time, awm ) VALUES (?,?,?,?,?,?)";
	}	
}
