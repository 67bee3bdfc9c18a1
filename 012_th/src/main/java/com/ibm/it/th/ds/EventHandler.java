/*
 * Handler that takes one event and returns its result.
 */
package com.ibm.it.th.ds;

import com.ibm.it.th.ds.batchlet.Event;

public interface EventHandler<V> extends Handler<V> {
	Result<V> postEvent(Event<V> ev) throws Exception;
}
