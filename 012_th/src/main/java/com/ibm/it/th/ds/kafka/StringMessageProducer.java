/*
 * Adapts the generic Producer to String values: the constructor writes the String serializer and
 * deserializer class names into the given properties and builds one Producer. That Producer then
 * serves every send, partition-count and close call.
 */
package com.ibm.it.th.ds.kafka;

import java.util.Properties;

import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;

public class StringMessageProducer implements KafkaEventSender<String> {

	private final Producer<String> producer;

	public StringMessageProducer(Properties producerProperties) {

		// These entries go into the caller's Properties object, so they stay set on it afterwards.
		producerProperties.setProperty("value.deserializer",getValueDeserializer());
		producerProperties.setProperty("value.serializer",getValueSerializer());
		this.producer = new Producer<String>(producerProperties);
	}


	/**
	 * Subclasses may override these two methods to put other class names into the properties.
	 */
	protected String getValueDeserializer() {
		return StringDeserializer.class.getName();
	}

	protected String getValueSerializer() {
		return StringSerializer.class.getName();
	}


	@Override
	public Object sendEvent(String destination, String message, String key) {
		return producer.sendEvent(destination, message, key);
	}


	@Override
	public Object sendEvent(String destination, String message, String key,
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
