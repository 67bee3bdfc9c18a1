/*
 * Holds the single SQLJ profile key that ServerHome passes to registerStatement. The first getKey
 * call resolves the key through this class's loader, and later calls reuse the same instance. Only
 * index 0 is filled.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

class ServerHome_SJProfileKeys {
  private static ServerHome_SJProfileKeys inst=null;
  private final sqlj.runtime.profile.Loader loader;
  private Object[] keys;

  private ServerHome_SJProfileKeys() throws java.sql.SQLException {
    this.loader=sqlj.runtime.RuntimeContext.getRuntime().getLoaderForClass(ServerHome_SJProfileKeys.class);
    keys = new Object[1];
    keys[0]=ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.ServerHome_SJProfile0");

  }

  public static Object getKey(int i) throws java.sql.SQLException {
    if (inst==null) inst = new ServerHome_SJProfileKeys();
    return inst.keys[i];
  }
}
