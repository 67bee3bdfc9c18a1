/*
 * Loads an ordered flat list of entities whose ids come from the GENERIC_ID_LIST parameter.
 * createQueryStatement selects id and the order column from the configured table, restricted to
 * those ids and sorted by that column, and fetchQueryRecordSet adds each row as a leaf under the
 * root in row order. The subclass gets each row's order value through setFieldUsedToOrder, so the
 * entity holds the value it was sorted by.
 */
package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;

import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class QueryJDBCInputList extends QueryJDBC
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryJDBCInputList.class);
    private String tableName;
    private String orderFieldName;
    private Class[] dataLevelTypes;

    protected QueryJDBCInputList(final String _tableName, final String _orderFieldName, final Class dataType)
    {
        tableName = _tableName;
        orderFieldName = _orderFieldName;
        dataLevelTypes = new Class[] { dataType };
        // executeStatement passes this to setMaxRows, where 0 means no row limit in JDBC.
        maxNumberOfLeaf = new Integer(0);
    }

    public final Class[] getDataLevelTypes()
    {
        return dataLevelTypes;
    }

    protected final void createQueryStatement()
    {
        // The entry must be a Long[]; when it is absent the query fails with
        // IllegalArgumentException before any SQL is built.
        final Long[] idList = (Long[]) queryParameterMap.get(QueryParameterType.GENERIC_ID_LIST);
        if (idList == null)
        {
            trace.log("missing mandatory parameters in " + getClass());
            trace.log(queryParameterMap.toString());
            throw new IllegalArgumentException("Invalid paramater for " + getClass());
        }

        // returns query result ordered by the order field
        queryStatement = "SELECT id, " + orderFieldName + " FROM " + tableName + " WHERE id " + DbUtility.buildInClause(idList) + " ORDER BY " + orderFieldName;
    }

    protected final void fetchQueryRecordSet(final ResultSet rs) throws SQLException
    {
        while (rs.next())
        {
            // Column 1 is id and column 2 the order field, matching the SELECT built above.
            final long id = rs.getLong(1);
            final Object orderValue = rs.getObject(2);
            final Result node = createNode(id, dataLevelTypes[0], true);
            rootResult.addChild(node);
            // The value arrives as getObject returns it, so its Java type follows the column's
            // JDBC mapping.
            setFieldUsedToOrder(node.getEntityData(), orderValue);
        }
    }

    protected abstract void setFieldUsedToOrder(final EntityData entityData, final Object value);
}
