/*
 * Holds, in one instance created lazily, the single SQLJ profile key that AdministratorHome passes
 * to every registerStatement call; the first getKey call loads it through
 * ConnContext.getProfileKey with this class's loader.
 */
package com.ibm.it.rome.slm.admin.bl;

class AdministratorHome_SJProfileKeys
{
   private static AdministratorHome_SJProfileKeys inst = null;
   private final sqlj.runtime.profile.Loader loader = sqlj.runtime.RuntimeContext.getRuntime().getLoaderForClass(getClass());
   private Object[] keys;
   private AdministratorHome_SJProfileKeys() throws java.sql.SQLException
   {
      keys = new Object[1];
      keys[0] = com.ibm.it.rome.slm.admin.db.ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.AdministratorHome_SJProfile0");
   }
   public static Object getKey(int i) throws java.sql.SQLException
   {
     if (inst == null) inst = new AdministratorHome_SJProfileKeys();
     // Only index 0 exists; the statement number is chosen separately at registration.
     return inst.keys[i];
   }
}
