/*
 * Builds the available-license report from the usage data warehouse, which lists licenses with
 * their peak or installed use and their quantity. preFetchInputParameters must run first: it reads
 * the parameters, computes the report window, splits license types into usage-based and
 * install-based, and pre-fetches matching license ids. These steps set the flags and lists that
 * executeQuery then reads through createQueryStatement to run up to two SQL statements. Rows read
 * by fetchQueryRecordSet become child nodes of rootResult, which are then sorted by use across
 * both statements.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

/**
 * Available license report query
 *
 */
public class QueryAvailableLicense extends QueryJDBC
{
	private final static String COPYRIGHT =
			"(C) Copyright Example Corporation 2001-2003. " +
			"All rights reserved.";

	/**
	 * Tracehandler
	 */
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryAvailableLicense.class);

	/**
	 * Data level type for the result tree
	 */
    private final static Class[] dataLevelTypes = {
    	AvailableLicenseData.class };

	/**
	 * customerId, time, hourRange, pLicenseReport and orderType are mandatory;
	 * preFetchInputParameters throws IllegalArgumentException when any of them is null.
	 */
	private Long customerId = null;
	private Date time = null;
	private Integer hourRange = null;
	private Boolean pLicenseReport = null;
    private Short orderType = null;
	/**
	 * Optional filters: when one is null, createQueryLicense adds no condition for it.
	 */
	private String licenseRef = null;
	private String componentName = null;
	private Date deliveryStartTime = null;
	private Date deliveryEndTime = null;

	/**
	 * licenseTypeList is the caller's selection; the usage and install arrays are derived from it
	 * in fillLicenseTypeLists. Each id list holds either the pre-fetched ids or null when there
	 * were too many, and null makes createTotalQuery embed a subquery instead of an IN list.
	 */
	private Integer [] licenseTypeList = null;
	private int [] licenseTypeUsageList = null;
	private int [] licenseTypeInstallList = null;
	private Long [] licenseUsageIdList = null;
	private Long [] licenseInstallIdList = null;

	/**
	 * endTimestamp is the report time used for validity-period checks, while the two SQL dates
	 * bound the window of usage rows that is read.
	 */
	private Timestamp endTimestamp = null;
	private java.sql.Date startSqlDate = null;
	private java.sql.Date endSqlDate = null;

	/**
	 * Set in preFetchInputParameters and read by createQueryStatement and executeQuery, so a
	 * statement is built and run only when its flag is true.
	 */
	private boolean usageQueryNeeded=false;
	private boolean installQueryNeeded=false;

	private String usageQueryStatement = null;
	private String installQueryStatement = null;

	/**
	 * Set to true only while the install statement runs and to false while the usage statement
	 * runs.
	 */
	private boolean installLicenseTypeProcessing = false;


    /**
     * Constructor.
     */
    public QueryAvailableLicense() {
    	super();
    }

	  public Class [] getDataLevelTypes() {
       return dataLevelTypes;
    }
	/**
	 * @return the report date
	 */
	public Date getUsageReportDate() {
		return time;
	}

	/**
	 * @throws SlmException
	 * Execute SQL
	 */
	protected void executeQuery() throws SlmException {
		// Resetting both statements means that one not needed in this run stays null instead of
		// keeping the text from an earlier run, which toString would otherwise show.
		usageQueryStatement = null;
		installQueryStatement = null;
		setMaxNumberOfLeaf(null);

	    this.createQueryStatement();

        // Both statements add their nodes to the same rootResult, so a report can mix usage-based
        // and install-based licenses.
        if (this.usageQueryNeeded){
        	installLicenseTypeProcessing=false;
            executeSQL(usageQueryStatement);
        }
        if (this.installQueryNeeded) {
        	installLicenseTypeProcessing=true;
            executeSQL(installQueryStatement);
        }

    	// The sort happens after both statements so that nodes from the two statements are ordered
    	// together; the list is reversed when orderType is anything other than ORDER_ASCENDING.
    	this.rootResult.sortChildBy(AvailableLicenseData.getComparatorByUse());
		if(!this.orderType.equals(ReportConstants.ORDER_ASCENDING))
		{
			this.rootResult.reverseChildOrder();
		}
	}

	protected Double calculateConfidenceLevel()
		throws SlmException {
		return new ConfidenceLevel().getConfidenceLevel(this);
	}

	public  String toString( )
    {
        return super.toString() + Query.LINE_SEPARATOR
			+ "query statement usage license="+usageQueryStatement
			+ Query.LINE_SEPARATOR + "query statement install license="+installQueryStatement;
    }
	/**
	 * @throws SlmException
	 * @return true if the query can continue
	 * prepare the query statement and get the license list in the case < PreFetchQueryUtility::MAX_LIST_SIZE
	 */
	protected boolean preFetchInputParameters() throws SlmException {
		this.customerId = (Long) this.queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        // time is raised to midnight, so every date below is derived from a day boundary.
        this.time = SqlUtility.ceilToMidnigth (
					(Date) this.queryParameterMap.get(QueryParameterType.TIME));
		this.hourRange = (Integer) this.queryParameterMap.get(QueryParameterType.HOUR_RANGE);
		this.orderType = (Short) this.queryParameterMap.get(QueryParameterType.ORDER_TYPE);
		this.pLicenseReport = (Boolean) this.queryParameterMap.get(QueryParameterType.PLICENSE_REPORT);
		if(
			this.customerId==null
			|| this.time==null
			|| this.hourRange==null
			|| this.pLicenseReport==null
			|| this.orderType==null
		  ) {
			trace.log("missing mandatory parameters in "+this.getClass());
			trace.log(this.queryParameterMap.toString());
			throw new IllegalArgumentException("Invalid paramater for "+this.getClass());
		}

		this.licenseRef = (String) this.queryParameterMap.get(QueryParameterType.LICENSE_REF);

		// Delivery bounds are widened to whole days, from the beginning of the start day to
		// midnight of the end day.
		this.deliveryStartTime = SqlUtility.beginOfDay((Date) this.queryParameterMap.get(QueryParameterType.DELIVERY_START_TIME));
		this.deliveryEndTime = SqlUtility.ceilToMidnigth((Date) this.queryParameterMap.get(QueryParameterType.DELIVERY_END_TIME));

		this.licenseTypeList = (Integer []) this.queryParameterMap.get(QueryParameterType.LICENSE_TYPE_LIST);
	    this.componentName = (String ) this.queryParameterMap.get(QueryParameterType.COMPONENT_NAME);

		// The type arrays have to be filled before getLicenseIdList, because createQueryLicense
		// builds its license_type IN clauses from them.
		fillLicenseTypeLists();

		//check new data on usage report exists
		final Date lastDayWithAggregationData = UsageDwhHandler.getLastDayWithAggregationData();
		this.compareDates(time, lastDayWithAggregationData);
		this.endTimestamp = SqlUtility.getDbTimestamp(time);
		// The usage window ends one step before time and starts hourRange back from time, both
		// computed by SqlUtility.addTime; they are converted to SQL dates for the date_usage
		// conditions.
		final Date endDate = SqlUtility.addTime(time, -1, 0, 0);
		final Date startDate = SqlUtility.addTime(this.time, 0, -this.hourRange.intValue(), 0);
		this.startSqlDate = new java.sql.Date(DbUtility.getDbTimestamp(startDate).getTime());
		this.endSqlDate = new java.sql.Date(DbUtility.getDbTimestamp(endDate).getTime());
		trace.data("report start date = "+ startSqlDate + " report end date = " + endSqlDate);

		// A null id list, meaning there were too many ids, still requires the query, while an
		// empty array skips it; when a type array is null its flag keeps the value it already had.
		if (null != this.licenseTypeInstallList) {
			this.licenseInstallIdList = this.getLicenseIdList(this.endTimestamp, true, this.pLicenseReport); //install license
			this.installQueryNeeded = (licenseInstallIdList == null)||(licenseInstallIdList.length > 0);
		}

		if (null != this.licenseTypeUsageList) {
			this.licenseUsageIdList = this.getLicenseIdList(this.endTimestamp, false, this.pLicenseReport); //usage license
			this.usageQueryNeeded = (licenseUsageIdList == null)||(licenseUsageIdList.length > 0);
		}
		// false tells the caller that there is nothing to run, for example when both pre-fetched
		// lists are empty.
		return (this.installQueryNeeded || this.usageQueryNeeded); //at least one of the query must be executed
	}

	protected void createQueryStatement() {
		if(usageQueryNeeded)	{
			usageQueryStatement = this.createTotalQuery(false);
		}
		if(this.installQueryNeeded)	{
			installQueryStatement = this.createTotalQuery(true);
		}

		trace.data("query created " + this.queryStatement);
	}

	/**
	 * @param recordSet
	 * @throws SQLException
	 */
	protected void fetchQueryRecordSet(ResultSet recordSet)
		throws SQLException
	{
		//for each record found create a license node
		while (recordSet.next()) {
			// Column names match the select list of createTotalQuery, which returns the license
			// id, the usage aliased by the inner query, and the quantity; each row becomes one
			// node.
			long licenseId = recordSet.getLong("id");
            int usage = recordSet.getInt("usage");
			int quantity = recordSet.getInt("quantity");
			trace.data("result values: license id "+licenseId + ", usage " + usage +", quantity " + quantity);
			createLevelNode(licenseId,quantity,usage);
		}
	}

	/**
	 * @return the inner query with the maximum usage of each license in the report period
	 */
	private String createUsageInnerQuery()
	{
		final SqlUtility.SqlQuery query = new SqlUtility.SqlQuery();

		// pLicenseReport chooses the procured-license tables and id column; the id is aliased to
		// license_id so that the outer join in createTotalQuery uses one name in both modes.
		final String usageTable = this.pLicenseReport.booleanValue() ? "adm.usage_h_plic" : "adm.usage_h_lic";
		final String field = this.pLicenseReport.booleanValue() ? "inner.plicense_id" : "inner.license_id";
		// The usage value is the highest hwm per license over the window, with both ends included
		// and rows grouped by license.
		query.setSelectedFields(field + " AS license_id, MAX(inner.hwm) AS usage");
		query.setTables(usageTable + " inner");

		final StringBuffer whereCondition = query.getWhereCondition();
		DbUtility.appendWhere(whereCondition, "inner.date_usage>= " + SqlUtility.printSqlDate(this.startSqlDate));
		DbUtility.appendWhere(whereCondition, "inner.date_usage<= " + SqlUtility.printSqlDate(this.endSqlDate));
		query.setGroupBy(field);

		return query.toString();
	}

	// installed value of each license on the report end date
	private String createInstallInnerQuery(){
		final SqlUtility.SqlQuery query = new SqlUtility.SqlQuery();

        final String invTable = this.pLicenseReport.booleanValue()? "adm.inv_h_plic" : "adm.inv_h_lic";
        // As in the usage query, the id is aliased to license_id, but here there is no grouping:
        // the value is the hwm recorded on endSqlDate only.
        final String field = this.pLicenseReport.booleanValue()? "inner.plicense_id as license_id" : "inner.license_id";
		query.setSelectedFields(field + ", inner.hwm AS usage");
		query.setTables(invTable + " inner");
		final StringBuffer whereCondition = query.getWhereCondition();

		DbUtility.appendWhere(whereCondition, "inner.date_usage = " + SqlUtility.printSqlDate(this.endSqlDate));

        return query.toString();
    }

	/**
	 * Wraps the inner query chosen by installFlag in a join with the license header table, then
	 * limits the ids and requires the header row to be valid at endTimestamp.
	 */
	private String createTotalQuery(boolean installFlag) {

		final String tableName = this.pLicenseReport.booleanValue() ? "adm.plicense_h" : "adm.license_h";
		final String fragmentToCalculateData = installFlag ? createInstallInnerQuery() : createUsageInnerQuery();
		final SqlUtility.SqlQuery query = new SqlUtility.SqlQuery(
					tableName+".id, outer.usage, "+ tableName+".quantity",
					tableName
					+" INNER JOIN ("+fragmentToCalculateData+") outer ON " + tableName+".id = outer.license_id",
					null
		);

		final StringBuffer whereCondition = query.getWhereCondition();

		if(installFlag)//install license type
		{
			// The pre-fetched ids give a plain IN list; when they are null, the same filtering
			// query used for the pre-fetch is embedded as a subquery.
			if(this.licenseInstallIdList != null) {
				DbUtility.appendWhere(whereCondition, tableName+".id " + DbUtility.buildInClause(this.licenseInstallIdList));
			}
			else {
		  		DbUtility.appendWhere(whereCondition, tableName+".id IN ("+createQueryLicense(this.endTimestamp, installFlag, this.pLicenseReport.booleanValue())+") ");
			}
		}
		else//usage license type
		{
			if(this.licenseUsageIdList != null) {
				DbUtility.appendWhere(whereCondition, tableName+".id " + DbUtility.buildInClause(this.licenseUsageIdList));
			}
			else {
				DbUtility.appendWhere(whereCondition, tableName+".id IN ("+ createQueryLicense(this.endTimestamp, installFlag, this.pLicenseReport.booleanValue())+")");
		}
		}
		DbUtility.appendWhere(whereCondition,
				  DbUtility.buildBetweenClause(tableName, this.endTimestamp, "start_time", "end_time")
		);
		return query.toString();

	}

	/**
	 * @param licenseId
	 * @param quantity
	 * @param usage
	 */
	private void createLevelNode(
	    long licenseId,
		int quantity,
		int usage ) {
		//license level
		final Result license = this.createNode(
			licenseId,
			AvailableLicenseData.class,
			true
		);

		//store data
		final AvailableLicenseData licenseData = (AvailableLicenseData) license.getEntityData();
		// The node records the mode, the use value, the report time as its historical date, and
		// the quantity.
		licenseData.setPLicense(this.pLicenseReport);
		licenseData.setUse(usage);
		licenseData.setHistoricalData(this.time);
		licenseData.setQuantity(quantity);
		//store license node in the root
    	this.rootResult.addChild(license);
	}


	private Long [] getLicenseIdList(
							Timestamp endTimestamp,
							boolean installFlag,
							boolean licenseReport
							) throws SlmException
	{
		final String licLlist = this.createQueryLicense(endTimestamp, installFlag, licenseReport) ;
		// Asking for one more row than MAX_LIST_SIZE makes an oversized result detectable: if the
		// limit were 500, getting 501 ids shows the list is too big.
		final List list = QueryJDBC.getIdList(licLlist, PreFetchQueryUtility.MAX_LIST_SIZE+1);
		// When isAllowedSize rejects the count, null is returned, and callers treat that as "too
		// many ids, use a subquery".
		if (PreFetchQueryUtility.isAllowedSize(list.size())) {
			//trasform the List to Long[]
			Long[] result = new Long[ list.size() ];
			list.toArray(result);
			trace.data("Number of licenses found "+result.length);
			return result;
		}
		else {
			trace.data("pre fetch failed, too many licenses");
			return null;
		}
	}

	private String createQueryLicense (
								Timestamp endTimestamp,
								boolean installFlag,
								boolean licenseReport
								)
	{
		SqlUtility.SqlQuery query = new SqlUtility.SqlQuery();
		StringBuffer whereCondition = query.getWhereCondition();

		// Procured-license mode selects procured ids directly; otherwise license ids are joined to
		// their procured license, and the license row must be valid at endTimestamp.
		if (licenseReport) {
			query = new SqlUtility.SqlQuery("DISTINCT adm.plicense_h.id", "adm.plicense_h", null);
			whereCondition = query.getWhereCondition();
		}
		else {
			query = new SqlUtility.SqlQuery(
					"DISTINCT adm.license_h.id",
					"adm.license_h INNER JOIN adm.plicense_h ON adm.license_h.plicense_id = adm.plicense_h.id",
					null
			);
			whereCondition = query.getWhereCondition();
			DbUtility.appendWhere(
					whereCondition,
					DbUtility.buildBetweenClause("adm.license_h", endTimestamp, "start_time", "end_time")
			);
		}
		// All the other filters apply to the procured license, including the customer, whether
		// license ids or procured ids are selected.
		DbUtility.appendWhere(
				whereCondition,
			  "adm.plicense_h.customer_id="+this.customerId
		);
        // installFlag chooses which derived type array limits license_type, so the usage and
        // install id sets are built from different types.
        if (!installFlag)
        {
			DbUtility.appendWhere(
				whereCondition,
				"adm.plicense_h.license_type" + DbUtility.buildInClause(
					this.licenseTypeUsageList
				)
			);
		}
		else {//install license type
			DbUtility.appendWhere(
					whereCondition,
					"adm.plicense_h.license_type" + DbUtility.buildInClause(
							this.licenseTypeInstallList
					)
			);
		}

		// Prefix match that ignores case; the value is passed through SqlUtility.printString
		// before it is put in quotes.
		if(componentName!=null) {
			DbUtility.appendWhere(
				whereCondition,
				"UPPER(adm.plicense_h.software_name) LIKE UPPER(" +
					"'" + SqlUtility.printString(componentName) + "%')"
			);
		}
		if(this.licenseRef != null) {
			// The reference code is read from the table whose ids are being selected.
			final String refCode =  licenseReport ? "adm.plicense_h.ref_code" : "adm.license_h.ref_code";
			DbUtility.appendWhere(
				whereCondition,
				"UPPER("+refCode+") LIKE UPPER("
					+ "'" + SqlUtility.printString(this.licenseRef) + "%')"
			);
		}

		if (this.deliveryStartTime != null) {
            final Timestamp startDate = DbUtility.getDbTimestamp(this.deliveryStartTime);
			DbUtility.appendWhere(whereCondition, "adm.plicense_h.delivery_date" + ">= "
							+ SqlUtility.printTimestamp(startDate)+ " ");
		}

		if (this.deliveryEndTime != null) {
        			final Timestamp endDate = DbUtility.getDbTimestamp(this.deliveryEndTime);
			DbUtility.appendWhere(whereCondition, "adm.plicense_h.delivery_date" + "<= "
							       + SqlUtility.printTimestamp(endDate)+" ");
		}

		// The procured license must lie within both its start_date to expiration_date range and
		// its start_time to end_time range at endTimestamp.
		DbUtility.appendWhere(whereCondition,
						DbUtility.buildBetweenClause(
							"adm.plicense_h",
							endTimestamp,
							"start_date",
							"expiration_date"
						)
		);
		DbUtility.appendWhere(whereCondition,
						DbUtility.buildBetweenClause(
							"adm.plicense_h",
							endTimestamp,
							"start_time",
							"end_time"
						)
		);
		return query.toString() ;
	}

	private void fillLicenseTypeLists(){

		// With no caller selection, the predefined install and use arrays are used. Otherwise the
		// Integer values are unboxed, and ProcuredLicense splits the same list into its install
		// part (true) and usage part (false).
		if (null == this.licenseTypeList)	{
			//default initialization
			this.licenseTypeInstallList = ProcuredLicense.LICENSE_TYPE_INSTALL_ARRAY;
			this.licenseTypeUsageList = ProcuredLicense.LICENSE_TYPE_USE_ARRAY;
		}
		else{

            int[]licenseTypeFinalList = new int [this.licenseTypeList.length];
			for (int i=0; i<this.licenseTypeList.length; i++) {
                licenseTypeFinalList[i] = this.licenseTypeList[i].intValue();
			}
			this.licenseTypeInstallList = ProcuredLicense.fillLicenseTypeList(licenseTypeFinalList,true);
			this.licenseTypeUsageList = ProcuredLicense.fillLicenseTypeList(licenseTypeFinalList,false);
		}
		return;
	}

}
