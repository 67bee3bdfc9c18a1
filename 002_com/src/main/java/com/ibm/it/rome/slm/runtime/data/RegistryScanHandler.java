/*
 * Stores and reads registry scan records in RTM.REGISTRY_SCAN_DATA as RegistryScan entities.
 * create inserts a list of them through one batched prepared statement and gives a new ID to any
 * record whose ID is 0. loadRegistryScan and fetchEntity map one row back to a RegistryScan.
 * InitSQL supplies the delete, send-state update and load-by-send-state statements to the
 * inherited handler, and create and fetchEntity route SQL errors to SQLExceptionTracer.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.ListIterator;

public class RegistryScanHandler extends EntityNoDatalossHandler {
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
  private static final String SQL_INSERT = "INSERT INTO RTM.REGISTRY_SCAN_DATA (ID, NATIVE_ID, AGENT_ID, PACKAGE_ID, PACKAGE_NAME, PACKAGE_VERSION, PUBLISHER, FILE_PATH, SCAN_ID, SEND_STATE)"
      + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
  /**
   * Batch size for create: after every 1024 queued rows, the pending inserts are handed to
   * SqlUtility.sendBatchUpdate.
   */
  private static final int COMMIT_RATE = 1024;

  public RegistryScanHandler() {
    super();

  }

  public RegistryScanHandler(Transaction transaction) {
    super(transaction);
  }

  /**
   * Fills the statement texts inherited from the base handler; the send-state load query ends with
   * "SEND_STATE = ", so the caller must append the state value.
   */
  protected void InitSQL() {
    SQL_REMOVE = "DELETE FROM RTM.REGISTRY_SCAN_DATA WHERE SEND_STATE = ?";
    SQL_UPDATE_SENDSTATE = "UPDATE RTM.REGISTRY_SCAN_DATA SET SEND_STATE = ? WHERE ID = ?";
    SQL_LOAD_ROWS_BY_SENDSTATE = "SELECT ID, NATIVE_ID, AGENT_ID, PACKAGE_ID, PACKAGE_NAME, PACKAGE_VERSION, PUBLISHER, FILE_PATH, SCAN_ID, SEND_STATE"
        + " FROM RTM.REGISTRY_SCAN_DATA" + " WHERE SEND_STATE = ";
  }

  /**
   * Every element of the list must be a RegistryScan, or the cast throws; records with ID 0 get a
   * new ID set on them, so the caller's objects carry their stored IDs afterwards.
   */
  public void create(List nativeIDs) throws SlmException {
    PreparedStatement itemRegStatement = null;
    try {

      itemRegStatement = connection.prepareStatement(SQL_INSERT);

      int i = 0;
      for (ListIterator iterator = nativeIDs.listIterator(); iterator.hasNext();) {
        RegistryScan item = (RegistryScan) iterator.next();
        if (0 == item.getID()) {
          item.setID(idManager.getNextID(11));
        }
        itemRegStatement.setLong(1, item.getID());
        itemRegStatement.setString(2, item.getNativeID());
        itemRegStatement.setLong(3, item.getAgentId());
        SqlUtility.setOptString(itemRegStatement, 4, item.getPackageID());
        SqlUtility.setOptString(itemRegStatement, 5, item.getPackageName());
        SqlUtility.setOptString(itemRegStatement, 6, item.getPackageVersion());
        SqlUtility.setOptString(itemRegStatement, 7, item.getPublisher());
        SqlUtility.setOptString(itemRegStatement, 8, item.getFilePath());
        itemRegStatement.setLong(9, item.getScanID());
        SqlUtility.setShort(itemRegStatement, 10, item.getSendState());
        SqlUtility.addBatchUpdate(itemRegStatement);
        i++;
        // With 2500 items the batch is sent at 1024 and 2048, and the remaining 452 go out through
        // executeBatch after the loop.
        if (i % COMMIT_RATE == 0) {
          SqlUtility.sendBatchUpdate(itemRegStatement);
        }
      }
      itemRegStatement.executeBatch();
    } catch (SQLException exception) {
      // notifySQLException turns the SQL error into an SlmException, so a failure aborts the
      // insert; the statement is still closed in finally.
      SQLExceptionTracer.notifySQLException(exception, trace);
    } finally {
      SqlUtility.closeStatement(itemRegStatement);
    }
  }

  public RegistryScan loadRegistryScan(long registryScanID) throws SlmException {
    return (RegistryScan) loadEntity(new StringBuffer("SELECT ID, NATIVE_ID, AGENT_ID, PACKAGE_ID, PACKAGE_NAME, PACKAGE_VERSION, PUBLISHER, FILE_PATH, SCAN_ID, SEND_STATE FROM RTM.REGISTRY_SCAN_DATA WHERE ID = ")
        .append(registryScanID).toString());
  }

  protected Entity fetchEntity(ResultSet resultSet, boolean alreadyPositioned) throws SlmException {
    RegistryScan item = null;
    try {
      // If the caller has already moved the cursor onto a row, that row is read as is; otherwise
      // next() advances, and no row leaves the result null.
      if ((alreadyPositioned) || (resultSet.next())) {

        item = new RegistryScan(resultSet.getLong("ID"));

        item.setNativeID(resultSet.getString("NATIVE_ID"));
        item.setAgentId(resultSet.getLong("AGENT_ID"));
        item.setPackageID(resultSet.getString("PACKAGE_ID"));
        item.setPackageName(resultSet.getString("PACKAGE_NAME"));
        item.setPackageVersion(resultSet.getString("PACKAGE_VERSION"));
        item.setPublisher(resultSet.getString("PUBLISHER"));
        item.setFilePath(resultSet.getString("FILE_PATH"));
        item.setScanID(resultSet.getLong("SCAN_ID"));
        item.setSendState(resultSet.getShort("SEND_STATE"));
      }
    } catch (SQLException exception) {
      SQLExceptionTracer.notifySQLException(exception, trace);
    }
    return item;
  }
}
