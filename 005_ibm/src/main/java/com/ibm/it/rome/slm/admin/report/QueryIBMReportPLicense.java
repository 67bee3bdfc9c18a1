/*
 * Lists a customer's procured licenses of the types in LICENSE_TYPE_USE_IPLA_ARRAY, with their IBM
 * components, and attaches each license's daily high-water marks. preFetchInputParameters checks
 * the customer and the dates, and it must run before the statement builders, which read them. The
 * main query fills the license and component levels. The single fill statement runs for each
 * license, and its rows become Peak objects. calculateConfidenceLevel passes the query itself to
 * ConfidenceLevel.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.EntityData;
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
 * Builds the report of the procured licenses of a customer with their daily usage peaks.
 */
public class QueryIBMReportPLicense extends QueryJDBCFill {
	private static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2003. All rights reserved.";
	private final static TraceHandler.TraceFeeder trace;
	/**
	 * Only the license level has a fill statement, at index 0; the component level has none.
	 */
	private final static int[] NUMBER_OF_STEPS = new int[] { 1, 0 };
	private final static Class[] dataLevelTypes;
	//input parameters
	private Date startDate = null;
	private Date endDate = null;
	private Long customerId = null;

	static {
		trace = new TraceHandler.TraceFeeder(QueryIBMReportPLicense.class);
		dataLevelTypes = new Class[] {
			ProcuredLicenseData.class,
			ComponentData.class
		};
	}
	
	public QueryIBMReportPLicense() {
		super(NUMBER_OF_STEPS);
	}
	
	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}
	
	protected boolean preFetchInputParameters() throws SlmException {
		customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		// The range is widened to whole days, with the start floored and the end ceiled to
		// midnight; the null check below tests these normalized values.
		startDate = SqlUtility.beginOfDay((Date) queryParameterMap.get(QueryParameterType.START_TIME));
		endDate = SqlUtility.ceilToMidnigth((Date) queryParameterMap.get(QueryParameterType.END_TIME));
		
		if (customerId == null || startDate == null || endDate == null) {
			trace.log("Missing mandatory parameters in " + getClass());
			trace.log(queryParameterMap.toString());
			throw new IllegalArgumentException("Invalid paramater for " + getClass());
		}
		
		java.util.Date lastDateSql = UsageDwhHandler.getLastDayWithAggregationData();
		compareDates(endDate, lastDateSql);
		checkDates(startDate, endDate, false);

		historicalTime = startDate;		
		
		return true;
	}
	
	/**
	 * Both the license–component relation and the license must have validity periods matched
	 * against the range by buildExtendedBetweenClause. The customer id is written into the SQL as
	 * a number. Rows are ordered by license reference code, then component name and version.
	 */
	protected void createQueryStatement() {
		final StringBuffer buf = new StringBuffer();
		//build query
		buf.append("SELECT phrel.plicense_id, phrel.component_id ");
		buf.append("FROM adm.plic_comp_hrel phrel, ");
		  buf.append("adm.plicense_h ph, ");
		  buf.append("adm.component ");
		buf.append("WHERE ")
			.append("phrel.plicense_id = ph.id ")
			.append(" AND phrel.component_id = adm.component.id ")
			.append(" AND ph.customer_id = ").append(customerId.longValue())
			.append(" AND ph.license_type ")
			.append(DbUtility.buildInClause(ProcuredLicense.LICENSE_TYPE_USE_IPLA_ARRAY))
			.append(" AND adm.component.is_ibm = ").append(DbUtility.booleanToShort(true))
			.append(" AND ")
				.append(DbUtility.buildExtendedBetweenClause("phrel", "start_time", "end_time", 
						SqlUtility.getDbTimestamp(startDate),
						SqlUtility.getDbTimestamp(endDate)))
			.append(" AND ")
				.append(DbUtility.buildExtendedBetweenClause("ph", "start_time", "end_time", 
						SqlUtility.getDbTimestamp(startDate),
						SqlUtility.getDbTimestamp(endDate)))
		;
		//order
		buf.append(" ORDER BY ph.ref_code, adm.component.name, adm.component.version");
		queryStatement = buf.toString();
	}

	/**
	 * Reads the fill rows, in date order, into Peak(date, high-water mark) objects. A license with
	 * no usage rows gets an empty list.
	 */
	protected void fillWithRecordSet(ResultSet jdbcRs, EntityData entityData, int selectNumber)
		throws SQLException {
		trace.entry("fillWithRecordSet");
		ProcuredLicenseData procuredLicenseData = (ProcuredLicenseData) entityData;
		final List peakList = new ArrayList();
		while (jdbcRs.next()) {
			java.util.Date usageDate = jdbcRs.getDate(1);
			Date dbDate = SqlUtility.getDbDate(new Timestamp(usageDate.getTime()));
			int hwmInt = jdbcRs.getInt(2);
			Peak pk = new Peak(dbDate, hwmInt);
			peakList.add(pk);
		}
		procuredLicenseData.setPeaks(peakList);
		trace.exit("fillWithRecordSet");
	}

	protected void createQueryFillStatement() {
		trace.entry("createQueryFillStatement");
		// The bounds are moved inward with addTime before they are truncated to SQL dates. The
		// inclusive BETWEEN then runs from the first requested day to the day before the midnight
		// endDate.
		final Date firstDate = 
			SqlUtility.getDbTimestamp(SqlUtility.addTime(startDate, 0, 0, 1));
		final Date lastDate = 
			SqlUtility.getDbTimestamp(SqlUtility.addTime(endDate, 0, 0, -1));
		final java.sql.Date firstDateSql = 
			new java.sql.Date(firstDate.getTime());
		final java.sql.Date lastDateSql = 
			new java.sql.Date(lastDate.getTime());

		// The ? takes the id of each procured license entity.
		StringBuffer fillOne = new StringBuffer().append("SELECT uhp.date_usage, uhp.hwm FROM adm.usage_h_plic uhp ")
			.append("WHERE uhp.plicense_id = ? ")
			.append(" AND uhp.date_usage BETWEEN ")
			.append(SqlUtility.printSqlDate(firstDateSql)).append(" AND ").append(SqlUtility.printSqlDate(lastDateSql))
			.append(" ")
			.append(" ORDER BY uhp.date_usage");
									
		queryFillStatement[0][0] = fillOne.toString();		
		trace.exit("createQueryFillStatement");
	}


	protected Double calculateConfidenceLevel() throws SlmException {
		return new ConfidenceLevel().getConfidenceLevel(this);
	}

}
