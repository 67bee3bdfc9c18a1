package com.ibm.log.mgr;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The in-memory part of a DataStore: the configurations by name and the change listeners.
 * Subclasses load and save them.
 */
public abstract class DataStoreSupport implements DataStore {

	/** The configurations, by object name. */
	protected Hashtable configs = new Hashtable();

	/** Set once the configuration has been loaded. */
	protected boolean initialized = false;

	private Vector listeners = new Vector();

	public void addConfigChangeListener(ConfigChangeListener listener) {
		// Each listener is registered at most once, so it is told once per update.
		if (listener != null && !listeners.contains(listener)) {
			listeners.addElement(listener);
		}
	}

	/**
	 * Synchronized so that two callers asking for a new name get the same configuration object.
	 */
	public synchronized DataStoreConfig getConfig(String name) {
		DataStoreConfig config = (DataStoreConfig) configs.get(name);
		if (config == null) {
			config = new DataStoreConfig(name);
			// Even a lookup of an unknown name adds it, so it shows up in getConfigNames.
			configs.put(name, config);
		}
		return config;
	}

	public Enumeration getConfigNames() {
		return configs.keys();
	}

	public boolean isInitialized() {
		return initialized;
	}

	public synchronized void removeConfig(DataStoreConfig config) {
		if (config != null) {
			// Removes by the config's name, whatever object is stored under it.
			configs.remove(config.getName());
		}
	}

	public void removeConfigChangeListener(ConfigChangeListener listener) {
		listeners.removeElement(listener);
	}

	/**
	 * Store the configuration and tell the listeners of it.
	 */
	public void updateConfig(DataStoreConfig config) {
		synchronized (this) {
			// Only the put is locked; listeners run outside the lock, so one may call back into
			// the store.
			configs.put(config.getName(), config);
		}
		ConfigChangeEvent event = new ConfigChangeEvent(this, config);
		// Copy of the listeners, so a listener may register or remove listeners during the
		// notification.
		Object[] l = listeners.toArray();
		for (int i = 0; i < l.length; i++) {
			((ConfigChangeListener) l[i]).configChange(event);
		}
	}
}
