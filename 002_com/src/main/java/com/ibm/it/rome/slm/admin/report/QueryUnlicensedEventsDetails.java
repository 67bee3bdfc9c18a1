/*
 * Fetches the unlicensed-event situations of one product that are open at a given end date for one
 * customer. preFetchInputParameters must run first: it reads customer id, end date and product id,
 * reports missing ones, and checks the end date against the last day with aggregation data.
 * createQueryStatement writes these values straight into the SQL text. The product filter there is
 * a subquery over the product hierarchy. fetchQueryRecordSet adds one UnlicensedEventDetailsData
 * node per returned row under rootResult.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class QueryUnlicensedEventsDetails extends QueryJDBC {
    static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. " + "All rights reserved.";

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.QueryJDBC#getDataLevelTypes()
     */
    public Class[] getDataLevelTypes() {
        // One data level only, UnlicensedEventDetailsData.
        return dataLevelTypes;
    }

    private Long customerId = null;

    private Date endDate = null;

    private Long productId = null;

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.QueryJDBC#preFetchInputParameters()
     */
    protected boolean preFetchInputParameters() throws SlmException {
        boolean inputOK = true;

        // 1) Retrieve input parameters from the queryParameterMap.
        customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        // The TIME parameter serves as the end date, and COMPONENT_ID on the next line supplies
        // the product id.
        endDate = (Date) queryParameterMap.get(QueryParameterType.TIME);
        productId = (Long) queryParameterMap.get(QueryParameterType.COMPONENT_ID);

        //	2) Check if mandatory parameters are missing.
        if ((customerId == null) || (productId == null) || (endDate == null)) {
            throwMissingParameterException();
        }

        // 3) Check the end date against the last day with aggregation data.

        Date lastDateOfCompactData = UsageDwhHandler.getLastDayWithAggregationData();
        // Any outcome of the date check comes from compareDates itself, since inputOK is never
        // changed and true is returned.
        compareDates(endDate, lastDateOfCompactData);
        return inputOK;
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.QueryJDBC#createQueryStatement()
     */
    protected void createQueryStatement() {
        String select = "SELECT AGENT_ID, START_DATE FROM ADM.UNLICENSED_EVENT_SITUATIONS WHERE ";
        // This agent clause has no WHERE part, so the IN test below admits any id present in
        // adm.agent.
        String agentSelectionClause = "Select id from adm.agent";

        // The end date is printed as a GMT literal and concatenated into the SQL rather than bound
        // as a parameter.
        String endDateTime = SqlUtility.printGmtDate(endDate);

        // The condition START_DATE <= end < END_DATE selects situations open at the end date: one
        // that starts on that instant matches, one that ends on it does not.
        queryStatement =
            new StringBuffer()
                .append(select)
                .append(endDateTime)
                .append(" >= START_DATE AND  ")
                .append(endDateTime)
                .append(" < END_DATE AND ")
                .append(customerId)
                .append("=CUSTOMER_ID")
                .append(" AND PRODUCT_ID in ( ")
                .append(createInnerQuery())
                .append(" )")
                .append(" AND AGENT_ID IN (")
                .append(agentSelectionClause)
                .append(")")
                .toString();

        queryStatement.toString();
    }

    /**
     * Returns release ids of hierarchy rows where the given id appears at product, version or
     * release level, so a product id expands to all its releases.
     */
    private String createInnerQuery() {
        return new StringBuffer()
            .append(" SELECT prodHier.release_id FROM adm.swprod_hier as prodHier  WHERE prodHier.product_id = ")
            .append(productId)
            .append(" OR ")
            .append(" prodHier.version_id = ")
            .append(productId)
            .append(" OR ")
            .append(" prodHier.release_id = ")
            .append(productId)
            .toString();

    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.QueryJDBC#fetchQueryRecordSet(java.sql.ResultSet)
     */
    protected void fetchQueryRecordSet(ResultSet rs) throws SQLException {
        long agentId;
        java.sql.Date startTime;
        Result node;
        UnlicensedEventDetailsData nodeData;

        while (rs.next()) {
            agentId = rs.getLong(1);
            // getDate yields a java.sql.Date, so any time-of-day in START_DATE is not kept.
            startTime = rs.getDate(2);

            node = createNode(agentId, UnlicensedEventDetailsData.class, true);

            // Fill the entity data of the node.
            nodeData = (UnlicensedEventDetailsData) node.getEntityData();

            // The product id set here is the input id, not the release id matched in the row.
            nodeData.setProductId(productId);
            nodeData.setAgentId(agentId);
            nodeData.setStartDate(startTime);
            rootResult.addChild(node);
        }
    }

    /*
     * The data level types of the report
     */
    private static final Class[] dataLevelTypes = { UnlicensedEventDetailsData.class };
}
