/*
 * Routes each failed record to one of three handlers, chosen by the error policy carried on its
 * Result. SYNC wraps the record onto the error topic, RETRY sends it again to its own source
 * topic, and any other policy (NONE or ALL) does nothing. The three handlers are created once in
 * the constructor and reused for every call.
 */
package com.ibm.it.th.ds.batchlet.kafka.error;

import com.ibm.it.th.ds.Result;
import com.ibm.it.th.ds.batchlet.kafka.KafkaEvent;

import java.util.Properties;

/**
 * Error Handler for all the notifications, based on the indicated policy.
 *
 * @param <V>
 */
public class AllErrorProducer<V> implements ErrorHandler<V> {

    private SyncErrorProducer<V> syncErrorProducer;
    private ForceRetryProducer<V> forceRetryProducer;
    private NopErrorHandler<V> nopErrorHandler;

    /**
     * Constructor, to initialize the handlers for each policy.
     * @param errorProducerConfig
     * @param errorTopic
     */
    public AllErrorProducer(final Properties errorProducerConfig, final String errorTopic) {

        syncErrorProducer = new SyncErrorProducer<>(errorProducerConfig, errorTopic);
        forceRetryProducer = new ForceRetryProducer<>(errorProducerConfig);
        nopErrorHandler = new NopErrorHandler<>();
    }

    @Override
    public void manageException(final KafkaEvent<V> record, final Result<V> error) {

        // A Result without a policy is treated as SYNC, so by default a failure lands on the error
        // topic.
        final ErrorManagementPolicy policy = error.getErrorPolicy() != null ? error.getErrorPolicy() : ErrorManagementPolicy.SYNC;

        switch (policy) {

        case SYNC:
            syncErrorProducer.manageException(record, error);
            break;

        case RETRY:
            forceRetryProducer.manageException(record, error);
            break;

        default:
            nopErrorHandler.manageException(record, error);
            break;
        }
    }

}
