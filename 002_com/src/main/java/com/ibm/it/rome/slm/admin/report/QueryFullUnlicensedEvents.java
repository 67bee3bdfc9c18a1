package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.EntityHistoricalData;
import com.ibm.it.rome.slm.report.LeafResult;
import com.ibm.it.rome.slm.report.NodeResult;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.SelectionData;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.PerformanceMonitor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Reports unlicensed events for each product or version or release, with the agents involved.
 * 
 */

public class QueryFullUnlicensedEvents extends QueryJDBC {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor Ltd 2007. All rights reserved.";

	private static final Class[] dataLevelTypes = new Class[] { UnlicensedEventData.class, UnlicensedEventDetailsData.class,

	};

	/**
	 * The cache is keyed by an entity-type character followed by the id. For example, 'S' with id
	 * 42 gives "S42", so summary and detail entities with the same id never collide.
	 */
	private Map entityDataCache = new HashMap(2000, (float) 0.9);

	// Data model chars
	private final static char UNLICENSED_SUMMARY = 'S'; // productdata
	private final static char UNLICENSED_DETAILS = 'D'; // agentdata

	private long reportSize = 0;

	/**
	 * The tracer is registered under the QueryFullInventory class, not this class.
	 */
	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(QueryFullInventory.class);

	// report performance monitor
	private final PerformanceMonitor performanceMonitor = PerformanceMonitor.getInstance();

	// customer id
	private Long customerId = null;

	// product tree level
	private Integer productTreeLevel = null;

	// endDay
	private Date endDay = null;

	// vendor list
	private Long[] vendorIdList = null;

	// platform id
	private Long[] platformIdList = null;

	// product name
	private String productName = null;

	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	/**
	 * Customer, tree level and end day are required. The vendor, platform and product-name filters
	 * may each be null.
	 */
	protected boolean preFetchInputParameters() throws SlmException {

		// get parameters and check it
		customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		productTreeLevel = (Integer) queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
		endDay = (Date) queryParameterMap.get(QueryParameterType.TIME);
		if (customerId == null || productTreeLevel == null || endDay == null)
			throwMissingParameterException();

		vendorIdList = (Long[]) queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
		platformIdList = getEntityIds((SelectionData[]) queryParameterMap.get(QueryParameterType.COMPONENT_OS_NAME_LIST));
		productName = (String) queryParameterMap.get(QueryParameterType.COMPONENT_NAME);

		Date lastDayWithAggregationData = UsageDwhHandler.getLastDayWithAggregationData();
		// compareDates checks the requested end day against the last day that has aggregated data.
		compareDates(endDay, lastDayWithAggregationData);

		// execute query
		final String queryStat = createCountQuery();

		// get the set of IDs
		final List idList = getIdList(queryStat, 0);
		// count records
		final Long count = (Long) idList.get(0);

		tracer.jtrace("preFetchInputParameters()", new StringBuffer().append("the report will have ").append(count).append(" rows.").toString());

		// check if this report is too big
		PreFetchQueryUtility.checkBatchReportSize(count.intValue());
		return true;

	}

	/**
	 * The FROM and WHERE clauses must match createQueryStatement exactly, or the pre-checked count
	 * will not match the rows actually fetched.
	 */
	private String createCountQuery() {

		StringBuffer queryStat = new StringBuffer();
		queryStat.append(" SELECT COUNT(*) ");
		queryStat.append(" FROM adm.unlicensed_event_situations as unlic inner join ( ");
		queryStat.append(createProductHierQuery());
		queryStat.append(" ) as prodHier ");
		queryStat.append(" ON unlic.product_id = prodHier.release_id ");
		queryStat.append(" WHERE unlic.customer_id = ").append(customerId).append(" AND ").append(DbUtility.buildGmtBetweenClause("unlic", endDay, "start_date", "end_date", true, false));
		queryStat.append(" AND unlic.agent_id in (").append("Select id from adm.agent");
		queryStat.append(")");

		// how many records has agentDataQuery
		return queryStat.toString();
	}

	protected void createQueryStatement() {

		StringBuffer agentDataQuery = new StringBuffer();

		agentDataQuery.append(" SELECT prodHier.").append(getSWid()).append(", unlic.agent_id, unlic.start_date ");
		agentDataQuery.append(" FROM adm.unlicensed_event_situations as unlic inner join ( ");
		agentDataQuery.append(createProductHierQuery());
		agentDataQuery.append(" ) as prodHier ");
		agentDataQuery.append(" ON unlic.product_id = prodHier.release_id ");
		agentDataQuery.append(" WHERE unlic.customer_id = ").append(customerId).append(" AND ").append(DbUtility.buildGmtBetweenClause("unlic", endDay, "start_date", "end_date", true, false));
		agentDataQuery.append(" AND unlic.agent_id in (").append("Select id from adm.agent");
		agentDataQuery.append(")");
		// Rows are sorted by component id, so all the events of one product arrive together.
		agentDataQuery.append(" ORDER BY prodHier.").append(getSWid()).append(" ASC");

		// query used to retrieve all unlicensed events grouped by product
		queryStatement = agentDataQuery.toString();
	}

	private String createProductHierQuery() {
		// Products are filtered at the chosen tree level, then expanded to releases so that they
		// can be joined on unlic.product_id.
		String subQueryProductId = DbUtility.getProductQuery(vendorIdList, platformIdList, null, productName, productTreeLevel, null, null, null).toString();

		StringBuffer productHier = new StringBuffer();
		productHier.append(" SELECT product_id, version_id, release_id FROM adm.swprod_hier WHERE ");
		productHier.append(getSWid()).append(" in ( ").append(subQueryProductId).append(" ) ");

		return productHier.toString();

	}

	private String getSWid() {

		// tree level: 1 product, 2 version, 3 release
		switch (productTreeLevel != null ? productTreeLevel.intValue() : 3) {

		case 1:
			return " product_id ";

		case 2:
			return " version_id ";

		case 3:
			return " release_id ";
		}

		return "release_id";

	}

	/**
	 * Fetches all records using the given <code>ResultSet</code> and populates the hierarchy as records are parsed.
	 * 
	 * @param rs
	 *            The resultset containing all records to parse.
	 * 
	 * @see com.ibm.it.rome.slm.report.QueryJDBC#fetchQueryRecordSet(java.sql.ResultSet)
	 */
	protected void fetchQueryRecordSet(ResultSet rs) throws SQLException {

		while (rs.next()) {

			// first value is the component id
			// second id the agent id
			// third the start date

			createLevelNode(rs.getLong(1), rs.getLong(2), rs.getDate(3));
			// for each record the level nodes (for product and agent) are
			// created/updated
		}

	}

	/**
	 * Creates a result node for the given entity class and id, reusing the
	 * entity data already cached for the same class and id.
	 */
	protected final Result createNode(final long id, final Class entityClass, boolean isLeaf) {

		Result newNode = null;
		EntityData nodeEntity = null;

		// The key string is the type code followed by the id. See the cache comment above.
		String key = new StringBuffer().append(getEntityDataCode(entityClass)).append("").append(id).toString();

		try {

			// A cached entity is reused, so every node created for the same id shares one data
			// object. Details set through one node are visible through all of them.
			if (entityDataCache.containsKey(key)) {
				tracer.jdata("createNode", new StringBuffer().append("Retrieving node [").append(id).append(", ").append(entityClass).append(", isLeaf = ").append(isLeaf).append("] from internal cache...").toString());
				nodeEntity = (EntityData) entityDataCache.get(key);
			} else {
				nodeEntity = (EntityData) entityClass.newInstance();
				nodeEntity.setId(id);
				tracer.jdata("createNode", new StringBuffer().append("Creating node [").append(id).append(", ").append(entityClass).append(", isLeaf = ").append(isLeaf).append("]...").toString());
				entityDataCache.put(key, nodeEntity);
			}

			// complete historical data
			if (historicalTime != null && nodeEntity instanceof EntityHistoricalData)
				((EntityHistoricalData) nodeEntity).setHistoricalData(historicalTime);

			newNode = isLeaf ? new LeafResult(nodeEntity) : new NodeResult(nodeEntity);

			// This counts every node created, including the ones that reuse cached entities, so it
			// is not the number of distinct entities.
			reportSize++;

			// check memory status every 500 records added in the report
			if (reportSize % 500 == 0) {

				// Memory figures are converted to megabytes by dividing bytes by 1048576, which is
				// 1024 times 1024.
				tracer.jdata("printMemoryStatus", "CACHE SIZE {0}, REPORT SIZE {1}, TOTAL MEMORY {2} [MB], FREE MEMORY {3} [MB], AVAILABLE MEMORY {4}%.", new Object[] { new Integer(entityDataCache.size()), new Long(reportSize), new Long(performanceMonitor.getTotalMemory() / 1048576L), new Long(performanceMonitor.getFreeMemory() / 1048576L), new Long(performanceMonitor.getAvailableMemoryPercentage()) });

			}

		} catch (Exception e) {
			// Any failure, including an unknown class from getEntityDataCode, is rethrown as
			// IllegalArgumentException.
			tracer.error(e);
			throw new IllegalArgumentException(new StringBuffer().append("Input class (").append(entityClass).append(") is not valid!").toString());
		}

		return newNode;
	}

	/**
	 * Returns a converted char representing the input entity class. This allows better performance as far as cache map is involved.
	 * 
	 * @param entityClass
	 *            Input entity data class.
	 * @return A converted char representing the input entity class.
	 * @throws IllegalArgumentException
	 *             if input class is not managed by the query.
	 */
	private final char getEntityDataCode(final Class entityClass) throws IllegalArgumentException {

		if (entityClass.equals(UnlicensedEventData.class))
			return UNLICENSED_SUMMARY;
		if (entityClass.equals(UnlicensedEventDetailsData.class))
			return UNLICENSED_DETAILS;
		tracer.jlog("getEntityDataCode", new StringBuffer().append("No code available for entity data with class ").append(entityClass.getName()).append(".").toString());
		throw new IllegalArgumentException(new StringBuffer().append(entityClass.getName()).append(" is not managed by this query.").toString());
	}

	/**
	 * @param product_id
	 *            The id of the product (or version or release) to add to the report.
	 * @param agent_id
	 *            The id of the agent with the unlicensed event.
	 * @param start_date
	 *            The start date of the unlicensed event.
	 */
	protected void createLevelNode(long product_id, long agent_id, Date start_date) {

		// build the first level node:

		NodeResult unlicensedNode = (NodeResult) rootResult.getChildById(new Long(product_id), UnlicensedEventData.class);

		// There is one summary node per component id. Later rows for the same id reuse the root
		// child found by getChildById.
		if (unlicensedNode == null) {
			unlicensedNode = (NodeResult) createNode(product_id, UnlicensedEventData.class, false);
			rootResult.addChild(unlicensedNode);

		}

		final UnlicensedEventData unlicensedEventData = (UnlicensedEventData) unlicensedNode.getEntityData();
		unlicensedEventData.setCustomerId(customerId);

		// Detail entities are cached by agent id alone. The same agent under two products shares
		// one data object, and the product id and start date set last win.
		LeafResult unlicensedEventDetailDataNode = (LeafResult) createNode(agent_id, UnlicensedEventDetailsData.class, true);

		final UnlicensedEventDetailsData unlicensedEventDetailsData = (UnlicensedEventDetailsData) unlicensedEventDetailDataNode.getEntityData();

		unlicensedEventDetailsData.setProductId(product_id);
		unlicensedEventDetailsData.setAgentId(agent_id);
		unlicensedEventDetailsData.setStartDate(start_date);

		// The agent count goes up once per row, so one agent with two events on the same product
		// counts twice.
		unlicensedEventData.setUnlicensedAgents(unlicensedEventData.getUnlicensedAgents() + 1);

		unlicensedNode.addChild(unlicensedEventDetailDataNode);

	}

	// utility class methods

}
