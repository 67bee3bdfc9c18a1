/*
 * Drives one polled batch through an event handler under a commit policy. process wraps each
 * ConsumerRecord in a KafkaEvent carrying the group id, logs each distinct key once, then hands
 * the list to the subclass's process(List, Handler) for delivery. Results coded KO are counted and
 * passed one by one to the error handler. The commit policy's begin runs first and complete runs
 * after the results; fail runs instead of complete if delivery throws. The return value is the
 * number of failed messages.
 */
package com.ibm.it.th.ds.batchlet.kafka.handler;

import com.ibm.it.th.collector.IndexLogger;
import com.ibm.it.th.ds.Handler;
import com.ibm.it.th.ds.Result;
import com.ibm.it.th.ds.batchlet.Event;
import com.ibm.it.th.ds.batchlet.kafka.KafkaEvent;
import com.ibm.it.th.ds.batchlet.kafka.error.ErrorHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractHandler<V> {

    private final CommitPolicy commitPolicy;
    private final String groupId;

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    protected AbstractHandler(final String groupId, final CommitPolicy commitPolicy) {
        this.commitPolicy = commitPolicy;
        this.groupId = groupId;
    }

    public int process(final KafkaConsumer<String, V> consumer, final ConsumerRecords<String, V> records, 
            final Handler<V> eventHandler,
            final ErrorHandler<V> errorHandler) {
        // This call sits outside the try, so an exception from an up-front commit leaves the
        // method before any record is handled.
        commitPolicy.begin(consumer);
        final List<KafkaEvent<V>> messages = new ArrayList<>();
        HashSet<String> keys = new HashSet<>();
        IndexLogger iLogger = new IndexLogger("[KAFKA]", groupId);
        for (final ConsumerRecord<String, V> record : records) {
            final KafkaEvent<V> message = new KafkaEvent<>(groupId, record.value(), record.key(),
                                                           record.topic(), record.partition(),
                                                           record.offset(), record.serializedValueSize(), 
                                                           record.timestamp());
            messages.add(message);
            
            // log each distinct key only once per batch
            if (!keys.contains(message.getKey())) {
                iLogger.log(message.getKey());
                keys.add(message.getKey());
            }
        }          
        
        keys = null;       
        
        if (logger.isDebugEnabled() && !messages.isEmpty()) {
            logger.debug(new StringBuffer().append("adding messages [")
                                           .append(messages.get(0).toString())
                                           .append(" -> ")
                                           .append(messages.get(messages.size() - 1).toString())
                                           .toString());
        }

        int errorCount = 0;
        try {

            // A null or empty result list counts as no errors.
            final List<Result<V>> results = process(messages, eventHandler);

            if (results != null && results.size() > 0) {
                for (final Result<V> r : results) {
                    if (r.getCode() == Result.RESULT_KO) {
                        // set groupId so the error handler can include it in its notification
                        r.setGroupId(groupId);
                        errorCount++;

                        try {
                            // The Result's message is cast back to the KafkaEvent built above. A
                            // failure inside the error handler is logged and neither stops the
                            // loop nor triggers fail.
                            errorHandler.manageException((KafkaEvent<V>) r.getMsg(), r);
                        } catch (final Exception e) {
                            logger.error("error handling error for {} with groupId {} to manage error [{}] on topic {}. [{}]",
                                    eventHandler.getClass().getSimpleName(),
                                    groupId, 
                                    r.getDescription(),
                                    consumer.subscription(),
                                    e.getMessage());
                            if (logger.isDebugEnabled()) {
                                logger.debug(e.getMessage(), e);
                            }
                        }
                    }
                }
            }
            // This runs even when some results are KO, so under AT_LEAST_ONCE the failed records
            // are committed and left to the error handler instead of being read again.
            commitPolicy.complete(consumer);

        } catch (final Exception e) {
            commitPolicy.fail(consumer);
            // An exception from delivery counts the whole batch as failed. For example, 10 records
            // with 3 KO results return 3, but if delivery throws the method returns 10.
            errorCount = messages.size();
        }
        return errorCount;
    }

    public abstract List<Result<V>> process(List<? extends Event<V>> messages, final Handler<V> handler) throws Exception;

}
