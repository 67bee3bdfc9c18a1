/*
 * Delivers the whole batch in one call by casting the handler to BulkEventHandler. Any other
 * handler type fails the cast, and the base class then treats the batch as failed.
 */
package com.ibm.it.th.ds.batchlet.kafka.handler;

import com.ibm.it.th.ds.BulkEventHandler;
import com.ibm.it.th.ds.Handler;
import com.ibm.it.th.ds.Result;
import com.ibm.it.th.ds.batchlet.Event;

import java.util.List;

/**
 * Handler to manage all received elements in a single bulk call.
 * @param <V>
 */
public final class BulkMessageHandler<V> extends AbstractHandler<V> {

    public BulkMessageHandler(final String groupId, final CommitPolicy commitPolicy) {
        super(groupId, commitPolicy);
    }

    @Override
    public List<Result<V>> process(final List<? extends Event<V>> messages, final Handler<V> handler) throws Exception {
        return ((BulkEventHandler<V>) handler).postEvent(messages);
    }
}
