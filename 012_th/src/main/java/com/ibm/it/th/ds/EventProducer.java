/*
 * Component that accepts the EventSender it will use to emit events.
 */
package com.ibm.it.th.ds;

import com.ibm.it.th.ds.batchlet.EventSender;

public interface EventProducer<V> {
	void setSender(EventSender<V> sender);
}
