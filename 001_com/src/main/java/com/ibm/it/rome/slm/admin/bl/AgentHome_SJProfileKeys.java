/*
 * Resolves the AgentHome SQLJ profile key on the first getKey call and caches it in one shared
 * instance, so later calls return the same key without loading the profile again.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;

/**
   * Lazily loaded SQLJ profile keys for AgentHome.
   */
class AgentHome_SJProfileKeys
{
  private static AgentHome_SJProfileKeys inst = null;
  private final Loader loader = RuntimeContext.getRuntime().getLoaderForClass(getClass());
  private Object[] keys;

  private AgentHome_SJProfileKeys() throws SQLException
  {
    keys = new Object[1];
    keys[0] = ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.AgentHome_SJProfile0");
  }
  
  public static Object getKey(int idx) throws SQLException
  {
    // If the constructor throws SQLException, inst stays null and the next call tries again.
    if (inst == null) inst = new AgentHome_SJProfileKeys();
    return inst.keys[idx];
  }
}
