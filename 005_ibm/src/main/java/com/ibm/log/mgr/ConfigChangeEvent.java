/*
 * Carries the DataStore and its updated properties to each ConfigChangeListener;
 * DataStoreSupport.updateConfig builds one per update.
 */
package com.ibm.log.mgr;

import java.util.EventObject;
import java.util.Properties;

/**
 * An updated configuration of a DataStore.
 */
public class ConfigChangeEvent extends EventObject {

	static final long serialVersionUID = 1L;

	private final Properties config;

	public ConfigChangeEvent(Object source, Properties config) {
		super(source);
		this.config = config;
	}

	public Properties getConfig() {
		return config;
	}
}
