/*
 * Checks that orderedPartitionTable maps sequence numbers from 0 to partition ids in ascending
 * order and keeps a repeated id only once.
 */
package com.ibm.it.th.ds.batchlet.kafka;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Map;
import org.apache.kafka.common.PartitionInfo;
import org.junit.jupiter.api.Test;

class KafkaRuntimeListenerTest {

    @Test
    void partitionsAreNumberedInAscendingOrderWithoutDuplicates() {
        Map<Integer, Integer> table = KafkaRuntimeListener.orderedPartitionTable(Arrays.asList(
            new PartitionInfo("events", 5, null, null, null),
            new PartitionInfo("events", 2, null, null, null),
            new PartitionInfo("events", 9, null, null, null),
            new PartitionInfo("events", 2, null, null, null)));
        // Partitions 5, 2, 9, 2 give ids 2, 5, 9 numbered 0, 1, 2, and the second 2 adds no entry.
        assertEquals(Map.of(0, 2, 1, 5, 2, 9), table);
    }
}
