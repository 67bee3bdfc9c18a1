package com.ibm.it.rome.slm.install.util;

/**
 * One key and value of a properties file, as PropertiesMerger reads and writes it back.
 */
class Property {

	private final String key;
	/**
	 * Only the value can change; the key stays fixed from construction.
	 */
	private String value;

	Property(String key, String value) {
		this.key = key;
		this.value = value;
	}

	String getKey() {
		return key;
	}

	String getValue() {
		return value;
	}

	void setValue(String value) {
		this.value = value;
	}
}
