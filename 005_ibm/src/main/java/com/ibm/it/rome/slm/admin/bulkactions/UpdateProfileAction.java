/*
 * Updates one administrator-to-customer relation row, writing only the profile fields that are
 * non-null in the supplied ProfileActionData. createPreparedStatement builds the SET clause and
 * run binds the values, and both test the same fields in the same order (profile id, hide host
 * inventory, hide host, hide user, hide group), which keeps placeholders and bound parameters
 * aligned; run relies on stmt and connection already being prepared. A zero-row update is handed
 * to checkCustomer, and SQL failures are rolled back and converted.
 */
package com.ibm.it.rome.slm.admin.bulkactions;

import com.ibm.it.rome.slm.admin.bl.ProfileActionData;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

public class UpdateProfileAction extends ProfileAction
{
  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";
  private final ProfileActionData adminProfile;

  public UpdateProfileAction( long adminId, ProfileActionData adminProfile )
  {
    super( adminId );
    this.adminProfile = adminProfile;

    // With every field null there is nothing to set, so the inherited updatable flag is cleared.
    if (adminProfile.getProfileId() == null &&
        adminProfile.getHideHostInv() == null &&
        adminProfile.getHideHost() == null &&
        adminProfile.getHideUser() == null &&
        adminProfile.getHideGroup() == null )
    {
      this.updatable = false;
    }
  }

  protected void run( long customerId ) throws SlmException, ActionException
  {
    trace.trace("run(" + customerId +")");
    try
    {
      // 1-based JDBC parameter index, advanced only for fields that are present; with profile id
      // and hide user given they take 1 and 2, and the administrator and customer ids then take 3
      // and 4.
      int i = 1;
      if (adminProfile.getProfileId() != null)
      {
        SqlUtility.setLong( stmt, i++, adminProfile.getProfileId().longValue() );
      }
      if (adminProfile.getHideHostInv() != null)
      {
        SqlUtility.setShort( stmt, i++, DbUtility.booleanToShort(adminProfile.getHideHostInv()).shortValue() );
      }
      if (adminProfile.getHideHost() != null)
      {
        SqlUtility.setShort( stmt, i++, DbUtility.booleanToShort(adminProfile.getHideHost()).shortValue() );
      }
      if (adminProfile.getHideUser() != null)
      {
        SqlUtility.setShort( stmt, i++, DbUtility.booleanToShort(adminProfile.getHideUser()).shortValue() );
      }
      if (adminProfile.getHideGroup() != null)
      {
        SqlUtility.setShort( stmt, i++, DbUtility.booleanToShort(adminProfile.getHideGroup()).shortValue() );
      }
      SqlUtility.setLong( stmt, i++, adminId );
      SqlUtility.setLong( stmt, i++, customerId );
      // The update is committed before the row count is inspected, so checkCustomer runs after the
      // transaction has ended.
      int rowCount = stmt.executeUpdate();
      connection.commit();
      if (rowCount == 0 )
      { // The profile could not be updated because there is no association between administrator and customer
        checkCustomer(customerId);
      }
    }
    catch (SQLException sqle)
    {
      SqlUtility.rollback( connection );
      convertSqlException( sqle, customerId );
    }
  }
  
  protected void createPreparedStatement() throws SQLException
  {
    trace.trace("createPreparedStatement()");
    String sql = "UPDATE adm.admin_cust_rel SET ";

    if (adminProfile.getProfileId() != null)
    {
      sql += "profile_id = ?,";
    }
    if (adminProfile.getHideHostInv() != null)
    {
      sql += "hide_host_inv = ?,";
    }
    if (adminProfile.getHideHost() != null)
    {
      sql += "hide_host = ?,";
    }
    if (adminProfile.getHideUser() != null)
    {
      sql += "hide_user = ?,";
    }
    if (adminProfile.getHideGroup() != null)
    {
      sql += "hide_group = ?,";
    }

    // Remove last comma
    sql = sql.substring(0,sql.length()-1);

    // Example: with only hide group given, the text becomes UPDATE adm.admin_cust_rel SET
    // hide_group = ? WHERE administrator_id = ? AND customer_id = ? once the trailing comma is
    // trimmed.
    sql += " WHERE administrator_id = ? AND customer_id = ?";
    stmt = connection.prepareStatement( sql );
  }

}
