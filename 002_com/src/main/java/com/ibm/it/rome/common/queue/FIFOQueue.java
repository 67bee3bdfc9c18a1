package com.ibm.it.rome.common.queue;

/**
 Implements a FIFO Queue of objects stored in a circular buffer (an array of objects with the specified
 capacity in entries).

 Mutual exclusion is performed at synchronized methods level using the object itself.
 */

public class FIFOQueue extends AbstractQueue implements QueueTypes {

    protected Object[] buffer;

    protected int in; /* next write position */

    protected int out; /* next read position */

    protected int size; /* allocated elements*/

    /**
     Constructor with no explicit size.
     @param name the name of the queue
     */
    FIFOQueue(String name) {
        // With size 0 the buffer starts empty and grows as needed, so the FIFO is unbounded.
        this(name, 0);
    }

    /**
     Constructor with queue allocated memory: circular buffer implementation.
     @param name the name of the queue 
     @param size the size of the queue
     */
    FIFOQueue(String name, int size) {
        super(name, size);
        this.type = 0;
        // The array is exactly the capacity; AbstractQueue.isFull stops writes before "in" can
        // overtake "out".
        this.buffer = new Object[size];
        this.size = size;
        this.out   = 0;
        this.in = 0;
    }

    /**
     Reads an element from the buffer.
     @return an element extracted from the buffer
     */
    protected Object internalRead() throws QueueException {
        Object result = buffer[out];
        // Clearing the slot drops the queue's reference, so a consumed element does not stay
        // reachable from the buffer.
        buffer[out] = null;
        // Wraps around; for example, with size 4, out goes 3 to 0.
        out = (out + 1 ) % size;
        return result;
    }

    /**
     Puts an element in the buffer.
     @param element the element to be inserted in the buffer
     */
    protected void internalWrite(Object element) throws QueueException {
        if (size == 0 || buffer[in] != null) {
            grow();
        }
        buffer[in] = element;
        in = (in + 1) % size;
    }

    /**
     Enlarges the buffer, keeping the queued elements in order.
     */
    private void grow() {
        int newSize = size * 2 + 1;
        Object[] newBuffer = new Object[newSize];
        for (int i = 0; i < size; i++) {
            newBuffer[i] = buffer[(out + i) % size];
        }
        buffer = newBuffer;
        out = 0;
        in = size;
        size = newSize;
    }

    /**
     Flushes the entries of the buffer.
     */
    protected void internalFlush() {
        // References are cleared and both indices reset, so reuse would start at slot 0.
        for(int i=0;i<size;i++){
            buffer[i] = null;
        }
        out = 0;
        in = 0;
    }
}
