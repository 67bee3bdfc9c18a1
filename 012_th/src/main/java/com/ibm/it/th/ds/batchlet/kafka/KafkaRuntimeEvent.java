package com.ibm.it.th.ds.batchlet.kafka;

import com.ibm.it.th.ds.batchlet.BatchRuntimeEvent;

/**
 * DIfferent kind of Kafka envents of rebalancing
 * 
 */
public class KafkaRuntimeEvent extends BatchRuntimeEvent {

    /**
     * The event is a revoke
     */
    public static final String REVOKE = "revoke";
    /**
     * The event is an assign
     */
    public static final String ASSIGN = "assign";

    private final String topic;
    private final int partition;
    private final long lastOffset;

    /**
     * offset is -1 when no committed offset was available.
     */
    public KafkaRuntimeEvent(String type, Object data, String topic, int partition, long offset) {
	super(type, data);
	this.topic = topic;
	this.partition = partition;
	this.lastOffset = offset;
    }

    /**
     * @return the partition
     */
    public int getPartition() {
	return partition;
    }

    /**
     * @return the lastOffset
     */
    public long getLastOffset() {
	return lastOffset;
    }

    /**
     * @return the topic
     */
    public String getTopic() {
	return topic;
    }

}
