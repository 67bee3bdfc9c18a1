package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.io.Serializable;
import java.util.Properties;

/**
 * Base class of the named, configurable parts of the Logging Toolkit.
 */
public class LogNode implements LogComponent, Serializable {

	static final long serialVersionUID = 1L;

	/** The name under which the node is known to the LogManager. */
	private String name = "";

	public LogNode() {
		super();
	}

	public LogNode(String name) {
		this();
		// The setter refuses null, so a null name is reported and the name stays "".
		setName(name);
	}

	/**
	 * Returns the configuration of this node: its name and class name. Subclasses add their own
	 * properties under the keys that their setConfig reads.
	 */
	public Properties getConfig() {
		Properties config = new Properties();
		config.put("name", getName());
		config.put("className", getClass().getName());
		return config;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only a present name key changes the name; subclasses read their own keys.
	 */
	public void setConfig(Properties config) {
		String s = config.getProperty("name");
		if (s != null) {
			setName(s);
		}
	}

	/**
	 * Null is reported and ignored, so the name is never null.
	 */
	public void setName(String name) {
		if (name != null) {
			this.name = name;
		} else {
			LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".setName"));
		}
	}

	public String toString() {
		return getClass().getName() + ": name=" + getName();
	}
}
