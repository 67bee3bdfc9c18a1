/*
 * Holds one key for the profile ControlHandler_SJProfile0, built with the loader the SQLJ runtime
 * returns for this class. ControlHandler passes index 0 with every statement, so any other index
 * throws ArrayIndexOutOfBoundsException.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;

// Lazily loads the SQLJ profile key used by ControlHandler.
class ControlHandler_SJProfileKeys {
	private static ControlHandler_SJProfileKeys inst = null;
	private final Loader loader = RuntimeContext.getRuntime().getLoaderForClass(getClass());
	private Object[] keys = new Object[1];

	private ControlHandler_SJProfileKeys() throws SQLException  {
		keys[0] = ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.ControlHandler_SJProfile0");
	}

	/**
	 * If the constructor throws SQLException, inst stays null and the next call retries the load.
	 */
	public static Object getKey(int i) throws SQLException {
		if (inst == null)
			inst = new ControlHandler_SJProfileKeys();
		return inst.keys[i];
	}
}
