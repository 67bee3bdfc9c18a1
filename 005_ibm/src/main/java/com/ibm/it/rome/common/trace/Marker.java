package com.ibm.it.rome.common.trace;

/**
 * Simple flag recording a closed state.
 */

 class Marker {

/**
 * Starts open; close() only ever sets the flag, and nothing here reopens it.
 */
private boolean closed = false;

/**
 * Marker constructor
 */
public Marker(){}

/** returns the closed state
 */
public boolean isClosed() {
	return closed;
}

/**
 * marks as closed
 */
public void close(){
	closed = true;
}

}
