/*
 * Reads rows of (id, name) into SelectionData leaves directly under the root, in the order the
 * subclass's statement returns them. The only data level type is SelectionData.
 */
package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Base class for selection query.
 * 
 */
public abstract class QueryJDBCSelection extends QueryJDBC
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryJDBCSelection.class);
    private static final Class[] dataLevelTypes = { SelectionData.class};

    public final Class[] getDataLevelTypes()
    {
        return dataLevelTypes;
    }

    protected QueryJDBCSelection()
    {
        super();
        // executeStatement passes 0 to setMaxRows, which JDBC treats as no row limit.
        maxNumberOfLeaf = new Integer(0);
    }

    protected final void fetchQueryRecordSet(final ResultSet rs) throws SQLException
    {
        while (rs.next())
        {
            // The statement must return the id first and the name second.
            final long id = rs.getLong(1);
            final String name = rs.getString(2);
            final SelectionData organization = new SelectionData(id, name);
            final Result node = new LeafResult(organization);
            if (trace.isTraceable(8))
                trace.data("Adding selection node: " + node);
            rootResult.addChild(node);
        }

    }
}
