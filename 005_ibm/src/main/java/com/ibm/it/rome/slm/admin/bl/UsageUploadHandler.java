package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.BatchUpdateException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Handler for uploading usage data into the usage tables.
 *
 */
public abstract class UsageUploadHandler extends Handler {
  // usage table names
  private static final String COMPONENT_TABLE = "adm.usage_comp";
  private static final String LICENSE_TABLE = "adm.usage_lic";
  private static final String COMPONENT_USER_TABLE = "adm.usage_comp_user";


  // statement for batch update
  private PreparedStatement stmtInsertComponentUsage = null;
  /**
   * Each prepared statement below is created lazily on first use and accumulates rows in a batch
   * until sendBatchUpdate sends them.
   */
  private static final String SQL_INSERT_COMPONENT_USAGE =
    "INSERT INTO adm.usage_comp (id, component_id, agent_id, division_id, customer_id,  start_time, end_time) VALUES (?,?,?,?,?,?,?)";

  // statement for batch update
  private PreparedStatement stmtInsertComponentUsageUser = null;
  private static final String SQL_INSERT_COMPONENT_USAGE_USER =
    "INSERT INTO adm.usage_comp_user (usage_comp_id, user, group) VALUES (?,?,?)";

   // statement for batch update
  private PreparedStatement stmtInsertLicenseUsage = null;
  private static final String SQL_INSERT_LICENSE_USAGE =
    "INSERT INTO adm.usage_lic (usage_comp_id, license_id, component_id, quantity, pool_hash, pool_capacity, lpar_hash, lpar_capacity, node_hash, node_capacity, start_time, end_time) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";

  // statement for batch update
  private PreparedStatement stmtReleaseLicenseUsageById = null;
  // UPDATE usage_lic SET end_time = ? WHERE usage_comp_id = ? AND end_time =MAX_END_TIMESTAMP
  private static final String SQL_RELEASE_LICENSE_USAGE_BY_ID =
    "UPDATE adm.usage_lic SET end_time = ? WHERE usage_comp_id = ? AND end_time ="
      + SqlUtility.printMaxTimestamp();

  // statement for batch update
  private PreparedStatement stmtReleaseLicenseUsage = null;
  /**
   * Closes only the row with the latest end time for the component session, whether or not that
   * row is still open.
   */
  private static final String SQL_RELEASE_LICENSE_USAGE =
    "UPDATE adm.usage_lic SET end_time = ? WHERE usage_comp_id = ? AND end_time = ( SELECT MAX(end_time) FROM adm.usage_lic WHERE usage_comp_id = ? )";

  // statement for batch update
  private PreparedStatement stmtReleaseComponentUsage = null;
  private static final String SQL_RELEASE_COMPONENT_USAGE =
    "UPDATE adm.usage_comp SET end_time = ? WHERE id = ?";

   // statement for querying the customer of the server
  private PreparedStatement stmtQueryCustomer = null;
  private static final String SQL_QUERY_CUSTOMER =
    "SELECT customer_id FROM adm.server WHERE id = ?";

  // statement used by subclasses
  protected PreparedStatement stmtQueryCompSessions = null;
  // query used by subclasses
  protected static final String SQL_QUERY_COMP_SESSIONS =
    "SELECT id, end_time FROM adm.usage_comp WHERE id = ?";

  //****************
  // Printable attributes
  //****************
  /**
   * Id of the server the usage data belongs to.
   */
  protected long serverOid;
   // the following data does not change once the request is received
  protected short customerOid;

  //****************
  // Constructor
  //****************

  /**
   * Constructs a Handler.
   *
   */
  public UsageUploadHandler(long serverOid) {
    super();
    this.serverOid = serverOid;
  }

  //**********************
  // Public methods
  //**********************
  /**
   * Initialize work needed before a batch commit.
   */
  public void start() throws SlmException {

    trace.trace("start()");
    sqlBegin();
    
  }
  /**
   * Process (send data if we must).
   */
  public void process() throws SlmException {

    trace.trace("process()");
    try {
      sendBatchUpdate();
      sqlCommit();
    } catch (BatchUpdateException b) {
      trace.log("process(): Error when batch updating rows");
      SqlUtility.logBatchUpdate(b.getUpdateCounts());
      trace.trace(b.toString());
      trace.trace("process(): committing anyway");
      sqlCommit();
    } catch (SQLException s) {
      throw sqlRollback(s, "process()");
    } 
  }
  /**
   * Closes the used statements and ends the work.
   */
  public void end() {

    trace.trace("end");
    closeUsedStatements();
    sqlEnd();
    
  }

  /**
   * Adds to the batch the insertion of a component usage session and, if a user
   * or a group is given, of its user data.
   *
   * @param id
   * @param componentId
   * @param agentId
   * @param divisionId
   * @param user
   * @param group
   * @param startTime
   * @param endTime
   * @throws SQLException
   */
  protected void insertComponentSessions(
    long id, 
    long componentId,
    long agentId,
    long divisionId,
    String user, 
    String group,
    Timestamp startTime,
    Timestamp endTime) 
    throws SQLException{
    
    trace.debug("insertComponentSessions()");
    // The customer lookup is tied to the first preparation of the insert statement, so customerOid
    // is set before it is bound below; a missing server row gives customer 0.
    if (stmtInsertComponentUsage == null) {
      stmtInsertComponentUsage = conn.prepareStatement(SQL_INSERT_COMPONENT_USAGE);
      // retrieve customer from Server 
      customerOid = (short)getServerCustomerOid(serverOid);
    }
    SqlUtility.setLong(stmtInsertComponentUsage, 1, id);
    SqlUtility.setLong(stmtInsertComponentUsage, 2, componentId);
    SqlUtility.setLong(stmtInsertComponentUsage, 3, agentId);
    SqlUtility.setLong(stmtInsertComponentUsage, 4, divisionId);
    SqlUtility.setShort(stmtInsertComponentUsage, 5, customerOid);
    SqlUtility.setTimestamp(stmtInsertComponentUsage, 6, startTime);
    SqlUtility.setTimestamp(stmtInsertComponentUsage, 7, endTime);
    SqlUtility.addBatchUpdate(stmtInsertComponentUsage);    
    
    // A user row is written only when at least one of user and group is non-empty; null and empty
    // strings count alike.
    if ((user != null) && !user.equals("") ||
        (group != null) && !group.equals("")) {
       if (stmtInsertComponentUsageUser == null) {
         stmtInsertComponentUsageUser = conn.prepareStatement(SQL_INSERT_COMPONENT_USAGE_USER);
       }
       SqlUtility.setLong(stmtInsertComponentUsageUser, 1, id);
       SqlUtility.setOptString(stmtInsertComponentUsageUser, 2, user);
       SqlUtility.setOptString(stmtInsertComponentUsageUser, 3, group);
       SqlUtility.addBatchUpdate(stmtInsertComponentUsageUser);    
    }
  }

  /**
   * Adds to the batch the insertion of a license usage session.
   *
   * @param usageCompId
   * @param licenseId
   * @param quantity
   * @param componentId
   * @param poolHash
   * @param poolCapacity
   * @param lparHash
   * @param lparCapacity
   * @param nodeHash
   * @param nodeCapacity
   * @param startTime
   * @param endTime
   * @throws SQLException
   */
  protected void insertLicenseSessions(
    long usageCompId, 
    long licenseId,
    int quantity,
    long componentId,
    long poolHash,
    int poolCapacity, 
    long lparHash, 
    int lparCapacity,
    long nodeHash,
    int nodeCapacity,
    Timestamp startTime,
    Timestamp endTime) 
  throws SQLException {
    
    trace.debug("insertLicenseSessions()");
    if (stmtInsertLicenseUsage == null) {
      stmtInsertLicenseUsage = conn.prepareStatement(SQL_INSERT_LICENSE_USAGE);
    }
    SqlUtility.setLong(stmtInsertLicenseUsage, 1, usageCompId);
    SqlUtility.setLong(stmtInsertLicenseUsage, 2, licenseId);
    SqlUtility.setLong(stmtInsertLicenseUsage, 3, componentId);
    SqlUtility.setInt(stmtInsertLicenseUsage, 4, quantity);
    SqlUtility.setLong(stmtInsertLicenseUsage, 5, poolHash);
    SqlUtility.setInt(stmtInsertLicenseUsage, 6, poolCapacity);
    SqlUtility.setLong(stmtInsertLicenseUsage, 7, lparHash);
    // Capacities are int parameters but are bound as longs here.
    SqlUtility.setLong(stmtInsertLicenseUsage, 8, lparCapacity);
    SqlUtility.setLong(stmtInsertLicenseUsage, 9, nodeHash);
    SqlUtility.setLong(stmtInsertLicenseUsage, 10, nodeCapacity);
    SqlUtility.setTimestamp(stmtInsertLicenseUsage, 11, startTime);
    SqlUtility.setTimestamp(stmtInsertLicenseUsage, 12, endTime);
    SqlUtility.addBatchUpdate(stmtInsertLicenseUsage);    
    
  }

  /**
   * Adds to the batch the closing of a component usage session.
   *
   * @param usageCompId
   * @param endTime
   * @throws SQLException
   */
  protected void closeComponentSessions(
    long usageCompId,
    Timestamp endTime)
    throws SQLException {

    trace.debug("closeComponentSessions()");

    if (stmtReleaseComponentUsage == null) {
      stmtReleaseComponentUsage = conn.prepareStatement(SQL_RELEASE_COMPONENT_USAGE);
    }
    SqlUtility.setTimestamp(stmtReleaseComponentUsage, 1, endTime);
    SqlUtility.setLong(stmtReleaseComponentUsage, 2, usageCompId);
    SqlUtility.addBatchUpdate(stmtReleaseComponentUsage);    

  }


  /**
   * Adds to the batch the closing of the latest license session of the given
   * component session.
   *
   * @param usageCompId
   * @param endTime
   * @throws SQLException
   * @throws SlmException 
   */
  protected void closeLicRegrantsSessions(
    long usageCompId,
    Timestamp endTime)
    throws SQLException, SlmException {

    trace.debug("closeLicRegrantsSessions()");

    if (stmtReleaseLicenseUsage == null) {
      stmtReleaseLicenseUsage = conn.prepareStatement(SQL_RELEASE_LICENSE_USAGE);
    }
    SqlUtility.setTimestamp(stmtReleaseLicenseUsage, 1, endTime);
    SqlUtility.setLong(stmtReleaseLicenseUsage, 2, usageCompId);
    SqlUtility.setLong(stmtReleaseLicenseUsage, 3, usageCompId);
    SqlUtility.addBatchUpdate(stmtReleaseLicenseUsage);    
   }

  /**
   * Adds to the batch the closing of the still open license sessions of the
   * given component session.
   *
   * @param usageCompId
   * @param endTime
   * @throws SQLException
   * @throws SlmException 
   */
  protected void closeLicenseSessions(
    long usageCompId,
    Timestamp endTime)
    throws SQLException, SlmException {

    trace.debug("closeLicenseSessions()");

    // close the license sessions still open
    if (stmtReleaseLicenseUsageById == null) {
      stmtReleaseLicenseUsageById = conn.prepareStatement(SQL_RELEASE_LICENSE_USAGE_BY_ID);
    }
    SqlUtility.setTimestamp(stmtReleaseLicenseUsageById, 1, endTime);
    SqlUtility.setLong(stmtReleaseLicenseUsageById, 2, usageCompId);
    SqlUtility.addBatchUpdate(stmtReleaseLicenseUsageById);    

   }
  
  /**
   * Adds to the batch a component session and, if a license is given, its
   * license session.
   *
   * @param usageCompId
   * @param componentId
   * @param agentId
   * @param divisionId
   * @param user
   * @param group
   * @param startTime
   * @param endTime
   * @param licenseId
   * @param quantity
   * @param poolHash
   * @param poolCapacity
   * @param lpardHash
   * @param lparCapacity
   * @param nodeHash
   * @param nodeCapacity
   * @throws SlmException
   */
  protected void insertSession(
    long usageCompId,
    long componentId,
    long agentId,
    long divisionId,
    String user,
    String group,
    Timestamp startTime,
    Timestamp endTime,
    long licenseId,
    int quantity,
    long poolHash,
    int poolCapacity, 
    long lpardHash, 
    int lparCapacity,
    long nodeHash,
    int nodeCapacity) 
    throws SlmException {
    trace.debug("insertSession()");
    try {  
     insertComponentSessions(
          usageCompId,
          componentId, 
          agentId,
          divisionId,
          user, 
          group,
          startTime,
          endTime);
      // A license id of 0 means "no license", so only the component session is inserted.
      if (licenseId != 0) {
        insertLicenseSessions(
          usageCompId, 
          licenseId, 
          quantity, 
          componentId,
          poolHash,
          poolCapacity,
          lpardHash,
          lparCapacity,
          nodeHash,
          nodeCapacity,
          startTime,
          endTime);
      }
    } catch (SQLException s) {
       trace.log("insertSession(): Unable to insert");
       // Any SQL failure while batching rolls back the whole transaction and is rethrown as an
       // SlmException.
       throw sqlRollback(s, "insertSession() ");
    }
  }

  /**
   * Tries to send parameters of each statements for batch update. Errors for a statement
   * are handled and logged but not thrown; if any occurs, the last BatchUpdateException
   * is thrown after all the statements have been processed.
   *
   * @throws SQLException
   */
  protected void sendBatchUpdate() throws SQLException {

    trace.trace("sendBatchUpdate()");
    // Keeps the most recent batch failure; earlier failures are only logged.
    BatchUpdateException em = null;

    // begin locking the three update tables
    boolean lockComp = false;
    boolean lockCompUser = false;
    boolean lockLic = false;

    try {	
      // release component usage
      if (stmtReleaseComponentUsage != null) { 
        if (lockComp == false) { 
          SqlUtility.lockTable(conn, COMPONENT_TABLE);
          lockComp = true;
        }
        SqlUtility.sendBatchUpdate(stmtReleaseComponentUsage);
      }

    } catch (BatchUpdateException b) {
      em = b;
      trace.log("sendBatchUpdate(stmtReleaseComponentUsage): Error when batch updating rows");
      trace.trace(b.toString());
    } 

    try {	
      // release open license usages
      if (stmtReleaseLicenseUsageById != null) { 
        if (lockLic == false) { 
          SqlUtility.lockTable(conn, LICENSE_TABLE);
          lockLic = true;
        }
        SqlUtility.sendBatchUpdate(stmtReleaseLicenseUsageById);
      }

    } catch (BatchUpdateException b) {
      em = b;
      trace.log("sendBatchUpdate(stmtReleaseLicenseUsageById): Error when batch updating rows");
      trace.trace(b.toString());
    } 

    try {	
      // release latest license usages
      if (stmtReleaseLicenseUsage != null) { 
        if (lockLic == false) { 
          SqlUtility.lockTable(conn, LICENSE_TABLE);
          lockLic = true;
        }
        SqlUtility.sendBatchUpdate(stmtReleaseLicenseUsage);
      }

    } catch (BatchUpdateException b) {
      em = b;
      trace.log("sendBatchUpdate(stmtReleaseLicenseUsage): Error when batch updating rows");
      trace.trace(b.toString());
    } 

   
    try {
      // insert component usage
      if (stmtInsertComponentUsage != null) {
        if (lockComp == false) {
          SqlUtility.lockTable(conn, COMPONENT_TABLE);
          lockComp = true;
        }
        SqlUtility.sendBatchUpdate(stmtInsertComponentUsage);    
      }
     } catch (BatchUpdateException b) {
       em = b;
       trace.log("sendBatchUpdate(stmtInsertComponentUsage): Error when batch updating rows");
       trace.trace(b.toString());
     }

    try {
      // insert component usage user
      if (stmtInsertComponentUsageUser != null) {
        if (lockCompUser == false) {
          SqlUtility.lockTable(conn, COMPONENT_USER_TABLE);
          lockCompUser = true;
        }
        SqlUtility.sendBatchUpdate(stmtInsertComponentUsageUser);    
      }
     } catch (BatchUpdateException b) {
       em = b;
       trace.log("sendBatchUpdate(stmtInsertComponentUsageUser): Error when batch updating rows");
       trace.trace(b.toString());
     }
   
     try {
      // insert license usages
      if (stmtInsertLicenseUsage != null) {
        if (lockLic == false) {
          SqlUtility.lockTable(conn, LICENSE_TABLE);
          lockLic = true;
        }
        SqlUtility.sendBatchUpdate(stmtInsertLicenseUsage);    
      }
    } catch (BatchUpdateException b) {
      em = b;
      trace.log("sendBatchUpdate(stmtInsertLicenseUsage): Error when batch updating rows");
      trace.trace(b.toString());
    }
    
    // Rethrowing only after every statement has been sent means that one failing batch does not
    // stop the others from being sent.
    if (em != null) {
       throw em;
    } 
  }



  //**********************
  // Protected methods
  //**********************
   /**
   * Closes the used statements.
   */
  protected void closeUsedStatements() {
    
    trace.trace("closeUsedStatements()");
    // release component usage
    if (stmtReleaseComponentUsage != null) {
      SqlUtility.closeStatement(stmtReleaseComponentUsage);
      stmtReleaseComponentUsage = null;
    }
    // release open license usages
    if (stmtReleaseLicenseUsageById != null) {
      SqlUtility.closeStatement(stmtReleaseLicenseUsageById);
      stmtReleaseLicenseUsageById = null;
    }
    // release latest license usages
    if (stmtReleaseLicenseUsage != null) {
      SqlUtility.closeStatement(stmtReleaseLicenseUsage);
      stmtReleaseLicenseUsage = null;
    }
    // insert component usage
    if (stmtInsertComponentUsage != null) {
      SqlUtility.closeStatement(stmtInsertComponentUsage);
      stmtInsertComponentUsage = null;
    }
    // insert component usage user
    if (stmtInsertComponentUsageUser != null) {
      SqlUtility.closeStatement(stmtInsertComponentUsageUser);
      stmtInsertComponentUsageUser = null;
    }
    // insert license usages
    if (stmtInsertLicenseUsage != null) {
      SqlUtility.closeStatement(stmtInsertLicenseUsage);
      stmtInsertLicenseUsage = null;
    }
    // The subclass query statement and the customer query are released here too, so end() frees
    // every statement this handler holds.
    if(stmtQueryCompSessions != null) {
      SqlUtility.closeStatement(stmtQueryCompSessions);
      stmtQueryCompSessions = null;
    }
    if(stmtQueryCustomer != null) {
      SqlUtility.closeStatement(stmtQueryCustomer);
      stmtQueryCustomer = null;
    }
  }
  /**
   * Closes the statements of this handler. Rolledback the transaction. This method should NOT be
   * called by normal code; we should close the handler and re-instantiate it.
   * 
   * @see java.lang.Object#finalize()
   */

  protected void finalize() throws Throwable {

    // A null connection means sqlEnd already ran, so there is nothing to release.
    if (conn != null) {
      closeUsedStatements();
      sqlRollback();
      sqlEnd();
    }
    super.finalize();
  }


  /**
   * Returns 0 when the server row is not found. The prepared statement is kept for reuse; only the
   * result set is closed here.
   */
  private long getServerCustomerOid(long serverId) throws SQLException {

    trace.trace("getServerCustomerOid()");
    long customerId;
    ResultSet rs = null;
    try {
      if (stmtQueryCustomer == null) {
        stmtQueryCustomer = conn.prepareStatement(SQL_QUERY_CUSTOMER);
      }
      SqlUtility.setLong(stmtQueryCustomer, 1, serverId);
      rs = stmtQueryCustomer.executeQuery();
      customerId = 0;
      if (rs.next()) {
        customerId = rs.getLong(1);
      }   
    } finally {
      SqlUtility.closeResultSet(rs);
    }
    return customerId;   
  }

}
