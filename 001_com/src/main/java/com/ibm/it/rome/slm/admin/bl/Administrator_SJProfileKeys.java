/*
 * Works the same way for the Administrator class: the first getKey call builds the one instance
 * and loads its single profile key through ConnContext.getProfileKey, and any index other than 0
 * is out of bounds.
 */
package com.ibm.it.rome.slm.admin.bl;

class Administrator_SJProfileKeys
{
   private static Administrator_SJProfileKeys inst = null;
   private final sqlj.runtime.profile.Loader loader = sqlj.runtime.RuntimeContext.getRuntime().getLoaderForClass(getClass());
   private Object[] keys;
   private Administrator_SJProfileKeys() throws java.sql.SQLException
   {
      keys = new Object[1];
      keys[0] = com.ibm.it.rome.slm.admin.db.ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.Administrator_SJProfile0");
   }
   public static Object getKey(int i) throws java.sql.SQLException
   {
     if (inst == null) inst = new Administrator_SJProfileKeys();
     return inst.keys[i];
   }
}
