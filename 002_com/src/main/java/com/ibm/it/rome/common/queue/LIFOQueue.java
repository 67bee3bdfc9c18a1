package com.ibm.it.rome.common.queue;

import java.util.Stack;

/**
 Implements a LIFO Queue of objects stored in a stack.
 Length=0 is allowed to represent a Queue with no length limit.

 Mutual exclusion is performed at synchronized methods level using the object itself.
 */

public class LIFOQueue extends AbstractQueue implements QueueTypes {

    /**
     * Stack grows as needed; any limit comes only from the length checks in AbstractQueue.
     */
    protected Stack buffer;

    /**
     Constructor with no length limit: stack implementation.
     @param name the name of the queue
     */
    LIFOQueue(String name) {
        this(name, 0);
    }

    /**
     Constructor with a length limit: stack implementation.
     @param name the name of the queue 
     @param size the size of the queue
     */
    LIFOQueue(String name, int size) {
        super(name, size);
        this.type = 1;
        this.buffer = new Stack();
    }

    /**
     Reads an element from the buffer.
     @return an element extracted from the buffer
     */
    protected Object internalRead() throws QueueException {
        // Returns the most recently written element. AbstractQueue only calls this when entries is
        // above 0, so the stack is never popped while empty.
        Object result = buffer.pop();
        return result;
    }

    /**
     Puts an element in the buffer.
     @param element the element to be inserted in the buffer
     */
    protected void internalWrite(Object element) throws QueueException {
        buffer.push(element);
    }

    /**
     Flushes the entries of the buffer.
     */
    protected void internalFlush() {
        buffer.clear();
    }
}
