/*
 * Checks the usage job through the batch runtime and its Kafka producer in three cases. A job
 * given a non-numeric polling time must end FAILED. A send to a port with no broker must return a
 * completed future instead of throwing. A job fed four records on a local broker must sum the
 * well-formed ones per product and put the malformed one, Base64-encoded, on the error topic.
 */
package collector;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javax.batch.runtime.BatchRuntime;
import kafka.server.KafkaConfig;
import kafka.server.KafkaServer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.network.ListenerName;
import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.apache.kafka.common.utils.Time;
import org.apache.zookeeper.server.NIOServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The usage job in the batch runtime, on a Kafka broker of this machine (in this process, with its ZooKeeper). */
class UsageCollectorTest {

    @Test
    void theJobEndsFailedWhenItsPollingTimeIsNoNumber() throws Exception {
        com.ibm.it.th.ds.batchlet.BatchletConfiguration job = new com.ibm.it.th.ds.batchlet.BatchletConfiguration();
        job.setJobId("byteArrayConsumer");
        job.setEventHandler(new UsageCollector());
        Properties settings = new Properties();
        settings.setProperty("topic.name", "usage");
        // "1s" is not a plain number; the test expects this alone to make the job fail.
        settings.setProperty("polling.time", "1s");
        job.setProperties(settings);

        // start returns one execution id for each configured instance; the test follows the first.
        long id = com.ibm.it.th.ds.batchlet.BatchletManager.start(new com.ibm.it.th.ds.batchlet.BatchletManagerConfiguration(), job)[0];

        // Polls every 100 ms for at most 100 rounds, about 10 s, until the execution has an end
        // time; the status is asserted either way.
        for (int i = 0; i < 100 && BatchRuntime.getJobOperator().getJobExecution(id).getEndTime() == null; i++)
            Thread.sleep(100);
        assertEquals(javax.batch.runtime.BatchStatus.FAILED, BatchRuntime.getJobOperator().getJobExecution(id).getBatchStatus());
    }

    @Test
    void aRecordThatTheBrokerCannotTakeIsQueuedForRetryNotThrown() throws Exception {
        // Binding port 0 and then closing the socket leaves a local port with nothing listening on
        // it.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        Properties p = new Properties();
        p.setProperty("bootstrap.servers", "localhost:" + closed.getLocalPort());
        // Bounds how long send may block waiting for broker metadata, so the unreachable broker
        // costs only 200 ms.
        p.setProperty("max.block.ms", "200");
        p.setProperty("key.serializer", StringSerializer.class.getName());
        p.setProperty("value.serializer", StringSerializer.class.getName());

        // The test expects the returned future to be done at once rather than the send throwing.
        assertEquals(true, new com.ibm.it.th.ds.kafka.Producer<String>(p).send("usage", "db2;1", "k").isDone());
    }

    @Test
    void theJobSumsTheUsageRecordsAndSendsABadOneToTheErrorTopic(@TempDir Path dir) throws Exception {
        NIOServerCnxnFactory zk = new NIOServerCnxnFactory();
        // Port 0 lets the system pick a free port; 10 caps the client connections.
        zk.configure(new InetSocketAddress("localhost", 0), 10);
        // Snapshots and logs both go under the temporary directory, with a 500 ms tick.
        zk.startup(new ZooKeeperServer(dir.resolve("zk").toFile(), dir.resolve("zk").toFile(), 500));
        Properties settings = new Properties();
        settings.setProperty("zookeeper.connect", "localhost:" + zk.getLocalPort());
        // Port 0 lets the broker choose a free port, which is read back below through boundPort.
        settings.setProperty("listeners", "PLAINTEXT://localhost:0");
        settings.setProperty("log.dirs", dir.resolve("kafka").toString());
        // A single broker cannot give the offsets topic the default replication of 3, so consumer
        // groups need 1 here.
        settings.setProperty("offsets.topic.replication.factor", "1");
        // No rebalance delay, so consumer groups get their partitions at once.
        settings.setProperty("group.initial.rebalance.delay.ms", "0");
        KafkaServer kafka = new KafkaServer(new KafkaConfig(settings), Time.SYSTEM, scala.Option.empty(), false);
        kafka.startup();
        String broker = "localhost:" + kafka.boundPort(ListenerName.normalised("PLAINTEXT"));
        try {
            Properties p = new Properties();
            p.setProperty("bootstrap.servers", broker);
            try (KafkaProducer<String, String> producer = new KafkaProducer<>(p, new StringSerializer(), new StringSerializer())) {
                // Each send is awaited with get(), so all four records are in the topic before the
                // job starts.
                for (String record : List.of("db2;2", "was;1", "db2;3", "no quantity"))
                    producer.send(new ProducerRecord<>("usage", record)).get();
            }
            UsageCollector collector = new UsageCollector();
            long id = collector.start(broker, "usage", "usage-errors");
            // Waits up to 300 rounds of 100 ms, about 30 s, until db2 reaches 5; a missing key
            // counts as 0.
            for (int i = 0; i < 300 && collector.getUsage().getOrDefault("db2", 0L) < 5; i++)
                Thread.sleep(100);
            BatchRuntime.getJobOperator().stop(id);

            // Expected sums: db2 is 2 + 3 = 5 and was is 1; "no quantity" adds to no product.
            assertEquals(Map.of("db2", 5L, "was", 1L), collector.getUsage());
            p.setProperty("group.id", "check");
            // A new group with earliest reset reads the error topic from its start, including
            // records written before it subscribed.
            p.setProperty("auto.offset.reset", "earliest");
            try (KafkaConsumer<String, byte[]> errors = new KafkaConsumer<>(p, new StringDeserializer(), new ByteArrayDeserializer())) {
                errors.subscribe(List.of("usage-errors"));
                String error = "";
                // Up to 30 polls of one second each, stopping once some error text has arrived.
                for (int i = 0; i < 30 && error.isEmpty(); i++)
                    for (ConsumerRecord<String, byte[]> r : errors.poll(Duration.ofSeconds(1)))
                        error += new String(r.value(), StandardCharsets.UTF_8);
                // the error topic gets the record wrapped, its value in Base64
                assertEquals(true, error.contains(java.util.Base64.getEncoder().encodeToString("no quantity".getBytes())), error);
            }
        } finally {
            kafka.shutdown();
            // ZooKeeper goes down after the broker, which is registered with it.
            zk.shutdown();
            // the broker loaded the JVM's sign-in configuration: the next server loads its own
            javax.security.auth.login.Configuration.setConfiguration(null);
        }
    }
}
