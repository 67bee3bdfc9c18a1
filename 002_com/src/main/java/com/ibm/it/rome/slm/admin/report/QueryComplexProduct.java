/*
 * Builds the SQL that lists the ids of complex products for one customer, narrowed by optional
 * vendor, platform, name, id-list, IBM, licensed, deployed and installed filters. It then keeps
 * only products that have no entitlement row for that customer or one whose inv_status is not 0.
 * preFetchInputParameters must run before createQueryStatement, which reads the filters it stores
 * in fields, and the finished statement is left in queryStatement.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

public class QueryComplexProduct extends QueryJDBC {
    static final String COPYRIGHT = "(C) Copyright Sample Software Ltd 2005. All rights reserved.";

    // data level for this query
    private final static Class[] dataLevelTypes =
        {ComponentData.class};

    // filters
    private Long customerId = null;
    private String productName = null;
    private Long[] vendorIdList = null;
    private Long[] platformIdList = null;
    private Boolean isDeployed = null;
    private Boolean isInstalled = null;
    private Boolean isLicensed = null;
    private Boolean isIBM = null;
    Long[] productIdList = null;

    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }

    /**
     * Only the customer id is required, and a missing one fails through
     * throwMissingParameterException; every other filter stays null when absent and then adds no
     * condition.
     */
    protected boolean preFetchInputParameters() throws SlmException {
        customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);

        if (customerId == null) {
            throwMissingParameterException();
        }

        // search by list of owning vendor
        vendorIdList = (Long[]) queryParameterMap
        .get(QueryParameterType.VENDOR_ID_LIST);

        // search by list of platform
        platformIdList = PreFetchQueryUtility.getPlatformIdList(queryParameterMap);
       
        // search by component name...
        productName = (String) queryParameterMap
        .get(QueryParameterType.COMPONENT_NAME);

        isDeployed = (Boolean) queryParameterMap.get(
                QueryParameterType.PRODUCT_IS_DEPLOYED);
        isInstalled = (Boolean) queryParameterMap.get(
        		QueryParameterType.PRODUCT_IS_INSTALLED);
        isLicensed = (Boolean) queryParameterMap.get(
        		QueryParameterType.PRODUCT_IS_LICENSED);
        isIBM = (Boolean) queryParameterMap.get(
    			QueryParameterType.IS_IBM);
        productIdList = (Long[]) queryParameterMap
		.get(QueryParameterType.COMPONENT_ID_LIST);

        return true;
    }

    protected void createQueryStatement() {

    	SqlUtility.SqlQuery querySqlEntity =
            new SqlUtility.SqlQuery(
                "adm.swproduct.id",
                "adm.swproduct",
                null,
                null,
                "adm.swproduct.name,adm.swproduct.version");
        StringBuffer sbWhere = querySqlEntity.getWhereCondition();

        // An explicit id list replaces the vendor, platform, name and IBM filters entirely.
        // Otherwise the ids come from a product subquery at tree level 3 restricted to complex
        // products.
        if (productIdList != null) {

            DbUtility.appendWhere(
                    sbWhere,
                    "adm.swproduct.id"
                        + " "
                        + DbUtility.buildInClause(productIdList));
        } else {

            DbUtility.appendWhere(
                sbWhere,
                "adm.swproduct.id"
                    + " IN ("
                    + DbUtility.getProductQuery(
                        vendorIdList,
                        platformIdList,
                        null,
                        productName,
                        new Integer(3),
                        ReportConstants.PRODUCT_TYPE_COMPLEX,
                        isIBM,
                        null)
                    + ")");
        }

        // filtro cmp lic
        if (isLicensed != null && isLicensed.booleanValue()) {
            // Each Boolean filter acts only when it is TRUE, so FALSE and null both leave the
            // query unfiltered. The licensing subquery's tables are joined on the release id, and
            // its conditions are appended to this query's WHERE.
            SqlUtility.SqlQuery subSqlLicensed =
                DbUtility.getCmpLicClauseQuery(null, customerId, 3);
            querySqlEntity.innerJoinTable(subSqlLicensed.getTables(),
                                          "adm.swproduct.id = adm.swprod_hier.release_id");
            DbUtility.appendWhere(sbWhere,
                                  subSqlLicensed.getWhereCondition().toString());
        }

        // filtro link
        if (isDeployed != null && isDeployed.booleanValue()) {
            // Deployed means the product has a link row for this customer.
            querySqlEntity.innerJoinTable("adm.link",
                                          "adm.swproduct.id=adm.link.product_id");

            DbUtility.appendWhere(sbWhere, "adm.link.customer_id = " + customerId);
        }

        // filtro agent_inv
        if (isInstalled != null && isInstalled.booleanValue()) {
            // Installed means some component in the product's branches appears in this customer's
            // agent inventory.
            querySqlEntity.innerJoinTable("adm.branch",
                                          "adm.swproduct.id=adm.branch.product_id");

            querySqlEntity.innerJoinTable("adm.agent_inv",
                                          "adm.agent_inv.component_id=adm.branch.component_id");

            DbUtility.appendWhere(sbWhere, "adm.agent_inv.customer_id = " + customerId);
        }

        queryStatement = querySqlEntity.toString();

        
        
        // Wraps the filtered query and replaces the statement built above. The left outer join
        // keeps products with no entitlement, whose entitlement columns are then null, so the
        // WHERE clause keeps them together with products whose inv_status is not 0. For example, a
        // product with inv_status 0 is dropped, while one with no entitlement row is kept.
        StringBuffer sbQuery = new StringBuffer(" SELECT P.id  FROM (");
        sbQuery.
        append(querySqlEntity.toString()).
        append(" ) as P");
        sbQuery.
        append(" LEFT OUTER JOIN adm.entitlement ").
        append(" on adm.entitlement.product_id = P.id ").
        append(" AND adm.entitlement.customer_id = ").
        append(customerId);
        sbQuery.
        append(" WHERE (adm.entitlement.inv_status is null or adm.entitlement.inv_status <>0) ");
        sbQuery.
        append(" AND (adm.entitlement.customer_id is null OR adm.entitlement.customer_id = ").
        append(customerId).
        append(')');
        queryStatement = sbQuery.toString();
        
    }
}
