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
 * QueryInventoryByAgent.
 */
public class QueryInventoryByAgent extends QueryJDBCFill {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryInventoryByAgent.class);

	private static final Class[] dataLevelTypes = new Class[] { AgentData.class };
	private static final int[] NUMBER_OF_STEPS = new int[] { 1 };

	private Long customerId = null;
	private Integer productTreeLevel = null;
	private Long vendorIdList[] = null;
	private Long platformIdList[] = null;
	private Long productIdList[] = null;
	private String productName = null;
	private Long divisionIdList[] = null;
	private Long agentIdList[] = null;
	private String agentName = null;
	private String agentOsNameList[] = null;
	private java.util.Date time = null;
	private Short productType = null;
	private Boolean replaced = null;
	private String selectedFieldName;

	public QueryInventoryByAgent() {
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
		// customerId and the tree level are mandatory; every other filter may be null, and a null
		// filter adds no condition.
		customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		productTreeLevel = (Integer)queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
		if (customerId==null || productTreeLevel==null)
			throwMissingParameterException();

		vendorIdList = (Long[])queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
		platformIdList = PreFetchQueryUtility.getPlatformIdList(queryParameterMap);
		productName = (String)queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
		productIdList = PreFetchQueryUtility.getComponentIdList(queryParameterMap);
		productType = (Short)queryParameterMap.get(QueryParameterType.PRODUCT_TYPE);
		divisionIdList = (Long[])queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
		agentIdList = (Long[])queryParameterMap.get(QueryParameterType.AGENT_ID_LIST);
		agentName = (String)queryParameterMap.get(QueryParameterType.AGENT_NAME);
		agentOsNameList = PreFetchQueryUtility.getAgentOsNameList(queryParameterMap);
		time = (java.util.Date)queryParameterMap.get(QueryParameterType.TIME);
		replaced = (Boolean)queryParameterMap.get(QueryParameterType.SHOW_REPLACED_PRODUCTS);
		// historicalTime keeps the caller's value, still null when no time was given, before time
		// defaults to now below.
		historicalTime = time;
		if (time==null)
			time = new java.util.Date();
		// The date is checked after defaulting, so a missing time is checked as the current time.
		checkDate(time);
		// if there is a 'componentIdList' redefined, and this is empty, we must save time!
		return productIdList==null || productIdList.length>0;
	}


	/**
	 * Build the query selecting the agents with installed products matching the filters
	 */
	private SqlUtility.SqlQuery createInnerQuery() {
		SqlUtility.SqlQuery query = null;
		StringBuffer wherePart = null;
		// An explicit product list wins over the vendor, platform, name and type filters, which
		// are ignored in this branch.
		if (productIdList!=null) { // retrieve the agentId where productId is into the product list
			query = new SqlUtility.SqlQuery("adm.prod_hinv.agent_id", "adm.prod_hinv", null);
			wherePart = query.getWhereCondition();
			// add the id where clause on product
			selectedFieldName = DbUtility.buildCmpHierClause(query, "adm.prod_hinv.product_id", null, productTreeLevel, false);
			DbUtility.appendWhere(wherePart, selectedFieldName+DbUtility.buildInClause(productIdList));
		} else { // retrieve the agentId where productId is into the list given by productName and given vendorId
			// With no product filter at all the inner query matches every agent holding any
			// inventory row at the report time.
			if (vendorIdList==null && platformIdList==null && productName==null && productType==null) { // don't filter product, return all agents
				query = new SqlUtility.SqlQuery("adm.prod_hinv.agent_id", "adm.prod_hinv", null);
				wherePart = query.getWhereCondition();
				// add the id where clause on product
				selectedFieldName = DbUtility.buildCmpHierClause(query, "adm.prod_hinv.product_id", null, productTreeLevel, false);
			} else { // filter agents on results
				// The product query supplies adm.swproduct; it is reused with prod_hinv added and
				// only agent_id selected so it can serve as an IN subquery.
				query = DbUtility.getProductQuery(vendorIdList, platformIdList, productIdList, productName, productTreeLevel, productType, null, replaced);
				query.addTable("adm.prod_hinv");
				query.setSelectedFields("adm.prod_hinv.agent_id");
				wherePart = query.getWhereCondition();
				// join with tables
				selectedFieldName = DbUtility.buildCmpHierClause(query, "adm.prod_hinv.product_id", null, productTreeLevel, false);
				// Joins the hierarchy-level product id to the filtered products, so only agents
				// holding a matching product pass.
				DbUtility.appendWhere(wherePart, selectedFieldName+" = adm.swproduct.id");
			}
		}
		// Every branch restricts inventory rows to those whose start_time to end_time period
		// covers the report time.
		DbUtility.appendWhere(wherePart, DbUtility.buildGmtBetweenClause("adm.prod_hinv", time, "start_time", "end_time"));
		return query;
	}

	/**
	 * Create query used to retrieve data at the top level
	 */
	protected void createQueryStatement() {
		createQueryStatement(null);
	}

	/**
	 * Create query used to retrieve data at the top level
	 */
	protected void createQueryStatement(StringBuffer wherePart) {
		// Agents come out ordered by hostname; only the agent id is selected, and the fill query
		// computes the count per agent.
		String  selectFields = "adm.agent.id";
		String fromTables = "adm.agent";

		// build the where part clause
		if (wherePart == null) {
			wherePart = new StringBuffer();
		}
		DbUtility.appendWhere(wherePart, DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, agentIdList, agentName));
		// The inner query is built here and again for the fill query; each call resets
		// selectedFieldName to the same value.
		DbUtility.appendWhere(wherePart, "adm.agent.id IN ("+createInnerQuery()+")");
		queryStatement = "SELECT "+selectFields+" FROM "+fromTables+" WHERE "+wherePart+" ORDER BY adm.agent.hostname";
	}

	/**
	 * Create queries used to fill for each Custom data in each data level
	 */
	protected void createQueryFillStatement() {
		// One data level with one fill step, matching NUMBER_OF_STEPS { 1 }.
		queryFillStatement[0][0] = createInstalledProductQuery();
	}

	/**
	 * Fill Custom data with the actual read recordSet
	 */
	protected void fillWithRecordSet(ResultSet rs, EntityData data, int levelIndex) throws SQLException {
		fillInstallProduct(rs, (AgentData)data);
	}

	/**
	 * Create query used to retrive installed software on an agent
	 */
	private String createInstalledProductQuery() {
		// Reuses the same product filters as the top query, so each count covers exactly the
		// products that made the agent qualify.
		SqlUtility.SqlQuery query = createInnerQuery();
		// DISTINCT counts each product once at the chosen tree level even if an agent has several
		// inventory rows for it.
		query.setSelectedFields("COUNT( DISTINCT( "+selectedFieldName+"))");
		// The ? placeholder is bound to the agent id of each row being filled.
		DbUtility.appendWhere(query.getWhereCondition(), "adm.prod_hinv.agent_id = ? ");
		// Ordering is dropped because an aggregate count needs no ORDER BY.
		query.setOrderBy(null);
		return query.toString();
	}

	/**
	 * Fill an agentData with the installed product count field
	 */
	private void fillInstallProduct(ResultSet rs, AgentData data) throws SQLException {
		// An empty result gives a count of 0 rather than leaving the count unset.
		if (rs.next()) {
			int installProductCount = rs.getInt(1);
			data.setInstallCount(new Integer(installProductCount));
		} else {
			data.setInstallCount(new Integer(0));
		}
		trace.data("Found "+data.getInstallCount()+" installation for "+data.getId());
	}
}
