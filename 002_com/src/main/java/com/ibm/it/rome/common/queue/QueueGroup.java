package com.ibm.it.rome.common.queue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 Class which represents a group of queues.
 A queues group can be used for grouping a set of queues in order, for example, to prevent name collisions.

 Further methods are provided:
 - flush (deletion)
 - get the list of names of all the queues of the group
 - get the list of objects corresponding to all the queues of the group
 - get the number of queues of this group
 */
public class QueueGroup implements QueueTypes, QueueErrors {

    public static final int DEFAULT_QUEUE_GROUP_SIZE = 10;

    private String groupName;

    private Map queues;

    /**
     Constructor. 
     The best way is to use QueueManager.createQueueGroup() to create
     QueueGroups.
     @param groupName the name of the group
     */
    QueueGroup(String groupName) {
        this(groupName, DEFAULT_QUEUE_GROUP_SIZE);
    }

    /**
     Constructor. 
     The best way is to use QueueManager.createQueueGroup() to create
     QueueGroups.
     @param groupName the name of the group
     @param size the initial size of the queue group
     */
    QueueGroup(String groupName, int size) {
        this.groupName = groupName;
        // The map is synchronized for single calls; iterating over it, as close does, is not
        // covered by that lock.
        queues = Collections.synchronizedMap(new HashMap(size));
    }

    /**
     Closes the group, removing and flushing all the queues in the group.
     */
    void close() {
        // Each queue is flushed before it is removed, which wakes any of its blocked readers or
        // writers with an error.
        Iterator it = queues.values().iterator();
        while (it.hasNext()) {
            Queue curQ = (Queue) it.next();
            curQ.flush();
            it.remove();
        }
    }

    /**
     Returns the Name of this QueueGroup
     @return the name of the group
     */
    public String getName() {
        return groupName;
    }

    /**
     Returns the number of queues in this group.
     @return the group size
     */
    public int getQueueNumber() {
        return queues.size();
    }

    /**
     Returns a String[] list with the names of the queues in this group.
     @return String[] containing all the names
     */
    public String[] getQueueNameList() {
        return (String[]) queues.keySet().toArray(new String[0]);
    }

    /**
     Returns a Queue[] list with the queues in this group.
     @return Queue[] containing all the Queue objects
     */
    public Queue[] getQueueList() {
        return (Queue[]) queues.values().toArray(new Queue[0]);
    }

    /**
     Returns the Queue object associated to the given name.
     @param queueName the name of the <b>Queue</b> involved
     @return a Queue object identified by queueName or null if a queue with the given name doesn't exist
     */
    public Queue getQueue(String queueName) {
        // Returns null for an unknown name.
        return (Queue) queues.get(queueName);
    }

    /**
     Create the queue specified by the information given.
     @param queuename the name of the <b>Queue</b> involved
     @param type the type of the <b>Queue</b> to be created
     @param length the length of the <b>Queue</b> to be created
     @return the new queue identified by queuename, type and length
     @throws QueueException if:
     1. the queue already exists
     2. the type is not a known type     
     */
    public synchronized Queue createQueue(String queuename, int type, int length) throws
    QueueException {
        // The check and the put happen under this group's monitor, so two concurrent creates with
        // the same name cannot both succeed.
        if (queues.containsKey(queuename)) {
            throw new QueueException(6);
        }
        AbstractQueue queue;
        // Type 0 builds a FIFO queue and type 1 a LIFO queue; any other value raises error 7 and
        // nothing is added.
        switch(type) {
            case 0 :
                queue = new FIFOQueue(queuename, length);
                break;
            case 1 :
                queue = new LIFOQueue(queuename, length);
                break;
            default :
                throw new QueueException(7);
        }
        queues.put(queuename, queue);

        return queue;
    }

    /**
     Removes and flushes the queue identified by the queuename passed.
     @param queuename the name identifying the queue to be removed
     */
    public void removeQueue(String queuename) {
        ((Queue) queues.remove(queuename)).flush();
    }
}
