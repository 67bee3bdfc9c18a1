package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/*
 * singleton class, used to manage the control state by services
 * to initialize it at startup, request informations to the database and save them in cache
 * during execution, update the state and increment the packet ID in cache and database
 */
public class ServiceStateControl {

  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

  //constants to indicate index for accessing services and tables arrays
  public static final int UPDATE_USAGE = 0;
  /**
   * These indexes select matching entries in services and tables, so the three lists must keep the
   * same order and length.
   */
  public static final int UPDATE_AGENT_INVENTORY = 1;
  public static final int UPDATE_VMHIERARCHY = 2;
  public static final int UPDATE_MEASURE = 3;
  public static final int UPDATE_MESSAGE = 4;
  public static final int UPDATE_REGISTRY_SCAN = 5;
  //define the services managed by this class
  private static final long[] services = { 7, 1, 10, 12, 20, 22 };

  //table names to be used for fetching rows available
  private static final String tables[] = { "RTM.USAGE", "RTM.INVENTORY",
      "RTM.AGENT_VMTOPOLOGY", "RTM.AGENT_MEASURES", "RTM.COMM_MESSAGE",
      "RTM.REGISTRY_SCAN_DATA" };

  //counter for the packets
  private final long[] packetIDs;
  //rows available for each service
  private final long[] rowsForService;
  //current value of Retry_num
  private final int[] retryNum;
  //define the unique instance
  private static ServiceStateControl ssControl = null;

  //unique instance retriever; synchronizied because it's possible that two sse's request the first load at the same time
  public static synchronized ServiceStateControl getInstance() {
    // Kept once built without errors; the constructor reads the database, so later calls share
    // the cached counters.
    if (ssControl == null) {
      ServiceStateControl control = new ServiceStateControl();
      if (!control.initialized) {
        return control;
      }
      ssControl = control;
    }
    return ssControl;
  }

  //initializes the class acquiring the latest packetID for the given sse
  private ServiceStateControl() {
    packetIDs = new long[services.length];
    rowsForService = new long[services.length];
    retryNum = new int[services.length];
    Statement stmt = null;
    ResultSet r = null;
    ResultSet numResult = null;
    trace.jstart("ServiceStateControl()", "starting singleton constructor");
    Transaction t = null;
    try {
      t = new Transaction(this.getClass().getName());
      stmt = t.getConnection().createStatement();
      //loop for all the sse's in order to get their retry cnt and next packetID
      for (int i = 0; i < services.length; i++) {
        r = stmt.executeQuery("select PACKET_ID, RETRY_NUM from RTM.SERVICE_STATE where SERVICE_ID="
            + services[i]);
        if (r.next()) {
          packetIDs[i] = r.getLong(1);
          retryNum[i] = r.getInt(2);
        }
        //trace the packetID retrieved
        trace.jtrace("ServiceStateControl()", "current packet ID: " + packetIDs[i]
            + ", retry num: " + retryNum[i] + " for service: " + services[i]);
        // A send state other than 0, including -1 when it could not be read, counts every row in
        // the table.
        String sendStateSQL = "";
        //get the sendState for the sse
        if (readState(i) == 0) {
          //if sendState is 0 the sse checks only rows not sent
          sendStateSQL = " where SEND_STATE <> 1";
        }

        //get the rows available for the sse
        numResult = stmt.executeQuery("select count(ID) as ROWS from " + tables[i]
            + sendStateSQL);
        if (numResult.next()) {
          rowsForService[i] = numResult.getLong("ROWS");
        }
        trace.jtrace("ServiceStateControl()", "current rows available: " + rowsForService[i]
            + " for service: " + services[i]);
      }
      t.commit();
      //at this point the initialization is finished
      initialized = true;
      trace.jstop("ServiceStateControl()", "ending singleton constructor");

    } catch (Exception e) {
      Transaction.rollbackTransaction(t);
      trace.jerror("ServiceStateControl()", e);
    } finally {
      //close all the resultset, the statement and the connection
      SqlUtility.closeResultSet(r);
      SqlUtility.closeResultSet(numResult);
      SqlUtility.closeStatement(stmt);
      Transaction.endTransaction(t);
      trace.assertion(initialized, "Initialization of ControlManager");
    }
  }

  //get the sendState code
  public short readState(int i) {
    Statement stmt = null;
    ResultSet r = null;
    short sendState = -1;
    Transaction t = null;
    try {
      t = new Transaction(this.getClass().getName());
    stmt = t.getConnection().createStatement();
    r = stmt.executeQuery("select SEND_STATE from RTM.SERVICE_STATE where SERVICE_ID="
        + services[i]);
    if (r.next()) {
      sendState = r.getShort("SEND_STATE");
    }
    trace.jtrace("getState()", "sendState: " + sendState + " for service: " + services[i]);
    t.commit();
    } catch (Exception e) {
      Transaction.rollbackTransaction(t);
      //log the error; the state stays -1 if it could not be read
      trace.jerror("getState()", e);
    } finally {
      //close the resultset and the statement
      SqlUtility.closeResultSet(r);
      SqlUtility.closeStatement(stmt);
      Transaction.endTransaction(t);
    }
    return sendState;
  }

  //updates the sendState in the DB
  public void setState(int sseIndex, short sendState, Transaction transaction)
      throws SlmException {
    Statement stmt = null;
    try {
      stmt = transaction.getConnection().createStatement();
      stmt.executeUpdate("update RTM.SERVICE_STATE set SEND_STATE=" + sendState
          + " where SERVICE_ID=" + services[sseIndex]);
      trace.jtrace("setState()", "set state " + sendState + " for service: " + services[sseIndex]);
    } catch (SQLException e) {
      SqlUtility.traceSQLException(e, "setState()");
      throw new SlmException(e.getMessage());
    } finally {
      //close the statement
      SqlUtility.closeStatement(stmt);
    }
  }

  //increment in the DB the retry counter for a sse or reset it to 0
  public void incrementRetryNum(int sseIndex, boolean reset, Transaction transaction)
      throws SlmException {
    Statement stmt = null;
    try {
      // Incrementing is done in SQL, so the stored count is advanced even if the cached one
      // differs; the cache is kept in step separately by incrementRetryNumCache.
      String fieldValue = reset ? "0" : "RETRY_NUM+1";
      stmt = transaction.getConnection().createStatement();
      stmt.executeUpdate("update RTM.SERVICE_STATE set RETRY_NUM=" + fieldValue
          + " where SERVICE_ID=" + services[sseIndex]);
      trace.jtrace("incrementRetryNum()", "Refresh retry num (" + reset + ") for service: "
          + services[sseIndex]);
    } catch (SQLException e) {
      SqlUtility.traceSQLException(e, "incrementRetryNum()");
      throw new SlmException(e.getMessage());
    } finally {
      //close the statement
      SqlUtility.closeStatement(stmt);
    }
  }

  private static final String UPDATE_PACKET_ID = "UPDATE RTM.SERVICE_STATE SET PACKET_ID=? where SERVICE_ID=?";

  //increments the packetID for the given sse, in cache and in the DB
  public void updatePacketID(int sseIndex, Transaction t) throws SlmException {
    PreparedStatement stmt = null;
    try {
      stmt = t.getConnection().prepareStatement(UPDATE_PACKET_ID);
      packetIDs[sseIndex] += 1;
      stmt.setLong(1, packetIDs[sseIndex]);
      stmt.setLong(2, services[sseIndex]);
      stmt.execute();
      trace.jtrace("updatePacketID()", "update packetID: " + packetIDs[sseIndex]
          + " for service: " + services[sseIndex]);
    } catch (Exception e) {
      trace.jerror("updatePacketID()", e);
      throw new SlmException(e.getMessage());
    } finally {
      //close the statement
      SqlUtility.closeStatement(stmt);
    }
  }

  //retrieve the packetID for the given client service entry (the next one)
  public long getPacketID(int sseIndex) {
    // Does not advance the counter; with a stored ID of 41 this returns 42 until updatePacketID
    // raises the cache to 42.
    long packetID = packetIDs[sseIndex] + 1; // next packet
    return packetID;
  }

  //retrieve the number of rows in the DB available for the given sse
  public synchronized long getRowsForService(int sseIndex) {
    return rowsForService[sseIndex];
  }

  //update the number of rows available for a service
  public synchronized void updateRowsForService(long saved, int sseIndex) {
    // Adds the given number of rows, so a negative value lowers the count.
    rowsForService[sseIndex] += saved;
  }

  //increment the retry count for the given service in cache, or reset it to 0
  public synchronized void incrementRetryNumCache(int sseIndex, boolean reset) {
    retryNum[sseIndex] = (reset) ? 0 : retryNum[sseIndex] + 1;
  }

  //retrieve the current value of retry counter for an sse
  public synchronized int getRetryNum(int sseIndex) {
    return retryNum[sseIndex];
  }

  /**
   * The trace feeder is declared after the instance fields but is static, so it exists before
   * getInstance first runs the constructor.
   */
  //trace feeder for this class
  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
      ServiceStateControl.class);
  //used to check the correct initialization of the class
  private boolean initialized = false;

}
