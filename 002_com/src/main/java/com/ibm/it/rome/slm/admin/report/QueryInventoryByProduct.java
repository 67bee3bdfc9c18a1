package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCFill;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * QueryInventoryByProduct.
 */
public class QueryInventoryByProduct extends QueryJDBCFill {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryInventoryByProduct.class);

	private static final Class[] dataLevelTypes = new Class[] { ComponentData.class };
	private static final int[] NUMBER_OF_STEPS = new int[] { 1 };

	private Long customerId = null;
	private Integer productTreeLevel = null;
	private Long vendorIdList[] = null;
	private Long platformIdList[] = null;
	private Long productIdList[] = null;
	private String productName = null;
	private Long divisionIdList[] = null;
	private Long agentIdList[] = null;
	private String agentOsNameList[] = null;
	private String agentName = null;
	private java.util.Date time = null;
	private Short productType = null;
	private Boolean replaced = null;

	public QueryInventoryByProduct() {
		super(NUMBER_OF_STEPS);
	}


	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	/**
	 * Call this method at subclasses to fetch all parameters needed to generate this query
	 * @returns true continue to execute the query
	 * 			 false skpip the execution of the query (result data not valid)
	 * @exception  com.ibm.it.rome.slm.system.SlmException if some parameters are missing
	 */
	protected boolean preFetchInputParameters() throws SlmException {
		customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		productTreeLevel = (Integer)queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
		if (customerId==null || productTreeLevel==null)
			throwMissingParameterException();

		vendorIdList = (Long[])queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
		platformIdList = PreFetchQueryUtility.getPlatformIdList(queryParameterMap);
		productIdList = PreFetchQueryUtility.getComponentIdList(queryParameterMap);
		productName = (String)queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
		productType = (Short)queryParameterMap.get(QueryParameterType.PRODUCT_TYPE);
		divisionIdList = (Long[])queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
		agentIdList = (Long[])queryParameterMap.get(QueryParameterType.AGENT_ID_LIST);
		agentName = (String)queryParameterMap.get(QueryParameterType.AGENT_NAME);
		agentOsNameList = PreFetchQueryUtility.getAgentOsNameList(queryParameterMap);
		time = (java.util.Date)queryParameterMap.get(QueryParameterType.TIME);
		replaced = (Boolean)queryParameterMap.get(QueryParameterType.SHOW_REPLACED_PRODUCTS);
		// historicalTime keeps the caller's value, which may be null, before time defaults to now.
		historicalTime = time;
		if (time==null)
			time = new java.util.Date();
		checkDate(time);
		// if there is a 'componentIdList' redefined, and this is empty, we must save time!
		return productIdList==null || productIdList.length>0;
	}

	/**
	 * Create query used to retrieve data at the top level
	 */
	protected void createQueryStatement() {
		String selectFields = "adm.prod_hinv.product_id";
		String fromTables = "adm.prod_hinv, adm.agent";

		// build the where part clause
		StringBuffer wherePart = new StringBuffer();
		DbUtility.appendWhere(wherePart, "adm.prod_hinv.agent_id=adm.agent.id");
		DbUtility.appendWhere(wherePart, DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, agentIdList, agentName));
		DbUtility.appendWhere(wherePart, DbUtility.buildGmtBetweenClause("adm.prod_hinv", time, "start_time", "end_time"));
		// Subquery of product ids installed at the report time on agents that pass the agent
		// filters.
		String subQuery = "SELECT "+selectFields+" FROM "+fromTables+" WHERE "+wherePart;

		SqlUtility.SqlQuery query = DbUtility.getProductQuery(vendorIdList, platformIdList, productIdList, productName,
				productTreeLevel, productType, null, replaced);
		// The hierarchy clause is applied on top of the product filter, so ids found at a lower
		// level count toward their product at the selected tree level.
		DbUtility.buildCmpHierClause(query, "adm.swproduct.id", "IN ( "+subQuery+")", productTreeLevel, true);
		// distinct removes duplicates that the hierarchy join can produce for one product.
		query.setSelectedFields("distinct adm.swproduct.id, adm.swproduct.name, adm.swproduct.version");
		query.setOrderBy("adm.swproduct.name, adm.swproduct.version");
		queryStatement = query.toString();
	}

	/**
	 * Create queries used to fill for each Custom data in each data level
	 */
	protected void createQueryFillStatement() {
		queryFillStatement[0][0] = createInstalledQuery();
	}

	/**
	 * Fill Custom data with the actual read recordSet
	 */
	protected void fillWithRecordSet(ResultSet rs, EntityData data, int levelIndex) throws SQLException {
		fillInstall(rs, (ComponentData)data);
	}

	/**
	 * Create query used to retrive agent count finding by product
	 */
	private String createInstalledQuery() {
		// Counts distinct agents, so several inventory rows of one product on one agent count
		// once.
		SqlUtility.SqlQuery query = new SqlUtility.SqlQuery("COUNT( DISTINCT( adm.prod_hinv.agent_id))", "adm.prod_hinv INNER JOIN adm.agent ON adm.prod_hinv.agent_id=adm.agent.id", null);
		StringBuffer wherePart = query.getWhereCondition();
		// The ? is bound to each product id in turn.
		DbUtility.buildCmpHierClause(query, "adm.prod_hinv.product_id", "= ? ", productTreeLevel, false);
		DbUtility.appendWhere(wherePart, DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, agentIdList, agentName));
		DbUtility.appendWhere(wherePart, DbUtility.buildGmtBetweenClause("adm.prod_hinv", time, "start_time", "end_time"));
		return query.toString();
	}

	/**
	 * Fill a componentData with the installed agent count field
	 */
	private void fillInstall(ResultSet rs, ComponentData data) throws SQLException {
		// No row yields a count of 0.
		if (rs.next()) {
			int agentCount = rs.getInt(1);
			data.setInstallCount(new Integer(agentCount));
		} else {
			data.setInstallCount(new Integer(0));
		}
		trace.jdata("fillInstall", "found "+data.getInstallCount()+" installation for "+data.getId());
	}
}
