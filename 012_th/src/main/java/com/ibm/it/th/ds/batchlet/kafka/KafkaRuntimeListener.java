/*
 * Lets a handler receive the source topic's partitions before consumption starts and a
 * revokePartitions call at shutdown, besides the rebalance events of BatchRuntimeListener.
 */
package com.ibm.it.th.ds.batchlet.kafka;

import com.ibm.it.th.ds.BatchRuntimeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apache.kafka.common.PartitionInfo;

/**
 * Interface of method to register a class as runtime handler
 * 
 */
public interface KafkaRuntimeListener extends BatchRuntimeListener {

    void setPartitions(List<PartitionInfo> partitions);

    void revokePartitions();

    public static Map<Integer, Integer> orderedPartitionTable(List<PartitionInfo> partitions) {
	Map<Integer, Integer> partitionTable = new HashMap<Integer, Integer>();
	TreeSet<Integer> orderedPartitions = new TreeSet<Integer>();
	for (PartitionInfo partitionInfo : partitions) {
	    orderedPartitions.add(partitionInfo.partition());
	}
	// Numbers the distinct partition ids in ascending order from 0. Partitions 5, 2, 9, 2 give
	// {0=2, 1=5, 2=9}, and an empty list gives an empty map.
	int count = 0;
	for (Integer partition : orderedPartitions) {
	    partitionTable.put(count++, partition);
	}
	return partitionTable;
    }

}
