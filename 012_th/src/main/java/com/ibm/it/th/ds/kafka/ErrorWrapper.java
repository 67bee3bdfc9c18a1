/*
 * Pairs a record whose send failed with a retriable error with the producer that should resend it.
 * Producer's callback creates it, and InMemoryErrorHandlerImpl's retry thread reads both fields to
 * send the record again.
 */
package com.ibm.it.th.ds.kafka;

import org.apache.kafka.clients.producer.ProducerRecord;

public class ErrorWrapper<V> {

	private Producer<V> producer;
	private ProducerRecord<String,V> producerRecord;

	public ErrorWrapper(Producer<V> producer,ProducerRecord<String,V> producerRecord) {
		this.producer = producer;
		this.producerRecord = producerRecord;
	}

	public Producer<V> getProducer() {
		return producer;
	}
	public void setProducer(Producer<V> producer) {
		this.producer = producer;
	}
	public ProducerRecord<String,V> getProducerRecord() {
		return producerRecord;
	}
	public void setProducerRecord(ProducerRecord<String,V> producerRecord) {
		this.producerRecord = producerRecord;
	}
}
