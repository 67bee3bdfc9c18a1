package com.ibm.it.th.ds.batchlet.kafka.error;

import com.ibm.it.th.ds.Result;
import com.ibm.it.th.ds.batchlet.kafka.KafkaEvent;
import com.ibm.it.th.ds.kafka.Producer;

import java.util.Properties;

import org.apache.kafka.clients.producer.ProducerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Error Handler to force the same message to remain on the queue.
 * 
 * @param <V>
 */
public class ForceRetryProducer<V> implements ErrorHandler<V> {

    private static final Logger logger = LoggerFactory.getLogger(ForceRetryProducer.class);

    private Producer<V> producer;

    /**
     * Constructor, to initialize the error producer.
     * @param errorProducerConfig
     */
    public ForceRetryProducer(final Properties errorProducerConfig) {
        producer = new Producer<>(errorProducerConfig);
    }

    @Override
    public void manageException(final KafkaEvent<V> record, final Result<V> error) {

        try {
            // The record goes back to its own source topic, so it is consumed again later; a
            // record that keeps failing loops indefinitely.
            sendNotification(record, record.getTopic());
        } catch (final Exception e) {
            // Send failures are only logged, so a failed resend loses the retry without stopping
            // the batch.
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Send the notification to the specified topic.
     * @param record
     * @param destinationTopic
     */
    public void sendNotification(final KafkaEvent<V> record, final String destinationTopic) {

        if (logger.isDebugEnabled()) {
            logger.debug("Starting sending message on {}", destinationTopic);
        }
        // Only key and payload are resent; partition, offset and headers are not carried over, and
        // the value serializer comes from the configuration as given.
        producer.send(new ProducerRecord<>(destinationTopic, record.getKey(), record.getPayload()));
        if (logger.isDebugEnabled()) {
            logger.debug("Message sent on {}", destinationTopic);
        }
    }
}
