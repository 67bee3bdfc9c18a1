/*
 * Loads the SQLJ profile key for UserHome_SJProfile0 on the first getKey call and caches it in one
 * lazily built instance.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;

class UserHome_SJProfileKeys {
  private static UserHome_SJProfileKeys inst = null;
  private final Loader loader = RuntimeContext.getRuntime().getLoaderForClass(getClass());
  private Object[] keys;
  
  private UserHome_SJProfileKeys() throws SQLException {
    keys = new Object[1];
    keys[0] = ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.UserHome_SJProfile0");
  }
  
  /**
   * Only index 0 is filled, so any other i throws ArrayIndexOutOfBoundsException; if the key
   * lookup throws, inst stays null and the next call retries.
   */
  public static Object getKey(int i) throws SQLException {
    if(inst == null)
      inst = new UserHome_SJProfileKeys();
    return inst.keys[i];
  }
}
