package com.ibm.it.th.ds.kafka;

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

		// The loop never ends; on an empty queue it waits 100 ms before it looks again.
		Thread retryThread = new Thread(new Runnable() {
			@Override
			public void run() {
				
				while (true) {
					try {
						// FIFO: take the head of the queue; it is queued again if the send fails
						ErrorWrapper<V> errorWrapper = errorMsgList.poll();
						if (errorWrapper == null) { Thread.sleep(100); continue; }
						Producer<V> p = errorWrapper.getProducer(); 
						// The head is out of the queue while its send is pending, so it is sent
						// once per try.
						try {
							p.send(errorWrapper.getProducerRecord(), new DefaultCallbackImpl<V>(errorMsgList,errorWrapper));
						} catch (Exception e) {
							errorMsgList.add(errorWrapper);
						}
					} catch (Exception e) {
					}
				}
			}
		});
		retryThread.setDaemon(true);
		retryThread.start();
	}

	/**
	 * On failure, queues the resent wrapper again for another try; on success it stays out of the
	 * queue.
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
			if (exception != null) {
				//if the msg was not sent, queue it again
				errorMsgList.add(errorWrapper);
			}
		}
	}
}
