/*
 * Carries one consumed record to handlers. The value, key and timestamp go to the Event
 * superclass. The consumer group, topic, partition, offset and serialized value size are held here
 * as final fields, set once in the constructor.
 */
package com.ibm.it.th.ds.batchlet.kafka;

import com.ibm.it.th.ds.batchlet.Event;

/**
 * Received event on the consumer
 * 
 */
public class KafkaEvent<V> extends Event<V> {

    private final String groupId;
    private final String topic;
    private final int partition;
    private final long offset;
    private final int serializedValueSize;

    public KafkaEvent(String groupId, V message, String key, String topic, int partition, long offset,
	    int serializedValueSize, long timestamp) {
	super(message, key, timestamp);
	this.groupId = groupId;
	this.topic = topic;
	this.partition = partition;
	this.offset = offset;
	this.serializedValueSize = serializedValueSize;
    }

    /**
     * @return the topic
     */
    public String getTopic() {
	return topic;
    }

    /**
     * @return the partition
     */
    public int getPartition() {
	return partition;
    }

    /**
     * @return the offset
     */
    public long getOffset() {
	return offset;
    }

    /**
     * @return the serializedValueSize in bytes
     */
    public int getSerializedValueSize() {
	return serializedValueSize;
    }

    @Override
    public String toString() {
	// Joins the fields with slashes. For example, group g1, topic orders, partition 3, offset 120
	// and size 512 give g1/orders/3/120/512; a null group or topic appears as null.
	return new StringBuffer().append(groupId).append("/").append(topic).append("/").append(partition).append("/")
		.append(offset).append("/").append(serializedValueSize).toString();
    }

    public String getGroupId() {
	return groupId;
    }

}
