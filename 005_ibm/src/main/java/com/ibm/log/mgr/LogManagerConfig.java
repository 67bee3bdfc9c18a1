package com.ibm.log.mgr;

import com.ibm.log.LogComponent;

/**
 * An object created by the LogManager and the number of its users.
 */
class LogManagerConfig {

	private LogComponent object = null;

	private int inUseCount = 0;

	synchronized int decrementInUseCount() {
		// Never goes below zero; a decrement with no users left returns 0.
		if (inUseCount > 0) {
			inUseCount--;
		}
		return inUseCount;
	}

	LogComponent getObject() {
		return object;
	}

	synchronized int incrementInUseCount() {
		// Returns the count after the increment: the first user gets 1.
		return ++inUseCount;
	}

	void setObject(LogComponent object) {
		this.object = object;
	}
}
