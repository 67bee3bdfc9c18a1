package com.ibm.log.mgr;

import com.ibm.log.LogComponent;

import java.security.PrivilegedAction;
import java.util.Properties;

/**
 * Applies a changed configuration to an object of the LogManager with the LogManager's
 * permissions.
 */
class LogManagerClosure4 implements PrivilegedAction {

	private final Properties props;
	private final LogComponent instance;

	LogManagerClosure4(Properties props, LogComponent instance) {
		this.props = props;
		this.instance = instance;
	}

	public Object run() {
		// setConfig runs inside run, so whatever it opens or reads uses the LogManager's
		// permissions.
		instance.setConfig(props);
		return null;
	}
}
