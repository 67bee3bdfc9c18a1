package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.report.UsageSessionData;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Handler of the usage tables.
 *
 */
public class UsageHandler extends Handler {
  /**
   * Highest server id that fits in the upper bits of a usage component id.
   */
  public static final long MAX_SERVER_ID = ((long) 1 << 15) - 1L;

  /**
   * Largest transaction id that fits in the low 48 bits of a usage component id; it is also the
   * mask that extracts those bits.
   */
  public static final long MAX_TRANSACTION_ID = ((long) 1 << 48) - 1L;

  /**
   * Width reserved for the server id above the transaction bits, so 15 + 48 = 63 bits and the sign
   * bit stays clear.
   */
  private static final int SERVER_ID_BITS = 15;

  private static final int TRANSACTION_ID_BITS = 48;

  private static final String SQL_LOAD_SESSION =
    "SELECT adm.component.name, adm.component.version, adm.agent.hostname, adm.usage_comp_user.user, adm.usage_comp_user.group, adm.usage_comp.start_time, adm.usage_comp.end_time FROM adm.usage_comp INNER JOIN adm.component ON adm.usage_comp.component_id = adm.component.id LEFT OUTER JOIN adm.agent ON adm.usage_comp.agent_id = adm.agent.id LEFT OUTER JOIN adm.usage_comp_user ON adm.usage_comp.id = adm.usage_comp_user.usage_comp_id WHERE adm.usage_comp.id = ?";

  /**
   * One timestamp is bound three times so the usage row, the license history row and the product
   * license history row are all valid at the same instant.
   */
  private static final String SQL_LOAD_LICENSE_SESSION =
    "SELECT adm.usage_lic.license_id, adm.license_h.ref_code, adm.plicense_h.capacity_type, adm.usage_lic.quantity, adm.usage_lic.start_time, adm.usage_lic.end_time FROM adm.usage_lic INNER JOIN adm.license_h ON adm.usage_lic.license_id = adm.license_h.id INNER JOIN adm.plicense_h ON adm.license_h.plicense_id = adm.plicense_h.id WHERE adm.usage_lic.usage_comp_id = ? AND (? BETWEEN adm.license_h.start_time AND adm.license_h.end_time) AND (? BETWEEN adm.usage_lic.start_time AND adm.usage_lic.end_time) AND (? BETWEEN adm.plicense_h.start_time AND adm.plicense_h.end_time) ";

  private static final String SQL_COUNT_USAGE =
    "SELECT COUNT(id) FROM adm.usage_comp";

  //****************
  // Constructor
  //****************
  /**
   * Constructs a Handler.
   *
   */
  public UsageHandler() {
    super();
  }

  /**
   * Loads the information of a session. The session data is retrieved for the
   * PLicense at the time specified by historicalData.
   *
   * @param data
   *            Usage data (in input, only the Id)
   *
   * @throws SlmException
   */
  public void fillUsageSessionData(UsageSessionData data) throws SlmException {

    // Only the id (and optionally the historical date) are read from the caller; every other field
    // is filled in from the database.
    long id = data.getId();
    Date historicalData = data.getHistoricalData();
    boolean trovato = true;

    trace.data("getUsageSessionData(" + id + " at " + SqlUtility.formatDate(historicalData) + ")");
    sqlBegin();
    ResultSet rset = null;
    Timestamp dbTs;
    try {
      // Reads run with uncommitted isolation so they do not wait on the upload batches that lock
      // these tables.
      SqlUtility.setTransactionIsolation(conn, Connection.TRANSACTION_READ_UNCOMMITTED);

      try {
        stmt = conn.prepareStatement(SQL_LOAD_SESSION);
        stmt.setLong(1, id);
        rset = stmt.executeQuery();

        // The user table is joined with an outer join, so a session with several user rows yields
        // several rows; only the first is used.
        trovato = rset.next();

        if (trovato) {
          data.setComponentName(SqlUtility.getString(rset, 1) + " " + SqlUtility.getString(rset, 2));
          data.setAgentHostname(SqlUtility.getString(rset, 3));
          data.setLogonName(SqlUtility.getString(rset, 4));
          data.setGroupName(SqlUtility.getString(rset, 5));
          data.setStartTime(SqlUtility.getDateTime(rset, 6));

          // end-time can be either the current DATE or the MAX timestamp
          Timestamp endTime = SqlUtility.getTimestamp(rset, 7);
          // The maximum timestamp marks a session that is still open, so it is reported as a null
          // end time rather than as a date.
          if (endTime.equals(SqlUtility.MAX_END_TIMESTAMP)) {
            // session is still open -> null end_time
            data.setEndTime(null);
          } else {
            data.setEndTime(SqlUtility.getDbDate(endTime));
          }

          // The first statement is closed before stmt is reused for the license query.
          rset.close();
          stmt.close();

          // Without a historical date the license fields are left untouched.
          if (historicalData != null) {
            // searches for the License Session, between Usage License and License Historical data
            dbTs = SqlUtility.getDbTimestamp(historicalData);
            stmt = conn.prepareStatement(SQL_LOAD_LICENSE_SESSION);
            stmt.setLong(1, id);
            stmt.setTimestamp(2, dbTs);
            stmt.setTimestamp(3, dbTs);
            stmt.setTimestamp(4, dbTs);

            rset = stmt.executeQuery();
            if (rset.next()) {
              data.setLicenseId(SqlUtility.getLong(rset, 1));
              data.setRefCode(SqlUtility.getString(rset, 2));
              data.setCapacityType(SqlUtility.getInt(rset, 3));
              data.setQuantityGranted(SqlUtility.getInt(rset, 4));
              data.setLicenseGrantTime(SqlUtility.getDateTime(rset, 5));

              // end-time can be either the current DATE or the MAX timestamp
              Timestamp endLicTime = SqlUtility.getTimestamp(rset, 6);
              if (endLicTime.equals(SqlUtility.MAX_END_TIMESTAMP)) {
                // session is still open -> null end_time
                data.setLicenseReleaseTime(null);
              } else {
                data.setLicenseReleaseTime(SqlUtility.getDbDate(endLicTime));
              }
            } else {
              // no license for session
              data.setLicenseId(0L);
              data.setRefCode(null);
              data.setCapacityType(0);
              data.setQuantityGranted(0);
              data.setLicenseGrantTime(null);
              data.setLicenseReleaseTime(null);
            }
          }
        }
      } catch (SQLException s) {
        throw sqlRollback(s, "fillUsageSessionData");
      }
      // Commit even for a read-only transaction, so the connection ends the transaction cleanly
      // before the isolation level is reset.
      sqlCommit();
    } catch (SQLException s) {
      throw sqlRollback(s, "fillUsageSessionData");
    } finally {
      SqlUtility.closeResultSet(rset);
      // The isolation level is restored whether the read succeeded or failed, so later work on the
      // connection does not inherit uncommitted reads.
      SqlUtility.setDefaultTransactionIsolation(conn);
      sqlEnd();
    }

    // The not-found error is raised only after the connection has been released in the finally
    // block.
    if (!trovato)
      throw new SlmException("CODDB2002E", null, null);
  }

  /**
   * Returns the total number of rows in the Usage_comp table.
   * 
   * @return long
   * @throws SlmException
   */
  public long getUsageRows() throws SlmException {
    return (sqlFindUnique(SQL_COUNT_USAGE, null, null, null));
  }
  /**
   * Keeps the low 48 bits. For example, an id of 844424930131973 (3 << 48 | 5) gives 5.
   */
  public static long getTransactionId (long usageCompId)  {
    return  usageCompId & MAX_TRANSACTION_ID;
  }

  /**
   * Shifts the transaction bits away. The same id 844424930131973 gives server 3.
   */
  public static long getServerId(long usageCompId) {
    return usageCompId >> TRANSACTION_ID_BITS;
  }
  /**
   * The transaction id is masked to 48 bits so it cannot spill into the server bits.
   * getUsageCompId(3, 5) = 3 * 2^48 + 5 = 844424930131973.
   */
  public static long getUsageCompId(long nodeOid, long transactionId) {
    return (nodeOid << TRANSACTION_ID_BITS) | (transactionId & MAX_TRANSACTION_ID);
  }
  /**
   * Get the last transaction id inserted in the usage_comp table for the given server.
   *
   * @param serverId
   *            the id of the server
   * @return the last transaction id inserted in the usage_comp table.
   * @throws SlmException
   */
  public long getLastTransactionId(long serverId) throws SlmException {

    trace.trace("getLastTransactionId()");
    long lastTransactionId;
    long lastUsageCompId;
    sqlBegin();
    try {
      SqlUtility.setTransactionIsolation(conn, Connection.TRANSACTION_READ_UNCOMMITTED);
      // The bounds come from the composed ids of this server and the next one, so MAX only sees
      // ids of this server; COALESCE returns 0 when the server has no rows, which gives
      // transaction id 0.
      String sql = "SELECT COALESCE (MAX(id), 0) FROM adm.usage_comp" +
      			" WHERE id > " + getUsageCompId(serverId, 0) + " AND id < " +
      			 (getUsageCompId(serverId+1, 0) -1 );
      lastUsageCompId = sqlExecuteQueryLong(sql);
      lastTransactionId = getTransactionId(lastUsageCompId);
      sqlCommit();
    } catch (SQLException s) {
      throw sqlRollback(s, "getLastTransactionId()");
    } finally {
      SqlUtility.setDefaultTransactionIsolation(conn);
      sqlEnd();
    }
    return lastTransactionId;
  }

}
