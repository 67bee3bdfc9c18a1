package com.ibm.log;

import java.util.Properties;

/**
 * A configurable part of the Logging Toolkit (logger, handler, formatter, ...), known by a name
 * and configured with properties.
 */
public interface LogComponent {

	/**
	 * Returns the properties that setConfig reads back to configure this component.
	 */
	public Properties getConfig();

	public String getName();

	/**
	 * Keys absent from config leave the current values unchanged.
	 */
	public void setConfig(Properties config);

	public void setName(String name);
}
