/*
 * On the first getKey call, builds one instance holding the single CommandHandler profile key
 * resolved through ConnContext, and returns that cached key on every later call.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;

/**
  * Lazily loaded SQLJ profile keys for CommandHandler.
  */
class CommandHandler_SJProfileKeys
{
  private static CommandHandler_SJProfileKeys inst = null;
  private final Loader loader = RuntimeContext.getRuntime().getLoaderForClass(getClass());
  private Object[] keys;

  private CommandHandler_SJProfileKeys() throws SQLException
  {
    keys = new Object[1];
    keys[0] = ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.CommandHandler_SJProfile0");
  }
  
  public static Object getKey(int idx) throws SQLException
  {
    // Creation is deferred to this first call, so the profile is loaded when the first statement
    // needs it, and a lookup failure reaches the caller as SQLException.
    if (inst == null) inst = new CommandHandler_SJProfileKeys();
    return inst.keys[idx];
  }
}
