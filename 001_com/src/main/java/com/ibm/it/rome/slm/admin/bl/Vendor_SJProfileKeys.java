/*
 * Holds a single profile key for Vendor_SJProfile0, loaded through this class's loader the first
 * time getKey is called and then reused by later calls.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;

class Vendor_SJProfileKeys {

    private static Vendor_SJProfileKeys inst = null;

    private final Loader loader = RuntimeContext.getRuntime().getLoaderForClass(getClass());

    private Object[] keys;

    private Vendor_SJProfileKeys() throws SQLException {

        keys = new Object[1];
        keys[0] = ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.Vendor_SJProfile0");

    }

    public static Object getKey(int i) throws SQLException {

        if (inst == null)
            inst = new Vendor_SJProfileKeys();
        // Only index 0 is filled, so any other index throws; a failed load leaves inst null and
        // the next call retries.
        return inst.keys[i];

    }

}
