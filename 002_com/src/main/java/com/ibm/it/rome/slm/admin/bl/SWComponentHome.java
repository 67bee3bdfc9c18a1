package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

/**
 * Home class for getting SWComponent objects.
 */

public class SWComponentHome extends Home {

  static final String COPYRIGHT = "(C) Copyright Example Corporation 2005. All rights reserved.";

  /**
   * The Sql select used to find a component by its name, version and platform
   */
  private static final String SQL_FIND_BY_NAME_VERSION_OS =
    "SELECT id"
    + " FROM adm.component"
    + " WHERE name = ?"
    + " AND version = ?"
    + " AND platform = ?"
  ;

  private static final String SQL_FIND_BY_NAME_VERSION =
    "SELECT id"
    + " FROM adm.component"
    + " WHERE name = ?"
    + " AND version = ?"
  ;

  private static final String SQL_FIND_BY_EXT_ID = 
    "SELECT id"
    + " FROM adm.component"
    + " WHERE ext_id = ?"
  ;
  
  // ------------------------------------------------
  //  FUNCTIONS
  // ------------------------------------------------
  
  /**
   * Constructor.
   */
  public SWComponentHome() { 
    tableName = "adm.component";
  }

  /**
   * Gets the id of the sw components with the given name, version and platform.
   *
   * @param name  the component name
   * @param version  the component version
   * @param os  the platform
   * 
   * @return the component id
   */
  public long findByNameVersionOs(String name, String version, String os) throws SlmException {
    // Passes all three values to sqlFindUnique in the order of the placeholders: name, version,
    // platform.
    trace.jtrace("findByNameVersionOs", "name - version - os", name + " - " + version + " - " + os );

    // Executes the SQL select
    return sqlFindUnique(SQL_FIND_BY_NAME_VERSION_OS, null, new String[] {name, version, os}, null);
  }

  /**
   * Gets the id of the sw component with the given name and version (any platform); a name
   * and version found on more than one platform is not unique and raises SlmException.
   */
  public long findByNameVersion(String name, String version) throws SlmException {
    trace.jtrace("findByNameVersion", "name - version", name + " - " + version);
    return sqlFindUnique(SQL_FIND_BY_NAME_VERSION, null, new String[] {name, version}, null);
  }

  /**
   * Gets the id of the sw components with the given extID
   *
   * @param extId
   * 
   * @return the component id
   */
  public long findByExtID(String extId) throws SlmException {
    trace.jtrace("findByExtID", "ext_id=", extId);
    
    // Executes the SQL select
    return sqlFindUnique(SQL_FIND_BY_EXT_ID, null, new String[] {extId}, null);
  }

  /**
   * Components are never bulk-deleted through this home, and a call always throws after tracing
   * the entry.
   */
  public int deleteAll()  throws SlmException
  {
     // DeleteAll not allowed in SWComponentHome
     trace.entry("deleteAll()");
     throw new java.lang.UnsupportedOperationException("deleteAll not allowed in SWComponentHome");
  }
}
