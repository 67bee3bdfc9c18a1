/*
 * Runs a SQL query and turns each row into a Selection whose oid comes from the first column (a
 * long) and whose text comes from the second column (a string), collecting them in query order.
 * getDivisions builds such a query for one customer's divisions, sorted by name, and passes it
 * through the one-argument buildSelectionList, which uses a row limit of 0, meaning no limit. Each
 * query gets its own connection from SqlUtility. It commits after reading, rolls back and converts
 * the error on SQLException, and frees all resources in a finally block.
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

/**
 * This class is used to retrieve a list of elements to be used
 * as filter criteria.<br>
 */

public class SelectionBuilder {

   static final String COPYRIGHT =
       "(C) Copyright Acme Widgets 2001-2005. All rights reserved.";

   private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SelectionBuilder.class);

   public List getDivisions(long customerId)
      throws SlmException{

      // The customer id is put into the SQL text as a decimal number. ORDER BY name makes the
      // returned list sorted by division name rather than by id.
      String sql =
         "SELECT id, name " +
         "FROM adm.division " +
         "WHERE customer_id = " +customerId+ " " +
         "ORDER BY name";
      return buildSelectionList(sql);
   }

   /**
    * maxRows caps how many rows the statement returns; zero or a negative value leaves the result
    * unlimited.
    */
   private List buildSelectionList(String sql, int maxRows)
      throws SlmException
   {
      // Data to return
      List list = new ArrayList();

      // Messaging
      trace.trace(new StringBuffer("Executing query: ").append(sql).toString());

      // Resources
      Connection conn = null;
      Statement stmt = null;
      ResultSet rs = null;

      // Command execution
      try {
         conn = SqlUtility.getConnection(this.getClass().getName());
         stmt = conn.createStatement();
         // Only a positive limit is applied, so the 0 passed by the one-argument overload reads
         // every row.
         if (maxRows > 0) {
            stmt.setMaxRows(maxRows);
         }
         rs = stmt.executeQuery(sql);
         while (rs.next()) list.add(fetchSelection(rs));
         // The commit runs before the return. The finally block still closes everything after the
         // list is handed back.
         conn.commit();
         return list;
      } catch (SQLException ecc) {
         // On failure the connection is rolled back first, and the SQLException is then rethrown
         // as an SlmException. The caller never gets a partial list.
         SqlUtility.rollback(conn);
         throw SqlUtility.sqlToSlmException(ecc);
      } finally {
         // Resources are closed in reverse order of opening. This runs on both success and
         // failure, even when some are still null because an earlier step threw.
         SqlUtility.closeResultSet(rs);
         SqlUtility.closeStatement(stmt);
         SqlUtility.releaseConnection(conn);
      }
   }

   private List buildSelectionList(String sql)
      throws SlmException {
      return buildSelectionList(sql, 0);
   }

   /**
    * Fetches a <code>Selection</code> object from result set.
    * @param rs <code>ResultSet</code> object
    * @return <code>Selection</code> the selection object
    * @throws <code>SQLException</code>
    */
   private Selection fetchSelection(ResultSet rs)
      throws SQLException {
      // The query must select the id first and the display text second, because columns are read
      // by position.
      Selection cnd = new Selection(rs.getLong(1));
      cnd.setText(rs.getString(2));
      return cnd;
   }

}
