/*
 * Loads the divisions of one customer as a list of Selection items, ordered by name. getDivisions
 * builds the SQL, and buildSelectionList runs it on a pooled connection, mapping each row through
 * fetchSelection, committing and releasing everything in finally.
 */
package com.ibm.it.rome.slm.admin.blreport;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class SelectionBuilder
{
    private static final String COPYRIGHT =
    "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";

    static Class class$com$ibm$it$rome$slm$admin$blreport$SelectionBuilder;

    /**
     * The class object is resolved through class$ only while the static field is still null, then
     * kept in it.
     */
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder((class$com$ibm$it$rome$slm$admin$blreport$SelectionBuilder == null)?(class$com$ibm$it$rome$slm$admin$blreport$SelectionBuilder = class$("com.ibm.it.rome.slm.admin.blreport.SelectionBuilder")):class$com$ibm$it$rome$slm$admin$blreport$SelectionBuilder);

    public List getDivisions(long customerId)
        throws SlmException
    {
        String sql =
            "SELECT id, name FROM adm.division WHERE customer_id = "+customerId+" ORDER BY name";
        return buildSelectionList(sql);
    }



    //--- private service methods
    private List buildSelectionList(String sql, int maxrows)
        throws SlmException
    {
        List list = new ArrayList();
        trace.trace("Executing query: "+sql);

        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        try {
            conn = SqlUtility.getConnection(this.getClass().getName());
            stmt = conn.createStatement();

            // Zero or a negative value leaves the statement's row limit untouched; getDivisions
            // goes through the overload that passes 0.
            if (maxrows>0) stmt.setMaxRows(maxrows);
            rs = stmt.executeQuery(sql);
            while (rs.next()) list.add(fetchSelection(rs));

            conn.commit();
        }
        catch (SQLException ex) {
            // The transaction is rolled back before the SQLException is rethrown as an
            // SlmException.
            SqlUtility.rollback(conn);
            throw SqlUtility.sqlToSlmException(ex);
        }
        finally {
            // Closed in reverse order of creation.
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);
            SqlUtility.releaseConnection(conn);
        }

        return list;
    }

    private List buildSelectionList(String sql)
        throws SlmException
    {
        return  buildSelectionList(sql, 0);
    }

    private Selection fetchSelection(ResultSet rs)
        throws SQLException
    {
        // Column 1 is the id and column 2 the name, following the SELECT list order.
        Selection selection = new Selection(rs.getLong(1));
        selection.setText(rs.getString(2));
        return selection;
    }


    static Class class$(String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            // A missing class is rethrown as an Error carrying the same message.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
