package com.ibm.log.mgr;

import java.util.Enumeration;

/**
 * Holds the configuration of the Logging Toolkit objects: one DataStoreConfig per object name.
 * Listeners are told of each updated configuration.
 */
public interface DataStore {

	/**
	 * A listener that is already registered, or null, is ignored by DataStoreSupport.
	 */
	public void addConfigChangeListener(ConfigChangeListener listener);

	/**
	 * Returns the configuration of the named object; an empty one is made for a new name.
	 */
	public DataStoreConfig getConfig(String name);

	/**
	 * Returns the names of the configured objects.
	 */
	public Enumeration getConfigNames();

	/**
	 * Removes the configuration under its name; listeners are not told of a removal.
	 */
	public void removeConfig(DataStoreConfig config);

	public void removeConfigChangeListener(ConfigChangeListener listener);

	/**
	 * Write the configuration to permanent storage.
	 *
	 * @param overwrite true to write all configurations, false only those not loaded from it
	 */
	public void saveConfig(boolean overwrite) throws Exception;

	/**
	 * Stores the configuration under its name, replacing any earlier one, then tells every
	 * listener.
	 */
	public void updateConfig(DataStoreConfig config);
}
