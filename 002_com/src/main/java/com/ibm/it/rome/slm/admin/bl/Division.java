package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.util.Date;

/**
 * Persistent business object for one row of adm.division; the inventory schedule columns are held
 * in a DivisionPars rather than as fields of their own.
 */
public class Division extends Persistent {

  static final String COPYRIGHT  = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  private String name;
  private long customerOid;
  private String description;
  private String extId;
  private boolean selfUpdate;
  /**
   * Never null after construction or load, since insert, update and ediSave all read its schedule
   * without a check.
   */
  private DivisionPars configuration;

  // SQL statements
  private static final String SQL_LOAD =
      "SELECT name, customer_id, description, inv_start_date, inv_rate_type, inv_rate_value, selfupdate, ext_id, last_modified " +
      "FROM adm.division " +
      "WHERE id = ?";
  /**
   * Reads the division as it stood at a given time: the row must have been created before and
   * deleted after that instant, and it lacks selfupdate and ext_id.
   */
  private static final String SQL_LOAD_H =
      "SELECT name, customer_id, description, inv_start_date, inv_rate_type, inv_rate_value, last_modified " +
      "FROM adm.division_full " +
      "WHERE id = ? " +
      "AND creation_time < ? " +
      "AND deleted_time > ?";
  private static final String SQL_INSERT =
      "INSERT INTO adm.division (id, name, customer_id, description, inv_start_date, inv_rate_type, inv_rate_value, selfupdate) " +
      "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
  private static final String SQL_UPDATE =
      "UPDATE adm.division SET name = ?, customer_id = ?, description = ?, inv_start_date = ?, inv_rate_type = ?, inv_rate_value = ?, selfupdate = ? " +
      "WHERE id = ?";
  /**
   * A division is matched by external id within one customer, so the same ext_id under two
   * customers names two divisions.
   */
  private static final String SQL_LOAD_EDI = "SELECT id, name, description FROM adm.division WHERE ext_id = ? AND customer_id = ?";
  private static final String SQL_INSERT_EDI =
      "INSERT INTO adm.division (id, name, description, customer_id, inv_start_date, inv_rate_type, inv_rate_value, ext_id) " +
      "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
  private static final String SQL_UPDATE_EDI = "UPDATE adm.division SET name = ?, description = ? WHERE id = ?";

  /**
   * Class constructor.
   */
  public Division() {
    super();
    selfUpdate = true;
    configuration = new DivisionPars();
    // Shared Persistent code is expected to use this table name for the generic load, insert and
    // update helpers.
    tableName = "adm.division";
  }

  /**
   * Class constructor.
   * @param name
   * @param customerOid
   */
  public Division(String name, long customerOid) {
    super();
    selfUpdate = true;
    configuration = new DivisionPars();
    tableName = "adm.division";
    this.name = name;
    this.customerOid = customerOid;
  }

  /**
   * Converts this object into a string.
   * @return String
   */
  public String toString() {
    return "Division (" + oid + "): "
    + "name=" + name + ", "
    + "customerOid=" + customerOid + ", "
    + "description=" + description + ", "
    + "extId=" + extId + ", "
    + "selfUpdate=" + selfUpdate + ", "
    + "Configuration=" + getConfiguration();
  }

  /**
   * Sets name.
   * @param value
   */
  public void setName(String value) { name = value; }

  /**
   * Sets description.
   * @param value
   */
  public void setDescription(String value) { description = value; }

  /**
   * Sets configuration.
   * @param value
   */
  public void setConfiguration(DivisionPars value) { configuration = value; }

  /**
   * Sets self-update flag.
   * @param value
   */
  public void setSelfUpdate(boolean value) { selfUpdate = value; }

  /**
   * Gets name.
   * @return name
   */
  public String getName() { return name; }

  /**
   * Gets customerOid.
   * @return customerOid
   */
  public long getCustomerOid() { return customerOid; }

  /**
   * Gets description.
   * @return description
   */
  public String getDescription() { return description; }

  /**
   * Gets external id.
   * @return extId
   */
  public String getExtId() { return extId; }

  /**
   * Gets configuration.
   * @return configuration
   */
  public DivisionPars getConfiguration() { return configuration; }

  /**
   * Gets self-update flag.
   * @return selfUpdate
   */
  public boolean isSelfUpdate() { return selfUpdate; }

  /**
   * Gets the timestamp of the last received scan for this division,
   * as the maximum scan time of the division's agents.
   * @return the last scan received timestamp
   * @throws SlmException if anything goes wrong
   */
  public Date getLastScanReceived() throws SlmException {
    // Reads the agents' data on each call and is not cached on this object.
    return new AgentHome().getMaxScanTimeByDivision(oid);
  }

  /**
   * Loads an object from the database.
   * @param oid
   * @throws SlmException
   */
  public void load(long oid) throws SlmException {
    trace.trace("load(" + oid + ")");
    Date inv_start_date;
    short inv_rate_type;
    int inv_rate_value;
    sqlBegin();
    try {
      sqlLoadObject(SQL_LOAD, oid);
      name = SqlUtility.getString(rs, 1);
      customerOid = SqlUtility.getLong(rs, 2);
      description = SqlUtility.getOptString(rs, 3);
      inv_start_date = SqlUtility.getDateTime(rs, 4);
      inv_rate_type = SqlUtility.getShort(rs, 5);
      inv_rate_value = SqlUtility.getInt(rs, 6);
      selfUpdate = SqlUtility.getBoolean(rs, 7);
      extId = SqlUtility.getString(rs, 8);
      lastModified = SqlUtility.getGmtTimestamp(rs, 9);
      sqlCommit();
    }
    catch (SQLException x) { throw sqlRollback(x, "load"); }
    finally { sqlEnd(); }
    // The oid is set only after a successful read, so a failed load leaves the previous oid in
    // place.
    this.oid = oid;
    // A fresh DivisionPars replaces the old one, so a DivisionPars obtained earlier from
    // getConfiguration no longer reflects this object.
    configuration = new DivisionPars();
    configuration.setSchedule(new Schedule(inv_start_date, inv_rate_type, inv_rate_value));
    trace.data("Loaded object " + this);
  }

  /**
   * Loads an object from the database using the appropriate _full history table.
   * @param oid
   * @param creationTime
   * @throws SlmException
   */
  public void load(long oid, Date creationTime) throws SlmException {
    trace.trace("load(" + oid + ", " + creationTime + ")");
    Date inv_start_date;
    short inv_rate_type;
    int inv_rate_value;
    sqlBegin();
    try {
      stmt = conn.prepareStatement(SQL_LOAD_H);
      SqlUtility.setLong(stmt, 1, oid);
      SqlUtility.setDateTime(stmt, 2, creationTime);
      // The same instant is bound to both bounds, selecting the one history version whose lifetime
      // spans it.
      SqlUtility.setDateTime(stmt, 3, creationTime);
      rs = stmt.executeQuery();
      // Moves to the first row before reading; the columns below are read from that row.
      SqlUtility.forceNextResultSet(rs);
      name = SqlUtility.getString(rs, 1);
      customerOid = SqlUtility.getLong(rs, 2);
      description = SqlUtility.getOptString(rs, 3);
      inv_start_date = SqlUtility.getDateTime(rs, 4);
      inv_rate_type = SqlUtility.getShort(rs, 5);
      inv_rate_value = SqlUtility.getInt(rs, 6);
      lastModified = SqlUtility.getGmtTimestamp(rs, 7);
      sqlCommit();
    }
    catch (SQLException x) { throw sqlRollback(x, "load"); }
    finally { sqlEnd(); }
    // selfUpdate and extId are not in the history query, so they keep whatever values this object
    // already had.
    this.oid = oid;
    configuration = new DivisionPars();
    configuration.setSchedule(new Schedule(inv_start_date, inv_rate_type, inv_rate_value));
    trace.data("Loaded object " + this);
  }

  /**
   * Inserts this object into the database.
   * @throws SlmException
   */
  void insert() throws SlmException {
    trace.entry("insert");
    sqlBegin();
    try {
      sqlInsertObject(SQL_INSERT);
      Schedule inv = configuration.getSchedule();
      SqlUtility.setLong(stmt, 1, oid);
      SqlUtility.setString(stmt, 2, name);
      SqlUtility.setLong(stmt, 3, customerOid);
      SqlUtility.setOptString(stmt, 4, description);
      SqlUtility.setDateTime(stmt, 5, inv.getStart());
      SqlUtility.setShort(stmt, 6, inv.getRateType());
      SqlUtility.setInt(stmt, 7, inv.getRateValue());
      SqlUtility.setBoolean(stmt, 8, selfUpdate);
      stmt.execute();
      // Reads back the timestamp the database stored instead of using the local clock.
      lastModified = getDbLastModified();
      sqlCommit();
    }
    catch (SQLException x) { throw sqlRollback(x, "insert"); }
    finally { sqlEnd(); }
    trace.exit("insert");
  }

  /**
   * Updates this object into the database.
   * @throws SlmException
   */
  void update() throws SlmException {
    trace.entry("update");
    sqlBegin();
    try {
      sqlUpdateObject(SQL_UPDATE);
      Schedule inv = configuration.getSchedule();
      SqlUtility.setString(stmt, 1, name);
      SqlUtility.setLong(stmt, 2, customerOid);
      SqlUtility.setOptString(stmt, 3, description);
      SqlUtility.setDateTime(stmt, 4, inv.getStart());
      SqlUtility.setShort(stmt, 5, inv.getRateType());
      SqlUtility.setInt(stmt, 6, inv.getRateValue());
      SqlUtility.setBoolean(stmt, 7, selfUpdate);
      // The oid is the last parameter because it belongs to the WHERE clause.
      SqlUtility.setLong(stmt, 8, oid);
      stmt.execute();
      lastModified = getDbLastModified();
      sqlCommit();
    }
    catch (SQLException x) { throw sqlRollback(x, "update"); }
    finally { sqlEnd(); }
    trace.exit("update");
  }

  /**
   * Saving Division following EDI strategy.
   * If the division exists, its attributes are loaded from DB.
   * If the new division is different from the existing one, the division is updated.
   * If the division does not exist, it is inserted.
   * @param customerOid the customer id
   * @param extId the external id
   * @throws SlmException if anything goes wrong
   */
  public void ediSave(long customerOid, String extId) throws SlmException {

    trace.trace("ediSave(" + customerOid + ", " + extId + ")");

    sqlBegin();

    try {

      // look for object

      stmt = conn.prepareStatement(SQL_LOAD_EDI);
      SqlUtility.setString(stmt, 1, extId);
      SqlUtility.setLong(stmt, 2, customerOid);
      rs = stmt.executeQuery();
      // Only the first matching row is used; any further rows with the same ext_id and customer
      // are ignored.
      if (rs.next()) {

        // found: update if name or description don't match

        long oid =  SqlUtility.getLong(rs, 1);
        String name = SqlUtility.getString(rs, 2);
        String description = SqlUtility.getOptString(rs, 3);
        SqlUtility.closeResultSet(rs);
        SqlUtility.closeStatement(stmt);

        // Only name and description are compared; a changed schedule or selfUpdate does not cause
        // an update, and the object's own oid is not set on this path.
        if (name.equals(this.name) && DbUtility.optEqualsTo(description, this.description)) { trace.log("Skipping object"); }
        else {
          trace.log("Updating object");
          // Only name and description are rewritten; the schedule stored earlier stays.
          stmt = conn.prepareStatement(SQL_UPDATE_EDI);
          SqlUtility.setString(stmt, 1, this.name);
          SqlUtility.setOptString(stmt, 2, this.description);
          SqlUtility.setLong(stmt, 3, oid);
          stmt.execute();
          SqlUtility.closeStatement(stmt);
        }

      } else {  // not found

        SqlUtility.closeResultSet(rs);
        SqlUtility.closeStatement(stmt);

        trace.log("Inserting object");
        // customerOid and extId are copied into the object only on insert; on the update path they
        // stay as they were.
        this.customerOid = customerOid;
        this.extId = extId;
        // The oid is assigned here because this path calls prepareStatement directly instead of
        // sqlInsertObject.
        oid =  getNextOid();
        stmt = conn.prepareStatement(SQL_INSERT_EDI);
        SqlUtility.setLong(stmt, 1, this.oid);
        SqlUtility.setString(stmt, 2, name);
        SqlUtility.setOptString(stmt, 3, description);
        SqlUtility.setLong(stmt, 4, this.customerOid);
        // selfupdate is not written on this path, so the column gets whatever default the database
        // gives it.
        SqlUtility.setDateTime(stmt, 5, configuration.getSchedule().getStart());
        SqlUtility.setShort(stmt, 6, configuration.getSchedule().getRateType());
        SqlUtility.setInt(stmt, 7, configuration.getSchedule().getRateValue());
        SqlUtility.setString(stmt, 8, this.extId);
        stmt.execute();
        SqlUtility.closeStatement(stmt);

      }

      // The lookup and the update or insert are committed together as one transaction.
      sqlCommit();

    } catch (SQLException x) { throw sqlRollback(x, "ediSave");
    } finally { sqlEnd(); }

  }

  /**
   * Returns the TCM default division id, read from the CONTROL table.
   * @return the TCM default division id
   * @throws SlmException if anything goes wrong
   */
  public long getTcmDefaultDivision() throws SlmException { return Long.parseLong(new ControlHandler().getValue("DEFAULT_DIVISION_ID")); }

}
