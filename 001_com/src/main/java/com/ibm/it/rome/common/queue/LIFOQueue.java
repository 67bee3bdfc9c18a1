package com.ibm.it.rome.common.queue;

import java.util.Stack;

/**
 * This class represents a specific queue implementation in which
 * elements can be added or removed at only one end of the queue.
 *
 */
public class LIFOQueue extends AbstractQueue implements QueueTypes
{

  /**
   * Stack grows as needed; the base class count alone enforces the optional size limit.
   */
  protected Stack buffer;

  /**
   * It's the default constructor, just like the other one ( {@link #LIFOQueue(String, int) LIFOQueue} the parameter <code>size</code> equals 0.
   *
   * @param   name  the symbolic name of the buffer
   */
  LIFOQueue( String name )
  {
    this(name, 0);
  }

  /**
   * The constructor of a generic LIFO-queue. The first parameter represents the
   * symbolic identification associated to the queue in each creation.
   *
   *  The second parameter, if not 0, gives the maximum number of elements that can
   * be enqueued at the same time (the virtual maximum buffer size).
   *
   * @param   name   the symbolic name of the buffer
   * @param   size   the virtual maximum buffer size (if 0, it is infinite)
   */
  LIFOQueue( String name, int size )
  {
    // Unlike FIFOQueue, size 0 here means unbounded.
    super( name, size );
    this.type   = QueueTypes.LIFO_QUEUE;
    this.buffer = new Stack();
  }

  /**
   * The method <code>internalRead</code> gets the most recently added
   * element from the queue.
   *
   * @return  the last element added to the queue
   */
  protected Object
      internalRead() throws QueueException
  {
    // The base class reads only when entries is above 0, so pop never sees an empty stack.
    return buffer.pop();
  }

  /**
   * The method <code>internalWrite</code> puts the specified element on top
   * of the queue.
   *
   * @param   o the object to enqueue
   */
  protected void
  internalWrite(Object o)
              throws QueueException
  {
     buffer.push( o );
  }

  /**
   * The method <code>internalFlush</code> deletes all the elements
   * in the queue.
   */
  protected void
  internalFlush()
  {
    buffer.clear();
  }
}
