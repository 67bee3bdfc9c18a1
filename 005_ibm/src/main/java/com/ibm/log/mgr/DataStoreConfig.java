package com.ibm.log.mgr;

import java.util.Properties;

/**
 * The configuration properties of one object of a DataStore, under the object's name, which is
 * also its "name" property.
 */
public class DataStoreConfig extends Properties {

	static final long serialVersionUID = 1L;

	/**
	 * Fixed at construction; the store keys the configuration by this value, not by the "name"
	 * property.
	 */
	private final String name;

	/** True once a property of this configuration was read from the store's permanent storage. */
	private boolean loadedFromDataStore = false;

	public DataStoreConfig(String name) {
		super();
		this.name = name;
		// The name is also a property, so it is listed by propertyNames and passed to listeners
		// with the rest.
		setProperty("name", name);
	}

	public String getName() {
		return name;
	}

	public boolean isLoadedFromDataStore() {
		return loadedFromDataStore;
	}

	/**
	 * Set by PropertyFileDataStore for every configuration it reads from the file.
	 */
	public void setLoadedFromDataStore(boolean loaded) {
		loadedFromDataStore = loaded;
	}
}
