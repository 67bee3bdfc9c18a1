/*
 * Counts, for one customer and one day, the distinct agents with unlicensed event rows, grouped by
 * product, version or release node depending on the requested tree level. preFetchInputParameters
 * reads the required customer, level and day plus optional vendor, platform and name filters. It
 * then passes the day and the last day with aggregation data to compareDates. createQueryStatement
 * joins the event rows to a product hierarchy subquery. fetchQueryRecordSet turns each group into
 * an UnlicensedEventData node, highest count first.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.SelectionData;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Query the adm.unlicensed_event_situations table to count, for the given day,
 * the agents with unlicensed events for each product at the selected tree level.
 */
public class QuerySummaryUnlicensedEvents extends QueryJDBC {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";
    private static final Class[] dataLevelTypes = {
        UnlicensedEventData.class
    };
    public Class[] getDataLevelTypes() { return dataLevelTypes; }
    private Long customerId = null;
    private Integer productTreeLevel = null;
    private Date endDay = null;
    private Long[] vendorIdList = null;
    private Long[] platformIdList = null;
    private String productName = null;

    protected boolean preFetchInputParameters() throws SlmException {
        customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        productTreeLevel = (Integer)queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
        endDay = (Date)queryParameterMap.get(QueryParameterType.TIME);
        if ( customerId == null || productTreeLevel == null || endDay == null ) {
            throwMissingParameterException();
        }
        vendorIdList = (Long[])queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
        // The OS selection arrives as a SelectionData array, and getEntityIds turns it into the
        // Long array that the product query takes.
        platformIdList = getEntityIds((SelectionData[])queryParameterMap.get(QueryParameterType.COMPONENT_OS_NAME_LIST));
        productName = (String)queryParameterMap.get(QueryParameterType.COMPONENT_NAME);

        Date lastDayWithAggregationData = UsageDwhHandler.getLastDayWithAggregationData();

        compareDates(endDay, lastDayWithAggregationData);
        return true;
    }

    /**
     * Counts distinct agents per product node at the chosen tree level; agents without a row in adm.agent are
     * excluded by the IN subquery.
     */
    protected void createQueryStatement() {
        // getSWid supplies both the selected column and the GROUP BY column, so they always agree;
        // for example, level 2 selects and groups by version_id. Event rows are also limited by
        // comparing their start_date and end_date with endDay.
        StringBuffer sql = new StringBuffer(" SELECT prodHier.")
            .append(getSWid())
            .append(", COUNT(DISTINCT unlic.agent_id) as num_agents ")
            .append(" FROM adm.unlicensed_event_situations as unlic inner join ( ")
            .append(createProductHierQuery())
            .append(" ) as prodHier ")
            .append(" ON unlic.product_id = prodHier.release_id ")
            .append(" WHERE unlic.customer_id = ")
            .append(customerId)
            .append(" AND ")
            .append(DbUtility.buildGmtBetweenClause("unlic", endDay, "start_date", "end_date", true, false))
            .append(" AND unlic.agent_id in (")
			.append("Select id from adm.agent")
            .append(")")
            .append(" GROUP BY prodHier.")
            .append(getSWid())
            .append(" ORDER BY num_agents DESC");
        queryStatement = sql.toString();
    }

    private String createProductHierQuery() {
        /*Returns a query that looks like this, except for the sw_id: " SELECT product_id, version_id, release_id FROM adm.swprod_hier WHERE  release_id  in ( <product selection query> ) "*/
        String selection = DbUtility.getProductQuery(vendorIdList, platformIdList, null, productName, productTreeLevel, null, null, null).toString();

        // Keeps every swprod_hier row whose node at the chosen level is among the selected
        // products. It exposes release_id for the join with event rows, and the level column for
        // grouping. For example, at level 1 every release of a selected product joins and counts
        // toward that product.
        return new StringBuffer(" SELECT product_id, version_id, release_id FROM adm.swprod_hier WHERE ")
        .append(getSWid())
        .append(" in ( ")
        .append(selection)
        .append(" ) ")
        .toString();
    }

    private String getSWid() {
    	// tree level: 1 = product, 2 = version, 3 = release
    	int tree_level = productTreeLevel == null ? 3 : productTreeLevel.intValue();
    	switch(tree_level) {
    		case 1: return " product_id ";
    		case 2: return " version_id ";
    		case 3: return " release_id ";
    		// Any other level, such as 0 or 4, also groups by release.
    		default: return "release_id";
    	}
    }

    protected void fetchQueryRecordSet(ResultSet rs) throws SQLException {
        while(rs.next()) {
            long sw_id = rs.getLong(1);
            int num_agents = rs.getInt(2);

            // The node type is the same class as the one in dataLevelTypes.
            Result res = createNode(sw_id, UnlicensedEventData.class, true);
            UnlicensedEventData data = (UnlicensedEventData)res.getEntityData();
            // Each node carries its agent count and the customer id. Nodes are added in row order,
            // so the most affected products come first.
            data.setUnlicensedAgents(num_agents);
            data.setCustomerId(customerId);
            rootResult.addChild(res);
        }
    }

}
