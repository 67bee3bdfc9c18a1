package com.ibm.it.rome.common.pooler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * This interface provides API to access and manage JDBC
 * connection objects.
 *
 */
public interface ConnectionPooler {
  /**
   * This method allows to get a JDBC connection.
   *
   * @return Connection a <code>java.sql.Connection</code> object
   * @throws SQLException
   */
  Connection getConnection() throws SQLException;

  /**
   * This method allows to get a JDBC connection.
   *
   * @param holdingClass additionally status information about who is holding a connection
   * @return Connection a <code>java.sql.Connection</code> object
   * @throws SQLException
   */
  Connection getConnection(String holdingClass) throws SQLException;

  /**
   * This method returns the current status of the Connections.
   *
   * @return List the <code>java.util.List</code> of JDBC connections entries
   */
  List getConnectionsStatus();

  /**
   * This method allows to release a JDBC connection.
   *
   * @param conn a <code>java.sql.Connection</code> object
   */
  void releaseConnection(Connection conn);
}
