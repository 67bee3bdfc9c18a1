/*
 * Builds, on the first getKey call, one cached instance holding the SQLJ profile key for
 * User_SJProfile0 at index 0; other indexes throw, and a failed lookup leaves inst null for a
 * retry.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;

class User_SJProfileKeys {
  private static User_SJProfileKeys inst = null;
  private final Loader loader = RuntimeContext.getRuntime().getLoaderForClass(getClass());
  private Object[] keys;
  
  private User_SJProfileKeys() throws SQLException {
    keys = new Object[1];
    keys[0] = ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.User_SJProfile0");
  }
  
  public static Object getKey(int i) throws SQLException {
    if(inst == null)
      inst = new User_SJProfileKeys();
    return inst.keys[i];
  }
}
