/*
 * Builds one instance on the first getKey call, holding a single SQLJ profile key fetched through
 * ConnContext and the class's loader; the key is shared by every ServiceHandler statement.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;

// Lazily loaded SQLJ profile keys

class ServiceHandler_SJProfileKeys {
  private static ServiceHandler_SJProfileKeys inst = null;
  private final Loader loader = RuntimeContext.getRuntime().getLoaderForClass(getClass());
  
  private Object[] keys;
  
  private ServiceHandler_SJProfileKeys() throws SQLException {
    keys = new Object[1];
    keys[0] = ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.ServiceHandler_SJProfile0");
  }

  /**
   * Only index 0 exists; any other index throws ArrayIndexOutOfBoundsException.
   */
  public static Object getKey(int idx) throws SQLException {
    if (inst == null)
      inst = new ServiceHandler_SJProfileKeys();
      
    return inst.keys[idx];
  }
}
