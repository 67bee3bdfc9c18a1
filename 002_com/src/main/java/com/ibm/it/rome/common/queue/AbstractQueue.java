package com.ibm.it.rome.common.queue;

import com.ibm.it.rome.slm.util.TimeManager;

/**
 Abstract class that represents a FIFO/LIFO Queue of objects with the specified capacity in entries.
 Length=0 is allowed to represent a Queue with no length limit.

 Mutual exclusion is performed at synchronized methods level using the object itself.
 All operations are provided with one method to carry them out in non-blocking mode (read, write) and in two variants
 (readAndWait, writeAndWait) to perform these operations in blocking mode.
 */
public abstract class AbstractQueue implements Queue, QueueErrors {

    static final String COPYRIGHT = "(C) Copyright Example Software Group 2001-2005. All rights reserved.";

    /**
     * Capacity in entries; 0 means no limit, which isFull relies on.
     */
    private int length;

    /**
     * Count of stored elements, kept here rather than in the subclasses; every successful
     * internalRead or internalWrite must be paired with a change to it.
     */
    private int entries;

    /**
     * Set to false only by flush; once false, no read or write ever succeeds again.
     */
    private boolean active = true;

    private String name;

    protected int type;

    /**
     Constructor.
     The best way is to use QueueGroup.createQueue() to create
     queues.
     @param name the unique name in the local scope of the queue group of the queue to be created.
     @param length the maximum number of elements of the queue (0 means no maximum)
     */
    public AbstractQueue(String name, int length) {
        this.length = length;
        this.name = name;
        this.entries = 0;
    }

    /**
     Method to be implemented in the concrete extending classes for the extraction of elements from the queue.
     @return the element extracted from the queue (null excluded).
     @throws QueueException if some errors occurred executing the method
     */
    protected abstract Object internalRead() throws QueueException;

    /**
     This method read an element from the specified queue. If the queue is empty a null is returned.
     @return the element extracted from the queue (null included)
     @throws QueueException if:
     1. the queue already flushed or closed
     2. all other exceptions
     */
    public synchronized Object read() throws QueueException {
        if (!isActive())
            throw new QueueException(0);

        // Checking the count here is what lets internalRead assume a non-empty buffer.
        if(isEmpty()) {
            return null;
        }else {
            Object result = internalRead();
            entries--;
            // Wakes writers blocked on a full queue, and any other waiters on this monitor.
            notifyAll();
            return result;
        }
    }

    /**
     This method try to read an element from the specified queue. If the queue is empty a wait() is performed until an
     object is inserted in the queue.
     @return an element extracted from the queue
     @throws QueueException if:
     1. the queue already flushed or closed
     2. the queue is flushed or closed when it is waiting for an element
     3. all other exceptions
     */
    public synchronized Object readAndWait() throws QueueException {
        if (!isActive())
            throw new QueueException(0);

        // The loop re-checks the condition, so spurious wakeups and notifyAll calls meant for
        // other waiters are harmless.
        boolean interrupted = false;
        while(isEmpty() && isActive()) {
            try {
                // An interrupt does not end the wait; it is remembered and the flag is set again
                // once the wait is over, so the thread keeps blocking instead of spinning.
                wait();
            } catch (Exception ie) {
                interrupted = true;
            }
        }
        // set interruption flag
        if (interrupted)
            (Thread.currentThread()).interrupt();
        // flush sets active to false and calls notifyAll, which wakes this thread; this check
        // turns that wakeup into an error instead of a read from an emptied buffer.
        if (!isActive())
            throw new QueueException(0);

        Object result = internalRead();
        entries--;
        notifyAll();
        return result;
    }

    /**
     This method read an element from the specified queue. If the queue is empty a wait() is performed until an
     element is inserted in the queue. It is possible to specify a timeout after which the method returns.
     @return an element extracted from the queue (null excluded)
     @param timeout is "how much to wait" (in ms) before returning
     @throws QueueException if:
     1. the queue already flushed or closed
     2. the queue is flushed or closed when it is waiting for an element
     3. the timeout expires
     4. timeout is not positive
     5. all other exceptions
     */
    public synchronized Object readAndWait(long timeout) throws QueueException {
        long startTime;

        if (!isActive())
            throw new QueueException(0);

        if(timeout <= 0) {
            throw new QueueException(3);
        } else {
            // The remaining time shrinks by the real elapsed time on each wakeup. For example,
            // 1000 ms with a wakeup after 300 ms leaves 700 ms for the next wait.
            while(isEmpty() && isActive() && timeout > 0) {
                startTime = (TimeManager.getTime());
                try {
                    wait(timeout);
                } catch (Exception interrupted) {
                    // set interruption flag
                    (Thread.currentThread()).interrupt();
                }
                timeout -= (TimeManager.getTime()) - startTime;
            }
            if (!isActive())
                throw new QueueException(0);

            // Elements that arrive exactly as the time runs out still count as a timeout, because
            // a timeout that is not positive takes precedence over a non-empty queue.
            if(timeout <= 0) {
                throw new QueueException(1);
            } else {
                Object result = internalRead();
                entries--;
                notifyAll();
                return result;
            }
        }
    }

    /**
     Method to be implemented in the concrete extending classes for the insertion of elements in the queue.
     @param element is the input element to be inserted in the queue.
     @throws QueueException if some errors occurred executing the method
     */
    protected abstract void internalWrite(Object element) throws QueueException;

    /**
     This method inserts an element in the specified queue. If the queue is full the method do not block and returns immediately
     @param element is the element to be inserted in the queue
     @throws QueueException if:
     1. the queue already flushed or closed
     2. the element is null
     3. all other exceptions     
     */
    public synchronized void write(Object element) throws QueueException {
        if (!isActive())
            throw new QueueException(0);
        if(element == null) {
            throw new QueueException(2);
        }
        // A full queue silently drops the element and raises no error, so callers cannot tell it
        // was discarded.
        if(isFull()) {
            return;
        } else {
            internalWrite(element);
            entries++;
            notifyAll();
        }
    }

    /**
     This method inserts an element in the specified queue. If the queue is full a wait() is performed until
     space is available for inserting elements in the queue.
     @param element is the element to be inserted in the queue
     @throws QueueException if:
     1. the queue already flushed or closed
     2. the element is null
     3. the queue is flushed or closed when it is waiting for free space
     4. all other exceptions     
     */
    public synchronized void writeAndWait(Object element) throws QueueException {
        if (!isActive())
            throw new QueueException(0);
        if(element == null) {
            throw new QueueException(2);
        }
        // The same wait pattern as readAndWait, but waiting for free space.
        boolean interrupted = false;
        while(isFull() && isActive()) {
            try {
                wait();
            } catch (Exception ie) {
                interrupted = true;
            }
        }
        // set interruption flag
        if (interrupted)
            (Thread.currentThread()).interrupt();
        if (!isActive())
            throw new QueueException(0);
        internalWrite(element);
        entries++;
        notifyAll();
    }

    /**
     This method inserts an element in the specified queue. If the queue is full a wait() is performed until
     space is available for inserting elements in the queue. It is possible to specify a timeout after which the method returns.
     @param element is the element to be inserted in the queue
     @param timeout is "how much to wait" (in ms) before returning
     @throws QueueException if:
     1. the queue already flushed or closed
     2. the element is null
     3. the queue is flushed or closed when it is waiting for free space
     4. the timeout expires
     5. timeout is not positive
     6. all other exceptions
     */
    public synchronized void writeAndWait(Object element, long timeout) throws QueueException {
        long startTime;

        if (!isActive())
            throw new QueueException(0);

        if(element == null) {
            throw new QueueException(2);
        }

        if(timeout <= 0) {
            throw new QueueException(3);
        } else {
            while(isFull() && isActive() && timeout > 0) {
                startTime = (TimeManager.getTime());
                try {
                    wait(timeout);
                } catch (Exception interrupted) {
                    // set interruption flag
                    (Thread.currentThread()).interrupt();
                }

                timeout -= (TimeManager.getTime()) - startTime;
            }

            if (!isActive())
                throw new QueueException(0);

            // This is checked before the write, so the element is never inserted after the
            // deadline has passed.
            if(timeout <= 0) {
                throw new QueueException(1);
            }
            internalWrite(element);
            entries++;
            notifyAll();
        }
    }

    /**
     This method checks the dimension in the specified queue.
     @return true if the queue is empty, false otherwise.
     */
    protected boolean isEmpty() {
        return (entries == 0);
    }

    /**
     This method checks the dimension in the specified queue.
     @return true if the queue is full, false otherwise.
     */
    protected boolean isFull() {
        // With length 0 the queue is never full.
        return (entries == length && length != 0);
    }

    /**
     Method to be implemented in the concrete extending classes for the flush of queue.
     */
    protected abstract void internalFlush();

    /**
     It empties the queue and close it.
     */
    public synchronized void flush() {
        // active is cleared before the waiters are woken, so every thread blocked in a wait method
        // throws instead of proceeding.
        entries = 0;
        active = false;
        internalFlush();
        notifyAll();
    }

    /**
     Checks if the queue is active
     @return boolean "true" if the queue is active, "false" otherwise.
     */
    protected boolean isActive() {
        return active;
    }

    /**
     Return the name of the queue
     @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     Return the number of entries in the queue
     @return the size
     */
    public int getSize()
    {
        return entries;        
    }
    
    /**
     Return the type of the queue
     @return the type
     */
    public int getType(){
        return type;
    }
}
