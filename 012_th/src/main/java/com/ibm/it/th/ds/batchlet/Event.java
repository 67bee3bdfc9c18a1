/*
 * Event carrying a payload, a string key and a long timestamp, all fixed at construction.
 */
package com.ibm.it.th.ds.batchlet;

public class Event<V> {
	private final V payload;
	private final String key;
	private final long timestamp; 
	
	public Event(V message, String key, long timestamp) {
		this.payload = message;
		this.key = key;
		this.timestamp = timestamp;
	}
	
	public V getPayload() {
		return this.payload;
	}

	public String getKey() {
		return key;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
}
