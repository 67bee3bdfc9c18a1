/*
 * Extends the Kafka client producer with String keys and a retry path for failed sends. Each send
 * overload builds a ProducerRecord, putting a random UUID in place of an empty or null key, and
 * wraps the caller's callback in DefaultCallbackImpl. On completion that wrapper first notifies
 * the caller, then sorts any exception into retriable or not. It packs retriable failures into an
 * ErrorWrapper for this producer's InMemoryErrorHandlerImpl, whose background thread resends them.
 */
package com.ibm.it.th.ds.kafka;

import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Future;

import org.apache.kafka.clients.producer.Callback;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.apache.kafka.common.errors.CorruptRecordException;
import org.apache.kafka.common.errors.InvalidMetadataException;
import org.apache.kafka.common.errors.InvalidTopicException;
import org.apache.kafka.common.errors.NotEnoughReplicasAfterAppendException;
import org.apache.kafka.common.errors.NotEnoughReplicasException;
import org.apache.kafka.common.errors.OffsetOutOfRangeException;
import org.apache.kafka.common.errors.RecordBatchTooLargeException;
import org.apache.kafka.common.errors.RecordTooLargeException;
import org.apache.kafka.common.errors.TimeoutException;
import org.apache.kafka.common.errors.UnknownServerException;
import org.apache.kafka.common.errors.UnknownTopicOrPartitionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;

public class Producer<V> extends KafkaProducer<String, V> implements DisposableBean,KafkaEventSender<V> {


	/**
	 * Stays null until Spring injects a handler or getErrorHandler creates one. Each handler
	 * starts a daemon retry thread in its constructor, so a producer built with new starts no such
	 * thread until its first retriable failure.
	 */
	@Autowired(required = false)
	private InMemoryErrorHandlerImpl<V> errorHandler;

	public Producer(Properties properties) {
		super(properties);
	}

	/**
	 * The injected retry handler; a producer built with new makes its own at the first record to retry.
	 */
	synchronized InMemoryErrorHandlerImpl<V> getErrorHandler() {
		// The check and the assignment run under the method's lock, so two callbacks failing at
		// once still create only one handler and one retry thread.
		if (errorHandler == null) {
			errorHandler = new InMemoryErrorHandlerImpl<V>();
		}
		return errorHandler;
	}


	public Future<RecordMetadata> send(String topic, V message, String key, Callback callback,int partition) {

		// Example: send("t", msg, "", null, 3) builds a record for partition 3 of topic t with a
		// fresh UUID key.
		ProducerRecord<String, V> record = createProducerRecord(topic, key, message,partition);
		return send(record, new DefaultCallbackImpl<V>(callback, record, this));
	}
	
	public Future<RecordMetadata> send(String topic, V message, String key, Callback callback) {

		ProducerRecord<String, V> record = createProducerRecord(topic, key, message);
		return send(record, new DefaultCallbackImpl<V>(callback, record, this));
	}
	
	public Future<RecordMetadata> send(String topic, V message, String key) {

		ProducerRecord<String, V> record = createProducerRecord(topic, key, message);
		return send(record, new DefaultCallbackImpl<V>(null, record, this));
	}

	public ProducerRecord<String,V> createProducerRecord(String topic, String key, V message) {
		return new ProducerRecord<String, V>(topic, getKey(key), message);
	}

	public ProducerRecord<String,V> createProducerRecord(String topic, String key, V message, int partition) {
		return new ProducerRecord<String, V>(topic, Integer.valueOf(partition), getKey(key), message);
	}


	/**
	 * Lets a Spring container close the client when it disposes of this bean.
	 */
	@Override
	public void destroy() throws Exception {
		close();
	}


	/**
	 * Attached to every send made through this class's overloads. Resends made by the retry thread
	 * use InMemoryErrorHandlerImpl's own callback instead, so they are queued again on any failure
	 * and never reach the caller's callback or this classification.
	 */
	public static class DefaultCallbackImpl<V> implements Callback {

		private static final Logger logger = LoggerFactory.getLogger(DefaultCallbackImpl.class);

		private Callback callBack;
		private ProducerRecord<String,V> record;
		private Producer<V> producer;

		public DefaultCallbackImpl(Callback callBack,ProducerRecord<String,V> record,Producer<V> producer) {
			this.callBack = callBack;
			this.record = record;
			this.producer = producer;
		}

		public static enum CallbackExceptionType{
			
			//the error could be fixed with a retry
			_RETRIABLE_EXCEPTION,
			//the error will not be fixed with a retry
			_NON_RETRIABLE_EXCEPTION;
		}


		@Override
		public void onCompletion(RecordMetadata metadata, Exception exception) {
			// The caller hears the outcome of this first attempt only, and hears it before any
			// retry is queued; a later successful resend is not reported to it.
			if (callBack != null) {
				callBack.onCompletion(metadata, exception);
			}

			if (exception == null) {
				if (logger.isDebugEnabled()) {
					logger.debug("message sent : {}", metadata);
				}
			} else {
				// Example: a TimeoutException is queued for resend, while a
				// RecordTooLargeException is only logged and the message is dropped.
				if (getExceptionType(exception) == CallbackExceptionType._RETRIABLE_EXCEPTION) {
					logger.error("retriable exception sending message " + metadata + " : {}",exception.toString());

					//queue the message so that it is sent again later
					ErrorWrapper<V> ew = new ErrorWrapper<V>(producer,record);
					// The wrapper names this producer, so the resend uses the same client and
					// serializers.
					producer.getErrorHandler().addOnMsgList(ew);
				}else {
					logger.error("non_retriable exception sending message " + metadata + " : {}", exception.toString());
				}
			}
		}

		/**
		 * The checks use instanceof, so subclasses of the listed types are sorted with them. An
		 * IllegalStateException matches neither list and ends up retried.
		 */
		private CallbackExceptionType getExceptionType(Exception e){

			if(e instanceof org.apache.kafka.common.errors.CorruptRecordException || 
					e instanceof org.apache.kafka.common.errors.InvalidMetadataException ||
					e instanceof org.apache.kafka.common.errors.NotEnoughReplicasAfterAppendException || 
					e instanceof org.apache.kafka.common.errors.NotEnoughReplicasException ||
					e instanceof org.apache.kafka.common.errors.OffsetOutOfRangeException ||
					e instanceof org.apache.kafka.common.errors.TimeoutException ||
					e instanceof org.apache.kafka.common.errors.UnknownTopicOrPartitionException
					){
				return CallbackExceptionType._RETRIABLE_EXCEPTION;
			}
			
			if(e instanceof org.apache.kafka.common.errors.InvalidTopicException || 
					e instanceof org.apache.kafka.common.errors.RecordBatchTooLargeException ||
					e instanceof org.apache.kafka.common.errors.RecordTooLargeException ||
					e instanceof org.apache.kafka.common.errors.UnknownServerException
					){
				return CallbackExceptionType._NON_RETRIABLE_EXCEPTION;
			}

			//any other exception is retried by default
			return CallbackExceptionType._RETRIABLE_EXCEPTION;
		}
	}


	private String getKey(String inputKey) {
		String key = inputKey;
		// StringUtils.isEmpty is true for null and for "", so getKey(null) and getKey("") each
		// return a new random UUID string. getKey(" ") keeps the space, and getKey("abc") returns
		// "abc".
		if (StringUtils.isEmpty(key)) {
			key = UUID.randomUUID().toString();
		}
		return key;
	}


	@Override
	public Object sendEvent(String destination, V message, String key) {
		return send(destination, message, key);
	}


	@Override
	public Object sendEvent(String destination, V message, String key,
			int partition) {
		return send(destination, message, key, null, partition);
	}


	@Override
	public int getPartitionFor(String topic) {
		return partitionsFor(topic).size();
	}
}
