/*
 * Holds one row of the adm.component table as a read-only software component record. load(oid)
 * fills every field from that row inside the sqlBegin/sqlCommit/sqlEnd sequence inherited from
 * Persistent and rolls back on SQLException. insert and update always throw, so this class can
 * read and describe components but never save them. removeExtIdPrefix is a static helper that
 * strips a fixed prefix from an external id.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

public class SWComponent extends Persistent {

  static final String COPYRIGHT = "(C) Copyright Example Corporation 2005. All rights reserved.";

  private String name;
  private String version;
  /**
   * Stays at DEFAULT_VENDOR_ID (1) until setVendorOid or load replaces it.
   */
  private long vendorOid = DEFAULT_VENDOR_ID;
  private String extId = null;
  private String description = null;
  private String platform = null;

  public static final long DEFAULT_VENDOR_ID = 1;
  
  private static final String PREFIX_EXT_ID = "IBM_";

  /**
   * The name of the table related to this object
   */
  private static final String TABLE_NAME = "adm.component";
  
  /**
   * Sql statment to load a component
   */  
  private static final String SQL_LOAD =
    "SELECT name, version, vendor_id, platform, ext_id, description, last_modified"
    + " FROM " + TABLE_NAME
    + " WHERE id = ?"
  ;

  // -----------------------------------------------
  //  CONSTRUCTORS
  // -----------------------------------------------
    
  public SWComponent()
  {
    tableName = TABLE_NAME;
  }
  

  /**
   * Leaves vendorOid at its default, extId and description null, and oid unset until load is
   * called.
   */
  public SWComponent(String name, String version, String platform) 
  {
    tableName = TABLE_NAME;
    this.name = name;
    this.version = version;
    this.platform = platform;
  }

  // -----------------------------------------------
  //  METHODS
  // -----------------------------------------------

  public String toString()
  {
    StringBuffer data = new StringBuffer("sw_component (");

    data.append(oid).append("): ");
    data.append("name=").append(name).append(", ");
    data.append("version=").append(version).append(", ");
    data.append("vendorOid=").append(vendorOid).append(", ");
    data.append("platform=").append(platform).append(", ");
    data.append("description=").append(description).append(", ");
    data.append("extId=").append(extId);
    return data.toString();
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  /**
   * The "os" accessors read and write the platform field, which load fills from the platform
   * column.
   */
  public void setOs(String os) { 
    this.platform = os;
  }

  public void setVendorOid(long vendorOid) {
    this.vendorOid = vendorOid;
  }

  public void setDescription(String description) {
    this.description = description;
  }
  
  public String getName() {
    return name;
  }

  public String getVersion() {
    return version;
  }

  public String getOs() {
    return platform;
  }

  public long getVendorOid() {
    return vendorOid;
  }

  public String getExtId() {
    return extId;
  }

  public String getDescription() {
    return description;
  }

  /**
   * The oid is assigned only after sqlEnd and only when no exception was thrown, so a failed load
   * keeps the previous oid.
   */
  public void load(long oid) throws SlmException 
  {
    trace.jtrace("load", "oid=" + oid);


    sqlBegin();

    try {

      sqlLoadObject(SQL_LOAD, oid);

      // Column indexes 1 to 7 follow the SELECT list order in SQL_LOAD, so any change to that list
      // must shift these indexes too.
      name = SqlUtility.getString(rs, 1);
      version = SqlUtility.getString(rs, 2);
      vendorOid = SqlUtility.getLong(rs, 3);
      platform = SqlUtility.getString(rs, 4);
      extId = SqlUtility.getString(rs, 5);
      description = SqlUtility.getString(rs,6);
      lastModified = SqlUtility.getGmtTimestamp(rs, 7);
      
      sqlCommit();
    }

    catch (SQLException ex) {
      // sqlRollback returns the exception to throw rather than throwing it, which is why it is
      // preceded by throw.
      throw sqlRollback(ex, "load");
    }
    
    finally
    {
      sqlEnd();
    }

    this.oid = oid;

    trace.jdata("Loaded object:", toString());
  }


  /**
   * The prefix is matched case-sensitively and only at the start, and it is removed once. Any
   * other value comes back unchanged, and a null extId throws NullPointerException from
   * startsWith.
   */
  public static String removeExtIdPrefix(String extId) {
    if (extId.startsWith(PREFIX_EXT_ID)) {
      return extId.substring(PREFIX_EXT_ID.length());
    } else {
      return extId;
    }
  }
  
  /**
   * Both write methods always throw UnsupportedOperationException, so components cannot be created
   * or changed through this class.
   */
  void insert() throws  SlmException {
    throw new java.lang.UnsupportedOperationException("insert not allowed in sw component");
  }


  void update() throws  SlmException {
    throw new java.lang.UnsupportedOperationException("update not allowed in sw component");
  }

}
