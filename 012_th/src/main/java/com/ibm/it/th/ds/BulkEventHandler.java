/*
 * Handler that takes a list of events and returns their results.
 */
package com.ibm.it.th.ds;

import com.ibm.it.th.ds.batchlet.Event;

import java.util.List;

public interface BulkEventHandler<V> extends Handler<V> {
	List<Result<V>> postEvent(List<? extends Event<V>> ev) throws Exception;
}
