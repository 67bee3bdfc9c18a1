/*
 * Lazy holder for the Server profile's key, built the same way as ServerHome_SJProfileKeys. The
 * first getKey call creates the instance and resolves the key, and index 0 is the only slot it
 * fills.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

class Server_SJProfileKeys {
  private static Server_SJProfileKeys inst=null;
  private final sqlj.runtime.profile.Loader loader;
  private Object[] keys;

  private Server_SJProfileKeys() throws java.sql.SQLException {
    this.loader=sqlj.runtime.RuntimeContext.getRuntime().getLoaderForClass(Server_SJProfileKeys.class);
    keys = new Object[1];
    keys[0]=ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.Server_SJProfile0");

  }

  public static Object getKey(int i) throws java.sql.SQLException {
    if (inst==null) inst = new Server_SJProfileKeys();
    return inst.keys[i];
  }
}
