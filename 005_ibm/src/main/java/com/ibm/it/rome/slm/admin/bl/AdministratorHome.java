package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is a finder class of adm.administrator
 * table.
 * You can use this class in order to find logical subsets :
 * all customer contacts ...
 */
public class AdministratorHome extends Home {
                             static private final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2004. All rights reserved.";
                             /**
                              * Every administrator except id 1 is selected, so the administrator
                              * with id 1 never appears in findAllEdi results.
                              */
                             static private final String SQL_FIND_ALL_EDI = "SELECT id FROM adm.administrator WHERE id <> 1";
                             static private final String SQL_FIND_BY_LOGON = "SELECT id FROM adm.administrator WHERE logon_name = ?";
                             static private final String SQL_FIND_BY_CUSTOMER = "SELECT administrator_id FROM adm.admin_cust_rel WHERE customer_id = ?";
                             /**
                              * Only links whose administrator has event_notification equal to 1
                              * are returned; administrators merely linked to the customer but not
                              * notified are filtered out by the join.
                              */
                             static private final String SQL_FIND_NOTIFIED = "SELECT adm.admin_cust_rel.administrator_id FROM adm.admin_cust_rel, adm.administrator " + "WHERE customer_id = ? AND adm.admin_cust_rel.administrator_id = adm.administrator.id AND " + "adm.administrator.event_notification = 1";

/**
 * Contructor
 */
public AdministratorHome() {
  super();

  tableName = "adm.administrator";
}
/**
 * Create an administrator.
 *
 * @param newLogonName new administrator logon name
 * @param newPassword new administrator Password
 * @param newName new administrator Name
 *
 * @return Administrator created administrator.
 */
public Administrator create(String newLogonName, String newPassword, String newName) throws SlmException {

  Administrator administrator = null;

  // The object is persisted immediately, so a save failure propagates as SlmException and no
  // unsaved administrator is ever returned.
  administrator = new Administrator(newLogonName, newPassword, newName);
  administrator.save();

  return administrator;
}
/**
 * This method returns an enumeration
 * of id that represents all you administartor
 * except the one with id 1.
 *
 * @return Enumeration enumeration of administrator ids
 * @throws SlmException
*/
public Enumeration findAllEdi() throws SlmException {

	trace.trace("findAllEdi()");

	return sqlFind(SQL_FIND_ALL_EDI, null, null, null).elements();

}
/**
 * This method returns an oid
 * starting from the unique administrator logon Name.
 *
 * @param logonName administrator logon Name
 *
 * @return long oid that match administartor logon Name
 *
 * @throws SlmException
 */
public long findByLogonName(String logonName) throws SlmException {

  trace.trace("findByLogonName(logonName)");

   // Logon names are expected to be unique; the lookup is delegated to sqlFindUnique, which
   // returns a single oid as a primitive long.
   return sqlFindUnique(SQL_FIND_BY_LOGON, null, new String[] {logonName}, null);
}
/**
 * This method returns an optional oid
 * starting from the unique administrator logon Name.
 *
 * @param logonName administrator logon Name
 *
 * @return Long oid that match administartor logon Name, if any
 *
 * @throws SlmException
 */
public Long findOptByLogonName(String logonName) throws SlmException {

  trace.trace("findByLogonName(logonName)");

   // Same query as findByLogonName, but the result is a Long, and the javadoc describes it as
   // optional, so callers must handle the case where no administrator has this logon name.
   return sqlFindOptUnique(SQL_FIND_BY_LOGON, null, new String[] {logonName}, null);
}
/**
 * This method returns an enumeration
 * of id that represents all you administartor
 * contact a customer.
 *
 * @param customerOid the customer oid object
 *
 * @return Enumeration an enumeration of administrator
 *
 * @throws SlmException
 */
public Enumeration findByCustomer(long customerOid) throws SlmException {

  trace.trace("findByCustomer(customerOid)");

    return sqlFind(SQL_FIND_BY_CUSTOMER, new long[] {customerOid}, null, null).elements();
}
/**
 * This method returns an enumeration
 * of id that represents all you administartor
 * notificated for a customer.
 *
 * @param customerOid the customer oid object
 *
 * @return Enumeration an enumeration of administrator
 *
 * @throws SlmException
 */
public Enumeration findNotificatedByCustomer(long customerOid) throws SlmException {

  trace.trace("findNotificatedByCustomer(customerOid)");

  Vector vector = null;
  Administrator admin = null;

  // The customer query never returns administrator 1 through its customer links alone; it is
  // considered separately below.
  vector = sqlFind(SQL_FIND_NOTIFIED, new long[] {customerOid}, null, null);

  admin = new Administrator();
  // Administrator 1 is loaded and added whenever its own notification flag is set, whatever its
  // links to this customer, so every customer's notified list includes it in that case.
  admin.load(1);

  if (admin.getEventNotification()) {
    // If administrator 1 is also linked to the customer with notification on, the query already
    // returned it and it appears twice in the enumeration.
    vector.add(new Long(1));
  }

  return vector.elements();
}
/**
 * Returns the profile data shared by the administrator for the given customers.
 * A value is set to null when the customers do not share it.
 *
 * @param administratorOid the administrator oid
 * @param customerOids the customer oids
 * @return the profile data
 * @throws SlmException if no profile is found
 */
public ProfileActionData findByAdministratorCustomers(long administratorOid, long[] customerOids) throws SlmException {
  trace.trace("AdministratorHome.findByAdministratorCustomers");
  // The IN clause is built from customerOids, and only administratorOid is bound as a parameter;
  // DISTINCT collapses customers whose settings are identical into one row.
  String SQL = "SELECT DISTINCT profile_id, hide_host_inv, hide_host, hide_user, hide_group " + " FROM adm.admin_cust_rel " + " WHERE administrator_id = ? AND customer_id " + DbUtility.buildInClause(customerOids);
  ProfileActionData result = null;
  this.sqlBegin();
  try {
    stmt = conn.prepareStatement(SQL);
    stmt.setLong(1, administratorOid);
    rs = stmt.executeQuery();
    while(rs.next())
    {
      //The unique value will be available only if all the values are the same
      if(result==null) {
        // The first row seeds every field; later rows can only clear a field to null, never set it
        // back. For example, profile ids 5 and 5 give 5, while 5 and 7 give null.
        result = new ProfileActionData(
          new Long(rs.getLong("profile_id")),
          new Boolean(DbUtility.shortToBoolean(rs.getShort("hide_host_inv"))),
          new Boolean(DbUtility.shortToBoolean(rs.getShort("hide_host"))),
          new Boolean(DbUtility.shortToBoolean(rs.getShort("hide_user"))),
          new Boolean(DbUtility.shortToBoolean(rs.getShort("hide_group")))
        );
      }

      // Once a field is null it stays null, so a disagreement on any row is final regardless of
      // row order.
      if(result.getProfileId() != null) {
        if(result.getProfileId().longValue() != rs.getLong("profile_id")) {
          result.setProfileId(null);
        }
      }
      if(result.getHideHostInv() != null) {
        if(result.getHideHostInv().booleanValue() != DbUtility.shortToBoolean(rs.getShort("hide_host_inv"))) {
          result.setHideHostInv(null);
        }
      }
      if(result.getHideHost() != null) {
        if(result.getHideHost().booleanValue() != DbUtility.shortToBoolean(rs.getShort("hide_host"))) {
          result.setHideHost(null);
        }
      }
      if(result.getHideUser() != null) {
        if(result.getHideUser().booleanValue() != DbUtility.shortToBoolean(rs.getShort("hide_user"))) {
          result.setHideUser(null);
        }
      }
      if(result.getHideGroup() != null) {
        if(result.getHideGroup().booleanValue() != DbUtility.shortToBoolean(rs.getShort("hide_group"))) {
          result.setHideGroup(null);
        }
      }
    }
    sqlCommit();
  } catch(SQLException e) {
    sqlRollback(e, "AdministratorHome.findByAdministratorCustomers");
    throw SqlUtility.sqlToSlmException(e);
  } finally {
    this.sqlEnd();
  }
  // No row means the administrator has no relation to any of the given customers; this is reported
  // as an error rather than as an all-null result.
  if(result == null) {
    /**
     * ORIGIN: AdministratorHome.findByAdministratorCustomers
     * TYPE  : ERROR
     * CODE  : 2002
     * DESC  : No the Profile found for the user and the customers
     */
    throw new SlmException("CODDB2002E", null, null);
  }

  return(result);
}
}
