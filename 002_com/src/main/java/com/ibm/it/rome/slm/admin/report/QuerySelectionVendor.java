/*
 * Builds the vendor selection SQL. With no parameter map or no IS_IBM entry it lists every vendor.
 * With IS_IBM set it lists only vendors that own at least one software product whose is_ibm flag
 * matches the given value.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBCSelection;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Selection query for vendors.<br>
 * Query selections parameter: {@link QueryParameterType}.IS_IBM.<br>
 * @see com.ibm.it.rome.slm.report.SelectionData
 */
public class QuerySelectionVendor extends QueryJDBCSelection {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    protected void createQueryStatement() {
        Boolean isIBM =
            (queryParameterMap == null) ? null :
            (Boolean)queryParameterMap.get(QueryParameterType.IS_IBM);
        if ( isIBM == null ) {
            queryStatement = "SELECT id, name FROM adm.vendor ORDER BY name";
        } else {
            // DISTINCT is needed because the join yields one row per matching product, so a vendor
            // with several products would otherwise appear several times.
            StringBuffer sb = new StringBuffer("SELECT DISTINCT adm.vendor.id, adm.vendor.name");
            sb.append(" FROM adm.vendor, adm.swproduct");
            sb.append(" WHERE adm.vendor.id = adm.swproduct.vendor_id");
            sb.append(" AND adm.swproduct.is_ibm=").append(DbUtility.booleanToShort(isIBM.booleanValue())).append(" ");
            sb.append("ORDER by adm.vendor.name");
            queryStatement = sb.toString();
        }
    }
}
