/*
 * Decides when a consumer's offsets are committed around a batch. AbstractHandler calls begin
 * before handling, complete after the results are processed, and fail if delivery throws.
 * AT_MOST_ONCE commits only in begin, while AT_LEAST_ONCE commits only in complete and rewinds in
 * fail. Each commit uses commitSync with no arguments, which commits the positions reached by the
 * last poll.
 */
package com.ibm.it.th.ds.batchlet.kafka.handler;

import java.util.Set;

import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.TopicPartition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum CommitPolicy {

    /**
     * Commit before processing a kafka message, in this way
     * there's no replay in case of problems.
     * Payload should be posted for every kafka message in
     * order to support "at most once" pattern.
     */
    AT_MOST_ONCE,
    /**
     * Commit every time a kafka message is completed in
     * order to support "at least once" pattern.
     * Success should be returned for every kafka message.
     */
    AT_LEAST_ONCE;

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private boolean shouldCommitBefore() {
        return this == AT_MOST_ONCE ? true : false;
    }

    private boolean shouldCommitAfter() {
        return this == AT_LEAST_ONCE ? true : false;
    }

    /**
     * Committing before handling marks the whole polled batch as consumed, so a later failure in
     * the batch does not replay it. An exception here is not caught and reaches the caller.
     */
    public <V> void begin(final KafkaConsumer<String, V> consumer) {
        if (shouldCommitBefore()) {
            consumer.commitSync();
            debugCommitOffset(consumer);
        }
    }

    /**
     * Commit errors are only logged and never reach the caller.
     */
    public <V> void complete(final KafkaConsumer<String, V> consumer) {
        if (shouldCommitAfter()) {
            try {
                consumer.commitSync();
                debugCommitOffset(consumer);
            } catch (final Exception e) {
                logger.error("exception trying to commit assigned partitions: maybe partitions have already been revoked [{}]", e);
            }
        }
    }

    /**
     * Rewinds each assigned partition to its last committed offset so the next poll reads the
     * uncommitted records again. For example, committed 100 with position 150 seeks to 100, and
     * records 100 to 149 come back. If the position is not past the committed offset, there is
     * nothing to undo.
     */
    public <V> void fail(final KafkaConsumer<String, V> consumer) {
        if (shouldCommitAfter()) {
            try {
                final Set<TopicPartition> assignements = consumer.assignment();

                for (final TopicPartition topicPartition : assignements) {
                    try {
                        final long nextOffset = consumer.position(topicPartition);
                        final OffsetAndMetadata committed = consumer.committed(topicPartition);
                        // With no committed offset, this partition is left where it is.
                        if (committed == null) {
                            logger.info("committed offset is null for {}: if partition has already been re-assigned seek should restart from last commit offset", topicPartition);
                        } else {
                            final long committedOffset = committed.offset();
                            if (committedOffset < nextOffset) {
                                consumer.seek(topicPartition, committedOffset);
                                if (logger.isInfoEnabled()) {
                                    logger.info("seek called successfully on {} to rollback from {} to the committed offset {}", topicPartition, nextOffset, committedOffset);
                                }
                            } else {
                                if (logger.isInfoEnabled()) {
                                    logger.info("nothing to rollback on {} [next offset: {}, committed offset: {}]", topicPartition, nextOffset, committedOffset);
                                }
                            }
                        }
                    } catch (final Exception ex) {
                        // Errors are caught per partition, so one revoked partition does not stop
                        // the rewind of the others.
                        logger.error("exception rolling back on {}: maybe partition has already been revoked [{}]", topicPartition, ex);
                    }
                }
            } catch (final Exception ex) {
                logger.error("exception trying to rollback assigned partitions: maybe partitions have already been revoked [{}]", ex);
            }
        }
    }

    /**
     * Only logs the committed offsets. Any exception, including one from a partition with no
     * committed offset, is swallowed so that logging never affects the commit that came before it.
     */
    private <V> void debugCommitOffset(final KafkaConsumer<String, V> consumer) {
        try {
            if (logger.isDebugEnabled()) {
                final Set<TopicPartition> assignements = consumer.assignment();

                for (final TopicPartition topicPartition : assignements) {
                    final OffsetAndMetadata committed = consumer.committed(topicPartition);
                    logger.debug("commitSync called successfully for {}/{}/{}/{}", topicPartition.topic(), topicPartition.partition(), committed.offset(), committed.metadata());
                }
            }
        } catch (final Exception e) {
            // debug logging only, failures are ignored
        }
    }
}
