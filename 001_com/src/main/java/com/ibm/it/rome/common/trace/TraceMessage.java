/*
 * A message handed to the trace writer: messageType picks the output file and toString gives the
 * line.
 */
package com.ibm.it.rome.common.trace;

public interface TraceMessage {
	int messageType();
	String toString();
}
