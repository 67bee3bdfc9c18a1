/*
 * Lazily creates one shared instance on the first getKey call; its constructor gets this class's
 * SQLJ loader and resolves the single UnknownModule profile key through ConnContext.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

class UnknownModule_SJProfileKeys
{
  private static UnknownModule_SJProfileKeys inst;
  private final sqlj.runtime.profile.Loader loader;
  private Object[] keys;

  
  private UnknownModule_SJProfileKeys() throws java.sql.SQLException {
    loader = sqlj.runtime.RuntimeContext.getRuntime().getLoaderForClass(getClass());
    keys = new Object[1];
    
    keys[0] = ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.UnknownModule_SJProfile0");
  }

  /**
   * Only index 0 holds a key; any other index throws ArrayIndexOutOfBoundsException.
   */
  public static Object getKey(int index) throws java.sql.SQLException {
    if(inst == null) {
      inst = new UnknownModule_SJProfileKeys();
    }
    return inst.keys[index];
  }
}
