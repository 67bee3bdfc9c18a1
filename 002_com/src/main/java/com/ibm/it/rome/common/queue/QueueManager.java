package com.ibm.it.rome.common.queue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 Class which represents a Manager for the Queue groups.
 It produces an unique instance (singleton pattern).
 Further methods are provided:
 - flush (deletion)
 - get the list of names of the queue groups
 - get the list of objects corresponding to the queue groups
 - get the number of queue groups
 */

public class QueueManager implements QueueErrors {

    public static final int DEFAULT_QUEUE_MANAGER_SIZE = 10;

    private static volatile QueueManager instance = null;

    private static Object semaphore = new Object();

    private static int size;

    private Map groups;

    /**
     private constructor for singleton
     */
    private QueueManager() {
        // Uses whatever size was set before the first getInstance call; a later call to
        // setInitialSize has no effect on the existing map.
        groups = Collections.synchronizedMap(new HashMap(size));
    }

    /**
     Sets intitial size for QueueManager Object
     @param size the size of the Manager
     */
    public static void setInitialSize (int size) {
        // This only matters before the singleton is created.
        QueueManager.size = size;
    }

    /**
     Returns an instance of the <b>QueueManager</b>
     @return an instance of the QueueManager object
     */
    public static final QueueManager getInstance() {
        // Double-checked creation: the lock is taken only while the instance is still null. The
        // instance field is volatile, so a built manager is seen whole.
        if (instance == null) {
            synchronized (semaphore) {
                if (instance == null) {
                    instance = new QueueManager();
                }
            }
        }
        return instance;
    }

    /**
     Returns the number of queue groups which are present in QueueManager.
     @return the Manager size
     */
    public int getQueueGroupNumber() {
        return groups.size();
    }

    /**
     Returns a String[] list with the names of the QueueGroups in this Manager
     @return String[] containing the names of all the QueueGroups in the Manager
     */
    public String[] getQueueGroupNameList() {
        return (String[]) groups.keySet().toArray(new String[0]);
    }

    /**
     Returns a QueueGroup[] list with the objects of the QueueGroups in this Manager
     @return QueueGroup[] containing all the QueueGroup Objects in the Manager
     */
    public QueueGroup[] getQueueGroupList() {
        return (QueueGroup[]) groups.values().toArray(new QueueGroup[0]);
    }

    /**
     Returns the <b>QueueGroup</b> object associated to the given name
     @return the QueueGroup object identified by name or null if a group with the given name doesn't exist
     */
    public QueueGroup getQueueGroup(String name) {
        return (QueueGroup) groups.get(name);
    }

    /**
     Creates a <b>QueueGroup</b> with the given name and the default size
     @param groupName the name of the group
     @return QueueGroup the new QueueGroup object identified by name
     @throws QueueException if:
     1. the group already exists
     */
    public QueueGroup createQueueGroup(String groupName) throws QueueException {
        return createQueueGroup(groupName, QueueGroup.DEFAULT_QUEUE_GROUP_SIZE);
    }

    /**
     Creates a <b>QueueGroup</b> with the given and specified properties
     @param groupName the name of the group
     @param initialSize the initial size of the queue group
     @return QueueGroup the new QueueGroup object identified by name
     @throws QueueException if:
     1. the group already exists
     */
    public synchronized QueueGroup createQueueGroup(String groupName, int initialSize) throws QueueException {
        // The check and the put are made under the manager's lock, which makes group names unique;
        // an existing name raises error 5.
        if (groups.containsKey(groupName)) {
            throw new QueueException(5);
        }
        QueueGroup queueGroup = new QueueGroup(groupName, initialSize);
        groups.put(groupName, queueGroup);
        return queueGroup;

    }

    /**
     Removes and closes the QueueGroup identified by the name passed.
     In this operation all the queues in the group are flushed
     @param groupName the name identifying the group to be removed
     */
    public void removeQueueGroup(String groupName) {
        // Throws NullPointerException when no group has this name, because close is then called on
        // null.
        QueueGroup curQG = ((QueueGroup) groups.remove(groupName));
        curQG.close();
    }
}
