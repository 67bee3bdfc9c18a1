/*
 * Lazily creates one shared instance that loads the VendorHome_SJProfile0 profile key through this
 * class's loader. VendorHome calls getKey(0) for every statement it registers.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;

class VendorHome_SJProfileKeys {

    private static VendorHome_SJProfileKeys inst = null;

    private final Loader loader = RuntimeContext.getRuntime().getLoaderForClass(getClass());

    private Object[] keys;

    private VendorHome_SJProfileKeys() throws SQLException {

        keys = new Object[1];
        keys[0] = ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.VendorHome_SJProfile0");

    }

    public static Object getKey(int i) throws SQLException {

        if (inst == null)
            inst = new VendorHome_SJProfileKeys();
        // Only index 0 exists; any other index throws ArrayIndexOutOfBoundsException. If the
        // constructor throws, inst stays null, so the next call tries again.
        return inst.keys[i];

    }

}
