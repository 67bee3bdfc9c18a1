/*
 * Lazily creates one shared instance on the first getKey call; its constructor gets this class's
 * SQLJ loader and resolves the single UsageHandler profile key through ConnContext.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

class UsageHandler_SJProfileKeys
{
  private static UsageHandler_SJProfileKeys inst;
  private final sqlj.runtime.profile.Loader loader;
  private Object[] keys;

  
  private UsageHandler_SJProfileKeys() throws java.sql.SQLException {
    loader = sqlj.runtime.RuntimeContext.getRuntime().getLoaderForClass(getClass());
    keys = new Object[1];
    
    keys[0] = ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.UsageHandler_SJProfile0");
  }

  /**
   * Only index 0 holds a key; any other index throws ArrayIndexOutOfBoundsException.
   */
  public static Object getKey(int index) throws java.sql.SQLException {
    if(inst == null) {
      inst = new UsageHandler_SJProfileKeys();
    }
    return inst.keys[index];
  }
}
