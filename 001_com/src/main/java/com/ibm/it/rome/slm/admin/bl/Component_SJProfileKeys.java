/*
 * Holds one key for the profile Component_SJProfile0, fetched through ConnContext.getProfileKey
 * with the runtime's loader for this class. Only index 0 exists, and any other index throws
 * ArrayIndexOutOfBoundsException.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;

// Lazily loads the SQLJ profile key used by Component.
class Component_SJProfileKeys {
	private static Component_SJProfileKeys inst = null;
	private final Loader loader = RuntimeContext.getRuntime().getLoaderForClass(getClass());
	private Object[] keys = new Object[1];

	private Component_SJProfileKeys() throws SQLException  {
		keys[0] = ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.Component_SJProfile0");
	}

	/**
	 * A failed load leaves inst null, so the next call retries instead of reusing a half-built
	 * instance.
	 */
	public static Object getKey(int i) throws SQLException {
		if (inst == null)
			inst = new Component_SJProfileKeys();
		return inst.keys[i];
	}
}
