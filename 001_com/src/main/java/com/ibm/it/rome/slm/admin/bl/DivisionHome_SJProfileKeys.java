/*
 * Lazily loads and caches the profile key for the DivisionHome SQLJ profile; DivisionHome passes
 * it with a statement number to select each query.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;

class DivisionHome_SJProfileKeys
{
    private static DivisionHome_SJProfileKeys inst = null;
    private final Loader loader = RuntimeContext.getRuntime().getLoaderForClass(getClass());
    private Object keys[] = new Object[1];

    private DivisionHome_SJProfileKeys() throws SQLException
    {
        keys[0] = ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.DivisionHome_SJProfile0");
    }

    public static Object getKey(int keynumber) throws SQLException
    {
        // The first call creates the single instance and later calls reuse it. Only index 0
        // exists, so any other number fails on the array bounds.
        if(inst == null)
            inst = new DivisionHome_SJProfileKeys();
        return inst.keys[keynumber];
    }
}
