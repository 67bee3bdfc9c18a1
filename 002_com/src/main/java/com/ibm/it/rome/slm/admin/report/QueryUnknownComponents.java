/*
 * Lists the components that have unlinked inventory entries for one customer and a live branch and
 * product. A second fill step then counts those entries per component. preFetchInputParameters
 * stores the required customer id and the optional name, platform, vendor and charge filters.
 * createQueryStatement builds the ordered component id list. createQueryFillStatement supplies one
 * parameterised count query, whose result fillWithRecordSet sends to fillInstall. NUMBER_OF_STEPS,
 * passed to the superclass, holds a single entry for that one fill query.
 */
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
 * Query for software components installed without links to a product.<br>
 * Query Parameters: customer_id, component_name, platform, vendor, is_charge.<br>
 * Each result is a SWComponentData Element filled with the number of its installations.
 */
public class QueryUnknownComponents extends QueryJDBCFill {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    /**
     * Branch type codes used as a filter only when isCharge is true.
     */
    private static final int[] chargeTypes = {
        11, 20};

    private static final Class[] dataLevelTypes =
        {
            SWComponentData.class
        };

    public QueryUnknownComponents() {
        super(NUMBER_OF_STEPS);
    }

    public Class[] getDataLevelTypes()
    { return dataLevelTypes; }
    private Long customerId = null;
    private String swComponentName = null;
    private Long[] platformIdList = null;
    private Long[] vendorIdList=null;
    private Boolean isCharge = null;
    private static final TraceHandler.TraceFeeder trace =
        new TraceHandler.TraceFeeder(
                QueryUnknownComponents.class
                );


    protected boolean preFetchInputParameters() throws SlmException {
        customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        if ( customerId == null ) {
            throwMissingParameterException();
        }
        swComponentName = (String)queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
        platformIdList = PreFetchQueryUtility.getPlatformIdList(queryParameterMap);
        vendorIdList=  (Long[])queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
        isCharge = (Boolean)queryParameterMap.get(QueryParameterType.IS_CHARGE);
        return true;
    }

    protected void createQueryStatement() {
        String innerStatement=
                    "DISTINCT ADM.AGENT_INV.COMPONENT_ID"
                    ;
        String joins=
                    "ADM.AGENT_INV LEFT OUTER JOIN ADM.BRANCH ON ADM.AGENT_INV.COMPONENT_ID = ADM.BRANCH.COMPONENT_ID " +
                    "LEFT OUTER JOIN ADM.COMPONENT ON ADM.COMPONENT.ID = ADM.AGENT_INV.COMPONENT_ID "+
                    "LEFT OUTER JOIN ADM.SWPRODUCT ON ADM.SWPRODUCT.ID = ADM.BRANCH.PRODUCT_ID"
                    ;
        // Each joined table must match with DELETED=0 and a non-null id. Rows lacking a branch,
        // component or product therefore drop out, and the outer joins act as inner joins.
        String where=
                    "ADM.AGENT_INV.LINKS=0 " +
                    "AND ADM.BRANCH.DELETED=0 "+
                    "AND ADM.COMPONENT.DELETED=0 " +
                    "AND ADM.SWPRODUCT.DELETED=0 "+
                    "AND ADM.BRANCH.ID IS NOT NULL "+
                    "AND ADM.COMPONENT.ID IS NOT NULL "+
                    "AND ADM.SWPRODUCT.ID IS NOT NULL "+
                    "AND CUSTOMER_ID=" + customerId
                    ;
        SqlUtility.SqlQuery innerQuery= new SqlUtility.SqlQuery(innerStatement, joins, where);
        // A null or false isCharge leaves the branch type unrestricted.
        if (isCharge!=null && isCharge.booleanValue())
            DbUtility.appendWhere(innerQuery.getWhereCondition(), "ADM.BRANCH.TYPE" + DbUtility.buildInClause(chargeTypes));

        // The outer query wraps the distinct id list. The vendor, platform and name filters, and
        // the ordering by name then version, then apply to adm.component rows, each appearing
        // once.
        SqlUtility.SqlQuery query = new SqlUtility.SqlQuery(
            "adm.component.id",
            "adm.component",
            "adm.component.id IN ("+innerQuery+")",
            null,
            "adm.component.name, adm.component.version"
        );
        StringBuffer whereCondition= query.getWhereCondition();
//        vendor filter
        if (vendorIdList!=null)
               DbUtility.appendWhere(whereCondition, "adm.component.vendor_id" +
                                              DbUtility.buildInClause(vendorIdList));
//        platform filter
        if (platformIdList!=null) {
                // The given ids are platform ids, but components store the platform name, so
                // adm.platform is joined on that name to match them.
                query.innerJoinTable("adm.platform", "adm.component.platform=adm.platform.name");
                DbUtility.appendWhere(whereCondition, "adm.platform.id" + DbUtility.buildInClause(platformIdList));
        }
//        name filter
        if (swComponentName!=null) {
            String name = SqlUtility.printString(swComponentName);
            DbUtility.appendWhere(whereCondition, "UPPER(adm.component.name) LIKE UPPER('"+name+"%')");
        }

        queryStatement = query.toString();
    }

    protected void createQueryFillStatement() {
            // Only slot [0][0] is filled, matching the single step in NUMBER_OF_STEPS.
            queryFillStatement[0][0] = createInstalledQuery();
    }

    /**
     * The ? takes one component id. The count uses the links=0 and customer rules but not the
     * branch, product or charge conditions. It therefore covers every unlinked entry of that
     * component for the customer.
     */
    private String createInstalledQuery() {
        return new SqlUtility.SqlQuery(
            "count(agent_id)",
            "adm.agent_inv",
            "links=0 AND component_id = ? AND customer_id="+customerId
        ).toString();
    }

    protected void fillWithRecordSet(ResultSet rs, EntityData entityData, int index) throws SQLException {
        SWComponentData data = (SWComponentData)entityData;
        // Any index other than 0 leaves the data unchanged.
        switch (index) {
            case 0: fillInstall(rs, data); break;
        }
    }

    private void fillInstall(ResultSet rs, SWComponentData data) throws SQLException {
        // A count with no GROUP BY returns one row, so the else branch only records 0 if the
        // result is empty.
        if ( rs.next() ) {
            int count = rs.getInt(1);
            data.setInstallCount(new Integer(count));
        } else {data.setInstallCount(new Integer(0));}
        trace.data("founded " + data.getInstallCount() + " installation for "+data.getId());
    }
    private static final int[] NUMBER_OF_STEPS = {1};
}
