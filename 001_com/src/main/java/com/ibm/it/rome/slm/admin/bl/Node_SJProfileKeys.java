/*
 * Supplies the profile key for Node's SQLJ statements, loaded on the first getKey call through
 * this class's runtime loader and cached in a static instance.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;

class Node_SJProfileKeys
   {
   private static Node_SJProfileKeys inst = null;

   private final Loader loader = RuntimeContext.getRuntime ().getLoaderForClass (getClass ());
   private Object[] keys = new Object [1];

   private Node_SJProfileKeys () throws SQLException
      {
      keys[0] = ConnContext.getProfileKey (loader, "com.ibm.it.rome.slm.admin.bl.Node_SJProfile0");
      }

   public static Object getKey (int i) throws SQLException
      {
      // Later calls reuse the cached instance; only index 0 exists.
      if (inst == null)
         {
         inst = new Node_SJProfileKeys ();
         }

      return inst.keys[i];
      }
   }
