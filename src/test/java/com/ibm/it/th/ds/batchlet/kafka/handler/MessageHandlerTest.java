/*
 * Drives the single-record and bulk handlers over a batch built in memory, with a KafkaConsumer
 * made from minimal properties and an error handler that collects every reported Result in a list.
 * Each process call returns the number of failed records. The tests compare that number with the
 * collected errors and with the fields of the reported result. A third test checks the map
 * SyncErrorProducer builds for the error topic from a failed record's source position when the
 * value and the error are null.
 */
package com.ibm.it.th.ds.batchlet.kafka.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.th.ds.BulkEventHandler;
import com.ibm.it.th.ds.EventHandler;
import com.ibm.it.th.ds.Result;
import com.ibm.it.th.ds.batchlet.kafka.KafkaEvent;
import com.ibm.it.th.ds.batchlet.kafka.error.ErrorHandler;
import com.ibm.it.th.ds.batchlet.kafka.error.SyncErrorProducer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.Test;

/** The batch step's handling of a polled batch, with records in memory and no broker. */
class MessageHandlerTest {

    /**
     * Every Result passed to errorHandler is appended here. JUnit 5 creates a new instance for
     * each test method, so each test starts with an empty list.
     */
    private final List<Result<String>> errors = new ArrayList<>();
    private final ErrorHandler<String> errorHandler = (record, error) -> errors.add(error);

    /**
     * Uses string deserializers for keys and values to match the handlers' String type parameter.
     * The try-with-resources blocks close the consumer.
     */
    private static KafkaConsumer<String, String> consumer() {
        Properties p = new Properties();
        p.setProperty("bootstrap.servers", "localhost:9");
        p.setProperty("group.id", "usage");
        p.setProperty("key.deserializer", StringDeserializer.class.getName());
        p.setProperty("value.deserializer", StringDeserializer.class.getName());
        return new KafkaConsumer<>(p);
    }

    /**
     * Puts every value on partition 0 of topic events, with offsets from 100 and keys k0, k1 and
     * so on. The second value therefore sits at offset 101, which the first test expects.
     */
    private static ConsumerRecords<String, String> records(String... values) {
        List<ConsumerRecord<String, String>> list = new ArrayList<>();
        for (int i = 0; i < values.length; i++)
            list.add(new ConsumerRecord<>("events", 0, 100 + i, "k" + i, values[i]));
        return new ConsumerRecords<>(Map.of(new TopicPartition("events", 0), list));
    }

    @Test
    void eachEventIsPostedAndOnlyTheFailedOnesGoToTheErrorHandler() {
        // Only payloads starting with bad fail, so of a, bad1 and b only bad1, at offset 101,
        // fails.
        EventHandler<String> handler = ev -> ev.getPayload().startsWith("bad")
                ? Result.fail(ev, "unreadable " + ev.getPayload()) : Result.success(ev);
        try (KafkaConsumer<String, String> consumer = consumer()) {
            int failed = new SingleMessageHandler<String>("usage", CommitPolicy.AT_LEAST_ONCE)
                    .process(consumer, records("a", "bad1", "b"), handler, errorHandler);
            assertEquals(1, failed);
        }
        // The single failure also reaches the error handler, with the handler's group id and the
        // description built by the event handler.
        assertEquals(1, errors.size());
        assertEquals("usage", errors.get(0).getGroupId());
        assertEquals("unreadable bad1", errors.get(0).getDescription());
        // The result's message is the KafkaEvent of the failed record, cast here to read its
        // offset.
        assertEquals(101, ((KafkaEvent<String>) errors.get(0).getMsg()).getOffset());
    }

    @Test
    void anExceptionOfTheBulkHandlerFailsTheWholeBatch() {
        // Throws for any batch. The expected count of 3 shows that an exception counts every
        // record of the batch as failed.
        BulkEventHandler<String> handler = events -> {
            throw new IllegalStateException("database down");
        };
        try (KafkaConsumer<String, String> consumer = consumer()) {
            assertEquals(3, new BulkMessageHandler<String>("usage", CommitPolicy.AT_LEAST_ONCE)
                    .process(consumer, records("a", "b", "c"), handler, errorHandler));
        }
        // The thrown exception produces no call of the error handler.
        assertEquals(0, errors.size());
    }

    @Test
    void theErrorTopicGetsTheSourcePositionOfTheFailedRecord() throws Exception {
        // Null value and null error are replaced by fixed placeholder texts. The offset 101 comes
        // back as a String, while partition 3 stays an Integer.
        Map<String, Object> sent = SyncErrorProducer.prepareWrappedNotification("usage", "events", 3, 101, "k1", null, null);
        assertEquals("events", sent.get("topic"));
        assertEquals(3, sent.get("partition"));
        assertEquals("101", sent.get("offset"));
        assertEquals("No record value received!", sent.get("value"));
        assertEquals("No error message received!", sent.get("error"));
    }
}
