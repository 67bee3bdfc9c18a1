/*
 * Supplies the division lookup list by giving the base query the adm.division table, the name
 * order column and DivisionData as the result type. setFieldUsedToOrder stores each name value
 * read into the entity.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCInputList;

/**
 * Administrative Interfaces
 * 
 * Input list lookup of divisions
 * 
 * 
 */
public final class QueryInputListDivision extends QueryJDBCInputList {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    private static Class dataLevelType = DivisionData.class;

    private static String tableName = "adm.division";

    private static String orderField = "name";

    public QueryInputListDivision() {
        super(tableName, orderField, dataLevelType);
    }

    /**
     * The value is cast to String and set as the division name.
     */
    protected void setFieldUsedToOrder(EntityData entityData, Object obj) {
        ((DivisionData) entityData).setName((String) obj);
    }

}
