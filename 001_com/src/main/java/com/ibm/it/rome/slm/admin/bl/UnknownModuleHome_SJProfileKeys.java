/*
 * Lazily creates one shared instance on the first getKey call; its constructor gets this class's
 * SQLJ loader and resolves one profile key through ConnContext, which UnknownModuleHome fetches
 * with index 0.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

class UnknownModuleHome_SJProfileKeys
{
  private static UnknownModuleHome_SJProfileKeys inst;
  private final sqlj.runtime.profile.Loader loader;
  private Object[] keys;

  
  private UnknownModuleHome_SJProfileKeys() throws java.sql.SQLException {
    loader = sqlj.runtime.RuntimeContext.getRuntime().getLoaderForClass(getClass());
    keys = new Object[1];
    
    keys[0] = ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.UnknownModuleHome_SJProfile0");
  }

  /**
   * The key array has length one, so only index 0 is valid; any other index throws
   * ArrayIndexOutOfBoundsException.
   */
  public static Object getKey(int index) throws java.sql.SQLException {
    if(inst == null) {
      inst = new UnknownModuleHome_SJProfileKeys();
    }
    return inst.keys[index];
  }
}
