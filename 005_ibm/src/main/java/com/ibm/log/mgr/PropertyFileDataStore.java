package com.ibm.log.mgr;

import com.ibm.log.util.LogException;
import com.ibm.log.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.AccessControlException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * A DataStore over a properties file of the file system. Each key has the form
 * <code>objectName.propertyName</code>; the object name may itself hold dots, so the key is split
 * at its last dot.
 */
public class PropertyFileDataStore extends PropertyDataStore {

	/**
	 * Load the configuration from the named properties file.
	 *
	 * @param fileName the path of the properties file
	 */
	public PropertyFileDataStore(String fileName)
		throws IOException, LogException, AccessControlException {
		super(fileName);
	}

	/**
	 * Load the properties from the file of the given path.
	 *
	 * @throws IOException if the file can not be read
	 */
	protected Properties loadProperties(String fileName)
		throws IOException, AccessControlException {
		Properties props = new Properties();
		// Closed in finally, so a failing read does not leave the file open.
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(fileName));
		try {
			props.load(in);
		} finally {
			in.close();
		}
		return props;
	}

	/**
	 * Read the file again and apply its configuration.
	 */
	public void reload() throws AccessControlException, IOException, LogException {
		// The new properties replace the old ones, but the configurations are not cleared: a key
		// dropped from the file keeps its earlier value.
		props = loadProperties(propFileName);
		// Every property is applied again and each triggers its own update, even when unchanged.
		restoreConfig();
	}

	/**
	 * Replace the variable <code>${name}</code> by the given value in every property of every
	 * configuration, and apply the configurations that changed.
	 */
	public void substitute(String name, String value) {
		// Example: name "home" and value "/u/log" turn "${home}/trace.log" into
		// "/u/log/trace.log".
		String variable = "${" + name + "}";
		for (Enumeration e = getConfigNames(); e.hasMoreElements();) {
			DataStoreConfig config = getConfig((String) e.nextElement());
			boolean changed = false;
			for (Enumeration keys = config.propertyNames(); keys.hasMoreElements();) {
				String key = (String) keys.nextElement();
				String v = config.getProperty(key);
				if (v.indexOf(variable) != -1) {
					// Every occurrence in the value is replaced, not just the first.
					config.setProperty(key, v.replace(variable, value));
					changed = true;
				}
			}
			// Listeners are told only of configurations that actually changed, once each.
			if (changed) {
				updateConfig(config);
			}
		}
	}

	/**
	 * Store every property of the loaded file in its object's configuration.
	 *
	 * @throws LogException at the first key that has no object name or no property name
	 */
	protected void restoreConfig() throws LogException {
		Enumeration names = props.propertyNames();
		while (names.hasMoreElements()) {
			String key = (String) names.nextElement();
			// Keys are trimmed; values are passed on as read.
			restoreProp(key.trim(), props.getProperty(key));
		}
		// Set only when every key was accepted; an invalid key throws before this.
		initialized = true;
	}

	/**
	 * Store one property, given as <code>objectName.propertyName</code>, in its object's
	 * configuration and apply it.
	 */
	protected void restoreProp(String key, String value) throws LogException {
		// Split at the last dot, because the object name may itself hold dots.
		int index = key.lastIndexOf('.');
		// Example: "a.b.level" gives object "a.b" and property "level"; "level" (no dot, -1),
		// ".level" (index 0) and "a.b." (dot last) are rejected.
		if (index <= 0 || index == key.length() - 1) {
			// The message names the file and ends with the offending key and value on their own
			// line.
			throw new LogException(LogUtil.getLogMsg("ERR_DATA_STORE", propFileName)
				+ System.getProperty("line.separator") + key + "=" + value);
		}
		DataStoreConfig config = getConfig(key.substring(0, index));
		config.setProperty(key.substring(index + 1), value);
		// Marks the configuration, so saveConfig(false) does not write it back.
		config.setLoadedFromDataStore(true);
		// Listeners are told once per key, so a configuration with five keys is applied five
		// times.
		updateConfig(config);
	}
}
