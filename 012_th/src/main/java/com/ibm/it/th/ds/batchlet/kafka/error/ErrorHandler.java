package com.ibm.it.th.ds.batchlet.kafka.error;

import com.ibm.it.th.ds.Result;
import com.ibm.it.th.ds.batchlet.kafka.KafkaEvent;

/**
 * Generic interface for all the Error Handler used 
 * to manage the exception at the end of a manage event call.
 * 
 * @param <V>
 */
public interface ErrorHandler<V> {

    /**
     * Manage the exception notification.
     * @param record
     * @param error
     */
    public void manageException(final KafkaEvent<V> record, final Result<V> error);
    
    /**
     * Possible values for the error management policy.
     *
     */
    public enum ErrorManagementPolicy { SYNC, RETRY, NONE, ALL };
}
