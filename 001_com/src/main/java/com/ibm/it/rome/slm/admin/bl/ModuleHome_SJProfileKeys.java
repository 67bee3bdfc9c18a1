/*
 * Lazily creates one shared instance that loads the key of the ModuleHome_SJProfile0 profile
 * through the sqlj loader for this class. ModuleHome fetches that key for each of its statements
 * with getKey(0); any other index is outside the one-element array.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;

class ModuleHome_SJProfileKeys
{
   private static ModuleHome_SJProfileKeys inst = null;
   private final Loader loader =
      RuntimeContext.getRuntime().getLoaderForClass(getClass());
   private Object[] keys;

   private ModuleHome_SJProfileKeys()
      throws SQLException
   {
      keys = new Object[1];
      keys[0] = ConnContext.
         getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.ModuleHome_SJProfile0");
   }

   public static Object getKey(int n)
      throws SQLException
   {
      if (inst == null)
         inst = new ModuleHome_SJProfileKeys();
      return inst.keys[n];
   }
}
