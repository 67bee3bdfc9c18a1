package com.ibm.it.th.ds.kafka;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.kafka.clients.producer.Callback;
import org.apache.kafka.clients.producer.RecordMetadata;

/**
 * Keeps failed records in a memory queue and resends them forever from one background thread
 * started by the constructor.
 */
public class InMemoryErrorHandlerImpl<V> implements IProducerErrorHandler<V>{

	/**
	 * A concurrent queue, because callbacks add entries while the retry thread reads them.
	 */
	private ConcurrentLinkedQueue<ErrorWrapper<V>> errorMsgList = new ConcurrentLinkedQueue<ErrorWrapper<V>>();

	@Override
	public void addOnMsgList(ErrorWrapper<V> wrapper) {
		errorMsgList.add(wrapper);
	}

	public InMemoryErrorHandlerImpl() {

		// The loop never sleeps or ends; on an empty queue peek returns null, the next line
		// throws, and the catch below swallows it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				while (true) {
					try {
						// FIFO: resend the head of the queue; it is removed only once the send succeeds
						ErrorWrapper<V> errorWrapper = errorMsgList.peek();
						Producer<V> p = errorWrapper.getProducer(); 
						// The head is sent again on every pass until a success callback removes
						// it, so one record can be sent several times.
						p.send(errorWrapper.getProducerRecord(), new DefaultCallbackImpl<V>(errorMsgList,errorWrapper));
					} catch (Exception e) {
					}
				}
			}
		}).start();
	}

	/**
	 * On success, removes the resent wrapper from the queue; on failure it leaves the wrapper
	 * queued for another try.
	 */
	public static class DefaultCallbackImpl<V> implements Callback{
	
		private ConcurrentLinkedQueue<ErrorWrapper<V>> errorMsgList;
		private ErrorWrapper<V> errorWrapper;

		public DefaultCallbackImpl(ConcurrentLinkedQueue<ErrorWrapper<V>> errorMsgList,ErrorWrapper<V> errorWrapper ) {
			this.errorMsgList = errorMsgList;
			this.errorWrapper = errorWrapper;
		}

		@Override
		public void onCompletion(RecordMetadata metadata, Exception exception) {
			if (exception == null) {
				try {
					//if the msg was sent, remove it from list
					errorMsgList.remove(errorWrapper);
				}catch (NoSuchElementException e) {
				}
			}
		}
	}
}
