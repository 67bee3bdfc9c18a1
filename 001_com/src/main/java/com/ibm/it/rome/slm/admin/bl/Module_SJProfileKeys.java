/*
 * Same lazy single-instance holder, for the Module_SJProfile0 profile: the first getKey call
 * builds the one-element key array through ConnContext.getProfileKey, later calls reuse it, and
 * only index 0 is valid.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;

class Module_SJProfileKeys
{
	private static Module_SJProfileKeys inst = null;
	private final Loader loader =
		RuntimeContext.getRuntime().getLoaderForClass(getClass());
	private Object[] keys;

	private Module_SJProfileKeys()
		throws SQLException
	{
		keys = new Object[1];
		keys[0] = ConnContext.
			getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.Module_SJProfile0");
	}

	public static Object getKey(int n)
		throws SQLException
	{
		if (inst == null)
			inst = new Module_SJProfileKeys();
		return inst.keys[n];
	}
}
