package com.ibm.it.rome.common.access;

import java.util.EventListener;

/**
 * A listener that the AccessManager notifies when a user session is logged off.
 */
public interface LogoffUserListener extends EventListener {

	/**
	 * Called once for each user session that is logged off.
	 * @param event the logoff event, holding the session of the user
	 */
	public void update(LogoffUserEvent event);
}
