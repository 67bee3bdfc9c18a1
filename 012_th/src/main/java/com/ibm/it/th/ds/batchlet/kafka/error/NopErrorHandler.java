/*
 * Ignores both the failed record and its result, for policies where nothing should be done.
 */
package com.ibm.it.th.ds.batchlet.kafka.error;

import com.ibm.it.th.ds.Result;
import com.ibm.it.th.ds.batchlet.kafka.KafkaEvent;

public class NopErrorHandler<V> implements ErrorHandler<V> {

    @Override
    public void manageException(final KafkaEvent<V> record, final Result<V> error) {
    }

}
