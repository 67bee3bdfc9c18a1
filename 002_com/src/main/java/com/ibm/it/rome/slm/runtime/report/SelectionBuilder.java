package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.SQLExceptionTracer;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the selection builder.
 *
 */
public class SelectionBuilder {

  private static TraceHandler.TraceFeeder trace 
       = new TraceHandler.TraceFeeder(SelectionBuilder.class);

  /**
   * Returns a list containing all the divisions managed by the system.
   *
   * @return a list containing all the divisions.
   * @throws SlmException if a problem occurs.
   */
  public List selectAllDivisions() throws SlmException {
    
    // The ID and STRING aliases must match the column names read in fetchSelection.
    String sql = "select ID, NAME as STRING "
               + "from RTM.DIVISION "
               + "order by STRING";
    
    return (buildSelectionList(sql));

  }
  
  /**
   * Returns a list containing all the servers stored in the system.
   *
   * @return a list containing all the servers.
   * @throws SlmException if a problem occurs.
   */
  public List selectAllServers() throws SlmException {
    
    String sql = "select ID, NAME as STRING "
               + "from RTM.SERVER "
               + "order by STRING";

    return (buildSelectionList(sql));

  }
  
  /**
   * Returns a list containing all the vendors managed by the system.
   *
   * @return a list containing all the vendors.
   * @throws SlmException if a problem occurs.
   */
  public List selectAllVendors() throws SlmException {
    
    String sql = "select ID, NAME as STRING "
               + "from RTM.VENDOR "
               + "where ID in (select distinct VENDOR_ID from RTM.COMPONENT) "
               + "order by STRING";
    
    return (buildSelectionList(sql));

  }

  /**
   * Returns a selection list obtained on the basis of the 
   * SQL query provided.
   * 
   * @param sql the SQL query to be executed.
   * @return the selection list. 
   * @throws SlmException if a problem occurs.
   */
  private List buildSelectionList(String sql) throws SlmException {
    
    final String METHOD="buildSelectionList";

    trace.entry(METHOD);
    trace.trace("Building selection list");

    Transaction transaction = new Transaction();
    List list = new ArrayList();
    Statement stmt = null;
    ResultSet rs = null;
    
    try {
      stmt = transaction.getConnection().createStatement();
      rs = stmt.executeQuery(sql);
      while (rs.next())
    	  list.add(fetchSelection(rs));
      // The result set and statement are closed only on success; after an exception they are left
      // to the transaction cleanup.
      rs.close();
      stmt.close();
      transaction.commit();
    } catch (SQLException e) {
      Transaction.rollbackTransaction(transaction);
      SQLExceptionTracer.notifySQLException(e, trace);
    } finally {
      // The transaction is always ended, whether the query committed or rolled back.
      Transaction.endTransaction(transaction);
    }
    
    trace.trace("Selection list built successfully");  
    trace.exit(METHOD);
    
    return list;

  }
  
  /**
   * Fetches the couple id + name for the selection list.
   * 
   * @param rs the result set to be used to fetch the data.
   * @return the retrieved selection.
   * @throws SQLException if a database error occurs.
   */
  private Selection fetchSelection(ResultSet rs) throws SQLException {

    Selection aSelection = new Selection(rs.getLong("ID"));
    // A null name becomes empty text through setText.
    aSelection.setText(rs.getString("STRING"));
    trace.data("Adding {0}", aSelection);
    return aSelection;
  }
  
}
