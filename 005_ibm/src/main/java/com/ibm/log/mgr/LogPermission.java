package com.ibm.log.mgr;

import java.security.BasicPermission;

/**
 * The permission, checked under a SecurityManager, to configure the Logging Toolkit ("config").
 */
public final class LogPermission extends BasicPermission {

	static final long serialVersionUID = 1L;

	public LogPermission(String name, String actions) {
		// BasicPermission ignores the actions; only the name, such as "config", is compared.
		super(name, actions);
	}
}
