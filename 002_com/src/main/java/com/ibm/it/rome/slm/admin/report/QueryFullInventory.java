package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.EntityHistoricalData;
import com.ibm.it.rome.slm.report.LeafResult;
import com.ibm.it.rome.slm.report.NodeResult;
import com.ibm.it.rome.slm.report.QueryJDBCTree;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.util.TimeManager;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the full inventory queries of the Query Utility Subsystem. This 
 * abstract class extends QueryJDBCTree. For more information see documentation 
 * for the superclass.
 * @see QueryJDBCTree 
 */
public abstract class QueryFullInventory extends QueryJDBCTree {

	static final String COPYRIGHT = "(C) Copyright Example Company 2005. All rights reserved.";

	// query parameters
	protected Long customerId = null;
	protected Integer programTreeLevel = null;
	protected Long[] vendorIdList = null;
	protected Long[] programPlatformIdList = null;
	protected Long[] programIdList = null;
	protected String programName = null;
	protected Short programType = null;
	protected Long[] divisionIdList = null;
	protected Long[] agentIdList = null;
	protected String agentName = null;
	protected String[] agentOsNameList = null;
	protected Date time = null;
	
	protected Map entityDataCache = new HashMap();

	/**
	 * The scope texts of the fetched rows, keyed by the hash of their scope id (see getScopeHash),
	 * read back when the scope leaves are filled.
	 */
	protected Map scopes = new HashMap();

	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(QueryFullInventory.class);

	/**
	 * This protected method sets the query parameters.
	 * @throws SlmException if a mandatory parameter is missing.
	 */
	protected void setQueryParameters() throws SlmException {
		customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		programTreeLevel = (Integer)queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
		// Only the customer and tree level are mandatory; every other filter may be null, meaning
		// no restriction.
		if ((customerId == null) || (programTreeLevel == null)) {
			tracer.log("Missing mandatory parameters in "+getClass()+".");
			tracer.trace(queryParameterMap.toString());
			throwMissingParameterException();
		}
		vendorIdList = (Long[])queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
		programPlatformIdList = PreFetchQueryUtility.getPlatformIdList(queryParameterMap);
		programIdList = PreFetchQueryUtility.getComponentIdList(queryParameterMap);
		programName = (String)queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
		programType = (Short)queryParameterMap.get(QueryParameterType.PRODUCT_TYPE);
		divisionIdList = (Long[])queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
		agentIdList = (Long[])queryParameterMap.get(QueryParameterType.AGENT_ID_LIST);
		agentName = (String)queryParameterMap.get(QueryParameterType.AGENT_NAME);
		agentOsNameList = PreFetchQueryUtility.getAgentOsNameList(queryParameterMap);
		time = (Date)queryParameterMap.get(QueryParameterType.TIME);
	}

	/**
	 * Returns the id of the scope leaf for a scope id: the hash code of the id, so that rows
	 * with the same scope id share one leaf; a null scope id (inventory without scope) gives 0.
	 * @param scopeId the scope id of an inventory row, may be null
	 * @return the leaf id
	 */
	protected long getScopeHash(String scopeId) {
		return (scopeId == null) ? 0L : (long) scopeId.hashCode();
	}

	/**
	 * Builds a tree node for an id. An entity already created for the same id and class is reused,
	 * so one agent or product appearing on several rows is a single object. The cache is keyed by
	 * id only, so an entry of another class with the same id is overwritten.
	 */
	protected final Result createNode(long id, Class entityClass, boolean isLeaf) {
		Result node = null;
		try {
			EntityData entityData = null;
			
			if (entityDataCache.containsKey(new Long(id)) && 
					(entityDataCache.get(new Long(id)).getClass()).equals(entityClass)) {
			
				tracer.jdata("createNode", "Retrieving node ["+id+", "+entityClass+", isLeaf = "+isLeaf+"] from internal cache...");
				entityData = (EntityData)entityDataCache.get(new Long(id));
				
			} else {
			
				tracer.jdata("createNode", "Creating node ["+id+", "+entityClass+", isLeaf = "+isLeaf+"]...");
				entityData = (EntityData)entityClass.newInstance();
				entityData.setId(id);
				entityDataCache.put(new Long(id), entityData);
			}
			
			if ((historicalTime != null) && (entityData instanceof EntityHistoricalData)) {
				EntityHistoricalData hisEntityData = (EntityHistoricalData)entityData;
				hisEntityData.setHistoricalData(historicalTime);
			}
			if (isLeaf) // leaf
				node = new LeafResult(entityData);
			else // not a leaf
				node = new NodeResult(entityData);
		} catch (Exception e) {
			tracer.error(e);
			// Any failure, including a class without a public no-argument constructor or one that
			// is not an EntityData, surfaces as IllegalArgumentException.
			throw new IllegalArgumentException("Input class ("+entityClass+") is not valid!");
		}
		return node;
	}

	protected boolean preFetchInputParameters() throws SlmException {
		setQueryParameters();
		// historicalTime keeps the null of a current-time request, while time gets the current
		// date so the SQL always has a timestamp to compare against.
		historicalTime = time;
		if (time == null)
			time = TimeManager.getDate();
		checkDate(time);
		// An explicit but empty component list can match nothing, so the query is skipped instead
		// of running.
		if ((programIdList != null) && (programIdList.length <= 0))
			return false;
		SqlUtility.SqlQuery queryObj = createQuery();
		// Reuses the report query as a COUNT so the size check sees exactly the rows that will be
		// fetched; ordering is dropped as it is useless for a count.
		queryObj.setSelectedFields("COUNT (*)");
		queryObj.setOrderBy(null);
		String query = queryObj.toString();
		List l = getIdList(query, 0);
		Long numRow = (Long)l.get(0);
		tracer.jtrace("preFetchInputParameters()", "the report will have "+numRow+" rows");
		PreFetchQueryUtility.checkBatchReportSize(numRow.intValue());
		return true;
	}

	protected abstract SqlUtility.SqlQuery createQuery();

	protected final void createQueryStatement() {
		queryStatement = createQuery().toString();
	}

}
