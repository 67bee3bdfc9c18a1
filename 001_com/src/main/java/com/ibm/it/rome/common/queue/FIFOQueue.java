package com.ibm.it.rome.common.queue;

/**
 * This class represents a specific queue implementation in which
 * it is not allowed for elements to be inserted or removed
 * at any location, but only at its end and its start. The manager
 * is responsible for creating, updating, and destroying this type
 * of queue, and this class supports its internal management.
 *
 */
public class FIFOQueue extends AbstractQueue implements QueueTypes
{

  /**
   * Circular buffer: in is the next write slot, out the next read slot; the base class count, not
   * in and out, tells empty from full, since in == out in both cases.
   */
  protected Object [] buffer;
  protected int in;
  protected int out;
  protected int size;

  /**
   * It's the default constructor, just like the other one ( {@link #FIFOQueue(String, int) FIFOQueue} the parameter <code>size</code> equals 0.
   *
   * @param   name  the symbolic name of the buffer
   */
  FIFOQueue( String name )
  {
    // A size of 0 builds an empty array that grows as needed, so the queue has no limit.
    this( name, 0 );
  }

  /**
   * The constructor of a generic FIFO-queue. The first parameter represents the
   * symbolic identification associated to the queue in each creation.
   *
   *  The second parameter gives the maximum number of elements that can
   * be enqueued at the same time, and the size of the circular buffer.
   *
   * @param   name   the symbolic name of the buffer
   * @param   size   the buffer size
   */
  FIFOQueue( String name, int size )
  {
    super( name, size );
    this.type   = QueueTypes.FIFO_QUEUE;
    // The array is exactly size long and size doubles as the base class limit, so writes can never
    // overrun it.
    this.buffer = new Object[size];
    this.size   = size;
    this.out    = 0;
    this.in     = 0;
  }

  /**
   * The method <code>internalRead</code> gets the first element from the
   * queue.
   *
   * @return  the first element remaining in the queue
   */
  protected Object
      internalRead() throws QueueException
  {
    Object res = buffer[out];
    // The slot is cleared so the queue keeps no reference to an element it has returned.
    buffer[out] = null;
    // Wraps around, e.g. size 4 and out 3 gives 0.
    out = (out + 1)%size;
    return res;
  }

  /**
   * The method <code>internalWrite</code> puts the specified element at the end
   * of the queue.
   *
   * @param   o the object to enqueue
   */
  protected void
  internalWrite(Object o)
              throws QueueException
  {
    if ( size == 0 || buffer[in] != null )
      grow();
    buffer[in] = o;
    in = ((in+1)%size);
  }

  /**
   * Enlarges the buffer, keeping the queued elements in order.
   */
  private void grow()
  {
    int newSize = size*2 + 1;
    Object [] newBuffer = new Object[newSize];
    for ( int i=0; i<size; i++ )
      newBuffer[i] = buffer[(out+i)%size];
    buffer = newBuffer;
    out = 0;
    in = size;
    size = newSize;
  }

  /**
   * The method <code>internalFlush</code> deletes all the elements
   * in the queue.
   */
  protected void
  internalFlush()
  {
    for ( int i=0; i<size; i++ )
      buffer[i] = null;
    out=0;
    in=0;
  }
}
