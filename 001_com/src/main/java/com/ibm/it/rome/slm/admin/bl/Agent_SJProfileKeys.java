/*
 * Supplies the profile key that Agent passes as getKey(0) when it registers each numbered
 * statement; the key is looked up once through ConnContext with this class's loader, then cached.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;

/** 
  * Lazily loaded SQLJ profile keys for Agent.
  */
class Agent_SJProfileKeys
{
  private static Agent_SJProfileKeys inst = null;
  private final Loader loader = RuntimeContext.getRuntime().getLoaderForClass(getClass());
  private Object[] keys;

  private Agent_SJProfileKeys() throws SQLException
  {
    keys = new Object[1];
    keys[0] = ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.Agent_SJProfile0");
  }
  
  public static Object getKey(int idx) throws SQLException
  {
    if (inst == null) inst = new Agent_SJProfileKeys();
    // Only index 0 exists; any other idx throws ArrayIndexOutOfBoundsException.
    return inst.keys[idx];
  }
}
