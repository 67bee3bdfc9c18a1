/*
 * Holds a single key for the profile ComponentHome_SJProfile0, obtained through the runtime's
 * loader for this class. Every ComponentHome statement passes index 0 and picks its SQL by a
 * separate statement number, so any other index throws ArrayIndexOutOfBoundsException.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.ConnContext;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;

// Lazily loads the SQLJ profile key used by ComponentHome.
class ComponentHome_SJProfileKeys {
	private static ComponentHome_SJProfileKeys inst = null;
	private final Loader loader = RuntimeContext.getRuntime().getLoaderForClass(getClass());
	private Object[] keys = new Object[1];

	private ComponentHome_SJProfileKeys() throws SQLException  {
		keys[0] = ConnContext.getProfileKey(loader, "com.ibm.it.rome.slm.admin.bl.ComponentHome_SJProfile0");
	}

	/**
	 * If loading throws SQLException, inst stays null and the next call tries again.
	 */
	public static Object getKey(int i) throws SQLException {
		if (inst == null)
			inst = new ComponentHome_SJProfileKeys();
		return inst.keys[i];
	}
}
