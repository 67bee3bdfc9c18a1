/*
 * Adapts the generic Producer to byte-array values: the constructor writes the byte-array
 * serializer and deserializer class names into the given properties and builds one Producer from
 * them. Every send, partition-count and close call then goes straight to that Producer.
 */
package com.ibm.it.th.ds.kafka;

import java.util.Properties;

import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.apache.kafka.common.serialization.ByteArraySerializer;

public class ByteArrayMessageProducer implements KafkaEventSender<byte[]> {
	
	private Producer<byte[]> producer;

	public ByteArrayMessageProducer(Properties producerProperties) {
		// The caller's Properties object is changed in place, so these two entries stay set on it
		// afterwards.
		producerProperties.setProperty("value.deserializer",getValueDeserializer());
		producerProperties.setProperty("value.serializer",getValueSerializer());
		this.producer = new Producer<byte[]>(producerProperties);
	}

	/**
	 * Subclasses may override these two methods to put other class names into the properties.
	 */
	protected String getValueDeserializer() {
		return ByteArrayDeserializer.class.getName();
	}

	protected String getValueSerializer() {
		return ByteArraySerializer.class.getName();
	}

	@Override
	public Object sendEvent(String destination, byte[] message, String key) {
		return producer.sendEvent(destination, message, key);
	}
	
	@Override
	public Object sendEvent(String destination, byte[] message, String key,
			int partition) {
		return producer.sendEvent(destination, message, key, partition);
	}

	@Override
	public int getPartitionFor(String topic) {
		return producer.partitionsFor(topic).size();
	}

	@Override
	public void close() {
		producer.close();
	}
}
