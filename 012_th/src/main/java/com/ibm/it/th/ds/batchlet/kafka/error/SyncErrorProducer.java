/*
 * Publishes a failed record to a fixed error topic as a JSON document. The constructor prepares a
 * producer whose values are byte arrays, plus a Jackson writer. manageException collects the
 * record's origin (group, topic, partition, offset, key), its payload and the error description
 * into a map through prepareWrappedNotification. It then writes that map as JSON bytes and sends
 * it under the original key. Any exception while building or sending is logged and not rethrown.
 */
package com.ibm.it.th.ds.batchlet.kafka.error;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.ibm.it.th.ds.Result;
import com.ibm.it.th.ds.batchlet.kafka.KafkaEvent;
import com.ibm.it.th.ds.kafka.Producer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.ByteArraySerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Error Handler to enqueue the message to an error handling queue.
 * 
 * @param <V>
 */
public class SyncErrorProducer<V> implements ErrorHandler<V> {

    private String destination;
    private Producer<byte[]> errorProducer;

    protected ObjectWriter objectWriter = null;

    /**
     * Constructor, to initialize the error producer.
     * @param errorProducerConfig
     * @param errorTopic
     */
    public SyncErrorProducer(final Properties errorProducerConfig, final String errorTopic) {

        // The caller's properties are copied rather than changed, so the configuration shared with
        // the retry producer keeps its own value serializer. Only the value serializer is replaced
        // here, because the payload is already JSON bytes.
        final Properties p = new Properties();
        p.putAll(errorProducerConfig);
        p.setProperty("value.serializer", ByteArraySerializer.class.getName());

        errorProducer = new Producer<>(p);
        objectWriter = new ObjectMapper().writer();

        destination = errorTopic;

    }

    private static final Logger LOGGER = LoggerFactory.getLogger(SyncErrorProducer.class);

    @Override
    public void manageException(final KafkaEvent<V> record, final Result<V> error) {

        try {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Starting sending message on {}", destination);
            }

            // The original key goes both inside the JSON and onto the error record itself.
            final String key = record.getKey();
            final Map<String, Object> wrappedValue = prepareWrappedNotification(error.getGroupId(),
                    record.getTopic(), record.getPartition(), record.getOffset(), key, record.getPayload(), error.getDescription());

            // The payload is serialized by Jackson as part of the map, so a value type Jackson
            // cannot write makes this throw, and the failure is only logged below.
            final byte[] message = objectWriter.writeValueAsBytes(wrappedValue);
            errorProducer.send(new ProducerRecord<>(destination, key, message ));
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Message sent on {}", destination);
            }
        } catch (final Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Wrap the notification into a map with group, topic, partition, offset, key, value, error and time.
     * @param groupId
     * @param sourceTopic
     * @param partition
     * @param offset
     * @param key
     * @param originalValue
     * @param error
     * @return
     * @throws JsonGenerationException
     * @throws JsonMappingException
     * @throws IOException
     */
    public static <V> Map<String, Object> prepareWrappedNotification(final String groupId, final String sourceTopic, 
            final int partition, final long offset, final String key, final V originalValue, final String error)
                    throws JsonGenerationException, JsonMappingException, IOException {

        // Offset and time are stored as strings while partition stays a number, so offset 42
        // appears as "42" in the JSON. A null payload or null error is replaced by placeholder
        // text, but group, topic and key may still be null.
        final Map<String, Object> wrappedValue = new HashMap<>();
        wrappedValue.put("group", groupId);
        wrappedValue.put("topic", sourceTopic);
        wrappedValue.put("partition", partition);
        wrappedValue.put("offset", String.valueOf(offset));
        wrappedValue.put("key", key);
        wrappedValue.put("value", originalValue != null ? originalValue : "No record value received!");
        wrappedValue.put("error", error != null ? error : "No error message received!");
        wrappedValue.put("time", String.valueOf(System.currentTimeMillis()));       
        return wrappedValue;
    }

}
