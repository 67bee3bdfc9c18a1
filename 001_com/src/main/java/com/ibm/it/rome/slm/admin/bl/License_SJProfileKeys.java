/*
 * Lazily resolves and caches the key for the SQL profile named after the license class, using this
 * class's loader. getKey returns the key at the given index, and only index 0 exists.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;

class License_SJProfileKeys {

    private static License_SJProfileKeys inst = null;

    private final Loader loader = 
        RuntimeContext.getRuntime().getLoaderForClass(getClass());
    private Object[] keys = new Object[1];

    private License_SJProfileKeys() 
        throws SQLException
    {

          keys[0] = ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.License_SJProfile0");
    }

    public static Object getKey(int i) 
        throws SQLException
    {
        // Built on first use. An SQLException from the lookup leaves inst null, so the next call
        // retries.
        if (inst == null)
          inst = new License_SJProfileKeys();
        return inst.keys[i];
    }
}
