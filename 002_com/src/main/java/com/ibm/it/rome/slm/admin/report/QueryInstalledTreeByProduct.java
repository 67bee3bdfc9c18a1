package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBCTree;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * <em>QueryInstalledTreeByProduct</em> is a {@linkplain 
 * com.ibm.it.rome.slm.report.QueryJDBCTree result tree query} used to 
 * retrieve agents on which a certain product has been installed. The IDs
 * regulating the software hierarchy are returned, supplying a hierarchical
 * organization to query results.
 * 
 * <p>Deployed products are selected from the <em>PROD_HINV</em> table joined
 * with the <em>BRANCH</em> and <em>AGENT</em> tables. The <em>BRANCH</em> path
 * gives the set of IDs regulating a specific installed product and organizes
 * the hierarchy.</p>
 */
public class QueryInstalledTreeByProduct extends QueryJDBCTree
{
	/**
	 * Package-visible constant that no code shown here reads.
	 */
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2005. All rights reserved.";
	/** Tracing-aid variable for this class. */
	private static final TraceHandler.TraceFeeder trace = 
		new TraceHandler.TraceFeeder(QueryInstalledTreeByProduct.class);
	/** Instance variable - <i>Query parameter</i>: the customer for which the
	 * query is performed. */
	private Long customerId = null;
	/** Instance variable - <i>Query parameter</i>: the product ID indicating 
	 * the product identifying the result. */
	private Long productId = null;
	/** Instance variable - <i>Query parameter</i>: the last software level in
	 * the list returned as the result of this query. If this value is 3, the 
	 * last level returned is the product deployed on an agent level. */
	private Integer productTreeLevel = null;
	/** Instance variable - <i>Query parameter</i>: the IDs regulating
	 * divisions retrieved by this query. */
	private Long [] divisionIdList = null;
	/**  Instance variable - <i>Query parameter</i>: the IDs regulating
	 * agents retrieved by this query. */
	private Long [] agentIdList = null;
	/** Instance variable - <i>Query parameter</i>: a name of an agent. */
	private String agentName = null;
	/** Instance variable - <i>Query parameter</i>: list of operating systems 
	 * of agents whose software components belongs to the result tree. */
	private String [] agentOsNameList = null;
	/** Instance variable - <i>Query parameter</i>: time instant when the query
	 * is performed. */
	private Date time = null;
	/** 
	 * Retrieves specific type of data level, dependently by the <i>level</i>
	 * parameter passed. 
	 */
	protected final Class getEntityClass(int level, int depth)
	{
		// At the leaf depth this is index 1, which holds SWComponentData, not ComponentData; the
		// index names do not match the classes they point to.
		return (level == depth) ? dataLevelTypes[COMPONENT_DATA_CLASS] :
			dataLevelTypes[SW_PRODUCT_DATA_CLASS];
	}
	/** Levels of the hierarchy are, by decreasing order, 
	 * "ComponentData" for all non-software levels, and "SWComponentData" for
	 * software. */
	private static final Class [] dataLevelTypes = {
		ComponentData.class,
		SWComponentData.class};
	/**  Product data level index. */
	private final static int SW_PRODUCT_DATA_CLASS = 0;
	/**  Deployed product data level index. */
	private final static int COMPONENT_DATA_CLASS = 1;
	/** See JavaDoc of parents */
	public Class [] getDataLevelTypes() { return dataLevelTypes; }
	/** Pre-fetches the query parameters. */
	protected boolean preFetchInputParameters() throws SlmException
	{
		// The customer, the product and the level are required; the agent filters and the time are
		// optional.
		customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		productId = (Long)queryParameterMap.get(QueryParameterType.COMPONENT_ID);
		productTreeLevel = (Integer)queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
		if (customerId == null || productId == null || productTreeLevel == null)
			this.throwMissingParameterException();
		divisionIdList = (Long [])queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
		agentIdList = (Long [])queryParameterMap.get(QueryParameterType.AGENT_ID_LIST);
		agentName = (String)queryParameterMap.get(QueryParameterType.AGENT_NAME);
		agentOsNameList = PreFetchQueryUtility.getAgentOsNameList(queryParameterMap);
		time = (Date)queryParameterMap.get(QueryParameterType.TIME);
		// A missing time means the inventory is taken as of now.
		if (time == null)
			time = new Date();
		checkDate(time);
		return true;
	}
	/**
	 * Creates the query:
	 * <ol>
	 * <li>the selected fields are the branch ID and a path depending on the
	 *     requested tree level:
	 *     <ul>
	 *     <li>level 1 (product): product ID, version ID and branch path</li>
	 *     <li>level 2 (version): version ID and branch path</li>
	 *     <li>level 3 (release): branch path</li>
	 *     </ul>
	 * </li>
	 * <li>the from tables are <code>PROD_HINV</code>, <code>BRANCH</code> and
	 *     <code>AGENT</code>; for levels 1 and 2 <code>SWPROD_HIER</code> is
	 *     joined too.</li>
	 * <li>the where clause considers the product ID, the agent filter and the
	 *     time instant.</li>
	 * </ol>
	 * @throws IllegalArgumentException if parameters are not correctly set.
	 */
	protected void createQueryStatement() throws IllegalArgumentException
	{
		// The level decides both which ID the product filter uses and how deep the returned path
		// goes.
		int intValue;
		// 1. the from tables are the inventory 'prod_hinv', 'branch' and
		// agents 'agent'.
		SqlUtility.SqlQuery query = new SqlUtility.SqlQuery("adm.branch.id, adm.branch.path",
			"adm.prod_hinv, adm.branch, adm.agent",
			"adm.prod_hinv.agent_id=adm.agent.id AND adm.prod_hinv.branch_id=adm.branch.id");
		StringBuffer whereClause = query.getWhereCondition();
		intValue = productTreeLevel.intValue();
		// 2. filter on the requested product
		if (intValue == 3)
			DbUtility.appendWhere(whereClause, "adm.branch.product_id="
				+ productId); // must be Release id
		else {
			// First level (product) or second level (version)
			query.innerJoinTable("adm.swprod_hier", "adm.prod_hinv.product_id=adm.swprod_hier.release_id");
			String productField;
			// Any level other than 1 or 3, including values out of range, takes the version
			// branch.
			if (intValue == 1) {
				productField = new String("(rtrim(char(adm.swprod_hier.product_id)) || ' ' || rtrim(char(adm.swprod_hier.version_id)) || ' ' || adm.branch.path)");
				DbUtility.appendWhere(whereClause, "adm.swprod_hier.product_id="
					+ productId);
				} else {
					productField = new String("(rtrim(char(adm.swprod_hier.version_id)) || ' ' || adm.branch.path)");
					DbUtility.appendWhere(whereClause, "adm.swprod_hier.version_id="
						+ productId);
				}
			// This replaces the fields set in the constructor, so that branch.id stays column 1
			// and the path stays column 2 at every level.
			query.setSelectedFields("adm.branch.id," + productField);
		}
		// 3. isolate agents filtered by input parameters
		DbUtility.appendWhere(whereClause, DbUtility.buildAgentClause(
			customerId, agentOsNameList, divisionIdList, agentIdList, 
			agentName));
		// 4. only results which are valid at a given time are returned
		DbUtility.appendWhere(whereClause,
			DbUtility.buildGmtBetweenClause("adm.prod_hinv", time, "start_time", "end_time"));
		queryStatement = query.toString();
		}
	/**
	 * Fetches the query results:
	 * <ol>
	 * <li>retrieves the path identifying the set of nodes regulating the
	 *     branch.</li>
	 * <li>adds the branch to the result tree and sets the branch ID on its
	 *     leaf.</li>
	 * </ol>
	 */
	protected void fetchQueryRecordSet(ResultSet resultSet) throws SQLException
	{
		int depth;
		Long [] result;
		List idList;
		Result branchRsl;
		// Not read anywhere in this method.
		int lastIndex = 0;
		while (resultSet.next()) {
			// The column order, ID first and then path, must match the selected fields built in
			// createQueryStatement.
			long branchId = resultSet.getLong(1);
			String pathId = resultSet.getString(2);
			trace.jdata("fetchQueryRecordSet", new StringBuffer().
				append("branch id=").append(branchId).append(", path=").
				append(pathId).toString());
			// Obtain branched ids list
			idList = SWComponentData.getIdList(pathId);
			// Add the branch to the result tree
			result = (Long[])idList.toArray(new Long[idList.size()]);
			// The leaf returned here is cast to SWComponentData below, which holds only if
			// getEntityClass gives that class at the leaf depth.
			branchRsl = addBranch(result);
			((SWComponentData)branchRsl.getEntityData()).setBranchId(branchId);
			// Tracks the deepest branch so the reported result depth covers all rows.
			if ((depth = branchRsl.getDepth()) > getResultDepth())
				setResultDepth(depth);
			}
	}
	/** Utility method printing properties. */
	public String toString()
	{return super.toString() + LINE_SEPARATOR 
		+ "product id=" + productId.toString();}
}
