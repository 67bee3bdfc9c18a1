/*
 * Runs inside a privileged block: it creates an instance of the named class and, only if that
 * succeeds, passes it the properties through setConfig.
 */
package com.ibm.log.mgr;

import com.ibm.log.LogComponent;
import com.ibm.log.util.LogUtil;

import java.security.PrivilegedAction;
import java.util.Properties;

/**
 * Creates and configures an object of the LogManager with the LogManager's permissions.
 */
class LogManagerClosure3 implements PrivilegedAction {

	private final String className;
	private final Properties props;

	LogManagerClosure3(String className, Properties props) {
		this.className = className;
		this.props = props;
	}

	public Object run() {
		LogComponent instance = (LogComponent) LogUtil.createObject(className);
		// createObject returns null when it cannot load or construct the class, and that null is
		// returned unconfigured.
		if (instance != null) {
			instance.setConfig(props);
		}
		return instance;
	}
}
