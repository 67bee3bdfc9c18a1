/*
 * Runs a Kafka consumer as a batchlet step. process() reads the job properties, builds the
 * consumer and checks that the source topic has partitions. It then picks the error and commit
 * policies and the event handler, subscribes, and polls until stop() or an interrupt ends the
 * loop. Each non-empty poll goes to a bulk or single message handler, together with the event
 * handler and error handler, and the counts go to a performance log. The class is also the
 * rebalance listener: it turns assigned and revoked partitions into runtime events carrying
 * committed offsets, for handlers that listen. Subclasses supply the value serializer and
 * deserializer class names.
 */
package com.ibm.it.th.ds.batchlet.kafka;

import com.ibm.it.th.collector.PerformanceLogger;
import com.ibm.it.th.ds.BatchRuntimeListener;
import com.ibm.it.th.ds.BulkEventHandler;
import com.ibm.it.th.ds.EventProducer;
import com.ibm.it.th.ds.Handler;
import com.ibm.it.th.ds.batchlet.BatchletLifecycle;
import com.ibm.it.th.ds.batchlet.BatchletManager;
import com.ibm.it.th.ds.batchlet.kafka.error.AllErrorProducer;
import com.ibm.it.th.ds.batchlet.kafka.error.ErrorHandler;
import com.ibm.it.th.ds.batchlet.kafka.error.ForceRetryProducer;
import com.ibm.it.th.ds.batchlet.kafka.error.NopErrorHandler;
import com.ibm.it.th.ds.batchlet.kafka.error.SyncErrorProducer;
import com.ibm.it.th.ds.batchlet.kafka.handler.AbstractHandler;
import com.ibm.it.th.ds.batchlet.kafka.handler.BulkMessageHandler;
import com.ibm.it.th.ds.batchlet.kafka.handler.CommitPolicy;
import com.ibm.it.th.ds.batchlet.kafka.handler.SingleMessageHandler;
import com.ibm.it.th.ds.kafka.Producer;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import javax.batch.api.AbstractBatchlet;
import javax.batch.runtime.context.JobContext;
import javax.inject.Inject;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRebalanceListener;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.common.KafkaException;
import org.apache.kafka.common.PartitionInfo;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.errors.WakeupException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractConsumerBatchlet<V> extends AbstractBatchlet implements ConsumerRebalanceListener {

    public static final String CHANNEL_NAME = "[KAFKA]"; //$NON-NLS-1$
    public final static String DEFAULT_POLLING_TIME = "20000"; //$NON-NLS-1$
    // property names
    public static final String SOURCE_TOPIC = "topic.name";
    public static final String ERROR_TOPIC = "error.handler.topic.name";
    public static final String ERROR_HANDLER_POLICY = "error.handler.policy";
    public static final String POLLING_TIME = "polling.time";
    public static final String COMMIT_POLICY = "commit.policy";
    // Logger
    private final Logger logger = LoggerFactory.getLogger(getClass());
    // Kafka
    private KafkaConsumer<String, V> kafkaConsumer;
    /**
     * Volatile so that the flag set by stop(), which may run on a different thread than process(),
     * is seen by the polling loop.
     */
    private volatile boolean closing = false;
    // Job Context
    @Inject
    private JobContext jobContext;
    // Configuration
    protected Properties consumerProperties;
    private String sourceTopic;
    private long pollingTime;
    private String batchId;
    private String handlerKey;

    // Handlers
    private Handler<V> handler = null;
    private AbstractHandler<V> abstractHandler = null;
    private ErrorHandler<V> errorHandler = null;
    private CommitPolicy commitPolicy = null;

    private String clusterId;
    private String logMessagePrefix;

    /**
     * An unset property defaults to AT_MOST_ONCE. A value that names no CommitPolicy constant
     * makes valueOf throw IllegalArgumentException, which fails process().
     */
    protected void initCommitPolicy() {
	String prop = consumerProperties.getProperty(COMMIT_POLICY,CommitPolicy.AT_MOST_ONCE.toString());
	commitPolicy = CommitPolicy.valueOf(prop);
    }

    /**
     * Maps the error.handler.policy property to one ErrorHandler. An absent property gives NONE,
     * which yields a no-op handler, and an unknown name throws from valueOf.
     */
    protected void initErrorPolicy() {
	// check if error policy is setted
	String errorHandlerPolicy = consumerProperties.getProperty(ERROR_HANDLER_POLICY,
		ErrorHandler.ErrorManagementPolicy.NONE.toString());
	// Stays null when the property is absent; SYNC and ALL still receive it as given.
	String errorHandlerTopic = consumerProperties.getProperty(ERROR_TOPIC, null);
	//
	ErrorHandler.ErrorManagementPolicy emp = ErrorHandler.ErrorManagementPolicy.valueOf(errorHandlerPolicy);
	// get the eventual error handler based on the policy
	switch (emp) {
	case SYNC:
	    errorHandler = new SyncErrorProducer<V>(consumerProperties, errorHandlerTopic);
	    break;
	case RETRY:
	    errorHandler = new ForceRetryProducer<V>(consumerProperties);
	    break;
	case ALL:
	    errorHandler = new AllErrorProducer<V>(consumerProperties, errorHandlerTopic);
	    break;
	case NONE:
	default:
	    errorHandler = new NopErrorHandler<V>();
	    break;
	}
    }

    /**
     * @param partitions
     */
    @SuppressWarnings("unchecked")
    protected void initHandlers(List<PartitionInfo> partitions) {
	// The handler is looked up by this job's execution id, so BatchletManager must have registered
	// one for it before process() runs.
	handler = (Handler<V>) BatchletManager.getEventHandler(getJobContext().getExecutionId());

	// An EventProducer gets its own Producer built from the same job properties, which already
	// carry the value serializer set in initContext.
	if (handler instanceof EventProducer) {
	    ((EventProducer) handler).setSender(new Producer<>(consumerProperties));
	}

	if (logger.isInfoEnabled())
	    logger.info("{} created new instance of handler {} with key {}", logMessagePrefix, handler, handlerKey);

	if (handler instanceof KafkaRuntimeListener)
	    ((KafkaRuntimeListener) handler).setPartitions(partitions);

	// A BulkEventHandler gets whole poll batches through BulkMessageHandler; any other handler,
	// including null, gets SingleMessageHandler. Both are built with the commit policy, so
	// initCommitPolicy must run first.
	abstractHandler = (handler instanceof BulkEventHandler)
		? new BulkMessageHandler<V>(handlerKey, commitPolicy)
		: new SingleMessageHandler<V>(handlerKey, commitPolicy);
    }

    /**
     * Creates the consumer, subscribes to the topic and polls until stopped
     */

    @BatchletLifecycle
    public String process() throws Exception {

	if (logger.isInfoEnabled())
	    logger.info("batch starting");

	// Stays empty; the step ends with this exit status unless an exception propagates.
	String exitStatus = "";
	try {
	    // Order matters. initContext fills the properties that every later step reads.
	    // initCommitPolicy precedes initHandlers because the message handler is built with the
	    // policy. subscribe comes last so the rebalance callbacks, which run inside poll, find the
	    // handler in place.
	    initContext();

	    List<PartitionInfo> partitions = initKafkaConsumer();

	    initErrorPolicy();
	    initCommitPolicy();
	    initHandlers(partitions);
	    subscribe();

	    PerformanceLogger pLogger = new PerformanceLogger(CHANNEL_NAME, handlerKey);
	    // start polling
	    while (!closing) {

		// A WakeupException raised after stop() ends the loop. It is caught before KafkaException
		// because it is a subclass of it.
		try {
		    poll(kafkaConsumer, pLogger, pollingTime);

		} catch (WakeupException e) {
		    if (logger.isInfoEnabled())
			logger.info("{} Consumer closing", logMessagePrefix);
		    closing = true;
		} catch (KafkaException e) {
		    // the consumer has caught error
		    logger.error("{} Sleeping for 5s - Consumer has caught: {}", logMessagePrefix, e.toString());
		    logger.error(e.toString(), e);

		    // Any other Kafka error is logged and the loop retries after 5000 ms; an interrupt
		    // during that sleep stops the loop.
		    try {
			Thread.sleep(5000);
		    } catch (InterruptedException e1) {
			logger.error("{} Consumer closing - caught exception: ", logMessagePrefix, e.getMessage());
			if (logger.isDebugEnabled()) {
			    logger.error(e.toString(), e);
			}
			closing = true;
		    }
		}
	    }
	} catch (Exception e) {
	    logger.error("{} ERROR: ", logMessagePrefix, e);
	    throw e;
	} finally {
	    // closeHandlers swallows RuntimeException, so the consumer is still closed after a handler
	    // fails to revoke its partitions.
	    closeHandlers();
	    if (kafkaConsumer != null)
		kafkaConsumer.close();
	    if (logger.isInfoEnabled())
		logger.info("{} Consumer has shut down.", logMessagePrefix, AbstractConsumerBatchlet.class.toString());
	}
	return exitStatus;
    }

    /**
     * Poll data from consumer
     * 
     * @param consumer
     * @param pLogger
     * @param timeout
     */
    protected void poll(KafkaConsumer<String, V> consumer, PerformanceLogger pLogger, long timeout) {
	// poll records
	ConsumerRecords<String, V> records = consumer.poll(timeout);
	// poll blocks for up to timeout milliseconds and returns an empty batch when nothing arrives;
	// that case is only logged at debug.
	if (records.isEmpty()) {
	    // no message
	    if (logger.isDebugEnabled())
		logger.debug("{} No messages consumed by batchId {} on partitions {}", logMessagePrefix, batchId,
			records.partitions());
	} else {
	    // The start time is set only for non-empty polls, so the performance log measures
	    // handling, not the wait inside poll.
	    pLogger.setStartTime(System.currentTimeMillis());
	    int totalCount = records.count();
	    if (logger.isDebugEnabled()) {
		logger.debug("{} Try to consume message - partition '{}'", logMessagePrefix, records.partitions());
		logger.debug("{} MESSAGE_HUB_DEBUG - consuming {} records", logMessagePrefix, totalCount);
	    }
	    // The message handler returns the number of failed records. For example, 50 records with 3
	    // errors log 47 consumed and 3 errors.
	    int errorCount = abstractHandler.process(consumer, records, handler, errorHandler);
	    if (logger.isDebugEnabled())
		logger.debug("{} MESSAGE_HUB_DEBUG - fetched: {}, consumed: {}, errors: {}", logMessagePrefix,
			sourceTopic, totalCount, totalCount - errorCount, errorCount);
	    pLogger.log((totalCount - errorCount), errorCount);
	}

    }

    /**
     * The job's context. A batch runtime that injects only the fields a class declares leaves
     * this class's field null: a subclass then declares its own and returns it.
     */
    protected JobContext getJobContext() {
	return jobContext;
    }

    protected abstract String getValueDeserializer();

    protected abstract String getValueSerializer();

    /**
     * Sets the flag and wakes the consumer, so a blocked poll throws WakeupException at once
     * instead of waiting out the polling time.
     */
    public void stop() {
	this.closing = true;
	kafkaConsumer.wakeup();
	logger.info(AbstractConsumerBatchlet.class.toString() + " is shutting down.");
    }

    /**
     * Initialize the values from the context
     */
    private void initContext() {
	// The job properties object is modified in place. The value deserializer and serializer are
	// added so the consumer, the handler's Producer and the error handlers all use the subclass's
	// classes.
	consumerProperties = getJobContext().getProperties();
	// set value deserializer and serializer
	consumerProperties.setProperty(ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG, getValueDeserializer());
	consumerProperties.setProperty(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, getValueSerializer());
	// Polling time in milliseconds, default 20000; a non-numeric value throws
	// NumberFormatException.
	pollingTime = Long.valueOf(consumerProperties.getProperty(POLLING_TIME, DEFAULT_POLLING_TIME));

	sourceTopic = consumerProperties.getProperty(SOURCE_TOPIC);
	logMessagePrefix = "[" + sourceTopic + "]";
	batchId = String.valueOf(getJobContext().getExecutionId());
	// get the handler key
	handlerKey = consumerProperties.getProperty("handler.key");//$NON-NLS-1$

	clusterId = consumerProperties.getProperty("cluster.id");
	logger.info("{} context initialized for cluster {}", logMessagePrefix, clusterId);
    }

    /**
     * @return the partitions of the source topic
     */
    private List<PartitionInfo> initKafkaConsumer() {
	// Start Consumer and check that topic exits
	kafkaConsumer = new KafkaConsumer<String, V>(this.consumerProperties);
	// partitionsFor doubles as an existence check for the source topic. The list is later handed
	// to KafkaRuntimeListener handlers.
	List<PartitionInfo> partitions = kafkaConsumer.partitionsFor(sourceTopic);
	if (logger.isInfoEnabled())
	    logger.info("{} found partition {}", logMessagePrefix, partitions);
	// No partitions means the topic is treated as missing: the consumer is closed and an
	// IllegalStateException ends process().
	if (partitions == null || partitions.isEmpty()) {
	    String err = new StringBuffer(logMessagePrefix) //
		    .append(" topic ") //$NON-NLS-1$
		    .append(" does not exists - application will terminate").toString(); //$NON-NLS-1$
	    logger.error(err);
	    kafkaConsumer.close();
	    throw new IllegalStateException(err);
	}
	return partitions;
    }

    /**
     * Subscribe the consumer for the topic
     */
    private void subscribe() {

	// This object is passed as the rebalance listener, so onPartitionsRevoked and
	// onPartitionsAssigned run on the polling thread during poll.
	kafkaConsumer.subscribe(Arrays.asList(sourceTopic), this);

	if (logger.isInfoEnabled())
	    logger.info("{} BatchId {} started with handlerKey {}", logMessagePrefix, batchId, handlerKey);

    }

    @Override
    public void onPartitionsRevoked(Collection<TopicPartition> partitions) {
	if (logger.isInfoEnabled())
	    logger.info("{} Partitions revoked: {}", logMessagePrefix, partitions);
	notifyEvent(partitions, KafkaRuntimeEvent.REVOKE);
    }

    @Override
    public void onPartitionsAssigned(Collection<TopicPartition> partitions) {
	if (logger.isInfoEnabled())
	    logger.info("{} Partitions assigned: {}", logMessagePrefix, partitions);
	// An empty assignment sends no events.
	if (partitions.size() > 0) {
	    notifyEvent(partitions, KafkaRuntimeEvent.ASSIGN);
	}
    }

    /**
     * Only handlers that are BatchRuntimeListeners are notified. Each gets one KafkaRuntimeEvent
     * per partition, with null data and the group's committed offset for that partition.
     */
    private void notifyEvent(Collection<TopicPartition> partitions, String type) {
	if (handler instanceof BatchRuntimeListener) {
	    for (TopicPartition topicPartition : partitions) {
		int partition = topicPartition.partition();
		long commitOffset;
		try {
		    OffsetAndMetadata committed = kafkaConsumer.committed(topicPartition);
		    // -1 stands for no committed offset, both when none exists and when fetching it fails.
		    // A lookup error is logged and does not stop the rebalance.
		    if (committed == null) {
			commitOffset = -1;
			if (logger.isWarnEnabled())
			    logger.warn(
				    "{} cannot obtain commit offset information from topicPartition {}: committed set to -1",
				    logMessagePrefix, topicPartition);
		    } else {
			commitOffset = kafkaConsumer.committed(topicPartition).offset();
		    }
		} catch (Exception e) {
		    commitOffset = -1;
		    logger.error("{} error fetching commit offset for topicPartition {}: committed set to -1",
			    logMessagePrefix, topicPartition);
		    logger.error(e.getMessage(), e);
		}
		((BatchRuntimeListener) handler)
			.onEvent(new KafkaRuntimeEvent(type, null, sourceTopic, partition, commitOffset));

	    }
	}
    }

    /**
     * Runs at shutdown from the finally block of process(), telling KafkaRuntimeListener handlers
     * to revoke all partitions. A RuntimeException here is logged, not rethrown.
     */
    protected void closeHandlers() {
	// at the end revoke all the partitions and let the handler terminate
	try {
	    if (handler instanceof KafkaRuntimeListener) {
		((KafkaRuntimeListener) handler).revokePartitions();
	    }
	    if (logger.isInfoEnabled())
		logger.info("{} closed handler {} with key {}", logMessagePrefix, handler, handlerKey);
	} catch (RuntimeException ex) {
	    if (logger.isWarnEnabled())
		logger.info("{} error closing handler {} with key {}: {}", logMessagePrefix, handler, handlerKey,
			ex);
	}
    }

    /**
     * @return the cluster id
     */
    public String getClusterId() {
	return clusterId;
    }
}
