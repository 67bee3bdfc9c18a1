/*
 * Sends a payload with an event key to a topic id.
 */
package com.ibm.it.th.ds.batchlet;

public interface EventSender<V> {
	Object sendEvent(String topicId, V payload, String eventKey);
}
