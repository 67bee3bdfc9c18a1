package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ServerHandler extends EntityHandler {
  public ServerHandler(Transaction transaction) {
    super(transaction);
  }

  // select the server with the provided id
  public Server loadServer(long serverID) throws SlmException {
    return (Server) loadEntity("select * from RTM.SERVER where ID=" + serverID);
  }

  // select the server with the provided name
  public Server loadServerByName(String serverName) throws SlmException {
    // Names go through toText before being put into the SQL text.
    return (Server) loadEntity("select * from RTM.SERVER where NAME=" + toText(serverName));
  }

  // select the server with the provided ipaddress
  public Server loadServerByAddress(String address) throws SlmException {
    return (Server) loadEntity("select * from RTM.SERVER where ADDRESS=" + toText(address));
  }

  // returns an iterator on servers
  public ResultIterator loadAllServers() throws SlmException {
    return new EntityHandler.EntityIterator("select * from RTM.SERVER");
  }

  // insert or update the record in the database
  public void storeServer(Server item) throws SlmException {
    String updSql = null;
    if (item.getID() == 0) {
      item.setID(idManager.getNextID(3));
    } else {
      updSql = "update RTM.SERVER set " + "NAME=" + toText(item.getName()) + ", "
          + "ADDRESS=" + toText(item.getAddress()) + ", " + "PORT=" + item.getPort() + ", "
          + "SSL_PORT=" + item.getSSLPort() + " where ID=" + item.getID();
    }
    String sql = "insert into RTM.SERVER(" + "ID, NAME, ADDRESS, PORT, SSL_PORT) values("
        + item.getID() + ", " + toText(item.getName()) + ", " + toText(item.getAddress()) + ", "
        + item.getPort() + ", " + item.getSSLPort() + ")";
    saveEntity(sql, updSql);
  }

  // delete the record with the provided id from the database
  public void removeServer(long serverID) throws SlmException {
    executeUpdate("delete from RTM.SERVER where ID=" + serverID);
  }

  // fetch the row from the result set into the entity server
  protected Entity fetchEntity(ResultSet resultSet, boolean alreadyPositioned)
      throws SlmException {
    Server s = null;
    try {
      if (alreadyPositioned || resultSet.next()) {
        s = new Server(resultSet.getLong("ID"));
        s.setName(resultSet.getString("NAME"));
        s.setAddress(resultSet.getString("ADDRESS"));
        s.setPort(resultSet.getInt("PORT"));
        s.setSSLPort(resultSet.getInt("SSL_PORT"));
        // LAST_MODIFIED is read but never written by storeServer, so the database is expected to
        // maintain it.
        s.setLastModified(resultSet.getTimestamp("LAST_MODIFIED"));
      }
    } catch (SQLException exception) {
      SQLExceptionTracer.notifySQLException(exception, trace);
    }
    return s;
  }
  
}
