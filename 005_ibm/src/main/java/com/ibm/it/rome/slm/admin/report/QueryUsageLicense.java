/*
 * Builds and runs a license usage summary for one customer and component subtree at a snapshot
 * time, optionally narrowed by agent, division, OS and user filters. preFetchInputParameters must
 * run first: it loads the filter fields that both SQL builders read, and it pre-fetches the
 * matching license ids. createQueryStatement then sums the used quantity per license, and
 * fetchQueryRecordSet turns each row into a LicenseData node under rootResult. For IPLA licenses
 * only, fillEntity runs the per-license session query from createSessionIplaQuery, and
 * fillWithRecordSet replaces the summed count with statistics computed from the session events.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.bl.UsageEventListBuilder;
import com.ibm.it.rome.slm.admin.bl.UsageEventListLicense;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryJDBCFill;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.server.AbstractHWMFilter;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

/**
 * Summary query of the license usage.
 */
public class QueryUsageLicense extends QueryJDBCFill 
{
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2004. " +
    "All rights reserved."; 
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder ( QueryUsageLicense.class );
    
	/**
	 * One data level holding LicenseData nodes, and one fill step per node, which is why
	 * createQueryFillStatement writes only queryFillStatement[0][0].
	 */
	private static final Class[] dataLevelTypes = { LicenseData.class	};
	private static final int[] NUMBER_OF_STEPS = { 1 };

	/**
	 * Filter values loaded by preFetchInputParameters; a null optional field means that filter
	 * adds no join or condition to either SQL statement.
	 */
	Long customerId = null;
	Long componentId = null;
	Date snapshotTime = null;
	Integer componentTreeLevel = null;
	Long[] agentIdList = null;
	Long[] divisionIdList = null;
	String agentName = null;
	String[] agentOsNameList = null;
	Long[] userIdList = null;
	String userLastName = null;
	String userLogonName = null;
	
	// List of license ids as INPUT and/or OUTPUT
	Long[] licenseIdList = null;
    
public QueryUsageLicense ( ) 
{
	super(NUMBER_OF_STEPS);
}

public Class[] getDataLevelTypes() 
{
	return dataLevelTypes;
}

/**
 * Read uncommitted allows dirty reads, so the summary may include rows from transactions that have
 * not yet committed.
 */
protected int getTransactionIsolationLevel ( ) {
	return Connection.TRANSACTION_READ_UNCOMMITTED;
}

protected boolean preFetchInputParameters ( ) throws SlmException 
{
    customerId          = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
    componentId         = (Long) queryParameterMap.get(QueryParameterType.COMPONENT_ID);
    snapshotTime        = (Date) queryParameterMap.get(QueryParameterType.TIME);
    componentTreeLevel  = (Integer) queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
	// Customer, component, time and tree level are mandatory because every SQL builder here embeds
	// them; if any one is missing the call fails with IllegalArgumentException, not SlmException.
	if (customerId == null ||
		componentId == null ||
		snapshotTime == null ||
		componentTreeLevel == null) 
	{
			trace.log("missing mandatory parameters in " + this.getClass());
			trace.log(queryParameterMap.toString());
			throw new IllegalArgumentException("Invalid paramater for " + this.getClass());
	} // end-if
    
    userIdList         = (Long[])	 queryParameterMap.get(QueryParameterType.USER_ID_LIST);
    userLogonName      = (String)	 queryParameterMap.get(QueryParameterType.USER_LOGON_NAME);
    userLastName       = (String)	 queryParameterMap.get(QueryParameterType.USER_LAST_NAME);
    divisionIdList     = (Long[])	 queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
    agentName          = (String)	 queryParameterMap.get(QueryParameterType.AGENT_NAME);
    agentOsNameList    = PreFetchQueryUtility.getReleasedAgentOsNameList(queryParameterMap);
    agentIdList        = PreFetchQueryUtility.getAgentIdList(queryParameterMap);
	
    // Must run after the fields above are set, since createQueryLicense reads customerId,
    // componentId, componentTreeLevel and snapshotTime.
    licenseIdList = getLicenseIdList();
    checkDate(snapshotTime) ;
    // Returns false when a pre-fetched list is empty; for example, zero matching licenses gives
    // length 0 and so false. A null list still returns true.
    return ((licenseIdList == null || licenseIdList.length > 0) &&
        (agentIdList == null || agentIdList.length > 0));
}

protected void createQueryStatement() 
{
	Timestamp dbTimestamp = DbUtility.getDbTimestamp(snapshotTime);
	// The inner query sums session quantities per license and becomes the uselic common table
	// expression of the outer query.
	SqlUtility.SqlQuery usageLicenseSessionQuery = new SqlUtility.SqlQuery();
	usageLicenseSessionQuery.setSelectedFields(
		"adm.usage_lic.license_id, SUM(adm.usage_lic.quantity) AS used_quantity");
	usageLicenseSessionQuery.setTables("adm.usage_lic");

	usageLicenseSessionQuery.setGroupBy(
		"adm.usage_lic.license_id");
	StringBuffer whereCondition =
		usageLicenseSessionQuery.getWhereCondition();

	DbUtility.buildCmpHierClause(
		usageLicenseSessionQuery,
		"adm.usage_lic.component_id",
		"= " + componentId,
		componentTreeLevel,
		false);
	// The usage_comp join is added only when an agent-side filter exists. Agent ids, or a division
	// filter alone, are matched through usage_comp. A name or OS filter without ids needs the
	// extra agent join and the customer-scoped agent clause.
	if (agentIdList != null
		|| divisionIdList != null
		|| agentName != null
		|| agentOsNameList != null) 
	{
		usageLicenseSessionQuery.setTables(
			usageLicenseSessionQuery.getTables()
				+ " INNER JOIN adm.usage_comp ON adm.usage_lic.usage_comp_id = adm.usage_comp.id");
		if (agentIdList != null
			|| (agentName == null && agentOsNameList == null)) {
			DbUtility.appendWhere(
				whereCondition,
				DbUtility.buildUsageAgentClause(
					divisionIdList,
					agentIdList));
		} 
        else {
			usageLicenseSessionQuery.setTables(
				usageLicenseSessionQuery.getTables()
					+ " INNER JOIN adm.agent ON adm.usage_comp.agent_id=adm.agent.id");
			DbUtility.appendWhere(
				whereCondition,
				DbUtility.buildAgentClause(
					customerId,
					agentOsNameList,
					divisionIdList,
					agentIdList,
					agentName));
		}
	}
	// User filters reach enduser through usage_comp_user, matching its user column against the
	// enduser logon name.
	if (userIdList != null
		|| userLogonName != null
		|| userLastName != null) 
	{
		String commonTableExpr =
			usageLicenseSessionQuery.getTables()
				+ " INNER JOIN adm.usage_comp_user ON adm.usage_lic.usage_comp_id=adm.usage_comp_user.usage_comp_id";
		// and now filter with the user

		usageLicenseSessionQuery.setTables(
			commonTableExpr
				+ " INNER JOIN adm.enduser ON adm.usage_comp_user.user=adm.enduser.logon_name");
		DbUtility.appendWhere(
			whereCondition,
			DbUtility.buildUserClause(
				userIdList,
				userLogonName,
				userLastName,
				null));
	}
	// Keeps only sessions whose start_time/end_time interval covers the snapshot.
	DbUtility.appendWhere(
		whereCondition,
		DbUtility.buildBetweenClause(
			"adm.usage_lic",
			dbTimestamp,
			"start_time",
			"end_time"));
    // With a pre-fetched list the ids are inlined as an IN list; otherwise the whole license
    // subquery is embedded. The outer query repeats the same choice.
    if (licenseIdList!=null) 
    {
        DbUtility.appendWhere(whereCondition, "adm.usage_lic.license_id "+DbUtility.buildInClause(licenseIdList));
    } 
    else 
    {
        DbUtility.appendWhere(whereCondition, "adm.usage_lic.license_id IN ("+createQueryLicense()+")");
    }

    SqlUtility.SqlQuery theQuery = new SqlUtility.SqlQuery();
    
    theQuery.setWithTable("uselic (license_id, used_quantity) AS ("+usageLicenseSessionQuery.toString()+")");
    
	theQuery.setSelectedFields(
		"adm.license_h.id, " +
        "uselic.used_quantity");
	// The left outer join keeps licenses that have no matching sessions; their used_quantity is
	// SQL NULL.
	theQuery.setTables("adm.license_h LEFT OUTER JOIN uselic ON adm.license_h.id = uselic.license_id");
	theQuery.setOrderBy("adm.license_h.ref_code");
	StringBuffer whereClause = theQuery.getWhereCondition();

	if (licenseIdList!=null) {
		DbUtility.appendWhere(whereClause, "adm.license_h.id "+DbUtility.buildInClause(licenseIdList));
	} else {
		DbUtility.appendWhere(whereClause, "adm.license_h.id IN ("+createQueryLicense()+")");
	}
	// Restricts license_h to rows valid at the snapshot, the same time condition the license
	// subquery uses.
	DbUtility.appendWhere(whereClause, DbUtility.buildBetweenClause("adm.license_h", dbTimestamp, "start_time", "end_time"));

	queryStatement = theQuery.toString();
}

protected void fetchQueryRecordSet(ResultSet rs) throws SQLException 
{
	LicenseData licenseData;
	Result child;
	while (rs.next()) 
	{
		long licenseId = rs.getLong(1);
		// getInt returns 0 for the NULL used_quantity of an unused license, so that license shows
		// a session count of 0.
		int usedQuantity = rs.getInt(2);
		// Each row becomes a LicenseData node keyed by license id; for IPLA licenses this summary
		// count is replaced later, during filling.
		child = createNode(licenseId, LicenseData.class, true);
		licenseData	= (LicenseData) child.getEntityData();
	    UsageStatistics usageStat = new UsageStatistics();
	   	usageStat.setSessionCount(usedQuantity);
	   	licenseData.setUsageStatistics(usageStat);
		rootResult.addChild(child);
	}
}

public void fillEntity(EntityData entityData)
	throws SlmException
{
	// Only IPLA licenses are filled with the detailed statistics
	if (LicenseType.isIPLA (((LicenseData)entityData).getLicenseType())) {
		super.fillEntity(entityData);
    }	
}

/**
 * Only step 0 exists, matching the single entry of NUMBER_OF_STEPS.
 */
protected void createQueryFillStatement()
{
	//	Calculate the number of sessions for the license
	queryFillStatement[0][0] = createSessionIplaQuery();
}

protected void fillWithRecordSet( ResultSet resultSet, EntityData entityData, int step ) throws SQLException 
{	
	LicenseData licenseData = (LicenseData) entityData;
	if (step == 0) 
	{			  
		UsageEventListBuilder uel = new UsageEventListBuilder();
		UsageEventListLicense.License licenseStatistical = null;
		// Builds the event list from the session rows; the window later passed to
		// calculateStatisticalData is zero-length, from snapshotTime to snapshotTime.
		licenseStatistical = uel.buildUsageEventListLicense(resultSet,snapshotTime,false,true);
		AbstractHWMFilter licenseFilterStatistical = null;
		licenseStatistical.calculateStatisticalData(snapshotTime, snapshotTime);
		// The session query returns every row with the constant license id 1, so the filter is
		// inserted and then read back under key 1.
		licenseStatistical.insertEmptyFilter(new Long(1L), 1);
		Object key = null;	  
		key = new Long(1);
    	licenseFilterStatistical = 
          (AbstractHWMFilter)licenseStatistical.getLicenseFilterMap().get(key);
        // These statistics overwrite the summary UsageStatistics that fetchQueryRecordSet set on
        // the same LicenseData.
        UsageStatistics  usageStat = UsageStatistics.getStatistics(licenseFilterStatistical);          
        //	    insert the statistical information
		licenseData.setUsageStatistics(usageStat);
	 
	}
}
/**
 * returns the Confidence Level
 * @return the confidence level
 * @throws SlmException
 */
protected Double calculateConfidenceLevel() throws SlmException 
{
	return new ConfidenceLevel().getConfidenceLevel(this);
}
/**
 * Method to pre-fetch the list of license Id.
 * @return the license ids, or null if there are too many
 */
private Long[] getLicenseIdList() throws SlmException 
{
	// Asking for one id more than MAX_LIST_SIZE lets an over-limit result be seen without reading
	// every id; an over-limit size makes this method return null.
	List ids = QueryJDBC.getIdList(createQueryLicense(), PreFetchQueryUtility.MAX_LIST_SIZE+1);
	trace.data("Number of licenses found "+ids.size());
	if (PreFetchQueryUtility.isAllowedSize(ids.size())) {
		Long[] result = new Long[ids.size()];
		ids.toArray(result);
		return result;
	} 
	trace.data("pre fetch failed, too many licenses");
	return null;
}
/**
 * Build the query to get the filtered list of license IDs
 * @return String
 */
private String createQueryLicense() {
	
	// Side effect: sets historicalTime to the snapshot each time the license query is built.
	historicalTime	= snapshotTime;

	Timestamp dbTimestamp = DbUtility.getDbTimestamp(snapshotTime);
	
	// DISTINCT is needed because a license linked to several components in the subtree would
	// otherwise appear once per link.
	SqlUtility.SqlQuery contractIdQuery = 
		new SqlUtility.SqlQuery(
			"DISTINCT (adm.license_h.id)", 
			"adm.license_h, adm.plic_comp_hrel, adm.plicense_h", 
			null);

		// link with the component
	StringBuffer where = contractIdQuery.getWhereCondition();
	// Joins license_h to its procured license and to that procured license's component relations
	// through plicense_id.
	DbUtility.appendWhere (where, "adm.license_h.plicense_id = adm.plic_comp_hrel.plicense_id");
	DbUtility.appendWhere (where, "adm.plicense_h.id = adm.license_h.plicense_id");

		// link the customer
	DbUtility.appendWhere (where,"adm.license_h.customer_id="+customerId);

		// restrict to the use license types
	DbUtility.appendWhere(where, "adm.plicense_h.license_type "+
					DbUtility.buildInClause(ProcuredLicense.LICENSE_TYPE_USE_ARRAY));  
		// The list of included component 
	SqlUtility.SqlQuery componentsIdQuery = DbUtility.buildNavigateHierarchyClause(
												componentTreeLevel,
												"= " + componentId);
	// componentsIdQuery selects the component hierarchy that componentTreeLevel sets around
	// componentId; a license qualifies when any of its linked components is in that set.
	DbUtility.appendWhere(where, "adm.plic_comp_hrel.component_id IN ( "+ componentsIdQuery + " )");

  	// The temporal part
	DbUtility.appendWhere(where, DbUtility.buildBetweenClause("adm.license_h", dbTimestamp, "start_time", "end_time"));
	// Each history table must have a row valid at the snapshot, and the procured license must also
	// lie between its start and expiration dates.
	DbUtility.appendWhere(where, DbUtility.buildBetweenClause("adm.plic_comp_hrel", dbTimestamp, "start_time", "end_time"));
	DbUtility.appendWhere(where, DbUtility.buildBetweenClause("adm.plicense_h", dbTimestamp, "start_time", "end_time"));
	DbUtility.appendWhere(where, DbUtility.buildBetweenClause("adm.plicense_h", dbTimestamp, "start_date", "expiration_date"));
	return contractIdQuery.toString();
}
/**
 * Build the SQL statement selecting the usage sessions of a license,
 * to be used as a prepared statement with the license id as parameter.
 */
private String createSessionIplaQuery()
{
	Timestamp dbTimestamp = DbUtility.getDbTimestamp(snapshotTime);
	
	SqlUtility.SqlQuery theQuery = 
		//	select the sessions good for this license 
		new SqlUtility.SqlQuery(
			"1 AS license_id, adm.usage_lic.start_time, adm.usage_lic.end_time, " +
			"adm.usage_lic.quantity, " +
			"adm.usage_lic.pool_hash, adm.usage_lic.pool_capacity, " +
			"adm.usage_lic.lpar_hash, adm.usage_lic.lpar_capacity, " +
			"adm.usage_lic.node_hash, adm.usage_lic.node_capacity ",
			"adm.usage_lic",
			null);

	// where clause
	StringBuffer whereClause = theQuery.getWhereCondition();
	
	// The license id is a ? placeholder, so one statement text serves every filled license.
	DbUtility.appendWhere(whereClause, "adm.usage_lic.license_id = ?");

	// The component, agent and user filters mirror createQueryStatement, so the detailed
	// statistics cover the same sessions as the summed count.
	DbUtility.buildCmpHierClause(
		theQuery, 
		"adm.usage_lic.component_id",
		"= " + componentId,
		componentTreeLevel,
		false);

	if (agentIdList != null
		|| divisionIdList != null
		|| agentName != null
		|| agentOsNameList != null) {
		theQuery.setTables(
			theQuery.getTables()
				+ " INNER JOIN adm.usage_comp ON adm.usage_lic.usage_comp_id = adm.usage_comp.id");
		if (agentIdList != null
			|| (agentName == null && agentOsNameList == null)) {
			DbUtility.appendWhere(
				whereClause,
				DbUtility.buildUsageAgentClause(
					divisionIdList,
					agentIdList));
		} else {
			theQuery.setTables(
				theQuery.getTables()
					+ " INNER JOIN adm.agent ON adm.usage_comp.agent_id=adm.agent.id");
			DbUtility.appendWhere(
				whereClause,
				DbUtility.buildAgentClause(
					customerId,
					agentOsNameList,
					divisionIdList,
					agentIdList,
					agentName));
		}
	}

	if (userIdList != null
		|| userLogonName != null
		|| userLastName != null) 
	{
		String commonTableExpr =
			theQuery.getTables()
				+ " INNER JOIN adm.usage_comp_user ON adm.usage_lic.usage_comp_id=adm.usage_comp_user.usage_comp_id";
		// and now filter with the user

		theQuery.setTables(
			commonTableExpr
				+ " INNER JOIN adm.enduser ON adm.usage_comp_user.user=adm.enduser.logon_name");
		DbUtility.appendWhere(
			whereClause,
			DbUtility.buildUserClause(
				userIdList,
				userLogonName,
				userLastName,
				null));
	}

	DbUtility.appendWhere(   
			whereClause,
			DbUtility.buildBetweenClause("adm.usage_lic", dbTimestamp, "start_time", "end_time"));
	return theQuery.toString();
}
}
