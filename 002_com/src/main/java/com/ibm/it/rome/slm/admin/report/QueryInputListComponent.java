/*
 * Supplies the software product lookup list from adm.swproduct, ordered by a name-and-version
 * expression. Each value of that expression is stored on a ComponentData entity through
 * setFieldUsedToOrder.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCInputList;

/**
 * Administrative Interfaces
 * 
 * 
 * Input list lookup of software products
 * 
 * 
 */
public final class QueryInputListComponent  extends QueryJDBCInputList {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    private static Class dataLevelType = ComponentData.class;

    private static String tableName = "adm.swproduct";

    /**
     * SQL expression, not a column: name "DB2" with version "9.7" yields "DB2 9.7".
     */
    private static String orderField = "CONCAT(CONCAT (name,' '), version)";

    public QueryInputListComponent() {
        super(tableName, orderField, dataLevelType);
    }

    /**
     * The value is cast to String.
     */
    protected void setFieldUsedToOrder(EntityData entityData, Object obj) {
        ((ComponentData) entityData).setNameAndVersion((String) obj);
    }

}
