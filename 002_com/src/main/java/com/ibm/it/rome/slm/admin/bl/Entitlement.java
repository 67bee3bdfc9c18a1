package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

/**
* The Entitlement class represents one entitlement in the database: a
* relationship between a product and a customer.
*
*/

public class Entitlement extends Persistent
{
  static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

  long productOid;
  long customerOid;
  short active = DbUtility.booleanToShort(DEFAULT_ACTIVE);
  short inv_status = DbUtility.booleanToShort(DEFAULT_INV_STATUS);
  short mi_status = DbUtility.booleanToShort(DEFAULT_MI_STATUS);

  /**
  * Defines High enforcement level. (ignored)
  */
  public static final int ENFORCEMENT_LEVEL_HIGH   = 1;

  /**
  * Defines Low enforcement level. (ignored)
  */
  public static final int ENFORCEMENT_LEVEL_LOW    = 2;

  /**
  * Defines Null enforcement level. (ignored)
  */
  public static final int ENFORCEMENT_LEVEL_NEVER  = 3;

  /**
  * Defines default enforcement level. (ignored)
  */
  public static final int DEFAULT_ENFORCEMENT_LEVEL = 3;

  // Default value constants

  /**
  * Default RUN OFFLINE active status (ignored).
  */
  public static final boolean DEFAULT_RUN_OFFLINE = true;

  /**
  * Default entitlement active status.
  */
  public static final boolean DEFAULT_ACTIVE = false;

  /**
  * Default inventory monitoring status.
  */
  public static final boolean DEFAULT_INV_STATUS = true;

  /**
  * Default Model Intelligence monitoring status.
  */
  public static final boolean DEFAULT_MI_STATUS = false;

  private static final String SQL_LOAD =
    "SELECT product_id, customer_id, active, inv_status, mi_status, last_modified FROM adm.entitlement"
    + " WHERE id = ?";

  private static final String SQL_RELEASE_CMP_LOAD =
    "SELECT id, active, inv_status, mi_status, last_modified FROM adm.entitlement"
    + " WHERE product_id = ? AND customer_id = ?";

  private static final String SQL_INSERT =
    "INSERT INTO adm.entitlement (id, product_id, customer_id, active, inv_status, mi_status )"
    + " VALUES (?, ?, ?, ?, ?, ?)";

  private static final String SQL_UPDATE =
    "UPDATE adm.entitlement SET product_id = ?, customer_id = ?, active = ?,"
    + " inv_status = ?, mi_status = ?" + " WHERE id = ?";


  /**
   * Table name is set before any load or save so the inherited persistence helpers address
   * adm.entitlement.
   */
  public Entitlement()
  {
    tableName = "adm.entitlement";
  }

  public Entitlement(long productOid, long customerOid)
  {
    tableName = "adm.entitlement";
    this.productOid = productOid;
    this.customerOid = customerOid;
  }

  /**
  * Sets the Product Oid.
  * @param productOid the oid of the product.
  */
  public void setProductOid(long productOid)
  {
    this.productOid = productOid;
  }

  /**
  * Sets the Customer Oid.
  * @param customerOid
  */
  public void setCustomerOid(long customerOid)
  {
    this.customerOid = customerOid;
  }

  /**
  * Sets the entitlement active status.
  * @param active The active status.
  */
  public void setActive(boolean active)
  {
    this.active = DbUtility.booleanToShort(active);
  }

  /**
  * Sets the inventory monitoring status.
  * @param <i>invStatus</i> The status.
  */
  public void setInvStatus(boolean invStatus)
  {
    this.inv_status = DbUtility.booleanToShort(invStatus);
  }

  /**
  * Sets the Model Intelligence monitoring status.
  * @param miStatus The status
  */
  public void setMiStatus(boolean miStatus)
  {
    this.mi_status = DbUtility.booleanToShort(miStatus);
  }

  /**
  * Does nothing.
  * @param enforcementLevel The enforcement level
  */
  public void setEnforcementLevel(int enforcementLevel)
  {}

  /**
  * Does nothing.
  * @param runOffline The value of RunOffline
  */
  public void setRunOffline(boolean runOffline)
  {}

  /**
  * Gets the Product Oid.
  * @return the product Oid.
  */
  public long getProductOid()
  {
    return productOid;
  }

  /**
  * Gets the Customer oid.
  * @return the customer oid.
  */
  public long getCustomerOid()
  {
    return customerOid;
  }

  /**
  * Gets the active status.
   *@return The active status.
   */
  public boolean getActive()
  {
    return DbUtility.shortToBoolean(active);
  }
  /**
  * Gets the inventory monitoring status.
  * @return the status.
  */
  public boolean getInvStatus()
  {
    return DbUtility.shortToBoolean(inv_status);
  }

  /**
  * Gets the Model Intelligence monitoring status.
   *@return the status.
  */
  public boolean getMiStatus()
  {
    return DbUtility.shortToBoolean(mi_status);
  }

  /**
  * Tells whether the instance is set to default values.
  * An instance has default settings if it has not been persisted yet.
  * @return True if the instance is set to default values, False otherwise.
  * @see com.ibm.it.rome.slm.admin.bl.Entitlement#load(long productOid, long customerOid) @load
  */
  public boolean isDefault()
  {
    // An oid of 0 marks an instance that has no row yet, such as one filled with defaults by
    // load(productOid, customerOid).
    return (oid == 0);
  }

  /**
  * Tells if discovery is enabled.
  * Discovery is enabled if inventory monitoring is set.
  * @return True if discovery is enabled, False otherwise.
  */
  public boolean isDiscoveryEnabled()
  {
      // Any nonzero stored value counts as enabled, not only the value produced by
      // booleanToShort(true).
      return (inv_status != 0);
  }

  /**
  * Always returns DEFAULT_ENFORCEMENT_LEVEL.
  * @return DEFAULT_ENFORCEMENT_LEVEL
  */
  public int getEnforcementLevel()
  {
    return DEFAULT_ENFORCEMENT_LEVEL;
  }

  /**
  * Always returns DEFAULT_RUN_OFFLINE.
  * @return DEFAULT_RUN_OFFLINE
  */
  public boolean getRunOffline()
  {
    // Fixed value, whatever was passed to setRunOffline.
    return true;
  }

  public String toString()
  {
    return
      "Entitlement (" + oid + "): "
      + "productOid=" + productOid + ", "
      + "customerOid=" + customerOid + ", "
      + "active=" + active + ", "
      + "inv_status=" + inv_status + ", "
      + "mi_status=" + mi_status;
  }

  /**
  * Loads the entitlement data from the database.
  * @param oid The object identifier
  */
  public void load(long oid) throws SlmException
  {
    trace.jtrace("load", "oid=", oid);
    // The helper must bracket the query; sqlEnd in the finally releases it even when the load
    // fails.
    sqlBegin();
    try {
      // Columns are read by position, so this order must match the SELECT list in SQL_LOAD.
      sqlLoadObject(SQL_LOAD, oid);
      productOid = SqlUtility.getLong(rs, 1);
      customerOid = SqlUtility.getLong(rs, 2);
      active = SqlUtility.getShort(rs, 3);
      inv_status = SqlUtility.getShort(rs, 4);
      mi_status = SqlUtility.getShort(rs, 5);
      lastModified = SqlUtility.getGmtTimestamp(rs, 6);
      sqlCommit();
    } catch (SQLException e) {
      throw sqlRollback(e, "load");
    } finally {
      sqlEnd();
    }
    // The oid is assigned only after a successful read, so a failed load leaves the previous oid.
    this.oid = oid;
    trace.data("Loaded object " + this);
  }

  /**
  * Loads the entitlement for the specified product and customer from the database.
  * If there isn't an entitlement which refers to the product and the customer,
  * the default values are used.
  * @param productOid    the product OID
  * @param customerOid   the customer OID
  */
  public void load(long productOid, long customerOid) throws SlmException
  {
    trace.jtrace("load", "releaseOid, customerOid=",
      productOid + ", " + customerOid);
    sqlBegin();
    try {
      stmt = conn.prepareStatement(SQL_RELEASE_CMP_LOAD);
      stmt.setLong(1, productOid);
      stmt.setLong(2, customerOid);
      rs = stmt.executeQuery();
      // Product and customer pick at most one row here; only the first row returned is used.
      if (rs.next())
      {
        oid = SqlUtility.getLong(rs, 1);
        active = SqlUtility.getShort(rs, 2);
        inv_status = SqlUtility.getShort(rs, 3);
        mi_status = SqlUtility.getShort(rs, 4);
        lastModified = SqlUtility.getGmtTimestamp(rs, 5);
      }
      else
      {
        // No row: oid 0 makes isDefault() true, and the flags fall back to their defaults.
        oid = 0;
        active = DbUtility.booleanToShort(DEFAULT_ACTIVE);
        mi_status = DbUtility.booleanToShort(DEFAULT_MI_STATUS);
      }
      this.productOid = productOid;
      this.customerOid = customerOid;
      sqlCommit();
    } catch (SQLException e) {
      throw sqlRollback(e, "load");
    } finally {
      sqlEnd();
    }

    // inv_status is reset to its default outside the transaction, and only when no stored row was
    // found.
    if ( isDefault() )
    {
      Component cmp = new Component();
      cmp.load(productOid);
      inv_status = DbUtility.booleanToShort(DEFAULT_INV_STATUS);
    }

    trace.data("Loaded object " + this);
  }

  void insert() throws SlmException
  {
    trace.entry("insert");
    sqlBegin();

    try {
      // The oid is bound as the first parameter, so it must already be set before insert runs.
      sqlInsertObject(SQL_INSERT);
      SqlUtility.setLong(stmt, 1, oid);
      SqlUtility.setLong(stmt, 2, productOid);
      SqlUtility.setLong(stmt, 3, customerOid);
      SqlUtility.setShort(stmt, 4, active);
      SqlUtility.setShort(stmt, 5, inv_status);
      SqlUtility.setShort(stmt, 6, mi_status);
      stmt.execute();
      // lastModified is read back from the database, so it holds the stored value rather than a
      // local clock.
      lastModified = getDbLastModified();
      sqlCommit();
    } catch (SQLException e) {
      throw sqlRollback(e, "insert");
    } finally {
      sqlEnd();
    }
    trace.exit("insert");
  }

  void update() throws SlmException
  {
    trace.entry("update");
    sqlBegin();
    try {
      sqlUpdateObject(SQL_UPDATE);
      SqlUtility.setLong(stmt, 1, productOid);
      SqlUtility.setLong(stmt, 2, customerOid);
      SqlUtility.setShort(stmt, 3, active);
      SqlUtility.setShort(stmt, 4, inv_status);
      SqlUtility.setShort(stmt, 5, mi_status);
      // The oid is the WHERE key and goes last, matching the order of placeholders in SQL_UPDATE.
      SqlUtility.setLong(stmt, 6, oid);
      stmt.execute();
      stmt.close();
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
   * Equality depends only on the product oid, so entitlements of different customers for one
   * product compare equal.
   */
  public boolean equals(Object v)
  {
    if (v instanceof Entitlement
     && ((Entitlement)v).getProductOid() == this.productOid)
    {
      return true;
    }
    return false;
  }
}
