/*
 * Delivers the batch one event at a time through an EventHandler and collects the non-null results
 * in order. An exception from any event stops the loop and propagates, so the base class treats
 * the whole batch as failed even if earlier events succeeded.
 */
package com.ibm.it.th.ds.batchlet.kafka.handler;

import com.ibm.it.th.ds.EventHandler;
import com.ibm.it.th.ds.Handler;
import com.ibm.it.th.ds.Result;
import com.ibm.it.th.ds.batchlet.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler to split and manage received elements.
 *
 * @param <V>
 */
public final class SingleMessageHandler<V> extends AbstractHandler<V> {

    public SingleMessageHandler(final String groupId, final CommitPolicy commitPolicy) {
        super(groupId, commitPolicy);
    }

    @Override
    public List<Result<V>> process(final List<? extends Event<V>> messages, final Handler<V> handler) throws Exception {

        final EventHandler<V> eventHandler = (EventHandler<V>) handler;
        final List<Result<V>> results = new ArrayList<>();
        Result<V> result;

        for (final Event<V> message: messages) {
            result = eventHandler.postEvent(message);
            if (result != null) {
                results.add(result);
            }
        }

        return results;
    }
}
