/*
 * Lazily builds one shared instance on the first getKey call, using a loader for this class to
 * obtain the key of Customer's SQL profile through ConnContext. keys holds a single entry, so only
 * index 0 is valid; any other index throws ArrayIndexOutOfBoundsException.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;

class Customer_SJProfileKeys {
  private static Customer_SJProfileKeys inst = null;
  private final Loader loader;
  private Object[] keys;

  private Customer_SJProfileKeys() throws SQLException {
    loader = RuntimeContext.getRuntime().getLoaderForClass(this.getClass());
    keys = new Object[1];
    keys[0] = ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.Customer_SJProfile0");
  }

  public static Object getKey(int i) throws SQLException {
    if(inst == null) inst = new Customer_SJProfileKeys();
    return inst.keys[i];
  }

}
