package com.ibm.it.rome.common.queue;

import com.ibm.it.rome.slm.util.TimeManager;

/**
 * Supplies a skeleton implementation of the Queue interface, to minimize the
 * effort required to implement this interface.
 * All methods are synchronized, so it is not necessary to synchronize the list
 * externally. Any external choices about internal implementation are isolated
 * in the subclasses, using protected abstract method, to simplify the
 * implementation of a new kind of queue.
 *
 */
public abstract class AbstractQueue implements Queue, QueueErrors
{
  // Component related variables
  static final String COPYRIGHT =
    "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  // protected variables
  /** The type of the queue. While implementing a new buffer type, the new
      static integer must be added into the <code>QueueTypes</code>
      interface. */
  protected int type;

  // private variables
  /** If the queue length must not be infinite, it defines the maximum
      number of items contained. If its value is 0, the queue is infinite. */
  private int length;
  /** It gives the current number of elements contained in the queue. */
  private int entries;
  /** It's true if the queue is active and false if it is closed. */
  private boolean active;
  /** A symbolic name that uniquely identifies the queue inside the group to
      which it belongs. */
  private String name;

  /**
   * The constructor of a generic queue. The first parameter represents the
   * symbolic identification associated to the queue in each creation. The
   * second parameter, if not 0, gives the maximum number of elements that can
   * be enqueued at the same time (the virtual maximum buffer size).
   *
   * @param   name    the symbolic name of the buffer
   * @param   length  the virtual maximum buffer size (if 0, it is infinite)
   */
  public AbstractQueue( String name, int length )
  {
    // A queue starts active and empty; only flush turns it inactive, and nothing here makes it
    // active again.
    active = true;
    this.length = length;
    this.name = name;
    entries = 0;
  }

  /**
   * The method <code>internalRead</code> must implement the dequeue operation
   * for the specific queue type in the active state.
   *
   * @return  the first element remaining in the queue
   * @exception QueueException
   *          if an error condition occurs (see the <code>QueueErrors</code>
   *          interface for details)
   */
  protected abstract Object
      internalRead() throws QueueException;

  /**
   * The method <code>read</code> gets the first element from the queue without
   * waiting (an exception is raised in the error case).
   *
   * @return  the first element remaining in the queue, or <code>null</code>
   *          if the queue is empty
   * @exception QueueException
   *          if an error condition occurs (see the <code>QueueErrors</code>
   *          interface for details)
   */
  public synchronized Object
      read() throws QueueException
  {
    // An inactive queue always throws, even if it still held elements; a flushed queue holds none
    // anyway.
    if ( !isActive() )
      throw new QueueException( QueueErrors.QUEUE_NOT_ACTIVE );
    else if ( isEmpty() )
      return null;
    else
    {
      // entries is decremented only after internalRead succeeds, so a subclass exception leaves
      // the count unchanged.
      Object obj = internalRead();
      // Update the queue entries
      entries--;
      // notifyAll wakes writers blocked on a full queue as well as readers, since both wait on
      // this same monitor.
      notifyAll();
      return obj;
    }
  }

  /**
   * The method <code>readAndWait</code> gets the first element from the
   * queue, if it is not empty, or waits for a new available element
   * (an exception is raised in the error case).
   *
   * @return  the first element remaining in the queue
   * @exception QueueException
   *          if an error condition occurs (see the <code>QueueErrors</code>
   *          interface for details)
   */
  public synchronized Object
      readAndWait() throws QueueException
  {
    if ( !isActive() )
      throw new QueueException( QueueErrors.QUEUE_NOT_ACTIVE );
    else
    {
      // The loop rechecks after every wake-up because notifyAll also fires on writes by others,
      // reads and flush; flush sets active false, which ends the wait.
      boolean interrupted = false;
      while ( isEmpty() && isActive() )
      {
        try
        {
          wait();
        }
        catch ( Exception ie )
        {
          // An interrupt does not end the wait; it is remembered and the interrupt flag is
          // restored once the wait is over, so the loop keeps blocking instead of spinning.
          interrupted = true;
        }
      }
      if ( interrupted )
        Thread.currentThread().interrupt();

      if ( !isActive() )
        throw new QueueException( QueueErrors.QUEUE_NOT_ACTIVE );
      else
      {
        Object obj = internalRead();
        entries--;
        notifyAll();
        return obj;
      }
    }
  }

  /**
   * The method <code>readAndWait</code> gets the first element from the
   * queue, if it is not empty, or waits the remaining time until a new
   * available element is query for.
   * The method can fail in the error case.
   *
   * @param   timeout the waiting time limit.
   * @return  the first element remaining in the queue
   * @exception QueueException
   *          if an error condition occurs (see the <code>QueueErrors</code>
   *          interface for details)
   */
  public synchronized Object
      readAndWait( long timeout ) throws QueueException
  {
    if ( !isActive() )
      throw new QueueException( QueueErrors.QUEUE_NOT_ACTIVE );
    else if ( timeout <= 0 )
      throw new QueueException( QueueErrors.WRONG_TIMEOUT_VALUE );
    else
    {
      // rem_time shrinks by the time actually spent in each wait, so spurious or foreign wake-ups
      // do not restart the full timeout; e.g. timeout 1000 with a wake-up after 300 leaves 700.
      long t = 0;
      long rem_time = timeout;

      while ( isEmpty() && isActive() && rem_time > 0 )
      {
        t = TimeManager.getTime();
        try
        {
          wait( rem_time );
        }
        catch ( Exception ie )
        {
          Thread.currentThread().interrupt();
        }
        rem_time -= ( TimeManager.getTime() - t );
      }
      // The order matters: a flushed queue reports QUEUE_NOT_ACTIVE even when the time has also
      // run out.
      if ( !isActive() )
        throw new QueueException( QueueErrors.QUEUE_NOT_ACTIVE );
      else if ( rem_time <= 0 )
        throw new QueueException( QueueErrors.TIMEOUT_EXPIRED );

      Object obj = internalRead();
      entries--;
      notifyAll();
      return obj;
    }
  }

  /**
   * The method <code>internalWrite</code> must implement the enqueue operation
   * for the specific queue type in the active state.
   *
   * @param   o the object to enqueue
   * @exception QueueException
   *          if an error condition occurs (see the <code>QueueErrors</code>
   *          interface for details)
   */
  protected abstract void
      internalWrite( Object o ) throws QueueException;

  /**
   * The method <code>write</code> puts the specified element at the end of the
   * queue if there is enough space; otherwise the element is discarded.
   *
   * @param   o the object to enqueue
   * @exception QueueException
   *          if an error condition occurs (see the QueueErrors interface for
   *          details)
   */
  public synchronized void
      write( Object o ) throws QueueException
  {
    // Checks run in order: inactive first, then null, then capacity.
    if ( !isActive() )
      throw new QueueException( QueueErrors.QUEUE_NOT_ACTIVE );
    else if ( o == null )
      throw new QueueException( QueueErrors.NULL_ELEMENT );
    else if ( !isFull() )
    {
      internalWrite( o );
      // Update the queue entries
      entries ++;
      notifyAll();
    }
    // The element is discarded
  }

  /**
   * The method <code>writeAndWait</code> puts the specified element at the end
   * of the queue when there is enough space. Otherwise, it waits until another
   * one removes an element (the method can fail in the error case).
   *
   * @param   o the object to enqueue
   * @exception QueueException
   *          if an error condition occurs (see the <code>QueueErrors</code>
   *          interface for details)
   */
  public synchronized void
      writeAndWait( Object o ) throws QueueException
  {
    if ( !isActive() )
      throw new QueueException( QueueErrors.QUEUE_NOT_ACTIVE );
    else if ( o == null )
      throw new QueueException( QueueErrors.NULL_ELEMENT );
    else
    {
      // The same wait and interrupt handling as readAndWait applies; only a read or a flush ends
      // the wait.
      boolean interrupted = false;
      while ( isFull() && isActive() )
      {
        try
        {
          wait();
        }
        catch ( Exception ie )
        {
          interrupted = true;
        }
      }
      if ( interrupted )
        Thread.currentThread().interrupt();

      if ( !isActive() )
        throw new QueueException( QueueErrors.QUEUE_NOT_ACTIVE );
      else
      {
        internalWrite( o );
        // Update the queue entries
        entries ++;
        notifyAll();
      }
    }
  }

  /**
   * The method <code>writeAndWait</code> tries to put the specified element at
   * the end of the queue, according to the remaining time in a cycle, if
   * there's not enough space. Otherwise, puts the element immediately.
   * The method can fail in the error case.
   *
   * @param   o the object to enqueue
   * @param   timeout the waiting time limit.
   * @exception QueueException
   *          if an error condition occurs (see the QueueErrors interface for
   *          details)
   */
  public synchronized void
      writeAndWait( Object o, long timeout ) throws QueueException
  {
    if ( !isActive() )
      throw new QueueException( QueueErrors.QUEUE_NOT_ACTIVE );
    else if ( o == null )
      throw new QueueException( QueueErrors.NULL_ELEMENT );
    else if ( timeout <= 0 )
      throw new QueueException( QueueErrors.WRONG_TIMEOUT_VALUE );
    else
    {
      long t = 0;
      long rem_time = timeout;

      // rem_time is reduced by the measured wait, as in readAndWait(long); a timeout of 0 or less
      // was rejected above.
      while ( isFull() && isActive() && rem_time>0 )
      {
        t = TimeManager.getTime();
        try
        {
          wait(rem_time);
        }
        catch ( Exception ie )
        {
          Thread.currentThread().interrupt();
        }
        rem_time -= ( TimeManager.getTime() - t );
      }

      if ( !isActive() )
        throw new QueueException( QueueErrors.QUEUE_NOT_ACTIVE );
      else if ( rem_time <= 0 )
        throw new QueueException( QueueErrors.TIMEOUT_EXPIRED );

      internalWrite( o );
      // Update the queue entries
      entries ++;
      notifyAll();
    }
  }

  /**
   * Answers if queue is empty.
   *
   * @return  true, if the queue is empty
   */
  protected boolean
      isEmpty()
  {
    return ( entries == 0 );
  }

  /**
   * Answers if the queue has reached its maximum size, if a virtual space
   * constraint exists.
   *
   * @return  true, if no other element can be enqueued
   */
  protected boolean
      isFull()
  {
    // length 0 means unbounded, so such a queue is never full.
    return ( entries == length && (length != 0) );
  }

  /**
   * The method <code>internalFlush</code> must implement the flush operation
   * for the specific queue type in the active state.
   */
  protected abstract void
      internalFlush();

  /**
   * The method <code>flush</code> deletes all the elements in the queue,
   * deactivates it and notifies all waiting threads.
   */
  public synchronized void
      flush()
  {
    // The count is reset before internalFlush and waiters are woken last, so every blocked reader
    // or writer sees active false and throws QUEUE_NOT_ACTIVE.
    entries = 0;
    active = false;
    internalFlush();
    notifyAll();
  }

  /**
   * The method <code>isActive</code> answers if the queue is active or not.
   *
   * @return  true, if the queue is active
   */
  protected boolean
      isActive()
  {
    return active;
  }

  /**
   * Returns the queue symbolic name.
   *
   * @return  the symbolic name of the queue
   */
  public String
      getName()
  {
    return name;
  }

  /**
   * Returns the number of items currently in the queue.
   *
   * @return  the number of available items in the queue
   */
  public int
      getSize()
  {
    // Not synchronized, so the value may be stale under concurrent use.
    return entries;
  }

  /**
   * Returns the behavior of this queue. The
   * returned value is one of predefined queue types (see the
   * <code>QueueTypes</code> interface for details).
   *
   * @return  the queue type
   * @see QueueTypes
   */
  public int
      getType()
  {
    return type;
  }
}
