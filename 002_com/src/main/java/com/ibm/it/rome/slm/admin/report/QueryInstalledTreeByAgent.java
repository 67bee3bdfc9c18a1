package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.NodeResult;
import com.ibm.it.rome.slm.report.QueryJDBCTree;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * <em>QueryInstalledTreeByAgent</em> is a {@linkplain 
 * com.ibm.it.rome.slm.report.QueryJDBCTree result tree query} used to 
 * retrieve the list of components installed on an agent. The query 
 * selects the set of IDs regulating each component installed on the agent 
 * in a certain time instant and produces a tree data structure showing the 
 * components hierarchical structure.
 * 
 * <p>This class <strong>is not thread safe</strong>.</p>
 */
public class QueryInstalledTreeByAgent extends QueryJDBCTree
{
	/**
	 * Package-visible constant that no code shown here reads.
	 */
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2005. All rights reserved.";
	/** Tracing-aid variable for this class. */
	private static final TraceHandler.TraceFeeder trace = 
		new TraceHandler.TraceFeeder(
		QueryInstalledTreeByAgent.class);
	/** Data classes for the tree levels: "ComponentData" for all non-software
	 * levels of the hierarchy and "DeployedComponentData" for software level.*/
	private final static Class [] dataLevelTypes = {
		ComponentData.class,
		DeployedComponentData.class};
	/**  Product data level index. */
	private final static int SW_PRODUCT_DATA_CLASS = 0;
	/**  Deployed product data level index. */
	private final static int COMPONENT_DATA_CLASS = 1;
	/** Instance variable - <i>Query parameter</i>: agent ID.*/
	private Long agentId = null;
	/** Instance variable - <i>Query parameter</i>: the last software level in
	 * the list returned as the result of this query. If this value is 3, the 
	 * last level returned is the product deployed on an agent level. */
	private Integer productTreeLevel = null;
	/** Instance variable - <i>Query parameter</i>: vendor ID list. */
	private Long [] vendorIdList = null;
	/** Instance variable - <i>Query parameter</i>: platform ID list. */
	private Long [] platformIdList = null;
	/** Instance variable - <i>Query parameter</i>: product ID list. */
	private Long [] productIdList = null;
	/** Instance variable - <i>Query parameter</i>: product name. */
	private String productName = null;
	/** Instance variable - <i>Query parameter</i>: time instant when the query
	 * is performed. */
	private Date time = null;
	/** Instance variable - <i>Query parameter</i>: product type. */
	private Short productType = null;
	/** Instance variable - <i>Query parameter</i>: boolean value indicating if
	 * replaced products are shown. */
	private Boolean replaced = null;
	/** Retrieves the data level types contained in the tree result. */
	public Class [] getDataLevelTypes() { return dataLevelTypes; }
	/** Pre-fetches the input parameters. */
	protected boolean preFetchInputParameters() throws SlmException
	{
		// Both casts throw ClassCastException if the map holds another type under these keys.
		agentId = (Long)queryParameterMap.get(QueryParameterType.AGENT_ID);
		productTreeLevel = (Integer)queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
		// The agent and the level are required; every other filter may be absent and is passed on
		// as null.
		if (agentId == null || productTreeLevel == null)
			this.throwMissingParameterException();
		vendorIdList = (Long [])queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
		platformIdList = PreFetchQueryUtility.getPlatformIdList(queryParameterMap);
		productIdList = (Long [])queryParameterMap.get(QueryParameterType.COMPONENT_ID_LIST);
		productName = (String)queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
		productType = (Short)queryParameterMap.get(QueryParameterType.PRODUCT_TYPE);
		time = (Date)queryParameterMap.get(QueryParameterType.TIME);
		replaced = (Boolean)queryParameterMap.get(QueryParameterType.SHOW_REPLACED_PRODUCTS);
		// With no time given, the tree shows what is installed at the moment the query is
		// prepared.
		if (time == null)
			time = new Date();
		checkDate(time);
		return true;
	}
	/** Creates the query. */
	protected void createQueryStatement()
	{
		// The selected path depends on the requested tree level.
		int intValue = productTreeLevel.intValue();
		// A level other than 1, 2 or 3 leaves this empty, so the selected field list would end
		// with a bare comma.
		String productField = new String();
		// Each higher level prefixes the branch path with one more parent ID. For example, at
		// level 1 a product 7, version 12 and path "30 41" give "7 12 30 41".
		switch (intValue) {
		    case 3:
				// Release
    		    productField = "adm.branch.path";
      		  	break;
			case 2:
				// Version
				productField = "(rtrim(char(adm.swprod_hier.version_id)) || ' ' || adm.branch.path)";
				break;
			case 1:
				// Product
				productField = "(rtrim(char(adm.swprod_hier.product_id)) || ' ' || rtrim(char(adm.swprod_hier.version_id)) || ' ' || adm.branch.path)";
				break;
			}
		SqlUtility.SqlQuery query = DbUtility.getProductQuery(
			vendorIdList, platformIdList, productIdList, productName, 
			productTreeLevel, productType, null, null);
		StringBuffer whereClause = query.getWhereCondition();
		// Must run before the prod_hinv join below, because its result becomes the right-hand side
		// of that join condition.
		String inClause = DbUtility.buildCmpHierClause(query, 
			"adm.swproduct.id", null, intValue, true);
		// The inventory id is selected with the path; inventory rows are
		// joined with products and branches.
		query.setSelectedFields("adm.prod_hinv.id, " + productField);
		query.innerJoinTable("adm.prod_hinv", "adm.prod_hinv.product_id=" + inClause);
		query.innerJoinTable("adm.branch", "adm.prod_hinv.branch_id=adm.branch.id");
		// agentId is a Long and is concatenated straight into the SQL text.
		DbUtility.appendWhere(whereClause, "adm.prod_hinv.agent_id=" + agentId);
		// Keeps only inventory rows whose start/end interval contains the requested time.
		DbUtility.appendWhere(whereClause, DbUtility.buildGmtBetweenClause("adm.prod_hinv", 
			time, "start_time", "end_time")
			);
		queryStatement = query.toString();
		}
	/** Fetches query results. */
	protected void fetchQueryRecordSet(ResultSet resultSet) throws SQLException
	{
		int length, depth;
		Long[] result;
		List idList;
		Long deployedProdId;
		// Adds the level of agents as the first in the hierarchy
		NodeResult agentResult = new NodeResult(new AgentData(agentId.longValue()));
		// Every branch is hung under this single agent node, so the agent is always the first
		// level below the root.
		rootResult.addChild(agentResult);
		// Not read anywhere in this method.
		int lastIndex = 0;
		while (resultSet.next()) {
		    deployedProdId = new Long(resultSet.getLong(1));
			// Obtain branched ids list
			String pathId = resultSet.getString(2);
			trace.jdata("fetchQueryRecordSet", new StringBuffer().
				append("prodInvId=").append(deployedProdId).
				append(", pathId=").append(pathId).toString());
			// The returned list is changed in place below, so it must be modifiable.
			idList = SWComponentData.getIdList(pathId);
			// The last id of the path is replaced by the inventory id
			length = idList.size();
			// The last path element is swapped for the prod_hinv row ID, so each leaf identifies
			// an inventory record and not a release. An empty path makes length zero and set(-1)
			// throws IndexOutOfBoundsException.
			idList.set(length - 1, deployedProdId);
			// Add the branch to the result tree
			result = (Long[])idList.toArray(new Long[idList.size()]);
			// The first argument starts at 0 and agentResult is the parent, so the path is
			// attached below the agent rather than at the root.
			depth = addBranch(result, 0, agentResult).getDepth();
			// Keeps the result depth at the deepest branch seen so far.
			if (depth > getResultDepth())
				setResultDepth(depth);
		}
	}
	/** Retrieves specific type of data level, dependently by the <i>level</i>
	 * parameter passed. */
	protected final Class getEntityClass(int level, int depth)
	{return (level == depth) ? getDataLevelTypes()[COMPONENT_DATA_CLASS] : getDataLevelTypes()[SW_PRODUCT_DATA_CLASS];}
	/** Prints all properties. */
	public String toString()
	{return super.toString() + LINE_SEPARATOR 
		+ "agent id=" + agentId.toString();}
	}
