package com.ibm.log.mgr;

import java.util.EventListener;

/**
 * Told by a DataStore of each updated configuration.
 */
public interface ConfigChangeListener extends EventListener {

	/**
	 * Called after the store holds the configuration, on the thread that updated it.
	 */
	public void configChange(ConfigChangeEvent event);
}
