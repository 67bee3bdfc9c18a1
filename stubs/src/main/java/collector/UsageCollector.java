// Example of the data collector's host (the application that the maker's collector runs in, which cannot be had): it registers a
// handler with the BatchletManager and starts the Kafka consumer job (META-INF/batch-jobs/byteArrayConsumer.xml) in the batch
// runtime, as its host would. The handler sums the usage records of the topic, each "<product>;<quantity>"; a record that is not
// one is failed, and the error policy SYNC sends it to the error topic.
// Arguments: the broker (host:port), the topic, the error topic, the seconds to run.
package collector;

import com.ibm.it.th.ds.EventHandler;
import com.ibm.it.th.ds.Result;
import com.ibm.it.th.ds.batchlet.BatchletConfiguration;
import com.ibm.it.th.ds.batchlet.BatchletManager;
import com.ibm.it.th.ds.batchlet.BatchletManagerConfiguration;
import com.ibm.it.th.ds.batchlet.Event;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import javax.batch.runtime.BatchRuntime;

public class UsageCollector implements EventHandler<byte[]> {
    private final Map<String, Long> usage = new TreeMap<String, Long>();

    public synchronized Result<byte[]> postEvent(Event<byte[]> event) {
        String[] record = new String(event.getPayload(), StandardCharsets.UTF_8).split(";");
        try {
            long quantity = Long.parseLong(record[1].trim());
            usage.merge(record[0].trim(), quantity, Long::sum);
            return Result.success(event);
        } catch (RuntimeException e) {
            return Result.failWithStore(event, e);
        }
    }

    public synchronized Map<String, Long> getUsage() {
        return new TreeMap<String, Long>(usage);
    }

    /** Starts the consumer job on the topic with this handler; gives its execution id. */
    public long start(String broker, String topic, String errorTopic) {
        BatchletConfiguration job = new BatchletConfiguration();
        job.setJobId("byteArrayConsumer");
        job.setEventHandlerKey("usage");
        job.setEventHandler(this);
        Properties settings = new Properties();
        settings.setProperty("bootstrap.servers", broker);
        settings.setProperty("topic.name", topic);
        settings.setProperty("error.handler.topic.name", errorTopic);
        settings.setProperty("error.handler.policy", "SYNC");
        settings.setProperty("polling.time", "500");
        job.setProperties(settings);
        return BatchletManager.start(new BatchletManagerConfiguration(), job)[0];
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 4) {
            System.out.println("usage: UsageCollector <broker> <topic> <error topic> <seconds>");
            System.exit(2);
        }
        UsageCollector collector = new UsageCollector();
        long id = collector.start(args[0], args[1], args[2]);
        Thread.sleep(Long.parseLong(args[3]) * 1000);
        BatchRuntime.getJobOperator().stop(id);
        while (BatchRuntime.getJobOperator().getJobExecution(id).getEndTime() == null)
            Thread.sleep(100);
        System.out.println("usage: " + collector.getUsage());
        System.exit(0);
    }
}
