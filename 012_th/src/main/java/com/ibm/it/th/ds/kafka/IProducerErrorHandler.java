/*
 * Receives failed sends, each as an ErrorWrapper, for a later retry.
 */
package com.ibm.it.th.ds.kafka;

public interface IProducerErrorHandler<V> {

	public void addOnMsgList(ErrorWrapper<V> wrapper);
}
