package com.ibm.it.rome.common.queue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * Component that transports ONLY objects 
 * that are first kept inside a map for quick access.
 * 
 * An actual QueueGroup object might contain several Queues
 * which are either FIFO or LIFO, and handle generic types of object.
 * 
 */
public class QueueGroup implements QueueTypes, QueueErrors {

  public static final int DEFAULT_QUEUE_GROUP_SIZE = 10;

  private String groupName;
  private int size;
  private Map queues;

 /**
  * QueueGroup
  * 
  * Inner queue group object
  *
  */
  QueueGroup(String groupName) {
    this(groupName, DEFAULT_QUEUE_GROUP_SIZE);
  }

 /**
  * QueueGroup
  * 
  * Inner queue group object
  *
  */
  QueueGroup(String groupName, int size) {

    this.groupName = groupName;
    // The size argument is only an initial map capacity, not a limit on the number of queues.
    queues = Collections.synchronizedMap(new HashMap(size));

  }

 /**
  * Close the queue group
  *
  */
  void close() {
    // Each queue is flushed before removal, which wakes and fails any thread still waiting on it.
    Iterator it = queues.values().iterator();
    while (it.hasNext()) {
      Queue queue = (Queue) it.next();
      queue.flush();
      it.remove();
    }
  }

  /**
  * Returns the queue group name
  *
  */
  public String getName() {
    return groupName;
  }

  /**
  * Returns the number of queues
  *
  */
  public int getQueueNumber() {
    return queues.size();
  }

  /**
  * Returns the list of actual queue names in the group
  *
  */
  public String[] getQueueNameList() {
    // The key set and value collection are read without holding the map lock, so a concurrent
    // create or remove can interfere with these copies.
    return (String[])queues.keySet().toArray(new String[0]);
  }

  /**
  * Returns the list of actual queues in the group
  *
  */
  public Queue[] getQueueList() {
    return (Queue[])queues.values().toArray(new Queue[0]);
  }


 /**
  * Getter method: retrieve the Queue with a given id
  *
  */
  public Queue getQueue(String name) {
    return (Queue)queues.get(name);
  }

 /**
  * Creation method: create a new queue
  *
  */
  public synchronized Queue createQueue(String name, int type, int size)
      throws QueueException {

    // queue already present
    if (queues.containsKey(name))
      throw new QueueException(6);

    AbstractQueue newQueue;

    // Type 0 builds a FIFO queue and type 1 a LIFO queue; any other value throws error 7.
    switch (type) {

    // FIFO
    case 0:
      newQueue = new FIFOQueue(name, size);
      break;

    // LIFO
    case 1:
      newQueue = new LIFOQueue(name, size);
      break;

    // unknown queue type
    default:
      throw new QueueException(7);

    }

    // createQueue is synchronized on the group, so the contains check and this put cannot race
    // with another createQueue.
    queues.put(name, newQueue);    
    return newQueue;

  }


  /**
  * Remove a queue given its name
  *
  */
  public void removeQueue(String id) {
    // An unknown name makes remove return null and the flush call throw NullPointerException.
    Queue queue = (Queue)queues.remove(id);
    queue.flush();
  }

}
