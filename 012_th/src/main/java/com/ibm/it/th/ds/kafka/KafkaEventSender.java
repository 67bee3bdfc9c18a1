package com.ibm.it.th.ds.kafka;

import com.ibm.it.th.ds.batchlet.EventSender;

/**
 * Adds partition-aware sending, partition count lookup and close to the base event sender.
 */
public interface KafkaEventSender<V> extends EventSender<V>{

	/**
	 * Sends to a fixed partition instead of one chosen from the key.
	 */
	Object sendEvent(String destination, V message, String key, int partition);

	/**
	 * Return the number of partitions of the given topic
	 */
	int getPartitionFor(String topic);

	/**
	 * close the current producer
	 */
	void close();
}
