package com.ibm.it.rome.wasagent.util;

/**
 * This exception represents an error trying to persist a Properties object into a file
 */
public class UnableToPersist extends Exception {

	/**
	 * Thrown by persist() when the properties cannot be written to their file.
	 */
	public UnableToPersist() {
		super();
	}

	public UnableToPersist(String msg) {
		super(msg);
	}
}
