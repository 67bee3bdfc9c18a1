package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One allocation of a procured license's quantity to a set of targets and users, persisted in
 * adm.license with its target and user links in adm.lic_target_rel and adm.lic_user_rel.
 */
public class License extends Persistent {

   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

   /** Quantity of the procured licenses distributed to the particular user. */
   private int quantity;
   /** Type of targets for this distribution */
   private int targetType = DEFAULT_TARGET_TYPE;
   /** true if the limitation on the number of users is not applied */
   private /*boolean*/ short allUsers = DbUtility.booleanToShort(DEFAULT_ALL_USERS);
   /** productLicense relevant to this License */
   private long procLicenseOid;
   /** Serial ID relevant to this License */
   private long serialId;

   /** linked targets oids, null if not loaded or not needed */
   private long targets[] = null;
   /** linked users oids, null if not loaded or not needed */
   private long users[] = null;

   /** Procured License, null if not loaded from db */
   private ProcuredLicense pLicense = null;

   /** Default target type */
   public static final int DEFAULT_TARGET_TYPE = 1;
   /** Default allocation targets */
   public static final boolean DEFAULT_ALL_TARGETS = true;
   /** Default allocation users */
   public static final boolean DEFAULT_ALL_USERS = true;

   private static final String SQL_LOAD =
      "SELECT quantity, target_type, all_users, plicense_id, serial_id, last_modified " +
      "FROM adm.license WHERE id = ?";

   private static final String SQL_LOAD_MAX_SERIAL_ID =
      "SELECT MAX(serial_id) " +
      "FROM adm.license WHERE plicense_id = ?";

   private static final String SQL_LOADH =
      "SELECT quantity, target_type, all_users, plicense_id, serial_id " +
      "FROM adm.license_h WHERE id = ? AND start_time < ? AND end_time >= ?";

   private static final String SQL_LOADH_TARGETS =
      "SELECT target_id " +
      "FROM adm.lic_target_hrel WHERE license_id = ? AND start_time < ? AND end_time >= ?";

   private static final String SQL_LOADH_USERS =
      "SELECT enduser_id " +
      "FROM adm.lic_user_hrel WHERE license_id = ? AND start_time < ? AND end_time >= ?";

   private static final String SQL_INSERT =
      "INSERT INTO adm.license " +
      "(id, quantity, target_type, all_users, plicense_id, serial_id) " +
      "VALUES (?, ?, ?, ?, ?, ?)";

   private static final String SQL_UPDATE =
      "UPDATE adm.license SET quantity = ?, target_type = ?, " +
      "all_users = ?, plicense_id = ?, serial_id = ? " +
      "WHERE id = ?";

   private static final String SQL_CHECK_QUANTITY2 =
      "SELECT SUM(quantity) FROM adm.license " +
      "WHERE plicense_id = ?";

   private static final String SQL_CHECK_QUANTITY3 =
      "SELECT SUM(quantity) FROM adm.license " +
      "WHERE plicense_id = ? AND id != ?";

   public License() {
      tableName = "adm.license";
   }

   /**
    * Creates a License object.
    *
    * @param procLicenseOid The unique ID for the associated procured license.
    * @param quantity The quantity distributed.
    */
   public License(long procLicenseOid, int quantity) {
      tableName = "adm.license";
      this.quantity = quantity;
      this.procLicenseOid = procLicenseOid;
   }

   /**
    * @see Object#toString()
    */
   public String toString() {
      return
         "License (" + oid + "): " +
         "quantity=" + quantity + ", " +
         "targetType=" + targetType + ", " +
         "allUsers=" + allUsers + ", " +
         "procLicenseOid=" + procLicenseOid + ", " +
         "serialId=" + serialId;
   }

   /**
    * Sets the quantity distributed to the particular user.
    *
    * @param quantity The quantity distributed to the particular user.
    */
   public void setQuantity(int quantity) {
      this.quantity = quantity;
   }

   /**
    * Sets the target type.
    *
    * @param targetType The target type.
    */
   public void setTargetType(int targetType) {
      this.targetType = targetType;
   }

   /**
    * Sets the unique ID for the associated procured license.
    *
    * @param procLicenseOid The unique ID of the procured license.
    */
   public void setProcuredLicenseOid(long procLicenseOid) {
      this.procLicenseOid = procLicenseOid;
   }

   /**
    * Sets the serial ID for this license.
    *
    * @param serialId The serial ID for this license.
    */
   public void setSerialId(long serialId) {
      this.serialId = serialId;
   }

   /**
    * Sets the array of target IDs for the allocation targets defined for the allocation.
    *
    * @param targets The array of allocation target IDs.
    * @see #setTargetType
    */
   public void setTargets(long[] targets) {
      this.targets = targets;
   }

   /**
    * Sets the array of user IDs for users defined in the allocation.
    * A non-empty array clears the <i>all users</i> attribute.
    *
    * @param users An array of user IDs.
    * @see #setAllUsers
    */
   public void setUsers(long[] users) {
      this.users = users;
      // Only a non-empty array clears all-users; passing null or an empty array leaves the flag as
      // it was.
      if (users != null && users.length > 0) {
         allUsers = DbUtility.booleanToShort(false);
      }
   }

   /**
    * Sets <i>all users</i> attribute.
    * If set to <i>true</i>, there is no limit on the number of users who are allowed to use the license.
    *
    * @param allUsers <i>true</i> if all users are permitted to use this resource; <i>false</i> otherwise.
    * @see #setTargetType
    */
   public void setAllUsers(boolean allUsers) {
      this.allUsers = DbUtility.booleanToShort(allUsers);
      if (allUsers) {
         // Selecting all users discards any user list, so an explicit user list and the all-users
         // flag never both hold on this object.
         setUsers(new long[0]);
      }
   }

   /**
    * Gets the quantity distributed to a particular user.
    *
    * @return The quantity distributed to a particular user.
    */
   public int getQuantity() {
      return quantity;
   }

   /**
    * Gets the target type.
    *
    * @return The target type.
    */
   public int getTargetType() {
      return targetType;
   }

   /**
    * Gets the unique ID of the procured license.
    *
    * @return The unique ID.
    */
   public long getProcuredLicenseOid() {
      return procLicenseOid;
   }

   /**
    * Gets the array of target IDs for the resources included in this license.
    *
    * @return The array of target IDs.
    */
   public long[] getTargets() {
      return targets;
   }

   /**
    * Gets an array of user IDs for users allowed by this allocation.
    *
    * @return The array of allocated users.
    */
   public long[] getUsers() {
      return users;
   }

   /**
    * Gets <i>all users</i> attribute.
    *
    * @return <i>true</i> if all users are allowed to use the license; <i>false</i> otherwise.
    */
   public boolean getAllUsers() {
      return DbUtility.shortToBoolean(allUsers);
   }

   /**
    * Gets the serial id of this license.
    *
    * @return The serial id.
    */
   public long getSerialId() {
      return serialId;
   }

   public String getRefCode() {
      return "PIPPO_" + oid;
   }

   /**
    * Returns a freshly loaded procured license each call and does not touch the pLicense field.
    */
   public ProcuredLicense loadProcuredLicense() throws SlmException {
      ProcuredLicense pl = new ProcuredLicense();
      pl.load(procLicenseOid);
      return pl;
   }

   /**
    * @see Persistent#load(long)
    */
   public void load(long oid) throws SlmException {
      trace.jtrace("load", "load(" + oid + ")");

      // Reads the row and both link tables in one transaction, so the scalar fields and the link
      // arrays come from the same state.
      sqlBegin();
      try {
         sqlLoadObject(SQL_LOAD, oid);

         quantity = SqlUtility.getInt(rs, 1);
         targetType = SqlUtility.getInt(rs, 2);
         allUsers = SqlUtility.getShort(rs, 3);
         procLicenseOid = SqlUtility.getLong(rs, 4);
         serialId = SqlUtility.getLong(rs, 5);
         lastModified = SqlUtility.getGmtTimestamp(rs, 6);

         // The row's result set and statement are closed here because getRelationships reuses the
         // same connection for its own queries.
         rs.close();
         stmt.close();

         targets = SqlUtility.getRelationships(conn, "adm.lic_target_rel", "license_id", "target_id", oid);
         users = SqlUtility.getRelationships(conn, "adm.lic_user_rel", "license_id", "enduser_id", oid);

         sqlCommit();
      } catch (SQLException e) {
         throw sqlRollback(e, "load");
      } finally {
         sqlEnd();
      }

      // The procured license is loaded after the transaction ends, so a failure there leaves the
      // fields loaded but oid not yet set.
      pLicense = new ProcuredLicense();
      pLicense.load(procLicenseOid);

      this.oid = oid;

      trace.jdata("load", "Loaded object " + this);
   }

   public void loadSerial(long serialId, long pLicOid) throws SlmException {
      // Looks up by the pair (serial id, procured license), since a serial id is numbered within
      // its procured license rather than across the table.
      Long oid = new LicenseHome().findBySerialProcuredLicense(serialId, pLicOid);
      if (oid == null) {
         throw new SlmException("CODDB2002E");
      }
      load(oid.longValue());
   }

   /**
    * @see Persistent#insert
    */
   void insert() throws SlmException {
      trace.entry("insert");

      // retrieving ProcuredLicense
      trace.jdebug("insert", "Loading procured license");
      // The procured license is loaded before the checks so a missing parent fails before any
      // quantity query or write.
      pLicense = new ProcuredLicense();
      pLicense.load(procLicenseOid);

      doChecks();
      // The quantity check uses its own connection and commits before this transaction opens, so
      // two concurrent inserts can each pass it against the same remaining quantity.
      doQuantityCheck();

      sqlBegin();
      try {
         oid = getNextOid();
         // The serial id is computed inside the insert transaction; any serial id set before
         // insert is overwritten.
         serialId = calcSerialId(conn, procLicenseOid);

         trace.jdata("insert", "Inserting object " + this);
         stmt = conn.prepareStatement(SQL_INSERT);
         SqlUtility.setLong(stmt, 1, oid);
         SqlUtility.setInt(stmt, 2, quantity);
         SqlUtility.setInt(stmt, 3, targetType);
         SqlUtility.setShort(stmt, 4, allUsers);
         SqlUtility.setLong(stmt, 5, procLicenseOid);
         SqlUtility.setLong(stmt, 6, serialId);

         stmt.execute();

         trace.jlog("insert", "update targets");
         // Relationship rows are written after the license row so they reference an existing id,
         // and in the same transaction so a failure rolls back both.
         SqlUtility.setRelationships(conn, "adm.lic_target_rel", "license_id", "target_id", oid, targets);
         trace.jlog("insert", "update users");
         SqlUtility.setRelationships(conn, "adm.lic_user_rel", "license_id", "enduser_id", oid, users);

         lastModified = getDbLastModified();

         sqlCommit();
      } catch (SQLException e) {
         throw sqlRollback(e, "insert");
      } finally {
         sqlEnd();
      }

      trace.exit("insert");
   }

   /**
    * @see Persistent#update
    */
   void update() throws SlmException {
      trace.entry("update");

      doChecks();
      doQuantityCheck();

      sqlBegin();
      try {
         // All six parameters are bound below, in the order of SQL_UPDATE's placeholders; the id
         // in position 6 selects the row.
         sqlUpdateObject(SQL_UPDATE);
         SqlUtility.setInt(stmt, 1, quantity);
         SqlUtility.setInt(stmt, 2, targetType);
         SqlUtility.setShort(stmt, 3, allUsers);
         SqlUtility.setLong(stmt, 4, procLicenseOid);
         SqlUtility.setLong(stmt, 5, serialId);
         SqlUtility.setLong(stmt, 6, oid);
         stmt.execute();

         trace.jlog("update", "update targets");
         SqlUtility.setRelationships(conn, "adm.lic_target_rel", "license_id", "target_id", oid, targets);
         trace.jlog("update", "update users");
         SqlUtility.setRelationships(conn, "adm.lic_user_rel", "license_id", "enduser_id", oid, users);

         lastModified = getDbLastModified();

         sqlCommit();
      } catch (SQLException e) {
         throw sqlRollback(e, "update");
      } finally {
         sqlEnd();
      }

      trace.exit("update");
   }

   /**
    * Loads the required historical object.
    * @param oid The object ID.
    * @param date The historical date.
    * @throws SlmException in case of errors
    */
   public void load(long oid, Date date) throws SlmException {
      // Dereferences date, so a null date throws before any database work.
      trace.jtrace("load", "load(" + oid + ", " + date.toString() + ")");
      List cl;

      cl = new ArrayList();
      sqlBegin();
      try {
         // carico gli attributi storici
         stmt = conn.prepareStatement(SQL_LOADH);
         SqlUtility.setLong(stmt, 1, oid);
         // The same date fills both bounds: a history row matches when start_time < date <=
         // end_time, so at a boundary instant the older row wins.
         SqlUtility.setDateTime(stmt, 2, date);
         SqlUtility.setDateTime(stmt, 3, date);

         rs = stmt.executeQuery();
         SqlUtility.forceNextResultSet(rs);

         quantity = SqlUtility.getInt(rs, 1);
         targetType = SqlUtility.getInt(rs, 2);
         allUsers = SqlUtility.getShort(rs, 3);
         procLicenseOid = SqlUtility.getLong(rs, 4);
         serialId = SqlUtility.getLong(rs, 5);

         rs.close();
         stmt.close();

         // carico i target
         stmt = conn.prepareStatement(SQL_LOADH_TARGETS);
         SqlUtility.setLong(stmt, 1, oid);
         SqlUtility.setDateTime(stmt, 2, date);
         SqlUtility.setDateTime(stmt, 3, date);

         rs = stmt.executeQuery();
         while (rs.next()) {
            cl.add(new Long(rs.getLong(1)));
         }

         rs.close();
         stmt.close();

         // An empty result still produces an array of whatever sqlGetOidsArray returns for an
         // empty list; the list is cleared so the users query starts empty.
         targets = DbUtility.sqlGetOidsArray(cl);
         cl.clear();

         stmt = conn.prepareStatement(SQL_LOADH_USERS);
         SqlUtility.setLong(stmt, 1, oid);
         SqlUtility.setDateTime(stmt, 2, date);
         SqlUtility.setDateTime(stmt, 3, date);

         rs = stmt.executeQuery();
         while (rs.next()) {
            cl.add(new Long(rs.getLong(1)));
         }

         rs.close();
         stmt.close();

         users = DbUtility.sqlGetOidsArray(cl);

         sqlCommit();

      } catch (SQLException e) {
         throw sqlRollback(e, "load");
      } finally {
         sqlEnd();
      }

      pLicense = new ProcuredLicense();
      // The procured license is loaded as of the same date, keeping parent and allocation from the
      // same point in history.
      pLicense.load(procLicenseOid, date);

      this.oid = oid;

      trace.jdata("load", "Loaded object " + this);
   }

   /**
    * Saves a license for the EDI.
    * @throws SlmException in case of errors
    */
   void ediSave() throws SlmException {
      trace.jtrace("ediSave", "(" + serialId + ")");

      Long slmOid;
      /* verifico se c'e' un oggetto a db con quello stesso serialId e procured license: solo in questo caso
       * va fatto un update, altrimenti e' un insert
       */
      slmOid = new LicenseHome().findBySerialProcuredLicense(serialId, procLicenseOid);

      sqlBegin();
      try {
         if (slmOid != null) {
            oid = slmOid.longValue();

            // se esiste un oggetto con quel serialId, carico gli attributi base per verificare se sono cambiati
            stmt = conn.prepareStatement(
               "SELECT quantity, target_type, all_users, plicense_id, serial_id, last_modified " +
               "FROM adm.license WHERE id = ?");
            SqlUtility.setLong(stmt, 1, oid);

            rs = stmt.executeQuery();
            SqlUtility.forceNextResultSet(rs);

            int dbQ = SqlUtility.getInt(rs, 1);
            int dbTgt = SqlUtility.getInt(rs, 2);
            short dbAu = SqlUtility.getShort(rs, 3);

            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);

            // Unlike insert and update, this path runs only the link-count checks, not the
            // quantity check; LicenseEdi checks quantities for the whole set beforehand.
            doChecks();

            boolean updated = false;

            // aggiorno i target se il tipo e' cambiato o non e' 4
            if (dbTgt != targetType || targetType != 4) {
               // con tipo 4 i targets restano a null
               if (targetType == 4) {
                  // When switching to type 4 the links are rewritten with null targets.
                  targets = null;
               }
               trace.jlog("ediSave", "update targets");
               updated |= SqlUtility.setRelationships(conn, "adm.lic_target_rel", "license_id", "target_id", oid, targets);
            }

            trace.jlog("ediSave", "update users");
            updated |= SqlUtility.setRelationships(conn, "adm.lic_user_rel", "license_id", "enduser_id", oid, users);

            // The row is rewritten only if a link set changed or a compared column differs;
            // plicense_id and serial_id are not compared because the row was found by them.
            if (updated || dbQ != quantity || dbTgt != targetType || dbAu != allUsers) {
               trace.jlog("ediSave", "Updating object");
               stmt = conn.prepareStatement(SQL_UPDATE);
               SqlUtility.setInt(stmt, 1, quantity);
               SqlUtility.setInt(stmt, 2, targetType);
               SqlUtility.setShort(stmt, 3, allUsers);
               SqlUtility.setLong(stmt, 4, procLicenseOid);
               SqlUtility.setLong(stmt, 5, serialId);
               SqlUtility.setLong(stmt, 6, oid);

               stmt.execute();
               SqlUtility.closeStatement(stmt);
            } else {
               trace.jlog("ediSave", "skipping object");
            }
         } else {
            doChecks();

            trace.jlog("ediSave", "Inserting object");
            oid = getNextOid();
            stmt = conn.prepareStatement(SQL_INSERT);
            SqlUtility.setLong(stmt, 1, oid);
            SqlUtility.setInt(stmt, 2, quantity);
            SqlUtility.setInt(stmt, 3, targetType);
            SqlUtility.setShort(stmt, 4, allUsers);
            SqlUtility.setLong(stmt, 5, procLicenseOid);
            SqlUtility.setLong(stmt, 6, serialId);
            stmt.execute();
            SqlUtility.closeStatement(stmt);

            // On insert, types 1 and 4 write no target links at all.
            if (targetType != 4 && targetType != 1) {
               trace.jlog("ediSave", "update targets");
               SqlUtility.setRelationships(conn, "adm.lic_target_rel", "license_id", "target_id", oid, targets);
            }
            trace.jlog("ediSave", "update users");
            SqlUtility.setRelationships(conn, "adm.lic_user_rel", "license_id", "enduser_id", oid, users);

         }

         sqlCommit();
      } catch (SQLException e) {
         throw sqlRollback(e, "ediSave");
      } finally {
         sqlEnd();
      }

      trace.exit("ediSave");
   }

   /**
    * Returns the default <i>all users</i> attribute.
    *
    * @return The default <i>all users</i> attribute.
    * @see #setAllUsers(boolean)
    */
   public static boolean getDefaultAllUsers(int targetType) {
      // The targetType argument does not affect the result.
      return DEFAULT_ALL_USERS;
   }

   /**
    * Returns the default target type.
    *
    * @return The default target type.
    * @see #setTargetType(int)
    */
   public static int getDefaultTarget(int targetType) {
      // Always 1, which equals DEFAULT_TARGET_TYPE, whatever targetType is passed.
      return 1;
   }

   private void doChecks() throws SlmException {
      trace.jtrace("doChecks", "Performing consistency checks");

      // controllo il numero di users linkati
      if (users != null && users.length > 1000) {
         trace.jlog("doChecks", "Too many users linked");
         throw new SlmException("CODDB2112E", new Object[] { new Integer(1000) } );
      }
      // controllo il numero di targets linkati
      if (targets != null && targets.length > 1000) {
         trace.jlog("doChecks", "Too many targets linked");
         throw new SlmException("CODDB2112E", new Object[] { new Integer(1000) } );
      }
   }

   private void doQuantityCheck() throws SlmException {
      // Zero is allowed; only negative quantities are rejected.
      if (quantity < 0) {
         trace.jlog("doQuantityCheck", "Quantity check failed");
         trace.jlog("doQuantityCheck", "Quantity: " + quantity + " is negative");
         throw new SlmException("CODDB2102E");
      }

      // controllo che la quantita' sia multipla del fattore della capacity type
      trace.jtrace("doQuantityCheck", "Checking processors");
      ProcuredLicense pl = new ProcuredLicense();
      pl.load(procLicenseOid);
      // The quantity must be a whole multiple of the capacity type's display factor; with a factor
      // of 10, 30 passes and 35 fails.
      if (quantity % CapacityType.getFactorRatioToShow(pl.getLicType().getCapacityType()) != 0) {
         trace.jlog("doQuantityCheck", "Quantity: " + quantity + " not allowed for capacityType " +
            CapacityType.asString(pl.getLicType().getCapacityType()));
         throw new SlmException("CODDB2102E");
      }

      // controllo il limite di allocazione
      trace.jtrace("doQuantityCheck", "Checking distributed quantity");

      Connection directConn = null;
      PreparedStatement directStmt = null;
      int oldAllocation, totAllocation;
      try {
         directConn = SqlUtility.getDirectConnection(this.getClass().getName());
         // A new allocation adds to the sum of all existing rows; an update excludes its own row
         // so its old quantity is not counted twice. With 100 procured and others holding 60, this
         // row may hold at most 40.
         if (!isPersistent()) {
            // insert, devo contare tutte le distribuzioni associate a quel procLicOid
            directStmt = directConn.prepareStatement(SQL_CHECK_QUANTITY2);
            SqlUtility.setLong(directStmt, 1, procLicenseOid);
            oldAllocation = SqlUtility.executeQueryInt(directStmt);
            trace.jdata("doQuantityCheck", "Distributed quantity=" + oldAllocation);
         } else {
            // update, devo contare tutte le distribuzioni associate a quel procLicOid escluso me
            directStmt = directConn.prepareStatement(SQL_CHECK_QUANTITY3);
            SqlUtility.setLong(directStmt, 1, procLicenseOid);
            SqlUtility.setLong(directStmt, 2, oid);
            oldAllocation = SqlUtility.executeQueryInt(directStmt);
            trace.jdata("doQuantityCheck", "Distributed quantity (minus this)=" + oldAllocation);
         }
         directConn.commit();
         // Computed only on success; a failure throws, so the comparison below always sees a
         // value.
         totAllocation = oldAllocation + quantity;
      } catch (SQLException e) {
         SqlUtility.rollback(directConn);
         throw SqlUtility.sqlToSlmException(e);
      } finally {
         SqlUtility.closeStatement(directStmt);
         SqlUtility.releaseConnection(directConn);
      }
      if (totAllocation > pl.getQuantity()) {
         trace.jtrace("doQuantityCheck", "checkQuantity failed");
         throw new SlmException("CODDB2110E");
      }
      trace.jtrace("doQuantityCheck", "checkQuantity OK");

   }

   private long calcSerialId(Connection conn, long oid) throws SQLException {
      long id = 0;

      trace.jdebug("calcSerialId", "Retrieving max serial id for procured license id: " + oid);
      // estraggo il max serial id per la procuredLicense
      stmt = conn.prepareStatement(SQL_LOAD_MAX_SERIAL_ID);
      SqlUtility.setLong(stmt, 1, oid);
      rs = stmt.executeQuery();
      if (rs.next()) {
         id = rs.getLong(1);
      }
      trace.jdebug("calcSerialId", "Max serial id for procured license with id " + oid + " is " + id);

      // Next serial id is the current maximum plus one; the first allocation of a procured license
      // gets 1 when MAX returns null and getLong yields 0.
      return id + 1;
   }

}
